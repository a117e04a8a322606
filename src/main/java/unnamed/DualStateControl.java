/*
 * Layout container with a toggled flag that, together with the inherited alternate flag, picks
 * which state tracker drives the layout. Two local trackers hold primary, secondary and tertiary
 * indexes for the normal and alternate toggled states, and each setter stores an index and
 * reapplies the layout. Changing the toggled state updates the layout and queues a command object
 * on the handler. Seek codes 1570 and 1574 pass the event source to the matching tracker.
 */
package unnamed;

public class DualStateControl extends LayoutContainer
{
    private final StateTracker normalState = new StateTracker(this);
    private final StateTracker alternateState = new StateTracker(this);
    private final Handler queue;

    private boolean toggled;

    public DualStateControl(int objectType, Handler queue, KeyPredicate kf, SlotArray commandHandler)
    {
        super(objectType, commandHandler, kf);
        this.queue = queue;
    }


    public void onSeek(EventSource source, int code)
    {
        switch (code)
        {
            // Each of these codes routes the source to one tracker. Any other code is handled by
            // the superclass.
            case 1570:
                updateLayoutIfChanged(source, normalState);
                break;
            case 1574:
                updateLayoutIfChanged(source, alternateState);
                break;
            default:
                super.onSeek(source, code);
                break;
        }
    }

    /**
     * The superclass applies the code first. The toggled flag is then derived from the same code,
     * and setToggled() runs only when that flag differs, so an unchanged code queues no command.
     */
    public final void setAlternateFromCode(int code)
    {
        super.setAlternateFromCode(code);
        boolean alt = AlternateFlags.isToggledCode(code);
        if (alt != this.isToggled())
        {
            this.setToggled(alt);
        }
    }

    public final void toggle()
    {
        this.setToggled(!this.isToggled());
    }


    /**
     * Packs the alternate and toggled flags into one code through AlternateFlags.
     */
    public int computeCode()
    {
        return AlternateFlags.toCode(
            this.isAlternate(),
            this.isToggled());
    }

    /**
     * A changed state updates the layout, then queues a LayerNode when the state becomes toggled
     * or a VisitableNode3 when it becomes untoggled.
     */
    public final void setToggled(boolean toggled)
    {
        if (this.toggled != toggled)
        {
            this.toggled = toggled;
            updateLayout();
            this.sendStateCommand();
        }
    }

    public boolean isToggled()
    {
        return toggled;
    }

    private void sendStateCommand()
    {
        ContextHolder command = (this.toggled)
            ? (ContextHolder) new LayerNode(this)
            : (ContextHolder) new VisitableNode3(this);
        this.queue.handle(command);
    }

    /**
     * Only the toggled flag picks the local trackers. alternateState is used only when both
     * flags are set, and without toggled the superclass decides.
     */
    protected StateTracker selectLayout()
    {
        if (this.isAlternate() && this.isToggled())
        {
            return alternateState;
        }
        else if (this.isToggled())
        {
            return normalState;
        }
        return super.selectLayout();
    }

    /**
     * Value sets the tracker's primary index, Min the secondary and Max the tertiary. Each setter
     * below calls applyLayout() right after storing.
     */
    public final void setNormalValue(int index)
    {
        normalState.setPrimaryIndex(index);
        applyLayout();
    }

    public final int getNormalValue()
    {
        return normalState.getPrimaryIndex();
    }

    public final void setAlternateValue(int index)
    {
        alternateState.setPrimaryIndex(index);
        applyLayout();
    }

    public final int getAlternateValue()
    {
        return alternateState.getPrimaryIndex();
    }

    public void setNormalMin(int index)
    {
        normalState.setSecondaryIndex(index);
        applyLayout();
    }

    public int getNormalMin()
    {
        return normalState.getSecondaryIndex();
    }

    public void setAlternateMin(int index)
    {
        alternateState.setSecondaryIndex(index);
        applyLayout();
    }

    public int getAlternateMin()
    {
        return alternateState.getSecondaryIndex();
    }

    public void setNormalMax(int index)
    {
        normalState.setTertiaryIndex(index);
        applyLayout();
    }

    public int getNormalMax()
    {
        return normalState.getTertiaryIndex();
    }

    public void setAlternateMax(int index)
    {
        alternateState.setTertiaryIndex(index);
        applyLayout();
    }

    public int getAlternateMax()
    {
        return alternateState.getTertiaryIndex();
    }

    /**
     * After the superclass reset, both trackers also clear their sources.
     */
    public void reset()
    {
        super.reset();
        this.normalState.clearSource();
        this.alternateState.clearSource();
    }

}
