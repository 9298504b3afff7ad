/*
 * Forwards a popup window's dismissal to its owning guide. It asks the manager, when there is one,
 * to dismiss that guide type, then calls the owner's onGuideDismissed hook.
 */
package app;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final AbstractPopupGuide owner;

    DismissListener(AbstractPopupGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.guideManager != null) {
            owner.guideManager.dismiss(owner.getGuideType());

        }
        owner.onGuideDismissed();
    }
}
