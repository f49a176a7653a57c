/*
 * Shared constants for the app, held as static fields of one class with no methods: request codes,
 * dotted name suffixes, lowercase key names, directory and file names, text separators, slot
 * indices, template codes, and layout sizes in dp and unsuffixed units. Most fields are static
 * final primitives or Strings with constant initializers, which Java copies into the classes that
 * read them at compile time. PACKAGE_NAME and STORAGE_PAHT are assignable and ROOTING_FILE is an
 * array, so every reader of these three shares one mutable value held here.
 */
package kr.co.sellefen.wiseportal.library.common;

import android.os.Environment;

/**
 * Reading an inlined constant does not load this class, but the first access to PACKAGE_NAME,
 * STORAGE_PAHT or ROOTING_FILE runs static initialization, which calls
 * Environment.getExternalStorageDirectory(). An exception there surfaces as
 * ExceptionInInitializerError at that first access. Because constants are copied into callers at
 * compile time, a changed value takes effect only after the classes using it are rebuilt.
 */
public class WMConst {

	/**
	 * Shared, assignable and initially empty, so it must be set before any code relies on it. It
	 * is not inlined like the fields below, so every caller sees the value most recently stored.
	 */
	public static String PACKAGE_NAME = "";

	/**
	 * The five request codes are distinct: 0xFFFF is 65535, 0xFFEF is 65519, 0xFFDF is 65503,
	 * 0xFFCF is 65487 and 0xFFBF is 65471. All fit in the low 16 bits, the range some Android
	 * activity classes accept for request codes, so a new code should also stay at or below 0xFFFF
	 * and differ from these.
	 */
	public static final int REQUEST_CODE = 0x0000FFFF;
	public static final int REQUEST_CAMERA_CODE = 0x0000FFEF;
	public static final int REQUEST_GALLERY_CODE = 0x0000FFCF;
	public static final int REQUEST_VIDEO_CODE = 0x0000FFBF;
	public static final int REQUEST_CUSTOM_CAMERA_CODE = 0x0000FFDF;

	/** 스캔 유틸 **/
	public static final String BARCODE_SCAN = ".barcode.SCAN";
	/**
	 * BARCODE_SCAN, this value and the ENCODE value all begin with a dot, so they can be appended
	 * directly to a dotted name without adding a separator. The ENCODE value is this one followed
	 * by ".ENCODE".
	 */
	public static final String BARCODE_CLIENT_ANDROID = ".barcode.client.android";
	public static final String BARCODE_CLIENT_ANDROID_ENCODE = ".barcode.client.android.ENCODE";

	/**
	 * The value is a lowercase key string equal to the field name, not a URL itself.
	 */
	public static final String SSL_URL = "ssl_url";

	/** API 버전 **/
	public static final String VERSION = "2.0.7";

	public static final String MAP_KEY = "map_key";

	/** 업데이트 할 폰 ip, port **/
	public static final String SITE_IP = "site_ip";
	/**
	 * SITE_IP, this field, TEST_FLAG, WISE_PORT and MAP_KEY hold only lowercase key names; the
	 * addresses, ports and flags stored under them are not held in this class.
	 */
	public static final String UPDATE_PORT = "update_port";
	public static final String TEST_FLAG = "test_flag";
	public static final String WISE_PORT = "wise_port";

	/**
	 * This and the following upper-case suffixes also begin with a dot, and no two of them are
	 * equal, so strings built by appending them to the same prefix stay distinct.
	 */
	public static final String UPDATE_CALL = ".UPDATE_CALL";

	public static final String APS_SEND = ".APS_SEND";

	public static final String RESET_UPDATE = ".RESET_UPDATE";

	public static final String CAMERA = ".CAMERA";
	public static final String WISEMOBILESERVICE = ".WISEMOBILESERVICE";
	public static final String DOWNLOAD_END = ".DOWNLOAD_END";
	public static final String REGISTRATION_RECEIVE = ".REGISTRATION_RECEIVE";
	public static final String CALL_ACTIVITY = ".CALL_ACTIVITY";

	public static final String WMUPDATESERVICE = ".WMUPDATESERVICE";
	/**
	 * Unlike the upper-case suffixes above, these keep mixed case and an inner dot, as in
	 * ".service.RemoteService". Java string equality is case-sensitive, so text compared with them
	 * must match exactly.
	 */
	public static final String SERVICE_REMOTESERVICE = ".service.RemoteService";
	public static final String SERVICE_IREMOTSERVICE = ".service.IRemoteService";
	public static final String CERTIFY_CERTIFYLISTACTIVITY = ".certify.CertifyListActivity";

	/**
	 * RESOURCE_DIR, DATA_DIR, SITE_INFO_DIR and TEMP_DIR carry no slash, so a separator must be
	 * added when joining them to a parent path.
	 */
	public static final String RESOURCE_DIR = "resource";

	public static final String DATA_DIR = "dataxml";
	/**
	 * These four start with a slash and end without one, so they chain straight onto a path that
	 * has no trailing slash. With a STORAGE_PAHT of "/sdcard", STORAGE_PAHT + WISEMOBILE_DIR +
	 * DOWNLOAD_DIR gives "/sdcard/wisemobile/download".
	 */
	public static final String USER_DIR = "/user";
	public static final String WISEMOBILE_DIR = "/wisemobile";
	public static final String DOWNLOAD_DIR = "/download";
	public static final String TEMPLATE_DIR = "/template";

	public static final String SITE_INFO_DIR = "siteinfo";
	/**
	 * Bare file names with no directory part; joining one to a folder such as SITE_INFO_DIR needs
	 * a separator between them.
	 */
	public static final String SITE_INFO_FILE = "site_info.xml";

	public static final String VERSION_FILE = "app_version.xml";
	public static final String TEMP_DIR = "temp";

	/** 컬럼 구분자 **/
	public static final String TABLE_COL_PARTITION = "`";
	/**
	 * These are Strings, not integer gravity flags, so they cannot be combined bitwise and match
	 * only by exact text.
	 */
	public static final String TABLE_GRAVITY_H = "horizontal";
	public static final String TABLE_GRAVITY_V = "vertical";

	/** 소스 다운로드 종류 **/
	public static final String IVR = "IVR";
	public static final String STANDALONE = "STANDALONE";

	/**
	 * The numeric kinds start at 1, not 0, so an int left at its default of 0 matches neither
	 * IVR_DOWNLOAD nor STANDALONE_DOWNLOAD.
	 */
	public static final int IVR_DOWNLOAD = 1;
	public static final int STANDALONE_DOWNLOAD = 2;

	/** 구분자 **/
	public static final String PACKET_PARTITION = "`";
	/**
	 * "#" also serves as SEND_DATA_PARTITION and UPDATE_COUNT_PARTITION. The backtick of
	 * PACKET_PARTITION is shared with the table, service code, template and history separators.
	 * Text split on one of these must not contain that character itself, or every later field
	 * shifts.
	 */
	public static final String UPDATE_VERSION_PARTITION = "#";

	/** 서비스 코드 구분자 **/
	public static final String SERVICE_CODE_PARTITION = "`";

	/** 데이터 파일 구분자 **/
	public static final String DATA_CELL_PARTITION = ";";

	/** 리스트 뒤에 넘어오는 데이터 **/
	public static final int LIST_ITEM_TEXT_BACKGROUND = 0;
	/**
	 * The list item slots run 0 through 8 with no gap or repeat. A new slot should take 9 rather
	 * than reuse a number.
	 */
	public static final int LIST_ITEM_TEXT_CONTENT = 1;
	public static final int LIST_ITEM_TEXT_COLOR = 2;
	public static final int LIST_ITEM_TEXT_SIZE = 3;

	public static final int LIST_ITEM_IMAGE = 4;
	public static final int LIST_ITEM_CODE = 5;
	public static final int LIST_ITEM_ACTION = 6;
	public static final int LIST_ITEM_SUBMIT = 7;

	public static final int LIST_ITEM_DATA_XML = 8;

	/** 템플릿 구분자 설정 값 **/
	public static final String TEMPLATE_PARTITION = "-";
	/**
	 * Content and action parts use the same backtick, so the character alone cannot tell a content
	 * boundary from an action boundary. The "-" of TEMPLATE_PARTITION likewise must not appear
	 * inside a field that is split on it.
	 */
	public static final String TEMPLATE_CONTENT_PARTITION = "`";
	public static final String TEMPLATE_ACTION_PARTITION = "`";
	/**
	 * This separator is two characters, "!#". Splitting on it treats a lone "!" or "#" as ordinary
	 * text, so "a!#b#c" yields "a" and "b#c".
	 */
	public static final String TEMPLATE_TEXT_CONTENT_PARTITION = "!#";

	/** 전문 구분자 설정 값 **/
	public static final String SEND_DATA_PARTITION = "#";
	public static final String SEND_DATA_SERVICE_PARTITION = "!;";
	public static final String SEND_DATA_SERVICE_DATA_PARTITION = "!@";

	/**
	 * FLIP_IDX_SIZE_DP is FLIP_IDX_SIZE divided by 1.5 and rounded: 20 / 1.5 = 13.3, giving 13.
	 */
	public static final int FLIP_IDX_SIZE = 20;
	public static final int FLIP_IDX_SIZE_DP = 13;
	public static final String UPDATE_COUNT_PARTITION = "#";

	/** 템플릿 시작 값 설정 값 **/
	public static final String TEMPLATE_01 = "1";// 이미지 + 버튼
	/**
	 * Template codes are decimal Strings from "1" to "29" with no leading zero, so a code compared
	 * with equals must be written "1", not "01". As Strings they do not sort numerically: "10"
	 * comes before "2".
	 */
	public static final String TEMPLATE_02 = "2";// 로고 텍스트 버튼 바코드 버튼 카메라 버튼 전화번호 버튼
	public static final String TEMPLATE_03 = "3";// 이미지 + 확인 버튼
	public static final String TEMPLATE_04 = "4";// 버튼 by custom
	public static final String TEMPLATE_05 = "5";// 이미지 + submit 타입 버튼
	public static final String TEMPLATE_06 = "6";// 텍스트뷰
	public static final String TEMPLATE_07 = "7";// 이미지20% (err템플릿)
	public static final String TEMPLATE_08 = "8";// 테이블 뷰
	public static final String TEMPLATE_09 = "9";// 서버에서 받아온 이미지
	public static final String TEMPLATE_10 = "10";// 버튼
	public static final String TEMPLATE_11 = "11";// 에디트 뷰
	/**
	 * When passed to String.split this must be escaped, because a bare "|" in a regular expression
	 * is an empty alternation and matches between every character.
	 */
	public static final String TEMPLATE_11_MINLENGTH_PARTITION = "|";
	public static final String TEMPLATE_12 = "12";// 세로형 버튼(아이폰 스타일)
	public static final String TEMPLATE_13 = "13";// 세로형 버튼2(아이폰 스타일)
	public static final String TEMPLATE_14 = "14";// 맵 뷰
	public static final String TEMPLATE_15 = "15";// 이미지 + 버튼 + 네비게이션
	public static final String TEMPLATE_16 = "16";// 이미지 + 네비게이션
	public static final String TEMPLATE_17 = "17";// (중앙)이미지 + 그 아래 버튼 + 네비게이션
	public static final String TEMPLATE_18 = "18";// (중앙)이미지 + 그 아래 버튼 + 타이머 + 네비게이션
	public static final String TEMPLATE_19 = "19";// 이미지 + 그 아래 텍스트뷰
	public static final String TEMPLATE_20 = "20";// 서버로 부터 배경이미지를 받아와 사용하는 버튼
	public static final String TEMPLATE_21 = "21";// 500mb 전용 텍스트뷰
	public static final String TEMPLATE_22 = "22";// web view 시작
	public static final String TEMPLATE_23 = "23";// web view 끝
	public static final String TEMPLATE_24 = "24";// auto login
	public static final String TEMPLATE_25 = "25";// 서버의 배경 이미지 + 버튼형태
	public static final String TEMPLATE_26 = "26";// 동영상 + 버튼(TEMPLATE_10) 형태
	public static final String TEMPLATE_27 = "27";// 확인 버튼을 이용하여 리스트에서 정보 받아오기
	/**
	 * These two lowercase values are the only TEMPLATE_27 return-data names in this class. Any
	 * comparison must match their lowercase spelling exactly.
	 */
	public static final String TEMPLATE_27_RETURN_DATA_TEXT = "text";
	public static final String TEMPLATE_27_RETURN_DATA_INDEX = "index";
	public static final String TEMPLATE_28 = "28";// config 0, 1, 2 / 버튼 (template 10) 설정
	public static final String TEMPLATE_29 = "29";// 전면 카메라 3종 버튼 + 열기 버튼

	/**
	 * The location, type and result tokens are upper-case strings equal to their field names, so
	 * case-sensitive matching needs the compared text in upper case too.
	 */
	public static final String LOCATION_NAME = "NAME";
	public static final String LOCATION_ADDRESS = "ADDRESS";
	public static final String LOCATION_TEL = "TEL";

	public static final String TYPE_CARD_NUMBER = "CARD_NUMBER";
	public static final String TYPE_EXPIRATION_DATE = "EXPIRATION_DATE";
	public static final String TYPE_TELEPHONE_NUMBER = "TELEPHONE_NUMBER";
	public static final String TYPE_SOCIAL_SECURITY_NUMBER = "SOCIAL_SECURITY_NUMBER";

	public static final String DATA_XML = "DATA_XML";
	public static final String RESULT_TEXT = "RESULT_TEXT";
	public static final String RESULT_IMG = "RESULT_IMG";

	/** linear 높이 타입 속성 값 **/
	public final static String LINEAR_HEIGHT_TYPE = "HEIGHT";
	/**
	 * LINEAR_HEIGHT_TYPE and this field hold the words "HEIGHT" and "WIDTH". Their "final static"
	 * modifier order differs from the rest of the class but means the same.
	 */
	public final static String LINEAR_WIDTH_TYPE = "WIDTH";

	/**
	 * Sizes without a _DP suffix are about 1.5 times their _DP partners: 38 pairs with
	 * TOP_STATUS_H_DP 25, 75 with 50, and 687 with CENTER_LAYOUT_H_DP 458. Changing one value of a
	 * pair does not update the other.
	 */
	public static final int TOP_STATUS_H = 38;
	public static final int TOP_LAYOUT_H = 75;
	public static final int BOTTOM_LAYOUT_H = 100;

	public static final int BTN_LAYOUT_H_DP = 61;

	public static final int CENTER_LAYOUT_H = 687;

	public static final int FILL_W_DP = 320;

	public static final int TOP_STATUS_H_DP = 25;
	public static final int TOP_LAYOUT_H_DP = 50;
	/**
	 * Unlike its partner BOTTOM_LAYOUT_H of 100, this is -2, the value of
	 * ViewGroup.LayoutParams.WRAP_CONTENT. As a layout size it is read as that flag, and scaling
	 * it by density would turn it into a plain negative dimension.
	 */
	public static final int BOTTOM_LAYOUT_H_DP = -2;
	public static final int CENTER_LAYOUT_H_DP = 458;

	/**
	 * 480 is FILL_W_DP 320 times 1.5.
	 */
	public static final int FILL_W = 480;

	public static final int SCROLL_AREA_11_DP = 280;
	public static final int SCROLL_27_H_DP = 360;
	public static final int TABLE_08_M_T_DP = 13;
	public static final int TABLE_08_M_B_DP = 13;
	public static final int TABLE_08_M_R_DP = 0;
	public static final int TABLE_08_M_L_DP = 0;

	public static final int TABLE_08_W_DP = 288;
	public static final int TABLE_08_H_DP = 247;
	public static final int PROGRESS_LAYOUT_P_L_DP = 19;
	public static final int PROGRESS_LAYOUT_P_R_DP = 19;
	public static final int PROGRESS_LAYOUT_M_T_DP = 316;
	public static final int INPUT_LAYOUT_W_DP = 293;
	public static final int INPUT_LAYOUT_H_DP = 370;
	public static final int INPUT_LAYOUT_M_T_DP = 13;
	public static final int CAMERA_IMAGE_15_H_DP = 370;
	public static final int PROGRESS_LAYOUT_H_DP = 5;

	/**
	 * 293 recurs as the width of many buttons, text views, image views and layouts below. Each is
	 * its own literal, so editing one leaves the others at 293.
	 */
	public static final int BTN_01_W_DP = 293;

	public static final int BTN_04_BIG_W_DP = 120;
	public static final int BTN_04_BIG_H_DP = 120;

	public static final int BTN_04_W_DP = 87;
	public static final int BTN_04_H_DP = 87;

	public static final int BTN_03_W_DP = 87;
	public static final int BTN_03_H_DP = 87;

	public static final int BTN_02_W_DP = 120;
	public static final int BTN_02_H_DP = 120;

	public static final int BTN_01_H_DP = 53;
	public static final int BTN_01_M_B_DP = 13;
	public static final int BTN_01_M_L_DP = 0;
	public static final int BTN_01_M_R_DP = 0;
	public static final int BTN_01_M_T_DP = 0;

	public static final int BTN_CONFIRM_W_DP = 293;
	public static final int BTN_CONFIRM_H_DP = 47;
	public static final int BTN_CONFIRM_M_B_DP = 13;
	public static final int BTN_CONFIRM_M_L_DP = 0;
	public static final int BTN_CONFIRM_M_R_DP = 0;
	public static final int BTN_CONFIRM_M_T_DP = 0;

	public static final int IMAGEVIEW_27_W_DP = 267;
	public static final int IMAGEVIEW_27_H_DP = 161;
	public static final int IMAGEVIEW_27_T_M_DP = 10;

	/**
	 * BTN_05 sizes carry no _DP suffix and have no _DP partner in this class.
	 */
	public static final int BTN_05_W = 100;
	public static final int BTN_05_H = 100;

	public static final int BTN_15_W_DP = 140;
	public static final int BTN_15_H_DP = 48;
	public static final int BTN_15_M_B_DP = 0;
	public static final int BTN_15_M_L_DP = 13;
	public static final int BTN_15_M_R_DP = 0;
	public static final int BTN_15_M_T_DP = 13;

	public static final int BTN_20_W_DP = 85;
	public static final int BTN_20_H_DP = 85;
	public static final int BTN_20_M_B_DP = 10;
	public static final int BTN_20_M_L_DP = 0;
	public static final int BTN_20_M_R_DP = 12;
	public static final int BTN_20_M_T_DP = 0;

	public static final int BTN_20_B_W_DP = 293;
	public static final int BTN_20_B_H_DP = 53;
	public static final int BTN_20_B_M_B_DP = 13;
	public static final int BTN_20_B_M_L_DP = 0;
	public static final int BTN_20_B_M_R_DP = 0;
	public static final int BTN_20_B_M_T_DP = 17;

	public static final int BTN_04_BIG_M_B_DP = 17;
	public static final int BTN_04_BIG_M_R_DP = 40;
	public static final int BTN_04_BIG_M_T_DP = 25;
	public static final int BTN_04_BIG_M_L_DP = 0;

	public static final int BTN_04_M_B_DP = 12;
	public static final int BTN_04_M_R_DP = 10;
	public static final int BTN_04_M_T_DP = 0;
	public static final int BTN_04_M_L_DP = 0;

	public static final int BTN_03_M_B_DP = 14;
	public static final int BTN_03_M_R_DP = 10;
	public static final int BTN_03_M_T_DP = 20;
	public static final int BTN_03_M_L_DP = 0;

	public static final int BTN_02_M_B_DP = 25;
	public static final int BTN_02_M_R_DP = 27;
	public static final int BTN_02_M_T_DP = 25;
	public static final int BTN_02_M_L_DP = 0;

	public static final int BTN_17_W_DP = 67;
	public static final int BTN_17_H_DP = 67;
	public static final int BTN_17_M_B_DP = 20;
	public static final int BTN_17_M_R_DP = 9;
	public static final int BTN_17_M_T_DP = 0;
	public static final int BTN_17_M_L_DP = 0;

	public static final int LINEARLAYOUT_11_P_L_DP = 0;
	public static final int LINEARLAYOUT_11_P_R_DP = 0;
	public static final int LINEARLAYOUT_11_P_T_DP = 12;
	public static final int LINEARLAYOUT_11_P_B_DP = 7;
	public static final int LINEARLAYOUT_11_M_L_DP = 0;
	public static final int LINEARLAYOUT_11_M_R_DP = 0;
	public static final int LINEARLAYOUT_11_M_T_DP = 0;
	public static final int LINEARLAYOUT_11_M_B_DP = 20;

	public static final int INFOVIEW_11_W_DP = 24;
	public static final int INFOVIEW_11_H_DP = 24;
	public static final int INFOVIEW_11_M_T_DP = 3;
	public static final int INFOVIEW_11_M_R_DP = 18;

	public static final int TEXTVIEW_11_H_DP = 20;
	public static final int TEXTVIEW_11_W_DP = 260;
	public static final int TEXTVIEW_11_LAYOUT_H_DP = 27;
	public static final int TEXTVIEW_11_M_T_DP = 0;
	public static final int TEXTVIEW_11_M_R_DP = 0;
	public static final int TEXTVIEW_11_M_B_DP = 7;
	public static final int TEXTVIEW_11_M_L_DP = 0;
	public static final int TEXTVIEW_11_P_L_DP = 10;
	public static final int TEXTVIEW_11_P_R_DP = 7;
	public static final int TEXTVIEW_11_P_T_DP = 0;
	public static final int TEXTVIEW_11_P_B_DP = 0;

	public static final int TEXTVIEW_12_SUB_H_DP = 43;
	public static final int TEXTVIEW_12_SUB_W_DP = 277;
	public static final int TEXTVIEW_12_SUB_M_T_DP = 0;
	public static final int TEXTVIEW_12_SUB_M_R_DP = 0;
	public static final int TEXTVIEW_12_SUB_M_B_DP = 20;
	public static final int TEXTVIEW_12_SUB_M_L_DP = 0;
	/**
	 * Fixed at 87; it does not track the height and margins listed just above it.
	 */
	public static final int TEXTVIEW_12_SUB_LAYOUT_H_DP = 87;

	public static final int TEXTVIEW_11_SUB_H_DP = 43;
	public static final int TEXTVIEW_11_SUB_W_DP = 277;
	public static final int TEXTVIEW_11_SUB_M_T_DP = 10;
	public static final int TEXTVIEW_11_SUB_M_R_DP = 0;
	public static final int TEXTVIEW_11_SUB_M_B_DP = 37;
	public static final int TEXTVIEW_11_SUB_M_L_DP = 0;
	/**
	 * Derived rather than literal: 43 + 10 + 37 = 90, so it follows any change to those three
	 * parts. The 12 and 13 _SUB_LAYOUT_H_DP values are fixed literals instead.
	 */
	public static final int TEXTVIEW_11_SUB_LAYOUT_H_DP = TEXTVIEW_11_SUB_H_DP + TEXTVIEW_11_SUB_M_T_DP
			+ TEXTVIEW_11_SUB_M_B_DP;

	public static final int TEXTVIEW_12_W_DP = 260;
	public static final int TEXTVIEW_12_H_DP = 20;
	public static final int TEXTVIEW_12_M_T_DP = 0;
	public static final int TEXTVIEW_12_M_R_DP = 0;
	public static final int TEXTVIEW_12_M_B_DP = 20;
	public static final int TEXTVIEW_12_M_L_DP = 0;
	public static final int TEXTVIEW_12_LAYOUT_H_DP = 33;

	public static final int TEXTVIEW_13_SUB_H_DP = 43;
	public static final int TEXTVIEW_13_SUB_W_DP = 277;
	public static final int TEXTVIEW_13_SUB_M_T_DP = 0;
	public static final int TEXTVIEW_13_SUB_M_R_DP = 0;
	public static final int TEXTVIEW_13_SUB_M_B_DP = 20;
	public static final int TEXTVIEW_13_SUB_M_L_DP = 0;
	public static final int TEXTVIEW_13_SUB_LAYOUT_H_DP = 87;

	public static final int TEXTVIEW_13_W_DP = 260;
	public static final int TEXTVIEW_13_H_DP = 20;
	public static final int TEXTVIEW_13_M_T_DP = 0;
	public static final int TEXTVIEW_13_M_R_DP = 0;
	public static final int TEXTVIEW_13_M_B_DP = 20;
	public static final int TEXTVIEW_13_M_L_DP = 0;
	public static final int TEXTVIEW_13_LAYOUT_H_DP = 33;

	/**
	 * Each value is the pixel number in its name divided by 1.5 and rounded: 20 / 1.5 = 13.3 gives
	 * 13, 19 / 1.5 = 12.7 gives 13, 50 / 1.5 = 33.3 gives 33, and 154 / 1.5 = 102.7 gives 103.
	 */
	public static final int TEXTVIEW_11_SOC_20PX_W_DP = 13;
	public static final int TEXTVIEW_11_TEL_19PX_W_DP = 13;
	public static final int TEXTVIEW_11_EXP_50PX_W_DP = 33;
	public static final int TEXTVIEW_11_EXP_154PX_W_DP = 103;

	public static final int TEXTVIEW_08_W_DP = 277;
	public static final int TEXTVIEW_08_H_DP = 47;
	public static final int TEXTVIEW_08_M_T_DP = 13;
	public static final int TEXTVIEW_08_M_R_DP = 0;
	public static final int TEXTVIEW_08_M_B_DP = 0;
	public static final int TEXTVIEW_08_M_L_DP = 0;

	public static final int TEXTVIEW_09_M_T_DP = 13;
	public static final int TEXTVIEW_09_M_R_DP = 0;
	public static final int TEXTVIEW_09_M_B_DP = 0;
	public static final int TEXTVIEW_09_M_L_DP = 0;

	public static final int TEXTVIEW_19_W_DP = 293;
	public static final int TEXTVIEW_19_H_DP = 38;
	public static final int TEXTVIEW_19_M_T_DP = 0;
	public static final int TEXTVIEW_19_M_R_DP = 0;
	public static final int TEXTVIEW_19_M_B_DP = 13;
	public static final int TEXTVIEW_19_M_L_DP = 0;
	public static final int TEXTVIEW_19_SUB_W_DP = 293;
	public static final int TEXTVIEW_19_SUB_H_DP = 24;
	public static final int TEXTVIEW_19_SUB_M_T_DP = 0;
	public static final int TEXTVIEW_19_SUB_M_R_DP = 0;
	public static final int TEXTVIEW_19_SUB_M_B_DP = 0;
	public static final int TEXTVIEW_19_SUB_M_L_DP = 0;
	public static final int TEXTVIEW_19_LAYOUT_H_DP = 62;

	public static final int SCROLL_13_P_B_DP = 6;
	public static final int SCROLL_08_P_B_DP = 6;
	public static final int SCROLL_06_P_B_DP = 6;
	public static final int SCROLL_23_P_B_DP = 6;
	public static final int SCROLL_26_P_B_DP = 6;

	public static final int TEXTVIEW_09_W_DP = 293;
	public static final int TEXTVIEW_09_P_L_DP = 13;
	public static final int TEXTVIEW_09_P_R_DP = 13;
	public static final int TEXTVIEW_09_P_T_DP = 13;
	public static final int TEXTVIEW_09_P_B_DP = 13;

	public static final int TEXTVIEW_06_W_DP = 293;
	public static final int TEXTVIEW_06_M_T_DP = 13;
	public static final int TEXTVIEW_06_M_R_DP = 0;
	public static final int TEXTVIEW_06_M_B_DP = 0;
	public static final int TEXTVIEW_06_M_L_DP = 0;
	public static final int TEXTVIEW_06_P_L_DP = 12;
	public static final int TEXTVIEW_06_P_R_DP = 12;
	public static final int TEXTVIEW_06_P_T_DP = 12;
	public static final int TEXTVIEW_06_P_B_DP = 12;

	public static final int IMAGE_LAYOUT_W_DP = 90;
	public static final int IMAGE_LAYOUT_H_DP = 80;
	public static final int IMAGE_LAYOUT_P_L_DP = 10;
	public static final int IMAGE_LAYOUT_P_R_DP = 10;
	public static final int IMAGE_LAYOUT_P_B_DP = 8;
	public static final int IMAGE_LAYOUT_M_L_DP = 14;

	public static final int EDITVIEW_11_H_DP = 40;
	public static final int EDITVIEW_11_LAYOUT_H_DP = 80;
	public static final int EDITVIEW_11_M_T_DP = 0;
	public static final int EDITVIEW_11_M_R_DP = 0;
	public static final int EDITVIEW_11_M_B_DP = 0;
	public static final int EDITVIEW_11_M_L_DP = 0;
	/**
	 * Same rule as above: 93 / 1.5 = 62, 185 / 1.5 = 123.3 gives 123, 390 / 1.5 = 260 and 117 /
	 * 1.5 = 78.
	 */
	public static final int EDITVIEW_11_93PX_W_DP = 62;
	public static final int EDITVIEW_11_185PX_W_DP = 123;
	public static final int EDITVIEW_11_390PX_W_DP = 260;
	public static final int EDITVIEW_11_117PX_W_DP = 78;

	public static final int POPUPWINDOW_11_W_DP = 279;
	public static final int POPUPWINDOW_11_H_DP = 279;

	public static final int BUTTON_14_W_DP = 36;
	public static final int BUTTON_14_H_DP = 35;
	public static final int BUTTON_14_M_T_DP = 23;
	public static final int BUTTON_14_M_R_DP = 13;
	public static final int BUTTON_14_M_B_DP = 0;
	public static final int BUTTON_14_M_L_DP = 0;

	public static final int LISTVIEW_21_W_DP = 293;
	public static final int LISTVIEW_21_H_DP = 40;
	public static final int LISTVIEW_21_LAYOUT_W_DP = 293;
	public static final int LISTVIEW_21_LAYOUT_H_DP = 40;
	public static final int LISTVIEW_21_CONTENTS_M_T_DP = 0;
	public static final int LISTVIEW_21_CONTENTS_M_R_DP = 0;
	public static final int LISTVIEW_21_CONTENTS_M_B_DP = 0;
	public static final int LISTVIEW_21_CONTENTS_M_L_DP = 5;
	public static final int LISTVIEW_21_CONTENTS_W_DP = 261;
	public static final int LISTVIEW_21_CONTENTS_H_DP = 40;

	public static final int RADIO_H_DP = 0;
	public static final int RADIO_M_T_DP = 0;
	public static final int RADIO_M_R_DP = 0;
	public static final int RADIO_M_B_DP = 0;
	public static final int RADIO_M_L_DP = 47;
	public static final int RADIO_LAYOUT_W_DP = 260;
	public static final int RADIO_LAYOUT_H_DP = 263;
	public static final int RADIO_W_DP = 233;

	public static final int CHECKBOX_H_DP = 0;
	public static final int CHECKBOX_M_T_DP = 10;
	public static final int CHECKBOX_M_R_DP = 0;
	public static final int CHECKBOX_M_B_DP = 10;
	public static final int CHECKBOX_M_L_DP = 37;
	public static final int CHECKBOX_LAYOUT_W_DP = 260;
	public static final int CHECKBOX_LAYOUT_H_DP = 278;

	public static final int CHECKBOX_W_DP = 243;

	public static final int SPINNER_27_W_DP = 267;
	public static final int SPINNER_27_H_DP = 33;
	public static final int SPINNER_27_T_M_DP = 17;

	public static final int SPINNER_27_B_M_DP = 0;
	public static final int SPINNER_27_R_M_DP = 0;
	public static final int SPINNER_27_L_M_DP = 0;

	public static final int SPINNER_IMAGE_LAYOUT_W_DP = 293;
	public static final int SPINNER_IMAGE_LAYOUT_H_DP = 370;
	public static final int SPINNER_IMAGE_LAYOUT_M_T_DP = 13;

	/**
	 * 420 is SCROLL_AREA_11_DP 280 times 1.5, the same ratio as the other unsuffixed sizes.
	 */
	public static final int SCROLL_AREA_11 = 420;

	public static final int IMAGEVIEW_25_W_DP = 293;
	public static final int IMAGEVIEW_25_H_DP = 303;
	public static final int IMAGEVIEW_25_M_T_DP = 13;
	public static final int IMAGEVIEW_25_M_R_DP = 4;
	public static final int IMAGEVIEW_25_M_B_DP = 0;
	public static final int IMAGEVIEW_25_M_L_DP = 0;

	public static final int CAMERA_IMAGE_15_W_DP = 293;
	public static final int CAMERA_IMAGE_15_M_T_DP = 13;
	public static final int CAMERA_IMAGE_15_M_R_DP = 0;
	public static final int CAMERA_IMAGE_15_M_B_DP = 0;
	public static final int CAMERA_IMAGE_15_M_L_DP = 0;

	public static final int IMAGEVIEW_20_W_DP = 320;
	public static final int IMAGEVIEW_20_H_DP = 174;
	public static final int IMAGEVIEW_20_M_T_DP = 7;
	public static final int IMAGEVIEW_20_M_R_DP = 0;
	public static final int IMAGEVIEW_20_M_B_DP = 13;
	public static final int IMAGEVIEW_20_M_L_DP = 0;

	public static final int TEXTVIEW_21_W_DP = 293;
	public static final int TEXTVIEW_21_H_DP = 77;
	public static final int TEXTVIEW_21_LAYOUT_H_DP = 97;
	public static final int TEXTVIEW_21_M_T_DP = 13;
	public static final int TEXTVIEW_21_M_R_DP = 0;
	public static final int TEXTVIEW_21_M_B_DP = 7;
	public static final int TEXTVIEW_21_M_L_DP = 0;

	public static final int IMAGEVIEW_19_W_DP = 293;
	public static final int IMAGEVIEW_19_H_DP = 240;
	public static final int IMAGEVIEW_19_M_T_DP = 13;
	public static final int IMAGEVIEW_19_M_R_DP = 0;
	public static final int IMAGEVIEW_19_M_L_DP = 0;
	public static final int IMAGEVIEW_19_M_B_DP = 7;

	public static final int IMAGEVIEW_09_H_DP_BTN2 = 136;
	public static final int IMAGEVIEW_09_W_DP = 293;
	public static final int IMAGEVIEW_09_H_DP = 210;
	public static final int IMAGEVIEW_09_M_T_DP = 13;
	public static final int IMAGEVIEW_09_M_R_DP = 0;
	public static final int IMAGEVIEW_09_M_B_DP = 0;
	public static final int IMAGEVIEW_09_M_L_DP = 0;

	public static final int IMAGEVIEW_07_W_DP = 293;
	public static final int IMAGEVIEW_07_M_T_DP = 13;
	public static final int IMAGEVIEW_07_M_R_DP = 0;
	public static final int IMAGEVIEW_07_M_B_DP = 0;
	public static final int IMAGEVIEW_07_M_L_DP = 0;

	public static final int MAPVIEW_14_W_DP = 293;
	public static final int MAPVIEW_14_M_T_DP = 13;
	public static final int MAPVIEW_14_M_R_DP = 0;
	public static final int MAPVIEW_14_M_B_DP = 0;
	public static final int MAPVIEW_14_M_L_DP = 0;

	/**
	 * The same backtick as the packet, table, service code and template separators.
	 */
	public static final String HISTORY_PARTITION = "`";

	public static final int LISTVIEW_M_T_DP = 10;
	public static final int LISTVIEW_M_B_DP = 10;
	public static final int LISTVIEW_M_L_DP = 7;
	public static final int LISTVIEW_M_R_DP = 7;

	/**
	 * The unsuffixed list margins follow the _DP set above at roughly 1.5 times: 15 for 10, and 10
	 * for 7, where 7 × 1.5 = 10.5 is stored as 10.
	 */
	public static final int LISTVIEW_M_T = 15;
	public static final int LISTVIEW_M_B = 15;
	public static final int LISTVIEW_M_L = 10;
	public static final int LISTVIEW_M_R = 10;

	/** 보안 데이터 항목 인덱스 **/
	public static final int SECRET_DATA_IP = 0;
	/**
	 * Secret data indices run 0 through 5 without gaps. A sequence read with them needs at least
	 * six entries, or SECRET_DATA_DEX_VERSION at index 5 is out of range.
	 */
	public static final int SECRET_DATA_PORT = 1;
	public static final int SECRET_DATA_UPDATE_PORT = 2;
	public static final int SECRET_DATA_SSL_PORT = 3;
	public static final int SECRET_DATA_SITE_CODE = 4;
	public static final int SECRET_DATA_DEX_VERSION = 5;

	/** AGENT PUSH **/
	public static final String AGENT = "AGENT";
	/**
	 * AGENT_PUSH_DOWNLOAD is 0, the default of an int field, so an int that was never set already
	 * equals it.
	 */
	public static final int AGENT_PUSH_DOWNLOAD = 0;

	/** 루팅 확인을 위한 경로들 **/
	public static final String[] ROOTING_FILE = { "/system/bin/su", "/system/xbin/su", "/system/app/Superuser.apk",
			"/system/app/SuperUs.apk", "/data/data/com.noshufou.android.su" };

	/**
	 * These five paths repeat ROOTING_FILE element by element in the same order. The array and the
	 * single fields are separate, so editing one leaves the other unchanged. Making ROOTING_FILE
	 * final fixes only its reference: any code can still reassign its elements, and all readers
	 * share that one array.
	 */
	public static final String ROOTING_PATH_1 = "/system/bin/su";
	public static final String ROOTING_PATH_2 = "/system/xbin/su";
	public static final String ROOTING_PATH_3 = "/system/app/Superuser.apk";
	public static final String ROOTING_PATH_4 = "/system/app/SuperUs.apk";
	public static final String ROOTING_PATH_5 = "/data/data/com.noshufou.android.su";

	/**
	 * Computed once, during class initialization, from the external storage directory, and not
	 * refreshed afterwards. Being non-final, any code can reassign it. getAbsolutePath gives no
	 * trailing slash for a path other than root, so the slash-prefixed directory names above join
	 * onto it directly.
	 */
	public static String STORAGE_PAHT = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** 액션 대상 **/
	public static final boolean ACTION_IVR = false;
	/**
	 * The two targets are the two boolean values, so every boolean selects one of them: true means
	 * ACTION_APP and false means ACTION_IVR. A third target would need a different type.
	 */
	public static final boolean ACTION_APP = true;

}
