/*
 * Passes connectivity changes on to registered observers. A single receiver instance is registered
 * for CONNECTIVITY_ACTION. On each matching broadcast it asks SDKUtils for the connected network
 * type and calls update on every observer in the static set. The static synchronized methods and
 * the synchronized blocks all lock ConnectivityChangeReceiver.class, so registration, removal and
 * notification never overlap.
 */
package com.telsarix.enginesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.HashSet;
import java.util.Iterator;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
	public interface Observer {
		
		public void update(int networkType);
		
	}
	
	private static HashSet<Observer> observerSet = new HashSet<Observer>();
	private static ConnectivityChangeReceiver INSTANCE = null;
	
	/**
	 * Repeat calls are ignored while a receiver is registered, and unregister clears INSTANCE so a
	 * later call registers again.
	 */
	protected synchronized static void registerBroadcastReceiver(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}
		
		if (INSTANCE != null) {
			return;
		}
		
		INSTANCE = new ConnectivityChangeReceiver();
		
		IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(INSTANCE, networkIntentFilter);
	}
	
	protected synchronized static void unregisterBroadcastReceiver(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}
		
		if (INSTANCE == null) {
			return;
		}
		context.unregisterReceiver(INSTANCE);
		INSTANCE = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		
		String action = intent.getAction();
		
		if (action == null) {
			return;
		}
		
		if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}
		
		synchronized (ConnectivityChangeReceiver.class) {
			if(observerSet.isEmpty()) {
				return;
			}
			
			int networkType = SDKUtils.getConnectedNetworkType(context);
			notify(networkType);
		}
	}
	
	/**
	 * Returns false for null and for an observer already in the set.
	 */
	public static boolean register(Observer observer) {
		if(observer == null) {
			return false;
		}
		
		synchronized (ConnectivityChangeReceiver.class) {
			return observerSet.add(observer);
		}
	}
	
	public static boolean remove(Observer observer) {
		if(observer == null) {
			return false;
		}
		
		synchronized (ConnectivityChangeReceiver.class) {
			if(observerSet.isEmpty()) {
				return false;
			}
			
			return observerSet.remove(observer);
		}
	}
	
	/**
	 * update runs while the class lock is held and the set is being iterated, so an observer must
	 * not register or remove observers from inside update. Observers are called in the set's
	 * iteration order, which is unspecified.
	 */
	private void notify(int networkType) {
		synchronized (ConnectivityChangeReceiver.class) {
			if(observerSet.isEmpty()) {
				return;
			}
			
			Iterator<Observer> iter = observerSet.iterator();
			
			while (iter.hasNext()) {
				iter.next().update(networkType);
			}
		}
	}
}
