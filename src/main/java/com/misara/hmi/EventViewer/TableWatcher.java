package com.misara.hmi.EventViewer;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Follows one viewer's log table while the viewer is in Current mode: asks the status query every
 * couple of seconds and has the viewer load again, on the Swing thread, when the answer changes.
 * It ends when the mode leaves Current or a request fails.
 */
public class TableWatcher implements Runnable {
	private static final long POLL_MILLIS = 2000;
	private final EventViewer_WS viewer;

	public TableWatcher(EventViewer_WS viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		// No answer before the first, so the first one loads too: it covers what came in between
		// the viewer's own load and this thread's start.
		List lastStatus = null;
		try {
			while (viewer.mode == EventModeWrap.CurrentMode) {
				final List status = viewer.runQuery(EventViewerNQS.QUERYID_STATUS, null);
				if (!status.equals(lastStatus)) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							viewer.loadEvents(GeneralEventID.DISPLAY_DATA);
						}
					});
				}
				lastStatus = status;
				Thread.sleep(POLL_MILLIS);
			}
		}
		catch (IOException ex) {
			Logger.getLogger(TableWatcher.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}
