package com.quarenex.smartshinhan.activity;

/**
 * 이 패키지 화면들의 기본 Activity: 앱의 기본 Activity 와 같다.
 */
public class BaseActivity extends com.quarenex.smartshinhan.BaseActivity {
}
