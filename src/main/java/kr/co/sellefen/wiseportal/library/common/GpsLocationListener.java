package kr.co.sellefen.wiseportal.library.common;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location 관련 클래스
 *  * Class concerning location
 *
 */
public class GpsLocationListener implements LocationListener{
	
	/**
	 * 위치정보 갱신 기준 시간 : 1 분
	 * Time threshold for location updates : 1min
	 */
	private static final int ONE_MINUTES = 60 * 1000;
	
	Location lastKnownLocation;
	Location currentLocation;
	
	private static final String TAG = "wisemobile [ GpsLocationListener ] class";
	
	
	/**
	 * locationlistner 생성자 Constructor of locationlistener
	 * @param aLocation 위치정보 instance Location instance
	 */
	public GpsLocationListener(Location aLocation){
		lastKnownLocation = aLocation;
	}
	
	
	@Override
	public void onLocationChanged(Location location) {
		WiseLog.i(TAG,"==============> 위치정보 갱신 : " + isBetterLocation(location, lastKnownLocation));
		
		if(isBetterLocation(location, lastKnownLocation)){ //위치정보 갱신
			lastKnownLocation = location;
    	}else{ //이전 위치정보가 갱신 조건이 안될때
    		// currentLocation is set only when the new fix is rejected; an accepted fix updates
    		// lastKnownLocation alone.
    		currentLocation = lastKnownLocation;
    	}
		WiseLog.w(TAG,"LocationListener onLocationChanged()");
	}

	@Override
	public void onProviderDisabled(String provider) {
		WiseLog.w(TAG,"LocationListener onProviderDisabled()");
	}

	@Override
	public void onProviderEnabled(String provider) {
		WiseLog.w(TAG,"LocationListener onProviderEnabled()");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		WiseLog.w(TAG,"LocationListener onStatusChanged()");
	}
	
	private boolean isBetterLocation(Location currentLocation, Location previousLocation) {
		if (previousLocation == null) {
			// A new location is always better than no location
			return true;
		}
		// Check whether the new location fix is newer or older
		long timeDelta = currentLocation.getTime() - previousLocation.getTime();
		// Beyond one minute either way, age alone decides and accuracy is ignored.
		boolean isSignificantlyNewer = timeDelta > ONE_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -ONE_MINUTES;
		boolean isNewer = timeDelta > 0;
		// If it's been more than one minute since the current location, use the new location
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than one minute older, it must be worse
		} else if (isSignificantlyOlder) {
			return false;
		}
		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (currentLocation.getAccuracy() - previousLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		// Example: new 250 m against old 30 m gives 220, which is rejected even from the same
		// provider.
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		
		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(currentLocation.getProvider(),
				previousLocation.getProvider());
		// Determine location quality using a combination of timeliness and accuracy
		if (isMoreAccurate) {
			return true;
    	} else if (isNewer && !isLessAccurate) {
    		return true;
    	} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
    		return true;
    	}
    	return false; 
    }
    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
    	// Two null providers count as the same provider.
    	if (provider1 == null) {
    		return provider2 == null;
    	}
    	return provider1.equals(provider2);
    }


}
