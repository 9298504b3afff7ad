/*
 * Owns the SoundPoolPlayer for skin sounds and picks its stream from the headset state at
 * construction. It registers a listener that replaces the player when that state changes.
 * loadPaths keeps the path list so that a replacement player can reload it. release tears down the
 * player and unregisters the listener, so it must be the last call.
 */
package app;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.inputmethod.common.util.HeadsetHelper;

import java.util.Arrays;
import java.util.List;

public class SkinSoundController {

    Context mContext;
    SoundPoolPlayer mPlayer;
    List<String> mPaths;

    private HeadsetHelper.HeadsetListener mHeadsetListener = new HeadsetSwitchListener(this);

    public SkinSoundController(Context context) {
        mContext = context;
        int streamType = HeadsetHelper.getInstance(context).isHeadsetIn() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;
        mPlayer = new SoundPoolPlayer(context, streamType);

        HeadsetHelper.getInstance(context).listen(mHeadsetListener);
    }

    public synchronized void loadPaths(String[] paths) {
        // A null array stores null, which requestLoad ignores.
        mPaths = paths != null ? Arrays.asList(paths) : null;
        mPlayer.requestLoad(mPaths);
    }

    /**
     * Not synchronized: it uses whichever player is current.
     */
    public void play(String sound) {
        mPlayer.requestPlay(sound);
    }

    public synchronized void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        HeadsetHelper.getInstance(mContext).unListen(mHeadsetListener);
    }
}
