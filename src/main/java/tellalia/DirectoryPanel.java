/*
 * Builds a read-only panel showing the settings and data directory paths, read from the owner's
 * licenseProps under the keys confDir and appDir. layoutComponents places each path in a
 * non-editable field beside its caption through addRows. It then adds a blank status label as a
 * final full-width row and wraps everything in a titled, padded border. actionPerformed does
 * nothing.
 */
package tellalia;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 *  Settings and data directory info panel of TELLALIA application.
 *
 *
 */

class DirectoryPanel extends JPanel implements ActionListener {

    private String directoriesTitle = "Hakemistot";
    /**
     * These captions are shared static values, so changing them only affects panels laid out
     * afterwards.
     */
    protected static String settingsTitle = "Asetustiedot";
    protected static String dataTitle = "Datatiedostot";

    protected JLabel statusLabel;

    TELLALIA owner;

    DirectoryPanel( TELLALIA owner ) {
        this.owner = owner;

        setLayout( new FlowLayout( FlowLayout.LEFT ) );

        layoutComponents();

    }

    private void layoutComponents() {

        // A missing key yields null, which leaves the field empty.
        String confDirPath = owner.licenseProps.getProperty( "confDir" );

        JTextField settingsDirField = new JTextField( 35 );
        settingsDirField.setText( confDirPath );
        settingsDirField.setEditable( false );

        JLabel settingsDirLabel = new JLabel( settingsTitle + ": " );
        settingsDirLabel.setLabelFor( settingsDirField );

        String dataDirPath = owner.licenseProps.getProperty( "appDir" );
        JTextField dataField = new JTextField( 35 );

        dataField.setText( dataDirPath );
        dataField.setEditable( false );
        JLabel dataLabel = new JLabel( dataTitle + ": " );
        dataLabel.setLabelFor( dataField );

        // The single space gives the status label a line of height before any text is set, and the
        // top border adds 10 pixels above it.
        statusLabel = new JLabel( " " );
        statusLabel.setBorder( BorderFactory.createEmptyBorder( 10 , 0 , 0, 0 ) );

        JPanel dirProfilePanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();
        dirProfilePanel.setLayout( gridbag );

        JLabel[] cLabels = {
                settingsDirLabel,
                dataLabel
        };

        JTextField[] cFields = {
                settingsDirField,
                dataField
        };

        addRows( cLabels, cFields, gridbag, dirProfilePanel );

        dirProfilePanel.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder( directoriesTitle ),
                        BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );

        // REMAINDER puts the status label on its own row below the directory rows.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        dirProfilePanel.add( statusLabel , c );

        add( dirProfilePanel  );

    }

    private void addRows( JLabel calcs[] , JTextField texts[] , GridBagLayout gridbag , Container container ) {
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;

        int numLabels = calcs.length;

        // Each pass adds one row. Fill and weight are reset for the caption so that only the field
        // stretches with extra width.
        for ( int i = 0; i < numLabels; i++ ) {
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;                       //reset to default
            container.add( calcs[ i ] , c );

            c.gridwidth = GridBagConstraints.REMAINDER;   //end of row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            container.add( texts[ i ] , c );
        }
    }



    public void actionPerformed( ActionEvent evt ) {


    }


}
