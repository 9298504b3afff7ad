package app;

/**
 * Symbols that may end a sentence.
 */
public class SentenceTailSymbols {
    public static final String[] symbols = {"。", "！", "？", "…", ".", "!", "?"};
}
