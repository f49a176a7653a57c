/*
 * Text field for the console: on focus it prints the tooltip and a name prompt, reads one line
 * into input and forwards that line to the action listener; print shows the name with the stored
 * value, or nothing after it when there is none.
 */
package com.lordara.license.cons;

import java.io.IOException;

public class Input extends Component implements FocusListener {

	String input = null;
	
	public Input(String name){
		this.setName(name);
		this.addFocusListener(this);
	}
	
	public Input(String name, String tip){
		this.setName(name);
		this.setTooltip(tip);
		this.addFocusListener(this);
	}
	
	public void focusEvent(ActionEvent e) {
		ConsoleSystem sys = e.getSystem();
		try{
			if(getTooltip()!=null)
				sys.getOutputHandle().println(this.getTooltip());
			sys.getOutputHandle().print(this.name+" : ");
			// The value is stored before the listener runs, so the listener and later print calls
			// see the new line.
			input = sys.getInputHandle().readLine();
			
			if(getActionListener()!=null){
				ActionEvent ae = new ActionEvent(e.getSystem(), this, input);
				this.getActionListener().actionPerformed(ae);
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
	
	public String getInput(){
		return input;
	}
	
	public void print(OutputHandle outHandle) throws IOException {
		outHandle.print(getName() + " : " + (getInput()==null ? "" : getInput()));
	}
	
	public void setInput(String input){
		this.input = input;
	}
}
