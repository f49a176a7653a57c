package app.ui;

import android.os.Bundle;

import java.util.List;

/**
 * Provider for accessibility nodes.
 */
public interface NodeProvider {
    /**
     * virtualViewId picks a virtual child node within the host view.
     */
    Object createNodeInfo(int virtualViewId);

    /**
     * Finds accessibility nodes by text.
     */
    List<Object> findNodesByText(String text, int virtualViewId);

    /**
     * Returns whether the action was handled for that virtual node.
     */
    boolean performNodeAction(int virtualViewId, int action, Bundle arguments);
}
