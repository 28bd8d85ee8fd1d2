/*
 * Shows the user's own lexicon as a table beside a record panel for the selected row, with menu
 * items to close, open a search dialog and repeat the last search. The constructor gets the
 * database from the controller or opens its own, wraps it in a table model and then lays out the
 * table and panel. Three paths share currentRow. Row selection shows that record and sets
 * currentRow; searches move the selection and set it; and document edits reported to this listener
 * write text into the model at that row. The search text and column flags are kept so the dialog
 * and "find next" reuse them.
 */
package app.dravitro;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import zendavia.SysCtrl;

public class DictionaryFrame extends JFrame implements ActionListener, WindowListener, ListSelectionListener, DocumentListener
{
  private boolean searchEnabled = false;
  private int savedColumn = 0;
  /**
   * -1 means no row yet. buildLayout sets it to 0, and updateCell also treats -1 as row 0.
   */
  int currentRow        = -1;
  public JTable table;
  JMenuBar menuBar      = null;
  JMenu fileMenu        = null;
  JMenu searchMenu      = null;
  JMenuItem closeItem   = null;
  JMenuItem findItem    = null;
  JMenuItem findNextItem= null;
  JSplitPane splitPane  = null;
  JScrollPane tablePane = null;
  JScrollPane listPane  = null;
  DictionaryTableModel tableModel = null;
  private String searchText = "";
  /**
   * One flag per searchable column. The array has columnCount - 1 entries, so the model's last
   * column is never searched.
   */
  private boolean[] searchColumns = null;
  private int splitOrientation = JSplitPane.HORIZONTAL_SPLIT;

    RecordTabsPanel synsetPanel = null;
    public zendavia.lang.lexicon.dictionary.DictionaryDatabase wordNet;
    /** The program's controller, null when started alone; its lexicon lookup follows the settings tab. */
    SysCtrl controller;

  public DictionaryFrame(SysCtrl controller)
  {
    this.controller = controller;
    menuBar       = new JMenuBar();
    setJMenuBar(menuBar);
    fileMenu = new JMenu("Tiedosto");
    menuBar.add(fileMenu);
    closeItem = new JMenuItem("Sulje");
    fileMenu.add(closeItem);
    searchMenu = new JMenu("Hae");
    menuBar.add(searchMenu);
    findItem = new JMenuItem("Etsi");
    findItem.setEnabled(searchEnabled);
    findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    findNextItem = new JMenuItem("Etsi seuraava");
    findNextItem.setEnabled(false);
    findNextItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F3)));
    searchMenu.add(findItem);
    searchMenu.add(findNextItem);
    splitPane     = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    closeItem.addActionListener(this);
    findItem.addActionListener(this);
    findNextItem.addActionListener(this);
    addWindowListener(this);

    setTitle("Oma sanasto");

      // The database must exist before the table model is built from it, and the model must exist
      // before buildLayout creates the JTable and record panel.
      initDatabase(controller);

    tableModel    = new DictionaryTableModel(wordNet, this);
    // Only the flag is set here. buildLayout enables the Find item under the same condition.
    if (wordNet.initialized && wordNet.connected) searchEnabled = true;
    buildLayout();
  } // DictionaryFrame

    /**
     * Reuses the controller's database when there is one, so a null controller (as from main) gets
     * its own instance. Statements are prepared only for an initialized database, and exceptions
     * are printed and then rethrown as unchecked exceptions.
     */
    private void initDatabase(SysCtrl controller) {
        try {
            if (controller != null && controller.dictionary != null) {
                wordNet = controller.dictionary;
            }
            else {
                wordNet = new zendavia.lang.lexicon.dictionary.DictionaryDatabase();
            }
            if (wordNet.initialized) {
                wordNet.prepareStatements();
            }
        }
        catch (Exception exc) {exc.printStackTrace(); throw new IllegalStateException(exc); }
    }


  private void buildLayout()
  {
    table         = new JTable(tableModel);
    // With auto-resize off, columns keep their widths and the scroll pane scrolls sideways. Column
    // selection together with row selection lets a single cell be picked.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setColumnSelectionAllowed(true);
    table.getSelectionModel().addListSelectionListener(this);
    tablePane     = new JScrollPane(table);

    try
    {
      synsetPanel = new RecordTabsPanel(this, tableModel);
    }
    catch (Exception exc) {exc.printStackTrace();}

    // Shows the first record, matching currentRow, which is set to 0 at the end of this method.
    synsetPanel.showRecord(0);
    closeItem.setEnabled(true);
    if (wordNet.initialized && wordNet.connected) findItem.setEnabled(true);
    findNextItem.setEnabled(false);
    listPane      = new JScrollPane(synsetPanel);
    Dimension paneSize = new Dimension(220, 150);
    tablePane.setMinimumSize(paneSize);
    listPane.setMinimumSize(paneSize);
    // Replaces the constructor's empty split pane with one holding both scroll panes, each at
    // least 220 by 150 pixels.
    splitPane     = new JSplitPane(splitOrientation, tablePane, listPane);
    Dimension splitSize = new Dimension(750, 470);
    splitPane.setMinimumSize(splitSize);
    getContentPane().add(splitPane);
    table.revalidate();
    table.repaint();
    validate();

    currentRow    = 0;
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  } // buildLayout

  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == closeItem)
    {
      dispose();
      setVisible(false);
    }

    if (event.getSource() == findItem)
    {
      // The array is allocated on the first Find only. The same array and the last text go to
      // every new dialog.
      if (searchColumns == null) searchColumns = new boolean[tableModel.getColumnCount() - 1];
      new SearchDialog(this, tableModel, searchText, searchColumns).show();
    }

    if (event.getSource() == findNextItem)
    {
      // Scanning starts at the row after the editing row and runs to the end without wrapping.
      // Only flagged columns are checked, by case-insensitive substring, so "tal" matches "Talo".
      int row = table.getEditingRow() + 1;
      int column = 0;
      boolean foundColumn = false;

      for (row = row; row < tableModel.getRowCount(); row++)
      {
        for (column = 0; column < tableModel.getColumnCount() - 1; column++)
        {
          if (! searchColumns[column]) continue;
          String cellValue = (String) tableModel.getValueAt(row, column);

          if (cellValue.toUpperCase().indexOf(searchText.toUpperCase()) > -1)
          {
            table.setRowSelectionInterval(row, row); // Keep column, set row
            table.scrollRectToVisible(table.getCellRect(row, column, false));
            table.setEditingRow(row);
            currentRow = row;
            foundColumn = true;
            break;
          }
        } // column

        if (foundColumn) break;
      } // row

      // A match sets currentRow to row before the break. Without a match the loop ends at the row
      // count, which currentRow never equals, so the beep means nothing was found.
      if (currentRow != row) Toolkit.getDefaultToolkit().beep();
    } // findNextItem

    repaint();
  } // actionPerformed

  /**
   * Stores the text and flags for "find next", then searches from currentRow to the end. If that
   * fails, it searches from row 0 up to, but not including, the editing row. A negative currentRow
   * starts the first pass at row 1, and a beep means both passes failed.
   */
  public void search(String cellValue, boolean[] searchColumns)
  {
    searchText = cellValue;
    this.searchColumns = searchColumns;
    int startRow = currentRow;
    if (currentRow < 0) startRow = 1;

    if (searchRows(startRow, tableModel.getRowCount(), cellValue, searchColumns)) return;
    if (searchRows(0, table.getEditingRow(), cellValue, searchColumns)) return;

    Toolkit.getDefaultToolkit().beep();
  } // search

  // Matches against the stored search text and columns, not the arguments
  public boolean searchRows(int startRow, int finishRow, String cellValue, boolean[] searchColumns)
  {
    // finishRow is exclusive, so a range with start >= finish returns false at once. A match
    // selects and scrolls to the row, stores it as currentRow and enables Find next.
    for (int row = startRow; row < finishRow; row++)
    {
      for (int col = 0; col < tableModel.getColumnCount() - 1; col++)
      {
        if (! this.searchColumns[col]) continue;
        String tableValue = (String) tableModel.getValueAt(row, col);

        if (tableValue.toUpperCase().indexOf(searchText.toUpperCase()) > -1)
        {
          table.setRowSelectionInterval(row, row);
          currentRow = row;
          table.scrollRectToVisible(table.getCellRect(row, col, false));
          table.setEditingRow(row);
          findNextItem.setEnabled(true);
          return true;
        }
      } // col
    } // row

    return false;
  } // searchRows

  public void windowClosing(WindowEvent event)
  {
  } // windowClosing

  public void windowOpened(WindowEvent event)
  {
  } // windowOpened


  public void windowClosed(WindowEvent event)
  {
  } // windowClosed

  public void windowIconified(WindowEvent event)
  {
  } // windowIconified

  public void windowDeiconified(WindowEvent event)
  {
  } // windowDeiconified

  public void windowActivated(WindowEvent event)
  {
  } // windowActivated

  public void windowDeactivated(WindowEvent event)
  {
  } // windowDeactivated

  public void valueChanged(ListSelectionEvent event)
  {
    ListSelectionModel rowSelectionModel = (ListSelectionModel) event.getSource();

    if (! rowSelectionModel.isSelectionEmpty())
    {
      // The lowest selected index is used, so with several rows selected the panel shows the first
      // of them.
      synsetPanel.showRecord(rowSelectionModel.getMinSelectionIndex());
      currentRow = rowSelectionModel.getMinSelectionIndex();
    }
  } // valueChanged

  public void changedUpdate(DocumentEvent event)
  {
  } // changedUpdate

  public void insertUpdate(DocumentEvent event)
  {
    // Insertions and removals both rewrite the whole cell. changedUpdate reports only attribute
    // changes and does nothing.
    updateCell(event);
  } // insertUpdate

  public void removeUpdate(DocumentEvent event)
  {
    updateCell(event);
  } // removeUpdate

  public void updateCell(DocumentEvent event)
  {
    Document contentDocument = event.getDocument();
    // The document's "name" property must hold the column index as decimal text; "2" writes to
    // column 2. Anything else makes parseInt throw a NumberFormatException, which is not caught
    // here.
    String namePropertyValue = (String) contentDocument.getProperty("name");
    int column = Integer.parseInt(namePropertyValue);
    int length = contentDocument.getLength();
    if (currentRow == -1) currentRow = 0;

    try
    {
      // The full text replaces the cell, then fireTableCellUpdated makes the table redraw it.
      // getText(0, length) asks for exactly the current content.
      String cellText = contentDocument.getText(0, length);
      tableModel.setValueAt(cellText, currentRow, column);
      tableModel.fireTableCellUpdated(currentRow, column);
    }
    catch (javax.swing.text.BadLocationException exc) {exc.printStackTrace();}
  } // updateCell

  public static void main(String[] arguments)
  {
    // A null controller makes initDatabase create a database instance of its own.
    DictionaryFrame objectEditorFrame = new DictionaryFrame(null);
    objectEditorFrame.setSize(750, 470);
    objectEditorFrame.setVisible(true);
  } // main
} // class DictionaryFrame
