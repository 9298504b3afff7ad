/*
 * Passes each keyboard life-cycle call on to every registered listener, in the order they were
 * added, through one shared instance. Each loop walks a snapshot of the copy-on-write list. A
 * listener may therefore add or remove listeners during a dispatch, and the change takes effect
 * from the next call. An exception thrown by one listener ends the loop, and the listeners after
 * it are not called.
 */
package com.iflytek.inputmethod.depend.main.services.ime;

import android.view.inputmethod.EditorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running keyboard service tells its life-cycle steps here; each added party hears them.
 */
public class ImeLifeCycleManager implements IImeLifeCycle {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImeLifeCycleManager INSTANCE = new ImeLifeCycleManager();

    /**
     * CopyOnWriteArrayList copies the list on each add or remove, which suits rare registration
     * and frequent iteration; its iterators never throw ConcurrentModificationException.
     */
    private final List<IImeLifeCycle> lifeCycles = new CopyOnWriteArrayList<IImeLifeCycle>();

    public static ImeLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public void addImeLifeCycle(IImeLifeCycle lifeCycle) {
        // contains uses equals, so a listener that is already registered is not added a second
        // time and will not be called twice per event.
        if (!lifeCycles.contains(lifeCycle)) {
            lifeCycles.add(lifeCycle);
        }
    }

    public void removeImeLifeCycle(IImeLifeCycle lifeCycle) {
        // Removing a listener that was never added does nothing.
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onCreate() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreate();
        }
    }

    @Override
    public void onCreateInputView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreateInputView();
        }
    }

    @Override
    public void onCreateCandidatesView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreateCandidatesView();
        }
    }

    @Override
    public void onStartInput(EditorInfo info) {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStartInput(info);
        }
    }

    @Override
    public void onStartInputView(EditorInfo info) {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStartInputView(info);
        }
    }

    @Override
    public void onFinishInputView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInputView();
        }
    }

    @Override
    public void onFinishInput() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInput();
        }
    }

    @Override
    public void onWindowHidden() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onWindowHidden();
        }
    }

    @Override
    public void onDestroy() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy();
        }
    }
}
