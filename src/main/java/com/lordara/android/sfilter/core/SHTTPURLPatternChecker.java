/*
 * Decides whether a URL is selected by three public pattern arrays: exact patterns, substring
 * patterns and exclusion prefixes. match first asks isInclude, then lets any exclusion veto a
 * positive result, so exclusions never turn a miss into a hit. The add and remove helpers rebuild
 * the whole array through a HashSet, which drops duplicates and loses order. clear sets all three
 * arrays to null, after which nothing matches.
 */
package com.lordara.android.sfilter.core;

import java.util.HashSet;

/**
 * <p>
 * 전체 일치, 부분 일치, 제외 URL 패턴으로 주어진 URL의 정합 여부를 검사한다.
 * 
 */
public class SHTTPURLPatternChecker {
	/**
	 * <p>
	 * 전체 일치 패턴 ("*"는 모든 URL과 정합한다).
	 * 
	 */
	public String[] FullURLFilters = null;

	/**
	 * <p>
	 * URL에 포함되면 정합하는 부분 일치 패턴.
	 */
	public String[] PartURLFilters = null;

	/**
	 * <p>
	 * URL이 이 패턴으로 시작하면 정합에서 제외한다 ("*"는 모두 제외).
	 */
	public String[] ExceptedURLFilters = null;

	public void addExactMatchUrls(String url) {
		setExactMatchUrls(concate(FullURLFilters, url));
	}

	public void addExceptedMatchUrls(String url) {
		setExceptedMatchUrls(concate(ExceptedURLFilters, url));
	}

	public void addPartMatchUrls(String url) {
		setPartMatchUrls(concate(PartURLFilters, url));
	}

	public void clear() {
		setExactMatchUrls(null);
		setPartMatchUrls(null);
		setExceptedMatchUrls(null);
	}

	/**
	 * Builds a fresh array holding sources plus url. A url already present is not added twice, and
	 * null sources yield a one-element array.
	 */
	protected String[] concate(String[] sources, String url) {
		HashSet set = new HashSet();
		if (sources != null) {
			for (int i = 0; i < sources.length; i++) {
				set.add(sources[i]);
			}
		}

		set.add(url);

		return (String[]) set.toArray(new String[set.size()]);
	}

	protected boolean isInclude(String url) {
		boolean ret = false;

		// exact matching check
		if (FullURLFilters != null && FullURLFilters.length > 0) {
			for (int i = 0; i < FullURLFilters.length; i++) {
				// "*" is compared case-sensitively and is special only in the exact list; in the
				// part list it is an ordinary substring.
				if (FullURLFilters[i].equals("*")) {
					return true;
				} else if (FullURLFilters[i].toLowerCase().equals(url.toLowerCase())) {
					return true;
				}
			}
		}
		// partial matching check
		if (PartURLFilters != null && PartURLFilters.length > 0) {
			for (int i = 0; i < PartURLFilters.length; i++) {
				if (url.toLowerCase().indexOf(PartURLFilters[i].toLowerCase()) != -1) {
					return true;
				}
			}
		}

		return ret;
	}

	public boolean match(String url) {
		boolean ret = false;

		ret = isInclude(url);

		// except 검사
		if (ret && ExceptedURLFilters != null && ExceptedURLFilters.length > 0) {
			for (int i = 0; i < ExceptedURLFilters.length; i++) {
				if (ExceptedURLFilters[i].equals("*") || url.toLowerCase().startsWith(ExceptedURLFilters[i].toLowerCase())) {
					ret = false;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Removing a url that is absent returns a copy of the same entries. Null sources give an empty
	 * array rather than null.
	 */
	protected String[] remove(String[] sources, String url) {
		HashSet set = new HashSet();
		if (sources != null) {
			for (int i = 0; i < sources.length; i++) {
				set.add(sources[i]);
			}
		}
		set.remove(url);

		return (String[]) set.toArray(new String[set.size()]);
	}

	public void removeExactMatchUrls(String url) {
		setExactMatchUrls(remove(FullURLFilters, url));
	}

	public void removeExceptedMatchUrls(String url) {
		setExceptedMatchUrls(remove(ExceptedURLFilters, url));
	}

	public void removePartMatchUrls(String url) {
		setPartMatchUrls(remove(PartURLFilters, url));
	}

	/**
	 * These setters keep the caller's array itself, so later edits to that array change matching
	 * without any call.
	 */
	public void setExactMatchUrls(String[] items) {
		FullURLFilters = items;
	}

	public void setExceptedMatchUrls(String[] items) {
		ExceptedURLFilters = items;
	}

	public void setPartMatchUrls(String[] items) {
		PartURLFilters = items;
	}

	public String toString() {
		StringBuffer ret = new StringBuffer();

		if (FullURLFilters != null && FullURLFilters.length > 0) {
			ret.append("FullURLFilters=");
			for (int i = 0; i < FullURLFilters.length; i++) {
				ret.append(FullURLFilters[i] + ", ");
			}
		}

		if (PartURLFilters != null && PartURLFilters.length > 0) {
			ret.append("PartURLFilters=");
			for (int i = 0; i < PartURLFilters.length; i++) {
				ret.append(PartURLFilters[i] + ", ");
			}
		}

		if (ExceptedURLFilters != null && ExceptedURLFilters.length > 0) {
			ret.append("ExceptedURLFilters=");
			for (int i = 0; i < ExceptedURLFilters.length; i++) {
				ret.append(ExceptedURLFilters[i] + ", ");
			}
		}

		return ret.toString();
	}
}
