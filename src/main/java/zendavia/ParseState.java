package zendavia;

import java.io.Serializable;
import java.util.Vector;

public class ParseState implements Serializable
{
	public ParseNode root;
	public transient int depth;
	public transient int index;
	public transient boolean changed = false;
	public transient boolean locked;
	public transient boolean paused;
	public transient boolean closed = false;
	public transient boolean reset = false;
	public boolean enabled = false;
	public transient int position = 0;
	public transient int limit = 0;
	public boolean visible = false;
	public transient Vector entries;
	public transient boolean doSupport, interrogative, processed, hasMore;
	public transient int penalty;

	/**
	 * Descends through firstChild first, then steps to next siblings, clearing each node it leaves.
	 * It clears each node when it moves up to treeParent. The loop ends on reaching inNode
	 * again, which is cleared last.
	 */
	public void walkAndRelease(ParseNode inNode)
	{  // Walks the tree below inNode and clears every node once it has been left.
		ParseNode walkNode;
		ParseNode startNode;
		Navigator  walker;
		boolean up = false;

		startNode = inNode;
		walkNode = null;
		walker = new Navigator();

		walkNode = inNode;
		do
		{
			if ((up == false) && (walkNode.firstChild != null))
				walkNode = walkNode.firstChild;
			else
			{
				if (walkNode.nextSibling != null)
				{
					up = false;
					ParseNode thisNode = walkNode;
					walkNode = walkNode.nextSibling;
					thisNode.clear();
				}
				else if (walkNode.treeParent != null)
				{
					ParseNode thisNode = walkNode;
					walkNode = walkNode.treeParent;
					up = true;
					thisNode.clear();
				}
			}
		} while (walkNode != startNode);
		walkNode.clear();
	}
}
