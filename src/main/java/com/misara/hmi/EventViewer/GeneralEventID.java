/*
 * Holds the action codes for displaying or saving data, the keys the renderer uses to look up
 * column fonts, and the log category lookup tables shared from iConstants.
 */
package com.misara.hmi.EventViewer;

import biz.misara.defines.iConstants;

import java.util.Hashtable;

public class GeneralEventID {

	public GeneralEventID() {}
	
	public static final int DISPLAY_DATA = 2098;
	public static final int SAVE_DATA = 2234;
	public static final String ID_TIMESTAMP = "Timestamp";
	public static final String ID_CATEGORY = "Category";
	public static final String ID_EVENT = "Event";
	
	public static final Hashtable LogCategoryLookup = iConstants.LogCategoryLookup;
	public static final Hashtable LogIDLookup = iConstants.LogCategoryRLookup;
}
