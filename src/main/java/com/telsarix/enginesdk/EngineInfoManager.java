/*
 * Keeps the version map, build counter and patchability flag for three engine libraries, addressed
 * by engine IDs 1 to 3. Engines push their version map through setEngineInfo, which parses the
 * build counter from that library's own version string and compares it with a server build
 * counter. The getters then read back the last stored values. updateEngineInfo asks each loaded
 * engine singleton to refresh its entry.
 */
package com.telsarix.enginesdk;

import java.util.Map;
import java.util.TreeMap;

class EngineInfoManager {
	private static final String TAG = EngineInfoManager.class.getSimpleName();
	
	private static final String AV_LIB_NAME = "libavengine.so";
	private static final String RC_LIB_NAME = "librcengine.so";
	private static final String UP_LIB_NAME = "libupdater.so";

	
	public static class EngineInfo {
		TreeMap<String, String> engineVersMap = new TreeMap<String, String>();
		String libName = null;
		int engineBuildCounter = 0;
		boolean isEnginePatchable = false;

		/**
		 * The library name is the key later looked up in each version map, so it must not be null.
		 */
		EngineInfo(String libName){
			if(libName == null){
				throw new IllegalArgumentException("Invalid libName.");
			}
			this.libName = libName;
		}

		void setEngineInfo(TreeMap<String, String> engineVersMap, int serverBuildCounter){
			if(engineVersMap == null){
				throw new IllegalArgumentException("engineVersMap is null.");
			}

			// The map is stored before validation, so a map lacking this library or holding a bad
			// version string still replaces the previous one, while the counter and flag keep
			// their old values.
			this.engineVersMap = engineVersMap;
			String version = engineVersMap.get(this.libName);
			if(version == null){
				throw new IllegalArgumentException("Invalid engineVersMap.");
			}

			// The counter is the last token after splitting on spaces and parentheses: "1.0.2
			// (345)" splits into 1.0.2, an empty token and 345, because the trailing empty token
			// is dropped, giving 345; with a server counter of 400 the engine is patchable.
			String[] tempBuildInfoArray = version.split("[ ()]");
			try{
				engineBuildCounter = Integer.parseInt(tempBuildInfoArray[tempBuildInfoArray.length-1]);
				isEnginePatchable = engineBuildCounter<serverBuildCounter;
			}catch (NumberFormatException e) {
				throw new IllegalStateException("Invalid version format(" + this.libName + ": " + version + ").");
			}
		}
		
		TreeMap<String, String> getEngineVersMap(){
			return engineVersMap;
		}
		
		int getEngineBuildCounter(){
			return engineBuildCounter;
		}

		boolean isEnginePatchable(){
			return isEnginePatchable;
		}
	}
	
	private static EngineInfo AV_ENGINE_INFO = new EngineInfo(AV_LIB_NAME);
	private static EngineInfo RC_ENGINE_INFO = new EngineInfo(RC_LIB_NAME);
	private static EngineInfo UP_ENGINE_INFO = new EngineInfo(UP_LIB_NAME);
	
	/**
	 * Any ID other than 1, 2 or 3 throws IllegalArgumentException.
	 */
	private static EngineInfo getEngineInfo(int engineId){
		switch (engineId) {
		case 1:
			return AV_ENGINE_INFO;
		case 2:
			return RC_ENGINE_INFO;
		case 3:
			return UP_ENGINE_INFO;
		}
		
		throw new IllegalArgumentException("Invalid engine ID.");
	}
	
	protected static void updateEngineInfo() throws IllegalStateException {
	    try {
	        AntiVirus antiVirus = AntiVirus.getInstance();
	        RootChecker rootChecker = RootChecker.getInstance();
	        Updater updater = Updater.getInstance();
	        
	        if(antiVirus != null && antiVirus.isLoaded() == true){
	            antiVirus.setEngineInfo();
	        }
	        if(rootChecker != null && rootChecker.isLoaded() == true){
	            rootChecker.setEngineInfo();
	        }
	        if(updater != null && updater.isLoaded() == true){
	            updater.setEngineInfo();
	        }
	    } catch (IllegalStateException e) {
            SDKLogger.normalLog(TAG, "updateEngineInfo error. " + e.toString());
	    } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "updateEngineInfo error. " + e.toString());
            throw e;
        }
	}
	
	static void setEngineInfo(int engineId, TreeMap<String, String> engineVersMap, int serverBuildCounter){
		if(engineVersMap == null){
			throw new IllegalArgumentException("Invalid versMap.");
		}
		getEngineInfo(engineId).setEngineInfo(engineVersMap, serverBuildCounter);
	}
	
	static Map<String, String> getVersionAll(int engineId){
		return getEngineInfo(engineId).getEngineVersMap();
	}
	
	static boolean isEnginePatchable(int engineId) {
		return getEngineInfo(engineId).isEnginePatchable();
	}
	
	protected static int getBuildCounter(int engineId) {
		return getEngineInfo(engineId).getEngineBuildCounter();
	}
}
