package app.match;

import agreement.Clause;
import agreement.Phrase;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;
import app.translate.FinnishPhraseRealizer;

import java.util.Vector;

import zendavia.Config;
import zendavia.LfCode;
import zendavia.ParseNode;
import zendavia.rules.ConjunctionHead;

/**
 * Apply syntactic-sensitive matching rules on normalized noun phrases
 */
public class RuleMatcher extends FinnishPhraseRealizer {
    /** Clause containing the element */
    public Clause clause;

    /** Control flag to collect complete results */
    public boolean collectResults;

    /** List of matched pairs */
    public Vector results;

    /** Lexicon used for semantic type lookups */
    public SemanticTypeMatcher lexicon;

    /** Checks the words of a clause */
    public ClauseInspector clauseInspector;

    /** Context used when counting token spans */
    private Config head;

    public int level;

    /** Link adjective to current phrase based on agreement */
    public boolean linkAdjective(ParseNode srcNode, Phrase clauseRoot,
                                 Vector apelyhmed, int start_index) {
        // Check if the actual noun phrase is there
        SubjectAgreement current2 = agreementOf(clauseRoot);
        // Every strategy, including the @ ones that never read the agreement, needs an agreement
        // on the phrase.
        if (current2 == null) return false;
        // Get next link to process
        String apelyhmi = elementAfter(apelyhmed, start_index);
        // check empty strategy
        if (apelyhmi == null || (apelyhmi.equals(""))) return false;
        // Check if the strategy is special
        if (apelyhmi.length()>0 && apelyhmi.substring(0,1).equals("@")) {
            // Check if the strategy is to view empty string
            if (apelyhmi.equalsIgnoreCase("@null") ||
                apelyhmi.equalsIgnoreCase("@null-c")) {
                // Both preceding siblings must start at the same word
                if (srcNode == null || srcNode.prevSibling == null ||
                    (srcNode.prevSibling.startWord !=
                        srcNode.prevSibling.prevSibling.startWord)) return false;
                // Check the previous sibling
                if (srcNode.prevSibling.syntax.nName.equals("<NNN>")) return false;
                // When the second preceding sibling is <Q-CONJ>, only the @null-c variant can
                // succeed. Plain @null fails here.
                if (srcNode.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>") &&
                    !apelyhmi.equalsIgnoreCase("@null-c")) return false;
                // Plain @null also needs an <NVAR> previous sibling. @null-c has no such
                // requirement and succeeds once the checks above pass.
                if (apelyhmi.equalsIgnoreCase("@null") &&
                    !srcNode.prevSibling.syntax.nName.equals("<NVAR>")) return false;
                // Return successful
                return true;
            }
            // Check if the strategy is to check for an ordinal number
            if (apelyhmi.equalsIgnoreCase("@ordinal")) {
                // These single-test strategies decide the result alone. The noun-slot fallback
                // below is not reached for them.
                if (isOrdinal(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for an indefinite article
            if (apelyhmi.equalsIgnoreCase("@indef")) {
                if (isIndefiniteArticle(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for a defininte article
            if (apelyhmi.equalsIgnoreCase("@tdef")) {
                if (isDefiniteArticle(clauseRoot)) return true;
                return false;
            }
            // Check if the strategy is to check for a variable
            if (apelyhmi.equalsIgnoreCase("@tpos")) {
                // The full pattern and start index are passed, so matchVariable reads the
                // following elements itself.
                if (matchVariable(clauseRoot, srcNode, apelyhmed, start_index) == true) return true;
                return false;
            }
            // Check if variable has namespace
            if (apelyhmi.equalsIgnoreCase("@ns")) {
                // Get next link
                apelyhmi = elementAfter(apelyhmed, start_index);
                // Check the next link
                if (apelyhmi == null || apelyhmi.equals("")) return false;
                // Try to match to the next namespace
                return matchNamespace(current2, clauseRoot, apelyhmi,
                                      apelyhmed, start_index, srcNode);
            }
            // Check if target is locative noun
            if (apelyhmi.equalsIgnoreCase("@locnat")) {
                // @locnat ignores the pattern list. Only the phrase and the node are checked.
                if (matchLocative(clauseRoot, srcNode) == true) return true;
                return false;
            }
            // Check if target has possessive pronoun
            else if (apelyhmi.equalsIgnoreCase("@qn+")) {
                if (matchPossessiveNode(clauseRoot, srcNode) == true) return true;
                return false;
            }
            // Check if target is an apostrophe
            else if (apelyhmi.equalsIgnoreCase("@apos")) {
                // Check if actual noun phrase matches
                if (matchNounPhrase(clauseRoot, srcNode, apelyhmed,
                                    start_index, apelyhmi) == true) return true;
                return false;
            }
            // Check the previous sibling slot
            else if (apelyhmi.equalsIgnoreCase("@prev")) {
                // @prev passes its context on, which enables the "[" widening and the conjunction
                // searches in matchNounSlot. An @ strategy not named in this chain skips every
                // branch and is tried as a plain noun slot below.
                if (matchNounSlot(srcNode, current2, clauseRoot, apelyhmed,
                                  start_index, "@prev") == true) return true;
                return false;
            }
        }
        // Check if the noun on the node matches the rule
        if (matchNounSlot(srcNode, current2, clauseRoot, apelyhmed,
                          start_index, "") == true) return true;
        // The match was not successful
        return false;
    }

    /** Try to match antecedent with the noun */
    public boolean matchPhrase(Phrase clauseRoot, String np_ctx,
                               Vector apelyhmed, int start_index) {
        // Check if the current phrase has agreement
        SubjectAgreement current = agreementOf(clauseRoot);
        // With quotes and demonstratives both false, matchNominal skips its "of" and possessive
        // checks. Only the head-node loop with its zero-article test runs.
        if (current == null) return false;
        // Try to match the phrase itself
        if (matchNominal(current, clauseRoot, clauseRoot, apelyhmed,
                         start_index, false, false, null))
            return true;
        // Match failed
        return false;
    }

    /**
     * Try to match the node under an adjective phrase with the pattern.
     */
    private boolean matchPhraseRange(Phrase clauseRoot, String np_ctx,
                                     Vector apelyhmed, int start_index) {
        // Check that the phrase exists
        if (clauseRoot == null) return false;
        // Check if the type is an adjective phrase
        if (!clauseRoot.category.equals("AP")) return false;
        // Retrieve noun phrase
        Span tulkinnat = (Span) clauseRoot.detail;
        // Check span
        if (tulkinnat == null || tulkinnat.secondNode == null)
            return false;
        // Retrieve the node
        ParseNode tulkinta = resolveNode(tulkinnat.secondNode.prevSibling);
        // If the node does not exists
        if (tulkinta == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++)
            if (matchTerm(tulkinta, clauseRoot, apelyhmed, i,
                          false, false)) return true;
        // Match was not successful
        return false;
    }

    /** Try to match the phrase with the pattern element */
    public boolean matchElement(ParseNode srcNode, Phrase clauseRoot,
                                String np_ctx, Vector apelyhmed, int start_index) {
        // Check if the actual noun phrase is there
        SubjectAgreement current2 = agreementOf(clauseRoot);
        // An agreement is required before any route is tried. The routes run in this order, and
        // the first success returns: the same phrase, the parents of the "of" complement, the
        // q-nulln case, the noun slot, the namespace, then "whose".
        if (current2 == null) return false;
        // check if the rule is related to the amount
        if (srcNode != null && srcNode.prevSibling.syntax.nName.equals("<LCDVA>"))
            return false;
        // Try to match to the same phrase
        if (matchNominal(current2, clauseRoot, clauseRoot, apelyhmed,
                         start_index, false, true, srcNode) == true) {
            // If gathering is on
            if (collectResults) {
                // The recorded pair takes the "of" complement of the matched phrase, not the
                // phrase itself.
                Phrase kielto2 = ofComplement(clause, clauseRoot);
                // Record the matched pair
                results.addElement(pairResult(clause, kielto2));
            }
            // Return success
            return true;
        }
        // Retrieve the genitive in the sentense
        Phrase kielto1 = ofComplement(clause, clauseRoot);
        // Check that the genitive phrase is there
        if (kielto1 != null && kielto1.parent != null) {
            // Try to get repeatedly parents to match the rule
            for (var kielto2 = kielto1.parent; kielto2 != null;
                 kielto2 = kielto2.parent) {
                // Check against the phrase kielto2,
                if (matchNominal(current2, clauseRoot, kielto2, apelyhmed,
                                 start_index, false, true, srcNode) == true)
                    return true;
            }
        }
        // Check if the namespace might be nulln
        if (np_ctx.equalsIgnoreCase("q-nulln") && current2.parent != null &&
            current2.parent.startWord.next != null &&
            current2.parent.startWord.next.surface.equalsIgnoreCase("of") == true) {
            // Once np_ctx is q-nulln and the next word is "of", this branch decides the result.
            // The noun-slot, namespace and "whose" routes below are not tried.
            kielto1 = ofComplement(clause, clauseRoot);
            if (kielto1 != null) {
                SubjectAgreement tulkinta = (SubjectAgreement) kielto1.detail;
                // Only a single agreement on the complement counts. The recorded pair is the
                // complement itself.
                if (tulkinta != null && isSingleAgreement(tulkinta)) {
                    // If gathering is on
                    if (collectResults)
                        results.addElement(pairResult(clause, kielto1));
                    return true;
                }
            }
            // Reaching this point means the q-nulln case failed, and the search ends without the
            // later routes.
            return false;
        }
        // Try to match namespace case
        if (matchNounSlot(srcNode, current2, clauseRoot,
                          apelyhmed, start_index, "") == true) return true;
        // Only an np_ctx of "@ns" lets matchNamespace widen the span on a following "[". Other
        // contexts use the plain count.
        if (matchNamespace(current2, clauseRoot, np_ctx,
                           apelyhmed, start_index, srcNode) == true) return true;
        // Check if this is a <nposs+:Whose> case
        if (current2 != null && current2.root != null &&
            current2.root.prevSibling.prevSibling.syntax.nName.equals("<WHN>") &&
            current2.root.prevSibling.startWord.surface.equalsIgnoreCase("whose") &&
            findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null) return true;
        // Match has not been found
        return false;
    }

    /** Try to match noun with the clause element */
    private boolean matchNominal(SubjectAgreement current, Phrase parent,
                                 Phrase altPhrase, Vector apelyhmed,
                                 int start_index, boolean quotes,
                                 boolean demonstratives, ParseNode srcNode) {
        // Check if the next work is defined
        if (current.parent.startWord.next == null) return false;
        // Check if the next word is not "of"
        if (!quotes && demonstratives &&
            !current.parent.startWord.next.surface.equalsIgnoreCase("of")) {
            // Check if we can test possessive alternatives
            if ((srcNode == null || srcNode.prevSibling.syntax.nName.equals("<NVAR>")) &&
                parent.headNode.prev != null &&
                current.tposNode != null && current.tposNode.nextSibling != null &&
                (current.tposNode.startWord.surface.equalsIgnoreCase("its") ||
                 current.tposNode.startWord.surface.equalsIgnoreCase("their"))) {
                // Check the previous word
                if (parent.previous != null) {
                    // Check that the previous noun phrase is not empty
                    SubjectAgreement current2 = (SubjectAgreement) parent.previous.detail;
                    // A previous phrase without a parent node ends the whole match, rather than
                    // falling through to the noun-phrase search.
                    if (current2.parent == null) return false;
                    // Retrieve the number of tokens to processes
                    int token_count = countTokenSpan(head, apelyhmed, start_index);
                    // If the number of tokens is either zero or less, the test failed
                    if (token_count == 0) return false;
                    // Try to match parse node with sequence of word objects
                    for (int i=start_index;i<=start_index+token_count;i++)
                        if (matchTerm(current2.parent, parent, apelyhmed, i,
                                      demonstratives, false)) return true;
                }
                // Unless the previous word is "on" or "than", look for a noun phrase
                if (!parent.headNode.prev.surface.equalsIgnoreCase("on") &&
                    !parent.headNode.prev.surface.equalsIgnoreCase("than")) {
                    // Check if there is a noun
                    if (findNounPhrase(clause, parent, apelyhmed, start_index) != null)
                        return true;
                }
            }
            // Check if the last phrase has zero-article and the first word is "one"
            if (current.parent.startWord.surface.equalsIgnoreCase("of") &&
                current.parent.syntax.nulln &&
                current.parent.startWord.prev.surface.equalsIgnoreCase("one")) {
                // Since the conditions are met, assume the match succeeded
            }
            // Check if there are RNP occurrence
            else {
                // Set allow flag to false
                boolean accept = false;
                // Check for RNP occurrence
                ParseNode kielto = current.parent.prevSibling.findNextByName("<RN>");
                // Check if there are RN entries
                if (kielto != null && kielto.nextSibling != null &&
                    kielto.nextSibling.syntax.nName.equals("<RNP>")) {
                    // Retrieve the rightmost entry
                    ParseNode negation = kielto.nextSibling.findRightmost();
                    // If there is RNP entry
                    if (negation != null &&
                        negation.startWord.surface.equalsIgnoreCase("of")) {
                        // Allow matching
                        accept = true;
                    }
                }
                // All alternatives failed, fail the match
                if (!accept) return false;
            }
        }
        // Select the root node for testing
        ParseNode tulkinta = null;
        // If the phrase is its own alternative, use the head node
        if (parent == altPhrase) {
            // Select the head node
            tulkinta = findHeadNode(current.parent.prevSibling);
        } else {
            // Select the alternate tree
            SubjectAgreement cur = agreementOf(altPhrase);
            // For a different phrase, that phrase's agreement parent is tested. Without an
            // agreement the node stays null and the match fails.
            if (cur != null) tulkinta = cur.parent;
        }
        // If the parse node is not found, then return false
        if (tulkinta == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++) {
            // A zero-article node needs a null pattern
            if (!quotes && tulkinta.syntax.nulln == true) {
                // Check the zero-span
                String null_ctx = elementAfter(apelyhmed, start_index);
                // The match did not succeed
                if (null_ctx == null || (null_ctx.equals("*") == false &&
                                         null_ctx.equalsIgnoreCase("@nulln") == false))
                    return false;
            }
            // Try to match single term
            if (matchTerm(tulkinta, parent, apelyhmed, i, demonstratives, false))
                return true;
        }
        // Match failed
        return false;
    }

    /** Test if the NN for the head noun equates to target pattern */
    private boolean matchNounSlot(ParseNode srcNode, SubjectAgreement current,
                                  Phrase clauseRoot, Vector apelyhmed,
                                  int start_index, String ctx) {
        // Check if the current phrase is not part of wh-clause
        int wh_context = apelyhmed.indexOf("#ctx-w");
        // Skip when the context marker is followed by "of"
        if (wh_context != -1 && wh_context+1 < apelyhmed.size() &&
            ((String) apelyhmed.elementAt(wh_context+1)).equalsIgnoreCase("of")) {
            // A "#ctx-w" marker followed directly by "of" anywhere in the pattern rules out every
            // noun-slot match for this call. The lookup is an exact, case-sensitive comparison on
            // the marker.
            return false;
        }
        // Check if the node exists
        if (srcNode != null && srcNode.syntax.nName.equals("<*NS>")) {
            // Retrieve the POS slot for the namespace
            ParseNode tulkinta = null;
            // A <*NS> node exposes its <NPOS> slot only after a leading <LN> child. Without that
            // shape, this possessive attempt is skipped and the general checks below run.
            if (srcNode.firstChild != null && srcNode.firstChild.nextSibling != null &&
                srcNode.firstChild.syntax.nName.equals("<LN>")) {
                // Select the POS slot
                tulkinta = srcNode.firstChild.nextSibling.findNextByName("<NPOS>");
            }
            // Process the possessive form
            if (tulkinta != null && tulkinta.nextSibling != null &&
                tulkinta.nextSibling.nextSibling != null) {
                // Count the tokens to match
                int token_count = countTokenSpan(head, apelyhmed, start_index);
                // Save the initial index
                int original_start = start_index;
                // Get the next start reference
                String pn_arg = elementAfter(apelyhmed, start_index);
                // Count the number of words to process
                if (pn_arg != null && pn_arg.equalsIgnoreCase("@prev")) {
                    // When the next pattern element is @prev, counting restarts one position
                    // further on, so the marker is not taken as a word. For example, start 4 is
                    // recounted from 5.
                    original_start++;
                    // The new count replaces the first one. The loop below then starts from the
                    // shifted index.
                    token_count = countTokenSpan(head, apelyhmed, original_start);
                }
                // If the token_count is zero or less
                if (token_count == 0) return false;
                // Process each word argument
                for (int i=original_start;i<=original_start+token_count;i++) {
                    // A missing or empty element inside the span ends the search at once, even if
                    // later positions remain.
                    pn_arg = elementAfter(apelyhmed, i);
                    // If the pn_arg is null or is empty, then return false
                    if (pn_arg == null || pn_arg.equals(""))  return false;
                    // Try to match the first node of the sibling
                    if (matchTerm(tulkinta.nextSibling.nextSibling.findLast(),
                                  clauseRoot, apelyhmed, i, true, false)) return true;
                }
            }
        }
        // Apart from @prev, the current node should also have NN as parent
        if (srcNode != null) {
            // Apart from an <NVAR> predecessor, only two cases go on. With @prev, the node goes on
            // unless the NPOS slot starts at this node's word. Without @prev, it needs an <NNN>
            // predecessor.
            if (!srcNode.prevSibling.syntax.nName.equals("<NVAR>")) {
                // Terminate the if element has own entry
                if (ctx.equals("@prev")) {
                    // If the parent of amod is same as inner POS
                    if (current.nposNode != null &&
                        current.nposNode.nextSibling != null &&
                        current.nposNode.startWord == srcNode.startWord)
                        return false;
                }
                // The node must be an NN const
                else if (!srcNode.prevSibling.syntax.nName.equals("<NNN>")) return false;
            }
        }
        // Select the last namespace element
        ParseNode tulkinta1 = null;
        // Check the structure of the node
        if (srcNode.prevSibling.syntax.nName.equals("<NVAR>") ||
            srcNode.syntax.nName.equals("<*NS>")) {
            // Find the head slot
            if (srcNode.syntax.nName.equals("<*NS>") &&
                srcNode.firstChild != null && srcNode.firstChild.nextSibling != null &&
                srcNode.firstChild.syntax.nName.equals("<LN>")) {
                // Select the POS index element
                tulkinta1 = srcNode.firstChild.nextSibling.findNextByName("<NPOS>");
            }
            // Find the head slot
            if (srcNode.prevSibling.syntax.nName.equals("<NVAR>") &&
                srcNode.prevSibling.firstChild != null &&
                srcNode.prevSibling.firstChild.nextSibling != null &&
                srcNode.prevSibling.firstChild.syntax.nName.equals("<LN>")) {
                // When both shapes are present, the <NVAR> sibling's <NPOS> slot replaces the one
                // found under <*NS>.
                tulkinta1 = srcNode.prevSibling.firstChild.nextSibling.
                    findNextByName("<NPOS>");
            }
            // Check the processed node
            if (tulkinta1 == null ||
                tulkinta1.nextSibling == null) return false;
        } else if (srcNode.prevSibling.syntax.nName.equals("<NNN>")) {
            // For an <NNN> predecessor, the POS slot is searched backwards from that sibling
            // instead of inside it.
            tulkinta1 = srcNode.prevSibling.findPrevByName("<NPOS>");
        }
        // Given initial node, check if there are nodes after the POS
        if (tulkinta1 == null || tulkinta1.nextSibling == null) return false;
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // With @prev, a following "[" widens the span
        if (ctx.equals("@prev")) {
            // Retrieve the next link
            String null_ctx = elementAfter(apelyhmed, (start_index+1));
            // Check if it exists
            if (null_ctx.equals("["))  {
                // Get the span be hypenating ([])
                token_count = countTokenSpan(head, apelyhmed, (start_index+1));
                // If the number of tokens is either zero or less, the test failed
                if (token_count == 0) return false;
                // Compensate the token_count for the hypenated construct
                token_count++;
            }
        }
        // Try to match parse node with sequence of word objects
        for (int i=start_index;i<=start_index+token_count;i++) {
            // Without @prev and with an <NNN> predecessor, the first position decides the result,
            // because that branch returns either way.
            String pn_arg = elementAfter(apelyhmed, i);
            // If the pn_arg is null or is empty, then return false
            if (pn_arg == null || pn_arg.equals(""))  return false;
            // Without @prev
            if (ctx.equals("@prev") == false) {
                // If last node has NN as prev then match only the first content
                if (srcNode.prevSibling.syntax.nName.equals("<NNN>")) {
                    // Match if the word is first in the set
                    if (srcNode.firstChild != null && srcNode.firstChild.firstChild != null &&
                        matchTerm(srcNode.firstChild.firstChild, clauseRoot,
                                  apelyhmed, i, true, false)) return true;
                    // The match has failed
                    return false;
                } else {
                    // Try to match the first node of the sibling
                    if (matchTerm(tulkinta1.nextSibling.nextSibling.findLast(), clauseRoot,
                                  apelyhmed, i, true, false)) return true;
                }
                // Try the conjunction following the possessive slot
                if (current.parent != null && current.nposNode.nextSibling.nextSibling != null &&
                    current.nposNode.nextSibling.startWord.next != current.parent.startWord) {
                    // Try to find a conjunction word
                    ParseNode kielto1 = current.nposNode.nextSibling.findNextConj();
                    // If node was found then match this noun with the appositive container
                    if (kielto1 != null) {
                        // Compile a container heading to the conjunction
                        ConjunctionHead kielto2 = new ConjunctionHead(kielto1, true);
                        // If the conjunction has a head
                        if (kielto2.head != null) {
                            // Retrieve the last elemenent
                            ParseNode kielto3 = kielto2.head.nextSibling.findLast();
                            // Get rightmost node
                            kielto3 = kielto3.findRightmost();
                            // Try to match node if found
                            if (kielto3 != null && matchTerm(kielto3, clauseRoot,
                                                             apelyhmed, i, true, false)) return true;
                        }
                    }
                }
            }
            // Check the words between the POS slot and the current noun
            if (current.parent != null && tulkinta1 != null &&
                tulkinta1.nextSibling != null && tulkinta1.nextSibling.nextSibling != null) {
                // Compare the head
                if (tulkinta1.nextSibling.startWord.next != current.parent.startWord) {
                    // Found <NN->; Try to match with the last element
                    if (current.parent != null &&
                        srcNode.startWord == current.parent.startWord) {
                        // Retrieve the next last elemenent
                        ParseNode kielto3 = tulkinta1.nextSibling.nextSibling.findLast();
                        // If the last element different from head element
                        if (kielto3 != srcNode) {
                            // Try to match the last element
                            if (matchTerm(kielto3, clauseRoot, apelyhmed,
                                          i, true, false)) return true;
                        }
                    }
                    // With @prev, try the conjunction after the POS slot
                    if (ctx.equals("@prev")) {
                        // Found <NN->; Match with conjunction
                        ParseNode kielto1 = tulkinta1.nextSibling.findNextConj();
                        // If node was found then match this noun with the appositive container
                        if (kielto1 != null) {
                            // Compile a container heading to the conjunction
                            ConjunctionHead kielto2 = new ConjunctionHead(kielto1, true);
                            // If the conjunction has a head
                            if (kielto2.head != null) {
                                // Retrieve the last elemenent
                                ParseNode kielto3 = kielto2.head.nextSibling.findLast();
                                // Get rightmost node
                                kielto3 = kielto3.findRightmost();
                                // Try to match node if found
                                if (kielto3 != null && matchTerm(kielto3, clauseRoot, apelyhmed,
                                                                 i, true, false)) return true;
                            }
                        }
                    }
                    // For @prev under an NN node, try the first inner child
                    if (ctx.equals("@prev") && srcNode.prevSibling.syntax.nName.equals("<NNN>") &&
                        srcNode.firstChild != null && srcNode.firstChild.firstChild != null &&
                        matchTerm(srcNode.firstChild.firstChild, clauseRoot, apelyhmed,
                                  i, true, false)) return true;
                } else if (ctx.equals("@prev")) {
                    // Retrieve the last elemenent
                    ParseNode kielto3 = tulkinta1.nextSibling.nextSibling.findLast();
                    // If the last element differend from head element
                    if (!srcNode.prevSibling.syntax.nName.equals("<QN>") &&
                        matchTerm(kielto3, clauseRoot, apelyhmed, i, true, false))
                        return true;
                }
            }
        }
        // No match was found
        return false;
    }

    /** Try to match namespace with the last namespace element in the phrase */
    private boolean matchNamespace(SubjectAgreement current, Phrase clauseRoot,
                                   String np_ctx, Vector apelyhmed, int start_index,
                                   ParseNode srcNode) {
        // Select the last namespace element
        ParseNode tulkinta = null;
        // Check if there is a tpos=* slot
        if (current.tposNode != null && current.tposNode.nextSibling != null) {
            // Retrieve the last node from parse tree
            tulkinta = current.tposNode.findRightmost();
            // Verify the subject agreement object
            if (!tulkinta.syntax.nName.equals("<*NS>")) tulkinta = null;
        }
        // Select the alternate position
        if (tulkinta == null && current.nsposNode != null &&
            current.nsposNode.nextSibling != null) {
            // Retrieve the last node from the parse tree
            tulkinta = current.nsposNode.findRightmost();
            // Step the clause position back
            clause.position--;
        }
        // If the namespace is not found, return fals
        if (tulkinta == null) return false;
        // The clause position has already been stepped back when the node came from nsposNode, so
        // it stays decremented even if this or any later check fails.
        if (!tulkinta.syntax.nName.equals("<*NS>")) return false;
        // If the parse tree is same as the match, the match is not successful
        if (tulkinta == srcNode) return false;
        // Compare that the first internal word with the noun phrase
        if (srcNode.startWord != current.parent.startWord) return false;
        // Point to the last element
        if (tulkinta.lastChild != null) tulkinta = tulkinta.findLast();
        // Retrieve the number of tokens to processes
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Save the initial index
        int original_start = start_index;
        // With @ns, a following "[" widens the span
        if (np_ctx.equals("@ns") && elementAfter(apelyhmed, (start_index+1)).equals("["))  {
            // Only the @ns context widens the span. The count restarts after the bracket position
            // and replaces the first count.
            token_count = countTokenSpan(head, apelyhmed, (start_index+1));
            // If the token_count is zero or less
            if (token_count == 0) return false;
            // One extra position covers the "[" itself. For example, a recount of 2 becomes 3, so
            // positions start_index through start_index+3 are tried.
            token_count++;
        }
        // Process each word argument
        for (int i=original_start;i<=start_index+token_count;i++) {
            elementAfter(apelyhmed, i);
            // Try to match the first node of the sibling
            if (matchTerm(tulkinta, clauseRoot, apelyhmed, i, true, false))
                return true;
        }
        // No match was found
        return false;
    }

    /** Test if the node equals the target term */
    private boolean matchTerm(ParseNode srcNode, Phrase parent,
                              Vector apelyhmed, int start_index,
                              boolean quotes, boolean demonstratives) {
        // Unless quoted, an NN node is matched through its last element
        if (quotes == false && srcNode.syntax.nName.equals("<NNN>")) {
            // Retrieve nn-node
            srcNode = srcNode.nextSibling.findLast();
        }
        // Get the next resource to match with the
        String pn_arg = elementAfter(apelyhmed, start_index);
        // If the pn_arg is null or is empty, then return false
        if (pn_arg == null || pn_arg.equals(""))  return false;
        // Arguments starting with @ are special patterns
        if (pn_arg.length() > 0 && pn_arg.substring(0,1).equals("@")) {
            // Try to match special case
            if (matchSpecial(pn_arg, srcNode)) return true;
            // Special cases were not matched, then match against other tests
            return false;
        } else if (pn_arg.length() > 3  &&
                   pn_arg.substring(0,3).equalsIgnoreCase("lf.")) {
            // Get the symbolic code of the language resource
            int term_code = LfCode.codeFor(pn_arg);
            // If the code is zero, then resource was not defined
            if (term_code == 0) return false;
            // Try first to match from this element
            if (matchesSemanticClass(srcNode, term_code)) return true;
            // If the appositive search is permitted
            if (demonstratives && term_code == 18) {
                // Check the appositive case for this class
                if (isAppositiveSpot(srcNode, term_code)) return true;
                // Appositive search failed
            }
        } else if (pn_arg.length() > 3 &&
                   pn_arg.substring(0,2).equalsIgnoreCase("t_")) {
            // Check the typeclass against the type list
            if (matchesTypedToken(srcNode.startWord, srcNode.history, pn_arg))
                return true;
            // Get the rightmost node
            if (srcNode.history == null) {
                // Check that the parse tree is there
                ParseNode tree = srcNode.findRightmost();
                // Try to match typed token argument again
                if (tree != null && matchesTypedToken(tree.startWord, tree.history, pn_arg))
                    return true;
            }
        }
        // If the term is simple token, check if they are same
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // The match has failed
        return false;
    }

    /** Try to match special case argument */
    private boolean matchSpecial(String pn_arg, ParseNode srcNode) {
        // Try to match special case
        if (matchesSpecialPattern(pn_arg, srcNode.startWord)) return true;
        // If the node spans a single word
        if (pn_arg.equals("@nulln") && srcNode.startWord ==
            srcNode.endWord) return true;
        // If the parse tree is in plural form
        if (pn_arg.equals("@pl") && srcNode.info != null && srcNode.info.active)
            return true;
        // If the element matches the term
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // Special cases were not matched, then match against other tests
        return false;
    }

    /** Check if the node sits under an <ADJINRN> node and the clause has a matching noun phrase */
    private boolean matchAdjectiveInRelative(ParseNode srcNode, Clause clause, Phrase clauseRoot,
                                             Vector apelyhmed, int start_index,
                                             boolean checkNext) {
        // If the node does not exist
        if (srcNode == null) return false;
        // Optionally reject nodes whose next word has a reference
        if (checkNext && srcNode.startWord.next.getReference() != null) return false;
        // Check the ancestor and the noun phrase
        if (srcNode.prevSibling.prevSibling != null &&
            srcNode.prevSibling.prevSibling.prevSibling != null &&
            srcNode.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<ADJINRN>") &&
            findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null)
            return true;
        // Match has not been found
        return false;
    }

    /** Try to match a possessive specifier of the given kind */
    public boolean matchPossessor(Clause clause, Phrase clauseRoot, String np_ctx,
                                  Vector apelyhmed, int start_index, String ctx) {
        // If the phrase is missing, return false
        if (clause == null) return false;
        // Check resource type
        if (ctx.equals("n+pnx")) {
            // Determine if the clause is RNP
            if (clause.clauseType.equals("RNP") == false)
                return false;
        } else if (ctx.equals("n+dstgx")) {
            // Check if the clause is rn-clause
            if (clause.clauseType.equals("rn") == false)
                return false;
        } else return false;
        // Find a matching noun phrase
        if (findNounPhrase(clause, clauseRoot, apelyhmed, start_index) != null)
            return true;
        // Match has not been found
        return false;
    }

    /** Find the noun phrase of the clause when the clause matches the pattern */
    private Phrase findNounPhrase(Clause clause, Phrase clauseRoot,
                                  Vector apelyhmed, int start_index) {
        // If the clause is missing, return null
        if (clause == null) return null;
        // Get the first element
        SubjectAgreement current = agreementOf(clause);
        // A clause without an agreement, or whose agreement has no parent node, yields no phrase.
        if (current == null || current.parent == null) return null;
        // Skip single-word nodes
        if (current.parent.startWord == current.parent.endWord) return null;
        // Retrieve the minimum and maximum number of tokens to parse
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return null;
        // Try to match based on the furthest word
        for (int i=start_index;i<=start_index+token_count;i++) {
            // The loop is inclusive and tries token_count+1 positions. For example, start_index 2
            // with token_count 3 tests positions 2, 3, 4 and 5. The first hit returns the clause's
            // NP child, not the node that matched.
            if (matchLiteral(clause, current.parent, clauseRoot, apelyhmed, i))
                return findChildByType(clause, "NP");
        }
        // Match was not successful
        return null;
    }

    /** Try to match the second node of the clause span */
    private boolean matchSpanLiteral(Clause clause, Phrase kielto2, String kielto3,
                                     Vector apelyhmed, int start_index) {

        // Retrieve the whole tree
        Span tulkinta = spanOf(clause);
        // If the span is wrong
        if (tulkinta == null || tulkinta.secondNode == null)
            return false;
        // Retrieve the minimum and maximum number of tokens to parse
        int token_count = countTokenSpan(head, apelyhmed, start_index);
        // If the number of tokens is either zero or less, the test failed
        if (token_count == 0) return false;
        // Try to match based on the furthest word
        for (int i=start_index;i<=start_index+token_count;i++) {
            // The span's second node is tested, with kielto2 passed as the phrase.
            if (matchLiteral(clause, tulkinta.secondNode, kielto2, apelyhmed, i))
                return true;
        }
        // Match has not been found
        return false;
    }

    /** Find the node that the pattern links to through an "of" clause or a slot */
    public ParseNode findOfHead(ParseNode srcNode, Clause clause, Phrase clauseRoot,
                                Vector apelyhmed, int start_index) {
        // Try the "of" clause first
        SubjectAgreement current = findOfAgreement(clause, clauseRoot, apelyhmed,
                                                   start_index, srcNode);
        // The "of" clause route wins. The slot routes run only when it finds nothing.
        if (current != null) return current.parent;
        // Try the namespace node
        if (srcNode != null && srcNode.syntax.nName.equals("<*NS>")) {
            // On success, the phrase's own parent node is returned, not srcNode.
            SubjectAgreement current2 = agreementOf(clauseRoot);
            if (current2 != null && matchHeadSlot(srcNode, current2, apelyhmed,
                                                  start_index, clauseRoot, ""))
                return current2.parent;
        }
        // Try the NN node
        if (srcNode != null && srcNode.prevSibling.syntax.nName.equals("<NNN>")) {
            // As with the namespace route, the phrase's parent node is returned on success.
            SubjectAgreement current2 = agreementOf(clauseRoot);
            if (current2 != null && matchHeadSlot(srcNode, current2, apelyhmed,
                                                  start_index, clauseRoot, ""))
                return current2.parent;
        }
        // Nothing was found
        return null;
    }

    /** Find the agreement of an RNP clause with "of" whose node matches the pattern */
    private SubjectAgreement findOfAgreement(Clause clause, Phrase clauseRoot,
                                             Vector apelyhmed, int start_index,
                                             ParseNode srcNode) {
        // The previous sibling must be a variable
        if (srcNode != null && !srcNode.prevSibling.syntax.nvar) return null;
        // If the clause is missing, return null
        if (clause == null) return null;
        // Determine if the clause is RNP
        if (!clause.clauseType.equals("RNP")) return null;
        // The clause must contain "of"
        if (!clauseInspector.hasWord(clause, "of")) return null;
        // Get the first element
        SubjectAgreement current = agreementOf(clause);
        // Only an agreement with a multi-word parent node is tried.
        if (current != null && current.parent != null) {
            // Skip single-word nodes
            if (current.parent.startWord == current.parent.endWord) return null;
            // Retrieve the minimum and maximum number of tokens to parse
            int token_count = countTokenSpan(head, apelyhmed, start_index);
            // If the number of tokens is either zero or less, the test failed
            if (token_count == 0) return null;
            // Try to match based on the furthest word
            for (int i=start_index;i<=start_index+token_count;i++) {
                // The agreement itself is returned, and findOfHead takes its parent.
                if (matchLiteral(clause, current.parent, clauseRoot, apelyhmed, i))
                    return current;
            }
            // A span with no matching position ends the search.
            return null;
        }
        // Match was not successful
        return null;
    }

    /** Test a single pattern element against a node of the clause */
    private boolean matchLiteral(Clause clause, ParseNode srcNode, Phrase clauseRoot,
                                 Vector apelyhmed, int start_index) {
        // Get the pattern element
        String pn_arg = elementAfter(apelyhmed, start_index);
        // If the pn_arg is null or is empty, then return false
        if (pn_arg == null || pn_arg.equals(""))  return false;
        // Under an <ADJINRN> node a subject person means class 18
        if (pn_arg.equalsIgnoreCase("subj-person") && clause != null &&
            clause.rootNode != null && clause.rootNode.prevSibling != null &&
            clause.rootNode.prevSibling.syntax.nName.equals("<ADJINRN>"))
            pn_arg = "LF.n_18";
        // Match the language resource class
        if (pn_arg.length() > 3 && pn_arg.substring(0,3).equalsIgnoreCase("lf.")) {
            // A code of 0 means the resource is not defined. Unlike matchTerm, no appositive
            // fallback is tried here.
            int term_code = LfCode.codeFor(pn_arg);
            // If the code is zero, then resource was not defined
            if (term_code == 0) return false;
            if (matchesSemanticClass(srcNode, term_code)) return true;
            return false;
        }
        // Match the special pattern
        if (pn_arg.length() > 0 && pn_arg.substring(0,1).equals("@")) {
            // Special patterns go only through matchSpecial. The plain token and wildcard tests
            // below are never reached for them.
            if (matchSpecial(pn_arg, srcNode)) return true;
            return false;
        }
        // Match the typed pattern against the noun phrase of the clause
        if (pn_arg.length() > 3 && pn_arg.substring(0,2).equalsIgnoreCase("t_")) {
            // Typed patterns are matched against the clause's NP child from token 0, not against
            // srcNode.
            Phrase np = findChildByType(clause, "NP");
            if (np != null) {
                TypePatternMatcher matcher = new TypePatternMatcher(lexicon);
                if (matcher.match(np, np.tokens, 0, pn_arg, null) != null) return true;
                matcher.release();
            }
            // A typed pattern never falls through to the token or wildcard tests.
            return false;
        }
        // If the term is simple token, check if they are same
        if (matchesTokenPattern(srcNode.startWord, pn_arg)) return true;
        // A wildcard matches anything
        if (pn_arg.equals("*")) return true;
        // The match has failed
        return false;
    }

    /** Try to match only @qn+ */
    private boolean matchPossessiveNode(Phrase clauseRoot, ParseNode srcNode) {
        // Check if current agreement exists
        SubjectAgreement current2 = agreementOf(clauseRoot);
        // Success needs two things. The rule node must be followed by <ADJADJ>. The <APOS> found
        // before the rightmost qualifier must also be the agreement's own rule node.
        if (isUsableMatch(current2, srcNode)) {
            // Check that the first word is adjective adverb
            if (current2.ruleNode.nextSibling.syntax.nName.equals("<ADJADJ>")) {
                // Find more specific qualifier
                ParseNode apple1 = current2.ruleNode.nextSibling.nextSibling.
                    findFromSelfByName("<LQNR>");
                // Check that the qualifier rightmost element to be qualifier
                if (apple1 != null) {
                    // Retrieve the rightmost qualifier
                    apple1 = apple1.findRightmost();
                    // If the qualifier exists
                    if (apple1 != null &&
                        apple1.findPrevByName("<QN>") != null) {
                        // Check the qualified element <apos:APOS>
                        ParseNode apple2 = apple1.findPrevByName("<APOS>");
                        // If the apple2 is found and it equals apos
                        if (apple2 != null && apple2 == current2.ruleNode)
                            return true;
                    }
                }
            }
        }
        // Not possessive, return false
        return false;
    }

    /** Check if the agreement is not marked plural */
    private boolean isUnquoted(SubjectAgreement current) {
        // Check if the singular index is available
        if (current.plural == false) return true;
        // Otherwise return false
        return false;
    }

    /** Test if the resource has qualifier */
    private boolean hasQualifier(Phrase clauseRoot, SubjectAgreement current2) {
        // Verify if there is a qualifier present
        if (current2.nposNode == null || current2.nposNode.nextSibling == null)
            return false;
        // The proper qualifier exists
        return true;
    }

    /** Check if the LOCNAT parse tree matches the locative noun */
    private boolean matchLocative(Phrase clause, ParseNode srcNode) {
        // If node is not defined, then return false
        if (srcNode == null) return false;
        // Check the agreement against the NN argument, if any
        SubjectAgreement current = agreementOf(clause);
        // The remaining checks run in order. The phrase's parent must have a previous word and
        // must be srcNode itself. That previous word must carry the start flag.
        if (current == null) return false;
        // If the previous word does not exists
        if (current.parent.startWord.prev == null)
            return false;
        // If the NN should match point to the same node
        if (current.parent != srcNode) return false;
        // The previous word must carry the start flag
        if (!srcNode.startWord.prev.isStart) return false;
        // Check the previous word for class 15
        if (srcNode.startWord.prev.isRuledOut(15)) {
            // Create syntatic-dependent resource
            Vector prx = new Vector<>();
            // Add group resource
            tokenizeInto("#ln+npx:@prev:LF.n_15:", prx);
            // Match the adjective by constructing a pattern
            if (linkAdjective(srcNode, clause, prx, 0)) return true;
        }
        // Walk the nodes after the rule slot
        if (current.ruleNode != null && current.ruleNode.nextSibling != null) {
            // Retrieve the rightmost part of the argument
            ParseNode kielto2 = current.ruleNode.nextSibling.nextSibling;
            // The walk descends through last children and tests the rightmost node under each
            // level. Any nationality hit succeeds.
            for (;kielto2 != null;kielto2=kielto2.lastChild)
                // Check that matching is not stopped
                if (lookUpPrefixAssociation(kielto2)) return true;
        }
        // Success is not the default
        return false;
    }

    /** Look-up prefix association to see if there exists associative nation name */
    private boolean lookUpPrefixAssociation(ParseNode kielto2) {
        // Retrieve the rightmost element
        kielto2 = kielto2.findRightmost();
        // Check if the parse tree is defined
        return isNationalityNode(kielto2);
    }

    /** Check if this is single token entry with nationality feature */
    public boolean isNationalityNode(ParseNode kielto2) {
        // If the node does not exists
        if (kielto2 == null) return false;
        // The word must carry the start flag
        if (kielto2.startWord.isStart == false) return false;
        // Check semantic class 1
        if (!matchesSemanticClass(kielto2, 1)) return false;
        // Check a few known nationality words
        if (kielto2.startWord.surface.equalsIgnoreCase("British") ||
            kielto2.startWord.surface.equalsIgnoreCase("Thai") ||
            kielto2.startWord.surface.equalsIgnoreCase("Australian") ||
            kielto2.startWord.surface.equalsIgnoreCase("Chinese"))
            return true;
        // Check the lexicon for a country type
        if (kielto2.startWord.isStart && kielto2.history != null &&
            lexicon.hasSemanticType(kielto2.history, "country"))
            return true;
        // Return no match
        return false;
    }
}
