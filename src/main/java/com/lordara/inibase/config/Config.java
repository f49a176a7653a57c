package com.lordara.inibase.config;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Jenga Config: a configuration read from a properties or XML file
 * 
 */
public interface Config {

	public String get(String name);

	public String get(String name, Object arg);

	public String get(String name, Object[] args);

	public boolean getBoolean(String name) throws ConfigException;

	public int getInt(String name) throws ConfigException;

	public long getLong(String name) throws ConfigException;

	public List getList(String key);

	public Object getObject(String key);

	public Properties getProperties();

	public void putAll(String propertiesFileName) throws ConfigException;

	public void putAll(Map t);
}
