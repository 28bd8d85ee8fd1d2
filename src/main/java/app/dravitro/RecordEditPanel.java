/*
 * Form for viewing and editing one dictionary entry: part of speech, English and Finnish terms,
 * notes and an include flag. showRecord copies the selected table row into the fields, and the
 * buttons are dispatched in actionPerformed by action command: N enters add mode, A validates and
 * inserts, C cancels adding, U validates and updates, D confirms and deletes. Every database
 * change is followed by a full model.loadRows and a reselection by entry id through the tabs
 * panel. The same two buttons switch caption and command between browse and add mode, and the
 * table is disabled while adding.
 */
package app.dravitro;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import zendavia.Config;
import zendavia.lang.lexicon.dictionary.DictionaryEntry;

class RecordEditPanel extends JPanel 
	implements ActionListener {

	JPanel formPanel;
	JComboBox partOfSpeechBox;
	JTextField englishField;
	JTextField finnishField;
	JCheckBox includeCheck;
	JTextArea notesArea;
	JCheckBox deleteCheck;
	JButton actionButton;
	/**
	 * Set just before an insert so that the next showRecord call skips copying a table row into
	 * the fields once; showRecord clears it, and a failed insert resets it.
	 */
	private boolean justAdded = false;
	JButton updateButton;
	JButton deleteButton;
	/**
	 * Button captions: actionButton alternates between newLabel and addLabel, and updateButton
	 * alternates between updateLabel and cancelAddLabel.
	 */
	String newLabel   = "Uusi";
	String cancelAddLabel = "Peru lisäys";
	String addLabel   = "Tee lisäys";
	String updateLabel = "Päivitä";
	String deleteLabel = "Poista";

	GridBagLayout formLayout;
	private GridBagConstraints constraints; //for arranging form layout

	/**
	 * The same model the frame's table shows; its rowIds and cells are read here after each
	 * reload.
	 */
	DictionaryTableModel model;
	RecordTabsPanel panel;

	RecordEditPanel(RecordTabsPanel parent, DictionaryTableModel model) {
		this.panel = parent;
		this.model = model;
		try {
			buildUi();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }

    }

    /**
     * Lays out a grid with rows 0 to 2 from addFormRows, notes at row 4, and buttons plus the
     * include box at row 6. A single constraints object carries over from one add to the next, so
     * each add sets the gridx, gridy and gridwidth it depends on.
     */
    private void buildUi() throws Exception {

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createRigidArea(new Dimension(0, 5)));
        add(Box.createRigidArea(new Dimension(0, 35)));
        formPanel = new JPanel();
        GridBagLayout formLayout = new GridBagLayout();
        formPanel.setLayout(formLayout);
        GridBagConstraints constraints = new GridBagConstraints();
        addFormRows(constraints);
        notesArea = new JTextArea();
        JScrollPane scrollText = new JScrollPane(notesArea);
        scrollText.setPreferredSize(new Dimension(334, 160));
        scrollText.setBorder(BorderFactory.createEtchedBorder());
        JLabel notesLabel = new JLabel();
        notesLabel.setText("Huomautukset: ");
        constraints.weightx = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 1;
        formPanel.add(notesLabel, constraints);
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.gridwidth = 3;
        formPanel.add(scrollText, constraints);
        actionButton = new JButton(newLabel);
        actionButton.setActionCommand("N");
        actionButton.addActionListener(this);
        actionButton.setEnabled(false);
        // New stays disabled unless the database is both initialized and connected.
        if (panel.parent.wordNet.initialized && panel.parent.wordNet.connected) actionButton.setEnabled(true);
        constraints.weightx = 0.0;
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.gridwidth = 1;
        formPanel.add(actionButton, constraints);
        updateButton = new JButton(updateLabel);
        updateButton.setActionCommand("U");
        updateButton.addActionListener(this);
        constraints.weightx = 0.0;
        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.gridwidth = 1;
        formPanel.add(updateButton, constraints);
        includeCheck = new JCheckBox();
        includeCheck.setText("Mukana käännöksissä");
        constraints.gridx = 2;
        constraints.gridy = 6;
        formPanel.add(includeCheck, constraints);
        deleteCheck = new JCheckBox();
        deleteCheck.setText("Poista");
        deleteButton = new JButton();
        deleteButton.setText(deleteLabel);
        deleteButton.setActionCommand("D");
        deleteButton.addActionListener(this);
        constraints.gridx = 3;
        constraints.gridy = 6;
        // EAST is set only at the last add, so it affects only the delete button; the earlier adds
        // use WEST.
        constraints.anchor = GridBagConstraints.EAST;     
        formPanel.add(deleteButton, constraints);

        formPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Hakemistotietue"), BorderFactory.createEmptyBorder(5,5,5,5)));
        add(formPanel);
    }
	
	
	/**
	 * The combo order Subst, Adj, Adv gives indices 0 to 2, which showRecord and readFormEntry map
	 * to and from the codes n, a and r.
	 */
	private void addFormRows(GridBagConstraints constraints) {
        	partOfSpeechBox = new JComboBox();
        	partOfSpeechBox.addActionListener(this);
        	partOfSpeechBox.setBounds(20,15,260,20);
        	partOfSpeechBox.addItem("Subst");
        	partOfSpeechBox.addItem("Adj");
        	partOfSpeechBox.addItem("Adv");
            JLabel partLabel = new JLabel();
        	partLabel.setText("Sanaluokka: ");
        	// This WEST anchor stays in force for every following add until the delete button sets
        	// EAST.
        	constraints.anchor = GridBagConstraints.WEST;
        	constraints.weightx = 0.0;
        	constraints.gridx = 0;
        	constraints.gridy = 0;
        	formPanel.add(partLabel, constraints);
        	constraints.gridx = 1;
        	constraints.gridy = 0;
        	// gridwidth 3 lets each input span columns 1 to 3 beside its one-column label; the
        	// next label resets it to 1.
        	constraints.gridwidth = 3;
        	formPanel.add(partOfSpeechBox, constraints);
        	englishField = new JTextField(30);
        	englishField.setText("");
        	JLabel englishLabel = new JLabel();
        	englishLabel.setText("Englanti: ");
        	constraints.weightx = 0.0;
        	constraints.gridx = 0;
        	constraints.gridy = 1;
        	constraints.gridwidth = 1;
        	formPanel.add(englishLabel, constraints);
        	constraints.gridx = 1;
        	constraints.gridy = 1;
        	constraints.gridwidth = 3;
        	formPanel.add(englishField, constraints);
        	finnishField = new JTextField(30);
        	finnishField.setText("");
            	JLabel finnishLabel = new JLabel();
        	finnishLabel.setText("Suomi: ");
        	constraints.weightx = 0.0;
        	constraints.gridx = 0;
        	constraints.gridy = 2;
        	constraints.gridwidth = 1;
        	formPanel.add(finnishLabel, constraints);
        	constraints.gridx = 1;
        	constraints.gridy = 2;
        	constraints.gridwidth = 3;
        	formPanel.add(finnishField, constraints);
	}
	

	// ACTION LISTENER

	public void actionPerformed(ActionEvent evt) {
		// Commands are tested one after another rather than as else branches; since each button
		// carries a single command, at most one branch runs per button event.
		if (evt.getActionCommand().equals("N")) {
			startNewEntry();
		}
		
		// Cancel re-enables the delete button and the table that startNewEntry disabled, then
		// shows the current row again.
		if (evt.getActionCommand().equals("C")) {
			deleteButton.setEnabled(true);
			panel.parent.table.setEnabled(true);
			cancelNewEntry();
		}
		
		if (evt.getActionCommand().equals("A")) {
			// validateFields returns true when a check fails, so the insert runs only when it
			// returns false.
			if (validateFields() == false) {
				justAdded = true;
				saveNewEntry();
				deleteButton.setEnabled(true);
				panel.parent.table.setEnabled(true);
			}
		}
		
		if (evt.getActionCommand().equals("U")) {
			if (validateFields() == false)
				updateEntry();
		}
		
		if (evt.getActionCommand().equals("D")) {
			// showOptionDialog returns the index of the chosen option, so the first option, index
			// 0, equals YES_OPTION; the second option is the default, and closing the dialog
			// returns CLOSED_OPTION, so neither deletes.
			Object[] options = { "Kyllä", "Ei" };
			JOptionPane optionPane = new JOptionPane();
			int action = JOptionPane.showOptionDialog(this, 
					"Poistetaanko tietue?", 
					"Termin poisto", 	
					JOptionPane.YES_NO_OPTION,
			 		JOptionPane.QUESTION_MESSAGE,
			 		null,
			 		options,
			 		options[1]);
			if (action == JOptionPane.YES_OPTION) {
				deleteEntry();
			}
		}
		if (evt.getSource() == partOfSpeechBox) {
		}
		
	}

	/**
	 * Enables the editable fields and the update button only; the delete and action buttons are
	 * handled separately by the callers.
	 */
	void enableFields() {
		partOfSpeechBox.setEnabled(true);
		englishField.setEnabled(true);
		finnishField.setEnabled(true);
		notesArea.setEnabled(true);
		includeCheck.setEnabled(true);
		updateButton.setEnabled(true);
	}
                                      

    void showRecord(int selectedRow) {
        // The status line is chosen by priority: the licence message when Config.useLocalDb is
        // set, then a missing database, a failed connection, and otherwise the entry count.
        if (Config.useLocalDb == true) {
            panel.statusLabel.setText("Tietokannan käyttöä varten tarvitaan Tuotelisenssi taikka Testitunnus");
        } else if (panel.parent.wordNet.initialized == false) {
                panel.statusLabel.setText("Sanastotietokanta puuttuu. Luo tietokanta Asetuksissa");	
        } else if (panel.parent.wordNet.connected == false) {
            panel.statusLabel.setText("Yhteys sanastotietokantaan epäonnistui");
        } else {
            panel.statusLabel.setText("Sanaston koko:  " + Integer.toString(model.getRowCount()));	
         }
        // An empty model has no row to read, so the form is cleared and disabled, leaving only the
        // action button as it was.
        if (model.getRowCount() == 0) {
            partOfSpeechBox.setSelectedIndex(0);
            englishField.setText("");
            finnishField.setText("");
            notesArea.setText("");
            partOfSpeechBox.setEnabled(false);
            englishField.setEnabled(false);
            finnishField.setEnabled(false);
            notesArea.setEnabled(false);
            includeCheck.setEnabled(false);
            updateButton.setEnabled(false);
            deleteButton.setEnabled(false);
            return;
        }
        if (justAdded) {
            justAdded = false;
        } else {
            // Columns are read in the order 0 English, 1 Finnish, 2 notes, 3 part-of-speech code,
            // 4 include flag, with i advancing by one before each read.
            int i = 0;
            String engString = (String) model.getValueAt(selectedRow, i);
            englishField.setText(engString);
            String finString = (String) model.getValueAt(selectedRow, i+=1);
            finnishField.setText(finString);
            String huomString = (String) model.getValueAt(selectedRow, i+=1);
            notesArea.setText(huomString);
            String luokkaString = (String) model.getValueAt(selectedRow, i+=1);
            // Codes n, a and r select Subst, Adj and Adv; any other code falls back to Subst,
            // matching the fallback in readFormEntry.
            if (luokkaString.equals("n")) partOfSpeechBox.setSelectedIndex(0);
            else if (luokkaString.equals("a")) partOfSpeechBox.setSelectedIndex(1);
            else if (luokkaString.equals("r")) partOfSpeechBox.setSelectedIndex(2);
            else partOfSpeechBox.setSelectedIndex(0);
            // Column 4 must hold a Boolean, which setSelected unboxes.
            Boolean includeCheckBool = (Boolean) model.getValueAt(selectedRow, i+=1);
            includeCheck.setSelected(includeCheckBool);
        }
    }
	
	
	/**
	 * Returns true at the first failing check after showing its message, and false when all pass.
	 * Lengths are measured on trimmed text: each term needs 1 to 40 characters and notes at most
	 * 2000, so an English term of 41 characters fails even if it was typed with spaces around it.
	 */
	private boolean validateFields() {
		if (englishField.getText().trim().equals("")) {
			showError("Kenttä tyhjä: \"Englanti\"");
			return true;
		}
		if (englishField.getText().trim().length() > 40) {
			showError("\"Englanti\" kentän pituus yli 40 merkkiä");
			return true;
		}
		if (finnishField.getText().trim().equals("")) {
			showError("Kenttä tyhjä: \"Suomi\"");
			return true;
		}
		if (finnishField.getText().trim().length() > 40) {
			showError("\"Suomi\" kentän pituus yli 40 merkkiä");
			return true;
		}
		if (notesArea.getText().trim().length() > 2000) {
			showError("\"Huomautukset\" kentän pituus yli 2000 merkkiä");
			return true;
		}
		return false;
	}
	
	private void showError(String e) {
		JOptionPane optionPane = new JOptionPane();
    		JOptionPane.showMessageDialog(this, e, "Error", JOptionPane.ERROR_MESSAGE);
    	}
       

	/**
	 * Switches into add mode: clears the form, preselects Subst and the include box, and disables
	 * delete and the table so the selection cannot change while adding. The two buttons then carry
	 * the commands A and C.
	 */
	private void startNewEntry() {
		partOfSpeechBox.setSelectedIndex(0);
		englishField.setText("");
		finnishField.setText("");
		notesArea.setText("");
		includeCheck.setSelected(true);
		enableFields();
		deleteButton.setEnabled(false);
		panel.parent.table.setEnabled(false);
		actionButton.setText(addLabel);
		actionButton.setActionCommand("A");
		updateButton.setText(cancelAddLabel);
		updateButton.setActionCommand("C");
	}
	
	/**
	 * Insert new entry to the word lexicon and finally re-read the whole table
	 */
	 
	private void saveNewEntry() {
	try {
		zendavia.lang.lexicon.dictionary.DictionaryEntry entry = createEntry();
        // insertEntry returns the new entry's id, which selectRow uses after the reload to find
        // the new row.
        int id = panel.parent.wordNet.insertEntry(entry); 
		entry.setId(id);
		model.rowCount = panel.parent.wordNet.countEntries();
		Object[] oa = {};
		// insertRow fires a rows-inserted event to the table's listeners; the displayed data still
		// comes from cells, which loadRows refills next.
		model.insertRow(0, oa);
		model.loadRows();
		panel.selectRow(id);
	} catch (Exception exc) {
		justAdded = false;
		exc.printStackTrace();
		showError("Tietueen lisäys epäonnistui");
	}
        // The buttons return to browse mode whether or not the insert succeeded.
        actionButton.setText(newLabel);
	actionButton.setActionCommand("N");
	updateButton.setText(updateLabel);
	updateButton.setActionCommand("U");
        }
	

	private DictionaryEntry createEntry() {
		return readFormEntry();
	}
	
	private DictionaryEntry readFormEntry() {
		String partOfSpeech = (String) partOfSpeechBox.getSelectedItem();
		// Maps the combo caption to the stored code, and the include box to T or F; text is
		// trimmed the same way validateFields measured it.
		if (partOfSpeech.equals("Subst")) partOfSpeech = "n";
		else if (partOfSpeech.equals("Adj")) partOfSpeech = "a";
		else if (partOfSpeech.equals("Adv")) partOfSpeech = "r";
		else partOfSpeech = "n";
		String english = englishField.getText().trim();
		String finnish = finnishField.getText().trim();
		String notes = notesArea.getText().trim();
		String include = "T";
		if (includeCheck.isSelected() == false) include = "F";
		DictionaryEntry entry = new DictionaryEntry(english, finnish, partOfSpeech, notes, include);
		return entry;
	}
         
	private void cancelNewEntry() {
		try {
			// Reloads the fields from the row that was current before add mode, discarding
			// whatever was typed.
			panel.showRecord(panel.parent.currentRow);	
			actionButton.setText(newLabel);
			actionButton.setActionCommand("N");
			updateButton.setText(updateLabel);
			updateButton.setActionCommand("U");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	
	private void updateEntry() {
		// The id is captured from the current row before the reload, and selectRow uses it
		// afterwards to find that entry's position in the reloaded table.
		int selectId = model.rowIds[panel.parent.currentRow];
		try {
			boolean requiresFullRefresh = false;
			DictionaryEntry entry = createEntry();
			entry.setId(selectId);
			// If the update throws, the reload and reselection are skipped and the error dialog is
			// shown instead.
			panel.parent.wordNet.updateEntry(entry);
			requiresFullRefresh = true;
			model.loadRows();
			if (requiresFullRefresh) {
				panel.selectRow(selectId);
			}
			fireRowsUpdated();
			if (requiresFullRefresh) {
                panel.parent.table.revalidate();
                panel.parent.table.repaint();
                validate();
            }
		} catch (Exception exc) {
			exc.printStackTrace();
			showError("Tietueen päivitys epäonnistui");
		}
	}

	private void deleteEntry() {
		// The id of the row to delete is taken before the reload.
		int selectId = model.rowIds[panel.parent.currentRow];
		try {
            		panel.parent.wordNet.deleteById(selectId);
            		model.loadRows();
            	// The previous row's id is read from the reloaded ids at currentRow minus 1; for
            	// example deleting row 3 selects whatever entry now sits at row 2. Deleting row 0
            	// shows row 0 again, which is the next entry or, when the table is now empty, the
            	// cleared form.
            	if (panel.parent.currentRow > 0) {
                	int prevId = model.rowIds[panel.parent.currentRow - 1];
                	panel.selectRow(prevId);
            	} else {
                	panel.showRecord(0);
            	}
            	fireRowsUpdated();
             	panel.parent.table.revalidate();
             	panel.parent.table.repaint();
             	validate();
        	} catch (Exception exc) {
            	exc.printStackTrace();
            	showError("Tietueen poisto epäonnistui");
        		}
    }
	
	/**
	 * Notifies the table's listeners that all five cells of the current row changed, so that row
	 * is repainted.
	 */
	private void fireRowsUpdated() {
		model.fireTableCellUpdated(panel.parent.currentRow, 0);
		model.fireTableCellUpdated(panel.parent.currentRow, 1);
		model.fireTableCellUpdated(panel.parent.currentRow, 2);
		model.fireTableCellUpdated(panel.parent.currentRow, 3);
		model.fireTableCellUpdated(panel.parent.currentRow, 4);
	}
	
}
