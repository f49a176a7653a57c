/*
 * Holds the state of one registration request and runs as an Android Handler. It keeps the
 * activity, the raw request text and the two database helpers; the selected authenticator and
 * response fields are never set in the code shown. The numbered stage constants serve as
 * Message.what codes, and the fingerprint dialog helper posts Stage08_CheckRegisterCmdResp back
 * with its outcome. createRegisterRequest turns the stored request text into a RegisterRequest.
 */
package com.dalleria.oms.asm.api;

import android.os.Handler;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.command.RegisterRequest;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.data.AsmTextResolver;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.util.AuthTextResolver;

public class ASMRegProc extends Handler {
	private static final String CLASS_NAME = "ASMRegProc";
    
    /**
     * Stage codes are consecutive ints from 0 to 12. Other code compares them as plain
     * Message.what values, so a new stage needs a value that no existing stage uses.
     */
    public static final int Stage00_Ready                   = 0;
    public static final int Stage01_Start                   = 1;
    public static final int Stage02_Enrollment              = 2;
    public static final int Stage03_EnrollmentUVTokenWrapKey= 3;
    public static final int Stage04_Verification            = 4;
    public static final int Stage05_VerificationUVTokenWrapKey  = 5;
    public static final int Stage06_GenerateRegisterCmd     = 6;
    public static final int Stage07_CallAuthRegister        = 7;
    public static final int Stage08_CheckRegisterCmdResp    = 8;
    public static final int Stage09_GenerateRegisterOut     = 9;
    public static final int Stage10_ReturnRegisterResponse  = 10;
    public static final int Stage11_ResetEnrollment         = 11;
    public static final int Stage12_IssuePrivateCert 		= 12;


	/**
	 * The stage and response fields are protected and are not written in this class, so any use of
	 * them depends on subclasses or callers.
	 */
	protected int mCurrentStage;
	protected ASMProcessorActivity mActivity;
    protected AuthenticatorInfo2 mSelectedAuthenticator;

    protected String mASMRequestString;
    protected RegisterRequest mASMRequest;
    
	protected short mASMResponseCode;
	protected String mASMResponseMessage;

	protected AsmDbHelper mASMDbHelper;
    protected AuthDbHelper mAuthDbHelper;
  
    /**
     * This form leaves every field null or zero, so mASMRequestString and the helpers must be set
     * before createRegisterRequest can parse anything.
     */
    public ASMRegProc() {};

    /**
     * Stores the references without checking them; a null activity or helper only fails later,
     * when a dialog or database call uses it.
     */
    public ASMRegProc(ASMProcessorActivity activity, 
                      String asmRequestString,
                      AsmDbHelper asmDbHelper,
                      AuthDbHelper authDbHelper) {

        OnePassLogger.d(CLASS_NAME, "ASMRegProc", AuthTextResolver.resolve(""));
        
        this.mActivity = activity;
        this.mASMRequestString = asmRequestString;
        this.mASMDbHelper = asmDbHelper;
        this.mAuthDbHelper = authDbHelper;
        
        OnePassLogger.d(CLASS_NAME, "ASMRegProc", AsmTextResolver.resolve(""));
    }
    

    /**
     * Parses mASMRequestString again on every call and caches nothing. Any exception from parsing
     * is logged together with its message and turns into a null return, so callers must check for
     * null before reading the request.
     */
    public RegisterRequest createRegisterRequest()
    {
    	OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AsmTextResolver.resolve(""));
    	
    	try
    	{
			RegisterRequest rr = RegisterRequest.parse(mASMRequestString);
			
			OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AsmTextResolver.resolve(""));
			
			return rr;
		}
    	catch (Exception e) 
    	{
            OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), AsmTextResolver.resolve("") + e.getMessage());
		}
        
	    OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AsmTextResolver.resolve(""));
	    return null;
    }
}
