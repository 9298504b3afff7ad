/*
 * From Android N on, invokes StrictMode's non-public disableDeathOnFileUriExposure method through
 * reflection. A static flag skips repeat calls after a success, while a failure is logged and
 * leaves the flag false so the next call tries again.
 */
package app;

import android.os.Build;
import android.os.StrictMode;

import com.iflytek.common.util.log.Logging;

import java.lang.reflect.Method;

public class StrictModeHelper
{
    private static boolean fileUriExposureDisabled = false;

    /**
     * 忽略URI暴露检查。
     */
    public static void disableFileUriExposure()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !fileUriExposureDisabled)
        {
            try
            {
                Method disableDeathOnFileUriExposure = StrictMode.class
                        .getDeclaredMethod("disableDeathOnFileUriExposure", new Class[0]);
                // The method is static, so invoke gets a null receiver.
                disableDeathOnFileUriExposure.invoke(null, new Object[0]);
                fileUriExposureDisabled = true;
            }
            catch (Exception exception)
            {
                fileUriExposureDisabled = false;
                Logging.e("StrictModeHelper", exception.toString());
            }
        }
    }
}
