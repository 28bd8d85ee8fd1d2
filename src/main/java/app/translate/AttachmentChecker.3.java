package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.match.WxRuleChecker;
import zendavia.LinkedEntry;
import zendavia.Navigator;
import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.TagRules;
import zendavia.rules.AttachmentRules;

public class AttachmentChecker extends FinnishPhraseRealizer {
	TranslationContext context;
	SentenceTranslator connector;

	private Vector translateNode(SubjectAgreement o,Phrase phrase,
								Clause clause) {
		ParseNode n = o.root.findRightmost();
		// Returns null, not an empty vector, when there is no usable rightmost node.
		if (n == null || n.syntax.nullNode) return null;
		Vector ret = new Vector();
		// After a <NQ> sibling the whole root is realized by the context and no word-level
		// handling applies.
		if (n.prevSibling.syntax.nName.equals("<NQ>")) {
			context.realizeNode(clause,o.root,ret,o,phrase);
			return ret;
			}
		String form = null;
		if (n.syntax.nName.equals("<*N>") || n.syntax.nName.equals("<*VING>")) {
			form = "n";
			if (clause.hasAdverbial ) {
				if (n.startWord.surface.equalsIgnoreCase("yesterday")) {
					form = null;
					connector.makeWordFromNode(n,"eilen",ret);
					clause.position = clause.position+1;
					}
				if (n.startWord.surface.equalsIgnoreCase("tomorrow")) {
					form = null;
					connector.makeWordFromNode(n,"huomenna",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("tonight")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4 iltana",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("today")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4 p\u00e4iv\u00e4n\u00e4",ret);
					}
				else if (n.startWord.surface.equalsIgnoreCase("to-day")) {
					form = null;
					connector.makeWordFromNode(n,"t\u00e4n\u00e4\u00e4n",ret);
					}
				else if (o.plural ==false) {
					// Only when the rightmost node starts on the same word as the root's previous
					// sibling. A following "before", "after" or "later" then sets personCount to
					// 2.
					if (o.root.prevSibling.startWord == n.startWord) {
						if (n.startWord.next.surface.equalsIgnoreCase("before") ||
							n.startWord.next.surface.equalsIgnoreCase("after"))
							o.personCount = 2;
						if (n.startWord.next.surface.equalsIgnoreCase("later"))
							o.personCount = 2;
						}
					}
				}
			}
		else if (n.syntax.nName.equals("<*PRO>")) {
			form = "pro";
			if ( n.startWord.surface.equalsIgnoreCase("nothing") &&
						n.startWord.hasWordAfter(1,"to") &&
						n.startWord.hasWordAfter(2,"next") ) {
				form = null;
				connector.makeWordFromNode(n,"mit\u00e4\u00e4n",ret);
				// Fixed replacements drop the node and let later tagging act on the word. The same
				// pair follows each replacement below.
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if ( n.startWord.surface.equalsIgnoreCase("mine") &&
						(n.startWord.prev == null ||
						(n.startWord.prev.surface.equalsIgnoreCase("in") == false &&
						 n.startWord.prev.surface.equalsIgnoreCase("inside") == false &&
						 n.startWord.prev.surface.equalsIgnoreCase("over") == false)) ) {
				form = null;
				connector.makeWordFromNode(n,"minun",ret);
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if (n.startWord.surface.equalsIgnoreCase("whoever")) {
				form = null;
				if ( n.startWord.prev != null &&
						n.startWord.prev.surface.equalsIgnoreCase("of") )
					connector.makeWordFromNode(n,"kenen",ret);
				else
					connector.makeWordFromNode(n,"kuka",ret);
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if ( n.startWord.surface.equalsIgnoreCase("else") &&
					n.startWord.prev != null &&
					(n.startWord.prev.surface.equalsIgnoreCase("what") ||
					 n.startWord.prev.surface.equalsIgnoreCase("much")) ) {
				connector.makeWordFromNode(n,"muuta",ret);
				form = null;
				connector.currentWord.keepNode = false;
				connector.currentWord.allowTagging = true;
				}
			if ( n.info != null &&
						n.info.isHead &&
						clause.firstNode != null &&
						clause.firstNode.syntax.nName.equals("<NSTGO>") &&
						n.startWord.prev != null ) {
				// A reflexive form is used only for a head node in a clause starting with <NSTGO>,
				// after a word carrying "kill", or "blow" followed by "up".
				boolean needRefl = false;
				if ( (n.startWord.surface.equalsIgnoreCase("herself") ||
							n.startWord.surface.equalsIgnoreCase("himself") ||
							n.startWord.surface.equalsIgnoreCase("themselves")) ) {
					if (n.startWord.prev.findAttribute("kill") != null)
						needRefl = true;
					if (n.startWord.prev.findAttribute("blow") != null &&
							n.startWord.next.surface.equalsIgnoreCase("up"))
						needRefl = true;
					}
				if (needRefl==true) {
					connector.makeWordFromNode(n,"itsens\u00e4",ret);
					form = null;
					connector.currentWord.keepNode = false;
					connector.currentWord.allowTagging = true;
					}
				}
			}
		// A special case has already put its own word in ret, so the generic translation is
		// skipped.
		if (form == null) return ret;
		connector.translateNode(clause,phrase,n,ret,form);
		ParseFlags entry = connector.currentWord;
		// "one" keeps its node unless an <APPOS> follows.
		if ( n.startWord.surface.equalsIgnoreCase("one") &&
					n.findNextByName("<APPOS>") == null )
			entry.keepNode = true;
		// Only for verb-derived <*VING> or <*N> nodes with a nonzero person or pending count. This
		// keeps the capitalized value translateNode just set so it can be restored at the end.
		int save2 = 0;
		if ( n.syntax.nName.equals("<*VING>") &&
					n.history != null &&
					n.history.tag.equals("v") &&
					(o.personCount != 0 || clause.pendingCount != 0) )
			save2 = connector.currentWord.capitalized;
		if ( n.syntax.nName.equals("<*N>") &&
					n.history != null &&
					n.history.tag.equals("v") &&
					n.startWord.getLinkFeature() != null &&
					(o.personCount != 0 || clause.pendingCount != 0) )
			save2 = connector.currentWord.capitalized;
		if (o != null) {
			if ( n.startWord.surface.equalsIgnoreCase("one") &&
						o.sentenceWord == n.startWord ) {
				if ( n.startWord.next.surface.equalsIgnoreCase("of") ) {
					connector.currentWord.label = "n";
					connector.currentWord.text = "yksi";
					connector.currentWord.allowTagging = true;
					}
				else if ( n.prevSibling.prevSibling.syntax.nName.equals("<LNR>") ) {
					if ( n.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NSTG>") ) {
						if ( n.prevSibling.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<SUBJECT>") ) {
							connector.currentWord.label = "pro";
							connector.currentWord.text = "joku";
							connector.currentWord.allowTagging = true;
							if (n.startWord.next.surface.equalsIgnoreCase("killed"))
								connector.currentWord.text = "yksi";
							}
						else {
							if ( n.startWord.prev != null &&
									n.startWord.prev.surface.equalsIgnoreCase("as") &&
									n.findNextByName("<SUB0>") != null ) {
								connector.currentWord.text = "er\u00e4s";
								connector.currentWord.keepNode = false;
								}
							else {
								connector.currentWord.label = "pro";
								connector.currentWord.text = "yksi";
								}
							connector.currentWord.allowTagging = true;
							}
						}
					else if ( n.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<APPOS>") ) {
						connector.currentWord.label = "pro";
						connector.currentWord.text = "yksi";
						connector.currentWord.allowTagging = true;
						}
					}
				// Fallback for an "one" that no branch above rewrote.
				if (connector.currentWord.text.equalsIgnoreCase("one") ) {
					connector.currentWord.text = "yksi";
					connector.currentWord.allowTagging = true;
					connector.currentWord.label = "n";
					}
				}
			// "one" or "ones" that is not the agreement's own word is dropped, except "the ones".
			if (o.sentenceWord != n.startWord ) {
				if (n.startWord.surface.equalsIgnoreCase("one"))
					entry.skipped = true;
				if (n.startWord.surface.equalsIgnoreCase("ones")) {
					if (n.startWord.prev != null &&
							n.startWord.prev.surface.equalsIgnoreCase("the")) {
						connector.currentWord.label = "pro";
						connector.currentWord.text = "ne";
						connector.currentWord.allowTagging = true;
						}
					else
						entry.skipped = true;
					}
				}
			else if (n.startWord.surface.equalsIgnoreCase("ones")) {
				if (n.startWord.prev != null &&
						n.startWord.prev.isFlagged != null &&
						n.startWord.prev.isFlagged.flag13) {
					connector.currentWord.text = "niit\u00e4";
					connector.currentWord.keepNode = false;
					connector.currentWord.allowTagging = true;
					} else {
						ParseNode nRN = n.prevSibling.findChildByName("<RN>");
						if (nRN != null && nRN.nextSibling != null) {
							if (nRN.nextSibling.syntax.nName.equals("<THATS-N>")) {
								connector.currentWord.text = "niit\u00e4";
								connector.currentWord.keepNode = false;
								connector.currentWord.allowTagging = true;
								}
							else if (nRN.nextSibling.syntax.nName.equals("<RNWH>") ||
									nRN.nextSibling.syntax.nName.equals("<S-N>") ||
									nRN.nextSibling.syntax.nName.equals("<ADJINRN>") ||
									nRN.nextSibling.syntax.nName.equals("<VENPASS>")) {
								connector.currentWord.label = "pro";
								connector.currentWord.text = "ne";
								connector.currentWord.allowTagging = true;
								connector.currentWord.keepNode = true;
								}
							}
						}
				}
			// Must run before the counts are copied into entry.capitalized below. With "away",
			// isMileDistance is tried first, and isDecimalGeneric runs only if it fails.
			if ( n.startWord.next.surface.equalsIgnoreCase("away") &&
					isMileDistance(n) )
				o.personCount = 1;
			if ( (n.startWord.next.surface.equalsIgnoreCase("apart") ||
						n.startWord.next.surface.equalsIgnoreCase("away")) &&
						isDecimalGeneric(n,clause,phrase) )
				o.personCount = 1;
			}
		if (clause.hasAdverbial ) {
			if ( n.info != null &&
					n.info.isRelative )
				entry.capitalized = 3;
			ParseNode nRN = o.root.findChildByName("<RN>");
			if ( nRN != null &&
						nRN.nextSibling != null &&
						nRN.nextSibling.syntax.nName.equals("<DSTG>") &&
						o.root.startWord == n.startWord &&
						(n.startWord.surface.equalsIgnoreCase("seconds") ||
						n.startWord.surface.equalsIgnoreCase("hours")) )
				entry.capitalized = 2;
			}
		// Labels given by the special cases above are kept. Only an empty label takes the default
		// form.
		if (entry.label == null ||
				entry.label.equals("") )
			entry.label = form;
		// This can only clear plural, never set it.
		if (entry.plural)
			entry.plural = needsPluralForm(o,n,phrase,entry,clause);
		// This runs after needsPluralForm has read o.plural, so it affects only later words of
		// this agreement.
		if ( o != null &&
					o.history != null &&
					o.history.history != null &&
					o.history.history.annotations != null &&
					o.history.history.ordinal >= 0 &&
					o.history.history.annotations.indexOf("#pl:") != -1 )
			o.plural = false;
		// A nonzero pendingCount wins over personCount and replaces any capitalized value set
		// above, including the adverbial values 2 and 3. Zero in both leaves it unchanged.
		if (clause.pendingCount != 0)
			entry.capitalized = clause.pendingCount;
		else if (o.personCount != 0)
			entry.capitalized = o.personCount;
		if (n.startWord.prev != null) {
			if ( n.startWord.surface.equalsIgnoreCase("couple") &&
						n.startWord.prev.surface.equalsIgnoreCase("a") &&
						n.startWord.next.surface.equalsIgnoreCase("of") &&
						(n.startWord.prev.prev == null ||
						n.startWord.prev.prev.getNumberFeature() == null) )
				entry.capitalized = 0;
			// Only raises 2 to 4, so it must come after the count assignment above.
			if ( n.startWord.surface.equalsIgnoreCase("home") &&
						entry.capitalized == 2 &&
						n.startWord.prev.isRuledOut(38) )
				entry.capitalized = 4;
			if ( n.startWord.prev.surface.equalsIgnoreCase("in") &&
					n.startWord.surface.equalsIgnoreCase("order") &&
					n.startWord.next.surface.equalsIgnoreCase("to") )
				entry.skipped = true;
			if ( n.startWord.prev.prev != null &&
					n.startWord.prev.prev.surface.equalsIgnoreCase("a") &&
					n.startWord.prev.surface.equalsIgnoreCase("little") &&
					n.startWord.surface.equalsIgnoreCase("bit") )
				entry.skipped = true;
			}
		// Steps between the save and here may overwrite capitalized. The latest value moves into
		// tenseCode and the saved one is restored, so this must stay after the count and
		// word-specific adjustments above.
		if (save2 != 0) {
			connector.currentWord.tenseCode = connector.currentWord.capitalized;
			connector.currentWord.capitalized = save2;
			}
		if ( o.history != null &&
					o.history.history != null ) {
			if ( o.history.history.annotations != null &&
					o.history.history.annotations.indexOf("#if-lang") != -1) {
				connector.currentWord.plural = true;
				connector.currentWord.trimmed = true;
				}
			if ( connector.currentWord.trimmed == false &&
					o.history.startWord.isStart &&
					o.history.history.ruleId == 18 &&
					context.session.matchesClause(o.history,phrase,clause,o.history.history) &&
					context.session.matchesTag(n.startWord,n.history,"t_nat") )
				connector.currentWord.trimmed = true;
			}
		if ( o.history != null &&
					o.history.history != null &&
					o.history.history.annotations != null &&
					o.history.history.annotations.indexOf("#sr:") != -1 )
			connector.currentWord.plural = true;
		// "from X and ... to" gets a copy of the word after "ja"
		if ( phrase.headNode.hasWordAfter(1,"from") &&
					phrase.headNode.hasWordAfter(2,"and") &&
					phrase.headNode.hasWordAfter(3,"to") ) {
			// copy1 is taken before the "ja" word is made, so the copy reflects the translated
			// word whatever the call does to currentWord. keepNode, skipped, trimmed and tenseCode
			// are not carried over.
			ParseFlags copy1 = connector.currentWord;
			ParseFlags copy2 = new ParseFlags();
			connector.makeWordFromGroup("ja",ret);
			copy2.text = copy1.text;
			copy2.label = copy1.label;
			copy2.plural = copy1.plural;
			copy2.startsSentence = copy1.startsSentence;
			copy2.allowTagging = copy1.allowTagging;
			copy2.capitalized = 7;
			ret.addElement(copy2);
			}
		if (o != null && o.history != null) {
			if ( o.history.startWord.getQuantifierFeature() == null &&
					o.history.startWord.isWordAfter(1,"and") &&
					o.history.startWord.isWordAfter(2,"a") &&
					o.history.startWord.isWordAfter(3,"half") ) {
				LinkedEntry adj = o.history.startWord.getAdjFeature();
				if ((adj == null || adj.flag13 == false) && connector != null) {
					// The three following words, "and a half", are marked bracket and separator. A
					// later word whose history starts on such a marked word is then skipped by the
					// check below.
					connector.currentWord.text = "#a:puolitoista: " + connector.currentWord.text;
					o.history.startWord.next.isBracket = true;
					o.history.startWord.next.isSeparator = true;
					o.history.startWord.next.next.isBracket = true;
					o.history.startWord.next.next.isSeparator = true;
					o.history.startWord.next.next.next.isBracket = true;
					o.history.startWord.next.next.next.isSeparator = true;
					}
				}
			if (o.history.startWord.isBracket &&
					o.history.startWord.isSeparator &&
					connector.currentWord != null)
				connector.currentWord.skipped = true;
			}
		ParseNode hi = o.history;
		if ( hi.startWord.prev != null &&
						hi.startWord.isLinked &&
						hi.startWord.prev.isLinked &&
						hi.startWord.prev.surface.equalsIgnoreCase("cross") &&
						WxRuleChecker.isNotBorder(hi.startWord) ) {
			connector.makeWordFromHeaderTokens(hi.startWord,"rajat ylitt\u00e4v\u00e4",ret);
			connector.currentWord.keepNode = true;
			connector.currentWord.label = "a";
			// The fallback order is the reverse of the earlier one: personCount first, then
			// pendingCount.
			connector.currentWord.capitalized = o.personCount;
			if ( connector.currentWord.capitalized == 0 &&
					clause != null )
				connector.currentWord.capitalized = clause.pendingCount;
			}
		return ret;
	}
	
	/**
	 * True only for "mile" or "miles" followed by an <RN>/<ADJINRN> pair in the previous sibling,
	 * or by a <SCALESTG> child with something after it.
	 */
	private boolean isMileDistance(ParseNode start) {
		ParseNode n;
		if (start.startWord.surface.equalsIgnoreCase("mile") ||
				start.startWord.surface.equalsIgnoreCase("miles") ) {
			n = start.prevSibling.findChildByName("<RN>");
			if (n != null &&
					n.nextSibling != null &&
					n.nextSibling.syntax.nName.equals("<ADJINRN>") )
				return true;
			n = start.findChildByName("<SCALESTG>");
			if (n != null &&
					n.nextSibling != null )
				return true;
			}
		return false;
	}
	
	private boolean isDecimalGeneric(ParseNode start,Clause clause,Phrase phrase) {
		ParseNode nRN = start.prevSibling.findChildByName("<RN>");
		if (nRN != null &&
					nRN.nextSibling != null &&
					nRN.nextSibling.syntax.nName.equals("<DSTG>") &&
					nRN.nextSibling.nextSibling.history != null &&
					nRN.nextSibling.nextSibling.history.annotations != null ) {
			// These are set whenever the <RN>/<DSTG> shape with annotations is found, even when
			// "#dec-gen" is absent and false is returned.
			clause.isNegated = true;
			phrase.negated = true;
			clause.pendingCount = 1;
			if (nRN.nextSibling.nextSibling.history.annotations.indexOf("#dec-gen") != -1)
				return true;
			}
		return false;
	}
	
	/**
	 * The order matters. forcePlural, the echo test and fixed words win before a sentence-initial
	 * closed root can force singular. "Windows" and "Aids" match case-sensitively.
	 */
	private boolean needsPluralForm(SubjectAgreement o,ParseNode last,Phrase phrase,ParseFlags entry,Clause clause) {
		if (entry.forcePlural)
			return true;
		else if (isPluralEcho(last,entry) &&
					isCountableNoun(o,last,phrase,clause))
			return true;
		else if (last.startWord.surface.equalsIgnoreCase("most"))
			return true;
		else if ( last.startWord.surface.equals("Windows") ||
					last.startWord.surface.equals("Aids") ) { 
			return true;
			} else if ( last.info.isRoot &&
									last.info.isClosed &&
									last.startWord.isStart &&
									hasNonYearDate(o,last) == false ) {
			return false;
			} else if (o.plural) {
			if ( last.info.isRoot &&
							last.info.isClosed &&
							last.startWord.isStart &&
							hasNonYearDate(o,last) == false )
				return false;
			else return true;
			} else if ( last.info != null && 
									last.info.isRoot == false && 
									last.info.isClosed) {
			return false;
			} else if (o.plural) {
			return true;
			} else return false;
	}
	
	/**
	 * The word was left untranslated, ends in "s" and is a sentence-initial closed nominal root.
	 */
	private boolean isPluralEcho(ParseNode last,ParseFlags entry) {
		if (last.startWord.isStart &&
					last.info != null &&
					last.info.isNominal &&
					last.info.isRoot &&
					last.info.isClosed &&
					last.startWord.surface.endsWith("s") &&
					entry.text.equals(last.startWord.surface) )
			return true;
		return false;
	}
	
	private boolean isCountableNoun(SubjectAgreement o,ParseNode last,Phrase phrase,Clause clause) {
		String val = last.startWord.surface;
		// Checks the second-to-last character, for example 't' in "cats". All-caps plurals such as
		// "DVDs" give 'D' and return false. The surface needs at least two characters.
		char c = val.charAt(val.length()-2);
		boolean lowercase = Character.isLowerCase(c);
		if (lowercase == false) return false;
		else if ( o.tposNode != null &&
				o.tposNode.nextSibling != null &&
				(o.tposNode.startWord.surface.equalsIgnoreCase("the") ||
				 o.tposNode.startWord.surface.equalsIgnoreCase("some")) )
			return false;
		else if ( o.qposNode != null &&
				o.qposNode.nextSibling != null )
			return false;
		else if ( o.rightNode != null &&
				o.rightNode.nextSibling != null &&
				(o.rightNode.startWord.surface.equalsIgnoreCase("some") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("more") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("other") ||
				 o.rightNode.startWord.surface.equalsIgnoreCase("fewer")) )
			return false;
		else if ( last.startWord.surface.equalsIgnoreCase("Islamists") == false &&
				last.startWord.surface.equalsIgnoreCase("Kurds") == false ) {
			if (phrase.previous != null &&
					isNounPhrase(phrase.previous))
				return false;
			if (phrase.parent != null &&
					isNounPhrase(phrase.parent))
				return false;
			SubjectAgreement _o = findAgreement(clause);
			if ( _o != null &&
					_o.plural == false &&
					_o.history != null &&
					_o.history.startWord.next.surface.equalsIgnoreCase("of") )
				return false;
			Vector patternList = new Vector();
			// The pattern list is rebuilt on every call.
			context.session.addPattern("#npx+v:[:are:were:tv.vn0:]",patternList);
			if ( context.session.matchesPatterns(o.history,clause,phrase,patternList,0) )
				return false;
			if ( last.startWord.primaryFeature == null &&
										last.startWord.secondaryFeature == null &&
										last.startWord.indirectFeature == null ) {
				// Success also marks the whole agreement plural as a side effect.
				o.plural = true;
				return true;
				}
			else return false;
			}
		return false;
	}
	
	/**
	 * True only for an NP whose agreement detail is singular. The detail must be a
	 * SubjectAgreement.
	 */
	private boolean isNounPhrase(Phrase prev) {
		if (prev.category.equals("NP")) {
			SubjectAgreement sgl = (SubjectAgreement)prev.detail;
			if ( sgl != null &&
					sgl.plural == false )
				return true;
			else return false;
			} else return false;
	}
	
	private boolean hasNonYearDate(SubjectAgreement o,ParseNode last) {
		if ( o.qposNode != null &&
				o.qposNode.nextSibling != null &&
				! o.qposNode.endWord.prev.surface.equalsIgnoreCase("of") &&
				(o.qposNode.endWord.prev.weight <= 1900 ||
				 o.qposNode.endWord.prev.weight >= 2100) )
			return true;
		return false;
	}
	
	private void renderPhrase(ParseFlags entry,Phrase phrase,SubjectAgreement o,ParseNode start,Clause clause,Clause compl,Vector out) {
		boolean forPronoun = false;
		if (start.nextSibling.syntax.nName.equals("<LNSR>"))
			forPronoun = true;
		// Adverbial or marked phrases emit only the determiner, with no word walk.
		if (clause.hasAdverbial ) {
			addDeterminer(o,out,clause);
 			return;
			}
		if (AttachmentChecker.isMarkedPhrase(context.sentence,o)) {
			addDeterminer(o,out,clause);
 			return;
			}
		// "that of" is only marked on the word itself, and nothing is emitted here.
		if ( start.startWord.surface.equalsIgnoreCase("that") &&
					start.startWord.next.surface.equalsIgnoreCase("of") ) {
			start.startWord.isBracket = true;
			start.startWord.isSeparator = true;
			return;
			}		
		ParseNode saveStartNode = start;
		Navigator navigator = new Navigator();
		for (;;) {
			if (navigator.firstVisit) {
				// <Q-OF> function nodes are translated whole and not descended into. Other
				// function nodes and null nodes emit nothing.
				if (start.syntax.fNode ) {
					if ( start.syntax.nName.equals("<Q-OF>") ) {
						translateMarkedNodes(o,start,out,clause);
						navigator.canDown = false;
						navigator.canUp = false;
						navigator.canSide = true;
						}
					}
				else if (start.syntax.fNode == false &&
							start.syntax.nullNode == false)
					realizeWord(clause,compl,phrase,o,start,out,forPronoun);
				}
			start = navigator.advance(start);
			// The walk ends when the navigator returns to the start node.
			if (start == saveStartNode) {
				// walk on into a trailing conjunction, downwards only
				if (saveStartNode.lastChild != null &&
							saveStartNode.lastChild.syntax.conjNode) {
					saveStartNode = start.lastChild;
					start = saveStartNode;
					navigator.canDown = true;
					navigator.canUp = false;
					navigator.canSide = false;
					continue;
					}
				return;
				}
			}
	}
				
	/**
	 * This needs a finished sentence, a temporal tpos word, and a <PHRASE> starting on that same
	 * word.
	 */
	public static boolean isMarkedPhrase(Sentence sentence,SubjectAgreement o) {
		if (sentence.done &&
				o != null &&
				o.tposNode != null &&
				TagRules.isTemporalPhrase(o.tposNode.startWord)) {
			ParseNode ph = o.tposNode.findNextByName("<PHRASE>");
			if ( ph != null &&
					ph.startWord == o.tposNode.startWord &&
					AttachmentRules.isMeasureAttach(ph) )
				return true;
			}
		return false;
	}
}
