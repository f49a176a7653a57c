/*
 * Label-only component with no focus listener; it prints just its name and changes input only
 * through setInput.
 */
package com.lordara.license.cons;

import java.io.IOException;

public class Menu extends Component{
	
	String input = null;
	
	public Menu(String name){
		this.setName(name);
	}
	
	public String getInput(){
		return input;
	}
	
	public void print(OutputHandle outHandle) throws IOException {
		outHandle.print(getName());
	}
	
	public void setInput(String input){
		this.input = input;
	}
}
