/*
 * A mutable text buffer in which only the first count chars of the chars array are live, and most
 * edits change the buffer itself and return it so calls can be chained. Appends and inserts build
 * a new array of exactly the combined size. Removals, trims and truncations only shift data or
 * lower count, so the array can be longer than the text. The constructors copy their source chars
 * into a fresh array. The static helpers classify and convert ASCII letters and digits only.
 */
package zendavia;

public class TextBuffer
{
	/**
	 * Slots from count onward can hold leftover data after removeRange, trimEnd, dropLast, a
	 * shrinking resizeRight or a truncating padWith.
	 */
	protected char[] chars;
	/**
	 * Number of live chars; every read and scan stops here rather than at chars.length.
	 */
	protected int count;

	TextBuffer(char inChar)
	{
		chars = new char [1];
		count = 1;
		chars[0] = inChar;
	}
	
	TextBuffer(byte inByte)
	{
		chars = new char [1];
		count = 1;
		chars[0] = (char)inByte;
	}

	/**
	 * Every slot starts as '\0' and counts as live, and isBlank treats '\0' as blank.
	 */
	TextBuffer(int capacity)
	{
		chars = new char[capacity];
		count = capacity;
	}

	TextBuffer(byte[] inBytes)
	{
		count = inBytes.length;
		chars = new char[count];
		for (int i = 0; i < count; i++)
		{
			chars[i] = (char)inBytes[i];
		}
	}

	TextBuffer(String inString)
	{
		// A null string gives an empty buffer, so appendString(null) appends nothing.
		if (inString == null) inString = "";
		chars = new char[inString.length()];
		inString.getChars(0, inString.length(), chars, 0);
		count = inString.length();
	}

	TextBuffer(TextBuffer inTextBuffer)
	{
		if (inTextBuffer == null)
		{
			inTextBuffer = new TextBuffer("");
		}
		chars = new char[inTextBuffer.count];
		count = inTextBuffer.count;
		System.arraycopy(inTextBuffer.chars, 0, chars, 0, count);
	}
	
	TextBuffer(TextBuffer inTextBuffer, int count1)
	{
		chars = new char[count1];
		count = count1;
		// Copies at most the shorter of count1 and the source length, and any remaining slots stay
		// '\0'.
		if (inTextBuffer != null)
			System.arraycopy(inTextBuffer.chars, 0, chars, 0, count1 < inTextBuffer.count ? count1 : inTextBuffer.count);
	}
	
	TextBuffer(TextBuffer inTextBuffer, int startingPos, int endingPos)
	{
		if (inTextBuffer == null) inTextBuffer = new TextBuffer(endingPos - 1);
		// Takes the half-open range from startingPos to endingPos, e.g. "hello" with 1 and 3 gives
		// "el".
		count = endingPos - startingPos;
		chars = new char[count];
		System.arraycopy(inTextBuffer.chars, startingPos, chars, 0, count);
	}

	public char[] getChars()
	{
		// Returns the backing array itself, which may be longer than length(), so writes to it
		// change this buffer.
		return chars;
	}

	public char charAt(int inPos)
	{
		return chars[inPos];
	}

	public TextBuffer appendBuffer(TextBuffer appendBuffer)
	{
		char[] newChars = new char[count+appendBuffer.length()];
		System.arraycopy(chars, 0, newChars, 0, count);
		System.arraycopy(appendBuffer.chars, 0, newChars, count, appendBuffer.count);
		count += appendBuffer.count;
		chars = newChars;
		return this;
	}

	public TextBuffer appendString(String inString)
	{
		return appendBuffer(new TextBuffer(inString));
	}

	public TextBuffer appendObject(Object inObject)
	{
		// inObject must not be null, since toString is called on it.
		return appendBuffer(new TextBuffer(inObject.toString()));
	}
	
	public TextBuffer appendByte(byte inByte)
	{
		// Bytes above 32 become their decimal value in quotes, e.g. 65 gives "'65'". Bytes of 32
		// and below, including negatives, become hex of the unsigned value, e.g. 10 gives "0xa"
		// and -1 gives "0xff".
		if (inByte > 32)
			return appendString("'" + inByte + "'");
		else
			return appendString("0x" + Integer.toHexString(inByte & 0xFF));
	}

	public TextBuffer appendInt(int inInt)
	{
		return appendObject(new Integer(inInt));
	}

	public TextBuffer appendLong(long inLong)
	{
		return appendObject(new Long(inLong));
	}

	public TextBuffer appendBoolean(boolean inBoolean)
	{
		return appendObject(new Boolean(inBoolean));
	}

	public TextBuffer appendDouble(double inDouble)
	{
		return appendObject(new Double(inDouble));
	}

	public TextBuffer copy()
	{
		return new TextBuffer(this);
	}
	
	public TextBuffer removeAt(int inPos)
	{
		return removeRange(inPos, 1);
	}
	
	public TextBuffer removeRange(int inPos, int inCount)
	{
		// Shifts the tail left over the removed range without shrinking the array, e.g. "abcdef"
		// with 1 and 2 copies "def" to index 1, giving "adef" with count 4.
		if (inCount > 0) System.arraycopy(chars, inPos + inCount, chars, inPos, count - inPos - inCount);
		count -= inCount;
		return this;
	}

	public boolean endsWith(String inString)
	{
		return endsWithBuffer(new TextBuffer(inString));
	}
	
	public boolean endsWithBuffer(TextBuffer inBuffer)
	{
		if (inBuffer.count > count) return false;
		// Compares the last inBuffer.count chars, so an empty suffix always matches.
		int pos = count - inBuffer.count;
		for (int i = 0; i < inBuffer.count; i++)
		{
			if (inBuffer.chars[i] != chars[pos++]) return false;
		}
		return true;
	}
	
	public int indexOfChar(int inChar)
	{
		return indexOfCharFrom(inChar, 0);		
	}
	
	public int indexOfCharFrom(int inChar, int inFromIndex) // == -1 no hits
	{
		// Stays -1 when nothing matches or when inFromIndex is at or past count.
		int index = -1;
		for (int i = inFromIndex; i < count; i++)
		{
			if (chars[i] == inChar)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public TextBuffer insertBuffer(TextBuffer insertBuffer, int atPos)
	{
		char[] newChars = new char[count+insertBuffer.count];
		// Copies the head, then the insert, then the rest shifted right, e.g. "abc" with "XY" at 1
		// gives "aXYbc".
		if (atPos > 0) System.arraycopy(chars, 0, newChars, 0, atPos);
		if (insertBuffer.count > 0) System.arraycopy(insertBuffer.chars, 0, newChars, atPos, insertBuffer.count);      
		if (atPos < count) System.arraycopy(chars, atPos, newChars, atPos+insertBuffer.count, count-atPos);   
		count += insertBuffer.count;
		chars = newChars; 
		return this;
	}
	
	public TextBuffer insertChar(char insertChar, int atPos)
	{
		return insertBuffer(new TextBuffer(insertChar), atPos);
	}
	
	public TextBuffer insertCode(int inChar, int atPos)
	{
		return insertChar((char)inChar, atPos);
	}

	public TextBuffer insertString(String insertString, int atPos)
	{
		return insertBuffer(new TextBuffer(insertString), atPos);
	}

	public char lastChar()
	{
		// There is no check for an empty buffer, so the array access uses index -1 and throws.
		return chars[count - 1];
	}
	
	public int parseInt()
	{
		int i;
		// Works on a copy so that trim does not change this buffer.
		TextBuffer workingStuff = new TextBuffer(this);
		workingStuff.trim();
		int sum = 0;
		for (i = 0; i < workingStuff.count; i++)
		{
			// Reads leading digits only and stops at the first other char, with no sign handling,
			// e.g. " 42x" gives 42 and "-5" gives 0.
			if (!isDigit(workingStuff.chars[i])) break;
			sum *= 10;
			sum += workingStuff.chars[i] - '0';
		}
		return sum;
	}
	
	public int lastNonBlankIndex()
	{
		for (int i = count - 1; i >= 0; i--)
		{
			if (!isBlank(chars[i])) return i;
		}
		return -1;
	}
	
	public TextBuffer head(int inLength)
	{
		return new TextBuffer(this, 0, inLength);
	}

	public TextBuffer resizeRight(int newCount)
	{
		// Keeps the text right-aligned: shrinking keeps the last newCount chars, e.g. "abcde" to 3
		// gives "cde", and growing pads on the left with spaces, e.g. "ab" to 4 gives "  ab".
		if (newCount == count) return this;
		if (newCount < count)
		{
			System.arraycopy(chars, count-newCount, chars, 0, newCount);
			count = newCount;
			return this;
		}
		char[] newChars = new char[newCount];
		int offset = newCount - count;
		for (int i = 0; i < newCount; i++)
		{
			if (i < offset) newChars[i] = ' ';
			else newChars[i] = chars[i-offset];
		}
		chars = newChars;
		count = newCount;
		return this;
	}

	public int length()
	{
		return count;
	}

	public int tokenEnd(int inStartPos)
	{
		int pos;

		// Skips the rest of the current token and then the blanks after it, returning the next
		// token's start or count, e.g. "ab  cd" from 0 gives 4.
		for (pos = inStartPos; pos < count; pos++)
			if (isBlank(chars[pos])) break;
		for (; pos < count; pos++)
			if (!isBlank(chars[pos])) break;
		return pos;
	}

	public TextBuffer padWithSpaces(int thisLength)
	{
		return padWith(thisLength, ' ');
	}

	public TextBuffer padWith(int thisLength, char padChar)
	{
		if (count ==  thisLength) return this;
		// A smaller length only lowers count, leaving the dropped chars in the array.
		if (count > thisLength)
		{
			count = thisLength;
			return this;
		}

		char[] oldChars    = chars;
		chars    = new char[thisLength];
		int    oldCount = count;
		count    = thisLength;

		System.arraycopy(oldChars, 0, chars, 0, oldCount);
		// Scans the whole new array, so any '\0' already in the old text is also replaced, e.g.
		// "ab" with 4 and '.' gives "ab..".
		for (int i = 0; i < count; i++)
			if (chars[i] == 0) chars[i] = padChar;
		return this;
	}
	
	public int previousTokenStart(int inIndex) // Returns start of the token before inIndex.
	{
		// For "ab cd  " with inIndex 7, the first loop stops on 'd' at 4, the second stops on the
		// blank at 2, and the step past that blank returns 3. Both loops stop at index 0 without
		// testing it, so a token at the start returns 0.
		if (inIndex == 0) return 0;
		int walkIndex = inIndex - 1;
		boolean inToken = false;

		for (; walkIndex > 0; walkIndex--) // Skip over blanks between token and inIndex.
		{
			if (!isBlank(chars[walkIndex])) break;
		}
		for (; walkIndex > 0; walkIndex--) // Move back to token start.
		{
			if (isBlank(chars[walkIndex])) break;
			inToken = true;
		}
		if (inToken && isBlank(chars[walkIndex])) walkIndex++; // Don't include the blank before the token.
		return walkIndex;
	}
	
	public TextBuffer setCharAt(int index, char toChar)
	{
		chars[index] = toChar;
		return this;
	}
	
	public TextBuffer setCodeAt(int index, int toCode)
	{
		return setCharAt(index, (char)toCode);
	}
	
	public TextBuffer tail(int length)
	{
		// length must not exceed count, since the start would then be negative.
		return new TextBuffer(this, count - length, count);
	}
	
	public TextBuffer substringFrom(int inBeginIndex)
	{
		return new TextBuffer(this, inBeginIndex, count);
	}
	
	public TextBuffer substringRange(int inBeginIndex, int inEndIndex)
	{
		return new TextBuffer(this, inBeginIndex, inEndIndex);
	}

	public TextBuffer lowerCaseAll()
	{
		for (int i = 0; i < count; i++)
			chars[i] = toLower(chars[i]);
		return this;
	}

	public TextBuffer upperCaseAll()
	{
		for (int i = 0; i < count; i++)
			chars[i] = toUpper(chars[i]);
		return this;
	}

	public TextBuffer trim()
	{
		// trimStart runs first, so trimEnd then scans only the shifted text.
		return(trimStart().trimEnd());
	}

	public TextBuffer trimStart()
	{
		int i;
		for (i = 0; i < count; i++)
		{
			if (!isBlank(chars[i])) break;
		}
		if (i == 0) return this;
		// When every char is blank, the text becomes empty without any copying.
		if (i == count)
		{
			count = 0;
			return this;
		}
		count -= i;
		System.arraycopy(chars, i, chars, 0, count);
		return this;
	}
	
	public TextBuffer dropFirst(int amount)
	{
		// amount must be between 0 and count, since the copy length is count - amount.
		System.arraycopy(chars, amount, chars, 0, count - amount);
		count -= amount;
		return this;
	}

	public TextBuffer trimEnd()
	{
		// Only count is lowered, so the trailing blanks stay in the array.
		int i = count;
		for (; i > 0; i--)
		{
			if (!isBlank(chars[i - 1])) break;
		}
		count = i;
		return this;
	}
	
	public TextBuffer dropLast(int amount)
	{
		// No range check, so an amount larger than count makes count negative.
		count -= amount;
		return this;
	}
	
	public String asString()
	{
		// Copies only the live chars, so leftover slots past count never appear in the result.
		return new String(chars, 0, count);
	}

	public String toString()
	{
		return asString();
	}

	// Statics


	public static boolean isLetter(char inChar)
	{
		// Folding to upper case lets one range test cover both cases, and letters outside ASCII
		// return false.
		char ch = toUpper(inChar);
		return(ch >= 'A') && (ch <= 'Z');
	}

	public static boolean isDigitByte(byte inByte)
	{
		return(inByte >= '0') && (inByte <= '9');
	}

	public static boolean isDigit(char inByte)
	{
		return(inByte >= '0') && (inByte <= '9');
	}


	public static boolean isAllDigits(TextBuffer inStuff)
	{
		for (int i = 0; i < inStuff.count; i++)
		{
			if (!isDigit(inStuff.chars[i])) return false;
		}
		return true;
	}

	public static boolean isLowerCase(char inChar)
	{
		return (inChar >= 'a') && (inChar <= 'z');
	}

	public static boolean isUpperCase(char inChar)
	{
		return (inChar >= 'A') && (inChar <= 'Z');
	}

	public static boolean isWordChar(char inChar)
	{
		return isLetter(inChar) || isDigit(inChar) || (inChar == '_');
	}

	public static boolean isIdentifier(TextBuffer inStuff)
	{
		if (inStuff.count < 1) return false;
		// The first char must be a letter and the rest letters, digits or '_', e.g. "a_1" passes
		// while "_a" and "1a" fail.
		if (!isLetter(inStuff.chars[0])) return false;
		if (inStuff.count > 1)
		{
			for (int i = 1; i < inStuff.count; i++)
			{
				if (!isWordChar(inStuff.chars[i])) return false;
			}
		}
		return true;
	}

	public static boolean isBlank(char inChar)
	{
		// Every char up to and including the space, such as tab, newline and '\0', counts as
		// blank.
		return inChar <= ' ';
	}


	public static char toLower(char inChar)
	{
		if (isUpperCase(inChar))
			return (char)('a' + inChar - 'A');
		else
			return inChar;
	}

	public static String lowerCaseString(String inString)
	{
		return (new TextBuffer(inString)).lowerCaseAll().toString();
	}

	public static String capitalize(String inString)
	{
		TextBuffer t = new TextBuffer(inString);
		t.lowerCaseAll();
		// Lowers the whole text first, so "hELLO" gives "Hello".
		if (t.count > 0) t.chars[0] = TextBuffer.toUpper(t.chars[0]);
		return t.toString();
	}

	public static char toUpper(char inChar)
	{
		if (isLowerCase(inChar))
			return (char)('A' + inChar - 'a');
		else
			return inChar;
	}

	public static String upperCaseString(String inString)
	{
		return (new TextBuffer(inString)).upperCaseAll().toString();
	}
}
