package com.misara.hmi.EventViewer;

/**
 * run() has no body, so a thread running it ends at once.
 */
public class TableWatcher implements Runnable {

	public TableWatcher() {
	}

	@Override
	public void run() {
		
	}
}
