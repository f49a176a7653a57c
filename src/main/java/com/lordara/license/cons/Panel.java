/*
 * Container that prints a screen in fixed order: the optional decorator header, each component on
 * its own line, the focus component's extra output, then a prompt from the decorator or the
 * default "input : ". Components keep the order in which they were added, and that order sets the
 * indices used by getComponentAt and setFocus.
 */
package com.lordara.license.cons;

import java.io.IOException;
import java.util.ArrayList;

public class Panel extends Component{
	
	ArrayList comps = new ArrayList();
	Component focusComp = null;
	PanelDecor deco = null;
	
	public Panel(String name){
		this.setName(name);
	}
	
	public void addComponent(Component comp){
		comps.add(comp);
	}
	
	public Component getComponentAt(int idx){
		return (Component)comps.get(idx);
	}
	
	public int getComponentIndex(Component comp){
		return comps.indexOf(comp);
	}
	
	public int getComponentSize(){
		return comps.size();
	}
	
	public PanelDecor getDecorator(){
		return deco;
	}
	
	public void print(OutputHandle outHandle) throws IOException {
		printHeader(outHandle);
		printComponents(outHandle);
		printFocusComponent(outHandle);
		printInputReady(outHandle);
	}
	
	protected void printComponents(OutputHandle outHandle) throws IOException {
		for(Component c : (ArrayList<Component>)comps){
			c.print(outHandle);
			outHandle.println("");
		}
	}
	
	protected void printFocusComponent(OutputHandle outHandle) throws IOException {
		if(focusComp!=null){
			focusComp.focusPrint(outHandle);
		}
	}

	public void printHeader(OutputHandle outHandle) throws IOException {
		if(getDecorator()!=null)
			outHandle.print(deco.getHeadString());
	}
	
	public void printInputReady(OutputHandle outHandle) throws IOException {
		if(getDecorator()!=null)
			outHandle.print(deco.getInputReadyString());
		else
			outHandle.print("input : ");
	}

	public void setDecor(PanelDecor deco){
		this.deco = deco;
	}
	
	/**
	 * The index is 0-based and not checked here, so an out-of-range value throws from the list.
	 */
	public void setFocus(int idx){
		focusComp = getComponentAt(idx);
	}
	
	public void setFocus(Component focusComp){
		// A component not added to this panel is ignored, and the previous focus stays.
		if(this.getComponentIndex(focusComp)==-1)
			return;
		
		this.focusComp = focusComp;
	}
}
