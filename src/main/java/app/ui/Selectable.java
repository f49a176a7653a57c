package app.ui;

public interface Selectable {
    /**
     * Implementations decide whether an item is selected.
     */
    boolean isSelected(Object item);

    void setSelected(Object item, boolean selected);
}
