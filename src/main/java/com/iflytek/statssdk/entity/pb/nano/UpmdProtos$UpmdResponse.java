/*
 * Serializes a message holding a single optional CommonProtos$CommonResponse at field 1 in the
 * nano wire format. A null base is left out of both the size count and the output. The two
 * parseFrom overloads construct a cleared instance and fill it through mergeFrom, which skips
 * fields it does not know.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UpmdProtos$UpmdResponse extends MessageNano {
    private static volatile UpmdProtos$UpmdResponse[] emptyCache;
    public CommonProtos$CommonResponse base;

    public static UpmdProtos$UpmdResponse[] emptyArray() {
        // Double-checked creation under InternalNano.LAZY_INIT_LOCK, with a volatile field, yields one
        // shared empty array for every caller.
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new UpmdProtos$UpmdResponse[0];
                }
            }
        }
        return emptyCache;
    }

    public UpmdProtos$UpmdResponse() {
        clear();
    }

    public final UpmdProtos$UpmdResponse clear() {
        this.base = null;
        // -1 tells the size cache that nothing has been computed since the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }
        // Runs after field 1, so anything the base class writes follows the known field.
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
    public final UpmdProtos$UpmdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 0 ends the input; 10 encodes field 1 with wire type 2, since (1 << 3) | 2 =
                // 10.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Reused when already present, so repeated field-1 entries merge into a single
                    // response.
                    if (this.base == null) {
                        this.base = new CommonProtos$CommonResponse();
                    }
                    input.readMessage(this.base);
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static UpmdProtos$UpmdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Bytes that fail to parse surface as InvalidProtocolBufferNanoException from
        // MessageNano.mergeFrom.
        return MessageNano.mergeFrom(new UpmdProtos$UpmdResponse(), data);
    }

    public static UpmdProtos$UpmdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpmdProtos$UpmdResponse().mergeFrom(input);
    }
}
