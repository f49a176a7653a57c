/*
 * Carries an array of AppRegistration entries and converts it to and from JSON with Gson, so one
 * object can be sent out as text or filled from it.
 */
package com.priretec.fido.client.asm.protocol;

import com.priretec.fido.client.com.UAFAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetRegistrationOut implements UAFAPI {
	
    private AppRegistration[] appRegs;

    public AppRegistration[] getAppRegs() {
        return appRegs;
    }

    public void setAppRegs(AppRegistration[] appRegs) {
        this.appRegs = appRegs;
    }
    
	@Override
	public String toJSON() {
	    Gson gson = new GsonBuilder().create();
	    return gson.toJson(this);
	}
	
	@Override
	public void fromJSON(String intent) throws Exception {
	    Gson gson = new GsonBuilder().create();
	    GetRegistrationOut data = gson.fromJson(intent, this.getClass());
	    
	    // Only appRegs is copied, and if the JSON has no such field it becomes null.
	    appRegs = data.getAppRegs();
	}
	
}
