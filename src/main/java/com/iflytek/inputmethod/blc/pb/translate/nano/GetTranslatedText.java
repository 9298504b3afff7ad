package com.iflytek.inputmethod.blc.pb.translate.nano;

/**
 * Messages of the translation request.
 */
public final class GetTranslatedText {

    /**
     * One translated text.
     */
    public static final class TranslationItem {
        public String original;
        public String originalLang;
        public String translated;
    }
}
