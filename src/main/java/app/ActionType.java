/*
 * Kinds of action; only one kind, notice, is defined.
 */
package app;

public enum ActionType {
    notice
}
