package app.ui;

/**
 * 
 * The event handler
 * 
 */

public interface EventHandler {

	/**
	 * Called with the NotificationAction being acted on.
	 */
	public void handle(NotificationAction action);

}
