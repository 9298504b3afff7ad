/*
 * Keeps at most one guide on show per type, and hands events to listeners ordered by descending
 * priority. Also holds a class-keyed service map that guides read back. A guide is recorded only
 * after its creator reports it shown, and dismiss drops it before notifying the creator.
 */
package com.iflytek.inputmethod.depend.guide;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard's guide manager: keeps the guides on show by type, hands guide events to the
 * listeners that support them, highest priority first, and holds the services guides look up.
 */
public class GuideManager implements IGuideManager {

    private Context context;
    private long lastShowTime;
    private final SparseArray<IGuideViewCreator> shownGuides = new SparseArray<IGuideViewCreator>();
    private final List<GuideEventListener> listeners = new ArrayList<GuideEventListener>();
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void sendGuideEvent(GuideEvent event) {
        // Iterates a copy, so a listener may register or unregister during dispatch.
        for (GuideEventListener listener : new ArrayList<GuideEventListener>(listeners)) {
            for (int type : listener.getSupportGuideEvents()) {
                if (type == event.getType()) {
                    listener.onEvent(event);
                    // A listener that lists a type twice still gets the event once.
                    break;
                }
            }
        }
        // Runs after every listener, so no listener should keep the event past onEvent.
        event.recycle();
    }

    @Override
    public void registerGuideEventListener(GuideEventListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        int index = 0;
        // Ties keep registration order: with priorities [5, 3, 3], a new 3 goes to index 3 and a
        // new 4 to index 1. Priority is read only here.
        while (index < listeners.size() && listeners.get(index).getPriority() >= listener.getPriority()) {
            index++;
        }
        listeners.add(index, listener);
    }

    @Override
    public void unRegisterGuideEventListener(GuideEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public long getLastShowTime() {
        return lastShowTime;
    }

    @Override
    public boolean show(IGuideViewCreator creator) {
        return show(creator, null);
    }

    @Override
    public boolean show(IGuideViewCreator creator, Bundle showInfo) {
        int type = creator.getGuideType();
        // A guide of a type already on show is refused without asking its creator.
        if (shownGuides.get(type) != null) {
            return false;
        }
        // A refusal leaves neither a record nor a new lastShowTime.
        if (!creator.handleShowGuide(this, showInfo == null ? new Bundle() : showInfo)) {
            return false;
        }
        shownGuides.put(type, creator);
        lastShowTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public void dismiss(int guideID) {
        IGuideViewCreator creator = shownGuides.get(guideID);
        if (creator != null) {
            // Removed first, so the creator may show its type again from inside
            // handleDismissGuide.
            shownGuides.remove(guideID);
            creator.handleDismissGuide();
        }
    }

    /**
     * Closes every guide on show, as when the keyboard goes away.
     */
    public void dismissAll() {
        while (shownGuides.size() > 0) {
            // Takes key 0 each time because every dismiss shrinks the array.
            dismiss(shownGuides.keyAt(0));
        }
    }

    @Override
    public void putService(Class<?> cls, Object service) {
        services.put(cls, service);
    }

    @Override
    public void removeService(Class<?> cls) {
        services.remove(cls);
    }

    @Override
    public void removeAllService() {
        services.clear();
    }

    @Override
    public <T> T getService(Class<T> cls) {
        // Matches only the exact class given to putService; null when absent, ClassCastException
        // on a mismatched object.
        return cls.cast(services.get(cls));
    }
}
