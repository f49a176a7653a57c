/*
 * Holds what the version XML parser reads: lists of template and resource file names to keep, and
 * maps from every listed name to its version string. The counts are set separately and are not
 * tied to list sizes.
 */
package kr.co.sellefen.wisemobile.common;

import java.util.ArrayList;
import java.util.HashMap;

public class VersionXMLModel {

	/**
	 * Kept by its setter only; adding files does not change it.
	 */
	private int templateFileCount = 0;

	public int getTemplateFileCount() {
		return this.templateFileCount;
	}
	public void setTemplateFileCount(int count) {
		this.templateFileCount = count;
	}

	private ArrayList<String> templateFile = new ArrayList<String>();
	/**
	 * Throws IndexOutOfBoundsException for an index outside the list.
	 */
	public String getTemplateFile(int index){
		return this.templateFile.get(index);
	}
	/**
	 * Returns the model's own list, so changes through it affect the model.
	 */
	public ArrayList<String> getTemplateFile(){
		return this.templateFile;
	}
	public void addTemplateFile(String name){
		this.templateFile.add(name);
	}
	
	private int resourceFileCount = 0;
	
	public int getResourceFileCount() {
		return this.resourceFileCount;
	}
	public void setResourceFileCount(int count) {
		this.resourceFileCount = count;
	}
	
	private ArrayList<String> resourceFile = new ArrayList<String>();
	public String getResourceFile(int index){
		return this.resourceFile.get(index);
	}
	public ArrayList<String> getResourceFile(){
		return this.resourceFile;
	}
	public void addResourceFile(String name){
		this.resourceFile.add(name);
	}
	
	private HashMap<String, String> resourceMap = new HashMap<String, String>();
	
	/**
	 * A repeated name replaces its earlier version.
	 */
	public void putResourceMap(String name, String version){
		this.resourceMap.put(name, version);
	}
	
	public HashMap<String, String> getResourceMap(){
		return this.resourceMap;
	}
	
	/**
	 * Unlike templateFile, this map also holds entries that the parser left out of the list
	 * because they were marked deleted.
	 */
	private HashMap<String, String> templateMap = new HashMap<String, String>();
	
	public HashMap<String, String> getTemplateMap() {
		return this.templateMap;
	}
	
	public void putTemplateMap(String name, String version){
		this.templateMap.put(name, version);
	}
	
}
