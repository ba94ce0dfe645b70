package com.misara.hmi.EventViewer;

import biz.misara.lang.MisaraException;

import com.misara.io.web.URLServiceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows one log table's events, read through the host's database web service (NQS) and coloured
 * by category, in Current mode (today's events) or History mode (all of them), newest first.
 */
public class EventViewer_WS extends JPanel {
	private static final String EVENT_DB = "Misara";
	private String webServiceID;
	private String logTable;
	volatile int mode = EventModeWrap.NoModeSet;
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { GeneralEventID.ID_TIMESTAMP,
			GeneralEventID.ID_CATEGORY, GeneralEventID.ID_EVENT, EventTable.Source }, 0);
	private final EventTableRenderer renderer = new EventTableRenderer();

	public EventViewer_WS() {
		super(new BorderLayout());
		final JTable table = new JTable(model);
		final Font font = table.getFont();
		final Map fontLookup = new HashMap();
		fontLookup.put(GeneralEventID.ID_TIMESTAMP, font);
		fontLookup.put(GeneralEventID.ID_CATEGORY, font);
		fontLookup.put(GeneralEventID.ID_EVENT, font);
		renderer.createFontLookup(fontLookup);
		table.setDefaultRenderer(Object.class, renderer);
		final JComboBox modeBox = new JComboBox(new String[] { EventModeWrap.CURRENT_STR, EventModeWrap.PAST_STR });
		modeBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					setMode(EventModeWrap.CURRENT_STR.equals(evt.getItem()) ? EventModeWrap.CurrentMode : EventModeWrap.PastMode);
				}
			}
		});
		final JButton saveButton = new JButton("Save");
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loadEvents(GeneralEventID.SAVE_DATA);
			}
		});
		final JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(modeBox);
		top.add(saveButton);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void set_WebServiceID(String id) { this.webServiceID = id; }
	public void set_LogTable(String table) { this.logTable = table; }

	public void startObject() {
		setMode(EventModeWrap.CurrentMode);
	}

	/**
	 * Sets the mode and loads; Current mode is then followed by a TableWatcher.
	 */
	private void setMode(int mode) {
		this.mode = mode;
		loadEvents(GeneralEventID.DISPLAY_DATA);
		if (mode == EventModeWrap.CurrentMode) {
			final Thread watcher = new Thread(new TableWatcher(this), "TableWatcher " + logTable);
			watcher.setDaemon(true);
			watcher.start();
		}
	}

	/**
	 * Runs a named query on this viewer's web service with its database and log table, plus the
	 * select expression where one is given.
	 */
	List runQuery(String queryID, String expression) throws IOException {
		final Map variables = new HashMap();
		variables.put(EventViewerNQS.NQSVAR_EVENTDB, EVENT_DB);
		variables.put(EventViewerNQS.NQSVAR_EVENTTBL, logTable);
		if (expression != null) {
			variables.put(EventViewerNQS.NQSVAR_EXPR, expression);
		}
		return URLServiceManager.runNamedQuery(webServiceID, EventViewerNQS.PublicServicePath, queryID, variables);
	}

	/**
	 * Reads the events of the shown mode, newest first, for the purpose: DISPLAY_DATA fills the
	 * table, SAVE_DATA hands them to EventFileSaver. A failed request is logged and the table
	 * keeps what it had; a failed save is shown to the user.
	 */
	void loadEvents(int purpose) {
		final String expression = EventTable.DateTime + ", " + EventTable.Category + ", " + EventTable.Msg + ", " +
				EventTable.Source + " FROM `" + EVENT_DB + "`.`" + logTable + "`" +
				(mode == EventModeWrap.CurrentMode ? " WHERE " + EventTable.DateTime + " >= CURDATE()" : "") +
				" ORDER BY " + EventTable.DateTime + " DESC";
		try {
			final List rows = runQuery(EventViewerNQS.QUERYID_EVENTS, expression);
			if (purpose == GeneralEventID.SAVE_DATA) {
				EventFileSaver.EventFileSaver(rows);
				return;
			}
			final Map rowLookup = new HashMap();
			renderer.createRowLookup(rowLookup);
			model.setRowCount(0);
			for (int i = 0; i < rows.size(); i++) {
				final List row = (List) rows.get(i);
				rowLookup.put(String.valueOf(i), row.get(1));
				model.addRow(row.toArray());
			}
		}
		catch (IOException ex) {
			Logger.getLogger(EventViewer_WS.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (MisaraException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
		}
	}
}
