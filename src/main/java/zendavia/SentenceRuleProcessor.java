/*
 * Assigns and prunes word categories for one sentence before parsing, working on a doubly linked
 * chain of Word tokens that ends in a sentinel. init stores the sentence and runs every pass at
 * once. A first pass builds each token's wordFeatures list from its lexicon feature lists and sets
 * flags, and does the same for the first word of every alternative phrase. Then clearCapitalFlag
 * may turn sentence.enabled off, a second pass revisits capitalized words and plurals, and a
 * lexical pass merges fixed multiword expressions, calls into ContextRules and links phrase words
 * into the chain. The passes share firstToken, the sentence, the public flag fields handed to
 * Sentence.loadSettings, and blockStorage, a NodePair through which new LinkedEntry lists are
 * built, so each builder resets it first.
 */
package zendavia;

import java.util.Vector;

public class SentenceRuleProcessor implements Merger {

	/**
	 * Builds no state itself: the field initializers create the ContextRules and TagRules helpers,
	 * and init must run before any pass because firstToken, sentence and blockStorage stay null
	 * until then.
	 */
	SentenceRuleProcessor()
	{
	}

	/**
	 * Runs the whole pipeline inside this call. The flags are reset, runRules walks the token
	 * list, and only then is this processor passed to currentSentence.loadSettings, so anything
	 * read through it there sees finished results. Of the debugMode values, only 1 changes
	 * behaviour, in applyFormConstraints.
	 */
	public void init(Sentence currentSentence, int debugMode, SysCtrl master)
	{
		mode = debugMode;
		// A fresh scratch pair for each sentence. Methods that create category lists set
		// blockStorage.first to the list head, pass the pair to the LinkedEntry constructor and
		// read the new head back from first.
		blockStorage = new NodePair();
		firstToken = currentSentence.firstWord;
		sentence = currentSentence;
		pendingChunks = new Vector();
		reviewNeeded = false;
		plainWords = true;
		hasBareWord = false;
		needsClauseCheck = false;
		runRules();
		currentSentence.loadSettings(this);
	}
	
	/**
	 * Drops the per-sentence references. rules.reset runs before rules is nulled, and phraseRules
	 * has its linker field cleared only when markTokens created one. Nothing here recreates rules
	 * or lexicon afterwards, so the processor cannot run another sentence.
	 */
	public void dispose()
	{
		firstToken = null;
		pendingChunks = null;
		sentence = null;
		blockStorage = null;
		rules.reset();
		rules = null;
		lexicon = null;
		if (phraseRules != null )
		{
			phraseRules.linker = null;
			phraseRules = null;
		}
	}

	private void runRules()
	{
		// Both passes walk from firstToken to the sentinel word, so the chain must end in a token
		// with isSentinel set.
		Word word = firstToken;

		// First pass: categorize every token and its alternative phrases
		while (!word.isSentinel) 
		{
			applyTokenRules(word);

			if (word.phrases != null)
			{
				for (int i=0; i<word.phrases.size(); i++) {
					// Each alternative phrase that starts at this token has its first word
					// categorized with the main token passed as context, so the phrase tests can
					// look at the main tokens around it.
					applyChunkAlternatives(word, word.phrases.elementAt(i));
				}
			}

			word = word.next;
		};

		// Disable automatic parsing for unsupported capitalized words
		clearCapitalFlag();

		// Second pass
		applyPendingRules();

		// Propagate the clause information from the first pass
		if ( needsClauseCheck ) {
			// annotateToken sets optionJ and needsClauseCheck together when isCountableAdverb
			// accepts a word, so this loop is skipped when no such word was seen.
			propagateClauseFlags();
		}

		// Compound phrases
		pendingChunks = Candidate.collectCandidates(runLexicalPass(), pendingChunks);

		// Skip automatic parsing when unsupported features are used
		if ( sentence.skip == false ) sentence.skip = checkAuxiliaryUse();
		if ( sentence.skip == true ) fixHadConstructions();
	}

	/**
	 * Returns true and sets sentence.skip at the first token that has a wh feature and whose
	 * surface is not do, does, did or can; those four are passed over and scanning continues. The
	 * walk stops at null rather than at the sentinel, so the sentinel itself is also tested.
	 */
	private boolean checkAuxiliaryUse()
	{
		boolean changeMade = false;
		Word tok = firstToken;
		while (tok != null) {
			if ( sentence.skip == false )	{
				if (tok.getWhFeature() != null ) {
					if (!tok.surface.equalsIgnoreCase("do") &&
							!tok.surface.equalsIgnoreCase("does") &&
							!tok.surface.equalsIgnoreCase("did") &&
							!tok.surface.equalsIgnoreCase("can")) {
						sentence.skip = true;
						changeMade = true;
						break;
					}
				}
			}

			tok = tok.next;
		};
		return changeMade;
	}

	/**
	 * For each "had", decides from the following word whether a construction may start there. It
	 * then searches for a VEN word and flags the pair: optionX goes on "had" and optionXx on the
	 * VEN word.
	 */
	private void fixHadConstructions()
	{
		Word word = firstToken;

		while ( word != null ) {
			// Test for possible "had had" constructions
			if ( word.surface.equalsIgnoreCase("had") ) {
				boolean inProcess = false;
				// The next word qualifies with a time feature unless it is "a" or "an"; failing
				// that, with a capitalized noun reading; failing that, with a proper feature that
				// carries flag72 or flag71.
				if ( word.next.getTimeFeature() != null ) {
					if (!word.next.surface.equalsIgnoreCase("a") &&
							!word.next.surface.equalsIgnoreCase("an") ) {
						inProcess = true;
					}
				}
                else
                {
                    if ( word.next.isStart == true && word.next.getNounFeature() != null ) {
                        inProcess = true;
                    }
                    else
                    {
					    LinkedEntry ne = word.next.getProperFeature();
					    if ( ne != null ) {
						    if ( ne.flag72 == true || ne.flag71 == true ) {
							    inProcess = true;
						    }
					    }
                    }
                }

				// Now check for the past participle
				if ( inProcess ) {
					// The search starts from the word after "had", and a match less than two
					// positions past "had" is discarded. With "had" at index 4, a VEN word at
					// index 5 is dropped and one at index 6 is flagged.
					Word ven = Word.findWordBefore( word.next, "VEN", 8 );
					if ( ven == null ) {
						ven = null;
					}
					else if (  ven.index - word.index <= 1 ) {
						ven = null;
					}

					if ( ven != null ) {
						word.flags.optionX = true;
						ven.flags.optionXx = true;
					}
				}
			}

			// Advance
			word = word.next;
		}
	}

	// Word-level rules applied during the first pass
	private void applyTokenRules(Word word)
	{
		// Convert "is" to "has" when the context requires it
		if (word.prev != null && word.prev.isVerb == true) {
			// Only an "is" directly after a token marked isVerb is tested for the rewrite. This
			// runs before annotateToken, which then sees the renamed attribute.
			if ( word.surface.equalsIgnoreCase("is") == true ) convertBeToHave(word);
		}

		// isStart is recomputed from the surface here, and isCountableAdverb and
		// addPredicateCategories read it later in this pass.
		word.isStart = isCapitalizedToken(word);

		// Passing null as the context token marks a main-line word; phrase words are given their
		// main token instead.
		addTokenCategories( null, word);

		annotateToken(null, word);

		// Runs after the categories exist, because it reads the ADJ, N, VEN and VING entries just
		// built in wordFeatures.
		assignParticipleCategories(word);

		// The same test repeats in applyPendingRules, after clearCapitalFlag may have turned
		// sentence.enabled off. A capitalized word can therefore reach addPredicateCategories
		// twice, with different outcomes.
		if ( word.isStart && word.canStart && !word.flagI && !word.seenA && needsSubjectCheck(word) ) {
			addPredicateCategories(word);
		}

		if ( word.isPlural ) {
			replaceWithNsCategory( word );
		}
	}

	// Rewrite "is" as "has" when it is followed by a participle or object pattern
	private boolean convertBeToHave(Word word)
	{
		// Returns true only when the rewrite happened. After "he", "what", "who", "that" or "she",
		// the object pattern decides. After "it", a VEN reading on the next word decides, or a VEN
		// reading on the word after a D-tagged next word other than "the"; the later test
		// overwrites the earlier one. Example: in "it is done", with "done" carrying VEN, the
		// rewrite happens unless "done" is followed by punctuation or a P-tagged word.
		boolean doChange = false;

		if ( word.prev.surface.equalsIgnoreCase("he") ||
				word.prev.surface.equalsIgnoreCase("what") ||
				word.prev.surface.equalsIgnoreCase("who") ||
				word.prev.surface.equalsIgnoreCase("that") ||
				word.prev.surface.equalsIgnoreCase("she") ) {
			if ( isHaveObjectPattern( word ) ) {
				doChange = true;
			}
		}

		if ( word.prev.surface.equalsIgnoreCase("it") ) {
			if ( word.next != null ) {
				if ( Word.findFeature( word.next.objectFeature, "VEN" ) != null ) {
					doChange = isObjectCandidate(word.next);
				}
				if ( word.next != null ) {
					if ( word.next.next != null ) {
						if ( Word.findFeature( word.next.objectFeature, "D" ) != null ) {
							if ( !word.next.surface.equalsIgnoreCase("the") ) {
								if ( Word.findFeature( word.next.next.objectFeature, "VEN" ) != null ) {
									doChange = isObjectCandidate(word.next.next);
								}
							}
						}
					}
				}
			}
		}

		if ( doChange ) {
			// Nothing changes unless the token carries a "be" attribute. When it does, surface and
			// stem become lowercase "has", the attribute key becomes "have", and optionF, the be
			// marker set by annotateToken, is cleared.
			Feature a = word.findAttribute("be");
			if ( a != null ) {
				word.surface = "has";
				word.stem = "has";
				a.key = "have";
				if ( word.flags != null ) {
					word.flags.optionF = false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false for "past" itself, or when the word after it is punctuation or has a P reading
	 * in objectFeature. It assumes that next word exists.
	 */
	private boolean isObjectCandidate(Word subject)
	{
		if ( subject.surface.equalsIgnoreCase("past") ) return false;
		else if ( subject.next.isPunctuationToken() ) return false;
		else if ( Word.findFeature( subject.next.objectFeature, "P" ) != null ) return false;
		return true;
	}


	private boolean isHaveObjectPattern(Word word)
	{
		boolean doChange = false;

		// Both tests are always evaluated, and either one returning true is enough.
		if ( isHaveParticipleCase( word ) == true ) {
			doChange = true;
		}

		if ( matchesModifierPattern( word ) == true ) {
			doChange = true;
		}

		return doChange;
	}

	private boolean isHaveParticipleCase( Word word )
	{
		boolean doChange = false;
		// Every later test can only set doChange to true, so a single match wins once the next
		// word has VEN and is not "concerned" or "welcomed". Example: "he is gone" qualifies
		// through the "gone" test, provided "gone" has a VEN reading.
		if ( Word.findFeature( word.next.objectFeature, "VEN" ) != null ) {
			if (!word.next.surface.equalsIgnoreCase("concerned") &&
					!word.next.surface.equalsIgnoreCase("welcomed") )
			{
				if ( word.next.surface.equalsIgnoreCase("lived") ) {
					doChange = true;
				}
				else if ( word.prev.surface.equalsIgnoreCase("what") ) {
					if (!word.next.surface.equalsIgnoreCase("needed") )
                    {
                        doChange = true;
                    }
				}

				if ( word.next.next != null ) {
					if ( word.next.next.surface.equalsIgnoreCase("a") ) {
						doChange = true;
					}

					// An N reading with tag "1" on the word after the participle also qualifies;
					// tags are compared as strings.
					LinkedEntry noun = Word.findFeature( word.next.next.objectFeature, "N" );
					if ( noun != null ) {
						if ( noun.tag.equals( "1" )) doChange = true;
					}
				}
				if ( word.next.surface.equalsIgnoreCase("gone") ) {
					doChange = true;
				}
				else if ( word.next.surface.equalsIgnoreCase("learned") ) {
					doChange = true;
				}
			}
		}
		return doChange;
	}

	private boolean matchesModifierPattern( Word word )
	{
		boolean doChange = false;

		// The participle may be the next word. If that test fails and the next word has a
		// determiner reading, the participle may instead be the word after it.
		if ( word.next.getParticipleFeature() != null ) {
			doChange = isModifierCandidate( word.next );
		}
		if ( !doChange && word.next.getDetFeature() != null )
		{
			if ( word.next.next.getParticipleFeature() != null ) {
				doChange = isModifierCandidate( word.next.next );
			}
		}

		return doChange;
	}

	private boolean isModifierCandidate(Word participle)
	{
		// Tests the word after the participle in a fixed order and returns on the first branch
		// that matches. A following "that" or preposition is rejected when the participle itself
		// also reads as an adjective, directly or through indirectFeature.
		if (TagRules.isToInfinitive(participle) ) return true;
		else if ( participle.next.getTimeFeature() != null && !participle.next.surface.equalsIgnoreCase("that") ) return true;
		else if ( participle.next.getQuantifierFeature() != null ) return true;
		else if ( participle.next.surface.equalsIgnoreCase("that") )
		{
			if ( participle.getAdjFeature() != null || Word.findFeature( participle.indirectFeature, "ADJ" ) != null )
			{
				return false;
			}
			return true;
		}
		else if ( participle.next.getProperFeature() != null ) return true;
		else if ( participle.next.getNounFeature() != null ) return true;
		else if ( participle.next.getPrepFeature() != null )
		{
			if ( participle.getAdjFeature() != null || Word.findFeature( participle.indirectFeature, "ADJ" ) != null )
			{
				return false;
			}
			return true;
		}
		else if ( participle.next.getAdjFeature() != null )
        {
            return true;
        }
		else
		{
			if ( participle.next.getDetFeature() != null ) return true;
		}

		return false;
	}

	// Categorize the first word of an alternative phrase and decide whether the phrase stays open
	private void applyChunkAlternatives(Word word, Phrase phrase)
	{
		// Only the first word of the phrase is categorized, and it stands in for the whole phrase.
		Word w1 = phrase.words.elementAt(0);

		w1.isStart = isCapitalizedToken(w1);

		// isOrdinal marks a phrase word; isPersonalNameAwayOrOff, checkNounNumberAgreement and
		// isPastParticipleForm branch on it.
		w1.isOrdinal = true;
		addTokenCategories(word, w1);
		annotateToken(word, w1);

		// The two filters are independent. The first clears isOpen for idioms that
		// allowsCompoundPhrase rejects; the second clears isRequired for the noun compounds listed
		// in allowsCompoundWord.
		if ( !allowsCompoundPhrase(w1, phrase, word) ) {
			phrase.isOpen = false;
		}
		if ( !allowsCompoundWord(w1, phrase, word) ) {
			phrase.isRequired = false;
		}
	}

	// A phrase ending on a plural token gets a plural category
	private void closeChunk(Word word, Phrase phrase)
	{
		// Needs w1.next already set to the token after the phrase, so runLexicalPass calls it
		// right after advanceTokens. Only the last covered token is tested. For a phrase on "board
		// members", the walk reaches "members", whose next equals w1.next, and its plural flag
		// gives w1 an NS category.
		Word w1 = phrase.words.elementAt( 0 );

		// Go to phrase end
		while ( word != w1.next ) {
			if ( word.next == w1.next && word.isPlural ) {
				replaceWithNsCategory( w1 );
				return;
			}

			word = word.next;
		}
	}

	private void addTokenCategories(Word word, Word w1)
	{
		// Flags are created here so that every later step in this pass, and annotateToken, can set
		// options without a null check.
		if ( w1.flags == null ) {
			w1.flags = new Flags();
		}

		// Populate Features
		if ( w1.indirectFeature != null ) {
			// Verb variants come from indirectFeature when present, else from determinerFeature.
			// addVerbVariants itself adds nothing without a "vvv" entry.
			blockStorage.first = null;
			blockStorage.second = null;
			addVerbVariants( word, w1 );
		}
		else if ( w1.determinerFeature != null ) {
			blockStorage.first = null;
			blockStorage.second = null;
			addVerbVariants( word, w1 );
		}

		// The lexicon's tag rules run only for words that have an objectFeature list.
		if ( w1.objectFeature != null ) {
			lexicon.applyTagRules(sentence, w1);
		}

		if ( w1.surface.equalsIgnoreCase("reads") ) {
			// Tag "2" matters to applyFormConstraints, which drops or marks such entries when the
			// same list holds a tag "1" entry.
			addPredicateCategory(w1, "N").tag = "2";
		}
		if ( w1.surface.equalsIgnoreCase("earlier") ) {
			addPredicateCategory(w1, "D");
		}
		if ( w1.surface.equalsIgnoreCase("key") ) {
			addPredicateCategory(w1, "ADJ");
		}
		if ( w1.surface.equalsIgnoreCase("worth") ) {
			addPredicateCategory(w1, "D");
		}

		// UK or US can be an adjective, UK also a noun
		if ( w1.surface.equals( "US" ) || w1.surface.equals( "UK" ) ) {
			// These additions go to objectFeature, which applyFormConstraints copies only when
			// subjectFeature and verbFeature are both absent.
			LinkedEntry a = addPredicateCategory(w1, "ADJ");
			if ( w1.surface.equals( "UK" ) ) {
				a = addPredicateCategory(w1, "N");
			}
		}

		if ( w1.surface.equalsIgnoreCase("therefore") ) {
			LinkedEntry.removeNamedFrom("LSP", w1, w1.verbFeature, "CS1");
		}

		// wordFeatures is rebuilt from scratch. At most one source list is copied, chosen in the
		// order subject, verb, object, indirect, determiner, and whatever wordFeatures held before
		// is discarded at the assignment below.
		blockStorage.first = null;
		blockStorage.second = null;

		if ( w1.subjectFeature != null ) {
			applyFormConstraints( w1, w1.subjectFeature );
		}
		else if ( w1.verbFeature != null ) {
			applyFormConstraints( w1, w1.verbFeature );
		}
		else if ( w1.objectFeature != null ) {
			applyFormConstraints( w1, w1.objectFeature );
		}
		else if ( w1.indirectFeature != null ) {
			applyFormConstraints( w1, w1.indirectFeature );
		}
		else if ( w1.determinerFeature != null ) {
			applyFormConstraints( w1, w1.determinerFeature );
		}
		w1.wordFeatures = blockStorage.first;

		// Runs only when a word has both verbFeature and objectFeature; the PRO and P entries of
		// objectFeature are then merged into same-named entries of the rebuilt wordFeatures.
		if ( w1.verbFeature != null ) {
			if ( w1.objectFeature != null ) {
				linkPronounCategories( w1 );
			}
		}

		// Add detailed rules for the determiners and adjectives
		if ( w1.indirectFeature != null ) {
			applyDeterminerCategories( w1 );
		}

		if ( w1.determinerFeature != null ) {
			applyPostCategories( w1 );
		}

		// Set the plurality flags
		if ( w1.indirectFeature != null ) {
			checkNounNumberAgreement(w1,  word);
		}

		// Apply any generic rules not already covered
		rules.applyRules(sentence, word, w1);

		// Hyphenated quantities can also be adjectives or nouns
		if ( Word.findFeature( w1.wordFeatures, "Q" ) != null ) {
			// A Q reading on a hyphenated surface also gains ADJ and N entries, inserted in sorted
			// position.
			if ( w1.surface.indexOf( "-" ) != -1 ) {
				LinkedEntry a = addWordCategory(w1, "ADJ");
				a = addWordCategory(w1, "N");
			}
		}

		LinkedEntry a = Word.findFeature(w1.wordFeatures, "T");
		if ( a != null )
        {
            if ( w1.surface.equalsIgnoreCase("none") )
            {
                a.flag44 = true;
            }
        }

		if ( w1.surface.equalsIgnoreCase("DU") ) {
			LinkedEntry.removeByName( w1, "P" );
		}
		if ( w1.surface.equalsIgnoreCase("can") ) {
			if ( w1.prev != null ) {
				if ( w1.prev.surface.equalsIgnoreCase("but") ) {
					LinkedEntry.removeByName( w1, "N" );
					LinkedEntry.removeByName( w1, "V" );
					LinkedEntry.removeByName( w1, "TV" );
				}
			}
		}
		// After "low", "back" keeps only a single N entry with flag75 and flag50; its earlier list
		// is dropped.
		if ( w1.surface.equalsIgnoreCase("back") && w1.prev != null && w1.prev.surface.equalsIgnoreCase("low") ) {
			w1.wordFeatures = null;
			LinkedEntry x = addWordCategory(w1, "N");
			x.flag75 = true;
			x.flag50 = true;
		}

		if ( w1.surface.equalsIgnoreCase("neither") ) {
			addWordCategory(w1, "D");
		}

		if ( w1.next != null && w1.surface.equalsIgnoreCase("bored") && w1.next.surface.equalsIgnoreCase("of" ) ) {
			LinkedEntry.removeByName( w1, "VEN" );
			LinkedEntry.removeByName( w1, "TV" );
			addWordCategory(w1, "ADJ");
		}

		if ( w1.surface.equalsIgnoreCase("doping") ) {
			if ( w1.next.surface.equalsIgnoreCase("test") || w1.next.surface.equalsIgnoreCase("tests") ) {
				LinkedEntry.removeByName( w1, "VING" );
				w1.wordFeatures = null;
				addWordCategory(w1, "N");
			}
		}
	}

	private boolean applyNorCoordination(Word token)
	{
		boolean norFlag = false;

		// hasTokenAfter is called from the next word, so any later "nor" in the sentence counts,
		// however far away. When one is found, the T entry goes, and the D entry gets flag57 and
		// flag69, plus flag23 when the next word has a verb-type reading and flag65 when it has
		// ADJ.
		if ( hasTokenAfter(token.next, "nor") ) {
			norFlag = true;
			LinkedEntry.removeByName( token, "T" );
			LinkedEntry noun = null;
			// addTokenCategories adds a D entry to "neither" during the first pass, and this
			// lookup relies on it.
			noun = Word.findFeature(token.wordFeatures, "D");
			noun.flag57 = true;
			noun.flag69 = true;

			if ( Word.findFeature( token.next.wordFeatures, "V" ) != null ||
					Word.findFeature( token.next.wordFeatures, "TV" ) != null )
			{
				noun.flag23 = true;
			}
			else if ( Word.findFeature( token.next.wordFeatures, "VEN" ) != null ||
					Word.findFeature( token.next.wordFeatures, "VING" ) != null )
			{
				noun.flag23 = true;
			}
			if ( Word.findFeature( token.next.wordFeatures, "ADJ" ) != null ) {
				noun.flag65 = true;
			}
		}

		return norFlag;
	}

	boolean hasTokenAfter(Word token, String key)
	{
		Word w = token;
		// Includes the starting word, stops before the sentinel and ignores case.
		while (!w.isSentinel) {
			if ( w.surface.equalsIgnoreCase( key ) == true ) {
				return true;
			}
			w = w.next;
		}
		return false;
	}

	private LinkedEntry addPredicateCategory(Word w, String name)
	{
		// Writes into objectFeature, not wordFeatures. The list head goes into blockStorage, the
		// LinkedEntry constructor links the new entry through it, and the head is read back. The
		// returned entry is the one callers adjust, as with the tag "2" set for "reads".
		blockStorage.first = w.objectFeature;
		blockStorage.second = null;
		LinkedEntry a = new LinkedEntry(w);
		a.name = name;
		LinkedEntry b = new LinkedEntry( w, a, blockStorage );
		w.objectFeature = blockStorage.first;
		return a;
	}

	LinkedEntry addWordCategory(Word w1, String name)
	{
		LinkedEntry a = new LinkedEntry();
		a.name = name;
		// insertSorted returns the new list head, which is why the result is stored back into
		// wordFeatures.
		w1.wordFeatures = LinkedEntry.insertSorted( a, w1.wordFeatures );
		return a;
	}

	private void applyFormConstraints(Word w, LinkedEntry query)
	{
		LinkedEntry x = query;
		boolean tv_exists = false;
		boolean i_exists = false;
		// The tag scan runs only when the first entry has a non-empty tag; otherwise both flags
		// stay false and every entry is copied.
		if ( x != null ) {
			if ( x.tag.equals( "" ) == false ) {
				while ( x != null ) {
					if ( x.tag.equals( "2" ) ) {
						if ( tv_exists == false ) {
							i_exists = true;
						}
					}

					if ( x.tag.equals( "1" ) ) {
						tv_exists = true;
						i_exists = false;
					}

					// Next
					x = x.next;
				}
			}
		}

		// Now add the categories
		x = query;
		// This loop copies entries into blockStorage. tv_exists means some entry has tag "1".
		// i_exists ends true only when a tag "2" exists and no tag "1" does. Tags [2,3]: "3" is
		// dropped and "2" is copied. Tags [1,2,3]: "3" is dropped; in mode 1 "2" is dropped and
		// reviewNeeded is set, and in other modes "2" is copied with flag01.
		while ( x != null ) {
			boolean go_on = true;
			if ( x.tag.equals( "3" ) ) {
				if ( tv_exists == true || i_exists == true ) {
					go_on = false;
				}
			}

			if ( mode == 1 ) {
				if ( x.tag.equals( "2" ) && tv_exists ) {
					go_on = false;
					reviewNeeded = true;
				}
			}

			if ( go_on == true ) {
				LinkedEntry a = new LinkedEntry( w, x, blockStorage );

				// With tv_exists set, a tag "3" entry never reaches this point, so flag01 lands
				// only on tag "2" copies made outside mode 1.
				if ( tv_exists && ( x.tag.equals( "2" ) || x.tag.equals( "3" ) ) ) {
					a.flag01 = true;
				}
			}

			// Next
			x = x.next;
		}
	}

	private void linkPronounCategories(Word w1)
	{
		LinkedEntry x;

		x = w1.objectFeature;
		while ( x != null ) {
			// Pronoun
			if ( x.name.equals( "PRO" ) ) {
				linkCategoryToWords( w1, x );
			}

			if ( x.name.equals( "P" ) ) {
				linkCategoryToWords( w1, x );
			}

			x = x.next;
		}
	}

	private void linkCategoryToWords(Word w1, LinkedEntry verb)
	{
		LinkedEntry x = w1.wordFeatures;
		while ( x != null ) {
			if ( verb.name.equals( x.name ) ) {
				// Every wordFeatures entry with the same name receives the merge, not just the
				// first. The name is assigned again afterwards, so each entry ends with the
				// matched name.
				x.mergeFrom( x, verb );

				x.name = verb.name;
			}

			x = x.next;
		}
	}

	private void applyDeterminerCategories(Word w1)
	{
		LinkedEntry x;
		// blockStorage.first is set to wordFeatures here and written back at the end;
		// propagateCategory edits the existing entries in place rather than through the pair.
		blockStorage.first = w1.wordFeatures;

		x = w1.indirectFeature;
		boolean adjectiveChosen = false;
		boolean good_enough = false;
		String label = "";
		boolean progressiveVerb = false;
		// Each indirectFeature entry uses its own name as the label when it is D or ADJ, or when
		// it carries flag56, flag58, flag59 or flag53. flag40 on its own sets good_enough with an
		// empty label: the name match in propagateCategory then looks for entries named "", while
		// flag40 still spreads to V, TV, VING and VEN entries. The state is reset after each
		// entry.
		while ( x != null ) {
			if ( adjectiveChosen == false ) {
				// Determiner
				if ( x.name.equals( "D" ) ) {
					good_enough = true;
					label = x.name;
				}

				// An Adjective
				if ( x.name.equals( "ADJ" ) ) {
					good_enough = true;
					label = x.name;
				}

				if ( x.flag56 || x.flag58 || x.flag59 || x.flag53 ) {
					good_enough = true;
					label = x.name;
				}

				if ( x.flag40 == true ) {
					good_enough = true;
					progressiveVerb = true;
				}
			}

			// Nothing is propagated when wordFeatures is empty.
			if ( good_enough && w1.wordFeatures != null ) {
				propagateCategory(w1, x, label, progressiveVerb);
			}
			progressiveVerb = false;
			good_enough = false;
			label = "";

			x = x.next;
		}

		w1.wordFeatures = blockStorage.first;
	}

	private void propagateCategory(Word w1, LinkedEntry x, String label, boolean progressiveVerb)
	{
		// Merges the indirect entry into every wordFeatures entry whose name equals label, and
		// re-applies the label as the name.
		LinkedEntry  noun = w1.wordFeatures;
		while ( noun != null ) {
			if ( label.equals( noun.name ) ) {
				noun.mergeFrom(noun, x);
				noun.name = label;
			}

			if ( progressiveVerb == true ) {
				if ( noun.name.equals("V") || noun.name.equals("TV") || noun.name.equals("VING") || noun.name.equals("VEN") ) {
					noun.flag40 = true;
				}
			}

			noun = noun.next;
		}
	}

	private void applyPostCategories(Word w1)
	{
		LinkedEntry relationship;

		relationship = w1.determinerFeature;
		while ( relationship != null ) {
			applyPostCategoryTo( w1, relationship );

			relationship = relationship.next;
		}
	}

	/**
	 * Every determinerFeature entry is merged in turn into each D, T, N and ADJ entry of
	 * wordFeatures.
	 */
	private void applyPostCategoryTo(Word w1, LinkedEntry relationship)
	{
		LinkedEntry x;
		x = w1.wordFeatures;
		while ( x != null ) {
			if ( x.name.equals( "D" ) || x.name.equals( "T" ) || x.name.equals( "N" ) || x.name.equals( "ADJ" ) ) {
				// The name is saved before mergeFrom and written back after it, so each entry
				// keeps its own name whatever the merge brings.
				String storage = x.name;
				x.mergeFrom( x, relationship );
				x.name = storage;
			}

			x = x.next;
		}
	}

	/**
	 * Sets labels and flags on w1 from its surface, attributes and neighbours. w0 is the main
	 * token for phrase words and null otherwise. w1.flags must already exist: each caller here
	 * either just ran addTokenCategories, which creates it, or passes a token that went through it
	 * earlier.
	 */
	public void annotateToken(Word w0, Word w1)
	{
		// Only one label is chosen, by the first matching surface. "rather" gets a label only when
		// "than" follows, and "as" picks between two labels by looking two words ahead.
		if ( w1.surface.equalsIgnoreCase("and") ) {
			w1.label = "<ANDSTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("or") ) {
			w1.label = "<ORSTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("nor") ) {
			w1.label = "<NORSTG>";
		}
		else if ( w1.surface.equals(",") ) {
			w1.label = "<COMMASTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("but") ) {
			w1.label = "<BUTSTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("except") ) {
			w1.label = "<EXCEPTSTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("than") ) {
			w1.label = "<THANSTG>";
		}
		else if ( w1.surface.equalsIgnoreCase("as") ) {
			if ( isAsWellAs( w1) ) {
				w1.label = "<AS-WELL-AS-STG>";
			}
			else {
				w1.label = "<ASSTG>";
			}
		}
		else if ( w1.surface.equalsIgnoreCase("rather") ) {
			if ( isRatherThan( w1) ) {
				w1.label = "<RATHERTHAN>";
			}
		}
		else if ( w1.surface.equalsIgnoreCase("so") ) {
			w1.label = "<SOSTG>";
		}

		if ( w1.phrases != null ) {
			replaceNounTags(w1);
		}

		// Titles and names that may start a clause
		if ( isCountableAdverb( w1 ) ) {
			// needsClauseCheck lets runRules skip propagateClauseFlags when no word set optionJ.
			w1.flags.optionJ = true;
			needsClauseCheck = true;
		}

		// optionF and optionCedilla record a be or have attribute; later rules read them on the
		// word itself or on its neighbour.
		if ( w1.findAttribute( "be" ) != null ) {
			w1.flags.optionF = true;
		}
		if ( w1.findAttribute( "have" ) != null ) {
			w1.flags.optionCedilla = true;
		}

		if ( w1.surface.equalsIgnoreCase("never") || w1.surface.equalsIgnoreCase("only") ) {
			w1.flags.optionN = true;
		}

		if ( w1.surface.equalsIgnoreCase("little") ) {
			w1.flags.optionN = true;
		}

		//"not only"
		if ( w1.surface.equalsIgnoreCase("not") ) {
			if ( w1.next.surface.equalsIgnoreCase("only") ) {
				w1.flags.optionN = true;
			}
		}

		// Quantity word, e.g. "tens of thousands"
		if ( isQuantityWord(w1) ) {
			// A Q entry with flag06 and flag34 is added to the existing wordFeatures list through
			// blockStorage.
			w1.flags.optionQuantity = true;
			this.blockStorage.first = w1.wordFeatures;
			this.blockStorage.second = null;
			LinkedEntry noun = new LinkedEntry( w1 );
			noun.name = "Q";
			noun.flag06 = true;
			noun.flag34 = true;
			LinkedEntry linker = new LinkedEntry( w1, noun, this.blockStorage );
			w1.wordFeatures = this.blockStorage.first;
		}

		if ( isDeterminerLike(w1) ) {
			w1.flags.optionT = true;
		}

		// WH Complementizer
		if ( isWhComplementizer(w1) ) {
			w1.flags.optionRelative= true;
			// A "which" at the end of the sentence has its first wordFeatures entry renamed to
			// PRO, whatever category that entry held.
			if ( w1.surface.equalsIgnoreCase("which") && ( w1.next.isSentinel || w1.next.surface.equals(".") ) ) {
				w1.wordFeatures.name = "PRO";
			}
		}

		if ( isSatinWord(w1) ) {
			w1.flags.optionAring = true;
		}

		// Wh Determiner
		if ( isWhDeterminer(w1) ) {
			w1.flags.optionTt = true;
		}

		if ( markReflexive(w1) ) {
			w1.flags.optionZ = true;
		}

		if ( isRestrictedVerb(w1) ) {
			w1.flags.optionIuml = true;
		}

		if ( w1.surface.equalsIgnoreCase("lies") || w1.surface.equalsIgnoreCase("stand") || w1.surface.equalsIgnoreCase("stands") || w1.surface.equalsIgnoreCase("stood") ) {
			if ( w1.next.surface.equalsIgnoreCase("the") || w1.next.surface.equalsIgnoreCase("a") || w1.next.surface.equalsIgnoreCase("an") ) {
				w1.flags.optionIcirc = true;
			}
		}

		// Enable Context Rules on this keyword
		if ( w1.findAttribute("allege") != null || w1.findAttribute("understand") != null ) {
			// context is created only when it is missing, so options already set on it are kept.
			if ( w1.context == null ) {
				w1.context = new ParseOptions();
			}

			w1.context.flagA = true;
		}

		if ( isPersonalNameAwayOrOff(w0, w1) ) {
			w1.flags.optionAa = true;
		}

		// Check for possible amounts of money
		if ( w1.surface.charAt(0) == '$' || w1.surface.charAt(0) == '\u00A3' ) {
			w1.flags.optionV = true;
		}

		// A currency sign anywhere in the surface sets optionV, and so does "euros".
		if ( w1.surface.indexOf( "$" ) != -1 || w1.surface.indexOf( "\u00A3" ) != -1 ) {
			w1.flags.optionV = true;
		}

		if ( w1.surface.equalsIgnoreCase( "euros" ) ) {
			w1.flags.optionV = true;
		}

		markStageNoun(w1);
	}

	/**
	 * Only words with canStart, or the surface "%", are examined, and then only their first
	 * character. Empty surfaces, digits, lowercase letters, "$", the pound sign and "-" give
	 * false; anything else gives true. With canStart set, "Paris" gives true while "3rd" and "$5"
	 * give false; "%" passes the gate without canStart and gives true.
	 */
	static boolean isCapitalizedToken(Word w1)
	{
		if (w1.canStart == true || w1.surface.equals("%") == true ) {
			if (w1.surface.equals("") == true) return false;
			char[] test = w1.surface.substring(0, 1).toCharArray();
			if (Character.isDigit(test[0]) == true) return false;
			if (Character.isLowerCase(test[0]) == true) return false;

			if ( test[0] == '$' ) return false;
			if ( test[0] == '\u00A3' ) return false;
			if ( test[0] == '-' ) return false;

			return true;
		}
		return false;
	}

	/**
	 * Each test either rejects the phrase or falls through, and reaching the end keeps it. Context
	 * tests look at the tokens after w0 through w0.next, w0.next.next and so on, and at w0.prev
	 * for the word before it.
	 */
	private boolean allowsCompoundPhrase(Word w1, Phrase x, Word w0)
	{
		// Idioms that are not true compound forms
		if ( w1.surface.equalsIgnoreCase("by_further") ) return false;
		if ( w1.surface.equalsIgnoreCase("hand_to_hand") ) return false;
		if ( w1.surface.equalsIgnoreCase("not_later") ) return false;

		if ( w1.surface.equalsIgnoreCase("the_hill") ) return false;
		if ( w1.surface.equalsIgnoreCase("the_hills") ) return false;
		if ( w1.surface.equalsIgnoreCase("the_Americas") ) return false;
		if ( w1.surface.equalsIgnoreCase("the_Alps") ) return false;

		// "first state" is only kept inside a capitalized name
		if ( w1.surface.equalsIgnoreCase("first_state") || w1.surface.equalsIgnoreCase("first_states") ) {
			// "first_state" is kept only when w0 is capitalized and the next token starts with a
			// capital "S"; "first_states" is always rejected.
			if ( w1.surface.equalsIgnoreCase("first_state") ) {
				if ( w0.isStart == false || w0.next.surface.startsWith("S") == false ) {
					return false;
				}
			}
			else {
				return false;
			}
		}

		if ( w1.surface.equalsIgnoreCase("in_this") ) {
			return false;
		}

		if ( w1.surface.equalsIgnoreCase("in_series") ) {
			return false;
		}

		// "that is" is kept only before a comma
		if ( w1.surface.equalsIgnoreCase("that_is") ) {
			// "that_is" is kept only when the token two after w0 is a comma.
			if ( w0.next.next == null ) {
				return false;
			}
			else if (w0.next.next.surface.equals(",") == false ) {
				return false;
			}
		}

		// Either branch returns false, so "and_so" never stays open.
		if ( w1.surface.equalsIgnoreCase("and_so") ) {
			if ( w0.next.next.surface.equalsIgnoreCase("do") ||
					w0.next.next.surface.equalsIgnoreCase("does") ||
					w0.next.next.surface.equalsIgnoreCase("did") )
			{
				return false;
			}
			else {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("hard_up") ) {
			if ( w0.next.next.surface.equalsIgnoreCase("front") ) {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("in_front") ) {
			if ( w0.next.next.surface.equalsIgnoreCase("of") ) {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("in_the_middle") ) {
			if ( w0.next.next.next.surface.equalsIgnoreCase("of") ) {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("on_the_side") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("to_a_man") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("on_that") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("on_it") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("to_order") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("in_that") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("to_it") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("in_on") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("with_that") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("good_and") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("all_the") || w1.surface.equalsIgnoreCase("known_as") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("in_all") ) {
			if (w0.next.next.isPunctuationToken() == false && w1.isStart == false ) {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("in_order") ) {
			if (w0.next.next.surface.equalsIgnoreCase("to") || w0.next.next.surface.equalsIgnoreCase("that") ) {
				return false;
			}
		}
		if ( w1.findAttribute("live_with") != null ) {
			return false;
		}
		if ( w1.findAttribute("rule_in") != null ) {
			if (w0.next.next.surface.equalsIgnoreCase("favour") || w0.next.next.surface.equalsIgnoreCase("favor") ) {
				return false;
			}
		}
		// These attribute tests apply only when the token after w0 is "in". There, "live_in" is
		// rejected unless the word before w0 is "to".
		if ( w0.next.surface.equalsIgnoreCase("in") ) {
			if ( w1.findAttribute("work_in") != null ) {
				return false;
			}
			if ( w1.findAttribute("hold_in") != null ) {
				return false;
			}
			if ( w0.next.next != null && w0.next.next.next != null ) {
				// "in order to"
				if ( w0.next.next.surface.equalsIgnoreCase("order") &&
						w0.next.next.next.surface.equalsIgnoreCase("to") )
				{
					return false;
				}
			}
			if ( w0.prev == null || w0.prev.surface.equalsIgnoreCase("to") == false ) {
				if ( w1.findAttribute("live_in") != null ) {
					return false;
				}
			}
		}
		if ( w1.findAttribute("be_after") != null ) {
			return false;
		}
		if ( w1.findAttribute("lie_about") != null ) {
			return false;
		}
		if ( w1.findAttribute("cut_to") != null ) {
			return false;
		}
		if ( w1.findAttribute("buy_at") != null ||  w1.findAttribute("buy_it") != null ) {
			return false;
		}
		if ( w1.findAttribute("do_it") != null || w1.findAttribute("do_in") != null || w1.findAttribute("make_it") != null ) {
			return false;
		}
		// With "on" after w0, "go_on" is rejected before "board", and "write_on" is rejected in
		// every other case.
		if ( w0.next.surface.equalsIgnoreCase("on") ) {

			if ( w0.next.next.surface.equalsIgnoreCase("board") && w1.findAttribute("go_on") != null ) {
				return false;
			}
			else if ( w1.findAttribute("write_on") != null ) {
				return false;
			}
		}
		if ( w1.findAttribute("have_on") != null ) {
			return false;
		}
		if ( w1.findAttribute("all_out") != null ) {
			return false;
		}
		if ( w1.findAttribute("be_restored") != null || w1.findAttribute("do_by") != null ) {
			return false;
		}
		if ( w1.findAttribute("be_well") != null ) {
			// "be_well" is rejected when the token after w0 is "better" or "best".
			if ( w0.next.surface.equalsIgnoreCase("better") || w0.next.surface.equalsIgnoreCase("best") ) {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("best_out") ) {
			return false;
		}
		if ( w0.surface.equalsIgnoreCase("further") ) {
			if ( w1.findAttribute("far_left") != null ) {
				return false;
			}
		}
		if ( w1.findAttribute("time_to_come") != null ) {
			// "time_to_come" is rejected only when the token four after w0 is "terms"; both links
			// on the way are checked first.
			if ( w0.next.next.next != null && w0.next.next.next.next != null ) {
				if ( w0.next.next.next.next.surface.equalsIgnoreCase("terms") ) {
					// "time to come to terms"
					return false;
				}
			}
		}
		if ( w1.findAttribute("be_due") != null ) {
			// "be_due" survives only when followed by "to", or when w0 has no token two ahead.
			if ( w0.next.next != null ) {
				if ( w0.next.next.surface.equalsIgnoreCase("to") == false ) {
					return false;
				}
			}
		}
		if ( w1.surface.equalsIgnoreCase("two_weeks") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("old_boy") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("ten_percent") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("30_minutes") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("365_days") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("three_hundred") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("five_hundred") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("ten_thousand") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("relation_to")) {
			// "relation_to" survives only when the word before w0 is "with"; with no word before
			// w0, it is rejected.
			if ( w0.prev != null ) {
				if ( w0.prev.surface.equalsIgnoreCase("with") == false ) {
					return false;
				}
			}
			else {
				return false;
			}
		}
		if ( w1.surface.equalsIgnoreCase("respect_to") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("reference_to") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("shades_of") ) {
			return false;
		}
		// "so_long" is further tested by isSpanAllowed, whose answer can depend on sentence
		// length.
		if ( w1.surface.equalsIgnoreCase("so_long") && !this.isSpanAllowed(w1, w0) ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("sun_rose") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("ground_rose") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("mountain_rose") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("treading_water") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("know_nothing") ) {
			return false;
		}
		if ( w1.findAttribute("sea_swallow") != null ) {
			return false;
		}
		if ( w1.findAttribute("after_part") != null ) {
			return false;
		}
		if ( w1.findAttribute("love_apple") != null ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("point_after") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("a_battery") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("in_terms_of") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("hardly_a") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("dominated_by") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("through_with") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("with_respect_to") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("any_old") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("very_light") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("all_in") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("of_age") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("based_on") ) {
			return false;
		}
		if ( w0.prev != null ) {
			if ( w1.surface.equalsIgnoreCase("out_of_stock") ) {
				if ( w0.prev.findAttribute("run") != null ) {
					// "ran out of stock"
					return false;
				}
			}
		}
		if ( w1.surface.equalsIgnoreCase("up_on") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("out_to") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("not_intrusive") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("not_surprised") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("not_bad") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("not_absolutely") ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("in_for") ) {
			return false;
		}
		// "to_the_point" is rejected when hasWordAfter matches any of "that", "where" or "of".
		if ( w1.surface.equalsIgnoreCase("to_the_point") && (w0.hasWordAfter(3, "that") ||  w0.hasWordAfter(3, "where") || w0.hasWordAfter(3, "of")) ) {
			return false;
		}
		if ( w1.surface.equalsIgnoreCase("not_yet") ) {
			return false;
		}

		return true;
	}

	private boolean isSpanAllowed(Word w1, Word w0) {
		// Returns false when the token two after w0 has a D entry with flag67, has a P entry with
		// flag07, or is "as". A preceding "for" then accepts. Otherwise, sentences of more than
		// ten words are rejected. Example: with wordCount 12 and no "for" before w0 the result is
		// false; with "for" before w0 the same sentence gives true.
		if(null != w0.next.next) {
			LinkedEntry a = Word.findFeature(w0.next.next.wordFeatures, "D");
			if(null != a && a.flag67) {
				return false;
			}
			
			a = Word.findFeature(w0.next.next.wordFeatures, "P");
			if(null != a && a.flag07) {
				return false;
			}
			
			if (w0.next.next.surface.equalsIgnoreCase("as") ) {
				return false;
			}
		}
		
		if ( w0.prev != null ) {
			if (w0.prev.surface.equalsIgnoreCase("for") ) {
				return true;
			}
		}
		
		// Reject in long sentences
		if ( sentence.wordCount > 10 ) {
			return false;
		}
		
		return true;
	}

	/**
	 * Only exact surfaces are tested, and any surface not listed keeps isRequired.
	 */
	private boolean allowsCompoundWord(Word w1, Phrase x, Word w0)
	{

		// Noun phrase idioms that are not kept as compounds
		if ( w1.surface.equalsIgnoreCase("drinking_water") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("spending_money") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("racing_cars") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("withholding_taxes") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("cut_prices") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("cut_rates") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("spray_paint") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("computer_stores") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("witness_stands") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("witness_stand") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("government_issues") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("truck_stops") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("TV_shows") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("picture_shows") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("film_stars") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("head_aches") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("cloth_covering") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("riding_horse") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("riding_horses") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("gaining_control") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("going_ashore") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("laying_waste") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("finishing_school") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("court_orders") ) {
			return false;
		}
		else if ( w1.surface.equalsIgnoreCase("electron_orbits") ) {
			return false;
		}


		return true;
	}

	/**
	 * Returns true for any of the listed attributes or for the surface "spot". "visit" counts when
	 * there is no previous word, when the next token is not punctuation, or when the previous word
	 * has neither a noun nor a proper reading; if none of these holds, the second list is still
	 * checked. Example: "visit" between a noun and a full stop fails its own test.
	 */
	private boolean isRestrictedVerb(Word w1)
	{
		if ( w1.findAttribute("attack") != null ) {
			return true;
		}
		else if ( w1.findAttribute("blast") != null ) {
			return true;
		}
		else if ( w1.findAttribute("criticise") != null ) {
			return true;
		}
		else if ( w1.findAttribute("defend") != null ) {
			return true;
		}
		else if ( w1.findAttribute("rethink") != null ) {
			return true;
		}
		else if ( w1.findAttribute("revoke") != null ) {
			return true;
		}
		else if ( w1.findAttribute("visit") != null ) {
			if ( w1.prev == null || w1.next.isPunctuationToken() == false ||
				( w1.prev.getNounFeature() == null && w1.prev.getProperFeature() == null ) )
			{
				return true;
			}
		}

		if ( w1.findAttribute("produce") != null ) {
			return true;
		}
		else if ( w1.findAttribute("raid") != null ) {
			return true;
		}
		else if ( w1.findAttribute("research") != null ) {
			return true;
		}
		else if ( w1.findAttribute("smash") != null ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("spot") ) {
			return true;
		}

		return false;
	}

	/**
	 * Case-insensitive exact matches only; a match makes annotateToken add a Q entry.
	 */
	private boolean isQuantityWord(Word w1)
	{
		if ( w1.surface.equalsIgnoreCase("tens") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("dozens") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("hundreds") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("thousands") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("millions") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("billions") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("lots") ) {
			return true;
		}
		return false;
	}

	private boolean isSatinWord(Word w1)
	{
		if ( w1.surface.equalsIgnoreCase("satin") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("medium") ) {
			return true;
		}

		return false;
	}

	private boolean isDeterminerLike(Word w1)
	{
		// a number before "few"
		if ( w1.prev != null && w1.next != null ) {
			// Tests the word before "few". It qualifies after a time reading, or after a
			// determiner other than "mere" that is itself preceded by a time reading. Both
			// neighbours must exist.
			if ( w1.next.surface.equalsIgnoreCase("few") ) {
				if ( w1.prev.getTimeFeature() != null ) return true;
				else if ( w1.prev.prev != null ) {
					if ( w1.prev.getDetFeature() != null ) {
						if ( w1.prev.prev.getTimeFeature() != null ) {
							if ( w1.prev.surface.equalsIgnoreCase("mere") == false ) {
								return true;
							}
						}
					}
				}
			}
		}

		if ( w1.surface.equalsIgnoreCase("estimated") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("above") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("additional") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("another") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("appropriate") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("bottom") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("first") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("good") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("necessary") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("next") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("other") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("own") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("particular") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("previous") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("representative") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("same") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("top") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("usual") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("very") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("wrong") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("last") ) {
			// "last" counts unless "at" precedes it.
			if ( w1.prev == null ) return true;
			else {
				// "at last" vs. "the last house"
				if ( w1.prev.surface.equalsIgnoreCase("at") == false ) return true;
			}
		}
		else if ( w1.surface.equalsIgnoreCase("new") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("old") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("further") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("startling") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("remaining") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("frenzied") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("annual") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("staggering") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("intense") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("full") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("meagre") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("current") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("following") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("initial") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("entire") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("final") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("impressive") ) {
			return true;
		}

		return false;
	}

	/**
	 * Several of these words also appear in isWhDeterminer, so "which", "what", "whatever",
	 * "whichever" and "how" get both optionRelative and optionTt from annotateToken.
	 */
	private boolean isWhComplementizer(Word w1)
	{
		if ( w1.surface.equalsIgnoreCase("what") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("which") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("than") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("as") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whether") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("where") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("wherein") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("when") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("how") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("why") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("if") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whoever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whomever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whichever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whatever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whosoever") ) {
			return true;
		}

		return false;
	}

	private boolean isWhDeterminer(Word w1)
	{
		if ( w1.surface.equalsIgnoreCase("whose") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("which") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("what") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whatever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whichever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("whosever") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("how") ) {
			return true;
		}

		return false;
	}

	private boolean markReflexive(Word w1)
	{
		// Reflexive pronouns
		LinkedEntry pronoun = Word.findFeature(w1.wordFeatures, "PRO");
		// A reflexive pronoun gets flag73 on its PRO entry and returns true at once.
		if ( pronoun != null ) {
			if ( w1.surface.equalsIgnoreCase("myself") ||
					w1.surface.equalsIgnoreCase("yourself") ||
					w1.surface.equalsIgnoreCase("herself") ||
					w1.surface.equalsIgnoreCase("himself") ||
					w1.surface.equalsIgnoreCase("itself") ||
					w1.surface.equalsIgnoreCase("ourselves") ||
					w1.surface.equalsIgnoreCase("yourselves") ||
					w1.surface.equalsIgnoreCase("themselves") )
			{
				pronoun.flag73 = true;
				return true;
			}
		}

		// From here on, a word with no next link always yields false.
		if ( w1.next == null ) {
			return false;
		}

		// "all", "both" and "each" return true without changing any entry.
		if ( w1.surface.equalsIgnoreCase("all") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("both") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("each") ) {
			return true;
		}
		else if ( w1.prev != null )
		{
			// A noun or adjective after "we"
			if ( w1.prev.surface.equalsIgnoreCase("we") )
			{
				// After "we", a noun or adjective without a verb reading gets optionWe, but the
				// method still returns false, so optionZ is not set.
				if ( w1.getNounFeature() != null || w1.getAdjFeature() != null ) {
					if ( w1.getVerbFeature() == null ) {
						if ( w1.flags != null ) {
							w1.flags.optionWe = true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * True only for "as" followed by "well" and then "as"; the sentinel ends the match.
	 */
	private boolean isAsWellAs(Word w0)
	{
		// Missing well
		if ( w0.next.isSentinel ) {
			return false;
		}
		if ( w0.next.surface.equalsIgnoreCase("well") == false ) {
			return false;
		}


		// Missing as
		if ( w0.next.next.isSentinel ) {
			return false;
		}
		if ( w0.next.next.surface.equalsIgnoreCase("as") == false ) {
			return false;
		}

		return true;
	}

	private boolean isRatherThan(Word w0)
	{
		// Missing than
		if ( w0.next.isSentinel ) {
			return false;
		}
		if ( w0.next.surface.equalsIgnoreCase("than") == false ) {
			return false;
		}

		return true;
	}

	private void replaceNounTags(Word w0)
	{
		if ( w0.attributes != null ) {
			for ( int i = 0; i < w0.attributes.size(); i++ ) {
				Feature which = w0.attributes.elementAt(i);
				// For each attribute whose value is "v", isLast is set when the next word has a DP
				// entry; the attribute key is not consulted.
				if ( which.value.equals( "v" ) ) {
					if ( Word.findFeature( w0.next.wordFeatures, "DP" ) != null ) {
						w0.isLast = true;
					}
				}
			}
		}
	}

	private void markStageNoun(Word w1)
	{
		LinkedEntry x;

		x = Word.findFeature(w1.wordFeatures, "N");
		if ( x == null ) return;

		// "stage" sets flag56 on its N entry. For other words, flag56 must already be present for
		// the later test to run.
		if ( w1.surface.equalsIgnoreCase("stage") ) x.flag56 = true;

		if ( x.flag56 == false ) return;

		if ( w1.surface.equalsIgnoreCase("round") ) {
			return;
		}

		if ( w1.surface.equalsIgnoreCase("second") ) {
			return;
		}


		// A flagged noun that also has a D entry gets flag55, except for "round" and "second".
		if ( Word.findFeature(w1.wordFeatures, "D") != null ) x.flag55 = true;
	}

	private boolean isPersonalNameAwayOrOff(Word w0, Word w1)
	{
		// "away" unless it is followed by a common sports noun
		if ( w1.surface.equalsIgnoreCase("away") ) {
			// "away" qualifies unless the next word is one of the listed nouns, singular or
			// plural.
			if ( w1.next.surface.equalsIgnoreCase("goal") == false && w1.next.surface.equalsIgnoreCase("goals") == false ) {
				if ( w1.next.surface.equalsIgnoreCase("match") == false && w1.next.surface.equalsIgnoreCase("matches") == false ) {
					if ( w1.next.surface.equalsIgnoreCase("fan") == false && w1.next.surface.equalsIgnoreCase("fans") == false ) {
						if ( Word.matchesWordOrPlural(w1.next, "tie") == false && Word.matchesWordOrPlural(w1.next, "win") == false ) {
							return true;
						}
					}
				}
			}
		}
		if ( w1.surface.equalsIgnoreCase("quits") ) {
			return true;
		}
		else if ( w1.surface.equalsIgnoreCase("off") ) {
			return true;
		}
		else if ( w1.prev != null ) {
			// This branch runs only for words other than "quits" and "off". "made" after a word
			// with optionF returns true. A verb after "Let's" gets optionAa directly and does not
			// return true.
			if ( w1.prev.flags != null ) {
				if ( w1.prev.flags.optionF ) {
					if ( w1.surface.equalsIgnoreCase("made") ) {
						return true;
					}
				}
			}

			// "Let's go"
			if ( w1.prev.surface.equalsIgnoreCase("Let's") ) {
				if ( w1.getVerbFeature() != null ) {
					w1.flags.optionAa = true;
				}
			}
		}

		// The rest applies only to phrase words: w0 must be present, isOrdinal must be set, and an
		// ADJ entry must exist.
		if ( w0 == null ) return false;

		if ( w1.isOrdinal == false ) return false;

		if ( Word.findFeature( w1.wordFeatures, "ADJ" ) == null ) return false;

		// Adjective phrases followed by a preposition
		if ( w1.level == 2 ) {
			// Level 2 phrases qualify when the token after w0 is one of the listed prepositions,
			// except "all_of" before "of". Level 3 phrases qualify when the token two after w0 is
			// "of".
			if ( w0.next.surface.equalsIgnoreCase("of") ) {
				if ( w1.surface.equalsIgnoreCase("all_of") == false ) {
					return true;
				}
			}
			else if ( w0.next.surface.equalsIgnoreCase("on") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("in") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("with") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("at") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("for") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("by") ) {
				return true;
			}
			else if ( w0.next.surface.equalsIgnoreCase("to") ) {
				return true;
			}
		}
		if ( w1.level == 3 ) {
			if ( w0.next.next.surface.equalsIgnoreCase("of") ) {
				return true;
			}
		}

		if ( w1.isOrdinal == true ) {
			if ( w1.surface.equalsIgnoreCase("sorry_for") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("of_her_own") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("on_their_own") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("on_her_own") ) {
				return true;
			}
			else if ( w1.surface.toLowerCase().endsWith("_own") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("of_their_own") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("all_over") ) {
				// "all_over" qualifies unless the word before w0 is "from".
				if ( w0.prev == null ) return true;
				else {
					if ( w0.prev.surface.equalsIgnoreCase("from") == false ) {
						return true;
					}
				}
			}
			else if ( w1.surface.equalsIgnoreCase("in_essence") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("in_labor") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("with_child") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("in_general") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("in_regard_to") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("in_hand") ) {
				return true;
			}
			else if ( w1.surface.equalsIgnoreCase("set_up") ) {
				return true;
			}
		}

		return false;
	}

	private void assignParticipleCategories(Word word)
	{
		// Sets flag74 and flag54 on the VEN and VING entries of wordFeatures from evidence in
		// indirectFeature, determinerFeature and the neighbours. For the fixed phrases in
		// isParticipleContext it then clears both flags on VING.
		LinkedEntry noun = null;
		LinkedEntry adj = null;
		LinkedEntry ven = null;
		adj = Word.findFeature(word.wordFeatures, "ADJ");
		noun = Word.findFeature(word.wordFeatures, "N");
		ven = Word.findFeature(word.wordFeatures, "VEN");

		// flag74 on VEN needs no ADJ entry in wordFeatures; an ADJ in indirectFeature or
		// determinerFeature, or a T entry with flag43 on the previous word, sets it. The surface
		// overrides that follow run afterwards and win: "sounded" clears it, "warned" not before
		// "that" sets it, "found that" clears it, and "awarded" sets it.
		if ( ven != null ) {
			if ( adj == null ) {
				if ( Word.findFeature(word.indirectFeature, "ADJ") != null ||
						Word.findFeature(word.determinerFeature, "ADJ") != null )
				{
					ven.flag74 = true;
				}
				else if ( hasTypedHead(word) ) ven.flag74 = true;

				if ( word.surface.equalsIgnoreCase("sounded") ) ven.flag74 = false;
				if ( word.surface.equalsIgnoreCase("warned") ) {
					if ( word.next.surface.equalsIgnoreCase("that") == false )
	                {
	                    ven.flag74 = true;
	                }
				}

	            if ( word.surface.equalsIgnoreCase("found") && word.next.surface.equalsIgnoreCase("that") ) ven.flag74 = false;

				if ( word.surface.equalsIgnoreCase("awarded") ) ven.flag74 = true;
			}
		}

		LinkedEntry ving = Word.findFeature(word.wordFeatures, "VING");
		if ( ving != null ) {
			if ( noun == null ) {
				if ( word.surface.equalsIgnoreCase("comprising") == false ) {
					// flag54 needs no N category, a surface other than "comprising", no clause
					// from rules.hasClause, and an N in indirectFeature or determinerFeature.
					if ( rules.hasClause(word, ving, sentence) == false )
					{
						if ( Word.findFeature(word.indirectFeature, "N") != null ||
							 Word.findFeature(word.determinerFeature, "N") != null )
						{
							ving.flag54 = true;
						}
					}
				}
			}

			// VING gets flag74 only when neither wordFeatures nor objectFeature has ADJ, when
			// indirectFeature or determinerFeature does, and when isValidGerund accepts the word.
			if ( adj == null ) {
				if ( Word.findFeature(word.objectFeature, "ADJ") == null ) {
					if ( Word.findFeature(word.indirectFeature, "ADJ") != null ||
							 Word.findFeature(word.determinerFeature, "ADJ") != null )
					{
						if ( isValidGerund(word) ) ving.flag74 = true;
					}
				}
			}
		}

		// Whatever set the two flags, a match in isParticipleContext clears both and sets optionH
		// instead.
		if ( ving != null ) {
			if ( ving.flag54 || ving.flag74 ) {
				if ( isParticipleContext(word, adj) ) {
					ving.flag54 = false;
					ving.flag74 = false;
					if ( word.flags != null ) word.flags.optionH = true;
				}
			}
		}
	}

	/**
	 * Three fixed patterns qualify: "entering" after a preposition, "waiting" or "panting" before
	 * "for", and "setting fire".
	 */
	private boolean isParticipleContext(Word word, LinkedEntry adj)
	{
		// "entering" after a preposition
		if ( word.prev != null ) {
			if ( word.surface.equalsIgnoreCase("entering") ) {
				if ( word.prev.getPrepFeature() != null ) {
					return true;
				}
			}
		}

		// "waiting for"
		if ( word.next.surface.equalsIgnoreCase("for") ) {
			if ( word.surface.equalsIgnoreCase("waiting") || word.surface.equalsIgnoreCase("panting") ) {
				return true;
			}
		}

		// "setting fire"
		if ( word.surface.equalsIgnoreCase("setting") ) {
			if ( word.next.surface.equalsIgnoreCase("fire") ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when the previous word has a T entry with flag43.
	 */
	private boolean hasTypedHead(Word word)
	{
		if ( word.prev == null ) return false;
		LinkedEntry a = Word.findFeature( word.prev.wordFeatures, "T" );
		if ( a != null ) {
			if ( a.flag43 ) return true;
		}

		return false;
	}

	/**
	 * Defaults to true, and only the listed surfaces can be refused. "seeking" is accepted when
	 * isLinked is set or after a word with an N entry; it is refused before "help" and in every
	 * other case.
	 */
	private boolean isValidGerund(Word word)
	{
		// "paying taxes"
		if ( word.surface.equalsIgnoreCase("paying") ) {
			if ( word.next.surface.equalsIgnoreCase("tax") || word.next.surface.equalsIgnoreCase("taxes") )
			{
				return false;
			}

			if ( word.next.isRuledOut( 21 ) ) {
				return false;
			}

			if ( word.next.isRuledOut( 4 ) ) {
				return false;
			}
		}

		// playing football
		if ( word.surface.equalsIgnoreCase("playing") ) {
			if ( word.next.isRuledOut( 4 ) ) {
				return false;
			}

			if ( word.next.isRuledOut( 10 ) ) {
				return false;
			}
		}

		// "ranging from"
		if ( word.surface.equalsIgnoreCase("ranging") ) {
			if ( word.next.surface.equalsIgnoreCase("from") ) {
				return false;
			}
		}

		if ( word.surface.equalsIgnoreCase("seeking") ) {
			if ( word.next.surface.equalsIgnoreCase("help") ) {
				// "seeking help"
				return false;
			}
			else if ( word.isLinked ) {
				return true;
			}
			else {
				if ( word.prev != null ) {
					if ( Word.findFeature( word.prev.wordFeatures, "N" ) != null ) {
						return true;
					}
				}

				return false;
			}
		}

		return true;
	}

	private void replaceWithNsCategory(Word w0)
	{
		// Nothing happens when getNumberSpecFeature already finds an entry.
		if ( w0.getNumberSpecFeature() != null ) return;

		// The flags to carry over come from the first of N, PRO, ADJ or VING that is found. When
		// none of these exists, quantifier words and surfaces starting with "ex-" are left alone;
		// any other word still gets an NS entry with every carried flag false.
		LinkedEntry a = Word.findFeature(w0.wordFeatures, "N");
		if ( a == null ) {
			a = Word.findFeature(w0.wordFeatures, "PRO");
			if ( a == null ) {
				a = Word.findFeature(w0.wordFeatures, "ADJ");
				if ( a == null ) {
					a = Word.findFeature(w0.wordFeatures, "VING");
					if ( a == null ) {
						if ( w0.getQuantifierFeature() != null ) {
							return;
						}
						else if ( w0.surface.toLowerCase().startsWith("ex-") ) {
							return;
						}
					}
				}
			}
		}

		if ( w0.surface.equalsIgnoreCase("let's") ) return;
		// The entire category list is replaced by one NS entry; "let's" is exempt.
		w0.wordFeatures = null;

		boolean really = false;
		boolean def = false;
		boolean vocab = false;

		// Carry the flags of the existing category over to the plural category
		if ( a != null ) {
			really = a.flag48;

			def = a.flag06;

			vocab = a.flag75;
		}

		// flag48 is always carried. flag06 and flag75 are carried only when the word has no
		// aliases, and flag06 is not carried for "Fry's". Example: an N entry with flag06 true and
		// flag75 false on "members" becomes an NS entry with the same two values.
		LinkedEntry x = addWordCategory(w0, "NS");
		if ( really ) x.flag48 = really;
		if ( w0.aliases == null ) {
			if ( w0.surface.equalsIgnoreCase("Fry's") == false ) {
				x.flag06 = def;
			}

			x.flag75 = vocab;
		}
	}

	// Titles and capitalized names that may start a clause
	private boolean isCountableAdverb(Word w1)
	{
		// Returns true for capitalized words whose N entry has flag60, for "Milo", and for the
		// listed titles. The comma case and the "&" and "Morales" cases only set options and fall
		// through to false.
		if ( w1.isLinked && w1.surface.equalsIgnoreCase("Art") ) {
			return false;
		}

		if ( w1.isStart ) {
			LinkedEntry noun = Word.findFeature(w1.wordFeatures, "N");
			if ( noun != null && ( noun.flag60 || isPersonalNameMilo(w1, noun) ) ) {
				// A flag61 noun with at least two words before it is refused after an isMarked
				// word, or after "in" or "this".
				if ( noun.flag61 && w1.prev != null && w1.prev.prev != null ) {
					if ( w1.prev.isMarked ) {
						return false;
					}
					if ( w1.prev.surface.equalsIgnoreCase("in") || w1.prev.surface.equalsIgnoreCase("this") ) {
						return false;
					}
				}
				// When the next word is also capitalized and has canStart, optionA is set here as
				// well.
				if ( w1.next != null && w1.next.surface != null && w1.next.surface.length() > 0 && isCapitalizedToken(w1.next) && w1.next.canStart ) {
					w1.flags.optionA = true;
				}
				return true;
			}

			// A capitalized noun between commas after another capitalized noun
			if ( w1.prev != null && w1.next != null && w1.next.surface.equals(",") && w1.prev.surface.equals(",") && !w1.isRuledOut(15) && !w1.isRuledOut(17) ) {
				// A capitalized noun between two commas qualifies when isRuledOut gives false for
				// 15 and 17, a capitalized noun stands two words back, and the word has no ADJ
				// entry, no flag06 and is not a phrase word. It gets optionP, or optionA when
				// isRuledOut(18) holds.
				LinkedEntry x = w1.getNounFeature();
				if ( x != null && !x.flag06 && w1.getAdjFeature() == null && w1.prev.prev != null && w1.prev.prev.isStart && w1.prev.prev.getNounFeature() != null && !w1.isOrdinal ) {
					if ( !w1.isRuledOut(18) ) {
						w1.flags.optionP = true;
					}
					else {
						w1.flags.optionA = true;
					}
				}
			}
		}

		// Personal titles
		if ( w1.surface.equals("Mr") || w1.surface.equals("Mrs") || w1.surface.equals("Ms") || w1.surface.equals("Dr")
				|| w1.surface.equalsIgnoreCase("Lord") || w1.surface.equalsIgnoreCase("Professor")
				|| w1.surface.equalsIgnoreCase("Prof") || w1.surface.equalsIgnoreCase("Secretary")
				|| w1.surface.equalsIgnoreCase("Captain") || w1.surface.equalsIgnoreCase("Capt")
				|| w1.surface.equalsIgnoreCase("Preacher") || w1.surface.equalsIgnoreCase("Minister") || w1.surface.equals("PM")
				|| w1.surface.equalsIgnoreCase("President") || w1.surface.equalsIgnoreCase("Gen") || w1.surface.equalsIgnoreCase("Sir")
				|| w1.surface.equals("Father") || w1.surface.equalsIgnoreCase("Madame") || w1.surface.equalsIgnoreCase("Monsieur")
				|| w1.surface.equals("Ms") ) {
			// Exact-case tests such as "Mr" and "PM" sit beside case-insensitive ones such as
			// "Lord".
			return true;
		}
		if ( w1.surface.equals("Mr.") || w1.surface.equals("Mrs.") || w1.surface.equals("Miss") || w1.surface.equals("Ms.")
				|| w1.surface.equals("Dr.") || w1.surface.equals("Ms.") ) {
			return true;
		}

		if ( w1.isStart && w1.prev != null ) {
			if ( w1.prev.surface.equals("&") && w1.surface.equalsIgnoreCase("Company") ) {
				w1.flags.optionA = true;
			}
			if ( w1.prev.isStart && w1.surface.equalsIgnoreCase("Morales") ) {
				w1.flags.optionA = true;
			}
		}
		return false;
	}

	/**
	 * True only for the surface "Milo", in any case.
	 */
	private boolean isPersonalNameMilo(Word token, LinkedEntry noun)
	{
		if ( token.surface.equalsIgnoreCase("Milo") ) {
			return true;
		}

		return false;
	}

	// Second Pass
	private void applyPendingRules()
	{
		// Repeats the capitalized-word test and the plural replacement after clearCapitalFlag, so
		// decisions that depend on sentence.enabled are taken again with its updated value.
		Word word = firstToken;

		while (!word.isSentinel) {

			if ( word.isStart && word.canStart && !word.flagI && !word.seenA )	{
				if ( needsSubjectCheck(word) ) addPredicateCategories(word);
			}

			if ( word.isPlural ) replaceWithNsCategory(word);
			word = word.next;
		}
	}

	// Mark the capitalized words following a title or name
	private void propagateClauseFlags()
	{
		Word word = firstToken;
		while (!word.isSentinel) {
			if ( word.flags != null ) {
				if ( word.flags.optionJ ) markSubjectChain(word.next);
			}

			word = word.next;
		}
	}

	// Mark up to three following capitalized words; "la" and "le" are skipped
	private void markSubjectChain(Word after)
	{
		Word word;
		// count limits the marking to three tokens after the trigger, and "la" and "le" use up a
		// slot without being marked. Example: after a trigger, capitalized W1, then "la", then
		// capitalized W2 and W3 mark W1 and W2 and stop at W3, the fourth token counted. The walk
		// also stops at a word without flags, a word without canStart, or any other lowercase
		// word.
		int count = 0;
		word = after;
		while ( !word.isSentinel ) {
			if ( word.flags == null ) {
				return;
			}
			count++;
			if ( count > 3 ) {
				return;
			}
			else if ( word.canStart == false ) {
				return;
			}
			else if ( word.isStart ) {
				word.flags.optionA = true;
				word.flags.optionE = true;
			}

			// This is a clitic
			else if ( word.surface.equals( "la" ) || word.surface.equals( "le" ) ) {
			}
			else {
				return;
			}

			// Next Token
			word = word.next;
		}
	}

	/**
	 * A word whose preceding words are all hidden is refused. Any other word with a predecessor is
	 * accepted at once, so the detailed tests below apply only to the first word of the sentence.
	 */
	private boolean needsSubjectCheck(Word word)
	{
		if ( word.prev != null )
        {
            if ( word.prev.isHidden )
            {
                Word still_good = word.prev;
                while ( still_good != null && still_good.isHidden )
                {
                   still_good = still_good.prev;
                }

                if ( still_good == null) return false;
            }
        }

		if ( word.prev != null ) return true;
        else if ( word.prev == null && word.wordFeatures == null ) return true;
        else if ( word.prev == null && word.surface.equals("United") ) return true;
		else {
			if ( word.flags != null ) {
				// For a sentence-initial be or have word, false is returned unless
				// sentence.enabled is off and the surface is exactly "IS".
				if ( word.flags.optionF ||  word.flags.optionCedilla ) {
					if ( sentence.enabled || word.surface.equals("IS") == false ) {
						return false;
					}
				}

				if ( word.surface.equalsIgnoreCase("Let's") ) {
					return false;
				}
				else if ( word.surface.equalsIgnoreCase("Please") ) {
					return false;
				}
			}

			// A sentence-initial word with a TV reading and no ADJ, N or participle reading, other
			// than "Had", is accepted and marked optionQq. If it also has a wh reading, it is
			// accepted only when the next word has TV without N or carries a non-empty label.
			if ( word.getTransVerbFeature() != null ) {
				if ( word.getAdjFeature() == null &&
						word.getNounFeature() == null &&
						word.getParticipleFeature() == null )
				{
					if ( word.surface.equalsIgnoreCase("Had") == false ) {
						boolean add_cat = true;

						if ( word.getWhFeature() != null ) {
							add_cat = false;

							if ( word.next.getTransVerbFeature() != null && word.next.getNounFeature() == null ) {
								add_cat = true;
							}

							if ( word.next.label.equals("") == false ) {
								add_cat = true;
							}
						}

						if ( add_cat ) {
							if ( word.flags != null )  word.flags.optionQq = true;
							return true;
						}
					}
				}
			}

			// A preposition reading counts only when isMarked2 is set.
			if ( word.getPrepFeature() != null ) {
				if ( word.isMarked2 == true ) {
					return true;
				}
			}

			return false;
		}
	}

	// Add a noun category to capitalized words that may be names
	private void addPredicateCategories(Word word)
	{
		// Adds or flags an N reading on a capitalized word. mustBeNoun decides whether the new N
		// joins the existing entries or replaces them all, and def adds flag01 and flag62.
		LinkedEntry adj;
		LinkedEntry noun;
		LinkedEntry a;
		boolean tv_verb;

		// Words with optionn are skipped; joinNext and joinNextTwo set it here.
		if ( word.flags != null ) {
			if ( word.flags.optionn ) {
				return;
			}
		}

		if ( word.isLinked ) {
			if ( (adj = word.getAdjFeature())  != null ) {
				if ( adj.flag46 == true ) {
					return;
				}
			}
		}

		boolean mustBeNoun = false;

		// While sentence.enabled holds, a word goes on only if it is hyphenated, or is a TV-and-V
		// word not ruled out by the tests below, and never when it already has a noun reading. The
		// quantifier check first gives an existing N entry flag75.
		if ( sentence.enabled ) {
			noun = Word.findFeature(word.wordFeatures, "N");
			if ( noun != null ) {
				if ( word.next.getQuantifierFeature() != null ) {
					noun.flag75 = true;
				}
			}

			tv_verb = false;

			if ( word.surface.indexOf( "-" ) != -1 ) {
				tv_verb = true;
			}

			if ( word.getTransVerbFeature() != null && word.getVerbFeature() != null ) {
				tv_verb = true;

				if ( TagRules.isToInfinitive(word) ) {
					tv_verb = false;
				}

				if ( word.next.isPunctuationToken() ) {
					if ( word.next.surface.equals("!") ) {
						tv_verb = false;
					}
				}

				if ( word.prev != null ) {
					if ( ( a = word.prev.getNounFeature() ) != null ) {
						if ( a.flag06 ) {
							if ( word.next.isPunctuationToken() ) {
								tv_verb = false;
							}
						}
					}
				}

				if ( Word.findFeature(word.next.objectFeature, "P" ) != null ) {
					tv_verb = false;
				}
			}
			if ( word.getNounFeature() != null ) {
				tv_verb = false;
			}

			if ( tv_verb == false ) return;
		}

		// Set when the participle reading should also get a VEN category
		tv_verb = false;
		// tv_verb is reused here with a new meaning: the word has TV and participle readings and
		// the participle entry has flag74. A next word with a mirror ends the method after setting
		// optionAa.
		if ( word.getTransVerbFeature() != null && word.getParticipleFeature() != null ) {
			if ( word.next.mirror != null ) {
				if ( word.flags != null ) {
					word.flags.optionAa = true;
				}

				return;
			}
			else {
				a = word.getParticipleFeature();
				if ( a != null ) {
					if ( a.flag74 ) {
						tv_verb = true;
					}
				}
			}
		}

		if ( word.surface.equals("Has") || word.surface.equals("Have") ) {
			return;
		}

		if ( word.surface.equalsIgnoreCase("'d") ) {
			return;
		}

		if ( word.surface.equals("NOT") ) {
			return;
		}

		// Existing nouns only get flagged
		a = Word.findFeature(word.wordFeatures, "N");
		// An existing N entry is only flagged; no second N is added.
		if ( a != null ) {
			a.flag48 = true;
			a.flag75 = true;
			return;
		}

		// def and mustBeNoun collect evidence from the existing entries, and many of the checks
		// below end the method without adding anything.
		boolean def = false;
		if ( word.wordFeatures != null ) {
			// A pronoun between capitalized words
			a = Word.findFeature(word.wordFeatures, "PRO");
			// A PRO word goes on only when sentence.enabled is off and it sits between a
			// capitalized previous word and a next word starting with an uppercase letter. The
			// next word must also have neither objectFeature together with indirectFeature, nor a
			// determinerFeature.
			if ( a != null ) {
				mustBeNoun = false;
				if ( sentence.enabled == false ) {
					if ( word.prev != null ) {
						if ( word.prev.isStart == true  &&
								word.next.isStart == true &&
								Character.isUpperCase( word.next.surface.charAt(0) ) == true )

						{
							mustBeNoun = true;
						}
					}
				}

				if ( ( word.next.objectFeature != null &&
					 word.next.indirectFeature != null ) ||
					 word.next.determinerFeature != null )
				{
					mustBeNoun = false;
				}

				if ( mustBeNoun == false ) {
					return;
				}
				def = true;
			}

			if ( Word.findFeature(word.wordFeatures, "wh" ) != null ) {
				return;
			}

			if ( Word.findFeature(word.wordFeatures, "Q" ) != null ) {
				return;
			}

			// A P word without isMarked2 stops at sentence start or when it has a mirror;
			// otherwise it becomes an added noun with def set.
			a = Word.findFeature(word.wordFeatures, "P" );
			if ( a != null ) {
				if (word.isMarked2 == false ) {
					if ( word.prev == null ) {
						return;
					}
					else {
						if ( word.mirror != null ) {
							return;
						}
					}
	
					mustBeNoun = true;
					def = true;
				}
			}

			a = Word.findFeature(word.wordFeatures, "T" );
			if ( a != null ) {
				// With a T entry, the test is skipped for a "The" inside a sentence before a
				// capitalized word. In every other case the word goes on only with flag43 and
				// isMarked2.
				if ( word.prev == null || word.surface.equals( "The" ) == false || word.next.isStart == false  ) {
					if ( a.flag43 == false ) {
						return;
					}
					else if (word.isMarked2 == false ) {
						return;
					}
					else {
						mustBeNoun = true;
					}
				}
			}

			if ( word.surface.equals("UK") ) {
				return;
			}

			a = Word.findFeature(word.wordFeatures, "ADJ" );
			if ( a != null ) {
				if ( Word.findFeature(word.wordFeatures, "VING" ) == null &&
					 Word.findFeature(word.wordFeatures, "VEN" ) == null &&
					 !word.surface.equalsIgnoreCase("New") )
				{
					// For a plain adjective, the N is built first and setCategoryFlags, called
					// with false, makes it the only entry. A fresh ADJ is then inserted, so the
					// word ends with these two entries and loses any flags its old ADJ had.
					a = addWordCategory(word, "N");
					a.flag48 = true;

					setCategoryFlags( word, a, false);
	
					addWordCategory(word, "ADJ" );
					return;
				}
			}

			if ( Word.findFeature(word.wordFeatures, "TV" ) != null ) {
				// Not after a personal pronoun
				if ( word.prev != null ) {
					a = Word.findFeature(word.prev.wordFeatures, "PRO" );
					if ( a != null ) return;
				}

				// A TV word after a pronoun stops. Otherwise it becomes an added noun unless it is
				// "Let's", or it has a participle reading without a to-infinitive, isLinked or a
				// following preposition. optionJj marks the participle case either way.
				boolean verbNoun = true;
				if ( word.getParticipleFeature() != null ) {
					if ( TagRules.isToInfinitive(word) ) {
					}
					else if ( word.isLinked ) {
					}
					else if ( word.next.getPrepFeature() != null ) {
					}
					else {
						verbNoun = false;
					}

					if ( word.flags != null ) {
						word.flags.optionJj = true;
					}
				}

				if ( verbNoun == true ) {
					if ( word.surface.equalsIgnoreCase("Let's") == true ) {
					}
					else {
						mustBeNoun = true;
					}
				}
			}

			if ( Word.findFeature(word.wordFeatures, "W" ) != null ) {
				if ( word.surface.equalsIgnoreCase("MUST" ) ) {
					return;
				}
			}

			if ( Word.findFeature(word.wordFeatures, "D" ) !=  null ) {
				if ( word.prev != null ) {
					if ( word.prev.flags != null ) {
						if ( word.prev.flags.optionCedilla ) {
							return;
						}
					}
				}
			}
		}

		// The tests from here on only raise mustBeNoun: have before a participle, wh readings,
		// to-infinitives, quantifier modifiers, VING after a be word or "Using", sentence-initial
		// marked prepositions, and determiner readings.
		if ( word.prev != null ) {
			if ( word.prev.flags != null ) {
				if ( word.prev.flags.optionCedilla && word.getParticipleFeature() != null ) {
					mustBeNoun = true;
				}
			}

			if ( word.prev.isStart == false && !isCapitalizedToken( word.next ) ) {
				if ( word.getWhFeature() != null ) {
					mustBeNoun = true;
				}

				else if ( word.flags != null && word.flags.optionCedilla ) {
					mustBeNoun = true;
				}

				else if ( TagRules.hasQuantifierModifier(word) || TagRules.isToInfinitive(word) ) {
					if ( word.surface.equalsIgnoreCase("United") == false ) {
						mustBeNoun = true;
					}
				}
			}
		}

		if ( word.getWhFeature() != null ) {
			mustBeNoun = true;
		}

		if ( word.prev != null ) {
			if ( word.getVerbFeature() != null ) {
				if ( word.prev.getWhFeature() != null ) {
					mustBeNoun = true;
				}
			}
		}

		if ( word.getVingFeature() != null ) {
			if ( TagRules.isToInfinitive(word) ) {
				mustBeNoun = true;
			}

			else if ( mustBeNoun == false )
			{
				boolean proceed = false;

				if ( word.surface.equalsIgnoreCase("Using") ) {
					proceed = true;
				}
				else if ( word.prev != null ) {
					if ( word.prev.flags != null ) {
						if ( word.prev.flags.optionF ) {
							proceed = true;
						}
					}
				}

				if  ( proceed ) {
					a = word.getVingFeature();
					a.flag01 = true;
					a.flag62 = true;
					mustBeNoun = true;
				}
			}
		}

		if ( word.prev == null ) {
			if ( word.getPrepFeature() != null ) {
				if ( word.isMarked2 ) {
					mustBeNoun = true;
				}
			}
		}

		if ( word.getDetFeature() != null ) {
			mustBeNoun = true;
		}

		// With mustBeNoun false, a detached entry is built, and setCategoryFlags later installs it
		// as the only entry; with true, the entry is inserted among the existing ones.
		if ( mustBeNoun == false ) {
			a = new LinkedEntry(word);
			a.name = "N";
		}
		else {
			a = addWordCategory(word,  "N");
		}

		if ( def ) {
			a.flag01 = true;
			a.flag62 = true;
		}

		// Only "May" gets flag61, which isCountableAdverb tests.
		if ( word.surface.equals("May") ) a.flag61 = true;

		setCategoryFlags( word, a, mustBeNoun); 

		// flag45 words also get the adverb-like D entry, passed through setCategoryFlags with the
		// same mustBeNoun. When that is false, the D entry replaces the N just installed.
		if ( word.flag45 == true ) {
			a = addAdverbCategory(word);

			setCategoryFlags( word, a, mustBeNoun); 
		}

		// VEN is added only when the participle check set tv_verb, getParticipleFeature now
		// returns null and the word has no phrases. flag01 goes to the last entry built above.
		if ( tv_verb != false && word.getParticipleFeature() == null && word.phrases == null ) {
			a.flag01 = true;

			a = addWordCategory(word, "VEN");
			word.flags.optionG = true;
		}
	}

	// Common flags for the noun categories added here
	private void setCategoryFlags(Word word, LinkedEntry a, boolean mustBeNoun)
	{
		// With mustBeNoun false, the list is cleared first and set to this single entry at the
		// end.
		if ( mustBeNoun == false ) {
			word.wordFeatures = null;
		}

		a.flag75 = true;

		// A trailing "s" that is not after an apostrophe marks a plural
		if ( word.surface.charAt(word.surface.length() - 1 ) == 's' &&
		 ( word.surface.length() <= 2 || word.surface.charAt(word.surface.length() - 2 ) != '\'' ) &&
		 word.surface.equalsIgnoreCase("sars") == false )
		{
			// flag06 follows a final "s" unless an apostrophe comes before it in a surface longer
			// than two characters, and never for "sars". Example: "Times" gets it and "Ship's"
			// does not; two-letter surfaces ending in "s" always do.
			a.flag06 = true;
		}

		a.flag48 = true;

		if ( word.surface.equals( "Taleban" ) ) {
			a.flag06 = true;
			a.flag75 = true;
		}

		if ( mustBeNoun == false ) {
			word.wordFeatures = a;
		}
	}

	/**
	 * Plural flags are set only for words without objectFeature, or for phrase words.
	 */
	private void checkNounNumberAgreement(Word w, Word word)
	{
		if ( w.objectFeature == null || w.isOrdinal == true  ) {
			setNounPluralFlags(w, word);
		}
	}

	private void setNounPluralFlags(Word w, Word word)
	{
		// Only the first N entry is examined; the loop breaks after it.
		LinkedEntry a = w.wordFeatures;
		while (a != null) {
			if (a.name.equals("N") == false ) {
				a = a.next;
				continue;
			}

			// A plural ending
			if ( w.surface.charAt(w.surface.length() - 1 ) == 's' ) {
				// A final "s" with a plural ending gives flag06 and clears flag75. A final "s"
				// that hasPluralEnding rejects leaves the flags unchanged, because the other
				// branches are not tried.
				if ( hasPluralEnding(w.surface) ) {
					a.flag06 = true;
					a.flag75 = false;
				}
			}

			// Plurality inherited from the previous token
			else if ( word != null && word.surface.endsWith("s") == true && word.next.surface.equalsIgnoreCase("of") ) {
				// Otherwise the context token decides: if it ends in "s", is followed by "of" and
				// has a plural ending, the phrase word is marked plural.
				if ( hasPluralEnding(word.surface) ) {
					a.flag06 = true;
					a.flag75 = false;
				}
			}

			else if ( w.isStart == false ) {
				// A lowercase word without a final "s" is marked singular; capitalized ones keep
				// their flags.
				a.flag06 = false;
				a.flag75 = true;
			}

			break;
		}
	}

	private void addVerbVariants(Word word, Word a)
	{
		// Builds verb readings into indirectFeature for words tied to a verb by a "vvv" entry, and
		// skips words ending in "ly". word is the context token for phrase words and null
		// otherwise.
		if ( a.surface.toLowerCase().endsWith("ly") ) {
			return;
		}

		// The inflectional variants "vvv" tie the word to a verb
		LinkedEntry x = Word.findFeature(a.indirectFeature, "vvv" );
		// "vvv" in determinerFeature counts only for words ending in "ed".
		if ( x == null ) {
			x = Word.findFeature(a.determinerFeature, "vvv" );

			if ( x != null ) {
				if ( a.surface.toLowerCase().endsWith("ed") == false ) {
					return;
				}
			}
		}

		if ( x == null ) {
			return;
		}

		// The new entries are added to indirectFeature through blockStorage, and the head is
		// written back at the end of the method.
		blockStorage.first = a.indirectFeature;
		blockStorage.second = null;

		boolean inflection1 = false;
		// For phrase words, the context token, not the phrase word, decides the gerund case. A
		// gerund gets only a VING entry and none of the verb entries below.
		if ( word == null ) {
			inflection1 = isGerundForm(a);
		}
		else inflection1 = isGerundForm(word);

		if ( inflection1 ) {
			LinkedEntry ving = new LinkedEntry( a );
			ving.name = "VING";
			LinkedEntry linker = new LinkedEntry( a, ving, blockStorage );
		}
		else {
			if ( a.surface.equalsIgnoreCase("co-operate") ||  a.surface.equalsIgnoreCase("co-ordinate") ) {
				LinkedEntry v = new LinkedEntry( a );
				v.name = "V";
				LinkedEntry link = new LinkedEntry( a, v, blockStorage );
			}

			// Attributes with value "v" can add at most one V entry, after which the loop stops.
			// An exact key match qualifies at once. For hyphenated surfaces, a key without "_"
			// needs the surface to end with the key's last character, and a key with "_" needs the
			// same length plus a to-infinitive.
			if ( a.attributes != null ) {
				for ( int i = 0; i < a.attributes.size(); i++ ) {
					Feature w1 = a.attributes.elementAt(i);

					if ( w1.key.equalsIgnoreCase( a.surface) ) {
						if ( w1 != null && w1.value.equals("v") ) {
							LinkedEntry v = new LinkedEntry( a );
							v.name = "V";
							LinkedEntry link = new LinkedEntry( a, v, blockStorage );
							break;
						}
					}
					else if ( w1 != null && w1.value.equals("v") ) {
						// Hyphenated intransitive verbs
						if ( a.surface.indexOf("-") != -1 ) {
							if ( w1.key.indexOf("_") == -1 ) {
								String req = w1.key.substring( w1.key.length() - 1 );
								if ( a.surface.toLowerCase().endsWith(req) ) {
									LinkedEntry v = new LinkedEntry( a );
									v.name = "V";
									LinkedEntry link = new LinkedEntry( a, v, blockStorage );
									break;
								}
							}
							else {
								if ( a.surface.length() == w1.key.length() ) {
									if ( TagRules.isToInfinitive(a) ) {
										LinkedEntry v = new LinkedEntry( a );
										v.name = "V";
										LinkedEntry link = new LinkedEntry( a, v, blockStorage );
										break;
									}
								}
							}
						}
					}
				}
			}

			// The default transitive verb category
			LinkedEntry tvEntry = new LinkedEntry( a );
			// A TV entry is always added; it is renamed "TV??" when the context token has VEN but
			// no TV in objectFeature.
			tvEntry.name = "TV";

			// Mark it doubtful when the previous word is a participle but no transitive verb
			boolean take_a_hit = false;
			if ( word != null ) {
				if ( word.objectFeature != null ) {
					LinkedEntry verbEntry = Word.findFeature(word.objectFeature, "TV" );
					if (verbEntry == null ) {
						verbEntry = Word.findFeature(word.objectFeature, "VEN" );
						if ( verbEntry != null )
						{
							take_a_hit = true;
						}
					}
				}
			}

			if ( take_a_hit ) {
				tvEntry.name = "TV??";
			}

			// count starts at 5 for surfaces ending in "ed" and at 3 for those ending in "s",
			// except "gas" endings and "customized". A context token's TV count then overrides it:
			// "put", "shut", "let" and "set" force 5, and "crash" gives 3 before "lands" and 5
			// before "landed". A context token without TV but ending in "s" gives 3. Example: a
			// main-line "jumped" ends with count 5.
			if ( a.surface.equalsIgnoreCase("customized") == false ) {
				if ( a.surface.length() > 2 ) {
					if ( a.surface.substring( a.surface.length() - 2 ).equalsIgnoreCase("ed")) tvEntry.count = 5;
					else if ( a.surface.substring( a.surface.length() - 1 ).equalsIgnoreCase("s") ) {
						if ( a.surface.toLowerCase().endsWith("gas") == false ) tvEntry.count = 3;
					}
				}
			}

			if ( word != null ) {
				if ( word.objectFeature != null ) {
					LinkedEntry tv = Word.findFeature(word.objectFeature, "TV" );
					if ( tv != null ) {
						tvEntry.count = tv.count;
						if ( word.surface.equalsIgnoreCase("put") || word.surface.equalsIgnoreCase("shut") || word.surface.equalsIgnoreCase("let") ) {
							tvEntry.count = 5;
						}

						if ( word.surface.equalsIgnoreCase("set") ) {
							tvEntry.count = 5;
						}

						if ( word.surface.equalsIgnoreCase("crash") ) {
							if ( word.next.surface.equalsIgnoreCase("lands") ) {
								tvEntry.count = 3;
							}

							if ( word.next.surface.equalsIgnoreCase("landed") ) {
								tvEntry.count = 5;
							}
						}
					}
					else if ( word.surface.toLowerCase().endsWith("s") ) {
						tvEntry.count = 3;
					}
				}
			}

			LinkedEntry linker = new LinkedEntry( a, tvEntry, blockStorage );

			// Add the past participle
			if ( isPastParticipleForm(a, word) ) {
				LinkedEntry ven = new LinkedEntry( a );
				ven.name = "VEN";
				LinkedEntry linker2 = new LinkedEntry( a, ven, blockStorage );
			}

			else if ( a.surface.equalsIgnoreCase("peer_reviewed") ||  a.surface.equalsIgnoreCase("re-written") ) {
				LinkedEntry ven = new LinkedEntry( a );
				ven.name = "VEN";
				LinkedEntry linker2 = new LinkedEntry( a, ven, blockStorage );
			}
		}

		a.indirectFeature = blockStorage.first;
	}

	/**
	 * "spring" and words with a verb reading are refused. Otherwise any surface longer than three
	 * letters that ends in "ing" counts, so "ring" qualifies while "ing" does not.
	 */
	private boolean isGerundForm(Word a)
	{
		if ( a.surface.equalsIgnoreCase("spring") ) return false;

		if ( a.getVerbFeature() != null ) {
			return false;
		}

		if ( a.surface.length() > 3 ) {
			if ( a.surface.substring( a.surface.length() - 3 ).equalsIgnoreCase("ing")) return true;
		}

		return false;
	}

	/**
	 * Decides whether addVerbVariants adds VEN; word is the context token, or null for main-line
	 * words.
	 */
	private boolean isPastParticipleForm(Word w, Word word)
	{
		// Without a context token, surfaces ending in "s", "r" or "l" are refused. A word with an
		// attribute keyed by its own surface then needs more than three letters ending in "ed",
		// though "typeset" is accepted outright. Example: "walked" with a "walked" attribute
		// passes; "walk" with a "walk" attribute is refused.
		if ( word == null ) {
			if ( w.surface.substring( w.surface.length() - 1 ).equalsIgnoreCase("s") ) {
				return false;
			}
			else if ( w.surface.substring( w.surface.length() - 1 ).equalsIgnoreCase("r") ) {
				return false;
			}
			else if ( w.surface.substring( w.surface.length() - 1 ).equalsIgnoreCase("l") ) {
				return false;
			}
			else {
				if ( w.findAttribute(w.surface) != null ) {
					if ( w.surface.equalsIgnoreCase("typeset") ) {
						return true;
					}

					if ( w.surface.length() <= 3 || w.surface.substring( w.surface.length() - 2 ).equalsIgnoreCase("ed") == false ) {
						return false;
					}
				}
			}
		}

		// "-ise" endings pass only for phrase words whose context token has VEN in objectFeature.
		if ( w.surface.length() > 3 ) {
			if ( w.surface.substring( w.surface.length() - 3 ).equalsIgnoreCase("ise") ) {
				if ( w.isOrdinal == false || word == null ) {
					return false;
				}
				else {
					if ( Word.findFeature( word.objectFeature, "VEN" ) == null ) {
						return false;
					}
				}
			}
		}

		if ( w.surface.equalsIgnoreCase("download") ) {
			return false;
		}

		// With a context token, VEN in its objectFeature is enough. Failing that, a context ending
		// in "ed" needs VEN in indirectFeature, and any other context is refused. Without a
		// context token, hyphenated surfaces pass only with an "ed" ending.
		if ( word != null ) {
			if ( Word.findFeature( word.objectFeature, "VEN" ) == null ) {
				if ( word.surface.toLowerCase().endsWith("ed") ) {
					if ( Word.findFeature( word.indirectFeature, "VEN" ) == null ) {

						return false;
					}
				}
				else {
					return false;
				}
			}
		}
		else {
			// For hyphenated verbs, assume a past participle only for -ed
			if ( w.surface.indexOf("-") != -1 ) {
				if ( w.surface.length() > 3 ) {
					if ( w.surface.substring( w.surface.length() - 2 ).equalsIgnoreCase("ed")) {
						return true;
					}
				}

				return false;
			}
		}

		return true;
	}

	/**
	 * Runs the per-token lexical rules and then attaches the phrase words, returning the sentinel
	 * where the second loop stopped.
	 */
	private Word runLexicalPass()
	{
		Word token = firstToken;

		while (!token.isSentinel) {
			// markTokens may unlink the tokens that follow this one. removeToken relinks this
			// token's next to the word after each removed one, so the loop carries on past merged
			// words.
			markTokens(token);

			// These words get rules.resolveClause with no entry or context. "either" gets it twice
			// further below, once in each of the two tests.
			if ( token.surface.equalsIgnoreCase("since") ||
				 token.surface.equalsIgnoreCase("but") ||
				 token.surface.equalsIgnoreCase("bit") ||
				 token.surface.equalsIgnoreCase("any") ||
				 token.surface.equalsIgnoreCase("mere") )
			{
				rules.resolveClause(token, null, null);
			}

			if ( token.surface.equalsIgnoreCase("whom") || token.surface.equalsIgnoreCase("which") ) {
				rules.markPhrase(token);
			}

			rules.dispatchPhrase(token, sentence);

			rules.applyRule(token, sentence);

			// Verb-like tokens go through the tag rules, plus the article rules when they have a
			// VING entry; every other token is tagged by tagWord.
			if ( Word.getVerbLikeFeature(token) != null ) {
				rules.applyTagRules(token, sentence);

				LinkedEntry a = token.getVingFeature();
				if ( a != null ) {
					rules.applyArticleRules( token, a, sentence);
				}
			}
			else {
				rules.tagWord(token);
			}

			if ( Word.findFeature(token.wordFeatures, "V") != null ) {
				rules.applyFlagRules(token, sentence);
			}

			if ( token.surface.equalsIgnoreCase("either") ) {
				rules.resolveClause(token, null, null);
			}
			else {
				LinkedEntry a = Word.findFeature(token.wordFeatures, "D");
				if ( a != null ) {
					rules.resolveClause(token, a, null);
				}
			}

			if ( token.surface.equalsIgnoreCase("either") ) {
				rules.resolveClause(token, null, null);
			}

			if ( token.getDetFeature() == null )
                rules.tagCompounds(token);

			if ( token.getNounFeature() == null ) {
				rules.markNounPhrase(token, null);
			}

			if ( token.surface.equalsIgnoreCase("the") ) {
				markComparative(token);
			}

			// Aliases: use the noun alias, or the last one when there is none
			if ( token.aliases != null ) {
				// x ends as the first alias whose value is "n", or as the last alias if none is. A
				// missing N entry is added and isSkipped is set, and so is a missing NS entry for
				// plural tokens. While isSkipped is set and flag06 is still false, flag06 is taken
				// from x.isChecked.
				Feature x = null;

				for ( int i = 0; i < token.aliases.size(); i++ ) {
					x = (Feature)token.aliases.elementAt( i );

					if ( x.value.equals( "n" ) == true ) {
						break;
					}
				}

				if ( x != null ) {
					LinkedEntry a = token.getNounFeature();
					if ( a == null ) {
                       a = addWordCategory(token, "N");
					   token.isSkipped = true;
					}
					
					if ( a != null ) {
						if ( token.isSkipped && a.flag06 == false ) a.flag06 = x.isChecked; 
					}

					if ( token.isPlural ) {
						a = token.getNumberSpecFeature();
						if ( a == null ) {
							a = addWordCategory(token, "NS");
							token.isSkipped = true;
						}
					}

					if ( a != null ) {
						if ( token.isSkipped && a.flag06 == false ) a.flag06 = x.isChecked;
					}
				}
			}

			// Add a default noun category
			if ( token.wordFeatures == null ) {
				// A token still without categories gets a bare N entry if it has canStart, is not
				// an acronym and has no phrases, except for "versa" and "Be".
				if ( token.canStart == true && token.isAcronym == false ) {
					if ( token.phrases == null ) {
						if ( token.surface.equalsIgnoreCase("versa") == false ) {
							if ( token.surface.equalsIgnoreCase("Be") == false ) {
								LinkedEntry a = new LinkedEntry(token);
								a.name = "N";
								token.wordFeatures = a;
							}
						}
					}
				}
			}

			token = token.next;
		}

		token = firstToken;

		// Link the alternative phrases into the sentence
		while (!token.isSentinel) {
			if ( token.phrases != null ) {
				for ( int i = 0; i < token.phrases.size(); i++ ) {
					Phrase p = token.phrases.elementAt(i);

					Word w1 = p.words.elementAt(0);
					// Phrase words get an index of 100 times the token index plus the phrase
					// index, so phrase 2 on token 7 becomes 702, which encodes both the start
					// token and the phrase.
					w1.index = (100 * token.index) + p.index;
					w1.sentencePos = token.index;

					// advanceTokens walks p.index main tokens, counting this one, adjusts each on
					// the way, and w1.next becomes the token after them. Example: p.index 2 on
					// "in" before "front" sets w1.next to the token after "front".
					w1.next = advanceTokens(token, p.index);
					// closeChunk needs the w1.next just set.
					closeChunk(token, p);

					LinkedEntry x = Word.findFeature(w1.wordFeatures, "D");
					if ( x != null ) {
						rules.resolveClause(w1, x, token);
					}

					x = Word.findFeature(w1.wordFeatures, "N");
					if ( x != null ) {
                        rules.linkPair(token, w1, x);
                    }
					else
					{
						rules.markNounPhrase(w1,  token);
					}

					if ( Word.findFeature(w1.wordFeatures, "TV") != null || Word.findFeature(w1.wordFeatures, "VING") != null ) {
						rules.applyContextRules( token, w1);
					}

					if ( Word.findFeature(w1.wordFeatures, "ADJ") != null ) {
						rules.applyAsTo( w1, token);
					}

					// startPos comes from the first covered token and endPos from the last.
					int beginPosition = token.startPos;

					// Go to phrase end
					int endPosition = tokenIndexAt(token, p.index);

					// Only w1's own prev and next are set. The main-line tokens still link to each
					// other, so the phrase word is a side branch over its span.
					w1.prev = token.prev;
					w1.startPos = beginPosition;
					w1.endPos = endPosition;
				}
			}

			// Next Token
			token = token.next;
		};

		return token;
	}

	// Disable automatic parsing when a capitalized word has no support from nearby words
	private void clearCapitalFlag()
	{
		Word word = firstToken;
		while (!word.isSentinel) {

			// Every word with canStart that is not special, has no T in objectFeature or
			// verbFeature, has no P in objectFeature, and is not "is" or "and" must find support,
			// or sentence.enabled is turned off. Nothing here turns it back on.
			if ( word.canStart == true && word.isSpecial == false ) {
				if ( Word.findFeature(word.objectFeature, "T" ) == null ) {
					if ( Word.findFeature(word.verbFeature, "T" ) == null ) {
						if ( word.surface.equals( "is" ) == false ) {
							if ( Word.findFeature(word.objectFeature, "P" ) == null ) {
								if ( word.surface.equalsIgnoreCase("and") == false ) {
									boolean supported = false;

									// With checkNeighbors set, tokens are scanned in both
									// directions to the ends of the chain, including the sentinel,
									// and one eligible neighbour is enough. Without it, only the
									// name-particle and isLinked tests can give support.
									if ( word.checkNeighbors ) {
										supported = false;
										Word neighbor = word.prev;
										while ( neighbor != null ) {
											if ( hasEligibleNeighbor(neighbor) ) {
												supported = true;
												break;
											}

											// Prior Word
											neighbor = neighbor.prev;
										}

										neighbor = word.next;
										while ( neighbor != null ) {
											if ( hasEligibleNeighbor(neighbor) ) {
												supported = true;
												break;
											}

											// Next Word
											neighbor = neighbor.next;
										}
									}

									if ( zendavia.lexicon.names.NameParticles.isNameParticle(word.surface) ) {
										supported = true;
									}

									if ( word.isLinked ) {
										supported = true;
									}

									if ( supported == false ) {
										sentence.enabled = false;
									}
								}
							}
						}
					}
				}
			}

			// Next Token
			word = word.next;
		}
	}

	/**
	 * A neighbour is eligible when it has features, isRuledOut(15) is false, and it is not "Men"
	 * or "Women".
	 */
	private boolean hasEligibleNeighbor(Word neighbor)
	{
		if ( neighbor.features != null ) {
			if (neighbor.isRuledOut(15) == false ) {

				if ( neighbor.surface.equalsIgnoreCase("Men") == false ) {
					if ( neighbor.surface.equalsIgnoreCase("Women") == false ) {
						return true;
					}
				}
			}
		}

		return false;
	}

	// Mark a comparative "the ... the ..." construction
	private void markComparative(Word article)
	{
		// Nested, complete or already comparative sentences are skipped, and at least two tokens
		// must follow "the".
		if ( sentence.hasNested == true ) {
			return;
		}

		if ( sentence.complete == true ) {
			return;
		}

		if ( sentence.hasComparative == true ) {
			return;
		}

		if ( article.next == null || article.next.next == null ) {
			return;
		}

		Word compared = findComparedWord(article);
		if ( compared == null ) {
			return;
		}

		// A compared word other than the sentinel gets isFirst, and the word before it gets
		// optionK.
		if ( compared.isSentinel == false )
		{
			compared.isFirst = true;
			if ( compared.prev.flags != null ) {
				compared.prev.flags.optionK = true;
			}
		}

		// The first qualifying "the" only opens the comparison. The second closes it and sets
		// hasComparative, which blocks any further call, so a sentence with two qualifying "the"
		// tokens gets one opener and one closer.
		if ( !seenTheRule ) {
			seenTheRule = true;
			article.opensComparison = true;
			return;
		}

		article.isFirst = true;
		article.closesComparison = true;
		sentence.hasComparative = true;
	}

	// Locate the word being compared after "the"
	private Word findComparedWord(Word article)
	{
		// "the more" needs an ADJ or VEN word next and takes the word after that. Failing that, an
		// ADJ with flag03, or "less", right after "the" takes the word after it. Each candidate
		// must pass isNounLikeTarget, or null is returned.
		Word compared = null;

		// "the more ..."
		if ( article.next.surface.equalsIgnoreCase("more") ) {
			LinkedEntry x = Word.findFeature(article.next.next.wordFeatures, "ADJ");
			if ( x == null ) x = Word.findFeature(article.next.next.wordFeatures, "VEN");
			if ( x != null ) {
				compared = article.next.next.next;
				if ( isNounLikeTarget(compared) ) {
					return compared;
				}
			}
		}

		LinkedEntry x = Word.findFeature(article.next.wordFeatures, "ADJ");
		if ( x != null ) {
			if ( x.flag03 ) {
				compared = article.next.next;
				if ( isNounLikeTarget(compared) ) return compared;
			}
		}

		if ( article.next.surface.equalsIgnoreCase("less") ) {
			compared = article.next.next;
			if ( isNounLikeTarget(compared) ) {
				return compared;
			}
		}

		return null;
	}

	/**
	 * Noun-like means a time reading, a proper reading, or a capitalized word with a noun reading.
	 */
	private boolean isNounLikeTarget(Word word)
	{
		if ( word.getTimeFeature() != null ) {
			return true;
		}
		else {
			if ( word.getProperFeature() != null ) {
				return true;
			}
			else {
				if ( word.isStart == true ) {
					if ( word.getNounFeature() != null ) {
						return true;
					}
				}
			}
		}

		return false;
	}

	// Merge multiword tokens and assign default categories
	private void markTokens(Word word)
	{
		// A second chance for the "is" to "has" rewrite, now that the neighbours carry categories.
		// When it changes, annotateToken runs again so the flags follow the new "have" attribute.
		if ( word.prev != null && word.prev.isVerb && word.surface.equalsIgnoreCase("is") && convertBeToHave(word) ) {
			annotateToken(null, word);
		}

		// An escaped apostrophe marks a possessive
		if ( !word.canStart && word.prev != null && word.surface.equals("&#39;") ) {
			// "&#39;" is the HTML entity for an apostrophe. A noun before it has its categories
			// replaced by a single NS entry; the apostrophe and a following "s" are then unlinked.
			if ( Word.findFeature(word.prev.wordFeatures, "N") != null ) {
				// The new NS entry replaces every entry in the previous word's wordFeatures,
				// because blockStorage.first starts empty.
				blockStorage.first = null;
				LinkedEntry a = new LinkedEntry(word.prev);
				a.name = "NS";
				new LinkedEntry(word.prev, a, blockStorage);
				word.prev.wordFeatures = blockStorage.first;
			}
			// The apostrophe is unlinked even when the previous word has no N entry.
			removeToken(word);
			// removeToken leaves the removed token's next intact, so word.next still reaches the
			// following "s".
			if ( word.next.surface.equalsIgnoreCase("s") ) {
				removeToken(word.next);
			}
		}

		// Merging and link checks apply only to tokens with canStart.
		if ( word.canStart ) {
			if ( word.surface.equalsIgnoreCase("neither") ) {
				applyNorCoordination(word);
			}
			// Merges run before addMergedCategories because the latter matches merged surfaces
			// such as "such_as".
			mergeMultiwordTokens(word);
			addMergedCategories(word);
			// LinkConstraints is created once, for the first token that needs it, and kept for the
			// rest of the sentence. hasSlash, seenB, seenC and seenA pick a check in that order of
			// priority.
			if ( phraseRules == null && ( word.hasSlash || word.seenB || word.seenC || word.seenA ) ) {
				phraseRules = new LinkConstraints(this);
			}
			if ( word.hasSlash ) {
				phraseRules.processLink(word);
			}
			else if ( word.seenB ) {
				phraseRules.checkSingleLink(word);
			}
			else if ( word.seenC ) {
				phraseRules.checkDoubleLink(word);
			}
			else if ( word.seenA ) {
				phraseRules.checkReinvest(word);
			}

			// "'d" is "had" before a participle, else "would"
			if ( word.surface.equalsIgnoreCase("'d") ) {
				// "'d" loses its categories. Before a participle it becomes "had" with a TV entry
				// of count 5; before "like" it becomes "would" with W; otherwise it keeps its
				// surface with only a W entry. In the first two cases objectFeature is replaced by
				// the new entry.
				word.wordFeatures = null;
				if ( isParticipleAhead(word.next) ) {
					LinkedEntry a = addWordCategory(word, "TV");
					word.surface = "had";
					word.stem = "had";
					a.count = 5;
					word.flags.optionCedilla = true;
					word.objectFeature = a;
				}
				else if ( word.next.surface.equalsIgnoreCase("like") ) {
					LinkedEntry a = addWordCategory(word, "W");
					word.surface = "would";
					word.stem = "would";
					word.objectFeature = a;
				}
				else {
					addWordCategory(word, "W");
				}
			}

			if ( word.wordFeatures == null && !word.isAcronym ) {
				addDefaultCategories(word);
			}
		}
	}

	/**
	 * True when the next word has VEN, or when it has D and the word after it has VEN; the
	 * sentinel counts as no word.
	 */
	private boolean isParticipleAhead(Word word)
	{
		if ( Word.findFeature(word.wordFeatures, "VEN") != null ) {
			return true;
		}
		if ( word.next != null && !word.next.isSentinel ) {
			if ( Word.findFeature(word.next.wordFeatures, "VEN") != null && Word.findFeature(word.wordFeatures, "D") != null ) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Clears the category lists and attributes, but not flags, phrases or features.
	 */
	private void clearFeatures(Word word)
	{
		word.wordFeatures = null;
		word.verbFeature = null;
		word.objectFeature = null;
		word.indirectFeature = null;
		word.determinerFeature = null;
		word.attributes = null;
	}

	// Join fixed multiword expressions into a single token
	private void mergeMultiwordTokens(Word word)
	{
		// Each merge renames this token and unlinks the following ones, so later tests in this
		// method see the merged surface. Tokens are removed farthest first, because removing
		// word.next first would move word.next.next onto a different token.
		if ( word.next == null ) {
			return;
		}

		// "sort of" merges before an N or ADJ word, or after "what" whatever follows.
		if ( word.next != null && word.surface.equalsIgnoreCase("sort") && word.next.surface.equalsIgnoreCase("of") ) {
			boolean merge = false;
			if ( Word.findFeature(word.next.next.wordFeatures, "N") != null || Word.findFeature(word.next.next.wordFeatures, "ADJ") != null ) {
				merge = true;
			}
			if ( word.prev != null && word.prev.surface.equalsIgnoreCase("what") ) {
				merge = true;
			}
			if ( merge ) {
				blockStorage.first = null;
				word.wordFeatures = null;
				clearFeatures(word);
				setSurface(word, "sort_of");
				word.phrases = null;
				removeToken(word.next);
			}
		}
		if ( word.next != null && word.surface.equalsIgnoreCase("sorts") && word.next.surface.equalsIgnoreCase("of")
				&& ( Word.findFeature(word.next.next.wordFeatures, "N") != null || Word.findFeature(word.next.next.wordFeatures, "ADJ") != null ) ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			setSurface(word, "sorts_of");
			word.phrases = null;
			removeToken(word.next);
		}
		// "all manner of" needs a word before "all" and an N or ADJ word after "of".
		if ( word.prev != null && word.surface.equalsIgnoreCase("all") && word.next != null && word.next.surface.equalsIgnoreCase("manner")
				&& word.next.next != null && word.next.next.surface.equalsIgnoreCase("of")
				&& ( Word.findFeature(word.next.next.next.wordFeatures, "N") != null || Word.findFeature(word.next.next.next.wordFeatures, "ADJ") != null ) ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			setSurface(word, "all_manner_of");
			word.phrases = null;
			removeToken(word.next.next);
			removeToken(word.next);
		}
		// "well over" merges before "a" or before a Q word.
		if ( word.next != null && word.surface.equalsIgnoreCase("well") && word.next.surface.equalsIgnoreCase("over")
				&& ( word.next.next.surface.equalsIgnoreCase("a") || Word.findFeature(word.next.next.wordFeatures, "Q") != null ) ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			setSurface(word, "well_over");
			word.phrases = null;
			removeToken(word.next);
		}
		// joinNext keeps the original case and sets optionn, which setSurface does not. Of these
		// merges, "prior to", "instead of" and "ahead of" also get optionR.
		if ( word.next != null && word.surface.equalsIgnoreCase("such") && word.next.surface.equalsIgnoreCase("as") ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			joinNext(word);
			word.phrases = null;
			removeToken(word.next);
		}
		if ( word.next != null && word.surface.equalsIgnoreCase("prior") && word.next.surface.equalsIgnoreCase("to") ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			joinNext(word);
			if ( word.flags != null ) {
				word.flags.optionR = true;
			}
			word.phrases = null;
			removeToken(word.next);
		}
		if ( word.next != null && word.surface.equalsIgnoreCase("instead") && word.next.surface.equalsIgnoreCase("of") ) {
			blockStorage.first = null;
			word.wordFeatures = null;
			clearFeatures(word);
			word.attributes = null;
			joinNext(word);
			if ( word.flags != null ) {
				word.flags.optionR = true;
			}
			word.wordFeatures = blockStorage.first;
			word.phrases = null;
			removeToken(word.next);
		}
		// "ahead of" merges only when the token has no phrases.
		if ( word.phrases == null && word.next != null && word.surface.equalsIgnoreCase("ahead") && word.next.surface.equalsIgnoreCase("of") ) {
			clearFeatures(word);
			blockStorage.first = null;
			word.wordFeatures = null;
			joinNext(word);
			if ( word.flags != null ) {
				word.flags.optionR = true;
			}
			word.phrases = null;
			removeToken(word.next);
		}
		// "ever since" gets D with flag24 and flag25, plus CS1, right here. Only wordFeatures and
		// attributes are cleared, so its other lists stay.
		if ( word.surface.equalsIgnoreCase("ever") && word.next.surface.equalsIgnoreCase("since") ) {
			word.wordFeatures = null;
			word.attributes = null;
			joinNext(word);
			LinkedEntry a = addWordCategory(word, "D");
			a.flag24 = true;
			a.flag25 = true;
			addWordCategory(word, "CS1");
			removeToken(word.next);
		}
		if ( word.surface.equalsIgnoreCase("inasmuch") && word.next.surface.equalsIgnoreCase("as") ) {
			clearFeatures(word);
			setSurface(word, "inasmuch_as");
			addWordCategory(word, "CS1");
			removeToken(word.next);
		}
		// "on earth" merges only after "what", "why", "how" or "where".
		if ( word.surface.equalsIgnoreCase("on") && word.next.surface.equalsIgnoreCase("earth") && word.prev != null
				&& ( word.prev.surface.equalsIgnoreCase("what") || word.prev.surface.equalsIgnoreCase("why") || word.prev.surface.equalsIgnoreCase("how")
				|| word.prev.surface.equalsIgnoreCase("where") ) ) {
			blockStorage.first = null;
			word.phrases = null;
			word.wordFeatures = null;
			clearFeatures(word);
			setSurface(word, "on_earth");
			word.phrases = null;
			removeToken(word.next);
		}
		// "all over" becomes a P. An existing "all_over" phrase has its index set to 1, because
		// "over" is no longer in the chain and the phrase now covers only this token; optionR is
		// set with it.
		if ( word.surface.equalsIgnoreCase("all") && word.next.surface.equalsIgnoreCase("over") ) {
			clearFeatures(word);
			word.surface = "all_over";
			word.stem = "all_over";
			addWordCategory(word, "P");
			removeToken(word.next);
			Phrase phrase = word.findPhrase("all_over");
			if ( phrase != null ) {
				phrase.index = 1;
				word.flags.optionR = true;
			}
		}
		if ( word.surface.equalsIgnoreCase("since") && word.next.surface.equalsIgnoreCase("then") ) {
			clearFeatures(word);
			joinNext(word);
			removeToken(word.next);
		}
		if ( word.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("far") ) {
			// "as far as" merges only when "concerned" is found later or hasWordAfterDeep finds
			// "know"; the label that annotateToken set on "as" is cleared.
			if ( word.next.next.surface.equalsIgnoreCase("as") && ( word.findWordUntil("concerned", null) != null || word.hasWordAfterDeep(5, "know", true, true) ) ) {
				clearFeatures(word);
				word.label = "";
				setSurface(word, "as_far_as");
				removeToken(word.next.next);
				removeToken(word.next);
			}
			// "as far back as" also stores a fixed gloss string on the token.
			if ( word.next.next.surface.equalsIgnoreCase("back") && word.next.next.next.surface.equalsIgnoreCase("as") ) {
				clearFeatures(word);
				setSurface(word, "as_far_back_as");
				word.label = "";
				removeToken(word.next.next.next);
				removeToken(word.next.next);
				removeToken(word.next);
				word.gloss = "niin kauaksi taaksep\u00e4in kuin";
			}
		}
		// "few and far between" also clears features before merging.
		if ( word.surface.equalsIgnoreCase("few") && word.next.surface.equalsIgnoreCase("and") && word.next.next.surface.equalsIgnoreCase("far")
				&& word.next.next.next.surface.equalsIgnoreCase("between") ) {
			clearFeatures(word);
			word.features = null;
			setSurface(word, "few_and_far_between");
			removeToken(word.next.next.next);
			removeToken(word.next.next);
			removeToken(word.next);
		}
		// "pardon me" and "excuse me" merge only at the start of the sentence.
		if ( word.prev == null ) {
			if ( word.surface.equalsIgnoreCase("pardon") && word.next.surface.equalsIgnoreCase("me") ) {
				clearFeatures(word);
				setSurface(word, "pardon_me");
				removeToken(word.next);
			}
			if ( word.surface.equalsIgnoreCase("excuse") && word.next.surface.equalsIgnoreCase("me") ) {
				clearFeatures(word);
				setSurface(word, "excuse_me");
				removeToken(word.next);
			}
		}
		if ( word.next != null && word.next.next != null ) {
			// "as many as" becomes a single D entry with flag26, built through blockStorage; its
			// other lists are cleared one by one and its phrases are dropped.
			if ( word.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("many") && word.next.next.surface.equalsIgnoreCase("as") ) {
				blockStorage.first = null;
				word.wordFeatures = null;
				joinNextTwo(word);
				word.label = "";
				LinkedEntry a = new LinkedEntry(word);
				a.name = "D";
				a.flag26 = true;
				new LinkedEntry(word, a, blockStorage);
				word.wordFeatures = blockStorage.first;
				word.verbFeature = null;
				word.objectFeature = null;
				word.indirectFeature = null;
				word.attributes = null;
				removeToken(word.next.next);
				removeToken(word.next);
				word.phrases = null;
			}
			// This fixed three-word sequence becomes a single N token.
			if ( word.surface.equalsIgnoreCase("java") && word.next.surface.equalsIgnoreCase("web") && word.next.next.surface.equalsIgnoreCase("start") ) {
				clearFeatures(word);
				word.surface = "Java_Web_Start";
				word.stem = "Java_Web_Start";
				addWordCategory(word, "N");
				removeToken(word.next.next);
				removeToken(word.next);
			}
			// "as well as" merges only at sentence start; elsewhere the <AS-WELL-AS-STG> label
			// from annotateToken stays on the first "as".
			if ( word.prev == null && word.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("well")
					&& word.next.next.surface.equalsIgnoreCase("as") ) {
				clearFeatures(word);
				word.phrases = null;
				joinNextTwo(word);
				word.label = "";
				removeToken(word.next.next);
				removeToken(word.next);
			}
			// Labels are cleared after these merges because annotateToken labelled the first "as"
			// during the first pass.
			if ( word.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("long") && word.next.next.surface.equalsIgnoreCase("as") ) {
				clearFeatures(word);
				word.phrases = null;
				joinNextTwo(word);
				word.label = "";
				removeToken(word.next.next);
				removeToken(word.next);
			}
			if ( word.surface.equalsIgnoreCase("as") && word.next.surface.equalsIgnoreCase("soon") && word.next.next.surface.equalsIgnoreCase("as") ) {
				clearFeatures(word);
				word.phrases = null;
				setSurface(word, "as_soon_as");
				word.label = "";
				removeToken(word.next.next);
				removeToken(word.next);
			}
		}
	}

	/**
	 * Unlike joinNext, leaves optionn unset.
	 */
	private void setSurface(Word word, String surface)
	{
		word.surface = surface;
		word.stem = surface;
	}

	/**
	 * Joins with an underscore and keeps the original case; optionn keeps addPredicateCategories
	 * away from the merged word.
	 */
	private void joinNext(Word word)
	{
		String joined = word.surface + "_" + word.next.surface;
		word.surface = joined;
		word.stem = joined;
		if ( word.flags != null ) {
			word.flags.optionn = true;
		}
	}

	private void joinNextTwo(Word word)
	{
		String joined = word.surface + "_" + word.next.surface + "_" + word.next.next.surface;
		word.surface = joined;
		word.stem = joined;
		if ( word.flags != null ) {
			word.flags.optionn = true;
		}
	}

	// Categories for the merged multiword tokens
	private void addMergedCategories(Word word)
	{
		// Matching ignores case, so "As_long_as" from joinNextTwo still matches.
		if ( word.surface.equalsIgnoreCase("since_then") ) {
			LinkedEntry a = addWordCategory(word, "D");
			a.flag24 = true;
			a.flag25 = true;
		}
		if ( word.surface.equalsIgnoreCase("as_long_as") ) {
			addWordCategory(word, "CS1");
			addWordCategory(word, "CS2");
		}
		if ( word.surface.equalsIgnoreCase("as_soon_as") ) {
			addWordCategory(word, "CS1");
			addWordCategory(word, "CS0");
		}
		if ( word.surface.equalsIgnoreCase("as_well_as") ) {
			addWordCategory(word, "CS3");
		}
		if ( word.surface.equalsIgnoreCase("pardon_me") || word.surface.equalsIgnoreCase("excuse_me") ) {
			addWordCategory(word, "INT");
		}
		if ( word.surface.equalsIgnoreCase("such_as") ) {
			addWordCategory(word, "P");
		}
		if ( word.surface.equalsIgnoreCase("as_far_as") ) {
			addWordCategory(word, "CS1");
		}
		if ( word.surface.equalsIgnoreCase("as_far_back_as") ) {
			addWordCategory(word, "CS1");
		}
		if ( word.surface.equalsIgnoreCase("few_and_far_between") ) {
			addWordCategory(word, "N");
		}
		if ( word.surface.equalsIgnoreCase("sort_of") ) {
			addWordCategory(word, "ADJ");
		}
		if ( word.surface.equalsIgnoreCase("sorts_of") ) {
			addWordCategory(word, "ADJ");
		}
		if ( word.surface.equalsIgnoreCase("all_manner_of") ) {
			addWordCategory(word, "ADJ");
		}
		if ( word.surface.equalsIgnoreCase("ahead_of") ) {
			addWordCategory(word, "P");
		}
		if ( word.surface.equalsIgnoreCase("instead_of") ) {
			addWordCategory(word, "P");
			addWordCategory(word, "CS3");
		}
		if ( word.surface.equalsIgnoreCase("prior_to") ) {
			addWordCategory(word, "P");
		}
		if ( word.surface.equalsIgnoreCase("on_earth") ) {
			addWordCategory(word, "D");
			addWordCategory(word, "N");
		}
		if ( word.surface.equalsIgnoreCase("well_over") ) {
			LinkedEntry a = addWordCategory(word, "D");
			a.flag26 = true;
			a.flag57 = true;
		}
	}

	// Guess categories for a word without any from the lexicon
	private void addDefaultCategories(Word word)
	{
		// Guesses categories from the surface alone and installs them through blockStorage.
		blockStorage.first = null;
		if ( word.surface.indexOf("-") != -1 ) {
			if ( word.surface.length() > 3 ) {
				// For hyphenated words longer than three characters, "al-" gives N, or NS for a
				// trailing "'s", with flag48. Others get ADJ unless they end in "s", and N unless
				// they end in "ed". Example: "well-known" gets ADJ and N, "hand-picked" gets ADJ
				// only, and "by-laws" gets N with flag06 only.
				if ( word.surface.substring(0, 3).equals("al-") ) {
					blockStorage.first = null;
					LinkedEntry a = new LinkedEntry(word);
					if ( word.surface.toLowerCase().endsWith("'s") ) {
						a.name = "NS";
					}
					else {
						a.name = "N";
					}
					a.flag48 = true;
					new LinkedEntry(word, a, blockStorage);
					word.wordFeatures = blockStorage.first;
				}
				else {
					boolean plural = false;
					if ( word.surface.substring(word.surface.length() - 1).equalsIgnoreCase("s") ) {
						plural = true;
					}
					blockStorage.first = null;
					if ( !plural ) {
						LinkedEntry a = new LinkedEntry(word);
						a.name = "ADJ";
						new LinkedEntry(word, a, blockStorage);
					}
					if ( word.surface.length() > 2 && !word.surface.substring(word.surface.length() - 2).equalsIgnoreCase("ed") ) {
						LinkedEntry a = new LinkedEntry(word);
						a.name = "N";
						if ( plural ) {
							a.flag06 = true;
						}
						if ( word.surface.indexOf("ed-") != -1 ) {
							a.flag01 = true;
						}
						new LinkedEntry(word, a, blockStorage);
					}
					word.wordFeatures = blockStorage.first;
				}
			}
		}
		else {
			// Any word without a hyphen that arrives here clears plainWords and isKnown; flagI
			// words then get nothing more.
			plainWords = false;
			word.isKnown = false;
			if ( !word.flagI ) {
				hasBareWord = true;
				// Endings -ed, -al, -ive and -ic give ADJ, except -eed, which gives N only. -al
				// also adds N and marks the ADJ with flag01 and flag62. isLinked or isSpecial
				// words add N, and "sourced" never does. Example: "blorpal" gets ADJ and N.
				if ( word.surface.length() > 2 && word.surface.substring(word.surface.length() - 2).equalsIgnoreCase("ed") || word.surface.endsWith("al")
						|| word.surface.endsWith("ive") || word.surface.endsWith("ic") ) {
					blockStorage.first = null;
					boolean addAdj = true;
					boolean addNoun = false;
					if ( word.surface.toLowerCase().endsWith("eed") ) {
						addAdj = false;
						addNoun = true;
					}
					LinkedEntry a = null;
					if ( addAdj ) {
						a = new LinkedEntry(word);
						a.name = "ADJ";
						new LinkedEntry(word, a, blockStorage);
					}
					if ( word.surface.toLowerCase().endsWith("al") ) {
						if ( addAdj && a != null ) {
							a.flag01 = true;
							a.flag62 = true;
						}
						addNoun = true;
					}
					if ( word.isLinked ) {
						addNoun = true;
					}
					if ( word.isSpecial ) {
						addNoun = true;
					}
					if ( word.surface.equalsIgnoreCase("sourced") ) {
						addNoun = false;
					}
					if ( addNoun ) {
						LinkedEntry n = new LinkedEntry(word);
						n.name = "N";
						new LinkedEntry(word, n, blockStorage);
					}
				}
				else if ( word.surface.length() > 4 && ( word.surface.substring(word.surface.length() - 4).equalsIgnoreCase("able")
						|| word.surface.substring(word.surface.length() - 4).equalsIgnoreCase("less") ) ) {
					// -able and -less on words longer than four characters give ADJ only.
					LinkedEntry a = new LinkedEntry(word);
					a.name = "ADJ";
					new LinkedEntry(word, a, blockStorage);
				}
				else if ( ( !word.surface.equalsIgnoreCase("versa") || word.prev == null || !word.prev.surface.equalsIgnoreCase("vice") )
						&& !word.flag45 ) {
					// Every other word gets N, except "versa" after "vice" and flag45 words; the N
					// is marked plural, with isSkipped set, when hasPluralEnding agrees. "let" and
					// "alone" build the entry but never link it. A preceding word longer than four
					// characters that ends in "ly" adds ADJ.
					blockStorage.first = null;
					LinkedEntry a = new LinkedEntry(word);
					a.name = "N";
					if ( word.surface.substring(word.surface.length() - 1).equalsIgnoreCase("s") && hasPluralEnding(word.surface) ) {
						a.flag06 = true;
						word.isSkipped = true;
					}
					if ( !word.surface.equalsIgnoreCase("let") && !word.surface.equalsIgnoreCase("alone") ) {
						new LinkedEntry(word, a, blockStorage);
					}
					if ( word.prev != null && word.prev.surface.length() > 4
							&& word.prev.surface.substring(word.prev.surface.length() - 2).equalsIgnoreCase("ly") ) {
						LinkedEntry adj = new LinkedEntry(word);
						adj.name = "ADJ";
						new LinkedEntry(word, adj, blockStorage);
					}
				}
				word.wordFeatures = blockStorage.first;
				// Any "ly" ending then adds the adverb-like D entry on top of the list just
				// installed. Example: "quickly" gets N and that D entry.
				if ( word.surface.length() > 2 && word.surface.substring(word.surface.length() - 2).equalsIgnoreCase("ly") ) {
					addAdverbCategory(word);
				}
			}
		}
	}

	/**
	 * A D entry with flag23, flag27, flag65 and flag28, inserted through addWordCategory.
	 */
	private LinkedEntry addAdverbCategory(Word word)
	{
		LinkedEntry a = addWordCategory(word, "D");
		a.flag23 = true;
		a.flag27 = true;
		a.flag65 = true;
		a.flag28 = true;
		return a;
	}

	// False for words whose final "s" does not mark a plural
	public static boolean hasPluralEnding(String surface)
	{
		// The suffix tests apply only to surfaces longer than five characters, so short exceptions
		// such as "less" need exact matches. Example: "minibus" gives false, "buses" gives true,
		// and "photovoltaics" gives false by name.
		if ( !surface.equalsIgnoreCase("less") && !surface.equalsIgnoreCase("windowless") && !surface.equalsIgnoreCase("likes") ) {
			if ( surface.equalsIgnoreCase("photovoltaics") ) {
				return false;
			}
			if ( surface.length() > 5 ) {
				if ( surface.substring(surface.length() - 3).equalsIgnoreCase("gas") ) {
					return false;
				}
				if ( surface.substring(surface.length() - 3).equalsIgnoreCase("bus") ) {
					return false;
				}
				if ( surface.substring(surface.length() - 4).equalsIgnoreCase("less") ) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	// Unlink a token from the sentence
	void removeToken(Word word)
	{
		// The sentinel is never unlinked, so the chain always keeps its end marker.
		if ( word.isSentinel ) {
			return;
		}
		if ( word.prev != null ) {
			word.prev.next = word.next;
		}
		else {
			// Removing the first token moves firstToken and sentence.firstWord forward and hands
			// the removed word's mirror to the new first word.
			firstToken = word.next;
			sentence.firstWord = word.next;
			firstToken.mirror = word.mirror;
		}
		// The removed word keeps its own prev and next, which callers rely on to continue from it.
		if ( word.next != null ) {
			word.next.prev = word.prev;
		}
	}

	// End position of the last token covered by a phrase
	private int tokenIndexAt(Word word, int count)
	{
		// Counts word itself as the first token, so count 3 steps twice and returns that token's
		// endPos.
		for ( int i = 1; i < count; i++ ) {
			word = word.next;
		}
		return word.endPos;
	}

	// Mark the tokens covered by a phrase and return the token after it
	private Word advanceTokens(Word word, int count)
	{
		// Walks count tokens starting with word and adjusts each one. "right" and "rights" lose V
		// and TV; "back", "round", and "bear" after "to" lose all categories. Every covered token
		// gets isAcronym, and a participle without phrases or a hyphen gets optionAa. Returns the
		// token after the span, or word itself when count is 0.
		int i = 1;
		while ( i <= count ) {
			if ( word.surface.equalsIgnoreCase("right") || word.surface.equalsIgnoreCase("rights") ) {
				LinkedEntry.removeByName( word, "V" );
				LinkedEntry.removeByName( word, "TV" );
			}
			if ( word.surface.equalsIgnoreCase("back") || word.surface.equalsIgnoreCase("round") ) {
				word.wordFeatures = null;
			}
			if ( word.prev != null && word.prev.surface.equalsIgnoreCase("to") && word.surface.equalsIgnoreCase("bear") ) {
				word.wordFeatures = null;
			}
			word.isAcronym = true;
			if ( word.flags != null && word.phrases == null && word.getParticipleFeature() != null && word.surface.indexOf("-") == -1 ) {
				word.flags.optionAa = true;
			}
			i++;
			word = word.next;
		}
		return word;
	}

	// Set when a progressive form was skipped in mode 1
	public boolean reviewNeeded = false;

	// Set when a word without a hyphen got default categories
	public boolean hasBareWord = false;

	// Cleared when a word without a hyphen got default categories
	public boolean plainWords = true;

	private Sentence sentence;

	// Candidate chunks collected from the lexical pass
	Vector pendingChunks;

	/**
	 * Created lazily in markTokens; dispose clears its linker.
	 */
	private LinkConstraints phraseRules = null;

	// Set when a title or name may start a clause
	private boolean needsClauseCheck = false;

	/**
	 * A scratch pair shared by every list builder. Each sets first, usually second as well, before
	 * building and reads first back afterwards, because stale contents would join another word's
	 * list.
	 */
	private NodePair blockStorage;

	/**
	 * Overwritten by init. Value 1 makes applyFormConstraints drop tag "2" entries that sit beside
	 * a tag "1" entry.
	 */
	public int mode = 1;

	/**
	 * Constructed with this processor and reset in dispose.
	 */
	private ContextRules rules = new ContextRules(this);

	/**
	 * Public, and moved by removeToken when the first token is merged away.
	 */
	public Word firstToken;

	private TagRules lexicon = new TagRules();

	// Set once the first comparative "the" has been seen
	private boolean seenTheRule;
}
