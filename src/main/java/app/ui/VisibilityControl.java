/*
 * Contract for components whose visibility is switched by a boolean.
 */
package app.ui;

public interface VisibilityControl {
	
	void setVisible(boolean visible);
	
}
