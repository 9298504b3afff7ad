/*
 * Checks which calls to InputViewController reach its panel manager. A dynamic proxy of
 * DataProvider records each sendMessage as id:argument.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The input-view host's rule of which messages reach its panel manager.
 */
@RunWith(RobolectricTestRunner.class)
public class InputViewControllerTest {
    private final InputViewController host = new InputViewController(RuntimeEnvironment.getApplication());
    private final List<String> messages = new ArrayList<String>();

    /**
     * The proxy returns null for every method and logs only sendMessage. A Bundle argument is
     * shown by its pos value, or -1 when unset.
     */
    private void recordMessages() {
        host.setPanelManager((DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DataProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMessage")) {
                        Object obj = args[1];
                        messages.add(args[0] + ":" + (obj instanceof Bundle ? "pos=" + ((Bundle) obj).getInt("pos", -1) : obj));
                    }
                    return null;
                }));
    }

    @Test
    public void messagesNeedAnIdAndAPanelManager() {
        host.sendMessage(5, "dropped");
        recordMessages();
        host.sendMessage(0, "dropped");
        host.onDecodeChanged(0x4001, null);
        host.onDecodeChanged(2, null);
        host.onSpeechDataChanged(7, null);
        // Traced: id 5 sent before a manager is set and id 0 sent after it are both dropped.
        // onDecodeChanged 0x4001 arrives as 16385 with a Bundle whose pos is 0, and ids 2 and 7
        // arrive with null.
        assertEquals("[16385:pos=0, 2:null, 7:null]", messages.toString());
    }
}
