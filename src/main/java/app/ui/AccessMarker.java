package app.ui;

/**
 * Marker type of the public ScrollBehavior constructor that RootScrollLayout calls; it carries nothing.
 */
public class AccessMarker {
}
