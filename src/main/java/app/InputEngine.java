package app;

/**
 * The input engine's status words, as the clipboard candidate reads and writes them. setStatus
 * values take effect on applyStatus.
 */
public interface InputEngine {
    int getStatus(int type);

    void setStatus(int type, int value);

    void applyStatus();

    boolean isBusy();
}
