package com.iflytek.figi;

/**
 * Outcome of enabling a bundle: the result of starting it, or of recording it for its process.
 */
public class EnableResult extends InstallResult {

    public EnableResult(InstallResult result) {
        super(result.code(), result.getMessage());
    }
}
