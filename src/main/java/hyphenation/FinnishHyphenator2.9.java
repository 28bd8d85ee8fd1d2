package hyphenation;

import java.util.Vector;

/**
 * Holds the per-word state (word, stem, ending, baseForm, lastTwo/lastThree/lastFour, vowelClass)
 * that the rules in ListenerAdapter read. Within these rules the only outer fields written are
 * results and resultCode, plus formatter.resultCode in applyMeRule.
 */
public class FinnishHyphenator2
{
  public boolean verified = false;
  public boolean modified = false;
  Vector wordList;
  boolean compound = false;
  public int resultCode = 0;
  /**
   * Every rule ends by assigning emptyResults here, so afterwards results and emptyResults refer
   * to the same Vector object.
   */
  public Vector results;
  public Vector alternatives;
  private String word;
  String prefix = "";
  StringBuffer buffer;
  private StringBuffer output;
  public int formIndex = 1;
  private boolean atStart = true;
  private int length;
  private String analysisMode = "";
  private int syllableCount = 1;
  private StringBuffer output2 = null;
  private char[] charBuffer;
  public char gradedChar;
  public String lastLetter;
  char vowelClass = ' ';
  String lastTwo = "";
  char lastChar = ' ';
  String lastThree = "";
  String lastFour = "";
  char charBeforeLast = ' ';
  String altSuffix = "";
  private String stem = null;
  String ending = null;
  String baseForm = null;
  String compoundStem = null;
  private char[] vowels = { 97, 
    101, 105, 111, 117, 121, 229, 228, 246 };

  private Vector emptyResults;
  VowelChecker classifier = new VowelChecker();
  private ListenerAdapter cache;
  private BreakHandler breakListener;
  private FinnishPronounInflector altEngine;
  private Token dictionary;
  private Clause formatter;
  private FormAdjuster analyzer;

  // Inflection rules: each adds the word's form entries and records its rule number in resultCode.
  class ListenerAdapter 
  {
    /**
     * Keeps the entry most recently returned by addFormEntry in the rules that flag entries; each
     * later assignment overwrites it.
     */
    InflectedWord matchA = null;
    /**
     * This stem belongs to the adapter and is separate from the outer stem. Rules write
     * FinnishHyphenator2.this.stem when they mean the outer one, so the qualifier decides which
     * field is read.
     */
    String stem = null;
    InflectedWord matchB = null;
    String altResult = null;
    StringBuffer buffer;

    /**
     * vowelClass 't' builds the forms from stem and ending. Every other class adds the whole word
     * plus stem + "i".
     */
    private void applyTStemRule()
    {
      if (FinnishHyphenator2.this.vowelClass != 't') {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem, null);
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 29;
    }

    /**
     * 'e' gives "ei" and 'o' gives "oi". Every other vowelClass falls through to "öi".
     */
    private void applyOiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (FinnishHyphenator2.this.vowelClass == 'e') {
        this.altResult = "ei";
      }
      else if (FinnishHyphenator2.this.vowelClass == 'o') {
        this.altResult = "oi";
      }
      else {
        this.altResult = "öi";
      }
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + this.altResult, "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 30;
    }

    private void applyEtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // Copies the outer stem into the adapter field before building the "e" and "t" forms from
      // it.
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem + "e", "e");
      FinnishHyphenator2.this.addFormEntry(this.stem + "t", "t");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 32;
    }

    private void applyNtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "nt", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 35;
    }

    private void applyEStemRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 36;
    }

    private void applyTtRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 38;
    }

    private void applyTeAltRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 39;
    }

    /**
     * Unlike most rules, the word itself is tagged "si" instead of null. All other forms here are
     * built on ending.
     */
    private void applySiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "si");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "de", "de");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "tt");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "n", "n");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 40;
    }

    private void applyRsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "i");
      // The comparison ignores case. Only words ending in "rsi" get the "re"/"tt"/"te" forms on
      // ending; all others get "e" and "t" on stem.
      if (FinnishHyphenator2.this.lastThree.equalsIgnoreCase("rsi")) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "re", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "t");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 42;
    }

    private void applyNeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "si");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ne", "ne");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "tt", "tt");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "te", "te");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 44;
    }

    private void applyPsiRule()
    {
      // The psi, tsi and ksi rules build their forms on baseForm, not on stem or ending.
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "psi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "pse", "pse");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "st", "st");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 45;
    }

    private void applyTsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "tsi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "tse", "tse");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "st", "st");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 47;
    }

    private void applyKsiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "ksi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "kse", "kse");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 49;
    }

    private void applyHdRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, "ksi");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "hd", "hd");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "ht", "ht");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 51;
    }

    private void applyEEndingRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 52;
    }

    private void applyIEndingRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 53;
    }

    private void applyOptionalRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // findStem may return null. In that case only the word itself is entered and nothing is
      // marked derived.
      this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
      if (this.stem != null) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + FinnishHyphenator2.this.lastTwo, null);
        // derived marks entries whose stem came from formatter.findStem rather than from the
        // fields already set on the word.
        this.matchB.derived = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 54;
    }

    private void applyNoOpRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 55;
    }

    private void applyMeRule()
    {
      // resultCode is set first and copied into the formatter before the findStem calls below, so
      // those lookups already see 56. Moving it to the end, as the other rules do, would change
      // what the formatter sees during lookup.
      FinnishHyphenator2.this.resultCode = 56;
      FinnishHyphenator2.this.formatter.resultCode = FinnishHyphenator2.this.resultCode;
      StringBuffer buffer = new StringBuffer();
      buffer.append(FinnishHyphenator2.this.lastChar);
      String s = buffer.toString();

      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // Words ending in llin, ljin or rrin look up their stem from baseForm. All other words use
      // ending.
      if ((FinnishHyphenator2.this.lastFour.equalsIgnoreCase("llin")) || 
        (FinnishHyphenator2.this.lastFour.equalsIgnoreCase("ljin")) || 
        (FinnishHyphenator2.this.lastFour.equalsIgnoreCase("rrin")))
      {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.baseForm);
      }
      else
      {
        // No lookup is made for words ending in sydän, skin or tkin.
        if (!(FinnishHyphenator2.this.endsWithIgnoreCase("sydän")) && 
          !(FinnishHyphenator2.this.endsWithIgnoreCase("skin")) && 
          !(FinnishHyphenator2.this.endsWithIgnoreCase("tkin")))
        {
          this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
        }
      }
      if (this.stem != null)
      {
        // kerroin is tested before the general case because it takes "oime"/"oimi" instead of the
        // last letter plus "me"/"mi".
        if (FinnishHyphenator2.this.endsWithIgnoreCase("kerroin"))
        {
          FinnishHyphenator2.this.addFormEntry(this.stem + "oime", "me");
          FinnishHyphenator2.this.addFormEntry(this.stem + "oimi", "mi");
        }
        else
        {
          // s is the single last character of the word, placed between the found stem and the
          // "me"/"mi" endings.
          FinnishHyphenator2.this.addFormEntry(this.stem + s + "me", "me");
          FinnishHyphenator2.this.addFormEntry(this.stem + s + "mi", "mi");
        }

      }
      else
      {
        // Used only when no stem was found: the outer stem takes "me" and "mi" directly.
        this.stem = FinnishHyphenator2.this.stem;
        FinnishHyphenator2.this.addFormEntry(this.stem + "me", "me");
        FinnishHyphenator2.this.addFormEntry(this.stem + "mi", "mi");
      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
    }

    private void applyOmaRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.ending;
      // alaston also ends in "ton", so it must be tested before the lastThree check. Otherwise it
      // would get "toma" instead of "oma".
      if (FinnishHyphenator2.this.endsWithIgnoreCase("alaston")) {
        FinnishHyphenator2.this.addFormEntry(this.stem + "oma", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "omi", "i");
      }
      else if (FinnishHyphenator2.this.lastThree.equals("ton")) {
        FinnishHyphenator2.this.addFormEntry(this.stem + "toma", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "tomi", "i");
      }
      else {
        FinnishHyphenator2.this.addFormEntry(this.stem + "töm" + "ä", "a");
        FinnishHyphenator2.this.addFormEntry(this.stem + "töm" + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 57;
    }

    private void applyPimaRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.baseForm;
      FinnishHyphenator2.this.addFormEntry(this.stem + "pim" + "ä", "ä");
      FinnishHyphenator2.this.addFormEntry(this.stem + "pimi", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 58;
    }

    private void applyIRule()
    {
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem, "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 59;
    }

    private void applyMRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.stem;
      FinnishHyphenator2.this.addFormEntry(this.stem + "m", "m");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 60;
    }

    private void applyMStemRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.ending;
      FinnishHyphenator2.this.addFormEntry(this.stem, "m");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 62;
    }

    private void applySRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.baseForm;
      FinnishHyphenator2.this.addFormEntry(this.stem + "s", "s");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 63;
    }

    private void applyKsRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      if (FinnishHyphenator2.this.vowelClass == 's')
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ks", "ks");
      else {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending, "ks");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 64;
    }

    private void applyKsDeTRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ks", "ks");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "de", "de");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 65;
    }

    private void applyAaAiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // Words ending in "aat" skip the lookup and get a single baseForm + "ai" entry.
      if (FinnishHyphenator2.this.lastThree.equals("aat")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "ai", "i");
      } else {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
        // With no stem found, three endings are special-cased, and the rest build on the outer
        // stem.
        if (this.stem == null) {
          if (FinnishHyphenator2.this.endsWithIgnoreCase("allas")) {
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "taa", "a");
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.baseForm + "tai", "i");
          } else if (FinnishHyphenator2.this.endsWithIgnoreCase("paras")) {
            // These entries are literal, so any word ending in "paras" yields exactly "parhaa" and
            // "parhai", with no prefix kept.
            FinnishHyphenator2.this.addFormEntry("parhaa", "a");
            FinnishHyphenator2.this.addFormEntry("parhai", "i");
          } else if (FinnishHyphenator2.this.endsWithIgnoreCase("varas")) {
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kaa", "a");
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kai", "i");
          } else {
            String s;
            // An "as" ending selects "a" and any other ending selects "ä". The chosen letter is
            // both the suffix and the tag.
            if (FinnishHyphenator2.this.lastTwo.equals("as"))
              s = "a";
            else s = "ä";
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + s, s);
            FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
          }
        }
        else if (FinnishHyphenator2.this.endsWithIgnoreCase("skas")) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "a", "a");
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
        }
        else if ((FinnishHyphenator2.this.endsWithIgnoreCase("lunnas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("uljas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("karvas")) || 
          (FinnishHyphenator2.this.endsWithIgnoreCase("paljas"))) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "a", "a");
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
        } else if (FinnishHyphenator2.this.lastTwo.equals("as")) {
          // Entries built on a looked-up stem are marked derived, one flag per addFormEntry
          // result.
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "aa", "a");
          this.matchB.derived = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ai", "i");
          this.matchB.derived = true;
        } else if (FinnishHyphenator2.this.endsWithIgnoreCase("raitis")) {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ii", "a");
          this.matchB.derived = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ii", "i");
          this.matchB.derived = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "ei");
          this.matchB.derived = true;
        } else {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ää", "ä");
          this.matchB.derived = true;
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "äi", "i");
          this.matchB.derived = true;
        }

      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 66;
    }

    private void applyAesRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
      // The "äes" ending is tested before the null check, so it takes the "kee"/"kei" forms
      // whether or not a stem was found.
      if (FinnishHyphenator2.this.endsWithIgnoreCase("äes")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kee", "e");
        this.matchB.derived = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kei", "i");
        this.matchB.derived = true;
      } else if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 67;
    }

    private void applyKiiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      // Words ending in "ruis" skip the lookup entirely.
      if (FinnishHyphenator2.this.endsWithIgnoreCase("ruis")) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "kii", "i");
        this.matchB.derived = true;
      }
      else {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
        // Forms are added only when the lookup fails. If a stem is found, only the word itself is
        // entered.
        if (this.stem == null) {
          FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
          // Of the words that fall back here, only those ending in "tyyris" get the extra "ei"
          // form.
          if (FinnishHyphenator2.this.endsWithIgnoreCase("tyyris"))
            this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "ei");
        }
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 68;
    }

    private void applyIEiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
      // With no stem found, the outer stem is tagged "i" and ending takes "ei". With a stem found,
      // both forms are built on it and marked derived.
      if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem, "i");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "ei");
      }
      else {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "i", "i");
        this.matchB.derived = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "ei");
        this.matchB.derived = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 69;
    }

    private void applyHeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "he", "he");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "hi", "hi");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 72;
    }

    private void applyEiRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "e", "e");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 73;
    }

    private void applyAeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "ä", "ä");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "i", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 74;
    }

    /**
     * Unlike most rules, the word itself is not added. Only the four forms built on stem are
     * entered.
     */
    private void applyNneRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nne", "nne");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "t", "t");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nte", "nte");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.stem + "nsi", "nsi");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 75;
    }

    private void applyEeRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ee", "e");
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.ending + "ei", "i");
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 77;
    }

    private void applyEmRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);
      // A lookup is made only when isExcluded returns true. The null test below chooses between
      // forms built on the whole word and forms built on a stem.
      if (isExcluded()) {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.stem);
      }
      if (this.stem == null) {
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "i", "i");
        FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "e", "e");
      } else {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ei", "i");
        this.matchB.derived = true;
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "ee", "e");
        this.matchB.derived = true;
      }
      // In analysis mode "a" two more forms are added, "em" and "i", built on the same base as
      // above.
      if (FinnishHyphenator2.this.analysisMode.equals("a")) {
        if (this.stem == null) {
          this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "em", "m");
          this.matchB = FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word + "i", "i");
        }
        else {
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "em", "m");
          this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + "i", "i");
        }

      }

      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      FinnishHyphenator2.this.resultCode = 78;
    }

    /**
     * Returns false for words ending in hke, terve, alke, amme, ske or tke, and true for every
     * other word. Only a true result lets applyEmRule look up a stem.
     */
    private boolean isExcluded()
    {
      if (FinnishHyphenator2.this.lastThree.equalsIgnoreCase("hke")) {
        return false;
      }
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("terve")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("alke")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("amme"))) {
        return false;
      }
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("ske")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("tke")))
      {
        return false;
      }
      return true;
    }

    private void applyTaivalRule()
    {
      FinnishHyphenator2.this.addFormEntry(FinnishHyphenator2.this.word, null);

      // Reset here so that only the listed endings can produce a stem. Without the reset the null
      // test below would see whatever value was left in the field.
      this.stem = null;
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("taival")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("kannel")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("ommel")))
      {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
      }

      // This check runs after the first one and does not depend on it. If a word matched both
      // groups, this lookup's result would replace the earlier one.
      if ((FinnishHyphenator2.this.endsWithIgnoreCase("nner")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("piennar")) || 
        (FinnishHyphenator2.this.endsWithIgnoreCase("penger"))) {
        this.stem = FinnishHyphenator2.this.formatter.findStem(FinnishHyphenator2.this.ending);
      }
      if (this.stem != null) {
        this.matchB = FinnishHyphenator2.this.addFormEntry(this.stem + FinnishHyphenator2.this.lastTwo, null);
        this.matchB.derived = true;
      }
      FinnishHyphenator2.this.results = FinnishHyphenator2.this.emptyResults;
      // 821 means no stem was found and only the word was entered. 822 means a derived stem +
      // lastTwo entry was added as well.
      FinnishHyphenator2.this.resultCode = 821;
      if (this.stem != null)
        FinnishHyphenator2.this.resultCode = 822;
    }
  }
}
