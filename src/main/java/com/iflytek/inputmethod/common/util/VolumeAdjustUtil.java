/*
 * Helpers that read and adjust the system's audio volume for sound effects. getSoundVolume blends
 * the app's setting with the current stream level. The other methods report or change the ring
 * volume depending on whether music is playing or a headset is in. AudioManager failures are
 * caught, and a default result is returned instead.
 */
package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.common.util.log.Logging;

/**
 * description: 音量调节工具 一般鸣笛类音效调节合适
 */
public class VolumeAdjustUtil
{
    private static final String TAG = "VolumeAdjustUtil";

    /**
     * description: 获取音效的音量，结合了设置音量和系统音量
     * @param settingVolume 设置音量
     */
    public static float getSoundVolume(Context context, float settingVolume)
    {
        float systemVolume = 0;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With a wired headset, the music stream is measured; otherwise the ring stream is.
        int audioType = AudioManager.STREAM_MUSIC;
        if (!am.isWiredHeadsetOn())
        {
            audioType = AudioManager.STREAM_RING;
        }
        try
        {
            int currentVolume = am.getStreamVolume(audioType);
            int maxVolume = am.getStreamMaxVolume(audioType);
            // Gives a ratio from 0 to 1, for example 7 / 15 ≈ 0.467. If the lookup throws,
            // systemVolume stays 0.
            systemVolume = (float) currentVolume / (float) maxVolume;
        }
        catch (Exception e)
        {
        }
        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "setting volume : " + settingVolume + ", system volume : " + systemVolume);
        }
        // If either volume is zero, the result is silence; otherwise it is an equal-weight
        // average. For example, setting 0.8 and system 0.4 give 0.5·0.4 + 0.5·0.8 = 0.6.
        if (settingVolume == 0 || systemVolume == 0)
        {
            systemVolume = 0;
        }
        else
        {
            systemVolume = SYSTEM_VOLUME_RATIO * systemVolume + SETTING_VOLUME_RATIO * settingVolume;
        }
        return systemVolume;
    }

    /**
     * The two weights add up to 1, so the blended result stays in the same 0 to 1 range as its
     * inputs.
     */
    private static final float SYSTEM_VOLUME_RATIO = 0.5f;
    private static final float SETTING_VOLUME_RATIO = 0.5f;


    /**
     * description: 系统是否正在播放音乐且未插入有线耳机
     */
    public static boolean isWiredMusicActive(Context context)
    {
        boolean result = false;
        try
        {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // True only when music is playing and no wired headset is in. A null AudioManager also
            // gives true, while an exception leaves false.
            if (am != null) {
                if (!am.isMusicActive()) {
                    result = false;
                } else {
                    //检查有线
                    if (am.isWiredHeadsetOn()) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else {
                result = true;
            }
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                Logging.v(TAG, "Exception : ", e);
            }
        }
        return result;
    }

    /**
     * description: 系统音量是否为0
     */
    public static boolean isSystemNoSound(Context context)
    {
        int systemVolume = getSystemVolume(context);
        return systemVolume == 0;
    }

    /** description: 获取系统音量 */
    public static int getSystemVolume(Context context)
    {
        int result = 0;
        try
        {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Unlike getSoundVolume, this counts Bluetooth headsets too, through HeadsetHelper's
            // state.
            boolean isHeadsetIN = HeadsetHelper.getInstance(context).isHeadsetIn();
            int audioType = isHeadsetIN ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;
            int currentVolume = am.getStreamVolume(audioType);
            // Returns the raw stream index, not a ratio; it is 0 if anything throws.
            result = currentVolume;
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                Logging.v(TAG, "Exception : ", e);
            }
        }
        return result;
    }

    /**
     * description: 调大声音
     * @return boolean
     */
    public static boolean raiseVoice(Context context)
    {
        return adjustVolume(context, true);
    }

    /**
     * description: 调小声音
     * @return boolean
     */
    public static boolean lowerVoice(Context context)
    {
        return adjustVolume(context, false);
    }
    
    private static boolean adjustVolume(Context context, boolean isAdd)
    {
        boolean result = false;
        try
        {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Refuses, and returns false, while a wired headset is in or music is playing.
            // Otherwise it moves the ring volume one step and shows the system volume UI.
            if (am.isWiredHeadsetOn() || am.isMusicActive())
            {
                result = false;
            }
            else
            {
                am.adjustStreamVolume(AudioManager.STREAM_RING, isAdd ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                result = true;
            }
        }
        catch (Exception e)
        {
            if (Logging.isDebugLogging())
            {
                Logging.v(TAG, "Exception : ", e);
            }
            result = false;
        }
        return result;
    }
}
