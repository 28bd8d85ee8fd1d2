/*
 * Loads a text file into ordered blocks and numbers those blocks into pages. The constructor reads
 * the whole file and hands the text and the pages vector to a BlockSplitter. paginate then treats
 * each element as a ClauseState, stores a page number in its offset field and leaves the total in
 * pageCount. Callers read pages and pageCount directly after construction.
 */
package app.ui;

import app.translate.BlockSplitter;
import app.translate.ClauseState;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import zendavia.SysCtrl;

public class Book
{
	public Vector pages = new Vector();
	public int pageCount;
	
	SysCtrl sysControl;
	
	StringBuffer text;

	public Book()
	{
	}
	
    public Book(String bookFile)
    {
        loadAndParse(bookFile, null);
    }
	
	private void loadAndParse(String bookFile, String bookCode)
	{
		StringBuffer text = readFileContents(bookFile);
		
		pages = new Vector();
		BlockSplitter reader = new BlockSplitter(pages);
		reader.splitParagraphs(text);
		paginate();
	}
    
    public static void main(String s[])
    {
    }
    
    private StringBuffer readFileContents(String fullPath)
    {
    	StringBuffer text = readFile(fullPath);
    	return text;
    }

        
    /**
     * Reads in 1024-character chunks with FileReader's default charset. On an IOException the
     * returned buffer holds only a "Could not load file" message, so that message is paginated and
     * shown as the book's text.
     */
    private StringBuffer readFile(String filePath)
    {
        String content = new String();
        StringBuffer sentences = new StringBuffer();
        char [] charBuff = new char[1024];
        FileReader fileReader = null;
        
        try
        {
        	File file = new File(filePath);
        	fileReader = new FileReader(file);
        	
        	int nRead = 0;
            while ((nRead = fileReader.read(charBuff, 0, charBuff.length))
                   != -1)
            {
            	sentences.append(charBuff, 0, nRead);
            }
        }
        catch(IOException e1)
        {
        	content = "Could not load file: " + filePath;
        	return new StringBuffer(content);
        }
        finally
        {
        	if (fileReader != null)
        	{
        		try
        		{
        			fileReader.close();
        		}
        		catch(IOException e2)
        		{
        		}
        	}
        }

        return sentences;
    }

    // Assigns page numbers to the blocks, starting a new page
    // after more than 1500 characters.
    private void paginate()
    {
    	int pageNr = 1;
    	int maxCharsInPage = 1500;
    	int nrOfCharsInPage = 0;
    	for (int i=0; i < pages.size(); i++)
    	{
    		ClauseState block = null;
    		ClauseState cast = (ClauseState) pages.elementAt(i);
    		int larger = i + 1;
    		if (larger < pages.size())
    			block = (ClauseState) pages.elementAt(i+1);
    		cast.offset = pageNr; // Page nr as int offset
    		nrOfCharsInPage += cast.source.length();
    		// The next-block check keeps a new page from opening after the last block. With blocks
    		// of 800, 800 and 500 characters, the first two land on page 1. Their total of 1600
    		// passes 1500, so the counter resets, and the third block lands on page 2, giving
    		// pageCount 2.
    		if (nrOfCharsInPage > maxCharsInPage && block != null)
			{
    			pageNr += 1;
				nrOfCharsInPage = 0;
			}
    	}
    	pageCount = pageNr;
    }
}
