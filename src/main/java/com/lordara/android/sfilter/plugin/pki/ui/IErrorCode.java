package com.lordara.android.sfilter.plugin.pki.ui;

/**
 * 비밀번호 입력/정책 검사의 결과 코드.
 */
public interface IErrorCode {
}
