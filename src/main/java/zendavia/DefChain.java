/*
 * Singly linked chain of Syntax entries with order and rarity fields. findDef walks from this link
 * through next and returns the first syntax whose nName equals the name, or null when the chain
 * ends.
 */
package zendavia;

import java.io.Serializable;

/**
*  A linked list of Syntax definitions.
**/
public class DefChain implements Serializable, Cloneable {
    public Syntax syntax;
    int syntax_i;
    public DefChain next;
    public int order=0; // Default order.
    public boolean rare;
    public Syntax cDef;
    int cDef_i = -1;

    /**
     * Shallow copy: the clone shares syntax, cDef and the next link with the original.
     */
    public Object clone()
    {
          Object o = null;
          try
          {
              o = super.clone();
          }
          catch(CloneNotSupportedException e)
          {
              System.err.println("can't clone Syntax");
          }
          return o;
    }

    DefChain (Syntax _ruleDef)
    {
        syntax = _ruleDef;
    }

    public Syntax findDef (String nName)
    {
        if (syntax.nName.equals(nName))
            return syntax;

        if (next==null)
            return null;

        return next.findDef (nName);
    }
}
