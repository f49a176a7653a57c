/*
 * Handles setup, registration and authentication without showing any UI. Each open…Dialog method
 * derives a wrapping key from the device ID and the salt in the user's auth record, builds a UV
 * token with that key, and posts the token and the key in a Bundle to the Handler given at
 * construction. Setup also decrypts a pass code with the derived key and saves it to the user's
 * key-holder record before it builds the token. Failures go through the inherited
 * returnErrorResponse or a "verifyfail" message. The handler must be an ASMRegisterHandler for
 * setup and registration and an ASMAuthenticateHandler for authentication, because each method
 * casts it.
 */
package com.dalleria.oms.asm.api.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.command.DeregisterIn;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.core.AsmTextResolver;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.KeyHolderRecord;
import com.dalleria.oms.auth.db.AuthRecord;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.token.UvTokenBuilder;

import java.security.MessageDigest;

public class ASMAccessSilentDlgHelper extends com.dalleria.oms.asm.api.dialog.ASMAccessDlgHelper {
	/**
	 * Tag passed as the first argument to every OnePassLogger call here, including from the static
	 * SHA256.
	 */
	private static final String	CLASS_NAME	= "ASMAccessSilentDlgHelper";

	/**
	 * Hands every collaborator to the superclass, which holds the m_context, m_authDbHelper and
	 * m_handler fields used below.
	 */
	public ASMAccessSilentDlgHelper(ASMProcessorActivity context, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper, Handler handler) {
		super(context, asmDbHelper, authDbHelper, handler);
	}

	@Override
	public boolean isEnrollment( Bundle TLVinputData ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

		byte[] userSeqNo = "".getBytes( );
		KeyHolderRecord keyHolderRecord = m_authDbHelper.loadKeyHolder( userSeqNo );
		byte[] passCode = keyHolderRecord.getPassCode( );
		if( passCode != null ) {
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return true;
		} else {
			OnePassLogger.w( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return false;
		}

	}

	@Override
	public boolean resetEnrollment( String RPID, boolean termAll, Bundle TLVinput ) {

		return true;
	}

	@Override
	public boolean isEvaluate( Bundle TLVinput ) {
		return true;
	}

	@Override
	public void openSetupDialog( byte[] userSeqNo, Bundle bgTLV, Bundle keyInfoTLV ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
		OnePassLogger.i( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( bgTLV ).toString( ) );
		OnePassLogger.i( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( keyInfoTLV ).toString( ) );

		//// 1. check UDID for wrapping Key
		String deviceID = getUDID( m_context );
		if( deviceID == null ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			returnErrorResponse( );

			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return;
		}

		//// 2. save pin to DB
		KeyHolderRecord keyHolderRecord = m_authDbHelper.loadKeyHolder( userSeqNo );
		// The same derived key is used to decrypt the pass code, to build the token, and is
		// returned in the result Bundle.
		byte[] wrapKey = getRealWrapKey( userSeqNo, deviceID.getBytes( ) );
		byte[] pinCode = getRealPassCode( wrapKey );
		keyHolderRecord.setPassCode( pinCode );

		boolean saveSuccess = m_authDbHelper.saveKeyHolder( keyHolderRecord );

		if( saveSuccess == false ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			returnErrorResponse( );

			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return;
		}

		//// 3. build uvTokenTLV
		byte[] uvTokenTLV = new UvTokenBuilder( ).build( m_context, wrapKey, userSeqNo );
		// Reached only after the pass code has been saved, so a token failure here leaves the new
		// pass code in the database.
		if( uvTokenTLV == null ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			returnErrorResponse( );

			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return;
		}

		//// 4. send result to ASMRegisterHandler
		ASMRegisterHandler registerHandler = (ASMRegisterHandler) m_handler;
		// The Message is obtained from m_handler, the same object as registerHandler, so it is
		// delivered to that handler's handleMessage.
		Message msg = m_handler.obtainMessage( );
		// Setup success uses what 3; the registration failure path below reuses this value.
		msg.what = 3;

		Bundle result = new Bundle( );
		result.putBoolean( "usercancel", false );
		result.putByteArray( "uvtoken", uvTokenTLV );
		result.putByteArray( DeregisterIn.decodeText( "" ), wrapKey );
		msg.setData( result );
		registerHandler.sendMessage( msg );

		OnePassLogger.d( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );

	}

	@Override
	public void openRegisterInputDialog( byte[] userSeqNo, Bundle bgTLV, Bundle keyInfoTLV ) {
		OnePassLogger.d( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );
		OnePassLogger.i( CLASS_NAME, AsmTextResolver.resolveText( "" ), new StringBuilder( ).insert( 0, DeregisterIn.decodeText( "" ) ).append( bgTLV ).toString( ) );
		OnePassLogger.i( CLASS_NAME, AsmTextResolver.resolveText( "" ), new StringBuilder( ).insert( 0, DeregisterIn.decodeText( "" ) ).append( keyInfoTLV ).toString( ) );

		//// 1. check UDID for wrapping Key
		String deviceID = getUDID( m_context );
		if( deviceID == null ) {
			OnePassLogger.e( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );
			returnErrorResponse( );

			OnePassLogger.d( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );
			return;
		}

		byte[] wrapKey = getRealWrapKey( userSeqNo, deviceID.getBytes( ) );

		//// 2. build uvTokenTLV
		byte[] uvTokenTLV = new UvTokenBuilder( ).build( m_context, wrapKey, userSeqNo );

		//// 3. send result to ASMRegisterHandler
		ASMRegisterHandler registerHandler = (ASMRegisterHandler) m_handler;
		// Obtained before the null check, so the failure path and the success path each fill and
		// send this one Message.
		Message msg = m_handler.obtainMessage( );
		if( uvTokenTLV == null ) {
			OnePassLogger.w( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );
			// Failure is sent as what 3 with only "verifyfail" true, while success is sent as what
			// 5 with the token, the key and both flags false. The receiver can tell the two apart
			// by what as well as by the Bundle keys.
			msg.what = 3;

			Bundle result = new Bundle( );
			result.putBoolean( "verifyfail", true );
			msg.setData( result );
			registerHandler.sendMessage( msg );
			OnePassLogger.d( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );
			return;
		}

		msg.what = 5;

		Bundle result = new Bundle( );
		result.putBoolean( "usercancel", false );
		result.putBoolean( "internalerror", false );
		result.putByteArray( "uvtoken", uvTokenTLV );
		result.putByteArray( AsmTextResolver.resolveText( "" ), wrapKey );
		msg.setData( result );
		registerHandler.sendMessage( msg );

		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

	}

	@Override
	public void openAuthenticateInputDialog( byte[] userSeqNo, Bundle bgTLV, Bundle keyInfoTLV ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
		OnePassLogger.i( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( bgTLV ).toString( ) );
		OnePassLogger.i( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( keyInfoTLV ).toString( ) );

		//// 1. check UDID for wrapping Key
		String deviceID = getUDID( m_context );
		if( deviceID == null ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			returnErrorResponse( );
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return;
		}

		byte[] wrapKey = getRealWrapKey( userSeqNo, deviceID.getBytes( ) );

		//// 2. build uvTokenTLV
		byte[] uvTokenTLV = new UvTokenBuilder( ).build( m_context, wrapKey, userSeqNo );

		//// 3. send result to ASMAuthenticateHandler
		ASMAuthenticateHandler authHandler = (ASMAuthenticateHandler) m_handler;
		Message msg = m_handler.obtainMessage( );
		if( uvTokenTLV == null ) {
			OnePassLogger.w( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			msg.what = 4;

			Bundle result = new Bundle( );
			result.putBoolean( "verifyfail", true );
			msg.setData( result );
			authHandler.sendMessage( msg );
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return;
		}

		msg.what = 4;

		Bundle result = new Bundle( );
		result.putBoolean( "usercancel", false );
		result.putBoolean( "internalerror", false );
		result.putByteArray( "uvtoken", uvTokenTLV );
		result.putByteArray( DeregisterIn.decodeText( "" ), wrapKey );
		msg.setData( result );
		authHandler.sendMessage( msg );

		OnePassLogger.d( CLASS_NAME, AsmTextResolver.resolveText( "" ), DeregisterIn.decodeText( "" ) );

	}

	/**
	 * Decodes the raw device-ID bytes with the platform default charset; callers turn the String
	 * back into bytes with getBytes(), which uses that same charset.
	 */
	private String getUDID( Context context ) {
		String deviceID;
		deviceID = new String( ASMUtility.getDeviceID( context ) );
		return deviceID;
	}

	/**
	 * Loads the auth record for userSeqNo and passes its salt, together with the device-ID bytes
	 * and the constants 1024 and 32, to KeyDeriver. On KeyDerivationException it calls the
	 * superclass error response and returns null.
	 */
	private byte[] getRealWrapKey( byte[] userSeqNo, byte[] deviceID ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

		KeyDeriver keyDeriver = new KeyDeriver( );
		AuthRecord authRecord = m_authDbHelper.loadAuthRecord( userSeqNo );
		byte[] derivedKey = null;

		try {
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			derivedKey = keyDeriver.derive( deviceID, authRecord.getSalt( ), 1024, 32 );
		} catch( KeyDerivationException e ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( e.getMessage( ) ).toString( ) );
			super.returnErrorResponse( );
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return null;
		}

		return derivedKey;
	}

	/**
	 * Decrypts the bytes of a fixed string literal with the derived key through
	 * SymmetricCipher.decrypt, key first and data second. On SymmetricCipherException it reports
	 * the error through the superclass and returns null.
	 */
	private byte[] getRealPassCode( byte[] wrapKey ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

		byte[] passCode = null;

		try {
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			passCode = SymmetricCipher.decrypt( wrapKey, "PASSCODE_KEY_PLACEHOLDER".getBytes( ) );
		} catch( SymmetricCipherException e ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( e.getMessage( ) ).toString( ) );
			super.returnErrorResponse( );
			OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );
			return null;
		}

		return passCode;
	}

	/**
	 * Returns the 32-byte SHA-256 digest of binData. Any exception is caught, so a null binData,
	 * which makes digest throw NullPointerException, yields null rather than propagating.
	 */
	public static byte[] SHA256( byte[] binData ) {
		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

		MessageDigest messageDigest;
		byte[] digest;
		try {
			messageDigest = MessageDigest.getInstance( "SHA-256" );
			digest = messageDigest.digest( binData );
		} catch( Exception e ) {
			OnePassLogger.e( CLASS_NAME, DeregisterIn.decodeText( "" ), new StringBuilder( ).insert( 0, AsmTextResolver.resolveText( "" ) ).append( e.getMessage( ) ).toString( ) );
			digest = null;
		}

		OnePassLogger.d( CLASS_NAME, DeregisterIn.decodeText( "" ), AsmTextResolver.resolveText( "" ) );

		return digest;
	}
}
