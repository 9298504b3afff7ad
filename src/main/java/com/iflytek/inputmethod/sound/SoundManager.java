/*
 * A process-wide singleton built lazily on the application context, so holding it does not pin an
 * activity. playKeySound creates the player only on the first call that passes the volume checks,
 * once the sound file exists on disk; later calls reuse the same player and path. release frees
 * the player and clears the singleton only if the singleton is still this object.
 */
package com.iflytek.inputmethod.sound;

import android.content.Context;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.SkinSoundController;

/**
 * 按键音：皮肤的按键音播放器（SkinSoundController）播放 res/raw/key_sound，插着耳机时走媒体音量，否则走铃声音量；
 * 第一次按键时把音效拷到应用目录并载入
 */
public class SoundManager {
    private static SoundManager sInstance;

    private final Context context;
    private SkinSoundController keySound;
    private String keySoundPath;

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
        if (Settings.getKeySoundVolume() <= 0 || VolumeAdjustUtil.isSystemNoSound(context)) {
            return;
        }
        if (keySound == null) {
            keySoundPath = copyKeySound();
            // A failed copy leaves keySound null, so the next key press tries the copy again.
            if (keySoundPath == null) {
                return;
            }
            keySound = new SkinSoundController(context);
            keySound.loadPaths(new String[]{keySoundPath});
        }
        keySound.play(keySoundPath);
    }

    private String copyKeySound() {
        File file = new File(context.getFilesDir(), "key_sound.wav");
        // An existing file is reused without checking its contents; only a missing file triggers a
        // copy.
        if (!file.isFile()) {
            try {
                InputStream in = context.getResources().openRawResource(R.raw.key_sound);
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (IOException e) {
                // A read or write failure deletes the partial file, so a truncated copy is not
                // taken for a good one on the next call.
                file.delete();
                return null;
            }
        }
        return file.getPath();
    }

    /**
     * 释放后下次 getInstance 重新创建
     */
    public void release() {
        if (keySound != null) {
            keySound.release();
            keySound = null;
        }
        synchronized (SoundManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
