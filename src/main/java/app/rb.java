package app;

/**
 * 写入一个配置频道的写者
 */
public class rb {

    private final String mChannel;

    public rb(String channel) {
        mChannel = channel;
    }

    public void a(String key, String value) {
        ChannelConfig.setString(mChannel, key, value);
    }
}
