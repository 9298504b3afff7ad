/*
 * Hand-written protobuf messages for a bundle update exchange. Each class writes its set fields,
 * computes the same size, and reads fields back by tag until input ends. Request and response
 * share a field layout (1 = nested message, 2 = timestamp string), and the response repeats field
 * 1 once per bundle item. Empty strings, null messages and null array entries are never written,
 * so they read back as defaults.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 组件更新接口（6016）的消息：请求带公共信息与时间戳，应答列出服务端的组件
 */
public interface BundleUpdate {

    final class BundleUpdateRequest extends MessageNano {
        public CommonProtos.CommonRequest base;
        public String timestamp = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly what writeTo emits, since the library sizes the output buffer
            // from it.
            return (base == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(1, base))
                    + (timestamp.equals("") ? 0 : CodedOutputByteBufferNano.computeStringSize(2, timestamp));
        }

        @Override
        public BundleUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of input, which ends the message.
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    // A repeated field 1 replaces the earlier message rather than merging into it.
                    base = new CommonProtos.CommonRequest();
                    input.readMessage(base);
                } else if (tag == 18) {
                    timestamp = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class BundleUpdateResponse extends MessageNano {
        public BundleResItem[] res = new BundleResItem[0];
        public String timestamp = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null item becomes its own field-1 entry, in array order.
            for (BundleResItem item : res) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = timestamp.equals("") ? 0 : CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            for (BundleResItem item : res) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
            return size;
        }

        @Override
        public BundleUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    BundleResItem item = new BundleResItem();
                    input.readMessage(item);
                    // The array grows by one per item, so n items cost n copies; items keep wire
                    // order.
                    res = Arrays.copyOf(res, res.length + 1);
                    res[res.length - 1] = item;
                } else if (tag == 18) {
                    timestamp = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * 一个组件：名字（昵称）、版本与类型（数字串）、下载地址、文件大小与校验值、扩展信息
     */
    final class BundleResItem extends MessageNano {
        public String name = "";
        public String version = "";
        public String linkUrl = "";
        public String type = "";
        public String fileSize = "";
        public String fileCheck = "";
        public String extras = "";

        /**
         * Array index i maps to field number i + 1, so name is 1, fileSize is 5 and extras is 7.
         * writeTo, computeSerializedSize and mergeFrom all rely on this order.
         */
        private String[] fields() {
            return new String[] {name, version, linkUrl, type, fileSize, fileCheck, extras};
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            String[] values = fields();
            for (int i = 0; i < values.length; i++) {
                // Empty values are left off the wire.
                if (!values[i].equals("")) {
                    output.writeString(i + 1, values[i]);
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            String[] values = fields();
            for (int i = 0; i < values.length; i++) {
                if (!values[i].equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(i + 1, values[i]);
                }
            }
            return size;
        }

        @Override
        public BundleResItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int field = WireFormatNano.getTagFieldNumber(tag);
                if (tag == 0) {
                    return this;
                } else if ((tag & 7) == 2 && field >= 1 && field <= 7) {
                    String value = input.readString();
                    switch (field) {
                        case 1: name = value; break;
                        case 2: version = value; break;
                        case 3: linkUrl = value; break;
                        case 4: type = value; break;
                        case 5: fileSize = value; break;
                        case 6: fileCheck = value; break;
                        // Reached only for field 7.
                        default: extras = value; break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
