#!/bin/sh
# Creates the local-mode Firebird databases BASEDIR/iblex/wordnet/wordnet.gdb and
# BASEDIR/iblex/finwords/finwords.gdb from wordnet.sql and finwords.sql on the running
# Debian firebird3.0-server (SYSDBA password from /etc/firebird/3.0/SYSDBA.password), then gives
# the server's SYSDBA the password that zendavia.SysInit logs in with and keeps SYSDBA.password in
# step with it.
# Usage: create-databases.sh BASEDIR
set -e
here=$(cd "$(dirname "$0")" && pwd)
password='<password>'
. /etc/firebird/3.0/SYSDBA.password
for db in wordnet finwords; do
  dir="$1/iblex/$db"
  mkdir -p "$dir"
  chown firebird:firebird "$dir"
  rm -f "$dir/$db.gdb"
  echo "create database 'localhost:$dir/$db.gdb' default character set UTF8;" |
    isql-fb -q -user "$ISC_USER" -password "$ISC_PASSWORD"
  isql-fb -q -user "$ISC_USER" -password "$ISC_PASSWORD" -i "$here/$db.sql" "localhost:$dir/$db.gdb"
done
if [ "$ISC_PASSWORD" != "$password" ]; then
  echo "alter user sysdba password '$password';" |
    isql-fb -q -user "$ISC_USER" -password "$ISC_PASSWORD" "localhost:$1/iblex/wordnet/wordnet.gdb"
  sed -i "s/^ *ISC_PASSWORD=.*/ISC_PASSWORD=\"$password\"/" /etc/firebird/3.0/SYSDBA.password
fi
