/*
 * Rewrites a sentence's word tokens in place. onFinish walks the token Vector by index and splits
 * tokens at double or em dashes, hyphens, known prefixes, contractions and number-unit boundaries,
 * and it adds joined tokens for fixed word pairs. Hyphen and prefix splits keep the whole token
 * and insert its pieces right after it. Dash, contraction and unit splits instead shorten the
 * token to its head and insert the rest after it. Because the list grows behind the cursor, each
 * inserted piece is visited later in the same loop. onSentence and onResult pass sentences to
 * lexicon loaders, to a Merger built by reflection and to WordAnnotator.
 */
package zendavia;

import java.util.Vector;
import zendavia.listener.ParserListener;
import zendavia.lexicon.LexiconBuilder;
import zendavia.lexicon.VerbFrameLoader;
import zendavia.lexicon.LexiconLoader;

// Splits and normalizes word tokens: dashes, hyphenated words, prefixes, contractions and unit suffixes.

public class TokenSplitter implements ParserListener {

	/**
	 * Stem candidate for the token that normalizeToken is working on. normalizeToken clears it
	 * before the contraction step; expandContraction and the title-abbreviation check may then
	 * fill it. It is shared instance state, so it only holds for one token at a time.
	 */
	String expansion;

	/**
	 * True when the surface is in either abbreviation list. It is case-insensitive except for the
	 * two case-sensitive entries in isTitleAbbreviation, so "E.G." and "mr" both count.
	 */
	public boolean isKnownWord(String surface){
		if(isAbbreviationWithPeriod(surface))
			return true;
		if(isTitleAbbreviation(surface))
			return true;
		return false;
	}

	/**
	 * Each loader instance is dropped as soon as it is built, so this method depends only on what
	 * the constructors do. LexiconBuilder and VerbFrameLoader always run, in that order, before
	 * the optional LexiconLoader.
	 */
	public void onSentence(SysCtrl sys,SentenceDetector detector,Vector sentences,String verbatimWords){

		 new LexiconBuilder(sys, detector.tokens, true, sentences, verbatimWords);
		
		 	new VerbFrameLoader(sys, detector, sentences);
	
		 	// A null settings object skips LexiconLoader rather than failing. It also runs only
		 	// when the lexicon, verbs and frame flags are all on.
		 	if(sys.settings!=null){
		 		if(sys.settings.lexiconOn && sys.settings.verbsOn && sys.settings.frameOn){
		 			new LexiconLoader(sys, detector.tokens, true);
		 		}
		 	}

	}

	/**
	 * Creates the processor through sys.processorClass by reflection and casts it to Merger. Any
	 * failure, including a class that is not a Merger, is printed and turned into a null return,
	 * which callers must check.
	 */
	private Merger instantiateMerger(SysCtrl sys){
		Merger mr=null;
		try{
			mr=(Merger)sys.processorClass.newInstance();
		}catch(Exception ex){
			System.err.println("****Cannot instantiate/ MergeT /zendavia.LD_client");
			ex.printStackTrace();
			return null;
		}
		return mr;
	}

	/**
	 * One Merger instance serves every sentence in the batch. For each sentence it is initialised
	 * before WordAnnotator sees that sentence, and it is disposed once after the loop.
	 */
	public void onResult(SysCtrl sys,Vector newSentences,Vector senTokens){
		Sentence sentence;
		Merger mr=instantiateMerger(sys);

		// Merge each sentence, then annotate its words
		for(int i=0;i<newSentences.size();i++){
			sentence=(Sentence)newSentences.elementAt(i);

			// A null merger only skips merging; WordAnnotator still runs for every sentence.
			if(mr!=null) mr.init(sentence,1,sys);

			new WordAnnotator(sentence, senTokens);
		}
		if(mr!=null) mr.dispose();
	}

	//-----------------------------------

	public void onFinish(Vector wordTokens){
		int dash;
		Word tok;
		int i=0;
		// The bound is re-read on each pass because splits insert tokens at i+1 and beyond. Those
		// pieces are then processed as ordinary tokens, so for example the tail left by a dash
		// split can be split again.
		while(i<wordTokens.size()){
			tok=(Word)wordTokens.elementAt(i);

			// dash ends up as -1 (no dash), 0 (the token starts with one) or the position of a
			// double or em dash. Only a positive value sends the token to splitDoubleDash.
			dash=tok.surface.indexOf("--");

			if(dash==-1){
				// Allow test for the Unicode em dash
				dash=tok.surface.indexOf('\u2014');
				// A lone em dash becomes "-". dash stays 0, so it is neither split nor searched
				// again for a hyphen position.
				if(dash==0 && tok.surface.length()==1) tok.surface="-";
			}
			// A bare "--" is shortened to a single "-". For the same reason as the em dash, it
			// never reaches splitDoubleDash.
			if(dash==0 && tok.surface.equals("--")) tok.surface="-";

			// Brackets skip all splitting and joining, but they still pass through normalizeToken
			// and the contraction step below.
			if(!tok.isBracket){

				// Example: "word--next" becomes "word", "-", "next". The "next" piece is
				// re-examined later, so "a--b--c" is split again at its second dash.
				if(dash>0){
					splitDoubleDash(tok,wordTokens,i);
				}else{
					// Tokens flagged isBoundary, which are the halves of a joined pair below, keep
					// dash from the dash search. They are therefore never split at a single
					// hyphen, but they can still reach the prefix checks when dash is -1.
					if(!tok.isBoundary) dash=tok.surface.indexOf("-");

					if(dash>0){
						// Checks run from most to fewest hyphens, and each test counts exact
						// hyphens from the first one. "state-of-the-art" takes the three-hyphen
						// branch and is kept, followed by "state", "of", "the", "art".
						if(dash>0 && isHyphenCompound(tok.surface,dash,3)==true){ // three hyphens
							tok.seenC=true;
							splitHyphenated(tok,wordTokens,i,3);
						}else if(dash>0 && isHyphenCompound(tok.surface,dash,2)==true){ // two hyphens
							tok.seenB=true;
							splitHyphenated(tok,wordTokens,i,2);
						}else if(isSingleHyphen(tok.surface,dash)==true){
							tok.hasSlash=true;
							splitOnHyphen(tok,wordTokens,i);
							
							// extra check for numeric tokens ending in -long
							if(tok.isNumeric && tok.surface.endsWith("-long")){
								((Word)wordTokens.elementAt(i+1)).isNumeric=true;
								// splitOnHyphen put the head at i+1. For "10m-long", the piece
								// "10m" is flagged numeric and goes straight to unit splitting:
								// "10" stays at i+1 and "m" is inserted at i+2, ahead of "long".
								expandContractionToken(((Word)wordTokens.elementAt(i+1)),wordTokens,i+1);
							}
							
						}else if(tok.surface.indexOf("and-a-half")>0 && tok.surface.indexOf("one-and-a-half")==-1){
							// e.g. two-and-a-half, but not one-and-a-half
							tok.hasSlash=true;
							// For "two-and-a-half", the three-hyphen test rejects "and-a-half" and
							// the two-hyphen test sees more than two hyphens. The token is
							// therefore cut only at its first hyphen into "two" and "and-a-half".
							// The second piece has exactly two hyphens and is split into "and",
							// "a", "half" when the loop reaches it.
							splitOnHyphen(tok,wordTokens,i);
						}
					}
					// Prefix splitting runs only for tokens with no hyphen, so a hyphenated word
					// is never also cut at a prefix.
					if(dash==-1){
						// Split off known prefixes
						if(tok.surface.length()>6){
							// The length floors leave at least four letters after the prefix. For
							// example, "cyberspace" (10 characters) becomes "cyber" + "space", but
							// "cyberart" (8) is left whole.
							if(tok.surface.length()>8 && tok.surface.substring(0,5).equals("cyber")){
								tok.seenA=true;
								splitAtIndex(tok,wordTokens,i,5);
							}else if(tok.surface.length()>8 && tok.surface.substring(0,5).equals("super") && translateSuperCompound(tok.surface)==null){
								tok.seenA=true;
								splitAtIndex(tok,wordTokens,i,5);
							}else if(tok.surface.substring(0,4).equals("nano") || tok.surface.substring(0,4).equals("mega")){
								tok.seenA=true;
								splitAtIndex(tok,wordTokens,i,4);
							}else if(tok.surface.substring(0,3).equalsIgnoreCase("bio") || tok.surface.substring(0,3).equalsIgnoreCase("neo")){
								// "biometric" is the one bio/neo word kept whole. Other words of
								// at least seven letters, such as "neoliberal", split after three
								// letters.
								if(tok.surface.equalsIgnoreCase("biometric")==false){
									tok.seenA=true;
									splitAtIndex(tok,wordTokens,i,3);
								}
							}
						}
						// The word after "re" must be one of the listed verbs, optionally with
						// -ing or -ed. "relaunched" matches "launch" + "ed", and "reconfiguring"
						// matches "configur" + "ing" through the dropped-e rule in
						// matchesWithSuffix. Both are split after "re".
						if(tok.surface.length()>5 && tok.surface.substring(0,2).equalsIgnoreCase("re") && (matchesWithSuffix(tok.surface,2,"arrest") || matchesWithSuffix(tok.surface,2,"connect") || matchesWithSuffix(tok.surface,2,"compile") || matchesWithSuffix(tok.surface,2,"configure") || matchesWithSuffix(tok.surface,2,"invest") || matchesWithSuffix(tok.surface,2,"appoint") || matchesWithSuffix(tok.surface,2,"link") || matchesWithSuffix(tok.surface,2,"launch"))){
							tok.seenA=true;
							splitAtIndex(tok,wordTokens,i,2);
						}
					}
					// Join certain word pairs into one compound token
					if(tok.surface.equalsIgnoreCase("god") || tok.surface.equalsIgnoreCase("hell") || tok.surface.equalsIgnoreCase("court") || tok.surface.equalsIgnoreCase("for") || tok.surface.equalsIgnoreCase("per")){
						// Fires only when the next token completes a known pair, such as "per"
						// followed by "cent". The pair then stays in place and a joined token is
						// added after it.
						Word tok2=lookupCompoundSuffix(tok,wordTokens,i);
						if(tok2!=null){
							// Inserting at i+2 places the joined token after both halves, so "per
							// cent" becomes "per", "cent", "percent". The new token's positions
							// span from the first half's start to the second half's end. Both
							// halves are marked isBoundary, and the new token is visited on a
							// later pass.
							insertCompoundToken(wordTokens,i+2,tok.surface+tok2.surface,tok.startPos,tok2.endPos,tok);
							tok.isBoundary=true;
							tok2.isBoundary=true;
						}
					}
					
					// kind of / sort of
					if(tok.surface.equalsIgnoreCase("kind") || tok.surface.equalsIgnoreCase("kinds") || tok.surface.equalsIgnoreCase("sort") || tok.surface.equalsIgnoreCase("sorts")){
						Word tok2=lookupCompoundSuffix(tok,wordTokens,i);
						if(tok2!=null){
							// An underscore joins this pair, so "kind of" adds "kind_of" and
							// "sorts of" adds "sorts_of".
							insertCompoundToken(wordTokens,i+2,tok.surface+"_"+tok2.surface,tok.startPos,tok2.endPos,tok);
							tok.isBoundary=true;
							tok2.isBoundary=true;
						}
					}
				}
			}
			
			
			// Runs for every token, including brackets, pieces just inserted and heads shortened
			// above. It may set isVerb, which drives the expansion step below.
			normalizeToken(tok);
			

			// isVerb is set in normalizeToken for listed contractions such as "she's" and for
			// tokens containing "km/h". It routes them to expandContractionToken whatever their
			// numeric flag.
			if(tok.isVerb){ 
				expandContractionToken(tok,wordTokens,i);
			}
			else{
				// Numeric tokens go through expandContractionToken for the apostrophe-s case and
				// for unit-suffix splitting.
				if(tok.isNumeric) expandContractionToken(tok,wordTokens,i);
				
				// "No." is split unless a number follows
				else if(tok.surface.equalsIgnoreCase("No.")){
					// "No. 5" stays one token because the next token holds a digit. "No." at the
					// end of the list, or before a word without digits, is split into "No" and
					// ".".
					Word next=tokenAt(wordTokens, i+1);
					boolean hasNum=false;
					if(next!=null){
						for(int j=0;j<next.surface.length();j++){
							if(Character.isDigit(next.surface.charAt(j))){
								hasNum=true;
								break;
							}
						}
					}
					if(next==null || hasNum==false)
						expandContractionToken(tok,wordTokens,i);
				
				}
			}
			
			
			i++;
		} // end while-loop
	}

	/**
	 * Returns a fixed replacement string for five case-insensitive super- words and null for
	 * anything else. onFinish uses only the null test, to keep these words out of the super-
	 * prefix split.
	 */
	public static String translateSuperCompound(String token){
		if (token.equalsIgnoreCase("supercomputing")){
			return "superlaskenta";
		}
		if (token.equalsIgnoreCase("superconducting")){
			return "suprajohtava";
		}
		if (token.equalsIgnoreCase("superhero")){
			return "supersankari";
		}
		if (token.equalsIgnoreCase("superheroe")){
			return "supersankari";
		}
		if (token.equalsIgnoreCase("superstar")){
			return "supertähti";
		}
		return null;
	}
	
	
	/**
	 * Returns true only for the fixed case-insensitive list, chosen by first letter. The empty
	 * string is rejected before charAt can fail, and the 'f' branch has no entries, so words
	 * starting with f return false.
	 */
	public static boolean isHyphenatedWord(String surface){
		if(surface.length()==0) return false;
		if(surface.charAt(0)=='a' || surface.charAt(0)=='A'){
			if(surface.equalsIgnoreCase("arch-rival")) return true;
		}else if(surface.charAt(0)=='b' || surface.charAt(0)=='B'){
			if(surface.equalsIgnoreCase("Blu-ray") || surface.equalsIgnoreCase("Blu-rays")) return true;
		}else if(surface.charAt(0)=='f' || surface.charAt(0)=='F'){
			
		}else if(surface.charAt(0)=='h' || surface.charAt(0)=='H'){
			if(surface.equalsIgnoreCase("high-altitude")) return true;
		}else if(surface.charAt(0)=='l' || surface.charAt(0)=='L'){
			if(surface.equalsIgnoreCase("late-edition")) return true;
			if(surface.equalsIgnoreCase("late-night")) return true;
			if(surface.equalsIgnoreCase("last-gasp")) return true;			
		}else if(surface.charAt(0)=='n' || surface.charAt(0)=='N'){	
			if(surface.equalsIgnoreCase("neo-Nazi") || surface.equalsIgnoreCase("neo-Nazis") ||
					surface.equalsIgnoreCase("next-generation") || surface.equalsIgnoreCase("no-confidence") ) return true;
		}if(surface.charAt(0)=='s' || surface.charAt(0)=='S'){
			if(surface.equalsIgnoreCase("same-sex")) return true;
			if(surface.equalsIgnoreCase("sat-nav")) return true;
			if(surface.equalsIgnoreCase("sat-navigation")) return true;
		}
		
		return false;
		
	}
	
	/**
	 * Returns the following token only when it completes the pair for tok, such as "court" then
	 * "martial", or "kind"/"kinds"/"sort"/"sorts" then "of". It returns null at the end of the
	 * list or when the next word does not match.
	 */
	private Word lookupCompoundSuffix(Word tok,Vector wordTokens,int i){
		Word tok2=null;
		if(tok.surface.equalsIgnoreCase("god")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("forsaken")) return tok2;
		}
		if(tok.surface.equalsIgnoreCase("hell")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("hole")) return tok2;
		}
		if(tok.surface.equalsIgnoreCase("per")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("cent")) return tok2;
		}
		if(tok.surface.equalsIgnoreCase("kind") || tok.surface.equalsIgnoreCase("kinds") || tok.surface.equalsIgnoreCase("sort") || tok.surface.equalsIgnoreCase("sorts")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("of")) return tok2;
		}
		if(tok.surface.equalsIgnoreCase("for")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("ever")) return tok2;
		}
		if(tok.surface.equalsIgnoreCase("court")){
			tok2=tokenAt(wordTokens, i+1);
			if(tok2==null) return null;
			if(tok2.surface.equalsIgnoreCase("martial")) return tok2;
		}
		return null;
	}
	
	/**
	 * Returns null instead of throwing when the index runs past the end. This lets look-ahead at
	 * i+1 or i+2 work on the last tokens.
	 */
	private Word tokenAt(Vector wordTokens,int i){
		if(i>= wordTokens.size()) return null;
		return (Word)wordTokens.elementAt(i);
	}
	
	/**
	 * The joined token gets surface and positions but no stem. Only isSpecial is carried over from
	 * the first half.
	 */
	private Word insertCompoundToken(Vector wordTokens,int i,String surface,int startPos,int endPos,Word protoType){
		Word t;
		t = new Word();
		t.surface=surface;
		t.startPos=startPos;
		t.endPos=endPos;
		if(protoType.isSpecial) t.isSpecial=true;
		wordTokens.insertElementAt(t, i);
		return t;
	}
	/**
	 * Stops early at three points whenever isPending reports the token as done or unable to start.
	 * A negative contraction, for example, sets isDone and so gets no stem here. When
	 * normalization runs to the end, the stem is the expansion if one was found, otherwise the
	 * surface.
	 */
	private void normalizeToken(Word tok){
		if(isPending(tok)==false) return;

		clearQuoteFlags(tok);
		// Now for contractions
		expansion="";
		int pos=-1;
		pos=tok.surface.indexOf("'");
		if(pos>0){
			expandContraction(tok,pos);
		}

		// Any text before "km/h" (position above 0) marks the token with isVerb, so onFinish sends
		// it to expandContractionToken. There "50km/h" becomes "50" + "km/h".
		if(tok.surface.indexOf("km/h")>0){
			tok.isVerb=true;
		}
		if(isPending(tok)==false) return;

		// Title abbreviation followed by a period, e.g. "Mr."
		if(tok.surface.substring(tok.surface.length()-1,tok.surface.length()).equals(".")){
			// For "Mr.", the expansion is "Mr", so the stem loses the period while the surface
			// keeps it.
			if(isTitleAbbreviation(tok.surface.substring(0,tok.surface.length()-1))==true){
				expansion=tok.surface.substring(0,tok.surface.length()-1);
			}
		}
		if(isPending(tok)==false) return;


		// Add stem form
		if(expansion.equals("")){
			// When expansion is set it wins over the surface. For "haven't" the stem is "have" and
			// for "dogs'" it is "dogs", while the surface stays unchanged.
			tok.stem=tok.surface;
		}else{
			tok.stem=expansion;
		}
	}
	/**
	 * Besides answering, this closes the token by clearing isOpen whenever it refuses. That can
	 * happen on a later call, after clearQuoteFlags or expandContraction has changed the flags.
	 */
	private boolean isPending(Word tok){
		if(tok.isDone==true|| tok.canStart==false){
			tok.isOpen=false;
			return false;
		}
		return true; //ok to proceed
	}

	/**
	 * A lone apostrophe or hyphen loses canStart, so the next isPending check ends normalization
	 * for it. The return value is always true.
	 */
	private boolean clearQuoteFlags(Word tok){

		if(tok.surface.equals("'")) tok.canStart=false;
		if(tok.surface.equals("-")) tok.canStart=false;

		return true;
	}
	/**
	 * The first matching rule decides, in order: listed verb contractions are flagged for
	 * splitting, then negatives and then modals are finished as they are. Next, have/be negatives
	 * and "ain't" only get an expansion, "o'clock" is finished, and possessive 's or s' endings
	 * get their stem. Any other apostrophe word leaves expansion empty.
	 */
	private void expandContraction(Word tok,int pos){

		if(isExpandableContraction(tok.surface)==true){
			tok.isVerb=true;
			return;
		}

		if(isNegativeContraction(tok)==true){
			tok.isCompound=true;
			tok.isDone=true;
			return;
		}

		if(isModalContraction(tok.surface)==true){
			tok.isModal=true;
			tok.isDone=true;
			return;
		}

		// These keep their surface as one token. Only the stem becomes the bare verb, because
		// isVerb is not set and so no split follows.
		if(tok.surface.equalsIgnoreCase("haven't")){	expansion="have";	return;	}
		if(tok.surface.equalsIgnoreCase("hasn't")){	expansion="has";	return;	}
		if(tok.surface.equalsIgnoreCase("hadn't")){	expansion="had";	return;	}

		if(tok.surface.equalsIgnoreCase("isn't")){	expansion="is";	return;	}
		if(tok.surface.equalsIgnoreCase("aren't")){	expansion="are";	return;	}
		if(tok.surface.equalsIgnoreCase("wasn't")){	expansion="was";	return;	}
		if(tok.surface.equalsIgnoreCase("weren't")){	expansion="were";	return;	}

		if(tok.surface.equalsIgnoreCase("ain't")){	expansion="is";	return; }

		if(tok.surface.equalsIgnoreCase("o'clock")){
			tok.isDone=true;
			return;
		}

		// pos is above 0 here, so the surface has at least two characters. "John's" gives the stem
		// "John" and "dogs'" gives "dogs"; both set isPlural.
		if((tok.surface.substring(tok.surface.length()-2)).equalsIgnoreCase("'s")){
			expansion=tok.surface.substring(0,tok.surface.length()-2);
			tok.isPlural=true;
		}else if((tok.surface.substring(tok.surface.length()-2)).equalsIgnoreCase("s'")){
			expansion=tok.surface.substring(0,tok.surface.length()-1);
			tok.isPlural=true;
		}
	}

	//------------------------------
	
	// numHyphens 2: exactly two hyphens from dash on; otherwise exactly three
	private boolean isHyphenCompound(String surface, int dash, int numHyphens){
		// A hyphen as the last character never counts as a compound.
		if(dash+1==surface.length()) return false;
		int dash2=surface.indexOf("-",dash+1);
		if(dash2==-1) return false;
		int dash3=surface.indexOf("-",dash2+1);
		if(numHyphens==2){
			if(dash3== -1) return true;
		}else{
			// When dash3 is -1, this search restarts at index 0 and finds the first hyphen. As a
			// result, a word with only two hyphens fails the three-hyphen test. Three-hyphen words
			// containing "and-a-half" are also refused here.
			if(surface.indexOf("-",dash3+1)!=-1) return false;
			if(surface.indexOf("and-a-half")>0) return false;
			return true;
		}
		
		
		return false;
	}

	/**
	 * True only when exactly one hyphen follows hyphenPos with text after it, except for the two
	 * listed words. The caller always passes the first hyphen, so this means one hyphen in total.
	 */
	private boolean isSingleHyphen(String surface, int hyphenPos){
		if(hyphenPos+1==surface.length()) return false;
		int dash2=surface.indexOf("-",hyphenPos+1);
		if(dash2!=-1) return false;
		
		if(surface.equalsIgnoreCase("no-one's")) return false;
		if(surface.equalsIgnoreCase("fly-half")) return false;
		
		return true;
	}

	/**
	 * Inserts two, three or four pieces after the whole token, which is kept. Adjacent hyphens, or
	 * no text after the second hyphen, stop the split before anything is inserted.
	 */
	private void splitHyphenated(Word tok,Vector wordTokens,int i,int instrForm){
		int dash=tok.surface.indexOf("-");
		int dash2=tok.surface.indexOf("-",dash+1);
		if(dash+1==dash2) return;
		if(tok.surface.substring(dash2+1).length()==0) return;
		Word tok2;
		tok2=insertSplitToken(tok,wordTokens,i+1, tok.surface.substring(0,dash));
		tok2.isSplitHead=true;
		tok2=insertSplitToken(tok,wordTokens,i+2, tok.surface.substring(dash+1,dash2));
		if(instrForm==2){
			tok2=insertSplitToken(tok,wordTokens,i+3, tok.surface.substring(dash2+1));
		}else{
			int dash3=tok.surface.indexOf("-",dash2+1);
			if(dash+1==dash2) return;
			if(tok.surface.substring(dash3+1).length()==0) return;
			tok2=insertSplitToken(tok,wordTokens,i+3, tok.surface.substring(dash2+1,dash3));
			tok2=insertSplitToken(tok,wordTokens,i+4, tok.surface.substring(dash3+1));
		}
	}
	/**
	 * Cuts only at the first hyphen. The tail keeps any later hyphens and is re-examined when the
	 * loop reaches it.
	 */
	private void splitOnHyphen(Word tok,Vector wordTokens,int i){
		int dash=tok.surface.indexOf("-");
		Word tok2;
		tok2=insertSplitToken(tok,wordTokens,i+1, tok.surface.substring(0,dash));
		tok2.isSplitHead=true;
		tok2=insertSplitToken(tok,wordTokens,i+2, tok.surface.substring(dash+1));
	}

	/**
	 * The head piece is flagged isSplitHead; the remainder starts at breakPos.
	 */
	private void splitAtIndex(Word tok,Vector wordTokens,int i,int breakPos){
		Word tok2;
		tok2=insertSplitToken(tok,wordTokens,i+1, tok.surface.substring(0,breakPos));
		tok2.isSplitHead=true;
		tok2=insertSplitToken(tok,wordTokens,i+2, tok.surface.substring(breakPos));
	}


	// Checks whether surface continues at hyphenPos with trialWord, optionally followed by -ing or -ed
	private boolean matchesWithSuffix(String surface,int hyphenPos,String trialWord){
		int strLen=surface.length();
		int trialLen=trialWord.length();
		if(hyphenPos+trialLen>strLen) return false;

		// compare substring with trial word
		if(surface.substring(hyphenPos,hyphenPos+trialLen).equalsIgnoreCase(trialWord)==false){
			// -ing form may drop the trial word's last letter
			if(surface.length()<6) return false;
			boolean matched=false;
			// Handles -ing forms that drop a final e. For "reconfiguring", "configure" fails, but
			// "configur" matches, and the remaining "ing" is then accepted below.
			if((surface.substring(strLen-3)).equalsIgnoreCase("ing")){
				trialWord=trialWord.substring(0,trialLen-1);
				trialLen--;
				if(surface.substring(hyphenPos,hyphenPos+trialLen).equalsIgnoreCase(trialWord)==true) matched=true;
			}
			if(matched==false) return false;
		}

		if(matchesSuffix(surface,hyphenPos,trialLen,trialWord,"")==true) return true;

		if(matchesSuffix(surface,hyphenPos,trialLen,trialWord,"ing")==true) return true;

		if(matchesSuffix(surface,hyphenPos,trialLen,trialWord,"ed")==true) return true;
		return false;
	}

	/**
	 * The whole remainder after the trial word must equal appendedTo. A word with extra letters,
	 * such as "relinkage", therefore fails all three endings.
	 */
	private boolean matchesSuffix(String surface,int hyphenPos,int trialLen,String trialWord,String appendedTo){
		if(hyphenPos+trialLen+appendedTo.length()>surface.length()) return false;

		if((surface.substring(hyphenPos+trialLen)).equalsIgnoreCase(appendedTo)==true) return true;
		return false;
	}

	/**
	 * Every piece shares the whole token's start and end positions and is flagged isLinked. The
	 * Vector insertion shifts later tokens right by one.
	 */
	private Word insertSplitToken(Word tok,Vector wordTokens,int i, String surface){
		Word tok2 = new Word();
		tok2.surface=surface;
		tok2.startPos=tok.startPos;
		tok2.endPos=tok.endPos;

		// Numeric flag is passed on unless the token has more than one hyphen
		if(tok.isNumeric){
			boolean skip=false;
			int dash=tok.surface.indexOf("-");
			// For "5-10" the pieces stay numeric, while the pieces of "10-year-old" do not,
			// because a second hyphen follows the first.
			if(dash!=-1 && tok.surface.length()-1>dash && tok.surface.substring(dash+1).indexOf("-")!=-1) skip=true;
			if(skip==false) tok2.isNumeric=true;
		}

		tok2.isLinked=true;

		wordTokens.insertElementAt(tok2, i);
		return tok2;
	}
	//------------------------------------------- EXPANSIONS ---------------------------------------------------

	private boolean isExpandableContraction(String tok){

		// Case-insensitive membership test. A true result makes normalizeToken set isVerb, so
		// onFinish splits the word with expandContractionToken.
		if(tok.equalsIgnoreCase("he's")) return true;
		if(tok.equalsIgnoreCase("she's")) return true;
		if(tok.equalsIgnoreCase("I'm")) return true;

		if(tok.equalsIgnoreCase("it's")) return true;
		if(tok.equalsIgnoreCase("there's")) return true;
		if(tok.equalsIgnoreCase("here's")) return true;
		if(tok.equalsIgnoreCase("what's")) return true;
		if(tok.equalsIgnoreCase("where's")) return true;
		if(tok.equalsIgnoreCase("who's")) return true;
		if(tok.equalsIgnoreCase("when's")) return true;

		if(tok.equalsIgnoreCase("that's")) return true;
		if(tok.equalsIgnoreCase("nothing's")) return true;
		if(tok.equalsIgnoreCase("everything's")) return true;
		if(tok.equalsIgnoreCase("no-one's")) return true;





		if(tok.equalsIgnoreCase("I've")) return true;
		if(tok.equalsIgnoreCase("we've")) return true;
		if(tok.equalsIgnoreCase("you've")) return true;
		if(tok.equalsIgnoreCase("they've")) return true;
		if(tok.equalsIgnoreCase("who've")) return true;
		// The 've, 'll and 're guards only skip the inner comparisons when the marker is absent;
		// they do not change which words match.
		if(tok.toLowerCase().endsWith("'ve")){
			if(tok.equalsIgnoreCase("could've")) return true;
			if(tok.equalsIgnoreCase("would've")) return true;
			if(tok.equalsIgnoreCase("should've")) return true;
			if(tok.equalsIgnoreCase("might've")) return true;
			if(tok.equalsIgnoreCase("there've")) return true;
		}

		if(tok.equalsIgnoreCase("I'd")) return true;
		if(tok.equalsIgnoreCase("you'd")) return true;
		if(tok.equalsIgnoreCase("he'd")) return true;
		if(tok.equalsIgnoreCase("she'd")) return true;
		if(tok.equalsIgnoreCase("we'd")) return true;
		if(tok.equalsIgnoreCase("it'd")) return true;
		if(tok.equalsIgnoreCase("they'd")) return true;

		if(tok.equalsIgnoreCase("who'd")) return true;
		if(tok.equalsIgnoreCase("there'd")) return true;



		if((tok.indexOf("'ll"))!=-1){
			if(tok.equalsIgnoreCase("I'll")) return true;
			if(tok.equalsIgnoreCase("he'll")) return true;
			if(tok.equalsIgnoreCase("it'll")) return true;
			if(tok.equalsIgnoreCase("she'll")) return true;
			if(tok.equalsIgnoreCase("that'll")) return true;
			if(tok.equalsIgnoreCase("they'll")) return true;
			if(tok.equalsIgnoreCase("we'll")) return true;
			if(tok.equalsIgnoreCase("what'll")) return true;
			if(tok.equalsIgnoreCase("who'll")) return true;
			if(tok.equalsIgnoreCase("you'll")) return true;

			if(tok.equalsIgnoreCase("there'll")) return true;

		}


		if(tok.indexOf("'re")!=-1){
			if(tok.equalsIgnoreCase("they're")) return true;
			if(tok.equalsIgnoreCase("we're")) return true;

			if(tok.equalsIgnoreCase("who're")) return true;
			if(tok.equalsIgnoreCase("you're")) return true;

			if(tok.equalsIgnoreCase("there're")) return true;
		}




		return false;
	}
	/**
	 * The first matching form wins. The token is shortened to the text before the apostrophe or
	 * suffix, and the expansion is inserted at i+1 with the token's positions. A numeric token
	 * that matches none of the contraction forms falls through to the unit checks.
	 */
	private void expandContractionToken(Word tok,Vector wordTokens,int i){

		// e.g. I'm -> I + am
		if(tok.surface.equalsIgnoreCase("I'm")){			setTokenText(tok,"I");	insertTokenAfter(wordTokens,i,"am");			return;
		}

		Word tok2;
		int pos=0;

		pos=tok.surface.indexOf("'ve");
		if(pos>0){
			setTokenText(tok,(tok.surface.substring(0,pos)));
			insertTokenAfter(wordTokens,i,"have");
			return;
		}
		pos=tok.surface.indexOf("'s");
		if(pos>0){
			setTokenText(tok,tok.surface.substring(0,pos));
			tok2=tokenAt(wordTokens, i+1);
			// The token at i+1 is read before anything is inserted, so "it's been" expands to "it
			// has been".
			if(tok2!=null && (tok2.surface.equalsIgnoreCase("been") || tok2.surface.equalsIgnoreCase("seen") || tok2.surface.equalsIgnoreCase("made"))){
				insertTokenAfter(wordTokens,i,"has");
				return;
			}
			// Now also test for occurrence of BEEN
			String beginning=tok.surface.substring(0,pos);
			// This looks two tokens ahead, so "he's never been" also gets "has" rather than "is".
			if(beginning.equalsIgnoreCase("he") || beginning.equalsIgnoreCase("she")){
				tok2=tokenAt(wordTokens, i+2);
				if(tok2!=null && tok2.surface.equalsIgnoreCase("been")){
					insertTokenAfter(wordTokens,i,"has");
					return;
				}
			}
			// default
			if(tok.isNumeric) return;
			insertTokenAfter(wordTokens,i,"is");
			return;
		}
		pos=tok.surface.indexOf("'ll");
		if(pos>0){
			setTokenText(tok,(tok.surface.substring(0,pos)));
			insertTokenAfter(wordTokens,i,"will");
			return;
		}
		pos=tok.surface.indexOf("'re");
		if(pos>0){
			setTokenText(tok,(tok.surface.substring(0,pos)));
			insertTokenAfter(wordTokens,i,"are");
			return;
		}

		pos=tok.surface.indexOf("'d");
		if(pos>0){
			setTokenText(tok,(tok.surface.substring(0,pos)));
			// The 'd form is ambiguous, so it is kept as its own token "'d" rather than expanded
			// to a word.
			insertTokenAfter(wordTokens,i,"'d");
			return;
		}

		pos=tok.surface.indexOf("km/h");
		if(pos>0){
			setTokenText(tok,(tok.surface.substring(0,pos)));
			insertTokenAfter(wordTokens,i,"km/h");
			return;
		}

		if(tok.surface.equalsIgnoreCase("No.")){
			pos=tok.surface.indexOf(".");
			setTokenText(tok,(tok.surface.substring(0,pos)));
			Word tok3=insertTokenAfter(wordTokens,i,".");
			tok3.canStart=false;
			return;
		}

		// Split unit suffixes from numbers, e.g. 10km -> 10 + km
		if(tok.isNumeric){

			// Every unit is tried in turn on the already shortened surface. "5mm" fails "m"
			// because "5m" holds a letter, then matches "mm" to give "5" + "mm". "10kgs" passes
			// "kg" and is split by "kgs".
			splitUnitSuffix("pm",tok,wordTokens,i);
			splitUnitSuffix("am",tok,wordTokens,i);

			splitUnitSuffix("cm",tok,wordTokens,i);
			splitUnitSuffix("in",tok,wordTokens,i);
			splitUnitSuffix("C",tok,wordTokens,i);
			splitUnitSuffix("m",tok,wordTokens,i);
			splitUnitSuffix("km",tok,wordTokens,i);
			splitUnitSuffix("ft",tok,wordTokens,i);
			splitUnitSuffix("kg",tok,wordTokens,i);
			splitUnitSuffix("kgs",tok,wordTokens,i);
			splitUnitSuffix("ml",tok,wordTokens,i);
			splitUnitSuffix("lb",tok,wordTokens,i);
			splitUnitSuffix("lbs",tok,wordTokens,i);
			splitUnitSuffix("mph",tok,wordTokens,i);
			splitUnitSuffix("bn",tok,wordTokens,i);
			splitUnitSuffix("g",tok,wordTokens,i);
			splitUnitSuffix("mm",tok,wordTokens,i);
			splitUnitSuffix("GW",tok,wordTokens,i);
			splitUnitSuffix("MW",tok,wordTokens,i);
		}

		return;

	}
	/**
	 * Splits only when the text before the unit is non-empty and holds only digits or the
	 * characters - + . $ £ ,. Tokens with hasSlash, which were already split at a hyphen, are left
	 * alone.
	 */
	private boolean splitUnitSuffix(String unit,Word tok,Vector wordTokens,int i){
		if(tok.surface.length()<unit.length()+1) return false;

		if(tok.hasSlash) return false;

		if((tok.surface.substring(tok.surface.length()-unit.length())).equalsIgnoreCase(unit)==false) return false;
		// The unit is matched case-insensitively but inserted with the token's own casing. So
		// "20c" is split under the "C" rule and yields "c".
		String string=tok.surface.substring(tok.surface.length()-unit.length());
		int stopPos=tok.surface.length()-string.length();
		// The part before the unit may only hold digits, signs, currency and separators
		for(int j=0;j<stopPos;j++) if(Character.isDigit(tok.surface.charAt(j))==false
				&& tok.surface.charAt(j)!='-'
				&& tok.surface.charAt(j)!='+'
				&& tok.surface.charAt(j)!='.'
				&& tok.surface.charAt(j)!='$'
				&& tok.surface.charAt(j)!='£'
				&& tok.surface.charAt(j)!=','
		) return false;
		setTokenText(tok,(tok.surface.substring(0,tok.surface.length()-string.length())));
		Word tok3=insertTokenAfter(wordTokens,i,string);
		// Only the unit token is flagged isAbstract; the number keeps its flags.
		tok3.isAbstract=true;
		return true;
	}

	//-- DOUBLE dash
	private void splitDoubleDash(Word tok,Vector wordTokens,int i){
		// Double dashes skip two characters and em dashes one. Example: for "word--next" starting
		// at 100, the head keeps "word", "-" gets 104..105 and "next" starts at 106, ending at the
		// original end. With nothing after the dash, only the "-" token is added.
		int skip=2;
		String str=tok.surface;
		int lastPos=((Word)wordTokens.elementAt(i)).endPos;
		int dash=tok.surface.indexOf("--");
		if(dash==0) return;
		String str2="";
		if(dash>0){
			str2=str.substring((dash+skip));
		}else if(dash==-1){
			dash=tok.surface.indexOf('\u2014');
			if(dash<1) return;
			skip=1;
			str2=str.substring((dash+skip));
		}

		if(dash>0){
			setTokenText(tok,(tok.surface.substring(0,dash)));

			Word dashToken = new Word();
			dashToken.surface="-";
			dashToken.stem=dashToken.surface;
			wordTokens.insertElementAt(dashToken, i+1);
			dashToken.startPos=((Word)wordTokens.elementAt(i)).startPos+dash;
			dashToken.endPos=dashToken.startPos+1;

			if(str2.equals("")) return;

			Word tailToken = new Word();
			str2=str.substring((dash+skip));
			tailToken.surface=str2;
			tailToken.stem=tailToken.surface;
			wordTokens.insertElementAt(tailToken, i+2);
			tailToken.startPos=((Word)wordTokens.elementAt(i)).startPos+dash+skip;
			tailToken.endPos=lastPos;
		}
	}
	/**
	 * Keeps stem equal to surface after shortening, which replaces any stem normalizeToken set
	 * earlier.
	 */
	private void setTokenText(Word tok, String newText){
		tok.surface=newText;
		tok.stem=newText;
	}
	/**
	 * The new token copies both positions from the token at i, which is still the original because
	 * insertion happens at i+1.
	 */
	private Word insertTokenAfter(Vector wordTokens,int i, String newText){
		Word t;
		t = new Word();
		t.surface=newText;
		t.stem=t.surface;
		wordTokens.insertElementAt(t, i+1);
		t.startPos=((Word)wordTokens.elementAt(i)).startPos;
		t.endPos=((Word)wordTokens.elementAt(i)).endPos;
		return t;
	}
	//-- Negatives
	private boolean isNegativeContraction(Word tok){
		// Listed negatives are marked isCompound and isDone in expandContraction, so they are
		// neither expanded nor given a stem.
		String str = tok.surface;

		if(str.equalsIgnoreCase("can't")) return true;
		if(str.equalsIgnoreCase("couldn't")) return true;
		if(str.equalsIgnoreCase("didn't")) return true;
		if(str.equalsIgnoreCase("doesn't")) return true;
		if(str.equalsIgnoreCase("don't")) return true;

		if(str.equalsIgnoreCase("mustn't")) return true;
		if(str.equalsIgnoreCase("needn't")) return true;
		if(str.equalsIgnoreCase("shan't")) return true;
		if(str.equalsIgnoreCase("shouldn't")) return true;
		if(str.equalsIgnoreCase("won't")) return true;
		if(str.equalsIgnoreCase("wouldn't")) return true;

		return false;
	}

	/**
	 * Reached only for words that passed the contraction and negative lists. A match marks the
	 * token isModal and isDone, which ends its normalization.
	 */
	private boolean isModalContraction(String str){
		if(str.equalsIgnoreCase("I'd")) return true;
		if(str.equalsIgnoreCase("daren't")) return true;
		if(str.equalsIgnoreCase("he'd")) return true; // (had/would)
		if(str.equalsIgnoreCase("how's")) return true;
		if(str.equalsIgnoreCase("it'd")) return true;
		if(str.equalsIgnoreCase("mayn't")) return true;
		if(str.equalsIgnoreCase("mightn't")) return true;
		if(str.equalsIgnoreCase("oughtn't")) return true;
		if(str.equalsIgnoreCase("she'd")) return true;
		if(str.equalsIgnoreCase("shouldn't")) return true;
		if(str.equalsIgnoreCase("that'd")) return true;
		if(str.equalsIgnoreCase("they'd")) return true;
		if(str.equalsIgnoreCase("we'd")) return true;
		if(str.equalsIgnoreCase("last---you've")) return true;
		return false;
	}




	/**
	 * Case-insensitive list of forms that carry their periods. Entries with underscores match only
	 * tokens that already contain the underscore.
	 */
	private boolean isAbbreviationWithPeriod(String tok){
		if(tok.equalsIgnoreCase("a.k.a.")) return true;
		if(tok.equalsIgnoreCase("a.m.")) return true;
		if(tok.equalsIgnoreCase("b.o.")) return true;
		if(tok.equalsIgnoreCase("b.th.u.")) return true;
		if(tok.equalsIgnoreCase("b.t.u.")) return true;
		if(tok.equalsIgnoreCase("cf.")) return true;
		if(tok.equalsIgnoreCase("c.o.d.")) return true;
		if(tok.equalsIgnoreCase("c.p.u.")) return true;
		if(tok.equalsIgnoreCase("dr.")) return true;
		if(tok.equalsIgnoreCase("etc.")) return true;
		if(tok.equalsIgnoreCase("et_al.")) return true;
		if(tok.equalsIgnoreCase("e.g.")) return true;
		if(tok.equalsIgnoreCase("f.")) return true;
		if(tok.equalsIgnoreCase("h.p.")) return true;
		if(tok.equalsIgnoreCase("ibid.")) return true;
		if(tok.equalsIgnoreCase("ib.")) return true;
		if(tok.equalsIgnoreCase("i.d.")) return true;
		if(tok.equalsIgnoreCase("i.e.")) return true;
		if(tok.equalsIgnoreCase("i.q.")) return true;
		if(tok.equalsIgnoreCase("jr.")) return true;
		if(tok.equalsIgnoreCase("lbf.")) return true;
		if(tok.equalsIgnoreCase("ld.")) return true;
		if(tok.equalsIgnoreCase("ltd.")) return true;
		if(tok.equalsIgnoreCase("ms.")) return true;
		if(tok.equalsIgnoreCase("m.m.")) return true;
		if(tok.equalsIgnoreCase("nol._pros.")) return true;
		if(tok.equalsIgnoreCase("no.")) return true;
		if(tok.equalsIgnoreCase("on_theq.t.")) return true;
		if(tok.equalsIgnoreCase("o.d.")) return true;
		if(tok.equalsIgnoreCase("o.k.")) return true;
		if(tok.equalsIgnoreCase("park_ave.")) return true;
		if(tok.equalsIgnoreCase("p.a.")) return true;
		if(tok.equalsIgnoreCase("p.m.")) return true;
		if(tok.equalsIgnoreCase("r.c.")) return true;
		if(tok.equalsIgnoreCase("sr.")) return true;
		if(tok.equalsIgnoreCase("s.o.p.")) return true;
		if(tok.equalsIgnoreCase("t.b.")) return true;
		if(tok.equalsIgnoreCase("t.b.")) return true;
		if(tok.equalsIgnoreCase("u.s.")) return true;
		if(tok.equalsIgnoreCase("u.s.a.")) return true;
		if(tok.equalsIgnoreCase("var.")) return true;
		if(tok.equalsIgnoreCase("viz.")) return true;
		if(tok.equalsIgnoreCase("v.p.")) return true;
		if(tok.equalsIgnoreCase("Wall_St.")) return true;
		if(tok.equalsIgnoreCase("w.c.")) return true;
		return false;
	}

	// Abbreviations written without their period
	private boolean isTitleAbbreviation(String tok){
		if(tok.equalsIgnoreCase("Adm")) return true;
		if(tok.equalsIgnoreCase("Assn")) return true;
		if(tok.equalsIgnoreCase("Aug")) return true;
		if(tok.equalsIgnoreCase("Av")) return true;
		if(tok.equalsIgnoreCase("Ave")) return true;

		if(tok.equalsIgnoreCase("Bldg")) return true;
		if(tok.equalsIgnoreCase("Blvd")) return true;
		if(tok.equalsIgnoreCase("Brig")) return true;

		if(tok.equalsIgnoreCase("Capt")) return true;
		if(tok.equalsIgnoreCase("Co")) return true;
		if(tok.equalsIgnoreCase("Col")) return true;
		if(tok.equalsIgnoreCase("Corp")) return true;
		if(tok.equalsIgnoreCase("Cmdr")) return true;
		if(tok.equalsIgnoreCase("Ct")) return true;


		if(tok.equalsIgnoreCase("Dec")) return true;
		if(tok.equalsIgnoreCase("Dr")) return true;
		if(tok.equalsIgnoreCase("Feb")) return true;
		if(tok.equalsIgnoreCase("Ft")) return true;

		if(tok.equalsIgnoreCase("Gen")) return true;
		if(tok.equalsIgnoreCase("Gov")) return true;
		if(tok.equalsIgnoreCase("Gr")) return true;

		if(tok.equalsIgnoreCase("Hwy")) return true;

		if(tok.equalsIgnoreCase("Inc")) return true;
		if(tok.equalsIgnoreCase("Jan")) return true;
		if(tok.equalsIgnoreCase("Jr")) return true;
		if(tok.equalsIgnoreCase("Lieut")) return true;
		if(tok.equalsIgnoreCase("Lt")) return true;
		if(tok.equalsIgnoreCase("Ltd")) return true;

		if(tok.equalsIgnoreCase("Mlle")) return true;

		if(tok.equalsIgnoreCase("Mr")) return true;
		if(tok.equalsIgnoreCase("Mrs")) return true;
		if(tok.equalsIgnoreCase("Ms")) return true;
		
		// "Mt" and "U.N." are compared case-sensitively, unlike the other entries, so "MT" does
		// not match.
		if(tok.equals("Mt")) return true;
				
		if(tok.equals("U.N.")) return true;
		
		if(tok.equalsIgnoreCase("Nov")) return true;

		if(tok.equalsIgnoreCase("Oct")) return true;
		if(tok.equalsIgnoreCase("Pkwy")) return true;
		if(tok.equalsIgnoreCase("Pl")) return true;
		if(tok.equalsIgnoreCase("Prof")) return true;
		if(tok.equalsIgnoreCase("Pty")) return true;
		if(tok.equalsIgnoreCase("Pvt")) return true;

		if(tok.equalsIgnoreCase("Rd")) return true;
		if(tok.equalsIgnoreCase("Rep")) return true;
		if(tok.equalsIgnoreCase("Rev")) return true;

		if(tok.equalsIgnoreCase("Sen")) return true;
		if(tok.equalsIgnoreCase("Sept")) return true;
		if(tok.equalsIgnoreCase("Sgt")) return true;
		if(tok.equalsIgnoreCase("Sr")) return true;
		if(tok.equalsIgnoreCase("St")) return true;
		if(tok.equalsIgnoreCase("and_Co")) return true;

		if(tok.equalsIgnoreCase("vs")) return true;
		return false;
	}
}
