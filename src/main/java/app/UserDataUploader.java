package app;

/**
 * Sends the user's own data (contacts, user words, corrections) to the server.
 */
public interface UserDataUploader {

    boolean uploadContact(String[] contacts);

    void updateAuthInfo();

    boolean uploadUserWord(String type, String[] words);

    boolean clearUserCorrection();
}
