/*
 * Binds one channel name at construction and sends each putString to ChannelConfig.setString under
 * that channel.
 */
package app;

/**
 * 写入一个配置频道的写者
 */
public class ChannelConfigWriter {

    private final String mChannel;

    public ChannelConfigWriter(String channel) {
        mChannel = channel;
    }

    public void putString(String key, String value) {
        ChannelConfig.setString(mChannel, key, value);
    }
}
