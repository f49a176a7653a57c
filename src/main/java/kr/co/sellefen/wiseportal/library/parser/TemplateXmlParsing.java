/*
 * Parses a service template XML file into a TemplateXMLModel and records a result of that parse as
 * the shared app state. xmlPullParsingResponseBody lets WMCommonUtil.templateReceiveParsing fill
 * xmlModel, passes the returned value as text to WiseSingleton.setAppState, and closes the stream
 * in finally even when parsing throws.
 */
package kr.co.sellefen.wiseportal.library.parser;

import android.content.Context;

import java.io.FileInputStream;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class TemplateXmlParsing {
	private static final String TAG = "wisemobile [ TemplateXmlParsing ] class";

	public TemplateXMLModel xmlModel = new TemplateXMLModel();
	
	private WiseSingleton wiseInstance;
	
	public TemplateXmlParsing(Context ctx){
		this.wiseInstance = WiseSingleton.getInstance(ctx);
	}
	
	public TemplateXMLModel getXmlModel(){
		return this.xmlModel;
	}
	
	/**
	 * 서비스별 Template XML Data를 Parsing한다.
	 * @param xmlPath 저장 경로
	 * @throws Exception
	 */
	public void xmlPullParsingResponseBody(String xmlPath) throws Exception {
		WiseLog.i(TAG, "Template XML PATH : " + xmlPath);

		FileInputStream fis = new FileInputStream(xmlPath);
		try {
		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xmlPullParser = factory.newPullParser();
		
		xmlPullParser.setInput(fis, "UTF-8");

		/* ::::::::::::: apState :::::::::::::*/
		String appState = String.valueOf(WMCommonUtil.templateReceiveParsing(xmlPullParser, xmlModel));
		WiseLog.d(TAG, "-----> appState = "+appState);
		// Every parse overwrites the app state, so the singleton holds the value from the most
		// recently parsed template.
		wiseInstance.setAppState(appState);
		} finally {
			fis.close();
		}
	}
}
