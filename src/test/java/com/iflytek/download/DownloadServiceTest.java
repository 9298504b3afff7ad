/*
 * Tests DownloadService the way a client binds it: tasks for files served by a LoopbackServer are
 * added and followed through an observer and an optional state listener. start() builds the
 * service, adds an observer that logs added, status and removed events as strings in events, binds
 * the service and sets its environment. setUp mounts external storage before start() runs, and
 * tearDown destroys the service and stops the server. waitForState idles the main looper until
 * events shows the wanted status for a URL, so tests sync on those events. Status numbers and
 * error codes are checked as the values the service reports.
 */
package com.iflytek.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.download.listener.DownloadObserver;
import com.iflytek.download.listener.DownloadStateListener;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The download service as a client binds it: files from the loopback server land on storage,
 * with state callbacks, observer calls and the service's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private LoopbackServer server;
    private ServiceController<DownloadService> controller;
    private DownloadService service;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Storage is mounted before the service starts; one test unmounts it to get the no-storage
        // code.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new LoopbackServer();
        start();
    }

    private void start() {
        controller = Robolectric.buildService(DownloadService.class);
        // The observer is added before create(), so it sees what the service reports while
        // starting up, such as restored tasks in the restart test.
        controller.get().addObserver(1, new DownloadObserver() {
            public void onAdded(DownloadInfo info) {
                events.add("added " + info.getErrorCode());
            }

            public void onProgress(DownloadInfo info) {
            }

            public void onStatusChanged(DownloadInfo info) {
                // Each status event reads "state <status> <error> <url>", the shape waitForState
                // matches by prefix and suffix.
                events.add("state " + info.getStatus() + " " + info.getErrorCode() + " " + info.getUrl());
            }

            public void onRemoved(DownloadInfo info) {
                events.add("removed");
            }
        });
        // The binder is cast to ServiceBinder to reach the service object; create() runs before
        // onBind as it would under a real bind.
        service = ((ServiceBinder) controller.create().get().onBind(new Intent())).getService();
        service.setEnvironment(ImeProcessManager.getInstance());
    }

    @After
    public void tearDown() {
        // destroy() may run on a controller a test already destroyed and then replaced via
        // start(), since start() reassigns it.
        controller.destroy();
        server.stop();
    }

    private DownloadInfo info(String url) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setType(1);
        // Every task is type 1 and targets cache/dl/, the trailing slash marking a folder that the
        // file name from the URL is appended to.
        info.setFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl").getPath() + "/");
        return info;
    }

    /** Runs the main thread until the observer has seen the task in this state. */
    private void waitForState(String url, int state) {
        // Retries for up to 10 seconds, idling each pass because the observer's events come
        // through the main looper, and yields between passes so the download thread can run.
        for (long t = System.currentTimeMillis(); System.currentTimeMillis() - t < 10000; Thread.yield()) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                if (event.startsWith("state " + state + " ") && event.endsWith(" " + url)) {
                    return;
                }
            }
        }
        throw new AssertionError("no state " + state + " for " + url + ": " + events);
    }

    @Test
    public void addedDownloadLandsOnStorageAndIsReported() throws Exception {
        byte[] data = "a skin file".getBytes("UTF-8");
        String url = server.put("skin.zip", data);
        final List<String> states = new ArrayList<String>();
        service.setStateListener(new DownloadStateListener() {
            public void onStarted(DownloadInfo info) {
                states.add("started");
            }

            public void onProgress(DownloadInfo info) {
            }

            public void onFinished(DownloadInfo info) {
                states.add("finished");
            }

            public void onFailed(DownloadInfo info) {
                states.add("failed");
            }
        });
        DownloadInfo added = info(url);
        // A visible task gets a notification under its task id, whose text reads "100%" once the
        // task is done.
        added.setVisible(true);
        service.addDownload(added, false);
        waitForState(url, 4);

        DownloadInfo done = service.getDownloadInfo(url);
        android.app.NotificationManager notifications = (android.app.NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals("100%", shadowOf(notifications).getNotification((int) done.getId())
                .extras.getString(android.app.Notification.EXTRA_TEXT));
        assertArrayEquals(data, Files.readAllBytes(new File(done.getFilePath()).toPath()));
        assertEquals("skin.zip", new File(done.getFilePath()).getName());
        assertEquals(data.length, done.getTotalSize());
        assertEquals("[started, finished]", states.toString());
        assertTrue(events.toString(), events.contains("state 4 0 " + url));

        // The same URL again: the complete file is there, the caller gets 907
        service.addDownload(info(url), false);
        // The added event is posted, so the looper must be idled before the last event is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("added 907", events.get(events.size() - 1));
    }

    @Test
    public void aRepeatedAddLeavesTheRunningDownloadAndATimestampedOneRestartsIt() throws Exception {
        // Fixed seeds give the same random content on each run, so the bytes on disk can be
        // compared with what was served.
        final byte[] small = new byte[100000];
        final byte[] big = new byte[1000000];
        new Random(1).nextBytes(small);
        new Random(2).nextBytes(big);
        final String smallUrl = server.put("small.bin", small);
        final String bigUrl = server.put("big.bin", big);
        final DownloadInfo again = info(smallUrl);
        final DownloadInfo restart = info(bigUrl);
        // The timestamp is the only difference between restart and a plain repeat of the big URL.
        restart.setTimestamp(1);
        final List<String> states = Collections.synchronizedList(new ArrayList<String>());
        service.setStateListener(new DownloadStateListener() {
            public void onStarted(DownloadInfo info) {
                states.add("started " + info.getUrl());
            }

            public void onProgress(DownloadInfo info) {
            }

            public void onFinished(DownloadInfo info) {
                states.add("finished " + info.getUrl());
            }

            public void onFailed(DownloadInfo info) {
                states.add("failed " + info.getUrl());
            }
        });
        // Added on the download thread, the second adds come while both downloads run.
        service.workerHandler.post(new Runnable() {
            public void run() {
                service.addDownload(info(smallUrl), false);
                service.addDownload(info(bigUrl), false);
                // The nested post queues behind the running task on the worker handler, so the
                // repeats run after both downloads were added.
                service.workerHandler.post(new Runnable() {
                    public void run() {
                        service.addDownload(again, false);
                        service.addDownload(restart, false);
                    }
                });
            }
        });
        waitForState(smallUrl, 4);
        waitForState(bigUrl, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The repeats get 901 on their own DownloadInfo objects, while the service's records, read
        // by URL, still lead to the complete files.
        assertEquals(901, again.getErrorCode());
        assertEquals(901, restart.getErrorCode());
        assertArrayEquals(small, Files.readAllBytes(new File(service.getDownloadInfo(smallUrl).getFilePath()).toPath()));
        assertArrayEquals(big, Files.readAllBytes(new File(service.getDownloadInfo(bigUrl).getFilePath()).toPath()));
        // the plain repeat is told that the download runs (a second "started") and finishes once;
        // the timestamped one is told so too, and the transfer starts again (a third "started")
        assertEquals(2, Collections.frequency(states, "started " + smallUrl));
        assertEquals(1, Collections.frequency(states, "finished " + smallUrl));
        assertEquals(3, Collections.frequency(states, "started " + bigUrl));
    }

    @Test
    public void noStorageNoNetworkAndServerErrorsGiveTheirCodes() {
        // With storage removed the code is set on the caller's info during addDownload itself, so
        // no wait is needed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DownloadInfo noCard = info(server.url("/store/a"));
        service.addDownload(noCard, false);
        assertEquals(801801, noCard.getErrorCode());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String missing = server.url("/store/missing");
        service.addDownload(info(missing), false);
        waitForState(missing, 6);
        // A missing file ends the task with status 6, and the server's HTTP 404 becomes its error
        // code.
        assertEquals(404, service.getDownloadInfo(missing).getErrorCode());

        DownloadInfo empty = info("");
        // createTask with an empty URL sets 801701 directly on the info passed in.
        DownloadService.createTask(service, empty);
        assertEquals(801701, empty.getErrorCode());
    }

    @Test
    public void aRestartAnnouncesOnlyTheInterruptedTasks() throws Exception {
        DownloadInfo interrupted = info(server.url("/store/cut.bin"));
        // Status 3 is written straight into the database, so this service instance never ran that
        // task.
        interrupted.setStatus(3);
        service.database.insert(interrupted);
        String finished = server.put("done.bin", new byte[]{1, 2, 3});
        service.addDownload(info(finished), false);
        waitForState(finished, 4);
        // Destroying the first service before start() leaves the database for the new one to read.
        controller.destroy();
        events.clear();

        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, service.getDownloadInfo(finished).getStatus());
        assertEquals(5, service.getDownloadInfo(interrupted.getUrl()).getStatus());
        // events was cleared before the restart, so only what the new service announced counts:
        // the status 3 task moves to 5 and is reported, and the finished task stays at 4 without
        // an event.
        assertEquals("[state 5 0 " + interrupted.getUrl() + "]", events.toString());
    }

    @Test
    public void wifiOnlyTasksStartOnlyOnWifi() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        String url = server.put("big.bin", new byte[4096]);
        DownloadInfo info = info(url);
        // Network policy 1 with no WiFi leaves the task at status 1 with nothing downloaded.
        info.setNetworkPolicy(1);
        service.addDownload(info, false);
        waitForState(url, 1);
        assertEquals("not started off WiFi", 0, info.getDownloadedSize());

        // The shadow then reports a connected WiFi network, and the CONNECTIVITY_ACTION broadcast
        // makes the waiting task start.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo
                .newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                        0, true, android.net.NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitForState(url, 4);
        assertEquals(4096, new File(info.getFilePath()).length());
    }

    @Test
    public void theRemovedBroadcastDropsTheTaskAndItsFile() throws Exception {
        String url = server.put("old.zip", new byte[]{1});
        service.addDownload(info(url), false);
        waitForState(url, 4);
        File file = new File(service.getDownloadInfo(url).getFilePath());
        assertTrue(file.exists());

        // The "com.iflytek.download.removed" broadcast carries the URL as an extra; after idling,
        // the record is gone, the file is deleted and the observer has heard onRemoved.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.iflytek.download.removed").putExtra("url", url));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, service.getDownloadInfo(url));
        assertTrue(!file.exists() && events.contains("removed"));
    }
}
