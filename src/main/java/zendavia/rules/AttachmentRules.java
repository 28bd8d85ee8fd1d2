package zendavia.rules;

import zendavia.ParseNode;
import zendavia.Word;

/**
 * Attachment tests shared by the parse filters and the translation rules.
 */
public class AttachmentRules {

    /**
     * True when the phrase is a measure of time or quantity: it starts at a quantifier or number
     * word, or at "a"/"an", and a later word inside it is a time noun (LF code 28) or a quantity
     * noun (LF code 23), as in "three weeks" or "a few days".
     */
    public static boolean isMeasureAttach(ParseNode phrase) {
        Word first = phrase.startWord;
        if (first == null) {
            return false;
        }
        if (first.getQuantifierFeature() == null && !first.surface.equalsIgnoreCase("a")
                && !first.surface.equalsIgnoreCase("an") && !first.surface.matches("[0-9]+([.,][0-9]+)?")) {
            return false;
        }
        for (Word w = first.next; w != null && w != phrase.endWord; w = w.next) {
            if (w.hasCode("28") || w.hasCode("23")) {
                return true;
            }
        }
        return false;
    }
}
