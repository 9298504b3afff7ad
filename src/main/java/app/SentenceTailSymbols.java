package app;

/**
 * Punctuation that may end a sentence and that the engine may leave off.
 */
public class SentenceTailSymbols {
    public static final String[] symbols = {"。", "，", "？", "！", ".", ",", "?", "!"};
}
