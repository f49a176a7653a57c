/*
 * Keeps an application-wide Context and offers static helpers: finding one site's settings in an
 * XML file under the app's data directory, and building empty LinearLayout spacers. setContext
 * must run before getSiteInfoXmlModel, because it fills WMConst.STORAGE_PAHT, which the lookup
 * uses to build the file path; the context argument of the lookup is not read.
 */
package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

import kr.co.sellefen.wiseportal.library.parser.SiteInfoParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

public class WMCommon {
    private static final String TAG =  WMCommon.class.getSimpleName();

    /*전역으로 보관하는 Context*/
    private static Context context;

    /**
     * 패키지 명으로 PACKAGE_NAME, STORAGE_PAHT를 갱신하고 Context를 저장합니다.
     * @param context
     */
    public static void setContext(Context context) {
        WMConst.PACKAGE_NAME = context.getPackageName();
        // The storage root comes from the package name, for example a package named a.b gives
        // /data/data/a.b.
        WMConst.STORAGE_PAHT  = "/data/data/"+WMConst.PACKAGE_NAME;

        WiseLog.d(TAG, "PACKAGE_NAME "+WMConst.PACKAGE_NAME);

        WMCommon.context = context;
    }

    public static Context getContext() {
        return context;
    }
    /**
     * Site코드에 맞는 SiteInfoXmlMoel이 있는지 갖고 옵니다.
     * @param siteCode 조회를 하고 싶은 사이트 코드
     * @return 해당 siteCode에 맞는 SiteInfoXmlMoel 객체, 없을경우 null
     */
    public static SiteInfoXMLModel getSiteInfoXmlModel(Context context, String siteCode)
    {
        if(WMPCommon.isEmpty(siteCode))
            return null;

        SiteInfoParsing siteInfoParsing = new SiteInfoParsing();

        // For siteCode S1 the file is the storage root followed by wisemobile/S1/m_site_info.xml.
        String filePath = WMConst.STORAGE_PAHT+File.separator+"/wisemobile"+File.separator+siteCode+File.separator+"m_site_info.xml";

        try {
            siteInfoParsing.xmlPullParsingResponseBody(filePath);

            List<SiteInfoXMLModel> siteList = siteInfoParsing.getSiteList();
            // The first model whose code equals siteCode is returned, so later duplicates are
            // ignored; the comparison is case-sensitive.
            for (SiteInfoXMLModel siteInfoXMLModel : siteList) {
                if(siteCode.equals(siteInfoXMLModel.getSiteCode()))
                    return siteInfoXMLModel;
            }
        } catch (Exception e) {
            // A missing or malformed file is only logged and ends as no match.
            WiseLog.e(TAG, "==== parsing error = " + e.getMessage());
        }

        return null;
    }

    /**
     * Builds a weighted spacer: HEIGHT gives full width and zero height so the weight takes
     * vertical space, WIDTH the reverse; any other direction, null included, leaves the layout
     * params unset.
     */
    public static LinearLayout getDummyLinear(Context _context, String direction, float weight) {
        LinearLayout ll = new LinearLayout(_context);

        if("HEIGHT".equals(direction)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
            ll.setLayoutParams(lp);
        }else if("WIDTH".equals(direction)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
            ll.setLayoutParams(lp);
        }

        return ll;
    }

}
