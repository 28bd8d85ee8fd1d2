/*
 * Builds fixed-width text lines in one static linked chain and writes the chain to a file or an
 * HTML writer. Each constructor allocates a 500-character buffer and, through fill, appends the
 * new line to the tail, so lines come out in construction order. putText and putInt then overwrite
 * characters starting at a column. Callers begin a report by clearing firstLine and write from
 * firstLine, because the output methods follow nextLine from the line they are called on.
 */
package zendavia.dump;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ReportLine {
  ReportLine nextLine;
  char[] chars;
  static int lineWidth = 500; // characters/line
  /**
   * Shared by every report; lastLine is only consulted while firstLine is set, so clearing
   * firstLine alone is enough to start a new chain.
   */
  static ReportLine firstLine, lastLine;
  static int lineCount;
  
static void resetChain() {
  firstLine = null;
  lineCount = 0;
}

public ReportLine(int line_count) {
// pads the chain with blank lines up to the given line count
  chars = new char[lineWidth];
  this.fill(' ', lineWidth);
  for (int i = 0; i < line_count - lineCount; i ++) {
    new ReportLine();  // blank lines  
  }
  lineCount = line_count;  
}

public ReportLine() {
  chars = new char[lineWidth];
  this.fill(' ', lineWidth);
  lineCount ++;
}

/**
 * Fills the first count characters with ch and the rest with spaces; ('-', 60) gives a 60-dash
 * rule, and count must not exceed lineWidth.
 */
public ReportLine(char ch, int count) {
  chars = new char[lineWidth];
  this.fill(ch, count);
  lineCount ++;
}

/**
 * Links this line at the tail, or as the head when the chain is empty, then blanks the whole
 * buffer.
 */
private void fill(char ch, int i_limit) {
  if (firstLine == null) {
    firstLine = this;
  } else {
    lastLine.nextLine = this;
  }
  lastLine = this;
  for (int i=0; i<lineWidth; i++) {
    chars[i] = ' ';
  }
  if (ch!=' ') {
    for (int i=0; i<i_limit; i++) {
      chars[i] = ch;
    }
  }
}

void putText(int start, String s) {
  copyText(start, s);
}

void putInt(int start, int value) {
  copyText(start, Integer.toString(value));
}

/**
 * Copies characters from column start onward, replacing whatever was there; start plus the text
 * length must stay within 500. Null text only prints a message.
 */
private void copyText(int start, String s) {
  if (s==null) {
    System.out.println("Report/ cString==null");
    return;
  }
  int len = s.length();
  char[] arr = s.toCharArray();
  for (int i=0; i<len; i++) {
    chars[start] = arr[i];
    start ++;
  }
}

/**
 * Replaces the file and writes each line in full, 500 characters including trailing spaces.
 */
void writeFile(String name) {
  try {
    PrintWriter outf = new PrintWriter(
        new BufferedWriter(new FileWriter(name)));
    ReportLine pos = this;
    while (pos != null) {
      outf.println(pos.chars);
      pos = pos.nextLine;
    }
    outf.close();
  } catch (IOException e) {
    System.out.println("IO Exception/Report");
  }
}

/**
 * Like writeFile, but append chooses between adding to the file and overwriting it.
 */
void appendFile(String name, boolean append) { 
  try {
    PrintWriter outf = new PrintWriter(
        new BufferedWriter(new FileWriter(name, append)));
    ReportLine pos = this;
    while (pos != null) {
      outf.println(pos.chars);
      pos = pos.nextLine;
    }
    outf.close();    
  } catch (IOException e) {
    System.out.println("IO Exception/Report/writeReport "+name);
  }
}

/**
 * Escapes each line for HTML; the caller owns outp and closes it.
 */
void printLines(PrintWriter outp) {
  ReportLine pos = this;
  while (pos != null) {
    outp.println(toEscapedString(pos.chars));
    pos = pos.nextLine;
  }
}

/**
 * Each '<' or '>' becomes '&' and "lt;" or "gt;" is inserted after it. The loop then passes over
 * those letters, so "a<b" becomes "a&lt;b".
 */
private String toEscapedString(char cc[]) {
  String s1 = new String(cc);
  if (s1.indexOf("<")==-1 && s1.indexOf(">")==-1)
    return s1;
  StringBuffer sb = new StringBuffer(s1);
  for (int i=0; i<sb.length(); i++) {
    if (sb.charAt(i)=='<') {
      sb.setCharAt(i, '&'); 
      sb.insert(i+1, "lt;");
    }
    if (sb.charAt(i)=='>') {
      sb.setCharAt(i, '&'); 
      sb.insert(i+1, "gt;");
    }
  }
  return sb.toString();
}

/**
 * Opens a PRE block so fixed-width columns stay aligned; writeHtmlFooter closes the tags in
 * reverse order.
 */
static void writeHtmlHeader(PrintWriter outp) {
  outp.println("<HTML>");
  outp.println("<HEAD>");
  outp.println("<TITLE>");
  outp.println("titteli");
  outp.println("</TITLE>");
  outp.println("</HEAD>");
  outp.println("<BODY>");
  outp.println("<PRE>");
}

static void writeHtmlFooter(PrintWriter outp) {
  outp.println("</PRE>");
  outp.println("</BODY>");
  outp.println("</HTML>");
}

} // eof
