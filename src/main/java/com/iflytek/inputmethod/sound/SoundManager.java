package com.iflytek.inputmethod.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.iflytek.inputmethod.common.util.HeadsetHelper;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * 按键音：一声短促的提示音；插着耳机时走媒体音量，否则走铃声音量，音量由设置与系统音量合成
 */
public class SoundManager {
    private static final int KEY_TONE_MS = 40;

    private static SoundManager sInstance;

    private final Context context;
    private ToneGenerator toneGenerator;
    private int toneStream;
    private int toneVolume;

    private SoundManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SoundManager(context);
        }
        return sInstance;
    }

    /**
     * 按键音关闭或系统音量为 0 时不响
     */
    public void playKeySound() {
        float setting = Settings.getKeySoundVolume();
        if (setting <= 0 || VolumeAdjustUtil.isSystemNoSound(context)) {
            return;
        }
        int stream = HeadsetHelper.getInstance(context).isHeadsetIn() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;
        int volume = (int) (VolumeAdjustUtil.getSoundVolume(context, setting) * ToneGenerator.MAX_VOLUME);
        if (toneGenerator == null || stream != toneStream || volume != toneVolume) {
            releaseTone();
            toneGenerator = new ToneGenerator(stream, volume);
            toneStream = stream;
            toneVolume = volume;
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, KEY_TONE_MS);
    }

    private void releaseTone() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * 释放后下次 getInstance 重新创建
     */
    public void release() {
        releaseTone();
        synchronized (SoundManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
