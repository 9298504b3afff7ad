package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Fetches the splash's operation content through the assist service ahead of time, so the screen
 * after the wizard can show it without waiting.
 */
public class OperationContentRequester {

    private AssistProcessService assistService;
    private String prefetchData;

    public OperationContentRequester(Context context) {
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    /**
     * Without the assist service nothing is fetched.
     */
    public void requestContent() {
        if (assistService != null) {
            prefetchData = assistService.getBackupSplashAdItem();
        }
    }

    public String getPrefetchData() {
        return prefetchData;
    }
}
