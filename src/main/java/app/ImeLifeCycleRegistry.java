/*
 * Adds and removes outside IME lifecycle listeners on the activator's shared list. The first
 * successful registration lazily creates the single ImeLifeCycleDispatcher and attaches it to the
 * lifecycle manager; later registrations only join the list.
 */
package app;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class ImeLifeCycleRegistry {
    
    final BundleActivatorImpl activator;
    
    public ImeLifeCycleRegistry(BundleActivatorImpl activator) {
        this.activator = activator;
    }
    
    public void registerLifeCycleListener(IImeLifeCycleListener listener) {
        // With a null list or a null listener nothing happens, and the dispatcher is not created.
        if (null != BundleActivatorImpl.getImeLifeCycleListeners(activator) && listener != null) {
            if (BundleActivatorImpl.getImeLifeCycle(activator) == null) {
                // The dispatcher is stored on the activator before it is attached, and the attach
                // call reads it back from there. Later registrations see it as non-null and skip
                // this block.
                BundleActivatorImpl.setImeLifeCycle(activator, new ImeLifeCycleDispatcher(activator));
                BundleActivatorImpl.getImeLifeCycleManager(activator).addImeLifeCycle(BundleActivatorImpl.getImeLifeCycle(activator));//注册outer到内部生命周期监听到本地监听集合
            }
            BundleActivatorImpl.getImeLifeCycleListeners(activator).register(listener);
        }
    }

    public void unregisterLifeCycleListener(IImeLifeCycleListener listener) {
        // Unregistering does not detach the dispatcher. With an empty list it keeps receiving
        // events and broadcasts them to no one.
        if (listener != null && null != BundleActivatorImpl.getImeLifeCycleListeners(activator) && listener != null) {
            BundleActivatorImpl.getImeLifeCycleListeners(activator).unregister(listener);
        }
    }
}
