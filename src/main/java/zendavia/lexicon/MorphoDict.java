/*
 * Finds lexicon entries for a word as Feature pairs of (lowercased form, word class). `lookup`
 * first adds one entry per lexicon row matching the word. It then tries 20 suffix rules and adds
 * noun stems that the dictionary confirms with class "n", or the stem "eke". Both passes append to
 * the shared `results` field. The statement opened by `openStatement` serves every query, so
 * callers run `openStatement`, then `lookup` any number of times, then `closeStatement` and
 * `release`. A non-null listener turns on copying FINWORD into each entry's `source`.
 */
package zendavia.lexicon;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import zendavia.Feature;
import zendavia.SysCtrl;
import zendavia.Word;

/**
 * Looks up a word in the lexicon and then tries suffix stripping
 * to find further noun stems.
 */
    public class MorphoDict {
        private LexiconListener listener;
        private SysCtrl ctrl;
        private Statement stmt;
        private Statement sufStmt;
        private ResultSet rs;
        private Vector results;
        private boolean lexiconOnly;

    public MorphoDict(SysCtrl ctrl, LexiconListener listener, boolean lexiconOnly) {
        this.ctrl = ctrl;
        this.listener = listener;
        this.lexiconOnly = lexiconOnly;
    }

    /**
     * A failure here is only printed, leaving `stmt` null, so a later lookup fails on it.
     */
    public void openStatement() {
        try {
            stmt = ctrl.dictionary.connection.createStatement();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("***>ODictMorpho/createStmt: ");
        }
    }

    public void closeStatement() {
        try {
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("***>ODictMorpho/closeStmt");
        }
    }


    /**
     * After this, `ctrl` is null and any further lookup throws, so the instance cannot be reused.
     */
    public void release() {
        this.ctrl = null;
        results = null;
    }

    /**
     * Returns null when nothing matched, otherwise the lexicon entries followed by the accepted
     * suffix stems. `descend` is always true, so the suffix pass runs on every call.
     */
    public Vector lookup(Word node, String word) throws Exception {
        boolean descend = true;
        // Cleared so that each call returns only its own entries rather than those of the previous
        // word.
        results = null;
        queryLexicon(node, word);
        if (descend) { 
            applySuffixes(node, word);
        }
        return results;
    }

    /**
     * Creates the list lazily, which is why `lookup` returns null rather than an empty list when
     * nothing is added.
     */
    private Feature addEntry(String key, String value) {
        if (results == null) {
            results = new Vector();
        }
        Feature assn = new Feature(key, value);
        results.addElement(assn);
        return assn;
    }

    private void queryLexicon(Word node, String word) throws Exception {
        rs = ctrl.dictionary.queryByWord(stmt, word);
        // The first `next` both tests for a row and positions on it, so the do-while reads every
        // row exactly once.
        if (rs.next()) {
            do {
                Feature morph = addEntry(word.toLowerCase(), rs.getString("POS"));
                if (lexiconOnly) {
                    // `lastElement` is the entry just added, so this labels each lexicon entry
                    // "Lexicon".
                    morph = (Feature) results.lastElement();
                    morph.raw = "Lexicon";
                }
                if (listener != null) {
                    setFinalWord(rs, node, morph);
                }
            } while (rs.next());
        }
        if (rs != null) {
            rs.close();
        }
    }

    private void applySuffixes(Word node, String word) throws Exception {
        SuffixStemmer suffixes = new SuffixStemmer(word);
        // Each `matchSuffix` call that succeeds sets the stemmer's `stem`, `wordClass` and
        // `nounSuffixFlag` for that rule index.
        for (int k = 0; k < 20; k++) {
            if (suffixes.matchSuffix(k)) {
                // suffix 13 on "focuss" gives the verb "focus"
                if (k==13 
                && suffixes.stem.equalsIgnoreCase("focuss")) {
                    suffixes.stem = "focus";
                    suffixes.wordClass = "v";
                }
                // Because the override above sets the class to "v", the noun-only test skips that
                // match. A stem already present with class "n", from the lexicon pass or an
                // earlier rule, is not added twice.
                if (suffixes.wordClass != null
                && suffixes.wordClass.equals("n")
                && !(containsEntry(suffixes.stem, suffixes.wordClass, results))) {
                    ResultSet suffixOk = querySuffix(suffixes.stem, suffixes.wordClass);
                    if (suffixOk != null) {
                    // stem found in the dictionary
                    } else if (suffixes.stem.equalsIgnoreCase("eke")) {
                    // accepted without a dictionary row
                    } else {
                        // A stem that is neither found in the dictionary nor "eke" is dropped and
                        // the next rule is tried.
                        continue;
                    }
                    Feature morph = addEntry(suffixes.stem.toLowerCase(), suffixes.wordClass);
                    morph.isChecked = suffixes.nounSuffixFlag;
                    if (suffixOk != null) {
                        if (listener != null) {
                            setFinalWord(suffixOk, node, morph);
                        }
                        // The stem's row is closed once FINWORD has been read, before the next
                        // rule issues its query.
                        suffixOk.close();
                    }
                    if (lexiconOnly) {
                        morph = (Feature) results.lastElement();
                        morph.raw = "Suffix";
                    }
                }
            }
        }
    }

    /**
     * Compares key and value exactly; a null list means nothing has been stored yet.
     */
    private boolean containsEntry(String root, String catcode, Vector list) {
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            Feature morpho = (Feature) list.elementAt(i);
            if (morpho.key.equals(root) && morpho.value.equals(catcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a stem with the given word class.
     *@return the matching row or null if no row is found
     */
    private ResultSet querySuffix(String word, String catcode) throws Exception {
        ResultSet rs = ctrl.dictionary.queryByWordAndPos(stmt, word, catcode);
        if (rs.next()) {
            return rs;
        }
        rs.close();
        return null;
    }

    /**
     * Sets `source` to FINWORD only when FINWORD is non-null and INTRANS is exactly "T"; a read
     * error is printed and leaves `morph` unchanged.
     */
    public void setFinalWord(ResultSet rs, Word node, Feature morph) {
        try {
            String rule = rs.getString("FINWORD");
            if (rule != null) {
                String flag = rs.getString("INTRANS");
                if (flag != null && flag.equals("T")) {
                    morph.source = rule;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
