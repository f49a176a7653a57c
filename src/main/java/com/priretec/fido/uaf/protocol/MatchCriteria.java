package com.priretec.fido.uaf.protocol;

/**
 * UAF MatchCriteria: describes which authenticators a policy entry takes. Each field that is
 * present must match; flag fields match when they share a bit with the authenticator's.
 */
public class MatchCriteria {

	private static final int USER_VERIFY_ALL = 0x400;

	private String[] aaid;

	private String[] vendorID;

	private String[] keyIDs;

	private Long userVerification;

	private Short keyProtection;

	private Short matcherProtection;

	private Long attachmentHint;

	private Short tcDisplay;

	private Short[] authenticationAlgorithms;

	private String[] assertionSchemes;

	private Short[] attestationTypes;

	private Short authenticatorVersion;

	private Extension[] exts;

	public String[] getAaid() {
		return aaid;
	}

	public boolean matches(AuthenticatorInfo info) {
		if (aaid != null && !contains(aaid, info.getAaid())) {
			return false;
		}
		if (vendorID != null) {
			String aaidOfInfo = info.getAaid();
			if (aaidOfInfo == null || aaidOfInfo.indexOf('#') < 0
					|| !contains(vendorID, aaidOfInfo.substring(0, aaidOfInfo.indexOf('#')))) {
				return false;
			}
		}
		if (keyIDs != null && !shareOne(keyIDs, info.getKeyID())) {
			return false;
		}
		if (userVerification != null && !matchesUserVerification(info.getUserVerification())) {
			return false;
		}
		if (keyProtection != null && !shareBit(keyProtection, info.getKeyProtection())) {
			return false;
		}
		if (matcherProtection != null && !shareBit(matcherProtection, info.getMatcherProtection())) {
			return false;
		}
		if (attachmentHint != null && !shareBit(attachmentHint, info.getAttachmentHint())) {
			return false;
		}
		if (tcDisplay != null && !shareBit(tcDisplay, info.getTcDisplay())) {
			return false;
		}
		if (authenticationAlgorithms != null && !contains(authenticationAlgorithms, info.getAuthenticationAlgorithm())) {
			return false;
		}
		if (assertionSchemes != null && !contains(assertionSchemes, info.getAssertionScheme())) {
			return false;
		}
		if (attestationTypes != null && !shareOne(attestationTypes, info.getAttestationTypes())) {
			return false;
		}
		return true;
	}

	private boolean matchesUserVerification(Integer given) {
		if (given == null) {
			return false;
		}
		long wanted = userVerification.longValue();
		if ((wanted & USER_VERIFY_ALL) != 0) {
			return (given & ~USER_VERIFY_ALL) == (wanted & ~USER_VERIFY_ALL);
		}
		return (given & wanted) != 0;
	}

	private static boolean shareBit(Number wanted, Number given) {
		return given != null && (given.longValue() & wanted.longValue()) != 0;
	}

	private static boolean contains(Object[] values, Object value) {
		if (value == null) {
			return false;
		}
		for (Object v : values) {
			if (value.equals(v)) {
				return true;
			}
		}
		return false;
	}

	private static boolean shareOne(Object[] values, Object[] given) {
		if (given == null) {
			return false;
		}
		for (Object g : given) {
			if (contains(values, g)) {
				return true;
			}
		}
		return false;
	}
}
