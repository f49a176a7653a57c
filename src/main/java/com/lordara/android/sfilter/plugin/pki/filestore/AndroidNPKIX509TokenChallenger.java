/*
 * Base challenger for the dialog path: it looks up UI text by message code and supplies the
 * password typed into its PasswordConfirmView. That is why the superclass is built with a null
 * password.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.app.Activity;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;
import com.lordara.android.sfilter.resource.MessageResource;

abstract public class AndroidNPKIX509TokenChallenger 
                extends DefaultNPKIX509TokenChallenger {

    private MessageResource messageResource = null;
    private Activity activity = null;
    private PasswordConfirmView passwordConfirmView = null;
    
    public AndroidNPKIX509TokenChallenger(Activity activity) {
        super(null);
        this.activity = activity;
        messageResource = INISAFEMobilianUtil.getMessageResource(activity);
    }

    public String getMessage(String code) {
        return messageResource.getMessage(code);
    }

    public String getMessage(String code, Object... objs) {
        return messageResource.getMessage(code, objs);
    }

    @Override
    public char[] getPassword() {
        // Null until getPasswordConfirmView has been called; after that, it reads whatever the
        // latest view holds.
        return passwordConfirmView != null ? passwordConfirmView.getPassword() : null;
    }
    
    public PasswordConfirmView getPasswordConfirmView() {
        // Replaces any earlier view on every call.
        this.passwordConfirmView = new PasswordConfirmView(getMessage("CU006"), activity, null);
        return passwordConfirmView;
    }
}
