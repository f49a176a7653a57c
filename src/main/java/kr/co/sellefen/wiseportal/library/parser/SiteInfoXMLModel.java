package kr.co.sellefen.wiseportal.library.parser;

/**
 * One site_code entry of m_site_info.xml (see SiteInfoParsing).
 */
public class SiteInfoXMLModel {

	private String siteCode;
	private String siteTitle;
	private String siteName;
	private String siteIp;
	private String sitePort;
	private String siteUpdatePort;
	private String siteNumber;
	private String siteAddressState;
	private String siteTestMode;
	private String siteSSLPort;

	public String getSiteCode() {
		return siteCode;
	}
	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}
	public String getSiteTitle() {
		return siteTitle;
	}
	public void setSiteTitle(String siteTitle) {
		this.siteTitle = siteTitle;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getSiteIp() {
		return siteIp;
	}
	public void setSiteIp(String siteIp) {
		this.siteIp = siteIp;
	}
	public String getSitePort() {
		return sitePort;
	}
	public void setSitePort(String sitePort) {
		this.sitePort = sitePort;
	}
	public String getSiteUpdatePort() {
		return siteUpdatePort;
	}
	public void setSiteUpdatePort(String siteUpdatePort) {
		this.siteUpdatePort = siteUpdatePort;
	}
	public String getSiteNumber() {
		return siteNumber;
	}
	public void setSiteNumber(String siteNumber) {
		this.siteNumber = siteNumber;
	}
	public String getSiteAddressState() {
		return siteAddressState;
	}
	public void setSiteAddressState(String siteAddressState) {
		this.siteAddressState = siteAddressState;
	}
	public String getSiteTestMode() {
		return siteTestMode;
	}
	public void setSiteTestMode(String siteTestMode) {
		this.siteTestMode = siteTestMode;
	}
	public String getSiteSSLPort() {
		return siteSSLPort;
	}
	public void setSiteSSLPort(String siteSSLPort) {
		this.siteSSLPort = siteSSLPort;
	}
}
