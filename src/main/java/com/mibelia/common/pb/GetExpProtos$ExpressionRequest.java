/*
 * Holds one request message with a nested CommonRequest and nine optional string fields, and
 * writes them in protobuf lite wire format. Whether a field is present is tracked by one bit of
 * bitField0_, and the has-methods, writeTo and getSerializedSize all read those bits rather than
 * the field values. Each string field holds either a String or a ByteString and switches between
 * the two forms when it is read or written. Parsing goes through an ExpressionRequestBuilder:
 * every static parse method makes one with newBuilder, merges the input into it and passes it to
 * checkInitialized. One shared default instance is built when the class loads.
 */
package com.mibelia.common.pb;

import app.AccessMarker;
import app.ExpressionRequestBuilder;
import app.ExpressionRequestOrBuilder;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * The fields are public and are not reset by the builder constructors, so a value counts as
 * present, and is serialized, only when its bit in bitField0_ is also set.
 */
public  final class GetExpProtos$ExpressionRequest extends
        com.google.protobuf.GeneratedMessageLite implements
        ExpressionRequestOrBuilder {
    /**
     * The marker argument is not read; the call only forwards the builder to the private
     * constructor.
     */
    public GetExpProtos$ExpressionRequest(ExpressionRequestBuilder builder, AccessMarker marker) {
        this(builder);
    }

    // Use ExpressionRequest.newBuilder() to construct.
    private GetExpProtos$ExpressionRequest(ExpressionRequestBuilder builder) {
        // Hands the builder to the GeneratedMessageLite constructor; initFields is not called on
        // this path, unlike for the default instance.
        super(builder);

    }
    /**
     * Being private, it is reached only from the static initializer, which ignores the flag and
     * applies initFields itself afterwards.
     */
    private GetExpProtos$ExpressionRequest(boolean noInit) {}

    /**
     * On the shared default, base is CommonRequest's default, every string is empty and bitField0_
     * is 0, so every has-method returns false.
     */
    private static final GetExpProtos$ExpressionRequest defaultInstance;
    public static GetExpProtos$ExpressionRequest getDefaultInstance() {
        return defaultInstance;
    }

    public GetExpProtos$ExpressionRequest getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Field number n uses mask 1 << (n - 1): base 0x1, moreId 0x2, size 0x4, up to uptime 0x200.
     * For example, 0x5 means base and size are present and all other fields are absent.
     */
    public int bitField0_;
    // optional CommonRequest base = 1;
    public static final int BASE_FIELD_NUMBER = 1;
    public CommonProtos$CommonRequest base_;
    public boolean hasBase() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public CommonProtos$CommonRequest getBase() {
        return base_;
    }

    // optional string moreId = 2;
    public static final int MOREID_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString; the getters below convert between the two forms and store
     * the converted value back into the field.
     */
    public Object moreId_;
    public boolean hasMoreId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * A ByteString is decoded as UTF-8 on each call. The decoded String replaces it only when the
     * bytes are valid UTF-8, so invalid bytes stay raw for serialization and are decoded again on
     * the next call. A null field reaches the ByteString branch, and toStringUtf8 then throws
     * NullPointerException.
     */
    public String getMoreId() {
        Object ref = moreId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                moreId_ = s;
            }
            return s;
        }
    }
    /**
     * Encodes a String to UTF-8 and caches the ByteString in the field, so writeTo and
     * getSerializedSize encode only once; a later getMoreId decodes it back to a String.
     */
    private ByteString getMoreIdBytes() {
        Object ref = moreId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            moreId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string size = 3;
    public static final int SIZE_FIELD_NUMBER = 3;
    /**
     * Same String and ByteString switching as moreId_, with presence on bit 0x4.
     */
    public Object size_;
    public boolean hasSize() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getSize() {
        Object ref = size_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            // The decoded text is returned even when the bytes are not valid UTF-8, but in that
            // case it is not cached.
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                size_ = s;
            }
            return s;
        }
    }
    private ByteString getSizeBytes() {
        Object ref = size_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            size_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string catPath = 4;
    public static final int CATPATH_FIELD_NUMBER = 4;
    /**
     * Same two-form storage, with presence on bit 0x8.
     */
    public Object catPath_;
    public boolean hasCatPath() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getCatPath() {
        Object ref = catPath_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                catPath_ = s;
            }
            return s;
        }
    }
    private ByteString getCatPathBytes() {
        Object ref = catPath_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            catPath_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string clientId = 5;
    public static final int CLIENTID_FIELD_NUMBER = 5;
    /**
     * Same two-form storage, with presence on bit 0x10.
     */
    public Object clientId_;
    public boolean hasClientId() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getClientId() {
        Object ref = clientId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                clientId_ = s;
            }
            return s;
        }
    }
    /**
     * Reading the bytes leaves the field holding a ByteString, so getClientId decodes it again on
     * its next call.
     */
    private ByteString getClientIdBytes() {
        Object ref = clientId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            clientId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string applyScene = 6;
    public static final int APPLYSCENE_FIELD_NUMBER = 6;
    /**
     * Same two-form storage, with presence on bit 0x20.
     */
    public Object applyScene_;
    public boolean hasApplyScene() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getApplyScene() {
        Object ref = applyScene_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                applyScene_ = s;
            }
            return s;
        }
    }
    private ByteString getApplySceneBytes() {
        Object ref = applyScene_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            applyScene_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string applyVersion = 7;
    public static final int APPLYVERSION_FIELD_NUMBER = 7;
    /**
     * Same two-form storage, with presence on bit 0x40.
     */
    public Object applyVersion_;
    public boolean hasApplyVersion() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getApplyVersion() {
        Object ref = applyVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                applyVersion_ = s;
            }
            return s;
        }
    }
    private ByteString getApplyVersionBytes() {
        Object ref = applyVersion_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            applyVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string ids = 8;
    public static final int IDS_FIELD_NUMBER = 8;
    /**
     * Same two-form storage, with presence on bit 0x80; the value is one string, not a list.
     */
    public Object ids_;
    public boolean hasIds() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getIds() {
        Object ref = ids_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                ids_ = s;
            }
            return s;
        }
    }
    private ByteString getIdsBytes() {
        Object ref = ids_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            ids_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string resVersion = 9;
    public static final int RESVERSION_FIELD_NUMBER = 9;
    /**
     * Same two-form storage, with presence on bit 0x100.
     */
    public Object resVersion_;
    public boolean hasResVersion() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getResVersion() {
        Object ref = resVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                resVersion_ = s;
            }
            return s;
        }
    }
    private ByteString getResVersionBytes() {
        Object ref = resVersion_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            resVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string uptime = 10;
    public static final int UPTIME_FIELD_NUMBER = 10;
    /**
     * Same two-form storage, with presence on bit 0x200, the highest bit in use.
     */
    public Object uptime_;
    public boolean hasUptime() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public String getUptime() {
        Object ref = uptime_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)){
                uptime_ = s;
            }
            return s;
        }
    }
    private ByteString getUptimeBytes() {
        Object ref = uptime_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            uptime_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Gives the default instance its values, so getters on it return empty strings and the default
     * base instead of null; the presence bits are left at 0.
     */
    private void initFields() {
        base_ = CommonProtos$CommonRequest.getDefaultInstance();
        moreId_ = "";
        size_ = "";
        catPath_ = "";
        clientId_ = "";
        applyScene_ = "";
        applyVersion_ = "";
        ids_ = "";
        resVersion_ = "";
        uptime_ = "";
    }
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // Once computed, the answer is never recomputed, so a later change to base_ or bitField0_
        // is not reflected in it.
        if (isInitialized != -1) return isInitialized == 1;

        // base is optional, so a message without it is complete. A present base must itself be
        // complete. The result is cached like the top-level check.
        if (hasBase() && !getBase().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
        // Computes and caches this message's size before anything is written; writeMessage then
        // writes the length prefix for base from base's serialized size. Fields are written in
        // field-number order.
        getSerializedSize();
        // Only fields whose bit is set are written. An empty string with its bit set is still
        // written, as a zero-length field.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, base_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // getMoreIdBytes may replace moreId_'s String with its UTF-8 ByteString as a side
            // effect.
            output.writeBytes(2, getMoreIdBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getSizeBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getCatPathBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getClientIdBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getApplySceneBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(7, getApplyVersionBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeBytes(8, getIdsBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(9, getResVersionBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeBytes(10, getUptimeBytes());
        }
    }

    /**
     * -1 means not yet computed. The stored value is never cleared, so later writes to the public
     * fields or bits leave it stale.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Only present fields are counted, so a message whose bitField0_ is 0 has size 0. For
        // example, with only moreId set to "ab": 1 tag byte (field 2, length-delimited), 1 length
        // byte and 2 data bytes give 4.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Includes base's tag, its length varint and its own serialized size.
            size += com.google.protobuf.CodedOutputStream
                .computeMessageSize(1, base_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(2, getMoreIdBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(3, getSizeBytes());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(4, getCatPathBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(5, getClientIdBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(6, getApplySceneBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(7, getApplyVersionBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(8, getIdsBytes());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(9, getResVersionBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += com.google.protobuf.CodedOutputStream
                .computeBytesSize(10, getUptimeBytes());
        }
        // writeTo relies on this cached value being set before any bytes are written.
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;

    /**
     * Defers Java serialization replacement to GeneratedMessageLite unchanged.
     */
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }



    /**
     * Merges the bytes into a new builder and returns what checkInitialized returns for it;
     * malformed input surfaces as the declared InvalidProtocolBufferException.
     */
    public static GetExpProtos$ExpressionRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(data));
    }
    /**
     * The extension registry is passed through to mergeFrom unchanged; the other registry
     * overloads below do the same.
     */
    public static GetExpProtos$ExpressionRequest parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(data, extensionRegistry));
    }
    public static GetExpProtos$ExpressionRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(data));
    }
    public static GetExpProtos$ExpressionRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(data, extensionRegistry));
    }
    /**
     * Reads the stream as one message; the declared IOException covers both read failures and
     * malformed data.
     */
    public static GetExpProtos$ExpressionRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(input));
    }
    public static GetExpProtos$ExpressionRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(input, extensionRegistry));
    }
    /**
     * Reads one length-prefixed message and returns null rather than a message when
     * mergeDelimitedFrom returns false, so a caller reading several messages from one stream must
     * check for null.
     */
    public static GetExpProtos$ExpressionRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        ExpressionRequestBuilder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return ExpressionRequestBuilder.checkInitialized(builder);
        } else {
            return null;
        }
    }
    public static GetExpProtos$ExpressionRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        ExpressionRequestBuilder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return ExpressionRequestBuilder.checkInitialized(builder);
        } else {
            return null;
        }
    }
    /**
     * For callers that already hold a CodedInputStream; the flow is the same as in the other
     * parseFrom overloads.
     */
    public static GetExpProtos$ExpressionRequest parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
        return ExpressionRequestBuilder.checkInitialized((ExpressionRequestBuilder)newBuilder().mergeFrom(input));
    }
    public static GetExpProtos$ExpressionRequest parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        // Unlike the sibling overloads, the mergeFrom result is passed without a cast.
        return ExpressionRequestBuilder.checkInitialized(newBuilder().mergeFrom(input, extensionRegistry));
    }

    public static ExpressionRequestBuilder newBuilder() { return ExpressionRequestBuilder.create(); }
    public ExpressionRequestBuilder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from a new builder and merges the prototype's fields into it; toBuilder below uses
     * this with the current message.
     */
    public static ExpressionRequestBuilder newBuilder(GetExpProtos$ExpressionRequest prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    public ExpressionRequestBuilder toBuilder() { return newBuilder(this); }

    static {
        // Runs once when the class loads: the no-init constructor creates the instance and
        // initFields then fills it, so getDefaultInstance never returns null after class
        // initialization.
        defaultInstance = new GetExpProtos$ExpressionRequest(true);
        defaultInstance.initFields();
    }
}
