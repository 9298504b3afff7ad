/*
 * Serves skin data to settings screens: it scans the theme folder for installed themes, compares
 * them with the server themes it knows to give each a status, fetches theme files through a
 * DownloadManager and asks the keyboard's SkinThemeHelper to enable one. Shared state spans calls:
 * the installed list, the current server theme, cached classify lists, downloads in flight keyed
 * by URL and one pending apply. Results reach listeners through posts to a main-thread handler;
 * registering queues a fresh scan, and a finished download rescans and may chain into applySkin.
 */
package com.iflytek.inputmethod.setting.skin.manager.client;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.download.DownloadInfo;
import com.iflytek.download.DownloadManager;
import com.iflytek.download.observer.DownloadObserver;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.WindowTokenHolder;
import com.iflytek.inputmethod.setting.skin.manager.data.LocalSkinData;
import com.iflytek.inputmethod.setting.skin.manager.data.NetSkinData;
import com.iflytek.inputmethod.setting.skin.manager.impl.SettingSkinDataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.FigiFacade;
import app.SkinThemeHelper;

/**
 * The skin data a settings screen reaches through SettingSkinDataService: the themes installed on
 * the device (the keyboard's theme files, {id}.it in its theme folder, whose "version" property
 * tells their version), the server theme the screen shows, their status, download (through the
 * download service, as download type 2) and apply (the keyboard enables the theme through the main
 * bundle's SkinThemeHelper, which keeps its id as the "theme_id" setting).
 * Listeners hear back on the main thread, by the skin type they registered under (1: themes).
 * <p>
 * Status bits of a theme: 0x1 installed; 0x2000 installed, and the server theme shown is newer.
 */
public class SkinDataClient {

    /**
     * Bits returned by getSkinStatus; 0 means the theme is not installed.
     */
    public static final int STATUS_INSTALLED = 0x1;
    public static final int STATUS_NEWER_ON_SERVER = 0x2000;

    /**
     * Installed themes are files named {id}.it directly inside skinDir.
     */
    private static final String SUFFIX = ".it";
    /**
     * Tags every scan post, so stopLoading drops queued scans and leaves other posts in place.
     */
    private static final Object LOAD_TOKEN = new Object();
    /**
     * Type value set on each DownloadInfo this client adds.
     */
    private static final int DOWNLOAD_TYPE = 2;

    /**
     * The theme subfolder of the skin directory; downloads land in its download subfolder.
     */
    private final File skinDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners per skin type; each list holds a given listener at most once.
     */
    private final Map<Integer, List<SkinDataListener>> listeners = new HashMap<Integer, List<SkinDataListener>>();
    /**
     * Server themes per classify id, searched by findNet and emptied by releaseCache.
     */
    private final Map<Long, ArrayList<NetSkinData>> classifySkins = new HashMap<Long, ArrayList<NetSkinData>>();
    /**
     * Downloads in flight keyed by data URL, so a URL runs at most once at a time; finishDownload
     * removes the entry.
     */
    private final Map<String, ThemeDownload> downloading = new HashMap<String, ThemeDownload>();
    private final DownloadManager downloadManager;
    /**
     * Replaced as a whole by each scan and never changed in place, so a list handed out earlier
     * keeps its contents.
     */
    private ArrayList<LocalSkinData> localSkins = new ArrayList<LocalSkinData>();
    /**
     * False until the first scan has finished.
     */
    private boolean localSkinsLoaded;
    private NetSkinData currentNetSkin;
    /**
     * Token from the last applySkin, reused when a finished download applies its theme.
     */
    private WindowTokenHolder windowToken;
    /**
     * Looked up by the first applySkin that finds a bundle context, then kept with one listener
     * registered on it.
     */
    private SkinThemeHelper skinThemeHelper;
    /**
     * The apply waiting for the keyboard's onSkinEnabled; a newer applySkin replaces it.
     */
    private ThemeApply pendingApply;

    public SkinDataClient(Context context) {
        skinDir = new File(ThemeConstants.getSdcardSkinDir() + "theme");
        downloadManager = new DownloadManager(context);
        downloadManager.setEnvironment(ImeProcessManager.getInstance());
        downloadManager.setListener(new DownloadObserver() {
            @Override
            public void onDownloadAdded(DownloadInfo info) {
                int error = info.getErrorCode();
                // An added download carrying one of these error codes ends at once as failed,
                // which frees its URL.
                if (error == 801801 || error == 900 || error == 801701) {
                    finishDownload(info, false);
                }
            }

            @Override
            public void onDownloadUpdated(DownloadInfo info) {
                // An update reporting status 6 ends the download as failed.
                if (info.getStatus() == 6) {
                    finishDownload(info, false);
                }
            }

            @Override
            public void onDownloadCompleted(DownloadInfo info) {
                finishDownload(info, true);
            }

            @Override
            public void onDownloadRemoved(DownloadInfo info) {
                // A removed download counts as failed; finishDownload ignores URLs it does not
                // track.
                finishDownload(info, false);
            }
        });
    }

    /**
     * The service is going away.
     */
    public void release() {
        // Drops every post still queued, scans and apply results alike, so no listener hears from
        // the client afterwards.
        downloadManager.release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The client behind the binder that SettingSkinDataService hands out; null for another binder.
     */
    public static SkinDataClient create(Context context, Class<?> serviceClass, IBinder service) {
        return service instanceof SettingSkinDataService.SkinDataBinder
                ? ((SettingSkinDataService.SkinDataBinder) service).getClient() : null;
    }

    /**
     * The listener then hears the installed skins loaded afresh.
     */
    public void registerListener(int type, SkinDataListener listener) {
        List<SkinDataListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<SkinDataListener>();
            listeners.put(type, list);
        }
        // Registering the same listener again adds nothing but still queues a scan.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        loadLocalSkins(type);
    }

    public void unregisterListener(int type, SkinDataListener listener) {
        List<SkinDataListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Returns a copy, so listeners can register or unregister during a notification loop; an
     * unknown type gives an empty list.
     */
    private List<SkinDataListener> listeners(int type) {
        List<SkinDataListener> list = listeners.get(type);
        return list == null ? new ArrayList<SkinDataListener>() : new ArrayList<SkinDataListener>(list);
    }

    /**
     * Reads the installed skins on the main thread's next turn and tells the type's listeners.
     */
    public void loadLocalSkins(final int type) {
        // Posting at the current uptime queues the scan behind what is already waiting on the main
        // thread.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                readLocalSkins();
                // The scan refreshes the list for every type, but only listeners of the requested
                // type are told.
                for (SkinDataListener listener : listeners(type)) {
                    listener.onLocalSkinsLoaded();
                }
            }
        }, LOAD_TOKEN, SystemClock.uptimeMillis());
    }

    private void readLocalSkins() {
        ArrayList<LocalSkinData> skins = new ArrayList<LocalSkinData>();
        // listFiles returns null for a missing or unreadable folder; the loop then adds nothing
        // and the list becomes empty.
        File[] files = skinDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isFile() && name.endsWith(SUFFIX)) {
                Properties theme = new Properties();
                try (InputStream in = new FileInputStream(files[i])) {
                    theme.load(in);
                    // Example: red.it holding version=2.5 gives id red, version 2.5, a null name
                    // and the file's path; with no version key the version is 0, and an unparsable
                    // one skips the file.
                    skins.add(new LocalSkinData(name.substring(0, name.length() - SUFFIX.length()), null,
                            Float.parseFloat(theme.getProperty("version", "0").trim()), files[i].getPath()));
                } catch (IOException | NumberFormatException e) {
                    // not a theme file
                }
            }
        }
        // The new list replaces the old one only after the whole folder has been read.
        localSkins = skins;
        localSkinsLoaded = true;
    }

    /**
     * Drops loads not yet run.
     */
    public void stopLoading() {
        handler.removeCallbacksAndMessages(LOAD_TOKEN);
    }

    /**
     * Forgets the classify lists.
     */
    public void releaseCache() {
        classifySkins.clear();
    }

    public ArrayList<LocalSkinData> getLocalSkins() {
        return localSkins;
    }

    public boolean isLocalSkinsLoaded() {
        return localSkinsLoaded;
    }

    /**
     * The server theme a screen shows; its data URL is where downloadSkin fetches it from.
     */
    public void setCurrentNetSkin(NetSkinData skin) {
        currentNetSkin = skin;
    }

    /**
     * The themes of a skin-store classify, as its list screen left them; null when not cached.
     */
    public ArrayList<NetSkinData> getClassifySkins(long classifyId) {
        // Returns the cached list itself, not a copy.
        return classifySkins.get(classifyId);
    }

    private LocalSkinData findLocal(String id) {
        for (LocalSkinData skin : localSkins) {
            if (skin.getId().equals(id)) {
                return skin;
            }
        }
        return null;
    }

    private NetSkinData findNet(String id) {
        // The current server theme is checked before the classify lists, so it wins when both hold
        // the same id.
        if (currentNetSkin != null && TextUtils.equals(currentNetSkin.getId(), id)) {
            return currentNetSkin;
        }
        for (ArrayList<NetSkinData> list : classifySkins.values()) {
            for (NetSkinData skin : list) {
                if (TextUtils.equals(skin.getId(), id)) {
                    return skin;
                }
            }
        }
        return null;
    }

    public int getSkinStatus(int type, String id) {
        LocalSkinData local = findLocal(id);
        if (local == null) {
            return 0;
        }
        NetSkinData net = findNet(id);
        // Example: installed version 1.0 against server version 1.5 gives 0x2001; equal versions
        // or no known server theme give 0x1; no installed file gives 0 whatever the server holds.
        return net != null && net.getVersion() > local.getVersion()
                ? STATUS_INSTALLED | STATUS_NEWER_ON_SERVER : STATUS_INSTALLED;
    }

    /**
     * Has the keyboard enable the installed theme; the theme listeners hear the result.
     */
    public void applySkin(NetSkinData skin, WindowTokenHolder token) {
        windowToken = token;
        // The status is taken before enabling, so listeners learn the state the theme was in
        // before the apply.
        ThemeApply apply = new ThemeApply(getSkinStatus(1, skin.getId()), findLocal(skin.getId()));
        // Looks up the helper only while none is held, so the listener below is registered once.
        if (skinThemeHelper == null && FigiFacade.getBundleContext() != null) {
            skinThemeHelper = (SkinThemeHelper) FigiFacade.getBundleContext().getServiceSync(SkinThemeHelper.class.getName());
            if (skinThemeHelper != null) {
                skinThemeHelper.registerSkinListener(new ISkinOperationListener.Stub() {
                    public void onSkinEnabled(final String skinName, boolean restoreDefaultSkin) {
                        // Posting to the main handler keeps every read and write of pendingApply
                        // on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ThemeApply done = pendingApply;
                                pendingApply = null;
                                if (done != null) {
                                    // Success only when the keyboard names the pending theme's id;
                                    // a callback with no pending apply is dropped.
                                    applied(done, done.skin.getId().equals(skinName));
                                }
                            }
                        });
                    }

                    public void onSkinInstalled(String skinName, int skinViewType, String themePath) {
                    }

                    public void onSkinUnistalled(boolean currSkinUninstalled) {
                    }

                    public void onLayoutEnabled(boolean restoreDefaultLayout, int layoutId) {
                    }
                });
            }
        }
        // A theme not installed, or no helper reachable, reports failure at once without asking
        // the keyboard.
        if (apply.skin == null || skinThemeHelper == null) {
            applied(apply, false);
            return;
        }
        pendingApply = apply;
        skinThemeHelper.enableTheme2(apply.skin.getId(), apply.skin.getPath(), true, false);
    }

    private void applied(final ThemeApply apply, final boolean enabled) {
        // Posted even from the main thread, so listeners hear the result on a later turn, never
        // inside applySkin.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SkinDataListener listener : listeners(1)) {
                    // Result 0 with the installed skin on success, -1 with null otherwise; each
                    // type-1 listener then also hears onSkinStatusChanged.
                    listener.onSkinApplied(apply.previousStatus, enabled ? 0 : -1, enabled ? apply.skin : null);
                    listener.onSkinStatusChanged();
                }
            }
        });
    }

    /**
     * Fetches the theme from its data URL and installs it, then applies it when asked. False when
     * the theme or its URL is unknown or it is already being fetched.
     */
    public boolean downloadSkin(String id, int type, boolean apply) {
        NetSkinData skin = findNet(id);
        // Fails for a theme unknown to findNet, with no data URL, or whose URL is already
        // downloading.
        if (skin == null || TextUtils.isEmpty(skin.getUrl()) || downloading.containsKey(skin.getUrl())) {
            return false;
        }
        // The entry goes in before addDownload, so a result reported during that call still finds
        // it.
        downloading.put(skin.getUrl(), new ThemeDownload(skin, type, apply));
        DownloadInfo info = new DownloadInfo();
        info.setType(DOWNLOAD_TYPE);
        info.setUrl(skin.getUrl());
        info.setTitle(skin.getName());
        // The target path ends in a separator, naming the download folder rather than a file.
        info.setFilePath(new File(skinDir, "download").getPath() + File.separator);
        downloadManager.addDownload(info);
        return true;
    }

    /**
     * A fetched theme file moves in among the installed skins; the type's listeners hear of it.
     */
    void finishDownload(DownloadInfo info, boolean done) {
        // Removing first makes each download finish once; later reports for the same URL return
        // here.
        ThemeDownload download = downloading.remove(info.getUrl());
        if (download == null) {
            return;
        }
        NetSkinData skin = download.skin;
        boolean installed = false;
        if (done && info.getFilePath() != null) {
            // Any older {id}.it is deleted before the downloaded file is renamed onto that name; a
            // failed rename leaves installed false.
            File theme = new File(skinDir, skin.getId() + SUFFIX);
            theme.delete();
            installed = new File(info.getFilePath()).renameTo(theme);
        }
        // Rescans even after a failure, so listeners see the folder's current state.
        readLocalSkins();
        ArrayList<LocalSkinData> packs = new ArrayList<LocalSkinData>();
        if (installed) {
            // The list holds the new skin after a successful install and stays empty on failure.
            packs.add(findLocal(skin.getId()));
        }
        // Only listeners of the type given to downloadSkin are told.
        for (SkinDataListener listener : listeners(download.type)) {
            listener.onSkinsInstalled(packs);
            listener.onSkinStatusChanged();
        }
        if (installed && download.apply) {
            // Uses the window token kept from the last applySkin, null if none has run yet.
            applySkin(skin, windowToken);
        }
    }

    /**
     * One apply in progress: the status before it and the installed skin, null when not installed.
     */
    private static class ThemeApply {
        final int previousStatus;
        final LocalSkinData skin;

        ThemeApply(int previousStatus, LocalSkinData skin) {
            this.previousStatus = previousStatus;
            this.skin = skin;
        }
    }

    /**
     * What downloadSkin was asked for, kept until the download finishes.
     */
    private static class ThemeDownload {
        final NetSkinData skin;
        final int type;
        final boolean apply;

        ThemeDownload(NetSkinData skin, int type, boolean apply) {
            this.skin = skin;
            this.type = type;
            this.apply = apply;
        }
    }
}
