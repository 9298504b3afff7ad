/*
 * Handles SoundPool load completions for a SoundPoolPlayer. Each finished sample leaves
 * pendingLoads, and on success its path moves into loadedSoundIds and out of errorPaths. Once
 * nothing is pending, debug builds log the paths that still failed and report them through
 * CrashHelper.
 */
package app;

import android.media.SoundPool;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundPoolPlayer owner;

    SoundLoadListener(SoundPoolPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Sample ids that are not in pendingLoads are ignored.
        int index = owner.pendingLoads.indexOfKey(sampleId);
        if (index >= 0) {
            String soundPath = owner.pendingLoads.valueAt(index);
            owner.pendingLoads.removeAt(index);

            // Status 0 means the load succeeded. A failed path stays in errorPaths, so a later
            // loadSounds(null) retries it.
            if (status == 0) {
                owner.loadedSoundIds.put(soundPath, sampleId);
                owner.errorPaths.remove(soundPath);
            }

            if (!owner.hasPendingLoads()) {
                if (Logging.isDebugLogging()) {
                    Logging.i("SoundPoolAudioPlayer", "load complete, error paths = " + owner.errorPaths);
                    if (!owner.errorPaths.isEmpty()) {
                        CrashHelper.throwCatchException(new RuntimeException("MusicSkin load failed: " + owner.errorPaths));
                    }
                }
            }
        }
    }
}
