/*
 * Maps one Finnish pronoun form and a numeric case code to a single inflected string, or to null
 * when either is not covered. inflect matches the input word case-insensitively and passes a
 * StringBuffer to one per-pronoun helper. Each helper compares the code against its own list and
 * writes either an ending or a whole form through appendString, which mutates and returns that
 * same buffer. For minä, sinä, hän, me, te and he, the buffer starts with the input or its stem,
 * so the result keeps the input's letter case; every other branch starts empty and yields a
 * literal lowercase form. No state is kept between calls.
 */
package hyphenation;

/**
 * Has no fields, so each result depends only on the arguments of that call.
 */
public class FinnishPronounInflector
{
	
	/**
	 * Returns the inflected form of a Finnish pronoun for the given case
	 * number, or null if the pronoun or case is not handled.
	 * 
	 */
	
	String inflect( String word, int caseNum, String lemma, boolean singular )
	{
		// Stays null unless a word branch matches and its helper also returns a buffer; the final
		// null test relies on this.
		StringBuffer ret = null;
		
		// "minä" and "sinä" are inflected from their stem without the final letter.
		if( word.equalsIgnoreCase( "min\u00e4" ) ||
			word.equalsIgnoreCase( "sin\u00e4" ) )
		{
			// Dropping the last character turns "minä" into "min", which is then fed to
			// minSinCase. With caseNum 1 that gives "minun", and with 50 "minut". The stem keeps
			// the caller's capitalisation, so "Minä" gives "Minun".
			StringBuffer tmpWord = new StringBuffer( word.substring( 0, word.length() - 1 ) );
			ret = minSinCase( tmpWord, caseNum );			
		}
		else if( word.equalsIgnoreCase( "h\u00e4n" ) )
		{
			// hän keeps its whole form as the base, so caseNum 1 appends "en" to give "hänen", and
			// caseNum 7 gives "hänestä".
			StringBuffer tmpWord = new StringBuffer( word );
			ret = hanCase( tmpWord, caseNum );
		}
		
		else if( word.equalsIgnoreCase( "me" ) || 
				 word.equalsIgnoreCase( "te" ) || 
				 word.equalsIgnoreCase( "he" ) )
		{
			// me, te and he share one ending table appended to the full input: "te" with caseNum 1
			// becomes "teidän", and with 50 "teidät".
			StringBuffer resWord = new StringBuffer( word );
			ret = meTeHeCase( resWord, caseNum );
		}
		
		// Starts a second if-chain rather than continuing the first. None of its words equals any
		// word tested above, even ignoring case, so at most one branch in the whole method assigns
		// ret.
		if( word.equalsIgnoreCase( "meid\u00e4t" ) )
		{
			// meidät is routed through the "me" table, so caseNum 2 yields "meitä". The empty
			// buffer passed here is never written, because meInflect builds its own.
			ret = meInflect( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "heid\u00e4t" ) )
		{
			ret = heInflect( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "n\u00e4m\u00e4" ) )
		{
			ret = naemaCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "ne" ) )
		{
			ret = neCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "nuo" ) )
		{
			ret = nuoCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "t\u00e4m\u00e4" ) )
		{
			ret = taemaCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "se" ) )
		{
			ret = seCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "jotain" ) )
		{
			ret = jotainCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "mit\u00e4\u00e4n" ) )
		{
			ret = mitaanCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "ket\u00e4\u00e4n" ) )
		{
			ret = ketaanCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "jokainen" ) )
		{
			ret = jokainenCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "kaikki" ) && ( lemma.equalsIgnoreCase( "everything" ) ) )
		{
			ret = kaikkiEverythingCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "kaikki" ) && ( lemma.equalsIgnoreCase( "everybody" ) ) )
		{
			ret = kaikkiEverybodyCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "kumpikaan" ) )
		{
			ret = kumpikaanCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "mik\u00e4" ) )
		{
			ret = mikaCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "kukin" ) && ( lemma.equalsIgnoreCase( "each" ) ) )
		{
			ret = kukinCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "joku" ) )
		{
			// Only joku reads the singular flag, which chooses between its singular and plural
			// tables.
			ret = jokuCase( new StringBuffer(), caseNum, singular );
		}
		
		else if( word.equalsIgnoreCase( "mik\u00e4 tahansa" ) )
		{
			ret = mikaTahansaCase( new StringBuffer(), caseNum );
		}
		else if( word.equalsIgnoreCase( "kuka tahansa" ) )
		{
			ret = kukaTahansaCase( new StringBuffer(), caseNum );
		}
		else if( word.equalsIgnoreCase( "ei kukaan" ) )
		{
			// Both "ei kukaan" and the bare "kukaan" below share eiKukaanCase. It yields a form
			// only for caseNum 6, and the output never carries the "ei" prefix.
			ret = eiKukaanCase( new StringBuffer(), caseNum );
		}
		else if( word.equalsIgnoreCase( "kukaan" ) )
		{
			ret = eiKukaanCase( new StringBuffer(), caseNum );
		}
		
		else if( word.equalsIgnoreCase( "itse" ) )
		{
			// The lemma is passed on, but itseCase chooses its form from the code alone.
			ret = itseCase( new StringBuffer(), caseNum, lemma );
		}
		
		// An unmatched word and a helper that rejects the code both end here as a null return.
		if( ret != null )
			return ret.toString();
		else
			return null;		
	}
	
	
	/**
	 * Appends an ending to the stem that inflect has already cut. Only codes 1, 2, 4, 5, 6, 7, 8,
	 * 10 and 50 are handled; any other code, 3 included, returns null and the stem buffer is
	 * dropped.
	 */
	private StringBuffer minSinCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "un" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "ua" );
		}			
		else if( caseNum == 4 )
		{
			return appendString( word, "uun" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "ulle" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "ulla" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "ulta" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "usta" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "ussa" );
		}
		else if( caseNum == 50 )
		{
			return appendString( word, "ut" );
		}
		else
		{
			return null;
		}
		
	}
	
	/**
	 * Handles the same nine codes as minSinCase, but appends to the untouched "hän"; for example,
	 * caseNum 5 gives "hänelle".
	 */
	private StringBuffer hanCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "en" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "t\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "een" );
		}
		else if( caseNum == 5 )
		{
				return appendString( word, "elle" );
		}
		else if( caseNum == 6 )		
		{
			return appendString( word, "ell\u00e4" );
		}		
		else if( caseNum == 10 )		
		{
			return appendString( word, "elt\u00e4" );
		}
		else if( caseNum == 7 )		
		{
			return appendString( word, "est\u00e4" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "ess\u00e4" );
		}
		else if( caseNum == 50 )
		{
			return appendString( word, "et" );
		}		
		else
			return null;		
	}
	
	
	/**
	 * Shared by me, te and he, and by the meidät and heidät aliases. Every ending begins with "i",
	 * so "he" with caseNum 4 becomes "heihin", and code 50 gives "heidät".
	 */
	private StringBuffer meTeHeCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "id\u00e4n" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "it\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "ihin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "ille" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "ill\u00e4" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "ilt\u00e4" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "ist\u00e4" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "iss\u00e4" );
		}
		else if( caseNum == 50 )
		{
			return appendString( word, "id\u00e4t" );
		}		
		else
			return null;			
	}
	
	
	/**
	 * Ignores its word argument and always starts from a new "me" buffer. Inflecting "meidät"
	 * therefore gives the same results as inflecting "me".
	 */
	private StringBuffer meInflect( StringBuffer word, int caseNum )
	{
		return meTeHeCase( new StringBuffer( "me" ), caseNum );
	}
	
	/**
	 * Same pattern as meInflect, with "he" as the base, so "heidät" and "he" share results.
	 */
	private StringBuffer heInflect( StringBuffer word, int caseNum )
	{
		return meTeHeCase( new StringBuffer( "he" ), caseNum );
	}
	
	/**
	 * Writes whole forms rather than endings, so it relies on inflect passing an empty buffer.
	 * Covers codes 1, 2, 4 to 8 and 10, with no form for 3 or 50.
	 */
	private StringBuffer naemaCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "n\u00e4iden" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "n\u00e4it\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "n\u00e4ihin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "n\u00e4ille" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "n\u00e4ill\u00e4" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "n\u00e4ilt\u00e4" );
		}
		else if( caseNum == 7 )		
		{
			return appendString( word, "n\u00e4ist\u00e4" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "n\u00e4iss\u00e4" );
		}
		return null;
	}
	
	
	/**
	 * Whole forms built on "nii-", covering the same eight codes as naemaCase; caseNum 4 gives
	 * "niihin".
	 */
	private StringBuffer neCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "niiden" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "niit\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "niihin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "niille" );
		}
		else if( caseNum == 6 )		
		{			
			return appendString( word, "niill\u00e4" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "niilt\u00e4" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "niist\u00e4" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "niiss\u00e4" );
		}
		return null;		
	}
	
	
	/**
	 * Whole forms built on "noi-" with back-vowel endings, such as "noista" for code 7; covers the
	 * same eight codes as naemaCase.
	 */
	private StringBuffer nuoCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "noiden" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "noita" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "noihin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "noille" );
		}
		else if( caseNum == 6 )		
		{			
			return appendString( word, "noilla" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "noilta" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "noista" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "noissa" );
		}
		return null;
	}
	
	
	/**
	 * Covers ten codes. Along with seCase and jokuCase it handles code 3, and it is the only table
	 * that handles code 9, which gives "täksi".
	 */
	private StringBuffer taemaCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "t\u00e4m\u00e4n" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "t\u00e4t\u00e4" );
		}
		else if( caseNum == 3 )
		{
			return appendString( word, "t\u00e4n\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "t\u00e4h\u00e4n" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "t\u00e4lle" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "t\u00e4ll\u00e4" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "t\u00e4lt\u00e4" );
		}
		else if( caseNum == 7 )		
		{
			return appendString( word, "t\u00e4st\u00e4" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "t\u00e4ss\u00e4" );
		}
		else if( caseNum == 9 )
		{
			return appendString( word, "t\u00e4ksi" );
		}
		return null;
	}
	
	
	/**
	 * Each result is two words, with "tahansa" kept unchanged after the inflected first word;
	 * caseNum 4 gives "mihin tahansa". There is no code 50 form.
	 */
	private StringBuffer mikaTahansaCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "mink\u00e4 tahansa" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "mit\u00e4 tahansa" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "mihin tahansa" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "mille tahansa" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "mill\u00e4 tahansa" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "milt\u00e4 tahansa" );
		}
		else if( caseNum == 7 )		
		{
			return appendString( word, "mist\u00e4 tahansa" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "miss\u00e4 tahansa" );
		}
		
		return null;
	}
	
	
	/**
	 * Like mikaTahansaCase, but it also handles code 50, giving "kenet tahansa"; caseNum 1 gives
	 * "kenen tahansa".
	 */
	private StringBuffer kukaTahansaCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "kenen tahansa" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "ket\u00e4 tahansa" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "kehen tahansa" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kenelle tahansa" );
		}
		else if( caseNum == 6 )		
		{
			return appendString( word, "kenell\u00e4 tahansa" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "kenelt\u00e4 tahansa" );
		}
		else if( caseNum == 7 )		
		{
			return appendString( word, "kenest\u00e4 tahansa" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "keness\u00e4 tahansa" );
		}
		else if( caseNum == 50 )
		{
			return appendString( word, "kenet tahansa" );
		}
		return null;		
	}
	
	
	/**
	 * Only caseNum 6 produces a form, "kellään"; every other code returns null for both words
	 * routed here.
	 */
	private StringBuffer eiKukaanCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 6 )		
		{
			return appendString( word, "kell\u00e4\u00e4n" );
		}
		return null;
	}
	
	
	/**
	 * Covers nine codes, including 3 ("sinä") but not 50. The code 3 result happens to equal the
	 * input "sinä", which inflect handles in its own branch.
	 */
	private StringBuffer seCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "sen" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "sit\u00e4" );
		}
		else if( caseNum == 3 )
		{
			return appendString( word, "sin\u00e4" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "siihen" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "sille" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "sill\u00e4" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "silt\u00e4" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "siit\u00e4" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "siin\u00e4" );
		}
		return null;		
	}
	
	/**
	 * Codes 2 and 50 give the same form, "itseä". Codes 1, 3, 4 and any unlisted code return null.
	 */
	private StringBuffer itseCase( StringBuffer word, int type, String lemma )
	{
	    if( type == 2 )
	        return appendString( word, "itse\u00e4" );
	    else if( type == 50 )
	        return appendString( word, "itse\u00e4" );
	    else if( type == 5 )
	    	return appendString( word, "itselle" );
	    else if( type == 6 )
	    	return appendString( word, "itsell\u00e4" );
	    else if( type == 7 )
	    	return appendString( word, "itsest\u00e4" );
	    else if( type == 10 )
	    	return appendString( word, "itselt\u00e4" );
	    else if( type == 8 )
	    	return appendString( word, "itsess\u00e4" );
	    else
	    	return null;
	    
	}
	
	/**
	 * Covers only codes 1, 2, 5, 7 and 8. The forms for codes 5, 7 and 8 are the same strings the
	 * singular joku table gives.
	 */
	private StringBuffer jotainCase( StringBuffer word, int type )
	{
		if( type == 1 )
	        return appendString( word, "jonkin" );
		else if( type == 2 )
			return appendString( word, "jotakin" );
		else if( type == 5 )
			return appendString( word, "jollekin" );
		else if( type == 7 )
			return appendString( word, "jostakin" );
		else if( type == 8 )
			return appendString( word, "jossakin" );
		else
			return null;
			
	}
	
	/**
	 * Only code 4 yields a form, "mihinkään"; every other code returns null.
	 */
	private StringBuffer mitaanCase( StringBuffer word, int type )
	{
		if( type == 4 )
			return appendString( word, "mihink\u00e4\u00e4n" );
		else
			return null;
		
	}
	
	
	/**
	 * Only codes 4 and 5 yield forms, "kehenkään" and "kenellekään".
	 */
	private StringBuffer ketaanCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 4 )
		{
			return appendString( word, "kehenk\u00e4\u00e4n" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kenellek\u00e4\u00e4n" );
		}
		return null;
	}
	
	
	private StringBuffer jokainenCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "jokaisen" );
		}
		// A plain if behaves the same as else-if here, because the code 1 branch has already
		// returned.
		if( caseNum == 2 )
		{
			return appendString( word, "jokaista" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "jokaiseen" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "jokaiselle" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "jokaisella" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "jokaiselta" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "jokaisesta" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "jokaisessa" );
		}
		
		return null;
	}
	
	
	/**
	 * Chosen when lemma is "everything". It covers seven codes and has no code 10 form, unlike
	 * kaikkiEverybodyCase, so code 10 returns null here.
	 */
	private StringBuffer kaikkiEverythingCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "kaiken" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "kaikkea" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "kaikkeen" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kaikelle" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "kaikella" );
		}		
		else if( caseNum == 7 )
		{
			return appendString( word, "kaikesta" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "kaikessa" );
		}
		return null;
	}
	
	
	/**
	 * Chosen when lemma is "everybody". It covers eight codes on the plural stem; for example,
	 * code 5 gives "kaikille" where the "everything" table gives "kaikelle".
	 */
	private StringBuffer kaikkiEverybodyCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "kaikkien" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "kaikkia" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "kaikkiin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kaikille" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "kaikilla" );
		}
		else if( caseNum == 10 )
		{
			return appendString( word, "kaikilta" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "kaikista" );
		}
		else if( caseNum == 8 )		
		{
			return appendString( word, "kaikissa" );
		}
		
		return null;
	}
	
	/**
	 * Each form keeps the "-kaan" ending after the inflected stem, e.g. code 8 gives
	 * "kummassakaan". It covers eight codes.
	 */
	private StringBuffer kumpikaanCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
		{
			return appendString( word, "kummankaan" );
		}
		else if( caseNum == 2 )
		{
			return appendString( word, "kumpiakaan" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "kumpaankaan" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kummallekaan" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "kummallakaan" );
		}		
		else if( caseNum == 10 )
		{
			return appendString( word, "kummaltakaan" );
		}
		else if( caseNum == 7 )
		{
			return appendString( word, "kummastakaan" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "kummassakaan" );
		}
		
		return null;
	}
	
	
	/**
	 * Only codes 2 ("mitä") and 6 ("millä") are covered.
	 */
	private StringBuffer mikaCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 2 )
		{
			return appendString( word, "mit\u00e4" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "mill\u00e4" );
		}
		
		return null;
	}
	
	
	/**
	 * Covers eight codes and is reached only when lemma is "each"; caseNum 1 gives "kunkin".
	 */
	private StringBuffer kukinCase( StringBuffer word, int caseNum )
	{
		if( caseNum == 1 )
			return appendString( word, "kunkin" );
		else if( caseNum == 2 )
		{
			return appendString( word, "kutakin" );
		}
		else if( caseNum == 4 )
		{
			return appendString( word, "kuhunkin" );
		}
		else if( caseNum == 5 )
		{
			return appendString( word, "kullekin" );
		}
		else if( caseNum == 6 )
		{
			return appendString( word, "kullakin" );
		}		
		else if( caseNum == 10 )
			return appendString( word, "kultakin" );
		else if( caseNum == 7 )
		{
			return appendString( word, "kustakin" );
		}
		else if( caseNum == 8 )
		{
			return appendString( word, "kussakin" );
		}
		
		return null;
	}
	
	
	/**
	 * Inflects "joku"; singular selects between the singular and plural forms.
	 * 
	 */	
	private StringBuffer jokuCase( StringBuffer word, int caseNum, boolean singular )
	{
		// The singular table covers nine codes, including 3. The plural table adds code 0, which
		// no other table handles, giving "jotkut".
		if( singular )
		{
			if( caseNum == 1 )
			{
				return appendString( word, "jonkun" );
			}
			else if( caseNum == 2 )
			{
				return appendString( word, "jotain" );
			}
			else if( caseNum == 3 )
			{
				return appendString( word, "jonakin" );
			}
			else if( caseNum == 4 )
			{
				return appendString( word, "johonkin" );
			}
			else if( caseNum == 5 )
			{
				return appendString( word, "jollekin" );
			}
			else if( caseNum == 6 )
			{
				return appendString( word, "jollakin" );
			}
			else if( caseNum == 10 )
			{
				return appendString( word, "joltakin" );
			}
			else if( caseNum == 7 )
			{
				return appendString( word, "jostakin" );
			}
			else if( caseNum == 8 )
			{
				return appendString( word, "jossakin" );
			}
		}
		else
		{
			if( caseNum == 0 )
				return appendString( word, "jotkut" );
			else if( caseNum == 1 )
				return appendString( word, "joidenkin" );
			else if( caseNum == 2 )
			{
				return appendString( word, "joitain" );
			}
			else if( caseNum == 3 )
			{
				return appendString( word, "joinakin" );
			}
			else if( caseNum == 4 )
			{
				return appendString( word, "joihinkin" );
			}
			else if( caseNum == 5 )
			{
				return appendString( word, "joillekin" );
			}
			else if( caseNum == 6 )
			{
				return appendString( word, "joillakin" );
			}		
			else if( caseNum == 10 )
				return appendString( word, "joiltakin" );
			else if( caseNum == 7 )
			{
				return appendString( word, "joistakin" );
			}
			else if( caseNum == 8 )
			{
				return appendString( word, "joissakin" );
			}
		}
		// Reached for codes missing from the chosen table, including 50 in both tables.
		return null;
	}
	
	/**
	 * Appends the characters of add to str and returns str.
	 * 
	 */	
	private StringBuffer appendString( StringBuffer str, String add )
	{
		// Copies add into a temporary buffer and appends it one char at a time, so str ends with
		// the same content str.append(add) would give. str itself is modified, and the returned
		// buffer is that same object that inflect created.
		StringBuffer sb = new StringBuffer( add );
		for( int Char = 0; Char < sb.length(); ++Char )
			str.append( sb.charAt( Char ) );
		return str;
	} // private StringBuffer appendString( StringBuffer str, String add )	
	
} // public class FinnishPronounInflector
