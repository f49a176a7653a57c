/*
 * Runs fingerprint or biometric user verification for the setup, register and authenticate steps
 * of the authenticator. Each of the three open…Dialog methods is entered twice. With an empty
 * inData it launches a fingerprint activity and returns. With a result bundle it maps the
 * "resultCode" to flags and posts them to m_handler through backToHandler. On success the returned
 * wrap key goes through getRealWrapKey (key derivation) and getRealPassCode (decryption), the
 * resulting pass code is checked against or written to the KeyHolderRecord for the AAID, and a UV
 * token is built. The shared field mOnScreenList is filled only by isEvaluate and isEnrollment, so
 * the launch intents carry whatever list one of them last read.
 */
package com.dalleria.oms.asm.api.dialog;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.FingerMainActivity;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.biometric.BiometricPromptMainAcitivity;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.utility.AsmStrings;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.KeyHolderRecord;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.token.UvTokenBuilder;

import java.util.Arrays;

import guard.ActivityGuard;

public class ASMAccessOSFingerDlgHelper extends ASMAccessDlgHelper
{
	private static final String CLASS_NAME = "ASMAccessOSFingerDlgHelper";

	/**
	 * Read from the "onScreen" entry of the bundle given to isEvaluate or isEnrollment, and
	 * forwarded unchanged to FingerMainActivity but never to the biometric prompt activity.
	 */
	private String[] mOnScreenList;

	/**
	 * Set only on API level M and above by the two capability checks; older devices leave it
	 * unassigned.
	 */
	FingerprintManager mFingerprintManager;

	/**
	 * The three dialog methods all put RequestUserFingerForAuth under "req", whether they are
	 * doing setup, registration or authentication.
	 */
	public static final int RequestUserFingerForInit         = 1;
	public static final int RequestUserFingerForAuth		= 2;

	public ASMAccessOSFingerDlgHelper (ASMProcessorActivity a, AsmDbHelper ad, AuthDbHelper ud, Handler h)
	{
		super (a, ad, ud, h);
	}

	/**
	 * Reports success without touching either database or outData, so there is no enrollment state
	 * here to reset.
	 */
	@Override
	public boolean resetEnrollment (String inAAID, boolean flag, Bundle outData)
	{
		return true;
	}

	/**
	 * Below API level M this returns true with no hardware check. From M onward it returns false
	 * when the system gives no FingerprintManager or no fingerprint is enrolled. It also stores
	 * the "onScreen" list as a side effect.
	 */
	@Override
	public boolean isEvaluate(Bundle inData)
	{
		OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));

		OnePassLogger.i (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + inData );

		mOnScreenList = inData.getStringArray("onScreen");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// check enrolled fingerprints exist
			mFingerprintManager = m_context.getSystemService(FingerprintManager.class);
			if (mFingerprintManager == null || !mFingerprintManager.hasEnrolledFingerprints())
			{
				OnePassLogger.i (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
				OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
				return false;
			}
		}

		OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
		return true;
	}

	/**
	 * Returns true only on API level M or above, with enrolled fingerprints, and a key holder
	 * record whose pass code is non-null; below M the answer is always false. A record whose pass
	 * code was cleared by a failed authentication therefore makes this return false.
	 */
	@Override
	public boolean isEnrollment(Bundle inData)
	{
		OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + inData.toString());

		mOnScreenList = inData.getStringArray("onScreen");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// check enrolled fingerprints exist
			mFingerprintManager = m_context.getSystemService(FingerprintManager.class);
			if (mFingerprintManager == null || !mFingerprintManager.hasEnrolledFingerprints())
			{
				OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
				OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
				return false;
			}

			// check Key exist
			String aaid = inData.getString("aaid", "");
			KeyHolderRecord keyHolder = m_authDbHelper.getKeyHolder(aaid.getBytes());
			if (keyHolder == null)
			{
				// fall back to the record stored under an empty AAID
				keyHolder = m_authDbHelper.getKeyHolder("".getBytes());
			}

			if (keyHolder == null || keyHolder.getPassCode() == null)
			{
				OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));

				return false;
			}

			OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
			return true;
		}


		OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
		return false;
	}

	/**
	 * Packs inCode into Message.what and outData into the message data, then queues it. The
	 * handler runs it later on its own looper thread, so the caller returns before the result is
	 * processed.
	 */
	public void backToHandler( int inCode, Bundle outData )
	{
		OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
		OnePassLogger.i (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + inCode);
		OnePassLogger.i (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + outData);


		Handler finalHandler = m_handler;

		Message msg = m_handler.obtainMessage();
		msg.what    = inCode;
		msg.setData( outData );

		finalHandler.sendMessage( msg );

		OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
	}

	/**
	 * Setup pass: the first call (empty inData) starts the fingerprint UI; the second call carries
	 * that UI's "resultCode". Every outcome is reported with message code 3.
	 */
	@Override
	public void openSetupDialog (byte[] aaid, Bundle inData, Bundle outData)
	{
		OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + inData);
		OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + outData);


		// An empty bundle marks the launch phase; any entry at all, even one without "resultCode",
		// is treated as a result, and getInt then yields 0.
		if (inData.size() == 0)
		{
			OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));

			Intent goFingerMain;
			// The biometric prompt activity is chosen only on API level P or above when
			// OMSFingerPrintManager.IsUseBiometric() is true; every other case uses
			// FingerMainActivity with the on-screen list.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				if(OMSFingerPrintManager.IsUseBiometric())
				{
					goFingerMain = new Intent (m_context, BiometricPromptMainAcitivity.class);
				}
				else
				{
					goFingerMain = new Intent (m_context, FingerMainActivity.class);
					goFingerMain.putExtra("onScreen", mOnScreenList);
				}
			}
			else
			{
				goFingerMain = new Intent (m_context, FingerMainActivity.class);
				goFingerMain.putExtra("onScreen", mOnScreenList);

			}

			// A "key_id" placed in outData by the caller reaches the fingerprint activity as
			// "wrap_key".
			if (outData.getString("key_id") != null) {
				goFingerMain.putExtra("wrap_key", outData.getString("key_id"));
			}
			goFingerMain.putExtra("aaid", aaid);
			goFingerMain.putExtra ("req", RequestUserFingerForAuth);
			goFingerMain.putExtra ("title", "reg");
			// The launched activity gets the processor activity's result receiver as the channel
			// to report its outcome.
			goFingerMain.putExtra ("receiver", m_activity.getResultReceiver());

			// the activity is launched only when the guard check passes
			try {
				ActivityGuard.check();
			} catch (Exception e) {
				OnePassLogger.e (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + e.getMessage());
				returnErrorResponse();
				return;
			}
			m_context.startActivity(goFingerMain);
			return;
		}

		// Status mapping: 0 success, -1 "verifyfail", 1 "usercancel", -2 "wrapfail", -3
		// "customkeyfail". Any other value sets "internalerror" with the negated status as a
		// short: for example status -7 gives code 7, and status 4 gives -4.
		int status = inData.getInt( "resultCode" );
		OnePassLogger.i( CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + status );
		switch (status) {

			case 0:
			{
				// Setup creates the record when none exists for this AAID; register and
				// authenticate expect it to exist already.
				KeyHolderRecord keyHolder = m_authDbHelper.getKeyHolder(aaid);
				if (keyHolder == null) {
					// first setup: no record for this AAID yet
					keyHolder = new KeyHolderRecord(aaid);
				}

				byte[] wrapKey = inData.getByteArray (AsmStrings.decode(""));
				byte[] wrapKeyFill = getRealWrapKey(aaid, wrapKey);
				// Both helpers call returnErrorResponse themselves before returning null, so the
				// caller just returns without posting a message.
				if (wrapKeyFill == null) {
					return;
				}
				byte[] passCode = getRealPassCode(wrapKeyFill );
				if (passCode == null) {
					return;
				}

				// The pass code is saved before the UV token is built, so it stays stored even
				// when the token build below fails.
				keyHolder.setPassCode(passCode);
				m_authDbHelper.updateKeyHolder(keyHolder);

				UvTokenBuilder uvTokenBuilder = new UvTokenBuilder();
				// Only setup passes the derived key to the token builder; register and
				// authenticate pass null.
				byte[] uvToken = uvTokenBuilder.build(m_context, wrapKeyFill, aaid);
				if (uvToken == null)
				{
					OnePassLogger.w( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") );
					returnErrorResponse();
					OnePassLogger.d( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") );
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putBoolean("usercancel", false);
				bundle.putByteArray("uvtoken", uvToken);
				bundle.putByteArray (LocalFailCountContext.decode(""), wrapKeyFill);

				// The success bundle also carries the derived wrap key, under a key name produced
				// by AsmStrings.decode.
				backToHandler(3, bundle);
				break;
			}
			case -1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "verifyfail", true );
				backToHandler( 3, bundle );

				break;
			}
			case 1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "usercancel", true );
				backToHandler( 3, bundle );
				break;
			}
			case -2:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "wrapfail", true );
				backToHandler( 3, bundle );
				break;
			}
			case -3:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "customkeyfail", true );
				backToHandler( 3, bundle );
				break;
			}
			default:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "internalerror", true );
				bundle.putShort( "internalerrorcode", (short)(status*-1) );
				backToHandler( 3, bundle );
			}
		}

		OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
	}

	/**
	 * Registration pass with the same two-phase flow as setup. Success is posted with code 5, but
	 * every failure is posted with code 3.
	 */
	@Override
	public void openRegisterInputDialog (byte[] aaid, Bundle inData, Bundle outData)
	{
		OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
		OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + inData);
		OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + outData);


		if (inData.size() == 0)
		{
			OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			Intent goFingerMain;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				if(OMSFingerPrintManager.IsUseBiometric())
				{
					goFingerMain = new Intent (m_context, BiometricPromptMainAcitivity.class);
				}
				else
				{
					goFingerMain = new Intent (m_context, FingerMainActivity.class);
					goFingerMain.putExtra("onScreen", mOnScreenList);
				}
			}
			else
			{
				goFingerMain = new Intent (m_context, FingerMainActivity.class);
				goFingerMain.putExtra("onScreen", mOnScreenList);
			}

			if (outData.getString("key_id") != null) {
				goFingerMain.putExtra("wrap_key", outData.getString("key_id"));
			}
			goFingerMain.putExtra("aaid", aaid);
			goFingerMain.putExtra ("req", RequestUserFingerForAuth);
			goFingerMain.putExtra ("title", "reg");
			goFingerMain.putExtra ("receiver", m_activity.getResultReceiver());

			// the activity is launched only when the guard check passes
			try {
				ActivityGuard.check();
			} catch (Exception e) {
				OnePassLogger.e(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + e.getMessage());
				returnErrorResponse();
				return;
			}
			m_context.startActivity(goFingerMain);
			OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			return;
		}


		int status = inData.getInt( "resultCode" );
		OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + status );

		switch (status) {

			case 0:
			{
				byte[] wrapKey = inData.getByteArray (LocalFailCountContext.decode(""));
				byte[] wrapKeyFill = getRealWrapKey(aaid, wrapKey);
				if (wrapKeyFill == null) {
					return;
				}
				byte[] passCode = getRealPassCode(wrapKeyFill);
				if (passCode == null) {
					return;
				}

				// The derived pass code replaces the stored one whenever they differ, so
				// registration always leaves the record matching the latest fingerprint result.
				KeyHolderRecord keyHolder = m_authDbHelper.getKeyHolder(aaid);

				if (!Arrays.equals(keyHolder.getPassCode(), passCode))
				{
					keyHolder.setPassCode(passCode);
					m_authDbHelper.updateKeyHolder(keyHolder);
				}

				UvTokenBuilder uvTokenBuilder = new UvTokenBuilder();
				byte[] uvToken = uvTokenBuilder.build(m_context, null, aaid);
				// A successful registration resets the inherited wrong-passcode counter to 0.
				m_wrongPasscodeCnt = 0;

				Bundle resultData = new Bundle();
				resultData.putBoolean("usercancel", false);
				resultData.putBoolean("internalerror", false);
				resultData.putByteArray( "uvtoken", uvToken );
				resultData.putByteArray(AsmStrings.decode(""), wrapKeyFill);
				backToHandler(5, resultData);

				break;
			}

			case -1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "verifyfail", true );
				backToHandler( 3, bundle );

				break;
			}
			case 1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "usercancel", true );
				backToHandler( 3, bundle );
				break;
			}
			case -2:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "wrapfail", true );
				backToHandler( 3, bundle );
				break;
			}
			case -3:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "customkeyfail", true );
				backToHandler( 3, bundle );
				break;
			}
			default:
			{
				Bundle resultData = new Bundle();
				resultData.putBoolean( "internalerror", true );
				resultData.putShort( "internalerrorcode", (short)(status*-1) );
				backToHandler( 3, resultData);

			}
		}

		OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
	}

	/**
	 * Authentication pass. Every outcome is posted with code 4, and a pass code that does not
	 * match the stored one is handled as a wrap failure.
	 */
	@Override
	public void openAuthenticateInputDialog (byte[] aaid, Bundle inData, Bundle outData)
	{
		OnePassLogger.d(CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + inData);
		OnePassLogger.i(CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + outData);


		if( inData.size() == 0 )
		{
			OnePassLogger.i (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
			Intent goFingerMain;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				if(OMSFingerPrintManager.IsUseBiometric())
				{
					goFingerMain = new Intent (m_context, BiometricPromptMainAcitivity.class);
				}
				else
				{
					goFingerMain = new Intent (m_context, FingerMainActivity.class);
					goFingerMain.putExtra("onScreen", mOnScreenList);
				}
			}
			else
			{
				goFingerMain = new Intent (m_context, FingerMainActivity.class);
				goFingerMain.putExtra("onScreen", mOnScreenList);

			}

			if (outData.getString("key_id") != null) {
				goFingerMain.putExtra("wrap_key", outData.getString("key_id"));
			}
			goFingerMain.putExtra ( "aaid", aaid);
			goFingerMain.putExtra ("req", RequestUserFingerForAuth);
			goFingerMain.putExtra ("title", AsmStrings.decode(""));
			goFingerMain.putExtra ("receiver", m_activity.getResultReceiver());

			// the activity is launched only when the guard check passes
			try {
				ActivityGuard.check();
			} catch (Exception e) {
				OnePassLogger.e (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode("") + e.getMessage());
				returnErrorResponse();
				return;
			}
			m_context.startActivity(goFingerMain);
			OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			return;
		}


		int status = inData.getInt( "resultCode" );
		OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + status);

		switch (status) {

			case 0:
			{
				byte[] wrapKey = inData.getByteArray (LocalFailCountContext.decode(""));
				byte[] wrapKeyFill = getRealWrapKey(aaid, wrapKey);
				if (wrapKeyFill == null) {
					return;
				}
				byte[] passCode = getRealPassCode(wrapKeyFill);
				if (passCode == null) {
					return;
				}

				KeyHolderRecord keyHolder = m_authDbHelper.getKeyHolder(aaid);
				// On mismatch the stored pass code is cleared and saved, so the record fails
				// isEnrollment's check until registration or setup stores a new one.
				if (!Arrays.equals (keyHolder.getPassCode(), passCode))
				{
					keyHolder.setPassCode (null);
					m_authDbHelper.updateKeyHolder (keyHolder);

					Bundle bundle = new Bundle();
					bundle.putBoolean( "wrapfail", true );
					backToHandler( 4, bundle );
					OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
					return;
				}

				UvTokenBuilder uvTokenBuilder = new UvTokenBuilder();

				byte[] uvToken = uvTokenBuilder.build(m_context, null, aaid);
				if (uvToken == null)
				{
					OnePassLogger.e (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
					returnErrorResponse();

					OnePassLogger.d (CLASS_NAME, AsmStrings.decode(""), LocalFailCountContext.decode(""));
					return;
				}

				// The counter is reset only after both the pass-code match and a non-null token.
				m_wrongPasscodeCnt = 0;

				// The cast requires m_handler to be an ASMAuthenticateHandler; any other handler
				// type throws ClassCastException here, before a result is sent.
				ASMAuthenticateHandler handler = (ASMAuthenticateHandler) m_handler;

				Bundle resultData = new Bundle();
				resultData.putBoolean("usercancel", false);
				resultData.putBoolean("verifyfail", false);
				resultData.putBoolean( "wrapfail", false );
				resultData.putBoolean( "internalerror", false );
				resultData.putByteArray( "uvtoken", uvToken );
				resultData.putByteArray(AsmStrings.decode(""), wrapKeyFill);

				backToHandler(4, resultData);
				break;
			}

			case -1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "verifyfail", true );
				backToHandler( 4, bundle );

				break;
			}
			case 1:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "usercancel", true );
				backToHandler( 4, bundle );
				break;
			}
			case -2:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "wrapfail", true );
				backToHandler( 4, bundle );
				break;
			}
			case -3:
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean( "customkeyfail", true );
				backToHandler( 4, bundle );
				break;
			}
			default:
			{
				Bundle resultData = new Bundle();
				resultData.putBoolean( "internalerror", true );
				resultData.putShort( "internalerrorcode", (short)(status*-1) );
				backToHandler( 4, resultData);

			}
		}
		OnePassLogger.d (CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
	}

	/**
	 * Turns the wrap key returned by the fingerprint activity into the derived key through
	 * KeyDeriver.derive, with a fixed salt string and the given numeric arguments. On
	 * KeyDerivationException it sends the error response itself and returns null; the three dialog
	 * methods rely on that null to stop.
	 */
	private byte[] getRealWrapKey(byte[] aaid, byte[] wrapKey)
	{
		OnePassLogger.d ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));

		KeyDeriver keyDeriver = new KeyDeriver ();

		try
		{
			OnePassLogger.d ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			byte[] wrapKeyDerive = keyDeriver.derive (wrapKey, "SALT_PLACEHOLDER".getBytes(), 1024, 32);

			return wrapKeyDerive;
		}
		catch ( KeyDerivationException e )
		{
			OnePassLogger.e ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + e.getMessage() );
			super.returnErrorResponse ();
			OnePassLogger.d ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			return null;
		}
	}

	/**
	 * Decrypts with SymmetricCipher, passing the derived key and the same fixed byte string used
	 * as salt in getRealWrapKey. The result is the pass code that is compared with, or saved into,
	 * the KeyHolderRecord. On SymmetricCipherException it reports the error itself and returns
	 * null.
	 */
	private byte[] getRealPassCode(byte[] wrapKey)
	{
		try
		{
			OnePassLogger.d ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") );
			return SymmetricCipher.decrypt(wrapKey , "SALT_PLACEHOLDER".getBytes());
		}
		catch (SymmetricCipherException e)
		{
			OnePassLogger.e ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode("") + e.getMessage() );

			super.returnErrorResponse ();

			OnePassLogger.d ( CLASS_NAME, LocalFailCountContext.decode(""), AsmStrings.decode(""));
			return null;
		}
	}

	/**
	 * Looks up a resource by its name and type inside this app's package through
	 * Resources.getIdentifier, which returns 0 when no such resource exists.
	 */
	public int getResourceId(final String type, final String id) {
		return m_context.getResources().getIdentifier(id, type, m_context.getPackageName());
	}
}
