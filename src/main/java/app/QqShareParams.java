/*
 * Holds the parameters for a QQ friend share, which toBundle turns into the SDK's Bundle.
 * Validation and bundle layout both switch on the request type. An image request needs a local
 * path or URL, and an audio request needs an audio URL. Every other type needs app name, link,
 * title and summary. An invalid set yields a null Bundle rather than an exception.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * QQ好友分享请求参数
 * 
 */
public class QqShareParams extends ShareParams
{
    private final static int DEFAULT_FLAG = 0;

    /**
     * 单图文摘要（单条消息），分享后信息里面包含图片、标题、摘要，其中title和summary是必填字段
     */
    public final static int REQUEST_TYPE_GRAPHICS_TEXT = 0x0001;

    /**
     * 音频分享
     */
    public final static int REQUEST_TYPE_AUDIO = 0x0002;

    /**
     * 图片分享
     */
    public final static int REQUEST_TYPE_IMAGE = 0x0005;

    // 分享请求附加参数
    private String imageUrl;
    private String imageLocalUrl;
    private String audioUrl;
    /**
     * Sent as the cflag entry; it starts at DEFAULT_FLAG and no method here assigns it afterwards.
     */
    private int flags;

    public QqShareParams()
    {
        this.reqType = REQUEST_TYPE_GRAPHICS_TEXT;
        this.flags = DEFAULT_FLAG;
        // 清除 0x2 标志位
        flags &= 0xfffffd;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl)
    {
        this.imageLocalUrl = imageLocalUrl;
    }

    public Bundle toBundle()
    {
        if (isValid())
        {
            return buildBundle();
        }
        else
        {
            return null;
        }
    }

    private boolean isValid()
    {
        boolean valid = true;
        // An image request needs a local path or, as QqShareHelper sets for a remote picture, a URL.
        if (this.reqType == REQUEST_TYPE_IMAGE)
        {
            if (TextUtils.isEmpty(this.imageLocalUrl) && TextUtils.isEmpty(this.imageUrl))
            {
                valid = false;
            }
        }
        else if (this.reqType == REQUEST_TYPE_AUDIO)
        {
            if (TextUtils.isEmpty(this.audioUrl))
            {
                valid = false;
            }
        }
        else
        {
            // Any type other than image or audio, including an unknown value, falls through to
            // these graphics-text rules.
            if (TextUtils.isEmpty(this.appName) || TextUtils.isEmpty(this.targetUrl) || TextUtils.isEmpty(this.title)
                    || TextUtils.isEmpty(this.summary))
            {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Called only after isValid passes. appName, req_type and cflag are added for every type after
     * the type-specific keys; a graphics-text request also carries any non-null image or audio
     * values.
     */
    private Bundle buildBundle()
    {
        Bundle bundle = new Bundle();

        if (this.reqType == REQUEST_TYPE_IMAGE)
        {
            // Both image keys are written even when one of them is null, unlike the optional keys
            // in the graphics-text branch.
            bundle.putString("imageLocalUrl", this.imageLocalUrl);
            bundle.putString("imageUrl", this.imageUrl);
        }
        else if (this.reqType == REQUEST_TYPE_AUDIO)
        {
            bundle.putString("audio_url", this.audioUrl);
        }
        else
        {
            bundle.putString("title", this.title);
            bundle.putString("summary", this.summary);
            bundle.putString("targetUrl", this.targetUrl);
            if (imageUrl != null)
            {
                bundle.putString("imageUrl", imageUrl);
            }
            if (imageLocalUrl != null)
            {
                bundle.putString("imageLocalUrl", this.imageLocalUrl);
            }
            if (audioUrl != null)
            {
                bundle.putString("audio_url", this.audioUrl);
            }
        }
        bundle.putString("appName", this.appName);
        bundle.putInt("req_type", this.reqType);
        bundle.putInt("cflag", this.flags);

        return bundle;
    }

}
