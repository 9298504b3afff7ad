/*
 * Callback pair that reports a SpeechResult as a success or a failure.
 */
package app;

public interface ResultCallback {

    void onSuccess(SpeechResult result);

    void onFailure(SpeechResult result);
}
