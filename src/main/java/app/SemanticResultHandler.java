/*
 * Declares how a handler checks a semantic speech result and reports its text and intent name.
 */
package app;

import com.iflytek.inputmethod.speech.api.entity.SemanticResult;

public interface SemanticResultHandler {

    boolean matchesSemantic(SemanticResult result, boolean ret);

    String getSpeechText();

    String getIntentName();
}
