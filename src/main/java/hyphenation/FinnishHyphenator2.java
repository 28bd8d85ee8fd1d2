package hyphenation;

import java.util.Vector;

/**
 * Most constructors run the whole analysis at once. The result text is left in baseForm2, and
 * listing lines pile up in output3 for printOutput. One instance holds the state for a single
 * request.
 */
public class FinnishHyphenator2
{
	boolean verbose =false;
	public boolean restrictedMode = false;
	public boolean compact = false;
	boolean firstPass = true;
	
	Vector wordList;
	boolean compound = false;
	public int resultCode =0;
	public Vector results;
	public String baseForm2;
	public Vector output3;
	public Vector alternatives;
	
	private String word;
	
	String prefix ="";
	
	StringBuffer buffer;
			
	private StringBuffer output;
	
	public int formIndex =1;
	private boolean atStart = true;
	private int length;
	private String analysisMode="";
	
	private int position;
	private int syllableCount =1;
	private StringBuffer output2 = null;
	
	private char [] charBuffer;
	
	public char gradedChar;
	private String gradedString;
	
	
	public String lastLetter;
	char vowelClass = ' ';
	
	
	String lastTwo ="";
	char lastChar =' ';
	
	
	String lastThree ="";
	char penultimate =' ';
	
	String lastFour ="";
	char antepenultimate=' ';
	
	String lastFive ="";
	char charBeforeLast =' ';
	
	String altSuffix = "";
	
	private boolean matched = false;
	private String stem =null;
	String ending=null;
	String baseForm = null;
	String compoundStem = null;
	
	/**
	 * Includes å, ä and ö, so a letter test against this list covers front and back vowels alike.
	 */
	private char [] vowels = { 'a', 'e', 'i', 'o', 'u', 'y', 'å', 'ä', 'ö' };
	private char [] consonants = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'z' };
		
	
	private Vector emptyResults;
	
	
	 FinnishHyphenator classifier = new FinnishHyphenator();
	private FinnishSuffixRules consonantRules = new FinnishSuffixRules();
	private ListenerAdapter cache;
	private BreakHandler breakListener;
	private FinnishInflector engine;
	private FinnishPronounInflector altEngine;
	private ConsonantGradation dictionary;
	private ReverseGradation formatter;
	private ConsonantGradation2 analyzer;
	
	
	public FinnishHyphenator2()
	{

	}
	
	public FinnishHyphenator2(String inputText, String choice, boolean compactOutput)
	{
		// analyze runs inside this constructor, so compact must be set first for the analysis to
		// see it.
		compact = compactOutput;
		analyze(inputText, choice);
	}
	
	public FinnishHyphenator2(String inputText, String choice)
	{
		analyze(inputText, choice);
	}
	
	public FinnishHyphenator2(String inputText, String choice, int i,
			String extra, boolean boolValue)
	{
		// A null inputText leaves baseForm2 null. Otherwise choice must not be null, since equals
		// is called on it.
		if(inputText !=null)
		{
			// Only "r" picks the plain inflector. Every other choice goes to the pronoun
			// inflector, which also takes extra and boolValue.
			if(choice.equals("r"))
			{
				engine = new FinnishInflector();
				baseForm2 = this.engine.inflectWord(inputText, i);
			}
			else
			{
				altEngine = new FinnishPronounInflector();
				baseForm2 = this.altEngine.inflectWord(inputText, i, extra, boolValue);
			}
		}
	}
	
	public FinnishHyphenator2(String inputText, String choice, 
			boolean boolValue, int i,
			boolean removeArg)
	{
		
		parseWord(inputText, choice, boolValue, i,removeArg);
	
	}
	
	public FinnishHyphenator2(String inputText, String choice, 
			boolean boolValue, int i,
			boolean removeArg, int formIndex)
	{
		// The value goes into resultCode, which parseWord hands to each FinnishInflector. The
		// formIndex field keeps its default of 1.
		resultCode =formIndex;
		parseWord(inputText, choice, boolValue, i,removeArg);
	}
	
	public FinnishHyphenator2 (boolean inputValue)
	{
		verbose = inputValue;
	}
	
	public void parseWord(String inputText, String choice, 
							boolean boolValue, int i,
							boolean removeArg)
	{
		if(inputText !=null)
		{
			// wordList starts empty on every call, so components from an earlier call are never
			// walked again. The loop covers whatever splitCompound leaves in it.
			wordList = new Vector();
			splitCompound(inputText, i);
			for(int g=0;g < wordList.size();g++)
			{
				String temp = (String)this.wordList.elementAt(g);
				word = temp;
				this.analysisMode = choice;
				// atStart is reset from removeArg for every component, not once per word.
				this.atStart =removeArg;
				boolean ok = processWord(); 
			 	// A component whose processWord fails is skipped. engine then still points at the
			 	// inflector of the last component that passed.
			 	if (ok)
			 	{
				engine = new FinnishInflector( choice,this.resultCode, this.gradedChar,
						this.charBuffer,
						this.results,temp,this.prefix,this.gradedString,this);
			 	
			 	// Only noun ("n") and adjective ("a") modes collect a result here. Other modes
			 	// build the inflector but leave baseForm2 alone.
			 	if (choice.equals("n") || choice.equals("a"))
			 	{
			 		// The null check keeps Java string concatenation from writing a leading
			 		// "null". Later components are appended with no separator, e.g. "auto" then
			 		// "talo" gives "autotalo".
			 		if(baseForm2 == null)
			 		this.baseForm2 = this.engine.inflect( i, boolValue);
			 		else
			 			this.baseForm2 = this.baseForm2 + this.engine.inflect( i, boolValue);
			 	}
			 	}
				
			}//end loop re word components
		 	
			// clearState runs once after all components, not between them.
			clearState();
		}
	}
	
	public FinnishHyphenator2 (String word,String analysisType, boolean boolValue1,int i,
			int propertyType, boolean preserveCase, boolean usePlural,
			boolean showTable, int formValue)
	{
		if(word !=null)
		{
		this.word = word;
		this.analysisMode = analysisType;
		this.formIndex = formValue;
		// The return value is ignored here, unlike in parseWord. The inflector is built even when
		// processWord reports failure.
		processWord();
		engine = new FinnishInflector( analysisType,this.resultCode, this.gradedChar,
									this.charBuffer,
									this.results,word,this.prefix,this.gradedString,this);
		baseForm2 = this.engine.inflectWithFlags6( i, boolValue1, propertyType,
									preserveCase,usePlural, showTable);
	 	clearState();
		}
	}
	
	public void printOutput()
	{
		// Prints nothing when output3 is null or empty.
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
	
	private void addSyllableInfo()
	{
		if(!this.compact)
		{
		// The syllable line appears only in non-compact mode, and only when output2 holds text.
		if(this.output2 !=null  && this.output2.length() > 0)
		{
			this.output3.addElement("Syllables: " + this.syllableCount
					+ " " + this.output2.toString());
					
		}
		}
	}
	
	private void addFormList()
	{
		// With an empty result list, the bare word is listed in place of any forms.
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
				// "* " marks entries whose hasResult is set. A null result shows as two blanks
				// inside the parentheses.
				if(wrdObj.hasResult)
					selector ="* ";
				
				String tempString ="  ";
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
	
	private void addConjugationExamples(  boolean whichCase)
	{
		if(!this.analysisMode.equals("v"))
		{
			addDeclensions();
		}
		else
		{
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
			this.output3.addElement(" ");
			this.output3.addElement("Examples of verb conjugations:");
			//1 fn
			this.output3.addElement("Present Active/ Singular");
			
			// In this table the first argument is the person, with 0 for the negative rows and 4
			// for passive. The third argument is the tense group, 0 for present and 1 for past, as
			// the labels show. The fourth argument is true on rows labelled negative, so
			// affirmative rows pass !affirmative. The fifth selects the conditional.
			String tt =this.engine.inflectWithFlags5(1, belongsToSingular, 0, !affirmative, !isCD);
			InflectionRequest tt_mvie;
			// Each form is recorded in alternatives as well as printed. caseIndex copies the
			// person argument, so several entries share the same index.
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			 tt_mvie.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
		
		tt =this.engine.inflectWithFlags5(1, belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =1;
		this.output3.addElement("Cond: " + tt);
		
		//2 fn
		tt =this.engine.inflectWithFlags5(2, belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =2;
		this.output3.addElement("2nd person: " + tt);
		//2 fn cd
		tt =this.engine.inflectWithFlags5(2, belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =2;
		this.output3.addElement("Cond: " + tt);
		
		//3 fn
		tt =this.engine.inflectWithFlags5(3, belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =3;
		this.output3.addElement("3rd person: " + tt);
		//3 fn cd
		tt =this.engine.inflectWithFlags5(3, belongsToSingular, 0, affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =3;
		this.output3.addElement("Cond: " + tt);
		
		//negative
		tt =this.engine.inflectWithFlags5(0, belongsToSingular, 0, affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =0;
		this.output3.addElement("Negative: en/et/ei " + tt);
		//negative cd
		tt =this.engine.inflectWithFlags5(0, belongsToSingular, 0, affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =0;
		this.output3.addElement("Negative Cond: en/et/ei " + tt);
			
		//Imperative
		tt =this.engine.inflectCoreDispatch(5, belongsToSingular, 0, !affirmative);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =5;
		this.output3.addElement("Imperative: (älä) " + tt);
		
		//Imperative plural
		tt =this.engine.inflectCoreDispatch(5, !belongsToSingular, 0, !affirmative);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =5;
		this.output3.addElement("Imperative: " + tt);
		
		
		//Plural
		//1
		this.output3.addElement(" ");
		this.output3.addElement("Present Active/ Plural");
		tt =this.engine.inflectWithFlags5(1, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =1;
		this.output3.addElement("1st person: " + tt);
		//plural cd
		tt =this.engine.inflectWithFlags5(1, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =1;
		this.output3.addElement("Cond: " + tt);
		
		//2
		tt =this.engine.inflectWithFlags5(2, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =2;
		this.output3.addElement("2nd person: " + tt);
		//2 cd
		tt =this.engine.inflectWithFlags5(2, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =2;
		this.output3.addElement("Cond: " + tt);
		
		//3
		tt =this.engine.inflectWithFlags5(3, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =3;
		this.output3.addElement("3rd person: " + tt);
		//3 cd
		tt =this.engine.inflectWithFlags5(3, !belongsToSingular, 0, !affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =3;
		this.output3.addElement("Cond: " + tt);
		
		//negative
		tt =this.engine.inflectWithFlags5(0, !belongsToSingular, 0,  affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =0;
		this.output3.addElement("Negative: emme/ette/eivät " + tt);
			
		//negative cd
		tt =this.engine.inflectWithFlags5(0, !belongsToSingular, 0,  affirmative, isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =0;
		this.output3.addElement("Negative Cond: emme/ette/eivät " + tt);
			
		//passive affirmative
		tt =this.engine.inflectWithFlags5(4, !belongsToSingular, 0, !affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =4;
		this.output3.addElement("Passive Affirmative: " + tt);
		
		//passive negative form
		tt =this.engine.inflectWithFlags5(4, !belongsToSingular, 0, affirmative, !isCD);
		alternatives.addElement(tt_mvie = new InflectionRequest(tt));
		tt_mvie.caseIndex =4;
		this.output3.addElement("Passive Negative: " + tt);
		
		
		this.output3.addElement(" ");
		this.output3.addElement("Past Indicative Active/ Singular");
			
			tt =this.engine.inflectWithFlags5(1, belongsToSingular, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
			tt =this.engine.inflectWithFlags5(2, belongsToSingular, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =2;
			this.output3.addElement("2nd person: " + tt);
			tt =this.engine.inflectWithFlags5(3, belongsToSingular, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =3;
			this.output3.addElement("3rd person: " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflectWithFlags5(0, belongsToSingular, 1, affirmative ,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("en/et/ei " + tt);
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Indicative Active/ Plural");
			tt =this.engine.inflectWithFlags5(1, false, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =1;
			this.output3.addElement("1st person: " + tt);
			tt =this.engine.inflectWithFlags5(2, false, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =2;
			this.output3.addElement("2nd person: " + tt);
			tt =this.engine.inflectWithFlags5(3, false, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =3;
			this.output3.addElement("3rd person: " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflectWithFlags5(0, false, 1, affirmative, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("emme/ette/eivät " + tt);
			
			
			tt =this.engine.inflectWithFlags5(4, false, 1, false, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =4;
			this.output3.addElement("Passive Affirmative: " + tt);
			tt =this.engine.inflectWithFlags5(4, false, 1, affirmative, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =4;
			this.output3.addElement("Passive Negative: " + tt);
			
	
			this.output3.addElement(" ");
			this.output3.addElement("Present Perfect Indicative Active/ Singular");
			// The perfect forms come from inflectCoreDispatch with tense group 2.
			tt =this.engine.inflectCoreDispatch(0, true, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("olen/olet/on " + tt);
			this.output3.addElement("Negative:");
			// Same call as the affirmative row above. Only the auxiliary text printed in front of
			// the form differs.
			tt =this.engine.inflectCoreDispatch(0, true, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("en ole/et ole/ei ole " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Present Perfect Indicative Active/ Plural");
			tt =this.engine.inflectCoreDispatch(0, false, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("olemme/olette/ovat " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflectCoreDispatch(0, false, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("emme ole/ette ole/eivät ole " + tt);
			
	
			this.output3.addElement(" ");
			tt =this.engine.inflectCoreDispatch(4, false, 2, false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =4;
			this.output3.addElement("Passive Affirmative: " + tt);
			tt =this.engine.inflectCoreDispatch(4, false, 2, true);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =4;
			this.output3.addElement("Passive Negative: " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Perfect Indicative Active/ Singular");
			tt =this.engine.inflectCoreDispatch(0, true, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("olin/olit/oli " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflectCoreDispatch(0, true, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("en ollut/et ollut/ei ollut " + tt);
			
			
			this.output3.addElement(" ");
			this.output3.addElement("Past Perfect Indicative Active/ Plural");
			tt =this.engine.inflectCoreDispatch(0, false, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("olimme/olitte/olivat " + tt);
			this.output3.addElement("Negative:");
			tt =this.engine.inflectCoreDispatch(0, false, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =0;
			this.output3.addElement("emme olleet/ette olleet/eivät olleet " + tt);
			
			// The nominal verb forms are listed only in non-compact mode.
			if(!this.compact)
			{
			this.output3.addElement(" ");
			tt =this.engine.inflectCoreDispatch(6, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =6;
			this.output3.addElement("Participle: " + tt);
			tt =this.engine.inflectCoreDispatch(7, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =7;
			this.output3.addElement("Illative: " + tt);
			tt =this.engine.inflectCoreDispatch(8, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =8;
			this.output3.addElement("Nominative: " + tt);
			tt =this.engine.inflectCoreDispatch(9, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =9;
			this.output3.addElement("Adessive: " + tt);
			tt =this.engine.inflectCoreDispatch(10, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =10;
			this.output3.addElement("Instructive: " + tt);
			tt =this.engine.inflectCoreDispatch(12, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =12;
			this.output3.addElement("Inessive: " + tt);
			tt =this.engine.inflectCoreDispatch(13, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =13;
			this.output3.addElement("Abessive: " + tt);
			tt =this.engine.inflectCoreDispatch(15, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =15;
			this.output3.addElement("Participle3/v_ma: " + tt);
			tt =this.engine.inflectCoreDispatch(16, true, 99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =16;
			this.output3.addElement("Participle1/v_va: " + tt);
			tt =this.engine.inflectCoreDispatch(20, false, 2,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			tt_mvie.caseIndex =20;
			this.output3.addElement("v_neen: " + tt);
			// Unlike the rows above, these entries get no explicit caseIndex.
			tt =this.engine.inflectCoreDispatch(4, true, 6,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			
			this.output3.addElement("Participle1_pass: v_tava " + tt);
			
			tt =this.engine.inflectCoreDispatch(4, true, 7,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			this.output3.addElement("Passive Conditional Affirmative: " + tt);
			tt =this.engine.inflectCoreDispatch(4, true, 7,true);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			this.output3.addElement("Passive Conditional Negative: " + tt);
			tt =this.engine.inflectCoreDispatch(4, true, 8,true);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			this.output3.addElement("Passive Inessive: " + tt);
			tt =this.engine.inflectCoreDispatch(19, true,99,false);
			alternatives.addElement(tt_mvie = new InflectionRequest(tt));
			this.output3.addElement("v_Inessive2: " + tt);
			}
			this.output3.addElement(" ");
		}//end else re not a mainVerb analysis
		}
	}
	
	/**
	 * Singular must be added before plural. addDeclensionTable reads alternatives by position and
	 * depends on that order.
	 */
	private void addDeclensions()
	{
		addDeclensionCases(true);
		addDeclensionCases(false);
		if (!this.compact)
			if(this.analysisMode.equals("a"))
				addCaseGroup();
		
	}
	
	private void addDeclensionCases(boolean belongsToSingular)
	{
				// Only the plural list starts with case 0. Singular adds 10 entries and plural 11,
				// so the two lists together fill positions 0 to 20.
				if(!belongsToSingular)
				addForm(0,belongsToSingular);
				
				// Entries are stored in call order, not case-number order. Reordering these calls
				// reorders the printed table.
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
	 * Four extra singular cases, 31 to 34, are added only for adjectives in non-compact mode. They
	 * occupy positions 21 to 24.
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
	 * One entry is kept per case and number pair. A repeated call for the same pair appends its
	 * text to the stored entry. The return value is only the newly inflected piece, not the joined
	 * text.
	 */
	private String addForm(int caseIndex, boolean belongsToSingular)
	{
		String inflForm = this.engine.inflect(caseIndex,belongsToSingular);
		InflectionRequest ei = findForm(caseIndex,belongsToSingular);
		
		if(ei == null)
		{
			
			InflectionRequest indrqObj;
			this.alternatives.addElement(indrqObj = new InflectionRequest(inflForm));
			indrqObj.active = belongsToSingular;
			indrqObj.caseIndex = caseIndex;
		}
		else
			ei.text = ei.text + inflForm;
		
		return inflForm;
	}
	
	/**
	 * Returns the first entry matching both caseIndex and number, or null when there is none.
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
	 * Expects the layout built by addDeclensionCases(true) then addDeclensionCases(false).
	 * Positions 0 to 9 are singular, 10 is plural case 0, and 11 to 20 are the remaining plural
	 * cases. Fewer than 21 entries makes elementAt throw ArrayIndexOutOfBoundsException.
	 */
	private void addDeclensionTable()
	{
		this.output3.addElement(" ");
		this.output3.addElement("Examples of declensions:");
		this.output3.addElement("Singular");
		for(int i =0; i < 10;i++)
		{
			InflectionRequest ei = (InflectionRequest)this.alternatives.elementAt(i);
			
			addCaseLabel(ei);
		}
		
		this.output3.addElement(" ");
		
		// Position 10 holds plural case 0, printed as the heading of the plural block rather than
		// through addCaseLabel.
		InflectionRequest ei = (InflectionRequest)this.alternatives.elementAt(10);
		this.output3.addElement("Plural: " + ei.text);
		
		for(int j =11;j < 21;j++)
		{
			ei = (InflectionRequest)this.alternatives.elementAt(j);
			addCaseLabel(ei);
		}
		
		
		this.output3.addElement(" ");
	
		// Any entries past position 20 are printed only for adjectives in non-compact mode, e.g.
		// positions 21 to 24 from addCaseGroup.
		if(!this.compact)
			if(this.analysisMode.equals("a"))
				for(int j =21;j < this.alternatives.size();j++)
				{
					ei = (InflectionRequest)this.alternatives.elementAt(j);
					addCaseLabel(ei);
					
				}
		
		
		this.output3.addElement(" ");
	}
}
