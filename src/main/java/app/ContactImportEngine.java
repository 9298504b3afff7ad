/*
 * Keeps the names it has handed to the decode engine so that a later delete can remove exactly
 * those. Both methods are synchronized, so an overwriting save clears the old names and adds the
 * new ones as one step. The engine is looked up through the activator on every call and may be
 * null.
 */
package app;

import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.IContactImportEngine;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 联系人导入：导入的联系人加入主组件连着的解码引擎，删除时从引擎移除；overWrite 时先移除上次导入的。
 */
public class ContactImportEngine implements IContactImportEngine {

    private final BundleActivatorImpl activator;
    /**
     * LinkedHashSet drops repeated names and keeps the order in which they were first saved.
     */
    private final Set<String> imported = new LinkedHashSet<String>();

    public ContactImportEngine(BundleActivatorImpl activator) {
        this.activator = activator;
    }

    @Override
    public synchronized void saveCurrentImportContacts(String[] contacts, boolean overWrite) {
        if (overWrite) {
            // Runs before the null check, so an overwriting save with null contacts still clears
            // the previous import.
            deleteCurrentImportContacts(false);
        }
        if (contacts == null) {
            return;
        }
        // Recorded even when the engine is null, so a later delete still passes these names on if
        // an engine exists by then.
        Collections.addAll(imported, contacts);
        SmartDecodeEngine engine = BundleActivatorImpl.getImeEngine(activator);
        if (engine != null) {
            engine.smartAddContactToEngine(contacts);
        }
    }

    /**
     * 没有谁听删除的结果，notify 不改变什么
     */
    @Override
    public synchronized void deleteCurrentImportContacts(boolean notify) {
        SmartDecodeEngine engine = BundleActivatorImpl.getImeEngine(activator);
        if (engine != null) {
            engine.smartDeleteContacts(imported.toArray(new String[0]));
        }
        // Cleared whether or not an engine received the delete.
        imported.clear();
    }
}
