/*
 * Tracks whether a wired or Bluetooth headset is connected and tells registered listeners when the
 * combined state changes. One shared instance is used. While at least one listener is registered,
 * a broadcast receiver keeps the cached wired and Bluetooth flags up to date. With no listeners,
 * the flags are re-read from AudioManager and BluetoothAdapter on each query. A Bluetooth
 * connection reported as "connecting" is rechecked 3000 ms later on the main looper by scanning
 * the audio outputs. All state-changing methods synchronize on the instance.
 */
package com.iflytek.inputmethod.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 有线和蓝牙耳机的辅助工具类.
 *
 */
public final class HeadsetHelper
{

    /**
     * <p>
     * 耳机监听器.
     *
     *
     */
    public static interface HeadsetListener
    {
        /**
         * <p>
         * 有线或者蓝牙耳机状态变化时的消息回调.
         *
         */
        void onHeadsetStateChanged(boolean headsetIn);
    }

    /** 辅助工具类 TAG */
    private static final String TAG = "HeadsetHelper";

    /** 单例. */
    private static volatile HeadsetHelper sInstance;

    /** 监听，需要弱引用？. */
    private List<HeadsetListener> mHeadsetListeners = new LinkedList<HeadsetListener>();

    /** 应用Context. */
    private Context mContext;

    /** 耳机广播接收者. */
    private HeadsetReceiver mHeadsetReceiver;

    /** AudioManger. */
    private AudioManager mAudioManager;

    /** 蓝牙耳机连接状态. */
    private int mBluetoothConnectionState;

    /** 有线耳机状态. */
    private boolean mWiredHeadsetIn;

    /** 蓝牙耳机状态. */
    private boolean mBluetoothHeadsetIn;

    /**
     * Main-looper handler that carries the delayed MSG_BLUE_BOOTH_STATE_WAIT recheck; it is
     * cancelled whenever a newer Bluetooth state arrives or the audio becomes noisy.
     */
    private BluetoothStateHandler mHelperHandler;

    /**
     * Turns each of the three registered actions into an updateAndNotify call that replaces one
     * half of the state and keeps the other half from the cache.
     */
    class HeadsetReceiver extends BroadcastReceiver
    {
        private HeadsetReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (context == null || intent == null || TextUtils.isEmpty(intent.getAction()))
            {
                return;
            }
            String action = intent.getAction();
            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "onReceive: " + action);
            }

            switch (action)
            {
            case AudioManager.ACTION_HEADSET_PLUG:
                // An extra "state" of 1 means plugged in; a missing extra defaults to 0 and is
                // treated as unplugged.
                boolean wiredIn = (intent.getIntExtra("state", 0) == 1);
                updateAndNotify(wiredIn, mBluetoothHeadsetIn);
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // The default of 0 is not negative, so getBluetoothHeadsetIn uses it as given and
                // does not query the adapter; a missing extra reads as disconnected.
                int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                boolean bluetoothIn = getBluetoothHeadsetIn(connectionState);
                updateAndNotify(mWiredHeadsetIn, bluetoothIn);
                break;
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                // Clears both flags and cancels any pending recheck, so a late recheck cannot
                // switch Bluetooth back on after output has left the headset.
                updateAndNotify(false, false);
                mHelperHandler.removeMessages(MSG_BLUE_BOOTH_STATE_WAIT);
                break;
            default:
                break;
            }
        }
    }

    /** 获取实例. */
    public static HeadsetHelper getInstance(Context context)
    {
        // Double-checked locking on the volatile field builds the instance once; only the first
        // caller's context is used and later contexts are ignored.
        if (sInstance == null)
        {
            synchronized (HeadsetHelper.class)
            {
                if (sInstance == null)
                {
                    sInstance = new HeadsetHelper(context);
                }
            }
        }
        return sInstance;
    }

    private HeadsetHelper(Context context)
    {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mHelperHandler = new BluetoothStateHandler(Looper.getMainLooper());
    }

    /**
     * <p>
     * 注册监听器.
     *
     */
    public synchronized void listen(HeadsetListener listener)
    {
        if (listener == null)
        {
            return;
        }
        // 第一次重新拉取状态.
        listener.onHeadsetStateChanged(isHeadsetIn());
        if (!mHeadsetListeners.contains(listener))
        {
            // The receiver is registered only when the list goes from empty to one listener.
            if (mHeadsetListeners.size() == 0)
            {
                registerReceiver();
            }
            mHeadsetListeners.add(listener);
        }
    }

    /** 注册广播接收者. */
    private synchronized void registerReceiver()
    {
        if (mHeadsetReceiver == null)
        {
            HeadsetReceiver headsetReceiver = new HeadsetReceiver();
            IntentFilter filter = new IntentFilter();
            // 有线耳机连接前后广播相同的 action：
            // 插入广播signal for signal : {"microphone"1，"name"
            // "Headset" "state" 1} ；
            // 拔出广播signal for signal ：{"microphone"
            // 0，"name" " " "state" 0} ；
            filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
            // 蓝牙耳机.
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // 连接切换.
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

            // If registration throws, mHeadsetReceiver stays null, so isListening stays false and
            // queries keep polling the system.
            try
            {
                mContext.registerReceiver(headsetReceiver, filter);
                mHeadsetReceiver = headsetReceiver;
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * <p>
     * 注销监听器.
     *
     */
    public synchronized void unListen(HeadsetListener listener)
    {
        if (listener == null)
        {
            return;
        }
        // The receiver is unregistered only when the last listener is removed; the field is
        // cleared even if unregistering throws, so the next listen registers again.
        if (mHeadsetListeners.remove(listener) && mHeadsetListeners.size() == 0 && mHeadsetReceiver != null)
        {
            try
            {
                mContext.unregisterReceiver(mHeadsetReceiver);
            }
            catch (Exception e)
            {
            }
            mHeadsetReceiver = null;
        }
    }

    /** 是否处于监听状态. */
    private synchronized boolean isListening()
    {
        return mHeadsetReceiver != null;
    }

    /** 耳机是否插入. */
    public synchronized boolean isHeadsetIn()
    {
        // Short-circuit: when a wired headset is in, the Bluetooth state is not polled or
        // refreshed.
        return isWiredHeadsetIn() || isBluetoothHeadsetIn();
    }

    /** 有线耳机是否插入. */
    public synchronized boolean isWiredHeadsetIn()
    {
        // When listening, the broadcast-maintained cache is returned as is; otherwise the cache is
        // overwritten from AudioManager on every call.
        if (!isListening())
        {
            // 耳机在没有监听时拉取状态.
            mWiredHeadsetIn = mAudioManager != null && mAudioManager.isWiredHeadsetOn();
        }
        return mWiredHeadsetIn;
    }

    /** 蓝牙耳机是否插入. */
    public synchronized boolean isBluetoothHeadsetIn()
    {
        // Passing -1 makes getBluetoothHeadsetIn ask the default adapter instead of using a
        // broadcast value.
        if (!isListening())
        {
            // 耳机在没有监听时拉取状态.
            mBluetoothHeadsetIn = getBluetoothHeadsetIn(-1);
        }
        return mBluetoothHeadsetIn;
    }

    /** 获取蓝牙耳机状态. */
    private synchronized boolean getBluetoothHeadsetIn(int bluetoothConnectionState)
    {
        boolean bluetoothHeadsetIn = false;
        // Negative means "query the adapter". A missing or disabled adapter returns false without
        // touching the handler or mBluetoothConnectionState.
        if (bluetoothConnectionState < 0)
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 蓝牙打开状态
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
            {
                // 蓝牙网络已开启.
                bluetoothConnectionState = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            }
            else
            {
                // 蓝牙网络没开启，则退出.
                return bluetoothHeadsetIn;
            }
        }
        // Any earlier pending recheck is cancelled before the new state is stored, so only the
        // latest connecting state can schedule one.
        mHelperHandler.removeMessages(MSG_BLUE_BOOTH_STATE_WAIT);
        // 连接状态：
        // 0代表未连接.
        // 1代表处于连接中，此时需要延迟根据媒体通道的切换状态来判断耳机是否在使用.
        // 2代表已连接.
        mBluetoothConnectionState = bluetoothConnectionState;
        if (Logging.isDebugLogging())
        {
            Logging.i(TAG, "getBluetoothHeadsetIn: " + mBluetoothConnectionState);
        }

        // While connecting, this returns false now, and the recheck 3000 ms later may turn
        // Bluetooth on. For example, a state of 1 gives false plus a scheduled recheck.
        if (mBluetoothConnectionState == BluetoothProfile.STATE_CONNECTING)
        {
            // 延迟处理是为了处理第一次连接时进行判断的现象，避免切换时广播同时出现.
            mHelperHandler.sendEmptyMessageDelayed(MSG_BLUE_BOOTH_STATE_WAIT, DELAY_WAIT_MS);
        }
        // Only STATE_CONNECTED (2) counts as in; 0 and 1 both give false.
        bluetoothHeadsetIn = mBluetoothConnectionState == BluetoothProfile.STATE_CONNECTED;
        return bluetoothHeadsetIn;
    }

    /** 状态变化更新. */
    private synchronized void updateAndNotify(boolean wiredIn, boolean bluetoothIn)
    {
        // Listeners are called only when either flag actually changes, and they receive the
        // combined value. They run while the instance lock is held.
        if (mWiredHeadsetIn != wiredIn || mBluetoothHeadsetIn != bluetoothIn)
        {
            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "updateAndNotify, wired = " + wiredIn + ", bluetooth = " + bluetoothIn);
            }
            mWiredHeadsetIn = wiredIn;
            mBluetoothHeadsetIn = bluetoothIn;
            for (HeadsetListener listener : mHeadsetListeners)
            {
                listener.onHeadsetStateChanged(wiredIn || bluetoothIn);
            }
        }
    }

    /**
     * Message id for the delayed Bluetooth recheck posted to mHelperHandler.
     */
    private static final int MSG_BLUE_BOOTH_STATE_WAIT = 1;

    /**
     * Delay before a "connecting" Bluetooth state is rechecked against the audio outputs.
     */
    private static final long DELAY_WAIT_MS = 3000;

    class BluetoothStateHandler extends Handler
    {
        BluetoothStateHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case MSG_BLUE_BOOTH_STATE_WAIT:
                checkBluetoothState();
                break;
            default:
                break;
            }
        }
    }

    private void checkBluetoothState()
    {
        // Acts only if no newer state has replaced "connecting" since the message was posted.
        if (mAudioManager != null && mBluetoothConnectionState == BluetoothProfile.STATE_CONNECTING)
        {
            if (Logging.isDebugLogging())
            {
                Logging.i(TAG, "checkBlueToothState");
            }
            boolean bluetoothIn = true;
            // From API 23, Bluetooth counts as in if any output device is A2DP or SCO. Older
            // versions fall back to isBluetoothA2dpOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                boolean openA2dp = false;
                AudioDeviceInfo[] deviceInfos = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo deviceInfo : deviceInfos)
                {
                    // TYPE_BLUETOOTH_A2DP , TYPE_BLUETOOTH_SCO .
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                    {
                        openA2dp = true;
                        break;
                    }
                }
                bluetoothIn = openA2dp;
            }
            else
            {
                // isBluetoothScoOn vs isBluetoothA2dpOn
                bluetoothIn = mAudioManager.isBluetoothA2dpOn();
            }
            // The wired flag is kept. mBluetoothConnectionState stays "connecting", but no further
            // recheck is scheduled from here.
            updateAndNotify(mWiredHeadsetIn, bluetoothIn);
        }
    }
}
