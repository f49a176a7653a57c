package com.lordara.core.ocsp;

/** OCSPException
 * Exception raised by OCSP processing.
 */
public class OCSPException extends Exception {

	public OCSPException() {
	}
	
	public OCSPException(Exception ex){
		// Only the toString text of the wrapped exception is kept, so its class name and message
		// survive but not the cause.
		super(ex.toString());
	}
	
	public OCSPException(String msg) {
		super(msg);
	}

        public OCSPException(String code, String msg){
                super(msg);
                this.code = code;
	}
	
	/** Return the OCSPError code of this exception. 
	 * @return OCSP error code
	 */
        public String getErrorCode(){
                return code;
        }
        /**
         * Only the two-argument constructor sets this, so it is null otherwise.
         */
        private String code;
}
