/*
 * Marker type for input data loggers; it declares no methods.
 */
package com.iflytek.inputmethod.depend.datacollect;

public interface IInputDataLogger {
}
