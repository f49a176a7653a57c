/*
 * Creates a LoadRequest for an id, then receives its data or reset.
 */
package app.ui;

import android.os.Bundle;

public interface LoaderCallbacks <D> {
    LoadRequest<D> onCreateLoader(int id, Bundle args);
    void onLoadFinished(LoadRequest<D> loader, D data);
    void onLoaderReset(LoadRequest<D> loader);
}
