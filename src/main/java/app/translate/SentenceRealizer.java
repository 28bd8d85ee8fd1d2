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
 * Turns parsed sentences into Finnish output. Each parse state is realized phrase by phrase and
 * scored through clause.position. Block sentences are then substituted into their hosts, results
 * capitalized, and mergeable sentences joined.
 */
public class SentenceRealizer extends RuleBase {
	public static final int JOIN_SPACE = 1;
	public static final int JOIN_BREAK = 2;
	public static final int JOIN_NEWLINE = 3;

	Sentence sentence;
	int clauseIndex = 0;

	SentenceTranslator context = null;

	private SysCtrl ctrl;
	private SentenceDetector parseTree;

	public RuleMatcher session;

	AttachmentChecker nounRealizer;
	private PhraseTranslator phraseHandler;
	private SentenceTranslator2 adjectiveHandler;
	private ConjunctionTranslator conjunctionHandler;
	private SubordinatorTranslator particleHandler;
	private ClauseRewriter clauseRewriter;

	public SentenceRealizer2 adverbialHandler;

	public boolean lenient = false;
	public boolean secondPass = false;

	public boolean debug = false;
	// Onko trace-loki käytössä
	public boolean traceOn = false;

	boolean isInitial = false;
	public int traceSentence = 0;
	public int stopAfter = 0;
	public boolean firstOnly = false;	// vain ensimmäinen käännös
	boolean inReset = false;

	public SentenceRealizer(SysCtrl s) {
		ctrl = s;
		initialize(s);
	}

	/**
	 * lenient and secondPass are set before initialize, because initialize passes them to the new
	 * SentenceTranslator.
	 */
	public SentenceRealizer(SysCtrl s, boolean lenient, boolean secondPass) {
		ctrl = s;
		this.lenient = lenient;
		this.secondPass = secondPass;
		initialize(s);
	}

	/**
	 * Builds the helpers in dependency order: the session, then the context that uses it, then the
	 * handlers that take this realizer or the context. parseTree is still null here; generate puts
	 * the detector into context.analyzer later.
	 */
	private void initialize(SysCtrl s) {
		if (session != null)
			session.release();

		session = new RuleMatcher(s);
		context = new SentenceTranslator(s, session, parseTree, lenient, secondPass);
		nounRealizer = new AttachmentChecker(this, context);
		phraseHandler = new PhraseTranslator(session);
		adjectiveHandler = new SentenceTranslator2(this, context);
		conjunctionHandler = new ConjunctionTranslator();
		particleHandler = new SubordinatorTranslator();
		clauseRewriter = new ClauseRewriter();
		adverbialHandler = new SentenceRealizer2(this, isInitial);
	}

	/**
	 * clearFields dereferences context, session and the handlers without null checks, so only one
	 * of dispose and releaseDocument may run, and only once.
	 */
	public void dispose() {
		ctrl = null;
		parseTree = null;
		clearFields();
	}

	// Vapauta käännöksen tulokset, jotka on tallennettu dokumentin lauseisiin
	public void releaseDocument(SentenceDetector sd) {
		// Clears the clause entries of every sentence in the document before dropping this
		// realizer's own state.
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
	 * Releases the exception list, the context entry and the session before dropping their
	 * references. The current sentence's entries are cleared too.
	 */
	private void clearFields() {
		context.analyzer = null;
		context.chunkRewriter = null;
		if (context.exceptionList != null) {
			context.exceptionList.release();
			context.exceptionList = null;
		}
		if (context.contextEntry != null) {
			context.contextEntry.dispose();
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
		adverbialHandler.numberedOutput = null;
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
	 * Every element must be a Clause.
	 */
	private void releaseLinks(Vector entries) {
		for (int t = 0; t < entries.size(); t++) {
			((Clause) entries.elementAt(t)).clear();
		}
	}

	//---------------------------------------------

	// Yhdistä lauseiden käännökset yhdeksi tekstiksi
	public String renderSentences(SentenceDetector sd, int mode) {
		// Returns null only when there is no document or no sentence list. An empty list, or
		// sentences without results, give an empty string.
		if (sd == null) return null;
		if (sd.sentences == null) return null;
		String text = "";
		for (int u = 0; u < sd.sentences.size(); u++) {
			Sentence s = sd.sentences.elementAt(u);
			String ret = firstTranslation(s);

			// The time-limit marker is added even when the sentence has no translation. It makes
			// text non-empty, so the next sentence gets a separator.
			if (s.timeLimit)
				text += " **Aikarajoite** ";

			// Block sentences already placed into their host are skipped, so their text is not
			// printed twice.
			if ((!s.isBlock || !s.blockUsed) && ret != null) {
				// Only a sentence that starts a paragraph uses the join mode; every other sentence
				// gets a single space. With a mode other than the three constants, a
				// paragraph-start sentence is not appended.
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
	 * First result only; null when there are none.
	 */
	private String firstTranslation(Sentence s) {
		if (s.results == null) return null;
		if (s.results.size() == 0) return null;
		return ((TranslationResult) s.results.elementAt(0)).finalString;
	}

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
		// Three passes in a fixed order. Block text is substituted first, going backward. Then
		// results are finished and blocks marked used, going forward. Then merged sentences are
		// joined. Substitution must come before any block is marked, because blockText counts only
		// unused blocks.
		int hasMergeHeaders = 0;
		// Sijoita lohkojen käännökset taaksepäin edeten
		for (int u = sd.sentences.size() - 1; u >= 0; u--) {
			// Going from the last sentence back means a block that itself holds blocks is filled
			// in before its host copies its text.
			Sentence s = sd.sentences.elementAt(u);
			if (s.results != null) {
				for (int y = 0; y < s.results.size(); y++) {
					TranslationResult tr = (TranslationResult) s.results.elementAt(y);
					// Every result of a host sentence gets the substitution, not just the first.
					if (s.blockCount > 0)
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
		// hasMergeHeaders only skips the join pass when no sentence is mergeable.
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
	 * Appends the first translations of the mergeable sentences after pos. Stops at the first one
	 * that is not mergeable or that starts a new merge group. The joined string goes into the text
	 * field of the first result; finalString keeps the sentence alone.
	 */
	private void joinFollowing(Sentence s, Vector allSentences, int pos) {
		String ret = firstTranslation(s);
		for (int t = pos + 1; t < allSentences.size(); t++) {
			Sentence s2 = parseTree.sentences.elementAt(t);
			if (!s2.mergeable || t != pos && s2.mergeHead)
				break;
			ret = ret + " " + firstTranslation(s2);
		}
		if (s.results != null && s.results.size() != 0)
			((TranslationResult) s.results.elementAt(0)).text = ret;
	}

	/**
	 * Finishes every result, or only the first when firstOnly is set. Then marks the blocks this
	 * sentence used.
	 */
	private void processSentence(Sentence s, int sentencePos) {
		if (debug) System.out.println(s.text);

		if (s.results != null) {
			for (int t = 0; t < s.results.size(); t++) {
				Word first = null;
				Word w;
				// Skips non-word tokens to find the first word, so the chain must end in a word
				// with isEnd set. If the first word is not alphabetic, capitalization is left off.
				for (w = s.firstWord; !w.isEnd && !w.isWord; w = w.next) {}
				if (!w.isEnd && w.alphabetic)
					first = w;
				TranslationResult tr = (TranslationResult) s.results.elementAt(t);

				// Slash alternatives are collapsed only in complete sentences.
				if (s.complete && tr.finalString.indexOf(" / ") != -1)
					tr.finalString = collapseSlashes(tr.finalString);
				// A source sentence that ends in a comma token keeps its comma in each
				// translation, unless the translation already ends in one.
				if (s.lastWord.text.equals(",") && !tr.finalString.endsWith(", ") && !tr.finalString.endsWith(","))
					tr.finalString += ",";
				if (first != null)
					tr.finalString = capitalizeFirst(tr.finalString, s, first);
				if (debug) System.out.println(">>> " + ((TranslationResult) s.results.elementAt(t)).finalString);
				if (firstOnly) break;
			}
		}
		// Runs after the results are final. The blocks marked here are the ones renderSentences
		// then skips.
		if (s.blockCount > 0) markBlocksUsed(s.blockCount, sentencePos);
	}

	/**
	 * Uppercases the first letter of the translation. If the source word before the first word is
	 * a tag such as "<b>", the scan starts after that tag's first occurrence in the text. The scan
	 * stops, changing nothing, at an uppercase letter, a '[' or a digit.
	 */
	private String capitalizeFirst(String text, Sentence s, Word w) {
		int startFrom = 0;
		if (w.prev != null && w.prev.text.startsWith("<") && w.prev.text.endsWith(">")) {
			int pos = text.indexOf(w.prev.text);
			if (pos != -1) {
				startFrom = pos + w.prev.text.length();
			}
		}

		for (int t = startFrom; t < text.length(); t++) {
			if (Character.isUpperCase(text.charAt(t)) || text.charAt(t) == '[')
				return text;
			// In head-word-mark mode, a digit one or two places after '(' does not stop the scan.
			// In "(12" both digits pass; in "(123" the third digit stops it.
			if (Character.isDigit(text.charAt(t))) {
				boolean ok = false;
				// Suluissa oleva numero ei estä isoa alkukirjainta
				if (adverbialHandler.isHeadWordMark && t > 0) {
					if (text.charAt(t - 1) == '(')
						ok = true;
					if (t > 1 && text.charAt(t - 2) == '(')
						ok = true;
				}
				if (!ok)
					return text;
			}
			// Only characters that FinnishHyphenator counts as vowels or consonants are
			// uppercased. Any other character is passed over.
			if (FinnishHyphenator.isVowel(text.charAt(t)) || FinnishHyphenator.isConsonant(text.charAt(t))) {
				StringBuffer sb = new StringBuffer(text);
				sb.setCharAt(t, Character.toUpperCase(sb.charAt(t)));
				return sb.toString();
			}
		}
		return text;
	}

	/**
	 * Collapses each " / " whose words just before it repeat right after it. The next search
	 * starts at pos + 2, past the separator just handled, so the loop always moves forward even
	 * when nothing was removed.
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
	 * endPos is the first non-space after the separator; if nothing follows it, the text is
	 * returned unchanged. Word starts before the slash are tried from the left, so the longest
	 * repeated span that passes canOverlap is taken.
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
	 * The removed span is printed only when Config.quiet is false.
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
		for (int t = to + 4; t < txt.length(); t++) result.append(txt.charAt(t));
		return result.toString();
	}

	/**
	 * Rejects a left span longer than the text from the separator onward plus three. With length
	 * 20 and the separator at 12, the span may be at most 11 characters.
	 */
	private boolean canOverlap(StringBuffer sb, int subjectStart, int start, int end) {
		if (start - subjectStart > sb.length() - start + 3) return false;
		if (matchRange(sb, subjectStart, start, end))
			return true;
		return false;
	}

	// Vastaako väli start..end tekstiä kohdasta canFollowPos alkaen
	private boolean matchRange(StringBuffer sb, int start, int end, int canFollowPos) {
		// Returns false as soon as the second range would run past the end of the buffer, so a
		// span near the end never matches.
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
	 * Block numbers are 1-based. Block t is the t-th unused block sentence after this one.
	 */
	private String substituteBlocks(Sentence s, String str, int sentencePos) {
		for (int t = 1; t <= s.blockCount; t++) {
			str = replaceBlock(t, str, blockText(sentencePos + 1, t));
		}
		return str;
	}

	private String replaceBlock(int blockNo, String str, String newBlock) {
		// Jos korvaava teksti sisältää saman merkinnän, korvataan vain kerran
		do {
			// Without that check, a replacement that contains its own marker would be found again
			// on every pass and never finish. Otherwise every occurrence of the marker is
			// replaced.
			int pos = str.indexOf("**(BLOCK)" + blockNo + "**");
			if (pos == -1) return str;
			str = spliceText(str, pos, ("**(BLOCK)" + blockNo + "**").length(), newBlock);
		} while (newBlock.indexOf("**(BLOCK)" + blockNo + "**") == -1);
		return str;
	}

	/**
	 * Replaces len characters at from with newText. For example, ("ab**(BLOCK)1**c", 2, 12, "X")
	 * gives "abXc".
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
	 * Counts only block sentences not yet used, starting at startFrom. Returns the first result of
	 * the match, or "?BLOCK?" when there are fewer blocks than asked for.
	 */
	private String blockText(int startFrom, int sentenceToFind) {
		int blockCount = 1;
		for (int t = startFrom; t < parseTree.sentences.size(); t++) {
			Sentence s = parseTree.sentences.elementAt(t);
			if (s.isBlock && !s.blockUsed) {
				if (blockCount == sentenceToFind) {
					return ((TranslationResult) s.results.elementAt(0)).finalString;
				}
				blockCount++;
			}
		}
		return "?BLOCK?";
	}

	/**
	 * Marks the next blocks unused block sentences, starting at sentencePos. Stops once that many
	 * are marked or the list ends.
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
		// The detector is kept in parseTree for the block and merge passes, which read sentences
		// by index.
		parseTree = sd;
		context.analyzer = sd;

		if (sd.sentences == null) {
			System.out.println("tr2/sd.sentences==null");
			return;
		}
		for (int z = 0; z < sd.sentences.size(); z++) {
			// currentWord is cleared so no word carries over from the previous sentence.
			context.currentWord = null;
			Sentence s = sd.sentences.elementAt(z);
			realizeSentence(s, new SegmentBuilder(s, true), z);
		}
		// Blocks can only be resolved after every sentence is translated, because a host pulls its
		// text from later sentences.
		resolveBlocks(sd);
	}

	/**
	 * Translates all clauses of a sentence. A complete sentence with more than one clause is
	 * translated a second time from scratch, and only the second result is kept.
	 */
	private void realizeSentence(Sentence s, SegmentBuilder resultSentence, int sentencePos) {
		session.grammar = s;
		// Only block, mergeable and block-host sentences give the session the whole detector and
		// their own position.
		if (s.isBlock || s.mergeable || s.blockCount > 0) {
			session.currentLink = parseTree;
			session.clauseIndex = sentencePos;
		}
		session.topicSet = false;
		if (s.clauses != null && s.clauses.size() != 0) {
			sentence = s;
			realizeClauses(resultSentence, false);
			boolean swapped = true;
			if (swapped && s.clauses.size() > 1 && s.complete) {
				// Käännetään lause uudelleen alusta
				for (int t = 0; t < s.clauses.size(); t++) {
					ParseState state = s.clauses.elementAt(t);
					if (state.entries != null && state.entries.size() > 0) {
						Clause clause = (Clause) state.entries.elementAt(0);
						// Do-support and question flags found in the first pass are copied onto
						// the state. Everything else about the entries is thrown away.
						if (clause.isDoSupport)
							state.doSupport = true;
						if (clause.isInterrogative)
							state.interrogative = true;
					}
					state.entries = null;
					state.processed = false;
				}
				// Block count, results and block use are reset, so nothing of the first pass's
				// output survives into the second.
				s.blockCount = 0;
				SegmentBuilder sentenceSequence = new SegmentBuilder(s, swapped);
				s.results = null;
				s.blockUsed = false;
				realizeClauses(sentenceSequence, true);
			}
			adverbialHandler.finishSentence(s);
			return;
		}
		adverbialHandler.finishEmpty(s);
	}

	private void realizeClauses(SegmentBuilder resultSentence, boolean withLinks) {
		realizeChunks(resultSentence, withLinks);
	}

	/**
	 * pr follows the earlier segment. It moves to the previous state only when that state starts
	 * at a different word than pr, so states sharing a start word do not replace it.
	 */
	private void realizeChunks(SegmentBuilder sentenceSequence, boolean withLinks) {
		ParseState state = null;
		ParseState pr = null;
		for (int cp = 0; cp < sentence.clauses.size(); cp++) {
			if (state != null && (pr == null || pr.span.start != state.span.start))
				pr = state;
			state = sentence.clauses.elementAt(cp);
			clauseIndex = cp;
			session.ruleSource = state;
			// translateClause fills state.entries, and the rewriter runs over them before any
			// phrase is realized.
			context.translateClause(state, clauseIndex);
			clauseRewriter.rewrite(state.entries);
			if (state.entries != null) {
				Clause clause = (Clause) state.entries.elementAt(0);

				// Edellisen osan "will" käännetään tulla-verbillä
				if (pr != null && pr.span.end != state.span.start && pr.span.end.text.equals("will")
						&& !pr.span.end.hasWordAfterScan(3, ",", true)) {
					// Applies only when the earlier segment ends on "will", does not end where
					// this state starts, and has no comma within three words after it. The verb
					// found up to eight words back is marked used.
					Word pass = Word.findWordBefore(pr.span.end.next, "V", 8);
					if (pass != null && !pass.text.equalsIgnoreCase("become")) {
						if (pr.span.end.hasWordBeforeDeep(8, "not", true, false))
							pr.span.end.translation = "tule";
						else {
							// The person comes from a neighbouring pronoun. "they", or a following
							// "both", gives the plural. Then "you", "we" and "I" are checked in
							// that order. A negation up to eight words back gives "tule" instead.
							pr.span.end.translation = "tulee";
							if (pr.span.end.next.text.equalsIgnoreCase("both"))
								pr.span.end.translation = "tulevat";
							if (pr.span.end.prev.text.equalsIgnoreCase("they") || pr.span.end.next.text.equalsIgnoreCase("they"))
								pr.span.end.translation = "tulevat";
							else
							if (pr.span.end.prev.text.equalsIgnoreCase("you") || pr.span.end.next.text.equalsIgnoreCase("you"))
								pr.span.end.translation = "tulet";
							else
							if (pr.span.end.prev.text.equalsIgnoreCase("we") || pr.span.end.next.text.equalsIgnoreCase("we"))
								pr.span.end.translation = "tulemme";
							else
							if (pr.span.end.prev.text.equalsIgnoreCase("I") || pr.span.end.next.text.equalsIgnoreCase("I"))
								pr.span.end.translation = "tulen";
						}
						pass.used = true;
					}
				}

				// Order matters here. Phrase rules set the skipped and override flags that
				// realization reads. Realization must finish before phrases are ordered.
				// finalizePhrase then inflects and scores only the ordered list.
				if (clause.phrases != null) {
					Vector phrases = new Vector();
					collectPhrases(sentence, clause, phrases);
					applyPhraseRules(phrases, clause, sentence);
					resetChunks(state.entries, state);
					Vector ret = adverbialHandler.orderPhrases(clause, phrases);
					context.contextEntry.realizer = this;
					context.contextEntry.process(ret);
					finalizeParts(clause, ret, state);
					adverbialHandler.storeResult(ret, sentence, state);
				}

				// traceSentence 0 traces every state; otherwise only the state with that 1-based
				// index is traced.
				if (ctrl.options.trace && traceOn && (traceSentence == 0 || traceSentence == cp + 1)) {
					System.out.println("fPos.plus::: " + state.penalty);
					sentenceSequence.printTrace(state.entries);
				}
			}

			// Stops after the stopAfter state (1-based), when the state has no further
			// alternatives, or after cp 10 for an incomplete sentence, so at most 11 states. A
			// complete sentence runs until cp 150, at most 151 states.
			if (stopAfter > 0 && stopAfter == cp + 1 || !state.hasMore || cp > 9 && (!sentence.complete || cp == 150))
				break;
		}
	}

	private void finishChunks() {}

	/**
	 * Walks nested SEG phrases depth first and appends every other phrase in reading order. Each
	 * phrase's clause is set to the clause that holds it. Entering a segment sets phraseno to -1,
	 * so the increment lands on 0. At a segment's end the walk returns to its parent phrase's
	 * index and continues after it. It ends at a clause with no parentPhrase.
	 */
	private void collectPhrases(Sentence s, Clause clause, Vector phrases) {
		Vector clausePhrases = clause.phrases;
		int phraseno = 0;
		while (true) {
			if (phraseno < clausePhrases.size()) {
				Phrase phrase = (Phrase) clausePhrases.elementAt(phraseno);
				phrase.clause = clause;
				if (phrase.type.equals("SEG")) {
					// Mennään lohkon sisään
					clause = phrase.segment;
					clausePhrases = clause.phrases;
					phraseno = -1;
				}
				else
					phrases.addElement(phrase);
			}
			else {
				// Palataan linkattuun yläsekvenssiin
				Phrase nextPhrase = clause.parentPhrase;
				if (nextPhrase == null) return;
				clause = nextPhrase.clause;
				clausePhrases = clause.phrases;
				phraseno = clausePhrases.indexOf(nextPhrase);
			}
			phraseno++;
		}
	}

	private void applyPhraseRules(Vector phrases, Clause clause, Sentence s) {
		Phrase prevPhrase = null;
		for (int t = 0; t < phrases.size(); t++) {
			Phrase phrase = (Phrase) phrases.elementAt(t);
			// In a complete question, a "will" before a phrase waits in pendingWill until a "be"
			// or a VP phrase sets its form.
			if (s.complete && s.lastWord != null && s.lastWord.text.equals("?") && phrase.head != null
					&& phrase.tail != null && phrase.head.prev != null) {
				if (phrase.head.prev.text.equalsIgnoreCase("will")) {
					// realizeVerbal stops before tail, so a phrase whose head equals the previous
					// tail directly follows it. A "will" or "be" counts only when it is not inside
					// the previous phrase.
					if (prevPhrase == null || prevPhrase.tail != phrase.head)
						s.pendingWill = phrase.head.prev;
				}
				else if (phrase.head.prev.text.equalsIgnoreCase("be") && s.pendingWill != null
						&& (prevPhrase == null || prevPhrase.tail != phrase.head)) {
					setWillForm(s);
					phrase.head.prev.translation = "olemaan";
				}
			}
			// A VP phrase uses up a pending "will" and marks the clause as having a topic.
			if (s.pendingWill != null && phrase.type.equals("VP")) {
				clause.hasTopic = true;
				setWillForm(s);
			}
			// Multi-word connectives: the leading phrases are skipped and the last one carries the
			// whole expression as override. [in][addition][to] at t, t+1 and t+2 skips t and t+1
			// and gives t+2 "in addition to".
			if (phrase.head != null) {
				if (phrase.head.text.equalsIgnoreCase("in")) {
					if (phraseWordIs(t + 1, phrases, "addition") && phraseWordIs(t + 2, phrases, "to")) {
						markSkipped(t, phrases);
						markSkipped(t + 1, phrases);
						setOverride(t + 2, phrases, "in addition to");
					}
				}
				else if (phrase.head.text.equalsIgnoreCase("according")) {
					if (phraseWordIs(t + 1, phrases, "to")) {
						markSkipped(t, phrases);
						setOverride(t + 1, phrases, "according to");
					}
				}
				else if (phrase.head.text.equalsIgnoreCase("even") && phraseWordIs(t + 1, phrases, "though")) {
					markSkipped(t, phrases);
					setOverride(t + 1, phrases, "even though");
				}
			}
			prevPhrase = phrase;
		}
	}

	/**
	 * The default is "tuleeko", "tuletko" before "you", and plain "tulee" when the word before
	 * carries the negation flag. pendingWill is cleared, so the form is set only once.
	 */
	private void setWillForm(Sentence s) {
		String phr = "tuleeko";
		if (s.pendingWill.next.text.equalsIgnoreCase("you"))
			phr = "tuletko";
		if (s.pendingWill.prev != null && s.pendingWill.prev.flags != null && s.pendingWill.prev.flags.negatedFlag)
			phr = "tulee";
		s.pendingWill.translation = phr;
		s.pendingWill = null;
	}

	/**
	 * False past the end of the list. The phrase at pos must have a head.
	 */
	private boolean phraseWordIs(int pos, Vector phrases, String what) {
		if (pos >= phrases.size()) return false;
		if (((Phrase) phrases.elementAt(pos)).head.text.equalsIgnoreCase(what))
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
	 * Only phrases that produced a result are inflected and scored.
	 */
	private void finalizeParts(Clause clause, Vector parts, ParseState state) {
		for (int p = 0; p < parts.size(); p++) {
			Phrase phrase = (Phrase) parts.elementAt(p);
			if (phrase.result != null)
				finalizePhrase(phrase, clause, state);
		}
	}

	/**
	 * Realizes every entry twice. The first run may change words, relative words and segment
	 * overrides that the second run then sees. Positions and negation flags go back to the values
	 * saved before the first run, and results and case numbers are cleared, so only the second run
	 * counts toward the score.
	 */
	private void resetChunks(Vector entries, ParseState state) {
		if (entries == null) return;

		for (int e = 0; e < entries.size(); e++) {
			Clause entry = (Clause) entries.elementAt(e);
			entry.savedPosition = entry.position;
			entry.savedFlag2 = entry.savedFlag;
			entry.savedSingular = entry.singular;
			realizePhrases(entry, state);
		}
		for (int e = 0; e < entries.size(); e++) {
			Clause entry = (Clause) entries.elementAt(e);
			entry.subordinate = false;
			entry.position = entry.savedPosition;
			entry.savedFlag = entry.savedFlag2;
			if (entry.node != null) {
				// Entries of these two node kinds start the second run with case 0.
				if (entry.node.def.nName.equals("<NPN>"))
					entry.caseNumber = 0;
				if (entry.node.def.nName.equals("<DP3PN>"))
					entry.caseNumber = 0;
			}
			Vector clausePhrases = entry.phrases;
			if (clausePhrases != null) {
				for (int p = 0; p < clausePhrases.size(); p++) {
					Phrase phrase = (Phrase) clausePhrases.elementAt(p);
					phrase.dropped = false;
					phrase.resolved = true;
					phrase.result = null;
					if (phrase.type.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) phrase.agreement;
						// For an NPN entry, a case is kept only when it equals a nonzero preset
						// case. Every other NP starts the second run with case 0.
						if (entry.node != null && entry.node.def.nName.equals("<NPN>")) {
							if (sa.presetCase != 0 && sa.caseNumber == sa.presetCase)
								sa.caseNumber = sa.presetCase;
							else
								sa.caseNumber = 0;
						}
						else
							sa.caseNumber = 0;
						// Singular number is restored only when the agreement asks for it.
						if (sa.restoreSingular)
							sa.singular = sa.originalSingular;
					}
				}
			}
		}
		// inReset is true only while the second run is going on.
		inReset = true;
		for (int e = 0; e < entries.size(); e++) {
			realizePhrases((Clause) entries.elementAt(e), state);
		}
		inReset = false;
	}

	/**
	 * The template match replaces phrase.result only when its result is non-empty. The extra word
	 * is added unless the phrase is linked or its object node starts and ends at the same word
	 * under an NSTGO child.
	 */
	private void realizePhrase(Clause clause, Phrase phrase, ParseState state) {
		TemplateMatcher templateMatcher = new TemplateMatcher(context, session);
		templateMatcher.match(clause, phrase, sentence, state);
		if (templateMatcher.result != null && templateMatcher.result.size() > 0)
			phrase.result = templateMatcher.result;
		if (!phrase.extraWord.equals("")) {
			boolean directObjectGos = false;
			if (phrase.node != null) {
				ParseNode directObject = phrase.node.parent.findChild("<OBJECT>");
				if (directObject != null && directObject.start == directObject.end
						&& directObject.child.def.nName.equals("<NSTGO>")) {
					directObjectGos = true;
				}
			}
			if (!directObjectGos && phrase.linked == null)
				context.addWord(phrase.head, phrase.extraWord, phrase.result);
		}
		// A new matcher is built and released for each phrase.
		templateMatcher.release();
	}

	/**
	 * Hidden phrases are left out of both passes. A null phrase list is reported and skipped.
	 */
	private void realizePhrases(Clause clause, ParseState state) {
		Vector clausePhrases = clause.phrases;

		if (clausePhrases == null) {
			System.out.println("tr2/sPhrases==null");
			return;
		}

		for (int p = 0; p < clausePhrases.size(); p++) {
			Phrase phrase = (Phrase) clausePhrases.elementAt(p);
			if (!phrase.hidden) realizeOne(clause, phrase, p, state);
		}
		// Vasta nyt nominit
		for (int p = 0; p < clausePhrases.size(); p++) {
			Phrase phrase = (Phrase) clausePhrases.elementAt(p);
			if (!phrase.hidden) realizeItem(clause, phrase, p);
		}
	}

	/**
	 * Handles verbs, particles, prepositions and other non-nominal types. Types not listed here,
	 * such as NP, get their result in realizeItem.
	 */
	private void realizeOne(Clause clause, Phrase phrase, int phrasePosition, ParseState state) {
		if (phrase.skipped) {
			return;
		}
		if (phrase.verbal) {
			phrase.result = realizeVerbal(clause, phrase);
			return;
		}
		// SEG phrases get a result here only when tracing is on.
		if (ctrl.options.trace && phrase.type.equals("SEG")) {
			phrase.result = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.type.equals("AUX")) {
			return;
		}
		if (phrase.type.equals("DSTG")) {
			Vector terms = new Vector();
			collectTerms(clause, phrase, terms);
			phrase.result = terms;
			return;
		}
		if (phrase.type.equals("Q-PHRASE")) {
			Vector vec = new Vector();
			realizeModifiers(clause, phrase, null, vec);
			phrase.result = vec;
			return;
		}
		// A conjunction translated as a single space produces no result. A null text falls back to
		// copying the words.
		if (phrase.type.equals("CS0")) {
			conjunctionHandler.translate(clause, phrase);
			if (phrase.text != null) {
				if (!phrase.text.equals(" ")) {
					Vector vec = new Vector();
					context.addWord(phrase.head, phrase.text, vec);
					phrase.result = vec;
					phrase.text = null;
				}
			}
			else
				phrase.result = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.type.equals("P")) {
			realizePreposition(clause, phrase);
			return;
		}
		if (phrase.type.equals("DP")) {
			phrase.result = realizeParticle(clause, phrase);
			return;
		}
		if (phrase.type.equals("RN")) {
			phrase.result = realizeRelative(clause, phrase);
			return;
		}
		if (phrase.type.equals("VP")) {
			realizePhrase(clause, phrase, state);
			return;
		}
		if (phrase.type.equals("QN")) {
			phrase.result = realizeQuantifier(clause, phrase);
			return;
		}
	}

	/**
	 * A dropped preposition in a subordinate clause loses its text and result before translation
	 * is tried. If the handler does not take it, the words are copied only when the clause has
	 * neither an auxiliary nor a modal word.
	 */
	private void realizePreposition(Clause clause, Phrase phrase) {
		if (clause.subordinate && phrase.dropped) {
			phrase.text = null;
			phrase.result = null;
		}
		if (phraseHandler.translate(clause, phrase)) {
			if (phrase.text != null) {
				Vector prepDataVector = new Vector();
				context.addWord(phrase.head, phrase.text, prepDataVector);
				phrase.result = prepDataVector;
				phrase.text = null;
			}
			return;
		}
		if (clause.auxWord.equals("") && clause.modalWord.equals(""))
			phrase.result = realizeVerbal(clause, phrase);
	}

	// Realisoi chunkkiin sisältyvät nominaalit
	private void realizeItem(Clause clause, Phrase phrase, int phrasePosition) {
		if (phrase.skipped)
			return;
		if (phrase.verbal)	// verbi on jo käännetty
			return;
		if (phrase.type.equals("FILLER")) {
			phrase.result = realizeVerbal(clause, phrase);
			return;
		}
		if (phrase.type.equals("LN")) {
			phrase.result = nounRealizer.realizeLn(clause, phrase);
			return;
		}
		if (phrase.type.equals("NP")) {
			nounRealizer.prepareNoun(clause, phrase);
			phrase.result = nounRealizer.realizeNoun(clause, phrase);
			applyComplement(clause, phrase);
			return;
		}
		// A preposition in a smart-split clause only resets the clause case.
		if (phrase.type.equals("P") && clause.smartSplit) {
			clause.caseNumber = 0;
			return;
		}
		if (phrase.type.equals("WH")) {
			String whWord = whWord(clause, phrase);
			if (whWord != null) {
				Vector vec = new Vector();
				context.addWord(phrase.head, whWord, vec);
				phrase.result = vec;
			}
			return;
		}
		if (phrase.type.equals("AP")) {
			phrase.result = adjectiveHandler.realizeAdjective(clause, phrase);
			return;
		}
		if (phrase.type.equals("PDATE")) {
			phrase.result = realizeDate(clause, phrase);
			return;
		}
		if (phrase.type.equals("RSUBJ")) {
			if (phrase.node != null) {
				// A reflexive pronoun gives "itse". Its case is 0 when the grandparent node has an
				// object, and the clause case otherwise.
				if (phrase.node.def.nName.equals("<*PRO>") && phrase.node.attrs != null && phrase.node.attrs.reflexive) {
					Vector vec = new Vector();
					context.addWord(phrase.head, "itse", vec);
					phrase.result = vec;
					context.lastFlags.wordClass = "pro";
					if (phrase.node.parent.parent.objectNode() != null)
						context.lastFlags.caseNumber = 0;
					else
						context.lastFlags.caseNumber = clause.caseNumber;
				}
				else if (phrase.node.def.nName.equals("<*Q>")) {
					Vector vec = new Vector();
					context.addNode(null, null, phrase.node, vec, "a");
					phrase.result = vec;
					context.lastFlags.wordClass = "a";
					if (phrase.node.start.text.equalsIgnoreCase("all"))
						context.lastFlags.singular = false;
					context.lastFlags.caseNumber = clause.caseNumber;
					// For "both", when markSecondBoth finds the matching "and", the fixed,
					// uninflected text "sekä" is used.
					if (phrase.node.start.text.equalsIgnoreCase("both") && markSecondBoth(phrase.node)) {
						context.lastFlags.text = "sek\u00e4";
						context.lastFlags.inflect = false;
					}
				}
				else if (phrase.node.def.nName.equals("<*T>") && phrase.node.start.text.equalsIgnoreCase("each")) {
					Vector vec = new Vector();
					context.addWord(phrase.head, "kukin", vec);
					phrase.result = vec;
					context.lastFlags.wordClass = "pro";
					context.lastFlags.caseNumber = clause.caseNumber;
				}
			}
			return;
		}
		if (phrase.type.equals("THERE")) {
			if (!phrase.hidden) {
				Vector vec = new Vector();
				context.addWord(phrase.head, "siell\u00e4", vec);
				phrase.result = vec;
			}
			return;
		}
	}

	// both ... and: and-sana käännetään "että"
	private boolean markSecondBoth(ParseNode modNode) {
		// Needs the modifier to end where a multi-word object starts, and the object's head to
		// have an ANDSTG sibling. The first "and" found from the modifier is then translated as
		// "että".
		ParseNode obj = modNode.parent.parent.findChild("<OBJECT>");
		if (obj != null && obj.child != null && obj.start != obj.end && modNode.end == obj.start) {
			ParseNode firstACS = obj.child.headNode();
			if (firstACS != null && firstACS.parent.findChild("<ANDSTG>") != null) {
				Word and = modNode.start.find("and", null);
				if (and != null) {
					and.translation = "ett\u00e4";
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The complement is appended to the NP result unless the phrase is linked or is the first
	 * phrase of an NPN clause. In a nested clause whose verb is not an auxiliary, the added entry
	 * is marked.
	 */
	private void applyComplement(Clause clause, Phrase phrase) {
		if (!clause.complement.equals("") && phrase.linked == null) {
			if (clause.node.def.nName.equals("<NPN>") && phrase.index == 0)
				return;
			context.addWord(phrase.head, clause.complement, phrase.result);
			if (context.lastFlags.text != null && clause.parentPhrase != null) {
				NegationAnalyzer nv = findNegation(clause);
				if (nv != null && nv.verbNode != null && !nv.verbNode.start.isAuxiliary())
					context.lastFlags.marked = true;
			}
		}
	}

	/**
	 * Copies or translates the words from head up to tail, but not tail itself. So head == tail is
	 * an empty span: it yields only the relative word when one is set, and null otherwise. A null
	 * head also gives null.
	 */
	private Vector realizeVerbal(Clause clause, Phrase phrase) {
		Word w = phrase.head;
		if (w == null) {
			return null;
		}
		Vector verbalClause = new Vector();
		if (phrase.head == phrase.tail) {
			if (phrase.relativeWord != null) {
				if (clause != null) {
					if (clause.forWhom && clause.type.equals("S-N")) {
						context.addWord((Word) null, "jolle", verbalClause);
						return verbalClause;
					}
					if (clause.type.equals("RN-VINGO") && !phrase.head.text.equalsIgnoreCase("being")) {
						SubjectAgreement s = findSubjectAgreement(clause);
						// When the noun heads the object and the first rule set does not match,
						// the relative word is cleared and the clause loses 10 points. The second
						// rule set then records haveMatched or haveFailed.
						if (s != null && s.noun != null && s.noun.entry != null && s.noun.entry.category == 28) {
							ParseNode obj = s.noun.findAncestor("<OBJECT>");
							if (obj != null && obj.start == s.noun.parent.parent.start) {
								Vector checkRules = new Vector();
								parseRule("#v+npx:[:LF.v_37:]:", checkRules);
								if (!session.matchRules(s.noun, clause, phrase, checkRules, 0, "npx")) {
									phrase.relativeWord = "";
									clause.position -= 10;
									Vector have = new Vector();
									parseRule("#v+npx:[:have:]:", have);
									if (session.matchRules(s.noun, clause, phrase, have, 0, "npx"))
										clause.haveMatched = true;
									else
										clause.haveFailed = true;
								}
							}
						}
					}
					// RN-VENPASS: the case tag of the verb picks the relative word, and a nom tag
					// clears it.
					if (clause.type.equals("RN-VENPASS")) {
						if (clause.isDoSupport)
							phrase.relativeWord = "jolla on";
						Phrase nsegPhrase = Clause.findPhrase(-1, clause.phrases, "VP");
						if (nsegPhrase != null) {
							NegationAnalyzer nnv = (NegationAnalyzer) nsegPhrase.agreement;
							if (nnv != null && nnv.verbNode != null && nnv.verbNode.entry != null
									&& nnv.verbNode.entry.hasCase && nnv.verbNode.entry.caseTag != null) {
								if (nnv.verbNode.entry.caseTag.equals("jllk")) {
									if (clause.toRelative)
										phrase.relativeWord = "jolle";
									else if (phrase.relativeWord.equals("joka on"))
										phrase.relativeWord = "jolle on";
								}
								else if (nnv.verbNode.entry.caseTag.equals("jhk")) {
									if (clause.toRelative)
										phrase.relativeWord = "johon";
								}
								else if (nnv.verbNode.entry.caseTag.equals("nom"))
									phrase.relativeWord = "";
							}
						}
					}
					// S-N: a preceding clause found for nstgo supplies the relative word.
					if (clause.type.equals("S-N")) {
						String bridgePhrase = findPrecedingClause(clause, clause.rootNode, "nstgo");
						if (bridgePhrase != null)
							phrase.relativeWord = bridgePhrase;
					}
				}
				context.addWord((Word) null, phrase.relativeWord, verbalClause);
				return verbalClause;
			}
			return null;
		}
		for (; w != phrase.tail; w = w.next) {
			boolean disregard = false;
			// Skipped words are left out, except "before" in a SUB1 clause.
			if (w.skip) {
				disregard = true;
				if (w.text.equalsIgnoreCase("before") && clause != null && clause.node != null
						&& clause.node.def.nName.equals("<SUB1>")) {
					disregard = false;
				}
			}
			if (!disregard)
				w = realizeWord(w, clause, phrase, verbalClause);
		}
		return verbalClause;
	}

	/**
	 * Tries lookupWord, then the particle handler, then a translation of "that", and finally the
	 * source text marked not fixed. A sentence-initial "Please" is dropped.
	 */
	private Word realizeWord(Word w, Clause clause, Phrase phrase, Vector verbalClause) {
		String suomi = lookupWord(w, clause, phrase, sentence);
		if (suomi != null) {
			context.addWord(w, suomi, verbalClause);
			return w;
		}
		particleHandler.analyze(w, clause, phrase);
		if (particleHandler.matched) {
			if (particleHandler.translation != null) {
				context.addWord(w, particleHandler.translation, verbalClause);
				context.lastFlags.fixed = particleHandler.matched;
				if (context.lastFlags.fixed)
					context.lastFlags.text = mergeParticle(w, context.lastFlags.text);
			}
			// Jatketaan käsittelijän osoittamasta sanasta
			return particleHandler.currentWord;
		}
		if (w.text.equalsIgnoreCase("that")) {
			String that = thatWord(clause, phrase);
			if (that != null) {
				context.addWord(w, that, verbalClause);
				return w;
			}
		}
		if (w.isWord) {
			if (!w.text.equalsIgnoreCase("Please") || w.prev != null) {
				context.addWord(w, w.text, verbalClause);
				context.lastFlags.fixed = false;
			}
		}
		else {
			context.addWord(w, w.text, verbalClause);
			context.lastFlags.fixed = false;
		}
		return w;
	}

	/**
	 * Walks the date subtree once; the walk ends when Navigator comes back to the start node. A
	 * preposition node sets the case number that later noun nodes receive; "since" sets 1 and also
	 * adds "sitten". Other literals go through the lexicon lookup or are added as they are.
	 */
	private Vector realizeDate(Clause clause, Phrase phrase) {
		Vector rnClause = new Vector();
		ParseNode current = phrase.node;
		ParseNode modifier = current;
		Navigator navigator = new Navigator();
		int inflect = 0;
		do {
			if (navigator.entering && !current.def.fNode && !current.def.nullNode) {
				if (current.def.literal) {
					if (current.def.nName.equals("IN"))
						inflect = 8;
					else if (current.def.nName.equals("SINCE")) {
						inflect = 1;
						context.addWord(current.start, "sitten", rnClause);
					}
					else if (current.def.nName.equals("FROM"))
						inflect = 7;
					else if (current.def.nName.equals("OF"))
						inflect = 1;
					else if (current.def.nName.equals("ON"))
						inflect = 8;
					else {
						String whWord = lookupNodeWord(current, current.start, clause, null);
						if (whWord != null)
							context.addFixed(whWord, rnClause).inflect = false;
						else
							context.addNode(null, null, current, rnClause, null);
					}
				}
				else if (current.def.nName.equals("<*N>")) {
					context.addNode(null, null, current, rnClause, "n");
					ParseFlags laus = context.lastFlags;
					laus.caseNumber = inflect;
					laus.wordClass = "n";
				}
				else if (current.def.nName.equals("<*DATE>")) {
					context.addNode(null, null, current, rnClause, null);
					// Date tokens stay fixed.
					context.lastFlags.fixed = true;
				}
				else {
					context.addNode(null, null, current, rnClause, null);
				}
			}
			current = navigator.next(current);
		} while (current != modifier);
		return rnClause;
	}

	/**
	 * Translates a particle after a verb. A dpWord from the governing verb's rules comes first,
	 * and "ignore-dp" means nothing is emitted. Otherwise the kind of the parent node (DP1, DP2,
	 * DP3, DP1PN and so on) decides. The decrements to clause.position cost points, 5 for the
	 * literal fallback.
	 */
	private Vector realizeParticle(Clause clause, Phrase phrase) {
		Vector dpClause = new Vector();
		if (phrase.head.text.equalsIgnoreCase("out")) {
			boolean offday = false;
			if (phrase.head.next.text.equalsIgnoreCase("of"))
				offday = true;
			boolean isSPhrase = false;
			if (isOwnedDp1(phrase))
				isSPhrase = true;
			else if (isOwnedDp1Pn(phrase))
				isSPhrase = true;
			else if (isOwnedDp2(phrase) && !phrase.head.stressed)
				isSPhrase = true;
			if (phrase.node.parent.def.nName.equals("<DP3>"))
				isSPhrase = true;

			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			// For "out of", "pois" is added only in a DP3PN that has a PVINGSTG. Otherwise nothing
			// is emitted.
			if (offday) {
				if (phrase.node.parent.parent.def.nName.equals("<DP3PN>") && phrase.node.parent.findChild("<PVINGSTG>") != null)
					context.addWord(phrase.head, "pois", dpClause);
				return dpClause;
			}
			if (isSPhrase) {
				context.addWord(phrase.head, "ulos", dpClause);
				return dpClause;
			}
			// An "out" in an object DP1 emits nothing and costs one point. An "out" in a DP2 also
			// sets clause case 2 when there is no auxiliary.
			if (phrase.node.parent.def.nName.equals("<DP1>") && phrase.node.parent.parent.def.nName.equals("<OBJECT>")) {
				clause.position--;
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP2>")) {
				if (clause.auxWord.equals(""))
					clause.caseNumber = 2;
				clause.position--;
				return dpClause;
			}
			clause.position -= 5;
			context.addWord(phrase.head, "ulos", dpClause);
			return dpClause;
		}
		if (phrase.head.text.equalsIgnoreCase("back")) {
			context.addWord(phrase.head, "takaisin", dpClause);
			return dpClause;
		}
		if (phrase.head.text.equalsIgnoreCase("down")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (dpWord.equals("ignore-dp"))
					return dpClause;
				context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			boolean ok = false;
			if (isOwnedDp2(phrase)) {
				ok = true;
				if (clause.caseNumber == 0)
					clause.caseNumber = 2;
			}
			else if (isOwnedDp1Pn(phrase))
				ok = true;
			else if (phrase.node.parent.def.nName.equals("<DP3>"))
				ok = true;
			if (isOwnedDp1(phrase))
				ok = true;
			// A "down" with "up" two words back is taken as "alas", as in "up and down".
			if (!ok && phrase.head.prev != null && phrase.head.prev.prev != null
					&& phrase.head.prev.prev.text.equalsIgnoreCase("up"))
				ok = true;
			if (ok) {
				context.addWord(phrase.head, "alas", dpClause);
				return dpClause;
			}
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1PN>"))
				return dpClause;
			if (!phrase.head.stressed && phrase.node.parent.def.nName.equals("<DP1>")) {
				context.addWord(phrase.head, "alas", dpClause);
				return dpClause;
			}
			clause.position -= 5;
			context.addWord(phrase.head, "alas", dpClause);
			return dpClause;
		}
		if (phrase.head.text.equalsIgnoreCase("across")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("along")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("away")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (isDp1OrDp3(phrase)) {
				context.addWord(phrase.head, "pois", dpClause);
				return dpClause;
			}
			context.addWord(phrase.head, "pois", dpClause);
			return dpClause;
		}
		else if (phrase.head.text.equalsIgnoreCase("up")) {
			// The "up ... down" and "up and running" patterns are checked before the verb's rules.
			if (phrase.head.next != null && phrase.head.next.next != null) {
				if (phrase.head.next.next.text.equalsIgnoreCase("down")) {
					context.addWord(phrase.head, "yl\u00f6s", dpClause);
					return dpClause;
				}
				if (phrase.head.next.text.equalsIgnoreCase("and") && phrase.head.next.next.text.equalsIgnoreCase("running")) {
					context.addWord(phrase.head, "ylh\u00e4\u00e4ll\u00e4", dpClause);
					return dpClause;
				}
			}
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP3>")) {
				context.addWord(phrase.head, "yl\u00f6s", dpClause);
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1PN>")) {
				ParseNode pn = phrase.node.findChild("<PN>");
				if (pn != null) {
					ParseNode repr = pn.headNode();
					if (repr != null && repr.start.text.equalsIgnoreCase("from")) {
						context.addWord(phrase.head, "yl\u00f6s", dpClause);
					}
				}
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1>") && !phrase.node.start.stressed)
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP2>")) {
				if (clause.auxWord.equals(""))
					clause.caseNumber = 2;
				clause.position -= 5;
				return dpClause;
			}
			clause.position -= 5;
			context.addWord(phrase.head, "yl\u00f6s", dpClause);
			return dpClause;
		}
		else if (phrase.head.text.equalsIgnoreCase("in")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.head.prev != null) {
				if (phrase.head.prev.linkedPhrase == null && phrase.node != null
						&& (phrase.node.parent.def.nName.equals("<DP2>") || phrase.node.parent.def.nName.equals("<DP2PN>"))) {
					Phrase np = Phrase.nextPhrase(clause, phrase);
					if (np != null && np.type.equals("NP")) {
						// Sets case 8 on the following NP when there is no auxiliary, and costs
						// one point either way.
						SubjectAgreement s = (SubjectAgreement) np.agreement;
						if (clause.auxWord.equals(""))
							s.caseNumber = 8;
						if (clause != null)
							clause.position--;
						return dpClause;
					}
				}
				if (phrase.node.parent.def.nName.equals("<DP2>")) {
					Phrase np = Phrase.nextPhrase(clause, phrase);
					// Before a segment that has a verb, case 8 goes to the segment through
					// caseOverride.
					if (np != null && np.type.equals("SEG") && Clause.findPhrase(-1, np.segment.phrases, "VP") != null) {
						np.segment.caseOverride = 8;
						clause.position--;
						return dpClause;
					}
				}
				if (phrase.node.parent.def.nName.equals("<DP3>"))
					return dpClause;
				if (phrase.node.parent.def.nName.equals("<DP1PN>"))
					return dpClause;
				if (phrase.node.parent.def.nName.equals("<DP1>")) {
					if (isOwnedDp1(phrase)) {
						context.addWord(phrase.head, "sis\u00e4\u00e4n", dpClause);
						return dpClause;
					}
					return dpClause;
				}
			}
			if (phrase.head.next.text.equalsIgnoreCase("to")) {
				if (phrase.node.parent.def.nName.equals("<DP3>") && phrase.node.parent.parent.def.nName.equals("<DP3PN>"))
					return dpClause;
				if (phrase.node.parent.def.nName.equals("<DP1PN>"))
					return dpClause;
			}
			else if (phrase.head.next.text.equalsIgnoreCase("from")) {
				if (phrase.node.parent.def.nName.equals("<DP3>"))
					return dpClause;
				if (phrase.node.parent.def.nName.equals("<DP1PN>"))
					return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("on")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.head.next.text.equalsIgnoreCase("to"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP1>")) {
				clause.position -= 2;
				return dpClause;
			}
			// In a coordinated DP1 "on", the verb translation of the origin VP is reused, but only
			// when every entry of its result is fixed. Only its verb entries are returned.
			if (phrase.node.parent.def.nName.equals("<Q-CONJ>") && phrase.node.parent.def.conjfn.nName.equals("<DP1>")
					&& phrase.head.text.equalsIgnoreCase("on")) {
				ParseNode on = phrase.node.findAncestor("<DP1>");
				if (on != null && on.start.text.equalsIgnoreCase("on")) {
					Clause originClause = clause.parentPhrase.clause;
					Phrase originPhrase = Clause.findPhraseAfter(originClause.phrases.indexOf(clause.parentPhrase), originClause.phrases, "VP");
					if (originPhrase != null && originPhrase.result != null) {
						// Käytetään edeltävän verbin käännöstä, jos se on kokonaan kiinnitetty
						Vector r = new Vector();
						boolean allFixed = true;
						for (int t = 0; t < originPhrase.result.size(); t++) {
							ParseFlags pf = (ParseFlags) originPhrase.result.elementAt(t);
							if (!pf.fixed) {
								allFixed = false;
								break;
							}
							if (pf.wordClass.equals("v"))
								r.addElement(pf);
						}
						if (allFixed)
							return r;
					}
				}
			}
			// The following NP gets case 6 with no auxiliary, or case 4 after "have".
			Phrase np = Phrase.nextPhrase(clause, phrase);
			if (np != null && np.type.equals("NP")) {
				SubjectAgreement s = (SubjectAgreement) np.agreement;
				if (clause.auxWord.equals("")) {
					s.caseNumber = 6;
					return dpClause;
				}
				if (clause.auxWord.equals("have")) {
					s.caseNumber = 4;
					return dpClause;
				}
			}
			if (phrase.node != null && phrase.node.parent.def.nName.equals("<DP2>") && !phrase.node.start.stressed
					&& phrase.node.next != null && phrase.node.next.def.nName.equals("<VINGSTG>"))
				return dpClause;
			if ((phrase.node.parent.def.nName.equals("<DP3>") || phrase.node.parent.parent.def.nName.equals("<DP3PN>"))
					&& !phrase.head.prev.isRuledOut(6) && !phrase.head.prev.isRuledOut(28)) {
				clause.position--;
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1PN>")) {
				clause.position -= 2;
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DPSN>"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP3>") && clause != null) {
				int myPos = clause.phrases.indexOf(phrase);
				if (myPos != -1) {
					Phrase next = Clause.findPhraseAfter(myPos, clause.phrases, "NP");
					if (next != null && next.type.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) next.agreement;
						if (sa != null && (sa.noun == null || sa.noun.entry == null
								|| sa.noun.entry.category != 28 && sa.noun.entry.category != 28)) {
							clause.position -= 5;
							context.addWord(phrase.head, "p\u00e4\u00e4ll\u00e4", dpClause);
							return dpClause;
						}
					}
				}
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("off")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1>")) {
				if (phrase.node.parent.parent.def.object) {
					if (phrase.node.start.prev.matchesBase("go") == null) {
						context.addWord(phrase.head, "pois", dpClause);
						return dpClause;
					}
				}
				else if (phrase.node.parent.parent.def.nName.equals("<PASSOBJ>"))
					return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP3>")) {
				if (phrase.node.parent.parent.def.object) {
					context.addWord(phrase.head, "pois", dpClause);
					return dpClause;
				}
				if (phrase.node.parent.parent.def.nName.equals("<DP3PN>"))
					return dpClause;
			}
			if (phrase.node.parent.def.nName.equals("<DP1PN>"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP2>")) {
				Phrase np = Phrase.nextPhrase(clause, phrase);
				if (np != null && np.type.equals("NP")) {
					SubjectAgreement sa = (SubjectAgreement) np.agreement;
					// Only "off coast" has a special form: "edustalla", with case 1 on the NP and
					// its agreement updated afterwards.
					if (sa != null && sa.noun != null && sa.noun.start.text.equalsIgnoreCase("coast")) {
						context.addWord(phrase.head, "edustalla", dpClause);
						sa.caseNumber = 1;
						updateAgreement(np, clause);
						return dpClause;
					}
				}
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("over")) {
			if (phrase.head.next.text.equalsIgnoreCase("to")) {
				if (phrase.node.parent.def.nName.equals("<DP1PN>"))
					return dpClause;
				if (phrase.node.parent.def.nName.equals("<DP3>") && phrase.node.parent.parent.def.nName.equals("<DP3PN>"))
					return dpClause;
			}
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
			if (phrase.head.prev != null && phrase.head.text.equalsIgnoreCase("over") && phrase.head.prev.text.equalsIgnoreCase("fought"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP3>"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP1PN>"))
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DP1>")) {
				clause.position -= 5;
				context.addWord(phrase.head, "yli", dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("about")) {
			if (phrase.node.parent.def.nName.equals("<DP1>") && dpWord(clause, phrase) == null)
				return dpClause;
			if (phrase.node.parent.def.nName.equals("<DPSN>")) {
				context.addWord(phrase.head, "siit\u00e4", dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("round")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("through")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
		}
		else if (phrase.head.text.equalsIgnoreCase("by")) {
			String dpWord = dpWord(clause, phrase);
			if (dpWord != null) {
				if (!dpWord.equals("ignore-dp"))
					context.addWord(phrase.head, dpWord, dpClause);
				return dpClause;
			}
		}
		// Fallback for any particle not handled above: the English word, marked not fixed, unless
		// the verb rules say ignore-dp.
		String dpWord = dpWord(clause, phrase);
		if (dpWord == null || !dpWord.equals("ignore-dp")) {
			context.addWord(phrase.head, phrase.head.text, dpClause);
			context.lastFlags.fixed = false;
		}
		return dpClause;
	}

	private boolean isOwnedDp2(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.def.nName.equals("<DP2>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	private boolean isOwnedDp1Pn(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.def.nName.equals("<DP1PN>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	private boolean isOwnedDp1(Phrase phrase) {
		if (phrase.node == null) return false;
		if (!phrase.node.parent.def.nName.equals("<DP1>")) return false;
		if (hasOwnerPhrase(phrase.node.parent.parent)) return true;
		return false;
	}

	/**
	 * True when the head under the node above object has the transitive attribute. A null object
	 * gives false.
	 */
	private boolean hasOwnerPhrase(ParseNode object) {
		if (object == null) return false;
		ParseNode vp = object.upperNode();
		if (vp != null) {
			ParseNode vb = vp.headNode();
			if (vb != null && vb.attrs != null && vb.attrs.transitive)
				return true;
		}
		return false;
	}

	private boolean isDp1OrDp3(Phrase phrase) {
		if (phrase.node == null) return false;
		if (phrase.node.parent.def.nName.equals("<DP1>")) return true;
		if (phrase.node.parent.def.nName.equals("<DP3>")) return true;
		return false;
	}

	// Edeltävän verbin sääntöjen määräämä partikkelin käännös
	private String dpWord(Clause clause, Phrase phrase) {
		// Reads the rules string of the first VP after the parent phrase in the parent clause. The
		// rules must name ":dp-<particle>:", and for a DP3 must also contain "<dp3". The value
		// after the first "dpword:" up to the next ':' is returned; for example, rules with
		// ":dp-out:" and "dpword:ulos:" give "ulos" for "out". An empty value gives null, and
		// "ignore-dp" becomes null when the head word has a particle.
		if (clause != null && clause.parentPhrase != null) {
			if (phrase.node == null) return null;
			Clause originClause = clause.parentPhrase.clause;
			Phrase originPhrase = Clause.findPhraseAfter(originClause.phrases.indexOf(clause.parentPhrase), originClause.phrases, "VP");
			if (originPhrase == null) return null;
			NegationAnalyzer nnv = (NegationAnalyzer) originPhrase.agreement;
			if (nnv.verbNode == null) return null;
			if (nnv.verbNode.entry == null) return null;
			if (nnv.verbNode.entry.baseForm == null) return null;
			// Both the rules and the head text are lowercased, so matching ignores case. Only the
			// first "dpword:" is read, whichever dp- entry matched.
			String temp = nnv.verbNode.entry.rules.toLowerCase();
			if (phrase.node.parent.def.nName.equals("<DP3>") && temp.indexOf("<dp3") == -1) return null;
			if (temp.indexOf(":dp-" + phrase.head.text.toLowerCase() + ":") == -1) return null;
			String findThis = "dpword:";
			int pos = temp.indexOf(findThis);
			if (pos != -1) {
				String result = temp.substring(pos + findThis.length());
				int endPos = result.indexOf(":");
				if (endPos > 0) {
					String word = result.substring(0, endPos);
					if (word.equalsIgnoreCase("ignore-dp") && phrase.head.particle != null)
						return null;
					return word;
				}
			}
			return null;
		}
		return null;
	}

	private Vector realizeRelative(Clause clause, Phrase phrase) {
		Vector result = new Vector();
		collectNodeTerms(clause, clause.rootNode, result, null, phrase);
		return result;
	}

	/**
	 * Uses the phrase's own node when it has one, and the clause root otherwise.
	 */
	private Vector realizeQuantifier(Clause clause, Phrase phrase) {
		Vector result = new Vector();
		if (phrase.node != null)
			collectNodeTerms(clause, phrase.node, result, null, phrase);
		else
			collectNodeTerms(clause, clause.rootNode, result, null, phrase);
		return result;
	}

	/**
	 * When "what" gives a form ending in "mitä" or "mikä", an "all about" found from the head
	 * swaps its last four letters for "mistä". So "se mitä" becomes "se mistä", and aboutAll is
	 * set.
	 */
	private String whWord(Clause clause, Phrase phrase) {
		String whWord = whWordFor(clause, phrase);
		if (whWord != null && phrase.head.text.equalsIgnoreCase("what")
				&& (whWord.endsWith("mit\u00e4") || whWord.endsWith("mik\u00e4"))) {
			Word about = phrase.head.find("about", null);
			if (about != null && about.prev != null && about.text.equalsIgnoreCase("about") && about.prev.text.equalsIgnoreCase("all")) {
				clause.aboutAll = true;
				return whWord.substring(0, whWord.length() - 4) + "mist\u00e4";
			}
		}
		return whWord;
	}

	/**
	 * Picks the wh-word from the clause type and the word before it. The checks run in a fixed
	 * order: why and when first, then the clause types, then how, question clauses, and general
	 * what, who and which. Some branches also change clause.position.
	 */
	private String whWordFor(Clause clause, Phrase node) {
		if (node.head.text.equalsIgnoreCase("why")) {
			if (clause.type.equals("SN") && clause.parentPhrase != null) {
				Clause refClause = clause.parentPhrase.clause;
				if (refClause != null && refClause.type.equalsIgnoreCase("RN-psnwh") && node.head.prev.text.equalsIgnoreCase("to")) {}
			}
			if (node.head.prev != null && node.head.prev.text.equalsIgnoreCase("over"))
				return "siit\u00e4 miksi";
			return "miksi";
		}
		if (node.head.text.equalsIgnoreCase("when")) {
			if (clause.type.equals("PWHS") && node.head.prev.text.equalsIgnoreCase("over"))
				return "siit\u00e4 milloin";
			if (clause.type.equals("SN") && clause.parentPhrase != null) {
				Clause refClause = clause.parentPhrase.clause;
				if (refClause != null && refClause.type.equalsIgnoreCase("RN-psnwh") && node.head.prev.text.equalsIgnoreCase("about"))
					return "siit\u00e4 milloin";
			}
			if (clause.type.equals("SN") && node.node != null && node.node.findAncestor("<PHRASE>") != null) {
				if (node.head.next.text.equalsIgnoreCase("to"))
					return "milloin";
				if (isClauseBoundary(node.node.start))
					return "kun";
			}
			return "milloin";
		}
		if (clause.type.equals("SN")) {
			if (node.head.text.equalsIgnoreCase("what")) {
				// In SN clauses, "what" earns one point before its form is chosen.
				clause.position++;
				if (node.head.next.text.equalsIgnoreCase("if"))
					return "ent\u00e4";
				if (node.head.next.flags != null && node.head.next.flags.finiteVerb && node.head.hasWordAfter(2, "the"))
					return "mik\u00e4";
				if (node.head.prev != null && !node.head.prev.text.equalsIgnoreCase("but") && node.node != null) {
					ParseNode phrase = node.node.findAncestor("<PHRASE>");
					if (phrase != null && phrase.start == node.node.start)
						return "mit\u00e4";
				}
				return "se mit\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("who")) {
				if (clause.node != null && isWhoSubject(clause))
					return "keit\u00e4";
				if (clause.isDoSupport)
					return "kenell\u00e4";
				String whom = whWordOther(node, clause);
				if (whom != null)
					return whom;
				return "kuka";
			}
			if (node.head.text.equalsIgnoreCase("where")) {
				if (clause.parentPhrase != null) {
					Clause refClause = clause.parentPhrase.clause;
					if (refClause != null && refClause.type.equalsIgnoreCase("RA-psnwh") && node.head.prev.text.equalsIgnoreCase("to"))
						return "sit\u00e4 miss\u00e4";
				}
				if (clause.node != null && clause.node.def.nName.equals("<SNWH>") && clause.node.child.def.nName.equals("<WHS-N>")) {
					String phrase = fromWord(clause, node, clause.node.child.child);
					if (phrase != null)
						return phrase;
				}
				return "miss\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("which") && clause.node != null && clause.node.def.nName.equals("<SNWH>")
					&& clause.node.child.def.nName.equals("<WHS-N>") && node.head.prev != null && node.head.prev.text.equalsIgnoreCase("of"))
				return "siit\u00e4";
			if (node.head.text.equalsIgnoreCase("whose") && clause.node != null && clause.node.def.nName.equals("<SNWH>")
					&& clause.node.child.def.nName.equals("<WHS-N>"))
				return "jonka";
			if (node.head.text.equalsIgnoreCase("whom") && clause.node != null && clause.node.def.nName.equals("<SNWH>")
					&& clause.node.child.def.nName.equals("<WHS-N>")) {
				if (node.head.prev != null) {
					if (node.head.prev.text.equalsIgnoreCase("of"))
						return null;
					if (node.head.prev.preposition() == null)
						return "ket\u00e4";
					return "whom";
				}
				return "kenet";
			}
		}
		if (clause.type.equals("PWHS")) {
			if (node.head.text.equalsIgnoreCase("what")) {
				if (node.head.next.text.equalsIgnoreCase("kind_of")) {
					if (node.head.prev.text.equalsIgnoreCase("of"))
						return "siit\u00e4 millainen";
					return "millainen";
				}
				if (node.head.prev.text.equalsIgnoreCase("about"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("at"))
					return "mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "siihen mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("by"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "siit\u00e4 mit\u00e4";
				if (!node.head.prev.text.equalsIgnoreCase("into") && !node.head.prev.text.equalsIgnoreCase("with"))
					return "mit\u00e4";
				return "siihen mit\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("which")) {
				if (node.head.prev.text.equalsIgnoreCase("against"))
					return "jota vasten";
				if (node.head.prev.text.equalsIgnoreCase("at"))
					return "jossa";
				if (node.head.prev.text.equalsIgnoreCase("behind"))
					return "jonka takana";
				if (node.head.prev.text.equalsIgnoreCase("by"))
					return "jolla";
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "jolle";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "josta";
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "jossa";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "jolla";
				if (node.head.prev.text.equalsIgnoreCase("over")) {
					if (clause.node != null && clause.node.parent.def.nName.equals("<SNWH>"))
						return "siit\u00e4 mik\u00e4";
					return "johon";
				}
				if (node.head.prev.text.equalsIgnoreCase("through"))
					return "jonka l\u00e4pi";
				if (node.head.prev.text.equalsIgnoreCase("upon"))
					return "josta";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "johon";
				if (node.head.prev.text.equalsIgnoreCase("during"))
					return "jolloin";
				if (node.head.prev.text.equalsIgnoreCase("onto"))
					return "johon";
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "jolla";
				if (node.head.prev.text.equalsIgnoreCase("of")) {
					if (node.head.prev.prev != null && node.head.prev.prev.text.equalsIgnoreCase("regardless"))
						return "siit\u00e4 mit\u00e4";
					return "jonka";
				}
			}
			else if (node.head.text.equalsIgnoreCase("whom")) {
				if (node.head.prev.text.equalsIgnoreCase("under"))
					return "jonka alta";
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "jonka kanssa";
				if (node.head.prev.text.equalsIgnoreCase("about"))
					return "josta";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "jolle";
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "kenelle";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "keneen";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "keist\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "kenelt\u00e4";
				return "whom";
			}
			else if (node.head.text.equalsIgnoreCase("where")) {
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "siit\u00e4 mist\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "siit\u00e4 miss\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 miss\u00e4";
			}
			else if (node.head.text.equalsIgnoreCase("whose")) {
				if (node.head.prev.text.equalsIgnoreCase("over"))
					return "siit\u00e4 kenen";
				return "jonka";
			}
		}
		if (clause.type.equals("wh-question")) {
			if (clause.node != null && clause.node.def.nName.equals("<PWHQ>") && node.head.text.equalsIgnoreCase("whom")) {
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "kenen kanssa";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "kenelle";
				if (node.head.prev.text.equalsIgnoreCase("against"))
					return "ket\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("what") && clause.descriptive)
				return "millainen";
		}
		if (clause.type.equals("RNWH")) {
			boolean singular = true;
			SubjectAgreement sa = findSubjectAgreement(clause);
			if (sa != null && !sa.singular)
				singular = false;
			if (node.head.text.equalsIgnoreCase("which")) {
				if (singular && clause.isDoSupport)
					return "jolla";
				if (!singular && clause.isDoSupport)
					return "joilla";
				// "which is" forces singular, on the clause as well.
				if (node.head.next.text.equalsIgnoreCase("is")) {
					singular = true;
					clause.singular = true;
				}
				if (singular)
					return "joka";
				return "jotka";
			}
			if (node.head.text.equalsIgnoreCase("who")) {
				if (clause.isDoSupport) {
					if (clause.singular)
						return "jolla";
					return "joilla";
				}
				if (node.node != null) {
					String special = whWordSpecial(node, clause);
					if (special != null)
						return special;
				}
				// A phrase text is put before the relative word.
				if (node.text != null) {
					if (clause.singular)
						return node.text + " joka";
					return node.text + " jotka";
				}
				if (clause.singular)
					return "joka";
				return "jotka";
			}
			if (node.head.text.equalsIgnoreCase("whom")) {
				if (!singular)
					return "joita";
				return "jota";
			}
			if (node.head.text.equalsIgnoreCase("whose")) {
				if (clause.singular)
					return "jonka";
				return "joidenka";
			}
			if (node.head.text.equalsIgnoreCase("where")) {
				if (clause.node != null && clause.node.def.nName.equals("<WHS-N>")) {
					ParseNode at = clause.node.child;
					ParseNode spot = findAntecedent(node.head.text, at);
					if (spot != null && spot.start.prev.text.equalsIgnoreCase("from"))
						return "mist\u00e4";
				}
				return "jossa";
			}
		}
		if (clause.type.equals("PWHS-PN")) {
			if (node.head.text.equalsIgnoreCase("whom")) {
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "kenelle";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "josta";
			}
			if (node.head.text.equalsIgnoreCase("which")) {
				if (node.head.prev.text.equalsIgnoreCase("on") || node.head.prev.text.equalsIgnoreCase("into")
						|| node.head.prev.text.equalsIgnoreCase("to")) {
					// For "on which", the case tag of the verb in the following segment picks
					// "johon", "josta" or "jolla". "into which" and "to which" give "johon".
					String aspect = "";
					// Sijamuoto seuraavan segmentin verbistä
					NegationAnalyzer nnv = findNextSegmentVerb(clause, node);
					if (nnv != null && nnv.verbNode != null && nnv.verbNode.entry != null)
						aspect = nnv.verbNode.entry.caseTag;
					if (node.head.prev.text.equalsIgnoreCase("on") && aspect != null) {
						if (aspect.equals("jhk"))
							return "johon";
						if (aspect.equals("jstk"))
							return "josta";
						return "jolla";
					}
					return "johon";
				}
				if (node.head.prev.text.equalsIgnoreCase("in")) {
					clause.position--;
					return "miss\u00e4";
				}
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "mill\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("among"))
					return "mink\u00e4 joukossa";
				if (node.head.prev.text.equalsIgnoreCase("within"))
					return "mink\u00e4 sis\u00e4ll\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("what")) {
				if (node.head.prev.text.equalsIgnoreCase("against"))
					return "sit\u00e4 vastaan mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "siin\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("of") && !node.head.next.text.equalsIgnoreCase("kind_of"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "siihen mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("about"))
					return "siit\u00e4 mik\u00e4";
			}
			// Any PWHS-PN wh-word not matched above costs one point.
			clause.position--;
		}
		if (clause.type.equals("RN-psnwh")) {
			if (node.head.text.equalsIgnoreCase("who")) {
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "siit\u00e4 kuka";
				if (node.head.prev.text.equalsIgnoreCase("by")) {
					if (isWhoSubject(clause))
						return "siit\u00e4 keit\u00e4";
					return "siit\u00e4 kuka";
				}
				if (node.head.prev.text.equalsIgnoreCase("into"))
					return "siihen kuka";
				if (clause.node != null && isWhoSubject(clause))
					return "keit\u00e4";
				if (clause.genitive)
					return "kenen";
				return "kuka";
			}
			if (node.head.text.equalsIgnoreCase("what")) {
				if (node.head.prev.text.equalsIgnoreCase("about"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("behind"))
					return "sen takana mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("between"))
					return "sen v\u00e4lill\u00e4 mik\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("into"))
					return "siihen mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("at"))
					return "sit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("toward"))
					return "kohti sit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("by"))
					return "sill\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "sill\u00e4 mik\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "siit\u00e4 mit\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("which")) {
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "jossa";
				if (node.head.prev.text.equalsIgnoreCase("on"))
					return "jolle";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "josta";
				if (node.head.prev.text.equalsIgnoreCase("at"))
					return "johon";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "johon";
				if (node.head.prev.text.equalsIgnoreCase("by"))
					return "mill\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "mill\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("through"))
					return "mink\u00e4 l\u00e4pi";
			}
			if (node.head.text.equalsIgnoreCase("where") && clause.node != null && clause.node.child.next.def.nName.equals("<WHS-N>")) {
				String phrase = fromWord(clause, node, clause.node.child.next.child);
				if (phrase != null)
					return phrase;
			}
			if (node.head.text.equalsIgnoreCase("whom")) {
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "keist\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("for"))
					return "kenelle";
			}
		}
		if (clause.type.equals("RA-psnwh")) {
			if (node.head.text.equalsIgnoreCase("what")) {
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("beneath"))
					return "sen alla";
			}
			else if (node.head.text.equalsIgnoreCase("where")) {
				if (node.head.prev.text.equalsIgnoreCase("over"))
					return "siit\u00e4 minne";
				if (clause.node != null && clause.node.child.next.def.nName.equals("<WHS-N>")) {
					String phrase = fromWord(clause, node, clause.node.child.next.child);
					if (phrase != null)
						return phrase;
				}
			}
			else if (node.head.text.equalsIgnoreCase("who")) {
				if (node.head.prev.text.equalsIgnoreCase("about") && clause.objectCase)
					return "siit\u00e4 kenelle";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 kuka";
			}
			else if (node.head.text.equalsIgnoreCase("which")) {
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "siit\u00e4 mik\u00e4";
			}
			else if (node.head.text.equalsIgnoreCase("whom")) {
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "josta";
			}
			else if (node.head.text.equalsIgnoreCase("whose") && node.head.prev.text.equalsIgnoreCase("of")) {
				return "jonka";
			}
		}
		if (clause.type.equals("obj-typeString")) {
			if (node.head.text.equalsIgnoreCase("who") && clause.node != null && clause.node.def.nName.equals("<PSNWH>") && clause.forWhom)
				return "siit\u00e4 kenelle";
			if (node.head.text.equalsIgnoreCase("what")) {
				if (node.head.prev.text.equalsIgnoreCase("in"))
					return "siin\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("from"))
					return "siit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("to"))
					return "sit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("of"))
					return "sit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("with"))
					return "sit\u00e4 mit\u00e4";
				if (node.head.prev.text.equalsIgnoreCase("for") || node.head.prev.text.equalsIgnoreCase("at"))
					return "sit\u00e4 mit\u00e4";
			}
		}
		// For "how" before an adjective or adverb node, that word is realized here and put after
		// "kuinka". An unfixed word is bracketed and costs one point. A "#x:" tagged result is
		// returned tagged, for splitHashes to expand.
		if (node.head.text.equalsIgnoreCase("how")) {
			if (node.node != null) {
				if (node.node.next.def.nName.equals("<*ADJ>")) {
					if (node.node.next.start.text.equalsIgnoreCase("come"))
						return "miksi";
					Vector vec = new Vector();
					context.addNode(clause, node, node.node.next, vec, "a");
					if (!context.lastFlags.fixed) {
						context.lastFlags.text = "[" + context.lastFlags.text + "]";
						clause.position--;
					}
					if (context.lastFlags.text.indexOf("#x:") != -1) {
						if (node.head.prev != null && node.head.prev.text.equalsIgnoreCase("by"))
							return "#x:siit\u00e4 kuinka: " + context.lastFlags.text;
						return "#x:kuinka: " + context.lastFlags.text;
					}
					if (node.head.prev != null && (node.head.prev.text.equalsIgnoreCase("of") || node.head.prev.text.equalsIgnoreCase("about")))
						return "siit\u00e4 kuinka " + context.lastFlags.text;
					return "kuinka " + context.lastFlags.text;
				}
				if (node.node.next.def.nName.equals("<*D>")) {
					Vector vec = new Vector();
					context.addNode(clause, node, node.node.next, vec, "r");
					if (!context.lastFlags.fixed)
						context.lastFlags.text = "[" + context.lastFlags.text + "]";
					return "kuinka " + context.lastFlags.text;
				}
			}
			if (node.head.prev != null) {
				if (node.head.prev.text.equalsIgnoreCase("on") || node.head.prev.text.equalsIgnoreCase("by")
						|| node.head.prev.text.equalsIgnoreCase("from") || node.head.prev.text.equalsIgnoreCase("of")
						|| node.head.prev.text.equalsIgnoreCase("over")) {
					if (node.head.prev.prev != null && node.head.prev.text.equalsIgnoreCase("on") && node.head.prev.prev.text.equalsIgnoreCase("based"))
						return "siihen kuinka";
					return "siit\u00e4 kuinka";
				}
				if (node.head.prev.text.equalsIgnoreCase("for")) {
					if (node.head.prev.prev != null && node.head.prev.prev.text.equalsIgnoreCase("as"))
						return "kuinka";
					return "siit\u00e4 kuinka";
				}
				if (node.head.prev.text.equalsIgnoreCase("about"))
					return "siit\u00e4 kuinka";
			}
			if (clause.node != null && clause.node.def.nName.equals("<SNWH>") && clause.node.child.def.nName.equals("<WHETHS>")
					&& clause.node.end.prev.text.equalsIgnoreCase("looks"))
				return "milt\u00e4";
			if (clause.parentPhrase != null) {
				Clause refClause = clause.parentPhrase.clause;
				if (refClause != null && refClause.type.equalsIgnoreCase("RA-psnwh") && node.head.prev.text.equalsIgnoreCase("to")) {}
				if (refClause != null && refClause.type.equalsIgnoreCase("obj-typeString") && node.head.prev.text.equalsIgnoreCase("with")
						&& refClause.node != null && refClause.node.def.nName.equals("<PSNWH>"))
					return "sit\u00e4 kuinka";
			}
			return "kuinka";
		}
		if (clause.isQuestion) {
			if (node.head.text.equalsIgnoreCase("what")) {
				if (clause.fromCase)
					return "mist\u00e4";
				if (clause.whatFrom)
					return "mist\u00e4";
				if (node.head.next.text.equalsIgnoreCase("if"))
					return "ent\u00e4";
				if (clause.node != null && clause.node.def.nName.equals("<WHQ-N>")) {
					ParseNode docPhrase = clause.node.child.coreNode();
					if (docPhrase.child != null) {
						ParseNode what = docPhrase.child.findChild("<SUBJECT>");
						if (what != null) {
							if (what.start != what.end)
								return "mit\u00e4";
							ParseNode action = what.findChild("<VERB>");
							if (action != null && action.start.matchesBase("happen") != null)
								return "mit\u00e4";
						}
					}
				}
				// A plural clause, a "do" auxiliary or more than one VP gives "mitä".
				if (needsPartitive(clause))
					return "mit\u00e4";
				// Otherwise number follows the clause, but a following "are"/"were" or "is"/"was"
				// overrides it.
				if (clause.singular) {
					if (!node.head.next.text.equalsIgnoreCase("are") && !node.head.next.text.equalsIgnoreCase("were"))
						return "mik\u00e4";
					return "mitk\u00e4";
				}
				if (!node.head.next.text.equalsIgnoreCase("is") && !node.head.next.text.equalsIgnoreCase("was"))
					return "mitk\u00e4";
				return "mik\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("which")) {
				if (!node.head.next.text.equalsIgnoreCase("are") && !node.head.next.text.equalsIgnoreCase("were"))
					return "mik\u00e4";
				return "mitk\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("who")) {
				if (clause.objectCase)
					return "kenet";
				if (clause.toCase)
					return "kenelle";
				if (clause.fromCase)
					return "kenelt\u00e4";
				if (clause.node != null && clause.node.def.nName.equals("<WHQ-N>")) {
					ParseNode subject = clause.node.child;
					ParseNode subNode = findAntecedent(node.head.text, subject);
					if (subNode != null && (subNode.start.prev.text.equalsIgnoreCase("for") || subNode.start.prev.text.equalsIgnoreCase("to")))
						return "kenelle";
				}
				if (clause.isDoSupport)
					return "kenell\u00e4";
				String specialWhom = whWordSpecial(node, clause);
				if (specialWhom != null)
					return specialWhom;
				if (clause.singular)
					return "kuka";
				if (!node.head.next.text.equalsIgnoreCase("is") && !node.head.next.text.equalsIgnoreCase("was")) {
					if (clause.plural)
						return "keit\u00e4";
					return "ketk\u00e4";
				}
				return "kuka";
			}
			if (node.head.text.equalsIgnoreCase("where")) {
				if (clause.fromCase)
					return "mist\u00e4";
				if (clause.node != null && clause.node.def.nName.equals("<WHQ-N>")) {
					ParseNode docPhrase = clause.node.child.coreNode();
					if (docPhrase.child != null) {
						ParseNode residence = docPhrase.child.findChild("<OBJECT>");
						if (residence != null && residence.start.text.equalsIgnoreCase("from"))
							return "mist\u00e4";
					}
				}
				return "miss\u00e4";
			}
		}
		if (node.head.text.equalsIgnoreCase("what")) {
			if (clause != null && clause.node != null) {
				if (clause.node.def.nName.equals("<PSNWH>") && node.head.prev != null && node.head.prev.text.equalsIgnoreCase("through"))
					return "sen l\u00e4pi mit\u00e4";
				if (clause.node.def.nName.equals("<PSNWH>"))
					return "mit\u00e4";
				if (clause.node.def.nName.equals("<WHS-N>"))
					return "siit\u00e4 mit\u00e4";
			}
			if (clause.type.equals("whats-n")) {
				if (clause.whatFrom)
					return "mist\u00e4";
				if (clause.descriptive)
					return "millainen";
				if (clause.prepWord != null && clause.prepWord.prev != null) {
					if (clause.prepWord.prev.text.equalsIgnoreCase("in"))
						return "siin\u00e4 mit\u00e4";
					if (clause.prepWord.prev.text.equalsIgnoreCase("by"))
						return "siit\u00e4 mit\u00e4";
					if (clause.prepWord.prev.text.equalsIgnoreCase("of"))
						return "siit\u00e4 mit\u00e4";
					if (clause.prepWord.prev.text.equalsIgnoreCase("with")) {
						if (clause.rootNode != null) {}
						if (clause.parentPhrase != null) {
							Clause previous = clause.parentPhrase.clause;
							if (previous != null && previous.type.equals("RA-PN"))
								return "siit\u00e4 mit\u00e4";
						}
						return "sill\u00e4 mit\u00e4";
					}
					if (clause.prepWord.prev.text.equalsIgnoreCase("for")
							&& (clause.prepWord.prev.prev == null || !clause.prepWord.prev.prev.text.equalsIgnoreCase("as")))
						return "sille mit\u00e4";
				}
				return "mit\u00e4";
			}
		}
		if (node.head.text.equalsIgnoreCase("who")) {
			if (clause != null && clause.node != null && clause.node.def.nName.equals("<PSNWH>") && clause.prepWord != null
					&& clause.prepWord.text.equalsIgnoreCase("about"))
				return "siit\u00e4 kuka";
			return "kuka";
		}
		// Outside these three clause types, an unmatched wh-word costs one point and, as a last
		// resort, stays in English inside brackets.
		if (!clause.type.equals("wheres") && !clause.type.equals("what-to-inf") && !clause.type.equals("SAWH")) {
			clause.position--;
			if (node.head.text.equalsIgnoreCase("which")) {
				if (node.head.prev != null) {
					if (node.head.prev.text.equalsIgnoreCase("into"))
						return "johon";
					if (node.head.prev.text.equalsIgnoreCase("after"))
						return "mink\u00e4 j\u00e4lkeen";
				}
				return "mik\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("where")) {
				if (clause.node != null && clause.node.def.nName.equals("<PSNWH>") && clause.prepWord != null
						&& clause.type.equals("RA-psnwh") && clause.prepWord.text.equalsIgnoreCase("with"))
					return "siit\u00e4 miss\u00e4";
				return "miss\u00e4";
			}
			if (node.head.text.equalsIgnoreCase("whom") && clause.type.equals("wh-question"))
				return "kenet";
			return "[" + node.head.text + "]";
		}
		return null;	// seuraavan sanan osana
	}

	/**
	 * Applies only to a passive clause with no auxiliary or modal whose following assertion or
	 * yes/no question has a multi-word OBJECTBE object. A PASSOBJ under its head then gives
	 * "kenelle" or "jolle".
	 */
	private String whWordSpecial(Phrase wh, Clause clause) {
		if (wh.node.next != null && wh.node.next.child != null
				&& (wh.node.next.def.assertion || wh.node.next.def.nName.equals("<YESNOQ>")) && clause.passive) {
			ParseNode who = wh.node.next.child.findChild("<OBJECT>");
			if (who != null && who.start != who.end && who.child.def.nName.equals("<OBJECTBE>")
					&& clause.auxWord.equals("") && clause.modalWord.equals("")) {
				ParseNode subj = who.child.headNode();
				if (subj != null) {
					ParseNode whom = subj.parent.findChild("<PASSOBJ>");
					if (whom != null) {
						if (subj.entry != null && subj.entry.caseTag != null && subj.entry.caseTag.equals("jllk"))
							return "kenelle";
						if (whom.child.def.nstgo)
							return "jolle";
					}
				}
			}
		}
		return null;
	}

	/**
	 * Counterpart for active clauses. A single-word NSTGO object takes its form from the case tag
	 * of the enclosing head, with "ketä" as the default. A "to" PN object gives "kenelle".
	 */
	private String whWordOther(Phrase wh, Clause clause) {
		if (wh.node.next != null && wh.node.next.child != null
				&& (wh.node.next.def.assertion || wh.node.next.def.nName.equals("<YESNOQ>")) && !clause.passive) {
			ParseNode who = wh.node.next.child.findChild("<OBJECT>");
			if (who != null && who.start != who.end && who.child.def.nName.equals("<OBJECTBE>")
					&& clause.auxWord.equals("") && clause.modalWord.equals("")) {
				ParseNode subj = who.child.headNode();
				if (subj != null) {
					ParseNode whom = subj.parent.findChild("<OBJECT>");
					if (whom != null && whom.start == whom.end) {
						if (whom.child.def.nstgo)
							return "ket\u00e4";
					}
				}
			}
			if (who != null && who.start == who.end && who.child.def.nName.equals("<NSTGO>")) {
				ParseNode postManPhrase = who.upperNode();
				if (postManPhrase != null) {
					ParseNode prePhrase = postManPhrase.headNode();
					if (prePhrase != null && prePhrase.entry != null && prePhrase.entry.caseTag != null) {
						if (prePhrase.entry.caseTag.equals("jhk"))
							return "kehen";
						if (prePhrase.entry.caseTag.equals("jklle"))
							return "kenelle";
						if (who.child.child.def.nullwhx && prePhrase.entry.caseTag.equals("jnk")
								&& prePhrase.entry.postposition != null && prePhrase.entry.postposition.equals("kanssa"))
							return "kenen kanssa";
					}
				}
				return "ket\u00e4";
			}
			if (who != null && who.child.def.nName.equals("<PN>") && who.child.start.next == who.end
					&& who.child.start.text.equalsIgnoreCase("to"))
				return "kenelle";
		}
		return null;
	}

	/**
	 * Only a SEG right after the phrase is searched, and only its first VP.
	 */
	private NegationAnalyzer findNextSegmentVerb(Clause clause, Phrase node) {
		Phrase seg = Phrase.nextPhrase(clause, node);
		if (seg != null && seg.type.equals("SEG")) {
			Phrase vp = Clause.findPhrase(-1, seg.segment.phrases, "VP");
			if (vp != null && vp.type.equals("VP")) {
				return (NegationAnalyzer) vp.agreement;
			}
		}
		return null;
	}

	/**
	 * False when any of the four words after w or the eleven before it carries the negation flag,
	 * or when "who" is among those eleven.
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
			if (before.text.equalsIgnoreCase("who"))
				return false;
			if (++triesBack > 10)
				break;
		}
		return true;
	}

	private String fromWord(Clause clause, Phrase node, ParseNode agent) {
		ParseNode subjectRef = findAntecedent(node.head.text, agent);
		if (subjectRef != null && subjectRef.start.prev.text.equalsIgnoreCase("from"))
			return "mist\u00e4";
		return null;
	}

	/**
	 * Needs a WHS-N clause under SNWH or PSNWH whose end is preceded by "were" or "are". A
	 * singular clause with "you" as the segment's subject is excluded.
	 */
	private boolean isWhoSubject(Clause clause) {
		boolean ok = false;
		if (clause.node.def.nName.equals("<SNWH>") && clause.node.child.def.nName.equals("<WHS-N>"))
			ok = true;
		if (clause.node.def.nName.equals("<PSNWH>") && clause.node.child.coreNode().def.nName.equals("<WHS-N>"))
			ok = true;
		if (ok && (clause.node.end.prev.text.equalsIgnoreCase("were") || clause.node.end.prev.text.equalsIgnoreCase("are"))) {
			Phrase np = findSegmentPhrase(clause);
			if (np != null && np.node != null && np.node.start.text.equalsIgnoreCase("you") && clause.singular)
				return false;
			return true;
		}
		return false;
	}

	private String thatWord(Clause clause, Phrase node) {
		if (clause.type.equals("THATS-N")) {
			if (clause.rootNode != null) {
				String phrase = findPrecedingClause(clause, clause.rootNode, "pn");
				if (phrase != null) return phrase;
			}
			// Singular THATS-N: object or passive-object roles give "jota", and a pronoun
			// antecedent gives "mitä", or "mikä" for "anything". The do-support and question flags
			// pick "jolla" and "jolta".
			if (clause.singular) {
				if (clause.objectRole && clause.passive)
					return "jota";
				if (clause.objectCase)
					return "jota";
				SubjectAgreement s = findSubjectAgreement(clause);
				if (s != null && s.noun != null && s.noun.def.nName.equals("<*PRO>")) {
					if (s.noun.start.text.equalsIgnoreCase("anything"))
						return "mik\u00e4";
					return "mit\u00e4";
				}
				if (clause.isDoSupport)
					return "jolla";
				if (clause.isInterrogative)
					return "jolta";
				return "joka";
			}
			if (clause.objectRole && clause.passive)
				return "joita";
			if (clause.isDoSupport)
				return "joilla";
			if (clause.isInterrogative)
				return "joilta";
			return "jotka";
		}
		if (clause.node != null && clause.node.def.nName.equals("<THATS>")) {
			ParseNode core = clause.node.child.coreNode();
			if (core.child != null) {
				ParseNode action = core.child.findChild("<VERB>");
				if (action != null) {
					ParseNode verb = action.headNode();
					if (verb != null && verb.start.matchesBase("call") != null)
						return "jota";
				}
			}
			// "in order that" gives "jotta". hasWordBefore counts back from the start of the
			// clause.
			if (clause.node.start.hasWordBefore(2, "in") && clause.node.start.hasWordBefore(1, "order"))
				return "jotta";
			return "ett\u00e4";
		}
		if (clause.type.equals("CONJSEG"))
			return "ett\u00e4";
		if (clause.node != null && clause.node.def.nName.equals("<C1SHOULD>"))
			return "ett\u00e4";
		return null;
	}

	/**
	 * True for a plural clause, a "do" auxiliary, or more than one VP phrase.
	 */
	private boolean needsPartitive(Clause clause) {
		if (!clause.singular && clause.plural)
			return true;

		Vector chunks = clause.phrases;
		int vpcount = 0;
		for (int t = 0; t < chunks.size(); t++) {
			Phrase phrase = (Phrase) chunks.elementAt(t);
			if (phrase.type.equals("AUX") && phrase.head.text.equalsIgnoreCase("do"))
				return true;
			if (phrase.type.equals("VP"))
				vpcount++;
		}
		if (vpcount > 1)
			return true;
		return false;
	}

	/**
	 * Walks the subtree under node. A QN subtree is handed whole to nounRealizer and not entered;
	 * if it is the start node itself, the walk ends at once. Function and null nodes, skipped
	 * words and "o'clock" are not realized.
	 */
	void collectNodeTerms(Clause clause, ParseNode node, Vector w, SubjectAgreement parentSa, Phrase phrase) {
		ParseNode entry = node;
		Navigator navigator = new Navigator();
		do {
			if (navigator.entering) {
				if (node.def.fNode && node.child != null && node.def.nName.equals("<QN>")) {
					nounRealizer.realizeQuantity(node, phrase, w, parentSa, clause);
					// Alipuu on käsitelty, ei laskeuduta siihen
					navigator.descend = false;
					navigator.advance = false;
					navigator.ascend = true;
					if (node == entry)
						return;
				}
				if (!node.def.fNode && !node.def.nullNode && !node.start.skip && !node.start.text.equalsIgnoreCase("o'clock"))
					realizeNode(clause, node, w, parentSa, phrase);
			}
			node = navigator.next(node);
		} while (node != entry);
	}

	private void realizeNode(Clause clause, ParseNode node, Vector w, SubjectAgreement parentSa, Phrase phrase) {
		if (node.def.nName.equals("<*NS>")) {
			context.addNode(null, null, node, w, "n");
			ParseFlags laus = context.lastFlags;
			laus.caseNumber = 1;
			laus.wordClass = "n";
			if (node.attrs != null && !node.attrs.counted && node.attrs.singularOnly)
				laus.singular = false;
		}
		else if (clause.node != null && clause.node.def.nName.equals("<A_UNIT>")) {
			if (node.def.nName.equals("<*N>")) {
				context.addNode(clause, null, node, w, "n");
				if (node.attrs.timeUnit) {
					ParseFlags laus = context.lastFlags;
					laus.caseNumber = 8;
					laus.wordClass = "n";
				}
			}
		}
		else if (clause.node != null && clause.node.def.nName.equals("ELSE")) {
			context.addWord(node.start, "muu", w);
			ParseFlags laus = context.lastFlags;
			laus.wordClass = "n";
			laus.fixed = true;
			if (clause.parentPhrase != null) {
				Clause dad = clause.parentPhrase.clause;
				if (dad != null)
					laus.caseNumber = dad.caseNumber;
			}
			if (node.start.prev.text.equalsIgnoreCase("nowhere")) {
				context.lastFlags.text = "muualla";
				laus.inflect = false;
			}
			SubjectAgreement sa = findSubjectAgreement(clause);
			if (sa != null && laus.caseNumber == 0)
				laus.caseNumber = sa.caseNumber;
		}
		else {
			String whWord = lookupNodeWord(node, node.start, clause, null);
			if (whWord != null)
				context.addFixed(whWord, w).inflect = false;
			else
				context.addNode(clause, null, node, w, null);
		}

		if (node.def.nName.equals("<*D>") && node.start.text.equalsIgnoreCase("out") && node.start.next.text.equalsIgnoreCase("there"))
			context.lastFlags.suppressed = true;
		// A first child of an NQ that is a number, hyphenated, a title word or a year takes the
		// parent agreement's case. A day number takes case 1.
		if (node.parent != null && node.previous == null && node.parent.def.nName.equals("<NQ>")) {
			boolean digits = false;
			if (!node.start.alphabetic) digits = true;
			if (node.start.next.text.indexOf("-") != -1) digits = true;
			if (isCapitalizedTitle(node.start)) digits = true;
			if (isYear(node.start)) digits = true;
			if (digits) {
				ParseFlags laus = context.lastFlags;
				if (parentSa != null && laus != null) {
					laus.wordClass = "n";
					laus.caseNumber = parentSa.caseNumber;
				}
			}
			if (isDayNumber(node.start)) {
				ParseFlags laus = context.lastFlags;
				laus.wordClass = "n";
				laus.caseNumber = 1;
			}
		}
		// A quantifier after a word inside an NQ takes the parent's case, or the clause case when
		// that is 0. Inside an NVAR it is inflected only when the word before is not a day number,
		// a year or a title.
		if (node.start.prev != null && node.start.prev.alphabetic && node.start.text.indexOf("-") == -1
				&& node.def.nName.equals("<*Q>") && node.findAncestor("<NQ>") != null) {
			ParseFlags laus = context.lastFlags;
			if (parentSa != null && laus != null) {
				laus.wordClass = "a";
				laus.caseNumber = parentSa.caseNumber;
				if (parentSa.caseNumber == 0)
					laus.caseNumber = clause.caseNumber;
				if (node.findAncestor("<NVAR>") != null) {
					boolean varname = true;
					if (isDayNumber(node.start.prev)) varname = false;
					if (isYear(node.start.prev)) varname = false;
					if (isCapitalizedTitle(node.start.prev)) varname = false;
					if (varname)
						laus.inflect = true;
					else
						laus.inflect = false;
				}
			}
		}
	}

	/**
	 * True for a word with the month flag followed by a number from 1 to 31. The next word must
	 * exist.
	 */
	private boolean isDayNumber(Word w) {
		LinkedEntry e = w.lexEntry();
		if (e != null && e.month && w.next.number >= 1 && w.next.number <= 31)
			return true;
		return false;
	}

	/**
	 * Same test with a number from 1800 to 2100 inclusive.
	 */
	private boolean isYear(Word w) {
		LinkedEntry e = w.lexEntry();
		if (e != null && e.month && w.next.number >= 1800 && w.next.number <= 2100)
			return true;
		return false;
	}

	/**
	 * True for Figure, Table, Court, Page, Round, War and Channel in any letter case.
	 */
	public static boolean isCapitalizedTitle(Word word) {
		if (!word.text.equalsIgnoreCase("Figure") && !word.text.equalsIgnoreCase("Table") && !word.text.equalsIgnoreCase("Court")
				&& !word.text.equalsIgnoreCase("Page") && !word.text.equalsIgnoreCase("Round") && !word.text.equalsIgnoreCase("War")) {
			if (word.text.equalsIgnoreCase("Channel"))
				return true;
			return false;
		}
		return true;
	}

	private void collectTerms(Clause clause, Phrase parent, Vector chunks) {
		collectAdverbs(parent.node, clause, parent, chunks);
	}

	/**
	 * When node has a following sibling and its parent is VMOTION or OBJECT, entry moves up to
	 * that parent, so the walk runs until it reaches the parent instead of node.
	 */
	private void collectAdverbs(ParseNode node, Clause clause, Phrase phrase, Vector phrases) {
		ParseNode entry = node;
		Navigator navigator = new Navigator();
		boolean toBe = false;
		if (entry.next != null) {
			if (entry.parent.def.nName.equals("<VMOTION>"))
				entry = entry.parent;
			if (entry.parent.def.nName.equals("<OBJECT>"))
				entry = entry.parent;
		}
		do {
			if (navigator.entering && !node.def.fNode && !node.def.nullNode) {
				if (node.def.nName.equals("<*D>")) {
					// Handling of "not". "not even" and "not of" give "ei" and set savedFlag.
					// Otherwise "ei" is added unless savedFlag is already set, the word before is
					// a finite verb, the word is in a fixed phrase, or a "to" construction already
					// handled it.
					if (!node.start.text.equalsIgnoreCase("not")) {
						toBe = realizeDegree(toBe, node, clause, phrase, phrases);
					}
					else if (node.start.next.text.equalsIgnoreCase("even")) {
						if (node.start.prev == null || node.start.prev.flags == null || !node.start.prev.flags.finiteVerb) {
							context.addWord(phrase.head, "ei", phrases);
							clause.savedFlag = true;
						}
					}
					else if (node.start.next.text.equalsIgnoreCase("of")) {
						context.addWord(phrase.head, "ei", phrases);
						clause.savedFlag = true;
					}
					else if ((!node.start.next.text.equalsIgnoreCase("to") || !realizeToNegation(node, clause, phrase, phrases))
							&& !clause.savedFlag
							&& (node.start.prev == null || node.start.prev.flags == null || !node.start.prev.flags.finiteVerb)
							&& !node.start.flags.fixedPhrase) {
						context.addWord(phrase.head, "ei", phrases);
					}
				}
				else {
					String whWord = lookupNodeWord(node, node.start, clause, null);
					if (whWord != null)
						context.addFixed(whWord, phrases).inflect = false;
				}
			}
			node = navigator.next(node);
		} while (node != entry);
	}

	/**
	 * Returns true whenever "to" follows, even when the node is not in the DSTG/LV/TOVO shape and
	 * nothing was added. The caller then adds no "ei".
	 */
	private boolean realizeToNegation(ParseNode node, Clause clause, Phrase phrase, Vector phrases) {
		if (node.start.next.text.equalsIgnoreCase("to")) {
			if (node.parent.def.nName.equals("<DSTG>") && node.parent.parent.def.nName.equals("<LV>")
					&& node.parent.parent.parent.def.nName.equals("<TOVO>")) {
				if (clause.beVerb)
					context.addWord(phrase.head, "olla", phrases);
				else
					context.addWord(phrase.head, "ei", phrases);
			}
			return true;
		}
		return false;
	}

	/**
	 * The first argument is a flag handed from one degree node to the next. It comes back true
	 * after "more" followed by an -ly word, and the next node's entry then gets case 31, as in
	 * "more quickly". A null wString keeps the text addNode produced; any other value, even "",
	 * replaces it and fixes the entry.
	 */
	private boolean realizeDegree(boolean isAssertionIgnored, ParseNode next, Clause clause, Phrase phrase, Vector phrases) {
		String wString = null;
		String whWord = tooMuchWord(next);
		if (whWord != null) {
			context.addWord(next.start, whWord, phrases);
			return isAssertionIgnored;
		}
		if (!next.start.text.equalsIgnoreCase("more"))
			context.addNode(clause, phrase, next, phrases, "r");

		if (next.start.text.equalsIgnoreCase("never") && next.start.next.text.equalsIgnoreCase("to"))
			realizeToNegation(next, clause, phrase, phrases);
		if (next.start.text.equalsIgnoreCase("needless") && next.start.next.text.equalsIgnoreCase("to"))
			wString = "tarpeetonta";
		if (next.start.text.equalsIgnoreCase("that") && phrase != null && phrase.type.equals("DSTG")) {
			wString = "ett\u00e4";
			if (next.next != null && next.parent.parent.def.nName.equals("<RV>"))
				wString = "niin";
			if (next.start.next.text.equalsIgnoreCase("often") || next.start.next.text.equalsIgnoreCase("long"))
				wString = "niin";
			if (next.start.next.text.equalsIgnoreCase("far"))
				wString = "niin";
			if (next.start.next.text.equalsIgnoreCase("way"))
				wString = "sill\u00e4";
			if (next.start.next.text.equalsIgnoreCase("as") && next.start.prev != null && next.start.prev.clauseNode != null
					&& next.start.prev.clauseNode.findDescendant("<ASSERTION>") != null)
				wString = "";
		}
		if (isAssertionIgnored)
			context.lastFlags.caseNumber = 31;

		// "more" on its own adds "enemmän", except after "any". "more" before an -ly word adds
		// nothing and earns one point.
		if (next.start.text.equalsIgnoreCase("more")) {
			if (next.next == null) {
				if (next.start.prev == null || !next.start.prev.text.equalsIgnoreCase("any"))
					context.addWord(phrase.head, "enemm\u00e4n", phrases);
			}
			else if (next.start.next.text.toLowerCase().endsWith("ly")) {
				isAssertionIgnored = true;
				clause.position++;
			}
		}
		if (next.start.text.equalsIgnoreCase("until") && next.start.next.text.equalsIgnoreCase("recently")) {
			wString = "viel\u00e4";
			if (clause != null && clause.savedFlag) {
				ParseNode sa = next.findAncestor("<SA>");
				if (sa != null && sa.findDescendant("<OBJECT>") != null)
					wString = "kuin vasta";
			}
		}
		if (next.start.text.equalsIgnoreCase("since") && next.attrs.sentential)
			wString = "sen j\u00e4lkeen";
		if (next.start.text.equalsIgnoreCase("like")) {
			if (next.start.prev == null)
				wString = "kuten";
			else if (next.start.prev.text.equalsIgnoreCase("just"))
				wString = "kuten";
			else {
				ParseNode sa = next.findAncestor("<SA>");
				if (sa != null) {
					if (next.start.prev.matchesBase("feel") != null) {
						if (sa.parent.def.nName.equals("<ASSERTION>") && sa.parent.parent.def.nName.equals("<OBJECT>"))
							wString = "kuin";
					}
					else if (sa.previous == null)
						wString = "aivan kuin";
				}
			}
		}
		if (next.start.text.equalsIgnoreCase("anytime")) {
			if (next.start.next.text.equalsIgnoreCase("soon"))
				wString = "";
			else
				wString = "milloin tahansa";
		}
		if (next.start.text.equalsIgnoreCase("across") && next.start.next.text.equalsIgnoreCase("from")
				&& next.parent.parent.def.nName.equals("<LP>") && next.parent.parent.parent.parent.def.nName.equals("<RNP>"))
			wString = "vastap\u00e4\u00e4t\u00e4";
		if (next.start.text.equalsIgnoreCase("at") && next.start.next.text.equalsIgnoreCase("around"))
			context.lastFlags.suppressed = true;
		if (next.start.text.equalsIgnoreCase("from")) {
			if (next.start.next.text.equalsIgnoreCase("all_over"))
				context.lastFlags.suppressed = true;
			if (next.start.next.text.equalsIgnoreCase("around") || next.start.next.text.equalsIgnoreCase("across")
					|| next.start.next.text.equalsIgnoreCase("behind") || next.start.next.text.equalsIgnoreCase("beneath")
					|| next.start.next.text.equalsIgnoreCase("below") || next.start.next.text.equalsIgnoreCase("inside")
					|| next.start.next.text.equalsIgnoreCase("outside") || next.start.next.text.equalsIgnoreCase("within"))
				context.lastFlags.suppressed = true;
		}
		if (next.start.text.equalsIgnoreCase("alive")) {
			if (next.start.hasWordBeforeDeep(1, "be", true, true))
				wString = "elossa";
			else
				wString = "el\u00e4v\u00e4n\u00e4";
		}
		// The checks below mark the last entry as suppressed, and emitPhrase returns early for
		// such entries.
		if (context != null && context.lastFlags != null) {
			if (next.start.text.equalsIgnoreCase("the") || next.start.text.equalsIgnoreCase("world"))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("out")) {
				if (next.start.next.text.equalsIgnoreCase("of"))
					realizeEndPhrase(next, clause, phrase, context);
				if (next.start.next.text.equalsIgnoreCase("there"))
					context.lastFlags.suppressed = true;
				if ((next.start.next.text.equalsIgnoreCase("in") || next.start.next.text.equalsIgnoreCase("to"))
						&& next.parent.def.nName.equals("<DSTG>") && next.parent.parent.def.nName.equals("<LP>"))
					context.lastFlags.suppressed = true;
			}
			if (next.start.text.equalsIgnoreCase("down")) {
				if (next.start.prev == null)
					context.lastFlags.suppressed = true;
				if (next.parent.def.nName.equals("<DSTG>") && next.parent.parent.def.nName.equals("<Q-CONJ>"))
					wString = "alas";
				if (wString == null && next.start.prev != null && next.parent.def.nName.equals("<DSTG>")
						&& next.parent.parent.def.nName.equals("<LP>")) {
					if (next.previous != null) {
						if (next.start.next.text.equalsIgnoreCase("to"))
							context.lastFlags.suppressed = true;
						if (next.start.next.text.equalsIgnoreCase("into"))
							wString = "alas";
					}
					else
						context.lastFlags.suppressed = true;
				}
			}
			if (next.start.text.equalsIgnoreCase("from"))
				context.lastFlags.suppressed = true;
			if ((next.start.text.equalsIgnoreCase("by") || next.start.text.equalsIgnoreCase("of"))
					&& next.start.next.text.equalsIgnoreCase("between"))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("next") && next.start.next.text.equalsIgnoreCase("to")
					&& next.parent.def.nName.equals("<DSTG>") && next.parent.parent.def.nName.equals("<LP>")) {
				if (next.start.next.next.text.equalsIgnoreCase("nothing"))
					wString = "juuri";
				else
					context.lastFlags.suppressed = true;
			}
			if (next.start.text.equalsIgnoreCase("up")) {
				if (next.start.next.text.equalsIgnoreCase("to"))
					context.lastFlags.suppressed = true;
				if (isHighPlace(next, clause, phrase, context))
					wString = "ylh\u00e4\u00e4ll\u00e4";
				else if (next.parent.def.nName.equals("<DSTG>") && next.parent.parent.def.nName.equals("<VMOTION>"))
					wString = "yl\u00f6s";
			}
			if (next.start.text.equalsIgnoreCase("on")
					&& (next.start.next.text.equalsIgnoreCase("to") || next.start.next.text.equalsIgnoreCase("board")))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("in") && next.start.next.text.equalsIgnoreCase("between"))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("since") && next.start.next.text.equalsIgnoreCase("before"))
				wString = "ennen";
			if (next.start.text.equalsIgnoreCase("about") && next.start.next.text.equalsIgnoreCase("to"))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("even") && next.start.next.text.equalsIgnoreCase("if"))
				context.lastFlags.suppressed = true;
			if (next.start.text.equalsIgnoreCase("for"))
				context.lastFlags.suppressed = true;
		}
		if (wString != null && context != null) {
			context.lastFlags.text = wString;
			context.lastFlags.fixed = true;
		}
		return isAssertionIgnored;
	}

	// "out of" -rakenteen käännös
	private void realizeEndPhrase(ParseNode degNode, Clause clause, Phrase phrase, SentenceTranslator b) {
		// Decides the text for "out" and the case of the NP after the following preposition. That
		// NP gets case 7 only when it has no case yet, except for "control", which always gets 7.
		if (degNode.start.next.next != null && degNode.start.next.next.text.equalsIgnoreCase("date")) {
			b.lastFlags.suppressed = true;
			return;
		}
		SubjectAgreement s = null;
		Phrase np = Phrase.nextPhrase(clause, phrase);
		if (np != null && np.type.equals("P")) {
			Phrase np2 = Phrase.nextPhrase(clause, np);
			if (np2 != null && np2.type.equals("NP")) {
				s = (SubjectAgreement) np2.agreement;
			}
		}
		if (s != null && s.noun != null) {
			if (s.noun.start.text.equalsIgnoreCase("humor") || s.noun.start.text.equalsIgnoreCase("humour")) {
				b.lastFlags.suppressed = true;
				return;
			}
			if (s.noun.start.text.equalsIgnoreCase("wedlock")) {
				if (b != null) {
					b.lastFlags.text = "ulkopuolella";
					b.lastFlags.fixed = true;
				}
				return;
			}
			if (s.noun.start.text.equalsIgnoreCase("control")) {
				if (b != null) {
					b.lastFlags.text = "pois";
					b.lastFlags.fixed = true;
					s.caseNumber = 7;
				}
				return;
			}
		}
		if (degNode.start.prev != null) {
			if (degNode.start.prev.flags != null && degNode.start.prev.flags.finiteVerb) {
				if (b != null) {
					b.lastFlags.text = "pois";
					b.lastFlags.fixed = true;
				}
				if (s != null && s.caseNumber == 0)
					s.caseNumber = 7;
				return;
			}
			if (degNode.start.hasWordBefore(2, "in") && degNode.start.hasWordBefore(1, "and") && b != null) {
				b.lastFlags.text = "ulos";
				b.lastFlags.fixed = true;
				if (s != null && s.caseNumber == 0)
					s.caseNumber = 7;
				return;
			}
		}
		ParseNode prepPhrase = degNode.findAncestor("<PN>");
		if (prepPhrase != null && prepPhrase.parent.def.nName.equals("<PHRASE>")) {
			if (degNode.start.next.next.next != null && degNode.start.next.next.next.text.equalsIgnoreCase("of")
					&& Word.matchesWordOrPlural(degNode.start.next.next.form, "Q") != null) {
				if (s != null && s.caseNumber == 0)
					s.caseNumber = 7;
				return;
			}
			if (s != null && s.noun != null && s.noun.entry != null
					&& (s.noun.entry.category == 9 || s.noun.entry.category == 12 || s.noun.entry.category == 18
					|| s.noun.entry.category == 7 || s.noun.entry.category == 21))
				b.lastFlags.text = "";
			else if (b != null) {
				b.lastFlags.text = "pois";
				b.lastFlags.fixed = true;
			}
			if (s != null && s.caseNumber == 0) {
				s.caseNumber = 7;
				clause.caseNumber = 7;
			}
			return;
		}
		if (s != null && s.caseNumber == 0)
			s.caseNumber = 7;
		b.lastFlags.suppressed = true;
	}

	/**
	 * The start phrase is not changed. Each phrase reached through linked gets the case when it
	 * has a noun.
	 */
	private void setCaseChain(Phrase np, int state) {
		if (np == null) return;
		while (np.linked != null) {
			np = np.linked;
			SubjectAgreement sa = (SubjectAgreement) np.agreement;
			if (sa.noun != null)
				sa.caseNumber = state;
		}
	}

	// Onko kyseessä korkea paikka (mäki, vuori)
	private boolean isHighPlace(ParseNode degNode, Clause clause, Phrase phrase, SentenceTranslator b) {
		Phrase np = Phrase.nextPhrase(clause, phrase);
		if (np != null && np.type.equals("P")) {
			Phrase np2 = Phrase.nextPhrase(clause, np);
			if (np2 != null && np2.type.equals("NP")) {
				SubjectAgreement s = (SubjectAgreement) np2.agreement;
				if (s != null && s.noun != null && (s.noun.start.matchesBase("hill") != null || s.noun.start.matchesBase("mountain") != null))
					return true;
				if (degNode.start.next.text.equalsIgnoreCase("in"))
					return true;
			}
		}
		return false;
	}

	/**
	 * Starts from the phrase node, or from next when the phrase has none.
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
			if (navigator.entering && !current.def.fNode && !current.def.nullNode) {
				if (current.def.nName.equals("<*D>")) {
					if (current.start.text.equalsIgnoreCase("that"))
						context.addWord(phrase.head, "tuo", qPhrase);
					else
						context.addNode(clause, phrase, current, qPhrase, "r");
				}
				else if (current.def.nName.equals("USUAL")) {
					context.addWord(phrase.head, "tavallista", qPhrase);
				}
				else if (current.def.nName.equals("NECESSARY")) {
					context.addWord(phrase.head, "tarpeen", qPhrase);
				}
				else if (current.def.nName.equals("POSSIBLE")) {
					context.addWord(phrase.head, "mahdollista", qPhrase);
				}
			}
			current = navigator.next(current);
		} while (current != entry);
	}

	/**
	 * "too" before "much" gives "liian", and "much" after "too" gives "paljon". Otherwise null.
	 */
	private String tooMuchWord(ParseNode degNode) {
		if (degNode.start.next != null && degNode.start.text.equalsIgnoreCase("too") && degNode.start.next.text.equalsIgnoreCase("much"))
			return "liian";
		if (degNode.start.prev != null && degNode.start.text.equalsIgnoreCase("much") && degNode.start.prev.text.equalsIgnoreCase("too"))
			return "paljon";
		return null;
	}

	// Taivuttaa käännössanat ja laskee lauseen pisteet
	private void finalizePhrase(Phrase phrase, Clause clause, ParseState state) {
		// Tagged multi-word entries are split first, so each word is scored and inflected on its
		// own.
		phrase.result = splitHashes(phrase.result);
		for (int u = 0; u < phrase.result.size(); u++) {
			ParseFlags last = (ParseFlags) phrase.result.elementAt(u);
			// An adjective right before the final period loses a trailing period in its
			// translation and is left uninflected.
			if (last.word != null && last.word.next.text.equals(".") && last.word.next.next.isEnd && last.node != null
					&& last.node.def.nName.equals("<*ADJ>") && last.text != null && last.text.endsWith(".")) {
				last.inflect = false;
				last.text = last.text.substring(0, last.text.length() - 1);
			}

			// Example of the score for a fixed noun entry with weight 3 and a case set: 3 + 2 + 1
			// + 3 = 9, plus one more below when it is inflected strongly. A fixed entry of weight
			// 0 earns 1. An unfixed entry loses 2 when its word has a base entry, and 3 otherwise.
			if (last.fixed) {
				if (last.weight > 0) {
					clause.position += last.weight;
					if (last.node != null && last.node.def.nName.equals("<*N>") && last.node.start.text.indexOf("_of_") != -1)
						clause.position++;
					if (!last.wordClass.equals("v") && last.weight > 2)
						clause.position += 2;
					clause.position++;
					// A foreign word in an NP earns 2 more, unless its translation is longer than
					// three letters and ends in "nen".
					if (last.word != null && last.word.foreign && phrase.type.equals("NP")) {
						SubjectAgreement sa = (SubjectAgreement) phrase.agreement;
						if (last.text == null || last.text.length() <= 3 || !last.text.substring(last.text.length() - 3).equals("nen"))
							clause.position += 2;
					}
					if (last.caseNumber != 0)
						clause.position += last.weight;
				}
				else
					clause.position++;
			}
			if (!last.fixed) {
				if (last.caseNumber == 0)
					last.inflect = false;
				if (last.word != null && last.word.baseEntry() != null)
					clause.position -= 2;
				else
					clause.position -= 3;
			}
			// A negative state penalty is added once per entry, so a penalty of -2 over three
			// entries costs 6.
			if (state.penalty < 0)
				clause.position += state.penalty;
			// Single tokens that are neither letters nor symbols, and source words containing "(",
			// are not inflected.
			if (last.inflect && last.text.length() == 1 && last.word != null && !last.word.alphabetic && !last.word.symbol)
				last.inflect = false;
			if (last.inflect && last.word != null && last.word.text.indexOf("(") != -1)
				last.inflect = false;
			if (last.inflect) {
				emitPhrase(last, phrase);
				if (last.caseNumber != 0) {
					// An LVINGR -ing form after a determiner, or "leading" or "amid ..." before a
					// noun or adjective, earns no inflection point.
					boolean strong = true;
					if (last.node != null && last.node.def.nName.equals("<*VING>") && last.node.parent.def.nName.equals("<LVINGR>")) {
						if (last.node.start.prev != null && last.node.start.prev.determinerEntry() != null)
							strong = false;
						if (last.node.start.next.lexEntry() != null || last.node.start.next.adjectiveEntry() != null) {
							if (last.node.start.prev != null && last.node.start.prev.text.equalsIgnoreCase("amid"))
								strong = false;
							if (last.node.start.text.equalsIgnoreCase("leading"))
								strong = false;
						}
					}
					if (strong)
						clause.position++;
				}
			}
			if (last.negation) {
				applyNegation(last, phrase);
			}
		}
	}

	// Purkaa #-merkityt monisanaiset käännökset erillisiksi sanoiksi
	private Vector splitHashes(Vector rawFlags) {
		Vector normalFlags = new Vector();
		for (int u = 0; u < rawFlags.size(); u++) {
			ParseFlags last = (ParseFlags) rawFlags.elementAt(u);
			if (last.text != null && !last.text.equals("") && last.text.charAt(0) == '#') {
				expandTags(last, normalFlags);
			}
			else if (last.text != null && last.text.indexOf("#") != -1 && last.text.indexOf(":") != -1 && last.text.indexOf(" ") != -1) {
				// The part before the '#' becomes an #x tag. For example, "kuinka #a:nopea:"
				// becomes "#x:kuinka: #a:nopea:".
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
	 * The tokens "#a", "#n", "#pro" and "#x" set the word class for the tokens that follow them.
	 * Every other token becomes its own entry, copying node, source, number, case, weight and the
	 * marked flag; "#n:talo:#a:iso:" gives "talo" as n and "iso" as a. firstPerson forces case 1.
	 * The loop ends only when nextToken returns an empty string.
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
			ParseFlags last = context.addWord(flags.word, token, normalFlags);
			last.wordClass = flag;
			last.node = flags.node;
			last.source = flags.source;
			last.singular = flags.singular;
			last.caseNumber = flags.caseNumber;
			if (flags.firstPerson) last.caseNumber = 1;
			last.weight = combNo;
			last.marked = flags.marked;
		}
	}

	// Kieltoverbin muoto
	private void applyNegation(ParseFlags last, Phrase phrase) {
		Clause clause = phrase.clause;
		if (clause == null) return;
		if (clause.suppressNegation) {
			last.text = "";
			return;
		}
		int sgplu = last.caseNumber;
		String out = last.text;
		// Imperative: "älä", or nothing after "let's not" or when the verb's object is an
		// assertion.
		if (clause.imperative) {
			boolean found = false;
			if (phrase.node != null && phrase.node.def.nName.equals("<*V>") && phrase.node.parent.def.nName.equals("<LVR>")) {
				ParseNode obj = phrase.node.parent.findChild("<OBJECT>");
				if (obj != null && obj.child.def.assertion)
					found = true;
			}
			if (phrase.head.text.equalsIgnoreCase("let's") && phrase.head.next.text.equalsIgnoreCase("not"))
				out = "";
			else if (found)
				out = "";
			else
				out = "\u00e4l\u00e4";
		}
		else if (!clause.passive && !clause.infinitive && !clause.isDoSupport && (!clause.participle || !clause.attributive) && !clause.genitive) {
			// Finite active clause: caseNumber 1, 2 or 3, together with the singular flag, picks
			// the form; 2 with plural gives "ette". Any other value keeps the current text.
			if (clause.noNegWord)
				out = "";
			else if (last.singular) {
				if (sgplu == 1)
					out = "en";
				else if (sgplu == 2)
					out = "et";
				else if (sgplu == 3)
					out = "ei";
			}
			else if (sgplu == 1)
				out = "emme";
			else if (sgplu == 2)
				out = "ette";
			else if (sgplu == 3)
				out = "eiv\u00e4t";
		}
		else {
			// Passive, infinitive, do-support, attributive participle and genitive clauses use
			// "ei", or "ei olisi" for a passive perfect with an object role.
			out = "ei";
			if (clause.passive && clause.perfect && clause.objectRole)
				out = "ei olisi";
		}
		// The question suffix is added to whatever form was chosen, even an empty one.
		if (clause.questionSuffix)
			out = out + "k\u00f6";
		last.text = out;
	}

	private void emitPhrase(ParseFlags last, Phrase phrase) {
		// Debug print only; a translation ending in a space is still processed.
		if (last.text != null && !last.text.equals("") && last.text.endsWith(" ") && !last.text.equalsIgnoreCase("kun ")
				&& !last.text.equalsIgnoreCase("kuin ")) {
			System.out.println("trw.finWord.endsWith space? " + last.text);
			if (last.word != null) {
				System.out.println(" " + last.word.text);
			}
		}
		if (last.suppressed)
			return;
		// A plural direct entry with no case is left as it is.
		if (!last.singular && last.caseNumber == 0 && last.direct)
			return;

		FinnishHyphenator2 res = null;
		Vector dwParts = null;
		// A pronoun on an alphabetic NS node is inflected as a noun.
		if (last.wordClass.equals("pro") && last.node != null && last.node.start.alphabetic && last.node.def.nName.equals("<*NS>"))
			last.wordClass = "n";
		if (!last.wordClass.equals("n") && !last.wordClass.equals("a")) {
			if (last.wordClass.equals("v")) {
				int conjunctionType = 1;
				// "tavata" uses conjugation type 2; every other verb uses type 1.
				if (last.text.equalsIgnoreCase("tavata"))
					conjunctionType = 2;
				String morph = last.text;
				// For a multi-word verb, only the part at partIndex (1-based) is inflected; the
				// parts are joined again below.
				if (last.partIndex != 0) {
					dwParts = splitWords(last.text);
					morph = (String) dwParts.elementAt(last.partIndex - 1);
				}
				res = new FinnishHyphenator2(morph, last.wordClass, last.singular, last.caseNumber, last.tense, last.mood, last.aspect, last.voice, conjunctionType);
				// With a noun case, the inflected verb form is inflected again as a noun. A VING
				// node counts as singular, and forceSingular makes it plural.
				if (last.nounCase != 0 && res.baseForm2 != null) {
					last.text = res.baseForm2;
					boolean singularForm = last.singular;
					if (last.node != null && last.node.def.nName.equals("<*VING>"))
						singularForm = true;
					if (last.forceSingular)
						singularForm = false;
					res = new FinnishHyphenator2(last.text, "n", singularForm, last.nounCase, last.declinable);
				}
			}
			else if ((last.wordClass.equals("pro") || last.wordClass.equals("t") || last.wordClass.equals("r")) && last.word != null) {
				if (last.word.adverbial)
					res = asAdjective(last);
				else
					res = new FinnishHyphenator2(last.text, last.wordClass, last.caseNumber, last.word.stem, last.singular);
			}
		}
		else if (last.nounCase == 0) {
			res = null;
			if (last.wordClass.equals("a") && last.word != null && last.word.adverbial)
				res = asAdjective(last);
			// A source word copied unchanged that differs from its base form is not declined.
			if (res == null) {
				if (last.word != null && last.word.alphabetic && last.word.text.equals(last.text) && last.node != null
						&& last.node.entry != null && !last.text.equals(last.node.entry.baseForm))
					last.declinable = false;
				if (last.declinable || last.caseNumber != 0)
					res = new FinnishHyphenator2(last.text, last.wordClass, last.singular, last.caseNumber, last.declinable);
			}
		}
		else if (last.wordClass.equals("a") && last.nounCase != 0) {
			res = new FinnishHyphenator2(last.text, last.wordClass, last.singular, last.nounCase, last.declinable);
			if (res.baseForm2 != null) {
				last.text = res.baseForm2;
				res = new FinnishHyphenator2(last.text, last.wordClass, last.singular, last.caseNumber, last.declinable);
			}
		}
		else if (last.wordClass.equals("n") && last.nounCase == -1) {
			res = new FinnishHyphenator2(last.text, last.wordClass, last.singular, last.caseNumber, last.declinable, -1);
		}

		if (res != null && res.baseForm2 != null) {
			last.text = res.baseForm2;
			// Suffixes follow the last letter: a form ending in "ä" gets "kö" and "ä", any other
			// form "ko" and "a".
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
			// "pitää huolta" with partIndex 1 inflects "pitää" and copies "huolta" after it. With
			// a question suffix and a DUMMY phrase, the other parts move to the DUMMY text and the
			// suffix stays on the inflected part. appendAfter puts the inflected part after all
			// other parts instead of in its own place.
			if (last.partIndex != 0) {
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
						if (part != last.partIndex - 1) {
							// Kysymysliitteen kanssa muut osat siirretään DUMMY-fraasiin
							Phrase dummy = null;
							if (phrase.clause.questionSuffix)
								dummy = Clause.findPhrase(phrase.index, phrase.clause.phrases, "DUMMY");
							if (dummy != null) {
								if (dummy.text == null)
									dummy.text = " " + (String) dwParts.elementAt(part);
								else
									dummy.text = dummy.text + " " + (String) dwParts.elementAt(part);
								sb = sb.trim();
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
		// The future and participle auxiliaries are put in front last, after all inflection.
		if (last.passiveFuture) last.text = "tullaan " + last.text;
		if (last.infinitiveFuture) last.text = "tulla " + last.text;
		if (last.pastParticiple) last.text = "tulleen " + last.text;
		if (last.afterParticiple) last.text = "tultua " + last.text;
	}

	/**
	 * Inflects the entry in case 1 as an adjective, and the entry's case is left at 1. When the
	 * entry had another case, the last letter is replaced with "sti", so "nopea" becomes
	 * "nopesti".
	 */
	private FinnishHyphenator2 asAdjective(ParseFlags last) {
		last.wordClass = "a";
		boolean tiToSti = false;
		if (last.caseNumber != 1) tiToSti = true;
		last.caseNumber = 1;
		FinnishHyphenator2 res = new FinnishHyphenator2(last.text, last.wordClass, last.singular, last.caseNumber, last.declinable);
		if (tiToSti && res.baseForm2 != null) {
			res.baseForm2 = res.baseForm2.substring(0, res.baseForm2.length() - 1) + "sti";
			return res;
		}
		return res;
	}

	/**
	 * Splits on spaces and drops empty parts, so "a  b " gives ["a", "b"].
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
