/*
 * Declares callbacks for receiving dictionary rows or row lists found for a word, suffix matches
 * for a phrase and word class, and rule results.
 */
package zendavia.lexicon;

import java.sql.ResultSet;
import java.util.Vector;

import zendavia.Phrase;
import zendavia.Word;

public interface LexiconListener {
    void onLexRow(ResultSet rs, Word node);
    void onLexList(Vector rs, Word node, Vector morpho);
    void onSuffixRow(ResultSet rs, Phrase pairNode, String wordClass, Word node);
    void onSuffixList(Vector rs, Phrase pairNode, String wordClass, Word node, Vector stack);
    void onRule(Phrase pairNode, Vector result);
}
