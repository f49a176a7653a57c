package com.dalleria.oms.asm.install;

import android.content.Context;

import com.dalleria.oms.asm.ASMConst;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;

/**
 * Registers the ASM's own authenticators with the ASM, numbered from 1 in the order of ASMConst.
 */
public class AsmAppRegistrar {

	public static void register(Context context) {
		AsmDbHelper db = AsmDbHelper.getInstance(context);
		short index = 1;
		for (String aaid : ASMConst.aaidsInAuthnr) {
			db.addAuthenticator(new AuthenticatorInfo2(index++, aaid));
		}
	}
}
