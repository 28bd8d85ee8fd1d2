/*
 * Builds a settings panel for the main TELLALIA window, with read-only size fields on the left,
 * layout and font controls in the middle, a pair of look-and-feel radio buttons on the right, and
 * save and reset buttons below. Initial values come from the app object: splitMode, fontSize,
 * fontFamily and the theme in configProps. The panel listens to its own controls. Picking a font
 * family updates app.fontFamily and reapplies it to the reader panes at once, while saving writes
 * the current window size, orientation, font and theme into display.properties under confDir for
 * the next start.
 */
package tellalia;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;

/** A panel for display settings
 */
class DisplaySettingsPanel extends JPanel
           implements ActionListener {
    
    /**
     * Title of the size panel's border, read once when createSizePanel runs.
     */
    private String borderTitle = "Kehys";
    /**
     * Shows a blank placeholder below the size fields; it is created inside createSizePanel, so it
     * stays null until the constructor has built that panel.
     */
    protected JLabel statusLabel;
    protected JButton saveButton;
    protected JButton defaultsButton;
    /** Combo box allowing selection of the font family.
     */
    JComboBox fontFaceCombo;
    /**
     * Stays true until the end of the constructor, so action events fired while fontFaceCombo is
     * being filled and preselected neither overwrite app.fontFamily nor restyle the panes.
     */
    private boolean initializing = true;
    
    /**
     * Mutually exclusive theme choices; if java15Button is selected at save time the stored theme
     * is Ocean, otherwise it is Default.
     */
    JRadioButton java14Button;
    JRadioButton java15Button;
    
    /**
     * Owning application; its fields supply the initial values here and receive the font family
     * chosen in the combo box.
     */
    TELLALIA app;
    
    DisplaySettingsPanel(TELLALIA frame) {
        app = frame;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel owner = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        owner.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
 
 
        // Row 0 holds the three sub-panels side by side in columns 0 to 2, anchored to the top so
        // panels of different heights line up.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        owner.add(createSizePanel(), gbc);
        gbc.gridx = 1;
        owner.add(createTextPanel(), gbc);
        gbc.gridx = 2;
        owner.add(createStylePanel(), gbc);
        
        // Row 1 holds the buttons. The same constraints object is reused, so the ipadx of 70 set
        // here also widens the defaults button, and its gridwidth of 2 makes that button span the
        // text and style columns.
        saveButton = new JButton("Talleta");
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.ipadx = 70;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        owner.add(saveButton, gbc);
        saveButton.addActionListener(this);

        defaultsButton = new JButton("Talleta oletusasetukset");
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        owner.add(defaultsButton, gbc);
        defaultsButton.addActionListener(this);
        
        add(owner);
        // Cleared only after every sub-panel exists, so from now on combo selections by the user
        // are applied.
        initializing = false;
    }
    /**
     * Create the panel containing the size info fields
     * (top left of the window)
     */
    private JPanel createSizePanel() {
        // The four fields are read-only. The names f_width and f_height match the property keys
        // the save handler writes, and the x and y pair is also disabled together with its labels.
        JTextField sizeTextField = new JTextField(5);
        sizeTextField.setText("");
        sizeTextField.setEditable(false);
        sizeTextField.setName("f_width");
        JLabel widthLabel = new JLabel("Leveys: ");
        
        JTextField sizeTextField2 = new JTextField(5);
        sizeTextField2.setText("");
        sizeTextField2.setEditable(false);
        sizeTextField2.setName("f_height");
        JLabel heightLabel = new JLabel("Korkeus: ");

        JTextField positionTextField = new JTextField(5);
        positionTextField.setText("");
        positionTextField.setEditable(false);
        positionTextField.setEnabled(false);
        positionTextField.setName("f_x");
        JLabel xLabel = new JLabel("x: ");
        xLabel.setEnabled(false);
        
        JTextField positionTextField2 = new JTextField(5);
        positionTextField2.setText("");
        positionTextField2.setEditable(false);
        positionTextField2.setEnabled(false);
        positionTextField2.setName("f_y");
        JLabel yLabel = new JLabel("y: ");
        yLabel.setEnabled(false);
        
        statusLabel = new JLabel(" ");
        statusLabel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));

        JPanel owner = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        owner.setLayout(gbl);
        // Each label is placed beside the field at the same array index, one pair per row, in
        // width, height, x, y order.
        addLabelRows(new JLabel[] {widthLabel, heightLabel, xLabel, yLabel},
                new JTextField[] {sizeTextField, sizeTextField2
                    , positionTextField, positionTextField2}, gbl, owner );
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        owner.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(borderTitle), 
             BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // Added after the label rows with REMAINDER, so the status label takes a full row of its
        // own at the bottom.
        owner.add(statusLabel, gbc);
        return owner;
    }

    /*
     * Adds rows of label/field pairs to the container.
     */

    private void addLabelRows(JLabel[] labels, Component[] fields, GridBagLayout gridbag, Container container) {
        // One constraints object is reused for every add. RELATIVE makes each label the
        // next-to-last cell and REMAINDER ends the row after its field, so every pair gets its own
        // row.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        // The loop runs over labels only, so fields needs at least as many entries or indexing
        // throws ArrayIndexOutOfBoundsException; any extra fields are ignored.
        int numLabels = labels.length;

        for (int i = 0; i < numLabels; i++) {
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            // Fill and weight are reset before each label because the field added in the previous
            // pass changed them.
            c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;                       //reset to default
            container.add(labels[i], c);

            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            container.add(fields[i], c);
        }
    }
    /**
     * Create the panel containing the text-related settings (center of window)
     */
    private JPanel createTextPanel() {
        JPanel owner = new JPanel();
        owner.setLayout(new BoxLayout(owner,BoxLayout.Y_AXIS));
        // The two orientation buttons only mirror app.splitMode. They are disabled so the user
        // cannot change them here, and at most one starts selected because splitMode can equal
        // only one of the two split constants.
        JRadioButton horizontalButton = new JRadioButton("Alekkain");
        horizontalButton.setName("verticalButton");
        horizontalButton.setSelected(false);
        if(app.splitMode == JSplitPane.VERTICAL_SPLIT)
            horizontalButton.setSelected(true);
        horizontalButton.setEnabled(false);
        horizontalButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        owner.add(horizontalButton);
        JRadioButton verticalButton = new JRadioButton("Vierekkäin");
        verticalButton.setName("horizontalButton");
        verticalButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        verticalButton.setSelected(false);
        if(app.splitMode == JSplitPane.HORIZONTAL_SPLIT)
            verticalButton.setSelected(true);
        verticalButton.setEnabled(false);
        owner.add(verticalButton);
        JPanel fontPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        fontPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        fontPanel.setLayout(gbl);
        // Shows app.fontSize read-only.
        JTextField jt = new JTextField(5);
        jt.setName("fontSize_Field");
        jt.setText(Integer.toString(app.fontSize));
        jt.setEditable(false);
        JLabel fontSizeLabel = new JLabel("Fontin koko: ");
        JLabel fontFaceLabel = new JLabel("Fontin laji: ");
        // Candidate font families. The listener is attached before items are added, so adding and
        // preselecting items fire events that reach actionPerformed while initializing is still
        // true.
        String[] s = new String[]{"Arial","Monospaced","SansSerif","Verdana"};
        fontFaceCombo = new JComboBox();
        fontFaceCombo.addActionListener(this);
        // initIndex keeps the last case-insensitive match with app.fontFamily and falls back to 0
        // (Arial) when nothing matches, including when fontFamily is null; for example, a stored
        // family of verdana selects index 3.
        int initIndex = 0;
        for(int i = 0;i < s.length;i++){
            fontFaceCombo.addItem(s[i]);
            if(s[i].equalsIgnoreCase(app.fontFamily)){
                initIndex = i;
            }
        }
        fontFaceCombo.setSelectedIndex(initIndex);
        // Two rows in fontPanel: the size label and field in row 0, the family label and combo box
        // in row 1.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        fontPanel.add(fontSizeLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        fontPanel.add(jt, gbc);
        gbc.weightx = 0.0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        fontPanel.add(fontFaceLabel, gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        fontPanel.add(fontFaceCombo, gbc);
        owner.add(fontPanel);
        owner.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Tekstialueet"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        return owner;
    }
    
    /**
     * Create the panel containing the style-related settings 
     */
    private JPanel createStylePanel() {
        JPanel owner = new JPanel();
        owner.setLayout(new BoxLayout(owner,BoxLayout.Y_AXIS));
        // Only a theme value of Ocean, ignoring case, selects the 1.5 button; a missing value or
        // any other text selects the 1.4 button, so exactly one button starts selected.
        String theme = app.settings.getTheme(app.configProps,"theme");
        boolean useJava14Theme = true;
        if(theme != null && theme.equalsIgnoreCase("Ocean")){
            useJava14Theme = false;
        }

        java14Button = new JRadioButton("Java 1.4 oletusarvot");
        java14Button.setAlignmentX(Component.LEFT_ALIGNMENT);
        if(useJava14Theme){
            java14Button.setSelected(true);
        }
        owner.add(java14Button);
        java15Button = new JRadioButton("Java 1.5 oletusarvot");
        java15Button.setAlignmentX(Component.LEFT_ALIGNMENT);
        if(!useJava14Theme){
            java15Button.setSelected(true);
        }
        
        owner.add(java15Button);
        // The group keeps the two theme buttons mutually exclusive when the user clicks them.
        ButtonGroup group = new ButtonGroup();
        group.add(java14Button);
        group.add(java15Button);
        java14Button.addActionListener(this);
        java15Button.addActionListener(this);
        owner.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Ulkoasu"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        return owner;
    }
    
    
    
    /**
     * Each source is tested in its own if, and an event matches at most one of them.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == saveButton){
            Object[] options = {"Kyllä", "Ei"};
            JOptionPane pane = new JOptionPane();
            // Proceeds only on the first option. The second option is the preselected default, and
            // closing the dialog returns a value other than YES_OPTION, so nothing is saved in
            // either case.
            if(pane.showOptionDialog(this,"Ohjelman näyttö tulostetaan seuraavassa käynnistyksessä\nnäillä arvoilla.\n\nJatketaanko?","Näytön asetusten tallennus",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION){
                // Nothing is written when licenseProps has no confDir entry or configProps is
                // null; otherwise the target file is confDir plus the separator plus
                // display.properties.
                String dirPath = app.licenseProps.getProperty("confDir");
                if(dirPath != null){
                    String path = dirPath+File.separator+"display.properties";
                    if(app.configProps != null){
                        // Size is stored only when the frame is not fully maximized, so the
                        // earlier f_width and f_height stay in configProps in that case;
                        // Double.toString on the int width gives values such as 800.0.
                        if(app.mainFrame.getExtendedState() != Frame.MAXIMIZED_BOTH){
                            app.configProps.put("f_width",Double.toString(app.mainFrame.getWidth()));
                            app.configProps.put("f_height",Double.toString(app.mainFrame.getHeight()));
                        }
                        // Orientation, font family and size come from the app's current values, so
                        // a family chosen in the combo box is saved here.
                        app.configProps.put("orientation",Integer.toString(app.splitMode));
                        app.configProps.put("fontFamily",app.fontFamily);
                        app.configProps.put("fontSize",Integer.toString(app.fontSize));
                        String theme = "Default";
                        if(java15Button.isSelected()){
                            theme = "Ocean";
                        }
                        app.configProps.put("theme",theme);
                        // saveProperties receives the updated configProps and the path built
                        // above.
                        app.settings.saveProperties(app.configProps,path);
                    }
                }
            }
        }
        if (evt.getSource() == defaultsButton){
            Object[] options = {"Kyllä", "Ei"};
            JOptionPane pane = new JOptionPane();
            if(pane.showOptionDialog(this,"Ohjelman näyttö tulostetaan seuraavassa käynnistyksessä\nalkuperäisillä oletusasetuksilla.\n\nJatketaanko?","Näytön oletusasetusten palautus",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION){
                String dirPath = app.licenseProps.getProperty("confDir");
                if(dirPath != null){
                    String path = dirPath+File.separator+"display.properties";
                    if(app.configProps != null){
                        // setDefaultDisplay gets configProps and the path before saveProperties
                        // writes configProps, so whatever it sets in those properties is what ends
                        // up in display.properties.
                        app.settings.setDefaultDisplay(app.configProps,path);
                        app.settings.saveProperties(app.configProps,path);
                    }
                }
            }
        }
        
        if(evt.getSource() == fontFaceCombo){
            // Ignored during construction. Afterwards the selection becomes app.fontFamily, is set
            // into app.charAttributes, and applyFontToPanes applies those attributes to the reader
            // panel right away without saving anything.
            if(initializing == false){
                app.fontFamily = (String)fontFaceCombo.getSelectedItem();
                StyleConstants.setFontFamily(app.charAttributes , app.fontFamily);
                app.applyFontToPanes(app.readerPanel,evt,app.charAttributes);
            }
        }
        if(evt.getSource() == java14Button){
            
        }
        if(evt.getSource() == java15Button){
            
        }
         
    }
}
