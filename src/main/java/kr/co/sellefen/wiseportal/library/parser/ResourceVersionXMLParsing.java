/*
 * Reads app_version.xml into a ResourceVersionXMLModel and writes the file back with one site's
 * version added or updated. versionXMLCreator makes sure the file exists and parses it with
 * xmlPullParsingResponseBody, which hands a namespace-aware UTF-8 pull parser to
 * WMCommonUtil.resourceVersionReceiveParsing to fill xmlModel. It then truncates the file and
 * rewrites it from the model. The model is public and can also be read through getXmlModel after
 * either call.
 */
package kr.co.sellefen.wiseportal.library.parser;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ResourceVersionXMLParsing {
	private static final String TAG = "wisemobile [ VersionXMLParsing ] class";

	public ResourceVersionXMLModel xmlModel = new ResourceVersionXMLModel();
	private WiseSingleton wiseInstance;

	public ResourceVersionXMLParsing(Context ctx){
		this.wiseInstance = WiseSingleton.getInstance(ctx);
	}
	
	/**
	 * app_verson.xml get
	 * 
	 * @return VersionXMLModel
	 */
	public ResourceVersionXMLModel getXmlModel() {
		return this.xmlModel;
	}

	/**
	 * Version XML 데이터를 Parsing한다.
	 * @param xmlPath 저장 경로
	 * @throws Exception
	 */
	public void xmlPullParsingResponseBody(String xmlPath) throws Exception {
		WiseLog.i(TAG, "Version XML PATH : " + xmlPath);

		FileInputStream fis = new FileInputStream(xmlPath);

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xmlPullParser = factory.newPullParser();

		xmlPullParser.setInput(fis, "UTF-8");

		/* ::::::::::::: versionReceiveParsing ::::::::::::: */
		WMCommonUtil.resourceVersionReceiveParsing(xmlPullParser, xmlModel);
	}

	/**
	 * app_version.xml 이 없을 시 생성 있을 시 갱신
	 * @param site site code
	 * @param version logic version
	 * @throws Exception
	 */
	public void versionXMLCreator(String site, String version) throws Exception {
		boolean bCurrentParsing = false;
		File outputFile = null;
		WiseLog.i(TAG, "input siteCode = " + site + " || version = "
				+ version);

		String WISEMOBLLE = String.format("%s%s/", WMConst.STORAGE_PAHT,
				"/wisemobile");

		outputFile = new File(WISEMOBLLE, "app_version.xml");
		// An absent file is created empty so that the parse below has something to open. If
		// creation fails, the failure is only printed, and opening the stream for parsing then
		// throws FileNotFoundException.
		if (!outputFile.exists()) {
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Parsing has to happen before the FileOutputStream below is opened, because opening that
		// stream truncates the file.
		this.xmlPullParsingResponseBody(outputFile.getAbsolutePath());

		WiseLog.e(TAG,"SiteList = "+xmlModel.getSiteList());
		FileOutputStream fileos = null;
		try {
			fileos = new FileOutputStream(outputFile); // 파일쓰기
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(fileos, "UTF-8");
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "version");

			for (String s : xmlModel.getSiteList()) {

				if (s.equals(site)) {
					// For the requested site, the given version is written unless it is
					// "0.0#0.0#0.0" while the stored one is not. With stored "1.2#0.0#0.0" and
					// given "0.0#0.0#0.0", the stored value is kept. Any other given version, or a
					// stored "0.0#0.0#0.0", is replaced. In both branches library is written as
					// "0".
					if ((!version.equals("0.0#0.0#0.0")) && (!xmlModel.getVersionMap(s).equals("0.0#0.0#0.0")) || (xmlModel.getVersionMap(s).equals("0.0#0.0#0.0"))) {
						serializer.startTag(null, "site");
						serializer.attribute(null, "value", site);
						serializer.attribute(null, "version", version);
						serializer.attribute(null, "library", "0");
						serializer.endTag(null, "site");

					} else {
						serializer.startTag(null, "site");
						serializer.attribute(null, "value", site);
						serializer.attribute(null, "version", xmlModel.getVersionMap(s));
						serializer.attribute(null, "library", "0");
						serializer.endTag(null, "site");

					}

					bCurrentParsing = true;

				} else {



					// Every other site is copied with its stored version, and library is written
					// only when its stored value is non-empty.
					String library = xmlModel.getLibraryCheck(s);
					serializer.startTag(null, "site");
					serializer.attribute(null, "value", s);
					serializer.attribute(null, "version", xmlModel.getVersionMap(s));
					if (WMPCommon.isNotEmpty(library)) {
						serializer.attribute(null, "library", library);
					}
					serializer.endTag(null, "site");

				}
			}

			// A site not found in the file is appended with the given version and no library
			// attribute.
			if (!bCurrentParsing) {

				serializer.startTag(null, "site");
				serializer.attribute(null, "value", site);
				serializer.attribute(null, "version", version);
				serializer.endTag(null, "site");

			}
			serializer.endTag(null, "version");
			serializer.endDocument();
			serializer.flush();
			fileos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
