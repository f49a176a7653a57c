/*
 * Collects one result per issued document and turns the collection into a single JSON report.
 * Callers may first hand over an array of return values with setRets, then call addResult once per
 * document. Each call stores the text, the type, the error code as hex text, and a line value
 * taken from that array according to the error code's high bits. getJsonResult later walks the
 * stored results in insertion order and sets an overall status. For each entry it Base64-encodes
 * the text, labels it through getTypeString, and pulls out an issue number either with a regex or
 * with the XML scan in getIssueNum. Because addResult reads rets at call time, setRets must come
 * before the addResult calls it should affect.
 */
package com.cyralia.omnidoc;

import android.util.Base64;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Results build up in memory and are never cleared, so calling getJsonResult again reports every
 * result added so far, earlier ones included.
 */
public class OmniDocJsonResult {
    /**
     * Per-driver return values indexed by the OmniDoc *_INDEX constants; while this is null,
     * addResult leaves every line value at 0.
     */
    private int[] rets = null;
    /**
     * Results in the order addResult was called, which is also the order of the entries in the
     * JSON list.
     */
    private ArrayList<OmniRes> arrOmniRes = new ArrayList<OmniRes>();
    /**
     * Keeps the caller's array itself rather than a copy, so later writes to it by the caller are
     * seen by subsequent addResult calls.
     */
    public void setRets(int[] rets){
        this.rets = rets;
    }
    /**
     * Records a result with error code 0, which is stored as the string "0" and counts as success
     * in getJsonResult.
     */
    public void addResult(String issue, long type){
        addResult(issue, type, 0);
    }
    /**
     * Builds one OmniRes from the issue text, the document type, the error code as hex text and a
     * line value looked up in rets. A zero errCode skips the lookup entirely, so its line is
     * always "0".
     */
    public void addResult(String issue, long type, long errCode){
        // A null text becomes empty so getJsonResult can encode it and run the XML or regex scan
        // on it; an empty text ends up with an empty issno.
        if(issue == null) issue = "";

        String szErrCode = "0";
        int errLine = 0;
        if(errCode != 0){
            if(rets != null){
                // the driver part of the error code selects which rets entry is reported as the line
                long retNo = errCode & 0xfff00000;
                if(retNo == OmniDoc.FH_SCF) {
                    // Each branch checks the array length before indexing, so a short rets leaves
                    // the line at 0 instead of throwing; a code that matches no driver constant
                    // also leaves it at 0.
                    if(rets.length > OmniDoc.FH_SCF_INDEX) errLine = rets[OmniDoc.FH_SCF_INDEX];
                }else if(retNo == OmniDoc.FH_SCR){
                    if(rets.length > OmniDoc.FH_SCR_INDEX) errLine = rets[OmniDoc.FH_SCR_INDEX];
                }else if(retNo == OmniDoc.FH_NTS){
                    if(rets.length > OmniDoc.FH_NTS_INDEX) errLine = rets[OmniDoc.FH_NTS_INDEX];
                }else if(retNo == OmniDoc.FH_NPS){
                    if(rets.length > OmniDoc.FH_NPS_INDEX) errLine = rets[OmniDoc.FH_NPS_INDEX];
                }else if(retNo == OmniDoc.FH_NHIS){
                    if(rets.length > OmniDoc.FH_NHIS_INDEX) errLine = rets[OmniDoc.FH_NHIS_INDEX];
                }else if(retNo == OmniDoc.FH_4INSU){
                    if(rets.length > OmniDoc.FH_4INSU_INDEX) errLine = rets[OmniDoc.FH_4INSU_INDEX];
                }else if(retNo == OmniDoc.FH_ECAR){
                    if(rets.length > OmniDoc.FH_ECAR_INDEX) errLine = rets[OmniDoc.FH_ECAR_INDEX];
                }else if(retNo == OmniDoc.FH_CREDIT4U){
                    if(rets.length > OmniDoc.FH_CREDIT4U_INDEX) errLine = rets[OmniDoc.FH_CREDIT4U_INDEX];
                }else if(retNo == OmniDoc.FH_PAYINFO){
                    if(rets.length > OmniDoc.FH_PAYINFO_INDEX) errLine = rets[OmniDoc.FH_PAYINFO_INDEX];
                }else if(retNo == OmniDoc.FH_GEPS){
                    if(rets.length > OmniDoc.FH_GEPS_INDEX) errLine = rets[OmniDoc.FH_GEPS_INDEX];
                }else if(retNo == OmniDoc.FH_MPS){
                    if(rets.length > OmniDoc.FH_MPS_INDEX) errLine = rets[OmniDoc.FH_MPS_INDEX];
                }else if(retNo == OmniDoc.FH_TP){
                    if(rets.length > OmniDoc.FH_TP_INDEX) errLine = rets[OmniDoc.FH_TP_INDEX];
                }else if(retNo == OmniDoc.FH_AIPIS){
                    if(rets.length > OmniDoc.FH_AIPIS_INDEX) errLine = rets[OmniDoc.FH_AIPIS_INDEX];
                }else if(retNo == OmniDoc.FH_KUCA){
                    if(rets.length > OmniDoc.FH_KUCA_INDEX) errLine = rets[OmniDoc.FH_KUCA_INDEX];
                }else if(retNo == OmniDoc.FH_EFINE){
                    if(rets.length > OmniDoc.FH_EFINE_INDEX) errLine = rets[OmniDoc.FH_EFINE_INDEX];
                }else if(retNo == OmniDoc.FH_KCB){
                    if(rets.length > OmniDoc.FH_KCB_INDEX) errLine = rets[OmniDoc.FH_KCB_INDEX];
                }else if(retNo == OmniDoc.FH_CH){
                    if(rets.length > OmniDoc.FH_CH_INDEX) errLine = rets[OmniDoc.FH_CH_INDEX];
                }else if(retNo == OmniDoc.FH_CONTI){
                    if(rets.length > OmniDoc.FH_CONTI_INDEX) errLine = rets[OmniDoc.FH_CONTI_INDEX];
                }else if(retNo == OmniDoc.FH_SCJ){
                    if(rets.length > OmniDoc.FH_SCJ_INDEX) errLine = rets[OmniDoc.FH_SCJ_INDEX];
                }else if(retNo == OmniDoc.FH_FSS100){
                    if(rets.length > OmniDoc.FH_FSS100_INDEX) errLine = rets[OmniDoc.FH_FSS100_INDEX];
                }else if(retNo == OmniDoc.FH_CRIME){
                    if(rets.length > OmniDoc.FH_CRIME_INDEX) errLine = rets[OmniDoc.FH_CRIME_INDEX];
                }else if(retNo == OmniDoc.FH_GOV24){
                    if(rets.length > OmniDoc.FH_GOV24_INDEX) errLine = rets[OmniDoc.FH_GOV24_INDEX];
                }
            }
            // The full code is padded to at least eight lowercase hex digits after a 0x prefix,
            // e.g. 255 gives "0x000000ff"; any nonzero code therefore never equals "0".
            szErrCode = String.format("0x%08x", errCode);
        }

        // Negative return values are reported by their magnitude, e.g. -12 becomes 12.
        if(errLine < 0) errLine *= -1;
        // The code and the line are both stored as strings, matching how getJsonResult writes them
        // into the JSON.
        arrOmniRes.add(new OmniRes(issue, type, szErrCode, String.valueOf(errLine)));
    }

    /**
     * Serializes every stored result into one JSON object holding an overall status, the entry
     * count and a list; returns null if building the JSON throws.
     */
    public String getJsonResult(){
        String szRetJson = null;
        JSONObject root = new JSONObject();
        JSONArray listRoot = new JSONArray();
        int cntErr = 0;

        try {
            // Stops at the first failed entry, so cntErr is only ever 0 or 1 and works as a flag:
            // a single error anywhere marks the whole report as failed.
            for(OmniRes one : arrOmniRes){
                if(!"0".equals(one.errCode)){
                    cntErr++;
                    break;
                }
            }
            // The overall code is "780" when any entry failed and "000" otherwise, each paired
            // with its own fixed message.
            if(cntErr > 0) { root.put("errCode", "780"); root.put("errMsg", "오류발생"); }
            else { root.put("errCode", "000"); root.put("errMsg", "정상처리"); }

            root.put("txCode", "momnidoc");
            // The count is written as a string, e.g. three results give "3".
            root.put("list_cnt", String.valueOf(arrOmniRes.size()));

            for(int ii=0; ii<arrOmniRes.size(); ii++){
                OmniRes one = arrOmniRes.get(ii);

                JSONObject listOne = new JSONObject();
                listOne.put("doc", getTypeString(one.getType()));
                // The text is encoded from its bytes in the platform default charset;
                // Base64.DEFAULT inserts line breaks into the output, so longer data values
                // contain newlines.
                listOne.put("data", Base64.encodeToString(one.getIssue().getBytes(), Base64.DEFAULT));
                // Pension documents get their issue number from a regex over the raw text instead
                // of the XML scan; e.g. a text containing 12345678-AB12-345678 yields exactly that
                // string.
                if(one.getType() == OmniDoc.FH_NPS_PENSION_SUPPLY) {
                    // the issue number is taken from the text by pattern
                    Pattern p = Pattern.compile("([0-9]{8})-([0-9A-Z]{4})-([0-9]{6})");
                    Matcher m = p.matcher(one.getIssue());
                    // group(0) is the whole match, dashes included; with no match the key is still
                    // written as an empty string, so every entry carries the same keys.
                    if(m.find()) listOne.put("issno", m.group(0));
                    else listOne.put("issno", "");
                }else
                    listOne.put("issno", getIssueNum(one.getIssue(), one.getType()));
                // err is "0" for success or the hex code; line is the absolute rets value or "0".
                listOne.put("err", one.getErrCode());
                listOne.put("line", one.getErrLine());

                listRoot.put(listOne);
            }
            root.put("list", listRoot);

            szRetJson = root.toString();
        }catch (JSONException je){
            // szRetJson is still null at this point because toString is the last step, so a JSON
            // failure returns null rather than partial output.
            return szRetJson;
        }
        return szRetJson;
    }

    /**
     * Extracts the issue number from an XML text, choosing the element name by document type. Each
     * branch walks the pull parser events until that element's text is found or the document ends.
     */
    private String getIssueNum(String xmlSource, long doc_id){
        String szIssueNum = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name, so a prefixed element such
            // as a:issNum still matches the plain names below.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();


            xpp.setInput(new StringReader(xmlSource));
            int eventType = xpp.getEventType();
            // Holds the name of the most recent start tag and is reset on each end tag, so only
            // text right after a matching opening tag is taken, never text following its closing
            // tag.
            String tag = null;
            // The four NTS types share the same element name.
            if(doc_id == OmniDoc.FH_NTS_SODEUK_JONGHAP
                    || doc_id == OmniDoc.FH_NTS_SODEUK_BONGGUP
                    || doc_id == OmniDoc.FH_NTS_SODEUK_SAUP
                    || doc_id == OmniDoc.FH_NTS_SAUPJA) {
                // The loop condition ends the scan as soon as a value is set, so only the first
                // matching text is kept.
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            // Text is read only while the last opened element is cerCvaIsnNo; e.g.
                            // <cerCvaIsnNo>1234</cerCvaIsnNo> yields "1234".
                            if(tag != null && tag.equals("cerCvaIsnNo")) szIssueNum = xpp.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
            }else if(doc_id == OmniDoc.FH_NHIS_JAGEOK) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if(tag != null && tag.equals("ISSUE_NO")) {

                                // The first text gets a bar appended, e.g. "A1234" becomes
                                // "A1234|", and the loop then ends because szIssueNum is no longer
                                // null.
                                if(szIssueNum == null) szIssueNum = xpp.getText() + "|";
                                else szIssueNum += xpp.getText() + "|";
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
                // The trailing bar is dropped only when the result is longer than three
                // characters: "A1234|" becomes "A1234", but a short value such as "12|" keeps its
                // bar.
                if(szIssueNum != null && szIssueNum.length() > 3)
                    szIssueNum = szIssueNum.substring(0, szIssueNum.length() - 1);
            }else if(doc_id == OmniDoc.FH_NHIS_NABBU) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            // Same bar-separated handling and trimming as the ISSUE_NO branch,
                            // with an extra null check on the text; the element here is
                            // ISRC18_PBLTN_NO.
                            if(tag != null && tag.equals("ISRC18_PBLTN_NO") && xpp.getText() != null) {
                                if(szIssueNum == null) szIssueNum = xpp.getText() + "|";
                                else szIssueNum += xpp.getText() + "|";
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
                if(szIssueNum != null && szIssueNum.length() > 3)
                    szIssueNum = szIssueNum.substring(0, szIssueNum.length() - 1);
            }else if(doc_id == OmniDoc.FH_NHIS_WANNAB) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if(tag != null && tag.equals("ISRA25_PBLTN_NO")) szIssueNum = xpp.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
            }else if(doc_id == OmniDoc.FH_SCF_GIBON
                    || doc_id == OmniDoc.FH_SCF_GAJOK
                    || doc_id == OmniDoc.FH_SCF_HONIN) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if(tag != null && tag.equals("issNum")) szIssueNum = xpp.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
            }else if(doc_id == OmniDoc.FH_ECAR_DEUNGLOGWONBU) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if(tag != null && tag.equals("doc_cnfirm_no")) szIssueNum = xpp.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
            }else if(doc_id == OmniDoc.FH_4INSU_GAIB) {
                while(eventType != XmlPullParser.END_DOCUMENT && szIssueNum == null){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            tag = xpp.getName();
                            break;
                        case XmlPullParser.TEXT:
                            if(tag != null && tag.equals("issuNo")) szIssueNum = xpp.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            tag = null;
                            break;
                    }
                    eventType = xpp.next();
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed XML, throws away a partly read value and yields an
            // empty string.
            szIssueNum = "";
        }
        // A type without a branch, or a document lacking the element, leaves szIssueNum null,
        // which is returned as an empty string.
        return (szIssueNum != null) ? szIssueNum : "";
    }

    /**
     * Maps a document type constant to the label written as doc; the chain returns the label of
     * the first equal constant, and any type that matches none gives "UNKNOWN".
     */
    private String getTypeString(long type){
        // Most labels repeat the constant name without its FH_ prefix, but FH_NPS_PENSION_SUPPLY
        // is labelled NPS_PENSION and FH_AIPIS_INSU_CAR is labelled AIPIS_REQ_REFUND.
        if(type == OmniDoc.FH_SCF_GIBON)
            return "SCF_GIBON";
        else if(type == OmniDoc.FH_SCF_GAJOK)
            return "SCF_GAJOK";
        else if(type == OmniDoc.FH_SCF_HONIN)
            return "SCF_HONIN";
        else if(type == OmniDoc.FH_GOV24_JUMIND)
            return "GOV24_JUMIND";
        else if(type == OmniDoc.FH_GOV24_JANGAE)
            return "GOV24_JANGAE";
        else if(type == OmniDoc.FH_GOV24_JUMINC)
            return "GOV24_JUMINC";
        else if(type == OmniDoc.FH_GOV24_GICHOS)
            return "GOV24_GICHOS";
        else if(type == OmniDoc.FH_GOV24_HANBUMO)
            return "GOV24_HANBUMO";
        else if(type == OmniDoc.FH_GOV24_JIBANGSENAB)
            return "GOV24_JIBANGSENAB";
        else if(type == OmniDoc.FH_GOV24_INNOUT)
            return "GOV24_INNOUT";
        else if(type == OmniDoc.FH_GOV24_ALIENREG)
            return "GOV24_ALIENREG";
        else if(type == OmniDoc.FH_GOV24_LIVINGIN)
            return "GOV24_LIVINGIN";
        else if(type == OmniDoc.FH_NTS_SODEUK_JONGHAP)
            return "NTS_SODEUK_JONGHAP";
        else if(type == OmniDoc.FH_NTS_SODEUK_BONGGUP)
            return "NTS_SODEUK_BONGGUP";
        else if(type == OmniDoc.FH_NTS_SODEUK_SAUP)
            return "NTS_SODEUK_SAUP";
        else if(type == OmniDoc.FH_NTS_SAUPJA)
            return "NTS_SAUPJA";
        else if(type == OmniDoc.FH_NTS_VAT_GWASE)
            return "NTS_VAT_GWASE";
        else if(type == OmniDoc.FH_NTS_JEONGSAN)
            return "NTS_JEONGSAN";
        else if(type == OmniDoc.FH_NTS_PIEUP)
            return "NTS_PIEUP";
        else if(type == OmniDoc.FH_NTS_NABSE)
            return "NTS_NABSE";
        else if(type == OmniDoc.FH_NPS_PENSION_SUPPLY)
            return "NPS_PENSION";
        else if(type == OmniDoc.FH_NHIS_JAGEOK)
            return "NHIS_JAGEOK";
        else if(type == OmniDoc.FH_NHIS_NABBU)
            return "NHIS_NABBU";
        else if(type == OmniDoc.FH_NHIS_WANNAB)
            return "NHIS_WANNAB";
        else if(type == OmniDoc.FH_4INSU_GAIB)
            return "4INSU_GAIB";
        else if(type == OmniDoc.FH_ECAR_DEUNGLOGWONBU)
            return "ECAR_DEUNGLOGWONBU";
        else if(type == OmniDoc.FH_CREDIT4U_MY_INSU_CREDIT)
            return "CREDIT4U_MY_INSU_CREDIT";
        else if(type == OmniDoc.FH_CREDIT4U_MY_INSU_FIX)
            return "CREDIT4U_MY_INSU_FIX";
        else if(type == OmniDoc.FH_CREDIT4U_MY_INSU_SILSON)
            return "CREDIT4U_MY_INSU_SILSON";
        else if(type == OmniDoc.FH_PAYINFO_MY_ACCOUNT_ALL)
            return "PAYINFO_MY_ACCOUNT_ALL";
        else if(type == OmniDoc.FH_GEPS_ACCOUNT_CHECK)
            return "GEPS_ACCOUNT_CHECK";
        else if(type == OmniDoc.FH_GEPS_PENSION_INFO)
            return "GEPS_PENSION_INFO";
        else if(type == OmniDoc.FH_TP_ACCOUNT_CHECK)
            return "TP_ACCOUNT_CHECK";
        else if(type == OmniDoc.FH_AIPIS_INSU_CAR)
            return "AIPIS_REQ_REFUND";
        else if(type == OmniDoc.FH_KUCA_CARSEARCH)
            return "KUCA_CARSEARCH";
        else if(type == OmniDoc.FH_EFINE_MIPENALTYLIST)
            return "EFINE_MIPENALTYLIST";
        else if(type == OmniDoc.FH_EFINE_MIVIOLLIST)
            return "EFINE_MIVIOLLIST";
        else if(type == OmniDoc.FH_EFINE_GIPENALTYLIST)
            return "EFINE_GIPENALTYLIST";
        else if(type == OmniDoc.FH_EFINE_GIVIOLLIST)
            return "EFINE_GIVIOLLIST";
        else if(type == OmniDoc.FH_EFINE_SUSLICENSEPERIOD)
            return "EFINE_SUSLICENSEPERIOD";
        else if(type == OmniDoc.FH_EFINE_PENALTYPOINT)
            return "EFINE_PENALTYPOINT";
        else if(type == OmniDoc.FH_EFINE_LICENSEINCAP)
            return "EFINE_LICENSEINCAP";
        else if(type == OmniDoc.FH_EFINE_LICENSECAREER)
            return "EFINE_LICENSECAREER";
        else if(type == OmniDoc.FH_KCB_CREDITSUMMARY)
            return "KCB_CREDITSUMMARY";
        else if(type == OmniDoc.FH_CH_CARHISTORY)
            return "CH_CARHISTORY";
        else if(type == OmniDoc.FH_CONTI_INSUSEARCH)
            return "CONTI_INSUSEARCH";
        else if(type == OmniDoc.FH_SCJ_DEUNGBON)
            return "SCJ_DEUNGBON";
        else if(type == OmniDoc.FH_SCJ_CHOBON)
            return "SCJ_CHOBON";
        else if(type == OmniDoc.FH_FSS100_PENSEARCH)
            return "FSS100_PENSEARCH";
        else if(type == OmniDoc.FH_CRIME_SEARCH)
            return "CRIME_SEARCH";
        else
            return "UNKNOWN";
    }

    /**
     * Holder for one recorded result with no setters. As a non-static inner class, each instance
     * keeps a reference to the OmniDocJsonResult that created it.
     */
    public class OmniRes {

        /**
         * The document text as given to addResult, with null replaced by an empty string.
         */
        private String issue;
        /**
         * Either "0" for success or the 0x-prefixed hex code built by addResult.
         */
        private String errCode;
        /**
         * Decimal text of the absolute rets value selected by the error code, or "0".
         */
        private String errLine;
        /**
         * Document type constant, used by getTypeString and to choose how the issue number is
         * extracted.
         */
        private long type;

        public OmniRes(String issue, long type, String errCode, String errLine) {
            this.issue = issue;
            this.type = type;
            this.errCode = errCode;
            this.errLine = errLine;
        }
        public long getType(){return type;}
        public String getIssue(){return issue;}
        public String getErrCode(){return errCode;}
        public String getErrLine(){return errLine;}
    }
}
