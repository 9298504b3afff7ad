/*
 * Reacts to headset plug changes by swapping the controller's SoundPoolPlayer for one on the music
 * stream when a headset is in, or on the ring stream when it is not, and then reloads the stored
 * paths.
 */
package app;

import android.media.AudioManager;

import com.iflytek.inputmethod.common.util.HeadsetHelper;

class HeadsetSwitchListener implements HeadsetHelper.HeadsetListener {

    final SkinSoundController owner;

    HeadsetSwitchListener(SkinSoundController owner) {
        this.owner = owner;
    }

    @Override
    public void onHeadsetStateChanged(boolean headsetIn) {
        // Locks the controller, so a swap cannot run in between the synchronized loadPaths and
        // release.
        synchronized (owner) {
            int streamType = headsetIn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;

            // The player is rebuilt only when the stream really changes, so repeated events with
            // the same state keep the loaded sounds.
            if (streamType != owner.mPlayer.getStreamType()) {
                owner.mPlayer.release();
                owner.mPlayer = new SoundPoolPlayer(owner.mContext, streamType);
                if (owner.mPaths != null) {
                    owner.mPlayer.requestLoad(owner.mPaths);
                }
            }
        }
    }
}
