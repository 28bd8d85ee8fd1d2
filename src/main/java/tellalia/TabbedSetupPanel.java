/*
 * Builds a settings panel with license, system and display tabs, each constructed with the same
 * TELLALIA instance.
 */
package tellalia;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Setup user interface panels: license, system and display
 * settings, each on its own tab.
 */

 class TabbedSetupPanel extends JPanel {
 
  TELLALIA mainApp;
  private JPanel licensePanel;
  private JPanel systemPanel;
  private JPanel displayPanel;

  public TabbedSetupPanel(TELLALIA mainApp) {
    super();    
    this.mainApp = mainApp;
    JTabbedPane tab = new JTabbedPane();
    // The horizontal BoxLayout is set only at the end, and it ignores the CENTER constraint, so
    // the tab pane is placed as the single child.
    add(tab, BorderLayout.CENTER);
    // The system and display panels override isFocusable to report true so they can take keyboard
    // focus; the license panel is left unchanged.
    systemPanel = new DirectoryPanel(mainApp) {
      public boolean isFocusable() {
        return true;
      }
    }; 
    displayPanel = new DisplaySettingsPanel(mainApp) {
      public boolean isFocusable() {
        return true;
      }
    }; 
    licensePanel = new LicensePanel(mainApp);
    tab.addTab("Lisenssi", null, licensePanel);
    tab.addTab("Järjestelmä", null, systemPanel);
    tab.addTab("Näyttö", null, displayPanel);
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  }
}
