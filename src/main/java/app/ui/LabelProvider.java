package app.ui;

/**
 * Simple interface that allows an object to semantically provide a label (a {@link String} text).
 */
public interface LabelProvider {

    /**
     * Gets the label of {@code this}.
     *
     * @return The label of {@code this}.
     */
    String getLabel();
}
