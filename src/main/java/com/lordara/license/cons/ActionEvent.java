/*
 * Carries a console event to listeners: the owning console system, the source component or panel,
 * and the typed line.
 */
package com.lordara.license.cons;

public class ActionEvent {
	
	ConsoleSystem sys;
	Object src;
	String input;
	
	public ActionEvent(ConsoleSystem sys, Object src, String input){
		this.sys = sys;
		this.src = src;
		this.input = input;
	}
	
	public String getInput(){
		return input;
	}
	
	public Object getSource(){
		return src;
	}
	
	public ConsoleSystem getSystem(){
		return sys;
	}
}
