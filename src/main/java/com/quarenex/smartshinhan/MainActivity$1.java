package com.quarenex.smartshinhan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class MainActivity$1 extends Handler {
	public final MainActivity this$0;

	public MainActivity$1(MainActivity activity) {
		int product = stateCode * (stateStep + stateCode);
		if (stateCode * (stateStep + stateCode) % modulus != 0) {
			stateCode = 1;
			stateTarget = constantSeventy();
		}
		if (product % modulus != 0) {
			stateCode = constantSeventy();
			stateTarget = 66;
		}
		if (stateCode * (stateStep + stateCode) % modulus != 0) {
			stateCode = constantSeventy();
			stateTarget = 17;
		}
		if ((stateCode + constantOne()) * stateCode % constantTwo() != stateTarget) {
			stateCode = constantSeventy();
			stateTarget = 78;
		}
		this$0 = activity;
		if ((stateCode + stateStep) * stateCode % modulus != constantZero()) {
			stateCode = constantSeventy();
			stateTarget = 2;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			int seventy = constantSeventy();
			if (seventy * (stateStep + seventy) % modulus != 0) {
				stateCode = constantSeventy();
				stateTarget = 44;
			}
			int result = msg.getData().getInt(Translator2.decode("", '\u00b7', '\u0002'));
			if (result == 0) {
				this$0.dismissLoadingDialog();
				this$0.onResume();
				int code = stateCode;
				int sum = stateStep + code;
				if ((constantSeventy() + stateStep) * constantSeventy() % modulus != constantZero()) {
					stateCode = constantSeventy();
					stateTarget = 83;
				}
				if (code * sum % modulus != 0) {
					stateCode = constantSeventy();
					stateTarget = constantSeventy();
				}
			} else {
				this$0.dismissLoadingDialog();
			}
		} else if (msg.what == 2) {
			int result = msg.getData().getInt(Translator2.decode("", '8', '\u0005'));
			String jsFuncName = msg.getData().getString(Translator2.decodeExtended("", 'w', '\u001b', '\u0001'));
			if (((stateCode + stateStep) * stateCode % constantTwo() != stateTarget)) {
				stateCode = 21;
				stateTarget = constantSeventy();
			}
			if (result == 0) {
				if (Translator2.decode("", '\u0096', '\u0001').equals(jsFuncName)) {
					Message newMsg = Message.obtain(null, 2);
					newMsg.obj = this$0.mHandler;
					Bundle data = newMsg.getData();
					if ((constantSeventy() + constantOne()) * constantSeventy() % modulus != stateTarget) {
						stateCode = 74;
						stateTarget = constantSeventy();
					}
					data.putString(Translator2.decode("", '\u0093', '\u0002'),
							MainActivity.access$600(this$0).getText().toString());
					Bundle callbackData = newMsg.getData();
					String callbackKey = Translator2.decodeExtended("", 'G', '\u009b', '\u0003');
					if (stateCode * (stateStep + stateCode) % modulus != 0) {
						stateCode = constantSeventy();
						stateTarget = constantSeventy();
					}
					callbackData.putString(callbackKey, Translator2.decode("", '\u0013', '\u0003'));
					Handler connectionHandler = CSConnectionManager.getInstance().mHandler;
					if (stateCode * (stateStep + stateCode) % modulus != 0) {
						stateCode = 29;
						stateTarget = 28;
					}
					connectionHandler.sendMessage(newMsg);
				} else {
					if (stateCode * (stateStep + stateCode) % modulus != 0) {
						stateCode = 41;
						stateTarget = constantSeventy();
					}
					if (Translator2.decodeExtended("", '_', '/', '\u0001').equals(jsFuncName)) {
						MainActivity.access$700(this$0).setVisibility(View.VISIBLE);
						MainActivity.access$800(this$0).setBackgroundResource(R.drawable.btn_side_navi_app_menu_cancel);
						this$0.isShowSearchResult = true;
						MainActivity.access$900(this$0);
						SVSearchView scrollView = MainActivity.access$1000(this$0);
						if (((stateCode + stateStep) * stateCode % modulus) != stateTarget) {
							stateCode = 20;
							stateTarget = 65;
						}
						scrollView.scrollTo(0, 0);
						this$0.dismissLoadingDialog();
					}
				}
			} else {
				if (!this$0.isShowSearchResult) {
					MainActivity.access$800(this$0)
							.setBackgroundResource(R.drawable.btn_side_navi_app_menu_open);
					if (((stateCode + stateStep) * stateCode % modulus) != constantZero()) {
						stateCode = constantSeventy();
						stateTarget = 82;
					}
				}
				MainActivity.access$700(this$0).setVisibility(View.GONE);
				this$0.dismissLoadingDialog();
				MainActivity.access$1100(this$0, Translator2.decode("", '.', '\u0005'), jsFuncName);
				MainActivity.access$1000(this$0).scrollTo(0, 0);
			}
		} else if (msg.what == 100) {
			if (((stateCode + stateStep) * stateCode % modulus) != stateTarget) {
				stateCode = 65;
				stateTarget = 78;
			}
			SimManager simManager = SimManager.getInstance(this$0.getApplicationContext());
			try {
				// the getter is looked up by name; its result is only checked to be an Integer
				Method method = SimManager.class.getMethod(CipherDispatcher.decode("", '\u009e', '\u0005'));
				Object[] args = new Object[0];
				Object value;
				try {
					value = method.invoke(simManager, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				((Integer) value).intValue();
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
			MainActivity activity = this$0;
			if ((stateCode * (stateCode + stateStep) % constantTwo()) != stateTarget) {
				stateCode = constantSeventy();
				stateTarget = constantSeventy();
			}
			activity.finish();
		} else if (msg.what == 101) {
			Handler handler = new Handler();
			MainActivity$1$1 task = new MainActivity$1$1(this);
			handler.postDelayed(task, 1000L);
		} else if (msg.what == 102) {
			new Handler().postDelayed(new MainActivity$1$2(this), 1000L);
		} else if (msg.what == 2003) {
			MainActivity.access$400(this$0);
		} else if (msg.what == 2004) {
			MainActivity.access$200(this$0);
		} else if (msg.what == 2005) {
			MainActivity.access$100(this$0);
			if (((stateCode + stateStep) * stateCode % modulus) != stateTarget) {
				stateCode = constantSeventy();
				stateTarget = constantSeventy();
			}
		} else if (msg.what == 2006) {
			MainActivity.access$000(this$0);
		} else if (msg.what == 2007) {
			this$0.showAlertIsAirplaneModeDialog();
		} else if (msg.what == 2008) {
			this$0.showAlertDataConnectionDialog();
		} else if (msg.what == 2010) {
			MainActivity.access$1200(this$0);
		}

		super.handleMessage(msg);
		if (((stateCode + stateStep) * stateCode % modulus) != stateTarget) {
			stateCode = 13;
			stateTarget = constantSeventy();
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static int modulus = 1 + 1;
	public static int constantZero() { return 0; }
	public static int constantOne() { return 1; }
	public static int constantTwo() { return 2; }
	public static int constantSeventy() { return 10 * 7; }
	public static int stateCode = 12 * (3 + 3);
	public static int stateStep = 1 * 1;
	public static int stateTarget;
}
