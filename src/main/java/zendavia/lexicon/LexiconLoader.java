/*
 * Loads lexicon aliases for a word list, all inside the constructor. It builds a MorphoDict, opens
 * its statement, and stores the lookup result as `aliases` on each open word of `tree`. It then
 * closes the statement and releases the dictionary. The callback methods do nothing. Passing
 * `this` as the listener matters only because the listener is then non-null, which makes
 * MorphoDict copy a row's FINWORD into the entry's `source`. Any exception is printed together
 * with the word being processed.
 */
package zendavia.lexicon;

import java.sql.ResultSet;
import java.util.Vector;

import zendavia.DbfTable;
import zendavia.Link;
import zendavia.NodePair;
import zendavia.Phrase;
import zendavia.Syntax;
import zendavia.SysCtrl;
import zendavia.Word;

/**
 * Looks up every open word of the given list in the lexicon and stores
 * the found entries as the word's aliases.
 */
public class LexiconLoader implements LexiconListener {
    private boolean ready = true;
    private MorphoDict morpho;
    private SysCtrl sysCtrl;
    private Word current;
    private Link lexInfo;
    private Vector pending;
    private Vector results;
    private boolean failed = false;
    private NodePair helper;
    private DbfTable fwdIndex = null;
    private DbfTable indexCache = null;
    private DbfTable sufIndex = null;
    private Vector buffer;
    private Syntax syntax;
    
    public LexiconLoader(SysCtrl ctrl, Vector tree, boolean resumeNoun) {
        try {
            helper = new NodePair();
            // With `resumeNoun` false the dictionary gets no listener, so no FINWORD values are
            // copied into `source`.
            if (resumeNoun) {
                morpho = new MorphoDict(ctrl, this, ctrl.config.lexiconOnly);
            } else {
                morpho = new MorphoDict(ctrl, null, ctrl.config.lexiconOnly);
            }
            morpho.openStatement();
            // The finally block closes the statement and drops the dictionary's control reference
            // even when a lookup throws; the remaining words are then skipped because the
            // exception leaves the loop.
            try {
                for (int i = 0; i < tree.size(); i++) {
                    current = (Word) tree.elementAt(i);
                    if (current.isOpen) {
                        // `aliases` is set to null when neither the lexicon query nor any noun
                        // suffix produced an entry.
                        current.aliases = morpho.lookup(current, current.stem);
                    }
                }
            } finally {
                morpho.closeStatement();
                morpho.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // `current` is the last word taken from the list, so after a failed lookup it names
            // the word that caused it; it is null only if the failure came before the loop.
            System.out.println("***>ODictLex : " + (current == null ? "" : current.surface));
        }
    }

    public void onRule(Phrase phrase, Vector ruleStack) {
    }

    public void onLexRow(ResultSet rs, Word word) {
    }

    public void onSuffixRow(ResultSet rs, Phrase phrase, String catcode, Word word) {
    }

    public void onLexList(Vector rs, Word word, Vector morpho) {
    }

    public void onSuffixList(Vector rs, Phrase phrase, String catcode, Word word, Vector morpho) {
    }

}
