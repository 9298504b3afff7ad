package com.iflytek.depend.assist.services;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;

/**
 * Gray (staged) client config: answers a key, telling the callback when the request starts and
 * finishes.
 */
public interface IGrayConfigManager {
    boolean getGrayConfig(GetConfigCallBack callBack, String key, boolean updateCache);
}
