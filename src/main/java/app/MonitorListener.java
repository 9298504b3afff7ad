package app;

/**
 * Told of each log the business logger collects.
 */
public interface MonitorListener {
    void onLogCollected(int collectType);
}
