/*
 * Console text input that treats blank text as no value and, when a value already exists, asks
 * whether to delete it, edit it or keep it instead of prompting again.
 */
package com.lordara.license.v2x;

import com.lordara.license.cons.ActionEvent;
import com.lordara.license.cons.ConsoleSystem;
import com.lordara.license.cons.Input;

class CheckInput extends Input {
	
    public CheckInput(String desc) {
        super(desc);
    }
    public CheckInput(String desc, String useAlpha) {
    	super(desc, useAlpha);
    }
    public void focusEvent(ActionEvent event) {
        ConsoleSystem system = event.getSystem();
        try {
    		String str = getInput();

    		// With no current value, the base input prompt runs as usual.
    		if (str == null){
    			super.focusEvent(event);
    			return;
    		}else if (str.trim().equals("")) {
    			super.focusEvent(event);
    			return;
    		}
    		
            // print. 삭제(focus해제) 입력받을 것인가?
            system.getOutputHandle().print("삭제(D), 편집(E), 취소(입력없이Enter):");
                
            // Any answer other than D or E, including an empty line, leaves the value unchanged; a
            // null line fails on trim and is caught by the outer handler.
            String command = system.getInputHandle().readLine().trim().toUpperCase();

            //삭제이면 값을 제거하고 리스너에 알린다
            if ( command.equals("D") ){
            	// Clearing goes through setInput, and then the listener receives an event with an
            	// empty command string.
            	setInput(null);
                if ( getActionListener() != null ) {
                    try {
                        getActionListener().actionPerformed(
                            new ActionEvent(event.getSystem(), this, "")
                        );
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            //편집일 경우 다시 입력받기 
            } else if ( command.equals("E") ){
            	super.focusEvent(event);
            }
        }catch(Exception e) {
        	e.printStackTrace();
        }
    }

	/**
	 * Null and whitespace-only text both come back as null, so callers need to test only for null.
	 */
	public String getInput(){
		String _org = super.getInput();
		String _ret = null;

		if ( _org == null ) {
			_ret = null;
		}else if (_org.trim().equals("")) {
			_ret = null;
		}else
			_ret = _org;

		return _ret;
	}
	public void setInput(String _org){
		String _ret = null;

		if ( _org == null ) {
			_ret = null;
		}else if (_org.trim().equals("")) {
			_ret = null;
		}else 
			_ret = _org;
			
		super.setInput(_ret);
	}
}
