/*
 * Holds two LinkedEntry references, both null until a caller sets them.
 */
package zendavia;

public class NodePair
{
	public LinkedEntry first = null;
	public LinkedEntry second = null;
}
