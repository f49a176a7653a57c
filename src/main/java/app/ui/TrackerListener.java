package app.ui;

/**
 * Listener that a {@link BaseTracker} is given.
 */
public interface TrackerListener {
}
