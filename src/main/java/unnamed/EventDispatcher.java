/*
 * Delivers input and playback events to handler functions found in per-component handler tables.
 * Most writeX methods push the event's parameters onto the shared OperandStack, call dispatchState
 * with a source id and an event code, and then remove what they pushed, so handlers read the
 * parameters from the top of the stack. dispatchState first tries the handler table of the
 * source's root component. Unless the source id carries the reserved flag, it then falls back to
 * the root registered under id 32769. dispatchEntry runs a found function as a builtin, a native
 * call or a state-table function; state-table calls may be skipped while suppressed is set during
 * key dispatch.
 */
package unnamed;

import java.util.List;

public class EventDispatcher
{
    private final ContextStore handles;

    private final OperandStack output;

    private final FunctionProcessor stateTable;

    private final FunctionRegistry sink;

    private final NativeDispatcher queue;

    private final Logger logger = Logger.getLogger(getClass());

    /**
     * dispatchKey sets this for nonzero keys on inclusive events and clears it in its finally
     * block; shouldSkip reads it.
     */
    private boolean suppressed;

    private final FocusManager focus;

    public EventDispatcher(ContextStore handles, OperandStack output,
            FunctionProcessor stateTable, FunctionRegistry sink, NativeDispatcher queue,
            FocusManager focus)
    {
        this.handles = handles;

        this.output = output;

        this.stateTable = stateTable;

        this.sink = sink;

        this.queue = queue;

        this.focus = focus;
    }

    /**
     * Throws IllegalStateException when nothing is focused. Key 31 toggles a DualStateControl
     * before its count is read, so the pushed count reflects the toggle. direct sends the key
     * straight to the fallback root as the event code; otherwise the focused element's count is
     * the source id.
     */
    public void dispatchKey(RangeEvent event, boolean direct)
    {
        int keyPad = event.getStart();

        boolean valid = event.isInclusive();

        // The focused object must be a BaseElement, or the cast throws ClassCastException.
        BaseElement items = (BaseElement) focus.getFocused();

        if (items == null)
        {
            throw new IllegalStateException(
                    "EventHandlers.OnKey - no focused object found");
        }

        if (keyPad == 31 && items instanceof DualStateControl)
        {
            ((DualStateControl) items).toggle();
        }

        int actualSelectedButton = items.count();

        // Suppression is on only for a nonzero key with an inclusive range, which limits
        // state-table handlers to focused targets (see shouldSkip).
        setSuppressed(keyPad != 0 && valid);

        try
        {
            // Four values are pushed here and popped with dropInt(4) afterwards; order is validity
            // flag, 0, range end, selected count.
            output.pushInt(valid ? 1 : 0);

            output.pushInt(0);

            output.pushInt(event.getEnd());

            output.pushInt(actualSelectedButton);

            if (direct)
            {
                dispatchFocused(keyPad);
            }
            else
            {
                dispatchState(actualSelectedButton, keyPad);
            }

            output.dropInt(4);
        }
        finally
        {
            setSuppressed(false);
        }
    }

    void setSuppressed(boolean suppressed)
    {
        this.suppressed = suppressed;
    }

    /**
     * writeSelect through writeTitle share one pattern: push the element's count, dispatch with it
     * as the source id and a fixed event code, then pop it so the stack is as it was.
     */
    public void writeSelect(ContextHolder constants)
    {
        int icpmId = constants.getContext().count();

        output.pushInt(icpmId);

        dispatchState(icpmId, 5);

        output.popInt();
    }

    public void writeDeselect(ContextHolder constants)
    {
        int progressId = constants.getContext().count();

        output.pushInt(progressId);

        dispatchState(progressId, 6);

        output.popInt();
    }

    public void writeLabel(ValueNode labels)
    {
        int titleId = labels.getValue().count();

        output.pushInt(titleId);

        dispatchState(titleId, 3);

        output.popInt();
    }

    public void writeHeading(ContentNode headings)
    {
        int descriptionId = headings.getContent().count();

        output.pushInt(descriptionId);

        dispatchState(descriptionId, 4);

        output.popInt();
    }

    public void writeCaption(ObjectReference caption)
    {
        int resourceId = caption.getTarget().count();

        output.pushInt(resourceId);

        dispatchState(resourceId, 2);

        output.popInt();
    }

    public void writeTitle(RenderAction renderAction)
    {
        int objectId = renderAction.getTarget().count();

        output.pushInt(objectId);

        dispatchState(objectId, 1);

        output.popInt();
    }

    /**
     * playbackId ends on top of the stack, above resourceId, and is also the source id for event
     * code 8.
     */
    public void writeIntPair(int playbackId, int resourceId)
    {
        output.pushInt(resourceId);

        output.pushInt(playbackId);

        dispatchState(playbackId, 8);

        output.dropInt(2);
    }

    /**
     * Does not touch the stack. The timer ticks only when handles reports it active or current;
     * otherwise the action is ignored.
     */
    public void dispatchAction(NodeOperation addressValue)
    {
        IntervalTimer wrap = addressValue.getNode();

        if (!handles.isActiveOrCurrent(wrap))
        {
            return;
        }

        wrap.tick();
    }

    public void writeRecord(ItemAddedEvent address)
    {
        output.pushInt(address.getValue());

        dispatchState(address.getSourceId(), 10);

        output.popInt();
    }

    public void writeRecord(ItemRemovedEvent record)
    {
        output.pushInt(record.getValue());

        dispatchState(record.getSourceId(), 11);

        output.popInt();
    }

    /**
     * The content value ends on top with the count beneath it. Dispatch is keyed by the record's
     * index, and both values are popped afterwards.
     */
    public void writeRecord(IndexedItem record)
    {
        output.pushInt(record.getCount());

        output.pushInt(record.getContent().getValue());

        dispatchState(record.getIndex(), 74);

        output.popInt();

        output.popInt();
    }

    public void writeRecord(SourceEvent2 trackInfo)
    {
        output.pushInt(trackInfo.getKind());

        output.pushInt(trackInfo.getSource().getValue());

        dispatchState(trackInfo.getSourceId(), 64);

        output.popInt();

        output.popInt();
    }

    /**
     * writeTag, writeShow, writeHide, writeMark, writeUnmark, writeFlag, writeEnd and writeBegin
     * push nothing, so handlers see only what is already on the stack.
     */
    public void writeTag(ElementEvent element)
    {
        dispatchState(element.getElement().count(), 97);
    }

    public void writeTag(VisitableNode2 tag)
    {
        dispatchState(tag.getNode().count(), 99);
    }

    public void writeShow(ItemHolder item)
    {
        dispatchState(item.getItem().count(), 89);
    }

    public void writeHide(ObjectTag item)
    {
        dispatchState(item.getValue().count(), 91);
    }

    public void writeValue(FixedIntOp v)
    {
        int eventId = v.getZero();

        output.pushInt(eventId);

        dispatchState(v.getValue(), 88);

        output.popInt();
    }

    public void writeMark(IntValueNode milestone)
    {
        dispatchState(milestone.getValue(),
                90);
    }

    public void writeUnmark(IntTag milestone)
    {
        dispatchState(milestone.getValue(),
                92);
    }

    public void writeNumber(IntNode n)
    {
        int number = n.getOffset();

        output.pushInt(number);

        dispatchState(n.getValue(), 100);

        output.popInt();
    }

    public void writeCount(IndexedOp a)
    {
        int completionRatio = a.getKind();

        output.pushInt(completionRatio);

        dispatchState(a.getIndex(), 101);

        output.popInt();
    }

    public void writeOffset(IntOperand completionOffset)
    {
        int baseCompletion = completionOffset.getBaseIndex();

        output.pushInt(baseCompletion);

        dispatchState(completionOffset.getValue(), 102);

        output.popInt();
    }

    public void writeIndexed(ResourceRef updateStatus)
    {
        int index = updateStatus.getTarget().getCode();

        output.pushInt(index);

        dispatchState(updateStatus.getIndex(), 103);

        output.popInt();
    }

    public void writePair(AudioModeEvent segment)
    {
        int sourceGroup = segment.getSourceGroup();

        int channel = segment.getChannel();

        output.pushInt(channel);

        output.pushInt(sourceGroup);

        dispatchState(segment.getSourceId(),
                104);

        output.dropInt(2);
    }

    /**
     * Dispatched on the root's count, not on a source of the event; x ends on top, above y.
     */
    public void writeTriple(PointEvent reg)
    {
        int eventType = reg.getX();

        int param1 = reg.getY();

        output.pushInt(param1);

        output.pushInt(eventType);

        dispatchState(handles.getRoot().count(),
                105);

        output.dropInt(2);
    }

    public void writeFlag(ElementHolder use)
    {
        dispatchState(use.getElement().count(), 96);
    }

    public void writeEnd(IntValueOp pair)
    {
        dispatchState(pair.getValue(), 93);
    }

    public void writeBegin(StopMessage commandIndex)
    {
        dispatchState(commandIndex.getIndex(), 94);
    }

    /**
     * A null value is pushed as an empty string, and a non-String value throws ClassCastException.
     * dropInt receives the total of five pushed values, string included; startIndex ends on top.
     */
    public void writeText(TaggedValue values)
    {
        output.pushObject(
                (values.getValue() == null ? "" : (String) values.getValue()));
        
        output.pushInt(values.getEndColumn());
        
        output.pushInt(values.getStartColumn());
        
        output.pushInt(values.getEndIndex());
        
        output.pushInt(values.getStartIndex());
        
        dispatchState(handles.getRoot().count(),
                81);
        
        output.dropInt(5);
    }

    public void writeSpan(TargetedOp opCode)
    {
        output.pushInt(opCode.getKind());

        output.pushInt(opCode.getCount());

        dispatchState(opCode.getTarget().count(), 95);

        output.popInt();

        output.popInt();
    }

    public void writeReset()
    {
        output.pushInt(0);

        dispatchState(handles.getRoot().count(),
                86);

        output.popInt();
    }

    /**
     * The first argument must be an Integer naming the function index, and an empty list throws
     * IndexOutOfBoundsException. The remaining arguments are pushed in order, Integers as ints and
     * anything else as objects, and the same count is dropped afterwards. Example: [7, 3, "a"]
     * pushes 3 then "a", runs function 7 and drops 2.
     */
    public void writeList(ArgumentsMessage message)
    {
        List args = message.getArguments();

        int index = ((Integer) args.get(0)).intValue();

        for (int i = 1; i < args.size(); i++)
        {
            Object arg = args.get(i);

            if (arg instanceof Integer)
            {
                output.pushInt(((Integer) arg).intValue());
            }
            else
            {
                output.pushObject(arg);
            }
        }

        stateTable.runFunctionAt(index, output);

        output.dropInt(args.size() - 1);
    }

    /**
     * Pushes param2 then param1, so param1 is on top, then tries the bytecode up to nine times,
     * sleeping 100 ms after each failure. If all nine attempts fail, this is only logged at debug
     * level and the two values are still dropped. Example: success on the third attempt costs two
     * sleeps, about 200 ms.
     */
    public synchronized void processStateTable(int param1, int param2,
            byte[] bytes, int off)
    {
        output.pushInt(param2);

        output.pushInt(param1);

        for (int i = 0; i < 9; i++)
        {
            try
            {
                stateTable.processBytecode(output, bytes, off);
                break;
            }
            catch (Exception e)
            {
                logger.debug("Exception in processStateTable " + e.getMessage());
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception f)
                {
                    // An interrupted sleep is logged and the retries continue.
                    logger.debug("Exception in retry of processStateTable " +
                            f.getMessage());
                }
            }
        }

        output.dropInt(2);
    }

    /**
     * The source's own root table is tried first. If that root is missing or has no handler for
     * the pair (sourceId, eventType), a source id with the reserved flag stops here and any other
     * falls back to dispatchFocused. Example: a reserved id with no handler of its own reaches no
     * handler at all.
     */
    synchronized void dispatchState(int sourceId, int eventType)
    {
        AbstractInteractiveComponent sourceRoot = handles.getRootFor(sourceId);

        if (sourceRoot != null && tryDispatch(sourceRoot.getContext(),sourceId,eventType))
        {
            return;
        }
        
        if (isReserved(sourceId))
        {
            return;
        }

        dispatchFocused(eventType);
    }

    /**
     * The fallback root is looked up under id 32769, and its own count serves as the target id.
     * When no root is registered there, the event is dropped.
     */
    void dispatchFocused(int eventType)
    {
        AbstractInteractiveComponent renderTree = handles.getRootFor(
                32769);

        if (null == renderTree) 
        {
            return;
        }
        
        tryDispatch(renderTree.getContext(),renderTree.count(), eventType);
    }
    
    /**
     * Returning false when no handler matches is what lets dispatchState fall back.
     */
    private boolean tryDispatch(EventHandlerTable layout,int targetId,int eventType)
    {
        FunctionDescriptor function = layout.findHandler(new EventDescriptor(targetId,
                eventType));

        if (null == function)
        {
            return false;
        }

        dispatchEntry(function,targetId);
        
        return true;
    }

    /**
     * Kinds are checked in the order builtin, native, state table, and an entry matching none does
     * nothing. Builtins get the operand stack, while native entries get only the descriptor. Only
     * state-table functions pass through shouldSkip.
     */
    void dispatchEntry(FunctionDescriptor entry,int targetId)
    {
        int fun = entry.getFunction();

        if (entry.isBuiltin())
        {
            sink.dispatch(fun, output);

            return;
        }

        if (entry.isNative())
        {
            queue.dispatch(entry);

            return;
        }

        if (entry.isStateTable())
        {
            if (shouldSkip(entry,targetId))
            {
                return;
            }

            int stateTable = entry.getStateTable();

            this.stateTable.runFunction(stateTable, fun, output);
        }
    }

    /**
     * sourceId here is the target id passed from tryDispatch. Outside suppression nothing is
     * skipped. While suppressed, id 0 is logged and allowed and an unknown id is logged and
     * skipped. A target that is not Focusable, or not focused, is skipped, so only a focused
     * target's state-table handler runs.
     */
    boolean shouldSkip(FunctionDescriptor entry,int sourceId)
    {
        if (!suppressed)
        {
            return false;
        }

        int targetId = sourceId;

        if (targetId == 0)
        {
            logger.error("object id ie NO_OBJECT_ID");

            return false;
        }

        BaseElement handlerObject = handles.getElement(targetId);

        if (handlerObject == null)
        {
            logger.error("handlerobject is null");

            return true;
        }

        if (!(handlerObject instanceof Focusable))
        {
            return true;
        }

        if (!((Focusable) handlerObject).isFocused())
        {
            return true;
        }

        return false;
    }

    private boolean isReserved(int sourceId)
    {
        return ReferenceUtil.hasHighFlag(sourceId);
    }
}
