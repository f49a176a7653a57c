/*
 * Holds the list of app registrations and surrounds parsing and setting with logging through
 * OnePassLogger. fromJson logs on entry. On bad JSON it logs the Gson error text and rethrows a
 * plain Exception; otherwise it logs again before returning. setAppRegs logs before and after the
 * assignment.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LockStatusContext;
import com.dalleria.oms.auth.utility.crypto.CryptoMessageResolver;

import java.util.Arrays;

public class GetRegistrationsOut {
    /**
     * Tag for every log call here. Being static, it is neither written nor read by Gson.
     */
    private static final String CLASS_NAME = "GetRegistrationsOut";
    private AppRegistration appRegs[];

    public static GetRegistrationsOut fromJson(String json) throws Exception {
        GetRegistrationsOut gro = null;
        
        OnePassLogger.d(CLASS_NAME, LockStatusContext.resolveString(""), CryptoMessageResolver.resolveString(""));
        
        Gson gson = new GsonBuilder().create();
        
        try {
            gro = gson.fromJson(json, GetRegistrationsOut.class);
        } catch (JsonSyntaxException e) {
            // Logs the Gson message before throwing, since the thrown Exception carries only the
            // resolver text and not the cause.
            OnePassLogger.e(CLASS_NAME, LockStatusContext.resolveString(""), new StringBuilder().insert(0, CryptoMessageResolver.resolveString(""))
                    .append(e.getMessage()).toString());
            OnePassLogger.d(CLASS_NAME, LockStatusContext.resolveString(""), CryptoMessageResolver.resolveString(""));
            throw new Exception(LockStatusContext.resolveString(""));
        }
        
        OnePassLogger.d(CLASS_NAME, CryptoMessageResolver.resolveString(""), LockStatusContext.resolveString(""));
        return gro;
    }

    public AppRegistration[] getAppRegs() {
        return appRegs;
    }

    public void setAppRegs(AppRegistration[] appRegs) {
        OnePassLogger.d(CLASS_NAME, CryptoMessageResolver.resolveString(""), LockStatusContext.resolveString(""));
        // toString runs before the assignment, so this info log shows the array held before the
        // call, not the new one.
        OnePassLogger.i(CLASS_NAME, CryptoMessageResolver.resolveString(""), toString());
        
        this.appRegs = appRegs;

        OnePassLogger.d(CLASS_NAME, LockStatusContext.resolveString(""), CryptoMessageResolver.resolveString(""));
    }

    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }

    public String toPrettyJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each AppRegistration through its own toString, and prints null
        // for a null array.
        return new StringBuilder().insert(0, CryptoMessageResolver.resolveString("")).append(Arrays
                .toString(appRegs)).append(LockStatusContext.resolveString("")).toString();
    }
}
