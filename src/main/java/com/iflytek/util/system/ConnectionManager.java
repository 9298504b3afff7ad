/*
 * Wraps the system connectivity service and a few global settings. The constructor and reset cache
 * the active network and a content resolver. The sub-type, sub-name, availability and extra-info
 * getters read that cached snapshot, so callers call reset first for current data, while
 * getCurrentNetworkType and isNetworkConnected query all networks live. The airplane and Wi-Fi
 * methods read and write system settings through the cached resolver.
 */
package com.iflytek.util.system;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ConnectionManager {
        private Context context; 
        private ConnectivityManager connectivityManager; 
        /**
         * Snapshot taken by reset; null when there is no active network.
         */
        private NetworkInfo activeNetworkInfo; 
        private ContentResolver contentResolver;
        
        public ConnectionManager(Context context){ 
                this.context=context; 
                connectivityManager=(ConnectivityManager)this.context .getSystemService(Context.CONNECTIVITY_SERVICE); 
                reset();
        } 
        
        /**
         * Exceptions are swallowed, leaving the previous snapshot and resolver in place.
         */
        public void reset(){
        	try {
        		activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        		contentResolver=context.getContentResolver();
        	} catch (Exception e) {
        		
        	}
        } 
        
        /** 
         * 发起网络联接 
         */ 
        public synchronized int connect(){ 
                // Asks the system to bring up the mobile network feature "internet" and returns
                // its result code unchanged; synchronized so concurrent callers run one at a time.
                return connectivityManager.startUsingNetworkFeature( 
                                ConnectivityManager.TYPE_MOBILE , "internet"); 
        } 

        /**
         * 获得当前正在使用网络的类型
         */
        public int getCurrentNetworkType() {
            // Returns -1 when nothing is connected. Wi-Fi wins: the loop stops at a connected
            // Wi-Fi network, and otherwise the type of the last connected network is kept.
            NetworkInfo[] allNetork = null;
            int type = -1;
            try {
            	allNetork = this.connectivityManager.getAllNetworkInfo();
			} catch (Exception e) {
			}
            if (allNetork != null && allNetork.length > 0) {
                for (NetworkInfo network : allNetork) {
                    if (network.isConnected()) {
                        type = network.getType();
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            break;
                        }
                    }
                }
            }

            return type;
        }

        /**
         * Returns 0 without an active network, -1 for Wi-Fi, and otherwise the system's sub-type
         * number.
         */
        public int getNetSubType() {
            if (activeNetworkInfo == null) {
                return 0;
            } else {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return -1;
                } else {
                    return activeNetworkInfo.getSubtype();
                }
            }
        }

        /**
         * Returns "unknown" without an active network, "wifi" for Wi-Fi, and otherwise the
         * system's sub-type name.
         */
        public String getNetSubName() {
            if (activeNetworkInfo == null) {
                return "unknown";
            } else {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else {
                    return activeNetworkInfo.getSubtypeName();
                }
            }
        }

        /**
         * Uses the cached snapshot, so the result can be stale until reset is called.
         */
        public boolean isNetworkAvailable() {
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }

            return false;
        }

        /**
         * Unlike isNetworkAvailable, this queries all networks live and is true if any one of them
         * is CONNECTED.
         */
        public boolean isNetworkConnected() {
            boolean status = false;  
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();  
            if (networks != null ) {  
                for (int i = 0; i < networks.length; i++) {  
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {  
                        status = true;  
                        break;  
                    }  
                }  
            }  
            return status;
        }

        public String getNetworkExtraInfo()
        {
            if (activeNetworkInfo != null)
            {
                return activeNetworkInfo.getExtraInfo();
            }

            return null;
        }

        /**
         * A missing setting reads as off.
         */
        public boolean isAirPlaneModeOn() {
            try {
                return Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON) == 1;  
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }  
        }   
        
        /**
         * After a successful write, broadcasts an airplane-mode-changed intent with the new state
         * under "state". Nothing is broadcast when the write fails.
         */
        public boolean setAirPlaneMode(boolean bAirPlaneMode) {
            boolean isSuccess = Settings.System.putInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, bAirPlaneMode ? 1 : 0);
            if (isSuccess) {
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", bAirPlaneMode);
                context.sendBroadcast(intent);
            }

            return isSuccess;
        }

        /**
         * A value of 1 means on; a missing setting reads as off.
         */
        public boolean isWiFiOn() {
            try {
                return Settings.Secure.getInt(contentResolver, Settings.Secure.WIFI_ON) == 1;
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
            
        }

        /**
         * Only writes the setting value and sends no broadcast, unlike setAirPlaneMode.
         */
        public boolean setWiFiMode(boolean bWiFiOn) {
            return Settings.Secure.putInt(contentResolver, Settings.Secure.WIFI_ON, bWiFiOn ? 1 : 0);
        }
}
