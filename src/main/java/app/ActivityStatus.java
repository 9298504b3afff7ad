package app;

public class ActivityStatus {

    private final boolean ready;

    public ActivityStatus(boolean ready) {
        this.ready = ready;
    }

    /**
     * True when the activity's bundle runs.
     */
    public boolean isReady() {
        return ready;
    }
}
