/*
 * Encodes and decodes a message whose only field, number 1, is an optional nested
 * CommonProtos$CommonRequest. writeTo emits it only when base is set, matching the size
 * computeSerializedSize reports. mergeFrom reads tags until the input ends and creates base when
 * tag 10 first appears.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpmdProtos$UpmdRequest extends MessageNano {
    /**
     * Created at most once under InternalNano.LAZY_INIT_LOCK and then shared by every emptyArray
     * call.
     */
    private static volatile UpmdProtos$UpmdRequest[] emptyCache;
    public CommonProtos$CommonRequest base;

    public static UpmdProtos$UpmdRequest[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new UpmdProtos$UpmdRequest[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Delegates to clear() so a new instance starts with no base and an unknown cached size.
     */
    public UpmdProtos$UpmdRequest() {
        clear();
    }

    public final UpmdProtos$UpmdRequest clear() {
        this.base = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.base != null) {
            // The size is the tag byte plus the length varint plus the nested size: 10 nested
            // bytes give 1 + 1 + 10 = 12.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }
        return size;
    }

    @Override
    public final UpmdProtos$UpmdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 10 = (1 << 3) | 2, field 1 as length-delimited; any other tag is handed to
                // parseUnknownField and skipped, and a false result ends the loop.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    if (this.base == null) {
                        this.base = new CommonProtos$CommonRequest();
                    }
                    input.readMessage(this.base);
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static UpmdProtos$UpmdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpmdProtos$UpmdRequest(), data);
    }

    public static UpmdProtos$UpmdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpmdProtos$UpmdRequest().mergeFrom(input);
    }
}
