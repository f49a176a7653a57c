package com.lordara.android.sfilter.plugin.pki;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.util.PolicyMap;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * 요청을 처리할 액션 클래스
 * 
 * 
 */
public interface PKIAction {

    /**
     * 요청을 처리한다. 클라이언트에 전달될 response 를 생성한다.
     * 
     * @param con the con
     * @param activityClass the activity class
     * @param client the client
     * @param request the request
     * @param internalpm the internalpm
     * @param pm the pm
     * @return the plugin request filter result
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws Exception the exception
     */
    public PluginRequestFilterResult doProcess(Context con, Class<?> activityClass, SHTTPClient client, HttpRequest request, PolicyMap internalpm, PolicyMap pm) throws IOException, Exception;

    /**
     * 트랜젝션 종료시 후처리를 위해 호출된다. 리소스를 해제하고 결과를 반영한다.
     * 
     * @param con the con
     * @param activityClass the activity class
     * @param request the request
     * @param response the response
     * @param internalpm the internalpm
     * @param pm the pm
     * @throws IOException Signals that an I/O exception has occurred.
     * @throws Exception the exception
     */
    public void endOfTransaction(Context con, Class<?> activityClass, HttpRequest request, HttpResponse response, PolicyMap internalpm, PolicyMap pm) throws IOException, Exception;

    /**
     * Takes an Intent and returns nothing. Intents broadcast by LocalWebService's notify methods
     * carry Action "unlock", a PKIActivityResultFlag of 1 for success or -1 for error, and an
     * ErrorMessage on error.
     */
    public void unlock(Intent intent);
}
