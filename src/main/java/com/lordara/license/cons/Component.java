/*
 * Base for console widgets: it holds a name, an optional tooltip and at most one action and one
 * focus listener, and subclasses must print themselves.
 */
package com.lordara.license.cons;

import java.io.IOException;

public abstract class Component {
	
	String name = null;
	String tip = null;
	
	ActionListener cae = null;
	FocusListener fl = null;
	
	/**
	 * Replaces any earlier listener, since only one is kept.
	 */
	public void addActionListener(ActionListener cae){
		this.cae = cae;
	}
	
	public void addFocusListener(FocusListener fl){
		this.fl = fl;
	}
	
	/**
	 * Prints nothing by default; Panel calls it for its focus component.
	 */
	public void focusPrint(OutputHandle outHandle) throws IOException {}
	
	public ActionListener getActionListener(){
		return cae;
	}

	public FocusListener getFocusListener(){
		return fl;
	}
	
	public String getName(){
		return name;
	}
	
	public String getTooltip(){
		return tip;
	}
	
	public abstract void print(OutputHandle outHandle) throws IOException;
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setTooltip(String tip){
		this.tip = tip;
	}
}
