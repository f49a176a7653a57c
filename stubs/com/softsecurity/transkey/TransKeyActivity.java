// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

import android.app.Activity;

public class TransKeyActivity extends Activity {
}
