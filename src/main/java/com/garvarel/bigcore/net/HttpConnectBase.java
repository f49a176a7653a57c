/*
 * Holds the per-request HTTP state that a subclass fills in before each call and resets
 * afterwards: host, path, method, query, headers, params and timeout. It also builds a TLS socket
 * factory from the platform's default trust store. The nested Retrofit interface declares the GET
 * and POST calls, with the path passed in already encoded and the query and headers passed as
 * maps.
 */
package com.garvarel.bigcore.net;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class HttpConnectBase {
    protected Retrofit _httpClient = null;

    protected String _url = "";
    protected String _host = "";
    protected String _path = "";
    protected String _type = ""; //GET/POST
    protected Map<String, String> _query = new HashMap();
    protected Map<String, String> _headers = new HashMap<>();
    protected JSONArray _params = null;
    /**
     * The constructor's call to clearProperties overwrites this, so a new instance starts with a
     * 60000 ms timeout.
     */
    protected long _timeout = 30 * 1000;

    protected HttpConnectBase() {
        clearProperties();
    }

    /**
     * Restores the method to GET and the timeout to 60 s; the query map is left alone here and is
     * cleared instead the next time setQuery runs.
     */
    protected void clearProperties() {
        _url = "";
        _host = "";
        _path = "";
        _type = "GET";
        if (_headers.size() > 0) _headers.clear();
        _params = null;
        _timeout = 60 * 1000;
    }

    /**
     * Returns a two-element array with the socket factory at index 0 and the trust manager at
     * index 1, or null when any step throws.
     */
    protected Object[] getSSLSocketFactory() {
        TrustManager[] trustManagers = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the system's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory needs exactly one X509TrustManager; any other arrangement
            // is raised as IllegalStateException, which the catch below turns into a null return.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return new Object[]{sslSocketFactory, trustManager};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface RetrofitService {
        /**
         * encoded = true passes the path through without escaping, so a multi-segment path such as
         * a/b/c stays intact.
         */
        @GET("{subUrl}")
        Call<ResponseBody> getResponse(@Path(value = "subUrl", encoded = true) String subUrl,
                                       @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerMap);

        @POST("{subUrl}")
        Call<ResponseBody> postResponse(@Path(value = "subUrl", encoded = true) String subUrl,
                                        @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerMap,
                                        @Body RequestBody params);
    }
}
