/*
 * Looks up a word and a part of speech in a set of tables read through DbfTable and turns the
 * result into Sense objects. searchIndex finds the word in the index table and picks the entry
 * whose part of speech matches. loadSenses then walks the sense table from that entry, either
 * building Sense objects (frequency and gloss position from syn.d) or only collecting sense ids
 * into words. formatSenses builds display text from wor.d and glo.d, while collectSenses and
 * collectSenseRows expand each sense into rows from the FINWORDS database table or the fw.d file.
 * The senses, words and wordsOnly fields carry state between these steps, so findSynsets must run
 * before formatting or collecting, and one instance must not run two lookups at once.
 */
package app.parse.lookup;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.SentenceDetector;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.SysInit;

public class SenseLookup
{
    /**
     * Senses found by the latest findSynsets. It is null when the word or part of speech was not
     * found, and collectSenses and collectSenseRows set it back to null after reading it.
     */
    public Vector senses;

    /**
     * In words-only mode loadSenses appends sense ids here; resolveWords later replaces each id
     * with a Vector of that sense's words.
     */
    public Vector words = null;

    /**
     * When set, this full path is used for the index table instead of Config.baseDir + dataDir +
     * "idx.d"; it is not joined with Config.baseDir.
     */
    public String indexPath = null;

    /**
     * When set, this full path replaces the default sns.d path, just as indexPath does for the
     * index.
     */
    public String sensePath = null;

    /**
     * Controls the "(id) (frequency)" prefix in formatSenses; once Config.useRemote turns it off,
     * it stays off for this instance.
     */
    public boolean showNumbers = true;

    /**
     * Makes loadSenses collect only sense ids into words and skip opening syn.d. Only lookupWords
     * and resolveWords set it, and both clear it after their search.
     */
    private boolean wordsOnly = false;

    private SentenceDetector filter;

    /**
     * Supplies finwordsConnection to collectSenses and to collectSenseRows when the cache is off.
     * The constructors without a ctrl argument leave it null, so those paths then fail inside
     * their try blocks and return null.
     */
    private SysCtrl ctrl;

    /**
     * The caller owns the returned ResultSet and must close it; addSenseRows closes it once it has
     * read all rows.
     */
    public static ResultSet queryFinWords(Statement stm, String synset_id)
            throws Exception
    {
        // quotes are doubled so that the id cannot end the SQL string literal
        String safeId = synset_id == null ? null : synset_id.replace("'", "''");
        // A null id is concatenated as the text null, so the query then looks for the id 'null'.
        ResultSet rs = stm.executeQuery("select * from FINWORDS where synset_id= '" + safeId + "'");

        return rs;
    }

    /**
     * Directory of the lookup tables relative to Config.baseDir; setDataVersion may replace it.
     */
    String dataDir = "/ldx/wn/";

    /**
     * charsTo and charsFrom both hold 31 characters, so every index in charsFrom has a partner at
     * the same index here; mapChar depends on the two lengths staying equal.
     */
    String charsTo = "abcdefghijklmnopqrstuvxyz" + (char) 229 + (char) 228 + (char) 246
            + "_#:";

    String charsFrom = "nopqrstuvxyz" + (char) 229 + (char) 228 + (char) 246 + "_#:abcdefghijklm";

    public SenseLookup()
    {
    }

    public SenseLookup(String dataVersion)
    {
        // A null dataVersion throws NullPointerException here, since setDataVersion calls equals
        // on it.
        this.setDataVersion(dataVersion);
    }

    public SenseLookup(SysCtrl ctrl, String dataVersion)
    {
        this.ctrl = ctrl;
        this.setDataVersion(dataVersion);
    }

    public SenseLookup(SysCtrl ctrl)
    {
        this.ctrl = ctrl;
    }

    private void setDataVersion(String dataVersion)
    {
        // Any version string other than the two listed leaves dataDir at its current value.
        if (dataVersion.equals("3.0_eng"))
        {
            dataDir = "/ldx/wn/3_0_eng/";
        }
        else if (dataVersion.equals("3.0_fin"))
        {
            dataDir = "/ldx/wn/3_0_fin/";
        }
    }

    /** *********** Public methods **********************************************/

    /** Finds and formats senses from WordNet files */
    public void lookupAndFormat(String aWord, String posGuess)
    {
        // The order matters: formatSenses reads the senses list that findSynsets just filled.
        findSynsets(aWord, posGuess);
        formatSenses();
    }

    /** Finds words (senses are not retrieved) */
    public void lookupWords(String aWord, String posGuess)
    {
        // wordsOnly applies to this lookup only and is cleared afterwards.
        this.wordsOnly = true;
        // A fresh vector is needed because loadSenses only appends to words.
        this.words = new Vector();
        findSynsets(aWord, posGuess);
        this.wordsOnly = false;
    }

    /** Finds senses and formats them. */
    public Vector lookupSenses(String aWord, String posGuess)
    {
        this.findSynsets(aWord, posGuess);
        this.formatSenses();
        // collectSenses reads from the FINWORDS database, so this path needs an instance built
        // with a SysCtrl.
        return this.collectSenses(aWord, posGuess);
    }

    /** Finds senses and collects their rows from the FW file or the database. */
    public Vector lookupSensesWith(String aWord, String posGuess, SentenceDetector filter)
    {
        this.filter = filter;
        this.findSynsets(aWord, posGuess);
        // formatSenses is not called here, so the senses keep no built queryText; the rows take
        // their text from the FW file or the database instead.
        return this.collectSenseRows(aWord, posGuess);
    }

    /** Finds the synsets and replaces each of them with the list of its words. */
    public void resolveWords(String aWord, String posGuess)
    {
        this.words = new Vector();
        this.wordsOnly = true;
        // At this point words holds sense ids from loadSenses; the loop below swaps each id for
        // its word list.
        this.findSynsets(aWord, posGuess);
        this.wordsOnly = false;

        try
        {
            DbfTable dbf = new DbfTable(Config.baseDir + dataDir + "wor.d");
            for (int i = 0; i < this.words.size(); i++)
            {
                String id = (String) this.words.elementAt(i);
                // If wordsOf fails, the element becomes null instead of a Vector.
                this.words.setElementAt(this.wordsOf(dbf, id), i);
            }
            dbf.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("***>WNSenseArr/wor_dbf");
        }

    }

    public void findSynsets(String aWord, String posGuess)
    {
        // Cleared first so that an absent word or an unmatched part of speech leaves null and not
        // the result of an earlier search.
        this.senses = null;
        this.searchIndex(aWord, posGuess);
    }

    /** Index *************************/

    private void searchIndex(String aWord, String posGuess)
    {
        try
        {
            DbfTable idx;
            if (this.indexPath == null)
            {
                idx = new DbfTable(Config.baseDir + dataDir + "idx.d");
            }
            else
            {
                idx = new DbfTable(this.indexPath);
            }

            // findRecord returns -1 when the word is absent; the whole search is then skipped and
            // senses stays null.
            int pos = idx.findRecord(1, aWord); // finds the first occurrence of word

            if (pos != -1)
            {
                // The index records of one word lie next to each other, with the word in field 1.
                // For example, with "alas" at records 7 and 8 under parts of speech "n" and "a"
                // and posGuess "a", record 7 is rejected, record 8 matches and its field 0 is
                // used.
                int lastOne = idx.getLastRecordIndex();
                Vector v = idx.getRecordValues(pos);
                String word1 = (String) v.elementAt(1);
                String word2;
                int senseIndex;
                do
                {
                    // Field 2 is the part of speech. Only the first entry matching posGuess is
                    // loaded. If none matches, senses stays null.
                    word2 = (String) v.elementAt(2);
                    if (word2.equals(posGuess))
                    {
                        // cut off spaces and use as index to sense files
                        senseIndex = Integer.parseInt(((String) v.elementAt(0)).trim());
                        loadSenses(senseIndex);
                        break;
                    }

                    pos++;
                    if (pos > lastOne)
                    {
                        break;
                    }
                    v = idx.getRecordValues(pos);
                    // The loop test compares field 1 of the next record with the starting word;
                    // field 2 is read again at the top of the loop.
                    word2 = (String) v.elementAt(1);
                }
                while (word1.equals(word2));
            }

            idx.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("***>WNSenseArr");
        }
    }

    /** Loads the senses from sense file (irrespective of their part of speech) */

    private void loadSenses(int senseIndex)
    {
        try
        {
            DbfTable dbf;

            if (this.sensePath == null)
            {
                dbf = new DbfTable(Config.baseDir + dataDir + "sns.d");
            }
            else
            {
                dbf = new DbfTable(this.sensePath);
            }

            DbfTable syn = null;
            // syn.d is needed only for the frequency and gloss position that fillSenseInfo reads.
            if (!this.wordsOnly)
            {
                syn = new DbfTable(Config.baseDir + dataDir + "syn.d");
            }

            // For example, a senseIndex of 40 reads record 39 first.
            int i = senseIndex - 1; // senseIndex is not a dbf record index
            int lastOne = dbf.getLastRecordIndex();
            Vector v = dbf.getRecordValues(i);
            String word1 = (String) v.elementAt(0);
            String word2;
            int senseNumber = 0;
            int freq = 0;
            Sense aSense;
            // Created even in words-only mode, so a successful words-only lookup leaves senses
            // empty rather than null.
            this.senses = new Vector();

            // All records sharing field 0 with the first one belong to the same index entry; field
            // 1 of each is one sense id. The loop stops at the first record with a different field
            // 0 or after the last record.
            do
            {
                word2 = (String) v.elementAt(1);
                if (this.wordsOnly)
                {
                    this.words.addElement(word2);
                }
                else
                {
                    aSense = new Sense();
                    this.senses.addElement(aSense);
                    // tempA numbers the senses 1, 2, 3 and so on in file order; printSenses shows
                    // this number.
                    aSense.tempA = ++senseNumber;
                    aSense.id = word2;
                    aSense.isNew = true;
                    this.fillSenseInfo(syn, aSense.id, aSense);
                }

                i++;
                if (i > lastOne)
                {
                    break;
                }
                v = dbf.getRecordValues(i);
                word2 = (String) v.elementAt(0);
            }
            while (word1.equals(word2));

            dbf.close();
            if (syn != null)
            {
                syn.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** Reads the frequency and the gloss record of a sense from the synonym file */

    private void fillSenseInfo(DbfTable dbf, String senseId, Sense aSense)
    {
        try
        {
            int pos = dbf.findRecord(0, senseId);
            Vector v = dbf.getRecordValues(pos);
            aSense.id = senseId;
            // Field 3 is the frequency; field 7 is a 1-based record position in glo.d. One is
            // subtracted so that readTerm can use it as a record index directly: a field 7 of "12"
            // gives weight 11. If a field fails to parse, the values set so far stay and the sense
            // is kept.
            aSense.frequency = Integer.parseInt(((String) v.elementAt(3)).trim());
            aSense.weight = Integer.parseInt(((String) v.elementAt(7)).trim());
            aSense.weight--;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void formatSenses()
    {
        try
        {
            DbfTable words = new DbfTable(Config.baseDir + dataDir + "wor.d");
            DbfTable gloss = new DbfTable(Config.baseDir + dataDir + "glo.d");

            Sense aSense;

            // Remote mode always hides the numbers, whatever a caller set before.
            if (Config.useRemote)
            {
                this.showNumbers = false;
            }

            if (this.senses != null)
            {
                for (int i = 0; i < this.senses.size(); i++)
                {
                    aSense = (Sense) this.senses.elementAt(i);
                    aSense.queryText = "";
                    if (this.showNumbers)
                    {
                        // For example, id 123 with frequency 4 gives "(123) (4)" with no trailing
                        // space before the bold word list.
                        aSense.queryText += "(" + aSense.id + ") (" + aSense.frequency + ")";
                    }

                    // The result looks like "<b>dog</b>, <b>hound</b> -- (gloss text)". If
                    // formatGloss or readTerm returns null after an error, string concatenation
                    // inserts the text null.
                    aSense.queryText += this.formatGloss(words, aSense.id)
                            + " -- (" + this.readTerm(gloss, aSense.weight) + ")";
                }
            }

            words.close();
            gloss.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("***>WNSenseArr");
        }
    }

    public void formatSense(Sense aSense)
    {
        try
        {
            DbfTable words = new DbfTable(Config.baseDir + dataDir + "wor.d");
            DbfTable gloss = new DbfTable(Config.baseDir + dataDir + "glo.d");
            // tempB is set by makeSense or setSenseSource to the 1-based position of the parent
            // sense, so the text reads like "2. <b>word</b> -- (gloss)".
            aSense.queryText = aSense.tempB + ". " + this.formatGloss(words, aSense.id) + " -- ("
                               + this.readTerm(gloss, aSense.weight) + ")";
            words.close();
            gloss.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("***>WNSenseArr");
        }
    }

    /** *********** Private methods *****************************************/

    /** Collects the senses together with their rows from the FINWORDS table. */

    private Vector collectSenses(String headword, String categoryCode)
    {
        Sense aSense;

        try
        {
            // null is returned both when the search found nothing and when it found an entry with
            // no senses.
            if (this.senses == null || this.senses.size() == 0)
            {
                return null;
            }

            Statement stmt = ctrl.finwordsConnection.createStatement();
            Vector vec = new Vector();
            for (int i = 0; i < this.senses.size(); i++)
            {
                aSense = (Sense) this.senses.elementAt(i);
                // The result interleaves each sense with the rows made for it, for example sense
                // 1, its rows, sense 2, its rows.
                vec.addElement(aSense);
                this.addSenseRows(stmt, null, headword, categoryCode, aSense, vec, i);
            }

            // The senses are consumed, so a second collect call without a new findSynsets returns
            // null.
            this.senses = null;
            stmt.close();
            return vec;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /** Collects the rows of the senses from the FW file or the FINWORDS table;
     *  falls back to the first sense when no rows are found. */

    private Vector collectSenseRows(String headword, String categoryCode)
    {
        try
        {
            if (this.senses == null || this.senses.size() == 0)
            {
                return null;
            }

            Statement stmt = null;
            DbfTable dbf = null;
            // With the cache on, rows come from fw.d; encodeOutput makes makeSense decode the word
            // form and domain code.
            if (Config.useCache)
            {
                dbf = new DbfTable(Config.baseDir + "/ldx/fw/fw.d");
                dbf.encodeOutput = true;
            }
            else
            {
                stmt = ctrl.finwordsConnection.createStatement();
            }

            Vector vec = new Vector();

            for (int i = 0; i < this.senses.size(); i++)
            {
                // Unlike collectSenses, only the rows are added here and not the parent senses
                // themselves.
                addSenseRows(stmt, dbf, headword, categoryCode, (Sense) this.senses.elementAt(i), vec, i);
            }

            // If no sense has any row, the first sense is returned alone, marked as position 1
            // with the headword and category.
            if (vec.size() == 0)
            {
                Sense aSense = (Sense) this.senses.elementAt(0);
                setSenseSource(headword, categoryCode, aSense);
                vec.addElement(aSense);
            }

            this.senses = null;

            if (stmt != null)
            {
                stmt.close();
            }
            if (dbf != null)
            {
                dbf.close();
            }

            return vec;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private void setSenseSource(String headword, String categoryCode, Sense aSense)
    {
        // Gives the fallback sense the same headword, category and tempB that makeSense gives to
        // the rows.
        aSense.categoryCode = categoryCode;
        aSense.headword = headword;
        aSense.tempB = 1;
    }

    /** Adds the rows of a sense from the FINWORDS table or from the FW file. */

    private void addSenseRows(Statement stmt, DbfTable dbf, String headword,
            String categoryCode, Sense aSense, Vector vec, int lev)
    {
        ResultSet rs = null;

        try
        {
            // The callers pass exactly one of stmt and dbf as non-null, and that choice selects
            // the source.
            if (stmt != null)
            {
                rs = this.queryFinWords(stmt, aSense.id);

                while (rs.next())
                {
                    this.makeSense(rs, null, headword, categoryCode, aSense, vec, null, lev);
                }
                if (rs != null)
                {
                    rs.close();
                }
            }
            else
            {
                // As in the other tables, the rows of one sense are consecutive records sharing
                // field 0.
                int pos = dbf.findRecord(0, aSense.id);  // finds the first occurrence of the sense id
                if (pos != -1)
                {
                    int lastOne = dbf.getLastRecordIndex();
                    Vector v = dbf.getRecordValues(pos);
                    String firstField = (String) v.elementAt(0);
                    String thisField;
                    do
                    {
                        this.makeSense(null, v, headword, categoryCode, aSense, vec, dbf, lev);
                        pos++;
                        if (pos > lastOne)
                        {
                            break;
                        }
                        v = dbf.getRecordValues(pos);
                        thisField = (String) v.elementAt(0);
                    }
                    while (firstField.equals(thisField));
                }

            }
        }
        catch (Exception e)
        {
            // An error ends the scan, but rows already appended to vec stay there.
            e.printStackTrace();
            return;
        }
    }

    /** From fw row or wordnet data row */
    private Sense makeSense(ResultSet rs, Vector v, String headword,
            String categoryCode, Sense aSense, Vector vec, DbfTable dbf, int lev)
            throws Exception
    {
        Sense s1 = new Sense();

        String topics = null;

        // The new sense is appended before its fields are read, so if a read throws, the
        // half-filled entry remains in vec.
        vec.addElement(s1);
        if (rs != null)
        {
            // Database columns map to fields as follows: word to wordForm, decType to queryText,
            // decType2 to fineGloss, decType3 to extraGloss, senseTags to domainCode and f_order
            // to startPos.
            s1.wordForm = rs.getString("word");
            s1.queryText = rs.getString("decType");
            s1.fineGloss = rs.getString("decType2");
            s1.extraGloss = rs.getString("decType3");
            s1.domainCode = rs.getString("senseTags");
            s1.startPos = rs.getInt("f_order");
            topics = rs.getString("topicnrs");
        }

        if (v != null)
        {
            // File record fields map as follows: 1 is the word form, 3 the query text, 4 the fine
            // gloss, 5 the domain code and 7 the extra gloss; all are trimmed.
            s1.wordForm = ((String) v.elementAt(1)).trim();
            if (dbf.encodeOutput)
            {
                s1.wordForm = this.decodeText(s1.wordForm);
            }

            s1.queryText = ((String) v.elementAt(3)).trim();
            s1.fineGloss = ((String) v.elementAt(4)).trim();
            s1.domainCode = ((String) v.elementAt(5)).trim();
            s1.extraGloss = ((String) v.elementAt(7)).trim();

            // Only a non-empty domain code is decoded; an empty one stays "".
            if (!s1.domainCode.equals("") && dbf.encodeOutput)
            {
                s1.domainCode = this.decodeText(s1.domainCode);
            }
        }

        if (topics != null && !topics.equals(""))
        {
            // topic numbers are read but not used
        }

        // Frequency, id and weight come from the parent sense, so each row can be formatted like
        // its sense.
        s1.frequency = aSense.frequency;
        s1.id = aSense.id;
        // lev is the 0-based index of the parent sense, so the first sense's rows get tempB 1.
        s1.tempB = (lev + 1);
        s1.weight = aSense.weight;
        s1.categoryCode = categoryCode;
        s1.headword = headword;
        s1.inUse = true;
        return s1;
    }

    /** Strings read from wordnet file are encoded
     * with special termination and obfuscated characters */
    private String decodeText(String aString)
    {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < aString.length(); i++)
        {
            // Decoding stops at the first of these three characters, and everything after it is
            // dropped. A five-character string whose third character is '{' yields two mapped
            // characters.
            if (aString.charAt(i) == (char) 163 || aString.charAt(i) == '{'
                    || aString.charAt(i) == '}')
            {
                break;
            }
            else
            {
                out.append(this.mapChar(aString.charAt(i)));
            }
        }
        return out.toString();
    }

    private char mapChar(char achar)
    {
        // Linear search: the character at position k of charsFrom becomes the character at
        // position k of charsTo, and characters not found are returned unchanged.
        for (int i = 0; i < this.charsFrom.length(); i++)
        {
            if (achar == charsFrom.charAt(i))
            {
                return charsTo.charAt(i);
            }
        }
        return achar;
    }

    private String formatGloss(DbfTable dbf, String senseId)
    {
        try
        {
            // The word records of one sense are consecutive in wor.d, with the sense id in field 0
            // and the word in field 2.
            int pos = dbf.findRecord(0, senseId); // finds the first occurrence of the sense id
            int lastOne = dbf.getLastRecordIndex();
            Vector v = dbf.getRecordValues(pos);
            String word1 = (String) v.elementAt(0);
            String word2;
            String words = "";

            do
            {
                // Words after the first are joined with ", ".
                if (!words.equals(""))
                {
                    words += ", ";
                }
                word2 = ((String) v.elementAt(2)).trim();

                // Each word is opened in bold. A "<huom>" marker closes the bold at the marker and
                // starts an italic note instead: "x<huom>note</huom>" becomes "<b>x
                // </b><i>(huom:note)</i>", while a plain "dog" becomes "<b>dog</b>".
                word2 = "<b>" + word2;

                if (word2.indexOf("<huom>") != -1)
                {
                    word2 = word2.replaceAll("<huom>", " </b><i>(huom:");
                }
                else
                {
                    word2 += "</b>";
                }

                if (word2.indexOf("</huom>") != -1)
                {
                    word2 = word2.replaceAll("</huom>", ")</i>");
                }

                words += word2;

                pos++;
                if (pos > lastOne)
                {
                    break;
                }
                v = dbf.getRecordValues(pos);
                word2 = (String) v.elementAt(0);
            }
            while (word1.equals(word2));

            return words;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // null is returned on any error, and the callers concatenate it as the text null.
            return null;
        }
    }

    /** Words of the sense. */
    private Vector wordsOf(DbfTable dbf, String senseId)
    {
        Vector table = new Vector();

        try
        {
            int pos = dbf.findRecord(0, senseId); // finds the first occurrence of the sense id
            int lastOne = dbf.getLastRecordIndex();
            Vector v = dbf.getRecordValues(pos);
            String word1 = (String) v.elementAt(0);
            String word2;
            String words = "";

            do
            {
                // The same walk as formatGloss, but it keeps the plain trimmed words as separate
                // elements without markup.
                word2 = ((String) v.elementAt(2)).trim();
                table.addElement(word2);
                pos++;
                if (pos > lastOne)
                {
                    break;
                }
                v = dbf.getRecordValues(pos);
                word2 = (String) v.elementAt(0);
            }
            while (word1.equals(word2));

            return table;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public String readTerm(DbfTable dbf, int termIndex)
    {
        try
        {
            String term = "";
            while (true)
            {
                // A term can span several records: field 0 of each is appended with no separator
                // while field 1 equals "T". For example, record 11 ("a big ", "T") followed by
                // record 12 ("dog", anything but "T") gives "a big dog".
                Vector v = dbf.getRecordValues(termIndex);
                String value = (String) v.elementAt(0);
                term += value;
                value = (String) v.elementAt(1);
                if (!value.equals("T"))
                {
                    break;
                }
                termIndex++;
            }
            return term;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private int toInt(String strNum) throws NumberFormatException
    {
        return Integer.parseInt(strNum);
    }

    public static void demo(String[] aa)
    {
        // Example run: it looks up "alas" as part of speech "a" in the 3.0_fin tables and prints
        // the formatted senses.
        SenseLookup wna = new SenseLookup(new SysInit(), "3.0_fin");
        wna.findSynsets("alas", "a");
        if (wna.senses != null && wna.senses.size() > 0)
        {
            wna.formatSenses();
            wna.printSenses(wna.senses);
        }
    }

    /** Stdout */
    private void printSenses(Vector senses)
    {
        Sense aSense;
        for (int i = 0; i < senses.size(); i++)
        {
            aSense = (Sense) senses.elementAt(i);
            // isNew marks senses built by loadSenses, printed with their tempA number; inUse marks
            // rows built by makeSense, printed as word form and domain code.
            if (aSense.isNew)
            {
                System.out.println(aSense.tempA + ": " + aSense.queryText);
            }
            if (aSense.inUse)
            {
                System.out.println(aSense.wordForm + " " + aSense.domainCode);
            }

        }
    }
}
