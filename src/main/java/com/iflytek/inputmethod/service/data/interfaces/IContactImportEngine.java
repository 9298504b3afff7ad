package com.iflytek.inputmethod.service.data.interfaces;

/**
 * Contacts imported into the user dictionary.
 */
public interface IContactImportEngine {

    void deleteCurrentImportContacts(boolean notify);

    void saveCurrentImportContacts(String[] contacts, boolean overWrite);
}
