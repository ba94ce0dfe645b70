package biz.misara.lang;

/**
 * Stand-in for the maker's biz.misara.lang.MisaraException, which can't be had: a checked
 * exception carrying a message.
 */
public class MisaraException extends Exception {
	public MisaraException(String message) {
		super(message);
	}
}
