/*
 * Reads one XML document from a stream and turns it into a resource table, leaving the table
 * building to subclasses through parseDocument. readRecord parses the whole stream and hands the
 * document over, and subclasses use readMetadata and the attribute helpers to build descriptors
 * from elements. A missing or bad value throws a ParseException with error offset 0.
 * requireDynamicRange must be called before reading if descriptors must carry dynamic_range.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public abstract class MetadataParser implements RecordReader {

    protected abstract PlaylistResourceTable parseDocument(CgHolder document) throws ParseException;

    public MetadataParser(InputStream inputstream) {
        logger = Logger.getLogger(getClass());
        dynamicRangeRequired = false;
        input = inputstream;
    }

    public void requireDynamicRange() {
        dynamicRangeRequired = true;
    }

    public PlaylistResourceTable readRecord() throws ParseException, IOException, AutomatorException {
        // Without a charset, InputStreamReader decodes with the platform default.
        CgHolder document = (new XmlParser(new InputStreamReader(input))).parse();
        return parseDocument(document);
    }

    /**
     * Closes the input without reporting errors.
     */
    public void close() {
        StreamUtils.closeQuietly(input);
    }

    /**
     * Integer.parseInt is strict: "720" parses, while " 720" or "720px" ends in a ParseException.
     */
    protected static int getIntAttribute(XmlElement xmlelement, String attr) throws ParseException {
        String attrValue = getStringAttribute(xmlelement, attr);
        try {
            return Integer.parseInt(attrValue);
        }catch (NumberFormatException numberformatexception) {
            throw new ParseException((new StringBuffer()).append("Invalid integer attribute: ").append(attrValue).toString(), 0);
        }
    }

    protected static String getStringAttribute(XmlElement xmlelement, String attr) throws ParseException {
        String s1 = xmlelement.getAttribute(attr);
        if(s1 == null)
            throw new ParseException((new StringBuffer()).append("Invalid metadata document (missing attribute ").append(attr).append(")").toString(), 0);
        else
            return s1;
    }

    /**
     * Every attribute is also copied into a map passed to the descriptor, and failures while
     * copying are swallowed, so the map may be partial or empty.
     */
    protected ResourceDescriptor readMetadata(XmlElement xmlelement) throws ParseException {
        HashMap hashmap = new HashMap();
        try{
            List attrs = xmlelement.getAttributes();
            for(int i = 0; i < attrs.size(); i++) {
                NamedAttribute namedattr = (NamedAttribute)attrs.get(i);
                hashmap.put(namedattr.getName(), namedattr.getValue());
            }
        }catch(Throwable throwable) {}
        String name = getStringAttribute(xmlelement, "name");
        String aspectLabel = getStringAttribute(xmlelement, "aspect");
        AspectRatio aspectRatio = AspectRatio.fromLabel(aspectLabel);
        // An aspect label that does not resolve stops parsing.
        if(AspectRatio.UNKNOWN.equals(aspectRatio))
            throw new ParseException((new StringBuffer()).append("Unknown aspect ratio: ").append(aspectLabel).toString(), 0);
        String presentation = getStringAttribute(xmlelement, "presentation");
        PresentationMode presentationmode = PresentationMode.TWO_D;
        // An empty presentation attribute falls back to TWO_D, and a non-empty one must match a
        // known label exactly, so "2d" and "Unknown" are both rejected.
        if(presentation.length() > 0) {
            presentationmode = PresentationMode.fromName(presentation);
            if(PresentationMode.UNKNOWN.equals(presentationmode))
                throw new ParseException((new StringBuffer()).append("Unknown presentation mode: ").append(presentation).toString(), 0);
        } else {
            logger.debug("Video presentation missing from playlists.xml so 3D will not be supported");
        }
        int width = getIntAttribute(xmlelement, "width");
        int height = getIntAttribute(xmlelement, "height");
        // Unless required, dynamic_range is not read even if present.
        if(dynamicRangeRequired) {
            String dynamicRange = getStringAttribute(xmlelement, "dynamic_range");
            return new ResourceDescriptor(name, new Dimension(width, height), aspectRatio, presentationmode, dynamicRange, hashmap);
        } else {
            return new ResourceDescriptor(name, new Dimension(width, height), aspectRatio, presentationmode, hashmap);
        }
    }

    private final Logger logger;
    private final InputStream input;
    private boolean dynamicRangeRequired;

}
