/*
 * Contract for creating one preference item from a key and bundle, or several by type.
 */
package app.ui;

import android.os.Bundle;

public interface ItemFactory
{
    PreferenceSourceBase createItem(String key, CharSequence title, CharSequence[] summaries, boolean includeHead, Bundle payload);

    PreferenceSourceBase[] createItems(int type);
}
