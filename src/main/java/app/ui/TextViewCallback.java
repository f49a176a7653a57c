/*
 * Callback with one method that receives a TextView to act on.
 */
package app.ui;

import android.widget.TextView;

public interface TextViewCallback {
        void apply(TextView tv);
    }
