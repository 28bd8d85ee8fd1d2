package app.translate;

import agreement.Clause;
import agreement.Phrase;
import agreement.SubjectAgreement;

public class PrepositionRules extends RuleBase
{
   /**
    * The checks run in a fixed order and the first match wins. A fixed phrase comes first, then
    * negated and time-limited contexts give "ennen kuin". SA-PN and "up until" or non-plain
    * phrases give "saakka". Everything else is "kunnes". Always returns true.
    */
   private boolean handleUntil(Clause clause, Phrase phrase)
   {
	   Phrase found;
	   SubjectAgreement subject;
	   Clause prevClause,nextClause;

	   if(phrase.headNode.matchesWordAt(1,"further") &&
		   phrase.headNode.matchesWordAt(2,"notice"))
		{
			phrase.surface="toistaiseksi";
			return true;
		}

		prevClause=null;
		if(clause.headPhrase!=null) prevClause=clause.headPhrase.outerClause;
		// Matches an outer to-infinitive clause preceded by the words "not due". Both earlier
		// words are null-checked before their text is read.
		if(prevClause!=null && prevClause.firstNode!=null &&
			prevClause.clauseType.equals("RA-TOVO") &&
			prevClause.firstNode.label.nName.equals("<TOVO>") &&
			prevClause.firstNode.word.prev!=null &&
			prevClause.firstNode.word.prev.prev!=null &&
			prevClause.firstNode.word.prev.text.equalsIgnoreCase("due") &&
			prevClause.firstNode.word.prev.prev.text.equalsIgnoreCase("not"))
		{
			phrase.surface="ennen kuin";
			return true;

		}

		if(phrase.headNode.prev!=null &&
			phrase.headNode.prev.text.equalsIgnoreCase("not"))
		{
			phrase.surface="ennen kuin";
			return true;

		}

		/*	toistaiseksi? ennen ...-kohtaa?
		 */
		if(prevClause!=null && prevClause.isTimeLimit)
		{
			if(clause.clauseType.equals("SA-PN"))
			{
				phrase.surface="ennen kuin";
				return true;
			}

			phrase.surface="ennen kuin";
			return true;

		}

		if(prevClause!=null && prevClause.headPhrase!=null)
		{

			// Looks one clause further out, so a time limit two levels up also gives "ennen kuin".
			nextClause=prevClause.headPhrase.outerClause;
			if(nextClause!=null && nextClause.isTimeLimit)
			{
				phrase.surface="ennen kuin";
				return true;

			}

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		// The detail of the next phrase is read as its group. It stays null when there is no next
		// phrase.
		if(found!=null) subject=(SubjectAgreement)found.detail;

		if(clause.clauseType.equals("SA-PN"))
		{
			phrase.surface="saakka";
			// This branch sets the clause count, while the "up until" branch below sets the person
			// count on the group.
			clause.pendingCount=4;
			markPhraseFlags(found,clause);
			return true;
		}

	/*	"until further notice"..?
		"...until the end
		 */
		if((phrase.headNode.prev!=null &&
				phrase.headNode.prev.text.equalsIgnoreCase("up")) ||
		   !isPlainPhrase(clause,phrase,found))
		{
			phrase.surface="saakka";
			if(subject!=null) subject.personCount=4;
			markPhraseFlags(found,clause);
			return true;

		}

		phrase.surface="kunnes";

		return true;
   }

   private boolean handleStateFive(Clause clause, Phrase phrase)
   {
	   clause.pendingCount=5;
		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);
		return true;
   }
   
   /**
    * "up and down" and "up or down" give "ylös" with count 2. Most later cases also give "ylös".
    * The last one also steps the clause position back.
    */
   private boolean handleAndOrDown(Clause clause, Phrase phrase)
   {
	   SubjectAgreement subject;
	   Phrase found;

		if(phrase.headNode.matchesWordAt(1,"and") ||
		   phrase.headNode.matchesWordAt(1,"or"))
		{
			if(phrase.headNode.matchesWordAt(2,"down"))
			{
				clause.pendingCount=2;
				phrase.surface="ylös";
				return true;

			}

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		if(found!=null) subject=(SubjectAgreement)found.detail;

		// Grandparent rules 17, 6, 8 and 15 give "ylös" with count 2.
		if(subject!=null && subject.parent!=null && subject.parent.parent!=null &&
		   (subject.parent.parent.ruleId==17 ||
			subject.parent.parent.ruleId==6 ||
			subject.parent.parent.ruleId==8 ||
			subject.parent.parent.ruleId==15))
		{
			clause.pendingCount=2;
			phrase.surface="ylös";
			return true;

		}

		if(!clause.ownLabel.equals("") ||
			!clause.leadWord.equals(""))
		{
			// Only obj-typeString clauses opening with <PN> and labelled jtk+ get here. They
			// return without setting a surface.
			if(clause.clauseType.equals("obj-typeString"))
			if(clause.firstNode!=null)
			if(clause.firstNode.label.nName.equals("<PN>"))
			if(clause.ownLabel.equals("jtk+"))
			{
				if(subject!=null)
				{
					subject.personCount=2;
					setCaseOnChain(found,2);
				
				}

				return true;
			}

		}

		if(clause.clauseType.equals("RNP"))
		{
			if(subject!=null && subject.parent!=null &&
			   subject.parent.word.text.equalsIgnoreCase("%"))
			{
				phrase.surface="ylhäällä";
				return true;
			}
		}

		if(subject!=null && subject.parent!=null &&
			subject.parent.label.nulln)
		{
			phrase.surface="ylös";
			return true;
		}

		if(clause!=null)
		{
			phrase.surface="ylös";
			clause.position--;
			return true;

		}

		return false;

   }

   /**
    * "once ... a time" is kept as it stands. Otherwise the result of selectObjectCase is returned.
    */
   private boolean handleOnceATime(Clause clause, Phrase phrase)
   {
	   if(phrase.headNode.prev!=null &&
			phrase.headNode.prev.text.equalsIgnoreCase("once"))
		{
			if(phrase.headNode.next!=null)
			if(phrase.headNode.next.next!=null)
			if(phrase.headNode.next.text.equalsIgnoreCase("a"))
			if(phrase.headNode.next.next.text.equalsIgnoreCase("time"))
			{
				/*	"once a time" is left as it is
				 */
				return true;
			}

		}

		if(!selectObjectCase(clause,phrase)) return false;

		return true;
   }

   private boolean handleAgainst(Clause clause, Phrase phrase)
   {
	   phrase.surface="vastaan";
		return true;
   }

   private boolean handleThrough(Clause clause, Phrase phrase)
   {
	   clause.pendingCount=1;
		phrase.surface="kautta";

		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);

		return true;
   }

   /**
    * "with or without" and "with and without" are settled first as "kanssa". After that the clause
    * type picks the branch. Returns false only in the RNP branch without a usable clause subject
    * and in SA-PN without a group.
    */
   private boolean handleWithOrWithout(Clause clause, Phrase phrase)
   {
		Phrase found;
		SubjectAgreement subject;
		SubjectAgreement prevSubject;
		Clause prev;

		if(phrase.headNode.matchesWordAt(1,"or") ||
		   phrase.headNode.matchesWordAt(1,"and"))
		{
			if(phrase.headNode.matchesWordAt(2,"without"))
			{
				phrase.surface="kanssa";
				return true;

			}

		}

		found=Phrase.nextPhrase(clause,phrase);
		subject=getPhraseGroup(clause,phrase);

		/*	FIXME: all liquors with 12% or more ...
		 *
		 *	"in accordance with a coding system"
		 *	"and without"
		 */
		if(subject!=null && subject.parent!=null &&
			subject.parent.word.text.equalsIgnoreCase("lot") &&
			subject.parent.word.next.text.equalsIgnoreCase("of") &&
		   subject.parent.word.hasWordAt(1,"a") &&
		   subject.parent.word.hasWordAt(2,"with"))
		{
			if(subject.parent.parent!=null)
			{
				subject.parent.parent.gloss="paljolla";
				return true;
			}

		}

		// Here the group of the phrase is kept in prevSubject and subject becomes the clause
		// subject. From then on the two are not interchangeable.
		if(clause.clauseType.equals("RNP"))
		{
			prevSubject=subject;
			subject=findSubject(clause);
			if(subject==null) return false;

			if(subject.parent!=null)
			{
				if(subject.sentenceWord.prev!=null &&
				   subject.sentenceWord.prev.text.equalsIgnoreCase("in") &&
				   subject.sentenceWord.text.equalsIgnoreCase("accordance"))
				{
					if(found!=null &&
					   found.category.equals("NP"))
					{
						clause.pendingCount=1;
						propagateAntecedent(found,clause,phrase);
						return true;

					}

				}

				if(isHumanSubject(prevSubject,clause))
				{
					/*	FIXME: liittyminen jonkon (Microsoft) nimeen
					 *	"in accordance with", "with or without"
					 */

					if(prevSubject.parent!=null &&
						prevSubject.parent.word.text.equalsIgnoreCase("reserves"))
					{
						clause.pendingCount=6;
						return true;
					}

					// The position is stepped back only when the complement was applied. A failed
					// try still returns true with the position unchanged.
					if(!tryComplement(clause,phrase,prevSubject)) return true;

					clause.position--;

					/*	system must have without a reset for over a week
					 *	from expiration ... period
					 */
					return true;

				}

				if(prevSubject!=null &&
				   prevSubject.parent!=null &&
				   prevSubject.parent.parent!=null)
				{
					if(prevSubject.parent.parent.ruleId==14)
					{
						if(tryComplement(clause,phrase,prevSubject))
						{
							return true;	/* 	ok	*/
						}

					}

				}

				/*	FIXME: something must be fail-safe...?
				 */
				if(subject.parent.parent!=null &&
				   (subject.parent.parent.ruleId==2222 ||
					subject.parent.parent.ruleId==24))
				{
					/*	FIXME: ...goal without restraints?
					 */
					clause.pendingCount=4;
					return true;

				}

				if(tryComplement(clause,phrase,prevSubject))
				{
					return true;	/* 	ok	*/

				}

				/*	FIXME: instances with developing plutonium
					 *	absolutely without material test
					 */
				clause.pendingCount=6;
				return true;

			}

			return false;

		}

		if(clause.clauseType.equals("RV"))
		{
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

			clause.pendingCount=6;
			return true;

		}

		if(clause.clauseType.equals("SA-PN"))
		{
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

			if(subject!=null)
			{
				subject.personCount=6;

				clause.pendingCount=6;
				return true;

			}

			return false;

		}

		if(clause.clauseType.equals("RA-PN"))
		{
			// An empty own label takes count 6. A successful label classification moves the
			// position forward instead.
			if(clause.ownLabel.equals(""))
			{
				clause.pendingCount=6;
				return true;

			}

			if(classifyByLabel(clause))
			{
				clause.position++;
				return true;

			}

			clause.pendingCount=6;
			return true;

		}

		if(clause.clauseType.equals("objectbe"))
		{
			if(tryComplement(clause,phrase,subject))
			{
				return true;	/* 	ok	*/

			}

		}

		if(clause.clauseType.equals("obj-typeString"))
		{
			// The own label picks the count here: jnk 1, jtk+ 2, jhk 4. The <NPN> branch below
			// reads leadWord instead.
			if(!clause.ownLabel.equals(""))
			if(clause.firstNode!=null)
			if(clause.firstNode.label.nName.equals("<PN>"))
			{
				if(clause.ownLabel.equals("jnk"))
				{
					clause.pendingCount=1;
					return true;
				}

				if(clause.ownLabel.equals("jtk+"))
				{
					clause.pendingCount=2;
					return true;

				}

				if(clause.ownLabel.equals("jhk"))
				{
					clause.pendingCount=4;
					return true;

				}

			}

			if(clause.firstNode!=null)
			{
				if(clause.firstNode.label.nName.equals("<PNN>"))
				{
					if(subject!=null)
					if(tryComplement(clause,phrase,subject)) return true;

				}

				if(clause.firstNode.label.nName.equals("<NPN>"))
				if(subject!=null)
				{
					if(clause.leadWord.equals("jhk"))
					{
						subject.personCount=4;
						return true;
					}

					if(clause.leadWord.equals("jnk"))
					{
						clause.position++;
						subject.personCount=1;
						return true;

					}

					if(tryComplement(clause,phrase,subject))
					{
						return true;

					}

				}

			}

			if(subject!=null)
			{
				// Only with neither label nor lead word. A pronoun head, or a grandparent of rule
				// 18, 14 or 5 other than "HIV" or "data", gives "kanssa" with the phrase after the
				// next one as the second part.
				if(clause.ownLabel.equals("") &&
					clause.leadWord.equals(""))
				{
					int ok;

					ok=0;
					if(subject.parent!=null)
					{
						if(subject.parent.label.nName.equals("<*PRO>"))
						{
							ok=1;
						}

						if(subject.parent.parent!=null &&
							(subject.parent.parent.ruleId==18 ||
							 subject.parent.parent.ruleId==14 ||
							 /*	"... if one takes" ?
							  */
							 subject.parent.parent.ruleId==5))
						{
							/*	FIXME: "HIV", "data"?
							 */
							if(!subject.parent.word.text.equalsIgnoreCase("HIV") &&
							   !subject.parent.word.text.equalsIgnoreCase("data"))
							{
								ok=1;
							}

						}

					}

					if(ok!=0)
					{
						phrase.surface="kanssa";
						applyAppositive(clause,phrase,subject,found,Phrase.nextPhrase(clause,found));
						return true;
					}

				}

				// Any other group in this clause type gets count 6.
				assignCase(clause,subject,found,6);
				return true;

			}

		}

		if(subject!=null)
		{
			if(clause.clauseType.equals("PASSOBJ"))
			{
				if(clause.firstNode!=null)
				if(clause.firstNode.label.nName.equals("<PN>"))
				{
					if(clause.leadWord.equals("jnk"))
					{
						subject.personCount=1;
						if(found!=null) setCaseOnChain(found,1);
						return true;

					}

					if(clause.leadWord.equals("jhk"))
					{
						subject.personCount=4;

						if(found!=null) setCaseOnChain(found,4);
						return true;

					}

				}

			}

			/*	FIXME: see 
				bordering plutonium production facilities?
			 */
			if(isHumanSubject(subject,clause))
			{
				// A human group always returns true. The next phrase is flagged only when the
				// complement was applied and exists.
				if(tryComplement(clause,phrase,subject))
				if(found!=null)
				{
					markPhraseFlags(found,clause);
					return true;	/* 	ok	*/

				}

				return true;

			}

			if(found!=null &&
				!phrase.headNode.isEmbedded &&
				isDummySubject(subject) &&
				tryComplement(clause,phrase,subject))
			{
					markPhraseFlags(found,clause);
					return true;	/* 	ok	*/

			}

			// Default for a group: count 6 on the group and along the chain from the next phrase.
			subject.personCount=6;

			if(found!=null) setCaseOnChain(found,6);

			return true;

		}

		/*	FIXME: athletics without cheating?
		 *	once without annoying distractions?
			without helmets and without taking other precautions ...
		 */
		if(clause.firstNode!=null &&
			clause.firstNode.label.nName.equals("<PVINGSTG>") &&
			clause.clauseType.equals("RN-pvingstg"))


			return true;

		if(clause.firstNode!=null)
		if(clause.firstNode.label.nName.equals("<PVINGSTG>"))
		{
			// Count 7 only when the -ing node follows an <NPVINGSTG> node and the outer clause
			// leads with jstk. Otherwise 6.
			if(clause.firstNode.prevNode.label.nName.equals("<NPVINGSTG>"))
			{
				prev=null;
				if(clause.headPhrase!=null) prev=clause.headPhrase.outerClause;
				if(prev!=null)
				if(prev.leadWord.equals("jstk"))
				{
					clause.pendingCount=7;
					return true;
				}

			}

			clause.pendingCount=6;
			return true;

		}

		if(clause.firstNode!=null &&
			clause.firstNode.label.nName.equals("<PVINGO>") &&
			clause.clauseType.equals("PASSOBJ"))
		{
			if(clause.leadWord.equals("jstk"))
			{
				clause.pendingCount=7;
				return true;
			}
			else if(clause.leadWord.equals("jhk"))
			{
				clause.pendingCount=4;
				return true;
			}

		}

		// Without a group this type is left as it is. Every other case steps the position back.
		if(clause.clauseType.equals("obj-typeString") &&
			subject==null) return true;

		clause.position--;
		return true;
   }

   /**
    * Decides attachment from the phrase after the next one and, on success, applies it to the next
    * phrase. False leaves the phrase and counts as they were.
    */
   private boolean tryComplement(Clause clause, Phrase phrase, SubjectAgreement subject)
   {

		/* FIXME: something different? tryApposition ?
		 */

		Phrase found;	/* NP	*/
		Phrase second;

		found=Phrase.nextPhrase(clause,phrase);
		second=Phrase.nextPhrase(clause,found);

		if(decideAttachment(clause,phrase,subject,second))
		{
			applyAppositive(clause,phrase,subject,found,second);
			return true;
		}

		return false;

   }

   /**
    *	@param found		any phrase
    */

   private boolean decideAttachment(Clause clause, Phrase phrase, SubjectAgreement subject, Phrase found)
   {
	   boolean attachAppositive=false;

		if(phrase.headNode!=null &&
			phrase.headNode.prev!=null &&
			phrase.headNode.prev.text.equalsIgnoreCase("along"))
		{
			attachAppositive=true;

		}

		/*	"with or without"
		 */
		if(isHumanSubject(subject,clause))
		{
			attachAppositive=true;

		}

		if(subject!=null && subject.parent!=null)
		{
			if(subject.parent.word.modifier!=null &&
				subject.parent.word.modifier.isAdverbial)
			{
				attachAppositive=true;

			}

			/*	"skydiving without drunkenness"?
			 */
			if(subject.parent.word.isEmbedded &&
				subject.parent.parent!=null &&
				subject.parent.parent.ruleId==15)
			{
				attachAppositive=true;

			}

		}

		if(phrase.headNode!=null &&
			phrase.headNode.next.text.equalsIgnoreCase("no"))
		{
			attachAppositive=false;

		}

		if(!attachAppositive &&
			subject!=null &&
			subject.parent!=null &&
			subject.parent.parent!=null)
		{
			if(subject.parent.parent.ruleId==14)
			{
				// These two names are compared case-sensitively, unlike the other word tests in
				// this file.
				if(subject.parent.word.text.equals("Bank") ||
					subject.parent.word.text.equals("Press"))
				{
					attachAppositive=true;

				}

				if(subject.parent.word.lookupWord("army")!=null ||
					subject.parent.word.lookupWord("company")!=null ||
					subject.parent.word.lookupWord("Congress")!=null ||
					subject.parent.word.lookupWord("department")!=null ||
					subject.parent.word.lookupWord("EU")!=null ||
					subject.parent.word.lookupWord("firm")!=null ||
					subject.parent.word.lookupWord("government")!=null ||
					subject.parent.word.lookupWord("militia")!=null ||
					subject.parent.word.lookupWord("organization")!=null ||
					subject.parent.word.lookupWord("party")!=null ||
					subject.parent.word.lookupWord("people")!=null ||
					subject.parent.word.lookupWord("personnel")!=null ||
					subject.parent.word.lookupWord("police")!=null ||
					subject.parent.word.lookupWord("society")!=null ||
					subject.parent.word.lookupWord("state")!=null ||
					subject.parent.word.lookupWord("team")!=null ||
					subject.parent.word.lookupWord("tribe")!=null ||
					subject.parent.word.lookupWord("UN")!=null ||
					subject.parent.word.lookupWord("union")!=null)
				{
					attachAppositive=true;

				}

				if(found!=null &&
					found.category.equals("SEG") &&
					found.clause!=null && found.clause.clauseType.equals("APPOS"))

					/*	FIXME: position if RNP
					 */
					attachAppositive=true;


			}

			// This return skips the dummy-subject test below.
			if(subject.parent.word.text.equalsIgnoreCase("counterpart")) return true;

		}

		if(!phrase.headNode.isEmbedded)
		if(isDummySubject(subject))
		{
			attachAppositive=true;

		}

		return attachAppositive;

   }

   /**
    *	dummy subject
    */

   private boolean isDummySubject(SubjectAgreement subject)
   {
	   if(subject!=null)
		if(subject.parent!=null &&
			subject.parent.word.isEmbedded &&
			subject.parent.parent==null &&
			subject.parent.word.isProper &&
			subject.parent.prevNode.label.nvar) return true;

		return false;
   }

   /**
    *	FIXME: set up joint modifiers etc.
    */

   private void applyAppositive(Clause clause, Phrase phrase, SubjectAgreement subject, Phrase found, Phrase second)
   {
	   if(1!=0 && found!=null)
		if(found.category.equals("NP"))
		{
			phrase.surface="kanssa";

			if(second!=null &&
				second.category.equals("SEG") &&
				second.clause!=null && second.clause.clauseType.equals("APPOS"))
			{
				/*	 ... with the exception of
				 */
				findAppositive(phrase,second.clause.phrases,-1,-1);

			}

			assignCaseWithFlag(clause,subject,found,1,true);

		}

   }

   /**
    * "from inside" gives "sisältä" instead of "sisällä". A "grasp" head clears the surface. An
    * <NPN> clause puts count 1 on the group, and any other clause puts it on the clause.
    */
   private boolean handleInside(Clause clause, Phrase phrase)
   {
	   Phrase found;
	   SubjectAgreement subject;

	   if(phrase.headNode.next.text.equalsIgnoreCase("reach"))
		{
			return true;
		}

		phrase.surface="sisällä";

		if(phrase.headNode!=null && phrase.headNode.prev!=null &&
		   phrase.headNode.prev.text.equalsIgnoreCase("from"))
		{
			phrase.surface="sisältä";

		}

		subject=null;
		found=Phrase.nextPhrase(clause,phrase);
		if(found!=null)
		if(found.category.equals("NP"))
		{
			subject=(SubjectAgreement)found.detail;

		}

		if(subject!=null && subject.parent!=null)
		if(subject.parent.word.text.equalsIgnoreCase("grasp"))
		{
			phrase.surface="";

			return true;

		}

		if(clause.firstNode!=null && clause.firstNode.label.nName.equals("<NPN>"))
		{
			if(subject!=null) subject.personCount=1;

		}
		else clause.pendingCount=1;

		markPhraseFlags(found,clause);

		return true;

   }

   /**
    * When the next word and the group head are both "restraint" or both "fail", nothing is
    * changed. Otherwise "ilman" with count 2.
    */
   private boolean handleRestraintOrFail(Clause clause, Phrase phrase)
   {
	   SubjectAgreement subject;

	   if(phrase.headNode.next.text.equalsIgnoreCase("restraint") ||
		  phrase.headNode.next.text.equalsIgnoreCase("fail"))
		{
			subject=getPhraseGroup(clause,phrase);
			if(subject!=null && subject.parent!=null)
			{
				if(subject.parent.word.text.equalsIgnoreCase("restraint"))
				{
					/*	FIXME: without prior restraint?
					 */
					return true;

				}

				if(subject.parent.word.text.equalsIgnoreCase("fail"))
				{
					/*	without failing
					 *	without health problems?
					 */
					return true;

				}

			}

		}

		clause.pendingCount=2;
		phrase.surface="ilman";
		return true;

   }

   private boolean handleDerived(Clause clause, Phrase phrase)
   {
	   clause.pendingCount=1;
		phrase.surface="arvoinen";

		markPhraseFlags(Phrase.nextPhrase(clause,phrase),clause);

		return true;
   }
   
}
