/*
 * Holds one bundle check outcome, built through chained setters after create(): a code, a message,
 * source and target bundle infos and an optional error.
 */
package app;

import com.iflytek.figi.osgi.BundleInfo;

public final class BundleCheckResult {

    private int code;
    private String message;
    private BundleInfo sourceInfo;
    private BundleInfo targetInfo;
    private Throwable error;

    public static BundleCheckResult create() {
        return new BundleCheckResult();
    }

    private BundleCheckResult() {
    }

    public BundleCheckResult setSourceInfo(BundleInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
        return this;
    }

    public BundleInfo getSourceInfo() {
        return sourceInfo;
    }

    public BundleCheckResult setTargetInfo(BundleInfo targetInfo) {
        this.targetInfo = targetInfo;
        return this;
    }

    public BundleInfo getTargetInfo() {
        return targetInfo;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success, and since code starts at 0, a result whose code is never
        // set is a success.
        return code == 0;
    }

    public BundleCheckResult setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    public BundleCheckResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public BundleCheckResult setMismatch(String field, Object localValue, Object targetValue) {
        // For field "version", local 3 and target 4 the message becomes "version | expect : 3,
        // actual : 4"; it replaces any message set earlier.
        this.message = field + " | expect : " + localValue + ", actual : " + targetValue;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BundleCheckResult setError(Throwable error) {
        this.error = error;
        return this;
    }

    public Throwable getError() {
        return error;
    }

}
