package app;

/**
 * Tells the language of a text from the scripts of its letters: 0 Japanese, 1 Korean, 2 Chinese,
 * 3 English, 4 none of these. Each share is the part of the letters that must be in that
 * language's script.
 */
public final class LanguageDetector {

    public static int detect(String text, float englishShare, float koreanShare, float japaneseShare) {
        int letters = 0;
        int latin = 0;
        int hangul = 0;
        int kana = 0;
        int han = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isLetter(c)) {
                continue;
            }
            letters++;
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            if (script == Character.UnicodeScript.LATIN) {
                latin++;
            } else if (script == Character.UnicodeScript.HANGUL) {
                hangul++;
            } else if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                kana++;
            } else if (script == Character.UnicodeScript.HAN) {
                han++;
            }
        }
        if (letters == 0) {
            return 4;
        }
        if (latin >= englishShare * letters) {
            return 3;
        }
        if (hangul >= koreanShare * letters) {
            return 1;
        }
        // Japanese writes kanji beside kana, so both count once some kana is there.
        if (kana > 0 && kana + han >= japaneseShare * letters) {
            return 0;
        }
        if (han == letters) {
            return 2;
        }
        return 4;
    }
}
