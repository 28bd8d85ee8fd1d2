package zendavia.dump;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import zendavia.ParseSession;
import zendavia.SysCtrl;
import zendavia.SysInit;

/**
 * This class processes a file of sentences, one sentence per line.
 */
public class SentenceFileRunner {
	SysCtrl controller;
	public String directory;
	public int mode = 0;
	/**
	 * All parsed files add to this one results vector, so printSummary reports over every file run
	 * so far.
	 */
	Vector results = new Vector();
	Vector logLines = new Vector();
	int foundTotal = 0;
	int selectedTotal = 0;
	long elapsed = 0;
	long sdElapsed = 0;

	public boolean printPhrases = false;
	public boolean zeroOnly = false;

	/**
	 * create a SentenceFileRunner
	 * 
	 * @param sysCtrl
	 */
	public SentenceFileRunner(SysCtrl sysCtrl) {
		controller = sysCtrl;
	}

	/**
	 * Parses each file named on the command line and prints the summary of all of them. The engine
	 * starts as in the standalone windows: new SysInit, then loadSyntax.
	 */
	public static void main(String[] args) {
		SysCtrl ctrl = new SysInit();
		ctrl.loadSyntax();
		SentenceFileRunner runner = new SentenceFileRunner(ctrl);
		runner.directory = "";
		for (int i = 0; i < args.length; i++)
			runner.runFile(args[i]);
		runner.printSummary();
	}

	/**
	 * loop over sentences in file fileName and parse each content line
	 */
	public void runFile(String fileName) {
		System.out.println("*************");
		System.out.println(fileName);
		System.out.println("*************");
		BufferedReader reader = null;
		try {
			// Create a new BufferedReader
			reader = new BufferedReader(new FileReader(directory + fileName));
			String lineIn = new String();
			ParseSession thisSession;

			while ((lineIn = reader.readLine()) != null) {
				lineIn = lineIn.trim();
				// A single-character line is parsed as it stands; the short-circuit also keeps it
				// from isContentLine, which reads two characters.
				if ((lineIn.length() == 1)
						|| (lineIn.trim().length() != 0 && isContentLine(lineIn))) {
					String testSentence = stripPrefix(lineIn);
					thisSession = new ParseSession(testSentence, controller,
							results, this.mode);
					// Each session is released right after it is built; its outcome is kept only
					// through the shared results vector.
					ParseSession.release(thisSession, controller);
				}
			} // end while
			reader.close(); // file is closed
		} // end try
		catch (FileNotFoundException e) {
			// Any read failure ends this file; the error is printed to standard error and no
			// exception reaches the caller.
			System.err.println("FileStreamsTest: " + e);
		} catch (IOException e) {
			System.err.println("FileStreamsTest: " + e);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					System.err.println("FileStreamsTest: " + e);
				}
		}

	}

	private String stripPrefix(String lineIn) {
		String sentence = lineIn;
		if ((lineIn.length() > 6)
				&& (lineIn.substring(0, 6).equals("lause="))) {
			// The end index drops two trailing characters, as in lause="Hi"; which has length 11
			// and gives substring(7, 9) = Hi.
			sentence = lineIn.substring(7, sentenceEnd(lineIn, 7));
		} else if ((lineIn.length() > 5)
				&& (lineIn.substring(0, 5).equals("text="))) {
			// The same layout with the shorter prefix: text="Hi"; has length 10 and gives
			// substring(6, 8) = Hi.
			sentence = lineIn.substring(6, sentenceEnd(lineIn, 6));
		}
		return sentence;
	}

	private static int sentenceEnd(String lineIn, int start) {
		if (lineIn.endsWith("\";") && lineIn.length() - 2 >= start)
			return lineIn.length() - 2;
		return lineIn.length();
	}

	/**
	 * checks if the line may be parsed. The line is no content line if it
	 * begins with //, %, * or !; lines beginning with ! are printed.<br>
	 * 
	 * @param lineIn
	 * @return true if line may be parsed
	 */
	boolean isContentLine(String lineIn) {
		// Callers ensure the trimmed line has at least two characters, which the two-character
		// prefix test needs.
		if (lineIn.trim().substring(0, 2).equals("//")
				|| lineIn.trim().substring(0, 1).equals("%")
				|| lineIn.trim().substring(0, 1).equals("*")) {
			return false;
		} else if (lineIn.trim().substring(0, 1).equals("!")) {
			System.out.println(lineIn);
			return false;
		}
		return true;
	}

	/**
	 * checks whether lineIn is a log line. It is a log line if it starts with
	 * ">>>".<br>
	 * 
	 * @param lineIn
	 * @return the line if it's a log line, otherwise null
	 */
	String extractLogLine(String lineIn) {
		// The length check keeps substring(0, 3) from throwing on short lines.
		if (lineIn.length() < 3)
			return null;
		if ((lineIn.substring(0, 3)).equals(">>>"))
			return lineIn;
		return null;
	}

	private void runFileWithLog(String fileName) {
		System.out.println("*************");
		System.out.println(fileName);
		System.out.println("*************");
		BufferedReader reader = null;
		try {
			// Create a new BufferedReader
			reader = new BufferedReader(new FileReader(directory + fileName));
			String lineIn = new String();
			ParseSession thisSession;
			String testSentence = null;
			String lastLogLine = null;
			String cLine = null;
			while ((lineIn = reader.readLine()) != null) {
				lineIn = lineIn.trim();

				// check if it is a log line
				cLine = extractLogLine(lineIn);
				// Lines starting with ">>>" are never parsed, whatever follows.
				if (cLine != null) {
					// if distinct generate output
					if ((lastLogLine != null)
							&& !(cLine.trim().equals(lastLogLine.trim()))) {
						logLines.addElement(testSentence);
						logLines.addElement(cLine);
						logLines.addElement(lastLogLine);
					}
					lastLogLine = cLine;
				}
				// no log line
				else if ((lineIn.length() == 1)
						|| (lineIn.trim().length() != 0 && isContentLine(lineIn))) {
					testSentence = stripPrefix(lineIn);
					thisSession = new ParseSession(testSentence, controller,
							results, this.mode);
					ParseSession.release(thisSession, controller);
				}
			} // end while
			reader.close(); // file is closed
		} // end try
		catch (FileNotFoundException e) {
			System.err.println("FileStreamsTest: " + e);
		} catch (IOException e) {
			System.err.println("FileStreamsTest: " + e);
		}
	}

	/**
	 * print the collected log lines
	 */
	public void printLog() {

		System.out.println(" ");
		System.out.println(" ");
		System.out.println("*************");
		System.out.println("cLog");
		System.out.println("*************");
		if (logLines.isEmpty())
			return;
		for (int i = 0; i < logLines.size(); i++)
			System.out.println(logLines.elementAt(i));

	}

	/**
	 * print summary of Results in results vector, lists all results or only
	 * zero results depending on zeroOnly, and also prints the phrase texts if
	 * printPhrases is true.
	 */
	public void printSummary() {
		if (results.isEmpty())
			return;
		// order results according to parseId
		Vector listToPrint = new Vector();
		boolean inserted = false;
		// The totals cover every result, including those that zeroOnly leaves out of the list.
		for (int i = 0; i < results.size(); i++) {
			inserted = false;
			ResultEntry rs = ((ResultEntry) results.elementAt(i));
			selectedTotal += rs.parseId;
			foundTotal += rs.depth;
			elapsed += rs.elapsedMs;
			sdElapsed += rs.stamp;
			if (zeroOnly == false) {
				if (rs != null) {
					// find position in listToPrint
					for (int j = 0; j < listToPrint.size(); j++) {
						ResultEntry tmpRs = (ResultEntry) listToPrint
								.elementAt(j);
						// Insertion goes only before a strictly larger parseId, so equal ids keep
						// their arrival order.
						if (rs.parseId < tmpRs.parseId) {
							listToPrint.insertElementAt(rs, j);
							inserted = true;
							break;
						}
					}
				}
				if (inserted == false)
					listToPrint.addElement(rs);
			} // end zeroOnly
			else {
				// With zeroOnly, only results with parseId 0 are listed, in arrival order.
				if (rs.parseId == 0)
					listToPrint.addElement(rs);
			}

		}
		// print listToPrint
		for (int i = 0; i < listToPrint.size(); i++) {
			printPhraseLine((ResultEntry) listToPrint.elementAt(i));
		}

		System.out.println(" ");
		System.out.println("Selected : " + selectedTotal);
		System.out.println("Found    : " + foundTotal);
		System.out.println("Elapsed  : " + elapsed);
		System.out.println("sdElapsed  : " + sdElapsed);
		System.out.println("Phrases : " + listToPrint.size());
		System.out.println(" ");
		if (printPhrases == true)
			for (int i = 0; i < listToPrint.size(); i++) {
				printPhraseText((ResultEntry) listToPrint.elementAt(i));
			}
	}

	private void printPhraseLine(ResultEntry re) {
		String wT = "";
		if (re.wordText != null) {
			wT = " " + re.wordText + " ";
		}
		String pM = "";
		if (re.parseMarker != null)
			pM = " " + re.parseMarker + " ";
		// With no word text or marker, index 3, parseId 2, depth 5, rank 1 and 40 ms print as "3#2
		// 5(1) 40 label".
		System.out.println(re.index + "#" + re.parseId + " " + re.depth + wT
				+ pM + "(" + re.rank + ") " + re.elapsedMs + " " + re.resultLabel);
	}

	void printPhraseText(ResultEntry re) {
		System.out.println(re.resultLabel);
	}

}
