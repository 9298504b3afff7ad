/*
 * Holds the parameters for a Qzone share; toBundle returns null when validation fails. The request
 * type picks both the validation rule and the keys written. Multi-image and video requests carry a
 * summary plus their media, while any other type carries app name, title, link, summary and a
 * non-empty image list.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * QQ空间分享请求参数
 * 
 */
public class QzoneShareParams extends ShareParams
{
    public final static int TYPE_TEXT = 1;
    /**
     * Equal to TYPE_TEXT, so a new instance, whose default is TYPE_TEXT, is validated and built as
     * graphic text.
     */
    public final static int TYPE_GRAPIC_TEXT = 1;
    public final static int TYPE_VIDEO = 4;
    public final static int TYPE_MULTI_IMAGE = 3;

    /**
     * Starts empty and only grows; paths keep the order they were added in, and duplicates are
     * kept.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private String videoPath;

    public QzoneShareParams()
    {
        this.reqType = TYPE_TEXT;
    }

    public void addImageUrl(String imageUrl)
    {
        this.imageUrls.add(imageUrl);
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
        // A summary is required unless the type is 5 or multi-image; when it is missing for any
        // other type, the later type checks are skipped. Example: TYPE_MULTI_IMAGE with an empty
        // summary passes this test and matches no later branch, so it is valid.
        if (TextUtils.isEmpty(this.summary) && reqType != 5 && reqType != TYPE_MULTI_IMAGE)
        {
            valid = false;
        }
        else if (this.reqType == TYPE_VIDEO)
        {
            if (TextUtils.isEmpty(this.videoPath))
            {
                valid = false;
            }
        }
        else if (this.reqType == 5)
        {
            if (this.imageUrls.isEmpty())
            {
                valid = false;
            }
        }
        else if (this.reqType == TYPE_GRAPIC_TEXT)
        {
            if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.targetUrl))
            {
                valid = false;
            }
        }

        return valid;
    }

    private Bundle buildBundle()
    {
        Bundle bundle = new Bundle();

        // The list is put only when non-empty, so an empty list leaves the imageUrl key absent
        // rather than empty.
        if (this.reqType == TYPE_MULTI_IMAGE)
        {
            bundle.putInt("req_type", this.reqType);
            bundle.putString("summary", this.summary);
            if (imageUrls.size() > 0)
            {
                bundle.putStringArrayList("imageUrl", imageUrls);
            }
        }
        else if (this.reqType == TYPE_VIDEO)
        {
            bundle.putInt("req_type", this.reqType);
            bundle.putString("summary", this.summary);
            bundle.putString("videoPath", videoPath);
        }
        else
        {
            bundle.putInt("req_type", this.reqType);
            bundle.putString("appName", this.appName);
            bundle.putString("title", this.title);
            bundle.putString("targetUrl", this.targetUrl);
            bundle.putString("summary", this.summary);
            if (imageUrls.size() > 0)
            {
                bundle.putStringArrayList("imageUrl", imageUrls);
            }
        }

        return bundle;
    }
}
