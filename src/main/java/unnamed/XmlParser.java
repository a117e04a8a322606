/*
 * Reads XML one character at a time from the Reader and builds an XmlElement tree wrapped in a
 * CgHolder. parseRoot accepts at most one declaration and any number of comments before the root
 * element. parseElement and parseContent then call each other for nested elements, collecting
 * attributes, text and comments. Every read goes through readChar, which turns end of stream into
 * an AutomatorException and counts characters in position. The flags start false and control
 * whether comments, whitespace-only text and unknown entities are kept.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class XmlParser {
	private final Reader reader;
	/**
	 * Name table for entities that are not character references, used by resolveEntity.
	 */
	private final Map entities = EntityTable.ENTITIES;
	/**
	 * Number of characters consumed so far; only readChar increments it.
	 */
	private int position = 0;
	private boolean keepComments = false;
	private boolean keepWhitespace = false;
	private boolean lenient = false;

	public XmlParser(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Reads one document; nothing after the root element's end is consumed.
	 */
	public CgHolder parse() throws IOException, AutomatorException {
		return parseRoot();
	}

	private CgHolder parseRoot() throws IOException, AutomatorException {
		// Rejects a second "<?" before the root; comments may repeat freely.
		boolean prologRead = false;
		while(true) {
			// Whitespace before a tag is skipped, but any other character is an error.
			if(readNonWhitespace() != '<') {
				throw new AutomatorException("Expecting one of <? <! <");
			}

			int c = readChar("Unexpected EOF while looking for root node");
			if(c == '?') {
				if(prologRead) {
					throw new AutomatorException("Unexpected <? (cml declaration may only appear once");
				}
				parseDeclaration();
				prologRead = true;

			}
			else if(c == '!') {
				// Comments before the root are parsed with no parent and dropped.
				parseComment(null);

			}
			else {
				// The character after "<" is the first letter of the root element's name.
				XmlElement root = parseElement(c, null);
				CgHolder document = new CgHolder(root);
				root.setDocument(document);
				return document;
			}
		}
	}

	/**
	 * c is the name's first character, already consumed. Attributes are gathered first and applied
	 * once the element exists. Trace for <a x='1'/>: the name is "a", whitespace makes
	 * readElementName return 'x', parseAttribute reads x and 1, the next non-whitespace character
	 * is '/', and expect(">") ends an element with no content.
	 */
	private XmlElement parseElement(int c, XmlElement parent) throws IOException, AutomatorException {
		final StringBuffer name = new StringBuffer();
		name.append((char)c);
		c = readElementName(name);
		final List attributes = new ArrayList();
		final Vector children = new Vector();

		while(true) {
			// A "/" here must be followed directly by ">", otherwise expect throws.
			if(c == '/') {
				// Closing of the element <jalla/>
				expect(">");
				break;
			}
			else if(c == '>') {
				// Read the content of the element
				final XmlElement element = new XmlElement(name.toString(), parent, children);
				applyAttributes(element, attributes);
				element.addChildren(parseContent(element));
				return element;
			}
			else {
				// Read an attribute
				attributes.add(parseAttribute(c));
				// Whitespace between attributes is skipped, so the next pass sees "/", ">" or the
				// first letter of the next attribute name.
				c = readNonWhitespace();
			}

		}

		final XmlElement element = new XmlElement(name.toString(), parent, children);
		applyAttributes(element, attributes);
		return element;
	}

	private void applyAttributes(final XmlElement element, final List attributes) {
		for(Iterator it = attributes.iterator(); it.hasNext();) {
			final Attribute attr = (Attribute)it.next();
			element.addAttribute(attr.name, attr.value);
		}
	}

	/**
	 * Returns the character after the name: "/" or ">" directly, or, when whitespace ends the
	 * name, the next non-whitespace character, which may start an attribute.
	 */
	private int readElementName(StringBuffer name) throws IOException, AutomatorException {
		while(true) {
			int c2 = readChar("Unexpected EOF while reading element name");
			if(Character.isWhitespace((char)c2)) {
				return readNonWhitespace();

			}
			else if(c2 == '/' || c2 == '>') {
				return c2;

			}
			else {
				name.append((char)c2);
			}
		}
	}

	private Attribute parseAttribute(int c) throws IOException, AutomatorException {
		String attributeName = readAttributeName((char)c);
		String attributeValue = parseQuotedValue();
		return new Attribute(attributeName, attributeValue);
	}

	/**
	 * Whitespace before the opening quote is allowed. The value ends at the next matching quote
	 * and entities are resolved through readUntil: for = 'hi' the result is hi, and a double quote
	 * inside single quotes stays in the value.
	 */
	private String parseQuotedValue() throws IOException, AutomatorException {
		char quote = (char)readNonWhitespace();
		if(quote == '\'' || quote == '"') {
			return readUntil(new String(new char[] { quote }));
		}
		throw new AutomatorException("Attribute values must be wrapped with single or double quotes");
	}

	/**
	 * Whitespace after the name must be followed by "="; otherwise the name ends at "=" itself.
	 * For x = '1' the name is x and the quote is read next.
	 */
	private String readAttributeName(char firstChar) throws IOException, AutomatorException {
		final StringBuffer name = new StringBuffer();
		name.append(firstChar);
		while(true) {
			int c = readChar("Unexpected EOF while reading attribute name");
			if(Character.isWhitespace((char)c)) {
				int equalSign = readNonWhitespace();
				if(equalSign != '=') {
					throw new AutomatorException("Expected '=' but got '" + ((char)equalSign) + "'");
				}

				return name.toString();

			}
			else if(c == '=') {
				return name.toString();

			}
			else {
				name.append((char)c);
			}
		}
	}

	/**
	 * Reads the content of an element.
	 */
	private Collection parseContent(XmlElement parent) throws IOException, AutomatorException {
		// Text is buffered between tags and flushed as a child at each "<", so text and elements
		// stay in document order.
		final Vector children = new Vector();
		StringBuffer text = new StringBuffer();
		String errorMsg = "Unexpected EOF inside element";

		while(true) {
			// End of stream here means the element was never closed.
			int c = readChar(errorMsg);
			if(c == '<') {
				// New element or end of document
				if(text.length() > 0) {
					addText(children, parent, text);
					text = new StringBuffer();
				}

				c = readChar(errorMsg);
				if(c == '!') {
					// This is a comment
					NamedResource comment = parseComment(parent);
					// A comment is always parsed so that it is consumed, but it is added only when
					// keepComments is set.
					if(this.keepComments) {
						children.add(comment);
					}

				}
				else if(c == '/') {
					// This is a closing tag '</tagname>'
					String closingTag = readClosingTag();
					// Names are compared exactly: "</a >" yields "a " and fails against "a".
					if(parent.getName().equals(closingTag)) {
						break;

					}
					else {
						throw new AutomatorException("Mismatched closing tag (expected " + parent.getName() + " but found " + closingTag + ")");
					}

				}
				else {
					// This _must_ be a new element
					children.add(parseElement((char)c, parent));
				}

			}
			else if(c == '&') {
				// An entity runs to the next ";" and its resolved text joins the buffered text.
				text.append(resolveEntity(readUntilChecked(";", false)));
			}
			else {
				text.append((char)c);
			}
		}

		return children;
	}

	private void addText(final Vector children, XmlElement parent, StringBuffer text) {
		final String rawText = text.toString();
		// Non-blank text is stored trimmed, so "  hi " becomes "hi"; whitespace-only text is kept
		// raw only when keepWhitespace is set.
		final String cdata = rawText.trim();
		if(cdata.length() == 0) {
			// If we have a text with just whitespace chars only keep it if keepWhitespace == true
			if(this.keepWhitespace) {
				children.add(new NamedSource(rawText, parent));
			}
		}
		else {
			// If we have content - always keep it
			children.add(new NamedSource(cdata, parent));
		}

	}

	private String readClosingTag() throws IOException, AutomatorException {
		final StringBuffer name = new StringBuffer();
		while(true) {
			int c = readChar("Unexpected EOF while reading closing tag");
			if(c == '>') {
				return name.toString();
			}
			else {
				name.append((char)c);
			}
		}
	}

	/**
	 * Called after "<?" has been read: requires "xml" next, then discards everything up to "?>",
	 * resolving entities along the way.
	 */
	private Object parseDeclaration() throws IOException, AutomatorException {
		expect("xml");
		return readUntil("?>");
	}

	/**
	 * Called after "<!": requires "--", reads to the next "--", then requires ">", so "--" cannot
	 * appear inside a comment. The trimmed text gets the given parent, which is null before the
	 * root.
	 */
	private NamedResource parseComment(XmlElement parent) throws AutomatorException, IOException {
		expect("--");
		String text = readUntilChecked("--", false);
		int c = readChar("Unexpected EOF while parsing comment (unclosed comment?)");
		if(c != '>') {
			throw new AutomatorException("Expected '>' (closing comment) but got '" + ((char)c) + "'");
		}

		return new NamedResource(text.trim(), parent);
	}

	/**
	 * Checks that the following string is equal to "search" and throws an AutomatorException if it isn't.
	 */
	private void expect(String search) throws IOException, AutomatorException {
		// Reads exactly search.length() characters; the error shows the characters read up to the
		// first mismatch.
		StringBuffer actual = new StringBuffer();
		for(int i = 0; i < search.length(); i++) {
			int c = readChar("Unexpected EOF while looking for '" + search + "'");
			actual.append((char)c);
			if(c != search.charAt(i)) {
					throw new AutomatorException("Unexpected " + actual.toString() + " while expecting " + search);
			}
		}
	}

	/**
	 * Reads all text from the current position up to and including "search" and returned it with the string "search" stripped.
	 */
	private String readUntil(String search) throws IOException, AutomatorException {
		return readUntilChecked(search, true);
	}

	/**
	 * Counts how many characters of search have matched in a row and resets the count to 0 on a
	 * mismatch. For search "?>" and input "a?>" the count goes 0, 1, 2 and "a" is returned. With
	 * doTranslate, an entity is resolved before matching, so resolved text never counts toward
	 * search.
	 */
	private String readUntilChecked(String search, boolean doTranslate) throws IOException, AutomatorException {
		StringBuffer text = new StringBuffer();
		int state = 0;
		while(true) {
			int c = readChar("Unexpected end of stream while expecting '" + search + "'");
			if(doTranslate && c == '&') {
				String entity = readUntilChecked(";", false);
				text.append(resolveEntity(entity));
				continue;
			}
			text.append((char)c);
			if(search.charAt(state) == c) {
				state++;
			}
			else {
				state = 0;
			}

			if(state == search.length()) {
				return text.substring(0, text.length() - search.length());
			}
		}
	}

	/**
	 * Character references are decoded by CharRefUtil and other names are looked up in the entity
	 * table; a null from either counts as unknown.
	 */
	private String resolveEntity(String entity) throws UnknownEntityException {
		String value = null;
		if(CharRefUtil.isCharRef(entity)) {
			value = CharRefUtil.decodeCharRef(entity);
		}
		else {
			value = (String)entities.get(entity);
		}

		if(value == null) {
			// Unknown entity: kept as written when lenient, otherwise an error
			if(this.lenient) {
				return "&" + entity + ";";
			}


			throw new UnknownEntityException(entity);
		}

		return value;
	}

	/**
	 * @param errorMessage the message of the exception thrown at the end of the stream
	 */
	private int readChar(String errorMessage) throws IOException, AutomatorException {
		// The reader returns -1 at end of stream; each caller passes a message that says where
		// input ran out.
		int c = reader.read();
		if(c == -1) {
			throw new AutomatorException(errorMessage);
		}

		position++;
		return c;
	}

	/**
	 * Consumes all whitespace and returns the first other character.
	 */
	private int readNonWhitespace() throws IOException, AutomatorException {
		int c = ' ';
		do {
			c = readChar("Unexpected EOF");
		} while(Character.isWhitespace((char)c));
		return c;
	}
}
