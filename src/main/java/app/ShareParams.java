/*
 * Fields shared by the QQ and Qzone share parameters, set through plain setters. Subclasses read
 * the protected fields directly to validate and build their Bundles.
 */
package app;

/**
 * 分享请求参数抽象类
 *
 */
public abstract class ShareParams
{
    protected String appName;
    protected String title;
    protected String summary;
    protected String targetUrl;
    /**
     * Its meaning depends on the subclass's own type constants; each subclass constructor sets a
     * default.
     */
    protected int reqType;

    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    /**
     * 标题，在QQ空间分享(即TYPE_GRAPIC_TEXT)时为必填
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setTargetUrl(String targetUrl)
    {
        this.targetUrl = targetUrl;
    }

    public void setReqType(int reqType)
    {
        this.reqType = reqType;
    }

    public int getReqType()
    {
        return this.reqType;
    }
}
