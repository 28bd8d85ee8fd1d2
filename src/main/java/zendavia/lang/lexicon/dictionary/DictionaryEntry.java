/*
 * Mutable holder for one dictionary row, which DictionaryDatabase binds into its insert and update
 * statements: word, translation, part of speech, notes, intransitive flag and the row id.
 */
package zendavia.lang.lexicon.dictionary;

public class DictionaryEntry {
    private String engWord;
    private String finWord;
    private String pos;
    private String notes;
    private String intrans;
    /**
     * Stays 0 until setId; updateEntry and deleteEntry use it as the WHERE ID key, and generated
     * ids start at 1, so an unset id matches no row.
     */
    private int id;
    private static final int HASH_SEED = 37;

    public DictionaryEntry() {

    }

    /**
     * Leaves id at 0, so set it from insertEntry's returned key before updating or deleting.
     */
    public DictionaryEntry(String engWord, String finWord, String pos, String notes, String intrans) {
        this.engWord = engWord;
        this.finWord = finWord;
        this.pos = pos;
        this.notes = notes;
        this.intrans = intrans;
    }

    public void setEngWord(String engWord) {
        this.engWord = engWord;
    }

    public String getEngWord() {
        return engWord;
    }

    public void setFinWord(String finWord) {
        this.finWord = finWord;
    }

    public String getFinWord() {
        return finWord;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPos() {
        return pos;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }

    public void setIntrans(String intrans) {
        this.intrans = intrans;
    }

    public String getIntrans() {
        return intrans;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
