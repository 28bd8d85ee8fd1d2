/*
 * Runs a backtracking top-down search of a grammar over a linked list of words, collecting every
 * complete parse with a score and ranking them. The constructor builds optional handlers by
 * reflection and then calls reset, which creates the root node and the first stack frame. parse
 * then repeats processNode, which walks the node tree until it returns at the root. Along the way
 * createNode and createSibling add children and acceptNode decides each finished node. Between
 * passes, frames on the Frame stack mark where the next pass resumes, either a later alternative
 * or a stored OkPc to replay. Nodes are linked two ways: origin and chainHead chain the
 * alternatives or sequence elements under one parent, while treeParent, firstChild, prevSibling
 * and nextSibling form the accepted tree.
 */
package zendavia;

import java.util.Vector;
import zendavia.callback.ChainHandler;
import zendavia.callback.LinkBuilder;
import zendavia.callback.ParseHandler;
import zendavia.callback.SyntaxSource;
import zendavia.callback.WordClassifier;
import zendavia.dump.ParseReporter;
import zendavia.rules.ConjunctionChecker2;
import zendavia.rules.VingoFilter;

public class Parser {
    SysCtrl control;
    public Word inputRoot;
    public Word sourceRoot;
    public String sentence;
    /**
     * Every Syntax of the grammar; clearSyntaxPointers resets each of them, and createConjunction
     * and expandFromPhraseList look syntaxes up here by name.
     */
    private Vector syntaxList;
    public Config options;
    public ParseNode currentNode;
    public ParseNode lastNode;
    public ParseNode rootNode;
    /**
     * Start symbol of this run; acceptNode checks its name to decide whether a root match that
     * stops early is rejected (<SENTENCE>) or penalized (<PHRASE>).
     */
    private Syntax grammar;
    /**
     *  0 before start, during parse = search step
     */
    public int iterations = 0;
    /**
     * Highest score of any accepted parse so far; it starts far below any expected score so the
     * first parse sets it. With Config.useIndex, checkScore and createNode prune nodes scoring
     * below it.
     */
    public int bestScore = -99999;
    /**
     * Top of a linked stack of Frame objects, where parentFrame points down. Each frame marks a
     * point where a later pass of parse resumes; an empty stack ends the search.
     */
    private Frame stack;
    /**
     * Set once the current node has a result (by recordMatch, tryNode or advanceToFirstChild);
     * processNode reads it to tell a node being entered from one being left, and clears it after
     * acceptNode.
     */
    private boolean advanced = false;
    /**
     * Read by parse and cleared at the top of processNode; when set, parse resumes from the parent
     * of the new top frame's node.
     */
    private boolean restart = false;
    /**
     * Out-value of findLeafNode: true when it stopped at a non-generated ancestor rather than at
     * an earlier element of a sequence.
     */
    private boolean reachedTop = false;
    boolean stopRequested = false;
    private ParseHandler parseHandler = null;
    private WordClassifier classifier = null;
    public VingoFilter vingoFilter = null;
    public ConjunctionChecker2 conjChecker = null;
    public ChainHandler chainHandler = null;
    private LinkBuilder linkBuilder = null;
    private SyntaxSource syntaxSource = null;
    private ConjunctionState conjState = null;
    private RuleMatcher ruleMatcher = null;
    /**
     * Registry handed to node initialization and to each Walker; reset creates it anew and
     * clearNodeLists clears its nodes and drops it.
     */
    Vector allNodes;
    Vector sourceList;
    /**
     * OkPc records collected through assignDefs, reset together by releaseOkPcs.
     */
    Vector okPcs;
    /**
     * Nodes handed out last-in first-out by pollPendingNode; cleared along with allNodes by
     * clearNodeLists.
     */
    Vector pool;
    public Vector resultLists;
    /**
     * ParseState records of accepted parses in discovery order; null until the first one, and
     * reordered best-first by sortParses when parse ends.
     */
    public Vector parseList;
    public Sentence currentSentence;
    public Vector extraNodes;
    /**
     * Counted against the cap of 1500 in parse; tiedCount below is set by sortParses to how many
     * parses share the top score.
     */
    public int parseCount = 0;
    public int tiedCount = 0;
    long startTime;
    public long elapsedMillis;
    /**
     * Set when parse stops at the 1500-parse cap.
     */
    public boolean maxReached = false;
    /**
     * Set when parse stops on its time limit or on low memory; both are checked only with
     * options.useTagging.
     */
    boolean timedOut = false;
    public boolean aborted = false;
    public static boolean debugMode = false;
    public Vector pendingPositions;
    Object tail;
    boolean hasExtraPass;
    public boolean partialOk, active, preferInOn;
    public ParseNode activeRoot;
    public Parser nested;
    private ParseReporter reporter;
    /**
     * Set to true at each addOkpc call; it lets a joinable node get an OkPc even when its match
     * failed.
     */
    public boolean allowOkpc;
    /**
     * Extra score that checkScore folds into a node's depth; it is zeroed right after the sum.
     */
    public int carryScore = 0;
    /**
     * Score of the node being built by createNode: zeroed at its start, compared with bestScore
     * after parseHandler.matchWithChain, and stored as the new node's depth.
     */
    public int localScore = 0;

    /**
     * Assignment order matters: control must be set before initSubsystems reads the handler
     * classes from it, and syntaxList must be set before reset walks it in clearSyntaxPointers. A
     * handler that cannot be instantiated surfaces as a RuntimeException.
     */
    Parser(SysCtrl ctrl, Syntax syntax, Word word, Sentence sent, Vector sources, Vector syntaxes, String text) {
        sentence = text;
        // Start of the time budget that parse checks when options.useTagging is on.
        startTime = System.currentTimeMillis();
        // The sentence's last word; acceptNode uses its index to count the words a <PHRASE> parse
        // leaves unread.
        sourceRoot = sent.lastWord;
        control = ctrl;
        syntaxList = syntaxes;
        currentSentence = sent;
        ruleMatcher = new RuleMatcher();
        initSubsystems(sent);
        conjState = new ConjunctionState();
        sourceList = sources;
        options = ctrl.config;
        // Static, so it follows the most recently constructed parser.
        debugMode = Config.verbose;
        if (Config.verbose) {
            // Only verbose runs get a reporter, and parse calls it only under the same flag.
            reporter = new ParseReporter(ctrl, this);
        }
        reset(ctrl, syntax, word, sent, true);
    }

    /**
     * Any exception stops the remaining assignments and is rethrown to the caller.
     */
    private void initSubsystems(Sentence sent) {
        // A handler is built only when SysCtrl names its class, through the exact constructor
        // signature shown, so a configured class must declare that constructor. VingoFilter and
        // ConjunctionChecker2 are built on every run.
        try {
            if (control.handlerClass != null) {
                parseHandler = (ParseHandler) control.handlerClass
                        .getConstructor(Parser.class, Sentence.class)
                        .newInstance(this, sent);
            }
            if (control.classifierClass != null) {
                classifier = (WordClassifier) control.classifierClass.getConstructor(SysCtrl.class, Parser.class).newInstance(control, this);
            }
            if (control.chainClass != null) {
                chainHandler = (ChainHandler) control.chainClass.getConstructor(Parser.class).newInstance(this);
            }
            if (control.linkClass != null) {
                linkBuilder = (LinkBuilder) control.linkClass.newInstance();
            }
            if (control.syntaxSourceClass != null) {
                syntaxSource = (SyntaxSource) control.syntaxSourceClass.newInstance();
            }
            vingoFilter = new VingoFilter();
            conjChecker = new ConjunctionChecker2(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Prepares a fresh search over word with syntax as start symbol and can be called again to
     * reuse the parser. It must run before each parse, because parse leaves allNodes and pool null
     * when it ends. longCache is passed on to OkPc.reset and Syntax.pointersToNull.
     */
    void reset(SysCtrl ctrl, Syntax syntax, Word word, Sentence sent, boolean longCache) {
        iterations = 0;
        advanced = false;
        currentNode = null;
        lastNode = null;
        stack = null;
        clearNodeLists(0);
        allNodes = new Vector();
        releaseOkPcs(longCache);
        okPcs = new Vector();
        parseList = null;
        grammar = syntax;
        inputRoot = word;
        clearSyntaxPointers(longCache);
        // The root sits at position 1 with no parent and is the current node, the last created
        // node, and the only frame on the new stack, so the first pass of parse starts from it.
        // Verbose runs use Match nodes, which processNode needs when it stamps matchStart.
        ParseNode node = null;
        if (Config.verbose) {
            node = new Match(null, syntax, word, 1, null);
        } else {
            node = new ParseNode(null, syntax, word, 1, null);
        }
        node.initialize(allNodes);
        rootNode = node;
        lastNode = node;
        currentNode = node;
        stack = new Frame(stack, node);
    }

    /**
     * Makes the do-while loop in parse end after its current pass; parse calls this only on
     * OutOfMemoryError.
     */
    private void stopParsing() {
        stopRequested = true;
        System.out.println("(stop2)Parser stopped");
    }

    /**
     * Each pass descends from stopPos with processNode until it returns at the root, then records
     * the root as a parse if it ended marked. Passes after the first resume from the top frame:
     * advanceStack rebuilds the tree links above that frame's node and may replay a stored OkPc.
     * The search thus continues from the most recently pushed pending point.
     */
    void parse() {
        ParseNode stopPos = this.rootNode;
        try {
            do {
                iterations++;
                if (iterations > 1) {
                    // The frame's node is read here because popStackFrame clears node.
                    this.currentNode = stack.node;
                    stopPos = this.currentNode;
                    advanceStack(stopPos);
                    if (restart) {
                        stopPos = stack.node.parent;
                    }
                }
                // The frame is removed before processNode runs, so any frames pushed during the
                // pass sit above the remaining ones.
                popStackFrame();
                processNode(stopPos);
                // processNode only returns at a node with no parent, so the root's marked flag
                // tells whether this pass produced a full parse.
                stopPos = rootNode;
                if (stopPos.marked) {
                    ParseState state = createParseRecord(stopPos);
                    // The state is built before chainHandler is asked. A rejected parse is not
                    // counted and does not raise bestScore.
                    if (chainHandler != null
                            && !chainHandler.tryApply(state, rootNode)) {
                        stopPos.marked = false;
                        if (Config.verbose) {
                            stopPos.logMessage("pComp.one_fParse");
                        }
                    }
                    // Score is the position the record holds after chainHandler plus the root's
                    // accumulated depth; e.g. position 0 and a root depth of -94 give -94.
                    state.position += stopPos.depth;
                    if (stopPos.marked && state.position > bestScore) {
                        bestScore = state.position;
                    }
                    if (stopPos.marked) {
                        parseCount++;
                        if (parseList == null) {
                            parseList = new Vector();
                        }
                        parseList.addElement(state);
                        // depth holds the record's one-based order of discovery.
                        state.depth = parseList.size();
                        // Reaching exactly 1500 parses leaves the loop early; sorting after the
                        // loop still runs.
                        if (parseCount == 1500) {
                            System.out.println("maxParses/ "+1500);
                            maxReached = true;
                            if (Config.verbose) {
                                System.out.println("maxParsesReached, maxParses/ "+1500);
                            }
                            break;
                        }
                    }
                }
                if (Config.verbose) {
                    // With verbose output and a positive retryCount, the pass numbered retryCount
                    // sets useSpelling and emitLog before its report and then ends the search.
                    if (options.retryCount > 0 && iterations == options.retryCount) {
                        options.useSpelling = true;
                        options.emitLog = true;
                    }
                    reporter.reportParse();
                    if (options.retryCount > 0 && iterations == options.retryCount) {
                        break;
                    }
                }
                // An empty stack means no pending resumption point remains.
                if (stack == null) {
                    break;
                }
                // maxSteps is compared with elapsed milliseconds; the memory probe only runs once
                // more than a second has passed.
                if (options.useTagging) {
                    elapsedMillis = System.currentTimeMillis() - startTime;
                    if (elapsedMillis > options.maxSteps) {
                        timedOut = true;
                        break;
                    }
                    if (elapsedMillis > 1000 && !hasMemoryHeadroom()) {
                        timedOut = true;
                        break;
                    }
                }
            } while (!stopRequested);
            // Reset before sortParses counts the tied parses.
            tiedCount = 0;
            if (parseList != null) {
                if (chainHandler != null) {
                    // The handler receives the records in discovery order, before sorting.
                    chainHandler.setItems(parseList);
                }
                sortParses();
            }
            elapsedMillis = System.currentTimeMillis() - startTime;
            return;
        } catch (OutOfMemoryError e) {
            // Running out of memory ends parse without sorting, so parseList keeps its discovery
            // order.
            System.out.println("(run) out of memory");
            stopParsing();
        } finally {
            if (stopRequested) {
                System.out.println("fnally/stop");
            }
            // Runs on every exit, so allNodes and pool are null after parse.
            clearNodeLists(0);
        }
    }

    /**
     * Memory still obtainable is the free part of the current heap plus what the heap may still
     * grow by. E.g. max 1000 MB, total 990 MB and free 30 MB give (30 + 10) / 1000 = 0.04, below
     * 0.05, so false. A zero maxMemory also counts as no headroom.
     */
    private boolean hasMemoryHeadroom() {//free/therehold=0.05
        double total = Runtime.getRuntime().totalMemory();
        double max = Runtime.getRuntime().maxMemory();
        double free = Runtime.getRuntime().freeMemory();
        if (max == 0) {
            return false;
        }
        if ((free + (max - total)) / max < 0.05) {
            return false;
        }
        return true;
    }

    /**
     * Insertion sort into a new list, highest position first; among equal positions a higher limit
     * goes first, and an entry that outranks none is appended, so equal entries keep discovery
     * order. E.g. positions 5, 8, 5 give [8, 5, 5]. parseList is never empty here, since parse
     * creates it only to add a record.
     */
    private void sortParses() {
        Vector sorted = new Vector();
        for (int i = 0; i < parseList.size(); i++) {
            ParseState state = (ParseState) parseList.elementAt(i);
            if (i != 0) {
                for (int j = 0; j < sorted.size(); j++) {
                    ParseState ps2 = (ParseState) sorted.elementAt(j);
                    if (state.position == ps2.position && state.limit > ps2.limit) {
                        sorted.insertElementAt(state, j);
                        break;
                    } else if (state.position > ps2.position) {
                        sorted.insertElementAt(state, j);
                        break;
                    } else if (j == sorted.size() - 1) {
                        sorted.addElement(state);
                        break;
                    }
                }
            } else {
                sorted.addElement(state);
            }
        }
        parseList = sorted;
        ParseState best = (ParseState) parseList.elementAt(0);
        // The list is sorted, so the loop stops at the first lower score; every record with the
        // best score is enabled and counted.
        for (int i = 0; i < parseList.size(); i++) {
            ParseState state = (ParseState) parseList.elementAt(i);
            if (state.position != best.position) {
                break;
            }
            tiedCount++;
            state.enabled = true;
        }
    }

    /**
     * Drops the parser's references to nodes, handlers and syntaxes after giving each handler its
     * closing call. Order matters: conjState.okpc is cleared before conjState, clearSyntaxPointers
     * walks syntaxList before it is nulled, and conjChecker.release runs before the field is
     * dropped. reset and parse rely on fields cleared here.
     */
    void releaseAll(boolean longCache) {
        currentNode = null;
        lastNode = null;
        stack = null;
        conjState.okpc = null;
        conjState = null;
        ruleMatcher = null;
        currentSentence = currentSentence;
        if (parseHandler != null) {
            parseHandler.initialize();
        }
        parseHandler = null;
        if (classifier != null) {
            classifier.clearMarks();
        }
        classifier = null;
        if (chainHandler != null) {
            chainHandler.finish();
        }
        chainHandler = null;
        linkBuilder = null;
        syntaxSource = null;
        vingoFilter = null;
        conjChecker.release();
        conjChecker = null;
        inputRoot = null;
        sourceRoot = null;
        rootNode = null;
        clearSyntaxPointers(longCache);
        syntaxList = null;
        grammar = null;
        clearNodeLists(0);
        releaseOkPcs(longCache);
        okPcs = null;
        allNodes = null;
        control = null;
    }

    private void clearSyntaxPointers(boolean longCache) {
        for (int i = 0; i < syntaxList.size(); i++) {
            Syntax syntax = (Syntax) syntaxList.elementAt(i);
            syntax.pointersToNull(longCache);
        }
    }

    /**
     * Clears allNodes from index i onward and every node of pool, then drops both lists; a caller
     * that needs allNodes again must create it, as reset does. Every call in this class passes 0.
     */
    private void clearNodeLists(int i) {
        if (allNodes != null) {
            for (int j = i; j < allNodes.size(); j++) {
                ParseNode node = (ParseNode) allNodes.elementAt(j);
                node.clear();
            }
            allNodes = null;
        }
        if (pool != null) {
            for (int k = 0; k < pool.size(); k++) {
                ParseNode node = (ParseNode) pool.elementAt(k);
                node.clear();
            }
            pool = null;
        }
    }

    // Hook for each newly created OK-path record; does nothing here.
    void onOkPc(OkPc okpc) {
    }

    // Records the OkPc so that releaseOkPcs resets it with the others.
    void assignDefs(OkPc okpc) {
        okPcs.addElement(okpc);
    }

    /**
     * Resets every registered OkPc with longCache and forgets the list; reset creates a fresh one
     * right after.
     */
    void releaseOkPcs(boolean longCache) {
        if (okPcs != null) {
            for (int i = 0; i < okPcs.size(); i++) {
                OkPc okpc = (OkPc) okPcs.elementAt(i);
                okpc.reset(longCache);
            }
            okPcs = null;
        }
    }

    // Tells whether there were records to clear.
    public boolean clearParseRecords() {
        if (parseList != null) {
            for (int i = 0; i < parseList.size(); i++) {
                ParseState state = (ParseState) parseList.elementAt(i);
                // Only each record's tree reference is dropped; the records themselves go with
                // parseList.
                state.root = null;
            }
            parseList = null;
            return true;
        }
        return false;
    }

    /**
     * Builds the parse tree with a Walker over sourceList, starting from the root's OkPc, with the
     * score starting at 0. Under verbose the record also keeps index2, which addOkpc stamps with
     * the pass number when it chains an OkPc.
     */
    private ParseState createParseRecord(ParseNode node) {
        ParseState state = new ParseState();
        state.position = 0;
        state.root = new Walker(sourceList, node.pc, true).root;
        if (Config.verbose) {
            state.index = node.pc.index2;
        }
        return state;
    }

    /**
     * Requires a non-empty stack. The popped frame is emptied and unlinked so it no longer holds a
     * node or OkPc.
     */
    private void popStackFrame() {
        stack.node = null;
        stack.conjC = null;
        Frame frame = stack;
        stack = stack.parentFrame;
        frame.parentFrame = null;
    }

    /**
     * Prepares to resume from node, the node of the frame about to be popped. For a frame pushed
     * by pushAlternatives (isRoot), lastNode becomes the end of node's origin chain and, with
     * useDefaults, every node on the anchor list after it is cleared. propagateNodes then restores
     * the tree links above node. A frame with hasConj and no branch is replayed through
     * recordMatch, which decides marked and sets advanced so processNode treats node as finished.
     */
    private void advanceStack(ParseNode node) {
        if (stack.isRoot) {
            lastNode = findChainEnd(node);
            if (options.useDefaults) {
                releaseNodes(lastNode.anchor);
                lastNode.anchor = null;
            }
        }
        propagateNodes(node);
        if (!stack.hasBranch && stack.hasConj) {
            recordMatch(node);
        }
    }

    /**
     * Follows origin links to the last node of the chain; e.g. alternatives A, B, C started from A
     * return C.
     */
    private ParseNode findChainEnd(ParseNode node) {
        while (node.origin != null) {
            node = node.origin;
        }
        return node;
    }

    /**
     * Restores the accepted-tree links from node up to the root after backtracking. An inactive
     * node is first replaced by what findLeafNode reports. Each step up makes the right child its
     * treeParent's firstChild, relinking runs of siblings and conjunction nodes on the way, and
     * zeroes the ancestor's depth and index so checkScore adds them up again.
     */
    private void propagateNodes(ParseNode node) {
        if (!node.active) {
            reachedTop = false;
            node = findLeafNode(node);
            if (reachedTop) {
                node.depth = 0;
                node.index = 0;
            }
        }
        while (true) {
            // Siblings after this node belong to the abandoned branch, so the forward link is cut.
            node.nextSibling = null;
            if (node.treeParent == null) {
                break;
            }
            if (node.flags != null && !node.flags.isOpen) {
                node.flags = null;
            }
            ParseNode target = node;
            // Under a generated parent, the run of siblings before node is relinked forward and
            // its first member becomes the candidate firstChild.
            if (node.parent.syntax.genNode && node.prevSibling != null) {
                target = findTailNode(node);
            }
            if (node.syntax.conjNode) {
                node.prevSibling.nextSibling = node;
            }
            if (target.prevSibling != null) {
                target = node.findFirst();
            }
            target.treeParent.firstChild = target;
            node = node.treeParent;
            node.depth = 0;
            node.index = 0;
        }
    }

    /**
     * Walks back along prevSibling, setting each predecessor's nextSibling to its follower, and
     * returns the first node of the run; e.g. for A, B, C linked only backward and started at C,
     * it restores A to B to C and returns A.
     */
    private ParseNode findTailNode(ParseNode node) {
        while (node.prevSibling != null) {
            node.prevSibling.nextSibling = node;
            node = node.prevSibling;
        }
        return node;
    }

    /**
     * Climbs through generated parents to find where node attaches in the accepted tree; node must
     * have a parent. Under a sequence parent it returns the nearest earlier element that is
     * usable, leaving reachedTop false so node becomes its next sibling. Otherwise it returns the
     * first non-generated ancestor with reachedTop set, making node its first child.
     */
    private ParseNode findLeafNode(ParseNode node) {
        while (true) {
            if (node.parent.syntax.andLevel && node.chainHead != null) {
                ParseNode open = findOpenChild(node.chainHead);
                if (open != null) {
                    return open;
                }
            }
            if (!node.parent.syntax.genNode) {
                reachedTop = true;
                return node.parent;
            }
            node = node.parent;
        }
    }

    /**
     * Skips back over conjunction elements that covered no words; a generated element stands for
     * its successful child, stored in alternate.
     */
    private ParseNode findOpenChild(ParseNode node) {
        while (!node.syntax.genNode) {
            if (node.syntax.conjNode && node.startWord == node.endWord) {
                node = node.chainHead;
            } else {
                return node;
            }
        }
        return node.alternate;
    }

    /**
     * Attaches node to the accepted tree and tells whether it did. Generated nodes never attach,
     * and a conjunction node follows its predecessor as next sibling. Any other node becomes first
     * child of the ancestor findLeafNode reports, or next sibling of the element it returns, with
     * its own child and follower links cleared. Two empty <*NULL> cases are refused instead, and
     * the slot they would have filled is cleared.
     */
    private boolean linkSiblings(ParseNode node) {
        if (node.syntax.genNode) {
            return false;
        }
        if (node.syntax.conjNode) {
            node.treeParent = node.chainHead.treeParent;
            node.prevSibling = node.chainHead;
            node.prevSibling.nextSibling = node;
            return true;
        }
        if (node.parent == null) {
            node.treeParent = null;
            node.firstChild = null;
            node.prevSibling = null;
            node.nextSibling = null;
        } else {
            reachedTop = false;
            ParseNode leaf = findLeafNode(node);
            if (reachedTop) {
                // An empty <*NULL> may be a first child only when hasGenNodeChild allows it.
                if (node.syntax.nName.equals("<*NULL>") && !hasGenNodeChild(node)) {
                    leaf.firstChild = null;
                    return false;
                }
                leaf.firstChild = node;
                node.treeParent = leaf;
                node.prevSibling = null;
            } else {
                // An empty <*NULL> after a sibling is refused when its parent's name starts with
                // <2#.
                if (node.syntax.nName.equals("<*NULL>") && node.parent.syntax.nName.substring(0, 3).equals("<2#")) {
                    leaf.nextSibling = null;
                    return false;
                }
                leaf.nextSibling = node;
                node.prevSibling = leaf;
                node.treeParent = leaf.treeParent;
            }
            node.firstChild = null;
            node.nextSibling = null;
        }
        return true;
    }

    /**
     * True when node's parent is a sequence, or a generated node whose chain has a next element.
     */
    boolean hasGenNodeChild(ParseNode node) {
        if (node.parent.syntax.genNode && node.parent.chain.next != null) {
            return true;
        }
        if (!node.parent.syntax.andLevel) {
            return false;
        }
        return true;
    }

    /**
     * Lists nestings that may not join: a null-c node under an <ASSERTION> whose treeParent is
     * <Q-ASSERT>, an <ASSERTION> whose nearest non-generated ancestor is <Q-ASSERT>, <LNR> under
     * <NSTGT>, and <NVAR> two levels under <NSTGT>. A false result only clears unbound in tryNode,
     * which turns off the Status lookups in checkJoinStatus and acceptNode; it does not reject the
     * node.
     */
    private boolean isAssertionAllowed(ParseNode node) {
        if (node.syntax.nullcNode) {
            if (node.parent.syntax.nName.equals("<ASSERTION>") && node.parent.treeParent.syntax.nName.equals("<Q-ASSERT>")) {
                return false;
            }
            return true;
        }
        if (node.syntax.nName.equals("<ASSERTION>") && node.findNonGenAncestor().syntax.nName.equals("<Q-ASSERT>")) {
            return false;
        }
        if (node.syntax.nName.equals("<LNR>") && node.parent.syntax.nName.equals("<NSTGT>")) {
            return false;
        }
        if (node.syntax.nName.equals("<NVAR>") && node.parent.parent.syntax.nName.equals("<NSTGT>")) {
            return false;
        }
        return true;
    }

    /**
     * Enters node and returns what processNode acts on: node itself when it is already complete (a
     * replayed OkPc that matched, or an empty match at the sentence end), its first new child when
     * it must be expanded, or null when it fails. Checks run in order: join status for the root or
     * a later sequence element, tree linking and parseHandler for non-generated nodes, then reuse
     * or expansion.
     */
    ParseNode tryNode(ParseNode node) {
        if (!isAssertionAllowed(node)) {
            node.unbound = false;
        }
        // Only the root and non-first sequence elements consult the join status here; other nodes
        // were checked when createNode built them.
        if (node.parent == null || node.parent.syntax.andLevel && node.chainHead != null) {
            conjState.reset();
            if (node.parent != null) {
                conjState.shared = conjState.allowsSharedStg(node.parent, node.syntax);
            }
            if (!conjState.checkJoinStatus(this, node.syntax, node.startWord, node)) {
                return null;
            }
            // A cached OkPc from an earlier match of this syntax at the same word replaces
            // expansion.
            if (conjState.okpc != null) {
                node.pc = conjState.okpc;
            }
            conjState.copyFlag(node);
        }
        if (!node.syntax.genNode) {
            linkSiblings(node);
            if (parseHandler != null) {
                if (!parseHandler.accepts(node)) {
                    return null;
                }
            }
        }
        // Every OkPc on the linkedOk chain gets a frame; recordMatch then works from the top
        // frame, which is popped, and the remaining frames stay for later passes.
        if (node.pc != null) {
            OkPc okpc = node.pc;
            while (okpc != null) {
                stack = new Frame(stack, okpc, node);
                okpc = okpc.linkedOk;
            }
            node.pc = null;
            recordMatch(node);
            popStackFrame();
            if (!node.marked) {
                return null;
            } else
            return node;
        } else if (!node.syntax.genNode && node.startWord.isSentinel && !node.syntax.skipEopCheck && node.syntax.nullOk) {
            node.endWord = node.startWord;
            return node;
        }
        ParseNode current = node;
        // expandSyntax sets leftLink to the first child it managed to create; none means node
        // cannot match here.
        expandSyntax(current);
        if (current.leftLink == null) {
            return null;
        }
        return current.leftLink;
    }

    /**
     * Pushes a frame marked as a branch and carrying branch as branchC; advanceStack does not
     * replay such a frame through recordMatch.
     */
    void pushFrame(OkPc okpc, ParseNode node, OkPc branch) {
        stack = new Frame(stack, okpc, node);
        stack.hasBranch = true;
        stack.branchC = branch;
    }

    /**
     * A node may be followed by a conjunction only when it is a marked, non-generated part of the
     * accepted tree that ends at a real word with a non-empty label.
     */
    private boolean isJoinCandidate(ParseNode node) {
        if (node.treeParent == null) {
            return false;
        }
        if (!node.marked) {
            return false;
        }
        if (node.endWord.isSentinel) {
            return false;
        }
        if (node.syntax.genNode) {
            return false;
        }
        if (node.endWord.label.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Returns a new conjunction sibling to try after node, or null when node is no candidate, no
     * syntaxSource is configured, it declines the node, or it yields no syntax.
     */
    private ParseNode tryConjunction(ParseNode node) {
        if (!isJoinCandidate(node)) {
            return null;
        }
        if (syntaxSource != null && syntaxSource.canHandle(node)) {
            Syntax syntax = null;
            if (syntaxSource != null) {
                syntax = syntaxSource.parseSyntax(node);
            }
            if (syntax != null) {
                return createConjunction(node, syntax);
            }
        }
        return null;
    }

    /**
     * Builds a <Q-CONJ> syntax that copies defChain, fNode, andLevel and conjfn from base and is
     * published through the end word's qconjPos. The returned sibling starts at node.endWord with
     * the end word's syntax and is spliced between node and node's former successor.
     */
    private ParseNode createConjunction(ParseNode node, Syntax base) {
        Syntax conj = new Syntax();
        conj.nName = "<Q-CONJ>";
        conj.tag = "Q-CONJ";
        conj.defChain = base.defChain;
        conj.fNode = base.fNode;
        conj.andLevel = base.andLevel;
        conj.conjfn = base.conjfn;
        ParseNode prev = null;
        if (!node.syntax.genNode) {
            prev = node.treeParent;
        } else {
            prev = node.alternate.treeParent;
        }
        // Climbs past conjunction and <Q-CONJ> layers to the enclosing node whose syntax becomes
        // conjfn; for a generated node the climb starts from its successful child.
        while (prev != null) {
            if (prev.syntax.conjNode || prev.syntax.nName.equals("<Q-CONJ>")) {
                prev = prev.treeParent;
                continue;
            } else {
                break;
            }
        }
        conj.conjfn = prev.syntax;
        Syntax endSyntax = null;
        // The end word's syntax is looked up by label once and cached on the word.
        if (node.endWord.syntax != null) {
            endSyntax = node.endWord.syntax;
        } else {
            endSyntax = Syntax.findSyntax(syntaxList, node.endWord.label);
            node.endWord.syntax = endSyntax;
        }
        if (endSyntax.qconjPos != null) {
            endSyntax.qconjPos.syntax = conj;
        }
        ParseNode origin = node.origin;
        if (origin != null && origin.syntax.conjNode && !node.parent.syntax.andLevel) {
        }
        ParseNode sibling = createSibling(node, endSyntax);
        // createSibling pointed node at the sibling, so node's old successor is reattached behind
        // the sibling.
        if (origin != null) {
            sibling.origin = origin;
            sibling.origin.chainHead = sibling;
        }
        return sibling;
    }

    /**
     * Removes the conjunction node that follows node in its chain: node's origin skips to the
     * conjunction's successor, whose chainHead points back to node, and the conjunction loses its
     * chain, parent and tree links. With useDefaults it is also dropped from the anchor list by
     * taking over its anchor.
     */
    private void unlinkConjunct(ParseNode node) {
        ParseNode conj = node.origin;
        if (options.useDefaults) {
            node.anchor = conj.anchor;
        }
        node.origin = conj.origin;
        if (node.origin != null) {
            node.origin.chainHead = node;
        }
        if (node.nextSibling != null) {
            node.nextSibling = null;
        }
        conj.chainHead = null;
        conj.parent = null;
        if (options.useDefaults) {
            conj.anchor = null;
        }
        conj.treeParent = null;
        conj.prevSibling = null;
    }

    /**
     * Decides whether node, whose children have all been tried, stands as a match; processNode
     * stores the answer in marked. Along the way it applies the grammar's end rule to the root,
     * records the outcome of join-capable nodes in the syntax's Status list keyed by start word
     * index, and creates the node's OkPc through addOkpc.
     */
    private boolean acceptNode(ParseNode node) {
        if (node.parent == null && node.marked) {
            // <SENTENCE> rejects a root match that stops before the sentence end; <PHRASE> keeps
            // it but costs 100 per word left unread. E.g. last word index 10 and endWord.prev
            // index 7 add (10 - 7) * -100 = -300 to index.
            if (grammar.nName.equals("<SENTENCE>") && !node.endWord.isSentinel) {
                if (Config.verbose) {
                    node.logMessage("GrEnd");
                }
                return false;
            } else if (grammar.nName.equals("<PHRASE>") && !node.endWord.isSentinel) {
                node.index += (sourceRoot.index - node.endWord.prev.index) * -100;
            }
        }
        Status status = null;
        // For a complete-span match the child link is dropped when the first child does not omit
        // an object string and the node is not one of the listed object-like syntaxes.
        if (node.marked && !node.syntax.genNode && node.firstChild != null) {
            if (node.isCompleteSpan() && !node.firstChild.syntax.omittingObjectStg) {
                if (!node.syntax.nName.equals("<OBJECT>") && !node.syntax.nName.equals("<PASSOBJ>") && !node.syntax.nName.equals("<NSTGO>") && !node.syntax.nName.equals("<PN>") && !node.syntax.nName.equals("<OBJECTBE>")) {
                    node.firstChild = null;
                }
            }
        }
        // A join-capable, unbound node whose children were created after the top frame's node gets
        // a Status at its start word index, appended through the list's tail pointer. Skipped
        // nodes use the separate null-wh list, and only when they contain a child with a final
        // OkPc and are not <PN>.
        if (node.leftLink != null && !node.syntax.genNode) {
            if (node.syntax.join && node.unbound && isNewerThanStack(node.leftLink)) {
                if (!node.skipped) {
                    status = node.syntax.findStatus(node.startWord.index);
                } else {
                    status = node.syntax.findNullWhStatus(node.startWord.index);
                }
                if (status == null) {
                    status = new Status(node.startWord.index);
                    if (!node.skipped) {
                        if (node.syntax.status == null) {
                            node.syntax.status = status;
                        } else {
                            node.syntax.statusTop.next = status;
                        }
                        node.syntax.statusTop = status;
                    } else {
                        if (node.marked) {
                            node.visited = hasOmittingWh(node);
                        }
                        if (node.visited && !node.syntax.nName.equals("<PN>")) {
                            if (node.syntax.nullWhStatus == null) {
                                node.syntax.nullWhStatus = status;
                            } else {
                                node.syntax.statusTop2.next = status;
                            }
                            node.syntax.statusTop2 = status;
                        }
                    }
                }
            }
        }
        // A generated node passes only if marked and, when a classifier exists, accepted by
        // isVerb.
        if (node.syntax.genNode) {
            if (!node.marked) {
                return false;
            } else if (classifier != null) {
                if (!classifier.isVerb(node)) {
                    return false;
                }
            }
        } else {
            if (node.marked) {
                addOkpc(node);
            }
            // The Status keeps the OkPc so checkJoinStatus can later reuse this result at the same
            // word.
            if (status != null) {
                if (node.pc != null) {
                    status.okpc = node.pc;
                }
                if (!node.unbound) {
                    status.statusJoin = false;
                }
            }
            if (!node.marked) {
                return false;
            }
            // An empty match outside a sequence is rejected when an enclosing node already holds
            // an empty OkPc, unless it is a conjunction node.
            if (node.startWord == node.endWord && !node.parent.syntax.andLevel) {
                if (isSameParentNode(node) && !node.syntax.conjNode) {
                    if (Config.verbose) {
                        node.logMessage("fn/sameP");
                    }
                    return false;
                }
            }
            node.pc.flags = node.flags;
        }
        return true;
    }

    /**
     * True for a generated node covering no words whose name starts with <1#R_.
     */
    private boolean isRecursiveRef(ParseNode node) {
        if (node.syntax.genNode && node.startWord.index == node.endWord.index && node.syntax.nName.substring(0, 5).equals("<1#R_")) {
            return true;
        }
        return false;
    }

    /**
     * Looks along the children from firstChild for one with a final OkPc. The answer is false when
     * node has no children, is itself an omitting-wh string, or is a conjunction whose tree
     * grandparent is one.
     */
    private boolean hasOmittingWh(ParseNode node) {
        if (node.firstChild == null) {
            return false;
        }
        if (node.syntax.nOmittingWhString || node.syntax.pnOmittingWhString) {
            return false;
        }
        if (node.syntax.conjNode) {
            if (node.treeParent.treeParent != null) {
                if (node.treeParent.treeParent.syntax.nOmittingWhString) {
                    return false;
                }
            }
        }
        ParseNode sibling = node.firstChild;
        while (sibling != null) {
            if (hasValidPc(sibling)) {
                return true;
            } else {
                sibling = sibling.nextSibling;
            }
        }
        return false;
    }

    /**
     * Expects a non-null pc.
     */
    private boolean hasValidPc(ParseNode node) {
        if (!node.pc.isFinal) {
            return false;
        }
        return true;
    }

    /**
     * The classifier's adverb test replaces marked, and checkScore can then clear it. A failed
     * node still gets an OkPc when isJoinable, so acceptNode can store it in the node's Status.
     * The record joins the syntax's allOkpc list and becomes node.pc; for a node with children it
     * is put in front of any existing pc through linkedOk, newest first.
     */
    private void addOkpc(ParseNode node) {
        allowOkpc = true;
        if (classifier != null) {
            node.marked = classifier.isAdverb(node);
        }
        if (node.marked) {
            if (!checkScore(node)) {
                node.marked = false;
            }
        }
        if (node.marked || allowOkpc && isJoinable(node)) {
            OkPc okpc = new OkPc(node, this);
            if (node.syntax.allOkpc == null) {
                node.syntax.allOkpc = new Vector();
            }
            node.syntax.allOkpc.addElement(okpc);
            if (node.leftLink == null) {
                node.pc = okpc;
            } else {
                if (node.pc != null) {
                    okpc.linkedOk = node.pc;
                }
                node.pc = okpc;
                if (Config.verbose) {
                    okpc.index2 = iterations;
                }
            }
        }
    }

    /**
     * Sums the node's own depth, the depths along its firstChild/nextSibling chain, carryScore and
     * index. With Config.useIndex, a total below bestScore prunes the node. For example, 2 + (3 +
     * 1) + 0 + (−100) = −94 fails against a bestScore of −50.
     */
    boolean checkScore(ParseNode node) {
        // With useFullText the children's depths are summed between chainHandler.applyTo and
        // revert.
        if (chainHandler != null) {
            if (options.useFullText) {
                chainHandler.applyTo(null, node);
            }
        }
        node.depth = node.depth + sumScores(node.firstChild) + carryScore + node.index;
        // carryScore is spent by the sum above; any value it gets during revert is added
        // afterwards.
        carryScore = 0;
        if (chainHandler != null) {
            if (options.useFullText) {
                chainHandler.revert(null, node);
            }
        }
        node.depth += carryScore;
        if (Config.useIndex && node.depth < bestScore) {
            if (Config.verbose) {
                node.logMessage("pc2_check");
            }
            return false;
        }
        return true;
    }

    /**
     * Adds depth over node and its followers along nextSibling; e.g. children with depths 3, 0 and
     * 1 give 4, and a missing first child gives 0.
     */
    private int sumScores(ParseNode node) {
        if (node == null) {
            return 0;
        }
        int sum = 0;
        ParseNode current = node;
        while (current != null) {
            if (current.depth != 0) {
                sum += current.depth;
            }
            current = current.nextSibling;
        }
        return sum;
    }

    /**
     * Requires a join syntax, a node still unbound, and a syntax other than <Q-CONJ>.
     */
    private boolean isJoinable(ParseNode node) {
        if (!node.syntax.join) {
            return false;
        }
        if (!node.unbound) {
            return false;
        }
        if (node.syntax.nName.equals("<Q-CONJ>")) {
            return false;
        }
        return true;
    }

    /**
     * Positions grow as createNode adds first children (lastNode.position + 1), and alternatives
     * and sequence elements share their first member's position. A larger position than the top
     * frame's node therefore means node was created after that resumption point; with no frames
     * every node counts as newer.
     */
    private boolean isNewerThanStack(ParseNode node) {
        if (stack == null) {
            return true;
        }
        if (node.position <= stack.node.position) {
            return false;
        }
        return true;
    }

    /**
     * Called after a child of a choice node succeeded: along the origin chain from node it finds
     * the first alternative not yet entered and newer than the top frame, and pushes it as a root
     * frame so a later pass resumes there. At most one frame is pushed.
     */
    private void pushAlternatives(ParseNode node) {
        while (node != null) {
            if (!node.active && (stack == null || node.position > stack.node.position)) {
                stack = new Frame(stack, node);
                stack.isRoot = true;
                break;
            } else {
                node = node.origin;
            }
        }
    }

    /**
     * True when some OkPc along linkedOk has equal startWord and endWord.
     */
    private boolean hasCompleteParse(OkPc okpc) {
        while (okpc != null) {
            if (okpc.startWord == okpc.endWord) {
                return true;
            } else {
                okpc = okpc.linkedOk;
            }
        }
        return false;
    }

    /**
     * False for an f-node whose first child is not an f-node; otherwise true when the tree
     * parent's OkPc chain holds an empty match.
     */
    private boolean isSameParentNode(ParseNode node) {
        if (node.syntax.fNode && node.firstChild != null && !node.firstChild.syntax.fNode) {
            return false;
        }
        if (node.treeParent != null && hasCompleteParse(node.treeParent.pc)) {
            return true;
        }
        return false;
    }

    /**
     * A choice node gets one child per alternative, from its def chains or, for <OBJECT> and
     * <PASSOBJ>, from the link list, chained by origin. A sequence node gets only its first
     * element; createSibling adds later ones as the sequence advances.
     */
    private void expandSyntax(ParseNode node) {
        if (!node.syntax.andLevel) {
            if (!node.syntax.nName.equals("<OBJECT>") && !node.syntax.nName.equals("<PASSOBJ>")) {
                expandDefChains(node);
            } else {
                expandFromPhraseList(node);
            }
        } else {
            DefChain chain = node.syntax.defChain;
            createNode(chain.syntax, chain, node, null, node.startWord);
        }
    }

    /**
     * anchor is the last child actually created and serves as prevNode for the next, which
     * createNode needs once the parent's leftLink is set. Besides each def chain's own child,
     * every phrase at the start word that ruleMatcher matches to the chain adds a child starting
     * at the phrase's first word.
     */
    private void expandDefChains(ParseNode node) {
        if (parseHandler != null) {
            parseHandler.reset();
        }
        ParseNode anchor = null;
        for (DefChain chain = node.syntax.defChain; chain != null; chain = chain.next) {
            ParseNode n = createNode(chain.syntax, chain, node, anchor, node.startWord);
            if (n != null) {
                anchor = n;
            }
            if (node.startWord.phrases != null) {
                for (int i = 0; i < node.startWord.phrases.size(); i++) {
                    Phrase p = node.startWord.phrases.elementAt(i);
                    if (ruleMatcher.matchesVariable(node, chain, p)) {
                        n = buildFromSplit(chain, node, anchor, p);
                        if (n != null) {
                            anchor = n;
                        }
                    }
                }
                if (n != null) {
                    anchor = n;
                }
            }
        }
    }

    /**
     * A failed creation returns null; otherwise the start word is set to the phrase's first word.
     */
    private ParseNode buildFromSplit(DefChain chain, ParseNode parentNode, ParseNode prevNode, Phrase phrase) {
        ParseNode node = createNode(chain.syntax, chain, parentNode, prevNode, phrase.words.elementAt(0));
        if (node != null) {
            node.startWord = phrase.words.elementAt(0);
        }
        return node;
    }

    /**
     * Children come from the Link list that linkBuilder builds, walked through parent links;
     * without a builder no child is made and tryNode fails the node. Under a <Q-ASSERT>
     * grandparent a <*NULLC> child is tried first. Each accepted link yields a child with its
     * syntax, and the link's wordList becomes that child's alternatives.
     */
    private void expandFromPhraseList(ParseNode node) {
        ParseNode prevNode = null;
        Link link = null;
        if (linkBuilder != null) {
            link = linkBuilder.buildLink(node, this);
        }
        if (node.treeParent.treeParent.syntax.nName.equals("<Q-ASSERT>")) {
            ParseNode nullNode = createNode(Syntax.findSyntax(syntaxList, "<*NULLC>"), null, node, null, node.startWord);
            if (nullNode != null) {
                prevNode = nullNode;
            }
        }
        while (link != null) {
            if (linkBuilder == null || linkBuilder.checkLink(link, node)) {
                ParseNode created = createNode(link.syntaxNode, null, node, prevNode, node.startWord);
                if (created != null) {
                    if (link.wordList != null) {
                        created.alternatives = link.wordList;
                    }
                    prevNode = created;
                }
            }
            link = link.parent;
        }
        if (linkBuilder != null) {
            linkBuilder.init();
        }
    }

    /**
     * Builds one child of parentNode at word, or returns null when a check rejects it. A terminal
     * (non-f syntax) must match word through TokenMatcher; an f syntax outside a sequence passes
     * the LNSR recursion check, parseHandler.matchWithChain and the bestScore bound, then the join
     * status check, which may supply a cached OkPc. The new node becomes the parent's leftLink or
     * follows prevNode, and becomes lastNode.
     */
    private ParseNode createNode(Syntax syntax, DefChain chain, ParseNode parentNode, ParseNode prevNode, Word word) {
        TokenMatcher matcher = null;
        localScore = 0;
        if (!syntax.fNode) {
            matcher = new TokenMatcher();
            if (!matcher.matchesSyntax(word, syntax)) {
                return null;
            } else if (!parentNode.syntax.andLevel) {
                if (parseHandler != null) {
                    if (!parseHandler.matchWithChain(parentNode, syntax, chain)) {
                        return null;
                    }
                }
            }
        } else {
            if (!parentNode.syntax.andLevel) {
                if (checkLnsrRecursion(parentNode, syntax)) {
                    return null;
                }
                if (parseHandler != null) {
                    if (!parseHandler.matchWithChain(parentNode, syntax, chain)) {
                        return null;
                    }
                }
                // localScore may be set by matchWithChain; with useIndex a child already below the
                // best parse is not built.
                if (Config.useIndex && localScore < bestScore) {
                    return null;
                }
            }
            conjState.reset();
            conjState.shared = conjState.allowsSharedStg(parentNode, syntax);
            if (!conjState.checkJoinStatus(this, syntax, word, parentNode)) {
                return null;
            }
        }
        // A first child takes the next position after the last created node; later alternatives
        // reuse the first child's position. E.g. with lastNode at 7 the first child gets 8 and its
        // siblings 8 too.
        int position;
        if (parentNode.leftLink != null) {
            position = parentNode.leftLink.position;
        } else {
            position = lastNode.position + 1;
        }
        ParseNode node = null;
        if (Config.verbose) {
            node = new Match(null, syntax, word, position, parentNode);
        } else {
            node = new ParseNode(null, syntax, word, position, parentNode);
        }
        node.depth = localScore;
        if (matcher != null) {
            if (matcher.matched != null) {
                node.info = matcher.matched;
            }
        } else {
            // For f syntaxes the join check's shared flag and any reused OkPc carry over to the
            // node.
            node.skipped = conjState.shared;
            if (conjState.okpc != null) {
                node.pc = conjState.okpc;
            }
        }
        node.chain = chain;
        if (chain != null) {
            node.complete = chain.rare;
        }
        if (parentNode.leftLink == null) {
            parentNode.leftLink = node;
        } else {
            node.chainHead = prevNode;
            prevNode.origin = node;
        }
        // With useDefaults, anchor links every created node in creation order, the list that
        // releaseNodes follows.
        if (options.useDefaults) {
            lastNode.anchor = node;
        }
        lastNode = node;
        return node;
    }

    /**
     * Refuses an <LNSR> under a <TPOS> whose treeParent's treeParent is already <LNSR>, calling
     * search on the node first.
     */
    private boolean checkLnsrRecursion(ParseNode node, Syntax syntax) {
        if (node.syntax.nName.equals("<TPOS>") && syntax.nName.equals("<LNSR>") && node.treeParent.treeParent.syntax.nName.equals("<LNSR>")) {
            node.search(node.treeParent);
            if (Config.verbose) {
                node.logMessage("dn_lnsr_recursion");
            }
            return true;
        }
        return false;
    }

    /**
     * Makes the next element of node's sequence, starting where node ended, with node's position
     * and parent. A conjunction sibling keeps node's chain entry, so the element after it resumes
     * the sequence; any other takes chain.next. The sibling follows node in the origin chain,
     * replaces it as lastNode if node was last, and with useDefaults is inserted after node in the
     * anchor list.
     */
    private ParseNode createSibling(ParseNode node, Syntax syntax) {
        ParseNode sibling = null;
        if (Config.verbose) {
            sibling = new Match(null, syntax, node.endWord, node.position, node.parent);
        } else {
            sibling = new ParseNode(null, syntax, node.endWord, node.position, node.parent);
        }
        if (!sibling.syntax.conjNode) {
            sibling.chain = node.chain.next;
        } else {
            sibling.chain = node.chain;
        }
        node.origin = sibling;
        sibling.chainHead = node;
        if (node == lastNode) {
            lastNode = sibling;
        }
        if (options.useDefaults) {
            if (node.anchor != null) {
                sibling.anchor = node.anchor;
            }
            node.anchor = sibling;
        }
        return sibling;
    }

    /**
     * Sets a terminal's end word and reports whether it matches. A later sequence element is
     * matched again because handleAndLevelTrue may have moved its startWord to the end of the
     * previous element. A null syntax covers no word (endWord equals startWord); any other covers
     * one word.
     */
    private boolean prepareNode(ParseNode node) {
        if (node.parent.syntax.andLevel && node.chainHead != null) {
            node.endWord = null;
            TokenMatcher matcher = new TokenMatcher();
            if (!matcher.matchesSyntax(node.startWord, node.syntax)) {
                return false;
            }
            node.info = matcher.matched;
        }
        // An empty <*NULL> alternative fails when an enclosing node already has an empty match.
        if (!node.parent.syntax.andLevel && node.syntax.nName.equals("<*NULL>") && isSameParentNode(node)) {
            if (Config.verbose) {
                node.logMessage("an/sameP");
            }
            return false;
        }
        if (!node.syntax.nullNode) {
            node.endWord = node.startWord.next;
        } else {
            node.endWord = node.startWord;
        }
        return true;
    }

    /**
     * The classifier's adjective test runs first; checkScore then prunes by score.
     */
    private boolean validateNode(ParseNode node) {
        if (classifier != null) {
            if (!classifier.isAdjective(node)) {
                return false;
            }
        }
        if (!checkScore(node)) {
            return false;
        }
        return true;
    }

    /**
     * Finishes node: clears its child link and scores and sets marked from a Walker driven by the
     * top frame's conjC, so the stack must be non-empty. advanced tells processNode to treat node
     * as left.
     */
    private void recordMatch(ParseNode node) {
        advanced = true;
        node.firstChild = null;
        node.depth = 0;
        node.marked = new Walker(this, allNodes, stack.conjC, node, classifier, parseHandler).succeeded;
        node.flagged = true;
        node.index = 0;
    }

    /**
     * Clears every node along the anchor list starting at node; the next link is read before clear
     * runs.
     */
    private void releaseNodes(ParseNode node) {
        while (node != null) {
            ParseNode next = node.anchor;
            if (node.syntax.genNode) {
                node.clear();
                onNodeReleased(node);
            } else {
                node.clear();
            }
            node = next;
        }
    }

    // Hook for released generated nodes; does nothing here.
    private void onNodeReleased(ParseNode node) {
    }

    /**
     * Returns and removes the last pooled node, or null when the pool is missing or empty.
     */
    ParseNode pollPendingNode() {
        if (pool == null) { return null; }
        int last = pool.size() - 1;
        if (last == -1) { return null; }
        ParseNode node = (ParseNode) pool.elementAt(last);
        pool.removeElementAt(last);
        return node;
    }

    /**
     * Drives the search from start until it comes back to a node without a parent. Each turn does
     * one of three things: enters a terminal (match, link, score, create its OkPc, maybe start a
     * conjunction), enters a nonterminal through tryNode, or leaves a node that has a result,
     * where acceptNode decides marked. A node already entered but not just finished goes to
     * chooseNextNode, which picks the next element, alternative or parent.
     */
    private void processNode(ParseNode start) {
        ParseNode node = start;
        while (true) {
            if (Config.verbose) {
                ((Match) node).matchStart = iterations;
            }
            if (restart) {
                restart = false;
            }
            // Active but not advanced means node was handled in an earlier turn without being
            // left, so the walk moves on from it.
            if (node.active && !advanced) {
                node = chooseNextNode(node);
            }
            if (!node.syntax.fNode) {
                node.active = true;
                node.marked = prepareNode(node);
                if (node.marked) {
                    // A terminal refused by linkSiblings keeps its match but gets no score check
                    // or OkPc.
                    if (linkSiblings(node)) {
                        if (!validateNode(node)) {
                            node.marked = false;
                            // A failed score check turns the match into a failure; the next turn
                            // moves on through chooseNextNode.
                            continue;
                        }
                        node.pc = new OkPc(node, this);
                        onOkPc(node.pc);
                        if (node.chain != null) {
                            if (node.chain.cDef != null) {
                                ParseNode saved = node;
                                // A conjunction sibling, when one is created, is linked and
                                // entered next in place of node.
                                node = tryConjunction(node);
                                if (node != null) {
                                    linkSiblings(node);
                                    continue;
                                }
                                node = saved;
                            }
                        }
                    }
                }
                // The terminal is done; on the next turn it is active with advanced false, so the
                // walk moves on.
                continue;
            }
            if (!advanced) {
                // Re-entering a nonterminal clears the result of its previous attempt.
                if (node.active) {
                    node.skipped = false;
                    node.visited = false;
                    node.leftLink = null;
                    node.marked = false;
                    node.pc = null;
                    node.flags = null;
                    if (node.depth != 0) {
                        node.depth = 0;
                    }
                    if (node.index != 0) {
                        node.index = 0;
                    }
                }
                node.active = true;
                ParseNode saved = node;
                node = tryNode(node);
                if (node != null) {
                    // tryNode returning node itself means it is complete, and null means it
                    // failed; both set advanced so the next turn runs acceptNode. Any other node
                    // is a new child, entered next.
                    if (node == saved) {
                        node.marked = true;
                        advanced = true;
                    }
                    continue;
                } else {
                    node = saved;
                    node.marked = false;
                    advanced = true;
                    continue;
                }
            }
            // Leaving the node: acceptNode gives the verdict, and advanced is cleared so the
            // following turn moves on.
            advanced = false;
            node.marked = acceptNode(node);
            if (!node.marked && node.flagged) {
            }
            // Children created after the top frame's node are cleared or reinitialized by
            // releaseChain.
            if (node.leftLink != null) {
                if (isNewerThanStack(node.leftLink)) {
                    releaseChain(node.leftLink);
                }
            }
            ParseNode saved = node;
            node = tryConjunction(node);
            if (node == null) {
                node = saved;
            }
            // A conjunction that covered no words is detached from its predecessor's nextSibling.
            if (node.syntax.conjNode) {
                if (node.active && node.startWord == node.endWord) {
                    node.prevSibling.nextSibling = null;
                }
            }
            // Only the root has no parent, so the pass ends here.
            if (node.parent == null) {
                return;
            }
        }
    }

    /**
     * Chooses by two facts: whether the parent is a sequence (andLevel) or a choice, and whether
     * node matched. Sequence and matched: next element or finish; sequence and failed: the parent
     * fails; choice and matched: keep a later alternative on the stack and finish; choice and
     * failed: try the next alternative.
     */
    private ParseNode chooseNextNode(ParseNode node) {
        if (node.parent.syntax.andLevel && node.marked) {
            return handleAndLevelTrue(node);
        } else if (node.parent.syntax.andLevel && !node.marked) {
            return advanceToFirstChild(node);
        } else if (!node.parent.syntax.andLevel && node.marked) {
            return handleAndLevelTrue2(node);
        } else {
            return handleAndLevelFalse(node);
        }
    }

    /**
     * A conjunction node queued after node is removed first. With no queued node and no next chain
     * entry, the parent finishes with node's result. Otherwise the next element is created from
     * chain.next, or the queued one is reused with its start moved to node's end.
     */
    private ParseNode handleAndLevelTrue(ParseNode node) {
        ParseNode next;
        if (node.origin != null) {
            if (node.origin.syntax.conjNode) {
                unlinkConjunct(node);
            }
        }
        if (node.origin == null && node.chain.next == null) {
            return advanceToFirstChild(node);
        } else if (node.origin == null) {
            next = createSibling(node, node.chain.next.syntax);
        } else {
            next = node.origin;
            next.startWord = next.chainHead.endWord;
        }
        return next;
    }

    private ParseNode handleAndLevelTrue2(ParseNode node) {
        pushAlternatives(node);
        return advanceToFirstChild(node);
    }

    /**
     * Finishes node's parent with node's result: parent.marked copies node.marked and, on success,
     * parent.endWord becomes node's end. A generated parent records in alternate the non-generated
     * node that carries the result, taken from node's own alternate when node is generated.
     * Returns the parent with advanced set, so processNode runs acceptNode on it next.
     */
    private ParseNode advanceToFirstChild(ParseNode node) {
        node.parent.marked = node.marked;
        if (node.marked) {
            node.parent.endWord = node.endWord;
        }
        if (node.parent.syntax.genNode) {
            if (!node.syntax.genNode) {
                node.parent.alternate = node;
            } else {
                node.parent.alternate = node.alternate;
            }
        }
        ParseNode parent = node.parent;
        advanced = true;
        return parent;
    }

    /**
     * Skips alternatives already entered along origin; if none is left the parent fails. A <*NULL>
     * or <PNN> alternative is tried only when node is newer than the top frame; otherwise the
     * parent fails as well.
     */
    private ParseNode handleAndLevelFalse(ParseNode node) {
        ParseNode next = null;
        next = node.origin;
        while (next != null) {
            if (next.active) {
                next = next.origin;
            } else {
                break;
            }
        }
        if (next == null) {
            return advanceToFirstChild(node);
        } else if (next.syntax.nName.equals("<*NULL>") || next.syntax.nName.equals("<PNN>")) {
            if (!isNewerThanStack(node)) {
                return advanceToFirstChild(node);
            } else
            return next;
        } else
        return next;
    }

    /**
     * Returns a node to its never-entered state; unbound goes back to true so the join status
     * checks apply again.
     */
    void resetNode(ParseNode node) {
        node.marked = false;
        node.active = false;
        node.position = 0;
        node.depth = 0;
        node.index = 0;
        node.unbound = true;
        node.flagged = false;
        node.complete = false;
        node.skipped = false;
        node.visited = false;
    }

    /**
     * Finds the first member of node's chain through chainHead, then visits every member along
     * origin. Without useDefaults, a member with no OkPc and no alternate is cleared and any other
     * is reinitialized with allNodes; with useDefaults this method changes nothing.
     */
    private void releaseChain(ParseNode node) {
        ParseNode head = null;
        while (node != null) {
            head = node;
            node = node.chainHead;
        }
        ParseNode current = head;
        while (current != null) {
            ParseNode item = current;
            current = current.origin;
            if (!options.useDefaults) {
                if (item.pc == null && item.alternate == null) {
                    item.clear();
                } else
                item.initialize(allNodes);
            }
        }
    }

    /**
     * Scratch result of one join-status check, reset before each use: okpc is a cached match found
     * for the same syntax and word, reused says one was found, and shared holds the answer of
     * allowsSharedStg, which copyFlag and createNode put into the node's skipped flag.
     */
    class ConjunctionState {
        boolean reused = false;
        OkPc okpc = null;
        boolean shared = false;

        void reset() {
            reused = false;
            okpc = null;
            shared = false;
        }

        void copyFlag(ParseNode node) {
            node.skipped = shared;
        }

        /**
         * Answers whether syntax may start at word. With useCompound, an unbound join syntax
         * consults its Status list at word.index, or the null-wh list when shared and
         * allowConjunction is on: a stored OkPc is handed back for reuse, otherwise statusJoin
         * decides, false meaning allowed. Without a hit, a non-generated syntax at the sentence
         * end passes only if nullOk (unless skipEopCheck), any sentence end passes, and elsewhere
         * parseHandler, if present, decides.
         */
        boolean checkJoinStatus(Parser p, Syntax syntax, Word word, ParseNode node) {
            Status status = null;
            if (!syntax.genNode) {
                if (p.options.useCompound && syntax.join && node.unbound) {
                    if (!shared) {
                        status = syntax.findStatus(word.index);
                    } else if (p.options.allowConjunction) {
                        status = syntax.findNullWhStatus(word.index);
                    }
                    if (status != null) {
                        if (status.okpc != null) {
                            okpc = status.okpc;
                            reused = true;
                            return true;
                        }
                        if (Config.verbose && node == null) {
                        }
                        if (!status.statusJoin) {
                            return true;
                        }
                        return false;
                    }
                }
            }
            if (!syntax.genNode) {
                if (word.isSentinel && !syntax.skipEopCheck) {
                    return syntax.nullOk ? true : false;
                }
            }
            if (word.isSentinel) {
                return true;
            }
            if (parseHandler != null) {
                boolean ok = parseHandler.apply(syntax, word, node);
                return ok;
            }
            return true;
        }

        /**
         * Walks up through generated ancestors; the first non-generated one decides, and having
         * none gives false. An omitting-wh ancestor with a stgseg syntax gives true; an ancestor
         * that is not skipped gives false. The remaining rules test the syntax's kind in order: an
         * omitting- or transmitting-object string gives true, under an lxr, stgseg or transmitting
         * ancestor only rAdjset, object-like and conjunction syntaxes pass, <Q-CONJ> passes,
         * string types and a <SUBJECT> ancestor fail, adjsets follow rAdjset, and anything else
         * passes.
         */
        boolean allowsSharedStg(ParseNode node, Syntax syntax) {
            boolean result;
            ParseNode current = node;
            while (current != null) {
                if (current.syntax.genNode) {
                    current = current.parent;
                    continue;
                } else
                    if ((current.syntax.nOmittingWhString || current.syntax.pnOmittingWhString) && syntax.stgseg) {
                    return true;
                } else
                    if (!current.skipped) {
                    return false;
                } else if (syntax.omittingObjectStg) {
                    return true;
                } else if (syntax.transmittingObjStg) {
                    return true;
                } else if (current.syntax.lxr || current.syntax.stgseg || current.syntax.transmittingObjStg) {
                    if (syntax.rAdjset) {
                        return true;
                    }
                    if (syntax.nName.equals("<OBJECT>") || syntax.nName.equals("<PASSOBJ>")) {
                        return true;
                    }
                    if (syntax.conjNode) {
                        return true;
                    } else
                        return false;
                } else if (syntax.nName.equals("<Q-CONJ>")) {
                    return true;
                } else
                    if (syntax.stringType) {
                    return false;
                } else if (current.syntax.nName.equals("<SUBJECT>")) {
                    return false;
                } else if (syntax.adjset) {
                    result = (syntax.rAdjset) ? true : false;
                    return result;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Tests one word against a terminal syntax. A null syntax matches anywhere, even at the
     * sentence end; otherwise the end sentinel never matches. A literal compares the word's
     * surface with the syntax name ignoring case; any other syntax matches when the word has a
     * feature with the syntax's tag, which is kept in matched for the node's info.
     */
    class TokenMatcher {
        LinkedEntry matched = null;

        boolean matchesSyntax(Word word, Syntax syntax) {
            if (syntax.nullNode) { return true; }
            if (word.isSentinel) { return false; }
            if (syntax.literal) {
                if (!word.surface.equalsIgnoreCase(syntax.nName)) {
                    return false;
                }
            } else {
                matched = Word.findFeature(word.wordFeatures, syntax.tag);
                if (matched != null) { return true; }
                else return false;
            }
            return true;
        }
    }
}
