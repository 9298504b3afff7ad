/*
 * A marker interface with no methods, implemented by ViewActionListenerImpl.
 */
package app;

public interface ViewActionListener {
}
