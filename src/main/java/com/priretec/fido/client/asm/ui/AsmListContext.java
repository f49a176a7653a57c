package com.priretec.fido.client.asm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.priretec.fido.client.asm.process.ASMRequester;
import com.priretec.fido.client.process.UAFClient;
import com.priretec.fido.client.process.UAFProcessor;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.processor.AuthPubKey;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;

import java.util.ArrayList;

/**
 * Shows the authenticator chooser for an operation and carries on with the authenticators the
 * user picks: each is sent its Register or Authenticate request; a refusal goes back to the
 * client's caller.
 */
public class AsmListContext {

	private String uafType;
	private String appId;
	private Context context;

	public void start(String uafType, String appId, Intent intent, Context context) {
		this.uafType = uafType;
		this.appId = appId;
		this.context = context;
		intent.putExtra(AsmListActivity.uiUAFType, uafType);
		intent.putExtra(AsmListActivity.uiUAFAppID, appId);
		// under the (hidden) key AsmListActivity reads its receiver with
		intent.putExtra(AuthPubKey.decodeString(""), new ChooserResultReceiver(this));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	void onChooserResult(int resultCode, Bundle bundle) {
		if (resultCode != Activity.RESULT_OK) {
			UAFClient.getInstance().sendResult(bundle, resultCode);
			return;
		}
		try {
			for (String aaid : chosenAaids(bundle)) {
				AuthenticatorInfo info = findSelected(aaid);
				if (info == null) {
					continue;
				}
				if (uafType.equals("Reg")) {
					ASMRequester.register(context, appId, info);
				} else {
					ASMRequester.authenticate(context, appId, info);
				}
			}
		} catch (UAFException e) {
			Bundle error = new Bundle();
			error.putString("UAFIntentType", "UAF_OPERATION_RESULT");
			error.putShort("errorCode", (short) e.getErrorCode());
			UAFClient.getInstance().sendResult(error, Activity.RESULT_CANCELED);
		}
	}

	private static ArrayList<String> chosenAaids(Bundle bundle) {
		ArrayList<String> aaids = new ArrayList<String>();
		for (String key : bundle.keySet()) {
			ArrayList<String> list = bundle.getStringArrayList(key);
			if (list != null && !key.equals(AsmListActivity.RESULT)) {
				aaids.addAll(list);
			}
		}
		return aaids;
	}

	private static AuthenticatorInfo findSelected(String aaid) {
		AuthenticatorInfo[][] selected = UAFProcessor.getSelected();
		for (int i = 0; selected != null && i < selected.length; i++) {
			for (AuthenticatorInfo info : selected[i]) {
				if (info != null && aaid.equalsIgnoreCase(info.getAaid())) {
					return info;
				}
			}
		}
		return null;
	}

	private static class ChooserResultReceiver extends ResultReceiver {

		private final AsmListContext owner;

		ChooserResultReceiver(AsmListContext owner) {
			super(new Handler(Looper.getMainLooper()));
			this.owner = owner;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle bundle) {
			owner.onChooserResult(resultCode, bundle);
		}
	}
}
