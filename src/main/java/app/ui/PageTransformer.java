/*
 * Contract that adjusts a page View according to a float position value.
 */
package app.ui;

import android.view.View;

public interface PageTransformer {
	public void transformPage(View page, float position);
}
