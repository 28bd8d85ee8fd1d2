/*
 * Builds a Swing install wizard in which each instance renders one step, chosen by the step
 * string: "1" shows the license text with accept and decline buttons, "2" takes a license code and
 * holder, "3" picks the data directory and copies files, and "4" applies and saves settings, then
 * shows a finish page. actionPerformed moves forward by constructing a new panel for the next
 * step. Steps 2 to 4 install themselves in the tab pane by replacing tab 0 and registering as
 * installer.introPanel. Shared state lives on the TELLALIA installer: step 2 stores licenseCode
 * and licenseHolder in licenseProps, and steps 3 and 4 read confDir from it.
 */
package tellalia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import zendavia.DateStamp;
import zendavia.LicenseKey;

/**
 * Panel for installation steps and instructions.
 */
public class InstallStepPanel extends JPanel
     implements ActionListener {
 
  /**
   * Defaults to the home directory plus "tellalia", e.g. "/home/u" gives "/home/u/tellalia"; the
   * chooser replaces it, and copyFiles passes the final value to setupAppDir.
   */
  String installDir;
  /**
   * Text of the bundled license_fin.txt resource, or null when loading fails; only the step 1 page
   * displays it.
   */
  String licenseText;
  /**
   * Captions and prompts are assigned in the constructor before any page builder runs, because the
   * builders read them.
   */
  String yesText;
  String noText;
  String quitText;
  String exitText;
  String closeText;
  String continueText;
  String acceptQuestion;
  String licenseCodeLabel;
  String licenseHolderLabel;
  /**
   * Created only by the step 3 page, so it stays null on the others; the copy action writes the
   * status text into it.
   */
  JLabel progressLabel;
  JLabel infoLabel;

  /**
   * Each page creates only the buttons it uses, and actionPerformed tells them apart by identity
   * with the event source, so a button left null never matches.
   */
  private JButton acceptButton;
  private JButton nextButton;  
  private JButton copyButton;
  private JButton exitButton;

  /**
   * Reassigned by every page builder to that page's own row of buttons.
   */
  JPanel buttonPanel;
  JButton openButton;
  JLabel dataDirLabel;
  /**
   * Created only on the step 2 page; the Continue handler reads both fields.
   */
  private JTextField licenseCodeField;
  private JTextField licenseHolderField;
  JTextField extraField;
  /**
   * Shared installer whose licenseProps, settings, configProps and licenseChecker carry data from
   * one step panel to the next.
   */
  private TELLALIA installer;
  private JTabbedPane tabPane;  

  private static final String NEWLINE = "\n";
  /**
   * Selects the page, "1" to "4"; any other value leaves the panel empty and out of the tab pane.
   */
  private String step;

  /** Creates the panel for the given installation step. */
  public InstallStepPanel(TELLALIA installer, String step, JTabbedPane tabPane) {
    licenseText = null;
    yesText="Kyllä";
    noText="En";
    quitText="Lopeta";
    exitText="Lopeta";
    closeText="Sulje";
    continueText="Jatka";
    acceptQuestion = "Hyväksytkö sopimusehdot?";
    licenseCodeLabel = "Lisenssikoodi? ";
    licenseHolderLabel = "Lisenssinhaltija? ";
    progressLabel = null;
    acceptButton = null;
    nextButton = null;
    copyButton = null;
    exitButton = null;

    try {
      this.installer = installer;
      // Loaded for every step although only step 1 shows it; a missing resource makes readUrlText
      // throw inside loadResourceText, which then yields null.
      this.licenseText = loadResourceText("license_fin.txt");
      this.installDir =  System.getProperty("user.home") + File.separator + "tellalia";
      this.tabPane = tabPane;
      this.step = step;

      // Step 1 only builds its page and does not add itself to tabPane, so whoever creates it must
      // place it.
      if (step.equals("1")) {

        showLicensePage();

      } else if (step.equals("2")) {

        showCodePage();
        // Lets the installer reach whichever step panel is currently shown.
        installer.introPanel = this;
        // Removes the previous step's panel at index 0 and appends this one, so the wizard keeps a
        // single install tab; with no tabs present removeTabAt throws, and the catch below only
        // prints it.
        tabPane.removeTabAt(0);  
        tabPane.addTab(installer.installTabTitle, null, this);
        validate();          
        
      } else if (step.equals("3")) {

        showDirectoryPage();
        installer.introPanel = this;
        tabPane.removeTabAt(0);  
        tabPane.addTab(installer.installTabTitle, null, this);
        validate();          

      } else if (step.equals("4")) {

        // Override default properties with selected values

        installer.settings.applyProperties(installer.licenseProps);
        
        // Save the display properties into the config directory

        String configDir = installer.licenseProps.getProperty("confDir");
        // Step 4 order matters: licenseProps are applied to settings first, then the config
        // directory is set, so the save below writes to the chosen confDir.
        installer.settings.setConfigDir(configDir);
        // Example: confDir "/home/u/tellalia" with "/" as separator gives
        // "/home/u/tellalia/display.properties".
        String fileName = configDir + File.separator + "display.properties";
        // An exception here skips showFinishPage and the tab swap; the surrounding catch only
        // prints the stack trace.
        installer.settings.saveProperties(installer.configProps, fileName);

        showFinishPage();
        
        installer.introPanel = this;
        tabPane.removeTabAt(0);  
        tabPane.addTab(installer.installTabTitle, null, this);
        validate();          

      } 

    } catch (Exception e) { e.printStackTrace(); }
  }
  
  /**
   * Stacks spacer labels, a scrolling read-only license area, the accept question and a Yes/No row
   * vertically.
   */
  private void showLicensePage() {

    // Set up the license page.
 
    EmptyBorder mb = new EmptyBorder(2, 2, 2, 2);
    // Nesting the same 2-pixel empty border twice gives an effective 4-pixel margin on every side.
    setBorder(new CompoundBorder(mb, mb));  
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    JLabel label = new JLabel();
    label.setText(" ");
    add(label);    
    JLabel label1 = new JLabel();
    label1.setText(" ");
    add(label1);    

    JPanel third = TELLALIA.createVerticalPanel(false);
    third.add(Box.createRigidArea(new Dimension(3, 10)));
    
    JPanel jp1 = new JPanel(new BorderLayout());

    jp1.setAlignmentX(Component.LEFT_ALIGNMENT);
    third.add(jp1);    
    
    // The hint of 10 rows by 1 column only sizes the area initially; the text is replaced on the
    // next line.
    JTextArea area = new JTextArea(" ", 10, 1); 
    area.setText(licenseText);
    area.setEditable(false);
    area.setMargin(new Insets(5, 8, 5, 8));
    // Moves the caret to the start so the scroll pane opens at the first line of the license.
    area.setCaretPosition(0);
    
    // The anonymous subclass fixes the preferred size at 400x50 and reports left alignment so
    // BoxLayout lines it up with the labels.
    JScrollPane js2 = new JScrollPane() {
      public Dimension getPreferredSize(){
        return new Dimension(400,50);  
      }    
      public float getAlignmentX() {
        return LEFT_ALIGNMENT;
      }                
    };
    
    js2.getViewport().add(area);        
    jp1.add(js2, BorderLayout.CENTER);
    add(Box.createRigidArea(new Dimension(10, 5)));
    add(third);
    add(Box.createRigidArea(new Dimension(10, 10)));
    JLabel label2 = new JLabel();
    label2.setText(acceptQuestion);
    add(label2);
    add(Box.createRigidArea(new Dimension(10, 10)));

    buttonPanel = TELLALIA.createHorizontalPanel(false);
    buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);  
    // Yes leads to step 2 in actionPerformed; No is wired as exitButton and ends the program.
    acceptButton = new JButton(yesText); 
    acceptButton.addActionListener(this);
    buttonPanel.add(acceptButton);    
    buttonPanel.add(Box.createRigidArea(new Dimension(8, 1)));
    exitButton = new JButton(noText); 
    exitButton.addActionListener(this);
    buttonPanel.add(exitButton);  
 
    add(buttonPanel);
    add(Box.createRigidArea(new Dimension(10, 10)));
  }

  /**
   * Stacks the code and holder fields, the Continue/Quit row, a note about the demo code and a
   * 200-pixel filler that pushes the content to the top.
   */
  private void showCodePage() {

    // Show enter license code page.
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    Box topVert = new Box(BoxLayout.Y_AXIS);
    topVert.add(Box.createRigidArea(new Dimension(1, 30)));
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(createLicenseFieldsPanel());   
    topVert.add(panel);
    add(topVert);

    Box vert = new Box(BoxLayout.Y_AXIS);  
    vert.add(Box.createRigidArea(new Dimension(1, 40)));
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(Box.createRigidArea(new Dimension(20, 1)));
    nextButton = new JButton(continueText); 
    nextButton.addActionListener(this);
    buttonPanel.add(nextButton); 
    exitButton = new JButton(quitText); 
    exitButton.addActionListener(this);
    buttonPanel.add(exitButton);     
    vert.add(buttonPanel);
    add(vert);

    Box topVert3 = new Box(BoxLayout.Y_AXIS);       
    JPanel panel3 = new JPanel();
    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel3.add(Box.createRigidArea(new Dimension(20, 1)));
    panel3.add(new JLabel("\"demo\" -lisenssikoodi kääntää vain esimerkkilauseiden sanoja."));
    topVert3.add(panel3);
    add(topVert3);
    Box topVert1 = new Box(BoxLayout.Y_AXIS);  
    topVert1.add(Box.createRigidArea(new Dimension(1, 200)));
    add(topVert1);
  }   

/**
 *  Create fields to enter the license code.
 */
  private JPanel createLicenseFieldsPanel() {
    JLabel codeLabel = new JLabel(licenseCodeLabel);
    licenseCodeField = new JTextField(25);
    // Prefilled with "demo", which validateLicenseCode always accepts, so Continue succeeds once a
    // holder name is entered.
    licenseCodeField.setText("demo");
    codeLabel.setLabelFor(licenseCodeField);

    JLabel holderLabel = new JLabel(licenseHolderLabel);
    licenseHolderField = new JTextField(25);
    holderLabel.setLabelFor(licenseHolderField);

    //Put the pieces into the panel.
    JPanel contents = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    contents.setLayout(gridbag);
    JLabel[] labels = {codeLabel, holderLabel};
    JTextField[] textFields = {licenseCodeField, licenseHolderField};
    layoutFields(labels, textFields, gridbag, contents);

    // The null outer border leaves just the 20-pixel empty inset on each side.
    contents.setBorder(BorderFactory.createCompoundBorder(
                          null,
                          BorderFactory.createEmptyBorder(20,20,20,20)));
    return contents;
  }

  /** Lays out each label and its text field as one row. */
  private void layoutFields(JLabel[] labels, JTextField[] textFields,
                            GridBagLayout gridbag, Container container) {
  
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.EAST;
    // The loop count comes from labels, so textFields must hold at least as many entries or
    // indexing throws; extra fields are never added.
    int numLabels = labels.length;
  
    for (int i = 0; i < numLabels; i++) {
      c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
      c.fill = GridBagConstraints.NONE;          //reset to default
      c.weightx = 0.0;                           //reset to default
      container.add(labels[i], c);

      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      container.add(textFields[i], c);
    }
  }

  /**
   * Shows the config directory and data directory, a browse button, Continue (copyButton) and
   * Quit, a disk-space note and a status label for copying.
   */
  private void showDirectoryPage() {
 
    // Show the copy directory page.
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    Box topVert = new Box(BoxLayout.Y_AXIS);
    topVert.add(Box.createRigidArea(new Dimension(1, 30)));
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(Box.createRigidArea(new Dimension(20, 1)));
    panel.add(new JLabel("Asetustiedot: "));
    // Read from licenseProps; if confDir is absent, getProperty returns null and both labels show
    // nothing.
    String configDirectory = installer.licenseProps.getProperty("confDir");
    panel.add(new JLabel(configDirectory));
    topVert.add(panel);
    add(topVert);

    JPanel panel0 = new JPanel();
    panel0.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel0.add(Box.createRigidArea(new Dimension(20, 1)));
    Box vert0 = new Box(BoxLayout.Y_AXIS);
    vert0.add(new JLabel("Asetustiedot luodaan ylläolevaan hakemistoon."));
    vert0.add(new JLabel("Datatiedostot luodaan joko samaan taikka valitsemaasi hakemistoon."));
    panel0.add(vert0);
    add(panel0);

    JPanel panel1 = new JPanel();
    panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel1.add(Box.createRigidArea(new Dimension(20, 1)));
    Box vert = new Box(BoxLayout.Y_AXIS);  
    panel1.add(new JLabel("Datatiedostot: "));
    // Starts out showing confDir; the chooser handler rewrites this label.
    dataDirLabel =  new JLabel(configDirectory);
    panel1.add(dataDirLabel);
    vert.add(panel1);
    add(vert);

    Box topVert3 = new Box(BoxLayout.Y_AXIS);
    JPanel panel3 = new JPanel();
    panel3.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel3.add(Box.createRigidArea(new Dimension(20, 1)));
    panel3.add(new JLabel("Selaa  "));
    openButton = installer.createButton("Open24", null, null, "Open");
    openButton.addActionListener(this);
    panel3.add(openButton);
    topVert3.add(panel3);
    add(topVert3);

    Box vert1 = new Box(BoxLayout.Y_AXIS);  
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(Box.createRigidArea(new Dimension(20, 1)));
    copyButton = new JButton(continueText); 
    copyButton.addActionListener(this);
    buttonPanel.add(copyButton); 
    exitButton = new JButton(quitText); 
    exitButton.addActionListener(this);
    buttonPanel.add(exitButton);     
    vert1.add(buttonPanel);
    add(vert1);
    
    Box topVert2 = new Box(BoxLayout.Y_AXIS);           
    JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel2.add(Box.createRigidArea(new Dimension(20, 1)));
    panel2.add(new JLabel("Vapaata levytilaa tarvitaan n. 70 MB."));
    topVert2.add(panel2);
    add(topVert2);
    Box topVert4 = new Box(BoxLayout.Y_AXIS);           
    JPanel panel4 = new JPanel();
    panel4.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel4.add(Box.createRigidArea(new Dimension(20, 1)));
    // The run of spaces gives the label a preferred width under FlowLayout so the later status
    // text has room without a relayout.
    progressLabel = new JLabel("                              ");
    panel4.add(progressLabel);
    topVert4.add(panel4);
    add(topVert4);
    
    Box topVert1 = new Box(BoxLayout.Y_AXIS);  
    topVert1.add(Box.createRigidArea(new Dimension(1, 100)));
    add(topVert1);
  }   

  /**
   * Its Close button is assigned to exitButton, so it goes through the same exit path as Quit.
   */
  private void showFinishPage() {

    // Show copy finished page.
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    Box topVert = new Box(BoxLayout.Y_AXIS);
    topVert.add(Box.createRigidArea(new Dimension(1, 30)));
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel.add(Box.createRigidArea(new Dimension(20, 1)));
    panel.add(new JLabel("Tiedostot on kopioitu koneelle."));
    topVert.add(panel);
    add(topVert);

    Box topVert2 = new Box(BoxLayout.Y_AXIS);
    JPanel panel2 = new JPanel();
    panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
    panel2.add(Box.createRigidArea(new Dimension(20, 1)));
    panel2.add(new JLabel("Sulje asennusohjelma ja käynnistä NLP Workstation uudelleen."));
    topVert2.add(panel2);
    add(topVert2);

    Box topVert3 = new Box(BoxLayout.Y_AXIS);
    topVert3.add(Box.createRigidArea(new Dimension(0, 30)));    
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));    
    exitButton = new JButton(closeText); 
    exitButton.addActionListener(this);
    buttonPanel.add(exitButton);    
    topVert3.add(buttonPanel);
    add(topVert3);
    
    Box topVert1 = new Box(BoxLayout.Y_AXIS);  
    topVert1.add(Box.createRigidArea(new Dimension(1, 250)));
    add(topVert1);
  }   

  public void actionPerformed(ActionEvent evt) {      
     // The browse button is handled first and returns, so the checks below never see it.
     if (evt.getSource() == openButton) {        
       JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
       chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
       int returnVal = chooser.showOpenDialog(this);
       if (returnVal == JFileChooser.APPROVE_OPTION) {
         // installDir keeps the chosen folder itself; only the label shows it with tellalia_plus1_4
         // appended.
         installDir = chooser.getSelectedFile().getPath();
         dataDirLabel.setText(installDir + File.separator + "tellalia_plus1_4");
       }
       return;   	      
     }
     String action = evt.getActionCommand();
     if (evt.getSource() == exitButton) {
       // Any page's exit or close button ends the JVM at once, without saving anything.
       System.exit(0);
     }
     if (evt.getSource() == acceptButton) {
       // The step 2 constructor swaps itself into tabPane, so the new object need not be kept.
       new InstallStepPanel(installer, "2", tabPane);
       validate();     
     }
     if (evt.getSource() == nextButton) {
       
       // The code is checked before the holder; only when both pass are the trimmed values stored
       // in licenseProps and step 3 built.
       if (!validateLicenseCode(licenseCodeField.getText(), installer)) {
         new JOptionPane();
         JOptionPane.showMessageDialog(this, "Virheellinen lisenssikoodi", "Error", JOptionPane.ERROR_MESSAGE);
               
       } else if (licenseHolderField.getText().trim().equals("")) {          
         new JOptionPane();
         JOptionPane.showMessageDialog(this, "Lisenssinhaltija puuttuu", "Error", JOptionPane.ERROR_MESSAGE);
      
       } else {                  
         String code = licenseCodeField.getText().trim();
         installer.licenseProps.put("licenseCode", code);       
         String holder = licenseHolderField.getText().trim();
         installer.licenseProps.put("licenseHolder", holder);       
         new InstallStepPanel(installer, "3", tabPane);
       }
     }
     if (evt.getSource() == copyButton) {
       // Copying runs on the event thread, so the buttons are disabled and the label painted
       // synchronously; a normal repaint would wait until the handler returns.
       copyButton.setEnabled(false);
       exitButton.setEnabled(false);
       progressLabel.setText("Kopioidaan....");
       progressLabel.update(progressLabel.getGraphics());
       copyFiles();               
       // Built only after copyFiles returns, so the finish page appears once all copies are done.
       new InstallStepPanel(installer, "4", tabPane);
       validate(); 
     }
  }

  /**
   * Validate the license code.
   *<p> 
   * @param code user-entered license code.
   * @param installer may be null; if given, its trial state is updated.
   * @return true if the code is "demo" or a valid license code.
   */
 
  public static boolean validateLicenseCode(String code, TELLALIA installer) {

    // Validate the license code.
    if (code.trim().equals("")) return false;    
    // "demo" in any letter case is accepted before decoding and leaves the installer's trial
    // fields unchanged.
    if (code.equalsIgnoreCase("demo")) return true;
    LicenseKey licenseKey = new LicenseKey();
    // A null from decode rejects the code; otherwise the key's trial, year and dayMonth fields are
    // read below.
    if (licenseKey.decode(code) == null) return false;
    // A non-trial key switches the installer out of trial mode.
    if (licenseKey.trial == false) {
       if (installer != null) {
         installer.trialMode = false;
       }
    }
    // dayMonth is split as DDMM: year "yyyy" with dayMonth "ddmm" gives the stamp "yyyyddmm" and
    // the display text "mm.dd.yyyy"; dayMonth shorter than 4 characters makes substring throw.
    // Expiry is set when either the installer's release stamp or today is after the stamp, but the
    // method still returns true and reports expiry only through the installer.
    if (licenseKey.trial) {
      boolean expired = false;
      DateStamp stamp = new DateStamp();
      String today = stamp.formatDate(0);
      String licenseTimeStamp = licenseKey.year + licenseKey.dayMonth;
      String day = licenseKey.dayMonth.substring(0, 2);
      String month = licenseKey.dayMonth.substring(2, 4);
      String dateCode = month + "." + day + "." + licenseKey.year;
      if (installer != null) {
        if (stamp.isAfter(installer.releaseStamp, licenseTimeStamp)) expired = true;      
      }
      if (stamp.isAfter(today, licenseTimeStamp)) expired = true;
      if (installer != null) {
        installer.trialMode = true; 
        installer.statusText = dateCode;
        installer.expired = expired;
      }
    }
    return true;
  }  

  /**
   * Returns a license type for the specified license code.
   *<p> 
   * @param code user-entered license code.
   * @return the license security level as a string.
   */  

  public static String getLicenseType(String code) {
    // Blank and "demo" codes map to level "1"; any other code returns securityLevel after decode
    // without checking decode's result.
    if (code.trim().equals("")) return "1";
    if (code.equalsIgnoreCase("demo")) return "1";
    LicenseKey licenseKey = new LicenseKey();
    licenseKey.decode(code);
    return Integer.toString(licenseKey.securityLevel);
  }  

  /**
   * Copies the data files to the install directory while updating a progress bar.
   */
  
  private void copyFiles() {
  
    // The bar runs from 0 to 20 and is added to this panel so it is visible while the copies below
    // run.
    JProgressBar progressBar = new JProgressBar();
    progressBar.setPreferredSize(new Dimension(300, 20));
    progressBar.setMinimum(0);
    progressBar.setMaximum(20);
    progressBar.setValue(0);
    progressBar.setBounds(200, 300, 260, 20);
    add(progressBar);

    // now copy all the files.
    
    installer.licenseChecker.setupAppDir(installDir);
    setProgressValue(progressBar, 2);
    
    installer.licenseChecker.copyFile("fw.d");    
    setProgressValue(progressBar, 6);
    installer.licenseChecker.copyFile("l1.d");
    setProgressValue(progressBar, 12);
    installer.licenseChecker.copyFile("l2.d");    
    setProgressValue(progressBar, 17);
    installer.licenseChecker.copyFile("idx.d");
    
    // the license text.
    
    installer.licenseChecker.copyFile("license_fin.txt");
    
    // 21 is above the maximum of 20; the default range model clamps it, so the bar shows full.
    setProgressValue(progressBar, 21);
  }

  /**
   * getBounds is in parent coordinates while paintImmediately expects the bar's own, hence the
   * origin is reset to 0,0; painting at once is needed because the caller blocks the event thread.
   */
  private void setProgressValue(JProgressBar progressBar, int value) {
    progressBar.setValue(value);
    Rectangle r = progressBar.getBounds();
    r.x = 0; r.y = 0;
    progressBar.paintImmediately(r);
  }

  /**
   * Steps the bar from 1 to 20, pausing with delay before each value and painting immediately.
   */
  private void animateProgress(JProgressBar progressBar) {
    for (int j = 1; j < 21; j++) {
      delay(j);
      progressBar.setValue(j);
      Rectangle r = progressBar.getBounds();
      r.x = 0; r.y = 0;
      progressBar.paintImmediately(r);
    }
  }

  /**
   * The loop bound is redrawn from the generator on every pass, so the loop stops at the first i
   * not below a fresh random fraction times 10000; seeding with the step number makes each pause
   * repeatable.
   */
  private void delay(int seed) {
    // create some delay.
    Random r = new Random(seed);
    for (int i = 0; i < r.nextFloat() * 10000.0F; i++) {
      System.out.println("i " + i);
    }
  }

  /**
   * Looks up the resource through the class loader; any exception, including a missing resource,
   * returns null.
   */
  private String loadResourceText(String fileName) {
    String text = null;
    try {
      URL url = getClass().getClassLoader().getResource(fileName);
      text = readUrlText(url);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }    
    return text;
  }

  /**
   * Reads the stream in 1024-character chunks with the platform default charset; on IOException it
   * returns a fixed message text instead of null.
   */
  private String readUrlText(URL url) {
    String text = new String();
    StringBuffer sb = new StringBuffer();
    char[] cbuf = new char[1024];
    try {
      InputStream is = url.openStream();
      InputStreamReader isr = new InputStreamReader(is);
      int cbytes = 0;
      while ((cbytes = isr.read(cbuf, 0, cbuf.length)) != -1) {
        text = new String(cbuf, 0, cbytes);
        sb.append(text);
      }
      return sb.toString();
    } catch (IOException ioe) {
      ioe.printStackTrace();
      return "Could not load url: ";
    }    
  }

  private String loadFileText(String filePath) {
    return readFileText(filePath);
  }

  /**
   * FileReader uses the platform default charset; on IOException the returned text names the
   * failing path instead of holding file contents.
   */
  private String readFileText(String filePath) {
    String text = new String();
    StringBuffer sb = new StringBuffer();
    char[] cbuf = new char[1024];
    InputStreamReader isr = null;
    try {
      File f = new File(filePath);
      isr = new FileReader(f);
      int cbytes = 0;
      while ((cbytes = isr.read(cbuf, 0, cbuf.length)) != -1) {
        text = new String(cbuf, 0, cbytes);
        sb.append(text);
      }
      return sb.toString();
    } catch (IOException ioe) {
      return "Could not load file: " + filePath;
    }
  }

}
