package com.priretec.fido.uaf.auth.common;

/**
 * UAF TLV tags: tags with bit 0x1000 set hold other TLV entries (TAG_UAFV1_REG_ASSERTION 0x3E01,
 * TAG_UAFV1_SIGNED_DATA 0x3E04, ...); an unknown one of them cannot be skipped safely.
 */
public class Tags {

	private static final int COMPOSITE = 0x1000;

	public static boolean isComposite(short tag) {
		return (tag & COMPOSITE) != 0;
	}

	public static boolean isCritical(short tag) {
		return (tag & COMPOSITE) != 0;
	}

	public static boolean isProhibited(short tag) {
		return isCritical(tag);
	}
}
