package com.priretec.fido.uaf.protocol;

import java.util.ArrayList;

/**
 * UAF policy: accepted holds the allowed authenticator combinations (each a set of criteria that
 * must all be met), disallowed the authenticators (or registered keys) that must not be used.
 */
public class Policy {

	private MatchCriteria[][] accepted;

	private MatchCriteria[] disallowed;

	public MatchCriteria[][] getAccepted() {
		return accepted;
	}

	public MatchCriteria[] getDisallowed() {
		return disallowed;
	}

	public boolean checkFlag() {
		return accepted != null && accepted.length > 0;
	}

	/**
	 * All accepted criteria, combination by combination.
	 */
	public ArrayList<MatchCriteria> getMatchCriteria() {
		ArrayList<MatchCriteria> list = new ArrayList<MatchCriteria>();
		if (accepted != null) {
			for (MatchCriteria[] combination : accepted) {
				for (MatchCriteria criteria : combination) {
					list.add(criteria);
				}
			}
		}
		return list;
	}

	/**
	 * The AAIDs the accepted criteria name.
	 */
	public String[] getAaids() {
		ArrayList<String> aaids = new ArrayList<String>();
		for (MatchCriteria criteria : getMatchCriteria()) {
			if (criteria.getAaid() != null) {
				for (String aaid : criteria.getAaid()) {
					if (!aaids.contains(aaid)) {
						aaids.add(aaid);
					}
				}
			}
		}
		return aaids.toArray(new String[aaids.size()]);
	}

	/**
	 * For each accepted combination that the given authenticators can meet, the authenticators
	 * that meet it; disallowed ones are left out. An empty array when none is met.
	 */
	public AuthenticatorInfo[][] filter(AuthenticatorInfo[] infos) {
		ArrayList<AuthenticatorInfo[]> result = new ArrayList<AuthenticatorInfo[]>();
		if (infos == null || accepted == null) {
			return new AuthenticatorInfo[0][];
		}
		for (MatchCriteria[] combination : accepted) {
			ArrayList<AuthenticatorInfo> chosen = new ArrayList<AuthenticatorInfo>();
			boolean met = combination.length > 0;
			for (MatchCriteria criteria : combination) {
				boolean found = false;
				for (AuthenticatorInfo info : infos) {
					if (info != null && !isDisallowed(info) && criteria.matches(info)) {
						found = true;
						if (!chosen.contains(info)) {
							chosen.add(info);
						}
					}
				}
				met &= found;
			}
			if (met) {
				result.add(chosen.toArray(new AuthenticatorInfo[chosen.size()]));
			}
		}
		return result.toArray(new AuthenticatorInfo[result.size()][]);
	}

	private boolean isDisallowed(AuthenticatorInfo info) {
		if (disallowed != null) {
			for (MatchCriteria criteria : disallowed) {
				if (criteria.matches(info)) {
					return true;
				}
			}
		}
		return false;
	}
}
