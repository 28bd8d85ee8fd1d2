/*
 * Holds one word, plus a result string and two flags starting null and false.
 */
package hyphenation;

public class InflectedWord
{
	public InflectedWord( String s )
	{
		word = s;
	}
	
	public String word;
	String result = null;
	boolean hasResult = false;
	boolean done = false;
}
