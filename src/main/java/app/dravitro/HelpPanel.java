/*
 * Builds the help tab: a fixed Finnish HTML text in a scroll pane, stacked vertically between
 * rigid spacers above an empty label. The constructor does all the work through buildLayout, and
 * the panel's content does not change after construction.
 */
package app.dravitro;

import java.awt.BorderLayout;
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

/**
 *	This panel displays help text.
 */
class HelpPanel extends JPanel {

   private JScrollPane scrollPane;
   JTextPane helpText = null;
   StyledEditorKit editorKit = new StyledEditorKit();
   String helpHtml;
   /**
    * Inner padding of the help text: 5 pixels top and bottom, 8 pixels left and right.
    */
   Insets margin = new Insets(5, 8, 5, 8);

   /**
    *	Creates an instance of the panel.
    */
   public HelpPanel(String toolTabName) {
      buildLayout(toolTabName);
   }

   private void buildLayout(String toolTabName) {
         // The same empty border serves as both outer and inner part, so the gaps add up to 20
         // pixels on top, 4 on the left, 4 at the bottom and 20 on the right.
         EmptyBorder b1 = new EmptyBorder(10,2,2,10);
         setBorder(new CompoundBorder(b1, b1));
         setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
         JPanel p = createColumnPanel(false);
         p.add(Box.createRigidArea(new Dimension(3, 10)));
         JPanel helpPanel = new JPanel(new BorderLayout());
         // Left alignment stops the vertical BoxLayout of p from centering the help area
         // horizontally.
         helpPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
         p.add(helpPanel);
         JTextPane editPane = new JTextPane();
         editPane.setEditorKit(editorKit);
         // setContentType replaces the installed kit when that kit's type differs from text/html,
         // so the text is parsed and rendered as HTML markup.
         editPane.setContentType("text/html");
         editPane.setMargin(margin);
         // The text is built by concatenation into one HTML fragment, with double line breaks
         // separating paragraphs about creating the database, the settings tab, which terms can be
         // entered and how they override the translator's own choices.
         helpHtml = ""; 
         helpHtml += "Oman sanastotietokannan luomiseen ja käyttöön tarvitaan Tuotelisenssi taikka Testitunnus.";
         helpHtml += "<br><br>";
         helpHtml += "Asetukset-panelissa \"<b>Luo tyhjä tietokanta</b>\"-painike luo tietokannan.<br>";
         helpHtml += "Panelin yläpuolella olevaan otsikko-osaan tulee ilmoitus kun luonti on valmis. ";
         helpHtml += "Tietokannan luonnin jälkeen sulje NLP Workstation ohjelmisto ja käynnistä se uudelleen.";
         helpHtml += "<br><br>";
         helpHtml += "Asetukset-panelin hakemistopolulla on tieto tietokannan sijainnista. Tietokanta tulee olemaan yhteinen tuleville ohjelmistoversioille.<br>";
         helpHtml += "Jätä Aseta-painikkeen viereinen valintaruutu tyhjäksi, jos tietokantaa ei käytetä käännöksissä. ";
         helpHtml += "Valinta tulee voimaan <b>Aseta</b> -painikkeella.";
         helpHtml += "<br><br>";
         helpHtml += "Tämänhetkisellä versiolla voi englanninkielisiksi termeiksi antaa yhden sanan mittaisia nomineja (substantiiveja). ";
         helpHtml += "Kunkin sanan sanaluokalla voi tällä hetkellä olla yksi käännösvastine. ";
         helpHtml += "Useampia voi määritellä tietokannassa, mutta käytä silloin \"Mukana käännnöksissä\" valintaruutua. ";
         helpHtml += "Oman sanaston ylläpito tulee täydentymään mm. muilla sanaluokilla.";
         helpHtml += "<br><br>";
         helpHtml += "Aloita uuden termin lisäys \"<b>Uusi</b>\"-painikkeella.";
         helpHtml += "<br><br>";
         helpHtml += "Kirjoita englanninkieliset termit pienillä kirjaimilla.";
         helpHtml += "<br><br>";
         helpHtml += "Tässä sanastossa määritellyt suomenkieliset termit korvaavat käännösohjelman tekemän käännöksen. <br>";
         helpHtml += "Ohjelman jäsennin on kuitenkin saattanut tulkita englanninkielisen sanan sanaluokan toiseksi ";
         helpHtml += "ja silloin tämän sanaston käännösvastinetta ei käytetä.";
         helpHtml += "<br><br>";
         helpHtml += "Varsinainen käännösohjelmasanasto ei ole näin suoraviivainen. ";
         helpHtml += "Siinä on suurella osalla sanoista useita merkityksiä ";
         helpHtml += "ja näiden merkitysten valinnoille on olemassa lukuisia eri ehtoja";
         helpHtml += "<br><br>";
         editPane.setText(helpHtml);
         // Without resetting the caret after setText, the scroll pane may open away from the start
         // of the text.
         editPane.setCaretPosition(0); // scroll to the top
         // A fixed preferred size of 380 by 50 pixels makes the scroll pane, not the length of the
         // text, set the preferred height of the help area.
         JScrollPane pane = new JScrollPane() {
            public Dimension getPreferredSize() {
               return new Dimension(380, 50);
            }
            public float getAlignmentX() {
               return LEFT_ALIGNMENT;
            }
         };
         pane.getViewport().add(editPane);
         helpPanel.add(pane, BorderLayout.CENTER);
         // Rigid areas give fixed vertical gaps of 5 and 10 pixels around the help column and the
         // label.
         add(Box.createRigidArea(new Dimension(10, 5)));
         add(p);
         add(Box.createRigidArea(new Dimension(10, 10)));
         JLabel alertLabel = new JLabel();
         add(alertLabel);
         add(Box.createRigidArea(new Dimension(10, 10)));
      }

   /**
    *  Creates a vertical panel.
    */
   private JPanel createColumnPanel(boolean addGlue) {
      JPanel p = new JPanel();
      // BoxLayout must be given the same container it lays out, so p is passed to its constructor
      // and then set as p's layout.
      p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
      return p;
   } 
}
