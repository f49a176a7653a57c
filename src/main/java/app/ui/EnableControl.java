/*
 * Contract for components whose enabled state is switched by a boolean.
 */
package app.ui;

public interface EnableControl {
	
	void setEnabled(boolean enabled);

}
