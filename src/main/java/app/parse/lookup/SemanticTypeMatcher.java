/*
 * Tests whether a word or sense falls under a named semantic type by walking a pointer index depth
 * first from a synset until it meets one of the type's target synset ids. typeIdsFor turns a type
 * name into target ids, from SemanticTypeTable for names starting with t_ or from a fixed list
 * otherwise. searchPointers opens the index, checks the start synset and hands off to searchPath,
 * which expands one synset at a time with scanPointers and retreats with backtrack.
 * hasSemanticType and matchesWord apply per-type word overrides before any lookup. The pointer and
 * collecting flags are instance state read during the walk, so matchesType and matchesWord set
 * them around the search and reset them afterwards.
 */
package app.parse.lookup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import zendavia.Config;
import zendavia.DbfTable;
import zendavia.Feature;
import zendavia.LinkedEntry;
import zendavia.ParseNode;
import zendavia.Sense;
import zendavia.SysCtrl;
import zendavia.SysInit;
import zendavia.Word;

/**
 * Decides whether a word or sense belongs to a semantic type. It walks pointer records from the
 * word's synset until one of the type's target synset ids is reached. The enabled flags below
 * choose which pointer kinds are followed. They are instance fields, so a setting made by a caller
 * stays in force for later calls on the same instance.
 */
public class SemanticTypeMatcher {
    boolean hypernymEnabled = true;
    /**
     * Starts false; while true, scanPointers turns it off and turns hypernymEnabled on at the
     * first accepted pointer, so a walk follows at most one derivation link before continuing over
     * hypernyms.
     */
    boolean derivationEnabled = false;
    public boolean hyponymEnabled = false;
    public boolean partHolonymEnabled = false;
    public boolean memberHolonymEnabled = false;
    public boolean memberMeronymEnabled = false;
    boolean debug = false;
    /**
     * When true, scanPointers keeps reading a synset's records after a hit, and containsTarget
     * takes its two collecting branches instead of the plain comparison.
     */
    public boolean collectingMatches = false;
    /**
     * Only read while collectingMatches is true: true compares each target as a String, false
     * treats each target as a String[] group and records matches in matchIndices.
     */
    public boolean exactMatch = false;
    /**
     * Indices of the target groups that contained a visited synset, filled only in the non-exact
     * collecting mode; it is never cleared here, so indices from earlier searches on this instance
     * stay in it.
     */
    public Vector matchIndices = null;
    /**
     * Opened by searchPointers for the length of one search and read by scanPointers; it holds one
     * pointer record per row, looked up by the source synset column.
     */
    private DbfTable pointerIndex;
    SysCtrl sysCtrl;

    /**
     * Runs a parameterised select on the POINTERS table for one synset id through the statement's
     * connection and hands the open result set to the caller.
     */
    static ResultSet queryPointers(Statement stmt, String synset_id) throws Exception {
        PreparedStatement query = stmt.getConnection().prepareStatement("select * from POINTERS where synset_id= ?");
        query.setString(1, synset_id);
        return query.executeQuery();
    }

    /**
     * This constructor leaves sysCtrl null, so only searchPointers works on such an instance,
     * because it takes the connection as an argument. Every other lookup reads sysCtrl.wordnetConnection.
     */
    public SemanticTypeMatcher() {
    }

    public SemanticTypeMatcher(SysCtrl sc) {
        sysCtrl = sc;
    }

    /**
     * Searches from the sense's synset with only derivation pointers enabled. After the first
     * accepted derivation link the walk switches to hypernyms, so a sense is matched through a
     * related word's hypernym chain rather than its own. Returns false for a null sense or id.
     */
    public boolean matchesType(Sense s, String type) {

        if (s == null) return false;
        if (s.id == null) return false;

        Vector targetSynsets = typeIdsFor(type);
        // The flags go back to what they were once the walk ends, also when no derivation
        // pointer is accepted.
        boolean hypernymWas = hypernymEnabled;
        boolean derivationWas = derivationEnabled;
        // Turning hypernyms off here means only a backslash record of the start synset can open
        // the walk; if the synset has none, scanPointers returns null and the search fails unless
        // the synset itself is a target.
        hypernymEnabled = false;
        derivationEnabled = true;

        boolean found = searchPointers(sysCtrl.wordnetConnection, s.id, targetSynsets);
        hypernymEnabled = hypernymWas;
        derivationEnabled = derivationWas;
        if (found) {
            return true;
        }

        return false;
    }

    /**
     * Uses the flags as they currently stand, which on a fresh instance means hypernym links only;
     * a null sense or sense id gives false without touching the index.
     */
    public boolean matchesTypeStrict(Sense s, String type) {

        if (s == null) return false;
        if (s.id == null) return false;

        Vector targetSynsets = typeIdsFor(type);

        if (searchPointers(sysCtrl.wordnetConnection, s.id, targetSynsets)) {
            return true;
        }

        return false;
    }

    /**
     * Decides the type for a parsed word in three stages: fixed surface-form overrides for a few
     * types, a gate on the word's features, and then a lookup for each noun stem of the word and
     * of the first word of each of its phrases. Returns false as soon as the word has no features.
     */
    public boolean hasSemanticType(Word w, String type) {
        if (type.equalsIgnoreCase("t_law")) {
            if (w.surface.equalsIgnoreCase("party")) return false;
            if (w.surface.equalsIgnoreCase("judicial")) return true;
            if (w.surface.equalsIgnoreCase("judge") || w.surface.equalsIgnoreCase("judges") ||
                    w.surface.equalsIgnoreCase("prosecutor") || w.surface.equalsIgnoreCase("prosecutors")) {
                return true;
            }
        }

        if (type.equalsIgnoreCase("t_computers")) {
            if (w.surface.equalsIgnoreCase("datatype") ||
                    w.surface.equalsIgnoreCase("datatypes")) {
                return true;
            }
            // A bare "bit" or "bits" counts as computing, but "bit of" does not; for example "a
            // bit of luck" falls through to the general lookup.
            if ((w.next == null || !w.next.surface.equalsIgnoreCase("of")) &&
                    (w.surface.equalsIgnoreCase("bit") ||
                            w.surface.equalsIgnoreCase("bits"))) {
                return true;
            }
        }

        if (type.equalsIgnoreCase("t_military")) {
            if (w.surface.equalsIgnoreCase("army") ||
                    w.surface.equalsIgnoreCase("militants") ||
                    w.surface.equals("Forces")) {
                return true;
            }
        }

        if (type.equalsIgnoreCase("t_space")) {
            if (w.surface.equalsIgnoreCase("orbit")) return true;
            if (w.surface.equalsIgnoreCase("space")) return true;
        }

        if (type.equalsIgnoreCase("t_vehicle")) {
            if (w.surface.equalsIgnoreCase("taxi") ||
                    w.surface.equalsIgnoreCase("taxis")) return true;
        }

        if (type.equalsIgnoreCase("t_economy")) {
            if (w.surface.equalsIgnoreCase("futures")) return true;
            if (w.surface.equalsIgnoreCase("market") ||
                    w.surface.equalsIgnoreCase("markets")) return true;
        }

        // Words without features cannot be looked up, so every override above must come before
        // this line.
        if (w.features == null) return false;

        boolean adjPhrase = false;
        boolean verbAsNoun = false;

        // A word with neither a noun nor a number-spec feature is still tried in two cases: an
        // adjective that heads phrases, whose phrase words are then searched, or a -ing verb form
        // under t_crime, whose verb stems are then searched as nouns. Any other word returns false
        // here.
        if (w.getNounFeature() == null &&
                w.getNumberSpecFeature() == null) {
            if (w.phrases != null &&
                    w.getAdjFeature() != null) {
                adjPhrase = true;
            }
            else {
                if (type.equalsIgnoreCase("t_crime") &&
                    w.getVingFeature() != null) {
                    verbAsNoun = true;
                }
                else {
                    return false;
                }
            }
        }

        String word = "n";

        if (w.stem != null) {
            word = w.stem;
        }
        else {
            word = w.surface;
        }

        String partOfSpeech = "n";

        // Check for noun attributes, not included in derived adjective phrases

        if (!adjPhrase && w.attributes != null) {
            for (int j = 0; j < w.attributes.size(); j++) {
                Feature f = w.attributes.elementAt(j);
                if (f.value.equals("n")) {
                    if (matchesWord(w, type, f.key, partOfSpeech)) {
                        return true;
                    }
                }
                else if (verbAsNoun &&
                        f.value.equals("v")) {
                    boolean matched = false;
                    if (true) {
                        if (matchesWord(w, type, f.key, "n")) {
                            return true;
                        }
                    }
                }
            }
        }

        // For each phrase only its first word is examined, and only its noun attributes; this part
        // runs for adjective phrases and for nouns alike.
        if (w.phrases != null) {
            for (int j = 0; j < w.phrases.size(); j++) {
                Word w2 = w.phrases.elementAt(j).words.elementAt(0);
                if (w2.attributes != null) {
                    for (int k = 0; k < w2.attributes.size(); k++) {
                        Feature f = w2.attributes.elementAt(k);

                        if (!f.value.equals("n")) continue;

                        if (f.value.equals("n")) {
                            if (matchesWord(w2, type, f.key, partOfSpeech)) return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Applies per-type exclusion lists to the stem, then searches the stem's senses. Every
     * exclusion returns false before any index access, so a listed word can never match that type,
     * whatever its senses are. Some rules look at the surrounding words of currentWord rather than
     * at the stem.
     */
    private boolean matchesWord(Word currentWord, String type, String word, String partOfSpeech) {

        if (type.equalsIgnoreCase("t_crime")) {
            if (word.equalsIgnoreCase("hit")) return false;
            if (word.equalsIgnoreCase("blood")) return false;
        }

        if (type.equalsIgnoreCase("t_worker")) {
            if (word.equalsIgnoreCase("official") ||
                    word.equalsIgnoreCase("rebel")) return false;
            if (word.equalsIgnoreCase("help") ||
                    word.equalsIgnoreCase("man") ||
                    word.equalsIgnoreCase("hand") ||
                    word.equalsIgnoreCase("lie")) return false;
            if (word.equalsIgnoreCase("day") ||
                    word.equalsIgnoreCase("key")) return false;
        }

        if (type.equalsIgnoreCase("t_weapon")) {
            if (word.equalsIgnoreCase("bar")) return false;
            if (word.equalsIgnoreCase("piece") ||
                    word.equalsIgnoreCase("steel")) return false;
            if (word.equalsIgnoreCase("mine")) return false;
        }

        if (type.equalsIgnoreCase("t_military")) {
            if (word.equalsIgnoreCase("ranger") ||
                    word.equalsIgnoreCase("man")) return false;
        }

        if (type.equalsIgnoreCase("t_monetary_unit")) {
            if (word.equalsIgnoreCase("ban")) return false;
        }

        if (type.equalsIgnoreCase("t_space")) {
            if (word.equalsIgnoreCase("world")) return false;
        }

        if (type.equalsIgnoreCase("t_bodily_process")) {
            if (word.equalsIgnoreCase("flow") ||
                    word.equalsIgnoreCase("union") ||
                    word.equalsIgnoreCase("drag")) return false;
        }

        if (type.equalsIgnoreCase("t_organ")) {
            if (word.equalsIgnoreCase("member") ||
                    word.equalsIgnoreCase("members")) return false;
        }

        if (type.equalsIgnoreCase("t_music")) {
            if (word.equalsIgnoreCase("article") ||
                    word.equalsIgnoreCase("part") ||
                    word.equalsIgnoreCase("cutting") ||
                    word.equalsIgnoreCase("cuttings") ||
                    word.equalsIgnoreCase("selection") ||
                    word.equalsIgnoreCase("selections") ||
                    word.equalsIgnoreCase("variation") ||
                    word.equalsIgnoreCase("cut") ||
                    word.equalsIgnoreCase("cuts") ||
                    word.equalsIgnoreCase("job") ||
                    word.equalsIgnoreCase("jobs") ||
                    word.equalsIgnoreCase("air") ||
                    word.equalsIgnoreCase("airs") ||
                    word.equalsIgnoreCase("support") ||
                    word.equalsIgnoreCase("supports") ||
                    word.equalsIgnoreCase("section") ||
                    word.equalsIgnoreCase("sections") ||
                    word.equalsIgnoreCase("text") ||
                    word.equalsIgnoreCase("texts") ||
                    word.equalsIgnoreCase("study") ||
                    word.equalsIgnoreCase("studies") ||
                    word.equalsIgnoreCase("book") ||
                    word.equalsIgnoreCase("books") ||
                    word.equalsIgnoreCase("mark")) return false;
            // These surface checks fire only when the word is flagged as a start word, so a
            // capitalised form is excluded in that position and the stem rules apply elsewhere.
            if (currentWord.isStart && currentWord.surface.equalsIgnoreCase("Carol")) return false;
            if (word.equalsIgnoreCase("round") ||
                    word.equalsIgnoreCase("place")) return false;
            if (currentWord.isStart && currentWord.surface.equalsIgnoreCase("Indies")) return false;
            if (currentWord.isStart && currentWord.surface.equalsIgnoreCase("Woods")) return false;
            if (word.equalsIgnoreCase("wood")) return false;
            if (word.equalsIgnoreCase("end") ||
                    word.equalsIgnoreCase("ends") ||
                    word.equalsIgnoreCase("jump") ||
                    word.equalsIgnoreCase("jumps") ||
                    word.equalsIgnoreCase("spot") ||
                    word.equalsIgnoreCase("spots")) {
                return false;
            }
            if (word.equalsIgnoreCase("bones") ||
                    word.equalsIgnoreCase("grand") ||
                    word.equalsIgnoreCase("score")) return false;
        }

        if (type.equalsIgnoreCase("t_vehicle")) {
            if (word.equalsIgnoreCase("stage")) return false;
        }

        if (type.equalsIgnoreCase("t_sport")) {
            if (word.equalsIgnoreCase("competitor") ||
                    word.equalsIgnoreCase("end") ||
                    word.equalsIgnoreCase("professional")) return false;

            if (word.equalsIgnoreCase("hunt") ||
                    word.equalsIgnoreCase("hunts") ||
                    word.equalsIgnoreCase("hunting") ||
                    word.equalsIgnoreCase("huntings")) return false;


            // For example "seeds" is kept as a sport word when the preceding word carries a
            // flagged adjective feature, or when the following word has a quantifier feature;
            // without either it is rejected.
            if (word.equalsIgnoreCase("round") ||
                    word.equalsIgnoreCase("rounds") ||
                    word.equalsIgnoreCase("seed") ||
                    word.equalsIgnoreCase("seeds")) {
                // Accepted only after a flagged adjective or before a quantifier
                boolean isOk = false;
                if (currentWord != null &&
                        currentWord.prev != null) {
                    LinkedEntry adj = currentWord.prev.getAdjFeature();
                    if (adj != null &&
                            adj.flagged) {
                        isOk = true;
                    }
                }
                if (currentWord.next != null &&
                        currentWord.next.getQuantifierFeature() != null) {
                    isOk = true;
                }
                if (!isOk) return false;
            }
            if (word.equalsIgnoreCase("king") ||
                    word.equalsIgnoreCase("queen")) {
                return false;
            }

            // A start word that is ruled out for 18 and has no object feature is rejected for
            // t_sport; t_bad_person below applies the same test.
            if (currentWord.isStart) {
                if (currentWord.isRuledOut(18) &&
                    currentWord.objectFeature == null) {
                    return false;
                }
            }
        }

        if (type.equalsIgnoreCase("t_fish")) {
            if (word.equalsIgnoreCase("killer") ||
                    word.equalsIgnoreCase("killers")) return false;
            if (word.equalsIgnoreCase("Argentine") ||
                    word.equalsIgnoreCase("Argentines")) return false;
            if (word.equalsIgnoreCase("permit") ||
                    word.equalsIgnoreCase("permits")) return false;
        }

        if (type.equalsIgnoreCase("t_bad_person")) {
            if (word.equalsIgnoreCase("user") ||
                    word.equalsIgnoreCase("users")) return false;
            if (word.equalsIgnoreCase("attacker") ||
                    word.equalsIgnoreCase("attackers") ||
                    word.equalsIgnoreCase("junior") ||
                    word.equalsIgnoreCase("juniors")) return false;

            if (currentWord.isStart) {
                if (currentWord.isRuledOut(18) &&
                    currentWord.objectFeature == null) {
                    return false;
                }
            }
        }

        if (type.equalsIgnoreCase("t_clothes")) {
            if (word.equalsIgnoreCase("top") ||
                    word.equalsIgnoreCase("tops")) return false;
        }

        // Exact collecting mode makes scanPointers scan past hits while containsTarget still
        // compares plain string ids; both flags are set back to false afterwards, whatever they
        // held before.
        collectingMatches = true;
        exactMatch = true;
        boolean success = matchesDerivedWords(currentWord, word, partOfSpeech, type);
        collectingMatches = false;
        exactMatch = false;

        if (success) {
            return true;
        }

        return false;
    }


    /**
     * Looks up the words for the stem and part of speech through SenseLookup and runs one pointer
     * search per returned entry, passing each entry as the start id. It stops at the first search
     * that succeeds and gives false when the lookup returns no list.
     */
    private boolean matchesDerivedWords(Word currentWord, String word, String partOfSpeech, String type) {

        SenseLookup sLookup = new SenseLookup();
        sLookup.lookupWords(word, partOfSpeech);
        Vector targetSynsets = typeIdsFor(type);
        String targetWord;

        if (sLookup.words != null) {
            for (int i = 0; i < sLookup.words.size(); i++) {
                targetWord = (String) sLookup.words.elementAt(i);
                if (searchPointers(sysCtrl.wordnetConnection, targetWord, targetSynsets)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Looks for the start word's attribute whose key equals the word, ignoring case, and then
     * searches from each sense stored in that attribute's subFeatures. It stops at the first sense
     * whose search succeeds; senses without an id are skipped, and collectMatches is not read.
     */
    public boolean matchesSynsetWord(ParseNode root, String word, boolean collectMatches, String type) {

        if (root.startWord.attributes == null) return false;

        Feature f = null;
        boolean match = false;

        for (int i = 0; i < root.startWord.attributes.size(); i++) {
            f = root.startWord.attributes.elementAt(i);
            if (word.equalsIgnoreCase(f.key)) {
                match = true;
                break;
            }
        }

        // When the loop ends without a break, f is the last attribute, so this guard is what keeps
        // a non-matching attribute's senses from being searched.
        if (!match) return false;

        // Lookup synonym set id
        if (f.subFeatures == null) return false;

        Vector targetSynsets = typeIdsFor(type);
        Sense sense;
        for (int i = 0; i < f.subFeatures.size(); i++) {
            sense = (Sense) f.subFeatures.elementAt(i);
            if (sense.id != null) {
                if (searchPointers(sysCtrl.wordnetConnection, sense.id, targetSynsets)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Finds the table row whose first column equals the type, ignoring case, and appends the rest
     * of the row to ids. An unknown type gives null, which searchPointers treats like an empty
     * target list.
     */
    private Vector lookupTypeIds(String type, Vector ids) {
        int index = -1;

        for (int i = 0; i < SemanticTypeTable.typeTable.length; i++) {
            if (type.equalsIgnoreCase(SemanticTypeTable.typeTable[i][0])) {
                index = i;
                break;
            }
        }
        if (index == -1) return null;

        for (int i = 1; i < SemanticTypeTable.typeTable[index].length; i++) {
            ids.addElement(SemanticTypeTable.typeTable[index][i]);
        }

        return ids;
    }


    /**
     * Names longer than three characters that begin with t_, in either case, are resolved through
     * SemanticTypeTable; all other names are compared case-sensitively against the fixed list
     * below. An unknown name gives an empty vector, so the search reports no match rather than
     * failing.
     */
    private Vector typeIdsFor(String type) {

        Vector<String> typeSynsets = new Vector<String>();

        // substring(0, 2) needs at least two characters; the length test also sends a
        // three-character name such as "t_x" to the fixed list, where it matches nothing.
        if (type.length() > 3 &&
                type.substring(0, 2).equalsIgnoreCase("t_")) {
            return lookupTypeIds(type, typeSynsets);
        }

        if (type.equals("fabric")) {
            typeSynsets.addElement("n02883498");
        }
        else if (type.equals("country")) {
            typeSynsets.addElement("n07034213");
            typeSynsets.addElement("n07653466");
        }
        else if (type.equals("motion")) {
            typeSynsets.addElement("n00214488");
        }
        else if (type.equals("press")) {
            typeSynsets.addElement("n05279815");
        }
        else if (type.equals("sport")) {
            typeSynsets.addElement("n00325084");
        }
        else if (type.equals("music")) {
            typeSynsets.addElement("n05868865");
            typeSynsets.addElement("n03310829");
            typeSynsets.addElement("n05880470");
        }
        else if (type.equals("information")) {
            typeSynsets.addElement("n04982819");
        }
        else if (type.equals("direction")) {
            typeSynsets.addElement("n11667742");
        }
        else if (type.equals("relation")) {
            typeSynsets.addElement("n00023704");
        }
        else if (type.equals("interaction")) {
            typeSynsets.addElement("n00028406");
        }
        else if (type.equals("wrongdoing")) {
            typeSynsets.addElement("n00554507");
        }
        else if (type.equals("symptom")) {
            typeSynsets.addElement("n12072666");
        }
        else if (type.equals("computers")) {
            typeSynsets.addElement("n02682835");
            typeSynsets.addElement("n03411620");
        }
        else if (type.equals("bomb")) {
            typeSynsets.addElement("n02879854");
        }
        else if (type.equals("hair")) {
            typeSynsets.addElement("n04499294");
        }
        else if (type.equals("game")) {
            typeSynsets.addElement("n03453792");
        }
        else if (type.equals("tree")) {
            typeSynsets.addElement("n11037900");
        }
        else if (type.equals("band")) {
            typeSynsets.addElement("n06824071");
        }
        else if (type.equals("worker")) {
            typeSynsets.addElement("n07911996");
        }
        else if (type.equals("vehicle")) {
            typeSynsets.addElement("n03941010");
        }
        else if (type.equals("animal_group")) {
            typeSynsets.addElement("n06672458");
        }
        else if (type.equals("American-state")) {
            typeSynsets.addElement("n07130825");
        }
        else if (type.equals("cover")) {
            typeSynsets.addElement("v01053866");
        }

        return typeSynsets;
    }


    /**
     * Gives false at once for a null or empty target list, and true without opening the index when
     * the start synset is itself a target. Otherwise it opens the pointer index into the field,
     * walks it, and closes it in the finally block, even when the walk throws. Any exception is
     * printed and reported as false. The connection argument is not used by the walk.
     */
    public boolean searchPointers(Connection con, String synset_id, Vector targetSynsetIds) {

        if (targetSynsetIds == null ||
                targetSynsetIds.size() == 0) return false;

        try {
            boolean done = false;

            if (containsTarget(synset_id, targetSynsetIds)) return true;

            // The path is built from Config.baseDir on every call, so each search reopens the
            // index file.
            pointerIndex = new DbfTable(Config.baseDir + "/ldx/wn/poi.d");
            try {
                done = searchPath(null, synset_id, targetSynsetIds);
            }
            finally {
                pointerIndex.close();
            }
            return done;
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("***>Pointers");
        }
        return false;
    }


    /**
     * Depth-first search: scanPointers expands the current synset into a sibling list of accepted
     * targets, the walk descends into the first of them, and backtrack picks the next unexplored
     * sibling when a synset yields nothing. Ends true at the first hit and false when backtrack
     * runs out of nodes.
     */
    private boolean searchPath(Statement stmt, String synset_id, Vector targetSynsetIds) throws Exception {

        // Start at synset and move along the enabled pointers testing all branches until match found or root reached

        if (debug) System.out.println("Start: " + synset_id);
        if (debug) System.out.println(targetSynsetIds);

        PathNode nextNode = null;
        PathNode currentNode = null;
        String branchId = synset_id;

        while (true) {
            // A non-null result that is not a hit is the head of a new child list, so the loop
            // descends into its first node.
            nextNode = scanPointers(stmt, branchId, targetSynsetIds, currentNode);
            if (nextNode != null) {
                if (nextNode.found) {
                    if (debug) System.out.println("Found");
                    return true;
                }
            }
            else {
                nextNode = backtrack(currentNode);
                if (nextNode == null) {
                    if (debug) System.out.println("Failed");
                    return false;
                }
            }

            branchId = nextNode.word;
            if (debug) System.out.println(nextNode.depth + " " + branchId);

            currentNode = nextNode;
        }
    }


    /**
     * Moves to the next sibling when there is one; otherwise it climbs through prev, which only
     * the last sibling of a list carries and which points to the parent. For example, from A the
     * walk gets siblings B then C; B expands to D, and D yields nothing. backtrack(D) climbs to B
     * and moves on to C. If C also yields nothing, backtrack(C) finds no next and a null prev and
     * ends the search.
     */
    private PathNode backtrack(PathNode currentNode) {

        if (currentNode == null) return null;

        PathNode node = currentNode;
        PathNode passedNode;

        while (true) {
            passedNode = node;
            if (node.next != null) {
                // has sibling routes, head for next nearest in tree
                node = node.next;
                // Each link is cleared once used, so a node that is reached again while climbing
                // cannot send the walk back down a branch it has already tried.
                passedNode.next = null;
                break;
            }

            node = node.prev;
            // Clearing prev on the way up is harmless because a finished node is never expanded
            // again.
            passedNode.prev = null;
            if (node == null) {
                // Means we have come to root
                return null;
            }
        }

        return node;
    }


    /**
     * Reads every record of synset_id, relying on them lying contiguously in the index from the
     * position findRecord returns. Fields used are 0 for the pointer symbol, 1 for the source
     * synset and 4 for the target synset. Returns a hit at once; otherwise it returns the first
     * accepted node, or null if there is none. With collectingMatches set, the scan runs past
     * hits, and a hit is still returned once the scan ends.
     */
    private PathNode scanPointers(Statement stmt, String synset_id, Vector targetSynsetIds, PathNode currentNode) throws Exception {
        // Column 1 is the source synset; a synset missing from the index is logged and treated as
        // a dead end, which makes searchPath backtrack.
        int pos = pointerIndex.findRecord(1, synset_id);
        if (pos == -1) {
            System.out.println("Pointers/ synset_id not found " + synset_id);
            return null;
        }

        int lastIndex = pointerIndex.getLastRecordIndex();

        Vector record = pointerIndex.getRecordValues(pos);

        PathNode node = null;
        PathNode firstNode = null;
        PathNode lastNode = null;
        PathNode foundNode = null;
        String pointerSymbol = null;

        int depth = 1;
        if (currentNode != null) {
            depth = currentNode.depth + 1;
        }

        while (true) {
            pointerSymbol = ((String) record.elementAt(0)).trim();

            if (isPointerSymbol(pointerSymbol)) {

                String pointerSynset = (String) record.elementAt(4);

                // This flip happens inside the record loop, so once one derivation record of the
                // start synset is accepted, the remaining records of that synset are judged by the
                // hypernym symbol only.
                if (derivationEnabled) {
                    derivationEnabled = false;
                    hypernymEnabled = true;
                }

                node = new PathNode();
                node.word = pointerSynset;
                node.depth = depth;

                // In the default mode the loop breaks here without linking the hit into the list;
                // the hit node alone is returned and searchPath stops on it.
                if (containsTarget(pointerSynset, targetSynsetIds)) {
                    node.found = true;
                    foundNode = node;

                    if (!collectingMatches) {
                        break;
                    }
                }

                if (firstNode == null) {
                    firstNode = node;
                }
                if (lastNode != null) {
                    lastNode.next = node;
                }

                lastNode = node;
            }

            pos++;
            if (pos > lastIndex) {
                break;
            }

            record = pointerIndex.getRecordValues(pos);
            // Stops at the first record belonging to another source synset; records of one synset
            // that are not contiguous would be missed.
            if (!synset_id.equals(record.elementAt(1))) break;
        }

        if (foundNode != null) {
            return foundNode;
        }

        // Only the last sibling points back to the caller's node, which is the link backtrack
        // climbs once all earlier siblings have been passed.
        if (lastNode != null) {
            lastNode.prev = currentNode;
        }

        return firstNode;
    }


    /**
     * Accepts a record's symbol only when its pointer kind is enabled: "@" hypernym, "~" hyponym,
     * "%p" part holonym, "%m" member holonym, "#m" member meronym, and a single backslash for
     * derivation. Several kinds can be enabled at once.
     */
    private boolean isPointerSymbol(String pointerSymbol) {

        if (hypernymEnabled) {
            if (pointerSymbol.equals("@")) {
                return true;
            }
        }

        if (hyponymEnabled) {
            if (pointerSymbol.equals("~")) {
                return true;
            }
        }

        if (partHolonymEnabled) {
            if (pointerSymbol.equals("%p")) {
                return true;
            }
        }

        if (memberHolonymEnabled) {
            if (pointerSymbol.equals("%m")) {
                return true;
            }
        }

        if (memberMeronymEnabled) {
            if (pointerSymbol.equals("#m")) {
                return true;
            }
        }

        if (derivationEnabled) {
            if (pointerSymbol.equals("\\")) {
                return true;
            }
        }

        return false;
    }


    /**
     * Without collecting it is a plain equality test against each target id. In exact collecting
     * mode it gives the same result. In non-exact collecting mode it never reports a hit; it only
     * records in matchIndices the index of each group that contains the synset, once per index.
     */
    private boolean containsTarget(String pointerSynset, Vector targetSynsetIds) {

        if (collectingMatches) {
            if (exactMatch) {
                for (int i = 0; i < targetSynsetIds.size(); i++) {
                    if (pointerSynset.equals((String) targetSynsetIds.elementAt(i))) {
                        return true;
                    }
                }
            }
            else {
                for (int i = 0; i < targetSynsetIds.size(); i++) {
                    String[] ids = (String[]) targetSynsetIds.elementAt(i);
                    for (int j = 0; j < ids.length; j++) {
                        String s = ids[j];
                        if (pointerSynset.equals(s)) {
                            if (matchIndices == null) {
                                matchIndices = new Vector();
                                // A boxed Integer is stored, so indexOf finds an earlier entry by
                                // equality, and an index already present is not added twice.
                                matchIndices.addElement(new Integer(i));
                            }
                            else if (matchIndices.indexOf(new Integer(i)) == -1) {
                                matchIndices.addElement(new Integer(i));
                            }
                            break;
                        }
                    }
                }
            }
        }
        else {
            for (int i = 0; i < targetSynsetIds.size(); i++) {
                if (pointerSynset.equals((String) targetSynsetIds.elementAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Debug entry point: runs one search with debug tracing on, using an instance built without a
     * SysCtrl, which works only because searchPointers takes the connection as an argument.
     */
    public static void main(String args[]) {
        SysCtrl sc = new SysInit();
        SemanticTypeMatcher sm = new SemanticTypeMatcher();
        Vector ids = new Vector();
        ids.addElement("n02682835");

        sm.debug = true;
        sm.searchPointers(sc.wordnetConnection, "a00001742", ids);
    }

    /**
     * One accepted pointer target in the depth-first walk. next links siblings from the same
     * source synset, prev is set only on the last sibling and points to the node that was
     * expanded, found marks a hit, and depth, which counts one for the start synset's targets, is
     * used only in debug output.
     */
    class PathNode {
        int depth = 1;
        String word;
        PathNode next;
        PathNode prev;
        boolean found;
    }
}
