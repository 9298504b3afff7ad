package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Handed to the local install listener with each request; reports the install result back to the
 * assist service.
 */
public class InstallResultReporter {
    final AssistProcessService.Wrapper.IImeInstallListenerStubWrapper owner;

    public InstallResultReporter(AssistProcessService.Wrapper.IImeInstallListenerStubWrapper owner) {
        this.owner = owner;
    }

    public void report(String packageName, int skinId, String path, int result) {
        owner.notifyRemoteInstallResult(packageName, skinId, path, result);
    }
}
