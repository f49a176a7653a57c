/*
 * Offers a numbered list of string choices on the console and remembers one of them. On focus,
 * focusEvent prints the options, reads a 1-based number, stores it as a 0-based index in selected
 * and passes the chosen text to the action listener; print then shows the name with the current
 * value.
 */
package com.lordara.license.cons;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Combo extends Component implements FocusListener{
	
	/**
	 * Created by addList on first use, so it stays null until an item is added; getSelected and
	 * focusEvent treat null as empty.
	 */
	ArrayList list = null;
	/**
	 * Zero-based index into list, or -1 for no selection; the public setters and getSelectedIndex
	 * use 1-based numbers.
	 */
	int selected = -1;
	boolean valuePrint = true;
	boolean seLoop = false;
	
	public Combo(String name){
		this.setName(name);
		this.addFocusListener(this);
	}
	
	public Combo(String name, String tip){
		this.setName(name);
		this.setTooltip(tip);
		this.addFocusListener(this);
	}
	
	public void addList(String item){
		if(list==null)
			list = new ArrayList();
		
		list.add(item);
	}

	public void focusEvent(ActionEvent e) {
		ConsoleSystem sys = e.getSystem();
		try{
			if(getList()==null || getList().size()<1)
				return;
			
			String selectedValue = null;
			while(true){
				selectedValue = getSelected()==null ? "" : getSelected();
				if(this.getTooltip()!=null)
					sys.getOutputHandle().println(this.getTooltip());
				sys.getOutputHandle().println(this.name+" : "+selectedValue);
				
				String no = null;
				for(int i=0; i<list.size(); i++){
					no = String.valueOf(i+1);
					sys.getOutputHandle().println("\t -> ("+no+") "+list.get(i));
				}
				
				sys.getOutputHandle().print("선택 : ");
				String input = sys.getInputHandle().readLine();
				try{
					// Entries are 1-based: with list [A, B], typing 2 sets selected to 1 and sends
					// B, while a non-number or 3 throws into the catch below.
					int sel = Integer.parseInt(input);
					String sel_value = (String)list.get(sel-1);
					selected = sel - 1;
					
					if(this.getActionListener()!=null){
						ActionEvent ae = new ActionEvent(e.getSystem(), this, sel_value);
						this.getActionListener().actionPerformed(ae);
					}
					break;
				}catch(Exception ee){
					// Bad input shows the options again only when select loop is on; otherwise the
					// combo leaves and keeps its old selection.
					if(!isSelectLoop())
						break;
				}
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
	
	public String getList(int idx){
		return (String)list.get(idx-1);
	}
	
	public List getList(){
		return list;
	}
	
	public String getSelected(){
		return selected==-1 || list==null ? null : (String)list.get(selected);
	}
	
	public int getSelectedIndex(){
		return selected==-1 ? selected : (selected+1);
	}
	
	public boolean isSelectLoop(){
		return seLoop;
	}
	
	public boolean isValuePrint(){
		return valuePrint;
	}
	
	public void print(OutputHandle outHandle) throws IOException {
		if(isValuePrint())
			outHandle.print(getName() + " : " + (getSelected()==null ? "" : getSelected()));
		else
			outHandle.print(getName());
	}
	
	public void removeList(String item){
		if(list!=null)
			list.remove(item);
	}
	
	public void setSelectLoop(boolean seLoop){
		this.seLoop= seLoop;
	}

	public void setSelected(int selected){
		// Converts a 1-based position to the 0-based field and keeps -1 as no selection, so
		// setSelected(2) stores 1.
		this.selected = (selected==-1 ? selected : (selected-1));
	}
	
	public void setSelected(String selected){
		// An item not in the list makes indexOf return -1, which clears the selection.
		if(list!=null)
			this.selected = list.indexOf(selected);
	}
	
	public void setValuePrint(boolean valuePrint){
		this.valuePrint = valuePrint;
	}
}
