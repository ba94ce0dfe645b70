/*
 * Holds string names for the category, source, message and time fields.
 */
package com.misara.hmi.EventViewer;

public class EventTable {
	public static String Category = "Category";
	public static String Source = "OPCSource";
	public static String Msg = "Message";
	public static String DateTime = "SQLTime";
}
