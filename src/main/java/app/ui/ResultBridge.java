/*
 * Contract to dispatch selection results with an Intent and extras, and to read a Bundle from an
 * Intent.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

public interface ResultBridge {
	void dispatchResult(SelectionItem[] results, Intent imgIntent, Bundle extras);
	Bundle readBundle(Intent imgIntent);
}
