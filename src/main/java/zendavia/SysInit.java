/*
 * Sets up the system for a run: the constructor makes a Config, then, depending on useRemote,
 * either opens the database connections or, with useSyntaxUrl, only creates the dictionary, and
 * finally loads the rule and helper classes by name. loadSyntax is called separately and fills
 * syntaxList from a classpath resource or from objDir/Syntax.obj. closeDatabases closes the two
 * connections that openDatabases opens. Failures are printed instead of thrown, so fields that did
 * not load stay null.
 */
package zendavia;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import zendavia.lang.lexicon.dictionary.DictionaryDatabase;

public class SysInit  extends SysCtrl  {


    boolean loaded = false;

    /**
     * Loaded into handlerClass by loadClasses.
     */
    String parserClassName = "zendavia.rules.AttachmentFilter";


    public SysInit() {
         long start = System.currentTimeMillis();
         config = new Config();
         // With the default flags (useRemote false, useDatabase true) this opens the databases;
         // with useRemote set and useSyntaxUrl clear neither branch does anything.
         if (!config.useRemote) {
             if (config.useDatabase)
                 openDatabases();
        } else if (config.useRemote) {
            if (config.useSyntaxUrl)
                initAnalyzer();
        }

          // Runs whatever happened above, since database errors are caught inside openDatabases.
          loadClasses();

         long elapsed = System.currentTimeMillis() - start;
         if(config.printTimings)
            System.out.println("SysCtrl : " + elapsed + " ms");
    }

    private void loadClasses() {
         // The first name that fails to load ends the sequence: the fields assigned before it are
         // set and the rest stay null.
         try     {
              handlerClass = Class.forName( parserClassName );
                classifierClass = Class.forName("zendavia.rules.WordClassFilter");
                chainClass = Class.forName("zendavia.rules.PreferenceScorer");
                linkClass = Class.forName("zendavia.rules.ObjectResolver");
                syntaxSourceClass = Class.forName("zendavia.rules.ConjunctionFilter");
                splitterClass = Class.forName("zendavia.TokenSplitter");
                processorClass = Class.forName("zendavia.SentenceRuleProcessor");
         } catch (Exception ex) {
            ex.printStackTrace();
         }
   }

    private void openDatabases() {
        try	{
                Connection wordnetCon = null;
                String lexiconURL = null, wordnetURL = null, domainURL = null, finwordsURL = null,
                    glossesUrl = null;

              if(config.useDatabase) {
                      lexiconURL = "jdbc:firebirdsql://"
                            + config.hostName + "/" + config.baseDir + "/iblex/lexicon/lexicon.gdb";
                  wordnetURL = "jdbc:firebirdsql://"
                        + config.hostName + "/" + config.baseDir + "/iblex/wordnet/wordnet.gdb";

                  domainURL = "jdbc:firebirdsql://"
                        + config.hostName + "/" + config.baseDir + "/ibdomain/testdomains.gdb";
                  finwordsURL = "jdbc:firebirdsql://"
                        + config.hostName + "/" + config.baseDir + "/iblex/finwords/finwords.gdb";
                  glossesUrl = "jdbc:firebirdsql://"
                        + config.hostName + "/" + config.baseDir + "/ibdomain/glosses.gdb";

                  String userName = "sysdba";
                  String password = "<password>";
                  String classFN = "org.firebirdsql.jdbc.FBDriver";

                  lexiconConnection = null;
                  wordnetCon = null;
                  Connection domainConnection = null;
                  Connection glossesConnection = null;

                  // Loads the Firebird JDBC driver class so DriverManager can find it.
                  Class.forName(classFN);

                    wordnetConnection = DriverManager.getConnection(wordnetURL, userName, password);
                   // If this connection fails, wordnetConnection is already open, and initAnalyzer
                   // below is skipped, leaving dictionary null.
                   finwordsConnection = DriverManager.getConnection(finwordsURL, userName, password);
                  // In auto-commit Jaybird closes the open result sets of a connection when another
                  // statement runs; the lookups read one while they query the next.
                  wordnetConnection.setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);
                  finwordsConnection.setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);

              }
            // Reached only if nothing above threw.
            initAnalyzer();

        } catch (Exception ex) {
           ex.printStackTrace();
           System.out.println("***> SysCtrl crashed");
        }

    }

    /**
     * Creates the dictionary only with useAnalyzer set and either a local run or useSyntaxUrl;
     * applyDictionarySetting then turns the lexicon, verb and frame switches on only if that
     * dictionary is connected and in use.
     */
    private void initAnalyzer() {
        if(config.useAnalyzer) {
            if (!config.useRemote || config.useSyntaxUrl ) {
            dictionary = new DictionaryDatabase();
            applyDictionarySetting();
            }
        }

    }

    @Override
    public void loadSyntax() {
        if(config.useSyntaxUrl) {
            URL url;
            ClassLoader cL;
            cL = getClass().getClassLoader();
            // Looked up at the class loader root; a missing resource only prints a message, after
            // which readSyntax(null) fails inside its try and syntaxList becomes null.
            url = cL.getResource("Syntax.obj");
            if(url == null)
                System.out.println("setSyntax/url==null");
                syntaxList = Syntax.readSyntax(url);
            } else syntaxList = Syntax.readSyntax();
    }


    /**
     * finwordsConnection and wordnetConnection are closed here. A close error is printed and swallowed.
     */
    @Override
     public void closeDatabases() {
        try {
           // The nested finally closes wordnetConnection even when closing finwordsConnection
           // throws; if both throw, the outer catch sees only the second exception.
           try {
               if (finwordsConnection != null) finwordsConnection.close();
           } finally {
               if (wordnetConnection != null) wordnetConnection.close();
           }
        }  catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("***> Failed to close db");
        }
   }

}
