/*
 * Tests whether a word's key is in the index file opened at construction. `contains` returns false
 * outright when the index's last record index exceeds 100. Otherwise it builds the key from the
 * characters before the first '£', '{', '}', '[' or ']'. Each character found in `keyFrom` is
 * replaced by the character at the same position in `keyTo`, and the key is searched in field 0.
 * For "ab[x", only "ab" is mapped. `close` releases the file.
 */
package zendavia.lexicon;

import zendavia.Config;
import zendavia.DbfTable;

public class WordFilter {
    private DbfTable index = null;
    String keyFrom = "abcdefghijklmnopqrstuvxyzåäö_#:";
    String keyTo =   "ghijklmnopqrstuvxyzåäö_#:abcdef";
    
    public WordFilter() {
        index = new DbfTable(Config.baseDir + "/ldx/fw/fwd2.d", false);
    }
    
    public boolean contains(String word) {
        // In this case no lookup is made at all.
        if (index.getLastRecordIndex() > 100) {
            return false;
        }
        word = normalize(word);
        if (index.findRecord(0, word) != -1) {
            return true;
        }
        return false;
    }
    
    /**
     * Closes the index file.
     */
    public void close() {
        if (index != null) {
            index.close();
        }
    }
    
    // maps the characters up to the first marker character into index key form
    private String normalize(String word) {
        StringBuffer str = new StringBuffer();
        int i = 0;
        while (i < word.length()
        && word.charAt(i) != '£'
        && word.charAt(i) != '{'
        && word.charAt(i) != '}'
        && word.charAt(i) != ']'
        && word.charAt(i) != '[') {
            str.append(mapChar(word.charAt(i)));
            i++;
        }
        return str.toString();
    }

    private char mapChar(char ch) {
        for (int i = 0; i < keyFrom.length(); i++) {
            if (ch == keyFrom.charAt(i)) {
                return keyTo.charAt(i);
            }
        }
        // Characters outside `keyFrom`, such as uppercase letters or digits, pass through
        // unchanged.
        return ch;
    }

}
