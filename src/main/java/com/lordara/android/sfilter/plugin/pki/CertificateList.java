/*
 * Lists certificate entries, optionally through a two-tier filter.
 */
package com.lordara.android.sfilter.plugin.pki;

import java.util.Vector;

public abstract class CertificateList {
	public abstract CertificateEntry[] getList();
	
	/**
	 * If any entry passes restrictiveInclude, only those are returned and isInclude is never
	 * asked; otherwise every entry isInclude accepts is returned.
	 */
	public CertificateEntry[] getList(CertificateListFilter filter) {
		Vector<CertificateEntry> v = new Vector<CertificateEntry>();
		CertificateEntry[] list = getList();
		boolean restrictiveInclude = false;
		for(int i=0; i<list.length; i++) {
			if(filter.restrictiveInclude(list[i])) {
				v.add(list[i]);
				restrictiveInclude = true;
			}
		}
		if(!restrictiveInclude) {
			for(int i=0; i<list.length; i++) {
				if(filter.isInclude(list[i])) {
					v.add(list[i]);
				}
			}
		}
		return v.toArray(new CertificateEntry[v.size()]);
	}
}
