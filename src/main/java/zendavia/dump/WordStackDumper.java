/*
 * Writes a plain-text dump of a parsed sentence: a header with the sentence, then one block per
 * word and per compound head, and, in file mode, a table of the operator stack. All layout goes
 * through the static ReportLine chain, so every section follows the same order:
 * ReportLine.resetChain(), build lines, then emit(). A section built before the reset would be
 * written again with the next one. emit() sends each finished chain either to WordStack.txt or to
 * the PrintWriter, depending on which constructor ran. The whole dump runs inside the
 * constructors, so creating the object produces the output.
 */
package zendavia.dump;

import java.io.PrintWriter;
import java.util.Vector;

import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.Line;
import zendavia.Link;
import zendavia.Candidate;
import zendavia.Word;
import zendavia.WordText;

/**
 * WordStackDumper dumps the wStack to a file
 */

public class WordStackDumper {
	/**
	 * Line currently being filled; it is shared by the section builders and reassigned each time a
	 * new row starts. dumpFeatureList and appendTag use their own local of the same name.
	 */
	ReportLine currentLine;
	/**
	 * Chooses the destination in emit(): false appends to WordStack.txt, true prints to writer.
	 * Only the PrintWriter constructor sets it.
	 */
	boolean useWriter = false;
	PrintWriter writer;

	/**
	 * File mode: writes to WordStack.txt and also dumps oStack when it is non-null.
	 */
	public WordStackDumper(String sentence, Word wStack, Vector oStack) {
		dumpAll(sentence, wStack, oStack);
	}

	/**
	 * Writer mode passes a null operator stack, so the operator table is never written to a
	 * PrintWriter.
	 */
	public WordStackDumper(String sentence, Word wStack, PrintWriter writer) {
		this.useWriter = true;
		this.writer = writer;
		this.dumpAll(sentence, wStack, null);
	}

	/**
	 * Order of output: sentence header, then each word followed by its compounds, then the
	 * operators.
	 */
	private void dumpAll(String sentence, Word wStack, Vector oStack) {
		ReportLine.resetChain();
		new ReportLine(3);
		currentLine = ReportLine.lastLine;
		currentLine.putText(0, sentence);
		// The header is the only block emitted with append false; every later block passes true
		// and goes after it.
		emit(false);

		Word wItem = wStack;
		// Each compound is dumped through the first word of its phrase only, right after the word
		// that owns it. Those compound heads are not searched for compounds of their own here.
		while (wItem != null) {
			dumpWord(wItem);
			// do compounds
			if (wItem.phrases != null)
				for (int i = 0; i < wItem.phrases.size(); i++)
					this.dumpWord(wItem.phrases.elementAt(i).words
							.elementAt(0));
			wItem = wItem.next;
		}

		if (oStack != null) {
			ReportLine.resetChain();
			dumpOperators(oStack);
			// emit() dereferences ReportLine.firstLine, so it is called only when the section
			// produced at least one line.
			if (ReportLine.firstLine != null)
				emit(true);
		}

	}

	/**
	 * Four sections, each on a fresh chain. The first two always create a line, so they are
	 * emitted without a check. The lex-file and object-list sections may create nothing and are
	 * therefore guarded.
	 */
	private void dumpWord(Word word) {
		ReportLine.resetChain();
		dumpWordFields(word);
		emit(true);

		ReportLine.resetChain();
		dumpLexicalLists(word);
		emit(true);

		ReportLine.resetChain();
		dumpLexFiles(word);
		if (ReportLine.firstLine != null)
			emit(true);

		ReportLine.resetChain();
		dumpObjectLists(word);
		if (ReportLine.firstLine != null)
			emit(true);

	}

	/**
	 * Writes the whole current chain starting at ReportLine.firstLine; the chain must be
	 * non-empty.
	 */
	private void emit(boolean append) {
		if (!useWriter)
			ReportLine.firstLine.appendFile("WordStack.txt", append);
		else
			ReportLine.firstLine.printLines(writer);
	}

	/**
	 * Labels go in column 1 and values in column 10; the start/end pair also uses columns 21 and
	 * 30.
	 */
	private void dumpWordFields(Word word) {
		new ReportLine(3);
		currentLine = ReportLine.lastLine;
		currentLine = new ReportLine('=', 80);
		new ReportLine(ReportLine.lineCount + 2);
		currentLine = ReportLine.lastLine;
		currentLine.putText(1, "ws_i");
		currentLine.putInt(10, word.index);

		currentLine = new ReportLine();
		currentLine.putText(1, "sb_s:");
		currentLine.putInt(10, word.startPos);
		currentLine.putText(21, "sb_e:");
		currentLine.putInt(30, word.endPos);

		currentLine = new ReportLine();
		currentLine.putText(1, "word");
		currentLine.putText(10, word.surface);

		currentLine = new ReportLine();
		currentLine.putText(1, "mWord");
		if (word.stem != null)
			currentLine.putText(10, word.stem);

		// do attributes
		currentLine = new ReportLine();
		// Each attribute fills the current row at columns 10, 18 and 20, then opens a new row, so
		// the next attribute starts one row lower.
		currentLine.putText(1, "wnBase: ");
		if (word.attributes != null)
			for (int i = 0; i < word.attributes.size(); i++) {
				Feature attribute = word.attributes.elementAt(i);
				if (attribute.raw != null)
					currentLine.putText(10, attribute.raw);
				currentLine.putText(18, attribute.value);
				currentLine.putText(20, attribute.key);
				currentLine = new ReportLine();
			}

		// The first compound's surface goes on the "Compounds:" row at column 20. Each later one
		// gets its own row, because a new line is opened after every entry.
		if (word.phrases != null) {
			new ReportLine(2);
			currentLine = ReportLine.lastLine;
			currentLine.putText(1, "Compounds:");
			for (int i = 0; i < word.phrases.size(); i++) {
				Word cText = word.phrases.elementAt(i).words
						.elementAt(0);
				currentLine.putText(20, cText.surface);
				currentLine = new ReportLine();
			}
		}

		new ReportLine(2);
		currentLine = ReportLine.lastLine;
		currentLine.putText(1, "Subclasses/wstack:");

		// flags may be null, in which case no VBE or VBEREP rows are written. DPUNIT depends only
		// on isLast.
		if (word.flags != null) {
			if (word.flags.vbe) {
				currentLine = new ReportLine();
				currentLine.putText(10, "VBE");
			}
			if (word.flags.vbeRep) {
				currentLine = new ReportLine();
				currentLine.putText(10, "VBEREP");
			}
		}

		if (word.isLast) {
			currentLine = new ReportLine();
			currentLine.putText(10, "DPUNIT");
		}
		// Column headings for the block written next by dumpLexicalLists. Its six lists put their
		// tags at columns 0, 10, 20, 30, 40 and 50, under the first six headings.
		new ReportLine(ReportLine.lineCount + 2);
		currentLine = ReportLine.lastLine;
		currentLine.putText(0, "Final");
		currentLine.putText(10, "phrase");
		currentLine.putText(20, "LSP");
		currentLine.putText(30, "Link");
		currentLine.putText(40, "OALD");
		currentLine.putText(50, "Wn_tags");
		currentLine.putText(60, "WN");
		currentLine = new ReportLine('-',80);
	}

	/**
	 * Starts the chain with one empty row, so every dumpFeatureList call begins at a non-null
	 * firstLine. Each list fills its own column pair from the top row down, which places the lists
	 * side by side; the block is as tall as the longest list.
	 */
	private void dumpLexicalLists(Word word) {
		new ReportLine();
		dumpFeatureList(word.wordFeatures, 0, 0, 1);
		dumpFeatureList(word.subjectFeature, 0, 10, 11);
		dumpFeatureList(word.verbFeature, 0, 20, 21);
		dumpFeatureList(word.getPrepFeature(), 0, 30, 31);
		dumpFeatureList(word.objectFeature, 0, 40, 41);
		dumpFeatureList(word.indirectFeature, 0, 50, 51);
	}

	/**
	 * Writes tag on the given row, creating a row when it is null, and returns the row below it. A
	 * null return means the caller's next write creates the next row.
	 */
	private ReportLine appendTag(ReportLine currentLine, int col, String tag) {
		if (currentLine == null)
			currentLine = new ReportLine();
		currentLine.putText(col, tag);
		return currentLine.nextLine;
	}

	// each list is written from the first line of the chain downwards,
	// adding lines when the chain runs out
	private void dumpFeatureList(LinkedEntry list, int col, int tagCol,
			int textCol) {
		// Restarts at the top row for every list, so each list overwrites only its own columns of
		// rows that earlier lists created.
		ReportLine currentLine = ReportLine.firstLine;
		while (list != null) {
			if (currentLine == null)
				currentLine = new ReportLine();
			// One entry takes one row for its name and optional tag, then one more row per set
			// flag. Example: an entry named "TV" with only isSr set and count 2 uses three rows:
			// "TV", "+sr", "+2".
			currentLine.putText(textCol, list.name);
			if (!list.tag.equals(""))
				currentLine.putText(tagCol, list.tag);
			currentLine = currentLine.nextLine;

			if (list.isSr)
				currentLine = this.appendTag(currentLine, textCol, "+sr");

			if (list.isPl)
				currentLine = this.appendTag(currentLine, textCol, "+pl");
			if (list.isAPreq)
				currentLine = this.appendTag(currentLine, textCol, "+aPreq");
			if (list.isASent1)
				currentLine = this.appendTag(currentLine, textCol, "+aSent1");
			if (list.isATimetag)
				currentLine = this.appendTag(currentLine, textCol, "+aTimetag");
			if (list.isComparative)
				currentLine = this.appendTag(currentLine, textCol,
						"+comparative");
			if (list.isAinrn)
				currentLine = this.appendTag(currentLine, textCol, "+ainrn");
			if (list.isSuperlative)
				currentLine = this
						.appendTag(currentLine, textCol, "+superlative");
			if (list.isOrdinal)
				currentLine = this.appendTag(currentLine, textCol, "+ordinal");
			if (list.isDla)
				currentLine = this.appendTag(currentLine, textCol, "+dla");
			if (list.isDlcs)
				currentLine = this.appendTag(currentLine, textCol, "+dlcs");
			if (list.isDloc1)
				currentLine = this.appendTag(currentLine, textCol, "+dloc1");
			if (list.isDlp)
				currentLine = this.appendTag(currentLine, textCol, "+dlp");
			if (list.isDlq)
				currentLine = this.appendTag(currentLine, textCol, "+dlq");
			if (list.isDlt)
				currentLine = this.appendTag(currentLine, textCol, "+dlt");
			if (list.isDltpro)
				currentLine = this.appendTag(currentLine, textCol, "+dltpro");
			if (list.isDlv)
				currentLine = this.appendTag(currentLine, textCol, "+dlv");
			if (list.isDlw)
				currentLine = this.appendTag(currentLine, textCol, "+dlw");
			if (list.isDpred)
				currentLine = this.appendTag(currentLine, textCol, "+dpred");
			if (list.isDrn)
				currentLine = this.appendTag(currentLine, textCol, "+drn");
			if (list.isDrv)
				currentLine = this.appendTag(currentLine, textCol, "+drv");
			if (list.isDrw)
				currentLine = this.appendTag(currentLine, textCol, "+drw");
			if (list.isDsaCO1)
				currentLine = this.appendTag(currentLine, textCol, "+dsaCO1");
			if (list.isDsaCO2)
				currentLine = this.appendTag(currentLine, textCol, "+dsaCO2");
			if (list.isDsaE1)
				currentLine = this.appendTag(currentLine, textCol, "+dsaE1");
			if (list.isDsaE2)
				currentLine = this.appendTag(currentLine, textCol, "+dsaE2");
			if (list.isDsaE3)
				currentLine = this.appendTag(currentLine, textCol, "+dsaE3");
			if (list.isDsaMVa1)
				currentLine = this.appendTag(currentLine, textCol, "+dsaMVa1");
			if (list.isDsaMVa2)
				currentLine = this.appendTag(currentLine, textCol, "+dsaMVa2");
			if (list.isDsaMVa3)
				currentLine = this.appendTag(currentLine, textCol, "+dsaMVa3");
			if (list.isDsaEB)
				currentLine = this.appendTag(currentLine, textCol, "+dsaEB");
			if (list.isDvery)
				currentLine = this.appendTag(currentLine, textCol, "+dvery");
			if (list.isVmotion)
				currentLine = this.appendTag(currentLine, textCol, "+vmotion");
			if (list.isDef)
				currentLine = this.appendTag(currentLine, textCol, "+def");
			if (list.isTdem)
				currentLine = this.appendTag(currentLine, textCol, "+tdem");
			if (list.isTposs)
				currentLine = this.appendTag(currentLine, textCol, "+tposs");
			if (list.isTquan)
				currentLine = this.appendTag(currentLine, textCol, "+tquan");
			if (list.isAforto)
				currentLine = this.appendTag(currentLine, textCol, "+aforto");
			if (list.isAthat)
				currentLine = this.appendTag(currentLine, textCol, "+athat");
			if (list.isColour)
				currentLine = this.appendTag(currentLine, textCol, "+colour");
			if (list.isName)
				currentLine = this.appendTag(currentLine, textCol, "+name");
			if (list.isHName)
				currentLine = this.appendTag(currentLine, textCol, "+hName");
			if (list.isNCount1)
				currentLine = this.appendTag(currentLine, textCol, "+nCount1");
			if (list.isNCount3)
				currentLine = this.appendTag(currentLine, textCol, "+nCount3");
			if (list.isNGroup)
				currentLine = this.appendTag(currentLine, textCol, "+nGroup");
			if (list.isNHuman)
				currentLine = this.appendTag(currentLine, textCol, "+nHuman");
			if (list.isNounVing)
				currentLine = this
						.appendTag(currentLine, textCol, "+nounVing");
			if (list.isNTime1)
				currentLine = this.appendTag(currentLine, textCol, "+nTime1");
			if (list.isNTime2)
				currentLine = this.appendTag(currentLine, textCol, "+nTime2");
			if (list.isUncount)
				currentLine = this.appendTag(currentLine, textCol, "+uncount");
			if (list.isNUnit)
				currentLine = this.appendTag(currentLine, textCol, "+nUnit");
			if (list.isWeekDay)
				currentLine = this.appendTag(currentLine, textCol, "+weekDay");
			if (list.isMonth)
				currentLine = this.appendTag(currentLine, textCol, "+month");
			// Does the same as appendTag with "+pDir", written out inline.
			if (list.isPDir) {
				if (currentLine == null)
					currentLine = new ReportLine();
				currentLine.putText(textCol, "+pDir");
				currentLine = currentLine.nextLine;
			}
			if (list.isPLoc) {
				if (currentLine == null)
					currentLine = new ReportLine();
				currentLine.putText(textCol, "+pLoc");
				currentLine = currentLine.nextLine;
			}
			if (list.isPTime)
				currentLine = this.appendTag(currentLine, textCol, "+pTime");
			if (list.isAccusative)
				currentLine = this.appendTag(currentLine, textCol,
						"+accusative");
			if (list.isIndef)
				currentLine = this.appendTag(currentLine, textCol, "+indef");
			if (list.isNominative)
				currentLine = this.appendTag(currentLine, textCol, "+nominative");
			if (list.isPersonal)
				currentLine = this.appendTag(currentLine, textCol, "+personal");
			if (list.isProself)
				currentLine = this.appendTag(currentLine, textCol, "+proself");
			if (list.isQNumber)
				currentLine = this.appendTag(currentLine, textCol, "+qNumber");
			if (list.isQAll)
				currentLine = this.appendTag(currentLine, textCol, "+qAll");
			if (list.isQHalf)
				currentLine = this.appendTag(currentLine, textCol, "+qHalf");
			if (list.isQRoving)
				currentLine = this.appendTag(currentLine, textCol, "+qRoving");
			if (list.isAdjectival)
				currentLine = this.appendTag(currentLine, textCol, "+adjectival");

			// For the names "TV" and "V", the entry's count is shown as a "+n" row after all the
			// flag rows.
			if (list.name.equals("TV") || list.name.equals("V"))
				currentLine = this.appendTag(currentLine, textCol, "+"
						+ list.count);
			list = list.next;
		}
	}

	/**
	 * One heading row, then each feature label on its own row, indented to column 1.
	 */
	private void dumpLexFiles(Word word) {
		if (word.features != null) {
			new ReportLine().putText(0, "lex_files:");
			for (int i = 0; i < word.features.size(); i++)
				new ReportLine().putText(1,
						word.features.elementAt(i).label);
		}
	}

	/**
	 * Up to five link chains, each followed through parent from the word's link. Each chain gets a
	 * heading row and then one row per link, with "*" at column 5 for shadowed links.
	 */
	private void dumpObjectLists(Word word) {
		Link lItem;
		// Unlike the OALD and WN lists, this list reads syntaxNode without a null check, so every
		// link here needs one.
		if (word.leftLink != null) {
			new ReportLine().putText(0,
					"phrase object list -- <OBJECT>");
			lItem = word.leftLink;
			while (lItem != null) {
				ReportLine itemLine = new ReportLine();
				itemLine.putText(1, lItem.description);
				if (lItem.isShadowed)
					itemLine.putText(5, "*");
				itemLine.putText(9, lItem.syntaxNode.nName);
				this.dumpSlots(lItem, itemLine);
				this.dumpTags(lItem, itemLine);
				lItem = lItem.parent;
			}
		}

		if (word.rightLink != null) {
			new ReportLine().putText(0,
					"OALD object list -- <OBJECT>");
			lItem = word.rightLink;
			while (lItem != null) {
				ReportLine itemLine = new ReportLine();
				itemLine.putText(1, lItem.description);
				if (lItem.isShadowed)
					itemLine.putText(5, "*");
				if (lItem.syntaxNode != null)
					itemLine.putText(9, lItem.syntaxNode.nName);
				this.dumpSlots(lItem, itemLine);
				this.dumpTags(lItem, itemLine);
				lItem = lItem.parent;
			}
		}

		// The WN list shows description and node name only; no slots or tags.
		if (word.headLink != null) {
			new ReportLine().putText(0,
					"WN object list -- <OBJECT>");
			lItem = word.headLink;
			while (lItem != null) {
				ReportLine itemLine = new ReportLine();
				itemLine.putText(1, lItem.description);
				if (lItem.isShadowed)
					itemLine.putText(5, "*");
				if (lItem.syntaxNode != null)
					itemLine.putText(9, lItem.syntaxNode.nName);
				lItem = lItem.parent;
			}
		}

		// The Final and pass-object lists omit the description and put the node name at column 6
		// instead of 9.
		if (word.depLink != null) {
			new ReportLine().putText(0,
					"Final object list -- <OBJECT>");
			lItem = word.depLink;
			while (lItem != null) {
				ReportLine itemLine = new ReportLine();
				if (lItem.isShadowed)
					itemLine.putText(5, "*");
				itemLine.putText(6, lItem.syntaxNode.nName);
				this.dumpSlots(lItem, itemLine);
				this.dumpTags(lItem, itemLine);
				lItem = lItem.parent;
			}
		}

		if (word.chainLink != null) {
			new ReportLine()
					.putText(0, "<PASSOBJ> ----------");
			Link pItem = word.chainLink;
			while (pItem != null) {
				ReportLine itemLine = new ReportLine();
				if (pItem.isShadowed)
					itemLine.putText(5, "*");
				itemLine.putText(6, pItem.syntaxNode.nName);
				this.dumpSlots(pItem, itemLine);
				this.dumpTags(pItem, itemLine);
				pItem = pItem.parent;
			}
		}

	}

	/**
	 * Slot i goes to column 30 + 10*i; for example the third slot (i = 2) starts at column 50.
	 */
	private void dumpSlots(Link item, ReportLine currentLine) {
		if (item.wordList != null) {
			for (int i = 0; i < item.wordList.size(); i++)
				currentLine.putText(10 * i + 30,
						((Line) item.wordList.elementAt(i)).text);
		}
	}

	/**
	 * Tag i goes to column 30 + 6*i. This is the same row and starting column as dumpSlots, so on
	 * a link that has both, slots and tags share columns from 30 on.
	 */
	private void dumpTags(Link item, ReportLine currentLine) {
		if (item.tagList != null) {
			for (int i = 0; i < item.tagList.size(); i++)
				currentLine.putText(6 * i + 30,
						((WordText) item.tagList.elementAt(i)).text);
		}
	}

	/**
	 * Header row plus a 60-character rule, then one row per Candidate with position at column 15
	 * and word at column 20. Column 1 under "OE" stays empty on item rows.
	 */
	private void dumpOperators(Vector oStack) {
		new ReportLine(3);
		currentLine = ReportLine.lastLine;
		currentLine.putText(1, "OE");
		currentLine.putText(15, "ws_i");
		currentLine.putText(20, "tag");
		currentLine = new ReportLine('-',60);

		for (int i = 0; i < oStack.size(); i++) {
			// Every element of the operator stack must be a Candidate or the cast throws.
			Candidate oe = (Candidate) oStack.elementAt(i);
			currentLine = new ReportLine();
			currentLine.putInt(15, oe.position);
			currentLine.putText(20, oe.word);
		}

	}

}
