/*
 * Holds a string key and value; toString joins them as key:value without quotes and throws if
 * either is null.
 */
package com.draratro.venue;

public class NameValuePair {
	public String key;
	public String value;
	
	public NameValuePair() { }
	public NameValuePair(String key, String value) { this.key = key; this.value = value; }
	public String toString() {
		return key.toString() + ":" + value.toString();
	}
}
