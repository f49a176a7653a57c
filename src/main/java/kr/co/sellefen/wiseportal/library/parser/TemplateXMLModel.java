/*
 * Holds the description of one screen template as a flat set of properties: a parser fills it
 * through setters and a renderer reads it back through getters. Single-valued properties such as
 * the title, backgrounds, map, video and web URL are plain fields. Each repeated widget kind keeps
 * parallel arrays that its setXxxCount method allocates together; after that, index i means the
 * same widget in every indexed setter and getter of that kind. The count setter must run before
 * any indexed setter of its kind, and running it again replaces all of that kind's arrays with
 * empty ones. Setters of image-like fields also append their value to one shared resFileName list,
 * which grows across all kinds for the model's lifetime.
 */
package kr.co.sellefen.wiseportal.library.parser;

import java.util.ArrayList;

public class TemplateXMLModel {
	private String templateId;
	private String serviceCode;
    /**
     * Starts as the empty string, so getTitle returns "" rather than null when setTitle was never
     * called; titleColor, titleSize and the background fields below start as null.
     */
    private String title = "";
    private String titleColor;
    private String titleSize;
    private String titleBackground;
    private String contentBackground;
    private String inputLayoutBackground;
    private String topBackground;
    /**
     * Like title, starts as "" rather than null, so getBackImg has a non-null result before
     * setBackImg runs.
     */
    private String backImg = "";
    private String backDtmf;
    private String speakerOffImg;
    private String speakerOnImg;
    /**
     * Mirrors the length given to setButtonCount; the ten button arrays below are indexed in step,
     * so buttonCode[i], buttonText[i] and buttonClearDTMF[i] all describe button i.
     */
    private int buttonCount;
    private String buttonCode[];
    private String buttonOffImg[];
    private String buttonOnImg[];
    private String buttonText[];
    private String buttonTextColor[];
    private String buttonTextSize[];
    private String buttonAction[];
    private String buttonSubmit[];
    private String buttonDataXml[];
    private boolean buttonClearDTMF[];
    /**
     * Kept apart from checkBoxCount and changed by setCheckBoxOnCount and no other method here;
     * nothing checks it against the length of the check box arrays.
     */
    private int n_CheckOnCount = 0;
    private int listviewCount;
    private String listItem[];
    private String listItemBgOffImg[];
    private String listItemBgOnImg[];
    /**
     * Each element is one whole String array appended by setListItemTitleArrayList; the list stays
     * null until setListviewCount creates it.
     */
    private ArrayList<String[]> listItemArrayTitleList;
    private ArrayList<String[]> listItemArrayContentsList;
    private int listItemCount;
    private String listItemTextBackground[];
    private String listItemTextContent[];
    private String listItemTextColor[];
    private String listItemTextSize[];
    private String listItemImage[];
    private String listItemClickCode[];
    private String listItemClickAction[];
    private String listItemClickSubmit[];
    private String listItemClickDataXml[];
    private boolean listItemClickClearDTMF[];
    private int textViewCount;
    private String textViewBackground[];
    private String textViewColor[];
    private String textViewSize[];
    private String textViewContent[];
    private String textViewAlign[];
    private int imageViewCount;
    private String imageViewId[];
    private String imageViewSrc[];

	private int tableCount;
    /**
     * Created when the model is constructed, unlike the two list item lists, so setTableList works
     * before setTableCount; setTableCount does not clear it either.
     */
    private ArrayList<String[]> tableArrayList = new ArrayList<String[]>();
    private String content1[];
    private String content2[];
    private String rowBackColor1[];
    private String rowBackColor2[];
    private String rowFontColor1[];
    private String rowFontColor2[];
    private String tableTitleFontColor[];
    private String tableTitleBackColor[];
 
    private int editTextCount;
    private String editTextSize[];
    private String editTextColor[];
    private String editTextBackground[];
    private String editTextHint[];
    /**
     * editTextLine and editTextMaxLength are int arrays and read 0 for any slot not set, while
     * editTextMinLength below is a String array and reads null.
     */
    private int editTextLine[];
    private int editTextMaxLength[];
    private boolean editTextPassword[];
    private boolean editTextEssential[];
    private String editTextKeyboardType[];
    private String editTextMinLength[];
    private String editTextType[];
    /**
     * The boolean arrays in this group read false for every slot until their setters store true.
     */
    private boolean editText_fill_in_num[];
    private boolean editText_smscatch[];
    private String editText_catch_num[];
    private String editText_catchmsg[];
    private String editText_catchclip[];
    private String editText_endclip[];
    private int radioButtonCount;
    private String radioButtonText[];
    private String radioButtonTextColor[];
    private String radioButtonTextSize[];
    private boolean radioButtonTextBold[];
    private int checkBoxCount;
    private String checkBoxText[];
    private String checkBoxTextColor[];
    private String checkBoxTextSize[];
    private boolean checkBoxTextBold[];

    private String mapLocationType; //지도 검색방법
    private String mapLocationFilter; //필터링옵션
    private String mapMarkerMy; //내위치 마커 이미지
    private String mapMarkerChain; //항목 마커 이미지
    private String mapDisagreeMove;

    private String locationTerms; //동의ID
    private boolean locationDialog; //동의 다이얼로그 출력 여부 
    
    private String videoViewSrc; //영상 URL
    private String videoType;
    private String webUrl;
    
    /**
     * The explicit 0 sets only the count; the spinner arrays stay null until setSpinnerCount, so
     * getSpinnerReturnData() returns null before that call.
     */
    private int spinnerCount = 0;
    private String spinnerOffImg[];
    private String spinnerOnImg[];
    private String spinnerText[]; //스피너 타이틀
    private String spinnerReturnData[];
    private String spinnerHint[];
    private String spinnerHintColor[];
    private boolean spinnerSelect[]; //스피너 선택 여부
    
    private int infoviewCount;
    private String infoviewOffImg[];
    private String infoviewOnImg[];
    private String infoviewTextContent[];
    private String infoviewTextColor[];
    private String infoviewTextSize[];
    private String infoviewTextAlign[];
    private String infoviewPopupWindowBackgroundImg[];
    
    /**
     * Shared by every image-like setter in the class; names are appended in call order, duplicates
     * are kept, and nothing in this class removes an entry.
     */
    private ArrayList<String> resFileName = new ArrayList<String>();

    public String getTemplateId() {
        return templateId;
    }

    public String getServiceCode() {
        return serviceCode;
    }
    
    public void setTemplateId(String sTemplateId) {
        templateId = sTemplateId;
    }

    public void setServiceCode(String sServiceCode) {
        serviceCode = sServiceCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String sTitle) {
        title = sTitle;
    }

    public String getTitleColor() {
		return titleColor;
	}

    public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

    public String getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(String titleSize) {
		this.titleSize = titleSize;
	}

	public String getTitleBackground() {
        return titleBackground;
    }

    public void setTitleBackground(String sTitleBackground) {
    	// An empty name and the literal RESULT_IMG are stored in the field but not listed in
    	// resFileName. For example, "top.png" is stored and listed, while "" is only stored. A
    	// null argument throws NullPointerException from length() before the field is assigned, so
    	// the old value stays.
    	if(sTitleBackground.length()>0 && !sTitleBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sTitleBackground);
    	}
    	// Assigned whatever the check decided, so the getter returns "" or RESULT_IMG as given.
    	titleBackground = sTitleBackground;
    }

    public String getContentBackground() {
        return contentBackground;
    }

    public void setContentBackground(String sContentBackground) {
    	if(sContentBackground.length()>0 && !sContentBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sContentBackground);
    	}
    	contentBackground = sContentBackground;
    }

    /**
     * Reads the value stored by setInputLayoutBackground; it is null until that setter runs.
     */
    public String getInputLayouttBackground() {
        return inputLayoutBackground;
    }

    public void setInputLayoutBackground(String sInputLayoutBackground) {
    	if(sInputLayoutBackground.length()>0 && !sInputLayoutBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sInputLayoutBackground);
    	}
    	inputLayoutBackground = sInputLayoutBackground;
    }
    
    public String getTopBackground() {
        return topBackground;
    }

    public void setTopBackground(String sTopBackground) {
    	if(sTopBackground.length()>0 && !sTopBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sTopBackground);
    	}
    	topBackground = sTopBackground;
    }

    public String getBackImg() {
        return backImg;
    }

    /**
     * Replacing an earlier image leaves the old name in resFileName, so calling
     * setBackImg("a.png") and then setBackImg("b.png") lists both names.
     */
    public void setBackImg(String sBackImg) {
    	if(sBackImg.length()>0 && !sBackImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sBackImg);
    	}
    	backImg = sBackImg;
    }

    public String getBackDtmf() {
        return backDtmf;
    }

    /**
     * Stored as given; unlike the image setters, it adds nothing to resFileName and accepts null.
     */
    public void setBackDtmf(String sBackDtmf) {
    	backDtmf = sBackDtmf;
    }

    public String getSpeakerOffImg() {
        return speakerOffImg;
    }

    public void setSpeakerOffImg(String sSpeakerOffImg) {
    	if(sSpeakerOffImg.length()>0 && !sSpeakerOffImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sSpeakerOffImg);
    	}
    	speakerOffImg = sSpeakerOffImg;
    }

    public String getSpeakerOnImg() {
        return speakerOnImg;
    }

    public void setSpeakerOnImg(String sSpeakerOnImg) {
    	if(sSpeakerOnImg.length()>0 && !sSpeakerOnImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sSpeakerOnImg);
    	}
    	speakerOnImg = sSpeakerOnImg;
    }

    public int getButtonCount() {
        return buttonCount;
    }

    /**
     * Allocates fresh arrays for all ten button properties, so it must come before any indexed
     * button setter; until then those setters throw NullPointerException. setButtonCount(3) allows
     * indices 0 to 2, and index 3 throws ArrayIndexOutOfBoundsException. A count of 0 gives empty
     * arrays, and a negative count throws NegativeArraySizeException. Calling it again drops all
     * stored button values, but names already added to resFileName remain.
     */
    public void setButtonCount(int nButtonCount) {
    	buttonCount = nButtonCount;
        buttonCode = new String[nButtonCount];
        buttonOffImg = new String[nButtonCount];
        buttonOnImg = new String[nButtonCount];
        buttonText = new String[nButtonCount];
        buttonTextColor = new String[nButtonCount];
        buttonTextSize = new String[nButtonCount];
        buttonAction = new String[nButtonCount];
        buttonSubmit = new String[nButtonCount];
        buttonDataXml = new String[nButtonCount];
        buttonClearDTMF = new boolean[nButtonCount];
    }

    /**
     * Like every indexed getter here, throws NullPointerException before the count setter has run
     * and ArrayIndexOutOfBoundsException for an index outside 0 to count minus 1.
     */
    public String getButtonCode(int nIndex) {
        return buttonCode[nIndex];
    }

    public void setButtonCode(int nIndex, String sButtonCode) {
        buttonCode[nIndex] = sButtonCode;
    }

    /**
     * Reads the slot written by setButtonOffImg; it is null until that setter stores a value.
     */
    public String getButtonOffImge(int nIndex) {
        return buttonOffImg[nIndex];
    }

    public void setButtonOffImg(int nIndex, String sButtonOffImg) {
    	// The name is added to resFileName before the array store, so a bad index still leaves an
    	// entry behind. After setButtonCount(2), setButtonOffImg(5, "x.png") appends "x.png" and
    	// then throws ArrayIndexOutOfBoundsException.
    	if(sButtonOffImg.length()>0 && !sButtonOffImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sButtonOffImg);
    	}
        buttonOffImg[nIndex] = sButtonOffImg;
    }

    public String getButtonOnImge(int nIndex) {
        return buttonOnImg[nIndex];
    }

    /**
     * Same order as the off image: an on image equal to the off image is listed a second time, so
     * both states of one button can add two identical entries.
     */
    public void setButtonOnImg(int nIndex, String sButtonOnImg) {
    	if(sButtonOnImg.length()>0 && !sButtonOnImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sButtonOnImg);
    	}
        buttonOnImg[nIndex] = sButtonOnImg;
    }

    public String getButtonText(int nIndex) {
        return buttonText[nIndex];
    }
 
    public void setButtonText(int nIndex, String sButtonText) {
        buttonText[nIndex] = sButtonText;
    }

    public String getButtonTextColor(int nIndex) {
        return buttonTextColor[nIndex];
    }

    public void setButtonTextColor(int nIndex, String sButtonTextColor) {
        buttonTextColor[nIndex] = sButtonTextColor;
    }

    public String getButtonTextSize(int nIndex) {
        return buttonTextSize[nIndex];
    }

    public void setButtonTextSize(int nIndex, String sButtonTextSize) {
        buttonTextSize[nIndex] = sButtonTextSize;
    }

    public String getButtonAction(int nIndex) {
        return buttonAction[nIndex];
    }

    public void setButtonAction(int nIndex, String sButtonAction) {
        buttonAction[nIndex] = sButtonAction;
    }

    public String getButtonSubmit(int nIndex) {
        return buttonSubmit[nIndex];
    }
 
    public void setButtonSubmit(int nIndex, String sButtonSubmit) {
        buttonSubmit[nIndex] = sButtonSubmit;
    }

    public String getButtonDataXml(int nIndex) {
        return buttonDataXml[nIndex];
    }
 
    /**
     * Stores into buttonDataXml; buttonClearDTMF is set separately through setButtonClearDTMF.
     */
    public void setButtonDataXml(int nIndex, String sButtonClearDataXml) {
        buttonDataXml[nIndex] = sButtonClearDataXml;
    }
 
    /**
     * Reads false for any button whose flag was never set, because new boolean arrays are filled
     * with false.
     */
    public boolean getButtonClearDTMF(int nIndex) {
        return buttonClearDTMF[nIndex];
    }

    public int getCheckBoxOnCount() {
        return n_CheckOnCount;
    }
 
    /**
     * Overwrites the count with no range check and leaves the check box arrays unchanged.
     */
    public void setCheckBoxOnCount(int nCheckOnCount) {
    	n_CheckOnCount = nCheckOnCount;
    }
    
    public void setButtonClearDTMF(int nIndex, boolean bButtonClearDTMF) {
    	buttonClearDTMF[nIndex] = bButtonClearDTMF;
    }

    public int getListviewCount() {
        return listviewCount;
    }

    /**
     * Allocates the three per-row arrays and also replaces both list item array lists with empty
     * ones, so rows added earlier through setListItemTitleArrayList or
     * setListItemContentsArrayList are lost. Those lists are not sized by the count; only the
     * three arrays are.
     */
    public void setListviewCount(int nListviewCount) {
    	listviewCount = nListviewCount;
        listItem = new String[nListviewCount];
        listItemBgOffImg = new String[nListviewCount];
        listItemBgOnImg = new String[nListviewCount];
        listItemArrayTitleList = new ArrayList<String[]>();
        listItemArrayContentsList = new ArrayList<String[]>();
    }
    
    public String getListItem(int nIndex) {
        return listItem[nIndex];
    }

    public void setListItem(int nIndex, String sListItem) {
        listItem[nIndex] = sListItem;
    }

    public String getListItemBgOffImg(int nIndex) {
        return listItemBgOffImg[nIndex];
    }
    
    public void setListItemBgOffImg(int nIndex, String sListItemBgOffImg) {
    	// The background images of list rows are listed in resFileName under the same rule as the
    	// other image setters.
    	if(sListItemBgOffImg.length()>0 && !sListItemBgOffImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sListItemBgOffImg);
    	}
        listItemBgOffImg[nIndex] = sListItemBgOffImg;
    }
    
    public String getListItemBgOnImg(int nIndex) {
        return listItemBgOnImg[nIndex];
    }

    public void setListItemBgOnImg(int nIndex, String sListItemBgOnImg) {
    	if(sListItemBgOnImg.length()>0 && !sListItemBgOnImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sListItemBgOnImg);
    	}
        listItemBgOnImg[nIndex] = sListItemBgOnImg;
    }

    /**
     * Returns the live list, so callers that add or remove entries change the model itself.
     */
    public ArrayList<String[]> getListItemArrayTitleList() {
        return listItemArrayTitleList;
    }

    /**
     * Appends the given array reference, so later writes into that array also show through
     * getListItemArrayTitleList. It throws NullPointerException if setListviewCount has not run
     * yet, and the number of appended rows is not limited by listviewCount.
     */
    public void setListItemTitleArrayList(String allList[]) {
        listItemArrayTitleList.add(allList);
    }

    public ArrayList<String[]> getListItemArrayContentsList() {
        return listItemArrayContentsList;
    }

    /**
     * Appends to a separate list from the titles; the two lists line up by position only if
     * callers add titles and contents in the same order.
     */
    public void setListItemContentsArrayList(String allList[]) {
        listItemArrayContentsList.add(allList);
    }

    public int getListItemCount() {
        return listItemCount;
    }

    /**
     * This count is kept apart from listviewCount and sizes the ten item text and click arrays.
     * setListItemCount(4) allows indices 0 to 3 in setListItemTextContent and the other item
     * setters. Calling it again clears those arrays but keeps the three per-row arrays and the
     * array lists.
     */
    public void setListItemCount(int nListItemCount) {
    	listItemCount = nListItemCount;
        listItemTextBackground = new String[nListItemCount];
        listItemTextContent = new String[nListItemCount];
        listItemTextColor = new String[nListItemCount];
        listItemTextSize = new String[nListItemCount];
        listItemImage = new String[nListItemCount];
        listItemClickCode = new String[nListItemCount];
        listItemClickAction = new String[nListItemCount];
        listItemClickSubmit = new String[nListItemCount];
        listItemClickDataXml = new String[nListItemCount];
        listItemClickClearDTMF = new boolean[nListItemCount];
    }

    public String getListItemTextBackground(int nIndex) {
        return listItemTextBackground[nIndex];
    }

    public void setListItemTextBackground(int nIndex, String sListItemTextBackground) {
    	// Text backgrounds of list items are treated as image names and listed in resFileName.
    	if(sListItemTextBackground.length()>0 && !sListItemTextBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sListItemTextBackground);
    	}
        listItemTextBackground[nIndex] = sListItemTextBackground;
    }

    public String getListItemTextContent(int nIndex) {
        return listItemTextContent[nIndex];
    }

    public void setListItemTextContent(int nIndex, String sListItemTextContent) {
        listItemTextContent[nIndex] = sListItemTextContent;
    }

    public String getListItemTextColor(int nIndex) {
        return listItemTextColor[nIndex];
    }

    public void setListItemTextColor(int nIndex, String sListItemTextColor) {
        listItemTextColor[nIndex] = sListItemTextColor;
    }

    public String getListItemTextSize(int nIndex) {
        return listItemTextSize[nIndex];
    }

    public void setListItemTextSize(int nIndex, String sListItemTextSize) {
        listItemTextSize[nIndex] = sListItemTextSize;
    }

    public String getListItemImage(int nIndex) {
        return listItemImage[nIndex];
    }

    public void setListItemImage(int nIndex, String sListItemImage) {
    	// The item image goes through the same listing rule, so a list with N items using the same
    	// icon adds N identical entries.
    	if(sListItemImage.length()>0 && !sListItemImage.equals("RESULT_IMG")) {
    		this.resFileName.add(sListItemImage);
    	}
        listItemImage[nIndex] = sListItemImage;
    }

    public String getListItemClickCode(int nIndex) {
        return listItemClickCode[nIndex];
    }

    public void setListItemClickCode(int nIndex, String sListItemClickCode) {
        listItemClickCode[nIndex] = sListItemClickCode;
    }
 
    public String getListItemClickAction(int nIndex) {
        return listItemClickAction[nIndex];
    }

    public void setListItemClickAction(int nIndex, String sListItemClickAction) {
        listItemClickAction[nIndex] = sListItemClickAction;
    }

    public String getListItemClickSubmit(int nIndex) {
        return listItemClickSubmit[nIndex];
    }

    public void setListItemClickSubmit(int nIndex, String sListItemClickSubmit) {
        listItemClickSubmit[nIndex] = sListItemClickSubmit;
    }

    public String getListItemClickDataXml(int nIndex) {
        return listItemClickDataXml[nIndex];
    }
 
    public void setListItemClickDataXml(int nIndex, String sListItemClickDataXml) {
        listItemClickDataXml[nIndex] = sListItemClickDataXml;
    }

    public boolean getListItemClickClearDTMF(int nIndex) {
        return listItemClickClearDTMF[nIndex];
    }

    /**
     * Reads false until set, like the button flag.
     */
    public void setListItemClickClearDTMF(int nIndex, boolean bListItemClickClearDTMF) {
        listItemClickClearDTMF[nIndex] = bListItemClickClearDTMF;
    }
    
    public int getTextViewCount() {
        return textViewCount;
    }

    /**
     * Allocates the five text view arrays; the count must be set before any indexed text view
     * setter.
     */
    public void setTextViewCount(int nTextViewCount) {
    	textViewCount = nTextViewCount;
        textViewBackground = new String[nTextViewCount];
        textViewColor = new String[nTextViewCount];
        textViewSize = new String[nTextViewCount];
        textViewContent = new String[nTextViewCount];
        textViewAlign = new String[nTextViewCount];
    }
 
    public String getTextViewBackground(int nIndex) {
        return textViewBackground[nIndex];
    }

    public void setTextViewBackground(int nIndex, String sTextViewBackground) {
    	// Only the background of a text view is listed in resFileName; color, size, content and
    	// align are stored as given.
    	if(sTextViewBackground.length()>0 && !sTextViewBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sTextViewBackground);
    	}
        textViewBackground[nIndex] = sTextViewBackground;
    }

    public String getTextViewColor(int nIndex) {
        return textViewColor[nIndex];
    }

    public void setTextViewColor(int nIndex, String sTextViewColor) {
        textViewColor[nIndex] = sTextViewColor;
    }

    public String getTextViewSize(int nIndex) {
        return textViewSize[nIndex];
    }

    public void setTextViewSize(int nIndex, String sTextViewSize) {
        textViewSize[nIndex] = sTextViewSize;
    }
 
    public String getTextViewContent(int nIndex) {
        return textViewContent[nIndex];
    }
 
    public void setTextViewContent(int nIndex, String sTextViewContent) {
        textViewContent[nIndex] = sTextViewContent;
    }

    public String getTextViewAlign(int nIndex) {
        return textViewAlign[nIndex];
    }
 
    public void setTextViewAlign(int nIndex, String sTextViewAlign) {
        textViewAlign[nIndex] = sTextViewAlign;
    }
    
    public int getImageViewCount() {
        return imageViewCount;
    }
 
    /**
     * Allocates the id and source arrays together, so imageViewId[i] and imageViewSrc[i] describe
     * the same view.
     */
    public void setImageViewCount(int nImageViewCount) {
    	imageViewCount = nImageViewCount;
        imageViewId = new String[nImageViewCount];
        imageViewSrc = new String[nImageViewCount];
    }
 
    public String getImageViewId(int nIndex) {
        return imageViewId[nIndex];
    }

    /**
     * The id is stored as given and is not listed in resFileName.
     */
    public void setImageViewId(int nIndex, String sImageViewId) {
        imageViewId[nIndex] = sImageViewId;
    }

    public String getImageViewSrc(int nIndex) {
        return imageViewSrc[nIndex];
    }

    public void setImageViewSrc(int nIndex, String sImageViewSrc) {
    	// The image source is listed in resFileName, unlike videoViewSrc, which setVideoViewSrc
    	// stores without listing.
    	if(sImageViewSrc.length()>0 && !sImageViewSrc.equals("RESULT_IMG")) {
    		this.resFileName.add(sImageViewSrc);
    	}
        imageViewSrc[nIndex] = sImageViewSrc;
    }

    public int getTableCount() {
        return tableCount;
    }
 
    /**
     * Allocates the eight per-index table arrays but does not touch tableArrayList, so rows from
     * setTableList survive a new count.
     */
    public void setTableCount(int nTableCount) {
    	tableCount = nTableCount;
        content1 = new String[nTableCount];
        content2 = new String[nTableCount];
        rowBackColor1 = new String[nTableCount];
        rowBackColor2 = new String[nTableCount];
        rowFontColor1 = new String[nTableCount];
        rowFontColor2 = new String[nTableCount];
        tableTitleFontColor = new String[nTableCount];
        tableTitleBackColor = new String[nTableCount];
    }
    
    public ArrayList<String[]> getTableList() {
        return tableArrayList;
    }
    
    /**
     * Appends the array reference without copying it and without checking it against tableCount.
     */
    public void setTableList(String allList[]) {
        tableArrayList.add(allList);
    }

    public String getContent1(int nIndex) {
        return content1[nIndex];
    }

    /**
     * content1 and content2 at the same index hold the two values of one table entry, and each has
     * its own pair of row colors below.
     */
    public void setContent1(int nIndex, String sContent1) {
        content1[nIndex] = sContent1;
    }

    public String getContent2(int nIndex) {
        return content2[nIndex];
    }

    public void setContent2(int nIndex, String sContent2) {
        content2[nIndex] = sContent2;
    }

    public String getRowBackColor1(int nIndex) {
        return rowBackColor1[nIndex];
    }

    public void setRowBackColor1(int nIndex, String sRowBackColor1) {
        rowBackColor1[nIndex] = sRowBackColor1;
    }


    public String getRowBackColor2(int nIndex) {
        return rowBackColor2[nIndex];
    }

    public void setRowBackColor2(int nIndex, String sRowBackColor2) {
        rowBackColor2[nIndex] = sRowBackColor2;
    }

    public String getRowFontColor1(int nIndex) {
        return rowFontColor1[nIndex];
    }

    public void setRowFontColor1(int nIndex, String sRowFontColor1) {
        rowFontColor1[nIndex] = sRowFontColor1;
    }

    public String getRowFontColor2(int nIndex) {
        return rowFontColor2[nIndex];
    }

    public void setRowFontColor2(int nIndex, String sRowFontColor2) {
        rowFontColor2[nIndex] = sRowFontColor2;
    }

    public String getTableTitleFontColor(int nIndex) {
        return tableTitleFontColor[nIndex];
    }

    public void setTableTitleFontColor(int nIndex, String sTableTitleFontColor) {
        tableTitleFontColor[nIndex] = sTableTitleFontColor;
    }
 
    public String getTableTitleBackColor(int nIndex) {
        return tableTitleBackColor[nIndex];
    }

    public void setTableTitleBackColor(int nIndex, String sTableTitleBackColor) {
        tableTitleBackColor[nIndex] = sTableTitleBackColor;
    }
 
    public int getEditTextCount() {
        return editTextCount;
    }
    
    /**
     * Allocates all seventeen edit text arrays at once, so every edit text property must be set
     * after this call. In the new arrays, ints read 0, booleans read false and Strings read null
     * until their setters run.
     */
    public void setEditTextCount(int nEditTextCount) {
    	editTextCount = nEditTextCount;
        editTextSize = new String[nEditTextCount];
        editTextColor = new String[nEditTextCount];
        editTextBackground = new String[nEditTextCount];
        editTextHint = new String[nEditTextCount];
        editTextLine = new int[nEditTextCount];
        editTextMaxLength = new int[nEditTextCount];
        editTextPassword = new boolean[nEditTextCount];
        editText_smscatch = new boolean[nEditTextCount];
        editText_fill_in_num = new boolean[nEditTextCount];
        editTextEssential = new boolean[nEditTextCount];
        editTextKeyboardType = new String[nEditTextCount];
        editTextMinLength = new String[nEditTextCount];
        editTextType = new String[nEditTextCount];
        editText_catch_num = new String[nEditTextCount];
        editText_catchmsg = new String[nEditTextCount];
        editText_catchclip = new String[nEditTextCount];
        editText_endclip = new String[nEditTextCount];
    }

    public String getEditTextSize(int nIndex) {
        return editTextSize[nIndex];
    }

    public void setEditTextSize(int nIndex, String sEditTextSize) {
        editTextSize[nIndex] = sEditTextSize;
    }

    public String getEditTextColor(int nIndex) {
        return editTextColor[nIndex];
    }

    public void setEditTextColor(int nIndex, String sEditTextColor) {
        editTextColor[nIndex] = sEditTextColor;
    }
 
    public String getEditTextBackground(int nIndex) {
        return editTextBackground[nIndex];
    }

    public void setEditTextBackground(int nIndex, String sEditTextBackground) {
    	// Only the background of an edit text is listed in resFileName.
    	if(sEditTextBackground.length()>0 && !sEditTextBackground.equals("RESULT_IMG")) {
    		this.resFileName.add(sEditTextBackground);
    	}
        editTextBackground[nIndex] = sEditTextBackground;
    }
 
    public String getEditTextHint(int nIndex) {
        return editTextHint[nIndex];
    }

    public void setEditTextHint(int nIndex, String sEditTextHint) {
        editTextHint[nIndex] = sEditTextHint;
    }

    public int getEditTextLine(int nIndex) {
        return editTextLine[nIndex];
    }
 
    public void setEditTextLine(int nIndex, int nEditTextLine) {
        editTextLine[nIndex] = nEditTextLine;
    }
 
    public int getEditTextMaxLength(int nIndex) {
        return editTextMaxLength[nIndex];
    }

    /**
     * Stored as an int, while setEditTextMinLength stores its bound as a String, so callers
     * compare them in different ways.
     */
    public void setEditTextMaxLength(int nIndex, int nEditTextMaxLength) {
        editTextMaxLength[nIndex] = nEditTextMaxLength;
    }

    public boolean getEditTextPassword(int nIndex) {
        return editTextPassword[nIndex];
    }

    public void setEditTextPassword(int nIndex, boolean bEditTextPassword) {
        editTextPassword[nIndex] = bEditTextPassword;
    }

    public boolean getEditTextEssential(int nIndex) {
        return editTextEssential[nIndex];
    }

    public void setEditTextEssential(int nIndex, boolean bEditTextEssential) {
        editTextEssential[nIndex] = bEditTextEssential;
    }
 
    public String getEditTextKeyboardType(int nIndex) {
        return editTextKeyboardType[nIndex];
    }

    public void setEditTextKeyboardType(int nIndex, String sEditTextKeyboardType) {
        editTextKeyboardType[nIndex] = sEditTextKeyboardType;
    }

    public String getEditTextMinLength(int nIndex) {
        return editTextMinLength[nIndex];
    }

    public void setEditTextMinLength(int nIndex, String sEditTextMinLength) {
        editTextMinLength[nIndex] = sEditTextMinLength;
    }

    public String getEditTextType(int nIndex) {
        return editTextType[nIndex];
    }
    
    /**
     * Reads editText_fill_in_num, the array written by setEditText_fill_in_num.
     */
    public boolean getEditText_editText_fill_in_num(int nIndex) {
        return editText_fill_in_num[nIndex];
    }
    
    /**
     * Reads editText_smscatch, the array written by setEditText_smscatch.
     */
    public boolean getEditText_editText_smscatch(int nIndex) {
        return editText_smscatch[nIndex];
    }
    
    public String getEditText_catch_num(int nIndex) {
        return editText_catch_num[nIndex];
    }
    
    public String getEditText_catchmsg(int nIndex) {
        return editText_catchmsg[nIndex];
    }
    
    public String getEditText_catchclip(int nIndex) {
        return editText_catchclip[nIndex];
    }
    
    public String getEditText_endclip(int nIndex) {
        return editText_endclip[nIndex];
    }

    /**
     * The Boolean argument is unboxed into a boolean slot, so passing null throws
     * NullPointerException.
     */
    public void setEditText_smscatch(int nIndex, Boolean sEditText_smscatch) {
        editText_smscatch[nIndex] = sEditText_smscatch;
    }
    
    /**
     * Unboxed the same way as setEditText_smscatch, so a null argument throws instead of being
     * stored.
     */
    public void setEditText_fill_in_num(int nIndex, Boolean sEditText_fill_in_num) {
        editText_fill_in_num[nIndex] = sEditText_fill_in_num;
    }
    
    public void setEditText_catch_num(int nIndex, String sEditText_catch_num) {
        editText_catch_num[nIndex] = sEditText_catch_num;
    }
    
    public void setEditText_catchmsg(int nIndex, String sEditText_catchmsg) {
    	// String.valueOf turns a null argument into the four-character text "null", so
    	// getEditText_catchmsg then returns "null" rather than null. The two setters below behave
    	// the same way; the other edit text setters store null as given.
    	editText_catchmsg[nIndex] = String.valueOf(sEditText_catchmsg);
    }
    
    public void setEditText_catchclip(int nIndex, String sEditText_catchclip) {
    	editText_catchclip[nIndex] = String.valueOf(sEditText_catchclip);
    }
    
    public void setEditText_endclip(int nIndex, String sEditText_endclip) {
    	editText_endclip[nIndex] = String.valueOf(sEditText_endclip);
    }
    
    /**
     * Stored as given; read back through getEditTextType.
     */
    public void setEditTextType(int nIndex, String sEditTextType) {
    	editTextType[nIndex] = sEditTextType;
    }

    public int getRadioButtonCount() {
        return radioButtonCount;
    }

    /**
     * Allocates the four radio button arrays; bold flags read false until set.
     */
    public void setRadioButtonCount(int nRadioButtonCount) {
    	radioButtonCount = nRadioButtonCount;
        radioButtonText = new String[nRadioButtonCount];
        radioButtonTextColor = new String[nRadioButtonCount];
        radioButtonTextSize = new String[nRadioButtonCount];
        radioButtonTextBold = new boolean[nRadioButtonCount];
    }
 
    public String getRadioButtonText(int nIndex) {
        return radioButtonText[nIndex];
    }

    public void setRadioButtonText(int nIndex, String sRadioButtonText) {
        radioButtonText[nIndex] = sRadioButtonText;
    }

    public String getRadioButtonTextColor(int nIndex) {
        return radioButtonTextColor[nIndex];
    }

    public void setRadioButtonTextColor(int nIndex, String sRadioButtonTextColor) {
        radioButtonTextColor[nIndex] = sRadioButtonTextColor;
    }
 
    public String getRadioButtonTextSize(int nIndex) {
        return radioButtonTextSize[nIndex];
    }

    public void setRadioButtonTextSize(int nIndex, String sRadioButtonTextSize) {
        radioButtonTextSize[nIndex] = sRadioButtonTextSize;
    }
 
    public boolean getRadioButtonTextBold(int nIndex) {
        return radioButtonTextBold[nIndex];
    }

    public void setRadioButtonTextBold(int nIndex, boolean bRadioButtonTextBold) {
        radioButtonTextBold[nIndex] = bRadioButtonTextBold;
    }
    
    public int getCheckBoxCount() {
        return checkBoxCount;
    }

    /**
     * Allocates the four check box arrays; n_CheckOnCount is left as it was.
     */
    public void setCheckBoxCount(int nCheckBoxCount) {
    	checkBoxCount = nCheckBoxCount;
        checkBoxText = new String[nCheckBoxCount];
        checkBoxTextColor = new String[nCheckBoxCount];
        checkBoxTextSize = new String[nCheckBoxCount];
        checkBoxTextBold = new boolean[nCheckBoxCount];
    }
 
    public String getCheckBoxText(int nIndex) {
        return checkBoxText[nIndex];
    }

    public void setCheckBoxText(int nIndex, String sCheckBoxText) {
    	checkBoxText[nIndex] = sCheckBoxText;
    }

    public String getCheckBoxTextColor(int nIndex) {
        return checkBoxTextColor[nIndex];
    }

    public void setCheckBoxTextColor(int nIndex, String sCheckBoxTextColor) {
    	checkBoxTextColor[nIndex] = sCheckBoxTextColor;
    }
 
    public String getCheckBoxTextSize(int nIndex) {
        return checkBoxTextSize[nIndex];
    }

    public void setCheckBoxTextSize(int nIndex, String sCheckBoxTextSize) {
    	checkBoxTextSize[nIndex] = sCheckBoxTextSize;
    }
 
    public boolean getCheckBoxTextBold(int nIndex) {
        return checkBoxTextBold[nIndex];
    }

    public void setCheckBoxTextBold(int nIndex, boolean bCheckBoxTextBold) {
       checkBoxTextBold[nIndex] = bCheckBoxTextBold;
    }

    public String getMapLocationType() {
        return mapLocationType;
    }

    public void setMapLocationType(String sMapLocationType) {
    	mapLocationType = sMapLocationType;
    }
    
    public String getMapLocationFilter() {
        return mapLocationFilter;
    }

    public void setMapLocationFilter(String sMapLocationFilter) {
    	mapLocationFilter = sMapLocationFilter;
    }
    
    public String getMapMarkerMy() {
        return mapMarkerMy;
    }

    public void setMapMarkerMy(String sMapMarkerMy) {
    	// Both map marker images are listed in resFileName. The location type, filter and
    	// disagree-move values are stored without listing.
    	if(sMapMarkerMy.length()>0 && !sMapMarkerMy.equals("RESULT_IMG")) {
    		this.resFileName.add(sMapMarkerMy);
    	}
    	mapMarkerMy = sMapMarkerMy;
    }
    
    public String getMapMarkerChain() {
        return mapMarkerChain;
    }

    public void setMapMarkerChain(String sMapMarkerChain) {
    	if(sMapMarkerChain.length()>0 && !sMapMarkerChain.equals("RESULT_IMG")) {
    		this.resFileName.add(sMapMarkerChain);
    	}
    	mapMarkerChain = sMapMarkerChain;
    }
    
    public String getMapDisagreeMove() {
        return mapDisagreeMove;
    }

    public void setMapDisagreeMove(String sMapDisagreeMove) {
    	mapDisagreeMove = sMapDisagreeMove;
    }
    
    public String getMapLocationTerms() {
        return locationTerms;
    }

    /**
     * Stores into locationTerms, which getMapLocationTerms returns.
     */
    public void setMapLocationTerms(String sLocationTerms) {
    	locationTerms = sLocationTerms;
    }
    
    /**
     * Boxes the primitive field, so the result is never null and reads false until
     * setMapLocationDialog(true).
     */
    public Boolean getMapLocationDialog() {
        return locationDialog;
    }
 
    public void setMapLocationDialog(boolean bLocationDialog) {
    	locationDialog = bLocationDialog;
    }
    
    public String getVideoViewSrc() {
        return videoViewSrc;
    }

    /**
     * Stored without listing in resFileName and without an empty check, so null is accepted.
     */
    public void setVideoViewSrc(String sVideoViewSrc) {
    	videoViewSrc = sVideoViewSrc;
    }
    
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String sVideoType) {
    	videoType = sVideoType;
    }
    
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String sWebUrl) {
    	webUrl = sWebUrl;
    }
    
    public int getSpinnerCount() {
        return spinnerCount;
    }
 
    /**
     * Allocates all seven spinner arrays, so it must come before any indexed spinner setter; until
     * then getSpinnerReturnData() returns null.
     */
    public void setSpinnerCount(int nSpinnerCount) {
    	spinnerCount = nSpinnerCount;
    	spinnerReturnData = new String[nSpinnerCount];
        spinnerOffImg = new String[nSpinnerCount];
        spinnerOnImg = new String[nSpinnerCount];
        spinnerText = new String[nSpinnerCount];
        spinnerHint = new String[nSpinnerCount];
        spinnerHintColor = new String[nSpinnerCount];
        spinnerSelect = new boolean[nSpinnerCount];
    }

    public String getSpinnerOffImg(int index) {
        return spinnerOffImg[index];
    }

    public void setSpinnerOffImg(int nIndex, String sSpinnerOffImg) {
        // Both spinner images are listed in resFileName before the array store, so a bad index
        // still leaves the name listed.
        if(sSpinnerOffImg.length()>0 && !sSpinnerOffImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sSpinnerOffImg);
    	}
        spinnerOffImg[nIndex] = sSpinnerOffImg;
    }

    public String getSpinnerOnImg(int index) {
        return spinnerOnImg[index];
    }

    public void setSpinnerOnImg(int nIndex, String sSpinnerOnImg) {
    	if(sSpinnerOnImg.length()>0 && !sSpinnerOnImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sSpinnerOnImg);
    	}
        spinnerOnImg[nIndex] = sSpinnerOnImg;
    }
 
    public String getSpinnerText(int index) {
        return spinnerText[index];
    }
 
    public void setSpinnerText(int nIndex, String sSpinnerText) {
    	spinnerText[nIndex] = sSpinnerText;
    }
 
    /**
     * Returns the array itself, so writes through the result change the model, and its length
     * equals the last count passed to setSpinnerCount.
     */
    public String[] getSpinnerReturnData() {
        return spinnerReturnData;
    }
 
    /**
     * Reads one slot of the same array returned by getSpinnerReturnData().
     */
    public String getSpinnerReturnData(int nIndex) {
        return spinnerReturnData[nIndex];
    }
 
    public void setSpinnerReturnData(int nIndex, String sSpinnerReturnData) {
    	spinnerReturnData[nIndex] = sSpinnerReturnData;
    }
 
    public String getSpinnerHint(int index) {
        return spinnerHint[index];
    }
 
    public void setSpinnerHint(int nIndex, String sSpinnerHint) {
    	spinnerHint[nIndex] = sSpinnerHint;
    }
    
    public String getSpinnerHintColor(int index) {
        return spinnerHintColor[index];
    }
 
    public void setSpinnerHintColor(int nIndex, String sSpinnerHintColor) {
    	spinnerHintColor[nIndex] = sSpinnerHintColor;
    }
    
    /**
     * Reads false for a spinner whose flag was never set.
     */
    public boolean getSpinnerSelect(int nIndex) {
        return spinnerSelect[nIndex];
    }

    public void setSpinnerSelect(int nIndex, boolean bSpinnerSelect) {
    	spinnerSelect[nIndex] = bSpinnerSelect;
    }
    
    public int getInfoviewCount() {
        return infoviewCount;
    }
 
    /**
     * Allocates the seven info view arrays, so it must come before any indexed info view setter.
     */
    public void setInfoviewCount(int nInfoviewCount) {
    	infoviewCount = nInfoviewCount;
    	infoviewOffImg = new String[nInfoviewCount];
    	infoviewOnImg = new String[nInfoviewCount];
    	infoviewTextAlign = new String[nInfoviewCount];
    	infoviewTextColor = new String[nInfoviewCount];
    	infoviewTextContent = new String[nInfoviewCount];
    	infoviewTextSize = new String[nInfoviewCount];
    	infoviewPopupWindowBackgroundImg = new String[nInfoviewCount];
    }
 
    public String getInfoviewOffImg(int nIndex) {
        return infoviewOffImg[nIndex];
    }

    public void setInfoviewOffImg(int nIndex, String sInfoviewOffImg) {
        // The off and on images and the popup background of an info view are all listed in
        // resFileName; text content, color, size and align are not.
        if(sInfoviewOffImg.length()>0 && !sInfoviewOffImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sInfoviewOffImg);
    	}
    	infoviewOffImg[nIndex] = sInfoviewOffImg;
    }

    public String getInfoviewOnImg(int nIndex) {
        return infoviewOnImg[nIndex];
    }

    public void setInfoviewOnImg(int nIndex, String sInfoviewOnImg) {
    	if(sInfoviewOnImg.length()>0 && !sInfoviewOnImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sInfoviewOnImg);
    	}
    	infoviewOnImg[nIndex] = sInfoviewOnImg;
    }

    public String getInfoviewTextContent(int nIndex) {
        return infoviewTextContent[nIndex];
    }

    public void setInfoviewTextContent(int nIndex, String sInfoviewTextContent) {
    	infoviewTextContent[nIndex] = sInfoviewTextContent;
    }

    public String getInfoviewTextColor(int nIndex) {
        return infoviewTextColor[nIndex];
    }

    public void setInfoviewTextColor(int nIndex, String sInfoviewTextColor) {
    	infoviewTextColor[nIndex] = sInfoviewTextColor;
    }

    public String getInfoviewTextSize(int nIndex) {
        return infoviewTextSize[nIndex];
    }
 
    public void setInfoviewTextSize(int nIndex, String sInfoviewTextSize) {
    	infoviewTextSize[nIndex] = sInfoviewTextSize;
    }
 
    public String getInfoviewTextAlign(int nIndex) {
        return infoviewTextAlign[nIndex];
    }

    public void setInfoviewTextAlign(int nIndex, String sInfoviewTextAlign) {
    	infoviewTextAlign[nIndex] = sInfoviewTextAlign;
    }

    public String getInfoViewPopupWindowBackgroundImg(int nIndex) {
        return infoviewPopupWindowBackgroundImg[nIndex];
    }

    public void setInfoviewPopupWindowBackgroundImg(int nIndex, String sInfoviewPopupWindowBackgroundImg) {
        // Listed under the same rule as the other info view images, so an empty value or
        // RESULT_IMG is stored without being listed.
        if(sInfoviewPopupWindowBackgroundImg.length()>0 && !sInfoviewPopupWindowBackgroundImg.equals("RESULT_IMG")) {
    		this.resFileName.add(sInfoviewPopupWindowBackgroundImg);
    	}
    	infoviewPopupWindowBackgroundImg[nIndex] = sInfoviewPopupWindowBackgroundImg;
    }
    
    /**
     * Returns the live list in call order, with duplicates and with names from values that were
     * later replaced or reallocated. For example, setTitleBackground("t.png"), setButtonCount(1),
     * setButtonOffImg(0, "b.png"), setButtonOnImg(0, "b.png") and setBackImg("RESULT_IMG") yield
     * ["t.png", "b.png", "b.png"].
     */
    public ArrayList<String> getResFileName() {
        return resFileName;
    }
}
