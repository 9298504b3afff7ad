package com.iflytek.figi.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.FigiFacade;
import app.HostSettings;

/**
 * The start-activity hook: before a start, the target class is loaded through the host's class
 * loader, which reports a component whose bundle is not ready. Such an activity start is turned
 * into a start of the loading activity, which waits for the bundle and then starts the target.
 */
public class ActivityOrServiceHook {

    public interface StartActivityCallBack {
        void startActivityForResult(Intent intent, int requestCode, Bundle options);
    }

    /**
     * Thrown while loading a component whose bundle is not ready. For an activity, target is the
     * activity to start instead.
     */
    public static class ComponentNotReadyException extends RuntimeException {
        public final String target;
        public final boolean activity;

        ComponentNotReadyException(String target, boolean activity) {
            super((activity ? "activity " : "service ") + target);
            this.target = target;
            this.activity = activity;
        }
    }

    public static void throwNewActivityException(String name) {
        throw new ComponentNotReadyException(name, true);
    }

    public static void throwNewServiceException(String name) {
        throw new ComponentNotReadyException(name, false);
    }

    public static void startActivityInternal(String tag, Context fromContext, Intent intent, int requestCode,
                                             Bundle options, StartActivityCallBack callback, Context hostContext) {
        ComponentName component = intent.getComponent();
        if (component != null && HostSettings.enabled && HostSettings.application != null) {
            try {
                FigiFacade.getHostContext().getClassLoader().loadClass(component.getClassName());
            } catch (ComponentNotReadyException e) {
                if (e.activity) {
                    Intent wait = new Intent().setClassName(fromContext, e.target)
                            .addFlags(intent.getFlags())
                            .putExtra("extra_activity_name", component.getClassName())
                            .putExtra("extra_origin_intent", intent);
                    intent = wait;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // not a class of this app: the start goes on as asked
            }
        }
        callback.startActivityForResult(intent, requestCode, options);
    }
}
