package app.match;

import app.translate.FinnishPhraseRealizer;

import agreement.Clause;
import agreement.Phrase;
import agreement.SegmentBuilder;
import agreement.Span;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;

import java.util.Vector;

import zendavia.LfCode;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sense;
import zendavia.Word;

/**
 * Tests rule elements, held in a Vector and read by position, against the noun phrases and clauses
 * of a parse. Each test returns whether the element at or after a given position matches.
 */
public class RuleMatcher extends FinnishPhraseRealizer
    {
    public ParseState context;
    /**
     * When true, each successful match appends a pair result to results, which must then be
     * non-null.
     */
    public boolean collectResults;
    public Vector results;

    public Clause clause;

    public SemanticTypeMatcher lexicon;

    private Word head;

    private Word candidate = null;

    public boolean linkAdjective(Phrase phrase, ParseNode node, Vector vec, int idx)
        {
        SubjectAgreement m1 = nounPhraseFrom(phrase);
        if (!isUsableMatch(m1, node))
            {
            return false;
            }

        ParseNode e2 = null;

        // A qualifier is looked for only when the anchor is followed by "<ADJADJ>"; any other
        // sibling means no link.
        if (m1.anchor.nextSibling.syntax.nName.equals("<ADJADJ>"))
            {
            e2 = findLinkedQualifier(m1, node);
            }

        if (e2 == null)
            {
            return false;
            }

        if (matchNodeTerms(e2, vec, idx))
            {
            if (collectResults)
                {
                // The span records both the anchor and the linked noun, while the AP slot covers
                // only the anchor's words. matchAlternatives reads this span back.
                Span span = new Span(m1.anchor, e2);
                Phrase frag = SegmentBuilder.newSlot(clause, "AP",
                    m1.anchor.startWord, m1.anchor.endWord);
                frag.detail = span;
                results.addElement(pairResult(clause, frag));
                }
            // A match returns true whether or not results are being collected.
            return true;
            }
        return false;
        }

    private ParseNode findLinkedQualifier(SubjectAgreement m1, ParseNode node)
        {
        // The search starts two siblings past the anchor, beyond the "<ADJADJ>" node the caller
        // checked.
        ParseNode lq = m1.anchor.nextSibling.nextSibling.findFromSelfByName("<LQNR>");

        if (lq != null)
            {
            ParseNode r = lq.findRightmost();

            if (r != null)
                {
                ParseNode qn = r.findPrevByName("<QN>");

                if (qn != null)
                    {
                    ParseNode apos = r.findPrevByName("<APOS>");

                    // The "<APOS>" found before the rightmost node must be the anchor itself,
                    // which ties the qualifier to this phrase's anchor.
                    if (apos != null && apos == m1.anchor)
                        {
                        return qn.nextSibling.findNextByName("<*N>");
                        }
                    }
                }
            }
        return null;
        }

    /**
     * A noun phrase is usable when a node is given and the head has a preceding word. The head
     * must also be that very node, and the anchor must have a next sibling. The null check on m1
     * must stay before the field reads.
     */
    private boolean isUsableMatch(SubjectAgreement m1, ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (m1 == null)
            {
            return false;
            }

        if (m1.headNode.startWord.prev == null)
            {
            return false;
            }

        if (m1.headNode != node)
            {
            return false;
            }

        if (m1.anchor == null || m1.anchor.nextSibling == null)
            {
            return false;
            }

        return true;
        }

    private boolean matchWordEntry(Phrase phrase, ParseNode node, Vector vec, int idx)
        {
        String key1;
        int tokenLen = 0;
        ParseNode node1;

        // Only a node whose previous sibling is "<NVAR>" qualifies.
        if (!node.prevSibling.syntax.nName.equals("<NVAR>"))
            {
            return false;
            }

        if ((node1 = getComplementNode(phrase)) == null)
            {
            return false;
            }

        // A complement named "<*NULL>" is not compared.
        if (node1.syntax.nName.equals("<*NULL>"))
            {
            return false;
            }

        tokenLen = countTokenSpan(head, vec, idx + 1);

        key1 = elementAfter(vec, idx + 1);

        // The bump for "[" happens before the zero check, so a zero span followed by "[" still
        // tests one position. matchAdjectiveAt checks for zero first and rejects that case.
        if (key1.equals("["))
            {
            tokenLen++;
            }

        if (tokenLen == 0)
            {
            return false;
            }

        // Positions start after idx and include idx + tokenLen. With idx 4 and tokenLen 2,
        // elements 5 and 6 are tried.
        for (int k = idx + 1; k <= idx + tokenLen; k++)
            {
            key1 = elementAfter(vec, k);

            if (matchTokenAt(node1, vec, k))
                {
                return true;
                }
            }
        return false;
        }

    private boolean matchTokenAt(ParseNode node, Vector vec, int idx)
        {
        String key1 = elementAfter(vec, idx);

        // A missing element never matches.
        if (key1 == null)
            {
            return false;
            }

        if (matchesTokenPattern(node.startWord, key1))
            {
            return true;
            }
        return false;
        }

    private boolean matchNounPhrase(Phrase phrase, ParseNode node, Vector vec, int idx, String key0)
        {
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        // When the standard checks fail, a second shape is tried. The node must follow "<NNN>" and
        // the npos node must start at the node's word. The anchor must also end where the npos
        // node starts.
        if (!isUsableMatch(m1, node))
            {
            if (node == null || !node.prevSibling.syntax.nName.equals("<NNN>"))
                {
                return false;
                }

            if (m1 == null || m1.nposNode == null || m1.nposNode.nextSibling == null)
                {
                return false;
                }

            if (m1.nposNode.startWord != node.startWord)
                {
                return false;
                }

            if (m1.anchor == null || m1.anchor.nextSibling == null)
                {
                return false;
                }

            if (m1.anchor.endWord != m1.nposNode.startWord)
                {
                return false;
                }

            if (matchAdjectiveAt(m1, vec, idx))
                {
                return true;
                }
            return false;
            }

        if (matchAdjectiveAt(m1, vec, idx))
            {
            return true;
            }
        return false;
        }

    private boolean matchAdjectiveAt(SubjectAgreement m1, Vector vec, int idx)
        {
        int i, len;
        String key1;
        ParseNode entry;
        ParseNode node1;

        Navigator n1 = new Navigator();

        len = countTokenSpan(head, vec, idx + 1);

        if (len == 0)
            {
            return false;
            }

        key1 = elementAfter(vec, idx + 1);

        // The zero check has already passed here, so "[" only widens a non-empty span. With idx 4
        // and len 2 plus "[", positions 5 to 7 are tried.
        if (key1.equals("["))
            {
            len++;
            }

        node1 = m1.anchor.nextSibling;

        entry = node1;

        // walk every node reachable from the anchor's sibling until back at the start
        do
            {
            // Only nodes seen after the navigator has moved are tested. The loop ends only when
            // advance returns the entry node, so the walk must lead back to it.
            if (n1.moved &&
                (node1.syntax.nName.equals("<*ADJ>") ||
                node1.syntax.nName.equals("<*VEN>") ||
                node1.syntax.nName.equals("<*VING>")
            ))
                {
                for (int k = idx + 1; k <= idx + len; k++)
                    {
                    if (matchModifierAt(node1, vec, k))
                        {
                        return true;
                        }
                    }
                }
            }
        while ((node1 = n1.advance(node1)) != entry);

        return false;
        }

    private boolean matchModifierAt(ParseNode node, Vector vec, int idx)
        {
        String key1 = elementAfter(vec, idx);

        if (key1 == null)
            {
            return false;
            }

        if (matchesTokenPattern(node.startWord, key1))
            {
            return true;
            }

        // "@colour", in any case, is tried through the special pattern only after a plain pattern
        // match fails.
        if (key1.equalsIgnoreCase("@colour"))
            {
            if (matchesSpecialPattern(key1, node.startWord))
                {
                return true;
                }
            }
        return false;
        }

    /**
     * True when the preceding word has an enabled ADJ feature. Also true when that word is flagged
     * ordinal and ends in "st", "nd", "rd" or "th" after at least one other character, as in
     * "21st".
     */
    private boolean isOrdinal(Phrase phrase)
        {
        String text;
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        if (m1 == null)
            {
            return false;
            }

        if (m1.headNode.startWord.prev == null)
            {
            return false;
            }

        LinkedEntry list = Word.findFeature(m1.headNode.startWord.prev.features, "ADJ");

        if (list != null && list.enabled)
            {
            return true;
            }

        if (m1.headNode.startWord.prev.isOrdinal)
            {
            if (m1.headNode.startWord.prev.surface.length() > 2)
                {
                text = m1.headNode.startWord.prev.surface.
                    substring(m1.headNode.startWord.prev.surface.length() - 2);

                if (text.equalsIgnoreCase("st") ||
                    text.equalsIgnoreCase("nd") ||
                    text.equalsIgnoreCase("rd") ||
                    text.equalsIgnoreCase("th")
                    )
                    {
                    return true;
                    }
                }
            }
        return false;
        }

    private boolean isIndefiniteArticle(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return false;
            }
        else
            {
            if (nns.startWord.surface.equalsIgnoreCase("a") ||
                nns.startWord.surface.equalsIgnoreCase("an"))
                {
                return true;
                }
            }

        return false;
        }

    /**
     * Returns the rightmost node under tposNode. It is null when there is no noun phrase, no word
     * before the head, or tposNode lacks a next sibling.
     */
    private ParseNode getComplementNode(Phrase phrase)
        {
        ParseNode r;
        SubjectAgreement m1 = nounPhraseFrom(phrase);

        if (m1 == null)
            {
            return null;
            }

        if (m1.headNode.startWord.prev == null)
            {
            return null;
            }

        if (m1.tposNode == null || m1.tposNode.nextSibling == null)
            {
            return null;
            }
        else
            {
            if ((r = m1.tposNode.findRightmost()) == null)
                {
                return null;
                }

            return r;
            }
        }

    private boolean isDefiniteArticle(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return false;
            }
        else
            {
            if (nns.startWord.surface.equalsIgnoreCase("the"))
                {
                return true;
                }
            }

        return false;
        }

    /**
     * True whenever getComplementNode finds nothing, including when the phrase has no noun phrase.
     */
    private boolean hasNoComplement(Phrase phrase)
        {
        ParseNode nns = getComplementNode(phrase);

        if (nns == null)
            {
            return true;
            }

        return false;
        }

    private boolean isPossessiveHead(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }
        else
            {
            // The following word "of" is checked before the preceding word, so it counts even when
            // there is no preceding word.
            if (node.startWord.next.surface.equalsIgnoreCase("of"))
                {
                return true;
                }

            if (node.startWord.prev == null)
                {
                return false;
                }

            if (Word.findFeature(node.startWord.prev.features, "NS") != null)
                {
                return true;
                }
            }

        return false;
        }

    // 1 for a lexical match on the head, 0 for a pattern match, -100 for none
    private int tryMatchAtIndex(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        // The lexical match needs a noun phrase, and the three pattern rules below are tried only
        // without one. Their order decides which rule wins.
        if (m1 != null)
            {
            if (matchLexicalItem(node, m1, vec, idx, phrase, key0))
                {
                return 1;
                }
            }

        if (m1 == null)
            {
            if (matchObjectPattern(node, clause, phrase, vec, idx, "npx"))
                {
                return 0;
                }
            }

        if (m1 == null && node != null)
            {
            if (matchPatternWithHistory(node, clause, phrase, vec, idx, "#apx+be+n", node.history))
                {
                return 0;
                }
            }

        if (m1 == null)
            {
            if (matchAdjunct(node, clause, phrase, vec, idx, true))
                {
                return 0;
                }
            }

        // "npx_one" applies only when the head word "one" is not the core word and the anchor ends
        // right at it.
        if (m1 != null)
            {
            if (m1.headNode.startWord != null && m1.headNode.startWord.prev != null)
                {
                if (m1.headNode.startWord != m1.coreWord)
                    {
                    if (m1.anchor != null && m1.anchor.nextSibling != null)
                        {
                        if (m1.anchor.endWord == m1.headNode.startWord)
                            {
                            if (m1.headNode.startWord.surface.equalsIgnoreCase("one"))
                                {
                                if (matchObjectPattern(node, clause, phrase, vec, idx, "npx_one"))
                                    {
                                    return 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        return -100;
        }

    private boolean matchLexicalItem(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        int stringLen;

        if (m1.headNode == null)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        ParseNode nns1 = null;

        // For an adjective other than "all_of", the node compared is the last one after the
        // preceding "<LNSR>", when there is one. Otherwise the noun phrase head is used.
        if (node.syntax.nName.equals("<*ADJ>") && !node.startWord.surface.equalsIgnoreCase("all_of"))
            {
            ParseNode e1 = node.findPrevByName("<LNSR>");

            if (e1 != null)
                {
                nns1 = e1.nextSibling.findLast();
                }
            }

        stringLen = countTokenSpan(head, vec, idx);

        if (stringLen == 0)
            {
            return false;
            }

        // The range includes both ends, so stringLen + 1 positions are tried, starting at idx
        // itself. With idx 3 and stringLen 2, positions 3, 4 and 5 are tried.
        for (int k = idx; k <= idx + stringLen; k++)
            {
            if (matchTokenWithHead(node, m1, vec, k, phrase, key0, nns1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean matchTokenWithHead(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0, ParseNode nns1)
        {
        ParseNode node1;

        // The head node itself is never accepted as the node being matched.
        if (node == m1.headNode)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        String key1 = elementAfter(vec, idx);

        if (key1 == null || key1.equals(""))
            {
            return false;
            }

        if (nns1 != null)
            {
            node1 = nns1;
            }
        else
            {
            node1 = m1.headNode;
            }

        if (node1 != null)
            {
            if (matchLexiconEntry(node, node1, vec, idx, phrase, key0, key1, m1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean matchLexiconEntry(ParseNode node, ParseNode node1, Vector vec, int idx, Phrase phrase, String key0, String key1, SubjectAgreement m1)
        {
        // Keys are dispatched by prefix: "lf." to a semantic class code, "t_" to a token rule, and
        // anything else to word patterns and "@" markers. Both prefixes need more than three
        // characters, so a key of exactly "lf.", or a three-character key starting with "t_", goes
        // to pattern matching.
        if (key1.length() > 3 && key1.substring(0, 3).equalsIgnoreCase("lf."))
            {
            int code = LfCode.codeFor(key1);

            // A code of 0 means the key names no known class, and the key fails.
            if (code == 0)
                {
                return false;
                }

            if (matchesSemanticClass(node1, code))
                {
                return true;
                }
            }
        else
            {
            if (key1.length() > 3 && key1.substring(0, 2).equalsIgnoreCase("t_"))
                {
                // On a miss the token is released before returning false.
                Token token = new Token(lexicon);

                if (token.matchClause(phrase, clause, 0, key1, null) != null)
                    {
                    return true;
                    }

                token.release();
                return false;
                }
            else
                {
                if (matchesTokenPattern(node1.startWord, key1))
                    {
                    return true;
                    }

                // This is reached when the key did not match node1; a key without "@" may instead
                // match the word right after node. Keys starting with "@", and keys that match
                // neither way, go on to the "@pl" and "!pl" checks.
                if (!key1.startsWith("@") &&
                    matchesTokenPattern(node.startWord.next, key1))
                    {
                    // The key "!lnx2" forbids the next-word match.
                    if (key0.equals("!lnx2"))
                        {
                        return false;
                        }

                    // Without a "#lnx2-core" element in the rule, the next-word match is enough.
                    // With it, the next word must also be the head's start word.
                    if (vec.indexOf("#lnx2-core") == -1)
                        {
                        return true;
                        }

                    if (m1 != null)
                        {
                        if (m1.headNode != null && node.startWord.next == m1.headNode.startWord)
                            {
                            return true;
                            }
                        }
                    }
                else
                    {
                    if (key1.equalsIgnoreCase("@pl"))
                        {
                        if (node1.info != null && node1.info.isDetached)
                            {
                            return true;
                            }
                        }
                    else
                        {
                        if (key1.equalsIgnoreCase("!pl"))
                            {
                            if (node1.info != null && !node1.info.isDetached)
                                {
                                return true;
                                }
                            }
                        }
                    }
                }
            }

        // These two keys are tested after the prefix dispatch, so they apply whenever no earlier
        // branch returned, including after failed "@pl" and "!pl" tests.
        if (key1.equals("@nulln"))
            {
            if (m1.headNode != null && m1.headNode.syntax.nulln)
                {
                return true;
                }
            }

        if (key1.equals("@next-core"))
            {
            if (node != null)
                {
                if (m1.headNode != null && !m1.headNode.syntax.nulln)
                    {
                    if (node.startWord.next == m1.headNode.startWord)
                        {
                        return true;
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchTokenRange(ParseNode node, SubjectAgreement m1, Vector vec, int idx, Phrase phrase, String key0)
        {
        int stringLen;
        ParseNode node1;

        String key1 = elementAfter(vec, idx);

        if (key1 == null || key1.equals(""))
            {
            return false;
            }

        // The entry is compared against the given node itself, not against the noun phrase head as
        // in matchTokenWithHead.
        node1 = node;

        stringLen = countTokenSpan(head, vec, idx);

        if (stringLen == 0)
            {
            return false;
            }

        for (int k = idx; k <= idx + stringLen; k++)
            {
            key1 = elementAfter(vec, k);

            // An empty or missing element anywhere in the range ends the whole search instead of
            // skipping that position.
            if (key1 == null || key1.equals(""))
                {
                return false;
                }

            if (matchLexiconEntry(node, node1, vec, k, phrase, key0, key1, m1))
                {
                return true;
                }
            }

        return false;
        }

    private boolean isNullNoun(SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        if (m1.headNode.syntax.nName.equals("<*NULLN>"))
            {
            return true;
            }

        return false;
        }

    private boolean isAnimate(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 18))
            {
            return true;
            }

        if (matchesSemanticClass(m1.headNode, 14))
            {
            return true;
            }

        return false;
        }

    boolean isHuman(SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 18))
            {
            return true;
            }

        if (m1.headNode.startWord.surface.equalsIgnoreCase("person"))
            {
            return true;
            }

        return false;
        }

    private boolean isNonCountable(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        // These three words are never reported here, even when they are in class 19. The exemption
        // must come before the class test.
        if (m1.headNode.startWord.surface.equalsIgnoreCase("flood") ||
            m1.headNode.startWord.surface.equalsIgnoreCase("energy") ||
            m1.headNode.startWord.surface.equalsIgnoreCase("heat"))
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 19))
            {
            return true;
            }

        return false;
        }

    private boolean isNotVariable(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (node != null)
            {
            if (node.prevSibling.syntax.nName.equals("<NVAR>"))
                {
                return false;
                }
            }

        return true;
        }

    private boolean isLocation(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 28))
            {
            return true;
            }

        return false;
        }

    private boolean isPersonal(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        // "threat" is excluded here and accepted by isEventLike, as are "boy" and "girl" in class
        // 18.
        if (isThreat(m1))
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 7))
            {
            return true;
            }

        if (matchesSemanticClass(m1.headNode, 18))
            {
            if (!m1.headNode.startWord.surface.equalsIgnoreCase("boy") &&
                !m1.headNode.startWord.surface.equalsIgnoreCase("girl")
                )
                {
                return true;
                }
            }

        return false;
        }

    private boolean isEventLike(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        // Class 26 counts only when the lexicon also puts the head in "symptom".
        if (matchesSemanticClass(m1.headNode, 26))
            {
            if (matchLexiconClass(m1.headNode.startWord, m1.headNode.history, "symptom"))
                {
                return true;
                }
            }

        if (matchesSemanticClass(m1.headNode, 19))
            {
            return true;
            }

        if (matchesSemanticClass(m1.headNode, 11))
            {
            return true;
            }

        if (m1.headNode.startWord.surface.equalsIgnoreCase("boy") ||
            m1.headNode.startWord.surface.equalsIgnoreCase("girl")
            )
            {
            return true;
            }

        if (isThreat(m1))
            {
            return true;
            }

        return false;
        }

    private boolean isThreat(SubjectAgreement m1)
        {
        if (m1.headNode.startWord.surface.equalsIgnoreCase("threat"))
            {
            return true;
            }

        return false;
        }

    private boolean isModifiableHead(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (m1 == null)
            {
            return false;
            }

        if (m1.headNode == null)
            {
            return false;
            }

        if (matchesSemanticClass(m1.headNode, 5))
            {
            return true;
            }

        if (matchesSemanticClass(m1.headNode, 26))
            {
            return true;
            }

        // The npos node is tested only when it has a next sibling.
        if (m1.nposNode != null)
            {
            if (m1.nposNode.nextSibling != null)
                {
                if (matchesSemanticClass(m1.nposNode, 20))
                    {
                    return true;
                    }
                }
            }

        if (matchesSemanticClass(m1.headNode, 20))
            {
            return true;
            }

        if (isDegreeWord(node))
            {
            return true;
            }

        return false;
        }

    private boolean isDegreeWord(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (node.startWord.prev == null)
            {
            return false;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("most"))
            {
            return true;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("more"))
            {
            return true;
            }

        if (node.startWord.prev.surface.equalsIgnoreCase("very") ||
            node.startWord.prev.surface.equalsIgnoreCase("fairly")
            )
            {
            return true;
            }

        return false;
        }

    private boolean isRelationNoun(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.headNode == null)
            {
            return false;
            }

        if (m1.headNode.startWord.findAttribute("affair") != null ||
            m1.headNode.startWord.findAttribute("relation") != null ||
            m1.headNode.startWord.findAttribute("trade") != null
            )
            {
            return true;
            }

        return false;
        }

    private boolean isPossessiveMatch(Phrase phrase, SubjectAgreement m1, ParseNode node)
        {
        if (m1.tposNode == null && m1.qposNode == null)
            {
            return false;
            }

        if (!
            (hasNsAncestor(m1.tposNode) ||
                hasTAncestor(m1.tposNode)
                )
            )
            {
            return false;
            }

        if (m1.headNode == null)
            {
            return false;
            }

        if (node == null)
            {
            return false;
            }

        if (m1.headNode.startWord != node.startWord)
            {
            return false;
            }

        // The head must start at the node's own word, and the word before it must be one of these
        // possessive determiners.
        if (node.startWord.prev.surface.equalsIgnoreCase("its") ||
            node.startWord.prev.surface.equalsIgnoreCase("my") ||
            node.startWord.prev.surface.equalsIgnoreCase("your") ||
            node.startWord.prev.surface.equalsIgnoreCase("his") ||
            node.startWord.prev.surface.equalsIgnoreCase("her") ||
            node.startWord.prev.surface.equalsIgnoreCase("our") ||
            node.startWord.prev.surface.equalsIgnoreCase("their")
            )
            {
            return true;
            }

        return false;
        }

    private boolean hasMatchingNumber(Phrase phrase, SubjectAgreement m1, boolean checkType, ParseNode node)
        {
        if (m1.tposNode == null)
            {
            return false;
            }

        if (m1.tposNode.nextSibling != null)
            {
            if (hasPossessiveTag(m1.tposNode, checkType, false))
                {
                return true;
                }
            }

        return false;
        }

    private boolean hasNumericComplement(Phrase phrase, SubjectAgreement m1)
        {
        if (m1.tposNode == null)
            {
            return false;
            }

        if (m1.headNode == null)
            {
            return false;
            }

        if (m1.tposNode.nextSibling != null)
            {
            if (hasPossessiveTag(m1.tposNode, false, true))
                {
                return true;
                }
            }

        return false;
        }

    private boolean hasBareComplement(Phrase phrase, SubjectAgreement m1)
        {
        // Any count node with a next sibling counts, without looking at its words.
        if (m1.countNode != null && m1.countNode.nextSibling != null)
            {
            return true;
            }

        return false;
        }

    private boolean hasCountedQuantity(Phrase phrase, SubjectAgreement m1)
        {
        if (checkCountPhrase(phrase, m1, true))
            {
            return true;
            }

        return false;
        }

    boolean hasUncountedPhrase(Phrase phrase, SubjectAgreement m1)
        {
        if (checkCountPhrase(phrase, m1, false))
            {
            return true;
            }

        return false;
        }

    private boolean checkCountPhrase(Phrase phrase, SubjectAgreement m1, boolean distribution)
        {
        if (m1.countNode != null)
            {
            if (m1.countNode.nextSibling != null)
                {
                ParseNode r = m1.countNode.findRightmost();

                if (r == null)
                    {
                    return false;
                    }

                // A head whose info is present and not detached rules out a count phrase, whatever
                // the count word.
                if (m1 != null && m1.headNode != null)
                    {
                    if (m1.headNode.info != null && !m1.headNode.info.isDetached)
                        {
                        return false;
                        }
                    }

                // A weight above 2 is enough on its own. "three" and "four" are accepted by name
                // only when that weight test fails.
                if (r.startWord.weight > 2)
                    {
                    return true;
                    }
                else
                    {
                    if (r.startWord.surface.equalsIgnoreCase("three") ||
                        r.startWord.surface.equalsIgnoreCase("four"))
                        {
                        return true;
                        }

                    if (m1 != null && m1.headNode != null)
                        {
                        if (m1.headNode.info != null && m1.headNode.info.isDetached)
                            {
                            // With a detached head, the uncounted form accepts any count word. The
                            // distribution form also needs an acronym or a preceding "<Q-WORD>"
                            // sibling.
                            if (!distribution)
                                {
                                return true;
                                }

                            if (distribution)
                                {
                                if (r != null && r.info != null && r.info.isAcronym)
                                    {
                                    return true;
                                    }

                                if (r != null)
                                    {
                                    if (r.prevSibling.syntax.nName.equals("<Q-WORD>"))
                                        {
                                        return true;
                                        }
                                    }
                                }

                            }
                        }

                    // Without a detached head, a count word of weight 2 or less other than "three"
                    // or "four" never matches.
                    return false;
                    }
                }
            }
        return false;
        }

    private boolean hasHighDegree(ParseNode node)
        {
        if (node == null)
            {
            return false;
            }

        if (node.startWord.prev == null)
            {
            return false;
            }

        if (node.startWord.prev.weight > 2)
            {
            return true;
            }

        return false;
        }

    private boolean matchHeadAt(SubjectAgreement m1, int idx, Vector vec)
        {
        if (m1.anchor != null && m1.anchor.nextSibling != null)
            {
            ParseNode rightMost = m1.anchor.findRightmost();

            if (rightMost == null)
                {
                return false;
                }

            String key1 = elementAfter(vec, idx);

            // The lexicon compares the element against the history of the anchor's rightmost node.
            if (lexicon.matchesWord(rightMost.history, key1))
                {
                return true;
                }
            }
        else
            {
            return false;
            }

        return false;
        }

    private boolean isInOrOnPrepositional(Clause segment, Phrase phrase)
        {
        ParseNode r;

        // Only passive segments qualify. isInPhrase makes the same "<PN>" test without this
        // condition and accepts only "in".
        if (!segment.isPassive)
            {
            return false;
            }

        if (segment.firstNode != null)
            {
            if (segment.firstNode.syntax.nName.equals("<PN>"))
                {
                if ((r = segment.firstNode.findRightmost()) == null)
                    {
                    return false;
                    }

                if (r.startWord.surface.equalsIgnoreCase("in") ||
                    r.startWord.surface.equalsIgnoreCase("on")
                    )
                    {
                    SubjectAgreement noun = firstNounPhrase(phrase);

                    if (noun == null)
                        {
                        return false;
                        }

                    if (noun.headNode == null)
                        {
                        return false;
                        }

                    if (noun.anchor != null && noun.anchor.nextSibling != null)
                        {
                        return true;
                        }
                    }
                }
            }
        return false;
        }

    private boolean isInPhrase(Clause segment, Phrase phrase)
        {
        ParseNode r;

        if (segment.firstNode == null)
            {
            return false;
            }

        if (!segment.firstNode.syntax.nName.equals("<PN>"))
            {
            return false;
            }

        if ((r = segment.firstNode.findRightmost()) == null)
            {
            return false;
            }

        if (!r.startWord.surface.equalsIgnoreCase("in"))
            {
            return false;
            }

        return true;
        }

    private boolean isObjectPhrase(Clause segment)
        {
        if (segment != null && segment.firstNode != null)
            {
            // Two shapes count as objects: an "<NPN>" start in "obj-typeString" and a "<PN>" start
            // in "PASSOBJ".
            if (segment.clauseType.equals("obj-typeString"))
                {
                if (segment.firstNode.syntax.nName.equals("<NPN>"))
                    {
                    return true;
                    }
                }

            if (segment.clauseType.equals("PASSOBJ"))
                {
                if (segment.firstNode.syntax.nName.equals("<PN>"))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchesPrepObject(Clause segment, ParseNode node)
        {
        if (segment != null && segment.firstNode != null)
            {
            if (segment.firstNode.syntax.nName.equals("<NPN>"))
                {
                if (node != null)
                    {
                    ParseNode e1 = node.findPrevByName("<PN>");

                    if (e1 != null)
                        {
                        // The "<PN>" before the node must directly follow the segment's first
                        // node.
                        if (e1.prevSibling == segment.firstNode)
                            {
                            return true;
                            }
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchClauseObject(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node, Sense sense)
        {
        if (segment == null)
            {
            return false;
            }

        // "nstgo" segments are never matched, and the node must have an "<NVAR>" before it.
        if (segment.clauseType.equals("nstgo"))
            {
            return false;
            }

        if (node != null)
            {
            if (node.findPrevByName("<NVAR>") != null)
                {
                if (matchClausePhrase(segment, phrase, idx, vec, node))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchClausePhrase(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node)
        {
        if (matchPrepositionalObject(segment, phrase, idx, vec, node))
            {
            return true;
            }
        else
            {
            // When the segment has no direct prepositional object, the next phrase is tried if it
            // is a "SEG" whose clause is "PWHS-PN".
            Phrase sub = Phrase.nextPhrase(segment, phrase);

            if (sub != null &&
                sub.category.equals("SEG") &&
                sub.clause != null)
                {
                if (sub.clause.clauseType.equals("PWHS-PN") &&
                    sub.clause.firstNode != null)
                    {
                    ParseNode r = sub.clause.firstNode.findRightmost();

                    if (r != null)
                        {
                        int stringLen = countTokenSpan(head, vec, idx);

                        if (stringLen == 0)
                            {
                            return false;
                            }

                        for (int k = idx; k <= idx + stringLen; k++)
                            {
                            if (matchWordAt(r.startWord, k, vec))
                                {
                                return true;
                                }
                            }
                        }
                    }
                }
            }

        return false;
        }

    private boolean matchPrepositionalObject(Clause segment, Phrase phrase, int idx, Vector vec, ParseNode node)
        {
        ParseNode r;

        if (segment == null)
            {
            return false;
            }

        if (segment.firstNode == null)
            {
            return false;
            }

        if (segment.clauseType.equals("nstgo"))
            {
            return false;
            }

        // The accepted first nodes are "<PN>", "<PNN>", and "<NPN>" only in an "obj-typeString"
        // clause.
        if (segment.firstNode.syntax.nName.equals("<PN>") ||
            segment.firstNode.syntax.nName.equals("<PNN>") ||
                (segment.clauseType.equals("obj-typeString") && segment.firstNode.syntax.nName.equals("<NPN>"))
            )
            {
            if ((r = segment.firstNode.findRightmost()) == null)
                {
                return false;
                }

            if (segment.firstNode.syntax.nName.equals("<NPN>"))
                {
                // For "<NPN>", the word compared is taken from the last node after the first
                // node's sibling. That word must be the first child of the "<NSTGO>" before the
                // given node. The earlier rightmost lookup serves only as a null check.
                r = segment.firstNode.nextSibling.findLast().findRightmost();

                if (r == null)
                    {
                    return false;
                    }

                if (node == null)
                    {
                    return false;
                    }

                ParseNode e1 = node.findPrevByName("<NSTGO>");

                if (e1 == null)
                    {
                    return false;
                    }

                if (e1.firstChild == null)
                    {
                    return false;
                    }

                if (e1.firstChild != r)
                    {
                    return false;
                    }
                }

            int stringLen = countTokenSpan(head, vec, idx);

            if (stringLen == 0)
                {
                return false;
                }

            for (int k = idx; k <= idx + stringLen; k++)
                {
                if (matchWordAt(r.startWord, k, vec))
                    {
                    return true;
                    }
                }
            }

        return false;
        }

    private boolean matchWordAt(Word word, int idx, Vector vec)
        {
        String key1 = elementAfter(vec, idx);

        // A missing element never matches.
        if (key1 == null)
            {
            return false;
            }

        if (word.surface.equalsIgnoreCase(key1))
            {
            return true;
            }

        // "*" matches any word. The surface comparison before it ignores case.
        if (key1.equals("*"))
            {
            return true;
            }

        return false;
        }

    private boolean matchAlternatives(Phrase phrase, Vector vec, int idx)
        {
        Phrase frag = apChild(phrase, 0);

        if (frag == null)
            {
            return false;
            }

        // Walks from the first AP child up through AP parents and stops at the first one whose
        // span matches.
        for (; frag != null && frag.category.equals("AP"); frag = frag.parent)
            {
            // Each AP slot's detail is cast to Span. Every AP slot reached through parent links
            // must therefore carry a Span, as linkAdjective sets when it builds one.
            if (matchQnPos((Span) frag.detail, vec, idx))
                {
                if (collectResults)
                    {
                    results.addElement(pairResult(clause, frag));
                    }

                return true;
                }
            }
        return false;
        }
}
