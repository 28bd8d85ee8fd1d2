package zendavia;

/**
 * The tagging pass that SysInit loads as processorClass: TokenSplitter and ParseSession create it
 * reflectively, run it on a sentence in a phase (1 first, 2 for the re-tagging pass) and drop it.
 */
public interface Merger {

	void init(Sentence sentence, int mode, SysCtrl ctrl);

	void dispose();
}
