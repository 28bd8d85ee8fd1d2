package app.translate;

import java.util.Vector;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;
import zendavia.ParseNode;
import zendavia.TagRules;

public class AttachmentChecker extends RuleBase
{
	/**
	 * Supplies the sentence-level flags, such as articlesAsPronouns.
	 */
	Derivation context;
	/**
	 * Does the actual node translation. Its currentWord is the word most recently produced.
	 */
	SentenceTranslator connector;
    
    /**
     * Realizes one parse node into words. Articles and fixed literals get a set word, or none.
     * Wh-literals go to realizeWhPhrase. Everything else is translated and then patched by surface
     * form, and may also change the shared subject's agreement fields.
     */
    private void realizeWord
	(	Clause hostClause,
		Clause topClause,
		Phrase parent,
    	SubjectAgreement subject,
    	ParseNode node,
    	Vector words,
    	boolean emphasizeNumber )
    {
		ParseNode current = null;

		// Articles never reach translateNode. They emit a word only when the sentence asks for it
		// and the word is seen or tagged. Otherwise they emit nothing.
		if( node.startWord.surface.equalsIgnoreCase("a") || node.startWord.surface.equalsIgnoreCase("an") || node.startWord.surface.equalsIgnoreCase("the") )
		{
			// Articles are only rendered when the sentence asks for it
			if( context.sentence.articlesAsPronouns )
			{
				if( node.startWord.seenE ) connector.makeWordFromNode( node, "mitä", words );
				else if( node.startWord.isTagged ) connector.makeWordFromNode( node, "sitä", words );
			}
		}
		else if( node.syntax.literal && node.syntax.nName.equals("OR") ) connector.makeWordFromNode( node, "tai", words );
		else if( node.syntax.literal && node.syntax.nName.equals("JUST") ) connector.makeWordFromNode( node, "tarkkaan", words );
		else if( node.syntax.literal && node.syntax.nName.equals("AND") ) connector.makeWordFromNode( node, "ja", words );
		else if( node.syntax.literal && node.syntax.nName.equals("BUT") ) connector.makeWordFromNode( node, "mutta", words );
		else if( node.syntax.literal && (node.syntax.nName.equals("MORE")||node.syntax.nName.equals("THAN")) )
		{
			if( node.syntax.nName.equals("MORE") ) connector.makeWordFromNode( node, "enemmän", words );
			else if( node.syntax.nName.equals("THAN") ) connector.makeWordFromNode( node, "kuin", words );
		}
		else if( node.syntax.literal && (node.syntax.nName.equals("WHAT")||node.syntax.nName.equals("WHATEVER")||node.syntax.nName.equals("HOW")||node.syntax.nName.equals("MUCH")||node.syntax.nName.equals("MANY")||node.syntax.nName.equals("WHOSE")||node.syntax.nName.equals("WHICH")||node.syntax.nName.equals("WHICHEVER")) )
		{
			realizeWhPhrase( hostClause, subject, node, words );
		}
		else if( node.syntax.literal && (node.syntax.nName.equals("UP")||node.syntax.nName.equals("TO")) )
		{
			if( node.syntax.nName.equals("UP") )
			{
				// The pair "up to" is rendered once, on "up". A bare "up" emits nothing, and the
				// TO branch above never emits, so "to" is absorbed here.
				if( node.startWord.next.surface.equalsIgnoreCase("to") ) connector.makeWordFromNode( node, "jopa", words );
			}
		}
		else
		{
			// Stays null for node kinds not listed, and translateNode receives it as given.
			String ancestor = null;
			if (   node.syntax.nName.equals("<*NS>") )
			{
				ancestor = "n";
				if( TagRules.findTag( node.startWord.objectFeature, "PRO" ) != null ) ancestor = "pro";
			}
			else
			{
				if ( node.syntax.nName.equals("<*T>") ) ancestor = "t";
				if ( node.syntax.nName.equals("<*D>") ) ancestor = "r";
				if ( node.syntax.nName.equals("<*VEN>") ) ancestor = "a";
			}

			// translateNode has to run first: connector.currentWord is only the word for this node
			// after this call, and every override below patches that word.
			connector.translateNode( hostClause, parent, node, words, ancestor );
			Pending appRep = connector.currentWord;

			if( node.syntax.nName.equals("<*D>") )
			{
				if( node.startWord.surface.equalsIgnoreCase("around") && ! appRep.allowTagging )
				{
					subject.personCount = 1;
					
					appRep.text = "ympäri";
					appRep.allowTagging = true;
					appRep.startsSentence = true;
					
					// Runs only when the word was not already tagging, right after it is forced to
					// tag. That keeps the clause position decrement to the case where the output
					// word is replaced.
					hostClause.position--;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("quite") && appRep.text != null && appRep.text.equals("melkoinen") )
				{
					appRep.allowTagging = true;
					appRep.keepNode = true;
					appRep.label = "a";
					if( subject != null && subject.personCount != 0 ) appRep.capitalized = subject.personCount;
				}

				if( node.startWord.surface.equalsIgnoreCase("such") )
				{
					appRep.text = "sellainen";
					appRep.allowTagging = true;
					appRep.keepNode = true;
					appRep.startsSentence = true;
					appRep.label = "a";
					if( subject != null && subject.personCount != 0 ) appRep.capitalized = subject.personCount;
					// A nonzero clause pendingCount wins over the subject's count set just above.
					if( hostClause.pendingCount != 0 ) appRep.capitalized = hostClause.pendingCount;
				}
				
				if( (topClause==null || ! topClause.negated) && node.startWord.surface.equalsIgnoreCase("neither") )
				{
					appRep.text = "ei";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("one") )
				{
					appRep.text = "toinen";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("that") && node.startWord.next.surface.equalsIgnoreCase("all") )
				{
					appRep.text = "että";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("all_of") )
				{
					appRep.text = "kaikki";
					appRep.allowTagging = true;
					appRep.keepNode = true;
					appRep.startsSentence = true;
					appRep.label = "a";
					if( subject != null ) appRep.capitalized = subject.personCount;
				}
				
				// "up to": the "to" that follows is skipped as well
				if( node.startWord.surface.equalsIgnoreCase("up") && node.lastChild != null && node.startWord.next.surface.equalsIgnoreCase("to") && subject != null )
				{
					subject.questioned = true;
					subject.personCount = 4;
					appRep.skipped = true;
				}
				
				// Only skips "to" when a preceding "up" has already set subject.questioned at 141,
				// so "up" must be realized before "to" for the same subject.
				if( node.startWord.surface.equalsIgnoreCase("to") && subject != null && subject.questioned ) appRep.skipped = true;
			}
			
			if( node.syntax.nName.equals("<*T>") )
			{
				realizeTree( appRep, hostClause, topClause, subject, node, words, parent );
				if( emphasizeNumber ) appRep.capitalized = 1;
			}
			else if( node.syntax.nName.equals("<*N>") )
			{
				if( node.startWord.surface.equalsIgnoreCase("someone") && node.startWord.next.surface.equalsIgnoreCase("else's") )
				{
					appRep.text = "jonkun";
					appRep.allowTagging = true;
					appRep.keepNode = true;
					appRep.startsSentence = true;
				}
			}
			else if( node.syntax.nName.equals("<*NS>") )
			{
				appRep.capitalized = 1;
				appRep.label = "n";
				
				if( node.info != null && ! node.info.negated && node.info.definite ) appRep.lowered = false;
				if( node.info != null && node.info.definite ) appRep.lowered = false;
				// Runs after the two definite checks, so a plural echo lowers the word even when
				// it is definite, unless the word directly before it is "the".
				if( isPluralEcho(node,appRep) && (node.startWord.prev == null || ! node.startWord.prev.surface.equalsIgnoreCase("the")) ) appRep.lowered = true;
							
				// Only consulted while the word is still unlowered, so it can lower the word but
				// never undo lowering.
				if( ! appRep.lowered && node.firstChild != null && node.startWord.isRuledOut(28) )
				{
					current = findLeadNode( node.firstChild );
					if( current != null && current.nextSibling != null ) appRep.lowered = true;
				}
				
				if( TagRules.findTag( node.startWord.objectFeature, "PRO" ) != null ) appRep.label = "pro";
				
				if( node.startWord.surface.equalsIgnoreCase("else's") || node.startWord.surface.equalsIgnoreCase("another's") || node.startWord.surface.equalsIgnoreCase("other's") )
				{
					appRep.text = "toisen";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("one's" ) )
				{
					appRep.text = "jonkun";
					appRep.allowTagging = true;
					appRep.keepNode = false;
					if( node.startWord.prev != null )
					{
						if( node.startWord.prev.surface.equalsIgnoreCase("Formula") )
						{
							appRep.text = "yksi";
							appRep.keepNode = true;
						}
						
						current = findTrailNode( node.firstChild );
						if( current != null && current.nextSibling != null )
						{
							appRep.text = "yksi";
							appRep.keepNode = true;
						}
					}
				}
				
				if( node.startWord.surface.equalsIgnoreCase("nobody's") )
				{
					appRep.text = "kenenkään";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
			}
			else if( node.syntax.nName.equals("<*Q>") )
			{
				// The clause pendingCount takes priority. The subject's count is used only when
				// the clause has none.
				appRep.capitalized = hostClause.pendingCount;
				if( hostClause.pendingCount == 0 && subject != null && subject.personCount != 0 ) appRep.capitalized = subject.personCount;
				appRep.label = "a";
				
				if( node.startWord.surface.equalsIgnoreCase("double") && subject != null )
				{
					subject.personCount = 1;
					appRep.text = "kaksinkertaisesti";
					appRep.allowTagging = true;
					appRep.keepNode = false;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("half") && subject != null )
				{
					subject.personCount = 7;
					if( node.startWord.next.surface.equalsIgnoreCase("a") || node.startWord.next.surface.equalsIgnoreCase("an") ) subject.personCount = 2;
				}
				
				if( subject != null && ! subject.plural )
				{
					appRep.lowered = false;
					appRep.doubleNegated = true;
				}
				
				// Placed after the other count assignments so that emphasis overrides them with 1.
				if( emphasizeNumber )
				{
					appRep.capitalized = 1;
					if( node.startWord.surface.equalsIgnoreCase("one") ) appRep.lowered = true;
				}
				
				if( node.startWord.surface.equalsIgnoreCase("both") ) realizeConjunction( connector, node );
			}
			else if( node.syntax.nName.equals("<*ADJ>") )
			{
				appRep.label = "a";
				if( emphasizeNumber ) appRep.capitalized = 1;
				
				if( emphasizeNumber && subject != null && subject.personCount != 0 )
				{
					if( node.startWord.surface.equalsIgnoreCase("all_of") )
					{
						appRep.capitalized = subject.personCount;
						appRep.lowered = false;
					}
				}
				
				if( node.startWord.surface.equalsIgnoreCase("kind_of") )
				{
					// Dereferences subject without a null check, so "kind_of" after "a" needs a
					// subject here.
					if( node.startWord.prev != null && node.startWord.prev.surface.equalsIgnoreCase("a") ) appRep.capitalized = subject.personCount;
					appRep.text = "eräänlainen";
					appRep.allowTagging = true;
					appRep.keepNode = true;
				}
			}
			else if( node.syntax.nName.equals("<*VEN>") )
			{
			}
		}
    }
    
    /**
     * Chooses the output form of a wh-word from its neighbouring words and the clause kind. Later
     * assignments to text override earlier ones, so their order matters.
     */
    private void realizeWhPhrase
	(	Clause hostClause,
		SubjectAgreement subject,
        ParseNode node,
        Vector words )
    {
		ParseNode current,pass;
		String text;

		pass = null;
		// Inside a <PWHNQ> clause, a wh-word after these prepositions returns early with its case
		// form and skips every later rule. These checks read startWord.prev directly, so a
		// preceding word must exist.
		if
		(	hostClause.firstNode != null &&
		 	hostClause.firstNode.syntax.nName.equals("<PWHNQ>")
		)
		{
			if( node.startWord.surface.equalsIgnoreCase("what") )
			{
				if( node.startWord.prev.surface.equalsIgnoreCase("at") )
				{
					emitWord( hostClause, node, words, "missä", subject );
					return;
				}
				else if( node.startWord.prev.surface.equalsIgnoreCase("to") )
				{
					emitWord( hostClause, node, words, "mihin", subject );
					return;
				}
			}
			if( node.startWord.surface.equalsIgnoreCase("which") && node.startWord.prev.surface.equalsIgnoreCase("in") )
			{
				emitWord( hostClause, node, words, "missä", subject );
				return;
			}
		}

		if( node.startWord.surface.equalsIgnoreCase("which") && node.startWord.prev != null && (node.startWord.prev.surface.equalsIgnoreCase("in")||node.startWord.prev.surface.equalsIgnoreCase("at")) )
		{
			emitWord( hostClause, node, words, "missä", subject );
			return;
		}

		if( node.startWord.surface.equalsIgnoreCase("what") )
		{
			text = "mitä";
			pass = null;

			// "mitkä" is the default only when neither subject nor clause carries a count and the
			// subject is not plural.
			if( subject != null && hostClause != null && subject.personCount == 0 && hostClause.pendingCount == 0 && ! subject.plural ) text = "mitkä"; 
			if( hostClause != null && hostClause.firstNode != null )
			{
				if
				(	hostClause.firstNode.syntax.nName.equals("<WHNS-N>") || hostClause.firstNode.syntax.nName.equals("<WHNQ-N>") ||
					hostClause.firstNode.syntax.nName.equals("<SNWH>")
				)
				{
					pass = null;
					current = hostClause.firstNode.nextSibling;
					if
					(	hostClause.firstNode.syntax.nName.equals("<SNWH>") &&
						hostClause.firstNode.nextSibling.syntax.nName.equals("<WHNS-N>")
					) current = hostClause.firstNode.nextSibling.nextSibling;

					// The preposition in front of the matching word picks the case
					pass = findWordNode( node.startWord.surface, current );
					// The matching word's preceding preposition picks the case. The subject count
					// is set only when subject and clause both still have none, so an earlier
					// count is never overwritten. These lines use subject without a null check.
					if( pass != null )
					{
						if( pass.startWord.prev.surface.equalsIgnoreCase("in") || pass.startWord.prev.surface.equalsIgnoreCase("at") )
						{
							text = "missä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 8;
						}
						else if( pass.startWord.prev.surface.equalsIgnoreCase("from") )
						{
							text = "mistä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 7;
						}
						else if( pass.startWord.prev.surface.equalsIgnoreCase("on") )
						{
							text = "millä";
							if( subject.personCount == 0 && hostClause.pendingCount == 0 ) subject.personCount = 6;
						}
					}
				}
								
				// pass is reused here as a flag: non-null means the clause starts with <PWHNS>,
				// directly or after <SNWH>.
				pass = null;
				if( hostClause.firstNode.syntax.nName.equals("<SNWH>") && hostClause.firstNode.nextSibling.syntax.nName.equals("<PWHNS>") ) pass = hostClause.firstNode;
				if( hostClause.firstNode.syntax.nName.equals("<PWHNS>") ) pass = hostClause.firstNode;
				if
				(	pass != null && node.startWord.prev != null &&
					node.startWord.prev.surface.equalsIgnoreCase("to") &&
					node.startWord.next.surface.equalsIgnoreCase("extent")
				) text = "missä";
			}
			if( node.startWord.next.surface.equalsIgnoreCase("kind") ) text = "millainen";
			if
			(	node.startWord.next.surface.equalsIgnoreCase("kind_of") ||
				node.startWord.next.surface.equalsIgnoreCase("kinds_of") ||
				node.startWord.next.surface.equalsIgnoreCase("sort_of")
			)
			{
				text = "millainen";
				if( ! subject.plural && hostClause.pendingCount == 0 && subject.personCount == 0 )
				{
					text = "millaisia";
					subject.personCount = 2;
				}
			}
			
			// These two checks come last on purpose: they override any case chosen from the
			// preposition or from "kind" above.
			if( hostClause.clauseType.equals("wh-question") && hostClause.isRequired )
			{
				text = "millä";
				if( subject != null ) subject.personCount = 6;
			}
			if( hostClause.isEmphasis )
			{
				// Walks two siblings back from the subject root. Both siblings must exist when the
				// clause is emphatic.
				if( subject.root.prevSibling.prevSibling.syntax.nName.equals("<WHN>") )
				{
					if( ! hasSubjectInYesNo(subject.root.prevSibling.prevSibling) ) text = "millä";
				}
				else text = "millä";
			}
			
			emitWord( hostClause, node, words, text, subject );
		}
		else if( node.startWord.surface.equalsIgnoreCase("whatever") ) emitWord( hostClause, node, words, "mitä tahansa", subject );
		else if( node.startWord.surface.equalsIgnoreCase("whose") )
		{
			// Wh-words are translated with no clause, parent or ancestor, and their text is then
			// replaced outright.
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;
			if( hostClause.clauseType.equalsIgnoreCase("RNWH") ) whp.text = "jonka";
			else
			{
				if( subject != null && subject.plural ) whp.text = "kenen";
				else whp.text = "keiden";
												
				if( hostClause.clauseType.equals("wh-question") && hostClause.isRequired )
				{
					if( subject != null ) subject.personCount = 6;
				}
			}
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("which") )
		{
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;
			if( subject != null && subject.plural ) whp.text = "mikä";
			else whp.text = "mitkä";
			
			if( node.startWord.next.surface.equalsIgnoreCase("kind_of") ) whp.text = "minkä";
			if( hostClause.isEmphasis ) whp.text = "millä";
			
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("how") )
		{
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;

			whp.text = "kuinka";
			if( node.startWord.next.surface.equalsIgnoreCase("come") ) whp.text = "miksi";
			
			if
			(	(node.startWord.next.surface.equalsIgnoreCase("many")||node.startWord.next.surface.equalsIgnoreCase("much")) &&
				hostClause.clauseType.equals("wh-question")
			)
			{
				if( hostClause.firstNode != null && hostClause.firstNode.syntax.nName.equals("<WHNQ-N>") )
				{
					subject.personCount = 2;
					// Setting the clause pendingCount here feeds later words, because <*Q> words
					// and "millainen" take their capitalized value from it.
					if( hostClause.isEmphasis ) hostClause.pendingCount = 2;
				}
				else if( hostClause.firstNode != null && hostClause.firstNode.syntax.nName.equals("<WHNQ>") ) subject.personCount = 2;
			}
			
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("much") )
		{
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;
			whp.text = "paljon";
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
		else if( node.startWord.surface.equalsIgnoreCase("many") )
		{
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;
			whp.text = "monta";
			whp.allowTagging = true;
			whp.startsSentence = true;
			if( subject != null )
			{
				// "many" forces the subject plural, which later agreement checks such as the one
				// at 237 read.
				subject.plural = true;
				whp.lowered = true;
				subject.personCount = 2;
			}
		}
		else if( node.startWord.surface.equalsIgnoreCase("whichever") )
		{
			connector.translateNode( null, null, node, words, null );
			Pending whp = connector.currentWord;
			whp.text = "mikä tahansa";
			whp.allowTagging = true;
			whp.startsSentence = true;
		}
    }

    /**
     * Translates the node, then replaces its text with the given form and marks it for tagging.
     */
    private void emitWord
	(	Clause hostClause,
		ParseNode node,
		Vector words,
		String text,
		SubjectAgreement subject )
    {
		connector.translateNode( null, null, node, words, null );
		Pending whp = connector.currentWord;
		whp.text = text;
		whp.allowTagging = true;
		whp.startsSentence = true;
		
		// "millainen" agrees with the clause like an adjective
		if( hostClause != null && text.equals("millainen") )
		{
			whp.label = "a";
			whp.capitalized = hostClause.pendingCount;
			whp.keepNode = true;
		}
    }
    
}
