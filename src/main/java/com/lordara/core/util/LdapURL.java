package com.lordara.core.util;

/**
 * An LDAP URL (RFC 4516): ldap://host[:port]/dn?attributes?scope?filter?extensions.
 */
public class LdapURL {

	private String url;
	private String dn;
	private String[] fields = new String[4];

	public LdapURL(String url) {
		this.url = url;
		String rest = url;
		int scheme = rest.indexOf("://");
		if (scheme != -1) {
			rest = rest.substring(scheme + 3);
		}
		int slash = rest.indexOf('/');
		rest = slash == -1 ? "" : rest.substring(slash);
		String[] parts = rest.split("\\?", -1);
		dn = parts[0];
		for (int i = 1; i < parts.length && i <= fields.length; i++) {
			fields[i - 1] = parts[i];
		}
	}

	/**
	 * The distinguished name part, with the "/" that starts it.
	 */
	public String getDN() {
		return dn;
	}

	/**
	 * The filter part, or null when the URL has none.
	 */
	public String getFilter() {
		return fields[2];
	}

	public String toString() {
		return url;
	}
}
