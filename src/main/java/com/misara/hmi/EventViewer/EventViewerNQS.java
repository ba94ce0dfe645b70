/*
 * Builds SQL INSERT statements that register the viewer's default named queries in the nqs_queries
 * table. The queries hold %<NAME> placeholders for the database, table and expression. Each public
 * method pairs one query ID with its query text.
 */
package com.misara.hmi.EventViewer;

public class EventViewerNQS {
	public static final String QUERYID_EVENTS = "EVENTVIEWER_EVENT_STMT";
	public static final String QUERYID_CATEGORIES = "EVENTVIEWER_CATEGORY_STMT";
	public static final String QUERYID_STATUS = "EVENTVIEWER_STATUS_STMT";

	public static String NQS_DBTable = "`Misara`.`nqs_queries`";
	public static String NQS_col_name = "`name`";
	public static String NQS_col_query = "`sql_query`";
	public static String NQSVAR_EVENTDB = "DATABASE";
	public static String NQSVAR_EVENTTBL = "TABLE";
	public static final String NQSVAR_EXPR = "EXPRESSION";
	public static String PublicServicePath = "/DatabaseService/nqs";
	public static String DebugServicePath = "/DatabaseService_debug/nqs";
	
	public static String defaultCategoryQuery_Insert() {
		final String catColumn = "Category";
		// For example, the result is SELECT DISTINCT Category from `%<DATABASE>`.`%<TABLE>` ORDER
		// BY Category ASC.
		final String query = "SELECT DISTINCT " + catColumn + " from `%<"+ NQSVAR_EVENTDB + ">`.`%<"+
						NQSVAR_EVENTTBL + ">` ORDER BY " + catColumn + " ASC";
		return default_Insert(QUERYID_CATEGORIES, query);
	}
	
	public static String defaultStatusQuery_Insert() {
		final String query = "SHOW TABLE STATUS FROM `%<"+ NQSVAR_EVENTDB + ">` where Name = '%<"+
						NQSVAR_EVENTTBL + ">'";
		return default_Insert(QUERYID_STATUS, query);
	}
	
	public static String defaultEventsQuery_Insert() {
		// Only the expression placeholder is stored, so the whole statement after SELECT comes
		// from that variable.
		final String query = "SELECT %<" + NQSVAR_EXPR + ">";
		return default_Insert(QUERYID_EVENTS, query);
	}
	
	/**
	 * The ID goes in single quotes and the query in double quotes, so the status query's
	 * single-quoted table name stays inside the value.
	 */
	private static String default_Insert(String id, String query) {
		return "insert into "+ NQS_DBTable + " ( "+ NQS_col_name + ", " + 
		NQS_col_query + " ) "+
		"values ('" + id + "', \"" + query + "\")";
	}
}
