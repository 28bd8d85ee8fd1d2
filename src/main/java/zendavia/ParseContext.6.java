package zendavia;

public class ParseContext {
      SentenceRuleProcessor tagger;
      RuleApplier2 chunker = null;

      /**
       * Returns true when the word should be read as adjective-like in context. Each test returns
       * as soon as it matches; any word that reaches the end without a match gives false.
       */
      private boolean isAdjectiveLike(Word w) {
            // Words in this list are always adjective-like, whatever surrounds them; see the final
            // else.
            if (!w.text.equalsIgnoreCase("former") && !w.text.equalsIgnoreCase("ugly") && !w.text.equalsIgnoreCase("familiar") && !w.text.equalsIgnoreCase("unforeseen") && !w.text.equalsIgnoreCase("unforgettable")) {
                  if (w.text.equalsIgnoreCase("taller")) {
                        return true;
                  } else if (!w.text.equalsIgnoreCase("aaaa") && !w.text.equalsIgnoreCase("visually_impaired") && !w.text.equalsIgnoreCase("visually_challenged")) {
                        if (w.prev != null) {
                              // "left" counts after "centre", or after a word whose time feature
                              // is positional.
                              if (w.text.equalsIgnoreCase("left")) {
                                    if (w.prev.text.equalsIgnoreCase("centre")) {
                                          return true;
                                    }

                                    LinkedEntry feature = w.prev.getTimeFeature();
                                    if (feature != null && feature.positional) {
                                          return true;
                                    }
                              }

                              if (w.text.equalsIgnoreCase("other")) {
                                    return true;
                              }

                              // The word directly after "year old".
                              if (w.prev.prev != null && w.prev.prev.text.equalsIgnoreCase("year") && w.prev.text.equalsIgnoreCase("old")) {
                                    return true;
                              }
                        }

                        if (w.prev != null) {
                              if (w.prev.prev != null && w.prev.prev.text.equalsIgnoreCase("far") && w.prev.text.equalsIgnoreCase("from")) {
                                    return true;
                              }

                              // Covers "from X to Y" pairs whose words carry no N feature. In
                              // "from bad to worse", "bad" matches because it sits between "from"
                              // and "to". "worse" matches because "from" is exactly three words
                              // back (worse, to, bad, from).
                              if ((w.prev.text.equalsIgnoreCase("from") || w.prev.text.equalsIgnoreCase("to")) && Word.findFeature(w.features, "N") == null) {
                                    if (w.prev.text.equalsIgnoreCase("from") && w.next.text.equalsIgnoreCase("to")) {
                                          return true;
                                    }

                                    if (w.prev.text.equalsIgnoreCase("to") && w.hasWordBefore(3, "from")) {
                                          return true;
                                    }
                              }
                        }

                        if (w.text.equalsIgnoreCase("next") && w.prev != null && w.prev.getTimeFeature() != null) {
                              return true;
                        } else {
                              // adjectives used as nouns after "the", e.g. "the sick"
                              if (w.prev != null && w.prev.text.equalsIgnoreCase("the")) {
                                    // Length above 2 keeps the substring in range and leaves out
                                    // the bare token "ed". Both lists below return true. Any other
                                    // "-ed" word drops through to the next-word tests.
                                    if (w.text.length() > 2 && w.text.substring(w.text.length() - 2).equalsIgnoreCase("ed")) {
                                          if (!w.text.equalsIgnoreCase("able-bodied") && !w.text.equalsIgnoreCase("disabled") && !w.text.equalsIgnoreCase("evil-minded") && !w.text.equalsIgnoreCase("maimed") && !w.text.equalsIgnoreCase("unemployed")) {
                                                if (w.text.equalsIgnoreCase("bereaved") || w.text.equalsIgnoreCase("deceased") || w.text.equalsIgnoreCase("handicapped") || w.text.equalsIgnoreCase("oppressed") || w.text.equalsIgnoreCase("persecuted") || w.text.equalsIgnoreCase("wounded")) {
                                                      return true;
                                                } else if (w.text.equalsIgnoreCase("expected") || w.text.equalsIgnoreCase("unexpected")) {
                                                      return true;
                                                }
                                          } else {
                                                return true;
                                          }
                                    } else if (!w.text.equalsIgnoreCase("sick") && !w.text.equalsIgnoreCase("hungry") && !w.text.equalsIgnoreCase("guilty") && !w.text.equalsIgnoreCase("impossible") && !w.text.equalsIgnoreCase("wealthy") && !w.text.equalsIgnoreCase("pregnant")) {
                                          if (w.text.equalsIgnoreCase("short-term")) {
                                                return true;
                                          }

                                          if (w.text.equalsIgnoreCase("unthinkable") || w.text.equalsIgnoreCase("confident")) {
                                                return true;
                                          }
                                    } else {
                                          return true;
                                    }

                                    // After "the", the word stands as a noun when no phrase can
                                    // start after it ("mean" is left out), or when "who" follows,
                                    // as in "the wounded who".
                                    if (this.isNextWordUsable(w) && !w.text.equalsIgnoreCase("mean")) {
                                          return true;
                                    }

                                    if (w.next.text.equalsIgnoreCase("who")) {
                                          return true;
                                    }
                              }

                              // Pattern "the X w": X has a D feature marked adjectivePrefix, and w
                              // is followed by the end marker, ".", "," or "and".
                              if (w.prev != null && w.prev.prev != null && w.prev.prev.text.equalsIgnoreCase("the")) {
                                    LinkedEntry feature = Word.findFeature(w.prev.features, "D");
                                    if (feature != null && feature.adjectivePrefix && this.isFollowedByAnd(w)) {
                                          return true;
                                    }
                              }

                              // "poor" with no usable next word counts after a word with a P
                              // feature, or when it is the last word before the end marker.
                              if (w.text.equalsIgnoreCase("poor") && this.isNextWordUsable(w)) {
                                    if (w.prev != null && Word.findFeature(w.prev.features, "P") != null) {
                                          return true;
                                    }

                                    if (w.next.isSentinel) {
                                          return true;
                                    }
                              }

                              LinkedEntry feature = Word.findFeature(w.features, "ADJ");
                              if (feature != null) {
                                    if (feature.nominalUse) {
                                          return true;
                                    }

                                    // A number-derived word longer than two letters that ends in
                                    // "th", e.g. an ordinal like "fifth".
                                    if (w.numberDerived && w.text.length() > 2 && w.text.substring(w.text.length() - 2).equalsIgnoreCase("th")) {
                                          return true;
                                    }
                              }

                              return false;
                        }
                  } else {
                        return true;
                  }
            } else {
                  return true;
            }
      }

      // false only when the next word can start a phrase and is not the end marker
      boolean isNextWordUsable(Word w) {
            // A missing word or missing next word also gives false.
            if (w == null || w.next == null)
                  return false;
            if (w.next.canStart && !w.next.isSentinel)
                  return false;
            return true;
      }

      /**
       * True at the end marker, before an exact "." or ",", or before "and" in any case, so the
       * match covers a list end as well as a conjunction.
       */
      private boolean isFollowedByAnd(Word w) {
            if (w.next.isSentinel || w.next.text.equals(".") || w.next.text.equals(",")) {
                  return true;
            } else {
                  return w.next.text.equalsIgnoreCase("and");
            }
      }

      /**
       * "forty" alone is true, but "twenty" or "fifty" alone is false. Hyphenated forms like
       * "twenty-one" are true. indexOf matches the prefix anywhere, so "one-hundred-twenty-five"
       * is true too. Every prefix contains "-", so the first test only short-circuits.
       */
      public static boolean isTensNumber(Word w) {
            if (w.text.equalsIgnoreCase("forty")) {
                  return true;
            } else {
                  return w.text.indexOf("-") != -1 && (w.text.toLowerCase().indexOf("twenty-") != -1 || w.text.toLowerCase().indexOf("thirty-") != -1 || w.text.toLowerCase().indexOf("forty-") != -1 || w.text.toLowerCase().indexOf("fifty-") != -1 || w.text.toLowerCase().indexOf("sixty-") != -1 || w.text.toLowerCase().indexOf("seventy-") != -1 || w.text.toLowerCase().indexOf("eighty-") != -1 || w.text.toLowerCase().indexOf("ninety-") != -1);
            }
      }

      /**
       * Marks a word as a verb prefix (D entry) when it forms a compound verb with the next word,
       * e.g. "reverse engineer" or "field test".
       */
      void tagCompounds(Word w) {
            if (w.text.equalsIgnoreCase("hand")) {
                  if (w.next.findAttribute("rear") != null) {
                        this.tagger.addWordCategory(w, "D").verbPrefix = true;
                        // The returns after "hand" is tagged stop the chain below from running for
                        // the same word.
                        return;
                  }

                  boolean matched = false;
                  // Either a hyphenated "hand" before a word with a feature from findFeatureOf, or
                  // "hand" before a participle, makes the D entry predicative as well.
                  if (w.hyphenated && Word.findFeatureOf(w.next) != null) {
                        matched = true;
                  }

                  if (w.next.getParticipleFeature() != null) {
                        matched = true;
                  }

                  if (matched) {
                        LinkedEntry feature = this.tagger.addWordCategory(w, "D");
                        feature.predicative = true;
                        feature.verbPrefix = true;
                        return;
                  }
            }

            if (w.text.equalsIgnoreCase("reverse") && w.next.findAttribute("engineer") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.text.equalsIgnoreCase("field") && w.next.findAttribute("test") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.hyphenated && (w.text.equalsIgnoreCase("mis") || w.text.equalsIgnoreCase("re"))) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.text.equalsIgnoreCase("post") && w.next.findAttribute("edit") != null) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            } else if (w.hyphenated && (w.next.getParticipleFeature() != null || w.next.getWhFeature() != null) && TagRules.isToInfinitive(w.next)) {
                  this.tagger.addWordCategory(w, "D").verbPrefix = true;
            }
      }

      /**
       * Adds D entries for fixed multiword phrases. The first two phrases, and the gang, lip,
       * bargain, overall and slack-jawed cases, end the method, so no other tagging applies to
       * those words.
       */
      private void tagSpecialPhrases(Word w, Word word2) {
            byte matched = 0;
            byte rangeCount = 0;
            LinkedEntry feature;
            if (w.text.equalsIgnoreCase("every") && w.hasWordAfter(1, "now") && w.hasWordAfter(2, "and") && w.hasWordAfter(3, "again")) {
                  this.tagger.addWordCategory(w, "D").fixedAdverbial = true;
            } else if (w.text.equalsIgnoreCase("full") && w.next.text.equalsIgnoreCase("well")) {
                  this.tagger.addWordCategory(w, "D").fixedAdverbial = true;
            } else {
                  if (w.text.equalsIgnoreCase("offline") || w.text.equalsIgnoreCase("online")) {
                        feature = this.tagger.addWordCategory(w, "D");
                        feature.locative = true;
                        feature.modeAdverb = true;
                        if (!w.capitalized) {
                              feature.postModifier = true;
                        }

                        // Only "offline" also gets an uncountable, predicative N entry next to its
                        // D entry.
                        if (w.text.equalsIgnoreCase("offline")) {
                              LinkedEntry nounFeature = this.tagger.addWordCategory(w, "N");
                              nounFeature.predicative = true;
                              nounFeature.uncountable = true;
                        }
                  }

                  if (w.text.equalsIgnoreCase("closer") && w.hasWordBeforeDeep(6, "move", true, true)) {
                        this.tagger.addWordCategory(w, "D").directional = true;
                  }

                  if (w.text.equalsIgnoreCase("warm") && w.hasWordBeforeDeep(6, "wrap", true, true)) {
                        this.tagger.addWordCategory(w, "D").adverbialUse = true;
                  } else if (w.text.equalsIgnoreCase("at") && w.next.text.equalsIgnoreCase("around")) {
                        feature = this.tagger.addWordCategory(w, "D");
                        feature.complexPreposition = true;
                        feature.predicative = true;
                  } else if (w.text.equalsIgnoreCase("nary") && (w.next.text.equalsIgnoreCase("a") || w.next.text.equalsIgnoreCase("an"))) {
                        this.tagger.addWordCategory(w, "D").quantifierHead = true;
                  } else {
                        if (w.text.equalsIgnoreCase("gang") && w.next.findAttribute("rape") != null) {
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        // "lip read" only counts when "lip" is not a noun head. The word is also
                        // marked as part of a compound verb.
                        if (w.text.equalsIgnoreCase("lip") && w.next.findAttribute("read") != null && !TagRules.isNounHead(w)) {
                              w.properties.compoundVerb = true;
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        if (w.text.equalsIgnoreCase("bargain") && w.next.findAttribute("hunt") != null) {
                              this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              return;
                        }

                        if (w.text.equalsIgnoreCase("overall")) {
                              feature = this.tagger.addWordCategory(w, "D");
                              feature.clauseAdverb = true;
                              feature.scopeAdverb = true;
                              feature.summarizing = true;
                              return;
                        }

                        if (w.text.equalsIgnoreCase("aged") || w.text.equalsIgnoreCase("mid")) {
                              feature = null;
                              LinkedEntry quantity = Word.findFeature(w.next.baseFeatures, "Q");
                              if (quantity != null && quantity.approximate) {
                                    ++rangeCount;
                              }

                              feature = this.tagger.addWordCategory(w, "D");
                              feature.quantityModifier = true;
                        }

                        if (w.text.equalsIgnoreCase("multi") || w.text.equalsIgnoreCase("super")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                              if (w.text.equalsIgnoreCase("multi")) {
                                    this.tagger.addWordCategory(w, "N");
                              }
                        }

                        if (w.text.equalsIgnoreCase("hand") && w.prev != null && w.prev.text.equalsIgnoreCase("first")) {
                              this.tagger.addWordCategory(w, "D").adverbialUse = true;
                        }

                        if (w.text.equalsIgnoreCase("solo") && w.next.getNounFeature() == null) {
                              this.tagger.addWordCategory(w, "D").adverbialUse = true;
                        }

                        if (w.text.equalsIgnoreCase("some") && w.next.text.equalsIgnoreCase("kind_of")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                        }

                        // In "a great many", both "a" and "great" get quantityModifier.
                        if (w.text.equalsIgnoreCase("a") || w.text.equalsIgnoreCase("great")) {
                              matched = 0;
                              if (w.text.equalsIgnoreCase("a") && w.hasWordAfter(1, "great") && w.hasWordAfter(2, "many")) {
                                    matched = 1;
                              }

                              if (w.text.equalsIgnoreCase("great") && w.hasWordBefore(1, "a") && w.hasWordAfter(1, "many")) {
                                    matched = 1;
                              }

                              feature = null;
                              if (matched != 0) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.quantityModifier = true;
                              }

                              // "great" not preceded or followed by "a" gets adverbialUse. It
                              // reuses the entry from above when there is one, so the word keeps
                              // one D entry. In "a great many", "great" follows "a" and is skipped
                              // here.
                              if (w.text.equalsIgnoreCase("great") && (w.prev == null || !w.prev.text.equalsIgnoreCase("a")) && !w.next.text.equalsIgnoreCase("a")) {
                                    if (feature == null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    feature.adverbialUse = true;
                              }
                        }

                        // In "the world over", both "the" and "world" are tagged locative and
                        // universal.
                        if (w.text.equalsIgnoreCase("the") || w.text.equalsIgnoreCase("world")) {
                              matched = 0;
                              if (w.text.equalsIgnoreCase("the") && w.hasWordAfter(1, "world") && w.hasWordAfter(2, "over")) {
                                    matched = 1;
                              }

                              if (w.text.equalsIgnoreCase("world") && w.hasWordBefore(1, "the") && w.hasWordAfter(1, "over")) {
                                    matched = 1;
                              }

                              if (matched != 0) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.locative = true;
                                    feature.universal = true;
                              }
                        }

                        // The "a" in "three and a half": "and" before it, "half" after it, and a Q
                        // word before the "and".
                        if (w.prev != null && w.prev.prev != null && w.text.equalsIgnoreCase("a") && w.next.text.equalsIgnoreCase("half") && w.prev.text.equalsIgnoreCase("and") && Word.findFeature(w.prev.prev.features, "Q") != null) {
                              this.tagger.addWordCategory(w, "D").quantityModifier = true;
                        }

                        if (w.text.equalsIgnoreCase("one") && (w.next.text.equalsIgnoreCase("another") || w.next.text.equalsIgnoreCase("another's"))) {
                              this.tagger.addWordCategory(w, "D").reciprocal = true;
                        }

                        if (w.text.equalsIgnoreCase("brand") && w.next.text.equalsIgnoreCase("new")) {
                              this.tagger.addWordCategory(w, "D").adjectivePrefix = true;
                        }

                        // "regardless," is contrastive. Without the comma it is a clause adverb
                        // only when no phrase can start after it.
                        if (w.text.equalsIgnoreCase("regardless")) {
                              if (w.next.text.equals(",")) {
                                    this.tagger.addWordCategory(w, "D").contrastive = true;
                              } else if (this.isNextWordUsable(w)) {
                                    this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                              }
                        }

                        if (w.text.equalsIgnoreCase("of") && w.next.text.equalsIgnoreCase("between")) {
                              this.tagger.addWordCategory(w, "D").complexPreposition = true;
                        }

                        if (w.text.equalsIgnoreCase("for")) {
                              if (w.next.text.equalsIgnoreCase("once")) {
                                    this.tagger.addWordCategory(w, "D").contrastive = true;
                              }

                              if (w.next.text.equalsIgnoreCase("longer")) {
                                    this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                              }
                        }

                        if (w.text.equalsIgnoreCase("else") && w.prev != null) {
                              feature = null;
                              // "somewhere else" and "anywhere else" are locative. "everywhere
                              // else" gets scope and complex-preposition flags, sharing one entry
                              // when both blocks run.
                              if (w.prev.text.equalsIgnoreCase("somewhere") || w.prev.text.equalsIgnoreCase("anywhere")) {
                                    feature = this.tagger.addWordCategory(w, "D");
                                    feature.locative = true;
                              }

                              if (w.prev.text.equalsIgnoreCase("everywhere")) {
                                    if (feature == null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    feature.scopeAdverb = true;
                                    feature.complexPreposition = true;
                              }
                        }

                        if (w.text.equalsIgnoreCase("o'clock")) {
                              // Drops every feature the word had so far before the D entry is
                              // added.
                              w.features = null;
                              this.tagger.addWordCategory(w, "D").postModifier = true;
                        }

                        // This chain is exclusive: "whereas", "besides", "offshore" and "needless"
                        // never reach the checks in the final else.
                        if (w.text.equalsIgnoreCase("whereas")) {
                              this.tagger.addWordCategory(w, "D").contrastive = true;
                        } else if (w.text.equalsIgnoreCase("besides")) {
                              this.tagger.addWordCategory(w, "D").scopeAdverb = true;
                        } else if (w.text.equalsIgnoreCase("offshore")) {
                              feature = this.tagger.addWordCategory(w, "D");
                              feature.directional = true;
                              feature.postModifier = true;
                        } else if (w.text.equalsIgnoreCase("needless")) {
                              // Checks that a second following word exists before reading it, for
                              // "needless to say".
                              if (w.next.next != null && w.next.text.equalsIgnoreCase("to") && w.next.next.text.equalsIgnoreCase("say")) {
                                    this.tagger.addWordCategory(w, "D").verbPrefix = true;
                              }

                        } else {
                              if (w.text.equalsIgnoreCase("until")) {
                                    if (w.next.text.equalsIgnoreCase("recently")) {
                                          this.tagger.addWordCategory(w, "D").complexPreposition = true;
                                    }
                              } else if (w.text.equalsIgnoreCase("though")) {
                                    // ", though ," is parenthetical, ", though" before anything
                                    // else is a clause adverb, and "even though" is contrastive.
                                    // "though" at sentence start gets nothing.
                                    if (w.prev != null) {
                                          if (w.prev.text.equalsIgnoreCase(",")) {
                                                if (w.next.text.equalsIgnoreCase(",")) {
                                                      feature = this.tagger.addWordCategory(w, "D");
                                                      feature.parenthetical = true;
                                                } else {
                                                      this.tagger.addWordCategory(w, "D").clauseAdverb = true;
                                                }
                                          } else if (w.prev.text.equalsIgnoreCase("even")) {
                                                this.tagger.addWordCategory(w, "D").contrastive = true;
                                          }
                                    }

                              } else {
                                    if (w.text.equalsIgnoreCase("slack-jawed")) {
                                          this.tagger.addWordCategory(w, "D").adverbialUse = true;
                                          return;
                                    }

                                    if (w.text.equalsIgnoreCase("3D") && w.next.findAttribute("print") != null) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                          feature.verbPrefix = true;
                                          feature.adjectivePrefix = true;
                                    }

                                    if (w.prev != null) {
                                          // "or" inside "whether or not to".
                                          if (w.text.equalsIgnoreCase("or") && w.prev.text.equalsIgnoreCase("whether") && w.next.text.equalsIgnoreCase("not") && w.next.next.text.equalsIgnoreCase("to")) {
                                                this.tagger.addWordCategory(w, "D").complexPreposition = true;
                                          }

                                          // "to" in "up to" and in "next to no" or "next to
                                          // nothing" acts as a quantifier head.
                                          if (w.text.equalsIgnoreCase("to")) {
                                                if (w.prev.text.equalsIgnoreCase("up")) {
                                                      this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                                }

                                                if (w.prev.text.equalsIgnoreCase("next") && (w.next.text.equalsIgnoreCase("no") || w.next.text.equalsIgnoreCase("nothing"))) {
                                                      this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                                }
                                          }
                                    }

                                    if (w.text.equalsIgnoreCase("alive")) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                          feature.predicative = true;
                                          feature.animate = true;
                                          feature.locative = true;
                                    }

                                    if (w.hyphenated && w.text.equalsIgnoreCase("fastest")) {
                                          feature = this.tagger.addWordCategory(w, "D");
                                    }

                                    if (w.mergedToken && w.text.equalsIgnoreCase("all_of")) {
                                          this.tagger.addWordCategory(w, "D").quantifierHead = true;
                                    }

                              }
                        }
                  }
            }
      }

      /**
       * Returns true when the word matches one of the special cases below; some branches change
       * flags on feature and go on without returning. feature must be non-null for "by", "aside",
       * "live", "north", "south" and "worth", because those branches write to it.
       */
      private boolean checkSpecialWord(Word w, LinkedEntry feature, Word word2) {
            if (w.text.equalsIgnoreCase("that") && w.sentenceInitial && w.next.text.equalsIgnoreCase("is")) {
                  return true;
            }

            if (w.text.equalsIgnoreCase("by")) {
                  // "by between" sets the flag and goes on; "by" with attachedTo set returns true
                  // before the "close by" check.
                  if (w.next.text.equalsIgnoreCase("between")) {
                        feature.complexPreposition = true;
                  }

                  if (w.attachedTo != null) {
                        return true;
                  }

                  if (w.prev != null && w.prev.text.equalsIgnoreCase("close")) {
                        feature.clauseAdverb = true;
                  }
            }

            // the same noun on both sides of "to", e.g. "door to door"
            if (w.getNounFeature() != null) {
                  // The first "door" of "door to door" only loses its DP entry. The second one
                  // also gets repeatedPair, so only that one is marked as the repeat. hasWordAfter
                  // and hasWordBefore count exact positions: 1 is the neighbour, 2 is two words
                  // away.
                  if (w.hasWordAfter(1, "to") && w.hasWordAfter(2, w.text)) {
                        LinkedEntry.removeByName(w, "DP");
                        return true;
                  }

                  if (w.hasWordBefore(1, "to") && w.hasWordBefore(2, w.text)) {
                        w.repeatedPair = true;
                        LinkedEntry.removeByName(w, "DP");
                        return true;
                  }
            }

            // "outside" or "near" directly before a word with a time feature skips every check
            // below and returns true at the end; any other word goes on to these checks.
            if ((!w.text.equalsIgnoreCase("outside") && !w.text.equalsIgnoreCase("near") || w.next.getTimeFeature() == null)) {
                  // "both" with no "and" found within the next 10 words returns true.
                  if (w.text.equalsIgnoreCase("both") && !w.hasWordAfterScan(10, "and", true)) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("sound")) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("deal")) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("short") && this.isShortModifier(w)) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("back") && (w.next.text.equalsIgnoreCase("pain") || w.next.text.equalsIgnoreCase("muscles"))) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("new")) {
                        return true;
                  } else if (w.text.equalsIgnoreCase("shock")) {
                        return true;
                  } else {
                        if (w.prev != null) {
                              if (w.text.equalsIgnoreCase("up") && w.prev.findAttribute("turn") != null) {
                                    return true;
                              }

                              if (w.text.equalsIgnoreCase("kind_of") && w.prev.text.equalsIgnoreCase("some")) {
                                    return true;
                              }

                              if (w.text.equalsIgnoreCase("way") && w.prev.text.equalsIgnoreCase("same")) {
                                    return true;
                              }

                              // "aside" only sets directional and continues through the rest of
                              // the checks.
                              if (w.text.equalsIgnoreCase("aside")) {
                                    feature.directional = true;
                              }

                              if (w.text.equalsIgnoreCase("out") && w.prev.findAttribute("figure") != null) {
                                    return true;
                              }

                              if (w.text.equalsIgnoreCase("live")) {
                                    // "live" after "to", after a pronoun, or after a comma returns
                                    // true unless "stream" follows. Before "stream" it becomes a
                                    // verb prefix instead.
                                    if ((w.prev.text.equalsIgnoreCase("to") || w.prev.getPronounFeature() != null || w.prev.text.equals(",")) && w.next.findAttribute("stream") == null) {
                                          return true;
                                    }

                                    if (w.next.findAttribute("stream") != null) {
                                          feature.verbPrefix = true;
                                    }
                              }
                        }

                        // An attached "north" returns true. In "north of", locative is cleared.
                        if (w.text.equalsIgnoreCase("north")) {
                              if (w.attachedTo != null) {
                                    return true;
                              }

                              if (w.next.text.equalsIgnoreCase("of")) {
                                    feature.locative = false;
                              }
                        }

                        if (w.text.equalsIgnoreCase("north") || w.text.equalsIgnoreCase("south")) {
                              // Capitalised "North" or "South" loses the postModifier and
                              // cardinalDirection flags. "south" loses both prefix flags whatever
                              // its case.
                              if (w.capitalized) {
                                    feature.postModifier = false;
                                    feature.cardinalDirection = false;
                              }

                              if (w.text.equalsIgnoreCase("south")) {
                                    feature.verbPrefix = false;
                                    feature.adjectivePrefix = false;
                              }
                        }

                        if (w.text.equalsIgnoreCase("worth")) {
                              feature.postModifier = false;
                        }

                        // The next-next check reads from word2, not from w, so word2 must be
                        // non-null with two following words whenever w is the merged "to_that".
                        if (w.mergedToken && w.text.equalsIgnoreCase("to_that") && word2.next.next.text.equalsIgnoreCase("end")) {
                              return true;
                        } else {
                              return false;
                        }
                  }
            } else {
                  return true;
            }
      }
}
