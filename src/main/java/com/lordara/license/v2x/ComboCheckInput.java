/*
 * Console selection list where an item can carry a tooltip. Picking such an item prints the
 * tooltip and reads a value that is stored for that item, while items without a tooltip are
 * selected directly. focusEvent repeats the prompt until a valid choice is made or isSelectLoop is
 * false, then notifies the listener. getSelectedValue, setSelectedValue and print all work on the
 * value stored for the current selection.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.Combo;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.OutputHandle;

import java.io.IOException;
import java.util.HashMap;

class ComboCheckInput extends Combo {
	/**
	 * Maps item text to the value typed for it; tooltipList maps item text to its tooltip, and an
	 * item with no tooltip entry is a direct-choice item.
	 */
	HashMap valueList =null;
	HashMap tooltipList =null;
	
	String noneItem = null;
	boolean isIgnoreSpace = false;

    public ComboCheckInput(String desc) {
        super(desc);
        valueList = new HashMap();
        tooltipList = new HashMap();
    }
    public ComboCheckInput(String desc, String tooltip) {
    	this(desc);
    	setTooltip(tooltip);
    }

	public void addList (String item, String toolTip) {
		super.addList(item);
		tooltipList.put(item, toolTip);
	}
	/**
	 * Uses the one-argument addList, so the none item has no tooltip and is picked on the direct
	 * path.
	 */
	public void addNoneList(String val) {
		addList(val);
		noneItem = val;
	}
	public void focusEvent(ActionEvent event){
		ConsoleSystem system = event.getSystem();
		try {
			if (getList() != null && getList().size() >= 1){
				
				String tmp = null;
				
				while(true) {
					String selected = "";
					if (getSelected() != null)
						selected = getSelected();
					
					String value = getSelectedValue();
					
					tmp = getName() + " : " + selected;
					
					if (value != null)
						tmp += " : " + value;
					
					if (getTooltip() != null)
						system.getOutputHandle().println(getTooltip());
    				system.getOutputHandle().println(tmp);

    				for (int i = 0; i < getList().size(); i++) {
    					system.getOutputHandle().println("\t -> ("+ (i+1) + ") " +
    							getList().get(i));
    				}
                
    				system.getOutputHandle().print("선택 : "); 

    				tmp = system.getInputHandle().readLine();   
					
    				try{
    					// Input is one-based: typing 2 gives action 1 and picks the second item.
    					// Non-numeric or out-of-range input throws and is handled by the catch
    					// below.
    					int action = Integer.parseInt(tmp) - 1;

    					tmp = (String)getList().get(action);
    					String tt = getToolTip(tmp);

    					if (tt == null) { /* tt 가 null인경우 직접선택한것!*/

    						// Choosing the none item sets the selection to -1 and returns without
    						// notifying the listener.
    						if (noneItem != null && tmp.equals(noneItem)) {
    							setSelected(-1);
    							return;
    						}
    						setSelected(action+1);    					
    						
    						try {
    							if ( getActionListener() != null ) {
    								try {
    									getActionListener().actionPerformed(
    											new ActionEvent(event.getSystem(), this, null)
    											);
    								}catch(Exception e){
    									e.printStackTrace();
    								}
    							}
    						}catch(Exception e) {
    							e.printStackTrace();
    						}
    						
    					    return;
    					}

    					system.getOutputHandle().println(tt);
    					system.getOutputHandle().print(tmp + " : " ); 

    					tt = system.getInputHandle().readLine();      
    					tmp = tt.trim();

    					//옵션이 없을 경우.
    					if (tmp.equals("") && isIgnoreSpace)
    						break;
    					
   						// The selection must be set first, because setSelectedValue stores under
   						// whatever item is currently selected.
   						setSelected(action+1);
    					setSelectedValue(tmp);

    					try{
    						if ( getActionListener() != null ) {
    							try {
    								getActionListener().actionPerformed(
    										new ActionEvent(event.getSystem(), this, tt )
    									);
    							}catch(Exception e){
    								e.printStackTrace();
    							}
    						}
    					}catch(Exception e) {
    						e.printStackTrace();
    					}
    					
    					return;
    				}catch(Exception e) {
    					// A bad choice repeats the prompt only when isSelectLoop is on; otherwise
    					// focus ends with the selection unchanged.
    					if (isSelectLoop())
    						continue;
    					else
    						break;
    				}
				}

			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getSelectedValue() {
		String key = getSelected();
		
		if (key == null)
			return null;	
		
		return (String) valueList.get(key);
	}
	public String getToolTip(String key) {
		return (String) tooltipList.get(key);
	}
	/**
	 * In value-print mode the line shows the name, the selected item and, if present, the value
	 * stored for it, all separated by " : ".
	 */
	public void print(OutputHandle os) throws IOException{
		if ( isValuePrint() ){
			String prin = getName() + " : ";
			
			prin += (getSelected() == null) ? "" : getSelected();

			os.print(prin);

			if (getSelectedValue() != null)
				os.print(" : " + getSelectedValue());
		}else
			super.print(os);
	}
	public void setIgnoreSpace (boolean tf) {
		isIgnoreSpace = tf;
	}
	public void setListValue(String key, String value) {
		valueList.put(key, value);
	}
	public void setSelectedValue (String value) {
		String key = getSelected();
		
		if (key == null)
			return ;	
		
		valueList.put(key, value);
	}
}
