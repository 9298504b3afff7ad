package com.iflytek.inputmethod.setting.skin.manager.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.iflytek.inputmethod.setting.skin.manager.client.SkinDataClient;

/**
 * The skin data of the settings screens, bound by them; the installed skins are read from the
 * device each time the service comes up.
 */
public class SettingSkinDataService extends Service {

    private SkinDataClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new SkinDataClient(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        client.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SkinDataBinder(client);
    }

    public static class SkinDataBinder extends Binder {

        private final SkinDataClient client;

        SkinDataBinder(SkinDataClient client) {
            this.client = client;
        }

        public SkinDataClient getClient() {
            return client;
        }
    }
}
