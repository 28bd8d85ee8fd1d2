package app.match;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;
import java.util.Vector;
import zendavia.LfCode;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.Sense;
import zendavia.Word;

/**
 * Matches lookup pattern items against the clauses and phrases of a parse, resolving each item to
 * an antecedent phrase.
 */
public class RuleMatcher extends FinnishPhraseRealizer {

    public Sentence grammar;
    public ParseState context;

    /**
     * When set, each accepted match appends a clause and phrase pair to results.
     */
    public boolean collectResults;
    public Vector results;

    public Clause clause;

    public SemanticTypeMatcher lexicon;

    private Word head;

    /**
     * Match complement (object).
     *
     * Look up object complement from proper position in proper phrase.
     * @param clause Clause structure.
     * @param phrase Phrase structure.
     * @param items Lookup pattern.
     * @param index Index in lookup pattern.
     * @param pattern Clause type (ns.v+npx, etc.)
     * @return True if OK, otherwise false
     */
    public boolean matchObjectPattern(
        ParseNode node,
        Clause clause,
        Phrase phrase,
        Vector items,
        int index,
        String pattern
    )
    {
        boolean obj;

        /* Check parameter validity. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* Check phrase object is not null in lookup list. */
        if (elementAfter(items, index) == null) {
            return false;
        }

        /* Don't look into imbedded clauses. */
        if (node != null && node.prevSibling.syntax.nName.equals("<NNN>")) {
            return false;
        }

        /* Split clause into separate cases by type. */
        obj = false;
        // In a passive clause the object is the clause's first node, so only npx, npx_one and apx
        // are accepted here.
        if (clause.isPassive)
        {
            /* Passive clause. */
            if ((pattern.equals("npx") ||
                 pattern.equals("npx_one")) &&
                 (clause.firstNode.syntax.nName.equals("<OBJECTBE>") ||
                 clause.firstNode.syntax.nName.equals("<NSTG>"))) {
                obj = true;
            }
            if (pattern.equals("apx") && clause.firstNode.syntax.nName.equals("<OBJECTBE>")) {
                obj = true;
            }
        }
        else
        {
            /* Active clause. */
            if (clause.firstNode != null) {
                if (clause.firstNode.syntax.nName.equals("<PN>") &&
                    pattern.equals("pnx") &&
                    clause.firstNode.prevSibling.syntax.nName.equals("<OBJBE>") &&
                    clause.firstNode.prevSibling.prevSibling.syntax.nName.equals("<OBJECTBE>")) {
                    obj = true;
                }
                // A SOBJBE clause counts as an object unless the nearest preceding subject follows
                // the clause's first node directly, or the node is an adjective or past participle
                // after an APOS node.
                if (clause.firstNode.syntax.nName.equals("<SOBJBE>")) {
                    /* Handle complex be-objects*/
                    obj = true;
                    if (node != null) {
                        ParseNode nerka = node.findPrevByName("<SUBJECT>");
                        if (nerka != null && nerka.prevSibling == clause.firstNode) {
                            obj = false;
                        }
                    }
                    if (node != null &&
                        (node.syntax.nName.equals("<*ADJ>") || node.syntax.nName.equals("<*VEN>")) &&
                        node.findPrevByName("<APOS>") != null) {
                        obj = false;
                    } 
                }
            }
        }

        /* Special cases for imbedded subordinated clauses. */
        if (obj == false && clause.firstNode != null &&
                (pattern.equals("npx") || pattern.equals("apx")))
                 {
            /* Get clause above imbedding rule. */
            Clause uppers = null;
            // uppers is the clause that contains this clause's head phrase.
            if (clause.headPhrase != null) {
                uppers = clause.headPhrase.outerClause;
            }

            /* Adj-complements. */
            if (clause.firstNode.syntax.nName.equals("<NA>") &&
                pattern.equals("apx") &&
                node != null &&
                !node.syntax.nName.equals("<*N") &&
                 (node == null || !node.startWord.prev.surface.equalsIgnoreCase("them")) &&
                 (node == null || !node.startWord.next.surface.equalsIgnoreCase("of"))) {
                obj = true;
            }

            /* objectbe-structures (rule numbering 'b'). */
            if (clause.firstNode.syntax.nName.equals("<OBJBE>")) {
                if (uppers != null) {
                    Phrase tmp = Clause.findPrevByType(clause.headPhrase.index, uppers.phrases, "VP");
                    if (tmp != null) {
                        NegationAnalyzer verbf = (NegationAnalyzer)tmp.detail;
                        // Accepted only when the second group of the upper verb starts with a
                        // flagged word, is not a VING form, and is not a look word with the given
                        // word features.
                        if (verbf.secondGroup != null &&
                            verbf.secondGroup.startWord.flags != null &&
                            verbf.secondGroup.startWord.flags.flagged &&
                            !verbf.secondGroup.syntax.nName.equals("<*VING>") &&
                            !(verbf.secondGroup.history != null &&
                              verbf.secondGroup.history.wordFeatures != null &&
                              verbf.secondGroup.startWord.findAttribute("look") != null &&
                              verbf.secondGroup.history.wordFeatures.equals("katsoa")))
                                {
                            obj = true;
                        }
                    }
                }
            } 
            
            /* asobjbe structures (rule numbering 'j'). */
            else if
                (clause.firstNode.syntax.nName.equals("<SASOBJBE>") ||
                 ((uppers != null && uppers.isPerfect && clause.firstNode.syntax.nName.equals("<ASOBJBE>"))) ||
                 clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
                 (uppers != null && uppers.isPerfect && clause.firstNode.syntax.nName.equals("<ASOBJBE>")))
            {
                // For the asobjbe variants the clause counts as an object only if its subject is
                // an NP.
                Phrase tmp = findSubject(clause);
                if (tmp != null && tmp.category.equals("NP")) {
                    obj=true;
                }
            }
        }

        /* Continue match. */
        if (obj == true) {
            /* Check head of the object phrase in clause. */
            if (clause.firstNode.syntax.nName.equals("<SASOBJBE>") ||
                clause.firstNode.syntax.nName.equals("<NA>")) {
                /* Unspecified case. */
            } else {
                phrase = clause.headPhrase;
                /* Remove asobjbes with object inside, because they have stronger connector. */
                if ((clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
                     clause.firstNode.syntax.nName.equals("<SOBJBE>")) &&
                    node != null)
                {
                    ParseNode tmp = node.findPrevByName("<OBJBE>");
                    // Fails when there is no preceding OBJBE node or when the node does not start
                    // after the clause's first word.
                    if (tmp == null || node.startWord.index <= clause.firstWord.index) {
                        return false;
                    } else {
                        phrase = clause.phrases.elementAt(0);
                    }
                }
                // When the head is preceded by to be and the upper clause is a TOVO clause, that
                // clause's head phrase is matched instead.
                if (phrase.headNode.hasWordBefore(1,"be") &&
                    phrase.headNode.hasWordBefore(2,"to"))
                {
                    Clause tmp = null;
                    if (clause.headPhrase != null) {
                        Clause uppers = clause.headPhrase.outerClause;
                        if (uppers != null &&
                            uppers.firstNode != null &&
                            uppers.firstNode.syntax.nName.equals("<TOVO>")) {
                            phrase = uppers.headPhrase;
                        }
                    }
                }
            }

            /* Force to this clause if no object found or error. */
            if (phrase != null) {
                if (tryMatchPhrase(node, clause, phrase, items, index, pattern, "", null)) {
                    if (collectResults) {
                    }
                    return true;
                } else {
                    // A failed match inside a CONJSEG clause is retried with the clause two levels
                    // up as the search scope, keeping the same phrase.
                    Clause nerka = clause.headPhrase.outerClause;
                    if (nerka != null && nerka.clauseType.equals("CONJSEG")) {
                        /* New possibility. Match must be against the upper clause. */
                        Clause juuret = null;
                        if (nerka.headPhrase != null) {
                            juuret = nerka.headPhrase.outerClause;
                            if (juuret != null) {
                                if (tryMatchPhrase(node, juuret, phrase, items, index, pattern, "", juuret)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        /* Handle apposition with RNP clause parents. */
        if (obj == false) {
            if (clause.clauseType.equals("APPOS") &&
                pattern.equals("npx") &&
                phrase != null) {
                Phrase tmp = findChildByType(clause, "NP");
                // Descends through at most one further nested apposition.
                if (tmp != null && tmp.outerClause.clauseType.equals("APPOS")) {
                    tmp = findChildByType(tmp.outerClause, "NP");
                }
                if (tmp != null) {
                    if (tryMatchPhrase(node, tmp.outerClause, tmp, items, index, pattern, "", null)) {
                        return true;
                    }
                }
            }
            if (clause.clauseType.equals("RNP") &&
                pattern.equals("npx") &&
                phrase != null) {
                Clause nerka = clause.headPhrase.outerClause;
                if (nerka != null && nerka.clauseType.equals("objectbe")) {
                    /* Possible collapsed RNP clause of an NE. 
                     * Find NP phrases below it, match against them. */

                    Phrase tmp = clause.headPhrase;
                    if (tmp.category.equals("SEG")) {
                        Phrase juuret = tmp.outerClause.headPhrase;
                        SubjectAgreement qphr = findNounPhrase(clause);
                        if (qphr != null) {
                            // Only a quantity phrase whose root ends in of, as in a lot of,
                            // redirects the match to the head phrase of the outer clause.
                            if (qphr.root.endWord.surface.equalsIgnoreCase("of") &&
                                isQuantityPhrase(qphr))
                            {
                                if (tryMatchPhrase(node, clause, juuret, items, index, pattern, "", null)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        /* Object match fails. */
        return false;
    }

    /**
     * Try to match the phrase structure.
     * 
     * @param clause Clause node.
     * @param phrase Phrase node.
     * @param items Lookup items.
     * @param index Index to the lookup items.
     * @param pattern Pattern type (ns.v+npx,ns.topic,etc.)
     * @param label Extra pattern label; "n+v+npx" also allows RN-VINGO clauses.
     * @param outer Clause to search instead of the phrase's own clause, if set.
     * @return True is returned if match could be done.
     */
    public boolean tryMatchPhrase
        (ParseNode node,
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index, 
         String pattern,
         String label,
         Clause outer)
    {
        AnaphoraResolver fres;

        /* Create a resolver. */
        fres = new AnaphoraResolver(lexicon, context, grammar);

        /* Search rest lookup elements. */
        Phrase antecedent;
        Clause context;
        Clause comb;
        int words;
        context = phrase.outerClause;
        if (outer != null) {
            context = outer;
        }
        comb = null;

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        // Zero tokens in the span means there is nothing to match.
        if (words == 0) {
            return false;
        }

        /* Try all and return the first. */
        for (int j=index; j<=index+words; j++) {
            antecedent = resolveSlot(fres, context, phrase, items, j, pattern);
            if (antecedent != null) {
                if (acceptsComplement(antecedent, node, elementAfter(items, j))) {
                    // The resolver is reset on every exit from this method, on success and on
                    // failure alike.
                    fres.reset();
                    return true;
                }
            }
        }

        /* If an embedded 'that' clause or a relative clause accepted,
           move one level down and continue. */
        if (context != null &&
            (context.clauseType.equals("THATS-N") ||
             (context.clauseType.equals("RN-VINGO") && label.equals("n+v+npx")) ||
             context.clauseType.equals("RNWH")))
        {
            Clause nurk = context.headPhrase.outerClause;
            if (nurk != null) {
                for (int j=index; j<=index+words; j++) {
                    // Second pass one clause up: no phrase is given and the label is null, so a VP
                    // antecedent can never be accepted here, only NP or AP.
                    antecedent = resolveSlot(fres, nurk, null, items, j, pattern);
                    if (antecedent != null) {
                        if (acceptsComplement(antecedent, node, null)) {
                            fres.reset();
                            return true;
                        }
                    }
                }
            }
        }

        /* Search fails. */
        fres.reset();
        return false;
    }
    
    /** Return true if phrase accepted as a complement. */
    private boolean acceptsComplement(Phrase antecedent, ParseNode node, String label) {
        if (node == null) {
            return false;
        }
        /* Check for match. Must be some NP, or a label that is accepted. */
        if (antecedent.headNode != node.startWord) {
            // An NP is refused when the node two siblings before its root is an apposition.
            if (antecedent.category.equals("NP") &&
                !((SubjectAgreement)antecedent.detail).root.prevSibling.
                 prevSibling.syntax.nName.equals("<APPOS>")) {
                /* Rule 'b' got fully proved. Store results of
                 * the processing to a results vector. */
                if (collectResults) {
                    results.addElement(pairResult(clause, antecedent));
                }
                return true;
            }
            if (antecedent.category.equals("AP")) {
                /* Use matcher results. */
                if (collectResults) {
                    results.addElement(pairResult(clause, antecedent));
                }
                return true;
            }
            // A VP is accepted only when the lookup item is subj.vingstg, and unlike NP and AP it
            // adds no entry to results.
            if (antecedent.category.equals("VP") &&
                label != null && 
                label.equalsIgnoreCase("subj.vingstg"))
                    {
                    /* Semiconnector 'the man running fast'. */
                    return true;
            }
        }
        return false;
    }

    /** Resolve an antecedent phrase for one lookup item. */
    private Phrase resolveSlot
        (AnaphoraResolver fres,
        Clause context, 
        Phrase phrase, 
        Vector items,
        int index,
        String pattern) 
    {
        Phrase antecedent;
        int lowerConcept;
        
        /* Refer to previous antecedent. */
        String cons = elementAfter(items, index);
        if (cons == null) return null;
        // The prefix checks run in a fixed order and the first matching prefix decides; an lf.
        // item with no known code gives null rather than falling through to the general lookup.
        if (cons.length() > 3 &&
            cons.substring(0,3).equalsIgnoreCase("lf.")) {
            
            /* Direct LF-reference. */
            lowerConcept = LfCode.codeFor(cons);
            if (lowerConcept == 0) {
                return null;
            }
            return fres.findNpAntecedent(phrase, context, lowerConcept, null, null);
        }
        // A t_ item is passed as the word to look for, not as the constraint string.
        if (cons.length() > 2 &&
                   cons.substring(0, 2).equalsIgnoreCase("t_")) {
            /* Antecedent of a given word. */
            return fres.findNpAntecedent(phrase, context, 0, cons, null);
        }
        if (cons.equalsIgnoreCase("subj-person")) {
            return fres.findNpAntecedent(phrase, context, 0, "personal", null);
        }
        if (cons.equalsIgnoreCase("subj.vingstg")) {
            return findVingSubject(context, phrase);
        }
        // If no capitalized NP is found, control falls through to the general lookup with the item
        // string as the constraint.
        if (cons.equals("@isUpper") ||
                   cons.equals("@isU")) {
            /* Search for an upper-case antecedent. */
            antecedent = fres.findNpAntecedent(phrase, context, 0, "noun", null);
            if (antecedent != null && antecedent.category.equals("NP")) {
                SubjectAgreement npn = (SubjectAgreement)antecedent.detail;
                if (npn != null && npn.parent != null &&
                    npn.parent.startWord.isStart) {
                    /* Capitalized. */
                    return antecedent;
                }
            }
        }
        /* Find the antecedent. */
        antecedent = fres.findNpAntecedent(phrase, context, 0, null, cons);
        if (antecedent != null) {
            return antecedent;
        }
        // Only for npx_one: when no antecedent is found, the current NP itself is returned if the
        // word just before it matches the item.
        if (pattern.equals("npx_one")) {
            /* Carefully check any other possibilities. */
            if (phrase != null) {
                if (phrase.category.equals("NP") &&
                    matchesTokenPattern(((SubjectAgreement)phrase.detail).parent.startWord.prev, cons)) {
                    /* One-pronoun found. */
                    return phrase;
                }
            }
        }

        /* No match found. */
        return null;
    }

    /**
     * Find a subject for a stranded vp.
     * 
     * @param root Clause root.
     * @param pnode Start phrase.
     * @return Subject if found, otherwise null.
     */
    private Phrase findVingSubject(Clause root, Phrase pnode) {
        Phrase tmp;
        if (pnode != null && root != null) {
            // Searches backwards from the phrase before pnode for a SEG phrase.
            tmp = Clause.findPrevByLabel(pnode.index-1, root.phrases, "SEG");
            if (tmp != null && tmp.clause != null && tmp.clause.clauseType.equals("VINGO")) {
                /* See if a vingo-clause. */
                if (tmp.clause.firstNode != null) {
                    ParseNode subj = tmp.clause.firstNode.findPrevByName("<SUBJECT>");
                    // The subject must start at the same word as the VINGO clause's first node;
                    // the first phrase of that clause is returned.
                    if (subj != null && subj.startWord == tmp.clause.firstNode.startWord) {
                        /* Get phrase containing the subject. */
                        if (tmp.clause.phrases != null && tmp.clause.phrases.size() > 0) {
                            return tmp.clause.phrases.elementAt(0);
                        }
                    }
                } 
            }
        }
        return null;
    }

    /**
     * Match embedded tree.
     * 
     * Using a phrase antecedent.
     * Its embedded clause is matched against the pattern.
     * 
     * @param clause Clause.
     * @param phrase Phrase.
     * @param items Lookup items.
     * @param index Index into the lookup items.
     * @return True if match succeeded, false otherwise.
     */
    private boolean matchEmbeddedClause
        (ParseNode node,
         Clause clause,
         Phrase phrase,
         Vector items,
         int index) 
    {
        if (clause == null || phrase == null) {
            return false;
        }

        /* Get clause structure. */
        Phrase head = clause.headPhrase;
        if (head != null) {
            // The pattern and label are empty, so none of the pattern-specific cases in the
            // resolver apply.
            if (tryMatchPhrase(node, clause, head, items, index, "", "", null)) {
                return true;
            }
        }

        /* Fails. */
        return false;
    }

    /**
     * Match ... npx+vp ... .
     * 
     * Check possible antecedents for the variable in the
     * rule case string.
     *
     * @param clause Current clause.
     * @param phrase Current phrase.
     * @param items Set of items to check.
     * @param index Index to the set of items.
     * @return True if match succeeded, false otherwise.
     */
    public boolean matchVariablePattern
        (ParseNode node, 
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index)
    {
        /* Trivial case. */
        if (node == null) return false;

        /* If the next node is NVAR, we got variable! */
        if (node.prevSibling.syntax.nName.equals("<NVAR>")) {
            /* Process left part. */
            if (matchClauseSlots(node, clause, phrase, items, index, true)) {
                return true;
            } else {
                return false;
            }
        }

        /* Fails. */
        return false;
    }

    private boolean matchClauseSlots
        (ParseNode node,
         Clause clause, 
         Phrase phrase, 
         Vector items, 
         int index, 
         boolean strict)
    {
        VerbPhraseMatcher lres;
        int words;
        Phrase next;

        /* Trivial case. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* If the rule is declared perfect, need no variable. */
        if (clause.isPerfect && strict) {
            return false;
        }

        if (elementAfter(items, index) == null) {
        /* Check that there is a lookup item to match the variable on left part. */
            return false;
        }

        /* Create a matcher. */
        lres = new VerbPhraseMatcher(node, lexicon, grammar, context);

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        if (words == 0) {
            return false;
        }

        /* First check expressions where statement belongs into some
           lower level. */
        for (int j=index; j<=index+words; j++) {
            Phrase slot = resolveLookupToken(lres, clause, phrase, items, j);
            if (slot != null) {
                /* OK accepted. */
                if (collectResults) {
                    results.addElement(pairResult(clause, slot));
                }
                lres.reset();
                return true;
            }
        }

        /* Check whether variation from the allowed level is justified. */
        next = Phrase.nextPhrase(clause, phrase);
        // When no slot matches in this clause, the clause after the next phrase is tried if it is
        // a that-clause, an RN-VINGO, a wh-subject relative or follows a WHNQ-N start.
        if (next != null) {
            /* Discard sentence start placement. */
            boolean special = false;
            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHNQ-N>")) {
                /* Next phrase must be X-var */
                next = Phrase.nextPhrase(clause, next);
                special = true;
            }
            /* Accept these special contexts. */
            if (next != null && next.category.equals("SEG") && next.clause != null &&
                    (next.clause.clauseType.equals("THATS-N") ||
                     special ||
                     next.clause.clauseType.equals("RN-VINGO") ||
                     isWhSubjectOf(next.clause, "npx+v")))
            {
                Clause nerka = next.clause;
                for (int j=index; j<=index+words; j++) {
                    Phrase slot = resolveLookupToken(lres, nerka, phrase, items, j);
                    if (slot != null) {
                        /* OK accepted. */
                        if (collectResults) {
                            results.addElement(pairResult(clause, slot));
                        }
                        lres.reset();
                        return true;
                    }
                }
            }
        }

        /* Is this clause inside a passive-by clause? */
        if (clause.clauseType.equals("SA-PN") &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<PN>") &&
            clause.firstNode.startWord.surface.equalsIgnoreCase("by")) {
            /* Detect main clause. */
            Clause nerka = null;
            if (clause.headPhrase != null) {
                nerka = clause.headPhrase.outerClause;
            }
            if (nerka != null) {
                boolean passive=false;
                // The main clause counts as passive when it is RN-VENPASS or is perfect.
                if (nerka.clauseType.equals("RN-VENPASS")) {
                    passive = true;
                }
                if (nerka.isPerfect && nerka.clauseType.equals("ZERO")) {
                    passive = true;
                }
                if (nerka.isPerfect && clause.clauseType.equals("SA-PN")) {
                    passive = true;
                }
                if (passive) {
                    /* Main clause passive. */
                    if (clause.firstNode.prevSibling.firstChild != null &&
                        clause.firstNode.prevSibling.firstChild.syntax.nName.equals("<RV>")) {
                        /* Give clause imbedded behavoir, and use this as subject. */
                        ParseNode pass1 = clause.firstNode.prevSibling.findChild("<PASSOBJ>");
                        // The passive object must be followed by a null object.
                        if (pass1 != null && pass1.nextSibling.syntax.nName.equals("<*NULLOBJ>")) {
                            // The clause is marked embedded only for the duration of the
                            // complement match, and is set back to false on both outcomes.
                            clause.isEmbedded = true;
                            if (matchComplement(node, clause, phrase, items, index, "npx")) {
                                clause.isEmbedded = false;
                                return true;
                            }
                            clause.isEmbedded = false;
                        }
                    }
                }
            }
        }

        /* Search fails. */
        lres.reset();
        return false;
    }

    /** True means this is a rule that is a wh-subject. 
     * Such rules are accepted in special cases.
     */
    private boolean isWhSubjectOf(Clause context, String rule) {
        ParseNode vstems;
        /* Only relative clauses. */
        if (!context.clauseType.equals("RNWH")) return false;

        if (context.firstNode == null) {
            /* There should be some sort of a parse. */
            return false;
        }
        if (context.firstNode.syntax.nName.equals("<WHS-N>")) {
            ParseNode verbs = context.firstNode.nextSibling.findLast();
            if (verbs == null || verbs.nextSibling == null) {
                return false;
            }
            if (rule.equals("npx+v")) {
                /* Should be some verb. */
                vstems = verbs.nextSibling.findNextByName("<SUBJECT>");
                // Accepted only when the subject or object is a single word.
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            } 
            if (rule.equals("v+npx")) {
                /* 'The one I see.' */
                vstems = verbs.nextSibling.findNextByName("<SUBJECT>");
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            } 
            if (rule.equals("vpx+n")) {
                /* 'I see the one.' */
                vstems = verbs.nextSibling.findNextByName("<OBJECT>");
                if (vstems != null && vstems.startWord == vstems.endWord) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /** Resolve the matching auxiliaries. */
    private Phrase resolveLookupToken(VerbPhraseMatcher lres, Clause context, Phrase phrase, Vector items, int index) {
        int lowerConcept;
        String cons;
        Phrase antecedent;

        /* Refer to previous antecedent. */
        cons = elementAfter(items, index);
        if (cons == null) return null;
        if (cons.length() > 3 &&
            cons.substring(0,3).equalsIgnoreCase("lf.")) {
            /* Direct LF-reference. */
            lowerConcept = zendavia.LfCode.codeFor(cons);
            if (lowerConcept == 0) {
                return null;
            }
            antecedent = lres.getFollowingVp(context, phrase, lowerConcept, null, null);
        } else {
            /* Find the antecedent. */
            antecedent = lres.getFollowingVp(context, phrase, 0, null, cons);
        }
        if (antecedent != null) {
            return antecedent;
        }
        /* No match found. */
        return null;
    }

    /** 
     * Match ... npx+vp ... or special cases.
     * 
     * @param clause Current clause.
     * @param phrase Current phrase.
     * @param items Set of items to check.
     * @param index Index to the set of items.
     * @param patty Pattern.
     * @return True if match succeeded, false otherwise.
     */
    public boolean matchVerbPattern
        (ParseNode node,
            Clause clause,
         Phrase phrase,
         Vector items,
         int index,
         String patty,
         Sense attributes)
    {
        VerbPhraseMatcher lres;
        int words;

        /* Trivial case. */
        if (clause == null || phrase == null) {
            return false;
        }

        /* Check phrase object is not null in lookup list. */
        if (elementAfter(items, index) == null) {
            return false;
        }

        /* Do not try to match into imbedded clauses. */
        if (node != null && node.prevSibling.syntax.nName.equals("<NQ>")) {
            return false;
        }

        /* Create a matcher. */
        lres = new VerbPhraseMatcher(node, lexicon, grammar, context);

        /* Count the number of tokens in the match span. */
        words = countTokenSpan(head, items, index);
        if (words == 0) {
            return false;
        }

        /* Check expressions where statement belongs into some
           lower level. */
        for (int j=index; j<=index+words; j++) {
            if (matchPatternCase(lres, clause, phrase, items, j, patty, attributes, node)) {
                lres.reset();
                return true;
            }
        }

        /* Look for subordinate cases, where not explicitly
           pointed by lookup string. */
        lres.reset();
        if (clause != null && phrase != null) {
            // From here on the clause and phrase stay marked negated, whether or not the fallback
            // below finds a match.
            clause.isNegated = true;
            phrase.negated = true;
        }

        if (clause.firstNode != null &&
            (clause.firstNode.syntax.nName.equals("<NASOBJBE>") ||
             clause.firstNode.syntax.nName.equals("<SASOBJBE>")))
        {
            ParseNode obj1=null;
            Phrase compl;

            /* Occasionally internal object is found as complement. */
            if (node != null) {
                obj1 = node.findPrevByName("<OBJBE>");
            }
            // The fallback is skipped when the internal object is directly preceded by as.
            if (obj1 == null ||
                obj1.startWord.prev == null ||
                !obj1.startWord.prev.surface.equalsIgnoreCase("as")) {
                /* Skip main object. */
                if (clause.phrases.size() > 1) {
                    /* Check copula phrase. */
                    compl = clause.phrases.elementAt(1);
                    // When phrase 1 is as, phrase 2 is taken as the noun after it.
                    if (compl != null && compl.headNode.surface.equalsIgnoreCase("as")) {
                        compl = clause.phrases.elementAt(2);
                        if (compl.category.equals("NP")) {
                            SubjectAgreement noun = (SubjectAgreement)compl.detail;
                            if (matchObjectTerm(null, null, noun, noun.parent, null, items, index)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        /* Search fails. */
        return false;
    }

    private boolean matchPatternCase
        (VerbPhraseMatcher lres,
            Clause clause,
         Phrase phrase,
         Vector items,
         int index,
         String patty,
         Sense attributes,
         ParseNode node)
    {
        String cons;
        SubjectAgreement noun;
        int j;
        int words;

        /* Check the match condition. */
        cons = elementAfter(items, index);
        if (cons == null) return false;

        /* Check VPs of various clauses. */
        Phrase antecedent = null;
        // The pattern decides which verb to search for: have, be, or a verb named by a vp/ lookup
        // item.
        if (patty.equals("#npx+have+n")) {
            antecedent = lres.getFollowingVp(clause, phrase, 0, null, "have");
        } else if (patty.equals("#npx+be+n") ||
                   patty.equals("#apx+be+n") ||
                   patty.equals("#npx+be+dstg") ||
                   patty.equals("#npx+be+a_qn") ||
                   patty.equals("#npx+be+pn") ||
                   patty.equals("#npx+be+a")) {
            antecedent = lres.getFollowingVp(clause, phrase, 0, null, "be");
        } else if (patty.equals("#npx+v+n")) {
            /* Try each lookup item in the span. */
            words = countTokenSpan(head, items, index);
            if (words == 0) {
                return false;
            }
            for (j=index; j<=index+words; j++) {
                /* See if we want to resolve a referred verb. */
                String cons2 = elementAfter(items, j);
                // A vp/ item must have at least three characters after the prefix; vp/give gives
                // the focus word give.
                if (cons2.length() > 5 &&
                    cons2.substring(0, 3).equals("vp/")) {

                    /* Resolve the reference. */
                    String focus = cons2.substring(3);
                    antecedent = lres.getFollowingVp(clause, phrase, 0, null, focus);
                    if (antecedent != null) {
                        /* Found VP. */
                        break;
                    } else {
                        /* Try continue in relative clause context. */
                        Phrase tmp = Phrase.nextPhrase(clause, phrase);
                        if (tmp != null) {
                            // A single FILLER phrase is skipped before the following clause is
                            // checked.
                            if (tmp.category.equals("FILLER")) {
                                tmp = Phrase.nextPhrase(clause, tmp);
                            }
                            /* Discard sentence start placement. */
                            boolean special = false;
                            // After a WHNQ-N start one more phrase is skipped, and any SEG clause
                            // found there is then accepted.
                            if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHNQ-N>")) {
                                /* Next phrase must be X-var */
                                tmp = Phrase.nextPhrase(clause, tmp);
                                special = true;
                            }
                            if (tmp != null && tmp.category.equals("SEG") && tmp.clause != null &&
                                    (tmp.clause.clauseType.equals("THATS-N") ||
                                     special || 
                                     tmp.clause.clauseType.equals("RN-VINGO") ||
                                     isWhSubjectOf(tmp.clause, "npx+v")))
                            {
                                Clause nerka = tmp.clause;
                                /* Resolve the reference. */
                                String focus2 = cons2.substring(3);
                                antecedent = lres.getFollowingVp(nerka, phrase, 0, null, focus2);
                            }
                        }
                    }
                }
            }
        }

        /* Check if this continues main clause by a relative or that-clause. */
        Phrase next = Phrase.nextPhrase(clause, phrase);
        if (next != null && next.category.equals("FILLER")) {
            next = Phrase.nextPhrase(clause, next);
        }
        // A VP found here from a following RNWH or THATS-N clause replaces any VP chosen above
        // from the pattern.
        if (next != null && next.category.equals("SEG") && next.clause != null) {
            if (next.clause.clauseType.equals("ADJINRN")) {
                /* 'These are used used books.' */
                Span apattr = null;
                if (next.clause.phrases != null && 
                    next.clause.phrases.size() > 0 && 
                    next.clause.phrases.elementAt(0).category.equals("AP")) {
                    apattr = (Span)next.clause.phrases.elementAt(0).detail;
                }
                /* Match this possibility. */
                if (apattr != null) {
                    // An adjective in a following ADJINRN clause is matched directly, with no VP
                    // needed.
                    if (matchQnPos(apattr, items, index)) {
                        /* Rule 'c' got proved. Store results of
                         * the processing from matcher results. */
                        return true;
                    }
                }
            } else if (next.clause.clauseType.equals("RNWH")) {
                antecedent = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            } else if (next.clause.clauseType.equals("THATS-N")) {
                antecedent = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            }
        }

        /* Match verb-complement of this VP. */
        if (antecedent != null) {
            /* Got some vp. */
            if (patty.equals("#npx+be+n") ||
                patty.equals("#apx+be+n") ||
                patty.equals("#npx+v+n") ||
                patty.equals("#npx+have+n")) {
                /* Accept single tail nodes only. */
                if (matchSubtree(antecedent, items, index, attributes, patty)) {
                    if (collectResults) {
                        /* Rule 'g' got proved. Store results to
                         * a vector of results. */
                    }
                    return true;
                }
            }
        }
        if (patty.equals("#npx+be+pn")) {
            /* Try to match a word-level passive construction. */
            if (matchNoPassive(antecedent, items, index)) return true;
        }

        /* Dstg-matching for 'unicorns are floart [from the desk]-dstg'. */
        if (patty.equals("#npx+be+dstg") &&
            next != null && next.category.equals("VP")) {
            Phrase nextnext = Phrase.nextPhrase(clause, next);
            if (nextnext != null && 
                nextnext.category.equals("SEG") &&
                nextnext.clause != null &&
                nextnext.clause.clauseType.equals("objectbe")) {
                // Looks for a DSTG phrase in the objectbe clause that follows the VP and matches
                // its head word against the lookup item.
                for (int ix=0; ix<nextnext.clause.phrases.size(); ix++) {
                    Phrase tpl = (Phrase)nextnext.clause.phrases.elementAt(ix);
                    if (tpl.category.equals("DSTG")) {
                        if (matchesWord(tpl.headNode, cons)) {
                            return true;
                        }
                    }
                }
            }
        }

        /* Match a sibling AP to an AP-alternative. 
         * 'It is used for Logo.' 
         */
        if (patty.equals("#npx+be+a") && matchAlternatives(antecedent, items, index)) return true;

        /* Match an alternative AP produced by non-clause phrase set.
         * 'It is used as a Logo.' 
         */
        if (patty.equals("#npx+be+a")) {
            if (clause.firstNode != null &&
                clause.firstNode.syntax.nName.equals("<NA>")) {
                Span tmp = null;
                Phrase ap = Phrase.nextPhrase(clause, phrase);
                if (ap != null && ap.category.equals("AP")) {
                    tmp = (Span) ap.detail;
                }
                if (tmp != null) {
                    if (matchLeafWords(tmp, tmp.secondNode, items, index)) {
                        return true;
                    }
                }
            }
            noun = nounPhraseWithObject(phrase);
            if (noun != null && noun.parent != null &&
                !(node != null && node.prevSibling.syntax.nName.equals("<NNN>"))) {
                /* Rule 'i' got proved. 
                 * But do not match with the verb if it has already been matched. */
                if (matchNounPhrase(phrase, noun.parent, items, index-1, patty)) {
                    /* A match to the object. Reduce index.*/
                    return true;
                }
            }
        }

        /* Try match against the quantifier parts of NP. */
        if (patty.equals("#npx+be+a_qn") && matchLqnrNode(antecedent, items, index)) {
            /* Got a match. */
            return true;
        }

        /* 'I wonder to what I am reacting.' */
        /* 'I wonder what I am reacting to.' */
        if (antecedent == null &&
            patty.equals("#npx+be+n") &&
            clause.clauseType.equals("SN") &&
            clause.firstNode != null &&
            clause.firstNode.syntax.nName.equals("<SNWH>") &&
            clause.firstNode.nextSibling.syntax.nName.equals("<WHNS-N>") &&
            clause.firstNode.nextSibling.nextSibling.syntax.nName.equals("<WHN>"))
        {
            // The copula and the subject are looked up in the clause that follows the current
            // phrase, and that subject is matched as the object of the copula.
            Phrase copula = lres.getFollowingVp(next.clause, phrase, 0, null, "be");
            Clause nerka = next.clause;
            Phrase pp = findSubject(nerka);
            if (pp != null && pp.category.equals("NP")) {
                noun = (SubjectAgreement)pp.detail;
                if (matchObjectTerm(nerka, copula, noun, noun.parent, copula, items, index)) {
                    return true;
                }
            }
        }

        /* Match fails. */
        return false;
    }

    /**
     * Find a lookup matching node, if any.
     * 
     * @param clause Clause to look into.
     * @param phrase Phrase to look into. Both a clause and phrase must be set.
     * @return Lookup match, if any, otherwise null.
     */
    public ParseNode findMatchingNode(ParseNode node, Clause clause, Phrase phrase, Vector items, int index) {
        ParseNode sattr;
        Phrase outer;

        /* Fix the clause and phrase. */
        if (clause != null && phrase != null) {
            // resolvePair gives the outer phrase at index 0 and the matching node at index 1; when
            // it returns null, both are passed on as null.
            Object[] res = resolvePair(clause, phrase, node);
            sattr = null;
            outer = null;
            if (res != null) {
                outer=(Phrase) res[0];
                sattr=(ParseNode) res[1];
            }
            /* Try match the fixed node. */
            return tryMatch(sattr, node, clause, phrase, items, index, outer);
        }
        
        /* Fails. */
        return null;
    }
    
}
