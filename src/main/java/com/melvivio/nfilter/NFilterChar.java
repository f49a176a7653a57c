/*
 * Runs a character keypad screen whose settings all arrive as Intent extras, with every extra key,
 * log text and resource name rebuilt at run time from a packed byte table. onCreate copies the
 * extras into fields and into an NFilterViewTO, picks button sizes through DisplaySizeManager, and
 * builds NFilterCharUtil from both. It then calls onConfigurationChanged directly so that
 * NFilterCharTopLayout is built and laid out for the current orientation. Each keypad event comes
 * back through onNFilterClick, which stores the event's data in fields, writes a masked echo into
 * the layout's edit text and schedules a delayed MESSAGE_DELETE. The back button returns
 * RESULT_CANCELED, and finish drops any pending message before closing.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivio.antivirus.DroidxRooting;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterAlert;
import com.melvivio.nfilter.util.NFilterConnectivityManager;
import com.melvivio.nfilter.util.NFilterDataBase;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.RecycleUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own KeyListener, reporting every hardware key as handled, and as the
 * NFilterOnClickListener that receives keypad events.
 */
public class NFilterChar extends Activity implements KeyListener, NFilterOnClickListener
{
	/**
	 * Built in onCreate in one of three forms, reused on every configuration change, and cleared
	 * in onDestroy.
	 */
	DisplaySizeManager		displaySizeManager = null;
	
    private String			title = "";
    private String			descText = "";
    /**
     * Holds the deltas that decodeString walks. Entries are read in sequence from a computed start
     * index, so changing any entry changes every string whose range covers it.
     */
    private static final byte[] decodeTable = {120, -68, -15, 20, -5, -4, 7, 8, -4, 20, -16, 15, -3, 23, -6, -12, 6, -2, 20,
            -12, 20, -10, 12, 9, -8, 4, 0, 17, -35, 42, -5, -8, 6, 16, 21, 1, 4, -2, 1, -30, 38, -5, -27, 40, -5, 12,
            -76, 29, 3, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -5, -4, 10, 18, -4, -12, 24, -2,
            4, 22, 15, -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75, 29, 21, 1, 4, -2, 1,
            1, -3, 23, -6, -12, 6, 6, 14, -14, 24, -10, 14, 8, -1, -8, 11, 8, -39, 32, 22, -16, -4, 12, 4, 4, 4, 4, 4,
            4, 4, 4, -6, -5, -4, 7, 8, -4, 20, -16, 24, -2, 4, -14, 20, -12, 20, -10, 12, 9, -18, 16, -8, 27, -7, 9, 2,
            -9, 20, -8, 5, 8, -35, 32, 7, 1, 4, 15, -2, 5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8,
            1, -15, 19, 18, -10, 3, 12, 8, 4, -28, 20, 6, 3, 8, 8, -4, 4, 17, -13, -13, 21, 1, 15, 2, -7, 12, -9, 21, 1,
            -15, 4, 13, -4, -5, -4, 7, 8, -4, 20, -16, 18, -6, 18, 6, -5, 6, -4, -9, 23, -11, 18, 3, -8, 8, -4, -5, 38,
            6, 11, -12, 16, -44, 40, -4, 20, -79, 70, 8, 0, 1, 11, -17, 21, -32, 38, -62, 4, -8, 4, 0, 17, -45, 46, 9,
            -16, 13, -4, -14, 16, 18, 4, 17, -13, -13, 21, 1, 15, 2, -7, -30, 47, 0, 6, 6, -79, 29, 3, -23, -11, 0, 6,
            -33, 44, -10, 4, 13, -4, 2, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, 1, 16, -8, 5, 10, -39, 54, 2, 3, -2, 2,
            -27, 20, 20, -14, 15, -74, 33, -27, -1, -38, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, 21, 1, 4, -2, 1, -19,
            21, -2, 19, -9, 6, -9, 1, 14, -4, -29, 44, -10, 4, 13, -4, 5, 20, -8, 16, -10, 14, 8, 10, 2, -6, 23, -19,
            15, 1, -8, -25, 50, -6, 3, 10, -13, 18, -10, 3, 12, -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -26, 34, -8, 6,
            -3, -9, 14, 3, 4, 4, -2, 23, -6, 11, 4, 8, -81, 73, 12, 9, -4, -7, -65, 79, -8, 27, -7, 9, 2, -40, -2, -8,
            20, -8, 1, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, 21, 1, 4, -2, 1, 2, 6, -5, 11, -5, 6, 6, 11, -12,
            16, -16, 7, 8, -4, 20, -16, 16, -8, 27, -7, 9, 2, 8, -33, 47, 0, 6, 6, -79, 29, 3, -23, 18, -12, 74, 14,
            -14, 24, -10, 14, 8, -86, 33, 3, 3, -27, -9, 26, -42, 29, 23, -38, 20, 6, -25, 32, 7, 1, 4, 15, -9, 21, -5,
            1, 8, -4, -8, 14, -5, -4, -66, 29, 7, -1, -1, -38, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, -74, 33, -27, -5,
            38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 82, 6, -6, -1, 12, 9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11,
            14, 13, -44, 49, 0, -3, -2, 23, -85, 29, 4, 17, -13, -13, 25, 20, -18, -66, 33, 3, 3, -27, 4, 6, -2, -9, 14,
            4, 17, -13, -29, 47, 0, 6, 6, -5, 6, 6, 11, -12, 16, -16, 8, 8, -5, 14, 6, -5, -5, 16, -8, 27, -7, 9, 2, 2,
            -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9, 2, -40, 40, -4, 16, -4, 1, 2, -65, 69, 6, 5, 5, 8, 21, 1, 4,
            -2, 1, -34, 32, 7, 1, 4, 15, -5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 82, 2, -40, 50, -10, -1, 22, -12, -9,
            21, -5, 1, 8, -4, -68, 33, 3, 3, 3, 3, 3, -27, -12, 6, -18, 36, 7, -8, 9, 2, -9, 26, -41, 28, 12, -4, 16,
            -9, -69, 29, 21, 1, 4, -2, 1, 2, 6, -5, 11, -32, 24, 27, -7, 9, 2, 4, 17, -13, -13, 21, 1, 15, 2, -7, -30,
            47, 0, 6, 6, -1, -37, 33, 16, -8, 5, 10, -38, 40, -4, 16, -4, 1, 21, -13, 9, 3, 21, 1, 4, -2, 1, 1, -3, 23,
            -6, -12, 6, 22, -11, -2, 19, -9, 4, 17, -13, -13, 25, 20, -18, 4, 8, -81, 73, 12, 9, -4, -7, -65, 80, -9,
            26, -41, 28, 12, -4, 16, -9, -69, 29, 6, 6, -4, -12, 14, 14, 12, -13, -66, 21, 11, 3, 8, -25, 29, 23, -38,
            20, 6, -30, 47, 0, 6, 6, 2, 8, 14, -29, 20, 22, -1, -33, 20, 20, -14, 15, 18, -12, 72, 2, 8, 14, -27, 22,
            -1, 21, -44, 32, 7, 1, 4, 15, -81, 33, 3, 3, -27, 4, 17, -13, -13, 21, 1, 15, 2, -7, -14, 25, 20, -18, -5,
            -4, 8, 8, -5, 14, 6, -5, -5, 22, 0, 3, 8, 6, 6, -4, -12, 14, 14, 12, -13, -66, 11, -4, 2, 76, 13, -25, 21,
            -32, 38, -61, -6, 29, 3, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 17, -6, 1, 4, 15, -4, -9, 20, -8, 5, 8, 2,
            8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15, 22, 15, -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5,
            14, 7, -8, 9, 2, -75, 81, 10, -6, 3, 2, 8, 14, -29, 20, 22, -1, -33, 20, 20, -14, 15, -74, 33, -27, 6, 6,
            -4, -12, 14, 14, 12, -13, -66, 11, 68, 13, -25, 21, -32, 38, -61, -6, 29, 3, -10, 15, -5, 21, 1, 4, -2, 1,
            1, -3, 23, -6, -12, 6, 11, -4, 4, 17, -4, -9, 20, -8, 5, 8, 7, -1, -81, 29, 3, -23, -9, -8, 20, -8, 1, 4,
            17, -13, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, -35, 25, 20, -18, 4, 17, -13, -29, 47, 0, 6, 6, -79,
            29, 3, -23, 56, -8, -10, 15, -1, -3, -29, 53, 1, 4, -2, 1, -30, 38, -5, 11, -32, 24, 27, -7, 9, 2, 3, 53,
            -37, 38, 6, 11, -12, 16, -43, 32, 22, -16, -28, 34, 21, -11, -66, 40, 54, -18, 5, 14, 7, -8, 9, 2, -45, 3,
            3, 3, 3, 3, 3, 3, 4, 17, -13, 6, 12, 2, 9, 6, -9, 1, 14, -4, -8, 14, -5, -4, -14, 16, 4, -7, 9, 2, -75, 33,
            3, 3, 13, -45, 53, 1, 4, -2, 1, -30, 38, -5, 11, -32, 24, 27, -7, 9, 2, -81, 29, 12, -9, 21, 1, -80, 76, 13,
            -80, 29, -23, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -33, 0, -3, -1, -8, 11, 8, -29,
            36, 6, -2, -9, 14, -37, 32, 22, -16, 8, -33, 47, 0, 6, 6, -11, 16, 7, -14, 16, -23, -8, 2, 7, 40, -16, 13,
            0, -3, 11, -29, 29, 23, -86, 29, -23, 1, 16, -8, 5, 10, -4, 2, 3, -23, 86, -11, 18, -46, 47, 2, 9, -12, 12,
            9, -27, 22, -1, 21, -76, -5, 79, -8, 27, -7, 9, 2, -40, -2, -33, 12, -6, 29, 3, -5, -4, 7, 8, -4, 20, -16,
            5, 5, 20, -8, 16, -10, 14, 8, 6, 6, -4, -12, 14, 14, 12, -13, -66, 20, 12, 3, -9, 21, -5, 1, 8, -4, -68, 29,
            3, -23, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -86, 29, -23, 2, 8, 14, -27, 22, -1,
            21, -33, 25, 20, -18, 2, -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9, 2, -40, 40, -4, 16, -4, 1, 2, -65, 72,
            12, -7, 18, -4, -8, 20, -8, 9, 2, -41, 34, 20, -8, 27, -7, 9, 2, -40, -2, -33, 29, 3, -11, 18, -36, 23, 21,
            -5, 1, 8, -4, 13, -15, 16, 14, -18, 4, 12, 8, -7, 14, 8, -8, 27, -7, 9, 2, -5, 38, 6, 11, -12, 16, -44, 40,
            -4, 20, -79, 82, 2, -40, 50, -10, -1, 22, -12, -3, 23, -9, 5, -8, 4, 1, 16, -8, 5, 10, -39, 54, 2, 3, -2, 2,
            -27, 20, 20, -14, 15, 13, -25, 21, 0, 6, -5, -23, 38, -5, 11, 14, -14, 24, -10, 14, 8, 49, 0, -3, -2, -9,
            -5, 38, 6, 11, -12, 16, -44, 40, -4, 20, -79, 50, 34, -40, 50, -10, -1, 22, -12, -5, 38, 6, 11, -12, 16,
            -44, 40, -4, 20, -79, 82, 2, -23, 30, 4, -23, 22, -1, 21, -76, 4, 5, -2, 3, 2, 6, 5, 2, -47, 48, 14, -50,
            36, 12, 8, -7, 14, 8, 13, -40, 42, 2, -6, 23, -19, 15, 1, -8, -25, 50, -6, 3, 10, -13, 18, -10, 3, 12, -75,
            29, 3, -23, 8, -25, 29, 23, -38, 20, 6, -30, 47, 0, 6, 6, -79, 29, 3, -23};
    /**
     * Masked with constants or added to them to form some tableOffset arguments, so changing it
     * changes those rebuilt strings.
     */
    private static int seedValue = 249;

    // 인코딩된 테이블에서 문자열을 복원
    private static String decodeString(int tableOffset, int charBase, int lengthKey)
    {
        // Builds length characters: the first is a fixed code, and each later one adds the next
        // table delta minus 3 to the previous one. For example, a lengthKey of 31 gives 4
        // characters and reads three deltas, starting one entry past 1554 - tableOffset.
        int index = 0;
        // charBase only sets the first character's code. The later characters depend on it because
        // each one is built from the one before.
        int current = 8361 - charBase;
        byte[] table = decodeTable;
        // tableOffset must keep every index it reads, up to 1554 - tableOffset + length - 1,
        // inside decodeTable, or the loop throws ArrayIndexOutOfBoundsException.
        int tablePos = 1554 - tableOffset;
        // lengthKey must be below 35. A value of 35 gives an empty array, and the first write to
        // it throws. A larger value makes the array constructor throw NegativeArraySizeException.
        int length = 35 - lengthKey;
        char[] chars = new char[length];
        int last = length - 1;
        while (true)
        {
            // The current character is written before the end test, so the final character needs
            // no extra delta and the loop reads exactly length - 1 table entries.
            chars[index] = (char) current;
            if (index == last)
            {
                return new String(chars);
            }
            // The position is advanced before the read, so the entry at 1554 - tableOffset itself
            // is never used.
            tablePos++;
            index++;
            // The fixed -3 is applied on every step. A stored delta of 3 therefore repeats the
            // previous character.
            current = current + table[tablePos] - 3;
        }
    }
    /**
     * The launching intent, read once in onCreate and used for every extra.
     */
    Intent					intent = null;
    String 					packageName = "";
    /**
     * Created only after DisplaySizeManager holds button sizes. getResource is called again after
     * each orientation layout to resize the keyboard.
     */
    private NFilterCharUtil 	charUtil = null;
    
 
    // 初期表示のキーボードのレイアウトを全画面で表示する場合
    private boolean 		fullScreenEnabled = true;
    
    // 変換されていない元のデータを返す場合
    boolean 				plainMode = false;
    // 커스텀 키패드 팝업을 Full, Dialog 화면에 따라서 다르게 보여줄 경우
    private boolean 		customDisplay = false;
    
    // 앱 구동 시 사용자 단말에서 Wi-Fi 사용 여부
    private boolean 		wifiCheck = false;
	
    // 루팅관련 확인 유무
    boolean 				rootingCheck = false;
	
    // 지우다.
    private boolean 		deleting = false;
    
    // 컨텐츠영역 백그라운드 색상
    private String 			bgColor = null;
    // 디스크립션 컬러
    private String 			descColor = null;
    // 키패드영역 백그라운드 색상
    private String 			bgKeyPadColor = null;
    // 디스크립션 2단 텍스트
    private String 			descSecond = "";
    // 디스크립션 2단 텍스트 색상
    private String 			descSecondColor = null;
    // 디스크립션 2단 텍스트 크기
    private int 			descSecondSize = 0;
    
    // 커스텀 로고 정보
    private String 			customLogoInfo = null;
    // 커스텀 로고, 콤보 사용여부
    private boolean 		customLogoLayout = false;
    
    // 마스킹 모드
    private int 			maskingMode = 1;
    
    // 디스크립션 영역 크기
    private int 			descSize = 0;
    // 입력부분 크기
    private int 			editViewSize = 0;
    // 입력부분 크기(세로)
    private int 			editViewHeight = 0;
    // 처리부분 정렬
    private int 			gravity = 3;
    // 커스텀 텍스트
    String 					customText = "";
    /**
     * Passed to checkWiFi, where it matters only when the stored flag cannot be read from
     * NFilterDataBase.
     */
    private boolean 		wifiFlag = false;
    // 입력 표시 문자 치환 여부
    private boolean 		replaceBullets = false;
    // 확인/취소 버튼 영역을 변경할경우
    private boolean 		okCancelChange = false;
    /**
     * Copied onto topLayout.isDynamicCustomLogoLayout when the layout is first built.
     */
    private boolean 		dynamicCustomLogoLayout = false;
    // NFilter Logo 사용부분을 해당 앱의 이미지로 변경
    private Bitmap 			nfLogo = null;
    /**
     * Language code handed to setLocale, and only when useLocale is true.
     */
    private String			language = null;

    // 생성시 크기를 정의 해서 사용
    private boolean 		useCustomSize = false;
    /**
     * Used only when useCustomSize is true, as the width given to DisplaySizeManager.
     */
    private int 			customWidth = 0;
    /**
     * Used only when useCustomSize is true, as the height given to DisplaySizeManager.
     */
    private int 			customHeight = 0;
    
    // Locale setting
    private boolean 		useLocale = false;
    // 사용자 정의 버튼 파라미터
    private String 			okButtonParam=null, cancelButtonParam=null, editTextParam=null;
    /**
     * Zero means the value was not supplied. Only non-zero values are passed to charViewTO, so its
     * own defaults stay in place otherwise.
     */
    private int maxKeyPadHeight = 0, marginHeight =0;
    /**
     * Passed to charViewTO without change.
     */
    private boolean noPadding =  false;
    /**
     * Copied onto topLayout.focusable when the layout is first built.
     */
    private boolean 		focusable = false;
    /**
     * Asset path for the description font. Null or empty leaves the font untouched. A value equal
     * to a rebuilt name, compared without regard to case, selects Typeface.DEFAULT.
     */
    private String 			typefacePath="";
    
    // 키보드 영역만 별도로 크기를 줘야 할경우 사용 옵션
    private int 			customKeypadWidth = 0;
    /**
     * Copied to topLayout only when it is greater than zero, as are the right margin and the
     * gravity below.
     */
    private int 			customKeypadLeftMargin = 0;
    /**
     * Same rule as the left margin: non-positive values leave topLayout's own value.
     */
    private int 			customKeypadRightMargin = 0;
    /**
     * Read with Gravity.CENTER_VERTICAL as the default, which is positive and so is always copied
     * unless the caller passes zero or less.
     */
    private int				customKeypadGravity = 1;
    
    /**
     * When false on displays whose width plus height exceeds 2080, the button size configuration
     * is doubled: 11/8 becomes 22/16 and 11/11 becomes 22/22.
     */
    private boolean			useDefaultKeySize = true;
    
    // Delete Message
    private static final int 	MESSAGE_DELETE = 100;
   
    //Handler
    CharDeleteHandler 		messageHandler = new CharDeleteHandler(this);
    /**
     * Created lazily by the first onConfigurationChanged call. onNFilterClick writes into its
     * _editText, so keypad events must not arrive before it exists.
     */
    NFilterCharTopLayout 	topLayout = null;		// UI LayoutView
    
    /**
     * Encrypted form of the input from the latest keypad event. Null means only a length is known,
     * and the echo is all bullets.
     */
    String 					encryptedData = null;
    /**
     * Dummy data from the latest event, updated only when encryptedData is non-null.
     */
    String 					dummyData = null;
    
    /**
     * Package-private result fields, overwritten on every keypad event and never cleared here.
     */
    String 					encData = "";
    /**
     * Number of input characters. It drives the echo length and the cursor position, and it bounds
     * ReplaceDecrypt.
     */
    int 					plainLength = 0;
    /**
     * Set only from the keypad event. The String fieldName local in onCreate shadows it.
     */
    byte[] 					fieldName = null;
    
    /**
     * Set from the event. The boolean local of the same name in onCreate is a different variable.
     */
    String 					plainNormalData = null;

    String 					aesEncData = null;
    
    String 					clientEncData = null;
    
    /**
     * Placeholder view whose post() queues the deferred positioning tasks on the UI thread.
     */
    View hiddenView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before any window or content calls.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Read first so that setLocale can change the resource configuration before setContentView
        // inflates the layout.
        language = intent.getStringExtra(decodeString(425, 8253, decodeTable[47]));
        useLocale = intent.getBooleanExtra(decodeString(1201, 8253, decodeTable[13]), false);
        if (useLocale) {
            setLocale(language);
        }


        // 타이틀바 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        try
        {
            // Package name used for every getIdentifier lookup. Layouts and views are found by
            // name at run time rather than through generated R constants.
            packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            if (packageName.equals("") && packageName.equals(null))
            {
                NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(614, 8283, decodeTable[23]));
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException)
        {
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]),
                    decodeString(1482, 8283, decodeTable[22]) + nameNotFoundException);
        }
        // getIdentifier returns 0 when the name is missing. That case is only logged, and
        // setContentView(0) then fails with a resource-not-found exception.
        int layoutResourceId = this.getResources().getIdentifier(decodeString(1099, 8251, decodeTable[33]), decodeString(149, 8253, decodeTable[47]),
                packageName);
        if (layoutResourceId == 0)
        {
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(1141, 8251, decodeTable[27]));
        }
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(179, 8253, decodeTable[70]) + layoutResourceId);
        setContentView(layoutResourceId);
       
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(311, 8303, decodeTable[48]));
                
        // 서버공개키
        byte[] serverPublicKey = intent.getByteArrayExtra(decodeString(1506, 8246, decodeTable[176]));
        // 서버 XML 공개키
        String serverXmlKey = StringMisc.fixNull(intent.getStringExtra(decodeString(377, 8246, decodeTable[33])));
        if (intent.getByteArrayExtra(decodeString(1506, 8246, decodeTable[176])) == null)
        {
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(243, 8246, decodeTable[33]) + intent.getByteArrayExtra(decodeString(1506, 8246, decodeTable[176])));
        }
        if (intent.getStringExtra(decodeString(377, 8246, decodeTable[33])) == null)
        {
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(339, 8246, decodeTable[57]) + intent.getStringExtra(decodeString(377, 8246, decodeTable[33])));
        }
        // Raw keypad options, forwarded to charViewTO without interpretation here.
        int                          padOption 			                   = intent.getIntExtra(decodeString(861, 8249, decodeTable[499]), 0);
        int                          keyMode                              =intent.getIntExtra(decodeString(125, 8254, decodeTable[705]), 0);
        // Shadows the byte[] field fieldName. Only this local reaches charViewTO, as bytes.
        String                       fieldName                            =intent.getStringExtra(decodeString(554, 8251, -decodeTable[54]));
        // Both button flags default to true. They only take part in choosing the button size
        // configuration.
        boolean                      defaultBtnEnabled                    =intent.getBooleanExtra(decodeString(-decodeTable[704], 8246, decodeTable[27]), true);
        boolean                      topBtnEnabled                        =intent.getBooleanExtra(decodeString(1387, 8246, decodeTable[23]), true);
        // Shadows the String field of the same name. This boolean is the flag passed to
        // setPlainNormalData.
        boolean                      plainNormalData              =intent.getBooleanExtra(decodeString(359, 8249, decodeTable[3]), false);
                
        // When true, the custom width and height below take priority over customKeypadWidth when
        // DisplaySizeManager is built.
        useCustomSize									   =intent.getBooleanExtra(decodeString(516, 8262, decodeTable[67]), false);
        customWidth 										   = intent.getIntExtra(decodeString(904, 8262, decodeTable[13]), 0);
        customHeight 										   = intent.getIntExtra(decodeString(1211, 8262, decodeTable[70]), 0);
        customDisplay										   = intent.getBooleanExtra(decodeString(1120, 8262, decodeTable[73]), false);
        customLogoLayout							                  = intent.getBooleanExtra(decodeString(843, 8262, decodeTable[176]), false);
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(406, 8256, decodeTable[11]) + customLogoLayout);
        plainMode											   = intent.getBooleanExtra(decodeString(1442, 8249, decodeTable[499]), false);
        title 													   = StringMisc.fixNull(intent.getStringExtra(decodeString(420, 8245, decodeTable[1506])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(1037, 8245, decodeTable[705]) + title);
        descText 											= StringMisc.fixNull(intent.getStringExtra(decodeString(519, 8261, -decodeTable[54])));
        // Here the tableOffset is itself taken from the table, so the key depends on decodeTable's
        // contents as well as on constants.
        rootingCheck 										   = intent.getBooleanExtra(decodeString(decodeTable[1246] + 1, 8293, decodeTable[47]), false);
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(985, 8256, decodeTable[583]) + rootingCheck);
        // DroidxRooting is built and rooting(true) is called only when the caller requests it. Its
        // outcome is not read here.
        if(rootingCheck)
		{
	        DroidxRooting droidRooting= new DroidxRooting(this); 
	        droidRooting.rooting(true);
		}
        focusable = intent.getBooleanExtra(decodeString(1345, 8259, decodeTable[499]), false);
        NFilterLOG.i(decodeString(decodeTable[552], decodeTable[552] | 0x2009, decodeTable[11]), decodeString(387, 8259, decodeTable[70]) + focusable);
        // 디스크립션 2단 텍스트
        descSecond 								= StringMisc.fixNull(intent.getStringExtra(decodeString(1354, 8261, decodeTable[583])));
        // 디스크립션 2단 텍스트 색상
        descSecondColor 					= StringMisc.fixNull(intent.getStringExtra(decodeString(828, 8261, decodeTable[3])));
        NFilterLOG.i(decodeString(893, 8283, decodeTable[33]), decodeString(1280, 8261, decodeTable[33]) + descSecondColor);
        // 디스크립션 2단 텍스트 크기
        descSecondSize 									= intent.getIntExtra(decodeString(697, 8261, decodeTable[34]), 0);
        // An empty value gives the default of 18. Any non-numeric text throws
        // NumberFormatException, which is not caught here.
        String maxLengthText				= StringMisc.fixNull(intent.getStringExtra(decodeString(1434, 8253, decodeTable[118]))).trim();
        int maxLength;
        if (!maxLengthText.equals(""))
        {
            maxLength = Integer.parseInt(maxLengthText);
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(853, 8252, decodeTable[70]) + maxLength);
        }
        else
        {
            maxLength = 18;
            NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(774, 8251, decodeTable[88]) + maxLength);
        }
        //Key_Mode 전체화면 사용여부 설정
        fullScreenEnabled = intent.getBooleanExtra(decodeString(1183, 8257, decodeTable[33]), true);
		NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(decodeTable[70], 8256, decodeTable[66]) + fullScreenEnabled);
        boolean shiftDoubleTap 		                 = intent.getBooleanExtra(decodeString(1293, 8246, decodeTable[34]), false);
        wifiFlag														= intent.getBooleanExtra(decodeString(103, 8256, decodeTable[47]), false);
        wifiCheck															= intent.getBooleanExtra(decodeString(1262, 8242, decodeTable[70]), false);
        // The connectivity check runs during onCreate, before the keypad layout exists, so any
        // alert it shows appears over an empty screen.
        if(wifiCheck)
        {
            checkWiFi(wifiFlag);
        }
        String maskingText								=StringMisc.fixNull(intent.getStringExtra(decodeString(1043, 8252, decodeTable[705])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(seedValue + 4, 8252, decodeTable[70]) + maskingText);
        // maskingMode stays 1 when the extra is empty. Non-numeric text throws
        // NumberFormatException.
        if (!maskingText.equals(""))
        {
            maskingMode 	= Integer.parseInt(maskingText);
        }
        
        // 컨텐츠영역 백그라운드 색상
        bgColor 								= StringMisc.fixNull(intent.getStringExtra(decodeString(345, 8263, decodeTable[705])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(1081, 8263, decodeTable[70]) + bgColor);
        // 키패드영역 백그라운드 색상
        bgKeyPadColor 				= StringMisc.fixNull(intent.getStringExtra(decodeString(742, 8263, decodeTable[73])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(decodeTable[26], decodeTable[26] | 0x2047, decodeTable[67]) + bgKeyPadColor);
        // 디스크립션 컬러
        descColor 							= StringMisc.fixNull(intent.getStringExtra(decodeString(959, 8261, decodeTable[499])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(500, 8261, decodeTable[73]) + descColor);
        // 커스텀 로고 정보
        customLogoInfo  				    = StringMisc.fixNull(intent.getStringExtra(decodeString(1108, 8262, decodeTable[583])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(1521, 8262, decodeTable[176]) + customLogoInfo);
        // 디스크립션 영역 크기
        descSize 										= intent.getIntExtra(decodeString(781, 8261, decodeTable[152]), 0);
        // 입력부분 크기
        editViewSize 						= intent.getIntExtra(decodeString(seedValue & 0x3e7, 8260, decodeTable[13]), 0);
        // 입력부분 크기(세로)
        editViewHeight 						= intent.getIntExtra(decodeString(627, 8260, decodeTable[34]), 0);
        // 처리부분 정렬
        gravity 						    = intent.getIntExtra(decodeString(93, 8258, decodeTable[705]), Gravity.LEFT);
        // 확인/취소 버튼 좌우배치 변경
        okCancelChange 					    = intent.getBooleanExtra(decodeString(814, 8250, decodeTable[34]), false);
        // Copied onto topLayout later.
        dynamicCustomLogoLayout 		    = intent.getBooleanExtra(decodeString(488, 8293, decodeTable[22]), false);
        
        // NFilter Logo 사용부분을 해당 앱의 이미지로 변경
        nfLogo 						    = (Bitmap) intent.getParcelableExtra(decodeString(98, 8251, decodeTable[47]));
        // 커스텀 텍스트
        customText 				= StringMisc.fixNull(intent.getStringExtra(decodeString(1031, 8245, decodeTable[118])));
        NFilterLOG.i(decodeString(seedValue & 0x394, 8283, decodeTable[11]), decodeString(530, 8245, decodeTable[705]) + customText);
        
        // init
        long functionBar 	= intent.getLongExtra(decodeString(189, 8259, decodeTable[70]), NFilter.FUNCTIONBAR_A);
        // Shift-number option, forwarded to charViewTO.
        boolean shiftNumber	= intent.getBooleanExtra(decodeString(seedValue | 0x502, 8246, decodeTable[70]), false);
        
        // When true, onNFilterClick replaces one rebuilt string with another in the echo before
        // showing it.
        replaceBullets = intent.getBooleanExtra(decodeString(801, 8296, decodeTable[1506]), false);
        // These parameters may stay null. topLayout receives them only when non-null.
        okButtonParam = intent.getStringExtra(decodeString(1223, 8250, decodeTable[73]));
        cancelButtonParam = intent.getStringExtra(decodeString(decodeTable[0] - 1, 8262, decodeTable[67]));
        editTextParam = intent.getStringExtra(decodeString(730, 8260, decodeTable[73]));
        // Default 0 means no override.
        maxKeyPadHeight = intent.getIntExtra(decodeString(1057, 8252, decodeTable[3]), 0);
        marginHeight = intent.getIntExtra(decodeString(1399, 8252, decodeTable[13]), 0);
        NFilterLOG.i(decodeString(1252, 8283, decodeTable[70]), decodeString(1029, 8250, decodeTable[176]) + okButtonParam);
        NFilterLOG.i(decodeString(1252, 8283, decodeTable[70]), decodeString(1242, 8262, decodeTable[11]) + cancelButtonParam);
        NFilterLOG.i(decodeString(1252, 8283, decodeTable[70]), decodeString(589, 8260, decodeTable[176]) + editTextParam);
        noPadding = intent.getBooleanExtra(decodeString(1362, 8251, decodeTable[499]), false);
        // May be null when the extra is absent. The font code checks for null before use.
        typefacePath = intent.getStringExtra(decodeString(432, 8261, decodeTable[152]));
        
        customKeypadWidth          		 = intent.getIntExtra(decodeString(797, 8262, decodeTable[67]), 0);
        customKeypadLeftMargin          	 = intent.getIntExtra(decodeString(551, 8262, decodeTable[57]), 0);
        customKeypadRightMargin          	 = intent.getIntExtra(decodeString(649, 8262, decodeTable[22]), 0);
        // CENTER_VERTICAL is the default used when the caller gives no gravity.
        customKeypadGravity          		 = intent.getIntExtra(decodeString(1460, 8262, decodeTable[33]), Gravity.CENTER_VERTICAL);
        
        // Defaults to true, which keeps the standard key sizes even on large displays.
        useDefaultKeySize	 = intent.getBooleanExtra(decodeString(seedValue & 0x3a0, 8256, decodeTable[13]), true);
        
        // Carries all keypad settings to NFilterCharUtil. Every setter call must come before
        // charUtil is constructed.
        NFilterViewTO             charViewTO	      		               = new NFilterViewTO();
        try
        {
            // When the key extra is absent, the exception raised here is swallowed and no server
            // key is set on charViewTO.
            if (serverPublicKey.length != 0 || serverPublicKey != null)
            {
                charViewTO.setServerPublickKey(serverPublicKey);
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            // As with the byte key, any exception is swallowed and the XML key is then left unset.
            if (!serverXmlKey.equals("") || serverXmlKey != null)
            {
                charViewTO.setServerXMLPublickKey(serverXmlKey);
            }
        }
        catch (Exception e)
        {
        }
        // A missing field name is sent as an empty byte array, never as null. getBytes uses the
        // platform default charset.
        if (fieldName != null)
        {
            charViewTO.setFieldName(fieldName.getBytes());
        }
        else
        {
            charViewTO.setFieldName("".getBytes());
        }
        charViewTO.setPlainNormalData(plainNormalData);
        charViewTO.setPlainData(plainMode);
        charViewTO.setMaxLength(maxLength);
        charViewTO.setPadOption(padOption);
        charViewTO.setShiftDoubleTap(shiftDoubleTap);
        charViewTO.setKeyMode(keyMode);
        charViewTO.setShiftNumber(shiftNumber);
        // The same rebuilt run-mode string is passed to displaySizeManager.init in
        // onConfigurationChanged when no custom size is used.
        charViewTO.setRunMode(decodeString(1190, 8264, decodeTable[152]));
        
        charViewTO.setFunctionBar(functionBar);
        
        NFilterLOG.i(decodeString(seedValue & 0x3af, 8246, decodeTable[583]), decodeString(875, 8252, decodeTable[3]) + maskingMode);
        charViewTO.setMasking(maskingMode);
        
        charViewTO.setOkButtonParam(okButtonParam);
        charViewTO.setCancelButtonParam(cancelButtonParam);
        charViewTO.setNoPadding(noPadding);
        // Only non-zero overrides are applied, so charViewTO keeps its own defaults otherwise.
        if(maxKeyPadHeight != 0){
        	charViewTO.setMaxKeyPadHeight(maxKeyPadHeight);
        }
        if(marginHeight != 0){
        	charViewTO.setMarginHeight(marginHeight);
        }
        
        // 키패드 정보 가져오기(default)
        if(useCustomSize){
        	// Priority is useCustomSize, then customKeypadWidth, then the device defaults.
        	displaySizeManager= new DisplaySizeManager(this, useCustomSize, customWidth, customHeight);
        } else {
        	if(customKeypadWidth!=0){
        		displaySizeManager= new DisplaySizeManager(this, customKeypadWidth);
        	}else{
        		displaySizeManager= new DisplaySizeManager(this);
        	}
        }
        
        // The release class from NFilterUtils. Class 3 always takes the larger-button path, and
        // class 4 takes it only with one specific screen layout size.
        int release = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        // Width plus height as a size measure. For example, 1080 + 1920 = 3000 exceeds 2080 and
        // allows doubled buttons when useDefaultKeySize is false.
        int displayValue = (displaySizeManager.getHeight()+displaySizeManager.getWidth());
        if ((release == 3) || ((release == 4) && displaySizeManager.getScreenlayoutSize().equals(decodeString(524, 8273, decodeTable[47]))))
        {
        	displaySizeManager.buttonSizeConfig(11, 8); 
        	if(useDefaultKeySize == false && displayValue > 2080 ){
        		displaySizeManager.buttonSizeConfig(22, 16);
        	}
        }
        else if (displaySizeManager.getScreenlayoutSize().equals(decodeString(1151, 8278, decodeTable[1506]))){
        	displaySizeManager.buttonSizeConfig(11, 4); 
		}
        else if (!(defaultBtnEnabled) && !(topBtnEnabled)  && (displaySizeManager.getScreenlayoutSize().equals(decodeString(1124, 8285, decodeTable[1506])))){
        	// Taken only when both button groups are disabled on one particular layout size. The
        	// tooltip is also turned off in this case.
        	displaySizeManager.buttonSizeConfig(11, 6); 
        	charViewTO.setTooltip(false);
		} 
        else if (!(defaultBtnEnabled))
        {
        	// With default buttons disabled, a fixed button height of 15 is set on the transfer
        	// object, and the vertical size drops to 4.
        	charViewTO.setButtonHeight(15);
        	displaySizeManager.buttonSizeConfig(11, 4); 
        } 
        else {
        	// Fallback sizing when none of the earlier cases match.
        	displaySizeManager.buttonSizeConfig(11, 5); 
		}
        
        // Until getResource succeeds, no listeners are attached and no layout is built. On failure
        // onCreate ends with only the bare content view.
        charUtil = new NFilterCharUtil(this, packageName, charViewTO);
        if (charUtil.getResource(displaySizeManager))
        {
            charUtil.nFilterAddListener();
            int nf_layout_id = getResources().getIdentifier(decodeString(280, 8251, decodeTable[176]), decodeString(1388, 8256, decodeTable[330]), packageName);
            View nfilterLayout = findViewById(nf_layout_id);
            // The host layout is made visible but transparent and non-clickable, and its inner
            // window view is hidden. Touches can still reach the keypad views inside it.
            nfilterLayout.setVisibility(View.VISIBLE);
            nfilterLayout.setBackgroundColor(Color.TRANSPARENT);
            nfilterLayout.setClickable(false);
            int nfilterWindow_id = getResources().getIdentifier(decodeString(1491, 8251, decodeTable[583]), decodeString(1388, 8256, decodeTable[330]), packageName);
            nfilterLayout.findViewById(nfilterWindow_id).setVisibility(View.GONE);
            // Called directly to build topLayout and apply the current orientation's sizing.
            // Without this call, the layout would not be built until the first real configuration
            // change.
            onConfigurationChanged(getResources().getConfiguration());
        }
    }
    
    @Override
    protected void onResume()
    {

        // Forces the window to redraw whenever the screen returns to the foreground.
        getWindow().getDecorView().invalidate();
        super.onResume();
    }
    
    @Override
    public void onNFilterClick(NFilterTO nFilterTO)
    {
        // Field values are overwritten on every event, so they always reflect the latest keypad
        // state.
        plainLength = nFilterTO.getPlainLength();
        encryptedData = nFilterTO.getPlainData();
        
        // 변환되지 않은 원본 메시지
        plainNormalData = nFilterTO.getPlainNormalData();
        
        deleting = nFilterTO.isDeleting();
        fieldName = nFilterTO.getFieldName();
        
        String displayString = "";
        byte[] plainText = null;
        // Without encrypted data only the length is known, so the echo is made of plainLength
        // bullets.
        if (encryptedData == null)
        {
            for (int i = 0; i < plainLength; i++)
            {
                displayString = displayString + Character.toString('\u2022');
                
            }
        }
        else
        {
            // Cancels a pending delete message so it cannot fire against the text about to be
            // written.
            messageHandler.removeMessages(MESSAGE_DELETE);
            // Decrypts with a key name rebuilt from the table. The resulting bytes are zeroed at
            // the end of this method.
            plainText = NFilterUtils.getInstance().decrypt(decodeString(1432, 8312, decodeTable[583]), encryptedData);
            dummyData = nFilterTO.getDummyData();
            // Mode 2, or a delete event, shows every character as a bullet.
            if (maskingMode == 2 || deleting)
            {
                for (int i = 0; i < plainLength; i++)
                {
                    displayString = displayString + Character.toString('\u2022');
                }
            }
            else if (maskingMode == 0)
            {
                // Mode 0 shows the whole decrypted text.
                displayString = new String(plainText);
            }
            else
            {
                // In every other mode, including the default 1, a single character is shown in
                // full.
                if (plainLength == 1)
                {
                    displayString += new String(plainText);
                }
                else
                {
                    if (maskingMode != 0)
                    {
                        for (int i = 0; i < plainLength; i++)
                        {
                            // Only the last character is revealed. For example, with plainLength 4
                            // and text "abcd" the echo is three bullets followed by "d".
                            displayString += (i == plainLength - 1) ? new String(plainText, plainLength - 1, 1) : Character.toString('\u2022');
                        }
                    }
                    else
                    {
                        displayString += new String(plainText, plainLength - 1, 1);
                    }
                }
            }
        }
        encData = nFilterTO.getEncData();
        aesEncData = nFilterTO.getAESEncData();
        clientEncData = nFilterTO.getClientEncData();
        if (replaceBullets)
        {
            // Both strings come from the table. Only the displayed copy changes; stored data stays
            // as it is.
            String changeDisplayString = displayString.replace(decodeString(1057, 8269, decodeTable[401]), decodeString(627, decodeTable[26], decodeTable[401]));
            topLayout._editText.setText(changeDisplayString);
        }
        else
        {
            topLayout._editText.setText(displayString);
        }
        // Puts the cursor at position plainLength. This assumes the echo has at least plainLength
        // characters, which holds in the bullet and last-character cases.
        topLayout._editText.setSelection(plainLength);
        
        // A non-empty, non-zero-mode echo schedules MESSAGE_DELETE on CharDeleteHandler 2000 ms
        // later. Each new event cancels the previous one first.
        if (plainLength != 0)
        {
            if (maskingMode != 0)
            {
            	messageHandler.sendEmptyMessageDelayed(MESSAGE_DELETE, 2000L);
            }
        }
        // Overwrites the decrypted bytes so plaintext does not stay in this array after the echo
        // is built.
        if (plainText != null)
        {
            for (int i = 0; i < plainText.length; i++)
            {
                plainText[i] = 0;
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        NFilterLOG.i(decodeString(1165, 8283, decodeTable[3]), decodeString(931, 8250, decodeTable[6]));
        // The first call, from onCreate, builds and configures topLayout. Later calls only redo
        // the sizing.
        if (topLayout == null)
        {
        	// Every setting below is assigned before init() runs, and the view members are used
        	// only after it.
        	topLayout = new NFilterCharTopLayout(this, packageName);
            
            topLayout.title = title;
            
            NFilterLOG.i(decodeString(63, 8283, decodeTable[22]), decodeString(976, 8261, decodeTable[73]) + descSize + decodeString(718, 8329, decodeTable[57]) + editViewHeight + decodeString(1071, 8329, decodeTable[3]) + gravity);
            topLayout.descSize = descSize;
            topLayout.editViewSize = editViewSize;
            topLayout.editViewHeight = editViewHeight;
            topLayout.gravity = gravity;
            topLayout.isOkCancelChange = okCancelChange;
            topLayout.isDynamicCustomLogoLayout = dynamicCustomLogoLayout;
            topLayout.nfLogo = nfLogo;
            topLayout.focusable = focusable;
            topLayout.descSecond = descSecond;
            topLayout.descSecondColor = descSecondColor;
            // A zero size leaves topLayout's own default. The null and empty checks below follow
            // the same rule.
            if(descSecondSize != 0){
            	topLayout.descSecondSize = descSecondSize;
            }
            topLayout.isCustomDisplay = customDisplay;
            topLayout.isCustomLogoLayout = customLogoLayout;
            if (bgColor != null)
            {
                topLayout.bgColor = bgColor;
            }
            if (bgKeyPadColor != null)
            {
                topLayout.bgKeyPadColor = bgKeyPadColor;
            }
            if (descColor != null)
            {
                topLayout.descColor = descColor;
            }
			// customLogoInfo comes from StringMisc.fixNull, so equals is called on the value
			// returned there.
			if (!customLogoInfo.equals(""))
			{
            	topLayout.customLogoInfo = customLogoInfo;
			}
            if(okButtonParam != null){
				topLayout.okButtonParam = okButtonParam;
			}
			if(cancelButtonParam != null){
				
				topLayout.cancelButtonParam = cancelButtonParam;
			}
			if(editTextParam != null){
				topLayout.editTextParam = editTextParam;
			}
			
			if(customKeypadWidth>0){
				topLayout.customKeypadWidth = customKeypadWidth;
			}
			if(customKeypadLeftMargin>0){
				topLayout.customKeypadLeftMargin = customKeypadLeftMargin;
			}
			if(customKeypadRightMargin>0){
				topLayout.customKeypadRightMargin = customKeypadRightMargin;
			}
			if(customKeypadGravity>0){
				topLayout.customKeypadGravity = customKeypadGravity;
			}
			topLayout.init();
			// Null or empty leaves the description font untouched.
			if(typefacePath != null && !typefacePath.equals("")){
				if(decodeString(1147, 8261, decodeTable[705]).equalsIgnoreCase(typefacePath)){
					topLayout._tv_desc.setTypeface(Typeface.DEFAULT);
				} else {				
					Typeface typeface = Typeface.createFromAsset(this.getAssets(), typefacePath);
					topLayout._tv_desc.setTypeface(typeface);
				}
			}
            topLayout._tv_desc.setText(descText);
            // Both buttons get listeners that hold this activity. The OK listener handles
            // returning the result.
            topLayout._cancel_btn.setOnClickListener(new CharCancelClickListener(this));
            topLayout._ok_btn.setOnClickListener(new ResultReturnClickListener(this));
            // The Wi-Fi indicator is shown, and made clickable to open an alert, only when the
            // Wi-Fi check was requested.
            if (wifiCheck)
            {
                int d_id = getResources().getIdentifier(decodeString(951, 8251, decodeTable[88]), decodeString(149, 8253, decodeTable[47]), packageName);
                int custom_drawable_id = getResources().getIdentifier(decodeString(684, 8251, decodeTable[34]), decodeString(1388, 8256, decodeTable[330]), packageName);
                ImageView imageView = (ImageView) findViewById(getResources().getIdentifier(decodeString(1337, 8251, decodeTable[22]), decodeString(1388, 8256, decodeTable[330]), packageName));
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new CharAlertClickListener(this, d_id, custom_drawable_id));
            }
        }
        // Custom sizes are recomputed from the new orientation. The default path uses the same
        // run-mode string as charViewTO.
        if(useCustomSize){
        	displaySizeManager.init("", newConfig.orientation);
        } else {
        	displaySizeManager.init(decodeString(1190, 8264, decodeTable[152]));
        }
        
        switch (newConfig.orientation)
        {
        // Portrait layout selection based on release class and screen layout size.
        case Configuration.ORIENTATION_PORTRAIT:
        {
        	int releaseVersionPort = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        	
        	NFilterLOG.i(decodeString(1014, 8283, decodeTable[87]), decodeString(416, 8243, decodeTable[70]) + releaseVersionPort);
        	
            // Same test as in onCreate: devices outside release class 3, and outside class 4 with
            // the matching layout, use the normal or small portrait layouts.
            if ((releaseVersionPort != 3) && !((releaseVersionPort == 4) && displaySizeManager.getScreenlayoutSize().equals(decodeString(524, 8273, decodeTable[47]))))
            {
                // The small layout applies only when the screen layout matches one size name,
                // differs from another, and the density is 160 dpi.
                if (!displaySizeManager.getScreenlayoutSize().equals(decodeString(1124, 8285, decodeTable[1506]))
                        && displaySizeManager.getScreenlayoutSize().equals(decodeString(964, 8283, decodeTable[47]))
                        && displaySizeManager.getDensityDpi() == 160)
                {
                    topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
                }
                else
                {
                    topLayout.normalOrientationPortait(displaySizeManager.getBtnHeight());
                }
            }
            else if (fullScreenEnabled)
            {
                // Full-screen portrait for the release-3/4 case.
                topLayout.xlargeFullScreenOrientationPortait(displaySizeManager.getBtnHeight());
            }
            else
            {
                // Without full screen, the keypad and a helper view start invisible, and
                // CharLayoutPositionTask is queued to run after the current UI work.
                int hidden_keypad_id = this.getResources().getIdentifier(decodeString(1423, 8251, decodeTable[66]), decodeString(1388, 8256, decodeTable[330]), packageName);
                View hidden_keypad = findViewById(hidden_keypad_id);
                hidden_keypad.setVisibility(View.INVISIBLE); 
                
                int hidden_btn_id = this.getResources().getIdentifier(decodeString(1551, 8251, decodeTable[88]), decodeString(1388, 8256, decodeTable[330]), packageName);
                hiddenView = findViewById(hidden_btn_id);
                
                hiddenView.setVisibility(View.INVISIBLE);
                hiddenView.post(new CharLayoutPositionTask(this));
            }
            
            // This screen layout size also gets the small portrait adjustment, which is applied
            // after whichever branch ran above.
            if (displaySizeManager.getScreenlayoutSize().equals(decodeString(1151, 8278, decodeTable[1506])))
            {
                topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
            }
            
            //--키보드 높이 다시 설정
            charUtil.getResource(displaySizeManager);
            
            break;
        }
        // Landscape also reconfigures button sizes on some paths before laying out.
        case Configuration.ORIENTATION_LANDSCAPE:
        {
        	int releaseVersionLand = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        	int displayValue2 = (displaySizeManager.getHeight()+displaySizeManager.getWidth());
        	
        	NFilterLOG.i(decodeString(1014, 8283, decodeTable[87]), decodeString(416, 8243, decodeTable[70]) + releaseVersionLand);
        	
            // The && binds tighter than ||, so the full-screen and hidden branches run only when
            // the release class is 3 or 4 and the layout size also matches. Unlike portrait, class
            // 3 alone is not enough.
            if (releaseVersionLand != 3 && releaseVersionLand != 4
                    || !displaySizeManager.getScreenlayoutSize().equals(decodeString(524, 8273, decodeTable[47])))
            {
            	// This layout size gets button size 11/6 before the normal landscape layout.
            	if(displaySizeManager.getScreenlayoutSize().equals(decodeString(1124, 8285, decodeTable[1506]))){
        	        displaySizeManager.buttonSizeConfig(11, 6);
            		topLayout.normalOrientationLandscape();
            	}
            	else if(displaySizeManager.getScreenlayoutSize().equals(decodeString(1151, 8278, decodeTable[1506])))
            	{
            		// The small landscape adjustment is applied on top of the normal landscape
            		// layout.
            		topLayout.normalOrientationLandscape();
            		topLayout.smallOrientationLandscape();
            	} else {
            		topLayout.normalOrientationLandscape();
            	}
            }
            else if (fullScreenEnabled)
            {
                // Full-screen landscape uses 11/8, doubled on large displays when default sizes
                // are disabled.
                displaySizeManager.buttonSizeConfig(11, 8);
                if(useDefaultKeySize == false && displayValue2 > 2080 ){
                    displaySizeManager.buttonSizeConfig(22, 16);
                }
                topLayout.xlargeFullScreenOrientationLandscape(displaySizeManager.getBtnHeight());
            }
            else
            {
                // The hidden-view landscape path uses square 11/11 buttons, or 22/22 when doubled.
                displaySizeManager.buttonSizeConfig(11, 11);
                if(useDefaultKeySize == false && displayValue2 > 2080 ){
                    displaySizeManager.buttonSizeConfig(22, 22);
                }
                int hidden_keypad_id = this.getResources().getIdentifier(decodeString(1423, 8251, decodeTable[66]), decodeString(1388, 8256, decodeTable[330]), packageName);
                View hidden_keypad = findViewById(hidden_keypad_id);
                hidden_keypad.setVisibility(View.INVISIBLE);
                
                int hidden_btn_id = this.getResources().getIdentifier(decodeString(1551, 8251, decodeTable[88]), decodeString(1388, 8256, decodeTable[330]), packageName);
                hiddenView = findViewById(hidden_btn_id);
                hiddenView.setVisibility(View.INVISIBLE);
                // ScreenOrientationTask is queued the same way as the portrait positioning task.
                hiddenView.post(new ScreenOrientationTask(this));
            }
            
            //--키보드 높이 다시 설정
            charUtil.getResource(displaySizeManager);
            
            break;
        }
        default:
            break;
        }
        // Called after the custom layout work. This includes the direct call from onCreate.
        super.onConfigurationChanged(newConfig);
        NFilterLOG.i(decodeString(1165, 8283, decodeTable[3]), decodeString(214, 8250, decodeTable[23]));
    }
    
    @Override
    protected void onDestroy()
    {
        // Recycles the whole view tree before references are dropped. No view may be used after
        // this point.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        displaySizeManager = null;
        topLayout = null;
        
        charUtil = null;
        // The handler reference is dropped here, so finish and onNFilterClick must not run after
        // onDestroy.
        messageHandler = null;
        
        super.onDestroy();
    }
    
    public String ReplaceEncrypt(int plain_len, byte[] plainText)
    {
        String rstr = "";
        for (int i = 0; i < plain_len; i++)
        {
            // The string is rebuilt on each pass. plain_len must not exceed the byte count, and
            // multi-byte text is indexed by char, not by byte.
            int cti = (new String(plainText, 0, plain_len)).codePointAt(i);
            cti = cti + (i + 5 + 129);
            char ctc = Character.toChars(cti)[0];
            rstr = rstr + ctc;
            
        }
        
        return rstr;
    }
    
    /**
     * Reverses ReplaceEncrypt using the field plainLength rather than the array size, so it must
     * match the encoded length.
     */
    public String ReplaceDecrypt(byte[] rdata)
    {
        String rstr = "";
        for (int j = plainLength - 1; j >= 0; j--)
        {
            int bti = (new String(rdata)).codePointAt(j);
            bti = bti - (j + 5 + 129);
            char btc = Character.toChars(bti)[0];
            rstr = rstr + btc;
        }
        
        StringBuffer s = new StringBuffer(rstr);
        // The loop builds characters in reverse order, so this reversal is what puts them back in
        // input order.
        s = s.reverse();
        
        return new String(s);
    }
    
    /**
     * Decides whether to show a Wi-Fi alert. The stored database flag wins, and the wifiFlag
     * argument is the fallback only when reading it throws.
     */
    public void checkWiFi(boolean wifiFlag) 
    {
        NFilterDataBase db = null;
        boolean b = false;
        
        try {
            // Database에 저장된 Flag값을 참조
            db = new NFilterDataBase(this);
            // A successful read is used as-is, even when it is false and wifiFlag is true.
            b = db.getFileValue();
            
            NFilterLOG.i(decodeString(1315, 8283, decodeTable[22]), decodeString(265, 8259, decodeTable[73]) + b);
        } catch (Exception e) {
            NFilterLOG.i(decodeString(1315, 8283, decodeTable[22]), decodeString(466, 8301, decodeTable[26]));
            
            // 해당값이 없을 경우 변수( wifiFlag )의 유무를 확인
            if(wifiFlag == true) {
                // On a failed read with wifiFlag true, the flag is stored so later launches read
                // it from the database.
                b = true;
                db.setFileValue(b);
                NFilterLOG.i(decodeString(1315, 8283, decodeTable[22]), decodeString(574, 8259, decodeTable[88]) + b);
            } else {
                b = false;
                NFilterLOG.i(decodeString(1315, 8283, decodeTable[22]), decodeString(671, 8259, decodeTable[22]) + b);
            }
        }
        
        NFilterLOG.i(decodeString(1315, 8283, decodeTable[22]), decodeString(754, 8259, decodeTable[73]) + b);
        if(b) {
            // The alert is shown only when the connectivity manager returns a non-null info map.
            Map<String,String> info = new NFilterConnectivityManager().wifiConnectivity(this);
            if(info != null) {
                new NFilterAlert(this, "").defaultCreate(info);
            }
        }
    }
    
    /**
     * Must be called before setContentView so resources resolve in the new locale. A null language
     * makes the Locale constructor throw NullPointerException.
     */
    public void setLocale(String locale){
    	
    	// 로케일을  설정
    	Locale ll = new Locale(locale);
    	
    	// This also changes the process-wide default locale, not just this screen's.
    	Locale.setDefault(ll);
    	Configuration config = new Configuration();
    	config.locale = ll;
    	
    	// Updates the base context's resources in place with a configuration that carries only the
    	// new locale.
    	getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    	
    }
    @Override
    public void finish()
    {
    	// Drops any pending delete message so the handler does not fire after the screen closes,
    	// then calls NFilter.initalize() before finishing.
    	messageHandler.removeMessages(MESSAGE_DELETE);
    	NFilter.initalize();
        super.finish();
    }
    
    @Override
    public int getInputType()
    {
        // Zero is InputType.TYPE_NULL, so text views using this listener present no text input
        // type.
        return 0;
    }
    
    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event)
    {
        
        // Reports every key as handled without changing the Editable. The other key callbacks
        // below do the same.
        return true;
    }
    
    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event)
    {
        
        return true;
    }
    
    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event)
    {
        
        return true;
    }
    
    @Override
    public void clearMetaKeyState(View view, Editable content, int states)
    {
        
        
    }
    
    @Override
    public void onBackPressed(){
    	Intent intent = getIntent();
    	
		// The extra is added to the launching intent and set as a RESULT_CANCELED result before
		// super.onBackPressed finishes the activity, so the caller receives it.
		intent.putExtra(decodeString(318, 8294, decodeTable[152]), 110);
		setResult(Activity.RESULT_CANCELED, intent);
    	
    	super.onBackPressed();
    }    
}
