/*
 * Modal dialog that collects a search word and the columns to search, then passes both to the
 * frame's search method. A checkbox is made for every column but the last and preset from the
 * fields array, yet only the English, Finnish and notes boxes are shown. Cancel, closing the
 * window and a finished search each dispose the dialog and restore the frame's default cursor.
 */
package app.dravitro;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class SearchDialog extends JDialog
      implements  ActionListener,
	   		    	 WindowListener {

	protected JButton searchButton = new JButton("Hae");
	protected JButton cancelButton = new JButton("Peruuta");

	protected JTextField searchField = new JTextField();
	protected JCheckBox fieldChecks[];

	DictionaryFrame   parent;
	DictionaryTableModel model;

	public SearchDialog(DictionaryFrame parent,
			DictionaryTableModel model,
			String searchword,
			boolean fields[])
	{
		super(parent,
            "Hae Data",	// title
            true); 		// modal

		// save a reference to the parent
		this.parent = parent;
		this.model = model;

		// set the listener
		addWindowListener(this);

		setTitle("Haku");

		// construct form
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(0, 1));
		searchField.setText(searchword);
		p.add(searchField);

		// The last column, the include flag, gets no checkbox, so box i matches model column i for
		// i from 0 to count minus 2; a fields array shorter than that leaves the extra boxes
		// unchecked.
		fieldChecks = new JCheckBox[model.getColumnCount()-1]; //exclude "Mukana" field 
         for (int i = 0; i < model.getColumnCount()-1; ++i) {
			fieldChecks[i] = new JCheckBox(model.getColumnName(i));
			if (i < fields.length)
				fieldChecks[i].setSelected(fields[i]);
          // The part-of-speech box is created but not added to the panel, so it keeps the state
          // preset from fields and is still passed on with the others.
          if (model.getColumnName(i).equals("Englanti") || model.getColumnName(i).equals("Suomi")
                        || model.getColumnName(i).equals("Huom")) {
                            p.add(fieldChecks[i]);
                }
		}
		getContentPane().add("Center", p);

		p = new JPanel();
		p.setLayout(new GridLayout(1, 0));
		p.add(searchButton);
		searchButton.addActionListener(this);
		// Pressing Enter in the dialog triggers the search button.
		getRootPane().setDefaultButton(searchButton);
		p.add(cancelButton);
		cancelButton.addActionListener(this);

		getContentPane().add("South", p);

		pack();
	}

	// ACTIONLISTENER
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == cancelButton) {
			setVisible(false);
			dispose();
			parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		if (evt.getSource() == searchButton) {
			String searchword = searchField.getText().trim();
			// A blank search word only beeps and keeps the dialog open.
			if (searchword.length() < 1) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			// check that at least one field is selected
			int i;
			// The loop stops at the first selected box; if it runs to the end, i equals count
			// minus 1 and none was selected. With five columns, i reaches 4 only when all four
			// boxes are clear.
			for (i = 0; i < model.getColumnCount()-1; ++i) {
				if (fieldChecks[i].isSelected()) 
                {
					break;
                }
			}
			if (i == model.getColumnCount()-1) {
				JOptionPane.showMessageDialog(parent,
					"Valitse yksi tai useampi hakukenttä",
					"Hakukentät",
					JOptionPane.ERROR_MESSAGE);
				return;
			}

			boolean fields[] = new boolean[model.getColumnCount()-1]; //exclude "Mukana" field
			for (i = 0; i < model.getColumnCount()-1; ++i) {
				fields[i] = fieldChecks[i].isSelected();
			}

			// do the search
			setVisible(false);
			parent.search(searchword, fields);
			parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			dispose();
		}

	}

	// WINDOWLISTENER
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {
		dispose();
		parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	public void windowOpened(WindowEvent e) {}

}
