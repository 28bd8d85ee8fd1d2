/*
 * Wraps one word's text in a single public, mutable field.
 */
package zendavia;

public class WordText
{

	public String text;

	public WordText (String _word)
	{
		text = _word;
	}
}
