package app;

/**
 * How a recognition ended, as ResultCallback reports it.
 */
public class SpeechResult {
}
