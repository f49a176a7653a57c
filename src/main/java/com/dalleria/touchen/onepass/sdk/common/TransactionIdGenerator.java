package com.dalleria.touchen.onepass.sdk.common;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A service transaction id: the time to the millisecond and six random digits.
 */
public class TransactionIdGenerator {

	private static final SecureRandom random = new SecureRandom();

	public String generateId() {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return time + String.format(Locale.US, "%06d", random.nextInt(1000000));
	}
}
