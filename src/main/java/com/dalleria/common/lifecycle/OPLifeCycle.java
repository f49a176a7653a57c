package com.dalleria.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app's activities and tells its listener when none of them is started any more
 * (the app went to the background).
 */
public class OPLifeCycle implements Application.ActivityLifecycleCallbacks {

	private final IOPLifeCycleListener listener;
	private Application application;
	private int started;

	public OPLifeCycle(IOPLifeCycleListener listener) {
		this.listener = listener;
	}

	public void addObserver() {
		if (application == null && listener instanceof Activity) {
			application = ((Activity) listener).getApplication();
			started = 0;
			application.registerActivityLifecycleCallbacks(this);
		}
	}

	public void removeObserver() {
		if (application != null) {
			application.unregisterActivityLifecycleCallbacks(this);
			application = null;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		started++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		started--;
		if (started <= 0 && !activity.isChangingConfigurations()) {
			listener.onStopBackground(true);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
