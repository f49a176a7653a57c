package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

/**
 * 입력 필드의 마지막 글자를 마스킹 처리하기 위한 핸들러
 */
final class SerialNumMaskHandler extends Handler {

    private NFilterSerialNum serialNum;

    /**
     * 핸들러 생성자
     *
     * @param serialNum NFilterSerialNum 객체
     */
    SerialNumMaskHandler(final NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Message 100 masks the first field and 200 the second. Other codes go only to the
        // superclass.
        switch (msg.what) {
            // 첫 번째 입력창
            case 100:
                String text = this.serialNum.topLayout._editText.getText().toString();
                int editTextCnt = text.length();
                String tmp = "";

                if (editTextCnt == 0) {
                    // 길이가 0이면 아무것도 안함
                } else { // 마지막 글자를 마스킹 문자로 바꿈
                    // Only the last character is replaced, so "ab3" becomes "ab•". Earlier
                    // characters are left as they are.
                    tmp = text.substring(0, editTextCnt - 1);
                    tmp = tmp + Character.toString('\u2022');

                    this.serialNum.topLayout._editText.setText(tmp);
                    this.serialNum.topLayout._editText.setSelection(tmp.length()); // 항상 맨 뒤로 focus가 가도록
                }
                break;

            // 두 번째 입력창
            case 200:
                text = this.serialNum.topLayout._editText2.getText().toString();
                editTextCnt = text.length();
                tmp = "";

                if (editTextCnt == 0) {
                    // 길이가 0이면 아무것도 안함
                } else { // 마지막 글자를 마스킹 문자로 바꿈
                    tmp = text.substring(0, editTextCnt - 1);
                    tmp = tmp + Character.toString('\u2022');

                    this.serialNum.topLayout._editText2.setText(tmp);
                    this.serialNum.topLayout._editText2.setSelection(tmp.length());
                }
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }

}
