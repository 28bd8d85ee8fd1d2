package hyphenation;

import java.util.Vector;

/**
 * Holds the per-word state (word, stem, ending, last letters, gradedChar) that BreakHandler reads;
 * the builders write their outcome back into results and resultCode.
 */
public class FinnishHyphenator2
{

    // Inflection class of a verb ending in -eta/-etä: 136 for the listed verbs, 134 otherwise.
    private int verbCode()
    {
        if(equalsWordIgnoreCase("todeta"))
            return 136;
        // Every verb not named in this chain falls through to 134, so a verb that belongs with 136
        // has to be added here explicitly. The comparison ignores case, and "todeta" is tested
        // first on its own.
        return !equalsWordIgnoreCase("langeta") && !equalsWordIgnoreCase("puhjeta") && !equalsWordIgnoreCase("haljeta") && !equalsWordIgnoreCase("poiketa") && !equalsWordIgnoreCase("katketa") && !equalsWordIgnoreCase("ratketa") && !equalsWordIgnoreCase("kammeta") && !equalsWordIgnoreCase("noeta") && !equalsWordIgnoreCase("tueta") && !equalsWordIgnoreCase("ruveta") && !equalsWordIgnoreCase("laueta") && !equalsWordIgnoreCase("\u00e4nget\u00e4") && !equalsWordIgnoreCase("teljet\u00e4") && !equalsWordIgnoreCase("nimet\u00e4") && !equalsWordIgnoreCase("keret\u00e4") && !equalsWordIgnoreCase("revet\u00e4") && !equalsWordIgnoreCase("kiivet\u00e4") && !equalsWordIgnoreCase("h\u00e4vet\u00e4") && !equalsWordIgnoreCase("ryveta") ? 134 : 136;
    }

    // Builds the stem variants of one inflection class each and records that class in resultCode.
    class BreakHandler
    {

        /**
         * Only mode 2 changes the result. Any other value yields the same entries and code 101.
         */
        private void addPrimaryForms(int mode)
        {
            baseString = stem;
            addFormEntry(baseString, null);
            // A null from alternateStem means the word gets a single primary entry and stays at
            // code 101 unless the parantua case applies.
            baseString = analyzer.alternateStem(word);
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString, null);
                currentForm.alternate = true;
            }
            // results is set to the emptyResults object itself, not a copy, so the two fields
            // share one Vector afterwards.
            results = emptyResults;
            resultCode = 101;
            // The "paran" form is added only when mode is 2 and the word ends in "parantua",
            // ignoring case. Because it runs after the assignment above, it replaces the 101 code
            // with 1012.
            if(mode == 2 && endsWithIgnoreCase("parantua"))
            {
                currentForm = addFormEntry("paran", "n");
                currentForm.alternate = true;
                resultCode = 1012;
            }
        }

        private void addSimpleForms()
        {
            baseString = stem;
            addFormEntry(baseString, null);
            results = emptyResults;
            resultCode = 1011;
        }

        private void addIForms()
        {
            baseString = ending;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            resultCode = 102;
            // resultCode must already hold 102 at this point because it is passed to gradedStem,
            // so moving the assignment below this call would change the lookup.
            baseString = dictionary.gradedStem(ending, resultCode);
            // A null graded stem leaves only the plain ending + "e" entry, and none of its entries
            // is marked alternate.
            if(baseString == null)
            {
                currentForm = addFormEntry(ending + "e", "e");
            } else
            {
                suffixString = "e";
                currentForm = addFormEntry(baseString + "e", suffixString);
                currentForm.alternate = true;
                suffixString = lastLetter;
                currentForm = addFormEntry(baseString + lastLetter, null);
                currentForm.alternate = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.alternate = true;
            }
            results = emptyResults;
        }

        private void addTdeForms()
        {
            baseString = baseForm;
            // Unlike addTiDiForms, this class adds "si" and no "ti"/"di" entries.
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "d" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 103;
        }

        private void addTiDiForms()
        {
            baseString = baseForm;
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "d" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ti";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "di";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 104;
        }

        private void addLeForms()
        {
            // Requires a word of at least 3 chars, otherwise substring throws. Example: a 7-char
            // word keeps its first 4 chars as the base for every entry.
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "l" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "le";
            addFormEntry(baseString + "le", suffixString);
            results = emptyResults;
            resultCode = 105;
        }

        private void addReForms()
        {
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "r" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "re";
            addFormEntry(baseString + "re", suffixString);
            results = emptyResults;
            resultCode = 106;
        }

        private void addNeForms()
        {
            baseString = word.substring(0, word.length() - 3);
            suffixString = "t" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n" + lastLetter;
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ne";
            addFormEntry(baseString + "ne", suffixString);
            results = emptyResults;
            resultCode = 108;
        }

        private void addJakaaForms()
        {
            baseString = ending;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "oi", suffixString);
            suffixString = "e";
            // "jakaa" bypasses the dictionary with the fixed stem "ja". Any other word depends on
            // gradedStem with code 109, and a null there falls back to ending + "e" without
            // alternates.
            if(word.equalsIgnoreCase("jakaa"))
                baseString = "ja";
            else
                baseString = dictionary.gradedStem(ending, 109);
            if(baseString == null)
            {
                currentForm = addFormEntry(ending + "e", suffixString);
            } else
            {
                currentForm = addFormEntry(baseString + "e", suffixString);
                currentForm.alternate = true;
                // For "jakaa" the second alternate ends in "a"; for other words it ends in
                // lastLetter.
                if(word.equalsIgnoreCase("jakaa"))
                {
                    currentForm = addFormEntry(baseString + "a", null);
                    currentForm.alternate = true;
                } else
                {
                    suffixString = lastLetter;
                    currentForm = addFormEntry(baseString + lastLetter, null);
                    currentForm.alternate = true;
                }
                suffixString = "i";
                currentForm = addFormEntry(baseString + "oi", suffixString);
                currentForm.alternate = true;
            }
            results = emptyResults;
            resultCode = 109;
        }

        private void addTtaaForms()
        {
            // Requires a word of at least 2 chars, otherwise substring throws. Example: an 8-char
            // word keeps its first 6 chars.
            baseString = word.substring(0, word.length() - 2);
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "oi", suffixString);
            boolean flag = false;
            // Only a case-insensitive "ttaa" ending adds the replaced-cluster alternates, and it
            // also changes baseString for the "e" entry below.
            if(lastFour.equalsIgnoreCase("ttaa"))
            {
                flag = true;
                baseString = analyzer.replaceCluster("tt", baseString);
                suffixString = lastLetter;
                currentForm = addFormEntry(baseString + lastLetter, null);
                currentForm.alternate = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + "oi", suffixString);
                currentForm.alternate = true;
            }
            suffixString = "e";
            currentForm = addFormEntry(baseString + "e", suffixString);
            // The "e" entry is alternate exactly when the ttaa branch ran, because only then is it
            // built on the replaced stem.
            currentForm.alternate = flag;
            results = emptyResults;
            resultCode = 110;
        }

        private void addEForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + "e", suffixString);
            suffixString = "i";
            addFormEntry(baseString + "i", suffixString);
            baseString = analyzer.alternateEStem(word);
            // When alternateEStem returns null, only the two plain e/i entries on ending are
            // added.
            if(baseString != null)
            {
                suffixString = "e";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.alternate = true;
                suffixString = "i";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.alternate = true;
            }
            results = emptyResults;
            resultCode = 113;
        }

        private void addTiNeSiForms()
        {
            baseString = stem;
            // The stem is entered alone first, and the ti/ne/si forms are built on baseForm.
            currentForm = addFormEntry(baseString, null);
            baseString = baseForm;
            suffixString = "ti";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ne";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 114;
        }

        private void addHteForms()
        {
            // Requires at least 4 chars. The last four are dropped and each entry adds a 3-char
            // ending, so a 9-char word gives 8-char forms.
            baseString = word.substring(0, word.length() - 4);
            suffixString = "hte";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hti";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hde";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "hdi";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "ksi";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 116;
        }

        private void addIPlainForms()
        {
            resultCode = 117;
            baseString = ending;
            addFormEntry(baseString + "i", null);
            // When alternateIStem returns null, only the single ending + "i" entry is added.
            baseString = analyzer.alternateIStem(ending);
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString + "i", null);
                currentForm.alternate = true;
            }
            results = emptyResults;
        }

        private void addPlainForm()
        {
            baseString = ending;
            addFormEntry(baseString, null);
            results = emptyResults;
            resultCode = 118;
        }

        private void addYForms()
        {
            baseString = baseForm;
            suffixString = lastLetter;
            addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 119;
        }

        private void addYiForms()
        {
            baseString = baseForm;
            suffixString = "y";
            addFormEntry(baseString + suffixString, null);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 120;
        }

        private void addUoForms()
        {
            baseString = compoundStem;
            // gradedChar 'a' selects the "uo"/"oi" pair, and any other value selects the ö pair.
            // Line 318 tests the opposite condition but makes the same choice.
            suffixString = gradedChar == 'a' ? "uo" : "y\366";
            addFormEntry(baseString + suffixString, null);
            suffixString = gradedChar != 'a' ? "\366i" : "oi";
            // The recorded suffix is "i" even though two characters are appended.
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 121;
        }

        private void addIeForms()
        {
            baseString = compoundStem;
            suffixString = "ie";
            addFormEntry(baseString + suffixString, null);
            suffixString = "ei";
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 122;
        }

        private void addVForms()
        {
            baseString = baseForm;
            suffixString = "y";
            addFormEntry(baseString + suffixString, null);
            suffixString = "vi";
            addFormEntry(baseString + suffixString, "i");
            results = emptyResults;
            resultCode = 123;
        }

        private void addRangaistaForms()
        {
            baseString = word.substring(0, word.length() - 5);
            addFormEntry(stem, null);
            addFormEntry(ending + "k", "k");
            addFormEntry(ending + "s", "s");
            // Only words ending in "rangaista" get the fixed "rankais" alternates. Words ending in
            // "seistä" get o/oi entries instead, and all other words get e/i. The three entries
            // above are added in every case.
            if(endsWithIgnoreCase("rangaista"))
                baseString = "rankais";
            else
                baseString = null;
            if(baseString != null)
            {
                currentForm = addFormEntry(baseString + "e", "e");
                currentForm.alternate = true;
                currentForm = addFormEntry(baseString + "i", "i");
                currentForm.alternate = true;
            } else
            if(endsWithIgnoreCase("seist\u00e4"))
            {
                addFormEntry(ending + "o", "o");
                // The suffix is recorded as "i" although "oi" is appended, matching the convention
                // used for the uo and ie classes.
                addFormEntry(ending + "oi", "i");
            } else
            {
                addFormEntry(ending + "e", "e");
                addFormEntry(ending + "i", "i");
            }
            results = emptyResults;
            resultCode = 124;
        }

        private void addLtkForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "l";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 125;
        }

        private void addRtkForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "r";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 126;
        }

        private void addNtkForms()
        {
            // Requires at least 2 chars. The last two are dropped before each one-letter suffix is
            // added.
            baseString = word.substring(0, word.length() - 2);
            suffixString = "e";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 127;
        }

        private void addEleForms()
        {
            // A stem from alternateElStem is used only for the "ele" and "eli" entries. The
            // ell/elt/elk entries always use compoundStem.
            baseString = analyzer.alternateElStem(word);
            int i = 0;
            if(baseString != null)
            {
                int k = 0;
            } else
            {
                baseString = compoundStem;
            }
            suffixString = "ele";
            addFormEntry(baseString + suffixString, "e");
            suffixString = "eli";
            addFormEntry(baseString + suffixString, "i");
            baseString = compoundStem;
            suffixString = "ell";
            addFormEntry(baseString + suffixString, "l");
            suffixString = "elt";
            addFormEntry(baseString + suffixString, "t");
            suffixString = "elk";
            addFormEntry(baseString + suffixString, "k");
            results = emptyResults;
            resultCode = 128;
        }

        private void addLtkAltForms()
        {
            baseString = ending;
            suffixString = "e";
            addFormEntry(baseString + suffixString, "e");
            suffixString = "i";
            addFormEntry(baseString + suffixString, "i");
            suffixString = "l";
            addFormEntry(baseString + suffixString, "l");
            suffixString = "t";
            addFormEntry(baseString + suffixString, "t");
            suffixString = "k";
            addFormEntry(baseString + suffixString, "k");
            results = emptyResults;
            resultCode = 129;
        }

        private void addTnForms()
        {
            // Requires at least 2 chars. The last two are replaced by "t" and by "n".
            baseString = word.substring(0, word.length() - 2);
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 131;
        }

        private void addKseForms()
        {
            baseString = baseForm;
            // The whole word comes first as an unsuffixed entry. The kse/ksi forms use baseForm,
            // while the s/t/k forms use ending.
            currentForm = addFormEntry(word, null);
            suffixString = "e";
            currentForm = addFormEntry(baseString + "kse", suffixString);
            suffixString = "i";
            currentForm = addFormEntry(baseString + "ksi", suffixString);
            baseString = ending;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 132;
        }

        private void addKeForms()
        {
            baseString = baseForm;
            // The whole word is entered first with no suffix, before any stem forms.
            currentForm = addFormEntry(word, null);
            suffixString = "ke";
            // Unlike the other builders, this one adds entries through addAnalysisWithForm and
            // leaves results as it was instead of resetting it to emptyResults.
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "e";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "ki";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "i";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            suffixString = "h";
            addAnalysisWithForm(baseString + suffixString, suffixString);
            resultCode = 133;
        }

        private void addTnNForms()
        {
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, "n");
            baseString = analyzer.contractedStem(word);
            if(baseString != null)
            {
                suffixString = "n";
                currentForm = addFormEntry(baseString + suffixString, suffixString);
                currentForm.alternate = true;
            }
            results = emptyResults;
            resultCode = 134;
        }

        private void addNForms()
        {
            boolean flag = false;
            // flag records whether a contracted stem exists. Only the forms built on that stem are
            // marked alternate, while the t and n forms below always use ending and are never
            // alternate.
            baseString = analyzer.contractedStem(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            // When contractedStem is null these entries are built on ending and flag stays false,
            // so nothing is marked alternate.
            currentForm = addFormEntry(baseString + lastLetter, null);
            currentForm.alternate = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.alternate = flag;
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.alternate = flag;
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 135;
        }

        private void addTnsForms()
        {
            boolean flag = false;
            baseString = analyzer.contractedStem(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            currentForm = addFormEntry(baseString + lastLetter, null);
            currentForm.alternate = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.alternate = flag;
            baseString = ending;
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 136;
        }

        private void addStnForms()
        {
            // Requires at least 2 chars. The first entry puts lastLetter back on the shortened
            // base without recording a suffix.
            baseString = word.substring(0, word.length() - 2);
            currentForm = addFormEntry(baseString + lastLetter, null);
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 137;
        }

        private void addSnForms()
        {
            boolean flag = false;
            // The same contracted-stem rule as addNForms applies here, but without the "i" entry.
            baseString = analyzer.contractedStem(word);
            if(baseString == null)
                baseString = ending;
            else
                flag = true;
            suffixString = lastLetter;
            currentForm = addFormEntry(baseString + suffixString, null);
            currentForm.alternate = flag;
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            currentForm.alternate = flag;
            baseString = ending;
            suffixString = "t";
            addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 139;
        }

        private void addTnaForms()
        {
            baseString = ending;
            addFormEntry(baseString + "t", "t");
            addFormEntry(baseString + "n", "n");
            baseString = baseForm;
            // Vowel harmony follows gradedChar: 'a' gives "aa"/"as"/"ai", and any other value
            // gives the ä variants.
            String aaSuffix = gradedChar != 'a' ? "\344\344" : "aa";
            String asSuffix = gradedChar != 'a' ? "\344s" : "as";
            String aiSuffix = gradedChar != 'a' ? "\344i" : "ai";
            // "hylätä" inserts "k" after baseForm. "levätä" and "kaivata" instead build on
            // compoundStem plus "p". Only these three words get alternate entries, and every other
            // word gets the same three endings on baseForm unmarked.
            if(equalsWordIgnoreCase("hyl\344t\344"))
            {
                baseString = baseString + "k";
                currentForm = addFormEntry(baseString + aaSuffix, null);
                currentForm.alternate = true;
                currentForm = addFormEntry(baseString + asSuffix, "s");
                currentForm.alternate = true;
                currentForm = addFormEntry(baseString + aiSuffix, "i");
                currentForm.alternate = true;
            } else
            if(equalsWordIgnoreCase("lev\344t\344") || equalsWordIgnoreCase("kaivata"))
            {
                baseString = compoundStem + "p";
                currentForm = addFormEntry(baseString + aaSuffix, null);
                currentForm.alternate = true;
                currentForm = addFormEntry(baseString + asSuffix, "s");
                currentForm.alternate = true;
                currentForm = addFormEntry(baseString + aiSuffix, "i");
                currentForm.alternate = true;
            } else
            {
                addFormEntry(baseString + aaSuffix, null);
                addFormEntry(baseString + asSuffix, "s");
                addFormEntry(baseString + aiSuffix, "i");
            }
            results = emptyResults;
            resultCode = 140;
        }

        private void addTeisKForms()
        {
            baseString = ending;
            // The whole word is entered first. Every suffixed form then builds on ending.
            currentForm = addFormEntry(word, null);
            suffixString = "t";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "e";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "i";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "s";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "k";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 141;
        }

        private void addDaForms()
        {
            baseString = stem;
            currentForm = addFormEntry(baseString, null);
            baseString = baseForm;
            // Only a lastLetter of "a" (ignoring case) gives "da". Every other letter gives "dä".
            suffixString = lastLetter.equalsIgnoreCase("a") ? "da" : "d\u00e4";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "de";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "si";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            suffixString = "n";
            currentForm = addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 143;
        }

        private void addTdForms()
        {
            // Requires at least 3 chars. The final three are dropped and two are appended, so the
            // forms are one char shorter than the word.
            baseString = word.substring(0, word.length() - 3);
            // A fresh buffer for each suffix keeps it exactly two chars long. Example: lastChar
            // 'a' yields "ta" and then "da".
            output = new StringBuffer();
            output.append('t');
            output.append(lastChar);
            suffixString = output.toString();
            addFormEntry(baseString + suffixString, suffixString);
            output = new StringBuffer();
            output.append('d');
            output.append(lastChar);
            suffixString = output.toString();
            addFormEntry(baseString + suffixString, suffixString);
            results = emptyResults;
            resultCode = 144;
        }

        InflectedWord primaryForm;
        String baseString;
        InflectedWord currentForm;
        String suffixString;
        StringBuffer output;

        /**
         * output is left null here. addTdForms creates it before use.
         */
        BreakHandler()
        {
            primaryForm = null;
            baseString = null;
            currentForm = null;
            suffixString = null;
        }
    }


    public boolean reported = false;
    public boolean compact = false;
    boolean firstPass = true;
    Vector wordList;
    boolean compound = false;
    public int resultCode = 0;
    public Vector results;
    private String word;
    StringBuffer buffer;
    private StringBuffer output;
    public int formIndex = 1;
    private boolean atStart = true;
    private int length;
    private int position;
    private int syllableCount = 1;
    private StringBuffer output2 = null;
    private char charBuffer[];
    /**
     * Builders compare this only against 'a' to pick between the a and ä (or o and ö) endings.
     */
    public char gradedChar;
    /**
     * Appended as a whole String in many builders, so it is expected to be non-null whenever those
     * builders run.
     */
    public String lastLetter;
    char vowelClass = ' ';
    char lastChar = ' ';
    char penultimate = ' ';
    String lastFour = "";
    char antepenultimate = ' ';
    char charBeforeLast = ' ';
    String altSuffix = "";
    private boolean matched = false;
    private String stem = null;
    String ending = null;
    String baseForm = null;
    String compoundStem = null;
    /**
     * Includes å, ä and ö alongside the ASCII vowels.
     */
    private char vowels[] = {
        'a', 'e', 'i', 'o', 'u', 'y', '\u00e5', '\u00e4', '\u00f6'
    };
    private Vector emptyResults;
    VowelChecker classifier = new VowelChecker();
    private Sentence consonantRules = new Sentence();
    private ListenerAdapter cache;
    private BreakHandler breakListener;
    private ExceptionList engine;
    private ClusterRules altEngine;
    private Token dictionary;
    private FormAdjuster analyzer;

}
