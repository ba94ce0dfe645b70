package biz.misara.defines;

import java.util.Hashtable;

/**
 * Stand-in for the maker's biz.misara.defines.iConstants, which can't be had: the log category
 * lookup and its reverse, left empty since nothing here fills or reads them.
 */
public interface iConstants {
	Hashtable LogCategoryLookup = new Hashtable();
	Hashtable LogCategoryRLookup = new Hashtable();
}
