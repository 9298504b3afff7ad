/*
 * Holds share state for the panel: type, status, text, image and target app infos, along with
 * queries for visibility, enablement, limit and count.
 */
package app;

import android.net.Uri;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;

/**
 * 分享信息数据
 *
 */
public interface ShareInfoProvider {
    void setShareType(int type);

    void setShareStatus(int status);

    boolean isShareVisible();

    boolean isShareEnabled();

    String getShareText();

    void setShareText(String text);

    /**
     * Both share calls report a Boolean outcome through the given callback instead of returning a
     * value.
     */
    void shareTextContent(String text, OnSimpleFinishListener<Boolean> callback);

    void setShareTextWithType(String text, int shareType);

    void shareContent(ShareData data, OnSimpleFinishListener<Boolean> callback);

    int getShareLimit();

    int getShareCount();

    ShareAppInfos getShareAppInfos();

    /**
     * Share targets arrive as a SearchResult list through the callback.
     */
    void loadShareTargets(final OnFinishListener<ArrayList<SearchResult>> callback, final boolean order);

    void setShareImage(Uri uri);

    void setShareAppInfos(ShareAppInfos info);

    Uri getShareImage();
}
