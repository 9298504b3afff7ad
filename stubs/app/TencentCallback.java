package app;

/** Stand-in for the QQ open SDK's UI listener: the outcome of a QQ login or share. */
public interface TencentCallback {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
