/*
 * Holds one optional nested CommonProtos$CommonRequest as protobuf field 1 and converts it to and
 * from the nano wire format. computeSerializedSize and writeTo both skip the field while base is
 * null, so an unset message encodes to nothing of its own. Both parseFrom overloads start from a
 * cleared instance and fill it through mergeFrom.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UplogProtos$UplogRequest extends MessageNano {
    /**
     * One zero-length array shared by every emptyArray caller; it is volatile so the
     * double-checked creation below publishes it safely across threads.
     */
    private static volatile UplogProtos$UplogRequest[] emptyCache;
    public CommonProtos$CommonRequest base;

    public static UplogProtos$UplogRequest[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new UplogProtos$UplogRequest[0];
                }
            }
        }
        return emptyCache;
    }

    public UplogProtos$UplogRequest() {
        clear();
    }

    public final UplogProtos$UplogRequest clear() {
        this.base = null;
        // -1 marks the serialized size as unknown, so a size cached before clearing is not reused.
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
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }
        return size;
    }

    @Override
    public final UplogProtos$UplogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 signals the end of input; tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
            // length-delimited message.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Reusing an existing base makes a repeated field 1 merge into it rather than
                    // replace it.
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

    public static UplogProtos$UplogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UplogProtos$UplogRequest(), data);
    }

    public static UplogProtos$UplogRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UplogProtos$UplogRequest().mergeFrom(input);
    }
}
