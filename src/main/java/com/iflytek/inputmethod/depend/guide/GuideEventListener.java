/*
 * Listener contract: declares which guide event types it accepts, its priority, and handles
 * delivered events.
 */
package com.iflytek.inputmethod.depend.guide;

import android.support.annotation.NonNull;

public interface GuideEventListener {

    @GuideEvent.GuideEventType
    @NonNull
    int[] getSupportGuideEvents();

    /**
     * 优先级
     */
    int getPriority();

    /**
     * @param event 事件
     */
    void onEvent(GuideEvent event);
}
