/*
 * Abstract base for client plugins that take Android intents through onReceive; the policy map
 * buffer keyed by string, the cache-mode flag and the cache URI list are static, so every subclass
 * shares them.
 */
package com.lordara.android.sfilter.client;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.util.PolicyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AndroidSHTTPPlugin extends SHTTPClientPlugin {
	protected static HashMap<String, PolicyMap> policyBuffer = new HashMap<String, PolicyMap>();
	protected static boolean bCacheMode = false;
	protected static List lsCacheURI = new ArrayList();

	public abstract void onReceive(Context context, Intent intent);
}
