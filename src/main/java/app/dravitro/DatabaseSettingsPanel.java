/*
 * Builds a settings tab that shows the path of the database used for the user's own terms. If that
 * database is not initialized, the tab offers a button that creates an empty one. Otherwise it
 * offers an Apply button and an "included in translations" check box. Clicks return to
 * actionPerformed, which writes the choice into the parent frame's shared database object, saves
 * its properties and, when a controller exists, asks it to reapply the dictionary setting.
 */
package app.dravitro;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * createButton is set only for an uninitialized database, and applyButton and includeCheck only
 * for an initialized one, so the other buttons stay null.
 */
class DatabaseSettingsPanel extends JPanel implements ActionListener
{
  RecordTabsPanel synsetPanel = null;
  String dbDescription        = null;
  JTextField messageField     = null;
  JButton createButton        = null;
  JButton applyButton         = null;
  JCheckBox includeCheck      = null;
  JPanel buttonRow            = null;

  public DatabaseSettingsPanel(RecordTabsPanel synsetPanel)
  {
    this.synsetPanel = synsetPanel;
    buildUi();
  } // DatabaseSettingsPanel

  private void buildUi()
  {
    // Three vertical boxes are stacked: a 30-pixel gap with the label and path rows, then the
    // button row, then a 100-pixel bottom spacer. Each 20-pixel rigid area indents its row.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    Box box = new Box(BoxLayout.Y_AXIS);
    box.add(Box.createRigidArea(new Dimension(1, 30)));
    JPanel boxPanel = new JPanel();
    boxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    boxPanel.add(Box.createRigidArea(new Dimension(20, 1)));
    JLabel boxLabel = new JLabel("Sanastotietokanta omille termeille: ");
    boxPanel.add(boxLabel);
    JPanel baseRow  = new JPanel();
    baseRow.setLayout(new FlowLayout(FlowLayout.LEFT));
    baseRow.add(Box.createRigidArea(new Dimension(20, 1)));

    // The path is read once, when the panel is built, and the label keeps that text.
    dbDescription   = synsetPanel.parent.wordNet.getDbPath();
    JLabel baseLabel= new JLabel(dbDescription);
    baseRow.add(baseLabel);
    box.add(boxPanel);
    box.add(baseRow);
    add(box);

    box             = new Box(BoxLayout.Y_AXIS);
    JPanel rowPanel = new JPanel();
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    rowPanel.add(Box.createRigidArea(new Dimension(20, 1)));
    box             = new Box(BoxLayout.Y_AXIS);
    buttonRow       = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonRow.add(Box.createRigidArea(new Dimension(20, 1)));

    // The database state is checked only here. After a successful create, the button is just
    // disabled and the status text asks for a restart.
    if (! synsetPanel.parent.wordNet.initialized)
    {
      createButton  = new JButton("Luo tyhjä tietokanta");
      createButton.addActionListener(this);
      buttonRow.add(createButton);
      box.add(buttonRow);
      add(box);
    }
    else
    {
      applyButton   = new JButton("Aseta");
      applyButton.addActionListener(this);
      buttonRow.add(applyButton);
      includeCheck  = new JCheckBox();
      includeCheck.setText("Mukana käännöksissä");
      // The box starts checked when the database is already in use, so pressing Apply without
      // changes keeps the current setting.
      if (synsetPanel.parent.wordNet.dbInAction) includeCheck.setSelected(true);
      buttonRow.add(includeCheck);
      box.add(buttonRow);
      add(box);
    }

    rowPanel        = new JPanel();
    rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    rowPanel.add(Box.createRigidArea(new Dimension(20, 1)));

    box             = new Box(BoxLayout.Y_AXIS);
    box.add(Box.createRigidArea(new Dimension(1, 100)));

    add(box);
  } // buildUi

  public void actionPerformed(ActionEvent event)
  {
    // The && short-circuits, so createDatabase runs only for the create button. When it returns
    // false, the button stays enabled and no message appears.
    if ((event.getSource() == createButton) && synsetPanel.parent.wordNet.createDatabase())
    {
      synsetPanel.statusLabel.setText("Sanasto tietokanta on luotu.  Sulje ja käynnistä ohjelmisto uudelleen.");
      createButton.setEnabled(false);
    }

    if (event.getSource() == applyButton)
    {
      // The flag is set before saveProperties so the saved properties hold the new value. A frame
      // started alone has a null controller and skips the notification.
      if (includeCheck.isSelected()) synsetPanel.parent.wordNet.dbInAction = true;
      else synsetPanel.parent.wordNet.dbInAction = false;
      synsetPanel.parent.wordNet.saveProperties();
      if (synsetPanel.parent.controller != null) synsetPanel.parent.controller.applyDictionarySetting();
      JOptionPane optionPane = new JOptionPane();
      String conjunction = "";
      if (includeCheck.isSelected()) conjunction = "Tietokanta on mukana käännöksissä";
      else conjunction = "Tietokantaa ei käytetä käännöksissä";
      JOptionPane.showMessageDialog(synsetPanel.parent, conjunction, "Sanastotietokannan asetukset", JOptionPane.CLOSED_OPTION);
    }
  } // actionPerformed
} // class DatabaseSettingsPanel
