package zendavia;

import java.util.Vector;

public class WordAnnotator {
	/**
	 * Set from the sentence's first word before any annotation runs; annotateSentence starts its
	 * walk here, and the field still points at that word once construction is over.
	 */
	public Word firstToken;
	/**
	 * Searched by Syntax.findSyntax for the <OBJECT> and <PASSOBJ> nodes from which every marker
	 * link and passive link in this class is built.
	 */
	Vector syntaxList;
	/**
	 * Filled lazily by the first addMarker call and reused by every later one, so the <OBJECT>
	 * lookup in syntaxList happens at most once per annotator; it stays null if no marker is ever
	 * added.
	 */
	Syntax objectSyntax;
	/**
	 * Filled lazily in the same way by the first addPassiveObject call, holding the <PASSOBJ> node
	 * that all passive chainLink entries are built from.
	 */
	Syntax passiveSyntax;

	// Class implementing word-level annotations
	// (passive voice, implied links, etc.)

	WordAnnotator(Sentence pxSentence, Vector pxSyntaxList) {
		// All annotation runs inside the constructor, so the two fields must be assigned before
		// annotateSentence is called: the walk starts from firstToken, and addMarker and
		// addPassiveObject look their syntax nodes up in syntaxList.
		syntaxList = pxSyntaxList;
		firstToken = pxSentence.firstWord;
		annotateSentence(pxSentence);
	}

	// Annotate words in sentence

	private void annotateSentence(Sentence pxSentence) {
		// Process words

		for (Word wwNext = firstToken; !wwNext.isSentinel; wwNext = wwNext.next) {
			// annotateToken has to run before reorderPnnEntries, because the <PNN> markers it adds
			// (for deport, remand, sign, recover, hand_over) are only moved if they are already in
			// depLink when the reorder walks it.
			annotateToken(pxSentence, wwNext);
			reorderPnnEntries(wwNext);

			// Process pre-parses of word

			if (wwNext.phrases == null)
				continue;

			// Each pre-parse contributes only its first word, which gets the same annotation and
			// reordering as a top-level word; the walk does not continue from it, so the later
			// words of a pre-parse are not visited by this loop.
			for (int i = 0; i < wwNext.phrases.size(); i++) {
				Word wwLex = wwNext.phrases.elementAt(i).words.elementAt(0);
				annotateToken(pxSentence, wwLex);
				reorderPnnEntries(wwLex);
			}
		}
	}

	/**
	 * Moves the last <PNN> link of depLink, a chain threaded through parent pointers, to the tail
	 * of that chain. One walk records the latest <PNN> and the link visited just before it; a
	 * <PNN> at the head is unlinked by advancing depLink, any other by bridging its predecessor to
	 * its parent. Example: X -> PNN -> Y -> Z becomes X -> Y -> Z -> PNN, with Z's parent set to
	 * the <PNN> link and that link's parent cleared. When several <PNN> links exist, only the one
	 * found last is moved.
	 */
	private void reorderPnnEntries(Word pxWord) {
		// Move the last <PNN> entry to the end of the link chain

		if (pxWord.depLink == null)
			return;
		// A one-link chain has nothing to reorder, so the walk below needs at least two links.
		if (pxWord.depLink.parent == null)
			return;

		Link plNext = pxWord.depLink, plPnn = null, plParent = null, plBeforePnn = null;
		boolean foundPnn = false;

		for (;;) {
			// A later match overwrites plPnn and plBeforePnn, which is why only the last <PNN> on
			// the chain is moved.
			if (plNext.syntaxNode.nName.equals("<PNN>")) {
				plBeforePnn = plParent;
				plPnn = plNext;
				foundPnn = true;
			}

			// plParent trails the cursor by one link, so when a <PNN> matches it holds the link
			// whose parent pointer must be rewritten to cut the <PNN> out.
			plParent = plNext;
			if (plNext.parent == null)
				break;
			plNext = plNext.parent;
		}

		// When the loop stops, plNext is the tail of the chain, the one link whose parent is null,
		// and it becomes the new predecessor of the moved <PNN>.
		if (foundPnn) {
			if (plBeforePnn == null)
				pxWord.depLink = pxWord.depLink.parent;
			else
				plBeforePnn.parent = plPnn.parent;
			plNext.parent = plPnn;
			plPnn.parent = null;
		}
	}

	/**
	 * Applies the word-level rules to one word or homograph alternative. Rules read the surface
	 * text, mostly case-insensitively, the lexical attributes through findAttribute, and
	 * neighbours through next, prev and the hasWord/findWord helpers; they push links onto
	 * leftLink or depLink through addMarker and delete depLink nodes through Link.removeNode.
	 * Additions and removals both act on depLink as it stands when they run, so moving a rule past
	 * another can change the outcome. Most paths finish with expandSlots building chainLink; the
	 * early returns for "round", power and caution skip it.
	 */
	private void annotateToken(Sentence pxSentence, Word pxWord) {
		// Annotate a word, or homograph alternative

		if (pxWord.next == null)
			return;

		// Working flags for the <VMOTION> and <ASSERTION> pruning near the end of the method; each
		// is assigned before it is read there.
		boolean dropVmotion;
		boolean dropAssertion;

		// Phrase-type markers go onto leftLink rather than depLink, so they can only reach depLink
		// when cloneFlaggedEntries copies leftLink further down.
		if (pxWord.flags != null)
			if (pxWord.flags.passive) {
				addMarker(pxWord, "<VENO>", "phrase");
			}

		// The attribute block dereferences pxWord.flags without a null test, so it expects flags
		// to be set on any word whose attributes are set.
		if (pxWord.attributes == null) {
		} else {
			if (pxWord.flags.objectBe) {
				addMarker(pxWord, "<OBJECTBE>", "phrase");
			}
			// A stopword is forced stative here, which sends it into the <OBJBE> branch below
			// unless it has the occupy attribute.
			if (pxWord.isStopword) {
				pxWord.flags.stative = true;
			}

			// A look or go verb followed by "round" gets <DSTG>, plus <DP2> for look and <PN> for
			// go; a word with both attributes gets all three.
			if (pxWord.next.surface.equalsIgnoreCase("round")
					&& (pxWord.findAttribute("look") != null || pxWord
							.findAttribute("go") != null)) {
				addMarker(pxWord, "<DSTG>", "phrase");
				if (pxWord.findAttribute("look") != null) {
					addMarker(pxWord, "<DP2>", "phrase");
				}
				if (pxWord.findAttribute("go") != null) {
					addMarker(pxWord, "<PN>", "phrase");
				}

				// Only leftLink is cloned before returning, so for this word rightLink and
				// headLink are never copied, and none of the later rules, the expandSlots pass or
				// the final pruning run.
				cloneFlaggedEntries(pxWord, pxWord.leftLink);
				return;
			}
			if (pxWord.flags.stative && pxWord.findAttribute("occupy") == null) {
				// addMarker with "phrase" replaces leftLink, so the leftLink read on the next
				// lines is the new <OBJBE> link, and the word-list entries are attached to it
				// rather than to the previous head.
				addMarker(pxWord, "<OBJBE>", "phrase");
				if (pxWord.leftLink.wordList == null) {
					pxWord.leftLink.wordList = new Vector();
				}
				// The list ends up as <ASTG>, <NSTG>, <PN>, <DSTG>, <*NULLWH>, with <PN> left out
				// for turn; the <OBJBE> check near the end reads such a list through containsTag
				// to choose which competing slots to drop from depLink.
				pxWord.leftLink.wordList.addElement(new Line("<ASTG>"));
				pxWord.leftLink.wordList.addElement(new Line("<NSTG>"));
				if (pxWord.findAttribute("turn") == null) {
					pxWord.leftLink.wordList.addElement(new Line("<PN>"));
				}
				pxWord.leftLink.wordList.addElement(new Line("<DSTG>"));
				pxWord.leftLink.wordList.addElement(new Line("<*NULLWH>"));
			}
		}

		// Determine main regular verb usage

		LinkedEntry leFeature;
		// Stops at the first feature that has flag40 and is named V, TV, VING or VEN; when none
		// matches, the loop runs off the end of the list and leFeature is null.
		for (leFeature = pxWord.wordFeatures; leFeature != null; leFeature = leFeature.next) {
			if (!leFeature.flag40)
				continue;
			if (!(leFeature.name.equals("V") || leFeature.name.equals("TV")
					|| leFeature.name.equals("VING")
					|| leFeature.name.equals("VEN")))
				continue;
			break;
		}

		// leFeature is non-null here only when the loop broke on a match, so <pp-pp> is added for
		// a word with such a feature unless it has the miss attribute.
		if (leFeature != null && leFeature.flag40) {
			if (pxWord.findAttribute("miss") == null) {
				addMarker(pxWord, "<pp-pp>", "phrase");
			}
		}

		// Process default DP links

		cloneFlaggedEntries(pxWord, pxWord.leftLink);
		cloneFlaggedEntries(pxWord, pxWord.rightLink);
		cloneFlaggedEntries(pxWord, pxWord.headLink);

		// These are case-sensitive substring tests, so any surface containing one of the stems,
		// longer inflected forms included, takes <NSTGO>; a word matching none of them takes it
		// only when isInitial is set.
		if (pxWord.surface.indexOf("sidelin") != -1
				|| pxWord.surface.indexOf("showcas") != -1
				|| pxWord.surface.indexOf("curat") != -1
				|| pxWord.surface.indexOf("bookmark") != -1
				|| pxWord.surface.indexOf("waterboard") != -1
				|| pxWord.surface.indexOf("trademark") != -1
				|| pxWord.surface.indexOf("text") != -1
				|| pxWord.surface.indexOf("miscue") != -1
				|| pxWord.surface.indexOf("reroute") != -1
				|| pxWord.surface.indexOf("predefine") != -1
				|| pxWord.surface.indexOf("kick-start") != -1
				|| pxWord.surface.indexOf("architect") != -1) {
			addMarker(pxWord, "<NSTGO>", "wf");
		} else if (pxWord.isInitial)
			addMarker(pxWord, "<NSTGO>", "wf");

		if (pxWord.surface.equalsIgnoreCase("headquartered")) {
			addMarker(pxWord, "<NSTGO>", "wf");
			addMarker(pxWord, "<NPN>", "wf");
		}

		// Exact "sourced" gets both markers; any other surface containing "sourc" gets only
		// <NSTGO>, and only when getVerbLikeFeature finds a feature for the word.
		if (pxWord.surface.equalsIgnoreCase("sourced")) {
			addMarker(pxWord, "<NSTGO>", "wf");
			addMarker(pxWord, "<NPN>", "wf");
		} else if (Word.getVerbLikeFeature(pxWord) != null
				&& pxWord.surface.indexOf("sourc") != -1) {
			addMarker(pxWord, "<NSTGO>", "wf");
		}
		// Every case here needs "as" as the next word. The verbs are compared exactly, except
		// denounce, which is a substring test, and dismiss, which is an attribute test.
		if (pxWord.next.surface.equalsIgnoreCase("as")
				&& (pxWord.surface.equalsIgnoreCase("describe")
						|| pxWord.surface.equalsIgnoreCase("describes")
						|| pxWord.surface.equalsIgnoreCase("described")
						|| pxWord.surface.indexOf("denounce") != -1
						|| pxWord.surface.equalsIgnoreCase("termed")
						|| pxWord.surface.equalsIgnoreCase("denies")
						|| pxWord.surface.equalsIgnoreCase("rule")
						|| pxWord.surface.equalsIgnoreCase("condemns")
						|| pxWord.findAttribute("dismiss") != null
						|| pxWord.surface.equalsIgnoreCase("acknowledges")))
			addMarker(pxWord, "<ASOBJBEN>", "wf");

		// reject always gets <NASOBJBE> and <VINGSTG>, and additionally <ASOBJBE>, pushed first,
		// when the next word is "as".
		if (pxWord.findAttribute("reject") != null) {
			if (pxWord.next.surface.equalsIgnoreCase("as"))
				addMarker(pxWord, "<ASOBJBEN>", "wf");
			addMarker(pxWord, "<NASOBJBE>", "wf");
			addMarker(pxWord, "<VINGSTG>", "wf");
		}

		if (pxWord.findAttribute("carve") != null) {
			if (pxWord.next.surface.equalsIgnoreCase("open"))
				addMarker(pxWord, "<OBJBEN>", "wf");
			if (pxWord.next.surface.equalsIgnoreCase("through"))
				addMarker(pxWord, "<PN>", "wf");
		}
		if (pxWord.findAttribute("crack") != null) {
			if (pxWord.next.surface.equalsIgnoreCase("open"))
				addMarker(pxWord, "<OBJBEN>", "wf");
		}
		if (pxWord.surface.equalsIgnoreCase("blame") && pxWord.prev != null
				&& pxWord.prev.surface.equalsIgnoreCase("to")) {
			addMarker(pxWord, "<*NULLOBJ>", "wf");
		}
		if (pxWord.surface.equalsIgnoreCase("trialled"))
			addMarker(pxWord, "<NSTGO>", "wf");

		if (pxWord.surface.equalsIgnoreCase("balloted")
				&& pxWord.hasWordBefore(2, "to") == true)
			addMarker(pxWord, "<NSTGO>", "wf");

		if (pxWord.findAttribute("shin") != null
				&& TagRules.isToInfinitive(pxWord))
			addMarker(pxWord, "<NPN>", "wf");

		// battle gets <TOVO> when the previous word has a noun feature with flag06 or has any
		// proper feature; since && binds tighter than ||, the proper-feature test alone is enough.
		if (pxWord.findAttribute("battle") != null) {
			if (pxWord.prev != null) {
				leFeature = pxWord.prev.getNounFeature();
				if (leFeature != null && leFeature.flag06
						|| pxWord.prev.getProperFeature() != null) {
					addMarker(pxWord, "<TOVO>", "wf");
				}
			}
			// The "it out" pair is matched by offset, "it" at 1 and "out" at 2 after the word; the
			// slug rule further down uses the same pair of tests.
			if (pxWord.hasWordAfter(1, "it") && pxWord.hasWordAfter(2, "out")) {
				addMarker(pxWord, "<DP3>", "wf");
			}
			if (pxWord.next.surface.equalsIgnoreCase("on")) {
				addMarker(pxWord, "<DP1>", "wf");
			}
		}

		// can closing a clause: a previous word must exist and the next must be the sentinel, "."
		// or "to". After it, he or she the TV entry of objectFeature, if there is one, gets count
		// 3; <*NULLOBJ> is added in every case that passes the outer test.
		if (pxWord.surface.equalsIgnoreCase("can")) {
			if (pxWord.prev != null
					&& (pxWord.next.isSentinel
							|| pxWord.next.surface.equals(".") || pxWord.next.surface
							.equalsIgnoreCase("to"))) {
				if (pxWord.prev != null
						&& (pxWord.prev.surface.equalsIgnoreCase("it")
								|| pxWord.prev.surface.equalsIgnoreCase("he") || pxWord.prev.surface
								.equalsIgnoreCase("she"))) {
					leFeature = Word.findFeature(
							pxWord.objectFeature, "TV");
					if (leFeature != null)
						leFeature.count = 3;
				}
				addMarker(pxWord, "<*NULLOBJ>", "wf");
			}
		}
		// welcome counts as object-less only as the first word of the sentence (no prev) followed
		// by the sentinel, "!" or ".".
		if (pxWord.surface.equalsIgnoreCase("welcome") && pxWord.prev == null
				&& (pxWord.next.isSentinel || pxWord.next.surface.equals("!") || pxWord.next.surface
						.equals(".")))
			addMarker(pxWord, "<*NULLOBJ>", "wf");

		if (pxWord.surface.equalsIgnoreCase("let's")) {
			// Clearing depLink first discards everything cloned or marked so far, so <VO> starts a
			// fresh chain for let's; later rules can still push more onto it.
			pxWord.depLink = null;
			addMarker(pxWord, "<VO>", "wf");
		}

		if (pxWord.surface.equalsIgnoreCase("need")) {
			addMarker(pxWord, "<VO>", "wf");
		}

		// The empty then-branch skips the entitled rule for a start-flagged acronym token;
		// otherwise entitled before a start-flagged word loses its whole chain and restarts it
		// with <NN>.
		if (pxWord.isStart && pxWord.isStart && pxWord.isAcronymToken());
		else if (pxWord.surface.equalsIgnoreCase("entitled")
				&& pxWord.next.isStart) {
			pxWord.depLink = null;
			addMarker(pxWord, "<NN>", "wf");
		}
		if (pxWord.surface.equalsIgnoreCase("message")
				|| pxWord.surface.equalsIgnoreCase("messages")) {
			// addAnnotation tags whatever depLink heads at call time, so the "to" tag is attached
			// to the <NPN> link just pushed, not to <NN>.
			addMarker(pxWord, "<NN>", "wf");
			addMarker(pxWord, "<NPN>", "wf");
			addAnnotation("to", pxWord.depLink);
		}

		if (pxWord.next != null) {
			if (pxWord.next.surface.equalsIgnoreCase("to")) {
				if (pxWord.findAttribute("starve") != null
						|| pxWord.findAttribute("commit") != null
						|| pxWord.findAttribute("export") != null
						|| pxWord.findAttribute("propose") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}
				if (pxWord.prev != null
						&& pxWord.prev.surface.equalsIgnoreCase("fast")
						&& pxWord.findAttribute("forward") != null)
					addMarker(pxWord, "<PN>", "wf");

				// The <PNN> added here for deport is what reorderPnnEntries later moves to the
				// tail, unless a removal rule below deletes it first.
				if (pxWord.findAttribute("deport") != null) {
					addMarker(pxWord, "<PNN>", "wf");
				}

				if (pxWord.findAttribute("help") != null) {
					addMarker(pxWord, "<TOVO>", "wf");
					addMarker(pxWord, "<PSNWH>", "wf");
				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("to")
					|| pxWord.next.surface.equalsIgnoreCase("about")) {
				if (pxWord.findAttribute("chat") != null)
					addMarker(pxWord, "<PN>", "wf");
			}

			// head takes <ASTG> only when the next word has an adjective feature and that feature
			// has flag09 or the next word isRuledOut(24); a next word with no adjective feature
			// never qualifies.
			if (pxWord.findAttribute("head") != null) {
				leFeature = pxWord.next.getAdjFeature();
				if (leFeature != null
						&& (leFeature.flag09 || pxWord.next.isRuledOut(24))) {
					addMarker(pxWord, "<ASTG>", "wf");
				}
			}

			if (pxWord.findAttribute("dig") != null
					&& pxWord.next.findAttribute("deep") != null)
				addMarker(pxWord, "<ASTG>", "wf");

			if (pxWord.findAttribute("walk") != null
					&& pxWord.next.surface.equalsIgnoreCase("free"))
				addMarker(pxWord, "<ASTG>", "wf");

			if (pxWord.findAttribute("pass") != null
					&& (pxWord.next.surface.equalsIgnoreCase("fit") || pxWord.next.surface
							.equalsIgnoreCase("unnoticed")))
				addMarker(pxWord, "<ASTG>", "wf");

			// Matches "steer clear" and "steer well clear"; next.next is tested for null before
			// its surface is read.
			if (pxWord.findAttribute("steer") != null && pxWord.next != null
					&& (pxWord.next.surface.equalsIgnoreCase("clear") || pxWord.next.next != null
							&& pxWord.next.surface.equalsIgnoreCase("well")
							&& pxWord.next.next.surface.equalsIgnoreCase("clear")))
				addMarker(pxWord, "<ASTG>", "wf");

			// rank always gets <SOBJBE>, and also <ASTG> unless the surface is exactly "ranked".
			if (pxWord.findAttribute("rank") != null) {
				if (!pxWord.surface.equalsIgnoreCase("ranked")) {
					addMarker(pxWord, "<ASTG>", "wf");
				}
				addMarker(pxWord, "<SOBJBE>", "wf");
			}

			// The <SOBJBE> pushed for feared is taken off depLink again near the end of the
			// method, after expandSlots has had the chance to turn it into a passive <OBJBE> link
			// on chainLink.
			if (pxWord.surface.equalsIgnoreCase("feared")) {
				addMarker(pxWord, "<SOBJBE>", "wf");
			}

			// bode and bodes get <ASTG> when findWordUntil, called with null as its second
			// argument, returns a word for "well" or for "ill".
			if ((pxWord.surface.equalsIgnoreCase("bode") || pxWord.surface
					.equalsIgnoreCase("bodes"))
					&& (pxWord.findWordUntil("well", null) != null || pxWord
							.findWordUntil("ill", null) != null)) {
				addMarker(pxWord, "<ASTG>", "wf");
			}

			// cost, knock and fuse share one pattern: look ahead for a word (dear, offline,
			// together) and, only if that word has a determiner feature, set flag25 on it and add
			// <ND>; without the feature nothing changes.
			if (pxWord.findAttribute("cost") != null) {
				Word wwAdj = pxWord.findWordUntil("dear", null);
				if (wwAdj != null) {
					LinkedEntry leDet = wwAdj.getDetFeature();
					if (leDet != null) {
						leDet.flag25 = true;
						addMarker(pxWord, "<ND>", "wf");
					}
				}
			}

			// hasWordAfterScan is given a limit as its first argument: 8 for piece and dust, 5 for
			// top, 6 for flush, and 2 for the into, on and with groups further down.
			if (pxWord.findAttribute("piece") != null
					&& pxWord.hasWordAfterScan(8, "together", true)) {
				addMarker(pxWord, "<ND>", "wf");
			}

			if (pxWord.findAttribute("dust") != null) {
				if (pxWord.hasWordAfterScan(8, "off", true)) {
					addMarker(pxWord, "<DP3>", "wf");
					addMarker(pxWord, "<DP2>", "wf");
				} else if (pxWord.surface.equalsIgnoreCase("bode")) {
					addMarker(pxWord, "<DP2>", "wf");
				}
			}

			if (pxWord.findAttribute("knock") != null) {
				Word wwAdj = pxWord.findWordUntil("offline", null);
				if (wwAdj != null) {
					LinkedEntry leDet = wwAdj.getDetFeature();
					if (leDet != null) {
						leDet.flag25 = true;
						addMarker(pxWord, "<ND>", "wf");
					}
				}
			}

			if (pxWord.findAttribute("fuse") != null) {
				Word wwAdj = pxWord.findWordUntil("together", null);
				if (wwAdj != null) {
					LinkedEntry leDet = wwAdj.getDetFeature();
					if (leDet != null) {
						leDet.flag25 = true;
						addMarker(pxWord, "<ND>", "wf");
					}
				}
			}

			// shoot right before "dead" gets <NN>, <NA> and <OBJBEN>; when "dead" is only found
			// further on by findWordUntil it gets just <NA>.
			if (pxWord.findAttribute("shoot") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("dead")) {
					addMarker(pxWord, "<NN>", "wf");
					addMarker(pxWord, "<NA>", "wf");
					addMarker(pxWord, "<OBJBEN>", "wf");
				} else if (pxWord.findWordUntil("dead", null) != null) {
					addMarker(pxWord, "<NA>", "wf");
				}
			}

			if (pxWord.findAttribute("tend") != null
					&& (pxWord.next.surface.equalsIgnoreCase("to") || pxWord.next.surface
							.equalsIgnoreCase("toward"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.findAttribute("skew") != null
					&& (pxWord.next.surface.equalsIgnoreCase("toward") || pxWord.next.surface
							.equalsIgnoreCase("towards"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.findAttribute("party") != null) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.findAttribute("refocus") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("on"))
					addMarker(pxWord, "<PN>", "wf");
				addMarker(pxWord, "<*NULLOBJ>", "wf");
			}

			// analyze gets <PN>, <SNWH> and <*NULLOBJ>, and markedNoun is set on its flags
			// whatever the context.
			if (pxWord.findAttribute("analyze") != null) {
				addMarker(pxWord, "<PN>", "wf");
				addMarker(pxWord, "<SNWH>", "wf");
				addMarker(pxWord, "<*NULLOBJ>", "wf");
				pxWord.flags.markedNoun = true;
			}

			// lend always gets <TOVO>; after "to" it also gets <*NULLOBJ> and markedNoun.
			if (pxWord.surface.equalsIgnoreCase("lend")) {
				if (pxWord.prev != null
						&& pxWord.prev.surface.equalsIgnoreCase("to")) {
					addMarker(pxWord, "<*NULLOBJ>", "wf");
					pxWord.flags.markedNoun = true;
				}
				addMarker(pxWord, "<TOVO>", "wf");
			}

			// turn with "in" at offset 2 loses its <ND> node when the next word has a proper
			// feature with flag71.
			if (pxWord.hasWordAfter(2, "in")) {
				if (pxWord.findAttribute("turn") != null) {
					leFeature = pxWord.next.getProperFeature();
					if (leFeature != null && leFeature.flag71)
						Link.removeNode(pxWord.depLink, pxWord, "<ND>");
				}
			}

			// A passive word in a sentence whose last word is "?" loses <SVEN> here, before
			// expandSlots runs, so no <VENPASS> passive link is derived from it.
			if (pxWord.flags != null && pxWord.flags.passive
					&& pxSentence.lastWord.surface.equals("?"))
				Link.removeNode(pxWord.depLink, pxWord, "<SVEN>");

			if (pxWord.findAttribute("seat") != null
					|| pxWord.findAttribute("pride") != null
					|| pxWord.findAttribute("perch") != null) {
				leFeature = pxWord.next.getProperFeature();
				if (leFeature != null && leFeature.flag71)
					addMarker(pxWord, "<NPN>", "wf");
			}

			if (pxWord.findAttribute("style") != null) {
				leFeature = pxWord.next.getProperFeature();
				if (leFeature != null && leFeature.flag71)
					addMarker(pxWord, "<NN>", "wf");
			}

			if (pxWord.findAttribute("snake") != null
					&& pxWord.hasWordAfter(2, "way")) {
				leFeature = pxWord.next.getTimeFeature();
				if (leFeature != null && leFeature.flag43) {
					addMarker(pxWord, "<DP3>", "wf");
					addMarker(pxWord, "<NPN>", "wf");
				}
			}

			if (pxWord.findAttribute("slug") != null
					&& pxWord.hasWordAfter(1, "it")
					&& pxWord.hasWordAfter(2, "out")) {
				addMarker(pxWord, "<DP3>", "wf");
			}

			// top tries the "up" scan first; only when that fails does "out" at offset 1 give
			// <DP1> instead of <DP2> and <DP3>.
			if (pxWord.findAttribute("top") != null) {
				if (pxWord.hasWordAfterScan(5, "up", true)) {
					addMarker(pxWord, "<DP2>", "wf");
					addMarker(pxWord, "<DP3>", "wf");
				} else if (pxWord.hasWordAfter(1, "out"))
					addMarker(pxWord, "<DP1>", "wf");
			}
			if (pxWord.surface.equalsIgnoreCase("see")
					|| pxWord.surface.equalsIgnoreCase("seeing")
					|| pxWord.surface.equalsIgnoreCase("sees")) {
				if (pxWord.next.surface.equalsIgnoreCase("off")) {
					addMarker(pxWord, "<PN>", "wf");
				}
			}
			// Matches "plead guilty" and "plead not guilty"; the second form reads the word after
			// "not" through next.next.
			if (pxWord.findAttribute("plead") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("guilty"))
					addMarker(pxWord, "<ASTG>", "wf");
				else if (pxWord.next.surface.equalsIgnoreCase("not")
						&& pxWord.next.next.surface.equalsIgnoreCase("guilty"))
					addMarker(pxWord, "<ASTG>", "wf");
			}

			// ready always gets <NPN> tagged with "for"; when "for" follows, <PN> is pushed first,
			// so the tag still lands on <NPN>.
			if (pxWord.findAttribute("ready") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("for"))
					addMarker(pxWord, "<PN>", "wf");
				addMarker(pxWord, "<NPN>", "wf");
				addAnnotation("for", pxWord.depLink);
			}
			if (pxWord.findAttribute("drill") != null)
				addMarker(pxWord, "<PN>", "wf");
			if (pxWord.next.surface.equalsIgnoreCase("through")) {
				if (pxWord.findAttribute("sort") != null
						|| pxWord.findAttribute("browse") != null
						|| pxWord.findAttribute("crunch") != null
						|| pxWord.findAttribute("cull") != null)
					addMarker(pxWord, "<PN>", "wf");
			}

			// With "for" next: the listed attributes get <PN>, exact "slated" gets <NPN> tagged
			// "for", and isOrdinal words with warm_up or stand_in get <PN>.
			if (pxWord.next.surface.equalsIgnoreCase("for")) {
				if (pxWord.findAttribute("gear_up") != null
						|| pxWord.findAttribute("gasp") != null
						|| pxWord.findAttribute("jostle") != null
						|| pxWord.findAttribute("vouch") != null
						|| pxWord.findAttribute("optimise") != null
						|| pxWord.findAttribute("optimize") != null
						|| pxWord.findAttribute("scout") != null
						|| pxWord.findAttribute("correct") != null
						|| pxWord.findAttribute("fish") != null)
					addMarker(pxWord, "<PN>", "wf");
				if (pxWord.surface.equalsIgnoreCase("slated")) {
					addMarker(pxWord, "<NPN>", "wf");
					addAnnotation("for", pxWord.depLink);
				}
				if (pxWord.isOrdinal
						&& (pxWord.findAttribute("warm_up") != null || pxWord.findAttribute("stand_in") != null))
					addMarker(pxWord, "<PN>", "wf");
			}

			// Rules for a following "in"; hone also needs "on" two places ahead, read through
			// next.next.
			if (pxWord.next.surface.equalsIgnoreCase("in")) {
				if (pxWord.findAttribute("remand") != null) {
					addMarker(pxWord, "<PNN>", "wf");
				}
				if (pxWord.surface.equalsIgnoreCase("hurt")
						|| pxWord.findAttribute("aid") != null
						|| pxWord.findAttribute("bake") != null
						|| pxWord.findAttribute("ditch") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}

				if (pxWord.findAttribute("clothe") != null) {
					addMarker(pxWord, "<NPN>", "wf");
				}
				if (pxWord.next.next.surface.equalsIgnoreCase("on")
						&& pxWord.findAttribute("hone") != null) {
					addMarker(pxWord, "<DP1PN>", "wf");
				}

				if (pxWord.findAttribute("type") != null) {
					addMarker(pxWord, "<DP2PN>", "wf");
					addMarker(pxWord, "<PSNWH>", "wf");
					addMarker(pxWord, "<PN>", "wf");
				}
				if (pxWord.findAttribute("draft") != null)
					addMarker(pxWord, "<DP2>", "wf");
				if (pxWord.isOrdinal && pxWord.findAttribute("take_root") != null)
					addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.next.surface.equalsIgnoreCase("in")
					|| pxWord.next.surface.equalsIgnoreCase("on")) {
				if (pxWord.findAttribute("dine") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("around")) {
				if (pxWord.findAttribute("amble") != null
						|| pxWord.findAttribute("skirt") != null)
					addMarker(pxWord, "<PN>", "wf");
			}
			if (pxWord.next.surface.equalsIgnoreCase("in")
					|| pxWord.next.surface.equalsIgnoreCase("at")) {
				if (pxWord.findAttribute("boom") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}
			}
			if (pxWord.next.surface.equalsIgnoreCase("on")
					|| pxWord.next.surface.equalsIgnoreCase("into")) {
				if (pxWord.findAttribute("pile") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}
			}
			// compact and consolidate get <NPN> tagged "into" regardless of what follows the word.
			if (pxWord.findAttribute("compact") != null
					|| pxWord.findAttribute("consolidate") != null) {
				addMarker(pxWord, "<NPN>", "wf");
				addAnnotation("into", pxWord.depLink);
			}

			if (pxWord.hasWordAfterScan(2, "into", true)) {
				if (pxWord.findAttribute("tap") != null
						|| pxWord.findAttribute("morph") != null
						|| pxWord.findAttribute("reverse") != null
						|| pxWord.findAttribute("segue") != null
						|| pxWord.findAttribute("slam") != null
						|| pxWord.findAttribute("fold") != null
						|| pxWord.findAttribute("celebrate") != null
						|| pxWord.findAttribute("pop") != null
						|| pxWord.findAttribute("ditch") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}
				if (pxWord.findAttribute("sign") != null) {
					addMarker(pxWord, "<PNN>", "wf");
				}
			}
			if (pxWord.findAttribute("smash") != null
					&& (pxWord.next.surface.equalsIgnoreCase("into") || pxWord.next.surface
							.equalsIgnoreCase("through"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.next.surface.equalsIgnoreCase("up")) {
				if (pxWord.findAttribute("ratchet") != null
						|| pxWord.findAttribute("free") != null) {
					addMarker(pxWord, "<DP2>", "wf");
					addMarker(pxWord, "<DP2PN>", "wf");
				}
				if (pxWord.findAttribute("ramp") != null)
					addMarker(pxWord, "<DP2PN>", "wf");
				if (pxWord.findAttribute("match") != null)
					addMarker(pxWord, "<DP1PN>", "wf");
				if (pxWord.findAttribute("boot") != null) {
					addMarker(pxWord, "<DP1>", "wf");
				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("up")) {
				if (pxWord.findAttribute("stock") != null) {
					addMarker(pxWord, "<DP1>", "wf");
					addMarker(pxWord, "<DP1PN>", "wf");
				}
			}

			if (pxWord.findAttribute("stow") != null
					&& pxWord.next.surface.equalsIgnoreCase("away")) {
				addMarker(pxWord, "<DP1>", "wf");
			}

			if (pxWord.next.surface.equalsIgnoreCase("down")) {
				if (pxWord.findAttribute("drill") != null) {
					addMarker(pxWord, "<DP1PN>", "wf");
				}

				if (pxWord.findAttribute("dampen") != null) {
					addMarker(pxWord, "<DP2>", "wf");
				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("bare")) {
				if (pxWord.findAttribute("lay") != null) {
					addMarker(pxWord, "<OBJBEN>", "wf");
				}

			}
			// lay before "out", when the word has pre-parses, loses <DP1>, <DP1PN> and <*NULLOBJ>;
			// these removals only see the links depLink holds at this point.
			if (pxWord.next.surface.equalsIgnoreCase("out")) {
				if (pxWord.phrases != null) {
					if (pxWord.findAttribute("lay") != null) {
						Link.removeNode(pxWord.depLink, pxWord, "<DP1>");
						Link.removeNode(pxWord.depLink, pxWord, "<DP1PN>");
						Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
					}
				}
				if (pxWord.findAttribute("lose") != null) {
					addMarker(pxWord, "<DP1>", "wf");
				}
				if (pxWord.findAttribute("test") != null) {
					addMarker(pxWord, "<DP2>", "wf");
				}
			}
			if (pxWord.findAttribute("flush") != null
					&& pxWord.hasWordAfterScan(6, "out", true)) {
				addMarker(pxWord, "<DP2>", "wf");
				addMarker(pxWord, "<DP3>", "wf");
				addMarker(pxWord, "<DP3PN>", "wf");
			}

			// Inside the isOrdinal blocks the attributes are underscore-joined multiword forms
			// such as come_to or pull_out, each tested against the next word or the next two.
			if (pxWord.isOrdinal) {
				if (pxWord.hasWordAfter(1, "terms")) {
					if (pxWord.hasWordAfter(2, "with")) {
						if (pxWord.findAttribute("come_to") != null) {
							addMarker(pxWord, "<NPN>", "wf");
						}
					}
				}
				if (pxWord.next.surface.equalsIgnoreCase("of")
						|| pxWord.next.surface.equalsIgnoreCase("from")) {
					// pull_out before "of" or "from" gets <PN> and then <NPN>, and both "of" and
					// "from" are added to the tag list of <NPN>, whichever preposition is actually
					// next.
					if (pxWord.findAttribute("pull_out") != null) {
						addMarker(pxWord, "<PN>", "wf");
						addMarker(pxWord, "<NPN>", "wf");
						addAnnotation("of", pxWord.depLink);
						addAnnotation("from", pxWord.depLink);
					}
				}

				if (pxWord.next.surface.equalsIgnoreCase("of")) {
					if (pxWord.findAttribute("take_advantage") != null
							|| pxWord.findAttribute("make_fun") != null
							|| pxWord.findAttribute("make_sense") != null
							|| pxWord.findAttribute("keep_abreast") != null)
						addMarker(pxWord, "<PN>", "wf");
				}
			}

			// comprise before "of" gets <PN>; exact "comprised" also gets <NPN> tagged "of".
			if (pxWord.next.surface.equalsIgnoreCase("of")) {
				if (pxWord.findAttribute("comprise") != null) {
					addMarker(pxWord, "<PN>", "wf");
					if (pxWord.surface.equalsIgnoreCase("comprised")) {
						addMarker(pxWord, "<NPN>", "wf");
						addAnnotation("of", pxWord.depLink);
					}

				}
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("run_short") != null
							|| pxWord.findAttribute("back_out") != null
							|| pxWord.findAttribute("drop_out") != null
							|| pxWord.findAttribute("take_account") != null
							|| pxWord.findAttribute("get_wind") != null
							|| pxWord.findAttribute("take_leave") != null)
						addMarker(pxWord, "<PN>", "wf");
					if (pxWord.surface.equalsIgnoreCase("made_up")) {
						Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
					}
				}
			}

			if (pxWord.hasWordAfterScan(2, "on", true)) {
				if (pxWord.findAttribute("squat") != null
						|| pxWord.findAttribute("gorge") != null
						|| pxWord.findAttribute("overdose") != null
						|| pxWord.findAttribute("munch") != null
						|| pxWord.findAttribute("harp") != null
						|| pxWord.findAttribute("pontificate") != null
						|| pxWord.findAttribute("impact") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}

				if (pxWord.findAttribute("elaborate") != null) {
					addMarker(pxWord, "<PN>", "wf");
					addMarker(pxWord, "<PSNWH>", "wf");
				}
				if (pxWord.findAttribute("focus") != null) {
					addMarker(pxWord, "<PVINGO>", "wf");
					addMarker(pxWord, "<PSNWH>", "wf");
				}
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("give_up") != null
							|| pxWord.findAttribute("close_in") != null
							|| pxWord.findAttribute("pop_up") != null
							|| pxWord.findAttribute("clamp_down") != null
							|| pxWord.findAttribute("gang_up") != null
							|| pxWord.findAttribute("zero_in") != null
							|| pxWord.findAttribute("pick_up") != null
							|| pxWord.findAttribute("open_fire") != null
							|| pxWord.findAttribute("sign_off") != null
							|| pxWord.findAttribute("zoom_in") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
			}

			if (pxWord.findAttribute("construct") != null) {
				addMarker(pxWord, "<NPN>", "wf");
				addAnnotation("of", pxWord.depLink);
			}

			// The first "from" goes onto <PN> and the second onto <NPN>, because each
			// addAnnotation call tags the link addMarker has just pushed.
			if (pxWord.findAttribute("leverage") != null) {
				addMarker(pxWord, "<PN>", "wf");
				addAnnotation("from", pxWord.depLink);
				addMarker(pxWord, "<NPN>", "wf");
				addAnnotation("from", pxWord.depLink);
			}
			if (pxWord.next.surface.equalsIgnoreCase("from")) {
				if (pxWord.surface.equalsIgnoreCase("graduated")
						|| pxWord.findAttribute("steal") != null
						|| pxWord.findAttribute("smoke") != null
						|| pxWord.findAttribute("select") != null
						|| pxWord.findAttribute("remove") != null
						|| pxWord.findAttribute("sprout") != null
						|| pxWord.findAttribute("exit") != null
						|| pxWord.findAttribute("disconnect") != null
						|| pxWord.findAttribute("distract") != null) {
					addMarker(pxWord, "<PN>", "wf");
				}

				if (pxWord.surface.equalsIgnoreCase("viewed")) {
					addMarker(pxWord, "<NPN>", "wf");
					addAnnotation("from", pxWord.depLink);
				}

				if (pxWord.findAttribute("recover") != null) {
					addMarker(pxWord, "<PNN>", "wf");
				}
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("take_over") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
			}
			// whittle_down gets a single <NPN> carrying two tags, "from" and then "to".
			if (pxWord.findAttribute("whittle_down") != null) {
				addMarker(pxWord, "<NPN>", "wf");
				addAnnotation("from", pxWord.depLink);
				addAnnotation("to", pxWord.depLink);
			}
			if (pxWord.findAttribute("rush") != null
					&& (pxWord.next.surface.equalsIgnoreCase("to")
							|| pxWord.next.surface.equalsIgnoreCase("upon")
							|| pxWord.next.surface.equalsIgnoreCase("into") || pxWord.next.surface
								.equalsIgnoreCase("through"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.findAttribute("feast") != null
					&& (pxWord.next.surface.equalsIgnoreCase("on") || pxWord.next.surface
							.equalsIgnoreCase("upon"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.findAttribute("grind") != null) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.isOrdinal) {
				if (pxWord.findAttribute("bow_out") != null) {
					addMarker(pxWord, "<*NULLOBJ>", "wf");
					addMarker(pxWord, "<PN>", "wf");
				}
				if (pxWord.findAttribute("start_up") != null) {
					addMarker(pxWord, "<*NULLOBJ>", "wf");
					if (pxWord.next.surface.equalsIgnoreCase("for")) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}

				if (pxWord.findAttribute("crack_down") != null) {
					addMarker(pxWord, "<*NULLOBJ>", "wf");
					if (pxWord.next.surface.equalsIgnoreCase("on")) {
						addMarker(pxWord, "<PN>", "wf");
						addMarker(pxWord, "<PSNWH>", "wf");
					}
				}

				// hand_over always gets <NPN>; before "to" it also gets <PNN> and <PN>.
				if (pxWord.findAttribute("hand_over") != null) {
					addMarker(pxWord, "<NPN>", "wf");
					if (pxWord.next.surface.equalsIgnoreCase("to")) {
						addMarker(pxWord, "<PNN>", "wf");
						addMarker(pxWord, "<PN>", "wf");
					}
				}
				if (pxWord.findAttribute("load_up") != null) {
					addMarker(pxWord, "<NSTGO>", "wf");
					addMarker(pxWord, "<NPN>", "wf");
					addAnnotation("of", pxWord.depLink);
				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("about")) {
				if (pxWord.findAttribute("joke") != null) {
					addMarker(pxWord, "<PN>", "wf");
					addMarker(pxWord, "<PSNWH>", "wf");

				}
				if (pxWord.surface.equalsIgnoreCase("lied")) {
					addMarker(pxWord, "<PVINGSTG>", "wf");
				}
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("give_a_damn") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
			}
			if (pxWord.next.surface.equalsIgnoreCase("to")) {
				if (pxWord.findAttribute("commit") != null) {
					addMarker(pxWord, "<PVINGO>", "wf");
				}
				if (pxWord.findAttribute("stutter") != null
						|| pxWord.findAttribute("confirm") != null
						|| pxWord.findAttribute("double") != null
						|| pxWord.findAttribute("switch") != null)
					addMarker(pxWord, "<PN>", "wf");
				// link before "to" gets <PN> only in the to-infinitive case; the later no-object
				// rule removes <*NULLOBJ> from link words in any case.
				if (pxWord.findAttribute("link") != null
						&& TagRules.isToInfinitive(pxWord))
					addMarker(pxWord, "<PN>", "wf");
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("give_vent") != null
							|| pxWord.findAttribute("hark_back") != null
							|| pxWord.findAttribute("lay_claim") != null
							|| pxWord.findAttribute("cozy_up") != null
							|| pxWord.findAttribute("give_birth") != null
							|| pxWord.findAttribute("give_rise") != null
							|| pxWord.findAttribute("give_way") != null
							|| pxWord.findAttribute("give_in") != null
							|| pxWord.findAttribute("bear_witness") != null
							|| pxWord.findAttribute("measure_up") != null
							|| pxWord.findAttribute("face_up") != null
							|| pxWord.findAttribute("go_off") != null)
						addMarker(pxWord, "<PN>", "wf");
					if (pxWord.findAttribute("sign_up") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
					if (pxWord.findAttribute("turn_over") != null) {
						addMarker(pxWord, "<NPN>", "wf");
						addAnnotation("to", pxWord.depLink);
					}
					if (pxWord.surface.equalsIgnoreCase("whittled_down")) {
						addMarker(pxWord, "<NPN>", "wf");
						addAnnotation("to", pxWord.depLink);
					}

				}
			}

			if (pxWord.next.surface.equalsIgnoreCase("to")
					|| pxWord.next.surface.equalsIgnoreCase("from")) {
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("move_on") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
			}
			if (pxWord.findAttribute("rock") != null
					&& (pxWord.next.surface.equalsIgnoreCase("to") || pxWord.next.surface
							.equalsIgnoreCase("for"))) {
				addMarker(pxWord, "<PN>", "wf");
			}

			if (pxWord.next.surface.equalsIgnoreCase("over")) {
				if (pxWord.findAttribute("quit") != null
						|| pxWord.findAttribute("paper") != null
						|| pxWord.findAttribute("paint") != null
						|| pxWord.findAttribute("obsess") != null)
					addMarker(pxWord, "<PN>", "wf");
			}
			// chime accepts a "with" found by the scan with limit 2, while the nested group
			// requires "with" as the very next word.
			if (pxWord.hasWordAfterScan(2, "with", true)) {
				if (pxWord.findAttribute("chime") != null)
					addMarker(pxWord, "<PN>", "wf");
				if (pxWord.next.surface.equalsIgnoreCase("with")) {
					if (pxWord.findAttribute("reconcile") != null
							|| pxWord.findAttribute("sympathise") != null
							|| pxWord.findAttribute("reckon") != null
							|| pxWord.findAttribute("team") != null
							|| pxWord.findAttribute("partner") != null)
						addMarker(pxWord, "<PN>", "wf");
					if (pxWord.isOrdinal) {
						if (pxWord.findAttribute("have_sex") != null
								|| pxWord.findAttribute("get_away") != null
								|| pxWord.findAttribute("keep_up") != null
								|| pxWord.findAttribute("tie_up") != null
								|| pxWord.findAttribute("find_fault") != null
								|| pxWord.findAttribute("team_up") != null)
							addMarker(pxWord, "<PN>", "wf");

						if (pxWord.findAttribute("wash_down") != null) {
							addMarker(pxWord, "<NPN>", "wf");
						}
					}
				}
			}
			if (pxWord.next.surface.equalsIgnoreCase("along")) {
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("string_out") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}

			}
			// power: "past" or "to" give <PN>, and "ahead" gives <DSTG> plus <ND> for "powered";
			// both return at once, skipping the saying-verb test, all removal rules and
			// expandSlots. "down" and "up" add DP markers and carry on.
			if (pxWord.findAttribute("power") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("past") || pxWord.next.surface.equalsIgnoreCase("to")) {
					addMarker(pxWord, "<PN>", "wf");
					return;
				} else if (pxWord.next.surface.equalsIgnoreCase("ahead")) {
					addMarker(pxWord, "<DSTG>", "wf");
					if (pxWord.surface.equalsIgnoreCase("powered"))
						addMarker(pxWord, "<ND>", "wf");
					return;
				}

				else if (pxWord.next.surface.equalsIgnoreCase("down")) {
					addMarker(pxWord, "<DP1>", "wf");
					addMarker(pxWord, "<DP2>", "wf");
				} else if (pxWord.next.surface.equalsIgnoreCase("up")) {
					addMarker(pxWord, "<DP2>", "wf");
					addMarker(pxWord, "<DP1>", "wf");
					addMarker(pxWord, "<DP1PN>", "wf");
				}
			}

			// caution before "against" likewise returns straight after its two markers, so no
			// later rule or expandSlots runs for it.
			if (pxWord.next.surface.equalsIgnoreCase("against")) {
				if (pxWord.findAttribute("caution") != null) {
					addMarker(pxWord, "<PN>", "wf");
					addMarker(pxWord, "<PVINGO>", "wf");
					return;
				}
				if (pxWord.findAttribute("warn") != null)
					addMarker(pxWord, "<PVINGSTG>", "wf");
				if (pxWord.findAttribute("defend") != null
						|| pxWord.findAttribute("hedge") != null)
					addMarker(pxWord, "<PN>", "wf");
				if (pxWord.isOrdinal) {
					if (pxWord.findAttribute("go_all_out") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
			}
			if (pxWord.isOrdinal) {
				if (pxWord.findAttribute("find_out") != null) {
					if (pxWord.hasWordAfterScan(3, "about", true)) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
				if (pxWord.findAttribute("break_through") != null) {
					addMarker(pxWord, "<NSTGO>", "wf");
					if (pxWord.next.surface.equalsIgnoreCase("to")) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}
				if (pxWord.findAttribute("break_down") != null) {
					if (pxWord.next.surface.equalsIgnoreCase("in")) {
						addMarker(pxWord, "<PN>", "wf");
					}
					addMarker(pxWord, "<NPN>", "wf");
					addAnnotation("into", pxWord.depLink);
				}
			}
			if (pxWord.findAttribute("wake_up") != null
					|| pxWord.findAttribute("wake") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("to")
						|| pxWord.next.surface.equalsIgnoreCase("from")) {
					addMarker(pxWord, "<PN>", "wf");

				}
			}

			if (pxWord.isOrdinal) {
				if (pxWord.next.surface.equalsIgnoreCase("against")) {
					if (pxWord.findAttribute("run_up") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}

				if (pxWord.next.surface.equalsIgnoreCase("to")) {
					if (pxWord.findAttribute("turn_a_blind_eye") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}

				if (pxWord.next.surface.equalsIgnoreCase("in")) {
					if (pxWord.findAttribute("take_part") != null) {
						addMarker(pxWord, "<PN>", "wf");
					}
				}

			}
			// last and ease get <PN> unless "of" follows; last also gets <ASTG> before "longer"
			// and <DSTG> before "forever".
			if (pxWord.findAttribute("last") != null
					|| pxWord.findAttribute("ease") != null) {

				if (!pxWord.next.surface.equalsIgnoreCase("of"))
					addMarker(pxWord, "<PN>", "wf");
				if (pxWord.findAttribute("last") != null) {
					if (pxWord.next.surface.equalsIgnoreCase("longer"))
						addMarker(pxWord, "<ASTG>", "wf");
					if (pxWord.next.surface.equalsIgnoreCase("forever"))
						addMarker(pxWord, "<DSTG>", "wf");
				}

			}
			if (pxWord.findAttribute("do") != null
					&& pxWord.hasWordAfter(1, "us")
					&& pxWord.hasWordAfter(2, "part")) {
				addMarker(pxWord, "<SVO>", "wf");
			}

			// For favor, favour and their plurals the <NN> marker goes onto the word returned by
			// findWordHere("do"), not onto the current word, and nothing is added when that
			// returns null.
			if (pxWord.prev != null
					&& (pxWord.surface.equalsIgnoreCase("favor")
							|| pxWord.surface.equalsIgnoreCase("favors")
							|| pxWord.surface.equalsIgnoreCase("favour") || pxWord.surface
							.equalsIgnoreCase("favours"))) {
				Word wwHere = pxWord.findWordHere("do");
				if (wwHere != null)
					addMarker(wwHere, "<NN>", "wf");
			}

			// Process saying verbs

			if (isSayingVerb(pxWord, pxSentence))
				addMarker(pxWord, "<*NULLOBJ>", "wf");
			else if (isClauseVerb(pxWord, pxSentence)) {
				// isClauseVerb is only asked when isSayingVerb returns false, and both can change
				// the word's links or flags while deciding. markedNoun is then set unless the
				// previous word has objectBe and this word has a participle feature.
				addMarker(pxWord, "<*NULLOBJ>", "wf");

				// Verb can take noun head that gets implicated as object

				if (pxWord.prev == null || pxWord.prev.flags == null
						|| !pxWord.prev.flags.objectBe
						|| pxWord.getParticipleFeature() == null)
					pxWord.flags.markedNoun = true;
			}
		}

		// Special verbs with no object

		if (pxWord.findAttribute("force") != null
				|| pxWord.findAttribute("arm") != null
				|| pxWord.findAttribute("charge") != null
				|| pxWord.findAttribute("pattern") != null
				|| pxWord.findAttribute("link") != null) {
			// These removals come after the cloning and the markers above, so they can undo a
			// <*NULLOBJ> from any source, including one just added by the saying or clause test.
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		// suit swaps its <*NULLOBJ> for <NPN> tagged "for"; the removal comes first so the tag
		// goes on the new <NPN>.
		if (pxWord.findAttribute("suit") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			addMarker(pxWord, "<NPN>", "wf");
			addAnnotation("for", pxWord.depLink);
		}

		if (pxWord.findAttribute("engineer") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			if (pxWord.next.surface.equalsIgnoreCase("for")) {
				addMarker(pxWord, "<PN>", "wf");
			}
		}

		// exist, except the form "existing", gets <NSTGO> when hasWordBeforeDeep with limit 4
		// finds "there".
		if (pxWord.findAttribute("exist") != null
				&& !pxWord.surface.equalsIgnoreCase("existing")) {
			if (pxWord.hasWordBeforeDeep(4, "there", true, false))
				addMarker(pxWord, "<NSTGO>", "wf");
		}
		// Only lowercase "long" matches, since this uses equals; it keeps <PN> only when "for"
		// follows.
		if (pxWord.surface.equals("long")) {
			if (!pxWord.next.surface.equalsIgnoreCase("for"))
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		// signs loses <*NULLOBJ> and <PN> when the previous word is start-flagged, not verbal and
		// without a proper feature, and the next word is not "to".
		if (pxWord.surface.equals("signs")
				&& (pxWord.prev != null
						&& pxWord.prev.isStart == true
						&& (pxWord.prev.flags == null || pxWord.prev.flags.verbal == false)
						&& pxWord.prev.getProperFeature() == null && !pxWord.next.surface
							.equalsIgnoreCase("to"))) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}

		if (pxWord.surface.equalsIgnoreCase("weather")
				|| pxWord.surface.equalsIgnoreCase("held")
				|| pxWord.surface.equalsIgnoreCase("tour")
				|| pxWord.surface.equalsIgnoreCase("campaign")
				|| pxWord.surface.equalsIgnoreCase("campaigns")
				|| pxWord.surface.equalsIgnoreCase("ties")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		if (pxWord.surface.equalsIgnoreCase("camp")
				&& !TagRules.isToInfinitive(pxWord)) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		if ((pxWord.surface.equalsIgnoreCase("swap") || pxWord.surface
				.equalsIgnoreCase("swaps")) && !TagRules.isToInfinitive(pxWord)) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		// tie keeps <PN> only when the word itself is not start-flagged, its previous word is, and
		// "with" or "for" follows; it keeps <*NULLOBJ> only in the to-infinitive case.
		if (pxWord.findAttribute("tie") != null) {
			if (pxWord.isStart || pxWord.prev == null
					|| pxWord.prev.isStart == false
					|| !pxWord.next.surface.equalsIgnoreCase("with")
					&& !pxWord.next.surface.equalsIgnoreCase("for"))
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			if (!TagRules.isToInfinitive(pxWord))
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}
		if (pxWord.surface.equalsIgnoreCase("phone")
				|| pxWord.surface.equalsIgnoreCase("phones")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		if (pxWord.surface.equalsIgnoreCase("court")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}
		if ((pxWord.surface.equalsIgnoreCase("courts")
				|| pxWord.surface.equalsIgnoreCase("spoon") || pxWord.surface
				.equalsIgnoreCase("spoons"))
				&& !TagRules.isToInfinitive(pxWord)) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}

		// Remove <NSTGO> clauses in selected structures:

		if (pxWord.isOrdinal) {
			// Only words with isOrdinal are checked for these multiword attributes; go_in loses
			// <NSTGO> only before "and".
			if (pxWord.findAttribute("fall_in") != null) {
				Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
			}
			if (pxWord.findAttribute("go_in") != null) {
				if (pxWord.next.surface.equalsIgnoreCase("and")) {
					Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
				}
			}
		}
		// content before a noun-featured word loses <NPN>, <NASOBJBE> and <NSTGO> outside the
		// to-infinitive case; park and parking lose only <NSTGO> under the same test.
		if (pxWord.surface.equalsIgnoreCase("content")
				&& pxWord.next.getNounFeature() != null) {
			if (!TagRules.isToInfinitive(pxWord)) {
				Link.removeNode(pxWord.depLink, pxWord, "<NPN>");
				Link.removeNode(pxWord.depLink, pxWord, "<NASOBJBE>");
				Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
			}
		}

		if ((pxWord.surface.equalsIgnoreCase("park") || pxWord.surface
				.equalsIgnoreCase("parking"))
				&& pxWord.next.getNounFeature() != null) {
			if (!TagRules.isToInfinitive(pxWord))
				Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
		}

		// Remove noun object implications from unrelated verbs

		if (pxWord.surface.equalsIgnoreCase("deal")) {
			// deal always loses <PNN>, and also loses <*NULLOBJ> when the previous word has an N
			// feature.
			if (pxWord.prev != null) {
				if (Word.findFeature(pxWord.prev.wordFeatures, "N") != null)
					Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			}

			Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
		}

		if (pxWord.findAttribute("find") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
		}

		if (pxWord.findAttribute("break") != null
				&& !pxWord.next.surface.equalsIgnoreCase("free")) {
			Link.removeNode(pxWord.depLink, pxWord, "<ASTG>");
		}

		// get loses <PNN> unless "from" comes next.
		if (pxWord.findAttribute("get") != null
				&& !pxWord.next.surface.equalsIgnoreCase("from")) {
			Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
		}

		// Process special verbs (with implicit object)

		if (isSpecialVerb(pxWord, pxSentence))
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");

		// chance and chances lose all four complement slots whatever the context.
		if (pxWord.surface.equalsIgnoreCase("chance")
				|| pxWord.surface.equalsIgnoreCase("chances")) {
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			Link.removeNode(pxWord.depLink, pxWord, "<PVINGO>");
			Link.removeNode(pxWord.depLink, pxWord, "<PVINGSTG>");
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}
		if (pxWord.surface.equalsIgnoreCase("traffic")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		}
		if (pxWord.findAttribute("suffocate") != null
				|| pxWord.findAttribute("figure") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");

		}

		// lifted and profit lose <PN> unless "from" follows; profit in the to-infinitive case then
		// gains <*NULLOBJ>, one of the few additions made in this removal section.
		if (pxWord.surface.equalsIgnoreCase("lifted")
				|| pxWord.findAttribute("profit") != null) {
			if (!pxWord.next.surface.equalsIgnoreCase("from")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}
			if (pxWord.findAttribute("profit") != null)
				if (TagRules.isToInfinitive(pxWord))
					addMarker(pxWord, "<*NULLOBJ>", "wf");
		}
		if (pxWord.surface.equalsIgnoreCase("light")
				|| pxWord.surface.equalsIgnoreCase("lights")) {
			pxWord.flags.markedNoun = true;
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}

		if (pxWord.surface.equalsIgnoreCase("hitch"))
			;

		// hit sets markedNoun unless the previous word is flagged passive.
		if (pxWord.surface.equalsIgnoreCase("hit")) {
			if (pxWord.prev == null
					|| pxWord.prev.flags == null
					|| pxWord.prev.flags.passive != true)
				pxWord.flags.markedNoun = true;
		}
		if (pxWord.surface.equalsIgnoreCase("sent")) {
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		if (pxWord.surface.equalsIgnoreCase("object")
				|| pxWord.surface.equalsIgnoreCase("objects")
				|| pxWord.surface.equalsIgnoreCase("balloon")
				|| pxWord.surface.equalsIgnoreCase("balloons")
				|| pxWord.surface.equalsIgnoreCase("empty")
				|| pxWord.surface.equalsIgnoreCase("race")
				|| pxWord.surface.equalsIgnoreCase("races")) {
			if (TagRules.isToInfinitive(pxWord) != true)
				pxWord.flags.markedNoun = true;
		}

		// The long list only applies when "of" follows and depLink already holds a <PN> node; then
		// each listed attribute or surface loses <PN>. surface and its plural keep it only when
		// isDirectedAt holds.
		if (pxWord.next.surface.equalsIgnoreCase("of")) {
			if (pxWord.depLink != null
					&& pxWord.depLink.findNode("<PN>") != null) {
				if (pxWord.surface.equalsIgnoreCase("set")
						|| pxWord.findAttribute("amount") != null
						|| pxWord.findAttribute("bit") != null
						|| pxWord.findAttribute("cloud") != null
						|| pxWord.findAttribute("count") != null
						|| pxWord.findAttribute("drop") != null
						|| pxWord.findAttribute("gear") != null
						|| pxWord.findAttribute("root") != null
						|| pxWord.findAttribute("rule") != null
						|| pxWord.findAttribute("wave") != null
						|| pxWord.findAttribute("file") != null
						|| pxWord.findAttribute("slice") != null
						|| pxWord.findAttribute("thrum") != null
						|| pxWord.findAttribute("open") != null
						|| pxWord.findAttribute("shoot") != null
						|| pxWord.findAttribute("stand") != null
						|| pxWord.findAttribute("spread") != null
						|| pxWord.findAttribute("account") != null
						|| pxWord.findAttribute("ring") != null
						|| pxWord.findAttribute("result") != null
						|| pxWord.findAttribute("end") != null
						|| pxWord.findAttribute("drink") != null
						|| pxWord.findAttribute("map") != null
						|| pxWord.findAttribute("border") != null
						|| pxWord.findAttribute("level") != null
						|| pxWord.findAttribute("treat") != null
						|| pxWord.findAttribute("service") != null
						|| pxWord.findAttribute("cast") != null
						|| pxWord.findAttribute("lock") != null
						|| pxWord.findAttribute("career") != null
						|| pxWord.findAttribute("string") != null
						|| pxWord.findAttribute("date") != null
						|| pxWord.findAttribute("collapse") != null
						|| pxWord.surface.equalsIgnoreCase("leaves")
						|| pxWord.surface.equalsIgnoreCase("remains")
						|| pxWord.surface.equalsIgnoreCase("fall")
						|| pxWord.surface.equalsIgnoreCase("return")
						|| pxWord.surface.equalsIgnoreCase("associate")
						|| Word.matchesWordOrPlural(pxWord, "tip")
						|| Word.matchesWordOrPlural(pxWord, "point")
						|| Word.matchesWordOrPlural(pxWord, "range")
						|| Word.matchesWordOrPlural(pxWord, "back")
						|| Word.matchesWordOrPlural(pxWord, "mine")
						|| pxWord.surface.equalsIgnoreCase("head")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				}

				if (Word.matchesWordOrPlural(pxWord, "surface"))
					if (TagRules.isDirectedAt(pxWord) != true)
						Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}

			// "75% lived off fruits"

			if (pxWord.findAttribute("live") != null
					|| pxWord.findAttribute("sound") != null
					|| pxWord.findAttribute("rest") != null
					|| pxWord.findAttribute("act") != null) {
				// live, sound, rest and act before "of" lose <OBJBE> and <PN>, as in the "lived
				// off" case above.
				Link.removeNode(pxWord.depLink, pxWord, "<OBJBE>");
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}

			// remains before "of" loses <OBJBE> outside the to-infinitive case unless the previous
			// word is "what" or "that".
			if (pxWord.surface.equalsIgnoreCase("remains")) {
				if (!TagRules.isToInfinitive(pxWord))
					if (pxWord.prev == null
							|| pxWord.prev.surface
									.equalsIgnoreCase("what") != true
							&& pxWord.prev.surface.equalsIgnoreCase("that") != true)
						Link.removeNode(pxWord.depLink, pxWord, "<OBJBE>");
			}
		}
		if (pxWord.findAttribute("centre") != null) {
			if (!pxWord.next.surface.equalsIgnoreCase("around")
					&& !pxWord.next.surface.equalsIgnoreCase("on"))
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		// seized always loses <*NULLOBJ>, and loses <PN> before in, by, for, from or on.
		if (pxWord.surface.equalsIgnoreCase("seized")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			if (pxWord.next != null)
				if (pxWord.next.surface.equalsIgnoreCase("in")
						|| pxWord.next.surface.equalsIgnoreCase("by")
						|| pxWord.next.surface.equalsIgnoreCase("for")
						|| pxWord.next.surface.equalsIgnoreCase("from")
						|| pxWord.next.surface.equalsIgnoreCase("on"))
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		if (pxWord.surface.equalsIgnoreCase("back") && pxWord.prev != null
				&& pxWord.prev.getNounFeature() != null
				&& pxWord.next.getWhFeature() != null
				&& !pxWord.next.surface.equalsIgnoreCase("to")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}

		// Calm is compared case-sensitively, so only the capitalised form with no previous word
		// loses these three slots.
		if (pxWord.surface.equals("Calm")) {
			if (pxWord.prev == null) {
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
			}
		}

		if (pxWord.surface.equalsIgnoreCase("saved")) {
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		// pressed before "on" or "over" loses three slots only when the sentence's last word is
		// not a punctuation token.
		if (pxWord.surface.equalsIgnoreCase("pressed")) {
			if (pxSentence.lastWord != null
					&& pxSentence.lastWord.isPunctuationToken() != true
					&& (pxWord.next.surface.equalsIgnoreCase("on") || 
							pxWord.next.surface.equalsIgnoreCase("over"))){
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			}
		}
		// denied right after a start-flagged word, in a short sentence and outside the
		// to-infinitive case, loses <NSTGO> and <SASOBJBE>.
		if (pxWord.prev != null && pxWord.surface.equalsIgnoreCase("denied")) {
			if (pxWord.prev.isStart) {
				if (pxSentence.isShortSentence()) {
					if (TagRules.isToInfinitive(pxWord) != true) {
						Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
						Link.removeNode(pxWord.depLink, pxWord, "<SASOBJBE>");
					}
				}
			}
		}
		if (pxWord.surface.equalsIgnoreCase("treated")) {
			if (pxWord.next.surface.equalsIgnoreCase("as")) {
				if (pxSentence.isShortSentence()) {
					if (TagRules.isToInfinitive(pxWord) != true) {
						Link.removeNode(pxWord.depLink, pxWord, "<ASOBJBE>");
					}
				}
			}
		}
		if (pxWord.surface.equalsIgnoreCase("booed") && pxSentence.isShortSentence()
				&& TagRules.isToInfinitive(pxWord) != true)
			if (pxWord.next.getWhFeature() != null)
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
		if (pxWord.surface.equalsIgnoreCase("mourned")) {
			if (TagRules.isToInfinitive(pxWord) != true) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}
		}

		// fire always loses <DP2>. A non-infinitive "fired" not after a passive word loses <PN>
		// and <*NULLOBJ> before "at", and in the block below it can lose five slots.
		if (pxWord.findAttribute("fire") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
			if (pxWord.surface.equalsIgnoreCase("fired")
					&& TagRules.isToInfinitive(pxWord) != true) {
				if (pxWord.prev == null ||
						pxWord.prev.flags == null ||
						pxWord.prev.flags.passive != true) {
				if (pxWord.next.surface.equalsIgnoreCase("at")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
					Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
				}

				if (pxSentence.lastWord != null
						&& pxSentence.lastWord.isPunctuationToken() != true
						&& pxWord.index - pxSentence.firstWord.index < 4) {
					// The five slots go only when the next word has a wh feature and either the
					// previous word's noun feature has flag06 or the next word is "over".
					if (pxWord.next.getWhFeature() != null) {
						boolean dropComplements = false;
						LinkedEntry leProper = null;
						if (pxWord.prev != null) {
							leProper = pxWord.prev.getNounFeature();
						}
						if (leProper != null && leProper.flag06 == true)
							dropComplements = true;
						if (pxWord.next.surface.equalsIgnoreCase("over"))
							dropComplements = true;
						if (dropComplements == true) {
							Link.removeNode(pxWord.depLink, pxWord, "<PN>");
							Link.removeNode(pxWord.depLink, pxWord,
									"<*NULLOBJ>");
							Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
							Link
									.removeNode(pxWord.depLink, pxWord,
											"<PVINGSTG>");
							Link
									.removeNode(pxWord.depLink, pxWord,
											"<PSNWH>");
						}
					}
				}
				}
			}
		}

		if (pxWord.surface.equalsIgnoreCase("sued")
				&& pxWord.next.surface.equalsIgnoreCase("over")) {
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}
		// held loses <PN> and <DP2> before "in" or "over", also <PNN> and <DP2PN> before "in", and
		// four prepositional slots before a wh-featured word outside the to-infinitive case.
		if (pxWord.surface.equalsIgnoreCase("held")) {
			if (pxWord.next.surface.equalsIgnoreCase("in")
					|| pxWord.next.surface.equalsIgnoreCase("over")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
			}
			if (pxWord.next.surface.equalsIgnoreCase("in")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2PN>");
			}
			if (pxWord.next.getWhFeature() != null
					&& TagRules.isToInfinitive(pxWord) != true) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<PVINGSTG>");
				Link.removeNode(pxWord.depLink, pxWord, "<PVINGO>");
				Link.removeNode(pxWord.depLink, pxWord, "<PSVINGO>");
			}
		};
		if (pxWord.surface.equalsIgnoreCase("wrapped")) {
			if (pxWord.next.surface.equalsIgnoreCase("in")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
			}
		};
		if (pxWord.surface.equalsIgnoreCase("wrap")) {
			if (pxWord.next.surface.equalsIgnoreCase("around")) {
				addMarker(pxWord, "<PN>", "wf");
			}
		};

		// bid and bids lose <PN> and <DP2> when the previous word is start-flagged and
		// hasCode("4") holds for it.
		if (pxWord.surface.equalsIgnoreCase("bid")
				|| pxWord.surface.equalsIgnoreCase("bids")) {
			if (pxWord.prev != null && pxWord.prev.isStart == true)
				if (pxWord.prev.hasCode("4")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
					Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
				}
		}

		// charge always loses <PNN>; "charged" before over, in, with or for and "charge"/"charges"
		// before over, of or in also lose <PN> and <DP2>.
		if (pxWord.findAttribute("charge") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
			if (pxWord.surface.equalsIgnoreCase("charged")) {
				if (pxWord.next.surface.equalsIgnoreCase("over")
						|| pxWord.next.surface.equalsIgnoreCase("in")
						|| pxWord.next.surface.equalsIgnoreCase("with")
						|| pxWord.next.surface.equalsIgnoreCase("for")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
					Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
				};

			};
			if (pxWord.surface.equalsIgnoreCase("charge")
					|| pxWord.surface.equalsIgnoreCase("charges")) {
				if (pxWord.next.surface.equalsIgnoreCase("over")
						|| pxWord.next.surface.equalsIgnoreCase("of")
						|| pxWord.next.surface.equalsIgnoreCase("in")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
					Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
				};
			};
		};
		if (pxWord.surface.equalsIgnoreCase("covered")) {
			if (pxWord.next.surface.equalsIgnoreCase("with")
					|| pxWord.next.surface.equalsIgnoreCase("in")
					|| pxWord.next.surface.equalsIgnoreCase("by")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
			}
		}
		if (pxWord.next.surface.equalsIgnoreCase("off")) {
			if (pxWord.surface.equalsIgnoreCase("called")) {
				Link.removeNode(pxWord.depLink, pxWord, "<DP1>");
				Link.removeNode(pxWord.depLink, pxWord, "<DP1PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<ASTG>");
			}
		}
		if (pxWord.surface.equalsIgnoreCase("ruled")) {
			if (pxWord.next.surface.equalsIgnoreCase("by")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
			}
		}
		if (pxWord.surface.equalsIgnoreCase("run")) {
			if (pxWord.next.surface.equalsIgnoreCase("by")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}
		}
		if (pxWord.surface.equalsIgnoreCase("struck")
				|| pxWord.surface.equalsIgnoreCase("rattled")
				|| pxWord.surface.equalsIgnoreCase("worried")) {
			if (pxWord.next.surface.equalsIgnoreCase("by")) {
				Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
			}
		}
		// clear, urge and kill lose <DP2> in every context.
		if (pxWord.findAttribute("clear") != null
				|| pxWord.findAttribute("urge") != null
				|| pxWord.findAttribute("kill") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<DP2>");
		}
		if (pxWord.next.surface.equalsIgnoreCase("in")
				&& pxWord.surface.equalsIgnoreCase("killed")) {
			Link.removeNode(pxWord.depLink, pxWord, "<DP2PN>");
		}
		if (pxWord.surface.equalsIgnoreCase("poised")
				&& pxWord.next.surface.equalsIgnoreCase("for")) {
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");
		}

		if (pxWord.surface.equalsIgnoreCase("rebels"))
			Link.removeNode(pxWord.depLink, pxWord, "<PN>");

		// Remove incorrect associations with transitive verb

		if (pxWord.depLink != null) {
			if (pxWord.next.surface.equalsIgnoreCase("to")) {
				if (pxWord.depLink.findNode("<PNN>") != null) {
					if (pxWord.findAttribute("answer") != null
							|| pxWord.findAttribute("continue") != null
							|| pxWord.findAttribute("lead") != null
							|| pxWord.findAttribute("use") != null
							|| pxWord.findAttribute("refer") != null)
						Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
				}

				if (pxWord.surface.equalsIgnoreCase("hacked")) {
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				}

				// used with a previous word loses <NPVINGSTG> when hasWordBeforeDeep(1, "be",
				// false, true) holds.
				if (pxWord.surface.equalsIgnoreCase("used")) {
					if (pxWord.prev != null)
						if (pxWord.hasWordBeforeDeep(1, "be", false, true))
							Link.removeNode(pxWord.depLink, pxWord,
									"<NPVINGSTG>");
				}

			} else if (pxWord.next.surface.equalsIgnoreCase("with")) {
				if (pxWord.depLink.findNode("<PNN>") != null) {
					if (pxWord.findAttribute("work") != null
							|| pxWord.findAttribute("play") != null)
						Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
				}
			} else {
				if (pxWord.findAttribute("interest") != null
						|| pxWord.findAttribute("flood") != null) {
					Link.removeNode(pxWord.depLink, pxWord, "<PNN>");
				}
			}
		}

		// take loses <VMOTION> outright, so the test below never finds it for take words.
		if (pxWord.findAttribute("take") != null) {
			Link.removeNode(pxWord.depLink, pxWord, "<VMOTION>");
		}

		// Worked cases: a word with pre-parses and a determiner-featured next word drops
		// <VMOTION>; a word without pre-parses drops it when isRuledOut(38) is false and keeps it
		// when that is true. A next word of "backwards", "around" or "away" keeps it in every
		// case.
		if (pxWord.depLink != null && pxWord.depLink.findNode("<VMOTION>") != null) {
			dropVmotion = false;
			if (pxWord.phrases != null
					&& pxWord.next.getDeterminerFeature() != null) {
				dropVmotion = true;
			} else if (pxWord.isRuledOut(38) == false)
				dropVmotion = true;

			if (pxWord.next.surface.equalsIgnoreCase("backwards")
					|| pxWord.next.surface.equalsIgnoreCase("around")
					|| pxWord.next.surface.equalsIgnoreCase("away"))
				dropVmotion = false;
			if (dropVmotion == true)
				Link.removeNode(pxWord.depLink, pxWord, "<VMOTION>");
		}

		// Pairs read two words ahead through next.next: hit before "out at" loses <VMOTION> and
		// <DP1>, and carried before "out by" loses <DP1>.
		if (pxWord.next.surface.equalsIgnoreCase("out")) {
			if (pxWord.next.next.surface.equalsIgnoreCase("at")) {
				if (pxWord.findAttribute("hit") != null) {
					Link.removeNode(pxWord.depLink, pxWord, "<VMOTION>");
					Link.removeNode(pxWord.depLink, pxWord, "<DP1>");
				}
			}
			if (pxWord.next.next.surface.equalsIgnoreCase("by")) {
				if (pxWord.surface.equalsIgnoreCase("carried")) {
					Link.removeNode(pxWord.depLink, pxWord, "<DP1>");
				}
			}
			if (pxWord.next.surface.equalsIgnoreCase("out")) {
				if (pxWord.surface.equalsIgnoreCase("played")) {
					Link.removeNode(pxWord.depLink, pxWord, "<DP1PN>");
				}
			}
		}

		// Kill objBe

		if (pxWord.flags.objectBe == true)
			Link.removeNode(pxWord.depLink, pxWord, "<*NULLOBJ>");

		// Process <ASSERTION> links

		dropAssertion = false;
		// dropAssertion collects three cases, Judge before a start-flagged word, judges before a
		// start-flagged noun, and "held hostage", and <ASSERTION> is removed once for any of them.
		if (pxWord.isStart && pxWord.next.isStart
				&& pxWord.surface.equalsIgnoreCase("Judge"))
			dropAssertion = true; // Propernoun judge
		if (pxWord.surface.equalsIgnoreCase("judges")) {
			if (pxWord.next.isStart && pxWord.next.getNounFeature() != null)
				dropAssertion = true;
		}
		if (pxWord.surface.equalsIgnoreCase("held")
				&& pxWord.next.surface.equalsIgnoreCase("hostage")) {
			dropAssertion = true;
		}

		if (dropAssertion == true)
			Link.removeNode(pxWord.depLink, pxWord, "<ASSERTION>");

		// Create <OBJBE> links

		if (pxWord.findAttribute("specialize") != null) {
			// A specialize word reuses its depLink chain as chainLink, so both fields name the
			// same links, and expandSlots is skipped, so no passive links are derived for it.
			pxWord.chainLink = pxWord.depLink;
			pxWord.flags.specialize = true;
		} else
			expandSlots(pxWord);

		// Special handling non-specialized links:

		if (pxWord.depLink != null) {
			// Worked case: a stative word without turn got the list <ASTG>, <NSTG>, <PN>, <DSTG>,
			// <*NULLWH>; if the <OBJBE> node found here carries that list, depLink loses <ASTG>,
			// <DSTG>, <PN> and <NSTGO>. With turn, <PN> is not in the list and <NSTGO> is kept by
			// the check below.
			Link plNston = pxWord.depLink.findNode("<OBJBE>");

			if (plNston != null) {
				if (containsTag(plNston.wordList, "<ASTG>"))
					Link.removeNode(pxWord.depLink, pxWord, "<ASTG>");
				if (containsTag(plNston.wordList, "<DSTG>"))
					Link.removeNode(pxWord.depLink, pxWord, "<DSTG>");
				if (containsTag(plNston.wordList, "<PN>"))
					Link.removeNode(pxWord.depLink, pxWord, "<PN>");

				// turn, exact "smelt" and wash keep <NSTGO> even when the <OBJBE> list names
				// <NSTG>.
				if (pxWord.findAttribute("turn") == null)
					if (pxWord.surface.equalsIgnoreCase("smelt") != true)
						if (pxWord.findAttribute("wash") == null)
							if (containsTag(plNston.wordList, "<NSTG>"))
								Link.removeNode(pxWord.depLink, pxWord,
										"<NSTGO>");
			}
			// An <OBJECTBE> node, pushed earlier for objectBe words, removes these four slots
			// unconditionally.
			if (pxWord.depLink.findNode("<OBJECTBE>") != null) {
				Link.removeNode(pxWord.depLink, pxWord, "<ASTG>");
				Link.removeNode(pxWord.depLink, pxWord, "<DSTG>");
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				Link.removeNode(pxWord.depLink, pxWord, "<NSTGO>");
			}
		}

		if (pxWord.depLink != null) {
			// Removing feared's <SOBJBE> only now leaves any <OBJBE> passive link that expandSlots
			// derived from it in chainLink.
			if (pxWord.surface.equalsIgnoreCase("feared")) {
				Link.removeNode(pxWord.depLink, pxWord, "<SOBJBE>");
			}
			// <DSTG> survives only for words with code 31 or 42, "have_a_look", or the achieve,
			// scroll or earn attributes.
			if (pxWord.depLink.findNode("<DSTG>") != null) {
				if (pxWord.hasCode("31") == false
						&& pxWord.hasCode("42") == false)
					if (pxWord.surface.equalsIgnoreCase("have_a_look") == false)
						if (pxWord.findAttribute("achieve") == null)
							if (pxWord.findAttribute("scroll") == null)
								if (pxWord.findAttribute("earn") == null)
									Link.removeNode(pxWord.depLink, pxWord,
											"<DSTG>");
			}
		}

		// With <DP1> present, <DSTG> is removed unless the word has the head attribute and the
		// next word has no determiner feature.
		if (pxWord.depLink != null)
			if (pxWord.depLink.findNode("<DP1>") != null)
				if (pxWord.findAttribute("head") == null
						|| pxWord.next.getDeterminerFeature() != null)
					Link.removeNode(pxWord.depLink, pxWord, "<DSTG>");

		// Flag all intransitive verbs

		if (pxWord.depLink != null)
			if (pxWord.depLink.findNode("<*NULLOBJ>") != null)
				if (!pxWord.flags.sayMarked)
					pxWord.flags.nullObjectMarked = true;

		// Remove <ASTG> from the passive chain

		if (pxWord.chainLink != null)
			if (pxWord.chainLink.findNode("<OBJBE>") != null)
				Link.removeNode(pxWord.chainLink, pxWord, "<ASTG>");

	}

	/**
	 * Returns true when the word reads as a saying or reporting verb here, which makes
	 * annotateToken add <*NULLOBJ>. Tests run in order and the first true answer wins: a following
	 * ":", set phrases before ",", listed attributes before ".", "," or "?", then position and
	 * attribute checks. Two paths also change the word: say or explain with a previous word set
	 * sayMarked, and fare can add <*NULLOBJ> and markedNoun itself.
	 */
	private boolean isSayingVerb(Word pxSearch, Sentence pxSentence) {
		// Process saying verbs

		if (pxSearch.next.surface.equals(":")) {
			if (pxSearch.surface.equalsIgnoreCase("include"))
				return true;
			if (pxSearch.surface.equalsIgnoreCase("said"))
				return true;
			// Before ":", any word other than file, files or a non-infinitive emails counts when
			// its depLink already holds a <VSAY> node.
			if (!(pxSearch.surface.equalsIgnoreCase("file")))
				if (!(pxSearch.surface.equalsIgnoreCase("files")))
					if (pxSearch.surface.equalsIgnoreCase("emails") != true || TagRules
							.isToInfinitive(pxSearch) == true)
						if (pxSearch.depLink != null
								&& pxSearch.depLink.findNode("<VSAY>") != null)
							return true;
		}

		if (pxSearch.next.surface.equals(",") && pxSearch.prev != null) {
			if (pxSearch.prev.prev != null
					&& pxSearch.surface.equalsIgnoreCase("say")
					&& pxSearch.prev.surface.equalsIgnoreCase("to")
					&& pxSearch.prev.prev.surface.equalsIgnoreCase("needless"))
				return true;
			if (pxSearch.surface.equalsIgnoreCase("mean")
					&& pxSearch.prev.surface.equalsIgnoreCase("I"))
				return true;
		}

		// These checks return before the sayMarked branch below: for a say-attribute word in "he
		// said." sayMarked stays unset, so annotateToken later sets nullObjectMarked; in "he said
		// that" the word reaches the branch below, sayMarked is set and nullObjectMarked is not.
		if (isFollowedByPunctuation(pxSearch)) {
			if (pxSearch.findAttribute("say") != null
					|| pxSearch.findAttribute("warn") != null) {
				return true;
			}
			if (pxSearch.findAttribute("announce") != null
					|| pxSearch.findAttribute("summarise") != null
					|| pxSearch.findAttribute("opine") != null
					|| pxSearch.findAttribute("explain") != null
					|| pxSearch.findAttribute("predict") != null) {
				return true;
			}
			if (pxSearch.findAttribute("add") != null) {
				return true;
			}
			if (pxSearch.findAttribute("ask") != null
					|| pxSearch.findAttribute("confirm") != null
					|| pxSearch.findAttribute("admit") != null)
				return true;
		}

		// indicate returns true in any position, before the previous-word checks.
		if (pxSearch.findAttribute("indicate") != null)
			return true;

		if (pxSearch.prev != null) {

			if (pxSearch.findAttribute("recall") != null) {
				if (pxSearch.surface.equals("recalls"))
					if (pxSearch.prev.isStart == true)
						if (pxSearch.hasWordBeforeDeep(5, ",", true, true))
							return true;
				if (isFollowedByPunctuation(pxSearch)) {
					if (TagRules.isToInfinitive(pxSearch))
						return true;
				}
			}

			if (pxSearch.flags != null) {
				if (pxSearch.findAttribute("say") != null
						|| pxSearch.findAttribute("explain") != null) {
					// sayMarked is what later stops annotateToken from setting nullObjectMarked on
					// this word, even though <*NULLOBJ> is added.
					pxSearch.flags.sayMarked = true;
					return true;
				}
			}
			// For fare and fares the listed contexts return true; otherwise this adds <*NULLOBJ>
			// and markedNoun itself and falls through. If no later test matches it returns false,
			// and isClauseVerb then also returns false at once because depLink already holds
			// <*NULLOBJ>.
			if (pxSearch.findAttribute("fare") != null) {
				if (pxSearch.surface.equalsIgnoreCase("fare")
						|| pxSearch.surface.equalsIgnoreCase("fares")) {
					// Result in predicate
					// "England fare well"

					if (pxSearch.prev.surface.equalsIgnoreCase("not") == true)
						return true;
					if (pxSearch.next.surface.equalsIgnoreCase("well") == true)
						return true;
					if (pxSearch.prev.getWhFeature() != null)
						return true;
					if (Word.findFeature(pxSearch.prev.objectFeature,
							"PRO") != null)
						return true;
					if (pxSearch.hasWordAfterScan(2, "better", true) == true)
						return true;
					if (pxSearch.hasWordAfterScan(2, "worse", true) == true)
						return true;

					addMarker(pxSearch, "<*NULLOBJ>", "wf");
					pxSearch.flags.markedNoun = true;
				}

				if ((pxSearch.surface.equalsIgnoreCase("fared")
						|| pxSearch.surface.equalsIgnoreCase("faring")))
					return true;
			}
		}
		// suggest counts at the sentence end or before ".", "," or "?"; like needs a previous word
		// whose proper feature has flag72, or a punctuation token next and the to-infinitive case.
		if (pxSearch.next.isSentinel || isFollowedByPunctuation(pxSearch)) {
			if (pxSearch.findAttribute("suggest") != null)
				// Unless, as some have suggested, ...
				return true;

			if (pxSearch.findAttribute("like") != null) {
				if (pxSearch.prev != null) {
					LinkedEntry leFeature = pxSearch.prev.getProperFeature();
					if (leFeature != null) {
						if (leFeature.flag72)
							return true;
					}
					if (pxSearch.next.isPunctuationToken()) {
						if (TagRules.isToInfinitive(pxSearch))
							return true;
					}
				}
			}

		}
		// lacking and surf count as saying verbs in every context.
		if (pxSearch.surface.equalsIgnoreCase("lacking"))
			return true;
		if (pxSearch.surface.equalsIgnoreCase("surf"))
			return true;

		return false;
	}

	/**
	 * Only ".", "," and "?" count, compared exactly; "!", ":" and ";" do not. The caller must pass
	 * a word whose next is non-null, which annotateToken ensures by returning early otherwise.
	 */
	private boolean isFollowedByPunctuation(Word pwSearch) {
		if (pwSearch.next.surface.equals("."))
			return true;
		if (pwSearch.next.surface.equals(","))
			return true;
		if (pwSearch.next.surface.equals("?"))
			return true;

		return false;
	}

	/**
	 * Returns true when the word should take an implied object, which makes annotateToken add
	 * <*NULLOBJ> and possibly markedNoun. A word already holding <*NULLOBJ> returns false at once.
	 * Checks run in order and the first true answer wins; some add markers (scale, concede,
	 * benefitted) or remove <TOVO> (urged) on the way, and those changes stay even when the answer
	 * is false.
	 */
	private boolean isClauseVerb(Word pxWord, Sentence pxSentence) {
		// Decide whether the verb takes a clause or an implied object

		boolean takesClause;

		if (pxWord.depLink != null && pxWord.depLink.findNode("<*NULLOBJ>") != null)
			return false;

		// A word with <THATS> takes a clause before "that", after a proper-featured word with
		// flag51 or flag72 other than "one", or before "," when it has a transitive-verb feature
		// but no plain verb feature.
		if (pxWord.depLink != null && pxWord.depLink.findNode("<THATS>") != null) {
			if (pxWord.next.surface.equalsIgnoreCase("that") == true)
				return true;
			if (pxWord.prev != null) {
				LinkedEntry leFeature = pxWord.prev.getProperFeature();
				if (leFeature != null) {
					if (leFeature.flag51 || leFeature.flag72) {
						if (pxWord.prev.surface.equalsIgnoreCase("one") == false)
							return true;
					}
				}
			}
			if (pxWord.next.surface.equals(","))
				if (pxWord.getTransVerbFeature() != null)
					if (pxWord.getVerbFeature() == null)
						return true;
		}

		// scale always gets <PN>; it only returns true in the to-infinitive case, otherwise the
		// later checks still run.
		if (pxWord.findAttribute("scale") != null) {
			addMarker(pxWord, "<PN>", "wf");
			if (TagRules.isToInfinitive(pxWord) == true)
				return true;
		}

		if (pxWord.next.surface.equalsIgnoreCase("to")
				&& pxWord.next.next.isPunctuationToken()) {
			if (pxWord.findAttribute("need") != null)
				return true;
		}

		// warned returns true unless hasWordBefore(1, "be") holds or "to" comes next.
		if (pxWord.surface.equalsIgnoreCase("warned")) {
			if (pxWord.hasWordBefore(1, "be") != true) {
				if (pxWord.next.surface.equalsIgnoreCase("to") != true) {
					return true;
				}
			}
		}

		if (pxWord.surface.equalsIgnoreCase("warn")
				|| pxWord.surface.equalsIgnoreCase("warns")
				|| pxWord.surface.equalsIgnoreCase("caused")) {
			if (pxWord.next.isPunctuationToken()) {
				return true;
			}
		}

		if (pxWord.findAttribute("allege") != null)
			if (isFollowedByPunctuation(pxWord))
				return true;
		// concede always returns true, and also gets <PN> when "to" is the next word.
		if (pxWord.findAttribute("concede") != null) {
			// ... have reluctantly conceded to intervene militarily.<>

			if (pxWord.next.surface.equalsIgnoreCase("to"))
				addMarker(pxWord, "<PN>", "wf");

			return true;
		}

		// put returns true whenever the next word is not a punctuation token.
		if (pxWord.surface.equalsIgnoreCase("put")) {
			if (pxWord.next.isPunctuationToken() != true)
				return true;
		}

		// Every path through the ask block returns true, so nothing after it is reached for an ask
		// word; the inner tests do not change the answer.
		if (pxWord.findAttribute("ask") != null) {
			if (pxWord.next != null) {
				if (pxWord.next.flags != null) {
					if (pxWord.next.flags.predicate)
						return true; // Allow advance to take clause
				}
				if (pxWord.next.surface.equalsIgnoreCase("as")) {
					return true;
				}
			}
			return true;
		}

		if (pxWord.findAttribute("mean") != null
				|| pxWord.findAttribute("enjoy") != null
				|| pxWord.findAttribute("invade") != null) {
			return true;
		}

		if (pxWord.findAttribute("suggest") != null) {
			return true;
		}

		if (pxWord.findAttribute("nap") != null) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("heading")) {
			return true;
		}

		if (pxWord.prev != null) {
			if (pxWord.prev.surface.equalsIgnoreCase("i")
					&& pxWord.surface.equalsIgnoreCase("suppose")) {
				return true;
			}
		}

		if (pxWord.findAttribute("reveal") != null
				&& !pxSentence.isShortSentence()) {
			return true;
		}

		if (pxWord.findAttribute("declare") != null
				|| pxWord.surface.equalsIgnoreCase("added")
				|| pxWord.findAttribute("shrug") != null
				|| pxWord.findAttribute("recommend") != null
				|| pxWord.findAttribute("invest") != null
				|| pxWord.findAttribute("investigate") != null
				|| pxWord.findAttribute("assume") != null
				|| pxWord.findAttribute("deliver") != null
				|| pxWord.findAttribute("insist") != null
				|| pxWord.findAttribute("disturb") != null
				|| pxWord.findAttribute("launch") != null
				|| pxWord.findAttribute("elaborate") != null
				|| pxWord.findAttribute("panic") != null
				|| pxWord.surface.equalsIgnoreCase("evacuate")
				|| pxWord.findAttribute("impress") != null
				|| pxWord.findAttribute("correct") != null
				|| pxWord.findAttribute("permit") != null
				|| pxWord.findAttribute("evaluate") != null
				|| pxWord.findAttribute("spike") != null
				|| pxWord.findAttribute("net") != null
				|| pxWord.findAttribute("stutter") != null
				|| pxWord.findAttribute("defend") != null
				|| pxWord.findAttribute("dope") != null
				|| Word.matchesWordOrPlural(pxWord, "exploit")
				|| pxWord.findAttribute("holiday") != null
				|| pxWord.findAttribute("educate") != null) {
			return true;
		}

		// announce returns false here only when all three hold: the surface is exactly
		// "announced", the sentence is short, and hasWordBeforeDeep finds no "have"; "announces"
		// returns true at the first test.
		if (pxWord.findAttribute("announce") != null) {
			if (pxWord.surface.equalsIgnoreCase("announced") != true)
				return true;
			if (pxSentence.isShortSentence() != true)
				return true;
			if (pxWord.hasWordBeforeDeep(3, "have", true, true)) {
				return true;
			}
		}
		// sue returns true unless the surface is "sued" or the next word is "by".
		if (pxWord.findAttribute("sue") != null) {
			if (pxWord.surface.equalsIgnoreCase("sued") != true
					&& pxWord.next.surface.equalsIgnoreCase("by") != true)
				return true;
		}
		if (pxWord.findAttribute("include") != null) {
			if (pxWord.surface.equalsIgnoreCase("included") != true)
				return true;
		}
		if (pxWord.findAttribute("consume") != null) {
			if (TagRules.isToInfinitive(pxWord))
				return true;
		}

		// Mourned<>

		if (pxWord.findAttribute("mourn") != null) {
			// mourn: every form except "mourned" takes a clause; "mourned" does so only in the
			// to-infinitive case.
			takesClause = false;
			if (pxWord.surface.equalsIgnoreCase("mourned")) {
				if (TagRules.isToInfinitive(pxWord))
					takesClause = true;
			} else
				takesClause = true;
			if (takesClause)
				return true;
		}

		// Discovered<>

		if (pxWord.findAttribute("discover") != null) {
			// discover: every form except "discovered" takes a clause; "discovered" needs a
			// previous word and then the to-infinitive case, a passive previous word, or itself
			// not start-flagged after a start-flagged word.
			takesClause = false;
			if (pxWord.surface.equalsIgnoreCase("discovered")) {
				if (pxWord.prev != null) {
					// Relative clause
					if (TagRules.isToInfinitive(pxWord))
						takesClause = true;
					if (pxWord.prev.flags != null) {
						if (pxWord.prev.flags.passive)
							takesClause = true;
					}
					if (!pxWord.isStart && pxWord.prev.isStart)
						takesClause = true;
				}
			} else
				takesClause = true;
			if (takesClause)
				return true;
		}

		// Expect obj / superobj

		if (pxWord.findAttribute("urge") != null) {
			// urge starts out true. "urged" turns false before "over", and outside the
			// to-infinitive case when there is no start-flagged previous word; in a short sentence
			// a non-infinitive "urged" also loses <TOVO>, whatever is returned.
			takesClause = true;

			if (pxWord.surface.equalsIgnoreCase("urged")) {
				// U.N. Urges Gulf Allies to Confront Iraq Over Invasion

				if (pxWord.next.surface.equalsIgnoreCase("over"))
					takesClause = false;

				if (!TagRules.isToInfinitive(pxWord)) {
					if (pxWord.prev == null || !pxWord.prev.isStart)
						takesClause = false;
				}

				if (pxSentence.isShortSentence())
					if (!TagRules.isToInfinitive(pxWord))
						Link.removeNode(pxWord.depLink, pxWord, "<TOVO>");
			}

			if (takesClause)
				return true;
		}

		// noted always returns true; note and notes need a punctuation token next and then the
		// to-infinitive case or, for notes after a start-flagged word, "," or "as" found by
		// hasWordBefore(2, ...).
		if (pxWord.findAttribute("note") != null) {
			// He noted that...

			if (pxWord.surface.equalsIgnoreCase("noted"))
				return true;

			if (pxWord.next.isPunctuationToken()) {

				if (pxWord.surface.equalsIgnoreCase("note")) {
					if (TagRules.isToInfinitive(pxWord))
						return true;
				}

				if ((pxWord.prev != null) && pxWord.prev.prev != null) {
					if (pxWord.surface.equals("notes"))
						if (pxWord.prev.isStart == true)
							if (pxWord.hasWordBefore(2, ","))
								return true;
				}

				if ((pxWord.prev != null) && pxWord.next != null) {
					if (pxWord.next.surface.equals(","))
						if (pxWord.surface.equals("notes"))
							if (pxWord.prev.isStart == true)
								if (pxWord.hasWordBefore(2, "as"))
									return true;
				}
			}
		}

		if (pxWord.surface.equalsIgnoreCase("imagine")
				|| pxWord.surface.equalsIgnoreCase("recommends")
				|| pxWord.surface.equalsIgnoreCase("adopt")
				|| pxWord.surface.equalsIgnoreCase("afford")) {
			return true;
		}

		// Default: accused

		if (!pxWord.surface.equalsIgnoreCase("accused")) {
			// accuse returns true for every form except exactly "accused".
			if (pxWord.findAttribute("accuse") != null) {
				return true;
			}
		}

		if (isFollowedByPunctuation(pxWord)) {
			if (pxWord.findAttribute("illustrate") != null
					|| pxWord.findAttribute("emphasise") != null) {
				return true;
			}
		}

		if (pxWord.findAttribute("train") != null
				|| pxWord.findAttribute("ship") != null) {
			if (TagRules.isToInfinitive(pxWord)) {
				return true;
			}
		}

		if (pxWord.surface.equalsIgnoreCase("reach")
				|| pxWord.surface.equalsIgnoreCase("ratify")) {
			if (TagRules.isToInfinitive(pxWord)) {
				return true;
			}
		}

		// vote returns true for "voted", in the to-infinitive case, when the previous word
		// isRuledOut(14), or when the word is not start-flagged but its previous word is.
		if (pxWord.findAttribute("vote") != null) {

			if (pxWord.surface.equalsIgnoreCase("voted")) {
				return true;
			}

			if (TagRules.isToInfinitive(pxWord)) {
				return true;
			}

			if (pxWord.prev != null) {
				if (pxWord.prev.isRuledOut(14))
					return true;
				if (pxWord.isStart != true && pxWord.prev.isStart == true)
					return true;
			}
		}

		if (pxWord.surface.equalsIgnoreCase("benefit")) {
			if (pxWord.prev != null) {
				if (pxWord.prev.getWhFeature() != null
						|| pxWord.prev.surface.equalsIgnoreCase("not"))
					return true;

				if (TagRules.isPredicateStart(pxWord)) {
					return true;
				}
			}
		}

		if (pxWord.surface.equalsIgnoreCase("benefited")) {
			return true;
		}
		// benefitted and benefitting gain <NSTGO>, and <PN> before "from", but the method does not
		// return true for them, so no <*NULLOBJ> comes from this path.
		if (pxWord.surface.equalsIgnoreCase("benefitted")
				|| pxWord.surface.equalsIgnoreCase("benefitting")) {
			addMarker(pxWord, "<NSTGO>", "wf");
			if (pxWord.next.surface.equalsIgnoreCase("from")) {
				addMarker(pxWord, "<PN>", "wf");
			}
		}

		if (pxWord.isOrdinal) {
			if (pxWord.surface.equalsIgnoreCase("carried_out")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when the caller should remove <*NULLOBJ> from the word. Checks come in three
	 * tiers: first any word; then, past a filter, only words with both an N and a TV feature in
	 * wordFeatures; then, past a second filter, only those whose surface ends in "s". Some
	 * branches set markedNoun, and tipped before "for" removes <PN>, regardless of the answer.
	 */
	private boolean isSpecialVerb(Word pxWord, Sentence pxSentence) {

		boolean bf10;
		LinkedEntry leFeature;

		if (pxWord.surface.equalsIgnoreCase("gains")
				&& pxSentence.isShortSentence()) {
			if (TagRules.isToInfinitive(pxWord) != true) {
				return true;
			}
		}

		if (pxWord.surface.equalsIgnoreCase("promising")) {
			return true;
		}
		if (pxWord.surface.equalsIgnoreCase("divide")) {
			return true;
		}
		// pairs returns true outside the to-infinitive case when the previous word has a noun
		// feature without flag06.
		if (pxWord.surface.equalsIgnoreCase("pairs")
				&& pxWord.prev != null) {
			LinkedEntry leNoun = pxWord.prev.getNounFeature();
			if (leNoun != null) {
				if ((leNoun.flag06 != true)
						&& (TagRules.isToInfinitive(pxWord) != true)) {
					return true;
				}
			}
		}

		if (pxWord.findAttribute("span") != null) {
			return true;
		}

		// weigh returns true unless the next word is "as", "more" or "less", as in the "weighed 4
		// tonnes" case.
		if (pxWord.findAttribute("weigh") != null) {
			// He weighed 4 tonnes

			if (!pxWord.next.surface.equalsIgnoreCase("as")
					&& !pxWord.next.surface.equalsIgnoreCase("more")
					&& !pxWord.next.surface.equalsIgnoreCase("less")) {
				return true;
			}
		}

		// find, finds, found: a to-infinitive, or find/finds after a start-flagged word, sets
		// markedNoun and returns false at once. Otherwise, with no "," next and none from
		// findWordHere, the word returns true, except "found that", which sets markedNoun and goes
		// on to the later checks.
		if (pxWord.surface.equalsIgnoreCase("find")
				|| pxWord.surface.equalsIgnoreCase("finds")
				|| pxWord.surface.equalsIgnoreCase("found")) {
			bf10 = false;
			if (TagRules.isToInfinitive(pxWord))
				bf10 = true;
			if (pxWord.surface.equalsIgnoreCase("found") != true
					&& pxWord.prev != null && pxWord.prev.isStart)
				bf10 = true;
			if (bf10) {
				pxWord.flags.markedNoun = true;
				return false;
			}
			if (pxWord.next.surface.equals(",") != true
					&& pxWord.findWordHere(",") == null) {
				// they must find the gas
				if (pxWord.surface.equalsIgnoreCase("found") != true
						|| pxWord.next.surface.equalsIgnoreCase("that") != true)
					return true;
				pxWord.flags.markedNoun = true;
			}
		}

		// At the sentence end, change, lives, stampede, fires and changes need a noun-featured
		// previous word outside the to-infinitive case; leak and storm need a previous noun
		// feature without flag06.
		if (pxWord.next.isSentinel == true && pxWord.prev != null) {
			if (pxWord.surface.equalsIgnoreCase("change")
					|| pxWord.surface.equalsIgnoreCase("lives")
					|| pxWord.surface.equalsIgnoreCase("stampede")
					|| pxWord.surface.equalsIgnoreCase("fires")
					|| pxWord.surface.equalsIgnoreCase("changes")) {
				if (TagRules.isToInfinitive(pxWord) != true)
					if (pxWord.prev.getNounFeature() != null)
						return true;
			}
			if (pxWord.surface.equalsIgnoreCase("leak")
					|| pxWord.surface.equalsIgnoreCase("storm")) {
				leFeature = pxWord.prev.getNounFeature();
				if (leFeature != null) {
					if (leFeature.flag06 != true) {
						return true;
					}
				}
			}
		}
		if (pxWord.next.isSentinel == true
				&& (pxWord.surface.equalsIgnoreCase("sound") || pxWord.surface
						.equalsIgnoreCase("sounds"))) {
			if (TagRules.isToInfinitive(pxWord) != true)
				return true;
		}

		if (pxWord.surface.equalsIgnoreCase("type")
				|| pxWord.surface.equalsIgnoreCase("types")
				|| pxWord.surface.equalsIgnoreCase("date")
				|| pxWord.surface.equalsIgnoreCase("dates")
				|| pxWord.surface.equalsIgnoreCase("cloud")
				|| pxWord.surface.equalsIgnoreCase("clouds")
				|| pxWord.surface.equalsIgnoreCase("ferry")
				|| pxWord.surface.equalsIgnoreCase("fuel")
				|| pxWord.surface.equalsIgnoreCase("fuels")) {
			if (TagRules.isToInfinitive(pxWord) != true)
				return true;
		}

		// compound and field return true whenever isModifierSlot does not hold.
		if (Word.matchesWordOrPlural(pxWord, "compound")) {
			if (TagRules.isModifierSlot(pxWord) != true)
				return true;
		}

		if (Word.matchesWordOrPlural(pxWord, "field")
				|| Word.matchesWordOrPlural(pxWord, "fields")) {
			if (TagRules.isModifierSlot(pxWord) != true)
				return true;
		}

		if (pxWord.surface.equalsIgnoreCase("please")) {
			if (pxWord.next.isPunctuationToken())
				if (TagRules.isToInfinitive(pxWord) != true)
					return true;
		}

		if (pxWord.prev != null
				&& (pxWord.surface.equalsIgnoreCase("gear") || pxWord.surface
						.equalsIgnoreCase("parts"))) {
			if (pxWord.prev.getNounFeature() != null) {
				return true;
			}
		}

		// Before a punctuation token: dropped after a charge or case word, and aired, delayed and
		// tapes, return true.
		if (pxWord.next.isPunctuationToken()) {
			if (pxWord.surface.equalsIgnoreCase("dropped") && pxWord.prev != null)
				if (pxWord.prev.findAttribute("charge") != null
						|| pxWord.prev.findAttribute("case") != null)
					return true;
			if (pxWord.surface.equalsIgnoreCase("aired"))
				return true;
			if (pxWord.surface.equalsIgnoreCase("delayed")
					|| pxWord.surface.equalsIgnoreCase("tapes")) {

				return true;
			}
		}

		// A non-infinitive "delayed" before a determiner- or wh-featured word returns true when
		// the previous word isRuledOut with 4, 9, 11 or 26.
		if (pxWord.prev != null
				&& pxWord.surface.equalsIgnoreCase("delayed")
				&& TagRules.isToInfinitive(pxWord) != true) {
			if ((pxWord.next.getDetFeature() != null)
					|| (pxWord.next.getWhFeature() != null)) {
				if ((pxWord.prev.isRuledOut(4)) || 
						pxWord.prev.isRuledOut(9) 
						|| pxWord.prev.isRuledOut(11) 
						|| pxWord.prev.isRuledOut(26)) {
					return true;
				}
			}
		}

		// tipped returns true before "to", and before "for" after removing <PN>; other next words
		// fall through to later checks.
		if (pxWord.surface.equalsIgnoreCase("tipped")) {
			if (pxWord.next.surface.equalsIgnoreCase("to"))
				return true;
			if (pxWord.next.surface.equalsIgnoreCase("for")) {
				Link.removeNode(pxWord.depLink, pxWord, "<PN>");
				return true;
			}
		}

		if (pxWord.surface.equalsIgnoreCase("recovered")
				|| pxWord.surface.equalsIgnoreCase("smelt")
				|| pxWord.surface.equalsIgnoreCase("felled")) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("troubled")) {
			if (pxWord.next.surface.equalsIgnoreCase("by"))
				return true;
		}
		if (pxWord.findAttribute("trouble") != null) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("delayed")) {
			if (pxWord.next.surface.equalsIgnoreCase("over")
					|| pxWord.next.surface.equalsIgnoreCase("for")
					|| pxWord.next.surface.equalsIgnoreCase("by")
					|| pxWord.next.surface.equalsIgnoreCase("until")) {
				return true;
			}
		}
		if (pxWord.surface.equalsIgnoreCase("shocked")) {
			if (pxWord.next.surface.equalsIgnoreCase("by")
					|| pxWord.next.surface.equalsIgnoreCase("at")) {
				return true;
			}
		}

		// These attributes return true in every context, so such words always lose <*NULLOBJ> in
		// annotateToken.
		if (pxWord.findAttribute("clear") != null) {
			return true;
		}
		if (pxWord.findAttribute("spot") != null) {
			return true;
		}

		if (pxWord.findAttribute("cover") != null) {
			return true;
		}

		if (pxWord.findAttribute("feed") != null) {
			return true;
		}
		if (pxWord.findAttribute("waste") != null) {
			return true;
		}
		if (pxWord.findAttribute("lift") != null) {
			return true;
		}
		if (pxWord.findAttribute("scare") != null) {
			return true;
		}
		if (pxWord.findAttribute("corner") != null) {
			return true;
		}

		if (pxWord.findAttribute("shelve") != null) {
			return true;
		}

		if (pxWord.findAttribute("dispute") != null) {
			return true;
		}

		// manage before "to" returns true only when the word after "to" has a verb feature.
		if (pxWord.next.surface.equalsIgnoreCase("to")
				&& pxWord.findAttribute("manage") != null) {
			if (pxWord.next.next.getVerbFeature() != null)
				return true;
		}
		if (pxWord.prev != null && pxWord.surface.equalsIgnoreCase("riots")) {
			if (pxWord.prev.hasCode("15"))
				return true;
		}

		if (pxWord.surface.equalsIgnoreCase("ground")
				|| pxWord.surface.equalsIgnoreCase("grounds")
				|| pxWord.surface.equalsIgnoreCase("colours")
				|| pxWord.surface.equalsIgnoreCase("colour")
				|| pxWord.surface.equalsIgnoreCase("spring")
				|| pxWord.surface.equalsIgnoreCase("springs")
				|| pxWord.surface.equalsIgnoreCase("mine")
				|| pxWord.surface.equalsIgnoreCase("mines")) {
			if (TagRules.isToInfinitive(pxWord) != true)
				return true;
		}

		if (pxWord.surface.equalsIgnoreCase("flattened")) {
			if (TagRules.isToInfinitive(pxWord) != true) {
				if (pxSentence.isShortSentence())
					return true;
			}
		}

		// Only words that can be both noun and transitive verb

		if (Word.findFeature(pxWord.wordFeatures, "N") == null
				|| Word.findFeature(pxWord.wordFeatures, "TV") == null)
			return false;

		// claim and claims return true unless bf10 is raised by a previous word with
		// isRuledOut(18) or a proper feature, by isPredicateStart, or by a "," found through
		// hasWordBeforeDeep with limit 8.
		if (pxWord.surface.equalsIgnoreCase("claim")
				|| pxWord.surface.equalsIgnoreCase("claims")) {
			bf10 = false;
			if (pxWord.prev != null) {
				if (pxWord.prev.isRuledOut(18)
						|| pxWord.prev.getProperFeature() != null)
					bf10 = true;
			}
			if (TagRules.isPredicateStart(pxWord))
				bf10 = true;
			if (pxWord.hasWordBeforeDeep(8, ",", true, false))
				bf10 = true;
			if (bf10 == false)
				return true;
		}

		// rules before a punctuation token never returns true here; it only sets markedNoun, when
		// bf10 is false and no "," is found with limit 4. bf10 is set by a "," found with limit 5
		// together with isDirectedAt on the word two back.
		if (pxWord.surface.equalsIgnoreCase("rules")) {
			if (pxWord.next.isPunctuationToken()) {
				// Market rules. unemployed.

				bf10 = false;
				if (pxWord.hasWordBeforeDeep(5, ",", true, true)) {
					if (pxWord.prev.prev != null) {
						if (TagRules.isDirectedAt(pxWord.prev.prev)) {
							bf10 = true;
						}
					}
				}
				if (bf10 == false) {
					if (pxWord.hasWordBeforeDeep(4, ",", true, true) == false) {
						pxWord.flags.markedNoun = true;
					}
				}
			}
		}

		// contracts sets markedNoun after a word that isRuledOut(4) or (27), and returns true
		// outside the to-infinitive case when the next word has no determiner feature.
		if (pxWord.surface.equalsIgnoreCase("contracts")) {
			if (pxWord.prev != null) {
				if (pxWord.prev.isRuledOut(4) || pxWord.prev.isRuledOut(27))
					pxWord.flags.markedNoun = true;
			}
			if (TagRules.isToInfinitive(pxWord) != true)
				if (pxWord.next.getDetFeature() == null)
					return true;
		}
		if (pxWord.surface.equalsIgnoreCase("plot")
				|| pxWord.surface.equalsIgnoreCase("plots")
				|| pxWord.surface.equalsIgnoreCase("poll")
				|| pxWord.surface.equalsIgnoreCase("polls")
				|| pxWord.surface.equalsIgnoreCase("accord")
				|| pxWord.surface.equalsIgnoreCase("accords")
				|| pxWord.surface.equalsIgnoreCase("noise")
				|| pxWord.surface.equalsIgnoreCase("noises"))
			return true;
		if (pxWord.surface.equalsIgnoreCase("project")
				|| pxWord.surface.equalsIgnoreCase("projects")
				|| pxWord.surface.equalsIgnoreCase("jets")
				|| pxWord.surface.equalsIgnoreCase("levels"))
			return true;

		if (pxWord.surface.equalsIgnoreCase("cut")
				|| pxWord.surface.equalsIgnoreCase("cuts")) {
			// = cuts back <>
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("clash")
				|| pxWord.surface.equalsIgnoreCase("clashes")) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("bid")) {
			return true;
		}

		if (pxWord.prev != null && pxWord.isStart != true
				&& pxWord.prev.isStart) {
			if (pxWord.surface.equalsIgnoreCase("shore")) {
				return true;
			}
		}

		if (pxWord.prev != null && pxWord.isStart == true
				&& pxWord.prev.isStart) {
			if (pxWord.surface.equalsIgnoreCase("Digest")) {
				return true;
			}
		}
		// Second filter: only surfaces whose last character is "s", in either case, go on to the
		// plural checks below.
		if (!pxWord.surface.substring(pxWord.surface.length() - 1)
				.equalsIgnoreCase("s"))
			return false;

		if (pxWord.surface.equalsIgnoreCase("fruits")
				|| pxWord.surface.equalsIgnoreCase("landscapes")) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("rights")) {
			return true;
		}

		if (pxWord.surface.equalsIgnoreCase("bids")) {
			return true;
		}
		if (pxWord.surface.equalsIgnoreCase("ages")
				|| pxWord.surface.equalsIgnoreCase("barracks")
				|| pxWord.surface.equalsIgnoreCase("bars")
				|| pxWord.surface.equalsIgnoreCase("blues")
				|| pxWord.surface.equalsIgnoreCase("breakfasts")
				|| pxWord.surface.equalsIgnoreCase("cuts")
				|| pxWord.surface.equalsIgnoreCase("delays")
				|| pxWord.surface.equalsIgnoreCase("drugs")
				|| pxWord.surface.equalsIgnoreCase("hopes")
				|| pxWord.surface.equalsIgnoreCase("hurdles")
				|| pxWord.surface.equalsIgnoreCase("measures")
				|| pxWord.surface.equalsIgnoreCase("ministers")
				|| pxWord.surface.equalsIgnoreCase("prospects")
				|| pxWord.surface.equalsIgnoreCase("questions")
				|| pxWord.surface.equalsIgnoreCase("reforms")
				|| pxWord.surface.equalsIgnoreCase("results")
				|| pxWord.surface.equalsIgnoreCase("remarks")
				|| pxWord.surface.equalsIgnoreCase("reviews")
				|| pxWord.surface.equalsIgnoreCase("transplants")
				|| pxWord.surface.equalsIgnoreCase("wages")
				|| pxWord.surface.equalsIgnoreCase("wars")
				|| pxWord.surface.equalsIgnoreCase("wishes")) {
			return true;
		}

		// remains not before punctuation returns true unless the previous word is "that" or has
		// predicate set.
		if (pxWord.next.isPunctuationToken() != true
				&& pxWord.surface.equalsIgnoreCase("remains")) {
			bf10 = false;
			if (pxWord.prev != null) {
				if (pxWord.prev.surface.equalsIgnoreCase("that"))
					bf10 = true;
				if (pxWord.prev.flags != null)
					if (pxWord.prev.flags.predicate != false)
						bf10 = true;
			}
			if (bf10 == false)
				return true;
		}
		if (pxWord.surface.equalsIgnoreCase("rebels")) {
			return true;
		}
		if (pxWord.surface.equalsIgnoreCase("soldiers")) {
			return true;
		}

		// protest, protests, rockets and slides set markedNoun outside the to-infinitive case but
		// still fall through to false.
		if (pxWord.surface.equalsIgnoreCase("protest")
				|| pxWord.surface.equalsIgnoreCase("protests")
				|| pxWord.surface.equalsIgnoreCase("rockets")
				|| pxWord.surface.equalsIgnoreCase("slides")) {
			if (TagRules.isToInfinitive(pxWord) != true) {
				pxWord.flags.markedNoun = true;
			}
		}

		return false;
	}

	/**
	 * Returns true when any element's text equals the tag exactly; a null vector gives false.
	 * Every element is cast to Line, so the vector must hold only Line objects.
	 */
	private boolean containsTag(Vector pvVector, String pzTag) {
		// Check if vector contains an entry

		if (pvVector == null)
			return false;

		for (int i = 0; i < pvVector.size(); i++) {
			if (pzTag.equals(((Line) pvVector.elementAt(i)).text))
				return true;
		}
		return false;
	}

	/**
	 * Copies qualifying links from a source chain onto the head of pxWord.depLink, following
	 * parent pointers. Each copy is pushed as it is made, so order is reversed: source A -> B ->
	 * C, all qualifying, yields depLink C' -> B' -> A' -> old head. Links whose syntax name starts
	 * with "<DP" are copied only for the last word of the sentence.
	 */
	private void cloneFlaggedEntries(Word pxWord, Link plNext) {
		// Process subregions

		while (plNext != null) {
			boolean keepLink = true;

			// A link qualifies when it is active or carries a tag list or a word list; all others
			// are passed over untouched.
			if (plNext.isActive || plNext.tagList != null
					|| plNext.wordList != null) {
				// Deactivate <DP..> links unless the word is the last one
				if (pxWord.isLast != true)
					if (plNext.syntaxNode.nName.startsWith("<DP")) {
						// The source link itself is deactivated, and since it belongs to the
						// word's own leftLink, rightLink or headLink chain, any later pass over
						// that chain sees it as inactive.
						plNext.isActive = false;
						keepLink = false;
					}
				if (keepLink == true) {
					// The copy is built from the current depLink and the source link; only an
					// active copy is linked in, with its parent set to the old head, so an
					// inactive copy is dropped.
					Link plNew = new Link(pxWord.depLink, plNext);
					if (plNew.isActive) {
						if (pxWord.depLink != null)
							plNew.parent = pxWord.depLink;
						pxWord.depLink = plNew;
					}
				}

			}
			plNext = plNext.parent;
		}
	}

	/**
	 * Pushes a marker link built from the cached <OBJECT> node: "phrase" puts it on leftLink with
	 * an empty fourth argument, "wf" on depLink with type "wf" and "O". Any other type string adds
	 * nothing.
	 */
	public void addMarker(Word pxWord, String pzLabel, String pzType) {
		// Add temporary marker to network
		if (objectSyntax == null)
			objectSyntax = Syntax.findSyntax(syntaxList, "<OBJECT>");
		if (pzType.equals("phrase"))
			pxWord.leftLink = new Link(objectSyntax, pxWord.leftLink, pzLabel,
					"");
		else if (pzType.equals("wf"))
			pxWord.depLink = new Link(objectSyntax, pxWord.depLink, pzLabel,
					pzType, "", "O");
	}

	/**
	 * Derives one passive-object link named pzNstonName from a depLink link and pushes it onto
	 * pxWord.chainLink. Only an active new link is linked in; it shares the source's word list,
	 * and the source's tag list is attached to the node findNode returns for that name.
	 */
	private void addPassiveObject(Link plNext, Word pxWord, String pzNstonName) {
		// Adding stative or passive object links to chainLinks

		if (passiveSyntax == null)
			passiveSyntax = Syntax.findSyntax(syntaxList, "<PASSOBJ>");

		Link plSet = new Link(passiveSyntax, pxWord.chainLink, pzNstonName,
				"wf", "", "P");

		if (plSet.isActive) {
			// The word list is shared, not copied: both links refer to the same Vector, so entries
			// added through one are seen through the other.
			plSet.wordList = plNext.wordList;
			pxWord.chainLink = plSet;
		}

		if (plNext.tagList != null) {
			// The tag list is also shared by reference, and is attached through findNode by name
			// rather than through plSet, so it goes on whichever chainLink node findNode returns
			// for that name.
			pxWord.chainLink.findNode(pzNstonName).tagList = plNext.tagList;
		}
	}

	/**
	 * Appends the text as a WordText to the tag list of the given link, creating the list on first
	 * use; a null link is ignored, so an empty depLink receives no annotation.
	 */
	private void addAnnotation(String pzText, Link plTarget) {
		if (plTarget == null)
			return;
		if (plTarget.tagList == null)
			plTarget.tagList = new Vector();
		plTarget.tagList.addElement(new WordText(pzText));
	}

	/**
	 * Walks depLink through parent pointers and, for each link whose syntax name is in one of the
	 * groups below, adds the mapped passive-object link to chainLink. One link can match several
	 * groups and yield several passive links. Only the depLink chain is followed; new links go on
	 * chainLink.
	 */
	private void expandSlots(Word pxWord) {

		Link plNext = pxWord.depLink;

		while (plNext != null) {
			// Call addPassiveObject for each variant link name

			if (plNext.syntaxNode.nName.equals("<NSTGO>")
					|| plNext.syntaxNode.nName.equals("<THATS>")
					|| plNext.syntaxNode.nName.equals("<C1SHOULD>")
					|| plNext.syntaxNode.nName.equals("<SNWH>")
					|| plNext.syntaxNode.nName.equals("<FORTOVO>")
					|| plNext.syntaxNode.nName.equals("<NSVINGO>")
					|| plNext.syntaxNode.nName.equals("<VINGOFN>")
					|| plNext.syntaxNode.nName.equals("<VINGO>")) {
				// Every name here maps to <*NULLOBJ>; these are the variants expandSlotName lists
				// for <*NULLOBJ>, plus <THATS>.
				addPassiveObject(plNext, pxWord, "<*NULLOBJ>");
			}

			// Prepositional slots map to <P1> unless the word has objectBe set; a word without
			// flags gets <P1>.
			if (plNext.syntaxNode.nName.equals("<PN>")
					|| plNext.syntaxNode.nName.equals("<PVINGSTG>")
					|| plNext.syntaxNode.nName.equals("<PSNWH>"))
				if (pxWord.flags == null || pxWord.flags.objectBe == false)
					addPassiveObject(plNext, pxWord, "<P1>");

			if (plNext.syntaxNode.nName.equals("<SVINGO>")) {
				addPassiveObject(plNext, pxWord, "<VINGO>");
			}
			if (plNext.syntaxNode.nName.equals("<NTOVO>")
					|| plNext.syntaxNode.nName.equals("<NTOBE>")) {
				addPassiveObject(plNext, pxWord, "<TOVO>");
			}

			// <NTHATS> matches this test and the next one, so it yields two passive links, <NSTGO>
			// and <THATS>; <NSNWH> likewise yields <NSTGO> and <SNWH>.
			if (plNext.syntaxNode.nName.equals("<NN>")
					|| plNext.syntaxNode.nName.equals("<NTHATS>")
					|| plNext.syntaxNode.nName.equals("<NSNWH>")) {
				addPassiveObject(plNext, pxWord, "<NSTGO>");
			}

			if (plNext.syntaxNode.nName.equals("<NTHATS>")) {
				addPassiveObject(plNext, pxWord, "<THATS>");
			}
			if (plNext.syntaxNode.nName.equals("<NSNWH>")) {
				addPassiveObject(plNext, pxWord, "<SNWH>");
			}
			if (plNext.syntaxNode.nName.equals("<NPN>")
					|| plNext.syntaxNode.nName.equals("<PNTHATS>")
					|| plNext.syntaxNode.nName.equals("<PNTHATSVO>")
					|| plNext.syntaxNode.nName.equals("<PNSNWH>")
					|| plNext.syntaxNode.nName.equals("<PNVINGSTG>")
					|| plNext.syntaxNode.nName.equals("<PNHOWS>")) {
				addPassiveObject(plNext, pxWord, "<PN>");
			}

			if (plNext.syntaxNode.nName.equals("<NPVINGO>")) {
				addPassiveObject(plNext, pxWord, "<PVINGO>");
			}
			if (plNext.syntaxNode.nName.equals("<NPVINGSTG>")) {
				addPassiveObject(plNext, pxWord, "<PVINGO>");
			}
			if (plNext.syntaxNode.nName.equals("<NPSVINGO>")) {
				addPassiveObject(plNext, pxWord, "<PSVINGO>");
			}
			if (plNext.syntaxNode.nName.equals("<NPSNWH>")) {
				addPassiveObject(plNext, pxWord, "<PSNWH>");
			}
			// <SOBJBE> maps to <OBJBE> unless the word has the turn attribute, the same exception
			// the stative branch makes for <PN>.
			if (plNext.syntaxNode.nName.equals("<SOBJBE>")) {
				if (pxWord == null || pxWord.findAttribute("turn") == null)
					addPassiveObject(plNext, pxWord, "<OBJBE>");
			}
			if (plNext.syntaxNode.nName.equals("<SASOBJBE>")) {
				addPassiveObject(plNext, pxWord, "<ASOBJBE>");
			}
			if (plNext.syntaxNode.nName.equals("<NASOBJBE>")) {
				addPassiveObject(plNext, pxWord, "<ASOBJBE>");
			}
			if (plNext.syntaxNode.nName.equals("<SVEN>")) {
				addPassiveObject(plNext, pxWord, "<VENPASS>");
			}
			if (plNext.syntaxNode.nName.equals("<NA>")) {
				addPassiveObject(plNext, pxWord, "<ASTG>");
			}
			if (plNext.syntaxNode.nName.equals("<ND>")) {
				addPassiveObject(plNext, pxWord, "<DSTG>");
			}
			if (plNext.syntaxNode.nName.equals("<SVO>")) {
			}
			// <DP2>, <DP3>, <DP4> and <DPSN> all map to <DP1>; expandSlotName goes the other way,
			// listing <DP3> and <DP2> for <DP1>.
			if (plNext.syntaxNode.nName.equals("<DP2>")
					|| plNext.syntaxNode.nName.equals("<DP3>")
					|| plNext.syntaxNode.nName.equals("<DP4>")
					|| plNext.syntaxNode.nName.equals("<DPSN>")) {
				addPassiveObject(plNext, pxWord, "<DP1>");
			}

			if (plNext.syntaxNode.nName.equals("<DP2PN>")
					|| plNext.syntaxNode.nName.equals("<DP3PN>")
					|| plNext.syntaxNode.nName.equals("<DP4PN>")) {
				addPassiveObject(plNext, pxWord, "<DP1PN>");
			}

			if (plNext.syntaxNode.nName.equals("<DP1PN>")) {
				addPassiveObject(plNext, pxWord, "<DP1P>");
			}

			// After a previous word with objectBe, "told" turns <NTHATS> and "thought" turns
			// <THATS> into an extra <ASSERTION> passive link.
			if (pxWord.prev != null && pxWord.prev.flags != null)
				if (pxWord.prev.flags.objectBe != false) {
					if (pxWord.surface.equalsIgnoreCase("told")) {
						if (plNext.syntaxNode.nName.equals("<NTHATS>")) {
							addPassiveObject(plNext, pxWord, "<ASSERTION>");
						}
					}

					if (pxWord.surface.equalsIgnoreCase("thought")) {
						if (plNext.syntaxNode.nName.equals("<THATS>")) {
							addPassiveObject(plNext, pxWord, "<ASSERTION>");
						}
					}

				}

			plNext = plNext.parent;
		}
	}

	/**
	 * Public static lookup giving the variant slot names a slot name expands to, a new array per
	 * call, or null for names not listed. Many pairs are the reverse of what expandSlots applies:
	 * <DP1> gives <DP3>, <DP2>, and expandSlots maps both back to <DP1>; <NSTGO> gives <NN>, which
	 * expandSlots maps back to <NSTGO>.
	 */
	public static String[] expandSlotName(String pzSlotName, Word pxWord) {
		// Return the variant slot names that a slot name expands to

		if (pzSlotName.equals("<*NULLOBJ>"))
			return new String[] { "<NSTGO>", "<C1SHOULD>", "<SNWH>",
					"<FORTOVO>", "<NSVINGO>", "<VINGOFN>", "<VINGO>" };
		if (pzSlotName.equals("<PN>"))
			return new String[] { "<NPN>" };
		if (pzSlotName.equals("<TOVO>"))
			return new String[] { "<NTOVO>", "<NTOBE>" };
		if (pzSlotName.equals("<ASOBJBE>"))
			return new String[] { "<SASOBJBE>", "<NASOBJBE>" };
		// <OBJBE> gains <NA> only for a non-null word with the keep attribute; with a null word
		// just <SOBJBE> is returned.
		if (pzSlotName.equals("<OBJBE>")) {
			if (pxWord != null) {
				if (pxWord.findAttribute("keep") != null)
					return new String[] { "<SOBJBE>", "<NA>" };
			}
			return new String[] { "<SOBJBE>" };
		}
		if (pzSlotName.equals("<PVINGO>"))
			return new String[] { "<NPVINGSTG>" };

		if (pzSlotName.equals("<NSTGO>"))
			return new String[] { "<NN>" };
		if (pzSlotName.equals("<DP1PN>"))
			return new String[] { "<DP3PN>" };
		if (pzSlotName.equals("<DP1>"))
			return new String[] { "<DP3>", "<DP2>" };
		if (pzSlotName.equals("<ASTG>"))
			return new String[] { "<NA>" };
		if (pzSlotName.equals("<VINGO>"))
			return new String[] { "<SVINGO>" };
		if (pzSlotName.equals("<ASSERTION>"))
			return new String[] { "<NTHATS>", "<THATS>" };
		if (pzSlotName.equals("<DSTG>"))
			return new String[] { "<ND>" };
		return null;
	}
}
