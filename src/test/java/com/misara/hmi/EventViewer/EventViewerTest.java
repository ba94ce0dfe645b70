/*
 * Drives the event viewer through ViewTest against DatabaseService, an HTTP server on a free local
 * port that runs named queries over a MariaDB connection. Each test empties Misara.PlantLogs, logs
 * events timed from today's midnight, then checks the JTable, the Save button's CSV files, the
 * category colours or the categories query. The helpers find components by exact class, read the
 * message column and answer the modal file dialog from the test thread.
 */
package com.misara.hmi.EventViewer;

import static org.junit.Assert.assertEquals;

import com.misara.io.web.URLServiceManager;
import com.sun.net.httpserver.HttpServer;

import host.DatabaseService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the viewer as ViewTest joins it, against the database web service stand-in on a free port.
 */
public class EventViewerTest {
	/**
	 * Shared by every test; opened once in startService and closed in stopService.
	 */
	private static HttpServer service;
	private static Connection db;
	private static String url;

	@BeforeClass
	public static void startService() throws Exception {
		// Port 0 lets the server bind any free port, and url is built from the port it actually
		// got.
		service = DatabaseService.start(0);
		url = "http://localhost:" + service.getAddress().getPort();
		db = DatabaseService.connect();
	}

	@AfterClass
	public static void stopService() throws Exception {
		service.stop(0);
		db.close();
	}

	@Before
	public void emptyLog() throws Exception {
		// Runs before each test, so each one starts from an empty log and its row counts hold.
		db.createStatement().execute("DELETE FROM Misara.PlantLogs");
	}

	/** Logs an event at today's midnight plus the minutes, which may be negative. */
	private static void log(int minutes, String category, String message) throws Exception {
		// The minutes are added to today's midnight: -60 gives 23:00 yesterday, outside Current
		// mode's CURDATE() filter, while 1 gives 00:01 today.
		final PreparedStatement insert = db.prepareStatement(
				"INSERT INTO Misara.PlantLogs VALUES (CURDATE() + INTERVAL ? MINUTE, ?, 'PLC1', ?)");
		insert.setInt(1, minutes);
		insert.setString(2, category);
		insert.setString(3, message);
		insert.execute();
	}

	private static Component find(Component component, Class type) {
		// Matches the exact class rather than instanceof and searches depth-first, returning the
		// first match or null.
		if (component.getClass() == type) {
			return component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				final Component found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List messages(JTable table) {
		final List messages = new ArrayList();
		for (int row = 0; row < table.getRowCount(); row++) {
			// Column 2 is the message, since loadEvents selects DateTime, Category, Msg and Source
			// in that order.
			messages.add(table.getValueAt(row, 2));
		}
		return messages;
	}

	@Test
	public void connectShowsTodayInCurrentAndAllInHistory() throws Exception {
		log(-60, "Info", "yesterday");
		log(1, "Info", "first");
		log(2, "Alarm", "second");
		final ViewTest view = new ViewTest();
		view.addEventViewer(url, "PlantLogs");
		view.addEventViewer("not a url", "PlantLogs");
		final JTabbedPane tabs = (JTabbedPane) find(view, JTabbedPane.class);
		// Only the viewer with a working URL is expected to add a tab, titled "WS:" plus its URL.
		assertEquals(1, tabs.getTabCount());
		assertEquals("WS:" + url, tabs.getTitleAt(0));
		final JTable table = (JTable) find(tabs.getComponentAt(0), JTable.class);
		// Current mode drops yesterday's event and sorts by time descending, so 00:02 comes before
		// 00:01.
		assertEquals(Arrays.asList("second", "first"), messages(table));
		((JComboBox) find(tabs.getComponentAt(0), JComboBox.class)).setSelectedItem(EventModeWrap.PAST_STR);
		// History mode has no date filter, so all three events show, still newest first.
		assertEquals(Arrays.asList("second", "first", "yesterday"), messages(table));
		view.dispose();
	}

	@Test
	public void currentModeFollowsTheTableAndHistoryDoesNot() throws Exception {
		final ViewTest view = new ViewTest();
		view.addEventViewer(url, "PlantLogs");
		final Component viewer = find(view, EventViewer_WS.class);
		final JTable table = (JTable) find(viewer, JTable.class);
		// Waits so the row is logged after the viewer's first load; the loop then polls for up to
		// 50 × 100 ms = 5 s for the Current mode watcher to reload the table.
		Thread.sleep(500);
		log(1, "Info", "first");
		for (int wait = 0; table.getRowCount() == 0 && wait < 50; wait++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("first"), messages(table));
		((JComboBox) find(viewer, JComboBox.class)).setSelectedItem(EventModeWrap.PAST_STR);
		log(2, "Info", "second");
		// History mode starts no watcher, so after 3 s the table should still hold only "first".
		Thread.sleep(3000);
		assertEquals(Arrays.asList("first"), messages(table));
		view.dispose();
	}

	/** Presses Save and answers the file dialog with the name in the folder, or cancels it when name is null. */
	private static void save(final JButton button, final File folder, final String name) throws Exception {
		// The click goes to the event thread because the save dialog is modal and would block
		// whichever thread opens it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		JFileChooser found = null;
		// Polls the showing windows for up to 5 s until the chooser appears; found stays null if
		// it never does.
		for (int wait = 0; found == null && wait < 50; wait++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (found == null && window.isShowing()) {
					found = (JFileChooser) find(window, JFileChooser.class);
				}
			}
		}
		final JFileChooser chooser = found;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (name == null) {
					chooser.cancelSelection();
				}
				else {
					chooser.setSelectedFile(new File(folder, name));
					chooser.approveSelection();
				}
			}
		});
		// runs once the button's action, and so the save, has ended
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
	}

	@Test
	public void saveWritesANewNumberedFileEachTimeAndNothingWhenCancelled() throws Exception {
		log(1, "Info", "first");
		log(2, "Alarm", "second");
		final ViewTest view = new ViewTest();
		view.addEventViewer(url, "PlantLogs");
		final JTable table = (JTable) find(view, JTable.class);
		final JButton button = (JButton) find(find(view, EventViewer_WS.class), JButton.class);
		final File folder = Files.createTempDirectory("events").toFile();
		save(button, folder, "log");
		final List lines = Files.readAllLines(new File(folder, "log.csv").toPath());
		// Fields are joined by a comma and a tab; 3 lines are the header plus the two events.
		assertEquals("TimeStamp,\tCategory,\tEvent Description", lines.get(0));
		assertEquals(3, lines.size());
		for (int row = 0; row < 2; row++) {
			assertEquals(table.getValueAt(row, 0) + ",\t" + table.getValueAt(row, 1) + ",\t" + table.getValueAt(row, 2),
					lines.get(row + 1));
		}
		log(3, "Info", "third");
		save(button, folder, "log");
		// Saving again under the same name leaves log.csv as it was and writes log_1.csv, with the
		// header and three events making 4 lines.
		assertEquals(lines, Files.readAllLines(new File(folder, "log.csv").toPath()));
		assertEquals(4, Files.readAllLines(new File(folder, "log_1.csv").toPath()).size());
		save(button, folder, null);
		// A cancelled dialog writes nothing, so the folder still holds only the two earlier files.
		assertEquals(2, folder.list().length);
		view.dispose();
	}

	@Test
	public void rowsTakeTheirCategoryColours() throws Exception {
		// Colours are read from system properties named by the viewer's canonical class name, the
		// category and BG or FG.
		final String prefix = EventViewer_WS.class.getCanonicalName();
		System.setProperty(prefix + ".Alarm.BG", "#FF0000");
		System.setProperty(prefix + ".Alarm.FG", "#00FF00");
		System.setProperty(prefix + ".Info.BG", "not a colour");
		log(1, "Info", "first");
		log(2, "Alarm", "second");
		final ViewTest view = new ViewTest();
		view.addEventViewer(url, "PlantLogs");
		final JTable table = (JTable) find(view, JTable.class);
		Component cell = table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
		assertEquals(Color.RED, cell.getBackground());
		assertEquals(Color.GREEN, cell.getForeground());
		cell = table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2);
		// The Info row's BG does not parse and it has no FG, so it is expected to keep a black
		// background and white text.
		assertEquals(Color.BLACK, cell.getBackground());
		assertEquals(Color.WHITE, cell.getForeground());
		// Once row 0 is selected, the selection colours are expected to replace its Alarm colours.
		table.setRowSelectionInterval(0, 0);
		cell = table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
		assertEquals(new Color(0, 51, 102), cell.getBackground());
		assertEquals(new Color(204, 204, 255), cell.getForeground());
		view.dispose();
	}

	@Test
	public void categoriesQueryAnswersDistinctCategoriesInOrder() throws Exception {
		log(1, "Info", "first");
		log(2, "Alarm", "second");
		log(3, "Info", "third");
		final Map options = new HashMap();
		options.put("hostURL", url);
		// Registers url both as the manager id and as its host URL, so runQuery posts to this
		// server.
		URLServiceManager.defineManager(url, options);
		final EventViewer_WS viewer = new EventViewer_WS();
		viewer.set_WebServiceID(url);
		viewer.set_LogTable("PlantLogs");
		// A null expression sends no NQSVAR_EXPR; the answer is each distinct category once,
		// sorted, each row a one-field list.
		assertEquals(Arrays.asList(Arrays.asList("Alarm"), Arrays.asList("Info")),
				viewer.runQuery(EventViewerNQS.QUERYID_CATEGORIES, null));
	}
}
