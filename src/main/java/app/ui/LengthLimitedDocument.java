/*
 * Plain document that cuts its content to maxLength characters after each insertion; a limit of
 * zero or less means no limit.
 */
package app.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class LengthLimitedDocument extends PlainDocument
{
    private int maxLength;

    public LengthLimitedDocument(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String str,
    						AttributeSet attr) 
        throws BadLocationException
    {
        if (str == null)
            return;
        super.insertString(offset, str, attr);
        if (maxLength > 0)
        {
            int extra = this.getLength() - maxLength;
            if (extra > 0)
            {
                // Trims from the end, not the inserted text: with limit 4, pasting "45" at the
                // start of "123" gives "45123", cut to "4512".
                this.remove(maxLength, extra);
            }
        }
    }
}
