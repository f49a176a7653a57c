/*
 * Turns a site-info XML file into a list of SiteInfoXMLModel records plus one logic version
 * string. xmlPullParsingResponseBody opens the file as UTF-8 and gives a namespace-aware pull
 * parser to ReceiveParsing, which walks the events once. Each site_code element opens a record,
 * field elements nested inside it set values from their first attribute, and the site_code end tag
 * adds the record to parsedDataList. getSiteList and getLogicVersion return the results after
 * parsing.
 */
package kr.co.sellefen.wiseportal.library.parser;

import java.io.FileInputStream;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName : SiteInfoParsing.java
 * @Description : site info xml parsing
 *
 */
public class SiteInfoParsing {
    private static final String TAG = SiteInfoParsing.class.getSimpleName();
    /** xml Parsed Data list */
    private ArrayList<SiteInfoXMLModel> parsedDataList = new ArrayList<SiteInfoXMLModel>();
    /** xml Parsed Model */
    private SiteInfoXMLModel xmlModel = new SiteInfoXMLModel();

    /**
     * Comes from the first attribute of a logic_version element wherever it appears. A later
     * logic_version overwrites an earlier one, and the value stays null when none exists.
     */
    private String mLogicVersion;

    /**
     * Site list get
     *
     * @return parsed site list
     */
    public ArrayList<SiteInfoXMLModel> getSiteList() {
        // Returns the list itself. The list is never cleared, so parsing another file appends to
        // the records already there.
        return parsedDataList;
    }

    /**
     * 최상단 XML - logic_version get
     *
     * @return LogicVersion
     */
    public String getLogicVersion() {
        return mLogicVersion;
    }

    /**
     * Site Info XML 데이터를 Parsing한다.
     *
     * @param xmlPath XML File Path
     * @throws Exception
     */
    public void xmlPullParsingResponseBody(String xmlPath) throws Exception {
        WiseLog.i(TAG, "SiteInfo XML PATH : " + xmlPath);

        FileInputStream fis = new FileInputStream(xmlPath);

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();

        xmlPullParser.setInput(fis, "UTF-8");
        ReceiveParsing(xmlPullParser);
    }

    /**
     * data parsing
     *
     * @param xmlPullParser XmlPullParser
     */
    void ReceiveParsing(XmlPullParser xmlPullParser) {
        try {
            int eventType = xmlPullParser.getEventType();
            // The preset model is dropped so that a record exists only between a site_code start
            // tag and its end tag.
            xmlModel = null;
            boolean start_tag = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String xmlTag = xmlPullParser.getName();
                        if (xmlTag.equals("logic_version")) {
                            // The value is read by attribute position 0, and the attribute's name
                            // is not checked.
                            mLogicVersion = xmlPullParser.getAttributeValue(0);
                        }
                        if (xmlTag.equals("site_code")) {
                            if (xmlModel == null)
                                xmlModel = new SiteInfoXMLModel();
                            start_tag = true;
                        }

                        // Field tags outside a site_code element are ignored because start_tag is
                        // false there, and unknown tags inside one are skipped.
                        if (start_tag) {
                            if (xmlTag.equals("site_code")) {
                                xmlModel.setSiteCode(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_title")) {
                                xmlModel.setSiteTitle(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_name")) {
                                xmlModel.setSiteName(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_ip")) {
                                xmlModel.setSiteIp(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_port")) {
                                xmlModel.setSitePort(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_update_port")) {
                                xmlModel.setSiteUpdatePort(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_number")) {
                                xmlModel.setSiteNumber(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_address_state")) {
                                xmlModel.setSiteAddressState(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_test_mode")) {
                                xmlModel.setSiteTestMode(xmlPullParser
                                        .getAttributeValue(0));
                            } else if (xmlTag.equals("site_ssl_port")) {
                                xmlModel.setSiteSSLPort(xmlPullParser
                                        .getAttributeValue(0));
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Closing site_code finishes the record. For example, <site_code
                        // v="A"><site_ip v="X"/></site_code> adds one model with code A and ip X,
                        // then clears the way for the next site.
                        if (xmlPullParser.getName().equals("site_code")) {
                            if (xmlModel != null) {
                                parsedDataList.add(xmlModel);
                                xmlModel = null;
                            }
                            start_tag = false;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        break;
                }
                // next() moves to the following event, and the loop stops at END_DOCUMENT.
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            // A parser or I/O error ends the walk, is logged and is not rethrown, so the caller
            // keeps the records completed before the error.
            WiseLog.e(TAG, "Parser Exception : " + e.toString());
        }
    }
}
