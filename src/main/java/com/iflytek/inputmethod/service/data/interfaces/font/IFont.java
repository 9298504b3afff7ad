package com.iflytek.inputmethod.service.data.interfaces.font;

public interface IFont {
}
