/*
 * A checked exception that carries an optional error code, a cause and message text.
 * getErrorMessage turns the code into text through a resource bundle that is loaded once at class
 * initialisation with the default locale and shared by all instances.
 */
package com.lordara.inibase.config;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JengaException extends Exception 
{
    /**
     * Loaded in the static initialiser, so a missing bundle makes ResourceBundle.getBundle throw
     * while the class is being initialised.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.lordara.jenga.Message", Locale.getDefault());

    private String errorCode = null;
    private String errorMessage = null;
    private Throwable exception = null;
    private String errorType = null;
    private String programID = null;

    public JengaException() {}
    
	/**
	 * The cause is kept in its own field and read back through causeException, not through
	 * Throwable's cause. A cause with a null message gives this exception a null message.
	 */
	public JengaException(Exception e) {
		this(e.getMessage());
		this.exception = e;
	}
	
    public JengaException(String message) {
    	super(message);
    }
    
    /**
     * The first argument goes to the message constructor and is also kept as the errorCode.
     */
    public JengaException(String errorCode, Exception e) {
    	this(errorCode);
    	this.errorCode = errorCode;
    	this.exception = e;
    }
    

    /*
     * Return cause Exception
     */    
    public Throwable causeException() {
    	return this.exception;
    }
    
    /*
     * Return cause Exception detail information
     */    
    public String causeExceptionInfo() {
    	return null;
    }
    
    
    
    
    public String getErrorCode() {
        return errorCode;
    }
        
    /**
     * With a null code the result is "JengaException : null : No text available". With a code, the
     * result is that code's text in the bundle. If the bundle has no such key,
     * MissingResourceException is printed and the code itself is returned; for example, an absent
     * key "E001" yields "E001".
     */
    public String getErrorMessage() {
    	String message = "";
    	if (bundle == null)
    		message = "Jenga Message is empty";
    	else
        {
          try 
          {
              // A null error code is not looked up, since ResourceBundle.getString rejects a null key.
              message = getErrorCode() == null ? "JengaException : " + getErrorCode() + " : No text available" : bundle.getString(getErrorCode());
               
              if(message == null)
        	  {
        		  if(getErrorMessage() != null && !getErrorMessage().equals(""))
        			  message = getErrorMessage();
        		  else
        			  message = "JengaException : " + getErrorCode() + " : No text available";
        	  }
          } catch (MissingResourceException e) 
          {
        	  e.printStackTrace();
        	  message = getErrorCode();
          }
        }
        return message;
    }
    
    public void setErrorCode(String code) {
        this.errorCode = code;
    }
    
    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }
}
