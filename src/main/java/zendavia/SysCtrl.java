package zendavia;

import java.sql.Connection;
import java.util.Vector;
import zendavia.lang.lexicon.dictionary.DictionaryDatabase;

/**
 * Holds connections, the syntax list and reflectively loaded classes. Here closeDatabases and
 * loadSyntax do nothing.
 */
public abstract class SysCtrl {

    public Connection lexiconConnection;
    public Connection wordnetConnection;
    public Connection finwordsConnection;
    public DictionaryDatabase dictionary;
    public Vector syntaxList;

    public Config config;

    /**
     * Switches read by TokenSplitter (lexicon loader) and LexiconBuilder (debug links).
     */
    public Settings settings = new Settings();

    public static class Settings {
        public boolean debug = false, lexiconOn = false, verbsOn = false, frameOn = false;
    }

    /**
     * The lexicon loader reads the own dictionary only while it is connected and included in
     * translations (dbInAction, set at the start and by the dictionary window's settings tab).
     */
    public void applyDictionarySetting() {
        settings.lexiconOn = settings.verbsOn = settings.frameOn =
            dictionary != null && dictionary.connected && dictionary.dbInAction;
    }

    /**
     * These stay null until a subclass loads them.
     */
    public Class handlerClass = null, classifierClass = null, chainClass = null, linkClass = null,
          syntaxSourceClass = null, splitterClass, processorClass;

    public void closeDatabases() {
    // overridden in subclasses
    }

    public void loadSyntax() {
      // overridden in subclasses
    }

}
