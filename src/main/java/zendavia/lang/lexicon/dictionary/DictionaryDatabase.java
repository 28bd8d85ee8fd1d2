package zendavia.lang.lexicon.dictionary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import zendavia.Config;

public class DictionaryDatabase {
    public Connection connection;

    private Properties connectionProps;
    private Properties odictProps;
    private String dbDirName = "tellalia_odict"; // In NLP directory
    public boolean initialized;
    public boolean connected;
    public boolean dbInAction;
    private String dbName;
    private PreparedStatement insertStatement;
    private PreparedStatement updateStatement;
    private PreparedStatement deleteStatement;
    // Embedded mode creation sql
    private static final String createTableSql = "create table APP.ODICT "
            +
            "(" +
            "    ID          INTEGER NOT NULL PRIMARY KEY " +
            "GENERATED ALWAYS AS IDENTITY (START WITH 1, " +
            "INCREMENT BY 1)," +
            "    ENGWORD    VARCHAR(40), " +
            "    FINWORD    VARCHAR(40), " +
            "    POS    VARCHAR(1), " +
            "    NOTES    VARCHAR(2000), " +
            "    INTRANS    VARCHAR(1), " +
            "    FILL_C1    VARCHAR(1), " +
            "    FILL_C2    VARCHAR(1), " +
            "    FILL_C3    VARCHAR(10), " +
            "    FILL_I1    SMALLINT " +
            ")";
    private static final String createIndexSql =
            "CREATE INDEX ENGWORD ON APP.ODICT " +
                    "(" +
                    " ENGWORD " +
                    ")";

    private static final String insertSql =
            "INSERT INTO APP.ODICT " +
                    "   (ENGWORD, FINWORD, POS, NOTES, INTRANS) " +
                    "VALUES (?, ?, ?, ?, ?)";

    private static final String selectAllSql =
            "SELECT ID, ENGWORD, FINWORD, POS, " +
                    "NOTES, INTRANS " +
                    "FROM APP.ODICT " +
                    "ORDER BY ENGWORD ASC";

    private static final String updateSql =
            "UPDATE APP.ODICT " +
                    "SET " +
                    "   ENGWORD = ?, " +
                    "    FINWORD = ?, " +
                    "    POS = ?, " +
                    "    NOTES = ?, " +
                    "    INTRANS = ? " +
                    "WHERE ID = ?";

    private static final String deleteSql =
            "DELETE FROM APP.ODICT WHERE ID = ?";

    public DictionaryDatabase()
    {
        this("ODictDB");

    }

    public DictionaryDatabase(String dbName)
    {
        this.dbName = dbName;

        String nlpBaseDir = System.getProperty("user.home")
                + File.separator + "tellalia";
        String systemHome = nlpBaseDir + File.separator
                + dbDirName;

        setSystemHome(systemHome);

        // default props establishes connections string for db
        connectionProps = createDefaultProperties();

        String driverName = connectionProps.getProperty("derby.driver");
        boolean exists = checkDatabaseExists();
        if (exists) {
            loadDriver(driverName);
            initialized = true;
            connect();
        }

    }

    /**
     * Create connection properties
     *
     * @return the default connection properties
     */
    private Properties createDefaultProperties() {
        connectionProps = new Properties();
        connectionProps.put("user", "dbuser");
        connectionProps.put("password", "<db-password>");
        connectionProps.put("derby.driver",
                "org.apache.derby.jdbc.EmbeddedDriver");
        connectionProps.put("derby.url", "jdbc:derby:");
        return connectionProps;
    }

    private void loadDriver(String driverName) {
        try {
            // load the driver class
            Class.forName(driverName);
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
    }

    private boolean checkDatabaseExists() {
        boolean exists=false;
        String dbPath = getDbPath();
        if (new File(dbPath).exists()) {
            exists=true;
            String systemDir = System.getProperty("derby.system.home");

            // Read dictionary properties
            String propPath = systemDir + File.separator + File.separator
                    + "odict.properties";
            odictProps = loadProperties(propPath);
            if (odictProps != null) {
                String yesValue = odictProps.getProperty("dbInAction");
                if (yesValue != null && yesValue.equals("yes"))
                    dbInAction = true;
            }
        }

        return exists;
    }

    public String getDbPath() {
        String systemDir = System.getProperty("derby.system.home")
                + File.separator + dbName;
        return systemDir;
    }

    private void setSystemHome(String systemHome) {
        if (systemHome != null &&
                !systemHome.equals("")) {
            System.setProperty("derby.system.home", systemHome);
        }
    }

    /**
     * Create database, store properties with defaults
     *
     * @return true if the schema was created
     */
    public boolean createDatabase() {
        String systemDir = System.getProperty("derby.system.home");
        if (systemDir == null) {
            return false;
        }
        File dir = new File(systemDir);
        dir.mkdir();

        boolean success;
        odictProps = new Properties(); // dictionary properties
        dbInAction=true;
        success = saveProperties();

        if (!success) return false;

        success = false;
        Connection localConn = null;
        String jdbcUrl = getUrl();

        connectionProps.put("create", "true");
        try {
            String driverName = connectionProps.getProperty("derby.driver");
            loadDriver(driverName);
            System.out.println("get systemDir " + System.getProperty("derby.system.home"));
            localConn = DriverManager.getConnection(jdbcUrl, connectionProps);
            success = createSchema(localConn);
        } catch (SQLException e) {
            System.out.println("Tietokannan luonti epäonnistui");
        } finally {
            closeQuietly(localConn);
        }
        connectionProps.remove("create");
        return success;
    }

    public boolean saveProperties() {
        try {
            // save properties
            String systemDir = System.getProperty("derby.system.home");
            String propPath = systemDir + File.separator + File.separator
                    + "odict.properties";
            if (odictProps == null) odictProps = new Properties();
            if (dbInAction)
                odictProps.put("dbInAction", "yes");
            else
                odictProps.put("dbInAction", "no");
            FileOutputStream out = new FileOutputStream(propPath);
            odictProps.save(out, "Do not edit this file");
            out.close();
        } catch (IOException e) {
            System.out.println("odict.properties kirjoitus epäonnistui");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private Properties loadProperties(String filename) {
        try {
            Properties props;
            dbInAction = false;
            File f = new File(filename);
            if (!f.exists()) {
                return null;
            }
            FileInputStream in = new FileInputStream(filename);
            props = new Properties();
            props.load(in);
            in.close();
            return props;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUrl() {
        return connectionProps.getProperty("derby.url") + dbName;
    }

    private static void closeQuietly(AutoCloseable resource) {
        if (resource == null) return;
        try {
            resource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean createSchema(Connection connection) {
        boolean flag = false;
        Statement st = null;
        try {
            st = connection.createStatement();

            st.execute(createTableSql);
            st.execute(createIndexSql);

            flag = true;

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(st);
        }
        return flag;
    }

    private boolean connect() {
        String jdbcUrl = getUrl();
        try {
            connection = DriverManager.getConnection(jdbcUrl, connectionProps);
            connected = (connection != null);
            if (Config.useLocalDb) {
                connected = false;
                return false;
            }
        } catch (SQLException e) {
            connected = false;
            System.out.println("connect0/isConnected failed");
        }
        return connected;
    }

    public boolean prepareStatements() {
        if (Config.useLocalDb) {
            connected = false;
            return false;
        }
        if (!connected) return false;

        try {
            insertStatement = connection.prepareStatement(
                    insertSql, Statement.RETURN_GENERATED_KEYS);

            updateStatement = connection.prepareStatement(updateSql);

            deleteStatement = connection.prepareStatement(deleteSql);

            connected = (connection != null);
        } catch (SQLException e) {
            connected = false;
            System.out.println("ODictDB/connect2 failed");
        }

        return connected;
    }

    public ResultSet queryByWord(Statement st, String word) throws Exception {
        String value;
        if (Character.isLowerCase(word.charAt(0)))
            value = word;
        else
            value = word.toLowerCase();

        PreparedStatement ps = st.getConnection().prepareStatement(
                "select * from APP.ODICT where engword= ?");
        ps.closeOnCompletion();
        ps.setString(1, value);
        return ps.executeQuery();
    }

    public ResultSet queryByWordAndPos(Statement st, String word, String pos) throws Exception {
        PreparedStatement ps = st.getConnection().prepareStatement(
                "select * from APP.ODICT where engword= ? and pos= ?");
        ps.closeOnCompletion();
        ps.setString(1, word);
        ps.setString(2, pos);
        return ps.executeQuery();
    }

    public void shutdown() {
        if (connected) {
            String jdbcUrl = getUrl();
            connectionProps.put( "shutdown", "true" );
            try {
                DriverManager.getConnection(jdbcUrl, connectionProps);
            } catch (SQLException e) {
                // the shutdown request is reported through an exception
            }
            connected = false;
        }
    }

    /**
     * Inserts a new dictionary entry.
     *
     * @param entry the entry to store
     * @return the generated id, or -1 if the insert failed
     */
    public int insertEntry(DictionaryEntry entry) {
        ResultSet rs;
        int id = -1;
        try {
            insertStatement.clearParameters();
            insertStatement.setString(1, entry.getEngWord());
            insertStatement.setString(2, entry.getFinWord());
            insertStatement.setString(3, entry.getPos());
            insertStatement.setString(4, entry.getNotes());
            insertStatement.setString(5, entry.getIntrans());
            insertStatement.executeUpdate();

            rs = insertStatement.getGeneratedKeys();
            if (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public boolean updateEntry(DictionaryEntry entry) {
        boolean flag = false;
        try {
            updateStatement.clearParameters();
            updateStatement.setString(1, entry.getEngWord());
            updateStatement.setString(2, entry.getFinWord());
            updateStatement.setString(3, entry.getPos());
            updateStatement.setString(4, entry.getNotes());
            updateStatement.setString(5, entry.getIntrans());
            updateStatement.setInt(6, entry.getId());
            updateStatement.executeUpdate();

            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteById(int id) {
        boolean flag = false;
        try {
            deleteStatement.clearParameters();
            deleteStatement.setInt(1, id);
            deleteStatement.executeUpdate();

            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean deleteEntry(DictionaryEntry entry) {
        return deleteById(entry.getId());
    }

    /**
     * Reads all entries, ordered by English word, into the given arrays.
     *
     * @param data rows of word, translation, notes, part of speech and intransitive flag
     * @param ids entry ids in the same order as the rows
     */
    public void loadAllEntries(Object[][] data, int[] ids) {
        Statement st = null;
        ResultSet rs = null;
        int i=0;
        try {
            st = connection.createStatement();
            rs = st.executeQuery(selectAllSql);

            while (rs.next())
            {
                int id = rs.getInt(1);
                String engword = rs.getString(2);
                String finword = rs.getString(3);
                String pos = rs.getString(4);
                String notes = rs.getString(5);
                String intrans = rs.getString(6);
                ids[i] = id;
                data[i][0] = engword;
                data[i][1] = finword;
                data[i][2] = notes;
                // Show "nom" instead of the stored "n"
                if (pos.equals("n")) {
                    data[i][3] = "nom";
                } else {
                    data[i][3] = pos;
                }
                if (intrans.equals("T")) {
                    data[i][4] = new Boolean(true);
                } else {
                    data[i][4] = new Boolean(false);
                }

                i++;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(rs);
            closeQuietly(st);
        }

    }

    public int countEntries() throws Exception {
        int count;
        Statement st = null;
        ResultSet rs = null;
        try {
            String sql = "SELECT COUNT(*) FROM APP.ODICT ";
            st = connection.createStatement();
            rs = st.executeQuery(sql);
            if (rs.next())
                count = rs.getInt(1);
            else
                return 0;

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeQuietly(rs);
            closeQuietly(st);
        }
        return count;
    }
}
