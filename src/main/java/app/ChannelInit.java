package app;

import android.content.Context;
import android.util.Pair;

import com.iflytek.depend.dependency.util.ChannelUtils;

/**
 * Reads the app's channel once at the assist bundle's start and keeps its id in the config.
 */
public class ChannelInit {

    public static final String KEY_CHANNEL_ID = "channel_id";

    public static void init(Context context) {
        Pair<Integer, String> channel = ChannelUtils.getChannel(context);
        if (channel != null && channel.second != null) {
            context.getSharedPreferences("assist_config", Context.MODE_PRIVATE).edit()
                    .putString(KEY_CHANNEL_ID, channel.second).apply();
        }
    }
}
