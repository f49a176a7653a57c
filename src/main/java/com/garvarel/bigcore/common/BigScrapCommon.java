/*
 * Holds the shared constants of the scraping library: the names of keys in parameter and result
 * maps, device type strings, security module names, status codes with their messages, and
 * pool-size and timeout values. Apart from one mutable map and two reassignable strings, every
 * member is a static final constant grouped in nested classes, so callers read them as
 * BigScrapCommon.Code.Status.A000000 and so on. Each status is an android.util.Pair whose first
 * element is the code string and whose second is the message. Codes are grouped by their first
 * digit: 1 for the common module, 2 for security modules, 3 for communication and 5 for scraping.
 */
package com.garvarel.bigcore.common;

import android.util.Pair;

import com.garvarel.bigcore.BigScrapApi;

import java.util.HashMap;

public class BigScrapCommon {

    /**
     * Static, so one map is shared by every user of this class in the process; it is created with
     * the class and never cleared here, and its values are typed Object, so readers must cast what
     * they get.
     */
    public static HashMap<BigScrapApi, Object> mModule = new HashMap<>();

    /**
     * Neither name is final, so any code can reassign it and every later reader sees the new
     * value.
     */
    public static String AppName = "BigScrap";
    public static String ProfileName = "BIGProfiler";

    /**
     * Numeric settings. The int constants here are compile-time constants, so they are copied into
     * calling classes when those are compiled, and a changed value only takes effect in callers
     * that are recompiled.
     */
    public static class Value {

        /**
         * Declared as a non-static inner class, which on older Java language levels may hold only
         * constant variables as static members, so a static field that is not a compile-time
         * constant cannot be added here.
         */
        public class Count {
            public static final int MIN_POOL_COUNT = 1;
            /**
             * The default lies inside the range: 1 <= 3 <= 5. Any edit should keep MIN <= DEFAULT
             * <= MAX.
             */
            public static final int DEFAULT_POOL_COUNT = 3;
            public static final int MAX_POOL_COUNT = 5;
        }

        public class Time {
            public static final int ALIVE_TIME = 10;

            /**
             * Written as a product and evaluated at compile time to 60000.
             */
            public static final int DEFAULT_TIMEOUT = 60 * 1000;
        }
    }

    /**
     * String and code constants, split into map key names, device types, statuses and security
     * module names.
     */
    public static class Code {

        /**
         * Key names for parameter and result maps. Each value is the literal key text, so renaming
         * a Java identifier leaves the key unchanged, but changing a string changes the key that
         * is looked up.
         */
        public class Param {

            /**
             * 결과 반환 시 사용할 명칭 모음입니다.
             */
            public static final String resultCode = "resultCode"; // 결과코드
            public static final String errorMessage = "errorMessage"; // 에러메시지
            /**
             * A Korean set of result keys appears further down (결과코드, 메시지, 메시지상세). They are
             * different strings, so a map written with one set cannot be read with the other.
             */
            public static final String result = "result"; // 결과

            /***
             * 암호화 파라미터 관련
             */
            // 시스템 Param FID 시작 문자열
            public static final String SYS_FID_KEY = "$SYS_";

            // 암호화 여부 Param FID 종료 문자열
            public static final String ENCRYPT_FID_KEY = "_enc";

            // 보안대상 Param 지정 Param FID 종료 문자열
            public static final String ENCRYPT_TYPE_KEY = "_type";

            // 보안대상 Param 지정 옵션 Param FID 종료 문자열
            public static final String ENCRYPT_OPTION_KEY = "_option";

            //작업ID
            public static final String JOB_ID = "jobId";
            //OS 종류
            public static final String DEVICES_TYPE = "devicesType";

            // 결과코드
            public static final String 결과코드 = "결과코드";

            //에러메시지
            public static final String 메시지 = "메시지";

            // 에러메시지상세
            public static final String 메시지상세 = "메시지상세";

            // 요청코드
            public static final String 요청코드 = "요청코드";

            /**
             * UserParams
             */

            // 이름
            public static final String 이름 = "이름";

            // 주민등록번호
            public static final String 주민번호 = "주민번호";

            // 전화번호
            public static final String 휴대폰앞자리 = "휴대폰앞자리";

            /**
             * A phone number is carried in three keys (front, middle and end parts), while the
             * resident number has both a whole-value key (주민번호) and a split front and back pair
             * below.
             */
            public static final String 휴대폰중간자리 = "휴대폰중간자리";

            public static final String 휴대폰끝자리 = "휴대폰끝자리";

            //아이디
            public static final String 아이디 = "아이디";

            //비밀번호
            public static final String 비밀번호 = "비밀번호";

            //사용용도
            public static final String 사용용도 = "사용용도";

            //사업자번호
            public static final String 사업자번호 = "사업자번호";

            //사용목적
            public static final String 사용목적 = "사용목적";

            //조회시작일
            public static final String 조회시작일 = "조회시작일";

            //조회종료일
            public static final String 조회종료일 = "조회종료일";

            //조회시작년
            public static final String 조회시작년도 = "조회시작년도";

            //조회종료년
            public static final String 조회종료년도 = "조회종료년도";


            //제출처
            public static final String 제출처 = "제출처";

            //조회결과
            public static final String 조회결과 = "조회결과";

            //증명구분
            public static final String 증명구분 = "증명구분";

            //영문신청여부
            public static final String 영문신청여부 = "영문신청여부";

            // 주민번호앞
            public static final String 주민번호_앞자리 = "주민번호_앞자리";

            // 주민번호뒤
            public static final String 주민번호_뒷자리 = "주민번호_뒷자리";

            // 공개여부
            public static final String 주민등록번호공개여부 = "주민등록번호공개여부";

            // 인증서
            public static final String 인증서 = "인증서";

            // 인증서경로
            public static final String 인증서경로 = "인증서경로";

            // 서비스타입
            public static final String 서비스타입 = "서비스타입";

            // 서비스명
            public static final String 서비스명 = "서비스명";

            // 인증서파일
            public static final String 인증서파일 = "인증서파일";

            // 인증서키파일
            public static final String 인증서키파일 = "인증서키파일";

            // 타임아웃
            public static final String 타임아웃 = "타임아웃";

            // 조회구분
            public static final String 조회구분 = "조회구분";
        }

        /**
         * Device type values are all lower case, so any comparison against them is case-sensitive
         * unless the caller normalises the case.
         */
        public class Device {
            public static final String Android = "android";
            public static final String IPhone = "iphone";
        }

        /**
         * This class must be static, unlike its siblings, because its Pair fields are built with
         * new and so are not compile-time constants, which a non-static inner class could not
         * declare on older language levels.
         */
        public static class Status {

            // 정상
            public static final Pair<String, String> A000000 = new Pair<>("A000000", "성공");

            // 실행오류
            public static final Pair<String, String> A999999 = new Pair<>("A999999", "실행오류");

            // 공통모듈

            // 파라미터 로드 관련
            public static final Pair<String, String> A100000 = new Pair<>("A100000", "필수 입력값 없음 오류 입니다.");
            /**
             * Parameter-load failures run from A100000 to A100012, so the last three digits only
             * number the distinct input problems.
             */
            public static final Pair<String, String> A100001 = new Pair<>("A100001", "인증서 모듈 구분 값이 없습니다.");
            public static final Pair<String, String> A100002 = new Pair<>("A100002", "인증서 파일이 존재하지 않습니다.");
            public static final Pair<String, String> A100003 = new Pair<>("A100003", "인증서 키 파일이 존재하지 않습니다.");
            public static final Pair<String, String> A100004 = new Pair<>("A100004", "인증서 파싱(변환) 오류 입니다.");
            public static final Pair<String, String> A100005 = new Pair<>("A100005", "전자봉투에 사용될 인증서 없습니다.");
            public static final Pair<String, String> A100006 = new Pair<>("A100006", "개인 식별번호가 없습니다.");
            public static final Pair<String, String> A100007 = new Pair<>("A100007", "스크래핑 실행에 필요한 값 구성 오류 입니다.");
            public static final Pair<String, String> A100008 = new Pair<>("A100008", "Key 생성 오류 입니다.");
            public static final Pair<String, String> A100009 = new Pair<>("A100009", "지원되지 않는 알고리즘입니다.");
            public static final Pair<String, String> A100010 = new Pair<>("A100010", "JSON 오류입니다.");
            public static final Pair<String, String> A100011 = new Pair<>("A100011", "key가 null인 parameter는 추가할 수 없습니다.");
            /**
             * The only message in this group that is in English, and it is the same text as the
             * exception class name it matches.
             */
            public static final Pair<String, String> A100012 = new Pair<>("A100012", "Malformed URL");

            // 모듈 다운로드
            public static final Pair<String, String> A101000 = new Pair<>("A101000", "core 다운로드 오류입니다.");
            /**
             * For the rows A101 to A105, the middle three digits give the stage (101 download, 102
             * decryption, 103 Base64 decoding, 104 unzip, 105 string conversion) and the last
             * three digits give the target (000 core, 001 pki, 002 common, 003 business script).
             */
            public static final Pair<String, String> A101001 = new Pair<>("A101001", "pki 다운로드 오류입니다.");
            public static final Pair<String, String> A101002 = new Pair<>("A101002", "common 다운로드 오류입니다.");
            public static final Pair<String, String> A101003 = new Pair<>("A101003", "업무 스크립트 다운로드 오류입니다.");

            // 모듈 복호화
            public static final Pair<String, String> A102000 = new Pair<>("A102000", "core 복호화 오류입니다.");
            public static final Pair<String, String> A102001 = new Pair<>("A102001", "pki 복호화 오류입니다.");
            public static final Pair<String, String> A102002 = new Pair<>("A102002", "common 복호화 오류입니다.");
            public static final Pair<String, String> A102003 = new Pair<>("A102003", "업무 스크립트 복호화 오류입니다.");

            // 모듈 Base64 Decode
            public static final Pair<String, String> A103000 = new Pair<>("A103000", "core Base64 Decode 오류입니다.");
            public static final Pair<String, String> A103001 = new Pair<>("A103001", "pki Base64 Decode 오류입니다.");
            public static final Pair<String, String> A103002 = new Pair<>("A103002", "common Base64 Decode 오류입니다.");
            public static final Pair<String, String> A103003 = new Pair<>("A103003", "업무 스크립트 Base64 Decode 오류입니다.");

            // 모듈 Unzip
            public static final Pair<String, String> A104000 = new Pair<>("A104000", "core Unzip 오류입니다.");
            /**
             * For example, A104002 is stage 104 (unzip) applied to target 002 (common), which
             * matches its message.
             */
            public static final Pair<String, String> A104001 = new Pair<>("A104001", "pki Unzip 오류입니다.");
            public static final Pair<String, String> A104002 = new Pair<>("A104002", "common Unzip 오류입니다.");
            public static final Pair<String, String> A104003 = new Pair<>("A104003", "업무 스크립트 Unzip 오류입니다.");

            // 문자열 변환
            public static final Pair<String, String> A105000 = new Pair<>("A105000", "core 문자열 변환 오류입니다.");
            public static final Pair<String, String> A105001 = new Pair<>("A105001", "pki 문자열 변환 오류입니다.");
            public static final Pair<String, String> A105002 = new Pair<>("A105002", "common 문자열 변환 오류입니다.");
            public static final Pair<String, String> A105003 = new Pair<>("A105003", "업무 스크립트 문자열 변환 오류입니다.");

            /**
             * The A1098xx codes cover the license key: 00 when it is absent and 01 when it is
             * invalid.
             */
            public static final Pair<String, String> A109800 = new Pair<>("A109800", "라이선스 키가 없습니다.");
            public static final Pair<String, String> A109801 = new Pair<>("A109801", "라이선스 키가 유효하지 않습니다.");

            /**
             * A109996 is the status for a call made before the service was started, and A109997
             * reports that the service has finished; both sit apart from the error groups below.
             */
            public static final Pair<String, String> A109996 = new Pair<>("A109996", "서비스 start 없이 호출 불가능합니다.");
            public static final Pair<String, String> A109997 = new Pair<>("A109997", "Service finished");

            // 타임아웃
            public static final Pair<String, String> A109998 = new Pair<>("A109998", "타임아웃 오류 입니다.");

            // 일반 기타오류
            public static final Pair<String, String> A109999 = new Pair<>("A109999", "일반 기타 오류 입니다.");

            // 보안모듈

            // 보안모듈 공통
            public static final Pair<String, String> A201000 = new Pair<>("A201000", "보안모듈오류 입니다.");

            // 보안모듈 : 초기화
            public static final Pair<String, String> A201001 = new Pair<>("A201001", "XecureWeb 초기화 오류입니다.");
            /**
             * Each of the 24 names in Security has exactly one initialisation code, numbered
             * A201001 to A201024, though the order here differs from the order of the Security
             * class.
             */
            public static final Pair<String, String> A201002 = new Pair<>("A201002", "MagicLine 초기화 오류입니다.");
            public static final Pair<String, String> A201003 = new Pair<>("A201003", "MoaSign 초기화 오류입니다.");
            public static final Pair<String, String> A201004 = new Pair<>("A201004", "EZCert 초기화 오류입니다.");
            public static final Pair<String, String> A201005 = new Pair<>("A201005", "OZViewer 초기화 오류입니다.");
            public static final Pair<String, String> A201006 = new Pair<>("A201006", "CrossWeb 초기화 오류입니다.");
            public static final Pair<String, String> A201007 = new Pair<>("A201007", "NOS 초기화 오류입니다.");
            public static final Pair<String, String> A201008 = new Pair<>("A201008", "GPKIWeb 초기화 오류입니다.");
            public static final Pair<String, String> A201009 = new Pair<>("A201009", "KCase 초기화 오류입니다.");
            public static final Pair<String, String> A201010 = new Pair<>("A201010", "MarkAny 초기화 오류입니다.");
            public static final Pair<String, String> A201011 = new Pair<>("A201011", "yessign7 초기화 오류입니다.");
            public static final Pair<String, String> A201012 = new Pair<>("A201012", "Delfino 초기화 오류입니다.");
            public static final Pair<String, String> A201013 = new Pair<>("A201013", "CrossWebEx 초기화 오류입니다.");
            public static final Pair<String, String> A201014 = new Pair<>("A201014", "SFilter 초기화 오류입니다.");
            public static final Pair<String, String> A201015 = new Pair<>("A201015", "ASTX 초기화 오류입니다.");
            public static final Pair<String, String> A201016 = new Pair<>("A201016", "IPInside 초기화 오류입니다.");
            public static final Pair<String, String> A201017 = new Pair<>("A201017", "TouchEnKey 초기화 오류입니다.");
            public static final Pair<String, String> A201018 = new Pair<>("A201018", "Rexpert 초기화 오류입니다.");
            public static final Pair<String, String> A201019 = new Pair<>("A201019", "TransKey 초기화 오류입니다.");
            public static final Pair<String, String> A201020 = new Pair<>("A201020", "KDefense 초기화 오류입니다.");
            public static final Pair<String, String> A201021 = new Pair<>("A201021", "SKCert 초기화 오류입니다.");
            public static final Pair<String, String> A201022 = new Pair<>("A201022", "VestSign 초기화 오류입니다.");
            public static final Pair<String, String> A201023 = new Pair<>("A201023", "VestWeb 초기화 오류입니다.");
            public static final Pair<String, String> A201024 = new Pair<>("A201024", "VestWeb2 초기화 오류입니다.");

            // 보안모듈 : 기타
            public static final Pair<String, String> A209900 = new Pair<>("A209900", "XecureWeb 기타 오류입니다.");
            /**
             * Each name's other-error code is A2099 followed by its initialisation number minus
             * one, as two digits. For example, A201024 gives 24 - 1 = 23, so A209923, and both
             * messages name the same module.
             */
            public static final Pair<String, String> A209901 = new Pair<>("A209901", "MagicLine 기타 오류입니다.");
            public static final Pair<String, String> A209902 = new Pair<>("A209902", "MoaSign 기타 오류입니다.");
            public static final Pair<String, String> A209903 = new Pair<>("A209903", "EZCert 기타 오류입니다.");
            public static final Pair<String, String> A209904 = new Pair<>("A209904", "OZViewer 기타 오류입니다.");
            public static final Pair<String, String> A209905 = new Pair<>("A209905", "CrossWeb 기타 오류입니다.");
            public static final Pair<String, String> A209906 = new Pair<>("A209906", "NOS 기타 오류 입니다.");
            public static final Pair<String, String> A209907 = new Pair<>("A209907", "GPKIWeb 기타 오류 입니다.");
            public static final Pair<String, String> A209908 = new Pair<>("A209908", "KCase 기타 오류 입니다.");
            public static final Pair<String, String> A209909 = new Pair<>("A209909", "MarkAny 기타 오류 입니다.");
            public static final Pair<String, String> A209910 = new Pair<>("A209910", "yessign7 기타 오류 입니다.");
            public static final Pair<String, String> A209911 = new Pair<>("A209911", "Delfino 기타 오류 입니다.");
            public static final Pair<String, String> A209912 = new Pair<>("A209912", "CrossWebEx 기타 오류 입니다.");
            public static final Pair<String, String> A209913 = new Pair<>("A209913", "SFilter 기타 오류 입니다.");
            public static final Pair<String, String> A209914 = new Pair<>("A209914", "ASTX 기타 오류 입니다.");
            public static final Pair<String, String> A209915 = new Pair<>("A209915", "IPInside 기타 오류 입니다.");
            public static final Pair<String, String> A209916 = new Pair<>("A209916", "TouchEnKey 기타 오류 입니다.");
            public static final Pair<String, String> A209917 = new Pair<>("A209917", "Rexpert 기타 오류 입니다.");
            public static final Pair<String, String> A209918 = new Pair<>("A209918", "TransKey 기타 오류 입니다.");
            public static final Pair<String, String> A209919 = new Pair<>("A209919", "KDefense 기타 오류 입니다.");
            public static final Pair<String, String> A209920 = new Pair<>("A209920", "SKCert 기타 오류 입니다.");
            public static final Pair<String, String> A209921 = new Pair<>("A209921", "VestSign 기타 오류 입니다.");
            public static final Pair<String, String> A209922 = new Pair<>("A209922", "VestWeb 기타 오류 입니다.");
            public static final Pair<String, String> A209923 = new Pair<>("A209923", "VestWeb2 기타 오류 입니다.");
            /**
             * A209999 is the generic fallback for security modules, separate from the per-module
             * other-error codes and from the shared A201000.
             */
            public static final Pair<String, String> A209999 = new Pair<>("A209999", "보안모듈 기타 오류 입니다.");

            // 통신모듈
            public static final Pair<String, String> A300000 = new Pair<>("A300000", "필수 입력값이 없습니다.");
            /**
             * The message of A300000 is also used by A500000, so only the code, not the text,
             * shows which module failed.
             */
            public static final Pair<String, String> A300001 = new Pair<>("A300001", "URI 정보가 없습니다.");
            public static final Pair<String, String> A300002 = new Pair<>("A300002", "데이타 수신시 오류가 발생하였습니다.");
            public static final Pair<String, String> A309999 = new Pair<>("A309999", "통신 기타오류 입니다.");

            // 스크래핑 모듈
            public static final Pair<String, String> A500000 = new Pair<>("A500000", "필수 입력값이 없습니다.");
            /**
             * The A5000xx codes cover scraping inputs: PDF data, PDF password, PDF timeout and
             * WebView URL.
             */
            public static final Pair<String, String> A500001 = new Pair<>("A500001", "PDF Data 값이 없습니다.");
            public static final Pair<String, String> A500002 = new Pair<>("A500002", "PDF Password 값이 없습니다.");
            public static final Pair<String, String> A500003 = new Pair<>("A500003", "PDF 타임아웃 오류입니다.");
            public static final Pair<String, String> A500004 = new Pair<>("A500004", "WebView URL 오류입니다.");

            /**
             * Plugin failures use A501000 for a processing error and A502000 for an undefined
             * plugin, with timeout and other errors at A509998 and A509999, matching the xxx998
             * and xxx999 pattern of the common group.
             */
            public static final Pair<String, String> A501000 = new Pair<>("A501000", "Plugin 업무처리 오류입니다.");
            public static final Pair<String, String> A502000 = new Pair<>("A502000", "정의되지 않은 Plugin입니다.");

            public static final Pair<String, String> A509998 = new Pair<>("A509998", "Plugin 타임아웃 오류입니다.");
            public static final Pair<String, String> A509999 = new Pair<>("A509999", "Plugin 기타 오류입니다.");

        }

        /**
         * 보안모듈 코드
         */
        public class Security {
            /**
             * Each value equals its identifier, including the lower-case yessign7, so the Java
             * name and the string can be used interchangeably. The same 24 names appear in the
             * initialisation and other-error messages of Status.
             */
            public static final String XecureWeb = "XecureWeb";
            public static final String MagicLine = "MagicLine";
            public static final String GPKIWeb = "GPKIWeb";
            public static final String SFilter = "SFilter";
            public static final String KDefense = "KDefense";
            public static final String MoaSign = "MoaSign";
            public static final String EZCert = "EZCert";
            public static final String NOS = "NOS";
            public static final String yessign7 = "yessign7";
            public static final String TransKey = "TransKey";
            public static final String KCase = "KCase";
            public static final String CrossWeb = "CrossWeb";
            public static final String CrossWebEx = "CrossWebEx";
            public static final String SKCert = "SKCert";
            public static final String MarkAny = "MarkAny";
            public static final String VestWeb = "VestWeb";
            public static final String VestWeb2 = "VestWeb2";
            public static final String VestSign = "VestSign";
            public static final String Rexpert = "Rexpert";
            public static final String ASTX = "ASTX";
            public static final String TouchEnKey = "TouchEnKey";
            public static final String Delfino = "Delfino";
            public static final String IPInside = "IPInside";
            public static final String OZViewer = "OZViewer";

        }
    }
}
