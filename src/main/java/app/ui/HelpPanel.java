/*
 * Shows fixed Finnish help text in a scrollable HTML pane; the text covers reading text files and
 * translating them from English to Finnish. The constructor builds everything at once: a vertical
 * box holding spacing, a column panel with the scroll pane, and an empty label between further
 * spacing. Nothing is updated after construction.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.StyledEditorKit;

class HelpPanel extends JPanel
{
    private JScrollPane scroller;

    JTextPane textPane = null;
	StyledEditorKit editorKit = new StyledEditorKit();

	String helpText;
	Insets textMargin = new Insets(5,8,5,8);

	public HelpPanel(String systemVersion)
	{
		buildLayout(systemVersion);
	}

    private void buildLayout(String version)
    {
        // The same empty border serves as both the outer and inner part, which doubles the insets
        // to 20 top, 4 left, 4 bottom and 120 right.
        EmptyBorder eb = new EmptyBorder(10,2,2,60);
        CompoundBorder border = new CompoundBorder(eb, eb);
        this.setBorder(border);
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel featurePanel = createColumnPanel(false);
        Dimension spacing = new Dimension(3, 10);
        featurePanel.add(Box.createRigidArea(spacing));

        JPanel scrollerPanel = new JPanel(new BorderLayout());
        // Left alignment keeps the wrapper flush left inside the column's vertical box layout.
        scrollerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        featurePanel.add(scrollerPanel);
        JTextPane pane = new JTextPane();

        pane.setEditorKit(this.editorKit);
        // Setting the content type makes the pane render helpText as HTML, so its br and b tags
        // act as layout rather than appearing as text.
        pane.setContentType("text/html");
        // Keeps the text 5 pixels from the top and bottom edges and 8 pixels from the sides.
        pane.setMargin(this.textMargin);
        
        // The text is assembled paragraph by paragraph, with two line breaks between paragraphs.
        helpText = "";
        helpText = helpText + "<br>" 
        + "Ohjelmalla voi lukea tekstitiedostoja ja kääntää tekstiä englannista suomeksi. "
        + "Toistaiseksi käännöksiä voi tehdä sivu kerrallaan. "
        + "Kääntämiseen tarvitaan tämän ohjelmiston tuotelisenssi. <br><br>"
        + "Sivujen koko on tavallisesti 2000-3000 merkin välillä. Tämä on sopiva koko "
        + "elektronisten kirjojen sivun kooksi, mutta mikä muukin tekstitiedosto käy tähän "
        + "tarkoitukseen; parhaiten kuitenkin silloin kun kappaleiden koot ovat alle 3000 merkkiä.";
        helpText = helpText + "<br><br>"
        + "Project Gutenbergin katalogissa <b>http://www.gutenberg.org/catalog/</b> on runsaasti kirjoja, "
        + "jotka soveltuvat tällä ohjelmalla luettavaksi ja käännettäväksi."
        + " Esimerkiksi Jules Vernen Kapteeni Nemo ja Nautilus löytyy osoitteesta "
        + "<b>http://www.gutenberg.org/etext/164</b>";
        helpText = helpText + "<br><br>"
        + "Kopioi kokeeksi jokin kirja yllä olevasta osoitteesta koneellesi esimerkiksi "
        + "hakemistoon <b>" + "nlws1_3/ebooks" + "</b> taikka johonkin muuhun sopivaan hakemistoon. <br>"
        + "Nopeiten kopioinnin voi tehdä klikkaamalla ensin hiiren oikeanpuoleisella painikkeella "
        + "main site-linkkiä rivillä, jossa fromaatti=Plain Text ja compression=none ja jatkaa sen jälkeen kohdasta \"Tallenna kohde nimellä\"."
        + "<br>Ohjelmaa varten tiedostot otetaan käyttöön valikosta <b>Tiedosto/ Lataa eKirja</b>. <br>"
        + "Gutenbergin kirjoissa on yleensä ennen varsinaista kirjan tekstiä 2 - 8 sivua copyright- ja muuta projektitietoa.";
        helpText = helpText + "<br><br>" 
        + "Muuta huomioitavaa: <br> "
        + "Ohjelma ei käännä kunnolla lauseita, joidenka kaikki sanat on kirjoitettu isoilla kirjaimilla.";
        helpText = helpText + "<br><br>" 
        + "Vinkkejä tiedostojen käännöksiin: <br> "
        + "Luo esimerkiksi Windowsin Muistiolla (NotePad) tiedosto ja kopioi tekstiä tähän tiedostoon "
        + "väliaikaisesti vaikka joltain verkkosivulta ja käännä tiedosto. " 
        + "Korvaa tiedoston sisältö jollain muulla tekstillä ja tallenna tiedosto ja lataa tiedosto "
        + "uudelleen kääntämistä varten valikosta <b>Tiedosto/ Viimeksi luetut</b>.";
        pane.setText(helpText);
        // Caret position 0 keeps the scroll pane at the start of the text rather than wherever
        // setText left the caret.
        pane.setCaretPosition(0);

        // The 400 by 50 preferred size is only a starting hint for the layouts. An X alignment of
        // 0 matches the scrollerPanel's LEFT_ALIGNMENT, so the column stays flush left.
        JScrollPane scroller = new JScrollPane()
        {
        	public Dimension getPreferredSize()
        	{
        		Dimension screen = new Dimension(400, 50);
        		return screen;
        	}
        	
			public float getAlignmentX()
			{
				float alignm = 0;
				return alignm;
			}
        };

        scroller.getViewport().add(pane);
        scrollerPanel.add(scroller, BorderLayout.CENTER);
        // Rigid areas give fixed gaps above and below the column; the empty label takes a place in
        // the box without showing anything.
        this.add(Box.createRigidArea(new Dimension(10, 5)));
        this.add(featurePanel);
        this.add(Box.createRigidArea(new Dimension(10, 10)));
        this.add(new JLabel());
        this.add(Box.createRigidArea(new Dimension(10, 10)));
        
    }

	/**
	 * Builds a panel whose children stack top to bottom.
	 */
	private JPanel createColumnPanel(boolean withPadding)
	{
	    JPanel col = new JPanel();
	    col.setLayout(new BoxLayout(col, BoxLayout.Y_AXIS));
	    return col;
	}

}
