package hyphenation;

public class StemmerLauncher {

    /**
     * Output is printed only when a hyphenator instance is present. Arguments: a Finnish word and
     * its word class (n, a or v).
     */
    public static void main(String[] args) {
        FinnishHyphenator2 hyphenator = null;
        if (args.length >= 2)
            hyphenator = new FinnishHyphenator2(args[0], args[1]);
        if (hyphenator != null)
            hyphenator.printOutput();
    }
}
