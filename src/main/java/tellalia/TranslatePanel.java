/*
 * Builds the translation tab: a button row above a split pane whose orientation and resize weight
 * come from the app's configuration. A Translate click clears and repaints the output, records the
 * trimmed input in a history of at most ten entries kept on app, disables the panel and toolbar
 * buttons, and starts the single ParseTask held in app.parseTask. Clear and recordInput share
 * app.history, app.historyIndex and the previous and next buttons with the rest of the
 * application, so those button fields must be set before the first click.
 */
package tellalia;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyledEditorKit;

import zendavia.ParseSession;
import zendavia.SysCtrl;

/**
 * Input pane on one side of a split pane and read-only output on the other. Translate hands the
 * input to app.parseTask; Clear empties both panes.
 */
class TranslatePanel extends JPanel implements ActionListener
{
    private JSplitPane splitPane;
	private JScrollPane inputScroll;
	private JScrollPane outputScroll;
	private JButton translateButton = null;
	private JButton clearButton = null;
	private String translateLabel = "Käännä teksti";
	private String clearLabel = "Tyhjennä";
	private JTextPane inputPane = null;
	JTextArea plainTextArea = null;
	JTextPane outputPane = null;
    /**
     * Both kits are captured from the output pane in createOutputPane; plainKit is restored after
     * each Translate click.
     */
    EditorKit plainKit = null;
    EditorKit htmlKit = null;
    StyledEditorKit styledKit = new StyledEditorKit();
    String pendingText;
	int count = 0;
	int mode = 0;
	ParseSession result = null;
	/**
	 * Margin shared by both text panes.
	 */
	Insets margins = new Insets(5,8,5,8);
    SysCtrl control;
	TELLALIA app;
    /**
     * Character attributes reapplied to the input pane on creation and on Clear, and to the output
     * pane after each Translate.
     */
    MutableAttributeSet attributes;


	public TranslatePanel( SysCtrl control, TELLALIA app, MutableAttributeSet attributes )
	{
        this.attributes = attributes;
        this.control = control;
		this.app = app;
        setBorder( new CompoundBorder( TELLALIA.softBorder, TELLALIA.emptyBorder ) );
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        JPanel panel = TELLALIA.createHorizontalPanel(false);
		panel.setAlignmentX(0f);
		translateButton = new JButton(translateLabel);
        translateButton.addActionListener(this);
        // Exposes this button to the application object.
        app.startButton = translateButton;
        panel.add(translateButton);
		clearButton = new JButton(clearLabel);
        clearButton.addActionListener(this);
        panel.add(clearButton);
		add(panel);
		createInputPane();
		createOutputPane();
        inputPane.setCharacterAttributes( attributes, true );
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setDividerSize(3);
		add(splitPane,BorderLayout.CENTER);
		splitPane.setLeftComponent(inputScroll);
		splitPane.setRightComponent(outputScroll);
		// The configured orientation is stored on app, and the resize weight below is chosen by
		// it.
		app.splitMode = app.settings.getOrientation( app.configProps, "orientation" );
		splitPane.setOrientation(app.splitMode);
		if( app.splitMode == JSplitPane.VERTICAL_SPLIT )
			splitPane.setResizeWeight(app.verticalSplitWeight);
		else
			splitPane.setResizeWeight(app.horizontalSplitWeight);
	}


	/**
	  * Behaviour to be performed when either the translateButton
	  * ("Translate ...") or the clearButton ("Clear") are clicked.
	  */
	public void actionPerformed(ActionEvent event)
    {
		if( event.getSource() == translateButton )
		{
            // Clean out the output panel so the user sees a fresh render.
			outputPane.setText("");
			// Repaints synchronously rather than waiting for the event queue, so the cleared pane
			// shows before the work below runs.
			outputPane.paintImmediately( outputPane.getBounds() );
            String outString = "";
            // Trimmed, so input of only whitespace counts as empty.
            String inString = inputPane.getText().trim();
            Object session = null;
			// Empty input skips history and the task, but the output pane is still reset below.
			if( !inString.equals("") )
            {
                recordInput( inString );
                // These buttons are disabled here and not re-enabled in this class; the task is
                // handed translateButton and clearButton when it is created.
                translateButton.setEnabled( false );
                clearButton.setEnabled( false );
				app.refreshButton.setEnabled( false );
				app.zoomOutButton.setEnabled( false );
				app.zoomInButton.setEnabled( false );
				app.northPanel.paintImmediately( app.northPanel.getBounds() );
				// The task is created once and reused; its constructor receives only the first
				// input, and each later run gets its text through start after cancelled and
				// resultText are reset.
				if( app.parseTask==null )
					app.parseTask = new ParseTask( control, inString, outputPane, app, translateButton, clearButton );
				app.parseTask.cancelled = false;
				app.parseTask.resultText = "";
				app.parseTask.start(inString);
            }
			outputPane.setText("ok??");
			// Switches the output pane from the HTML kit left by createOutputPane to the plain kit
			// and leaves it empty with the shared attributes.
			outputPane.setEditorKit(plainKit);
			outputPane.setContentType("text/plain");
            outputPane.setCharacterAttributes( attributes, true );
			outputPane.setText(outString);
        }

		if( event.getSource() == clearButton )
		{
			inputPane.setText("");
            inputPane.setCharacterAttributes( attributes, true );
			outputPane.setText("");
			// Moves the history cursor to the newest entry; previous is enabled only if there is
			// at least one entry, and next is disabled either way.
			if( app.history!=null )
			{
				if( app.history.size()>0 )
					app.previousButton.setEnabled( true );
				app.historyIndex = app.history.size() - 1;
			}
			app.nextButton.setEnabled( false );
        }

    }


	/**
	* Record user input strings in history and make
	* previous button usable.
	*/
	private void recordInput(String inString)
	{
		// Initialize history
		if( app.history==null ) app.history = new Vector<String>();
		// The first entry is always stored; later ones only when they differ from the last, so
		// submitting the same text twice adds nothing.
		if( app.history.size()==0 )
			appendHistory( inString );
		else
		{
			if( !inString.equals( (String)app.history.lastElement() ) )
				appendHistory( inString );
			// Example: adding an eleventh distinct string gives size 11, index 0 is dropped, and
			// historyIndex becomes 9.
			if( app.history.size() > 10 )
			{
				// Keep only the 10 latest strings.
				app.history.removeElementAt( 0 );
				app.historyIndex = app.history.size() - 1;
			}
		}
        // Needs at least two entries, since historyIndex is 0 with one; otherwise the buttons are
        // left as they were.
        if( app.historyIndex > 0 )
		{
			app.previousButton.setEnabled( true );
			app.nextButton.setEnabled( false );
		}
    }


    private void appendHistory(String inString)
	{
		// Stores a new String copy and points historyIndex at it as the newest entry.
		app.history.add( new String( inString ) );
		app.historyIndex = app.history.size()-1;
	}


	/**
	 * Input (upper) part of the window.
     */
    private void createInputPane()
    {
        inputPane = new JTextPane();
		inputPane.setName("area1");
		inputPane.setMargin(margins);
		inputScroll = new JScrollPane();
		inputScroll.getViewport().add(inputPane);
	}


	/**
	 * Output (lower) part of the window.
	 */
    private void createOutputPane()
    {
		outputPane = new JTextPane();
		outputPane.setEditable(false);
        // get a copy of plainKit for later
        outputPane.setContentType("text/plain");
		// Setting a content type installs the matching kit, so reading getEditorKit after each
		// call captures the plain and HTML kits; the pane is left in HTML mode.
		plainKit = outputPane.getEditorKit();
		outputPane.setContentType("text/html");
		htmlKit = outputPane.getEditorKit();
		outputPane.setMargin(margins);
		outputScroll = new JScrollPane();
		outputScroll.getViewport().add(outputPane);
	}


}
