package com.iflytek.inputmethod.service.data.interfaces;

/**
 * The store of the user's own symbols.
 */
public interface ICustomSymbol {

    void saveCustomSymbolData(String category, String name, String content);

    void recoverCustomSymbolData();
}
