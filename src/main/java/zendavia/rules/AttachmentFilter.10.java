package zendavia.rules;

import zendavia.Config;
import zendavia.LinkedEntry;
import zendavia.Parser;
import zendavia.ParseNode;
import zendavia.TagRules;
import zendavia.Word;

public class AttachmentFilter extends ParseTreeNavigator {
	Parser parser;

	  // Returns false when the VING reading of s is rejected; otherwise the
	  // score in s.index may be lowered before returning true.
	  boolean checkVingPenalty(ParseNode s) {
	    if(s.startWord.prev != null &&
	       s.startWord.prev.getNumberSpecFeature() != null &&
	       s.startWord.next.getNounFeature() != null) return false;
	    if(s.startWord.surface.equalsIgnoreCase("highly")) return false;

	    // t is the rightmost node under s. Most word tests below look at t's first word, not s's.
	    ParseNode t = s.findRightmost();
	    if(t.startWord.flags != null &&
	       t.startWord.flags.flag29) return false;

	   // never reached: the same test already returned false above
	   if(s.startWord.prev != null &&
          s.startWord.prev.getNumberSpecFeature() != null &&
          s.startWord.next.getNounFeature() != null)
   		    s.index -= 5;
	   // These VING words end the reading outright, whatever the surrounding structure.
	   if(t.startWord.surface.equalsIgnoreCase("amazing") ||
	     t.startWord.surface.equalsIgnoreCase("booming") ||
	     t.startWord.surface.equalsIgnoreCase("burning") ||
	     t.startWord.surface.equalsIgnoreCase("dazzling") ||
	     t.startWord.surface.equalsIgnoreCase("grieving") ||
	     t.startWord.surface.equalsIgnoreCase("howling") ||
	     t.startWord.surface.equalsIgnoreCase("overwhelming") ||
	     t.startWord.surface.equalsIgnoreCase("seeming") ||
	     t.startWord.surface.equalsIgnoreCase("startling") ||
	     t.startWord.surface.equalsIgnoreCase("threatening")) return false;

        if(t.startWord.surface.equalsIgnoreCase("ailing") ||
           t.startWord.surface.equalsIgnoreCase("sporting") ||
           t.startWord.surface.equalsIgnoreCase("wedding")) return false;

	  // 'smoking' is only penalized when it is not a to-infinitive, while 'training' is always
	  // penalized. Both use the same log tag and the same -2.
	  if(t.startWord.surface.equalsIgnoreCase("smoking") &&
         !TagRules.isToInfinitive(t.startWord)) {
	     if(Config.verbose) s.logMessage("minor2:rlf:nsvingo");
	     // reduce score by 2
	     s.index -= 2;
	  }

      if(t.startWord.surface.equalsIgnoreCase("training")) {
	     if(Config.verbose) s.logMessage("minor2:rlf:nsvingo");
	     // reduce score by 2
	     s.index -= 2;
	  }
	  if(t.startWord.surface.equalsIgnoreCase("pioneering") &&
         !TagRules.isToInfinitive(t.startWord)) return false;

	  // r is the first <OBJECT> found from s's next sibling. The object checks below and the gate
	  // block all depend on it.
	  ParseNode r = s.nextSibling.findNextByName("<OBJECT>");
	  if(r != null &&
	     r.nextSibling.syntax.assertion) {
	    if(!(r.nextSibling.startWord.flags != null &&
     		 r.nextSibling.startWord.flags.isChecked) &&
	   	  !(r.startWord.getTimeFeature() != null) &&
     	  !(r.startWord.getProperFeature() != null) &&
     	  !r.startWord.surface.equalsIgnoreCase("there") &&
		  !r.startWord.isStart &&
          (r.startWord.getAdjFeature() != null ||
           r.startWord.getNounFeature() != null)) return false;
	   }

		if(r == null) r = s.nextSibling.findNextByName("<OBJECT>");
		if(r != null &&
		   r.nextSibling.syntax.nullobj) {
		    ParseNode r2 = r.findNextByName("<RV>");
		    if(r2 != null &&
		       r2.nextSibling != null &&
		       r2.nextSibling.syntax.nName.equals("<PN>")) return false;
		}

	   int gate;
	   // && binds tighter than ||, so <NSTGO> qualifies on its own, but <OBJBE> only when it is
	   // followed by <NSTG>.
	   if(r != null &&
           (r.nextSibling.syntax.nName.equals("<NSTGO>") ||
            r.nextSibling.syntax.nName.equals("<OBJBE>") &&
            r.nextSibling.nextSibling.syntax.nName.equals("<NSTG>"))) {
          // p and u may be null. Each later use is guarded separately, so the rejection and the
          // penalty can apply independently.
          ParseNode p = r.findRightByName("<LN>");
          ParseNode u = r.findRightmost();

          // After 'on', an open and unfinished state on u rejects the reading before any penalty
          // is weighed.
          if(u != null &&
             s.startWord.prev != null &&
             s.startWord.prev.surface.equalsIgnoreCase("on") &&
             u.state != null &&
             !u.state.done && u.state.open) return false;

          // A nonzero gate allows the -4 penalty. A preposition before t closes it, except after
          // 'sorry for' or when s follows 'in'.
          gate = 1;
          if(t.startWord.prev != null &&
             t.startWord.prev.getPrepFeature() != null) {
            gate = 0;

            // except after 'sorry for'
	        if(t.startWord.prev.prev != null &&
	           t.startWord.hasWordBefore(2, "sorry") &&
    	       t.startWord.hasWordBefore(1, "for")) gate = 1;

            // or after 'in'
            if(s.startWord.prev != null &&
               s.startWord.prev.surface.equalsIgnoreCase("in")) gate = 1;
          }
          // The gate is decided again from tree shape. It reopens only if p has no next sibling,
          // or if the noun position under u's previous sibling starts where that sibling's
          // previous sibling starts.
          if(gate != 0 && p != null &&
             u != null) {
            gate = 0;
            ParseNode c;
            if(p.nextSibling == null) gate = 1;
            else {
              if(u.prevSibling.firstChild != null) {
                c = getNounPosition(u.prevSibling.firstChild);
                if(c != null &&
                   c.nextSibling != null &&
                  (c.startWord == u.prevSibling.prevSibling.startWord)) gate = 1;
              }
            }
            // 'obvious' implies 'plausible', and together they give -4 - 10 = -14. 'plausible'
            // alone gives -4.
            boolean plausible;
            boolean obvious = false;
            // these assignments are overridden right away
            if(t.state != null &&
               t.state.marked) plausible = true;
            if(t.startWord.getNounFeature() != null) plausible = true;
            plausible = false;
            ParseNode assert1, assert2, b;
            assert1 = assert2 = null;
            // Without a state on u, 'plausible' stays false, so no -4 penalty is possible.
            if(u.state != null) {
              if(u.state.linked && !u.state.unlinked) {
                if(u.state.locked && !u.state.done) plausible = true;
                if(u.startWord.surface.equalsIgnoreCase("couple"))
                   plausible = true;
              }
              // A single-word object after the conjunction that follows r marks the case as
              // obvious.
              assert1 = findNextConjunction(r);
    		  if(assert1 != null) {
      		    b = findQconjNode(assert1);
                if(b != null) {
                   assert2 = b.nextSibling.findNextObjectNode();
                   if(assert2 != null) {
                     // a single-word object
                     if(assert2.startWord == assert2.endWord) {
						 plausible = true;
						 obvious = true;
                     }
                   }
                }
              }
              // A VING-led node after the conjunction that follows u's previous sibling also marks
              // it obvious.
              b = findNextConjunction(u.prevSibling);
              if(b != null) {
                assert2 = findQconjNode(b);
                if(assert2 != null) {
                  if(assert2.startWord.getVingFeature() != null) {
                    plausible = true;
                    obvious = true;
                  }
                }
              }
            }

            // 'keeping' with a 'track' attribute on u is exempt from the -4 and -14 penalties.
            boolean keepingTrack = false;
            if(t.startWord.surface.equalsIgnoreCase("keeping") &&
               u.startWord.findAttribute("track") != null) keepingTrack = true;
		    // 'combining' is never penalized here, even when marked obvious.
		    if(t.startWord.surface.equalsIgnoreCase("combining")) {
               plausible = false;
		    }

            if(!keepingTrack &&
               plausible && gate != 0) {
	          if(Config.verbose) s.logMessage("minor-4:rlf:nsvingo");
              s.index -= 4;
              if(obvious) {
                s.index -= 10;
              }
            }
          }
          // This block is separate from the gate block above, so both penalties can apply to the
          // same s. It needs p without a top position, no phrases on either start word, flag30
          // clear, and s not directly after an 'at' that has an adjective before it.
          if((isAdjectival(s.startWord) ||
               s.startWord.next.isStart ||
               s.startWord.next.surface.equalsIgnoreCase("strategy")
              ) &&
             p != null && findTopPosition(p) == null &&
             r.startWord.phrases == null && s.startWord.phrases == null &&
             (s.startWord.flags == null || !s.startWord.flags.flag30) &&
	       (s.startWord.prev == null ||
	        !s.startWord.prev.surface.equalsIgnoreCase("at") ||
            s.startWord.prev.prev == null ||
            s.startWord.prev.prev.getAdjFeature() == null)) {
			// When s is not at a start but its next word is, the penalty is only -1, and only if
			// that next word is not ruled out by 15.
			if(!s.startWord.isStart && s.startWord.next.isStart) {
			  if(!s.startWord.next.isRuledOut(15)) {
			     if(Config.verbose) s.logMessage("minor/1:rlf:nsvingo");
                 s.index -= 1;
			  }
			} else { // common case
   			  // Common case: -3, unless t follows 'about' and t is ruled out by 35.
   			  if(!(t.startWord.prev != null &&
			           t.startWord.prev.surface.equalsIgnoreCase("about") &&
			           t.startWord.isRuledOut(35))
               ) {
  			    boolean plausible = true;
                if(u != null &&
                   u.state != null &&
                   !u.state.done) {
                  // 'surviving' escapes the -3 only when u has an unfinished state and u is ruled
                  // out by 26 or 15.
                  if(t.startWord.surface.equalsIgnoreCase("surviving") &&
                     (u.startWord.isRuledOut(26) ||
                      u.startWord.isRuledOut(15))) {
                    plausible = false;
                  }
                }
                // 'building' escapes the -3 unless u is ruled out by 18 but not by 6, or unless
                // 'about' comes right before t.
                if(t.startWord.surface.equalsIgnoreCase("building") &&
                   (!u.startWord.isRuledOut(18) || u.startWord.isRuledOut(6)) &&
                   (t.startWord.prev == null || !t.startWord.prev.surface.equalsIgnoreCase("about")))
                  plausible = false;
                if(t.startWord.surface.equalsIgnoreCase("combining")) plausible = false;
                if(plausible) {
                	if(Config.verbose) s.logMessage("minor:rlf:nsvingo");
                    s.index -= 3;
                }
              }
			}
	      }
	    }
	    return true;
	  }

	  // Rejects unlikely prepositional attachments of s.
	  boolean checkInOnAttachment(ParseNode s, Parser parser) {
        // A preposition followed by a time word is rejected after <OBJBE>, or after a conjunction
        // whose conjunct function is <OBJBE>.
        if((s.prevSibling.syntax.nName.equals("<OBJBE>") ||
            (s.prevSibling.syntax.nName.equals("<Q-CONJ>") &&
             s.prevSibling.syntax.conjfn.nName.equals("<OBJBE>"))) &&
            (s.startWord.getPrepFeature() != null &&
             s.startWord.next.getTimeFeature() != null)) return false;

	    // This branch applies when s starts with 'in', or when the word before its end is 'in' or
	    // 'on'.
	    if(s.startWord.surface.equalsIgnoreCase("in") ||
           s.endWord.prev.surface.equalsIgnoreCase("in") ||
           s.endWord.prev.surface.equalsIgnoreCase("on")) {
          if(s.endWord.surface.equalsIgnoreCase("keeping")) return false;
          if(s.endWord.getAdjFeature() != null) return false;
          LinkedEntry f1 = s.endWord.getParticipleFeature();
          if(f1 != null && f1.flag74) return false;
          if(s.startWord.next.getNounFeature() != null &&
              s.startWord.phrases == null) return false;
		  // Only with parser.preferInOn, and only for 'in' before the end word: phrases on that
		  // 'in' reject unless the end word is 'for' or 'on'. A time word at the end also rejects.
		  if(parser.preferInOn && s.endWord.prev.surface.equalsIgnoreCase("in")) {
		     if(s.endWord.prev.phrases != null &&
                !s.endWord.surface.equalsIgnoreCase("for") &&
				!s.endWord.surface.equalsIgnoreCase("on")) return false;
		     if(s.endWord.getTimeFeature() != null) return false;
		  }
          // Inside this branch, any last child on the next sibling rejects.
          if(s.nextSibling.lastChild != null) return false;
	    }
	   // Elsewhere, a last child on the next sibling rejects only when 'by' or 'out' occurs from
	   // the start word up to the end word. 'close by' at the start is exempt.
	   if(s.nextSibling.lastChild != null) {
        if((s.startWord.findWordUntil("by", s.endWord) != null ||
       	    s.startWord.findWordUntil("out", s.endWord) != null) &&
        ((s.startWord.surface.equalsIgnoreCase("close") &&
          s.startWord.next.surface.equalsIgnoreCase("by")) == false))
          return false;
	   }

	   if(s.startWord.surface.equalsIgnoreCase("by")) {
		   if(s.startWord.next.getVingFeature() != null) return false;
		   if(s.startWord.hasWordAfterScan(5, "%", true)) return false; // e.g. 'by 30%'
	   }
	   // 'on' or 'in' directly before a VING word is always rejected.
	   if((s.startWord.surface.equalsIgnoreCase("on") ||
		   s.startWord.surface.equalsIgnoreCase("in")) &&
		   s.startWord.next.getVingFeature() != null) return false;
           if(s.endWord.prev.surface.equalsIgnoreCase("around") &&
              s.startWord.next.getQuantifierFeature() != null) return false;

	    return true;
	  }

	  /**
	   * This uses the parser field, not a parameter, so the field must be set before this is
	   * called.
	   */
	  boolean checkViaParser(ParseNode s) {
	    if(!parser.checker.check(s, parser)) return false;
	    return true;
	  }

	  // used by checkVingPenalty
	  private boolean isAdjectival(Word w) {
	    if(Word.findFeature(w.wordFeatures,"ADJ") != null) return true;
		LinkedEntry f1 = Word.findFeature(w.wordFeatures,"VING");
		if(f1 != null && f1.flag74) return true;
		return false;
	  }

	  // Returns false when s is rejected as a subject; otherwise the score in
	  // s.index may be lowered before returning true.
	  public boolean applySubjectPenalties(ParseNode s, ParseNode t) {
	    if(s.startWord.prev != null) {
	      if(t != null &&
  	        (t.startWord == s.startWord)) {
  	        // Compounds such as 'rather than' + VING, 'wedding day' and 'human beings' are
  	        // rejected when t starts where s starts.
  	        if(s.startWord.prev.prev != null &&
  	           s.startWord.prev.surface.equalsIgnoreCase("than") &&
  	           s.startWord.prev.prev.surface.equalsIgnoreCase("rather") &&
  	           t.startWord.getVingFeature() != null) return false;
  	        if(t.startWord.surface.equalsIgnoreCase("day") &&
  	           s.startWord.prev.surface.equalsIgnoreCase("wedding")) return false;
  	        if(t.startWord.surface.equalsIgnoreCase("beings") &&
  	           s.startWord.prev.surface.equalsIgnoreCase("human")) return false;
  	      }
  	      if(s.startWord.surface.equalsIgnoreCase("that") &&
  	         s.startWord.prev.surface.equalsIgnoreCase("than") &&
  	         s.startWord.next.surface.equalsIgnoreCase(",")) return false;
  	    }

	    // The end word can be read as both verb and noun, is not a WH word, and follows 'this' or
	    // a noun.
	    if(s.endWord.getVerbFeature() != null &&
		   s.endWord.getWhFeature() == null &&
	       s.endWord.getNounFeature() != null &&
  	       (s.endWord.prev.surface.equalsIgnoreCase("this") ||
		    s.endWord.prev.getNounFeature() != null)) {
	      boolean fg = true;
          LinkedEntry f1 = s.endWord.prev.getNounFeature();
          // A preceding noun with flag06 turns these checks off.
          if(f1 != null && f1.flag06) fg = false;
	      if(fg) {
		    if(s.startWord.prev != null &&
			   s.startWord.prev.surface.equals(",")) {
		      if(s.prevSibling.syntax.assertion) {
				if(!TagRules.isToInfinitive(s.endWord)) {
  			      if(s.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>")) return false;
                  if(s.prevSibling.prevSibling.syntax.nName.equals("<Q-CONJ>") &&
                     s.prevSibling.prevSibling.syntax.conjfn.nName.equals("<ASSERTION>")) return false;

                }
		      } else {
                if(s.prevSibling.syntax.nName.equals("<Q-CONJ>") &&
                   s.prevSibling.syntax.conjfn.nName.equals("<ASSERTION>")) return false;
              }
		    }
            ParseNode head = locateNounHead(s);
		    if(head != null) {
              ParseNode y, z;
              z = null;
              y = head;
              // walk back over <RN> nodes; a comma-led one after s rejects unless it is <RNWH>
              while((y = head.findPrevByName("<RN>")) != null) {
                if(y != null &&
                   y.startWord.index > s.startWord.index &&
                   y.startWord.prev.surface.equals(",")) {
                  if(y.nextSibling != null &&
                  y.nextSibling.syntax.nName.equals("<RNWH>")) break;
                  return false;
                }
               head=y;
              }
            }
	      }
	    }
	    if(s.startWord.surface.equalsIgnoreCase("behind")) return false;
	    if(t != null &&
		   t.startWord.surface.equalsIgnoreCase("Back") &&
		   t.startWord.prev == null && t.startWord.isStart &&
		  (t.startWord.next.surface.equalsIgnoreCase("in") ||
		   t.startWord.next.surface.equalsIgnoreCase("at"))) return false;
	    // Precedence as above: <VINGSTG> or <SN> qualify alone, but <NSTG> qualifies only when
	    // <NWHSTG> follows it.
	    if(s.nextSibling.syntax.nName.equals("<VINGSTG>") ||
	       s.nextSibling.syntax.nName.equals("<SN>") ||
           s.nextSibling.syntax.nName.equals("<NSTG>") &&
           s.nextSibling.nextSibling.syntax.nName.equals("<NWHSTG>")) {
	       if(s.startWord.prev != null &&
             (s.startWord.prev.surface.equalsIgnoreCase("while") &&
              s.startWord.next.surface.equalsIgnoreCase("that") && s.startWord.getVingFeature() != null)) return false;
           if(s.startWord.prev != null &&
              s.startWord.surface.equalsIgnoreCase("wondering") &&
              s.startWord.prev.findAttribute("begin") != null) return false;
           if(s.startWord.prev != null &&
              s.startWord.surface.equalsIgnoreCase("including")) return false;
           // -1 when s has at least two children and no comma comes right before it.
           if(s.firstChild != null &&
              s.firstChild.nextSibling != null &&
             !s.startWord.prev.surface.equals(",")) {
             if(Config.verbose) s.logMessage("minor:subj.vingstg/sn");
             s.index--;
           }
	    }
	    // The checks down to the next block need two children and the sax flag.
	    if(s.firstChild != null &&
	        s.firstChild.nextSibling != null &&
	        s.firstChild.syntax.sax) {
		  // A name particle on one side of a start-word boundary rejects the subject reading.
		  if(s.startWord.prev.isStart) {
              if(s.startWord.next != null &&
                (!s.startWord.isStart && s.startWord.next.isStart) &&
                NameParticles.isNameParticle(s.startWord.surface)) return false;
            if(s.startWord.isStart) {
              if(Config.verbose) s.logMessage("minor:sa-subj/U");
   		      s.index--;
            }
          }
          if(!s.startWord.prev.isStart &&
              s.startWord.isStart &&
              NameParticles.isNameParticle(s.startWord.prev.surface)) return false;
		  if(s.startWord.prev.isRuledOut(23) &&
              s.startWord.prev.getQuantifierFeature() != null) {
	        LinkedEntry f1 = s.startWord.getNounFeature();
			if(f1 != null && f1.flag06) return false;
          }
		  LinkedEntry f1 = s.startWord.prev.getAdjFeature();
		  if(f1 != null && s.startWord.getNounFeature() != null) {
			if(f1.isNegated) return false;
			LinkedEntry f2 = s.startWord.prev.getDetFeature();
			if((f2 == null || !(f2.flag12 || f2.flag26)) &&
			   (s.startWord.prev.isStart ||
			    !s.startWord.isStart)) {
		        if(Config.verbose) s.logMessage("minor:sa-subj/adj+");
		        s.index--;
            }
		  }

          if(s.startWord.prev.getVingFeature() != null &&
	        s.startWord.getNounFeature() != null) {
		    if(Config.verbose) s.logMessage("minor:sa-subj/ving+");
		    // -150 is far larger than the other penalties here, which range from 1 to 20. It
		    // outweighs all of them together.
		    s.index -= 150;
		  }
		  if(s.startWord.prev.getParticipleFeature() != null &&
			 s.startWord.getAdjFeature() != null &&
             (s.startWord.prev.prev == null || s.startWord.prev.prev.flags == null ||
             !s.startWord.prev.prev.flags.flag13)) return false;
		  if(s.startWord.prev.getPrepFeature() != null &&
  	         !s.startWord.prev.surface.equalsIgnoreCase("like")) {
            boolean fg = true;
            // After 'past', the -5 applies only when a quantifier follows. 'like' never triggers
            // it.
            if(s.startWord.prev.surface.equalsIgnoreCase("past") &&
               !(s.startWord.getQuantifierFeature() != null)) fg = false;
  	        if(fg) {
              fg = true;
			  // 'before' with a <DSTG> takes the -5. 'on ... from' and 'around/round this' are
			  // exempt. Any other preposition before a time word rejects, except 'as'.
			  if(s.startWord.prev.surface.equalsIgnoreCase("before") &&
                 s.firstChild.nextSibling.syntax.nName.equals("<DSTG>")) {
				// 'before' with a <DSTG> keeps the penalty
              } else if(s.startWord.prev.surface.equalsIgnoreCase("on") &&
              s.firstChild.startWord.surface.equalsIgnoreCase("from")) {
				  fg = false;
              } else if((s.startWord.prev.surface.equalsIgnoreCase("around") ||
	               s.startWord.prev.surface.equalsIgnoreCase("round")) &&
	              s.firstChild.startWord.surface.equalsIgnoreCase("this")) { // 'round this'
				  fg = false;
			  } else {
                  if(s.startWord.getTimeFeature() != null &&
                     !s.startWord.prev.surface.equalsIgnoreCase("as")) return false;
			  }
              if(fg) {
		        if(Config.verbose) s.logMessage("minor:sa-subj/prep+");
		        s.index -= 5;
              }
  	        }
	      }
	      if(s.nextSibling.syntax.nName.equals("<VINGSTG>")) {
			if(s.startWord.prev.flags != null &&
				s.startWord.prev.flags.flag13) return false;
		    if(s.startWord.next.getProperFeature() != null) {
			  if(Config.verbose) s.logMessage("minor:sa-subj/3");
			  s.index--;
		    }
		  }

	      if(s.firstChild.nextSibling.syntax.nName.equals("<TOVO>")) {
		    if(!s.startWord.prev.surface.equals(",")) {
              if(!s.startWord.isStart &&
                  s.startWord.prev.getNounFeature() != null &&
   		 		  s.startWord.getNounFeature() != null) return false;
              else
                if(s.firstChild.nextSibling.startWord.next.next == s.startWord) {
                if(s.startWord.prev.depLink != null &&
                   s.startWord.prev.depLink.find("<NSTGO>") != null) return false;
                }
            }
		  }
          if(s.firstChild.nextSibling.syntax.nName.equals("<LCS>")) {
            ParseNode c = s.firstChild.nextSibling.findLast();
            if(c.syntax.nName.equals("<CSSTG>") &&
              (c.nextSibling.syntax.nName.equals("<SUB0>")) &&
                s.firstChild.endWord.prev.getParticipleFeature() != null) return false;
            if(s.firstChild.endWord.prev.getVingFeature() != null &&
               s.firstChild.endWord.getNounFeature() != null &&
               c.syntax.nName.equals("<CSSTG>") &&
               c.nextSibling.syntax.nName.equals("<SUB3>")) {
                  ParseNode d = c.nextSibling.nextSibling.findLast().nextSibling.findNextObjectNode();
                  if(d != null &&
                    (d.startWord == d.endWord) &&
                     (d.endWord == s.firstChild.endWord)) return false;
            }
          }
		}
	    if(t != null &&
	       s.firstChild != null &&
	       s.firstChild.nextSibling != null) {
	      boolean after = false;
		  if(s.firstChild.startWord.prev != null &&
		     s.firstChild.startWord.prev.surface.equals(",")) after = true;
		  if(after &&
		     s.firstChild.nextSibling.syntax.nName.equals("<PN>") &&
			 s.startWord.prev.getNounFeature() != null &&
			 s.startWord.getNounFeature() != null) return false;
	      if(s.firstChild.startWord.surface.equalsIgnoreCase("in") &&
		     s.firstChild.startWord.next.next == s.startWord &&
   		     s.firstChild.startWord.next.getVingFeature() != null &&
			 s.startWord.getTimeFeature() != null) return false;
	      if(s.startWord.prev.surface.equalsIgnoreCase("whole") &&
		    (s.startWord.getNounFeature() != null ||
		     s.startWord.getAdjFeature() != null )) return false;
		  // 'each one', 'this' and 'stands a/an/the' each cost -10, applied once. 'this' followed
		  // by a noun rejects instead.
		  boolean fg = false;
	      if(s.startWord.prev.surface.equalsIgnoreCase("each") &&
		     s.startWord.surface.equalsIgnoreCase("one")) fg = true;
	      if(s.startWord.prev.surface.equalsIgnoreCase("this")) {
		     fg = true;
        	 if(s.startWord.getNounFeature() != null) return false;
          }
	      if(s.startWord.prev.surface.equalsIgnoreCase("stands") &&
		    (s.startWord.surface.equalsIgnoreCase("a") ||
			 s.startWord.surface.equalsIgnoreCase("an") ||
			 s.startWord.surface.equalsIgnoreCase("the"))) fg = true;
		  if(fg) {
		    if(Config.verbose) s.logMessage("minor:sa-subj/2");
		    s.index -= 10;
		  }
          if(s.firstChild.nextSibling.syntax.nName.equals("<PN>") &&
			 !s.startWord.prev.surface.equals(",")) {
		    if(s.startWord.prev.getAdjFeature() != null &&
			  !(s.startWord.getAdjFeature() != null) &&
			    s.startWord.getNounFeature() != null) {
              // Any of the three tests below sets 'failed', which costs -10 once however many of
              // them match.
              boolean failed = false;
              ParseNode c = null;
			  ParseNode r1 = getObjectOfPhrase(s.firstChild.nextSibling);
              if(r1 != null) {
                c = r1.prevSibling.findNextByName("<RN>");
                if(c != null &&
                   c.nextSibling != null &&
                   c.nextSibling.syntax.nName.equals("<ADJINRN>") &&
                  (c.endWord == s.firstChild.nextSibling.endWord)) failed = true;
              }
              if(!s.startWord.isStart &&
                 (c == null ||
                  c.nextSibling == null) &&
                 t != null &&
                 t.state != null &&
                 !t.state.done &&
                 !s.startWord.prev.isBlocked) {
				 failed = true;
              }

       	      if(s.startWord.prev.isStart &&
                 !s.startWord.prev.isRuledOut(15)) {
				failed = true;
                if(t != null &&
                   t.state != null &&
                  (t.state.done)) return false;
              }
                if(s.firstChild.nextSibling.startWord.findWordUntil(",", s.startWord) != null) failed = true;
		       if(failed) {
    	    	 if(Config.verbose) s.logMessage("minor:sa-subj/3");
	   	         s.index -= 10;
       		   }
             }
		     // -200 when a comma follows s's first word, in the <PN> case without a comma before
		     // it.
		     if(s.startWord.next.surface.equals(",")) {
    	    	if(Config.verbose) s.logMessage("minor:sa-subj/0");
	 	        s.index -= 200;
		     }
	      }
		  ParseNode f = s.firstChild.nextSibling.findLast();
		  if(f != null &&
             f.nextSibling != null &&
             f.nextSibling.syntax.nName.equals("<SUB1>") &&
             f.startWord.surface.equalsIgnoreCase("if")) {
   		     if(s.firstChild.endWord.prev.getIndexFeature() != null &&
                (s.startWord.getNounFeature() != null ||
				 s.startWord.getAdjFeature() != null)) return false;
             if(s.firstChild.endWord.prev.prev.getIndexFeature() != null &&
	            s.startWord.prev.getAdjFeature() != null &&
		       (s.startWord.getNounFeature() != null ||
			    s.startWord.getAdjFeature() != null)) return false;
	      }
		  // -20 when t is s's first word, has a comma after it and no comma before it.
		  if(s.firstChild.nextSibling.syntax.nName.equals("<LCS>")) {
                  if(!t.startWord.prev.surface.equals(",") &&
  			        t.startWord == s.startWord &&
                    t.startWord.next.surface.equals(",")) {
     		   if(Config.verbose) s.logMessage("minor:sa-subj");
               s.index -= 20;
          }
	        if(s.firstChild.nextSibling.lastChild.nextSibling.startWord.surface.equalsIgnoreCase("as") &&
		       s.firstChild.endWord.prev.getIndexFeature() != null &&
		       s.startWord.getNounFeature() != null &&
		       s.firstChild.nextSibling.lastChild.nextSibling.syntax.nName.equals("<SUB1>")) return false;
	        if(s.firstChild.nextSibling.lastChild.nextSibling.syntax.nName.equals("<SUB0>") &&
		       s.firstChild.nextSibling.lastChild.nextSibling.startWord.surface.equalsIgnoreCase("as") &&
		       s.firstChild.endWord.prev.getNounFeature() != null &&
		       s.startWord.getNounFeature() != null) return false;
	      }

	    }
	    // 'zero' costs -2 even after the earlier penalties.
	    if(t != null &&
	       t.startWord.surface.equals("zero")) {
    	   if(Config.verbose) s.logMessage("minor:subj/zero");
           s.index -= 2;
	    }
	    return true;
	  }

}
