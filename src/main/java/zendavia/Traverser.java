/*
 * Walks a ParseNode tree one call at a time; the caller passes back whatever step returned, and
 * the flags record where the walk stands. From the head it enters the first child, then follows
 * sibling links until none remain.
 */
package zendavia;

public class Traverser
{
	public boolean moved = true; // Did the last step() reach a new node?
	public boolean atTail = false; // At tail?
	public boolean atHead = true; // At head? Initially true.
	public boolean inAlternate = false; // Currently traversing a list of siblings?
	boolean wentUp = false; // Did the last step() go up one level?

	// Did the last step() reach this node through a sibling?
	boolean wentAlternate = false;

	public boolean finished = false; // Tree traversal completed?

	public Traverser()
	{
		// empty.
	}

	/**
	 * A call that changes only state returns here with moved false; from the tail it returns
	 * treeParent, which may be null.
	 */
	public ParseNode step (ParseNode here)
	{
		moved = false;
		wentAlternate = false;
		wentUp = false;

		if (inAlternate == true)
		{
			if (here.firstChild != null)
			{
				moved = true;
				wentAlternate = true;
				return here.firstChild; // keep investigating siblings of here
			}

			inAlternate = false;
			atHead = true;
		}
		else if (atHead == true)
		{
			if (here.prevSibling != null)
			{
				moved = true;
				inAlternate = true;
				atHead = false;
				return here.prevSibling;
			}

			atTail = true;
			atHead = false;
		}
		else if (atTail == true)
		{
			atTail = false;
			atHead = true;
			wentUp = true;
			return here.treeParent;
		}

		return here;
	}
}
