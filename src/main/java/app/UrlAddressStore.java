package app;

import android.content.Context;

import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * Server URLs by key for the assist bundle, from the program's URL setting.
 */
public class UrlAddressStore implements IUrlAddress {

    public UrlAddressStore(Context context) {
    }

    @Override
    public String getUrlNonblocking(String key) {
        return UrlAddresses.getUrlNonblocking(key);
    }
}
