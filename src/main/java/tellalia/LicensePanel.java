/*
 * Shows the license holder, a seat count derived from the stored license code and the tool name in
 * read-only fields, plus one editable field for entering a new license code. All shown values come
 * from app.licenseProps when the constructor builds the form. The apply button checks the entered
 * code with InstallStepPanel.validateLicenseCode. A valid code is stored under licenseCode, saved
 * through app.settings.saveConfig, confirmed in a dialog and followed by app.updateDemoMode, while
 * an invalid one only brings up an error dialog.
 */
package tellalia;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * A panel displaying details of the product license
 * Also allows updating the license details (by entering the license code)
 */
class LicensePanel extends JPanel
              implements ActionListener {

    /**
     * Label captions, each displayed with a colon and a space appended.
     */
    protected static String holderLabelText = "Lisenssinhaltija";
    protected static String workstationsLabelText = "Työasemien määrä per lisenssi";
    protected static String toolsLabelText = "Työkalut";
    protected static String codeLabelText = "Lisenssikoodi";
    private JTextField codeField;
    /**
     * Set only after a code passes validation; buildForm uses a local variable of the same name
     * instead.
     */
    private String code;
    protected JLabel statusLabel;
    protected JButton applyButton;
    /**
     * Starts at 1, but buildForm replaces it with what InstallStepPanel.getLicenseType returns for
     * the stored code.
     */
    String seats = "1";
    TELLALIA app;

    LicensePanel(TELLALIA frame) {
        app = frame;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        buildForm();
    }
    
    private void buildForm(){
        String holder = app.licenseProps.getProperty("licenseHolder");
        JTextField holderTextField = new JTextField(20);
        holderTextField.setText(holder);
        holderTextField.setEditable(false);
        JLabel holderLabel = new JLabel(holderLabelText+": ");
        holderLabel.setLabelFor(holderTextField);
        String code = app.licenseProps.getProperty("licenseCode");
        // The workstations value is derived from the stored license code rather than read as a
        // property of its own.
        seats = InstallStepPanel.getLicenseType(code);
        JTextField workstationsField = new JTextField(10);
        workstationsField.setText(seats);
        workstationsField.setEditable(false);
        JLabel workstationsLabel = new JLabel(workstationsLabelText+": ");
        workstationsLabel.setLabelFor(workstationsField);

        String toolsStr = "Englanti-suomi käännösohjelmisto";
        JTextField toolsField = new JTextField(20);
        toolsField.setText(toolsStr);
        toolsField.setEditable(false);
        JLabel toolsLabel = new JLabel(toolsLabelText+": ");
        toolsLabel.setLabelFor(toolsField);
        
        // codeField is the only editable field and starts empty; the apply handler reads its text.
        codeField = new JTextField(20);
        JLabel licenseCodeLabel = new JLabel(codeLabelText+": ");
        licenseCodeLabel.setLabelFor(codeField);
        
        statusLabel = new JLabel("");
        statusLabel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        applyButton = new JButton("Aseta");
        applyButton
                .addActionListener(this);
        JPanel owner = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        owner.setLayout(gbl);
        // Labels and fields are paired by array index, one row each, in holder, workstations,
        // tools, code order.
        addLabelRows(new JLabel[] {holderLabel, workstationsLabel,toolsLabel
                , licenseCodeLabel},
                new JTextField[] {holderTextField, workstationsField
                , toolsField, codeField}, gbl, owner);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        // The status label and apply button each take a full row below the pairs, left-aligned.
        owner.add(statusLabel, gbc);
        owner.add(applyButton, gbc);
        owner.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Lisenssin ominaisuudet"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
                add(owner);
    }
    
    /*
     * Adds rows of label/field pairs to the container.
     */

    private void addLabelRows(JLabel[] labels, JTextField[] fields, GridBagLayout gridbag, Container container) {
        // A single constraints object is reused. Each field ends its row with REMAINDER so the
        // next label starts a new one, and fill and weight are reset before each label because the
        // preceding field changed them.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        int numLabels = labels.length;

        for (int i = 0; i < numLabels; i++) {
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;                       //reset to default
            container.add(labels[i], c);

            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            container.add(fields[i], c);
        }
    }

       public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == applyButton){
            // The text is validated before anything is stored, so an invalid entry leaves
            // licenseProps unchanged.
            if(InstallStepPanel.validateLicenseCode(codeField.getText(),app) == false){
                JOptionPane pane = new JOptionPane();
                pane.showMessageDialog(this, "Virheellinen lisenssikoodi", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                // An exception while storing or saving is printed, and the flow still goes on to
                // the confirmation dialog and updateDemoMode.
                try {
                    code = codeField.getText();
                    app.licenseProps.put("licenseCode",code);
                    app.settings.saveConfig(app.licenseProps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JOptionPane pane = new JOptionPane();
                pane.showMessageDialog(this, "Lisenssikoodi asetettu.","OK lisenssikoodi",JOptionPane.PLAIN_MESSAGE,null);
                // Called after the new code is in licenseProps, so the demo mode update sees it.
                app.updateDemoMode();
            }
        }
    }
    
}
