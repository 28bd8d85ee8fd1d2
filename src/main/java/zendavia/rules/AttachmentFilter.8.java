package zendavia.rules;

import zendavia.Config;
import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Parser;
import zendavia.TagRules;

/**
 * Applies attachment rules to prune and rank candidate parse-tree nodes
 * produced during the parse.
 * <p>
 * Each method of this class encapsulates the attachment restriction for a
 * specific syntactic construction (that-clauses, object complements,
 * linked verbs, etc.). Methods return {@code false} when a candidate
 * attachment is rejected, and lower the {@code index} field of the
 * candidate node to express preference order.
 * </p>
 */
public class AttachmentFilter extends ParseTreeNavigator {
    /**
     * Only checkPassiveObject reads this field. checkThatClause, checkLinkedVerbs and
     * checkEnrichment take a parser parameter that shadows it.
     */
    Parser parser; // the active parser

    /**
     * Checks whether the attachment of a clause (node) is plausible
     * according to several lexical and syntactic heuristics.
     *
     * @param node the candidate parse node
     * @return {@code true} if the attachment is allowed, {@code false} otherwise
     */
    public boolean isPlausibleAttachment(ParseNode node) {
        // A clause right after "weather" is never attached here.
        if (node.startWord.prev.surface.equalsIgnoreCase("weather")) {
            return false;
        }

        // "attempt", "move" and "slow" do not take a TOVO here
        if (node.nextSibling.syntax.nName.equals("<TOVO>")) {
            // These verbs lose the TOVO only when TagRules does not mark the preceding word as a
            // to-infinitive.
            if ((node.startWord.prev.surface.equalsIgnoreCase("attempt")
                    || node.startWord.prev.surface.equalsIgnoreCase("move")
                    || node.startWord.prev.surface.equalsIgnoreCase("slow"))
                    && !TagRules.isToInfinitive(node.startWord.prev)) {
                return false;
            }
        }
        // e.g. "move to" followed by a verb
        if (node.startWord.surface.equalsIgnoreCase("to")
                && node.startWord.prev.surface.equalsIgnoreCase("move")
                && Feature.find(node.startWord.next.wordFeatures, "V") != null) {
            return false;
        }
        // word + preposition pairs that do not open a PN / OBJBE
        if (node.nextSibling.syntax.nName.equals("<PN>")
                || node.nextSibling.syntax.nName.equals("<OBJBE>")) {
            if (node.startWord.surface.equalsIgnoreCase("to")
                    && (node.startWord.prev.surface.equalsIgnoreCase("blow")
                    || node.startWord.prev.surface.equalsIgnoreCase("smell"))) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("for")
                    && node.startWord.prev.surface.equalsIgnoreCase("quest")) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("from")
                    && node.startWord.prev.surface.equalsIgnoreCase("differ")) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("of")
                    && (node.startWord.prev.surface.equalsIgnoreCase("flicker")
                    || node.startWord.prev.surface.equalsIgnoreCase("sound")
                    || node.startWord.prev.surface.equalsIgnoreCase("start"))) {
                return false;
            } else if (node.startWord.surface.equalsIgnoreCase("over")
                    && (node.startWord.prev.surface.equalsIgnoreCase("battle")
                    || node.startWord.prev.surface.equalsIgnoreCase("compromise"))) {
                return false;
            }
        }
        if (node.nextSibling.syntax.nName.equals("<NSTGO>")) {
            ParseNode top = node.findRightmost();
            final ParseNode topAlias = top;
            // top must be active and must either start on a word with isStart set or carry info
            // that is not negated.
            if (top != null // top may be null
                    && top.info != null && top.info.isActive && (top.startWord.isStart
                    || !top.info.isNegated)) {
                ParseNode lvr = node.findChild("<LVR>");
                if (lvr != null) {
                    ParseNode lvrEnd = lvr.findRightmost();
                    // == compares word objects, not surfaces. The LVR must end on exactly the word
                    // where the rightmost clause starts.
                    if (lvrEnd.endWord == topAlias.startWord
                            && (Feature.find(lvrEnd.startWord.wordFeatures, "N") != null
                            || Feature.find(lvrEnd.startWord.wordFeatures, "ADJ") != null)) {
                        return false;
                    }
                } else {
                    ParseNode verb = node.findChild("<VERB>");
                    if (verb != null) {
                        ParseNode verbEnd = verb.findRightmost();
                        if (verbEnd.endWord == topAlias.startWord
                                && Feature.find(verbEnd.startWord.wordFeatures, "V") != null
                                && (Feature.find(verbEnd.startWord.wordFeatures, "N") != null
                                || Feature.find(verbEnd.startWord.wordFeatures, "ADJ") != null)
                                && !TagRules.isToInfinitive(verbEnd.startWord)
                                && !verbEnd.startWord.surface.equalsIgnoreCase("use")) {
                            // A preposed verb word keeps the attachment. Null flags count as not
                            // preposed, so the candidate is rejected.
                            boolean flag = true;
                            if (verbEnd.startWord.flags != null
                                    && verbEnd.startWord.flags.isPreposed) {
                                flag = false;
                            }
                            if (flag) {
                                return false; // "ADJ NN <THATS>" or "V NN <THATS>"
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks whether an object complement is allowed in the given context.
     *
     * @param node the candidate parse node
     * @return {@code true} if the complement is allowed, {@code false} otherwise
     */
    boolean isComplementAllowed(ParseNode node) {
        // punctuation has no flags
        if (node.endWord.isPunctuationToken()) {
            return true;
        }
        // "used" may be an ADJ
        if (node.endWord.isAcronym && node.endWord.prev.phrases != null
                && !node.endWord.prev.surface.equalsIgnoreCase("used")) {
            return false;
        }
        // After a verbal or infinitive word only a prepositional end passes. Every other end is
        // rejected before any later test runs.
        if (node.endWord.prev.flags != null
                && (node.endWord.prev.flags.isVerbal || node.endWord.prev.flags.isInfinitive)) {
            // only prepositional cases are allowed
            if (node.endWord.getPrepFeature() != null) {
                return true;
            }
            return false;
        } else if (node.endWord.prev.surface.equalsIgnoreCase("to")) {
            if (node.endWord.getVerbFeature() != null) {
                return false;
            }
            // special case: "accustomed to"
            if (!node.endWord.prev.prev.surface.equalsIgnoreCase("accustomed")) {
                return false;
            }
        }

        // ",".equals is case-sensitive on the exact comma surface. A "to" followed by a verb or
        // determiner is kept only when a comma comes right after that word.
        if (node.endWord.surface.equalsIgnoreCase("to")
                && (node.endWord.next.getVerbFeature() != null
                || node.endWord.next.getDetFeature() != null)
                && !node.endWord.next.next.surface.equals(",")) {
            return false;
        }
        // Nouns and time words are rejected last, so the prepositional and "accustomed to" paths
        // above never reach these tests.
        if (node.endWord.getNounFeature() != null) {
            return false;
        }
        if (node.endWord.getTimeFeature() != null) {
            return false;
        }
        return true;
    }

    /**
     * Checks the preferred attachment for that-clauses <code>&lt;THATS&gt;</code>
     * by applying several syntactic heuristics.
     *
     * @param node       the candidate {@code <THATS>} node
     * @param parser     the active parser (may be {@code null})
     * @param preverbal  {@code true} if the clause is a preverbal complement
     * @param antecedent the antecedent of a relative clause (may be {@code null})
     * @return {@code true} if the attachment is allowed
     */
    boolean checkThatClause(ParseNode node, Parser parser, boolean preverbal, ParseNode antecedent) {
        ParseNode subject, objectNode,
                saNode;
        // "to" followed by a verb-featured end word is treated as an infinitive, not a
        // that-clause.
        if (node.endWord.prev.surface.equalsIgnoreCase("to")
                && node.endWord.getVerbFeature() != null) {
            return false;
        }
        if (node.prevSibling.firstChild.syntax.nvar) {
            final ParseNode prior = node.prevSibling.findNVar();
            if (prior.syntax.nvar) {
                ParseNode priorEnd = prior.findRightmost();
                // These checks apply only when the prior clause's rightmost node is negated and
                // not active.
                if (priorEnd.info != null && priorEnd.info.isNegated && !priorEnd.info.isActive) {
                    if (priorEnd.startWord.prev != null
                            && priorEnd.startWord.prev.surface.equalsIgnoreCase("to")
                            && priorEnd.startWord.getVerbFeature() != null
                            && priorEnd.startWord.depLink != null
                            && priorEnd.startWord.depLink.find("<THATS>") != null) {
                        return false;
                    }

                    // The search starts after the clause's following sibling. A "were" as the next
                    // verb rejects the clause.
                    final ParseNode nextVerb = node.nextSibling.findLast().nextSibling.findNextVerbFN();
                    if (nextVerb != null && nextVerb.findRightmost().startWord.surface.equalsIgnoreCase("were")) {
                        return false;
                    }
                }
            }
        }
        // special case for "there" as subject
        subject = node.nextSibling.findLast().nextSibling.findNextByName("<SUBJECT>");
        final ParseNode subjectAlias = subject;
        objectNode = null;
        if (subject != null) {
            objectNode = subject.findNextByName("<OBJECT>");
        }
        // The subject must start right after "there", and an object must exist. An NSTG to the
        // object's right, or a following VENO, then rejects.
        if (subjectAlias != null && subjectAlias.startWord != null
                && subjectAlias.startWord.prev.surface.equalsIgnoreCase("there")
                && objectNode != null) {
            if (objectNode.findRightByName("<NSTG>") != null) {
                return false;
            }
            if (objectNode.nextSibling.syntax.nName.contains("<VENO>")) {
                return false;
            }
        }

        if (subject != null && subject.startWord != subject.endWord
                && node.endWord.isAcronym && node.endWord.prev.phrases != null) {
            return false;
        }

        // prefer comparative solutions for "more/less ... than"
        if (node.endWord.surface.equalsIgnoreCase("than")
                && (node.endWord.prev.surface.equalsIgnoreCase("more")
                || node.endWord.prev.surface.equalsIgnoreCase("less"))) {
            return false;
        }

        if (objectNode != null) {
            // An NPN followed by a one-word sibling is rejected unless hasWordBeforeDeep finds
            // "the" within depth 4 before the clause start.
            if (objectNode.nextSibling.syntax.nName.equals("<NPN>")
                    && objectNode.nextSibling.nextSibling.startWord
                    == objectNode.nextSibling.nextSibling.endWord
                    && !node.startWord.prev.hasWordBeforeDeep(4, "the", true, true)) {
                return false;
            }
            // This needs both preverbal and an antecedent. It rejects when the antecedent ends on
            // the same word as the noun phrase after the VENO, and that phrase is followed by NN
            // whose last child is a single noun word.
            if (preverbal && antecedent != null) {
                if (objectNode.nextSibling.syntax.nName.equals("<VENO>")) {
                    final ParseNode nounPhrase = objectNode.nextSibling.nextSibling.findNextObjectNode();
                    if (nounPhrase != null
                            && nounPhrase.nextSibling.syntax.nName.equals("<NN>")
                            && nounPhrase.nextSibling.nextSibling.lastChild.startWord
                            == nounPhrase.nextSibling.nextSibling.lastChild.endWord
                            && nounPhrase.nextSibling.nextSibling.lastChild.endWord.getNounFeature() != null
                            && antecedent.endWord == nounPhrase.endWord) {
                        return false;
                    }
                }
            }
        }

        // This applies only to a subject of more than one word that starts right after the node's
        // start word.
        if (subject != null && subject.startWord != subject.endWord
                && subject.startWord.prev == node.startWord) {
            if (subject.startWord.getParticipleFeature() != null) {
                return false;
            } else if (Feature.find(subject.startWord.wordFeatures, "TV") != null) {
                if (Config.verbose) {
                    node.logMessage("thats-n+subj.tv");
                }
                // A TV feature only lowers the rank by 10 and does not reject. The OBJECTBE/OBJBE
                // test below can still reject the same node.
                node.index -= 10;
            }
            if (objectNode != null
                    && objectNode.nextSibling.syntax.nName.equals("<OBJECTBE>")
                    && objectNode.nextSibling.nextSibling.syntax.nName.equals("<OBJBE>")) {
                return false;
            }
        }

        if (objectNode != null) {
            saNode = objectNode.findNextByName("<SA>");
            if (saNode != null && saNode.endWord == node.endWord
                    && saNode.nextSibling != null
                    && saNode.nextSibling.syntax.nName.equals("<TOVO>")) {
                if (saNode.endWord.prev.getVerbFeature() != null) {
                    if (Config.verbose) {
                        node.logMessage("minor:thats-n/..sa.tovo");
                    }
                    // The -5 here can be followed by a rejection a few lines down when the word
                    // before the SA has a TOVO link, in which case the penalty has no effect.
                    // Together with -10 for a TV subject and -1 for a THATS link, a node that
                    // passes this method can lose at most 16 points.
                    node.index -= 5;
                }
                if (saNode.startWord.prev.depLink != null
                        && saNode.startWord.prev.depLink.find("<TOVO>") != null) {
                    return false;
                }
            }
            if (objectNode.startWord == objectNode.endWord
                    && objectNode.startWord.surface.equalsIgnoreCase("to")
                    && objectNode.startWord.next.getVerbFeature() != null
                    && objectNode.startWord.prev.depLink != null
                    && objectNode.startWord.prev.depLink.find("<TOVO>") != null) {
                return false;
            }
        }
        if (node.endWord.prev.flags != null
                && node.endWord.prev.flags.isInfinitive
                && (node.endWord.prev.surface.equalsIgnoreCase("have")
                || node.endWord.prev.surface.equalsIgnoreCase("had"))) {
            if (node.endWord.getParticipleFeature() != null) {
                return false;
            } else if (node.endWord.getDetFeature() != null
                    && node.endWord.next.getParticipleFeature() != null) {
                return false;
            }
        }

        if (node.endWord.getParticipleFeature() != null
                && node.endWord.prev.getDetFeature() != null
                && node.endWord.prev.prev.findAttribute("have") != null) {
            return false;
        }

        if (node.endWord.prev.prev.flags != null
                && node.endWord.prev.prev.flags.isVerbal
                && node.endWord.prev.getDetFeature() != null
                && node.endWord.getParticipleFeature() != null) {
            return false;
        }

        if (node.endWord.prev.flags != null
                && node.endWord.prev.flags.isVerbal) {
            if (node.endWord.getDetFeature() != null
                    && node.endWord.next.getParticipleFeature() != null) {
                return false;
            }

            if (node.endWord.getModalFeature() != null) {
                return false;
            }
        }
        if (parser != null && parser.partialMode) {
            // A time-featured end word is rejected unless it is "the" followed by "most". Both
            // words must match for the node to pass.
            if (node.endWord.getTimeFeature() != null
                    && (!node.endWord.surface.equalsIgnoreCase("the")
                    || !node.endWord.next.surface.equalsIgnoreCase("most"))) {
                return false;
            } else if (node.endWord.getAdjFeature() != null
                    && node.endWord.next.getNounFeature() != null) {
                return false;
            } else if (node.endWord.getPrepFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("to") && !node.endWord.next.isPunctuationToken()) {
                return false;
            } else if (node.endWord.getQuantifierFeature() != null) {
                return false;
            } else if (node.endWord.getNounFeature() != null) {
                // A noun end word passes only if it has a modal feature or the next word has a
                // time or determiner feature. A following "that" always rejects.
                if (node.endWord.next.surface.equalsIgnoreCase("that")) {
                    return false;
                } else if (node.endWord.getModalFeature() == null
                        && node.endWord.next.getTimeFeature() == null
                        && node.endWord.next.getDetFeature() == null) {
                    return false;
                }
            }
        }
        if (node.endWord.getWhFeature() != null && node.endWord.prev.getNounFeature() != null
                && node.endWord.prev.prev.surface.equalsIgnoreCase("that")) {
            return false;
        }
        if (node.endWord.getVerbFeature() != null) {
            if (node.endWord.prev.getWhFeature() != null) {
                return false;
            }
            if (node.endWord.prev.getDetFeature() != null
                    && node.endWord.prev.prev.getWhFeature() != null) {
                return false;
            }
        }
        // prefer "THATS" if a "THATS" dependency link exists
        if (node.startWord.prev.depLink != null
                && node.startWord.prev.depLink.find("<THATS>") != null) {
            if (Config.verbose) {
                node.logMessage("minor:thats-n/prefer thats");
            }
            // A THATS dependency link on the word before the clause is a one-point preference, not
            // a requirement.
            node.index--;
        }
        return true;
    }

    /**
     * Checks whether the linked verb phrases following the node fit to its
     * preceding noun phrase.
     *
     * @param node   the candidate linked-verb parse node
     * @param parser the active parser (may be {@code null})
     * @return {@code true} if the attachment is allowed
     */
    boolean checkLinkedVerbs(ParseNode node, Parser parser) {
        ParseNode prior = node.prevSibling.findNVar();
        // Without an NVAR before the node there is nothing to compare, so the node is accepted.
        if (prior == null) {
            return true;
        }

        // Only one case is rejected outright: a one-word prior preceded by an ADJ-featured word,
        // with the node starting on a noun-featured word. Every other shape goes on to the
        // enrichment chain.
        if (prior.startWord != prior.endWord
                || prior.startWord.prev == null
                || prior.startWord.prev.getAdjFeature() == null
                || node.startWord.getNounFeature() == null) {
            if (!checkEnrichmentChain(node, prior, parser)) {
                return false;
            }
        } else {
            // reject a one-word noun preceded by an ADJ
            return false;
        }
        return true;
    }

    /**
     * Iterates through chained linked-verb enrichments (LVENR linked to
     * conjuncted nodes).
     *
     * @param node   the LVR parse node
     * @param clause the preceding noun phrase node
     * @param parser the active parser (may be {@code null})
     * @return {@code true} if all enrichments are allowed
     */
    private boolean checkEnrichmentChain(ParseNode node, ParseNode clause, Parser parser) {
        ParseNode current = node;
        // The walk stops on the first missing LVENR, missing rightmost node, missing conjunction,
        // or null qconj node. A chain with no LVENR at all is accepted.
        do {
            final ParseNode enrichment = current.nextSibling.findNextByName("<LVENR>");
            if (enrichment == null) {
                break;
            }
            ParseNode target = enrichment.findRightmost();
            ParseNode targetAlias = target;
            if (targetAlias == null) {
                break;
            }
            // Every enrichment in the chain is checked against the original node, not current.
            // Index penalties from each conjunct therefore add up on that one node.
            if (!checkEnrichment(node, enrichment, clause, targetAlias, parser)) {
                return false;
            }
            // continue with conjuncted enrichments
            final ParseNode next = findNextConjunction(enrichment);
            if (next == null) {
                break;
            }
            current = findQconjNode(next);
        } while (current != null);
        return true;
    }

    /**
     * Checks a single linked-verb enrichment for plausibility.
     *
     * @param node      the LVR parse node
     * @param owner     the enrichment node
     * @param head      the preceding noun phrase node
     * @param candidate the enrichment verb node
     * @param parser    the active parser (may be {@code null})
     * @return {@code true} if the enrichment is allowed
     */
    private boolean checkEnrichment(ParseNode node, ParseNode owner, ParseNode head,
                                    ParseNode candidate, Parser parser) {
        // reject participials
        if (candidate.startWord.flags != null && candidate.startWord.flags.isParticipial) {
            return false;
        }
        if (candidate.startWord.surface.equalsIgnoreCase("kept")
                && Feature.find(candidate.startWord.next.wordFeatures, "VING") != null) {
            return false;
        }
        if (candidate.startWord.surface.equalsIgnoreCase("ground")) {
            return false;
        }
        if (Feature.isAdjacent(node) && node.startWord.surface.equalsIgnoreCase("wanted")
                && !node.startWord.isStart) {
            return false;
        }
        // Among wh-type next words only "how", "whether" and "what" reject. Other wh words pass.
        if (candidate.startWord.next.flags != null && candidate.startWord.next.flags.isWhType) {
            if (candidate.startWord.next.surface.equalsIgnoreCase("how")) {
                return false;
            } else if (candidate.startWord.next.surface.equalsIgnoreCase("whether")
                    || candidate.startWord.next.surface.equalsIgnoreCase("what")) {
                return false;
            }
        }
        if (!candidate.startWord.isStart && candidate.startWord.next.isStart
                && candidate.startWord.hasCode("31") && candidate.startWord.prev.surface.equals(",")
                && candidate.startWord.prev.prev == head.startWord && candidate.startWord.mirror != null) {
            return false;
        }
        // tail stays null unless head is an NVAR. The tail-based penalties and the partial-mode
        // quantifier test below are then skipped.
        ParseNode tail = null;
        if (head.syntax.nName.equals("<NVAR>")) {
            final LinkedEntry proFeature = Feature.find(candidate.startWord.next.wordFeatures, "PRO");
            if (!candidate.startWord.next.isStart
                    && proFeature != null && proFeature.flag72
                    && candidate.startWord.depLink.find("<ASSERTION>") != null) {
                return false;
            }

            tail = head.findRightmost();
            if (tail.startWord.prev != null && !tail.syntax.nulln
                    && TagRules.isTemporalPhrase(tail.startWord.prev)) {
                return false;
            } else if (tail.startWord.isRuledOut(18)
                    && Feature.find(candidate.startWord.wordFeatures, "TV") != null
                    && proFeature != null && proFeature.flag69) {
                return false;
            }
        }

        if (tail != null) {
            if (tail.startWord.surface.equalsIgnoreCase("hand") && !TagRules.isNounHead(tail.startWord)) {
                if (Config.verbose) {
                    owner.logMessage("minor:prefer/dlv");
                }
                // This is the largest single penalty here. Added to other deductions in this
                // method it can reach, for example, -100 for "hand", -1 at the penalty check, -1
                // at the passive check, -1 for the comma and -1 for ANDSTG, which is -104 in all.
                node.index -= 100;
            }
            if (tail.startWord.surface.equalsIgnoreCase("well")) {
                if (Config.verbose) {
                    owner.logMessage("minor:prefer/lcdva");
                }
                node.index -= 10;
            }
        }
        // In partial mode a failed penalty check rejects the candidate. Otherwise, including when
        // parser is null, it only costs one index point.
        if (!checkAttachmentPenalty(node, owner, head, candidate)) {
            if (parser != null && parser.partialMode) {
                return false;
            }
            node.index -= 1;
        }
        // "NN , NV" conflicts
        if (owner.startWord.prev.surface.equals(",") && node.startWord == owner.startWord) {
            boolean flag = false;
            if (!owner.startWord.isStart && owner.startWord.prev.prev.isStart) {
                flag = true;
            }
            if (owner.startWord.next.next != null && !owner.startWord.next.next.label.equals("")) {
                flag = true;
            }
            if (flag) {
                if (node.endWord.prev.surface.equals(",")
                        && owner.startWord.next == node.endWord.prev) {
                    return false;
                } else if (node.endWord.surface.equals(",")
                        && owner.startWord.next == node.endWord) {
                    return false;
                }
                if (node.startWord == owner.startWord
                        && owner.startWord.next.surface.equals(",")) {
                    return false;
                }
            }
        }
        if (parser != null && parser.partialMode) {
            // A two-word node ending on a determiner-featured word is rejected in partial mode.
            // "like", "alike", "as" and "not" are exempt, and so is a prep-featured word followed
            // by a time word.
            if (node.endWord.prev == node.startWord
                    && node.endWord.getDetFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("like")
                    && !node.endWord.surface.equalsIgnoreCase("alike")
                    && !node.endWord.surface.equalsIgnoreCase("as")
                    && !node.endWord.surface.equalsIgnoreCase("not")
                    && (node.endWord.getPrepFeature() == null || node.endWord.next.getTimeFeature() == null)) {
                return false;
            }
            LinkedEntry detFeature = node.endWord.prev.getDetFeature();
            // A three-word node whose middle word is a determiner without flag25, flag26 or flag38
            // passes only if that word also has an ADJ feature and is not "past".
            if (node.endWord.prev.prev == node.startWord
                    && detFeature != null
                    && !node.endWord.prev.surface.equalsIgnoreCase("not")
                    && !detFeature.flag25 && !detFeature.flag26 && !detFeature.flag38) {
                if (node.endWord.prev.getAdjFeature() == null) {
                    return false;
                } else if (node.endWord.prev.surface.equalsIgnoreCase("past")) {
                    return false;
                }
            }

            if (node.endWord == owner.endWord
                    && node.endWord.prev.depLink != null) {
                if ((node.endWord.getPrepFeature() != null && node.endWord.prev.depLink.find("<PN>") != null)) {
                    return false;
                } else if (node.endWord.prev.depLink.find("<NSTGO>") != null) {
                    if (node.endWord.getNounFeature() != null) {
                        return false;
                    }

                    if (!node.endWord.surface.equalsIgnoreCase("all")
                            && node.endWord.getQuantifierFeature() != null) {
                        return false;
                    }
                }
            }
            if (node.endWord.getTimeFeature() != null
                    && !node.endWord.surface.equalsIgnoreCase("all")) {
                if (candidate.startWord.next == node.endWord) {
                    return false;
                } else if (candidate.startWord.phrases != null
                        && candidate.startWord.next.getDeterminerFeature() != null
                        && candidate.startWord.next.next == node.endWord) {
                    return false;
                }
            }
            if (candidate.startWord.phrases != null
                    && candidate.startWord.next == node.endWord
                    && node.endWord.next != null
                    && node.endWord.next.getTimeFeature() != null
                    && candidate.startWord.next.getDeterminerFeature() != null) {
                return false;
            }
            // In partial mode "more" or "some" right after the candidate rejects. So does "there"
            // followed by a verbal word.
            if (candidate.startWord.next.surface.equalsIgnoreCase("more")
                    || candidate.startWord.next.surface.equalsIgnoreCase("some")
                    || (candidate.startWord.next.surface.equalsIgnoreCase("there")
                    && candidate.startWord.next.next.flags != null
                    && candidate.startWord.next.next.flags.isVerbal)) {
                return false;
            }
            if (tail != null && tail.syntax.nulln
                    && (tail.startWord.prev.surface.equalsIgnoreCase("all")
                    || tail.startWord.prev.surface.equalsIgnoreCase("some")
                    || tail.startWord.prev.surface.equalsIgnoreCase("many")
                    || tail.startWord.prev.surface.equalsIgnoreCase("that"))) {
                return false;
            }
        }
        if (parser != null && !parser.partialMode) {
            // passive object conflicts
            if (!checkPassiveObject(owner, candidate, node, false, head)) {
                node.index -= 1;
                final ParseNode passObj = owner.findNextByName("<PASSOBJ>");
                if (passObj != null && !isNotBeObject(passObj)
                        && candidate.startWord.surface.equalsIgnoreCase("named")) {
                    return false;
                }
            }
        }
        final ParseNode passObj = owner.findNextByName("<PASSOBJ>");
        // reject when the passive object is conjuncted with a THATS-N clause
        if (passObj != null && passObj.nextSibling.syntax.nName.equals("<NSTGO>")) {
            final ParseNode nstgo = findLeftRightConjunction(passObj.nextSibling);
            if (nstgo != null && nstgo.nextSibling != null) {
                if (nstgo.nextSibling.syntax.nName.equals("<THATS-N>")) {
                    return false;
                }
            }
        }
        if (passObj != null && passObj.nextSibling != null && owner.endWord == passObj.startWord) {
            if (passObj.startWord != passObj.endWord
                    && candidate.startWord.phrases != null
                    && passObj.startWord.isAcronym
                    && (passObj.startWord.surface.equalsIgnoreCase("up")
                    || passObj.startWord.surface.equalsIgnoreCase("into")
                    || passObj.startWord.surface.equalsIgnoreCase("through"))
                    && passObj.nextSibling.syntax.pnx
                    && !passObj.startWord.next.surface.equalsIgnoreCase("near")) {
                return false;
            }
            else if (owner.endWord.prev.surface.equals(",")) {
                if (passObj.startWord == passObj.endWord) {
                    ParseNode rv = owner.nextSibling.findNextByName("<RV>");
                    if (rv != null && rv.nextSibling != null) {
                        return false;
                    }
                }
                if (passObj.startWord != passObj.endWord
                        && (passObj.startWord.flags == null || !passObj.startWord.flags.isWhType)
                        && !passObj.startWord.surface.equalsIgnoreCase("who")) {
                    return false;
                }
            }
        }
        if (!checkObjectLink(owner, candidate, node)) {
            return false;
        }
        // In full mode a comma at or just before the owner's end, with no comma before the node,
        // costs one point. In partial mode the comma-at-end shape below rejects instead.
        if ((owner.endWord.surface.equals(",") || owner.endWord.prev.surface.equals(","))
                && !node.startWord.prev.surface.equals(",")
                && parser != null && !parser.partialMode) {
            node.index--; // prefer embedding structures
        }
        if ((owner.endWord.surface.equals(","))
                && !node.startWord.prev.surface.equals(",")
                && owner.endWord.next.label.equals("")
                && parser != null
                && parser.partialMode) {
            return false;
        }
        if (parser != null && parser.partialMode
                && candidate.startWord.next.isPhrasal
                && candidate.startWord.next.getQuantifierFeature() != null
                && !candidate.startWord.surface.equalsIgnoreCase("driven")) {
            return false;
        }

        if (!candidate.startWord.isOrdinal
                && !candidate.startWord.surface.equalsIgnoreCase("set")
                && owner.endWord.surface.equalsIgnoreCase("to")
                && owner.endWord.next.getVerbFeature() != null) {
            // "to" plus a verb at the owner's end costs one point unless the candidate is ordinal
            // or "set". A following "that" rejects.
            node.index -= 1;
            if (owner.endWord.next.next != null && owner.endWord.next.next.surface.equalsIgnoreCase("that")) {
                return false;
            }
        }
        if (node.prevSibling.findChild("<ANDSTG>") != null) {
            // A preceding ANDSTG child costs one more point.
            node.index--;
        }
        return true;
    }

    /**
     * Checks the passive object of the enrichment depending on whether the
     * node ends with punctuation and on the candidate verb's next word.
     *
     * @param node      the LVR parse node
     * @param owner     the enrichment node
     * @param head      the preceding noun phrase node
     * @param candidate the enrichment verb node
     * @return {@code true} if the attachment is allowed
     */
    private boolean checkAttachmentPenalty(ParseNode node, ParseNode owner, ParseNode head, ParseNode candidate) {
        // A node ending in punctuation gets only the passive-object check with skipCheck set. The
        // passive-feature tests below apply to other nodes.
        if (node.endWord.isPunctuationToken() && !checkPassiveObject(owner, candidate, node, true, head)) {
            return false;
        }
        // The passive tests run only when "by" does not follow, the next word does not have
        // isStart set, and the next word has no mirror.
        if (!node.endWord.isPunctuationToken() && candidate.startWord.getPassiveFeature() != null
                && !candidate.startWord.next.surface.equalsIgnoreCase("by")
                && !candidate.startWord.next.isStart && candidate.startWord.next.mirror == null) {
            if (!checkPassiveObject(owner, candidate, node, false, head)) {
                return false;
            }
            if ((candidate.startWord.next.surface.equalsIgnoreCase("a")
                    || candidate.startWord.next.surface.equalsIgnoreCase("the"))
                    && candidate.startWord.getPassiveFeature() != null
                    && Feature.ofWord(node.endWord) == null) {
                return false;
            }
            // A passive candidate followed by an ADJ and then another ADJ or a noun is rejected.
            if (candidate.startWord.next.next != null && candidate.startWord.next.getAdjFeature() != null
                    && (candidate.startWord.next.next.getAdjFeature() != null
                    || candidate.startWord.next.next.getNounFeature() != null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the candidate enrichment verb can form a passive object
     * with the rest of the sentence, using the <code>PASSOBJ</code> node.
     *
     * @param clause    the enrichment node
     * @param verb      the enrichment verb node
     * @param subject   the LVR parse node
     * @param skipCheck {@code true} to skip the final object attachment check
     * @param candidate the preceding noun phrase node
     * @return {@code true} if the link is plausible
     */
    private boolean checkPassiveObject(ParseNode clause, ParseNode verb, ParseNode subject,
                                       boolean skipCheck, ParseNode candidate) {
        final ParseNode passObj = clause.findNextByName("<PASSOBJ>");
        // Without a PASSOBJ there is nothing to conflict with, so the link is accepted.
        if (passObj == null) {
            return true;
        }

        if (clause.prevSibling.endWord.getNounFeature() != null
                && passObj.nextSibling.syntax.nName.equals("<*NULLOBJ>")) {
            return false;
        }
        if (!isValidGoTo(clause, verb, passObj, candidate)) return false;
        if (passObj.nextSibling.syntax.nName.equals("<OBJBE>")
                && passObj.nextSibling.nextSibling.syntax.nName.equals("<PN>")) {
            return false;
        } else if ((parser != null && parser.partialMode)) {
            if (!passObj.startWord.isStart && clause.startWord.prev.isStart
                    && clause.startWord.prev.prev == null
                    && passObj.nextSibling.syntax.nName.equals("<PN>")
                    && passObj.startWord.surface.equalsIgnoreCase("to")) {
                // Only a root whose link is unbound and which is also pending lets this case
                // through. Either condition failing rejects the candidate.
                if (!parser.sourceRoot.link.unbound) {
                    return false;
                } else if (!parser.sourceRoot.pending) {
                    return false;
                }
            }
            if (passObj.nextSibling.syntax.nullobj) {
                final ParseNode saNode = passObj.findNextByName("<SA>");
                if (saNode != null && saNode.nextSibling != null
                        && saNode.nextSibling.syntax.nName.equals("<TOVO>")) {
                    if (verb.startWord.depLink != null
                            && verb.startWord.depLink.find("<TOVO>") != null) {
                        return false;
                    }
                }
            }
        }

        // When skipCheck is true, passesObjectAttachment is never applied. checkAttachmentPenalty
        // relies on this for nodes that end in punctuation.
        if (skipCheck) return true;
        return passesObjectAttachment(clause, passObj, subject);
    }

}
