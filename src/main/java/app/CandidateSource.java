/*
 * Takes an input string with a language flag, reports whether it handled it, and exposes the
 * resulting candidate words.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

import java.util.List;

public interface CandidateSource {
    boolean handleInput(@NonNull String input, int isInputLanguage);
    List<ICandidateWord> getCandidates();
}
