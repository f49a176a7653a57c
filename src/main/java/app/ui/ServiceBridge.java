/*
 * Declares a contract for querying lists, looking up items or values, and handling result bundles.
 */
package app.ui;

import android.os.Bundle;

import java.util.List;

public interface ServiceBridge {
    List<Object> queryList(String path, int flags);

    Object getItem(int index);

    Object getValue(int id);

    boolean handleResult(int requestVersion, int resultCode, Bundle data);
}
