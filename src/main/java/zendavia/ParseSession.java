/*
 * Turns a text into parsed sentences. A cloned copy of the control's grammar and a
 * SentenceDetector come first, then each sentence goes through runParser. runParser tries a full
 * <SENTENCE> parse, then a retry after a Merger tagging phase, then a <PHRASE> parse from every
 * word. Sentences that time out or look too clause-heavy are cut at commas, "and" or marked words,
 * and the pieces are parsed again. The shared parser field carries state between runParser,
 * parseSegments and addPositions, and the static release methods later unlink everything the
 * session built.
 */
package zendavia;

import java.util.Enumeration;
import java.util.Vector;
import zendavia.dump.ParseReporter;
import zendavia.dump.ReportLog;
import zendavia.dump.WordStackDumper;

/**
 Oversees the parsing of a text. The text is split into sentences,
 then the parser is invoked on each of the resulting sentence objects,
 to produce parse results if possible.
*/
public class ParseSession
{

  /** The sentences detected in the input text. */
  public SentenceDetector result;

  /** The parser used for the current sentence. */
  public transient Parser parser = null;
  /** Passed through to each new parser. */
  private transient Vector cache = null;
  /**
   * Cloned syntax list that every Parser and every rule lookup such as <SENTENCE>, <PHRASE> or
   * <OBJECT> uses; processSentences and parseSentenceDetail take a parameter of the same name that
   * is a separate result vector.
   */
  transient Vector grammar;
  /**
   * Set only on the init path, as the time processSentences took; the parseWithCache path leaves
   * it at zero.
   */
  public transient long elapsedMillis;
  /** Set when each sentence is parsed with reporting. */
  private transient boolean tracing = false;
  private transient SysCtrl control;
  /**
   * Handed to SentenceDetector; only the constructor taking a multi flag and a version changes it
   * from 1.
   */
  public transient int level = 1;


  public ParseSession()
  {
  }

  /**
   General constructor. Parses the given sentence within the context
   of the given parse module.
  
   @param stcList string containing the sentence
   @param control system control holding the options
  */
  public ParseSession( String stcList, SysCtrl control,
    boolean multi, int version )
  {
    // level must be set before init, because parseInput reads it when building the detector.
    level = version;
    init( stcList, control, multi );
  }
  /**
   Parses the given sentence.

   @param stcList string containing the sentence
   @param control system control holding the options
  */
  public ParseSession( String stcList, SysCtrl control, boolean multi )
  {
    init( stcList, control, multi );
  }
  private void init( String stcList, SysCtrl p, boolean multi )
  {
    control = p;

    // The grammar has to exist before parseInput, which passes it to SentenceDetector.
    loadGrammar( p );

    // Nothing is parsed when the detector flags the text as too long or produces no sentence list.
    if( parseInput( stcList ) )
    {
      long startTime = System.currentTimeMillis();
      processSentences( result, null, 0, null );
      elapsedMillis = System.currentTimeMillis() - startTime;
    }
  }
  private boolean parseInput( String stcList )
  {
    // Each call replaces result with a new detector over the whole input string.
    result = new SentenceDetector( control, stcList, true, grammar, level );
    boolean canParse = ( ! result.tooLong && result.sentences != null );
    return( canParse );
  }
  private void loadGrammar( SysCtrl p )
  {
    // The session works on what SyntaxCloner returns, not on p.syntaxList itself.
    grammar = new SyntaxCloner().cloneSyntaxes( p.syntaxList );
  }


  /** Parses the given text, reporting results against the given vector. */
  public ParseSession( String stcList,
    SysCtrl p, Vector grammar, int version )
  {
    // The grammar parameter is only the vector results are reported against; the field of the same
    // name is reloaded from p.syntaxList.
    parseWithCache( stcList, p, grammar, version );
  }
  /**
   * Tracing path: verbose mode or lenient matching creates a report and deletes the old results
   * file, and either one, or a non-null result vector, sends each sentence through
   * parseSentenceDetail. report is created whenever Config.verbose is set, which is the only case
   * in which parseSentenceDetail uses it.
   */
  private void parseWithCache( String stcList,
      SysCtrl p, Vector grammar, int version )
  {
    ParseReporter report = null;
    control = p;

    if( Config.verbose || p.config.lenientMatch )
    {
      tracing = true;
      report = new ParseReporter( p );
      // ReportLog.first is a static field, so this clears log state shared by every session before
      // this run adds to it.
      ReportLog.first = null;
      report.deleteResultsFile( p.config );
    }

    // A result vector alone turns tracing on without a report, so parseSentenceDetail can still
    // add entries to that vector.
    if( grammar != null )
      tracing = true;

    loadGrammar( p );

    boolean canParse = parseInput( stcList );
    if( ! canParse )
      return;

    processSentences( result, grammar, version, report );
  }
  /**
   * First pass parses every detected sentence; filterSentences then may swap in split pieces, and
   * each piece with expanded set is parsed again inside its own stage-1 Merger phase, which is
   * disposed after that parse.
   */
  private void processSentences(  SentenceDetector result, Vector grammar,
    int version, ParseReporter report )
  {
    int i = 0;
    for( ; i < result.sentences.size(); i++)
    {
      Sentence s = result.sentences.elementAt( i );

      if( tracing )
        parseSentenceDetail( s, grammar, version, report );
      else
        runParser( s, s.firstWord, "" );

    } //..for each parsed sentence


    // filterSentences returns true for any non-empty list, so the second loop always runs then,
    // acting only on sentences marked expanded, as addSplit marks every piece.
    if( filterSentences( result ) )
    {
      for( i = 0; i < result.sentences.size(); i++)
      {
        Sentence s = result.sentences.elementAt( i );

        if( s.expanded )
        {
          Merger phase = createPhase();
          phase.init( s, 1, control );

          if( tracing )
            parseSentenceDetail( s, grammar, version, report );
          else
            runParser( s, s.firstWord, "" );

          phase.dispose();
        } //..if expanded sentence

      } // parse expanded sentences

    } //..any added sentences
  }
  /**
   * Decides whether a failed sentence should be split rather than segment-parsed. A ready sentence
   * always qualifies. Otherwise it needs at least 40 words and more than two comma tokens or, if
   * the text has no comma, more than two exact "and" tokens. Example: 45 words with three commas
   * returns true at the third comma. The text test is a substring search, so "band" enables
   * counting, but only whole "and" tokens are counted.
   */
  private boolean hasManyClauses( Sentence s )
  {
    if( s.ready )
      return( true );

    if( s.wordCount < 40 )
      return( false );

    // Use commas as delimiters, else conjunctions
    boolean hasBrackets = false;
    boolean hasConj = false;
    if( s.text.indexOf( "," ) != -1 )
      hasBrackets = true;
    else if( s.text.indexOf( "and" ) != -1 )
      hasConj = true;

    if( ! hasBrackets && ! hasConj )
      return( false );

    Word x = s.firstWord;
    int count = 0;

    // The walk relies on a sentinel word closing the chain.
    for( ;; x  = x.next )
    {
      if( x.isSentinel )
        break;
      if( hasBrackets && x.surface.equals( "," ) )
        if( ++count > 2 )
          return( true );
      if( hasConj && x.surface.equals( "and" ) )
        if( ++count > 2 )
          return( true );
    }
    return( false );
  }
  /**
   * Copies sentences into a new list in order, putting in the pieces instead of the sentence
   * wherever splitSentence cuts one. Only sentences that are strict with no clauses, or marked
   * hasRelative, are tried. runParser sets strict on a time-out and hasRelative for clause-heavy
   * or timed-out segment parses.
   */
  private boolean filterSentences( SentenceDetector result )
  {
    if( result.sentences.size() == 0 )
      return( false );

    Vector newList = new Vector();

    for( int i = 0; i < result.sentences.size(); i++)
    {
      Sentence s = result.sentences.elementAt( i );
      boolean found = false;

      if( ( s.strict && s.clauses == null ) || s.hasRelative )
        found = splitSentence( s, newList, result );

      if( ! found )
        newList.addElement( s );

    } //..for each detected sentence

    if( newList.size() > 0 )
    {
      // Close off each split sentence with its own end marker
      finishSentences( newList );
      // The originals move to extras rather than being dropped, so releaseResult can still free
      // them.
      result.extras = result.sentences;
      result.sentences = newList;
    }
    return( true );
  }
  /**
   * Runs only after every sentence has been cut, because closeSentence overwrites last-word links
   * that splitSentence follows to reach the next piece.
   */
  private void finishSentences( Vector newList )
  {
    for( int i = 0; i < newList.size(); i++)
    {
      Sentence s = (Sentence) newList.elementAt( i );
      if( s.expanded )
        closeSentence( s );
    }
  }
  /**
   * Makes a piece self-contained by detaching its first word from earlier words and giving its
   * last word a new sentinel numbered one past it. A trailing comma, which addSplit flags as a
   * bracket, is then unlinked. The null prev also stops the backward walks in addPositions and
   * attachNullObject.
   */
  private void closeSentence( Sentence s )
  {
    s.firstWord.prev = null;

    Word w = s.lastWord;
    w.next = new Word();
    w.next.isSentinel = true;
    w.next.prev = w;
    w.next.surface = "";
    w.next.index = w.index + 1;

    // Remove trailing separator
    if( s.lastWord.isBracket &&
        s.lastWord.surface.equals( "," ) )
      Sentence.unlink( s.lastWord, s );
  }
  /**
   * Cuts a sentence into pieces. Without commas or "and" an unready sentence stays whole. The
   * first token, the token just before the sentinel and acronyms never count as separators.
   * Example with "and": A and B and C gives the pieces "A", "and B" and "and C". With commas, "A ,
   * B , C" gives "A ,", "B ," and "C". A ready sentence is cut before each word marked seenD and
   * handled the same way as "and".
   */
  private boolean splitSentence( Sentence  source,
      Vector addedSentences, SentenceDetector result )
  {
    int chunkType = 0;
    // B cuts after each comma and keeps it in the piece. M cuts before each "and", and that word
    // then opens the next piece through start.prev.
    final int B = 1, M = 2;

    // A ready sentence is cut at its marked words only
    if( ! source.ready )
    {
      if( source.text.indexOf( "," ) != -1 )
        chunkType = B;
      else if( source.text.indexOf( "and" ) != -1 )
        chunkType = M;
      else
        return( false );
    }

    int tokenCount = 0;
    Word x, start;
    x = start = source.firstWord;
    boolean first = true;

    while( ! x.isSentinel )
    {
      tokenCount++;
      boolean atSeparator =
        ( ( chunkType == B && x.surface.equals( "," ) ) ||
          ( source.ready && x.seenD ) ||
          ( chunkType == M && x.surface.equals( "and" ) ) );

      if( atSeparator && tokenCount > 1 && ! x.next.isSentinel &&
          ! x.isAcronym )
      {
        if( chunkType == B )
          addSplit( source, start, x, addedSentences, result, first );
        else
        {
          if( first )
            addSplit( source, start, x.prev, addedSentences, result, first );
          else if( start.prev != null )
            addSplit(
              source, start.prev, x.prev, addedSentences, result, first );
        }
        first = false;
        // The next piece begins after the separator. For M and ready cuts, start.prev is the
        // separator itself.
        start = x.next;
      }
      x = x.next;
    } //..scanning the sentence to the end

    // first stays true when no word qualified as a separator, so the caller keeps the sentence
    // whole.
    if( first )
      // No cutting done
      return( false );

    // The final piece runs to the sentence end. For "and" cuts x is the sentinel here, so x.prev
    // is the last word.
    if( chunkType == B )
      addSplit( source, start, source.lastWord, addedSentences, result, first );
    else
    {
      if( ! ( chunkType == M || source.ready ) )
        return( false );
      if( start.prev != null )
        addSplit( source, start.prev, x.prev,
                addedSentences, result, first );
    }
    return( true );
  }
  private void addSplit( Sentence source, Word begin, Word end,
    Vector list, SentenceDetector r, boolean wasFirstSpan )
  {
    Sentence addedSentence = new Sentence();
    // Offsets come from the words, so the piece's text is the exact slice of the detector's full
    // text.
    addedSentence.text = r.text.substring( begin.startPos, end.endPos );

    addedSentence.firstWord = begin;
    addedSentence.lastWord = end;

    if( addedSentence.lastWord.surface.equals( "," ) )
    {
      addedSentence.lastWord.isBracket = true;
      addedSentence.lastWord.isSeparator = true;
    }

    addedSentence.expanded = true;
    if( source.ready )
      addedSentence.valid = true;

    // Renumber the ranked words within the split
    if( source.position > 0 )
      countSplitTokens( addedSentence, begin, end );

    // The first piece is strict unless the source came from a hasRelative split. Only the first
    // piece keeps the whole source text in note.
    if( ( ! source.hasRelative && wasFirstSpan ) )
      addedSentence.strict = true;

    if( wasFirstSpan )
    {
      // Remember the text of the original sentence
      addedSentence.negated = true;
      addedSentence.note = source.text;
    }
    list.addElement( addedSentence );
  }
  /**
   * Renumbers words with rank > 0 from 1 within the piece and stores how many there were in
   * position. For example, ranks 3, 0, 5 become 1, 0, 2 with position 2. The walk stops at
   * lastWord or at a sentinel, whichever comes first.
   */
  private void countSplitTokens( Sentence s, Word head, Word lastWord )
  {
    int count = 0;
    for( Word x = head;
        ! x.isSentinel;
        x = x.next )
    {
      if( x.rank > 0 )
      {
        count++;
        x.rank = count;
      }
      if( x == lastWord )
        break;
    }
    s.position = count;
  }
  /** @param head word from which to start the parse */
  private void runParser( Sentence sentence, Word head, String sideNote )
  {
    // Stage 1 parses from head with <SENTENCE>. Stage 2 retries after tagging. Stage 3 either
    // marks the sentence hasRelative for splitting or parses phrases word by word. Afterwards
    // disabled states are dropped under partialParse, the parser is released, a time-out marks the
    // sentence strict, and the elapsed time is stored.
    int phase;
    long timeStatus = System.currentTimeMillis();

    if( control.config.useLexicon )
      System.out.println( sentence.text );

    // Clear over from last sentence
    if( parser != null )
    {
      // The previous sentence's parser is stripped of its references, including every result list
      // slot, before the field is replaced.
      parser.tail = null;
      parser.parseList = null;
      parser.control = null;
      parser.options = null;

      if( parser.resultLists != null )
      {
        for( int i = 0; i < parser.resultLists.size(); i++)
        {
          ResultList results = (ResultList) parser.resultLists.elementAt( i );
          for( int j = 0; j < results.items.size(); j++)
            results.items.setElementAt( null, j );
          results.items = null;
          parser.resultLists.setElementAt( null, i );
        }
        parser.resultLists = null;
      }
    }
    parser = null;

    // Normally the top rule
    Syntax topSyntax = Syntax.findSyntax( grammar, "<SENTENCE>" );

    parser = new Parser( control, topSyntax, head, sentence,
                         cache, grammar, sideNote );
    runParse( parser, head );
    if( control.config.useLexicon )
      ParseReporter.logParserStatus( phase = 1, parser );

    // The tagged retry needs a first pass that neither timed out nor was stopped and found no
    // parse, a tagged sentence, and requireVerb set.
    if( parser != null &&
        ! parser.timedOut && ! parser.stopRequested &&
      sentence.tagged && control.config.requireVerb &&
     parser.parseList == null && ! parser.stopRequested )
    {
      phase = sentence.stage = 2;

      Merger tagger = createPhase();
      tagger.init( sentence, phase, control );

      // Start at the beginning
      parser.reset( control, topSyntax, head, sentence, false );
      runParse( parser, head );
      if( control.config.useLexicon )
        ParseReporter.logParserStatus( phase, parser );

      tagger.dispose();
    }
    // score takes tiedCount from a full parse. When no full parse exists, the stage-3 code below
    // may still fill clauses through parseSegments.
    if( parser.parseList != null )
    {
      sentence.clauses = parser.parseList;
      sentence.score = parser.tiedCount;
    }
    if( parser.maxReached )
      sentence.parsed = true;

    if( control.config.requireVerb && parser.parseList == null )
    {
      // Either too long or partially parsed
      if( hasManyClauses( sentence ) )
        sentence.hasRelative = true;
      else
      {
        // Give each word a shot at being a start
        Syntax ruleSyntax = Syntax.findSyntax( grammar, "<PHRASE>" );

        sentence.stage = phase = 3;

        Merger seg = createPhase();
        seg.init( sentence, 1, control );

        Vector competitors = parseSegments( sentence, ruleSyntax );

        // Gaps are patched only when segment parsing stayed under its limit. If addPositions
        // recorded pending positions, a fresh parser seeded with them reruns the segment pass.
        if( ! parser.maxReached )
        {
          addPositions( competitors, sentence );
          if( parser.pendingPositions != null )
          {
            // Saved first because releaseAll and the new Parser leave the parser without them.
            Vector loci = parser.pendingPositions;
            parser.releaseAll( false );
            parser.parseList = null;

            parser = new Parser( control, topSyntax, head, sentence,
                             cache, grammar, sideNote );
            parser.pendingPositions = loci;

            // Recompute frontier with additional information
            parseSegments( sentence, ruleSyntax );
          }
          // A time-out that still left results also sends the sentence to splitting.
          if( parser.parseList != null && parser.timedOut )
            sentence.hasRelative = true;
        }
        seg.dispose();
      }
    }

    if( control.config.partialParse &&
        parser != null && parser.parseList != null )
    {
      // Don't return any dead clauses in list
      for( int i = 0; i < parser.parseList.size(); i++)
      {
        ParseState s = (ParseState) parser.parseList.elementAt( i );
        // sentence.clauses refers to this same Vector when it came from parser.parseList, so these
        // removals apply to it too; i-- rechecks the element that shifted into slot i.
        if( ! s.enabled )
        {
          s.root = null;
          parser.parseList.removeElementAt( i );
          i--;
        }
      }
    }
    // Only the parser's reference is dropped here; sentence.clauses keeps the result vector it was
    // given.
    parser.releaseAll( false );
    parser.parseList = null;

    // strict on a time-out makes filterSentences try to split the sentence when it also has no
    // clauses.
    if( parser.timedOut )
    {
      sentence.strict = true;

      if( ! Config.useRemote )
        System.out.println( "Time limit: " + sentence.text );
    }
    sentence.timestamp = System.currentTimeMillis() - timeStatus;
  }
  /**
   * Each call creates a new Merger from control.processorClass by reflection. Any failure prints
   * the stack trace and returns null.
   */
  private Merger createPhase()
  {
    try
    {
      return( (Merger) control.processorClass.newInstance() );
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      return( null );
    }
  }

  /**
   * Uses the furthest-reaching fragments from selectBest, tracking the last end index and, in i,
   * the furthest end seen so far. Example: fragments 0–4 and 6–9. The first one records nothing if
   * its start word has no prev, and last becomes 4. The second starts after 4, so a null object is
   * tried back from word 5, index 5 is recorded, and last becomes 9. A last try runs backward from
   * the sentence end.
   */
  private void addPositions( Vector results, Sentence sentence )
  {
    ParseState newParse = null;
    Vector v = selectBest( results );

    if( v == null || v.size() == 0 )
      return;

    // last starts at the first fragment's start index, so a first fragment ending elsewhere always
    // enters the gap handling.
    int last = ( (ParseState) v.elementAt( 0 ) ).root.startWord.index;
    int i = 0;

    for( int j = 0; j < v.size(); j++)
    {
      ParseState s = (ParseState) v.elementAt( j );
      if( ! s.enabled )
        continue;

      newParse = s;

      // i stays 0 until a fragment ending beyond index 0 has been seen, so only the first enabled
      // fragment can record the word before its own start.
      if( last != s.root.endWord.index )
      {
        // See if it connects including the start
        if( i == 0 && s.root.startWord.index <= last &&
            s.root.startWord.prev != null )
        {
          if( parser.pendingPositions == null )
            parser.pendingPositions = new Vector();
          parser.pendingPositions.addElement(
              new Integer( s.root.startWord.prev.index ) );
        }
        else if( s.root.startWord.index > last )
        {
          attachNullObject( last, s.root.startWord.prev );
          if( parser.pendingPositions == null )
            parser.pendingPositions = new Vector();
          parser.pendingPositions.addElement(
              new Integer( s.root.startWord.prev.index ) );
        }

        last = s.root.endWord.index;
      }
      if( s.root.endWord.index > i )
        i = s.root.endWord.index;
    }

    // If unperfected, extend limit to end of sentence
    if(  newParse != null &&
         sentence.lastWord.index >= last &&
         ! ( newParse.root.endWord.surface.equalsIgnoreCase( "like" ) &&
             sentence.lastWord.surface.equalsIgnoreCase( ":" ) ) &&
         attachNullObject( last, sentence.lastWord ) )
    {
      if( parser.pendingPositions == null )
        parser.pendingPositions = new Vector();
      parser.pendingPositions.addElement(
          new Integer( sentence.lastWord.index ) );
    }
  }
  private boolean attachNullObject( int start, Word x )
  {
    boolean success = false;
    int i;
    // Walks backward from x while indices stay at or above start. Only the first word having both
    // flags and depLink is examined.
    for( i = x.index; i >= start &&
        x != null && x.index >= start; )
    {
      i = x.index;
      if( x.flags == null || x.depLink == null )
      {
        x = x.prev;
        continue;
      }
      if( x.depLink.findNode( "<*NULLOBJ>" ) != null )
        break;
      // A start word preceded by a non-start "to" is left without a null object.
      if( x.isStart && x.prev != null && ! x.prev.isStart &&
          x.prev.surface.equals( "to" ) )
        // Verb once used with an infinitive
        break;

      // Finally pick out candidate verb
      Syntax object = Syntax.findSyntax( grammar, "<OBJECT>" );
      // The new link is chained in front of the existing depLink, and nullObject marks the word;
      // success is true only here.
      x.depLink = new Link(
        object, x.depLink, "<*NULLOBJ>", "wf", "", "O" );
      x.flags.nullObject = true;

      success = true;
      break;
    }
    return( success );
  }
  /**
     Apply the phrase rule from each word of the sentence, keep the
     results reaching furthest and return all result lists found.
  */
  private Vector parseSegments( Sentence sentence, Syntax ruleSyntax )
  {
    // A stop request returns null and leaves the sentence's clauses as they were. A time-out
    // breaks the loop and keeps the results gathered so far.
    Vector competitors = null;

    // Start at first candidate and stop on interrupt or time limit
    for( Word x = sentence.firstWord;
      ! x.isSentinel;
      x = x.next )
    {
      if( parser.stopRequested )
        return( null );

      if( parser.timedOut )
        break;

      // Each start word resets the parser to <PHRASE>. hasExtraPass is set after reset so that
      // every run has it.
      parser.reset( control, ruleSyntax, x, sentence, false );
      parser.hasExtraPass = true;
      runParse( parser, x );

      if( parser.parseList != null )
      {
        if( competitors == null )
          competitors = new Vector();

        competitors.addElement(
          new ResultList( parser.parseList ) );
        // resultLists points at competitors so the next runParser can clear these lists.
        parser.resultLists = competitors;
      }
    }

    if( control.config.useLexicon )
      ParseReporter.logParserStatus( 3, parser );

    // selectBest returns null for no competitors, so clauses and done stay unset then.
    parser.parseList = selectBest( competitors );

    if( parser.parseList != null )
    {
      sentence.clauses = parser.parseList;
      sentence.done = true;
      sentence.score = sentence.clauses.size();
    }
    parser.tiedCount = 0;

    return( competitors );
  }

  private boolean containsCandidate( ParseState a, Vector fragments )
  {
    int i;
    boolean dup = false;

    for( i = 0; i < fragments.size(); i++)
    {
      ParseState b = (ParseState) fragments.elementAt( i );
      if( a == b )
        break;
    }
    return( dup );
  }
  /**
   * Keeps only result lists whose first item ends beyond every earlier accepted list, and collects
   * their items that end at the list's furthest enabled end. Example: lists ending at 3, 2, 7
   * accept 3, skip 2 and accept 7. The ties contain items from both, and only the 3 list's items
   * are marked closed, because noRules is true only for the first accepted list.
   */
  private Vector selectBest( Vector combinations )
  {
    if( combinations == null )
      return( null );
    boolean noRules = true;
    Vector ties = new Vector();
    int maxPosition = 0;
    ParseState go = null;

    for( int i = 0; i < combinations.size(); i++)
    {
      ResultList combo = (ResultList) combinations.elementAt( i );
      if( combo.items == null )
        continue;

      go = (ParseState) combo.items.elementAt( 0 );
      if( go.root.endWord.index <= maxPosition )
        continue;

      if( maxPosition != 0 )
        noRules = false;

      maxPosition = go.root.endWord.index;

      // Now see what fragments are as long as this one
      int extent = 0;
      for( int j = 0; j < combo.items.size(); j++)
      {
        go = (ParseState) combo.items.elementAt( j );
        if( ! go.enabled )
          continue;
        if( go.root.endWord.index > extent )
          extent = go.root.endWord.index;
      }
      // Pick out all competitors that appear safe

      for( int j = 0; j < combo.items.size(); j++)
      {
        go = (ParseState) combo.items.elementAt( j );
        if( go.root.endWord.index != extent )
          continue;
        if( ! go.enabled )
          break;

        ties.addElement( go );
        go.closed = noRules;
      }
      // After each accepted list, the last item examined is marked reset.
      if( go != null )
        go.reset = true;
    }
    return( ties );
  }
  private void runParse( Parser p, Word head )
  {
    System.currentTimeMillis();

    p.parse();

    if( p.stopRequested )
      System.out.println( "sp/Parser interrupted" );
  }

  /**
   * Parses one sentence, then optionally adds its results to the result vector and writes word and
   * HTML reports; report is used only under Config.verbose.
   */
  private void parseSentenceDetail( Sentence sentence, Vector grammar, int version, ParseReporter report )
  {
    if( Config.verbose && control.config.useSenses )
      new WordStackDumper( sentence.text, sentence.firstWord, sentence.rules );

    // Parser works on a list of words
    Word head = sentence.firstWord;

    runParser( sentence, head, "" );

    if( grammar != null )
      ParseReporter.addResultEntry( parser, grammar,
        result, sentence, version );

    // The shared log is cleared after each sentence, so entries never carry into the next one.
    if( Config.verbose || control.config.lenientMatch )
      ReportLog.first = null;

    // Optionally report on work done
    if( Config.verbose )
    {
      Parser d = parser;
      if( Config.dumpTrees || control.config.dryRun )
        report.writeWordReport( sentence.firstWord, control.config );

      if( Config.traceOn )
        report.writeWordReport( d.inputRoot, control.config );

      report.writeResultsHtml( sentence, control.config );
      report.reportResults( control.config );
    }
  }
  /**
   * Does nothing when keepChart is set. Otherwise it frees the detected sentences and tokens and
   * drops the session's parser, control, result and cache references.
   */
  public static void release( ParseSession session, SysCtrl control )
  {
    if( control.config.keepChart )
      return;

    if( session.result != null )
      releaseResult( session.result );

    if( session.parser != null )
    {
      if( ! control.config.keepChart )
        session.parser.parseList = null;
      session.parser.control = null;
      session.parser.options = null;
    }

    session.parser = null;
    session.control = null;
    session.result = null;
    session.cache = null;
  }
  /**
   * Sentences and extras are freed only when the sentences list exists. Each token is then cleared
   * and its extra tag slots are emptied.
   */
  public static void releaseResult( SentenceDetector result )
  {
    if( result.sentences != null )
    {
      releaseSentences( result.sentences );
      if( result.extras != null )
        releaseSentences( result.extras );
    }

    if( result.tokens != null )
    {
      for( Enumeration t = result.tokens.elements();
           t.hasMoreElements(); )
      {
        Word w = (Word) t.nextElement();
        w.clear();
        if( w.extraTags != null )
          for( int i = 0; i < w.extraTags.size(); i++)
            w.extraTags.setElementAt( null, i );
      }
    }
    result.tokens = null;
    result.sentences = null;
    result.extras = null;
    result.control = null;
    result.reserved = null;
    result.breaks = null;
  }
  /**
   * Frees each clause tree and detaches the closing sentinel. Unsplit sentences sit in both
   * sentences and extras; the second call finds their fields already null and only empties the
   * list slot.
   */
  private static void releaseSentences( Vector sentences )
  {
    for( int i = 0; i < sentences.size(); i++)
    {
      Sentence s = (Sentence) sentences.elementAt( i );
      if( s.clauses != null )
      {
        for( int j = 0; j < s.clauses.size(); j++)
        {
          ParseState root = s.clauses.elementAt( j );
          root.walkAndRelease( root.root );

          root.root = null;
        }
        s.clauses = null;
      }
      s.parts = null;
      if( s.lastWord != null &&
          s.lastWord.next != null )
      {
        s.lastWord.next.prev = null;
        s.lastWord.next = null;
      }
      s.firstWord = null;
      s.lastWord = null;
      s.rules = null;
      s.nodes = null;
      sentences.setElementAt( null, i );
    }
  }
} // end of class ParseSession
