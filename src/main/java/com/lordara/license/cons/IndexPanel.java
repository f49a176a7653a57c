/*
 * Panel that numbers its components from 1 and treats the typed line as a choice: entering 2 hands
 * focus to the component at index 1 through its focus listener.
 */
package com.lordara.license.cons;

import java.io.IOException;

public class IndexPanel extends Panel implements ActionListener{
	
	public String leftMargin = "";
	
	public IndexPanel(String name){
		super(name);
		this.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		String input = e.getInput();
		try{
			Component c = this.getComponentAt(Integer.parseInt(input)-1);
			
			// A non-number, an out-of-range number or a component with no focus listener, such as
			// Menu, throws here and is ignored.
			c.getFocusListener().focusEvent(new ActionEvent(e.getSystem(), c, null));
			
		}catch(Exception ee){}
	}
	
	protected void printComponents(OutputHandle outHandle) throws IOException {
		for(int i=0; i<this.getComponentSize(); i++){
			outHandle.print(leftMargin);
			outHandle.print("("+(i+1)+") ");
			getComponentAt(i).print(outHandle);
			outHandle.println("");
		}
	}
	
	public void setLeftMargin(int n){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<n; i++)
			sb.append(" ");
		leftMargin = sb.toString();
	}
}
