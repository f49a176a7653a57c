/*
 * Converts a response JSON object, keyed by "결과코드", "메시지", "메시지상세" and a "조회결과" array, into a flat
 * result object with resultCode, message, messageEx, requestCode and data fields, built from a
 * shared text template. The two converters differ in how they encode failure codes and what they
 * place in data. resultToV1 maps codes to "0", "-1" or "-5" and returns the whole array, while
 * resultToV1_IBK passes the received codes through and returns only the first array element. Three
 * static JSON lookup tables map request field names and service codes to Korean labels; they are
 * filled once at class initialization and are not read by the converters here.
 */
package com.garvarel.mwsniper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeConverter {

    /**
     * Output key names shared by the template and every put in both converters, so changing one
     * renames that key in all results.
     */
    private static String resultCode = "resultCode";
    private static String message = "message";
    private static String messageEx = "messageEx";
    private static String requestCode = "requestCode";
    private static String data = "data";


    /**
     * Parsed anew on each call, so each result is a separate object. It supplies the five keys
     * with resultCode as the number 0 and empty values, which stay in place for any key a branch
     * does not overwrite, such as data on every failure path.
     */
    private static String RESULT_TEMPLATE = "{" + "  \"" + resultCode + "\": 0," + "  \"" + message
            + "\": \"\"," + "  \"" + messageEx + "\": \"\"," + "  \"" + requestCode + "\": \"\","
            + "  \"" + data + "\": {}" + "}";

    /**
     * Anonymous JSONObject subclass whose instance initializer fills the table once; any exception
     * from put is swallowed, leaving only the entries added so far.
     */
    public static JSONObject mFieldCertMap = new JSONObject() {
        {
            try {
                put("cert_path", "인증서경로");
                put("cert_der", "인증서파일");
                put("cert_pri", "인증서키파일");
                put("cert_pwd", "비밀번호");
            } catch (Exception e) {
            }
        }
    };

    /**
     * Keys are unique but labels repeat: "use_usg" and "cvaDcumUseUsgCd" both map to "사용용도", and
     * "sort_gbn" and "cerfg" share "조회구분". The table therefore cannot be inverted by label without
     * losing entries.
     */
    public static JSONObject mFieldMap = new JSONObject() {
        {
            try {

                put("reg_no", "주민번호");
                put("sort_gbn", "조회구분");
                put("name", "이름");
                put("cvacd", "증명구분");
                put("phone1", "휴대폰앞자리");
                put("phone2", "휴대폰중간자리");
                put("phone3", "휴대폰끝자리");
                put("reg_nb", "사업자번호");
                put("use_usg", "사용용도");
                put("sbms_orgn", "제출처");
                put("resno_op", "주민등록번호공개여부");
                put("service_type", "서비스타입");
                put("engl_cva", "영문신청여부");
                put("use_pup", "사용목적");
                put("start_date", "조회시작일");
                put("end_date", "조회종료일");
                put("start_year", "조회시작년도");
                put("end_year", "조회종료년도");
                put("web_id", "아이디");
                put("web_pwd", "패스워드");
                put("top_code", "사업자번호");
                put("opt", "관계");
                put("family_name", "가족이름");
                put("reg_reason", "신청사유");
                put("jumin_yn_opt", "주민번호표시방법");
                put("origin_data_yn", "원문데이터포함여부");
                put("cerfg", "조회구분");
                put("mobile_search", "조회기간설정");
                put("adr_op", "주소공개여부");
                put("cvaDcumUseUsgCd", "사용용도");
                put("cvaDcumSbmsOrgnClCd", "제출처");
                put("enc", "암호화여부");
                put("jumin_view_yn", "주민등록번호공개여부");
                put("juminview", "주민등록번호공개여부");
                put("amt_op", "금액공개여부");

                put("use_purposes", "사용목적");
                put("print_gbn", "출력구분");
                put("fct_cer_type_cd", "사용용도");
                put("usecd", "사용목적");
                put("use_pp", "사용목적");
                put("usecd_reason", "발급신청이유");
                put("itrf_cd", "세목코드");
                put("address1", "주소1");
                put("sido_nm", "주소1");
                put("address2", "주소2");
                put("sigungu_nm", "주소2");
                put("address3", "주소3");
                put("address_nm", "주소3");
                put("addr_opt", "주소검색방법");
                put("opt1", "옵션1");
                put("opt2", "옵션2");
                put("opt3", "옵션3");
                put("opt4", "옵션4");
                put("opt5", "옵션5");
                put("opt6", "옵션6");
                put("opt7", "옵션7");
                put("opt8", "옵션8");
                put("opt9", "옵션9");

            } catch (Exception e) {
            }
        }
    };
    /**
     * Maps service codes to descriptive labels, one entry per code, and is built the same way as
     * the field tables.
     */
    public static JSONObject mServiceMap = new JSONObject() {
        {
            try {
                put("SHB9100101", "건강보험_자격득실확인서_신한은행");
                put("SHB9100102", "건강보험_납부확인서_신한은행");
                put("SHB9079002", "홈택스_소득금액증명_신한은행");
                put("m9070170", "홈택스_사업자등록증명");
                put("m9070174", "홈택스_납세증명서");
                put("m9070171", "홈택스_부가가치세과세표준증명");
                put("m9070172", "홈택스_부가가치세면세사업자수입금액증명");
                put("m9070173", "홈택스_표준재무제표증명");
                put("m9070001", "홈택스_사업장과세유형조회");
                put("m9941000", "통합연금포털_내연금조회_기업은행");
                put("m9990303", "대법원_가족관계증명서");
                put("IBK9110102", "국민연금_가입증명서_가입내역서_기업은행");
                put("IBK9100105", "건강보험_자격득실확인서_납부확인서_기업은행");
                put("m9079002", "홈택스_소득금액증명");
                put("m9070177", "홈택스_연금보험료등세액공제확인서");
                put("m9990302", "대법원_기본증명서");
                put("m9110102", "국민연금_가입증명서");
                put("m9110103", "국민연금_연금산정용가입내역확인서");
                put("m9100107", "건강보험_자격확인서");
                put("m9100101", "건강보험_자격득실확인서");
                put("m9100102", "건강보험_납부확인서");
                put("m9110110", "국민연금_연금수급내용조회");
                put("m9100106", "건강보험_신한카드");
                put("m9140101", "정부24_주민등록등본");
                put("m9140102", "정부24_주민등록초본");
                put("m9140103", "정부24_지방세납세증명");
                put("m9140104", "정부24_지방세세목별과세증명");

                put("m9070175", "홈택스_납부내역증명");
                put("m9070176", "홈택스_소득확인증명");


            } catch (Exception e) {
            }
        }
    };

    /**
     * Only JSONException is caught; on it the method returns the object as filled so far, which
     * already carries resultCode "-1" if the template parsed.
     */
    public static JSONObject resultToV1(JSONObject mresultReceive) {

        JSONObject result = new JSONObject();

        try {
            result = new JSONObject(RESULT_TEMPLATE);

            // Set before any lookup, so a missing "조회결과" array or an empty one still leaves a
            // failure code, since both throw JSONException from getJSONArray or getJSONObject(0).
            result.put(resultCode, "-1");

            // Even the non-success branch reads element 0 for txCode, so an empty array aborts
            // conversion in every branch.
            JSONArray comcertArray = mresultReceive.getJSONArray("조회결과");

            // Success needs both the top-level code "A000000" and errCode "000" on the first
            // element; errors on later elements are not checked.
            if (mresultReceive.optString("결과코드").equals("A000000")) {
                if (comcertArray.getJSONObject(0).optString("errCode").equals("000")) {
                    result.put(resultCode, "0");
                    result.put(message, comcertArray.getJSONObject(0).optString("errMsg"));
                    result.put(messageEx, "");
                    result.put(requestCode, comcertArray.getJSONObject(0).optString("txCode"));
                    // The whole array is returned as data, not just the first element. Codes are
                    // stored as strings, replacing the template's number 0.
                    result.put(data, comcertArray);
                } else {
                    result.put(resultCode, "-1");
                    // optString gives "" for both a missing and an empty errMsg, so either case
                    // gets the generic fallback text.
                    if (comcertArray.getJSONObject(0).optString("errMsg").equals(""))
                        result.put(message, "기타 오류");
                    else
                        result.put(message, comcertArray.getJSONObject(0).optString("errMsg"));
                    result.put(messageEx, "");
                    result.put(requestCode, comcertArray.getJSONObject(0).optString("txCode"));
                }
            } else {
                // For example, "A109998" yields "-5", and any other code, such as "A100008",
                // yields "-1". Message and messageEx come from the top-level response, not from
                // the array.
                if (mresultReceive.optString("결과코드").equals("A109998"))
                    result.put(resultCode, "-5");
                else
                    result.put(resultCode, "-1");

                result.put(message, mresultReceive.optString("메시지"));
                result.put(messageEx, mresultReceive.optString("메시지상세"));
                result.put(requestCode, comcertArray.getJSONObject(0).optString("txCode"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes the same input shape as resultToV1, but passes failure codes through unchanged instead
     * of mapping them to negative numbers, and data holds the first array element rather than the
     * array.
     */
    public static JSONObject resultToV1_IBK(JSONObject mresultReceive) {

        JSONObject result = new JSONObject();

        String ResultCode = "";
        String ReqCode = "";

        try {
            result = new JSONObject(RESULT_TEMPLATE);

            result.put(resultCode, "-1");

            JSONArray comcertArray = mresultReceive.getJSONArray("조회결과");

            ResultCode = mresultReceive.optString("결과코드");
            // txCode is read inside its own guard that catches any Exception, so an empty array
            // yields ReqCode "" here. The non-"A000000" branch then completes without touching
            // element 0, while the "A000000" branch still throws at getJSONObject(0) and ends in
            // the outer catch.
            try {
                ReqCode = comcertArray.getJSONObject(0).optString("txCode");
            } catch (Exception e) {
                ReqCode = "";
            }


            if (ResultCode.equals("A000000")) {
                if (comcertArray.getJSONObject(0).optString("errCode").equals("000")) {
                    comcertArray = mresultReceive.getJSONArray("조회결과");
                    // Taken with get rather than getJSONObject, so data holds element 0 whatever
                    // JSON type it is.
                    Object resultObj = comcertArray.get(0);

                    result.put(resultCode, "0");
                    result.put(message, comcertArray.getJSONObject(0).optString("errMsg"));
                    result.put(messageEx, "");
                    result.put(requestCode, ReqCode);
                    result.put(data, resultObj);
                } else {
                    // The failure code comes from a "결과코드" field on the first element, not from
                    // the top level; if that field is absent, optString stores "".
                    result.put(resultCode, comcertArray.getJSONObject(0).optString("결과코드"));
                    if (comcertArray.getJSONObject(0).optString("errMsg").equals(""))
                        result.put(message, "기타 오류");
                    else
                        result.put(message, comcertArray.getJSONObject(0).optString("errMsg"));
                    result.put(messageEx, "");
                    result.put(requestCode, ReqCode);
                }
            } else {
                // Both branches store the top-level code unchanged, so callers see values like
                // "A109998" or "A100008" directly, and "" when "결과코드" is missing.
                if (ResultCode.equals("A109998") || ResultCode.equals("A100008")) {
                    result.put(resultCode, ResultCode);
                } else {
                    result.put(resultCode, ResultCode);
                }

                result.put(message, mresultReceive.optString("메시지"));
                result.put(messageEx, mresultReceive.optString("메시지상세"));
                result.put(requestCode, ReqCode);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

}
