/*
 * Stacks a status label above three tabs, the record editor, database settings and help, and
 * relays between the frame's table and the edit panel. selectRow finds a row by entry id, selects
 * it and scrolls to it; showRecord stores a row as the frame's current row and asks the edit panel
 * to display it.
 */
package app.dravitro;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RecordTabsPanel extends JPanel {
   private RecordEditPanel recordPanel;
   private JPanel helpPanel;
   private JPanel settingsPanel;       
   DictionaryFrame parent;
   int selectedRow;
   DictionaryTableModel tableModel;
   JLabel statusLabel;
   
   public RecordTabsPanel(DictionaryFrame parent, DictionaryTableModel tableModel)
       throws Exception {
      this.parent = parent;
      this.tableModel = tableModel;
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(Box.createRigidArea(new Dimension(0, 2)));    
      statusLabel = new JLabel();
      statusLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
      add(statusLabel);
      add(Box.createRigidArea(new Dimension(0, 2))); 
      JTabbedPane tabPanel = new JTabbedPane();
      tabPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      add(tabPanel);
      recordPanel = new RecordEditPanel(this, tableModel);
      tabPanel.addTab("Tietue", null, recordPanel);
      settingsPanel = new DatabaseSettingsPanel(this);
      tabPanel.addTab("Asetukset", null, settingsPanel);
      helpPanel = new HelpPanel("H");
      tabPanel.addTab("Ohjeet", null, helpPanel);
   }

   /**
    * Linear scan over rowIds; an id that is not present leaves the selection and currentRow
    * unchanged.
    */
   public void selectRow(int newId) {
      for (int row = 0; row < tableModel.getRowCount(); ++row) {
         if (tableModel.rowIds[row] == newId) {
            parent.table.setRowSelectionInterval(row, row);
            parent.currentRow = row;
            parent.table.scrollRectToVisible(
               parent.table.getCellRect(row, 1, false));
            parent.table.setEditingRow(row);

            break;
         }
      }
   }

   public void showRecord(int selectedRow) {                                   
      // currentRow is set before the range checks, so even a rejected index becomes current.
      parent.currentRow = selectedRow;
      try {
         if (selectedRow < 0) return;
         // An index past the end is ignored, except 0, which passes so that an empty table still
         // reaches the edit panel and clears the form.
         if (selectedRow > 0 && selectedRow >= tableModel.getRowCount()) return;
         recordPanel.showRecord(selectedRow);
      }
      catch (Exception exc) {
         exc.printStackTrace();
      }
   }
}
