/*
 * Scores competing parse trees, each held in a ParseState, by walking them and applying many
 * word-level and structure-level preference rules. setItems raises or lowers state.limit through
 * phrase-limit and modifier rules, and tryApply lowers state.position through particle and verb
 * rules; both walk with a Navigator from a starting node until a node without a treeParent
 * appears. revert zeroes parser.carryScore and then has scoreNode subtract penalties from it,
 * dispatching on the node's syntax name and flags to helper rule sets. applyTo compares an
 * attached node with the okpc records of the nearest earlier multi-word sibling and lowers
 * carryScore when another node of the same syntax covers the same words. The fields matchNode,
 * currentNode, anchorNode and cursor carry values from applyTo through checkAttachment,
 * checkAllOkpc, checkOkpcConflict and matchesChain within one call, and finish clears parser, so
 * every scoring call must come before it.
 */
package zendavia.rules;

import java.util.Vector;

import zendavia.Config;
import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.Line;
import zendavia.Link;
import zendavia.Navigator;
import zendavia.OkPc;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.Phrase;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.Word;
import zendavia.callback.ChainHandler;
import zendavia.dump.DescrEntry;

/**
 * Adjusts the limits and the preference scores of candidate parse trees.
 */
public class PreferenceScorer extends ParseTreeNavigator implements ChainHandler
{
    /**
     * Set by applyTo before each checkAttachment call. checkAllOkpc passes it on to
     * checkOkpcConflict as the node whose span is searched for.
     */
    private ParseNode matchNode;

    /**
     * Start point of the sibling search in checkAttachment. It begins as the matched node or that
     * node's treeParent, and is then stepped left to the nearest previous sibling that covers more
     * than one word. matchesChain later uses it as the first of its two walks, advancing in step
     * with the walk that begins at cursor.
     */
    private ParseNode currentNode;

    /**
     * Set by checkOkpcConflict to the walked node whose syntax and word span equal those of
     * matchNode. matchesChain reports a match only if the walk from cursor reaches this exact node
     * before the two walks meet nodes of different syntax.
     */
    private ParseNode anchorNode;

    /**
     * Start of the second walk in matchesChain. checkOkpcConflict sets it to okpc.sourceNode for
     * each okpc it examines, so its value is only meaningful while that call runs.
     */
    private ParseNode cursor;

    /**
     * Trace entries are created up front only when Config.traceOn is set. Otherwise the list is
     * created on the first recordTrace call.
     */
    private Vector trace;

    /**
     * Supplies carryScore, currentSentence and conjChecker to the rules. All penalties from
     * scoreNode and applyTo are subtracted from this one Parser's carryScore, so the caller reads
     * the result there rather than from a return value.
     */
    private Parser parser;

    /**
     * Config.traceOn is read here only to decide whether the trace list exists from the start;
     * recordTrace creates it later if needed, so tracing still works when it was off at
     * construction time.
     */
    public PreferenceScorer( Parser parser )
    {
        this.parser = parser;
        if( Config.traceOn )
        {
            this.trace = new Vector<>();
        }
    }

    /**
     * After finish the scorer must not score again, because every rule dereferences parser.
     * Collected trace entries are kept.
     */
    public void finish()
    {
        this.parser = null;
        // Clearing the node fields drops every tree reference kept from the last attachment check,
        // so nothing from a finished parse is held by this scorer.
        this.matchNode = null;
        this.currentNode = null;
        this.anchorNode = null;
        this.cursor = null;
    }

    /**
     * Adjusts state.limit for each ParseState in states. Each tree is walked from its root with a
     * fresh Navigator, so no walker state carries over between trees. Changes from both rule sets
     * add up on the same state; for example an <NSTGT> node adds one, and an ordinal start word of
     * level 2 under a verbNode adds three more.
     */
    public void setItems( Vector states )
    {
        for( int index = 0; index < states.size(); index++ )
        {
            // elementAt and the cast require states to hold only ParseState objects. An empty
            // vector runs no iteration and changes no state.
            ParseState state = (ParseState) states.elementAt(index);
            ParseNode node = state.root;
            Navigator walker = new Navigator();
            do
            {
                // Rules run only on steps where the Navigator reports that it moved; on the other
                // steps the loop just advances.
                if( walker.moved )
                {
                    // applyPhraseLimitRules reads node.treeParent on every branch, so it runs
                    // only for nodes that have one.
                    if( node.treeParent != null )
                    {
                        applyPhraseLimitRules(state , node);
                    }
                    // Nodes whose fNode is false also get modifier rules. Their <*N> and <*D>
                    // branches read treeParent without a null check.
                    if( node.syntax.fNode == false )
                    {
                        applyModifierRules(state , node);
                    }
                }
                // The walk stops as soon as next yields a node with no treeParent.
                node = walker.advance(node);
            }
            while( node.treeParent != null );
        }
    }

    /**
     * Applies the limit rules for one node, which must have a treeParent, as setItems ensures. The
     * tests run one after another on the syntax name. The <DSTG> and <OBJECTBE> branches return
     * before any later test, and the pnx branch is last. A node named <LQ> can still reach the pnx
     * test, because the <LQ> branch does not return.
     */
    private void applyPhraseLimitRules( ParseState state , ParseNode node )
    {
        // For <DSTG> the only rule is the vmotion check on treeParent when its syntax is object,
        // and that check lowers position, not limit.
        if( node.syntax.nName.equals("<DSTG>") )
        {
            // The vmotion check runs on the parent, not on this <DSTG>, and it changes
            // state.position rather than state.limit.
            if( node.treeParent.syntax.object )
            {
                applyVmotionRule(state , node.treeParent);
            }
            return;
        }
        // The word test ignores case, so "Around" at the start of a sentence also raises limit by
        // one.
        if( node.syntax.nName.equals("<LQ>") && node.startWord.surface.equalsIgnoreCase("around") )
        {
            state.limit++;
            if( Config.traceOn )
            {
                recordTrace(state , node , "lq" , "+1");
            }
        }
        if( node.syntax.nName.equals("<NSTGT>") )
        {
            // Every <NSTGT> node raises limit by one, with no further condition on its words.
            state.limit++;
            if( Config.traceOn )
            {
                recordTrace(state , node , "nstgt" , "+1");
            }
        }
        if( node.syntax.nName.equals("<OBJECTBE>") )
        {
            // Both neighbours are required: firstChild must be vingo and treeParent must be
            // object. Otherwise the node leaves limit unchanged.
            if( node.firstChild.syntax.vingo && node.treeParent.syntax.object )
            {
                // An <LVENR> under treeParent decides alone. The "been" check runs and the method
                // returns whether or not it matched.
                ParseNode lvenrNode = node.treeParent.findPrevByName("<LVENR>");
                if( lvenrNode != null )
                {
                    // Unlike the other word tests here, "been" is compared with equals, so its
                    // case must match exactly. The word comes from the rightmost node under the
                    // <LVENR>.
                    if( lvenrNode.findRightmost().startWord.surface.equals("been") )
                    {
                        state.limit++;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "been+vingo" , "+1");
                        }
                    }
                    return;
                }
                // Reached only without an <LVENR>. node.firstChild.firstChild must exist.
                ParseNode lvingrNode = node.firstChild.firstChild.findFromSelfByName("<LVINGR>");
                if( lvingrNode != null )
                {
                    // "more" lowers limit and any other first word raises it, so a limit of 3
                    // becomes 2 after "more" and 4 otherwise. Either way the method returns here.
                    if( lvingrNode.startWord.surface.equals("more") )
                    {
                        state.limit--;
                    } else
                    {
                        state.limit++;
                    }
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "be+ving" , "+1");
                    }
                    return;
                }
            }
            return;
        }
        // For a pnx node the parent decides. Under a sax parent, a time object raises limit by
        // one. Under an <RNP> parent, only a phrase that starts with "for" and has a time object
        // lowers it by one. Other parents leave limit unchanged, and both time tests use
        // hasTimeObject.
        if( node.syntax.pnx )
        {
            if( node.treeParent.syntax.sax )
            {
                if( hasTimeObject(node) )
                {
                    state.limit++;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sa.pn.nTimex" , "+1");
                    }
                }
            } else if( node.treeParent.syntax.nName.equals("<RNP>")
                    && node.startWord.surface.equalsIgnoreCase("for") && hasTimeObject(node) )
            {
                state.limit--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "rnp+nTime1" , "-1");
                }
            }
            return;
        }
    }

    /**
     * Adjusts state.limit from modifier words. The first test adds level plus one for an ordinal
     * start word under a verbNode; for example level 2 adds 3. The name branches after it exclude
     * one another, and each can add more, so one node may change limit twice.
     */
    private void applyModifierRules( ParseState state , ParseNode node )
    {
        if( (node.syntax.verbNode != false) && (node.startWord.isOrdinal != false) )
        {
            // limit grows by the word's level and one more, so even a level of 0 raises it by one
            // here.
            state.limit = state.limit + node.startWord.level + 1;
        }
        // <*N> adds the start word's level, not a fixed amount, and only when the parent is an
        // nvar or an <NNN> node. A level of 0 leaves limit unchanged in this branch.
        if( node.syntax.nName.equals("<*N>") )
        {
            if( ((node.treeParent.syntax.nvar != false) || (node.treeParent.syntax.nName.equals("<NNN>") != false))
                    && (node.startWord.isOrdinal != false) )
            {
                state.limit += node.startWord.level;
            }
        } else if( node.syntax.nName.equals("<*NS>") )
        {
            if( node.startWord.isOrdinal != false )
            {
                // An ordinal first word on an <*NS> adds exactly one, whatever its level.
                state.limit++;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "ns-compounds" , "+1");
                }
            }
        } else if( node.syntax.nName.equals("<*D>") )
        {
            // "too" counts only when the following sibling is another <*D>. nextSibling is tested
            // first because the last child has none.
            if( (node.nextSibling != null) && (node.nextSibling.syntax.nName.equals("<*D>") != false)
                    && (node.startWord.surface.equalsIgnoreCase("too") != false) )
            {
                state.limit++;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "dd-too" , "+1");
                }
            }
            // The ordinal rule adds level when treeParent is <DSTG>, independent of the "too"
            // rule above.
            if( (node.startWord.isOrdinal != false) && (node.treeParent.syntax.nName.equals("<DSTG>") != false) )
            {
                // Adds the level, as in the <*N> branch, but here the parent must be <DSTG>.
                state.limit += node.startWord.level;
            }
        } else if( node.syntax.nName.equals("<*ADJ>") )
        {
            if( node.startWord.isOrdinal != false )
            {
                state.limit++;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "adj-compounds" , "+1");
                }
            }
        }
        return;
    }

    /**
     * Lowers state.position over the walk that starts at node. Each visited node gets exactly one
     * of the two rule sets: non-fNode nodes get the particle rules and fNode nodes get the verb
     * rules. The method always returns true, so callers see the effect only through
     * state.position.
     */
    public boolean tryApply( ParseState state , ParseNode node )
    {
        Navigator walker = new Navigator();
        do
        {
            if( walker.moved )
            {
                if( node.syntax.fNode == false )
                {
                    applyParticleRules(state , node);
                } else
                {
                    applyVerbRules(state , node);
                }
            }
            // Same stop rule as setItems: the walk ends at the first node without a
            // treeParent.
            node = walker.advance(node);
        }
        while( node.treeParent != null );
        return true;
    }

    private void applyParticleRules( ParseState state , ParseNode node )
    {
        if( node.syntax.nName.equals("<*TV>") )
        {
            // The end word is tested for the sentinel before its surface is compared with "by",
            // ignoring case.
            if( (node.endWord.isSentinel == false) && (node.endWord.surface.equalsIgnoreCase("by") != false) )
            {
                state.position--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "tv+by" , "-1");
                }
            }
        } else if( node.syntax.nName.equals("<*P>") )
        {
            // "down" at the start of a <*P> lowers position by one, whatever follows.
            if( node.startWord.surface.equalsIgnoreCase("down") != false )
            {
                state.position--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "p-down" , "-1");
                }
            }
        }
        return;
    }

    /**
     * Lowers state.position for fNode nodes. The verbFN part looks at the first word of the
     * rightmost node for capitalisation and for a few listed words. After it, the assertion part
     * and the object part exclude each other, because the assertion part returns.
     */
    private void applyVerbRules( ParseState state , ParseNode node )
    {
        // Only verbFN nodes with a firstChild get the verb rules. The assertion and object rules
        // below run regardless.
        if( (node.syntax.verbFN != false) && (node.firstChild != null) )
        {
            ParseNode verbNode = node.findRightmost();
            // Takes the first character of the verb's surface, so that surface must be non-empty.
            // The test passes for any character that is not lowercase, such as an uppercase letter
            // or a digit.
            if( (verbNode.startWord.prev != null) && (verbNode.startWord.isSentinel == false)
                    && (Character.isLowerCase(verbNode.startWord.surface.substring(0 , 1).toCharArray()[0]) == false) )
            {
                // validCase is settled by the order of the assignments below. Each later test can
                // override an earlier one, so the be-before-participle test and the
                // uppercase-input test decide last. For example, a participle after a word with a
                // noun feature sets it true, but if that word is also flagged as a form of be it
                // ends false.
                boolean validCase = false;
                if( verbNode.startWord.next.isStart == false )
                {
                    validCase = true;
                }
                if( verbNode.startWord.prev != null )
                {
                    if( (verbNode.startWord.getParticipleFeature() != null)
                            && (verbNode.startWord.prev.getNounFeature() != null) )
                    {
                        validCase = true;
                    }
                    if( verbNode.startWord.prev.isStart == false )
                    {
                        validCase = true;
                    }
                    if( (verbNode.startWord.getParticipleFeature() != null)
                            && (verbNode.startWord.prev.flags != null)
                            && (verbNode.startWord.prev.flags.isBe != false) )
                    {
                        validCase = false;
                    }
                }
                // Uppercase input always ends with validCase false, so sentences typed all in
                // capitals never get the "upper verb" penalty.
                if( this.parser.currentSentence.upperCaseInput != false )
                {
                    validCase = false;
                }
                if( validCase != false )
                {
                    state.position--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "upper verb" , "-1");
                    }
                }
            }
            // "steady" and "forces" each lower position by one. "forces" right after a word whose
            // isStart is set loses three more, four in all.
            if( (verbNode.startWord.surface.equalsIgnoreCase("steady") != false)
                    || (verbNode.startWord.surface.equalsIgnoreCase("forces") != false) )
            {
                state.position--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "set-to-rare" , "-1");
                }
                if( (verbNode.startWord.prev != null) && (verbNode.startWord.prev.isStart != false)
                        && (verbNode.startWord.surface.equalsIgnoreCase("forces") != false) )
                {
                    state.position -= 3;
                }
            }
        }
        // The assertion part returns at its end, so an assertion node never reaches the object
        // rules, even when its object flag is also set.
        if( node.syntax.assertion != false )
        {
            if( node.nextSibling != null )
            {
                state.position--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "assertion+conj" , "-1");
                }
            }
            // A comma just before a starting "as" lowers position by five. This adds to the one
            // already taken when a nextSibling exists, so both together cost six.
            if( (node.startWord.prev != null) && (node.startWord.prev.surface.equals(",") != false)
                    && (node.startWord.surface.equalsIgnoreCase("as") != false) )
            {
                state.position -= 5;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "comma+as+assert" , "-1");
                }
            }
            return;
        }
        // Object rules read firstChild without a null check.
        if( node.syntax.object != false )
        {
            // A first child other than <*NULLC> costs one when isObjectUnshared finds another
            // object node that ends on this node's first word.
            if( (node.firstChild.syntax.nName.equals("<*NULLC>") == false) && (isObjectUnshared(node) == false) )
            {
                state.position--;
                if( Config.traceOn )
                {
                    System.out.println("PCompare/aaa");
                    recordTrace(state , node , "aaa" , "-1");
                }
            }
            // Applies when the object is an nstgo, or an <OBJBE> whose first child is <NSTG>. The
            // verb found by findVerbFN must then cover more than one word for any rule below to
            // run.
            if( (node.firstChild.syntax.nstgo != false)
                    || ((node.firstChild.syntax.nName.equals("<OBJBE>") != false)
                            && (node.firstChild.firstChild.syntax.nName.equals("<NSTG>") != false)) )
            {
                ParseNode verbNode = node.findVerbFN();
                if( (verbNode != null) && (verbNode.startWord != verbNode.endWord) )
                {
                    // findPhrase("live") on the first word of the verb's rightmost node selects
                    // the "live" rule. The object's rightmost node must then be an <*N> whose word
                    // lacks code "26".
                    if( verbNode.findRightmost().startWord.findPhrase("live") != null )
                    {
                        ParseNode objectNode = node.findRightmost();
                        if( (objectNode != null) && (objectNode.syntax.nName.equals("<*N>") != false)
                                && (objectNode.startWord.hasCode("26") == false) )
                        {
                            state.position--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "live+nstgo" , "-1");
                            }
                        }
                    } else if( verbNode.findRightmost().startWord.findPhrase("turn") != null )
                    {
                        // The "turn" rules branch on isSimpleNounMatch. When it fails, only the
                        // <OBJBE>-over-<NSTG> shape is penalised; when it holds, only an nstgo
                        // object is. So at most one of these two points is taken.
                        if( isSimpleNounMatch(node , node.findRightmost()) == false )
                        {
                            if( (node.firstChild.syntax.nName.equals("<OBJBE>") != false)
                                    && (node.firstChild.firstChild.syntax.nName.equals("<NSTG>") != false) )
                            {
                                state.position--;
                                if( Config.traceOn )
                                {
                                    recordTrace(state , node , "turn+objbe.nstg" , "-1");
                                }
                            }
                        } else if( node.firstChild.syntax.nstgo != false )
                        {
                            state.position--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "turn+nstgo" , "-1");
                            }
                        }
                        // Independently of the result above, an nstgo object whose conjunction
                        // node has content and starts with "into" costs one more position, so
                        // "turn" can cost two in all.
                        if( node.firstChild.syntax.nstgo != false )
                        {
                            ParseNode conjNode = findLeftRightConjunction(node.firstChild);
                            if( (conjNode != null) && (conjNode.firstChild != null)
                                    && (conjNode.startWord.surface.equalsIgnoreCase("into") != false) )
                            {
                                state.position--;
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * True only when root is an <*N> that starts on node's first word, that word has code "18",
     * and the next word has no preposition feature. Each failed test returns false at once,
     * including a null root.
     */
    private boolean isSimpleNounMatch( ParseNode node , ParseNode root )
    {
        if( root == null )
        {
            return false;
        }
        if( root.syntax.nName.equals("<*N>") == false )
        {
            return false;
        }
        if( root.startWord != node.startWord )
        {
            return false;
        }
        if( root.startWord.hasCode("18") == false )
        {
            return false;
        }
        // The word must have a next word here, since its preposition feature is read directly.
        if( root.startWord.next.getPrepFeature() != null )
        {
            return false;
        }
        return true;
    }

    /**
     * Scores one node into parser.carryScore starting from zero, so after the call carryScore
     * holds only this node's penalties. For example, a complete node with a rare tag ends at -6
     * (-1 and -5). The boolean from scoreNode is not passed back.
     */
    public void revert( ParseState state , ParseNode anchorNode )
    {
        // A node without a treeParent is left unscored, and carryScore keeps whatever value it
        // had before.
        if( anchorNode.treeParent == null )
        {
            return;
        }
        // The reset must come before scoreNode, because every rule subtracts from whatever value
        // carryScore holds.
        this.parser.carryScore = 0;
        scoreNode(state , anchorNode);
    }

    // Stores a score change for later inspection and echoes its rule name.
    void recordTrace( ParseState state , ParseNode node , String name , String delta )
    {
        // Lazy creation covers scorers built while Config.traceOn was off but later traced through
        // Config.traceOn.
        if( this.trace == null )
        {
            this.trace = new Vector<>();
        }
        // DescrEntry takes the delta before the name, the reverse of this method's parameter
        // order.
        DescrEntry entry = new DescrEntry(state , node , delta , name);
        this.trace.addElement(entry);
        // Each recorded rule name is also printed to standard output, so tracing writes one line
        // per recorded change.
        System.out.println(name);
    }

    /**
     * Subtracts the penalties for one node from parser.carryScore and returns whether the node
     * passed. Completeness and rare-tag penalties apply first, to every node. Then a conjNode goes
     * to passesParserFilter, a non-fNode to applyLeafRules, and other nodes to the name dispatch
     * below. Nodes named <VVAR>, <LVENR> or <VERB> skip the dispatch and meet only the <Q-CONJ>
     * test at the end.
     */
    private boolean scoreNode( ParseState state , ParseNode node )
    {
        // A complete node costs one point. With tracing on, the message also names the parent's
        // syntax.
        if( node.complete != false )
        {
            this.parser.carryScore--;
            if( Config.traceOn )
            {
                // The message reads treeParent.syntax, so with tracing on a complete node needs a
                // treeParent.
                recordTrace(state , node , "dPos.rare " + node.startWord.surface + "  " + node.syntax.nName + "  "
                        + node.treeParent.syntax.nName , "-1");
            }
        }
        // A rare tag costs 5, and a very rare one costs 200 more, so a very rare tag totals -205.
        // isVeryRare is read only when isRareTag is set.
        if( (node.info != null) && (node.info.isRareTag != false) )
        {
            this.parser.carryScore -= 5;
            if( Config.traceOn )
            {
                recordTrace(state , node , "tagPos.rare " + node.startWord.surface , "-1");
            }
            if( node.info.isVeryRare != false )
            {
                this.parser.carryScore -= 200;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "tagPos.rare33" , "-33");
                }
            }
        }
        // Conjunction nodes return here, before any name rule, with the result of the conjunction
        // checker.
        if( node.syntax.conjNode != false )
        {
            return passesParserFilter(state , node);
        }
        if( node.syntax.fNode == false )
        {
            return applyLeafRules(state , node);
        }
        // Everything from here to the final return true belongs to nodes that are not <VVAR>,
        // <LVENR> or <VERB>. Most branches return, so the first matching name or flag decides the
        // node's rules. <AVAR> and the <NTHATS> test do not return and fall through to the later
        // tests.
        if( (node.syntax.nName.equals("<VVAR>") == false) && (node.syntax.nName.equals("<LVENR>") == false)
                && (node.syntax.nName.equals("<VERB>") == false) )
        {
            if( node.syntax.nName.equals("<ASTG>") )
            {
                // "only" can cost twice: one point when Word.isAdjacent holds, and ten when the
                // rightmost node also starts with "only", for -11 together.
                if( node.startWord.surface.equalsIgnoreCase("only") != false )
                {
                    if( Word.isAdjacent(node) != false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "astg.only" , "-1");
                        }
                    }
                    ParseNode adjacentNode = node.findRightmost();
                    if( (adjacentNode != null) && (adjacentNode.startWord.surface.equalsIgnoreCase("only") != false) )
                    {
                        this.parser.carryScore -= 10;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "astg.only" , "-1");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<AVAR>") )
            {
                // "dead" after a form of "shoot" costs one, under <LAR1> or under a <Q-CONJ> whose
                // conjfn is <LAR1>. startWord.prev is tested for null before its phrase is looked
                // up.
                if( ((node.treeParent.syntax.nName.equals("<LAR1>") != false)
                        || ((node.treeParent.syntax.nName.equals("<Q-CONJ>") != false)
                                && (node.treeParent.syntax.conjfn.nName.equals("<LAR1>") != false)))
                        && (node.startWord.surface.equalsIgnoreCase("dead") != false) && (node.startWord.prev != null)
                        && (node.startWord.prev.findPhrase("shoot") != null) )
                {
                    this.parser.carryScore--;
                }
                // Under <LAR>, or under a <Q-CONJ> conjoining <LAR>, an adjective variant whose
                // rightmost node is <*VEN> goes to penalizeVenAvar. This branch has no return, so
                // the later flag tests still run for the node.
                if( (node.treeParent.syntax.nName.equals("<LAR>") != false)
                        || ((node.treeParent.syntax.nName.equals("<Q-CONJ>") != false)
                                && (node.treeParent.syntax.conjfn.nName.equals("<LAR>") != false)) )
                {
                    ParseNode venNode = node.findRightmost();
                    if( (venNode != null) && (venNode.syntax.nName.equals("<*VEN>") != false) )
                    {
                        penalizeVenAvar(node , state);
                    }
                }
            }
            if( node.syntax.nName.equals("<DSTG>") )
            {
                // carryScore is sampled before and after applyAdvRules so that one trace entry,
                // with delta "?", records that some adverb rule changed the score. Those rules
                // write no trace of their own.
                int before = this.parser.carryScore;
                applyAdvRules(node);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "minor_adv_dstg" , "?");
                }
                return true;
            }
            if( node.syntax.nName.equals("<LA>") )
            {
                // Without a firstChild the node is accepted unchanged. The same guard recurs for
                // <LN>, <LT>, <LV>, <NNN>, <NSPOS>, <RA> and <RN>.
                if( node.firstChild == null )
                {
                    return true;
                }
                // "most" costs one only when the next word is flagged isStart and Word.isAdjacent
                // holds. next is read directly, so the word must have a successor.
                if( (node.startWord.surface.equalsIgnoreCase("most") != false) && (node.startWord.next.isStart != false)
                        && (Word.isAdjacent(node) != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "la.most" , "-1");
                    }
                }
                // "kind_of" is a joined token. Preceded by "a", "the" or "what", it costs one.
                if( (node.startWord.prev != null)
                        && (node.startWord.surface.equalsIgnoreCase("kind_of") != false)
                        && ((node.startWord.prev.surface.equalsIgnoreCase("a") != false)
                                || (node.startWord.prev.surface.equalsIgnoreCase("the") != false)
                                || (node.startWord.prev.surface.equalsIgnoreCase("what") != false)) )
                {
                    this.parser.carryScore -= 1;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2:la:kind_of" , "-1");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<LAR>") )
            {
                // "expert" anywhere in an <LAR> costs two. The rules under an <ASTG> parent below
                // can add more.
                if( node.startWord.surface.equalsIgnoreCase("expert") != false )
                {
                    this.parser.carryScore -= 2;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "minor_adj_lar" , "-1");
                    }
                }
                if( node.treeParent.syntax.nName.equals("<ASTG>") != false )
                {
                    if( node.startWord.surface.equalsIgnoreCase("outside") != false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "astg..outside" , "-1");
                        }
                    }
                    // Checks "having", flagged isHave, two words back and "been" one word back,
                    // testing prev and prev.prev for null first. The word itself must carry a
                    // participle feature, as in "having been asked".
                    if( (node.startWord.prev != null) && (node.startWord.prev.prev != null)
                            && (node.startWord.getParticipleFeature() != null)
                            && (node.startWord.prev.surface.equalsIgnoreCase("been") != false)
                            && (node.startWord.prev.prev.flags != null)
                            && (node.startWord.prev.prev.flags.isHave != false)
                            && (node.startWord.prev.prev.surface.equalsIgnoreCase("having") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "have..lar.ven" , "-1");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<LN>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                if( node.startWord.surface.equalsIgnoreCase("only") != false )
                {
                    // getAdjPosition finds the adjective position for this <LN>. "only" costs one
                    // when that position starts on the same word.
                    ParseNode ln = getAdjPosition(node);
                    if( (ln != null) && (node.startWord == ln.startWord) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "apos.only" , "-1");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<LNR>") )
            {
                // The conjunction checker decides this rule. A true result costs 111.
                if( this.parser.conjChecker.isBetweenOrDueTo(state , node) != false )
                {
                    this.parser.carryScore -= 111;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "anti-wconj9" , "-111");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<LT>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                // "up" followed by "to" costs ten. The next word is read directly, so the first
                // word needs a successor.
                if( (node.startWord.surface.equalsIgnoreCase("up") != false)
                        && (node.startWord.next.surface.equalsIgnoreCase("to") != false) )
                {
                    this.parser.carryScore -= 10;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2:lt" , "-10");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<LV>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                // "kind_of" opening an <LV> with content costs ten, where in <LA> it costs one and
                // needs a preceding determiner.
                if( node.startWord.surface.equalsIgnoreCase("kind_of") != false )
                {
                    this.parser.carryScore -= 10;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2:lv:kind_of" , "-10");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<NNN>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                return true;
            }
            if( node.syntax.nName.equals("<NPN>") )
            {
                // firstChild is read without a guard for <NPN>.
                ParseNode rightmost = node.firstChild.findRightmost();
                // The rightmost node under the first child is tested twice. An <*VING> followed by
                // "on" costs one, and an <*NULLWH> whose word is not an acronym costs 80. Both may
                // apply.
                if( (rightmost != null) && (rightmost.syntax.nName.equals("<*VING>") != false)
                        && (rightmost.startWord.next.surface.equalsIgnoreCase("on") != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "npn:ving+on" , "-1");
                    }
                }
                if( (rightmost != null) && (rightmost.syntax.nName.equals("<*NULLWH>") != false)
                        && (rightmost.startWord.isAcronym == false) )
                {
                    this.parser.carryScore -= 80;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "npn.nullwh" , "-80");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<NSPOS>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                // Walks down first children until <TPOS>. Any level above it that has a
                // firstChild means the node is accepted.
                for( ParseNode root = node.prevSibling; root != null; root = root.prevSibling )
                {
                    // The loop steps left through prevSibling. Reaching a <TPOS>, or running out
                    // of siblings, ends it without success, while any earlier sibling with a
                    // firstChild accepts the node at once.
                    if( root.syntax.nName.equals("<TPOS>") != false )
                    {
                        break;
                    }
                    if( root.firstChild != null )
                    {
                        return true;
                    }
                }
                // Reached only when no earlier sibling before a <TPOS> has content. The node then
                // costs one and fails.
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "nspos/tpos" , "-1");
                }
                return false;
            }
            // Applies to an nstgo under <NTHATS> that does not end on "that". This test does not
            // return, so the node goes on to the later name and flag tests.
            if( (node.syntax.nstgo != false) && (node.treeParent.syntax.nName.equals("<NTHATS>") != false)
                    && (node.endWord.surface.equalsIgnoreCase("that") == false) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "nthats-without.that" , "-1");
                }
                // A second point is lost when the end word is not isStart but has an N feature,
                // and the head's first word is not isStart while the word before it is.
                if( (node.endWord.isStart == false)
                        && (Word.findFeature(node.endWord.wordFeatures , "N") != null) )
                {
                    ParseNode headNode = node.findRightmost();
                    if( (headNode != null) && (headNode.startWord != node.startWord)
                            && (headNode.startWord != node.startWord) && (headNode.startWord.isStart == false)
                            && (headNode.startWord.prev.isStart != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "nthats.npos.upper" , "-1");
                        }
                    }
                }
            }
            if( node.syntax.nName.equals("<NSTGT>") )
            {
                return true;
            }
            if( node.syntax.nvar != false )
            {
                int before = this.parser.carryScore;
                // An nvar node returns the result of scoreNounContext. The before/after comparison
                // only decides whether a trace line is written.
                boolean result = scoreNounContext(node);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "minor_nvar" , "?");
                }
                if( result != true )
                {
                    return false;
                }
                return true;
            }
            if( node.syntax.nName.equals("<OBJBE>") )
            {
                // After a form of be and under <OBJECTBE>, an <NSTG> object whose first word has a
                // VEN feature costs one. One that follows "been" and has a VING feature costs one
                // more.
                if( (node.startWord.prev != null) && (node.startWord.prev.flags.isBe != false)
                        && (node.treeParent.syntax.nName.equals("<OBJECTBE>") != false) )
                {
                    if( (node.firstChild.syntax.nName.equals("<NSTG>") != false)
                            && (Word.findFeature(node.startWord.wordFeatures , "VEN") != null) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:prefer-venpass" , "-1");
                        }
                    }
                    if( (node.startWord.prev != null) && (node.startWord.prev.surface.equalsIgnoreCase("been") != false)
                            && ((node.firstChild.syntax.nName.equals("<NSTG>") != false)
                                    || (node.firstChild.syntax.nName.equals("<ASTG>") != false))
                            && (Word.findFeature(node.startWord.wordFeatures , "VING") != null) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:prefer-ving" , "-1");
                        }
                    }
                }
                // This group runs when a <*CS0> sibling comes before and "as" precedes the first
                // word. The "so ... as" rule and the opener rule exclude each other, since one
                // needs three previous words and the other fewer. With the <VENPASS> or end-noun
                // rule, the most this group takes is ten.
                if( (node.prevSibling != null) && (node.prevSibling.syntax.nName.equals("<*CS0>") != false)
                        && (node.firstChild.syntax.nName.equals("<NSTG>") != false) && (node.startWord.prev != null)
                        && (node.startWord.prev.surface.equalsIgnoreCase("as") != false) )
                {
                    // Needs "the" as the first word, "as" just before it and "so" three words
                    // back, as in "so long as the".
                    if( (node.startWord.surface.equalsIgnoreCase("the") != false)
                            && (node.startWord.prev != null) && (node.startWord.prev.prev != null)
                            && (node.startWord.prev.prev.prev != null)
                            && (node.startWord.prev.prev.prev.surface.equalsIgnoreCase("so") != false) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sub0:so...as" , "-5");
                        }
                    }
                    // node.firstChild.firstChild.firstChild must exist so the fourth sibling
                    // can be tested.
                    if( ((node.startWord.prev.prev == null) || (node.startWord.prev.prev.prev == null))
                            && (node.firstChild.firstChild.syntax.nName.equals("<LNR>") != false)
                            && (node.firstChild.firstChild.firstChild.firstChild == null)
                            && (node.firstChild.startWord.phrases == null) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sa.sub0.as.opener" , "-5");
                        }
                    }
                    // findLeftRightConjunction gives the conjunct node for the first child. A
                    // <VENPASS> there costs five and fails at once, skipping the end-noun rule.
                    ParseNode endNode = findLeftRightConjunction(node.firstChild);
                    if( (endNode != null) && (endNode.firstChild != null)
                            && (endNode.firstChild.syntax.nName.equals("<VENPASS>") != false) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sub0..rn.venpass" , "-5");
                        }
                        return false;
                    }
                    // A last word with a noun feature costs five more, and the node still passes.
                    if( node.endWord.getNounFeature() != null )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sa.sub0.as.opener" , "-5");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.object != false )
            {
                // Object nodes delegate to applyObjectRules and always pass; only carryScore
                // records the outcome.
                applyObjectRules(node , state);
                return true;
            }
            // <PASSOBJ> rules read node.flags.cachedHead without a null check.
            if( node.syntax.nName.equals("<PASSOBJ>") )
            {
                if( (node.firstChild != null) && (node.firstChild.syntax.pnx != false) )
                {
                    // The selection link of the cached head supplies the allowed prepositions.
                    // matchesPattern false means this pn's preposition is not listed for its type,
                    // which costs one.
                    Link selection = node.flags.cachedHead.selection;
                    if( matchesPattern(node , node.firstChild.syntax.nName , selection) == false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "wpos15" , "-1");
                        }
                    }
                    // getObjectOfPhrase gives the object of the pn. A month there costs five and
                    // ends the rules with false.
                    ParseNode objectNode = getObjectOfPhrase(node.firstChild);
                    if( (objectNode != null) && (objectNode.info != null) && (objectNode.info.isMonth != false) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "passobj.pn.month" , "-5");
                        }
                        return false;
                    }
                    // A <PASSOBJ> starting with "by" costs one when "by" also follows the object's
                    // first word.
                    if( (node.startWord.surface.equalsIgnoreCase("by") != false) && (objectNode != null)
                            && (objectNode.startWord.next != null)
                            && (objectNode.startWord.next.surface.equalsIgnoreCase("by") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "passobj.pn.by" , "-1");
                        }
                    }
                    // Looks for a VING word after the first word, a <PVINGSTG> or <PVINGO> in the
                    // cached head's dependency link, and an object whose parent has a previous
                    // sibling. An adjective position there that starts on that same VING word
                    // costs one.
                    if( (node.startWord.next.getVingFeature() != null)
                            && (node.flags.cachedHead.depLink != null)
                            && ((node.flags.cachedHead.depLink.findNode("<PVINGSTG>") != null)
                                    || (node.flags.cachedHead.depLink.findNode("<PVINGO>") != null))
                            && (objectNode != null) && (objectNode.treeParent.prevSibling != null) )
                    {
                        ParseNode ln = getAdjPosition(objectNode.treeParent.prevSibling);
                        if( (ln != null) && (ln.firstChild != null) && (node.startWord.next == ln.startWord) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "passobj.pn/pvingo" , "-1");
                            }
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<PA>") )
            {
                // Ordinal and phrase start words each fail a <PA> after one point. The ordinal
                // test comes first, so a word that is both costs only one.
                if( node.startWord.isOrdinal != false )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pa" , "-1");
                    }
                    return false;
                }
                if( node.startWord.phrases != null )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pa/compounds" , "-1");
                    }
                    return false;
                }
                return true;
            }
            if( node.syntax.pnx != false )
            {
                applyPrepositionRules(node , state);
                return true;
            }
            if( node.syntax.nName.equals("<PNN>") )
            {
                // Penalized when isNotNounObject is false, that is when the last <RN> after <LNR>
                // has no firstChild.
                if( isNotNounObject(node) == false )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2:pnn" , "-1");
                    }
                    return false;
                }
                return true;
            }
            if( node.syntax.nName.equals("<PNTHATS>") )
            {
                // findLast on firstChild must return a node, since the result is read without a
                // guard.
                ParseNode endNode = node.firstChild.findLast();
                // Fails when the last child under the first child is an assertion with content
                // whose first child is sax and also has content. findLast must return a node.
                if( (endNode.firstChild != null) && (endNode.syntax.assertion != false)
                        && (endNode.firstChild.firstChild != null)
                        && (endNode.firstChild.syntax.sax != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2:pnthats" , "-1");
                    }
                    return false;
                }
                return true;
            }
            if( node.syntax.nName.equals("<PVINGSTG>") )
            {
                if( node.treeParent.syntax.nName.equals("<RNP>") != false )
                {
                    // Only "of", "on" and "for" may start a <PVINGSTG> under <RNP>. Any other word
                    // costs one and fails before the <VINGOFN> test.
                    if( (node.startWord.surface.equalsIgnoreCase("of") == false)
                            && (node.startWord.surface.equalsIgnoreCase("on") == false)
                            && (node.startWord.surface.equalsIgnoreCase("for") == false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "rnp.pvingstg" , "-1");
                        }
                        return false;
                    }
                    // For the allowed prepositions, a last child whose first child is <VINGOFN>
                    // costs one, but the node still passes.
                    ParseNode endNode = node.firstChild.findLast();
                    if( (endNode.firstChild != null)
                            && (endNode.firstChild.syntax.nName.equals("<VINGOFN>") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "rnp.pvingstg..vingofn" , "-1");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<Q-CONJ>") )
            {
                // A final fNode with no firstChild costs one, and processing continues to the
                // comparison rule.
                ParseNode endNode = node.firstChild.findLast();
                if( (endNode.syntax.fNode != false) && (endNode.firstChild == null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "wconj_drEnd" , "-1");
                    }
                }
                // Compares conjoined structures when treeParent starts with an <RN> that has
                // content, does not follow a comma (unless it is <RATHERTHAN>), and is not
                // <THANSTG>.
                if( ((node.treeParent.startWord.prev.surface.equals(",") == false)
                        || (node.treeParent.syntax.nName.equals("<RATHERTHAN>") != false))
                        && (node.treeParent.syntax.nName.equals("<THANSTG>") == false)
                        && (node.treeParent.prevSibling != null)
                        && (node.treeParent.prevSibling.syntax.nName.equals("<RN>") != false)
                        && (node.treeParent.prevSibling.firstChild != null) )
                {
                    // findFromSelfByName searches from the first child for the conjunct's <RN>,
                    // whose first child is compared with that of the parent's preceding <RN>.
                    ParseNode conjNode = node.firstChild.findFromSelfByName("<RN>");
                    // Exempts a preceding <RN> that starts with "during" or "as" or is built as
                    // <ADJINRN> or <APPOS>, as well as a parenthetical previous word. The isStart
                    // tests pass in two cases only: the word before the parent and the node's
                    // first word are both isStart, or neither is and the parent's first word has
                    // no suffix.
                    if( (node.treeParent.prevSibling.firstChild.startWord.surface.equalsIgnoreCase("during") == false)
                            && (node.treeParent.prevSibling.firstChild.startWord.surface.equalsIgnoreCase("as") == false)
                            && (node.treeParent.prevSibling.firstChild.syntax.nName.equals("<ADJINRN>") == false)
                            && (node.treeParent.prevSibling.firstChild.syntax.nName.equals("<APPOS>") == false)
                            && ((node.treeParent.startWord.prev.isStart != false) || (node.startWord.isStart == false))
                            && (node.treeParent.startWord.prev.isParenthetical == false)
                            && (((node.treeParent.startWord.prev.isStart == false)
                                    && (node.treeParent.startWord.suffix == null))
                                    || (node.startWord.isStart != false)) )
                    {
                        // A filled conjunct <RN> whose first child has a different type costs
                        // five, and no filled <RN> at all costs 50. Matching types cost nothing.
                        if( (conjNode != null) && (conjNode.firstChild != null)
                                && (node.treeParent.prevSibling.firstChild.syntax.nName
                                        .equals(conjNode.firstChild.syntax.nName) == false) )
                        {
                            this.parser.carryScore -= 5;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "conj:comp structures" , "-5");
                            }
                        }
                        if( (conjNode == null) || (conjNode.firstChild == null) )
                        {
                            this.parser.carryScore -= 50;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "conj/2:comp structures" , "-50");
                            }
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<QPOS>") )
            {
                if( node.firstChild != null )
                {
                    // A comma just before the last word ends a filled <QPOS> with one point lost
                    // and false.
                    if( node.endWord.prev.surface.equals(",") != false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "qpos+lastComma" , "-1");
                        }
                        return false;
                    }
                    // "hundreds" or "thousands" starting a filled <QPOS> also fails it with one
                    // point.
                    if( (node.startWord.surface.equalsIgnoreCase("hundreds") != false)
                            || (node.startWord.surface.equalsIgnoreCase("thousands") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "prefer-n" , "-1");
                        }
                        return false;
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<RA>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                // A <PVINGSTG> right after an <AVAR> that ends in <*VEN> costs one, and a
                // <THANSTG> just before costs one. Both can apply, for -2.
                if( (node.firstChild != null) && (node.prevSibling != null)
                        && (node.prevSibling.syntax.nName.equals("<AVAR>") != false)
                        && (node.prevSibling.findRightmost().syntax.nName.equals("<*VEN>") != false)
                        && (node.firstChild.syntax.nName.equals("<PVINGSTG>") != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "wpos_oma_ra" , "-1");
                    }
                }
                if( (node.firstChild != null) && (node.prevSibling != null)
                        && (node.prevSibling.syntax.nName.equals("<THANSTG>") != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "wpos_oma_ra2" , "-1");
                    }
                }
                // A pn first child returns here, so the "who" rule below only sees other first
                // children.
                if( node.firstChild.syntax.pnx != false )
                {
                    return true;
                }
                // "who" starting an <SN> after a word with an N feature costs one. startWord.prev
                // must exist.
                if( (node.firstChild.syntax.nName.equals("<SN>") != false)
                        && (node.startWord.surface.equalsIgnoreCase("who") != false)
                        && (Word.findFeature(node.startWord.prev.wordFeatures , "N") != null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "n/adj+ra.sn" , "-1");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<RN>") )
            {
                if( node.firstChild == null )
                {
                    return true;
                }
                // A comma before the first word but not before the last one is penalised. The
                // exemptions are looked at only when the end word is a punctuation token;
                // otherwise penalty stays true.
                if( (node.startWord.prev.surface.equals(",") != false)
                        && (node.endWord.prev.surface.equals(",") == false) )
                {
                    boolean penalty = true;
                    if( node.endWord.isPunctuationToken() != false )
                    {
                        if( node.firstChild.syntax.nName.equals("<APPOS>") != false )
                        {
                            penalty = false;
                        }
                        if( node.startWord.surface.equalsIgnoreCase("based") != false )
                        {
                            penalty = false;
                        }
                        if( (node.firstChild.syntax.nName.equals("<RNP>") != false)
                                && (node.firstChild.firstChild.syntax.nName.equals("<PSNWH>") != false) )
                        {
                            penalty = false;
                        }
                        if( (node.startWord.surface.equalsIgnoreCase("including") != false)
                                && (node.firstChild.syntax.nName.equals("<VINGO>") != false) )
                        {
                            penalty = false;
                        }
                    }
                    if( penalty != false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "comma+rn+no-comma" , "-1");
                        }
                    }
                }
                // A <DSTG> first child returns here. "away", "down", "out" or "home" fail with one
                // point, and "before" costs ten but still passes.
                if( node.firstChild.syntax.nName.equals("<DSTG>") != false )
                {
                    if( (node.startWord.surface.equalsIgnoreCase("away") != false)
                            || (node.startWord.surface.equalsIgnoreCase("down") != false)
                            || (node.startWord.surface.equalsIgnoreCase("out") != false)
                            || (node.startWord.surface.equalsIgnoreCase("home") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "rn.dstg" , "-1");
                        }
                        return false;
                    }
                    if( node.startWord.surface.equalsIgnoreCase("before") != false )
                    {
                        this.parser.carryScore -= 10;
                    }
                    return true;
                }
                // The -10 filters below are checked in order. "led" and a "what" two words back
                // return false, while "remains", "worried" and a habitual "used to" continue, so
                // several can add up; for example "remains", "worried" and "what" together cost
                // 30.
                if( (node.firstChild != null) && (node.firstChild.syntax.nName.equals("<VENPASS>") != false) )
                {
                    ParseNode nounNode = node.findPrevByName("<NVAR>");
                    // nounNode.firstChild is read without a guard. "those" before the noun
                    // exempts.
                    if( (nounNode != null) && (nounNode.firstChild.syntax.nulln != false)
                            && (nounNode.startWord.prev.surface.equalsIgnoreCase("those") == false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "nulln+venpass" , "-1");
                        }
                        return false;
                    }
                    if( node.startWord.surface.equalsIgnoreCase("led") != false )
                    {
                        this.parser.carryScore -= 10;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:filter:rn.venpass" , "-10");
                        }
                        return false;
                    }
                    if( node.startWord.prev.surface.equalsIgnoreCase("remains") != false )
                    {
                        this.parser.carryScore -= 10;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:filter:rn.venpass" , "-10");
                        }
                    }
                    ParseNode root = node.firstChild.findRightmost();
                    if( (root != null) && (root.startWord.surface.equalsIgnoreCase("worried") != false) )
                    {
                        this.parser.carryScore -= 10;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:filter:rn.venpass" , "-10");
                        }
                    }
                    if( (root != null) && (root.startWord.surface.equalsIgnoreCase("used") != false)
                            && (root.startWord.next.surface.equalsIgnoreCase("to") != false) )
                    {
                        // getAdjFeature on "used" must be marked habitual for the "used to" filter
                        // to apply.
                        LinkedEntry adjRef = root.startWord.getAdjFeature();
                        if( (adjRef != null) && (adjRef.isHabitual != false) )
                        {
                            this.parser.carryScore -= 10;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "pc2:filter:rn.venpass" , "-10");
                            }
                        }
                    }
                    if( (node.startWord.prev.prev != null)
                            && (node.startWord.prev.prev.surface.equalsIgnoreCase("what") != false) )
                    {
                        this.parser.carryScore -= 10;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pc2:filter:what+rn.venpass" , "-10");
                        }
                        return false;
                    }
                }
                if( node.firstChild.syntax.nName.equals("<APPOS>") != false )
                {
                    // An <APPOS> after a noun variant whose first child is a time noun fails the
                    // <RN> with one point.
                    ParseNode nounNode = node.findPrevByName("<NVAR>");
                    if( (nounNode != null) && (nounNode.firstChild.info != null)
                            && (nounNode.firstChild.info.isTime != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "nTime1+appos" , "-1");
                        }
                        return false;
                    }
                }
                // Reads three levels of first children: <RNWH>, then <WHENS>, then <*NULL>. That
                // chain fails the node with one point.
                if( (node.firstChild.syntax.nName.equals("<RNWH>") != false)
                        && (node.firstChild.firstChild.syntax.nName.equals("<WHENS>") != false)
                        && (node.firstChild.firstChild.firstChild.syntax.nName.equals("<*NULL>") != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "whens-null" , "-1");
                    }
                    return false;
                }
                // An <RNP> first child followed by an <S-N> sibling costs five and does not fail
                // the node.
                if( (node.firstChild.nextSibling != null)
                        && (node.firstChild.syntax.nName.equals("<RNP>") != false)
                        && (node.firstChild.nextSibling.syntax.nName.equals("<S-N>") != false) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "rn_r:rnp+s-n" , "-1");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<RNP>") )
            {
                if( node.firstChild.syntax.pnx != false )
                {
                    // The preposition is the rightmost node. "until" costs one after a head noun
                    // whose info exists and is not a time, and "after" costs one whenever an
                    // <NVAR> precedes the parent. "into" after a location head costs five and
                    // excludes the "after" rule.
                    ParseNode prepNode = node.findRightmost();
                    if( prepNode.startWord.surface.equalsIgnoreCase("until") != false )
                    {
                        ParseNode nounNode = node.treeParent.findPrevByName("<NVAR>");
                        if( nounNode != null )
                        {
                            ParseNode headNode = nounNode.findRightmost();
                            if( (headNode.info != null) && (headNode.info.isTime == false) )
                            {
                                this.parser.carryScore--;
                                if( Config.traceOn )
                                {
                                    recordTrace(state , node , "rnp_until" , "-1");
                                }
                            }
                        }
                    }
                    if( prepNode.startWord.surface.equalsIgnoreCase("after") != false )
                    {
                        if( node.treeParent.findPrevByName("<NVAR>") != null )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "rnp_after" , "-1");
                            }
                        }
                    } else if( prepNode.startWord.surface.equalsIgnoreCase("into") != false )
                    {
                        ParseNode nounNode = node.treeParent.findPrevByName("<NVAR>");
                        if( nounNode != null )
                        {
                            ParseNode headNode = nounNode.findRightmost();
                            if( (headNode != null) && (headNode.info != null) && (headNode.info.isLocation != false) )
                            {
                                this.parser.carryScore -= 5;
                                if( Config.traceOn )
                                {
                                    recordTrace(state , node , "pc2:into:wn51" , "-5");
                                }
                            }
                        }
                    }
                }
                // Assumes firstChild.firstChild exists and that findLast returns a node.
                ParseNode endNode = node.firstChild.firstChild.findLast().firstChild;
                if( (endNode != null) && (endNode.syntax.nName.equals("<NSTG>") != false) )
                {
                    ParseNode conjNode = endNode.firstChild;
                    // conjNode is endNode.firstChild and is read without a guard.
                    if( (conjNode.syntax.nName.equals("<LNR>") != false)
                            && (conjNode.findRightmost().syntax.nulln != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "rnp_nulln_core" , "-1");
                        }
                    }
                }
                // With a previous sibling, an "of" pn costs one, and a host noun whose head info
                // is missing or lacks canHost costs one more.
                if( node.prevSibling != null )
                {
                    if( (node.firstChild.syntax.pnx != false)
                            && (node.findRightmost().startWord.surface.equalsIgnoreCase("of") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "prep-rn_r" , "-1");
                        }
                    }
                    ParseNode hostNode = node.treeParent.findPrevByName("<NVAR>");
                    if( hostNode != null )
                    {
                        ParseNode headNode = hostNode.findRightmost();
                        if( (headNode.info == null) || (headNode.info.canHost == false) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "host-rn_r" , "-1");
                            }
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<RV>") )
            {
                int before = this.parser.carryScore;
                applyRvRules(node);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "minor_rv" , "?");
                }
                return true;
            }
            // Only sax nodes with a firstChild reach the sa rules, and every path from here
            // returns true.
            if( (node.firstChild != null) && (node.syntax.sax != false) )
            {
                // A comma before the first word but not before the last, following a subject or
                // <AUX> sibling, costs five.
                if( (node.startWord.prev != null) && (node.startWord.prev.surface.equals(",") != false)
                        && (node.endWord.prev.surface.equals(",") == false)
                        && (node.prevSibling != null)
                        && ((node.prevSibling.syntax.subject != false)
                                || (node.prevSibling.syntax.nName.equals("<AUX>") != false)) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sa-comma" , "-5");
                    }
                }
                // An sa that opens an <IMPERATIVE>, so has no previous sibling, and does not end
                // with a comma costs two.
                if( (node.prevSibling == null) && (node.endWord.surface.equals(",") == false)
                        && (node.treeParent.syntax.nName.equals("<IMPERATIVE>") != false) )
                {
                    this.parser.carryScore -= 2;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "imperative.sa" , "-2");
                    }
                }
                // An acronym first word outside any phrase costs 150 when an earlier <OBJECT>
                // exists. Only a one-word object ending on that word, with a preposition feature,
                // is excused. Even that one is charged when a VING word follows and the word
                // before links to <PVINGSTG> or <PVINGO>.
                if( (node.startWord.isAcronym != false) && (node.startWord.phrases == null) )
                {
                    ParseNode objectNode = node.findPrevByName("<OBJECT>");
                    if( objectNode != null )
                    {
                        boolean penalty = false;
                        boolean acronymNested = false;
                        if( (objectNode.startWord == objectNode.endWord) && (objectNode.endWord == node.startWord)
                                && (node.startWord.getPrepFeature() != null) )
                        {
                            acronymNested = true;
                            if( (node.startWord.next.getVingFeature() != null) && (node.startWord.prev != null)
                                    && (node.startWord.prev.depLink != null)
                                    && ((node.startWord.prev.depLink.findNode("<PVINGSTG>") != null)
                                            || (node.startWord.prev.depLink.findNode("<PVINGO>") != null)) )
                            {
                                penalty = true;
                            }
                        }
                        if( (acronymNested == false) || (penalty != false) )
                        {
                            this.parser.carryScore -= 150;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "obj-sa-compound-overlap" , "-150");
                            }
                        }
                    }
                }
                if( node.treeParent.syntax.vingo != false )
                {
                    // Under a vingo parent, a one-word previous <OBJECT> costs one.
                    ParseNode objectNode = node.findPrevByName("<OBJECT>");
                    if( (objectNode != null) && (objectNode.startWord == objectNode.endWord) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sa.vingo" , "-1");
                        }
                    }
                }
                // "as" starting an sa under <SOBJBE> or <NASOBJBE> costs one.
                if( ((node.treeParent.syntax.nName.equals("<SOBJBE>") != false)
                        || (node.treeParent.syntax.nName.equals("<NASOBJBE>") != false))
                        && (node.startWord.surface.equalsIgnoreCase("as") != false) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sa-as" , "-1");
                    }
                }
                // This <LCS> branch has no return, so <LCS> nodes also reach the imperative test
                // further down. <DSTG> is the else branch and returns.
                if( node.firstChild.syntax.nName.equals("<LCS>") )
                {
                    if( (node.startWord.surface.equalsIgnoreCase("as") != false)
                            || (node.startWord.surface.equalsIgnoreCase("for") != false) )
                    {
                        // The last child of the <LCS> decides. <SUB0> or <SUB1> costs one when an
                        // object is present, and five more for "for". <SUB2> has no rule.
                        ParseNode endNode = node.firstChild.findLast();
                        if( endNode != null )
                        {
                            // endNode.firstChild is read without a guard.
                            if( (endNode.firstChild.syntax.nName.equals("<SUB0>") != false)
                                    || (endNode.firstChild.syntax.nName.equals("<SUB1>") != false) )
                            {
                                if( node.findObjectNode() != null )
                                {
                                    this.parser.carryScore--;
                                    if( Config.traceOn )
                                    {
                                        recordTrace(state , node , "sa-as/obj" , "-1");
                                    }
                                }
                                if( node.startWord.surface.equalsIgnoreCase("for") != false )
                                {
                                    this.parser.carryScore -= 5;
                                    if( Config.traceOn )
                                    {
                                        recordTrace(state , node , "sub1.for" , "-5");
                                    }
                                }
                            } else if( endNode.firstChild.syntax.nName.equals("<SUB2>") != false )
                            {
                            }
                        }
                    }
                } else if( node.firstChild.syntax.nName.equals("<DSTG>") )
                {
                    if( node.prevSibling != null )
                    {
                        // info of the <DSTG> is read without a guard.
                        if( (node.firstChild.info.predicative != false)
                                && (node.firstChild.info.sentential != false) )
                        {
                            // mayAttach requires the first word to have an adjective feature or to
                            // belong to a phrase. A multi-word verb whose rightmost word is a form
                            // of be then costs one.
                            boolean mayAttach = true;
                            if( node.startWord.getAdjFeature() == null )
                            {
                                mayAttach = false;
                                if( node.startWord.phrases != null )
                                {
                                    mayAttach = true;
                                }
                            }
                            if( mayAttach != false )
                            {
                                ParseNode verbPhrase = node.findVerbFN();
                                if( (verbPhrase != null) && (verbPhrase.startWord != verbPhrase.endWord)
                                        && (verbPhrase.findRightmost().startWord.flags.isBe != false) )
                                {
                                    this.parser.carryScore--;
                                    if( Config.traceOn )
                                    {
                                        recordTrace(state , node , "dpred&dsa" , "-1");
                                    }
                                }
                            }
                        }
                        // A verb-modifying adverb with an <RV> before this node costs one. The
                        // <DSTG> info must exist.
                        if( (node.firstChild.info.verbModifying != false)
                                && (node.findPrevByName("<RV>") != null) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "drv&dsa" , "-1");
                            }
                        }
                        // "late" right after a <VERB> sibling costs one.
                        if( (node.firstChild.startWord.surface.equalsIgnoreCase("late") != false)
                                && (node.prevSibling.syntax.nName.equals("<VERB>") != false) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "verb+sa.dstg" , "-1");
                            }
                        }
                    }
                    // Runs with or without a previous sibling: a quantifying adverb costs one when
                    // no object is found.
                    if( (node.firstChild.info.quantifying != false)
                            && (node.findObjectNode() == null) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "pref:dlq" , "-1");
                        }
                    }
                    return true;
                }
                if( node.firstChild.syntax.nName.equals("<LCS>") )
                {
                    if( (node.prevSibling == null)
                            && (node.treeParent.syntax.nName.equals("<IMPERATIVE>") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "imperative.sa.lcs" , "-1");
                        }
                    }
                    return true;
                }
                if( node.firstChild.syntax.nName.equals("<TOVO>") != false )
                {
                    // An isTovoAllowed result of false costs one. It is checked only when the
                    // first word has a predecessor.
                    if( (node.startWord.prev != null) && (isTovoAllowed(node) == false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "wpos_sa_tovo" , "-1");
                        }
                    }
                    // The sibling two places left is checked twice: as an object whose first child
                    // is an assertion, costing one, and as a <PASSOBJ> with a null object after
                    // "be set", costing two.
                    if( (node.prevSibling != null) && (node.prevSibling.prevSibling != null) )
                    {
                        ParseNode innerNode = node.prevSibling.prevSibling;
                        if( (innerNode.syntax.object != false) && (innerNode.firstChild.syntax.assertion != false) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "obj.a+sa.tovo" , "-1");
                            }
                        }
                        if( (innerNode.startWord.prev != null) && (innerNode.startWord.prev.prev != null)
                                && (innerNode.startWord.prev.surface.equalsIgnoreCase("set") != false)
                                && (innerNode.startWord.prev.prev.flags != null)
                                && (innerNode.startWord.prev.prev.flags.isBe != false)
                                && (innerNode.syntax.nName.equals("<PASSOBJ>") != false)
                                && (innerNode.firstChild.syntax.nullobj != false) )
                        {
                            this.parser.carryScore -= 2;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "be+set+sa.tovo" , "-2");
                            }
                        }
                    }
                    return true;
                }
                if( node.firstChild.syntax.nName.equals("<VENPASS>") != false )
                {
                    // findFromSelfByName and findRightmost must both find a node with info here,
                    // because the chain has no null checks.
                    if( node.firstChild.firstChild.findFromSelfByName("<LVENR>").findRightmost().info.isAdjectival == false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "sa.venpass.adjectival" , "-1");
                        }
                    }
                    return true;
                }
                if( node.firstChild.syntax.vingo != false )
                {
                    // A vingo first child: an assertion object inside it costs one, and a previous
                    // <OBJECT> is then judged by its first child's type.
                    ParseNode innerObject = node.firstChild.firstChild.findFromSelfByName("<OBJECT>");
                    if( (innerObject != null) && (innerObject.firstChild.syntax.assertion != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "x.vingo.obj.assert" , "-1");
                        }
                    }
                    ParseNode objectNode = node.findPrevByName("<OBJECT>");
                    if( objectNode != null )
                    {
                        if( objectNode.firstChild.syntax.nName.equals("<VENO>") != false )
                        {
                            // A <VENO> object costs one unless a comma comes before this node.
                            if( node.startWord.prev.surface.equals(",") == false )
                            {
                                this.parser.carryScore--;
                            }
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "veno+sa.vingo" , "-1");
                            }
                        } else if( (objectNode.firstChild.syntax.nName.equals("<PN>") != false)
                                && (objectNode.endWord.prev.surface.equals(",") == false)
                                && (isSubjectCandidate(node , objectNode) == false) )
                        {
                            // A <PN> object without a comma before its last word costs five,
                            // unless isSubjectCandidate accepts this vingo as a subject.
                            this.parser.carryScore -= 5;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "obj.pn+sa.vingo" , "-5");
                            }
                        }
                        // A previous object that starts with a VING word costs five more when the
                        // vingo's first grandchild has a conjunction node.
                        if( (objectNode.startWord.getVingFeature() != null)
                                && (findLeftRightConjunction(node.firstChild.firstChild) != null) )
                        {
                            this.parser.carryScore -= 5;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "sa.cingo/conjChain" , "-5");
                            }
                        }
                    }
                    return true;
                }
                return true;
            }
            // A <C1SHOULD> clause in an <SN> under <RN>, <RV>, <DPSN> or a subject costs five.
            // This test does not return, so the subject tests below can still apply.
            if( (node.syntax.nName.equals("<SN>") != false)
                    && ((node.treeParent.syntax.nName.equals("<RN>") != false)
                            || (node.treeParent.syntax.nName.equals("<RV>") != false)
                            || (node.treeParent.syntax.nName.equals("<DPSN>") != false)
                            || (node.treeParent.syntax.subject != false))
                    && (node.firstChild.syntax.nName.equals("<C1SHOULD>") != false) )
            {
                this.parser.carryScore -= 5;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "rx.sn.c1should" , "-5");
                }
            }
            if( node.syntax.subject != false )
            {
                // Subject nodes: an acronym outside any phrase costs 150, and "earlier" or "later"
                // costs five.
                if( (node.startWord.isAcronym != false) && (node.startWord.phrases == null) )
                {
                    this.parser.carryScore -= 150;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sa-subj-overlap" , "-150");
                    }
                }
                if( (node.startWord.surface.equalsIgnoreCase("earlier") != false)
                        || (node.startWord.surface.equalsIgnoreCase("later") != false) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "prefer-sa" , "-5");
                    }
                }
                // Under <NTOVO>, isNstgoBlocked false, which means a time-noun head with an <LNR>
                // after it, fails the subject with one point. Under <TSUBJVO>, a head with a VEN
                // feature costs five.
                if( node.treeParent.syntax.nName.equals("<NTOVO>") != false )
                {
                    if( isNstgoBlocked(node) == false )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "wpos5" , "-1");
                        }
                        return false;
                    }
                } else if( node.treeParent.syntax.nName.equals("<TSUBJVO>") != false )
                {
                    ParseNode headNode = node.findRightmost();
                    if( (headNode != null) && (Word.findFeature(headNode.startWord.wordFeatures , "VEN") != null) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "tsubjvo.subj.n/ven" , "-5");
                        }
                    }
                }
                if( node.firstChild.syntax.nName.equals("<VINGSTG>") )
                {
                    if( node.firstChild.firstChild.syntax.nName.equals("<NSVINGO>") != false )
                    {
                        if( node.startWord.surface.equalsIgnoreCase("acting") != false )
                        {
                            this.parser.carryScore -= 1;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "subj..nsvingo" , "-1");
                            }
                        }
                        // The subject returns false when checkObjectAssertion returns true, which
                        // happens when the sibling after <TPOS> is null or holds no assertion
                        // object. When it finds one, it subtracts one itself and this branch
                        // continues.
                        if( (node.firstChild.firstChild.firstChild.syntax.nName.equals("<TPOS>") != false)
                                && checkObjectAssertion(state , node , node.firstChild.firstChild.firstChild.nextSibling) )
                        {
                            return false;
                        }
                    }
                } else if( node.firstChild.syntax.nName.equals("<NSTG>")
                        && (node.firstChild.firstChild.syntax.nName.equals("<LNR>") != false) )
                {
                    // A conjunct <VENPASS> that is not after a comma and does not start with
                    // "aimed" fails the subject with one point.
                    ParseNode conjNode = findLeftRightConjunction(node.firstChild);
                    if( (conjNode != null) && (conjNode.firstChild != null)
                            && (conjNode.startWord.prev.surface.equals(",") == false)
                            && (conjNode.firstChild.startWord.surface.equalsIgnoreCase("aimed") == false)
                            && (conjNode.firstChild.syntax.nName.equals("<VENPASS>") != false) )
                    {
                        this.parser.carryScore -= 1;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "subj..rn.venpass" , "-1");
                        }
                        return false;
                    }
                    // Matches "more than a" ending on this node's first word. Only a head marked
                    // as time costs one.
                    if( (node.startWord.prev != null) && (node.startWord.prev.prev != null)
                            && (node.startWord.surface.equalsIgnoreCase("a") != false)
                            && (node.startWord.prev.prev.surface.equalsIgnoreCase("more") != false)
                            && (node.startWord.prev.surface.equalsIgnoreCase("than") != false) )
                    {
                        ParseNode nounNode = node.findRightmost();
                        if( (nounNode != null) && (nounNode.info != null) && (nounNode.info.isTime != false) )
                        {
                            this.parser.carryScore--;
                        }
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "more+than+time-subj" , "-1");
                        }
                    }
                    // "dead" costs ten when the subject's rightmost node starts on that same word.
                    if( node.startWord.surface.equalsIgnoreCase("dead") != false )
                    {
                        ParseNode nounNode = node.findRightmost();
                        if( (nounNode != null) && (nounNode.startWord == node.startWord) )
                        {
                            this.parser.carryScore -= 10;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "subj.dead" , "-10");
                            }
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<SUB4>") )
            {
                // <SUB4> starting with "with" costs 100 and still passes.
                if( node.startWord.surface.equalsIgnoreCase("with") != false )
                {
                    this.parser.carryScore -= 100;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sub4.with" , "-100");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<SVO>") )
            {
                // node.firstChild.firstChild must exist.
                ParseNode nextSubjNode = node.firstChild.firstChild.findFromSelfByName("<SUBJECT>");
                // Needs a <SUBJECT> found from the first grandchild with an <LNR> after it.
                if( (nextSubjNode != null) && (nextSubjNode.findNextByName("<LNR>") != null) )
                {
                    ParseNode rightmostChild = nextSubjNode.findRightmost();
                    // rightmostChild is read without a guard. When it is <*PRO>, the search
                    // restarts from its treeParent for an <RN>.
                    if( rightmostChild.syntax.nName.equals("<*PRO>") != false )
                    {
                        // A pronoun head restarts the search from its parent for an <RN>. One with
                        // content costs ten and fails the <SVO>.
                        nextSubjNode = rightmostChild.treeParent.findFromSelfByName("<RN>");
                        if( (nextSubjNode != null) && (nextSubjNode.firstChild != null) )
                        {
                            this.parser.carryScore -= 10;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "svo-rn" , "-10");
                            }
                            return false;
                        }
                    }
                    // When the subject span equals its rightmost node's span, an adjective first
                    // word with a noun last word costs one.
                    if( (nextSubjNode.startWord == rightmostChild.startWord)
                            && (nextSubjNode.endWord == rightmostChild.endWord)
                            && (rightmostChild.startWord.getAdjFeature() != null)
                            && (nextSubjNode.endWord.getNounFeature() != null) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "svo:subj/adj" , "-1");
                        }
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<TOVO>") )
            {
                // A <TOVO> after an <NSTGT> under a sax parent costs one when the previous word's
                // dependency link allows <TOVO>.
                if( (node.prevSibling != null) && (node.treeParent.syntax.sax != false)
                        && (node.prevSibling.syntax.nName.equals("<NSTGT>") != false)
                        && (node.startWord.prev != null) && (node.startWord.prev.depLink != null)
                        && (node.startWord.prev.depLink.findNode("<TOVO>") != null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "sa_r..+tovo" , "-1");
                    }
                }
                return true;
            }
            if( node.syntax.nName.equals("<VENPASS>") )
            {
                // These rules need a multi-word <PASSOBJ> under the first child. A null-noun nstgo
                // head with an N feature costs one, and an <RV> with content inside the <LVENR>
                // fails the node.
                ParseNode passobjNode = node.firstChild.findFromSelfByName("<PASSOBJ>");
                if( (passobjNode != null) && (passobjNode.startWord != passobjNode.endWord) )
                {
                    if( passobjNode.firstChild.syntax.nstgo != false )
                    {
                        ParseNode rightmost = passobjNode.firstChild.findRightmost();
                        if( (rightmost != null) && (rightmost.syntax.nulln != false)
                                && (Word.findFeature(rightmost.startWord.wordFeatures , "N") != null) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "venpass:nulln+n" , "-1");
                            }
                        }
                    }
                    ParseNode lvenrNode = node.firstChild.findFromSelfByName("<LVENR>");
                    if( lvenrNode != null )
                    {
                        ParseNode rvNode = lvenrNode.firstChild.findFromSelfByName("<RV>");
                        if( (rvNode != null) && (rvNode.firstChild != null) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "venpass..rv+passobj" , "-1");
                            }
                            return false;
                        }
                    }
                }
                return true;
            }
            if( node.syntax.vingo != false )
            {
                int before = this.parser.carryScore;
                applyLexicalPenalties(node , state);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "pc2_minor_vingo" , "?");
                }
                return true;
            }
            // <YESNOQ>: a "have" <VERB1> with an empty <VERB2> and a non-<VENO> object fails with
            // one point. "much" before, with a "left" <VENO> object, also fails with one point.
            if( node.syntax.nName.equals("<YESNOQ>") )
            {
                ParseNode verb2Node = node.firstChild.findFromSelfByName("<VERB2>");
                if( (verb2Node != null) && (verb2Node.firstChild == null) )
                {
                    ParseNode verb1Node = node.firstChild;
                    if( (verb1Node.syntax.nName.equals("<VERB1>") != false)
                            && (verb1Node.findRightmost().startWord.flags.isHave != false) )
                    {
                        ParseNode verbObject = node.firstChild.findFromSelfByName("<OBJECT>");
                        if( (verbObject != null) && (verbObject.firstChild.syntax.nName.equals("<VENO>") == false) )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "have/yesnoq" , "-1");
                            }
                            return false;
                        }
                    }
                }
                if( (node.startWord.prev != null) && (node.startWord.prev.surface.equalsIgnoreCase("much") != false) )
                {
                    ParseNode verbObject = node.firstChild.findFromSelfByName("<OBJECT>");
                    if( (verbObject != null) && (verbObject.startWord.surface.equalsIgnoreCase("left") != false)
                            && (verbObject.firstChild.syntax.nName.equals("<VENO>") != false) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "how much..left" , "-1");
                        }
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        // Verb-type nodes reach only this test: under a <Q-CONJ> they pass through
        // applyConjPenalties and fail when it does.
        if( (node.treeParent.syntax.nName.equals("<Q-CONJ>") != false) && (applyConjPenalties(node , state) == false) )
        {
            return false;
        }
        return true;
    }

    /**
     * Word-specific penalties for vingo nodes. It returns false only for a nested vingo conjunct;
     * every other rule subtracts and falls through, so one node can collect several. For example,
     * "cycling" before punctuation with a null object costs four.
     */
    private boolean applyLexicalPenalties( ParseNode node , ParseState state )
    {
        // "trading" outside an object or <OBJECTBE>, and not in to-infinitive use, costs three in
        // two steps.
        if( node.treeParent.syntax.object == false && node.treeParent.syntax.nName.equals("<OBJECTBE>") == false
                && node.startWord.surface.equalsIgnoreCase("trading") && TagRules.isToInfinitive(node.startWord) == false )
        {
            this.parser.carryScore--;

            this.parser.carryScore -= 2;
        }
        if( node.startWord.surface.equalsIgnoreCase("missing") && node.startWord.prev != null
                && node.startWord.prev.findPhrase("go") != null )
        {
            this.parser.carryScore -= 2;
        }
        if( node.startWord.surface.equalsIgnoreCase("spying") && TagRules.isToInfinitive(node.startWord) == false
                && node.startWord.next.surface.equalsIgnoreCase("allegations") )
        {
            this.parser.carryScore -= 10;
        }
        // "mining" costs two unless the next word has code "27".
        if( node.startWord.surface.equalsIgnoreCase("mining") && node.startWord.next.hasCode("27") == false )
        {
            this.parser.carryScore -= 2;
        }
        // nstgoNode is looked up once and reused by the "marketing" and "cycling" rules below. It
        // may be null, and each use tests for that.
        ParseNode nstgoNode = node.firstChild.findFromSelfByName("<OBJECT>");
        ParseNode endNode;
        if( (nstgoNode != null) && (nstgoNode.firstChild.syntax.nstgo != false) )
        {
            endNode = findLeftRightConjunction(nstgoNode.firstChild);
            if( (endNode != null) && (endNode.firstChild != null) )
            {
                if( endNode.firstChild.syntax.vingo != false )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "nested vingo" , "-1");
                    }
                    return false;
                }
                // An <APPOS> conjunct costs one only when the first word belongs to no phrase.
                if( (endNode.firstChild.syntax.nName.equals("<APPOS>") != false) && (node.startWord.phrases == null) )
                {
                    this.parser.carryScore--;
                }
            }
        }
        if( node.startWord.surface.equalsIgnoreCase("marketing") && TagRules.isToInfinitive(node.startWord) == false )
        {
            // modifierBefore excuses "marketing" when the previous word links to <VINGO>, or when
            // the object is an <NPN> whose second child starts with "to". Otherwise it costs 100.
            boolean modifierBefore = false;
            if( (node.startWord.prev != null) && (node.startWord.prev.depLink != null)
                    && (node.startWord.prev.depLink.findNode("<VINGO>") != null) )
            {
                modifierBefore = true;
            }
            // firstChild.firstChild.nextSibling is read without a guard.
            if( (nstgoNode != null) && (nstgoNode.firstChild.syntax.nName.equals("<NPN>") != false)
                    && nstgoNode.firstChild.firstChild.nextSibling.startWord.surface.equalsIgnoreCase("to") )
            {
                modifierBefore = true;
            }
            if( modifierBefore == false )
            {
                this.parser.carryScore -= 100;
            }
        }
        if( (nstgoNode != null) && (node.startWord.surface.equalsIgnoreCase("cycling") != false)
                && (TagRules.isToInfinitive(node.startWord) == false) )
        {
            if( node.startWord.next.isPunctuationToken() != false )
            {
                this.parser.carryScore -= 2;
            }
            if( (nstgoNode.firstChild.syntax.nullobj != false)
                    || (nstgoNode.firstChild.syntax.nName.equals("<PN>") != false) )
            {
                this.parser.carryScore -= 2;
            }
        }
        return true;
    }

    /**
     * Looks for the first feature labelled "32" on the first word. Once one is found, the method
     * decides and returns, so later features are never read. A word without a feature list is left
     * alone.
     */
    private void penalizeVenAvar( ParseNode node , ParseState state )
    {
        if( node.startWord.features != null )
        {
            for( int index = 0; index < node.startWord.features.size(); index++ )
            {
                if( node.startWord.features.elementAt(index).label.equals("32") )
                {
                    boolean shouldPenalize = true;
                    // The penalty is waived when the next word is a noun, the word is ruled out
                    // for 30 or 36, and it has no noun feature and either no verb feature or one
                    // with a non-zero objectType.
                    if( (node.startWord.next.getNounFeature() != null)
                            && ((node.startWord.isRuledOut(30) != false) || (node.startWord.isRuledOut(36) != false)) )
                    {
                        LinkedEntry verbFeature = node.startWord.getVerbFeature();
                        if( ((verbFeature == null) || (verbFeature.objectType != 0))
                                && (node.startWord.getNounFeature() == null) )
                        {
                            shouldPenalize = false;
                        }
                    }
                    // Even when shouldPenalize holds, the word is not charged inside a <Q-CONJ>
                    // over <LAR> when every part of the first group is false, nor after "as"
                    // unless "by" follows.
                    if( shouldPenalize
                            && ((node.treeParent.syntax.nName.equals("<Q-CONJ>") == false)
                                    || (node.treeParent.syntax.conjfn.nName.equals("<LAR>") == false)
                                    || (node.treeParent.startWord.prev.prev == null)
                                    || (node.treeParent.startWord.prev.prev.getParticipleFeature() != null)
                                    || node.startWord.prev.wordText.equals(""))
                            && ((node.startWord.prev == null)
                                    || (node.startWord.prev.surface.equalsIgnoreCase("as") == false)
                                    || node.startWord.next.surface.equalsIgnoreCase("by")) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "ven-avar" , "-1");
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        }
    }

    /**
     * Decides whether the vingo word can head a subject after the object. A ruled-out 27 or 13 on
     * the previous word rejects at once. Then preposition-followed cases, a split object, a
     * "being" head, a multi-word vingo outside a phrase, a singular human object right after it, a
     * <PN> object ending at its own rightmost node, and a previous word linking to <VINGO> that is
     * not a noun head each return false.
     */
    private boolean isSubjectCandidate( ParseNode vingoNode , ParseNode objectNode )
    {
        if( (vingoNode.startWord.prev.isRuledOut(27) == false) && (vingoNode.startWord.prev.isRuledOut(13) == false) )
        {
            // These two tests apply only when a preposition follows the vingo word.
            if( vingoNode.startWord.next.getPrepFeature() != null )
            {
                if( vingoNode.startWord.prev.isRuledOut(14) && vingoNode.startWord.isRuledOut(35) )
                {
                    return false;
                }
                if( vingoNode.startWord.prev.isRuledOut(6) && vingoNode.startWord.isRuledOut(40) )
                {
                    return false;
                }
            }
            // The object must end exactly on the vingo's first word.
            if( objectNode.endWord != vingoNode.startWord )
            {
                return false;
            }
            ParseNode lastToken = vingoNode.findRightmost();
            if( lastToken != null )
            {
                if( lastToken.startWord.surface.equalsIgnoreCase("being") )
                {
                    return false;
                }
                if( (vingoNode.startWord != lastToken.startWord) && (vingoNode.startWord.phrases == null) )
                {
                    return false;
                }
                // findObjectNode from the head's parent looks for a further multi-word <NSTGO>
                // object. A singular human head, ruled out for 6 or 8 and right after the vingo
                // word, rejects.
                ParseNode outerObject = lastToken.treeParent.findObjectNode();
                if( (outerObject != null) && (outerObject.startWord != outerObject.endWord)
                        && (outerObject.firstChild.syntax.nName.equals("<NSTGO>") != false) )
                {
                    ParseNode outerHead = outerObject.firstChild.findRightmost();
                    if( (outerHead != null) && (outerHead.info != null) && (outerHead.info.isHuman != false)
                            && (outerHead.startWord.isRuledOut(6) || outerHead.startWord.isRuledOut(8))
                            && (outerHead.info.isPlural == false) && (vingoNode.startWord.next == outerHead.startWord) )
                    {
                        return false;
                    }
                }
            }
            if( objectNode.firstChild.syntax.nName.equals("<PN>") != false )
            {
                ParseNode endNode = objectNode.findRightmost();
                if( (endNode != null) && (endNode.endWord == objectNode.endWord) )
                {
                    return false;
                }
            }
            // A previous word that links to <VINGO> and is not a noun head rejects the subject
            // reading.
            if( (vingoNode.startWord.prev.depLink != null)
                    && (vingoNode.startWord.prev.depLink.findNode("<VINGO>") != null)
                    && (TagRules.isNounHead(vingoNode.startWord.prev) == false) )
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Scores an nvar node from its context. It returns false on three rules: a rare N feature
     * (-2), a filled noun position before a listed word such as "wants" (-10), and a <Q-CONJ>
     * agreement failure (-50). Every other rule only subtracts.
     */
    private boolean scoreNounContext( ParseNode node )
    {
        // firstChild is read without a guard.
        if( node.firstChild.syntax.nulln != false )
        {
            LinkedEntry featureEntry = Word.findFeature(node.startWord.wordFeatures , "N");
            if( (featureEntry != null) && (featureEntry.isRare != false) )
            {
                this.parser.carryScore -= 2;
                return false;
            }
            // After "that", a degree adverb or "far" costs two, and a word with quantifier,
            // determiner, time or noun features costs three. prev must exist.
            if( node.startWord.prev.surface.equalsIgnoreCase("that") )
            {
                LinkedEntry feature = Word.findFeature(node.startWord.wordFeatures , "D");
                if( ((feature != null) && (feature.isDegree != false)) || (node.startWord.surface.equalsIgnoreCase("far") != false) )
                {
                    this.parser.carryScore -= 2;
                }
                if( (node.startWord.isPunctuationToken() == false) && ((node.startWord.getQuantifierFeature() != null)
                        || (node.startWord.getDetFeature() != null) || (node.startWord.getTimeFeature() != null)
                        || (node.startWord.getNounFeature() != null)) )
                {
                    this.parser.carryScore -= 3;
                }
            } else if( node.startWord.prev.surface.equalsIgnoreCase("most") != false )
            {
                // After "most", an adjective, or a VEN that is adjectival, costs two when it also
                // has a TV feature.
                LinkedEntry featureD = Word.findFeature(node.startWord.wordFeatures , "ADJ");
                if( featureD == null )
                {
                    featureD = Word.findFeature(node.startWord.wordFeatures , "VEN");
                    if( (featureD != null) && (featureD.isAdjectival == false) )
                    {
                        featureD = null;
                    }
                }
                if( (featureD != null) && (Word.findFeature(node.startWord.wordFeatures , "TV") != null) )
                {
                    this.parser.carryScore -= 2;
                }
            }
        } else if( (node.startWord.flags.takesOf != false) && (node.startWord.next.surface.equalsIgnoreCase("of") != false) )
        {
            this.parser.carryScore -= 3;
        }
        // A quantifier word with isStart costs 50 unless it is "May", compared ignoring case.
        if( node.firstChild.syntax.nName.equals("<*N>") )
        {
            if( node.startWord.isStart && (node.startWord.getQuantifierFeature() != null)
                    && (node.startWord.surface.equalsIgnoreCase("May") == false) )
            {
                this.parser.carryScore -= 50;
            }
            if( node.startWord.surface.equalsIgnoreCase("worst") || node.startWord.surface.equalsIgnoreCase("worse")
                    || node.startWord.surface.equalsIgnoreCase("%") )
            {
                this.parser.carryScore -= 2;
            }
            // "dealing" before "with" costs 200.
            if( node.startWord.next.surface.equalsIgnoreCase("with") && node.startWord.surface.equalsIgnoreCase("dealing") )
            {
                this.parser.carryScore -= 200;
            }
            // "half" costs one unless it is preceded by a noun and followed by "of".
            if( node.startWord.surface.equalsIgnoreCase("half") && ((node.startWord.prev == null)
                    || (node.startWord.next.surface.equalsIgnoreCase("of") == false)
                    || (node.startWord.prev.getNounFeature() == null)) )
            {
                this.parser.carryScore--;
            }
            // A VING word between a form of be and a modal costs one.
            if( (node.startWord.prev != null) && (node.startWord.prev.flags != null) && node.startWord.prev.flags.isBe
                    && (node.startWord.next.flags != null) && node.startWord.next.flags.isModal
                    && (node.startWord.getVingFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( node.startWord.surface.equalsIgnoreCase("urges") && (node.startWord.next.getNounFeature() != null) )
            {
                this.parser.carryScore -= 10;
            }
            if( node.startWord.surface.equalsIgnoreCase("rules") && node.startWord.next.isPunctuationToken()
                    && node.startWord.hasWordBeforeDeep(5 , "," , true , true) )
            {
                this.parser.carryScore--;
            }
            // "content" costs two after a form of be and two more before "with" or "to".
            if( node.startWord.surface.equalsIgnoreCase("content") )
            {
                if( (node.startWord.prev != null) && (node.startWord.prev.flags != null) && node.startWord.prev.flags.isBe )
                {
                    this.parser.carryScore -= 2;
                }
                if( node.startWord.next.surface.equalsIgnoreCase("with") || node.startWord.next.surface.equalsIgnoreCase("to") )
                {
                    this.parser.carryScore -= 2;
                }
            }
            if( node.startWord.surface.equalsIgnoreCase("regular") && (TagRules.isNounHead(node.startWord) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( node.startWord.surface.equalsIgnoreCase("modern") && (node.startWord.next.getTransVerbFeature() != null)
                    && (node.startWord.next.getNounFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( node.firstChild.startWord.isOrdinal && node.firstChild.startWord.surface.equalsIgnoreCase("at_home") )
            {
                this.parser.carryScore -= 2;
            }
        }
        if( node.startWord.surface.equalsIgnoreCase("running") && (node.startWord.phrases == null)
                && (TagRules.isNounHead(node.startWord) == false) )
        {
            this.parser.carryScore -= 5;
        }
        if( node.startWord.prev != null )
        {
            LinkedEntry prevNoun = node.startWord.prev.getNounFeature();
            // A plural noun before, a preposition after, a <PN> in the word's link, and a TV
            // feature with objectType 3 on a word ruled out for 38 together cost two.
            if( (prevNoun != null) && prevNoun.isPlural && (node.startWord != node.endWord)
                    && (node.startWord.next != null) && (node.startWord.next.getPrepFeature() != null)
                    && (node.startWord.depLink != null) && (node.startWord.depLink.findNode("<PN>") != null)
                    && (node.firstChild.info != null) )
            {
                LinkedEntry verbEntry = Word.findFeature(node.startWord.wordFeatures , "TV");
                if( (verbEntry != null) && (verbEntry.objectType == 3) && node.startWord.isRuledOut(38) )
                {
                    this.parser.carryScore -= 2;
                }
            }
        }
        ParseNode prevSibling = node.prevSibling;
        // getNounPosition must return a node. Its firstChild marks a filled noun position.
        if( (prevSibling != null) && (prevSibling.firstChild != null) && (getNounPosition(prevSibling).firstChild != null) )
        {
            // With a filled noun position in the previous sibling, the four listed words fail at
            // once with ten points.
            if( node.startWord.surface.equalsIgnoreCase("wants") || node.startWord.surface.equalsIgnoreCase("rejects")
                    || node.startWord.surface.equalsIgnoreCase("weekly")
                    || node.startWord.surface.equalsIgnoreCase("saying") )
            {
                this.parser.carryScore -= 10;
                return false;
            }
            if( node.firstChild.syntax.nName.equals("<*N>") )
            {
                if( node.startWord.surface.equalsIgnoreCase("present") )
                {
                    LinkedEntry prevNoun = node.startWord.prev.getNounFeature();
                    if( (prevNoun != null) && prevNoun.isPlural )
                    {
                        this.parser.carryScore -= 10;
                    }
                }
                if( node.firstChild.info != null )
                {
                    LinkedEntry verbEntry = Word.findFeature(node.startWord.wordFeatures , "TV");
                    // A TV word with objectType 3 costs one unless the next word looks like a
                    // verb. The inner test also requires the previous word to have no adjective
                    // feature and no VING feature other than an adjectival one.
                    if( (verbEntry != null) && (verbEntry.objectType == 3)
                            && ((node.startWord.prev.getAdjFeature() == null)
                                    || ((node.startWord.prev.surface.equalsIgnoreCase("base") == false)
                                            && (node.startWord.prev.surface.equalsIgnoreCase("male") == false)
                                            && (node.startWord.prev.surface.equalsIgnoreCase("capital") == false)
                                            && (node.startWord.prev.surface.equalsIgnoreCase("marsupial") == false)))
                            && ((node.startWord.next.getVerbFeature() == null) || (looksLikeVerb(node.startWord) == false)) )
                    {
                        LinkedEntry prevVing = node.startWord.prev.getVingFeature();
                        if( ((prevVing == null) || prevVing.isAdjectival || (node.startWord.prev.getAdjFeature() != null))
                                && (node.startWord.prev.getAdjFeature() == null) )
                        {
                            this.parser.carryScore--;
                        }
                    }
                }
                if( node.startWord.surface.equalsIgnoreCase("backs") && node.startWord.prev.isStart )
                {
                    this.parser.carryScore--;
                }
                // "running" before a preposition costs ten, and after "day" or "year" preceded by
                // a temporal adjective ten more.
                if( node.startWord.surface.equalsIgnoreCase("running") )
                {
                    if( node.startWord.next.getPrepFeature() != null )
                    {
                        this.parser.carryScore -= 10;
                    }
                    if( (node.startWord.prev != null) && (node.startWord.prev.surface.equalsIgnoreCase("day")
                            || node.startWord.prev.surface.equalsIgnoreCase("year")) && (node.startWord.prev.prev != null) )
                    {
                        LinkedEntry adjEntry = node.startWord.prev.prev.getAdjFeature();
                        if( (adjEntry != null) && adjEntry.isTemporal )
                        {
                            this.parser.carryScore -= 10;
                        }
                    }
                }
                if( node.startWord.surface.equalsIgnoreCase("last") )
                {
                    this.parser.carryScore -= 10;
                }
            }
            // A possessive "'" suffix on a non-ordinal word costs ten.
            if( (node.startWord.suffix != null) && node.startWord.suffix.surface.equalsIgnoreCase("'")
                    && (node.firstChild.startWord.isOrdinal == false) )
            {
                this.parser.carryScore -= 10;
            }
        }
        // "backs" not used as a noun head costs two, whatever the previous sibling.
        if( node.startWord.surface.equalsIgnoreCase("backs") && (TagRules.isNounHead(node.startWord) == false) )
        {
            this.parser.carryScore -= 2;
        }
        // Under a <Q-CONJ>, conjChecker compares noun agreement; failure costs 50 and fails the
        // node.
        if( node.treeParent.syntax.nName.equals("<Q-CONJ>") && (this.parser.conjChecker.checkNounAgreement(node , this.parser) == false) )
        {
            this.parser.carryScore -= 50;
            return false;
        }
        return true;
    }

    /**
     * True when the word is ruled out for 12, 21 or 28. Otherwise true only for "remains" or
     * "claims", for a previous word ending in "ing", or for an isStart previous word followed by a
     * verb and then a human, non-abstract noun.
     */
    private boolean looksLikeVerb( Word word )
    {
        if( (word.isRuledOut(12) == false) && (word.isRuledOut(21) == false) && (word.isRuledOut(28) == false) )
        {
            if( word.surface.equalsIgnoreCase("remains") )
            {
                return true;
            }
            if( word.surface.equalsIgnoreCase("claims") )
            {
                return true;
            }
            if( word.prev != null )
            {
                // toLowerCase makes "Going" and "going" count alike.
                if( word.prev.surface.toLowerCase().endsWith("ing") )
                {
                    return true;
                }
                if( word.prev.isStart && (word.next.getVerbFeature() != null) )
                {
                    LinkedEntry nounEntry = word.next.next.getNounFeature();
                    if( (nounEntry != null) && nounEntry.isHuman && (nounEntry.isAbstract == false) )
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * "had" and "enlisted" fail the conjunct outright, costing two and 100. A following "no" with
     * a <VERB> conjunct costs 100 but passes.
     */
    private boolean applyConjPenalties( ParseNode node , ParseState state )
    {
        if( node.startWord.surface.equalsIgnoreCase("had") )
        {
            this.parser.carryScore -= 2;
            if( Config.traceOn )
            {
                recordTrace(state , node , "conj+had" , "-2");
            }
            return false;
        }
        if( node.startWord.surface.equalsIgnoreCase("enlisted") )
        {
            this.parser.carryScore -= 100;
            if( Config.traceOn )
            {
                recordTrace(state , node , "verbConjExc" , "-100");
            }
            return false;
        }
        if( node.startWord.next.surface.equalsIgnoreCase("no") && node.treeParent.syntax.conjfn.nName.equals("<VERB>") )
        {
            this.parser.carryScore -= 100;
            if( Config.traceOn )
            {
                recordTrace(state , node , "verbConjExc" , "-100");
            }
        }
        return true;
    }

    /**
     * Returns false after one point when obj's first child contains an <OBJECT> whose first child
     * is an assertion. A null obj passes.
     */
    private boolean checkObjectAssertion( ParseState state , ParseNode subject , ParseNode obj )
    {
        if( obj == null )
        {
            return true;
        }
        // obj.firstChild is read without a guard.
        ParseNode objectNode = obj.firstChild.findFromSelfByName("<OBJECT>");
        if( (objectNode != null) && objectNode.firstChild.syntax.assertion )
        {
            this.parser.carryScore--;
            if( Config.traceOn )
            {
                recordTrace(state , subject , "x.vingo.obj.assert" , "-1");
            }
            return false;
        }
        return true;
    }

    private void applyObjNstgoVing( ParseState state , ParseNode node )
    {
        // A vingo conjunct starting with "using" or "rejecting" after an nstgo object costs five.
        ParseNode conjNode = findLeftRightConjunction(node.firstChild);
        if( (conjNode != null) && (conjNode.firstChild != null) && conjNode.firstChild.syntax.vingo
                && (conjNode.firstChild.startWord.surface.equalsIgnoreCase("using")
                        || conjNode.firstChild.startWord.surface.equalsIgnoreCase("rejecting")) )
        {
            this.parser.carryScore -= 5;
            if( Config.traceOn )
            {
                recordTrace(state , node , "obj.nstgo.rn.vingo" , "-5");
            }
        }
    }

    /**
     * Rules linking an object to its verb and subject. The nullobj and nstgo parts return, so an
     * <OBJECTBE> first child is reached only when neither flag is set. verbNode is read in those
     * parts, so callers pass a non-null one, as applyObjectRules does.
     */
    private void applyVerbObjectRules( ParseNode node , ParseNode subjectNode , ParseNode verbNode , ParseState state )
    {
        ParseNode subjectHead = null;
        // subjectHead stays null without both a subject and a verb, which also turns off the
        // <OBJECTBE> rules below.
        if( (subjectNode != null) && (verbNode != null) )
        {
            subjectHead = subjectNode.findRightmost();
            if( (subjectHead != null) && subjectHead.syntax.nulln )
            {
                ParseNode verbHead = verbNode.findRightmost();
                if( (verbHead != null) && (Word.findFeature(verbHead.startWord.wordFeatures , "N") != null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "nulln+verb/N" , "-1");
                    }
                }
            }
        }
        if( node.firstChild.syntax.nullobj )
        {
            // A null object after a "have" verb outside any phrase costs one, and after "process"
            // or "processes" one more.
            if( (verbNode.startWord.phrases == null) && verbNode.startWord.flags.isHave )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "have+nullobj" , "-1");
                }
            }
            if( verbNode.startWord.surface.equals("process") || verbNode.startWord.surface.equals("processes") )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "pc2-wsel" , "-1");
                }
            }
            if( (node.flags != null) && (node.flags.cachedHead != null) && (node.flags.cachedHead.flags != null)
                    && node.flags.cachedHead.flags.isReporting && (verbNode.startWord.findPhrase("say") != null)
                    && Config.traceOn )
            {
                recordTrace(state , node , "pc2-wsel" , "-90");
            }
            // A subject whose <NSTG> opens with <LNR> and whose head is a month costs two with a
            // null object.
            if( (subjectNode != null) && subjectNode.firstChild.syntax.nName.equals("<NSTG>")
                    && subjectNode.firstChild.firstChild.syntax.nName.equals("<LNR>") )
            {
                ParseNode headNode = subjectNode.findRightmost();
                if( (headNode != null) && (headNode.info != null) && headNode.info.isMonth )
                {
                    this.parser.carryScore -= 2;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pc2-wsel" , "-2");
                    }
                }
            }
            return;
        }
        if( node.firstChild.syntax.nstgo )
        {
            // An nstgo not starting with a null-wh child. For a "have" verb, when the object's
            // <LNR> has only its adjective position filled, the head is replaced by that
            // position's rightmost node, and a <*VEN> there that is not a have-participle costs
            // one.
            if( node.firstChild.firstChild.syntax.nullwhx == false )
            {
                ParseNode objectHead = node.findRightmost();
                if( objectHead != null )
                {
                    if( verbNode.startWord.flags.isHave )
                    {
                        ParseNode lnrNode = objectHead.treeParent.prevSibling;
                        if( (lnrNode != null) && (lnrNode.firstChild != null)
                                && (getTPosition(lnrNode).firstChild == null)
                                && (getQuantPosition(lnrNode).firstChild == null)
                                && (getAdjPosition(lnrNode).firstChild != null) )
                        {
                            objectHead = getAdjPosition(lnrNode).findRightmost();
                            if( objectHead.syntax.nName.equals("<*VEN>") && (TagRules.isHaveParticiple(objectHead.startWord) == false) )
                            {
                                this.parser.carryScore--;
                                if( Config.traceOn )
                                {
                                    recordTrace(state , node , "have+obj.avar.ven" , "-1");
                                }
                            }
                        }
                    }
                    // A "say" verb with a <VENPASS> <RN> around the object head costs five.
                    if( verbNode.startWord.findPhrase("say") != null )
                    {
                        ParseNode rnNode = objectHead.treeParent.findFromSelfByName("<RN>");
                        if( (rnNode != null) && (rnNode.firstChild != null)
                                && rnNode.firstChild.syntax.nName.equals("<VENPASS>") )
                        {
                            this.parser.carryScore -= 5;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "say+nstgo.rn.venpass" , "-5");
                            }
                        }
                    }
                }
            }
            return;
        }
        if( node.firstChild.syntax.nName.equals("<OBJECTBE>") && (subjectHead != null) )
        {
            // Each rule here asks isSomebodySubject whether the subject head names a person.
            // "gambling" and "used to" are charged when it does not; "digging" and "relieved" are
            // charged when it does.
            if( node.startWord.surface.equalsIgnoreCase("gambling") && node.firstChild.firstChild.syntax.vingo
                    && (isSomebodySubject(subjectNode , verbNode , subjectHead , node , this.parser.currentSentence) == false) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "not-somebodySubj" , "-1");
                }
            }
            if( node.startWord.surface.equalsIgnoreCase("digging")
                    && node.firstChild.firstChild.syntax.nName.equals("<OBJBE>")
                    && isSomebodySubject(subjectNode , verbNode , subjectHead , node , this.parser.currentSentence) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "somebodySubj" , "-1");
                }
            }
            if( node.firstChild.firstChild.syntax.nName.equals("<VENPASS>") )
            {
                ParseNode venHead = node.firstChild.firstChild.findRightmost();
                if( (venHead != null) && venHead.startWord.surface.equalsIgnoreCase("relieved")
                        && isSomebodySubject(subjectNode , verbNode , subjectHead , node , this.parser.currentSentence) )
                {
                    this.parser.carryScore -= 10;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "somebodySubj" , "-10");
                    }
                }
            }
            if( node.startWord.surface.equalsIgnoreCase("used") && node.startWord.next.surface.equalsIgnoreCase("to")
                    && node.firstChild.firstChild.syntax.nName.equals("<OBJBE>")
                    && (isSomebodySubject(subjectNode , verbNode , subjectHead , node , this.parser.currentSentence) == false) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "!somebodySubj" , "-1");
                }
            }
        }
    }

    /**
     * Rules keyed on the preposition, which is the pn's rightmost node. The first chain picks at
     * most one preposition; then come parent-dependent rules for non-sax parents, the sa rules or
     * the <RNP> rule, and a final "by ... %" rule that returns false. scoreNode ignores the
     * result.
     */
    private boolean applyPrepositionRules( ParseNode node , ParseState state )
    {
        ParseNode prepNode = node.findRightmost();
        // "at", "to", "before" and "over" use case-sensitive equals, unlike "between" or "around",
        // so capitalised forms skip those branches.
        if( prepNode.startWord.surface.equals("at") )
        {
            if( prepNode.startWord.next.surface.equalsIgnoreCase("all") && (prepNode.startWord.prev != null)
                    && prepNode.startWord.prev.surface.equalsIgnoreCase("anything") )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "anything+at+all" , "-1");
                }
            }
        } else if( prepNode.startWord.surface.equals("to") )
        {
            // "to" followed by a word with a V feature. penalize starts true. The excluded words
            // "complete", "profit" and "work" go to the else part, where only "work" can be
            // charged.
            if( Word.findFeature(prepNode.startWord.next.wordFeatures , "V") != null )
            {
                boolean penalize = true;
                boolean extra = false;
                if( (prepNode.startWord.next.surface.equalsIgnoreCase("complete") == false)
                        && (prepNode.startWord.next.surface.equalsIgnoreCase("profit") == false)
                        && (prepNode.startWord.next.surface.equalsIgnoreCase("work") == false) )
                {
                    // For other words, the exemptions below apply only when the pn has a sibling
                    // after the preposition and the next word has an adjective feature. Otherwise
                    // penalize keeps its initial true.
                    if( (prepNode.nextSibling != null) && (prepNode.startWord.next.getAdjFeature() != null) )
                    {
                        penalize = true;
                        ParseNode objectHead = prepNode.nextSibling.findRightmost();
                        if( node.startWord.prev != null )
                        {
                            if( node.startWord.prev.surface.equalsIgnoreCase("right") )
                            {
                                penalize = false;
                            }
                            if( node.startWord.prev.surface.equalsIgnoreCase("due") )
                            {
                                penalize = false;
                            }
                            // A participle with an <NPN> link, or a prepositional transitive verb
                            // with a <PN> link, just before the pn excuses it.
                            if( node.startWord.prev.depLink != null )
                            {
                                if( (node.startWord.prev.getParticipleFeature() != null)
                                        && (node.startWord.prev.depLink.findNode("<NPN>") != null)
                                        && (node.startWord.prev.surface.equalsIgnoreCase("used") == false)
                                        && ((node.startWord.prev.getNounFeature() == null)
                                                || (TagRules.isNounHead(node.startWord.prev) == false)) )
                                {
                                    penalize = false;
                                }
                                LinkedEntry inflection = node.startWord.prev.getTransVerbFeature();
                                if( (inflection != null) && inflection.takesPrep
                                        && (node.startWord.prev.depLink.findNode("<PN>") != null) )
                                {
                                    penalize = false;
                                }
                            }
                        }
                        if( objectHead != null )
                        {
                            // An object head ruled out for 13 excuses the pn, unless the head is a
                            // form of "stock" or "used" comes before.
                            if( objectHead.startWord.isRuledOut(13) && (objectHead.startWord.findPhrase("stock") == null)
                                    && ((node.startWord.prev == null)
                                            || (node.startWord.prev.surface.equalsIgnoreCase("used") == false)) )
                            {
                                penalize = false;
                            }
                            // A quantifier position starting right after "to" forces the penalty
                            // back on, overriding every exemption above.
                            ParseNode lnrNode = objectHead.treeParent.prevSibling;
                            if( (lnrNode != null) && (lnrNode.firstChild != null) )
                            {
                                ParseNode quantifier = getQuantPosition(lnrNode).firstChild;
                                if( (quantifier != null) && (quantifier.startWord == prepNode.startWord.next) )
                                {
                                    penalize = true;
                                }
                            }
                        }
                    }
                } else
                {
                    penalize = false;
                    // Only "work" can be charged in the excluded group: after an adjective, or
                    // with a degree determiner next, which also sets extra.
                    if( prepNode.startWord.next.surface.equalsIgnoreCase("work") )
                    {
                        if( (prepNode.startWord.prev != null) && (prepNode.startWord.prev.getAdjFeature() != null) )
                        {
                            penalize = true;
                        }
                        LinkedEntry adverb = prepNode.startWord.next.next.getDetFeature();
                        if( (adverb != null) && adverb.isDegree )
                        {
                            penalize = true;
                            extra = true;
                        }
                    }
                }
                // The cost is one, one more for extra, and 200 more for a human non-abstract noun
                // after "to". For example "to work" after an adjective, with a degree determiner
                // following, costs two.
                if( penalize )
                {
                    this.parser.carryScore--;
                    if( extra )
                    {
                        this.parser.carryScore -= 1;
                    }
                    if( extra == false )
                    {
                        // When extra was not set in the work case, a next word linking to <NSTGO>
                        // and followed by a noun or quantifier adds the second point.
                        if( (prepNode.startWord.next.depLink != null)
                                && (prepNode.startWord.next.depLink.findNode("<NSTGO>") != null) )
                        {
                            if( prepNode.startWord.next.next.getNounFeature() != null )
                            {
                                extra = true;
                            }
                            if( prepNode.startWord.next.next.getQuantifierFeature() != null )
                            {
                                extra = true;
                            }
                        }
                        if( extra )
                        {
                            this.parser.carryScore -= 1;
                        }
                    }
                    LinkedEntry nounEntry = Word.findFeature(prepNode.startWord.next.wordFeatures , "N");
                    if( (nounEntry != null) && nounEntry.isHuman && (nounEntry.isAbstract == false) )
                    {
                        this.parser.carryScore -= 200;
                    }
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "pn.to.v" , "-1");
                    }
                }
            }
        } else if( prepNode.startWord.surface.equalsIgnoreCase("between") )
        {
            // A "between" object that is a single adjacent word by Word.isAdjacent costs one.
            if( (prepNode.nextSibling != null) && Word.isAdjacent(prepNode.nextSibling) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "sa.pn.between:one-word" , "-1");
                }
            }
        } else if( prepNode.startWord.surface.equalsIgnoreCase("around") )
        {
            // "around a" costs one.
            if( prepNode.startWord.next.surface.equalsIgnoreCase("a") )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "around+a" , "-1");
                }
            }
        } else if( prepNode.startWord.surface.equals("before") )
        {
            // "before anybody" costs ten.
            if( prepNode.startWord.next.surface.equalsIgnoreCase("anybody") )
            {
                this.parser.carryScore -= 10;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "before.pro" , "-10");
                }
            }
        } else if( prepNode.startWord.surface.equals("over") )
        {
        }
        // These rules apply only when treeParent is not sax.
        if( node.treeParent.syntax.sax == false )
        {
            // Outside a sax parent, "for" with an nstgo whose head is "lack" costs one.
            if( (prepNode.nextSibling != null) && prepNode.startWord.surface.equalsIgnoreCase("for")
                    && prepNode.nextSibling.syntax.nstgo )
            {
                ParseNode objectHead = prepNode.nextSibling.findRightmost();
                if( (objectHead != null) && objectHead.startWord.surface.equalsIgnoreCase("lack") )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "prefer sa" , "-1");
                    }
                }
            }
            // Under an <RA> parent, "over" costs five unless "split" comes before it.
            if( node.treeParent.syntax.nName.equals("<RA>") )
            {
                if( prepNode.startWord.surface.equalsIgnoreCase("by") )
                {
                    // numericValue from 1900 to 2100 inclusive, for example "by 1995", costs 5.
                    // prepNode.nextSibling must exist.
                    if( Word.isAdjacent(prepNode.nextSibling) && (prepNode.nextSibling.startWord.numericValue >= 1900)
                            && (prepNode.nextSibling.startWord.numericValue <= 2100) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "prefer_sa_time" , "-5");
                        }
                    }
                } else if( prepNode.startWord.surface.equalsIgnoreCase("over") && ((prepNode.startWord.prev == null)
                        || (prepNode.startWord.prev.surface.equalsIgnoreCase("split") == false)) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "ra.pn.over" , "-5");
                    }
                }
            }
        }
        if( node.treeParent.syntax.sax )
        {
            // The sax case delegates to applySaPnRules and writes one trace line when the score
            // changed. The <RNP> case checks the object sibling for a vingo conjunct.
            int before = this.parser.carryScore;
            applySaPnRules(node , prepNode);
            if( (before != this.parser.carryScore) && Config.traceOn )
            {
                recordTrace(state , node , "pc2_pn_sa" , "?");
            }
        } else if( node.treeParent.syntax.nName.equals("<RNP>") )
        {
            applySaPnVingo(state , prepNode.nextSibling);
        }
        // The final rule fails the pn: "by" with an nstgo object whose head is "%", outside an
        // <RV> parent, costs one.
        if( prepNode.startWord.surface.equalsIgnoreCase("by") && (prepNode.nextSibling != null)
                && (node.treeParent.syntax.nName.equals("<RV>") == false) && prepNode.nextSibling.syntax.nstgo
                && prepNode.nextSibling.findRightmost().startWord.surface.equalsIgnoreCase("%") )
        {
            this.parser.carryScore--;
            if( Config.traceOn )
            {
                recordTrace(state , node , "prefer:rv:%" , "-1");
            }
            return false;
        }
        return true;
    }

    /**
     * Rules for a pn attached as sa. prepNode.nextSibling must exist. The two early false exits skip
     * the remaining rules.
     */
    private boolean applySaPnRules( ParseNode node , ParseNode prepNode )
    {
        // Every rule here needs an nstgo object; the "with" and "on" tests also need its head.
        if( prepNode.nextSibling.syntax.nstgo )
        {
            ParseNode objectHead = prepNode.nextSibling.findRightmost();
            if( (prepNode.startWord.surface.equalsIgnoreCase("with") || prepNode.startWord.surface.equalsIgnoreCase("on"))
                    && (objectHead != null) )
            {
                // "with" fails on a plain noun head whose info lacks both canHost and
                // isAccompaniment, and "on" fails on a pronoun head. "with" after "infested" costs
                // one and continues.
                if( prepNode.startWord.surface.equalsIgnoreCase("with") )
                {
                    if( objectHead.syntax.nName.equals("<*N>") && (objectHead.info != null)
                            && (objectHead.info.canHost == false) && (objectHead.info.isAccompaniment == false) )
                    {
                        this.parser.carryScore--;
                        return false;
                    }
                    if( (prepNode.startWord.prev != null) && prepNode.startWord.prev.surface.equalsIgnoreCase("infested") )
                    {
                        this.parser.carryScore--;
                    }
                } else if( prepNode.startWord.surface.equalsIgnoreCase("on") && objectHead.syntax.nName.equals("<*PRO>") )
                {
                    this.parser.carryScore--;
                    return false;
                }
            }
            // "by" after a noun, inside another "by" pn, or after "gratified", "surprised" or
            // "powered" costs one each.
            if( prepNode.startWord.surface.equalsIgnoreCase("by") )
            {
                if( (prepNode.startWord.prev != null) && (prepNode.startWord.prev.getNounFeature() != null) )
                {
                    // The object of the parent must end on this node's first word, and
                    // reachesPnAdjunct must find an sa pn or "according" reached from it.
                    ParseNode objectNode = node.treeParent.findObjectNode();
                    if( (objectNode != null) && (objectNode.endWord == node.startWord) && reachesPnAdjunct(objectNode) )
                    {
                        this.parser.carryScore--;
                    }
                }
                ParseNode pnNode = node.findParentByName("<PN>");
                if( (pnNode != null) && (pnNode.firstChild != null) && pnNode.startWord.surface.equalsIgnoreCase("by") )
                {
                    this.parser.carryScore--;
                }
                if( (prepNode.startWord.prev != null)
                        && (Word.findFeature(prepNode.startWord.prev.wordFeatures , "VEN") != null)
                        && (prepNode.startWord.prev.surface.equalsIgnoreCase("gratified")
                                || prepNode.startWord.prev.surface.equalsIgnoreCase("surprised")
                                || prepNode.startWord.prev.surface.equalsIgnoreCase("powered")) )
                {
                    this.parser.carryScore--;
                }
            }
            if( prepNode.startWord.surface.equalsIgnoreCase("at") && (objectHead != null)
                    && objectHead.startWord.surface.equalsIgnoreCase("man") )
            {
                this.parser.carryScore--;
            }
            // "for" with a time object costs one when the determiner before the head is not "a",
            // "an", "another" or "some", or when the head is "term".
            if( prepNode.startWord.surface.equalsIgnoreCase("for") && hasTimeObject(node) && (objectHead != null)
                    && (objectHead.treeParent.prevSibling != null) )
            {
                ParseNode tposNode = getTPosition(objectHead.treeParent.prevSibling);
                if( (tposNode != null) && (tposNode.firstChild != null) )
                {
                    boolean penalize = false;
                    ParseNode determiner = tposNode.findRightmost();
                    if( (determiner != null) && (determiner.info != null)
                            && (determiner.startWord.surface.equalsIgnoreCase("a") == false)
                            && (determiner.startWord.surface.equalsIgnoreCase("an") == false)
                            && (determiner.startWord.surface.equalsIgnoreCase("another") == false)
                            && (determiner.startWord.surface.equalsIgnoreCase("some") == false)
                            && (objectHead.startWord.isAcronym == false)
                            && (objectHead.startWord.surface.equalsIgnoreCase("time") == false) )
                    {
                        penalize = true;
                    }
                    if( objectHead.startWord.surface.equalsIgnoreCase("term") )
                    {
                        penalize = true;
                    }
                    if( penalize )
                    {
                        this.parser.carryScore--;
                    }
                }
            }
            // "after" opening the node, with a noun last word, costs 100.
            if( prepNode.startWord.surface.equalsIgnoreCase("after") && (node.prevSibling == null)
                    && (node.endWord.getNounFeature() != null) )
            {
                this.parser.carryScore -= 100;
            }
            // Every nstgo object ends with the conjunct checks on its <RN>.
            applyPnRnRules(prepNode.nextSibling , objectHead);
        }
        return true;
    }

    /**
     * A vingo conjunct other than "including" costs five, and a <THATS-N> after a time head costs
     * one.
     */
    private void applyPnRnRules( ParseNode objectNode , ParseNode objectHead )
    {
        ParseNode conjNode = findLeftRightConjunction(objectNode);
        if( (conjNode != null) && (conjNode.firstChild != null) )
        {
            if( conjNode.firstChild.syntax.vingo
                    && (conjNode.firstChild.startWord.surface.equalsIgnoreCase("including") == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( (objectHead != null) && (objectHead.info != null) && objectHead.info.isTime
                    && conjNode.firstChild.syntax.nName.equals("<THATS-N>") )
            {
                this.parser.carryScore -= 1;
            }
        }
    }

    private void applySaPnVingo( ParseState state , ParseNode anchor )
    {
        // A null anchor returns at once, so a pn under <RNP> without an object sibling gets no
        // penalty here.
        if( anchor == null )
        {
            return;
        }
        if( anchor.syntax.nstgo )
        {
            ParseNode headNode = anchor.findRightmost();
            if( (headNode != null) && headNode.syntax.nulln )
            {
                ParseNode conjNode = findLeftRightConjunction(anchor);
                if( (conjNode != null) && (conjNode.firstChild != null) && conjNode.firstChild.syntax.vingo )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , anchor , "sa.pn.rn.vingo" , "-5");
                    }
                }
            }
        }
    }

    /**
     * Object rules, grouped by parent, assertion, wh-word, clause type and nstgo. Most do not
     * return, so one object can collect several penalties before applyVerbObjectRules and
     * applyNpnRules run at the end.
     */
    private void applyObjectRules( ParseNode node , ParseState state )
    {
        // A multi-word object under <VO> costs one after a filled sax sibling and one more for an
        // assertion.
        if( (node.endWord != node.startWord) && node.treeParent.syntax.nName.equals("<VO>") )
        {
            if( node.prevSibling.syntax.sax && (node.prevSibling.firstChild != null) )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "pc2:wcom5" , "-1");
                }
            }
            if( node.firstChild.syntax.assertion )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "pc2:vo.assert" , "-1");
                }
            }
        }
        // Under a vingo parent, an nstgo with a null head costs one, and a head "her" costs five.
        if( node.treeParent.syntax.vingo )
        {
            if( node.firstChild.syntax.nstgo )
            {
                ParseNode headNode = node.firstChild.findRightmost();
                if( headNode != null )
                {
                    if( headNode.syntax.nulln )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "vingo.obj.nulln" , "-1");
                        }
                    } else if( headNode.startWord.surface.equalsIgnoreCase("her") )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "filter:vingo" , "-1");
                        }
                    }
                }
            } else if( node.firstChild.syntax.pnx )
            {
                // A pn object whose own object is a null noun costs one under a vingo parent.
                ParseNode objectNode = getObjectOfPhrase(node.firstChild);
                if( (objectNode != null) && objectNode.syntax.nulln )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "vingo.obj.pn.nulln" , "-1");
                    }
                }
            } else if( node.firstChild.syntax.nName.equals("<OBJBE>") && (node.startWord.prev != null)
                    && node.startWord.prev.surface.equalsIgnoreCase("growing") )
            {
                ParseNode headNode = node.firstChild.findRightmost();
                // After "growing", an <OBJBE> head with code "4", "7" or "9" costs five.
                if( (headNode != null) && (headNode.startWord.hasCode("4") || headNode.startWord.hasCode("7")
                        || headNode.startWord.hasCode("9")) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "vingo.objbe" , "-1");
                    }
                }
            }
        } else if( node.treeParent.syntax.nName.equals("<YESNOQ>") && (node.startWord.prev != null)
                && (node.startWord.prev.prev != null) && node.startWord.prev.prev.surface.equalsIgnoreCase("are")
                && node.startWord.prev.surface.equalsIgnoreCase("you")
                && node.firstChild.syntax.nName.equals("<OBJECTBE>")
                && node.firstChild.firstChild.syntax.nName.equals("<VENPASS>") )
        {
            this.parser.carryScore -= 5;
            if( Config.traceOn )
            {
                recordTrace(state , node , "yesnoq.are.you" , "-5");
            }
        }
        if( node.firstChild.syntax.assertion )
        {
            // An assertion object starting with "on", "in" or "over", whose first sa is a pn with
            // a non-time object head, costs five.
            if( (node.startWord.surface.equalsIgnoreCase("on") || node.startWord.surface.equalsIgnoreCase("in")
                    || node.startWord.surface.equalsIgnoreCase("over")) && (node.firstChild.firstChild != null)
                    && (node.firstChild.firstChild.firstChild != null) && node.firstChild.firstChild.syntax.sax
                    && node.firstChild.firstChild.firstChild.syntax.pnx )
            {
                ParseNode prepNode = node.firstChild.firstChild.firstChild.findRightmost();
                if( prepNode != null )
                {
                    ParseNode objectHead = prepNode.nextSibling.findRightmost();
                    if( (objectHead != null) && (objectHead.info != null) && (objectHead.info.isTime == false) )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "obj.assert.firstSA" , "-5");
                        }
                    }
                }
            }
            // After a form of "find" or "recall", an assertion whose first word is not isStart and
            // has no determiner feature costs 200.
            if( (node.startWord.prev != null) && ((node.startWord.prev.findPhrase("find") != null)
                    || (node.startWord.prev.findPhrase("recall") != null)) && (node.startWord.isStart == false)
                    && (node.startWord.getDetFeature() == null) )
            {
                this.parser.carryScore -= 200;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "obj.assert200" , "-200");
                }
            }
            if( node.startWord.surface.equalsIgnoreCase("because") )
            {
                this.parser.carryScore -= 1;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "obj-a-sub1" , "-1");
                }
            }
            // "that" not followed by "kind_of" costs 30, unless the previous word is a VING after
            // a comma whose link lists <ASSERTION>.
            if( node.startWord.surface.equalsIgnoreCase("that")
                    && (node.startWord.next.surface.equalsIgnoreCase("kind_of") == false)
                    && ((node.startWord.prev == null) || (node.startWord.prev.depLink == null)
                            || (node.startWord.prev.getVingFeature() == null) || (node.startWord.prev.prev == null)
                            || (node.startWord.prev.prev.surface.equals(",") == false)
                            || (node.startWord.prev.depLink.findNode("<ASSERTION>") == null)) )
            {
                this.parser.carryScore -= 30;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "obj-a-that" , "-30");
                }
            }
            // The search starts from firstChild.firstChild.
            ParseNode subjectNode = node.firstChild.firstChild.findFromSelfByName("<SUBJECT>");
            ParseNode subject = subjectNode;
            if( subjectNode != null )
            {
                // "that" followed by an <SN> subject built as <C1SHOULD> or <THATS> costs one.
                if( node.startWord.surface.equalsIgnoreCase("that") && subjectNode.firstChild.syntax.nName.equals("<SN>")
                        && (subjectNode.firstChild.firstChild.syntax.nName.equals("<C1SHOULD>")
                                || subjectNode.firstChild.firstChild.syntax.nName.equals("<THATS>")) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "obj.a.subj.c1" , "-1");
                    }
                }
                // A subject starting with "that", followed by a VING word and then a TV word,
                // costs one.
                if( subjectNode.startWord.surface.equalsIgnoreCase("that")
                        && (Word.findFeature(subjectNode.startWord.next.wordFeatures , "VING") != null)
                        && (Word.findFeature(subjectNode.startWord.next.next.wordFeatures , "TV") != null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "subj.that+ving" , "-1");
                    }
                }
                ParseNode nstgSubject = subject;
                if( (nstgSubject != null) && nstgSubject.firstChild.syntax.nName.equals("<NSTG>") )
                {
                    // A <NSTG> subject whose conjunct is an <SN> costs five.
                    ParseNode conjNode = findLeftRightConjunction(nstgSubject.firstChild);
                    if( (conjNode != null) && (conjNode.firstChild != null)
                            && conjNode.firstChild.syntax.nName.equals("<SN>") )
                    {
                        this.parser.carryScore -= 5;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "obj.assert..rn.sn" , "-5");
                        }
                    }
                }
                // vingSubject is the same non-null subject. The <VINGSTG>, <NSVINGO>, <TPOS> chain
                // is read level by level, and an assertion object inside costs one.
                ParseNode vingSubject = subject;
                if( vingSubject.firstChild.syntax.nName.equals("<VINGSTG>")
                        && vingSubject.firstChild.firstChild.syntax.nName.equals("<NSVINGO>")
                        && vingSubject.firstChild.firstChild.firstChild.syntax.nName.equals("<TPOS>") )
                {
                    ParseNode tposNode = vingSubject.firstChild.firstChild.firstChild;
                    if( tposNode.nextSibling.syntax.vingo )
                    {
                        ParseNode innerObject = tposNode.nextSibling.firstChild.findFromSelfByName("<OBJECT>");
                        if( (innerObject != null) && innerObject.firstChild.syntax.assertion )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "obj.a.subj.vingstg.a" , "-1");
                            }
                        }
                    }
                }
            }
        }
        if( (node.startWord != node.endWord) && (node.startWord.surface.equalsIgnoreCase("what")
                || node.startWord.surface.equalsIgnoreCase("which")) )
        {
            applyWhatRule(node , state);
        }
        if( node.startWord.surface.equalsIgnoreCase("that") && node.firstChild.syntax.nName.equals("<C1SHOULD>") )
        {
            // Reads the last node under the first grandchild and searches its first child for
            // <VERB>. Every lookup but the final one must succeed.
            ParseNode verbNode = node.firstChild.firstChild.findLast().firstChild.findFromSelfByName("<VERB>");
            if( verbNode != null )
            {
                ParseNode verbHead = verbNode.findRightmost();
                if( (verbHead != null) && (Word.findFeature(verbHead.startWord.wordFeatures , "N") != null) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "obj.c1should" , "-1");
                    }
                }
            }
        }
        if( node.firstChild.syntax.nName.equals("<NTHATS>") )
        {
            // <NTHATS> whose assertion starts with "that" costs one.
            ParseNode assertionNode = node.firstChild.firstChild.findFromSelfByName("<ASSERTION>");
            if( (assertionNode != null) && assertionNode.startWord.surface.equalsIgnoreCase("that") )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "obj.nthats.subj.that" , "-1");
                }
            }
        } else if( node.firstChild.syntax.nName.equals("<VO>") && (node.startWord.prev != null)
                && (node.startWord.prev.findPhrase("help") != null) && (node.startWord.getVerbFeature() == null)
                && ((Word.findFeature(node.startWord.wordFeatures , "N") != null)
                        || (Word.findFeature(node.startWord.wordFeatures , "ADJ") != null))
                && Config.traceOn )
        {
            recordTrace(state , node , "help+vo" , "-80");
        }
        if( node.firstChild.syntax.nstgo )
        {
            applyObjNstgoVing(state , node);
            // "around" with an <LTR> that also starts with "around", under a motion verb, costs
            // 20.
            if( node.startWord.surface.equalsIgnoreCase("around") )
            {
                ParseNode ltrNode = node.findNextByName("<LTR>");
                if( (ltrNode != null) && ltrNode.startWord.surface.equalsIgnoreCase("around") )
                {
                    ParseNode verbNode = node.findVerbFN();
                    if( verbNode != null )
                    {
                        ParseNode verbHead = verbNode.findRightmost();
                        if( (verbHead != null) && (verbHead.info != null) && verbHead.info.isMotion )
                        {
                            this.parser.carryScore -= 20;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "vmotion+dlt.around" , "-20");
                            }
                        }
                    }
                }
            }
        }
        // The verb and subject are looked up after the other rules. A sentinel first word on the
        // verb skips applyVerbObjectRules, but applyNpnRules still runs.
        ParseNode verbNode = node.findVerbFN();
        ParseNode subjectNode = node.findPrevByName("<SUBJECT>");
        if( (verbNode != null) && (verbNode.startWord.isSentinel == false) )
        {
            applyVerbObjectRules(node , subjectNode , verbNode , state);
        }
        applyNpnRules(node , verbNode , state);
    }

    private void applyWhatRule( ParseNode node , ParseState state )
    {
        if( node.firstChild.syntax.nName.equals("<SNWH>") && node.firstChild.firstChild.syntax.nName.equals("<WHS-N>") )
        {
            this.parser.carryScore--;
            if( Config.traceOn )
            {
                recordTrace(state , node , "obj.snwh.whs-n.what" , "-1");
            }
        }
    }

    /**
     * An <NPN> object is checked with matchesPattern against a link taken from the cached head or,
     * without flags, from the verb phrase's rightmost word.
     */
    private void applyNpnRules( ParseNode node , ParseNode verbNode , ParseState state )
    {
        if( node.firstChild == null )
        {
            return;
        }
        if( (node.firstChild != null) && node.firstChild.syntax.nName.equals("<NPN>") )
        {
            Link link = null;
            if( node.flags == null )
            {
                System.out.println("pComp/pStack.reg==null");
                ParseNode verbPhrase = node.findVerbFN();
                if( verbNode != null )
                {
                    link = verbPhrase.findRightmost().startWord.depLink;
                }
            } else
            {
                link = node.flags.cachedHead.depLink;
            }
            if( matchesPattern(node , node.firstChild.syntax.nName , link) == false )
            {
                this.parser.carryScore--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "wpos15/2" , "-1");
                }
            }
        }
    }

    // Checks the preposition of the node's PN complement against the patterns listed for that complement type.
    static boolean matchesPattern( ParseNode anchor , String pattern , Link relation )
    {
        // Returns true unless a relation named by pattern lists words and none is "*" or equal to
        // the preposition ignoring case. For example, a matching relation with words "on" and
        // "upon" accepts "On" and rejects "in". A chain with no relation of that name accepts
        // anything.
        ParseNode pnNode;
        if( anchor.firstChild.syntax.pnx )
        {
            pnNode = anchor.firstChild;
        } else
        {
            // A first child that is not a pn is searched downward from its own first child.
            pnNode = anchor.firstChild.firstChild.findDownByName("<PN>");
        }
        if( pnNode == null )
        {
            return true;
        }
        if( pnNode.syntax.pnx == false )
        {
            return true;
        }
        ParseNode prepNode = pnNode.findRightmost();
        // relation.parent climbs the chain. The first relation whose syntax name equals pattern
        // decides, and later ones are never consulted.
        for( ; relation != null; relation = relation.parent )
        {
            if( relation.syntaxNode.nName.equals(pattern) )
            {
                // A matching relation with no word list accepts every preposition.
                if( relation.wordList == null )
                {
                    return true;
                }
                for( int index = 0; index < relation.wordList.size(); index++ )
                {
                    Line entry = (Line) relation.wordList.elementAt(index);
                    if( entry.text.equals("*") )
                    {
                        return true;
                    }
                    if( entry.text.equalsIgnoreCase(prepNode.startWord.surface) )
                    {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    private boolean passesParserFilter( ParseState state , ParseNode anchor )
    {
        // Conjunction nodes are judged entirely by conjChecker.checkOnlyPenalty.
        return this.parser.conjChecker.checkOnlyPenalty(state , anchor);
    }

    /**
     * Rules for leaf nodes, the non-fNode ones, mostly at word level. Compound-noun tests under
     * <NNN> come first, then per-category word rules. Only the <*N>, <*VEN> and non-<LVINGR>
     * <*VING> branches return early; other nodes can reach the verbNode rules at the end.
     */
    private boolean applyLeafRules( ParseState state , ParseNode node )
    {
        // Needs at least two earlier siblings under <NNN>.
        if( node.treeParent.syntax.nName.equals("<NNN>") && (node.prevSibling != null)
                && (node.prevSibling.prevSibling != null) )
        {
            // A change of isStart between this word and the previous one costs two. It is excused
            // when the previous word is an isStart acronym, or is isStart with code "17" while the
            // next word is a TV with objectType 3 that looks like a verb and is followed by a
            // verb.
            if( (node.startWord.prev != null) && ((node.startWord.isStart && (node.startWord.prev.isStart == false))
                    || ((node.startWord.isStart == false) && node.startWord.prev.isStart)) )
            {
                boolean allowed = false;
                if( (node.startWord.isStart == false) && node.startWord.prev.isStart && node.startWord.prev.isAcronym )
                {
                    allowed = true;
                }
                if( (node.startWord.isStart == false) && node.startWord.prev.isStart && node.startWord.prev.hasCode("17") )
                {
                    LinkedEntry verbEntry = Word.findFeature(node.startWord.next.wordFeatures , "TV");
                    if( (verbEntry != null) && (verbEntry.objectType == 3)
                            && (node.startWord.next.next.getVerbFeature() != null) && looksLikeVerb(node.startWord.next) )
                    {
                        allowed = true;
                    }
                }
                if( allowed == false )
                {
                    this.parser.carryScore -= 2;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "upper+lower" , "-2");
                    }
                }
            }
            // A plural, not plural-only, sibling two places back costs four.
            if( (node.prevSibling.prevSibling.info != null) && node.prevSibling.prevSibling.info.isPlural
                    && (node.prevSibling.prevSibling.info.isPluralOnly == false) )
            {
                this.parser.carryScore -= 4;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "nnn.pl+n/ving" , "-4");
                }
            }
            // An <*VING> with at least four earlier siblings costs two.
            if( (node.prevSibling.prevSibling.prevSibling != null) && (node.prevSibling.prevSibling.prevSibling.prevSibling != null)
                    && node.syntax.nName.equals("<*VING>") )
            {
                this.parser.carryScore -= 2;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "nnn2n+ving" , "-2");
                }
            }
        }
        if( node.syntax.nName.equals("<*N>") )
        {
            // applyNounRules runs for nouns under <NNN> or an nvar, and applyNnnRules only under
            // <NNN>. A false from the latter fails the leaf before the "sharp" and "fat" tests.
            if( node.treeParent.syntax.nName.equals("<NNN>") || node.treeParent.syntax.nvar )
            {
                int before = this.parser.carryScore;
                applyNounRules(node);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "minor_noun" , "?");
                }
            }
            if( node.treeParent.syntax.nName.equals("<NNN>") )
            {
                int before = this.parser.carryScore;
                boolean result = applyNnnRules(node);
                if( (before != this.parser.carryScore) && Config.traceOn )
                {
                    recordTrace(state , node , "minor_nnn" , "?");
                }
                if( result == false )
                {
                    return false;
                }
            }
            if( node.startWord.surface.equalsIgnoreCase("sharp") )
            {
                this.parser.carryScore -= 5;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "rare-N" , "-5");
                }
            }
            // "fat" is rare after a form of be, or after "not" with "be" within two words before.
            if( node.startWord.surface.equalsIgnoreCase("fat") )
            {
                boolean rare = false;
                if( node.startWord.prev != null )
                {
                    if( (node.startWord.prev.flags != null) && node.startWord.prev.flags.isBe )
                    {
                        rare = true;
                    } else if( node.startWord.prev.surface.equalsIgnoreCase("not")
                            && node.startWord.hasWordBeforeDeep(2 , "be" , false , true) )
                    {
                        rare = true;
                    }
                }
                if( rare )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "rare-N" , "-1");
                    }
                }
            }
            return true;
        }
        // Adjective rules for <*VEN>, <*VING> or <*ADJ> under <AVAR>, <WHETHS> or <LCDVA>. They do
        // not return, so the name-specific rules below still apply.
        if( (node.treeParent.syntax.nName.equals("<AVAR>") || node.treeParent.syntax.nName.equals("<WHETHS>")
                || node.treeParent.syntax.nName.equals("<LCDVA>"))
                && (node.syntax.nName.equals("<*VEN>") || node.syntax.nName.equals("<*VING>")
                        || node.syntax.nName.equals("<*ADJ>")) )
        {
            int before = this.parser.carryScore;
            applyAdjRules(node);
            if( (before != this.parser.carryScore) && Config.traceOn )
            {
                recordTrace(state , node , "minor_adj " + node.startWord.surface , "?");
            }
        }
        if( node.syntax.nName.equals("<*D>") )
        {
            int before = this.parser.carryScore;
            // Word rules for <*D> run on every adverb leaf, whatever its parent.
            applyAdverbWordRules(node);
            if( (before != this.parser.carryScore) && Config.traceOn )
            {
                recordTrace(state , node , "minor_adv" , "?");
            }
        }
        if( node.syntax.nName.equals("<*VEN>") )
        {
            if( node.treeParent.syntax.nName.equals("<AVAR>") && (node.startWord.prev != null) )
            {
                // After a form of be under <AVAR>, four listed participles cost one.
                if( (node.startWord.prev.flags != null) && node.startWord.prev.flags.isBe
                        && (node.startWord.surface.equalsIgnoreCase("arrested")
                                || node.startWord.surface.equalsIgnoreCase("changed")
                                || node.startWord.surface.equalsIgnoreCase("detained")
                                || node.startWord.surface.equalsIgnoreCase("taken")) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "prefer-passive" , "-1");
                    }
                }
                // "can be" before the participle costs five unless "by" follows.
                if( node.startWord.prev.surface.equalsIgnoreCase("be") && (node.startWord.prev.prev != null)
                        && node.startWord.prev.prev.surface.equalsIgnoreCase("can")
                        && (node.startWord.next.surface.equalsIgnoreCase("by") == false) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "can+be+ven" , "-5");
                    }
                }
            }
            if( node.treeParent.syntax.nName.equals("<Q-CONJ>") && (applyConjPenalties(node , state) == false) )
            {
                return false;
            }
            return true;
        }
        if( node.syntax.nName.equals("<*VING>") )
        {
            // Under <NNN>, applyVingRules runs first. A VING whose info is not nominal fails with
            // one point, and one after "accused of" costs two.
            if( node.treeParent.syntax.nName.equals("<NNN>") )
            {
                applyVingRules(node);
                if( node.info.isNominalVing == false )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "nnn-ving" , "-1");
                    }
                    return false;
                }
                if( (node.startWord.prev != null) && (node.startWord.prev.getPrepFeature() != null) )
                {
                    boolean accused = false;
                    if( node.startWord.hasWordBefore(1 , "of") && node.startWord.hasWordBefore(2 , "accused") )
                    {
                        accused = true;
                    }
                    if( accused )
                    {
                        this.parser.carryScore -= 2;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "p+nnn-ving" , "-1");
                        }
                    }
                }
            }
            // An adjectival VING under <LVINGR> after a form of be: "can be" before it costs five,
            // and "exciting" or "staggering" after "is" or "was" costs five.
            if( node.info.isAdjectival && (node.startWord.prev != null) && (node.startWord.prev.flags != null)
                    && node.startWord.prev.flags.isBe && node.treeParent.syntax.nName.equals("<LVINGR>")
                    && (node.startWord.prev != null) )
            {
                if( node.startWord.prev.surface.equalsIgnoreCase("be") && (node.startWord.prev.prev != null)
                        && node.startWord.prev.prev.surface.equalsIgnoreCase("can") )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "be+lvingr.ving" , "-5");
                    }
                }
                if( (node.startWord.surface.equalsIgnoreCase("exciting") || node.startWord.surface.equalsIgnoreCase("staggering"))
                        && (node.startWord.prev.surface.equalsIgnoreCase("is")
                                || node.startWord.prev.surface.equalsIgnoreCase("was")) )
                {
                    this.parser.carryScore -= 5;
                    if( Config.traceOn )
                    {
                        recordTrace(state , node , "ving:prefer-adj" , "-5");
                    }
                }
            }
            // Only a <*VING> under <LVINGR> continues to the verbNode rules.
            if( node.treeParent.syntax.nName.equals("<LVINGR>") == false )
            {
                return true;
            }
        }
        if( node.syntax.verbNode )
        {
            int before = this.parser.carryScore;
            applyVerbWordRules(node);
            if( (before != this.parser.carryScore) && Config.traceOn )
            {
                recordTrace(state , node , "minor_verb" , "?");
            }
        }
        return true;
    }

    /**
     * "speaking" before an isStart word ruled out for 10 costs ten, and "supporting" or
     * "supplying" after a preposition costs 40.
     */
    private void applyVingRules( ParseNode node )
    {
        if( node.startWord.surface.equalsIgnoreCase("speaking") && node.startWord.next.isStart
                && node.startWord.next.isRuledOut(10) )
        {
            this.parser.carryScore -= 10;
        }
        if( (node.startWord.prev != null) && (node.startWord.prev.getPrepFeature() != null)
                && (node.startWord.surface.equalsIgnoreCase("supporting") || node.startWord.surface.equalsIgnoreCase("supplying")) )
        {
            this.parser.carryScore -= 40;
        }
    }

    // True when the word starts a phrase of more than two words whose first word is tagged "r" or "a".
    private boolean hasModifierPhrase( Word word )
    {
        // word.phrases must be non-null; applyNounRules checks that before calling.
        for( int index = 0; index < word.phrases.size(); index++ )
        {
            Phrase phrase = word.phrases.elementAt(index);
            if( (phrase.words.size() > 2) && hasModifierTag(phrase.words.elementAt(0)) )
            {
                return true;
            }
        }
        return false;
    }

    private boolean hasModifierTag( Word word )
    {
        // A word without attributes gives false. The first attribute valued "r" or "a" gives true.
        if( word.attributes != null )
        {
            for( int index = 0; index < word.attributes.size(); index++ )
            {
                Feature tag = word.attributes.elementAt(index);
                if( tag.value.equals("r") )
                {
                    return true;
                }
                if( tag.value.equals("a") )
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Noun rules. Each test subtracts independently and none returns, so penalties add up.
     */
    private void applyNounRules( ParseNode node )
    {
        Word word = node.startWord;
        // A phrase of more than two words starting with a modifier-tagged word costs one.
        if( (word.phrases != null) && hasModifierPhrase(word) )
        {
            this.parser.carryScore--;
        }
        // "going to" before a word with a verb feature costs one.
        if( word.hasWordBefore(1 , "to") && word.hasWordBefore(2 , "going") && (word.getVerbFeature() != null) )
        {
            this.parser.carryScore--;
        }
        // A previous word that is not a comma, with a noun two back, drives the rules for a
        // verb-capable word: a plural noun two back with no noun next costs one, and an isStart
        // noun two back before a non-isStart word costs one. A mass noun two back before a TV with
        // objectType 3 costs one.
        if( (word.prev != null) && (word.prev.wordText.equals("") == false) && (word.prev.surface.equals(",") == false)
                && (word.prev.prev != null) )
        {
            LinkedEntry prevPrevNoun = word.prev.prev.getNounFeature();
            if( (prevPrevNoun != null) && (word.getVerbFeature() != null) )
            {
                if( prevPrevNoun.isPlural && (word.next.getNounFeature() == null) )
                {
                    this.parser.carryScore--;
                }
                if( word.prev.prev.isStart && (word.isStart == false) )
                {
                    this.parser.carryScore--;
                }
            }
            if( (prevPrevNoun != null) && prevPrevNoun.isMass )
            {
                LinkedEntry inflection = word.getTransVerbFeature();
                if( (inflection != null) && (inflection.objectType == 3) )
                {
                    this.parser.carryScore--;
                }
            }
        }
        LinkedEntry prevNoun = null;
        if( word.prev != null )
        {
            prevNoun = word.prev.getNounFeature();
        }
        // A mass noun right before a TV with objectType 3 costs one when an abstract, non-human,
        // verb-capable noun follows, outside a phrase and not before another noun.
        if( (prevNoun != null) && prevNoun.isMass )
        {
            LinkedEntry inflection = word.getTransVerbFeature();
            if( (inflection != null) && (inflection.objectType == 3) && (word.next.getVerbFeature() != null) )
            {
                LinkedEntry nextNoun = word.next.getNounFeature();
                if( (nextNoun != null) && nextNoun.isAbstract && (nextNoun.isHuman == false) && (word.next.phrases == null)
                        && (word.next.next.getNounFeature() == null) )
                {
                    this.parser.carryScore--;
                }
            }
        }
        if( word.surface.equalsIgnoreCase("leading") && (TagRules.isNounHead(word) == false) )
        {
            this.parser.carryScore -= 10;
        }
        if( (word.prev != null) && (word.getVingFeature() != null) && (word.prev.findPhrase("keep") != null) )
        {
            this.parser.carryScore -= 10;
        }
        if( word.surface.equalsIgnoreCase("simple") )
        {
            this.parser.carryScore -= 10;
        }
        if( word.next.surface.equalsIgnoreCase("at") && word.surface.equalsIgnoreCase("fumes") && (TagRules.isNounHead(word) == false) )
        {
            this.parser.carryScore -= 10;
        }
        // "show" or "shows" before punctuation, with the comma test passing and no noun-head use,
        // costs 100.
        if( (word.surface.equalsIgnoreCase("show") || word.surface.equalsIgnoreCase("shows")) && word.next.isPunctuationToken()
                && word.hasWordBeforeDeep(4 , "," , true , true) && (TagRules.isNounHead(word) == false) )
        {
            this.parser.carryScore -= 100;
        }
        if( word.surface.equalsIgnoreCase("start") && (TagRules.isNounHead(word) == false) )
        {
            this.parser.carryScore -= 5;
        }
        if( word.prev != null )
        {
            // After "more", an adjective other than "alien" or "adult" costs 200; after "less",
            // one.
            if( word.prev.surface.equalsIgnoreCase("more") && (word.surface.equalsIgnoreCase("alien") == false)
                    && (word.surface.equalsIgnoreCase("adult") == false) && (word.getAdjFeature() != null) )
            {
                this.parser.carryScore -= 200;
            }
            if( word.prev.surface.equalsIgnoreCase("less") && (word.getAdjFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equalsIgnoreCase("faces") && (prevNoun != null) && (prevNoun.isPlural == false)
                    && (Word.findFeature(word.next.wordFeatures, "N") != null) )
            {
                this.parser.carryScore -= 5;
            }
            if( (word.prev.flags != null) && word.prev.flags.isBe && node.treeParent.syntax.nvar
                    && word.surface.equalsIgnoreCase("sound") )
            {
                this.parser.carryScore--;
            }
        }
        if( word.surface.equalsIgnoreCase("stop") && (word.next.getVingFeature() != null) )
        {
            this.parser.carryScore -= 5;
        }
        // word.prev.flags must be set whenever prev exists.
        if( (word.prev != null) && word.prev.flags.isHave && (Word.findFeature(word.wordFeatures , "VEN") != null) )
        {
            this.parser.carryScore--;
        }
        // After a form of "help", a word with a V feature costs 150.
        if( (word.prev != null) && (Word.findFeature(word.wordFeatures , "V") != null) && (word.prev.findPhrase("help") != null) )
        {
            this.parser.carryScore -= 150;
        }
        if( word.surface.equalsIgnoreCase("rose") || (word.surface.equalsIgnoreCase("range")
                && (word.next.surface.equalsIgnoreCase("between") || word.next.surface.equalsIgnoreCase("from"))) )
        {
            this.parser.carryScore -= 2;
        }
        if( word.next.surface.equalsIgnoreCase("to") && word.surface.equalsIgnoreCase("vows") )
        {
            this.parser.carryScore -= 20;
        }
        // "ends" after a noun costs two, or seven when a preposition follows. After a VING word it
        // costs two more.
        if( word.surface.equalsIgnoreCase("ends") && (word.prev != null) )
        {
            if( word.prev.getNounFeature() != null )
            {
                if( word.next.getPrepFeature() != null )
                {
                    this.parser.carryScore -= 5;
                }
                this.parser.carryScore -= 2;
            }
            if( word.prev.getVingFeature() != null )
            {
                this.parser.carryScore -= 2;
            }
        }
        // "set" or "sets" before a preposition other than "of" costs one, and "set" under <NNN>
        // one more.
        if( word.surface.equalsIgnoreCase("set") || word.surface.equalsIgnoreCase("sets") )
        {
            if( (word.next.surface.equalsIgnoreCase("of") == false) && (word.next.getPrepFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equalsIgnoreCase("set") && node.treeParent.syntax.nName.equals("<NNN>") )
            {
                this.parser.carryScore--;
            }
        }
    }

    /**
     * Returns false only for the plural and VING tests; each costs one and skips the rest.
     */
    private boolean applyNnnRules( ParseNode node )
    {
        Word word = node.startWord;
        if( word.surface.equalsIgnoreCase("lift") && (TagRules.isNounHead(word) == false) )
        {
            this.parser.carryScore--;
        }
        if( (word.prev != null) && word.prev.surface.equalsIgnoreCase("and") && word.surface.equalsIgnoreCase("boost") )
        {
            this.parser.carryScore--;
        }
        // "hit" and "hits" cost three, except "hit" followed by "and run".
        if( (word.surface.equalsIgnoreCase("hit") || word.surface.equalsIgnoreCase("hits"))
                && ((word.surface.equalsIgnoreCase("hit") == false) || (word.hasWordAfter(1 , "and") == false)
                        || (word.hasWordAfter(2 , "run") == false)) )
        {
            this.parser.carryScore -= 3;
        }
        // A plural, not plural-only, word outside a phrase of its own name costs one and fails.
        // "human_rights", "soft_drinks" and "special_effects" are excused, and so is "benefits"
        // unless a determiner follows.
        if( node.info.isPlural && (node.info.isPluralOnly == false) && (word.findPhrase(word.surface) == null)
                && (word.surface.equalsIgnoreCase("human_rights") == false)
                && (word.surface.equalsIgnoreCase("soft_drinks") == false)
                && (word.surface.equalsIgnoreCase("special_effects") == false)
                && ((word.surface.equalsIgnoreCase("benefits") == false) || (word.next.getDetFeature() != null)) )
        {
            this.parser.carryScore--;
            return false;
        }
        // A VING word fails unless it is one of the twelve listed exceptions.
        if( (Word.findFeature(word.wordFeatures , "VING") != null) && (word.surface.equalsIgnoreCase("passing") == false)
                && (word.surface.equalsIgnoreCase("cutting") == false) && (word.surface.equalsIgnoreCase("meaning") == false)
                && (word.surface.equalsIgnoreCase("flogging") == false) && (word.surface.equalsIgnoreCase("traveling") == false)
                && (word.surface.equalsIgnoreCase("heating") == false) && (word.surface.equalsIgnoreCase("dyeing") == false)
                && (word.surface.equalsIgnoreCase("rating") == false) && (word.surface.equalsIgnoreCase("swimming") == false)
                && (word.surface.equalsIgnoreCase("sparing") == false) && (word.surface.equalsIgnoreCase("breeding") == false)
                && (word.surface.equalsIgnoreCase("processing") == false) )
        {
            this.parser.carryScore--;
            return false;
        }
        if( word.prev != null )
        {
            if( word.prev.surface.equalsIgnoreCase("the") && word.surface.equalsIgnoreCase("way") )
            {
                this.parser.carryScore--;
            }
            if( word.prev.surface.equalsIgnoreCase("most") && (Word.findFeature(word.wordFeatures , "ADJ") != null) )
            {
                this.parser.carryScore--;
            }
        }
        if( word.surface.equalsIgnoreCase("present") || word.surface.equalsIgnoreCase("current")
                || word.surface.equalsIgnoreCase("plain") )
        {
            this.parser.carryScore--;
        }
        // A proper noun that is not isStart and not in a phrase, after a previous word, costs 50.
        if( (word.prev != null) && (word.prev.wordText.equals("") == false) && (word.isStart == false)
                && (word.phrases == null) && (node.info != null) && node.info.isProperNoun )
        {
            this.parser.carryScore -= 50;
        }
        if( word.surface.equalsIgnoreCase("shot") && (word.next.isRuledOut(18) || word.next.isRuledOut(5)) )
        {
            this.parser.carryScore--;
        }
        // "Major" before a title word costs two; it is case-sensitive, so "major" is not matched.
        if( word.surface.equals("Major") && (word.next.flags != null) && word.next.flags.isTitleWord )
        {
            this.parser.carryScore -= 2;
        }
        if( word.surface.equalsIgnoreCase("fundamental") )
        {
            this.parser.carryScore -= 50;
        }
        return true;
    }

    /**
     * Adjective rules. The <*VING> branch and a few word tests return early, so any other
     * adjective runs through every check.
     */
    private void applyAdjRules( ParseNode node )
    {
        Word word = node.startWord;
        if( word.surface.equalsIgnoreCase("firm") && (Word.findFeature(word.next.wordFeatures, "N") != null)
                && ((word.next.getParticipleFeature() != null) || (word.next.getVingFeature() != null)) )
        {
            this.parser.carryScore -= 10;
        }
        if( word.surface.equalsIgnoreCase("off") )
        {
            this.parser.carryScore--;
        }
        if( word.surface.equalsIgnoreCase("patent") )
        {
            this.parser.carryScore--;
        }
        if( word.surface.equals("opposite") && word.next.isStart )
        {
            this.parser.carryScore -= 1;
        }
        if( word.surface.equals("subsidiary") && word.next.isStart )
        {
            this.parser.carryScore--;
        }
        if( word.surface.equalsIgnoreCase("damper") )
        {
            this.parser.carryScore--;
        }
        if( word.next.surface.equals(",") && word.surface.equalsIgnoreCase("Overall") )
        {
            this.parser.carryScore--;
        }
        if( (word.prev != null) && word.prev.surface.equalsIgnoreCase("after") && node.syntax.nName.equals("<*ADJ>")
                && (word.getVingFeature() != null) )
        {
            this.parser.carryScore -= 3;
        }
        if( node.syntax.nName.equals("<*VEN>") && word.surface.equalsIgnoreCase("packed") && (word.prev != null)
                && word.next.surface.equalsIgnoreCase("by") && (word.prev.flags != null) && word.prev.flags.isBe )
        {
            this.parser.carryScore--;
        }
        // A VING word with a predecessor reuses applyVingRules.
        if( (word.getVingFeature() != null) && (word.prev != null) )
        {
            applyVingRules(node);
        }
        if( node.syntax.nName.equals("<*VING>") )
        {
            if( word.surface.equalsIgnoreCase("assuming") )
            {
                this.parser.carryScore -= 2;
            }
            if( word.surface.equalsIgnoreCase("taxing") && (word.next.surface.equalsIgnoreCase("times") == false) )
            {
                this.parser.carryScore -= 2;
            }
            return;
        }
        if( word.surface.equalsIgnoreCase("received") || word.surface.equalsIgnoreCase("halt") )
        {
            this.parser.carryScore -= 20;
        }
        if( word.prev != null )
        {
            if( word.surface.equalsIgnoreCase("enough") && word.prev.surface.equalsIgnoreCase("than") )
            {
                this.parser.carryScore--;
            }
            // A VEN after "have", "has" or "had" flagged isHave costs one unless it is a
            // have-participle, and ends the rules either way.
            if( (word.prev.flags != null) && word.prev.flags.isHave && (word.prev.surface.equalsIgnoreCase("have")
                    || word.prev.surface.equalsIgnoreCase("has") || word.prev.surface.equalsIgnoreCase("had"))
                    && (Word.findFeature(word.wordFeatures , "VEN") != null) )
            {
                if( TagRules.isHaveParticiple(word) == false )
                {
                    this.parser.carryScore--;
                }
                return;
            }
            if( (word.prev.getPrepFeature() != null) && word.surface.equalsIgnoreCase("cutting") )
            {
                this.parser.carryScore -= 2;
            }
            if( (word.prev.flags != null) && word.prev.flags.isBe )
            {
                if( word.surface.equalsIgnoreCase("running") || word.surface.equalsIgnoreCase("uncovered")
                        || word.surface.equalsIgnoreCase("coming") )
                {
                    this.parser.carryScore--;
                }
                if( word.surface.equalsIgnoreCase("jailed") && word.next.surface.equalsIgnoreCase("for") )
                {
                    this.parser.carryScore--;
                }
            }
            // After "as", "as ... as" with a D feature costs one and returns. A third word back
            // equal to "as" costs one.
            if( word.prev.surface.equalsIgnoreCase("as") )
            {
                if( word.next.surface.equalsIgnoreCase("as") && (Word.findFeature(word.wordFeatures , "D") != null) )
                {
                    this.parser.carryScore--;
                    return;
                }
                if( (word.prev.prev != null) && (word.prev.prev.prev != null)
                        && word.prev.prev.prev.surface.equalsIgnoreCase("as") )
                {
                    this.parser.carryScore--;
                }
            }
            if( word.surface.equalsIgnoreCase("used") && word.prev.surface.equalsIgnoreCase("be")
                    && word.next.surface.equalsIgnoreCase("to") )
            {
                this.parser.carryScore--;
                return;
            }
            // "left": after a form of be and before "to" it costs five and returns. The "have" and
            // "since" tests and the isStart proper-noun test follow otherwise.
            if( word.surface.equalsIgnoreCase("left") )
            {
                if( (word.prev.flags != null) && word.prev.flags.isBe && word.next.surface.equalsIgnoreCase("to") )
                {
                    this.parser.carryScore -= 5;
                    return;
                }
                if( word.prev.prev != null )
                {
                    if( (word.prev.prev.flags != null) && word.prev.prev.flags.isHave && (word.prev.getDetFeature() != null) )
                    {
                        this.parser.carryScore--;
                    }
                    if( word.hasWordBeforeDeep(4 , "have" , true , true) && word.prev.surface.equalsIgnoreCase("since") )
                    {
                        this.parser.carryScore--;
                    }
                }
                if( (word.isStart == false) && word.next.isProper && word.next.isStart )
                {
                    this.parser.carryScore -= 2;
                }
            }
            if( (word.prev.prev != null) && word.prev.surface.equals(",") && (word.getVingFeature() != null)
                    && (word.prev.prev.getNounFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equals("premier") && word.prev.isStart && word.next.isStart
                    && ((word.prev.getNounFeature() != null) || (word.prev.getProperFeature() != null))
                    && (word.next.getAdjFeature() == null) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equalsIgnoreCase("base") && (word.prev.getNounFeature() != null)
                    && (word.next.getNounFeature() == null) )
            {
                this.parser.carryScore -= 2;
            }
        }
        if( word.surface.equalsIgnoreCase("giant") && word.next.isStart && (TagRules.isModifiedNoun(word) == false) )
        {
            this.parser.carryScore -= 3;
        }
        if( word.surface.equals("Major") && word.next.isStart && (word.next.flags != null) && word.next.flags.isTitleWord )
        {
            this.parser.carryScore -= 5;
        }
        // The else-if chain picks at most one word. "usual" and "necessary" meet only the "than"
        // rule instead.
        if( word.surface.equalsIgnoreCase("pretty") )
        {
            if( Word.findFeature(word.next.wordFeatures , "ADJ") != null )
            {
                this.parser.carryScore--;
            }
        } else if( word.surface.equalsIgnoreCase("little") )
        {
            if( node.treeParent.syntax.nName.equals("<LCDVA>") )
            {
                this.parser.carryScore--;
            }
            if( word.next.surface.equalsIgnoreCase("to") )
            {
                this.parser.carryScore--;
            }
        } else if( word.surface.equalsIgnoreCase("fastest") )
        {
            if( node.treeParent.syntax.nName.equals("<LCDVA>") )
            {
                this.parser.carryScore--;
            }
        } else if( word.surface.equalsIgnoreCase("far") )
        {
            if( (word.prev != null) && word.prev.surface.equalsIgnoreCase("how")
                    && (node.treeParent.syntax.nName.equals("<WHETHS>") == false) )
            {
                this.parser.carryScore -= 15;
            }
        } else if( word.surface.equalsIgnoreCase("past") )
        {
            if( (word.isStart == false) && word.next.isProper && word.next.isStart )
            {
                this.parser.carryScore--;
            }
            if( (word.prev != null) && (word.prev.hasCode("38") || (word.prev.findPhrase("power") != null)) )
            {
                this.parser.carryScore--;
            }
        } else if( word.surface.equalsIgnoreCase("outside") )
        {
            if( (word.isStart == false) && word.next.isProper && word.next.isStart )
            {
                this.parser.carryScore--;
            }
        } else if( word.surface.equalsIgnoreCase("both") )
        {
            this.parser.carryScore--;
        } else if( word.surface.equalsIgnoreCase("even") )
        {
            if( (word.prev != null) && (word.prev.surface.equalsIgnoreCase("and") || word.prev.surface.equalsIgnoreCase("or")
                    || word.prev.surface.equalsIgnoreCase("but")) )
            {
                this.parser.carryScore -= 2;
            }
            if( word.isStart )
            {
                this.parser.carryScore--;
            }
            if( (word.next.getAdjFeature() != null) || (word.next.getDetFeature() != null) )
            {
                this.parser.carryScore--;
            }
        } else if( (word.surface.equalsIgnoreCase("usual") == false) && (word.surface.equalsIgnoreCase("necessary") == false) )
        {
            // "capital" after an NS word costs five, and before a multi-letter isStart word five
            // more.
            if( word.surface.equalsIgnoreCase("capital") )
            {
                if( (word.prev != null) && (Word.findFeature(word.prev.wordFeatures , "NS") != null) )
                {
                    this.parser.carryScore -= 5;
                }
                if( (word.isStart == false) && word.next.isStart && (word.next.surface.length() > 1) )
                {
                    this.parser.carryScore -= 5;
                }
            } else if( word.surface.equalsIgnoreCase("expert") )
            {
                if( word.next.isStart )
                {
                    this.parser.carryScore -= 5;
                }
            } else if( word.surface.equalsIgnoreCase("unlike") && (word.prev != null)
                    && (word.prev.surface.equalsIgnoreCase(",") || word.prev.surface.equalsIgnoreCase("but")) )
            {
                this.parser.carryScore -= 5;
            }
        } else if( (word.prev != null) && word.prev.surface.equalsIgnoreCase("than") )
        {
            this.parser.carryScore--;
        }
        // Ordinal words include joined forms such as "as_many", which costs 200.
        if( word.isOrdinal )
        {
            if( word.surface.equalsIgnoreCase("for_sure") )
            {
                this.parser.carryScore -= 2;
            }
            if( word.surface.equalsIgnoreCase("as_many") )
            {
                this.parser.carryScore -= 200;
            }
            if( word.surface.equalsIgnoreCase("a_thousand") || word.surface.equalsIgnoreCase("a_hundred")
                    || word.surface.equalsIgnoreCase("a_million") )
            {
                this.parser.carryScore--;
            }
        }
    }

    /**
     * Word rules for <*D>; all are independent.
     */
    private void applyAdverbWordRules( ParseNode node )
    {
        Word word = node.startWord;
        // "very pretty" under <DSTG> costs one. word.prev must exist whenever a previous sibling
        // does.
        if( node.treeParent.syntax.nName.equals("<DSTG>") && (node.prevSibling != null)
                && word.surface.equalsIgnoreCase("pretty") && word.prev.surface.equalsIgnoreCase("very") )
        {
            this.parser.carryScore--;
        }
        // "lower" costs 300 in every context.
        if( word.surface.equalsIgnoreCase("lower") )
        {
            this.parser.carryScore -= 300;
        }
        if( (word.prev == null) && word.surface.equalsIgnoreCase("alongside") )
        {
            this.parser.carryScore -= 5;
        }
        if( (word.surface.equalsIgnoreCase("second") || word.surface.equalsIgnoreCase("first"))
                && (Word.findFeature(word.next.wordFeatures , "N") != null) )
        {
            this.parser.carryScore--;
        }
        if( word.isStart && word.surface.equalsIgnoreCase("south") )
        {
            this.parser.carryScore -= 5;
        }
        if( (word.surface.equalsIgnoreCase("wrong") || word.surface.equalsIgnoreCase("right"))
                && word.hasWordBeforeDeep(10 , "prove" , true , true) )
        {
            this.parser.carryScore -= 5;
        }
        // "for_one" not ending on a comma costs five, unless the previous word is a comma, has a
        // determiner feature, is isStart, or is ruled out for 18.
        if( word.surface.equalsIgnoreCase("for_one") && (node.endWord.surface.equals(",") == false) && (word.prev != null) )
        {
            boolean separated = false;
            if( word.prev.surface.equals(",") )
            {
                separated = true;
            }
            if( word.prev.getDetFeature() != null )
            {
                separated = true;
            }
            if( word.prev.isStart )
            {
                separated = true;
            }
            if( word.prev.isRuledOut(18) )
            {
                separated = true;
            }
            if( separated == false )
            {
                this.parser.carryScore -= 5;
            }
        }
    }

    /**
     * Adverb-string rules. In the sax part, a linking last word with a predicative adjective,
     * "inside", or "ever" before a participle costs one and returns, skipping every later test.
     */
    private void applyAdvRules( ParseNode node )
    {
        Word word = node.startWord;
        if( word.surface.equalsIgnoreCase("best") )
        {
            if( node.treeParent.syntax.nName.equals("<LV>") && (word.next.surface.equalsIgnoreCase("to") == false) )
            {
                this.parser.carryScore--;
            }
            if( node.treeParent.syntax.nName.equals("<RV>") && (word.next.getAdjFeature() != null) )
            {
                this.parser.carryScore--;
            }
        }
        if( word.surface.equalsIgnoreCase("that") && (word.prev != null) && (word.prev.depLink != null)
                && (node.endWord.isPunctuationToken() == false) && (word.prev.depLink.findNode("<THATS>") != null) )
        {
            this.parser.carryScore--;
        }
        if( node.treeParent.syntax.sax )
        {
            // node.firstChild.findLast().info is read without a guard.
            if( node.firstChild.findLast().info.isLinking )
            {
                LinkedEntry adjEntry = Word.findFeature(node.firstChild.findLast().startWord.wordFeatures , "ADJ");
                if( (adjEntry != null) && adjEntry.isPredicative )
                {
                    this.parser.carryScore--;
                    return;
                }
            }
            if( word.surface.equalsIgnoreCase("inside")
                    || (word.surface.equalsIgnoreCase("ever") && (word.next.getParticipleFeature() != null)) )
            {
                this.parser.carryScore--;
                return;
            }
            if( word.surface.equalsIgnoreCase("near") )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("way") )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("aboard") )
            {
                this.parser.carryScore--;
            }
        }
        // "little" as a single adjacent word before an N or NS word costs one.
        if( word.surface.equalsIgnoreCase("little") && Word.isAdjacent(node)
                && ((Word.findFeature(word.next.wordFeatures , "N") != null)
                        || (Word.findFeature(word.next.wordFeatures , "NS") != null)) )
        {
            this.parser.carryScore--;
        }
        // Under <LP>: "out in" and "right in" cost ten, "just over" before a quantifier ten, and
        // "up on" before an event noun 120.
        if( node.treeParent.syntax.nName.equals("<LP>") )
        {
            if( word.surface.equalsIgnoreCase("out") && word.next.surface.equalsIgnoreCase("in") )
            {
                this.parser.carryScore -= 10;
            }
            if( word.surface.equalsIgnoreCase("up") && word.next.surface.equalsIgnoreCase("on") )
            {
                LinkedEntry nounEntry = word.next.next.getNounFeature();
                if( (nounEntry != null) && nounEntry.isEvent )
                {
                    this.parser.carryScore -= 120;
                }
            }
            if( word.surface.equalsIgnoreCase("right") && word.next.surface.equalsIgnoreCase("in") )
            {
                this.parser.carryScore -= 10;
            }
            if( word.surface.equalsIgnoreCase("just") && word.next.surface.equalsIgnoreCase("over")
                    && (word.next.next.getQuantifierFeature() != null) )
            {
                this.parser.carryScore -= 10;
            }
        }
        // "from behind" split over the first two children costs one.
        if( (node.firstChild.nextSibling != null) && node.firstChild.startWord.surface.equalsIgnoreCase("from")
                && node.firstChild.nextSibling.startWord.surface.equalsIgnoreCase("behind") )
        {
            this.parser.carryScore--;
        }
    }

    /**
     * <RV> rules. The <DSTG> block needs a firstChild and a previous sibling.
     */
    private void applyRvRules( ParseNode node )
    {
        if( (node.firstChild != null) && (node.prevSibling != null) && node.firstChild.syntax.nName.equals("<DSTG>") )
        {
            // After a <VVAR> ending in a form of be, an adverb other than "not" costs one.
            if( node.prevSibling.syntax.nName.equals("<VVAR>") && node.prevSibling.findRightmost().startWord.flags.isBe
                    && (node.firstChild.startWord.surface.equalsIgnoreCase("not") == false) )
            {
                this.parser.carryScore--;
            }
            if( (node.endWord.prev.surface.equalsIgnoreCase("deep") || node.endWord.prev.surface.equalsIgnoreCase("fast"))
                    && (node.endWord.getNounFeature() != null) )
            {
                this.parser.carryScore--;
            }
        }
        if( node.startWord.surface.equalsIgnoreCase("most") && Word.isAdjacent(node) )
        {
            this.parser.carryScore--;
        }
        if( node.startWord.surface.equalsIgnoreCase("more") && Word.isAdjacent(node)
                && (Word.findFeature(node.startWord.next.wordFeatures , "ADJ") != null) )
        {
            this.parser.carryScore--;
        }
        // "for" starting the node, or starting its second child, costs one each.
        if( node.firstChild != null )
        {
            if( node.startWord.surface.equalsIgnoreCase("for") )
            {
                this.parser.carryScore--;
            }
            if( (node.firstChild.nextSibling != null) && node.firstChild.nextSibling.startWord.surface.equalsIgnoreCase("for") )
            {
                this.parser.carryScore--;
            }
        }
    }

    /**
     * Verb-word rules, most keyed on the surface and on whether TagRules.isToInfinitive holds. All
     * are independent, so several may add up.
     */
    private void applyVerbWordRules( ParseNode node )
    {
        Word word = node.startWord;
        LinkedEntry prevNoun = null;
        if( word.prev != null )
        {
            prevNoun = word.prev.getNounFeature();
        }
        // A copula before a word that is both verb and noun costs one.
        if( (word.flags != null) && word.flags.isCopula && (word.next.getVerbFeature() != null)
                && (word.next.getNounFeature() != null) )
        {
            this.parser.carryScore--;
        }
        // Two isStart words in a row, neither sentence-initial, with a singular noun reading and a
        // following non-isStart word cost two, unless the input is uppercase.
        if( word.isStart && (word.isSentenceInitial() == false) && (prevNoun != null) && word.prev.isStart
                && (word.prev.isSentenceInitial() == false) )
        {
            LinkedEntry nounEntry = word.getNounFeature();
            if( (nounEntry != null) && (nounEntry.isPlural == false) && (word.next.isStart == false)
                    && (this.parser.currentSentence.upperCaseInput == false) )
            {
                this.parser.carryScore -= 2;
            }
        }
        // "champion" or "champions" before an isStart word, while not isStart itself, costs five.
        if( (word.isStart == false) && word.next.isStart
                && (word.surface.equalsIgnoreCase("champion") || word.surface.equalsIgnoreCase("champions")) )
        {
            this.parser.carryScore -= 5;
        }
        if( word.surface.equalsIgnoreCase("meeting") && (word.prev != null) && (word.prev.getAdjFeature() != null)
                && (word.next.getPrepFeature() != null) && (TagRules.isToInfinitive(word) == false) )
        {
            this.parser.carryScore -= 10;
        }
        if( word.surface.equalsIgnoreCase("swimming") && (TagRules.isToInfinitive(word) == false)
                && ((word.prev == null) || (word.prev.flags == null) || (word.prev.flags.isBe == false)) )
        {
            this.parser.carryScore -= 3;
        }
        if( word.prev != null )
        {
            // "X or more" before a plural noun reading, where X has a quantifier feature, costs
            // 50.
            if( word.prev.surface.equalsIgnoreCase("more") && (word.prev.prev != null) && (word.prev.prev.prev != null)
                    && word.prev.prev.surface.equalsIgnoreCase("or") && (word.prev.prev.prev.getQuantifierFeature() != null) )
            {
                LinkedEntry nounEntry = word.getNounFeature();
                if( (nounEntry != null) && nounEntry.isPlural )
                {
                    this.parser.carryScore -= 50;
                }
            }
            if( word.prev.surface.equalsIgnoreCase("such_as") && (word.getParticipleFeature() != null) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("screens") && word.prev.isRuledOut(6) && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("close") && word.prev.surface.equalsIgnoreCase("up") )
            {
                this.parser.carryScore -= 5;
            }
            // After "to", an isStart word with a noun feature following a non-isStart "to" costs
            // 250.
            if( word.prev.surface.equalsIgnoreCase("to") )
            {
                if( (word.prev.isStart == false) && word.isStart && (word.getNounFeature() != null) )
                {
                    this.parser.carryScore -= 250;
                }
                if( word.hasWordBefore(2 , "due") && (TagRules.isVerbForm(word) == false) && (word.next.getNounFeature() != null) )
                {
                    this.parser.carryScore -= 3;
                }
                if( (word.prev.prev != null) && word.surface.equalsIgnoreCase("sound") && word.prev.surface.equalsIgnoreCase("to")
                        && (Word.findFeature(word.prev.prev.wordFeatures, "N") == null) )
                {
                    this.parser.carryScore--;
                }
                if( word.surface.equalsIgnoreCase("water") && word.prev.surface.equalsIgnoreCase("to") )
                {
                    this.parser.carryScore--;
                }
            }
        }
        // A <*TV> with a participle feature: an adjectival "thought" costs two, and a form after
        // "not" with an adjective feature costs one.
        if( node.syntax.nName.equals("<*TV>") )
        {
            LinkedEntry participle = word.getParticipleFeature();
            if( participle != null )
            {
                if( word.surface.equalsIgnoreCase("thought") && (participle != null) && participle.isAdjectival )
                {
                    this.parser.carryScore--;
                    this.parser.carryScore--;
                }
                if( (word.prev != null) && word.prev.surface.equalsIgnoreCase("not") && (word.getAdjFeature() != null) )
                {
                    this.parser.carryScore--;
                }
            }
        }
        if( word.surface.equalsIgnoreCase("fans") && (Word.findFeature(word.next.wordFeatures, "N") != null) )
        {
            this.parser.carryScore -= 5;
        }
        if( word.surface.equals("Call_for") || word.surface.equals("Calls_for") )
        {
            this.parser.carryScore -= 1;
        }
        // "like" as a <*TV> costs one after "just", and 55 when it is not in preposition use and
        // no VING word follows.
        if( node.syntax.nName.equals("<*TV>") )
        {
            if( (word.prev != null) && word.surface.equalsIgnoreCase("like") )
            {
                if( word.prev.surface.equalsIgnoreCase("just") )
                {
                    this.parser.carryScore--;
                }
                if( (TagRules.isPrepositionUse(word) == false) && (word.next.getVingFeature() == null) )
                {
                    this.parser.carryScore -= 55;
                }
            }
            if( (word.surface.equalsIgnoreCase("floods") || word.surface.equalsIgnoreCase("clash")
                    || word.surface.equalsIgnoreCase("clashes") || word.surface.equalsIgnoreCase("states"))
                    && (Word.findFeature(word.next.wordFeatures , "TV") != null) )
            {
                this.parser.carryScore -= 5;
            }
        }
        // The long verbNode list below; each word test stands alone.
        if( node.syntax.verbNode )
        {
            if( word.surface.equalsIgnoreCase("back") && (word.prev != null) && (word.prev.findPhrase("hand") != null) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equalsIgnoreCase("spat") && TagRules.isNounHead(word) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("coast") )
            {
                this.parser.carryScore -= 200;
            }
            if( word.surface.equalsIgnoreCase("oil") )
            {
                LinkedEntry nextNoun = Word.findFeature(word.next.wordFeatures , "N");
                if( (nextNoun != null) && nextNoun.isPlural )
                {
                    this.parser.carryScore -= 5;
                }
            }
            if( (word.surface.equalsIgnoreCase("trip") || word.surface.equalsIgnoreCase("firm")
                    || word.surface.equalsIgnoreCase("trips")) && (prevNoun != null) )
            {
                this.parser.carryScore -= 10;
            }
            if( word.surface.equalsIgnoreCase("services") && (word.prev != null) && (prevNoun != null) )
            {
                this.parser.carryScore -= 50;
            }
            if( word.surface.equalsIgnoreCase("charges") )
            {
                if( (word.prev != null) && (word.prev.isRuledOut(4) || word.prev.isRuledOut(7) || word.prev.isRuledOut(9)) )
                {
                    this.parser.carryScore -= 5;
                }
                if( (TagRules.isToInfinitive(word) == false) && word.next.surface.equalsIgnoreCase("for") )
                {
                    this.parser.carryScore--;
                }
            }
            if( word.surface.equalsIgnoreCase("set") && (TagRules.isToInfinitive(word) == false)
                    && ((prevNoun == null) || (prevNoun.isPlural == false)) )
            {
                this.parser.carryScore--;
            }
            if( (word.surface.equalsIgnoreCase("storm") || word.surface.equalsIgnoreCase("storms"))
                    && (TagRules.isToInfinitive(word) == false) && ((prevNoun == null) || (prevNoun.isPlural == false)) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("related") )
            {
                if( (word.next.getNounFeature() != null) && (TagRules.isToInfinitive(word) == false) )
                {
                    this.parser.carryScore -= 5;
                }
                if( node.syntax.nName.equals("<*TV>") && (TagRules.isToInfinitive(word) == false) )
                {
                    this.parser.carryScore -= 50;
                }
            }
            if( word.surface.equalsIgnoreCase("fumes") && (word.next.getNounFeature() != null)
                    && (word.next.getVerbFeature() != null) && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( (word.surface.equalsIgnoreCase("project") || word.surface.equalsIgnoreCase("projects"))
                    && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( (word.surface.equalsIgnoreCase("study") || word.surface.equalsIgnoreCase("studies"))
                    && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore--;
            }
            if( (word.surface.equals("Rebel") || word.surface.equals("Rebels")) && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("desert") && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("focus") && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 1;
            }
            if( (word.surface.equalsIgnoreCase("hope") || word.surface.equalsIgnoreCase("hopes"))
                    && (TagRules.isToInfinitive(word) == false) && (word.next.surface.equalsIgnoreCase("for") == false) )
            {
                this.parser.carryScore--;
            }
            if( word.surface.equalsIgnoreCase("field") && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 55;
            }
            if( word.surface.equalsIgnoreCase("rises") && (word.prev != null)
                    && (word.prev.surface.equalsIgnoreCase("price") || word.prev.surface.equalsIgnoreCase("fare")) )
            {
                this.parser.carryScore -= 5;
            }
            if( (word.surface.equalsIgnoreCase("market") || word.surface.equalsIgnoreCase("shuttle")
                    || word.surface.equalsIgnoreCase("shares") || word.surface.equalsIgnoreCase("markets"))
                    && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("talks") && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 5;
            }
            // "rule" or "rules" as a verb costs 200 unless a noun or "that" follows, or "rules" is
            // followed by the sentinel or a period.
            if( (word.surface.equalsIgnoreCase("rule") || word.surface.equalsIgnoreCase("rules"))
                    && (TagRules.isToInfinitive(word) == false) && (word.next.getNounFeature() == null)
                    && ((word.surface.equalsIgnoreCase("rules") == false)
                            || ((word.next.isSentinel == false) && (word.next.surface.equals(".") == false)))
                    && (word.next.surface.equalsIgnoreCase("that") == false) )
            {
                this.parser.carryScore -= 200;
            }
            if( word.surface.equalsIgnoreCase("trade") && (TagRules.isToInfinitive(word) == false)
                    && (word.next.isRuledOut(4) || word.next.isRuledOut(26)) )
            {
                this.parser.carryScore--;
            }
            // "trades" outside to-infinitive use costs 60.
            if( word.surface.equalsIgnoreCase("trades") && (TagRules.isToInfinitive(word) == false) )
            {
                this.parser.carryScore -= 60;
            }
            if( (word.surface.equalsIgnoreCase("blast") || word.surface.equalsIgnoreCase("blasts"))
                    && (word.next.getNounFeature() != null) )
            {
                this.parser.carryScore -= 10;
            }
            if( (word.surface.equalsIgnoreCase("ground") || word.surface.equalsIgnoreCase("chain")
                    || word.surface.equalsIgnoreCase("exercise")) && (word.getVerbFeature() != null) )
            {
                LinkedEntry nextNoun = word.next.getNounFeature();
                if( (nextNoun != null) && nextNoun.isPlural && (TagRules.isToInfinitive(word) == false) )
                {
                    this.parser.carryScore -= 2;
                }
            }
            if( word.surface.equalsIgnoreCase("groups") && (word.prev != null) && (prevNoun != null)
                    && (word.next.getNounFeature() != null) )
            {
                this.parser.carryScore -= 5;
            }
            if( (word.surface.equalsIgnoreCase("stars") || word.surface.equalsIgnoreCase("revamp"))
                    && (word.next.getVerbFeature() != null) && (word.next.getNounFeature() != null) )
            {
                this.parser.carryScore--;
            }
            if( (word.prev != null) && word.surface.equalsIgnoreCase("thieves") && (word.next.getVerbFeature() != null)
                    && (prevNoun != null) )
            {
                this.parser.carryScore--;
            }
            if( (word.surface.equalsIgnoreCase("price") || word.surface.equalsIgnoreCase("prices")) && (word.prev != null)
                    && (word.prev.isRuledOut(27) || word.prev.isRuledOut(6) || word.prev.isRuledOut(4)
                            || word.prev.isRuledOut(18)) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("record") && (word.prev != null) && word.prev.surface.equalsIgnoreCase("to")
                    && (word.hasWordAfterScan(3 , "high" , true) || word.hasWordAfterScan(3 , "low" , true)) )
            {
                this.parser.carryScore -= 5;
            }
            if( word.surface.equalsIgnoreCase("search") && (word.hasWordAfter(1 , "on") || word.hasWordAfter(2 , "for")) )
            {
                this.parser.carryScore--;
            }
            // An ordinal word whose node has "over" just before its last word, with a quantity
            // word after it, costs five.
            if( word.isOrdinal && node.endWord.prev.surface.equalsIgnoreCase("over")
                    && TagRules.isQuantityWord(node.endWord.next) )
            {
                this.parser.carryScore -= 5;
            }
        }
    }

    private boolean isConjParallel( ParseNode anchor )
    {
        // True when the previous sibling is not an object. Otherwise true only if the last child
        // under the first child is a <Q-CONJ> over an object whose first grandchild has the same
        // syntax name as the earlier object's first child.
        if( anchor.prevSibling.syntax.object )
        {
            ParseNode objectNode = anchor.prevSibling;
            ParseNode lastNode = anchor.firstChild.findLast();
            if( lastNode.syntax.nName.equals("<Q-CONJ>") && lastNode.firstChild.syntax.object
                    && objectNode.firstChild.syntax.nName.equals(lastNode.firstChild.firstChild.syntax.nName) )
            {
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean isEligible( ParseNode anchor )
    {
        // Delegates to conjChecker.checkNounAgreement with this scorer's parser.
        return this.parser.conjChecker.checkNounAgreement(anchor , this.parser);
    }

    private boolean isNstgoBlocked( ParseNode anchor )
    {
        // False only when an <LNR> follows and the head is an <*N> marked as time; in that case
        // the subject loses a point.
        if( anchor.findNextByName("<LNR>") != null )
        {
            ParseNode headNode = anchor.findRightmost();
            if( headNode.syntax.nName.equals("<*N>") && headNode.info.isTime )
            {
                return false;
            }
        }
        return true;
    }

    private boolean isTovoAllowed( ParseNode anchor )
    {
        // Returns whether an sa <TOVO> may attach. With no earlier object it may. A missing flags
        // record prints a message and refuses, and a "have" head allows it.
        ParseNode objectNode = anchor.findPrevByName("<OBJECT>");
        if( objectNode == null )
        {
            return true;
        }
        if( objectNode.flags == null )
        {
            System.out.println("PComp/ coPos.reg==null");
            return false;
        }
        // objectNode.flags.cachedHead and its flags must exist here.
        if( objectNode.flags.cachedHead.flags.isHave )
        {
            return true;
        }
        ParseNode verbNode = anchor.findVerbFN();
        // A verb ending on this node's first word allows attachment after <*NULLC>, and refuses
        // when the cached head links to <TOVO>.
        if( (verbNode != null) && (verbNode.endWord == anchor.startWord) )
        {
            if( (verbNode.firstChild != null) && verbNode.firstChild.syntax.nName.equals("<*NULLC>") )
            {
                return true;
            }
            if( objectNode.flags.cachedHead.depLink.findNode("<TOVO>") != null )
            {
                return false;
            }
        }
        // A previous word linking to <TOVO> refuses. So does a motion verb when "work" follows.
        if( (anchor.startWord.prev != null) && (anchor.startWord.prev.depLink != null)
                && (anchor.startWord.prev.depLink.findNode("<TOVO>") != null) )
        {
            return false;
        }
        if( (verbNode != null) && anchor.startWord.next.surface.equalsIgnoreCase("work") )
        {
            ParseNode verbHead = verbNode.findRightmost();
            if( (verbHead != null) && (verbHead.info != null) && verbHead.info.isMotion )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a walk that moves up and left from the object, staying on nodes that end on the
     * object's last word, reaches an <SA> with content that is a pn or starts with "according".
     */
    private boolean reachesPnAdjunct( ParseNode anchor )
    {
        // A one-word object, a <VENO>, or an <OBJECTBE> over <VENPASS> other than "set to" gives
        // false at once.
        if( anchor.startWord == anchor.endWord )
        {
            return false;
        }
        if( anchor.firstChild.syntax.nName.equals("<OBJECTBE>")
                && anchor.firstChild.firstChild.syntax.nName.equals("<VENPASS>")
                && ((anchor.startWord.surface.equalsIgnoreCase("set") == false)
                        || (anchor.startWord.next.surface.equalsIgnoreCase("to") == false)) )
        {
            return false;
        }
        if( anchor.firstChild.syntax.nName.equals("<VENO>") )
        {
            return false;
        }
        // The walk climbs through parent while the node has a firstChild, and steps left
        // through prevSibling otherwise. A node with a different end word stops it.
        ParseNode walker = anchor;
        while( walker != null )
        {
            if( walker.endWord != anchor.endWord )
            {
                return false;
            }
            if( walker.syntax.nName.equals("<SA>") && (walker.firstChild != null) )
            {
                if( walker.firstChild.syntax.nName.equals("<PN>") )
                {
                    return true;
                }
                if( walker.startWord.surface.equalsIgnoreCase("according") )
                {
                    return true;
                }
            }
            if( walker.firstChild != null )
            {
                if( walker.parent == null )
                {
                    return false;
                }
                walker = walker.parent;
                continue;
            }
            if( walker.prevSibling == null )
            {
                return false;
            }
            walker = walker.prevSibling;
        }
        return false;
    }

    private boolean isObjectUnshared( ParseNode anchor )
    {
        ParseNode walker = anchor;
        // Steps left to the nearest multi-word previous sibling. With none, the object is
        // unshared.
        do
        {
            walker = walker.prevSibling;
            if( walker == null )
            {
                return true;
            }
        }
        while( walker.startWord == walker.endWord );
        // start marks where the walk began. The Navigator cycles and the loop stops on returning
        // to it, having checked every node on the way for an object ending on anchor's first word.
        ParseNode start = walker;
        Navigator navigator = new Navigator();
        do
        {
            if( navigator.moved && (walker.endWord == anchor.startWord) && walker.syntax.object )
            {
                return false;
            }
            walker = navigator.advance(walker);
        }
        while( walker != start );
        return true;
    }

    /**
     * False only for an nstgo last node with <LNR> below, whose final <RN> has no firstChild.
     */
    private boolean isNotNounObject( ParseNode anchor )
    {
        // findLast on the first child must return a node.
        ParseNode lastNode = anchor.firstChild.findLast();
        if( lastNode.syntax.nstgo == false )
        {
            return true;
        }
        ParseNode lnrNode = lastNode.findNextByName("<LNR>");
        if( lnrNode == null )
        {
            return true;
        }
        ParseNode rnNode = lnrNode.firstChild.findLast();
        if( rnNode.syntax.nName.equals("<RN>") == false )
        {
            return true;
        }
        if( rnNode.firstChild == null )
        {
            return false;
        }
        return true;
    }

    /**
     * Lowers position once, for the first ready okpc whose source's first child is <VMOTION>;
     * later okpcs are not counted.
     */
    private void applyVmotionRule( ParseState state , ParseNode node )
    {
        for( int index = 0; index < node.syntax.allOkpc.size(); index++ )
        {
            OkPc okpc = (OkPc) node.syntax.allOkpc.elementAt(index);
            if( okpc.ready && (okpc.sourceNode != null) && okpc.sourceNode.firstChild.syntax.nName.equals("<VMOTION>") )
            {
                state.position--;
                if( Config.traceOn )
                {
                    recordTrace(state , node , "vmotion-dstg" , "-1");
                }
                return;
            }
        }
    }

    public void applyTo( ParseState state , ParseNode node )
    {
        // Single-word nodes never get attachment checks.
        if( node.startWord == node.endWord )
        {
            return;
        }
        if( node.syntax.conjNode )
        {
            if( node.treeParent.syntax.nName.equals("<ASSERTION>") )
            {
                ParseNode conjoined = findQconjNode(node);
                if( (conjoined != null) && conjoined.firstChild.syntax.nName.equals("<VERB>") )
                {
                    ParseNode objectNode = node.findObjectNode();
                    if( (objectNode != null) && (objectNode.endWord == node.startWord)
                            && (objectNode.startWord != objectNode.endWord) )
                    {
                        Word word;
                        // Scans left from the word before the conjunction, stopping at a
                        // quantifier word, at "to", or at the sentence start. Reaching the
                        // object's first word clears word, so one point is lost only when the scan
                        // stops at a quantifier or "to" inside the object.
                        for( word = node.startWord.prev; (word != null) && (word.getQuantifierFeature() == null)
                                && (word.surface.equalsIgnoreCase("to") == false); word = word.prev )
                        {
                            if( word == objectNode.startWord )
                            {
                                word = null;
                                break;
                            }
                        }
                        if( word != null )
                        {
                            this.parser.carryScore--;
                            if( Config.traceOn )
                            {
                                recordTrace(state , node , "verb-conj-level" , "-1");
                            }
                        }
                    }
                }
            }
            // isConjParallel decides whether the attachment check runs. A failing check returns
            // here, without the <COMMASTG> test.
            if( isConjParallel(node) )
            {
                this.matchNode = node;
                if( checkAttachment(this.matchNode , state) == false )
                {
                    return;
                }
            }
            if( node.syntax.nName.equals("<COMMASTG>") && Word.isAdjacent(node) )
            {
                this.matchNode = node;
                if( checkAttachment(this.matchNode , state) == false )
                {
                    return;
                }
            }
            return;
        }
        // Non-conjunction nodes are checked only when sax or named <SN>, <DSTG> or <RV>; their
        // result is not used further.
        if( (node.startWord != node.endWord) && (node.syntax.sax || node.syntax.nName.equals("<SN>")
                || node.syntax.nName.equals("<DSTG>") || node.syntax.nName.equals("<RV>")) )
        {
            this.matchNode = node;
            checkAttachment(this.matchNode , state);
        }
    }

    /**
     * Finds the nearest multi-word previous sibling and checks its okpc records. It is true when
     * no such sibling exists.
     */
    private boolean checkAttachment( ParseNode node , ParseState state )
    {
        // For pnx, <SN>, <DSTG> and <TOVO>, the descent starts from treeParent instead of from
        // the node itself.
        if( (node.syntax.pnx == false) && (node.syntax.nName.equals("<SN>") == false)
                && (node.syntax.nName.equals("<DSTG>") == false) && (node.syntax.nName.equals("<TOVO>") == false) )
        {
            this.currentNode = node;
        } else
        {
            this.currentNode = node.treeParent;
        }
        do
        {
            this.currentNode = this.currentNode.prevSibling;
            if( this.currentNode == null )
            {
                return true;
            }
        }
        while( this.currentNode.startWord == this.currentNode.endWord );
        return checkAllOkpc(state , this.currentNode);
    }

    private boolean checkAllOkpc( ParseState state , ParseNode anchorNode )
    {
        if( anchorNode.syntax.fNode == false )
        {
            return true;
        }
        // Requires anchor to be an fNode. Each ready okpc from a different node of the same
        // syntax, with order in range, is checked for a conflict, and the first conflict stops the
        // loop with false.
        for( int okpcIndex = 0; okpcIndex < anchorNode.syntax.allOkpc.size(); okpcIndex++ )
        {
            OkPc okpc = (OkPc) anchorNode.syntax.allOkpc.elementAt(okpcIndex);
            if( okpc.ready && (okpc.sourceNode != null) && (okpc.sourceNode != anchorNode)
                    && (okpc.sourceNode.syntax == anchorNode.syntax) && (anchorNode.order <= okpc.maxOrder)
                    && (checkOkpcConflict(okpc , state , this.matchNode) == false) )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the whole cycle starting at okpc.sourceNode, looking for a multi-word node with the same
     * syntax as node. The first one with an identical span decides.
     */
    private boolean checkOkpcConflict( OkPc okpc , ParseState state , ParseNode node )
    {
        // cursor is set once per okpc, so matchesChain restarts from that okpc's source.
        Navigator navigator = new Navigator();
        ParseNode walker = okpc.sourceNode;
        this.cursor = okpc.sourceNode;
        do
        {
            if( navigator.moved && (walker.syntax == node.syntax) && (walker.startWord != walker.endWord) )
            {
                if( (walker.endWord == node.endWord) && (walker.startWord == node.startWord) )
                {
                    // A pn with an identical span is a conflict on its own and costs one.
                    if( node.syntax.pnx )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , walker , "pn-checkMin" , "-1");
                        }
                        return false;
                    }
                    // For other syntax, an identical span is a conflict only if the walk from
                    // currentNode and the walk from cursor stay in step until reaching this node.
                    // Either way the search ends here.
                    this.anchorNode = walker;
                    if( matchesChain(this.currentNode , this.cursor , this.anchorNode) )
                    {
                        this.parser.carryScore--;
                        if( Config.traceOn )
                        {
                            recordTrace(state , node , "checkMinx" , "-1");
                        }
                        return false;
                    }
                    return true;
                }
                // Both must be sax, and walker needs a firstChild for isSplitDate to inspect.
                if( node.syntax.sax && walker.syntax.sax && (walker.firstChild != null) && isSplitDate(node , walker) )
                {
                    this.parser.carryScore--;
                    if( Config.traceOn )
                    {
                        recordTrace(state , walker , "sa_split" , "-1");
                    }
                    return false;
                }
            }
            walker = navigator.advance(walker);
        }
        while( walker != okpc.sourceNode );
        return true;
    }

    /**
     * True when node's span matches some node on the nextSibling chain under the pn's <PDATE>.
     */
    private boolean isSplitDate( ParseNode node , ParseNode saNode )
    {
        // Only an sa whose first child is a pn followed by <PDATE> can match. Every sibling from
        // the <PDATE> onward is compared by span.
        if( saNode.firstChild.nextSibling == null )
        {
            return false;
        }
        if( saNode.firstChild.syntax.pnx && saNode.firstChild.nextSibling.syntax.nName.equals("<PDATE>") )
        {
            for( ParseNode dateNode = saNode.firstChild.nextSibling; dateNode != null; dateNode = dateNode.nextSibling )
            {
                if( (dateNode.endWord == node.endWord) && (dateNode.startWord == node.startWord) )
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // Walks both trees in step and reports whether the target is reached before their node types diverge.
    private boolean matchesChain( ParseNode anchor , ParseNode checkNode , ParseNode subjCheck )
    {
        // The two Navigators advance together, one step each per iteration, so nodes are compared
        // position by position. The loop ends when either walk reaches a node without a
        // treeParent, which counts as no match.
        Navigator anchorWalker = new Navigator();
        ParseNode anchorCursor = anchor;
        Navigator checkWalker = new Navigator();
        ParseNode checkCursor = checkNode;
        do
        {
            if( checkWalker.moved )
            {
                if( checkCursor == subjCheck )
                {
                    return true;
                }
                if( checkCursor.syntax != anchorCursor.syntax )
                {
                    return false;
                }
            }
            checkCursor = checkWalker.advance(checkCursor);
            anchorCursor = anchorWalker.advance(anchorCursor);
        }
        while( (anchorCursor.treeParent != null) && (checkCursor.treeParent != null) );
        if( (anchorCursor.treeParent == null) && (checkCursor.treeParent == null) )
        {
            return false;
        }
        return false;
    }

    /** Locates the <TPOS> node following the given node. */
    ParseNode getTPosition( final ParseNode root )
    {
        // A null root, or one without a firstChild, gives null, so callers that read firstChild on
        // the result must rule that out first.
        if( (root == null) || (root.firstChild == null) )
        {
            return null;
        }
        return root.firstChild.findNextByName("<TPOS>");
    }

    // True when the object of the prepositional phrase is a time noun (LF code 28).
    private boolean hasTimeObject( ParseNode node )
    {
        // getObjectOfPhrase may return null, which yields false; otherwise the object's first word
        // must have code "28".
        ParseNode object = getObjectOfPhrase(node);
        return (object != null) && object.startWord.hasCode("28");
    }

    // True when the subject head names a person: a person noun (LF code 18), a personal pronoun,
    // or, unless the whole input is uppercase, a capitalised name.
    private boolean isSomebodySubject( ParseNode subjectNode , ParseNode verbNode , ParseNode subjectHead , ParseNode node , Sentence input )
    {
        if( subjectHead == null )
        {
            return false;
        }
        Word head = subjectHead.startWord;
        // A head whose word has code "18" counts at once, before the pronoun list is tried.
        if( head.hasCode("18") )
        {
            return true;
        }
        // The ten pronouns are compared ignoring case, so "He" and "he" both count.
        String[] persons = { "i" , "you" , "he" , "she" , "we" , "they" , "somebody" , "someone" , "everybody" , "everyone" };
        for( int index = 0; index < persons.length; index++ )
        {
            if( head.surface.equalsIgnoreCase(persons[index]) )
            {
                return true;
            }
        }
        // A proper-noun head counts only when a sentence is given and it is not all uppercase; a
        // null input returns false here.
        return (input != null) && (input.upperCaseInput == false) && (head.getProperFeature() != null);
    }
}
