/*
 * Cuts raw text into ClauseState blocks and fills in each block's translation. splitParagraphs
 * ends a paragraph at each newline followed by another control character and passes it to
 * addParagraph. addParagraph stores short paragraphs as one block and sends those over 3000
 * characters to splitLongParagraph to be cut at sentence or space boundaries. setBlockIds numbers
 * blocks from the shared lineCount and nextId counters, so paragraphs must be added in text order.
 * parseBlock later translates a block in pieces of up to 3000 characters through ParseSession and
 * SentenceRealizer.
 */
package app.translate;

import java.util.Vector;

import zendavia.ParseSession;
import zendavia.SysCtrl;

public class BlockSplitter {

	/**
	 * Every block is appended here. It must be set, by the Vector constructor or directly, before
	 * splitParagraphs runs, because the no-argument constructor leaves it null.
	 */
	public Vector blocks;

	/**
	 * Counts newlines seen so far, starting at 1. setBlockIds uses it to pick the startIndex of
	 * the block after the current one.
	 */
	private int lineCount = 1;
	private int nextId = 1;
	int maxLength = 0;
	ClauseState currentBlock;
	public boolean tagsOff = false;

	public BlockSplitter() {
	}

	public BlockSplitter(Vector blocks) {
		this.blocks = blocks;
	}

	public void splitParagraphs(StringBuffer src) {
		int paraCount = 0;
		int pos = 0;

		for (int i = 0; i < src.length(); i++) {
			char ch = src.charAt(i);
			if (ch == '\n') {
				lineCount++;
			}

			// a newline followed by a control character ends a paragraph
			if (ch == '\n' && i + 1 < src.length() && Character.getType(src.charAt(i + 1)) == Character.CONTROL) {
				paraCount++;
				addParagraph(src, pos, i);
				// The next paragraph starts at this newline, which addParagraph turns into a
				// space.
				pos = i;
			}
		}

		// Text after the last break, or all of the text when there is no break, becomes the final
		// paragraph.
		if (pos != src.length()) {
			paraCount++;
			addParagraph(src, pos, src.length());
		}
	}

	private void addParagraph(StringBuffer src, int start, int end) {
		char ch;
		StringBuffer clean = new StringBuffer();
		int wordCount = 0;

		for (int idx = start; idx < end; idx++) {
			ch = src.charAt(idx);
			if (ch == '\n') {
				clean.append(' ');
				continue;
			}
			if (Character.getType(ch) == Character.CONTROL) {
				clean.append(' ');
				continue;
			}
			clean.append(ch);
		}

		if (clean.length() > maxLength) {
			maxLength = clean.length();
		}

		if (clean.length() > 0) {
			if (clean.length() > 3000) {
				splitLongParagraph(clean, start);
			} else {
				currentBlock = new ClauseState(clean.toString());
				setBlockIds(currentBlock, start);
				currentBlock.wordCount = wordCount;
				blocks.addElement(currentBlock);
			}
		}
	}

	private void splitLongParagraph(StringBuffer sb, int offset) {
		int chunkStart = 0;
		int chunkEnd = 0;
		int offStart = 0;
		int escape = 0;
		String full = sb.toString();
		boolean isLast;

		while (chunkStart != sb.length()) {
			// A cut is due once 3000 characters have been walked since the last cut. For example,
			// with the last cut at 0, the search goes back from 3000 and finds ". " with its space
			// at 2950. That gives block [0,2950), and the next chunk starts with that space.
			isLast = chunkEnd == 3000;
			if (isLast) {
				chunkStart = findBoundaryBefore(sb, chunkStart, offStart);
				int chunkSize = chunkStart - offStart;

				ClauseState block = new ClauseState(full.substring(offStart, chunkStart));
				block.complete = true;
				setBlockIds(block, offset);
				blocks.addElement(block);

				chunkEnd = 0;
				offStart = chunkStart;
				offset += chunkSize;

				// A zero-size cut would not move forward, so the loop stops here, and the text
				// left over still becomes the final block below.
				if (chunkSize == 0) {
					System.out.println("*********** extractBlocks/bSize==0 ??????? ************");
					System.out.println(chunkStart + " " + offStart + " " + chunkSize
						+ " " + sb.length());
					break;
				}
				escape++;
				if (escape > 1000) {
					System.out.println("************* extractBlocks/loop_check>1000 ??????? ************");
					break;
				}
			}

			chunkStart++;
			chunkEnd++;
		}

		// The rest after the last cut is added without complete set.
		ClauseState block = new ClauseState(full.substring(offStart));
		setBlockIds(block, offset);
		blocks.addElement(block);
	}

	private void setBlockIds(ClauseState block, int offset) {
		// After the first chunk, every chunk cut from one paragraph gets the same startIndex,
		// because lineCount does not change while splitting. endIndex holds the character offset
		// into the source.
		block.startIndex = nextId;
		nextId = lineCount + 1;
		block.endIndex = offset;
	}

	// position of a sentence boundary at or before pos, otherwise of a space
	private int findBoundaryBefore(StringBuffer sb, int pos, int minPos) {
		char ch;

		// The search stops above index 0 and above minPos, so the previous cut point is never
		// returned again.
		for (int i = pos; i >= 0; i--) {
			if (i == 0) {
				break;
			}
			if (i == minPos) {
				break;
			}

			ch = sb.charAt(i);
			if (ch == ' ') {
				ch = sb.charAt(i - 1);
				if (ch == '.' || ch == '?' || ch == '!') {
					return i;
				}
				if (ch == ':' || ch == ';') {
					return i;
				}
			}
		}

		System.out.println("get_boundary_before_i/try space char");

		// As a fallback it takes the last space after minPos. If there is none, it returns pos
		// itself, which gives a hard cut.
		for (int i = pos; i > minPos; i--) {
			if (sb.charAt(i) == ' ') {
				return i;
			}
		}

		return pos;
	}

	public void parseBlock(ClauseState block, SysCtrl sysCtrl) {
		String src;

		block.target = "";
		src = block.source;

		// An empty source gives an empty target without any parsing.
		if (src.equals("") || src == null) {
			block.target = "";
		} else if (src.equals("") == false) {
			parseLongBlock(block, sysCtrl);
		}
	}

	private void parseLongBlock(ClauseState block, SysCtrl sysCtrl) {

		String src = block.source;
		String out = "";
		String tmp = "";
		String remainder;

		int pos = 0, eof = 0;
		boolean oversized;

		block.target = "";
		while (true) {
			remainder = src.substring(pos);
			oversized = false;
			// Longer sources are translated in pieces, and the size marker is appended after each
			// full piece. For example, 7000 characters give pieces at 0, 3000 and 6000, with two
			// markers.
			if (remainder.length() > 3000) {
				if (pos + 3000 > src.length()) {
					tmp = src.substring(pos, src.length() - pos);
				} else {
					tmp = src.substring(pos, pos + 3000);
				}
				oversized = true;
			} else {
				tmp = remainder;
				oversized = false;
			}

			out = parseText(tmp, sysCtrl);
			if (block.target.equals("")) {
				block.target = out;
			} else {
				block.target = block.target + " " + out;
			}

			if (!oversized) {
				break;
			}
			block.target = block.target + " **Kappaleen koko>"
				+ 3000 + "** ";
			pos += 3000;
		}

	}

	private String parseText(String tmp, SysCtrl sysCtrl) {
		String out = "";
		Vector src = null;

		ParseSession session = new ParseSession(tmp, sysCtrl, src, 0);

		boolean trans = true;

		// tagsOff both turns off translation and is passed on to SentenceRealizer.
		if (tagsOff) {
			trans = false;
		}

		// A parse with no result, one too long, or one without sentences adds an empty string for
		// this chunk.
		if (session.result != null && !session.result.tooLong && session.result.sentences != null) {
			SentenceRealizer tr = new SentenceRealizer(sysCtrl, trans, tagsOff);
			tr.generate(session.result);
			out = tr.renderSentences(session.result, SentenceRealizer.JOIN_SPACE);
			tr.releaseDocument(session.result);
		}

		// The session is released whether or not a result was rendered.
		ParseSession.release(session, sysCtrl);

		return out;
	}
}
