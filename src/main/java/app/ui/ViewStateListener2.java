/*
 * Callback interface for a view shown, hidden or scrolled, and for state changes.
 */
package app.ui;

import android.view.View;

public interface ViewStateListener2 {
	public void onViewShown(View view);

	public void onViewHidden(View view);

	public void onViewScrolled(View view, float xPercentage);

	public void onStateChanged(int state);
}
