/*
 * Forwards custom-symbol save and restore requests to the data service's ICustomSymbol, which is
 * looked up again on each call.
 */
package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.ICustomSymbol;

public class CustomSymbolManager {
    
    final BundleActivatorImpl activator;
    
    public CustomSymbolManager(BundleActivatorImpl activator) {
        this.activator = activator;
    }
    
    public void saveCustomSymbol(String category, String name, String content) {
        // When no ICustomSymbol is available, the save is silently skipped and the caller cannot
        // tell that nothing was stored. recoverCustomSymbols has the same behavior.
        ICustomSymbol customSymbol = BundleActivatorImpl.getDataService(activator).getCustomSymbol();
        if (null != customSymbol) {
            customSymbol.saveCustomSymbolData(category, name, content);
        }
    }

    public void recoverCustomSymbols() {
        ICustomSymbol customSymbol = BundleActivatorImpl.getDataService(activator).getCustomSymbol();
        if (null != customSymbol) {
            customSymbol.recoverCustomSymbolData();
        }
    }
}
