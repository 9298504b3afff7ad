package com.iflytek.inputmethod.oem;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.depend.mainapp.IImeLifeCycleBinder;

import app.FigiFacade;
import app.ImeLifeCycleRegistry;

/**
 * Subscribes other processes to the keyboard's life cycle through the main bundle's registry;
 * nothing is registered while the main bundle is not running.
 */
class ImeLifeCycleBinder extends IImeLifeCycleBinder.Stub {

    @Override
    public void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) {
        ImeLifeCycleRegistry registry = registry();
        if (registry != null) {
            registry.registerLifeCycleListener(listener);
        }
    }

    @Override
    public void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) {
        ImeLifeCycleRegistry registry = registry();
        if (registry != null) {
            registry.unregisterLifeCycleListener(listener);
        }
    }

    private static ImeLifeCycleRegistry registry() {
        return (ImeLifeCycleRegistry) FigiFacade.getBundleContext().getServiceSync(ImeLifeCycleRegistry.class.getName());
    }
}
