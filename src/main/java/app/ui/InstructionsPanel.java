/*
 * Puts one HelpPanel in its own tabbed pane under the "Ohjeet" tab and lays the panel out as a
 * horizontal box.
 */
package app.ui;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class InstructionsPanel extends JPanel
{
    private JPanel buttonPanel,
        helpPanel;

	    public InstructionsPanel()
	    {
        JTabbedPane bookmarkPane = new JTabbedPane();
        this.add(bookmarkPane, BorderLayout.CENTER);

        helpPanel = new HelpPanel("H");
        bookmarkPane.addTab("Ohjeet", null, this.helpPanel);
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	    }	
}
