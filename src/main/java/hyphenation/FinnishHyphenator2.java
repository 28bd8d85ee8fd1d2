/*
 * Sorts Finnish words into numbered inflection classes by their final letters and builds the stem
 * variants each class needs, then formats a syllable line, a stem list and sample declension or
 * conjugation rows as text. analyze and parseWord first cut a word at a number part (kymmentä,
 * kymmenes or tuhatta) with splitCompound, then run processWord on each part. processWord derives
 * the suffix fields and either runs classify for nouns and adjectives or applyAnalysis for mode v.
 * The chosen ListenerAdapter or BreakHandler method fills emptyResults, sets resultCode and points
 * results at that list. A FinnishInflector is then built from this state for the forms, and
 * clearState drops the per-part helpers; because all of this lives in instance fields, one
 * instance handles one word at a time.
 */
package hyphenation;

import java.util.Vector;

/**
 * Every field below describes the word part currently being analysed. processWord refills them for
 * each compound part, and the inner ListenerAdapter and BreakHandler classes read and write them
 * directly through the enclosing instance rather than through parameters.
 */
public class FinnishHyphenator2
{
	boolean verbose =false;
	public boolean restrictedMode = false;
	public boolean negative = false, emphatic = false;
	int variant = 0;
/**
 * Passed to classifier.chooseSuffixVowel in computeGradation; no other code in this class reads
 * it.
 */
public boolean strictMode=false;
	public boolean deferred = false;
    public boolean done = false;
    boolean valid = true;
    public boolean reported = false;
  public boolean verified = false;
  public boolean modified = false;
	public boolean compact = false;
	/**
	 * Nothing in this class assigns it, so it stays true. While true, splitCompound splits at a
	 * number word and processWord skips its trailing-kymmentä step; with false, splitCompound
	 * keeps the word whole and processWord cuts a final kymmentä off into prefix instead.
	 */
	boolean firstPass = true;
	
	/**
	 * Parts produced by splitCompound for the current input, in order; analyzeWord and parseWord
	 * handle one part per loop turn. classifyWord also tests it for null, so the kuusi rule only
	 * switches to mode a on paths that split the word before processWord runs.
	 */
	Vector wordList;
	/**
	 * Set to true by splitCompound when it actually cuts the word at a number part.
	 */
	boolean compound = false;
	/**
	 * Numeric class of the current part. The classifiers compute it, the dispatch methods branch
	 * on it, and each stage method overwrites it with its own number. classify reads it before
	 * classifying, so a -1 left by an earlier call or set by the six-argument constructor sends
	 * the word straight to stage -1.
	 */
	public int resultCode =0;
	/**
	 * InflectedWord entries for the current part. processWord seeds it with one entry for the bare
	 * word; a stage method then adds its entries to emptyResults and points this field there,
	 * which drops the seed. It is handed to each FinnishInflector and set to null by clearState.
	 */
	public Vector results;
	/**
	 * Result string of the inflection constructors. parseWord joins the result of each compound
	 * part onto it in part order.
	 */
	public String baseForm2;
	/**
	 * Lines of the text report. analyze creates it once per call; addSyllableInfo, addFormList,
	 * addConjugationExamples and addDeclensionTable append to it, and printOutput writes it to
	 * standard output.
	 */
	public Vector output3;
	/**
	 * One InflectionRequest per sample-table row. addForm merges a later compound part into the
	 * row with the same case and number, and addDeclensionTable reads the rows by position, so
	 * their order is fixed by addDeclensions.
	 */
	public Vector alternatives;
	
	/**
	 * The part being analysed. analyzeWord overwrites it with each compound part, and processWord
	 * may rewrite it (molemmat to molempi, kymmenen to kymmen) or shorten it by a stripped prefix
	 * before any suffix field is derived from it.
	 */
	private String word;
	
	/**
	 * Tail removed by processWord, toista or, when firstPass is false, kymmentä. It is passed to
	 * each FinnishInflector with the shortened word.
	 */
	String prefix ="";
	
	/**
	 * Character copy of the word after processWord's rewrites; countSyllables and computeGradation
	 * read from it.
	 */
	StringBuffer buffer;
			
	private StringBuffer output;
	
	/**
	 * Variant number passed to BreakHandler.addPrimaryForms. analyze sets it to 2 for its second
	 * pass, and the nine-argument constructor takes it from its last argument.
	 */
	public int formIndex =1;
	/**
	 * Copied from parseWord's removeArg and true everywhere else. When false, classify lists
	 * all-uppercase words unchanged and sends most consonant-final words to stage 7, and
	 * determineRuleType gives several foreign-looking e-final words code 9 before its normal
	 * tests.
	 */
	private boolean atStart = true;
	/**
	 * Length of word after processWord's rewrites; computeEndings and computeGradation use it to
	 * decide which suffix fields the word is long enough to have.
	 */
	private int length;
	/**
	 * Mode letter chosen by the caller. v selects the verb rules and the conjugation table; a adds
	 * the comparison rows and enables the a-only branches in many classifiers; n enables the
	 * n-only branches. Any other letter takes the non-verb path and matches none of the
	 * mode-specific rules.
	 */
	private String analysisMode="";
	
	/**
	 * Ending group 1 to 6 set by computeEndings; applyAnalysis tries only the verb rule group with
	 * the same number. It starts at 0, which matches no group.
	 */
	private int position;
	/**
	 * Syllable count from classifier.countSyllables. Many classifiers move a word to a separate
	 * class when this exceeds 2, so the same ending can get 10 for a short word and 15 for a long
	 * one.
	 */
	private int syllableCount =1;
	/**
	 * Hyphenated text produced by the classifier alongside the syllable count; addSyllableInfo
	 * prints it.
	 */
	private StringBuffer output2 = null;
	
	/**
	 * The part's last three characters, last one first, handed to FinnishInflector.
	 */
	private char [] charBuffer;
	
	/**
	 * Suffix vowel chosen by classifier.chooseSuffixVowel. BreakHandler compares it with 'a' to
	 * choose between back and front spellings, as addUoForms and addTnaForms do.
	 */
	public char gradedChar;
	/**
	 * gradedChar as a one-letter string for FinnishInflector.
	 */
	private String gradedString;
	
	
	/**
	 * Final letter kept as a String so it can be appended to stems; for talo it is o.
	 */
	public String lastLetter;
	/**
	 * Despite the name this is simply the final character, vowel or not, and classify dispatches
	 * on it. For korkeus it is s.
	 */
	char vowelClass = ' ';
	
	
	/**
	 * Last two letters of word, e.g. us for korkeus.
	 */
	String lastTwo ="";
	/**
	 * Second character from the end, not the last one; for korkeus it is u.
	 */
	char lastChar =' ';
	
	
	/**
	 * Last three letters of word, e.g. eus for korkeus.
	 */
	String lastThree ="";
	/**
	 * Third character from the end; for korkeus it is e.
	 */
	char penultimate =' ';
	
	/**
	 * Last four letters of word, e.g. keus for korkeus.
	 */
	String lastFour ="";
	/**
	 * Fourth character from the end; for korkeus it is k.
	 */
	char antepenultimate=' ';
	
	/**
	 * Last five letters of word; set only for words of more than four letters.
	 */
	String lastFive ="";
	/**
	 * Fifth character from the end; for korkeus it is r.
	 */
	char charBeforeLast =' ';
	
	/**
	 * Last six letters of word; set only for words of more than five letters.
	 */
	String altSuffix = "";
	
	private boolean matched = false;
	/**
	 * Word without its last letter, as computeEndings sets it; ListenerAdapter.applyStage4
	 * replaces it with ending for t-final words. For kahdeksan it is kahdeksa.
	 */
	public String stem =null;
	/**
	 * Word without its last two letters, not the suffix itself: kahdeksan gives kahdeks.
	 */
	String ending=null;
	/**
	 * Word without its last three letters: kahdeksan gives kahdek.
	 */
	String baseForm = null;
	/**
	 * Word without its last four letters: kahdeksan gives kahde.
	 */
	String compoundStem = null;
	
	/**
	 * Lowercase letters only, so isVowel treats capitals as non-vowels; isConsonant compares
	 * capitals itself.
	 */
	private char [] vowels = { 'a', 'e', 'i', 'o', 'u', 'y', 'å', 'ä', 'ö' };
	private char [] consonants = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'z' };
		
	
	/**
	 * Collects the entries that stage methods add through addFormEntry; each stage then assigns
	 * this vector to results. processWord gives it a new vector for every part.
	 */
	private Vector emptyResults;
	
	
	 /**
	  * One instance for all words; supplies syllable counts, the hyphenated text, the suffix vowel
	  * and the vowel tests used by several classifiers.
	  */
	 FinnishHyphenator classifier = new FinnishHyphenator();
	/**
	 * Supplies the word-list checks used by classifyWord and classifyAs.
	 */
	private FinnishSuffixRules consonantRules = new FinnishSuffixRules();
	/**
	 * Noun and adjective stages. Built only on processWord's non-verb path, after dictionary and
	 * formatter, which its methods call.
	 */
	private ListenerAdapter cache;
	/**
	 * Verb stages. Built only on processWord's v path, together with analyzer, which its methods
	 * call.
	 */
	private BreakHandler breakListener;
	/**
	 * Built after processWord for each part from the fields it left, then used for the forms and
	 * table rows; clearState releases it.
	 */
	private FinnishInflector engine;
	private FinnishPronounInflector altEngine;
	/**
	 * Each of the three gradation helpers receives this instance when built; dictionary and
	 * formatter exist on both paths, analyzer only on the verb path.
	 */
	private ConsonantGradation dictionary;
	private ReverseGradation formatter;
	private ConsonantGradation2 analyzer;
	
	
	/**
	 * Leaves every field at its default; a caller then uses analyze, parseWord or analyzeCode.
	 */
	public FinnishHyphenator2()
	{

	}
	
	/**
	 * compact must be stored before analyze runs, because the output methods test it while they
	 * write output3.
	 */
	public FinnishHyphenator2(String inputText, String choice, boolean compactOutput)
	{
		compact = compactOutput;
		analyze(inputText, choice);
	}
	
	/**
	 * Same as the three-argument form with full output, since compact keeps its default false.
	 */
	public FinnishHyphenator2(String inputText, String choice)
	{
		analyze(inputText, choice);
	}
	
	/**
	 * Does not classify the word. choice r hands it to FinnishInflector.emphaticForm, any other
	 * choice to FinnishPronounInflector.inflect, and the returned string becomes baseForm2; a null
	 * input leaves baseForm2 null.
	 */
	public FinnishHyphenator2(String inputText, String choice, int i,
			String extra, boolean boolValue)
	{
		if(inputText !=null)
		{
			if(choice.equals("r"))
			{
				engine = new FinnishInflector();
				baseForm2 = this.engine.emphaticForm(inputText, i);
			}
			else
			{
				altEngine = new FinnishPronounInflector();
				baseForm2 = this.altEngine.inflect(inputText, i, extra, boolValue);
			}
		}
	}
	
	/**
	 * Runs parseWord, so the caller reads the outcome from baseForm2.
	 */
	public FinnishHyphenator2(String inputText, String choice, 
			boolean boolValue, int i,
			boolean removeArg)
	{
		
		parseWord(inputText, choice, boolValue, i,removeArg);
	
	}
	
	/**
	 * The last argument is stored in resultCode before parsing, so for non-verb modes passing -1
	 * makes classify list each part unchanged as stage -1.
	 */
	public FinnishHyphenator2(String inputText, String choice, 
			boolean boolValue, int i,
			boolean removeArg, int formIndex)
	{
		resultCode =formIndex;
		parseWord(inputText, choice, boolValue, i,removeArg);
	}
	
	/**
	 * Only records the flag; no word is analysed.
	 */
	public FinnishHyphenator2 (boolean inputValue)
	{
		verbose = inputValue;
	}
	
	/**
	 * Splits inputText into number parts, analyses each, and for modes n and a appends each part's
	 * inflection to baseForm2. For kaksikymmentä the parts are kaksi and kymmentä, so baseForm2
	 * becomes the inflected kaksi immediately followed by the inflected kymmentä.
	 */
	public void parseWord(String inputText, String choice, 
							boolean boolValue, int i,
							boolean removeArg)
	{
		if(inputText !=null)
		{
			// A fresh list per call, because splitCompound only appends to it.
			wordList = new Vector();
			splitCompound(inputText, i);
			for(int g=0;g < wordList.size();g++)
			{
				String temp = (String)this.wordList.elementAt(g);
				word = temp;
				this.analysisMode = choice;
				// removeArg decides whether classify applies its foreign-word checks to this part.
				this.atStart =removeArg;
				// false only for a null or empty part, which is then skipped and adds nothing to
				// baseForm2.
				boolean ok = processWord(); 
			 	if (ok)
			 	{
				// The inflector reads the fields processWord has just set, so it must be built
				// after processWord for the same part.
				engine = new FinnishInflector( choice,this.resultCode, this.gradedChar,
						this.charBuffer,
						this.results,temp,this.prefix,this.gradedString,this);
			 	
			 	if (choice.equals("n") || choice.equals("a"))
			 	{
			 		// Starting from null and assigning the first result directly keeps the text
			 		// null out of the joined string.
			 		if(baseForm2 == null)
			 		this.baseForm2 = this.engine.inflect( i, boolValue);
			 		else
			 			this.baseForm2 = this.baseForm2 + this.engine.inflect( i, boolValue);
			 	}
			 	}
				
			}//end loop re word components
		 	
			// Runs once after every part, releasing the helpers while baseForm2 stays for the
			// caller.
			clearState();
		}
	}
	
	/**
	 * Analyses the whole word without compound splitting and stores one inflected form, selected
	 * by the extra flags, in baseForm2.
	 */
	public FinnishHyphenator2 (String word,String analysisType, boolean boolValue1,int i,
			int propertyType, boolean preserveCase, boolean usePlural,
			boolean showTable, int formValue)
	{
		if(word !=null)
		{
		this.word = word;
		this.analysisMode = analysisType;
		this.formIndex = formValue;
		// Must run before the inflector is built: it sets resultCode, gradedChar, charBuffer,
		// results and prefix, which the constructor call below passes on.
		processWord();
		engine = new FinnishInflector( analysisType,this.resultCode, this.gradedChar,
									this.charBuffer,
									this.results,word,this.prefix,this.gradedString,this);
		baseForm2 = this.engine.inflect( i, boolValue1, propertyType,
									preserveCase,usePlural, showTable);
	 	clearState();
		}
	}
	
	/**
	 * Prints the report one line per element; nothing is printed before analyze has created
	 * output3 or when it holds no lines.
	 */
	public void printOutput()
	{
		if(this.output3 !=null && this.output3.size() > 0)
		{
			for(int i =0; i < this.output3.size();i++)
			{
				String elem =(String)this.output3.elementAt(i);
				System.out.println(elem);
			}
		}
	}
	
	void printResult()
	{
		System.out.println("*** " + this.baseForm2);
	}
	
	/**
	 * Writes the syllable line only in full output and only when the classifier produced
	 * hyphenated text, as Syllables: followed by the count, a space and that text.
	 */
	private void addSyllableInfo()
	{
		if(!this.compact)
		{
		if(this.output2 !=null  && this.output2.length() > 0)
		{
			this.output3.addElement("Syllables: " + this.syllableCount
					+ " " + this.output2.toString());
					
		}
		}
	}
	
	/**
	 * Lists the stem entries of the first part. Full output adds a DecType line with resultCode
	 * and writes each entry as a two-character marker, the suffix in parentheses and the form, so
	 * an entry kaloi with suffix i and no hasResult prints as two spaces, (i) and kaloi; compact
	 * output lists only the forms.
	 */
	private void addFormList()
	{
		// A part whose result list is empty still reports the word itself.
		if(results == null || results.size() ==0)
			this.output3.addElement(this.word);
		if(!this.compact) this.output3.addElement("DecType: " + this.resultCode);
		String setInfo ="";
		for(int i =0; i < results.size();i++)
		{
			InflectedWord wrdObj = (InflectedWord)results.elementAt(i);
			
			if(!this.compact)
			{
				String selector="  ";
				// hasResult is set by the stage methods on entries built from a stem that a
				// gradation helper returned, and shows as the * marker.
				if(wrdObj.hasResult)
					selector ="* ";
				
				String tempString ="  ";
				// An entry with no suffix, such as the word itself, prints two spaces inside the
				// parentheses.
				if (wrdObj.result !=null)
					tempString = wrdObj.result;
					
					
					this.output3.addElement(selector + "(" + tempString + ")" + " " + wrdObj.word);
			}
			else
			{
				this.output3.addElement(wrdObj.word);
			}
		}
	}
	
	/**
	 * Appends the sample table for the current part. For any mode except v it only records
	 * declension rows in alternatives, which addDeclensionTable prints after all parts are merged.
	 * For v it asks the inflector for each person, tense and mood and writes each row to output3
	 * as it goes, also recording it in alternatives.
	 */
	private void addConjugationExamples(  boolean whichCase)
	{
		if(!this.analysisMode.equals("v"))
		{
			addDeclensions();
		}
		else
		{
			// These constants only name the inflect arguments. affirmative is passed negated on
			// positive rows and unchanged on negative rows, so that argument is true exactly on
			// the Negative rows; isCD is true only on the Cond rows.
			boolean belongsToSingular = true;
			boolean affirmative = true;
			boolean isCD = true;
		
		String formInput = null;
		
		if(!this.analysisMode.equals("v"))
		{
			this.output3.addElement(" ");
			this.output3.addElement("Examples of declensions:");
			this.output3.addElement("Singular");
			addDeclensionCases(true);
			this.output3.addElement(" ");
			addDeclensionCases(false);
			this.output3.addElement(" ");
			if (!this.compact)
			if(this.analysisMode.equals("a"))
				addCaseGroup();	
		}
			else
			{
			// The first inflect argument is the person 1 to 3, 0 on negative rows, 4 on passive
			// rows and 5 on imperative rows; the third is 0 for present rows, 1 for past rows and
			// 2 for the perfect rows.
			this.output3.addElement(" ");
			this.output3.addElement("Examples of verb conjugations:");
			//1 fn
			this.output3.addElement("Present Active/ Singular");
			
			// Each row records an InflectionRequest whose caseIndex repeats the first inflect
			// argument, and a labelled line with the returned text.
			String tt =this.engine.inflect(1, belongsToSingular, 0, !affirmative, !isCD);
			InflectionRequest request;
			alternatives.addElement(request = new InflectionRequest(tt));
			 request.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
		
		tt =this.engine.inflect(1, belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =1;
		// The conditional row repeats the call with only the last flag switched.
		this.output3.addElement("Cond: " + tt);
		
		//2 fn
		tt =this.engine.inflect(2, belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =2;
		this.output3.addElement("2nd person: " + tt);
		//2 fn cd
		tt =this.engine.inflect(2, belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =2;
		this.output3.addElement("Cond: " + tt);
		
		//3 fn
		tt =this.engine.inflect(3, belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =3;
		this.output3.addElement("3rd person: " + tt);
		//3 fn cd
		tt =this.engine.inflect(3, belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =3;
		this.output3.addElement("Cond: " + tt);
		
		//negative
		tt =this.engine.inflect(0, belongsToSingular, 0, affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =0;
		// The en/et/ei auxiliaries are fixed label text; only the form after them comes from the
		// inflector.
		this.output3.addElement("Negative: en/et/ei " + tt);
		//negative cd
		tt =this.engine.inflect(0, belongsToSingular, 0, affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =0;
		this.output3.addElement("Negative Cond: en/et/ei " + tt);
			
		//Imperative
		tt =this.engine.inflect(5, belongsToSingular, 0, !affirmative);
		// Imperative rows use the four-argument inflect overload, which has no conditional flag.
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =5;
		this.output3.addElement("Imperative: (älä) " + tt);
		
		//Imperative plural
		tt =this.engine.inflect(5, !belongsToSingular, 0, !affirmative);
		// The plural imperative differs from the singular row only in the second argument.
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =5;
		this.output3.addElement("Imperative: " + tt);
		
		
		//Plural
		//1
		this.output3.addElement(" ");
		// From here the second argument is false, giving the plural counterpart of each singular
		// row above.
		this.output3.addElement("Present Active/ Plural");
		tt =this.engine.inflect(1, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =1;
		this.output3.addElement("1st person: " + tt);
		//plural cd
		tt =this.engine.inflect(1, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =1;
		this.output3.addElement("Cond: " + tt);
		
		//2
		tt =this.engine.inflect(2, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =2;
		this.output3.addElement("2nd person: " + tt);
		//2 cd
		tt =this.engine.inflect(2, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =2;
		this.output3.addElement("Cond: " + tt);
		
		//3
		tt =this.engine.inflect(3, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =3;
		this.output3.addElement("3rd person: " + tt);
		//3 cd
		tt =this.engine.inflect(3, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =3;
		this.output3.addElement("Cond: " + tt);
		
		//negative
		tt =this.engine.inflect(0, !belongsToSingular, 0,  affirmative, !isCD);
		// Same negative flag as the singular negative row, with plural auxiliaries in the label.
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =0;
		this.output3.addElement("Negative: emme/ette/eivät " + tt);
			
		//negative cd
		tt =this.engine.inflect(0, !belongsToSingular, 0,  affirmative, isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =0;
		this.output3.addElement("Negative Cond: emme/ette/eivät " + tt);
			
		//passive affirmative
		tt =this.engine.inflect(4, !belongsToSingular, 0, !affirmative, !isCD);
		// Passive rows use person argument 4 and appear only in the plural block.
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =4;
		this.output3.addElement("Passive Affirmative: " + tt);
		
		//passive negative form
		tt =this.engine.inflect(4, !belongsToSingular, 0, affirmative, !isCD);
		alternatives.addElement(request = new InflectionRequest(tt));
		request.caseIndex =4;
		this.output3.addElement("Passive Negative: " + tt);
		
		
		this.output3.addElement(" ");
		// Past rows pass tense argument 1 and literal false for the flags on positive rows, the
		// same values the present rows get from the named constants.
		this.output3.addElement("Past Indicative Active/ Singular");
			
			tt =this.engine.inflect(1, belongsToSingular, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
			tt =this.engine.inflect(2, belongsToSingular, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =2;
			this.output3.addElement("2nd person: " + tt);
			tt =this.engine.inflect(3, belongsToSingular, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =3;
			this.output3.addElement("3rd person: " + tt);
			this.output3.addElement("Negative:");
			// affirmative is true here, so this past row is the negative one.
			tt =this.engine.inflect(0, belongsToSingular, 1, affirmative ,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("en/et/ei " + tt);
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Indicative Active/ Plural");
			tt =this.engine.inflect(1, false, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
			tt =this.engine.inflect(2, false, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =2;
			this.output3.addElement("2nd person: " + tt);
			tt =this.engine.inflect(3, false, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =3;
			this.output3.addElement("3rd person: " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflect(0, false, 1, affirmative, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("emme/ette/eivät " + tt);
			
			
			tt =this.engine.inflect(4, false, 1, false, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =4;
			this.output3.addElement("Passive Affirmative: " + tt);
			tt =this.engine.inflect(4, false, 1, affirmative, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =4;
			this.output3.addElement("Passive Negative: " + tt);
			
	
			this.output3.addElement(" ");
			this.output3.addElement("Present Perfect Indicative Active/ Singular");
			// The perfect rows use the four-argument overload with tense 2 and prefix the returned
			// form with fixed auxiliary text for the person.
			tt =this.engine.inflect(0, true, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("olen/olet/on " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflect(0, true, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("en ole/et ole/ei ole " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Present Perfect Indicative Active/ Plural");
			tt =this.engine.inflect(0, false, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("olemme/olette/ovat " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflect(0, false, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("emme ole/ette ole/eivät ole " + tt);
			
	
			this.output3.addElement(" ");
			// Passive perfect rows pass false on the affirmative row and true on the negative row
			// as the last argument.
			tt =this.engine.inflect(4, false, 2, false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =4;
			this.output3.addElement("Passive Affirmative: " + tt);
			tt =this.engine.inflect(4, false, 2, true);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =4;
			this.output3.addElement("Passive Negative: " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Perfect Indicative Active/ Singular");
			tt =this.engine.inflect(0, true, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("olin/olit/oli " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflect(0, true, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("en ollut/et ollut/ei ollut " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Perfect Indicative Active/ Plural");
			tt =this.engine.inflect(0, false, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("olimme/olitte/olivat " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflect(0, false, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =0;
			this.output3.addElement("emme olleet/ette olleet/eivät olleet " + tt);
			
			// Participle, infinitive and the extra passive rows are added only in full output.
			if(!this.compact)
			{
			this.output3.addElement(" ");
			// These rows use tense argument 99, and each stores its first argument as caseIndex.
			tt =this.engine.inflect(6, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =6;
			this.output3.addElement("Participle: " + tt);
			tt =this.engine.inflect(7, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =7;
			this.output3.addElement("Illative: " + tt);
			tt =this.engine.inflect(8, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =8;
			this.output3.addElement("Nominative: " + tt);
			tt =this.engine.inflect(9, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =9;
			this.output3.addElement("Adessive: " + tt);
			tt =this.engine.inflect(10, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =10;
			this.output3.addElement("Instructive: " + tt);
			tt =this.engine.inflect(12, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =12;
			this.output3.addElement("Inessive: " + tt);
			tt =this.engine.inflect(13, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =13;
			this.output3.addElement("Abessive: " + tt);
			tt =this.engine.inflect(15, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =15;
			this.output3.addElement("Participle3/v_ma: " + tt);
			tt =this.engine.inflect(16, true, 99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =16;
			this.output3.addElement("Participle1/v_va: " + tt);
			// This row uses tense 2 with the plural flag and case number 20.
			tt =this.engine.inflect(20, false, 2,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			request.caseIndex =20;
			this.output3.addElement("v_neen: " + tt);
			// From here the rows are recorded without assigning caseIndex, so each keeps the
			// InflectionRequest default.
			tt =this.engine.inflect(4, true, 6,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			
			this.output3.addElement("Participle1_pass: v_tava " + tt);
			
			tt =this.engine.inflect(4, true, 7,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			this.output3.addElement("Passive Conditional Affirmative: " + tt);
			tt =this.engine.inflect(4, true, 7,true);
			alternatives.addElement(request = new InflectionRequest(tt));
			this.output3.addElement("Passive Conditional Negative: " + tt);
			tt =this.engine.inflect(4, true, 8,true);
			alternatives.addElement(request = new InflectionRequest(tt));
			this.output3.addElement("Passive Inessive: " + tt);
			tt =this.engine.inflect(19, true,99,false);
			alternatives.addElement(request = new InflectionRequest(tt));
			this.output3.addElement("v_Inessive2: " + tt);
			}
			this.output3.addElement(" ");
		}//end else re not a mainVerb analysis
		}
	}
	
	/**
	 * Records the singular rows, then the plural rows, then for mode a in full output the four
	 * comparison rows. addDeclensionTable depends on this order: positions 0 to 9 singular, 10 the
	 * plural case 0, 11 to 20 plural, 21 onward comparison.
	 */
	private void addDeclensions()
	{
		addDeclensionCases(true);
		addDeclensionCases(false);
		if (!this.compact)
			if(this.analysisMode.equals("a"))
				addCaseGroup();
		
	}
	
	/**
	 * Requests the cases in the printed order 1, 2, 3, 8, 7, 4, 6, 10, 5, 9. The plural block
	 * first adds case 0, so the singular block has 10 rows and the plural block 11.
	 */
	private void addDeclensionCases(boolean belongsToSingular)
	{
				if(!belongsToSingular)
				addForm(0,belongsToSingular);
				
				addForm(1,belongsToSingular);
				addForm(2,belongsToSingular);
				addForm(3,belongsToSingular);
				addForm(8,belongsToSingular);
				addForm(7,belongsToSingular);
				addForm(4,belongsToSingular);
				addForm(6,belongsToSingular);
				addForm(10,belongsToSingular);
				addForm(5,belongsToSingular);
				addForm(9,belongsToSingular);
	}
	
	
	/**
	 * Case numbers 31 to 34 are the comparison rows addCaseDescription labels; all are requested
	 * with the singular flag.
	 */
	private void addCaseGroup()
	{
		boolean belongsToSingular =true;
		
		addForm(31,belongsToSingular);
		addForm(32,belongsToSingular);
		addForm(33, belongsToSingular);
		addForm(34, belongsToSingular);
	}
	
	/**
	 * Inflects the current part for one case and either starts a new row or, when a row with the
	 * same caseIndex and number exists from an earlier compound part, appends the new text to it.
	 * For kaksikymmentä the genitive row receives the kaksi form first and then the kymmentä form
	 * joined directly after it.
	 */
	private String addForm(int caseIndex, boolean belongsToSingular)
	{
		String inflForm = this.engine.inflect(caseIndex,belongsToSingular);
		InflectionRequest ei = findForm(caseIndex,belongsToSingular);
		
		if(ei == null)
		{
			
			InflectionRequest request;
			this.alternatives.addElement(request = new InflectionRequest(inflForm));
			// active holds the singular flag; findForm matches rows on it together with caseIndex.
			request.active = belongsToSingular;
			request.caseIndex = caseIndex;
		}
		else
			ei.text = ei.text + inflForm;
		
		return inflForm;
	}
	
	/**
	 * Linear search for the first row with this case and number; null means the row has not been
	 * created yet.
	 */
	private InflectionRequest findForm(int caseIndex, boolean belongsToSingular)
	{
		if (this.alternatives.size() == 0)
			return null;
		for(int i=0;i < alternatives.size();i++)
		{
			InflectionRequest ei = (InflectionRequest)this.alternatives.elementAt(i);
			
			if(ei.caseIndex == caseIndex && ei.active == belongsToSingular)
				return ei;
		}
		return null;
	}
	
	
	/**
	 * Prints the rows collected by addDeclensions by position. Rows 0 to 9 are labelled by
	 * addCaseDescription, row 10 is printed as the Plural line because case 0 has no label there,
	 * rows 11 to 20 are the plural cases, and rows from 21 are the comparison rows, printed only
	 * for mode a in full output. At least 21 rows must exist.
	 */
	private void addDeclensionTable()
	{
		this.output3.addElement(" ");
		this.output3.addElement("Examples of declensions:");
		this.output3.addElement("Singular");
		for(int i =0; i < 10;i++)
		{
			InflectionRequest ei = (InflectionRequest)this.alternatives.elementAt(i);
			
			addCaseDescription(ei);
		}
		
		this.output3.addElement(" ");
		
		InflectionRequest ei = (InflectionRequest)this.alternatives.elementAt(10);
		this.output3.addElement("Plural: " + ei.text);
		
		for(int j =11;j < 21;j++)
		{
			ei = (InflectionRequest)this.alternatives.elementAt(j);
			addCaseDescription(ei);
		}
		
		
		this.output3.addElement(" ");
	
		if(!this.compact)
			if(this.analysisMode.equals("a"))
				for(int j =21;j < this.alternatives.size();j++)
				{
					ei = (InflectionRequest)this.alternatives.elementAt(j);
					addCaseDescription(ei);
					
				}
		
		
		this.output3.addElement(" ");
	}
/**
 * Maps caseIndex to its printed label. Case 0 and unlisted numbers print nothing, which is why
 * addDeclensionTable writes row 10 itself.
 */
private void addCaseDescription(InflectionRequest form) {
if (form.caseIndex == 1) output3.addElement("Genitive: " + form.text);
else if (form.caseIndex == 2) output3.addElement("Partitive: " + form.text);
else if (form.caseIndex == 3) output3.addElement("Essive: " + form.text);
else if (form.caseIndex == 8) output3.addElement("Inessive: " + form.text);
else if (form.caseIndex == 7) output3.addElement("Elative: " + form.text);
else if (form.caseIndex == 4) output3.addElement("Illative: " + form.text);
else if (form.caseIndex == 6) output3.addElement("Adessive: " + form.text);
else if (form.caseIndex == 10) output3.addElement("Ablative: " + form.text);
else if (form.caseIndex == 5) output3.addElement("Allative: " + form.text);
else if (form.caseIndex == 9) output3.addElement("Translative: " + form.text);
else if (form.caseIndex == 31) output3.addElement("31) Comparative: " + form.text);
else if (form.caseIndex == 32) output3.addElement("32) Superlative: " + form.text);
else if (form.caseIndex == 33) output3.addElement("33) transComp: " + form.text);
else if (form.caseIndex == 34) output3.addElement("34) transSuperl: " + form.text);
}

/**
 * Drops the per-part helpers and the result list once a word is handled, first clearing the
 * back-reference fields each helper holds (parent, context, wordBuffer, matcher). output3,
 * alternatives, baseForm2, resultCode and the suffix fields stay set for the caller.
 */
private void clearState() {
    results = null;
    cache = null;
    breakListener = null;
    altEngine = null;
    wordList = null;
    if (engine != null) {
        engine.parent = null;
        engine = null;
    }
    if (dictionary != null) {
        dictionary.context = null;
        dictionary.wordBuffer = null;
        dictionary = null;
    }
    if (formatter != null) {
        formatter.context = null;
        formatter.wordBuffer = null;
        formatter = null;
    }
    if (analyzer != null) {
        analyzer.matcher = null;
        analyzer = null;
    }
}

/**
 * Entry point for the text report: stores word and mode, creates output3 and runs analyzeWord. For
 * tavata, parantua and tietää it runs a second pass with formIndex 2; output3 is not recreated, so
 * that pass appends a second report below the first, and its result list is the one returned.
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
     * Splits the current word and, for each part, runs processWord, builds a FinnishInflector from
     * its state and adds the part's output: the syllable line and stem list for the first part
     * only, the sample table for every part that produced entries. A part that processWord rejects
     * ends the whole run with null.
     */
    private Vector analyzeWord() {
        Vector results = null;
        int i = 0;
        wordList = new Vector();
        splitCompound(word, 0);
        // Recreated per run, so rows from a previous pass are not merged into this one by
        // findForm.
        alternatives = new Vector();
        boolean firstPart = true;
        for (i = 0; i < wordList.size(); i++) {
            // word is overwritten with the part, so after the loop it holds the last part rather
            // than the input.
            word = (String) wordList.elementAt(i);
            if (!processWord()) return null;
            engine = new FinnishInflector(analysisMode, resultCode,
                                       gradedChar, charBuffer,
                                       this.results, word,
                                       prefix, gradedString, this);
            // Only the first part prints its syllable count and stem list; later parts contribute
            // only to the table rows.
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
        // Verb rows were written during the loop; declension rows are printed once all parts have
        // merged into them.
        if (!analysisMode.equals("v")) {
        addDeclensionTable();
        }
        // results is copied into the local before clearState sets the field to null, so the last
        // part's entries can still be returned.
        results = this.results;
        clearState();
        return results;
    }
/**
 * Cuts the word at the first number word found, trying kymmentä, then kymmenes, then tuhatta, and
 * stores the pieces in wordList. kaksikymmentäkolme gives kaksi, kymmentä, kolme; kaksikymmentä
 * gives kaksi and kymmentä; a word without a marker, or any word while firstPass is false, is
 * stored whole. The search is case-sensitive.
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
	// len is the marker's length in characters: 8 for kymmentä and kymmenes, 7 for tuhatta.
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
// When the marker starts the word this first piece is the empty string, which processWord later
// rejects.
wordList.addElement(new String(word.substring(0,index)));
if (kymmenta) wordList.addElement(new String("kymmentä"));
	else if (kymmenes) wordList.addElement(new String("kymmenes"));
	else if (tuhatta) wordList.addElement(new String("tuhatta"));
// A tail piece is added only when letters follow the marker.
if (word.length() > index+len)
	wordList.addElement(new String(word.substring(index+len)));	
	
}
/**
 * Classifies the word without splitting it and returns the code. classify still reads the
 * resultCode left by an earlier call, and results and the other per-word fields remain as
 * processWord set them.
 */
public int analyzeCode(String word, String analysisMode) {
    this.word = word;
    this.analysisMode = analysisMode;
    processWord();
    return resultCode;
}

    /**
     * Prepares and classifies one part. It returns false only for a null or empty word and true
     * otherwise; in between it normalises a few words, strips a trailing toista, derives the
     * suffix fields, seeds results with the bare word, and runs either the verb rules or classify.
     */
    private boolean processWord() {
    if (word == null || word.equals("")) return false;
    // molemmat is analysed as molempi and kymmenen as kymmen, before any suffix field is derived
    // from the word.
    if (word.equalsIgnoreCase("molemmat")) {
        word = "molempi";
    }
    if (word.equalsIgnoreCase("kymmenen")) {
        word = "kymmen";
    }
    // The length test keeps the word toista itself whole: yksitoista becomes yksi with prefix
    // toista, while exactly six letters is left unchanged.
    if (endsWithIgnoreCase("toista") && word.length() > 6) {
        prefix = "toista";
        word = word.substring(0, word.length() - 6);
    }
    // Only when firstPass is false; while it is true, splitCompound has already made kymmentä a
    // separate part.
    if (!firstPass) {
        if (endsWithIgnoreCase("kymmentä")) {
            word = word.substring(0, word.length() - 8);
            prefix = "kymmentä";
        }
    }
    length = word.length();
    buffer = new StringBuffer(word); 
    // Counting runs on the shortened word, so yksitoista is counted as yksi.
    syllableCount = classifier.countSyllables(buffer);
    output2 = classifier.hyphenated;
    computeEndings();
    results = new Vector();
    String baseForm = null;
    // The seed entry for the bare word. Stages that use addFormEntry replace this list; addKeForms
    // instead adds its entries after the seed.
    InflectedWord entry = addAnalysisWithForm(word, baseForm);
    // Mode "v" marks the entry done, builds the gradation helpers and the break handler, classifies
    // the verb through applyAnalysis and returns without calling classify.
    if (analysisMode.equals("v")) {
        entry.done=true;
        computeGradation();
        // Built after computeGradation, so charBuffer and gradedChar already hold this part's
        // values when the helpers are created; the verb rules also need analyzer, built only here.
        dictionary = new ConsonantGradation(this);
        formatter = new ReverseGradation(this);
        analyzer = new ConsonantGradation2(this);
        emptyResults = new Vector();
        // No ListenerAdapter exists on this path, so verb handling goes through applyAnalysis and
        // BreakHandler only.
        breakListener = new BreakHandler();
        applyAnalysis(entry);
        return true;
    }
    // Non-verb path: emptyResults, cache and the two helpers must exist before classify, because
    // every stage it reaches adds entries and several call dictionary or formatter.
    emptyResults = new Vector();
    cache = new ListenerAdapter();
    computeGradation();
    dictionary = new ConsonantGradation(this);
    formatter = new ReverseGradation(this);
    classify();
    return true;
}
    	/**
    	 * Derives the suffix and prefix strings from word and length, then sets position from the
    	 * ending. For talo: lastLetter o, stem tal, lastTwo lo, ending ta, lastThree alo, baseForm
    	 * t, lastFour talo, compoundStem the empty string. Each longer field is set only when the
    	 * word has more letters than that field needs.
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
		// Two-letter groups: a vowel before the final a or ä gives 1 (puhua), da or dä gives 2
		// (saada), and la, lä, na, nä, ra or rä gives 3 (tulla).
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
		if (length > 3) {
		// Three-letter endings are tested afterwards and override the two-letter result: juosta
		// ends in ta but its sta gives 3; haluta gets 4, valita 5 and paeta 6.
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
	 * Copies the last five characters of buffer into single-char fields and asks the classifier
	 * for the suffix vowel. For korkeus: vowelClass s, lastChar u, penultimate e, antepenultimate
	 * k, charBeforeLast r, and charBuffer holds s, u, e. Each field is assigned only when the word
	 * has that many letters.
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
		gradedChar='a';
		// The classifier receives the suffix strings and strictMode as well; its choice is kept as
		// a char here and, below, as a one-letter string.
		gradedChar=classifier.chooseSuffixVowel(vowelClass, buffer, lastFour, lastFive, lastThree, word, strictMode); 		
		StringBuffer temp=new StringBuffer();
		temp.append(gradedChar);
		gradedString=temp.toString();
			
	} 
   /**
    * Matches only the nine lowercase letters in vowels, so A, Ä, digits and the hyphen all give
    * false.
    */
   boolean isVowel(char c) {
	for (int i = 0; i<vowels.length;i++) {
		if (c == vowels[i]) return true;
		} 
	return false;
	
   }
   /**
    * A lowercase consonant matches directly; an uppercase letter matches when its uppercase equals
    * a consonant's uppercase, so both K and k pass.
    */
   private boolean isConsonant(char c) {
	for (int i = 0; i<consonants.length;i++) {
		if (c == consonants[i]) return true;
		if (Character.isUpperCase(c) && Character.toUpperCase(c)==Character.toUpperCase(consonants[i])) return true;
		} 
	return false;
	
   }
   /**
    * True only when every character is uppercase, so a digit or hyphen gives false; an empty
    * string gives true because the loop never runs.
    */
   private boolean isAllUpperCase(String word) {
     StringBuffer sb=new StringBuffer(word);
     for (int i=0; i<sb.length();i++) {
     	if (!Character.isUpperCase(sb.charAt(i))) return false;
     }
     return true; 	
   }
   /**
    * True as soon as any character is a digit.
    */
   private boolean hasDigit(String word) {
     StringBuffer sb=new StringBuffer(word);
     for (int i=0; i<sb.length();i++) {
     	if (Character.isDigit(sb.charAt(i))) return true;
     }
     return false;
   }	
   /**
    * Lowercases first, so the nine letters b, c, d, f, g, q, w, x and z match in either case.
    */
   private boolean isForeignConsonant(char c) {
     if (Character.isUpperCase(c)) c=Character.toLowerCase(c);
     if (c=='b' || c=='c'|| c=='d'|| c=='f' || c=='g' || c=='q'|| c=='w'|| c=='x' || c=='z') return true;
     return false;
   }
   /**
    * Chooses a stage for a non-verb part. Fixed cases come first and list the word unchanged as
    * stage -1 (or -2 for kymmentä and tuhatta): a preset -1, single vowels, all-consonant words, a
    * few listed abbreviations, digit endings, the percent sign and digit-bearing words without a
    * hyphen. With atStart false, uppercase words and most consonant endings go to stage 7.
    * Otherwise the final character picks a classifier and a dispatcher.
    */
   private void classify() {
    if (resultCode == -1) {
        // Checked first, so a -1 left in resultCode bypasses every other test.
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
        // Consonant-final words ending in us or nen, and one listed name, are left to the normal
        // ending rules below.
        if (isConsonant(vowelClass) &&
               !lastTwo.equalsIgnoreCase("us") &&
               !lastThree.equalsIgnoreCase("nen") &&
               !endsWithIgnoreCase("elvis")) {
            cache.applyStage7();
            return;
        }
     }

   // Only a is also tested in uppercase; the other letters are compared in lowercase.
   if (vowelClass == 'a' || vowelClass == 'A') {
      resultCode = classifyEnding();
      applyRule();
   } else if (vowelClass == 'b') {
        cache.applyStage7();
   } else if (vowelClass == 'c') {
      emitSyllableEnd();
   } else if (vowelClass == 'd') {
        emitBreakBefore();
   } else if (vowelClass == 'ä') {
   		// ä-final words use determineUmlautRuleType and a dispatcher covering its codes 11 to 16,
   		// 21 and 28.
   		resultCode=determineUmlautRuleType();
      applyRuleAlt();
   } else if (vowelClass == 'e' ) {
   		// e-final words use determineRuleType, whose codes applyHyphenType maps to stages.
   		resultCode=determineRuleType();
   		applyHyphenType();
   } else if (vowelClass == 'f' ) {
   		  applyVowelRule();
   } else if (vowelClass == 'g' ) {
   		  emitHyphenRule();
   } else if (vowelClass == 'h' ) {
   		  emitVowelBreak();
   } else if (vowelClass == 'i' ) {
        // i-final words use classifyWord, whose codes applyStageRules maps to stage methods.
        resultCode=classifyWord();
      applyStageRules();
   } else if (vowelClass == 'k' ) {
        applyDefault();
   } else if (vowelClass == 'l') {
      // l-final words get 821, 54 or 7 from classifyAl.
      resultCode=classifyAl();
      dispatchSteps1();
   } else if (vowelClass == 'm' ) {
     applyDefaultAlt();
   } else if (vowelClass == 'n' ) {
      // n-final words use classifyEnding2 and dispatchSteps2.
      resultCode = classifyEnding2();
      dispatchSteps2();
   } else if (vowelClass == 'o' || vowelClass == 'ö') {
      // o and ö share classifyKo; the final vowel later decides whether applyOiRule adds oi or öi.
      resultCode = classifyKo();
      dispatchSteps3();
   } else if (vowelClass == 'p') {
      resultCode = 7;
   } else if (vowelClass == 'r' ) {
      // r-final words have no separate classifier: applyTarRule picks the stage directly.
      applyTarRule();
   } else if (vowelClass == 's') {
      // s-final words use classifyAs and dispatchSteps4.
      resultCode = classifyAs();
      dispatchSteps4();
   } else if (vowelClass == 't' ) {
      // t-final words use classifyIt and dispatchSteps5.
      resultCode=classifyIt();
      dispatchSteps5();
   } else if (vowelClass == 'u' || vowelClass == 'y') {
      // u and y share classifyVerb, which despite its name handles noun endings here, and
      // dispatchPhaseOne.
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
 * Code 21 is served by applyStage21. A code with no branch, including 0 from classifyJa, applies
 * nothing.
 */
private void applyRule() {
// Covers every code classifyEnding can return: 10 to 19, 21, 23, 28 and 53.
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
else if (resultCode == 21) cache.applyStage21();
else if (resultCode == 23) cache.applyStage23();
else if (resultCode == 28) cache.applyStage28();
else if (resultCode == 53) cache.applyIEndingRule();
}

private void applyRuleAlt() {
 // Dispatcher for the codes of determineUmlautRuleType; 13 is not listed here, and 0 applies no
 // stage.
 if (resultCode == 11) cache.applyStage11();
else if (resultCode == 12) cache.applyStage12();
else if (resultCode == 13) cache.applyStage13();
else if (resultCode == 14) cache.applyStage14();
else if (resultCode == 15) cache.applyStage15();
else if (resultCode == 16) cache.applyStage16();
else if (resultCode == 21) cache.applyStage21();
else if (resultCode == 28) cache.applyStage28();
}
/**
 * Picks a class for an a-final word from its last two letters, delegating the common endings to
 * classifyJa, classifyEnding3 and the other classify methods, and returns 10 when nothing else
 * matches. kala reaches classifyAla and gets 10; harmaa gets 23 and maa 28.
 */
private int classifyEnding() {
if (lastTwo.equals("aa")) {
   // harmaa is tested before maa because it also ends in maa.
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
    // In mode a every ea word gets 21; in mode n korea gets 15 before the general list that would
    // give it 21.
    if (lastTwo.equals("ea")) {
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
    // An f or g before the final a: listed words get 11 or 10, and other words 15 above two
    // syllables, else 10.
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

    	// h before the final a: the listed words get 11 and all others 10.
    	if (endsWithIgnoreCase("murha") || endsWithIgnoreCase("turha") || endsWithIgnoreCase("nuha")) return 11;
        else if (endsWithIgnoreCase("kuha") || endsWithIgnoreCase("puuha")) return 11;
       else return 10;
    } else if (lastChar == 'i') {
        // ia words get 15 except shia (10) and rupia (14).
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
        return classifyEnding3();
    }
    else if (lastTwo.equals("la")) {
        return classifyAla();
    }
	else if (lastTwo.equals("ma")) {
        return classifyMaEnding();
    }
    else if (lastTwo.equals("na")) {
        return classifyNaEnding();
    }
    else if (lastTwo.equals("oa")) {
    	// Only ainoa has a class here; other oa words leave the chain and get the final 10. The ua
    	// branch below works the same way with saippua.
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
 * Codes for ja-final words: 10, 11, 14, 15 or 16 from listed words and letter patterns, or 0 when
 * nothing matches. Longer listed words are tested before the generic aja and oja rule: taaja alone
 * gets 10, while words ending in taaja get 16.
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
        // Any other aja or oja word reaches 16.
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
        // sija alone is 10; a longer -sija word with a vowel fifth from the end gets 10 when two
        // consonants precede that vowel or when yö stands there.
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
      // Still inside the ija branch: uija alone is 14 and longer -uija words 11; other ija words
      // get 14 above two syllables and otherwise fall to the final 0.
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
        // nja words: linja and two-syllable words get 10, espanja 14, and longer words 15.
        if (endsWithIgnoreCase("linja")) {
            return 10;
        } else if (syllableCount > 2) {
            if (equalsWordIgnoreCase("espanja")) {
            	return 14;
            }
            return 15;
        }
        return 10;
    } else if (lastThree.equals("rja") || lastThree.equals("tja")) {
        // rja and tja words get 11 for orja or in mode a, otherwise 10.
        if (endsWithIgnoreCase("orja")) {
        	return 11;
        } else if (analysisMode.equals("a")) {
            return 11;
        }
        return 10;
    } else if (lastThree.equals("uja")) {
        // uja words: mode a, kuja and two-syllable words get 11, longer words 16.
        if (analysisMode.equals("a")) {
            return 11;
        }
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

    /**
     * Codes for ka-final words. ika words are settled first (aika 10, poika 11), then ka after a
     * vowel, then the hka, kka, lka, ska and tka clusters; a word above two syllables generally
     * gets 15. A kka word that matches no rule returns 0.
     */
    private int classifyEnding3() {
        if (lastThree.equals("ika")) {
            if (endsWithIgnoreCase("aika")) return 10;
            if (endsWithIgnoreCase("poika")) return 11;
            if (endsWithIgnoreCase("elika") || endsWithIgnoreCase("ilika") ||
                    endsWithIgnoreCase("olika") || endsWithIgnoreCase("unika"))
                return 15;
        }
        // lastTwo is already ka here, so only the vowel before it is tested.
        if (lastTwo.equals("ka") && isVowel(penultimate)) {
            if (endsWithIgnoreCase("haka") || endsWithIgnoreCase("piika")
                    || endsWithIgnoreCase("siika")) return 10;
            if (endsWithIgnoreCase("vaaka") || endsWithIgnoreCase("sika")
                    || endsWithIgnoreCase("vika") || endsWithIgnoreCase("leuka"))
                return 10;
            if (endsWithIgnoreCase("ruoka") || endsWithIgnoreCase("vuoka")) return 11;
            if (endsWithIgnoreCase("nuuka")) return 11;
            // The syllable test precedes the oka rule, so only short oka words reach 11 there.
            if (syllableCount > 2) return 15;
            if (endsWithIgnoreCase("oka") || endsWithIgnoreCase("vuoka"))
                return 11;
            return 10;
        }
        if (endsWithIgnoreCase("vodka")) return 11;
        if (lastThree.equals("hka")) {
            if (endsWithIgnoreCase("tuhka") || endsWithIgnoreCase("ruuhka"))
                return 11;
            if (endsWithIgnoreCase("uhka") && !endsWithIgnoreCase("viuhka"))
                return 11;
            return 10;
        }
        if (lastThree.equals("kka")) {
            if (endsWithIgnoreCase("iekka")) return 10;
            if (analysisMode.equals("n") && endsWithIgnoreCase("vakka")) return 10;
            if (endsWithIgnoreCase("taakka") || endsWithIgnoreCase("laikka") || 
                    endsWithIgnoreCase("paikka")) return 10;
            if (endsWithIgnoreCase("keikka") || endsWithIgnoreCase("seikka"))
                return 10;
            if (endsWithIgnoreCase("hoikka")) return 11;
            if (endsWithIgnoreCase("aukka") || endsWithIgnoreCase("iukka"))
                return 10;
            // antepenultimate is the vowel before kk; for reikka that is i, giving 15 above two
            // syllables and 10 otherwise.
            if (antepenultimate == 'a' || antepenultimate == 'e' || 
                    antepenultimate == 'i') {
                if (syllableCount > 2) return 15;
                return 10;
            }
            if (endsWithIgnoreCase("kukka")) return 11;
            if (endsWithIgnoreCase("haarukka") || endsWithIgnoreCase("herukka")
                    || endsWithIgnoreCase("kierukka")
                    || endsWithIgnoreCase("porukka")) return 15;
            if (endsWithIgnoreCase("patukka") || endsWithIgnoreCase("vatukka")
                    || endsWithIgnoreCase("rentukka")
                    || endsWithIgnoreCase("istukka")) return 15;
            if (lastFour.equals("ukka")) {
                if (endsWithIgnoreCase("oukka")) return 11;
                if (syllableCount > 3) {
                    if (endsWithIgnoreCase("sukka") || endsWithIgnoreCase("tukka"))
                        return 11;
                }
            }
            // The inner syllable test is always true once the outer condition holds, so this
            // branch returns 15.
            if (antepenultimate == 'u' && syllableCount > 2) {
                if (syllableCount > 2) return 15;
                return 11;
            }
            if (syllableCount < 3 && (antepenultimate == 'o' 
                                        || antepenultimate == 'u')) return 11;
            if (lastFour.equals("okka")) return 11;
            if (lastFour.equals("lkka")) {
                if (lastFive.equals("olkka") || lastFive.equals("ulkka")) return 11;
                return 10;
            }
            if (lastFour.equals("nkka")) {
                if (endsWithIgnoreCase("onkka") || endsWithIgnoreCase("unkka"))
                    return 11;
                return 10;
            }
            if (lastFour.equals("rkka")) {
                if (endsWithIgnoreCase("porkka") || endsWithIgnoreCase("sorkka")
                        || endsWithIgnoreCase("nurkka")) return 11;
                return 10;
            }
            return 0;
        }
        if (lastThree.equals("lka")) {
            if (endsWithIgnoreCase("olka") || endsWithIgnoreCase("sulka"))
                return 11;
            return 10;
        }
        // ska words: listed words get 11 or 10, tuska-type words 11 unless they end in maatuska,
        // latuska or pertuska, words above two syllables 15, then oska and a uska list 11, and the
        // rest 10.
        if (lastThree.equals("ska")) {
            if (endsWithIgnoreCase("huiska") || endsWithIgnoreCase("luiska")) return 11;
            if (endsWithIgnoreCase("polska")) return 11;
            if (endsWithIgnoreCase("ruoska") || endsWithIgnoreCase("murska")
                    || endsWithIgnoreCase("uuska") || endsWithIgnoreCase("turska"))
                return 11;
            if (endsWithIgnoreCase("melska") || endsWithIgnoreCase("liuska"))
                return 10;
            if (endsWithIgnoreCase("tuska")) {
                if (endsWithIgnoreCase("maatuska") != true &&
                        endsWithIgnoreCase("latuska") != true &&
                        endsWithIgnoreCase("pertuska") != true) {
                    return 11;
                }
            }
            if (syllableCount > 2) return 15;
            if (lastFour.equals("oska")) return 11;
            if (lastFour.equals("uska")) {
                if (endsWithIgnoreCase("puska") || endsWithIgnoreCase("ruska")
                        || endsWithIgnoreCase("tuska") || endsWithIgnoreCase("nuuska")
                        || endsWithIgnoreCase("puuska")) return 11;
            }
            return 10;
        }
        // tka words get 10 after a, e or i and 11 after other letters.
        if (lastThree.equals("tka")) {
            if (lastFour.equals("atka") || lastFour.equals("etka") || 
                    lastFour.equals("itka")) {
                return 10;
            }
            return 11;
        }
        return 10;
    }

    /**
     * Codes for la-final words: a fixed list gives 12, a second list 14, jumala 53 and most -ala
     * endings 10; then ela, ila and a list of mostly two-syllable words giving 11 are checked, and
     * remaining words get 15 above two syllables, otherwise 10.
     */
    private int classifyAla() {
        if (endsWithIgnoreCase("hankala") || endsWithIgnoreCase("tukala")
                || endsWithIgnoreCase("kamala") || endsWithIgnoreCase("humala")
                || endsWithIgnoreCase("katala") || endsWithIgnoreCase("matala")
                || endsWithIgnoreCase("kavala") || endsWithIgnoreCase("nokkela")
                || endsWithIgnoreCase("sukkela") || endsWithIgnoreCase("ovela"))
            return 12;
        if (lastThree.equals("ala")) {
            if (endsWithIgnoreCase("sairaala") || equalsWordIgnoreCase("sikala")
                    || endsWithIgnoreCase("ruokala") || endsWithIgnoreCase("ruokala")
                    || endsWithIgnoreCase("ruokala") 
                    || endsWithIgnoreCase("kanala")) return 14;
            // 53 is served by applyIEndingRule, which lists jumali.
            if (endsWithIgnoreCase("jumala")) return 53;
            if (endsWithIgnoreCase("-ala") || endsWithIgnoreCase("aala") 
                    || endsWithIgnoreCase("kala") || endsWithIgnoreCase("pala")
                    || endsWithIgnoreCase("sala") || endsWithIgnoreCase("vala"))
                return 10;
            // nala words get 10 except kanala, which the list above has already given 14.
            if (endsWithIgnoreCase("nala")) {
                if (endsWithIgnoreCase("kanala") != true) return 10;
            }
            if (endsWithIgnoreCase("oala")) return 10;
            if (endsWithIgnoreCase("uala")) return 10;
            if (endsWithIgnoreCase("yala") || endsWithIgnoreCase("\u00e4ala")
                    || endsWithIgnoreCase("\u00f6ala"))
                return 10;
        }
        if (lastThree.equals("ela")) {
            if (endsWithIgnoreCase("hela") || endsWithIgnoreCase("mela"))
                return 10;
            if (analysisMode.equals("n") && endsWithIgnoreCase("kela"))
                return 10;
        }
        if (lastFour.equalsIgnoreCase("iala") || lastFour.equalsIgnoreCase("aula"))
            return 10;
        if (lastThree.equals("ila")) {
            if (endsWithIgnoreCase("kattila")) return 15;
            if (endsWithIgnoreCase("aila") || endsWithIgnoreCase("eila")
                    || endsWithIgnoreCase("iila") || endsWithIgnoreCase("tila"))
                return 10;
        }
        if (endsWithIgnoreCase("juhla") || endsWithIgnoreCase("jolla")
                || endsWithIgnoreCase("protokolla") || endsWithIgnoreCase("nolla")
                || endsWithIgnoreCase("pulla") || endsWithIgnoreCase("rulla")
                || equalsWordIgnoreCase("kola") || endsWithIgnoreCase("luola")
                || endsWithIgnoreCase("kopla") || endsWithIgnoreCase("kupla")
                || endsWithIgnoreCase("rupla") || endsWithIgnoreCase("tupla")
                || equalsWordIgnoreCase("ula") || equalsWordIgnoreCase("pula")
                || endsWithIgnoreCase("spula") || equalsWordIgnoreCase("sula")
                || endsWithIgnoreCase("suula") || endsWithIgnoreCase("kuula"))
            return 11;
        if (endsWithIgnoreCase("ahla") || endsWithIgnoreCase("ihla")
                || endsWithIgnoreCase("isla"))
            return 10;
        if (endsWithIgnoreCase("puola")) return 11;
        if (endsWithIgnoreCase("hella") || endsWithIgnoreCase("villa")
                || endsWithIgnoreCase("sola") || endsWithIgnoreCase("suola")
                || endsWithIgnoreCase("eula"))
            return 10;
        if (endsWithIgnoreCase("tella")) return 10;
        if (syllableCount > 2) return 15;
        
        return 10;
    }

    /**
     * In mode a, aama words and ima after a consonant get 13 first. Then listed endings give 10 or
     * 11, words above two syllables get 13 (10 for -ahma after a vowel), the two-syllable list
     * gets 11, and the rest 10.
     */
    private int classifyMaEnding() {
        if (analysisMode.equals("a") && lastFour.equalsIgnoreCase("aama")) return 13;
        if (analysisMode.equals("a") && endsWithIgnoreCase("ima") &&
                isConsonant(antepenultimate)) return 13;
        if (endsWithIgnoreCase("aama") || endsWithIgnoreCase("igma")
                || endsWithIgnoreCase("eima") || endsWithIgnoreCase("iima")
                || endsWithIgnoreCase("lima") || endsWithIgnoreCase("rima")
                || endsWithIgnoreCase("sima") || endsWithIgnoreCase("ilma")
                || endsWithIgnoreCase("amma") || endsWithIgnoreCase("arma")
                || endsWithIgnoreCase("erma") || endsWithIgnoreCase("irma")
                || endsWithIgnoreCase("asma") || endsWithIgnoreCase("skisma")
                || endsWithIgnoreCase("prisma") || endsWithIgnoreCase("trauma"))
            return 10;
        if (endsWithIgnoreCase("ogma") || endsWithIgnoreCase("oima")) return 11;
        if (endsWithIgnoreCase("vimma")) return 10;
        if (endsWithIgnoreCase("omma")) return 11;
        if (syllableCount > 2) {
            if (endsWithIgnoreCase("ahma") && isVowel(charBeforeLast))
                return 10;
            return 13;
        }
        if (equalsWordIgnoreCase("uhma") || equalsWordIgnoreCase("tuhma")
                || equalsWordIgnoreCase("voima") || equalsWordIgnoreCase("huima")
                || equalsWordIgnoreCase("huima") || equalsWordIgnoreCase("tuima")
                || equalsWordIgnoreCase("julma") || equalsWordIgnoreCase("kulma")
                || equalsWordIgnoreCase("pulma") || equalsWordIgnoreCase("summa")
                || equalsWordIgnoreCase("tumma") || equalsWordIgnoreCase("oma")
                || equalsWordIgnoreCase("loma") || equalsWordIgnoreCase("kooma")
                || equalsWordIgnoreCase("soma") || equalsWordIgnoreCase("juoma")
                || equalsWordIgnoreCase("kuorma") || equalsWordIgnoreCase("hurma")
                || equalsWordIgnoreCase("surma") || equalsWordIgnoreCase("turma")
                || equalsWordIgnoreCase("ruma") || equalsWordIgnoreCase("suma")
                || equalsWordIgnoreCase("tuma") || equalsWordIgnoreCase("huuma")
                || equalsWordIgnoreCase("tuuma"))
            return 11;
        if (endsWithIgnoreCase("uuma")) return 11;
        return 10;
    }
    
    /**
     * The three exception lists are checked first and give 12, 17 and 18. Then listed words, then
     * the vowel before na: a or iina gives 15 above two syllables, e or i gives 14 above two
     * syllables, u gives 11 for juna, muna and puna; other words get 10.
     */
    private int classifyNaEnding() {
        // lastChar is the n before the final a; the exception methods use it to choose which of
        // their lists to test.
        if (matchOpenException(lastChar) != 0) return 12;
        if (matchNasalException(lastChar) != 0) return 17;
        if (matchRoot(lastChar) != 0) return 18;
        if (endsWithIgnoreCase("aana") || endsWithIgnoreCase("hana") 
                || endsWithIgnoreCase("laina")
                || endsWithIgnoreCase("ballerina")) return 10;
        if (endsWithIgnoreCase("kolonna")) return 13;
        if (endsWithIgnoreCase("leijona") || endsWithIgnoreCase("muona"))
            return 11;
        if (endsWithIgnoreCase("gallona") || endsWithIgnoreCase("legioona")
                || endsWithIgnoreCase("biljoona") || endsWithIgnoreCase("persoona"))
            return 13;
        if (endsWithIgnoreCase("oona")) {
            if (endsWithIgnoreCase("divisioona") 
                    || endsWithIgnoreCase("pataljoona")
                    || endsWithIgnoreCase("septiljoona")
                    || endsWithIgnoreCase("sekstiljoona")
                    || endsWithIgnoreCase("eskardroona"))
                return 11;
            if (endsWithIgnoreCase("miljoona")) return 16;
            if (endsWithIgnoreCase("iljoona")) return 13;
        }
        if (endsWithIgnoreCase("uurna")) return 11;
        if (penultimate == 'a') {
            if (endsWithIgnoreCase("sana") || endsWithIgnoreCase("jana"))
                return 10;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (lastFour.equalsIgnoreCase("iina")) {
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (penultimate == 'e' || penultimate == 'i') {
            if (syllableCount > 2) return 14;
            return 10;
        }
        if (penultimate == 'u') {
            if (endsWithIgnoreCase("juna") || endsWithIgnoreCase("muna")
                    || endsWithIgnoreCase("puna")) return 11;
            if (endsWithIgnoreCase("vaakuna")) return 15;
        }
        if (endsWithIgnoreCase("konna") || endsWithIgnoreCase("nunna"))
            return 11;
        return 10;
    }
    
    /**
     * Codes for pa-final words: the listed endings get 11 and everything else 10.
     */
    private int classifyPaEnding() {
        if (endsWithIgnoreCase("suopa")) return 11;
        if (endsWithIgnoreCase("oipa") || endsWithIgnoreCase("lppa")
                || endsWithIgnoreCase("oppa") || endsWithIgnoreCase("huopa")
                || endsWithIgnoreCase("orppa") || endsWithIgnoreCase("kurppa")
                || endsWithIgnoreCase("kuppa") || endsWithIgnoreCase("upa"))
            return 11;
        if (endsWithIgnoreCase("omppa") || endsWithIgnoreCase("umppa"))
            return 11;
        if (endsWithIgnoreCase("turpa")) return 11;
        return 10;
        
    }
    
    /**
     * Same three exception lists as classifyNaEnding, then the vowel before ra: after a, tiaara
     * and tavara get 15, avara 12 and other words 15 above two syllables; after e, kupera and
     * mode-a era words get 12.
     */
    private int classifyRaEnding() {
        if (matchOpenException(lastChar) != 0) return 12;
        if (matchNasalException(lastChar) != 0) return 17;
        if (matchRoot(lastChar) != 0) return 18;
        if (penultimate == 'a') {
            if (endsWithIgnoreCase("tiaara")) return 15;
            if (endsWithIgnoreCase("aara")) return 10;
            if (equalsWordIgnoreCase("avara")) return 12;
            if (endsWithIgnoreCase("tavara"))
                return 15;
            if (endsWithIgnoreCase("vara")) return 10;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (endsWithIgnoreCase("kobra")) return 11;
        if (penultimate == 'e') {
            if (endsWithIgnoreCase("kupera")) return 12;
            if (analysisMode.equals("a") && endsWithIgnoreCase("era")) return 12;
            if (syllableCount > 2) return 15;
            return 10;
        }
        // An i before ra that follows o, or an o directly before ra, gives 11.
        if (penultimate == 'i' && antepenultimate == 'o') return 11;
        if (penultimate == 'o') return 11;
        if (penultimate == 'u') {
            if (endsWithIgnoreCase("-ura")) return 11;
            if (equalsWordIgnoreCase("ura") || equalsWordIgnoreCase("kura")
                    || endsWithIgnoreCase("oura"))
                return 11;
            if (endsWithIgnoreCase("iura") || endsWithIgnoreCase("nura")
                    || endsWithIgnoreCase("ipura") || endsWithIgnoreCase("sura")
                    || endsWithIgnoreCase("\u00f6ura"))
                return 11;
        }
        if (equalsWordIgnoreCase("ohra") || endsWithIgnoreCase("okra")
                || equalsWordIgnoreCase("vuokra"))
            return 11;
        if (endsWithIgnoreCase("tokkura") || endsWithIgnoreCase("purppura"))
            return 15;
        // kura and mura get 14 only inside longer words; alone they continue to the final 10.
        if (endsWithIgnoreCase("kura") && !equalsWordIgnoreCase("kura"))
            return 14;
        if (endsWithIgnoreCase("mura") && !equalsWordIgnoreCase("mura"))
            return 14;
        if (endsWithIgnoreCase("tura")) return 14;
        return 10;
    }
    
    /**
     * Codes for sa-final words: aisa depends on mode (n 10, a 13), the ksa, lsa, nsa and rsa
     * clusters get 10 except three listed words, osa gets 11, and remaining words above two
     * syllables get 13.
     */
    private int classifySaEnding() {
        if (lastFour.equalsIgnoreCase("kasa") || lastFour.equalsIgnoreCase("vasa")
                || lastThree.equalsIgnoreCase("esa"))
            return 10;
        if (lastFour.equalsIgnoreCase("aisa")) {
            if (analysisMode.equals("n")) return 10;
            if (analysisMode.equals("a")) return 13;
        }
        if (endsWithIgnoreCase("risa") || endsWithIgnoreCase("kisa")
                || endsWithIgnoreCase("visa"))
            return 10;
        if (lastThree.equalsIgnoreCase("ksa") || lastThree.equalsIgnoreCase("lsa")
                || lastThree.equalsIgnoreCase("nsa") 
                || lastThree.equalsIgnoreCase("rsa")) {
            if (endsWithIgnoreCase("oksa") || endsWithIgnoreCase("kersa")
                    || endsWithIgnoreCase("sorsa"))
                return 11;
            return 10;
        }
        if (lastThree.equalsIgnoreCase("osa")) return 11;
        if (lastFour.equalsIgnoreCase("mpsa") || lastFour.equalsIgnoreCase("opsa"))
            return 11;
        if (endsWithIgnoreCase("kassa") || endsWithIgnoreCase("massa")
                || endsWithIgnoreCase("kissa") || endsWithIgnoreCase("flunssa")
                || endsWithIgnoreCase("enssa") || endsWithIgnoreCase("atsa"))
            return 10;
        if (endsWithIgnoreCase("essa")) {
            if (endsWithIgnoreCase("prinsessa")) return 15;
            return 10;
        }
        if (endsWithIgnoreCase("tsa")) {
            if (endsWithIgnoreCase("otsa")) return 11;
            return 10;
        }
        if (endsWithIgnoreCase("meduusa")) return 15;
        if (syllableCount > 2) return 13;
        return 10;

    }
    
    /**
     * Uses the classifier's static vowel test for the letter before ta: after a vowel ota and four
     * listed words get 11 and the rest 10; after a consonant the lta, nta, sta and tta clusters
     * decide.
     */
    private int classifyTaEnding() {
        if (FinnishHyphenator.isVowel(penultimate)) {
            if (lastThree.equals("ota")) return 11;
            else if (endsWithIgnoreCase("noita")) return 11;
            else if (endsWithIgnoreCase("luuta")) return 11;
            else if (endsWithIgnoreCase("outa")) return 11;
            else if (endsWithIgnoreCase("muta")) return 11;
            else return 10;
        }
        if (endsWithIgnoreCase("kohta") || endsWithIgnoreCase("uhta"))
            return 11;
        if (lastFour.equals("alta") || lastFour.equals("ilta")) return 10;
        if (lastFour.equals("ulta")) return 11;
        if (lastThree.equals("nta")) {
            if (endsWithIgnoreCase("hkunta") || endsWithIgnoreCase("iikunta")
                    || endsWithIgnoreCase("aapnta") 
                    || endsWithIgnoreCase("iepnta")
                    || endsWithIgnoreCase("iipunta"))
                return 15;
            if (endsWithIgnoreCase("sonta") || endsWithIgnoreCase("kunta")
                    || endsWithIgnoreCase("suunta"))
                return 11;
            if (endsWithIgnoreCase("punta")) return 11;
        }
        if (lastThree.equals("sta")) {
            if (endsWithIgnoreCase("musta") || endsWithIgnoreCase("pusta"))
                return 11;
            if (syllableCount > 2) return 15;
            return 10;
        }
        if (lastThree.equals("tta")) {
            if (lastFour.equals("ntta") || lastFour.equals("otta"))
                return 11;
            if (syllableCount > 2) return 15;
            return 10;
        }
        return 10;
    }

    /**
     * aava gets 13 in mode a except aava alone; -ava words other than jalava and kanava get 13
     * above two syllables, those two get 16; then listed words decide between 10, 11 and 13, and
     * the rest get 13 above two syllables.
     */
    private int classifyVaEnding() {
        if (endsWithIgnoreCase("aava")) {
            if (analysisMode.equals("a")) {
                if (equalsWordIgnoreCase("aava")) return 10;
                return 13;
            }
            return 10;
        }
        if (endsWithIgnoreCase("ava")) {
            if (endsWithIgnoreCase("jalava") != true &&
                    endsWithIgnoreCase("kanava") != true) {
                if (analysisMode.equals("n") && endsWithIgnoreCase("lava") 
                        && isVowel(charBeforeLast)) return 10;
                if (syllableCount > 2) return 13;
                return 10;
            }
            return 16;
        }
        if (endsWithIgnoreCase("oiva")) {
            if (syllableCount > 2) return 13;
            return 11;
        }
        if (endsWithIgnoreCase("ahva") || endsWithIgnoreCase("laiva")
                || endsWithIgnoreCase("vaiva") || endsWithIgnoreCase("iiva")
                || endsWithIgnoreCase("terva") || endsWithIgnoreCase("rasva")
                || endsWithIgnoreCase("auva"))
            return 10;
        if (endsWithIgnoreCase("sohva") || equalsWordIgnoreCase("loiva")
                || endsWithIgnoreCase("kuiva") || endsWithIgnoreCase("uiva")
                || endsWithIgnoreCase("tulva") || endsWithIgnoreCase("turva")
                || endsWithIgnoreCase("usva"))
            return 11;
        if (equalsWordIgnoreCase("kova")) return 11;
        if (endsWithIgnoreCase("luova")) return 11;
        if (endsWithIgnoreCase("kova") || endsWithIgnoreCase("korva") 
                ||  endsWithIgnoreCase("kuva") || endsWithIgnoreCase("juova")
                || endsWithIgnoreCase("luova") || endsWithIgnoreCase("rouva"))
            {
            // In mode a these listed words get 13 instead of 11.
            if (analysisMode.equals("a")) return 13;
            return 11;
        }
        if (endsWithIgnoreCase("karva") || endsWithIgnoreCase("irva"))
            return 10;
        if (endsWithIgnoreCase("latva")) return 10;
        if (syllableCount > 2) return 13;
        return 10;
    }

    
    /**
     * Returns 12 when the word is in the n list or r list selected by lastChar and 0 otherwise;
     * callers only test for non-zero.
     */
    private int matchOpenException(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("ihana") || equalsWordIgnoreCase("akana")
                    || equalsWordIgnoreCase("omena"))
                matched = true;
            if (endsWithIgnoreCase("sitruuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("ankara") || equalsWordIgnoreCase("kumara")
                    || equalsWordIgnoreCase("hatara") || equalsWordIgnoreCase("kumara")
                    || equalsWordIgnoreCase("itara") || equalsWordIgnoreCase("ahkera")
                    || equalsWordIgnoreCase("katkera") || equalsWordIgnoreCase("vanttera")
                    || equalsWordIgnoreCase("uuttera") || equalsWordIgnoreCase("kovera"))
                matched = true;
        }        
        if (matched)
            return 12;
        return 0;
    }
    
    /**
     * Returns 17 for the listed words whose class the nasal list marks, 0 otherwise, chosen the
     * same way by lastChar.
     */
    private int matchNasalException(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("pakana") || endsWithIgnoreCase("ikkuna")
                    || endsWithIgnoreCase("kalkkuna") || endsWithIgnoreCase("peruna")
                    || equalsWordIgnoreCase("kamana") || equalsWordIgnoreCase("ipana")
                    || equalsWordIgnoreCase("iivana") || equalsWordIgnoreCase("iivana"))
                matched = true;
            
            if (equalsWordIgnoreCase("viikuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("pisara") || equalsWordIgnoreCase("hattara"))
                matched = true;
        }        
        if (matched)
            return 17;
        return 0;
    }

    
    /**
     * Returns 18 for the listed words, 0 otherwise; tested after the other two lists, so a word in
     * several lists gets the earlier code.
     */
    private int matchRoot(char lastChar) {
        boolean matched = false;
        
        if (lastChar == 'n') {
            if (equalsWordIgnoreCase("lakana") || equalsWordIgnoreCase("papana")
                    || equalsWordIgnoreCase("etana") || equalsWordIgnoreCase("ruutana"))
                matched = true;
            if (endsWithIgnoreCase("saluuna") || endsWithIgnoreCase("pasuuna")
                    || endsWithIgnoreCase("harppuuna") || endsWithIgnoreCase("patruuna"))
                matched = true;
            if (endsWithIgnoreCase("talkkuna")) matched = true;
        }
        if (lastChar == 'r') {
            if (equalsWordIgnoreCase("kihara") || equalsWordIgnoreCase("hamara")
                    || equalsWordIgnoreCase("kitara") || equalsWordIgnoreCase("vaahtera"))
                matched = true;
        }        
        if (matched)
            return 18;
        return 0;
    }
    
/**
 * Chooses numeric rule codes from the letters at the end of a word, and dispatches on resultCode
 * to the matching cache stage.
 */
	// Classifies words ending in an a-umlaut by their final letters.
	private int determineUmlautRuleType() {
		// Checks run on the letters before ä in this order: eä, h, j, iä, kä, l, m, n, rpä, ppä,
		// pä, rä, s, tä, v, then ä; the first match returns, and anything left gets 0.
		if (lastTwo.equals("e\u00e4")) {
			return 21;
		}

		if (lastChar == 'h') {
			return 11;
		}

		// length above 3 means antepenultimate was set from this word, so the test below reads a
		// letter of the current part.
		if (lastChar == 'j' && length > 3) {
			if (penultimate == 'e' || penultimate == 'h' || penultimate == 'l' || penultimate == 'n' || penultimate == 'r') {
				return 11;
			}

			if (penultimate == 'i') {
				if (isConsonant(antepenultimate)) {
					return 14;
				}

				return 11;
			}

			if (penultimate == 'y' || penultimate == '\u00e4' || penultimate == '\u00f6') {
				return 11;
			}
		}

		if (lastTwo.equals("i\u00e4")) {
			return 14;
		}

		if (lastTwo.equals("k\u00e4")) {
			// The listed kä words skip the detailed rules and get 11 directly.
			if (!endsWithIgnoreCase("hk\u00e4") &&
					!endsWithIgnoreCase("herkk\u00e4") &&
					!endsWithIgnoreCase("jyrkk\u00e4") &&
					!endsWithIgnoreCase("s\u00e4rkk\u00e4") &&
					!endsWithIgnoreCase("jyrkk\u00e4") &&
					!endsWithIgnoreCase("j\u00e4ykk\u00e4") &&
					!endsWithIgnoreCase("\u00e4\u00e4kk\u00e4") &&
					!endsWithIgnoreCase("selk\u00e4")) {
				// A -yskä word above three syllables gets 11 before the kkä rule could give it 15.
				if (syllableCount > 3 && endsWithIgnoreCase("ysk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("kk\u00e4")) {
					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				if (lastThree.equals("lk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("nk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("rk\u00e4")) {
					return 11;
				}

				if (lastThree.equals("tk\u00e4")) {
					return 11;
				}

				// After the cluster rules, kä following a vowel gets 11, and the rest 15 above two
				// syllables.
				if (FinnishHyphenator.isVowel(penultimate)) {
					return 11;
				}

				if (syllableCount > 2) {
					return 15;
				}

				return 11;
			}

			return 11;
		}

		// l before ä: the letter before l decides, with length above 3 again keeping the fourth
		// letter valid.
		if (lastChar == 'l' && length > 3) {
			if (penultimate == 'e') {
				if (lastThree.equals("el\u00e4")) {
					return 12;
				}

				return 11;
			}

			if (penultimate == 'h') {
				return 11;
			}

			if (penultimate == 'i') {
				if (syllableCount > 2) {
					return 15;
				}

				return 11;
			}

			if (penultimate == 'l' || penultimate == 'p') {
				return 11;
			}

			if (penultimate == 'y') {
				if (!endsWithIgnoreCase("syyl\u00e4") &&
						!endsWithIgnoreCase("v\u00e4yl\u00e4") &&
						!endsWithIgnoreCase("h\u00f6yl\u00e4")) {
					if (endsWithIgnoreCase("kyl\u00e4") && !endsWithIgnoreCase("hkyl\u00e4") && !endsWithIgnoreCase("tkyl\u00e4")) {
						return 11;
					}

					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				return 11;
			}

			if (penultimate == '\u00e4') {
				// jäkälä and käpälä get 12, pykälä 16, and other älä words 15 above two syllables,
				// else 11.
				if (!endsWithIgnoreCase("j\u00e4k\u00e4l\u00e4") && !endsWithIgnoreCase("k\u00e4p\u00e4l\u00e4")) {
					if (endsWithIgnoreCase("pyk\u00e4l\u00e4")) {
						return 16;
					}

					if (syllableCount > 2) {
						return 15;
					}

					return 11;
				}

				return 12;
			}

			if (penultimate == '\u00f6') {
				return 14;
			}
		}

		if (lastChar == 'm') {
			return 11;
		}

		// n before ä: heinä, seinä, enä and hnä words get 11; other words get 14 above two
		// syllables.
		if (lastChar == 'n') {
			if (!endsWithIgnoreCase("hein\u00e4") && !endsWithIgnoreCase("sein\u00e4")) {
				if (syllableCount > 3 && endsWithIgnoreCase("kyn\u00e4")) {
					return 11;
				}

				if (!endsWithIgnoreCase("en\u00e4") && !endsWithIgnoreCase("hn\u00e4")) {
					if (syllableCount > 2) {
						return 14;
					}

					return 11;
				}

				return 11;
			}

			return 11;
		}

		if (lastThree.equals("rp\u00e4")) {
			return 11;
		}

		if (lastThree.equals("pp\u00e4")) {
			return 11;
		}

		if (lastTwo.equals("p\u00e4")) {
			if (FinnishHyphenator.isVowel(penultimate)) {
				return 11;
			}

			if (endsWithIgnoreCase("s\u00e4lp\u00e4")) {
				return 11;
			}
		}

		if (lastTwo.equals("r\u00e4")) {
			// rä words: erä alone 11, listed words 11 outside mode a, mode-a erä endings 12, then
			// yrä and ärä rules, and a syllable default.
			if (equalsWordIgnoreCase("er\u00e4")) {
				return 11;
			}

			if (!analysisMode.equals("a") &&
					(endsWithIgnoreCase("ker\u00e4") ||
							endsWithIgnoreCase("per\u00e4") ||
							endsWithIgnoreCase("ter\u00e4") ||
							endsWithIgnoreCase("jyr\u00e4") ||
							endsWithIgnoreCase("py\u00f6r\u00e4"))) {
				return 11;
			}

			if (analysisMode.equals("a") && lastThree.equalsIgnoreCase("er\u00e4")) {
				return 12;
			}

			// Mode a has already returned 12 for erä endings, so this vowel test only affects
			// other modes.
			if (lastThree.equalsIgnoreCase("er\u00e4") && isVowel(antepenultimate)) {
				return 11;
			}

			if (endsWithIgnoreCase("yr\u00e4")) {
				if (FinnishHyphenator.isVowel(antepenultimate)) {
					return 11;
				}
			}

			if (endsWithIgnoreCase("\u00e4r\u00e4")) {
				if (endsWithIgnoreCase("\u00e4\u00e4r\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("h\u00e4m\u00e4r\u00e4") || endsWithIgnoreCase("kyyn\u00e4r\u00e4") || endsWithIgnoreCase("kyp\u00e4r\u00e4") || endsWithIgnoreCase("\u00e4p\u00e4r\u00e4")) {
					return 12;
				}

				// In mode a an ärä word above two syllables gets 12; other modes fall to the
				// syllable default below.
				if (analysisMode.equals("a") && syllableCount > 2) {
					return 12;
				}
			}

			if (syllableCount > 2) {
				return 14;
			}

			return 11;
		}

		if (lastChar == 's') {
			return 11;
		}

		// tä words: htä and ttä get 11, ntä words 11 for the listed endings and 15 otherwise, and
		// tä after a vowel 11.
		if (lastTwo.equals("t\u00e4")) {
			if (lastThree.equals("ht\u00e4")) {
				return 11;
			}

			if (lastThree.equals("nt\u00e4")) {
				if (endsWithIgnoreCase("m\u00e4nt\u00e4") && !endsWithIgnoreCase("em\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("r\u00e4nt\u00e4") && !endsWithIgnoreCase("rr\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("h\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("em\u00e4nt\u00e4")) {
					return 11;
				}

				if (endsWithIgnoreCase("is\u00e4nt\u00e4")) {
					return 11;
				}

				return 15;
			}

			if (lastThree.equals("tt\u00e4")) {
				return 11;
			}

			if (lastTwo.equals("t\u00e4")) {
				if (FinnishHyphenator.isVowel(penultimate)) {
					return 11;
				}
			}

			if (lastChar == 't') {
				return 11;
			}
		}

		// v before ä: syvä and lievä 11, yvä and ävä 13, evä and ivä 13 in mode a, otherwise 11.
		if (lastChar == 'v') {
			if (equalsWordIgnoreCase("syv\u00e4")) {
				return 11;
			}

			if (endsWithIgnoreCase("liev\u00e4")) {
				return 11;
			}

			if (lastThree.equals("yv\u00e4")) {
				return 13;
			}

			if (lastThree.equals("\u00e4v\u00e4")) {
				return 13;
			}

			if (analysisMode.equals("a") &&
					(lastThree.equalsIgnoreCase("ev\u00e4") || lastThree.equalsIgnoreCase("iv\u00e4"))) {
				return 13;
			}

			return 11;
		}

		// A final ää gets 28.
		if (lastChar == '\u00e4') {
			return 28;
		}

		return 0;
	}

	/**
	 * c-final words: the only action is stage 7.
	 */
	private void emitSyllableEnd() {
		cache.applyStage7();
	}

	/**
	 * d-final words: the only action is stage 7.
	 */
	private void emitBreakBefore() {
		cache.applyStage7();
	}

	private void applyHyphenType() {
		// Dispatcher for the codes 9, 26, 30 and 78 from determineRuleType.
		if (resultCode == 9) {
			cache.applyStage9();
		} else if (resultCode == 26) {
			cache.applyStage26();
		} else if (resultCode == 30) {
			cache.applyOiRule();
		} else if (resultCode == 78) {
			cache.applyEmRule();
		}
	}

	// Classifies words ending in 'e' by their final letters.
	private int determineRuleType() {
		
		// With atStart false, foreign-looking words get 9 first: two leading consonants, an ae,
		// oe, ue or ye ending, an ie ending other than tie, or a capitalised word containing b, c,
		// d, f, g, q, w, x or z. Words ending in ee skip the last two tests.
		if (atStart == false) {
			// Reading index 1 is safe because a single e never gets here: classify lists it
			// unchanged first.
			if (isConsonant(word.charAt(0)) && isConsonant(word.charAt(1))) {
				return 9;
			}

			if (endsWithIgnoreCase("ae") || endsWithIgnoreCase("oe") ||
					endsWithIgnoreCase("ue") || endsWithIgnoreCase("ye")) {
				return 9;
			}

			if (!endsWithIgnoreCase("ee")) {
				if (endsWithIgnoreCase("ie") && !endsWithIgnoreCase("tie")) {
					return 9;
				}

				if (Character.isUpperCase(word.charAt(0))) {
					String s = word.toLowerCase();
					for (int i = 0; i < s.length(); i++) {
						if (isForeignConsonant(s.charAt(i))) {
							return 9;
						}
					}
				}
			}
		}

		// After the atStart tests the letter before e selects the rule, and 78 is the default for
		// words no rule claims. tie passes c, de, e and ge and gets 30, so applyOiRule lists tei.
		if (lastChar == 'c') {
			return 9;
		} else if (lastTwo.equals("de")) {
			if (endsWithIgnoreCase("elaide")) {
				return 9;
			} else if (endsWithIgnoreCase("slide")) {
				return 9;
			} else if ((endsWithIgnoreCase("lde") ||
					endsWithIgnoreCase("nde") ||
					endsWithIgnoreCase("code")   ||
					endsWithIgnoreCase("mode")   ||
					endsWithIgnoreCase("rde"))) {
				return 9;
			} else if ((endsWithIgnoreCase("claude") ||
					endsWithIgnoreCase("hyde"))) {
				return 9;
			}

			if (endsWithIgnoreCase("dyke")) {
				if (endsWithIgnoreCase("hdyde") ||
						endsWithIgnoreCase("ydyke") ||
						endsWithIgnoreCase("\u00e4dyke") ||
						endsWithIgnoreCase("\u00f6dyke")) {
					return 78;
				}

				return 7;
			}

			return 78;
		} else if (lastChar == 'e') {
			return 26;
		} else if (lastTwo.equals("ge")) {
			return 9;
		} else if (endsWithIgnoreCase("tie")) {
			return 30;
		} else if (endsWithIgnoreCase("ie")) {
			if (endsWithIgnoreCase("s\u00e4ie")) {
				return 78;
			} else if (endsWithIgnoreCase("aie")) {
				return 78;
			} else if (endsWithIgnoreCase("cookie")) {
				return 9;
			}

			return 26;
		} else if (lastThree.equals("ake") || lastThree.equals("eke")
				|| lastThree.equals("ike") || lastThree.equals("lke")
				|| lastThree.equals("nke") || lastThree.equals("oke")
				|| lastThree.equals("rke") || lastThree.equals("uke")
				|| lastThree.equals("yke") || lastThree.equals("\u00e4ke")) {
			// ke words: listed foreign forms get 9 and the rest 78.
			if (endsWithIgnoreCase("ake")) {
				if (isVowel(antepenultimate)) {
					return 9;
				} else if (equalsWordIgnoreCase("lake") || equalsWordIgnoreCase("make")) {
					return 9;
				} else if (equalsWordIgnoreCase("sake")) {
					return 9;
				}
			}

			if (equalsWordIgnoreCase("mike")) {
				return 9;
			} else if (equalsWordIgnoreCase("milke")) {
				return 9;
			} else if (endsWithIgnoreCase("nke") && !endsWithIgnoreCase("hanke")) {
				return 9;
			} else if (endsWithIgnoreCase("oke")) {
				if (endsWithIgnoreCase("coke")) {
					return 9;
				}

				if (endsWithIgnoreCase("ystoke")) {
					return 9;
				}
			} else if (endsWithIgnoreCase("uke")) {
				if (equalsWordIgnoreCase("duke")) {
					return 9;
				} else if (equalsWordIgnoreCase("luke")) {
					return 9;
				}
			}

			return 78;
		} else if (lastThree.equals("kke")) {
			return 9;
		} else if (lastTwo.equals("le")) {
			if (equalsWordIgnoreCase("yale")) {
				return 9;
			} else if (equalsWordIgnoreCase("pele")) {
				return 9;
			} else if (endsWithIgnoreCase("alle")) {
				return 9;
			} else if (endsWithIgnoreCase("ille")) {
				if (isConsonant(charBeforeLast)) {
					return 9;
				} else if (!endsWithIgnoreCase("kiille") && !endsWithIgnoreCase("viille")) {
					return 9;
				}
			}

			if (endsWithIgnoreCase("pelle") || endsWithIgnoreCase("promille")   ||
					endsWithIgnoreCase("joule")  || endsWithIgnoreCase("polle")) {
				return 9;
			} else if (endsWithIgnoreCase("gle")) {
				return 9;
			} else if (endsWithIgnoreCase("chile") || endsWithIgnoreCase("style")) {
				return 9;
			} else if (endsWithIgnoreCase("ple") || endsWithIgnoreCase("tle")) {
				return 9;
			} else if (endsWithIgnoreCase("ole")) {
				return 9;
			}
		} else if (lastChar == 'm') {
			if (endsWithIgnoreCase("kolme")) {
				return 9;
			} else if (endsWithIgnoreCase("time")) {
				return 9;
			} else if (endsWithIgnoreCase("fame")) {
				return 9;
			}
		} else if (lastChar == 'n') {
			// ne words: listed foreign endings get 9, tasanne 78, and one words 9 unless they end
			// in kone or huone.
			if (lastTwo.equals("ne")) {
				if (endsWithIgnoreCase("ane") &&
						!equalsWordIgnoreCase("ane") &&
						!equalsWordIgnoreCase("sane")) {
					return 9;
				}

				if (endsWithIgnoreCase("jane") || endsWithIgnoreCase("eene") || endsWithIgnoreCase("gne") || endsWithIgnoreCase("drone") || endsWithIgnoreCase("verne")) {
					return 9;
				} else if (endsWithIgnoreCase("lene") || endsWithIgnoreCase("rmaine") || endsWithIgnoreCase("seine")) {
					return 9;
				} else if (endsWithIgnoreCase("ianne") || endsWithIgnoreCase("bonne")) {
					return 9;
				} else if (equalsWordIgnoreCase("anne") || equalsWordIgnoreCase("marianne")) {
					return 9;
				} else if (endsWithIgnoreCase("tasanne")) {
					return 78;
				} else if (endsWithIgnoreCase("eanne") || endsWithIgnoreCase("sanne")) {
					return 9;
				} else if (endsWithIgnoreCase("one")) {
					if (endsWithIgnoreCase("eone")) {
						return 9;
					}

					if (!endsWithIgnoreCase("kone") && !endsWithIgnoreCase("huone")) {
						return 9;
					}
				}
			}

			// line, mine and rine endings get 9; teline, malline and väline keep the default.
			if (endsWithIgnoreCase("line") &&
					!endsWithIgnoreCase("teline") &&
					!endsWithIgnoreCase("malline") &&
					!endsWithIgnoreCase("v\u00e4line")) {
				return 9;
			}

			if (endsWithIgnoreCase("mine")) {
				return 9;
			}

			if (endsWithIgnoreCase("rine")) {
				return 9;
			}
		} else if (lastTwo.equals("oe") && (endsWithIgnoreCase("joe") || endsWithIgnoreCase("poe"))) {
			return 26;
		} else if (lastTwo.equals("pe")) {
			if (endsWithIgnoreCase("ope") || endsWithIgnoreCase("upe")) {
				return 9;
			} else if (endsWithIgnoreCase("ppe")) {
				return 9;
			} else if (endsWithIgnoreCase("ype")) {
				return 9;
			}
		} else if (lastChar == 'r') {
			if (endsWithIgnoreCase("eare") || endsWithIgnoreCase("vre")) {
				return 9;
			} else if (endsWithIgnoreCase("oore")) {
				return 9;
			} else if (endsWithIgnoreCase("genre") || endsWithIgnoreCase("folklore")) {
				return 9;
			} else if (endsWithIgnoreCase("Singapore")) {
				return 9;
			} else if (endsWithIgnoreCase("ire") &&
					!endsWithIgnoreCase("kiire") &&
					!endsWithIgnoreCase("oire") &&
					!endsWithIgnoreCase("vire")) {
				return 9;
			}
		} else if (lastTwo.equals("se")) {
			if (endsWithIgnoreCase("ase") && isConsonant(antepenultimate) && isForeignConsonant(charBeforeLast)) {
				return 9;
			} else if (endsWithIgnoreCase("case") || endsWithIgnoreCase("cruise")) {
				return 9;
			} else if (endsWithIgnoreCase("jose")) {
				return 9;
			} else if (endsWithIgnoreCase("itse")) {
				return 9;
			} else if (endsWithIgnoreCase("ise") && !endsWithIgnoreCase("paise") && !endsWithIgnoreCase("lise")) {
				return 9;
			} else if (endsWithIgnoreCase("kse")) {
				return 9;
			} else if (endsWithIgnoreCase("nse")) {
				return 9;
			} else if (endsWithIgnoreCase("pse")) {
				return 9;
			} else if (endsWithIgnoreCase("verse")) {
				return 9;
			} else if (endsWithIgnoreCase("sse")) {
				return 9;
			} else if (endsWithIgnoreCase("use") && !endsWithIgnoreCase("lause")) {
				return 9;
			}
		} else if (lastTwo.equals("te")) {
			if (endsWithIgnoreCase("gate")) {
				return 9;
			} else if (endsWithIgnoreCase("rate") || endsWithIgnoreCase("tate")) {
				return 9;
			} else if (endsWithIgnoreCase("suite") || endsWithIgnoreCase("jote")) {
				return 9;
			} else if (endsWithIgnoreCase("tute")) {
				return 9;
			} else if (lastThree.equals("yte") && isVowel(antepenultimate) &&
					antepenultimate != 'y' && antepenultimate != '\u00e4' && antepenultimate != '\u00f6') {
				return 9;
			} else if (endsWithIgnoreCase("keynote")) {
				return 9;
			} else if (lastThree.equals("ate") || lastThree.equals("ete")
					|| lastThree.equals("lte") || lastThree.equals("nte")
					|| lastThree.equals("ote") || lastThree.equals("ute")
					|| lastThree.equals("yte") || lastThree.equals("\u00e4te")
					|| lastThree.equals("\u00f6te")) {
				return 78;
			} else if (endsWithIgnoreCase("ite")) {
				if (endsWithIgnoreCase("mite")) {
					if (!endsWithIgnoreCase("hmite") && !endsWithIgnoreCase("imite") && !endsWithIgnoreCase("mmite")) {
						return 9;
					}

					return 78;
				}

				return 78;
			} else if (endsWithIgnoreCase("rte")) {
				if (!endsWithIgnoreCase("korte") && !endsWithIgnoreCase("n\u00e4rte")) {
					return 9;
				}

				return 78;
			}
		} else if (lastTwo.equals("ve")) {
			if (endsWithIgnoreCase("neve")) {
				return 9;
			} else if (endsWithIgnoreCase("garve")) {
				return 9;
			} else if (endsWithIgnoreCase("serve")) {
				return 9;
			} else if (endsWithIgnoreCase("tive") || endsWithIgnoreCase("juve")) {
				return 9;
			} else if (endsWithIgnoreCase("ave")) {
				if (endsWithIgnoreCase("aave")) {
					if (isForeignConsonant(charBeforeLast)) {
						return 9;
					}

					return 78;
				}

				if (endsWithIgnoreCase("kave")) {
					return 78;
				}

				return 9;
			} else if (endsWithIgnoreCase("eve")) {
				if (!endsWithIgnoreCase("lieve") && !endsWithIgnoreCase("leve")) {
					return 9;
				}

				return 78;
			} else if (endsWithIgnoreCase("ive") && endsWithIgnoreCase("live") && !equalsWordIgnoreCase("live")) {
				return 9;
			}
		} else if (lastTwo.equals("we")) {
			return 9;
		} else if (lastTwo.equals("ze")) {
			return 9;
		}

		// Everything not claimed above gets 78; perhe, with h before e, ends here.
		return 78;
	}

	/**
	 * f-final words: the only action is stage 7.
	 */
	private void applyVowelRule() {
		cache.applyStage7();
	}

	/**
	 * g-final words: the only action is stage 7.
	 */
	private void emitHyphenRule() {
		cache.applyStage7();
	}

	/**
	 * h-final words: the only action is stage 7.
	 */
	private void emitVowelBreak() {
		cache.applyStage7();
	}

	/**
	 * v-final words: the only action is stage 7.
	 */
	private void emitConsonantBreak() {
		cache.applyStage7();
	}

	/**
	 * w-final words: the only action is stage 7.
	 */
	private void emitStopBreak() {
		cache.applyStage7();
	}

	/**
	 * x-final words: the only action is stage 7.
	 */
	private void emitWordEnd() {
		cache.applyStage7();
	}

	private void applyStageRules() {
		// Dispatcher for the classifyWord codes; 0 applies no stage.
		if (resultCode == 4) {
			cache.applyStage4();
		} else if (resultCode == 5) {
			cache.applyStage5();
		} else if (resultCode == 8) {
			cache.applyStage8();
		} else if (resultCode == 22) {
			cache.applyStage22();
		} else if (resultCode == 27) {
			cache.applyStage27();
		} else if (resultCode == 32) {
			cache.applyEtRule();
		} else if (resultCode == 35) {
			cache.applyNtRule();
		} else if (resultCode == 36) {
			cache.applyEStemRule();
		} else if (resultCode == 38) {
			cache.applyTtRule();
		} else if (resultCode == 39) {
			cache.applyTeAltRule();
		} else if (resultCode == 40) {
			cache.applySiRule();
		} else if (resultCode == 42) {
			cache.applyRsiRule();
		} else if (resultCode == 44) {
			cache.applyNeRule();
		} else if (resultCode == 45) {
			cache.applyPsiRule();
		} else if (resultCode == 47) {
			cache.applyTsiRule();
		} else if (resultCode == 49) {
			cache.applyKsiRule();
		} else if (resultCode == 51) {
			cache.applyHdRule();
		} else if (resultCode == 52) {
			cache.applyEEndingRule();
		}
	}
/**
 * Rule-based classification of Finnish words by their endings.
 */
    private int classifyWord() {
        // Order matters: mpi words, then the consonantRules lists, then the letter before the
        // final i; the first match returns. Words shorter than three letters get 0.
        if (length < 3) {
            return 0;

        }

        else if (lastThree.equalsIgnoreCase("mpi")) {
            // In mode a every mpi word is 22; in other modes only vanhempi, pahempi and ylempi
            // are, and the rest continue to the later tests.
            if (analysisMode.equals("a"))
                return 22;
            else if (endsWithIgnoreCase("vanhempi")
                    || endsWithIgnoreCase("pahempi")
                    || endsWithIgnoreCase("ylempi"))
                return 22;

        }

        // The consonantRules checks run before the letter tests, so a word in one of its lists
        // keeps that code whatever its letters.
        if (consonantRules.isNounStem(word)) {
            return 8;

        }

        else if (equalsWordIgnoreCase("kuusi") && wordList != null) {
            // For kuusi on a splitting path the mode becomes a for the rest of this instance; it
            // is also passed to isAdjectiveStem just below, and classifySi later gives kuusi 40 in
            // mode a.
            analysisMode = "a";
        }

        if (consonantRules.isAdjectiveStem(word, this.analysisMode)) {
            return 32;

        }

        else if (consonantRules.isMiStem(word)) {
            return 35;

        }

        else if (consonantRules.isOmiStem(word)) {
            return 36;

        }

        else if (consonantRules.isNiStem(word)) {
            return 38;

        }

        else if (consonantRules.isUriWord(word)) {
            return 39;

        }

        else if (lastChar == 'a' || lastChar == 'i' || lastChar == 'o') {
            // a, i or o before the final i gives 27.
            return 27;

        }

        else if (lastChar == 'b' || lastChar == 'd' || lastChar == 'f'
                || lastChar == 'g' || lastChar == 'j') {
            return 4;

        }

        else if (lastChar == 'h') {
            return 4;

        }

        else if (lastThree.equals("kki")) {
            return 4;

        }

        else if (lastChar == 'k') {
            return 4;

        }

        else if (lastChar == 'l') {
            // l before i: listed ali and peli words get 5, listed keli and peli words 4, other eli
            // words 5, hiili 42, uli above two syllables 5, and the rest 4.
            if (this.lastThree.equals("ali")
                    && (endsWithIgnoreCase("emali")
                            || endsWithIgnoreCase("somali")
                            || endsWithIgnoreCase("rumpali")
                            || endsWithIgnoreCase("mitali") || endsWithIgnoreCase("paavali"))) {
                return 5;

            }

            else if (endsWithIgnoreCase("geeli")) {
                return 4;

            }

            else if (equalsWordIgnoreCase("keli")
                    || equalsWordIgnoreCase("peli")) {
                return 4;

            }

            else if (endsWithIgnoreCase("keli") && !endsWithIgnoreCase("aakeli")
                    && isVowel(charBeforeLast)) {
                // keli inside a longer word gets 4 when a vowel stands fifth from the end, except
                // aakeli.
                return 4;

            }

            else if (this.lastFour.equalsIgnoreCase("peli")) {
                if (endsWithIgnoreCase("aapeli")
                        || endsWithIgnoreCase("sepeli")
                        || endsWithIgnoreCase("soopeli")
                        || endsWithIgnoreCase("ppeli")
                        || endsWithIgnoreCase("vääpeli")
                        || endsWithIgnoreCase("kyöpeli")
                        || endsWithIgnoreCase("mööpeli")) {
                    return 5;

                }

                else if (endsWithIgnoreCase("sapeli")) {
                    if (endsWithIgnoreCase("tasapeli")) {
                        return 4;

                    }

                    return 5;

                }

                else if (equalsWordIgnoreCase("epeli")) {
                    return 5;

                }

                else {
                    return 4;

                }

            }

            else if (this.lastThree.equalsIgnoreCase("eli")) {
                return 5;

            }

            else if (endsWithIgnoreCase("hiili")) {
                return 42;

            }

            else if (this.lastThree.equalsIgnoreCase("uli") && syllableCount > 2) {
                return 5;

            }

            else {
                return 4;

            }

        }

        else if (lastChar == 'm') {
            return 4;

        }

        else if (lastChar == 'n') {
            if (this.endsWithIgnoreCase("kumppani")) {
                return 5;

            }

            return 4;

        }

        else if (lastChar == 'p') {
            return 4;

        }

        else if (lastChar == 'r') {
            // ari words: sankari 52, listed ones 4, all others 5.
            if (lastThree.equals("ari")) {
                if (this.endsWithIgnoreCase("sankari")) {
                    return 52;

                }

                else if (endsWithIgnoreCase("aari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("kari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("mari")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("pari")
                        && (equalsWordIgnoreCase("pari") || (isVowel(this.charBeforeLast)))) {
                    // pari gets 4 alone or after a vowel fifth from the end.
                    return 4;

                }

                else if (endsWithIgnoreCase("spari")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("sari")) {
                    return 4;

                }

                else {
                    return 5;

                }

            }

            else if (endsWithIgnoreCase("bri") || endsWithIgnoreCase("dri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("eri")) {
                if (endsWithIgnoreCase("eeri")) {
                    return 4;

                }

                return 5;

            }

            else if (lastThree.equalsIgnoreCase("hri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("iri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("ori")) {
                // ori words get 4 for oori, two-syllable words, tori after a vowel (except
                // tuutori), kori and fluori; others continue to the tests below.
                if (endsWithIgnoreCase("oori")) {
                    return 4;

                }

                else if (this.syllableCount < 3) {
                    return 4;

                }

                else if (this.endsWithIgnoreCase("tori")
                        && !endsWithIgnoreCase("tuutori")
                        && (isVowel(this.charBeforeLast))) {
                    return 4;

                }

                else if (endsWithIgnoreCase("kori")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("fluori")) {
                    return 4;

                }

            }

            // Every r word not yet returned reaches these tests in turn; the default is 5.
            if (endsWithIgnoreCase("rri") || endsWithIgnoreCase("tri")) {
                return 4;

            }

            else if (lastThree.equalsIgnoreCase("uri")) {
                if (endsWithIgnoreCase("sensuuri")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("uuri")) {
                    return 4;

                }

                else if (equalsWordIgnoreCase("kuri")) {
                    return 4;

                }

            }

            if (lastThree.equalsIgnoreCase("yri")) {
                if (endsWithIgnoreCase("yyri")) {
                    return 4;

                }

            }

            else if (lastThree.equalsIgnoreCase("äri")) {
                if (endsWithIgnoreCase("ääri")) {
                    return 4;

                }

                else if (endsWithIgnoreCase("väri")) {
                    return 4;

                }

            }

            if (lastThree.equalsIgnoreCase("öri")) {
                if (endsWithIgnoreCase("öri")) {
                    return 4;

                }

            }

            return 5;

        }

        else if (lastChar == 's') {
            // nsi gets 44 before classifySi is consulted; a classifySi result of 0 falls back to
            // 4.
            if (lastThree.equals("nsi")) {
                return 44;

            }

            else if (lastTwo.equals("si")) {
                int result = classifySi();
                if (result != 0) {
                    return result;

                }

            }

            return 4;

        }

        else if (lastThree.equals("lti")) {
            return 4;

        }

        else if (lastThree.equals("tti")) {
            return 4;

        }

        else if (endsWithIgnoreCase("paraati")) {
            // no special handling
        }

        if (lastChar == 't') {
            // eti words get 9 except peti and reti; other t words get 4.
            if (this.endsWithIgnoreCase("eti") && !endsWithIgnoreCase("peti")
                    && !endsWithIgnoreCase("reti")) {
                return 9;

            }

            return 4;

        }

        else if (lastChar == 'v') {
            return 4;

        }

        else if (this.endsWithIgnoreCase("täi")) {
            // täi reaches 27 only after all the consonant tests above have failed.
            return 27;

        }

        return 4;
    }

    /**
     * Maps si-final words to their stage codes: kaksi and yksi 51, lapsi 45, veitsi 47, suksi 49,
     * a list of words 40, rsi words 42, and 0 otherwise. In the long conditions && binds tighter
     * than ||, so the noviisi exclusion applies only to viisi and the vowel test only to orsi.
     */
    private int classifySi() {
        if (endsWithIgnoreCase("kaksi") || endsWithIgnoreCase("yksi")) {
            return 51;

        }

        else if (endsWithIgnoreCase("lapsi")
                && !equalsWordIgnoreCase("prolapsi")) {
            return 45;

        }

        else if (endsWithIgnoreCase("veitsi")
                && !equalsWordIgnoreCase("sveitsi")) {
            return 47;

        }

        else if (endsWithIgnoreCase("suksi")) {
            return 49;

        }

        else if (endsWithIgnoreCase("paasi") || endsWithIgnoreCase("liesi")
                || endsWithIgnoreCase("kesi") || endsWithIgnoreCase("mesi")
                || endsWithIgnoreCase("vesi") || endsWithIgnoreCase("heisi")
                || endsWithIgnoreCase("reisi") || endsWithIgnoreCase("hiisi")
                || endsWithIgnoreCase("viisi") && !endsWithIgnoreCase("noviisi")
                || endsWithIgnoreCase("vuosi") || endsWithIgnoreCase("kausi")
                || endsWithIgnoreCase("susi") || endsWithIgnoreCase("köysi")
                || endsWithIgnoreCase("käsi")) {
            return 40;

        }

        // uusi alone, or with a non-consonant fifth from the end, gets 40; otherwise it falls
        // through.
        if (this.endsWithIgnoreCase("uusi")) {
            if (equalsWordIgnoreCase("uusi")) {
                return 40;

            }

            else if (!isConsonant(this.charBeforeLast)) {
                return 40;

            }

        }

        // kuusi gets 40 only in mode a, which classifyWord may have switched on.
        if (this.endsWithIgnoreCase("kuusi") && analysisMode.equals("a")) {
            return 40;

        }

        else if (endsWithIgnoreCase("tosi") || endsWithIgnoreCase("täysi")) {
            return 40;

        }

        else if (endsWithIgnoreCase("hirsi") || endsWithIgnoreCase("karsi")
                || endsWithIgnoreCase("korsi") || endsWithIgnoreCase("norsi")
                || equalsWordIgnoreCase("orsi") || endsWithIgnoreCase("orsi")
                && isVowel(charBeforeLast)
                || endsWithIgnoreCase("parsi") || endsWithIgnoreCase("pursi")
                || endsWithIgnoreCase("varsi") || endsWithIgnoreCase("virsi")) {
            return 42;

        }

        return 0;
    }

    private void applyDefault() {
        cache.applyStage7();
    }

    private void dispatchSteps1() {
        // Dispatcher for classifyAl's three codes.
        if (resultCode == 7) {
            cache.applyStage7();
        } else if (resultCode == 54) {
            cache.applyOptionalRule();
        } else if (resultCode == 821) {
            cache.applyTaivalRule();
        }
    }

    /**
     * The six listed words get 821 (applyTaivalRule, which may raise it to 822), nivel and sävel
     * 54, and every other l-final word 7.
     */
    private int classifyAl() {
        if (endsWithIgnoreCase("sammal") || endsWithIgnoreCase("taival")
                || endsWithIgnoreCase("askel") || endsWithIgnoreCase("ommel")
                || endsWithIgnoreCase("kannel") || endsWithIgnoreCase("kyynel")) {
            return 821;

        }

        else if (endsWithIgnoreCase("nivel") || endsWithIgnoreCase("sävel")) {
            return 54;

        }

        else {
            return 7;

        }

    }

    private void applyDefaultAlt() {
        cache.applyStage7();
    }

    private void dispatchSteps2() {
        // Dispatcher for the classifyEnding2 codes; 0 applies no stage.
        if (resultCode == 7) {
            cache.applyStage7();
        } else if (resultCode == 16) {
            cache.applyStage16();
        } else if (resultCode == 55) {
            cache.applyNoOpRule();
        } else if (resultCode == 56) {
            cache.applyMeRule();
        } else if (resultCode == 57) {
            cache.applyOmaRule();
        } else if (resultCode == 58) {
            cache.applyPimaRule();
        } else if (resultCode == 59) {
            cache.applyIRule();
        } else if (resultCode == 60) {
            cache.applyMRule();
        } else if (resultCode == 62) {
            cache.applyMStemRule();
        } else if (resultCode == 63) {
            cache.applySRule();
        }
    }

    /**
     * n-final words by the letters before n: an or än words, en words, in words and on or ön words
     * each have their own rules, laidun gets 56, and everything else 7. An än word outside the
     * list gets 0.
     */
    private int classifyEnding2() {
        if (length < 3) {
            return 0;
        } else if (lastTwo.equals("an") || (lastTwo.equals("än"))) {
            // morsian, hapan and sydän go to applyMeRule, seitsemän to applyMStemRule, kahdeksan
            // and yhdeksän to applyStage16.
            if (endsWithIgnoreCase("morsian") || endsWithIgnoreCase("hapan")
                    || endsWithIgnoreCase("sydän")) {
                return 56;
            }

            else if (endsWithIgnoreCase("seitsemän")) {
                return 62;
            }

            else if (endsWithIgnoreCase("kahdeksan")
                    || endsWithIgnoreCase("yhdeksän")) {
                return 16;
            }

            if (lastTwo.equals("an")) {
                return 7;
            }

            return 0;
        } else if (lastTwo.equals("en")) {
            // nen words get 63, whose rule adds baseForm plus s: nainen gives nais.
            if (lastThree.equals("nen")) {
                return 63;

            }

            else if (endsWithIgnoreCase("aamen")
                    || endsWithIgnoreCase("siemen")
                    || endsWithIgnoreCase("paimen")
                    || endsWithIgnoreCase("taimen")
                    || endsWithIgnoreCase("kymmen")
                    || endsWithIgnoreCase("kämmen")
                    || endsWithIgnoreCase("joutsen")
                    || endsWithIgnoreCase("jäsen")
                    || endsWithIgnoreCase("höyhen")
                    || endsWithIgnoreCase("ahven")) {
                // 55 is applyNoOpRule, which lists the word alone.
                return 55;

            }

            if (endsWithIgnoreCase("röntgen")) {
                return 7;

            }

            else if (endsWithIgnoreCase("vasen")) {

                return 60;

            }

            else if (this.endsWithIgnoreCase("ien")) {
                return 7;

            }

            return 7;

        } else if (lastTwo.equals("in")) {
            if (this.lastThree.equals("-in")) {
                return 7;

            }

            else if (endsWithIgnoreCase("oin") && !endsWithIgnoreCase("doin")
                    && isForeignConsonant(this.antepenultimate)) {
                return 7;

            }

            else {
                // In mode a every remaining in word is settled here: avoin 56, lämmin 58, all
                // others 59.
                if (this.analysisMode.equals("a")) {
                    if (equalsWordIgnoreCase("avoin")
                            || equalsWordIgnoreCase("ei-avoin")) {
                        return 56;
                    }

                    else if (equalsWordIgnoreCase("lämmin")) {
                        return 58;
                    } else {
                        return 59;
                    }

                } else if (endsWithIgnoreCase("sein")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("tein")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("fin")
                        || endsWithIgnoreCase("gin")
                        || endsWithIgnoreCase("pin")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("zeppelin")
                        || endsWithIgnoreCase("kelvin")
                        || endsWithIgnoreCase("domain")) {
                    return 7;
                }

                else if (endsWithIgnoreCase("alin")
                        && !equalsWordIgnoreCase("alin")) {
                    return 7;
                }

                else if (this.analysisMode.equals("n")
                        && endsWithIgnoreCase("pahin")) {
                    // pahin gets 59 in mode n, whose rule lists only pahi.
                    return 59;
                }

                return 56;
            }

        } else if (lastTwo.equals("on") || (lastTwo.equals("ön"))) {
            if (this.endsWithIgnoreCase("radon") || endsWithIgnoreCase("neon")
                    || endsWithIgnoreCase("python")
                    || endsWithIgnoreCase("raion")
                    || endsWithIgnoreCase("stadion")
                    || endsWithIgnoreCase("nailon")
                    || endsWithIgnoreCase("plankton")) {
                return 7;
            }

            else if (this.lastFour.equals("nton")) {
                return 7;
            }

            else if (this.lastThree.equals("ton") || this.lastThree.equals("tön")) {
                // ton and tön words: four letters get 7; an s or a vowel fourth from the end gives
                // 57. koditon has i there, so it gets 57, and applyOmaRule lists kodittoma and
                // kodittomi.
                if (this.length == 4) {
                    return 7;
                } else if (this.antepenultimate == 's') {
                    return 57;
                } else if (isVowel(this.antepenultimate)) {
                    return 57;
                } else {
                    return 7;
                }
            } else {
                return 7;
            }
        }

        else if (endsWithIgnoreCase("laidun")) {
            return 56;

        }

        return 7;
    }

    private void dispatchSteps3() {
        // Dispatcher for the classifyKo codes.
        if (resultCode == 1) {
            cache.applyStage1();
        } else if (resultCode == 2) {
            cache.applyStage2();
        } else if (resultCode == 3) {
            cache.applyStage3();
        } else if (resultCode == 24) {
            cache.applyStage24();
        } else if (resultCode == 30) {
            cache.applyOiRule();
        }
    }

    /**
     * o and ö words. If the letter before the final vowel is not a, e or i, clusters decide: kko
     * and tto give 2 above two syllables and 1 otherwise, oo and miljöö 24, suo-type uo and yö
     * words 30, and the default is 2 above two syllables, else 1. After a, e or i the code is 3,
     * except trio.
     */
    private int classifyKo() {
        if (this.lastChar != 'a' && this.lastChar != 'e' && this.lastChar != 'i') {
            if (this.lastThree.equals("kko") || this.lastThree.equals("kkö")) {
                if (this.syllableCount > 2) {
                    return 2;

                }

                return 1;

            }

            else if (this.lastTwo.equals("ko") || this.lastTwo.equals("kö")) {
                // ko after a vowel gets 1; after a consonant it drops to the syllable default.
                if (FinnishHyphenator.isVowel(this.penultimate)) {
                    return 1;

                }

            }

            else if (this.lastTwo.equals("oo")) {
                return 24;

            } else if (this.endsWithIgnoreCase("miljöö"))
                return 24;

            else if (this.lastThree.equals("lto") || this.lastThree.equals("ltö")) {
                return 1;

            } else if (this.lastThree.equals("tto")) {
                if (this.syllableCount > 2) {
                    return 2;

                }

                return 1;

            } else if (this.lastThree.equals("ttö")) {
                return 1;

            } else if (this.word.equalsIgnoreCase("suo")
                    || this.word.equalsIgnoreCase("vuo")
                    || this.word.equalsIgnoreCase("yö")
                    || this.word.equalsIgnoreCase("työ")
                    || this.word.equalsIgnoreCase("vyö")
                    || this.endsWithIgnoreCase("uo") && !endsWithIgnoreCase("duo")
                    || this.endsWithIgnoreCase("yö")) {
                // duo is excluded from the uo rule and takes the syllable default.
                return 30;

            }

            if (this.syllableCount > 2) {
                return 2;

            }

            return 1;

        }

        if (this.endsWithIgnoreCase("trio")) {
            return 1;

        }

        return 3;
    }

    /**
     * r-final words go straight to a stage, which sets resultCode itself: avatar 7, tar, tär and
     * sisar applyOptionalRule, the listed nner and penger words applyTaivalRule, and the rest 7.
     */
    private void applyTarRule() {
        if (this.endsWithIgnoreCase("avatar")) {
            cache.applyStage7();

        } else if (this.lastThree.equals("tar") || this.lastThree.equals("tär")
                || equalsWordIgnoreCase("sisar")) {
            cache.applyOptionalRule();

        } else if (this.endsWithIgnoreCase("piennar")
                || this.endsWithIgnoreCase("penger")
                || this.endsWithIgnoreCase("manner")
                || this.endsWithIgnoreCase("tanner")
                || this.endsWithIgnoreCase("kinner")
                || this.endsWithIgnoreCase("jänner")) {
            cache.applyTaivalRule();

        } else {
            cache.applyStage7();

        }

    }

    private void dispatchSteps4() {
        // Dispatcher for the classifyAs codes.
        if (resultCode == 7) {
            cache.applyStage7();
        } else if (resultCode == 64) {
            cache.applyKsRule();
        } else if (resultCode == 65) {
            cache.applyKsDeTRule();
        } else if (resultCode == 66) {
            cache.applyAaAiRule();
        } else if (resultCode == 67) {
            cache.applyAesRule();
        } else if (resultCode == 68) {
            cache.applyKiiRule();
        } else if (resultCode == 69) {
            cache.applyIEiRule();
        } else if (resultCode == 72) {
            cache.applyHeRule();
        } else if (resultCode == 75) {
            cache.applyNneRule();

        }
    }

    /**
     * s-final words: a list gives 64, ordinals 75, other as and äs words 66 (egas and amas 7), es
     * words mostly 64 with listed exceptions, is and us words by their lists and vowels, eys and
     * yys 65, and the rest by the letter before s.
     */
    private int classifyAs() {
        if (endsWithIgnoreCase("has") || endsWithIgnoreCase("iskias")
                || equalsWordIgnoreCase("alias") || endsWithIgnoreCase("ohjas")
                || endsWithIgnoreCase("harjas") || endsWithIgnoreCase("jalas")
                || endsWithIgnoreCase("atlas") || endsWithIgnoreCase("ananas")
                || endsWithIgnoreCase("vitsas") || endsWithIgnoreCase("tervas")) {
            return 64;

        }

        else if (endsWithIgnoreCase("teräs")) {
            return 64;

        }

        else if (endsWithIgnoreCase("emäs") && !endsWithIgnoreCase("seitsemäs")) {
            return 64;

        }

        else if (endsWithIgnoreCase("kannas")) {
            return 64;

        }

        else if (endsWithIgnoreCase("sadas") || endsWithIgnoreCase("kolmas")
                || endsWithIgnoreCase("kahdeksas") || endsWithIgnoreCase("neljäs")
                || endsWithIgnoreCase("seitsemäs") || endsWithIgnoreCase("yhdeksäs")) {
            return 75;

        }

        else if (lastTwo.equalsIgnoreCase("as") || lastTwo.equalsIgnoreCase("äs")) {
            // as and äs words that reach here go to applyAaAiRule: rikas lists rikaa and rikai
            // when gradate finds no stem.
            if (endsWithIgnoreCase("egas")) {
                return 7;

            }

            else if (endsWithIgnoreCase("amas")) {
                return 7;

            }

            return 66;

        }

        else if (lastTwo.equals("es")) {
            // es words: mies 72, ordinals 75, kirves and äes 67, diabetes 64, listed endings 7,
            // others 64.
            if (endsWithIgnoreCase("mies")) {
                return 72;

            }

            else if (endsWithIgnoreCase("kahdes") || endsWithIgnoreCase("yhdes")
                    || endsWithIgnoreCase("viides") || endsWithIgnoreCase("kuudes")
                    || endsWithIgnoreCase("kymmenes")
                    || endsWithIgnoreCase("tuhannes")) {
                return 75;

            }

            else if (endsWithIgnoreCase("kirves") || endsWithIgnoreCase("äes")) {
                return 67;

            }

            else if (endsWithIgnoreCase("diabetes")) {
                return 64;

            } else if (endsWithIgnoreCase("les") || endsWithIgnoreCase("kes")
                    || endsWithIgnoreCase("ires") || endsWithIgnoreCase("hes")
                    || endsWithIgnoreCase("tes")) {
                return 7;
            } else if (endsWithIgnoreCase("blues")) {
                return 7;
            }

            else if (endsWithIgnoreCase("times")) {
                return 7;
            }

            else if (endsWithIgnoreCase("stones")) {
                return 7;
            }

            else {
                return 64;

            }

        } else if (lastTwo.equals("is")) {
            // is words: raitis 66, a list 68, another list 69, ouis 7; others continue to the
            // tests after this chain.
            if (endsWithIgnoreCase("raitis")) {
                return 66;

            }

            else if (endsWithIgnoreCase("kauris") || endsWithIgnoreCase("nauris")
                    || endsWithIgnoreCase("ruis") || endsWithIgnoreCase("ruumis")
                    || endsWithIgnoreCase("saalis") || endsWithIgnoreCase("tyyris")) {
                return 68;

            } else if (endsWithIgnoreCase("kallis") || endsWithIgnoreCase("aulis")
                    || endsWithIgnoreCase("valmis")
                    || endsWithIgnoreCase("kaunis")
                    || endsWithIgnoreCase("tiivis")
                    || endsWithIgnoreCase("altis")) {
                return 69;
            } else if (endsWithIgnoreCase("ouis")) {
                return 7;
            }

        }

        else if (lastTwo.equals("os")) {
            if (endsWithIgnoreCase("alamos")) {
                return 7;
            }

        }

        else if (lastTwo.equalsIgnoreCase("us")) {
            // aus words in the isAusStem list or ending in vakaus get 65; other aus words
            // continue.
            if (lastThree.equalsIgnoreCase("aus")) {
                if (consonantRules.isAusStem(word)) {
                    return 65;
                } else if (endsWithIgnoreCase("vakaus")) {
                    return 65;
                }

            }

            if (endsWithIgnoreCase("sseus")) {
                return 64;
            } else if (lastThree.equalsIgnoreCase("eus")
                    || lastThree.equalsIgnoreCase("uus")) {
                if (lastThree.equalsIgnoreCase("eus")) {
                    // antepenultimate is the fourth letter from the end. In "korkeus" that is 'k', a
                    // consonant, so with seven letters the word gets 65.
                    if (FinnishHyphenator.isVowel(this.antepenultimate)) {
                        return 7;
                    }
                }

                // Among eus and uus words not returned above, poikkeus and four-letter words get
                // 64 and longer words 65; suuruus therefore gets 65.
                if (endsWithIgnoreCase("poikkeus")) {
                    return 64;
                } else if (word.length() == 4) {
                    return 64;
                } else {
                    return 65;
                }
            }

            else if (lastThree.equalsIgnoreCase("ius")) {
                if (endsWithIgnoreCase("hius") || endsWithIgnoreCase("celsius")) {
                    return 64;
                }

                else if (endsWithIgnoreCase("orius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("kurius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("elius")
                        && !endsWithIgnoreCase("aatelius")
                        && !endsWithIgnoreCase("noobelius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Sibelius")
                        || endsWithIgnoreCase("Stradivarius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Vesuvius")) {
                    return 64;

                }

                else if (endsWithIgnoreCase("Prius")) {
                    return 64;

                }

                else {
                    // Unlisted ius words get 64 with four letters and 65 when longer.
                    if (word.length() == 4) {
                        return 64;

                    } else {
                        return 65;

                    }

                }

            } else if (lastThree.equalsIgnoreCase("ous")) {
                // Listed ous words and nous and sous endings get 65; other ous words 64.
                if (endsWithIgnoreCase("ujous") || endsWithIgnoreCase("paljous")
                        || endsWithIgnoreCase("heikkous")
                        || endsWithIgnoreCase("kolkkous")
                        || endsWithIgnoreCase("jalous")
                        || endsWithIgnoreCase("talous")
                        || endsWithIgnoreCase("homous")
                        || endsWithIgnoreCase("hienous")
                        || endsWithIgnoreCase("vienous")
                        || endsWithIgnoreCase("kehnous")
                        || endsWithIgnoreCase("runous")
                        || endsWithIgnoreCase("helppous")
                        || endsWithIgnoreCase("juoppous")
                        || endsWithIgnoreCase("kierous")
                        || endsWithIgnoreCase("kuurous")
                        || endsWithIgnoreCase("nerous")
                        || endsWithIgnoreCase("tietous")
                        || endsWithIgnoreCase("aitous")
                        || endsWithIgnoreCase("velttous")
                        || endsWithIgnoreCase("onttous")
                        || endsWithIgnoreCase("sirous")
                        || endsWithIgnoreCase("rivous")) {
                    return 65;

                }

                else if (endsWithIgnoreCase("nous") || endsWithIgnoreCase("sous")) {
                    return 65;

                }

                return 64;

            }

            if (this.endsWithIgnoreCase("omnibus")) {
                return 7;

            }

            if (this.endsWithIgnoreCase("airbus")) {
                return 7;

            }

        }

        // Words still unreturned: eys and yys give 65 (risteys 64), iys 65, then i, o, u, y or ö
        // before s gives 64, and a consonant 7.
        if (lastThree.equalsIgnoreCase("eys") || lastThree.equalsIgnoreCase("yys")) {
            if (endsWithIgnoreCase("risteys")) {
                return 64;

            }

            else {
                return 65;

            }

        }

        else if (lastThree.equalsIgnoreCase("iys")) {
            return 65;

        }

        else if (lastChar == 'i' || lastChar == 'o' || lastChar == 'u'
                || lastChar == 'y' || lastChar == 'ö') {
            return 64;

        }

        else if (endsWithIgnoreCase("mars")) {
            return 7;

        } else if (!FinnishHyphenator.isVowel(lastChar)) {
            return 7;

        }

        return 0;
    }

    private void dispatchSteps5() {
        // Dispatcher for the classifyIt codes.
        if (resultCode == 4) {
            cache.applyStage4();
        } else if (resultCode == 7) {
            cache.applyStage7();
        } else if (resultCode == 28) {
            cache.applyStage28();
        } else if (resultCode == 29) {
            cache.applyTStemRule();
        } else if (resultCode == 63) {
            cache.applySRule();
        } else if (resultCode == 64) {
            cache.applyKsRule();
        } else if (resultCode == 66) {
            cache.applyAaAiRule();
        } else if (resultCode == 73) {
            cache.applyEiRule();
        } else if (resultCode == 74) {
            cache.applyAeRule();
        } else if (resultCode == 75) {
            cache.applyNneRule();
        } else if (resultCode == 77) {
            cache.applyEeRule();

        }
    }

    /**
     * t-final words: aat 66, tuhat 75, set words 63 (kset and tset 64, fset 7), it words 4 after
     * the listed consonants or 7, ohut, olut and ainut 73, puut 29, ut words 77 or 7, yt words 77
     * or 73, häät 28, ät words 74, and the rest 7.
     */
    private int classifyIt() {
        if (this.lastThree.equalsIgnoreCase("aat")) {
            return 66;

        } else if (endsWithIgnoreCase("tuhat")) {
            return 75;

        } else if (this.lastThree.equalsIgnoreCase("set")) {
            if (lastFour.equalsIgnoreCase("kset")) {
                return 64;

            }

            else if (lastFour.equalsIgnoreCase("tset")) {
                return 64;

            }

            if (this.lastFour.equalsIgnoreCase("fset")) {
                return 7;

            }

            else {
                // Other set words go to applySRule, which adds baseForm plus s.
                return 63;

            }

        } else if (this.endsWithIgnoreCase("internet")) {
            return 7;

        } else if (this.lastTwo.equalsIgnoreCase("it")) {
            if (endsWithIgnoreCase("kredit")) {
                return 7;

            }

            else if (endsWithIgnoreCase("credit")) {
                return 7;

            }

            else if (endsWithIgnoreCase("spirit")) {
                return 7;

            }

            else if (word.length() < 4) {
                // Three-letter it words get 7.
                return 7;

            } else if (this.endsWithIgnoreCase("dit")
                    || this.endsWithIgnoreCase("git")
                    || this.endsWithIgnoreCase("lit")
                    || this.endsWithIgnoreCase("mit")
                    || this.endsWithIgnoreCase("nit")
                    || this.endsWithIgnoreCase("rit")
                    || this.endsWithIgnoreCase("sit")
                    || this.endsWithIgnoreCase("tit")
                    || this.endsWithIgnoreCase("vit")) {
                return 4;

            } else {
                return 7;

            }

        } else if (endsWithIgnoreCase("ohut") || endsWithIgnoreCase("olut")
                || endsWithIgnoreCase("ainut")) {
            return 73;

        } else if (this.endsWithIgnoreCase("puut")) {
            return 29;

        } else if (lastChar == 'u') {
            if (this.endsWithIgnoreCase("output")) {
                return 7;

            }

            else if (this.endsWithIgnoreCase("umlaut")) {
                return 7;

            }

            else if (this.lastFour.equals("ssut")) {
                return 77;

            }

            else if (endsWithIgnoreCase("lut") || endsWithIgnoreCase("nut")) {
                // lut and nut words get 77: kuollut lists kuollee and kuollei through applyEeRule.
                return 77;

            }

            return 7;

        } else if (lastChar == 'y') {
            if (this.lastThree.equals("nyt")) {
                return 77;

            }

            else if (this.lastFour.equals("llyt")) {
                return 77;

            }

            else if (this.lastFour.equals("ssyt")) {
                return 77;

            }

            return 73;

        } else if (this.endsWithIgnoreCase("häät")) {
            // häät is tested before the ät rule below because its letter before t is also ä.
            return 28;

        }

        if (lastChar == 'ä') {
            return 74;

        }

        return 7;
    }

    private void dispatchPhaseOne() {
        // Dispatcher for the classifyVerb codes.
        if (resultCode == 1) {
            cache.applyStage1();
        } else if (resultCode == 2) {
            cache.applyStage2();
        } else if (resultCode == 25) {
            cache.applyStage25();
        } else if (resultCode == 26) {
            cache.applyStage26();
        } else if (resultCode == 27) {
            cache.applyStage27();
        } else if (resultCode == 29) {
            cache.applyTStemRule();
        }
    }

    /**
     * u and y words in classify. Endings ay and ey get 27; otherwise kku, rku, kky and ku or ky
     * after a vowel get 1, lu, ly, su, sy, ttu and tty get 2 above two syllables, tuu and the
     * listed uu words 25, other kuu, luu, puu, suu, kyy, pyy and syy endings 29, revyy 26, and the
     * default is 1.
     */
    private int classifyVerb() {
        if (!lastTwo.equals("ay") && !lastTwo.equals("ey")) {
            if (lastThree.equals("kku")) {
                return 1;
            } else if (lastThree.equals("rku")) {
                return 1;
            } else if (lastThree.equals("kky")) {
                return 1;
            } else if (lastTwo.equals("ku") || lastTwo.equals("ky")) {
                // ku or ky after a consonant leaves this chain and continues to the next one.
                if (classifier.isVowel(penultimate)) {
                    return 1;
                }
            }
            if (lastTwo.equals("lu") || lastTwo.equals("ly")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastChar == 'm') {
                return 1;
            } else if (lastThree.equals("ppu")) {
                return 1;
            } else if (lastTwo.equals("py") && isConsonant(penultimate)
                    && !lastThree.equals("lpy") && !lastThree.equals("ppy")) {
                return 9;
            } else if (lastTwo.equals("ru") || lastTwo.equals("ry")) {
                return 1;
            } else if (lastTwo.equals("su") || lastTwo.equals("sy")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastThree.equals("ttu") || lastThree.equals("tty")) {
                if (syllableCount > 2) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (lastThree.equals("tuu")) {
                return 25;
            } else if (endsWithIgnoreCase("sahuu") || equalsWordIgnoreCase("kerjuu") || equalsWordIgnoreCase("korjuu") || equalsWordIgnoreCase("takuu") || equalsWordIgnoreCase("hakkuu")
                    || equalsWordIgnoreCase("leikkuu") || equalsWordIgnoreCase("paluu") || equalsWordIgnoreCase("peluu") || equalsWordIgnoreCase("kahluu") || equalsWordIgnoreCase("kaipuu")
                    || endsWithIgnoreCase("keruu") || equalsWordIgnoreCase("kehruu") || endsWithIgnoreCase("veisuu")) {
                return 25;
            }
            if (endsWithIgnoreCase("kuu") || endsWithIgnoreCase("luu")
                    || equalsWordIgnoreCase("muu") || endsWithIgnoreCase("puu")
                    || endsWithIgnoreCase("suu")) {
                // 29 leads to applyTStemRule, which lists kuu and kui for kuu.
                return 29;
            } else if (endsWithIgnoreCase("kyy") || endsWithIgnoreCase("pyy")
                    || endsWithIgnoreCase("syy")) {
                return 29;
            } else if (endsWithIgnoreCase("revyy")) {
                return 26;
            } else {
                return 1;
            }
        } else {
            return 27;
        }
    }

    /**
     * Compares the tail of word with suffix ignoring case; a suffix longer than the word gives
     * false, so callers need no length check.
     */
    boolean endsWithIgnoreCase(String suffix) {
        if (word.length() < suffix.length()) {
            return false;
        }
        if (suffix.equalsIgnoreCase((word.substring(word.length() - suffix.length())))) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive comparison with the whole current part.
     */
    boolean equalsWordIgnoreCase(String text) {
        if (text.equalsIgnoreCase(word)) {
            return true;
        }
        return false;
    }

    /**
     * True when the word is the suffix itself or, in mode n, when the suffix follows a vowel or
     * hyphen; in other modes a longer word never matches. For kotimaja in mode n the letter before
     * maja is i, so it matches.
     */
    private boolean matchesSuffix(String suffix) {
        if (endsWithIgnoreCase(suffix)) {
            if (equalsWordIgnoreCase(suffix)) {
                return true;
            }
            if (!analysisMode.equals("n")) {
                return false;
            } else {
                // the suffix only counts when it follows a vowel or a hyphen
                char charAt = word.charAt(word.length() - suffix.length() - 1);
                if (classifier.isVowel(charAt)) {
                    return true;
                } else if (charAt == '-') {
                    return true;
                }
            }
        }
        return false;
    }

    private InflectedWord addAnalysis(String form) {
        InflectedWord inflected = new InflectedWord(form);
        results.addElement(inflected);
        return inflected;
    }

    /**
     * Adds to results, not emptyResults; processWord uses it for the seed entry and addKeForms for
     * its forms.
     */
    private InflectedWord addAnalysisWithForm(String base, String result) {
        InflectedWord inflected = new InflectedWord(base);
        inflected.result = result;
        results.addElement(inflected);
        return inflected;
    }

    /**
     * Adds to emptyResults, the list each stage afterwards assigns to results; the returned entry
     * lets callers set hasResult.
     */
    private InflectedWord addFormEntry(String base, String result) {
        InflectedWord inflected = new InflectedWord(base);
        inflected.result = result;
        emptyResults.addElement(inflected);
        return inflected;
    }

    // position selects which group of verb endings is tried
    private void applyAnalysis(InflectedWord analysis) {
        // Each position value has exactly one group. Groups 1 to 3 return false when their ending
        // test fails, which ends the method with no stage; groups 4 to 6 always return true.
        if (position == 1) {
            if (tryRuleGroupOne()) {
                return;
            }
        }
        if (position == 2) {
            if (tryRuleGroupTwo()) {
                return;
            }
        }
        if (position == 3) {
            if (tryRuleGroupThree()) {
                return;
            }
        }
        if (position == 4) {
            if (tryRuleGroupFour()) {
                return;
            }
        }
        if (position == 5) {
            if (tryRuleGroupFive()) {
                return;
            }
        }
        if (position == 6) {
            if (tryRuleGroupSix()) {
                return;
            }
        }
    }

    /**
     * Position 1 splits into aa or ää, ea or eä, ia or iä, and the remaining vowel pairs, each
     * with its own classifier and dispatcher. A code without a dispatcher branch, such as 0,
     * leaves results with only the seed entry.
     */
    private boolean tryRuleGroupOne() {
        if (lastTwo.equals("aa") || lastTwo.equals("ää")) {
            resultCode = classifyAaGroup();
            dispatchGroupOne();
            return true;
        } else if (lastTwo.equals("ea") || lastTwo.equals("eä")) {
            resultCode = classifyKeaVerb();
            dispatchGroupTwo();
            return true;
        } else if (lastTwo.equals("ia") || lastTwo.equals("iä")) {
            resultCode = classifyIaGroup();
            dispatchGroupThree();
            return true;
        } else if (lastTwo.equals("oa") || lastTwo.equals("ua")
                || lastTwo.equals("yä") || lastTwo.equals("öä")) {
            resultCode = classifyOaVerb();
            dispatchGroupFour();
            return true;
        }
        return false;
    }

    private void dispatchGroupOne() {
        // Dispatcher for the classifyAaGroup codes.
        if (resultCode == 102) {
            breakListener.addIForms();
        } else if (resultCode == 103) {
            breakListener.addTdeForms();
        } else if (resultCode == 104) {
            breakListener.addTiDiForms();
        } else if (resultCode == 105) {
            breakListener.addLeForms();
        } else if (resultCode == 106) {
            breakListener.addReForms();
        } else if (resultCode == 108) {
            breakListener.addNeForms();
        } else if (resultCode == 109) {
            breakListener.addJakaaForms();
        } else if (resultCode == 110) {
            breakListener.addTtaaForms();
        } else if (resultCode == 143) {
            breakListener.addDaForms();
        }
    }

    /**
     * Codes for aa and ää verbs from listed words and endings, first match winning: 109, 143, 102,
     * 108, 105, 106, 110, 103, 104, or 0. tietää must be tested before the etää rule, which would
     * give it 102.
     */
    private int classifyAaGroup() {
        if (word.equalsIgnoreCase("jauhaa") || word.equalsIgnoreCase("jakaa") || word.equalsIgnoreCase("alkaa") || word.equalsIgnoreCase("jatkaa")) {
            return 109;
        } else if (word.equalsIgnoreCase("palaa") || word.equalsIgnoreCase("valaa") || word.equalsIgnoreCase("laulaa") || endsWithIgnoreCase("painaa")
                || word.equalsIgnoreCase("tappaa") || endsWithIgnoreCase("nauraa") || word.equalsIgnoreCase("jaksaa") || word.equalsIgnoreCase("maksaa")
                || word.equalsIgnoreCase("kaataa") || word.equalsIgnoreCase("raataa") || word.equalsIgnoreCase("sataa") || word.equalsIgnoreCase("ahtaa")
                || word.equalsIgnoreCase("mahtaa") || word.equalsIgnoreCase("vaihtaa") || word.equalsIgnoreCase("kaivaa") || word.equalsIgnoreCase("kasvaa")) {
            return 109;
        } else if (endsWithIgnoreCase("ajaa")) {
            if (word.equalsIgnoreCase("ajaa")) {
                return 109;
            }
            // A longer ajaa word gets 109 only when gradedChar is a vowel; otherwise it leaves the
            // chain and gets 0.
            if (isVowel(gradedChar)) {
                return 109;
            }
        } else if (endsWithIgnoreCase("lvaa")) {
            return 109;
        } else if (endsWithIgnoreCase("tietää") || endsWithIgnoreCase("taitaa")) {
            return 143;
        } else if (endsWithIgnoreCase("purkaa") || endsWithIgnoreCase("sulaa")) {
            return 102;
        } else if (lastThree.equals("sää")) {
            return 102;
        } else if (lastFour.equals("etää") || lastFour.equals("htaa") || lastFour.equals("htää") || lastFour.equals("itää") || lastFour.equals("stää")) {
            return 102;
        } else if (lastFour.equals("ntaa") || lastFour.equals("ntää")) {
            if (endsWithIgnoreCase("juontaa") || endsWithIgnoreCase("muuntaa")) {
                return 108;
            } else if (lastFour.equals("ntaa") && syllableCount == 2) {
                return 109;
            } else if (endsWithIgnoreCase("iantaa") && !endsWithIgnoreCase("italiantaa") && !endsWithIgnoreCase("latviantaa")) {
                return 109;
            } else {
                return 108;
            }
        } else if (lastFour.equals("ltaa") || lastFour.equals("ltää")) {
            return 105;
        } else if (lastFour.equals("rtaa") || lastFour.equals("rtää")) {
            return 106;
        } else if (lastFour.equals("staa") || lastFour.equals("elää")) {
            // Four listed staa verbs and kastaa and paistaa get 110; other staa and elää verbs
            // 102.
            if (word.equalsIgnoreCase("haastaa") || word.equalsIgnoreCase("raastaa") || word.equalsIgnoreCase("haistaa") || word.equalsIgnoreCase("maistaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("kastaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("paistaa")) {
                return 110;
            } else {
                return 102;
            }
        } else if (lastFour.equals("ttaa") || lastFour.equals("ttää")) {
            // ttaa and ttää verbs: kattaa and haittaa 109, the listed ones 110, others 102.
            if (word.equalsIgnoreCase("kattaa") || word.equalsIgnoreCase("haittaa")) {
                return 109;
            } else if (word.equalsIgnoreCase("laittaa") || word.equalsIgnoreCase("auttaa") || word.equalsIgnoreCase("karttaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("saattaa")) {
                return 110;
            } else if (word.equalsIgnoreCase("taittaa")) {
                return 110;
            } else {
                return 102;
            }
        } else if (word.equalsIgnoreCase("huutaa")) {
            return 103;
        } else if (word.equalsIgnoreCase("löytää")) {
            return 103;
        } else if (word.equalsIgnoreCase("pyytää")) {
            return 103;
        } else if (word.equalsIgnoreCase("syytää")) {
            return 102;
        } else if (word.equalsIgnoreCase("noutaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("vuotaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("joutaa")) {
            return 104;
        } else if (endsWithIgnoreCase("soutaa") || endsWithIgnoreCase("hoitaa")) {
            return 104;
        } else if (word.equalsIgnoreCase("häätää") || word.equalsIgnoreCase("hyytää") || endsWithIgnoreCase("säätää")) {
            return 104;
        } else if (lastThree.equals("vää")) {
            return 102;
        }
        return 0;
    }

    private void dispatchGroupTwo() {
        // Dispatcher for the classifyKeaVerb codes.
        if (resultCode == 113) {
            breakListener.addEForms();
        } else if (resultCode == 114) {
            breakListener.addTiNeSiForms();
        } else if (resultCode == 116) {
            breakListener.addHteForms();
        }
    }

    /**
     * Returns 0 below four letters, 114 for tuntea, 116 for lähteä and 113 for every other ea or
     * eä verb; the final if and else both return 113.
     */
    private int classifyKeaVerb() {
        if (word.length() < 4) {
            return 0;
        } else if (endsWithIgnoreCase("tuntea")) {
            return 114;
        } else if (lastFour.equalsIgnoreCase("lkea") || lastFour.equalsIgnoreCase("lkeä")) {
            return 113;
        } else if (lastFour.equalsIgnoreCase("akea") || lastFour.equalsIgnoreCase("okea") || lastFour.equalsIgnoreCase("ukea")) {
            return 113;
        } else if (lastFour.equalsIgnoreCase("rkeä")) {
            return 113;
        } else if (word.equalsIgnoreCase("lähteä")) {
            return 116;
        }
        if (lastThree.equalsIgnoreCase("tea") || lastThree.equalsIgnoreCase("teä")) {
            return 113;
        } else {
            return 113;
        }
    }

    private void dispatchGroupThree() {
        // Only code 117 has forms here.
        if (resultCode == 117) {
            breakListener.addIPlainForms();
        }
    }

    /**
     * Every branch returns 117, so each ia or iä verb of four or more letters gets 117 and shorter
     * ones 0.
     */
    private int classifyIaGroup() {
        if (word.length() < 4) {
            return 0;
        } else if (lastFour.equalsIgnoreCase("kkia") || lastFour.equalsIgnoreCase("kkiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("omia")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("nkia") || lastFour.equalsIgnoreCase("nkiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("ppia") || lastFour.equalsIgnoreCase("ppiä")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("htia") || lastFour.equalsIgnoreCase("htia")) {
            return 117;
        } else if (lastFour.equalsIgnoreCase("ttia") || lastFour.equalsIgnoreCase("ttiä")) {
            return 117;
        } else {
            return 117;
        }
    }

    private void dispatchGroupFour() {
        // Dispatcher for the classifyOaVerb codes; formIndex passes analyze's pass number on to
        // addPrimaryForms.
        if (resultCode == 101) {
            breakListener.addPrimaryForms(formIndex);
        } else if (resultCode == 1011) {
            breakListener.addSimpleForms();
        } else if (resultCode == 144) {
            breakListener.addTdForms();
        }
    }

    /**
     * Returns 144 for autua-type and longer äytyä verbs, 1011 for täytyä and 101 otherwise; a poa
     * word with a consonant before it continues to the later tests, which also end in 101.
     */
    private int classifyOaVerb() {
        if (lastFour.equalsIgnoreCase("kkoa") || lastFour.equalsIgnoreCase("kkua") || lastFour.equalsIgnoreCase("kkyä")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ikoa") || lastFour.equalsIgnoreCase("ukoa")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ukua")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ppoa") || lastFour.equalsIgnoreCase("ppua") || lastFour.equalsIgnoreCase("ppyä")) {
            return 101;
        } else if (lastThree.equalsIgnoreCase("poa") || lastThree.equalsIgnoreCase("pua") || lastThree.equalsIgnoreCase("pyä")) {
            if (isVowel(antepenultimate)) {
                return 101;
            }
        } else if (lastFour.equalsIgnoreCase("rtyä") || lastFour.equalsIgnoreCase("rtoa")) {
            return 101;
        } else if (lastFive.equalsIgnoreCase("autua") || lastFive.equalsIgnoreCase("eutua") || lastFive.equalsIgnoreCase("iutua") || lastFive.equalsIgnoreCase("outua")) {
            return 144;
        } else if (word.equalsIgnoreCase("täytyä")) {
            return 1011;
        } else if (lastFive.equalsIgnoreCase("äytyä")) {
            if (syllableCount > 2) {
                return 144;
            }
        }
        if (lastFour.equalsIgnoreCase("lty\u00e4")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ntua")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("nty\u00e4")) {
            return 101;
        } else if (lastFour.equalsIgnoreCase("ttua") || lastFour.equalsIgnoreCase("tty\u00e4")) {
            return 101;
        }
        if (lastThree.equalsIgnoreCase("tua") || lastThree.equalsIgnoreCase("ty\u00e4")) {
            if (lastFour.equalsIgnoreCase("stua") || lastFour.equalsIgnoreCase("sty\u00e4")) {
                return 101;
            } else {
                return 101;
            }
        } else {
            return 101;
        }
    }

    private boolean tryRuleGroupTwo() {
        // Position 2 covers only da and dä.
        if (lastTwo.equals("da") || lastTwo.equals("dä")) {
            resultCode = classifyDaVerb();
            dispatchDaRule();
            return true;
        } else {
            return false;
        }
    }

    private void dispatchDaRule() {
        // Dispatcher for the classifyDaVerb codes.
        if (resultCode == 118) {
            breakListener.addPlainForm();
        } else if (resultCode == 119) {
            breakListener.addYForms();
        } else if (resultCode == 120) {
            breakListener.addYiForms();
        } else if (resultCode == 121) {
            breakListener.addUoForms();
        } else if (resultCode == 122) {
            breakListener.addIeForms();
        } else if (resultCode == 123) {
            breakListener.addVForms();
        } else if (resultCode == 133) {
            breakListener.addKeForms();
        }
    }

    /**
     * nähdä and tehdä 133, saada and jäädä 119, viedä 122, myydä 120, käydä 123, ida and idä 118,
     * uoda and yödä 121; other da verbs 0.
     */
    private int classifyDaVerb() {
        if (endsWithIgnoreCase("nähdä") || endsWithIgnoreCase("tehdä")) {
            return 133;
        } else if (endsWithIgnoreCase("saada") || endsWithIgnoreCase("jäädä")) {
            return 119;
        } else if (endsWithIgnoreCase("viedä")) {
            return 122;
        } else if (endsWithIgnoreCase("myydä")) {
            return 120;
        } else if (endsWithIgnoreCase("käydä")) {
            return 123;
        } else if (lastThree.equalsIgnoreCase("ida") || lastThree.equalsIgnoreCase("idä")) {
            return 118;
        } else if (lastFour.equalsIgnoreCase("uoda") || lastFour.equalsIgnoreCase("yödä")) {
            return 121;
        } else {
            return 0;
        }
    }

    private boolean tryRuleGroupThree() {
        // All four endings share classifyLaNaRaSta but use separate dispatchers, so each code acts
        // only through the dispatcher for its ending.
        if (lastTwo.equals("la") || lastTwo.equals("lä")) {
            resultCode = classifyLaNaRaSta();
            dispatchLaRule();
            return true;
        } else if (lastTwo.equals("na") || lastTwo.equals("nä")) {
            resultCode = classifyLaNaRaSta();
            dispatchNnaRule();
            return true;
        } else if (lastTwo.equals("ra") || lastTwo.equals("rä")) {
            resultCode = classifyLaNaRaSta();
            dispatchRaRule();
            return true;
        } else if (lastThree.equals("sta") || lastThree.equals("stä")) {
            resultCode = classifyLaNaRaSta();
            dispatchStaRule();
            return true;
        } else {
            return false;
        }
    }

    private void dispatchLaRule() {
        // Dispatcher for the la and lä codes 125, 128 and 129.
        if (resultCode == 125) {
            breakListener.addLtkForms();
        } else if (resultCode == 128) {
            breakListener.addEleForms();
        } else if (resultCode == 129) {
            breakListener.addLtkAltForms();
        }
    }

    private void dispatchNnaRule() {
        // Only code 127 has forms for na and nä verbs.
        if (resultCode == 127) {
            breakListener.addNtkForms();
        }
    }

    private void dispatchRaRule() {
        // Only code 126 has forms for ra and rä verbs.
        if (resultCode == 126) {
            breakListener.addRtkForms();
        }
    }

    private void dispatchStaRule() {
        // Dispatcher for the sta and stä codes 124, 132 and 141.
        if (resultCode == 124) {
            breakListener.addRangaistaForms();
        } else if (resultCode == 132) {
            breakListener.addKseForms();
        } else if (resultCode == 141) {
            breakListener.addTeisKForms();
        }
    }

    /**
     * ella and ellä 128, illa and illä 129, listed lla verbs 125, nna and nnä 127, purra, surra
     * and rrä 126; sta and stä verbs 124, 132 or 141 by the listed words and -ista; anything else
     * 0.
     */
    private int classifyLaNaRaSta() {
        if (lastFour.equals("ella") || lastFour.equals("ellä")) {
            return 128;
        } else if (lastFour.equals("illa") || lastFour.equals("illä")) {
            return 129;
        } else if (lastTwo.equals("la")) {
            if (endsWithIgnoreCase("olla") || endsWithIgnoreCase("kuolla") || endsWithIgnoreCase("nuolla") || endsWithIgnoreCase("vuolla") || endsWithIgnoreCase("tulla")
                    || endsWithIgnoreCase("kuolla")) {
                return 125;
            } else if (endsWithIgnoreCase("kuulla") || endsWithIgnoreCase("luulla")) {
                return 125;
            } else if (endsWithIgnoreCase("tuulla")) {
                return 125;
            }
        }
        if (lastTwo.equals("na") || lastTwo.equals("nä")) {
            if (lastThree.equals("nna") || lastThree.equals("nnä")) {
                return 127;
            }
        }
        if (lastTwo.equals("ra")) {
            if (endsWithIgnoreCase("purra") || endsWithIgnoreCase("surra")) {
                return 126;
            }
        }
        if (lastThree.equals("rrä")) {
            return 126;
        }
        // sta and stä: pestä and aista words 124; ista words 141 except vavista and seistä (124);
        // juosta, piestä and syöstä 132; nousta, päästä and kusta 124.
        if (lastThree.equals("sta") || lastThree.equals("stä")) {
            if (endsWithIgnoreCase("pestä")) {
                return 124;
            }
            if (lastFive.equals("aista") || lastFive.equals("äistä")) {
                return 124;
            }
            if (lastFour.equals("ista") || lastFour.equals("istä")) {
                if (endsWithIgnoreCase("vavista")) {
                    return 124;
                }
                if (endsWithIgnoreCase("seistä")) {
                    return 124;
                }
                return 141;
            } else if (endsWithIgnoreCase("juosta") || endsWithIgnoreCase("piestä") || endsWithIgnoreCase("syöstä")) {
                return 132;
            } else if (endsWithIgnoreCase("nousta") || endsWithIgnoreCase("päästä")) {
                return 124;
            } else if (endsWithIgnoreCase("kusta")) {
                return 124;
            }
        }
        return 0;
    }

    private boolean tryRuleGroupFour() {
        // Always reports success, so position 4 never tries another group.
        resultCode = classifyTaGroup();
        dispatchGroupFive();
        return true;
    }

    private void dispatchGroupFive() {
        // Dispatcher for the classifyTaGroup codes.
        if (resultCode == 135) {
            breakListener.addNForms();
        } else if (resultCode == 140) {
            breakListener.addTnaForms();
        } else if (resultCode == 139) {
            breakListener.addSnForms();
        }
    }

    /**
     * ata and ätä verbs get 140 for five listed words and 135 otherwise; ota, uta, ytä and ötä get
     * 139.
     */
    private int classifyTaGroup() {
        if (lastThree.equalsIgnoreCase("ata")
                || lastThree.equalsIgnoreCase("ätä")) {
            if (equalsWordIgnoreCase("palata") || equalsWordIgnoreCase("hylätä") || equalsWordIgnoreCase("herätä") 
                    || equalsWordIgnoreCase("kaivata") || equalsWordIgnoreCase("levätä")) {
                return 140;
            }
            return 135;
        } else if (lastThree.equalsIgnoreCase("ota")) {
            return 139;
        } else if (lastThree.equalsIgnoreCase("uta") || lastThree.equalsIgnoreCase("ytä")) {
            return 139;
        } else if (lastThree.equalsIgnoreCase("ötä")) {
            return 139;
        }
        return 0;
    }

    private boolean tryRuleGroupFive() {
        // Always reports success for position 5.
        resultCode = classifyItaVerb();
        dispatchItaRule();
        return true;
    }

    private void dispatchItaRule() {
        if (resultCode == 131) {
            breakListener.addTnForms();
        } else if (resultCode == 137) {
            breakListener.addStnForms();
        }
    }

    private int classifyItaVerb() {
        if (lastThree.equalsIgnoreCase("ita") || lastThree.equalsIgnoreCase("itä")) {
            if (endsWithIgnoreCase("levitä") || endsWithIgnoreCase("selvitä") || endsWithIgnoreCase("hävitä")) {
                return 137;
            }
            return 131;
        }
        return 0;
    }

    private boolean tryRuleGroupSix() {
        resultCode = verbCode();
        dispatchSixRule();
        return true;
    }

    private void dispatchSixRule() {
        if (resultCode == 134) {
            breakListener.addTnNForms();
        } else if (resultCode == 136) {
            breakListener.addTnsForms();
        }
    }

    // Inflection class of a verb ending in -eta/-etä: 136 for the listed verbs, 134 otherwise.
    private int verbCode()
    {
        if(equalsWordIgnoreCase("todeta"))
            return 136;
        return !equalsWordIgnoreCase("langeta") && !equalsWordIgnoreCase("puhjeta") && !equalsWordIgnoreCase("haljeta") && !equalsWordIgnoreCase("poiketa") && !equalsWordIgnoreCase("katketa") && !equalsWordIgnoreCase("ratketa") && !equalsWordIgnoreCase("kammeta") && !equalsWordIgnoreCase("noeta") && !equalsWordIgnoreCase("tueta") && !equalsWordIgnoreCase("ruveta") && !equalsWordIgnoreCase("laueta") && !equalsWordIgnoreCase("\u00e4nget\u00e4") && !equalsWordIgnoreCase("teljet\u00e4") && !equalsWordIgnoreCase("nimet\u00e4") && !equalsWordIgnoreCase("keret\u00e4") && !equalsWordIgnoreCase("revet\u00e4") && !equalsWordIgnoreCase("kiivet\u00e4") && !equalsWordIgnoreCase("h\u00e4vet\u00e4") && !equalsWordIgnoreCase("ryveta") ? 134 : 136;
    }

    // Builds the stem variants of one inflection class each and records that class in resultCode.
    class BreakHandler
    {

        private void addPrimaryForms(int mode)
        {
            baseString = stem;
            addFormEntry(baseString, null);
            // A null from gradeKoaVerbs means the word gets a single primary entry and stays at
            // code 101 unless the parantua case applies.
            baseString = analyzer.gradeKoaVerbs(word);
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString, null);
                currentForm.hasResult = true;
            }
            results = emptyResults;
            resultCode = 101;
            if(mode == 2 && endsWithIgnoreCase("parantua"))
            {
                currentForm = addFormEntry("paran", "n");
                currentForm.hasResult = true;
                resultCode = 1012;
            }
        }

        private void addSimpleForms()
        {
            baseString = stem;
            addFormEntry(baseString, null);
            results = emptyResults;
            resultCode = 1011;
        }

        private void addIForms()
        {
            baseString = ending;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            resultCode = 102;
            // resultCode must already hold 102 at this point because it is passed to stemWithCode,
            // so moving the assignment below this call would change the lookup.
            baseString = dictionary.stemWithCode(ending, resultCode);
            if(baseString == null)
            {
                currentForm = addFormEntry(ending + "e", "e");
            } else
            {
                suffixString = "e";
                currentForm = addFormEntry(baseString + "e", suffixString);
                currentForm.hasResult = true;
                suffixString = lastLetter;
                currentForm = addFormEntry(baseString + lastLetter, null);
                currentForm.hasResult = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.hasResult = true;
            }
            results = emptyResults;
        }

        private void addTdeForms()
        {
            baseString = baseForm;
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "d" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 103;
        }

        private void addTiDiForms()
        {
            baseString = baseForm;
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "d" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ti";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "di";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 104;
        }

        private void addLeForms()
        {
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "l" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "le";
            addFormEntry(baseString + "le", suffixString);
            results = emptyResults;
            resultCode = 105;
        }

        private void addReForms()
        {
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "r" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "re";
            addFormEntry(baseString + "re", suffixString);
            results = emptyResults;
            resultCode = 106;
        }

        private void addNeForms()
        {
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ne";
            addFormEntry(baseString + "ne", suffixString);
            results = emptyResults;
            resultCode = 108;
        }

        private void addJakaaForms()
        {
            baseString = ending;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "oi", suffixString);
            suffixString = "e";
            // "jakaa" bypasses the dictionary with the fixed stem "ja". Any other word depends on
            // stemWithCode with code 109, and a null there falls back to ending + "e" without
            // alternates.
            if(word.equalsIgnoreCase("jakaa"))
                baseString = "ja";
            else
                baseString = dictionary.stemWithCode(ending, 109);
            if(baseString == null)
            {
                currentForm = addFormEntry(ending + "e", suffixString);
            } else
            {
                currentForm = addFormEntry(baseString + "e", suffixString);
                currentForm.hasResult = true;
                if(word.equalsIgnoreCase("jakaa"))
                {
                    currentForm = addFormEntry(baseString + "a", null);
                    currentForm.hasResult = true;
                } else
                {
                    suffixString = lastLetter;
                    currentForm = addFormEntry(baseString + lastLetter, null);
                    currentForm.hasResult = true;
                }
                suffixString = "i";
                currentForm = addFormEntry(baseString + "oi", suffixString);
                currentForm.hasResult = true;
            }
            results = emptyResults;
            resultCode = 109;
        }

        private void addTtaaForms()
        {
            baseString = word.substring(0, word.length() - 2);
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "oi", suffixString);
            boolean flag = false;
            if(lastFour.equalsIgnoreCase("ttaa"))
            {
                flag = true;
                baseString = analyzer.applyRule("tt", baseString);
                suffixString = lastLetter;
                currentForm = addFormEntry(baseString + lastLetter, null);
                currentForm.hasResult = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + "oi", suffixString);
                currentForm.hasResult = true;
            }
            suffixString = "e";
            currentForm = addFormEntry(baseString + "e", suffixString);
            currentForm.hasResult = flag;
            results = emptyResults;
            resultCode = 110;
        }

        private void addEForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + "e", suffixString);
            suffixString = "i";
            addFormEntry(baseString + "i", suffixString);
            baseString = analyzer.gradeKeaStems(word);
            if(baseString != null)
            {
                suffixString = "e";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.hasResult = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.hasResult = true;
            }
            results = emptyResults;
            resultCode = 113;
        }

        private void addTiNeSiForms()
        {
            baseString = stem;
            currentForm = addFormEntry(baseString, null);
            baseString = baseForm;
            suffixString = "ti";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ne";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 114;
        }

        private void addHteForms()
        {
            baseString = word.substring(0, word.length() - 4);
            suffixString = "hte";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hti";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hde";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hdi";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ksi";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 116;
        }

        private void addIPlainForms()
        {
            resultCode = 117;
            baseString = ending;
            addFormEntry(baseString + "i", null);
            baseString = analyzer.gradeKiVerbs(ending);
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString + "i", null);
                currentForm.hasResult = true;
            }
            results = emptyResults;
        }

        private void addPlainForm()
        {
            baseString = ending;
            addFormEntry(baseString, null);
            results = emptyResults;
            resultCode = 118;
        }

        private void addYForms()
        {
            baseString = baseForm;
            suffixString = lastLetter;
            addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 119;
        }

        private void addYiForms()
        {
            baseString = baseForm;
            suffixString = "y";
            addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 120;
        }

        private void addUoForms()
        {
            baseString = compoundStem;
            suffixString = gradedChar == 'a' ? "uo" : "y\366";
            addFormEntry(baseString + suffixString, null);
            suffixString = gradedChar != 'a' ? "\366i" : "oi";
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 121;
        }

        private void addIeForms()
        {
            baseString = compoundStem;
            suffixString = "ie";
            addFormEntry(baseString + suffixString, null);
            suffixString = "ei";
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 122;
        }

        private void addVForms()
        {
            baseString = baseForm;
            suffixString = "y";
            addFormEntry(baseString + suffixString, null);
            suffixString = "vi";
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 123;
        }

        private void addRangaistaForms()
        {
            baseString = word.substring(0, word.length() - 5);
            addFormEntry(stem, null);
            addFormEntry(ending + "k", "k");
            addFormEntry(ending + "s", "s");
            if(endsWithIgnoreCase("rangaista"))
                baseString = "rankais";
            else
                baseString = null;
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString + "e", "e");
                currentForm.hasResult = true;
                currentForm = addFormEntry(baseString + "i", "i");
                currentForm.hasResult = true;
            } else
            if(endsWithIgnoreCase("seist\u00e4"))
            {
                addFormEntry(ending + "o", "o");
                addFormEntry(ending + "oi", "i");
            } else
            {
                addFormEntry(ending + "e", "e");
                addFormEntry(ending + "i", "i");
            }
            results = emptyResults;
            resultCode = 124;
        }

        private void addLtkForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "l";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 125;
        }

        private void addRtkForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "r";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 126;
        }

        private void addNtkForms()
        {
            baseString = word.substring(0, word.length() - 2);
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 127;
        }

        private void addEleForms()
        {
            baseString = analyzer.gradeEllaStems(word);
            int i = 0;
            if(baseString != null)
            {
                int k = 0;
            } else
            {
                baseString = compoundStem;
            }
            suffixString = "ele";
            addFormEntry(baseString + suffixString, "e");
            suffixString = "eli";
            addFormEntry(baseString + suffixString, "i");
            baseString = compoundStem;
            suffixString = "ell";
            addFormEntry(baseString + suffixString, "l");
            suffixString = "elt";
            addFormEntry(baseString + suffixString, "t");
            suffixString = "elk";
            addFormEntry(baseString + suffixString, "k");
            results = emptyResults;
            resultCode = 128;
        }

        private void addLtkAltForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, "e");
            suffixString = "i";
            addFormEntry(baseString + suffixString, "i");
            suffixString = "l";
            addFormEntry(baseString + suffixString, "l");
            suffixString = "t";
            addFormEntry(baseString + suffixString, "t");
            suffixString = "k";
            addFormEntry(baseString + suffixString, "k");
            results = emptyResults;
            resultCode = 129;
        }

        private void addTnForms()
        {
            baseString = word.substring(0, word.length() - 2);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 131;
        }

        private void addKseForms()
        {
            baseString = baseForm;
            currentForm = addFormEntry(word, null);
            suffixString = "e";
            currentForm = addFormEntry(baseString + "kse", suffixString);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "ksi", suffixString);
            baseString = ending;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 132;
        }

        private void addKeForms()
        {
            baseString = baseForm;
            currentForm = addFormEntry(word, null);
            suffixString = "ke";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "e";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "ki";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "i";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "h";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            resultCode = 133;
        }

        private void addTnNForms()
        {
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, "n");
            baseString = analyzer.gradeTaVerbs(word);
            if(baseString != null)
            {
                suffixString = "n";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.hasResult = true;
            }
            results = emptyResults;
            resultCode = 134;
        }

        private void addNForms()
        {
            boolean flag = false;
            baseString = analyzer.gradeTaVerbs(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            currentForm = addFormEntry(baseString + lastLetter, null);
            currentForm.hasResult = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.hasResult = flag;
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.hasResult = flag;
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 135;
        }

        private void addTnsForms()
        {
            boolean flag = false;
            baseString = analyzer.gradeTaVerbs(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            currentForm = addFormEntry(baseString + lastLetter, null);
            currentForm.hasResult = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.hasResult = flag;
            baseString = ending;
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 136;
        }

        private void addStnForms()
        {
            baseString = word.substring(0, word.length() - 2);
            currentForm = addFormEntry(baseString + lastLetter, null);
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 137;
        }

        private void addSnForms()
        {
            boolean flag = false;
            baseString = analyzer.gradeTaVerbs(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            currentForm.hasResult = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.hasResult = flag;
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 139;
        }

        private void addTnaForms()
        {
            baseString = ending;
            addFormEntry(baseString + "t", "t");
            addFormEntry(baseString + "n", "n");
            baseString = baseForm;
            String aaSuffix = gradedChar != 'a' ? "\344\344" : "aa";
            String asSuffix = gradedChar != 'a' ? "\344s" : "as";
            String aiSuffix = gradedChar != 'a' ? "\344i" : "ai";
            if(equalsWordIgnoreCase("hyl\344t\344"))
            {
                baseString = baseString + "k";
                currentForm = addFormEntry(baseString + aaSuffix, null);
                currentForm.hasResult = true;
                currentForm = addFormEntry(baseString + asSuffix, "s");
                currentForm.hasResult = true;
                currentForm = addFormEntry(baseString + aiSuffix, "i");
                currentForm.hasResult = true;
            } else
            if(equalsWordIgnoreCase("lev\344t\344") || equalsWordIgnoreCase("kaivata"))
            {
                baseString = compoundStem + "p";
                currentForm = addFormEntry(baseString + aaSuffix, null);
                currentForm.hasResult = true;
                currentForm = addFormEntry(baseString + asSuffix, "s");
                currentForm.hasResult = true;
                currentForm = addFormEntry(baseString + aiSuffix, "i");
                currentForm.hasResult = true;
            } else
            {
                addFormEntry(baseString + aaSuffix, null);
                addFormEntry(baseString + asSuffix, "s");
                addFormEntry(baseString + aiSuffix, "i");
            }
            results = emptyResults;
            resultCode = 140;
        }

        private void addTeisKForms()
        {
            baseString = ending;
            currentForm = addFormEntry(word, null);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "e";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 141;
        }

        private void addDaForms()
        {
            baseString = stem;
            currentForm = addFormEntry(baseString, null);
            baseString = baseForm;
            suffixString = lastLetter.equalsIgnoreCase("a") ? "da" : "d\u00e4";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 143;
        }

        private void addTdForms()
        {
            baseString = word.substring(0, word.length() - 3);
            output = new StringBuffer();
            output.append('t');
            output.append(lastChar);
            suffixString = output.toString();
            addFormEntry(baseString + suffixString, suffixString);
            output = new StringBuffer();
            output.append('d');
            output.append(lastChar);
            suffixString = output.toString();
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 144;
        }

        InflectedWord primaryForm;
        String baseString;
        InflectedWord currentForm;
        String suffixString;
        StringBuffer output;

        BreakHandler()
        {
            primaryForm = null;
            baseString = null;
            currentForm = null;
            suffixString = null;
        }
    }
	// Inflection stages: each adds the candidate forms of the word and sets the result code.
	class ListenerAdapter {
		InflectedWord matchA,matchB=null;
		String stem=null,altResult=null;
		StringBuffer buffer;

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
			

			stem=null;
			if (isStage1Applicable()) {
				stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				
			}
			
			if (stem!=null) {
				matchB=addFormEntry(stem+lastLetter,null);		
				matchB.hasResult=true;
			}
				
			results=emptyResults;
			resultCode=1;		
		}  // end stage 1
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
			
			if (vowelClass!='t'){
				addFormEntry(word,null);		    		
				addFormEntry(FinnishHyphenator2.this.stem+"e","e");			
			} else {
				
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
			resultCode=8;
			// check for lemma exception
			if (FinnishHyphenator2.this.endsWithIgnoreCase("veli")) {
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
			if (FinnishHyphenator2.this.endsWithIgnoreCase("e") && !FinnishHyphenator2.this.endsWithIgnoreCase("nukke")) {
				return false;
			} 
			return true;
		} 
		
		private void applyStage10(){
			String s;
			
			addFormEntry(word,null);


			stem=FinnishHyphenator2.this.stem;
			if (vowelClass=='ä') {
				s="ö";
			} else {
				s="o";
			}
			
			
			addFormEntry(stem+s+"i","i");
			addFormEntry(stem+s+"j","j");
			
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
				if (FinnishHyphenator2.this.endsWithIgnoreCase("Mika")||FinnishHyphenator2.this.endsWithIgnoreCase("Pika")||FinnishHyphenator2.this.endsWithIgnoreCase("Tika")) {
					return false;
				}
				if (isForeignConsonant(antepenultimate)) return false;
				
			} else {
				
				 if (FinnishHyphenator2.this.endsWithIgnoreCase("ata")) {
					 	if (isForeignConsonant(antepenultimate) ) return false;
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
					
					if (FinnishHyphenator2.this.endsWithIgnoreCase("ruoka")) {
						matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ui","ui");
						matchB.hasResult=true;
			
						matchB=addFormEntry(FinnishHyphenator2.this.baseForm+"ua","ua");
						matchB.hasResult=true;
					}
				}					
			}
			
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
			if (analysisMode.equals("n")) {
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
			
			addFormEntry(stem+s+"i",s+"i");
			addFormEntry(stem+s+"j",s+"j");
			if (analysisMode.equals("a")) addFormEntry(stem+"i","i");
					
				
					stem=null;	
				
				if (!(lastThree.equalsIgnoreCase("ika") || lastThree.equalsIgnoreCase("eka"))) {
					stem=dictionary.gradate(FinnishHyphenator2.this.stem);
				}
				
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
		

/**
 * Holds the per-word state (word, stem, ending, baseForm, lastTwo/lastThree/lastFour, vowelClass)
 * that the rules in ListenerAdapter read. Within these rules the only outer fields written are
 * results and resultCode, plus formatter.gradeCode in applyMeRule.
 */
  // Inflection rules: each adds the word's form entries and records its rule number in resultCode.
    private void applyTStemRule()
    {
      if (FinnishHyphenator2.this.vowelClass != 't') {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem, null);
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 29;
    }

    private void applyOiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (FinnishHyphenator2.this.vowelClass == 'e') {
        this.altResult = "ei";
      }
      else if (FinnishHyphenator2.this.vowelClass == 'o') {
        this.altResult = "oi";
      }
      else {
        this.altResult = "öi";
      }
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + this.altResult, "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 30;
    }

    private void applyEtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem + "e", "e");
      FinnishHyphenator2.this.addFormEntry(this.stem + "t", "t");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 32;
    }

    private void applyNtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "nt", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 35;
    }

    private void applyEStemRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 36;
    }

    private void applyTtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 38;
    }

    private void applyTeAltRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 39;
    }

    private void applySiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "si");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "de", "de");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "tt");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "n", "n");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 40;
    }

    private void applyRsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "i");
      if (FinnishHyphenator2.this.lastThree.equalsIgnoreCase("rsi")) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "re", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "t");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 42;
    }

    private void applyNeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "si");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ne", "ne");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "tt");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 44;
    }

    private void applyPsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "psi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "pse", "pse");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "st", "st");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 45;
    }

    private void applyTsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "tsi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "tse", "tse");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "st", "st");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 47;
    }

    private void applyKsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "ksi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "kse", "kse");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 49;
    }

    private void applyHdRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "ksi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "hd", "hd");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "ht", "ht");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 51;
    }

    private void applyEEndingRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 52;
    }

    private void applyIEndingRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 53;
    }

    private void applyOptionalRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // gradate may return null. In that case only the word itself is entered and nothing is
      // marked derived.
      this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
      if (this.stem != null) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + FinnishHyphenator2.this.lastTwo, null);
        // hasResult marks entries whose stem came from formatter.gradate rather than from the
        // fields already set on the word.
        this.matchB.hasResult = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 54;
    }

    private void applyNoOpRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 55;
    }

    private void applyMeRule()
    {
      // resultCode is set first and copied into the formatter before the gradate calls below, so
      // those lookups already see 56. Moving it to the end, as the other rules do, would change
      // what the formatter sees during lookup.
      FinnishHyphenator2.this.resultCode = 56;
      FinnishHyphenator2.this.formatter.gradeCode = FinnishHyphenator2.this.resultCode;
      StringBuffer buffer = new StringBuffer();
      buffer.append(FinnishHyphenator2.this.lastChar);
      String s = buffer.toString();

      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if ((FinnishHyphenator2.this.lastFour.equalsIgnoreCase("llin")) || 
        (FinnishHyphenator2.this.lastFour.equalsIgnoreCase("ljin")) || 
        (FinnishHyphenator2.this.lastFour.equalsIgnoreCase("rrin")))
      {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.baseForm);
      }
      else
      {
        if (!(FinnishHyphenator2.this.endsWithIgnoreCase("sydän")) && 
          !(FinnishHyphenator2.this.endsWithIgnoreCase("skin")) && 
          !(FinnishHyphenator2.this.endsWithIgnoreCase("tkin")))
        {
          this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
        }
      }
      if (this.stem != null)
      {
        if (FinnishHyphenator2.this.endsWithIgnoreCase("kerroin"))
        {
          FinnishHyphenator2.this.addFormEntry(this.stem + "oime", "me");
          FinnishHyphenator2.this.addFormEntry(this.stem + "oimi", "mi");
        }
        else
        {
          FinnishHyphenator2.this.addFormEntry(this.stem + s + "me", "me");
          FinnishHyphenator2.this.addFormEntry(this.stem + s + "mi", "mi");
        }

      }
      else
      {
        this.stem = FinnishHyphenator2.this.stem;
        FinnishHyphenator2.this.addFormEntry(this.stem + "me", "me");
        FinnishHyphenator2.this.addFormEntry(this.stem + "mi", "mi");
      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
    }

    private void applyOmaRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.ending;
      if (FinnishHyphenator2.this.endsWithIgnoreCase("alaston")) {
        FinnishHyphenator2.this.addFormEntry(this.stem + "oma", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "omi", "i");
      }
      else if (FinnishHyphenator2.this.lastThree.equals("ton")) {
        FinnishHyphenator2.this.addFormEntry(this.stem + "toma", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "tomi", "i");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(this.stem + "töm" + "ä", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "töm" + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 57;
    }

    private void applyPimaRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.baseForm;
      FinnishHyphenator2.this.addFormEntry(this.stem + "pim" + "ä", "ä");
      FinnishHyphenator2.this.addFormEntry(this.stem + "pimi", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 58;
    }

    private void applyIRule()
    {
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem, "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 59;
    }

    private void applyMRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem + "m", "m");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 60;
    }

    private void applyMStemRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.ending;
      FinnishHyphenator2.this.addFormEntry(this.stem, "m");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 62;
    }

    private void applySRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.baseForm;
      FinnishHyphenator2.this.addFormEntry(this.stem + "s", "s");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 63;
    }

    private void applyKsRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (FinnishHyphenator2.this.vowelClass == 's')
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ks", "ks");
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending, "ks");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 64;
    }

    private void applyKsDeTRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ks", "ks");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "de", "de");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 65;
    }

    private void applyAaAiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (FinnishHyphenator2.this.lastThree.equals("aat")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "ai", "i");
      } else {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
        if (this.stem == null) {
          if (FinnishHyphenator2.this.endsWithIgnoreCase("allas")) {
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "taa", "a");
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "tai", "i");
          } else if (FinnishHyphenator2.this.endsWithIgnoreCase("paras")) {
            FinnishHyphenator2.this.addFormEntry("parhaa", "a");
            FinnishHyphenator2.this.addFormEntry("parhai", "i");
          } else if (FinnishHyphenator2.this.endsWithIgnoreCase("varas")) {
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kaa", "a");
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kai", "i");
          } else {
            String s;
            if (FinnishHyphenator2.this.lastTwo.equals("as"))
              s = "a";
            else s = "ä";
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + s, s);
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
          }
        }
        else if (FinnishHyphenator2.this.endsWithIgnoreCase("skas")) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "a", "a");
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
        }
        else if ((FinnishHyphenator2.this.endsWithIgnoreCase("lunnas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("uljas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("karvas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("paljas"))) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "a", "a");
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
        } else if (FinnishHyphenator2.this.lastTwo.equals("as")) {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "aa", "a");
          this.matchB.hasResult = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ai", "i");
          this.matchB.hasResult = true;
        } else if (FinnishHyphenator2.this.endsWithIgnoreCase("raitis")) {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ii", "a");
          this.matchB.hasResult = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ii", "i");
          this.matchB.hasResult = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "ei");
          this.matchB.hasResult = true;
        } else {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ää", "ä");
          this.matchB.hasResult = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "äi", "i");
          this.matchB.hasResult = true;
        }

      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 66;
    }

    private void applyAesRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
      if (FinnishHyphenator2.this.endsWithIgnoreCase("äes")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kee", "e");
        this.matchB.hasResult = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kei", "i");
        this.matchB.hasResult = true;
      } else if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 67;
    }

    private void applyKiiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      if (FinnishHyphenator2.this.endsWithIgnoreCase("ruis")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kii", "i");
        this.matchB.hasResult = true;
      }
      else {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
        if (this.stem == null) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
          if (FinnishHyphenator2.this.endsWithIgnoreCase("tyyris"))
            this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "ei");
        }
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 68;
    }

    private void applyIEiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
      if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem, "i");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "ei");
      }
      else {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "i", "i");
        this.matchB.hasResult = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "ei");
        this.matchB.hasResult = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 69;
    }

    private void applyHeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "he", "he");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "hi", "hi");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 72;
    }

    private void applyEiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 73;
    }

    private void applyAeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ä", "ä");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 74;
    }

    private void applyNneRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nne", "nne");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nte", "nte");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nsi", "nsi");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 75;
    }

    private void applyEeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ee", "e");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 77;
    }

    private void applyEmRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (isExcluded()) {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.stem);
      }
      if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "i", "i");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "e", "e");
      } else {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "i");
        this.matchB.hasResult = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ee", "e");
        this.matchB.hasResult = true;
      }
      if (FinnishHyphenator2.this.analysisMode.equals("a")) {
        if (this.stem == null) {
          this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "em", "m");
          this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "i", "i");
        }
        else {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "em", "m");
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "i", "i");
        }

      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 78;
    }

    private boolean isExcluded()
    {
      if (FinnishHyphenator2.this.lastThree.equalsIgnoreCase("hke")) {
        return false;
      }
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("terve")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("alke")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("amme"))) {
        return false;
      }
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("ske")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("tke")))
      {
        return false;
      }
      return true;
    }

    private void applyTaivalRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      this.stem = null;
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("taival")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("kannel")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("ommel")))
      {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
      }

      if ((FinnishHyphenator2.this.endsWithIgnoreCase("nner")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("piennar")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("penger"))) {
        this.stem = FinnishHyphenator2.this.formatter.gradate(FinnishHyphenator2.this.ending);
      }
      if (this.stem != null) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + FinnishHyphenator2.this.lastTwo, null);
        this.matchB.hasResult = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 821;
      if (this.stem != null)
        FinnishHyphenator2.this.resultCode = 822;
    }
	} // end inner class ListenerAdapter
}
