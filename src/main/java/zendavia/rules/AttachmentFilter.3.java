package zendavia.rules;

import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.TagRules;
import zendavia.Word;

public class AttachmentFilter extends Base {

	Parser parser = null;
	boolean counterpart = false;
		
	/**
	 * Decides whether leafNode's attachment is rejected: true skips it and false keeps it. The
	 * parser field must be set first, because it is dereferenced at once. Some paths also lower
	 * leafNode.index, either with or without rejecting.
	 */
	private boolean shouldSkipAttachment(ParseNode leafNode) {
		// Reset on every call, so no value carries over from the previous leaf.
		counterpart = false;
		// A matching indexed position keeps the attachment before any rejection rule runs, but
		// only once the parser has a last node.
		if (parser.lastNode != null)
		{
			if (matchesIndexedPosition(leafNode))
				return false;
		}
		if (leafNode.endWord.prev.getAdjFeature() != null &&
		    leafNode.endWord.prev.getAttachFeature() == null &&
		    !(leafNode.endWord.prev.isStart && leafNode.endWord.getTransVerbFeature() != null))
		{
			boolean flag = false;
			if (leafNode.endWord.prev.getNounFeature() != null && 
				!leafNode.endWord.surface.equalsIgnoreCase("back") &&
				!(leafNode.endWord.getTransVerbFeature() != null && leafNode.endWord.next.isStart))
			{
				flag = true;
			}
			if (leafNode.endWord.surface.equalsIgnoreCase("help"))
			{
				flag = true;
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("more"))
				flag = true;
			if (leafNode.endWord.prev.isLinked)
				flag = true;
			if (leafNode.endWord.prev.prev != null && leafNode.endWord.prev.prev.surface.equals(","))
				flag = true;
			// && binds tighter than ||, so this reads: not verb-like, or else neither a
			// to-infinitive nor followed by a quantifier. The flag is raised by any of the five
			// cues above.
			if (flag && leafNode.endWord.getNounFeature() != null &&
			    leafNode.endWord.prev.prev != null &&
			    leafNode.endWord.prev.prev.getTimeFeature() == null &&
			    (Word.getVerbLikeFeature(leafNode.endWord) == null ||
			    	!TagRules.isToInfinitive(leafNode.endWord) && leafNode.endWord.next.getQuantifierFeature() == null))
				return true;
		}
		// The acronym rules apply only when the preceding word already carries phrases.
		if (leafNode.endWord.isAcronym && leafNode.endWord.prev.phrases != null)
		{
			if (leafNode.endWord.prev.getNounFeature() != null &&
			    leafNode.endWord.getNounFeature() != null &&
			    (Word.getVerbLikeFeature(leafNode.endWord) == null || !TagRules.isToInfinitive(leafNode.endWord)))
				return true;
			if (!leafNode.endWord.next.isPunctuationToken() &&
			    leafNode.endWord.prev.getAttachFeature() != null &&
			    (leafNode.endWord.getDetFeature() != null || leafNode.endWord.getNumeralFeature() != null)
			    && !TagRules.isNounHead(leafNode.endWord.prev))
				return true;
			if (leafNode.endWord.getNumeralFeature() != null &&
			    leafNode.endWord.prev.getNounFeature() != null &&
			    !leafNode.endWord.prev.isStart &&
			    !TagRules.isNounHead(leafNode.endWord.prev) &&
			    leafNode.endWord.prev.findPhraseHead("TV") != null)
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.prevSibling.syntax.nvar)
					return true;
			}
		}
		if (!leafNode.endWord.isPunctuationToken())
		{
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("before") ||
					leafNode.endWord.prev.surface.equalsIgnoreCase("between"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("there") &&
				leafNode.endWord.getWhFeature() != null)
				return true;
		}
		// && binds tighter than ||. The whole block is entered unless prev is "past" or "round"
		// and endWord carries a time feature. That case falls straight to the final return true.
		if (!leafNode.endWord.prev.surface.equalsIgnoreCase("past") &&
				!leafNode.endWord.prev.surface.equalsIgnoreCase("round") ||
			leafNode.endWord.getTimeFeature() == null)
		{
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("most") &&
			    leafNode.startWord != leafNode.endWord.prev &&
			    !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("the"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("only") &&
			    leafNode.startWord != leafNode.endWord.prev &&
			    !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("not"))
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("just") &&
				leafNode.startWord != leafNode.endWord.prev)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("still") &&
			    Word.getVerbLikeFeature(leafNode.endWord) != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("does"))
			{
				if (leafNode.endWord.getVerbFeature() != null)
					return true;
				else if (leafNode.endWord.surface.equalsIgnoreCase("not") &&
				         leafNode.endWord.next.getDetFeature() != null &&
						 leafNode.endWord.next.next.getVerbFeature() != null)
					return true;
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("will") &&
				!leafNode.endWord.isPunctuationToken() &&
				Word.matchesWordOrPlural(leafNode.endWord.wordFeatures, "V") != null)
				return true;
			// Stays null unless the next sibling is an <NP> with a rightmost node. The "ends"
			// check further down relies on this.
			ParseNode nounNode = null;
			if (leafNode.nextSibling.syntax.nName.equals("<NP>"))
			{
				nounNode = leafNode.nextSibling.findRightmost();
				if (nounNode != null)
				{
					if (nounNode.startWord == leafNode.endWord.prev && nounNode.info != null && nounNode.info.isDetached)
					{
						if (nounNode.startWord.surface.equalsIgnoreCase("tries") ||
						    nounNode.startWord.surface.equalsIgnoreCase("backs") ||
							nounNode.startWord.surface.equalsIgnoreCase("kills") ||
							nounNode.startWord.surface.equalsIgnoreCase("moves"))
							return true;
						if (nounNode.startWord.surface.equalsIgnoreCase("bounces") ||
								nounNode.startWord.surface.equalsIgnoreCase("grips") ||
							    nounNode.startWord.surface.equalsIgnoreCase("leads") ||
							    nounNode.startWord.surface.equalsIgnoreCase("supports") ||
							    nounNode.startWord.surface.equalsIgnoreCase("visits"))
							return true;
					}
					if (nounNode.startWord.prev != null)
					{
						LinkedEntry transVerbEntry = nounNode.startWord.prev.getTransVerbFeature();
						// Only a transitive-verb entry with a count of exactly 3 qualifies. The
						// same count test is used in the sentence-start rule further down.
						if (transVerbEntry != null && transVerbEntry.count == 3 &&
							nounNode.startWord.prev.depLink != null &&
							nounNode.startWord.prev.depLink.find("<NSTGO>") != null &&
							nounNode != null && nounNode.prevSibling.firstChild != null)
						{
							ParseNode prevNounNode = findNodeUnder(nounNode.prevSibling.firstChild);
							if (prevNounNode != null && prevNounNode.nextSibling != null &&
								!nounNode.startWord.prev.isStart &&
								!nounNode.startWord.prev.isAcronym &&
								(nounNode.startWord.prev.prev == null ||
								 nounNode.startWord.prev.prev.getAdjFeature() == null &&
								 nounNode.startWord.prev.prev.getParticipleFeature() == null) &&
								Word.getVerbLikeFeature(nounNode.startWord.next) == null)
								return true;
						}
					}
					if (nounNode.startWord.surface.equalsIgnoreCase("looks") &&
						nounNode.startWord.prev != null && nounNode.startWord.prev.isStart)
					{
						return true;
					}
					if (nounNode.startWord.surface.equalsIgnoreCase("hold") &&
						nounNode.startWord.next.getNounFeature() != null)
						return true;
					if (nounNode.startWord.surface.equalsIgnoreCase("aims") &&
						nounNode.startWord.next.surface.equalsIgnoreCase("to"))
						return true;
					if (!leafNode.endWord.isPunctuationToken() && nounNode.startWord.next != null &&
						leafNode.endWord.prev == nounNode.startWord.next &&
						nounNode.startWord.next.getDeterminerFeature() != null &&
						Word.getVerbLikeFeature(nounNode.startWord) != null)
					{
						// Set to 1 when the verb-like word has phrases, or when it is
						// "edge"/"edges" followed by "out".
						int flag = 0;
						if (nounNode.startWord.phrases != null)
							flag = 1;
						else if (nounNode.startWord.surface.equalsIgnoreCase("edge") ||
								 nounNode.startWord.surface.equalsIgnoreCase("edges"))
							if (nounNode.startWord.next.surface.equalsIgnoreCase("out"))
								flag = 1;
						if (flag != 0)
							return true;
					}
				}
			}
			if (attachesToPrevious(leafNode))
				return true;
			if (!leafNode.endWord.prev.isStart &&
				(leafNode.endWord.prev.surface.equalsIgnoreCase("shows") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("show")) &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			// Exact-case comparison, so "Hits" does not match here, unlike the case-insensitive
			// tests around it.
			if (!leafNode.endWord.prev.isStart && leafNode.endWord.isStart &&
				leafNode.endWord.prev.surface.equals("hits") && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("face") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("faces") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("lead") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("leads") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("beat") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("beats")) &&
			    isUnattachedPhrase(leafNode) && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("use") ||
					leafNode.endWord.prev.surface.equalsIgnoreCase("hopes") ||
			    leafNode.endWord.prev.surface.equalsIgnoreCase("releases")) &&
				isAttachableToPrevious(leafNode) && hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("pass") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("passes")))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>") && 
					prevNounNode.startWord.phrases != null)
					return true;
			}
			if (!leafNode.endWord.isPunctuationToken() &&
				(leafNode.endWord.prev.getNounFeature() != null ||
			     leafNode.endWord.prev.getAttachFeature() != null))
			{
				if (leafNode.endWord.surface.equalsIgnoreCase("of"))
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*TV>") &&
						prevNounNode.startWord.getNounFeature() != null &&
						!TagRules.isToInfinitive(prevNounNode.startWord))
						return true;
				}
				if (leafNode.endWord.getWhFeature() != null &&
				    leafNode.endWord.prev.getNounFeature() != null &&
				    leafNode.endWord.prev.getTransVerbFeature() != null)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*TV>") &&
						prevNounNode.findPrevByName("<THATS-N>") == null &&
						!TagRules.isToInfinitive(leafNode.endWord.prev))
						return true;
				}
				if ((leafNode.endWord.prev.getTransVerbFeature() != null ||
				     leafNode.endWord.prev.getAttachFeature() != null) &&
				    leafNode.endWord.prev.depLink != null &&
				    (leafNode.endWord.prev.depLink.find("<NSTGO>") != null ||
					 leafNode.endWord.prev.depLink.find("<OBJBE>") != null) &&
				    !TagRules.isNounHead(leafNode.endWord.prev))
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					boolean flag = false;
					// flag is only ever raised together with a non-null prevNounNode, so
					// prevNounNode can be dereferenced freely inside the if (flag) block.
					if (prevNounNode != null && (prevNounNode.syntax.nName.equals("<*N>") ||
						prevNounNode.syntax.nName.equals("<*ADJ>")))
					{
						flag = true;
					}
					if (prevNounNode != null && prevNounNode.prevSibling != null &&
						prevNounNode.syntax.nName.equals("<*VING>") &&
						prevNounNode.prevSibling.syntax.nName.equals("<NVAR>"))
					{
						flag = true;
					}
					if (prevNounNode != null && prevNounNode.prevSibling != null &&
						prevNounNode.syntax.nName.equals("<*VING>") && 
						prevNounNode.prevSibling.syntax.nName.equals("<AVAR>"))
					{
						flag = true;
					}
					if (flag)
					{
						if ((leafNode.endWord.getNounFeature() != null ||
							leafNode.endWord.getAdjFeature() != null) &&
							!TagRules.isToInfinitive(leafNode.endWord) &&
							leafNode.endWord.next.getQuantifierFeature() == null)
						{
							// Rejects only when prev starts a sentence, carries a noun feature,
							// and its noun node is detached. The leaf's start word must also be a
							// transitive verb that does not start a sentence.
							if (prevNounNode.startWord.prev != null && !prevNounNode.startWord.isStart &&
								prevNounNode.startWord.prev.isStart &&
								prevNounNode.startWord.prev.getNounFeature() != null &&
								prevNounNode.info != null && prevNounNode.info.isDetached &&
								prevNounNode.startWord.getTransVerbFeature() != null)
							{
								ParseNode temp = null;
								if (prevNounNode.prevSibling != null && prevNounNode.prevSibling.firstChild != null)
								{
									temp = findNodeUnder(prevNounNode.prevSibling.firstChild);
								}
								if (temp != null && temp.nextSibling != null)
									return true;
							}
						}
						boolean flag2 = false;
						if (leafNode.endWord.prev.getAttachFeature() != null &&
							leafNode.endWord.getNounFeature() != null && (
							leafNode.endWord.getTransVerbFeature() == null ||
							!TagRules.isToInfinitive(leafNode.endWord) &&
							leafNode.endWord.next.getQuantifierFeature() == null))
						{
							return true;
						}
						else if (leafNode.endWord.surface.equalsIgnoreCase("many") &&
								 Word.getVerbLikeFeature(leafNode.endWord.prev) != null)
						{
							return true;
						}
						else if (leafNode.endWord.getProperFeature() != null ||
								 leafNode.endWord.getTimeFeature() != null ||
								 leafNode.endWord.getNumberSpecFeature() != null ||
								 leafNode.endWord.getQuantifierFeature() != null)
						{
							// Proper, time, number-spec and quantifier words are not rejected
							// outright. They are only penalised by the scan below.
							flag2 = true;
						}
						if (flag2)
						{
							// Penalise unless a verb-like or ruled-out word follows within six words
							Word current = leafNode.endWord;
							// Looks at six words at most, counting endWord itself, and stops early
							// at the end of the chain. For example, with endWord and five more
							// words and no hit, count reaches 6 and the loop breaks.
							int count = 0;
							boolean flag3 = false;
							while (current != null)
							{
								// A noun-head word that is also verb-like does not count as a verb
								// here.
								if (Word.getVerbLikeFeature(current) != null && (current.getNounFeature() == null ||
									!TagRules.isNounHead(current)))
								{
									flag3 = true;
									break;
								}
								else if (current.isRuledOut(28))
								{
									flag3 = true;
									break;
								}
								else if (current.isRuledOut(23))
								{
									flag3 = true;
									break;
								}
								count++;
								if (count == 6)
									break;
								current = current.next;
							}
							// This lowers the leaf's score but does not reject it, so the
							// remaining rules still run.
							if (!flag3)
								leafNode.index -= 200;
						}
						// <ANDSTG> preceded by <LNR> rejects the leaf when endWord is neither
						// verb-like nor a wh-word. It does so either through an <RN> first child
						// with a sibling, or when the rule set disallows the sibling before
						// prevNounNode.
						ParseNode temp = prevNounNode.findPrevByName("<ANDSTG>");
						if (temp != null && temp.prevSibling != null &&
							temp.prevSibling.syntax != null &&
							temp.prevSibling.syntax.nName.equals("<LNR>") &&
							Word.getVerbLikeFeature(leafNode.endWord) == null &&
							leafNode.endWord.getWhFeature() == null)
						{
							if (temp.firstChild != null && temp.firstChild.syntax.nName.equals("<RN>") &&
								temp.firstChild.nextSibling != null)
							{
								return true;
							}
							else if (!parser.ruleSet.isAllowed(prevNounNode.prevSibling))
							{
								return true;
							}
						}
					}
				}
			}
			if (leafNode.endWord.getAdjFeature() != null)
			{
				LinkedEntry detEntry = leafNode.endWord.prev.getDetFeature();
				if (detEntry != null && detEntry.isDefinite)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*D>") && !prevNounNode.startWord.isMarked)
					{
						return true;
					}
				}
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("ends") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("means")) &&
				leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.prev.getNounFeature() != null)
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>"))
					return true;
			}
			if (nounNode != null && nounNode.startWord.prev != null &&
				nounNode.startWord.surface.equalsIgnoreCase("ends") &&
				nounNode.startWord.prev.getNounFeature() != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("in"))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (!leafNode.endWord.isPunctuationToken() &&
					prevNounNode != null && prevNounNode.syntax.nName.equals("<*DP>"))
				{
					if (leafNode.endWord.getNounFeature() != null &&
						prevNounNode.prevSibling.syntax.nName.equals("<DP1>"))
					{
						return true;
					}
					else if (leafNode.endWord.surface.equalsIgnoreCase("which") &&
							((leafNode.endWord.next.surface.equalsIgnoreCase("there") ||
							 leafNode.endWord.next.getNounFeature() != null)))
					{
						return true;
					}
				}
			}
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("even") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("finds") ||
				leafNode.endWord.prev.surface.equalsIgnoreCase("using"))
				if (!leafNode.endWord.isPunctuationToken())
					return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("leaves"))
			{
				if (!leafNode.endWord.isPunctuationToken() &&
					Word.getVerbLikeFeature(leafNode.endWord) == null &&
					!TagRules.isNounHead(leafNode.endWord.prev) &&
					leafNode.endWord.getNounFeature() != null)
				{
					return true;
				}
			}
			if (leafNode.endWord.prev.prev != null && leafNode.endWord.isPunctuationToken() &&
				leafNode.endWord.prev.getNounFeature() != null &&
				(leafNode.endWord.prev.surface.equalsIgnoreCase("claim") || 
				 leafNode.endWord.prev.surface.equalsIgnoreCase("claims")) &&
				leafNode.endWord.prev.hasWordBeforeDeep(8, ",", true, false))
			{
				ParseNode prevNounNode = locateNounHead(leafNode);
				if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*N>") &&
					prevNounNode.prevSibling.syntax.nName.equals("<NVAR>") &&
					prevNounNode.prevSibling.firstChild != null)
				{
					ParseNode temp = findNodeUnder(prevNounNode.prevSibling.firstChild);
					if (temp != null && temp.nextSibling != null &&
						temp.endWord == prevNounNode.startWord)
						return true;
				}
			}
			if ((leafNode.endWord.prev.surface.equalsIgnoreCase("reach") ||
				 leafNode.endWord.prev.surface.equalsIgnoreCase("reaches")) &&
				!TagRules.isNounHead(leafNode.endWord.prev) &&
				leafNode.endWord.getNounFeature() != null)
				return true;
			if (leafNode.endWord.prev.surface.equalsIgnoreCase("hold") &&
				((leafNode.endWord.getNounFeature() != null ||
				  leafNode.endWord.getAdjFeature() != null)) &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if (leafNode.endWord.surface.equalsIgnoreCase("back") &&
				leafNode.endWord.prev.findAttribute("fight") != null &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			// Exact-case "back", while the rule above matches any case.
			if (leafNode.endWord.surface.equals("back") && leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.prev.isStart && Word.getVerbLikeFeature(leafNode.endWord.prev) != null &&
				hasFollowingNounPhrase(leafNode))
			{
				return true;
			}
			if (!leafNode.endWord.prev.isStart &&
				!leafNode.endWord.prev.surface.equalsIgnoreCase("champions") &&
				leafNode.endWord.isStart && leafNode.endWord.canStart)
			{
				LinkedEntry transVerbEntry = leafNode.endWord.prev.getTransVerbFeature();
				if (transVerbEntry != null && transVerbEntry.count == 3 &&
					hasFollowingNounPhrase(leafNode))
				{
					return true;
				}
			}
			if (leafNode.endWord.prev.prev != null &&
				leafNode.endWord.prev.getQuantifierFeature() != null &&
				leafNode.endWord.prev.prev.getNounFeature() != null)
			{
				LinkedEntry participleEntry = leafNode.endWord.getParticipleFeature();
				// A noun endWord counts only if prev is unattached or endWord is "/". In addition,
				// prev must have weight 0 and an indirect ADJ feature, and must not follow
				// "Number" or "top".
				boolean flag = (leafNode.endWord.getNounFeature() != null &&
						   		(!leafNode.endWord.prev.isAttached || leafNode.endWord.surface.equals("/")) &&
						   		leafNode.endWord.prev.weight == 0 &&
						   		Word.matchesWordOrPlural(leafNode.endWord.prev.indirectFeature, "ADJ") != null &&
						   		(leafNode.endWord.prev.prev == null ||
						   		 !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("Number") &&
						   		 !leafNode.endWord.prev.prev.surface.equalsIgnoreCase("top")));
				if (leafNode.endWord.getAdjFeature() != null || 
					flag ||
				    participleEntry != null && participleEntry.isAdjectival)
				{
					ParseNode prevNounNode = locateNounHead(leafNode);
					// Needs an <NQ> node three siblings back from the quantifier node.
					if (prevNounNode != null && prevNounNode.syntax.nName.equals("<*Q>") &&
						prevNounNode.prevSibling.prevSibling != null &&
						prevNounNode.prevSibling.prevSibling.prevSibling != null &&
						prevNounNode.prevSibling.prevSibling.prevSibling.syntax.nName.equals("<NQ>"))
					{
						return true;
					}
				}
			}
			// A pending attachment rejects the leaf unless the next sibling is a <PN> that
			// isUnresolvedName accepts.
			boolean flag = hasPendingAttachment(leafNode);
			if (flag)
			{
				if (!(leafNode.nextSibling.syntax.nName.equals("<PN>") && isUnresolvedName(leafNode.nextSibling)))
					return true;
			}
			// Every rule from here on needs a noun attachment point. Without one the leaf is kept.
			ParseNode prevNounNode = locateNounAttachment(leafNode, true);
			if (prevNounNode != null)
			{
				if (prevNounNode.prevSibling != null && prevNounNode.prevSibling.syntax.nName.equals("<NVAR>") &&
					!prevNounNode.startWord.isStart &&
					prevNounNode.startWord.prev != null && prevNounNode.startWord.prev.isStart &&
					prevNounNode.startWord.next != null && prevNounNode.startWord.next.flags != null &&
					prevNounNode.startWord.next.flags.hasHead &&
					!prevNounNode.startWord.next.surface.equalsIgnoreCase("as") && 
					prevNounNode.startWord.depLink != null &&
					prevNounNode.startWord.depLink.find("<SNWH>") != null)
				{
					ParseNode temp = findNodeUnder(prevNounNode.prevSibling.firstChild);
					if (temp != null && temp.nextSibling != null)
						return true;
				}
				if ((leafNode.endWord.getTransVerbFeature() != null ||
						leafNode.endWord.getVerbFeature() != null ||
					 leafNode.endWord.getWhFeature() != null) && prevNounNode != null)
				{
					if (prevNounNode.findPrevByName("<PNN>") != null)
					{
						return true;
					}
					boolean flag2 = false;
					Object obj = null;
					ParseNode temp = prevNounNode.findPrevByName("<OBJBE>");
					if (temp != null && temp.startWord.prev != null && temp.startWord.prev.surface.equalsIgnoreCase("as"))
					{
						flag2 = true;
					}
					if (flag2)
					{
						return true;
					}
				}
				if (prevNounNode.startWord.depLink != null &&
				    prevNounNode.syntax.nName.equals("<*N>"))
				{
					if (prevNounNode.startWord.next.surface.equalsIgnoreCase("that") &&
						prevNounNode.startWord.next.next.surface.equals(",") &&
						prevNounNode.startWord.depLink.find("<THATS>") != null)
						return true;

					else if ((leafNode.endWord.prev.surface.equalsIgnoreCase("sound") ||
							  leafNode.endWord.prev.surface.equalsIgnoreCase("sounds")) &&
						     leafNode.endWord.surface.equalsIgnoreCase("like"))
						return true;
					else if (prevNounNode.startWord.surface.equalsIgnoreCase("acts") &&
							prevNounNode.startWord.next.surface.equalsIgnoreCase("as") &&
							prevNounNode.startWord.depLink.find("<ASOBJBE>") != null)
						return true;
				}
				if (prevNounNode.syntax.nullwhx)
				{
					ParseNode temp = prevNounNode.findPrevByName("<THATS-N>");
					if (temp != null)
					{
						// A failed that-clause check rejects the leaf before the adjective or noun
						// tests run.
						if (!checkThatClause(temp, parser, true, leafNode))
							return true;
						if (prevNounNode.startWord.getAdjFeature() != null &&
						    prevNounNode.prevSibling.syntax.nName.equals("<OBJBE>"))
							return true;
						else if (prevNounNode.startWord.getNounFeature() != null &&
								 prevNounNode.prevSibling.syntax.nName.equals("<NSTGO>"))
							return true;
					}
					else
					{
						// <S-N> takes precedence. <TOVO-N> is only looked up when no <S-N>
						// precedes.
						temp = prevNounNode.findPrevByName("<S-N>");
						if (temp == null)
							temp = prevNounNode.findPrevByName("<TOVO-N>");
						if (temp != null)
						{
							boolean flag2 = false;
							if (temp.syntax.nName.equals("<TOVO-N>"))
								flag2 = true;
							else
							{
								ParseNode temp2 = prevNounNode.findPrevByName("<TOVO>");
								// When <S-N> was found, a <TOVO> still counts if it ends on
								// prevNounNode's last word and starts after the <S-N> does.
								if (temp2 != null && temp2.endWord == prevNounNode.endWord &&
								    temp2.startWord.index > temp.startWord.index)
								{
									flag2 = true;
								}
							}
							if (flag2)
							{
								if (prevNounNode.startWord.getAdjFeature() != null &&
								    prevNounNode.prevSibling.syntax.nName.equals("<OBJBE>"))
								{
									// The leaf is both rejected and penalised, by 500 here and by
									// 2000 in the <NSTGO> case below.
									leafNode.index -= 500;
									return true;
								}
								else if (!prevNounNode.startWord.isPunctuationToken() &&
										 prevNounNode.prevSibling.syntax.nName.equals("<NSTGO>"))
								{
									leafNode.index -= 2000;
									return true;
								}
							}
						}
					}
				}
				if (prevNounNode.endWord.getTransVerbFeature() != null)
				{
					ParseNode temp = prevNounNode.findPrevByName("<Q-CONJ>");
					// Looks two words before the <Q-CONJ> start for a comma. The word just before
					// that start must exist.
					if (temp != null && temp.startWord.prev.prev != null && 
						temp.startWord.prev.prev.surface.equals(","))
						return true;
				}
			}
			return false;
		}
		// Reached only when prev is "past" or "round" and endWord has a time feature.
		return true;
	}

	/**
	 * True when the leaf's words form a determiner phrase that should attach to what precedes it.
	 * Punctuation never attaches.
	 */
	private boolean attachesToPrevious(ParseNode leafNode) {
		if (!leafNode.endWord.isPunctuationToken())
		{
			// A following word that already has a head blocks attachment outright.
			if (leafNode.endWord.next.flags != null && leafNode.endWord.next.flags.hasHead)
				return false;
				
			ParseNode tempNode = null;
			ParseNode nounNode = null;
			
			// The two-word check needs two words before endWord. With fewer, only the endWord/prev
			// pair below is tried.
			if (leafNode.endWord.prev.prev != null)
			{
				Word prevWord = leafNode.endWord.prev;
				Word sndWord = leafNode.endWord.prev.prev;
			
				// A verb at the start of a sentence, two words back, ends the search without
				// trying the endWord/prev pair.
				if (sndWord.isStart && sndWord.getVerbFeature() != null)
				{
					return false;
				}
				if (canAttachPhrase(prevWord, sndWord))
				{
					// Only a <*N> node at the second word back counts.
					tempNode = findNodeAt(leafNode, sndWord);
					if (tempNode != null && tempNode.syntax.nName.equals("<*N>"))
					{
						boolean flag = true;
						// This is the exception: the word before that node is a to-infinitive
						// linked through <NSTGO>.
						if (sndWord.prev != null && TagRules.isToInfinitive(sndWord.prev) &&
							sndWord.prev.depLink != null && sndWord.prev.depLink.find("<NSTGO>") != null)
						{
							flag = false;
						}
						if (flag)
						{
							return true;
						}
					}
				}
			}
			// The pair nearest the leaf also needs a noun phrase to follow.
			if (canAttachPhrase(leafNode.endWord, leafNode.endWord.prev))
			{
				if (hasFollowingNounPhrase(leafNode))
					return true;
			}
		}
		return false;
	}

	private boolean isUnresolvedName(ParseNode leafNode) {
		return false;
	}

	/**
	 * Holds when lastWord is a determiner and currentWord is a verb-like noun that is not a noun
	 * head and is linked through <DP1>. A sentence-start currentWord qualifies only when it has a
	 * mirror.
	 */
	private boolean canAttachPhrase(Word lastWord, Word currentWord) {
		if (lastWord.getDeterminerFeature() != null && currentWord.getNounFeature() != null &&
			!TagRules.isNounHead(currentWord) && Word.getVerbLikeFeature(currentWord) != null &&
			currentWord.depLink != null && currentWord.depLink.find("<DP1>") != null &&
			(!currentWord.isStart || currentWord.mirror != null))
		{
			return true;
		}
		return false;
	}


}
