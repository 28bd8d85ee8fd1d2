/*
 * Turns the parsed sentences of a document into Finnish text. generate stores the
 * SentenceDetector, realizes each sentence one clause alternative at a time, and then adjusts the
 * TranslationResult strings: block placeholders, slash alternatives, capitalization and merged
 * headers; renderSentences joins the first result of each sentence. Within a clause, phrases are
 * flattened out of nested segments, realized twice into ParseFlags word entries, reordered, scored
 * into clause.position and inflected. Methods share mutable state: the current sentence, the
 * RuleMatcher session, and context.currentWord, the entry produced by the last
 * makeWordFromHeaderTokens or translateNode call, which callers adjust right afterwards.
 */
package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.NegationAnalyzer;
import agreement.Phrase;
import agreement.SegmentBuilder;
import agreement.SubjectAgreement;
import app.match.RuleMatcher;
import hyphenation.FinnishHyphenator;
import hyphenation.FinnishHyphenator2;
import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.ParseState;
import zendavia.Sentence;
import zendavia.SentenceDetector;
import zendavia.SysCtrl;
import zendavia.Tokenizer;
import zendavia.Word;

/**
 * Unqualified helpers such as translateWordCase, translateWordWithNode, findNounPhrase,
 * findPrecedingClause, findAntecedent, findSegmentPhrase, mergeParticle, getHostVerbPhrase,
 * applyAgreement and tokenizeInto are not declared here, so they come from FinnishPhraseRealizer
 * or its ancestors.
 */
public class SentenceRealizer extends FinnishPhraseRealizer {
	/**
	 * Join modes for renderSentences, applied only before a sentence flagged as a paragraph start:
	 * JOIN_SPACE adds one space, JOIN_BREAK two HTML line breaks, JOIN_NEWLINE two newlines. With
	 * any other mode value, a paragraph-start sentence that comes after some text adds nothing at
	 * all.
	 */
	public static final int JOIN_SPACE = 1;
	public static final int JOIN_BREAK = 2;
	public static final int JOIN_NEWLINE = 3;

	/**
	 * Sentence currently being realized; set by realizeSentence and read by realizeChunks, the
	 * phrase realizers, realizeWord and the dropSpan diagnostic. clearFields releases its clause
	 * entries and clears it.
	 */
	Sentence sentence;
	/**
	 * Index of the clause alternative that realizeChunks is processing, passed on to
	 * translateClause.
	 */
	int clauseIndex = 0;

	/**
	 * Shared translator: its word-building calls append entries to a given vector and leave the
	 * new entry in currentWord. AttachmentChecker and SentenceTranslator2 receive this same
	 * instance in initialize.
	 */
	SentenceTranslator context = null;

	private SysCtrl ctrl;
	/**
	 * Document stored by generate; blockText, markBlocksUsed and joinFollowing index its
	 * sentences. It is still null while the constructors run initialize, so the SentenceTranslator
	 * built there receives null for it.
	 */
	private SentenceDetector parseTree;

	/**
	 * Rule matcher recreated by initialize. realizeSentence points grammar and topicSet at the
	 * sentence in progress, and for block or merge sentences also currentLink and clauseIndex;
	 * realizeChunks sets context once per clause alternative.
	 */
	public RuleMatcher session;

	/**
	 * Noun-side helper: assigns case and resolves attachments for NP phrases, collects LN terms
	 * and translates <QN> sequences; clearFields clears its sysCtrl back-reference.
	 */
	AttachmentChecker nounRealizer;
	private PrepositionTranslator phraseHandler;
	private SentenceTranslator2 adjectiveHandler;
	private ConjunctionTranslator conjunctionHandler;
	private SubordinatorTranslator particleHandler;
	private ClauseRewriter clauseRewriter;

	/**
	 * Segment handler used for reordering, segment building, finishing a sentence and, in
	 * capitalizeFirst, for its numberedOutput setting. initialize creates it with isInitial, which
	 * is still false at that point because field initializers run before the constructor body.
	 */
	public SentenceRealizer2 adverbialHandler;

	/**
	 * Both flags are copied into the SentenceTranslator only when initialize runs from the
	 * constructor, so assigning them later does not reach the existing translator.
	 */
	public boolean lenient = false;
	public boolean secondPass = false;

	/**
	 * When true, processSentence prints each sentence text and each finished result string.
	 */
	public boolean debug = false;
	// Onko trace-loki käytössä
	public boolean traceOn = false;

	boolean isInitial = false;
	/**
	 * Limits trace output in realizeChunks: 0 traces every clause alternative, any other value
	 * only the alternative whose 1-based index equals it. Output also needs both Config.traceOn
	 * and traceOn.
	 */
	public int traceSentence = 0;
	/**
	 * When positive, realizeChunks stops after the clause alternative with this 1-based index; for
	 * example, 2 stops after the second alternative.
	 */
	public int stopAfter = 0;
	public boolean firstOnly = false;	// vain ensimmäinen käännös
	/**
	 * True only while resetChunks runs its second realizePhrases pass.
	 */
	boolean inReset = false;

	/**
	 * Leaves lenient and secondPass false.
	 */
	public SentenceRealizer(SysCtrl s) {
		ctrl = s;
		initialize(s);
	}

	/**
	 * Sets the flags before initialize so the SentenceTranslator is built with them.
	 */
	public SentenceRealizer(SysCtrl s, boolean lenient, boolean secondPass) {
		ctrl = s;
		this.lenient = lenient;
		this.secondPass = secondPass;
		initialize(s);
	}

	/**
	 * Builds the helpers in dependency order: the session first, then the translator that takes
	 * it, then the helpers that hold this realizer or the translator. A session left from a
	 * previous call is released before it is replaced.
	 */
	private void initialize(SysCtrl s) {
		if (session != null)
			session.release();

		session = new RuleMatcher(s);
		context = new SentenceTranslator(s, session, parseTree, lenient, secondPass);
		nounRealizer = new AttachmentChecker(this, context);
		phraseHandler = new PrepositionTranslator(session);
		adjectiveHandler = new SentenceTranslator2(this, context);
		conjunctionHandler = new ConjunctionTranslator();
		particleHandler = new SubordinatorTranslator();
		clauseRewriter = new ClauseRewriter();
		adverbialHandler = new SentenceRealizer2(this, isInitial);
	}

	/**
	 * Drops the controller and the document and tears down all helpers. The instance cannot
	 * translate again afterwards, because clearFields leaves context, session and the handlers
	 * null.
	 */
	public void dispose() {
		ctrl = null;
		parseTree = null;
		clearFields();
	}

	// Vapauta käännöksen tulokset, jotka on tallennettu dokumentin lauseisiin
	public void releaseDocument(SentenceDetector sd) {
		// First clears every Clause entry in every clause alternative of every sentence in the
		// given document and drops the entry vectors, then releases this object's own state the
		// same way dispose does. A null document or null sentence list skips only the first part.
		if (sd != null && sd.sentences != null) {
			for (int t = 0; t < sd.sentences.size(); t++) {
				Sentence s = sd.sentences.elementAt(t);
				if (s.clauses != null) {
					for (int u = 0; u < s.clauses.size(); u++) {
						ParseState state = s.clauses.elementAt(u);
						if (state.entries != null)
							releaseLinks(state.entries);
						state.entries = null;
					}
				}
			}
		}
		ctrl = null;
		parseTree = null;
		clearFields();
	}

	/**
	 * Clears the translator's fields before dropping the translator, releases the session, breaks
	 * the back-references held by helpers and releases the current sentence's clause entries. It
	 * reads context, session and the handlers without null checks, so it requires them to be set;
	 * that holds only until the first call.
	 */
	private void clearFields() {
		context.normalizer = null;
		context.chunkRewriter = null;
		if (context.exceptionList != null) {
			context.exceptionList.close();
			context.exceptionList = null;
		}
		if (context.contextEntry != null) {
			context.contextEntry.reset();
			context.contextEntry = null;
		}
		context = null;
		session.grammar = null;
		if (session != null)
			session.release();
		session = null;
		nounRealizer.sysCtrl = null;
		nounRealizer = null;
		phraseHandler = null;
		adjectiveHandler = null;
		conjunctionHandler = null;
		particleHandler.currentWord = null;
		particleHandler = null;
		clauseRewriter = null;
		adverbialHandler.context = null;
		adverbialHandler = null;
		if (sentence != null) {
			if (sentence.clauses != null) {
				for (int u = 0; u < sentence.clauses.size(); u++) {
					ParseState state = sentence.clauses.elementAt(u);
					if (state.entries != null)
						releaseLinks(state.entries);
					state.entries = null;
				}
			}
			sentence = null;
		}
	}

	/**
	 * Calls clear on each element, which must be a Clause; the caller drops the vector itself.
	 */
	private void releaseLinks(Vector entries) {
		for (int t = 0; t < entries.size(); t++) {
			((Clause) entries.elementAt(t)).clear();
		}
	}

	//---------------------------------------------

	// Yhdistä lauseiden käännökset yhdeksi tekstiksi
	public String renderSentences(SentenceDetector sd, int mode) {
		// A null document or a null sentence list yields null, whereas a document with no usable
		// result yields the empty string.
		if (sd == null) return null;
		if (sd.sentences == null) return null;
		// Example with JOIN_BREAK: a first sentence giving Hei. followed by a paragraph-start
		// sentence giving Moi. yields Hei.<br><br>Moi.; without the paragraph flag the separator
		// is one space. The first non-null result is taken with no separator. A timed-out sentence
		// adds its marker even when its result is null, and the marker makes text non-empty, so
		// the next result is joined with a separator.
		String text = "";
		for (int u = 0; u < sd.sentences.size(); u++) {
			Sentence s = sd.sentences.elementAt(u);
			String ret = firstTranslation(s);

			if (s.timeLimit)
				text += " **Aikarajoite** ";

			// Block sentences whose text was already spliced into another sentence's placeholder
			// are left out, so their text does not appear twice.
			if ((!s.isBlock || !s.blockUsed) && ret != null) {
				if (text.equals(""))
					text = ret;
				else if (!s.paragraph)
					text += " " + ret;
				else if (mode == JOIN_SPACE)
					text += " " + ret;
				else if (mode == JOIN_BREAK)
					text += "<br><br>" + ret;
				else if (mode == JOIN_NEWLINE)
					text += "\n\n" + ret;
			}
		}
		return text;
	}

	/**
	 * The first TranslationResult stands for the whole sentence; the method returns null when the
	 * sentence has no results.
	 */
	private String firstTranslation(Sentence s) {
		if (s.nodes == null) return null;
		if (s.nodes.size() == 0) return null;
		return ((TranslationResult) s.nodes.elementAt(0)).finalString;
	}

	/**
	 * Debug helper that prints each phrase text followed by a space and skips phrases whose text
	 * is null.
	 */
	private void printWords(Vector wordsSaved) {
		if (wordsSaved == null) return;
		int separatorIndex = 1;
		for (int t = 0; t < wordsSaved.size(); t++) {
			Phrase phrase = (Phrase) wordsSaved.elementAt(t);
			if (phrase.text != null) {
				System.out.print(phrase.text);
				System.out.print(" ");
			}
		}
	}

	//--------------------------------------------------------------------------------------

	private void resolveBlocks(SentenceDetector sd) {
		int hasMergeHeaders = 0;
		// Sijoita lohkojen käännökset taaksepäin edeten
		for (int u = sd.sentences.size() - 1; u >= 0; u--) {
			Sentence s = sd.sentences.elementAt(u);
			if (s.nodes != null) {
				for (int y = 0; y < s.nodes.size(); y++) {
					TranslationResult tr = (TranslationResult) s.nodes.elementAt(y);
					// position holds the number of block placeholders in the sentence, so 0 means
					// there is nothing to substitute.
					if (s.position > 0)
						tr.finalString = substituteBlocks(s, tr.finalString, u);
				}
			}
		}
		for (int u = 0; u < sd.sentences.size(); u++) {
			Sentence s = sd.sentences.elementAt(u);
			if (s.mergeable)
				hasMergeHeaders = 1;
			processSentence(s, u);
		}
		if (hasMergeHeaders != 0) {
			for (int u = 0; u < sd.sentences.size(); u++) {
				Sentence s = sd.sentences.elementAt(u);
				if (s.mergeHead) {
					joinFollowing(s, sd.sentences, u);
				}
			}
		}
	}

	/**
	 * Starting after the head, appends the first result of each following sentence while it is
	 * mergeable and not a new head; for example, head A, then mergeable B and C, then a
	 * non-mergeable sentence gives A B C. The joined string goes into the text field of the head's
	 * first result, and finalString is left unchanged.
	 */
	private void joinFollowing(Sentence s, Vector allSentences, int pos) {
		String ret = firstTranslation(s);
		for (int t = pos + 1; t < allSentences.size(); t++) {
			Sentence s2 = parseTree.sentences.elementAt(t);
			if (!s2.mergeable || t != pos && s2.mergeHead)
				break;
			ret = ret + " " + firstTranslation(s2);
		}
		if (s.nodes != null && s.nodes.size() != 0)
			((TranslationResult) s.nodes.elementAt(0)).text = ret;
	}

	/**
	 * Post-processes each result of a sentence, or only the first one when firstOnly is set. Slash
	 * alternatives are collapsed in complete sentences, a trailing comma in the source is carried
	 * over, and the first letter is capitalized when the sentence starts with a word. Afterwards
	 * the blocks this sentence consumed are marked used, which later keeps them out of
	 * renderSentences.
	 */
	private void processSentence(Sentence s, int sentencePos) {
		if (debug) System.out.println(s.text);

		if (s.nodes != null) {
			for (int t = 0; t < s.nodes.size(); t++) {
				Word first = null;
				Word w;
				// Skips non-word tokens up to the first word; the word chain ends in a sentinel,
				// which stops the scan. A first word that contains a digit gets no capitalization.
				for (w = s.firstWord; !w.isSentinel && !w.isWord; w = w.next) {}
				if (!w.isSentinel && !w.hasDigit)
					first = w;
				TranslationResult tr = (TranslationResult) s.nodes.elementAt(t);

				if (s.complete && tr.finalString.indexOf(" / ") != -1)
					tr.finalString = collapseSlashes(tr.finalString);
				// Example: a source ending in a comma with a result ending in talo gives talo,. A
				// result that already ends with a comma, with or without a trailing space, is left
				// alone.
				if (s.lastWord.surface.equals(",") && !tr.finalString.endsWith(", ") && !tr.finalString.endsWith(","))
					tr.finalString += ",";
				if (first != null)
					tr.finalString = capitalizeFirst(tr.finalString, s, first);
				if (debug) System.out.println(">>> " + ((TranslationResult) s.nodes.elementAt(t)).finalString);
				if (firstOnly) break;
			}
		}
		if (s.position > 0) markBlocksUsed(s.position, sentencePos);
	}

	/**
	 * If the first word is preceded by a markup token such as <i>, the scan starts after the first
	 * occurrence of that token in the text, so <i>koira is examined from k onward. Seeing an
	 * uppercase letter or [ first leaves the text unchanged. A digit also stops the scan, unless
	 * numbered output is on and ( sits one or two characters before it. The first character that
	 * FinnishHyphenator classes as a vowel or consonant is uppercased.
	 */
	private String capitalizeFirst(String text, Sentence s, Word w) {
		int startFrom = 0;
		if (w.prev != null && w.prev.surface.startsWith("<") && w.prev.surface.endsWith(">")) {
			int pos = text.indexOf(w.prev.surface);
			if (pos != -1) {
				startFrom = pos + w.prev.surface.length();
			}
		}

		for (int t = startFrom; t < text.length(); t++) {
			if (Character.isUpperCase(text.charAt(t)) || text.charAt(t) == '[')
				return text;
			if (Character.isDigit(text.charAt(t))) {
				boolean ok = false;
				// Suluissa oleva numero ei estä isoa alkukirjainta
				if (adverbialHandler.numberedOutput && t > 0) {
					if (text.charAt(t - 1) == '(')
						ok = true;
					if (t > 1 && text.charAt(t - 2) == '(')
						ok = true;
				}
				if (!ok)
					return text;
			}
			if (FinnishHyphenator.isVowel(text.charAt(t)) || FinnishHyphenator.isConsonant(text.charAt(t))) {
				StringBuffer sb = new StringBuffer(text);
				sb.setCharAt(t, Character.toUpperCase(sb.charAt(t)));
				return sb.toString();
			}
		}
		return text;
	}

	/**
	 * Removes material repeated around each " / " separator. Worked example: in iso talo / talo
	 * the separator is at index 8; the word start at 4 gives talo, which matches the text at index
	 * 11. The span from 4 up to the separator and the separator itself are removed, giving iso
	 * talo. The next search starts two characters past the old position in the shortened text.
	 */
	private String collapseSlashes(String txt) {
		int pos = txt.indexOf(" / ");
		if (pos == -1) return txt;
		while (pos != -1) {
			txt = dropSlashPart(txt, pos);
			pos = txt.indexOf(" / ", pos + 2);
		}
		return txt;
	}

	/**
	 * endPos is the first non-space character after the separator; if only spaces follow, nothing
	 * changes. Word starts before the separator are tried from left to right, so the earliest
	 * start whose text up to the separator recurs right after it wins, which removes the longest
	 * repeated tail.
	 */
	private String dropSlashPart(String txt, int pos) {
		StringBuffer sb = new StringBuffer(txt);
		// " / " jälkeisen osuuden alku
		int endPos = -1;
		for (int t = pos + 3; t < sb.length(); t++) {
			if (sb.charAt(t) != ' ') {
				endPos = t;
				break;
			}
		}
		if (endPos == -1) return txt;

		boolean wordStart = true;
		for (int t = 0; t < pos; t++) {
			if (sb.charAt(t) == ' ') {
				wordStart = true;
			}
			else if (wordStart) {
				wordStart = false; // vain sanan ensimmäinen kirjain käy
				if (canOverlap(sb, t, pos, endPos)) {
					return dropSpan(txt, t, pos);
				}
			}
		}
		return txt;
	}

	/**
	 * Keeps the text before from and the text after the three-character separator that starts at
	 * to. Unless Config.quiet is set, it prints the removed span and sentence.text, so sentence
	 * must be set whenever this output is enabled.
	 */
	private String dropSpan(String txt, int from, int to) {
		if (!Config.quiet) {
			StringBuffer dbb = new StringBuffer();
			for (int t = from; t < to; t++) dbb.append(txt.charAt(t));
			System.out.println("----Overlapping blocks:  " + dbb.toString());
			System.out.println(sentence.text);
			System.out.println(txt);
		}
		StringBuffer result = new StringBuffer();
		for (int t = 0; t < from; t++) result.append(txt.charAt(t));
		for (int t = to + 3; t < txt.length(); t++) result.append(txt.charAt(t));
		return result.toString();
	}

	/**
	 * Rejects a candidate span longer than the text from the separator onward plus three;
	 * otherwise the span must repeat character for character starting at end.
	 */
	private boolean canOverlap(StringBuffer sb, int subjectStart, int start, int end) {
		if (start - subjectStart > sb.length() - start + 3) return false;
		if (matchRange(sb, subjectStart, start, end))
			return true;
		return false;
	}

	// Vastaako väli start..end tekstiä kohdasta canFollowPos alkaen
	private boolean matchRange(StringBuffer sb, int start, int end, int canFollowPos) {
		int u = canFollowPos;
		for (int t = start; t < end; t++) {
			if (u > sb.length() - 1) {
				return false;
			}
			if (sb.charAt(t) != sb.charAt(u)) {
				return false;
			}
			u++;
		}
		return true;
	}

	/**
	 * Placeholder n is replaced by the n-th not-yet-used block sentence after this one. Example:
	 * position 2 fills **(BLOCK)1** from the first such block and **(BLOCK)2** from the second.
	 */
	private String substituteBlocks(Sentence s, String str, int sentencePos) {
		for (int t = 1; t <= s.position; t++) {
			str = replaceBlock(t, str, blockText(sentencePos + 1, t));
		}
		return str;
	}

	/**
	 * Returns as soon as the marker is absent, so a text without it comes back unchanged;
	 * otherwise each pass splices newBlock over the first remaining marker.
	 */
	private String replaceBlock(int blockNo, String str, String newBlock) {
		// Jos korvaava teksti sisältää saman merkinnän, korvataan vain kerran
		do {
			int pos = str.indexOf("**(BLOCK)" + blockNo + "**");
			if (pos == -1) return str;
			str = spliceText(str, pos, ("**(BLOCK)" + blockNo + "**").length(), newBlock);
		} while (newBlock.indexOf("**(BLOCK)" + blockNo + "**") == -1);
		return str;
	}

	/**
	 * Returns text with len characters starting at from replaced by newText; from must lie within
	 * the text.
	 */
	private String spliceText(String text, int from, int len, String newText) {
		StringBuffer sb = new StringBuffer(text);
		StringBuffer result = new StringBuffer();
		StringBuffer newTextSB = new StringBuffer(newText);
		for (int t = 0; t < from; t++) result.append(sb.charAt(t));
		for (int t = 0; t < newTextSB.length(); t++) result.append(newTextSB.charAt(t));
		for (int t = from + len; t < sb.length(); t++) result.append(sb.charAt(t));
		return result.toString();
	}

	/**
	 * Counts not-yet-used block sentences from startFrom onward and returns the first result of
	 * the sentenceToFind-th one, counting from 1; that sentence must have at least one result. If
	 * there are fewer blocks than requested, the literal ?BLOCK? is returned.
	 */
	private String blockText(int startFrom, int sentenceToFind) {
		int blockCount = 1;
		for (int t = startFrom; t < parseTree.sentences.size(); t++) {
			Sentence s = parseTree.sentences.elementAt(t);
			if (s.isBlock && !s.blockUsed) {
				if (blockCount == sentenceToFind) {
					return ((TranslationResult) s.nodes.elementAt(0)).finalString;
				}
				blockCount++;
			}
		}
		return "?BLOCK?";
	}

	/**
	 * Marks up to blocks unused block sentences as used, scanning forward from sentencePos itself,
	 * and stops once the count is reached. Blocks already marked are passed over without being
	 * counted.
	 */
	private void markBlocksUsed(int blocks, int sentencePos) {
		int blockCount = 0;
		for (int t = sentencePos; t < parseTree.sentences.size(); t++) {
			Sentence s = parseTree.sentences.elementAt(t);
			if (s.isBlock && !s.blockUsed) {
				s.blockUsed = true;
				blockCount++;
			}
			if (blockCount == blocks)
				break;
		}
	}

	//-------------------------------------------------------------

	public void generate(SentenceDetector sd) {
		// Must run before renderSentences has any results to join. currentWord is reset for each
		// sentence so that word adjustments never reach an entry of the previous sentence. A
		// document without a sentence list prints a message and skips block resolution.
		parseTree = sd;
		context.normalizer = sd;

		if (sd.sentences == null) {
			System.out.println("tr2/sd.sentences==null");
			return;
		}
		for (int z = 0; z < sd.sentences.size(); z++) {
			context.currentWord = null;
			Sentence s = sd.sentences.elementAt(z);
			realizeSentence(s, new SegmentBuilder(s, true), z);
		}
		resolveBlocks(sd);
	}

	/**
	 * Realizes all clause alternatives of one sentence into its results. Block, mergeable and
	 * placeholder sentences give the session the document and the sentence index, so that rules
	 * can look across sentences. Sentences without alternatives go to hasHundredsQuantity instead.
	 */
	private void realizeSentence(Sentence s, SegmentBuilder resultSentence, int sentencePos) {
		session.grammar = s;
		if (s.isBlock || s.mergeable || s.position > 0) {
			session.currentLink = parseTree;
			session.clauseIndex = sentencePos;
		}
		session.topicSet = false;
		if (s.clauses != null && s.clauses.size() != 0) {
			sentence = s;
			realizeClauses(resultSentence, false);
			boolean swapped = true;
			// Because swapped is set just above, a second full run happens for every complete
			// sentence with more than one alternative. The first run's first Clause passes its
			// do-support and interrogative flags to the ParseState. Then entries, processed,
			// position, results and blockUsed are cleared so the second run, with withLinks true,
			// starts fresh.
			if (swapped && s.clauses.size() > 1 && s.complete) {
				// Käännetään lause uudelleen alusta
				for (int t = 0; t < s.clauses.size(); t++) {
					ParseState state = s.clauses.elementAt(t);
					if (state.entries != null && state.entries.size() > 0) {
						Clause clause = (Clause) state.entries.elementAt(0);
						if (clause.isDoSupport)
							state.doSupport = true;
						if (clause.isInterrogative)
							state.interrogative = true;
					}
					state.entries = null;
					state.processed = false;
				}
				s.position = 0;
				SegmentBuilder sentenceSequence = new SegmentBuilder(s, swapped);
				s.nodes = null;
				s.blockUsed = false;
				realizeClauses(sentenceSequence, true);
			}
			// finishLeaf runs once, after all runs for a sentence that has clause alternatives.
			adverbialHandler.finishLeaf(s);
			return;
		}
		adverbialHandler.hasHundredsQuantity(s);
	}

	private void realizeClauses(SegmentBuilder resultSentence, boolean withLinks) {
		realizeChunks(resultSentence, withLinks);
	}

	/**
	 * For each clause alternative: translate and rewrite it; then, when its first Clause has
	 * phrases, flatten them, apply phrase rules, realize them twice, reorder, apply topic results,
	 * inflect and score, and build segments. pr trails behind as an earlier alternative, which the
	 * will rule inspects.
	 */
	private void realizeChunks(SegmentBuilder sentenceSequence, boolean withLinks) {
		ParseState state = null;
		ParseState pr = null;
		for (int cp = 0; cp < sentence.clauses.size(); cp++) {
			// pr moves to the previous alternative only when that one starts at a different root
			// word than the current pr, so alternatives sharing pr's start word do not replace it.
			if (state != null && (pr == null || pr.root.startWord != state.root.startWord))
				pr = state;
			state = sentence.clauses.elementAt(cp);
			clauseIndex = cp;
			session.context = state;
			context.translateClause(state, clauseIndex);
			clauseRewriter.rewriteClauses(state.entries);
			if (state.entries != null) {
				Clause clause = (Clause) state.entries.elementAt(0);

				// Edellisen osan "will" käännetään tulla-verbillä
				if (pr != null && pr.root.endWord != state.root.startWord && pr.root.endWord.surface.equals("will")
						&& !pr.root.endWord.hasWordAfterScan(3, ",", true)) {
					Word pass = Word.findWordBefore(pr.root.endWord.next, "V", 8);
					if (pass != null && !pass.surface.equalsIgnoreCase("become")) {
						if (pr.root.endWord.hasWordBeforeDeep(8, "not", true, false))
							pr.root.endWord.gloss = "tule";
						else {
							pr.root.endWord.gloss = "tulee";
							if (pr.root.endWord.next.surface.equalsIgnoreCase("both"))
								pr.root.endWord.gloss = "tulevat";
							if (pr.root.endWord.prev.surface.equalsIgnoreCase("they") || pr.root.endWord.next.surface.equalsIgnoreCase("they"))
								pr.root.endWord.gloss = "tulevat";
							else
							if (pr.root.endWord.prev.surface.equalsIgnoreCase("you") || pr.root.endWord.next.surface.equalsIgnoreCase("you"))
								pr.root.endWord.gloss = "tulet";
							else
							if (pr.root.endWord.prev.surface.equalsIgnoreCase("we") || pr.root.endWord.next.surface.equalsIgnoreCase("we"))
								pr.root.endWord.gloss = "tulemme";
							else
							if (pr.root.endWord.prev.surface.equalsIgnoreCase("I") || pr.root.endWord.next.surface.equalsIgnoreCase("I"))
								pr.root.endWord.gloss = "tulen";
						}
						pass.used = true;
					}
				}

				// The order matters: phrase rules mark skipped phrases and overrides before
				// realization, resetChunks fills the children, and finalizeParts inflects the
				// phrases in the order that reorderSegments returned, after topic results are
				// applied.
				if (clause.phrases != null) {
					Vector phrases = new Vector();
					collectPhrases(sentence, clause, phrases);
					applyPhraseRules(phrases, clause, sentence);
					resetChunks(state.entries, state);
					Vector ret = adverbialHandler.reorderSegments(clause, phrases);
					context.contextEntry.state = this;
					context.contextEntry.applyTopicResults(ret);
					finalizeParts(clause, ret, state);
					adverbialHandler.buildSegments(ret, sentence, state);
				}

				// Tracing prints the penalty of the alternative and shows its segments, filtered
				// by traceSentence.
				if (Config.traceOn && traceOn && (traceSentence == 0 || traceSentence == cp + 1)) {
					System.out.println("fPos.plus::: " + state.penalty);
					sentenceSequence.showSegments(state.entries);
				}
			}

			// Stops when stopAfter names this 1-based alternative, when the state reports no more
			// alternatives, after index 10 (the 11th alternative) of an incomplete sentence, or at
			// index 150 of a complete one.
			if (stopAfter > 0 && stopAfter == cp + 1 || !state.hasMore || cp > 9 && (!sentence.complete || cp == 150))
				break;
		}
	}

	private void finishChunks() {}

	/**
	 * Flattens the phrase tree depth first. A SEG phrase is replaced by the phrases of its inner
	 * clause, and when an inner list ends, the walk climbs through headPhrase back to that SEG and
	 * continues after it; setting outerClause on every phrase seen is what makes the climb
	 * possible. The walk ends when a clause with no headPhrase runs out, so if the starting clause
	 * has a headPhrase, the walk continues into its parent. Example: [NP, SEG(VP, NP), P] yields
	 * NP, VP, NP, P.
	 */
	private void collectPhrases(Sentence s, Clause clause, Vector phrases) {
		Vector clausePhrases = clause.phrases;
		int phraseno = 0;
		while (true) {
			if (phraseno < clausePhrases.size()) {
				Phrase phrase = (Phrase) clausePhrases.elementAt(phraseno);
				phrase.outerClause = clause;
				if (phrase.category.equals("SEG")) {
					// Mennään lohkon sisään
					clause = phrase.clause;
					clausePhrases = clause.phrases;
					// Set to -1 because the loop increments before the next read, so the inner
					// list starts at 0.
					phraseno = -1;
				}
				else
					phrases.addElement(phrase);
			}
			else {
				// Palataan linkattuun yläsekvenssiin
				Phrase nextPhrase = clause.headPhrase;
				if (nextPhrase == null) return;
				clause = nextPhrase.outerClause;
				clausePhrases = clause.phrases;
				// Resumes at the SEG's own index; the increment then moves past it.
				phraseno = clausePhrases.indexOf(nextPhrase);
			}
			phraseno++;
		}
	}

	/**
	 * Two kinds of rules run over the flattened phrases. In a complete question, a will before a
	 * phrase head is remembered in pendingWill unless the previous phrase ends at that head; a
	 * later be before a head resolves it and is glossed olemaan. Fixed connectors are merged when
	 * their heads appear in consecutive phrases: for in addition to, according to and even though,
	 * the leading phrases are marked skipped and the last one gets the whole connector as its
	 * override.
	 */
	private void applyPhraseRules(Vector phrases, Clause clause, Sentence s) {
		Phrase prevPhrase = null;
		for (int t = 0; t < phrases.size(); t++) {
			Phrase phrase = (Phrase) phrases.elementAt(t);
			if (s.complete && s.lastWord != null && s.lastWord.surface.equals("?") && phrase.headNode != null
					&& phrase.endNode != null && phrase.headNode.prev != null) {
				if (phrase.headNode.prev.surface.equalsIgnoreCase("will")) {
					if (prevPhrase == null || prevPhrase.endNode != phrase.headNode)
						s.pendingWill = phrase.headNode.prev;
				}
				else if (phrase.headNode.prev.surface.equalsIgnoreCase("be") && s.pendingWill != null
						&& (prevPhrase == null || prevPhrase.endNode != phrase.headNode)) {
					setWillForm(s);
					phrase.headNode.prev.gloss = "olemaan";
				}
			}
			// Any verb phrase reached while a will is pending resolves it at once and marks the
			// clause as having a topic; this can be the same phrase that set pendingWill.
			if (s.pendingWill != null && phrase.category.equals("VP")) {
				clause.hasTopic = true;
				setWillForm(s);
			}
			if (phrase.headNode != null) {
				if (phrase.headNode.surface.equalsIgnoreCase("in")) {
					if (phraseWordIs(t + 1, phrases, "addition") && phraseWordIs(t + 2, phrases, "to")) {
						markSkipped(t, phrases);
						markSkipped(t + 1, phrases);
						setOverride(t + 2, phrases, "in addition to");
					}
				}
				else if (phrase.headNode.surface.equalsIgnoreCase("according")) {
					if (phraseWordIs(t + 1, phrases, "to")) {
						markSkipped(t, phrases);
						setOverride(t + 1, phrases, "according to");
					}
				}
				else if (phrase.headNode.surface.equalsIgnoreCase("even") && phraseWordIs(t + 1, phrases, "though")) {
					markSkipped(t, phrases);
					setOverride(t + 1, phrases, "even though");
				}
			}
			prevPhrase = phrase;
		}
	}

	/**
	 * Picks tuleeko by default and tuletko when you follows will; tulee, chosen when the word
	 * before will carries the negated flag, takes precedence over both. pendingWill is cleared, so
	 * each will is resolved once. The will word must have a following word.
	 */
	private void setWillForm(Sentence s) {
		String phr = "tuleeko";
		if (s.pendingWill.next.surface.equalsIgnoreCase("you"))
			phr = "tuletko";
		if (s.pendingWill.prev != null && s.pendingWill.prev.flags != null && s.pendingWill.prev.flags.negatedFlag)
			phr = "tulee";
		s.pendingWill.gloss = phr;
		s.pendingWill = null;
	}

	/**
	 * Positions past the end give false; each phrase checked must have a head word.
	 */
	private boolean phraseWordIs(int pos, Vector phrases, String what) {
		if (pos >= phrases.size()) return false;
		if (((Phrase) phrases.elementAt(pos)).headNode.surface.equalsIgnoreCase(what))
			return true;
		return false;
	}

	private void markSkipped(int pos, Vector phrases) {
		((Phrase) phrases.elementAt(pos)).skipped = true;
	}

	private void setOverride(int pos, Vector phrases, String what) {
		((Phrase) phrases.elementAt(pos)).override = what;
	}

	/**
	 * Phrases without children have nothing to inflect or score, so they are skipped.
	 */
	private void finalizeParts(Clause clause, Vector parts, ParseState state) {
		for (int p = 0; p < parts.size(); p++) {
			Phrase phrase = (Phrase) parts.elementAt(p);
			if (phrase.children != null)
				finalizePhrase(phrase, clause, state);
		}
	}

	/**
	 * Realizes every clause twice. position and savedFlag are restored after the first pass, which
	 * discards its scoring, while other effects such as word glosses and clause flags carry into
	 * the second pass. Between the passes, each phrase loses its children and its dropped mark,
	 * and each noun phrase's personCount is reset. The second pass runs with inReset set.
	 */
	private void resetChunks(Vector entries, ParseState state) {
		if (entries == null) return;

		for (int e = 0; e < entries.size(); e++) {
			Clause entry = (Clause) entries.elementAt(e);
			entry.savedPosition = entry.position;
			entry.savedFlag2 = entry.savedFlag;
			entry.savedSingular = entry.isSingular;
			realizePhrases(entry, state);
		}
		for (int e = 0; e < entries.size(); e++) {
			Clause entry = (Clause) entries.elementAt(e);
			entry.isSubordinate = false;
			entry.position = entry.savedPosition;
			entry.savedFlag = entry.savedFlag2;
			if (entry.firstNode != null) {
				// Clauses rooted in <NPN> or <DP3PN> start the second pass with pendingCount 0.
				if (entry.firstNode.syntax.nName.equals("<NPN>"))
					entry.pendingCount = 0;
				if (entry.firstNode.syntax.nName.equals("<DP3PN>"))
					entry.pendingCount = 0;
			}
			Vector clausePhrases = entry.phrases;
			if (clausePhrases != null) {
				for (int p = 0; p < clausePhrases.size(); p++) {
					Phrase phrase = (Phrase) clausePhrases.elementAt(p);
					phrase.dropped = false;
					phrase.resolved = true;
					phrase.children = null;
					if (phrase.category.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) phrase.detail;
						// In an <NPN> clause, a personCount equal to a nonzero presetCase is kept,
						// while any other value drops to 0; for example, with presetCase 3, a
						// personCount of 3 stays 3 and a personCount of 5 becomes 0. In any other
						// clause, personCount always becomes 0.
						if (entry.firstNode != null && entry.firstNode.syntax.nName.equals("<NPN>")) {
							if (sa.presetCase != 0 && sa.personCount == sa.presetCase)
								sa.personCount = sa.presetCase;
							else
								sa.personCount = 0;
						}
						else
							sa.personCount = 0;
						// restoreSingular puts plural back to originalSingular before the second
						// pass.
						if (sa.restoreSingular)
							sa.plural = sa.originalSingular;
					}
				}
			}
		}
		inReset = true;
		for (int e = 0; e < entries.size(); e++) {
			realizePhrases((Clause) entries.elementAt(e), state);
		}
		inReset = false;
	}

	/**
	 * Realizes a verb phrase through a TemplateMatcher, whose result replaces the children only
	 * when it is non-empty. An extra word is then added to the children unless the phrase is
	 * linked, or the object found before the phrase's parent is a single word whose first child is
	 * <NSTGO>. The matcher is released afterwards.
	 */
	private void realizePhrase(Clause clause, Phrase phrase, ParseState state) {
		TemplateMatcher templateMatcher = new TemplateMatcher(context, session);
		templateMatcher.match(clause, phrase, sentence, state);
		if (templateMatcher.result != null && templateMatcher.result.size() > 0)
			phrase.children = templateMatcher.result;
		if (!phrase.extraWord.equals("")) {
			boolean directObjectGos = false;
			if (phrase.node != null) {
				ParseNode directObject = phrase.node.parent.findPrevByName("<OBJECT>");
				if (directObject != null && directObject.startWord == directObject.endWord
						&& directObject.firstChild.syntax.nName.equals("<NSTGO>")) {
					directObjectGos = true;
				}
			}
			if (!directObjectGos && phrase.linked == null)
				context.makeWordFromHeaderTokens(phrase.headNode, phrase.extraWord, phrase.children);
		}
		templateMatcher.release();
	}

	/**
	 * Handles each visible phrase in two passes. The nominal pass runs only after all verbs,
	 * particles, prepositions and conjunctions of the clause are done, because those first-pass
	 * handlers write values such as personCount on a following noun phrase and
	 * clause.pendingCount, and these must be in place before any nominal is realized.
	 */
	private void realizePhrases(Clause clause, ParseState state) {
		Vector clausePhrases = clause.phrases;

		// A clause without a phrase list prints a message and realizes nothing.
		if (clausePhrases == null) {
			System.out.println("tr2/sPhrases==null");
			return;
		}

		for (int p = 0; p < clausePhrases.size(); p++) {
			Phrase phrase = (Phrase) clausePhrases.elementAt(p);
			if (!phrase.isHidden) realizeOne(clause, phrase, p, state);
		}
		// Vasta nyt nominit
		for (int p = 0; p < clausePhrases.size(); p++) {
			Phrase phrase = (Phrase) clausePhrases.elementAt(p);
			if (!phrase.isHidden) realizeItem(clause, phrase, p);
		}
	}

	/**
	 * Dispatches by category, and the first match wins; categories not listed here, such as NP, AP
	 * or WH, wait for realizeItem. Verbal phrases go word by word first; SEG does so only when
	 * tracing is on; AUX produces nothing. For CS0, a text that is a single space means no word is
	 * emitted, while a null text falls back to word-by-word realization.
	 */
	private void realizeOne(Clause clause, Phrase phrase, int phrasePosition, ParseState state) {
		if (phrase.skipped) {
			return;
		}
		if (phrase.verbal) {
			phrase.children = realizeVerbal(clause, phrase);
			return;
		}
		if (Config.traceOn && phrase.category.equals("SEG")) {
			phrase.children = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.category.equals("AUX")) {
			return;
		}
		if (phrase.category.equals("DSTG")) {
			Vector terms = new Vector();
			collectTerms(clause, phrase, terms);
			phrase.children = terms;
			return;
		}
		if (phrase.category.equals("Q-PHRASE")) {
			Vector vec = new Vector();
			realizeModifiers(clause, phrase, null, vec);
			phrase.children = vec;
			return;
		}
		if (phrase.category.equals("CS0")) {
			conjunctionHandler.applyConjunctionRule(clause, phrase);
			if (phrase.text != null) {
				if (!phrase.text.equals(" ")) {
					Vector vec = new Vector();
					context.makeWordFromHeaderTokens(phrase.headNode, phrase.text, vec);
					phrase.children = vec;
					phrase.text = null;
				}
			}
			else
				phrase.children = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.category.equals("P")) {
			realizePreposition(clause, phrase);
			return;
		}
		if (phrase.category.equals("DP")) {
			phrase.children = realizeParticle(clause, phrase);
			return;
		}
		if (phrase.category.equals("RN")) {
			phrase.children = realizeRelative(clause, phrase);
			return;
		}
		if (phrase.category.equals("VP")) {
			realizePhrase(clause, phrase, state);
			return;
		}
		if (phrase.category.equals("QN")) {
			phrase.children = realizeQuantifier(clause, phrase);
			return;
		}
	}

	/**
	 * A dropped preposition in a subordinate clause first loses its text and children. If the
	 * preposition translator handles the phrase, any text it set becomes one word and is then
	 * cleared. Otherwise the words are copied one by one, but only when the clause has neither an
	 * auxiliary nor a modal word.
	 */
	private void realizePreposition(Clause clause, Phrase phrase) {
		if (clause.isSubordinate && phrase.dropped) {
			phrase.text = null;
			phrase.children = null;
		}
		if (phraseHandler.translate(clause, phrase)) {
			if (phrase.text != null) {
				Vector prepDataVector = new Vector();
				context.makeWordFromHeaderTokens(phrase.headNode, phrase.text, prepDataVector);
				phrase.children = prepDataVector;
				phrase.text = null;
			}
			return;
		}
		if (clause.auxWord.equals("") && clause.modalWord.equals(""))
			phrase.children = realizeVerbal(clause, phrase);
	}

	// Realisoi chunkkiin sisältyvät nominaalit
	private void realizeItem(Clause clause, Phrase phrase, int phrasePosition) {
		if (phrase.skipped)
			return;
		if (phrase.verbal)	// verbi on jo käännetty
			return;
		if (phrase.category.equals("FILLER")) {
			phrase.children = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.category.equals("LN")) {
			phrase.children = nounRealizer.collectTerms(clause, phrase);
			return;
		}
		if (phrase.category.equals("NP")) {
			nounRealizer.assignCase(clause, phrase);
			phrase.children = nounRealizer.resolveAttachments(clause, phrase);
			applyComplement(clause, phrase);
			return;
		}
		if (phrase.category.equals("P") && clause.smartSplit) {
			clause.pendingCount = 0;
			return;
		}
		if (phrase.category.equals("WH")) {
			String whWord = whWord(clause, phrase);
			if (whWord != null) {
				Vector vec = new Vector();
				context.makeWordFromHeaderTokens(phrase.headNode, whWord, vec);
				phrase.children = vec;
			}
			return;
		}
		if (phrase.category.equals("AP")) {
			phrase.children = adjectiveHandler.translateNodes(clause, phrase);
			return;
		}
		if (phrase.category.equals("PDATE")) {
			phrase.children = realizeDate(clause, phrase);
			return;
		}
		// Subject-reference phrases are handled by node type. A reflexive pronoun becomes itse,
		// with capitalized 0 when an object node is found from the grandparent and pendingCount
		// otherwise. A quantifier is translated with label a; all sets lowered to false, and both
		// in a both ... and object becomes sekä without inflection. each becomes kukin.
		if (phrase.category.equals("RSUBJ")) {
			if (phrase.node != null) {
				if (phrase.node.syntax.nName.equals("<*PRO>") && phrase.node.info != null && phrase.node.info.reflexive) {
					Vector vec = new Vector();
					context.makeWordFromHeaderTokens(phrase.headNode, "itse", vec);
					phrase.children = vec;
					context.currentWord.label = "pro";
					if (phrase.node.parent.parent.findObjectNode() != null)
						context.currentWord.capitalized = 0;
					else
						context.currentWord.capitalized = clause.pendingCount;
				}
				else if (phrase.node.syntax.nName.equals("<*Q>")) {
					Vector vec = new Vector();
					context.translateNode(null, null, phrase.node, vec, "a");
					phrase.children = vec;
					context.currentWord.label = "a";
					if (phrase.node.startWord.surface.equalsIgnoreCase("all"))
						context.currentWord.lowered = false;
					context.currentWord.capitalized = clause.pendingCount;
					if (phrase.node.startWord.surface.equalsIgnoreCase("both") && markSecondBoth(phrase.node)) {
						context.currentWord.text = "sek\u00e4";
						context.currentWord.inflect = false;
					}
				}
				else if (phrase.node.syntax.nName.equals("<*T>") && phrase.node.startWord.surface.equalsIgnoreCase("each")) {
					Vector vec = new Vector();
					context.makeWordFromHeaderTokens(phrase.headNode, "kukin", vec);
					phrase.children = vec;
					context.currentWord.label = "pro";
					context.currentWord.capitalized = clause.pendingCount;
				}
			}
			return;
		}
		if (phrase.category.equals("THERE")) {
			if (!phrase.isHidden) {
				Vector vec = new Vector();
				context.makeWordFromHeaderTokens(phrase.headNode, "siell\u00e4", vec);
				phrase.children = vec;
			}
			return;
		}
	}

	// both ... and: and-sana käännetään "että"
	private boolean markSecondBoth(ParseNode modNode) {
		// Applies only when the object node found before the quantifier's grandparent spans
		// several words and starts where the quantifier ends, and its first head has an <ANDSTG>
		// found from its parent. The following and is then glossed, and the true result tells the
		// caller to render both as sekä.
		ParseNode obj = modNode.parent.parent.findPrevByName("<OBJECT>");
		if (obj != null && obj.firstChild != null && obj.startWord != obj.endWord && modNode.endWord == obj.startWord) {
			ParseNode firstACS = obj.firstChild.headNode();
			if (firstACS != null && firstACS.parent.findPrevByName("<ANDSTG>") != null) {
				Word and = modNode.startWord.findWordUntil("and", null);
				if (and != null) {
					and.gloss = "ett\u00e4";
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds the clause complement after a noun phrase unless the phrase is linked or is the first
	 * phrase of an <NPN> clause. The new word is marked when the clause has a head phrase and the
	 * second group of the host verb starts with a non-auxiliary word.
	 */
	private void applyComplement(Clause clause, Phrase phrase) {
		if (!clause.complement.equals("") && phrase.linked == null) {
			if (clause.firstNode.syntax.nName.equals("<NPN>") && phrase.index == 0)
				return;
			context.makeWordFromHeaderTokens(phrase.headNode, clause.complement, phrase.children);
			if (context.currentWord.text != null && clause.headPhrase != null) {
				NegationAnalyzer nv = getHostVerbPhrase(clause);
				if (nv != null && nv.secondGroup != null && !nv.secondGroup.startWord.isAuxiliary())
					context.currentWord.isMarked = true;
			}
		}
	}

	/**
	 * A single-word phrase emits its surface string as one word with no source word, possibly
	 * rewritten first by clause-type rules; a null surface gives no children. Longer phrases walk
	 * from the head word up to, but not including, endNode, skipping words flagged as skipped
	 * except before in a <SUB1> clause. realizeWord may return a later word, so the words it
	 * consumed are not visited again.
	 */
	private Vector realizeVerbal(Clause clause, Phrase phrase) {
		Word w = phrase.headNode;
		if (w == null) {
			return null;
		}
		Vector verbalClause = new Vector();
		if (phrase.headNode == phrase.endNode) {
			if (phrase.surface != null) {
				if (clause != null) {
					// A micro S-N clause becomes jolle regardless of its surface.
					if (clause.isMicro && clause.clauseType.equals("S-N")) {
						context.makeWordFromHeaderTokens((Word) null, "jolle", verbalClause);
						return verbalClause;
					}
					// In an RN-VINGO clause whose head is not being, this applies when the noun
					// phrase's node has info category 28 and an object ancestor starts where the
					// node's great-grandparent starts. There, a failed object-pattern check blanks
					// the surface and lowers position by 10, and a second pattern then records
					// haveMatched or haveFailed on the clause.
					if (clause.clauseType.equals("RN-VINGO") && !phrase.headNode.surface.equalsIgnoreCase("being")) {
						SubjectAgreement s = findNounPhrase(clause);
						if (s != null && s.parent != null && s.parent.info != null && s.parent.info.category == 28) {
							ParseNode obj = s.parent.findAncestor("<OBJECT>");
							if (obj != null && obj.startWord == s.parent.parent.parent.startWord) {
								Vector checkRules = new Vector();
								tokenizeInto("#v+npx:[:LF.v_37:]:", checkRules);
								if (!session.matchObjectPattern(s.parent, clause, phrase, checkRules, 0, "npx")) {
									phrase.surface = "";
									clause.position -= 10;
									Vector have = new Vector();
									tokenizeInto("#v+npx:[:have:]:", have);
									if (session.matchObjectPattern(s.parent, clause, phrase, have, 0, "npx"))
										clause.haveMatched = true;
									else
										clause.haveFailed = true;
								}
							}
						}
					}
					// In an RN-VENPASS clause, do-support gives jolla on. Then the case tag of the
					// clause's verb phrase picks the relative form: jllk gives jolle in a
					// rewritten clause or turns joka on into jolle on, jhk gives johon in a
					// rewritten clause, and nom blanks the surface.
					if (clause.clauseType.equals("RN-VENPASS")) {
						if (clause.isDoSupport)
							phrase.surface = "jolla on";
						Phrase nsegPhrase = Clause.findNextByType(-1, clause.phrases, "VP");
						if (nsegPhrase != null) {
							NegationAnalyzer negationAnalyzer = (NegationAnalyzer) nsegPhrase.detail;
							if (negationAnalyzer != null && negationAnalyzer.secondGroup != null && negationAnalyzer.secondGroup.info != null
									&& negationAnalyzer.secondGroup.info.hasCase && negationAnalyzer.secondGroup.info.caseTag != null) {
								if (negationAnalyzer.secondGroup.info.caseTag.equals("jllk")) {
									if (clause.isRewritten)
										phrase.surface = "jolle";
									else if (phrase.surface.equals("joka on"))
										phrase.surface = "jolle on";
								}
								else if (negationAnalyzer.secondGroup.info.caseTag.equals("jhk")) {
									if (clause.isRewritten)
										phrase.surface = "johon";
								}
								else if (negationAnalyzer.secondGroup.info.caseTag.equals("nom"))
									phrase.surface = "";
							}
						}
					}
					// S-N clauses take a bridging phrase from findPrecedingClause when it returns
					// one.
					if (clause.clauseType.equals("S-N")) {
						String bridgePhrase = findPrecedingClause(clause, clause.rootNode, "nstgo");
						if (bridgePhrase != null)
							phrase.surface = bridgePhrase;
					}
				}
				context.makeWordFromHeaderTokens((Word) null, phrase.surface, verbalClause);
				return verbalClause;
			}
			return null;
		}
		// The loop advances from the word that realizeWord returns, so returning w itself
		// continues with the next word.
		for (; w != phrase.endNode; w = w.next) {
			boolean disregard = false;
			if (w.isSkipped) {
				disregard = true;
				if (w.surface.equalsIgnoreCase("before") && clause != null && clause.firstNode != null
						&& clause.firstNode.syntax.nName.equals("<SUB1>")) {
					disregard = false;
				}
			}
			if (!disregard)
				w = realizeWord(w, clause, phrase, verbalClause);
		}
		return verbalClause;
	}

	/**
	 * Tries, in order: a context-dependent translation of the word, the subordinator handler, the
	 * rules for that, and finally a literal copy marked allowTagging false, which finalizePhrase
	 * scores as untranslated. The subordinator handler may consume several words and may emit
	 * nothing even when it reports success; its currentWord is returned so the caller resumes
	 * after it. A Please with no previous word is dropped.
	 */
	private Word realizeWord(Word w, Clause clause, Phrase phrase, Vector verbalClause) {
		String suomi = translateWordCase(w, clause, phrase, sentence);
		if (suomi != null) {
			context.makeWordFromHeaderTokens(w, suomi, verbalClause);
			return w;
		}
		particleHandler.translate(w, clause, phrase);
		if (particleHandler.translated) {
			if (particleHandler.translation != null) {
				context.makeWordFromHeaderTokens(w, particleHandler.translation, verbalClause);
				context.currentWord.allowTagging = particleHandler.translated;
				if (context.currentWord.allowTagging)
					context.currentWord.text = mergeParticle(w, context.currentWord.text);
			}
			// Jatketaan käsittelijän osoittamasta sanasta
			return particleHandler.currentWord;
		}
		if (w.surface.equalsIgnoreCase("that")) {
			String that = thatWord(clause, phrase);
			if (that != null) {
				context.makeWordFromHeaderTokens(w, that, verbalClause);
				return w;
			}
		}
		if (w.isWord) {
			if (!w.surface.equalsIgnoreCase("Please") || w.prev != null) {
				context.makeWordFromHeaderTokens(w, w.surface, verbalClause);
				context.currentWord.allowTagging = false;
			}
		}
		else {
			context.makeWordFromHeaderTokens(w, w.surface, verbalClause);
			context.currentWord.allowTagging = false;
		}
		return w;
	}

	/**
	 * Walks the date subtree until it returns to the root. Literal prepositions set a value that
	 * later <*N> nouns receive as capitalized, with label n: IN and ON give 8, FROM gives 7, OF
	 * and SINCE give 1, and SINCE also emits sitten. Other literals use translateWordWithNode when
	 * it returns a word, emitted uninflected. <*DATE> entries are marked allowTagging.
	 */
	private Vector realizeDate(Clause clause, Phrase phrase) {
		Vector rnClause = new Vector();
		ParseNode current = phrase.node;
		ParseNode modifier = current;
		Navigator navigator = new Navigator();
		int inflect = 0;
		do {
			if (navigator.moved && !current.syntax.fNode && !current.syntax.nullNode) {
				if (current.syntax.literal) {
					if (current.syntax.nName.equals("IN"))
						inflect = 8;
					else if (current.syntax.nName.equals("SINCE")) {
						inflect = 1;
						context.makeWordFromHeaderTokens(current.startWord, "sitten", rnClause);
					}
					else if (current.syntax.nName.equals("FROM"))
						inflect = 7;
					else if (current.syntax.nName.equals("OF"))
						inflect = 1;
					else if (current.syntax.nName.equals("ON"))
						inflect = 8;
					else {
						String whWord = translateWordWithNode(current, current.startWord, clause, null);
						if (whWord != null)
							context.makeWordFromHeader(whWord, rnClause).inflect = false;
						else
							context.translateNode(null, null, current, rnClause, null);
					}
				}
				else if (current.syntax.nName.equals("<*N>")) {
					context.translateNode(null, null, current, rnClause, "n");
					ParseFlags entry = context.currentWord;
					entry.capitalized = inflect;
					entry.label = "n";
				}
				else if (current.syntax.nName.equals("<*DATE>")) {
					context.translateNode(null, null, current, rnClause, null);
					context.currentWord.allowTagging = true;
				}
				else {
					context.translateNode(null, null, current, rnClause, null);
				}
			}
			current = navigator.advance(current);
		} while (current != modifier);
		return rnClause;
	}

	/**
	 * Translates an adverbial particle by its word. Most branches first ask dpWord for a
	 * translation set by the governing verb's rules, where ignore-dp means emit nothing. Otherwise
	 * the choice depends on the node's parent type, such as <DP1>, <DP2>, <DP3> or <DP1PN>.
	 * Several branches emit nothing but lower clause.position or set personCount on the next noun
	 * phrase. Words that no branch handles fall through to a literal copy marked untranslated,
	 * unless dpWord says ignore-dp.
	 */
	private Vector realizeParticle(Clause clause, Phrase phrase) {
		Vector dpClause = new Vector();
		// out: after the verb rules, out of becomes pois under <DP3PN> after a <PVINGSTG>, and
		// otherwise emits nothing. An owned <DP1> or <DP1PN>, an unstressed owned <DP2>, or any
		// <DP3> gives ulos. An unowned <DP1> in an object emits nothing and costs 1; a <DP2> does
		// the same and sets pendingCount 2 when there is no auxiliary. Anything else gives ulos at
		// a cost of 5.
		if (phrase.headNode.surface.equalsIgnoreCase("out")) {
			boolean isOutOf = false;
			if (phrase.headNode.next.surface.equalsIgnoreCase("of"))
				isOutOf = true;
			boolean isSPhrase = false;
			if (isOwnedDp1(phrase))
				isSPhrase = true;
			else if (isOwnedDp1Pn(phrase))
				isSPhrase = true;
			else if (isOwnedDp2(phrase) && !phrase.headNode.stressed)
				isSPhrase = true;
			if (phrase.node.parent.syntax.nName.equals("<DP3>"))
				isSPhrase = true;

			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (isOutOf) {
				if (phrase.node.parent.parent.syntax.nName.equals("<DP3PN>") && phrase.node.parent.findPrevByName("<PVINGSTG>") != null)
					context.makeWordFromHeaderTokens(phrase.headNode, "pois", dpClause);
				return dpClause;
			}
			if (isSPhrase) {
				context.makeWordFromHeaderTokens(phrase.headNode, "ulos", dpClause);
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1>") && phrase.node.parent.parent.syntax.nName.equals("<OBJECT>")) {
				clause.position--;
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP2>")) {
				if (clause.auxWord.equals(""))
					clause.pendingCount = 2;
				clause.position--;
				return dpClause;
			}
			clause.position -= 5;
			context.makeWordFromHeaderTokens(phrase.headNode, "ulos", dpClause);
			return dpClause;
		}
		// back becomes takaisin without consulting the verb rules.
		if (phrase.headNode.surface.equalsIgnoreCase("back")) {
			context.makeWordFromHeaderTokens(phrase.headNode, "takaisin", dpClause);
			return dpClause;
		}
		// down: after the verb rules, alas is given for an owned <DP2> (which also sets
		// pendingCount 2 if it is still 0), an owned <DP1PN> or <DP1>, any <DP3>, or a word two
		// places earlier being up, as in up and down. Otherwise <DP1PN> emits nothing, an
		// unstressed <DP1> gives alas, and everything else gives alas at a cost of 5.
		if (phrase.headNode.surface.equalsIgnoreCase("down")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (dpWord.equals("ignore-dp"))
					return dpClause;
				context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			boolean ok = false;
			if (isOwnedDp2(phrase)) {
				ok = true;
				if (clause.pendingCount == 0)
					clause.pendingCount = 2;
			}
			else if (isOwnedDp1Pn(phrase))
				ok = true;
			else if (phrase.node.parent.syntax.nName.equals("<DP3>"))
				ok = true;
			if (isOwnedDp1(phrase))
				ok = true;
			if (!ok && phrase.headNode.prev != null && phrase.headNode.prev.prev != null
					&& phrase.headNode.prev.prev.surface.equalsIgnoreCase("up"))
				ok = true;
			if (ok) {
				context.makeWordFromHeaderTokens(phrase.headNode, "alas", dpClause);
				return dpClause;
			}
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
				return dpClause;
			if (!phrase.headNode.stressed && phrase.node.parent.syntax.nName.equals("<DP1>")) {
				context.makeWordFromHeaderTokens(phrase.headNode, "alas", dpClause);
				return dpClause;
			}
			clause.position -= 5;
			context.makeWordFromHeaderTokens(phrase.headNode, "alas", dpClause);
			return dpClause;
		}
		// across, along, round, through and by only consult dpWord and otherwise fall through to
		// the literal copy; away gives pois in every remaining case.
		if (phrase.headNode.surface.equalsIgnoreCase("across")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("along")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("away")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (isDp1OrDp3(phrase)) {
				context.makeWordFromHeaderTokens(phrase.headNode, "pois", dpClause);
				return dpClause;
			}
			context.makeWordFromHeaderTokens(phrase.headNode, "pois", dpClause);
			return dpClause;
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("up")) {
			// up: up followed two words later by down gives ylös, and up and running gives
			// ylhäällä, both before the verb rules. After them, <DP3> gives ylös, <DP1PN> gives
			// ylös only when the <PN> found starts with from, and an unstressed <DP1> emits
			// nothing. <DP2> emits nothing at a cost of 5 and sets pendingCount 2 when there is no
			// auxiliary; anything else gives ylös at a cost of 5.
			if (phrase.headNode.next != null && phrase.headNode.next.next != null) {
				if (phrase.headNode.next.next.surface.equalsIgnoreCase("down")) {
					context.makeWordFromHeaderTokens(phrase.headNode, "yl\u00f6s", dpClause);
					return dpClause;
				}
				if (phrase.headNode.next.surface.equalsIgnoreCase("and") && phrase.headNode.next.next.surface.equalsIgnoreCase("running")) {
					context.makeWordFromHeaderTokens(phrase.headNode, "ylh\u00e4\u00e4ll\u00e4", dpClause);
					return dpClause;
				}
			}
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP3>")) {
				context.makeWordFromHeaderTokens(phrase.headNode, "yl\u00f6s", dpClause);
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1PN>")) {
				ParseNode pn = phrase.node.findPrevByName("<PN>");
				if (pn != null) {
					ParseNode repr = pn.headNode();
					if (repr != null && repr.startWord.surface.equalsIgnoreCase("from")) {
						context.makeWordFromHeaderTokens(phrase.headNode, "yl\u00f6s", dpClause);
					}
				}
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1>") && !phrase.node.startWord.stressed)
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP2>")) {
				if (clause.auxWord.equals(""))
					clause.pendingCount = 2;
				clause.position -= 5;
				return dpClause;
			}
			clause.position -= 5;
			context.makeWordFromHeaderTokens(phrase.headNode, "yl\u00f6s", dpClause);
			return dpClause;
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("in")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			// in: when the previous word has no linked phrase, an in under <DP2> or <DP2PN>
			// followed by a noun phrase emits nothing, sets that phrase's personCount to 8 when
			// there is no auxiliary, and costs 1. Under <DP2> followed by a segment that contains
			// a verb phrase, the segment's clause gets caseOverride 8. <DP3> and <DP1PN> emit
			// nothing, and <DP1> emits sisään only when it is owned.
			if (phrase.headNode.prev != null) {
				if (phrase.headNode.prev.linkedPhrase == null && phrase.node != null
						&& (phrase.node.parent.syntax.nName.equals("<DP2>") || phrase.node.parent.syntax.nName.equals("<DP2PN>"))) {
					Phrase np = Phrase.nextPhrase(clause, phrase);
					if (np != null && np.category.equals("NP")) {
						SubjectAgreement s = (SubjectAgreement) np.detail;
						if (clause.auxWord.equals(""))
							s.personCount = 8;
						if (clause != null)
							clause.position--;
						return dpClause;
					}
				}
				if (phrase.node.parent.syntax.nName.equals("<DP2>")) {
					Phrase np = Phrase.nextPhrase(clause, phrase);
					if (np != null && np.category.equals("SEG") && Clause.findNextByType(-1, np.clause.phrases, "VP") != null) {
						np.clause.caseOverride = 8;
						clause.position--;
						return dpClause;
					}
				}
				if (phrase.node.parent.syntax.nName.equals("<DP3>"))
					return dpClause;
				if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
					return dpClause;
				if (phrase.node.parent.syntax.nName.equals("<DP1>")) {
					if (isOwnedDp1(phrase)) {
						context.makeWordFromHeaderTokens(phrase.headNode, "sis\u00e4\u00e4n", dpClause);
						return dpClause;
					}
					return dpClause;
				}
			}
			// When nothing above returned, in to under <DP3> in <DP3PN> or under <DP1PN>, and in
			// from under <DP3> or <DP1PN>, emit nothing; other cases reach the literal copy.
			if (phrase.headNode.next.surface.equalsIgnoreCase("to")) {
				if (phrase.node.parent.syntax.nName.equals("<DP3>") && phrase.node.parent.parent.syntax.nName.equals("<DP3PN>"))
					return dpClause;
				if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
					return dpClause;
			}
			else if (phrase.headNode.next.surface.equalsIgnoreCase("from")) {
				if (phrase.node.parent.syntax.nName.equals("<DP3>"))
					return dpClause;
				if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
					return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("on")) {
			// on: the verb rules come first; on to emits nothing, and <DP1> emits nothing at a
			// cost of 2.
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.headNode.next.surface.equalsIgnoreCase("to"))
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP1>")) {
				clause.position -= 2;
				return dpClause;
			}
			// The enclosing <DP1> must itself start with on; the reused entries are only the ones
			// labelled v.
			if (phrase.node.parent.syntax.nName.equals("<Q-CONJ>") && phrase.node.parent.syntax.conjfn.nName.equals("<DP1>")
					&& phrase.headNode.surface.equalsIgnoreCase("on")) {
				ParseNode on = phrase.node.findAncestor("<DP1>");
				if (on != null && on.startWord.surface.equalsIgnoreCase("on")) {
					Clause originClause = clause.headPhrase.outerClause;
					Phrase originPhrase = Clause.findNextByType(originClause.phrases.indexOf(clause.headPhrase), originClause.phrases, "VP");
					if (originPhrase != null && originPhrase.children != null) {
						// Käytetään edeltävän verbin käännöstä, jos se on kokonaan kiinnitetty
						Vector r = new Vector();
						boolean allFixed = true;
						for (int t = 0; t < originPhrase.children.size(); t++) {
							ParseFlags pf = (ParseFlags) originPhrase.children.elementAt(t);
							if (!pf.allowTagging) {
								allFixed = false;
								break;
							}
							if (pf.label.equals("v"))
								r.addElement(pf);
						}
						if (allFixed)
							return r;
					}
				}
			}
			// Next, a following noun phrase gets personCount 6 when there is no auxiliary, or 4
			// after have, and nothing is emitted.
			Phrase np = Phrase.nextPhrase(clause, phrase);
			if (np != null && np.category.equals("NP")) {
				SubjectAgreement s = (SubjectAgreement) np.detail;
				if (clause.auxWord.equals("")) {
					s.personCount = 6;
					return dpClause;
				}
				if (clause.auxWord.equals("have")) {
					s.personCount = 4;
					return dpClause;
				}
			}
			// Remaining on cases: an unstressed <DP2> before a <VINGSTG> emits nothing. <DP3>, or
			// a <DP3PN> grandparent, emits nothing at a cost of 1 when both isRuledOut(6) and
			// isRuledOut(28) are false for the previous word. <DP1PN> costs 2, and <DPSN> emits
			// nothing.
			if (phrase.node != null && phrase.node.parent.syntax.nName.equals("<DP2>") && !phrase.node.startWord.stressed
					&& phrase.node.nextSibling != null && phrase.node.nextSibling.syntax.nName.equals("<VINGSTG>"))
				return dpClause;
			if ((phrase.node.parent.syntax.nName.equals("<DP3>") || phrase.node.parent.parent.syntax.nName.equals("<DP3PN>"))
					&& !phrase.headNode.prev.isRuledOut(6) && !phrase.headNode.prev.isRuledOut(28)) {
				clause.position--;
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1PN>")) {
				clause.position -= 2;
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DPSN>"))
				return dpClause;
			// A <DP3> on followed by a noun phrase whose agreement node lacks info category 28
			// gives päällä at a cost of 5.
			if (phrase.node.parent.syntax.nName.equals("<DP3>") && clause != null) {
				int myPos = clause.phrases.indexOf(phrase);
				if (myPos != -1) {
					Phrase next = Clause.findNextByType(myPos, clause.phrases, "NP");
					if (next != null && next.category.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) next.detail;
						if (sa != null && (sa.parent == null || sa.parent.info == null
								|| sa.parent.info.category != 28 && sa.parent.info.category != 28)) {
							clause.position -= 5;
							context.makeWordFromHeaderTokens(phrase.headNode, "p\u00e4\u00e4ll\u00e4", dpClause);
							return dpClause;
						}
					}
				}
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("off")) {
			// off: the verb rules come first. Under <DP1> in an object it gives pois unless the
			// word before has the go attribute; under <DP1> in <PASSOBJ> it emits nothing. Under
			// <DP3>, it gives pois in an object and nothing in <DP3PN>. <DP1PN> emits nothing. A
			// <DP2> followed by coast gives edustalla, sets that noun phrase's personCount to 1
			// and reapplies agreement.
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1>")) {
				if (phrase.node.parent.parent.syntax.object) {
					if (phrase.node.startWord.prev.findAttribute("go") == null) {
						context.makeWordFromHeaderTokens(phrase.headNode, "pois", dpClause);
						return dpClause;
					}
				}
				else if (phrase.node.parent.parent.syntax.nName.equals("<PASSOBJ>"))
					return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP3>")) {
				if (phrase.node.parent.parent.syntax.object) {
					context.makeWordFromHeaderTokens(phrase.headNode, "pois", dpClause);
					return dpClause;
				}
				if (phrase.node.parent.parent.syntax.nName.equals("<DP3PN>"))
					return dpClause;
			}
			if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP2>")) {
				Phrase np = Phrase.nextPhrase(clause, phrase);
				if (np != null && np.category.equals("NP")) {
					SubjectAgreement sa = (SubjectAgreement) np.detail;
					if (sa != null && sa.parent != null && sa.parent.startWord.surface.equalsIgnoreCase("coast")) {
						context.makeWordFromHeaderTokens(phrase.headNode, "edustalla", dpClause);
						sa.personCount = 1;
						applyAgreement(np, clause);
						return dpClause;
					}
				}
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("over")) {
			// over: over to under <DP1PN>, or under <DP3> in <DP3PN>, emits nothing before the
			// verb rules. After them, fought over, <DP3> and <DP1PN> emit nothing, and <DP1> gives
			// yli at a cost of 5.
			if (phrase.headNode.next.surface.equalsIgnoreCase("to")) {
				if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
					return dpClause;
				if (phrase.node.parent.syntax.nName.equals("<DP3>") && phrase.node.parent.parent.syntax.nName.equals("<DP3PN>"))
					return dpClause;
			}
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.headNode.prev != null && phrase.headNode.surface.equalsIgnoreCase("over") && phrase.headNode.prev.surface.equalsIgnoreCase("fought"))
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP3>"))
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP1PN>"))
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DP1>")) {
				clause.position -= 5;
				context.makeWordFromHeaderTokens(phrase.headNode, "yli", dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("about")) {
			// about: a <DP1> with no verb rule emits nothing, and <DPSN> gives siitä.
			if (phrase.node.parent.syntax.nName.equals("<DP1>") && dpWord(clause, phrase) == null)
				return dpClause;
			if (phrase.node.parent.syntax.nName.equals("<DPSN>")) {
				context.makeWordFromHeaderTokens(phrase.headNode, "siit\u00e4", dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("round")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("through")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.headNode.surface.equalsIgnoreCase("by")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.makeWordFromHeaderTokens(phrase.headNode, dpWord, dpClause);
				return dpClause;
			}
		}
		// Fallback: copies the English word marked untranslated, which finalizePhrase penalizes,
		// unless the verb rules say ignore-dp.
		String dpWord = dpWord(clause, phrase);
		if (dpWord == null || !dpWord.equals("ignore-dp")) {
			context.makeWordFromHeaderTokens(phrase.headNode, phrase.headNode.surface, dpClause);
			context.currentWord.allowTagging = false;
		}
		return dpClause;
	}

	/**
	 * True when the particle sits directly under the named node type and hasOwnerPhrase accepts
	 * that node's parent; the two methods below differ only in the type they check.
	 */
	private boolean isOwnedDp2(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.syntax.nName.equals("<DP2>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	private boolean isOwnedDp1Pn(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.syntax.nName.equals("<DP1PN>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	private boolean isOwnedDp1(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.syntax.nName.equals("<DP1>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	/**
	 * Owned means that the nearest non-gen ancestor has a head node whose info is marked
	 * transitive; a null node or null info gives false.
	 */
	private boolean hasOwnerPhrase(ParseNode object) {
		if (object == null) return false;
		ParseNode vp = object.findNonGenAncestor();
		if (vp != null) {
			ParseNode vb = vp.headNode();
			if (vb != null && vb.info != null && vb.info.transitive)
				return true;
		}
		return false;
	}

	/**
	 * True for a particle directly under <DP1> or <DP3>.
	 */
	private boolean isDp1OrDp3(Phrase phrase) {
		if (phrase.node == null) return false;
		if (phrase.node.parent.syntax.nName.equals("<DP1>")) return true;
		if (phrase.node.parent.syntax.nName.equals("<DP3>")) return true;
		return false;
	}

	// Edeltävän verbin sääntöjen määräämä partikkelin käännös
	private String dpWord(Clause clause, Phrase phrase) {
		// Only a clause nested under a heading phrase can get a value. The rules of the first VP
		// after that heading phrase in the outer clause are lowercased; they must contain <dp3
		// when the particle is under <DP3>, and must contain :dp-<particle>:. The value after the
		// first dpword: up to the next colon is returned; for example, rules with
		// :dp-out:dpword:ulos: give ulos for out. The first dpword: is used whichever dp- marker
		// matched, an empty value gives null, and ignore-dp gives null when the head word has a
		// particle.
		if (clause != null && clause.headPhrase != null) {
			if (phrase.node == null) return null;
			Clause originClause = clause.headPhrase.outerClause;
			Phrase originPhrase = Clause.findNextByType(originClause.phrases.indexOf(clause.headPhrase), originClause.phrases, "VP");
			if (originPhrase == null) return null;
			NegationAnalyzer negationAnalyzer = (NegationAnalyzer) originPhrase.detail;
			if (negationAnalyzer.secondGroup == null) return null;
			if (negationAnalyzer.secondGroup.info == null) return null;
			if (negationAnalyzer.secondGroup.info.baseForm == null) return null;
			String temp = negationAnalyzer.secondGroup.info.rules.toLowerCase();
			if (phrase.node.parent.syntax.nName.equals("<DP3>") && temp.indexOf("<dp3") == -1) return null;
			if (temp.indexOf(":dp-" + phrase.headNode.surface.toLowerCase() + ":") == -1) return null;
			String findThis = "dpword:";
			int pos = temp.indexOf(findThis);
			if (pos != -1) {
				String result = temp.substring(pos + findThis.length());
				int endPos = result.indexOf(":");
				if (endPos > 0) {
					String word = result.substring(0, endPos);
					if (word.equalsIgnoreCase("ignore-dp") && phrase.headNode.particle != null)
						return null;
					return word;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Collects the terms of the whole clause, starting from its root node.
	 */
	private Vector realizeRelative(Clause clause, Phrase phrase) {
		Vector result = new Vector();
		collectNodeTerms(clause, clause.rootNode, result, null, phrase);
		return result;
	}

	/**
	 * Collects terms from the phrase's own node, or from the clause root when the phrase has none.
	 */
	private Vector realizeQuantifier(Clause clause, Phrase phrase) {
		Vector result = new Vector();
		if (phrase.node != null)
			collectNodeTerms(clause, phrase.node, result, null, phrase);
		else
			collectNodeTerms(clause, clause.rootNode, result, null, phrase);
		return result;
	}

	private String whWord(Clause clause, Phrase phrase) {
		// what ... all about turns a result ending in mitä or mikä into the same text ending in
		// mistä by replacing its last four characters, and sets aboutAll; for example, se mitä
		// becomes se mistä.
		String whWord = whWordFor(clause, phrase);
		if (whWord != null && phrase.headNode.surface.equalsIgnoreCase("what")
				&& (whWord.endsWith("mit\u00e4") || whWord.endsWith("mik\u00e4"))) {
			Word about = phrase.headNode.findWordUntil("about", null);
			if (about != null && about.prev != null && about.surface.equalsIgnoreCase("about") && about.prev.surface.equalsIgnoreCase("all")) {
				clause.aboutAll = true;
				return whWord.substring(0, whWord.length() - 4) + "mist\u00e4";
			}
		}
		return whWord;
	}

	/**
	 * A decision table for wh-words that branches on the wh-word, the clause type, and usually the
	 * preposition right before the wh-word, and returns a Finnish form. A clause-type block that
	 * finds no match falls through to the later general blocks. Some branches raise or lower
	 * clause.position as a side effect before returning. Many branches require the wh-word to have
	 * a previous word.
	 */
	private String whWordFor(Clause clause, Phrase node) {
		// why: over why gives siitä miksi; otherwise the result is miksi in every clause type.
		if (node.headNode.surface.equalsIgnoreCase("why")) {
			if (clause.clauseType.equals("SN") && clause.headPhrase != null) {
				Clause refClause = clause.headPhrase.outerClause;
				if (refClause != null && refClause.clauseType.equalsIgnoreCase("RN-psnwh") && node.headNode.prev.surface.equalsIgnoreCase("to")) {}
			}
			if (node.headNode.prev != null && node.headNode.prev.surface.equalsIgnoreCase("over"))
				return "siit\u00e4 miksi";
			return "miksi";
		}
		// when: over when in a PWHS clause, or about when in an SN clause under an RN-psnwh
		// clause, gives siitä milloin. In an SN clause inside a <PHRASE>, when to gives milloin,
		// and a when with no negated word nearby and no preceding who gives kun; otherwise
		// milloin.
		if (node.headNode.surface.equalsIgnoreCase("when")) {
			if (clause.clauseType.equals("PWHS") && node.headNode.prev.surface.equalsIgnoreCase("over"))
				return "siit\u00e4 milloin";
			if (clause.clauseType.equals("SN") && clause.headPhrase != null) {
				Clause refClause = clause.headPhrase.outerClause;
				if (refClause != null && refClause.clauseType.equalsIgnoreCase("RN-psnwh") && node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "siit\u00e4 milloin";
			}
			if (clause.clauseType.equals("SN") && node.node != null && node.node.findAncestor("<PHRASE>") != null) {
				if (node.headNode.next.surface.equalsIgnoreCase("to"))
					return "milloin";
				if (isClauseBoundary(node.node.startWord))
					return "kun";
			}
			return "milloin";
		}
		// SN clauses. what raises position by 1 before choosing: what if gives entä, what before a
		// finite verb with the within two words gives mikä, and what that starts its <PHRASE>
		// after any word except but gives mitä; otherwise se mitä.
		if (clause.clauseType.equals("SN")) {
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				clause.position++;
				if (node.headNode.next.surface.equalsIgnoreCase("if"))
					return "ent\u00e4";
				if (node.headNode.next.flags != null && node.headNode.next.flags.finiteVerb && node.headNode.hasWordAfter(2, "the"))
					return "mik\u00e4";
				if (node.headNode.prev != null && !node.headNode.prev.surface.equalsIgnoreCase("but") && node.node != null) {
					ParseNode phrase = node.node.findAncestor("<PHRASE>");
					if (phrase != null && phrase.startWord == node.node.startWord)
						return "mit\u00e4";
				}
				return "se mit\u00e4";
			}
			// who in SN: a wh-subject accepted by isWhoSubject gives keitä, do-support gives
			// kenellä, then come the object-based forms of whWordOther, and otherwise kuka.
			if (node.headNode.surface.equalsIgnoreCase("who")) {
				if (clause.firstNode != null && isWhoSubject(clause))
					return "keit\u00e4";
				if (clause.isDoSupport)
					return "kenell\u00e4";
				String whom = whWordOther(node, clause);
				if (whom != null)
					return whom;
				return "kuka";
			}
			// where in SN: to where under an RA-psnwh clause gives sitä missä; an antecedent
			// preceded by from gives mistä; otherwise missä.
			if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (clause.headPhrase != null) {
					Clause refClause = clause.headPhrase.outerClause;
					if (refClause != null && refClause.clauseType.equalsIgnoreCase("RA-psnwh") && node.headNode.prev.surface.equalsIgnoreCase("to"))
						return "sit\u00e4 miss\u00e4";
				}
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>") && clause.firstNode.firstChild.syntax.nName.equals("<WHS-N>")) {
					String phrase = fromWord(clause, node, clause.firstNode.firstChild.firstChild);
					if (phrase != null)
						return phrase;
				}
				return "miss\u00e4";
			}
			// of which, whose and whom in SN apply only to <SNWH> clauses with a <WHS-N> first
			// child. of whom returns null; whom after a word without a preposition feature gives
			// ketä, after a preposition the English whom, and with no previous word kenet.
			if (node.headNode.surface.equalsIgnoreCase("which") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>")
					&& clause.firstNode.firstChild.syntax.nName.equals("<WHS-N>") && node.headNode.prev != null && node.headNode.prev.surface.equalsIgnoreCase("of"))
				return "siit\u00e4";
			if (node.headNode.surface.equalsIgnoreCase("whose") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>")
					&& clause.firstNode.firstChild.syntax.nName.equals("<WHS-N>"))
				return "jonka";
			if (node.headNode.surface.equalsIgnoreCase("whom") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>")
					&& clause.firstNode.firstChild.syntax.nName.equals("<WHS-N>")) {
				if (node.headNode.prev != null) {
					if (node.headNode.prev.surface.equalsIgnoreCase("of"))
						return null;
					if (node.headNode.prev.getPrepFeature() == null)
						return "ket\u00e4";
					return "whom";
				}
				return "kenet";
			}
		}
		// PWHS: the preposition before the wh-word selects a combined form; for example, in which
		// gives jossa, behind which jonka takana, from whom keneltä, and over whose siitä kenen.
		// what defaults to mitä, or siihen mitä after into or with; whom after an unlisted
		// preposition stays the English whom.
		if (clause.clauseType.equals("PWHS")) {
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (node.headNode.next.surface.equalsIgnoreCase("kind_of")) {
					if (node.headNode.prev.surface.equalsIgnoreCase("of"))
						return "siit\u00e4 millainen";
					return "millainen";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("at"))
					return "mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "siihen mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("by"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "siit\u00e4 mit\u00e4";
				if (!node.headNode.prev.surface.equalsIgnoreCase("into") && !node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "mit\u00e4";
				return "siihen mit\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("against"))
					return "jota vasten";
				if (node.headNode.prev.surface.equalsIgnoreCase("at"))
					return "jossa";
				if (node.headNode.prev.surface.equalsIgnoreCase("behind"))
					return "jonka takana";
				if (node.headNode.prev.surface.equalsIgnoreCase("by"))
					return "jolla";
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "jolle";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "josta";
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "jossa";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "jolla";
				if (node.headNode.prev.surface.equalsIgnoreCase("over")) {
					if (clause.firstNode != null && clause.firstNode.parent.syntax.nName.equals("<SNWH>"))
						return "siit\u00e4 mik\u00e4";
					return "johon";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("through"))
					return "jonka l\u00e4pi";
				if (node.headNode.prev.surface.equalsIgnoreCase("upon"))
					return "josta";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "johon";
				if (node.headNode.prev.surface.equalsIgnoreCase("during"))
					return "jolloin";
				if (node.headNode.prev.surface.equalsIgnoreCase("onto"))
					return "johon";
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "jolla";
				if (node.headNode.prev.surface.equalsIgnoreCase("of")) {
					if (node.headNode.prev.prev != null && node.headNode.prev.prev.surface.equalsIgnoreCase("regardless"))
						return "siit\u00e4 mit\u00e4";
					return "jonka";
				}
			}
			else if (node.headNode.surface.equalsIgnoreCase("whom")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("under"))
					return "jonka alta";
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "jonka kanssa";
				if (node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "josta";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "jolle";
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "kenelle";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "keneen";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "keist\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "kenelt\u00e4";
				return "whom";
			}
			else if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "siit\u00e4 mist\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "siit\u00e4 miss\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 miss\u00e4";
			}
			else if (node.headNode.surface.equalsIgnoreCase("whose")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("over"))
					return "siit\u00e4 kenen";
				return "jonka";
			}
		}
		// wh-question: whom in a <PWHQ> clause after with, to or against, and what in a
		// descriptive clause, which gives millainen.
		if (clause.clauseType.equals("wh-question")) {
			if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PWHQ>") && node.headNode.surface.equalsIgnoreCase("whom")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "kenen kanssa";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "kenelle";
				if (node.headNode.prev.surface.equalsIgnoreCase("against"))
					return "ket\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("what") && clause.descriptive)
				return "millainen";
		}
		// RNWH: singular stays true unless a noun phrase whose plural flag is false is found.
		// which gives jolla or joilla under do-support; is after which forces the singular and
		// sets isSingular; then joka or jotka. who uses clause.isSingular instead of singular and
		// may prefix the phrase text; for example, text X gives X joka.
		if (clause.clauseType.equals("RNWH")) {
			boolean singular = true;
			SubjectAgreement sa = findNounPhrase(clause);
			if (sa != null && !sa.plural)
				singular = false;
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (singular && clause.isDoSupport)
					return "jolla";
				if (!singular && clause.isDoSupport)
					return "joilla";
				if (node.headNode.next.surface.equalsIgnoreCase("is")) {
					singular = true;
					clause.isSingular = true;
				}
				if (singular)
					return "joka";
				return "jotka";
			}
			if (node.headNode.surface.equalsIgnoreCase("who")) {
				if (clause.isDoSupport) {
					if (clause.isSingular)
						return "jolla";
					return "joilla";
				}
				if (node.node != null) {
					String special = whWordSpecial(node, clause);
					if (special != null)
						return special;
				}
				if (node.text != null) {
					if (clause.isSingular)
						return node.text + " joka";
					return node.text + " jotka";
				}
				if (clause.isSingular)
					return "joka";
				return "jotka";
			}
			if (node.headNode.surface.equalsIgnoreCase("whom")) {
				if (!singular)
					return "joita";
				return "jota";
			}
			if (node.headNode.surface.equalsIgnoreCase("whose")) {
				if (clause.isSingular)
					return "jonka";
				return "joidenka";
			}
			// where in RNWH gives mistä when the antecedent found from the <WHS-N> node's first
			// child is preceded by from, and jossa otherwise.
			if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHS-N>")) {
					ParseNode at = clause.firstNode.firstChild;
					ParseNode spot = findAntecedent(node.headNode.surface, at);
					if (spot != null && spot.startWord.prev.surface.equalsIgnoreCase("from"))
						return "mist\u00e4";
				}
				return "jossa";
			}
		}
		// PWHS-PN: on which maps the tag jhk to johon, jstk to josta and any other non-null tag to
		// jolla, while into which and to which give johon. Reaching the end of this block without
		// returning lowers position by 1.
		if (clause.clauseType.equals("PWHS-PN")) {
			if (node.headNode.surface.equalsIgnoreCase("whom")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "kenelle";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "josta";
			}
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("on") || node.headNode.prev.surface.equalsIgnoreCase("into")
						|| node.headNode.prev.surface.equalsIgnoreCase("to")) {
					String aspect = "";
					// Sijamuoto seuraavan segmentin verbistä
					NegationAnalyzer negationAnalyzer = findNextSegmentVerb(clause, node);
					if (negationAnalyzer != null && negationAnalyzer.secondGroup != null && negationAnalyzer.secondGroup.info != null)
						aspect = negationAnalyzer.secondGroup.info.caseTag;
					if (node.headNode.prev.surface.equalsIgnoreCase("on") && aspect != null) {
						if (aspect.equals("jhk"))
							return "johon";
						if (aspect.equals("jstk"))
							return "josta";
						return "jolla";
					}
					return "johon";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("in")) {
					clause.position--;
					return "miss\u00e4";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "mill\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("among"))
					return "mink\u00e4 joukossa";
				if (node.headNode.prev.surface.equalsIgnoreCase("within"))
					return "mink\u00e4 sis\u00e4ll\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("against"))
					return "sit\u00e4 vastaan mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "siin\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("of") && !node.headNode.next.surface.equalsIgnoreCase("kind_of"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "siihen mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "siit\u00e4 mik\u00e4";
			}
			clause.position--;
		}
		// RN-psnwh: who after on, by or into gives a siitä or siihen form, with keitä for a
		// wh-subject after by. A plain who gives keitä for a wh-subject, kenen in a genitive
		// clause, and kuka otherwise. what, which and whom are looked up by the preceding
		// preposition.
		if (clause.clauseType.equals("RN-psnwh")) {
			if (node.headNode.surface.equalsIgnoreCase("who")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "siit\u00e4 kuka";
				if (node.headNode.prev.surface.equalsIgnoreCase("by")) {
					if (isWhoSubject(clause))
						return "siit\u00e4 keit\u00e4";
					return "siit\u00e4 kuka";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("into"))
					return "siihen kuka";
				if (clause.firstNode != null && isWhoSubject(clause))
					return "keit\u00e4";
				if (clause.isGenitive)
					return "kenen";
				return "kuka";
			}
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("behind"))
					return "sen takana mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("between"))
					return "sen v\u00e4lill\u00e4 mik\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("into"))
					return "siihen mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("at"))
					return "sit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("toward"))
					return "kohti sit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("by"))
					return "sill\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "sill\u00e4 mik\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "siit\u00e4 mit\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "jossa";
				if (node.headNode.prev.surface.equalsIgnoreCase("on"))
					return "jolle";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "josta";
				if (node.headNode.prev.surface.equalsIgnoreCase("at"))
					return "johon";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "johon";
				if (node.headNode.prev.surface.equalsIgnoreCase("by"))
					return "mill\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "mill\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("through"))
					return "mink\u00e4 l\u00e4pi";
			}
			if (node.headNode.surface.equalsIgnoreCase("where") && clause.firstNode != null && clause.firstNode.firstChild.nextSibling.syntax.nName.equals("<WHS-N>")) {
				String phrase = fromWord(clause, node, clause.firstNode.firstChild.nextSibling.firstChild);
				if (phrase != null)
					return phrase;
			}
			if (node.headNode.surface.equalsIgnoreCase("whom")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "keist\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("for"))
					return "kenelle";
			}
		}
		// RA-psnwh: a short table keyed by the preceding preposition; where with an antecedent
		// preceded by from gives mistä through fromWord.
		if (clause.clauseType.equals("RA-psnwh")) {
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("beneath"))
					return "sen alla";
			}
			else if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("over"))
					return "siit\u00e4 minne";
				if (clause.firstNode != null && clause.firstNode.firstChild.nextSibling.syntax.nName.equals("<WHS-N>")) {
					String phrase = fromWord(clause, node, clause.firstNode.firstChild.nextSibling.firstChild);
					if (phrase != null)
						return phrase;
				}
			}
			else if (node.headNode.surface.equalsIgnoreCase("who")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("about") && clause.objectCase)
					return "siit\u00e4 kenelle";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 kuka";
			}
			else if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "siit\u00e4 mik\u00e4";
			}
			else if (node.headNode.surface.equalsIgnoreCase("whom")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "josta";
			}
			else if (node.headNode.surface.equalsIgnoreCase("whose") && node.headNode.prev.surface.equalsIgnoreCase("of")) {
				return "jonka";
			}
		}
		// obj-typeString: who in a micro <PSNWH> clause gives siitä kenelle; what after in, from,
		// to, of, with, for or at gets a demonstrative followed by mitä.
		if (clause.clauseType.equals("obj-typeString")) {
			if (node.headNode.surface.equalsIgnoreCase("who") && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PSNWH>") && clause.isMicro)
				return "siit\u00e4 kenelle";
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (node.headNode.prev.surface.equalsIgnoreCase("in"))
					return "siin\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("from"))
					return "siit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("to"))
					return "sit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("of"))
					return "sit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("with"))
					return "sit\u00e4 mit\u00e4";
				if (node.headNode.prev.surface.equalsIgnoreCase("for") || node.headNode.prev.surface.equalsIgnoreCase("at"))
					return "sit\u00e4 mit\u00e4";
			}
		}
		// how, in any clause type. Before an adjective, the adjective is translated into a local
		// vector and only its text is used; for example, an adjective translated as X gives kuinka
		// X, or siitä kuinka X after of or about. An untranslated adjective is bracketed and costs
		// 1, and a tagged #x: translation yields a tagged #x:kuinka: string for splitHashes. how
		// come gives miksi, and an adverb is appended the same way. Without such a sibling, the
		// preceding preposition decides.
		if (node.headNode.surface.equalsIgnoreCase("how")) {
			if (node.node != null) {
				if (node.node.nextSibling.syntax.nName.equals("<*ADJ>")) {
					if (node.node.nextSibling.startWord.surface.equalsIgnoreCase("come"))
						return "miksi";
					Vector vec = new Vector();
					context.translateNode(clause, node, node.node.nextSibling, vec, "a");
					if (!context.currentWord.allowTagging) {
						context.currentWord.text = "[" + context.currentWord.text + "]";
						clause.position--;
					}
					if (context.currentWord.text.indexOf("#x:") != -1) {
						if (node.headNode.prev != null && node.headNode.prev.surface.equalsIgnoreCase("by"))
							return "#x:siit\u00e4 kuinka: " + context.currentWord.text;
						return "#x:kuinka: " + context.currentWord.text;
					}
					if (node.headNode.prev != null && (node.headNode.prev.surface.equalsIgnoreCase("of") || node.headNode.prev.surface.equalsIgnoreCase("about")))
						return "siit\u00e4 kuinka " + context.currentWord.text;
					return "kuinka " + context.currentWord.text;
				}
				if (node.node.nextSibling.syntax.nName.equals("<*D>")) {
					Vector vec = new Vector();
					context.translateNode(clause, node, node.node.nextSibling, vec, "r");
					if (!context.currentWord.allowTagging)
						context.currentWord.text = "[" + context.currentWord.text + "]";
					return "kuinka " + context.currentWord.text;
				}
			}
			if (node.headNode.prev != null) {
				if (node.headNode.prev.surface.equalsIgnoreCase("on") || node.headNode.prev.surface.equalsIgnoreCase("by")
						|| node.headNode.prev.surface.equalsIgnoreCase("from") || node.headNode.prev.surface.equalsIgnoreCase("of")
						|| node.headNode.prev.surface.equalsIgnoreCase("over")) {
					if (node.headNode.prev.prev != null && node.headNode.prev.surface.equalsIgnoreCase("on") && node.headNode.prev.prev.surface.equalsIgnoreCase("based"))
						return "siihen kuinka";
					return "siit\u00e4 kuinka";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("for")) {
					if (node.headNode.prev.prev != null && node.headNode.prev.prev.surface.equalsIgnoreCase("as"))
						return "kuinka";
					return "siit\u00e4 kuinka";
				}
				if (node.headNode.prev.surface.equalsIgnoreCase("about"))
					return "siit\u00e4 kuinka";
			}
			// A <WHETHS> clause whose last word comes right after looks gives miltä.
			if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<SNWH>") && clause.firstNode.firstChild.syntax.nName.equals("<WHETHS>")
					&& clause.firstNode.endWord.prev.surface.equalsIgnoreCase("looks"))
				return "milt\u00e4";
			if (clause.headPhrase != null) {
				Clause refClause = clause.headPhrase.outerClause;
				if (refClause != null && refClause.clauseType.equalsIgnoreCase("RA-psnwh") && node.headNode.prev.surface.equalsIgnoreCase("to")) {}
				if (refClause != null && refClause.clauseType.equalsIgnoreCase("obj-typeString") && node.headNode.prev.surface.equalsIgnoreCase("with")
						&& refClause.firstNode != null && refClause.firstNode.syntax.nName.equals("<PSNWH>"))
					return "sit\u00e4 kuinka";
			}
			return "kuinka";
		}
		// Question clauses. what: a counted clause gives mistä, what if gives entä, a multi-word
		// subject or a happen verb gives mitä, and needsPartitive gives mitä. Otherwise the next
		// verb decides: a singular clause gives mikä unless are or were follows, and a plural one
		// gives mitkä unless is or was follows.
		if (clause.isQuestion) {
			if (node.headNode.surface.equalsIgnoreCase("what")) {
				if (clause.isCounted)
					return "mist\u00e4";
				if (clause.isCounted)
					return "mist\u00e4";
				if (node.headNode.next.surface.equalsIgnoreCase("if"))
					return "ent\u00e4";
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHQ-N>")) {
					ParseNode docPhrase = clause.firstNode.firstChild.coreNode();
					if (docPhrase.firstChild != null) {
						ParseNode what = docPhrase.firstChild.findPrevByName("<SUBJECT>");
						if (what != null) {
							if (what.startWord != what.endWord)
								return "mit\u00e4";
							ParseNode action = what.findPrevByName("<VERB>");
							if (action != null && action.startWord.findAttribute("happen") != null)
								return "mit\u00e4";
						}
					}
				}
				if (needsPartitive(clause))
					return "mit\u00e4";
				if (clause.isSingular) {
					if (!node.headNode.next.surface.equalsIgnoreCase("are") && !node.headNode.next.surface.equalsIgnoreCase("were"))
						return "mik\u00e4";
					return "mitk\u00e4";
				}
				if (!node.headNode.next.surface.equalsIgnoreCase("is") && !node.headNode.next.surface.equalsIgnoreCase("was"))
					return "mitk\u00e4";
				return "mik\u00e4";
			}
			// which: mitkä before are or were, mikä otherwise.
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (!node.headNode.next.surface.equalsIgnoreCase("are") && !node.headNode.next.surface.equalsIgnoreCase("were"))
					return "mik\u00e4";
				return "mitk\u00e4";
			}
			// who: object, purpose and counted clauses give kenet, kenelle and keneltä. An
			// antecedent preceded by for or to gives kenelle, do-support gives kenellä, then come
			// the passive forms of whWordSpecial. A singular clause gives kuka; otherwise keitä or
			// ketkä unless is or was follows.
			if (node.headNode.surface.equalsIgnoreCase("who")) {
				if (clause.objectCase)
					return "kenet";
				if (clause.isPurpose)
					return "kenelle";
				if (clause.isCounted)
					return "kenelt\u00e4";
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHQ-N>")) {
					ParseNode subject = clause.firstNode.firstChild;
					ParseNode subNode = findAntecedent(node.headNode.surface, subject);
					if (subNode != null && (subNode.startWord.prev.surface.equalsIgnoreCase("for") || subNode.startWord.prev.surface.equalsIgnoreCase("to")))
						return "kenelle";
				}
				if (clause.isDoSupport)
					return "kenell\u00e4";
				String specialWhom = whWordSpecial(node, clause);
				if (specialWhom != null)
					return specialWhom;
				if (clause.isSingular)
					return "kuka";
				if (!node.headNode.next.surface.equalsIgnoreCase("is") && !node.headNode.next.surface.equalsIgnoreCase("was")) {
					if (clause.plural)
						return "keit\u00e4";
					return "ketk\u00e4";
				}
				return "kuka";
			}
			// where: a counted clause, or an object that starts with from, gives mistä; otherwise
			// missä.
			if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (clause.isCounted)
					return "mist\u00e4";
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<WHQ-N>")) {
					ParseNode docPhrase = clause.firstNode.firstChild.coreNode();
					if (docPhrase.firstChild != null) {
						ParseNode residence = docPhrase.firstChild.findPrevByName("<OBJECT>");
						if (residence != null && residence.startWord.surface.equalsIgnoreCase("from"))
							return "mist\u00e4";
					}
				}
				return "miss\u00e4";
			}
		}
		// General what: <PSNWH> gives mitä, or sen läpi mitä after through, and <WHS-N> gives
		// siitä mitä. whats-n clauses decide by the counted and descriptive flags and by the word
		// before the clause's preposition.
		if (node.headNode.surface.equalsIgnoreCase("what")) {
			if (clause != null && clause.firstNode != null) {
				if (clause.firstNode.syntax.nName.equals("<PSNWH>") && node.headNode.prev != null && node.headNode.prev.surface.equalsIgnoreCase("through"))
					return "sen l\u00e4pi mit\u00e4";
				if (clause.firstNode.syntax.nName.equals("<PSNWH>"))
					return "mit\u00e4";
				if (clause.firstNode.syntax.nName.equals("<WHS-N>"))
					return "siit\u00e4 mit\u00e4";
			}
			if (clause.clauseType.equals("whats-n")) {
				if (clause.isCounted)
					return "mist\u00e4";
				if (clause.descriptive)
					return "millainen";
				if (clause.prepWord != null && clause.prepWord.prev != null) {
					if (clause.prepWord.prev.surface.equalsIgnoreCase("in"))
						return "siin\u00e4 mit\u00e4";
					if (clause.prepWord.prev.surface.equalsIgnoreCase("by"))
						return "siit\u00e4 mit\u00e4";
					if (clause.prepWord.prev.surface.equalsIgnoreCase("of"))
						return "siit\u00e4 mit\u00e4";
					if (clause.prepWord.prev.surface.equalsIgnoreCase("with")) {
						if (clause.rootNode != null) {}
						if (clause.headPhrase != null) {
							Clause previous = clause.headPhrase.outerClause;
							if (previous != null && previous.clauseType.equals("RA-PN"))
								return "siit\u00e4 mit\u00e4";
						}
						return "sill\u00e4 mit\u00e4";
					}
					if (clause.prepWord.prev.surface.equalsIgnoreCase("for")
							&& (clause.prepWord.prev.prev == null || !clause.prepWord.prev.prev.surface.equalsIgnoreCase("as")))
						return "sille mit\u00e4";
				}
				return "mit\u00e4";
			}
		}
		// General who: siitä kuka in a <PSNWH> clause whose preposition is about, otherwise kuka.
		if (node.headNode.surface.equalsIgnoreCase("who")) {
			if (clause != null && clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PSNWH>") && clause.prepWord != null
					&& clause.prepWord.surface.equalsIgnoreCase("about"))
				return "siit\u00e4 kuka";
			return "kuka";
		}
		// Every clause type except wheres, what-to-inf and SAWH loses 1 from position here; an
		// unlisted wh-word comes back bracketed, for example [whence].
		if (!clause.clauseType.equals("wheres") && !clause.clauseType.equals("what-to-inf") && !clause.clauseType.equals("SAWH")) {
			clause.position--;
			if (node.headNode.surface.equalsIgnoreCase("which")) {
				if (node.headNode.prev != null) {
					if (node.headNode.prev.surface.equalsIgnoreCase("into"))
						return "johon";
					if (node.headNode.prev.surface.equalsIgnoreCase("after"))
						return "mink\u00e4 j\u00e4lkeen";
				}
				return "mik\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("where")) {
				if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<PSNWH>") && clause.prepWord != null
						&& clause.clauseType.equals("RA-psnwh") && clause.prepWord.surface.equalsIgnoreCase("with"))
					return "siit\u00e4 miss\u00e4";
				return "miss\u00e4";
			}
			if (node.headNode.surface.equalsIgnoreCase("whom") && clause.clauseType.equals("wh-question"))
				return "kenet";
			return "[" + node.headNode.surface + "]";
		}
		return null;	// seuraavan sanan osana
	}

	/**
	 * Passive form for who. With an assertion or yes/no sibling, an <OBJECTBE> object spanning
	 * several words, and no auxiliary or modal: a head with case tag jllk gives kenelle, and a
	 * passive object whose first child is nstgo gives jolle. Otherwise null.
	 */
	private String whWordSpecial(Phrase wh, Clause clause) {
		if (wh.node.nextSibling != null && wh.node.nextSibling.firstChild != null
				&& (wh.node.nextSibling.syntax.assertion || wh.node.nextSibling.syntax.nName.equals("<YESNOQ>")) && clause.isPassive) {
			ParseNode who = wh.node.nextSibling.firstChild.findPrevByName("<OBJECT>");
			if (who != null && who.startWord != who.endWord && who.firstChild.syntax.nName.equals("<OBJECTBE>")
					&& clause.auxWord.equals("") && clause.modalWord.equals("")) {
				ParseNode subj = who.firstChild.headNode();
				if (subj != null) {
					ParseNode whom = subj.parent.findPrevByName("<PASSOBJ>");
					if (whom != null) {
						if (subj.info != null && subj.info.caseTag != null && subj.info.caseTag.equals("jllk"))
							return "kenelle";
						if (whom.firstChild.syntax.nstgo)
							return "jolle";
					}
				}
			}
		}
		return null;
	}

	/**
	 * Active counterpart of whWordSpecial. A single-word nstgo object after <OBJECTBE> gives ketä.
	 * A single-word <NSTGO> object takes its form from the governing head's case tag: jhk gives
	 * kehen, jklle kenelle, and jnk with the postposition kanssa kenen kanssa; the default is
	 * ketä. An object made of to plus one word gives kenelle.
	 */
	private String whWordOther(Phrase wh, Clause clause) {
		if (wh.node.nextSibling != null && wh.node.nextSibling.firstChild != null
				&& (wh.node.nextSibling.syntax.assertion || wh.node.nextSibling.syntax.nName.equals("<YESNOQ>")) && !clause.isPassive) {
			ParseNode who = wh.node.nextSibling.firstChild.findPrevByName("<OBJECT>");
			if (who != null && who.startWord != who.endWord && who.firstChild.syntax.nName.equals("<OBJECTBE>")
					&& clause.auxWord.equals("") && clause.modalWord.equals("")) {
				ParseNode subj = who.firstChild.headNode();
				if (subj != null) {
					ParseNode whom = subj.parent.findPrevByName("<OBJECT>");
					if (whom != null && whom.startWord == whom.endWord) {
						if (whom.firstChild.syntax.nstgo)
							return "ket\u00e4";
					}
				}
			}
			if (who != null && who.startWord == who.endWord && who.firstChild.syntax.nName.equals("<NSTGO>")) {
				ParseNode postManPhrase = who.findNonGenAncestor();
				if (postManPhrase != null) {
					ParseNode prePhrase = postManPhrase.headNode();
					if (prePhrase != null && prePhrase.info != null && prePhrase.info.caseTag != null) {
						if (prePhrase.info.caseTag.equals("jhk"))
							return "kehen";
						if (prePhrase.info.caseTag.equals("jklle"))
							return "kenelle";
						if (who.firstChild.firstChild.syntax.nullwhx && prePhrase.info.caseTag.equals("jnk")
								&& prePhrase.info.postposition != null && prePhrase.info.postposition.equals("kanssa"))
							return "kenen kanssa";
					}
				}
				return "ket\u00e4";
			}
			if (who != null && who.firstChild.syntax.nName.equals("<PN>") && who.firstChild.startWord.next == who.endWord
					&& who.firstChild.startWord.surface.equalsIgnoreCase("to"))
				return "kenelle";
		}
		return null;
	}

	/**
	 * Returns the verb analyzer of the first VP inside the segment phrase that follows, or null
	 * when the next phrase is not a segment.
	 */
	private NegationAnalyzer findNextSegmentVerb(Clause clause, Phrase node) {
		Phrase seg = Phrase.nextPhrase(clause, node);
		if (seg != null && seg.category.equals("SEG")) {
			Phrase vp = Clause.findNextByType(-1, seg.clause.phrases, "VP");
			if (vp != null && vp.category.equals("VP")) {
				return (NegationAnalyzer) vp.detail;
			}
		}
		return null;
	}

	/**
	 * True unless a word with the negated flag occurs among the next four words or the previous
	 * eleven, or who occurs among the previous eleven.
	 */
	private boolean isClauseBoundary(Word w) {
		Word after = w.next;
		int tries = 0;
		for (; after != null; after = after.next) {
			if (after.flags != null && after.flags.negatedFlag)
				return false;
			if (++tries > 3)
				break;
		}
		Word before = w.prev;
		int triesBack = 0;
		for (; before != null; before = before.prev) {
			if (before.flags != null && before.flags.negatedFlag)
				return false;
			if (before.surface.equalsIgnoreCase("who"))
				return false;
			if (++triesBack > 10)
				break;
		}
		return true;
	}

	/**
	 * Returns mistä when the antecedent of the wh-word, searched from agent, is preceded by from;
	 * otherwise null, so the caller continues.
	 */
	private String fromWord(Clause clause, Phrase node, ParseNode agent) {
		ParseNode subjectRef = findAntecedent(node.headNode.surface, agent);
		if (subjectRef != null && subjectRef.startWord.prev.surface.equalsIgnoreCase("from"))
			return "mist\u00e4";
		return null;
	}

	/**
	 * A wh-subject clause is <SNWH> with a <WHS-N> first child, or <PSNWH> whose first child has
	 * <WHS-N> as its core. It counts only when the word before the clause's last word is were or
	 * are, and not when the segment phrase starts with you in a singular clause.
	 */
	private boolean isWhoSubject(Clause clause) {
		boolean ok = false;
		if (clause.firstNode.syntax.nName.equals("<SNWH>") && clause.firstNode.firstChild.syntax.nName.equals("<WHS-N>"))
			ok = true;
		if (clause.firstNode.syntax.nName.equals("<PSNWH>") && clause.firstNode.firstChild.coreNode().syntax.nName.equals("<WHS-N>"))
			ok = true;
		if (ok && (clause.firstNode.endWord.prev.surface.equalsIgnoreCase("were") || clause.firstNode.endWord.prev.surface.equalsIgnoreCase("are"))) {
			Phrase np = findSegmentPhrase(clause);
			if (np != null && np.node != null && np.node.startWord.surface.equalsIgnoreCase("you") && clause.isSingular)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Chooses the rendering of that. In a THATS-N clause, a preceding-clause phrase wins.
	 * Otherwise a singular clause gives jota for object roles, mikä or mitä when the noun phrase
	 * is a pronoun (mikä for anything), jolla with do-support, jolta for interrogatives and joka
	 * otherwise; the plural counterparts are joita, joilla, joilta and jotka. A <THATS> complement
	 * gives jota after a call verb, jotta after in order, and että otherwise. null lets
	 * realizeWord copy that literally.
	 */
	private String thatWord(Clause clause, Phrase node) {
		if (clause.clauseType.equals("THATS-N")) {
			if (clause.rootNode != null) {
				String phrase = findPrecedingClause(clause, clause.rootNode, "pn");
				if (phrase != null) return phrase;
			}
			if (clause.isSingular) {
				if (clause.objectRole && clause.isPassive)
					return "jota";
				if (clause.objectCase)
					return "jota";
				SubjectAgreement s = findNounPhrase(clause);
				if (s != null && s.parent != null && s.parent.syntax.nName.equals("<*PRO>")) {
					if (s.parent.startWord.surface.equalsIgnoreCase("anything"))
						return "mik\u00e4";
					return "mit\u00e4";
				}
				if (clause.isDoSupport)
					return "jolla";
				if (clause.isInterrogative)
					return "jolta";
				return "joka";
			}
			if (clause.objectRole && clause.isPassive)
				return "joita";
			if (clause.isDoSupport)
				return "joilla";
			if (clause.isInterrogative)
				return "joilta";
			return "jotka";
		}
		if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<THATS>")) {
			ParseNode core = clause.firstNode.firstChild.coreNode();
			if (core.firstChild != null) {
				ParseNode action = core.firstChild.findPrevByName("<VERB>");
				if (action != null) {
					ParseNode verb = action.headNode();
					if (verb != null && verb.startWord.findAttribute("call") != null)
						return "jota";
				}
			}
			if (clause.firstNode.startWord.hasWordBefore(2, "in") && clause.firstNode.startWord.hasWordBefore(1, "order"))
				return "jotta";
			return "ett\u00e4";
		}
		if (clause.clauseType.equals("CONJSEG"))
			return "ett\u00e4";
		if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<C1SHOULD>"))
			return "ett\u00e4";
		return null;
	}

	/**
	 * A partitive what is needed for a plural clause, a do auxiliary, or more than one verb
	 * phrase; for example, two VP phrases give true.
	 */
	private boolean needsPartitive(Clause clause) {
		if (!clause.isSingular && clause.plural)
			return true;

		Vector chunks = clause.phrases;
		int vpcount = 0;
		for (int t = 0; t < chunks.size(); t++) {
			Phrase phrase = (Phrase) chunks.elementAt(t);
			if (phrase.category.equals("AUX") && phrase.headNode.surface.equalsIgnoreCase("do"))
				return true;
			if (phrase.category.equals("VP"))
				vpcount++;
		}
		if (vpcount > 1)
			return true;
		return false;
	}

	/**
	 * Walks the subtree under node and returns once the walk is back at it. A <QN> function node
	 * with children is handed whole to translateSequence, and the walk is told to climb instead of
	 * descending or moving sideways; if that node is the starting node, the method returns at
	 * once. Other nodes that are neither function nor null nodes, whose first word is not skipped
	 * and is not o'clock, go to realizeNode.
	 */
	void collectNodeTerms(Clause clause, ParseNode node, Vector w, SubjectAgreement parentSa, Phrase phrase) {
		ParseNode entry = node;
		Navigator navigator = new Navigator();
		do {
			if (navigator.moved) {
				if (node.syntax.fNode && node.firstChild != null && node.syntax.nName.equals("<QN>")) {
					nounRealizer.translateSequence(node, phrase, w, parentSa, clause);
					// Alipuu on käsitelty, ei laskeuduta siihen
					navigator.canDown = false;
					navigator.canSide = false;
					navigator.canUp = true;
					if (node == entry)
						return;
				}
				if (!node.syntax.fNode && !node.syntax.nullNode && !node.startWord.isSkipped && !node.startWord.surface.equalsIgnoreCase("o'clock"))
					realizeNode(clause, node, w, parentSa, phrase);
			}
			node = navigator.advance(node);
		} while (node != entry);
	}

	/**
	 * Translates one terminal node and then adjusts the new entry. <*NS> nouns get capitalized 1.
	 * In an <A_UNIT> clause only nouns are translated, and time units get capitalized 8. An ELSE
	 * clause gives muu, or muualla after nowhere, taking capitalized from the outer clause's
	 * pendingCount, or from the noun phrase's personCount if that is still 0. Other nodes use
	 * translateWordWithNode, uninflected, or translateNode.
	 */
	void realizeNode(Clause clause, ParseNode node, Vector w, SubjectAgreement parentSa, Phrase phrase) {
		if (node.syntax.nName.equals("<*NS>")) {
			context.translateNode(null, null, node, w, "n");
			ParseFlags entry = context.currentWord;
			entry.capitalized = 1;
			entry.label = "n";
			if (node.info != null && !node.info.counted && node.info.singularOnly)
				entry.lowered = false;
		}
		else if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("<A_UNIT>")) {
			if (node.syntax.nName.equals("<*N>")) {
				context.translateNode(clause, null, node, w, "n");
				if (node.info.timeUnit) {
					ParseFlags entry = context.currentWord;
					entry.capitalized = 8;
					entry.label = "n";
				}
			}
		}
		else if (clause.firstNode != null && clause.firstNode.syntax.nName.equals("ELSE")) {
			context.makeWordFromHeaderTokens(node.startWord, "muu", w);
			ParseFlags entry = context.currentWord;
			entry.label = "n";
			entry.allowTagging = true;
			if (clause.headPhrase != null) {
				Clause outerClause = clause.headPhrase.outerClause;
				if (outerClause != null)
					entry.capitalized = outerClause.pendingCount;
			}
			if (node.startWord.prev.surface.equalsIgnoreCase("nowhere")) {
				context.currentWord.text = "muualla";
				entry.inflect = false;
			}
			SubjectAgreement sa = findNounPhrase(clause);
			if (sa != null && entry.capitalized == 0)
				entry.capitalized = sa.personCount;
		}
		else {
			String whWord = translateWordWithNode(node, node.startWord, clause, null);
			if (whWord != null)
				context.makeWordFromHeader(whWord, w).inflect = false;
			else
				context.translateNode(clause, null, node, w, null);
		}

		if (node.syntax.nName.equals("<*D>") && node.startWord.surface.equalsIgnoreCase("out") && node.startWord.next.surface.equalsIgnoreCase("there"))
			context.currentWord.suppressed = true;
		// The first child of an <NQ> takes the parent noun phrase's personCount with label n when
		// its word has digits, is followed by a hyphenated word, is a title word, or is a month
		// before a year. A month before a day number takes capitalized 1 with label n.
		if (node.parent != null && node.prevSibling == null && node.parent.syntax.nName.equals("<NQ>")) {
			boolean digits = false;
			if (node.startWord.hasDigit) digits = true;
			if (node.startWord.next.surface.indexOf("-") != -1) digits = true;
			if (isCapitalizedTitle(node.startWord)) digits = true;
			if (isYear(node.startWord)) digits = true;
			if (digits) {
				ParseFlags entry = context.currentWord;
				if (parentSa != null && entry != null) {
					entry.label = "n";
					entry.capitalized = parentSa.personCount;
				}
			}
			if (isDayNumber(node.startWord)) {
				ParseFlags entry = context.currentWord;
				entry.label = "n";
				entry.capitalized = 1;
			}
		}
		// A quantifier inside <NQ> that does not follow a number and is not hyphenated gets label
		// a with the parent's personCount, or the clause's pendingCount when that is 0. Inside
		// <NVAR> it is inflected unless the previous word is a month before a day or a year, or is
		// a title word.
		if (node.startWord.prev != null && !node.startWord.prev.hasDigit && node.startWord.surface.indexOf("-") == -1
				&& node.syntax.nName.equals("<*Q>") && node.findAncestor("<NQ>") != null) {
			ParseFlags entry = context.currentWord;
			if (parentSa != null && entry != null) {
				entry.label = "a";
				entry.capitalized = parentSa.personCount;
				if (parentSa.personCount == 0)
					entry.capitalized = clause.pendingCount;
				if (node.findAncestor("<NVAR>") != null) {
					boolean shouldInflect = true;
					if (isDayNumber(node.startWord.prev)) shouldInflect = false;
					if (isYear(node.startWord.prev)) shouldInflect = false;
					if (isCapitalizedTitle(node.startWord.prev)) shouldInflect = false;
					if (shouldInflect)
						entry.inflect = true;
					else
						entry.inflect = false;
				}
			}
		}
	}

	/**
	 * True for a month word followed by a number from 1 to 31, for example a month followed by 5;
	 * the month word must have a following word.
	 */
	private boolean isDayNumber(Word w) {
		LinkedEntry e = w.wordFeatures;
		if (e != null && e.month && w.next.number >= 1 && w.next.number <= 31)
			return true;
		return false;
	}

	/**
	 * The same month test, but with a following number from 1800 to 2100, for example a month
	 * followed by 1999.
	 */
	private boolean isYear(Word w) {
		LinkedEntry e = w.wordFeatures;
		if (e != null && e.month && w.next.number >= 1800 && w.next.number <= 2100)
			return true;
		return false;
	}

	/**
	 * True only for Figure, Table, Court, Page, Round, War and Channel, compared without regard to
	 * case.
	 */
	public static boolean isCapitalizedTitle(Word word) {
		if (!word.surface.equalsIgnoreCase("Figure") && !word.surface.equalsIgnoreCase("Table") && !word.surface.equalsIgnoreCase("Court")
				&& !word.surface.equalsIgnoreCase("Page") && !word.surface.equalsIgnoreCase("Round") && !word.surface.equalsIgnoreCase("War")) {
			if (word.surface.equalsIgnoreCase("Channel"))
				return true;
			return false;
		}
		return true;
	}

	/**
	 * Delegates to collectAdverbs, starting from the phrase's node.
	 */
	private void collectTerms(Clause clause, Phrase parent, Vector chunks) {
		collectAdverbs(parent.node, clause, parent, chunks);
	}

	/**
	 * When the start node has a next sibling, the walk's end point widens to a <VMOTION> parent
	 * and then to an <OBJECT> parent, so the walk continues through the siblings up to that
	 * ancestor. Degree nodes other than not go to realizeDegree. not even and not of emit ei and
	 * set savedFlag, and not followed by to goes to realizeToNegation. Any other not emits ei only
	 * if savedFlag is unset, no finite verb precedes it and the word is not a fixed phrase.
	 */
	private void collectAdverbs(ParseNode node, Clause clause, Phrase phrase, Vector phrases) {
		ParseNode entry = node;
		Navigator navigator = new Navigator();
		boolean toBe = false;
		if (entry.nextSibling != null) {
			if (entry.parent.syntax.nName.equals("<VMOTION>"))
				entry = entry.parent;
			if (entry.parent.syntax.nName.equals("<OBJECT>"))
				entry = entry.parent;
		}
		do {
			if (navigator.moved && !node.syntax.fNode && !node.syntax.nullNode) {
				if (node.syntax.nName.equals("<*D>")) {
					if (!node.startWord.surface.equalsIgnoreCase("not")) {
						toBe = realizeDegree(toBe, node, clause, phrase, phrases);
					}
					else if (node.startWord.next.surface.equalsIgnoreCase("even")) {
						if (node.startWord.prev == null || node.startWord.prev.flags == null || !node.startWord.prev.flags.finiteVerb) {
							context.makeWordFromHeaderTokens(phrase.headNode, "ei", phrases);
							clause.savedFlag = true;
						}
					}
					else if (node.startWord.next.surface.equalsIgnoreCase("of")) {
						context.makeWordFromHeaderTokens(phrase.headNode, "ei", phrases);
						clause.savedFlag = true;
					}
					else if ((!node.startWord.next.surface.equalsIgnoreCase("to") || !realizeToNegation(node, clause, phrase, phrases))
							&& !clause.savedFlag
							&& (node.startWord.prev == null || node.startWord.prev.flags == null || !node.startWord.prev.flags.finiteVerb)
							&& !node.startWord.flags.fixedPhrase) {
						context.makeWordFromHeaderTokens(phrase.headNode, "ei", phrases);
					}
				}
				else {
					String whWord = translateWordWithNode(node, node.startWord, clause, null);
					if (whWord != null)
						context.makeWordFromHeader(whWord, phrases).inflect = false;
				}
			}
			node = navigator.advance(node);
		} while (node != entry);
	}

	/**
	 * Returns true whenever the next word is to, which tells collectAdverbs not to emit its own
	 * ei. Only when not sits in a <DSTG> under <LV> under <TOVO> does it emit anything: olla for a
	 * be-verb clause, ei otherwise.
	 */
	private boolean realizeToNegation(ParseNode node, Clause clause, Phrase phrase, Vector phrases) {
		if (node.startWord.next.surface.equalsIgnoreCase("to")) {
			if (node.parent.syntax.nName.equals("<DSTG>") && node.parent.parent.syntax.nName.equals("<LV>")
					&& node.parent.parent.parent.syntax.nName.equals("<TOVO>")) {
				if (clause.beVerb)
					context.makeWordFromHeaderTokens(phrase.headNode, "olla", phrases);
				else
					context.makeWordFromHeaderTokens(phrase.headNode, "ei", phrases);
			}
			return true;
		}
		return false;
	}

	/**
	 * Translates a degree word and applies overrides. too much gives liian, and much after too
	 * gives paljon, skipping everything else. Otherwise the word is translated (except more), and
	 * wString collects a replacement that is applied at the end with allowTagging true; many word
	 * pairs only set suppressed. The flag comes back as passed, or set by more before an -ly word,
	 * which also raises position by 1; when it arrives set, capitalized becomes 31.
	 */
	private boolean realizeDegree(boolean isAssertionIgnored, ParseNode next, Clause clause, Phrase phrase, Vector phrases) {
		String wString = null;
		String whWord = tooMuchWord(next);
		if (whWord != null) {
			context.makeWordFromHeaderTokens(next.startWord, whWord, phrases);
			return isAssertionIgnored;
		}
		if (!next.startWord.surface.equalsIgnoreCase("more"))
			context.translateNode(clause, phrase, next, phrases, "r");

		if (next.startWord.surface.equalsIgnoreCase("never") && next.startWord.next.surface.equalsIgnoreCase("to"))
			realizeToNegation(next, clause, phrase, phrases);
		if (next.startWord.surface.equalsIgnoreCase("needless") && next.startWord.next.surface.equalsIgnoreCase("to"))
			wString = "tarpeetonta";
		if (next.startWord.surface.equalsIgnoreCase("that") && phrase != null && phrase.category.equals("DSTG")) {
			wString = "ett\u00e4";
			if (next.nextSibling != null && next.parent.parent.syntax.nName.equals("<RV>"))
				wString = "niin";
			if (next.startWord.next.surface.equalsIgnoreCase("often") || next.startWord.next.surface.equalsIgnoreCase("long"))
				wString = "niin";
			if (next.startWord.next.surface.equalsIgnoreCase("far"))
				wString = "niin";
			if (next.startWord.next.surface.equalsIgnoreCase("way"))
				wString = "sill\u00e4";
			if (next.startWord.next.surface.equalsIgnoreCase("as") && next.startWord.prev != null && next.startWord.prev.depLink != null
					&& next.startWord.prev.depLink.findNode("<ASSERTION>") != null)
				wString = "";
		}
		if (isAssertionIgnored)
			context.currentWord.capitalized = 31;

		// more with no sibling gives enemmän unless any precedes it.
		if (next.startWord.surface.equalsIgnoreCase("more")) {
			if (next.nextSibling == null) {
				if (next.startWord.prev == null || !next.startWord.prev.surface.equalsIgnoreCase("any"))
					context.makeWordFromHeaderTokens(phrase.headNode, "enemm\u00e4n", phrases);
			}
			else if (next.startWord.next.surface.toLowerCase().endsWith("ly")) {
				isAssertionIgnored = true;
				clause.position++;
			}
		}
		// until recently gives vielä, or kuin vasta when savedFlag is set and the enclosing <SA>
		// contains an object.
		if (next.startWord.surface.equalsIgnoreCase("until") && next.startWord.next.surface.equalsIgnoreCase("recently")) {
			wString = "viel\u00e4";
			if (clause != null && clause.savedFlag) {
				ParseNode sa = next.findAncestor("<SA>");
				if (sa != null && sa.findDescendant("<OBJECT>") != null)
					wString = "kuin vasta";
			}
		}
		if (next.startWord.surface.equalsIgnoreCase("since") && next.info.sentential)
			wString = "sen j\u00e4lkeen";
		// like gives kuten at the start of the sentence or after just. After a feel word it gives
		// kuin only inside an assertion that is an object; otherwise aivan kuin when its <SA> has
		// no previous sibling.
		if (next.startWord.surface.equalsIgnoreCase("like")) {
			if (next.startWord.prev == null)
				wString = "kuten";
			else if (next.startWord.prev.surface.equalsIgnoreCase("just"))
				wString = "kuten";
			else {
				ParseNode sa = next.findAncestor("<SA>");
				if (sa != null) {
					if (next.startWord.prev.findAttribute("feel") != null) {
						if (sa.parent.syntax.nName.equals("<ASSERTION>") && sa.parent.parent.syntax.nName.equals("<OBJECT>"))
							wString = "kuin";
					}
					else if (sa.prevSibling == null)
						wString = "aivan kuin";
				}
			}
		}
		if (next.startWord.surface.equalsIgnoreCase("anytime")) {
			if (next.startWord.next.surface.equalsIgnoreCase("soon"))
				wString = "";
			else
				wString = "milloin tahansa";
		}
		if (next.startWord.surface.equalsIgnoreCase("across") && next.startWord.next.surface.equalsIgnoreCase("from")
				&& next.parent.parent.syntax.nName.equals("<LP>") && next.parent.parent.parent.parent.syntax.nName.equals("<RNP>"))
			wString = "vastap\u00e4\u00e4t\u00e4";
		if (next.startWord.surface.equalsIgnoreCase("at") && next.startWord.next.surface.equalsIgnoreCase("around"))
			context.currentWord.suppressed = true;
		if (next.startWord.surface.equalsIgnoreCase("from")) {
			if (next.startWord.next.surface.equalsIgnoreCase("all_over"))
				context.currentWord.suppressed = true;
			if (next.startWord.next.surface.equalsIgnoreCase("around") || next.startWord.next.surface.equalsIgnoreCase("across")
					|| next.startWord.next.surface.equalsIgnoreCase("behind") || next.startWord.next.surface.equalsIgnoreCase("beneath")
					|| next.startWord.next.surface.equalsIgnoreCase("below") || next.startWord.next.surface.equalsIgnoreCase("inside")
					|| next.startWord.next.surface.equalsIgnoreCase("outside") || next.startWord.next.surface.equalsIgnoreCase("within"))
				context.currentWord.suppressed = true;
		}
		if (next.startWord.surface.equalsIgnoreCase("alive")) {
			if (next.startWord.hasWordBeforeDeep(1, "be", true, true))
				wString = "elossa";
			else
				wString = "el\u00e4v\u00e4n\u00e4";
		}
		// Suppression rules; they need a current entry to act on. out of is handed to
		// realizeEndPhrase.
		if (context != null && context.currentWord != null) {
			if (next.startWord.surface.equalsIgnoreCase("the") || next.startWord.surface.equalsIgnoreCase("world"))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("out")) {
				if (next.startWord.next.surface.equalsIgnoreCase("of"))
					realizeEndPhrase(next, clause, phrase, context);
				if (next.startWord.next.surface.equalsIgnoreCase("there"))
					context.currentWord.suppressed = true;
				if ((next.startWord.next.surface.equalsIgnoreCase("in") || next.startWord.next.surface.equalsIgnoreCase("to"))
						&& next.parent.syntax.nName.equals("<DSTG>") && next.parent.parent.syntax.nName.equals("<LP>"))
					context.currentWord.suppressed = true;
			}
			// down is suppressed at the start of the sentence and becomes alas in a conjoined
			// <DSTG>. In a <DSTG> of an <LP> it is suppressed unless it has a previous sibling; in
			// that case down to is suppressed and down into becomes alas.
			if (next.startWord.surface.equalsIgnoreCase("down")) {
				if (next.startWord.prev == null)
					context.currentWord.suppressed = true;
				if (next.parent.syntax.nName.equals("<DSTG>") && next.parent.parent.syntax.nName.equals("<Q-CONJ>"))
					wString = "alas";
				if (wString == null && next.startWord.prev != null && next.parent.syntax.nName.equals("<DSTG>")
						&& next.parent.parent.syntax.nName.equals("<LP>")) {
					if (next.prevSibling != null) {
						if (next.startWord.next.surface.equalsIgnoreCase("to"))
							context.currentWord.suppressed = true;
						if (next.startWord.next.surface.equalsIgnoreCase("into"))
							wString = "alas";
					}
					else
						context.currentWord.suppressed = true;
				}
			}
			if (next.startWord.surface.equalsIgnoreCase("from"))
				context.currentWord.suppressed = true;
			if ((next.startWord.surface.equalsIgnoreCase("by") || next.startWord.surface.equalsIgnoreCase("of"))
					&& next.startWord.next.surface.equalsIgnoreCase("between"))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("next") && next.startWord.next.surface.equalsIgnoreCase("to")
					&& next.parent.syntax.nName.equals("<DSTG>") && next.parent.parent.syntax.nName.equals("<LP>")) {
				if (next.startWord.next.next.surface.equalsIgnoreCase("nothing"))
					wString = "juuri";
				else
					context.currentWord.suppressed = true;
			}
			// up to is suppressed. Before a hill or mountain noun, or as up in before a noun
			// phrase, up becomes ylhäällä; in a motion <DSTG> it becomes ylös.
			if (next.startWord.surface.equalsIgnoreCase("up")) {
				if (next.startWord.next.surface.equalsIgnoreCase("to"))
					context.currentWord.suppressed = true;
				if (isHighPlace(next, clause, phrase, context))
					wString = "ylh\u00e4\u00e4ll\u00e4";
				else if (next.parent.syntax.nName.equals("<DSTG>") && next.parent.parent.syntax.nName.equals("<VMOTION>"))
					wString = "yl\u00f6s";
			}
			if (next.startWord.surface.equalsIgnoreCase("on")
					&& (next.startWord.next.surface.equalsIgnoreCase("to") || next.startWord.next.surface.equalsIgnoreCase("board")))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("in") && next.startWord.next.surface.equalsIgnoreCase("between"))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("since") && next.startWord.next.surface.equalsIgnoreCase("before"))
				wString = "ennen";
			if (next.startWord.surface.equalsIgnoreCase("about") && next.startWord.next.surface.equalsIgnoreCase("to"))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("even") && next.startWord.next.surface.equalsIgnoreCase("if"))
				context.currentWord.suppressed = true;
			if (next.startWord.surface.equalsIgnoreCase("for"))
				context.currentWord.suppressed = true;
		}
		// The replacement takes precedence over any translation; an empty wString leaves the entry
		// with empty text.
		if (wString != null && context != null) {
			context.currentWord.text = wString;
			context.currentWord.allowTagging = true;
		}
		return isAssertionIgnored;
	}

	// "out of" -rakenteen käännös
	private void realizeEndPhrase(ParseNode degNode, Clause clause, Phrase phrase, SentenceTranslator b) {
		// out of date is suppressed, and so is out of humor or humour. out of wedlock gives
		// ulkopuolella, and out of control gives pois with personCount 7. After a finite verb the
		// result is pois, and in and out of gives ulos. Inside a <PN> under <PHRASE>: out of
		// followed by a Q word and of emits nothing new; the listed noun categories get empty
		// text, and others get pois, with pendingCount also set to 7. Otherwise the entry is
		// suppressed. Most branches set personCount 7 only while it is still 0.
		if (degNode.startWord.next.next != null && degNode.startWord.next.next.surface.equalsIgnoreCase("date")) {
			b.currentWord.suppressed = true;
			return;
		}
		SubjectAgreement s = null;
		Phrase np = Phrase.nextPhrase(clause, phrase);
		if (np != null && np.category.equals("P")) {
			Phrase np2 = Phrase.nextPhrase(clause, np);
			if (np2 != null && np2.category.equals("NP")) {
				s = (SubjectAgreement) np2.detail;
			}
		}
		if (s != null && s.parent != null) {
			if (s.parent.startWord.surface.equalsIgnoreCase("humor") || s.parent.startWord.surface.equalsIgnoreCase("humour")) {
				b.currentWord.suppressed = true;
				return;
			}
			if (s.parent.startWord.surface.equalsIgnoreCase("wedlock")) {
				if (b != null) {
					b.currentWord.text = "ulkopuolella";
					b.currentWord.allowTagging = true;
				}
				return;
			}
			if (s.parent.startWord.surface.equalsIgnoreCase("control")) {
				if (b != null) {
					b.currentWord.text = "pois";
					b.currentWord.allowTagging = true;
					s.personCount = 7;
				}
				return;
			}
		}
		if (degNode.startWord.prev != null) {
			if (degNode.startWord.prev.flags != null && degNode.startWord.prev.flags.finiteVerb) {
				if (b != null) {
					b.currentWord.text = "pois";
					b.currentWord.allowTagging = true;
				}
				if (s != null && s.personCount == 0)
					s.personCount = 7;
				return;
			}
			if (degNode.startWord.hasWordBefore(2, "in") && degNode.startWord.hasWordBefore(1, "and") && b != null) {
				b.currentWord.text = "ulos";
				b.currentWord.allowTagging = true;
				if (s != null && s.personCount == 0)
					s.personCount = 7;
				return;
			}
		}
		ParseNode prepPhrase = degNode.findAncestor("<PN>");
		if (prepPhrase != null && prepPhrase.parent.syntax.nName.equals("<PHRASE>")) {
			if (degNode.startWord.next.next.next != null && degNode.startWord.next.next.next.surface.equalsIgnoreCase("of")
					&& Word.findFeature(degNode.startWord.next.next.wordFeatures, "Q") != null) {
				if (s != null && s.personCount == 0)
					s.personCount = 7;
				return;
			}
			if (s != null && s.parent != null && s.parent.info != null
					&& (s.parent.info.category == 9 || s.parent.info.category == 12 || s.parent.info.category == 18
					|| s.parent.info.category == 7 || s.parent.info.category == 21))
				b.currentWord.text = "";
			else if (b != null) {
				b.currentWord.text = "pois";
				b.currentWord.allowTagging = true;
			}
			if (s != null && s.personCount == 0) {
				s.personCount = 7;
				clause.pendingCount = 7;
			}
			return;
		}
		if (s != null && s.personCount == 0)
			s.personCount = 7;
		b.currentWord.suppressed = true;
	}

	/**
	 * Sets personCount to state on every phrase linked after np whose agreement has a parent node;
	 * np itself is not changed.
	 */
	private void setCaseChain(Phrase np, int state) {
		if (np == null) return;
		while (np.linked != null) {
			np = np.linked;
			SubjectAgreement sa = (SubjectAgreement) np.detail;
			if (sa.parent != null)
				sa.personCount = state;
		}
	}

	// Onko kyseessä korkea paikka (mäki, vuori)
	private boolean isHighPlace(ParseNode degNode, Clause clause, Phrase phrase, SentenceTranslator b) {
		// Looks for a preposition phrase followed by a noun phrase; the result is true when that
		// noun has the hill or mountain attribute, or when the word after the degree word is in.
		Phrase np = Phrase.nextPhrase(clause, phrase);
		if (np != null && np.category.equals("P")) {
			Phrase np2 = Phrase.nextPhrase(clause, np);
			if (np2 != null && np2.category.equals("NP")) {
				SubjectAgreement s = (SubjectAgreement) np2.detail;
				if (s != null && s.parent != null && (s.parent.startWord.findAttribute("hill") != null || s.parent.startWord.findAttribute("mountain") != null))
					return true;
				if (degNode.startWord.next.surface.equalsIgnoreCase("in"))
					return true;
			}
		}
		return false;
	}

	/**
	 * Walks from the phrase's node, or from next when the phrase has none. Degree words are
	 * translated, with that becoming tuo, and the USUAL, NECESSARY and POSSIBLE nodes give
	 * tavallista, tarpeen and mahdollista.
	 */
	void realizeModifiers(Clause clause, Phrase phrase, ParseNode next, Vector qPhrase) {
		ParseNode current = null;
		if (phrase != null && phrase.node != null)
			current = phrase.node;
		else if (next != null)
			current = next;
		ParseNode entry = current;
		Navigator navigator = new Navigator();
		do {
			if (navigator.moved && !current.syntax.fNode && !current.syntax.nullNode) {
				if (current.syntax.nName.equals("<*D>")) {
					if (current.startWord.surface.equalsIgnoreCase("that"))
						context.makeWordFromHeaderTokens(phrase.headNode, "tuo", qPhrase);
					else
						context.translateNode(clause, phrase, current, qPhrase, "r");
				}
				else if (current.syntax.nName.equals("USUAL")) {
					context.makeWordFromHeaderTokens(phrase.headNode, "tavallista", qPhrase);
				}
				else if (current.syntax.nName.equals("NECESSARY")) {
					context.makeWordFromHeaderTokens(phrase.headNode, "tarpeen", qPhrase);
				}
				else if (current.syntax.nName.equals("POSSIBLE")) {
					context.makeWordFromHeaderTokens(phrase.headNode, "mahdollista", qPhrase);
				}
			}
			current = navigator.advance(current);
		} while (current != entry);
	}

	/**
	 * Handles the two halves of too much: too gives liian and much after too gives paljon;
	 * anything else gives null.
	 */
	private String tooMuchWord(ParseNode degNode) {
		if (degNode.startWord.next != null && degNode.startWord.surface.equalsIgnoreCase("too") && degNode.startWord.next.surface.equalsIgnoreCase("much"))
			return "liian";
		if (degNode.startWord.prev != null && degNode.startWord.surface.equalsIgnoreCase("much") && degNode.startWord.prev.surface.equalsIgnoreCase("too"))
			return "paljon";
		return null;
	}

	// Taivuttaa käännössanat ja laskee lauseen pisteet
	private void finalizePhrase(Phrase phrase, Clause clause, ParseState state) {
		// Tagged multiword texts are split first, so each piece is scored and inflected on its
		// own.
		phrase.children = splitHashes(phrase.children);
		for (int u = 0; u < phrase.children.size(); u++) {
			ParseFlags last = (ParseFlags) phrase.children.elementAt(u);
			// An adjective right before the sentence-final period, whose text ends in a period,
			// loses that period and is not inflected.
			if (last.headWord != null && last.headWord.next.surface.equals(".") && last.headWord.next.next.isSentinel && last.phrase != null
					&& last.phrase.syntax.nName.equals("<*ADJ>") && last.text != null && last.text.endsWith(".")) {
				last.inflect = false;
				last.text = last.text.substring(0, last.text.length() - 1);
			}

			// Scoring per entry: a translated entry with weight w adds w, plus 1 for an _of_ noun,
			// 2 for a non-verb with w above 2, 1 more, 2 for a foreign word in a noun phrase not
			// ending in nen, and w again when capitalized is set. For example, a noun with weight
			// 3 and capitalized 1 adds 3+2+1+3=9, and weight 0 adds 1. An untranslated entry loses
			// 2, or 3 without word features, and is not inflected unless capitalized is set.
			if (last.allowTagging) {
				if (last.weight > 0) {
					clause.position += last.weight;
					if (last.phrase != null && last.phrase.syntax.nName.equals("<*N>") && last.phrase.startWord.surface.indexOf("_of_") != -1)
						clause.position++;
					if (!last.label.equals("v") && last.weight > 2)
						clause.position += 2;
					clause.position++;
					if (last.headWord != null && last.headWord.foreign && phrase.category.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) phrase.detail;
						if (last.text == null || last.text.length() <= 3 || !last.text.substring(last.text.length() - 3).equals("nen"))
							clause.position += 2;
					}
					if (last.capitalized != 0)
						clause.position += last.weight;
				}
				else
					clause.position++;
			}
			if (!last.allowTagging) {
				if (last.capitalized == 0)
					last.inflect = false;
				if (last.headWord != null && last.headWord.wordFeatures != null)
					clause.position -= 2;
				else
					clause.position -= 3;
			}
			// A negative state penalty is added once per entry, so three entries with penalty -2
			// cost 6.
			if (state.penalty < 0)
				clause.position += state.penalty;
			// Single-character digit texts and words containing a parenthesis are left
			// uninflected.
			if (last.inflect && last.text.length() == 1 && last.headWord != null && last.headWord.hasDigit && !last.headWord.symbol)
				last.inflect = false;
			if (last.inflect && last.headWord != null && last.headWord.surface.indexOf("(") != -1)
				last.inflect = false;
			if (last.inflect) {
				emitPhrase(last, phrase);
				// Inflected entries with capitalized set add 1 more, except some <*VING> forms
				// under <LVINGR>.
				if (last.capitalized != 0) {
					boolean strong = true;
					if (last.phrase != null && last.phrase.syntax.nName.equals("<*VING>") && last.phrase.parent.syntax.nName.equals("<LVINGR>")) {
						if (last.phrase.startWord.prev != null && last.phrase.startWord.prev.getDeterminerFeature() != null)
							strong = false;
						if (last.phrase.startWord.next.wordFeatures != null || last.phrase.startWord.next.getAdjFeature() != null) {
							if (last.phrase.startWord.prev != null && last.phrase.startWord.prev.surface.equalsIgnoreCase("amid"))
								strong = false;
							if (last.phrase.startWord.surface.equalsIgnoreCase("leading"))
								strong = false;
						}
					}
					if (strong)
						clause.position++;
				}
			}
			// Negation entries have their text replaced by the matching form of the negation verb.
			if (last.negation) {
				applyNegation(last, phrase);
			}
		}
	}

	// Purkaa #-merkityt monisanaiset käännökset erillisiksi sanoiksi
	private Vector splitHashes(Vector rawFlags) {
		// A text starting with # is expanded directly. A text containing #, a colon and a space
		// has its part before the # turned into an #x: segment; for example, iso #n:talo: becomes
		// #x:iso: #n:talo: before expansion. Anything else stays one entry.
		Vector normalFlags = new Vector();
		for (int u = 0; u < rawFlags.size(); u++) {
			ParseFlags last = (ParseFlags) rawFlags.elementAt(u);
			if (last.text != null && !last.text.equals("") && last.text.charAt(0) == '#') {
				expandTags(last, normalFlags);
			}
			else if (last.text != null && last.text.indexOf("#") != -1 && last.text.indexOf(":") != -1 && last.text.indexOf(" ") != -1) {
				int hashPos = last.text.indexOf("#");
				String phrase = "#x:" + last.text.substring(0, hashPos).trim();
				last.text = phrase + ": " + last.text.substring(hashPos);
				expandTags(last, normalFlags);
			}
			else
				normalFlags.addElement(last);
		}
		return normalFlags;
	}

	/**
	 * Splits the text on colons. The tags #a, #n, #pro and #x switch the label for the tokens that
	 * follow and create no entry. Every other token becomes a new entry that copies phrase,
	 * source, lowered, capitalized, weight and mark from the original, with capitalized 1 when
	 * firstPerson is set. For example, the tokens #a, iso, #n, talo give iso labelled a and talo
	 * labelled n. The first empty token ends the expansion, and the original entry is not added.
	 */
	private void expandTags(ParseFlags flags, Vector normalFlags) {
		String flag = "x";
		Tokenizer tokenizer = new Tokenizer(flags.text);
		int combNo = flags.weight;
		while (true) {
			String token = tokenizer.nextToken(":");
			if (token.equals("")) return;
			if (token.equals("#a")) {
				flag = "a";
				continue;
			}
			if (token.equals("#n")) {
				flag = "n";
				continue;
			}
			if (token.equals("#pro")) {
				flag = "pro";
				continue;
			}
			if (token.equals("#x")) {
				flag = "x";
				continue;
			}
			ParseFlags last = context.makeWordFromHeaderTokens(flags.headWord, token, normalFlags);
			last.label = flag;
			last.phrase = flags.phrase;
			last.source = flags.source;
			last.lowered = flags.lowered;
			last.capitalized = flags.capitalized;
			if (flags.firstPerson) last.capitalized = 1;
			last.weight = combNo;
			last.isMarked = flags.isMarked;
		}
	}

	// Kieltoverbin muoto
	private void applyNegation(ParseFlags last, Phrase phrase) {
		// Without an outer clause the text stays unchanged; suppressNegation blanks it.
		Clause clause = phrase.outerClause;
		if (clause == null) return;
		if (clause.suppressNegation) {
			last.text = "";
			return;
		}
		int person = last.capitalized;
		String out = last.text;
		// Imperative: älä, or nothing for let's not and for an imperative verb whose object is an
		// assertion. Finite active clauses choose by capitalized as the person: with lowered set,
		// 1, 2 and 3 give en, et and ei; without it, emme, ette and eivät; other values keep the
		// text, and noNegWord blanks it. The remaining clause kinds give ei, or ei olisi for a
		// passive perfect object role. Questions add kö; for example, lowered person 2 gives etkö.
		if (clause.isImperative) {
			boolean found = false;
			if (phrase.node != null && phrase.node.syntax.nName.equals("<*V>") && phrase.node.parent.syntax.nName.equals("<LVR>")) {
				ParseNode obj = phrase.node.parent.findPrevByName("<OBJECT>");
				if (obj != null && obj.firstChild.syntax.assertion)
					found = true;
			}
			if (phrase.headNode.surface.equalsIgnoreCase("let's") && phrase.headNode.next.surface.equalsIgnoreCase("not"))
				out = "";
			else if (found)
				out = "";
			else
				out = "\u00e4l\u00e4";
		}
		else if (!clause.isPassive && !clause.isInfinitive && !clause.isDoSupport && (!clause.participle || !clause.attributive) && !clause.isGenitive) {
			if (clause.noNegWord)
				out = "";
			else if (last.lowered) {
				if (person == 1)
					out = "en";
				else if (person == 2)
					out = "et";
				else if (person == 3)
					out = "ei";
			}
			else if (person == 1)
				out = "emme";
			else if (person == 2)
				out = "ette";
			else if (person == 3)
				out = "eiv\u00e4t";
		}
		else {
			out = "ei";
			if (clause.isPassive && clause.isPerfect && clause.objectRole)
				out = "ei olisi";
		}
		if (clause.isQuestion)
			out = out + "k\u00f6";
		last.text = out;
	}

	/**
	 * Inflects one entry in place through FinnishHyphenator2. Suppressed entries, and direct
	 * entries that are neither lowered nor capitalized, stay as they are. The label selects the
	 * inflector call: verbs (tavata uses conjunction type 2); pro, t and r entries; n and a with
	 * tenseCode 0; a with another tenseCode, inflected twice; and n with tenseCode -1. Any other n
	 * tenseCode and any unlisted label get no inflection. baseForm2 replaces the text.
	 */
	private void emitPhrase(ParseFlags last, Phrase phrase) {
		// Prints a warning for a text ending in a space, except for kun and kuin.
		if (last.text != null && !last.text.equals("") && last.text.endsWith(" ") && !last.text.equalsIgnoreCase("kun ")
				&& !last.text.equalsIgnoreCase("kuin ")) {
			System.out.println("trw.finWord.endsWith space? " + last.text);
			if (last.headWord != null) {
				System.out.println(" " + last.headWord.surface);
			}
		}
		if (last.suppressed)
			return;
		if (!last.lowered && last.capitalized == 0 && last.direct)
			return;

		FinnishHyphenator2 res = null;
		Vector dwParts = null;
		if (last.label.equals("pro") && last.phrase != null && !last.phrase.startWord.hasDigit && last.phrase.syntax.nName.equals("<*NS>"))
			last.label = "n";
		if (!last.label.equals("n") && !last.label.equals("a")) {
			if (last.label.equals("v")) {
				int conjunctionType = 1;
				if (last.text.equalsIgnoreCase("tavata"))
					conjunctionType = 2;
				String morph = last.text;
				// numberValue is a 1-based index into the space-separated words, and only that
				// word goes to the inflector; for example, numberValue 2 in a two-word text
				// inflects the second word.
				if (last.numberValue != 0) {
					dwParts = splitWords(last.text);
					morph = (String) dwParts.elementAt(last.numberValue - 1);
				}
				res = new FinnishHyphenator2(morph, last.label, last.lowered, last.capitalized, last.tense, last.mood, last.aspect, last.voice, conjunctionType);
				// A nonzero tenseCode re-inflects the verb's result with label n. singularForm
				// starts from lowered, is forced true for <*VING>, and is forced false by
				// forceSingular.
				if (last.tenseCode != 0 && res.baseForm2 != null) {
					last.text = res.baseForm2;
					boolean singularForm = last.lowered;
					if (last.phrase != null && last.phrase.syntax.nName.equals("<*VING>"))
						singularForm = true;
					if (last.forceSingular)
						singularForm = false;
					res = new FinnishHyphenator2(last.text, "n", singularForm, last.tenseCode, last.declinable);
				}
			}
			else if ((last.label.equals("pro") || last.label.equals("t") || last.label.equals("r")) && last.headWord != null) {
				// Adverbial head words go through asAdjective.
				if (last.headWord.adverbial)
					res = asAdjective(last);
				else
					res = new FinnishHyphenator2(last.text, last.label, last.capitalized, last.headWord.stem, last.lowered);
			}
		}
		else if (last.tenseCode == 0) {
			res = null;
			if (last.label.equals("a") && last.headWord != null && last.headWord.adverbial)
				res = asAdjective(last);
			if (res == null) {
				// An entry without digits whose text equals its English source word and differs
				// from the phrase's base form is treated as indeclinable; inflection then runs
				// only when capitalized is set.
				if (last.headWord != null && !last.headWord.hasDigit && last.headWord.surface.equals(last.text) && last.phrase != null
						&& last.phrase.info != null && !last.text.equals(last.phrase.info.baseForm))
					last.declinable = false;
				if (last.declinable || last.capitalized != 0)
					res = new FinnishHyphenator2(last.text, last.label, last.lowered, last.capitalized, last.declinable);
			}
		}
		else if (last.label.equals("a") && last.tenseCode != 0) {
			res = new FinnishHyphenator2(last.text, last.label, last.lowered, last.tenseCode, last.declinable);
			if (res.baseForm2 != null) {
				last.text = res.baseForm2;
				res = new FinnishHyphenator2(last.text, last.label, last.lowered, last.capitalized, last.declinable);
			}
		}
		else if (last.label.equals("n") && last.tenseCode == -1) {
			res = new FinnishHyphenator2(last.text, last.label, last.lowered, last.capitalized, last.declinable, -1);
		}

		if (res != null && res.baseForm2 != null) {
			last.text = res.baseForm2;
			// The question and partitive endings take the ä forms (kö, ä) when the inflector's
			// lastLetter is ä.
			if (last.question) {
				String par = "ko";
				if (res != null && res.lastLetter.equalsIgnoreCase("\u00e4"))
					par = "k\u00f6";
				last.text = last.text + par;
			}
			if (last.partitive) {
				String par = "a";
				if (res != null && res.lastLetter.equalsIgnoreCase("\u00e4"))
					par = "\u00e4";
				last.text = last.text + par;
			}
			// Rebuilds the multiword text: the chosen word takes the inflected form and the others
			// are copied in order, separated by single spaces; for example, A B with numberValue 1
			// and inflected form A2 gives A2 B. appendAfter puts the inflected form after the
			// other words instead. dwParts is filled only for verbs, so for other labels a nonzero
			// numberValue prints a message and keeps the inflected text.
			if (last.numberValue != 0) {
				String sb = "";
				if (dwParts == null) {
					System.out.println("tr2/dwParts==null " + last.text);
					sb = " ";
					if (last.text != null)
						sb = last.text;
				}
				if (dwParts != null) {
					for (int part = 0; part < dwParts.size(); part++) {
						if (part != 0)
							sb = sb + " ";
						if (part != last.numberValue - 1) {
							// Kysymysliitteen kanssa muut osat siirretään DUMMY-fraasiin
							Phrase dummy = null;
							if (phrase.outerClause.isQuestion)
								dummy = Clause.findNextByType(phrase.index, phrase.outerClause.phrases, "DUMMY");
							if (dummy != null) {
								if (dummy.text == null)
									dummy.text = " " + (String) dwParts.elementAt(part);
								else
									dummy.text = dummy.text + " " + (String) dwParts.elementAt(part);
								sb = sb.trim();
								// The question ending is added to the inflected word only if it
								// does not already end in ko or kö.
								if (last.question) {
									String par = "ko";
									if (res != null && res.lastLetter.equalsIgnoreCase("\u00e4"))
										par = "k\u00f6";
									if (sb == null || !sb.toLowerCase().endsWith("ko") && !sb.toLowerCase().endsWith("k\u00f6"))
										sb = sb + par;
								}
							}
							else
								sb = sb + (String) dwParts.elementAt(part);
						}
						else if (!last.appendAfter) {
							sb = sb + res.baseForm2;
							if (part == 0 && last.partitive)
								sb = last.text;
						}
					}
					if (last.appendAfter)
						sb = sb + " " + res.baseForm2;
				}
				last.text = sb;
			}
		}
		// Future and participle forms are built by prefixing auxiliaries, even when no inflection
		// took place.
		if (last.passiveFuture) last.text = "tullaan " + last.text;
		if (last.infinitiveFuture) last.text = "tulla " + last.text;
		if (last.pastParticiple) last.text = "tulleen " + last.text;
		if (last.afterParticiple) last.text = "tultua " + last.text;
	}

	/**
	 * Inflects an adverbial word as an adjective with capitalized 1. If capitalized was anything
	 * other than 1 beforehand, the last character of the result is replaced with sti; for example,
	 * a result abcde becomes abcdsti. The entry's label and capitalized stay changed afterwards.
	 */
	private FinnishHyphenator2 asAdjective(ParseFlags last) {
		last.label = "a";
		boolean tiToSti = false;
		if (last.capitalized != 1) tiToSti = true;
		last.capitalized = 1;
		FinnishHyphenator2 res = new FinnishHyphenator2(last.text, last.label, last.lowered, last.capitalized, last.declinable);
		if (tiToSti && res.baseForm2 != null) {
			res.baseForm2 = res.baseForm2.substring(0, res.baseForm2.length() - 1) + "sti";
			return res;
		}
		return res;
	}

	/**
	 * Splits on spaces and ignores the empty pieces left by repeated, leading or trailing spaces;
	 * for example, " a  b " gives a and b.
	 */
	private Vector splitWords(String g) {
		Vector res = new Vector();
		StringBuffer data = new StringBuffer(g);
		StringBuffer word = null;
		int wordCount = 0;
		for (int t = 0; t < data.length(); t++) {
			if (data.charAt(t) != ' ') {
				if (word == null) word = new StringBuffer();
				word.append(data.charAt(t));
			}
			else if (word != null) {
				res.addElement(word.toString());
				word = null;
				wordCount++;
			}
		}
		if (word != null)
			res.addElement(word.toString());
		return res;
	}

}
