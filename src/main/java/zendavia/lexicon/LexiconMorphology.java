/*
 * Looks up the parts of speech of a word form, and of multi-word compounds, in a lexicon held
 * either in SQL tables (LEXICON2, EXC, CPDS) or in DbfTable index files chosen by the version
 * string. lookup gathers Feature(base, POS) pairs in the shared results vector in three stages:
 * direct lexicon entries, exception entries that map irregular forms to base forms, and then
 * suffix-stripping rules, which run unless an exception shows the word is its own base.
 * lookupMultiWord grows candidate compound spellings word by word, keeps those the compound index
 * knows, matches them against the lexicon and attaches a Phrase to the first word. A
 * LexiconListener, when given, is told of every row or record that yields a result. openStatements
 * must precede any SQL query; closeStatements and closeIndexes release the resources at the end.
 */
package zendavia.lexicon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Feature;
import zendavia.Phrase;
import zendavia.Word;

public class LexiconMorphology {

    /**
     * Selects the index files opened by the constructor and which record column holds the key;
     * only "1.7.1", "3.0_eng" and "3.0_fin" are tested anywhere.
     */
    private String version;

    /**
     * Chooses between the DbfTable index path and the SQL path in lookup and lookupMultiWord; the
     * constructor sets it to true whatever argument is passed.
     */
    private boolean useIndexes;
    private LexiconListener listener;
    private Connection connection;
    private Statement statement;
    /**
     * A second statement so that queryLexiconPos can run while an EXC result set is still open on
     * statement; under JDBC, running a new query on a Statement closes that Statement's current
     * ResultSet.
     */
    private Statement pairStatement;
    private ResultSet resultSet;
    private DbfTable lexiconIndex;
    private DbfTable excIndex;
    private DbfTable cpdsIndex;
    /**
     * Features found by the current lookup or compound match. It stays null until addResult runs,
     * so lookup returns null when nothing is found. lookup and matchCandidates set it back to
     * null; a vector already returned to a caller is not changed by that.
     */
    private Vector results;
    private Vector suffixResults;
    /**
     * Compound spellings still alive in lookupMultiWord; expandCandidates and the filters replace
     * it with a new vector on each step.
     */
    private Vector candidates;
    
    /**
     * When true, each added Feature's raw field records whether it came from "Lexicon", "Exc" or
     * "Suffix"; the constructor sets it false.
     */
    private boolean markSource;

    // <editor-fold defaultstate="collapsed" desc="LexiconMorphology()">
    public LexiconMorphology(Connection connection, LexiconListener listener, boolean useIndexes, String version) {
        // indexes are always used, the useIndexes argument is ignored
        this.useIndexes = true;
        // The connection is used only by openStatements, which needs it to create both statements.
        this.connection = connection;
        this.listener = listener;
        this.markSource = false;
        this.version = version;

        // "1.7.1" opens the l2 files, and only its lexicon index gets a true flag. "3.0_eng" opens
        // lexicon, compound and exception indexes. "3.0_fin" opens no exception index, so excIndex
        // stays null, findExcIndex returns -1 and exception lookup adds nothing. Any other version
        // opens no index at all.
        if (this.useIndexes) {
            if (version.equals("1.7.1")) {
                lexiconIndex = new DbfTable(Config.baseDir + "/ldx/l2/l2.d", true);
                excIndex = new DbfTable(Config.baseDir + "/ldx/l2/exc.d");
                cpdsIndex = new DbfTable(Config.baseDir + "/ldx/l2/cpds.d");
            } else if (version.equals("3.0_eng") ){
                lexiconIndex = new DbfTable(Config.baseDir + "/ldx/wn/3_0_eng/idx.d", false);
                cpdsIndex = new DbfTable(Config.baseDir + "/ldx/wn/3_0_eng/cpds.d", false);
                excIndex = new DbfTable(Config.baseDir + "/ldx/wn/3_0_eng/exc.d", false);
            } else if ( version.equals("3.0_fin") ){
                lexiconIndex = new DbfTable(Config.baseDir + "/ldx/wn/3_0_fin/fwnkotus.d", false);
                cpdsIndex = new DbfTable(Config.baseDir + "/ldx/wn/3_0_fin/cpds.d", false);
            }
        }
    }
    // </editor-fold>   

    // <editor-fold defaultstate="collapsed" desc="openStatements()">
    public void openStatements() {
        // Exceptions are printed and swallowed; if creation fails, the statement fields stay null.
        try{
            statement = connection.createStatement();
            pairStatement = connection.createStatement();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("***>Morpho/createStmt: ");
        }
    }
    // </editor-fold>   

	// <editor-fold defaultstate="collapsed" desc="queryLexicon()">
    private static ResultSet queryLexicon(Statement statement, String w) throws Exception {
        // Only the first character decides the case: "Dog" is queried as "dog", but "aBC" is sent
        // unchanged. An empty w throws from charAt(0). Quotes are doubled first so they stay
        // inside the SQL literal.
        String sql;
        if (w.indexOf("'") != -1)
            w = escapeQuotes(w);
        // Query in lowercase if the word doesn't start with a lowercase letter
        if (Character.isLowerCase(w.charAt(0)))
            sql = "select * from LEXICON2 where word= '" + w + "'";
        else
            sql = "select * from LEXICON2 where word= '" + w.toLowerCase() + "'";
        return statement.executeQuery(sql);
    }
    // </editor-fold>   

	// <editor-fold defaultstate="collapsed" desc="queryExceptions()">
    private static ResultSet queryExceptions(Statement statement, String w) throws Exception {
        // Same case and quote handling as queryLexicon, run against the EXC table.
        String sql;
        if (w.indexOf("'") != -1)
            w = escapeQuotes(w);
        if (Character.isLowerCase(w.charAt(0)))
            sql = "select * from EXC where word= '" + w + "'";
        else
            sql = "select * from EXC where word= '" + w.toLowerCase() + "'";
        return statement.executeQuery(sql);
    }
    // </editor-fold>   

	// <editor-fold defaultstate="collapsed" desc="queryCompounds()">
    private static ResultSet queryCompounds(Statement statement, String w) throws Exception {
        // Same case and quote handling as queryLexicon, run against the CPDS table; used only by
        // filterByLexicon.
        String sql;
        if (w.indexOf("'") != -1)
            w = escapeQuotes(w);
        if (Character.isLowerCase(w.charAt(0)))
            sql = "select * from CPDS where word= '" + w + "'";
        else
            sql = "select * from CPDS where word= '" + w.toLowerCase() + "'";
        return statement.executeQuery(sql);
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="findIndexByVersion()">
    private int findIndexByVersion(DbfTable table, String word) {
        // Unlike findIndex, this lowercases the whole word. The search column is 0 for "1.7.1" and
        // "3.0_fin" and 1 for every other version.
        word = word.toLowerCase();

        if ( ( version.equals("1.7.1") ) || ( version.equals("3.0_fin") ) ){
            // the key column of the lexicon index depends on the version
            return table.findRecord(0, word);
        } else {
            return table.findRecord(1, word);
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="findExcIndex()">
    private int findExcIndex(DbfTable table, String word) {
        // The exceptions index is always searched on column 1, whatever the version; a null table
        // means the version has no exception index.
        if (table == null)
            return -1;

        // Lowercases only when the first letter is uppercase, so "Went" becomes "went" but "wENT"
        // is searched as it stands.
        if (Character.isUpperCase(word.charAt(0)))
            word = word.toLowerCase();

        return table.findRecord(1, word);
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="findIndex()">
    private int findIndex(DbfTable table, String word) {
        // Always searches column 0. It serves the lexicon index in findIndexEntry and
        // matchCandidates and the compound index in filterByIndex, and returns -1 when the table
        // is null.
        if (table == null)
            return -1;

        if (Character.isUpperCase(word.charAt(0)))
            word = word.toLowerCase();

        return table.findRecord(0, word);
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="padRight()">
    private String padRight(String w, int n) {
        // i starts at length + 1, so the loop appends n - length spaces: "ab" with n = 5 gives "ab
        // ". A string already n long or longer is returned unchanged.
        StringBuffer sb = new StringBuffer(w);
        int i = sb.length() + 1;
        while (i <= n) {
            sb.append(' ');
            i++;
        }
        return sb.toString();
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="escapeQuotes()">
    public static String escapeQuotes(String w) {
        // Doubles each single quote for an SQL string literal, so "o'clock" becomes "o''clock".
        // Without the skip, the loop would reach the original quote again at i + 1 and keep
        // inserting quotes without end.
        StringBuffer sb = new StringBuffer(w);
        for (int i=0; i<sb.length();i++) {
            if (sb.charAt(i) == '\'') {
                sb.insert(i,'\'');	// Insert another single quote
                i = i + 1;		// Skip the doubled quote
            }
        }
        return sb.toString();
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="closeStatements()">
    public void closeStatements() {
        // If either statement is null or its close fails, the exception is printed and swallowed.
        try {
            statement.close();
            pairStatement.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("***>Morpho/closeStmt");
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="closeIndexes()">
    public void closeIndexes() {
        // Each version opens a different set of indexes, so any of the three may be null here.
        if (lexiconIndex != null)
            lexiconIndex.close();
        if (excIndex != null)
            excIndex.close();
        if (cpdsIndex != null)
            cpdsIndex.close();
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="lookup()">
    // TODO: Are statements being closed properly?
    public Vector lookup(Word word, String w) throws Exception {
        int counter = 1;

        // Cleared so that features from the previous word do not carry over into this word's
        // answer.
        results = null;

        // Lookup the lexicon
        if (useIndexes ) {
            // The constructor forces useIndexes to true, so lookup takes the index branches here
            // and below.
            lookupLexiconIndex(word, w);
        } else {
            lookupLexicon(word, w);
        }

        // Check the exception table
        boolean needsTransformation;
        // The exception stage returns false only when an exception entry lists the word as its own
        // base form; in that case the suffix rules are skipped.
        if (useIndexes) {
            needsTransformation = lookupExceptionIndex(word, w);
        } else {
            needsTransformation = lookupExceptions(word, w);
        }

        // Apply suffix transformations to the word
        if (needsTransformation && !w.equalsIgnoreCase("as") && !w.equalsIgnoreCase("ms")
                && !w.equalsIgnoreCase("vs") && useIndexes) {
            // Suffix rules are skipped for "as", "ms" and "vs" in any case, and run only on the
            // index path, since applySuffixRules confirms stems through findIndexEntry.
            applySuffixRules(word, w);
        }
        // May be null when no stage found anything.
        return results;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="addResult()">
    private void addResult(String key, String value) {

        // Skip duplicate entries for the Finnish lexicon
        if ( version.equals("3.0_fin") )
            if ( hasResult(key, value) )
                return;
        
        // Created lazily, so that an empty lookup gives null rather than an empty vector.
        if (results == null)
            results = new Vector();
        results.addElement(new Feature(key, value));
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="hasResult()">
    private boolean hasResult(String key, String value) {
        // A result counts as a duplicate when its value matches exactly and its key matches
        // ignoring case; addResult uses this only for "3.0_fin".
        if (results == null)
            return false;

        for (int i = 0; i < results.size(); i++) {
            Feature f = (Feature)results.elementAt(i);
            if (f.value.equals(value) && f.key.equalsIgnoreCase(key))
                return true;
        }

        return false;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="lookupLexicon()">
    private void lookupLexicon(Word word, String w) throws Exception {
        // Query the lexicon
        resultSet = queryLexicon(statement, w);
        // Each row adds the lowercased query word with that row's POS, so a word listed as both
        // noun and verb yields two features; the listener receives the live row.
        if (resultSet.next()) {
            do {
                addResult(w.toLowerCase(), resultSet.getString("POS"));
                // mark source
                if (markSource) ((Feature)results.lastElement()).raw = "Lexicon";
                if(listener != null)
                    listener.onLexRow(resultSet, word);
            } while (resultSet.next());
        }
        // resultSet is never null at this point, because executeQuery returned it above.
        if (resultSet != null)
            resultSet.close();
    }
    // </editor-fold>  

	// <editor-fold defaultstate="collapsed" desc="lookupLexiconIndex()">
    private void lookupLexiconIndex(Word word, String w) throws Exception {
        // Returns the first record whose key equals the word; the loop below relies on records
        // with the same key being contiguous and walks forward from it.
        int index = findIndexByVersion(lexiconIndex, w);

        if (index == -1)
            return;

        // Highest valid record number, used to stop the walk at the end of the table.
        int max = lexiconIndex.getLastRecordIndex();
        
        int nodePosition=0;

        // the key column of the lexicon index depends on the version
        if ( !version.equals("1.7.1") )
            nodePosition = 1;

        // This overrides the line above for "3.0_fin", so only "3.0_eng" ends up with key column 1
        // and POS column 2; the others use columns 0 and 1.
        if ( version.equals("3.0_fin") )
            nodePosition = 0;
        
        // The key is taken from the first matching record, and the walk continues while later
        // records carry that same key.
        Vector instruction = lexiconIndex.getRecordValues(index);
        String key = (String)instruction.elementAt(nodePosition);
        // While word forms matches index keys add POS:s
        do {
            // The feature key is the queried word lowercased, not the record's stored key; the POS
            // sits in the column after the key.
            addResult(w.toLowerCase(),(String)instruction.elementAt(nodePosition + 1));
            
            // mark source
            if (markSource) ((Feature)results.lastElement()).raw = "Lexicon";            
            
            if (listener != null)
                listener.onLexList(instruction, word, results);
            // Stops before reading past the last record, so a match at the end of the table ends
            // the loop.
            if (++index > max)
                break;

            instruction = lexiconIndex.getRecordValues(index);
        } while (key.equals(instruction.elementAt(nodePosition)));
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="lookupExceptions()">
    private boolean lookupExceptions(Word word, String w) throws Exception {
        // SQL counterpart of lookupExceptionIndex; rules apply unless a row names w itself as its
        // base.
        boolean applyRules = true;
        ResultSet res = null;
        ResultSet res2 = null;

        res = queryExceptions(statement, w);
        if (res.next()) {
            do {
                // WORD_BASE2 is an optional second base form; a null value means the row has only
                // one.
                String  word_base   = res.getString("WORD_BASE"),
                        word_base2  = res.getString("WORD_BASE2");

                // The word is listed as its own base, so it is already a base form and suffix
                // stripping is turned off.
                if (w.equals(word_base)) {
                    applyRules = false;
                } else {
                    String pos = res.getString("POS");
                    // A base is added only if LEXICON2 holds it with the same POS; the check runs
                    // on pairStatement so that res stays open.
                    res2 = queryLexiconPos(word_base, pos);
                    if (res2 != null) {
                        if(listener!=null)
                            listener.onLexRow(res2, word);
                        addResult(word_base,pos);
                        // mark source
                        if (markSource) ((Feature)results.lastElement()).raw = "Exc";                        
                    }

                    if (word_base2 != null) {
                        res2 = queryLexiconPos(word_base2, pos);
                        if (res2 != null) {
                            if(listener!=null)
                                listener.onLexRow(res2, word);
                            addResult(word_base2,pos);
                            // mark source
                            if (markSource) ((Feature)results.lastElement()).raw = "Exc";
                        }
                    }

                    // Only the last result is closed here; an earlier one from the first base was
                    // closed under JDBC when pairStatement ran the second query.
                    if (res2 != null)
                        res2.close();
                }
            } while (res.next());
        }
        if (res != null)
            res.close();
        
        return applyRules;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="lookupExceptionIndex()">
    private boolean lookupExceptionIndex(Word word, String w) throws Exception {
        // Index counterpart of lookupExceptions. Columns are read as 0 = POS, 1 = inflected form
        // (the key), 2 = first base and 3 = second base.
        boolean applyRules = true;

        int index = findExcIndex(excIndex, w);

        // A word with no exception entry keeps rules on, so suffix stripping runs.
        if (index == -1)
            return applyRules;

        int max = excIndex.getLastRecordIndex();

        int nodePosition = 1;

        // Records sharing the inflected-form key are contiguous, so each base listed for this form
        // is visited in turn.
        Vector event = excIndex.getRecordValues(index);
        String key = (String)event.elementAt(nodePosition);
        do {
            String  word_base   = (String)event.elementAt(2);
            // Both bases are trimmed before they are compared with w and tested for emptiness.
            word_base   = word_base.trim();
            String  word_base2  = (String)event.elementAt(3);
            word_base2  = word_base2.trim();

            if (w.equals(word_base)) {
                applyRules = false;
            } else {
                Vector lexCell = null;
                String pos = (String)event.elementAt(0);
                // The base is added only if the lexicon index has it with this exception's POS;
                // that lexicon record is what the listener receives.
                lexCell = findIndexEntry(word_base, pos);
                if (lexCell != null) {
                    addResult(word_base,pos);

                    if (listener != null)
                        listener.onLexList(lexCell, word, results);
                    // mark source
                    if (markSource) ((Feature)results.lastElement()).raw = "Exc";
                }
                // An empty second-base column means the entry lists only one base.
                if (!word_base2.equals("")) {
                    lexCell = findIndexEntry(word_base2, pos);

                    if (lexCell != null) {
                        addResult(word_base2,pos);

                        if (listener != null)
                            listener.onLexList(lexCell, word, results);
                        // mark source
                        if (markSource) ((Feature)results.lastElement()).raw = "Exc";
                    }
                }
            }
            // Stops at the last record, just as the lexicon walk does.
            if (++index > max) {
                break;
            }
            event = excIndex.getRecordValues(index);
        } while (key.equals(event.elementAt(nodePosition)));
        return applyRules;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="queryLexiconPos()">
    private ResultSet queryLexiconPos(String w, String pos) throws Exception {
        // Unlike queryLexicon, the word is not lowercased, and both word and POS must match.
        ResultSet ls = null;
        String  strSQL;
        if (w.indexOf("'") != -1)
            w = escapeQuotes(w);
        strSQL = "select * from LEXICON2 where word= '" + w + "' and pos='" + pos + "'";
        ls = pairStatement.executeQuery(strSQL);
        // The result set comes back already on its first row, so callers and the listener read
        // that row without calling next; null means there is no such entry.
        if (ls.next())
            return ls;
        else {
            ls.close();
            return null;
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="findIndexEntry()">
    private Vector findIndexEntry(String w, String pos) throws Exception {
        // Scans the records that share the word's key and returns the first one whose POS column
        // equals pos, or null. Callers use it to confirm that a base form exists with a given word
        // class.
        DbfTable idx = lexiconIndex;
        int pos_index = 0;

        String key;
        // Uses findIndex (column 0, lowercased only when the first letter is uppercase), while the
        // key and POS columns read below depend on the version.
        int i = findIndex(idx, w);

        if (i == -1)
            return null;

        int max = idx.getLastRecordIndex();

        // the key column of the lexicon index depends on the version
        if (!version.equals("1.7.1") ) pos_index = 1;
        if ( version.equals("3.0_fin") ) pos_index = 0;

        Vector record = idx.getRecordValues(i);
        key = (String)record.elementAt(pos_index);
        do {
            // The POS is compared exactly and is case-sensitive.
            if (pos.equals((String)record.elementAt(pos_index + 1)))
                return record;

            if (++i > max)
                return null;

            record = idx.getRecordValues(i);
        } while (key.equals(record.elementAt(pos_index)));
        return null;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="lookupMultiWord()">
    public void lookupMultiWord(Vector vctWord, int start) throws Exception {
        // Starting at index start, extends a compound one open word at a time, up to five words.
        // Each step expands the candidate spellings; from the second word on, it matches them
        // against the lexicon and then keeps only those the compound index still knows. For "New
        // York City" a match can be recorded at two words and again at three.
        String cpdToken = null;

        // A compound needs at least two words, and both the first and the second must be open.
        if (vctWord.size() - start < 2)
            return;                 // only 1 or 0 words left

        if (!((Word)vctWord.elementAt(start)).isOpen)
            return;

        if (!((Word)vctWord.elementAt(start+ 1)).isOpen)
            return;

        candidates = new Vector();
        Word firstWord = (Word)vctWord.elementAt(start);
        // keystrt stays at the first word of the compound, while start advances; len is the number
        // of words taken so far.
        int keystrt = start, len = 1;

        while (start != vctWord.size()) {
            Word word = (Word)(vctWord.elementAt(start));
            if (!word.isOpen)
                break;

            // Candidates are grown from the surface form; lemma keys come from the word's
            // attributes inside expandCandidates.
            expandCandidates(word,word.surface);

            if(len>1) {
                // The listener token joins the stems of every word taken so far with "_", for
                // example stems "new" and "york" give "new_york".
                cpdToken = joinTokens(vctWord, keystrt, start);
                if(useIndexes)
                    matchCandidates(firstWord, len, cpdToken, word);
            }
            // Filtering comes after matching, so a full compound can match at this length even if
            // no longer compound begins with it.
            if(useIndexes)
                filterByIndex();
            else
                filterByLexicon();

            // No candidate is known to the compound index, so no longer compound can match either.
            if(candidates.isEmpty())
                break; // quit if no match

            // Five words is the longest compound tried.
            if(len==5)
                break; // at most 5 words

            start++;
            len++;
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="expandCandidates()">
    private void expandCandidates(Word word, String term) {
        // prevKey starts as the surface form, so a lemma equal to the surface (ignoring case) is
        // not added twice.
        String prevKey = term;
        Candidate cand = null;

        // First word: one exact candidate for the surface form plus one non-exact candidate per
        // lemma key. Only consecutive repeats are skipped: for "ran" with lemma keys run and run,
        // the candidates are "ran" and "run".
        if (candidates.isEmpty()) {
            cand = new Candidate(term, true);
            candidates.addElement(cand);
            cand.surface = term;
            cand.base = term;

            if (word.attributes != null) {
                for (int i = 0; i < word.attributes.size(); i++) {
                    Feature lemma = word.attributes.elementAt(i);
                    // Compares only with the key just before, so keys a, b, a still produce three
                    // candidates.
                    if (!lemma.key.equalsIgnoreCase(prevKey)) {
                        Candidate cand2 = new Candidate(lemma.key, false);
                        candidates.addElement(cand2);
                        cand2.surface = term;
                        cand2.base = lemma.key;
                    }
                    prevKey = lemma.key;
                }
            }
        } else {
            // Each old candidate is extended by this word's surface form (exact) and by each of
            // its lemma keys (non-exact), and the new list replaces the old one.
            Vector newCands = new Vector();
            StringBuffer extra = new StringBuffer(term);

            for (int i = 0; i < candidates.size(); i++) {
                cand = (Candidate)candidates.elementAt(i);

                // After "trade" or "law" the next word is joined with no separator, so "law" and
                // "suit" give "lawsuit"; otherwise "_" is used.
                if (isTradeOrLaw(cand.text)) {
                    newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "", extra),true));
                } else {
                    newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "_", extra), true));
                }

                // After "ill" a hyphenated variant is also added, for example "ill-fated" next to
                // "ill_fated".
                if (cand.text.equalsIgnoreCase("ill")) {
                    newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "-", extra),true));
                }

                // Flags are set only on the last candidate added, which is the hyphenated variant
                // when one was made.
                inheritFlags((Candidate)newCands.lastElement(), term, word, cand);

                prevKey = term;
                if (word.attributes != null) {
                    for(int j = 0; j < word.attributes.size(); j++) {
                        Feature lemma = word.attributes.elementAt(j);
                        if (!lemma.key.equalsIgnoreCase(prevKey)) {
                            if (isTradeOrLaw(cand.text)) {
                                newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "", new StringBuffer(lemma.key)),false));
                            } else {
                                newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "_", new StringBuffer(lemma.key)),false));
                            }

                            if (cand.text.equalsIgnoreCase("ill")) {
                                newCands.addElement(new Candidate(appendJoined(new StringBuffer(cand.text), "-", new StringBuffer(lemma.key)),false));
                            }

                            inheritFlags((Candidate)newCands.lastElement(), lemma.key, word, cand);
                        }
                        prevKey = lemma.key;
                    }
                }
            }
            candidates = newCands;
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="inheritFlags()">
    private void inheritFlags(Candidate cand, String lemma, Word word, Candidate cand2) {
        // Records the word just added: base is the surface or lemma that extended the text, and
        // surface is the word's surface form.
        cand.base = lemma;
        cand.surface = word.surface;

        cand.nounOk = cand2.nounOk;
        cand.adverbOk = cand2.adverbOk;
        cand.adjOk = cand2.adjOk;

        // When the previous word was inflected (surface differs from base), nouns survive only for
        // an "-s" form followed by "of", as in a "sons" candidate followed by "of" giving
        // "son_of". Adverbs are then ruled out, and adjectives survive only after a comparative.
        if (cand2.base != null && !cand2.surface.equals(cand2.base)) {
            if (!cand2.surface.endsWith("s") || !cand.text.endsWith("_of")) {
                cand.nounOk = false;
            }

            cand.adverbOk = false;
            cand.adjOk = isComparative(cand2.surface);
        }

        // A linked "air" rules out adverb readings.
        if (word.isLinked && cand2.base != null && word.surface.equalsIgnoreCase("air")) {
            cand.adverbOk = false;
        }

        cand.verbOk = cand2.verbOk;
        // A previous surface containing "'s" rules out verb readings.
        if (cand2.base != null && cand2.surface.indexOf("'s") != -1) {
            cand.verbOk = false;
        }
        // Verb readings are also dropped when this word's chosen base differs from its surface,
        // unless the previous surface is "peer", "crash" or "figure".
        if (cand.base != null
                && !cand.surface.equals(cand.base)
                && // is inflected form
                !"peer".equalsIgnoreCase(cand2.surface)
                && !"crash".equalsIgnoreCase(cand2.surface) && !"figure".equalsIgnoreCase(cand2.surface)) {
            cand.verbOk = false;
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="isComparative()">
    private boolean isComparative(String word) {
        // Needs more than three letters: "taller" and "best" pass, while "her" fails.
        if (word.length() > 3) {
            if (word.substring (word.length() - 2).equalsIgnoreCase("er")
                    || (word.substring (word.length() - 3)).equalsIgnoreCase("est"))
                return true;
        }
        return false;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="isTradeOrLaw()">
    private boolean isTradeOrLaw(String text) {
        // "trade" and "law" are matched ignoring case.
        if (text.equalsIgnoreCase("trade") || text.equalsIgnoreCase("law"))
            return true;
        else
            return false;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="joinTokens()">
    private String joinTokens(Vector vctWord, int keystrt, int start) {
        // Joins the stems of words keystrt through start inclusive, each after the first preceded
        // by "_".
        String cpdToken = ((Word)vctWord.elementAt(keystrt)).stem;
        for (int z = keystrt + 1; z <= start; z++) {
            cpdToken = appendJoined(new StringBuffer(cpdToken), "_", new StringBuffer(((Word)vctWord.elementAt(z)).stem));
        }
        return cpdToken;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="appendJoined()">
    private String appendJoined(StringBuffer sb, String joiner, StringBuffer ext) {
        // Only "_" and "-" are inserted; any other joiner, such as "", adds nothing before ext.
        if (joiner.equals("_"))
            sb.append("_");
        else if(joiner.equals("-"))
                sb.append("-");

        for(int i = 0; i < ext.length(); i++) {
            sb.append(ext.charAt(i));
        }
        return sb.toString();
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="matchCandidates()">
    private void matchCandidates(Word firstWord, int len, String cpdToken, Word word) throws Exception {
        Phrase phrase = null;
        boolean matching = false;

        // Clears results, so it holds only the compound readings found at this length.
        results=null;
        
        int max, nodePosition;
        
        max = lexiconIndex.getLastRecordIndex();
        nodePosition = 0;
        
        // The key and POS columns follow the same version rules as lookupLexiconIndex.
        if (!version.equals("1.7.1") ) nodePosition = 1;
        if ( version.equals("3.0_fin") ) nodePosition = 0;
        
        for (int i = 0; i < candidates.size(); i++) {
            Candidate cand = (Candidate)candidates.elementAt(i);

            // Each candidate's lexicon records are walked while they share its key.
            int recordIndex = findIndex(lexiconIndex, cand.text);
            if (recordIndex != -1) {
                Vector tuple = lexiconIndex.getRecordValues(recordIndex);
                String key = (String)tuple.elementAt(nodePosition);
                do {
                    String pos = (String)tuple.elementAt(nodePosition + 1);
                    // A POS must pass the candidate's flags; non-exact candidates must also be
                    // supported by the current word's own attributes.
                    if (posAllowed(cand, pos)
                            && (cand.exact || contextAllows(pos, word, cand))) {
                        // Only the first match creates a Phrase, and every later match in this
                        // call reports through that same phrase.
                        if (!matching) {
                            matching = true;
                            phrase = new Phrase(len);

                            if (firstWord.phrases == null)
                                firstWord.phrases = new Vector();
                            firstWord.phrases.addElement(phrase);
                        }
                        addResult(cand.text.toLowerCase(),pos);

                        if (listener != null)
                            listener.onSuffixList(tuple,phrase, cpdToken, firstWord, results);
                    }
                    if (++recordIndex > max)
                        break;

                    tuple = lexiconIndex.getRecordValues(recordIndex);
                } while (key.equals(tuple.elementAt(nodePosition)));
            }
        }
        
        // Called once per length, after all candidates are tried, with the phrase and the readings
        // collected.
        if ((matching) && (listener != null))  {
            listener.onRule(phrase, results);
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="posAllowed()">
    private boolean posAllowed(Candidate cand, String pos) {
        // Every POS passes for "3.0_fin".
        if ( version.equals("3.0_fin") ) 
            return true;
        
        // Only "r", "a", "v" and "n" are gated by the candidate's flags; any other POS passes.
        if (pos.equals("r")) {
            if (cand.adverbOk)
                return true;
            else
                return false;
        } else if (pos.equals("a")) {
            if (cand.adjOk)
                return true;
            else
                return false;
        } else if (pos.equals("v")) {
            if (cand.verbOk)
                return true;
            else
                return false;
        } else if (pos.equals("n")) {
            if (cand.nounOk)
                return true;
            else
                return false;
        }
        return true;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="contextAllows()">
    private boolean contextAllows(String pos, Word word, Candidate cand) {
        // Every POS passes for "3.0_fin"; for other versions it is reached only for non-exact
        // candidates, from matchCandidates.
        if ( version.equals("3.0_fin") ) 
            return true;
        
        boolean isNoun = false;
        // For a non-exact candidate, a noun reading needs the current word's surface to end in
        // "s", as with "States" in "united_state".
        if (pos.equals("n")) {
            if (cand.exact) {
                isNoun = true;
            } else if (word.surface.substring (word.surface.length() - 1)
                            .equalsIgnoreCase("s")) {
                isNoun = true;
            }
        }

        boolean isAdj = false;
        if (pos.equals("a")) {
            if (cand.exact) {
                isAdj = true;
            } else if (isComparative(cand.surface)) {
                isAdj = true;
            }
        }

        // Whatever the POS, the current word must carry an attribute with that POS; a word with no
        // attributes allows nothing.
        if (word.attributes != null) {

            for (int i = 0; i < word.attributes.size(); i++) {
                Feature lemma = word.attributes.elementAt(i);
                // Nouns and adjectives also need the checks above, while any other class only
                // needs a matching attribute.
                if(lemma.value.equals(pos) && pos.equals("n")) { // noun
                    if (isNoun)
                        return true;
                } else if (lemma.value.equals(pos) && pos.equals("a")) { // adjective
                            if (isAdj)
                                return true;
                       } else if (lemma.value.equals(pos) ) { // other word class
                                    return true;
                              }
            }
        }
        return false;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="filterByLexicon()">
    private void filterByLexicon() throws Exception {
        ResultSet resSet = null;
        Vector filtered = new Vector();
        String prev = "";
        
        for (int i = 0; i < candidates.size(); i++) {
            Candidate cand = (Candidate)candidates.elementAt(i);

            // A candidate survives if CPDS has at least one row for it; each query reuses
            // statement.
            resSet = queryCompounds(statement, cand.text);
            if (resSet.next())
                filtered.addElement(cand);

            prev = cand.text;
        }
        candidates = filtered;
        // Only the last result set is closed here; earlier ones were closed under JDBC when
        // statement ran the next query.
        if (resSet != null)
            resSet.close();
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="filterByIndex()">
    private void filterByIndex() throws Exception {
        Vector filtered = new Vector();
        String prevKey = "";
        
        for (int i = 0; i < candidates.size(); i++) {
            Candidate cand = (Candidate)candidates.elementAt(i);

            // A null compound index makes findIndex return -1, so every candidate is dropped and
            // lookupMultiWord stops.
            if (findIndex(cpdsIndex, cand.text) != -1)
                filtered.addElement(cand);

            prevKey = cand.text;
        }
        candidates = filtered;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="alreadyHasResult()">
    private boolean alreadyHasResult(SuffixStemmer st, Vector results) {
        // Checks whether the rule's stem and word class are already among the results, so the
        // suffix stage does not repeat a reading found by the lexicon or exception stage.
        if (results == null) return false;
        
        for (int i = 0; i < results.size(); i++) {
            Feature kv = (Feature)results.elementAt(i);
            // Case-sensitive on both parts, unlike hasResult, which ignores case on the key.
            if (kv.key.equals(st.stem) && kv.value.equals(st.wordClass))
                return true;
        }
        return false;
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="applySuffixRules()">
    private void applySuffixRules(Word word, String word_word) throws Exception {
        // Tries rules 0 to 19 in order; each rule that matches sets st.stem and st.wordClass, and
        // each one can add a reading.
        SuffixStemmer st = new SuffixStemmer(word_word);
        for (int i=0;i<20;i++) {
            // The corrections below apply only to rules 13, 15, 16 and 17. For example, a stem
            // "scamm" from rule 13 becomes "scam" with class "v".
            if (st.matchSuffix(i)) {
                // Correct a few stems produced by the suffix rules
                if (i == 13) {
                    if (st.stem.equalsIgnoreCase("scamm")) {
                        st.stem = "scam";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("focuss")) {
                        st.stem = "focus";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("slimm")) {
                        st.stem = "slim";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("gutt")) {
                        st.stem = "gut";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("kitt")) {
                        st.stem = "kit";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("reburi")) {
                        st.stem = "rebury";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("poni")) {
                        st.stem = "pony";
                        st.wordClass = "v";
                    }
                }
                if ((i == 13) || (i == 15)) {
                    if (st.stem.equalsIgnoreCase("scamm")) {
                        st.stem = "scam";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("slimm")) {
                        st.stem = "slim";
                        st.wordClass = "v";
                    }
                    if (st.stem.equalsIgnoreCase("bogg")) {
                        st.stem = "bog";
                        st.wordClass = "v";
                    }
                }
                if (i == 16) {
                    if (st.stem.equalsIgnoreCase("likeli")) {
                        st.stem = "likely";
                        st.wordClass = "a";
                    }
                    if (st.stem.equalsIgnoreCase("cruell")) {
                        st.stem = "cruel";
                        st.wordClass = "a";
                    }
                }
                if (i == 17) {
                    if (st.stem.equalsIgnoreCase("likeli")) {
                        st.stem = "likely";
                        st.wordClass = "a";
                    }
                    if (st.stem.equalsIgnoreCase("cruell")) {
                        st.stem = "cruel";
                        st.wordClass = "a";
                    }
                }

                // A stem and class already present are not looked up again.
                if (!alreadyHasResult(st, results)) {

                    // Check existence
                    Vector lexCell = findIndexEntry(st.stem, st.wordClass);
                    // The stem must exist in the lexicon index with the rule's class, except for
                    // the four stems named here, which are accepted without an entry.
                    if ((lexCell != null || st.stem.equalsIgnoreCase("eke")
                            || st.stem.equalsIgnoreCase("cordon")
                            || st.stem.equalsIgnoreCase("pony")
                            || st.stem.equalsIgnoreCase("hot")
                            )){
                        // The stem is lowercased when stored, but alreadyHasResult compares it
                        // without lowercasing.
                        addResult(st.stem.toLowerCase(),st.wordClass);

                        if ((lexCell != null) && (listener != null))
                            listener.onLexList(lexCell, word, results);

                        // mark source
                        if (markSource) ((Feature)results.lastElement()).raw = "Suffix";
                    }
                }
            }
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="class Candidate">
    private class Candidate {
        /**
         * The spelling looked up in the compound and lexicon indexes, with words joined by "_",
         * "-" or nothing.
         */
        String text;
        /**
         * True when the last word contributed its surface form; non-exact candidates must also
         * pass contextAllows.
         */
        boolean exact = false;

        /**
         * Surface and base of the word added last; inheritFlags compares them to tell whether that
         * word was inflected.
         */
        String surface = null;
        String base = null;
        /**
         * Word-class permissions checked by posAllowed; they start true and are narrowed by
         * inheritFlags as words are added.
         */
        boolean nounOk = true;
        boolean adverbOk = true;
        boolean adjOk = true;
        boolean verbOk = true;

        private Candidate(String text, boolean exact) {
            this.text = text;
            this.exact = exact;
        }
    }
    // </editor-fold>
}
