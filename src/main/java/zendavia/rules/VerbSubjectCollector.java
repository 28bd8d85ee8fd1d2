package zendavia.rules;

import java.util.Vector;

import zendavia.ParseNode;
import zendavia.Word;

/** collects the start words of the verb nodes found under chained <Q-CONJ> nodes */
public class VerbSubjectCollector
{
	/**
	 * This stays null until the first verb node is found.
	 */
	public Vector subjects;
	private ParseNode currentNode;
	
    /** Walks the conjunction chain and collects the start word of each verb node. */
	public VerbSubjectCollector(ParseNode root)
	{
	    ParseNode node = root;
	    while (true)
	    {
	        if (node == null || !node.syntax.conjNode)
	        {
	        	break;
	        }	        
	        if (Word.isAdjacent(node))
	        {
	            if (node.nextSibling != null && node.nextSibling.syntax.conjNode)
	            {
	            	node = node.nextSibling.firstChild.findLast();
	            }
	        }
	        else
	        {
	        	node = node.firstChild.findLast();
	        }	        
	        // Only a <Q-CONJ> continues the chain. Any other node stops the collection.
	        if (!node.syntax.nName.equals("<Q-CONJ>"))
	        {
	        	break;
	        }	        
	        currentNode = node.findRightmost();
	        if (currentNode != null && currentNode.syntax.verbNode)
	        {
	            if (subjects == null)
	            {
	            	subjects = new Vector();
	            }	            
	            subjects.addElement(currentNode.startWord);
	        }	
	        // Move to the first node after this <Q-CONJ> to test the next conjoined element.
	        node = node.firstChild.findFirst();
	    }    
	}
}
