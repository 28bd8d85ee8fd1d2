package zendavia.rules;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.SysCtrl;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.callback.WordClassifier;

/**
 * The word classifier the Parser loads: a node standing for a word class keeps its place only when
 * its start word has a reading of that class. Nodes of other kinds pass.
 */
public class WordClassFilter implements WordClassifier {

    SysCtrl control;
    Parser parser;
    Vector<ParseNode> marks = new Vector<>();

    public WordClassFilter(SysCtrl control, Parser parser) {
        this.control = control;
        this.parser = parser;
    }

    /** A verb node (Syntax.verbNode) needs a verb reading of its word. */
    public boolean isVerb(ParseNode item) {
        return !item.syntax.verbNode || Word.getVerbLikeFeature(item.startWord) != null;
    }

    /** A noun node needs a noun reading of its word. */
    public boolean isNoun(ParseNode item) {
        return !item.syntax.nName.equals("<*N>") || item.startWord.getNounFeature() != null;
    }

    /** An adjective node needs an adjective reading, or a participle used as one. */
    public boolean isAdjective(ParseNode item) {
        return !item.syntax.nName.equals("<*ADJ>") || item.startWord.getAdjFeature() != null
                || TagRules.isAdjectival(item.startWord);
    }

    /** An adverb node needs an adverb reading ("D"). */
    public boolean isAdverb(ParseNode item) {
        return !item.syntax.nName.equals("<*D>") || item.startWord.getDetFeature() != null;
    }

    /** Records a walked node as a probable reading; the walk goes on while it is probable. */
    public boolean markAs(ParseNode item, boolean probable) {
        if (probable) {
            marks.addElement(item);
        }
        return probable;
    }

    public void clearMarks() {
        marks.removeAllElements();
    }
}
