/*
 * Single-method callback that passes an integer index to its receiver.
 */
package app.ui;

public interface IndexCallback {

    void onIndex(int index);
}
