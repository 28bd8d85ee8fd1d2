/*
 * A Swing panel with a translate button above two side-by-side HTML text panes, a fixed help note
 * on the left and the translated current page on the right. The button starts disabled. Once the
 * controller has a book, a click moves to the entered page, shows it in the help pane and fills
 * the result pane with HTML built from the book's blocks for the current page. Both panes share
 * one StyledEditorKit, and currentHtml is scratch space reused by the help setup and by each
 * click.
 */
package app.ui;

import app.translate.BlockSplitter;
import app.translate.ClauseState;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledEditorKit;

import zendavia.SysCtrl;

class TranslationHelpPanel extends JPanel implements ActionListener
{
    private JSplitPane mainSplitPane;
    private JSplitPane secondarySplitPane;
    private JScrollPane helpScrollPane;
    private JScrollPane resultScrollPane;

    private JButton translateButton = null;

    /**
     * Finnish for "translate page".
     */
    private String buttonLabel = "Käännä sivu";

    /*  pane for help instructions
    */
    JTextPane helpPane = null;

    /*  pane for the translated page
    */
    JTextPane resultPane = null;

    EditorKit defaultKit = null;
    /**
     * Installed on both panes; the result pane receives it only on the first click, after
     * defaultKit has kept its original kit.
     */
    StyledEditorKit htmlKit = new StyledEditorKit(); // shared by both panes

    /*
       HTML currently being built for a pane
    */
    String currentHtml;

    Insets margin = new Insets(5, 8, 5, 8);

    SysCtrl control;
    EbookPanel controller;

    public TranslationHelpPanel( SysCtrl s, EbookPanel return_value )
    {
        control = s;
        controller = return_value;
        setBorder( new CompoundBorder( EbookPanel.bevelBorder, EbookPanel.paddingBorder ));
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ));

        JPanel buttonPanel = EbookPanel.createRowPanel( false );
        buttonPanel.setAlignmentX(LEFT_ALIGNMENT);
        translateButton = new JButton( buttonLabel );
        translateButton.setEnabled( false );
        translateButton.addActionListener( this );
        buttonPanel.add( translateButton );
        add( buttonPanel );

        buildHelpPane();
        buildResultPane();

        mainSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
        add( mainSplitPane, BorderLayout.CENTER );
        mainSplitPane.setLeftComponent( helpScrollPane );
        mainSplitPane.setRightComponent( resultScrollPane );
    }


    public void actionPerformed( ActionEvent e )
    {
        // Clicks are ignored until a book is loaded, because buildResultHtml reads
        // controller.book.pages.
        if ( e.getSource() == translateButton && controller.book != null ) {

            controller.gotoEnteredPage();
            controller.showPage( helpPane );

            resultScrollPane.getVerticalScrollBar().setValue( 0 );

            // clear pane
            resultPane.setText("");
            // Repaints right away so that the cleared pane shows before the page build runs on the
            // event thread.
            resultPane.paintImmediately(resultPane.getBounds());
            String addText = "";
            resultPane.setText( "<html> ok </html>" );
            resultPane.setEditorKit( htmlKit );
            resultPane.setContentType( "text/html" );

            currentHtml = "";
        currentHtml = buildResultHtml();
        resultPane.setText( currentHtml );
        resultPane.setCaretPosition( 0 );

        }
    }


    private void buildHelpPane() {

        helpPane = new JTextPane();
        helpPane.setMargin(margin);

        helpPane.setEditable( false );
        helpPane.setEditorKit( htmlKit );
        helpPane.setContentType( "text/html" );

        currentHtml = "";

        currentHtml = "<br><br><br>";
        currentHtml += "Tietoa tiedostojen lataamisesta ja kääntämisestä Ohjeet-panelissa.";

        helpPane.setText( currentHtml );

        //create a scrollpane
        helpScrollPane = new JScrollPane();
        helpScrollPane.setPreferredSize( new Dimension( 335, 400 ));
        helpScrollPane.getViewport().add( helpPane );
    }

    private void buildResultPane() {

        resultPane = new JTextPane();
        resultPane.setEditable( false );
        resultPane.setContentType( "text/html" );

        // get the default kit object
        defaultKit = resultPane.getEditorKit();

        resultPane.setMargin(margin);

       
        //Create a scrollpane for the result pane
        resultScrollPane = new JScrollPane();
        resultScrollPane.getViewport().add( resultPane );
    }

    /**
     * Walks book.pages, which holds ClauseState blocks. Each block whose offset equals the current
     * page is parsed with a BlockSplitter and its target is appended as a paragraph. The loop
     * stops at the first block past the page, so blocks must be in ascending offset order: with
     * offsets 0, 1, 1, 2 and page 1, the two blocks at offset 1 are used and the walk ends at the
     * block with offset 2.
     */
    private String buildResultHtml() {

        String html = "";

        //   select clauses for this page
        BlockSplitter bs = new BlockSplitter();

        for( int i = 0; i < controller.book.pages.size(); i++ ) 
        {
          ClauseState block = (ClauseState)controller.book.pages.elementAt(i);
            if ( block.offset == controller.currentPage ) {

                // target is appended only after parseBlock has run on the block.
                bs.parseBlock( block, control );
                html += "<p>" + block.target;
            }
            if ( block.offset > controller.currentPage )
                 break;
        }

        // Ends with a closing "<p>", so a page with no blocks yields just "<p>".
        return html += "<p>";
    }

}
