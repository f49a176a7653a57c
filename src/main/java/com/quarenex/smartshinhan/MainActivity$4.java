package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.SideNavigationLayout;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;

import strings.StringDecoder;

public class MainActivity$4 implements SideNavigationLayout.Listener {
	public final MainActivity this$0;

	public MainActivity$4(MainActivity activity) {
		this$0 = activity;
	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		this$0.mSideNaviLayout.closeSidebar();
		return true;
	}

	@Override
	public void onSidebarClosed() {
		MainActivity.access$600(this$0).clearFocus();
		MainActivity.access$800(this$0).setBackgroundResource(R.drawable.btn_side_navi_app_menu_open);
		MainActivity.access$1300(this$0).unlock();
		MainActivity.access$600(this$0).setVisibilityClearButton(8);
		MainActivity.access$1400(this$0, SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_START);
	}

	@Override
	public void onSidebarOpened() {
		this$0.WLAppLogging(StringDecoder.decode("\u00af\u00be\u00be\u00bb\u00bd\u00c0\u00b3", '\'', '\u0003'));
		MainActivity.access$600(this$0).clearFocus();
		MainActivity.access$800(this$0).setBackgroundResource(R.drawable.btn_side_navi_app_menu_close);
		MainActivity.access$1300(this$0).lock();
		MainActivity.access$600(this$0).setVisibilityClearButton(8);
		MainActivity.access$1400(this$0, SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_STOP);
	}
}
