/*
 * Swing panel for reading a text file page by page, with a menu, a tool bar and two tabs: a
 * TranslationHelpPanel reader and an instructions tab. A book can be opened from the file chooser
 * or from a recent-books menu item. Opening builds a Book, moves its entry to the front of
 * recentBooks and renders currentPage by searching the reader tab's component tree for a text
 * pane. The previous, next and page buttons take the same walk and change currentPage on the way.
 * Recent books are "page, path" strings, read from ebooks.properties at construction and written
 * back by saveRecentBooks.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.filechooser.FileFilter;

import app.translate.ClauseState;
import tellalia.SettingsManager;
import zendavia.Config;
import zendavia.SysCtrl;
import zendavia.SysInit;

public class EbookPanel extends JPanel implements ActionListener

{
	Book book;
	/**
	 * One-based number of the page shown; buildPageHtml selects the blocks whose offset equals it.
	 */
	int currentPage = 1;
	/**
	 * Set by openBook. While it is true, entry 0 of recentBooks is the open book and
	 * updateLatestPage may rewrite it.
	 */
	boolean hasOpenBook = false;
	
    SysCtrl control;
    Properties settings;  // config file
    
    String ebooksPropsPath;
    Properties ebooksProps; // ebooks.properties
    
    /**
     * Limit for recent books; setRecentItem has menu item fields for indices 0 to 4 only.
     */
    int maxRecent = 5;
    /**
     * Each entry is "page, path", for example "12, /books/a.txt", with the most recently opened
     * book first. A plain path with no prefix is also accepted when opening.
     */
    Vector recentBooks;    

	JFrame frame;
    private JPanel topPanel,
    				readerPanel;//TranslationHelpPanel
    private JPanel helpPanel;
    private String fileMenuLabel, 
    		sampleLabel,
    		loadEbookLabel;
    private String ebookTabLabel,
    		helpTabLabel;
    private JMenu fileMenu;
    private JMenuItem spareMenuItem;
    private JMenuItem openItem;
    private JMenuItem recent1Item = null;
    private JMenuItem recent2Item = null;
    private JMenuItem recent3Item = null;
    private JMenuItem recent4Item = null;
    private JMenuItem recent5Item = null;

    private static final String PREVIOUS_ACTION = "previous";
    private static final String NEXT_ACTION = "next";
    private static final String STOP_ACTION = "stop";

	JButton previousButton;
	JButton nextButton;
	JButton gotoButton;
	JLabel pageCountLabel;
	JTextField pageField;
	JLabel fileNameLabel;
	/**
	 * Cleared before each page change, then set by updateComponents when it fills the first text
	 * pane it reaches during the walk.
	 */
	boolean pageRendered = false;

    static final Border paddingBorder = new EmptyBorder(10, 10, 10, 10);
    static final Border bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

    /**
     * Order matters here. The properties file must be loaded before loadRecentBooks reads its eb
     * keys. recentBooks must exist before createMenuBar, called from buildLayout, refreshes the
     * recent menu.
     */
    public EbookPanel(JFrame frame, SysCtrl control, Properties settings) throws Exception
    {
    	this.frame = frame;
    	this.control = control;
    	this.settings = settings;
    
    	loadEbookProperties();
    	loadRecentBooks();
    	
        buildLayout();
    }

    private void buildLayout()
    {
        fileMenuLabel = "Tiedosto";
        sampleLabel = "Lataa mallikappale";
        loadEbookLabel = "Lataa eKirja";
        ebookTabLabel = "eKirja";
        helpTabLabel = "Ohjeet";

        setLayout(new BorderLayout());

        JTabbedPane tabbedPane;
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        topPanel.add(createMenuBar(), BorderLayout.NORTH);

        JToolBar toolBar = new JToolBar();
        topPanel.add(toolBar, BorderLayout.CENTER);
        populateToolBar(toolBar);

        tabbedPane = new JTabbedPane();
        add(tabbedPane, BorderLayout.CENTER);
        // This tab is the container updateComponents walks when it looks for the text pane that
        // displays pages.
        readerPanel = new TranslationHelpPanel(control, this);
        tabbedPane.addTab(ebookTabLabel, null, readerPanel);
        helpPanel = new InstructionsPanel();
        tabbedPane.addTab(helpTabLabel, null, helpPanel);
    }

    JMenuBar createMenuBar()
    {
        {
            JMenuItem item;
            JMenuBar menuBar = new JMenuBar();
            
            fileMenu = menuBar.add(new JMenu(fileMenuLabel));
            
            openItem = new JMenuItem(loadEbookLabel);
            fileMenu.add(openItem);
            openItem.addActionListener(this);
    
            String imgLocation = "Open16.gif";
            URL imageURL = this.getClass().getClassLoader()
            								.getResource(imgLocation);
            if (imageURL != null)
                openItem.setIcon(new ImageIcon(imageURL));
            else
                System.err.println("Resource not found: "
                                    + imgLocation);   
            
            fileMenu.addSeparator();
          
            item = new JMenuItem("Viimeksi luetut");
            item.setEnabled(false);
            fileMenu.add(item);    
            // Appends one item per stored entry after the disabled heading item, so recentBooks
            // must already be loaded.
            refreshRecentMenu();

            return menuBar;
        }
    }
    
    /**
     * Each slot's item is removed and re-added in list order, which keeps the menu in the same
     * order as recentBooks, most recent first. An empty list leaves the menu as it is.
     */
    private void refreshRecentMenu()
    {
        if (recentBooks.size()==0)
            return;   	
        
        for (int i=0; i<recentBooks.size(); i++)
        {
        	String recentBookPath = (String) recentBooks.elementAt(i);
            if (i <= maxRecent)
            {
                setRecentItem(recentBookPath, i);
            }
        }
    }

    /**
     * Each index from 0 to 4 has its own menu item field. An existing item for that slot is
     * removed before its replacement is appended at the end of the menu, and an index above 4
     * changes nothing. actionPerformed maps each field back to the same index in recentBooks.
     */
    private void setRecentItem(String recentBookPath, int i)
    {
        if (i==0)
        {
            if (recent1Item != null)
            {
                fileMenu.remove(recent1Item);
                recent1Item = null;            	
            }
            recent1Item = new JMenuItem(recentBookPath);
            recent1Item.addActionListener(this);
            fileMenu.add(recent1Item);
        }
        if (i==1)
        {
            if (recent2Item != null)
            {
                fileMenu.remove(recent2Item);
                recent2Item = null;            	
            }
            recent2Item = new JMenuItem(recentBookPath);
            recent2Item.addActionListener(this);
            fileMenu.add(recent2Item);
            
        }
        if (i==2)
        {
            if (recent3Item != null)
            {
                fileMenu.remove(recent3Item);
                recent3Item = null;            	
            }
            recent3Item = new JMenuItem(recentBookPath);
            recent3Item.addActionListener(this);
            fileMenu.add(recent3Item);
        }
        if (i==2)
        {
            if (recent3Item != null)
            {
                fileMenu.remove(recent3Item);
                recent3Item = null;            	
            }
            recent3Item = new JMenuItem(recentBookPath);
            recent3Item.addActionListener(this);
            fileMenu.add(recent3Item);
        }
        if (i==3)
        {
            if (recent4Item != null)
            {
                fileMenu.remove(recent4Item);
                recent4Item = null;            	
            }
            recent4Item = new JMenuItem(recentBookPath);
            recent4Item.addActionListener(this);
            fileMenu.add(recent4Item);
        }
        if (i==4)
        {
            if (recent5Item != null)
            {
                fileMenu.remove(recent5Item);
                recent5Item = null;            	
            }
            recent5Item = new JMenuItem(recentBookPath);
            recent5Item.addActionListener(this);
            fileMenu.add(recent5Item);
        }        
    }    
    /**
     * Keeps at most one entry per path by removing any older entry for the same file before the
     * new one goes to the front. Opening "/a.txt" at page 7 from ["3, /b.txt", "7, /a.txt"] gives
     * ["7, /a.txt", "3, /b.txt"].
     */
    private void addRecent(String bookFilePath, int lastPageRead)
    {
        if (recentBooks.size() == 0)
        {
            insertRecent(bookFilePath, lastPageRead);
            return;
        }
        
        int i = indexOfRecent(bookFilePath);
        if (i != -1)
        	recentBooks.removeElementAt(i);
        insertRecent(bookFilePath, lastPageRead);
    }
    /**
     * Both branches put the new entry at index 0.
     */
    private void insertRecent(String bookFilePath, int lastPageRead)
    {
        String recentBookPath = Integer.toString(lastPageRead) 
        						+ ", " 
        						+ bookFilePath;         
        if (recentBooks.size() == 0)
        {
            recentBooks.addElement(recentBookPath);         
        }
        else
        {
            recentBooks.insertElementAt(recentBookPath, 0);        	
        }
    }
    /**
     * Matches either the whole entry or the path part extracted from it, so both plain paths and
     * "page, path" entries are found.
     */
    private int indexOfRecent(String bookFilePath)
    {
    	String recentBookPath = "";
        for(int i=0; i<recentBooks.size(); i++)
        {
            recentBookPath = (String) recentBooks.elementAt(i);
            if (recentBookPath.equals(bookFilePath))
                return i;
            else
            {
                String filePath = extractPath(recentBookPath);
                if (filePath.equals(bookFilePath))
                    return i;
            }
        }
        return -1;
    }

    /**
     * The comma must fall within the first five characters, and the path starts two characters
     * after it to skip the comma and the space. "12, /a.txt" gives "/a.txt". A string with no
     * comma in that range, such as a bare path, gives null.
     */
    private String extractPath(String recentBookPath)
    {
        for (int j=0; j<recentBookPath.length(); j++)
        {
            if (j == 5) // page number has four digits at the most
                return null;
            if (recentBookPath.charAt(j) == ',')
                return recentBookPath.substring(j+2);
        }
        return null;
    }

    /**
     * Returns the number before the comma, so "12, /a.txt" gives 12. With no comma in the first
     * five characters the book starts at page 1. A non-numeric prefix such as "ab, x" throws
     * NumberFormatException.
     */
    private int parseEntryPage(String recentBookPath)
    {
        for (int j=0; j<recentBookPath.length(); j++)
        {
            if (j == 5) // page number has four digits at the most
                return 1; // start from the beginning
            if (recentBookPath.charAt(j) == ',')
            {
                String pageNrText = recentBookPath.substring(0, j);
                int page = parseIntValue(pageNrText);
                return page;
            }
        }
        return 1;
    }
    private int parseIntValue(String pageNrText) throws NumberFormatException
    {
        return Integer.parseInt(pageNrText);
    }

    /**
     * Rewrites entry 0 with currentPage. It needs a non-empty list whose first entry is the open
     * book, which openBook ensures through addRecent. For example, "3, /a.txt" with currentPage 9
     * becomes "9, /a.txt".
     */
    private void updateLatestPage()
    {
    	String recentBookPath = (String) recentBooks.elementAt(0);
        String bookFilePath = extractPath(recentBookPath);
        String newPath = Integer.toString(currentPage) 
        					+ ", " + bookFilePath;
        recentBooks.setElementAt(newPath, 0);
    }
    
	/**
	 * Adds the button to the tool bar and prefixes its action command with "Toolbar: ".
	 * actionPerformed dispatches on the event source, not on action commands.
	 */
	private JButton createToolButton(JToolBar toolBar, boolean isIconic, 
							String buttonText, String actionMark, String buttonTip) 
	{
	    JButton button = null;
	    if (isIconic)
	    	button = new JButton(new ImageIcon(actionMark + ".gif"));
	    else
	    	button = (JButton) toolBar.add(new JButton());
	    toolBar.add(button);
	    if (buttonText != null) 
	        button.setText(buttonText);
	    else
	        button.setMargin(new Insets(0, 0, 0, 0));
	    if (buttonTip != null)
	        button.setToolTipText(buttonTip);
	    button.setActionCommand("Toolbar: " + actionMark);
	    button.addActionListener(this);
	    return button;
	}

    /**
     * The open, save, print and stop buttons are created disabled. Previous, page and next stay
     * disabled until openBook enables them. The page field accepts at most four characters. The
     * count label stays empty here because no book is loaded while the constructor runs.
     */
    protected void populateToolBar(JToolBar toolBar) 
    {
    	JButton button = null;

    	button = createIconButton("Open16", PREVIOUS_ACTION,
    				null, "Open");
        toolBar.add(button);
        button.setEnabled(false);
    	button = createIconButton("Save16", PREVIOUS_ACTION,
    				null, "Save");
        toolBar.add(button);
        button.setEnabled(false);
    	button = createIconButton("Print16", PREVIOUS_ACTION,
    				null, "Print");
        toolBar.add(button);
        button.setEnabled(false);
    	
        toolBar.addSeparator();
    	button = createIconButton("Stop16", STOP_ACTION,
    				null, "Stop");
        toolBar.add(button);
        button.setEnabled(false);
        
        toolBar.addSeparator();
        toolBar.addSeparator();
    	button = createIconButton("Back16", PREVIOUS_ACTION,
				"Edellinen sivu", "Previous");
	    toolBar.add(button);
	    previousButton = button;
        button.setEnabled(false); // until book is loaded
        
        toolBar.addSeparator();
	    gotoButton = new JButton("Sivu");
	    gotoButton.setToolTipText("Siirry sivulle numero:");
	    gotoButton.addActionListener(this);
	    gotoButton.setEnabled(false);
	    toolBar.add(gotoButton);	    
	    pageField = new JTextField(1);
	    pageField.setMaximumSize(new Dimension(50, 50));
	    pageField.setDocument(new LengthLimitedDocument(4));
	    toolBar.add(pageField);
	    pageCountLabel = new JLabel();
	    if (book != null)
	    	pageCountLabel.setText(" /" + book.pageCount);
        toolBar.add(pageCountLabel);
	    
        toolBar.addSeparator();
    	button = createIconButton("Forward16", NEXT_ACTION,
				"Seuraava sivu", "Next");
    	toolBar.add(button);
	    nextButton = button;
        button.setEnabled(false); // until book is loaded
        
        toolBar.addSeparator();
        toolBar.addSeparator();
        toolBar.addSeparator();
        toolBar.addSeparator();
        fileNameLabel = new JLabel();
        toolBar.add(fileNameLabel);
    }

    
    /**
     * The button is first built from an icon file path, then given the class-path image if one is
     * found. Otherwise it shows the alt text and the missing resource is logged. A null tip leaves
     * the button without a tool tip.
     */
    protected JButton createIconButton(String imgLocation, String action, 
    						String tip, String alt) 
    {
        String icoFile = imgLocation+".gif"; 
        URL imageURL  = this.getClass().getClassLoader()
        					.getResource(icoFile);
        JButton button = new JButton(new ImageIcon(icoFile));	      
        button.setActionCommand(action);
        button.setToolTipText(tip);
        button.addActionListener(this);

        if (imageURL != null) // image found
        {                     
        	button.setIcon(new ImageIcon(imageURL, alt));
        } else                // no image found
        {                     
        	button.setText(alt);
        	System.err.println("Resource not found: " + icoFile);
        }
        
        return button;
    }
    
    // Action listener
    public void actionPerformed(ActionEvent e)
    {    	
        // The chooser starts in the ebooks folder under appDir and offers a .txt filter. A
        // cancelled dialog leaves file null, so nothing opens.
        if (e.getSource() == openItem)
        {
        	File file = null;
        	String appDir = settings.getProperty("appDir");
            JFileChooser fc = new JFileChooser(appDir + File.separator + "ebooks");
            TextFileFilter filter = new TextFileFilter();
            fc.addChoosableFileFilter(filter);
            
            int val = fc.showOpenDialog(null);

            if (val ==  JFileChooser.APPROVE_OPTION )
                file = fc.getSelectedFile();
                
            if (file != null)
                this.openBook(file.getPath(), e);
        }

        // Entry 0 is read after updateLatestPage, so it carries the page just read.
        if (e.getSource() == this.recent1Item)
        {        	
        	if (this.hasOpenBook)
        		this.updateLatestPage();
        	String recentBookPath = (String) recentBooks.elementAt(0);
            this.openBook(recentBookPath, e);
        }
        
        // Items 2 to 5 open entries 1 to 4 of recentBooks, matching the slot indices used in
        // setRecentItem.
        if (e.getSource() == this.recent2Item)
        {
        	String recentBookPath = (String) recentBooks.elementAt(1);
            this.openBook(recentBookPath, e);
        }
        if (e.getSource() == this.recent3Item)
        {
        	String recentBookPath = (String) recentBooks.elementAt(2);
            this.openBook(recentBookPath, e);
        }
        if (e.getSource() == this.recent4Item)
        {
        	String recentBookPath = (String) recentBooks.elementAt(3);
            this.openBook(recentBookPath, e);
        }
        if (e.getSource() == this.recent5Item)
        {
        	String recentBookPath = (String) recentBooks.elementAt(4);
            this.openBook(recentBookPath, e);
        }
        
        // All three navigation buttons take the same path; the page change itself happens inside
        // updateComponents once the walk reaches the text pane.
        if (e.getSource() == previousButton)
        {
           pageRendered = false;
           updateComponents(readerPanel, e);
        }

        if (e.getSource() == nextButton)
        {
           pageRendered = false;
           updateComponents(readerPanel, e);
        }
        
        if (e.getSource() == gotoButton)
        {
           pageRendered = false;
           updateComponents(readerPanel, e);
        }

    }

	/**
	 * Accepts either a "page, path" entry or a plain path; a plain path opens at page 1. The open
	 * book's page is saved into entry 0 before that entry loses its front place to the new book.
	 */
	private void openBook(String recentBookPath, ActionEvent e)
	{
		if (this.hasOpenBook)
        {
            this.updateLatestPage();
        }
        
        String filePath = extractPath(recentBookPath);
        if (filePath == null)
            filePath = recentBookPath;
        int lastReadPage = parseEntryPage(recentBookPath);
        this.currentPage = lastReadPage; 
        
        book = new Book(filePath);
        // The entry is written with the page the book opened at; updateLatestPage later replaces
        // it with the page reached.
        this.addRecent(filePath, lastReadPage);
        this.refreshRecentMenu();
        pageCountLabel.setText(" /" + book.pageCount);
		pageField.setText(Integer.toString(1));
		fileNameLabel.setText(filePath);
		
		pageRendered = false;
		// The menu item is the event source here and matches no navigation button, so
		// updateComponents renders currentPage unchanged. showPage then replaces the 1 put in the
		// page field with the real page.
		updateComponents(readerPanel, e);
		
		previousButton.setEnabled(true);
		nextButton.setEnabled(true);
		gotoButton.setEnabled(true);
		hasOpenBook = true;
	}

	/**
	 * Any text that isn't an integer, including an empty field, gives page 1.
	 */
	private int parseIntOrDefault(String pgNrTxt)
	{
		int pgNr = 1;
		try
		{
            pgNr = Integer.parseInt(pgNrTxt);
		} 
		catch (NumberFormatException e)
		{        
			pgNr = 1;        		
        }    
		return pgNr;
	}

	/**
	 * Relies on blocks being in ascending page order, as paginate assigns them. Matching blocks
	 * are joined with a "<p>" before each, and the loop stops at the first block of a later page.
	 * For page 2 with blocks on pages 1, 1, 2, 2 and 3, the result is "<p>", the third block's
	 * source, "<p>", the fourth block's source and " <p>".
	 */
	String buildPageHtml()
	{
	        String html = "";
	        for (int i=0; i < book.pages.size(); i++)
	        {
	        	ClauseState clause = (ClauseState) book.pages.elementAt(i);
	        
	        	if (clause.offset == this.currentPage)
	        	{            
	                html += "<p>" + clause.source;
	            }
	            if (clause.offset > this.currentPage)
	            {
	                break;
	            }
	            else
	            {
	                continue;
	            }
	        }
	        html += " <p>";
			return html;
	}
	
    // Gui-tree recursion support.
    private void updateComponents(Container container, ActionEvent e)
    {
        // Depth-first walk over the reader tab. Scroll panes scroll back to the top, buttons are
        // enabled unless Config.useLocalDb is set, and the first text pane reached gets the new
        // page. A text pane found after pageRendered is set is emptied, and that level of the walk
        // returns.
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof Container)
            {
                if (components[i] instanceof JScrollPane)
                {
                    ((JScrollPane) components[i]).getVerticalScrollBar()
                    								.setValue(0);
                }
                if (components[i] instanceof JButton 
                		&& !Config.useLocalDb)
                {
                    ((JButton) components[i]).setEnabled(true);
                }
                if (components[i] instanceof JTextPane)
                {
                	JTextPane textPane = (JTextPane) components[i];
                	if (pageRendered)
                	{
                		((JTextPane) components[i]).setText("");
                	    return;
                	}
                	else
                		pageRendered = true;
                	
                    String pageAsHtml = "";
                    
                	// currentPage changes only here, once per event. For previous and next it
                	// stays between 1 and pageCount.
                	if (e.getSource() == previousButton)
		    	    {
		    	       if (currentPage > 1)
		    	    	   currentPage--;
		    	    }
	
		    	    if (e.getSource() == nextButton)
		    	    {
		    	       if (currentPage < book.pageCount)
		    	    	   currentPage++;
		    	    }
                    
		    	    if (e.getSource() == gotoButton)
		    	    {
		    	    	gotoEnteredPage();
		    	    }
		    	    
                    showPage(textPane);
		    	    
                }

                // Recurses into every container, including the ones handled above.
                updateComponents((Container) components[i], e);
            }
        }        
    }

    // Takes the page number from the page field, kept within the book.
	void gotoEnteredPage()
	{
		String pgNrTxt = pageField.getText();
		// With 120 pages, "0" becomes 1, "abc" becomes 1 and "9999" becomes 120.
		currentPage = parseIntOrDefault(pgNrTxt);
		if (currentPage < 1)
			currentPage = 1;
		if (currentPage > book.pageCount)
			currentPage = book.pageCount;
	}

	/**
	 * Writes the page number actually shown back into the field, so a clamped entry is corrected
	 * on screen. Caret position 0 brings the pane back to the start of the page.
	 */
	void showPage(JTextPane textPane)
	{
	    String pageAsHtml = buildPageHtml();
	    this.pageField.setText(Integer.toString(this.currentPage));
	    
	    textPane.setText("");
	    textPane.setText(pageAsHtml);
	    textPane.setCaretPosition(0);
	}

    /**
     * The flag adds the lowered bevel border to a horizontal box row.
     */
    static JPanel createRowPanel(boolean withPadding) 
    {
        JPanel row = new JPanel();
        row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
        if (withPadding)	
        	row.setBorder(bevelBorder);
        return row;
    }

    /**
     * Reads keys eb1 up to eb6, since the loop runs through maxRecent inclusive. Missing keys are
     * skipped, so the list has no gaps. Without a properties object the list stays empty.
     */
    private void loadRecentBooks()
    {
    	recentBooks = new Vector();
    	if (ebooksProps == null)
    		return;
    	
    	for (int i=0; i <= maxRecent; i++)
    	{
    	    String entry = ebooksProps.getProperty("eb" + (i+1));
    	    if (entry != null)
    	    	recentBooks.addElement(entry);
    	}
    }
    
    /**
     * Without settings or appDir the method returns early and ebooksPropsPath stays null.
     * Otherwise the file path is appDir/ebooks/ebooks.properties.
     */
    private void loadEbookProperties()
    {
        if (settings==null)
            return;
        String appDir = this.settings.getProperty("appDir");
        if (appDir==null)
            return;

        appDir += File.separator + "ebooks";
        ebooksPropsPath = appDir + File.separator 
        				+ "ebooks.properties";
        ebooksProps = loadProperties(ebooksPropsPath);
        // A missing file is created by saving at once. recentBooks is still null at this point,
        // which saveRecentBooks allows for. The save leaves ebooksProps as an empty set, so
        // loadRecentBooks finds no entries.
        if (ebooksProps==null)
        {
            this.saveRecentBooks();
        }
    }
    
    /**
     * Returns null only when the file doesn't exist. A file that fails to load gives an empty
     * Properties after the stack trace is printed, so the caller creates the file only in the
     * first case.
     */
    private Properties loadProperties(String path)
    {
    	Properties props = null;
    	try
        {
            File propsFile = new File(path);
            if (!propsFile.exists())
                return null;
            props = new Properties();
            FileInputStream in = new FileInputStream(path);
            try
            {
                props.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return new Properties();
        }
        
        return props;
    }

    /**
     * Records the open book's page in entry 0 first, then rebuilds the properties from scratch so
     * entries dropped from the list don't linger. Keys are numbered eb1, eb2 and so on by
     * position. Failures, including a null ebooksPropsPath, are printed, not thrown.
     */
    public void saveRecentBooks()
    {
        try
        {
            if (this.hasOpenBook)
            	this.updateLatestPage();
                
            ebooksProps = new Properties();
            if (recentBooks!=null)
            {
                for (int i=0; i<recentBooks.size(); i++)
                {
	                String entry = (String) recentBooks.elementAt(i);
	                ebooksProps.put("eb" + (i+1), entry);
                }
            }

            FileOutputStream out = 
            		new FileOutputStream(ebooksPropsPath);
            try
            {
                ebooksProps.save(out, "Don't edit this file");
            }
            finally
            {
                out.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }    	
    }
        
    /**
     * Standalone start with the settings the program reads (tellalia.properties, as TELLALIA.launch
     * loads it): appDir holds the books and ebooks.properties. Closing the window exits the JVM.
     */
    public static void main(String s[]) throws Exception
    {
        WindowAdapter l = new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        };
        
        // The syntax is loaded before the panel that receives this controller is built.
        SysCtrl zendaVia = new SysInit();
        zendaVia.loadSyntax();
        
        JFrame frame = new JFrame("NLP Workstation: eBooks");
        EbookPanel tp = new EbookPanel(frame, zendaVia, new SettingsManager().loadGlobalProperties());
        frame.addWindowListener(l);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(tp, BorderLayout.CENTER);
        Dimension dim = tp.getToolkit().getScreenSize();
        // Multiplying before dividing keeps integer precision: a 1920 by 1080 screen gives a 1737
        // by 945 window.
        frame.setSize(dim.width * 19/21, dim.height*7/8);
        frame.show();
    }

	/**
	 * Filters the open dialog; directories pass so the user can browse into them.
	 */
	class TextFileFilter extends FileFilter {
        
        //Accept all directories and all .txt files.
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
    
            // Lowercasing first makes the match case-insensitive, so "Book.TXT" is accepted.
            String extension = f.getName().toLowerCase();
            if (extension.endsWith(".txt")) {
                    return true;
            } else {
                return false;
            }
        }
        
        //The description of this filter
        public String getDescription() {
            return ".txt files";
        }
    }

}
