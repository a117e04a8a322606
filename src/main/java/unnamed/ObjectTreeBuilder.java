/*
 * Builds a tree of interactive elements from a binary stream read through BitReader. Both entry
 * points check or read a class id, skip a reserved field and the event table, then readContainer
 * reads the container and its children through readChild and adds each to the context store.
 * readChild reads a type byte, instance id and parent id, dispatches on the type to one reader per
 * element kind, registers event references in the owning container's handler table, and attaches
 * the element to its parent painter. objectState is shared: the type-1 reader replaces it, and
 * display objects fill it further and keep a reference to it.
 */
package unnamed;

import com.taldenia.client.bluray.BackgroundConfigurable;
import java.awt.Rectangle;

public class ObjectTreeBuilder
{
	/**
	 * Every container and child is added here, parent ids are resolved to painters through it, and
	 * display objects become its listener.
	 */
	private final ContextStore contextStore;

    /**
     * Passed to every element constructor in this class.
     */
    private final KeyPredicate groupBuilder;
    
    /**
     * Used only by group objects (type 9).
     */
    private final ListenerRegistry eventSessionFactory;
    /**
     * Passed only to animation objects (type 7).
     */
    private final EventDispatcher buttonListenerFactory;
    /**
     * Supplies a new timer for each animation object.
     */
    private final TimerHolder animationTimerFactory;

    /**
     * Looks up the text source of display objects (type 12) by instance id.
     */
    private final ItemLookup textStreamFactory;
    /**
     * Supplies the player of span objects (type 11) by instance id.
     */
    private final ItemProvider timelineFactory;
    /**
     * Handed only to type-1 objects.
     */
    private final PlaybackControl2 animatorFactory;

    /**
     * Used only by display objects.
     */
    private final FontTable fontTable;

    /**
     * Plane objects cast this to BackgroundConfigurable, so the given surface must implement it or
     * reading a plane throws ClassCastException.
     */
    private final Surface surface;
    
    /**
     * Receives the text of display objects as its listener and the slider of every plane object.
     */
    private final StillRenderer container;
    /**
     * Used only by sprite objects (type 3).
     */
    private final ImageManager externalContainer;
    /**
     * Shared by animation objects, plane objects and type-6 objects that have the dual-state flag.
     */
    private final Handler streamFactory;
    
    /**
     * Passed to type-1 objects and the drawable views of types 5, 6 and 10.
     */
    private final SlotArray intFactory;

    /**
     * Gives the bounds of type-1 and type-15 objects; a type-1 object's paused flag also sets its
     * active state.
     */
    private final BackBufferRenderer resources;

    /**
     * Replaced by each type-1 object and filled by later display objects, which keep a reference
     * to the instance current when they are read.
     */
    private ObjectState objectState;

    public ObjectTreeBuilder(
    		ContextStore contextStore,
    		BackBufferRenderer resources,
        
    		KeyPredicate groupBuilder,
        
    		ListenerRegistry eventFactory,
    		EventDispatcher buttonFactory,
    		TimerHolder animationFactory,
        
    		ItemLookup textFactory,
    		ItemProvider syntheticFactory,
    		PlaybackControl2 armLookup,
        
    		FontTable fontTable,
        
    		Surface surface,
    		
    		StillRenderer container,
    		ImageManager containerBuilder,
    		Handler streamFactory,
    		
    		SlotArray intFactory)
    {
        // A fresh state exists from the start, so a display object read before any type-1 object
        // still has one to fill.
        this.objectState = new ObjectState();

        this.contextStore = contextStore;

        this.resources = resources;
    
        this.groupBuilder = groupBuilder;
        
        this.eventSessionFactory = eventFactory;
        this.buttonListenerFactory = buttonFactory;
        this.animationTimerFactory = animationFactory;
        
        this.textStreamFactory = textFactory;
        this.timelineFactory = syntheticFactory;
        this.animatorFactory = armLookup;
        
        this.fontTable = fontTable;
        
        this.surface = surface;
        this.container = container;
        this.externalContainer = containerBuilder;
        
        this.streamFactory = streamFactory;
        
        this.intFactory = intFactory;
    }

    /**
     * Reads the root object; returns null when the class id is not 15.
     */
    public RectFrame readRootObject(BitReader _reader, EventBuffer _cmd,
            HeaderParser _header, PlaybackEventListener _heartbeat)
    {
        // Returns null before the reserved field and event table are skipped, so the caller sees
        // no tree.
        if (15 != readCount(_reader))
        {
            return null;
        }
        // Skips the reserved field; the event table's size follows it and the table is skipped
        // unread.
        _reader.skip(8);

        int tableSize = _reader.readInt();

        _reader.skip(tableSize);

        // The root is read with object id 0, so a child naming parent 1 resolves to key
        // combineIds(0, 1) = 1.
        Object retVal = readContainer((short) 0, _reader, _cmd, _header, _heartbeat);

        // The cast holds when the top-level element was read as type 15, which builds a RectFrame.
        return (RectFrame) retVal;
    }

    /**
     * Unlike readRootObject, the class id is read but not checked, and the result is cast to
     * StyleControl, the kind the type-1 reader builds.
     */
    public StyleControl readObject(short _objectId, BitReader _reader, EventBuffer _cmd,
            HeaderParser _header, PlaybackEventListener _heartbeat)
    {
        // BaseObjectSize
        readCount(_reader);

        // Reserved
        _reader.skip(8);
        // The table size precedes the table, which is skipped so the reader lands on the container
        // record.
        int eventTableSize = _reader.readInt();
        _reader.skip(eventTableSize);

        return (StyleControl) readContainer(_objectId, _reader, _cmd, _header, _heartbeat);
    }

    /**
     * Parses the object header from the reader and returns its class id.
     */
    private int readCount(BitReader _reader)
    {
        QcoHeaderParser lob = new QcoHeaderParser();
        lob.parse(_reader.readRest());
        return lob.getClassId();
    }

    private AbstractInteractiveComponent readContainer(short _objectId, BitReader _reader,
            EventBuffer _cmd, HeaderParser _header, PlaybackEventListener _heartbeat)
    {
        // The container is read with no parent, so it is never attached and must be an
        // AbstractInteractiveComponent, else the cast here or in readChild fails.
        AbstractInteractiveComponent me = (AbstractInteractiveComponent) readChild(_objectId, null,
                _reader, _cmd, _heartbeat);

        // Added before the children are read, because readChild resolves parent ids through the
        // context store.
        contextStore.add(me);

        // The header gives both the controller handle and the number of children to read.
        IndexedHandle controller = readHeader(_reader, _header);
        me.setController(controller.getHandle());

        for (int i = 0; i < controller.getIndex(); i++)
        {
            // Each child is added right after it is read, so a later sibling can name an earlier
            // one as its parent.
            BaseElement dude = readChild(_objectId, me, _reader, _cmd, _heartbeat);
            contextStore.add(dude);
        }

        return me;
    }

    private BaseElement readChild(short _objectId, AbstractInteractiveComponent _parent,
            BitReader _reader, EventBuffer _cmd, PlaybackEventListener _heartbeat)
    {
        // Each element starts with a type byte, an instance id and a parent id, in that order.
        byte id = _reader.readByte();
        short instance = _reader.readShort();
        short parent = _reader.readShort();

        Painter parentObj = null;
        if (null != _parent)
        {
            // parentObject 0x00000001 refers to self so use enclosing object
            // when setting parent.
            int key = (1 == parent ? combineIds(_objectId, parent) : (int) parent);
            parentObj = contextStore.getAsPainter(key);
        }

        BaseElement dude = dispatchObject(_objectId, id, instance, parentObj, _reader, _cmd,
                _heartbeat);

        // The container registers events in its own handler table; a child uses the table of the
        // container that holds it.
        EventHandlerTable reactionScope = null;
        if (null == _parent)
        {
            reactionScope = ((AbstractInteractiveComponent) dude).getContext();
        }
        else
        {
            reactionScope = _parent.getContext();
        }

        // References follow the type-specific fields, so they can only be read after dispatch has
        // consumed those fields.
        readReferences(_reader, dude, reactionScope);

        // An instance of -1 is not attached to a parent.
        if (-1 == instance)
        {
            return dude;
        }

        // A parented element is drawn into its parent; an element with no resolved parent is
        // allowed only if it is a container.
        if (null != parentObj)
        {
            parentObj.drawElement(dude);
        }
        else if (false == dude instanceof AbstractInteractiveComponent)
        {
            throw new IllegalStateException("Created TvsObject whose parent (" + parent
                    + ") has not yet been constructed");
        }

        return dude;
    }

    /**
     * Puts o1 in the upper 16 bits and o2 in the lower; a negative o2 is sign-extended and covers
     * o1, so combineIds(3, -1) gives -1, and combineIds(2, 5) gives 131077.
     */
    private static int combineIds(short o1, short o2)
    {
        return ((int) o1) << 16 | (int) o2;
    }

    private IndexedHandle readHeader(BitReader _reader, HeaderParser _header)
    {
        // Read the dimensions of the matrix.
        _reader.readUnsignedByte();
        // The first unsigned byte is read and discarded; the next two give the column and row
        // counts, each 0 to 255.
        int numColumns = _reader.readUnsignedByte();
        int numRows = _reader.readUnsignedByte();

        // The header parser consumes its own part of the stream between the dimensions and the
        // matrix, so it must run at this point.
        _header.read(_reader);

        // A container may have an empty matrix header.
        if (0 == numRows)
        {
            // With no rows the stream has no size field or byte code, and the action table is
            // empty.
            ByteTable actions = new ByteTable(null, 0);
            return new IndexedHandle(numColumns, actions, null);
        }

        // Byte code size.
        int matrixSize = _reader.readInt();
        // Reads exactly matrixSize bytes of byte code, which the table splits into numRows rows.
        byte[] bytes = _reader.readBytes(matrixSize);

        ByteTable actions = new ByteTable(bytes, numRows);
        return new IndexedHandle(numColumns, actions, null);
    }

    private BaseElement dispatchObject(short _objectId, byte _type, short _instance,
            Painter _parentObj, BitReader _reader, EventBuffer _cmd,
            PlaybackEventListener _heartbeat)
    {

        BaseElement retVal = null;

        // Types 13 and 14 are not handled and throw like any other unlisted value; the type is a
        // signed byte, so values above 127 arrive negative.
        switch (_type)
        {
            case 1:
                // Only type 1 receives the enclosing object id, which it combines with the
                // instance; the other readers get just the instance.
                retVal = readTvsObject(_objectId, _instance, _reader, _heartbeat);
                break;

            case 2:
                retVal = readPlaneObject(_instance, _reader, _heartbeat);
                break;

            case 3:
                retVal = readSpriteObject(_instance, _reader);
                break;

            case 4:
                retVal = readButtonObject(_instance, _reader, _heartbeat);
                break;

            case 5:
                retVal = readDrawObject(_instance, _reader, _heartbeat);
                break;

            case 6:
                retVal = readSpriteDefinition(_instance, _reader, _heartbeat);
                break;

            case 7:
                retVal = readAnimationObject(_instance, _parentObj, _reader);
                break;

            case 8:
                retVal = readShapeObject(_instance, _reader, _cmd, _heartbeat);
                break;

            case 9:
                retVal = readGroupObject(_instance, _reader, _heartbeat);
                break;

            case 10:
                // _type is always 10 on this path.
                retVal = readStyledObject(_type, _instance, _reader);
                break;

            case 11:
                retVal = readSpanObject(_instance, _reader, _heartbeat);
                break;

            case 12:
                retVal = readDisplayObject(_instance, _reader, _heartbeat);
                break;

            case 15:
                retVal = readEmptyObject(_reader);
                break;

            default:
                throw new IllegalArgumentException("Unknown object type " + _type);
        }

        return retVal;
    }

    private BaseElement readTvsObject(short _objectId, short _instance, BitReader _reader,
            PlaybackEventListener _heartbeat)
    {
        ObjectProperties props = new ObjectProperties();

        // Replacing the shared state makes later display objects fill this object's state rather
        // than an earlier one.
        objectState = new ObjectState();

        // One flags word supplies both the properties and the shared state.
        StateFlags state = new StateFlags(_reader.readUnsignedShort());
        props.paused = state.isPaused();
        props.locked = state.isLocked();
        // props.focused takes the isVisible flag.
        props.focused = state.isVisible();

        objectState.mode = state.getMode();
        objectState.stopped = state.isStopped();
        objectState.busy = state.isBusy();
        objectState.direction = state.getDirection();

        // Node count
        props.nodeCount = _reader.readShort();

        // Initial region
        props.initialRegion = _reader.readShort();

        // Transitional effect
        objectState.transitionEffect = _reader.readShort();

        // Transitional effect time
        objectState.transitionTime = _reader.readShort();

        // Transitional effect object
        objectState.transitionObject = _reader.readShort();

        // Reserved
        objectState.reserved = _reader.readShort();

        // Current info
        objectState.currentState = _reader.readShort();
        // Fields are read in stream order; moving any read shifts every later field.
        objectState.currentValue = _reader.readShort();
        objectState.displayEvent = _reader.readShort();

        // Event depth and track index
        props.eventDepth = _reader.readUnsignedShort();
        props.trackIndex = _reader.readUnsignedShort();

        // Reserved
        objectState.trailingReserved = _reader.readShort();

        // Timeline Id and Track Id
        objectState.timelineId = _reader.readInt();
        // Timeline and track ids are 32-bit, unlike the 16-bit fields before them.
        objectState.trackId = _reader.readInt();

        // Menu pause time
        props.menuPauseTime = _reader.readInt();

        // The element spans the renderer's current bounds.
        Rectangle bounds = resources.getBounds();

        EventHandlerTable reactionScope = new EventHandlerTable(contextStore);

        // The id holds the object id in the upper half and the instance in the lower: object 2
        // with instance 5 gives 131077.
        StyleControl retVal = new StyleControl(combineIds(_objectId, _instance), props, bounds,
                reactionScope, groupBuilder, animatorFactory, intFactory);

        _heartbeat.onTrackEvent(props.initialRegion, retVal, 258);
        // The renderer is made active exactly when the paused flag is set.
        resources.setActive(props.paused);
        return retVal;
    }

    RectFrame readEmptyObject(BitReader _reader)
    {
        // Same bounds and handler table setup as a type-1 object, but only a size field follows in
        // the stream.
        Rectangle bounds = resources.getBounds();
        EventHandlerTable reactionScope = new EventHandlerTable(contextStore);

        RectFrame retVal = new RectFrame(bounds, reactionScope, groupBuilder);

        // reactionscope size
        _reader.readUnsignedShort();

        return retVal;
    }

    private void readReferences(BitReader _reader, BaseElement _obj, EventHandlerTable _context)
    {
        // Each entry is three shorts: event type, global id and name; a count of zero registers
        // nothing.
        int numEvts = _reader.readUnsignedShort();
        for (int i = 0; i < numEvts; i++)
        {
            short eventType = _reader.readShort();
            short globalId = _reader.readShort();
            short name = _reader.readShort();

            // The key pairs the element's count() with the event type.
            _context.register(new EventDescriptor(_obj.count(), eventType), new FunctionDescriptor(
                    globalId, name));
        }
    }

    /**
     * Of the five fields after the flags, only the timeline and item are kept, and they go into
     * the shared state.
     */
    BaseElement readDisplayObject(int _objectId, BitReader _reader,
            PlaybackEventListener _evtBuffer)
    {
        // objectProperties
        _reader.readUnsignedShort();

        // Start time
        _reader.readInt();

        // End time
        _reader.readInt();

        // timeline
        objectState.displayTimeline = _reader.readInt();

        // item
        objectState.displayItem = _reader.readInt();

        // epoch
        _reader.readInt();

        // The text source is looked up by this element's instance id.
        Clock2 text = textStreamFactory.get(_objectId);

        // Receives the shared objectState, so it sees what the latest type-1 object and this
        // reader stored.
        PlaybackController2 retVal = new PlaybackController2(objectState, _objectId, text, fontTable,
                groupBuilder);

        // readContainer also adds this element after readChild returns.
        contextStore.add(retVal);

        // Also becomes the context store's listener.
        contextStore.setListener(retVal);

        container.setListener(text);

        // The event id comes from the latest type-1 object's displayEvent field, not from this
        // object's own record.
        _evtBuffer.onTrackEvent(objectState.displayEvent, retVal, 3085);

        return retVal;
    }

    private BaseElement readSpanObject(int _objectId, BitReader _reader,
            PlaybackEventListener _evtBuffer)
    {
        // objectProperties
        _reader.readUnsignedShort();

        // The start event follows the flags directly.
        short startEvent = _reader.readShort();

        Player2 player = timelineFactory.getItem(_objectId);
        PlaybackController retVal = new PlaybackController(_objectId, groupBuilder, player);

        _evtBuffer.onTrackEvent(startEvent, retVal, 2817);

        return retVal;
    }

    private BaseElement readGroupObject(int _objectId, BitReader _reader,
            PlaybackEventListener _evtBuffer)
    {
        CounterFlag status = new CounterFlag();
        // Only bit 0x2 of the flags is used: 0x0003 gives enabled, 0x0001 disabled.
        status.enabled = (_reader.readUnsignedShort() & 0x2) != 0;
        short startEvent = _reader.readShort();
        status.value = _reader.readShort();

        ControlElement retVal = new ControlElement(contextStore, _objectId, groupBuilder,
                eventSessionFactory);

        // Registered before its enabled state and index are set.
        _evtBuffer.onTrackEvent(startEvent, retVal, 2305);

        retVal.setEnabled(status.enabled);
        retVal.setIndex(status.value);

        return retVal;
    }

    private BaseElement readAnimationObject(int _objectId, Painter _parentObj,
            BitReader _reader)
    {
        SessionState status = new SessionState();

        int flags = _reader.readUnsignedShort();
        // Bit 0x2 sets listeners; pending is set when bit 0x1 or 0x4 is set, so flags 0x4 give
        // pending without listeners.
        status.listeners.set((flags & 0x2) != 0);
        status.pending.set((flags & 0x5) != 0);
        // The index is 32-bit; type and state follow as shorts.
        status.index = _reader.readInt();

        status.type = _reader.readShort();

        status.state = _reader.readShort();

        IntervalTimer retVal = new IntervalTimer(status, contextStore, _objectId,
                buttonListenerFactory, streamFactory, animationTimerFactory.getTimer(),
                groupBuilder);

        // The timer registers with the root container found from the parent, so an animation
        // object must have a parent: with a null parent findRootAncestor throws
        // NullPointerException.
        AbstractInteractiveComponent root = findRootAncestor(_parentObj);
        root.addListener(retVal);

        return retVal;
    }

    private AbstractInteractiveComponent findRootAncestor(Painter _parentObj)
    {
        // Climbs through getCurrent() while it is a BaseElement; the first element whose
        // getCurrent() is not one is cast and taken as the root.
        BaseElement me = (BaseElement) _parentObj;
        while (me.getCurrent() instanceof BaseElement)
        {
            me = (BaseElement) me.getCurrent();
        }
        return (AbstractInteractiveComponent) me;
    }

    private BaseElement readDrawObject(int _objectId, BitReader _reader, PlaybackEventListener _evtBuffer)
    {
        // Created as type 5 before any fields are read.
        OverlayView retVal = new OverlayView(_objectId, 5, intFactory, groupBuilder);

        // Flags are read first but applied last, after all other fields.
        int flags = _reader.readUnsignedShort();

        retVal.setFilter(_reader.readFilter());

        short eventTableIndex = _reader.readShort();

        _evtBuffer.onTrackEvent(eventTableIndex, retVal, 1297);

        // Geometry is four signed shorts.
        retVal.setX(_reader.readShort());
        retVal.setY(_reader.readShort());
        retVal.setWidth(_reader.readShort());
        retVal.setHeight(_reader.readShort());

        retVal.setLength                (_reader.readShort());       //< 11 text length
        retVal.setCount              (_reader.readShort());       //< 13 n draw lines
        retVal.setLayer                (_reader.readShort());       //< 15 text style *

        retVal.setPadding           (_reader.readUnsignedShort());  //< 17 LineSpace
        retVal.setOffset          (_reader.readUnsignedShort());  //< 19 CharSpace
        retVal.setMargin             (_reader.readUnsignedShort());  //< 21 AnimPeriod
        retVal.setIndex           (_reader.readUnsignedShort());  //< 23 AnimTime
        retVal.setFillColorIndex         (_reader.readUnsignedShort());  //< 25 FontDirection
        retVal.setBorderWidth           (_reader.readShort());       //< 27 invRatio
        retVal.setBorderHeight                (_reader.readShort());       //< 29 sinVal
        retVal.setBorderColorIndex          (_reader.readUnsignedShort());  //< 31 cosVal
        retVal.setArcWidth                 (_reader.readShort());       //< 33 ScrlAmnt
        retVal.setArcHeight            (_reader.readShort());       //< 35 opacity
        
        // Bit 0x1 gives visible, 0x2 gives selected stored as 2, 0x4 gives wrap; flags 0x6 give
        // hidden, selected 2, wrapping.
        retVal.setVisible                                (0 != (flags & 0x1));
        retVal.setSelected                         (0 != (flags & 0x2) ? 0x2 : 0x0);
        retVal.setWrapText                                (0 != (flags & 0x4));
        
        return retVal;
    }

    private BaseElement readShapeObject(int _objectId, BitReader _reader,
            EventBuffer _cmd, PlaybackEventListener _heartbeat)
    {
        ItemList retVal = null;
        int flags = _reader.readUnsignedShort();
        // Bit 0x2 chooses a buffered PixelSource, which needs an extra buffer-size short;
        // otherwise a plain ItemList is built and the stream has no such field.
        boolean dirty = (flags & 0x2) != 0;

        if(true == dirty)
        {
            short maxBuff = _reader.readShort();

            retVal = new PixelSource                    (maxBuff, _cmd, _objectId, groupBuilder);
        }
        else
        {
            retVal = new ItemList               (_objectId, groupBuilder);
        }

        // The click event id follows in both cases.
        short clickEvtId = _reader.readShort();

        _heartbeat.onTrackEvent(clickEvtId, retVal, 2049);

        return retVal;
    }

    private BaseElement readButtonObject(int _objectId, BitReader _reader, PlaybackEventListener _eventLoader)
    {
        SelectionComponent retVal = new SelectionComponent(_objectId, groupBuilder);

        // Bit 0x1 gives visible and bit 0x2 gives selected stored as 2.
        int ruleFlags = _reader.readUnsignedShort();
        retVal.setVisible(0 != (ruleFlags & 0x1));
        retVal.setSelected(0 != (ruleFlags & 0x2) ? 0x2 : 0x0);

        // The event id comes before the position.
        short evtId = _reader.readShort();
        _eventLoader.onTrackEvent(evtId, retVal, 1029);

        retVal.setX(_reader.readShort());
        retVal.setY(_reader.readShort());

        return retVal;
    }

    private BaseElement readSpriteObject (int _objectId, BitReader _reader)
    {
        CachedOverlay retVal = new CachedOverlay            (_objectId, externalContainer, groupBuilder);

        // Only bits 0x1 (visible) and 0x8 (focused) are used.
        int flags = _reader.readUnsignedShort();

        retVal.setScale                     (_reader.readShort());

        retVal.setX             (_reader.readShort());
        retVal.setY             (_reader.readShort());

        retVal.setVisible        (0 != (flags & 0x1));
        retVal.setFocused        (0 != (flags & 0x8));

        // prepare runs only after all fields have been set.
        retVal.prepare();

        return retVal;
    }

    private LayoutContainer readSpriteDefinition(int _objectId, BitReader _reader,
            PlaybackEventListener _heartbeat)
    {
        LayoutContainer retVal = null;
        int flags = _reader.readUnsignedShort();
        // Bit 0x10 selects DualStateControl, whose record has eight extra 16-bit fields: two
        // values, two minimums, two event ids and two maximums, so this flag decides the record
        // length.
        boolean lol16Bit = (flags & 0x10) != 0;

        if(true == lol16Bit)
        {
            retVal = new DualStateControl    (_objectId, streamFactory, groupBuilder, intFactory);
        }
        else
        {
            retVal = new LayoutContainer             (_objectId, intFactory, groupBuilder);
        }

        // Bits 0x1, 0x2, 0x4 and 0x8 give visible, selected (stored as 2), wrap and focused.
        retVal.setVisible                            ((flags & 0x1 ) != 0);
        retVal.setSelected                     ((flags & 0x2) != 0 ? 0x2 : 0x0);
        retVal.setWrapText                         ((flags & 0x4) != 0);
        retVal.setFocused                         ((flags & 0x8) != 0);

        retVal.setAlternateFromCode     (_reader.readUnsignedShort());
        retVal.setX                    (_reader.readShort());
        retVal.setY                    (_reader.readShort());
        retVal.setWidth             (_reader.readShort());
        retVal.setHeight                 (_reader.readShort());
        retVal.setFillColorIndex                (_reader.readUnsignedShort());
        retVal.setSecondaryA            (_reader.readUnsignedShort());

        if(true == lol16Bit)
        {
            ((DualStateControl)retVal).setNormalValue         (_reader.readUnsignedShort());
            ((DualStateControl)retVal).setAlternateValue         (_reader.readUnsignedShort());
        }

        retVal.setBorderWidth              (_reader.readShort());
        retVal.setBorderHeight              (_reader.readShort());
        retVal.setBorderColorIndex                  (_reader.readUnsignedShort());
        retVal.setSecondaryB                (_reader.readUnsignedShort());

        if(true == lol16Bit)
        {
            ((DualStateControl)retVal).setNormalMin         (_reader.readUnsignedShort());
            ((DualStateControl)retVal).setAlternateMin         (_reader.readUnsignedShort());
        }

        retVal.setPadX             (_reader.readShort());
        retVal.setPadY              (_reader.readShort());

        // Both forms carry two event ids here; the dual-state form reads two more.
        _heartbeat.onTrackEvent(_reader.readShort(), retVal, 1563);
        _heartbeat.onTrackEvent(_reader.readShort(), retVal, 1566);

        if(true == lol16Bit)
        {
            _heartbeat.onTrackEvent(_reader.readShort(), retVal, 1570);
            _heartbeat.onTrackEvent(_reader.readShort(), retVal, 1574);
        }

        // Reads one more unsigned short before the filter.
        retVal.refreshIfChanged(_reader.readUnsignedShort());
        retVal.setFilter                    (_reader.readFilter());

        _heartbeat.onTrackEvent(_reader.readShort(), retVal, 1553);

        retVal.setLength            (_reader.readShort());
        retVal.setCount            (_reader.readShort());
        retVal.setPadding               (_reader.readUnsignedShort());
        retVal.setOffset            (_reader.readUnsignedShort());
        retVal.setMargin              (_reader.readUnsignedShort());
        retVal.setIndex             (_reader.readUnsignedShort());
        retVal.setSecondaryC        (_reader.readUnsignedShort());

        if(true == lol16Bit)
        {
            ((DualStateControl)retVal).setNormalMax            (_reader.readUnsignedShort());
            ((DualStateControl)retVal).setAlternateMax             (_reader.readUnsignedShort());
        }

        return retVal;
    }

    /** Gets the initial state of the plane. */
    private BaseElement readPlaneObject(int _objectId, BitReader _reader,
            PlaybackEventListener _heartbeat)
    {
        // The flags give the load-on-create bit and a speed.
        StateFlags state = new StateFlags(_reader.readUnsignedShort());

        boolean loadOnCreate = state.isActive();
        int speed = state.getSpeed();
        short clickEvtId = _reader.readShort();

        // Every plane layer wraps the one shared surface.
        ImageLayer gb = new ImageLayer((BackgroundConfigurable) surface, loadOnCreate);

        SliderWidget bn = new SliderWidget(_objectId, speed, groupBuilder, gb, streamFactory,
                container);

        // The layer and the still container are linked only after the slider exists, since the
        // slider takes the layer in its constructor.
        gb.attach(bn);
        container.attachStill(bn);

        _heartbeat.onTrackEvent(clickEvtId, bn, 516);

        return bn;
    }

    private BaseElement                readStyledObject        (int _type, int _objectId, BitReader _reader)
    {
        // Created before reading; the view keeps the type it was built as.
        BaseView retVal = new BaseView                (_objectId, _type, intFactory, groupBuilder);

        // Flags are read first and applied after geometry and border fields.
        int flags = _reader.readUnsignedShort();

        retVal.setX                         (_reader.readShort());
        retVal.setY                (_reader.readShort());
        retVal.setWidth               (_reader.readShort());
        retVal.setHeight              (_reader.readShort());

        retVal.setFillColorIndex                 (_reader.readUnsignedShort());
        retVal.setBorderWidth              (_reader.readShort());

        retVal.setBorderHeight        (_reader.readShort());
        retVal.setBorderColorIndex        (_reader.readUnsignedShort());

        retVal.setArcWidth                      (_reader.readShort());
        retVal.setArcHeight               (_reader.readShort());

        // Bit 0x1 gives visible and bit 0x2 gives selected stored as 2; other bits are ignored.
        retVal.setVisible                                (0 != (flags & 0x1));
        retVal.setSelected                         (0 != (flags & 0x2) ? 0x2 : 0x0);

        return retVal;
    }

}
