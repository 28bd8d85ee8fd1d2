/*
 * Turns a parse tree into lines of text, one TextNode per included ParseNode, with each node's
 * name right-aligned by depth and branch marks drawn between lines. build walks the tree with a
 * Navigator while tracking the level, then runs two passes over the node list: layoutNodes writes
 * names, words, dot leaders and collects feature values, and drawBranches walks back from tailNode
 * drawing dashes and bars. Verbose mode adds numbers, annotations, text labels and an HTML copy of
 * each line in rawText. lineWidth depends on the deepest level, so the whole walk must finish
 * before any column is placed.
 */
package zendavia;

import java.util.Vector;

/** This takes a ParseNode tree and outputs a textual representation of the
 * parse tree. Each line of text is kept in a TextNode.
 */

public class TreeRenderer {

 Parser parser = null;
 String baseName;
 ValueCollector valueCollector = new ValueCollector();

 public TextNode rootNode;//the whole point of this TreeRenderer is to create this
 TextNode tailNode;
 TextNode currentNode;
 int maxDepth = 0; //must be collected in first pass
 int lineWidth;
 /**
  * Column where dot leaders may begin; build adds treeOffset to it.
  */
 int treeStart = 10;
 /**
  * Column where a terminal's word is written; build sets it to 6 in verbose mode, leaving room for
  * the numbers at columns 0 and 3.
  */
 int treeOffset = 0;
 boolean filterUnused = true; //see also Config
 
    private boolean shouldInclude(ParseNode maybe) {
        // Filtering applies only when both filterUnused and Config.useThreads are true; it then
        // drops F nodes with no first child and nodes named <*NULL>.
        if (!filterUnused) {return true;}
        if (!Config.useThreads) {return true;}
        if (maybe.syntax.fNode) {
            //don't render F nodes without a next sibling
            if (maybe.firstChild == null) {
                return false;
            }
        }
        if (maybe.syntax.nName.equals("<*NULL>")) {
            return false;
        }
        return true;
    }

 //*******************	build	****************************//
    private void build(ParseNode pn) {
        int level = 1;
        Navigator judge = new Navigator();
        rootNode = null;
        while (true) {
            // Only positions the Navigator reports as a move are recorded; level is adjusted after
            // advancing, so the next node is added at its new depth.
            if (judge.moved && shouldInclude(pn)) {
                addNode(pn, level);
            }
            pn = judge.advance(pn);
            if (pn == null)
                break;
            if (judge.atRoot)
                level++;
            if (judge.wentUp)
                level--;
        }
        if (Config.verbose) {
            treeOffset = 6;
        }
        // lineWidth leaves 10 columns past treeStart plus two per level: non-verbose with maxDepth
        // 4 gives 10 + 10 + 8 = 28.
        treeStart = treeOffset + treeStart;
        lineWidth = (treeStart + 10) + (maxDepth * 2);
        // Names go in first; drawBranches then writes dashes and bars at columns derived from the
        // same lineWidth.
        layoutNodes(); //first step
        if (Config.verbose && !Config.strictMode) {
            addTextLabels(rootNode);
        }
        drawBranches(); //second step
        if (Config.verbose) {
            renderHtml(rootNode);
        }
        rootNode.detachAll();
        tailNode = null;
    }

    private void addNode(ParseNode pn, int level) {
        // The node keeps its ParseNode in group and its level in index; maxDepth, the largest
        // level seen, later sets lineWidth.
        currentNode = new TextNode(this);
        currentNode.group = pn;
        currentNode.index = level;
        if (level > maxDepth) {
            maxDepth = level;
        }
    }

    private void layoutNodes() {
        TextNode current = rootNode; 
        while(current != null) {
            if (current.group.syntax.literal) {current.done = true;}
            if (current.group != null) {current.flagged = true;}
            //set start, end
            int width = current.group.syntax.nName.length();
            // Names end two columns further left per level: lineWidth 28, level 2 and "<NP>" give
            // start 20 and end 24.
            current.start = lineWidth - (2 * current.index) - width;
            current.end = current.start + width;
            current.writeAt(current.start, current.group.syntax.nName); // occurs once per node

            if (Config.verbose) {
                // Nonzero depth and index numbers are written at columns 0 and 3.
                if (current.group.depth != 0) {
                    current.writeNumber(0, current.group.depth); // occurs once per node
                }
                if (current.group.index != 0) {
                    current.writeNumber(3, current.group.index);
                }
                if (Config.useFallback && current.group.flags != null) {
                    // The annotation ends one blank before the name: start 20 with "[sr/]" puts it
                    // at column 14. <LN> nodes show their flags only when they have a first child.
                    String annot = "[";
                    if (!current.group.syntax.nName.equals("<LN>")) {
                        if (current.group.flags.isSingular) {
                            annot = annot + "sr/";
                        }
                        if (current.group.flags.isPlural) {
                            annot = annot + "pl/";
                        }
                    } else {
                        if (current.group.firstChild != null) {
                            if (current.group.flags.isSingular) {
                                annot = annot + "sr/";
                            }
                            if (current.group.flags.isPlural) {
                                annot = annot + "pl/";
                            }
                        }
                    }
                    annot = annot + "]";
                    int offset = current.start - annot.length() - 1;
                    current.writeAt(offset, annot);
                }
                markAnnotations(current);
            }

            //non F nodes are terminals, but we don't print empty words (w0 == w1)
            if ((current.group.syntax.fNode != true) && (current.group.startWord != current.group.endWord)) {
                // The word goes at treeOffset, then blanks from dotZone become dots up to two
                // columns before the name, stopping at the first non-blank: treeStart 10 and start
                // 20 give dots in columns 10 to 18 with column 19 blank. A word as long as
                // treeStart moves dotZone to its length plus one.
                current.writeAt(treeOffset, current.group.startWord.surface); // occurs once per terminal node
                int dotZone;
                if (treeStart <= current.group.startWord.surface.length()) {
                    dotZone = current.group.startWord.surface.length() + 1;
                } else {
                    dotZone = treeStart;
                }
                //replace blanks with dots, leaving one blank after any word
                int dot = dotZone;
                while ((dot < (current.start - 1)) && (current.text.charAt(dot) == ' ')) {
                    current.text.setCharAt(dot, '.');
                    dot++;
                }
            }
    
            //finish collecting features
            if (current.group.syntax.fNode != true) {
                // children holds features collected for the start word; a <*DP> node also hands
                // values to the nearest earlier non-F node, and number nodes gather items from
                // every phrase of their start word.
                Vector items = new Vector();
                current.children = valueCollector.collect(current.group, current.group.startWord, items);
                if (current.group.syntax.nName.equals("<*DP>")) {
                    propagateValues(current);
                }
                //get all quantity values
                if (isNumberNode(current)) {
                    current.items = collectValues(current);
                }
            }

            current = (TextNode)current.next;
        } 
    }
 
    private void addTextLabels(TextNode current) {
        String text;
        // Writes each node's txt-formatted features from lineWidth onward, right of the tree;
        // nodes with none are left unchanged.
        while(current != null) {
            text = formatValues(current, "txt");
            if (text != null) {
                current.writeAt(lineWidth, text);
            }
            current = (TextNode)current.next;
        }	         
    }

    //isNumberNode tests: is this noun a <*N>, and does it have a <NNN> sibling
    private boolean isNumberNode(TextNode current) {
        // The code checks the node's treeParent for <NNN>, and first needs phrases on the start
        // word because collectValues iterates them.
        ParseNode pn = current.group;
        //first word in the phrase has N phrases
        if (pn.startWord.phrases == null) {return false;}
        if (pn.syntax.nName.equals("<*N>") && pn.treeParent != null && pn.treeParent.syntax.nName.equals("<NNN>")) {
            return true;
        }
        return false;
    }

    private void propagateValues(TextNode current) {
    //put optional N features on the nearest preceding non-F node
        TextNode node = (TextNode)current.prev;
        while(node != null) {
            if (node.group.syntax.fNode) {
                node = (TextNode)node.prev;
            } else {
                if (node.group.startWord.optional) {
                    node.items = collectValues(node);
                }
                return;
            }
        }
    }
 
    private Vector collectValues(TextNode current) {
        // Feeds the first word of every phrase of the start word into the same Vector, so results
        // from all phrases accumulate in phrase order.
        Vector features = new Vector();
        Phrase phrase;
        Word word;
        for (int i=0; i<current.group.startWord.phrases.size(); i++) {
            phrase = current.group.startWord.phrases.elementAt(i);
            word = phrase.words.elementAt(0);
            features = valueCollector.collect(current.group, word, features); //collects values for first word
        }
        return features;
    }
 
    private String formatValues(TextNode current, String mode) {
        // Children entries are joined with two blanks and items follow in parentheses; null means
        // neither exists. Children a:1, b:2 with item n:3 give "a: 1  b: 2 ( n: 3 )", and items
        // alone give " ( n: 3 )".
        int numChildren;
        int numItems;
        String metrics = null;
        if (current.children != null) {
            numChildren = current.children.size();
            for (int i=0; i<numChildren; i++) {
                Feature value = (Feature)current.children.elementAt(i);
                if (metrics == null) {
                    metrics = formatEntry(value, mode);
                } else {
                    metrics = metrics + "  " + formatEntry(value, mode);
                }
            }
        }
        String quantity = null;
        if (current.items != null) {
            numItems = current.items.size();
            for (int i=0; i<numItems; i++) {
                Feature value = (Feature)current.items.elementAt(i);
                if (quantity == null) {
                    quantity = formatEntry(value, mode);
                } else {
                    quantity = quantity + "  " + formatEntry(value, mode);
                }
            }
        }
        if (quantity != null) {
            metrics = (metrics == null ? "" : metrics) + " ( " + quantity  + " )";
        }
        return metrics;
    }
    
    private String formatEntry(Feature value, String mode) {
        // In html mode key and value are escaped for both the query string and the link text, and
        // baseName prefixes the link.
        if (mode.equals("txt")) {
            return value.key + ": " + value.value;
        } else if (mode.equals("html")) {
            String key = escapeHtml(String.valueOf(value.key));
            String word = escapeHtml(String.valueOf(value.value));
            return "<a href=\"" + baseName + "/servlet/WnServlet/?pos=" + key + "&amp;word=" + word + "\">" + key + ": " + word + "</a>";
        } else {
            return null;
        }
    }

    private static String escapeHtml(String s) {
        // Escapes the five characters special in HTML text and attribute values; all others are
        // copied unchanged.
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

	private void markAnnotations(TextNode current) {
    //mark skipped nodes and nodes whose source has a branch attached
        if (current.group.skipped) {
            current.writeAt(current.end, "p");
        }
        if (current.group.pc != null && current.group.pc.wasBranch) {
            current.writeAt(current.end+1, "w");
        }
	}

    private void drawBranches() {
        // A bar starts at a node whose previous line is at the same or a deeper level, so a node
        // directly below a shallower one gets none; nodes a bar already reached are hidden and
        // skipped. Levels 1,2,3,2: the last node draws a bar through the level-3 line to the other
        // level-2 line and stops at level 1.
        currentNode = tailNode;
        while(currentNode != null) { //search is right to left
        //draw the vertical line, if the node has children
            if (!(currentNode.hidden)) { //node is hidden, when its sibling branch is rendered
                if (currentNode.prev != null && currentNode.prev.index >= currentNode.index) {
                    drawVerticalBar(currentNode);
                }
            }
        currentNode = (TextNode)currentNode.prev;
        }
    }

    private void drawVerticalBar(TextNode tailNode) {
        // The bar column is one right of the dash column: lineWidth 28 and level 2 put "-" at 24
        // and "|" at 25. Lines are marked until a shallower one, which is left untouched.
        int level = tailNode.index; //vertical branch of this level
        int offset = lineWidth - (2 * tailNode.index) + 1;

        do {
            if (tailNode.index == level) {
                tailNode.writeAt(lineWidth - (2 * tailNode.index), "-"); //hit left-most node
                tailNode.hidden = true;
            }
            if (Config.verbose) {markAnnotations(tailNode);}
            tailNode.writeAt(offset, "|");
            tailNode = (TextNode)tailNode.prev;
        } while (tailNode != null && tailNode.index >= level);
    }	

    public void renderHtml(TextNode node) {
    	TextNode next = node;
        while(next != null) {
            // rawText is rebuilt from text on every call, so HTML edits never reach text itself.
            next.rawText = new StringBuffer(next.text.toString());
            if (next.flagged) {
                String html = formatValues(next, "html");
                if (html != null) {
                //finish filling blank space that ends at lineWidth, then add html
                    for (int i=next.rawText.length(); i<lineWidth; i++) {
                        next.rawText.append(' ');
                    }
                    next.rawText.insert(lineWidth, html);
                }
                // The first and last characters of the name become &lt; and &gt;; the end is
                // edited first so the insert at start does not shift it.
                if (!next.done) {
                    next.rawText.setCharAt(next.end-1, '&');
                    next.rawText.insert((next.end), "gt;");
                    next.rawText.setCharAt(next.start, '&');
                    next.rawText.insert((next.start+1), "lt;");
                }
            }
            next = (TextNode)next.next;
        }
    }

	public TreeRenderer(ParseNode root, boolean filter, String path) {
		// filterUnused must be set before build, which reads it through shouldInclude; baseName
		// prefixes the html feature links.
		this.filterUnused = filter;
		baseName = path;
		build(root);
    }
  
    public TreeRenderer(Parser parser, ParseNode root, String path) {
        // Builds at once, then calls rootNode.saveTo with path plus ".txt" when Config.logTiming
        // and plus ".html" when Config.strictMode.
        this.parser = parser;
        build(root);
        if (Config.logTiming) {
            rootNode.saveTo(path + ".txt", "txt", this);
        }
        if (Config.strictMode) {
            rootNode.saveTo(path + ".html", "html", this);
        }
    }
}
