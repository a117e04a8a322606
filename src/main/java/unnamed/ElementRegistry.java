/*
 * Registry of parsed display elements, kept in one list per kind: streams, objects, names, titles,
 * entries, key items, backgrounds and graphics. Titles, key items, backgrounds, graphics and
 * non-hidden image objects are also appended to allObjects through addObjectItem(). objectIds maps
 * an external object id to that object's index in objects. setObjectData() sends a data block to
 * the matching stream, or otherwise to every object with that z value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ElementRegistry
{
    /**
     * Every image object, hidden or not, in insertion order. Indexes in this list are what
     * objectIds stores.
     */
    private final List objects = new ArrayList();
    private final List streams = new ArrayList(1);
    private final List names = new ArrayList();
    private final List titles = new ArrayList(1);
    private final List entries = new ArrayList(1);
    private final List keyItems = new ArrayList(1);
    private final List backgrounds = new ArrayList(1);
    private final List graphics = new ArrayList(1);
    private final List allObjects = new ArrayList();
    /**
     * Maps a boxed object id to a boxed index into objects. A repeated id overwrites the earlier
     * index.
     */
    private final Map objectIds = new HashMap();

    public ElementRegistry()
    {
    }

    public void addStream(ResourceEntry stream)
    {
        streams.add(stream);
    }

    /**
     * These getters return the live lists, so callers see later additions and can change them.
     */
    public List getTitles()
    {
        return titles;
    }

    public List getBackgrounds()
    {
        return backgrounds;
    }

    public List getGraphics()
    {
        return graphics;
    }

    /**
     * An unmapped id throws IllegalArgumentException. The index is narrowed to short, so 32768
     * would come back as -32768.
     */
    public short getObjectNumber(int firstField)
    {
        Integer field1 = (Integer) this.objectIds.get(new Integer(firstField));
        if (field1 == null)
        {
            throw new IllegalArgumentException("Object number is not mapped (is it an image?)");
        }
        return field1.shortValue();
    }

    /**
     * Appends to the given list and to allObjects, so both keep the same relative order.
     */
    private void addObjectItem(List objectList, OverlayPainter pgObject)
    {
        objectList.add(pgObject);
        this.allObjects.add(pgObject);
    }

    public String getName(int idx)
    {
        return (String) names.get(idx);
    }

    public List getAllObjects()
    {
        return allObjects;
    }

    /**
     * The index is taken before adding, so objectId maps to the object's position in objects. Only
     * objects that are not hidden also go into allObjects.
     */
    public void addObject(ImageSprite imageObject, int objectId)
    {
        int index = objects.size();
        if (imageObject.isHidden())
        {
            objects.add(imageObject);
        }
        else
        {
            this.addObjectItem(objects, imageObject);
        }
        this.objectIds.put(new Integer(objectId), new Integer(index));
    }

    public List getObjects()
    {
        return objects;
    }

    public void addBackground(DirectionalSprite pg)
    {
        this.addObjectItem(backgrounds, pg);
    }

    public void addGraphic(FrameSequence graphic)
    {
        this.addObjectItem(graphics, graphic);
    }


    public void addEntry(NodeGroup entry)
    {
        entries.add(entry);
    }

    public NodeGroup getEntry(int entryIndex)
    {
        return (NodeGroup) entries.get(entryIndex);
    }

    public void addKeyItem(PositionedBox pgKeyItem)
    {
        this.addObjectItem(keyItems, pgKeyItem);
    }

    public void addTitle(FrameSequence title)
    {
        this.addObjectItem(titles, title);
    }

    /**
     * Appends the names. getName(idx) then indexes the combined list and throws
     * IndexOutOfBoundsException past its end.
     */
    public void addNames(final List namesList)
    {
        names.addAll(namesList);

    }

    /**
     * Every entry whose key matches receives the same values array. When nothing matches, nothing
     * changes.
     */
    public void applyEntryParams(short key, final ColorValue[] values)
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            final NodeGroup pg = (NodeGroup) it.next();
            if (pg.getKey() == key)
            {
                pg.setNodes(values);
            }
        }

    }

    /**
     * A matching stream takes precedence, and objects are then not searched. Otherwise every
     * object whose getZ() equals key receives the same data array.
     */
    public void setObjectData(short key, byte[] data)
    {
        ResourceEntry stream = this.findStream(key);
        if (stream == null)
        {
            for (Iterator it = objects.iterator(); it.hasNext();)
            {
                ImageSprite pgObj = (ImageSprite) it.next();
                if (pgObj.getZ() == key)
                {
                    pgObj.setData(data);
                }
            }
        }
        else
        {
            stream.setData(data);
        }
    }

    /**
     * Linear search that returns the first stream with the id, or null.
     */
    private ResourceEntry findStream(short key)
    {
        for (Iterator it = streams.iterator(); it.hasNext();)
        {
            ResourceEntry stream = (ResourceEntry) it.next();
            if (stream.getId() == key)
            {
                return stream;
            }
        }

        return null;
    }

    public List getStreams()
    {
        return this.streams;
    }


    /**
     * Only the objects list is disposed and emptied. The other lists and objectIds are left as
     * they are.
     */
    public void clear()
    {
        ImageSprite o;
        for (int i = 0; i < objects.size(); i++)
        {
            o = (ImageSprite) objects.get(i);
            o.dispose();
        }
        objects.clear();
    }
}
