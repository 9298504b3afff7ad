package com.iflytek.inputmethod.service.data.interfaces;

public interface IEmoji {
}
