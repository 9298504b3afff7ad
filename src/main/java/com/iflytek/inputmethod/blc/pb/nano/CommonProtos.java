/*
 * Protobuf messages for the client info that requests carry. CommonRequest holds nine string
 * fields plus repeated MIME parts and key/value entries, each nested as its own message. Each
 * class pairs writeTo with a matching size count and reads fields by tag until input ends.
 * CommonRequest skips null or empty strings on write, while MimePart and Entry write every field
 * even when empty, treating null as empty.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 各 protobuf 请求共用的客户端信息
 */
public interface CommonProtos {

    final class CommonRequest extends MessageNano {

        public String aid = "";
        public String version = "";
        public String df = "";
        public String uid = "";
        public String caller = "";
        public String osid = "";
        public String ua = "";
        public String ap = "";
        public String cs = "";
        public MimePart[] mimes = new MimePart[0];
        public Entry[] extras = new Entry[0];

        /**
         * Index i is field number i + 1, so aid is 1, ua is 7 and cs is 9. writeTo,
         * computeSerializedSize and the switch in mergeFrom depend on this order.
         */
        private String[] strings() {
            return new String[] {aid, version, df, uid, caller, osid, ua, ap, cs};
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            String[] values = strings();
            for (int i = 0; i < values.length; i++) {
                // Null and empty strings are both skipped, so either reads back as "".
                if (values[i] != null && !values[i].equals("")) {
                    output.writeString(i + 1, values[i]);
                }
            }
            for (MimePart mime : mimes) {
                if (mime != null) {
                    // Field 10 gets one entry per non-null part, in array order; extras below use
                    // field 11 the same way.
                    output.writeMessage(10, mime);
                }
            }
            for (Entry extra : extras) {
                if (extra != null) {
                    output.writeMessage(11, extra);
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Adds up exactly what writeTo emits, in the same three passes.
            int size = 0;
            String[] values = strings();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null && !values[i].equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(i + 1, values[i]);
                }
            }
            for (MimePart mime : mimes) {
                if (mime != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, mime);
                }
            }
            for (Entry extra : extras) {
                if (extra != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, extra);
                }
            }
            return size;
        }

        @Override
        public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int field = WireFormatNano.getTagFieldNumber(tag);
                if (tag == 0) {
                    return this;
                } else if (field >= 1 && field <= 9) {
                    String value = input.readString();
                    switch (field) {
                        case 1: aid = value; break;
                        case 2: version = value; break;
                        case 3: df = value; break;
                        case 4: uid = value; break;
                        case 5: caller = value; break;
                        case 6: osid = value; break;
                        case 7: ua = value; break;
                        case 8: ap = value; break;
                        // Reached only for field 9.
                        default: cs = value; break;
                    }
                } else if (tag == 82) {
                    MimePart mime = new MimePart();
                    input.readMessage(mime);
                    // Copies into an array one longer and appends, so parts keep wire order.
                    MimePart[] more = Arrays.copyOf(mimes, mimes.length + 1);
                    more[mimes.length] = mime;
                    mimes = more;
                } else if (tag == 90) {
                    Entry extra = new Entry();
                    input.readMessage(extra);
                    Entry[] more = Arrays.copyOf(extras, extras.length + 1);
                    more[extras.length] = extra;
                    extras = more;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * A MIME part: content type and length as text in fields 1 and 2, raw bytes in field 3.
     */
    final class MimePart extends MessageNano {

        public String contentType = "";
        public String contentLength = "";
        public byte[] data = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written even when empty, so every part costs at least the three tags and their zero
            // lengths.
            output.writeString(1, contentType == null ? "" : contentType);
            output.writeString(2, contentLength == null ? "" : contentLength);
            output.writeBytes(3, data == null ? WireFormatNano.EMPTY_BYTES : data);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same null-to-empty substitutions as writeTo so that the counts match.
            return CodedOutputByteBufferNano.computeStringSize(1, contentType == null ? "" : contentType)
                    + CodedOutputByteBufferNano.computeStringSize(2, contentLength == null ? "" : contentLength)
                    + CodedOutputByteBufferNano.computeBytesSize(3, data == null ? WireFormatNano.EMPTY_BYTES : data);
        }

        @Override
        public MimePart mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    contentType = input.readString();
                } else if (tag == 18) {
                    contentLength = input.readString();
                } else if (tag == 26) {
                    data = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * One extra entry: a string key in field 1 and raw bytes in field 2.
     */
    final class Entry extends MessageNano {

        public String key = "";
        public byte[] value = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are written even when empty.
            output.writeString(1, key == null ? "" : key);
            output.writeBytes(2, value == null ? WireFormatNano.EMPTY_BYTES : value);
        }

        @Override
        protected int computeSerializedSize() {
            return CodedOutputByteBufferNano.computeStringSize(1, key == null ? "" : key)
                    + CodedOutputByteBufferNano.computeBytesSize(2, value == null ? WireFormatNano.EMPTY_BYTES : value);
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    key = input.readString();
                } else if (tag == 18) {
                    value = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
