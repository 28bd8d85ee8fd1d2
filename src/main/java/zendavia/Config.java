/*
 * Holds the program's settings: host and directory paths, size and time limits, and on/off
 * switches for parsing, lookup and tracing. Static fields are shared by every Config and by code
 * that reads them through the class, while instance fields belong to one Config object. The
 * constructor fills the static baseDir, resultsDir and objDir, so a Config must be built before
 * anything reads objDir, such as Syntax.readSyntax().
 */
package zendavia;

import java.io.Serializable;

public class Config implements Serializable {

    public static final String hostName = "localhost";
    public static final String testDir = "/var/www/vhosts/host.example/httpdocs/testi";

    public static final String appPath = "/nlpdemo";
    public static final int smallLimit = 500, requestTimeoutMs = 3000;

    /**
     * Not final, so it can be changed at run time; 5 * 1000 gives five seconds.
     */
    public static int pollIntervalMs = 5 * 1000;
    public static final int batchSize = 150;
    static final int maxDepth = 1500;

    // debug & trace
    public static boolean debugOn = true, useCache = false;

    // configuration
    public static boolean useRemote = false, useDatabase = true, useAnalyzer = true,
    useSyntaxUrl = false, useLocalDb = false;

    public boolean useCompound = true, allowElision = false, allowConjunction = true,
    requireVerb = true, useTagging = true;
    public int maxSteps = 6000;
    public boolean prune = true, printTimings = false;

    public static boolean verbose = false;

    public static boolean keepStatus = true;

    public boolean useLexicon = false, skipNull = false, keepChart = false,
    partialParse = false, useDefaults = true;
    public static boolean useThreads = true;

    public boolean lenientMatch = false, forceRebuild = false;
    public int retryCount = 0;

    // logging
    public boolean emitLog = false;

    public boolean useSpelling = false, showErrors = false, useMorphology = false,
    useHeadwords = true, useSenses = true;
    public static boolean logTiming = true, strictMode = false, useFallback = true;
    public boolean treeMode = false;

    public static boolean dumpTrees = false;
    public boolean dryRun = false;

    public static boolean traceOn = false;
    public static boolean lexiconOnly = false, quiet = false;
    public boolean useFullText = true;
    public static boolean useIndex = true;

    public static String baseDir, resultsDir, objDir;

    /**
     * A baseDir set before the first Config (TELLALIA sets the application folder) is kept;
     * otherwise the system property "testi.path" wins over both built-in defaults. resultsDir and
     * objDir always follow baseDir.
     */
    public Config() {
        // Only an unset baseDir is replaced, so a value set earlier, or by an earlier Config,
        // survives every later construction.
        if (baseDir == null)
            baseDir = System.getProperty("testi.path");
        if (baseDir == null) {
            // Used when neither an earlier value nor the property is set; with useRemote true the
            // server path replaces it, the same path as testDir.
            baseDir = "c:/Users/demo/nlpdemo_ROOTDIR";
            if(useRemote)
                baseDir = "/var/www/vhosts/host.example/httpdocs/testi";
        }
        // Recomputed on every construction from the current baseDir; resultsDir ends in a slash
        // while objDir does not, so callers such as Syntax append "/Syntax.obj" themselves.
        resultsDir = baseDir + "/debug/results/";
        objDir = baseDir + "/obj";
   }


    public static void init(String[] args) {

    }

}
