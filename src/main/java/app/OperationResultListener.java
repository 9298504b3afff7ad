package app;

/**
 * Hears the results of the assist bundle's operations.
 */
public interface OperationResultListener {
}
