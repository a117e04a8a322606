/*
 * Walks a string one character at a time for JsonParser, with a cursor that only moves forward.
 * next and peek throw once the cursor passes the end, and readString reads the body of a quoted
 * string up to its closing quote.
 */
package com.draratro.venue;

public class Tokenizer {
	final String text;
	private int position;
	
	public Tokenizer(String text) {
		this.text = text;
	}
	
	public int getPosition() { return position; }

	public int getLength() {
		return text.length();
	}

	public boolean isAtEnd() {
		return getPosition() >= getLength();
	}

	public char next() {
		try {
			if(position > text.length() - 1) throw new Exception("Out Of Bounds");
			char c = text.charAt(position);
			position++;
			return c;
		} catch(Throwable t) {
			// The checked Exception is rethrown through sneakyThrow, so next needs no throws
			// clause.
			throw Tokenizer.<RuntimeException>sneakyThrow(t);
		}
	}
	
	public char peek() {
		try {
			if(position > text.length() - 1) throw new Exception("Out Of Bounds");
			return text.charAt(position);
		} catch(Throwable t) {
			throw Tokenizer.<RuntimeException>sneakyThrow(t);
		}
	}
	
	public void skipChars(char[] chars) {
		while(!isAtEnd()) {
			char c = peek();
			if(!containsChar(chars, c)) return;
			next();
		}
	}

	public void skipWhitespace() {
		skipChars(new char[]{ ' ', '\t', '\n', '\r' });
	}
	
	public String readString() {
		StringBuffer buffer = new StringBuffer();
		while(!isAtEnd()) {
			char c = next();
			if(c == '"') break;
			else if(c == '\\') {
				// An escaped quote is kept as a backslash plus a quote and does not end the
				// string; other backslashes are copied along with the character after them. A
				// backslash as the last character makes peek throw.
				if(peek() == '"') {
					buffer.append('\\');
					buffer.append('"');
					next();
					continue;
				}
			}
			buffer.append(c);
		}
		return buffer.toString();
	}
	
	public static boolean containsChar(char[] chars, char c) {
		for(int i = 0; i < chars.length; i++) {
			if(chars[i] == c) return true;
		}
		return false;
	}
	
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }
}
