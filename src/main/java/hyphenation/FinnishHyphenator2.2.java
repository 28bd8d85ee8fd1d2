package hyphenation;

import java.util.Vector;

public class FinnishHyphenator2
{

public boolean strictMode=false;
public boolean compact=false;
boolean firstPass=true;
Vector wordList;
boolean compound=false;
public int resultCode = 0;
public Vector results;
public  String baseForm2;
public Vector output3;
public Vector alternatives;

private String word;

String prefix="";
StringBuffer buffer;
public int formIndex=1;

private boolean atStart=true;
private int length;
private String analysisMode="";
private int position;
private int syllableCount=1;
private StringBuffer output2=null;
private char[] charBuffer;
public char gradedChar;
private String gradedString;

public String lastLetter;
char vowelClass=' ';
String lastTwo="";
char lastChar=' ';
String lastThree="";
char penultimate=' ';
String lastFour="";
char antepenultimate=' ';
String lastFive="";
char charBeforeLast=' ';
String altSuffix="";

private String stem=null;
String ending=null;
String baseForm=null;
String compoundStem=null;
private char[] vowels={'a','e','i','o','u','y','å','ä','ö'};
private char[] consonants={'b','c','d','f','g','h','j','k','l','m','n','p','q','r','s','t','v','w','x','z'};

private Vector emptyResults;
FinnishHyphenator classifier=new FinnishHyphenator();
private FinnishSuffixRules consonantRules=new FinnishSuffixRules();
private ListenerAdapter cache;
private BreakHandler breakListener;
private FinnishInflector engine;
private FinnishPronounInflector altEngine;
private ConsonantGradation dictionary;
private ReverseGradation formatter;
private ConsonantGradation2 analyzer;

/**
 * Appends a labelled case form to output3. The codes are not in label order (4 is Illative, 8
 * Inessive), and a code with no branch adds nothing.
 */
private void addCaseDescription(CaseForm form) {
if (form.caseCode == 1) output3.addElement("Genitive: " + form.text);
else if (form.caseCode == 2) output3.addElement("Partitive: " + form.text);
else if (form.caseCode == 3) output3.addElement("Essive: " + form.text);
else if (form.caseCode == 8) output3.addElement("Inessive: " + form.text);
else if (form.caseCode == 7) output3.addElement("Elative: " + form.text);
else if (form.caseCode == 4) output3.addElement("Illative: " + form.text);
else if (form.caseCode == 6) output3.addElement("Adessive: " + form.text);
else if (form.caseCode == 10) output3.addElement("Ablative: " + form.text);
else if (form.caseCode == 5) output3.addElement("Allative: " + form.text);
else if (form.caseCode == 9) output3.addElement("Translative: " + form.text);
else if (form.caseCode == 31) output3.addElement("31) Comparative: " + form.text);
else if (form.caseCode == 32) output3.addElement("32) Superlative: " + form.text);
else if (form.caseCode == 33) output3.addElement("33) transComp: " + form.text);
else if (form.caseCode == 34) output3.addElement("34) transSuperl: " + form.text);
}

/**
 * Drops the per-call helpers and unlinks their owner back-references so they no longer point at
 * this instance. output3 and alternatives are kept, so callers can still read them after analyze
 * returns.
 */
private void clearState() {
    results = null;
    cache = null;
    breakListener = null;
    altEngine = null;
    wordList = null;
    if (engine != null) {
        engine.owner = null;
        engine = null;
    }
    if (dictionary != null) {
        dictionary.owner = null;
        dictionary.forms = null;
        dictionary = null;
    }
    if (formatter != null) {
        formatter.owner = null;
        formatter.forms = null;
        formatter = null;
    }
    if (analyzer != null) {
        analyzer.owner = null;
        analyzer = null;
    }
}

/**
 * Runs the analysis once. For the three listed verbs it runs again with formIndex 2 and returns
 * only the second result. output3 is created once here, so both passes append to the same list.
 */
public Vector analyze(String word, String analysisMode) {
    Vector result = null;
    this.word = word;
    this.analysisMode = analysisMode;
    output3 = new Vector();
    result = analyzeWord();
    if (word != null && word.equalsIgnoreCase("tavata")) {
        formIndex = 2;
        result = analyzeWord();
    }
    if (word != null && (word.equalsIgnoreCase("parantua") || word.equalsIgnoreCase("tietää"))) {
        formIndex = 2;
        result = analyzeWord();
    }
    return result;
}

    /**
     * Splits compound numerals, analyzes each part in order and returns the results of the last
     * part processed. Returns null as soon as a part is empty, e.g. when the numeral word starts
     * the input and leaves an empty first part.
     */
    private Vector analyzeWord() {
        Vector results = null;
        int i = 0;
        wordList = new Vector();
        splitCompound(word, 0);
        alternatives = new Vector();
        boolean firstPart = true;
        for (i = 0; i < wordList.size(); i++) {
            word = (String) wordList.elementAt(i);
            if (!processWord()) return null;
            engine = new FinnishInflector(analysisMode, resultCode,
                                       gradedChar, charBuffer,
                                       this.results, word,
                                       prefix, gradedString, this);
            // Syllable info and the form list come from the first part only. Every later part
            // clears firstPart so the conjugation examples can tell the parts apart.
            if (i == 0) {
                if (this.results != null && this.results.size() > 0) {
                addSyllableInfo();
                addFormList();
            }} else {
                firstPart = false;
            }
            if (this.results != null && this.results.size() > 0) {
                addConjugationExamples(firstPart);
            }
        }
        if (!analysisMode.equals("v")) {
        addDeclensionTable();
        }
        // Copied to a local before clearState nulls the field.
        results = this.results;
        clearState();
        return results;
    }
/**
 * Splits at the first occurrence of the first of "kymmentä", "kymmenes" and "tuhatta" found,
 * checked in that order. For example, "kaksikymmentäkolme" gives "kaksi", "kymmentä", "kolme". A
 * word with none of them, or any call after the first pass, is added whole.
 */
private void splitCompound(String word2, int dummy) {
boolean kymmenta=false;
boolean kymmenes=false;
boolean tuhatta=false;
String word=word2;
int index=0;
int len=0;
index=word.indexOf("kymmentä");
if (index!=-1) {
	kymmenta=true;
	// len is the length of the matched word: 8 for the two "kymmen" forms, 7 for "tuhatta".
	len = 8;
	} else {
	index=word.indexOf("kymmenes");
	if (index!=-1) {	
		kymmenes=true;
		len = 8;
	} else {
	index=word.indexOf("tuhatta");
	if (index!=-1) {
		tuhatta=true;
		len = 7;
	}
	}
	}	
if (index==-1 || !firstPass) {
	wordList.addElement(new String(word));
	return;	
	}	
compound=true;
wordList.addElement(new String(word.substring(0,index)));
if (kymmenta) wordList.addElement(new String("kymmentä"));
	else if (kymmenes) wordList.addElement(new String("kymmenes"));
	else if (tuhatta) wordList.addElement(new String("tuhatta"));
// The tail is added only when something follows the numeral, so no empty last part is produced.
if (word.length() > index+len)
	wordList.addElement(new String(word.substring(index+len)));	
	
}
/**
 * Returns only the classification code. For a null or empty word processWord returns early, and
 * the previous resultCode is returned.
 */
public int analyzeCode(String word, String analysisMode) {
    this.word = word;
    this.analysisMode = analysisMode;
    processWord();
    return resultCode;
}

    /**
     * Normalizes the word, precomputes its endings and gradation data, and classifies it. Returns
     * false only for a null or empty word; every later step relies on length being at least 1.
     */
    private boolean processWord() {
    if (word == null || word.equals("")) return false;
    if (word.equalsIgnoreCase("molemmat")) {
        word = "molempi";
    }
    if (word.equalsIgnoreCase("kymmenen")) {
        word = "kymmen";
    }
    // "kolmetoista" becomes "kolme" with prefix "toista". The length check leaves a bare "toista"
    // intact.
    if (endsWithIgnoreCase("toista") && word.length() > 6) {
        prefix = "toista";
        word = word.substring(0, word.length() - 6);
    }
    // Outside the first pass a trailing "kymmentä" is also moved to prefix.
    if (!firstPass) {
        if (endsWithIgnoreCase("kymmentä")) {
            word = word.substring(0, word.length() - 8);
            prefix = "kymmentä";
        }
    }
    length = word.length();
    buffer = new StringBuffer(word); 
    syllableCount = classifier.countSyllables(buffer);
    output2 = classifier.compact;
    computeEndings();
    results = new Vector();
    String baseForm = null;
    InflectedWord entry = addAnalysisWithForm(word, baseForm);
    // Mode "v" marks the entry done, builds the gradation helpers and the break handler, records
    // the case label and returns without calling classify.
    if (analysisMode.equals("v")) {
        entry.done=true;
        computeGradation();
        dictionary = new ConsonantGradation(this);
        formatter = new ReverseGradation(this);
        analyzer = new ConsonantGradation2(this);
        emptyResults = new Vector();
        breakListener = new BreakHandler();
        addCaseDescription(entry);
        return true;
    }
    emptyResults = new Vector();
    cache = new ListenerAdapter();
    computeGradation();
    dictionary = new ConsonantGradation(this);
    formatter = new ReverseGradation(this);
    classify();
    return true;
}
    	/**
    	 * Slices off the last one to six letters and the matching stems. Each slice is set only
    	 * when the word is long enough for it.
    	 */
    	private void computeEndings() {
		
		lastLetter=word.substring(length-1);
		stem=word.substring(0,word.length()-1);
		if (length > 1) {
		lastTwo=word.substring(length-2);
		ending=word.substring(0, word.length()-2);
		}
		if (length > 2) {
		lastThree=word.substring(length-3);
		baseForm=word.substring(0,word.length()-3);
		}
		if (length > 3) {
		lastFour=word.substring(length-4);
		compoundStem=word.substring(0,word.length()-4);
		}
		if (length > 4) lastFive=word.substring(length-5);
		if (length > 5) altSuffix=word.substring(length-6);
		
		// group the word ending into the position code used by later rules
		if (length > 2) {
		// Position code from the last two letters: "kirjoittaa" ends in "aa" and gets 1. When no
		// group matches, position is left unchanged.
		if (lastTwo.equals("aa") || lastTwo.equals("ea") || lastTwo.equals("eä") ||
			lastTwo.equals("ia") || lastTwo.equals("iä") || lastTwo.equals("oa") ||
			lastTwo.equals("ua") || lastTwo.equals("yä") || lastTwo.equals("ää") || lastTwo.equals("öä")) {
			position=1;
		} else if (lastTwo.equals("da") || lastTwo.equals("dä")) {
			position=2;
		} else if (lastTwo.equals("la") || lastTwo.equals("lä") || lastTwo.equals("na") || lastTwo.equals("nä")
					|| lastTwo.equals("ra") || lastTwo.equals("rä")) {
			position=3;
		}
		}
		// Checked after the two-letter groups. All of these end in "ta" or "tä", which those
		// groups do not cover: "pestä" gets 3, "haluta" 4.
		if (length > 3) {
		if (lastThree.equals("sta") || lastThree.equals("stä")) {
			position=3;
		} else if (lastThree.equals("ata") || lastThree.equals("ätä") || lastThree.equals("ota")
					|| lastThree.equals("ötä") || lastThree.equals("uta") || lastThree.equals("ytä")) {
			position=4;
		} else if (lastThree.equals("ita") || lastThree.equals("itä")) {
			position=5;
		} else if (lastThree.equals("eta") || lastThree.equals("etä")) {
			position=6;
		}
		}
		
	
	}
	/**
	 * charBuffer holds the last three characters from the end backwards: for "talo" it is
	 * {'o','l','a'}. vowelClass keeps the case of the input.
	 */
	private void computeGradation() {
		vowelClass=buffer.charAt(buffer.length()-1);
		if (length > 1)
		lastChar=buffer.charAt(buffer.length()-2); 
		if (length > 2)
		penultimate=buffer.charAt(buffer.length()-3);
		if (length > 3)
		antepenultimate=buffer.charAt(buffer.length()-4);
		if (length > 4)
		charBeforeLast=buffer.charAt(buffer.length()-5);
		
		charBuffer=new char[3];
		charBuffer[0]=vowelClass;
		charBuffer[1]=lastChar;
		charBuffer[2]=penultimate;
		// The 'a' is overwritten by chooseSuffixVowel.
		gradedChar='a';
		gradedChar=classifier.chooseSuffixVowel(vowelClass, buffer, lastFour, lastFive, lastThree, word, strictMode); 		
		StringBuffer temp=new StringBuffer();
		temp.append(gradedChar);
		gradedString=temp.toString();
			
	} 
   /**
    * Matches lowercase letters only, including å, ä and ö. Unlike isConsonant, an uppercase vowel
    * does not count here.
    */
   boolean isVowel(char c) {
	for (int i = 0; i<vowels.length;i++) {
		if (c == vowels[i]) return true;
		} 
	return false;
	
   }
   /**
    * Also accepts the uppercase form of each listed consonant.
    */
   private boolean isConsonant(char c) {
	for (int i = 0; i<consonants.length;i++) {
		if (c == consonants[i]) return true;
		if (Character.isUpperCase(c) && Character.toUpperCase(c)==Character.toUpperCase(consonants[i])) return true;
		} 
	return false;
	
   }
   /**
    * True for an empty string; digits and punctuation make it false.
    */
   private boolean isAllUpperCase(String word) {
     StringBuffer sb=new StringBuffer(word);
     for (int i=0; i<sb.length();i++) {
     	if (!Character.isUpperCase(sb.charAt(i))) return false;
     }
     return true; 	
   }
   private boolean hasDigit(String word) {
     StringBuffer sb=new StringBuffer(word);
     for (int i=0; i<sb.length();i++) {
     	if (Character.isDigit(sb.charAt(i))) return true;
     }
     return false;
   }	
   private boolean isForeignConsonant(char c) {
     if (Character.isUpperCase(c)) c=Character.toLowerCase(c);
     if (c=='b' || c=='c'|| c=='d'|| c=='f' || c=='g' || c=='q'|| c=='w'|| c=='x' || c=='z') return true;
     return false;
   }
   /**
    * Order matters: the first matching check applies its stage and returns. A resultCode of -1
    * already set skips all word checks.
    */
   private void classify() {
    if (resultCode == -1) {
        cache.applyStageMinus1();
        return;
    } else if (word.equalsIgnoreCase("kymmentä")) {
        cache.applyStageMinus2();
        return;
    } else if (word.equalsIgnoreCase("tuhatta")) {
        cache.applyStageMinus2();
        return;
    } else if (word.equalsIgnoreCase("e") ||
               word.equalsIgnoreCase("u")) {
        cache.applyStageMinus1();
        return;
    } else if (word.equalsIgnoreCase("a") ||
               word.equalsIgnoreCase("o") ||
               word.equalsIgnoreCase("y")) {
        cache.applyStageMinus1();
        return;
    } else if (isConsonant(vowelClass)) {
        boolean allConsonants=true;
        for (int i=0; i<word.length();i++) {
     		if (!isConsonant(word.charAt(i))) allConsonants=false;
     		}
     	if (allConsonants) {
     		cache.applyStageMinus1();
     		return;
     		}
     
     }
    if (word.equalsIgnoreCase("dna")) {
        cache.applyStageMinus1();
        return;
    }
    if (endsWithIgnoreCase("how")) {
        cache.applyStageMinus1();
        return;
    }
    if (word.equalsIgnoreCase("YK")) {
        cache.applyStageMinus1();
        return;
    }
    if (word.equalsIgnoreCase("EU") ||
        word.equalsIgnoreCase("alv") ) {
        cache.applyStageMinus1(); 
        return;
    } else if (word.equalsIgnoreCase("USA")) {
        cache.applyStageMinus1();
        return;
    } else if (word.equalsIgnoreCase("ibm")) {
        cache.applyStageMinus1();
        return;
    } else if (Character.isDigit(vowelClass)) {
        cache.applyStageMinus1();
        return;
    } else if (word.equals("%")) {
        cache.applyStageMinus1();
        return;
    } else if (hasDigit(word) && vowelClass!='.' && word.indexOf("-") == -1) {
        cache.applyStageMinus1();
        return;

     } else if (!atStart) {
        if (isAllUpperCase(word)) {
            cache.applyStageMinus1();
            return;
        }
        if (isConsonant(vowelClass) &&
               !lastTwo.equalsIgnoreCase("us") &&
               !lastThree.equalsIgnoreCase("nen") &&
               !endsWithIgnoreCase("elvis")) {
            cache.applyFallback();
            return;
        }
     }

   // Dispatches on the final character. Only 'a' also accepts its uppercase form; other uppercase
   // finals match no branch. 'p' and 'z' only set resultCode 7 and apply no stage.
   if (vowelClass == 'a' || vowelClass == 'A') {
      resultCode = classifyEnding();
      applyRule();
   } else if (vowelClass == 'b') {
        cache.applyFallback();
   } else if (vowelClass == 'c') {
      emitSyllableEnd();
   } else if (vowelClass == 'd') {
        emitBreakBefore();
   } else if (vowelClass == 'ä') {
   		resultCode=getRuleType();
      applyRuleAlt();
   } else if (vowelClass == 'e' ) {
   		resultCode=determineRuleType();
   		applyHyphenType();
   } else if (vowelClass == 'f' ) {
   		  emitNoBreak();
   } else if (vowelClass == 'g' ) {
   		  emitHyphenRule();
   } else if (vowelClass == 'h' ) {
   		  emitVowelBreak();
   } else if (vowelClass == 'i' ) {
        resultCode=classifyWord();
      emitIBreak();
   } else if (vowelClass == 'k' ) {
        applyDefault();
   } else if (vowelClass == 'l') {
      resultCode=classifyAl();
      dispatchSteps1();
   } else if (vowelClass == 'm' ) {
     applyDefaultAlt();
   } else if (vowelClass == 'n' ) {
      resultCode = classifyEnding2();
      dispatchSteps2();
   } else if (vowelClass == 'o' || vowelClass == 'ö') {
      resultCode = classifyKo();
      dispatchSteps3();
   } else if (vowelClass == 'p') {
      resultCode = 7;
   } else if (vowelClass == 'r' ) {
      applyTarRule();
   } else if (vowelClass == 's') {
      resultCode = classifyAs();
      dispatchSteps4();
   } else if (vowelClass == 't' ) {
      resultCode=classifyIt();
      dispatchSteps5();
   } else if (vowelClass == 'u' || vowelClass == 'y') {
      resultCode = classifyVerb();
      dispatchPhaseOne();
   } else if (vowelClass == 'v' ) {
      emitConsonantBreak();
   } else if (vowelClass == 'w') {
        emitStopBreak();
   } else if (vowelClass == 'x' ) {
                   emitWordEnd();
   } else if (vowelClass == 'z' ) {
      resultCode = 7;
   }

}
/**
 * Code 21 is served by applyStage20. A code with no branch, including 0 from classifyJa, applies
 * nothing.
 */
private void applyRule() {
if (resultCode == 10) cache.applyStage10();
else if (resultCode == 11) cache.applyStage11();
else if (resultCode == 12) cache.applyStage12();
else if (resultCode == 13) cache.applyStage13();
else if (resultCode == 14) cache.applyStage14();
else if (resultCode == 15) cache.applyStage15();
else if (resultCode == 16) cache.applyStage16();
else if (resultCode == 17) cache.applyStage17();
else if (resultCode == 18) cache.applyStage18();
else if (resultCode == 19) cache.applyStage19();
else if (resultCode == 21) cache.applyStage20();
else if (resultCode == 23) cache.applyStage23();
else if (resultCode == 28) cache.applyStage28();
else if (resultCode == 53) cache.applyIEndingRule();
}

/**
 * The ä variant covers only a subset of codes, so 10 and 17 to 19 apply nothing.
 */
private void applyRuleAlt() {
 if (resultCode == 11) cache.applyStage11();
else if (resultCode == 12) cache.applyStage12();
else if (resultCode == 13) cache.applyStage13();
else if (resultCode == 14) cache.applyStage14();
else if (resultCode == 15) cache.applyStage15();
else if (resultCode == 16) cache.applyStage16();
else if (resultCode == 21) cache.applyStage20();
else if (resultCode == 28) cache.applyStage28();
}
/**
 * Branch order matters: "harmaa" is tested before "maa" because it ends in "maa" and would
 * otherwise get 28. Endings not matched here fall through to 10.
 */
private int classifyEnding() {
if (lastTwo.equals("aa")) {
   if (endsWithIgnoreCase("harmaa")) return 23;
   else if (endsWithIgnoreCase("maa") || endsWithIgnoreCase("vainaa")) return 28;
   else return 23;
} else if (lastChar == 'b' || lastChar == 'c' || lastChar == 'd') {
        if (lastThree.equalsIgnoreCase("ada") && endsWithIgnoreCase("armada"))  {
            return 14;
        } else if (endsWithIgnoreCase("ooda")) {
            return 11;
        }
    }
    if (lastTwo.equals("ea")) {
        // Mode "a" gives 21 to every "-ea" word. In mode "n", "korea" gets 15 before the general
        // check would give it 21.
        if (analysisMode.equals("a")) return 21;
        else
        if (analysisMode.equals("n") && endsWithIgnoreCase("korea")) return 15;
        else if (endsWithIgnoreCase("rohkea") || endsWithIgnoreCase("sokea") || endsWithIgnoreCase("korea")) {
            return 21;
        } else if (lastThree.equals("dea")) {
        if (endsWithIgnoreCase("orkidea")) {
        return 10;
        }
        return 15;
        } else {
            return 15;
        }
    }
    if (lastChar == 'f' || lastChar == 'g') {
        if (endsWithIgnoreCase("oga") || endsWithIgnoreCase("uga")) {
            return 11;
        } else if (endsWithIgnoreCase("proffa") || endsWithIgnoreCase("sulfa") || endsWithIgnoreCase("lymfa")) {
            return 11;
        } else if (endsWithIgnoreCase("leffa") || endsWithIgnoreCase("alfa")) {
            return 10;
        } else if (syllableCount > 2) {
            return 15;
        }
        return 10;
    } else if (lastChar == 'h') {

    	if (endsWithIgnoreCase("murha") || endsWithIgnoreCase("turha") || endsWithIgnoreCase("nuha")) return 11;
        else if (endsWithIgnoreCase("kuha") || endsWithIgnoreCase("puuha")) return 11;
       else return 10;
    } else if (lastChar == 'i') {
        if (endsWithIgnoreCase("shia")) {
            return 10;
        } else if (endsWithIgnoreCase("rupia")) {
            return 14;
        } else {
            return 15;
        }
    } else if (lastTwo.equals("ja")) {
        return classifyJa();

    } else if (lastTwo.equals("ka")) {
        return classifyOaVerb2();
    }
    else if (lastTwo.equals("la")) {
        return classifyLaEnding();
    }
	else if (lastTwo.equals("ma")) {
        return classifyMaEnding();
    }
    else if (lastTwo.equals("na")) {
        return classifyNaEnding();
    }
    else if (lastTwo.equals("oa")) {
    	if (endsWithIgnoreCase("ainoa")) return 19;
    }
    else if (lastTwo.equals("pa")) {
        return classifyPaEnding();
    }
    else if (lastTwo.equals("ra")) {
        return classifyRaEnding();
    }
    else if (lastTwo.equals("sa")) {
        return classifySaEnding();
    }
    else if (lastTwo.equals("ta")) {
        return classifyTaEnding();
    }
    else if (lastTwo.equals("ua")) {
        if (endsWithIgnoreCase("saippua")) return 14;
    }
    else if (lastTwo.equals("va")) {
        return classifyVaEnding();
    }

    return 10;
}
/**
 * Returns 0 when no rule matches. "kaivaja" is tested before the general "aja" rule so it is not
 * caught there.
 */
private int classifyJa() {
if (endsWithIgnoreCase("kaivaja")) {
        return 16;
    } else if (endsWithIgnoreCase("taaja")) {
        if (equalsWordIgnoreCase("taaja")) return 10;
        return 16;
    } else if (equalsWordIgnoreCase("laaja") ||
            equalsWordIgnoreCase("raaja") ||
            endsWithIgnoreCase("takaraaja") ||
            endsWithIgnoreCase("eturaaja") ||
            endsWithIgnoreCase("yläraaja") ||
            endsWithIgnoreCase("alaraaja") ||
            matchesSuffix("maja") ||
            matchesSuffix("paja") ||
            matchesSuffix("raja") ||
            matchesSuffix("vaja")) {
        return 10;
    } else if (equalsWordIgnoreCase("saaja")) {
         return 11;
     }
        else if (equalsWordIgnoreCase("oja") ||
            equalsWordIgnoreCase("noja") ||
            equalsWordIgnoreCase("juoja") ||
            equalsWordIgnoreCase("luoja") ||
            equalsWordIgnoreCase("suoja") ||
            equalsWordIgnoreCase("tuoja")) {
        return 11;
    } else if (lastThree.equals("aja") ||
            lastThree.equals("oja")) {
        return 16;
    } else if (lastThree.equals("hja")) {
        if (lastFour.equals("ohja")) return 11;
        return 10;
    } else if (lastThree.equals("lja")) {
        if (endsWithIgnoreCase("vanilja")
        	|| endsWithIgnoreCase("persilja")) return 15;
        else if (endsWithIgnoreCase("kolja")) {
        	return 11;
        } else {
	return 10;
	}
    } else if (lastThree.equals("ija")) {
        if (endsWithIgnoreCase("aija") ||
            endsWithIgnoreCase("dreija") ||
            endsWithIgnoreCase("leija")) {
            return 10;
        } else if (equalsWordIgnoreCase("keija")) {
            return 10;
        } else if (equalsWordIgnoreCase("teija")) {
            return 10;
        } else if (lastFour.equals("oija")) {
            return 11;
        } else if (endsWithIgnoreCase("sija")) {
        if (equalsWordIgnoreCase("sija")) {
            return 10;
        } else if (isVowel(charBeforeLast)) {
            if (word.length()>7 && isConsonant(word.charAt(word.length()-6)) &&
                (isConsonant(word.charAt(word.length()-7)))) {
                return 10;
            } else
            if (word.length()>5 && charBeforeLast == 'ö' && word.charAt(word.length()-6)=='y') {
                return 10;
        }
        }
      }
      // Reached by every "ija" word not returned above. Of the rest, words with more than 2
      // syllables give 14 and the others give 0.
      if (lastFour.equals("uija")) {
        if (equalsWordIgnoreCase("uija")) {
            return 14;
        } else {
            return 11;
        }
      } else if (syllableCount > 2) {
            return 14;
        }
      } else if (lastThree.equals("nja")) {
        if (endsWithIgnoreCase("linja")) {
            return 10;
        } else if (syllableCount > 2) {
            // "espanja" is the one "nja" word with more than 2 syllables that gets 14 instead of
            // 15.
            if (equalsWordIgnoreCase("espanja")) {
            	return 14;
            }
            return 15;
        }
        return 10;
    } else if (lastThree.equals("rja") || lastThree.equals("tja")) {
        if (endsWithIgnoreCase("orja")) {
        	return 11;
        } else if (analysisMode.equals("a")) {
            return 11;
        }
        return 10;
    } else if (lastThree.equals("uja")) {
        if (analysisMode.equals("a")) {
            return 11;
        }
        // For "uja" words outside mode "a", "kuja" endings and words under 3 syllables give 11,
        // and longer ones give 16.
        if (matchesSuffix("kuja")) {
            return 11;
        } else if (syllableCount < 3) {
            return 11;
        } else {
            return 16;
        }
    }
    return 0;
}

}
