/*
 * Looks up WordNet-style tables over JDBC. WORD_IDX maps a word to an index record and POS, and
 * WORD_SNS maps that record to synset ids. SYNSETS gives each id's LEX_FILE and GLOSS, WORDS its
 * member words, and FINWORDS further word rows. lookup follows this chain for the first index row
 * with the requested POS. It then passes the synset ids either to collectSynsets, which builds
 * display Senses, word lists and the id list, or to collectResults, which builds one Sense per
 * FINWORDS row through addTopics. The Statement fields and currentWords are shared state: lookup
 * and fillEntry open the statements the other methods query through, and readWords fills
 * currentWords for joinWords to format.
 */
package dictionary.wordnet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import zendavia.lexicon.LexiconMorphology;
import zendavia.SysCtrl;
import zendavia.Sense;
import zendavia.SentenceDetector;

public class WordNetLookup
{
  /**
   * Opened in lookup (and two of them in fillEntry) and closed before those methods return. The
   * collecting methods need them open while they run.
   */
  Statement wordStatement;
  Statement indexStatement;
  Statement synsetStatement;
  Statement wordsStatement;
  Statement finWordsStatement;
  /**
   * readWords fills it and joinWords reads it. It is replaced by a new Vector before each synset,
   * so vectors already added to wordLists are not changed.
   */
  private Vector currentWords;
  /**
   * In the detailed constructor this stays null until addTopics adds a Sense. collectResults
   * relies on that null to add a fallback entry.
   */
  public Vector results;
  public String lemma = null;
  public Vector wordLists;
  public Vector synsetIds;
  boolean detailed = false;
  SentenceDetector wordNetSource;
  boolean includeTopics = false;
  boolean lookupOnly    = false;

  // Runs a query with one string parameter on the connection of the given statement
  private static ResultSet queryByValue(Statement statement, String sql, String value)
        throws SQLException
  {
    // The given statement only supplies the connection. closeOnCompletion makes the prepared
    // statement close itself once the caller closes the returned result set.
    PreparedStatement prepared = statement.getConnection().prepareStatement(sql);
    prepared.closeOnCompletion();
    prepared.setString(1, value);
    return prepared.executeQuery();
  } // queryByValue

  // Returns ResultSet of <IDX_RECNO, POS>
  static ResultSet lookupWord(Statement wordStatement, String word) throws Exception
  {
    ResultSet wordResults = queryByValue(wordStatement, "select IDX_RECNO, POS from "
                            + "WORD_IDX where word"
                            + "= ?", word);
    return wordResults;
  } // lookupWord

  // Returns ResultSet of strings <synset_id>
  static ResultSet findSynsetIds(Statement idxResultSet, int IdxRecno)
        throws Exception
  {
    // Runs on the given statement itself, so under JDBC this call closes any earlier result set of
    // that statement.
    ResultSet synsetResults = idxResultSet.executeQuery("select SYNSET_ID from "
                       + "WORD_SNS where idx_recno"
                       + "= '" + IdxRecno + "'");
    return synsetResults;
  } // findSynsetIds

  // Returns ResultSet of <SYNSET_ID, LEX_FILE, GLOSS>
  public static ResultSet findSynset(Statement synsetResult, String synsetId)
        throws Exception
  {
    ResultSet results = queryByValue(synsetResult, "select SYNSET_ID, LEX_FILE, GLOSS from "
                                       + "SYNSETS where synset_id"
                                       + "= ?", synsetId);
    return results;
  } // findSynset

  /**
   * Returns ResultSet of <SYNSET_ID, WORD>, one row per member word of the synset.
   */
  static ResultSet findWords(Statement wordResult, String synsetId)
        throws Exception
  {
    ResultSet results = queryByValue(wordResult, "select SYNSET_ID, WORD from "
                                       + "WORDS where synset_id"
                                       + "= ?", synsetId);
    return results;
  } // findWords

  // Returns all FINWORDS rows of the synset
  public static ResultSet findFinnishWords(Statement wordResult, String synsetId)
        throws Exception
  {
    ResultSet results = queryByValue(wordResult, "select * from "
                                       + "FINWORDS where synset_id"
                                       + "= ?", synsetId);
    return results;
  } // findFinnishWords

  public WordNetLookup()
  {
    // A full lookup needs all three vectors.
    results         = new Vector();
    wordLists       = new Vector();
    synsetIds       = new Vector();
  } // constructor

  public WordNetLookup(boolean lookupOnly)
  {
    // With lookupOnly set, results and wordLists stay null and collectSynsets records only synset
    // ids.
    this.lookupOnly = lookupOnly;
    synsetIds       = new Vector();
    if (! lookupOnly)
    {
      results       = new Vector();
      wordLists     = new Vector();
    }
  } // constructor

  public WordNetLookup(SysCtrl controller, String baseform, String pos,
                       boolean includeTopics, SentenceDetector wordMode)
  {
    // detailed makes lookup use collectResults. results is left null so collectResults can tell
    // whether addTopics found any rows.
    detailed        = true;
    wordNetSource   = wordMode;
    lookup(controller, baseform, pos);
    wordNetSource   = null;
  } // constructor

  public WordNetLookup(SysCtrl controller)
  {
  } // constructor

  public WordNetLookup(Connection connection, String searchWord)
  {
    try
    {
      wordStatement = connection.createStatement();
      // currentWords must exist before readWords appends to it.
      currentWords  = new Vector();
      lemma         = lookupBaseForm(wordStatement, searchWord);
      wordStatement.close();
    }
    catch (Exception exc) {exc.printStackTrace(); System.out.println("***>Wn_word/2");}
  } // constructor

  /**
   * Queries WORDS with the given word as the synset_id value and joins the returned words with
   * commas. Returns null if any step throws.
   */
  String lookupBaseForm(Statement wordStatement, String word)
  {
    try
    {
      ResultSet synsetIds   = findWords(wordStatement, word);
      readWords(synsetIds);
      synsetIds.close();
      return joinWords();
    }
    catch (Exception exc) {exc.printStackTrace();}

    return null;
  } // lookupBaseForm

  public void lookup(SysCtrl controller, String searchWord, String pos)
  {
    Connection connection;
    ResultSet idxResultSet = null;
    ResultSet wordsResult = null;

    try
    {
      // WORD_IDX, WORD_SNS, SYNSETS and WORDS are queried on wordnetConnection, while FINWORDS
      // rows come from finwordsConnection.
      connection    = controller.wordnetConnection;

      wordStatement       = connection.createStatement();
      indexStatement      = connection.createStatement();
      synsetStatement     = connection.createStatement();
      wordsStatement      = connection.createStatement();
      finWordsStatement   = controller.finwordsConnection.createStatement();

      int idx_recno       = 0;
      wordsResult         = lookupWord(wordStatement, searchWord);

      while (wordsResult.next())
      {
        String resultPos  = wordsResult.getString("POS");

        // Rows with another POS are skipped, and the break stops at the first match, so only one
        // index record is used. If no row matches, idxResultSet stays null and nothing is
        // collected.
        if (! resultPos.equals(pos))
        {
          continue;
        }

        idx_recno       = wordsResult.getInt("IDX_RECNO");
        idxResultSet    = findSynsetIds(indexStatement, idx_recno);
        if (! detailed) collectSynsets(idxResultSet);
        else collectResults(idxResultSet, pos, searchWord);
        break;
      } // results

      wordsResult.close();
      if (idxResultSet != null) idxResultSet.close();
      wordStatement.close();
      indexStatement.close();
      synsetStatement.close();
      wordsStatement.close();
      finWordsStatement.close();
    }
    catch (Exception exc) {exc.printStackTrace(); System.out.println("***>Wn_word");}
    finally
    {
      // Closes the statements even when an exception ends the try early. Closing a statement that
      // is already closed has no effect in JDBC.
      closeStatement(wordStatement);
      closeStatement(indexStatement);
      closeStatement(synsetStatement);
      closeStatement(wordsStatement);
      closeStatement(finWordsStatement);
    }
  } // lookup

  private void collectSynsets(ResultSet setIds)
  {
    ResultSet synsetResults = null;
    ResultSet wordsResult   = null;
    int lexFile             = 0;
    int counter             = 0;
    String resultId;

    try
    {
      while (setIds.next())
      {
        // Numbers the synsets from 1 in query order; the number is stored in tempA.
        counter++;
        resultId        = setIds.getString("SYNSET_ID");
        if (synsetResults != null) synsetResults.close();
        synsetResults   = findSynset(synsetStatement, resultId);
        synsetResults.next();

        if (! lookupOnly)
        {
          lexFile = synsetResults.getInt("LEX_FILE");
          currentWords = null;
          currentWords = new Vector();
          if (wordsResult != null) wordsResult.close();
          wordsResult     = findWords(wordsStatement, resultId);
          readWords(wordsResult);

          // For id 100, LEX_FILE 3, words car and auto and gloss "a vehicle", this gives "(100)
          // (3) <b>car, auto</b> -- (a vehicle)".
          String synsetText = "("+resultId+") ("+lexFile+") <b>"+ joinWords() +
                                "</b> -- (" + synsetResults.getString("GLOSS")+")";
          Sense sense = new Sense();
          sense.marked  = true;
          sense.tempA   = counter;
          sense.lemma   = synsetText;
          results.addElement(sense);
          // With includeTopics set, addTopics appends more Senses to results, so results and
          // wordLists then no longer line up index for index.
          if (includeTopics) addTopics(resultId, lexFile, null, null, 0);
          wordLists.addElement(currentWords);
        }

        // Ids are recorded in every mode, including lookupOnly.
        synsetIds.addElement(resultId);
      } // results

      synsetResults.close();
      if (wordsResult != null) wordsResult.close();
    }
    catch (Exception exc) {exc.printStackTrace();}
  } // collectSynsets

  private String joinWords()
  {
    String wordText = "";
    int count       = 0;

    for (count = 0; count < currentWords.size(); count++)
    {
      // The separator is added only once text exists, so ["car","auto","van"] becomes "car, auto,
      // van".
      if (! wordText.equals(""))
        wordText    = wordText + ", ";
      wordText      = wordText + (String) currentWords.elementAt(count);
    } // count

    return wordText;
  } // joinWords

  private void readWords(ResultSet resultContent)
  {
    try
    {
      // Appends the WORD of every row. If an exception occurs, it is printed and the words read so
      // far are kept.
      while (resultContent.next())
      {
        currentWords.addElement(resultContent.getString("WORD"));
      }
    }
    catch (Exception exc) {exc.printStackTrace();}
  } // readWords

  /**
   * Opens its own statements on the controller's wordnet connection and reads the synset named by
   * sense.id. It sets lemma to numbered text, so tempB 2 gives "2. <b>car, auto</b> -- (a
   * vehicle)". An error before that assignment leaves lemma unchanged.
   */
  public void fillEntry(SysCtrl controller, Sense sense)
  {
    String idxVector = sense.id;
    ResultSet synsetResults = null;
    ResultSet wordsResult = null;

    try
    {
      synsetStatement = controller.wordnetConnection.createStatement();
      wordsStatement  = controller.wordnetConnection.createStatement();
      synsetResults = findSynset(synsetStatement, idxVector);
      synsetResults.next();
      currentWords = null;
      currentWords = new Vector();
      wordsResult   = findWords(wordsStatement, idxVector);
      readWords(wordsResult);
      String synsetText = sense.tempB+". <b>"+ joinWords() + "</b> -- ("+
                                              synsetResults.getString("GLOSS")+")";
      sense.lemma     = synsetText;

      synsetResults.close();
      wordsResult.close();
      synsetStatement.close();
      wordsStatement.close();
    }
    catch (Exception exc) {exc.printStackTrace();}
  } // fillEntry

  private void collectResults(ResultSet setResults, String pos, String headword)
  {
    ResultSet synsetResults = null;
    int lexFile             = 0;
    int counter = 0;
    String resultId = null;
    int firstLexFile = 0; String firstSynsetId = null;

    try
    {
      while (setResults.next())
      {
        counter++;
        resultId        = setResults.getString("SYNSET_ID");
        if (synsetResults != null) synsetResults.close();
        synsetResults   = findSynset(synsetStatement, resultId);
        synsetResults.next();
        lexFile         = synsetResults.getInt("LEX_FILE");
        // Remembers the first synset so the fallback Sense can point to it when no FINWORDS rows
        // exist.
        if (counter == 1)
        {
          firstLexFile  = lexFile;
          firstSynsetId = resultId;
        }
        // counter becomes the 1-based sense number stored in tempB.
        addTopics(resultId, lexFile, pos, headword, counter);
      }

      if (results == null) // No Finnish words found: add an entry for the first synset
      {
        results = new Vector();
        Sense sense = new Sense();
        sense.code          = firstLexFile;
        sense.id            = firstSynsetId;
        sense.categoryCode  = pos;
        sense.headword      = headword;
        // The fallback is sense number 1, matching the first synset it refers to.
        sense.tempB         = 1;
        results.addElement(sense);
      }

      synsetResults.close();
    }
    catch (Exception exc) {exc.printStackTrace();}
  } // collectResults

  private void addTopics(String resultId, int lexFile, String pos, String headword,
                         int counter)
  {
    ResultSet topicResult = null;

    try
    {
      topicResult     = findFinnishWords(finWordsStatement, resultId);
      while (topicResult.next())
      {
        // results is created only on the first row, so the detailed path leaves it null when no
        // rows exist.
        if (results == null) results = new Vector();
        Sense sense     = new Sense();
        sense.inUse     = true;
        sense.wordForm  = topicResult.getString("word");
        sense.queryText = topicResult.getString("decType");
        sense.fineGloss = topicResult.getString("decType2");
        sense.extraGloss= topicResult.getString("decType3");
        sense.domainCode= topicResult.getString("senseTags");
        sense.code      = lexFile;
        sense.id        = resultId;
        sense.categoryCode= pos;
        sense.headword  = headword;
        sense.tempB     = counter;

        results.addElement(sense);
        // A non-null topicnrs is only printed.
        if (topicResult.getString("topicnrs") != null)
        {
          System.out.println("***topicNrs: "+sense.wordForm);
        }
      } // topic results

      if (topicResult != null) topicResult.close();
    }
    catch (Exception exc) {exc.printStackTrace();}
  } // addTopics

  private static void closeStatement(Statement statement)
  {
    // Skips null statements and ignores close failures, so the finally block in lookup can close
    // every statement.
    try { if (statement != null) statement.close(); }
    catch (SQLException exc) {}
  } // closeStatement

  private int toInt(String number) throws NumberFormatException
  {
    // Throws NumberFormatException for text that is not a decimal int, such as "12a".
    return Integer.parseInt(number);
  } // toInt
} // class WordNetLookup
