/*
 * Produces text and HTML reports about parser runs. Static helpers print a timing line and turn a
 * finished parse into a ResultEntry that is appended to a caller's list. Instance methods render
 * clause trees with links, a stack listing of the node chain, a word and label listing, and a
 * per-state label listing. The three listings build rows on ReportLine's shared static chain: each
 * one clears the chain head, adds lines in display order, then writes from the head to a file.
 * HTML links are created as ReportLog objects, and publishResultsLink saves those starting at
 * ReportLog.first to Results.html.
 */
package zendavia.dump;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import zendavia.Config;
import zendavia.Match;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Parser;
import zendavia.Sentence;
import zendavia.SentenceDetector;
import zendavia.SysCtrl;
import zendavia.TreeRenderer;
import zendavia.Word;

public class ParseReporter {
SysCtrl ctrl;
Parser parser;
  
/**
 * writeResultsHtml, reportParse and writeStackReport read the parser field, so they need this
 * constructor rather than the one-argument form.
 */
public ParseReporter(SysCtrl c, Parser p) {
  ctrl = c;
  parser = p;
}

public ParseReporter(SysCtrl c) {
  ctrl = c;
}

/**
 * Prints "B<index>: <time> / tiedCount / parseCount / iterations  <elapsed> ms", with the time in
 * the default locale's time format.
 */
public static void logParserStatus(int index, Parser parser) {
  Date now = new Date();
  java.text.DateFormat shortdf = java.text.DateFormat.getTimeInstance();
  String timeStr = shortdf.format(now);
  System.out.println("B"+index+": "+timeStr+" / "+parser.tiedCount+" / "+
      parser.parseCount+" / "+parser.iterations+"  "+
      parser.elapsedMillis+" ms");  
}

/**
 * Copies counters from the parser, sentence and detector into a new entry; parseMarker is set to
 * "*MP " only when maxReached, otherwise it stays null.
 */
public static void addResultEntry(Parser parser, Vector resultsList, 
    SentenceDetector br, Sentence wSentence, int index) {
  ResultEntry c = new ResultEntry();
  c.parseId = parser.parseCount;
  c.countInScore = parser.tiedCount;
  if (parser.maxReached) c.parseMarker = "*MP ";
  c.rank = wSentence.count;
  c.elapsedMs = parser.elapsedMillis;
  c.stamp = wSentence.timestamp;
  c.depth = br.elapsed;
  c.resultLabel = wSentence.text;
  c.index = index;
  resultsList.addElement(c);
}

/**
 * Removes Results.html from the working directory if it is there, so a later save starts fresh.
 */
public void deleteResultsFile(Config config) {
  File flist = new File("Results.html");
  if (flist.exists()) {
    flist.delete();
  }
}

/**
 * Creates a heading log entry, then handles at most the first 200 clauses. For each one it prints
 * the clause position, the sentence timestamp and its syntax name. When useHeadwords is set, it
 * also renders the clause tree to parses/f_<index> under resultsDir and adds an HTML link numbered
 * from 1.
 */
public void writeResultsHtml(Sentence wSentence, Config config) {
  ParseState fPos;
  new ReportLog("Results: ", "html");
  if (wSentence.clauses!=null) {
    int max = 200;
    for (int i=0; i<wSentence.clauses.size(); i++) {
      // The loop stops before index 200, so clauses 0 through 199 are reported.
      if (i==max) break;
      fPos = wSentence.clauses.elementAt(i);
      System.out.println(fPos.position+" "+wSentence.timestamp+" "+syntaxName(fPos));
      if (config.useHeadwords) {
        String fName = "f_"+fPos.index;
        new TreeRenderer(parser, fPos.root, Config.resultsDir+"parses/"+fName);
        ReportLog rl = new ReportLog(
            "<a href=\"file:///"+Config.resultsDir+"parses/"+fName+
            ".txt\">"+(i+1)+": "+fName+"</a>", "html");
        rl.elapsed = fPos.limit;
        rl.found = fPos.position;
        // The cast keeps only the low 32 bits of the long timestamp.
        rl.calls = (int) wSentence.timestamp;
      }
    }
  }
}

/**
 * The result is the syntax name of root.firstChild.nextSibling.firstChild when nextSibling is set,
 * otherwise that of root.firstChild. root.firstChild must be non-null.
 */
private String syntaxName(ParseState fPos) {
  if (fPos==null) System.out.println("fPos==null");
  if (fPos.root==null) System.out.println("fPos.pStack==null");
  if (fPos.root.firstChild.nextSibling!=null) {
    return fPos.root.firstChild.nextSibling.
       firstChild.syntax.nName;
  } else return fPos.root.firstChild.syntax.nName;
}

public void reportResults(Config config) {
  publishResultsLink(config);
}

/**
 * Nothing is written when no ReportLog exists yet.
 */
private void publishResultsLink(Config config) {
  if (ReportLog.first!=null) {
    ReportLog.first.saveTo("Results.html", "html");
  }
}

/**
 * Writes a stack report when emitLog is set and the root is marked, or when useSpelling is set and
 * it is not. Only at exactly iteration 50, and only when showErrors applies to a marked root or
 * useMorphology to an unmarked one, it renders the root tree, optionally logs txt and html links,
 * and saves the links.
 */
public void reportParse() {
  String fn = "";
  if ((parser.options.emitLog && parser.rootNode.marked) ||
      (parser.options.useSpelling && !parser.rootNode.marked)) {
    writeStackReport();
  }
  if (parser.iterations==50 && (
      (parser.options.showErrors && parser.rootNode.marked) ||
      (parser.options.useMorphology && !parser.rootNode.marked) )) {
    // The file name follows the root's marked flag plus the iteration count, so the result is
    // ptOK50 or ptRE50.
    if (parser.rootNode.marked) fn = "ptOK"+parser.iterations;
    if (!parser.rootNode.marked) fn = "ptRE"+parser.iterations;
    new TreeRenderer(parser, parser.rootNode, 
      parser.options.resultsDir+"parses/"+fn);
    if (parser.options.logTiming) { 
      new ReportLog(fn+".txt", "txt");
    }
    if (parser.options.strictMode) {
      new ReportLog("<a href='"+fn+".html'>"+fn+"</a>", "html");
    }
    publishResultsLink(parser.options);
  }
}

/**
 * After a header block it follows anchor links from the root, writing one row per node, and saves
 * the chain to parses/pstack<iterations>.txt under resultsDir. When a node has no chainHead, a
 * 60-dash rule is added, and if the node has a parent, an SN row for the parent is written and the
 * counter restarts. Example: the first node after the restart gets i=1, and the next node that
 * still has a chainHead gets 2.
 */
public void writeStackReport() {
  ParseNode wPos;
  ReportLine rl = null;
  int i = 0;
  // Clearing the head makes the next ReportLine the first line, so lines from earlier reports are
  // left out of this file.
  ReportLine.firstLine = null;
  // A ReportLine constructed with no text becomes a blank line in the output.
  rl = new ReportLine();
  rl = new ReportLine();
  rl.putText(1,  "ParserCount         :");
  rl.putInt(28,  parser.iterations);
  rl = new ReportLine();
  rl.putText(1, "Start node (level)  :");
  rl.putInt(28, parser.currentNode.position);
  rl = new ReportLine();
  rl = new ReportLine();
  rl = new ReportLine();      
  rl.putText(42, "-Word-");
  rl.putText(50, "--Call---");
  rl = new ReportLine();
  rl.putText(24, "Descr");
  rl.putText(30, "Count");
  rl.putText(36, "State");
  rl.putText(42, "S");
  rl.putText(46, "R");
  rl.putText(50, "Level");
  wPos = parser.rootNode;
  if (wPos.syntax==null) {  System.out.println("1/wPos.syntax==null"); i = 0; }
  while (wPos != null) {
    if (wPos.chainHead == null) {
      rl = new ReportLine('-', 60);
      if (wPos.parent != null) {
        i = 0;
        writeNodeRow(wPos.parent, "SN", i);
      }
    }
    // The counter is stored in the node's matchEnd just before its row is written, so writeNodeRow
    // prints the node's position within its chain.
    i ++;
    // A node without a syntax ends the walk.
    if (wPos.syntax==null) {  System.out.println("results/wPos.syntax==null "+wPos.position+" "+i); i = 0;  break; }
    ((Match) wPos).matchEnd = i;
    writeNodeRow(wPos, "", i);
    wPos = wPos.anchor;
  }
  // On IOException only a console message is printed.
  try {
    PrintWriter outf = new PrintWriter(new BufferedWriter(
     new FileWriter(parser.options.resultsDir+
       "parses/pstack"+parser.iterations+".txt")));
    ReportLine pos = ReportLine.firstLine;
    while (pos != null) {
      outf.println(pos.chars);
      pos = pos.nextLine;
    }
    outf.close();
  } catch (IOException e) {
    System.out.println("IO Exception");
  }
}

/**
 * In mode "SN" it writes a parent summary: the syntax name at column 2 and position/matchEnd at 50
 * and 55. In mode "" it writes a chain node: position, matchEnd, FN or AN, AND or OR from the
 * parent, the left link's position and the syntax name at 66. Both modes add OK or RE for active
 * nodes and the start and end word indexes. wPos must be a Match because of the casts.
 */
private void writeNodeRow(ParseNode wPos, String mode, int i) {
  String p = "", s = "";
  int x = 0;
  String nn, oo;
  ReportLine rl = new ReportLine();
  if (mode.equals("SN")) rl.putText(2, wPos.syntax.nName);
  if (mode.equals("")) {
    rl.putInt(1, wPos.position);
    rl.putInt(5, ((Match) wPos).matchEnd);
    if (wPos.syntax==null) {  System.out.println("2/wPos.syntax==null "+wPos.position+" "+i); i = 0;  }      
    if (wPos.syntax.fNode) nn = "FN"; else nn = "AN";
    rl.putText(10, nn);
   if (wPos.parent!=null) {
      if (wPos.parent.syntax.andLevel) 
        oo = "AND"; else oo = "OR "; 
      rl.putText(13, oo);
    }
  }
  if (wPos.active) {
    if (wPos.marked) nn = "OK"; else nn = "RE";
    rl.putText(17, nn);
  }
  // "NULL" marks an empty span, tested by whether the start and end words are the same object.
  if (wPos.startWord == wPos.endWord) { oo = "NULL"; } else oo = "    ";
  rl.putText(20, oo);
  if (wPos.active) { rl.putInt(32, ((Match) wPos).matchStart); }
  if (wPos.active && wPos.startWord.isSentinel)  {  rl.putText(37, "EOP");
  }
  if (wPos.startWord!=null) rl.putInt(42, wPos.startWord.index);
  if (wPos.endWord!=null) rl.putInt(46, wPos.endWord.index);
  if (mode.equals("")) {
    if (wPos.leftLink!=null) rl.putInt(50, wPos.leftLink.position);
  } else {
    rl.putInt(50, wPos.position);
    rl.putText(54, "/"); 
    rl.putInt(55, ((Match) wPos).matchEnd);    
  }
  if (mode.equals("")) rl.putText(66, wPos.syntax.nName);
  // The label line and the surface line are separate ReportLines, so they appear beneath the
  // node's row.
  p = DescrEntry.labelsFor(wPos);
  if (!p.equals("")) {
    (new ReportLine()).putText(26, p);
  }
  x = 0;
  s = "";
  if (wPos.marked && wPos.startWord!=wPos.endWord && !wPos.syntax.fNode) 
      s = wPos.startWord.surface;
  if (!s.equals("")) {
    (new ReportLine()).putText(61, s);
  }
}

/**
 * Lists every word from firstWord up to, but not including, the sentinel as index and surface. It
 * then lists one row per DescrEntry in list order and writes the result to descr.txt under
 * Config.resultsDir. A sentinel must be reachable from firstWord.
 */
public void writeWordReport(Word firstWord, Config config) {
  Word wordPos;
  ReportLine  rl;
  ReportLine.firstLine = null;
  rl = new ReportLine();
  wordPos = firstWord;
  while (!wordPos.isSentinel) {
    rl = new ReportLine();
    rl.putInt(1, wordPos.index);
    rl.putText(4, wordPos.surface);
    wordPos = wordPos.next;
  }
  rl = new ReportLine();
  rl = new ReportLine();
  rl = new ReportLine();
  rl.putText(1,"---------Descr-------------");
  rl = new ReportLine();
  rl = new ReportLine();
  rl.putText(1, "Descr");
  rl.putText(20, "Word_i/r");
  rl.putText(40, "Node");
  rl.putText(55, "Node.up");       
  DescrEntry dPos = DescrEntry.firstEntry;
  while (dPos!=null) {
    if (dPos.startWord == null) {
      System.out.println("Results: word_i==null "+dPos.position.syntax.nName);
    } else {
      fillDescrRow(dPos, (new ReportLine()));
    }
    dPos = dPos.nextEntry;
  }
  ReportLine.firstLine.writeFile(Config.resultsDir+"descr.txt");
}

/**
 * Word surfaces are cut to 6 characters, so a start word "running" at index 3 shows as "3/runnin"
 * at column 20.
 */
private void fillDescrRow(DescrEntry dPos, ReportLine rl) {
  String b, c;
  rl.putText(1, dPos.label);
  if  (dPos.startWord.surface.length() > 6)
        b = dPos.startWord.surface.substring(0, 6);
  else  b = dPos.startWord.surface;
  rl.putText(20, dPos.startWord.index+"/"+b);
  if (dPos.endWord!=null) {
    if  (dPos.endWord.surface.length() > 6)
          c = dPos.endWord.surface.substring(0, 6);
    else  c = dPos.endWord.surface;
    rl.putText(30, dPos.endWord.index+"/"+c);
  }
  rl.putText(40, dPos.syntax.nName);
  // Up to two ancestor syntax names are shown, at columns 55 and 70, each only when both the
  // ancestor and its syntax exist.
  if (dPos.position.treeParent!=null) {
    if (dPos.position.treeParent.syntax != null) {
      rl.putText(55, dPos.position.treeParent.syntax.nName);        
    }
    if (dPos.position.treeParent.treeParent!=null &&
        dPos.position.treeParent.treeParent.syntax != null) {
      rl.putText(70, dPos.position.treeParent.
        treeParent.syntax.nName);                
    }
  }
}

public void writeDescrReport(Vector descrEntries, Config config) {
  ReportLine rl;
  ReportLine.firstLine = null;
  rl = new ReportLine();
  rl = new ReportLine();
  rl.putText(1,"---------Descr-------------");
  rl = new ReportLine();
  rl = new ReportLine();
  rl.putText(1, "fPos");
  rl.putText(6, "Descr");
  rl.putText(20, "nName");
  // A null descrEntries yields a file with only the header lines.
  if (descrEntries!=null) { for (int i=0; i<descrEntries.size(); i++) {
    DescrEntry dPos = (DescrEntry)descrEntries.elementAt(i);
    fillPositionRow(dPos);
  } }
  ReportLine.firstLine.writeFile(Config.resultsDir+"pc_descr.txt");
}

/**
 * Columns: parse state limit at 1 when present, tag at 4, label at 8, node syntax at 25, parent
 * syntax at 35, start word surface at 55.
 */
private void fillPositionRow(DescrEntry dPos) {
  if (dPos==null) System.out.println("wPos==null ");
  if (dPos.position == null) System.out.println("wPos.pStack==null ");
  ReportLine rl = new ReportLine();
  if (dPos.parseState!=null) rl.putInt(1, dPos.parseState.limit);
  rl.putText(4, dPos.tag);
  rl.putText(8, dPos.label);
  if (dPos.position.syntax !=null) rl.putText(25, dPos.position.syntax.nName);    
  if (dPos.position.treeParent!=null) rl.putText(35, dPos.position.treeParent.syntax.nName);
  if (dPos.position.startWord!=null) rl.putText(55, dPos.position.startWord.surface);
} 

} // eof
