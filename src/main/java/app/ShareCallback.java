/*
 * Caller-side listener for share results, called by QqShareUiListener while it is still reachable.
 */
package app;

public interface ShareCallback
{
    void onCancel();

    void onError(ShareError error);

    void onComplete(Object response);
}
