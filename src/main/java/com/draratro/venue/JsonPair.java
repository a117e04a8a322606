/*
 * Holds one JSON member and prints it as "key":value. String values get quotes with no escaping;
 * Integer, Boolean and ObjectList values print as they are; null prints null; any other type
 * prints nothing after the colon.
 */
package com.draratro.venue;

public class JsonPair {
	public String key;
	public Object value;
	
	public JsonPair() { }
	public JsonPair(String key, String value) { this.key = key; this.value = value; }
	public JsonPair(String key, Integer value) { this.key = key; this.value = value; }
	public JsonPair(String key, Boolean value) { this.key = key; this.value = value; }
	
	public String toString() {
		String result = "\"" + key  + "\"" + ":";
		if(value == null) result += "null";
		else if(value instanceof String) result += "\"" + value.toString() + "\"";
		else if(value instanceof Integer) result += value.toString();
		else if(value instanceof Boolean) result += value.toString();
		else if(value instanceof ObjectList) result += value.toString();
		return result;
	}
}
