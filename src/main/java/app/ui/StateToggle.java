package app.ui;

/**
 * Switches something between an active and an inactive state.
 */
public interface StateToggle {
    void setActive(boolean isActive);
}
