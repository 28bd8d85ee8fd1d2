package zendavia.dump;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * ReportLog entries form a chain that can be saved to a file, either as plain
 * lines or, for the 'html' format, with an HTML header and footer.
 */
public class ReportLog extends ReportLine {
  public static ReportLog first;
  static ReportLog last;
  int calls;
  String name;
  String format;
  int elapsed;
  int found;
  ReportLog next;

  /**
   * Each new entry is appended to the static chain; first is set only by the first entry ever
   * built.
   */
  ReportLog(String n, String f) {
	  this.name = n;
	  format = f;
	  if (first == null) first = this;
	  else last.next = this;
	  last = this;
  }

/**
 * The walk starts at this entry, not at first, and writes only entries whose format equals the
 * argument.
 */
public void saveTo(String fileName, String format) {
	  ReportLog rl;
	  try {
		  PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));  
		  if (format.equals("html")) writeHtmlHeader(out);
		  rl = this;
		  while (rl != null) {
			if (rl.format.equals(format))
			  out.println(rl.name+" "+rl.calls+" "+rl.elapsed+" "+rl.found); 			   
			rl = rl.next;
		  }
		  if (format.equals("html")) {
		    writeHtmlFooter(out);
		  }    
		  out.close();
		}catch ( IOException e) {
		  System.out.println("IO Exception");
		} 
  }
}
