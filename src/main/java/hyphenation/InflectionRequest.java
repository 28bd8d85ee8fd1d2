/*
 * Carries request text with an active flag and caseIndex, which default to false and 0.
 */
package hyphenation;

public class InflectionRequest
{
	public InflectionRequest( String s )
	{
		text = s;		
	}
	public String text;
	public boolean active;
	public int caseIndex;
}
