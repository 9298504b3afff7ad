package app;

/**
 * Hears the assist bundle's business logger.
 */
public interface MonitorListener {
}
