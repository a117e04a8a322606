package com.draratro.venue;

import java.util.ArrayList;

/**
 * A JSON object or array: its items (JsonPairs or nested lists) written as {item,item,...}.
 */
public class ObjectList extends ArrayList {

	public String toString() {
		StringBuffer result = new StringBuffer("{");
		for(int i = 0; i < size(); i++) {
			// Commas go only between items, so an empty list gives {}.
			if(i > 0) result.append(',');
			result.append(get(i));
		}
		return result.append('}').toString();
	}
}
