/*
 * Drives one round of console interaction: the current panel prints itself, one line is read from
 * the input handle, and that line is wrapped in an ActionEvent whose source is the panel and
 * handed to the panel's action listener. Callers repeat doConsole for each round, and setPanel
 * switches the screen between rounds.
 */
package com.lordara.license.cons;

import java.io.IOException;

public class ConsoleSystem {

	Panel currentPanel;
	InputHandle inHandle;
	OutputHandle outHandle;
	
	public ConsoleSystem(InputHandle inHandle, OutputHandle outHandle){
		this.inHandle = inHandle;
		this.outHandle = outHandle;
	}
	
	protected ActionEvent createEvent() throws IOException{
		return new ActionEvent(this, currentPanel, getInputHandle().readLine());
	}
	
	public void doConsole() throws IOException{
		// Without a panel it prints a hint and still consumes one input line before returning.
		if(currentPanel==null){
			getOutputHandle().println("System has not panel. Implement ConsoleSystem.setPanel(Panel)");
			getInputHandle().readLine();
			return;
		}
		currentPanel.print(getOutputHandle());
		ActionEvent e = createEvent();
		ActionListener aLs = currentPanel.getActionListener();
		if(aLs!=null)
			aLs.actionPerformed(e);
	}
	
	public InputHandle getInputHandle(){
		return inHandle;
	}

	public OutputHandle getOutputHandle(){
		return outHandle;
	}

	public Panel getPanel(){
		return currentPanel;
	}
	
	protected void setInputHandle(InputHandle inHandle){
		this.inHandle = inHandle;
	}
	
	protected void setOutputHandle(OutputHandle outHandle){
		this.outHandle = outHandle;
	}

	public void setPanel(Panel panel){
		currentPanel = panel;
	}
}
