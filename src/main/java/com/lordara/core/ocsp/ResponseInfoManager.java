package com.lordara.core.ocsp;

import java.security.cert.X509Certificate;
import java.util.Enumeration;

/** This class provides basic functionality for easing access to information
 *  in BasicResponse.
 */
public class ResponseInfoManager {

    private ResponseDataInfos infos = null;
    private OCSPResponseType response = null;
    private SingleResponse[] singles = null;
    private SingleResponse single = null;
    private BasicResponse basic = null;
    private RAWResponse raw = null;
    private int num = 0;
    private Enumeration enu = null;


    public ResponseInfoManager (OCSPResponseType response) {
        this.response = response;
        infos = new ResponseDataInfos();


    }

    /**
     * Collects the single responses of a BasicResponse into an array; any other type must be a
     * RAWResponse or a ClassCastException follows, and the method always returns null.
     */
    public ResponseDataInfos doParse (OCSPResponseType rsp) {
        if (rsp instanceof BasicResponse) {
            basic = (BasicResponse)rsp;

            // The array is sized from size(), which has to match the number of elements the
            // enumeration yields.
            singles = new SingleResponse[basic.size()];
            Enumeration responses = basic.getResponses();
            int idx =0;
            while (responses.hasMoreElements()) {
                singles[idx] = (SingleResponse)responses.nextElement();
                idx++;
            }
        }
        else {
            raw = (RAWResponse)rsp;
        }

        return null;
    }

    public void getResponseNumber (X509Certificate cert) {
    }

    /**
     *  Get SingleResponse associated with the given certificate.
     *
     *  @param cert a certificate
     *
     *  @return a <tt>SingleResponse</tt> instance containing
     *  information on the specified certificate.
     */
    public SingleResponse getSingleResponse (X509Certificate cert) {
        // Returns the field as it stands; the certificate argument is not used.
        return single;
    }


    /**
     *  Get the status information associated with the given certificate.
     *
     *  @param cert the certificate whose status is looked up.
     */
    public void getStatus (X509Certificate cert) {
        getResponseNumber(cert);
    }

}
