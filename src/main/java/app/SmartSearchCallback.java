package app;

import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;

/**
 * 智能搜索回调接口
 */
public interface SmartSearchCallback extends MenuPanelContext {

    /** 解码结果回调 */
    void onDecodeResult(int inputType, DecodeResult decodeResult);

    /** 语音数据回调 */
    void onSpeechData(long startTime, ISpeechData speechData);

    /** 搜索联想词回调 */
    void onSearchSugWords(ArrayList<ISearchSmartSugWord> sugWords);
}
