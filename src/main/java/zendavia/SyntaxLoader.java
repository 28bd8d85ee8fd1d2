package zendavia;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
* SyntaxLoader loads a "syntax rule table" from a text file into memory
* and resolves the pointers between the rules.
*
* The formalism used in the rule file:
*
* <PRE>
*
*   Lines that are empty or start with "*" are comments.
*   A line starting with a space begins a new rule, a line starting
*   with "+" continues the previous rule.
*
*   NAME=DEFINITION
*   for example:
*
*      <SVO>=<SUBJ> <VB> <OBJECT>
*
*   *R or *X before the name   generates the helper rules <1_R_NAME>, <1#R_NAME> and <2#R_NAME>
*   |                          separates alternatives
*   ( )                        groups elements into a generated rule
*   [ ]                        optional group (generated rule with a <*NULL> alternative)
*   -ELEMENT                   rare element
*   ELEMENT+NAME               element with the attached definition <NAME>
*   <*NAME>                    preterminal node
*
*</PRE>
*
**/
public class SyntaxLoader
{
   /**
    * Alternative marker, used both to split definitions and to rebuild them. Generated definitions
    * put it between spaces, as in "<1_R_X> | <*NULL>", so the space tokenizer in parseDefinition
    * sees it as a token of its own and skips it.
    */
   static private String separator = "|";

   public static void main( String[] args )
   {
   }

   /**
    * The passes run in this order because each one reads what the previous one built. Groups are
    * expanded before alternatives are split, so an optional group "[<C>]" first becomes a
    * generated rule "<C> | <*NULL>" that the split pass then handles. Definitions must be parsed
    * into DefChains before flags, nullability and base chains can be worked out, and index
    * resolution follows fixBaseChains, which may change baseNode.
    */
   public SyntaxLoader(Config config, String filename)
   {
      // Gives null if the file cannot be opened or read; joinContinuationRows reads element 0, so
      // the file needs at least one rule row.
      Vector rules = readRows( filename );
      rules = joinContinuationRows( rules );
      rules = expandGroups( rules );  //parantezler
      rules = splitAlternatives( rules );
      // Runs only after every rule has been created, so a definition may name a rule defined
      // further down the file.
      resolveDefinitions( rules );
      markNodeFlags( rules );
      // Needs the defChain and andLevel values set by the two passes before it.
      propagateResolved( rules );
      fixBaseChains( rules );  // recursive lookup
      resolveBaseIndices( rules );
      parseRareChains( rules );

      // These named rules get their flags after all passes, so the values set here override
      // anything markNodeFlags or propagateResolved computed; a rule missing from the file is
      // skipped without notice.
      Syntax HOW = Syntax.findSyntax( rules, "<1_HOW>" );
      if( HOW != null ) HOW.genNode = true;
      Syntax WHAT = Syntax.findSyntax( rules, "<1_WHAT>" );
      if( WHAT != null ) WHAT.genNode = true;
      Syntax HOW2 = Syntax.findSyntax( rules, "<2_HOW>" );
      if( HOW2 != null ) HOW2.genNode = true;
      Syntax IMP = Syntax.findSyntax( rules, "<1_IMP>" );
      if( IMP != null )	IMP.genNode = true;
      Syntax NS = Syntax.findSyntax( rules, "<1_NS>" );
      // <1_NS> is also treated as a set of alternatives and loses its list of plain children,
      // undoing what markNodeFlags built for it as a sequence.
      if( NS != null ) { 
         NS.genNode = true;
         NS.andLevel = false;
         NS.oeAnNodes = null;
      }
      // Forced nullable whatever propagateResolved decided.
      Syntax NVAR = Syntax.findSyntax( rules, "<NVAR>" );
      if( NVAR != null ) NVAR.nullOk = true;
      Syntax RDSTG = Syntax.findSyntax( rules, "<1#R_DSTG>" );
      if( RDSTG != null ) RDSTG.andLevel = false;
      Syntax OBJECT = Syntax.findSyntax( rules, "<OBJECT>" );
      if( OBJECT != null ) OBJECT.objectNode = true;
      Syntax PASSOBJ = Syntax.findSyntax( rules, "<PASSOBJ>" );
      if( PASSOBJ != null ) PASSOBJ.objectNode = true;

      //*** to dump to file:
      writeDump( rules, config );

      //*** debug:
      String testNode = null;

      // testNode is null here, so this block runs only when a rule name is put in its place; it
      // prints that rule's flags, its element chain and its oeAnNodes list.
      if( testNode != null ) {
         Syntax theNode = Syntax.findSyntax( rules, testNode );
         if( theNode != null ) {
            System.out.println( "Syntax testNode cDef: " + theNode.cDef );
            System.out.println( "Syntax testNode genNode: " + theNode.genNode );
            System.out.println( "Syntax testNode nName: " + theNode.nName );
            System.out.println( "Syntax testNode tag: " + theNode.tag );
            System.out.println( "Syntax testNode verbNode: " + theNode.verbNode );
            System.out.println( "Syntax testNode nullOk: " + theNode.nullOk );
            System.out.println( "Syntax testNode kasitelty: " + theNode.kasitelty );
            System.out.println( "Syntax testNode andLevel: " + theNode.andLevel );
            System.out.println( "Syntax testNode literal: " + theNode.literal );

            // Walks the element chain from its first entry, printing each element's rule name,
            // 1-based position, rare mark and attached definition.
            if( theNode.defChain != null ) {
               DefChain dPos = theNode.defChain;
               while( dPos != null ) {
                  System.out.println( "dPos/nName: " + dPos.syntax.nName );
                  System.out.println( "dPos/order: " + dPos.order );
                  System.out.println( "dPos/rare: " + dPos.rare );
                  if( dPos.cDef != null )
                     System.out.println( "dPos/cDef: " + dPos.cDef.nName );
                  dPos = dPos.next;
               }
            }

            if( theNode.oeAnNodes != null ) {
               DefChain dPos = theNode.oeAnNodes;
               while( dPos != null ) {
                  System.out.println( "oeAn/dPos: " + dPos.syntax.nName );
                  System.out.println( "oeAn/order: " + dPos.order );
                  dPos = dPos.next;
               }
            }
            else
               System.out.println( "doesn't have .oeAnNodes" );
         }
      }

      //*** save the rules vector:
      this.rules = rules;
   }

   /** (1) read all rules into a vector ***/
   @SuppressWarnings("unchecked")
   private Vector readRows( String path ) {
      Vector rules = new Vector();
      // i counts kept rows, so it is always the index of the Syntax just appended.
      int i = 0;
      try {
         BufferedReader file_reader = new BufferedReader( new FileReader( path ) );
         String line = new String();
         while( (line=file_reader.readLine()) != null ) {
            // Blank or whitespace-only lines and lines whose first character is "*" are dropped.
            // The emptiness test must come first, because substring(0,1) would throw on an empty
            // line.
            if( line.trim().length()==0 || line.substring(0,1).equals( "*" ) ) { 
               //**** eliminate comments starting with "*" character ****//
               /*IGNORE*/
            }
            else {
               // Each kept line is stored raw, with its leading space or "+", because
               // joinContinuationRows uses that first character to tell new rules from
               // continuations.
               rules.addElement( new Syntax() );
               ((Syntax)rules.elementAt( i )).row = line;
               i++;
            }
         }
         file_reader.close();
         return rules;
      }
      catch( FileNotFoundException exc ) {
         System.err.println( "FileStreamsTest: " + exc );
      }
      catch( IOException exc1 ){
         System.err.println( "FileStreamsTest: " + exc1 );    
      }
      // Reached only after an I/O error has been printed.
      return null;
   }

   /**
    * Merges raw rows into one string per rule and hands each finished string to addVariants. The
    * first row always starts the first rule, whatever its first character. A later row starting
    * with a space flushes the rule built so far and starts a new one, a row starting with "+" is
    * appended, and a row starting with anything else is neither flushed nor appended.
    */
   @SuppressWarnings("unchecked")
   /** (2) join the continuation rows. *** **/   
   private Vector joinContinuationRows( Vector rules ) {
      String sum_line = "";
      Vector combined_rules = new Vector();
      Syntax continuation = (Syntax)rules.elementAt( 0 );
      String sum_row = continuation.row.trim();
      Syntax rule = continuation;
      for( int i=1; i<rules.size(); i++ ) {
         rule = (Syntax)rules.elementAt( i );
         if( rule.row.substring(0,1).equals(" ") ) {
            // Flushes the previous rule before the new one starts, so the last rule is still
            // pending when the loop ends.
            addVariants( combined_rules, sum_row, rule, i );
            sum_row = rule.row.trim();
         }
         if( rule.row.substring(0,1).equals( "+" ) ) { //concatenate continuation rows
            // Drops the "+" and the character after it. Example: rows " <A>=<B>" and "+ <C>" give
            // "<A>=<B> <C>".
            sum_row += " " + rule.row.substring( 2 ).trim();
         }
      }
      // Emits the final rule, which no later space row would otherwise flush.
      addVariants( combined_rules, sum_row, rule, rules.size()-1 );
      return combined_rules;
   }

   /** some syntax rules will have other forms possible; add variants 
       (for further information, see description of "rules" in Javadoc) *** **/   
   @SuppressWarnings("unchecked")
   private void addVariants( Vector combined_rules, String sum_row, Syntax rule, int ii )
   {
      int divpos, star_xpos, xpos, rrpos, i;
      String before = "";
      String after = "";
      String xname = "";
      // The name part runs up to the first "=", so any later "=" stays in the definition; a row
      // with no "=" makes divpos -1 and substring throws.
      divpos = sum_row.indexOf( "=" );
      before = sum_row.substring( 0, divpos );
      after = sum_row.substring( divpos+1 );
      //<BODY>=<HEAD:FMOD>
      xpos = before.indexOf( "<" );
      // xname is the first "<...>" in the name part, so a *R or *X mark in front of it is left
      // out: "*R <LIST>" gives "<LIST>".
      xname = before.substring( xpos, before.indexOf( ">" )+1 );
      // A plain rule keeps its definition unchanged. originalDef is stored so that parseRareChain
      // can later scan the text as written, before groups and alternatives are rewritten.
      if( (before.indexOf("*R") == -1) && (before.indexOf("*X") == -1) ) {
         //simply add the rule as normal
         Syntax si;
         combined_rules.addElement( (si=new Syntax( xname, after )) );
         si.originalDef = after;  //not resolved
      }
      else {
         //generate the helper rules for *R / *X
         String xRNodeName = xname.substring(0,1) + "1_R_" + xname.substring(1);
         String xDefName = xname.substring(0,1) + "1#R_" + xname.substring(1);
         String xXDefName = xname.substring(0,1) + "2#R_" + xname.substring(1);
         Syntax defined = null;
         // *R lets the named rule be empty or one or more repetitions: <LIST> = <1_R_LIST> |
         // <*NULL>.
         if( before.indexOf("*R") != -1 ) {
            Syntax si;
            combined_rules.addElement( (si=new Syntax( xname, xRNodeName+" "+separator+" "+"<*NULL>" )) );
            si.originalDef = after;  //not resolved
            defined = si;
         }
         Syntax offspring = null;
         // *X requires at least one repetition: <LIST> = <1_R_LIST>. Its xRep points at the helper
         // that holds the real definition, which markNodeFlags uses to build oeAnNodes. When both
         // marks are present both rules are added, and the *R one becomes the base.
         if( before.indexOf("*X") != -1 ) {
            offspring = new Syntax( xname, xRNodeName );
            combined_rules.addElement( offspring );
            offspring.originalDef = after;  //not resolved
            if( defined == null ) defined = offspring;
         }
         // The three helpers form the repetition: <1_R_X> is one copy of the definition (<1#R_X>)
         // followed by <2#R_X>, which is either another <1_R_X> or empty. All three are generated
         // rules whose baseNode is the named rule.
         Syntax rNode = new Syntax( xRNodeName, xDefName+" "+xXDefName );
         combined_rules.addElement( rNode );
         rNode.genNode = true;
         rNode.baseNode = defined;
         Syntax xNode = new Syntax( xDefName, after );
         combined_rules.addElement( xNode );
         xNode.genNode = true;
         xNode.baseNode = defined;
         if( offspring != null ) offspring.xRep = xNode;
         Syntax xXNode = new Syntax( xXDefName, xRNodeName+" "+separator+" "+"<*NULL>" );
         combined_rules.addElement( xXNode );
         xXNode.genNode = true;
         xXNode.baseNode = defined;
      }
   }

   @SuppressWarnings("unchecked")
   /** (4) look for ( ) and [ ] groupings and expand *** **/
   private Vector expandGroups( Vector combined_rules ) {
      int first_is, last_is = 0;
      int i, ii;
      boolean optionalOk = false;
      String _father, _child, remains;
      int groupNo = 0;    
      // Only the rules present on entry are scanned; the group rules appended below are not
      // scanned themselves.
      int original = combined_rules.size();
      Syntax rule;
      for( ii=0; ii<original; ii++ ) {
         rule = (Syntax)combined_rules.elementAt( ii );
         _father = rule.nName;
         // groupNo restarts for every rule, so child names are unique per parent: <1%NAME>,
         // <2%NAME> and so on.
         groupNo = 0;
         while( true ) {
            remains = rule.sDef;
            optionalOk = false;
            // On each pass round groups are handled before square ones. A group runs from the
            // first opening bracket to the first closing bracket of the same kind in the string.
            if( (first_is=remains.indexOf("(")) != -1 ) last_is = remains.indexOf(")");
            else if( (first_is=remains.indexOf("[")) != -1 ) { optionalOk = true; last_is = remains.indexOf("]"); }
            if( first_is == -1 ) break;
            groupNo++;
            // The child name puts the group number and "%" after the opening bracket of the parent
            // name: the first group of <SVO> is <1%SVO>.
            _child = _father.substring(0,1) + groupNo + "%" + _father.substring(1);
            String parentheses = remains.substring(first_is+1, last_is).trim();
            // A square group becomes optional through an added empty alternative. Example: <A>=<B>
            // [<C> <D>] gives <1%A> = "<C> <D> | <*NULL>" and turns A into "<B> <1%A>".
            if( optionalOk ) parentheses = parentheses + " "+separator+" "+"<*NULL>";
            Syntax si;
            combined_rules.addElement( (si=new Syntax( _child, parentheses )) );
            si.genNode = true;
            // baseNode links the generated rule back to the rule it was cut from; fixBaseChains
            // and resolveBaseIndices follow this link.
            si.baseNode = rule;
            // Replacing the group by the child name removes its brackets, so the while loop ends
            // once no bracket is left in the definition.
            rule.sDef = (remains.substring(0,first_is) + _child + remains.substring(last_is+1)).trim();
         }
      }
      return combined_rules;
   }

   @SuppressWarnings("unchecked")
   /** (3) look for alternative definitions: new rules for all of them *** **/
   private Vector splitAlternatives( Vector combined_rules ) {
      // Bounded by the size on entry; the rules appended here hold a single alternative and need
      // no splitting.
      int total_rules = combined_rules.size();
      int i;
      Syntax rule;
      for( i=0; i<total_rules; i++ ) {
         rule = (Syntax)combined_rules.elementAt( i );
         String nName = rule.nName;
         if( rule.sDef.indexOf( separator ) != -1 ) {
            String newRef = "";
            String alternatives = "";
            String basicDef = "";
            String tokenBuild = "";
            int tokenCount;
            int genNo = 0;
            // Each piece up to the next separator is one alternative; the loop treats an empty
            // token as the end.
            Tokenizer tok = new Tokenizer( ((Syntax)combined_rules.elementAt(i)).sDef );
            while( true ) {
               tokenBuild = tok.nextToken( separator );
               if( tokenBuild.equals("")) break;
               alternatives = tokenBuild.trim();
               newRef = alternatives;
               // An alternative made of several space-separated tokens is replaced by a reference
               // to a new generated rule holding that sequence, so after this pass every
               // alternative is a single element.
               if( alternatives.indexOf(" ") != -1 ) {
                  //**** an alternative of several tokens gets a rule of its own ****//
                  Tokenizer tokenizer = new Tokenizer( alternatives );
                  tokenCount = 0;
                  String tokenContent = "";
                  String sequenceDef = "";
                  while( true ) {
                     tokenContent = tokenizer.nextToken( " " );
                     if( tokenContent.equals("") ) break;
                     tokenCount++;
                     if( sequenceDef.equals("") ) sequenceDef = tokenContent;
                     else sequenceDef += " "+tokenContent;
                  }
                  if( tokenCount > 1 ) {
                     genNo++;
                     // genNo counts only the alternatives that are moved out. For <A> = "<B> <C> |
                     // <D> | <E> <F>" the pass makes <1_A> = "<B> <C>" and <2_A> = "<E> <F>", and
                     // A becomes "<1_A> | <D> | <2_A>".
                     String calledName = nName.substring(0,1) + genNo + "_" + nName.substring(1);
                     Syntax si;
                     combined_rules.addElement( (si=new Syntax( calledName, sequenceDef )) );
                     si.genNode = true;
                     si.baseNode = rule;
                     newRef = calledName;
                  }
               }
               if( basicDef.equals("") )
                  basicDef = newRef;
               else
                  basicDef += " "+separator+" "+newRef;
            }
            // The rebuilt definition joins the single-element alternatives with " | " again, so
            // parseDefinition still sees the rule as a choice.
            rule.sDef = basicDef; 
         }
      }
      return combined_rules;
   }

   /** (5-6-7-8) parse definitions and attach arrays of pointers *** **/   
   private void resolveDefinitions( Vector combined_rules )
   {
      Syntax rule;
      // Only the rules present on entry are parsed. The preterminals and literal words that
      // parseDefinition appends are leaf entries with no definition.
      int basic_rows = combined_rules.size();
      int i, ii;
      for( ii=0; ii<basic_rows; ii++ ) {
         rule = (Syntax)combined_rules.elementAt( ii );
         parseDefinition( rule, combined_rules );
      }

      for( ii=0; ii<combined_rules.size(); ii++ )
      {
         rule = (Syntax)combined_rules.elementAt( ii );
      }
   }

   /** parse a definition part for pointers, function cells, conjunctions, alternatives
       to the other syntax rules ***/   
   @SuppressWarnings("unchecked")
   private void parseDefinition( Syntax current_rule, Vector combined_rules )
   {
      DefChain last, previous = null;
      int ii;
      boolean optional;
      String tokenBuild, name;

      ii = 0;
      last = null;
      // Every parsed rule is marked fNode, while the entries appended below for preterminals and
      // literals keep fNode false; later passes use this flag to tell rules with a definition from
      // leaves.
      current_rule.fNode = true;   //factor node
      // A definition with no separator is a sequence (andLevel). One with alternatives is a choice
      // unless it turns out to have exactly one element.
      if( current_rule.sDef.indexOf(separator) == -1 ) current_rule.andLevel = true;

      Tokenizer tok = new Tokenizer( current_rule.sDef );
      // The tag is the name without its brackets: <SVO> gives SVO.
      current_rule.tag = current_rule.nName.substring( 1, current_rule.nName.indexOf(">") );

      try
      {
         while( true )
         {
            tokenBuild = tok.nextToken( " " );
            if( tokenBuild.equals("") ) break;
            optional = false;
            Syntax child = null;
            int array_index = -1;

            // A "+" after the first character attaches a definition. For "V+ABC" the definition is
            // looked up as <ABC>, and the element itself is cut back to "V".
            if( tokenBuild.indexOf("+") > 0 )  //this is needed for cases like: <NVI>=V+<VI-SUBJ>
            {
               String child_name = tokenBuild.substring( tokenBuild.indexOf("+")+1 );
               child_name = "<"+child_name+">";
               array_index = Syntax.findSyntax_i( combined_rules, child_name );
               child = (Syntax)combined_rules.elementAt( array_index );
               if( child == null ) throw new Exception( child_name );
               int cutting = tokenBuild.indexOf("+");
               tokenBuild = tokenBuild.substring( 0, cutting );
            }

            // A leading "-" marks a rare element; the mark is stripped before lookup, so "-<B>"
            // finds <B>.
            if( tokenBuild.substring(0,1).equals("-") ) 
            {
               tokenBuild = tokenBuild.substring( 1 );
               optional = true;    
            }
            if( tokenBuild.equals( separator ) )
            {
               /* IGNORE */
               //this is the alternative sign, ignored because alts. are generated earlier
            }
            else
            {
               name = tokenBuild;
               boolean nNode, literal;
               nNode = literal = false;
               // A name starting with "<*" is a preterminal, any other bracketed name is a rule
               // that must already exist, and anything else is a literal word.
               if( tokenBuild.substring(0,1).equals("<") ) 
               {
                  if( tokenBuild.substring(1,2).equals("*") )  //preterminal such as <*NULL>
                     literal = false;
                  else //identifiably a normal syntax rule
                     nNode = true;
               }
               else //literal word
               {
                  literal = true;
               }
               Syntax si = null;
               int syntax_i = Syntax.findSyntax_i( combined_rules, name );
               if( syntax_i != -1 ) si = (Syntax)combined_rules.elementAt( syntax_i );
               // An unknown rule name throws, and the catch below prints it; the rest of this
               // rule's elements are skipped and defChain is left unset. Unknown preterminals and
               // literals are created on first use, except inside <Q-CONJ>.
               if( si == null )
               {
                  if( nNode ) throw new Exception( name );
                  else if( !current_rule.nName.equals("<Q-CONJ>") ) //preterminal or literal not defined yet - not created for Q-CONJ
                  {
                     combined_rules.addElement( (si = new Syntax( name )) );
                     syntax_i = combined_rules.size()-1;
                     si.fNode = nNode;
                     si.literal = literal;
                     // A preterminal's tag drops "<*" and ">", so <*NULL> gives NULL; a literal
                     // word is its own tag.
                     if( !si.literal ) si.tag = name.substring( 2, name.indexOf(">") );
                     else si.tag = name;
                  }
               }
               si.onViitattu = true;
               // Every element gets its own DefChain entry, even when the same rule appears twice,
               // so one Syntax can sit in many chains.
               DefChain entry = new DefChain( si );
               // syntax_i is the element's position in the vector, kept so later code can reach it
               // by index.
               if( syntax_i != -1 ) entry.syntax_i = syntax_i;
               ii++;
               if( optional ) entry.rare = true;
               // last keeps the first entry and becomes defChain; previous is the tail the next
               // entry is hooked to, and order numbers the elements from 1.
               if( last == null )
               {
                  last = entry;
                  entry.order = 1;
               }
               if( previous != null )
               {
                  previous.next = entry;
                  entry.order = previous.order+1;
               }
               // cDef is the definition attached with "+", or null, and cDef_i is its vector index
               // or -1.
               entry.cDef = child;
               entry.cDef_i = array_index;
               previous = entry;
            }
         }

         /* liitetään root rule'en definitioon: */
         current_rule.defChain = last;
         // A choice with only one element behaves as a sequence, since there is nothing to choose.
         if( ii == 1 ) current_rule.andLevel = true;    //a single element
      }
      catch( Exception exc ) { System.out.println( "(sDef) Couldn't find syntax  " + exc ); exc.printStackTrace();}
   }

   /** mark flags in rules ***/   
   @SuppressWarnings("unchecked")
   private void markNodeFlags( Vector combined_rules )
   {
      int i, len, dpi;
      String prec = "";
      for( i=0; i<combined_rules.size(); i++ )
      {
         Syntax current = (Syntax)combined_rules.elementAt(i);
         // A rule named <CX_NAME> becomes the cDef of <NAME>. The text after the four-character
         // prefix keeps its closing bracket, so "<CX_SVO>" looks up "<SVO>". Names starting <CD_
         // do the same for downConj.
         if( current.nName.length() > 4 && current.nName.substring(0,4).equals("<CX_") ) //e.g. <CX_XXX> names
         {
            len = current.nName.length();
            prec = current.nName.substring( 4, len );    //e.g. create <XXX> segment
            Syntax base = Syntax.findSyntax( combined_rules, "<"+prec );
            if( base == null ) System.out.println( "Couldn't find <"+prec );
            else {
               base.cDef = current;
               base.cDef_i = i;
            }
         }
         if( current.nName.length() > 4 && current.nName.substring(0,4).equals("<CD_") )
         {
            len = current.nName.length();
            prec = current.nName.substring( 4, len );    //e.g. create <XXX> segment
            Syntax base = Syntax.findSyntax( combined_rules, "<"+prec );
            if( base == null ) System.out.println( "Couldn't find <"+prec );
            else {
               base.downConj = current;
               base.downConj_i = i;
            }
         }
         // Rules whose names start with <0_ are treated as generated.
         if( current.nName.length() > 3 && current.nName.substring(0,3).equals("<0_") )
         {
            current.genNode = true;
         }
         // The lists below set fixed flags purely by rule name; a name that is not in the file
         // simply matches nothing.
         if( current.nName.equals("<OBJECT>") ||
             current.nName.equals("<PASSOBJ>") ||
             current.nName.equals("<SUBJECT>") ||
             current.nName.equals("<NSTGO>") ||
             current.nName.equals("<PN>") ||
             current.nName.equals("<OBJECTBE>") ||
             current.nName.equals("<OBJBE>") ||
             current.nName.equals("<VERB2>") ||
             current.nName.equals("<NVAR>") ||
             current.nName.equals("<VERB>") )
            current.skipEopCheck = true;
         if( current.nName.equals("<LA>") || current.nName.equals("<LCS>") || current.nName.equals("<LDATE>") || current.nName.equals("<LN>") ||
   current.nName.equals("<LP>") || current.nName.equals("<LPRO>") || current.nName.equals("<LQ>") || current.nName.equals("<LT>") ||
   current.nName.equals("<LV>") || current.nName.equals("<LVSA>") || current.nName.equals("<LW>") ||
   current.nName.equals("<RA>") || current.nName.equals("<RA1>") || current.nName.equals("<RD>") || current.nName.equals("<RDATE>") ||
   current.nName.equals("<RN>") || current.nName.equals("<RQ>") || current.nName.equals("<RV>") || current.nName.equals("<RW>") ||
             current.nName.equals("<SA>") )
            current.adjset = true;
         if( current.nName.equals("<ASSERTION>") || current.nName.equals("<FORTOVO>") || current.nName.equals("<NASOBJBE>") ||
   current.nName.equals("<NTOVO>") || current.nName.equals("<NVSA>") || current.nName.equals("<OBES>") || current.nName.equals("<Q-CONJ>") ||
   current.nName.equals("<SASOBJBE>") || current.nName.equals("<SOBJBE>") || current.nName.equals("<SOBJBESA>") || current.nName.equals("<STOVO-N>") ||
   current.nName.equals("<TOVO>") || current.nName.equals("<TSUBJVO>") || current.nName.equals("<VENPASS>") || current.nName.equals("<YESNOQ>") )
            current.centerlike = true;
         if( current.nName.equals("<IMPERATIVE>") || current.nName.equals("<QUESTION>") ) 
            current.centerlike = true;
         if( current.nName.equals("<TOVO>") || current.nName.equals("<TOBE>") || current.nName.equals("<VINGO>") || current.nName.equals("<VINGOFN>") || current.nName.equals("<VENO>") || current.nName.equals("<VO>") )
            current.verbalString = true;
         if( current.nName.equals("<NA>") || current.nName.equals("<NASOBJBE>") || current.nName.equals("<ND>") || current.nName.equals("<NN>") || current.nName.equals("<NPN>") ||
   current.nName.equals("<NPSNWH>") || current.nName.equals("<NPSVINGO>") || current.nName.equals("<NPVINGSTG>") || current.nName.equals("<NSNWH>") ||
   current.nName.equals("<NSVINGO>") || current.nName.equals("<NTHATS>") || current.nName.equals("<NTOBE>") || current.nName.equals("<NTOVO>") || current.nName.equals("<pp-pp>") )
            current.nObj = true;
         if( current.nName.equals("<ANDSTG>") || current.nName.equals("<ORSTG>") || current.nName.equals("<NORSTG>") || current.nName.equals("<BUTSTG>") || current.nName.equals("<EXCEPTSTG>") ||
   current.nName.equals("<THANSTG>") || current.nName.equals("<ASSTG>") || current.nName.equals("<COLONSTG>") || current.nName.equals("<COMMASTG>") ||
   current.nName.equals("<SOSTG>") || current.nName.equals("<AS-WELL-AS-STG>") || current.nName.equals("<RATHERTHAN>") || current.nName.equals("<SEMISTG>") || false )
             current.conjNode = true;
         if( current.nName.equals("<LA>") || current.nName.equals("<LCDA>") || current.nName.equals("<LCDN>") || current.nName.equals("<LCDVA>") ||
   current.nName.equals("<LCS>") || current.nName.equals("<LDATE>") || current.nName.equals("<LN>") || current.nName.equals("<LNAME>") ||
   current.nName.equals("<LP>") || current.nName.equals("<LPRO>") || current.nName.equals("<LQ>") || current.nName.equals("<LT>") ||
   current.nName.equals("<LV>") || current.nName.equals("<LVSA>") || current.nName.equals("<LW>") )
            current.lAdjset = true;
         if( current.nName.equals("<LAR>") || current.nName.equals("<LAR1>") ||
             current.nName.equals("<LDATER>") || current.nName.equals("<LNAMER>") || 
             current.nName.equals("<LNR>") || current.nName.equals("<LNSR>") || 
             current.nName.equals("<LQR>") || current.nName.equals("<LQNR>") || 
             current.nName.equals("<LTR>") || current.nName.equals("<LTVR>") || 
             current.nName.equals("<LVENR>") || current.nName.equals("<LVINGR>") || 
             current.nName.equals("<LVR>") || current.nName.equals("<TENSE>") ||
             current.nName.equals("<VERB>") )
            current.lxr = true;
         if( current.nName.equals("<FORTOVO-N>") || current.nName.equals("<S-N>") || current.nName.equals("<THATS-N>") || current.nName.equals("<TOVO-N>") ||
   current.nName.equals("<WHATS-N>") || current.nName.equals("<WHEVERS-N>") ||
   current.nName.equals("<WHNQ-N>") || current.nName.equals("<WHNS-N>") || current.nName.equals("<WHQ-N>") || current.nName.equals("<WHS-N>") )
            current.nOmittingWhString = true;
         if( current.nName.equals("<PWHNQ-PN>") || current.nName.equals("<PWHNS-PN>") || current.nName.equals("<PWHQ-PN>") || current.nName.equals("<PWHS-PN>") )
            current.pnOmittingWhString = true;
         if( current.nName.equals("<ASSERTION>") || current.nName.equals("<C1SHOULD>") || current.nName.equals("<DP2>") || current.nName.equals("<FORTOVO>") ||
   current.nName.equals("<NA>") || current.nName.equals("<NASOBJBE>") || current.nName.equals("<ND>") || current.nName.equals("<NN>") || 
   current.nName.equals("<NPN>") || current.nName.equals("<NPSNWH>") || current.nName.equals("<NPVINGO>") || current.nName.equals("<NPVINGSTG>") || 
   current.nName.equals("<NSNWH>") || current.nName.equals("<NTHATS>") || current.nName.equals("<NTOVO>") || current.nName.equals("<PN>") || 
   current.nName.equals("<PNTHATSVO>") || current.nName.equals("<PSVINGO>") || current.nName.equals("<PVINGO>") || current.nName.equals("<PVINGSTG>") || 
   current.nName.equals("<SASOBJBE>") || current.nName.equals("<SOBJBE>") || current.nName.equals("<SVEN>") || current.nName.equals("<SVINGO>") ||
   current.nName.equals("<SVO>") || current.nName.equals("<THATS>") || current.nName.equals("<TOVO>") || current.nName.equals("<VENO>") ||
   current.nName.equals("<VENPASS>") || current.nName.equals("<VINGO>") || current.nName.equals("<VINGSTGPN>") || current.nName.equals("<WHETHS>") )
            current.omittingObjectStg = true;
         if( current.nName.equals("<RA>") || current.nName.equals("<RA1>") || current.nName.equals("<RD>") || current.nName.equals("<RDATE>") ||
   current.nName.equals("<RN>") || current.nName.equals("<RNAME>") || current.nName.equals("<RQ>") || 
   current.nName.equals("<RV>") || current.nName.equals("<RW>") )
            current.rAdjset = true;
         if( current.nName.equals("<ASSERTION>") || current.nName.equals("<DP2>") || current.nName.equals("<DP3>") || current.nName.equals("<DP4>") ||
   current.nName.equals("<PN>") || current.nName.equals("<PSVINGO>") || current.nName.equals("<PVINGO>") || current.nName.equals("<PVINGSTG>") ||
   current.nName.equals("<SVO>") || current.nName.equals("<TOBE>") || current.nName.equals("<TOVO>") ||
   current.nName.equals("<VINGO>") || 
   current.nName.equals("<YESNOQ>") )
            current.stgseg = true;

         if( current.nName.equals("<ADJINRN>") || current.nName.equals("<ADJN>") || current.nName.equals("<APPOS>") || current.nName.equals("<ASOBJBE>") ||
   current.nName.equals("<ASOBJBEN>") || current.nName.equals("<OBJBEN>") || current.nName.equals("<ASSERTION>") || current.nName.equals("<BEINGO>") ||
   current.nName.equals("<C1SHOULD>") || current.nName.equals("<CPDNUMBR>") || current.nName.equals("<DP1>") || current.nName.equals("<DP2>") |
   current.nName.equals("<DP3>") || current.nName.equals("<DP4>") || current.nName.equals("<DP1P>") || current.nName.equals("<DP1PN>") || 
   current.nName.equals("<DP2PN>") || current.nName.equals("<DP3PN>") || current.nName.equals("<DP4PN>") || current.nName.equals("<DPSN>") || 
   current.nName.equals("<FORTOVO>") || current.nName.equals("<FORTOVO-N>") || current.nName.equals("<HOWQASTG>") ||
   current.nName.equals("<HOWQSTG>") || current.nName.equals("<IMPERATIVE>") || current.nName.equals("<LN>") || current.nName.equals("<NA>") ||
   current.nName.equals("<NASOBJBE>") || current.nName.equals("<ND>") || current.nName.equals("<NN>") || current.nName.equals("<NPN>") || 
   current.nName.equals("<NPSNWH>") || current.nName.equals("<NPSVINGO>") || current.nName.equals("<NPVINGO>") || current.nName.equals("<NPVINGSTG>") || 
   current.nName.equals("<NQ>") || current.nName.equals("<NSNWH>") || current.nName.equals("<NSTGT>") || current.nName.equals("<NSVINGO>") || 
   current.nName.equals("<NTHATS>") || current.nName.equals("<NTOBE>") || current.nName.equals("<NTOVO>") || current.nName.equals("<NUMBRSTG>") || 
   current.nName.equals("<NVSA>") || current.nName.equals("<OBES>") || current.nName.equals("<OBJBESA>") || current.nName.equals("<P1>") || 
   current.nName.equals("<PA>") || current.nName.equals("<PN>") || current.nName.equals("<PNN>") || current.nName.equals("<PNSNWH>") ||
   current.nName.equals("<PNTHATS>") || current.nName.equals("<PNTHATSVO>") || current.nName.equals("<PNVINGSTG>") || current.nName.equals("<PROSENT>") || 
   current.nName.equals("<PSNWH>") || current.nName.equals("<PSVINGO>") || current.nName.equals("<PVINGO>") || current.nName.equals("<PVINGSTG>") ||
   current.nName.equals("<PWHNQ>") || current.nName.equals("<PWHNQ-PN>") || current.nName.equals("<PWHNS>") || current.nName.equals("<PWHNS-PN>") || 
   current.nName.equals("<PWHQ>") || current.nName.equals("<PWHQ-PN>") || current.nName.equals("<PWHS>") || current.nName.equals("<PWH-PN>") || 
   current.nName.equals("<PARENSTG>") || current.nName.equals("<PDATE>") || current.nName.equals("<Q-ASSERT>") || current.nName.equals("<Q-CONJ>") || 
   current.nName.equals("<Q-INVERT>") || current.nName.equals("<Q-PHRASE>") || current.nName.equals("<QN>") || current.nName.equals("<QNS>") || 
   current.nName.equals("<Q-OF>") || current.nName.equals("<S-N>") || current.nName.equals("<SASOBJBE>") ||  current.nName.equals("<SAWHICHSTG>") || 
   current.nName.equals("<SENTENCE>") || current.nName.equals("<SOBJBE>") || current.nName.equals("<SOBJBESA>") || current.nName.equals("<STOVO-N>") || 
   current.nName.equals("<SUB-0>") || current.nName.equals("<SUB1>") || current.nName.equals("<SUB2>") || current.nName.equals("<SUB3>") || 
   current.nName.equals("<SUB4>") || current.nName.equals("<SUB5>") || current.nName.equals("<SUB6>") || current.nName.equals("<SUB7>") || 
   current.nName.equals("<SUB8>") || current.nName.equals("<SUB9>") || current.nName.equals("<SVEN>") || current.nName.equals("<SVINGO>") || 
   current.nName.equals("<SVO>") || current.nName.equals("<THATS>") || current.nName.equals("<THATS-N>") || current.nName.equals("<TOBE>") || 
   current.nName.equals("<TOVO>") || current.nName.equals("<TOVO-N>") || current.nName.equals("<TSUBJVO>") || current.nName.equals("<VENO>") || 
   current.nName.equals("<VENPASS>") || current.nName.equals("<VINGO>") || current.nName.equals("<VINGOFN>") || current.nName.equals("<VINGSTGPN>") || 
   current.nName.equals("<VO>") || current.nName.equals("<WHATS-N>") || current.nName.equals("<WHENS>") || current.nName.equals("<WHERES>") || 
   current.nName.equals("<WHETHS>") || current.nName.equals("<WHETHTOVO>") || current.nName.equals("<WHEVERS-N>") || current.nName.equals("<WHNQ-N>") || 
   current.nName.equals("<WHNS-N>") || current.nName.equals("<WHQ>") || current.nName.equals("<WHQ-N>") || current.nName.equals("<WHS-N>") || 
   current.nName.equals("<YESNOQ>") )
            current.stringType = true;
         if( current.nName.equals("<ASSERTION>") || current.nName.equals("<C1SHOULD>") || current.nName.equals("<DP2>") ||
   current.nName.equals("<FORTOVO-N>") || current.nName.equals("<NA>") ||
   current.nName.equals("<ND>") || 
   current.nName.equals("<NN>") || current.nName.equals("<NPN>") || current.nName.equals("<NPSNWH>") ||
   current.nName.equals("<NPSVINGO>") || current.nName.equals("<NPVINGO>") || current.nName.equals("<NPVINGSTG>") ||
   current.nName.equals("<NTHATS>") || current.nName.equals("<NTOVO>") ||
   current.nName.equals("<PN>") || current.nName.equals("<PNTHATSVO>") || current.nName.equals("<PSVINGO>") || current.nName.equals("<PVINGO>") || current.nName.equals("<PVINGSTG>") || 
   current.nName.equals("<SASOBJBE>") || current.nName.equals("<SOBJBE>") || current.nName.equals("<SVEN>") ||
   current.nName.equals("<SVO>") || current.nName.equals("<THATS>") || 
   current.nName.equals("<TOVO>") ||
   current.nName.equals("<VENO>") || 
   current.nName.equals("<VENPASS>") || current.nName.equals("<VINGO>") ||
   current.nName.equals("<WHETHS>") )
            current.transmittingObjStg = true;
         if( current.nName.equals("<OBJBE>") ) 
            current.join = false;
         if( current.nName.equals("<RN>") || current.nName.equals("<RNP>") || current.nName.equals("<RA>") || current.nName.equals("<SUBJECT>") ||
   current.nName.equals("<VERB>") || current.nName.equals("<ASSERTION>") || current.nName.equals("<RV>") || current.nName.equals("<RNWH>") ||
   current.nName.equals("<WHENS>") || current.nName.equals("<SAWHICHSTG>") || current.nName.equals("<SA>") )
            current.join = false;
         // Relies on conjNode having been set earlier in this same iteration.
         if( current.conjNode ) current.join = false;
         if( current.nName.equals("<OBJECT>") || 
             current.nName.equals("<PASSOBJ>") ||
             current.nName.equals("<Q-CONJ>") ||
             current.nName.equals("<Q-ASSERT>") ) current.join = false;

            //VERB?
         if( current.tag.equals("V") || current.tag.equals("TV") ||
             current.tag.equals("VING") || current.tag.equals("VEN") )
            current.verbNode = true;
         if( current.nName.equals("<VERB>") || current.nName.equals("<VERB2>") || current.nName.equals("<VERB1>") || current.nName.equals("<VINGO>") || current.nName.equals("<VINGOFN>") ||
   current.nName.equals("<LVINGR>") || current.nName.equals("<VENO>") || current.nName.equals("<LVENR>") || 
   current.nName.equals("<VO>") || current.nName.equals("<LVR>") )
            current.verbFN = true;
         // Only leaves (fNode false) with one of these null names become nullNode; a defined rule
         // with such a name does not.
         if( !current.fNode && (
            current.nName.equals("<*NULL>") ||
            current.nName.equals("<*NULLOBJ>") ||
            current.nName.equals("<*NULLWH>") ||
            current.nName.equals("<*NULLN>") ||
            current.nName.equals("<*NULLC>") ) )
            current.nullNode = true;
         if( current.nName.equals("<SUBJECT>") ||
             current.nName.equals("<AUX>") ||
             current.nName.equals("<VERB>") ||
             current.nName.equals("<OBJECT>") )
            current.nullcNode = true;
         if( current.nName.equals("<*NULLOBJ>") )
            current.nullobj = true;
         if( current.nName.equals("<*NULLN>") )
            current.nulln = true;
         if( current.nName.equals("<*NULLWH>") )
            current.nullwhx = true;
         if( current.nName.equals("<ASSERTION>") )
            current.assertion = true;
         if( current.nName.equals("<NSTGO>") )
            current.nstgo = true;
         if( current.nName.equals("<NVAR>") )
            current.nvar = true;
         if( current.nName.equals("<OBJECT>") )
            current.object = true;
         if( current.nName.equals("<PN>") )
            current.pnx = true;
         if( current.nName.equals("<SA>") )
            current.sax = true;
         if( current.nName.equals("<SUBJECT>") )
            current.subject = true;
         if( current.nName.equals("<VINGO>") )
            current.vingo = true;
         // For a parsed sequence, oeAnNodes lists its leaf elements other than the five null
         // preterminals, in their original order and with their order numbers. An *X rule takes
         // them from its <1#R_NAME> helper, because its own chain holds only the repetition rule.
         if( current.fNode && current.andLevel ) //copy the non-null children to oeAnNodes
         {
            DefChain ofchildren, copy, eka;
            eka = ofchildren = copy = null;
            if( current.xRep == null )
               ofchildren = current.defChain;
            else
               ofchildren = current.xRep.defChain;
            while( ofchildren != null )
            {
               if( !ofchildren.syntax.fNode && !ofchildren.syntax.nName.equals("<*NULL>") && 
                  !ofchildren.syntax.nName.equals("<*NULLOBJ>") && !ofchildren.syntax.nName.equals("<*NULLWH>") && !ofchildren.syntax.nName.equals("<*NULLN>") && !ofchildren.syntax.nName.equals("<*NULLC>") )
               {
                  DefChain newEntry = new DefChain( ofchildren.syntax );
                  newEntry.order = ofchildren.order;
                  newEntry.syntax_i = ofchildren.syntax_i;
                  // eka is the head of the copied list and copy is its tail.
                  if( eka == null ) eka = newEntry;
                  if( copy != null ) copy.next = newEntry;
                  copy = newEntry;
               }
               ofchildren = ofchildren.next;
            }
            current.oeAnNodes = eka;
         }
      }
   }

   /**
    * Works out, by repeated passes, which parsed rules can match empty input. kasitelty marks a
    * rule whose answer is known, and nullOk marks that the answer is yes. The do loop ends when
    * one whole pass finds every parsed rule resolved, or when a pass resolves no further rule. A
    * rule resolved early in a pass is
    * already seen by later rules in the same pass.
    */
   private void propagateResolved( Vector combined_rules )
   {
      int i, safe_i;
      boolean propFinished, union, nullUnion, progress;
      safe_i = 0;

      do
      {
         safe_i++;
         propFinished = true;
         progress = false;
         for( i=0; i<combined_rules.size(); i++ )
         {
            Syntax cat = (Syntax)combined_rules.elementAt( i );
            // Leaves are never examined here; a leaf element counts as non-empty unless it is
            // <*NULL>.
            if( cat.fNode && !cat.kasitelty )   //not yet resolved factor node
            {
               // Example: for <A> = <B> word with <B> unresolved, <B> clears both flags, then the
               // literal word sets union back and breaks, so A is resolved as not nullable. If
               // every element is <*NULL> or a resolved nullable rule, A is resolved as nullable.
               if( cat.andLevel ) //sequence: the first element that cannot be null decides
               {
                  union = nullUnion = true;     //presume success in and level
                  DefChain ofcat = cat.defChain;
                  while( ofcat != null )
                  {
                     if( ofcat.syntax.fNode )
                     {
                        // An unresolved element does not stop the walk, so a later element that is
                        // surely non-empty can still decide the sequence.
                        if( !ofcat.syntax.kasitelty )
                           union = nullUnion = false;   //unresolved element
                        else if( !ofcat.syntax.nullOk )
                        {
                           nullUnion = false;
                           union = true;
                           break;
                        }
                     }
                     if( !ofcat.syntax.fNode && 
                       !ofcat.syntax.nName.equals("<*NULL>") )
                     {
                        nullUnion = false;
                        union = true;
                        break;
                     }
                     ofcat = ofcat.next;
                  }

                  // nullOk is only ever set to true here, never cleared; a rule left with union
                  // false keeps propFinished false and asks for another pass.
                  if( union ) { cat.kasitelty = union; if( nullUnion ) cat.nullOk = nullUnion; } 
                  else propFinished = false;
               }
               else //alternatives
               {
                  // A choice is nullable as soon as one alternative is <*NULL> or a resolved
                  // nullable rule. It is not nullable only when every rule alternative is resolved
                  // and none of them is nullable, and any unresolved one leaves the choice for a
                  // later pass.
                  union = true;
                  nullUnion = false;

                  DefChain ofcat = cat.defChain;
                  while( ofcat != null )
                  {
                     if( ofcat.syntax.fNode )
                     {
                        if( ofcat.syntax.kasitelty )
                        {
                           if( ofcat.syntax.nullOk )
                           {
                              union = true;
                              nullUnion = true;
                              //having resolved one nullable alternative, we are done
                              break;
                           }
                        }
                        else union = false;  //unresolved alternative
                     }
                     if( ofcat.syntax.nName.equals("<*NULL>") )
                     {
                        union = nullUnion = true;  //and break
                        break;
                     }
                     ofcat = ofcat.next;
                  }

                  if( union ) { cat.kasitelty = union; 
                           if( nullUnion ) cat.nullOk = nullUnion; }
                  else propFinished = false;
               }
               // Counts only rules resolved during this pass, since resolved ones were filtered
               // out above. Without this, mutually dependent rules such as <A> = <B> and <B> = <A>
               // would keep the loop running forever.
               if( cat.kasitelty ) progress = true;
            }
         }
      } while( !propFinished && progress );
   }

   /**
    * Writes one "name  =  definition" line per rule to syntax/syntax.out under Config.baseDir. It
    * runs after all passes, so the definitions shown are the rewritten ones, with groups and
    * multi-token alternatives replaced by generated names. writeBytes keeps only the low byte of
    * each character.
    */
   private void writeDump( Vector rules, Config config ) {
      try {
         DataOutputStream output = new DataOutputStream( new BufferedOutputStream(
             new FileOutputStream( Config.baseDir+"/syntax/syntax.out" ) ) );
         for( int i=0; i<rules.size(); i++ )
         {
            output.writeBytes( ((Syntax)rules.elementAt( i )).nName+"  =  "+((Syntax)rules.elementAt( i )).sDef+"\n" );
         }
         output.close();
      }
      catch( IOException ex ) { System.out.println( "IO Exception" ); }
   }

   /**
    * Stores in baseNode_i the vector index findSyntax_i gives for each rule's base name, and
    * leaves the old index when the name is not found. It runs after fixBaseChains, so the index
    * matches the final baseNode.
    */
   private void resolveBaseIndices( Vector rules )
   {
      int i, ii;
      int genNo = -1;
      for( i=0; i<rules.size(); i++ )
      {
         Syntax current = (Syntax)rules.elementAt( i );
         if( current.baseNode != null )
         {
            genNo = Syntax.findSyntax_i( rules, current.baseNode.nName );
            if( genNo != -1 ) current.baseNode_i = genNo;
         }
      }
   }

   /**
    * Moves each rule's baseNode along the chain of bases for as long as the next base is a
    * generated rule, then records the first <Q-CONJ> element of each chain.
    */
   private void fixBaseChains( Vector rules )
   {
      int i, ii;
      for( i=0; i<rules.size(); i++ )
      {
         Syntax current = (Syntax)rules.elementAt( i );
         // safe walks the base chain starting from the rule itself. Example: <1_1%A> has base
         // <1%A> (generated), whose base is <A> (not generated); baseNode is set to <1%A> and the
         // walk stops at <A>. A base that is not generated is left unchanged.
         Syntax safe = current;
         while( true )
         {
            // Only a rule that is its own base is caught here; the check runs before each step.
            if( safe == safe.baseNode )
            {
               System.out.println( "*** .baseNode refers to itself "+safe.nName );
               break;
            }
            safe = safe.baseNode;
            if( safe == null || !safe.genNode ) break;
            current.baseNode = safe;
            // The index is refreshed on each move so it matches the new base.
            current.baseNode_i = Syntax.findSyntax_i( rules, current.baseNode.nName );
         }
      }
      // This loop runs after all bases are redirected, so a qconjPos stored on a base goes to the
      // adjusted base.
      for( ii=0; ii<rules.size(); ii++ )
      {
         Syntax cat = (Syntax)rules.elementAt( ii );
         DefChain ofCat = cat.defChain;
         while( ofCat != null )
         {
            // Records the first <Q-CONJ> element of the chain. A generated rule that has a base
            // rule records it there instead.
            if( ofCat.syntax.nName.equals("<Q-CONJ>") )
            {
               if( cat.genNode && cat.baseNode != null ) cat.baseNode.qconjPos = ofCat;
               else cat.qconjPos = ofCat;
               break;   //one q conj... should suffice.
            }
            ofCat = ofCat.next;
         }
      }  
   }

   /**
    * Only user-named parsed rules are scanned, and generated rules are skipped; a rule without
    * originalDef is left alone by parseRareChain.
    */
   private void parseRareChains( Vector rules ) {
      for( int i=0; i<rules.size(); i++ ) {
         Syntax rule = (Syntax)rules.elementAt( i );
         if( !rule.genNode && rule.fNode ) parseRareChain( rule, rules );
      }
   }

   @SuppressWarnings("unchecked")
   private void parseRareChain( Syntax rule, Vector rules )
   {
      int findparen = 0;
      Vector chain = null;
      // Scans the definition as written, before groups and alternatives were rewritten, so a rare
      // element inside a group is still found for the named rule.
      String remains = rule.originalDef;
      if( remains == null ) return;

      while( true )
      {
         remains = remains.substring( findparen );
         // Each "-<" starts a rare rule name that runs to the next ">". Example: for "<A> -<B> x
         // -<C>" the first step keeps "<B> x -<C>" and adds <B>, the next keeps "<C>" and adds
         // <C>, and then no "-<" is left. Rare literal words such as "-word" are not collected.
         if( (findparen=remains.indexOf("-<")) == -1 ) break;
         else
         {
            remains = remains.substring( findparen+1 );
            // findparen now holds the length of the name just found, so the next step continues
            // right after it.
            findparen = remains.indexOf( ">" )+1;
            if( chain == null ) chain = new Vector();
            chain.addElement( Syntax.findSyntax( rules, remains.substring(0,findparen) ) );
         }
      }
      // rareChain is left untouched when the rule has no rare rule element.
      if( chain != null ) rule.rareChain = chain;
   }

   
   /**
    * The finished rules, in the order the passes appended them. syntax_i, cDef_i, downConj_i and
    * baseNode_i hold positions in this Vector, so reordering or removing entries would make them
    * point at the wrong rules.
    */
   public Vector rules;
}
