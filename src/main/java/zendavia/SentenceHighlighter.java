package zendavia;

import java.util.Vector;
import zendavia.SentenceDetector.Span;

/**
  Adjust a string to annotate ranges of text, while considering overlap.
*/
public class SentenceHighlighter
{
  /**
   * Spans are sorted by start, with the shorter span first when starts are equal; an exact
   * duplicate is dropped. Tags are then inserted from the last span back.
   */
  public String highlight( Vector spans, String text )
  {
    String left = "<b>", right = "</b>";
    StringBuffer sb = new StringBuffer( text );

    int i;
    Vector brackets = null;

    spans:
    for( i = 0; i < spans.size(); i++)
    {
      Span span = (Span) spans.elementAt( i );
      if( brackets == null )
      {
        brackets = new Vector();
        brackets.addElement( span );
        continue;
      }

      // Get totally new spans inserted in sorted order
      Span previous = (Span) brackets.lastElement();
      if( span.start > previous.start )
      {
        brackets.addElement( span );
        continue;
      }
      // Insertion sort on html tags

      for( int j = 0; j < brackets.size(); j++)
      {
        Span open = (Span) brackets.elementAt( j );

        if( span.start < open.start )
        {
          brackets.insertElementAt( span, j );
          continue spans;
        }
        else if( span.end < open.end &&
            span.start == open.start )
        {
          brackets.insertElementAt( span, j );
          continue spans;
        }
        else if(  span.end == open.end &&
                 span.start == open.start )
        {
          // Ignore dup
          continue spans;
        }
      }
      brackets.addElement( span );
    }

    // No spans returns the text unchanged.
    if( brackets == null )
      return( text );

    if( brackets.size() == 0 )
    {
    }

    // Insert tags from the back so earlier start offsets stay valid; an end is moved past the
    // tags of later spans that open before it or close at or before it
    int lastSpanStart = 99999;

    for( i = brackets.size() - 1; i > -1; i--)
    {
      Span span = (Span)brackets.elementAt( i );

      if( span.start < lastSpanStart )
      {
        lastSpanStart = spanEnd( brackets, i, span.end, span.start );

        int shift = 0;
        for( int k = i + 1; k < brackets.size(); k++)
        {
          Span later = (Span)brackets.elementAt( k );
          if( later.start < lastSpanStart )
            shift += left.length();
          if( later.end <= lastSpanStart )
            shift += right.length();
        }
        sb.insert( lastSpanStart + shift, right );
        sb.insert( span.start, left );
      }
    }
    return( sb.toString() );
  }
  private int spanEnd( Vector sorted, int start, int end, int begin )
  {
    for( int j = start; j > -1; j--)
    {
      Span rt = (Span) sorted.elementAt( j );

      // Close a nested span
      if( rt.start >= end && rt.end <= end )
        end = rt.end;
    }
    return( end );
  }
}
