/*
 * An empty interface with no methods; implementing it adds nothing.
 */
package com.iflytek.inputmethod.depend.privacypolicy;

public interface PrivacyPolicyListener {
}
