/*
 * Reads and writes fixed-width records of a .dbf table through one RandomAccessFile. The
 * constructor calls open, which parses the 32-byte header and the 32-byte field descriptors into
 * fieldDefs. readRecord then copies one record into recordBuffer, loadAllFields slices it into the
 * shared fieldValues Vector, and writeRecord runs the other way through storeAllFields and
 * saveRecord. findRecord looks up one field's text, scanning small tables and binary-searching
 * larger ones, which assumes they are sorted on that field. recordBuffer, fieldValues,
 * currentRecord and the search bounds are shared, so each read replaces what the previous one
 * left.
 */
package zendavia;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/** For reading and writing character fields in Visual FoxPro tables.
 */

public class DbfTable {

 public boolean writable;           // table contains at least one field
                                    // and the file was opened for write
 public boolean hasRecords;         // table contains at least one field
 /**
  * Set by open to the exact path it was given, and only after the first 32 header bytes were read;
  * getFilePath returns this same value.
  */
 public String fileName;            // e.g., "nmn.dbf"
 /**
  * Stays null on success; open sets it when the file cannot be opened or read, and setDeleted sets
  * it when its write fails.
  */
 public String errorMessage;        // if there is no file, for example
 protected Vector fieldDefs;        // list of field descriptions
 protected int lastUpdate;          // 8-digit date of last .dbf update
 /**
  * When true, getFieldText maps every character through encodeChar and returns the whole padded
  * value, taking precedence over decodeInput.
  */
 public boolean encodeOutput;
 protected String openMode;         // "r" for read only; default is "r"
 /**
  * Set by the constructor; when true and encodeOutput is false, getFieldText maps the characters
  * before the first blank through decodeChar.
  */
 protected boolean decodeInput = false;

 protected int headerLength;        // byte length of header including field definitions
 protected int recordLength;        // byte length of data records
 protected int recordCount;         // number of records in the table
 protected int fieldCount;
 protected RandomAccessFile file;   // the open table file
 /**
  * Sized to recordLength in open. Byte 0 is the deletion mark and field bytes start at offset 1;
  * it holds the record last read or written, or blanks before any read.
  */
 protected byte[] recordBuffer;     // for the current record
 /**
  * Index last reached by readRecord or saveRecord; setDeleted skips its reread when asked for this
  * index.
  */
 protected int currentRecord;
 protected byte codePage;           // relevant language characteristic of the file
 /**
  * One String per field and shared: getRecordValues returns this same Vector and every load
  * overwrites its elements, while writeRecord replaces it with the caller's Vector.
  */
 protected Vector fieldValues;      // editable field values for the current record
 static final byte DELETED_MARK = (byte)'*';
 static final byte ACTIVE_MARK = (byte)' ';
 /**
  * Bounds and key for findRecord's recursive binarySearch, kept in fields so each call narrows
  * them; one search must finish before another starts.
  */
 private int searchLow;
 private int searchHigh;
 private String searchKey;


/**
 * Constructor.
 * @param path '.dbf' file path (e.g., c:\docs\test.dbf)
 */

 public DbfTable(String path) {
     this(path, "r", false); //read only, no decode
 }

 public DbfTable(String path, boolean decode) {
     this(path, "r", decode); //read only
 }

 /**
  * Mode s goes straight to RandomAccessFile, but writable is set only for exactly "rw". The null
  * slots are needed because loadFieldValue stores with setElementAt, which needs an existing
  * index; when open reads no fields, fieldValues stays null.
  */
 public DbfTable(String path, String s, boolean decode) {
     decodeInput = decode;
     openMode = s;

  fieldDefs = new Vector();        // list of field descriptions
  writable = false;
  hasRecords = false;
  open(path);
  if (hasRecords) {
   fieldValues = new Vector(fieldCount);
   for (int i=0; i<fieldCount; i++) {
    fieldValues.addElement(null);      // initialize
   }
  }
 }


/**
 * Returns the lowest index whose field text, as getFieldText gives it, equals target, or -1;
 * target must not be null. With a last index below 3 it scans linearly, so an empty table (last
 * index -1) returns -1 at once. Larger tables use binarySearch, which only finds keys when records
 * are sorted ascending by String.compareTo on that field, and then rewind to the first equal key.
 */
public int findRecord(int field, String target){
  searchKey = target;
  searchLow = 0;
  searchHigh = getLastRecordIndex();
  int record = (-1);
  if (searchHigh < 3) {
   for (int i = 0; i <= searchHigh; i++){
    String record1 = getFieldText(i,field);
    if (target.compareTo(record1) ==0){
     return i;
    }
   }
   return(-1);
  }
  else {record = binarySearch(field);} //big tables should be sorted
  if (record != (-1)){
   return rewindToFirstMatch(record,field);
  }
  else {
  return(-1);
  }
}

/**
 * Walks back while the previous record's field text still equals searchKey, so a run of duplicates
 * yields its lowest index. Example: keys at 3 to 6 are equal and the search hits 5; 4 and 3 match,
 * 2 differs, so 3 is returned.
 */
private int rewindToFirstMatch(int record, int field){
//make sure we get the first of multiple matches; if this has high overhead
//we could first find the last match and then call binary search between them
 if (record == 0) {return record;}
 for (int i = record-1; searchKey.equals(getFieldText(i,field)); i--){ //match below
  if (record == 0) {return record;}
  record = i;
 }
 return record;
}

/**
 * Probes the midpoint of searchLow..searchHigh and moves one bound onto the midpoint, not past it.
 * Example with low 0 and high 9: probe 4; key greater sets low 4 and probes 6; key smaller sets
 * high 6 and probes 5.
 */
private int binarySearch(int field) {
// calls itself recursively
 int position = ((searchHigh - searchLow) / 2) + searchLow;
 int diff = searchKey.compareTo(getFieldText(position,field));
 if (diff == 0) {return position;}

 // With a span of 1 the midpoint is searchLow, already compared, so only searchHigh is left;
 // without this stop, bounds moved onto the midpoint would never close and the recursion would not
 // end.
 if ((searchHigh - searchLow) == 1) {
  if (searchKey.compareTo(getFieldText(searchHigh,field)) ==0) {
   return (searchHigh); //true for last element
  }
  else {
   return (-1); //not found, nothing to do
  }
 } //eliminates end case; now looking at > 1 case
 else if (diff > 0) { //search key is to right of position
  searchLow = position;
  return (binarySearch(field));
 }
 else if (diff < 0) { //search key is to left of position
  searchHigh = position;
  return (binarySearch(field));
 }
 else {return (-1);
  }
}

 /**
  * Reads the whole record through getRecordValues, then takes one field. Without encodeOutput,
  * characters are copied, decoded if decodeInput, up to the first blank: stored "ab  " gives "ab"
  * and "a b" gives "a".
  */
 private String getFieldText(int record, int field){
  Vector row = getRecordValues(record);
  String value = (String)row.elementAt(field);
  if (value == null) {return null;}
  StringBuffer plainText = new StringBuffer();
    if (encodeOutput) {
        for (int i = 0; i< value.length(); i++) {
            char c = encodeChar(value.charAt(i));
            plainText.append(c);
        }
        return plainText.toString();
    }
  if (!decodeInput) {
    for (int i = 0; i< value.length(); i++) {
     if (value.charAt(i) == ' ') {break;}
     plainText.append(value.charAt(i));
    }
  }
  else {
   for (int i = 0; i< value.length(); i++) {
    if (value.charAt(i) == ' ') {break;}
    plainText.append(decodeChar(value.charAt(i)));
   }
  }
  return plainText.toString();
 }


/**
 * Finds c in encodedAlphabet and returns the character at the same index in alphabet; characters
 * not in the table pass through unchanged.
 */
private char decodeChar(char c) {
 for (int i = 0; i < encodedAlphabet.length; i++) {
  if (c == encodedAlphabet[i]) {return alphabet[i];}
 }
 return c;
}

/**
 * Finds c in decodeTable and returns the character at the same index in encodeTable; characters
 * not listed are returned as they are.
 */
private char encodeChar(char c) {
 for (int i = 0; i < decodeTable.length(); i++) {
  if (c == decodeTable.charAt(i)) {return encodeTable.charAt(i);}
 }
 return c;
}

private char[]alphabet = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n',
'o','p','q','r','s','t','u','v','x','y','z'
};

private char[]encodedAlphabet = {'d','c','b','a','h','g','f','e','l','k','j','i',
'p','o','n','m','t','s','r','q','y','x','v','u','ö','ä','å','z'
};

private String encodeTable = "navr0123456789"; //for output to FoxPro
private String decodeTable = "0123456789navr"; //input decoder

/**
 * Accessors
 */

 public Vector getRows(){
  // Builds one WordField column descriptor per field, in header order, through getColumnInfo; with
  // no fields the Vector is empty.
  Vector rows = new Vector(fieldCount);
  for (int i=0; i<fieldCount; i++) {
   rows.addElement(getColumnInfo(i));
  }
  return rows;
 }

 /**
  * Returns four display strings for field i: its 10-byte name, its type byte, its mode value and
  * its code value as one character.
  */
 public Vector getFieldInfo(int i) {
  Vector info = new Vector();
  Bits field = (Bits)fieldDefs.elementAt(i);
  TextBuffer form = new TextBuffer(field.data);
  form.padWithSpaces(10);
  info.addElement(form.toString());
  form = new TextBuffer(field.kind);
  info.addElement(form.toString());
  form = new TextBuffer(""+field.mode);
  form.resizeRight(5);
  info.addElement(form.toString());
  form = new TextBuffer((byte)(field.code + 0x30));    // ASCII for 0..9 are 0x30..0x39
  form.resizeRight(2);
  info.addElement(form.toString());

  return info;
 }

 public String getFileName() {
  return fileName;
 }

 public int getLastRecordIndex() {
  return recordCount-1;
 }

 public String getFilePath() {
  return fileName;
 }

 public int getFieldCount() {
  return fieldCount;
 }

 /**
  * One char per byte with a zero high byte, so the text includes the deletion mark at index 0 and
  * the blank-padded fixed-width fields.
  */
 public String getRecordText(int i) {
  readRecord(i);
  return new String(recordBuffer, 0);
 }

 /**
  * Returns the shared fieldValues Vector itself; the next read of any record overwrites its
  * elements, so callers that keep values must copy them. Dates come back as MM/DD/YYYY, other
  * types as raw fixed-width text.
  */
 public Vector getRecordValues(int i) {
  readRecord(i);
  loadAllFields();
  return fieldValues;
 }

 public boolean isDeleted(int i) {
  readRecord(i);
  return (recordBuffer[0] == DELETED_MARK);
 }

 /**
  * Changes only the mark byte, in recordBuffer and at the record's first byte on disk, leaving the
  * other bytes on disk alone. Skipping the reread for the current record keeps unsaved buffer
  * edits.
  */
 public void setDeleted(int i, boolean isDeleted) {
  if (i != currentRecord)    {
   readRecord(i);
  }
  byte oldMark = recordBuffer[0];
  byte mark = isDeleted ? DELETED_MARK : ACTIVE_MARK;
  recordBuffer[0] = mark;

  try {
   file.seek(recordOffset(currentRecord));
   file.write(mark);
  } catch (IOException e) {
   // Restoring the old mark keeps the buffer in step with the file after a failed write.
   recordBuffer[0] = oldMark;
   errorMessage = "File write error" ;
   System.out.println("Write failed: " + e.toString());
  }
 }

 /**
  * The caller's values Vector becomes fieldValues itself. Each value must be at least as long as
  * its field, and dates at least 10 characters, because storeField copies a fixed count of chars.
  */
 public void writeRecord(int i, Vector values){
  if (!writable) {
   System.out.println(".DBF is not writeable");
   return;
  }
  fieldValues = values;
  // Appending: only the mark byte is reset; the remaining bytes are whatever the buffer last held,
  // and every field is then overwritten by storeAllFields.
  if (i == recordCount) {
   recordBuffer[0] = ACTIVE_MARK;
  } else {
   readRecord(i);
  }
  storeAllFields(i);
 }

/**
 * Cleanup
 */

 public void close() {
  // release runs only if close did not throw; afterwards file, buffer and definitions are null, so
  // any further call on this table fails.
  try {
   if (file != null) {
    file.close();
   }
   release();
  } catch (IOException e) {}
 }

 private void release() {
  fieldDefs = null;
  file = null;
  recordBuffer = null;
  fieldValues = null;
 }

/**
 * Parser. See .dbf Table Header
 */

 public void open(String filePath) {
  // Each failure returns early with errorMessage set and hasRecords still false, so the
  // constructor builds no fieldValues.
  try {
   file = new RandomAccessFile(filePath, openMode);
  } catch (IOException e) {
   errorMessage = "File open error" ;
   return;
  }
  byte[] buffer = new byte[32];
  try {file.read(buffer);} catch (IOException e) {
   errorMessage = "File read error" ;
   return;
  }
  fileName = filePath;
  // Header bytes 1 to 3 hold years since 1900, month and day, packed into YYYYMMDD: bytes 99, 12,
  // 31 give 19991231.
  lastUpdate = 10000 * (1900 + unsignedByte(buffer[1]));
  lastUpdate += buffer[2] * 100;
  lastUpdate += buffer[3];
  // Bytes 4-7 hold the record count, 8-9 the header length and 10-11 the record length, all
  // little-endian.
  recordCount = readInt(buffer, 4);
  headerLength = readShort(buffer, 8);
  // An upper bound on descriptors: 32-byte slots after the 32-byte prefix, less the terminator
  // byte, so headerLength 129 gives 128/32 - 1 = 3. The loop below lowers it when it meets the
  // terminator first.
  fieldCount = (headerLength - 1) / 32 - 1;
  recordLength = readShort(buffer, 10);
  recordBuffer = new byte[recordLength];
  // Blanking means a record appended before any read starts with ACTIVE_MARK and blank bytes.
  for (int i=0; i<recordLength; i++) {
   recordBuffer[i] = ACTIVE_MARK;
  }
  for (int i=0; i<fieldCount; i++) {
   try {
    file.read(buffer);
   } catch (IOException e) {
    errorMessage = "File read error" ;
    return;
   }
   // A 0x0D first byte or a zero type byte ends the descriptor list, and fieldCount is cut to the
   // number already read.
   if (buffer[0] == 0x0D || buffer[11] == 0)  {
    fieldCount = i;    //header terminator
    break;
   }
   Bits field = new Bits();
   for (byte b=0; b<10; b++) {
    // Zero or negative name bytes, which includes values above 127, become blanks, giving a fixed
    // 10-character name.
    field.data[b] = (buffer[b] > 0) ? buffer[b] : (byte)' ';
   }
   // Byte 11 is the type letter, byte 16 the unsigned width used to step through records, and byte
   // 17 the value fieldPattern and defaultValue treat as decimal places.
   field.kind = buffer[11];
   field.mode  = unsignedByte(buffer[16]);
   field.code  = buffer[17];
   fieldDefs.addElement(field);
  }
  hasRecords = fieldCount > 0;
  if (openMode.equals("rw")) {writable = hasRecords;}
 }

 public void readRecord(int i)  {
  try {
   // Errors, including an index outside 0..recordCount-1 that recordOffset rejects, are swallowed;
   // currentRecord and recordBuffer then keep their previous values.
   file.seek(recordOffset(i));
   currentRecord = i;
   file.read(recordBuffer);
  } catch (IOException e) {}
 }

 public void saveRecord(int i)  {
  // The count is raised and written to the header first because recordOffset rejects i >=
  // recordCount. If that header write fails, writeRecordCount restores the count, recordOffset
  // throws and the record is not written.
  if (i == recordCount) {
   recordCount = recordCount + 1;
   writeRecordCount();
  }
  try {
   file.seek(recordOffset(i));
   currentRecord = i;
   file.write(recordBuffer);
  } catch (IOException e) {
   System.out.println("Write failed: " + e.toString());
  }

 }

 public boolean isValid() {
  boolean ok = true;
  return ok;
 }

 public String describe() {
  return "" + fileName + " read: " + hasRecords + " write " + writable;
 }

 /**
  * Builds a mode-wide string of zeros with a point placed so code digits follow it: mode 6 and
  * code 2 give dpOffset 3 and "000.00".
  */
 private String zeroNumericPattern(Bits field) {
  byte[] pattern = new byte[field.mode];
  int dpOffset = field.mode - field.code - 1;
  if (dpOffset > 0) {
  for (int i=0; i<dpOffset; i++) {pattern[i] = (byte)'0';}
  }
  if (dpOffset > -1) {pattern[dpOffset] = '.';}
  if (dpOffset < field.mode - 1) {
  for (int i=dpOffset+1; i<field.mode; i++) {pattern[i] = (byte)'0';}
  }
  return new String(pattern,0);
 }

 /**
  * Same layout with nines after the point and one nine just before it: mode 6 and code 2 give
  * "009.99".
  */
 private String nineNumericPattern(Bits field) {
  byte[] pattern = new byte[field.mode];
  int dpOffset = field.mode - field.code - 1;
  if (dpOffset > 0) {
  for (int i=0; i<dpOffset-1; i++) {pattern[i] = (byte)'0';}
  pattern[dpOffset-1] = '9';
  }
  if (dpOffset > -1) {pattern[dpOffset] = '.';}
  if (dpOffset < field.mode - 1) {
  for (int i=dpOffset+1; i<field.mode; i++) {pattern[i] = (byte)'9';}
  }
  return new String(pattern,0);
 }


 /**
  * The date default is already in the MM/DD/YYYY form loadFieldValue produces. Numeric fields with
  * code 0 get all zeros, e.g. mode 4 gives "0000".
  */
 private String defaultValue(Bits field) {
  switch (field.kind) {
  case 'C':
   return "";
  case 'D':
   return "12/31/1999";
  case 'L' :
   return "Y";
  case 'N' :
  case 'F' :
   if (field.code == 0) {return zeroString(field);}
   return zeroNumericPattern(field);
  }
  return "";
 }
 private String zeroString(Bits field) {
  byte[] b = new byte[field.mode];
  for (int i=0; i<field.mode; i++) {b[i]= '0';}
  return new String(b,0);
 }

 private String zeroToNinePattern(Bits field) {
  byte[] b = new byte[field.mode];
  for (int i=0; i<field.mode-1; i++) {b[i]= '0';}
  b[field.mode-1]= '9';
  return new String(b,0);
 }

 /**
  * Numeric fields with code 0 use zeroToNinePattern, so mode 4 gives "0009"; unknown types fall
  * back to "x" like character fields.
  */
 private String fieldPattern(Bits field) {
  switch (field.kind) {
  case 'C':
   return "x";
  case 'D':
   return "99/99/9999";
  case 'L' :
   return "L";
  case 'N' :
  case 'F' :
   if (field.code == 0) {return zeroToNinePattern(field);}
   return nineNumericPattern(field);
  }
  return "x";
 }

 private int readShort(byte[] buffer, int i) {
  // Little-endian: bytes 0x28, 0x01 give 0x0128 = 296.
  return (unsignedByte(buffer[i+1]) << 8) + unsignedByte(buffer[i]);
 }

 private long recordOffset (int recordNumber) throws IOException {
    // Out-of-range indexes throw so the callers' catch blocks skip the I/O.
    if ((recordNumber < 0)||(recordNumber >= recordCount)) {
      throw new IOException ("Bad record number");
    }
   // Records follow the header directly: headerLength 296 and recordLength 50 put record 3 at 446.
   // The long multiply keeps large tables from overflowing int.
   return (long)(headerLength + recordLength * (long)recordNumber);
 }

 private int readInt(byte[] buffer, int i) {
  // Little-endian, assembled from byte i+3 down to byte i.
  int b = unsignedByte(buffer[i+3]);
  b = (b << 8) + unsignedByte(buffer[i+2]);
  b = (b << 8) + unsignedByte(buffer[i+1]);
  b = (b << 8) + unsignedByte(buffer[i]);
  return b;
 }

 private byte[] intToBytes(int i) {
  byte[] buffer = new byte[4];
  // Inverse of readInt, low byte first as the header's count field is read back.
  buffer[0] = (byte)(i & 0x000000FF);
  buffer[1] = (byte)((i & 0x0000FF00) >> 8);
  buffer[2] = (byte)((i & 0x00FF0000) >> 16);
  buffer[3] = (byte)((i & 0xFF000000) >> 24);
  return buffer;
 }

 private WordField getColumnInfo(int i) {
  Bits field = new Bits();
  field = (Bits)fieldDefs.elementAt(i);
  // The name is trimmed before capitalize. Date columns report width 10 for the MM/DD/YYYY display
  // form; other types report mode, their stored width.
  String fieldTitle = TextBuffer.capitalize(new String(field.data,0).trim());
  String fieldType= fieldPattern(field);
  int width = field.kind == 'D' ? 10 : field.mode;
  String defaultValue = defaultValue(field);
  return new WordField(fieldTitle, fieldType, width, defaultValue);
 }

 private String readNullTerminated(byte[] b, int i) {
  int length = 0;
  while (length < i && b[length] > 0) {length++;}
  return new String(b, 0, 0, length);
 }

 private void loadFieldValue(int i, Bits field, int pos) {
  // Dates are stored as 8 bytes YYYYMMDD and shown as MM/DD/YYYY, so stored "19991231" becomes
  // "12/31/1999"; the pos increments only move the local copy. Other types are copied as mode raw
  // bytes.
  if (field.kind == 'D') {
   byte[] text = new byte[10];
   text[0] = recordBuffer[pos+4];  // YYYYMMDD is the field storage format
   text[1] = recordBuffer[pos+5];
   text[2] = '/';
   text[3] = recordBuffer[pos+6];
   text[4] = recordBuffer[pos+7];
   text[5] = '/';
   text[6] = recordBuffer[pos++];
   text[7] = recordBuffer[pos++];
   text[8] = recordBuffer[pos++];
   text[9] = recordBuffer[pos];
   fieldValues.setElementAt(new String(text,0), i);
  } else {
   fieldValues.setElementAt(new String(recordBuffer,0,pos,field.mode), i);
  }
 }

 private void loadAllFields() {
  // Fields lie back to back after the mark byte, so each starts at 1 plus the widths before it:
  // widths 10 and 8 put the second field at 11.
  int pos = 1;
  for (int i=0; i<fieldCount; i++) {
   Bits field = (Bits)fieldDefs.elementAt(i);
   loadFieldValue(i, field, pos);
   pos = pos + field.mode;
  }
 }

 /**
  * Rewrites header bytes 4-7 with the new count; on failure it undoes the increment saveRecord
  * made.
  */
 private void writeRecordCount() {
  try {
   file.seek(0x00000004);
   file.write(intToBytes(recordCount));
  } catch (IOException e) {
   recordCount = recordCount - 1;
  }
 }

 private String fieldTypeName(byte b) {
 String typeName = "";
 switch (b) {
 case 'C' :
  typeName = "C";
  break;
 case 'L' :
  typeName = "L";
  break;
 case 'N' :
  typeName = "N";
  break;
 case 'F' :
   typeName = "F";
  break;
 case 'D' :
  typeName = "D";
  break;
 default:
  typeName = "U";
 }
 return typeName;
}

 private int unsignedByte(byte b) {
  return (int)(b & 0xFF);
 }

 private void storeField(int i, Bits field, int pos) {
  // Reverses loadFieldValue, writing characters 6-9, 0-1 and 3-4 of MM/DD/YYYY as YYYYMMDD. This
  // getBytes form keeps each char's low 8 bits and throws if the text is shorter than the count
  // copied.
  String text = (String)fieldValues.elementAt(i);
  if (field.kind == 'D') {
   byte[] b = new byte[10];
   text.getBytes(0, 10, b, 0);
   recordBuffer[pos++] = b[6];
   recordBuffer[pos++] = b[7];
   recordBuffer[pos++] = b[8];
   recordBuffer[pos++] = b[9];
   recordBuffer[pos++] = b[0];
   recordBuffer[pos++] = b[1];
   recordBuffer[pos++] = b[3];
   recordBuffer[pos] = (byte)b[4];
  } else {
   text.getBytes(0, field.mode, recordBuffer, pos);
  }
 }

 private void storeAllFields(int i) {
  // Uses the same offsets as loadAllFields, then writes the filled buffer to record i through
  // saveRecord.
  int pos = 1;
  for (int j=0; j<fieldCount; j++) {
   Bits field = (Bits)fieldDefs.elementAt(j);
   storeField(j, field, pos);
   pos = pos + field.mode;
  }
  saveRecord(i);
 }
}
