/*
 * Contract for a guide coordinator that dispatches guide events to registered listeners and shows
 * or dismisses guide views built by creators. It also holds a class-keyed service registry,
 * exposes the last show time, and carries a context.
 */
package com.iflytek.inputmethod.depend.guide;

import android.content.Context;
import android.os.Bundle;

public interface IGuideManager {

    void setContext(Context context);

    Context getContext();

    void sendGuideEvent(GuideEvent event);

    void registerGuideEventListener(GuideEventListener listener);

    void unRegisterGuideEventListener(GuideEventListener listener);

    long getLastShowTime();

    boolean show(IGuideViewCreator creator);

    boolean show(IGuideViewCreator creator, Bundle showInfo);

    void dismiss(int guideID);

    void putService(Class<?> cls, Object service);

    void removeService(Class<?> cls);

    void removeAllService();

    <T> T getService(Class<T> cls);

}
