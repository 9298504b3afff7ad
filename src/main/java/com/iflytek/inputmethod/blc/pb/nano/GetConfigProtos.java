/*
 * A single protobuf message holding one config string in field 1. An empty value writes nothing,
 * so such a Config serializes to zero bytes and reads back the same.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * getconfig 接口的消息
 */
public interface GetConfigProtos {

    /**
     * 一条下发的配置，value 形如 "key:value;key:value"
     */
    final class Config extends MessageNano {

        public String value = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!value.equals("")) {
                output.writeString(1, value);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo: 0 when empty, otherwise the tag, the length prefix and the UTF-8
            // bytes.
            return value.equals("") ? 0 : CodedOutputByteBufferNano.computeStringSize(1, value);
        }

        @Override
        public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    value = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
