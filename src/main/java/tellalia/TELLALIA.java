/*
 * Builds and runs the main Swing window of a text translation reader. A static launch step loads
 * global and display properties through SettingsManager, sets the look and feel, creates the frame
 * and this panel, and shows the frame. The constructor checks the license with LexiconInstaller.
 * On failure it builds a single install tab; on success it sets Config flags and builds the menu
 * bar, toolbar, translation tab and settings tab. actionPerformed handles menu and toolbar events,
 * while zoom, refresh and history navigation walk the component tree recursively, sharing the
 * fontSize, zoomPercent, splitMode and historyIndex fields.
 */
package tellalia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app.dravitro.DictionaryFrame;
import app.ui.EbookPanel;
import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;

/**
 * Serves both as the content panel of the main frame and as the single listener for its menu
 * items, toolbar buttons and frame move and resize events; launch keeps the one created panel in
 * the static instance field so the frame's close handler can reach it.
 */
public class TELLALIA extends JPanel implements ActionListener, ComponentListener {
	/**
	 * Validates the license properties and supplies the application directory that becomes
	 * Config.baseDir.
	 */
	LexiconInstaller licenseChecker;
	/**
	 * Reads font family, font size, theme and window geometry from the display properties.
	 */
	SettingsManager settings;
	Properties licenseProps; // license params
	Properties configProps; // display settings

	/**
	 * Shown in the frame title for some application titles and in the update notice after a build
	 * change.
	 */
	static String version = "1.409";

	static String buildDate = "Nov 29 2016";
	/**
	 * Never reassigned in this class, so a valid license always switches on syntax URLs, remote
	 * access and cache and turns off the database flag.
	 */
	boolean fullMode = true;
	String releaseStamp = "20161101";
	/**
	 * Together with expired, selects demo mode in updateDemoMode; both start false and nothing in
	 * this class changes them.
	 */
	boolean trialMode = false;
	String statusText = "";
	boolean expired = false;

	/**
	 * Set only by updateDemoMode, in step with Config.useLocalDb.
	 */
	public boolean demoLicense = false;
	/**
	 * Set when the license check fails; updateWindowFields then returns at once because no
	 * settings panel was built.
	 */
	boolean unlicensed = false;
	EbookPanel ebookPanel;
	JFrame ebookFrame;
	/**
	 * Only the stop button uses it: it cancels the task and re-enables the task's first and second
	 * buttons.
	 */
	ParseTask parseTask;
	DictionaryFrame dictionaryFrame;
	SysCtrl controller;
	JFrame mainFrame;
	protected JPanel northPanel;
	JPanel readerPanel;
	protected JPanel settingsPanel;
	protected JPanel introPanel;

	private String fileMenuTitle;
	private String closeItemTitle;
	private String ebooksMenuTitle;
	private String ebookItemTitle;
	private JMenuItem ebookMenuItem;
	private String dictionariesMenuTitle;
	private String ownDictionaryTitle;
	private JMenuItem dictionaryMenuItem;
	private String helpMenuTitle;
	private String contentsItemTitle;
	private String aboutItemTitle;

	private String englishFinnishTitle;
	private String settingsTabTitle;
	String installTabTitle = "Installation - Asennus";

	private JMenuItem closeItem;

	// Toolbar commands
	private static final String previousCommand = "previous";
	private static final String nextCommand = "next";
	private static final String stopCommand = "stop";
	private static final String zoomInCommand = "zoom in";
	private static final String zoomOutCommand = "zoom out";
	private static final String refreshCommand = "refresh";
	// Toolbar handles
	JButton previousButton, nextButton, zoomInButton, zoomOutButton,
			refreshButton;
	JLabel statusLabel;
	JButton stopButton;
	JButton startButton;
	JToolBar toolBar;
	JTextField zoomField;
	/**
	 * Kept in step with fontSize: it starts as fontSize * 10 - 20, and each zoom step moves it by
	 * 10 and the font by 1.
	 */
	int zoomPercent = 100;
	/**
	 * Shared attribute set holding the current font family and size; it is handed to
	 * TranslatePanel and reapplied to text panes on zoom, refresh and history navigation.
	 */
	MutableAttributeSet charAttributes = new SimpleAttributeSet();
	String fontFamily = "SansSerif";
	int fontSize = 12;
	boolean textChanged = false;
	/**
	 * Texts walked by previousText and nextText; historyIndex -1 means no position has been
	 * reached yet.
	 */
	Vector history;
	int historyIndex = -1;
	// 0 = vertical (input top, output below), 1 = horizontal (input left,
	// output right)
	int splitMode = 0;
	/**
	 * Share of the split pane given to the first pane, used as both resize weight and divider
	 * location: 0.48 side by side, 0.28 stacked.
	 */
	double horizontalSplitWeight = 0.48;
	double verticalSplitWeight = 0.28;
	// Default border for control panels.
	static final Border emptyBorder = new EmptyBorder(10, 10, 10, 10);
	/**
	 * Applied by createHorizontalPanel when a raised-looking panel is requested.
	 */
	static final Border softBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);
	/**
	 * Set by launch before the window-closing handler is registered, since that handler reads it.
	 */
	static TELLALIA instance;

	/**
	 * Registers on the parent frame for geometry events first, so later moves and resizes reach
	 * updateWindowFields. The settings manager and properties are stored before any layout is
	 * built, because both layouts read them.
	 */
	TELLALIA(JFrame parentFrame, Properties license, Properties settings,
			SettingsManager sMgr)
			throws Exception {
		mainFrame = parentFrame;
		mainFrame.addComponentListener(this);
		licenseChecker = new LexiconInstaller(TELLALIA.this);
		this.settings = sMgr;
		this.licenseProps = license;
		this.configProps = settings;
		this.fontFamily = this.settings.getFontFamily(settings, "fontFamily");
		this.fontSize = this.settings.getFontSize(settings, "fontSize");
		// Derives the zoom display from the stored font size: size 12 gives 12 * 10 - 20 = 100%,
		// and size 14 gives 120%.
		this.zoomPercent = this.fontSize * 10 - 20;
		StyleConstants.setFontFamily(charAttributes, this.fontFamily);
		StyleConstants.setFontSize(charAttributes, this.fontSize);
		// An invalid license leaves every Config flag untouched and builds only the install tab.
		if (licenseChecker.isLicenseValid(license) == false) {
			unlicensed = true;
			buildIntroLayout();
		}
		else {
			// Config flags are set before buildMainLayout, which creates the SysInit controller
			// and loads its syntax.
			Config.useSyntaxUrl = false;
			// license is valid; is the system in full mode?
			if (fullMode) {
				Config.useSyntaxUrl = true;
				Config.useRemote = true;
				Config.baseDir = licenseChecker.getAppDir();
				Config.useCache = true;
				Config.useDatabase = false;
			}
			
			updateDemoMode();
			buildMainLayout();
			if (Config.useSyntaxUrl) {
				Config.baseDir = licenseChecker.getAppDir();
			}
		}
	}
	
	/*
	 * demo mode is on for a "demo" license code or an expired trial
	 */
	protected void updateDemoMode() {
		// licenseCode is read without a null check, so the license properties must contain it. The
		// match ignores case, so "Demo" also switches to the local database.
		if (licenseProps.getProperty("licenseCode").equalsIgnoreCase("demo")) {
			Config.useLocalDb = true;
			demoLicense = true;
		} else if (trialMode && expired) {
			Config.useLocalDb = true;
			demoLicense = true;
		} else {
			Config.useLocalDb = false;
			demoLicense = false;
		}
	}
	
	/**
	 * Lays out only an empty north panel and one install tab. No menu bar, toolbar, controller,
	 * reader panel or settings panel is created here.
	 */
	private void buildIntroLayout() {
		this.setLayout(new BorderLayout());
		// Toolbar panel
		this.northPanel = new JPanel();
		this.northPanel.setLayout(new BorderLayout());
		this.add(this.northPanel, BorderLayout.NORTH);
		// Editor panels
		JTabbedPane tabPane = new JTabbedPane();
		this.add(tabPane, BorderLayout.CENTER);
		// install tab
		this.introPanel = new InstallStepPanel(TELLALIA.this, "1", tabPane);
		tabPane.addTab(this.installTabTitle, null, this.introPanel);
	}

	/**
	 * The titles must be assigned before createMenuBar runs, because it reads these fields. The
	 * controller is created and its syntax loaded before TranslatePanel receives it, and the ebook
	 * and dictionary windows reuse the same controller later.
	 */
	private void buildMainLayout() {

		this.fileMenuTitle = "Tiedosto";
		this.closeItemTitle = "Sulje";
		this.helpMenuTitle = "Ohje";
		this.contentsItemTitle = "Sisältö";
		this.aboutItemTitle = "Tietoa Ohjelmistosta";

		this.ebooksMenuTitle = "eKirjat";
		this.ebookItemTitle = "eKirjojen luku ja käännös";
		this.dictionariesMenuTitle = "Sanastot";
		this.ownDictionaryTitle = "Oma sanakirja";
		this.englishFinnishTitle = "Englanti-suomi";
		this.settingsTabTitle = "Asetukset";

		this.setLayout(new BorderLayout());
		// Toolbar panel
		this.northPanel = new JPanel();
		this.northPanel.setLayout(new BorderLayout());
		this.add(this.northPanel, BorderLayout.NORTH);
		// The menu bar sits above the toolbar inside the north panel.
		this.northPanel.add(this.createMenuBar(), BorderLayout.NORTH);
		this.toolBar = new JToolBar();
		this.northPanel.add(this.toolBar, BorderLayout.CENTER);
		this.buildToolBar(this.toolBar);
		// Editor panels
		JTabbedPane tabPane = new JTabbedPane();
		this.add(tabPane, BorderLayout.CENTER);
		// Syntax controller
		this.controller = new SysInit();
		this.controller.loadSyntax();

		// english-finnish tab
		this.readerPanel = new TranslatePanel(controller, this, charAttributes);
		tabPane.addTab(this.englishFinnishTitle, null, this.readerPanel);
		// settings tab
		this.settingsPanel = new TabbedSetupPanel(this);
		tabPane.addTab(this.settingsTabTitle, null, this.settingsPanel);
	}

	/**
	 * actionPerformed matches the close, ebook and dictionary items by source. The About item is
	 * matched by its action command, and the Contents item is handled by the help broker instead.
	 */
	JMenuBar createMenuBar() {
		JMenuBar main = new JMenuBar();
		// Create file menu
		JMenu file = main.add(new JMenu(this.fileMenuTitle));
		this.closeItem = new JMenuItem(this.closeItemTitle);
		file.add(this.closeItem);
		this.closeItem.addActionListener(this);
		// eBooks menu item
		JMenu eb = main.add(new JMenu(this.ebooksMenuTitle));
		this.ebookMenuItem = new JMenuItem(this.ebookItemTitle);
		eb.add(this.ebookMenuItem);
		this.ebookMenuItem.addActionListener(this);
		// Dictionaries menu item
		JMenu od = main.add(new JMenu(this.dictionariesMenuTitle));
		this.dictionaryMenuItem = new JMenuItem(this.ownDictionaryTitle);
		od.add(this.dictionaryMenuItem);
		this.dictionaryMenuItem.addActionListener(this);
		// Help menu
		JMenu mm = main.add(new JMenu(this.helpMenuTitle));
		mm.add(this.createContentsItem());
		mm.add(this.createAboutItem());
		return main;
	}

	/**
	 * Loads the help.hs help set from the class path and wires the item to show it. Any failure
	 * while loading is printed and null is returned.
	 */
	private JMenuItem createContentsItem() {
		JMenuItem item = null;
		try {
			ClassLoader loader = this.getClass().getClassLoader();
			URL hsURL = loader.getResource("help.hs");
			HelpSet myHS = new HelpSet(null, hsURL);
			HelpBroker hb = myHS.createHelpBroker();
			item = new JMenuItem(this.contentsItemTitle);
			item.addActionListener(new CSH.DisplayHelpFromSource(hb));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private JMenuItem createAboutItem() {
		JMenuItem item = new JMenuItem(this.aboutItemTitle);
		// This command string, rather than the source, is what actionPerformed tests to open the
		// About dialog.
		item.setActionCommand("new");
		item.addActionListener(this);
		return item;
	}

	/**
	 * Builds a button from imgLocation plus ".gif", or an empty button, adds it to the bar and
	 * routes it to actionPerformed with the command "Toolbar: " plus imgLocation. When no text is
	 * given, the margins are zeroed so the icon fits tightly.
	 */
	private JButton createToolButton(JToolBar bar, boolean imgLoad,
			String loadText, String imgLocation, String toolTipText) {
		JButton button;
		if (imgLoad) {
			button = new JButton(new ImageIcon(imgLocation + ".gif"));
		} else {
			button = (JButton) bar.add(new JButton());
		}
		bar.add(button);
		if (loadText != null) {
			button.setText(loadText);
		} else {
			button.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		if (toolTipText != null) {
			button.setToolTipText(toolTipText);
		}
		button.setActionCommand("Toolbar: " + imgLocation);
		button.addActionListener(this);
		return button;
	}

	/**
	 * The order of the adds fixes the left-to-right order: refresh, zoom out, zoom display, zoom
	 * in, previous, stop, next, then the status label. Previous, stop and next start disabled; the
	 * history methods enable previous and next, and actionPerformed disables stop again after
	 * cancelling.
	 */
	protected void buildToolBar(JToolBar toolBar) {
		Object button = null;
		// refresh parse
		this.refreshButton = this.createButton("Refresh16", refreshCommand,
				"Vaihda tekstialueet vierekkäin/alekkain", "Refresh");
		toolBar.add(this.refreshButton);
		this.refreshButton.setEnabled(true);
		toolBar.addSeparator();

		// Zoom Out button
		this.zoomOutButton = this.createButton("ZoomOut16", zoomOutCommand,
				"Pienennä", "Zoom out");
		toolBar.add(this.zoomOutButton);
		this.zoomOutButton.setEnabled(true);
		// Read-only display of zoomPercent; the maximum size keeps the toolbar layout from
		// stretching it.
		this.zoomField = new JTextField(1);
		this.zoomField.setMaximumSize(new Dimension(40, 40));
		this.zoomField.setText(Integer.toString(this.zoomPercent) + "%");
		this.zoomField.setEditable(false);
		toolBar.add(this.zoomField);
		// Zoom In button
		this.zoomInButton = this.createButton("ZoomIn16", zoomInCommand,
				"Suurenna", "zoom in");
		toolBar.add(this.zoomInButton);
		this.zoomInButton.setEnabled(true);
		toolBar.addSeparator();
		// previous button
		this.previousButton = this.createButton("Back16", previousCommand,
				"Edellinen teksti", "Previous");
		toolBar.add(this.previousButton);
		this.previousButton.setEnabled(false);
		// Stop button
		this.stopButton = this.createButton("Stop16", stopCommand, "Keskeytä",
				"Stop");
		toolBar.add(this.stopButton);
		this.stopButton.setEnabled(false);
		// next button
		this.nextButton = this.createButton("Forward16", nextCommand,
				"Seuraava teksti", "Next");
		toolBar.add(this.nextButton);
		this.nextButton.setEnabled(false);
		toolBar.addSeparator();
		toolBar.addSeparator();
		this.statusLabel = new JLabel();
		toolBar.add(this.statusLabel);
	}

	/**
	 * Looks up path plus ".gif" on the class path, so "ZoomIn16" looks for ZoomIn16.gif. If the
	 * image is found, an icon built from its URL replaces the first one and carries altText as its
	 * description. Otherwise altText becomes the button label and the missing resource is reported
	 * on standard error.
	 */
	protected JButton createButton(String path, String actionCommand,
			String toolTipText, String altText) {
		// Look for the image.
		String imgLocation = "" + path + ".gif";
		URL imageURL = this.getClass().getClassLoader().getResource(imgLocation);

		// Create and initialize the button.
		JButton button = new JButton(new ImageIcon(imgLocation));
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTipText);
		button.addActionListener(this);
		if (imageURL != null) { // image found
			button.setIcon(new ImageIcon(imageURL, altText));
		} else { // no image found
			button.setText(altText);
			System.err.println("Resource not found: " + imgLocation);
		}
		return button;
	}

	protected void showAboutDialog() {
		// The dialog is owned by the main frame, so it opens over it.
		new AboutDialog(mainFrame).setVisible(true);
	}

	/**
	 * Each branch is a separate test of the event source, except About, which is tested by action
	 * command. A zoom or refresh change is pushed into the reader panel first and then mirrored
	 * into the settings panel.
	 */
	public void actionPerformed(ActionEvent e) {
		// Catch menu events first.
		if (e.getSource() == this.closeItem) {
			// Exits directly, without the saving that the main frame's window-closing handler
			// does.
			System.exit(0);
		}
		// Catch eBooks item.
		if (e.getSource() == this.ebookMenuItem) {
			// Both fields are non-null only while the ebook window is open, because its closing
			// handler clears both.
			if (this.ebookPanel != null && this.ebookFrame != null) {
				// eBooks already opened, bring window to front
				this.ebookFrame.setVisible(true);
				this.ebookFrame.setState(JFrame.NORMAL);
			} else {
				this.ebookFrame = new JFrame("eBooks");
				this.ebookPanel = null;
				try {
					this.ebookPanel = new EbookPanel(this.ebookFrame, this.controller,
							this.licenseProps);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				// On close, recent books are saved and both fields are cleared, so the next menu
				// selection builds a fresh window and panel.
				WindowAdapter listener = new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						TELLALIA.this.ebookPanel.saveRecentBooks();
						TELLALIA.this.ebookPanel = null;
						TELLALIA.this.ebookFrame = null;
					}
				};
				this.ebookFrame.addWindowListener(listener);
				this.ebookFrame.getContentPane().setLayout(new BorderLayout());
				this.ebookFrame.getContentPane().add(this.ebookPanel,
						BorderLayout.CENTER);
				Dimension screen = this.ebookPanel.getToolkit().getScreenSize();
				// Sizes the window as a fraction of the screen: on a 1920x1080 screen this gives
				// 1920 * 19 / 21 = 1737 by 1080 * 7 / 8 = 945.
				this.ebookFrame.setSize(screen.width * 19 / 21,
						screen.height * 7 / 8);
				this.ebookFrame.show();
			}
		}
		// Catch dictionary item.
		if (e.getSource() == this.dictionaryMenuItem) {
			// Nothing in this class sets dictionaryFrame back to null, so after the first open the
			// same frame is restored and shown again.
			if (this.dictionaryFrame == null) {
				this.dictionaryFrame = null;
				try {
					this.dictionaryFrame = new DictionaryFrame(this.controller);
				} catch (Throwable t) {
					t.printStackTrace();
				}
				this.dictionaryFrame.setSize(750, 470);
				this.dictionaryFrame.setVisible(true);
			} else {
				// dictionary already opened, bring window to front
				this.dictionaryFrame.setState(JFrame.NORMAL);
				this.dictionaryFrame.setVisible(true);
			}
		}
		// Catch About item.
		if ("new".equals(e.getActionCommand())) {
			this.showAboutDialog();
		}
		// Catch toolbar events.
		if (e.getSource() == this.zoomOutButton) {
			// The size floor is reached in 10-point steps: from 60% one step gives 50%, and
			// further clicks change nothing. Each step also lowers fontSize by one point.
			if (this.zoomPercent > 50) {
				this.zoomPercent -= 10;
				this.zoomField.setText(Integer.toString(this.zoomPercent) + "%");
				this.fontSize--;
				StyleConstants.setFontSize(charAttributes, this.fontSize);
				this.applyFontToPanes(this.readerPanel, e, charAttributes);
				syncFontSizeFields(settingsPanel, e);
			}
		}
		if (e.getSource() == this.zoomInButton) {
			// Steps up by 10 to a ceiling of 200%, raising fontSize by one point each time.
			if (this.zoomPercent < 200) {
				this.zoomPercent += 10;
				this.zoomField.setText(Integer.toString(this.zoomPercent) + "%");
				this.fontSize++;
				StyleConstants.setFontSize(charAttributes, this.fontSize);
				this.applyFontToPanes(this.readerPanel, e, charAttributes);
				syncFontSizeFields(settingsPanel, e);
			}
		}

		if (e.getSource() == this.previousButton) {
			this.textChanged = false;
			// Previous is disabled when fewer than two positions remain behind; navigation still
			// runs for index 0, since -1 is the only "no history" value.
			if (this.historyIndex < 1) {
				this.previousButton.setEnabled(false);
			}
			if (this.historyIndex > -1) { // can go back
				this.applyFontToPanes(this.readerPanel, e, charAttributes);
			}

		}
		if (e.getSource() == this.nextButton) {
			this.textChanged = false;
			// Forward navigation runs only while historyIndex is below the history size; nextText
			// clamps the index and disables the button at the end.
			if (this.historyIndex < this.history.size()) { // can go forward
				this.applyFontToPanes(this.readerPanel, e, charAttributes);
			}

		}
		// The task is cancelled before the buttons are switched, so stop cannot be pressed twice
		// for one task.
		if (e.getSource() == this.stopButton) {
			this.parseTask.cancel();
			this.stopButton.setEnabled(false);
			if (this.parseTask.secondButton != null) {
				this.parseTask.secondButton.setEnabled(true);
			}
			if (this.parseTask.firstButton != null) {
				this.parseTask.firstButton.setEnabled(true);
			}
		}
		// On refresh, applyFontToPanes toggles the split orientation, and the settings radio
		// buttons are then synced to the new splitMode.
		if (e.getSource() == this.refreshButton) {
			this.applyFontToPanes(this.readerPanel, e, charAttributes);
			syncFontSizeFields(settingsPanel, e);
		}

	}

	public void componentHidden(ComponentEvent e) {
		// no action
	}

	/**
	 * Registered on the main frame in the constructor; the instanceof check limits updates to
	 * frame events.
	 */
	public void componentMoved(ComponentEvent e) {
		// if component is frame, update settings tab values
		if (e.getComponent() instanceof javax.swing.JFrame) {
			updateWindowFields(settingsPanel);
		}
	}

	public void componentResized(ComponentEvent e) {
		// if component is frame, update settings tab values
		if (e.getComponent() instanceof javax.swing.JFrame) {
			updateWindowFields(settingsPanel);
		}
	}

	public void componentShown(ComponentEvent e) {
		// no action
	}

	protected void handleStatus(String status) {
	}

	/**
	 * Walks the component tree depth first. A split pane changes orientation only on refresh; for
	 * example, with splitMode 0 it becomes side by side with weight 0.48 and splitMode becomes 1.
	 * A text pane not named area1 has its text reapplied with the new attributes, or cleared
	 * during previous and next, and the return then ends the scan at that level, while the
	 * callers' loops carry on. The area1 pane receives new text and attributes, and the scan
	 * continues into it.
	 */
	void applyFontToPanes(Container c, ActionEvent e,
			MutableAttributeSet attributes) {
		Component[] components = c.getComponents();
		for (int i = 0; i < components.length; i++) { // get components
			if (components[i] instanceof Container) {
				// rebuild the panel if toggled
				if (components[i] instanceof javax.swing.JSplitPane) {
					if (e.getSource() == this.refreshButton) {
						if (this.splitMode == 0) { // vertical
							((JSplitPane) components[i])
									.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
							((JSplitPane) components[i])
									.setResizeWeight(horizontalSplitWeight);
							((JSplitPane) components[i])
									.setDividerLocation(horizontalSplitWeight);
							this.splitMode = 1;
						} else {
							((JSplitPane) components[i])
									.setOrientation(JSplitPane.VERTICAL_SPLIT);
							((JSplitPane) components[i])
									.setResizeWeight(verticalSplitWeight);
							((JSplitPane) components[i])
									.setDividerLocation(verticalSplitWeight); 
							this.splitMode = 0;
						}
					}

				} else if (components[i] instanceof JTextPane) {
					JTextPane output = (JTextPane) components[i];
					if (this.textChanged == false) {
						this.textChanged = true;
					}
					if (components[i].getName() == null
							|| !components[i].getName().equals("area1")) {
						// Note: input field is cleared when navigating text history
						if ((e.getSource() != this.previousButton)
								&& (e.getSource() != this.nextButton)) {
							JTextPane input = (JTextPane) components[i];
							// Plain text is taken first so that styled runs are dropped. Clearing
							// the pane and then setting the input attributes makes the reinserted
							// text use the new font.
							String text = input.getText(); // get plain text to avoid getting spans
							input.setText(""); // empty area (to set default font)
							input.setCharacterAttributes(attributes, true);
							input.setText(text); // set new text
							input.setCaretPosition(0); // move caret to top-left
							return;
						} else {
							((JTextPane) components[i]).setText("");
							return;
						}
					} else {
						String text = "";
						// move to next text if prev/next button pressed
						if (e.getSource() == this.previousButton) {
							// text is set in method (leaves if at
							// beginning of the list)
							text = previousText(output.getText());
						} else if (e.getSource() == this.nextButton) {
							// text is set in method (leaves if at end of
							// the list)
							text = nextText(output.getText());
						} else
							text = output.getText();
						// Clearing the pane and setting the input attributes first, then applying
						// the attributes over the whole document, makes every run take the new
						// font, even text inserted with other styles.
						output.setText(""); // empty area (to set default font)
						output.setCharacterAttributes(attributes, true);
						output.setText(text); // set new text
						output.getStyledDocument().setCharacterAttributes(0,
								text.length(), attributes, true);
						output.setCaretPosition(0); // move caret to top-left
					}
				}
				// Recurses into every container, including split panes and panels, so nested text
				// panes are reached.
				applyFontToPanes((Container) components[i], e, attributes);
			}
		}
	}

	/**
	 * Writes state into settings components found by name: the radio buttons horizontalButton and
	 * verticalButton are selected from splitMode, and the field fontSize_Field receives fontSize.
	 * Unnamed components are skipped but still searched, since every Swing component is a
	 * Container.
	 */
	private void syncFontSizeFields(Container c, ActionEvent e) {
		Component[] components = c.getComponents();
		for (int i = 0; i < components.length; i++) { // get components
			if (components[i] instanceof Container) {
				if (components[i] instanceof JRadioButton) {
					if (components[i].getName() != null) {
						if (components[i].getName()
								.equals("horizontalButton")) {
							if (this.splitMode == 1) {
								((JRadioButton) components[i]).setSelected(true);
							} else
								((JRadioButton) components[i])
										.setSelected(false);
						} else if (components[i].getName().equals(
								"verticalButton")) {
							if (this.splitMode == 0) {
								((JRadioButton) components[i]).setSelected(true);
							} else
								((JRadioButton) components[i])
										.setSelected(false);
						}
					}
				} else if (components[i] instanceof JTextField) {
					if (components[i].getName() != null) {
						if (components[i].getName().equals("fontSize_Field")) {
							((JTextField) components[i]).setText(Integer
									.toString(this.fontSize));
						}
					}
				}
				syncFontSizeFields((Container) components[i], e);
			}
		}
	}
	
	/**
	 * Copies the frame geometry into the fields named f_width, f_height, f_x and f_y. Integers
	 * pass through Double.toString, so a width of 800 is written as "800.0".
	 */
	private void updateWindowFields(Container c) {
		if(this.unlicensed)
			return;
		
		Component[] components = c.getComponents();
		for (int i = 0; i < components.length; i++) { // get components
			if (components[i] instanceof Container) {
				if (components[i] instanceof JTextField) {
					if (components[i].getName() != null) {
						if (components[i].getName().equals("f_width")) {
							((JTextField) components[i]).setText(Double.toString(this.mainFrame.getWidth()));
						} else if (components[i].getName().equals("f_height")) {
							((JTextField) components[i]).setText(Double.toString(this.mainFrame.getHeight()));
						} else if (components[i].getName().equals("f_x")) {
							((JTextField) components[i]).setText(Double.toString(this.mainFrame.getX()));
						} else if (components[i].getName().equals("f_y")) {
							((JTextField) components[i]).setText(Double.toString(this.mainFrame.getY()));
						}
					}
				} 
				updateWindowFields((Container) components[i]);
			}
		}
	}

	/**
	 * Scans back from historyIndex for the first entry that differs from curr, then sets
	 * historyIndex one below that position, clamped at 0. Example: history [a, b, c], historyIndex
	 * 2, curr c: entry 2 equals c, entry 1 is b, so b is returned and historyIndex becomes 0. If
	 * the loop reads no entry, as when historyIndex is -1, entry 0 is returned.
	 */
	private String previousText(String curr) {
		String toPrev = "";
		int ind = this.historyIndex;
		// Go back to a text different from the current one
		for (; ind > -1; ind--) {
			toPrev = (String) this.history.elementAt(ind);
			if (!curr.equals(toPrev))
				break; // different than current text
		}
		if (toPrev.equals("")) // no history found
			toPrev = (String) this.history.elementAt(0);

		// Going back always leaves something ahead, so forward navigation is enabled again.
		if (this.historyIndex < this.history.size()) {
			this.nextButton.setEnabled(true); // possible to go forward again
		}
		this.historyIndex = ind - 1;
		if (this.historyIndex < 0) {
			this.historyIndex = 0; // start of list
		}
		return toPrev;
	}

	/**
	 * Scans forward from historyIndex + 1 for the first entry that differs from curr. Example:
	 * history [a, b, c], historyIndex 0, curr a: b is returned and historyIndex becomes 1; the
	 * next call returns c, sets historyIndex to 2 = size - 1 and disables next. If every later
	 * entry equals curr, the index is clamped to the last position.
	 */
	private String nextText(String curr) {
		String toNext = "";
		int ind = this.historyIndex;  
		// go forward to a text different from the current one
		for (ind = this.historyIndex+1; ind < this.history.size(); ind++) {
			toNext = (String) this.history.elementAt(ind);
			if (!curr.equals(toNext))
				break; // different than current text
		}
		this.historyIndex = ind ;
		if (this.historyIndex >= this.history.size() - 1) {
			this.historyIndex = this.history.size() - 1; // ensure not beyond list
		}
		if (this.historyIndex < 0) {
			this.historyIndex = 0; // start of list
		}
		if (this.historyIndex == this.history.size() - 1) { // reached end of list
			this.nextButton.setEnabled(false); // not possible to go forward
		}
		// After any forward move there is something behind, so previous is enabled.
		this.previousButton.setEnabled(true);  
		return toNext;
	}

	/**
	 * Lays children left to right with a BoxLayout on the X axis, adding the lowered soft bevel
	 * border when threeD is true.
	 */
	static JPanel createHorizontalPanel(boolean threeD) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		if (threeD) {
			p.setBorder(softBorder);
		}
		return p;
	}

	static JPanel createVerticalPanel(boolean threeD) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		return p;
	}

	/**
	 * Global properties are loaded first because the display properties are derived from them. The
	 * look and feel is set before any component exists, so every component created afterwards uses
	 * the Metal theme when "Default" is configured.
	 */
	private static void launch() throws Exception {
		//	Init Global Settings 
		SettingsManager sMgr = new SettingsManager();
		Properties globals = sMgr.loadGlobalProperties();
		// 	Init Display / Sized Properties 
		// 	Init UI Look & Feel 
		Properties settings = sMgr.loadDisplayProperties(globals);
		if (sMgr.getTheme(settings,"theme").equalsIgnoreCase("Default")) {
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} 
		String titleStr = "";
		// Only titles containing "TELLALIA Plus" show the version number.
		if (sMgr.appTitle.indexOf("TELLALIA Plus") != -1) {
			titleStr = "NLP Workstation (" + sMgr.appTitle + " " + TELLALIA.version + ")";
		} else {
			titleStr = "NLP Workstation " + sMgr.appTitle;
		}
		JFrame parentFrame = new JFrame(titleStr);
		// 	Init User Interface 
		instance = new TELLALIA(parentFrame,globals,settings,sMgr);
		// On close, recent ebooks are saved and the dictionary's wordNet is shut down when
		// present, before the process exits.
		parentFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if(instance.ebookPanel != null)
					instance.ebookPanel.saveRecentBooks();
				if(instance.dictionaryFrame != null && instance.dictionaryFrame.wordNet != null)
					instance.dictionaryFrame.wordNet.shutdown();
				System.exit(0);
			}
		});
		parentFrame.getContentPane().setLayout(new BorderLayout());
		parentFrame.getContentPane().add(instance, BorderLayout.CENTER);
		parentFrame.setSize(sMgr.getWidth(settings, "f_width"), sMgr.getHeight(settings, "f_height"));
		Dimension screen = instance.getToolkit().getScreenSize();
		// Centers vertically but offsets horizontally by a third of the width: a 900x600 frame on
		// a 1920x1080 screen lands at x = 960 - 300 = 660, y = 540 - 300 = 240.
		parentFrame.setLocation(screen.width / 2 - parentFrame.getWidth() / 3,
				screen.height / 2 - parentFrame.getHeight() / 2);
		// Show_Main
		parentFrame.show();
		// The update notice appears after the frame is shown, only when the settings manager
		// reports a changed build.
		if (sMgr != null && sMgr.buildChanged) {
			new JOptionPane();
			JOptionPane.showMessageDialog(parentFrame,
					"Ohjelmistopäivitys " + TELLALIA.version + "\n",
					"Ilmoitus ohjelmistopäivityksestä",
					JOptionPane.PLAIN_MESSAGE);
		}
	}

	public static void main(String[] args) {
		// launch runs on the event dispatch thread; any exception from it is printed, and the
		// frame may then never appear.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					TELLALIA.launch();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
