/*
 * Declares callbacks a parser can use to test for known words and to receive sentences, phrase
 * results and the final file list.
 */
package zendavia.listener;

import java.util.Vector;

import zendavia.SentenceDetector;
import zendavia.SysCtrl;

public interface ParserListener {
    boolean isKnownWord(String word);
    void onSentence(SysCtrl ctrl, SentenceDetector d, Vector sentences, String token);
    void onResult(SysCtrl ctrl, Vector phrases, Vector trees);
    void onFinish(Vector files);
}
