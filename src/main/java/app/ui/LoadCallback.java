/*
 * Callback handed a load request together with the data it produced.
 */
package app.ui;

public interface LoadCallback<D> {
    void deliverResult(LoadRequest<D> loadRequest, D data);
}
