/*
 * Builds a small credits dialog for a parent frame. The constructor sets the title, size and close
 * behaviour, fills the content pane through buildContent, then places the window using the screen
 * and parent sizes. buildContent pairs five caption labels with blank labels, and addRows lays out
 * each pair as one grid row.
 */
package tellalia;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * Application credits
 *
 *
 */

public class AboutDialog extends JDialog {

    private JFrame owner;


    /**
     * The parent must not be null, because its toolkit and size are read to place the dialog.
     */
    public AboutDialog( JFrame parent ) {
        super( parent );

        owner = parent;

        setTitle( "Tietoja Ohjelmistosta" );
        setSize( 270 , 270 );
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );

        buildContent();

        // Place the dialog relative to the screen and owner size
        Dimension dlgSize = owner.getToolkit().getScreenSize();
        // This sets the top-left corner. For example, a 1920x1080 screen and an 800x600 parent
        // give x = 960 + 100 = 1060 and y = 540 - 200 = 340.
        setLocation(  ( dlgSize.width / 2  + owner.getWidth() / 8 ),
                ( dlgSize.height / 2 - owner.getHeight() / 3  ) );
    }

    private void buildContent() {

        JLabel l1 = new JLabel( "NLP Workstation" );
        JLabel l2 = new JLabel( "Version: " + SettingsManager.appTitle );
        JLabel l3 = new JLabel( "Build: " + TELLALIA.version + " " + TELLALIA.buildDate );
        JLabel l4 = new JLabel( "Copyright (c) 2004-2016  Jane Doe" );
        JLabel l5 = new JLabel( "www.vendor.example" );

        // Each one-space label fills the second cell of its row, so the captions keep a two-column
        // grid.
        JLabel t1 = new JLabel( " " );
        JLabel t2 = new JLabel( " " );
        JLabel t3 = new JLabel( " " );
        JLabel t4 = new JLabel( " " );
        JLabel t5 = new JLabel( " " );

        JPanel aboutPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();
        aboutPanel.setLayout( gridbag );

        JLabel[] labels = {
                l1,
                l2,
                l3,
                l4,
                l5
        };

        JLabel[] texts = {
                t1,
                t2,
                t3,
                t4,
                t5
        };

        addRows( labels, texts, gridbag, aboutPanel );

        aboutPanel.setBorder( BorderFactory.createCompoundBorder(
                null,
                BorderFactory.createEmptyBorder( 20, 20, 20, 20 ) ) );

        // Add the panel to the dialog
        getContentPane().add( aboutPanel );


    }

    /**
     * texts must be at least as long as labels, since it is indexed by every label position.
     */
    private void addRows( JLabel labels[] , JLabel texts[] , GridBagLayout gridbag , Container container ) {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;

        int numLabels = labels.length;

        for ( int i = 0; i < numLabels; i++ ) {
            c.anchor = GridBagConstraints.WEST;

            // Pairing RELATIVE with REMAINDER makes each loop pass one grid row, and the text's
            // weight of 1.0 takes any extra width.
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            c.weightx = 0.0;                       //reset to default
            container.add( labels[ i ] , c );

            c.gridwidth = GridBagConstraints.REMAINDER;   //end of row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            container.add( texts[ i ] , c );
        }
    }

}
