package hyphenation;

public class StemmerLauncher {

    /**
     * Output is printed only when a hyphenator instance is present.
     */
    public static void main(String[] args) {
        FinnishHyphenator2 hyphenator = null;
        if (hyphenator != null)
            hyphenator.printOutput();
    }
}
