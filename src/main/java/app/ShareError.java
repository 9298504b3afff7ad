/*
 * Plain holder for a share failure's code, message and detail, built from an SDK error by
 * QqShareUiListener.
 */
package app;

public class ShareError
{
    public int code;
    public String message;
    public String detail;

    public ShareError(int code, String message, String detail)
    {
        this.message = message;
        this.code = code;
        this.detail = detail;
    }
}
