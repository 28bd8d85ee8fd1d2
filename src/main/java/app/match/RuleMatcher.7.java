package app.match;

import app.translate.FinnishPhraseRealizer;
import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import app.parse.lookup.SemanticTypeMatcher;

import java.util.Vector;
import zendavia.TagRules;
import zendavia.Sense;
import zendavia.Navigator;
import zendavia.PF_Proper;
import zendavia.ParseNode;
import zendavia.Sentence;
import zendavia.Word;

/**
 * Phrase rule matching engine.
 * Core gatekeeper for checking: "Does this phrase match this rule?"
 */
public class RuleMatcher extends FinnishPhraseRealizer {

	/** Current sentence under analysis */
	public Sentence sentence = null;

	/** Grammatical clause context */
	public Clause clause = null;

	/** Current phrase being evaluated */
	public Phrase currentNode = null;

	/** Lexicon service for semantic class lookup */
	public SemanticTypeMatcher lexicon = null;

	/**
	 * Evaluates a rule condition string against the current context.
	 * Supports:
	 *   - Semantic class: @isPerson, @isArtifact
	 *   - Negation: !current, !next
	 *   - Capitalization: isUpper, !isAllUpper
	 *   - Special logic: prev, @Ux+u
	 */
	private boolean matchCondition(Sense s, ParseNode pStack, Word wsPos, Vector pattParts, int pattIndex) 
	{
		// Reads the condition token after pattIndex and dispatches on it. Prev-word and
		// bracket-list matches add 2 to s.rank, most other positive checks add 1, and the negated
		// checks (!current, !next) leave the rank alone.
		String part1 = null, part2 = null;
		ParseNode parseNode = null;

		// If pStack doesn't start at wsPos, resolve to correct word
		if ((pStack != null) && (pStack.startWord!=wsPos)) 
		{
			// If the caller passed a word, it is kept even when pStack starts elsewhere; the
			// mismatch is only printed. pStack.startWord is used only when wsPos is null.
			if (wsPos!=null)
			{
				System.out.println("???????? ctx_w: pStack.word_i!=wsPos");
				System.out.println("wsPos "+wsPos.surface);
				System.out.println("pStack "+pStack.startWord.surface);
				if (sentence!=null)  System.out.println("--sentence: "+sentence.text);
			}
			if (wsPos == null) 
			{
				wsPos = pStack.startWord;
			}
		}

		// Every branch below reads wsPos or its neighbours, so with no word at all the condition
		// fails.
		if (wsPos == null) return false;

		part1 = elementAfter(pattParts, pattIndex);

		if (part1.equalsIgnoreCase("prev")) 
		{
			// Check previous word(s)
			part2 = elementAfter(pattParts, pattIndex + 1);

			// Skips at most one quote before the current word. If the quote is the first word of
			// the sentence, prevWs stays on the quote.
			Word prevWs = wsPos.prev;

			// Skip quotes
			if (prevWs!=null && 
					(prevWs.surface.equals("'") || prevWs.surface.equals("\""))) 
			{
				if (prevWs.prev != null) prevWs = prevWs.prev;
			}

			// Handle bracketed list or offset
			if (part2 != null && !part2.equals("") && part2.equals("[")) 
			{
				boolean listMatch = matchBracketedList(prevWs, pattParts, pattIndex, "prev");
				if (listMatch == true) 
				{
					s.rank = s.rank + 2;
					return true;
				}
				return false;
			}
			else if (part2.equalsIgnoreCase("2") || part2.equalsIgnoreCase("3")) 
			{
				if (this.matchWordsAhead(part2, wsPos, pattParts, pattIndex)) 
				{
					s.rank++;
					return true;
				}
				return false;
			}

			// Single previous word match
			if (this.matchesTokenPattern(prevWs, part2)) 
			{
				s.rank = s.rank + 2;
				return true;
			}
			else return false;

		}
		else if (part1.equalsIgnoreCase("!current")) 
		{
			if (this.matchesWord(wsPos, elementAfter(pattParts, pattIndex + 1)) == true) return false;

			else return true;
		}
		else if (part1.equalsIgnoreCase("current")) 
		{

			part2 = elementAfter(pattParts, pattIndex + 1);

			// Check if proper name person (@isPerson)
			if (part2.equals("@isPerson")) 
			{
				// The special person patterns are tried only when the next word does not already
				// match @isPerson. Either way, execution continues to the contextual checks below.
				if (this.matchesWord(wsPos.next, part2) == false) 
				{
					// find common word patterns that imply "PERSON"
					if (matchesSpecialPattern(part2, wsPos) == true) return true;
				}

				// The contextual person checks run only for words that pass isRuledOut(18). Each
				// check can only turn the result into true. When none fires, the result comes from
				// the plain word match at the end of this branch.
				if (wsPos.isRuledOut(18)==true) 
				{
					// X should take n
					Vector objMate2 = new Vector();
					tokenizeInto("#n+be+npx:[:subj-person:LF.n_18:]:", objMate2);
					boolean matched = matchObjectPattern(pStack, clause, currentNode, objMate2, 0, "npx");
					if (matched == true) return true;
					
					// X (a person) in mate
					Vector objMate = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_18:]:", objMate);
					matched = matchVerbPattern(pStack, clause, currentNode, objMate, 0, "#npx+be+n", s);
					// This is a negative test. The first pattern counts only if the narrower
					// "mate" pattern does not also match.
					if (matched == true) 
					{
						// X' mate Y
						Vector svoMate = new Vector();
						tokenizeInto("#npx+be+n:[:mate:]:", svoMate);
						boolean matched2 = matchVerbPattern(pStack, clause, currentNode, svoMate, 0, "#npx+be+n", s);
						if (matched2 == false) return true;
					}
					// X such_as
					if (wsPos.next.surface.equalsIgnoreCase("such_as")) 
					{
						// X such_as(!) members
						Vector suchAsMembers = new Vector();
						tokenizeInto("#npx+pn:[:LF.n_18:]:", suchAsMembers);
						boolean matched2 = matchPhrase(currentNode, part2, suchAsMembers, 0);
						if (matched2 == true) return true;
					}
					// a great admirer of X
					if (pStack != null && pStack.findPrevByName("<SUB0>") != null)
					{
						ParseNode beObjP = pStack.findPrevByName("<OBJBE>");
						if (beObjP != null && beObjP.startWord.prev != null && 
								beObjP.startWord.prev.surface.equalsIgnoreCase("as"))
						{
							ParseNode pRight = beObjP.findRightmost();
							// which object starts with X
							if (pRight !=null && pRight.startWord==pStack.startWord)
							{
								return true;
							}	
						}
					}
				}

			}
			// isGroup
			if (part2.equals("@isGroup")) 
			{
				// X be a group of/
				Vector svo = splitColonList("#npx+be+n:LF.n_14");
				boolean bNoun = matchVerbPattern(pStack, clause, currentNode, svo, 0, "#npx+be+n", s);
				if (bNoun == true) return true;
				
				// X is groups
				svo = splitColonList("#n+be+npx:LF.n_14:");
				bNoun = matchObjectPattern(pStack, clause, currentNode, svo, 0, "npx");
				if (bNoun == true) 
				{
					return true;
				}
				
			}

			// isArtifact
			if (part2.equals("@isArtifact")) 
			{
				if (wsPos.isRuledOut(6)) 
				{
					// technical vocabulary
					if (pStack.prevSibling.syntax.nName.equals("<NNN>"))
					{
						Vector ctxDesMade = new Vector();
						tokenizeInto("#ctx-w:[:manufacturing:maker:]:", 
								ctxDesMade);
						// Recursive call with a freshly built context pattern at index 0,
						// evaluated against the same word and parse node.
						boolean bDesMade = matchCondition(s, pStack, wsPos, 
								ctxDesMade, 0);
						if (bDesMade == true) return true;
					}
					// X is manufactured

					Vector buildObj = new Vector();
					tokenizeInto("#npx+be+a:manufactured", buildObj);
					boolean bBuild = matchVerbPattern(pStack, clause, currentNode, buildObj, 0, "#npx+be+a", s);
					if (bBuild == true) return true;

					// X is built
					Vector artifactObj = splitColonList("#n+be+npx:LF.n_6:");
					bBuild = this.matchObjectPattern(pStack, clause, currentNode, artifactObj, 0, "npx");
					if (bBuild == true) return true;

					// [the manufacturer] of BMW
					Vector ofFrag = new Vector();
					tokenizeInto("#ofx_n:manufacturer:", 
							ofFrag);
					parseNode = resolveTarget(pStack, clause, currentNode, ofFrag, 0);
					if (parseNode!=null) return true;

					// [manufactued] by Daimler
					Vector npnBy = new Vector();
					tokenizeInto("#v+npx:manufacture:", 
							npnBy);
					boolean bManufacturedBy = matchComplement(pStack, clause, currentNode, npnBy, 0, "npx");
					if (bManufacturedBy == true) return true;

					// make XX by YY

					Vector makeR = new Vector();
					tokenizeInto("#v+npx:make:", makeR);
					boolean bVerb = matchComplement(pStack, clause, currentNode, makeR, 0, "npx");
					// All three steps must match: the verb, a single following noun, and a related
					// "of" node. A partial chain adds nothing.
					if (bVerb)
					{
						Vector npNoun = new Vector();
						tokenizeInto("#npnx+n:*:", npNoun);
						boolean bOneNoun = matchNpnPhrase(clause, currentNode, npNoun, 0);
						if (bOneNoun)
						{
							Vector prepRel = new Vector();
							tokenizeInto("#in-npn-1st:[:of:]:", 
									prepRel);
							boolean bMakeRel = matchRelatedNode(clause, currentNode, prepRel, 0);
							if (bMakeRel) return true;
						}
					}

					// XX mate YY
					Vector npnMate = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_6:]:", npnMate);
					boolean bNpnMate = this.matchVerbPattern(pStack, clause, currentNode, npnMate, 0, "#npx+be+n", s);
					if (bNpnMate == true) return true;
				}
			}
			// clothes 
			if (part2.equals("@isClothes")) 
			{
				// wear X
				Vector noise2 = new Vector();
				tokenizeInto("#v+npx:wear:", noise2);
				boolean bNoise2 = this.matchComplement(pStack, clause, currentNode, noise2, 0, "npx");
				if (bNoise2 == true) return true;
			}
			
			// isAnimal
			if (part2.equals("@isAnimal")) 
			{
				if (wsPos.isRuledOut(5)
						 || wsPos.isRuledOut(18)) 
				{
					// technical vocabulary

					if (pStack.prevSibling.syntax.nName.equals("<NNN>"))
					{
						Vector ctxMarinePopu = new Vector();
						tokenizeInto("#ctx-w:population:", 
								ctxMarinePopu);
						boolean bMarinePopu = matchCondition(s, pStack, wsPos, ctxMarinePopu, 0);
						if (bMarinePopu == true) return true;
					}

					// X is a species
					Vector halcyon = new Vector();
					tokenizeInto("#npx+be+n:species", halcyon);
					boolean bAnimal = matchVerbPattern(pStack, clause, currentNode, halcyon, 0, "#npx+be+n", s);
					if (bAnimal == true) return true;

					Vector myAnimal = new Vector();
					tokenizeInto("#npx+be+n:LF.n_5", myAnimal);
					bAnimal = matchVerbPattern(pStack, clause, currentNode, myAnimal, 0, "#npx+be+n", s);
					if (bAnimal == true) return true;


					// X is an animal
					Vector artifactObj = splitColonList("#n+be+npx:LF.n_5:");
					bAnimal = this.matchObjectPattern(pStack, clause, currentNode, artifactObj, 0, "npx");
					if (bAnimal == true) return true;
				}
			}

			// isBodyPart
			if ((part2.equals("@isBodyPart") || part2.equals("@isBody_part"))) 
			{
				if (wsPos.isRuledOut(8)) 
				{
					// X is:
					Vector tough1 = new Vector();
					tokenizeInto("#npx+be+n:LF.n_8", tough1);
					boolean bTough = matchVerbPattern(pStack, clause, currentNode, tough1, 0, "#npx+be+n", s);
					if (bTough == true) return true;

					// X is a 
					Vector tough2 = new Vector();
					tokenizeInto("#n+be+npx:LF.n_8:", tough2);
					bTough = matchObjectPattern(pStack, clause, currentNode, tough2, 0, "npx");
					// The object pattern is accepted only when the "organ" variant does not match.
					if (bTough == true) 
					{
						Vector tough3 = new Vector();
						tokenizeInto("#n+be+npx:organ:", tough3);
						bTough = matchObjectPattern(pStack, clause, currentNode, tough3, 0, "npx");
						if (bTough == false) return true;
					}

					// X such_as
					if (wsPos.next.surface.equalsIgnoreCase("such_as") 
							|| wsPos.next.surface.equalsIgnoreCase("like")) 
					{
						// X such_as member and member
						Vector fruitsArr = new Vector();
						tokenizeInto("#npx+pn:[:LF.n_8:]:", fruitsArr);
						boolean bFruits = matchPhrase(currentNode, part2, fruitsArr, 0);
						if (bFruits == true) return true;
					}


				}
			}

			// isPlant
			if ((part2.equals("@isPlant"))) 
			{
				// Besides the lexical test, the word "plant" or its plural also enables the plant
				// patterns.
				if (wsPos.isRuledOut(20)
						|| Word.matchesWordOrPlural(wsPos, "plant")) 
				{
					// X is:
					Vector plant1 = new Vector();
					tokenizeInto("#npx+be+n:[:LF.n_20:LF.n_13:]:", plant1);
					boolean bPlant = matchVerbPattern(pStack, clause, currentNode, plant1, 0, "#npx+be+n", s);
					if (bPlant == true) return true;

					// X is a 
					Vector tough2 = new Vector();
					tokenizeInto("#n+be+npx:LF.n_20:", tough2);
					bPlant = matchObjectPattern(pStack, clause, currentNode, tough2, 0, "npx");
					if (bPlant == true) return true;
				}
			}

			// isFood
			if (part2.equals("@isFood")) 
			{
				// technically vocabulary / slang
				if (wsPos.isRuledOut(13) 
						|| wsPos.isRuledOut(20)) 
				{
					// vb_cmp:serve:eat:
					Vector vbSE = new Vector();
					tokenizeInto("#v+npx:[:serve:eat:]:", 
							vbSE);
					boolean bServeEat = this.matchComplement(pStack, clause, currentNode, vbSE, 0, "npx");
					if (bServeEat == true) return true;
				}
				// make XX from YY
				Vector npnCm5 = splitColonList("#v+npx:make:");

				boolean bNpnCm5 = matchComplement(pStack, clause, currentNode, npnCm5, 0, "npx");
				if (bNpnCm5) 
				{
					Vector ossuary = splitColonList("#npnx+n:*:");
					bNpnCm5 = matchNpnPhrase(clause, currentNode, ossuary, 0);
					if (bNpnCm5) 
					{
						Vector from3 = splitColonList("#in-npn-1st:[:from:of:]:");
						bNpnCm5 = matchRelatedNode(clause , currentNode, from3, 0);
						if (bNpnCm5) return true;
					}

				}

			}



			// isLocation
			if (part2.equals("@isLocation")) 
			{

				if (wsPos.isRuledOut(15)) 
				{
					
					// * X is:
					Vector nameCys = new Vector();
					tokenizeInto("#npx+be+n:LF.n_15", nameCys);
					boolean bName = matchVerbPattern(pStack, clause, currentNode, nameCys, 0, "#npx+be+n", s);
					if (bName == true) return true;


					// X is large
					Vector mate = new Vector();
					tokenizeInto("#npx+be+a:large", mate);
					bName = matchVerbPattern(pStack, clause, currentNode, mate, 0, "#npx+be+a", s);
					if (bName == true) return true;


					// These two checks apply only to words flagged isStart, the same flag isUpper
					// relies on.
					if (wsPos.isStart)
					{
						// in X
						if (wsPos.prev!=null && wsPos.prev.surface.equalsIgnoreCase("in")
								&& pStack.prevSibling.syntax.nName.equals("<NVAR>"))
						{
							return true;
						}
						
						Vector with = splitColonList("#ofx_n:LF.n_15:");
						boolean bWith = true;
						// A non-null target node is what counts as a match; the initial true is
						// always overwritten.
						parseNode = resolveTarget(pStack, clause, currentNode, with, 0);
						bWith = parseNode!=null;
						if (bWith == true)
						{
							return true;
						}
					}
				}
			}
			

			// time unit
			if (part2.equals("@isTime") && wsPos.isRuledOut(28)) 
			{
				if (pStack!=null)
				{
					if (pStack.prevSibling.syntax.nName.equals("<NVAR>"))
					{
						ParseNode putRN = pStack.prevSibling.findNextByName("<RN>");
						// This needs an <RN> node followed by <RNWH> and then <WHENS>. A relative
						// clause opened by "where" or "wherein" is excluded.
						if (putRN!=null && putRN.nextSibling!=null && putRN.nextSibling.syntax.nName.equals("<RNWH>") 
								&& putRN.nextSibling.nextSibling.syntax.nName.equals("<WHENS>"))
						{
							// at 10 that Monday
							if (!putRN.startWord.surface.equalsIgnoreCase("where")
									&& !putRN.startWord.surface.equalsIgnoreCase("wherein"))
							{
								return true;	
							}
						}
					}
				}
			}

			// A to-infinitive satisfies @isVerb directly, without a lexical match.
			if (part2.equals("@isVerb") && TagRules.isToInfinitive(wsPos)) return true;

			// This is the fallback for every "current" class. Any extra evidence found above has
			// already returned true.
			if (matchesWord(wsPos,part2) == false) return false;
			else return true;
		}
		else if (part1.equalsIgnoreCase("!isAllUpper")) 
		{
			if (wsPos.isAcronymToken() == true) return false;
			else s.rank++;return true;
		}
		else if (part1.equalsIgnoreCase("isAllUpper")) 
		{
			if (wsPos.isAcronymToken() == false) return false;
			else return true;
		}
		else if (part1.equalsIgnoreCase("isUpper") 
				|| part1.equalsIgnoreCase("isU")) 
		{
			if (isUpper(wsPos)) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("!isUpper") 
				|| part1.equalsIgnoreCase("!isU")) 
		{
			if (isUpper(wsPos) == true) 
			{
				return false;	
			}
			else 
			{
				s.rank++;
				return true;
			}
		}
		else if (part1.equalsIgnoreCase("!nextUpper")) 
		{
			if (isUpper(wsPos.next) == false) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@nextUpper")) 
		{
			if (isUpper(wsPos.next) == true) 
			{
				s.rank++;
				return true;
			}
			// An opening double quote after the word is looked past once, so a quoted capitalised
			// word still counts.
			if (wsPos.next.surface.equals("\"") 
					&& isUpper(wsPos.next.next) == true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@prevUpper")) 
		{
			if (wsPos.prev != null && isUpper(wsPos.prev) == true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equals("!compounds")) 
		{
			if (wsPos.phrases != null) return false;

			else return true; // it's not associated with a rule
		}
		else if (part1.equals("!inCompounds")) 
		{
			if (wsPos.isAcronym == true) return false;

			else return true; // it's not associated with a rule
		}
		else if (part1.equals("@Ux+u")) 
		{
			// This requires a capitalised word that is not the first word, followed by a word that
			// can start a phrase but is not itself capitalised.
			if (wsPos.isStart == true 
					&& wsPos.prev != null
					&& wsPos.next.canStart == true
					&& wsPos.next.isStart == false) 
			{
				s.rank++;return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("@U+u")) 
		{
			if (isUpper(wsPos) == false 
					&& wsPos.prev != null 
					&& isUpper(wsPos.prev) == true) 
			{
				s.rank++;return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("!isUpper+pl")) 
		{
			if (isUpper(wsPos) == true) 
			{
				return false;
			}
			else if (pStack==null) return false;
			else if (pStack.info!=null && pStack.info.isFlagged==true) 
			{
				s.rank++;
				return true;
			}
			else return false;
		}
		else if (part1.equalsIgnoreCase("inDash"))
		{
			if (wsPos.isLinked==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		else if (part1.equalsIgnoreCase("inDash1n"))
		{
			if (wsPos.isLinked==true && wsPos.isNoun==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		else if (part1.equalsIgnoreCase("@endWord"))
		{
			if (wsPos.next!=null && wsPos.next.isPunctuationToken()==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		
		// proper + NSG
		else if (part1.equalsIgnoreCase("@proself"))
		{
			PF_Proper pfProNSelf = wsPos.next.getProperFeature();
			if (pfProNSelf!=null && pfProNSelf.flag73==true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		
		else if (part1.equalsIgnoreCase("@prevNS")) 
		{
			if (wsPos.prev != null && wsPos.prev.getNumberSpecFeature() != null) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		// ill/Jill,  young/Young
		else if (part1.equalsIgnoreCase("!next")) 
		{
			// Succeeds when the next word does not match. Unlike the default case, it leaves the
			// rank alone.
			part2 = elementAfter(pattParts, pattIndex + 1);
			if (matchesTokenPattern(wsPos.next, part2) == true) 
			{
				return false;
			}
			return true;
		}
		else if (part1.equalsIgnoreCase("2") || part1.equalsIgnoreCase("3")) 
		{
			if (matchNumberedWord(part1, wsPos, pattParts, pattIndex) == true) 
			{
				s.rank++;
				return true;
			}
			return false;
		}
		// use an optional word list
		if (part1!=null && !part1.equals("") && part1.equals("[")) 
		{
			// Without "prev", a bracketed list is matched against the next word with an empty
			// flag.
			boolean listMatch2 = matchBracketedList(wsPos.next, pattParts, pattIndex, "");
			if (listMatch2 == true) 
			{
				s.rank = s.rank + 2;
				return true;
			}
			return false;
		}
		// Any other token is taken as a pattern for the next word.
		if (matchesTokenPattern(wsPos.next, part1) == true) 
		{
			s.rank++;
			return true;
		}
		return false;
	}
	
	private boolean isUpper(Word wFirst)
	{
		// "Upper" here means only the word's isStart flag; a null word is never upper.
		if (wFirst==null) return false;
		if (wFirst.isStart==true) return true;
		return false;
	}
	
	// look 2 and 3 words ahead
	private boolean matchNumberedWord(String number, Word wsPos, Vector pattParts, int pattIndex)
	{
		// "2" checks the next two words against the next two pattern entries. "3" checks three.
		// For "2:a:b" after word w, w.next must match a and w.next.next must match b.
		int nSteps = 0;
		if (number.equalsIgnoreCase("2")) nSteps = 2;
		if (number.equalsIgnoreCase("3")) nSteps = 3;
		if (nSteps==0) return false;
		if (nSteps > 3) return false;
		// next + 2
		if (wsPos.next.next==null) return false;
		// Two words after wsPos must exist even before the first comparison.
		String next = elementAfter(pattParts,pattIndex+1);
		if (matchesTokenPattern(wsPos.next,next)==false) return false;
		// next + 2
		if (nSteps==2 || nSteps==3)
		{
			String next2 = elementAfter(pattParts,pattIndex+2);
			if (matchesTokenPattern(wsPos.next.next,next2)==false) return false;
			if (nSteps==2) return true;
		}
		// next + 3
		if (wsPos.next.next.next==null) return false;
		if (nSteps==3)
		{
			String next3 = elementAfter(pattParts,pattIndex+3);
			if (matchesTokenPattern(wsPos.next.next.next,next3)==false) return false;
			if (nSteps==3) return true;
		}
		return false;
	}

	// match if words are X-Y, where wsPos fits any pattern X
	private boolean matchWordsAhead(String part, Word wsPos, Vector pattParts, int pattIndex)
	{
		// This steps back nSteps words and then matches forward, using the pattern entries after
		// "prev" and the count. For "prev:2:the:big" at "dog" in "the big dog", "the" and "big"
		// are checked. The current word itself is not compared.
		int nSteps = 0;
		// skip back 2, 3
		if (wsPos.prev==null) return false;
		if (part.equalsIgnoreCase("2")) nSteps = 2;
		if (part.equalsIgnoreCase("3")) nSteps = 3;
		if (nSteps==0) return false;
		if (nSteps > 3) return false;
		// skip back
		for (int i=nSteps; i>0; i--)
		{
			wsPos = wsPos.prev;
			if (wsPos==null) return false;
		}
		// point to first word and match words ahead
		for (int i=0; i<nSteps; i++)
		{
			String part2 = elementAfter(pattParts,pattIndex+2+i);
			if (this.matchesTokenPattern(wsPos, part2)==false) return false;
			wsPos = wsPos.next;
		}
		return true;
	}

	// match the words up to "]"
	private boolean matchBracketedList(Word wsPos, Vector pattParts, int pattIndex, String listFlag) 
	{
		// Without a closing "]" anywhere in the pattern, no list is attempted. The first
		// alternative that matches ends the scan.
		if (pattParts.indexOf("]")==-1) return false;

		String part = null;
		do 
		{
			pattIndex++;
			part = elementAfter(pattParts,pattIndex);
			if (part==null) return false;
			if (part.equals("]")) return false; // failed all alternatives
			if (matchesTypedToken(wsPos, part, listFlag)==true) return true;
		} while (pattIndex <= 100);
		return false;
	}
	
	// check bracketed lists by pattern
	private int countBracketedWords(Word wsPos, Vector pattParts, int pattIndex)
	{
		int nCount = 0;
		
		// Counts entries up to "]" or the end of the pattern; 0 when there is no "]".
		if (pattParts.indexOf("]")==-1) return 0;
		
		String part = null;
		do 
		{
			pattIndex++;
			part = elementAfter(pattParts,pattIndex);
			if (part==null||part.equals("]")) 
			{
				return nCount;
			}
			nCount++;
		} while (pattIndex <= 100);
		return nCount;
	}
		
	// check word span using a pattern, e.g. [,]
	private int countTokenSpan(Word wsPos, Vector pattParts, int pattIndex) 
	{
		int nCount = 0;

		String part = null;
		part = elementAfter(pattParts,pattIndex);
		// An empty or missing token spans 0. "[", "cc//" and "fw//" open a list counted up to "]".
		// Any other token spans exactly 1.
		if (part==null || part.equals("")) 
		{
			return 0;
		}
		if (part.equals("[") || part.equals("cc//") || part.equals("fw//") ) 
		{
			do 
			{
				pattIndex++;
				part = elementAfter(pattParts,pattIndex);
				if (part==null||part.equals("]")) 
				{
					return nCount; 
				}
				nCount++;
			} while (pattIndex <= 100);
			return nCount;
		}
		else return 1;
	}

	// walks the parse tree from pStack_i looking for a <*NS> node
	private boolean hasNsAncestor(ParseNode pStack_i) 
	{
		// A node without a next sibling is not walked at all.
		if (pStack_i == null || pStack_i.nextSibling == null) return false;
		// a rough check - the word should be preceded by a numberspec
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			// walker.moved keeps the start node itself from matching. The walk ends only when
			// advance returns to the start node.
			if (walker.moved && pStack_i.syntax.nName.equals("<*NS>") == true) 
			{
				return true;
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	// walks the parse tree from pStack_i looking for a <*T> node marked as tense
	private boolean hasTAncestor(ParseNode pStack_i) 
	{
		if (pStack_i == null || pStack_i.nextSibling == null) return false;
		// a tense before
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			if (walker.moved)
			{
				if (pStack_i.syntax.nName.equals("<*T>") == true) 
				{
					if (pStack_i.info!=null && pStack_i.info.isTense==true)
					{
						return true;
					}
				}
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	// looks for a possessive determiner (<*T>) or specifier (<*NS>) in the parse tree
	private boolean hasPossessiveTag(ParseNode pStack_i, boolean isMask, boolean noSpecifier) 
	{
		if (pStack_i == null || pStack_i.nextSibling == null) return false;
		// a tense before
		ParseNode pStack_END = pStack_i;
		Navigator walker = new Navigator();
		do 
		{
			if (walker.moved)
			{
				if (pStack_i.syntax.nName.equals("<*T>") == true) 
				{
					if (pStack_i.info!=null && pStack_i.info.isTense==true)
					{
						// With isMask set, only my/his/her count as possessive.
						if (isMask==false)
						{
							if (pStack_i.startWord.surface.equalsIgnoreCase("my") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("his") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("her") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("our") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("your")
									|| pStack_i.startWord.surface.equalsIgnoreCase("their")
									) return true;
						}
						else
						{
							if (pStack_i.startWord.surface.equalsIgnoreCase("my") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("his") 
									|| pStack_i.startWord.surface.equalsIgnoreCase("her") 
									) return true;
						}
					}
				}
				else if (pStack_i.syntax.nName.equals("<*NS>"))
				{
					// "someone's" always counts. Any other <*NS> node counts only when noSpecifier
					// is set.
					if (pStack_i.startWord.surface.equalsIgnoreCase("someone's")) 
					{
						return true;
					}
					if (noSpecifier==true) return true;
				}
			}
			pStack_i = walker.advance(pStack_i);
		} while (pStack_i != pStack_END);
		return false;
	}

	private boolean isMonetaryUnit(Word wsPos)
	{
		// This is true when the word itself carries flag69, or when it is "m" or "bn" right after
		// a word that does.
		if (wsPos.flags!=null && wsPos.flags.flag69==true)
		{
			return true;
		}
		else if (wsPos.prev!=null && wsPos.prev.flags!=null 
				&& wsPos.prev.flags.flag69==true)
		{
			if (wsPos.surface.equalsIgnoreCase("m") || wsPos.surface.equalsIgnoreCase("bn"))
			{
				return true;
			}
		}
		return false;
	}

	
	public boolean matchLexiconClass(Word wsPos, Sense s, String part) 
	{
		// These two classes are checked before the sense. If a monetary test fails, the lexicon is
		// still consulted.
		if (part.equals("t_monetary_unit")) 
		{
			if (isMonetaryUnit(wsPos)==true) return true;
		}
		else if (part.equalsIgnoreCase("t_clothes") 
				&& (wsPos.surface.equalsIgnoreCase("burkinis")
						|| wsPos.surface.equalsIgnoreCase("burqas")))
		{
			return true;
		}
		// Without a sense or its id, the lexicon cannot be asked, so the class does not match.
		if (s==null) return false;
		if (s.id==null) return false; // abort
		return lexicon.matchesTypeStrict(s, part);
	}
	
	// checks whether the phrase is followed by "of" and a flagged proper noun
	boolean isOfProperName(Phrase np)
	{
		if (np==null) return false;
		SubjectAgreement sp = asNounPhrase(np);
		if (sp==null) return false;
		ParseNode pOf = sp.parent; 
		if (pOf==null) return false;
		// The "of" test is skipped when the parent's first word has no successor.
		if (pOf.startWord.next!=null)
		{
			if (pOf.startWord.next.surface.equalsIgnoreCase("of") == false)
			{
				return false;
			}
		}
		// of
		ParseNode pSuffix = sp.parent.prevSibling;
		ParseNode pProperN = null;
		// LNR + member
		if (pSuffix.prevSibling.syntax.nName.equals("<Q-CONJ>"))
		{
			pSuffix = findAncestorNode(pSuffix, "<LNR>");
		}
		if (pSuffix!=null)
		{
			ParseNode pOfN = findPrecedingPhrase(pSuffix);
			// This qualifies only when the preceding phrase is followed by <PN> and its proper
			// noun is flagged.
			if (pOfN!=null && pOfN.nextSibling.syntax.nName.equals("<PN>"))
			{
				pProperN = findProperNoun(pOfN);
				if (pProperN!=null && pProperN.info!=null && pProperN.info.isFlagged==true)
				{
					// qualify of phrase
					return true;
				}
			}
		}
		return false;
	}
}
