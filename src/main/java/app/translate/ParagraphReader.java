package app.translate;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads a text file at construction and splits it into paragraphs, each ending at a newline that
 * is followed by a control character; blocks starts empty and is filled only by addBlock and
 * startBlock.
 */
public class ParagraphReader {

	public Vector blocks;

	int charCount;
	boolean sizeWarned;
	boolean forceFlush, pendingBoundary;
	ClauseState currentBlock;

	String textBuffer;

	// reads the given file and counts its paragraphs
	public ParagraphReader(String fname) {

		textBuffer = "";
		charCount = 0;
		forceFlush = false;
		pendingBoundary = false;
		blocks = new Vector();
		countParagraphs(fname);
	}

	private String countParagraphs(String fname) {
		StringBuffer sb = readFile(fname);
		System.out.println(sb.length());

		char c0;
		int textLength = 0;
		int paraCount = 0;

		for (int i = 0; i < sb.length(); i++) {
			c0 = sb.charAt(i);
			// This only logs a blank line; it does not end a paragraph.
			if (c0 == '\n' && (i == sb.length() - 1 || sb.charAt(i + 1) == '\n')) { // blank line = paragraph
				System.out.println("new paragraph");
			}

			// a newline followed by a control character ends a paragraph
			if (c0 == '\n' && i + 1 < sb.length() && Character.getType(sb.charAt(i + 1)) == Character.CONTROL) {
				paraCount++;
				collectParagraph(sb, textLength, i);
				// The next paragraph starts at the boundary newline itself, so that newline
				// becomes its leading space.
				textLength = i;
			}
		}
		System.out.println("Paragraph counter: " + paraCount);

		return null;
	}

	private void collectParagraph(StringBuffer sb, int s, int e) {
		StringBuffer text = new StringBuffer();
		char c;
		for (int i = s; i < e; i++) {
			c = sb.charAt(i);

			if (c == '\n') {
				text.append(' ');   // replace newline with blank space
			} else if (Character.getType(c) == Character.CONTROL) {
			} //remove <tab> and <others>
			else {
				text.append(c);
			}
		}
	}

	private StringBuffer readFile(String fileName) {
		String text = new String();
		StringBuffer sb = new StringBuffer();
		char[] cbuf;
		// The buffer size only changes how many reads are needed, not the result.
		cbuf = new char[1028];
		try {
			File file = new File(fileName); // Create a File instance
			try (InputStreamReader in = new FileReader(file)) {  //Constructs a FileReader given a File to read from.
				int charactersRead = 0;
				// charactersRead is the number of characters read, or -1 at the end of the stream
				while ((charactersRead = in.read(cbuf, 0, cbuf.length)) != -1) {
					sb.append(cbuf, 0, charactersRead);
					//cbuf is the destination buffer to write characters into
				}
				return sb;
			}
		} catch (IOException e) {
			return new StringBuffer("Could not load file: " + fileName);
			// if the file cannot be read, this message is returned as the text
		}
	}

	/**
	 * Once charCount exceeds Config.pollIntervalMs, the size warning is added once and later text
	 * is stored untrimmed and uncounted; forceFlush skips both the limit and the trimming.
	 */
	private void flushText() {
		if (forceFlush) {
			this.addBlock(textBuffer);
			textBuffer = "";
			return;
		}

		if (charCount > zendavia.Config.pollIntervalMs) {
			if (!sizeWarned) {
				this.addBlock(" **Tekstin koko &gt;" + zendavia.Config.pollIntervalMs + "** ");
				sizeWarned = true;
			}
			this.addBlock(textBuffer);
			textBuffer = "";
			return;
		}

		String text = textBuffer.trim();
		if (!text.equals("")) {
			text = text.trim();
		}
		if (!text.equals("")) {
			// Text over 3000 characters is stored as 3000-character chunks and never takes the
			// pending question mark.
			if (text.length() > 3000) {
				splitLongText(text);
			} else if (text != null && !text.equals("")) {
				currentBlock = startBlock(text);
				// pendingBoundary marks only the next stored block, then it is cleared.
				if (pendingBoundary) {
					currentBlock.isQuestion = true;
					pendingBoundary = false;
				}
				charCount += countNonSpace(text);
			}
		}
		textBuffer = ""; // flush textBuffer
	}

	/**
	 * For example, 7000 characters give the chunks 0-3000, 3000-6000 and 6000-7000, with a marker
	 * block after each of the first two.
	 */
	private void splitLongText(String text) {
		String chunk;
		int pos = 0, eof = 0;
		String remainder;
		boolean oversized;

		while (true) {
			remainder = text.substring(pos);
			oversized = false;
			if (remainder.length() > 3000) {
				if (pos + 3000 > text.length()) {
					chunk = text.substring(pos, text.length() - pos);
				} else {
					chunk = text.substring(pos, pos + 3000);
				}
				oversized = true;
			} else {
				chunk = remainder;
				oversized = false;
			}

			charCount += countNonSpace(chunk);
			startBlock(chunk);

			if (!oversized) {
				break;
			}
			addBlock(" **Kappaleen koko ylittyi** ");
			pos += 3000;
		}
	}

	/**
	 * Only ' ' is skipped, so tabs and other whitespace still count.
	 */
	private int countNonSpace(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != ' ') {
				count++;
			}
		}
		return count;
	}

	private void addBlock(String text) {
		currentBlock = new ClauseState(text);
		blocks.addElement(currentBlock);
	}

	/**
	 * Unlike addBlock, this marks the block as quoted, so marker and warning blocks are never
	 * quoted.
	 */
	private ClauseState startBlock(String text) {
		currentBlock = new ClauseState(text);
		blocks.addElement(currentBlock);
		currentBlock.quoted = true;
		return currentBlock;
	}

}
