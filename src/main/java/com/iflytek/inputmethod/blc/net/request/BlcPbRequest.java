/*
 * Sends a protobuf message as the body and reads the reply into a class found from the body's own
 * class name. The body set through the builder therefore drives both getBody and parseResult, and
 * it must be set before the request is sent.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.google.protobuf.nano.MessageNano;

/**
 * protobuf 请求：请求体是 XxxRequest 消息，应答读成同一协议里的 XxxResponse 消息
 */
public class BlcPbRequest extends BaseBlcRequest<MessageNano> {

    private MessageNano mBody;

    @Override
    protected byte[] getBody() {
        return MessageNano.toByteArray(mBody);
    }

    @Override
    protected MessageNano parseResult(byte[] data) throws Exception {
        String name = mBody.getClass().getName();
        // For example, BundleUpdate$BundleUpdateRequest becomes BundleUpdate$BundleUpdateResponse.
        // A name without "Request" makes substring throw.
        Class<?> responseClass = Class.forName(name.substring(0, name.lastIndexOf("Request")) + "Response");
        return MessageNano.mergeFrom((MessageNano) responseClass.newInstance(), data);
    }

    public static class Builder extends BaseBlcRequest.Builder<BlcPbRequest, Builder> {

        public Builder() {
            super(new BlcPbRequest());
        }

        public Builder body(MessageNano body) {
            mRequest.mBody = body;
            return this;
        }
    }
}
