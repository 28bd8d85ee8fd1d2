/*
 * Supplies the dictionary table with rows read from the database, holding them in its own cell
 * array and id array and overriding the DefaultTableModel row count, column count and cell lookup.
 * loadRows reads the entry count, fixes five columns, sizes both arrays and lets the database fill
 * them, so row i of cells and rowIds describe the same entry. The edit panel calls loadRows again
 * after each insert, update or delete to re-read the whole table.
 */
package app.dravitro;

import javax.swing.table.DefaultTableModel;

import zendavia.lang.lexicon.dictionary.DictionaryDatabase;

public class DictionaryTableModel extends DefaultTableModel { 
   int rowLimit;
   int rowCount;
   private String[] columnNames;
   private int columnCount;

   Object[][] cells;
   /**
    * Database id of each row, parallel to cells; the edit and tab panels turn a table row into an
    * id, and an id back into a row, through this array.
    */
   int[] rowIds;
   DictionaryFrame owner;

   public DictionaryTableModel(DictionaryDatabase wordNet, DictionaryFrame owner) {
      try {
         this.owner = owner;
         // Without a database that is both initialized and connected, the model stays at zero rows
         // and zero columns.
         if (wordNet.initialized && wordNet.connected) {
            loadRows();
         }
      }
      catch (Exception exc) {
         exc.printStackTrace();
         rowCount = 0;
         columnCount = 0;
      }
   }

   public DictionaryTableModel() {
      columnCount = 0;
      rowCount = 0;
   }

   public String getColumnName(int col) {
      return columnNames[col];
   }

   public Object getValueAt(int row, int col) {
      return cells[row][col];
   }

   public Class getColumnClass(int col) {
      return getValueAt(0, col).getClass();
   }

   public int getRowCount() {
      return rowCount;
   }

   public int getColumnCount() {
      return columnCount;
   }

   public boolean isCellEditable(int row, int column) {
      return false;      // edits go through the update button
   }

   public void loadRows() throws Exception {                            
      this.rowCount = owner.wordNet.countEntries();
      initColumns();
      rowIds = new int[this.rowCount];
      cells = new Object[rowCount][columnCount];
      if (this.rowCount == 0) return;
      int row = 0;
      
        owner.wordNet.loadAllEntries(cells, rowIds);
   } //loads rows from DictionaryDatabase to Table
                                    

   private void initColumns() {
      columnCount = 5;
      columnNames = new String[columnCount];
      columnNames[0] = "Englanti";
      columnNames[1] = "Suomi";
      columnNames[2] = "Huom";
      columnNames[3] = "Luokka";
      columnNames[4] = "Mukana";
   }
}
