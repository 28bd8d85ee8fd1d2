package hyphenation;

import java.util.Vector;

public class FinnishHyphenator2
{
	public boolean compact = false;
	
	boolean firstPass = true;
	Vector wordList;
	
	public int resultCode = 0;
	public Vector results;
	
	public String baseForm2;
	public Vector output3;	
	
	private String word;
	private String analysisMode="";
	private int position;
	private int syllableCount=1;
	private String gradedString;
	public String lastLetter;
	
	/**
	 * Stages read it as a selector: 'ä' picks the front vowel ö, while 't' and 'n' make stages 4
	 * and 16 split the word at ending.
	 */
	char vowelClass=' ';
	char lastChar=' ';	
	String lastThree="";
	char penultimate=' ';
	char antepenultimate=' ';
	String lastFive="";
	char charBeforeLast=' ';
	
	
	private boolean matched=false;
	private String stem=null;
	String ending=null;
	String baseForm=null;
	String compoundStem=null;
	
	private char[] consonants = {'b','c','d','f','g','h','j','k','l','m',
	'n','p','q','r','s','t','v','w','x','z'};

	private Vector emptyResults;
	
	private FinnishSuffixRules consonantRules=new FinnishSuffixRules();
	

	
	private FinnishInflector engine;
	private Token dictionary;
	
	
	// Inflection stages: each adds the candidate forms of the word and sets the result code.
	class ListenerAdapter {
		/**
		 * matchB keeps the entry last returned by addFormEntry so its hasResult flag can be set.
		 * Entries built from the stem computed in this class are flagged.
		 */
		InflectedWord matchA,matchB=null;
		/**
		 * This stem shadows the outer field. The outer, ungraded stem is always reached as
		 * FinnishHyphenator2.this.stem; this one holds the value a stage derives from it, mostly
		 * through gradate.
		 */
		String stem=null,altResult=null;
		StringBuffer buffer;

		/**
		 * Negative codes enter only the word itself, as stages 3, 7 and 27 do.
		 */
		private void applyStageMinus2() {
			addFormEntry(word,null);
			results = emptyResults;
			resultCode = -2;
		}
		private void applyStageMinus1() {
			addFormEntry(word,null);
			results = emptyResults;
			resultCode = -1;
		}
		private void applyStage1() {
			addFormEntry(word,null);
			

			// Cleared so that no stem graded in an earlier stage is added when the exceptions
			// below reject the word.
			stem=null;
			if (isStage1Applicable()) {
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				
			}
			
			if (stem!=null) {
				// The graded stem is completed with lastLetter, so the new form keeps the word's
				// final letter.
				matchB=addFormEntry(stem+lastLetter,null);		
				matchB.hasResult=true;
			}
				
			results=emptyResults;
			resultCode=1;		
		}  // end stage 1
		/**
		 * Exceptions to gradation, tested in order; the first matching ending decides. Example:
		 * palto ends in alto but not in aalto or malto, so it is rejected, while aalto falls
		 * through to true.
		 */
		private boolean isStage1Applicable(){
			if (FinnishHyphenator2.this.endsWithIgnoreCase("alto")  &&
				!FinnishHyphenator2.this.endsWithIgnoreCase("aalto") && !FinnishHyphenator2.this.endsWithIgnoreCase("malto")   ) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("pluto")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("tuko") || FinnishHyphenator2.this.endsWithIgnoreCase("plato") ||
					FinnishHyphenator2.this.endsWithIgnoreCase("arto") || FinnishHyphenator2.this.endsWithIgnoreCase("porto")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("tito")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("vanuatu")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("ty")) {
				// When penultimate and antepenultimate are both vowels, only iety (unless
				// charBeforeLast is a foreign consonant), combinations with ä or ö, and yy pass.
				if (isVowel(penultimate) && isVowel(antepenultimate)) {
					if (FinnishHyphenator2.this.endsWithIgnoreCase("iety")) {
						if (isForeignConsonant(charBeforeLast)) return false;
					} else if (penultimate=='ä' || penultimate=='ö' || antepenultimate=='ä' || 
							antepenultimate=='ö' || (antepenultimate=='y' && penultimate=='y')) {
						// ok
					} else {
						return false;
					}
				}
				if (FinnishHyphenator2.this.endsWithIgnoreCase("ity") && !isVowel(antepenultimate)) return false;
				if (FinnishHyphenator2.this.endsWithIgnoreCase("alty")) return false;
				if (FinnishHyphenator2.this.endsWithIgnoreCase("rty")) return false;
				// Every -nty word is rejected except synty, menty and mänty.
				if (FinnishHyphenator2.this.endsWithIgnoreCase("nty") && 	!FinnishHyphenator2.this.endsWithIgnoreCase("synty") && !FinnishHyphenator2.this.endsWithIgnoreCase("menty") &&
						!FinnishHyphenator2.this.endsWithIgnoreCase("mänty")	) return false;						
								
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("hupu") || FinnishHyphenator2.this.endsWithIgnoreCase("tupu") ||
					FinnishHyphenator2.this.endsWithIgnoreCase("lupu") || FinnishHyphenator2.this.endsWithIgnoreCase("pupu")) {
				return false;
			}else if (FinnishHyphenator2.this.equalsWordIgnoreCase("alko")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("mörkö") || FinnishHyphenator2.this.endsWithIgnoreCase("sökö")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("yko")) {
				return false;
			}
			return true;
		} // end isStage1Applicable -----------------------------------------------------------------
		
		private void applyStage2(){
			addFormEntry(word,null);
			
			stem=null;
			if (isStage2Applicable()) {
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
			}
			if (stem!=null) {
				matchB=addFormEntry(stem+lastLetter,null);
				matchB.hasResult=true;
			}
			results=emptyResults;
			resultCode=2;		
		} // end stage 2	
		private boolean isStage2Applicable(){
			if (FinnishHyphenator2.this.endsWithIgnoreCase("sacramento") || FinnishHyphenator2.this.endsWithIgnoreCase("kioto")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("hito") || FinnishHyphenator2.this.endsWithIgnoreCase("toronto")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("henko") || FinnishHyphenator2.this.endsWithIgnoreCase("esperanto")) {
				return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("nenko")) {
				return false;
			}
			return true;
		} // end isStage2Applicable ---------------------------------------------------------------------------------
		private void applyStage3(){
			addFormEntry(word,null);
			results=emptyResults;
			resultCode=3;
		} // end stage 3
		
		private void applyStage4() {
			
			// 't' marks a word split into stem and ending: the stem is entered unchanged and the
			// ending takes -e.
			if (vowelClass!='t'){
				addFormEntry(word,null);		    		
				addFormEntry(FinnishHyphenator2.this.stem+"e","e");			
			} else {
				
				// Must be added before the outer stem is overwritten below. The overwrite stays in
				// the field after this stage returns.
				addFormEntry(FinnishHyphenator2.this.stem,null);
				addFormEntry(ending+"e","e");
															
				// continue with the ending as the stem
				FinnishHyphenator2.this.stem=ending;
				
			}
			stem=null;
			if (isStage4Applicable()) {
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
			}
				
			if (stem!=null) {
				
				matchB=addFormEntry(stem+"i",null);
				matchB.hasResult=true;
				
				
				matchB=addFormEntry(stem+"e","e");
				matchB.hasResult=true;
			}
			
			// Mode a adds -im and -ei forms; they are flagged only when built from a graded stem.
			if (analysisMode.equals("a")) {
				// Base form analysis
				
				if (stem==null){
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"im","m");					
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"ei","i");
				} else {
					matchB=addFormEntry(stem+"im","m");
					matchB.hasResult=true;
					
					matchB=addFormEntry(stem+"ei","i");
					matchB.hasResult=true;
				}
				
			}							
			results=emptyResults;
			resultCode=4;		
		}	// end stage4
		
		/**
		 * The first matching ending decides. Example: taki is rejected under -aki while laki goes
		 * on to gradation; under -iki only hiki and piki are kept.
		 */
		private boolean isStage4Applicable(){
			if ( FinnishHyphenator2.this.endsWithIgnoreCase("kaarti") || FinnishHyphenator2.this.endsWithIgnoreCase("graffiti") || 
					FinnishHyphenator2.this.endsWithIgnoreCase("rojalti") || FinnishHyphenator2.this.endsWithIgnoreCase("haiti")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("prikaati")) {
				return false;
			}else if(FinnishHyphenator2.this.endsWithIgnoreCase("aki")) {
				if (!FinnishHyphenator2.this.endsWithIgnoreCase("laki")) {
					return false;
				}
			}else if(FinnishHyphenator2.this.endsWithIgnoreCase("iki")) {
				if (!(FinnishHyphenator2.this.endsWithIgnoreCase("hiki") || FinnishHyphenator2.this.endsWithIgnoreCase("piki"))) return false;
			}else if (FinnishHyphenator2.this.endsWithIgnoreCase("muki")) {
				return false;
			}else if(FinnishHyphenator2.this.endsWithIgnoreCase("uuki")) {
				return false;
			}else if(FinnishHyphenator2.this.endsWithIgnoreCase("oati") || FinnishHyphenator2.this.endsWithIgnoreCase("hiti") || FinnishHyphenator2.this.endsWithIgnoreCase("toti")) {
				return false;
			}else if(FinnishHyphenator2.this.equalsWordIgnoreCase("uoti")) {
				return false;
			}else{
				return true;
			}
			return true;
		} // end isStage4Applicable ----------------------------------------------------------
	
		private void applyStage5(){
			addFormEntry(word,null);		    		
			addFormEntry(FinnishHyphenator2.this.stem+"e","e");
			
			// Stage 5 grades without an exception list.
			stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				
			if (stem!=null) {
				matchB=addFormEntry(stem+"i",null);
				matchB.hasResult=true;
				
				matchB=addFormEntry(stem+"e","e");
				matchB.hasResult=true;
			}
			
			if (analysisMode.equals("a")) {
				// Base form analysis				
				if (stem==null){
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"im","m");					
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"ei","i");
				} else {
					matchB=addFormEntry(stem+"im","m");
					matchB.hasResult=true;
					
					matchB=addFormEntry(stem+"ei","i");
					matchB.hasResult=true;
				}				
			}					
			results=emptyResults;
			resultCode=5;
			return;
		} // end stage5
		
		private void applyStage7(){
			addFormEntry(word,null);
			results=emptyResults;
			resultCode=7;
		} // end stage 7
		
		private void applyStage8(){
			// Set before stemWithCode below, which receives the current result code; setting it at
			// the end would pass whatever code was left from before.
			resultCode=8;
			// check for lemma exception
			if (FinnishHyphenator2.this.endsWithIgnoreCase("veli")) {
				// veli forms are built from the stem with j inserted, and the word itself is not
				// entered.
				addFormEntry(FinnishHyphenator2.this.stem+"ji",null);
				addFormEntry(FinnishHyphenator2.this.stem+"je","e");	
			} else {
				addFormEntry(word,null);
				stem=FinnishHyphenator2.this.stem;
				addFormEntry(stem+"e","e");	
			}
			
			stem=FinnishHyphenator2.this.dictionary.stemWithCode(FinnishHyphenator2.this.stem,FinnishHyphenator2.this.resultCode);
			if (stem!=null) {
				matchB=addFormEntry(stem+"i","i");
				matchB.hasResult=true;
					
				matchB=addFormEntry(stem+"e","e");
				matchB.hasResult=true;
			}
			results=emptyResults;
		} // end stage 8
		
		private void applyStage9(){
			
			addFormEntry(word,null);

			if (isStage9Applicable()) {
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);					
			}
			if (stem!=null) {
				matchB=addFormEntry(stem+"e",null);
				matchB.hasResult=true;					
			}
			
			results=emptyResults;
			resultCode=9;
			return;
		} // end stage9
		private boolean isStage9Applicable(){
			// Words ending in e are not graded here, except nukke.
			if (FinnishHyphenator2.this.endsWithIgnoreCase("e") && !FinnishHyphenator2.this.endsWithIgnoreCase("nukke")) {
				return false;
			} 
			return true;
		} 
		
		private void applyStage10(){
			String s;
			
			addFormEntry(word,null);


			stem=FinnishHyphenator2.this.stem;
			// ä selects the connecting vowel ö, any other vowelClass selects o.
			if (vowelClass=='ä') {
				s="ö";
			} else {
				s="o";
			}
			
			
			addFormEntry(stem+s+"i","i");
			addFormEntry(stem+s+"j","j");
			
			// aika words are handled before the exception list and never reach gradate; jamaika
			// and taika are excluded. Their forms are built from baseForm with j.
			if (FinnishHyphenator2.this.endsWithIgnoreCase("aika") && !FinnishHyphenator2.this.endsWithIgnoreCase("jamaika") && !FinnishHyphenator2.this.endsWithIgnoreCase("taika") ) {
				
				matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"joi","i");
				matchB.hasResult=true;
				
				matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"j"+lastLetter,null);
				matchB.hasResult=true;
			} else if (isStage10Applicable()) {
				

				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				if (stem!=null) {
					matchB=addFormEntry(stem+s+"i","i");
					matchB.hasResult=true;
					
					matchB=addFormEntry(stem+lastLetter,null);
					matchB.hasResult=true;
					
				}
			}
			// stem is null here only when gradate returned null. In the aika branch, or when the
			// exceptions reject the word, it still holds the outer stem set above, so those
			// entries are flagged too.
			if (analysisMode.equals("a")) {				
				if (stem==null){
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"em","m");					
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"in","n");
				} else {
					matchB=addFormEntry(stem+"em","m");
					matchB.hasResult=true;
					
					matchB=addFormEntry(stem+"in","n");
					matchB.hasResult=true;
				}				
			}						
			results=emptyResults;
			resultCode=10;
			return;
		} // end stage10 
		/**
		 * Order matters: the broad checks such as spa and ika come first, and the per-ending rules
		 * in the final else are reached only when none of them matched.
		 */
		private boolean isStage10Applicable(){
			if (FinnishHyphenator2.this.endsWithIgnoreCase("atlanta") || FinnishHyphenator2.this.endsWithIgnoreCase("piispa")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("spa")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("Sri Lanka")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("jamaika")){
				return false;
			} else if ( FinnishHyphenator2.this.equalsWordIgnoreCase("Eta") || FinnishHyphenator2.this.equalsWordIgnoreCase("delta") || FinnishHyphenator2.this.equalsWordIgnoreCase("jakarta") ) {
				return false;
			} else if ( (FinnishHyphenator2.this.endsWithIgnoreCase("yalta")) || FinnishHyphenator2.this.endsWithIgnoreCase("sparta")) { 
				return false;				
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("dhaka")||FinnishHyphenator2.this.endsWithIgnoreCase("tampa")||FinnishHyphenator2.this.endsWithIgnoreCase("sherpa")||
					FinnishHyphenator2.this.endsWithIgnoreCase("meta")||FinnishHyphenator2.this.endsWithIgnoreCase("eeta")) {
				return false;				
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("inka")){
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("ropa")) {
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("lita")){
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("rita")){
				return false;
			} else if (FinnishHyphenator2.this.endsWithIgnoreCase("malta")) {				
				return false;
			} 
			else if (FinnishHyphenator2.this.endsWithIgnoreCase("pampa")||FinnishHyphenator2.this.endsWithIgnoreCase("tata")||FinnishHyphenator2.this.endsWithIgnoreCase("santa")) {				
				return false;
			} 			
			else if (FinnishHyphenator2.this.endsWithIgnoreCase("ika")) {
				// Mika, Pika and Tika, and -ika after a foreign consonant, are rejected; other
				// -ika words pass.
				if (FinnishHyphenator2.this.endsWithIgnoreCase("Mika")||FinnishHyphenator2.this.endsWithIgnoreCase("Pika")||FinnishHyphenator2.this.endsWithIgnoreCase("Tika")) {
					return false;
				}
				if (isForeignConsonant(antepenultimate)) return false;
				
			} else {
				
				 if (FinnishHyphenator2.this.endsWithIgnoreCase("ata")) {
					 	if (isForeignConsonant(antepenultimate) ) return false;
					 	// Rejected when antepenultimate and charBeforeLast are both consonants and
					 	// syllableCount is 3 or less; syllableCount starts at 1.
					 	if (isConsonant(antepenultimate)&&isConsonant(charBeforeLast) && syllableCount<=3) {
					 		return false;
					 	}
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("eta")) {					 
					 	if (isConsonant(antepenultimate)) {
					 		return false;
					 	}
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("ita")) {
					if (FinnishHyphenator2.this.endsWithIgnoreCase("uita")) return false;
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("lta")) {					 
					 	if (FinnishHyphenator2.this.equalsWordIgnoreCase("alta")) return false;
					 	if (isVowel(antepenultimate) && isVowel(charBeforeLast) ) return false; // -eelta
					 	if (FinnishHyphenator2.this.endsWithIgnoreCase("olta") ) return false;
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("nta")) {
					 	if (FinnishHyphenator2.this.endsWithIgnoreCase("enta") && !FinnishHyphenator2.this.endsWithIgnoreCase("denta")) {
					 		if (isForeignConsonant(charBeforeLast))  return false;
					 	}
					 	if (FinnishHyphenator2.this.endsWithIgnoreCase("konta")) return false;
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("rta") ) {
					 if (FinnishHyphenator2.this.endsWithIgnoreCase("erta")) {
						 if (isForeignConsonant(charBeforeLast)) return false;
					 }
				 } else if (FinnishHyphenator2.this.endsWithIgnoreCase("uta")) { 
					 if (isConsonant(antepenultimate)&&isConsonant(charBeforeLast)) {
						 return false;
					 }
				 }
			
				 
	
				
			}
				return true;
			} // end isStage10Applicable ------------------------------------------
		
		private void applyStage11() {
			
			addFormEntry(word,null);
					
			stem=FinnishHyphenator2.this.stem;
			
			addFormEntry(stem+"i","i");
			
			
			// poika is built from baseForm with j and skips gradation.
			if (FinnishHyphenator2.this.endsWithIgnoreCase("poika")) {
				matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ji","i");
				matchB.hasResult=true;
				
				matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ja",null);
				matchB.hasResult=true;
			} else if (isStage11Applicable()){
				
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				if (stem!=null) {
					matchB=addFormEntry(stem+"i","i");
					matchB.hasResult=true;
					
					matchB=addFormEntry(stem+lastLetter,null);
					matchB.hasResult=true;
					
					// ruoka gets the extra -ui and -ua forms only after a gradation that returned
					// a stem.
					if (FinnishHyphenator2.this.endsWithIgnoreCase("ruoka")) {
						matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ui","ui");
						matchB.hasResult=true;
			
						matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ua","ua");
						matchB.hasResult=true;
					}
				}					
			}
			
			// Independent of the branch above: uhka words always get these forms, built from
			// ending.
			if (FinnishHyphenator2.this.endsWithIgnoreCase("uhka")) {
				matchB=addFormEntry(FinnishHyphenator2.this.ending+"i","ui");
				matchB.hasResult=true;
	
				matchB=addFormEntry(FinnishHyphenator2.this.ending+"a","ua");
				matchB.hasResult=true;
			}
						
			
			if (analysisMode.equals("a")) {				
				if (stem==null){
					matchB=addFormEntry(FinnishHyphenator2.this.stem+"em","m");					
				} else {
					matchB=addFormEntry(stem+"em","m");
					matchB.hasResult=true;
				}									
			}					
			
			results=emptyResults;
			resultCode=11;
			return;
		} 
		private boolean isStage11Applicable(){
			if (FinnishHyphenator2.this.endsWithIgnoreCase("moka") || FinnishHyphenator2.this.endsWithIgnoreCase("poka")) {
				return false;
			}
			// Whole-word match, while toyota and dakota below match as endings.
			if (FinnishHyphenator2.this.equalsWordIgnoreCase("minnesota")) return false;
			if (FinnishHyphenator2.this.endsWithIgnoreCase("toyota") || FinnishHyphenator2.this.endsWithIgnoreCase("dakota")) return false;
			if (FinnishHyphenator2.this.endsWithIgnoreCase("ota")) {
				if (isForeignConsonant(antepenultimate)) return false;							
			}
			return true;
		} // end isStage11Applicable ----------------------------------------------------
		
		private void applyStage12(){
			
			addFormEntry(word,null);
			
			stem=FinnishHyphenator2.this.stem;
			
			if (analysisMode.equals("a")) {
				// Base form analysis
				addFormEntry(stem+"i","i");
				addFormEntry(word+"m","m");
			}
			// Only modes a and n add further forms; in any other mode just the word is entered.
			if (analysisMode.equals("n")) {
				// ärä and älä in mode n take the same forms as mode a.
				if (lastThree.equalsIgnoreCase("ärä") || lastThree.equalsIgnoreCase("älä")) {
					addFormEntry(stem+"i","i");
					addFormEntry(word+"m","m");
				} else {
					addFormEntry(stem+"oi","i");
				}
			}
			
			results=emptyResults;
			resultCode=12;
		} // end stage 12
		private void applyStage13(){
			
		addFormEntry(word,null);
			
			stem=FinnishHyphenator2.this.stem;			
			addFormEntry(stem+"i","i");
		
			results=emptyResults;
			resultCode=13;
			
		} // end stage 13
		
		private void applyStage14(){
			String s;
			
			addFormEntry(word,null);


			stem=FinnishHyphenator2.this.stem;
			if (vowelClass=='ä') {
				s="ö";
			} else {
				s="o";
			}
			
			addFormEntry(stem+s+"i","i");
							
			results=emptyResults;
			resultCode=14;
		}
		private void applyStage15(){
			String s;
			addFormEntry(word,null);
			
			stem=FinnishHyphenator2.this.stem;
			if (vowelClass=='ä') {
				s="ö";
			} else {
				s="o";
			}
			
			// Unlike stage 10, the connecting vowel is part of the ending argument.
			addFormEntry(stem+s+"i",s+"i");
			addFormEntry(stem+s+"j",s+"j");
			if (analysisMode.equals("a")) addFormEntry(stem+"i","i");
					
				
					stem=null;	
				
				// -ika and -eka are never graded here.
				if (!(lastThree.equalsIgnoreCase("ika") || lastThree.equalsIgnoreCase("eka"))) {
					stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				}
				
				// The exception is tested after gradation, so osaka is graded but none of its
				// graded forms is added.
				if (isStage15Applicable() && stem!=null) {
					matchB=addFormEntry(stem+s+"i",s+"i");
					matchB.hasResult=true;
				
					matchB=addFormEntry(stem+lastLetter,null);
					matchB.hasResult=true;
				
					if (analysisMode.equals("a")) {
				// Base form analysis
						matchB=addFormEntry(stem+"i","i");
						matchB.hasResult=true;
					}
				}									
			
			results=emptyResults;
			resultCode=15;
		}  // end stage 15				
		
		private boolean isStage15Applicable() {
			if (FinnishHyphenator2.this.equalsWordIgnoreCase("osaka")) return false;
			return true;
		} 
		
		private void applyStage16() {
			
			// 'n' splits the word like 't' in stage 4, but only the inner stem takes the ending;
			// the outer stem field is left unchanged.
			if (vowelClass=='n'){
				addFormEntry(FinnishHyphenator2.this.stem,null);
				stem=ending;
			}	else {
				addFormEntry(word,null);
				stem=FinnishHyphenator2.this.stem;
			}
						
			addFormEntry(stem+"i","i");
					
			results=emptyResults;
			resultCode=16;
		}  // end stage 16
		
		private void applyStage17(){
			
			addFormEntry(word,null);			
			
			addFormEntry(FinnishHyphenator2.this.stem+"oi","i");
						
			results=emptyResults;
			resultCode=17;
		} // end stage 17
		
		private void applyStage18(){
			
			addFormEntry(word,null);
			
			if (analysisMode.equals("a")) {
				addFormEntry(FinnishHyphenator2.this.stem+"i","i");
			} else {
				addFormEntry(FinnishHyphenator2.this.stem+"oi","i");			
			}
			results=emptyResults;
			resultCode=18;
		} // end stage 18
		
		private void applyStage19(){
			
			addFormEntry(word,null);
				
			addFormEntry(FinnishHyphenator2.this.stem+"i","i");
			
			results=emptyResults;
			resultCode=19;
		} // end stage 19
				
		private void applyStage21(){

			addFormEntry(word,null);			
			addFormEntry(FinnishHyphenator2.this.stem+"i","i");
					
			results=emptyResults;
			resultCode=21;
		} // end stage 21
		
		private void applyStage22() {
			if (FinnishHyphenator2.this.equalsWordIgnoreCase("molemmat") ) {
			}
			addFormEntry(FinnishHyphenator2.this.stem,null);
			addFormEntry(ending+"m","m");
			
			results=emptyResults;
			resultCode=22;
		} // end stage22
		
		private void applyStage23(){

			addFormEntry(word,null);
			addFormEntry(FinnishHyphenator2.this.stem+"i","i");					
			results=emptyResults;
			resultCode=23;
		}// end stage 23
		
		private void applyStage24(){
			addFormEntry(word,null);			
			addFormEntry(FinnishHyphenator2.this.stem+"i","i");
			
			results=emptyResults;
			resultCode=24;			
		}// end stage 24
		
		private void applyStage25(){
			
			addFormEntry(word,null);			
			addFormEntry(FinnishHyphenator2.this.stem+"i","i");
			
			results=emptyResults;
			resultCode=25;			
		}  // end stage 25
	
		private void applyStage26(){
		
		addFormEntry(word,null);			
		addFormEntry(FinnishHyphenator2.this.stem+"i","i");
		results=emptyResults;
		resultCode=26;								
	}  // end stage 26

		
		private void applyStage27(){
			
			addFormEntry(word,null);
			results=emptyResults;
			resultCode=27;
		}// end stage 27
	
		private void applyStage28(){
			
			// häät is split: the stem is entered as is and the ending takes -i.
			if (FinnishHyphenator2.this.endsWithIgnoreCase("häät")) {
				addFormEntry(FinnishHyphenator2.this.stem,null);
				addFormEntry(ending+"i","i");
			} else {
				addFormEntry(word,null);
				addFormEntry(FinnishHyphenator2.this.stem+"i","i");
			}
						
			results=emptyResults;
			resultCode=28;								
		}  // end stage 28	
		

	} // end inner class ListenerAdapter
}
