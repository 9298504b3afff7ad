/*
 * Bound service that exposes speech recognition to other apps through an ISpeechRecognizer binder.
 * The recognition events it receives as an AsrInputListenner go back to the caller's
 * ISpeechListener. onCreate obtains the shared AsrInput. The binder's start stores the listener
 * and launches recognition flagged as third-party. Begin, volume, end, SMS-form result and error
 * events are forwarded to that one stored listener, and the other callbacks are empty. onDestroy
 * aborts any running recognition.
 */
package com.iflytek.inputmethod.speechengine.external;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.inputmethod.speechengine.impl.AsrInputImpl;
import app.SmsResultConverter;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.services.FlytekService;
import com.iflytek.inputmethod.depend.speech.ErrorCode;
import com.iflytek.inputmethod.depend.speech.interfaces.ISpeechListener;
import com.iflytek.inputmethod.depend.speech.interfaces.ISpeechRecognizer;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SpeechOpBundle;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechSettingInterface;

public class SpeechService extends FlytekService implements AsrInputListenner
{
    private static final String TAG = "SpeechService";

    /**
     * Set in onCreate, which Android runs before onBind hands out the binder, so binder methods
     * see it set.
     */
    AsrInput asrInput;
    /**
     * Holds the listener from the last accepted start and is never cleared, so every later event
     * goes to that caller until another start replaces it.
     */
    ISpeechListener speechListener;
    
    private final ISpeechRecognizer.Stub binder = new ISpeechRecognizer.Stub()
    {
        @Override
        public int createSessionWithPermission(String publicKey)
        {
            // Ignores the key and always returns 0; no session state is kept.
            return 0;
        }

        @Override
        public void cancel()
        {
            // Aborts whatever recognition is running, whichever client started it.
            asrInput.abortSpeechRecognize(false);
        }

        @Override
        public void start(ISpeechListener listener)
        {
            // If recognition is running or isEngineInit is true, the caller gets IFLY_ERROR_BUSY
            // and the stored listener stays unchanged. A RemoteException from that caller is
            // swallowed.
            if (asrInput.isSpeechRecognizing() || asrInput.isEngineInit())
            {
                try
                {
                    listener.onError(ErrorCode.IFLY_ERROR_BUSY);
                } catch (RemoteException e)
                {
                }
            } else
            {
                speechListener = listener;
                // The ASR_FROM_THIRD_PART flag marks this session as started through the binder
                // rather than by the input method itself.
                asrInput.startSpeechRecognize(new SpeechOpBundle().putBoolean(
                        SpeechSettingInterface.ASR_FROM_THIRD_PART, true));
            }
        }
    };
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        Logging.d(TAG, "onCreate");
        asrInput = AsrInputImpl.getInstance(SpeechService.this, getBundleContext());
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logging.d(TAG, "onDestroy");
        // Stops recognition so no session keeps running after the service is gone.
        asrInput.abortSpeechRecognize(false);
    }

    /**
     * Plain AsrResult events are dropped; clients receive results only through onSmsResult.
     */
    @Override
    public void onAsrResult(AsrResult result)
    {
    }

    @Override
    public void onSmsResult(SmsResult result)
    {
        if (speechListener != null)
        {
            try
            {
                // Converts the engine's SmsResult into the type that ISpeechListener.onResult
                // takes.
                speechListener.onResult(SmsResultConverter.convert(result));
            } catch (RemoteException e)
            {
                // A failed remote call is logged only when debug logging is on; that event is then
                // lost for the client.
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onSmsResult RemoteException", e);
                }
            }
        }
    }

    @Override
    public void onVolumeChanged(int value)
    {
        if (speechListener != null)
        {
            try
            {
                speechListener.onVolumeChanged(value);
            } catch (RemoteException e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onVolumeChanged RemoteException", e);
                }
            }
        }
    }

    @Override
    public void onSpeechEnd(boolean isSessionEnd)
    {
        if (speechListener != null)
        {
            try
            {
                // isSessionEnd is not passed on; every speech end becomes onEndOfSpeech.
                speechListener.onEndOfSpeech();
            } catch (RemoteException e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onSpeechEnd RemoteException", e);
                }
            }
        }
    }

    @Override
    public void onStartRecord()
    {
        if (speechListener != null)
        {
            try
            {
                // The start of recording is reported to the client as the beginning of speech.
                speechListener.onBeginOfSpeech();
            } catch (RemoteException e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onStartRecord RemoteException", e);
                }
            }
        }
    }

    /**
     * This and the following callbacks up to doVibrate have no remote counterpart and do nothing.
     */
    @Override
    public void onSpeechPause()
    {
    }

    @Override
    public void onSpeechRestart()
    {
    }

    @Override
    public void onGrayResult(SmsResult result)
    {
    }

    @Override
    public void onGrayError(int type)
    {
    }

    @Override
    public void onSpeechCancel()
    {
    }

    @Override
    public void onAQCStateChanged(int state)
    {
    }

    @Override
    public void onSessionEnd(String result)
    {
    }

    @Override
    public void onRecorderClosed()
    {   
    }

    @Override
    public void onMscMaybeTimeOut()
    {
    }

    @Override
    public void doVibrate()
    {
    }

    @Override
    public void onError(int type)
    {
        if (speechListener != null)
        {
            try
            {
                // Passes the engine's error code through unchanged.
                speechListener.onError(type);
            } catch (RemoteException e)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "onError RemoteException", e);
                }
            }
        }
    }
}
