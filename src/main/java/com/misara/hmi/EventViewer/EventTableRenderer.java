/*
 * Draws each event table cell as an opaque label. Its font and alignment depend on the column, and
 * its colours depend on the row's category unless the row is selected. The category colours first
 * come from system properties, and the create methods can replace them. rowLookup must be set
 * before any unselected cell is drawn, because it is read without a null check. The layout and
 * property-change overrides are empty, so painting many cells through this one label triggers no
 * layout or change events.
 */
package com.misara.hmi.EventViewer;

import biz.misara.util.Split;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class EventTableRenderer extends JLabel implements TableCellRenderer
{

	static {
		// Prints the class name to standard error once, when the class is loaded.
		System.err.println("CLASS_USAGE : "+ EventTableRenderer.class.getCanonicalName());
	}
    /**
     * Maps the GeneralEventID ID_ keys to fonts; while it is null, fonts and alignment are left as
     * they are.
     */
    private Map fontLookup;
    private Map BGLookup;
    private Map FGLookup;
    /**
     * Keys are row indices as strings, e.g. "3", and values are category names.
     */
    private Map rowLookup; // lookup events by row#
    private Color selectFG;
    private Color selectBG;
    /**
     * Used when a row has no category or no colour for it: white text on black.
     */
    private static Color defaultFG, defaultBG;
    
    static {
    	defaultFG = new Color(255,255,255);
    	defaultBG = new Color(0,0,0);
    }

	public EventTableRenderer()
	{
	  this.fontLookup = null;
	  this.BGLookup = null;
	  this.FGLookup = null;
	  this.rowLookup = null;
	  this.selectFG = new Color(204,204,255);
	  this.selectBG = new Color(0,51,102);
	  // Runs after the select colours are set and fills both colour maps, so they are never null
	  // after construction.
	  loadSystemPropertySettings();
	}
	
	// reads "<EventViewer_WS name>.<category>.FG|BG" system properties into the color lookups
	private void loadSystemPropertySettings() {
		String prefix = EventViewer_WS.class.getCanonicalName();
        this.BGLookup = new LinkedHashMap();
        this.FGLookup = new LinkedHashMap();
		final Enumeration keys = System.getProperties().keys();
        while (keys.hasMoreElements()) {
            try {
                final String key = keys.nextElement().toString();
                if (!key.startsWith(prefix)) {
                	continue;
                }
                
                final String value = System.getProperty(key);
                // Color.decode throws NumberFormatException on a bad value, and the catch below
                // skips just that property.
                final Color color = Color.decode(value);
                
                // Drops the prefix and its dot: a key "<prefix>.Alarm.BG" gives colorData
                // "Alarm.BG" and category "Alarm".
                final String colorData = key.substring(1 + prefix.length());
                System.out.println("Found EventManager.ColorData = " + colorData);
                final List categoryProp = Split.splitOn(colorData, ".");
                
                // Keys ending in neither .BG nor .FG are read but stored nowhere.
                if (colorData.endsWith(".BG")) {
                	this.BGLookup.put(categoryProp.get(0), color);
                }
                else if (colorData.endsWith(".FG")) {
                	this.FGLookup.put(categoryProp.get(0), color);
                }
            }
            catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
	}
	
	public void printInternalData() {
		System.err.println("rowLookup = " + rowLookup);
	}
	
	/**
	 * Each of these stores the caller's map reference directly and replaces what was there,
	 * including the colours loaded from properties.
	 */
	public void createFontLookup(Map lookup) { this.fontLookup = lookup;}
	public void createRowLookup(Map lookup) { this.rowLookup = lookup;}
	public void createFGLookup(Map lookup) { this.FGLookup = lookup;}
	public void createBGLookup(Map lookup) {this.BGLookup = lookup;}
	public void setSelectedBG(Color c) {this.selectBG = c;}
	public void setSelectedFG(Color c) {this.selectFG = c;}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, 
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col)
	{
		
		final String category;
		final Color fg, bg;
		setOpaque(true);
		if(this.fontLookup != null) {
			switch(col) {
			case 0:
				// If a key is missing from fontLookup, the font is set to null.
				this.setFont((Font)this.fontLookup.get(GeneralEventID.ID_TIMESTAMP));
				this.setHorizontalAlignment(SwingConstants.CENTER);
				break;
			case 1:
				this.setFont((Font)this.fontLookup.get(GeneralEventID.ID_CATEGORY));
				this.setHorizontalAlignment(SwingConstants.CENTER);
				break;
			case 2:
				this.setFont((Font)this.fontLookup.get(GeneralEventID.ID_EVENT));
				this.setHorizontalAlignment(SwingConstants.LEFT);
				break;
			}
		}
		if(!isSelected) {
			// The row index is used exactly as JTable passes it.
			category = (String) this.rowLookup.get(String.valueOf(row));
			if(category != null) {
				// Foreground and background fall back to the defaults separately, so a category
				// may set only one of them.
				if((fg = (Color) this.FGLookup.get(category)) != null) {
					this.setForeground(fg);
				}
				else {
					this.setForeground(defaultFG);
				}
				if((bg = (Color)this.BGLookup.get(category)) != null) {
					this.setBackground(bg);
				}
				else {
					this.setBackground(defaultBG);
				}
			}
			else {
				this.setForeground(defaultFG);
				this.setBackground(defaultBG);
			}
		}
		else {
			this.setForeground(this.selectFG);
			this.setBackground(this.selectBG);
		}
		this.setText(value.toString());
		return this;
	}
	
    /**
     * No-op overrides, since this label is only stamped onto the table and never laid out in it.
     */
    @Override
    public void validate() {}

    @Override
    public void revalidate() {}

    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}

    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
}
