/*
 * A lazily created singleton builds a Config for a file and keeps the last one built.
 * getCurrentConfig therefore returns the result of the most recent getConfig call, or null before
 * any call. getPropertyConfig and getXMLConfig just pass the matching constant to getConfig.
 */
package com.lordara.inibase.config;

public class ConfigFactory {
	public final static int PROPERTIES = 0;
	public final static int XML = 1;
  
	private static ConfigFactory factory = null;
	protected Config currentConfigureObj = null;
	
	
	private ConfigFactory() {
		
	}
	  
	
	/*
	 * configType[PROPERTIES|XML], configFile
	 */
	public synchronized static Config getConfig(int type, String configFile) throws ConfigException {

		if(factory == null)
			factory = new ConfigFactory();
    
		// Only the sign of the type matters: 1 (XML) or 5 give an XMLConfig, while 0 (PROPERTIES)
		// or -1 give a PropertyConfig.
		if (type > 0) {
			factory.currentConfigureObj = new XMLConfig(configFile);
			return factory.currentConfigureObj; }
		else {
			factory.currentConfigureObj = new PropertyConfig(configFile);
			return factory.currentConfigureObj;
		}

	}

	
	public static Config getCurrentConfig() {
		
		// getInstance creates the factory if needed, but currentConfigureObj stays null until
		// getConfig has run.
		return getInstance().currentConfigureObj;
		
	}
	
	
	public synchronized static ConfigFactory getInstance() {
		
		if(factory ==  null)
			factory = new ConfigFactory();
		
		return factory;
	}


	public synchronized static Config getPropertyConfig(String configFile) throws ConfigException {
	
		return getConfig(PROPERTIES, configFile);		  
		  
	}


	public synchronized static Config getXMLConfig(String configFile) throws ConfigException {
		
		return getConfig(XML, configFile);
		
	}
  
}
