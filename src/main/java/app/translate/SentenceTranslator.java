/*
 * Turns the nodes of a parsed English clause into Finnish word records (ParseFlags), which are
 * appended to a results vector. translateClause first walks the parse tree and attaches to each
 * visited node the first sense of its first candidate, plus cloned copies of all candidates as
 * alternatives. translateNode later ranks those alternatives through the RuleMatcher, copies the
 * winner's glosses into the current clause and phrase, builds the record, and reshapes its label
 * and flags. When no sense yields a form, the node falls back to the pronoun rules, a hand-written
 * word table grouped by first letter, verb special cases and a DBF dictionary, or it keeps its
 * English text with tagging flags set by setFlags. The fields currentWord, lemma, ending,
 * extraInfo, tags, clauseState and sentenceState belong to the node now being translated and are
 * overwritten on every translateNode call, so the helpers that read them only make sense inside
 * that call.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import app.parse.lookup.SenseLookup;
import hyphenation.FinnishHyphenator2;
import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.SentenceDetector;
import zendavia.SentenceRuleProcessor;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.TokenSplitter;
import zendavia.ValueCollector;
import zendavia.Word;
import zendavia.lexicon.WordFilter;
import zendavia.LfCode;

public class SentenceTranslator extends FinnishPhraseRealizer
{
    /**
     * Record for the node being translated. makeWordFromHeaderTokens replaces it with a new
     * ParseFlags on each call. applyRewrite, the set*Form helpers and the alias step then edit
     * that same object after it has already been appended to the results vector.
     */
    ParseFlags currentWord;
    /**
     * Label handed to applyRewrite. translateNode resets it to the empty string, and only
     * translatePronoun changes it, to "n" for "another" and "others".
     */
    String partOfSpeech;
    /**
     * queryText of the chosen sense, or null. applyContext writes it to the phrase's rightText or
     * to its clause's ownLabel.
     */
    String lemma;
    /**
     * fineGloss of the chosen sense. applyContext copies it to the clause's leadWord when the
     * phrase has a clause.
     */
    private String ending;
    /**
     * extraGloss of the chosen sense. It becomes the clause's trailWord, or the phrase's leftText
     * when the phrase has no clause.
     */
    private String extraInfo;
    /**
     * domainCode of the chosen sense, handed to the EntityLinker context. It stays null when no
     * sense was picked or a pronoun was translated.
     */
    private String tags;
    /**
     * Clause of the current translateNode call. It is passed to the matcher, read by applyContext
     * and translatePronoun, and its position counter is lowered by several rewrite rules.
     */
    private Clause clauseState;
    /**
     * Phrase of the current translateNode call. It is read by applyContext and by the "friendly"
     * and "US" table entries, and passed to the matcher when senses are ranked.
     */
    private Phrase sentenceState;
    /**
     * Gate for fillMissingForms: when false, candidates without senses are left without a lookup.
     */
    boolean usePatterns = true;
    /**
     * Scores candidate senses and matches the tokenized patterns used by the word and pronoun
     * rules. isPronounContext also reads its grammar's list of clause parse states.
     */
    RuleMatcher matchEngine;
    /**
     * Collects the candidate features of a node starting at its first word; translateClause and
     * findBaseWord each collect independently with a fresh vector.
     */
    ValueCollector candidateFinder = new ValueCollector();
    SysCtrl sysCtrl;
    /**
     * Applies further rules to the record, but only after a sense has been chosen for the node.
     */
    RuleApplier chunkRewriter;
    /**
     * Passed on to SenseLookup whenever senses are derived for a candidate feature.
     */
    SentenceDetector normalizer;
    /**
     * Filter of attribute keys whose words may keep their prepared sense. Created only in the
     * constructor's one combination of settings, and null otherwise.
     */
    WordFilter exceptionList = null;
    boolean strictMode = false;
    /**
     * Index of the clause last handed to translateClause. isPronounContext adds one to it to find
     * the following clause's parse state.
     */
    int clauseIndex;
    /**
     * Receives the finished record of each non-verb node at the end of translateBaseWord.
     */
    EntityLinker contextEntry;
    /**
     * Shares the given control object, matcher and detector, and creates a rule applier and an
     * entity linker of its own for each translator.
     */
    SentenceTranslator(SysCtrl ctrl, RuleMatcher matchEngine, SentenceDetector analyzer, boolean useLocalDb, boolean strictMode)
    {
        sysCtrl = ctrl;
        this.matchEngine = matchEngine;
        this.normalizer = analyzer;
        chunkRewriter = new RuleApplier();
        contextEntry = new EntityLinker();
        this.strictMode = strictMode;
        // The filter exists only when the global local-database setting is on and this instance is
        // told not to use it. In every other combination exceptionList stays null, and
        // hasLexicalMatch is never consulted, because translateWithOptions tests for null first.
        if (Config.useLocalDb && !useLocalDb)
            exceptionList = new WordFilter();
    }

    /**
     * Prepares senses for the nodes of one clause before any of them is translated. For each node
     * the navigator reaches, the candidates are collected and missing senses are looked up. The
     * first sense of the first candidate becomes node.history, carrying cloned copies of all
     * candidates as the alternatives that translateWithOptions later ranks.
     */
    public void translateClause(ParseState state, int index)
    {
        // Stored for isPronounContext, which reads the clause after this one through the matcher's
        // grammar.
        clauseIndex = index;
        ParseNode node = state.root;
        Navigator nav = new Navigator();
        do
        {
            // Candidates are processed only when the navigator reports a move. The loop ends when
            // advance returns null.
            if (nav.moved)
            {
                Vector candidates = findCandidates(node);
                fillMissingForms(candidates);
                if (candidates != null && candidates.size() > 0)
                {
                    // Only the first candidate decides the stored sense. A node whose first
                    // candidate has no senses keeps whatever history it already had.
                    Feature feature = (Feature) candidates.elementAt(0);
                    if (feature.subFeatures != null)
                    {
                        // The history sense is the original object from the candidate list, while
                        // the alternatives attached to it are new objects made by copyCandidates.
                        // Reassigning fields on an alternative therefore does not change this
                        // sense.
                        node.history = (Sense) feature.subFeatures.elementAt(0);
                        node.history.alternatives = copyCandidates(candidates);
                    }
                }
            }
            // Navigator decides the walk order and the end of the clause; advance returning null
            // stops the loop.
            node = nav.advance(node);
        } while (node != null);
    }

    /**
     * Returns what the collector gives for the node's first word, which may be an empty vector. A
     * null result is passed through, so every caller must test it before use.
     */
    private Vector findCandidates(ParseNode node)
    {
        Vector found = new Vector();
        Vector collected = candidateFinder.collect(node, node.startWord, found);
        if (collected == null)
            return null;
        return collected;
    }

    /**
     * Builds new Feature objects holding only key and value, and clones each sense through
     * Sense.clone. For two candidates where the first has three senses, the result is two
     * features: the first with three cloned senses, the second with none. isSet is not copied, so
     * the copies start with whatever the Feature constructor sets.
     */
    private Vector copyCandidates(Vector candidates)
    {
        Vector copies = new Vector();
        for (int i = 0; i < candidates.size(); i++)
        {
            Feature feature = (Feature) candidates.elementAt(i);
            Feature copy = new Feature(feature.key, feature.value);
            copies.addElement(copy);
            if (feature.subFeatures != null)
            {
                Vector senses = new Vector();
                for (int j = 0; j < feature.subFeatures.size(); j++)
                    senses.addElement((Sense) ((Sense)feature.subFeatures.elementAt(j)).clone());

                copy.subFeatures = senses;
            }
        }
        return copies;
    }

    /**
     * Looks up senses for each candidate that has not been looked up yet (isSet) and has no
     * senses. A null vector is ignored.
     */
    private void fillMissingForms(Vector candidates)
    {
        if (candidates == null)
            return;
        Object o = null;
        for (int i = 0; i < candidates.size(); i++)
        {
            String key = ((Feature) candidates.elementAt(i)).key;
            Feature feature = (Feature) candidates.elementAt(i);
            String value = ((Feature) candidates.elementAt(i)).value;
            // isSet prevents a lookup from being repeated after it has returned null or an empty
            // list.
            if (!feature.isSet && feature.subFeatures == null && usePatterns)
                deriveForms(feature, key, value);
        }

    }

    /**
     * Stores whatever SenseLookup returns, even null, and marks the feature done, so
     * fillMissingForms and matchesPattern do not retry a failed lookup.
     */
    private void deriveForms(Feature feature, String key, String value)
    {
        feature.subFeatures = new SenseLookup(sysCtrl).lookupSensesWith(key, value, normalizer);
        feature.isSet = true;
    }

    /**
     * Reports whether the word has an attribute of value "r", or of value "v" right after "would",
     * that has not been looked up yet. "well", "no" in any case, and "though" not preceded by
     * "even" are rejected before the attributes are scanned.
     */
    boolean matchesPattern(Word word)
    {
        if (word.attributes == null)
            return false;
        if (word.surface.equalsIgnoreCase("well"))
            return false;
        if (word.surface.equalsIgnoreCase("No"))
            return false;
        // Example: in "even though" the word goes on to the attribute scan, while a lone "though"
        // returns false here.
        if (word.surface.equalsIgnoreCase("though") && (word.prev == null || !word.prev.surface.equalsIgnoreCase("even")))
            return false;
        Vector attributes = word.attributes;
        for (int i = 0; i < attributes.size(); i++)
        {
            String key = ((Feature) attributes.elementAt(i)).key;
            Feature feature = (Feature) attributes.elementAt(i);
            String value = ((Feature) attributes.elementAt(i)).value;
            // The "v" case applies only after "would"; any other verb attribute is not reported.
            if ((value.equals("r") || isWouldAfterVerb(value, word)) && !feature.isSet && feature.subFeatures == null)
            {
                // Senses are looked up here only in debug mode. Otherwise the word is reported
                // without changing the feature, so a later call still finds it unset.
                if (Config.debugOn)
                    deriveForms(feature, key, value);
                return true;
            }
        }

        return false;
    }

    /**
     * True only for value "v" when a previous word exists and it is "would" in any case.
     */
    private boolean isWouldAfterVerb(String value, Word word)
    {
        if (!value.equals("v"))
            return false;
        if (word.prev == null)
            return false;
        if (word.prev.surface.equalsIgnoreCase("would"))
            return true;
        return false;
    }

    /**
     * Per-node entry point. It stores clause and phrase in fields for the helpers. When no
     * category is given, it uses the value of the node's first candidate feature, such as "pro" or
     * "n".
     */
    void translateNode(Clause clause, Phrase phrase, ParseNode node, Vector results, String category)
    {
        // Reset before each node, so a label set by an earlier pronoun does not carry into this
        // one.
        partOfSpeech = "";
        clauseState = clause;
        sentenceState = phrase;
        if (category == null)
            category = findBaseWord(node);
        // The category may still be null here. translateWithOptions then skips both the pronoun
        // branch and sense ranking, and goes straight to the fallback path.
        translateWithOptions(node, results, category, clause, phrase);
    }

    /**
     * Uses the same collection as findCandidates but keeps only the first feature's value. Returns
     * null when the collector gives null or an empty vector.
     */
    private String findBaseWord(ParseNode node)
    {
        Vector found = new Vector();
        Vector collected = candidateFinder.collect(node, node.startWord, found);
        if (collected == null)
            return null;
        if (collected.size() == 0)
            return null;
        return ((Feature) collected.elementAt(0)).value;
    }

    /**
     * True when any attribute key of the first word is listed in exceptionList. A word without
     * attributes gives false, so its prepared sense is dropped by translateWithOptions.
     */
    private boolean hasLexicalMatch(ParseNode node)
    {
        if (node.startWord.attributes == null)
            return false;
        for (int i = 0; i < node.startWord.attributes.size(); i++)
        {
            Feature feature = node.startWord.attributes.elementAt(i);
            if (exceptionList != null && exceptionList.contains(feature.key))
                return true;
        }

        return false;
    }

    /**
     * Chooses a sense or a pronoun form for the node, builds the record, then reshapes it.
     * translateBaseWord creates currentWord, applyRewrite adjusts label and flags, chunkRewriter
     * runs only when a sense was chosen, and a noun alias can replace the text at the end.
     */
    private void translateWithOptions(ParseNode node, Vector results, String category, Clause clause, Phrase phrase)
    {
        // Per-node state is cleared first, so glosses from the previous node never reach
        // applyContext or the entity linker.
        Sense best = null;
        currentWord = null;
        lemma = null;
        ending = null;
        extraInfo = null;
        tags = null;
        String translation = null;
        if (category != null)
        {
            // Pronoun categories and the word "others" skip sense ranking entirely. best stays
            // null, so chunkRewriter never runs for them and tags stays null for the linker.
            if (category.equals("pro") || category.equals("t") || node.startWord.surface.equalsIgnoreCase("others"))
                translation = translatePronoun(node, clause, phrase);
            else
            {
                // With the filter active, a word none of whose attribute keys is in the filter
                // loses its prepared sense. No candidate is then ranked, and the node goes to the
                // fallback path.
                if (Config.useLocalDb && exceptionList != null && !hasLexicalMatch(node))
                    node.history = null;
                // Ranking needs both a prepared sense and its alternatives list. Nodes that
                // translateClause never reached have neither, and get no sense.
                if (node.history != null && node.history.alternatives != null)
                    best = pickBestCandidate(node, node.history.alternatives, null);
                if (best != null)
                {
                    // The chosen sense replaces node.history but inherits the alternatives list of
                    // the sense it replaced, so the full list stays reachable from the node.
                    Vector alternatives = node.history.alternatives;
                    node.history = best;
                    node.history.alternatives = alternatives;
                    // The word form may be null even for a chosen sense. translateBaseWord then
                    // uses its fallback, and the final check below may switch the sense off.
                    translation = best.wordForm;
                    lemma = best.queryText;
                    ending = best.fineGloss;
                    extraInfo = best.extraGloss;
                    tags = best.domainCode;
                    // applyContext reads fields of the phrase directly, so it runs only when a
                    // phrase was given.
                    if (sentenceState != null)
                        applyContext(best);
                }
            }
        }
        // Runs even when no translation was found, because the record must exist before
        // applyRewrite and the alias step write to currentWord.
        translateBaseWord(node, translation, results, phrase);
        // partOfSpeech is the empty string here unless translatePronoun set "n". applyRewrite
        // therefore always enters its body and first overwrites currentWord.label with it.
        applyRewrite(node, partOfSpeech, category);
        if (best != null)
            chunkRewriter.applyRules(node, currentWord, clause, phrase, best);
        String alias;
        // A noun alias with a source, accepted only on <*N> and <*NS> nodes, overrides the text
        // chosen above. It marks the record capitalized, taggable and kept, which also protects
        // the sense from being switched off below when the word is a proper name.
        if (node.startWord.aliases != null && (alias = findNounTranslation(node)) != null)
        {
            currentWord.text = alias;
            currentWord.isCapitalized = true;
            currentWord.allowTagging = true;
            currentWord.keepNode = true;
        }
        // When no translation was found, the node's sense is switched off. This does not happen if
        // EntityLinker kept the English word as the sense's form (isPrimary), or if the word was
        // kept as a tagged proper name.
        if (translation == null && node.history != null && !node.history.isPrimary &&
            (currentWord == null || !currentWord.allowTagging || node.startWord.flags == null || !node.startWord.flags.properName))
            node.history.active = false;
    }

    /**
     * Adjusts the record when the chosen sense's category differs from the requested tag. A verb
     * sense used as an adjective or a noun is reworked by the set*Form helpers, and several cases
     * lower clauseState.position. The last two checks depend only on the parent node, so they run
     * even when no sense was chosen.
     */
    private void applyRewrite(ParseNode node, String label, String tag)
    {
        if (label != null)
        {
            currentWord.label = label;
            // The category-based rules need a chosen sense with a categoryCode and a non-null tag.
            // Without them only the parent-based checks at the end apply.
            if (node.history != null && node.history.categoryCode != null && tag != null)
            {
                // Verb sense requested as an adjective. Past-participle nodes get the verb
                // defaults and may lower the clause position; -ing nodes go to setVingForm.
                if (tag.equals("a") && node.history.categoryCode.equals("v"))
                {
                    if (node.syntax.nName.equals("<*VEN>"))
                    {
                        setVerbDefault(node);
                        // The else belongs to the <LN> test. Outside <LN> the position drops by
                        // 20. Inside <LN> it drops by 5 only when the previous word is a
                        // determiner, preposition or conjunction, is not "that" and has no proper
                        // feature. "caused by" is exempt from both penalties.
                        if (!node.startWord.surface.equalsIgnoreCase("caused") || !node.startWord.next.surface.equalsIgnoreCase("by"))
                            if (node.findParentByName("<LN>") == null)
                                clauseState.position = clauseState.position - 20;
                            else
                            if (node.startWord.prev != null && (node.startWord.prev.getDetFeature() != null || node.startWord.prev.getPrepFeature() != null || node.startWord.prev.conjunctionEntry() != null) && !node.startWord.prev.surface.equalsIgnoreCase("that") && node.startWord.prev.getProperFeature() == null)
                                clauseState.position = clauseState.position - 5;
                    }
                    // Checked separately from the <*VEN> case, so it applies to any
                    // adjective-tagged verb sense on an -ing node.
                    if (node.syntax.nName.equals("<*VING>"))
                        setVingForm(node);
                }
                // Verb sense requested as a noun. A word with its own noun feature goes through
                // setNounForm; otherwise setNounOrFallback tries the keyword table first.
                if (tag.equals("n") && node.history.categoryCode.equals("v"))
                    if (node.startWord.getNounFeature() != null)
                        setNounForm(node);
                    else
                        setNounOrFallback(node);
                // An -ing verb kept as a verb is still turned into a noun inside a <NNN> parent,
                // with a position penalty of 5. Inside <AVAR> it is handled as an adjectival -ing
                // form.
                if (node.syntax.nName.equals("<*VING>") && tag.equals("v") && node.history.categoryCode.equals("v"))
                    if (node.treeParent.syntax.nName.equals("<NNN>"))
                    {
                        setNounForm(node);
                        if (clauseState != null)
                            clauseState.position = clauseState.position - 5;
                    } else
                    if (node.treeParent.syntax.nName.equals("<AVAR>"))
                        setVingForm(node);
                // The adverb tag overrides the label even when the sense category differs. A glued
                // word inside an <LA> parent also gets capitalized set to 1.
                if (tag.equals("r"))
                {
                    currentWord.label = "r";
                    if (node.startWord.isGlued && node.findParentByName("<LA>") != null)
                        currentWord.capitalized = 1;
                }
            }
            // capitalized becomes 34 when the parent is <LCDA> and its next sibling is marked
            // compound. The same value is set for an adjectival node under <AVAR> when the word
            // after its head word carries an indeclinable ADJ entry.
            if (node.treeParent.syntax.nName.equals("<LCDA>") && node.treeParent.nextSibling.info.compound)
                currentWord.capitalized = 34;
            if (node.treeParent.syntax.nName.equals("<AVAR>") && node.info != null && node.info.adjectival)
            {
                LinkedEntry entry = Word.findFeature(currentWord.headWord.next.wordFeatures, "ADJ");
                if (entry != null && entry.indeclinable)
                    currentWord.capitalized = 34;
            }
        }
    }

    /**
     * Returns the source of the first alias whose value is "n" and whose source is set, but only
     * for <*N> and <*NS> nodes. Otherwise it returns null, and the chosen translation stays in
     * place.
     */
    private String findNounTranslation(ParseNode node)
    {
        for (int i = 0; i < node.startWord.aliases.size(); i++)
        {
            Feature feature = (Feature) node.startWord.aliases.elementAt(i);
            if (feature.source != null && feature.value.equals("n") && (node.syntax.nName.equals("<*N>") || node.syntax.nName.equals("<*NS>")))
                return feature.source;
        }

        return null;
    }

    /**
     * A sense whose domain code contains "#doDec-adj" only has its label changed to "a". Any other
     * verb used as an adjective gets label "v", ownerIndex 2, capitalized 4 and extraFlag.
     */
    private void setVerbDefault(ParseNode node)
    {
        if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#doDec-adj") != -1)
        {
            currentWord.label = "a";
        }
        else
        {
            currentWord.label = "v";
            currentWord.ownerIndex = 2;
            currentWord.capitalized = 4;
            currentWord.extraFlag = true;
            int length = currentWord.text.length();
            // Text longer than two letters that ends in "ua", such as "abcua", resets capitalized
            // to 0. The two-letter text "ua" itself keeps 4.
            if (length > 2 && currentWord.text.substring(length - 2).equalsIgnoreCase("ua"))
                currentWord.capitalized = 0;
        }
    }

    /**
     * Uses the same "#doDec-adj" test as setVerbDefault. Otherwise the surface form is looked up
     * in the hand table; on a miss the English surface is kept with tagging and keeping switched
     * off.
     */
    private void setVingForm(ParseNode node)
    {
        if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#doDec-adj") != -1)
        {
            currentWord.label = "a";
        }
        else
        {
            // The lookup writes flags on currentWord for some entries, so a hit can also change
            // keepNode or isCompound.
            String translation = lookupTranslation(node.startWord.surface, currentWord, node);
            if (translation != null)
                currentWord.text = translation;
            else
            {
                currentWord.text = node.startWord.surface;
                currentWord.allowTagging = false;
                currentWord.keepNode = false;
            }
        }
    }

    /**
     * A sense tagged "#doDec-noun" keeps its current text and only becomes a noun. Otherwise the
     * surface is looked up, and on a miss the record stays a verb with capitalized 8 and extraFlag
     * set.
     */
    private void setNounForm(ParseNode node)
    {
        if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#doDec-noun") != -1)
        {
            currentWord.label = "n";
            return;
        }
        String translation = lookupTranslation(node.startWord.surface, currentWord, node);
        if (translation != null)
        {
            currentWord.text = translation;
        }
        else
        {
            currentWord.label = "v";
            currentWord.capitalized = 8;
            currentWord.extraFlag = true;
        }
    }

    /**
     * Tries translateKeyword before the "#doDec-noun" tag. translateKeyword covers the stem table,
     * the dictionary and some verb special cases. A tagged noun inside a <NNN> parent is not kept,
     * and an untagged miss keeps the English surface, neither tagged nor kept.
     */
    private void setNounOrFallback(ParseNode node)
    {
        String translation = translateKeyword(currentWord, node);
        if (translation != null)
        {
            currentWord.text = translation;
        }
        else if (node.history != null && node.history.domainCode != null && node.history.domainCode.indexOf("#doDec-noun") != -1)
        {
            if (node.treeParent.syntax.nName.equals("<NNN>"))
                currentWord.keepNode = false;
            currentWord.label = "n";
        }
        else
        {
            currentWord.text = node.startWord.surface;
            currentWord.allowTagging = false;
            currentWord.keepNode = false;
        }
    }

    /**
     * Copies the chosen sense's glosses into the surrounding structures. A clause-less phrase
     * takes the lemma as rightText when it is an NP, and extraInfo as leftText. A phrase with a
     * clause passes lemma, ending and extraInfo to the clause's ownLabel, leadWord and trailWord.
     * Null values leave their targets unchanged.
     */
    private void applyContext(Sense sense)
    {
        Phrase phrase = sentenceState;
        // Without a clause the phrase's category is compared directly, so it must be set whenever
        // a lemma exists.
        if (phrase.clause == null && lemma != null && phrase.category.equals("NP"))
            phrase.rightText = lemma;
        if (phrase.clause != null)
        {
            if (lemma != null)
            {
                // Negation is carried into the phrase's clause only when the current clause is
                // negated, that clause starts with a <PN> node, the sense carries "#n+vpx", and
                // the clause has at least two phrases. Exactly the first two phrases are marked.
                if (clauseState.isNegated && phrase.clause.firstNode != null && phrase.clause.firstNode.syntax.nName.equals("<PN>") && sense != null && sense.domainCode != null && sense.domainCode.indexOf("#n+vpx") != -1 && phrase.clause.phrases.size() > 1)
                {
                    phrase.clause.isNegated = true;
                    phrase.clause.phrases.elementAt(0).negated = true;
                    phrase.clause.phrases.elementAt(1).negated = true;
                }
                phrase.clause.ownLabel = lemma;
            }
            if (ending != null)
                phrase.clause.leadWord = ending;
            if (extraInfo != null)
                phrase.clause.trailWord = extraInfo;
        } else
        if (extraInfo != null)
            phrase.leftText = extraInfo;
    }

    /**
     * Asks the matcher to evaluate the senses of each candidate that has any, then ranks the
     * non-null results. matches is built only once a second result arrives, or a result is
     * followed by a failed one. If it stays null, at most one candidate matched and it was the
     * last one evaluated, so sense holds that match or null.
     */
    public Sense pickBestCandidate(ParseNode node, Vector candidates, Word word)
    {
        Object pending = null;
        Sense sense = null;
        Vector matches = null;
        Sense previous = null;
        Object spare = null;
        for (int i = 0; i < candidates.size(); i++)
        {
            String key = ((Feature) candidates.elementAt(i)).key;
            Feature feature = (Feature) candidates.elementAt(i);
            if (feature.subFeatures != null)
            {
                // The node's current record and the optional word are passed through, so evaluate
                // sees the state of the previous node when called before translateBaseWord.
                sense = matchEngine.evaluate(clauseState, sentenceState, node, feature.subFeatures, key, currentWord, word);
                if (sense != null)
                {
                    if (previous != null)
                    {
                        if (matches == null)
                        {
                            matches = new Vector();
                            matches.addElement(previous);
                        }
                        matches.addElement(sense);
                    }
                    previous = sense;
                    continue;
                }
                // A match followed by a failed evaluation is saved into matches here, so it is not
                // lost when sense becomes null.
                if (previous != null && matches == null)
                {
                    matches = new Vector();
                    matches.addElement(previous);
                }
            }
        }

        if (matches == null)
            return sense;
        // The start value -9999 lets the first match with a word form win immediately, and for
        // most words the loop then stops, so the earliest such match is returned. Example: ranks 3
        // then 5 on "arms" return the rank-5 candidate, while for any word not listed below the
        // rank-3 one is returned.
        int bestRank = -9999;
        int bestIndex = 0;
        for (int i = 0; i < matches.size(); i++)
        {
            Sense candidate = (Sense) matches.elementAt(i);
            // Matches without a word form are skipped. If none has one, bestIndex stays 0 and the
            // first match is returned.
            if (candidate.wordForm != null)
                if (candidate.rank > bestRank)
                {
                    bestIndex = i;
                    bestRank = candidate.rank;
                    // for these words the later candidates are still compared
                    if (node != null && !node.startWord.surface.equalsIgnoreCase("arms") && !node.startWord.surface.equalsIgnoreCase("polls") && !node.startWord.surface.equalsIgnoreCase("ground") && !node.startWord.surface.equalsIgnoreCase("fell") && !node.startWord.surface.equalsIgnoreCase("eggs") && !node.startWord.surface.equalsIgnoreCase("scores") && !node.startWord.surface.equalsIgnoreCase("affairs"))
                        break;
                } else
                if (((Sense) matches.elementAt(bestIndex)).domainCode != null && isBetterCandidate(candidate, (Sense) matches.elementAt(bestIndex)))
                {
                    // Reached when the candidate's rank is not higher but isBetterCandidate
                    // prefers its tags; that test is made only when the current best has a
                    // domainCode. The candidate's rank becomes the new bar for later candidates.
                    bestIndex = i;
                    bestRank = candidate.rank;
                }
        }

        return (Sense) matches.elementAt(bestIndex);
    }

    /**
     * Tests whether a candidate should replace the current best despite a rank that is not higher.
     * The best sense's domainCode must be non-null; a candidate without one has none of the tags.
     */
    private boolean isBetterCandidate(Sense candidate, Sense best)
    {
        // This local tags hides the field of the same name. Example: best "#p05" against candidate
        // "#p04" fails the first two tests, because best lacks "#p03" and "#points000". It passes
        // the third, because the candidate lacks "#p05". A candidate with "#p03" against a best
        // with only "#p03" returns false.
        String tags = candidate.domainCode == null ? "" : candidate.domainCode;
        if (best.domainCode.indexOf("#p03") != -1 && tags.indexOf("#p03") == -1)
            if (tags.indexOf("#p04") == -1 && tags.indexOf("#p05") == -1)
                return true;
        if (best.domainCode.indexOf("#points000") != -1 && tags.indexOf("#points000") == -1 && tags.indexOf("#p03") == -1 && tags.indexOf("#p04") == -1 && tags.indexOf("#p05") == -1)
            return true;
        if (tags.indexOf("#p05") == -1 && best.domainCode.indexOf("#p05") != -1)
            return true;
        return false;
    }

    /**
     * Builds the record for the node from the translation, or from the stem or surface when there
     * is none. It then sets the position fields and hands non-verb nodes to the EntityLinker.
     * Before that, an all-capitals word may lose its translation, and -less adjectives and -ity
     * nouns without attributes rebuild theirs from hyphenator output.
     */
    private void translateBaseWord(ParseNode node, String translation, Vector results, Phrase phrase)
    {
        // Applies to <*N> nodes whose first word has isStart set, is all capitals and is longer
        // than one letter. The stems UN, PM, HQ and VAT and words with code "15" are excluded. i
        // marks whether the translation is dropped.
        if (node.syntax.nName.equals("<*N>") && node.startWord.isStart && node.startWord.isAllUpper() && node.startWord.surface.length() > 1 && !"UN".equals(node.startWord.stem) && !"PM".equals(node.startWord.stem) && !"HQ".equals(node.startWord.stem) && !"VAT".equals(node.startWord.stem) && !node.startWord.hasCode("15"))
        {
            int i = 0;
            // Example: "ABCD" after a word with no digit and no isStart gets i = 1. A numeric next
            // word resets i to 0, so the translation stays.
            if (node.startWord.prev != null && !node.startWord.prev.hasDigit && !node.startWord.prev.isStart)
                i = 1;
            if (node.startWord.next != null && !node.startWord.next.punctuation)
            {
                if (!node.startWord.next.hasDigit && !node.startWord.next.isStart)
                    i = 1;
                if (node.startWord.next.isNumeric)
                    i = 0;
            }
            // A <NVAR> parent whose own parent starts at a different word also keeps the
            // translation, but only for words of four letters or more.
            if (node.treeParent.syntax.nName.equals("<NVAR>") && node.treeParent.treeParent.startWord != node.startWord && node.startWord.surface.length() >= 4)
                i = 0;
            // Dropping the translation sends an acronym-like word through the fallback path, where
            // translateKeyword and setFlags decide how it is kept.
            if (i != 0)
                translation = null;
        }
        // The suffix rules below run only when a translation exists and the first word has no
        // lexicon attributes.
        if (translation != null && node.startWord.attributes == null)
            if (node.syntax.nName.equals("<*ADJ>"))
            {
                // An adjective of more than six letters ending in "less" rebuilds its translation
                // from the hyphenator genitive. If the genitive ends in "n", that last letter is replaced
                // by "ton", or by "t\366n" when the graded character is '\344'. For example, the
                // genitive "abcn" gives "abcton".
                if (node.startWord.surface.length() > 6 && node.startWord.surface.toLowerCase().endsWith("less"))
                {
                    FinnishHyphenator2 hyphenator = new FinnishHyphenator2(translation, "n", true, 1, true);
                    if (hyphenator.baseForm2 != null && hyphenator.baseForm2.endsWith("n"))
                    {
                        String suffix = "ton";
                        if (hyphenator.gradedChar == '\344')
                            suffix = "t\366n";
                        translation = hyphenator.baseForm2.substring(0, hyphenator.baseForm2.length() - 1) + suffix;
                    }
                }
            } else
            if (node.syntax.nName.equals("<*N>") && node.startWord.surface.length() > 6 && node.startWord.surface.toLowerCase().endsWith("ity"))
            {
                // A noun of more than six letters ending in "ity" drops the last two letters of a genitive
                // stem ending in "n" and adds "uus", or "yys" when the graded character is '\344'.
                // For example, the stem "abcen" gives "abcuus". This rule removes two letters,
                // where the "less" rule removes one.
                FinnishHyphenator2 hyphenator1 = new FinnishHyphenator2(translation, "a", true, 1, true);
                if (hyphenator1.baseForm2 != null && hyphenator1.baseForm2.endsWith("n"))
                {
                    String suffix = "uus";
                    if (hyphenator1.gradedChar == '\344')
                        suffix = "yys";
                    translation = hyphenator1.baseForm2.substring(0, hyphenator1.baseForm2.length() - 2) + suffix;
                }
            }
        if (translation != null)
        {
            // makeWordFromHeaderTokens stores the new record in currentWord itself, so its return
            // value is not needed here.
            makeWordFromHeaderTokens(node.startWord, translation, results);
            currentWord.tokenIndex = node.startWord.index;
        } else
        {
            // With no translation the record starts from the stem, or from the surface when there
            // is no stem. translateKeyword then gets one more try before the word is left in
            // English.
            if (node.startWord.stem != null)
                currentWord = makeWordFromHeaderTokens(node.startWord, node.startWord.stem, results);
            else
                currentWord = makeWordFromHeaderTokens(node.startWord, node.startWord.surface, results);
            translation = translateKeyword(currentWord, node);
            if (translation != null)
            {
                // tokenIndex is set only when some translation was found; a word left in English
                // keeps the ParseFlags default.
                currentWord.tokenIndex = node.startWord.index;
                currentWord.text = translation;
            } else
            {
                // Left in English: keeping, tagging and capitalization are cleared. setFlags then
                // turns tagging or keeping back on for the node shapes it recognizes.
                currentWord.keepNode = false;
                currentWord.allowTagging = false;
                currentWord.isCapitalized = false;
                setFlags(node, currentWord);
            }
        }
        // lowerBound starts at the word's start position and is replaced by mappedOffset whenever
        // that is non-zero.
        currentWord.phrase = node;
        currentWord.lowerBound = node.startWord.startPos;
        if (node.startWord.mappedOffset != 0)
            currentWord.lowerBound = node.startWord.mappedOffset;
        // Verb nodes stop here. The EntityLinker only sees non-verb records, together with the
        // domain tags of the chosen sense.
        if (node.syntax.verbNode)
            return;
        contextEntry.setContext(clauseState, phrase, currentWord, tags, matchEngine);
        // The linker gets the translation after the fallback step, so a table hit replaces null
        // here.
        contextEntry.applyRules(node, translation, results, phrase, currentWord);
    }

    /**
     * Tries the stem through translateNominal first. For verb nodes (<*V>, <*TV>, <*VEN>, <*VING>)
     * it then checks a few verbs by surface form. Any other node or word gets null.
     */
    private String translateKeyword(ParseFlags flags, ParseNode node)
    {
        String translation = translateNominal(flags, node);
        if (translation != null)
            return translation;
        if (node.syntax.nName.equals("<*V>") || node.syntax.nName.equals("<*TV>") || node.syntax.nName.equals("<*VEN>") || node.syntax.nName.equals("<*VING>"))
        {
            // A verb right after an <LCDVA> sibling gets no keyword translation, even for the
            // words below.
            if (node.prevSibling != null && node.prevSibling.syntax.nName.equals("<LCDVA>"))
                return null;
            // The four "showcase" forms are matched before the null test on flags, because they
            // set no flag.
            if (node.startWord.surface.equalsIgnoreCase("showcase") || node.startWord.surface.equalsIgnoreCase("showcases") || node.startWord.surface.equalsIgnoreCase("showcased") || node.startWord.surface.equalsIgnoreCase("showcasing"))
                return "esitell\344";
            String lower = node.startWord.surface.toLowerCase();
            // The entries below write to flags, so without a record they are skipped.
            if (flags == null)
                return null;
            if (matchesWordForm(lower, "sideline", node))
            {
                // numberValue is 1 for these fixed two-word results. The "headquartered ... in/at"
                // form below sets 2.
                flags.numberValue = 1;
                return "laittaa syrj\344\344n";
            }
            if (matchesWordForm(lower, "kick-start", node))
            {
                flags.numberValue = 1;
                return "potkaista k\344yntiin";
            }
            // "source" gets a special form only directly after "open"; every other form of the
            // verb maps to the general one.
            if (matchesWordForm(lower, "source", node))
            {
                if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("open"))
                {
                    flags.numberValue = 1;
                    return "julkaista avoimena";
                }
                return "hankkia";
            }
            if (matchesWordForm(lower, "architect", node))
                return "suunnitella";
            if (matchesWordForm(lower, "curate", node))
                return "kuratoida";
            // "headquartered" followed by "in" or "at": inside an <SA> clause that starts with
            // <VENPASS>, only the noun is returned, with keepNode cleared. Otherwise the noun plus
            // a verb is returned, with numberValue 2.
            if (matchesWordForm(lower, "headquartered", node) && node.startWord.next != null && (node.startWord.next.surface.equalsIgnoreCase("in") || node.startWord.next.surface.equalsIgnoreCase("at")))
            {
                ParseNode clauseNode = node.findParentByName("<SA>");
                if (clauseNode != null && clauseNode.firstChild.syntax.nName.equals("<VENPASS>"))
                {
                    flags.keepNode = false;
                    return "p\344\344konttori";
                }
                flags.numberValue = 2;
                return "p\344\344konttori sijaita";
            }
        }
        return null;
    }

    /**
     * Accepts the base itself, base plus "s", base plus "d", or an -ing form whose stem plus "e"
     * equals the base. Nothing matches under a parent whose syntax has nvar set. Example:
     * "curating" gives "curat" plus "e", which is "curate" and matches. "sidelined" matches
     * "sideline" by dropping "d". "architected" leaves "architecte", which does not match
     * "architect".
     */
    private boolean matchesWordForm(String word, String base, ParseNode node)
    {
        if (node != null && node.treeParent.syntax.nvar)
            return false;
        if (word.equals(base))
            return true;
        if (word.endsWith("s") && word.substring(0, word.length() - 1).equals(base))
            return true;
        if (word.endsWith("d") && word.substring(0, word.length() - 1).equals(base))
            return true;
        return word.endsWith("ing") && (word.substring(0, word.length() - 3) + "e").equals(base);
    }

    /**
     * Looks up the stem in the hand table, after plural normalization for nouns. A <*N> node that
     * misses there tries the DBF dictionary with category "n" and returns the first entry's word
     * form. An empty or missing stem gives null.
     */
    private String translateNominal(ParseFlags flags, ParseNode node)
    {
        String s = node.startWord.stem;
        if (s == null)
            return null;
        if (s.length() == 0)
            return null;
        // Normalizing first lets table entries be written in the singular: "batteries" on a noun
        // node is looked up as "battery".
        s = normalizePlural(node, s);
        String translation = lookupTranslation(s, flags, node);
        if (translation == null && node.syntax.nName.equals("<*N>"))
        {
            String category = "n";
            Vector senses = new Vector();
            // senses is filled in place, so a failed dictionary read leaves it empty and the
            // method returns null.
            searchDictionary(s, category, senses);
            if (senses.size() == 0)
                return null;
            // Only the first dictionary entry counts. If its form is null, the method returns the
            // table result, which is null here.
            Sense sense = (Sense)senses.elementAt(0);
            if (sense.wordForm != null)
                return sense.wordForm;
        }
        return translation;
    }

    /**
     * Only <*N> stems ending in "s" that SentenceRuleProcessor accepts as plural are changed.
     * Stems longer than five letters that end in "ies" get "y" instead; others lose the final "s".
     * Example: "batteries" gives "battery", and "ties", with four letters, gives "tie". Callers
     * pass a non-empty stem, which the substring needs.
     */
    private String normalizePlural(ParseNode node, String s)
    {
        if (node.syntax.nName.equals("<*N>") && s.substring(s.length() - 1).equalsIgnoreCase("s"))
        {
            if (!SentenceRuleProcessor.hasPluralEnding(s))
                return s;
            if (s.length() > 5 && s.substring(s.length() - 3).equalsIgnoreCase("ies"))
            {
                String stem = s.substring(0, s.length() - 3);
                return stem + "y";
            }
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    // Hand-picked translations, grouped by the first letter of the word
    private String lookupTranslation(String s, ParseFlags flags, ParseNode node)
    {
        if (s.length() == 0)
            return null;
        // Groups are chosen by the first character only, in either case. Inside a group the
        // entries are tested in order, and the first match returns.
        if (s.charAt(0) == 'a' || s.charAt(0) == 'A')
        {
            // Context entries like this one return their form only when the condition on the node
            // holds. Otherwise they fall through to the next entry, so the group can still end in
            // null.
            if (s.equalsIgnoreCase("annualised") && node != null && node.findParentByName("<LN>") != null)
            {
                flags.keepNode = false;
                return "vuositason";
            }
            if (s.equalsIgnoreCase("anti-virus"))
            {
                flags.keepNode = false;
                return "virustorjunta";
            }
            if (s.equalsIgnoreCase("anti-spam"))
            {
                flags.keepNode = false;
                return "roskapostin torjunta";
            }
            if (s.equalsIgnoreCase("apnoea"))
                return "apnea";
            if (s.equalsIgnoreCase("asthmatics"))
                return "astmaatikko";
            if (s.equalsIgnoreCase("anti-Semitism"))
                return "antisemitismi";
            // Several "from" + adverb entries (anywhere, abroad, afar, above, below, elsewhere,
            // overseas) return one fixed word and clear keepNode. Without a preceding "from" they
            // fall through.
            if (s.equalsIgnoreCase("anywhere") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("from"))
            {
                flags.keepNode = false;
                return "mist\344 tahansa";
            }
            // "app" matches case-sensitively and only when a previous word exists.
            if (node != null && node.startWord.prev != null && s.equals("app"))
                return "sovellus";
            if (s.equalsIgnoreCase("archrival"))
                return "arkkikilpailija";
            if (s.equalsIgnoreCase("arch-rival"))
                return "arkkikilpailija";
            if (s.equalsIgnoreCase("archenemy"))
                return "arkkivihollinen";
            if (s.equalsIgnoreCase("all_manner_of"))
                return "kaikenlainen";
            if (s.equals("analytic"))
                return "analysointi";
            if (s.equalsIgnoreCase("and-a-half"))
                return "ja puoli";
            if (s.equalsIgnoreCase("asylum-seeker"))
                return "turvapaikanhakija";
            // Some entries return tagged text in the form "#a:...: #n:...:", with one part per
            // tag, and that text becomes the record's text as it stands.
            if (s.equalsIgnoreCase("autocomplete"))
                return "#a:automaattinen: #n:t\344ydennys:";
            if (s.equalsIgnoreCase("airstrike"))
                return "ilmaisku";
            if (s.equalsIgnoreCase("affordability"))
                return "edullisuus";
            if (s.equalsIgnoreCase("add-on"))
                return "add-on";
            if (s.equalsIgnoreCase("accused"))
                return "syytetty";
            if (s.equalsIgnoreCase("abductee"))
                return "siepattu";
            if (s.equalsIgnoreCase("advisory"))
                return "neuvonantaja";
            if (s.equalsIgnoreCase("abroad") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("from"))
            {
                flags.keepNode = false;
                return "ulkomailta";
            }
            if (s.equalsIgnoreCase("afar") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("from"))
            {
                flags.keepNode = false;
                return "kaukaa";
            }
            if (s.equalsIgnoreCase("absentia") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("in"))
            {
                flags.keepNode = false;
                return "poissaolevana";
            }
            if (s.equalsIgnoreCase("above") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("from"))
            {
                flags.keepNode = false;
                return "ylh\344\344lt\344";
            }
        }
        else if (s.charAt(0) == 'b' || s.charAt(0) == 'B')
        {
            if (s.equalsIgnoreCase("busload"))
                return "bussilastillinen";
            if (s.equalsIgnoreCase("bushfire"))
                return "pensaspalo";
            if (s.equalsIgnoreCase("burkini"))
                return "burkini";
            if (s.equalsIgnoreCase("burgeoning"))
                return "kasvava";
            if (s.equalsIgnoreCase("brushstroke"))
                return "harjansipaisu";
            if (s.equalsIgnoreCase("bigger-than-expected"))
                return "suurempi kuin odotettu";
            if (s.equalsIgnoreCase("better-than-expected"))
                return "parempi kuin odotettu";
            if (s.equalsIgnoreCase("browsable"))
                return "selattavissa oleva";
            if (s.equalsIgnoreCase("broadband"))
                return "laajakaista";
            // "brand" before "new" returns a short fixed form and clears keepNode; elsewhere it
            // falls through.
            if (s.equalsIgnoreCase("brand") && node != null && node.startWord.next.surface.equalsIgnoreCase("new"))
            {
                flags.keepNode = false;
                return "upo";
            }
            // A determiner "both" qualifies when "and" is found by hasWordAfterScan within 8
            // words, the next word is not "kinds_of", and it is not the case of a comma next with
            // "and" within 2. The first "and" found then gets a gloss, so the two words translate
            // as a pair.
            if (s.equalsIgnoreCase("both") && node != null && node.syntax.nName.equals("<*D>") && !node.startWord.next.surface.equalsIgnoreCase("kinds_of") && node.startWord.hasWordAfterScan(8, "and", true) && (!node.startWord.next.surface.equals(",") || !node.startWord.hasWordAfterScan(2, "and", true)))
            {
                Word andWord = node.startWord.findWordUntil("and", null);
                if (andWord != null)
                    andWord.gloss = "ett\344";
                return "sek\344";
            }
            if (s.equalsIgnoreCase("bodycam"))
                return "vartalokamera";
            // "bn" returns a form only next to a word flagged as an amount: one or two words
            // before, or one word after. Otherwise it falls through, and the group ends in null.
            if (s.equalsIgnoreCase("bn"))
            {
                boolean nearAmount = false;
                if (node != null)
                {
                    if (node.startWord.prev != null)
                    {
                        if (node.startWord.prev.flags != null && node.startWord.prev.flags.amount)
                            nearAmount = true;
                        if (node.startWord.prev.prev != null && node.startWord.prev.prev.flags != null && node.startWord.prev.prev.flags.amount)
                            nearAmount = true;
                    }
                    if (node.startWord.next != null && node.startWord.next.flags != null && node.startWord.next.flags.amount)
                        nearAmount = true;
                }
                if (nearAmount)
                    return "miljardi";
            }
            // A determiner "bit" maps to the empty string. That still counts as found, so the
            // record is built with empty text instead of the English word.
            if (s.equalsIgnoreCase("bit") && node != null && node.syntax.nName.equals("<*D>"))
                return "";
            if (s.equalsIgnoreCase("bitcoin"))
                return "bitcoin";
            if (s.equalsIgnoreCase("blockchain"))
                return "blockchain";
            if (s.equalsIgnoreCase("blog"))
                return "blogi";
            if (s.equalsIgnoreCase("blogger"))
                return "bloggeri";
            if (s.equalsIgnoreCase("blogosphere"))
                return "blogosf\344\344ri";
            if (s.equalsIgnoreCase("bio"))
            {
                flags.keepNode = false;
                return "bio";
            }
            if (s.equalsIgnoreCase("biometric"))
                return "biometrinen";
            if (s.equalsIgnoreCase("bio-terrorism"))
                return "bioterrorismi";
            if (s.equalsIgnoreCase("biomaterial"))
                return "biomateriaali";
            if (s.equalsIgnoreCase("biofuel"))
                return "biopolttoaine";
            if (s.equalsIgnoreCase("biomolecule"))
                return "biomolekyyli";
            if (s.equalsIgnoreCase("bioethics"))
                return "bioetiikka";
            if (s.equalsIgnoreCase("biogas"))
                return "biokaasu";
            if (s.equalsIgnoreCase("biodiesel"))
                return "biodiesel";
            if (s.equalsIgnoreCase("biotech"))
                return "biotekniikka";
            // "binge" inside an <LV> parent also gives empty text, with keepNode cleared.
            if (s.equalsIgnoreCase("binge") && node != null && node.findParentByName("<LV>") != null)
            {
                flags.keepNode = false;
                return "";
            }
            if (s.equalsIgnoreCase("bilingualism"))
                return "kaksikielisyys";
            if (s.equalsIgnoreCase("biker") && node != null && node.startWord.next.surface.equalsIgnoreCase("gang"))
            {
                flags.keepNode = false;
                return "moottoripy\366r\344";
            }
            if (s.equalsIgnoreCase("beachgoer"))
                return "rannallak\344vij\344";
            if (s.equalsIgnoreCase("bestselling"))
                return "menestys";
            if (s.equalsIgnoreCase("bassist"))
                return "basisti";
            if (s.equalsIgnoreCase("baseload"))
                return "peruskuorma";
            if (s.equalsIgnoreCase("backwards"))
            {
                flags.keepNode = false;
                return "takaisinp\344in";
            }
            // These two entries share one test for a previous word and compare it with "from" and
            // "in".
            if (node != null && node.startWord.prev != null)
            {
                if (s.equalsIgnoreCase("below") && node.startWord.prev.surface.equalsIgnoreCase("from"))
                {
                    flags.keepNode = false;
                    return "alapuolelta";
                }
                if (s.equalsIgnoreCase("between") && node.startWord.prev.surface.equalsIgnoreCase("in"))
                {
                    flags.keepNode = false;
                    return "v\344lill\344";
                }
            }
            if (s.equalsIgnoreCase("bailout"))
                return "pelastuspaketti";
            if (s.equalsIgnoreCase("bail-out"))
                return "pelastuspaketti";
        }
        else if (s.charAt(0) == 'c' || s.charAt(0) == 'C')
        {
            if (s.equalsIgnoreCase("cyber"))
            {
                flags.keepNode = false;
                return "kyber";
            }
            if (s.equalsIgnoreCase("customisation"))
                return "r\344\344t\344l\366inti";
            if (s.equalsIgnoreCase("customizable"))
                return "r\344\344t\344l\366it\344viss\344 oleva";
            if (s.equalsIgnoreCase("customization"))
                return "r\344\344t\344l\366inti";
            if (s.equalsIgnoreCase("cross-section"))
                return "l\344pileikkaus";
            if (s.equalsIgnoreCase("crowdfunding"))
                return "joukkorahoitus";
            if (s.equalsIgnoreCase("crowdsourcing"))
                return "crowdsourcing";
            if (s.equalsIgnoreCase("counterterrorism"))
                return "vastaterrorismi";
            if (s.equalsIgnoreCase("counterforce"))
                return "vastavoima";
            if (s.equalsIgnoreCase("counterparty"))
                return "vastapuoli";
            if (s.equalsIgnoreCase("counterargument"))
                return "vasta-argumentti";
            if (s.equalsIgnoreCase("counterfeiting"))
                return "v\344\344rent\344minen";
            // For "corporate" the chain returns only when there is no node or its word is not
            // isStart. Otherwise it falls through, and no later entry in the c group matches it.
            if (s.equalsIgnoreCase("corporate"))
            {
                if (node == null || !node.startWord.isStart)
                    return "korporaatio";
            }
            else if (s.equalsIgnoreCase("convective"))
                return "konvektiivinen";
            else if (s.equalsIgnoreCase("configurable"))
                return "konfiguroitavissa oleva";
            else if (s.equalsIgnoreCase("concurrency"))
                return "samanaikaisuus";
            if (s.equalsIgnoreCase("commenter"))
                return "kommentoija";
            if (s.equalsIgnoreCase("come") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("how"))
                return "";
            if (s.equalsIgnoreCase("combined-cycle"))
                return "kombi";
            if (s.equalsIgnoreCase("codename"))
                return "koodinimi";
            if (s.equalsIgnoreCase("codebreaker"))
                return "koodinmurtaja";
            if (s.equalsIgnoreCase("codebook"))
                return "koodikirja";
            if (s.equalsIgnoreCase("co-author"))
                return "kirjoittajakumppani";
            if (s.equalsIgnoreCase("convolutional") && node != null && node.findParentByName("<LN>") != null)
            {
                flags.keepNode = false;
                return "konvoluutio";
            }
            // "co" is translated only when it is hyphenated before "founded", or inside an <LV>
            // parent. Each case clears keepNode.
            if (s.equalsIgnoreCase("co"))
            {
                if (node != null && node.startWord.hyphenated && node.startWord.next.surface.equalsIgnoreCase("founded"))
                {
                    flags.keepNode = false;
                    return "oli mukana";
                }
                if (node != null && node.findParentByName("<LV>") != null)
                {
                    flags.keepNode = false;
                    return "yhteisty\366ss\344";
                }
            }
            if (s.equalsIgnoreCase("cloning"))
                return "kloonaus";
            if (s.equalsIgnoreCase("climatologist"))
                return "ilmastotieteilij\344";
            if (s.equalsIgnoreCase("clearinghouse"))
                return "selvittelytoimisto";
            if (s.equalsIgnoreCase("cityscape"))
                return "kaupunkimaisema";
            if (s.equalsIgnoreCase("cinematographic"))
                return "elokuva";
            if (s.equalsIgnoreCase("chipmaker"))
                return "siruvalmistaja";
            if (s.equalsIgnoreCase("cellphone"))
                return "matkapuhelin";
            if (s.equalsIgnoreCase("ceasefire"))
                return "tulitauko";
            if (s.equalsIgnoreCase("chatroom"))
                return "keskustelupalsta";
            if (s.equalsIgnoreCase("chatbot"))
                return "chatbot";
            if (s.equalsIgnoreCase("carer"))
                return "hoitaja";
            if (s.equalsIgnoreCase("cardinality"))
                return "kardinaalisuus";
            if (s.equalsIgnoreCase("cardholder"))
                return "kortinhaltija";
        }
        else
        {
            if (s.charAt(0) == 'd' || s.charAt(0) == 'D')
            {
                if (s.equalsIgnoreCase("drive-by"))
                {
                    flags.keepNode = false;
                    return "drive-by";
                }
                if (s.equalsIgnoreCase("download"))
                    return "lataus";
                if (s.equalsIgnoreCase("downloadable"))
                    return "ladattava";
                if (s.equalsIgnoreCase("downloader"))
                    return "lataaja";
                if (s.equalsIgnoreCase("doping"))
                    return "doping";
                if (s.equalsIgnoreCase("doodle"))
                    return "piirros";
                if (s.equalsIgnoreCase("donator"))
                    return "lahjoittaja";
                if (s.equalsIgnoreCase("documentarist"))
                    return "dokumentaarikko";
                if (s.equalsIgnoreCase("dizzying"))
                    return "huimaava";
                if (s.equalsIgnoreCase("disinformation"))
                    return "disinformaatio";
                if (s.equals("der"))
                {
                    flags.keepNode = false;
                    return "der";
                }
                if (s.equalsIgnoreCase("denial-of-service"))
                    return "palvelunesto";
                if (s.equalsIgnoreCase("del"))
                {
                    flags.keepNode = false;
                    return "del";
                }
                if (s.equalsIgnoreCase("definitively"))
                    return "ehdottomasti";
                if (s.equalsIgnoreCase("debutant"))
                    return "debytantti";
                if (s.equalsIgnoreCase("dataset"))
                    return "datasetti";
                if (s.equalsIgnoreCase("dashcam"))
                    return "kojelautakamera";
            } else
            if (s.charAt(0) == 'e' || s.charAt(0) == 'E')
            {
                if (s.equalsIgnoreCase("escalating"))
                    return "nouseva";
                if (s.equalsIgnoreCase("environmentally-friendly"))
                    return "ymp\344rist\366yst\344v\344llinen";
                if (s.equalsIgnoreCase("environmentalism"))
                    return "environmentalismi";
                if (s.equalsIgnoreCase("entrepreneurship"))
                    return "yritt\344jyys";
                if (s.equalsIgnoreCase("embryologist"))
                    return "embryologi";
                if (node != null && node.startWord.prev != null && s.equalsIgnoreCase("elsewhere") && node.startWord.prev.surface.equalsIgnoreCase("from"))
                {
                    flags.keepNode = false;
                    return "muualta";
                }
                if (s.equalsIgnoreCase("editor-in-chief"))
                    return "p\344\344toimittaja";
                if (s.equalsIgnoreCase("ever_since"))
                    return "aina siit\344 l\344htien";
                if (s.equalsIgnoreCase("excuse_me"))
                {
                    flags.keepNode = false;
                    return "anteeksi";
                }
                if (s.equalsIgnoreCase("exoplanet"))
                    return "exoplaneetta";
                if (s.equalsIgnoreCase("extrasolar"))
                    return "aurinkokunnan ulkopuolinen";
                if (s.equalsIgnoreCase("extensibility"))
                    return "laajennettavuus";
                if (s.equalsIgnoreCase("eurozone"))
                    return "eurovy\366hyke";
                if (s.equalsIgnoreCase("eurosceptic"))
                    return "euroskeptikko";
                if (s.equalsIgnoreCase("etext"))
                    return "eTeksti";
                if (s.equalsIgnoreCase("enabler"))
                    return "mahdollistaja";
                // "eco" is translated, with keepNode cleared, unless the previous word is the one
                // name tested here.
                if (s.equalsIgnoreCase("eco") && (node.startWord.prev == null || !node.startWord.prev.surface.equalsIgnoreCase("Umberto")))
                {
                    flags.keepNode = false;
                    return "eko";
                }
                if (s.equalsIgnoreCase("easy-to-use"))
                    return "helppok\344ytt\366inen";
                if (s.equalsIgnoreCase("encoder"))
                    return "kooderi";
                if (s.equalsIgnoreCase("evolving"))
                    return "kehittyv\344";
                if (s.equalsIgnoreCase("evader"))
                    return "v\344lttelij\344";
                if (s.equalsIgnoreCase("eBook"))
                    return "eKirja";
            } else
            if (s.charAt(0) == 'f' || s.charAt(0) == 'F')
            {
                if (s.equalsIgnoreCase("futurologist"))
                    return "futurologi";
                if (s.equalsIgnoreCase("fund-raising"))
                    return "varojenkeruu";
                if (s.equalsIgnoreCase("fundraising"))
                    return "varojenkeruu";
                if (s.equalsIgnoreCase("funder"))
                    return "rahoittaja";
                // "friendly" is resolved in order: a nominal node, a following "fire" or
                // "against", then four matcher patterns. The first pattern is an adjective link;
                // the next three are noun tests. If none fires, the adjective form is used with
                // isCompound set.
                if (s.equalsIgnoreCase("friendly"))
                {
                    if (node != null)
                    {
                        if (node != null && node.info != null && node.info.nominal)
                            return "yst\344vyysottelu";
                        if (node.startWord.next.surface.equalsIgnoreCase("fire"))
                        {
                            flags.keepNode = false;
                            flags.isCompound = true;
                            return "omien";
                        }
                        if (node.startWord.next.surface.equalsIgnoreCase("against"))
                            return "yst\344vyysottelu";
                    }
                    // Each pattern string is tokenized into its own vector by tokenizeInto and
                    // tested from position 0. The first pattern reached that matches decides the
                    // form.
                    if (node != null)
                    {
                        Vector prevPattern = new Vector();
                        tokenizeInto("#ln+npx:@prev:*:", prevPattern);
                        if (matchEngine.linkAdjective(node, sentenceState, prevPattern, 0))
                        {
                            if (node.treeParent.syntax.nName.equals("<NNN>"))
                                flags.isCompound = true;
                            return "yst\344v\344llinen";
                        }
                        Vector sportPattern = new Vector();
                        tokenizeInto("#topic-w:[:t_sport:play:]:", sportPattern);
                        if (matchEngine.matchCountRule(node, sportPattern, 0))
                            return "yst\344vyysottelu";
                        Vector topicPattern = new Vector();
                        tokenizeInto("#topic-w:+-:4:LF.n_15+U:", topicPattern);
                        if (matchEngine.matchCountRule(node, topicPattern, 0))
                            return "yst\344vyysottelu";
                        Vector nounPattern = new Vector();
                        tokenizeInto("#ln+npx:@ns:LF.n_15+U", nounPattern);
                        if (matchEngine.linkAdjective(node, sentenceState, nounPattern, 0))
                            return "yst\344vyysottelu";
                    }
                    flags.isCompound = true;
                    return "yst\344v\344llinen";
                }
                if (s.equalsIgnoreCase("freelancer"))
                    return "freelancer";
                if (s.equalsIgnoreCase("fraudster"))
                    return "huijari";
                if (s.equalsIgnoreCase("flyby"))
                    return "ohilento";
                if (s.equalsIgnoreCase("fracking"))
                    return "vesis\344r\366tys";
                if (s.equalsIgnoreCase("floodwater"))
                    return "tulvavesi";
                if (s.equalsIgnoreCase("floodplain"))
                    return "tulvatasanko";
                if (s.equalsIgnoreCase("flat-screen"))
                    return "litte\344n\344ytt\366";
                if (s.equalsIgnoreCase("firefight"))
                    return "tulitaistelu";
                if (s.equalsIgnoreCase("fixed-line"))
                    return "kiinte\344linja";
                if (s.equalsIgnoreCase("filmmaking"))
                    return "elokuvanteko";
                if (s.equalsIgnoreCase("few_and_far_between"))
                {
                    flags.keepNode = false;
                    return "harvassa";
                }
                if (s.equalsIgnoreCase("favela"))
                    return "favela";
                if (s.equalsIgnoreCase("fintech"))
                    return "fintech";
                if (s.equalsIgnoreCase("firefighting"))
                    return "tulitaistelu";
                if (s.equalsIgnoreCase("first-timer"))
                    return "ensikertalainen";
                if (s.equalsIgnoreCase("fleshpot"))
                    return "lihapata";
            } else
            if (s.charAt(0) == 'g' || s.charAt(0) == 'G')
            {
                if (s.equalsIgnoreCase("gigawatt"))
                    return "gigawatti";
                // "geothermal" on a noun node gets a noun form, and an adjective elsewhere.
                // "geospatial" is translated only on an adjective node; elsewhere it ends in null.
                if (s.equalsIgnoreCase("geothermal"))
                {
                    if (node != null && node.syntax.nName.equals("<*N>"))
                        return "maal\344mp\366";
                    return "geotermaalinen";
                } else
                if (s.equalsIgnoreCase("geospatial") && node != null && node.syntax.nName.equals("<*ADJ>"))
                {
                    return "geospatiaalinen";
                } else
                {
                    if (s.equalsIgnoreCase("genomic"))
                        return "genominen";
                    if (s.equalsIgnoreCase("gang"))
                        return "jengi";
                    if (s.equalsIgnoreCase("grassroot"))
                        return "ruohonjuuritaso";
                    if (s.equalsIgnoreCase("gonzo"))
                        return "gonzo";
                    if (s.equalsIgnoreCase("given") && node != null && node.syntax.nName.equals("<*D>") && node.startWord.next.surface.equalsIgnoreCase("that"))
                    {
                        flags.keepNode = false;
                        return "ottaen huomioon";
                    }
                    // "great" returns empty text inside <LQ>, and an adverb form inside <RV> with
                    // keepNode cleared. A nominal node gets a noun form; any other "great" gives
                    // null.
                    if (s.equalsIgnoreCase("great") && node != null)
                    {
                        if (node.findParentByName("<LQ>") != null)
                            return "";
                        if (node.findParentByName("<RV>") != null)
                        {
                            flags.keepNode = false;
                            return "hienosti";
                        }
                    }
                    if (s.equalsIgnoreCase("great") && node != null && node.info != null && node.info.nominal)
                        return "suuruus";
                    // The gunship, gunbattle and gamer entries sit in the else branch, so they are
                    // tested only when the word is not a groundbreaking spelling. A groundbreaking
                    // word on a non-adjective node gives null.
                    if (s.equalsIgnoreCase("ground-breaking") || s.equalsIgnoreCase("groundbreaking"))
                    {
                        if (node != null && node.syntax.nName.equals("<*ADJ>"))
                            return "mullistava";
                    } else
                    {
                        if (s.equalsIgnoreCase("gunship"))
                            return "asealus";
                        if (s.equalsIgnoreCase("gunbattle"))
                            return "asetaistelu";
                        if (s.equalsIgnoreCase("gamer"))
                            return "pelaaja";
                    }
                }
            } else
            if (s.charAt(0) == 'h' || s.charAt(0) == 'H')
            {
                if (s.equalsIgnoreCase("hypersonic"))
                    return "hypersooninen";
                if (s.equalsIgnoreCase("hyper"))
                {
                    flags.keepNode = false;
                    return "hyper";
                }
                if (s.equals("hydro"))
                    return "vesivoima";
                if (s.equalsIgnoreCase("hydrologist"))
                    return "hydrologi";
                if (s.equalsIgnoreCase("hydropower"))
                    return "vesivoima";
                if (s.equalsIgnoreCase("human-to-human"))
                {
                    flags.keepNode = false;
                    return "ihmiselt\344 ihmiselle";
                }
                if (s.equalsIgnoreCase("housemate"))
                    return "k\344mpp\344kaveri";
                if (s.equalsIgnoreCase("hoped"))
                    return "toivottu";
                if (s.equalsIgnoreCase("homepage"))
                    return "kotisivu";
                if (s.equalsIgnoreCase("hire"))
                    return "vuokra";
                if (s.equalsIgnoreCase("hostage-taker"))
                    return "kaappaaja";
                if (s.equalsIgnoreCase("heathwave"))
                    return "l\344mp\366aalto";
                if (s.equalsIgnoreCase("high-altitude"))
                {
                    flags.keepNode = false;
                    return "korkean paikan";
                }
                if (s.equalsIgnoreCase("heptathlon"))
                    return "seitsenottelu";
                if (s.equalsIgnoreCase("high-security"))
                {
                    flags.keepNode = false;
                    return "korkea turvallisuus";
                }
                if (s.equalsIgnoreCase("helpline"))
                    return "helpline";
                if (s.equalsIgnoreCase("headbutt"))
                    return "p\344\344pusku";
                if (s.equalsIgnoreCase("hawkish"))
                    return "haukkamainen";
                if (s.equalsIgnoreCase("hashtag"))
                    return "hashtag";
                // A determiner "hand" gives empty text after "first", and an adverb form inside
                // <LV>. Otherwise it falls through.
                if (node != null && s.equalsIgnoreCase("hand") && node.syntax.nName.equals("<*D>"))
                {
                    if (node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("first"))
                        return "";
                    if (node.findParentByName("<LV>") != null)
                    {
                        flags.keepNode = false;
                        return "k\344sin";
                    }
                }
                if (s.equalsIgnoreCase("half-time"))
                    return "puoliaika";
                // "half-past" is rewritten only before "eight" or "eleven". Any other next word
                // falls through to null.
                if (node != null && s.equalsIgnoreCase("half-past"))
                {
                    boolean halfHour = false;
                    if (node.startWord.next.surface.equalsIgnoreCase("eight") || node.startWord.next.surface.equalsIgnoreCase("eleven"))
                        halfHour = true;
                    if (halfHour)
                    {
                        flags.keepNode = false;
                        return "puoli";
                    }
                }
                if (s.equalsIgnoreCase("half-an-hour"))
                {
                    flags.keepNode = false;
                    return "puolitoistatuntia";
                } else
                if (s.equalsIgnoreCase("Hague"))
                    return "Haag";
            } else
            if (s.charAt(0) == 'i' || s.charAt(0) == 'I')
            {
                if (s.equalsIgnoreCase("Islamist"))
                    return "Islamisti";
                if (s.equalsIgnoreCase("irrespective") && node != null && node.startWord.next.surface.equalsIgnoreCase("of"))
                {
                    flags.keepNode = false;
                    return "riippumatta";
                }
                if (s.equalsIgnoreCase("interactivity"))
                    return "interaktiivisuus";
                if (s.equalsIgnoreCase("interactively"))
                    return "interaktiivisesti";
                if (s.equalsIgnoreCase("in-house") && node != null && !node.startWord.isStart)
                    return "sis\344inen";
                if (s.equalsIgnoreCase("infographics"))
                    return "infografiikka";
                if (s.equalsIgnoreCase("influencer"))
                    return "vaikuttaja";
                if (s.equalsIgnoreCase("in-flight") && node != null && node.findParentByName("<LN>") != null)
                {
                    flags.keepNode = false;
                    return "lento";
                }
                if (s.equalsIgnoreCase("indisputably"))
                    return "kiistattomasti";
                if (s.equalsIgnoreCase("in-box"))
                    return "postilaatikko";
                if (s.equalsIgnoreCase("inbox"))
                    return "postilaatikko";
                if (s.equalsIgnoreCase("impactor"))
                    return "impaktori";
                if (s.equalsIgnoreCase("icesheet"))
                    return "j\344\344kuori";
            } else
            if (s.charAt(0) == 'j' || s.charAt(0) == 'J')
            {
                if (s.equalsIgnoreCase("jobseeker"))
                    return "ty\366nhakija";
                if (s.equalsIgnoreCase("joblessness"))
                    return "ty\366tt\366myys";
                if (s.equalsIgnoreCase("jihadist"))
                    return "jihadisti";
                if (s.equalsIgnoreCase("Java_Web_Start"))
                    return "Java Web Start";
            } else
            if (s.charAt(0) == 'k' || s.charAt(0) == 'K')
            {
                if (s.equalsIgnoreCase("Kurd"))
                    return "kurdi";
                if (s.equalsIgnoreCase("knowhow"))
                    return "tietotaito";
                if (s.equalsIgnoreCase("kilobit"))
                    return "kilobitti";
                if (s.equalsIgnoreCase("kidnap"))
                    return "kidnappaus";
                if (s.equalsIgnoreCase("keystroke"))
                    return "napinpainallus";
                if (s.equalsIgnoreCase("kayaker"))
                    return "kajakkimeloja";
            } else
            if (s.charAt(0) == 'l' || s.charAt(0) == 'L')
            {
                if (s.equalsIgnoreCase("lunchbox"))
                    return "lounaslaatikko";
                if (s.equalsIgnoreCase("lower-than-expected"))
                    return "matalampi kuin odotettu";
                if (s.equalsIgnoreCase("lower"))
                {
                    flags.keepNode = false;
                    return "matalammalla";
                }
                if (s.equalsIgnoreCase("looming"))
                    return "h\344\344m\366tt\344v\344";
                if (s.equalsIgnoreCase("longer-term"))
                {
                    flags.keepNode = false;
                    return "pidemm\344n aikav\344lin";
                }
                // "likes" in "the likes of" becomes a compound form; every other "likes" gets the
                // noun form.
                if (s.equalsIgnoreCase("likes"))
                {
                    if (node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("the") && node.startWord.next.surface.equalsIgnoreCase("of"))
                    {
                        flags.isCompound = true;
                        return "kaltainen";
                    } else
                    {
                        return "mieltymys";
                    }
                }
                // "like" after "the" under a <NVAR> parent also becomes a compound form; elsewhere
                // it falls through.
                if (s.equalsIgnoreCase("like") && node != null && node.startWord.prev != null && node.treeParent.syntax.nName.equals("<NVAR>") && node.startWord.prev.surface.equalsIgnoreCase("the"))
                {
                    flags.isCompound = true;
                    return "vastaava";
                }
                if (s.equalsIgnoreCase("less"))
                {
                    flags.keepNode = false;
                    flags.isCompound = true;
                    return "v\344hemm\344n";
                }
                if (s.equalsIgnoreCase("lego"))
                    return "lego";
                // "least" returns the gloss already set on its own word, and only when that gloss
                // equals the one tested.
                if (s.equalsIgnoreCase("least") && node != null && node.startWord.gloss != null && node.startWord.gloss.equals("ainakin"))
                {
                    flags.keepNode = false;
                    return node.startWord.gloss;
                }
                if (s.equalsIgnoreCase("launderer"))
                    return "pesij\344";
                if (s.equalsIgnoreCase("late-night"))
                {
                    flags.keepNode = false;
                    return "my\366h\344isillan";
                }
                if (s.equalsIgnoreCase("late-edition") && node != null && (node.startWord.next.surface.equalsIgnoreCase("tabloid") || node.startWord.next.surface.equalsIgnoreCase("tabloids")))
                {
                    flags.keepNode = false;
                    return "iltap\344iv\344";
                }
                if (s.equalsIgnoreCase("last-gasp"))
                {
                    flags.keepNode = false;
                    return "viimeminuutin";
                }
                if (s.equalsIgnoreCase("landline"))
                    return "maalinja";
                if (s.equalsIgnoreCase("lacquey"))
                    return "lakeija";
            } else
            if (s.charAt(0) == 'm' || s.charAt(0) == 'M')
            {
                if (s.equalsIgnoreCase("multi"))
                {
                    flags.keepNode = false;
                    return "moni";
                }
                if (s.equalsIgnoreCase("multibillionaire"))
                    return "monimiljard\366\366ri";
                if (s.equalsIgnoreCase("multimillionaire"))
                    return "monimiljon\344\344ri";
                if (s.equalsIgnoreCase("multinational"))
                    return "monikansallinen";
                if (s.equalsIgnoreCase("must"))
                    return "v\344ltt\344m\344tt\366myys";
                if (s.equalsIgnoreCase("must-have"))
                {
                    flags.keepNode = false;
                    return "jotain mik\344 on pakko omistaa";
                }
                if (s.equalsIgnoreCase("minibus"))
                    return "minibussi";
                if (node != null)
                {
                    if (s.equalsIgnoreCase("mere") && node.findParentByName("<LQ>") != null)
                        return "ainoastaan";
                    // "mere" and "meta" depend on their parents; the outer test keeps them from
                    // reading a null node.
                    if (s.equalsIgnoreCase("meta") && node.findParentByName("<NNN>") != null)
                        return "meta";
                }
                if (s.equalsIgnoreCase("metadata"))
                    return "metadata";
                if (s.equalsIgnoreCase("machine"))
                    return "kone";
                if (s.equalsIgnoreCase("magnifying"))
                    return "suurennus";
                if (s.equalsIgnoreCase("mainly"))
                {
                    flags.keepNode = false;
                    return "p\344\344asiassa";
                }
                if (s.equalsIgnoreCase("makeover"))
                    return "makeover";
                if (s.equalsIgnoreCase("miniskirt"))
                    return "minihame";
                if (s.equalsIgnoreCase("mismatch"))
                    return "ep\344suhta";
                if (s.equalsIgnoreCase("misjudgement"))
                    return "v\344\344rinarviointi";
                if (s.equalsIgnoreCase("mothership"))
                    return "emoalus";
                if (s.equalsIgnoreCase("mobile-phone"))
                    return "matkapuhelin";
                if (s.equalsIgnoreCase("modularity"))
                    return "modulaarisuus";
                if (s.equalsIgnoreCase("mitochondrial"))
                    return "mitokondriaalinen";
                if (s.equalsIgnoreCase("manmade"))
                    return "ihmisen tekem\344";
                if (s.equalsIgnoreCase("manufacturing"))
                    return "valmistus";
                if (s.equalsIgnoreCase("massaging"))
                    return "hieronta";
                if (s.equalsIgnoreCase("mass") && node.findParentByName("<LV>") != null)
                    return "massa";
                if (s.equalsIgnoreCase("matter-of-factly"))
                {
                    flags.keepNode = false;
                    return "itsest\344\344nselv\344sti";
                }
                if (s.equalsIgnoreCase("mentioned"))
                    return "mainittu";
                if (s.equalsIgnoreCase("meme"))
                    return "meemi";
                if (s.equalsIgnoreCase("metric"))
                    return "mittari";
                if (s.equalsIgnoreCase("meltdown"))
                    return "sulaminen";
                if (s.equalsIgnoreCase("mega"))
                {
                    flags.keepNode = false;
                    return "mega";
                }
                if (s.equalsIgnoreCase("mashup"))
                    return "mashup";
                if (s.equalsIgnoreCase("microgravity"))
                    return "mikrogravitaatio";
                if (s.equalsIgnoreCase("mid") && node != null && node.findParentByName("<LQ>") != null)
                    return "puoliv\344li";
                if (s.equalsIgnoreCase("midfielder"))
                    return "keskikentt\344pelaaja";
                if (s.equalsIgnoreCase("midlife crisis"))
                    return "keski-i\344n kriisi";
                if (s.equalsIgnoreCase("midlife-crisis"))
                    return "keski-i\344n kriisi";
                if (s.equalsIgnoreCase("month-on-month") && node != null && node.treeParent.syntax.nName.equals("<NVAR>"))
                {
                    flags.keepNode = false;
                    return "kuukauden takaiseen verrattuna";
                }
                // "most" on a <*N> node returns the tagged two-part form; on other nodes it falls
                // through.
                if (node.syntax.nName.equals("<*N>") && s.equalsIgnoreCase("most"))
                    return "#a:suurin: #n:osa:";
                if (s.equalsIgnoreCase("mountaintop"))
                    return "vuorenhuippu";
                if (s.equalsIgnoreCase("mounting") && node != null && node.syntax.nName.equals("<*ADJ>"))
                    return "kasvava";
                if (s.equalsIgnoreCase("motorcyclist"))
                    return "moottoripy\366r\344ilij\344";
            } else
            if (s.charAt(0) == 'n' || s.charAt(0) == 'N')
            {
                // "non" before "proliferation" or "executive" gives empty text. Otherwise it
                // returns a prefix with keepNode cleared.
                if (s.equalsIgnoreCase("non"))
                {
                    if (node != null && node.startWord.next.surface.equalsIgnoreCase("proliferation"))
                        return "";
                    if (node != null && node.startWord.next.surface.equalsIgnoreCase("executive"))
                        return "";
                    flags.keepNode = false;
                    return "ei-";
                }
                if (s.equalsIgnoreCase("next-generation"))
                {
                    flags.keepNode = false;
                    return "seuraavan sukupolven";
                }
                // "next" before "week", "month" or "year" gets a fixed form, but only under <NNN>
                // and after a word with a preposition feature.
                if (s.equalsIgnoreCase("next") && node != null && node.startWord.prev != null && (node.startWord.next.surface.equalsIgnoreCase("week") || node.startWord.next.surface.equalsIgnoreCase("month") || node.startWord.next.surface.equalsIgnoreCase("year")) && node.treeParent.syntax.nName.equals("<NNN>") && node.startWord.prev.getPrepFeature() != null)
                    return "ensi";
                // Both "neo-Nazi" branches return the same text; they differ only in clearing
                // keepNode inside <LN>.
                if (s.equalsIgnoreCase("neo-Nazi"))
                {
                    if (node != null && node.findParentByName("<LN>") != null)
                    {
                        flags.keepNode = false;
                        return "uusnatsi";
                    } else
                    {
                        return "uusnatsi";
                    }
                } else
                {
                    if (s.equalsIgnoreCase("neo-conservative"))
                        return "uuskonservatisti";
                    if (s.equalsIgnoreCase("neo-con"))
                        return "uuskonservatismi";
                    if (s.equalsIgnoreCase("neck-and-neck"))
                    {
                        flags.keepNode = false;
                        return "rinta rinnan";
                    }
                    if (s.equalsIgnoreCase("nuclear-capable"))
                        return "ydinlataukseen pystyv\344";
                    if (s.equalsIgnoreCase("nuclear"))
                    {
                        flags.keepNode = false;
                        return "ydin";
                    }
                    if (s.equalsIgnoreCase("nuanced"))
                    {
                        flags.isCompound = true;
                        return "vivahteikas";
                    }
                    if (s.equalsIgnoreCase("newsgroup"))
                        return "uutisryhm\344";
                    if (s.equalsIgnoreCase("neurone"))
                        return "neuroni";
                    if (s.equalsIgnoreCase("namespace"))
                        return "nimiavaruus";
                    if (s.equalsIgnoreCase("nanomaterials"))
                        return "nanomateriaali";
                    if (s.equalsIgnoreCase("nanoscale"))
                        return "nanomittaluokka";
                    if (s.equalsIgnoreCase("nanotech"))
                        return "nanoteknologia";
                    if (s.equalsIgnoreCase("nanomachine"))
                        return "nanokone";
                    if (s.equalsIgnoreCase("nanotube"))
                        return "nanotuubi";
                    if (s.equalsIgnoreCase("nanoparticle"))
                        return "nanohiukkanen";
                    if (s.equalsIgnoreCase("nano"))
                    {
                        flags.keepNode = false;
                        return "nano";
                    }
                    if (s.equalsIgnoreCase("nationhood"))
                        return "kansallisuus";
                    if (s.equalsIgnoreCase("nation-state"))
                        return "kansallisvaltio";
                    // "no-confidence" always returns its noun here; keepNode is cleared only
                    // inside <LN>.
                    if (s.equalsIgnoreCase("no-confidence"))
                    {
                        if (node != null && node.findParentByName("<LN>") != null)
                            flags.keepNode = false;
                        return "ep\344luottamus";
                    } else
                    {
                        if (s.equalsIgnoreCase("nightlife"))
                            return "y\366el\344m\344";
                    }
                }
            } else
            if (s.charAt(0) == 'o' || s.charAt(0) == 'O')
            {
                if (s.equalsIgnoreCase("offline"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "offline";
                }
                if (s.equalsIgnoreCase("oil-for-food"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "ruokaa \366ljyst\344";
                }
                if (s.equalsIgnoreCase("once-in-a-lifetime"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "kerran el\344m\344ss\344";
                }
                if (s.equalsIgnoreCase("overdose"))
                    return "yliannostus";
                if (s.equalsIgnoreCase("overall"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "kaiken kaikkiaan";
                }
                if (s.equalsIgnoreCase("oversea") && node != null && node.startWord.surface.equalsIgnoreCase("overseas") && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("from"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "ulkomailta";
                }
                if (s.equalsIgnoreCase("overfishing"))
                    return "liikakalastus";
                if (s.equalsIgnoreCase("overpressure"))
                    return "ylipaine";
                // "onboard" under an <APOS> parent returns an adjectival phrase. Elsewhere it
                // returns an adverb, with isCompound set and keepNode cleared.
                if (s.equalsIgnoreCase("onboard") || s.equalsIgnoreCase("on-board"))
                {
                    if (node != null && node.findParentByName("<APOS>") != null)
                        return "mukana oleva";
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "mukana";
                } else
                if (s.equalsIgnoreCase("optimizer"))
                    return "optimoija";
                if (s.equalsIgnoreCase("on-demand"))
                    return "on-demand";
                if (s.equalsIgnoreCase("on_earth"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "ihmeess\344";
                }
                if (s.equalsIgnoreCase("online"))
                {
                    flags.isCompound = true;
                    flags.keepNode = false;
                    return "online";
                } else
                if (s.equalsIgnoreCase("organisational"))
                {
                    flags.keepNode = false;
                    return "organisaatio";
                }
                if (s.equalsIgnoreCase("or"))
                    return "tai";
                if (s.equalsIgnoreCase("outsourcing"))
                    return "ulkoistaminen";
                // "opt-out" gets a longer noun on a nominal node; otherwise the English form is
                // kept as the translation.
                if (s.equalsIgnoreCase("opt-out"))
                {
                    if (node != null && node.info != null && node.info.nominal)
                        return "opt-out-poikkeus";
                    return "opt-out";
                }
                if (s.equalsIgnoreCase("out-of-copyright"))
                    return "copyright vanhentunut";
                if (s.equalsIgnoreCase("one-off"))
                    return "kertaluonteinen";
            } else
            if (s.charAt(0) == 'p' || s.charAt(0) == 'P')
            {
                if (s.equalsIgnoreCase("pre-industrial"))
                    return "esiteollinen";
                if (s.equalsIgnoreCase("preindustrial"))
                    return "esiteollinen";
                if (s.equalsIgnoreCase("primatologist"))
                    return "primatologi";
                if (s.equalsIgnoreCase("prioritisation"))
                    return "priorisointi";
                if (s.equalsIgnoreCase("prioritization"))
                    return "priorisointi";
                if (s.equalsIgnoreCase("photojournalist"))
                    return "valokuvajournalisti";
                if (s.equalsIgnoreCase("privatisation"))
                    return "yksityist\344minen";
                if (s.equalsIgnoreCase("privatization"))
                    return "yksityist\344minen";
                // Hyphenated prefix "pre": under <NNN> the form before "tax" differs from the
                // default. Under <LV> or <LA> the default prefix is used; otherwise it falls
                // through.
                if (node != null && s.equalsIgnoreCase("pre") && node.startWord.hyphenated)
                {
                    if (node.treeParent.syntax.nName.equals("<NNN>"))
                    {
                        if (node.startWord.next.surface.equalsIgnoreCase("tax"))
                            return "ennen";
                        return "esi";
                    }
                    if (node.findParentByName("<LV>") != null)
                        return "esi";
                    if (node.findParentByName("<LA>") != null)
                        return "esi";
                }
                // "post" becomes a prefix on an adjective node inside <LN> before a word with the
                // "edit" attribute. A determiner "post" becomes a prefix before such a word, or
                // inside <LV> with keepNode cleared.
                if (s.equalsIgnoreCase("post"))
                {
                    if (node != null && node.syntax.nName.equals("<*ADJ>") && node.findParentByName("<LN>") != null && node.startWord.next.findAttribute("edit") != null)
                    {
                        flags.keepNode = false;
                        return "j\344lki";
                    }
                    if (node.syntax.nName.equals("<*D>"))
                    {
                        if (node.startWord.next.findAttribute("edit") != null)
                            return "j\344lki";
                        if (node.findParentByName("<LV>") != null)
                        {
                            flags.keepNode = false;
                            return "j\344lki";
                        }
                    }
                }
                if (s.equalsIgnoreCase("postediting"))
                    return "j\344lkieditointi";
                if (s.equalsIgnoreCase("programmatically"))
                    return "ohjelmallisesti";
                if (s.equalsIgnoreCase("programmable"))
                    return "ohjelmoitava";
                if (s.equalsIgnoreCase("programmatic"))
                    return "ohjelmallinen";
                if (s.equalsIgnoreCase("polluting"))
                    return "saastuttava";
                if (s.equalsIgnoreCase("payout"))
                    return "korvausmaksu";
                if (s.equalsIgnoreCase("playmaker"))
                    return "pelintekij\344";
                if (s.equalsIgnoreCase("proofreading"))
                    return "oikoluku";
                if (s.equalsIgnoreCase("protestor"))
                    return "protestoija";
                if (s.equalsIgnoreCase("planeload"))
                    return "koneellinen";
                if (s.equalsIgnoreCase("photovoltaics"))
                    return "aurinkos\344hk\366";
                if (s.equalsIgnoreCase("provocateur"))
                    return "provokaattori";
                if (s.equalsIgnoreCase("plugin"))
                    return "plugin";
                if (s.equalsIgnoreCase("playlist"))
                    return "soittolista";
                if (s.equalsIgnoreCase("policymaking"))
                    return "politiikanteko";
                if (s.equalsIgnoreCase("planemaker"))
                    return "konevalmistaja";
                if (s.equalsIgnoreCase("phishing"))
                    return "phishing-toiminta";
                if (s.equalsIgnoreCase("peer-to-peer"))
                {
                    flags.keepNode = false;
                    return "vertais";
                }
                if (s.equalsIgnoreCase("personalisation"))
                    return "personointi";
                if (s.equalsIgnoreCase("personalization"))
                    return "personointi";
                if (s.equalsIgnoreCase("passersby"))
                    return "ohikulkija";
            } else
            if (s.charAt(0) == 'q' || s.charAt(0) == 'Q')
            {
                if (s.equalsIgnoreCase("quasi") && node != null && node.syntax.nName.equals("<*ADJ>") && node.findParentByName("<LN>") != null)
                {
                    flags.keepNode = false;
                    return "kvasi";
                }
                if (s.equalsIgnoreCase("qubit"))
                    return "qubitti";
            } else
            if (s.charAt(0) == 'r' || s.charAt(0) == 'R')
            {
                // "run_up" is translated only after "the"; the underscore entries match stems
                // joined with underscores.
                if (s.equalsIgnoreCase("run_up") && node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("the"))
                    return "j\344rjest\344minen";
                if (s.equalsIgnoreCase("robotic"))
                {
                    flags.keepNode = false;
                    return "robotti";
                }
                if (s.equalsIgnoreCase("roaming"))
                {
                    flags.keepNode = false;
                    return "roaming";
                }
                if (s.equals("riverfront"))
                    return "joenranta";
                if (s.equalsIgnoreCase("ringtone"))
                    return "soitto\344\344ni";
                if (s.equalsIgnoreCase("reverse") && node != null && node.startWord.next.findAttribute("engineer") != null)
                {
                    flags.keepNode = false;
                    return "takaisin";
                }
                if (s.equalsIgnoreCase("revamp"))
                    return "uudistus";
                if (s.equalsIgnoreCase("reuse"))
                    return "uudelleenk\344ytt\366";
                if (s.equalsIgnoreCase("reusability"))
                    return "uudelleenk\344ytett\344vyys";
                if (s.equalsIgnoreCase("retroviral"))
                    return "retroviraali";
                if (s.equalsIgnoreCase("resupply"))
                    return "t\344ydennys";
                if (s.equalsIgnoreCase("resting") && node != null && node.startWord.next.surface.equalsIgnoreCase("place"))
                {
                    flags.keepNode = false;
                    return "lepo";
                }
                if (s.equalsIgnoreCase("restart"))
                    return "uudelleenk\344ynnistys";
                if (s.equalsIgnoreCase("reseller"))
                    return "j\344lleenmyyj\344";
                if (s.equalsIgnoreCase("requester"))
                    return "pyyt\344j\344";
                if (s.equalsIgnoreCase("recursively"))
                    return "rekursiivisesti";
                if (s.equalsIgnoreCase("renewable"))
                    return "#a:uusiutuva: #n:energial\344hde:";
                if (s.equalsIgnoreCase("rehab") && node != null && node.findParentByName("<NNN>") != null)
                    return "kuntoutus";
                if (s.equalsIgnoreCase("regolith"))
                    return "regoliitti";
                // "real-time" after "in" gives an adverb form with keepNode cleared; otherwise a
                // noun form.
                if (s.equalsIgnoreCase("real-time"))
                {
                    if (node != null && node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("in"))
                    {
                        flags.keepNode = false;
                        return "reaaliajassa";
                    }
                    return "reaali-aika";
                }
                // Hyphenated "re" becomes an adverb-like prefix with keepNode cleared.
                if (s.equalsIgnoreCase("re") && node != null && node.startWord.hyphenated)
                {
                    flags.keepNode = false;
                    return "uudelleen";
                }
                if (s.equalsIgnoreCase("rapper"))
                    return "rapper";
                if (s.equalsIgnoreCase("radicalisation"))
                    return "radikalisoituminen";
            } else
            if (s.charAt(0) == 's' || s.charAt(0) == 'S')
            {
                if (s.equalsIgnoreCase("sq"))
                {
                    flags.keepNode = false;
                    return "neli\366";
                }
                if (s.equalsIgnoreCase("spyware"))
                    return "vakoiluohjelma";
                if (s.equalsIgnoreCase("short-circuit"))
                    return "oikosulku";
                if (s.equalsIgnoreCase("since_then"))
                    return "sen j\344lkeen";
                if (s.equalsIgnoreCase("sinking"))
                    return "uppoava";
                if (s.equalsIgnoreCase("standalone"))
                    return "itsen\344inen";
                if (s.equalsIgnoreCase("sat-navigation"))
                    return "satelliittinavigointi";
                if (s.equalsIgnoreCase("statehood"))
                    return "#n:asema: #x:itsen\344isen\344 valtiona:";
                if (s.equalsIgnoreCase("spaceport"))
                    return "avaruuskeskus";
                if (s.equalsIgnoreCase("songwriting"))
                    return "laulujen teko";
                if (s.equalsIgnoreCase("seamlessly"))
                    return "saumattomasti";
                if (s.equalsIgnoreCase("separatism"))
                    return "separatismi";
                if (s.equalsIgnoreCase("scramjet"))
                    return "scramjet";
                if (s.equalsIgnoreCase("swear") && node != null && (node.startWord.next.surface.equalsIgnoreCase("word") || node.startWord.next.surface.equalsIgnoreCase("words")))
                {
                    flags.keepNode = false;
                    return "kiroilu";
                }
                if (s.equalsIgnoreCase("sustainably"))
                    return "kest\344v\344sti";
                // Every stem starting with "super" that reaches this point is answered by
                // TokenSplitter.translateSuperCompound, whatever that returns. The later s entries
                // are never tested for it.
                if (s.toLowerCase().startsWith("super"))
                    return TokenSplitter.translateSuperCompound(s);
                if (s.equalsIgnoreCase("subproject"))
                    return "alaprojekti";
                if (s.equalsIgnoreCase("sci-fi"))
                    return "sci-fi";
                if (s.equalsIgnoreCase("scrapyard"))
                    return "romuttamo";
                if (s.equalsIgnoreCase("seafloor"))
                    return "merenpohja";
                if (s.equalsIgnoreCase("sell-off"))
                    return "poismyynti";
                if (s.equalsIgnoreCase("searchable"))
                    return "haettavissa oleva";
                if (s.equalsIgnoreCase("searing"))
                    return "polttava";
                // "style" is translated only when hyphenated, as in a compound ending "-style".
                if (s.equalsIgnoreCase("style") && node != null && node.startWord.hyphenated)
                    return "tyylinen";
                if (s.equalsIgnoreCase("servlet"))
                    return "servletti";
                if (s.equalsIgnoreCase("selfie"))
                    return "selfie";
                if (s.equalsIgnoreCase("screenshot"))
                    return "kuvakaappaus";
                if (s.equalsIgnoreCase("savvy") && node != null && node.syntax.nName.equals("<*ADJ>"))
                    return "tietoinen";
                if (s.equalsIgnoreCase("smartphone"))
                    return "\344lypuhelin";
                if (s.equalsIgnoreCase("sat-nav"))
                    return "satelliittinavigointi";
                if (s.equalsIgnoreCase("seismically"))
                    return "seismisesti";
                if (s.equalsIgnoreCase("situational") && node != null && node.syntax.nName.equals("<*ADJ>"))
                    return "situationaalinen";
                if (s.equalsIgnoreCase("snowboard"))
                    return "lumilauta";
                if (s.equalsIgnoreCase("snowboarder"))
                    return "lumilautailija";
                if (s.equalsIgnoreCase("snowboarding"))
                    return "lumilautailu";
                if (s.equalsIgnoreCase("snap") && node != null && node.findParentByName("<AVAR>") != null)
                    return "ennenaikainen";
                if (s.equalsIgnoreCase("snowless"))
                    return "lumeton";
                if (s.equalsIgnoreCase("skewbald"))
                    return "ruskea-valkoinen";
                if (s.equalsIgnoreCase("solar"))
                    return "aurinko";
                if (s.equalsIgnoreCase("spinoff"))
                    return "spinoff";
                if (s.equalsIgnoreCase("spiralling"))
                    return "spiraalin lailla nouseva";
                if (s.equalsIgnoreCase("stun") && node != null && node.findParentByName("<NNN>") != null)
                    return "tyrm\344ys";
                if (s.equalsIgnoreCase("stimulator"))
                    return "stimulaattori";
                if (s.equalsIgnoreCase("storytelling"))
                    return "tarinankerronta";
                if (s.equalsIgnoreCase("strongman"))
                    return "voimamies";
                if (s.equalsIgnoreCase("same-sex"))
                {
                    flags.keepNode = false;
                    return "samansukupuolen";
                }
                if (s.equalsIgnoreCase("swimwear"))
                    return "uima-asu";
            } else
            if (s.charAt(0) == 't' || s.charAt(0) == 'T')
            {
                if (s.equalsIgnoreCase("trendsetter"))
                    return "trendinluoja";
                if (s.equalsIgnoreCase("trawling"))
                    return "troolaus";
                if (s.equalsIgnoreCase("transformative"))
                    return "transformatiivinen";
                if (s.equalsIgnoreCase("transformational"))
                    return "transformationaalinen";
                if (s.equalsIgnoreCase("transdisciplinary"))
                    return "tieteiden rajat ylitt\344v\344";
                if (s.equalsIgnoreCase("transcreation"))
                    return "#a:kielellinen: #n:mukauttaminen:";
                if (s.equalsIgnoreCase("traceability"))
                    return "j\344ljitett\344vyys";
                if (s.equalsIgnoreCase("toolbar"))
                    return "ty\366kalupalkki";
                if (s.equalsIgnoreCase("tokenization"))
                    return "tokenisointi";
                // "to" maps to empty text whenever it reaches this table.
                if (s.equalsIgnoreCase("to"))
                    return "";
                if (s.equalsIgnoreCase("time-stamp"))
                    return "aikaleima";
                if (s.equalsIgnoreCase("timeline"))
                    return "aikajana";
                if (s.equalsIgnoreCase("timestamp"))
                    return "aikaleima";
                if (s.equalsIgnoreCase("test"))
                    return "testi";
                if (s.equalsIgnoreCase("termbase"))
                    return "termipankki";
                if (s.equalsIgnoreCase("techno"))
                    return "tekno";
                if (s.equalsIgnoreCase("teleportation"))
                    return "teleportaatio";
                if (s.equalsIgnoreCase("teleoperator"))
                    return "teleoperaattori";
                if (s.equalsIgnoreCase("telecom"))
                    return "telecom";
                if (s.equalsIgnoreCase("teen"))
                    return "teini";
                if (s.equalsIgnoreCase("technophile"))
                    return "teknofiili";
                if (s.equalsIgnoreCase("taekwondo"))
                    return "taekwondo";
                if (s.equalsIgnoreCase("talktime"))
                    return "puheaika";
                if (s.equalsIgnoreCase("takeaway"))
                    return "takeaway";
                if (s.equalsIgnoreCase("truckload"))
                    return "rekkalasti";
                if (s.equalsIgnoreCase("trialled"))
                {
                    flags.keepNode = false;
                    return "kokeiltu";
                }
                if (s.equalsIgnoreCase("turbocharger"))
                    return "turboahdin";
                if (s.equalsIgnoreCase("trafficking"))
                    return "v\344litys";
                if (s.equalsIgnoreCase("triathlon"))
                    return "triathlon";
                if (s.equalsIgnoreCase("turbocharged"))
                    return "turboahdettu";
                if (s.equalsIgnoreCase("terahertz"))
                    return "terahertsi";
                if (s.equalsIgnoreCase("terawatt"))
                    return "terawatti";
            } else
            if (s.charAt(0) == 'u' || s.charAt(0) == 'U')
            {
                // Case-sensitive "US" used as an adjective inside <LN>, not followed by an isStart
                // word. Inside a noun phrase whose agreement parent has an object noun code, an
                // institution relation, or an act noun such as election, flight or visit, the
                // first form is returned with keepNode cleared and isCompound and trimmed set.
                // Otherwise the adjective form is returned with trimmed set.
                if (s.equals("US") && node.startWord != null && !node.startWord.next.isStart && node.syntax.nName.equals("<*ADJ>") && node.findParentByName("<LN>") != null && flags != null)
                {
                    if (sentenceState != null && sentenceState.category.equals("NP"))
                    {
                        SubjectAgreement agreement = asNounPhrase(sentenceState);
                        if (agreement != null && agreement.parent != null && agreement.parent.history != null)
                        {
                            boolean nationalContext = false;
                            if (agreement.parent.history.code == LfCode.NOUN_OBJECT)
                                nationalContext = true;
                            if (agreement.parent.history.code == LfCode.NOUN_RELATION && agreement.parent.startWord.flags != null && agreement.parent.startWord.flags.institution)
                                nationalContext = true;
                            if (agreement.parent.history.code == LfCode.NOUN_ACT && (agreement.parent.startWord.surface.equalsIgnoreCase("election") || agreement.parent.startWord.surface.equalsIgnoreCase("flight") || agreement.parent.startWord.surface.equalsIgnoreCase("flight") || agreement.parent.startWord.surface.equalsIgnoreCase("visit")))
                                nationalContext = true;
                            if (nationalContext)
                            {
                                flags.keepNode = false;
                                flags.isCompound = true;
                                flags.trimmed = true;
                                return "Yhdysvaltain";
                            }
                        }
                    }
                    flags.trimmed = true;
                    return "yhdysvaltalainen";
                }
                if (s.equalsIgnoreCase("unsustainable"))
                    return "kest\344m\344t\366n";
                if (s.equalsIgnoreCase("unsurprisingly"))
                    return "yll\344tyksett\366m\344sti";
                if (s.equalsIgnoreCase("usability"))
                    return "k\344ytett\344vyys";
                if (s.equalsIgnoreCase("upside-down"))
                    return "yl\366salaisin";
                // "up" on a nominal <*N> node, with "downs" reported by hasWordAfter at distance
                // 2, becomes a noun.
                if (s.equalsIgnoreCase("up") && node != null && node.info != null && node.info.nominal && node.syntax.nName.equals("<*N>") && node.startWord.hasWordAfter(2, "downs"))
                    return "yl\344m\344ki";
                if (s.equalsIgnoreCase("unaccounted") && node != null && node.startWord.next.surface.equalsIgnoreCase("for"))
                {
                    flags.keepNode = false;
                    return "kateissa";
                }
                // "under" after a word with a quantifier feature returns its fixed form and clears
                // keepNode.
                if (s.equalsIgnoreCase("under") && node != null && node.startWord.prev != null && node.startWord.prev.getQuantifierFeature() != null)
                {
                    flags.keepNode = false;
                    return "alle";
                }
                if (s.equalsIgnoreCase("username"))
                    return "k\344ytt\344j\344nimi";
                if (s.equalsIgnoreCase("ultra-fast"))
                    return "ultranopea";
                if (s.equalsIgnoreCase("ultra"))
                    return "ultra";
            } else
            if (s.charAt(0) == 'v' || s.charAt(0) == 'V')
            {
                if (s.equalsIgnoreCase("videotelephony"))
                    return "videopuhelu";
                if (s.equalsIgnoreCase("von"))
                {
                    flags.keepNode = false;
                    return "von";
                }
                if (s.equalsIgnoreCase("videophone"))
                    return "videopuhelin";
                if (s.equalsIgnoreCase("vice_versa"))
                {
                    flags.keepNode = false;
                    return "toisinp\344in";
                }
            } else
            if (s.charAt(0) == 'w' || s.charAt(0) == 'W')
            {
                if (s.equalsIgnoreCase("womenfolk"))
                    return "naisv\344ki";
                if (s.equals("worldwide"))
                    return "maailmanlaajuisesti";
                if (s.equalsIgnoreCase("worse-than-expected"))
                    return "huonompi kuin odotettu";
                if (s.equalsIgnoreCase("within"))
                {
                    flags.keepNode = false;
                    return "sis\344lt\344p\344in";
                }
                if (s.equalsIgnoreCase("whistleblower"))
                    return "ilmiantaja";
                if (s.equalsIgnoreCase("whichever"))
                {
                    flags.keepNode = false;
                    return "mink\344 tahansa";
                }
                // "which" after "according to", tested with hasWordBefore at distances 2 and 1,
                // gets a relative form with keepNode cleared.
                if (s.equalsIgnoreCase("which") && node != null && node.startWord.hasWordBefore(2, "according") && node.startWord.hasWordBefore(1, "to"))
                {
                    flags.keepNode = false;
                    return "jonka";
                }
                if (s.equalsIgnoreCase("whereas"))
                    return "kun taas";
                if (s.equalsIgnoreCase("whaling"))
                    return "valaanpyynti";
                // "well_over" has different forms inside <LQ> and <LT>; elsewhere it gives null.
                if (s.equalsIgnoreCase("well_over") && node != null)
                {
                    if (node.findParentByName("<LQ>") != null)
                        return "reilusti";
                    if (node.findParentByName("<LT>") != null)
                        return "pitk\344lti yli";
                }
                if (s.equalsIgnoreCase("weightlifting"))
                    return "painonnosto";
                if (s.equalsIgnoreCase("webmaster"))
                    return "webmaster";
                if (s.equalsIgnoreCase("webinar"))
                    return "webinaari";
                if (s.equalsIgnoreCase("weblog"))
                    return "verkkologi";
                if (s.equalsIgnoreCase("warplane"))
                    return "taistelukone";
                if (s.equalsIgnoreCase("watered-down"))
                    return "vesitetty";
                // "wake-up" before "call" sets isEmbedded but returns nothing. No later entry
                // matches it, so the method ends in null with the flag set.
                if (s.equalsIgnoreCase("wake-up") && node != null && node.startWord.next.surface.equalsIgnoreCase("call"))
                    flags.isEmbedded = true;
                else
                if (s.equalsIgnoreCase("wingsuit"))
                    return "wingsuit";
                if (s.equalsIgnoreCase("wiretapping"))
                    return "puhelinkuuntelu";
                if (s.equalsIgnoreCase("wirelessly"))
                    return "langattomasti";
                if (s.equalsIgnoreCase("windowless"))
                    return "ikkunaton";
                if (s.equalsIgnoreCase("windfarm"))
                    return "tuulipuisto";
                if (s.equalsIgnoreCase("wildcard"))
                    return "jokerimerkki";
                if (s.equalsIgnoreCase("wiki"))
                    return "wiki";
                // "wi-fi" keeps its English form, and clears keepNode only on an adjective node.
                if (s.equalsIgnoreCase("wi-fi"))
                {
                    if (node != null && node.syntax.nName.equals("<*ADJ>"))
                        flags.keepNode = false;
                    return "wi-fi";
                }
            } else
            if (s.charAt(0) == 'x' || s.charAt(0) == 'X')
            {
                if (s.equalsIgnoreCase("x-ray"))
                    return "r\366ntgens\344de";
            } else
            if (s.charAt(0) == 'y' || s.charAt(0) == 'Y')
            {
                // In the y group only "year-on-year" under a <NVAR> parent is translated. Every
                // other y word returns null at once.
                if (s.equalsIgnoreCase("year-on-year"))
                {
                    if (node != null && node.treeParent.syntax.nName.equals("<NVAR>"))
                    {
                        flags.keepNode = false;
                        return "vuoden takaiseen verrattuna";
                    }
                    return null;
                } else
                {
                    return null;
                }
            } else
            {
                // First characters without a group, such as digits or "z", give null.
                return null;
            }
        }
        return null;
    }

    /**
     * Decides whether an untranslated English word may be tagged (allowTagging) and kept
     * (keepNode). Only <*Q>, <*N>, <*NS> and <*ADJ> nodes are considered. Named, numeric, isStart
     * or listed words are tagged, entities are also kept, and address-like strings are tagged but
     * not kept.
     */
    private void setFlags(ParseNode node, ParseFlags flags)
    {
        // An isStart "Someone" leaves the flags as translateBaseWord cleared them.
        if (node.startWord.isStart && node.startWord.surface.equalsIgnoreCase("Someone"))
            return;
        // A <*Q> node that is neither a quantity nor numeric ends at the next test, because it is
        // not one of the three nominal shapes.
        if (node.syntax.nName.equals("<*Q>"))
        {
            if (node.startWord.quantity)
            {
                flags.allowTagging = true;
                return;
            }
            if (node.startWord.isNumeric)
            {
                flags.allowTagging = true;
                return;
            }
        }
        if (!node.syntax.nName.equals("<*N>") && !node.syntax.nName.equals("<*NS>") && !node.syntax.nName.equals("<*ADJ>"))
            return;
        // An isStart <*NS> word is tagged and kept before any other test.
        if (node.startWord.isStart && node.syntax.nName.equals("<*NS>"))
        {
            flags.allowTagging = true;
            flags.keepNode = true;
            return;
        }
        if (isNominalCandidate(node, flags))
        {
            // An adjective accepted by isNominalCandidate that has no featureTag, is not numeric
            // and is not "Kind_of" lowers clauseState.position by 2.
            if (node.syntax.nName.equals("<*ADJ>") && node.startWord.featureTag == null && !node.startWord.isNumeric && !node.startWord.surface.equalsIgnoreCase("Kind_of") && clauseState != null)
                clauseState.position = clauseState.position - 2;
            flags.allowTagging = true;
            // Entities are kept, except "US" and "UK" used as adjectives and "The". Non-entities
            // stay tagged only if they are all capitals or numeric; otherwise they return untagged
            // before the address checks.
            if (isEntity(node))
            {
                flags.keepNode = true;
                if ((node.startWord.surface.equals("US") || node.startWord.surface.equals("UK")) && node.syntax.nName.equals("<*ADJ>"))
                    flags.keepNode = false;
                if (node.startWord.surface.equalsIgnoreCase("The"))
                    flags.keepNode = false;
            } else
            if (node.startWord.isAllUpper())
            {
                flags.allowTagging = true;
            } else
            if (node.startWord.isNumeric)
            {
                flags.allowTagging = true;
            } else
            {
                flags.allowTagging = false;
                return;
            }
            // Inside a <NNN> parent a tagged word is not kept.
            if (node.treeParent.syntax.nName.equals("<NNN>"))
                flags.keepNode = false;
        }
        // These address checks also run for words that were not nominal candidates. Any "." in the
        // surface, which includes ".com", tags the word and clears keepNode. "www" without a dot
        // only tags it.
        if (node.startWord.surface.indexOf("www") != -1)
            flags.allowTagging = true;
        if (node.startWord.surface.indexOf("@") != -1 || node.startWord.surface.indexOf(".com") != -1)
        {
            flags.allowTagging = true;
            flags.keepNode = false;
        }
        if (node.startWord.surface.indexOf(".") != -1)
        {
            flags.allowTagging = true;
            flags.keepNode = false;
        }
    }

    /**
     * "More" is rejected only as an isStart adjective. The same word on a named node is accepted
     * by the first test.
     */
    private boolean isNominalCandidate(ParseNode node, ParseFlags flags)
    {
        if (node.info != null && node.info.named)
            return true;
        if (node.startWord.isStart && node.syntax.nName.equals("<*N>"))
            return true;
        if (node.startWord.isStart && node.syntax.nName.equals("<*ADJ>"))
        {
            if (node.startWord.surface.equalsIgnoreCase("More"))
                return false;
            else
                return true;
        }
        if (node.startWord.isNumeric)
            return true;
        if (node.startWord.listedName)
            return true;
        else
            return false;
    }

    /**
     * Numeric words count as entities unless they contain a hyphen, or they do not end in a digit,
     * are longer than two characters and end in "am" or "pm". So "7pm" is rejected, while "1200"
     * and "3rd" are accepted. Other words count unless they are a single capital letter or one of
     * the listed lowercase words, compared case-sensitively, so "Bill" is an entity and "bill" is
     * not. The surface must be non-empty.
     */
    private boolean isEntity(ParseNode node)
    {
        if (node.startWord.isNumeric)
        {
            if (node.startWord.surface.indexOf("-") != -1)
                return false;
            if (Character.isDigit(node.startWord.surface.charAt(node.startWord.surface.length() - 1)))
                return true;
            if (node.startWord.surface.length() > 2)
            {
                String suffix = node.startWord.surface.substring(node.startWord.surface.length() - 2);
                if (suffix.equalsIgnoreCase("am") || suffix.equalsIgnoreCase("pm"))
                    return false;
            }
            return true;
        }
        if (node.startWord.isAllUpper() && node.startWord.surface.length() < 2)
            return false;
        boolean flag = false;
        if (node.info != null && node.info.named || node.startWord.surface.substring(node.startWord.surface.length() - 1).equalsIgnoreCase("s"))
            flag = true;
        if (node.startWord.surface.equals("bill") || node.startWord.surface.equals("will") || node.startWord.surface.equals("art") || node.startWord.surface.equals("frank") || node.startWord.surface.equals("will") || node.startWord.surface.equals("split") || node.startWord.surface.equals("stone") || node.startWord.surface.equals("bath") || node.startWord.surface.equals("cork") || node.startWord.surface.equals("dawn") || node.startWord.surface.equals("street") || node.startWord.surface.equals("march") || node.startWord.surface.equals("patience") || node.startWord.surface.equals("flint") || node.startWord.surface.equals("joy") || node.startWord.surface.equals("nick") || node.startWord.surface.equals("pill") || node.startWord.surface.equals("violet") || node.startWord.surface.equals("mark"))
            return false;
        else
            return true;
    }

    /**
     * Record with no source word, so lowerBound keeps the ParseFlags default.
     */
    ParseFlags makeWordFromHeader(String text, Vector results)
    {
        return makeWordFromHeaderTokens((Word)null, text, results);
    }

    /**
     * Creates a new record and makes it currentWord before anything else, then appends it to
     * results, so records appear in results in creation order. With results null, a message is
     * printed and null returned, but currentWord still holds the new record.
     */
    ParseFlags makeWordFromHeaderTokens(Word head, String text, Vector results)
    {
        currentWord = new ParseFlags(text);
        currentWord.headWord = head;
        if (head != null)
            currentWord.lowerBound = head.startPos;
        if (results == null)
        {
            System.out.println("makeTRWord0/trResults==null ");
            return null;
        } else
        {
            results.addElement(currentWord);
            return currentWord;
        }
    }

    ParseFlags makeWordFromGroup(String text, Vector results)
    {
        return makeWordFromNode((ParseNode)null, text, results);
    }

    /**
     * Works like makeWordFromHeaderTokens, but the record always leaves with keepNode cleared. A
     * null node gives a record without a head word.
     */
    ParseFlags makeWordFromNode(ParseNode node, String text, Vector results)
    {
        if (node != null)
            currentWord = makeWordFromHeaderTokens(node.startWord, text, results);
        else
            currentWord = makeWordFromHeaderTokens((Word)null, text, results);
        currentWord.keepNode = false;
        return currentWord;
    }

    /**
     * Maps English pronouns and pronoun-like words to fixed Finnish forms by surface. Neighbouring
     * words, clause flags (isSimple, isPredicate, isNegated, isTagQuestion, isEmphasis,
     * pendingCount) and the enclosing clauses choose among the forms. Returns null when the word
     * is not covered, which sends translateBaseWord to its fallback.
     */
    private String translatePronoun(ParseNode node, Clause clause, Phrase phrase)
    {
        Word word = node.startWord;
        String s = node.startWord.surface;
        // Lowercase "i" before ")" is kept as "i". Every other "i", and "I" or "me" in any case,
        // gives the first-person form.
        if (s.equals("i"))
        {
            if (node.startWord.next.surface.equals(")"))
                return "i";
            else
                return "min\344";
        }
        if (s.equalsIgnoreCase("I") || s.equalsIgnoreCase("me"))
            return "min\344";
        if (s.equalsIgnoreCase("I"))
            return "min\344";
        if (s.equalsIgnoreCase("we"))
            return "me";
        // For "you", a gloss already on the word wins, unless "I" comes two words later. In a
        // simple clause, "see you" under a copular outer clause gives empty text, and
        // isPronounContext chooses between "te" and the default. Any other clause, including a
        // null one, gives "te".
        if (s.equalsIgnoreCase("you"))
        {
            if (word != null)
            {
                if (word.next != null && word.next.next != null && word.next.next.surface.equalsIgnoreCase("I"))
                    return "sin\344";
                if (word.gloss != null)
                    return word.gloss;
            }
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("kind_of"))
                return "sinulta";
            if (clause != null && clause.isSimple)
            {
                if (word.prev != null && word.prev.surface.equalsIgnoreCase("see"))
                {
                    Clause outer = null;
                    if (clause != null && clause.headPhrase != null)
                        outer = clause.headPhrase.outerClause;
                    if (outer != null && outer.isCopular)
                        return "";
                }
                if (isPronounContext(node) != null)
                    return "te";
                return "sin\344";
            } else
            {
                return "te";
            }
        }
        // "they" becomes "ne" only when the broad "#npx+be+n" pattern matches and the narrower
        // pattern built on the same name does not; otherwise it becomes "he".
        if (s.equalsIgnoreCase("they"))
        {
            Vector patterns = new Vector();
            tokenizeInto("#npx+be+n:*:", patterns);
            if (matchEngine.matchVerbPattern(node, clause, phrase, patterns, 0, "#npx+be+n", null))
            {
                // The same vector is emptied and reused, so the second match sees only the
                // narrower pattern.
                patterns.setSize(0);
                tokenizeInto("#npx+be+n:[:LF.n_18:people:]:", patterns);
                if (!matchEngine.matchVerbPattern(node, clause, phrase, patterns, 0, "#npx+be+n", null))
                    return "ne";
            }
            return "he";
        }
        if (s.equalsIgnoreCase("he"))
            return "h\344n";
        if (s.equalsIgnoreCase("she"))
            return "h\344n";
        // "him" and "her" share one form when the clause has a non-zero pendingCount or the
        // phrase's agreement has a person count. Otherwise "him" after "like", "not" or "than", or
        // under <OBJBE>, takes that same form; any other "him" takes a second form, and "her" a
        // third.
        if (s.equalsIgnoreCase("him") || s.equalsIgnoreCase("her"))
        {
            if (clause != null && clause.pendingCount != 0)
                return "h\344n";
            if (phrase != null)
            {
                SubjectAgreement agreement = asNounPhrase(phrase);
                if (agreement != null && agreement.personCount != 0)
                    return "h\344n";
            }
            if (s.equalsIgnoreCase("him"))
            {
                if (word.prev != null && (word.prev.surface.equalsIgnoreCase("like") || word.prev.surface.equalsIgnoreCase("not") || word.prev.surface.equalsIgnoreCase("than")))
                    return "h\344n";
                else
                if (node != null && node.findParentByName("<OBJBE>") != null)
                    return "h\344n";
                else
                    return "h\344net";
            }
            if (s.equalsIgnoreCase("her"))
                return "h\344nen";
        }
        // Reflexives give "itse", with two exceptions: "myself" after "to" after a word with the
        // "think" attribute, and "itself" after "in" when the clause's pendingCount or the
        // agreement's personCount equals 8.
        if (s.equalsIgnoreCase("myself") || s.equalsIgnoreCase("yourself") || s.equalsIgnoreCase("herself") || s.equalsIgnoreCase("himself") || s.equalsIgnoreCase("itself") || s.equalsIgnoreCase("ourselves") || s.equalsIgnoreCase("yourselves") || s.equalsIgnoreCase("themselves"))
        {
            if (s.equalsIgnoreCase("myself") && word.prev != null && word.prev.prev != null && word.prev.surface.equalsIgnoreCase("to") && word.prev.prev.findAttribute("think") != null)
                return "itsekseni";
            if (s.equalsIgnoreCase("itself") && word.prev != null && word.prev.surface.equalsIgnoreCase("in"))
            {
                if (clause.pendingCount == 8)
                    return "itsess\344\344n";
                if (phrase != null)
                {
                    SubjectAgreement agreement = asNounPhrase(phrase);
                    if (agreement != null && agreement.personCount == 8)
                        return "itsess\344\344n";
                }
            }
            return "itse";
        }
        if (s.equalsIgnoreCase("my"))
            return "minun";
        if (s.equalsIgnoreCase("your"))
        {
            // "your" before "honour" takes a separate form; every other "your" takes the default.
            if (word != null && word.next.surface.equalsIgnoreCase("honour"))
                return "teid\344n";
            else
                return "sinun";
        }
        if (s.equalsIgnoreCase("his"))
            return "h\344nen";
        if (s.equalsIgnoreCase("our"))
            return "meid\344n";
        if (s.equalsIgnoreCase("their"))
            return "heid\344n";
        if (s.equalsIgnoreCase("ours"))
            return "meid\344n";
        if (s.equalsIgnoreCase("yours"))
            return "sinun";
        if (s.equalsIgnoreCase("theirs"))
            return "heid\344n";
        if (s.equalsIgnoreCase("hers"))
            return "h\344nen";
        if (s.equalsIgnoreCase("ours"))
            return "meid\344n";
        if (s.equalsIgnoreCase("us"))
        {
            if (word != null && word.prev != null && word.prev.surface.equalsIgnoreCase("like"))
                return "me";
            else
                return "me";
        }
        // "them" after "like" or "kind_of" has its own forms. Otherwise isPredicate on the clause
        // chooses between the two others.
        if (s.equalsIgnoreCase("them"))
        {
            if (word != null && word.prev != null)
            {
                if (word.prev.surface.equalsIgnoreCase("like"))
                    return "he";
                if (word.prev.surface.equalsIgnoreCase("kind_of"))
                    return "heilt\344";
            }
            if (clause.isPredicate)
                return "niit\344";
            else
                return "he";
        }
        if (s.equalsIgnoreCase("whom") && word.prev != null && word.prev.surface.equalsIgnoreCase("of"))
            return "heist\344";
        // "which" after "of" takes a separate form; otherwise it takes the question form.
        if (s.equalsIgnoreCase("which"))
        {
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("of"))
                return "joista";
            else
                return "mik\344";
        }
        if (s.equalsIgnoreCase("this"))
            return "t\344m\344";
        if (s.equalsIgnoreCase("these"))
            return "n\344m\344";
        if (s.equalsIgnoreCase("those"))
            return "nuo";
        // In "strike it rich", detected by the "strike" attribute on the previous word and "rich"
        // next, "it" gives empty text.
        if (s.equalsIgnoreCase("it"))
        {
            if (word.prev != null && word.next.surface.equalsIgnoreCase("rich") && word.prev.findAttribute("strike") != null)
                return "";
            else
                return "se";
        }
        // "that said," and "that being said" give empty text. "that bit of" gives a separate form;
        // other uses give "se".
        if (s.equalsIgnoreCase("that"))
        {
            if (word.hasWordAfter(1, "said") && word.hasWordAfter(2, ","))
                return "";
            if (word.hasWordAfter(1, "bit") && word.hasWordAfter(2, "of"))
                return "sen";
            if (word.hasWordAfter(1, "being") && word.hasWordAfter(2, "said"))
                return "";
            else
                return "se";
        }
        if (s.equalsIgnoreCase("its"))
            return "sen";
        // For "another" and "others", partOfSpeech is set to "n", which applyRewrite then writes
        // to the record's label.
        if (s.equalsIgnoreCase("another"))
        {
            partOfSpeech = "n";
            return "toinen";
        }
        if (s.equalsIgnoreCase("others"))
        {
            partOfSpeech = "n";
            return "muu";
        }
        // outer and outermost are the clauses one and two levels up, reached through each clause's
        // headPhrase. Either may be null.
        Clause outer = null;
        if (clause != null && clause.headPhrase != null)
            outer = clause.headPhrase.outerClause;
        Clause outermost = null;
        if (outer != null && outer.headPhrase != null)
            outermost = outer.headPhrase.outerClause;
        // "anything" takes one form after a word flagged negative, in a tag question at any of the
        // three levels, or in a negated outer clause; after "to" in a negated outer clause it
        // takes a form of its own. A negative next word gives a third form, and an <NSTGO>-led
        // clause chooses between the two remaining forms.
        if (s.equalsIgnoreCase("anything"))
        {
            if (word.prev != null && word.prev.flags != null && word.prev.flags.negative)
                return "mit\344\344n";
            if (clause.isTagQuestion || outer != null && outer.isTagQuestion)
                return "mit\344\344n";
            if (outermost != null && outermost.isTagQuestion)
                return "mit\344\344n";
            if (outer != null && outer.isNegated)
            {
                if (word.prev != null && word.prev.surface.equalsIgnoreCase("to"))
                    return "mihink\344\344n";
                else
                    return "mit\344\344n";
            }
            if (word.next.flags != null && word.next.flags.negative)
                return "mik\344\344n";
            if (clause != null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NSTGO>"))
                return "mit\344 tahansa";
            else
                return "mik\344 tahansa";
        }
        // The possessives "anybody's" and "anyone's" are checked first against a negated outer or
        // outermost clause. An <NSTGO>-led clause checks negation one level up, or two levels up
        // through a <TOVO>-led outer clause. "anyone" after "hardly", or in a tag question outside
        // <OBJBE>, and any of these words in a negated clause share one form; the rest get a
        // default.
        if (s.equalsIgnoreCase("anybody") || s.equalsIgnoreCase("anybody's") || s.equalsIgnoreCase("anyone's") || s.equalsIgnoreCase("anyone"))
        {
            if (s.equalsIgnoreCase("anybody's") || s.equalsIgnoreCase("anyone's"))
            {
                if (outer != null && outer.isNegated)
                    return "kenenk\344\344n";
                if (outermost != null && outermost.isNegated)
                    return "kenenk\344\344n";
            }
            if (clause != null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NSTGO>"))
            {
                if (outer != null && outer.isNegated)
                    return "ket\344\344n";
                if (outer != null && outer.firstNode != null && outer.firstNode.syntax.nName.equals("<TOVO>") && outermost != null && outermost.isNegated)
                    return "ket\344\344n";
            }
            if (s.equalsIgnoreCase("anyone"))
            {
                if (word != null && word.prev != null && word.prev.surface.equalsIgnoreCase("hardly"))
                    return "kukaan";
                if (clause.isTagQuestion && (node == null || node.findParentByName("<OBJBE>") == null))
                    return "kukaan";
            }
            if (clause.isNegated)
                return "kukaan";
            return "kuka tahansa";
        }
        // "none" in "second to none", tested with hasWordBefore at distances 1 and 2, gets a
        // separate form.
        if (s.equalsIgnoreCase("none"))
        {
            if (word.hasWordBefore(1, "to") && word.hasWordBefore(2, "second"))
                return "vailla";
            return "mit\344\344n";
        }
        // "no-one" after "to" has its own form. An <NSTG>-led clause under a negated outer clause
        // and a clause with pendingCount 2 share another; the rest get a default.
        if (s.equalsIgnoreCase("no-one"))
        {
            if (word.prev != null && word.prev.surface.equalsIgnoreCase("to"))
                return "kenellek\344\344n";
            if (clause != null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<NSTG>") && outer != null && outer.isNegated)
                return "ket\344\344n";
            if (clause.pendingCount == 2)
                return "ket\344\344n";
            return "kukaan";
        }
        if (s.equalsIgnoreCase("same"))
            return "sama";
        if (s.equalsIgnoreCase("nothing"))
        {
            if (clause != null && clause.isNegated)
                return "mit\344\344n";
            return "mit\344\344n";
        }
        // "nobody" takes a separate form only when the clause is both emphatic and negated.
        if (s.equalsIgnoreCase("nobody"))
        {
            if (clause != null && clause.isEmphasis && clause.isNegated)
                return "kell\344\344n";
            return "kukaan";
        }
        if (s.equalsIgnoreCase("everyone") || s.equalsIgnoreCase("everyone's"))
            return "jokainen";
        // The possessive "everybody's" takes the same form as "everyone"; plain "everybody" takes
        // another.
        if (s.equalsIgnoreCase("everybody") || s.equalsIgnoreCase("everybody's"))
        {
            if (s.equalsIgnoreCase("everybody's"))
                return "jokainen";
            return "kaikki";
        }
        if (s.equalsIgnoreCase("everything"))
            return "kaikki";
        if (s.equalsIgnoreCase("neither"))
            return "kumpikaan";
        if (s.equalsIgnoreCase("somebody") || s.equalsIgnoreCase("somebody's"))
            return "joku";
        if (s.equalsIgnoreCase("someone") || s.equalsIgnoreCase("someone's"))
            return "joku";
        if (s.equalsIgnoreCase("something"))
            return "jotain";
        // Tested through word.surface rather than s. "else" after "anywhere" or "who" gets a fixed
        // form; other words fall through to the final test.
        if (word.surface.equalsIgnoreCase("else") && word.prev != null)
        {
            if (word.prev.surface.equalsIgnoreCase("anywhere"))
                return "muualla";
            if (word.prev.surface.equalsIgnoreCase("who"))
                return "muu";
        }
        if (word.surface.equalsIgnoreCase("whatever"))
            return "mik\344 tahansa";
        else
            return null;
    }

    // Returns "te" when "you" heads a noun phrase that is plural or followed by such a phrase
    private String isPronounContext(ParseNode node)
    {
        boolean flag = false;
        ParseNode npNode = node.findParentByName("<NP>");
        // Only a "you" that begins its <NP> parent is tested. First the next word's preposition
        // feature is checked for flag06. If that fails and the clause at clauseIndex + 1 starts
        // with <NP>, the flag06 in the info of its rightmost node's parent decides. clauseIndex
        // must already have been set by translateClause.
        if (npNode != null && npNode.startWord == node.startWord)
        {
            LinkedEntry entry = node.startWord.next.getPrepFeature();
            if (entry != null && entry.flag06)
                flag = true;
            if (!flag)
            {
                ParseState current = matchEngine.context;
                if (matchEngine.grammar.clauses.size() > clauseIndex + 1)
                {
                    ParseState nextState = matchEngine.grammar.clauses.elementAt(clauseIndex + 1);
                    if (nextState.root.firstChild.syntax.nName.equals("<NP>"))
                    {
                        ParseNode rightmost = nextState.root.firstChild.findRightmost();
                        if (rightmost != null && rightmost.treeParent != null && rightmost.treeParent.info != null && rightmost.treeParent.info != null && rightmost.treeParent.info.flag06)
                            flag = true;
                    }
                }
            }
        }
        if (flag)
            return "te";
        else
            return null;
    }

    /**
     * Opens the DBF word table under Config.baseDir, collects the matching senses into results,
     * and closes the table. scanDictionary handles its own errors, so an exception here comes from
     * opening or closing the table. It is printed and null is returned, while results may already
     * hold entries.
     */
    private Vector searchDictionary(String word, String category, Vector results)
    {
        try
        {
            DbfTable table = new DbfTable(Config.baseDir + "/ldx/fw/ow2.d");
            scanDictionary(table, category, word, results);
            if (table != null)
                table.close();
            return results;
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Starts at the record findFirstEntry gives for the word and walks forward while column 1
     * equals the first record's raw column-1 value. Each record whose trimmed key equals the word,
     * ignoring case, and whose trimmed column 0 equals the category adds a Sense holding the
     * trimmed column 2. The senses go into results, and the boolean is false on every path.
     * Example: records 10 ("gadget","n"), 11 ("gadget","v") and 12 ("gadgets") add one sense from
     * record 10 and stop at 12.
     */
    private boolean scanDictionary(DbfTable table, String category, String word, Vector results)
    {
        try
        {
            int index = findFirstEntry(table, word);
            if (index == -1)
                return false;
            int last = table.getLastRecordIndex();
            Vector record = table.getRecordValues(index);
            String firstKey = (String) record.elementAt(1);
            for (int i = 0; ; i++)
            {
                // Keys are compared trimmed and case-insensitively for matching, but the loop's
                // stop test compares raw values exactly.
                if (word.equalsIgnoreCase(((String) record.elementAt(1)).trim()) && category.equals(((String) record.elementAt(0)).trim()))
                {
                    Sense sense = new Sense();
                    sense.wordForm = ((String) record.elementAt(2)).trim();
                    results.addElement(sense);
                }
                // The walk also stops after the last record, returning without reading further.
                if (++index > last)
                    return false;
                record = table.getRecordValues(index);
                if (!firstKey.equals(record.elementAt(1)))
                    break;
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Searches column 1, the key column that scanDictionary reads; scanDictionary treats -1 as no
     * record.
     */
    private int findFirstEntry(DbfTable table, String word)
    {
        return table.findRecord(1, word);
    }
}
