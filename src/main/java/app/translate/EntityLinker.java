package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.Tokenizer;
import zendavia.LinkedEntry;
import zendavia.Traverser;
import zendavia.Word;
import zendavia.lexicon.names.NameParticles;
import zendavia.LfCode;

/**
 * Helpers called here without a receiver, such as nounPhraseFrom, findNounPhrase, tokenizeInto and
 * splitColonList, are not defined in this class and so come from FinnishPhraseRealizer or its
 * ancestors.
 */
public class EntityLinker extends FinnishPhraseRealizer {
    /**
     * Target of markNounPhrase, markAppositiveTitleOrNoun and markAppositiveTitle. Only setContext
     * and reset assign it, and those methods dereference it without a null check, so it must be
     * set before applyRules reaches them. It can be a different object from the flags argument of
     * applyRules.
     */
    ParseFlags pending;
    /**
     * Holds the last rule pattern text. Every method that reads it assigns it just before, so its
     * value between calls carries no meaning, and reset leaves it as it is.
     */
    private String scratch;
    /**
     * Clause whose noun phrases are judged. setContext stores it, and processChunk replaces it
     * with each chunk's outer clause, so after applyTopicResults it refers to the clause of the
     * last chunk that had children.
     */
    private Clause context;
    /**
     * Noun phrase used by isHighPlace, markAppositiveTitleOrNoun and markAppositiveTitle. Only
     * setContext and reset write it; processChunk and the taggers take a parameter of the same
     * name that shadows it and leaves it unchanged.
     */
    private Phrase chunk;
    /**
     * Lexicon and pattern matcher. applyTopicResults falls back to state.session when it is null,
     * but checkPhraseMatch and most taggers call it without any null check.
     */
    RuleMatcher ruleEngine;
    /**
     * Source of the session used by checkPattern, matchesRoleRank and tagOrganisation, and of the
     * sentence scanned by hasOtherCapitals. No method here assigns it except reset, which nulls
     * it, so it must be filled from outside before any pattern test runs.
     */
    SentenceRealizer state = null;
    /**
     * Clears every shared field except scratch, which each user assigns again before reading it.
     */
    void reset() {
        pending = null;
        context = null;
        chunk = null;
        ruleEngine = null;
        state = null;
    }
    /**
     * Must run before applyRules. checkPhraseMatch reads the clause and rule engine stored here,
     * and the marking helpers write to the flags stored as pending, while applyRules receives its
     * own phrase and flags arguments.
     */
    void setContext(Clause clause, Phrase phrase, ParseFlags flags, String text, RuleMatcher matcher) {
        context = clause;
        chunk = phrase;
        pending = flags;
        scratch = text;
        ruleEngine = matcher;
    }
    /**
     * Judges one parse node and records the result on flags or pending. The order matters: the
     * phrase match and the inner-capital test decide found, found chooses among the marked,
     * matched and fallback branches, and the bracket, acronym and al/el rules can overwrite
     * flags.text before the last step copies that text into the node's history.
     */
    void applyRules(ParseNode node, String text, Vector patterns, Phrase phrase, ParseFlags flags) {
        // checkPhraseMatch gets the stored context rather than a clause argument. As a side effect
        // it may set flags.keepPlural, mark earlier words, or detach the phrase.
        boolean found = checkPhraseMatch(context, phrase, node, flags);
        // A match sets matched on the word's flags, which processChunk later uses to choose the
        // head of a span. An acronym is marked only when the word before it ends in a full stop.
        if (found && node.startWord.flags != null) {
            if (!node.startWord.isAcronym)
                node.startWord.flags.matched = true;
            else if (node.startWord.prev != null && node.startWord.prev.surface.endsWith("."))
                node.startWord.flags.matched = true;
        }
        // This runs after matched was set, so a word found only through an inner capital sets
        // found without being marked matched. It also needs a non-null text argument.
        if (text != null && node.startWord.isStart) {
            // a capital letter inside the stem also counts as a name
            if (!node.startWord.isAcronymToken() && node.startWord.stem != null && node.startWord.stem.length() > 1
                    && !node.startWord.stem.equalsIgnoreCase("USSR") && !node.startWord.surface.equalsIgnoreCase("UFOs")
                    && !node.startWord.surface.equalsIgnoreCase("POWs") && !node.startWord.surface.equalsIgnoreCase("MPs")
                    && node.startWord.surface.indexOf("_") == -1 && node.startWord.surface.indexOf("-") == -1)
                for (int i = 1; i < node.startWord.stem.length(); ++i) {
                    // The loop starts at index 1, so only a capital after the first letter counts.
                    // For example, the stem "aBc" sets found at index 1, while "Abc" does not.
                    if (Character.isUpperCase(node.startWord.stem.charAt(i))) {
                        found = true;
                        break;
                    }
                }
        }

        // The three branches are exclusive. Words already excluded, marked or plural can only feed
        // markNounPhrase, a matched word feeds tagResult, and every other word goes to the
        // appositive and lone-place fallbacks.
        if (node.startWord.flags != null) {
            if (node.startWord.flags.excluded || node.startWord.flags.marked || node.startWord.flags.isPlural) {
                // Only noun, stem-noun, pronoun and adjective nodes, or a determiner whose
                // grandparent is <RN>, are passed on. Other tags leave pending untouched.
                boolean isImportant = false;
                if (node.syntax.nName.equals("<*N>") || node.syntax.nName.equals("<*NS>") || node.syntax.nName.equals("<*PRO>")
                        || node.syntax.nName.equals("<*ADJ>"))
                    isImportant = true;
                if (node.syntax.nName.equals("<*D>")) {
                    // The determiner must have a grandparent, because treeParent.treeParent is
                    // read without a check.
                    if (node.treeParent.treeParent.syntax.nName.equals("<RN>"))
                        isImportant = true;
                }
                if (isImportant)
                    markNounPhrase(node);
            } else if (found) {
                // tagResult writes to the flags argument, whereas markNounPhrase above writes to
                // pending.
                tagResult(node, flags, phrase);
            } else {
                // This may fill pending and mark the word. The lone-place test below still runs
                // afterwards and writes to the flags argument.
                markAppositiveTitleOrNoun(node);
                // Lone place test: an isStart <*N> with no underscore, whose neighbours on both
                // sides are words that are not isStart but can start. If isPlaceCandidate accepts
                // it, its surface becomes the text.
                if (node.startWord.isStart && node.syntax.nName.equals("<*N>") && node.startWord.surface.indexOf("_") == -1
                        && node.startWord.prev != null && !node.startWord.prev.isStart && node.startWord.prev.canStart) {
                    if (!node.startWord.next.isStart) {
                        if (node.startWord.next.canStart) {
                            if (isPlaceCandidate(node, phrase)) {
                                // Only text and allowTagging are set here, so keepNode keeps
                                // whatever value it had.
                                flags.text = node.startWord.surface;
                                flags.allowTagging = true;
                            }
                        }
                    }
                }
            }
        }
        // An acronym standing alone in brackets, such as "(ABC)", keeps its surface as text and
        // gives up its node.
        if (node.startWord.prev != null && node.startWord.prev.surface.equals("(")) {
            if (node.startWord.next.surface.equals(")")) {
                if (node.startWord.isAcronymToken()) {
                    flags.keepNode = false;
                    flags.text = node.startWord.surface;
                }
            }
        }
        // For acronym tokens, a two-character text set by an earlier step clears tokenIndex to -1.
        // A numeric acronym with positive rank takes its own surface as text and also gets
        // tokenIndex -1.
        if (node.startWord.isAcronymToken()) {
            if (flags.text != null && flags.text.length() == 2)
                flags.tokenIndex = -1;
            // The numeric case overwrites any text chosen earlier in this method.
            if (node.startWord.isNumeric && node.startWord.rank > 0) {
                flags.text = node.startWord.surface;
                flags.tokenIndex = -1;
            }
        }
        // A linked isStart word after a linked, non-isStart "al" or "el", as in "al Xyz", keeps
        // its own surface as text.
        if (node.startWord.isStart && node.startWord.isLinked && node.startWord.prev != null) {
            if (node.startWord.prev.isLinked && !node.startWord.prev.isStart
                    && (node.startWord.prev.surface.equals("al") || node.startWord.prev.surface.equals("el")))
                flags.text = node.startWord.surface;
        }
        // This step runs last so that it sees the final flags.text. The history's wordForm is
        // filled only while it is still null and only when the text is exactly the word's surface;
        // that also marks the history as primary.
        if (flags.allowTagging && flags.text != null && node.history != null && node.history.wordForm == null) {
            if (flags.text.equals(node.startWord.surface)) {
                node.history.wordForm = flags.text;
                node.history.isPrimary = true;
            }
        }
    }
    /**
     * Accepts only nodes whose history code is NOUN_SUBSTANCE and which are not "Earth" or its
     * plural. The noun phrase from nounPhraseFrom can then refuse only when its head is a
     * different word with NOUN_ARTIFACT history; a missing phrase, a head without history, or a
     * head on the same word all accept.
     */
    private boolean isPlaceCandidate(ParseNode node, Phrase phrase) {
        if (node.history == null) return false;
        if (node.history.code == LfCode.NOUN_SUBSTANCE) {
            Word word = node.startWord;
            if (Word.matchesWordOrPlural(node.startWord, "Earth")) return false;
            SubjectAgreement agr = nounPhraseFrom(phrase);
            if (agr == null) return true;
            if (agr.parent.startWord == node.startWord) return true;
            if (agr.parent.history == null) return true;
            if (agr.parent.history.code == LfCode.NOUN_ARTIFACT) return false;
            return true;
        }
        return false;
    }
    /**
     * Applies the same text and keepNode rules as tagResult, but to pending instead of a flags
     * argument. In the flag06 case it sets lowered and keepPlural rather than dropping the node.
     */
    private void markNounPhrase(ParseNode node) {
        pending.text = node.startWord.surface;
        // A <*NS> node with a stem uses the stem as text and returns before keepNode or flag06 are
        // looked at.
        if (node.syntax.nName.equals("<*NS>") && node.startWord.stem != null) {
            pending.text = node.startWord.stem;
            pending.allowTagging = true;
            return;
        }
        // Nodes under <NVAR> keep their node; every other parent clears keepNode.
        if (node.treeParent.syntax.nName.equals("<NVAR>")) {
        } else {
            pending.keepNode = false;
        }
        // lowered and keepPlural are set together for flag06 nodes. keepPlural is the same field
        // that tagResult checks before dropping a plural node.
        if (node.info != null && node.info.flag06) {
            pending.lowered = true;
            pending.keepPlural = true;
        }
        pending.allowTagging = true;
    }
    /**
     * Returns true when node reads as part of a proper name inside the noun phrase. The rule
     * groups are tried in order and the first decisive one wins, so moving a group changes which
     * rule a word meets first. rejected is never assigned after its declaration, so every "return
     * rejected" returns false. Some groups also change state: the Times rule and the high-place
     * rule mark earlier words, and the <PN> rule detaches the phrase and clears keepNode on
     * another noun phrase.
     */
    private boolean checkPhraseMatch(Clause clause, Phrase phrase, ParseNode node, ParseFlags flags) {
        // A locked word is refused before any rule or side effect.
        if (node.startWord.isLocked)
            return false;
        boolean rejected = false;
        SubjectAgreement agr = null;
        // agr is read before the guards so that later rules can use it. The guards below then
        // ensure the phrase is an NP, so from there on agr is whatever the NP's detail holds.
        if (phrase != null && phrase.category.equals("NP")) {
            agr = (SubjectAgreement) phrase.detail;
        }
        // Only an isStart word inside an NP of a known clause can be a name part; each of these
        // guards returns false.
        if (!node.startWord.isStart) return rejected;
        if (clause == null) return rejected;
        if (phrase == null) return rejected;
        if (!phrase.category.equals("NP")) return rejected;
        // "Times" counts unless isPlaceContext finds a place word in the subject. Setting
        // keepPlural stops tagResult from dropping the node because of its plural flag.
        if (node.startWord.surface.equalsIgnoreCase("Times") && !isPlaceContext(node, agr)) {
            markPrecedingEntities(node, agr);
            flags.keepPlural = true;
            return true;
        }
        // Under <NQ>, a noun followed by an isStart word is a name part, except the pair "Formula
        // One"; an animal noun under <NQ> always counts.
        if (node.syntax.nName.equals("<*N>") && node.treeParent.syntax.nName.equals("<NQ>")) {
            if (node.startWord.next.isStart) {
                if (!(node.startWord.surface.equalsIgnoreCase("Formula") && node.startWord.next.surface.equalsIgnoreCase("One")))
                    return true;
            }
            if (node.history != null && node.history.code == LfCode.NOUN_ANIMAL)
                return true;
        }
        // Mirror of the rule above for <*Q> nodes with an <NQ> ancestor: the word before must be
        // isStart, again sparing "Formula One".
        if (node.syntax.nName.equals("<*Q>") && node.findParentByName("<NQ>") != null && node.startWord.prev != null) {
            if (node.startWord.prev.isStart) {
                if (!(node.startWord.prev.surface.equalsIgnoreCase("Formula") && node.startWord.surface.equalsIgnoreCase("One")))
                    return true;
            }
        }
        // Inside <NNN>, a name particle just before the word counts. A name particle just after
        // the word counts when the word is not ruled out for 18, or when TagRules reports it as a
        // noun head.
        if (node.treeParent.syntax.nName.equals("<NNN>")) {
            if (node.startWord.prev != null && NameParticles.isNameParticle(node.startWord.prev.surface))
                return true;
            if (NameParticles.isNameParticle(node.startWord.next.surface)) {
                if (!node.startWord.isRuledOut(18) || TagRules.isNounHead(node.startWord)) {
                    return true;
                }
            }
        }
        // For clauses of type "nvsa", the head of agr must be an isStart <*N> or <*VING> that is
        // not a location noun and not "PM", that starts the subject, and that is not followed by a
        // preposition. This branch reads agr without a null check.
        if (clause.clauseType.equals("nvsa")) {
            if (agr.parent != null && agr.parent.startWord.isStart && (agr.parent.syntax.nName.equals("<*N>") || agr.parent.syntax.nName.equals("<*VING>")))
                if (agr.parent.history == null || agr.parent.history.code != LfCode.NOUN_LOCATION)
                    if (!agr.parent.startWord.surface.equals("PM"))
                    if (agr.parent.startWord == agr.root.treeParent.startWord)
                        if (agr.parent.startWord.next.getPrepFeature() == null)
                            return true;
        } else if (clause.clauseType.equals("vnsa")) {
            // For clauses of type "vnsa", a word not ruled out for 15 or 18 counts when the phrase
            // has no agreement data, or when both qposNode and tposNode are empty.
            if (!node.startWord.isRuledOut(15)) {
                if ((!node.startWord.isRuledOut(18))) {
                    if (agr == null
                            || ((agr.qposNode == null || agr.qposNode.firstChild == null)
                            && (agr.tposNode == null || agr.tposNode.firstChild == null))) {
                        return true;
                    }
                }
            }
        }
        // "Bank" is refused from here on. Underscore compounds ruled out for 14 or 18 are also
        // refused.
        if (node.startWord.surface.equals("Bank")) return rejected;
        if (node.startWord.surface.indexOf("_") != -1) {
            if (node.startWord.isRuledOut(14) || node.startWord.isRuledOut(18))
                return rejected;
        }
        // A word ruled out for 18 is refused when the word after it is excluded.
        if (node.startWord.isRuledOut(18) && node.startWord.next.flags != null) {
            if (node.startWord.next.flags.excluded)
                return rejected;
        }
        // The rules in this block need the head of agr.
        if (agr != null && agr.parent != null) {
            // An adjective before a head that is not isStart is refused.
            if (!agr.parent.startWord.isStart && node.syntax.nName.equals("<*ADJ>"))
                return rejected;
            if (agr.parent.startWord.next != null) {
                // A person head followed by "of" refuses the word.
                if (agr.parent.startWord.next.surface.equalsIgnoreCase("of") && agr.parent.history != null && agr.parent.history.code == LfCode.NOUN_PERSON)
                    return rejected;
            }
            // agr1 is the noun phrase of the whole clause, separate from agr for this phrase;
            // several later rules read its head.
            SubjectAgreement agr1 = findNounPhrase(clause);
            // Outside short sentences: if the clause head was matched and a <PN> ancestor starts
            // with an isStart word placed right before the subject, the word is a name part.
            if (!ruleEngine.grammar.isShortSentence()) {
                if (agr1 != null && agr1.parent != null && agr1.parent.startWord.flags != null) {
                    if (agr1.parent.startWord.flags.matched) {
                        ParseNode personNode = node.findParentByName("<PN>");
                        // personNode must start on exactly the word before the subject root's
                        // parent.
                        if (personNode != null && personNode.startWord.isStart && agr.root.treeParent.startWord.prev == personNode.startWord) {
                            // When that word is "of" and the head has history, the phrase loses
                            // its parent link, agr1.personCount is reset to 0, and every child of
                            // the NP found by findNextByType from position -1 is told not to keep
                            // its node.
                            if (personNode.startWord.surface.equalsIgnoreCase("of")) {
                                if (agr.parent.history != null) {
                                    phrase.parent = null;
                                    Phrase nextPhrase = Clause.findNextByType(-1, clause.phrases, "NP");
                                    if (agr1 != null) {
                                        agr1.personCount = 0;
                                    }
                                    if (nextPhrase != null && nextPhrase.children != null) {
                                        for (int i = 0; i < nextPhrase.children.size(); ++i) {
                                            ((ParseFlags) nextPhrase.children.elementAt(i)).keepNode = false;
                                        }
                                    }
                                }
                            }
                            // Whether or not the "of" case applied, the nearest "P" phrase before
                            // this one takes its head's surface as text if it has no text yet.
                            Phrase contentPhrase = Clause.findPrevByType(phrase.index, clause.phrases, "P");
                            if (contentPhrase != null && contentPhrase.text == null) {
                                contentPhrase.text = contentPhrase.headNode.surface;
                            }
                            return true;
                        }
                    }
                }
            }
            // A location noun accepted by isUnmarkedPlace returns false at once.
            if (node.history != null && node.history.code == LfCode.NOUN_LOCATION) {
                if (isUnmarkedPlace(node, agr))
                    return false;
            }
            // Adjectives: nationality adjectives are refused. An acronym adjective outside short
            // sentences, other than "US", counts unless the head is a time noun.
            if (node.syntax.nName.equals("<*ADJ>")) {
                if (ruleEngine.isNationalityNode(node))
                    return rejected;
                if (node.startWord.isAcronymToken()) {
                    if (!ruleEngine.grammar.isShortSentence()) {
                        if (!node.startWord.surface.equals("US")) {
                            if (agr.parent == null || agr.parent.history == null || agr.parent.history.code != LfCode.NOUN_TIME) {
                                return true;
                            }
                        }
                    }
                }
            }
            // Applies only when no qposNode, tposNode or aposNode slot holds lower-case words
            // (qposNode may also be "the"). The node must not be category 17 or tagged #if-lang.
            if (agr.parent.syntax.nName.equals("<*N>") && ((agr.qposNode == null
                    || agr.qposNode.firstChild == null
                    || agr.qposNode.startWord.isStart
                    || agr.qposNode.startWord.surface.equals("the")))
                    && (agr.tposNode == null || agr.tposNode.firstChild == null || agr.tposNode.startWord.isStart)
                    && (agr.aposNode == null || agr.aposNode.firstChild == null || agr.aposNode.startWord.isStart)
                    && (node.history == null || node.history.code != LfCode.NOUN_OBJECT)) {
                // An #if-lang tag in the node's domain code skips both pattern tests below.
                if (node.history == null || node.history.domainCode == null || node.history.domainCode.indexOf("#if-lang") == -1) {
                    // When the clause has a "like" or "such_as" phrase and a possessor matches,
                    // that decides the result: false when the possessor also matches the species
                    // pattern, true otherwise.
                    if (ruleEngine.checker.hasPnWith(clause, "like") || ruleEngine.checker.hasPnWith(clause, "such_as")) {
                        Vector motherTongue = new Vector();
                        // scratch is assigned and then tokenized into the vector that
                        // matchPossessor receives as its pattern list.
                        scratch = "#n+pnx:*:";
                        tokenizeInto(scratch, motherTongue);
                        if (ruleEngine.matchPossessor(clause, phrase, "", motherTongue, 0, "n+pnx")) {
                            Vector naturalSpecies = new Vector();
                            scratch = "#n+pnx:[:species:LF.n_5:]:";
                            tokenizeInto(scratch, naturalSpecies);
                            if (ruleEngine.matchPossessor(clause, phrase, "", naturalSpecies, 0, "n+pnx")) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                    // Without such a phrase, or when no possessor matched, an include-verb object
                    // pattern can still make the word a name part.
                    Vector patterns = new Vector();
                    scratch = "#n+v+npx:[:vp/include:*:]:";
                    tokenizeInto(scratch, patterns);
                    if (ruleEngine.matchObjectPattern(node, clause, phrase, patterns, 0, "npx")) {
                        return true;
                    }
                }
            }
            // For a <*N> head that isCopulaSubject reports as the subject of a be-clause, the
            // class of the predicate noun decides.
            if (agr.parent.syntax.nName.equals("<*N>")) {
                if (ruleEngine.isCopulaSubject(agr.parent, clause)) {
                    Vector patterns = new Vector();
                    tokenizeInto("#n+be+npx:*:", patterns);
                    if (ruleEngine.matchObjectPattern(agr.parent, clause, phrase, patterns, 0, "npx")) {
                        Vector patterns1 = new Vector();
                        // Predicates in the book or film list refuse the word.
                        tokenizeInto("#n+be+npx:[:book:film:]:", patterns1);
                        if (ruleEngine.matchObjectPattern(agr.parent, clause, phrase, patterns1, 0, "npx")) {
                            return false;
                        }
                        Vector patterns2 = new Vector();
                        // For LF.n_10 predicates the result is true only when agr1 has a head
                        // ruled out for 6, or when the predicate is song, ditty or show; otherwise
                        // it is false.
                        tokenizeInto("#n+be+npx:[:LF.n_10:]:", patterns2);
                        if (ruleEngine.matchObjectPattern(agr.parent, clause, phrase, patterns2, 0, "npx")) {
                            if (agr1 == null || agr1.parent == null) {
                            } else {
                                if (agr1.parent.startWord.isRuledOut(6)) {
                                    return true;
                                }
                                Vector patterns3 = new Vector();
                                tokenizeInto("#n+be+npx:[:song:ditty:show:]:", patterns3);
                                if (ruleEngine.matchObjectPattern(agr.parent, clause, phrase, patterns3, 0, "npx")) {
                                    return true;
                                }
                            }
                            return false;
                        }
                        // An object-class node is refused unless agr1's head is ruled out for 18.
                        // This path reads agr1.parent without a check, so it needs agr1 and its
                        // head.
                        if (node.history != null && node.history.code == LfCode.NOUN_OBJECT) {
                            boolean place = true;
                            if (agr1.parent.startWord.isRuledOut(18)) place = false;
                            if (place) return false;
                        }
                        // name starts true. A filled qposNode clears it unless agr1's head is
                        // ruled out for 4, and a possessive time node clears it too.
                        boolean name = true;
                        if (agr.qposNode != null && agr.qposNode.firstChild != null) {
                            name = false;
                            if (agr1.parent.startWord.isRuledOut(4)) name = true;
                        }
                        if (node.history != null && node.history.code == LfCode.NOUN_TIME && node.info != null && node.info.possessive)
                            name = false;
                        if (name) {
                            return true;
                        }
                    }
                }
            }
        }
        // Under <NVAR>, a preceding name particle other than "m" makes the word count, provided it
        // has features or does not end in "s".
        if (node.treeParent.syntax.nName.equals("<NVAR>") && node.startWord.prev != null) {
            if (NameParticles.isNameParticle(node.startWord.prev.surface)
                    && !node.startWord.prev.surface.equals("m")) {
                if (node.startWord.features != null || !node.startWord.surface.toLowerCase().endsWith("s"))
                    return true;
            }
            // adj holds when the previous word is isStart and nposNode is filled. agr is read here
            // without a null check.
            boolean adj = false;
            if (node.startWord.prev.isStart && agr.nposNode != null && agr.nposNode.firstChild != null)
                adj = true;
            if (adj) {
                if (node.info == null || !node.info.flag06) {
                    if (!node.startWord.isAcronymToken()) {
                        if (node.startWord.prev.getNounFeature() != null) {
                            // The previous noun word must have no indirect feature, and the node's
                            // history must not be artifact, group, object, time or communication.
                            if (node.startWord.prev.indirectFeature == null
                                    && (node.history == null || node.history.code != LfCode.NOUN_ARTIFACT && node.history.code != LfCode.NOUN_GROUP
                                    && node.history.code != LfCode.NOUN_OBJECT && node.history.code != LfCode.NOUN_TIME)
                                    && (node.history == null || node.history.code != LfCode.NOUN_COMMUNICATION && node.history.code != LfCode.NOUN_COMMUNICATION
                                    && node.history.code != LfCode.NOUN_COMMUNICATION)) {
                                return true;
                            }
                            // Outside short sentences, attribute nouns other than "Command" count
                            // when not followed by "of", or when the word after "of" is isStart.
                            if (node.history != null && !ruleEngine.grammar.isShortSentence() && node.history.code == LfCode.NOUN_ATTRIBUTE) {
                                if (!node.startWord.surface.equalsIgnoreCase("Command")) {
                                    if (!node.startWord.next.surface.equalsIgnoreCase("of")) {
                                        return true;
                                    }
                                    if (node.startWord.next.next.isStart) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // "Wits" as a flag06 cognition noun under <NNN> counts.
        if (node.startWord.isStart) {
            if (node.treeParent.syntax.nName.equals("<NNN>") && node.info != null && node.info.flag06) {
                if (node.history != null && node.history.code == LfCode.NOUN_COGNITION && node.startWord.surface.equalsIgnoreCase("Wits")) {
                    return true;
                }
            }
        }
        // The lookahead rules below apply to <NNN> words followed by a word that is not isStart.
        if (node.treeParent.syntax.nName.equals("<NNN>") && !node.startWord.next.isStart) {
            // A word before "and" counts when the head is an object noun.
            if (node.startWord.next.surface.equalsIgnoreCase("and") && agr.parent != null && agr.parent.history != null
                    && agr.parent.history.code == LfCode.NOUN_OBJECT) {
                return true;
            }
            boolean player = false;
            Word source = node.startWord.next;
            // Before "fan" or "fans", a word with history other than "Who" counts unless it is in
            // the t_sport class.
            if (Word.matchesWordOrPlural(node.startWord.next, "fan")) {
                if (node.history != null && !node.startWord.surface.equalsIgnoreCase("Who")) {
                    if (!ruleEngine.matchLexiconClass(node.startWord, node.history, "t_sport")) {
                        return true;
                    }
                }
            }
            // An animal noun whose next word starts the node two siblings on counts when that next
            // word is in t_sport, except "Argentine".
            if (node.nextSibling != null && node.nextSibling.nextSibling != null && node.nextSibling.nextSibling.history != null) {
                if (node.startWord.next == node.nextSibling.nextSibling.startWord && node.history != null && node.history.code == LfCode.NOUN_ANIMAL) {
                    if (!node.startWord.surface.equalsIgnoreCase("Argentine")) {
                        if (ruleEngine.matchLexiconClass(node.startWord.next, node.nextSibling.nextSibling.history, "t_sport")) {
                            return true;
                        }
                    }
                }
            }
            // player is set when the word's noun entry in objectFeature is flag06 and not
            // singular, and the next word is ruled out for 18 and is not dealer, minister or
            // suspect.
            LinkedEntry nounEntry = Word.findFeature(node.startWord.objectFeature, "N");
            if (nounEntry != null && nounEntry.flag06 && !nounEntry.singular) {
                if (node.startWord.next.isRuledOut(18)) {
                    if (!node.startWord.next.surface.equalsIgnoreCase("dealer")) {
                        if (!node.startWord.next.surface.equalsIgnoreCase("minister")) {
                            if (!node.startWord.next.surface.equalsIgnoreCase("suspect")) {
                                player = true;
                            }
                        }
                    }
                }
            }
            // With player set, a word that is not a person noun, or that has no adjective feature,
            // counts when a singular noun follows and that noun is either the head with person
            // history or the next sibling with person history.
            if (player) {
                if (node.history == null || node.history.code != LfCode.NOUN_PERSON || (node.startWord.getAdjFeature() == null
                        && Word.findFeature(node.startWord.indirectFeature, "ADJ") == null)) {
                    LinkedEntry nounFeature = node.startWord.next.getNounFeature();
                    if (nounFeature != null) {
                        if (nounFeature.singular) {
                            if (node.nextSibling == null) {
                                if (agr.parent != null && node.startWord.next == agr.parent.startWord && agr.parent.history != null) {
                                    if (agr.parent.history.code == LfCode.NOUN_PERSON) {
                                        return true;
                                    }
                                }
                            } else if (node.nextSibling.history != null) {
                                if (node.nextSibling.history.code == LfCode.NOUN_PERSON) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } else {
                // Without player, a word with a number-spec feature is refused. Otherwise, for a
                // head that is not isStart, the high-place test can mark earlier words and return
                // true.
                if (node.startWord.getNumberSpecFeature() != null)
                    return false;
                if (agr.parent != null && !agr.parent.startWord.isStart) {
                    // doIt is cleared at sentence start, when the mirror word starts its sentence,
                    // and before "award" or "awards".
                    boolean doIt = true;
                    if (node.startWord.prev == null) doIt = false;
                    if (node.startWord.mirror != null && node.startWord.mirror.prev == null) doIt = false;
                    if (node.startWord.next.surface.equalsIgnoreCase("award") || node.startWord.next.surface.equalsIgnoreCase("awards"))
                        doIt = false;
                    // isHighPlace reads node.history.code unguarded, so the history check comes
                    // first in this chain.
                    if (doIt) if (node.history != null) if (isHighPlace(node, agr))
                        if (!isPlaceContext(node, agr)) {
                            markPrecedingEntities(node, agr);
                            return true;
                        }
                }
            }
        }
        if (agr.parent != null && !agr.parent.startWord.isStart) {
        }
        // Further <NNN> rules. A following isStart time word makes the word count, unless the node
        // is a person or phenomenon noun, or the tposHead directly after it is a group or person
        // noun.
        if (node.treeParent.syntax.nName.equals("<NNN>")) {
            if (node.startWord.next.isStart) {
                if (node.startWord.next.getTimeFeature() != null) {
                    boolean timeFlag = true;
                    if (node.history != null && (node.history.code == LfCode.NOUN_PERSON || node.history.code == LfCode.NOUN_PHENOMENON)) {
                        timeFlag = false;
                    } else if (agr.tposHead != null) {
                        if (agr.tposHead.startWord.prev == node.startWord && agr.tposHead.history != null) {
                            if (agr.tposHead.history.code == LfCode.NOUN_GROUP || agr.tposHead.history.code == LfCode.NOUN_PERSON)
                                timeFlag = false;
                        }
                    }
                    if (timeFlag) return true;
                }
            }
            // doTag is set for a history-less word inside a multi-word parent and after an isStart
            // word. The checks that follow on the word two siblings back can still return false
            // for an adjective, a group, a country or city location, West_Bank, or the object
            // Pacific.
            boolean doTag = false;
            if (node.prevSibling != null && node.treeParent.startWord != node.startWord && node.startWord.prev.isStart)
                if (node.history == null) {
                    doTag = true;
                    if (node.prevSibling != null && node.prevSibling.prevSibling != null) {
                        if (node.prevSibling.prevSibling.history != null) {
                            if (node.prevSibling.prevSibling.startWord.getAdjFeature() != null)
                                return false;
                            if (node.prevSibling.prevSibling.history.code == LfCode.NOUN_GROUP)
                                return false;
                            if (node.prevSibling.prevSibling.history.code == LfCode.NOUN_LOCATION) {
                                if (ruleEngine.matchLexiconClass(node.prevSibling.prevSibling.startWord, node.prevSibling.prevSibling.history, "t_country"))
                                    return false;
                                if (ruleEngine.matchLexiconClass(node.prevSibling.prevSibling.startWord, node.prevSibling.prevSibling.history, "t_city"))
                                    return false;
                                if (node.prevSibling.prevSibling.startWord.surface.equalsIgnoreCase("West_Bank"))
                                    return false;
                            }
                            if (node.prevSibling.prevSibling.history.code == LfCode.NOUN_OBJECT)
                                if (node.prevSibling.prevSibling.startWord.surface.equalsIgnoreCase("Pacific"))
                                    return false;
                        }
                    }
                }
            // "&" returns false here even when doTag is set.
            if (node.startWord.surface.equals("&")) return false;
            if (doTag) return true;
        }
        // All rules below need an isStart head.
        if (agr.parent != null && !agr.parent.startWord.isStart) return rejected;
        if (node.treeParent.syntax.nName.equals("<NNN>")) {
            // The last <NNN> rules need an isStart next word and an nposNode that starts on the
            // subject root's parent.
            if (node.startWord.next.isStart && agr != null && agr.parent != null) {
                if (agr.nposNode != null && agr.nposNode.firstChild != null)
                    if (agr.nposNode.startWord == agr.root.treeParent.startWord) {
                        // Adjectives count when the next word has no indirect feature and they are
                        // not ruled out for 18.
                        if (node.startWord.getAdjFeature() != null) {
                            if (node.startWord.next.indirectFeature == null) {
                                if (!node.startWord.isRuledOut(18)) {
                                    return true;
                                }
                            }
                        } else if (node.startWord.getNumberSpecFeature() == null) {
                            // Object nouns count before a word without indirect feature, unless
                            // they are "Lake". Person nouns count when the head is an object noun
                            // or the pair is "Doctor Who".
                            if (node.history != null && (node.history.code == LfCode.NOUN_OBJECT || node.history.code == LfCode.NOUN_PERSON || node.history.code == LfCode.NOUN_PHENOMENON)) {
                                if (node.history.code == LfCode.NOUN_OBJECT) {
                                    if (node.startWord.next.indirectFeature == null && !node.startWord.surface.equalsIgnoreCase("Lake")) {
                                        return true;
                                    }
                                }
                                if (node.history.code == LfCode.NOUN_PERSON) {
                                    if (node.startWord.next.indirectFeature == null && node.info != null && node.info.flag06
                                            && node.startWord.hasWordAfterScan(4, "and", true)) {
                                    }
                                    if (agr.parent != null) {
                                        if (agr.parent.history != null && agr.parent.history.code == LfCode.NOUN_OBJECT)
                                            return true;
                                        if (node.startWord.surface.equalsIgnoreCase("Doctor") && node.startWord.next.surface.equalsIgnoreCase("Who"))
                                            return true;
                                    }
                                }
                            } else if (node.startWord.surface.equalsIgnoreCase("Earth")) {
                            } else {
                                // Other nouns: if every feature label of the next word is "18",
                                // that word must be the head, the head must not be flag06, and the
                                // word must not end in "r". A next word without indirect features
                                // lets any word with features count.
                                if (node.startWord.next.indirectFeature != null) {
                                    if (allFeaturesEqual(node.startWord.next, "18")) {
                                        boolean test = true;
                                        if (node.startWord.next != agr.parent.startWord)
                                            test = false;
                                        if (agr.parent.info != null && agr.parent.info.flag06)
                                            test = false;
                                        if (test)
                                            if (!node.startWord.next.surface.toLowerCase().endsWith("r"))
                                                return true;
                                    }
                                } else {
                                    if (node.startWord.features != null) return true;
                                }
                                // A word ending in a full stop counts whichever arm above ran.
                                if (node.startWord.surface.endsWith(".")) return true;
                            }
                        }
                    }
            }
        }
        // No rule matched, so the word is not a name part.
        return rejected;
    }
    /**
     * True when a location noun should not be a name part; checkPhraseMatch then returns false.
     * The checks run in order, so a preceding name particle returns false before any of the word
     * lists is consulted.
     */
    private boolean isUnmarkedPlace(ParseNode node, SubjectAgreement agr) {
        if (node.startWord.prev != null && NameParticles.isNameParticle(node.startWord.prev.surface))
            return false;
        if (node.treeParent.syntax.nName.equals("<NVAR>")) {
        } else {
            // Outside <NVAR>, a flag06 person head settles the case as true. The head's info is
            // read without a check.
            if (agr.parent != null && agr.parent.history != null && agr.parent.history.code == LfCode.NOUN_PERSON) {
                if (agr.parent.info.flag06) {
                    return true;
                }
            }
        }
        // "Square", or a word after "&" or "Bayern", is treated as unmarked.
        if (node.startWord.surface.equalsIgnoreCase("Square"))
            return true;
        if (node.startWord.prev != null) {
            if (node.startWord.prev.surface.equals("&"))
                return true;
            if (node.startWord.prev.surface.equalsIgnoreCase("Bayern"))
                return true;
            // A city word is unmarked only when the previous word has no indirect feature.
            if (node.startWord.prev.indirectFeature == null) {
                if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_city")) return true;
            }
            if (node.startWord.surface.equalsIgnoreCase("Congo") && node.startWord.prev.surface.equals("DR"))
                return true;
            // After an acronym, country names stay name parts and every other place is unmarked.
            if (node.startWord.prev.isAcronymToken()) {
                if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_country"))
                    return false;
                else
                    return true;
            }
        }
        // Otherwise, a location without flag06 is unmarked when its head starts the subject or the
        // previous word is not isStart.
        if (agr != null) {
            // This local state shadows the field of the same name and only holds the result of
            // this test.
            boolean state = false;
            if (agr.root.treeParent.startWord == agr.parent.startWord)
                state = true;
            else if (node.startWord.prev != null && !node.startWord.prev.isStart)
                state = true;
            if (state) {
                if (node.info == null || !node.info.flag06) return true;
            }
        }
        return false;
    }
    /**
     * Requires node.history to be non-null. A fixed set of history codes accepts at once, while
     * NOUN_GROUP and other codes fall through to isPlaceReading, which receives the chunk field
     * rather than a caller's phrase.
     */
    private boolean isHighPlace(ParseNode node, SubjectAgreement agr) {
        if (isNonPersonName(node.startWord)) return false;
        if (node.history.code == LfCode.NOUN_ATTRIBUTE) return true;
        // Animal nouns count only when they are not ruled out for their own code and follow a word
        // other than "Tamil".
        if (node.history.code == LfCode.NOUN_ANIMAL && !node.startWord.isRuledOut(node.history.code)
                && node.startWord.prev != null && !node.startWord.prev.surface.equalsIgnoreCase("Tamil"))
            return true;
        if (node.history.code == LfCode.NOUN_SHAPE) return true;
        if (node.history.code == LfCode.NOUN_FOOD) return true;
        if (node.history.code == LfCode.NOUN_ARTIFACT) return true;
        if (node.history.code == LfCode.NOUN_COGNITION) return true;
        if (node.history.code == LfCode.NOUN_GROUP) {
        }
        if (node.history.code == LfCode.NOUN_POSSESSION) return true;
        if (node.history.code == LfCode.NOUN_STATE) return true;
        if (isPlaceReading(node, chunk, agr)) return true;
        return false;
    }
    /**
     * Each check here can only return false, apart from derived person and group readings with
     * negative score, which return true early; anything left returns true. A node without info is
     * refused first.
     */
    private boolean isPlaceReading(ParseNode node, Phrase phrase, SubjectAgreement agr) {
        if (node.info == null) return false;
        if (node.history != null) {
            if (node.history.code == LfCode.NOUN_TIME)
                return false;
            // A derived person reading with negative score returns true when the word has no
            // adjective feature or does not start its parent. Any other person noun must pass
            // every title, role and nationality test below, or it returns false.
            if (node.history.code == LfCode.NOUN_PERSON) {
                if (node.history.derived && node.history.score < 0) {
                    if (node.startWord.getAdjFeature() == null || node.treeParent.startWord != node.startWord) {
                        return true;
                    }
                }
                if (false) {
                } else {
                    if (!isTitleCandidate(node, context, phrase)) return false;
                    if (!isPoliticalRole(node)) return false;
                    if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_advocator"))
                        return false;
                    if (node.startWord.surface.equalsIgnoreCase("Sikh"))
                        return false;
                    if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_nat"))
                        return false;
                    if (node.prevSibling != null && node.prevSibling != null) {
                    }
                    if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_caucasian"))
                        return false;
                    if (node.startWord.surface.equalsIgnoreCase("Serb") || node.startWord.surface.equalsIgnoreCase("Serbs")
                            || node.startWord.surface.equalsIgnoreCase("Croat") || node.startWord.surface.equalsIgnoreCase("Croats"))
                        return false;
                    if (node.startWord.surface.equalsIgnoreCase("Inca"))
                        return false;
                    // A person noun whose next word cannot start is refused. One that passes every
                    // test goes on to the general checks.
                    if (!node.startWord.next.canStart)
                        return false;
                }
            }
            // Words with a mirror and acronyms are refused whatever their history.
            if (node.startWord.mirror != null) return false;
            if (node.startWord.isAcronym) return false;
            if (node.history.code == LfCode.NOUN_RELATION) {
                return false;
            }
            if (node.startWord.surface.equalsIgnoreCase("Argentine") || node.startWord.surface.equalsIgnoreCase("Petersburg"))
                return false;
            if (node.startWord.surface.equalsIgnoreCase("Olympics")) return false;
            if (node.startWord.surface.equalsIgnoreCase("Holocaust") || node.startWord.surface.equalsIgnoreCase("War"))
                return false;
            if (node.startWord.prev != null) {
                if (node.startWord.surface.equalsIgnoreCase("Tiger") && node.startWord.prev.surface.equalsIgnoreCase("Tamil"))
                    return false;
            }
            // Phenomenon nouns at sentence start are refused.
            if (node.history.code == LfCode.NOUN_PHENOMENON) if (node.startWord.prev == null) return false;
            if (node.history.code == LfCode.NOUN_OBJECT) {
                if (node.startWord.surface.equalsIgnoreCase("Pacific") || node.startWord.surface.equalsIgnoreCase("Atlantic"))
                    return false;
                // Lake, Coast, Valley and Island are refused unless nposNode starts on this word.
                if (agr.nposNode == null || agr.nposNode.startWord != node.startWord) {
                    if (node.startWord.surface.equalsIgnoreCase("Lake") || node.startWord.surface.equalsIgnoreCase("Coast")
                            || node.startWord.surface.equalsIgnoreCase("Valley") || node.startWord.surface.equalsIgnoreCase("Island"))
                        return false;
                }
                // A history word form that shares its first two characters with the surface is
                // refused; both must be longer than two characters. For example, surface "Abcd"
                // with word form "Abxy" match on "Ab" and return false.
                if (node.history.wordForm != null && node.startWord.surface.length() > 2 && node.history.wordForm.length() > 2) {
                    if (node.startWord.surface.substring(0, 2).equals(node.history.wordForm.substring(0, 2)))
                        return false;
                }
                // Objects in the t_space class are refused after a word other than Live or Living,
                // except "Sun" under a communication head.
                if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_space")) {
                    if (node.startWord.prev != null) {
                        if (!node.startWord.prev.surface.equalsIgnoreCase("Live") && !node.startWord.prev.surface.equalsIgnoreCase("Living"))
                            if (!node.startWord.surface.equalsIgnoreCase("Sun") || agr.parent.history == null || agr.parent.history.code != LfCode.NOUN_COMMUNICATION)
                                return false;
                    }
                }
            }
            // Group nouns return here: true only for a derived reading with negative score.
            if (node.history.code == LfCode.NOUN_GROUP) {
                if (node.history.derived && node.history.score < 0) {
                    return true;
                }
                return false;
            }
            if (node.startWord.surface.equalsIgnoreCase("Vatican")) return false;
            if (node.history.code == LfCode.NOUN_ARTIFACT) {
                if (node.startWord.isRuledOut(14)) return false;
            }
            // Communication nouns are refused when they are adjectival, one letter long, "TV",
            // under a head whose word form is "sopimus", a language, or in the listed word set.
            if (node.history.code == LfCode.NOUN_COMMUNICATION) {
                if (node.startWord.getAdjFeature() != null) return false;
                if (node.startWord.surface.length() == 1) return false;
                if (node.startWord.surface.equalsIgnoreCase("TV")) return false;
                if (agr.parent.history != null) {
                    if (agr.parent.history.wordForm != null) {
                        if (agr.parent.history.wordForm.equalsIgnoreCase("sopimus"))
                            return false;
                    }
                }
                if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_lang")) return false;
                if (node.startWord.surface.equalsIgnoreCase("Bible") || node.startWord.surface.equalsIgnoreCase("Koran"))
                    return false;
                if (node.startWord.surface.equalsIgnoreCase("Yes") || node.startWord.surface.equalsIgnoreCase("No"))
                    return false;
                if (node.startWord.surface.equalsIgnoreCase("Text") || node.startWord.surface.equalsIgnoreCase("Patent")
                        || node.startWord.surface.equalsIgnoreCase("Rule") || node.startWord.surface.equalsIgnoreCase("Translation"))
                    return false;
            }
        }
        // This check also covers nodes without history: only a sentence-first word followed by a
        // preposition is refused.
        if (node.startWord.next.getPrepFeature() != null && node.startWord.prev == null) {
            return false;
        }
        return true;
    }
    private boolean isNationalityContext(ParseNode node) {
        if (node.history != null) {
            if (node.history.code == LfCode.NOUN_PERSON)
                if (isNationalityContext(node)) {
                    if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_nat"))
                        return true;
                }
        }
        // Nodes without person history fall back on the word list in isEthnicGroup.
        if (isEthnicGroup(node))
            return true;
        return false;
    }
    /**
     * Fixed word list, compared ignoring case. isPlaceReadingStrict uses it to accept a person
     * reading.
     */
    private boolean isEthnicGroup(ParseNode node) {
        if (node.startWord.surface.equalsIgnoreCase("Serb") || node.startWord.surface.equalsIgnoreCase("Serbs")
                || node.startWord.surface.equalsIgnoreCase("Croat") || node.startWord.surface.equalsIgnoreCase("Croats"))
            return true;
        if (node.startWord.surface.equalsIgnoreCase("Africans") || node.startWord.surface.equalsIgnoreCase("Indians"))
            return true;
        if (node.startWord.surface.equalsIgnoreCase("MPs"))
            return true;
        return false;
    }
    /**
     * Fixed list of words that isHighPlace and tagSpanIfLast treat as names which are not persons,
     * and so refuse.
     */
    private boolean isNonPersonName(Word source) {
        if (source.surface.equalsIgnoreCase("Kremlin") || source.surface.equalsIgnoreCase("Ottoman")
                || source.surface.equalsIgnoreCase("Vatican"))
        {
            return true;
        }
        if (source.surface.equalsIgnoreCase("Tube") || source.surface.equalsIgnoreCase("Shuttle")
                || source.surface.equalsIgnoreCase("Channel"))
        {
            return true;
        }
        return false;
    }
    // Marks the capitalised words before the node, back to the start of the subject, as part of the name.
    private void markPrecedingEntities(ParseNode node, SubjectAgreement agr) {
        // A #if-nat: tag on the rightmost node after aposNode, or after an nposNode with two
        // siblings, leaves every word unmarked.
        if (agr != null && agr.aposNode != null) {
            if (agr.aposNode.firstChild != null) {
                ParseNode righter = agr.aposNode.firstChild.findRightmost();
                if (righter != null && righter.history != null) {
                    if (righter.history.domainCode != null) {
                        if (righter.history.domainCode.indexOf("#if-nat:") != -1) return;
                    }
                }
            }
        }
        if (agr != null && agr.nposNode != null) {
            if (agr.nposNode.firstChild != null && agr.nposNode.firstChild.firstChild != null) {
                ParseNode righter = agr.nposNode.firstChild.findRightmost();
                if (righter != null && righter.history != null) {
                    if (righter.history.domainCode != null) {
                        if (righter.history.domainCode.indexOf("#if-nat:") != -1) return;
                    }
                }
            }
        }
        // Walks backwards from the word before node while the index stays at or after the subject
        // root's parent. For example, with that parent at index 3 and node at index 6, words 5, 4
        // and 3 are examined. The loop condition reads agr.root, so agr must be non-null by this
        // point.
        for (Word prior = node.startWord.prev; prior != null && prior.index >= agr.root.treeParent.startWord.index; prior = prior.prev) {
            // A time word ends the walk without being marked.
            if (prior.getTimeFeature() != null)
                break;
            // A sentence-first adjective that starts the aposNode sibling also stops the walk.
            if (prior.getAdjFeature() == null || agr == null || agr.aposNode == null
                    || agr.aposNode.firstChild == null || prior.prev != null) {
            } else {
                if (agr.aposNode.firstChild.startWord == prior)
                    break;
            }

            // The walk stops at the first word that is not isStart or has no flags, so only an
            // unbroken run ending at the node is marked.
            if (prior.isStart && prior.flags != null)
                prior.flags.marked = true;
            else
                break;
        }
    }
    /**
     * Walks the subtree with a Traverser from parent towards the subject root's parent. It returns
     * true on the first place word and false as soon as it meets a content node that is not
     * isStart.
     */
    private boolean isPlaceContext(ParseNode parent, SubjectAgreement agr) {
        if (parent == null) return false;
        ParseNode node = parent;
        Traverser walker = new Traverser();
        do {
            // The tests run only once the walker reports it has moved, and function nodes are
            // passed over.
            if (walker.moved && !node.syntax.fNode) {
                if (!node.startWord.isStart)
                    return false;
                if (node.history != null) {
                    if (node.syntax.nName.equals("<*N>") && node.history.code == LfCode.NOUN_LOCATION) {
                        if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_country")) {
                            // A country counts unless it follows "Air".
                            if (node.startWord.prev == null || !node.startWord.prev.surface.equalsIgnoreCase("Air"))
                                return true;
                        }
                        // Cities, American states and peninsulas count outright.
                        if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_city")
                                || ruleEngine.matchLexiconClass(node.startWord, node.history, "t_am_state"))
                            return true;
                        if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_peninsula")) {
                            return true;
                        }
                        // A location noun after an isStart word that is ruled out for 24 also
                        // counts.
                        if (node.startWord.prev != null && node.startWord.prev.isStart) {
                            if (node.startWord.prev.isRuledOut(24)) return true;
                        }
                    }
                    if (node.history.code == LfCode.NOUN_OBJECT) {
                        if (node.startWord.prev == null || !node.startWord.prev.surface.equalsIgnoreCase("Air")) {
                            // "Coast Guard" counts as a place word, unless it follows "Air".
                            if (node.startWord.surface.equalsIgnoreCase("Coast")
                                    && node.startWord.next.surface.equalsIgnoreCase("Guard"))
                                return true;
                            // "World" counts except in "World Cup" and in "World Trade Center" or
                            // "Centre". For example, "World Bank" returns true and "World Trade
                            // Center" does not.
                            if (node.startWord.surface.equalsIgnoreCase("World")) {
                                if (!node.startWord.next.surface.equalsIgnoreCase("Cup")) {
                                    if (!node.startWord.next.surface.equalsIgnoreCase("Trade") || (
                                            !node.startWord.next.next.surface.equalsIgnoreCase("Center")
                                                    && !node.startWord.next.next.surface.equalsIgnoreCase("Centre")))
                                        return true;
                                }
                            }
                            if (ruleEngine.matchLexiconClass(node.startWord, node.history, "t_continent")) {
                                return true;
                            }
                        }
                    }
                }
            }
            // The loop ends on null or on reaching the subject root's parent, which is therefore
            // never examined.
            node = walker.step(node);
        } while (node != null && node != agr.root.treeParent);
        return false;
    }
    /**
     * True only when features is non-empty and every label equals category; a null or empty list
     * gives false. For example, labels 18 and 18 with category "18" give true, and 18 and 6 give
     * false.
     */
    private boolean allFeaturesEqual(Word source, String category) {
        if (source.features != null) {
            if (source.features.size() == 0) return false;
            for (int x = 0; x < source.features.size(); ++x) {
                if (!source.features.elementAt(x).label.equals(category))
                    return false;
            }
            return true;
        }
        return false;
    }
    /**
     * Head history code of agr, or -1 when agr, its head or the head's history is missing.
     */
    private int headCategory(SubjectAgreement agr) {
        if (agr != null) {
            if (agr.parent != null) {
                if (agr.parent.history != null)
                    return agr.parent.history.code;
            }
        }
        return -1;
    }
    /**
     * Requires flags.phrase to be non-null, since its history is read straight away and made
     * primary when present.
     */
    private void tagResult(ParseNode entry, ParseFlags flags, Phrase indexedNP) {
        if (flags.phrase.history != null)
            flags.phrase.history.isPrimary = true;
        flags.text = entry.startWord.surface;
        // A <*NS> node with a stem takes the stem and returns, leaving keepNode and the plural
        // rule untouched.
        if (entry.syntax.nName.equals("<*NS>") && entry.startWord.stem != null) {
            flags.text = entry.startWord.stem;
            flags.allowTagging = true;
            return;
        }
        if (entry.treeParent.syntax.nName.equals("<NVAR>"))
            ;
        else
            flags.keepNode = false;
        // A flag06 node is dropped unless keepPlural was set, which the Times rule in
        // checkPhraseMatch does.
        if (entry.info != null && entry.info.flag06 && !flags.keepPlural)
            flags.keepNode = false;
        flags.allowTagging = true;
    }
    /**
     * Handles isStart words that matched nothing. Appositive clauses go to markAppositiveTitle,
     * already-marked words are copied into pending, and a plain noun under <NVAR> directly after
     * an isStart head may be marked as a person name. It reads startWord.flags unguarded, which
     * applyRules ensures is non-null.
     */
    private void markAppositiveTitleOrNoun(ParseNode node) {
        if (node.startWord.isStart) {
            if (context != null && context.clauseType.equals("APPOS")) {
                markAppositiveTitle(node);
            } else if (node.startWord.flags.marked) {
                pending.text = node.startWord.surface;
                pending.allowTagging = true;
            } else {
                if (node.treeParent.syntax.nName.equals("<NVAR>") && isPlainNoun(node))
                    do {
                        // headNode is the non-generic ancestor of the sibling before node's
                        // parent; without that sibling the block ends.
                        ParseNode headNode = node.treeParent.prevSibling == null ? null : node.treeParent.prevSibling.findNonGenAncestor();
                        if (headNode == null) break;
                        if (headNode.firstChild == null) break;
                        if (!headNode.startWord.isStart) break;
                        if (headNode.startWord.getNumberSpecFeature() != null) break;
                        // The <LNR> ancestor must start at headNode, and headNode's word must come
                        // directly before node's word.
                        ParseNode p = node.findParentByName("<LNR>");
                        if (p == null) break;
                        if (p.startWord != headNode.startWord) break;
                        if (headNode.startWord.next != node.startWord) break;
                        boolean name = false;
                        if (checkListCondition(headNode, node))
                            name = true;
                        else if (node.info != null && node.info.flag06) {
                        }
                        if (name) {
                            boolean person = true;
                            int place = 0;
                            // place becomes 1 when the following <RN> begins with <APPOS>. Object,
                            // location and time nouns then still count as persons; without it they
                            // stop the tagging.
                            p = node.treeParent.findNextByName("<RN>");
                            if (p != null && p.firstChild != null) {
                                if (p.firstChild.syntax.nName.equals("<APPOS>"))
                                    place = 1;
                            }
                            if (node.history != null) {
                                if (node.history.code == LfCode.NOUN_OBJECT || node.history.code == LfCode.NOUN_LOCATION || node.history.code == LfCode.NOUN_TIME) {
                                    if (place == 0) person = false;
                                }
                            }
                            if (!person) break;
                            if (node.startWord.surface.equals("University")) break;
                            if (node.startWord.surface.equals("Temple")) break;
                            if (node.startWord.surface.equals("Castle")) break;
                            if (node.startWord.surface.equals("Airport")) break;
                            // A flag06 node marks the subject of an NP chunk as plural before
                            // pending is filled.
                            if (node.info != null && node.info.flag06 && chunk != null && chunk.category.equals("NP")) {
                                SubjectAgreement subject = (SubjectAgreement) chunk.detail;
                                if (subject != null)
                                    subject.plural = true;
                            }
                            pending.text = node.startWord.surface;
                            pending.allowTagging = true;
                            // marked is the flag that later applyRules calls check in their first
                            // branch, and that the branch above copies into pending.
                            node.startWord.flags.marked = true;
                        }
                        break;
                    } while (true);
            }
        }
    }
    /**
     * Accepts an <*N> that follows an isStart word, where neither word is an acronym token and the
     * node's word is not an acronym and has no aliases.
     */
    private boolean isPlainNoun(ParseNode node) {
        if (node.startWord.prev == null) return false;
        if (!node.syntax.nName.equals("<*N>")) return false;
        if (!node.startWord.prev.isStart) return false;
        if (node.startWord.isAcronymToken()) return false;
        if (node.startWord.prev.isAcronymToken()) return false;
        if (node.startWord.aliases != null) return false;
        if (node.startWord.isAcronym) return false;
        return true;
    }
    /**
     * A headNode without features accepts outright. Otherwise flag06 refuses, and a following ",
     * who", a later "say" found by findWordUntil, or a preceding "La" or "Le" accepts.
     */
    private boolean checkListCondition(ParseNode headNode, ParseNode node) {
        if (headNode.startWord.features == null) return true;
        if (node.info != null && node.info.flag06)
            return false;
        if (node.startWord.next.surface.equals(",") && node.startWord.next.next.surface.equalsIgnoreCase("who")) {
            return true;
        }
        if (node.startWord.next.findWordUntil("say", null) != null)
            return true;
        if (node.startWord.prev.surface.equals("La") || node.startWord.prev.surface.equals("Le"))
            return true;
        return false;
    }
    /**
     * Marks an appositive title word. The clause subject must be a person noun that is neither
     * isStart nor flag06, and the chunk head must not be a group noun; General, King and <*NS>
     * words are left alone. keepNode is cleared unless the word is the chunk head itself.
     */
    private void markAppositiveTitle(ParseNode node) {
        if (node.info == null || !node.info.flag06) {
        } else return;
        // A following excluded word stops the marking.
        if (node.startWord.next.flags != null) {
            if (node.startWord.next.flags.excluded) return;
        }
        SubjectAgreement agr = findNounPhrase(context);
        if (agr == null) return;
        if (agr.parent == null) return;
        if (agr.parent.history == null) return;
        if (agr.parent.history.code != LfCode.NOUN_PERSON) return;
        SubjectAgreement agr2 = null;
        if (chunk != null && chunk.category.equals("NP")) {
            agr2 = (SubjectAgreement) chunk.detail;
        }
        if (agr2 == null) return;
        if (agr2.parent == null) return;
        if (agr2.parent.history != null) {
            if (agr2.parent.history.code == LfCode.NOUN_GROUP)
                return;
        }
        if (agr.parent.startWord.isStart) return;
        if (agr.parent.info != null && agr.parent.info.flag06)
            return;
        // If the chunk head's parent has a previous sibling, that sibling must have children.
        if (agr2.parent.treeParent.prevSibling != null) {
            if (agr2.parent.treeParent.prevSibling.firstChild == null) return;
        }
        if (node.startWord.surface.equalsIgnoreCase("General") || node.startWord.surface.equalsIgnoreCase("King")) return;
        if (node.syntax.nName.equals("<*NS>")) return;
        pending.text = node.startWord.surface;
        pending.allowTagging = true;
        if (node.startWord != agr2.parent.startWord) {
            pending.keepNode = false;
        }
    }
    /**
     * Tags every subject phrase through processChunk, then revisits appositive ones to reset
     * caseMode. compound is decided once for the whole list: the sentence is short, its last word
     * can start, sits before the end and has index below 10, and some ignored word contains a
     * hyphen.
     */
    void applyTopicResults(Vector subjectRoots) {
        // Falls back to the state session, so state must be set whenever ruleEngine is null.
        if (ruleEngine == null) {
            ruleEngine = state.session;
        }
        boolean compound = false;
        if (ruleEngine != null) {
            if (ruleEngine.grammar != null) {
                if (ruleEngine.grammar.isShortSentence()) {
                    if (ruleEngine.grammar.lastWord != null && ruleEngine.grammar.lastWord.canStart
                            && ruleEngine.grammar.lastWord.next.isEnd) {
                        // For example, a short sentence whose last word has index 7 and which
                        // holds an ignored word "x-y" sets compound, so processChunk tags each
                        // chunk's whole root span without further tests.
                        if (ruleEngine.grammar.lastWord.index < 10) {
                            for (Word word = ruleEngine.grammar.firstWord; word != null; word = word.next) {
                                if (word.isIgnored) {
                                    if (word.surface.indexOf("-") != -1) {
                                        compound = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        for (int p = 0; p < subjectRoots.size(); ++p) {
            Phrase entry = (Phrase) subjectRoots.elementAt(p);
            // processChunk sets context to entry.outerClause whenever entry has children, and the
            // findNounPhrase(context) call below relies on that.
            processChunk(entry, compound);
            if (entry.children == null || entry.outerClause == null) {
            } else if (!entry.outerClause.clauseType.equals("APPOS")) {
            } else {
                for (int y = 0; y < entry.children.size(); ++y) {
                    ParseFlags flags = (ParseFlags) entry.children.elementAt(y);
                    // Only children with caseMode 2 whose text equals their head word, ignoring
                    // case, are reset to 0: for the word "BC", when the subject's tposNode is
                    // filled, or when the clause subject is a communication noun.
                    if (flags.caseMode == 2 && flags.headWord != null) {
                        if (flags.headWord.surface.equalsIgnoreCase(flags.text)) {
                            if (flags.headWord.surface.equals("BC"))
                                flags.caseMode = 0;
                            if (entry.category.equals("NP")) {
                                SubjectAgreement sub = (SubjectAgreement) entry.detail;
                                if (sub != null) {
                                    if (sub.tposNode == null || sub.tposNode.firstChild == null) {
                                    } else flags.caseMode = 0;
                                    SubjectAgreement agr = findNounPhrase(context);
                                    if (agr != null)
                                        if (agr.parent != null && agr.parent.history != null) {
                                            if (agr.parent.history.code == LfCode.NOUN_COMMUNICATION) flags.caseMode = 0;
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Tags one subject phrase; the parameter chunk shadows the field. The order is: compound
     * spans, the tposHead person candidate, <NQ> heads, then the tagger cascade where the first
     * tagger to return true ends the work, then a span on a matched word, and last a topic-pattern
     * fallback.
     */
    private void processChunk(Phrase chunk, boolean compounds) {
        if (chunk.children == null)
            return;
        // context is set before anything else because the checkPattern calls in every tagger may
        // read it.
        context = chunk.outerClause;
        if (chunk != null && chunk.category.contains("NP")) {
            SubjectAgreement subject = (SubjectAgreement) chunk.detail;
            // In compound mode the span from the root's parent to the root itself is tagged with
            // no other test. This path reads subject without a null check.
            if (compounds) {
                tagRange(chunk, subject, subject.root.treeParent.startWord, subject.root.startWord);
                return;
            }
            if (subject.parent == null) return;
            // tagPersonCandidate does not end processing; the head checks below still run.
            if (subject.tposHead != null) {
                if (subject.tposHead.syntax.nName.equals("<*NS>")) {
                    tagPersonCandidate(chunk, subject);
                }
            }
            if (!subject.parent.syntax.nName.equals("<*N>"))
                return;
            // Under <NQ>, an animal head is spanned from the head. An isStart head followed by an
            // isStart word is spanned from head to end word, unless it is a capitalised title or
            // "Formula".
            if (subject.parent.treeParent.syntax.nName.equals("<NQ>")) {
                if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_ANIMAL) {
                    tagSpan(chunk, subject, subject.parent.startWord, true);
                    return;
                }
                if (subject.parent.startWord.isStart && subject.parent.startWord.next.isStart
                        && !SentenceRealizer.isCapitalizedTitle(subject.parent.startWord)
                        && !subject.parent.startWord.surface.equalsIgnoreCase("Formula")) {
                    tagRange(chunk, subject, subject.parent.startWord, subject.parent.endWord);
                    return;
                }
            }
            // Cascade: each tagger that returns true has already tagged its span, and processing
            // ends.
            if (tagOrganisation(chunk, subject)) return;
            if (tagWriterOrBrand(chunk, subject)) return;
            if (tagNamedEntity(chunk, subject)) return;
            if (subject.parent.startWord.isStart) {
                if (tagPerson(chunk, subject))
                    return;
            }
            if (tagGeneric(chunk, subject)) return;
            if (tagDefiniteEntity(chunk, subject)) return;
            Word head = null;
            boolean flag = false;
            // The span head is the subject head if applyRules marked it matched. Otherwise it is
            // the first matched word found scanning from nposNode towards the head, stopping at
            // the head or at its parent's first word.
            if (subject.parent.startWord.flags != null && subject.parent.startWord.flags.matched) {
                flag = true;
                head = subject.parent.startWord;
            } else if (subject.nposNode != null && subject.nposNode.firstChild != null) {
                Word endWord = subject.nposNode.firstChild.startWord;
                while (endWord != null && endWord != subject.parent.startWord) {
                    if (endWord == subject.parent.treeParent.startWord)
                        break;
                    if (endWord.flags != null && endWord.flags.matched) {
                        flag = true;
                        head = endWord;
                        break;
                    }
                    endWord = endWord.next;
                }
            }
            if (flag) {
                // group holds unless the sentence is short; a missing engine or grammar counts as
                // not short.
                boolean group = false;
                if (ruleEngine == null) {
                    group = true;
                } else if (ruleEngine.grammar == null) {
                    group = true;
                } else if (!ruleEngine.grammar.isShortSentence())
                    group = true;
                if (group && subject.nposNode != null && subject.nposNode.firstChild != null) {
                    boolean person = false;
                    // The group reads as a person description, and span tagging is blocked, when
                    // any of these holds: the first modifier word has a hyphen, the nextSibling
                    // chain holds a non-plural derived category-18 node, or that chain holds
                    // "Islamist".
                    if (subject.nposNode.firstChild.startWord.surface.indexOf("-") != -1)
                        person = true;
                    ParseNode parent = subject.nposNode.firstChild.firstChild;
                    while (parent != null) {
                        if (parent.history != null) {
                            if (parent.history.code == LfCode.NOUN_PERSON && parent.history.derived) {
                                LinkedEntry entry = parent.startWord.getNounFeature();
                                if (entry == null || !entry.flag06) {
                                    person = true;
                                    break;
                                }
                            }
                        }
                        if (parent.startWord.surface.equalsIgnoreCase("Islamist")) {
                            person = true;
                            break;
                        }
                        parent = parent.nextSibling;
                    }
                    if (!person) {
                        // When a conjunction node follows the first modifier, any word ruled out
                        // for 18 between it and the head also blocks the span.
                        if (subject.nposNode.firstChild.nextSibling != null && subject.parent != null) {
                            if (subject.nposNode.firstChild.nextSibling.syntax.conjNode) {
                                Word z = subject.nposNode.firstChild.nextSibling.startWord.next;
                                while (z != null && z != subject.parent.startWord) {
                                    if (z.isRuledOut(18)) {
                                        person = true;
                                        break;
                                    }
                                    z = z.next;
                                }
                            }
                        }
                    }
                    if (!person) {
                        // A matched head is spanned from the first modifier word through tagSpan;
                        // a matched modifier is spanned with tagRange up to that modifier.
                        if (head == subject.parent.startWord) {
                            tagSpan(chunk, subject, subject.nposNode.firstChild.startWord, true);
                        } else {
                            tagRange(chunk, subject, subject.nposNode.firstChild.startWord, head);
                        }
                        return;
                    }
                }
            }
            // The fallback is skipped for flag06 heads ending in "s", and for heads followed by
            // "or" or ", or".
            if (subject.parent != null
                    && (subject.parent.info == null || !subject.parent.info.flag06
                    || !subject.parent.startWord.surface.toLowerCase().endsWith("s"))) {
                if (!subject.parent.startWord.next.surface.equalsIgnoreCase("or")) {
                    if (!subject.parent.startWord.next.surface.equals(",") || !subject.parent.startWord.next.next.surface.equalsIgnoreCase("or"))
                    {
                        scratch = "#topic-f:cc//:@isU: #topic-f:cc//:LF.n_null: !npx==npx:[:LF.n_18:LF.n_14:LF.n_10:LF.n_15:LF.n_17:]:";
                        if (checkPattern(scratch, context, chunk, subject)) {
                            // Artifact heads are tagged only when neither the construction nor the
                            // facility pattern matches. The return follows either way once the
                            // topic pattern matched.
                            if (subject.parent.history == null || subject.parent.history.code != LfCode.NOUN_ARTIFACT
                                    || !checkPattern("#npx==npx:t_construction:", context, chunk, subject)
                                    && !checkPattern("#npx==npx:t_facility:", context, chunk, subject)) {
                                tagSpan(chunk, subject, subject.parent.startWord, true);
                            }
                            return;
                        }
                    }
                }
            }
            return;
        }
    }
    /**
     * Tags a <*NS> tposHead and the isStart words before it in person mode. The tposHead must be
     * isStart, must not be flag06, must have history, and must carry one of the listed codes;
     * artifact and attribute codes also need isSportsOrRoleNode.
     */
    private void tagPersonCandidate(Phrase chunk, SubjectAgreement subject) {
        if (subject.tposHead != null && subject.tposHead.startWord.isStart) {
            if (subject.tposHead.syntax.nName.equals("<*NS>")) {
                // place lets a substance tposHead pass when the phrase head is an act, artifact,
                // cognition, communication or group noun.
                boolean place = false;
                if (subject.tposHead.history != null && subject.tposHead.history.code == LfCode.NOUN_SUBSTANCE) {
                    if (subject.parent != null && subject.parent.history != null) {
                        if (subject.parent.history.code == LfCode.NOUN_ACT || subject.parent.history.code == LfCode.NOUN_ARTIFACT
                                || subject.parent.history.code == LfCode.NOUN_COGNITION || subject.parent.history.code == LfCode.NOUN_COMMUNICATION
                                || subject.parent.history.code == LfCode.NOUN_GROUP)
                            place = true;
                    }
                }
                if (subject.tposHead.info == null || !subject.tposHead.info.flag06) {
                } else return;
                if (subject.tposHead.history == null) return;
                // Location, object and time tposHeads return without tagging.
                if (subject.tposHead.history.code == LfCode.NOUN_LOCATION || subject.tposHead.history.code == LfCode.NOUN_OBJECT
                        || subject.tposHead.history.code == LfCode.NOUN_TIME) return;
                if (subject.tposHead.history.code == LfCode.NOUN_ACT || subject.tposHead.history.code == LfCode.NOUN_ARTIFACT
                        && isSportsOrRoleNode(subject.tposHead)
                        || subject.tposHead.history.code == LfCode.NOUN_ATTRIBUTE && isSportsOrRoleNode(subject.tposHead)
                        || subject.tposHead.history.code == LfCode.NOUN_COGNITION || subject.tposHead.history.code == LfCode.NOUN_PLANT
                        || place || subject.tposHead.history.code == LfCode.NOUN_COMMUNICATION || subject.tposHead.history.code == LfCode.NOUN_POSSESSION
                        || subject.tposHead.history.code == LfCode.NOUN_QUANTITY || subject.tposHead.history.code == LfCode.NOUN_SHAPE
                        || subject.tposHead.history.code == LfCode.NOUN_EVENT || subject.tposHead.history.code == LfCode.NOUN_STATE) {
                } else return;
                ParseNode firstNode = null;
                ParseNode textNode = null;
                if (subject.tposHead.prevSibling != null) {
                    firstNode = subject.tposHead.prevSibling.findNonGenAncestor();
                    textNode = findNodeForPhrase(subject.tposHead.prevSibling);
                }
                // The span starts at the enclosing <PHRASE> when it is isStart, the sentence is
                // not short and only isStart words lie between it and the tposHead. Otherwise it
                // starts at the previous sibling's non-generic ancestor when that is isStart, and
                // failing both, at the tposHead itself.
                Word startWord = subject.tposHead.startWord;
                if (textNode != null && textNode.firstChild != null && textNode.startWord.isStart
                        && !ruleEngine.grammar.isShortSentence() && isContiguous(textNode.startWord, subject.tposHead.startWord)) {
                    startWord = textNode.startWord;
                } else if (firstNode != null && firstNode.firstChild != null && firstNode.startWord.isStart) {
                    startWord = firstNode.startWord;
                }
                // Person mode in tagSpanFull only tags children before the qposNode end and needs
                // a filled qposNode, so without one nothing is tagged.
                tagSpanFull(chunk, subject, startWord, false, "@isPerson", true);
                tagSpanFull(chunk, subject, startWord, false, "@isPerson", true);
                return;
            }
        }
    }
    /**
     * True when every word from start up to end is isStart. A word that is not isStart before end
     * gives false, and running off the list without meeting end also gives true.
     */
    private boolean isContiguous(Word start, Word end) {
        Word walker = start;
        while (walker != null) {
            if (!walker.isStart)
                return false;
            if (walker == end)
                return true;
            walker = walker.next;
        }
        return true;
    }
    /**
     * Tags organisation-like spans. It finds the span start endWord and a count from nposNode and
     * aposNode, counts isStart qualifiers, and refuses spans that hold department-like words. It
     * then tries, in order, the next-sentence acronym rule, the "boss" rule, the company or firm
     * rule and, for heads other than Co, Inc or Ltd, a series of organisation patterns. Co, Inc
     * and Ltd heads that get that far are always tagged.
     */
    private boolean tagOrganisation(Phrase chunk, SubjectAgreement entity) {
        if (entity.parent.startWord.flags != null) {
            if (entity.parent.startWord.flags.excluded)
                return false;
        }
        // An indefinite "a" or "an" as tposHead rules out an organisation.
        if (entity.tposHead != null) {
            if (entity.tposHead.startWord.surface.equalsIgnoreCase("a") || entity.tposHead.startWord.surface.equalsIgnoreCase("an"))
                return false;
        }
        // endWord starts at the head's parent. With nposNode filled, count is the distance back to
        // nposNode: for example, the head's parent at index 6 and nposNode at index 4 give count
        // 2, and endWord moves to index 4.
        Word endWord = entity.parent.treeParent.startWord;
        int count = 0;
        int qualifiers = 0;
        Word nposHead = null;
        if (entity.nposNode != null && entity.nposNode.firstChild != null) {
            count = endWord.index - entity.nposNode.startWord.index;
            endWord = entity.nposNode.startWord;
            nposHead = endWord;
        }
        // A filled aposNode overrides this, measured from the current endWord. Continuing the
        // example, aposNode at index 2 gives count 2 and endWord at index 2.
        if (entity.aposNode != null && entity.aposNode.firstChild != null) {
            count = endWord.index - entity.aposNode.startWord.index;
            endWord = entity.aposNode.startWord;
        }
        // The qualifier walk needs a positive count and a filled nposNode.
        if (count <= 0 || entity.nposNode == null || entity.nposNode.firstChild == null) {
        } else {
            // Walks along the nextSibling chain after the modifier. Any branch, or any node that is
            // neither a function node nor <*N>, rejects the chunk; each capitalised <*N> counts as
            // a qualifier.
            ParseNode parse = entity.nposNode.firstChild.firstChild;
            while (parse != null) {
                if (parse.firstChild != null)
                    return false;
                if (parse.syntax.fNode)
                    ;
                else if (parse.syntax.nName.equals("<*N>")) {
                    if (parse.startWord.isStart)
                        ++qualifiers;
                } else
                    return false;
                parse = parse.nextSibling;
            }
        }
        boolean inner = false;
        Word iter = endWord;
        // inner is set by any word from endWord through the head that is not isStart. Any listed
        // word, "of" included, refuses the chunk.
        while (iter != null) {
            if (!iter.isStart) inner = true;
            if (iter.surface.equalsIgnoreCase("department") || iter.surface.equalsIgnoreCase("council")
                    || iter.surface.equalsIgnoreCase("Institute")
                    || iter.surface.equalsIgnoreCase("Commission")
                    || iter.surface.equalsIgnoreCase("Party")
                    || iter.surface.equalsIgnoreCase("of")) {
                return false;
            }
            // The scan stops once the next word would be the one after the head.
            if (iter.next == entity.parent.startWord.next)
                break;
            iter = iter.next;
        }
        // a short next sentence starting with an acronym
        if (entity == null) {
        } else if (entity.parent == null) {
        } else if (entity.parent.startWord.rank <= 0) {
        } else if (entity.parent.startWord.isAcronym) {
        } else {
            // A head of rank 1 is tagged from endWord when the following sentence has its last
            // word at index 3 and begins with an isStart acronym not ruled out for 15.
            if (entity.parent.startWord.rank == 1) {
                // The size check keeps elementAt inside the sentence list.
                if (ruleEngine.currentLink.sentences.size() > ruleEngine.clauseIndex + 1) {
                    Sentence next = ruleEngine.currentLink.sentences.elementAt(ruleEngine.clauseIndex + 1);
                    if (next != null) {
                        if (next.lastWord.index == 3) {
                            if (next.firstWord.isStart) {
                                if (next.firstWord.isAcronymToken()) {
                                    if (!next.firstWord.isRuledOut(15)) {
                                        tagSpan(chunk, entity, endWord, true);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (entity == null) {
        } else if (entity.parent == null) {
        } else if (entity.parent.startWord.isStart) {
        } else if (entity.parent.history == null) {
        } else {
            // A person head "boss" that is not isStart, follows an isStart word and has a filled
            // nposNode is tagged from the nposNode start without updating. The tag is skipped when
            // that word is ruled out for 15, is an acronym ruled out for 14, or starts the
            // sentence.
            if (entity.parent.history.code == LfCode.NOUN_PERSON) {
                if (entity.nposNode != null && entity.nposNode.firstChild != null) {
                    if (entity.parent.startWord.prev.isStart) {
                        if (entity.parent.startWord.surface.equalsIgnoreCase("boss")) {
                            boolean person = true;
                            if (entity.parent.startWord.prev.isRuledOut(15))
                                person = false;
                            if (entity.parent.startWord.prev.isRuledOut(14)) {
                                if (entity.parent.startWord.prev.isAcronymToken())
                                    person = false;
                            }
                            if (entity.parent.startWord.prev.prev == null) person = false;
                            if (person) {
                                tagSpan(chunk, entity, nposHead, false);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // stateWords lists the nouns that the organisation patterns below refuse.
        String stateWords = "state:nation:party:great_power:enemy:order:industry:young";
        Clause clause = chunk.outerClause;
        boolean name = false;
        // A count above 1, more than one isStart qualifier and a head "company" or "firm" make a
        // name, which is tagged without updating.
        if (count > 1) {
            if (qualifiers > 1) {
                if (entity.nposNode != null && entity.nposNode.firstChild != null) {
                    if (entity.parent.startWord.surface.equalsIgnoreCase("company")
                            || entity.parent.startWord.surface.equalsIgnoreCase("firm")) {
                        name = true;
                    }
                }
            }
        }
        if (name) {
            tagSpan(chunk, entity, endWord, false);
            return true;
        }
        // After the exceptions above, any word in the span that is not isStart refuses.
        if (inner) return false;
        if (!entity.parent.startWord.surface.equalsIgnoreCase("Co")
                && !entity.parent.startWord.surface.equalsIgnoreCase("Co.")
                && !entity.parent.startWord.surface.equalsIgnoreCase("Inc")
                && !entity.parent.startWord.surface.equalsIgnoreCase("Inc.")
                && !entity.parent.startWord.surface.equalsIgnoreCase("Ltd")
                && !entity.parent.startWord.surface.equalsIgnoreCase("Ltd.")) {
            if (entity.parent.history == null || entity.parent.history.code != LfCode.NOUN_LOCATION) {
                // A "based" participle in a #seg-loc: locator, not followed by "on", tags the span
                // but does not return, so the pattern tests below still run.
                ParseNode parse = entity.parent.treeParent.findNextByName("<RN>");
                if (parse != null && parse.firstChild != null) {
                    if (parse.firstChild.syntax.nName.equals("<VENPASS>")) {
                        ParseNode locator = parse.firstChild.firstChild.findNextByName("<LVENR>");
                        if (locator != null) {
                            parse = locator.findRightmost();
                            if (parse != null && parse.history != null) {
                                if (parse.history.domainCode != null) {
                                    if (parse.history.domainCode.indexOf("#seg-loc:") != -1) {
                                        if (parse.startWord.surface.equalsIgnoreCase("based")) {
                                            if (!parse.startWord.next.surface.equalsIgnoreCase("on")) {
                                                tagSpan(chunk, entity, endWord, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Copular pattern with the subject as predicate, and the mirror pattern below: the
            // word must be an organisation word and not one of stateWords. The mirror pattern also
            // spares country heads.
            if (checkPattern("#n+be+npx:[:LF.n_14:]: !n+be+npx:[:" + stateWords + ":]: #n+be+npx:[:t_organisation:]:", clause, chunk, entity)) {
                tagSpan(chunk, entity, endWord, true);
                return true;
            }
            if (checkPattern("#npx+be+n:[:LF.n_14:]: !npx+be+n:[:" + stateWords + ":]: #npx+be+n:[:t_organisation:]:", clause, chunk, entity)
                    && (entity.parent.history == null || entity.parent.history.code != LfCode.NOUN_LOCATION
                    || !ruleEngine.matchLexiconClass(entity.parent.startWord, entity.parent.history, "t_country"))) {
                tagSpan(chunk, entity, endWord, true);
                return true;
            }
            String pattern;
            // Time heads also need t_organisation in the appositive pattern.
            if (entity.parent != null && entity.parent.history != null && entity.parent.history.code == LfCode.NOUN_TIME) {
                pattern = "#npx+appos:LF.n_14: !npx+appos:[:" + stateWords + ":]: #npx+appos:t_organisation: ";
            } else {
                pattern = "#npx+appos:LF.n_14: !npx+appos:[:" + stateWords + ":]:";
            }
            // The appositive test needs an unlocked head that is not a country, and a chunk that
            // is not preceded by "of" after an isStart word.
            if (entity.parent != null && !entity.parent.startWord.isLocked
                    && (entity.parent.history == null
                    || !ruleEngine.matchLexiconClass(entity.parent.startWord, entity.parent.history, "t_country"))
                    && (chunk.headNode.prev == null || chunk.headNode.prev.prev == null
                    || !chunk.headNode.prev.surface.equalsIgnoreCase("of") || !chunk.headNode.prev.prev.isStart)
                    && checkPattern(pattern, clause, chunk, entity)) {
                tagSpan(chunk, entity, endWord, true);
                return true;
            }
            // A CEO possessor in an "of" phrase tags the span. This path uses state.session rather
            // than ruleEngine.
            if (state.session.checker.hasPnWith(clause, "of")) {
                Vector tags = new Vector();
                tokenizeInto("#n+pnx:CEO:", tags);
                if (state.session.matchPossessor(clause, chunk, "", tags, 0, "n+pnx")) {
                    tagSpan(chunk, entity, endWord, true);
                    return true;
                }
            }
            // A verb pattern with passives excluded, plus an isStart or LF.n_4 word before, tags
            // the span when the head has history.
            if (checkPattern("!seg-pass: #npx+v:[:LF.v_30:]:", clause, chunk, entity)) {
                if (checkPattern("#ln+npx:@prev:@isU: #ln+npx:@prev:LF.n_4:", clause, chunk, entity)) {
                    if (entity == null) {
                    } else if (entity.parent == null) {
                    } else if (entity.parent.history == null) {
                    } else {
                        tagSpan(chunk, entity, endWord, true);
                        return true;
                    }
                }
            }
            // Outside short sentences, an "at" phrase pattern tags the span, unless the head
            // matches one of the refusing patterns or isSafeWithHead refuses.
            boolean doTag = true;
            if (ruleEngine.grammar.isShortSentence())
                doTag = false;
            if (doTag) {
                if (checkPattern("#in-pn:at: !npx==npx:[:LF.n_14:Open:Championships:]:\t !topic-w:+:0:@typeCompound:", clause, chunk, entity)) {
                    if (checkPattern("#npx==npx:[:LF.n_28:LF.n_4:LF.n_10:]:", clause, chunk, entity)) return false;
                    if (checkPattern("#v+npnx:*:", clause, chunk, entity)) return false;
                    if (checkPattern("#v+pnx:LF.v_33:", clause, chunk, entity)) return false;
                    if (isSafeWithHead(clause, chunk, entity)) {
                        tagSpan(chunk, entity, endWord, true);
                        return true;
                    }
                }
            }
            return false;
        } else {
            // Heads Co, Co., Inc, Inc., Ltd and Ltd. that got here are tagged from endWord.
            tagSpan(chunk, entity, endWord, true);
            return true;
        }
    }
    /**
     * Returns false when the head's lexicon class marks it as a construction, facility, city,
     * contest, space object or leader, each test tied to one history code. Heads without history
     * are accepted.
     */
    private boolean isSafeWithHead(Clause clause, Phrase chunk, SubjectAgreement entity) {
        if (entity.parent == null) {
        } else if (entity.parent.history == null) {
        } else {
            if (entity.parent.history.code == LfCode.NOUN_ARTIFACT) {
                // Words listed by isSmallPlace skip the construction test but still meet the
                // facility test.
                if (!isSmallPlace(entity.parent.startWord)) {
                    if (checkPattern("#npx==npx:t_construction:", clause, chunk, entity)) return false;
                }
            }
            if (entity.parent.history.code == LfCode.NOUN_ARTIFACT) {
                if (checkPattern("#npx==npx:t_facility:", clause, chunk, entity)) return false;
            }
            if (entity.parent.history.code == LfCode.NOUN_LOCATION) {
                if (checkPattern("#npx==npx:t_city:", clause, chunk, entity))
                    return false;
            }
            if (entity.parent.history.code == LfCode.NOUN_EVENT) {
                if (checkPattern("#npx==npx:t_contest:", clause, chunk, entity)) return false;
            }
            if (entity.parent.history.code == LfCode.NOUN_OBJECT) {
                if (checkPattern("#npx==npx:t_space:", clause, chunk, entity)) return false;
            }
            if (entity.parent.history.code == LfCode.NOUN_PERSON) {
                if (checkPattern("#npx==npx:t_leader:", clause, chunk, entity))
                    return false;
            }
        }
        return true;
    }
    private boolean isSmallPlace(Word source) {
        if (source.surface.equalsIgnoreCase("Camp") || source.surface.equalsIgnoreCase("House"))
            return true;
        if (source.surface.equalsIgnoreCase("Cottage"))
            return true;
        if (source.surface.equalsIgnoreCase("Gatehouse"))
            return true;
        return false;
    }
    /**
     * Uses the same endWord and qualifier measure as tagOrganisation, then tags writer or director
     * heads with an isStart modifier, appositive work or label titles, and brand or LF.n_10
     * appositives. Every other path returns false.
     */
    private boolean tagWriterOrBrand(Phrase chunk, SubjectAgreement subject) {
        Word endWord = subject.parent.treeParent.startWord;
        int count = 0;
        int qualifiers = 0;
        if (subject.nposNode != null && subject.nposNode.firstChild != null) {
            count = endWord.index - subject.nposNode.startWord.index;
            endWord = subject.nposNode.startWord;
        }
        // Unlike tagOrganisation, aposNode is used here only when its first word is not ruled out
        // for 18.
        if (subject.aposNode != null && subject.aposNode.firstChild != null) {
            if (!subject.aposNode.startWord.isRuledOut(18)) {
                count = endWord.index - subject.aposNode.startWord.index;
                endWord = subject.aposNode.startWord;
            }
        }
        if (count <= 0 || subject.nposNode == null || subject.nposNode.firstChild == null) {
        } else {
            ParseNode parse = subject.nposNode.firstChild.firstChild;
            while (parse != null) {
                if (parse.firstChild != null)
                    return false;
                if (parse.syntax.fNode)
                    ;
                else if (parse.syntax.nName.equals("<*N>")) {
                    if (parse.startWord.isStart)
                        ++qualifiers;
                } else
                    return false;
                parse = parse.nextSibling;
            }
        }
        boolean inner = false;
        Word iter = endWord;
        while (iter != null) {
            if (!iter.isStart) inner = true;
            if (iter.next == subject.parent.startWord.next)
                break;
            iter = iter.next;
        }
        // A person head "writer" or "director" that is not isStart, follows an isStart word and
        // has a filled nposNode is tagged without updating, unless that word is an acronym, an
        // adjective ruled out for 18, or sentence-first.
        if (subject == null) {
        } else if (subject.parent == null) {
        } else if (subject.parent.startWord.isStart) {
        } else if (subject.parent.history == null) {
        } else if (subject.parent.history.code != LfCode.NOUN_PERSON) {
        } else if (subject.nposNode == null || subject.nposNode.firstChild == null) {
        } else if (!subject.parent.startWord.prev.isStart) {
        } else {
            boolean book = true;
            if (subject.parent.startWord.surface.equalsIgnoreCase("writer")
                    || subject.parent.startWord.surface.equalsIgnoreCase("director")) {
                if (subject.parent.startWord.prev.isAcronym)
                    book = false;
                if (subject.parent.startWord.prev.isRuledOut(18)) {
                    if (subject.parent.startWord.prev.getAdjFeature() != null)
                        book = false;
                }
                if (subject.parent.startWord.prev.prev == null) book = false;
                if (book) {
                    tagSpan(chunk, subject, endWord, false);
                    return true;
                }
            }
        }
        // In appositive clauses, a predicate naming a work or a label tags the span, except when
        // the head is followed by "of".
        if (context == null) {
        } else if (!context.clauseType.equals("APPOS")) {
        } else if (checkPattern("#n+be+npx:[:LF.n_10:]: #n+be+npx:[:film:movie:series:comedy:sitcom:farce:thriller:special:label:book:daily:title:musical:]:", context, chunk, subject)) {
            if (subject.parent.startWord.next.surface.equalsIgnoreCase("of"))
                ;
            else {
                tagSpan(chunk, subject, endWord, true);
                return true;
            }
        }
        // A head that is present but not isStart returns false; only isStart heads go on.
        if (subject.parent == null) {
        } else if (subject.parent.startWord.isStart) {
        } else return false;
        // Heads that are not communication, cognition, location or time nouns and not locked are
        // tested against the LF.n_10 appositive and the brand pattern.
        if ((subject.parent == null || subject.parent.history == null
                || subject.parent.history.code != LfCode.NOUN_COMMUNICATION && subject.parent.history.code != LfCode.NOUN_COGNITION
                && subject.parent.history.code != LfCode.NOUN_LOCATION && subject.parent.history.code != LfCode.NOUN_TIME)
                && !subject.parent.startWord.isLocked) {
            if (checkPattern("#npx+appos:[:LF.n_10:]:", context, chunk, subject)) {
                tagSpan(chunk, subject, endWord, true);
                return true;
            }
            if (checkPattern("#npx+be+n:[:brand:]:", context, chunk, subject)) {
                tagSpan(chunk, subject, endWord, true);
                return true;
            }
        }
        if (inner) return false;
        else return false;
    }
    private boolean tagPerson(Phrase chunk, SubjectAgreement entity) {
        if (entity.parent.startWord.flags != null) {
            if (entity.parent.startWord.flags.excluded) return false;
        }
        if (entity.qposNode != null && entity.qposNode.firstChild != null) {
            return false;
        }
        if (entity.tposNode != null && entity.tposNode.firstChild != null) {
            return false;
        }
        if (entity.parent.history != null) {
            if (entity.parent.history.code == LfCode.NOUN_PERSON) {
                if (entity.parent.info != null && entity.parent.info.flag06) {
                    return false;
                }
                if (entity.parent.startWord.isLocked)
                    return false;
            }
            // Location and object heads go on only when flag06 is set.
            if ((entity.parent.history.code == LfCode.NOUN_LOCATION || entity.parent.history.code == LfCode.NOUN_OBJECT)) {
                if (entity.parent.info == null || !entity.parent.info.flag06) {
                    return false;
                }
            }
        }
        Clause clause = chunk.outerClause;
        // The head as subject of a be-clause with an LF.n_18 predicate is refused when the verb is
        // "are" or "were" and the plural pattern fails, or when the head has no history.
        if (checkPattern("#npx+be+n:LF.n_18:", clause, chunk, entity)) {
            boolean person = true;
            if (checkPattern("#npx+v:[:are:were:]:", clause, chunk, entity)) {
                if (!checkPattern("#npx+be+n:@pl", clause, chunk, entity)) {
                    person = false;
                }
            }
            if (entity.parent.history == null) person = false;
            if (person) {
                tagSpan(chunk, entity, entity.root.treeParent.startWord, true, "@isPerson");
                return true;
            }
        }
        // The mirrored reading is skipped for copula subjects, for Kurd and Kurds, and for person
        // heads in t_nat.
        if (checkPattern("#n+be+npx:LF.n_18:", clause, chunk, entity)) {
            if (!ruleEngine.isCopulaSubject(entity.parent, clause)) {
                if (!entity.parent.startWord.surface.equalsIgnoreCase("Kurd")) {
                    if (!entity.parent.startWord.surface.equalsIgnoreCase("Kurds")) {
                        if (entity.parent.history == null || entity.parent.history.code != LfCode.NOUN_PERSON
                                || !ruleEngine.matchLexiconClass(entity.parent.startWord, entity.parent.history, "t_nat")) {
                            tagSpan(chunk, entity, entity.root.treeParent.startWord, true, "@isPerson");
                            return true;
                        }
                    }
                }
            }
        }
        // An LF.n_18 appositive not written in upper case, or for non-time heads a q-nulln
        // appositive, also tags a person span.
        if (checkPattern("#npx+appos:LF.n_18: !npx+appos:@isUpper:", clause, chunk, entity)) {
            tagSpan(chunk, entity, entity.root.treeParent.startWord, true, "@isPerson");
            return true;
        }
        if (entity.parent != null) {
            if (entity.parent.history == null || entity.parent.history.code != LfCode.NOUN_TIME) {
                if (checkPattern("#npx+appos:q-nulln:", clause, chunk, entity)) {
                    tagSpan(chunk, entity, entity.root.treeParent.startWord, true, "@isPerson");
                    return true;
                }
            }
        }
        // Last resort: matchCandidate with the @isPerson topic list.
        if (entity == null) {
        } else if (ruleEngine == null) {
        } else if (ruleEngine.matchCandidate(entity.parent, splitColonList("#topic-f:cc//:@isPerson:"), 0)) {
            tagSpan(chunk, entity, entity.root.treeParent.startWord, true, "@isPerson");
            return true;
        }
        return false;
    }
    /**
     * Tags an isStart, non-excluded head from the subject root's parent when its appositive is an
     * LF.n_6 noun not written in upper case, unless the head is a construction.
     */
    private boolean tagNamedEntity(Phrase chunk, SubjectAgreement agr) {
        if (!agr.parent.startWord.isStart) return false;
        if (agr.parent.startWord.flags != null) {
            if (agr.parent.startWord.flags.excluded) return false;
        }
        Clause clause = chunk.outerClause;
        scratch = "#npx+appos:LF.n_6: !npx+appos:@isUpper:";
        if (checkPattern(scratch, clause, chunk, agr)) {
            if (checkPattern("#npx==npx:t_construction:", clause, chunk, agr)) return false;
            tagSpan(chunk, agr, agr.root.treeParent.startWord, true);
            return true;
        }
        return false;
    }
    /**
     * Tags an isStart head with empty qposNode and tposNode from its grandparent's first word,
     * when the appositive pattern or an "of" town or borough pattern matches. Location and object
     * heads in city, state or country classes are refused first.
     */
    private boolean tagGeneric(Phrase chunk, SubjectAgreement subject) {
        if (!subject.parent.startWord.isStart) return false;
        if (subject.parent.startWord.flags != null) {
            if (subject.parent.startWord.flags.excluded) return false;
        }
        if (subject.qposNode != null && subject.qposNode.firstChild != null) {
            return false;
        }
        if (subject.tposNode != null && subject.tposNode.firstChild != null) {
            return false;
        }
        // A filled aposNode slot must start with a capitalised word.
        if (subject.aposNode != null && subject.aposNode.firstChild != null) {
            if (!subject.aposNode.firstChild.startWord.isStart) return false;
        }
        if (subject.parent.history != null) {
            if (subject.parent.history.code == LfCode.NOUN_LOCATION || subject.parent.history.code == LfCode.NOUN_OBJECT) {
                scratch = "#npx==npx:[:t_city:t_am_state:t_country:";
                if (checkPattern(scratch, context, chunk, subject)) {
                    return false;
                }
            }
        }
        // endWord reads two levels up, so the head must have a grandparent.
        Word endWord = subject.parent.treeParent.treeParent.startWord;
        Clause clause = chunk.outerClause;
        scratch = "#npx+appos:LF.n_15: #npx+appos:@isUpper: #npx+appos:[:t_am_state:t_city:]:";
        if (checkPattern(scratch, clause, chunk, subject)) {
            tagSpan(chunk, subject, endWord, true);
            return true;
        }
        scratch = "#in-pn:of: #n+pnx:[:town:borough:]:";
        if (checkPattern(scratch, clause, chunk, subject)) {
            tagSpan(chunk, subject, endWord, true);
            return true;
        }
        return false;
    }
    private boolean tagDefiniteEntity(Phrase chunk, SubjectAgreement subject) {
        // Both the first-position and last-position tests must pass. The start then moves past
        // aposNode when a linked noun exists.
        if (tagSpanIfFirst(chunk, subject)) {
            if (tagSpanIfLast(chunk, subject)) {
                Word word = subject.parent.treeParent.startWord;
                if (hasLinkedNoun(subject))
                    word = subject.aposNode.firstChild.startWord;
                tagSpan(chunk, subject, word, true);
                return true;
            }
        }
        if (isAmbiguousEntity(chunk, subject)) {
            tagSpan(chunk, subject, subject.parent.treeParent.startWord, true);
            return true;
        }
        if (tagUnlinkedPhrase(chunk, subject, true)) {
            boolean person = true;
            if (subject.parent != null) {
                if (subject.parent.history != null) {
                    if (subject.parent.history.code == LfCode.NOUN_ANIMAL) {
                        if (checkPattern("#npx+be+n:[:LF.n_5:]:", context, chunk, subject)) {
                            person = false;
                        }
                    }
                }
            }
            if (person) {
                if (subject != null) {
                    if (subject.nposNode != null) {
                        // tagSpanWithMarker is called directly, so the hasLinkedNoun start swap
                        // that tagSpan applies does not happen on this path.
                        tagSpanWithMarker(chunk, subject, subject.nposNode.startWord, true, "@isPerson");
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * tagSpan calls this for every span, so changing it moves the start of every tagSpan span to
     * the word after aposNode.
     */
    private boolean hasLinkedNoun(SubjectAgreement subject) {
        // Outside headlines, needs a capitalised word after aposNode that is not sentence-first,
        // not a nationality and not in place context.
        if (!ruleEngine.grammar.isShortSentence() && subject.aposNode != null && subject.aposNode.firstChild != null
                && subject.aposNode.firstChild.startWord.isStart && subject.aposNode.firstChild.startWord.prev != null
                && !ruleEngine.isNationalityNode(subject.aposNode.findRightmost())
                && !isPlaceContext(subject.aposNode.findRightmost(), subject)) {
            return true;
        }
        return false;
    }
    /**
     * Decides whether an isStart head after an isStart word belongs to a name. isGeneric also
     * requires a filled nposNode and turns on the generic-only tests. It returns true on the
     * isSafeWithHead path or for the listed object words in generic mode, and plural flag06 animal
     * heads return true once the other tests have not.
     */
    private boolean tagUnlinkedPhrase(Phrase chunk, SubjectAgreement subject, boolean isGeneric) {
        if (!subject.parent.startWord.isStart) return false;
        if (subject.parent.startWord.prev == null) return false;
        if (!subject.parent.startWord.prev.isStart) return false;
        if (isGeneric) {
            if (subject.nposNode == null || subject.nposNode.firstChild == null)
                return false;
        }
        if (subject.parent.startWord.isLocked) return false;
        // Acronym heads and short sentences skip the main tests, except a head "Lane" in a short
        // sentence.
        if (!subject.parent.startWord.isAcronymToken()
                && (!ruleEngine.grammar.isShortSentence() || subject.parent.startWord.surface.equals("Lane"))) {
            // Convention and Programme heads, and "Tigers" after "Tamil", are refused.
            if (subject.parent.startWord.surface.equalsIgnoreCase("Convention")
                    || subject.parent.startWord.surface.equalsIgnoreCase("Programme"))
                return false;
            if (subject.parent.startWord.surface.equalsIgnoreCase("Tigers")) {
                if (subject.parent.startWord.prev.surface.equalsIgnoreCase("Tamil"))
                    return false;
            }
            if (subject.parent.treeParent.treeParent.startWord != subject.parent.treeParent.startWord
                    && subject.parent.startWord.next.surface.equalsIgnoreCase("and") && subject.parent.startWord.next.next.isStart) {
            }
            if (subject.parent.history != null) {
                if (subject.parent.history.domainCode != null) {
                    // An #atr0 tag in the head's domain code refuses.
                    if (subject.parent.history.domainCode.indexOf("#atr0") != -1)
                        return false;
                }
                // For attribute heads, "Command" refuses, and an "of" after the head must be
                // followed by an isStart word.
                if (subject.parent.history.code == LfCode.NOUN_ATTRIBUTE) {
                    if (subject.parent.startWord.surface.equalsIgnoreCase("Command"))
                        return false;
                    if (subject.parent.startWord.next.surface.equalsIgnoreCase("of"))
                        if (subject.parent.startWord.next.next.isStart) {
                        } else return false;
                }
                if (subject.parent.history.code == LfCode.NOUN_RELATION) {
                    return false;
                }
                if (subject.parent.history.code == LfCode.NOUN_QUANTITY) {
                    if (checkPattern("#npx==npx:[:t_monetary_unit:]:", context, chunk, subject)) return false;
                }
            }
            scratch = "!npx==npx:[:Open:Championships:Award:Prize:]:\t !topic-w:+:0:@typeCompound:";
            if (checkPattern(scratch, context, chunk, subject)) {
                // An indefinite tposHead together with an LF.n_18 head refuses.
                if (subject.tposHead != null) {
                    if (subject.tposHead.startWord.surface.equalsIgnoreCase("a") || subject.tposHead.startWord.surface.equalsIgnoreCase("an"))
                        if (checkPattern("#npx==npx:[:LF.n_18:]:", context, chunk, subject))
                            return false;
                }
                // placeReading and foundPerson both block the isSafeWithHead path below.
                boolean placeReading = isPlaceReadingStrict(context, chunk, subject, isGeneric);
                boolean foundPerson = false;
                // "Republic" after an adjective ruled out for 18, or in generic mode after a
                // location tail in nposNode, sets foundPerson.
                if (subject.parent.startWord.surface.equalsIgnoreCase("Republic")) {
                    if (subject.parent.startWord.prev != null) {
                        if (subject.parent.startWord.prev.isRuledOut(18)) {
                            if (subject.parent.startWord.prev.getAdjFeature() != null)
                                foundPerson = true;
                        }
                        if (isGeneric) {
                            if (subject.nposNode != null && subject.nposNode.firstChild != null) {
                                if (subject.nposNode.firstChild.firstChild != null) {
                                    ParseNode location = subject.nposNode.firstChild.firstChild.findTail();
                                    if (location.history != null && location.history.code == LfCode.NOUN_LOCATION)
                                        foundPerson = true;
                                }
                            }
                        }
                    }
                }
                boolean productNoun = false;
                // Communication heads that are languages, that have word form "sopimus" but are
                // not Deal, or that are one of the listed legal nouns become productNoun and never
                // reach the tagging test.
                if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_COMMUNICATION) {
                    if (checkPattern("#npx==npx:[:t_lang:]:", context, chunk, subject))
                        productNoun = true;
                    if (subject.parent.history.wordForm != null
                            && subject.parent.history.wordForm.equalsIgnoreCase("sopimus")) {
                        if (!Word.matchesWordOrPlural(subject.parent.startWord, "Deal"))
                            productNoun = true;
                    }
                    if (Word.matchesWordOrPlural(subject.parent.startWord, "Constitution")
                            || Word.matchesWordOrPlural(subject.parent.startWord, "Code")
                            || Word.matchesWordOrPlural(subject.parent.startWord, "Policy")
                            || Word.matchesWordOrPlural(subject.parent.startWord, "Resolution")
                            || Word.matchesWordOrPlural(subject.parent.startWord, "Rule"))
                        productNoun = true;
                }
                if (!productNoun) {
                    if (!checkPattern("#npx==npx:[:LF.n_28:LF.n_4:]:", context, chunk, subject)) {
                        // In generic mode an LF.n_15 or LF.n_17 match ends the test: it is true
                        // only for object heads Pond, Stone, Rock or Atlantic, and otherwise
                        // control falls through to the animal check.
                        if (isGeneric && checkPattern("#npx==npx:[:LF.n_15:LF.n_17:]:", context, chunk, subject)) {
                                if (subject.parent != null) if (subject.parent.history != null) if (subject.parent.history.code == LfCode.NOUN_OBJECT) if (subject.parent.startWord.surface.equalsIgnoreCase("Pond")
                                            || subject.parent.startWord.surface.equalsIgnoreCase("Stone")
                                            || subject.parent.startWord.surface.equalsIgnoreCase("Rock")
                                            || subject.parent.startWord.surface.equalsIgnoreCase("Atlantic"))
                                        return true;
                        } else if (!placeReading && !foundPerson) {
                            // Group heads pass only when they are not organisation-like, or when
                            // they are Company, Corp, Club or Board. The LF.v_33 pattern then
                            // blocks, and otherwise isSafeWithHead decides.
                            if (subject.parent.history == null || subject.parent.history.code != LfCode.NOUN_GROUP
                                    || !checkPattern("#npx==npx:[:t_organisation:Parliament:Senate:Congress:Agency:Court:Conference:Forum:Summit:Meeting:System:Administration:Legislature:House:Society:Fraction:Tribunal:Youth:]:", context, chunk, subject)
                                    || checkPattern("#npx==npx:[:Company:Corp:Club:Board:]:", context, chunk, subject)) {
                                if (checkPattern("#v+pnx:LF.v_33:", context, chunk, subject)) {
                                } else if (isSafeWithHead(context, chunk, subject))
                                    return true;
                            }
                        }
                    }
                }
            }
        }
        // Flag06 animal heads whose info is not singular return true whatever the tests above
        // decided.
        if (subject.parent != null) {
            if (subject.parent.history != null) {
                if (subject.parent.history.code == LfCode.NOUN_ANIMAL) {
                    if (subject.parent != null && subject.parent.info != null
                                && subject.parent.info.flag06) {
                        if (subject.parent.info.singular) { } else return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * True when the head reads as a person noun under the LF.n_18 pattern: a listed person class
     * with non-negative score, an ethnic-group word, a head without features, or in generic mode a
     * person modifier in nposNode. Without the LF.n_18 match it is false.
     */
    private boolean isPlaceReadingStrict(Clause clause, Phrase chunk, SubjectAgreement subject, boolean isGeneric) {
        if (checkPattern("#npx==npx:[:LF.n_18:]:", clause, chunk, subject)) {
            if (subject.parent.history == null) {
            } else if (subject.parent.history.score < 0) {
            } else {
                if (checkPattern("#npx==npx:[:t_nat:t_scientist:t_religious_person:t_advocator:]:", clause, chunk, subject)) {
                    return true;
                }
                if (checkPattern("#npx==npx:[:t_sport:]:", clause, chunk, subject))
                    return true;
                if (checkPattern("#npx==npx:[:t_ruler:]:", clause, chunk, subject))
                    return true;
                if (checkPattern("#npx==npx:[:t_head:]:", clause, chunk, subject))
                    return true;
                if (checkPattern("#npx==npx:[:t_official:]:", clause, chunk, subject))
                    return true;
                if (checkPattern("#npx==npx:[:t_professional:]:", clause, chunk, subject))
                    return true;
                if (checkPattern("#npx==npx:[:t_military:]:", clause, chunk, subject))
                    return true;
            }
            if (isEthnicGroup(subject.parent))
                return true;
            if (subject.parent.startWord.features == null) return true;
            ParseNode parse = null;
            // The nextSibling chain is walked only in generic mode, where the caller has already
            // checked nposNode and its next sibling.
            if (isGeneric) {
                parse = subject.nposNode.firstChild.firstChild;
            }
            while (parse != null) {
                if (parse.history != null) {
                    if (parse.history.code == LfCode.NOUN_PERSON) {
                        if (parse.history.wordForm != null) {
                            // Only person modifiers whose history word form differs from their
                            // surface are examined.
                            if (!parse.history.wordForm.equals(parse.startWord.surface)) {
                                if (!parse.startWord.isStart && parse.startWord.next.isStart)
                                    return true;
                                if ((parse.startWord.surface.equalsIgnoreCase("Women") || parse.startWord.surface.equalsIgnoreCase("Men"))
                                        && parse.startWord.next.isIgnored)
                                    return true;
                                if (ruleEngine.matchLexiconClass(parse.startWord, parse.history, "t_leader")) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                parse = parse.nextSibling;
            }
        }
        return false;
    }
    /**
     * Applies to an isStart, unlocked head followed by a word that is not isStart, and either
     * preceded by such a word or starting the subject root. Every listed exclusion returns false,
     * and a head that survives them all is passed to tagGenericPlaceOrEntity.
     */
    private boolean isAmbiguousEntity(Phrase chunk, SubjectAgreement subject) {
        boolean rejected = false;
        if (subject.parent.startWord.isStart && !subject.parent.startWord.isLocked) {
            boolean atRoot = false;
            if (subject.parent.startWord.prev != null)
                if (subject.root.treeParent.startWord == subject.parent.startWord)
                    atRoot = true;
            if (!subject.parent.startWord.next.isStart
                    && (subject.parent.startWord.prev != null && !subject.parent.startWord.prev.isStart || atRoot || rejected)) {
                // A head without features is refused before any word list.
                if (subject.parent.startWord.features == null) return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("Olympics")
                        || subject.parent.startWord.surface.equalsIgnoreCase("Kremlin")
                        || subject.parent.startWord.surface.equalsIgnoreCase("Petersburg")
                        || subject.parent.startWord.surface.equalsIgnoreCase("HQ")
                        || subject.parent.startWord.surface.equalsIgnoreCase("VAT")) return false;
                if (subject.parent.startWord.surface.indexOf("-") != -1) return false;
                if (ruleEngine != null && ruleEngine.grammar != null && ruleEngine.grammar.isShortSentence()) return false;
                if (subject.parent.startWord.mirror != null) return false;
                if (subject.parent.history != null) {
                    if (subject.parent.history.code == LfCode.NOUN_RELATION) {
                        return false;
                    }
                    if (subject.parent.history.code == LfCode.NOUN_COGNITION) {
                        scratch = "!seg-pass: #npx+v:[:LF.v_32:]:";
                        if (!checkPattern(scratch, context, chunk, subject)
                                && (ruleEngine.matchLexiconClass(subject.parent.startWord, subject.parent.history, "t_religion")
                                || ruleEngine.matchLexiconClass(subject.parent.startWord, subject.parent.history, "t_discipline"))) {
                            return false;
                        }
                    }
                    if (subject.parent.history.code == LfCode.NOUN_ATTRIBUTE) {
                        if (subject.parent.treeParent.syntax.nName.equals("<NQ>")
                                && subject.parent.startWord.surface.equalsIgnoreCase("Stage"))
                            return false;
                        if (subject.parent.startWord.surface.equalsIgnoreCase("Solidarity"))
                            return false;
                    }
                    if (subject.parent.history.code == LfCode.NOUN_PROCESS) return false;
                    // Act heads need a location: any appositive match, or an "at" phrase whose
                    // possessor matches.
                    if (subject.parent.history.code == LfCode.NOUN_ACT) {
                        boolean located = false;
                        scratch = "#npx+appos:*";
                        if (ruleEngine.findMatch(subject.parent, context, chunk, splitColonList(scratch), 0) != null)
                            located = true;
                        if (ruleEngine.checker.hasPnWith(context, "at")) {
                            Vector patterns = new Vector();
                            scratch = "#n+pnx:*:";
                            tokenizeInto(scratch, patterns);
                            if (ruleEngine.matchPossessor(context, chunk, "", patterns, 0, "n+pnx"))
                                located = true;
                        }
                        if (!located) return false;
                    }
                }
                // A head after "the" is refused, as is a multi-word qposNode unless the head is an
                // acronym token.
                if (subject.parent.startWord.prev != null && subject.parent.startWord.prev.surface.equalsIgnoreCase("the"))
                    return false;
                if (subject.qposNode != null && subject.qposNode.startWord != subject.qposNode.endWord
                        && !subject.parent.startWord.isAcronymToken())
                    return false;
                // When the word two back is isStart, a previous word with a suffix, the
                // preposition "of", or a preposition after "Ode" refuses.
                if (subject.parent.startWord.prev != null && subject.parent.startWord.prev.prev != null
                        && subject.parent.startWord.prev.prev.isStart) {
                    if (!subject.parent.startWord.prev.suffix.equals(""))
                        return false;
                    if (subject.parent.startWord.prev.getPrepFeature() != null) {
                        if (subject.parent.startWord.prev.surface.equalsIgnoreCase("of"))
                            return false;
                        if (subject.parent.startWord.prev.prev != null
                                && subject.parent.startWord.prev.prev.surface.equalsIgnoreCase("Ode"))
                            return false;
                    }
                }
                // A head followed by a preposition is refused when the chunk matches the isStart
                // prepositional pattern.
                if (subject.parent.startWord.next.getPrepFeature() != null
                        && ruleEngine.matchPhrase(chunk, "current", splitColonList("#npx+pn:[:@isU:]:"), 0))
                    return false;
                // A suffixed next word followed by an isStart word refuses when the chunk has a
                // predicate.
                if (subject.parent.startWord.next.next != null && subject.parent.startWord.next.next.isStart
                        && !subject.parent.startWord.next.suffix.equals("") && chunk.predicate != null)
                    return false;
                if (tagGenericPlaceOrEntity(chunk, subject)) return true;
            }
        }
        return false;
    }
    /**
     * Tags nothing itself. It returns true when the head starts the subject, or follows "the" in a
     * longer sentence, and tagGenericPlaceOrEntity accepts; or when the head follows an isStart
     * word and hasLinkedNoun holds.
     */
    private boolean tagSpanIfFirst(Phrase chunk, SubjectAgreement subject) {
        if (subject.parent.startWord.isStart && (!subject.parent.startWord.next.isStart
                || subject.parent.startWord.prev != null && !subject.parent.startWord.prev.isStart)) {
            boolean atRoot = false;
            if (subject.parent.startWord == subject.root.treeParent.startWord)
                atRoot = true;
            // "the" before a head that is not singular-only and not locked is treated as if the
            // head started the subject.
            if (subject.parent.startWord.prev != null && subject.parent.startWord.prev.surface.equals("the")
                    && !ruleEngine.grammar.isShortSentence()
                    && (subject.parent.info == null || !subject.parent.info.singular || subject.parent.info.flag06)
                    && !subject.parent.startWord.isLocked)
                atRoot = true;
            if (atRoot && tagGenericPlaceOrEntity(chunk, subject))
                return true;
        }
        if (subject.parent.startWord.isStart && subject.parent.startWord.prev != null
                && subject.parent.startWord.prev.isStart && hasLinkedNoun(subject))
            return true;
        return false;
    }
    /**
     * Requires head info; flag06 heads meet the plural tests first. The history code then refuses
     * time, location, object, group and communication nouns and screens person nouns. Heads
     * without history, or with other codes, are accepted unless they are sentence-first before a
     * preposition.
     */
    private boolean tagGenericPlaceOrEntity(Phrase chunk, SubjectAgreement subject) {
        if (subject.parent.info != null) {
            if (subject.parent.info.flag06) {
                if (subject.parent.startWord.prev == null) return false;
                if (subject.parent.info != null && subject.parent.info.uncountable) return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("Games")) return false;
                // A preposition followed by an isStart word after a flag06 head refuses, like
                // "Games" or uncountable heads.
                if (subject.parent.startWord.next.getPrepFeature() != null && subject.parent.startWord.next.next.isStart)
                    return false;
                if (subject.parent.history != null) {
                    if (subject.parent.history.code == LfCode.NOUN_ANIMAL) {
                        scratch = "#topic-f:cc//:LF.n_5:]:";
                        if (checkPattern(scratch, context, chunk, subject)) return false;
                    }
                    if (subject.parent.startWord.surface.equalsIgnoreCase("Argentines")
                            || subject.parent.startWord.surface.equalsIgnoreCase("Neanderthals"))
                        return false;
                    if (subject.parent.history.code == LfCode.NOUN_PERSON) return false;
                    if (subject.parent.history.code == LfCode.NOUN_ARTIFACT) {
                        if (checkPattern("#npx==npx:[:t_vehicle:]:", context, chunk, subject)) return false;
                        if (subject.adjunct != null) return false;
                    }
                    if (subject.parent.history.code == LfCode.NOUN_QUANTITY) {
                        if (checkPattern("#npx==npx:[:t_monetary_unit:]:", context, chunk, subject)) return false;
                        if (subject.adjunct != null) return false;
                    }
                }
                if (chunk.children != null) {
                    // Children whose phrase is the head and whose text equals its surface, or its
                    // surface without the last letter, refuse: for example surface "Greens" with
                    // text "Green". A matching child on a head without history, or on a hyphenated
                    // head, also refuses.
                    for (int i = 0; i < chunk.children.size(); ++i) {
                        ParseFlags flags = (ParseFlags) chunk.children.elementAt(i);
                        if (flags.phrase != null && flags.phrase == subject.parent && flags.text != null) {
                            if (flags.phrase.startWord.surface.equals(flags.text)) return false;
                            if (subject.parent.history == null) return false;
                            if (flags.text.equalsIgnoreCase(flags.phrase.startWord.surface.substring(0, flags.phrase.startWord.surface.length() - 1)))
                                return false;
                            if (flags.phrase.startWord.surface.indexOf("-") != -1) return false;
                        }
                    }
                }
            }
            if (subject.parent.history != null) {
                if (subject.parent.history.code == LfCode.NOUN_TIME) return false;
                if (subject.parent.history.code == LfCode.NOUN_PERSON) {
                    // Person heads in a copular sentence pass unless the predicate is an LF.n_18
                    // noun. Outside one, they must be a title candidate, a political role, and not
                    // in t_nat.
                    boolean copula = false;
                    scratch = "#npx+be+n:[:*:]:";
                    if (checkPattern(scratch, context, chunk, subject)) {
                        scratch = "#npx+be+n:[:LF.n_18:]:";
                        if (checkPattern(scratch, context, chunk, subject)) return false;
                        copula = true;
                    }
                    if (!copula) {
                        if (!isTitleCandidate(subject.parent, context, chunk)) return false;
                        if (!isPoliticalRole(subject.parent)) return false;
                        if (ruleEngine.matchLexiconClass(subject.parent.startWord, subject.parent.history, "t_nat")) return false;
                    }
                }
                if (subject.parent.history.code == LfCode.NOUN_PHENOMENON && subject.parent.startWord.prev == null) return false;
                if (subject.parent.history.code == LfCode.NOUN_LOCATION) return false;
                if (subject.parent.history.code == LfCode.NOUN_OBJECT) return false;
                if (subject.parent.history.code == LfCode.NOUN_GROUP) return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("Vatican")) return false;
                if (subject.parent.history.code == LfCode.NOUN_ARTIFACT && subject.parent.startWord.isRuledOut(14)) return false;
                if (subject.parent.history.code == LfCode.NOUN_COMMUNICATION) return false;
            }
            if (subject.parent.startWord.next.getPrepFeature() != null && subject.parent.startWord.prev == null)
                return false;
            return true;
        }
        return false;
    }
    /**
     * Refuses sentence-first words, God, PM, Trinity, words with an adjective feature, and nodes
     * for which hasPersonContext holds.
     */
    private boolean isTitleCandidate(ParseNode node, Clause clause, Phrase phrase) {
        if (node.startWord.prev == null) return false;
        if (node.startWord.surface.equalsIgnoreCase("God") || node.startWord.surface.equalsIgnoreCase("PM"))
            return false;
        if (node.startWord.surface.equalsIgnoreCase("Trinity")) return false;
        if (node.startWord.getAdjFeature() != null) return false;
        if (ruleEngine.hasPersonContext(node, phrase, clause, node.history)) return false;
        return true;
    }
    /**
     * The parameter named history is a ParseNode. The result is true for nodes that are flag06,
     * not in t_leader, or Queen or Prince, provided they are not military, religious persons,
     * authors other than Wordsmith, scientists or relatives. A non-flag06 leader other than Queen
     * or Prince returns false.
     */
    private boolean isPoliticalRole(ParseNode history) {
        if (history.info != null && history.info.flag06
                || !ruleEngine.matchLexiconClass(history.startWord, history.history, "t_leader")
                || history.startWord.surface.equalsIgnoreCase("Queen") || history.startWord.surface.equalsIgnoreCase("Prince")) {
            if (ruleEngine.matchLexiconClass(history.startWord, history.history, "t_military"))
                return false;
            if (ruleEngine.matchLexiconClass(history.startWord, history.history, "t_religious_person"))
                return false;
            if (ruleEngine.matchLexiconClass(history.startWord, history.history, "t_author")) {
                if (!history.startWord.surface.equalsIgnoreCase("Wordsmith"))
                    return false;
            }
            if (ruleEngine.matchLexiconClass(history.startWord, history.history, "t_scientist"))
                return false;
            if (ruleEngine.matchLexiconClass(history.startWord, history.history, "t_relative"))
                return false;
            return true;
        }
        return false;
    }
    /**
     * Returns true when the words around the head show it acts as a name: "by" before a head that
     * is not a non-person name, object or process; a transitive verb next; a reporting-verb
     * pattern; a substance, artifact or plant with the right verb class and place role; an animal,
     * act, state or plant reading not ruled out for its own code; or an aposNode word accepted by
     * isNameWithModifier.
     */
    private boolean tagSpanIfLast(Phrase chunk, SubjectAgreement subject) {
        if (subject.parent.startWord.prev != null && subject.parent.startWord.prev.surface.equals("by")
                && !isNonPersonName(subject.parent.startWord)
                && (subject.parent.history == null || subject.parent.history.code != LfCode.NOUN_OBJECT && subject.parent.history.code != LfCode.NOUN_PROCESS))
            return true;
        LinkedEntry verbEntry = subject.parent.startWord.next.getVerbFeature();
        if (verbEntry != null && verbEntry.transitive)
            return true;
        String pattern = "!seg-pass: #npx+v:[:say:tell:rattle_off:decline:warn:cite:relate:]: #npx+v:[:LF.v_32:LF.v_37:]:";
        Clause clause = chunk.outerClause;
        if (checkPattern(pattern, clause, chunk, subject))
            return true;
        if (subject.parent.history != null && subject.parent.history.code == LfCode.NOUN_SUBSTANCE
                && checkPattern("!seg-pass: #npx+v:[:LF.v_32:]:", clause, chunk, subject))
            return true;
        if (checkPattern("!seg-pass: #npx+v:[:LF.v_31:]:", clause, chunk, subject) && subject != null && subject.parent != null
                && subject.parent.history != null) {
            if (subject.parent.history.code == LfCode.NOUN_ARTIFACT && hasPlaceRole(subject, subject.parent.history.code))
                return true;
            if (subject.parent.history.code == LfCode.NOUN_SUBSTANCE && hasPlaceRole(subject, subject.parent.history.code))
                return true;
            if (subject.parent.history.code == LfCode.NOUN_PLANT && hasPlaceRole(subject, subject.parent.history.code))
                return true;
        }
        // isRuledOut receives the history code itself here, so the word must not be ruled out for
        // its own class.
        if (subject.parent.history != null && (subject.parent.history.code == LfCode.NOUN_ANIMAL || subject.parent.history.code == LfCode.NOUN_ACT
                || subject.parent.history.code == LfCode.NOUN_STATE || subject.parent.history.code == LfCode.NOUN_PLANT)
                && !subject.parent.startWord.isRuledOut(subject.parent.history.code)) {
            if (subject.parent.startWord.prev != null && subject.parent.startWord.mirror == null
                    && !subject.parent.startWord.isAcronymToken()) {
                boolean report = true;
                // Act and state heads are not reported when hasOtherCapitals returns true.
                if ((subject.parent.history.code == LfCode.NOUN_ACT || subject.parent.history.code == LfCode.NOUN_STATE)
                        && hasOtherCapitals(subject.parent.startWord))
                    report = false;
                if (report)
                    return true;
            }
            // Non-act heads in this group also count when the predicate of a be-clause is an
            // LF.n_6 noun.
            if (subject.parent.history.code != LfCode.NOUN_ACT && checkPattern("#npx+be+n:[:LF.n_6:]:", clause, chunk, subject))
                return true;
        }
        if (!ruleEngine.grammar.isShortSentence() && hasLinkedNoun(subject)) {
            if (isNameWithModifier(chunk, subject))
                return true;
        }
        return false;
    }
    // Checks whether the capitalised word before the head belongs to the name.
    private boolean isNameWithModifier(Phrase chunk, SubjectAgreement subject) {
        // Relies on aposNode being filled, which hasLinkedNoun checks before every call.
        if (subject.parent != null) {
            if (subject.parent.startWord.isLocked)
                return false;
            if (subject.aposNode.startWord.aliases != null)
                return false;
            // first is the subject root's parent word. A preposition other than "by" before it,
            // with an isStart word two back, refuses.
            Word first = subject.root.treeParent.startWord;
            if (first.prev != null && first.prev.prev != null && first.prev.prev.isStart
                    && first.prev.getPrepFeature() != null && !first.prev.surface.equalsIgnoreCase("by"))
                return false;
            // For location or object heads, and heads without features other than "Brom", an
            // aposNode word that is not uncountable must not be ruled out for 24 or 15 and must
            // not be suppressed.
            if ((subject.parent.history != null && (subject.parent.history.code == LfCode.NOUN_LOCATION || subject.parent.history.code == LfCode.NOUN_OBJECT)
                    || subject.parent.startWord.features == null)
                    && !subject.parent.startWord.surface.equalsIgnoreCase("Brom")) {
                LinkedEntry entry = subject.aposNode.startWord.getNounFeature();
                if (entry == null || !entry.uncountable) {
                    if (subject.aposNode.startWord.isRuledOut(24))
                        return false;
                    if (subject.aposNode.startWord.isRuledOut(15))
                        return false;
                    if (subject.aposNode.startWord.flags != null && subject.aposNode.startWord.flags.suppressed)
                        return false;
                }
            }
            // A definite determiner before aposNode refuses.
            if (subject.aposNode.startWord.prev != null) {
                LinkedEntry entry = subject.aposNode.startWord.prev.getDetFeature();
                if (entry != null && entry.definite)
                    return false;
            }
            if (subject.aposNode.startWord.surface.indexOf("-") != -1)
                return false;
            // The rightmost aposNode node refuses when its previous sibling is a filled <LCDVA> or
            // <LCDA>, or when it sits under <NQ> and is not "Channel".
            ParseNode last = subject.aposNode.firstChild.findRightmost();
            if (last != null && last.prevSibling != null && last.prevSibling.firstChild != null
                    && (last.prevSibling.syntax.nName.equals("<LCDVA>") || last.prevSibling.syntax.nName.equals("<LCDA>")))
                return false;
            if (last != null && last.treeParent.syntax.nName.equalsIgnoreCase("<NQ>")
                    && !last.startWord.surface.equalsIgnoreCase("Channel"))
                return false;
            // For act, artifact, communication, group, person and time heads, tagUnlinkedPhrase in
            // non-generic mode must also accept.
            if (subject.parent.history != null && (subject.parent.history.code == LfCode.NOUN_ACT || subject.parent.history.code == LfCode.NOUN_ARTIFACT
                    || subject.parent.history.code == LfCode.NOUN_COMMUNICATION || subject.parent.history.code == LfCode.NOUN_GROUP
                    || subject.parent.history.code == LfCode.NOUN_PERSON || subject.parent.history.code == LfCode.NOUN_TIME)
                    && !tagUnlinkedPhrase(chunk, subject, false))
                return false;
        }
        // aposNode words "Ancient" and "Late" return false. Otherwise the pairs Dirty Harry and
        // Deep Throat refuse, as do MPs, Republic and Prize heads and featureless heads for which
        // isPlaceReadingStrict holds.
        if (!subject.aposNode.startWord.surface.equalsIgnoreCase("Ancient") && !subject.aposNode.startWord.surface.equalsIgnoreCase("Late")) {
            if (subject.aposNode.startWord.surface.equalsIgnoreCase("Dirty") && subject.aposNode.startWord.next.surface.equalsIgnoreCase("Harry"))
                return false;
            if (subject.aposNode.startWord.surface.equalsIgnoreCase("Deep") && subject.aposNode.startWord.next.surface.equalsIgnoreCase("Throat"))
                return false;
            if (subject.parent != null) {
                if (subject.parent.startWord.features == null && isPlaceReadingStrict(context, chunk, subject, false))
                    return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("MPs"))
                    return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("Republic"))
                    return false;
                if (subject.parent.startWord.surface.equalsIgnoreCase("Prize"))
                    return false;
            }
            return true;
        }
        return false;
    }
    // True if another capitalised word, or no ordinary lower-case word, occurs in the sentence.
    private boolean hasOtherCapitals(Word source) {
        // Reads the sentence held by state. The first word, which has no prev, and source itself
        // are passed over.
        Word word = state.sentence.firstWord;
        boolean plain = false;
        for (; word != null && !word.isEnd; word = word.next) {
            if (word.prev != null && word != source) {
                if (word.isStart)
                    return true;
                // For example, in the words A, b, c, where b can start, has no preposition feature
                // and has an empty suffix, plain is set, and the result is false unless c is
                // isStart.
                if (word.canStart && word.getPrepFeature() == null && word.suffix.equals(""))
                    plain = true;
            }
        }
        if (!plain)
            return true;
        return false;
    }
    /**
     * Requires a head with history and a root with a previous sibling. When the root is not its
     * parent's first word, that sibling's non-generic ancestor must start where the parent does.
     * index is passed to matchesRoleRank as the code to test.
     */
    private boolean hasPlaceRole(SubjectAgreement subject, int index) {
        if (subject == null) return false;
        if (subject.parent == null) return false;
        if (subject.parent.history == null) return false;
        if (subject.root == null) return false;
        if (subject.root.prevSibling == null) return false;
        if (subject.root.treeParent.startWord != subject.root.startWord) {
            ParseNode parse = subject.root.prevSibling == null ? null : subject.root.prevSibling.findNonGenAncestor();
            if (parse != null && parse.startWord != subject.root.treeParent.startWord) return false;
        }
        return matchesRoleRank(subject.parent, index);
    }
    /**
     * Uses the same position test as hasPlaceRole, applied to the node itself, and then
     * matchesRoleRank with the node's own history code.
     */
    private boolean isSportsOrRoleNode(ParseNode parseNode) {
        if (parseNode == null) return false;
        if (parseNode.history == null) return false;
        if (parseNode.treeParent.startWord != parseNode.startWord) {
            ParseNode parse = parseNode.prevSibling == null ? null : parseNode.prevSibling.findNonGenAncestor();
            if (parse != null && parse.startWord != parseNode.treeParent.startWord) return false;
        }
        return matchesRoleRank(parseNode, parseNode.history.code);
    }
    /**
     * An #atr0 domain tag refuses. Code 6 passes unless the word is in t_sport; codes 7, 20, 26
     * and 27 pass; any other code fails. It uses state.session rather than ruleEngine.
     */
    private boolean matchesRoleRank(ParseNode parseNode, int history) {
        if (parseNode.history.domainCode != null)
            if (parseNode.history.domainCode.indexOf("#atr0") != -1)
                return false;
        if (history == 6) {
            if (state.session.matchLexiconClass(parseNode.startWord, parseNode.history, "t_sport")) {
                return false;
            }
            return true;
        } else if (history == 7)
            return true;
        else if (history == 20)
            return true;
        else if (history == 27)
            return true;
        else if (history == 26) return true;
        return false;
    }
    private void tagSpan(Phrase chunk, SubjectAgreement agr, Word startWord, boolean bool) {
        tagSpan(chunk, agr, startWord, bool, "");
    }
    private void tagSpan(Phrase chunk, SubjectAgreement agr, Word startWord, boolean bool, String mention) {
        // Whenever hasLinkedNoun holds, the requested start is replaced by the word after
        // aposNode. The caller's startWord only matters when it does not hold.
        if (hasLinkedNoun(agr)) {
            startWord = agr.aposNode.firstChild.startWord;
        }
        // tagSpanWithMarker always calls tagSpanFull in non-person mode.
        tagSpanWithMarker(chunk, agr, startWord, bool, mention);
    }
    /**
     * Non-person mode: no qposNode requirement and no cut-off at the qposNode end.
     */
    private void tagSpanWithMarker(Phrase chunk, SubjectAgreement agr, Word startWord, boolean bool, String mention) {
        tagSpanFull(chunk, agr, startWord, bool, mention, false);
    }
    // Marks the words from startWord up to the subject head as one name.
    private void tagSpanFull(Phrase chunk, SubjectAgreement subject, Word startWord, boolean updater, String mention, boolean person) {
        // Person mode needs a filled qposNode and a tposHead; otherwise nothing is tagged.
        if (person) {
            if (subject.qposNode != null && subject.qposNode.firstChild != null) {
                if (subject.tposHead != null) {
                } else return;
            } else return;
        }
        ParseFlags flags = null;
        // Each child is visited once; the do-while(false) lets break skip straight to recording
        // the child as the previous one.
        for (int p = 0; p < chunk.children.size(); ++p) {
            ParseFlags entry = (ParseFlags) chunk.children.elementAt(p);
            if (person) {
                if (entry.headWord != null) {
                    // In person mode, tagging stops at the first child whose head word lies after
                    // the word before qposNode's end word.
                    if (entry.headWord.index > subject.qposNode.endWord.prev.index) {
                      return;
                    }
                }
            }
            if (entry.headWord != null) if (entry.headWord.isStart)
                do {
                    boolean skipChild = false;
                    // With @isPerson, children on person nouns are skipped unless the subject head
                    // is a group other than Woods, a communication noun or "Airlines", or the
                    // child's parent is an nvar node. Still under @isPerson, #if-nat children,
                    // locked words and Typhoon, Storm or Hurricane are skipped too.
                    if (mention.equals("@isPerson")
                            && entry.phrase != null && entry.phrase.history != null) {
                        if (entry.phrase.history.code == LfCode.NOUN_PERSON) {
                            if (entry.phrase.startWord != startWord) {
                            }
                            skipChild = true;
                            if (subject.parent.history != null) {
                                if (subject.parent.history.code == LfCode.NOUN_GROUP) {
                                    if (!subject.parent.startWord.surface.equalsIgnoreCase("Woods"))
                                        skipChild = false;
                                }
                                if (subject.parent.history.code == LfCode.NOUN_COMMUNICATION)
                                    skipChild = false;
                            }
                            if (subject.parent.startWord.surface.equalsIgnoreCase("Airlines")) {
                                skipChild = false;
                            }
                            if (entry.phrase.treeParent.syntax.nvar)
                                skipChild = false;
                        }
                        if (entry.phrase.history.domainCode != null) if (entry.phrase.history.domainCode.indexOf("#if-nat:") != -1)
                            skipChild = true;
                        if (entry.phrase.startWord.isLocked) skipChild = true;
                        if (entry.phrase.history.code == LfCode.NOUN_PHENOMENON) if (entry.phrase.startWord.surface.equalsIgnoreCase("Typhoon")
                                || entry.phrase.startWord.surface.equalsIgnoreCase("Storm")
                                || entry.phrase.startWord.surface.equalsIgnoreCase("Hurricane")) skipChild = true;
                    }
                    if (entry.phrase != null) {
                        // Hyphenated child words are skipped, except under an nvar parent, where
                        // only T-shirt or its plural is skipped.
                        if (entry.phrase.startWord.surface.indexOf("-") != -1) {
                            if (entry.phrase.treeParent.syntax.nvar) {
                                if (Word.matchesWordOrPlural(entry.phrase.startWord, "T-shirt")) skipChild = true;
                            } else skipChild = true;
                        }
                    }
                    if (skipChild)
                        break;
                    // A child at the head index ends the whole call when updater is false, so a
                    // tag without updating leaves that child, and the children after it,
                    // unchanged.
                    if (entry.tokenIndex == subject.parent.startWord.index) {
                        if (!updater) return;
                    }
                    // Only children from startWord to the head, both included, are tagged: for
                    // example, startWord at index 3 and head at index 5 take children with
                    // tokenIndex 3, 4 and 5.
                    if (entry.tokenIndex < startWord.index || entry.tokenIndex > subject.parent.startWord.index)
                        break;
                    if (entry.headWord.isStart) {
                        if (entry.phrase != null) {
                            // Tagged children get their surface as text and lowered set. Person
                            // mode switches to the stem and drops every node except <*NS>; other
                            // modes drop nodes not under <NVAR>.
                            entry.text = entry.headWord.surface;
                            entry.lowered = true;
                            if (person) {
                                if (entry.headWord.stem != null)
                                    entry.text = entry.headWord.stem;
                                if (!entry.phrase.syntax.nName.equals("<*NS>"))
                                    entry.keepNode = false;
                            } else if (!entry.phrase.treeParent.syntax.nName.equals("<NVAR>"))
                                entry.keepNode = false;
                            if (entry.phrase.history != null)
                                entry.phrase.history.isPrimary = true;
                        }
                    }
                    if (flags != null) if (flags.headWord != null) if (flags.headWord == entry.headWord)
                            ;
                } while (false);
            flags = entry;
        }
    }
    /**
     * Unlike tagSpanFull, this tags every isStart child whose tokenIndex lies between startWord
     * and endWord inclusive, using the stem as text, with no skip rules and no change to keepNode
     * or history.
     */
    private void tagRange(Phrase chunk, SubjectAgreement agr, Word startWord, Word endWord) {
        ParseFlags prev = null;
        for (int x = 0; x < chunk.children.size(); ++x) {
            ParseFlags flags = (ParseFlags) chunk.children.elementAt(x);
            if (flags.headWord != null) {
                if (flags.headWord.isStart) {
                    if (flags.tokenIndex >= startWord.index && flags.tokenIndex <= endWord.index) {
                        if (flags.headWord.isStart) {
                            if (flags.phrase != null) {
                                if (flags.headWord.stem != null) {
                                    flags.text = flags.headWord.stem;
                                    // A surface ending in a full stop keeps the surface, so
                                    // "Corp." stays "Corp." even when its stem differs.
                                    if (flags.headWord.surface.endsWith("."))
                                        flags.text = flags.headWord.surface;
                                } else flags.text = flags.headWord.surface;
                                flags.lowered = true;
                            }
                        }
                        // A child that shares its head word with the child before it gets empty
                        // text, so a word covered by two children is output only once.
                        if (prev != null) {
                            if (prev.headWord != null) {
                                if (prev.headWord == flags.headWord) {
                                    flags.text = "";
                                }
                            }
                        }
                    }
                }
            }
            // prev follows every child, including those outside the range.
            prev = flags;
        }
    }
    // Evaluates the space-separated rule patterns against the subject head; true once any element matched.
    private boolean checkPattern(String pattern, Clause clause, Phrase phrase, SubjectAgreement agr) {
        SubjectAgreement agr1 = agr;
        // The session's currentNode and clause are overwritten on every call, so session results
        // reflect the latest checkPattern, not earlier state. agr must have a head, since
        // agr1.parent is read for most elements.
        state.session.currentNode = phrase;
        state.session.clause = clause;
        String token = "";
        boolean rv = false;
        Sense sense = new Sense();
        Tokenizer tz = new Tokenizer(pattern);
        while (true) {
            token = tz.nextToken(" ");
            // An empty token ends the loop, so an empty pattern returns false.
            if (token.equals("")) break;
            Vector elements = new Vector();
            tokenizeInto(token, elements);
            for (int i = 0; i < elements.size(); ++i) {
                // rank and results are reset for each element, so each element is judged on its
                // own.
                sense.rank = 0;
                state.session.results = new Vector();
                String element = (String) elements.elementAt(i);
                if (element.equals("#topic-w")) {
                    // A failing count or context rule returns false at once, even after an earlier
                    // element matched.
                    if (!state.session.matchCountRule(agr1.parent, elements, i))
                        return false;
                    sense.rank++;
                } else if (element.equals("#ctx-w")) {
                    if (!state.session.passesContext(agr1.parent, sense, elements))
                        return false;
                    state.session.results = null;
                    sense.rank++;
                } else if (element.equals("#ext"))
                    ;
                else if (element.equals("!ext"))
                    ;
                else {
                    String name = agr1.parent.startWord.surface;
                    // Every other element except "#ext" and "!ext" goes to applyMarker together
                    // with the head's surface, which sets the rank.
                    state.session.applyMarker(agr1.parent, sense, element, elements, i, name);
                }
                // A negative rank vetoes the whole pattern, and a rank of zero neither matches nor
                // vetoes.
                if (sense.rank < 0)
                    return false;
                if (sense.rank > 0) {
                    rv = true;
                }
            }
        }
        // For example, elements ranked 0 and then 1 give true, while 1 and then -1 give false.
        return !rv ? false : true;
    }

    /** The <PHRASE> node that holds node, or null. */
    private ParseNode findNodeForPhrase(ParseNode node) {
        // Starts at node itself, so a <PHRASE> node returns itself. The walk follows parent links
        // rather than treeParent, and passes over nodes whose syntax is null.
        for (ParseNode p = node; p != null; p = p.parent)
            if (p.syntax != null && p.syntax.nName.equals("<PHRASE>")) return p;
        return null;
    }
}
