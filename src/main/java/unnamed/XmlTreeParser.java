package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Small state-machine XML reader that builds an element tree; it handles a prolog, comments,
 * attributes, self-closing tags, text and entities, but not CDATA or processing instructions after
 * the prolog.
 */
public class XmlTreeParser
{

    private static final int       STATE_PROLOG   = 0;
    private static final int       STATE_SEEK_TAG = 1;
    private static final int       STATE_PARSE_TAG = 2;
    private static final int       STATE_TEXT     = 3;

    /**
     * Always starts in the prolog state, so the first thing consumed is everything up to the first
     * "?>".
     */
    int                             state          = STATE_PROLOG;
    ResourceHolder                       root           = null;
    final TokenReader               reader         = new TokenReader();
    final Stack                     tagStack       = new Stack();

    final ArrayList                 attributes     = new ArrayList();

    public XmlTreeParser(File _source) throws Exception
    {
        reader.open(_source);
    }

    /**
     * Runs the state machine until the reader reports end of input; returns null if no element was
     * ever opened.
     */
    public ResourceHolder parse() throws Exception
    {
        while (true != reader.isEof())
        {
            switch (state)
            {
                case STATE_PROLOG:
                    parseProlog();
                    break;

                case STATE_SEEK_TAG:
                    seekTag();
                    break;

                case STATE_PARSE_TAG:
                    parseTag();
                    break;

                case STATE_TEXT:
                    parseText();
                    break;

            }
        }

        return root;
    }

    private final ElementNode currentElement()
    {
        if (true == tagStack.empty())
        {
            return null;
        }

        return (ElementNode) tagStack.peek();
    }

    /**
     * The first element opened becomes the root, and every later element is attached as a child of
     * the element on top of the stack before being pushed.
     */
    private final void openElement(String _name)
    {
        ElementNode elem = currentElement();
        ElementNode _new = new ElementNode(_name, elem);

        if (null != elem)
        {
            elem.addChild(_new);
        }

        if (null == root)
        {
            root = new ResourceHolder      (_new);
        }

        tagStack.push(_new);
    }

    /**
     * Text outside any open element is dropped.
     */
    private final void addText(String _text) throws Exception
    {
        ElementNode elem = currentElement();
        if (null != elem)
        {
            elem.addChild(new NamedValueNode(_text, elem));
        }
    }

    /**
     * After a comment, parsing goes back to text if an element is still open, otherwise it looks
     * for the next tag.
     */
    private final void resumeAfterTag()
    {
        if (null != currentElement())
        {
            gotoText();
        }
        else
        {
            gotoSeekTag();
        }
    }

    /**
     * Pops the finished element; once the stack is empty, parsing only seeks tags, so trailing
     * text after the root is ignored.
     */
    private final void closeElement()
    {
        tagStack.pop();
        if (null != currentElement())
        {
            gotoText();
        }
        else
        {
            gotoSeekTag();
        }
    }

    private final void clearAttributes()
    {
        attributes.clear();
    }

    /**
     * Attributes arrive as a flat token list such as [name, "=", value]; each name/=/value triple
     * is applied and stray tokens are skipped one at a time.
     */
    private final void processAttributes()
    {
        int i = 0;
        int sz = attributes.size();
        while (i < sz)
        {
            // Fewer than three tokens left cannot form a triple, so the rest is ignored; for
            // example [a, =] adds nothing.
            if (sz - i <= 2)
            {
                return;
            }
            if ('=' == ((String) attributes.get(i + 1)).charAt(0))
            {
                currentElement().addAttribute((String) attributes.get(i), (String) attributes.get(i + 2));
                i += 3;
            }
            else
            {
                i++;
            }
        }
    }

    private final void gotoSeekTag()
    {
        state = STATE_SEEK_TAG;
    }

    private final void gotoParseTag()
    {
        state = STATE_PARSE_TAG;
    }

    private final void gotoText()
    {
        state = STATE_TEXT;
    }

    private final void parseProlog() throws Exception
    {
        // Assumes an XML declaration is present; without one, everything up to the first "?>" is
        // skipped.
        reader.skipUntilWord("?>");
        gotoSeekTag();
    }

    private final void seekTag() throws Exception
    {
        // Just read until we hit a '<'
        int c;
        // Discards any characters before the next '<'.
        for (; -1 != (c = reader.read()) && (int) '<' != c;)
        {
        }

        if (-1 == c)
        {
            return;
        }

        gotoParseTag();
    }

    /**
     * Reads the element name up to the first whitespace, then any attributes, and ends on '>' or a
     * self-closing '/'.
     */
    private final void parseTag() throws Exception
    {
        int ch;
        StringBuffer callsign = new StringBuffer();
        clearAttributes();

        // Read until we hit that first whitespace after starting to read the
        // element name.
        while (-1 != (ch = reader.read()))
        {
            boolean isEmpty = Character.isWhitespace((char) ch);
            // Whitespace before the name has started is skipped, so "< a>" still yields name "a".
            if (isEmpty && callsign.length() > 0)
            {
                break;
            }
            // Fast forward past comments.
            else if ((int) '!' == ch)
            {
                // Both '-' characters are consumed by peekRead, so "<!--" goes straight to the
                // "-->" search.
                if ((int) '-' == reader.peekRead() && (int) '-' == reader.peekRead())
                {
                    reader.skipUntilWord("-->");
                    resumeAfterTag();
                    return;
                }
            }
            // When we hit the '>' the tag is complete, so we can open the
            // element immediately.
            else if ((int) '>' == ch)
            {
                openElement(callsign.toString());
                gotoText();
                return;
            }
            else if ((int) '/' == ch)
            {
                // A '/' right after '<' is a closing tag whose name is not checked; one with a
                // name before it ("<br/>") opens and closes at once.
                reader.skipUntil('>');
                if (callsign.length() > 0)
                {
                    openElement(callsign.toString());
                }
                closeElement();
                return;
            }
            // Malformed XML
            else if ((int) '\"' == ch)
            {
                // A quote inside the element name is rejected.
                throw new Exception("<<Malformed Xml>>");
            }
            else
            {
                if (false == isEmpty)
                {
                    callsign.append((char) ch);
                }
            }
        }

        // Ok, here we have possible attributes.
        StringBuffer attrib = new StringBuffer();
        while (-1 != (ch = reader.read()))
        {
            // On right chevron we are done parsing.
            if ((int) '>' == ch)
            {
                openElement(callsign.toString());
                if (false == attributes.isEmpty())
                {
                    processAttributes();
                }
                gotoText();

                return;
            }
            // Element is closed.
            else if ((int) '/' == ch)
            {
                // A bare attribute token pending before "/>" is kept so it can still be paired.
                if (0 < attrib.length())
                {
                    attributes.add(attrib.toString());
                }
                reader.skipUntil('>');
                openElement(callsign.toString());
                if (false == attributes.isEmpty())
                {
                    processAttributes();
                }
                closeElement();
                return;
            }
            // A quoted value.
            else if ((int) '\"' == ch || (int) '\'' == ch)
            {
                // Quoted values are added without their quotes and are not split on '=' or
                // whitespace.
                attributes.add(reader.readQuoted());
            }
            // If we encounter the '=' sign we can add the current buffer as an
            // attribute.
            else if ((int) '=' == ch)
            {
                if (0 < attrib.length())
                {
                    attributes.add(attrib.toString());
                    attrib.delete(0, attrib.length());
                }
                attributes.add("=");
            }
            else
            {
                if (true == Character.isWhitespace((char) ch))
                {
                    if (0 < attrib.length())
                    {
                        attributes.add(attrib.toString());
                        attrib.delete(0, attrib.length());
                    }
                    continue;
                }
                else
                {
                    attrib.append((char) ch);
                }
            }
        }
    }

    /**
     * Collects text up to the next '<', decoding entities and trimming surrounding whitespace.
     */
    private final void parseText() throws Exception
    {
        StringBuffer buffer = new StringBuffer();
        boolean hadChar = false;

        // We loop over around, reading characters, terminating when we hit left chevron '<' that indicates
        // we are going to be parsing a tag next.
        int ch;
        while (-1 != (ch = reader.read()))
        {
            // We encountered a new tag.
            if ((int) '<' == ch)
            {
                // Text is trimmed only when the tag starts, so whitespace inside it is kept.
                String retVal = buffer.toString().trim();

                // We can be here without having read any characters, in which case it is empty.
                if (0 < retVal.length())
                {
                    addText(retVal);
                }

                gotoParseTag();
                return;
            }

            // A special segment of text.
            else if ((int) '&' == ch)
            {
                // Read until we consume a ';'.
                String entity = reader.readUntil((int) ';');
                // Attempt to decode it.
                char val = reader.decodeEntity(entity);

                // It is a valid entity, append the value.
                if (val != -1)
                {
                    buffer.append(val);
                }
                // Not valid, just append the characters as we read them.
                else
                {
                    buffer.append((char) ch);
                    buffer.append(entity);
                }
            }

            // If all characters we've encountered this far indicate whitespace then we just ignore any
            // new characters until we hit a non-whitespace character.
            //
            // Inside the text we keep whitespace intact when appending, we just don't care about whitespace
            // before any characters appear at the beginning of the text.
            else if (false == Character.isWhitespace((char) ch) || hadChar)
            {
                hadChar = true;
                buffer.append((char) ch);
            }

        }
    }

}
