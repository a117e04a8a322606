/*
 * Builds a tree of ObjectList and JsonPair nodes from JSON text in one recursive pass. parseInto
 * reads characters from a shared Tokenizer and keeps the node under construction on top of a
 * stack. A '{' opens a new list, a ':' turns the buffered text into a key and pushes a pair, and a
 * ',' or '}' stores the buffered text as that pair's value and pops it. Scalar values stay as
 * strings with quotes removed, and arrays are kept as raw text.
 */
package com.draratro.venue;

import java.util.Stack;

public class JsonParser {
	static int KIND_NONE = 0;
	static int KIND_OBJECT = 1;
	static int KIND_ARRAY = 2;
	static int KIND_VALUE = 3;

	public static ObjectList parse(String data) {
		Tokenizer t = new Tokenizer(data);
		ObjectList result = new ObjectList();
		Stack currentTree = new Stack();
		currentTree.add(result);
		parseInto(t, currentTree);
		// The text's outermost object was added to the placeholder list, so it is element 0.
		ObjectList root = (ObjectList)result.get(0);
		return root;
	}
	
	static void parseInto(Tokenizer t, Stack currentTree) {
		StringBuffer buffer = new StringBuffer();
		Object topNode = currentTree.peek();
		t.skipWhitespace();
		while(!t.isAtEnd()) {
			char c = t.next();
			
			switch(c) {
				case '{':
				{
					ObjectList current = new ObjectList();
					currentTree.add(current);
					if(topNode instanceof ObjectList) {
						((ObjectList)topNode).add(current);
					} else if(topNode instanceof JsonPair) {
						((JsonPair)topNode).value = current;
					}
					parseInto(t, currentTree);
					topNode = currentTree.peek();
					break;
				}
				case '}':
				{
					String val = buffer.toString().trim();
					if(val.length() > 0 && topNode instanceof JsonPair) {
						((JsonPair)topNode).value = val;
						currentTree.pop();
					}
					currentTree.pop();
					return;
				}
				case '[':
				{
					// The whole array, nested brackets and quoted strings included, is copied into
					// the buffer as one text value.
					buffer.append(c);
					int depth = 1;
					while(depth > 0 && !t.isAtEnd()) {
						char d = t.next();
						if(d == '"') {
							buffer.append('"').append(t.readString()).append('"');
							continue;
						}
						if(d == '[') {
							depth++;
						} else if(d == ']') {
							depth--;
						}
						buffer.append(d);
					}
					break;
				}
				case '"':
				{
					// Quoted text is added without its quotes, so the string "1" and the number 1
					// give the same value.
					String str = t.readString();
					buffer.append(str);
					break;
				}
				case ':':
				{
					String key = buffer.toString().trim();
					buffer = new StringBuffer();
					
					DebugLog.info("KEY: " + key + ", TOP: " + topNode);
					
					if(key.length() > 0) {
						JsonPair pair = new JsonPair();
						pair.key = key;
						currentTree.add(pair);
						if(topNode instanceof ObjectList) {
							((ObjectList)topNode).add(pair);
						}
						parseInto(t, currentTree);
						topNode = currentTree.peek();
					}
					break;
				}
				case ',':
				{
					String val = buffer.toString().trim();
					if(val.length() > 0 && topNode instanceof JsonPair) {
						((JsonPair)topNode).value = val;
					}
					// A ',' ends the current pair's call; arrays are kept whole as raw text, so
					// their commas never reach here.
					currentTree.pop();
					return;
				}
				default:
				{
					buffer.append(c);
					break;
				}
			}
		}
	}

}
