/*
 * Gives other modules control over the input method in the main process and over its lifecycle
 * events. Wrapper forwards commands such as committing text, switching to speech or a panel, and
 * hiding the window to the IAppImeBinder proxy. It does nothing when unbound and ignores
 * RemoteException. For lifecycle events it registers one ImeLifeCycleCallbackBinder with the
 * remote IImeLifeCycleBinder on the first add and fans each event out to every added
 * IImeLifeCycle. It unregisters that binder when the last listener is removed or the wrapper is
 * destroyed. The lifecycle binder is fetched again from the app binder on each use rather than
 * stored.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.os.IBinder;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import app.BinderWrapper;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.depend.mainapp.IImeLifeCycleBinder;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface IRemoteIme extends IImeCoreBase {

    void addImeLifeCycle(IImeLifeCycle imeLifeCycle);

    void removeImeLifeCycle(IImeLifeCycle imeLifeCycle);

    class Wrapper extends BinderWrapper implements IRemoteIme {
        private IAppImeBinder mAppImeBinder;
        /**
         * One stub shared by all local listeners. It is null until the first successful
         * addImeLifeCycle and null again after the last removal or onDestroy.
         */
        private ImeLifeCycleCallbackBinder mImeLifeCycleCallbackBinder;

        public Wrapper(IBinder iBinder, String pkgName) {
            super(iBinder, pkgName);
            mAppImeBinder = IAppImeBinder.Stub.asInterface(iBinder);
        }

        @Override
        public void onBinderChange() {
            mAppImeBinder = IAppImeBinder.Stub.asInterface(mBinder);
        }

        /**
         * Answers true to BinderWrapper's reconnect query, whereas the other wrappers in this
         * package keep the inherited answer.
         */
        @Override
        public boolean needRealtimeBinderReconnect() {
            return true;
        }

        @Override
        public void onDestroy() {
            // Fetched before mAppImeBinder is cleared below, since getImeLifeCycleBinder needs it;
            // reversing the order would skip the remote unregister.
            IImeLifeCycleBinder imeLifeCycleBinder = getImeLifeCycleBinder();
            if (mImeLifeCycleCallbackBinder != null) {
                if (imeLifeCycleBinder != null) {
                    try {
                        imeLifeCycleBinder.unregesterImeLifeCycleCallback(mImeLifeCycleCallbackBinder);
                    } catch (RemoteException e) {
                    }
                }
                // Local listeners are released even when unregistering failed or no lifecycle
                // binder was available.
                mImeLifeCycleCallbackBinder.release();
                mImeLifeCycleCallbackBinder = null;
            }
            mAppImeBinder = null;
        }

        @Override
        public void addImeLifeCycle(IImeLifeCycle imeLifeCycle) {
            IImeLifeCycleBinder imeLifeCycleBinder = getImeLifeCycleBinder();
            // A null listener, or no reachable lifecycle binder, makes the call a no-op, and
            // nothing is kept for later.
            if (imeLifeCycleBinder != null && imeLifeCycle != null) {
                // Only the first add creates and registers the stub. If registration throws, the
                // stub is still kept and the listener still added, and later adds do not retry
                // registering.
                if (mImeLifeCycleCallbackBinder == null) {
                    mImeLifeCycleCallbackBinder = new ImeLifeCycleCallbackBinder();
                    try {
                        imeLifeCycleBinder.regesterImeLifeCycleCallback(mImeLifeCycleCallbackBinder);
                    } catch (RemoteException ignore) {
                    }
                }
                mImeLifeCycleCallbackBinder.addListener(imeLifeCycle);
            }
        }

        @Override
        public void removeImeLifeCycle(IImeLifeCycle imeLifeCycle) {
            IImeLifeCycleBinder imeLifeCycleBinder = getImeLifeCycleBinder();
            // Removal also needs the lifecycle binder; when it can't be fetched, the listener
            // stays in the list.
            if (imeLifeCycleBinder != null && imeLifeCycle != null) {
                if (mImeLifeCycleCallbackBinder != null) {
                    mImeLifeCycleCallbackBinder.removeListener(imeLifeCycle);
                    // Dropping the stub after the last listener means the next add builds and
                    // registers a new one.
                    if (mImeLifeCycleCallbackBinder.isEmpty()) {
                        try {
                            imeLifeCycleBinder.unregesterImeLifeCycleCallback(mImeLifeCycleCallbackBinder);
                        } catch (RemoteException ignore) {
                        }
                        mImeLifeCycleCallbackBinder = null;
                    }
                }
            }
        }

        /**
         * Null when there is no app binder or the remote call throws; add and remove treat null as
         * nothing to do.
         */
        private IImeLifeCycleBinder getImeLifeCycleBinder() {
            IImeLifeCycleBinder imeLifeCycleBinder = null;
            if (mAppImeBinder != null) {
                try {
                    imeLifeCycleBinder = mAppImeBinder.getImeLifeCycleBinder();
                } catch (RemoteException ignore) {
                }
            }
            return imeLifeCycleBinder;
        }

        /**
         * This and the following commands are fire-and-forget: they are dropped silently when
         * unbound or when the remote call fails.
         */
        @Override
        public void commitText(String text) {
            if (mAppImeBinder != null) {
                try {
                    mAppImeBinder.commitText(text);
                } catch (RemoteException ignore) {
                }
            }
        }

        @Override
        public void switchToSpeech() {
            if (mAppImeBinder != null) {
                try {
                    mAppImeBinder.switchToSpeech();
                } catch (RemoteException ignore) {
                }
            }
        }


        @Override
        public void hideSoftWindow() {
            if (mAppImeBinder != null) {
                try {
                    mAppImeBinder.hideSoftWindow();
                } catch (RemoteException ignore) {
                }
            }
        }

        @Override
        public void switchAppointPanel(int mode, String arg) {
            if (mAppImeBinder != null) {
                try {
                    mAppImeBinder.switchAppointPanel(mode, arg);
                } catch (RemoteException ignore) {
                }
            }
        }

        /**
         * Maps onto the remote switchProcessKey with the same code and flag.
         */
        @Override
        public void switchKeyProcessFromMmp(int code, int flag) {
            if (mAppImeBinder != null) {
                try {
                    mAppImeBinder.switchProcessKey(code, flag);
                } catch (RemoteException ignore) {
                }
            }
        }

        /**
         * Receives lifecycle events from the remote side and replays each one to the local
         * listeners in the order they were added.
         */
        static class ImeLifeCycleCallbackBinder extends IImeLifeCycleListener.Stub {

            private List<IImeLifeCycle> mListenerRefs;

            private ImeLifeCycleCallbackBinder() {
            }

            /**
             * Duplicates are judged by identity (==), not equals, so adding the same instance
             * twice keeps one entry.
             */
            public synchronized void addListener(IImeLifeCycle listener) {
                if (mListenerRefs == null) {
                    mListenerRefs = new ArrayList<>();
                }
                boolean hasAdd = false;
                if (mListenerRefs.size() > 0) {
                    Iterator<IImeLifeCycle> it = mListenerRefs.iterator();
                    while (it.hasNext()) {
                        IImeLifeCycle r = it.next();
                        if (r == listener) {
                            hasAdd = true;
                            break;
                        }
                    }
                }
                if (!hasAdd) {
                    mListenerRefs.add(listener);
                }
            }

            public synchronized void removeListener(IImeLifeCycle listener) {
                try {
                    if (mListenerRefs != null) {
                        // List.remove uses equals and drops only the first match, unlike the
                        // identity check in addListener.
                        mListenerRefs.remove(listener);
                    }
                } catch (Exception e) {
                    //ignore
                }

            }

            /**
             * Setting the list to null makes isEmpty true and makes every callback skip dispatch.
             */
            public synchronized void release() {
                if (mListenerRefs != null) {
                    mListenerRefs.clear();
                    mListenerRefs = null;
                }
            }

            /**
             * True both before any add and after all removals.
             */
            public boolean isEmpty() {
                return mListenerRefs == null || mListenerRefs.isEmpty();
            }

            /**
             * Returns a copy taken under the lock, so a listener may add or remove during dispatch
             * without disturbing the loop. Such changes take effect from the next event.
             */
            private synchronized List<IImeLifeCycle> listeners() {
                return mListenerRefs == null ? new ArrayList<IImeLifeCycle>() : new ArrayList<>(mListenerRefs);
            }

            @Override
            public void onCreate() {
                // A null list means released or never used, so no copy is made.
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onCreate();
                    }
                }
            }

            @Override
            public void onCreateInputView() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onCreateInputView();
                    }
                }
            }

            @Override
            public void onCreateCandidatesView() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onCreateCandidatesView();
                    }
                }
            }

            @Override
            public void onStartInput(EditorInfo attribute) {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onStartInput(attribute);
                    }
                }
            }

            @Override
            public void onStartInputView(EditorInfo info) {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onStartInputView(info);
                    }
                }
            }

            @Override
            public void onFinishInputView() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onFinishInputView();
                    }
                }
            }

            @Override
            public void onFinishInput() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onFinishInput();
                    }
                }
            }

            @Override
            public void onWindowHidden() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onWindowHidden();
                    }
                }
            }

            @Override
            public void onDestroy() {
                if (mListenerRefs != null) {
                    for (IImeLifeCycle lifeCycle : listeners()) {
                        lifeCycle.onDestroy();
                    }
                }
            }
        }
    }
}
