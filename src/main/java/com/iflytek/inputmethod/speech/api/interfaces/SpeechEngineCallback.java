/*
 * Callback contract through which the speech engine asks its host for editor text, the speech
 * language and its scene, and whether a package is a game. It also logs operation and statistics
 * events through an AssistProcessService, and reads and saves imported contact names.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import java.util.List;

public interface SpeechEngineCallback
{
    public String getText(boolean useExtent);
    
    public int getSpeechLanguage();
    
    public String getSpeechScene(String language);

    public boolean checkIsInGame(String pkgName);
    
    public void collectOpLog(AssistProcessService service, String param, String cont, String editor);
    
    public void collectResearchStatLog(AssistProcessService service, String param, int count);
    
    public List<String> getLastImportContactsSync(boolean useConverse);

    public void saveCurrentImportContacts(String[] names, boolean overWrite);
}
