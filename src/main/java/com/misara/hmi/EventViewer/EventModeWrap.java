/*
 * Holds the viewer's mode labels and integer codes for the current, past and unset modes.
 */
package com.misara.hmi.EventViewer;

public class EventModeWrap {
    public static final String CURRENT_STR = "Current";
    public static final String PAST_STR = "History";
    public static final int CurrentMode = 234;
    public static final int PastMode = 345;
    public static final int NoModeSet = 434;
}
