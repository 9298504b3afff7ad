package com.iflytek.inputmethod.service.data.interfaces;

import java.util.List;

/**
 * The privacy cache: contents kept by type.
 */
public interface IPrivacy {

    List<String> getCacheContentByTypeSync(int type);

    void insertCacheContent(int type, String content, boolean unique);
}
