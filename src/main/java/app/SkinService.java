package app;

/**
 * Takes the commands a guide sends to the keyboard.
 */
public interface SkinService {

    void handleEvent(ImeCommand event);
}
