/*
 * Holds one named feature entry with a large set of boolean markers, and keeps such entries in
 * singly linked lists joined through next. Lists are built in arrival order by the constructor
 * that appends to the head and tail held in a NodePair. They are built in ascending name order by
 * insertSorted and by the constructor that merges into an existing entry of the same name.
 * mergeFrom combines two entries by copying the name and setting, never clearing, the numbered
 * flags, and hasNoMarks tests a fixed subset of those flags. The static remove and retain methods
 * unlink nodes from the lists a Word holds in wordFeatures or verbFeature.
 */
package zendavia;

public class LinkedEntry {
    /**
     * Following node, or null at the end of the list. Every list method here walks and relinks
     * through this field alone, and nodes taken out of a list keep whatever next they had.
     */
    public LinkedEntry next;
    /**
     * Sort and lookup key, compared case-sensitively with String.compareTo and equals.
     * insertByName, insertInto and the remove methods call methods on the names of list nodes, so
     * a null name in the list makes them throw NullPointerException.
     */
    public String name;
    /**
     * next, name, flag05 and flag06 are the only fields declared without transient, so they are
     * the only ones kept by serialization that honours the modifier.
     */
    public transient String tag = "";

    /**
     * Numbered flags: mergeFrom ORs most of them from one entry into another, and hasNoMarks reads
     * flag10, flag14, flag17 to flag27 and flag29 to flag40. The declaration order is not numeric,
     * so look fields up by name.
     */
    public transient boolean flag01 = false;
    public transient boolean flag02 = false;
    public transient boolean flag03 = false;
    public transient boolean flag04 = false;
    public boolean flag05 = false;
    public boolean flag06 = false;
    public transient boolean flag07 = false;
    public transient boolean flag08 = false;
    public transient boolean flag09 = false;

public transient boolean flag28 = false;

    public transient boolean flag11 = false;
    public transient boolean flag12=false;
    public transient boolean flag13=false;
    public transient boolean flag14=false;

    public transient boolean flag15=false;
    public transient boolean flag16=false;
    public transient boolean flag17=false;
    public transient boolean flag18=false;
    public transient boolean flag19=false;
    public transient boolean flag10=false;

    public transient boolean flag21=false;
    public transient boolean flag22=false;
    public transient boolean flag23=false;
    public transient boolean flag24=false;
    public transient boolean flag25=false;
    public transient boolean flag26=false;
    public transient boolean flag20=false;
    public transient boolean flag27=false;
    /**
     * Unlike its neighbours this flag has package access, though mergeFrom and hasNoMarks read it
     * like the others.
     */
    transient boolean flag29=false;
    public transient boolean flag30=false;
    public transient boolean flag31=false;
    public transient boolean flag32=false;
    public transient boolean flag33=false;
    public transient boolean flag34=false;
    public transient boolean flag35=false;
    public transient boolean flag36=false;
    public transient boolean flag37=false;
    public transient boolean flag38=false;
    public transient boolean flag39=false;
    public transient boolean flag40=false;
    public transient boolean flag41=false;
    public transient boolean flag42 = false;
    public transient boolean flag43 = false;
public transient boolean flag44 = false;
 public transient boolean flag45 = false;
 public transient boolean flag46 = false;
 public transient boolean flag47 = false;
 public transient boolean flag48 = false;
public transient boolean flag49 = false;
public transient boolean flag50 = false;
public transient boolean flag51 = false;
public transient boolean flag52 = false;
public transient boolean flag53 = false;
public transient boolean flag54 = false;
public transient boolean flag55 = false;
public transient boolean flag59 = false;
public transient boolean flag56 = false;
public transient boolean flag57 = false;
public transient boolean flag58 = false;
public transient boolean flag60 = false;
public transient boolean flag61 = false;
public transient boolean flag68 = false;
public transient boolean flag62 = false;
public transient boolean flag63 = false;
public transient boolean flag64 = false;
public transient boolean flag65 = false;
public transient boolean flag66 = false;
public transient boolean flag67 = false;
public transient boolean flag69 = false;
public transient boolean flag70 = false;
public transient boolean flag71 = false;
public transient boolean flag72 = false;
public transient boolean flag73 = false;
public transient boolean flag74 = false;
    public transient boolean flag75 = false;
    /**
     * From here down to count, no field is read or written by any method in this class, and
     * mergeFrom does not copy them.
     */
    public transient boolean abbreviation = false;
    public transient boolean abstractNoun = false;
    public transient boolean adjectivePrefix = false;
    public transient boolean adverbialUse = false;
    public transient boolean allowsInitial = false;
    public transient boolean ambiguous = false;
    public transient boolean anaphoric = false;
    public transient boolean animate = false;
    public transient boolean appositive = false;
    public transient boolean approximate = false;
    public transient boolean article = false;
    public transient boolean atPresent = false;
    public transient boolean blocked = false;
    public transient boolean blocksPerfect = false;
    public transient boolean canHost = false;
    public transient boolean cardinalDirection = false;
    public transient boolean chainable = false;
    public transient boolean clauseAdverb = false;
    public transient boolean clauseBlocking = false;
    public transient boolean collective = false;
    public transient boolean companyLike = false;
    public transient boolean comparative = false;
    public transient boolean complete = false;
    public transient boolean complexPreposition = false;
    public transient boolean conditional = false;
    public transient boolean conjunctive = false;
    public transient boolean contrastive = false;
    public transient boolean countNoun = false;
    public transient boolean countable = false;
    public transient boolean currency = false;
    public transient boolean dateLike = false;
    public transient boolean deferred = false;
    public transient boolean definite = false;
    public transient boolean degree = false;
    public transient boolean deictic = false;
    public transient boolean depLink = false;
    public transient boolean dependent = false;
    public transient boolean det = false;
    public transient boolean determines = false;
    public transient boolean directional = false;
    public transient boolean discourse = false;
    public transient boolean dlq = false;
    public transient boolean drv = false;
    public transient boolean drw = false;
    public transient boolean embedded = false;
    public transient boolean emphatic = false;
    public transient boolean enabled = false;
    public transient boolean exclusive = false;
    public transient boolean features = false;
    public transient boolean finite = false;
    public transient boolean firstOrder = false;
    public transient boolean fixedAdverbial = false;
    public transient boolean fixedUse = false;
    public transient boolean flag06Exempt = false;
    public transient boolean flagFourth = false;
    public transient boolean flagLate = false;
    public transient boolean flagNear = false;
    public transient boolean flagPresent = false;
    public transient boolean flagRare = false;
    public transient boolean fraction = false;
    public transient boolean fromLocation = false;
    public transient boolean groupNoun = false;
    public transient boolean hasCode14 = false;
    public transient boolean hasCode18 = false;
    public transient boolean hasCode23 = false;
    public transient boolean hasCode38 = false;
    public transient boolean hasNested = false;
    public transient boolean hasNoMarks = false;
    public transient boolean hasOpenArg = false;
    public transient boolean headNoun = false;
    public transient boolean indefinite = false;
    public transient boolean intensive = false;
    public transient boolean isAPreq = false;
    public transient boolean isASent1 = false;
    public transient boolean isATimetag = false;
    public transient boolean isAbstract = false;
    public transient boolean isAccompaniment = false;
    public transient boolean isAccusative = false;
    public transient boolean isActive = false;
    public transient boolean isAdjectival = false;
    public transient boolean isAforto = false;
    public transient boolean isAinrn = false;
    public transient boolean isAthat = false;
    public transient boolean isBlocked = false;
    public transient boolean isClosed = false;
    public transient boolean isColour = false;
    public transient boolean isComparative = false;
    public transient boolean isCountable = false;
    public transient boolean isDate = false;
    public transient boolean isDef = false;
    public transient boolean isDefinite = false;
    public transient boolean isDegree = false;
    public transient boolean isDetached = false;
    public transient boolean isDeterminer = false;
    public transient boolean isDla = false;
    public transient boolean isDlcs = false;
    public transient boolean isDloc1 = false;
    public transient boolean isDlp = false;
    public transient boolean isDlq = false;
    public transient boolean isDlt = false;
    public transient boolean isDltpro = false;
    public transient boolean isDlv = false;
    public transient boolean isDlw = false;
    public transient boolean isDpred = false;
    public transient boolean isDrn = false;
    public transient boolean isDrv = false;
    public transient boolean isDrw = false;
    public transient boolean isDsaCO1 = false;
    public transient boolean isDsaCO2 = false;
    public transient boolean isDsaE1 = false;
    public transient boolean isDsaE2 = false;
    public transient boolean isDsaE3 = false;
    public transient boolean isDsaEB = false;
    public transient boolean isDsaMVa1 = false;
    public transient boolean isDsaMVa2 = false;
    public transient boolean isDsaMVa3 = false;
    public transient boolean isDvery = false;
    public transient boolean isEntity = false;
    public transient boolean isEquative = false;
    public transient boolean isEvent = false;
    public transient boolean isExtended = false;
    public transient boolean isGradable = false;
    public transient boolean isHName = false;
    public transient boolean isHabitual = false;
    public transient boolean isHuman = false;
    public transient boolean isIndef = false;
    public transient boolean isLast = false;
    public transient boolean isLinking = false;
    public transient boolean isLocation = false;
    public transient boolean isLocative = false;
    public transient boolean isMarked = false;
    public transient boolean isMass = false;
    public transient boolean isModifier = false;
    public transient boolean isMonth = false;
    public transient boolean isMotion = false;
    public transient boolean isNCount1 = false;
    public transient boolean isNCount3 = false;
    public transient boolean isNGroup = false;
    public transient boolean isNHuman = false;
    public transient boolean isNTime1 = false;
    public transient boolean isNTime2 = false;
    public transient boolean isNUnit = false;
    public transient boolean isName = false;
    public transient boolean isNegated = false;
    public transient boolean isNominal = false;
    public transient boolean isNominalVing = false;
    public transient boolean isNominative = false;
    public transient boolean isNounVing = false;
    public transient boolean isNumber = false;
    public transient boolean isNumeric = false;
    public transient boolean isOrdinal = false;
    public transient boolean isPDir = false;
    public transient boolean isPLoc = false;
    public transient boolean isPTime = false;
    public transient boolean isPassive = false;
    public transient boolean isPersonName = false;
    public transient boolean isPersonal = false;
    public transient boolean isPl = false;
    public transient boolean isPlural = false;
    public transient boolean isPluralOnly = false;
    public transient boolean isPredicative = false;
    public transient boolean isPronoun = false;
    public transient boolean isProperNoun = false;
    public transient boolean isProself = false;
    public transient boolean isQAll = false;
    public transient boolean isQHalf = false;
    public transient boolean isQNumber = false;
    public transient boolean isQRoving = false;
    public transient boolean isRare = false;
    public transient boolean isRareTag = false;
    public transient boolean isRelated = false;
    public transient boolean isRelative = false;
    public transient boolean isRoundAllowed = false;
    public transient boolean isSr = false;
    public transient boolean isSuperlative = false;
    public transient boolean isTdem = false;
    public transient boolean isTemporal = false;
    public transient boolean isTime = false;
    public transient boolean isTitle = false;
    public transient boolean isTposs = false;
    public transient boolean isTquan = false;
    public transient boolean isUncount = false;
    public transient boolean isUpperCase = false;
    public transient boolean isVeryRare = false;
    public transient boolean isVmotion = false;
    public transient boolean isWeekDay = false;
    public transient int kind = 0;
    public transient boolean linksObject = false;
    public transient boolean littleMod = false;
    public transient boolean locative = false;
    public transient boolean locked = false;
    public transient boolean lookahead = false;
    public transient boolean manner = false;
    public transient boolean marked = false;
    public transient String marker;
    public transient boolean mass = false;
    public transient boolean massNoun = false;
    public transient boolean massReading = false;
    public transient boolean matched = false;
    public transient boolean measureUnit = false;
    public transient boolean modeAdverb = false;
    public transient boolean monthName = false;
    public transient boolean multiplier = false;
    public transient boolean nameLike = false;
    public transient boolean negatedFlag = false;
    public transient boolean negative = false;
    public transient boolean noOne = false;
    public transient boolean nominal = false;
    public transient boolean nominalUse = false;
    public transient boolean nounLocked = false;
    public transient boolean nounModifier = false;
    public transient boolean nounPhraseHead = false;
    public transient boolean nounReading = false;
    public transient boolean numeral = false;
    public transient boolean numeric = false;
    public transient boolean objectPronoun = false;
    public transient int objectType = 0;
    public transient boolean optional = false;
    public transient boolean parenthetical = false;
    public transient boolean participial = false;
    public transient boolean participle = false;
    public transient boolean particleAdverb = false;
    public transient boolean passive = false;
    public transient boolean pending = false;
    public transient String person;
    public transient boolean personalPronoun = false;
    public transient boolean pinned = false;
    public transient boolean positional = false;
    public transient boolean possessiveNoun = false;
    public transient boolean postModifier = false;
    public transient boolean predicative = false;
    public transient boolean preferred = false;
    public transient boolean pronominal = false;
    public transient boolean properNoun = false;
    public transient boolean provisional = false;
    public transient boolean quantifierHead = false;
    public transient boolean quantityModifier = false;
    public transient boolean rare = false;
    public transient boolean reciprocal = false;
    public transient boolean reflexive = false;
    public transient boolean rejectsAt = false;
    public transient boolean rejectsMany = false;
    public transient boolean rejectsOn = false;
    public transient boolean relative = false;
    public transient boolean restrictive = false;
    public transient boolean restrictsPrepositions = false;
    public transient boolean scopeAdverb = false;
    public transient boolean selectsNext = false;
    public transient boolean sentential = false;
    public transient boolean sequenceAllowed = false;
    public transient boolean shortForm = false;
    public transient boolean specific = false;
    public transient boolean subordinating = false;
    public transient boolean summarizing = false;
    public transient boolean superlat = false;
    public transient boolean superlative = false;
    public transient boolean takesEvery = false;
    public transient boolean takesForModifier = false;
    public transient boolean takesForObject = false;
    public transient boolean takesInfinitive = false;
    public transient boolean takesPrep = false;
    public transient boolean temporal = false;
    public transient boolean tentative = false;
    public transient boolean thirdPerson = false;
    public transient boolean timeExpression = false;
    public transient boolean timeRef = false;
    public transient boolean timeUnit = false;
    public transient boolean timed = false;
    public transient boolean tradeable = false;
    public transient boolean unbound = false;
    public transient boolean uncountable = false;
    public transient boolean universal = false;
    public transient boolean upperCase = false;
    public transient int valency = 0;
    public transient boolean verbPrefix = false;
    public transient boolean active = false;
    public transient boolean canAfford = false;
    public transient boolean flagged = false;
    public transient boolean isAcronym = false;
    public transient boolean isBound = false;
    public transient boolean isDoSupport = false;
    public transient boolean isElidedSubject = false;
    public transient boolean isFlagged = false;
    public transient boolean isPronounTarget = false;
    public transient boolean isTense = false;
    public transient boolean usable = false;
    public transient boolean strict = false;
    public transient int value = 0;
    public transient boolean isPlainNoun = false;
    public transient boolean isPluralForm = false;
    public transient boolean isAdverbForm = false;
    public transient boolean isReflexive = false;
    public transient boolean isOrdinalForm = false;
    public transient boolean isSuperlativeForm = false;
    public transient boolean isComparativeForm = false;
    public transient boolean isPossessive = false;
    public transient boolean isPersonNoun = false;
    public transient boolean hasCase = false;
    public transient boolean transitive = false;
    public transient boolean counted = false;
    public transient boolean singularOnly = false;
    public transient boolean month = false;
    public transient boolean compound = false;
    public transient boolean adjectival = false;
    public transient boolean indeclinable = false;
    public transient boolean named = false;
    public transient boolean isTopic = false;
    public transient boolean isFinal = false;
    public transient boolean isOpen = false;
    public transient boolean isKnown = false;
    public transient boolean isNumeral = false;
    public transient boolean isMassNoun = false;
    public transient int category = 0;
    public transient String caseTag;
    public transient String baseForm;
    public transient String rules;
    public transient String postposition;
    public transient boolean possessive = false;
    public transient boolean singular = false;
    public transient boolean isFixed = false;
    public transient boolean isHead = false;
    public transient boolean isRoot = false;
    public transient boolean negated = false;
    public transient boolean isDeferred = false;
    public transient boolean isLeading = false;
    public transient boolean periodNoun = false;
    public transient boolean human = false;
    public transient boolean quantified = false;
    public transient boolean measure = false;
    public transient boolean primary = false;
    public transient boolean unitWord = false;
    public transient boolean pluralForm = false;
    public transient boolean verbal = false;
    public transient boolean isGeneric = false;
    public transient boolean isSpecific = false;
    public transient boolean isPlain = false;
    public transient boolean isResolved = false;
    public transient boolean isVerbal = false;
    public transient boolean isPlace = false;
    public transient boolean isOpaque = false;
    public transient boolean isRegion = false;
    public transient boolean isAdjective = false;
    public transient boolean isPartitive = false;
    public transient boolean isCopulative = false;
    public transient boolean isNamed = false;
    public transient boolean isVague = false;
    public transient boolean isIndefinite = false;
    public transient boolean isClause = false;
    public transient boolean lastChild = false;
    public transient boolean isNegative = false;
    public transient boolean nameFlag = false;
    public transient boolean isApproximate = false;
    public transient boolean isAcronymLike = false;
    public transient boolean isMirrored = false;
    public transient boolean isNounLike = false;
    public transient boolean isProper = false;
    public transient boolean takesGenitive = false;
    public transient boolean isMeasure = false;
    public transient boolean isPeriod = false;
    public transient boolean isCalendarName = false;
    public transient boolean isDirectional = false;
    public transient boolean keepsPlural = false;
    public transient String annotations;
    public transient boolean resolved = false;
    public transient boolean verbModifying = false;
    public transient boolean quantifying = false;
    public transient boolean reversed = false;
    public transient boolean isQuantifier = false;
/**
 * The only value besides name and the flags that mergeFrom carries: a non-zero count in the source
 * replaces the target's count rather than adding to it.
 */
public transient int count = 0;
    public LinkedEntry(){};
    /**
     * Since entry is still null at the check below, each call that gets past find is handled by
     * insertByName, which returns the head of the list after placing wf in name order. The search
     * itself throws NullPointerException if it reaches a node with a null name before a match.
     */
    static LinkedEntry insertSorted(LinkedEntry wf, LinkedEntry wf_head)
    {
    LinkedEntry entry = null;
    if(wf_head != null)
        wf_head.find(wf.name); // result is not kept, so entry stays null
    if(entry == null)
        return insertByName(wf, wf_head);
    entry = wf;
    entry.mergeFrom(entry, wf);
    return  wf_head;
    }

    /**
     * Walks from the head with prev trailing t and stops at the first gap where wf fits. It goes
     * before t when wf.name sorts lower, or after t when wf.name sorts higher than t and either t
     * is last or wf.name sorts lower than the next node. Equal names meet neither test, so a
     * duplicate goes after the existing entries of that name: inserting b into a, b, c lands
     * between b and c. Ordering is by UTF-16 code unit, so Zebra sorts before apple.
     */
    private static LinkedEntry insertByName(LinkedEntry wf, LinkedEntry wf_head)
    {
    // For an empty list, spliceAfter with no predecessor returns wf itself as the new head.
    if(wf_head == null)
        return spliceAfter(null, wf, wf_head);
    LinkedEntry prev = null;
    for(LinkedEntry t = wf_head; t != null; t = t.next)
    {
        // This test can only succeed on the first node or right after a node with an equal name,
        // because in any other case the previous iteration would already have inserted wf. With
        // prev null, wf becomes the new head.
        if(wf.name.compareTo(t.name) < 0) // insert before t
            return spliceAfter(prev, wf, wf_head);
        if(wf.name.compareTo(t.name) > 0 &&  ( t.next == null ||  wf.name.compareTo(t.next.name) < 0)) //insert after t
            return spliceAfter(t, wf, wf_head);
        prev = t;
    }
    // Reached only when the last node's name equals wf.name, since neither test holds for it. For
    // a, b and wf b, prev is the second node and the list becomes a, b, b.
    return spliceAfter(prev, wf, wf_head); //insert wf at tail end
    }

    /**
     * Links wf directly after prev and returns the head: wf itself when prev is null, otherwise
     * the unchanged wf_head. wf.next is set only when a node follows the insertion point, so in an
     * empty list or at the tail wf keeps any next link it arrived with.
     */
    private static LinkedEntry spliceAfter(LinkedEntry prev, LinkedEntry wf, LinkedEntry wf_head)
    {
    if(prev == null)
    {
        if(wf_head != null)
            wf.next = wf_head;
        return wf;
    }
    // Both branches end with prev.next pointing at wf. The first branch also hands prev's old
    // successor to wf, so the rest of the list stays reachable.
    if(prev.next != null)
    {
        wf.next = prev.next;
        prev.next = wf;
    }
    else
        prev.next = wf;
    return wf_head;
    }

    LinkedEntry(Word word)
    {
    }
    /**
     * Appends this at the tail of the list whose head and tail are word_features.first and
     * word_features.second. It does this in constant time and without any name check, so entries
     * keep arrival order and duplicates are allowed. When first is non-null, second must point at
     * the current last node; a null second throws NullPointerException.
     */
    public LinkedEntry(Word word, NodePair word_features)
    {
      if(word_features.first == null)
        {
        word_features.first = this;
        }
        else
        {
        word_features.second.next = this;
        }
        // second moves to this in both cases, so the next append lands after it.
        word_features.second = this;
    }


    /**
     * Adds wf's content to the list in word_features under wf.name. If a node with that name
     * exists, that node gains wf's flags and this new object stays outside the list. Otherwise
     * this is linked in name order and then takes wf's name and flags. Sorting compares wf.name,
     * because this.name is still null when insertInto runs.
     */
    LinkedEntry(Word word, LinkedEntry wf,NodePair word_features)
    {
        LinkedEntry entry = null;
        entry = findFrom(word_features.first, wf.name);
        if(entry == null)
        {
            insertInto(word_features, wf);
            entry = this;
        }
    // entry is either the found node or this, so one call covers both merging and filling a new
    // node. On a fresh node every copied flag starts false, so those flags end up equal to wf's.
    entry.mergeFrom(entry, wf);

    return;
    }

 /**
  * Writes into retval2 only; the receiver is not consulted. Each listed flag is set when wf has it
  * and otherwise left alone, so merging acts as a logical OR and never clears a flag. A false
  * target flag01 with wf's flag01 true becomes true, and a true target flag01 with wf's false
  * stays true. flag03, flag04, flag15, flag16, flag55, flag57, flag66, flag67, flag73, flag74 and
  * flag75 are not among the copied flags.
  */
 void mergeFrom(LinkedEntry retval2,LinkedEntry wf)
 {
 // The name is overwritten unconditionally, so retval2 ends up with wf's name even if it had a
 // different one.
 retval2.name = wf.name;
    if(wf.flag01)
        retval2.flag01 = true;
    if(wf.flag02)
        retval2.flag02 = true;
     if(wf.flag05)
        retval2.flag05 = true;
      if(wf.flag06)
        retval2.flag06 = true;
    if(wf.flag07)
      retval2.flag07 = true;
    if(wf.flag08)
      retval2.flag08 = true;
    if(wf.flag09)
      retval2.flag09 = true;
    if(wf.flag28)
      retval2.flag28 = true;
    if(wf.flag11)
      retval2.flag11 = true;
    if(wf.flag12)
      retval2.flag12 = true;
    if(wf.flag13)
      retval2.flag13 = true;
    if(wf.flag14)
      retval2.flag14 = true;
    if(wf.flag17)
      retval2.flag17 = true;
    if(wf.flag18)
      retval2.flag18 = true;
    if(wf.flag19)
      retval2.flag19 = true;
    if(wf.flag10)
      retval2.flag10 = true;
    if(wf.flag21)
      retval2.flag21 = true;
    if(wf.flag22)
      retval2.flag22 = true;
    if(wf.flag23)
      retval2.flag23 = true;
    if(wf.flag24)
      retval2.flag24 = true;
    if(wf.flag25)
      retval2.flag25 = true;
    if(wf.flag26)
      retval2.flag26 = true;
    if(wf.flag20)
      retval2.flag20 = true;
    if(wf.flag27)
      retval2.flag27 = true;
    if(wf.flag29)
      retval2.flag29 = true;
	if(wf.flag30)
      retval2.flag30 = true;
    if(wf.flag31)
      retval2.flag31 = true;
    if(wf.flag32)
      retval2.flag32 = true;
    if(wf.flag33)
      retval2.flag33 = true;
    if(wf.flag34)
      retval2.flag34 = true;
    if(wf.flag35)
      retval2.flag35 = true;
    if(wf.flag36)
      retval2.flag36 = true;
    if(wf.flag37)
      retval2.flag37 = true;
    if(wf.flag38)
      retval2.flag38 = true;
    if(wf.flag39)
      retval2.flag39 = true;
    if(wf.flag40)
      retval2.flag40 = true;
    if(wf.flag41)
      retval2.flag41 = true;
    if(wf.flag42)
      retval2.flag42 = true;
    if(wf.flag43)
      retval2.flag43 = true;
    if(wf.flag44)
      retval2.flag44 = true;
    if(wf.flag45)
      retval2.flag45 = true;
	if(wf.flag46)
      retval2.flag46 = true;
    if(wf.flag47)
      retval2.flag47 = true;
    if(wf.flag48)
      retval2.flag48 = true;
if(wf.flag49)
      retval2.flag49 = true;
    if(wf.flag50)
      retval2.flag50 = true;
    if(wf.flag51)
      retval2.flag51 = true;
	if(wf.flag52)
      retval2.flag52 = true;
    if(wf.flag53)
      retval2.flag53 = true;
    if(wf.flag54)
      retval2.flag54 = true;
	if(wf.flag59)
      retval2.flag59 = true;
    if(wf.flag56)
      retval2.flag56 = true;
    if(wf.flag58)
      retval2.flag58 = true;
	if(wf.flag60)
      retval2.flag60 = true;
    if(wf.flag61)
      retval2.flag61 = true;
    if(wf.flag68)
      retval2.flag68 = true;
if(wf.flag62)
      retval2.flag62 = true;
    if(wf.flag63)
      retval2.flag63 = true;

	if(wf.flag64)
      retval2.flag64 = true;
    if(wf.flag65)
      retval2.flag65 = true;

	if(wf.flag69)
      retval2.flag69 = true;
    if(wf.flag70)
      retval2.flag70 = true;
    if(wf.flag71)
      retval2.flag71 = true;
    if(wf.flag72)
      retval2.flag72 = true;
    // Overwrites rather than adds: a target count of 3 with a wf count of 5 becomes 5, and with a
    // wf count of 0 stays 3.
    if(wf.count != 0)
      retval2.count = wf.count;
 }
/**
 * Returns true only when every one of flag10, flag14, flag17 to flag27 and flag29 to flag40 is
 * false. flag15, flag16, flag28 and the other numbered flags do not affect the result. It computes
 * the answer on each call and neither reads nor sets the hasNoMarks field of the same name.
 */
boolean hasNoMarks()
     {
            if(    !this.flag14 &&
                   !this.flag17 &&
                    !this.flag18 &&
                   !this.flag19 &&
                    !this.flag10 &&

                   !this.flag21 &&
                    !this.flag22 &&
                  !this.flag23  &&
                  !this.flag24  &&
                  !this.flag25  &&

                  !this.flag26  &&
                  !this.flag20  &&
                  !this.flag27  &&
                  !this.flag29  &&

				  !this.flag30  &&
                  !this.flag31  &&
                  !this.flag32  &&
                  !this.flag33  &&

				  !this.flag34  &&
                  !this.flag35  &&
                  !this.flag36  &&
                  !this.flag37  &&

				  !this.flag38  &&
                  !this.flag39  &&
                  !this.flag40

                )
                return true;
            else return false;

     }
   /**
    * Recursive linear search that returns the first node from node onward whose name equals
    * findName exactly, or null at the end of the list. The recursion depth grows by one for each
    * node visited. findName must be non-null, while a node with a null name simply does not match.
    */
   private LinkedEntry findFrom(LinkedEntry node, String findName)
   {
     if (node == null) return null;
     if(findName.equals(node.name))
        return node;
     else
         return findFrom(node.next, findName);
   }

/**
 * Same search starting at this node, but it calls equals on this.name, so any visited node with a
 * null name throws NullPointerException. A null findName never matches, and null comes back.
 */
LinkedEntry find(String findName)
   {
     if (this.name.equals(findName)) return this;
     else if (next == null) return null;
     else return next.find(findName);
   }

    /**
     * Places this, not wf, in name order within word_features by comparing wf.name against each
     * node. The tests mirror insertByName, with ret1 trailing t as the predecessor.
     */
    private void insertInto(NodePair word_features, LinkedEntry wf) {
        if (word_features.first == null) {
            linkInto(null, wf, word_features);
            return;
        }
        LinkedEntry ret1;
        LinkedEntry t;
        ret1 = null;
        t = word_features.first;

        // the caller has made sure wf.name is not in the list yet
        while (true) {
            // The loop has no exit test of its own. With wf.name absent from the list, the last
            // node always meets one of the two tests below (lower, or higher with no next), so t
            // never steps past it.
            if (wf.name.compareTo(t.name) < 0) {
                linkInto(ret1, wf, word_features);
                return;
            }

            if (wf.name.compareTo(t.name) > 0 && (t.next == null || (wf.name.compareTo(t.next.name) < 0))) {
                linkInto(t, wf, word_features);
                return;
            }

            ret1 = t;
            t = t.next;
        }
    }

    /**
     * Splices this after prev, or at the head when prev is null, in which case word_features.first
     * becomes this. this.next is left as it is when this becomes the last node, which is null for
     * a newly constructed entry.
     */
    private void linkInto(LinkedEntry prev, LinkedEntry wf, NodePair word_features) {
        if (prev == null) {

            if (word_features.first != null)
                next = word_features.first;

            word_features.first = this;
            return;
        }
        // this.next takes prev's old successor before prev.next is pointed at this, so nothing
        // after prev is lost.
        if (prev.next != null) {
            next = prev.next;
            prev.next = this;
        } else
            prev.next = this; //insert this entry at tail end
    }

	/**
	 * Unlinks the first node in words_feature.wordFeatures whose name equals fname and stops, so
	 * later nodes with the same name stay. Removing the head updates wordFeatures itself, and an
	 * absent name leaves the list unchanged. The removed node keeps its next link.
	 */
	static void removeByName(Word words_feature,String fname)
   {
      LinkedEntry curr = words_feature.wordFeatures;
      LinkedEntry previous=null;

      while(curr != null)
      {
         if (curr.name.equals(fname))
         {
            if(previous == null) words_feature.wordFeatures = curr.next;
            else previous.next = curr.next;
            return;
         }
         previous = curr;
         curr = curr.next;
      }
   }

      /**
       * Searches list l for the first node named removeName. A match past the first node is
       * unlinked through its predecessor whatever key is. A match at the head is removed only when
       * key is LSP, by pointing words_feature.verbFeature at the second node. For l = x, y and
       * removeName x, key LSP sets verbFeature to y, while any other key leaves every link as it
       * was.
       */
      static void removeNamedFrom(String key,Word words_feature,LinkedEntry l, String removeName )
     {
       LinkedEntry curr;
       LinkedEntry previous=null;

       curr = l;

       while(curr != null)
       {
           if (curr.name.equals(removeName))
           {
            if(previous == null)
            {
                if(key.equals("LSP"))
                    words_feature.verbFeature = curr.next;
            }
            else previous.next = curr.next;
            return;
           }
           previous = curr;
	 curr = curr.next;
        }
     }

     /**
      * Keeps every node named retainName, duplicates included, and unlinks all others from
      * words_feature.wordFeatures. previous advances only over kept nodes, so a run of removed
      * nodes is bypassed by repeated relinking: a, b, a, c with retainName a leaves a, a. If no
      * node matches, wordFeatures ends up null.
      */
     static void retainNamed(Word words_feature, String retainName)
     {
	 LinkedEntry current;
	 LinkedEntry previous;
	 current = words_feature.wordFeatures;
	 previous = null;
	 while(current != null)
	 {
		if(current.name.equals(retainName)==false)
		{
		 if(previous == null)
            {
			  words_feature.wordFeatures = current.next;
            }
            else previous.next = current.next;
		}
		else
		  previous = current;
		 // current moves to the old successor even after a removal, which still works because the
		 // removed node's next was left intact.
		 current = current.next;
	}

	}
}
