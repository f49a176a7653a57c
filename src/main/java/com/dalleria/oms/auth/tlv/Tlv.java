package com.dalleria.oms.auth.tlv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tags and TLV coding of the UAF authenticator commands (UAF Authenticator Commands v1.0):
 * 2-byte tag, 2-byte length, both little-endian.
 */
public class Tlv {

	public static final short TAG_UAFV1_GETINFO_CMD = 0x3401;
	public static final short TAG_UAFV1_REGISTER_CMD = 0x3402;
	public static final short TAG_UAFV1_SIGN_CMD = 0x3403;
	public static final short TAG_UAFV1_DEREGISTER_CMD = 0x3404;
	public static final short TAG_UAFV1_OPEN_SETTINGS_CMD = 0x3406;
	public static final short TAG_UAFV1_GETINFO_CMD_RESPONSE = 0x3601;
	public static final short TAG_UAFV1_REGISTER_CMD_RESPONSE = 0x3602;
	public static final short TAG_UAFV1_SIGN_CMD_RESPONSE = 0x3603;
	public static final short TAG_UAFV1_DEREGISTER_CMD_RESPONSE = 0x3604;
	public static final short TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE = 0x3606;

	public static final short TAG_KEYHANDLE = 0x2801;
	public static final short TAG_USERVERIFY_TOKEN = 0x2802;
	public static final short TAG_APPID = 0x2803;
	public static final short TAG_KEYHANDLE_ACCESS_TOKEN = 0x2805;
	public static final short TAG_USERNAME = 0x2806;
	public static final short TAG_ATTESTATION_TYPE = 0x2807;
	public static final short TAG_STATUS_CODE = 0x2808;
	public static final short TAG_AUTHENTICATOR_INDEX = 0x280D;
	public static final short TAG_API_VERSION = 0x280E;
	public static final short TAG_TRANSACTION_CONTENT = 0x2810;

	public static final short TAG_UAFV1_REG_ASSERTION = 0x3E01;
	public static final short TAG_UAFV1_AUTH_ASSERTION = 0x3E02;
	public static final short TAG_UAFV1_KRD = 0x3E03;
	public static final short TAG_UAFV1_SIGNED_DATA = 0x3E04;
	public static final short TAG_SIGNATURE = 0x2E06;
	public static final short TAG_ATTESTATION_BASIC_SURROGATE = 0x3E08;
	public static final short TAG_KEYID = 0x2E09;
	public static final short TAG_FINAL_CHALLENGE_HASH = 0x2E0A;
	public static final short TAG_AAID = 0x2E0B;
	public static final short TAG_PUB_KEY = 0x2E0C;
	public static final short TAG_COUNTERS = 0x2E0D;
	public static final short TAG_ASSERTION_INFO = 0x2E0E;
	public static final short TAG_AUTHENTICATOR_NONCE = 0x2E0F;
	public static final short TAG_TRANSACTION_CONTENT_HASH = 0x2E10;

	// authenticator status codes
	public static final short STATUS_OK = 0x00;
	public static final short STATUS_ERR_UNKNOWN = 0x01;
	public static final short STATUS_ERR_ACCESS_DENIED = 0x02;
	public static final short STATUS_ERR_CMD_NOT_SUPPORTED = 0x06;

	/** One tag with the concatenation of the values (null values are left out). */
	public static byte[] item(short tag, byte[]... values) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] v : values) {
			if (v != null) {
				body.write(v, 0, v.length);
			}
		}
		byte[] b = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag & 0xff);
		out.write((tag >> 8) & 0xff);
		out.write(b.length & 0xff);
		out.write((b.length >> 8) & 0xff);
		out.write(b, 0, b.length);
		return out.toByteArray();
	}

	/** An item only when the value is there. */
	public static byte[] optional(short tag, byte[] value) {
		return value == null ? null : item(tag, value);
	}

	public static byte[] shortValue(short value) {
		return new byte[] { (byte) (value & 0xff), (byte) ((value >> 8) & 0xff) };
	}

	public static short toShort(byte[] value) {
		if (value == null || value.length == 0) {
			return 0;
		}
		return (short) ((value[0] & 0xff) | (value.length > 1 ? (value[1] & 0xff) << 8 : 0));
	}

	/** The tag of the outer item. */
	public static short tagOf(byte[] tlv) {
		return (short) ((tlv[0] & 0xff) | (tlv[1] & 0xff) << 8);
	}

	/** The value of the outer item. */
	public static byte[] valueOf(byte[] tlv) {
		int len = (tlv[2] & 0xff) | (tlv[3] & 0xff) << 8;
		if (4 + len > tlv.length) {
			throw new IllegalArgumentException("TLV length beyond data");
		}
		byte[] v = new byte[len];
		System.arraycopy(tlv, 4, v, 0, len);
		return v;
	}

	/** The items of a value, by tag (in order; a tag may repeat). Each entry is the item's value. */
	public static Map<Short, List<byte[]>> children(byte[] value) {
		Map<Short, List<byte[]>> map = new LinkedHashMap<Short, List<byte[]>>();
		int pos = 0;
		while (pos + 4 <= value.length) {
			short tag = (short) ((value[pos] & 0xff) | (value[pos + 1] & 0xff) << 8);
			int len = (value[pos + 2] & 0xff) | (value[pos + 3] & 0xff) << 8;
			if (pos + 4 + len > value.length) {
				throw new IllegalArgumentException("TLV length beyond data");
			}
			byte[] v = new byte[len];
			System.arraycopy(value, pos + 4, v, 0, len);
			List<byte[]> list = map.get(tag);
			if (list == null) {
				list = new ArrayList<byte[]>();
				map.put(tag, list);
			}
			list.add(v);
			pos += 4 + len;
		}
		if (pos != value.length) {
			throw new IllegalArgumentException("trailing bytes in TLV");
		}
		return map;
	}

	public static byte[] first(Map<Short, List<byte[]>> items, short tag) {
		List<byte[]> list = items.get(tag);
		return list == null || list.isEmpty() ? null : list.get(0);
	}
}
