package app.ui;

import android.content.Intent;

/**
 * Supplies an Intent to code that should not depend on a concrete Activity.
 */
public interface IntentSource {
	/**
	 * 
	 * @return The intent
	 */
	public Intent getIntent();
}
