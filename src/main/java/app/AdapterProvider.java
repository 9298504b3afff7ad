/*
 * Interface with one method, through which callers obtain the current IAdapter.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.IAdapter;

/**
 * 给出当前的机型适配
 */
public interface AdapterProvider {
    IAdapter getAdapter();
}
