/*
 * Request and response messages for the sign-in call. When sent through BlcPbRequest, the response
 * class is found from the request's name (AppCreditsRequest to AppCreditsResponse), so the two
 * names must keep that pairing. The request writes one optional string, and the response parses by
 * skipping everything.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The sign-in-for-points messages (operation 104 of the "appdo" server).
 */
public interface SignInProtos {

    /**
     * type (field 1): where the sign-in comes from, as decimal text.
     */
    final class AppCreditsRequest extends MessageNano {

        public String type;

        public AppCreditsRequest() {
            type = "";
            // A cachedSize of -1 marks the serialized size as not yet computed, so the library
            // calls computeSerializedSize on first use.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!type.equals("")) {
                output.writeString(1, type);
            }
            // super is called in both writeTo and computeSerializedSize, so whatever the base
            // class writes is also counted.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            return size;
        }

        @Override
        public AppCreditsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // Tag 10 is field 1, length-prefixed.
                    type = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * The server's answer. Nothing in the program reads its fields, so it holds none: any fields
     * it arrives with are skipped.
     */
    final class AppCreditsResponse extends MessageNano {

        public AppCreditsResponse() {
            cachedSize = -1;
        }

        @Override
        public AppCreditsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Skips each tag until input ends (tag 0) or the skip returns false.
            while ((tag = input.readTag()) != 0 && WireFormatNano.parseUnknownField(input, tag)) {
            }
            return this;
        }
    }
}
