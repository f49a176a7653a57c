package kr.co.sellefen.wisemobile.common;

/**
 * Version Control callback listener
 * 
 *
 */
public interface OnCompleteListener {
	
	/**
	 * ResourceCompare expects this twice after startCompare, once for each version.xml.
	 */
	public void onComplete(VersionXMLModel model);

}
