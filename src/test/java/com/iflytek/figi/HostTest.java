/*
 * Tests the figi plug-in host as the app starts it, with the bundles built into the app plus one
 * test bundle, com.example.waiting, written straight into the host's figi_bundles preferences.
 * startHost initialises FigiFacade with the current and main process names, attaches and starts
 * the host, and logs each BundleEvent in events. Calling startHost again within a test acts as a
 * restart over what the host has persisted. The tests cover publishing and removing bundle
 * services; checking, staging and degrading bundle files; a bundle's own context and resources;
 * and how starting an activity of a stopped bundle is routed through BaseReminderActivity.
 */
package com.iflytek.figi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleEvent;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.reminder.BaseReminderActivity;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.figi.util.RuntimeExceptionLog;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.BundleLogger;
import app.DelegateClassLoader;
import app.FigiFacade;
import app.HookedContextWrapper;
import app.SmartResProvider;

/**
 * The plug-in host started as FlyApp starts it, with the bundles compiled into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    /**
     * Named only in the stored bundle record's activity list; no class is defined for it here.
     */
    private static final String WAITING = "com.example.waiting.WaitingActivity";

    /**
     * Publishes its bundle's application context as the "waiting" service, which is how tests
     * reach that context; stop does nothing.
     */
    public static class WaitingActivator implements BundleActivator {
        @Override
        public void start(BundleContext context) {
            context.publishService("waiting", context.getBundleAppContext(this));
        }

        @Override
        public void stop(BundleContext context) {
        }
    }

    private Application app;
    private final List<BundleEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // componentNames is static, so clearing it keeps names from an earlier test from carrying
        // over.
        DelegateClassLoader.componentNames.clear();
    }

    /** A bundle of the test, holding one activity, stored as the host keeps its records. */
    private void storeWaitingBundle(String activator) {
        // The record is keyed by package and gives this app's process name so the bundle runs in
        // this process, the activator class, and WAITING as its one activity; commit() writes it
        // before the host reads it.
        app.getSharedPreferences("figi_bundles", Context.MODE_PRIVATE).edit().putString("com.example.waiting",
                "{package:'com.example.waiting',process:'" + app.getApplicationInfo().processName + "',activator:'"
                        + activator + "',activities:['" + WAITING + "']}").commit();
    }

    private void startHost() {
        FigiFacade.init(new Config(Application.getProcessName(), app.getApplicationInfo().processName));
        FigiFacade.Host.attach(app);
        // The listener is added between attach and start, so it receives the events that start
        // produces.
        FigiFacade.addBundleListener(new BundleEventListener() {
            @Override
            public void bundleChanged(BundleEvent event) {
                events.add(event);
            }
        });
        FigiFacade.Host.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPublishesBundleServicesAndStopRemovesThem() {
        // the Application from the manifest started the host, and the host the compiled-in bundles
        assertTrue(FigiFacade.getBundleContext().getServiceSync(ISmartRes.class.getName()) instanceof SmartResProvider);
        // Starting the host a second time still leaves the built-in bundles installed and their
        // services published.
        startHost();
        BundleContext host = FigiFacade.getBundleContext();
        assertTrue(host.getServiceSync(ISmartRes.class.getName()) instanceof SmartResProvider);
        assertTrue(FigiFacade.getInstallResult(0, "smartres").isSuccess());
        assertTrue(FigiFacade.getInstallResult(0, "com.iflytek.inputmethod.bundleassist").isSuccess());
        String told = "";
        for (BundleEvent event : events) {
            // Events without a bundle add their error code instead, so told lists package names
            // and codes in arrival order and is shown if the check fails.
            told += event.getBundle() != null ? event.getBundle().getPackageName() + " " : event.getErrorCode() + " ";
        }
        assertTrue(told, told.contains("com.iflytek.inputmethod.smartres "));

        final List<String> seen = new ArrayList<>();
        // Binding to a published service reports connected with state 0 once the looper is idled;
        // shutdown then disconnects it, unpublishes it and marks smartres STOPPED, and
        // enableBundleNow publishes it again.
        host.bindService(ISmartRes.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int state) {
                seen.add("connected " + state);
            }

            @Override
            public void onServiceDisconnected(String name, int state) {
                seen.add("disconnected");
            }
        });
        idle();
        FigiFacade.shutdown();
        idle();
        assertEquals("[connected 0, disconnected]", seen.toString());
        assertNull(host.getServiceSync(ISmartRes.class.getName()));
        assertEquals(InstallResult.STOPPED, FigiFacade.getInstallResult(0, "smartres"));
        assertTrue(FigiFacade.enableBundleNow("com.iflytek.inputmethod.smartres").isSuccess());
        assertTrue(host.getServiceSync(ISmartRes.class.getName()) instanceof SmartResProvider);
    }

    @Test
    public void bundleFilesAreCheckedStagedKeptAndDegraded() throws Exception {
        startHost();
        // Any bytes will do as the bundle file; with md5 "0000" the install fails the check, with
        // a message naming the package and the expected md5.
        File file = new File(app.getCacheDir(), "smartres.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("bundle".getBytes("UTF-8"));
        }
        BundleItem item = new BundleItem();
        item.mPackageName = "com.iflytek.inputmethod.smartres";
        item.mVersion = 5;
        item.mLocation = file.getPath();
        item.mMD5 = "0000";
        InstallResult wrongMd5 = FigiFacade.installBundles(Collections.singletonList(item));
        assertEquals(InstallResult.CODE_CHECK_FAILED, wrongMd5.code());
        assertTrue(wrongMd5.getMessage(), wrongMd5.getMessage().startsWith("com.iflytek.inputmethod.smartres: md5 | expect : 0000"));

        item.mMD5 = Md5Utils.md5EncodeFile(file);
        final InstallResult[] updated = new InstallResult[1];
        // The latch waits up to 5 seconds for the update callback before its result is read.
        final CountDownLatch done = new CountDownLatch(1);
        FigiFacade.updateBundle(Collections.singletonList(item), new BundleInstallCallback() {
            @Override
            public void onFinish(InstallResult installResult) {
                updated[0] = installResult;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(updated[0].toString(), updated[0].isSuccess());
        assertEquals(5, FigiFacade.getBundleInfoMap().get(item.mPackageName).getPendingVersion());
        // The same item is then refused by the check again, and an unknown package gets
        // CODE_UNKNOWN_BUNDLE.
        assertEquals(InstallResult.CODE_CHECK_FAILED, FigiFacade.installBundles(Collections.singletonList(item)).code());
        item.mPackageName = "com.example.none";
        assertEquals(InstallResult.CODE_UNKNOWN_BUNDLE, FigiFacade.installBundles(Collections.singletonList(item)).code());

        // the staged version outlives the host once synced
        FigiFacade.syncForPersistent();
        startHost();
        // After a sync and a new start, version 5 is still pending.
        assertEquals(5, FigiFacade.queryBundleInfo(0, "smartres").getPendingVersion());

        BundleDegradeItem degrade = new BundleDegradeItem();
        degrade.mPackageName = "com.iflytek.inputmethod.smartres";
        assertTrue(FigiFacade.degradeBundles(Collections.singletonList(degrade)).isSuccess());
        // the host started version 5; the next start takes the built-in one
        FigiFacade.syncForPersistent();
        startHost();
        // After degrading, syncing and starting again, the pending version is the built-in 1 and
        // smartres is listed among the degraded items.
        assertEquals(1, FigiFacade.queryBundleInfo(0, "smartres").getPendingVersion());
        assertEquals("smartres", FigiFacade.getDegradedItems().get(0).mNickName);
    }

    @Test
    public void bundleGetsItsOwnContextAndHostResources() {
        storeWaitingBundle(WaitingActivator.class.getName());
        startHost();
        // The "waiting" service is the bundle's own application context: a different object from
        // app, whose getApplicationContext() returns app itself.
        Context bundleApp = (Context) FigiFacade.getBundleContext().getServiceSync("waiting");
        assertNotEquals(app, bundleApp);
        assertSame(app, bundleApp.getApplicationContext());
        // Resource names resolve against the host package to the host's R ids, so the bundle and
        // the app read the same string.
        int id = bundleApp.getResources().getIdentifier("figi_reminder_loading", "string", app.getPackageName());
        assertEquals(com.iflytek.inputmethod.R.string.figi_reminder_loading, id);
        assertEquals(app.getString(id), bundleApp.getString(id));
        Configuration changed = new Configuration(app.getResources().getConfiguration());
        changed.fontScale = 2f;
        // Configuration changes are passed on to the bundle's resources, which then see font scale
        // 2.
        FigiFacade.onConfigurationChanged(changed);
        assertEquals(2f, bundleApp.getResources().getConfiguration().fontScale, 0f);
        // the bundle's context starts activities once it has loaded their class through its loader
        bundleApp.startActivity(new Intent().setClassName(app, BaseReminderActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(BaseReminderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityOfAStoppedBundleWaitsOnTheReminderAndStarts() {
        storeWaitingBundle(WaitingActivator.class.getName());
        startHost();
        // After shutdown the bundle is stopped, so HookedContextWrapper sends the start to
        // BaseReminderActivity with the target class in extra_activity_name.
        FigiFacade.shutdown();
        Intent target = new Intent().setClassName(app, WAITING).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new HookedContextWrapper(app).startActivity(target, null);
        Intent wait = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseReminderActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(WAITING, wait.getStringExtra("extra_activity_name"));

        // setup() takes the reminder through its lifecycle; after idling, it has started the
        // target and is finishing.
        BaseReminderActivity reminder = Robolectric.buildActivity(BaseReminderActivity.class, wait).setup().get();
        idle();
        assertEquals(WAITING, shadowOf(reminder).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reminder.isFinishing());
        // Looked up by its activity name, the waiting bundle is active again.
        assertTrue(FigiFacade.getBundle(1, WAITING).isActive());
    }

    @Test
    public void bundleContextSendsAnActivityOfAStoppedBundleToTheReminder() {
        storeWaitingBundle(WaitingActivator.class.getName());
        startHost();
        // The base context is created from smartres before shutdown, and it still sends the start
        // of a stopped bundle's activity to the reminder.
        Context bundleContext = FigiFacade.getBundle(0, "smartres").createBaseContext(app);
        FigiFacade.shutdown();
        bundleContext.startActivity(new Intent().setClassName(app, WAITING).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent wait = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseReminderActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(WAITING, wait.getStringExtra("extra_activity_name"));
    }

    @Test
    public void degradedBundleStaysDegradedAfterARestart() {
        startHost();
        BundleDegradeItem degrade = new BundleDegradeItem();
        degrade.mPackageName = "com.iflytek.inputmethod.smartres";
        assertTrue(FigiFacade.degradeBundles(Collections.singletonList(degrade)).isSuccess());
        startHost();
        assertEquals("smartres", FigiFacade.getDegradedItems().get(0).mNickName);
    }

    @Test
    public void backOnTheReminderDropsTheWaitingStart() {
        storeWaitingBundle(WaitingActivator.class.getName());
        startHost();
        FigiFacade.shutdown();
        new HookedContextWrapper(app).startActivity(new Intent().setClassName(app, WAITING)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
        Intent wait = shadowOf(app).getNextStartedActivity();
        // created only: the bundle's launch is still posted when back is pressed
        BaseReminderActivity reminder = Robolectric.buildActivity(BaseReminderActivity.class, wait).create().get();
        // Pressing back before idling drops the posted launch, so no activity is started.
        reminder.onBackPressed();
        idle();
        assertNull(shadowOf(reminder).getNextStartedActivity());
    }

    @Test
    public void reminderSaysSoWhenTheBundleCannotStart() {
        // The stored activator names a class the test does not define; the reminder must then stay
        // open and show the failure text instead of starting the target.
        storeWaitingBundle("com.example.waiting.Missing");
        startHost();
        new HookedContextWrapper(app).startActivity(new Intent().setClassName(app, WAITING)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
        Intent wait = shadowOf(app).getNextStartedActivity();
        BaseReminderActivity reminder = Robolectric.buildActivity(BaseReminderActivity.class, wait).setup().get();
        idle();
        assertFalse(reminder.isFinishing());
        assertNull(shadowOf(reminder).getNextStartedActivity());
        ViewGroup content = reminder.findViewById(android.R.id.content);
        // The path content, first child, its first child, then child 1 follows the reminder's
        // layout; a change to that layout breaks this lookup.
        ViewGroup view = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(com.iflytek.inputmethod.R.string.figi_reminder_failed),
                ((TextView) view.getChildAt(1)).getText().toString());
    }

    @Test
    public void errorsAreKeptAndReplayedToTheCrashLog() {
        startHost();
        // An error logged through BundleLogger is kept in RuntimeExceptionLog and written to
        // Logcat under the RuntimeException tag, as ShadowLog shows.
        BundleLogger.e("HostTest", "kept", new IllegalStateException("boom"));
        assertTrue(RuntimeExceptionLog.obtainLog().contains("kept"));
        assertTrue(ShadowLog.getLogsForTag("RuntimeException").get(0).msg.contains("kept"));
    }
}
