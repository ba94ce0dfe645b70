package biz.misara.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's biz.misara.util.Split, which can't be had.
 */
public class Split {
	/**
	 * Splits text on the separator taken as plain text, e.g. "Alarm.BG" on "." gives [Alarm, BG].
	 */
	public static List splitOn(String text, String separator) {
		return Arrays.asList(text.split(Pattern.quote(separator), -1));
	}
}
