package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 进程共享的分频道配置存储：每个频道是一个 SharedPreferences 文件。init 在进程启动时调用
 */
public class qe {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences channel(String channel) {
        return sContext.getSharedPreferences(channel, Context.MODE_PRIVATE);
    }

    /**
     * 读字符串，没有时为 null
     */
    public static String e(String channel, String key) {
        return channel(channel).getString(key, null);
    }

    /**
     * 写字符串
     */
    public static void c(String channel, String key, String value) {
        channel(channel).edit().putString(key, value).apply();
    }

    /**
     * 读整数，没有时为 defValue
     */
    public static int a(String channel, String key, int defValue) {
        return channel(channel).getInt(key, defValue);
    }

    /**
     * 写整数
     */
    public static void b(String channel, String key, int value) {
        channel(channel).edit().putInt(key, value).apply();
    }
}
