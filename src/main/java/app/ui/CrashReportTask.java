package app.ui;

import android.view.View;

public class CrashReportTask implements Runnable {
  public final LoadRequest source;
  public final LoadListener listener;
  public final Throwable error;

  /**
   * Holds a request, its listener and the failure so run() can report it later.
   */
  public CrashReportTask(LoadRequest source, LoadListener listener, Throwable e) {
    this.source = source;
    this.listener = listener;
    error = e;
  }

  @Override public void run() {
    // When the callback is still active, hand it the resolved drawable first; the error is reported in any case.
    if (source.callback.isActive()) {
      source.fetcher2.hasDrawable(source.callback.resolve(LoadRequest.getContext(source).contextValue));
    }
    // The error is shown against the request's cache key and host view whether or not the callback
    // was active.
    DialogFactory reporter = source.reporter;
    String cacheKey = source.cacheKey;
    View view = source.fetcher2.getHostView();
    ResultHolder resultHolder = new ResultHolder(listener, error);
    reporter.show(cacheKey, view, resultHolder);
  }
}
