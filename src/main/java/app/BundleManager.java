/*
 * Runs the plug-in bundles of this process and keeps their outcomes. Records come from a
 * ProcessBundleRegistry, and startBundle builds a class loader and activator for each one. Running
 * Bundle objects and the last InstallResult are kept per package name in two maps. Lookups by
 * component kind go through find, which scans the records of every process. Installs check every
 * staged file before copying any, then write the new pending version into its record and sync the
 * store, so the code that runs changes only on a later load. Listeners hear of each start, failed
 * start and stop.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.figi.BundleDegradeItem;
import com.iflytek.figi.BundleEnableCallback;
import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.BundleEventListener;
import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.BundleItem;
import com.iflytek.figi.EnableResult;
import com.iflytek.figi.InstallResult;
import com.iflytek.figi.osgi.Bundle;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleEvent;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.util.RuntimeExceptionLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the bundles compiled into this app, keeps their records, and stages bundle
 * files for install. A component is found by kind: 1 an activity, 3 a service, any other kind a
 * package or nick name.
 */
public class BundleManager {

    private static final String TAG = "BundleManager";
    /**
     * Event kinds passed to listeners; a started or stopped event carries its Bundle.
     */
    private static final int EVENT_STARTED = 2;
    private static final int EVENT_STOPPED = 4;

    private final Application application;
    private final BundleHackManager hostContext;
    private final ServiceBus serviceBus;
    /**
     * Not final because resetBundles and reinitialize swap in a fresh registry over the same
     * "figi_bundles" store.
     */
    private ProcessBundleRegistry registry;
    /**
     * Running bundles by package name; an entry is added only after the activator has started, and
     * shutdown empties the map.
     */
    private final Map<String, Bundle> bundles = new HashMap<>();
    /**
     * Last outcome per package name. Any key here, even NOT_INSTALLED or STOPPED, makes
     * startPendingBundles skip that package, so only installBundle or enableBundleNow start it
     * again until reinitialize clears the map.
     */
    private final Map<String, InstallResult> results = new HashMap<>();
    /**
     * Copy-on-write, so fire can iterate while listeners add or remove themselves, even from
     * inside bundleChanged.
     */
    private final List<BundleEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread, so async installs and degrades run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public BundleManager(Application application, BundleHackManager hostContext, ServiceBus serviceBus) {
        this.application = application;
        this.hostContext = hostContext;
        this.serviceBus = serviceBus;
        registry = new ProcessBundleRegistry(application, "figi_bundles");
    }

    /**
     * Starts the enabled bundles of this process, unless they are to start on first use; then
     * errors kept so far go to the crash log.
     */
    public void start() {
        // With bundleInstallDelay set, no bundle starts here and each waits for installBundle or
        // enableBundleNow, but the crash-log flush below still runs.
        if (!HostSettings.bundleInstallDelay) {
            startPendingBundles();
        }
        RuntimeExceptionLog.logToBugly();
    }

    /**
     * Starts each enabled bundle of this process that has not been started or stopped yet.
     */
    public synchronized void startPendingBundles() {
        // Iterates over a copy of this process's records rather than the registry's own collection
        // while bundles are being started.
        for (BundleRecord record : new ArrayList<>(registry.getCurrentBundles().values())) {
            // A failed start also leaves a result, so a bundle that failed once is not retried by
            // later calls.
            if (record.enabled && !results.containsKey(record.info.getPackageName())) {
                startBundle(record);
            }
        }
    }

    /**
     * Returns OK at once for an active bundle; otherwise the record must belong to this process.
     * For example, a record whose process is ":remote" in the main process gets CODE_START_FAILED
     * with "<package> runs in :remote", and nothing is stored or fired. Otherwise the outcome is
     * stored and an event fired, on success or failure.
     */
    private synchronized InstallResult startBundle(BundleRecord record) {
        BundleInfo info = record.info;
        String packageName = info.getPackageName();
        Bundle bundle = bundles.get(packageName);
        if (bundle != null && bundle.isActive()) {
            return InstallResult.OK;
        }
        if (!TextUtils.equals(info.getProcessName(), HostSettings.processName)) {
            return new InstallResult(InstallResult.CODE_START_FAILED, packageName + " runs in " + info.getProcessName());
        }
        // marked first, so a service lookup while it starts does not start it again
        results.put(packageName, InstallResult.NOT_INSTALLED);
        InstallResult result;
        try {
            // The loader is given the host's own class loader, the app's native library directory
            // and the bundle version as a string; setParentLoader then sets the same parent
            // explicitly.
            BundleClassLoader loader = new BundleClassLoader(application, packageName, getClass().getClassLoader(),
                    null, application.getApplicationInfo().nativeLibraryDir, String.valueOf(info.getVersion()));
            loader.setParentLoader(getClass().getClassLoader());
            // Hooks are set only when the host has a hack object; otherwise the loader runs
            // without them.
            if (hostContext.getBundleHack() != null) {
                loader.setBundleHook(hostContext.getBundleHack().getHooks());
            }
            Class<?> activatorClass = loader.loadClass(info.getActivator());
            // A null class is turned into ClassNotFoundException so it ends in the same catch as
            // the other load errors.
            if (activatorClass == null) {
                throw new ClassNotFoundException(info.getActivator() + " is not in this build");
            }
            // The activator class needs an accessible no-argument constructor and must implement
            // BundleActivator, or newInstance or the cast throws and the start fails.
            BundleActivator activator = (BundleActivator) activatorClass.newInstance();
            ((DelegateClassLoader) hostContext.getClassLoader()).addBundleLoader(loader);
            bundle = new Bundle(info, loader, hostContext.createApplication(loader,
                    application.getApplicationInfo().sourceDir, application.getBaseContext()));
            // The bundle enters the map only after start returns, so a throwing start leaves no
            // entry and getBundle returns null for it.
            bundle.start(activator, new BundleContext(bundle, serviceBus));
            bundles.put(packageName, bundle);
            result = InstallResult.OK;
        } catch (Throwable e) {
            BundleLogger.w(TAG, "start " + packageName + " failed: " + e);
            result = new InstallResult(InstallResult.CODE_START_FAILED, packageName + ": " + e);
        }
        // Overwrites the NOT_INSTALLED mark that was set before loading.
        results.put(packageName, result);
        // A failed start fires an event holding only the result code, with no bundle.
        fire(result.isSuccess() ? new BundleEvent(EVENT_STARTED, bundle) : new BundleEvent(result.code()));
        return result;
    }

    /**
     * Scans the records of every process in registry order and returns the first match. Kind 1
     * searches activity lists and kind 3 searches service lists. Any other kind compares package
     * and nick name, which is how callers passing 0 look up by package. In that branch a null name
     * throws NullPointerException.
     */
    private synchronized BundleRecord find(int kind, String name) {
        for (BundleRecord record : registry.getRecords()) {
            BundleInfo info = record.info;
            boolean found = kind == 1 ? info.getActivities().contains(name)
                    : kind == 3 ? info.getServices().contains(name)
                    : name.equals(info.getPackageName()) || name.equals(info.getNickName());
            if (found) {
                return record;
            }
        }
        return null;
    }

    private static InstallResult unknown(String name) {
        return new InstallResult(InstallResult.CODE_UNKNOWN_BUNDLE, "no bundle holds " + name);
    }

    /**
     * Not synchronized itself, but find is, so the lookup still holds the manager's lock.
     */
    public BundleInfo queryBundleInfo(int kind, String name) {
        BundleRecord record = find(kind, name);
        return record != null ? record.info : null;
    }

    /**
     * Null both for an unknown component and for a known bundle that is not running, such as one
     * that failed or was stopped.
     */
    public synchronized Bundle getBundle(int kind, String name) {
        BundleRecord record = find(kind, name);
        return record != null ? bundles.get(record.info.getPackageName()) : null;
    }

    /**
     * Gives CODE_UNKNOWN_BUNDLE when no record holds the name, and NOT_INSTALLED for a known
     * bundle never tried here, which includes every bundle of another process.
     */
    public synchronized InstallResult getInstallResult(int kind, String name) {
        BundleRecord record = find(kind, name);
        if (record == null) {
            return unknown(name);
        }
        InstallResult result = results.get(record.info.getPackageName());
        return result != null ? result : InstallResult.NOT_INSTALLED;
    }

    /**
     * Starts the bundle holding the component now (a stopped one too) and reports the result.
     */
    public void installBundle(int kind, String name, BundleInstallCallback callback) {
        // Runs on the caller's thread, and the callback fires before this method returns.
        BundleRecord record = find(kind, name);
        callback.onFinish(record != null ? startBundle(record) : unknown(name));
    }

    /**
     * All bundles, of every process, by package name.
     */
    public synchronized Map<String, BundleInfo> getBundleInfoMap() {
        // LinkedHashMap keeps the registry's record order.
        Map<String, BundleInfo> infos = new LinkedHashMap<>();
        for (BundleRecord record : registry.getRecords()) {
            infos.put(record.info.getPackageName(), record.info);
        }
        return infos;
    }

    /**
     * The bundles of this process by package name.
     */
    public synchronized Map<String, BundleInfo> getBundleInfos() {
        Map<String, BundleInfo> infos = new LinkedHashMap<>();
        for (BundleRecord record : registry.getCurrentBundles().values()) {
            infos.put(record.info.getPackageName(), record.info);
        }
        return infos;
    }

    public synchronized List<BundleEnabledItem> getEnabledItems() {
        return registry.getEnabledItemsFor(HostSettings.processName);
    }

    /**
     * Matches enabled records of every process by package or nick name; a null name throws.
     */
    public synchronized List<BundleEnabledItem> getEnabledItemsByName(String name) {
        List<BundleEnabledItem> items = new ArrayList<>();
        for (BundleRecord record : registry.getRecords()) {
            BundleInfo info = record.info;
            if (record.enabled && (name.equals(info.getPackageName()) || name.equals(info.getNickName()))) {
                items.add(new BundleEnabledItem(info.getPackageName(), info.getNickName(), info.getVersion(), info.getProcessName()));
            }
        }
        return items;
    }

    /**
     * Lists degraded records of every process as BundleEnabledItem, although such records need not
     * be enabled.
     */
    public synchronized List<BundleEnabledItem> getDegradedItems() {
        List<BundleEnabledItem> items = new ArrayList<>();
        for (BundleRecord record : registry.getRecords()) {
            BundleInfo info = record.info;
            if (record.degraded) {
                items.add(new BundleEnabledItem(info.getPackageName(), info.getNickName(), info.getVersion(), info.getProcessName()));
            }
        }
        return items;
    }

    /**
     * Checks each file (a known bundle, a newer version, the file there with its MD5) and, when
     * all pass, stages a copy of each; a staged version is the one started from the next start.
     */
    public synchronized InstallResult installBundles(List<BundleItem> items) {
        // Every item is checked before any file is copied, so a failed check copies nothing and
        // changes no record.
        BundleCheckReport report = new BundleCheckReport();
        for (BundleItem item : items) {
            report.addResult(check(item));
        }
        // The result carries the report's failure code, with its package name and message as
        // "<package>: <message>".
        if (!report.hasNoFailure()) {
            return new InstallResult(report.getFailure().getCode(),
                    report.getFailedPackage() + ": " + report.getFailure().getMessage());
        }
        for (BundleItem item : items) {
            // the host keeps its own copy: the downloaded file goes with its download record
            File copy = new File(application.getDir("bundles", Context.MODE_PRIVATE), item.mPackageName + ".apk");
            // A failed copy returns at once; copies made for earlier items stay in the directory,
            // but no record has changed yet, since records are updated only in the next loop.
            if (!FileUtils.copyFile(item.mLocation, copy.getPath(), true)) {
                return new InstallResult(InstallResult.CODE_CHECK_FAILED, item.mPackageName + ": not copied");
            }
        }
        for (BundleItem item : items) {
            // find cannot return null here, because check already found a record for each package
            // name under the same lock.
            BundleRecord record = find(0, item.mPackageName);
            File copy = new File(application.getDir("bundles", Context.MODE_PRIVATE), item.mPackageName + ".apk");
            // Only the pending fields change and the running version stays. BundleRecord.parse
            // runs the pending version on a later load when its version is higher and its file is
            // there.
            record.info.setPending(item.mVersion, copy.getPath(), item.mMD5);
            // Installing clears a degrade mark, so a degraded bundle can be updated again.
            record.degraded = false;
        }
        // The store is written only in the persistent process; in any other process the change
        // lives only in memory.
        syncForPersistent();
        return InstallResult.OK;
    }

    /**
     * Returns code 0 with the record's info when every test passes; otherwise the first failing
     * test sets the result. For example, with pending version 5, an item of version 5 fails with
     * expected "> 5" and actual 5, while version 6 goes on to the file and MD5 tests.
     */
    private BundleCheckResult check(BundleItem item) {
        BundleInfo source = new BundleInfo(item.mPackageName, item.mNickName, null, item.mVersion, null, null, null);
        BundleCheckResult result = BundleCheckResult.create().setSourceInfo(source).setCode(InstallResult.CODE_CHECK_FAILED);
        // A null package name counts as an unknown bundle instead of reaching find.
        BundleRecord record = item.mPackageName != null ? find(0, item.mPackageName) : null;
        if (record == null) {
            return result.setCode(InstallResult.CODE_UNKNOWN_BUNDLE).setMessage("unknown bundle");
        }
        // Compared with the pending version, not the running one.
        if (item.mVersion <= record.info.getPendingVersion()) {
            return result.setMismatch("version", "> " + record.info.getPendingVersion(), item.mVersion);
        }
        File file = item.mLocation != null ? new File(item.mLocation) : null;
        if (file == null || !file.isFile()) {
            return result.setMessage("no file " + item.mLocation);
        }
        String md5 = Md5Utils.md5EncodeFile(file);
        // Case-insensitive compare; an item with no MD5 skips this test and its file is taken as
        // it is.
        if (item.mMD5 != null && !item.mMD5.equalsIgnoreCase(md5)) {
            return result.setMismatch("md5", item.mMD5, md5);
        }
        return result.setCode(0).setTargetInfo(record.info);
    }

    public void installBundlesAsync(final List<BundleItem> items, final BundleInstallCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Each task sets the worker thread's priority from HostSettings before the install
                // runs.
                android.os.Process.setThreadPriority(HostSettings.threadPriority);
                callback.onFinish(installBundles(items));
            }
        });
    }

    public void enableBundle(String packageName, BundleEnableCallback callback) {
        callback.onFinish(enableBundleNow(packageName));
    }

    /**
     * Enables the bundle and, in its own process, starts it.
     */
    public synchronized EnableResult enableBundleNow(String packageName) {
        BundleRecord record = find(0, packageName);
        if (record == null) {
            return new EnableResult(unknown(packageName));
        }
        // The enabled mark is set in memory only; it reaches the store at a later
        // syncForPersistent.
        record.enabled = true;
        // A bundle of another process is marked and reported OK but is not started here.
        if (!TextUtils.equals(record.info.getProcessName(), HostSettings.processName)) {
            return new EnableResult(InstallResult.OK);
        }
        return new EnableResult(startBundle(record));
    }

    /**
     * Takes each bundle back to its built-in version, dropping any staged one.
     */
    public synchronized InstallResult degradeBundles(List<BundleDegradeItem> items) {
        // The result is the error for the last unknown package, or OK; known items are degraded
        // even when another item is unknown.
        InstallResult result = InstallResult.OK;
        for (BundleDegradeItem item : items) {
            BundleRecord record = find(0, item.mPackageName);
            if (record == null) {
                result = unknown(item.mPackageName);
                continue;
            }
            // The running bundle is not stopped; only the mark and the staged fields change.
            record.degraded = true;
            record.info.setPending(0, null, null);
        }
        syncForPersistent();
        return result;
    }

    public void degradeBundlesAsync(final List<BundleDegradeItem> items, final BundleInstallCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike installBundlesAsync, this task leaves the thread priority as it is.
                callback.onFinish(degradeBundles(items));
            }
        });
    }

    public void addBundleListener(BundleEventListener listener) {
        listeners.add(listener);
    }

    public void removeBundleListener(BundleEventListener listener) {
        listeners.remove(listener);
    }

    private void fire(BundleEvent event) {
        // Listeners run on the caller's thread, from startBundle or shutdown while the manager's
        // lock is held.
        for (BundleEventListener listener : listeners) {
            listener.bundleChanged(event);
        }
    }

    /**
     * Writes the records (staged versions, enabled and degraded marks) to the store; only the
     * process that keeps them writes.
     */
    public void syncForPersistent() {
        if (HostSettings.isPersistentProcess) {
            registry.sync();
        }
    }

    /**
     * Forgets every staged version and mark: the records are those built into the app again.
     */
    public synchronized void resetBundles() {
        // Clears the store and then replaces the registry so the next query reloads from the
        // built-in table; running bundles and stored results are left as they are.
        registry.clear();
        registry = new ProcessBundleRegistry(application, "figi_bundles");
    }

    /**
     * Stops the bundles, reloads the stored records and starts them again.
     */
    public synchronized void reinitialize() {
        // The order matters: shutdown marks each bundle STOPPED and syncs the old registry, then
        // the results are cleared so startPendingBundles will start the bundles again, and only
        // then is a new registry loaded from the store. With bundleInstallDelay set, start
        // restarts nothing.
        shutdown();
        results.clear();
        registry = new ProcessBundleRegistry(application, "figi_bundles");
        start();
    }

    /**
     * Stops every running bundle; they stay stopped until started by name.
     */
    public synchronized void shutdown() {
        // A stop that throws is logged and the bundle is still counted as stopped, so one failing
        // bundle does not keep the rest running.
        for (Bundle bundle : bundles.values()) {
            try {
                bundle.stop();
            } catch (Throwable e) {
                BundleLogger.e(TAG, "stop " + bundle.getPackageName() + " failed", e);
            }
            results.put(bundle.getPackageName(), InstallResult.STOPPED);
            fire(new BundleEvent(EVENT_STOPPED, bundle));
        }
        // With the map empty, a later startBundle builds a new loader and activator for each
        // bundle.
        bundles.clear();
        syncForPersistent();
    }
}
