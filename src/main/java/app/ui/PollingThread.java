/*
 * Background thread that calls Flusher.flush on its source every 50 ms until requestStop clears
 * the running flag.
 */
package app.ui;

public class PollingThread extends Thread {
	private boolean running = true;
	
	public final Flusher source;
	
	private PollingThread(Flusher source){
		this.source = source;
	}
	
	public PollingThread(Flusher source, ConstructorMarker marker){
		this(source);
	}
	
	public void requestStop(){
		this.running = false;
	}
	
	@Override
	public void run(){
		while(running){
			Flusher.flush(source);
			// An interrupt just prints its stack trace and the loop keeps polling.
			try {
				sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
