/*
 * Shared base for the concrete guides. It fetches GuideInfo, SkinService and GuideWindowHelper
 * from the manager, sets a click listener and an optional show animation on the subclass view, and
 * sizes a non-focusable window from GuideInfo. By default it places the window at the keyboard's
 * top-left, shifted down by the keyboard's popup height. Subclasses supply the view and a type
 * code that doubles as the guide type. A main-looper WeakHandler carries ready, view-clicked and
 * dismiss messages back to dispatchMessage. When a subclass opts in, dismiss plays a hide
 * animation and finishes 50 ms after it ends.
 */
package app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.RejectForceDarkUtil;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

import java.lang.ref.WeakReference;

public abstract class AnimatedPopupGuide extends AbstractPopupGuide implements View.OnClickListener {
    protected static final String TAG = AnimatedPopupGuide.class.getSimpleName();
    protected GuideInfo inputContext;
    protected SkinService skinService;
    protected WeakHandler handler;
    protected GuideWindowHelper popupLocator;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected boolean ready;

    public AnimatedPopupGuide(IGuideManager guideManager) {
        super(guideManager);
        inputContext = guideManager.getService(GuideInfo.class);
        skinService = guideManager.getService(SkinService.class);
        popupLocator = guideManager.getService(GuideWindowHelper.class);
        // The handler holds this guide only weakly, so delayed messages still in the queue do not
        // keep a discarded guide alive.
        handler = new WeakHandler(this);
        try {
            showAnimation = AnimationUtils.loadAnimation(context, AppResIds.AnimIds.fadepush_in);
        } catch (Exception e) {
            // A load failure is rethrown with the current asset paths, the context and runtime
            // logs in its message.
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.getResources().getAssets())
                    + ",Context" + context + "," + ResourceLogUtil.obtainRuntimeExceptionLogs(), e);
        }

        hideAnimation = AnimationUtils.loadAnimation(context, AppResIds.AnimIds.fadepush_out);
        // Stays false until a MSG_GUIDE_READY message is dispatched.
        ready = false;
    }

    @Override
    public int getGuideType() {
        // The key reported to the manager is the subclass type code, so dismissals through
        // dismiss() and DismissListener use the same value.
        return getTypeCode();
    }

    @Override
    protected final View buildContentView() {
        View view = null;
        // Without GuideInfo no view is built, so handleShowGuide returns false before any window
        // exists.
        if (inputContext != null) {
            view = createContentView();
            if (view != null) {
                // Taps anywhere on the root view reach onClick.
                view.setOnClickListener(this);

                // The show animation plays only for subclasses that also use the animated dismiss
                // path.
                if (useDismissAnimation()) {
                    view.startAnimation(showAnimation);
                }
                RejectForceDarkUtil.rejectForceDark(view);
            }
        }
        return view;
    }

    @CallSuper
    @Override
    protected void setupPopupWindow(PopupWindow popupWindow) {
        PopupWindowUtils.setWindowType(popupWindow, 1002);
        // The size comes from GuideInfo's window dimensions. Subclasses that call super may
        // replace it afterwards.
        popupWindow.setWidth(inputContext.getWindowWidth());
        popupWindow.setHeight(inputContext.getWindowHeight());
        // The window neither takes focus nor needs the input method, so focus stays where it was
        // while the guide is up.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
        // An alpha of 0x00 makes the background fully transparent, so only the content view is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    @Override
    protected boolean showPopupWindow(IGuideManager guideManager, PopupWindow popupWindow,
                                      Bundle extras) {
        // Without a locator nothing is shown and false is returned. The stored manager is passed
        // on, not the argument.
        return popupLocator == null ? false : showWithLocator(this.guideManager, inputContext, popupLocator, popupWindow, extras);
    }

    /**
     * Closes the window directly. It skips the manager, and it leaves alone the handler messages
     * that dismiss() clears.
     */
    protected final void dismissWindow() {
        PopupWindow popupWindow = getPopupWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Subclasses return true to get both the show animation and the animated dismiss path.
     */
    protected boolean useDismissAnimation() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public boolean showWithLocator(IGuideManager guideManager, GuideInfo guideInfoService, GuideWindowHelper locator,
                                   PopupWindow popupWindow, Bundle extras) {
        int[] location = computeLocation();
        locator.showAtLocation(popupWindow, Gravity.TOP | Gravity.LEFT, location[0],
                location[1]);
        return true;
    }

    /**
     * 计算位置
     */
    protected int[] computeLocation() {
        // Starts at (0, 0). With a keyboard view, x is the keyboard's window x and y is its window
        // y plus its popup height. For example, a y of 1200 with a popup height of 150 gives 1350.
        // Without a keyboard view, the window goes to the origin.
        int[] location = new int[2];
        InputView mKeyboardView = inputContext.getKeyboardView();

        if (mKeyboardView != null) {
            WindowUtils.getWindowLocation(mKeyboardView, location, Gravity.TOP | Gravity.LEFT, 0, 0);
            final int y = location[1];
            location[1] = mKeyboardView.getPopupHeight() + y;
        }

        return location;
    }

    @Override
    protected void dismiss() {
        // Pending messages are cleared first, so a queued click or dismiss cannot run a second
        // dismissal later.
        handler.removeMessages(WeakHandler.MSG_GUIDE_READY);
        handler.removeMessages(WeakHandler.MSG_GUIDE_VIEW_CLICKED);
        handler.removeMessages(WeakHandler.MSG_GUIDE_DISMISS);
        if (!useDismissAnimation()) {
            super.dismiss();
        } else if (hideAnimation.hasStarted()) {
            Logging.i(TAG, "hasStarted");
            super.dismiss();
        } else {
            // When the animation ends, MSG_GUIDE_DISMISS is posted after 50 ms. dispatchMessage
            // then calls the base dismiss, which skips this override so the animation is not
            // replayed.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Drops any dismiss queued by an earlier run, so only the one posted at the
                    // end applies.
                    handler.removeMessages(WeakHandler.MSG_GUIDE_DISMISS);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.sendEmptyMessageDelayed(WeakHandler.MSG_GUIDE_DISMISS, 50);
                }
            });
            contentView.startAnimation(hideAnimation);
        }
    }

    protected void applyListener(ImeCommand evt) {
        // Events are forwarded only if SkinService was available at construction.
        if (skinService != null) {
            skinService.handleEvent(evt);
        }
    }

    /**
     * 收集统计日志
     */
    protected void logStat(String oid) {
        // Records a statistic under oid with the value 1.
        LogAgent.collectStatLog(oid, 1);
    }

    protected void postNotification(long id, Intent notificationIntent, Intent cancellationIntent, String title, String text, String ticker, boolean showInSetting) {
        // Returns quietly if the assist service or its notice manager is unavailable.
        AssistProcessService assistProcessService = guideManager.getService(AssistProcessService.class);
        if (assistProcessService == null) {
            return;
        }
        NoticeManager noticeManager = assistProcessService.getNoticeManager();
        if (noticeManager == null) {
            return;
        }
        noticeManager.postNotification(id, notificationIntent, cancellationIntent, title, text, ticker, showInSetting);
    }

    /**
     * READY only sets the flag. VIEW_CLICKED runs the full dismiss, which may animate. DISMISS
     * goes straight to the base dismiss.
     */
    protected void dispatchMessage(int type, Message msg) {
        switch (type) {
            case WeakHandler.MSG_GUIDE_READY:
                ready = true;
                break;
            case WeakHandler.MSG_GUIDE_VIEW_CLICKED:
                dismiss();
                break;
            case WeakHandler.MSG_GUIDE_DISMISS:
                Logging.i(TAG, "dismiss : " + getTypeCode());
                super.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper, so messages run on the UI thread whatever thread posts them.
     */
    static class WeakHandler extends Handler {

        public static final int MSG_GUIDE_READY = 1;
        public static final int MSG_GUIDE_VIEW_CLICKED = 2;
        public static final int MSG_GUIDE_DISMISS = 3;

        private WeakReference<AnimatedPopupGuide> ownerRef;

        WeakHandler(AnimatedPopupGuide owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<AnimatedPopupGuide>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the guide has been garbage collected.
            AnimatedPopupGuide owner = ownerRef.get();
            if (owner != null) {
                owner.dispatchMessage(msg.what, msg);
            }
        }
    }

    /**
     * Returns the guide's root view, or null to skip showing. It is called from buildContentView.
     */
    protected abstract View createContentView();

    /**
     * Code returned as getGuideType and used in the dismiss log line.
     */
    protected abstract int getTypeCode();

}
