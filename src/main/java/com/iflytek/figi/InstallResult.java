package com.iflytek.figi;

/**
 * Outcome of installing or starting a bundle. Code 0 is success.
 */
public class InstallResult {

    public static final InstallResult OK = new InstallResult(0, "ok");
    /** The bundle has not been started in this process yet. */
    public static final InstallResult NOT_INSTALLED = new InstallResult(1, "not installed");
    /** The bundle was stopped by shutdown. */
    public static final InstallResult STOPPED = new InstallResult(2, "stopped");
    public static final int CODE_UNKNOWN_BUNDLE = 3;
    public static final int CODE_START_FAILED = 4;
    public static final int CODE_CHECK_FAILED = 5;

    private final int code;
    private final String message;

    public InstallResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
