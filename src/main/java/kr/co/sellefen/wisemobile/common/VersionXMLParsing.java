/*
 * Reads a version XML file with a pull parser and fills one VersionXMLModel. Each file element
 * inside a template or resource section goes into that section's name list unless it is marked
 * deleted, and every such element goes into its version map. Call xmlPullParsingResponseBody and
 * then getXmlModel; later calls add to the same model.
 */
package kr.co.sellefen.wisemobile.common;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionXMLParsing {

	public VersionXMLModel xmlModel;
	
	public VersionXMLModel getXmlModel() {
		return this.xmlModel;
	}
	public VersionXMLParsing() {
		xmlModel = new VersionXMLModel();
	}
	
	/**
	 * The file is read as UTF-8 with namespaces on; a missing file throws here before parsing
	 * starts.
	 */
	public void xmlPullParsingResponseBody(String versionXmlPath) throws Exception {
		
		FileInputStream fis = new FileInputStream(versionXmlPath);
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(fis, "UTF-8");
		versionReceiveParsing(xmlPullParser, xmlModel);

	}
	
	/**
	 * Section tags turn on a flag that stays on until the matching end tag. After a section tag
	 * the loop moves on with continue, because falling through would call next() twice and skip a
	 * file element placed right after the opening tag.
	 */
	public void versionReceiveParsing(XmlPullParser xpp, VersionXMLModel mModel) {
		
		
		try{
			int eventType = xpp.getEventType(); 
			boolean isTemplate = false;
			boolean isResource = false; 
	        while(eventType != XmlPullParser.END_DOCUMENT){ 

	        	switch(eventType){
		            case XmlPullParser.START_TAG: 
		            	String tag = xpp.getName();
		            	if(tag.equals("template")){
		            		eventType = xpp.next();
		            		isTemplate = true;
		            		continue;
		            	}else if(tag.equals("resource")){
		            		eventType = xpp.next();
		            		isResource = true;
		            		continue;
		            	}else{
		            		// The template flag is checked first; file elements outside both
		            		// sections are ignored.
		            		if(isTemplate){
		            			if(tag.equals("file")){
		            				String deleteStatus = xpp.getAttributeValue(null, "delete");
		            				// A missing or empty delete attribute, or the value "0", keeps
		            				// the file in the list; any other value, such as "1", drops it
		            				// from the list only.
		            				if(WMCommonUtil.isEmpty(deleteStatus)){
		            					mModel.addTemplateFile(xpp.getAttributeValue(null, "name"));
		            				}else{//tag가 있는 경우
		            					if(deleteStatus.equals("0")) mModel.addTemplateFile(xpp.getAttributeValue(null, "name"));
		            				}
		            				// Added whether or not the file was listed; a missing version
		            				// attribute stores null.
		            				mModel.putTemplateMap(xpp.getAttributeValue(null, "name"), xpp.getAttributeValue(null, "version"));
		            			}
		            		}else if(isResource){
		            			if(tag.equals("file")){
		            				String deleteStatus = xpp.getAttributeValue(null, "delete");
		            				if(WMCommonUtil.isEmpty(deleteStatus)){
		            					mModel.addResourceFile(xpp.getAttributeValue(null, "name"));
		            				}else{//tag가 있는 경우
		            					if(deleteStatus.equals("0")) mModel.addResourceFile(xpp.getAttributeValue(null, "name"));
		            				}
		            				mModel.putResourceMap(xpp.getAttributeValue(null, "name"), xpp.getAttributeValue(null, "version"));
		            			}
		            		}
		            	}
		            	break; 
		            case XmlPullParser.END_TAG:   
		            	String endTag = xpp.getName();
		            	if(endTag.equals("template")){
		            		isTemplate = false;
		            	}else if(endTag.equals("resource")){
		            		isResource = false;
		            	}
		            	break; 
	        	}
	            eventType = xpp.next(); 
	        }
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
