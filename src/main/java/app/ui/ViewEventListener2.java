/*
 * Callback for a view event, reported with its caller, operation code and argument.
 */
package app.ui;

import android.view.View;

public interface ViewEventListener2 { 
	void onViewEvent (String caller, View intf_view, int eventOp, int arg); 
}
