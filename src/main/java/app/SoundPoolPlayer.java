/*
 * Loads and plays short sound files on a SoundPool, doing all load and play work on one
 * HandlerThread. Callers post requests through requestLoad and requestPlay, SoundHandler runs
 * loadSounds and playSound on that thread, and SoundLoadListener records finished loads. The
 * shared state is pendingLoads (load id to path), loadedSoundIds (path to sample id) and
 * errorPaths (wanted paths not loaded yet). A new path list is applied only when no loads are
 * pending. A failed construction marks the player as released, so every later request is dropped.
 */
package app;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SoundPoolPlayer {
    public volatile float volume = 0.5f;
    /**
     * playSound retries loading at most this many times over the player's whole life, because
     * mRetryLoadCount is never reset.
     */
    private static final int MAX_RETRY_COUNT = 4;

    private static final int MSG_LOAD_SOUND = 1;
    private static final int MSG_LOAD_PATHS = 2;
    private static final int MSG_PLAY_SOUND = 3;

    public Context mContext;
    public final int mStreamType;
    public Handler mHandler;

    public SoundPool mSoundPool;
    public HandlerThread mThread;

    public int mLastStreamId;
    public int mRetryLoadCount = 0;

    public int pathCount;
    /**
     * Wanted paths that are not loaded yet; after a successful load, only failed paths remain
     * here.
     */
    public HashSet<String> errorPaths;
    /**
     * Maps each loaded path to its SoundPool sample id; playSound looks sounds up here.
     */
    public HashMap<String, Integer> loadedSoundIds;
    /**
     * Maps load ids still in flight to their paths; while it is non-empty, new path lists wait and
     * loads are not retried.
     */
    public SparseArray<String> pendingLoads;

    /**
     * Set by release or by a failed construction; isFailed reports it, and the request methods
     * then drop their work.
     */
    public boolean mReleased;

    public SoundPool.OnLoadCompleteListener mOnLoadCompleteListener = new SoundLoadListener(this);

    public SoundPoolPlayer(Context context, int streamType) {
        mContext = context;
        mStreamType = streamType;

        errorPaths = new HashSet<>();
        loadedSoundIds = new HashMap<>();
        pendingLoads = new SparseArray<>();

        try {
            // At most eight streams can play at once.
            mSoundPool = new SoundPool(8, streamType, 0/*无意义*/);
        } catch (Exception ex) {
            if (Logging.isDebugLogging()) {
                Logging.e("SoundPoolAudioPlayer", "create SoundPool failed!", ex);
            }
            CrashHelper.throwCatchException(new RuntimeException("MusicSkin create SoundPool failed!", ex));
            // mHandler and mThread stay null here; isFailed keeps requestLoad, requestPlay and
            // release away from them.
            mReleased = true;
            return;
        }

        mThread = AsyncExecutor.createHandlerThread("SoundPlayThread");
        mThread.start();
        mHandler = new SoundHandler(mThread.getLooper(), this);

        // Queued first, so the load listener is attached on the player thread before any load
        // message runs.
        mHandler.sendEmptyMessage(MSG_LOAD_SOUND);
    }

    /**
     * Called on the player thread, so SoundPool delivers load completions on that thread's looper,
     * and the maps are only touched there.
     */
    public void attachLoadListener() {
        mSoundPool.setOnLoadCompleteListener(mOnLoadCompleteListener);
    }

    public int getStreamType() {
        return mStreamType;
    }

    public boolean isFailed() {
        return mReleased;
    }

    public void requestLoad(List<String> paths) {
        if (paths != null && !isFailed()) {
            Message message = mHandler.obtainMessage(MSG_LOAD_PATHS);
            message.obj = paths;
            message.sendToTarget();
        }
    }

    /**
     * Does nothing while loads are pending. With a list, it unloads samples whose paths are no
     * longer wanted, resets errorPaths to the wanted paths minus those already loaded, and starts
     * a load for each remaining path. With null, it only re-issues loads for the current
     * errorPaths. Example: with a and b loaded and paths [b, c], it unloads a, and errorPaths
     * becomes {c}, so only c is loaded.
     */
    public void loadSounds(List<String> paths) {
        if (!hasPendingLoads()) {
            if (paths != null) {
                HashSet<String> loadedPaths = new HashSet<>(loadedSoundIds.keySet());
                loadedPaths.removeAll(paths);
                for (String path : loadedPaths) {
                    mSoundPool.unload(loadedSoundIds.remove(path));
                }

                errorPaths.clear();
                errorPaths.addAll(paths);
                pathCount = paths.size();
                errorPaths.removeAll(loadedSoundIds.keySet());
            }

            if (Logging.isDebugLogging()) {
                Logging.i("SoundPoolAudioPlayer", "handleLoad: " + errorPaths.size() + ", " + errorPaths);
            }

            for (String errorPath : errorPaths) {
                int loadId = mSoundPool.load(errorPath, 1/* priority */);
                // load returns 0 when it cannot start; that path stays in errorPaths with no
                // pending entry, ready for a retry.
                if (loadId != 0) {
                    pendingLoads.put(loadId, errorPath);
                }
            }
        }
    }

    public void requestPlay(String sound) {
        if (!TextUtils.isEmpty(sound) && !isFailed()) {
            Message message = mHandler.obtainMessage(MSG_PLAY_SOUND);
            message.obj = sound;
            message.sendToTarget();
        }
    }

    /**
     * A loaded sound plays at the RunConfig volume, and a volume of zero or less skips playback. A
     * stream id of 0 counts as a failure and falls through to the debug log. For a sound that is
     * not loaded, with nothing pending, errorPaths is reloaded. Calls with the counter at 0 to 3
     * retry, and from the fifth miss on each miss is reported through CrashHelper instead.
     */
    public void playSound(String sound) {
        Integer soundId = loadedSoundIds.get(sound);
        if (soundId != null) {
            float volume = RunConfig.getMusicSkinVolume();
            if (Float.compare(volume, 0) > 0) {
                // Same volume on both channels, priority 0, no looping, normal rate.
                mLastStreamId = mSoundPool.play(soundId, volume, volume, 0, 0, 1.0f);
                if (mLastStreamId > 0) {
                    return;
                }
            }
        } else if (!hasPendingLoads()) {
            if (mRetryLoadCount++ < MAX_RETRY_COUNT) {
                if (Logging.isDebugLogging()) {
                    Logging.w("SoundPoolAudioPlayer", "retry load, retry count = " + mRetryLoadCount);
                }
                loadSounds(null);
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.e("SoundPoolAudioPlayer", "load failed, mLoadErrorPaths = " + errorPaths);
                }
                CrashHelper.throwCatchException(new RuntimeException("MusicSkin load retry failed: " + errorPaths));
            }
        }

        if (Logging.isDebugLogging()) {
            Logging.e("SoundPoolAudioPlayer", "play failed for: " + sound);
        }
    }

    public boolean hasPendingLoads() {
        return pendingLoads.size() != 0;
    }

    /**
     * Acts only once. The listener is cleared before the pool is released, and quitting the thread
     * drops any messages still queued.
     */
    public void release() {
        if (!isFailed()) {
            if (Logging.isDebugLogging()) {
                Logging.i("SoundPoolAudioPlayer", "release");
            }
            mReleased = true;
            mSoundPool.setOnLoadCompleteListener(null);
            mSoundPool.release();
            mThread.quit();
        }
    }

    /**
     * Dispatches player messages on the player thread. It holds the player weakly, so queued
     * messages do not keep it alive, and messages for a collected player are ignored.
     */
    public static class SoundHandler extends Handler {

        public WeakReference<SoundPoolPlayer> ownerRef;

        SoundHandler(Looper looper, SoundPoolPlayer owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SoundPoolPlayer owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case MSG_LOAD_SOUND:
                        owner.attachLoadListener();
                        break;
                    case MSG_LOAD_PATHS:
                        if (owner.hasPendingLoads()) {
                            // While loads are pending, the same path list is retried every 500 ms.
                            // A copy is sent because msg is recycled after it is handled.
                            sendMessageDelayed(Message.obtain(msg), 500L);
                        } else {
                            owner.loadSounds((List<String>) msg.obj);
                        }
                        break;
                    case MSG_PLAY_SOUND:
                        owner.playSound((String) msg.obj);
                        break;
                }
            }
        }
    }
}
