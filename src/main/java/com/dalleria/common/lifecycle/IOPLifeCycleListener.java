package com.dalleria.common.lifecycle;

/**
 * Told when the app leaves the foreground while an SDK screen or request runs.
 */
public interface IOPLifeCycleListener {

	void onStopBackground(boolean startFromBackground);
}
