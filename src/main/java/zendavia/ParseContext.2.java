package zendavia;

    public class ParseContext {
        Tagger tagger;
        RuleApplier lexicon = null;

    /**
     * Returns true as soon as any rule matches. Most else branches also return true, so the only
     * false result is the final default, reached after every word list and pair check has been
     * passed. Some branches set flags on the word before deciding, so a call can change the word
     * even when it returns false.
     */
    private boolean isIgnorableToken(Word target, LinkedEntry link, Sentence sentence, LinkedEntry extra) {
        // Any word followed by "much" is ignorable, whatever its own surface.
        if (target.next != null && target.next.surface.equalsIgnoreCase("much")) {
            return true;
        } else if ((extra != null) && target.surface.equalsIgnoreCase("blowing") && target.prev != null && target.prev.getNounFeature() != null) {
            return true;
        } else if (link != null && link.flag61 && target.prev != null && target.prev.prev != null && target.prev.prev.surface.equalsIgnoreCase("on") && target.prev.weight > 0 && target.prev.weight < 32) {
            return true;
        } else {
            if (target.next != null) {
                if (target.next.surface.equalsIgnoreCase("others")) {
                    return true;
                }

                // A word followed by "thanks" then "to", as found by hasWordAfter at offsets 1 and
                // 2, is ignorable.
                if (target.hasWordAfter(1, "thanks") && target.hasWordAfter(2, "to")) {
                    return true;
                }
            }

            {
                // Any word in this list is ignorable through the final else. The list compares
                // "miss" case-sensitively, so "Miss" or "MISS" is not caught here and goes on to
                // the later checks.
                if (!target.surface.equalsIgnoreCase("opposing") && !target.surface.equalsIgnoreCase("first") && !target.surface.equalsIgnoreCase("save") && !target.surface.equalsIgnoreCase("drops") && !target.surface.equalsIgnoreCase("stiff") && !target.surface.equalsIgnoreCase("serve") && !target.surface.equalsIgnoreCase("finds") && !target.surface.equalsIgnoreCase("hopes") && !target.surface.equalsIgnoreCase("occasions") && !target.surface.equalsIgnoreCase("behind") && !target.surface.equalsIgnoreCase("kills") && !target.surface.equalsIgnoreCase("brave") && !target.surface.equalsIgnoreCase("braves") && !target.surface.equalsIgnoreCase("cause") && !target.surface.equalsIgnoreCase("causes") && !target.surface.equalsIgnoreCase("simple") && !target.surface.equalsIgnoreCase("reverses") && !target.surface.equalsIgnoreCase("hold") && !target.surface.equalsIgnoreCase("holds") && !target.surface.equalsIgnoreCase("draws") && !target.surface.equalsIgnoreCase("wins") && !target.surface.equalsIgnoreCase("helps") && !target.surface.equalsIgnoreCase("dead") && !target.surface.equalsIgnoreCase("shows") && !target.surface.equalsIgnoreCase("equals") && !target.surface.equalsIgnoreCase("lifts") && !target.surface.equalsIgnoreCase("grabs") && !target.surface.equals("miss") && !target.surface.equalsIgnoreCase("misses") && !target.surface.equalsIgnoreCase("stays") && !target.surface.equalsIgnoreCase("kind") && !target.surface.equalsIgnoreCase("defining") && !target.surface.equalsIgnoreCase("involving") && !target.surface.equalsIgnoreCase("claiming") && !target.surface.equalsIgnoreCase("shrinking") && !target.surface.equalsIgnoreCase("assuming") && !target.surface.equalsIgnoreCase("keeping") && !target.surface.equalsIgnoreCase("leading") && !target.surface.equalsIgnoreCase("attacking") && !target.surface.equalsIgnoreCase("clutching") && !target.surface.equalsIgnoreCase("striking") && !target.surface.equalsIgnoreCase("meets") && !target.surface.equalsIgnoreCase("stands") && !target.surface.equalsIgnoreCase("releases") && !target.surface.equalsIgnoreCase("rejects") && !target.surface.equalsIgnoreCase("means") && !target.surface.equalsIgnoreCase("worth") && !target.surface.equalsIgnoreCase("leaves") && !target.surface.equalsIgnoreCase("keeps") && !target.surface.equalsIgnoreCase("leads") && !target.surface.equalsIgnoreCase("figures") && !target.surface.equalsIgnoreCase("regular") && !target.surface.equalsIgnoreCase("ends") && !target.surface.equalsIgnoreCase("firsts")) {
                    if (target.surface.equalsIgnoreCase("dark") && target.phrases == null) {
                        return true;
                    } else if (!target.surface.equalsIgnoreCase("urges") && !target.surface.equalsIgnoreCase("urging")) {
                        if (target.surface.equalsIgnoreCase("urge") && (target.next.isStart || target.next.isRuledOut(18))) {
                            return true;
                        } else if (target.phrases == null && target.surface.equalsIgnoreCase("natural")) {
                            return true;
                        } else if (!target.isLinked && target.surface.equalsIgnoreCase("bad")) {
                            return true;
                        } else if (target.prev != null && target.mirror == null || !target.surface.equals("O") && !target.surface.equals("Oh")) {
                            if (target.prev != null) {
                                if (target.prev.surface.equalsIgnoreCase("last") && link != null && !link.flag06 && link.flag56 && !TagRules.isNounHead(target) && TagRules.isTemporalPhrase(target.prev)) {
                                    return true;
                                }

                                if (target.prev.surface.equalsIgnoreCase("of") && target.surface.equalsIgnoreCase("spreading")) {
                                    return true;
                                }

                                if (target.getVerbFeature() != null) {
                                    if (target.prev.surface.equalsIgnoreCase("just")) {
                                        return true;
                                    }

                                    if (target.prev.surface.equalsIgnoreCase("even")) {
                                        return true;
                                    }

                                    // A wh-word before a verb makes the verb ignorable, but only
                                    // when the word before the wh-word is not flagged and the
                                    // sentence does not end in "?". A missing lastWord counts as
                                    // not a question, and a missing flags object counts as not
                                    // flagged.
                                    if (target.prev.getWhFeature() != null && (target.prev.prev == null || target.prev.prev.flags == null || !target.prev.prev.flags.flagged) && (sentence.lastWord == null || !sentence.lastWord.surface.equals("?"))) {
                                        return true;
                                    }
                                }
                            }

                            if (target.surface.equalsIgnoreCase("end") && target.next.getNumberSpecFeature() != null) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("being")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("following")) {
                                return true;
                            } else if (target.phrases == null && target.surface.equalsIgnoreCase("reducing")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("using")) {
                                return true;
                            } else if (target.surface.equalsIgnoreCase("ending")) {
                                return true;
                            } else if (!target.surface.equalsIgnoreCase("seeking") && !target.surface.equalsIgnoreCase("facing")) {
                                if (target.surface.equalsIgnoreCase("detecting")) {
                                    return true;
                                } else if (target.surface.equalsIgnoreCase("taking")) {
                                    return true;
                                } else if (target.surface.equalsIgnoreCase("getting")) {
                                    return true;
                                } else {
                                    if (target.surface.equalsIgnoreCase("holding")) {
                                        // flag54 is set for every "holding", even when a noun-head
                                        // reading lets the word fall through and the method later
                                        // returns false.
                                        target.flags.flag54 = true;
                                        if (!TagRules.isNounHead(target)) {
                                            return true;
                                        }
                                    }
                                    if (target.surface.equalsIgnoreCase("wearing")) {
                                        return true;
                                    } else if (target.surface.equalsIgnoreCase("year") && target.next.surface.equalsIgnoreCase("round")) {
                                        return true;
                                    } else if (target.surface.equalsIgnoreCase("round") && !target.isLinked) {
                                        return true;
                                    } else if (!target.surface.equalsIgnoreCase("final") && !target.surface.equalsIgnoreCase("carrying") && !target.surface.equalsIgnoreCase("most") && !target.surface.equalsIgnoreCase("providing") && !target.surface.equalsIgnoreCase("having") && !target.surface.equalsIgnoreCase("waters") && !target.surface.equalsIgnoreCase("takes") && !target.surface.equalsIgnoreCase("reach") && !target.surface.equalsIgnoreCase("stops") && !target.surface.equalsIgnoreCase("take") && !target.surface.equalsIgnoreCase("whole") && !target.surface.equalsIgnoreCase("spectacular") && !target.surface.equalsIgnoreCase("beating") && !target.surface.equalsIgnoreCase("half") && !target.surface.equalsIgnoreCase("past")) {
                                        if (target.surface.equalsIgnoreCase("carry") && target.next.findAttribute("trade") == null) {
                                            return true;
                                        } else if (target.surface.equalsIgnoreCase("causing")) {
                                            return true;
                                        } else if (target.surface.equalsIgnoreCase("covering")) {
                                            if (target.prev != null && target.prev.surface.equalsIgnoreCase("for")) {
                                                return true;
                                            }

                                            // flag04 is only set when the previous word is not
                                            // "for". With a quantifier modifier the word keeps
                                            // flag04 but goes on to the later checks. Without one
                                            // the word is ignorable, and flag19 additionally marks
                                            // the "while covering" case.
                                            target.flags.flag04 = true;
                                            if (!TagRules.hasQuantifierModifier(target)) {
                                                if (target.prev != null && target.prev.surface.equalsIgnoreCase("while")) {
                                                    target.flags.flag19 = true;
                                                }

                                                return true;
                                            }
                                        }

                                        if (target.prev != null) {
                                            if (target.surface.equalsIgnoreCase("regards") && target.prev.surface.equalsIgnoreCase("as")) {
                                                return true;
                                            }

                                            if (target.prev.surface.equalsIgnoreCase("at") && target.surface.equalsIgnoreCase("times")) {
                                                return true;
                                            }

                                            // Matches "beat" or "beats" inside a segment when the
                                            // next word starts a new one.
                                            if (!target.isStart && target.next.isStart && (target.surface.equalsIgnoreCase("beat") || target.surface.equalsIgnoreCase("beats"))) {
                                                return true;
                                            }

                                            if (target.prev.surface.equalsIgnoreCase("to")) {
                                                if (target.surface.equalsIgnoreCase("save") || target.surface.equalsIgnoreCase("train") || target.surface.equalsIgnoreCase("cut") || target.surface.equalsIgnoreCase("face") || target.surface.equalsIgnoreCase("hit") || target.surface.equalsIgnoreCase("tackling") || target.surface.equalsIgnoreCase("join") || target.surface.equalsIgnoreCase("cross") || target.surface.equalsIgnoreCase("go") || target.surface.equalsIgnoreCase("keep") || target.surface.equalsIgnoreCase("leave") || target.surface.equalsIgnoreCase("draw") || target.surface.equalsIgnoreCase("find") || target.surface.equalsIgnoreCase("stop") || target.surface.equalsIgnoreCase("resolve") || target.surface.equalsIgnoreCase("release") || target.surface.equalsIgnoreCase("build") || target.surface.equalsIgnoreCase("break") || target.surface.equalsIgnoreCase("curb") || target.surface.equalsIgnoreCase("lift") || target.surface.equalsIgnoreCase("buy") || target.surface.equalsIgnoreCase("run") || target.surface.equalsIgnoreCase("exhaust") || target.surface.equalsIgnoreCase("raise") || target.surface.equalsIgnoreCase("treat")) {
                                                    return true;
                                                }

                                                // After "to", any verb that ends its segment is
                                                // ignorable, not only the listed ones.
                                                if (!target.isStart && target.next.isStart && target.getVerbFeature() != null) {
                                                    return true;
                                                }
                                            }

                                            // Covers a coordinated verb such as "to X and Y",
                                            // where the word two back is also a verb and
                                            // hasWordBefore(3, "to") holds.
                                            if (target.getVerbFeature() != null && target.hasWordBefore(3, "to") && (target.prev.surface.equalsIgnoreCase("and") || target.prev.surface.equalsIgnoreCase("or")) && target.prev.prev.getVerbFeature() != null) {
                                                return true;
                                            }
                                        }

                                        // "clear", "make", "makes" and "backs" return true through
                                        // the matching else. Only words that match none of the
                                        // pairs below reach false.
                                        if (!target.surface.equalsIgnoreCase("clear") && !target.surface.equalsIgnoreCase("make") && !target.surface.equalsIgnoreCase("makes") && !target.surface.equalsIgnoreCase("backs")) {
                                            if (target.surface.equalsIgnoreCase("band") && target.next.surface.equalsIgnoreCase("playing")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("flat") && target.next.surface.equalsIgnoreCase("rate")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("pay") && target.next.surface.equalsIgnoreCase("tribute")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("hospital") && target.next.surface.equalsIgnoreCase("suffering")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("man") && target.next.surface.equalsIgnoreCase("thought")) {
                                                return true;
                                            } else if (target.surface.equalsIgnoreCase("faces")) {
                                                if (target.surface.equalsIgnoreCase("faces")) {
                                                    return true;
                                                } else {
                                                    return true;
                                                }
                                            } else {
                                                // This is the only path that reports a word as not
                                                // ignorable.
                                                return false;
                                            }
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Each pattern tests a different target surface, so at most one linkToken call fires per word.
     * Without that, a later match would overwrite wordFeatures. Words that match no pattern are
     * left unchanged.
     */
    private void linkCollocations(Word target, LinkedEntry link) {
        // The comparison is case-insensitive, so a sentence-initial "miss" also matches.
        if (target.isStart && target.surface.equalsIgnoreCase("Miss")) {
            this.linkToken(target, link);
        }

        if (target.prev != null) {
            if (target.surface.equalsIgnoreCase("hope") && target.prev.surface.equalsIgnoreCase("best")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("rent") && target.prev.surface.equalsIgnoreCase("weekly")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("step") && target.prev.surface.equalsIgnoreCase("next")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("struggle") && target.prev.surface.equalsIgnoreCase("uphill")) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("wait") && target.prev.surface.equalsIgnoreCase("long")) {
                this.linkToken(target, link);
            }
        }

        if (target.next != null) {
            if (target.surface.equalsIgnoreCase("arm") && (target.next.surface.equalsIgnoreCase("wrestling") || target.next.surface.equalsIgnoreCase("wrestle"))) {
                this.linkToken(target, link);
            }

            if (target.surface.equalsIgnoreCase("slide") && target.next.surface.equalsIgnoreCase("show")) {
                this.linkToken(target, link);
            }
        }

    }

    // Detaches the entry from its chain and attaches it to the word as its features.
    private void linkToken(Word word, LinkedEntry link) {
        // Clearing next means the word receives only this entry; entries that followed it are no
        // longer reachable through it. A null link throws NullPointerException.
        link.next = null;
        word.wordFeatures = link;
    }
}
