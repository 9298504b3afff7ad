package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The common request part carried as field 1 (base) of the stats upload messages. Nothing in
 * the program sets or reads its fields, so it holds none: it is written as an empty message and
 * any fields it arrives with are skipped.
 */
public final class CommonProtos$CommonRequest extends MessageNano {

    public CommonProtos$CommonRequest() {
        cachedSize = -1;
    }

    @Override
    public CommonProtos$CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0 && WireFormatNano.parseUnknownField(input, tag)) {
        }
        return this;
    }
}
