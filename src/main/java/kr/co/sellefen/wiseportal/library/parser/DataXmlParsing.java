package kr.co.sellefen.wiseportal.library.parser;

import android.content.Context;

import java.io.FileInputStream;

import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import app.ui.Translator2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataXmlParsing {

	private WiseSingleton wiseInstance;
	
	private static final String TAG = "";
	public DataXMLModel xmlModel;
	
	public DataXmlParsing(Context ctx) {
		xmlModel = new DataXMLModel();
		wiseInstance = WiseSingleton.getInstance(ctx);
	}
	
	public DataXMLModel getXmlModel(){
		return xmlModel;
	}
	
	public void xmlPullParsingResponseBody(Context ctx, String xmlFile) throws Exception {
		String tag = Translator2.decode("", '\u000e', '\u00a9', '\0');
	  	WiseLog.i(tag, Translator2.decode("", 'P', '8', '\u0003') + xmlFile);
			FileInputStream in_s = new FileInputStream(xmlFile);
			
			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			parserCreator.setNamespaceAware(true);
			XmlPullParser parser = parserCreator.newPullParser();
			
			parser.setInput(in_s, Translator2.decode("", 'w', '\u0080', '\u0002'));
			WMCommonUtil.parseXml(parser, this.xmlModel);
	}
	
}
