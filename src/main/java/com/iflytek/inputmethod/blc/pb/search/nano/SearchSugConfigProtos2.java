/*
 * Holds one reply message whose parser reads no fields. Every tag is skipped until the input ends,
 * so a parsed Response keeps nothing of what arrived.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 搜索建议与运营计划配置接口的消息
 */
public interface SearchSugConfigProtos2 {

    /**
     * 下发的计划配置；各项由计划管理者读取
     */
    final class Response extends MessageNano {

        @Override
        public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Stops at the end of input or when the skip returns false.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
