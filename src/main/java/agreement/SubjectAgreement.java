/*
 * Derives agreement facts for a clause subject from its parse node. The constructor stores the
 * given node and the node returned by its findRightmost, plus the sentence's first word and the
 * subject's last word. It then sets the plural flag from that node's info and a chain of
 * word-level overrides, and finally records position nodes found among the children of the node's
 * previous sibling. analyzePronoun later rewrites the flag and a Phrase's level and singular
 * marker from a pronoun's spelling, isSingle reads the position nodes, attach records a slot's
 * head and reset drops the node and word references.
 */
package agreement;

import zendavia.ContextRules;
import zendavia.ParseNode;
import zendavia.Word;

// subject agreement for the subject of a clause

public class SubjectAgreement {

    /**
     * root holds the node given to the constructor, while parent holds what root.findRightmost()
     * returned, not root's tree parent.
     */
    public ParseNode root = null;
    public ParseNode parent = null;
    public boolean isPronoun;

    // true for a Finnish singular, as the given rules use it (analyzePronoun sets it for "I")
    public boolean plural = false;
    public boolean negated = false;

    /**
     * Filled only by findPosNodes; each head field is set from its node's findRightmost only when
     * that node has children, and otherwise keeps its earlier value.
     */
    public ParseNode tposNode;
    public ParseNode tposHead;
    public ParseNode qposNode;
    public ParseNode qposHead;
    public ParseNode aposNode;
    public ParseNode nsposNode;
    public ParseNode nposNode;

    public int wordyness = 0;

    public Word sentenceWord;
    public Word subjectWord;

    public int subjectNo = 0;
    public int wordNo = 0;

    public boolean isPuncted = false;
    public boolean nounMod = false;
    public boolean emptyUsable = false;

    public ParseNode rightNode;
    public Word coreWord;
    public int personCount;
    public int presetCase;
    public int count;
    public boolean restoreSingular;
    public boolean originalSingular;
    public ParseNode attachedNode, adjunct;
    public boolean questioned, hasObject, imperative;

    SubjectAgreement() {
    }

    /**
     * The steps run in a fixed order, and a later step overrides an earlier one. Plural starts as
     * the inverse of flag06, then the trailing "s", "people", single-word and "unemployed" checks
     * may change it, and findPosNodes runs last. n.parent is read without a null check.
     */
    SubjectAgreement(ParseNode n, String language) {
        root = n;
        parent = n.findRightmost();

        sentenceWord = n.parent.startWord;
        subjectWord = n.endWord;

        // If the rightmost node or its info is missing, plural stays false and the strict check is
        // skipped.
        if (parent != null && parent.info != null) {
            plural = !parent.info.flag06;

            // a singular noun ending in "s" does not make the subject plural

            if (parent.info.strict) {
                // Plural is forced false only when all of these hold: the subject begins at a
                // start word, the rightmost node's start word ends in "s" in any case, and it is a
                // singular noun. The next word must also not be "is", "was" or "has", and the word
                // must not be flagged as an acronym.
                if (n.startWord.isStart) {
                    if (parent != null) {
                        if (parent.startWord.surface.substring(parent.startWord.surface.length() - 1).equalsIgnoreCase("s")) {
                            if (parent.startWord.isSingularNoun()) {
                                if (parent.startWord.next == null || (!parent.startWord.next.surface.equalsIgnoreCase("is") && !parent.startWord.next.surface.equalsIgnoreCase("was") && !parent.startWord.next.surface.equalsIgnoreCase("has"))) {
                                    if (parent.startWord.flags == null || !parent.startWord.flags.isAcronym) {
                                        plural = false;  // override
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (parent != null) {
            // This runs whether or not the info checks ran, so a rightmost start word of "people"
            // always leaves plural false at this point.
            if (parent.startWord.surface.equalsIgnoreCase("people")) {
                plural = false;
            }
        }

        // For a one-word subject, a first child whose flag06 is false sets plural true. A
        // preceding "unemployed" then sets it false again, because it is checked afterwards.
        if (n.startWord == n.endWord) {  // single word
            ParseNode child = n.firstChild;
            if (child != null && child.info != null) {
                if (!child.info.flag06) {
                    plural = true;
                }
            }

            if (n.startWord.prev != null) {
                if (n.startWord.prev.surface.equalsIgnoreCase("unemployed")) {
                    plural = false;  // override
                }
            }
        }

        findPosNodes(n);
    }

    /**
     * The pronoun is matched case-insensitively on its first word, and nothing happens when
     * syntax.nulln is set. Each branch that changes phrase.isSingular also copies it into plural.
     * "he" and "she" only mark isPronoun, and "me", "her" and "him" leave level and isPronoun
     * untouched.
     */
    void analyzePronoun(Phrase phrase, ParseNode n) {
        if (n.syntax.nulln) {
            return;
        }

        if (n.startWord.surface.equalsIgnoreCase("I")) {
            phrase.level = 1;
            phrase.isSingular = true;

            plural = phrase.isSingular;
            isPronoun = true;
        } else if (n.startWord.surface.equalsIgnoreCase("me")) {
            phrase.isSingular = true;

            plural = phrase.isSingular;
        } else if (n.startWord.surface.equalsIgnoreCase("her") || n.startWord.surface.equalsIgnoreCase("him")) {
            phrase.isSingular = true;

            plural = phrase.isSingular;
        } else if (n.startWord.surface.equalsIgnoreCase("he") || n.startWord.surface.equalsIgnoreCase("she")) {
            isPronoun = true;
        } else if (n.startWord.surface.equalsIgnoreCase("you")) {
            phrase.level = 2;
            phrase.isSingular = true;

            plural = phrase.isSingular;
            isPronoun = true;

            // A partitive "you", as in "some of you", is switched to not singular, and its gloss
            // is set to "te".
            if (isPartitive(n.startWord) == true) {
                phrase.isSingular = false;

                plural = phrase.isSingular;

                n.startWord.gloss = "te";
            }
        } else if (n.startWord.surface.equalsIgnoreCase("we")) {
            phrase.level = 1;
            phrase.isSingular = false;

            plural = phrase.isSingular;
            isPronoun = true;
        } else if (n.startWord.surface.equalsIgnoreCase("they")) {
            phrase.level = 3;
            phrase.isSingular = false;

            plural = phrase.isSingular;
            isPronoun = true;
        } else if (n.startWord.surface.equalsIgnoreCase("nothing")) {
            phrase.level = 3;
            phrase.isSingular = true;

            plural = phrase.isSingular;
        }
    }

    /**
     * Looks two words back: the word before w must be "of", and the one before that must be a
     * listed quantifier, carry feature "Q", pass isTensNumber, or be "one" or "those". Example:
     * "most of you" gives true, while "of you" at the very start gives false because w.prev.prev
     * is null.
     */
    private boolean isPartitive(Word w) {
        if (w.prev != null) {
            if (w.prev.prev != null) {
                if (w.prev.surface.equalsIgnoreCase("of")) {
                    if (w.prev.prev.surface.equalsIgnoreCase("some") || w.prev.prev.surface.equalsIgnoreCase("each") || w.prev.prev.surface.equalsIgnoreCase("none") || w.prev.prev.surface.equalsIgnoreCase("most")) {
                        return true;
                    }

                    if (Word.findFeature(w.prev.prev.wordFeatures, "Q") != null) {
                        return true;
                    }

                    if (ContextRules.isTensNumber(w.prev.prev) == true) {
                        return true;
                    }

                    if (w.prev.prev.surface.equalsIgnoreCase("one")) {
                        return true;
                    }
                    if (w.prev.prev.surface.equalsIgnoreCase("those")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the direct children of the previous sibling are scanned. If two children carry the same
     * tag, the later one wins. Nothing is set when there is no previous sibling or it has no
     * children.
     */
    private void findPosNodes(ParseNode posRoot) {
        ParseNode n = posRoot.prevSibling;


        if (n == null) {
            return;
        }

        if (n.firstChild == null) {
            return;  // no siblings
        }

        ParseNode r = n.firstChild;

        while (r != null) {
            if (r.syntax.nName.equals("<TPOS>")) {
                tposNode = r;

                if (tposNode.firstChild != null) {
                    tposHead = tposNode.findRightmost();
                }
            } else if (r.syntax.nName.equals("<QPOS>")) {
                qposNode = r;

                if (qposNode.firstChild != null) {
                    qposHead = qposNode.findRightmost();
                }
            } else if (r.syntax.nName.equals("<APOS>")) {
                aposNode = r;
            } else if (r.syntax.nName.equals("<NSPOS>")) {
                nsposNode = r;
            }

            if (r.syntax.nName.equals("<NPOS>")) {
                nposNode = r;
            }

            r = r.nextSibling;
        }
    }

    /**
     * Returns false when root's first child or its info is missing, or when that info is not
     * usable or is blocked. If a TPOS node with children was found, the result is true only when
     * its head starts with "some". Otherwise the result is true. tposHead is non-null in that
     * branch because findPosNodes sets it whenever tposNode has children.
     */
    public boolean isSingle() {
        ParseNode ph = root.firstChild;

        if (ph == null || ph.info == null) {
            return false;
        }

        if (ph.info.usable == false) {
            return false;
        }

        if (ph.info.blocked == true) {
            return false;
        }

        if (tposNode != null && tposNode.firstChild != null) {
            if (tposHead.startWord.surface.equalsIgnoreCase("some") == true) {
                return true;
            }

            return false;
        }

        return true;
    }

    /**
     * Ties this agreement to the slot built for it: the head node is the right node and the slot's
     * head word is the core word.
     */
    public void attach(Phrase slot, ParseNode head) {
        rightNode = head;
        coreWord = slot.headNode;
    }

    /**
     * Only node and word references are cleared. Flags such as plural and isPronoun, the counters,
     * rightNode and coreWord keep their values on a reused instance.
     */
    public void reset() {
        tposNode = null;
        tposHead = null;

        qposNode = null;
        qposHead = null;

        aposNode = null;

        nsposNode = null;
        nposNode = null;

        subjectWord = null;
        sentenceWord = null;

        root = null;
        parent = null;
    }

}
