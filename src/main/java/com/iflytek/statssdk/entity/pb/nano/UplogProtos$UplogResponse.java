/*
 * Carries one optional nested CommonProtos$CommonResponse as protobuf field 1, in the same way as
 * the request type. Sizing and writing both omit the field while base is null, and parsing fills a
 * cleared instance through mergeFrom, skipping any tag other than 10.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class UplogProtos$UplogResponse extends MessageNano {
    /**
     * Lazily created zero-length array that emptyArray returns to all callers.
     */
    private static volatile UplogProtos$UplogResponse[] emptyCache;
    public CommonProtos$CommonResponse base;

    public static UplogProtos$UplogResponse[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new UplogProtos$UplogResponse[0];
                }
            }
        }
        return emptyCache;
    }

    public UplogProtos$UplogResponse() {
        clear();
    }

    public final UplogProtos$UplogResponse clear() {
        this.base = null;
        // Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a
        // stale value.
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
            // Counts tag, length and body: a base of 300 bytes adds 1 tag byte + 2 varint length
            // bytes + 300 = 303.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }
        return size;
    }

    @Override
    public final UplogProtos$UplogResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    // Unrecognized fields are skipped; a false result, given for an end-group tag,
                    // stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // An existing base is kept, so repeated occurrences of field 1 merge into one
                    // object.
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

    public static UplogProtos$UplogResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UplogProtos$UplogResponse(), data);
    }

    public static UplogProtos$UplogResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UplogProtos$UplogResponse().mergeFrom(input);
    }
}
