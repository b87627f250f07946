package com.norsazo.cooper.search;

/**
 * One row of the search results.
 */
public interface SearchResultsItem {
	/**
	 * The string resource of the header the item is listed under.
	 */
	int getHeaderTitle();
}
