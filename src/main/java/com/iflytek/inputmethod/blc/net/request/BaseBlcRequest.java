/*
 * Subclasses supply parseResult. The Builder fills a single request, and RequestManager assigns
 * the id and calls run on a worker thread. run fetches through execute, parses the bytes, and
 * reports the outcome to the listener.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;

/**
 * 业务请求：命令字、协议版本与操作类型，发出后把解析好的应答交给监听者
 */
public abstract class BaseBlcRequest<T> extends NetRequest {

    protected RequestListener mListener;
    protected String mVersion;
    protected int mOperationType;
    protected String mCmd;
    private long mId;

    public void setId(long id) {
        mId = id;
    }

    /** 应答体解析成结果 */
    protected abstract T parseResult(byte[] data) throws Exception;

    /**
     * 命令字与协议版本放在地址的查询串里
     */
    @Override
    protected String getRequestUrl() {
        StringBuilder url = new StringBuilder(getUrl());
        // The query starts with ? unless the base already has one. For example, base "x/p" with
        // cmd "10" and version "2" gives "x/p?c=10&v=2", while base "x/p?a=1" gives
        // "x/p?a=1&c=10&v=2"; values are not encoded.
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        if (mCmd != null) {
            url.append(separator).append("c=").append(mCmd);
            separator = '&';
        }
        if (mVersion != null) {
            url.append(separator).append("v=").append(mVersion);
        }
        return url.toString();
    }

    /**
     * 发出请求并回调监听者
     */
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            T result;
            try {
                result = parseResult(execute());
            } catch (FlyNetException e) {
                // Network errors pass through unchanged, so the listener sees their original code.
                throw e;
            } catch (Exception e) {
                // Any other failure, from execute or parseResult, becomes an ERROR_DATA
                // FlyNetException that carries the cause's text.
                throw new FlyNetException(FlyNetException.ERROR_DATA, e.toString());
            }
            if (mListener != null) {
                mListener.onSuccess(result, mId);
            }
        } catch (FlyNetException e) {
            if (mListener != null) {
                mListener.onError(e, mId);
            }
        } finally {
            if (mListener != null) {
                // onComplete runs after either outcome, including when an unchecked exception from
                // a listener escapes and propagates afterwards.
                mListener.onComplete(mId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<R extends BaseBlcRequest, B extends Builder<R, B>> {

        protected final R mRequest;

        protected Builder(R request) {
            mRequest = request;
        }

        public B url(String url) {
            mRequest.setUrl(url);
            return (B) this;
        }

        public B listener(RequestListener listener) {
            mRequest.mListener = listener;
            return (B) this;
        }

        public B version(String version) {
            mRequest.mVersion = version;
            return (B) this;
        }

        public B operionType(int operationType) {
            mRequest.mOperationType = operationType;
            return (B) this;
        }

        public B cmd(String cmd) {
            mRequest.mCmd = cmd;
            return (B) this;
        }

        public B method(RequestType method) {
            mRequest.setMethod(method);
            return (B) this;
        }

        public R build() {
            return mRequest;
        }
    }
}
