package app.ui;

/**
 * Elements of the public-key document that {@link XmlTextHandler} reads: the key stands in mode.
 */
public enum Mode2 {
    mode
}
