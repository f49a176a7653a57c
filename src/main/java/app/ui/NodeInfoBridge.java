/*
 * A contract for reading and changing the properties of accessibility nodes that are passed around
 * as plain Object. Most of its methods form getter and setter pairs for flags, text, bounds,
 * counts and relations; others obtain nodes, walk parents and children, search, perform actions
 * and recycle. Because nodes are typed as Object, the compiler cannot check that a node argument
 * has the type an implementation expects, so that check falls to each implementation at run time.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public interface NodeInfoBridge {
    boolean isCheckable(Object node);

    int getActionCount(Object node);

    void setClickable(Object node, boolean clickable);

    Object getParent(Object node);

    void recycle(Object node);

    void setEnabled(Object node, boolean enabled);

    boolean isClickable(Object node);

    Object getLabeledBy(Object node);

    void setContentDescription(Object node, CharSequence contentDescription);

    int getChildCount(Object node);

    void setSelected(Object node, boolean selected);

    boolean isEnabled(Object node);

    boolean isSelected(Object node);

    void addChild(Object node, View child);

    void setFocusable(Object node, boolean focusable);

    CharSequence getContentDescription(Object node);

    void setLabelFor(Object node, View view);

    /**
     * The method returns nothing, so any bounds come back only through the Rect argument.
     * getBoundsInParent has the same shape.
     */
    void getBoundsInScreen(Object node, Rect rect);

    int getMovementGranularities(Object node);

    Object obtainForView(View view);

    void setText(Object node, CharSequence text);

    void setBoundsInScreen(Object node, Rect rect);

    void setTraversalBefore(Object node, View view);

    boolean isFocusable(Object node);

    boolean isPassword(Object node);

    Object getNodeAt(Object node, int index);

    int getLiveRegion(Object node);

    int getMaxTextLength(Object node);

    boolean isAccessibilityFocused(Object node);

    /**
     * Unlike getNodeAt, which indexes from a node, this method starts from a View, so either a
     * View or a node can be the base of an indexed lookup.
     */
    Object getChildAt(View view, int index);

    /**
     * Takes a Bundle of arguments along with the action code. performSimpleAction has the same
     * shape without the Bundle.
     */
    boolean performAction(Object node, int action, Bundle arguments);

    String getViewIdResourceName(Object node);

    void addChildAtIndex(Object node, View child, int index);

    boolean isVisibleToUser(Object node);

    /**
     * The list's elements are typed as Object, in the same untyped form the other methods take as
     * node arguments.
     */
    List<Object> findNodesByText(Object node, String text);

    void setPassword(Object node, boolean password);

    CharSequence getClassName(Object node);

    void setError(Object node, CharSequence error);

    void getBoundsInParent(Object node, Rect rect);

    boolean isScrollable(Object node);

    void setAccessibilityFocused(Object node, boolean accessibilityFocused);

    Object getAction(Object node, int index);

    void setVisibleToUser(Object node, boolean visibleToUser);

    boolean isLongClickable(Object node);

    boolean isEditable(Object node);

    void setMovementGranularities(Object node, int movementGranularities);

    void setScrollable(Object node, boolean scrollable);

    CharSequence getError(Object node);

    void setLongClickable(Object node, boolean longClickable);

    boolean performSimpleAction(Object node, int action);

    CharSequence getPaneTitle(Object node);

    Object obtainNode();

    void setEditable(Object node, boolean editable);

    void setBoundsInParent(Object node, Rect rect);

    void setPaneTitle(Object node, CharSequence paneTitle);

    boolean isMultiLine(Object node);

    void setFocused(Object node, boolean focused);

    /**
     * getRangeInfo, getAction and getNodeAt each take a node with an int index and return Object,
     * so callers must cast the result themselves.
     */
    Object getRangeInfo(Object node, int index);

    void setLiveRegion(Object node, int liveRegion);

    void setClassName(Object node, String className);

    /**
     * removeChild, insertChild and addChildAtIndex each pair a child View with an index, whereas
     * addChild takes only the View.
     */
    void removeChild(Object node, View child, int index);

    void setMaxTextLength(Object node, int max);

    void insertChild(Object node, View child, int index);

    void setContentInvalid(Object node, boolean contentInvalid);
}
