/*
 * Gives each open token of a detected sentence verb, object and third-slot frame entries and a
 * chain of right-hand syntax links, using four dbf tables under Config.baseDir. The constructor
 * does all the work: it opens the tables, walks the tokens in processAll, then drops its
 * references. For each token, a stem lookup in the main table reads a group of consecutive rows
 * that share the key. Each row of type 1, 2 or 3 builds a LinkedEntry against one of three
 * NodePairs, and a row may pull a comma-separated pattern list, flag list or category list from a
 * side table by 1-based row number. Pattern codes and word-specific rules become Link objects
 * placed at the head of entry.rightLink, and markers and prepositions go on whichever link is the
 * head at that moment, so call order matters. The current word, the pairs, the current code, the
 * modal flag and the cached Syntax are fields shared by all these methods.
 */
package zendavia.lexicon;

import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Line;
import zendavia.Link;
import zendavia.LinkedEntry;
import zendavia.NodePair;
import zendavia.ParseOptions;
import zendavia.SentenceDetector;
import zendavia.SysCtrl;
import zendavia.Syntax;
import zendavia.Tokenizer;
import zendavia.Word;
import zendavia.WordText;
import zendavia.rules.ObjectResolver;

public class VerbFrameLoader
{
  /**
   * Gates every table access: when false, the constructor opens no tables and no lookup happens,
   * so the pairs stay as freshly constructed. It is initialised true and nothing in this class
   * assigns it.
   */
  private boolean loadFiles = true;

  /**
   * Source of the tokens walked by processAll; its tokens vector is read as Word objects.
   */
  private SentenceDetector sentences;
  /**
   * Entry collection handed to Syntax.findSyntax when the first link is built; a null value makes
   * the constructor return before any table is opened.
   */
  private Vector entries;
  /**
   * The <OBJECT> syntax shared by every Link this instance creates; looked up on first use in
   * addSyntaxPattern and kept until clearFields.
   */
  private Syntax syntax;


  /**
   * Main lexicon table: column 1 is the lookup key, and readFrameRow reads rows sharing a key as
   * one group.
   */
  private DbfTable mainTable = null;
  /**
   * Side tables addressed by 1-based row numbers held in main-table columns: frTable rows hold
   * pattern-code lists (column 8), scTable rows hold frame flag lists (column 9) and nlTable rows
   * hold category lists (column 10).
   */
  private DbfTable frTable = null, scTable = null, nlTable = null;

  /**
   * Token currently being processed. readFrameRow, setFrameFlag, addCodePatterns and the link
   * helpers read this field rather than a parameter, so it must be set before any lookup starts.
   */
  private Word entry;
  /**
   * LinkedEntry built for the main-table row being read; flag lists and the frame-name checks
   * write into it.
   */
  private LinkedEntry frameEntry;
  /**
   * Slots chosen by row types 1, 2 and 3; recreated for every token and sub-entry, and their first
   * members are copied into the word's verb, object and determiner features.
   */
  private NodePair verbPair, objectPair, thirdPair;



  /**
   * Pattern code currently being expanded; addSyntaxPattern stores it in each new Link, so links
   * added by derivePatterns carry whatever the last tokenizer call left here.
   */
  private String code;
  /**
   * Set when a 13A or 13B code is expanded and cleared at the start of each pattern list; code 14
   * adds nothing while it is set.
   */
  private boolean sawModal = false;

  /**
   * Runs the whole load at construction time: open the four tables, process every token, then
   * release references. Any exception is printed and swallowed, so the caller gets a constructed
   * object whose tokens may be only partly annotated.
   */
  public VerbFrameLoader( SysCtrl guiInterface, SentenceDetector sd,
                          Vector entries )
  {
    try
    {
      // A null entry collection returns before any field is set, leaving every token untouched.
      if (entries==null)
        return;

      sentences = sd;
      this.entries = entries;

      // Paths are fixed relative to Config.baseDir; only the main table is opened with the second
      // argument true.
      if (loadFiles) // open the dbf files
      {
        mainTable = new DbfTable( Config.baseDir+"/ldx/l1/l1.d", true );
        frTable = new DbfTable( Config.baseDir+"/ldx/l1/l1fr.d", false );
        scTable = new DbfTable( Config.baseDir+"/ldx/l1/l1sc.d", false );
        nlTable = new DbfTable( Config.baseDir+"/ldx/l1/l1nl.d", false );
      }

      processAll();
      // Runs after processAll has closed the tables; drops references to the sentence data, the
      // main table and per-token state once the pass is over.
      clearFields();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void clearFields()
  {
    sentences = null; entries = null; syntax = null;
    mainTable = null;
    entry = null; frameEntry = null; verbPair = objectPair = thirdPair = null;
  }


  /**
   * Walks every token in order. Tokens whose isOpen is false are skipped and keep their previous
   * features. For the rest, the stem is looked up, and the first member of each pair becomes the
   * verb, object and determiner feature. Phrase sub-entries are then handled with the same token
   * index. An exception from any step leaves the loop after the finally block closes the tables.
   */
  private void processAll() throws Exception
  {
    try
    {
    for (int i=0; i<sentences.tokens.size(); i++ )
    {
      entry = (Word)sentences.tokens.elementAt(i);

      if (entry.isOpen==false)
        continue;

      // The stem, not the surface form, is the lookup key for the token itself; sub-entries use
      // their first attribute value instead.
      String word = entry.stem;

      // Fresh pairs per token, so frames from one token's rows never carry over to the next.
      verbPair = new NodePair(); objectPair = new NodePair(); thirdPair = new NodePair();

      if (loadFiles)
        matchEntryInTable( mainTable, entry, word, i );

      // Copy frame features into entry
      entry.verbFeature = verbPair.first;
      entry.objectFeature = objectPair.first;
      entry.determinerFeature = thirdPair.first;



      // Copy for all sub-entries
      if (entry.phrases!=null)
        applyToSubentries(entry,i);
    }
    }
    finally
    {
    // The tables are closed after every token is done, or when an exception ends the loop
    // early.
    if (mainTable!=null) mainTable.close();
    if (frTable!=null) frTable.close();
    if (scTable!=null) scTable.close();
    if (nlTable!=null) nlTable.close();
    }

  }

  /**
   * For each phrase attached to the token, looks up the first attribute value of the phrase's
   * first word and copies the resulting pair features onto that word. The lookup still passes the
   * parent token and leaves the shared entry field unchanged, so the capitalisation,
   * sentence-start and indirect-feature checks, the NAME exceptions and any syntax links added all
   * apply to the parent token.
   */
  private void applyToSubentries(Word entry, int index)
    throws Exception
  {
    for (int i=0; i<entry.phrases.size(); i++ )
    {
      Word en = entry.phrases.elementAt(i).words.elementAt(0);

      // Precondition: the first word of every phrase has at least one attribute; elementAt(0) on
      // an empty vector throws, which ends the whole pass.
      String word = en.attributes.elementAt(0).value;

      verbPair = new NodePair(); objectPair = new NodePair(); thirdPair = new NodePair();

      if (loadFiles)
        matchEntryInTable( mainTable, entry, word, index );

      // Copy frame features into subentry
      en.verbFeature = verbPair.first;
      en.objectFeature = objectPair.first;
      en.determinerFeature = thirdPair.first;
    }
  }

  /**
   * Looks up the word and reads its row group, with capitalisation handling. A capitalised word
   * found as written is marked capitalised; a capitalised word not found is retried lower-cased.
   * When the token starts the sentence (prev is null) and the capitalised form was found, the
   * lower-cased form's rows are read as well, so both groups add frames and patterns. Example:
   * sentence-initial "March" found as a key gets that group and then the "march" group.
   */
  private void matchEntryInTable( DbfTable table, Word entry, String word,
                                  int index )
    throws Exception
  {
    boolean capitalised = false;
    int i = findRowIndex( table, word );



    // Precondition: word is non-empty; charAt(0) throws on an empty string.
    if (Character.isUpperCase( word.charAt(0)))
    {
      if (i==-1) // check also the lower-cased form
        i = findRowIndex( table, word.toLowerCase() );
      else
        capitalised = true;
    }

    // A miss on every form leaves the pairs as created; the indirect-feature step below still
    // runs.
    if (i!=-1)
      readFrameRow( table, i, index );


    // capitalised can only be true when the first character was upper case, so the repeated
    // isUpperCase test never changes the outcome.
    if ((entry.prev==null)&&(Character.isUpperCase( word.charAt(0) ))&&capitalised)
    {
       i = findRowIndex( table, word.toLowerCase() );
       if (i!=-1)
         readFrameRow( table, i, index );
    }

    // Tokens with an indirect feature get word-specific derived patterns even when no row matched,
    // tagged with whatever value code last held.
    if (entry.indirectFeature!=null)
    {
      derivePatterns( entry );
    }


  }

  /**
   * Searches column 1 for the word; callers treat -1 as not found and any other value as the first
   * row of a group.
   */
  private int findRowIndex( DbfTable table, String word )
  {
    return table.findRecord( 1, word );
  }

  /**
   * Right-pads with spaces to 20 characters; input of 20 or more characters is returned unchanged.
   * Example: "walk" (4 characters) gets 16 spaces, since j runs from 5 to 20.
   */
  private String padToTwentyChars( String word )
  {
    StringBuffer nw = new StringBuffer( word );
    for (int j=nw.length()+1; j<=20; j++)
      nw.append(' ');
    return nw.toString();
  }


  /**
   * Reads the consecutive rows that start at row and share its column-1 key, stopping at the first
   * row with a different key or after the last record. The table must therefore keep all rows for
   * one key adjacent. Each row of type 1, 2 or 3 gets its own LinkedEntry built from the token and
   * the matching pair. Columns 2 to 10 then fill in name, flags, tag, count and the side-table
   * lists.
   */
  private void readFrameRow( DbfTable table, int row, int index )
    throws Exception
  {
    int maxRow = table.getLastRecordIndex();
    Vector rv = table.getRecordValues(row);
    String key = (String)rv.elementAt(1);

    Object lastRecord = null;
    boolean assignedNounFrame = false;
    boolean nameFlag = false;

    // Do-while: the starting row is always processed; later rows only while their key matches.
    do
    {
      String eType = (String)rv.elementAt(0);
      eType = eType.trim();

      // Column 0 selects the pair: 1 verb, 2 object, 3 third slot.
      if (eType.equals("1"))
        frameEntry = new LinkedEntry( entry, verbPair );
      else if (eType.equals("2"))
        frameEntry = new LinkedEntry( entry, objectPair );
      else if (eType.equals("3"))
        frameEntry = new LinkedEntry( entry, thirdPair );

      frameEntry.name = (String)rv.elementAt(2);
      frameEntry.name = frameEntry.name.trim();

      // Boolean columns must hold exactly "T"; they are compared untrimmed, so a padded value does
      // not count.
      if (((String)rv.elementAt(4)).equals("T"))
        frameEntry.flagFourth = true;
      if (((String)rv.elementAt(5)).equals("T"))
        frameEntry.flag06 = true;



      // Only object rows carry a tag; a blank tag defaults to "1".
      if (eType.equals("2"))
      {
        frameEntry.tag = (String)rv.elementAt(3);
        frameEntry.tag = frameEntry.tag.trim();
        if (frameEntry.tag.equals(""))
          frameEntry.tag = "1";
      }

      // A non-numeric count throws NumberFormatException, which ends the pass.
      if (!(((String)rv.elementAt(6)).trim().equals("")))
        frameEntry.count = Integer.parseInt(((String)rv.elementAt(6)).trim());

      // Only the first row in the group whose column 7 is "T" expands a pattern list; later rows
      // with "T" are ignored, so one group never adds the same list twice.
      if (assignedNounFrame==false)
        if (((String)rv.elementAt(7)).equals("T")) // assign patterns from list
        {
          // Column 8 is a 1-based row number into frTable; example: "3" reads frTable row index 2.
          int fp = Integer.parseInt( ((String)(rv.elementAt(8))).trim() );

          fp--; // row starts at zero index
          Vector frRow = frTable.getRecordValues(fp);

          String pList = (String)frRow.elementAt(0);
          pList = pList.trim();

          addPatternsFromList( pList, entry );

          assignedNounFrame = true;

        }

      // Column 9 works the same way against scTable, and its flag names are applied to this row's
      // LinkedEntry.
      if (!(((String)rv.elementAt(9)).trim().equals("")))
      {
        int fp = Integer.parseInt( ((String)(rv.elementAt(9))).trim() );
        fp--; // index starts at zero
        Vector scRow = scTable.getRecordValues(fp);

        String sList = (String)scRow.elementAt(0);
        sList = sList.trim();  // example = DLW,AINRN,DPRED,DSAEB

        applyFlagList( sList, frameEntry );

      }

      if (eType.equals("3"))
      {
        // flag56 needs both the frame name tipl and code 28 on the token.
        if (frameEntry.name.equals("tipl")&&(entry.hasCode("28")==true))
          frameEntry.flag56 = true;

       // Column 10 is read only for type 3 rows; its categories go on the token's parse options,
       // not on the LinkedEntry.
       if (!(((String)rv.elementAt(10)).trim().equals("")))
        {
          int fp = Integer.parseInt( ((String)(rv.elementAt(10))).trim() );
          fp--; // index starts at zero
          Vector nlRow = nlTable.getRecordValues(fp);

          String cList = (String)nlRow.elementAt(0);
          cList = cList.trim();

          applyCategoryList( cList, entry );
        }
      }


      // Checked before reading, so the loop breaks past the last record index instead of fetching
      // a further row.
      row++;
      if (row>maxRow)
        break;
      rv = table.getRecordValues(row);
    }
    while (key.equals(rv.elementAt(1)));
  }

  /**
   * Splits a comma-separated flag list and applies each name to e. It stops at the first empty
   * token the tokenizer returns; a null list does nothing.
   */
  private void applyFlagList( String list, LinkedEntry e )
  {
    if (list==null)
      return;

    Tokenizer t = new Tokenizer( list );
    for (;;)
    {
      list = t.nextToken(",");
      if (list.equals(""))
        break;

      setFrameFlag( list, e );
    }
  }

  /**
   * Maps one flag name to a boolean on e; unknown names are ignored. Checks run in order, so a
   * name gated on the frame name (ACC, INDEF and NOM need PRO; WEEKDAY and MONTH need N) falls
   * through the remaining tests and is ignored when the gate fails. NAME is refused for a fixed
   * set of surface forms of the current token. Most are compared ignoring case, but mark, marks,
   * bill, will and rod must match exactly, so "Mark" still gets flag48.
   */
  private void setFrameFlag( String flag, LinkedEntry e )
  {

    if (flag.equals("DEF"))
      e.flag41 = true;
    else if (flag.equals("TDEM"))
      e.flag42 = true;
    else if (flag.equals("TPOSS"))
      e.flag43 = true;
    else if (flag.equals("TQUAN"))
      e.flag44 = true;
    else if (flag.equals("QALL"))
      e.flag63 = true;
    else if (flag.equals("QHALF"))
      e.flag64 = true;
    else if (flag.equals("QROVING"))
      e.flag65 = true;
    else if (flag.equals("QNUMBER"))
      e.flag62 = true;

    else if ((e.name.equals("PRO"))&&(flag.equals("ACC")))
      e.flag69 = true;
    else if ((e.name.equals("PRO"))&&(flag.equals("INDEF")))
      e.flag70 = true;
    else if ((e.name.equals("PRO"))&&(flag.equals("NOM")))
      e.flag71 = true;

    else if ((e.name.equals("N"))&&(flag.equals("WEEKDAY")))
      e.flag60 = true;
    else if ((e.name.equals("N"))&&(flag.equals("MONTH")))
      e.flag61 = true;

    else if (flag.equals("UNCOUNT"))
      e.flag59 = true;
    else if (flag.equals("NCOUNT1"))
      e.flag50 = true;
    else if (flag.equals("NAME"))
    {
      // words that are not taken as names
      if ((entry.surface.equalsIgnoreCase("miles"))||
          (entry.surface.equalsIgnoreCase("street"))||
          (entry.surface.equalsIgnoreCase("sale"))||
          (entry.surface.equalsIgnoreCase("joy"))||
          (entry.surface.equalsIgnoreCase("fleet")))
        return;

      else if (entry.surface.equalsIgnoreCase("wells"))
        return;
      else if ((entry.surface.equals("mark"))||(entry.surface.equals("marks"))||
               (entry.surface.equals("bill")))
        return;
      else if ((entry.surface.equalsIgnoreCase("hope"))||
               (entry.surface.equalsIgnoreCase("reading"))||
               (entry.surface.equalsIgnoreCase("patience"))||
               (entry.surface.equals("will"))||
               (entry.surface.equalsIgnoreCase("wear"))||
               (entry.surface.equalsIgnoreCase("prudence"))||
               (entry.surface.equalsIgnoreCase("felicity"))||
               (entry.surface.equals("rod"))||
               (entry.surface.equalsIgnoreCase("job")))
        return;

      e.flag48 = true;
    }
    else if (flag.equals("HNAME"))
      e.flag49 = true;
    else if (flag.equals("COMPARAT"))
      e.flag09 = true;
    else if (flag.equals("SUPERLAT"))
      e.superlat = true;
    else if (flag.equals("VMOTION"))
      e.flag40 = true;
    else if (flag.equals("PDIR"))
      e.flag66 = true;
    else if (flag.equals("PLOC"))
      e.flag67 = true;
    else if (flag.equals("PTIME"))
      e.flag68 = true;



    else if (flag.equals("AFORTO"))
      e.flag45 = true;
    else if (flag.equals("ASENT1"))
      e.flag08 = true;
    else if (flag.equals("ATHAT"))
      e.flag46 = true;
    else if (flag.equals("AINRN"))
      e.flag12 = true;
    else if (flag.equals("ATIMETAG"))
      e.flag11 = true;
    else if (flag.equals("DLA"))
      e.flag14 = true;
    else if (flag.equals("DLCS"))
      e.flag17 = true;
    else if (flag.equals("DLP"))
      e.flag19 = true;
    else if (flag.equals("DLQ"))
      e.dlq = true;
    else if (flag.equals("DLT"))
      e.flag21 = true;
    else if (flag.equals("DLTPRO"))
      e.flag22 = true;
    else if (flag.equals("DLV"))
      e.flag23 = true;
    else if (flag.equals("DLW"))
      e.flag24 = true;
    else if (flag.equals("DPRED"))
      e.flag25 = true;
    else if (flag.equals("DRN"))
      e.flag26 = true;
    else if (flag.equals("DRV"))
      e.drv = true;
    else if (flag.equals("DRW"))
      e.drw = true;
    else if (flag.equals("DSACO1"))
      e.flag30 = true;
    else if (flag.equals("DSACO2"))
      e.flag31 = true;
    else if (flag.equals("DSAE1"))
      e.flag32 = true;
    else if (flag.equals("DSAE2"))
      e.flag33 = true;
    else if (flag.equals("DSAE3"))
      e.flag34 = true;
    else if (flag.equals("DSAEB"))
      e.flag38 = true;
    else if (flag.equals("DSAMVA1"))
      e.flag35 = true;
    else if (flag.equals("DSAMVA2"))
      e.flag36 = true;
    else if (flag.equals("DSAMVA3"))
      e.flag37 = true;
    else if (flag.equals("DVERY"))
      e.flag39 = true;
    else if (flag.equals("NCOUNT3"))
      e.flag51 = true;
  }

  /**
   * Same comma splitting as applyFlagList, but without a null check; each category goes to the
   * token's parse options.
   */
  private void applyCategoryList( String list, Word entry )
  {
    Tokenizer t = new Tokenizer( list );
    for (;;)
    {
      list = t.nextToken(",");
      if (list.equals(""))
        break;

      setPronounCategory( list, entry );
    }
  }

  private void setPronounCategory( String cat, Word entry )
  {
    // Creates the parse options on first use, so tokens without categories keep a null context.
    if (entry.context==null)
      entry.context = new ParseOptions();

    // Names are case-sensitive; Ce sets flagC, EA sets flagB, Eq sets flagA, and any other name is
    // ignored.
    if (cat.equals("Ce"))
      entry.context.flagC = true;
    else if (cat.equals("EA"))
      entry.context.flagB = true;
    else if (cat.equals("Eq"))
      entry.context.flagA = true;
  }

  /**
   * One <PN> link is added for each "22" in the LF codes (features) when cast_around is present, so a repeated 22
   * adds a repeated link.
   */
  private void addCastAroundPattern( Word entry )
  {
    for (int i=0; i<entry.features.size(); i++)
    {
      // findAttribute is tested on the parameter, but addSyntaxPattern puts the link on the entry
      // field and tags it with the current code.
      if (  entry.features.elementAt(i).label.equals("22") &&
            entry.findAttribute("cast_around")!=null )
      {
        addSyntaxPattern( "<PN>" );
      }
    }
  }


  /**
   * Expands every code in a comma-separated list, then applies word-specific patterns once.
   * sawModal is reset first, so a 13A or 13B code only suppresses a 14 that comes after it in the
   * same list; in "14,13A" the 14 is still expanded. Each code is kept in the code field so
   * addSyntaxPattern can tag the links it builds.
   */
  private void addPatternsFromList( String patternList, Word entry )
  {
    sawModal = false;

    Tokenizer t = new Tokenizer(patternList);
    for (;;)
    {
      code = t.nextToken(",");
      if (code.equals(""))
        break;
      addCodePatterns();
    }
    // Runs after the loop has used up the whole list; the links it adds carry the token that ended
    // the loop as their code.
    derivePatterns(entry);


  }


  /**
   * Adds fixed patterns and prepositions keyed on the token's attributes or its surface form.
   * Blocks ending in return stop derivation, while blocks without return fall through to later
   * tests, so one word can gather several patterns. Example: a token with attribute earn gets <PN>
   * from the long list, passes the returning blocks that do not match it, and then gets <DSTG>. A
   * new rule must go before any returning block that also matches the same words.
   */
  private void derivePatterns( Word entry )
  {
    String word = entry.surface;

    // Surface comparisons here ignore case; attribute tests count a null from findAttribute as
    // absent.
    if (entry.surface.equalsIgnoreCase("showcase"))
      addSyntaxPattern("<NSTGO>");
    if ((entry.findAttribute("recover")!=null)||
        (entry.findAttribute("pluck")!=null)||
        (entry.findAttribute("cull")!=null))
    {
      // Each addPreposition attaches to the link just created by the preceding addSyntaxPattern,
      // here the <NPN> link.
      addSyntaxPattern("<NPN>");
      addPreposition("from");
    }
    if (entry.findAttribute("axe")!=null)
    {
      addSyntaxPattern("<NPN>");
      addPreposition("from");
      addPreposition("for");
    }
    if (entry.findAttribute("know")!=null)
    {
      addSyntaxPattern("<NPN>");
      addPreposition("about");
      addPreposition("of");
    }
    if (entry.findAttribute("target")!=null)
    {
      addSyntaxPattern("<NPN>");
      addPreposition("to");
      addPreposition("for");
    }

    if (entry.findAttribute("boo")!=null)
    {
      addSyntaxPattern("<NPN>");
      addPreposition("off");
    }

    if ((entry.findAttribute("relieve")!=null)||
        (entry.findAttribute("cleanse")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("of");
    }
    if ((entry.findAttribute("increase")!=null)||
        (entry.findAttribute("hijack")!=null)||
        (entry.findAttribute("pose")!=null)||
        (entry.findAttribute("pip")!=null)||
        (entry.findAttribute("raze")!=null)||
        (entry.findAttribute("strap")!=null)||
        (entry.findAttribute("peg")!=null)||
        (entry.findAttribute("pare")!=null)||
        (entry.findAttribute("market")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("to");
    }

    if ((entry.findAttribute("brace")!=null)||
        (entry.findAttribute("optimise")!=null)||
        (entry.findAttribute("optimize")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("for");
      return;
    }
    if ((entry.findAttribute("preside")!=null)||
        (entry.findAttribute("hover")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("over");
    }
    if (entry.surface.equalsIgnoreCase("powered"))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("by");
      return;
    }
    if (entry.surface.equalsIgnoreCase("housed"))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("in");
      addPreposition("at");
      return;
    }
    if (entry.findAttribute("outsource")!=null)
    {
      addSyntaxPattern("<*NULLOBJ>");
      addSyntaxPattern("<NSTGO>");
      addSyntaxPattern("<PN>");
      addSyntaxPattern("<NPN>");
      addPreposition("to");
      return;
    }
    if (entry.findAttribute("deposit")!=null)
    {
      addSyntaxPattern("<NPN>");
      addPreposition("in");
      addPreposition("on");
      addPreposition("into");
      return;
    }
    if ((entry.findAttribute("lade")!=null)||
        (entry.findAttribute("pepper")!=null)||
        (entry.findAttribute("pair")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("with");
      return;
    }

    if (entry.findAttribute("mount")!=null)
    {
      addSyntaxPattern("<PN>");
      addSyntaxPattern("<NPN>");
      addPreposition("on");
      addPreposition("to");
      return;
    }
    if (entry.surface.equalsIgnoreCase("focussing"))
    {
      addSyntaxPattern("<PN>");
      return;
    }


    if ((entry.findAttribute("tattoo")!=null)||
        (entry.findAttribute("bet")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("on");
      return;
    }

    if (entry.findAttribute("reopen")!=null)
    {
      addSyntaxPattern("<*NULLOBJ>");
      return;
    }

    if ((entry.findAttribute("say")!=null)||
        (entry.findAttribute("capitalise")!=null))
    {
      addSyntaxPattern("<PN>");
      return;
    }

    if ((entry.findAttribute("log")!=null)||
        (entry.findAttribute("tune")!=null))
    {
      addSyntaxPattern("<PN>");
      addSyntaxPattern("<NPN>");
      return;
    }

    if (entry.findAttribute("reveal")!=null)
    {
      addSyntaxPattern("<PN>");
      return;
    }

    if (entry.findAttribute("trace")!=null)
    {
      addSyntaxPattern("<DP1PN>");
      return;
    }

    if ((entry.findAttribute("widen")!=null)||
         (entry.surface.equalsIgnoreCase("rowed"))||
        (entry.findAttribute("feature")!=null))
    {
      addSyntaxPattern("<PN>");
      return;
    }

    if ((entry.findAttribute("increase")!=null)||
        (entry.findAttribute("slow")!=null))
    {
      addSyntaxPattern("<PN>");
      return;
    }

    if ((entry.findAttribute("apologise")!=null)||
        (entry.findAttribute("earn")!=null)||
        (entry.findAttribute("etch")!=null)||
        (entry.findAttribute("expect")!=null)||
        (entry.findAttribute("grieve")!=null)||
        (entry.findAttribute("increase")!=null)||
        (entry.findAttribute("protect")!=null)||
        (entry.findAttribute("tussle")!=null)||
        (entry.findAttribute("warn")!=null))
    {
      addSyntaxPattern("<PN>");
    }

    if ((entry.findAttribute("task")!=null))
    {
      addSyntaxPattern("<NPVINGSTG>");
      addSyntaxPattern("<NTOVO>");
      return;
    }

    if ((entry.findAttribute("behoove")!=null)||
        (entry.findAttribute("behove")!=null))
    {
      addSyntaxPattern("<NTOVO>");
      return;
    }
    if ((entry.findAttribute("organize")!=null)||
        (entry.findAttribute("head")!=null)||
        (entry.findAttribute("erode")!=null))
    {
      addSyntaxPattern("<NPN>");
      return;
    }

    if (entry.surface.equalsIgnoreCase("drafted"))
    {
      addSyntaxPattern("<NPN>");

    }

    if ((entry.findAttribute("absorb")!=null)||
        (entry.findAttribute("crash")!=null))
    {
      addSyntaxPattern("<NPN>");
      addPreposition("into");
      return;
    }
    if ((entry.findAttribute("hire")!=null)||
        (entry.findAttribute("belt")!=null)||
        (entry.findAttribute("fire")!=null)||
        (entry.findAttribute("brief")!=null))
    {
      addSyntaxPattern("<NPN>");
      return;
    }
    if ((entry.findAttribute("issue")!=null)||
        (entry.findAttribute("dub")!=null)||
        (entry.findAttribute("label")!=null))
    {
      addSyntaxPattern("<NN>");
      return;
    }
    if (entry.findAttribute("cost")!=null)
    {
      addSyntaxPattern("<NN>");
      addSyntaxPattern("<DSTG>");
      return;
    }
    if ((entry.findAttribute("read")!=null) ||
        (entry.findAttribute("brace")!=null) ||
        (entry.findAttribute("parachute")!=null) ||
        (entry.findAttribute("divide")!=null) ||
        (entry.findAttribute("blast")!=null) ||
        (entry.findAttribute("evolve")!=null))
    {
      addSyntaxPattern("<PN>");
      if (entry.findAttribute("blast")!=null)
        {
        addSyntaxPattern("<NPN>");
        addPreposition("into");
        addPreposition("through");
      }
      return;
    }
    if ((entry.findAttribute("pledge")!=null) ||
        (entry.findAttribute("allow")!=null) ||
        (entry.findAttribute("vote")!=null) ||
        (entry.findAttribute("bid")!=null) ||
        (entry.findAttribute("commit")!=null) ||
        (entry.findAttribute("threaten")!=null) ||
        (entry.findAttribute("vie")!=null) ||
        (entry.findAttribute("endeavor")!=null) ||
        (entry.findAttribute("opt")!=null))
    {
      addSyntaxPattern("<TOVO>");
      if (entry.findAttribute("pledge")!=null)
      {
        addSyntaxPattern("<ASSERTION>");
        addSyntaxPattern("<NPN>");
        addPreposition("to");
      }
      return;
    }
    if ((entry.findAttribute("portray")!=null))
    {
      addSyntaxPattern("<SASOBJBE>");
      return;
    }
    if ((entry.findAttribute("cite")!=null) ||
        (entry.findAttribute("call")!=null))
    {
      addSyntaxPattern("<NASOBJBE>");
      return;
    }
    if ((entry.findAttribute("view")!=null) ||
        (entry.findAttribute("cast")!=null) ||
        (entry.findAttribute("hail")!=null))
    {
      addSyntaxPattern("<NASOBJBE>");
      return;
    }

    if ((entry.findAttribute("help")!=null) ||
        (entry.findAttribute("dare")!=null))
    {
      addSyntaxPattern("<VO>");
      return;
    }
    if ((entry.findAttribute("check")!=null) ||
        (entry.findAttribute("illustrate")!=null))
    {
      addSyntaxPattern("<THATS>");
      addSyntaxPattern("<SNWH>");
      if (entry.findAttribute("check")!=null)
        addSyntaxPattern("<TOVO>");
      return;
    }

    if ((entry.findAttribute("pinpoint")!=null))
    {
      addSyntaxPattern("<SNWH>");
      return;
    }

    if ((entry.findAttribute("examine")!=null) ||
        (entry.findAttribute("outline")!=null) ||
        (entry.findAttribute("explore")!=null) ||
        (entry.findAttribute("change")!=null)||
        (entry.findAttribute("track")!=null)||
        (entry.findAttribute("evaluate")!=null)||
        (entry.findAttribute("list")!=null)||
        (entry.findAttribute("love")!=null)||
        (entry.findAttribute("assess")!=null))
    {
      addSyntaxPattern("<SNWH>");
      return;
    }
    if ((entry.findAttribute("identify")!=null)||
        (entry.findAttribute("test")!=null)||
        (entry.findAttribute("define")!=null)||
        (entry.findAttribute("recount")!=null))
    {
      addSyntaxPattern("<SNWH>");
      return;
    }
    if ((entry.findAttribute("tell")!=null))
    {
      addSyntaxPattern("<NPSNWH>");
      return;
    }
    if ((entry.findAttribute("specify")!=null)||
        (entry.findAttribute("govern")!=null)||
        (entry.findAttribute("indicate")!=null)||
        (entry.findAttribute("gauge")!=null)||
        (entry.findAttribute("exaggerate")!=null))
    {
      addSyntaxPattern("<SNWH>");
      return;
    }
    if ((entry.findAttribute("measure")!=null)||
        (entry.findAttribute("revolutionize")!=null))
    {
      addSyntaxPattern("<SNWH>");
      return;
    }
    if ((entry.findAttribute("kill")!=null))
    {
      addSyntaxPattern("<NPVINGO>");
      return;
    }
    if ((entry.findAttribute("accuse")!=null)||
        (entry.findAttribute("stop")!=null))
    {
      addSyntaxPattern("<NPVINGO>");
      if (entry.findAttribute("stop")!=null)
        addSyntaxPattern("<SVINGO>");
      return;
    }
    if ((entry.findAttribute("criticise")!=null)||
        (entry.findAttribute("criticize")!=null))
    {
      addSyntaxPattern("<NPVINGO>");
      addSyntaxPattern("<THATS>");
      addSyntaxPattern("<NASOBJBE>");
      addSyntaxPattern("<ASOBJBEN>");
      addSyntaxPattern("<NPN>");
      addPreposition("over");
      addPreposition("on");
      return;
    }
    if ((entry.findAttribute("learn")!=null)||
        (entry.findAttribute("earn")!=null))
    {
      addSyntaxPattern("<DSTG>");
    }

    if (entry.findAttribute("lag")!=null)
    {
      addSyntaxPattern("<PN>");
      addSyntaxPattern("<OBJBE>");
      // addMarker puts <DSTG> on the <OBJBE> link just added, not on <PN>.
      addMarker("<DSTG>");
    }
    if (entry.findAttribute("stand")!=null)
    {
      addSyntaxPattern("<OBJBE>");
      addMarker("<ASTG>");
    }
    if ((entry.findAttribute("turn")!=null)||
        (entry.findAttribute("put")!=null))
    {
      addSyntaxPattern("<ND>");
      if (entry.findAttribute("turn")!=null)
      {
        addSyntaxPattern("<SOBJBE>");
        addMarker("<ASTG>");
        addMarker("<NSTG>");
      }
    }
    if ((entry.findAttribute("split")!=null))
    {
      addSyntaxPattern("<ND>");
    }
    if ((entry.findAttribute("amend")!=null)||
        (entry.findAttribute("confirm")!=null))
    {
      addSyntaxPattern("<NA>");
    }
    if ((entry.findAttribute("rule")!=null))
    {
      addSyntaxPattern("<NA>");
      addSyntaxPattern("<SOBJBE>");
      addMarker("<ASTG>");
      addMarker("<NSTG>");
    }
    if ((entry.findAttribute("end")!=null))
    {
      addSyntaxPattern("<ASTG>");
      addSyntaxPattern("<NA>");
    }
    if ((entry.findAttribute("deny")!=null)||
        (entry.findAttribute("realise")!=null)||
        (entry.findAttribute("stress")!=null)||
        (entry.findAttribute("warn")!=null))
    {
      addSyntaxPattern("<ASSERTION>");
    }

    if ((entry.findAttribute("seem")!=null))
    {
      // it seems that / he seems
      addSyntaxPattern("<PNN>");
      addSyntaxPattern("<PNTHATS>");
    }
    if ((entry.findAttribute("pick")!=null))
    {
      addSyntaxPattern("<PNN>");
      addPreposition("for");
    }

  }

  /**
   * Expands the current code into syntax links for the current token, with per-word exceptions by
   * attribute or surface form. A code not listed here, and code 5 for any word but could, still
   * adds a link with an empty pattern string. Some codes add nothing for certain words: 2D when
   * ObjectResolver.isDieMarryEscape is true, 14 after a modal code in the same list, and 15B for
   * back or miss.
   */
  private void addCodePatterns()
  {
    if (code.equals("2A"))
    {
      if ((!entry.surface.equalsIgnoreCase("thieve"))&&
          (!entry.surface.equalsIgnoreCase("thieves"))&&
          (!entry.surface.equalsIgnoreCase("harbour"))&&
          (!entry.surface.equalsIgnoreCase("model"))&&
          (!entry.surface.equalsIgnoreCase("models"))&&
          (!entry.surface.equalsIgnoreCase("telescope"))&&
          (!entry.surface.equalsIgnoreCase("telescopes"))&&
          (entry.findAttribute("issue")==null)&&
          (entry.findAttribute("plane")==null)&&
          (entry.findAttribute("remove")==null)&&
          (!Word.matchesWordOrPlural(entry, "design"))&&
          (entry.findAttribute("dent")==null)&&
          (entry.findAttribute("frame")==null)&&
          (entry.findAttribute("ditch")==null)&&
          (entry.findAttribute("unveil")==null))
      {
        // Added only when none of the listed surface forms or attributes match and the design
        // word-or-plural test fails.
        addSyntaxPattern("<*NULLOBJ>");
      }

      if ((entry.findAttribute("seem")!=null)||
          (entry.findAttribute("appear")!=null)||
          (entry.findAttribute("happen")!=null)||
          (entry.findAttribute("??????chance")!=null))
      {
        addSyntaxPattern("<THATS>");
        addSyntaxPattern("<ASSERTION>");
      }
      else if (entry.findAttribute("follow")!=null)
        addSyntaxPattern("<THATS>");
    }
    else if (code.equals("2B"))
    {
      if ((entry.findAttribute("sleep")==null)&&
          (entry.findAttribute("riot")==null))
        addSyntaxPattern("<NSTGO>");
    }
    else if (code.equals("2C"))
    {
      if ((entry.findAttribute("nest")==null)&&
          (entry.findAttribute("land")==null)&&
          (entry.findAttribute("number")==null)&&
          (entry.findAttribute("clash")==null))
      {
        addSyntaxPattern("<DP1>");
        addSyntaxPattern("<DP1PN>");
      }
      if (entry.findAttribute("work")==null)
       addSyntaxPattern("<VMOTION>");
    }
    else if (code.equals("2D"))
    {
      if (ObjectResolver.isDieMarryEscape(entry))
        return;

      // The surface test ignores case but is otherwise exact: only "rates" is excluded, not
      // "rate".
      if ((entry.findAttribute("work")==null)&&
           (entry.surface.equalsIgnoreCase("rates")==false))
        {
          addSyntaxPattern("<ASTG>");
        }
      addSyntaxPattern("<NSTGO>");
    }
    else if (code.equals("2E"))
    {
      addSyntaxPattern("<VINGO>");
    }
    else if (code.equals("3A"))
    {
      if ((entry.findAttribute("toy")==null)&&
          (entry.findAttribute("despair")==null))
        addSyntaxPattern("<PN>");
      if ((entry.findAttribute("go")==null)&&
          (entry.findAttribute("side")==null)&&
          (entry.findAttribute("sit")==null)&&
          (entry.findAttribute("fire")==null)&&
          (entry.findAttribute("swim")==null))
      {
        addSyntaxPattern("<PVINGSTG>");
        addSyntaxPattern("<PSVINGO>");
        addSyntaxPattern("<PVINGO>");
        addSyntaxPattern("<PSNWH>");
      }
      if (entry.findAttribute("venture")!=null) // venture in
        addSyntaxPattern("<DP1>");
      if (entry.findAttribute("look")!=null) // looks like
        addSyntaxPattern("<ASIFOBJ>");

      // Added for every 3A word, whatever the exclusions above.
      addSyntaxPattern("<ASOBJBE>");
    }
    else if (code.equals("3B"))
    {
      if (entry.findAttribute("wonder")==null)
        addSyntaxPattern("<THATS>");
      addSyntaxPattern("<SNWH>");
      addSyntaxPattern("<PSNWH>");
    }
    else if (code.equals("4A"))
    {
      addSyntaxPattern("<TOVO>");

      if (entry.findAttribute("endeavour")==null)
        addSyntaxPattern("<*NULLOBJ>");
    }
    else if (code.equals("4B"))
    {
      addSyntaxPattern("<TOVO>");
    }
    else if (code.equals("4C"))
    {
      addSyntaxPattern("<TOVO>");
      addSyntaxPattern("<PN>");
    }
    else if (code.equals("4D"))
    {
      addSyntaxPattern("<OBJBE>");
      addMarker("<ASTG>");
      addMarker("<NSTG>");
    }
    else if (code.equals("4E"))
      addSyntaxPattern("<TOVO>");

    else if (code.equals("5"))
    {
      // Only could gets the null-object pattern; every other word gets a link whose pattern is
      // empty.
      if (entry.surface.equalsIgnoreCase("could"))
        addSyntaxPattern("<*NULLOBJ>");
      else
        addSyntaxPattern("");
    }
    else if (code.equals("6A"))
    {
      if ((entry.findAttribute("sleep")==null)&&
          (entry.findAttribute("giggle")==null))
        addSyntaxPattern("<NSTGO>");
      if (entry.findAttribute("jail")!=null) // jail for 5 years
      {
        addSyntaxPattern("<NPN>");
        addPreposition("for");
      }
      if (entry.findAttribute("submerge")!=null)
      {
        addSyntaxPattern("<NPN>");
        addPreposition("in");
      }
    }
    else if (code.equals("6B"))
    {
      addSyntaxPattern("<NSTGO>");
    }
    else if (code.equals("6C"))
    {
      addSyntaxPattern("<VINGO>");
    }
    else if (code.equals("6D"))
    {
      addSyntaxPattern("<TOVO>");
      addSyntaxPattern("<VINGO>");
    }
    else if (code.equals("7A"))
    {
      addSyntaxPattern("<TOVO>");
    }
    else if (code.equals("7B"))
    {
      addSyntaxPattern("<TOVO>");
    }
    else if (code.equals("8"))
    {
      addSyntaxPattern("<SNWH>");
      addSyntaxPattern("<what-to-inf>");
    }
    else if (code.equals("9"))
    {
      // The nested ifs act as one conjunction: <ASSERTION> is added only when none of these
      // attributes is present and the surface is not founds, founded or founding. The lines after
      // it run for every code-9 word.
      if (entry.findAttribute("provide")==null)
      if (entry.findAttribute("will")==null) // other sense
      if (entry.findAttribute("move")==null)
      if (entry.findAttribute("urge")==null)
      if (entry.findAttribute("vote")==null)
      if (entry.findAttribute("import")==null)
      if (entry.findAttribute("hold")==null)
      if (entry.findAttribute("undertake")==null)
      if (entry.findAttribute("command")==null)
      if (entry.findAttribute("own")==null)
      if (entry.findAttribute("appoint")==null)
      if (entry.findAttribute("engage")==null)
      if (entry.findAttribute("consider")==null)
      if (!entry.surface.equalsIgnoreCase("founds"))
      if (!entry.surface.equalsIgnoreCase("founded"))
      if (!entry.surface.equalsIgnoreCase("founding"))
        addSyntaxPattern("<ASSERTION>");

      addSyntaxPattern("<THATS>");
      addSyntaxPattern("<C1SHOULD>");
      if (entry.findAttribute("move")==null) // move to
        addSyntaxPattern("<PNTHATS>");
    }
    else if (code.equals("10"))
    {
      addSyntaxPattern("<SNWH>");
      addSyntaxPattern("<what-to-inf>");
    }
    else if (code.equals("11"))
      addSyntaxPattern("<NTHATS>");
    else if (code.equals("12A"))
    {
      if (entry.findAttribute("sweep")==null)
        addSyntaxPattern("<NN>");
      // All prepositions below attach to this <NPN> link, since no other pattern is added before
      // <PNN> at the end; example: throw gives to, at, into and in.
      addSyntaxPattern("<NPN>");
      addPreposition("to");

      if (entry.findAttribute("throw")!=null) // at / into / in
      {
        addPreposition("at");
        addPreposition("into");
        addPreposition("in");
      }
      if (entry.findAttribute("render")!=null) // render x into y
        addPreposition("into");

      if (entry.findAttribute("sweep")!=null)
      {
        addPreposition("under");
        addPreposition("from");
      }
      if (entry.findAttribute("drop")!=null)
        addPreposition("at");
      if (entry.findAttribute("mean")!=null)
        addPreposition("for");

      if (entry.findAttribute("advance")==null)
        addSyntaxPattern("<PNN>");
    }
    else if (code.equals("12B"))
    {
      if ((entry.findAttribute("do")==null)&&
          (entry.findAttribute("reach")==null))
        addSyntaxPattern("<NN>");

      addSyntaxPattern("<NPN>");
      addPreposition("for");

      if (entry.findAttribute("reach")!=null)
        addPreposition("with"); // x reach for y with
      if (entry.findAttribute("build")!=null)
        addPreposition("on");
      if (entry.findAttribute("secure")!=null)
        addPreposition("to");
      if (entry.findAttribute("call")!=null)
        addPreposition("into");

      if (entry.findAttribute("grow")==null)
        addSyntaxPattern("<PNN>");
    }
    else if (code.equals("12C"))
    {
      if (entry.findAttribute("strike")==null)
        addSyntaxPattern("<NN>");
    }
    else if (code.equals("13A"))
    {
      // Marks the list as modal so that a later 14 in the same list adds nothing.
      sawModal = true;
      addSyntaxPattern("<NN>");
      addSyntaxPattern("<NPN>");
      addPreposition("to");

      if (entry.findAttribute("advance")==null)
        addSyntaxPattern("<PNN>");
    }
    else if (code.equals("13B"))
    {
      sawModal = true;
      if ((entry.findAttribute("do")==null)&&
          (entry.findAttribute("reach")==null))
        addSyntaxPattern("<NN>");


      addSyntaxPattern("<NPN>");
      addPreposition("for");

      if (entry.findAttribute("save")!=null)
      {
        addPreposition("from");
        addPreposition("on");
      }
      if (entry.findAttribute("gather")!=null)
        addPreposition("from");
      if (entry.findAttribute("make")!=null) // make of
        addPreposition("of");


      if (entry.findAttribute("grow")==null)
        addSyntaxPattern("<PNN>");
    }
    else if (code.equals("14")) // note: can have 2 objects !
    {
      // skipped when a 13A/13B code was seen in the same list
      if (sawModal)
        return;

      // Six attributes suppress the whole 14 expansion; otherwise a wildcard preposition "*" goes
      // on the <NPN> link, with of added for the listed verbs.
      if ((entry.findAttribute("say")==null)&&
          (entry.findAttribute("submit")==null)&&
          (entry.findAttribute("star")==null)&&
          (entry.findAttribute("thank")==null)&&
          (entry.findAttribute("visit")==null)&&
          (entry.findAttribute("represent")==null)) // x represents y
      {
        addSyntaxPattern("<NPN>");
        addPreposition("*");

        if (entry.findAttribute("rob")!=null) // rob x of y
          addPreposition("of");

        if ((entry.findAttribute("accuse")!=null)||
            (entry.findAttribute("rid")!=null)||
            (entry.findAttribute("clear")!=null)||
            (entry.findAttribute("warn")!=null)||
            (entry.findAttribute("remind")!=null)||
            (entry.findAttribute("deprive")!=null)||
            (entry.findAttribute("suspect")!=null)||
            (entry.findAttribute("convict")!=null)||
            (entry.findAttribute("acquit")!=null)||
            (entry.findAttribute("strip")!=null))
          addPreposition("of");

        // The listed attributes only skip <PNN>; the patterns after this if-else still apply. When
        // <PNN> is added, the to for sentence attaches to it rather than to <NPN>.
        if ((entry.findAttribute("involve")!=null)||
            (entry.findAttribute("relate")!=null)||
            (entry.findAttribute("free")!=null)||
            (entry.findAttribute("employ")!=null)||
            (entry.findAttribute("suspend")!=null)||
            (entry.findAttribute("sink")!=null)||
            (entry.findAttribute("talk")!=null))
        {
          // nada
        }
        else
        {
          addSyntaxPattern("<PNN>");
          if (entry.findAttribute("sentence")!=null)
            addPreposition("to");
        }

        addSyntaxPattern("<VINGSTGPN>");
        addSyntaxPattern("<NPSVINGO>");

        if (entry.findAttribute("provide")==null)
          addSyntaxPattern("<NPVINGSTG>");
        if (entry.findAttribute("prohibit")!=null)
          addSyntaxPattern("<VINGSTG>");

        addSyntaxPattern("<NPSNWH>");
        addSyntaxPattern("<NASOBJBE>"); // greet x as
      }
    }
    else if (code.equals("15A"))
    {
      addSyntaxPattern("<NPN>");

      // pour keeps only the wildcard preposition and skips the PDIR/PLOC pair below.
      if (entry.findAttribute("pour")!=null)
      {
        addPreposition("*");
        return;
      }

      if (entry.findAttribute("pass")!=null)
      {
        addPreposition("through");
        addPreposition("down");
        addPreposition("onto");
        addPreposition("around");
        addPreposition("between");
        addPreposition("over");
      }

      if (entry.findAttribute("pat")!=null)
        addPreposition("on");
      if (entry.findAttribute("break")!=null)
        addPreposition("with");
      if (entry.findAttribute("starve")!=null)
        addPreposition("of");

      // PDIR and PLOC are added as prepositions on the <NPN> link unless one of the listed
      // attributes is present; the prepositions for pass, pat, break and starve stay either way.
      if ((entry.findAttribute("link")==null)&&
          (entry.findAttribute("cast")==null)&&
          (entry.findAttribute("hurl")==null)&&
          (entry.findAttribute("fuse")==null)&&
          (entry.findAttribute("stab")==null)&&
          (entry.findAttribute("present")==null)&&
          (entry.findAttribute("place")==null)&&
          (entry.findAttribute("ram")==null)&&
          (entry.findAttribute("poke")==null)&&
          (entry.findAttribute("tuck")==null)&&
          (entry.findAttribute("try")==null)&&
          (entry.findAttribute("stick")==null)&&
          (entry.findAttribute("rip")==null)&&
          (entry.findAttribute("lift")==null)&&
          (entry.findAttribute("locate")==null)&&
          (entry.findAttribute("launch")==null)&&
          (entry.findAttribute("carry")==null)&&
          (entry.findAttribute("measure")==null)&&
          (entry.findAttribute("sever")==null)&&
          (entry.findAttribute("move")==null)&&
          (entry.findAttribute("post")==null)&&
          (entry.findAttribute("stretch")==null)&&
          (entry.findAttribute("pin")==null)&&
          (entry.findAttribute("group")==null)&&
          (entry.findAttribute("learn")==null)&&
          (entry.findAttribute("hand")==null)&&
          (entry.findAttribute("kiss")==null)&&
          (entry.findAttribute("slip")==null)&&
          (entry.findAttribute("hitch")==null)&&
          (entry.findAttribute("hack")==null)&&
          (entry.findAttribute("hang")==null)&&
          (entry.findAttribute("range")==null)&&
          (entry.findAttribute("tip")==null)&&
          (entry.findAttribute("scatter")==null)&&
          (entry.findAttribute("inscribe")==null)&&
          (entry.findAttribute("clip")==null)&&
          (entry.findAttribute("thread")==null)&&
          (entry.findAttribute("pitch")==null)&&
          (entry.findAttribute("nip")==null)&&
          (entry.findAttribute("shoot")==null)&&
          (entry.findAttribute("tie")==null))
      {
        // verb postmodifiers of phrases
        addPreposition("PDIR");
        addPreposition("PLOC");
      }
    }
    else if (code.equals("15B"))
    {
      // back and miss get no link at all from code 15B.
      if (entry.findAttribute("back")!=null)
        return;



      if (entry.findAttribute("miss")!=null) // miss about
        return;

      if ((entry.findAttribute("place")==null)&&
          (entry.findAttribute("have")==null)&&
          (entry.findAttribute("ice")==null)&&
          (entry.findAttribute("find")==null)&&
          (entry.findAttribute("light")==null)&&
          (entry.findAttribute("lift")==null)&&
          (entry.findAttribute("treasure")==null))
      {
        addSyntaxPattern("<DP2>"); // beat about / down
        addSyntaxPattern("<DP2PN>");
      }

      // Added for every other 15B word, including those excluded from <DP2>.
      addSyntaxPattern("<DP3>");
      addSyntaxPattern("<DP4>");

      addSyntaxPattern("<DP3PN>");
      addSyntaxPattern("<DPSN>");
    }
    else if (code.equals("16A"))
      addSyntaxPattern("<NTOVO>"); // ask you not to
    else if (code.equals("16B"))
    {
      addSyntaxPattern("<SASOBJBE>");
      addSyntaxPattern("<ASIFOBJ>");
    }
    else if (code.equals("17"))
      addSyntaxPattern("<NTOVO>");
    else if (code.equals("18A"))
    {
      if (entry.findAttribute("feel")==null)
        addSyntaxPattern("<SVO>");
    }
    else if (code.equals("18B"))
      addSyntaxPattern("<SVO>");
    else if (code.equals("19A"))
      addSyntaxPattern("<SVINGO>");
    else if (code.equals("19B"))
      addSyntaxPattern("<SVINGO>");
    else if (code.equals("19C"))
    {
      if (entry.findAttribute("involve")==null)
        addSyntaxPattern("<SVINGO>");
      addSyntaxPattern("<VINGSTG>");
    }
    else if (code.equals("20"))
      addSyntaxPattern("<NSNWH>");
    else if (code.equals("21"))
      addSyntaxPattern("<NSNWH>");
    else if (code.equals("22"))
    {
      // <ASTG> marks the <SOBJBE> link, which code 22 always adds.
      if ((entry.findAttribute("like")==null)&&
          (entry.findAttribute("bury")==null))
        addSyntaxPattern("<NA>");
      addSyntaxPattern("<SOBJBE>");
      addMarker("<ASTG>");
    }
    else if (code.equals("23"))
    {
      // create gets nothing from code 23, not even the marker, since the marker is inside the
      // guard.
      if (entry.findAttribute("create")==null)
      {
        addSyntaxPattern("<SOBJBE>");
        addMarker("<NSTG>");
      }
    }
    else if (code.equals("24A"))
      addSyntaxPattern("<SVEN>");
    else if (code.equals("24B"))
      addSyntaxPattern("<SVEN>");
    else if (code.equals("24C"))
      addSyntaxPattern("<SVEN>");
    else if (code.equals("25"))
    {
      if ((entry.findAttribute("make")==null)&& // make up
          (entry.findAttribute("allow")==null))
        addSyntaxPattern("<NTOBE>");

      if ((entry.findAttribute("rule")==null)&& // rule out
          (entry.findAttribute("grant")==null)&&
          (entry.findAttribute("show")==null)) // show up
        addSyntaxPattern("<SOBJBE>");

      // These markers go on whichever link is the head at this point: <SOBJBE> normally, <NTOBE>
      // for rule, grant or show, and for a word excluded from both patterns, whatever link was
      // already at the head.
      addMarker("<ASTG>");
      addMarker("<NSTG>");

      if (entry.findAttribute("figure")==null) // figure out
        addSyntaxPattern("<ND>");

      addSyntaxPattern("<SASOBJBE>");
    }
    else
      addSyntaxPattern(""); // unknown code
  }

  /**
   * Builds a Link from the shared <OBJECT> syntax, the previous head of entry.rightLink, the
   * pattern string and the current code, and makes it the new head. Later markers and prepositions
   * attach to this link until another pattern is added.
   */
  private void addSyntaxPattern( String s )
  {
    // Looked up once per instance, so every link shares the same Syntax.
    if (syntax==null)
      syntax = Syntax.findSyntax( entries, "<OBJECT>" );

    entry.rightLink = new Link( syntax, entry.rightLink, s, code );
  }

  /**
   * Appends a marker line to the head link's word list, creating the list on first use.
   * Precondition: entry.rightLink is non-null, so a pattern must have been added to the token
   * before any marker.
   */
  private void addMarker( String s )
  {
    if (entry.rightLink.wordList==null)
      entry.rightLink.wordList = new Vector<>();

    entry.rightLink.wordList.addElement( new Line(s) );
  }



  /**
   * Works like addMarker but fills the preposition list; the special values "*", "PDIR" and "PLOC"
   * are stored like any word.
   */
  private void addPreposition( String s )
  {
    if (entry.rightLink.tagList==null)
      entry.rightLink.tagList = new Vector<>();

    entry.rightLink.tagList.addElement( new WordText(s) );
  }
}
