package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * A part of the data source that talks to the assist service.
 */
public interface AssistHolder {
    void setAssistService(AssistProcessService assistService);
}
