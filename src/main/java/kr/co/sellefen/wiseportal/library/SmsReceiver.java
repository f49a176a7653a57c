package kr.co.sellefen.wiseportal.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Pattern;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

/**
 * <pre>
 * SMS 메시지를 가로채 메시지 본문에서 인증번호를 추출하여 등록된 ChangeDataListener 에 전달한다.<br>
 * </pre>
 * 
 * @className : SmsReceiver
 */
public class SmsReceiver extends BroadcastReceiver {
	/** 구분자 */
	private final String TAG = SmsReceiver.class.getSimpleName();
	
	/**
	 * These four fields are overwritten by replaceWord on every onReceive, so each broadcast
	 * starts from the previous call's output rather than the constructor values.
	 */
	String catch_num;
	String catchmsg;
	String catchclip;
	String endclip;
	
	/**
	 * <pre>
	 * 메시지 본문에서 인증번호를 획득할 때 사용할 명시적 키워드를 설정한다.<br>
	 * <br>
	 * 필요시 사용한다.<br>
	 * </pre>
	 * @param catch_num 발신 번호
	 * @param catchmsg 메시지에 포함되어야 하는 문자열
	 * @param catchclip 인증번호 앞의 구분 문자열
	 * @param endclip 인증번호 뒤의 구분 문자열
	 */
	public SmsReceiver(String catch_num, String catchmsg, String catchclip, String endclip) {
		super();
		
		this.catch_num = catch_num;
		this.catchmsg = catchmsg;
		this.catchclip = catchclip;
		this.endclip = endclip;
	}
	/**
	 * <pre>
	 * 1. 개요 : SMS 메시지를 수신하면 시스템이 호출한다.
	 * 2. 처리내용 : SMS 메시지 본문에서 인증번호를 추출하여 ChangeDataListener 에 전달한다.
	 * </pre>
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			WiseLog.e(TAG,"before catch_num "+catch_num);
			WiseLog.e(TAG,"before catchmsg "+catchmsg);
			WiseLog.e(TAG,"before catchclip "+catchclip);
			WiseLog.e(TAG,"before endclip "+endclip);
			
			// A null keyword throws a NullPointerException here, which the outer catch swallows,
			// so no code is delivered.
			catch_num = replaceWord(catch_num);
			catchmsg = replaceWord(catchmsg);
			catchclip = replaceWord(catchclip);
			endclip = replaceWord(endclip);
			
			WiseLog.e(TAG,"after catch_num "+catch_num);
			WiseLog.e(TAG,"after catchmsg "+catchmsg);
			WiseLog.e(TAG,"after catchclip "+catchclip);
			WiseLog.e(TAG,"after endclip "+endclip);
			
			SmsMessage[] msgs = null;
			String str = "";
			// 발신한 사용자의 전화번호
			String senderNum = "";
			String senderNumDis = "";
			String inCommingPhoneNum = "";

			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// If the bundle has no "pdus" entry, objs is null and the resulting exception is
				// swallowed by the outer catch.
				Object[] objs = (Object[]) bundle.get("pdus");
				msgs = new SmsMessage[objs.length];
				// 수신받은 메시지의 개수
				for (int i = 0; i < msgs.length; i++) {
					msgs[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
					str += "SMS from getOriginatingAddress"
							+ msgs[i].getOriginatingAddress();
					str += "SMS from " + msgs[i].getDisplayOriginatingAddress();
					str += " :";
					str += msgs[i].getMessageBody().toString();
					str += " \n";
					// Bodies from all PDUs are joined, so a multipart SMS is matched as one text,
					// but only the last PDU's sender is kept for the number check.
					senderNum = msgs[i].getOriginatingAddress();
					senderNumDis = msgs[i].getDisplayOriginatingAddress();
				}

				WiseLog.e(TAG, "str " + str);

				inCommingPhoneNum = catch_num;
				// The sender matches if either the raw or the display address equals catch_num.
				if ((senderNum.equals(inCommingPhoneNum) || inCommingPhoneNum.equals(senderNumDis))) {
					// 수신한 내용을 체크한다.
					WiseLog.e(TAG, "catchmsg " + catchmsg);
					if (str.contains(catchmsg)) {
						WiseLog.e(TAG, "catchclip " + catchclip);
						// Pattern.quote makes the delimiters literal, so "[" or "." are not read
						// as regex syntax. For example, with body "code [123456] ok", catchclip
						// "[" and endclip "]", message[1] is "123456] ok" and the next split
						// yields "123456".
						String[] message = str.split(Pattern.quote(catchclip));
						if (message.length > 1) {
							WiseLog.e(TAG, "endclip " + endclip);
							// Only the text between the first catchclip and the next endclip is
							// used. If endclip does not occur, the whole remainder is delivered,
							// including the trailing " \n".
							message = message[1].split(Pattern.quote(endclip));
							// The length is 0 only when the remainder consists solely of endclip
							// repeats, because split drops trailing empty strings.
							if (message.length >= 1) {
								WiseLog.e(TAG, "end end");
								update(message[0]);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// Interface Listener
	/** Notify Listener */
	private static SmsReceiver.ChangeDataListener mChangeDataListener = null;

	/** Interface a ChangeDataListener */
	public interface ChangeDataListener {
		public void onChangeData(String value);
	}

	/**
	 * <pre>
	 * ChangeDataListener 를 설정한다.
	 * </pre>
	 * 
	 * @param listener
	 *            ChangeDataListener
	 */
	public static void setOnChangeDataListener(
			SmsReceiver.ChangeDataListener listener) {
		mChangeDataListener = listener;
	}

	/**
	 * <pre>
	 * 클라이언트에 있는 onChangeData 메소드를 호출한다.
	 * </pre>
	 */
	private void update(String result) {
		// With no listener set, the extracted value is silently dropped.
		if (mChangeDataListener != null) {
			mChangeDataListener.onChangeData(result);
		}
	}
	
	public String replaceWord(String str){
		str = str.replaceAll("\\[", "\\[");
		str = str.replaceAll("\\]", "\\]");
		
		return str;
	}
}
