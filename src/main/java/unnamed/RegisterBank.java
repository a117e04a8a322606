/*
 * Routes numbered register reads and writes to properties of registry elements, the registry
 * listener, the display and the title controller. Each public accessor stores its input in a
 * shared field, masks the register with MaskedValue.MASK and calls dispatch. Dispatch picks a
 * target object from the ContextStore, combines that object's key and the parameter into one code,
 * and runs the matching switch case. get and getString then return whatever that case left in
 * result or stringResult. Codes without a case raise PropertyException.
 */
package unnamed;

public class RegisterBank {

    private FocusManager player;
    private final Handler eventQueue;
    private final ResourceManager controller;
    private final ContextStore registry;
    private final BackBufferRenderer display;

    /**
     * Holds the last int passed to set. The write cases and isFlagSet read it, and it keeps its
     * value until the next set.
     */
    private int value = 0;
    /**
     * This is the output slot for int reads, and get returns it straight after dispatch. Any case
     * that does not assign it, such as a write-only parameter or the text cases, leaves the
     * previous call's number here. One call must finish before the next begins for the result to
     * belong to it.
     */
    private int result = 0;
    /**
     * Input for the text write cases 0x50E and 0x60E, set by setString.
     */
    private String stringValue = null;
    /**
     * Output for the text read cases. getString returns it, and every other code leaves an earlier
     * text in it.
     */
    private String stringResult = null;

    public RegisterBank(ContextStore registry, FocusManager player,
            Handler eventQueue, ResourceManager controller,
            BackBufferRenderer display) {
        this.registry = registry;
        this.player = player;
        this.eventQueue = eventQueue;
        this.controller = controller;
        this.display = display;
    }

    private boolean isFlagSet() {
        // True only for exactly 1, so a flag written as 2 or -1 counts as false.
        return (value == 1);
    }

    /**
     * Accessor methods for Register Values
     */
    public void set(final int reg, final int par, final int val) {
        // The value must be stored before dispatch, because the case bodies read the field rather
        // than a parameter.
        value = val;
        // Bits outside MaskedValue.MASK are stripped before the register picks the target object;
        // true selects the write branch of the case.
        dispatch(reg & MaskedValue.MASK, par, true);
    }

    public int get(final int reg, final int par) {
        // Passing false makes the case store into result, which is returned below.
        dispatch(reg & MaskedValue.MASK, par, false);
        return result;
    }

    /* StringBased Accessor parameters */
    public void setString(final int reg, final int par, final String val) {
        // String writes share dispatch with int writes. Only the text cases consume stringValue;
        // any other code runs its int write using the current value field.
        stringValue = val;
        dispatch(reg & MaskedValue.MASK, par, true);
    }

    public String getString(final int reg, final int par) {
        dispatch(reg & MaskedValue.MASK, par, false);
        return stringResult;
    }

    /**
     * Dispatcher - This is called with a masked register and a parameter
     * value. If isReadable holds for the register and parameter, the listener
     * object is the target, otherwise the object for the register is used.
     * The value is stored when save is set, otherwise it is read into the
     * result.
     */
    private void dispatch(final int reg, final int param, boolean save) {
        // The parameter forms the low byte of the dispatch code and is passed to PropertyException
        // when no case matches.
        int target = param;
        // Example: an element with key 5 and parameter 0x0E gives code 5 * 0x100 + 0x0E = 0x50E,
        // the text case. A parameter of 0x100 or more spills into the next key's range.
        BaseElement object;

        // Choose the target object
        if (isReadable(reg, param))
            object = registry.getListener();
        else
            object = registry.getElement(reg);

        // Calculate a dispatch-key, which encodes the object's key and the
        // parameter being accessed
        int code = registerKey(object, target);

        /* Execute Action based on class and target */
        /* This depends on the correct construction of the object hierarchy */
        switch (code) {
        // Focus register: a write moves focus to the id in value, and a read reports count() of
        // the currently focused item.
        case 0x101:
            if (save)
                player.focusById(value);
            else
                result = player.getFocused().count();
            break;
        // Title-reference parameters on several element kinds. Each casts the object to
        // SeekListener and takes from the controller a usage tied to this object and code, created
        // on first access.
        case 0x102:        
        case 0x204:
        case 0x405:     
        case 0x511:
        case 0x611:
        case 0x61B:
        case 0x61E:
        case 0x622:
        case 0x626:
        case 0x801:
        case 0x901:
        case 0xB01:
        case 0xC0D:
            final SeekListener title = (SeekListener) object;
            // UserObject - create if necessary and access
            final ResourceUsage usage = controller.getOrCreateObject(
                   title, code);
            // A write acquires the player for the title number in value and binds the usage to it.
            // An inactive player also gets the usage added and is passed to controller.process; an
            // active one only gets the new binding.
            if (save) {
                final FileTag number = new FileTag(value);
                final TitlePlayer newPlayer = controller.acquire(number);
                
                usage.bind(newPlayer);
                if (!newPlayer.isActive()) {
                    newPlayer.addItem(usage);
                    controller.process(newPlayer);
                }
            } else {
                // A read reports the number of the title that the usage's handle currently refers
                // to.
                result = usage.getHandle().getTitleRef().getValue();
            }
            break;
        case 0x103:
            if (save)
                ((StyleControl) object).setScreenAlpha(value);
            else
                result = ((StyleControl) object).getScreenAlpha();
            break;
        case 0x104:
            // This case works on the renderer passed to the constructor, not on the selected
            // object. A write of 1 activates it, any other number deactivates it, and a read gives
            // 1 or 0.
            if (save)
                display.setActive(isFlagSet());
            else
                result = (display.isEnabled()) ? 1 : 0;
            break;
        case 0x105:
            // Uses the registry listener directly and allows it to be absent: with no listener, a
            // write is dropped and a read yields 0.
            final PlaybackController2 media = registry.getListener();
            if (save) {
                if (media != null)
                    media.setDeinterlace(isFlagSet());
                // This break leaves the whole switch, so the code below runs only for reads.
                break;
            }
            if (media == null) {
                result = 0;
                break;
            }
            result = media.getDisplayMode();
            break;
        case 0x10E:
            if (save)
                ((StyleControl) object).setPercent(value);
            else
                result = ((StyleControl) object).getPercent();
            break;
        case 0x10F:
            // The muted flag goes through isFlagSet, so only a written 1 mutes.
            if (save)
                ((StyleControl) object).setMuted(isFlagSet());
            else
                result = ((StyleControl) object).getMutedFlag();
            break;
        case 0x115:
            if (save)
                ((StyleControl) object).setBackgroundAlpha(value);
            else
                result = ((StyleControl) object).getBackgroundAlpha();
            break;
        // Focus flag shared by four element kinds, all cast to Focusable; reads give 1 or 0.
        case 0x118:
        case 0x318:
        case 0x618:
        case 0xF18:
            if (save)
                ((Focusable) object).setFocused(isFlagSet());
            else
                result = ((Focusable) object).isFocused() ? 1 : 0;
            break;
        // Keys 0x2xx address a SliderWidget. Code 0x204 is handled by the title group above
        // instead.
        case 0x201:
            if (save)
                ((SliderWidget) object).setSelected(isFlagSet());
            else
                result = ((SliderWidget) object).isSelected() ? 1 : 0;
            break;
        case 0x202:
            if (save)
                ((SliderWidget) object).setPosition(value);
            else
                result = ((SliderWidget) object).getPosition();
            break;
        case 0x203:
            if (save)
                ((SliderWidget) object).setVolume(value);
            else
                result = ((SliderWidget) object).getVolume();
            break;
        case 0x205:
            if (save)
                ((SliderWidget) object).setLevel(value);
            else
                result = ((SliderWidget) object).getLevel();
            break;
        // Visibility on visual elements. A write acts only when the requested state differs from
        // the current one: it updates the flag and queues a RenderAction when showing or an
        // ObjectReference when hiding. Writing the same state again therefore queues nothing.
        case 0x301:
        case 0x401:
        case 0x501:
        case 0x601:
        case 0xA01:
            boolean visible = isFlagSet();
            final AbstractVisual visual = (AbstractVisual) object;
            if (save) {
                if (visible != visual.isVisible()) {
                    visual.setVisible(visible);
                    final AbstractNode visualEvent = (visible) ? (AbstractNode) new RenderAction(
                            visual)
                            : new ObjectReference(visual);
                    eventQueue.handle(visualEvent);
                }
                break;
            }
            // Reads give 1 when visible and 0 otherwise.
            result = ((AbstractVisual) object).isVisible() ? 1 : 0;
            break;
        // For these visual kinds, parameter 2 is the Y coordinate and parameter 3, below, is the X
        // coordinate.
        case 0x302:
        case 0x402:
        case 0x502:
        case 0x602:
        case 0xA02:
            if (save)
                ((AbstractVisual) object).setY(value);
            else
                result = ((AbstractVisual) object).getY();
            break;
        case 0x303:
        case 0x403:
        case 0x503:
        case 0x603:
        case 0xA03:
            if (save)
                ((AbstractVisual) object).setX(value);
            else
                result = ((AbstractVisual) object).getX();
            break;
        // Key 3 uses parameter 4 for a scale on CachedOverlay, while keys 4, 5, 6 and 0xA use
        // parameter 4 for the selected state.
        case 0x304:
            if (save)
                ((CachedOverlay) object).setScale(value);
            else
                result = ((CachedOverlay) object).getScale();
            break;
        case 0x404:
        case 0x504:
        case 0x604:
        case 0xA04:
            if (save)
                ((AbstractVisual) object).setSelected(value);
            else
                result = ((AbstractVisual) object).getSelectedState();
            break;
        // Size, fill, border and arc parameters 5 to 0xD apply to keys 5, 6 and 0xA, which must be
        // BaseView instances. Parameter 8 applies only to OverlayView and has no 0xA entry.
        case 0x505:
        case 0x605:
        case 0xA05:
            if (save)
                ((BaseView) object).setWidth(value);
            else
                result = ((BaseView) object).getWidth();
            break;
        case 0x506:
        case 0x606:
        case 0xA06:
            if (save)
                ((BaseView) object).setHeight(value);
            else
                result = ((BaseView) object).getHeight();
            break;
        case 0x507:
        case 0x607:
        case 0xA07:
            if (save)
                ((BaseView) object).setFillColorIndex(value);
            else
                result = ((BaseView) object).getFillColorIndex();
            break;
        case 0x508:
        case 0x608:
            if (save)
                ((OverlayView) object).setIndex(value);
            else
                result = ((OverlayView) object).getIndex();
            break;
        case 0x509:
        case 0x609:
        case 0xA09:
            if (save)
                ((BaseView) object).setBorderWidth(value);
            else
                result = ((BaseView) object).getBorderWidth();
            break;
        case 0x50A:
        case 0x60A:
        case 0xA0A:
            if (save)
                ((BaseView) object).setBorderHeight(value);
            else
                result = ((BaseView) object).getBorderHeight();
            break;
        case 0x50B:
        case 0x60B:
        case 0xA0B:
            if (save)
                ((BaseView) object).setBorderColorIndex(value);
            else
                result = ((BaseView) object).getBorderColorIndex();
            break;
        case 0x50C:
        case 0x60C:
        case 0xA0C:
            if (save)
                ((BaseView) object).setArcWidth(value);
            else
                result = ((BaseView) object).getArcWidth();
            break;
        case 0x50D:
        case 0x60D:
        case 0xA0D:
            if (save)
                ((BaseView) object).setArcHeight(value);
            else
                result = ((BaseView) object).getArcHeight();
            break;
        // The only text parameter. It uses stringValue and stringResult instead of the int fields,
        // so it is reached through setString and getString.
        case 0x50E:
        case 0x60E:
            if (save)
                ((OverlayView) object).setText(stringValue);
            else
                stringResult = ((OverlayView) object).getText();
            break;
        // Writes are rejected with IllegalArgumentException, and reads return the view's duration.
        case 0x50F:
        case 0x60F:
            if (save)
                throw new IllegalArgumentException(
                        "Font size is a read-only parameter");
            else
                result = ((OverlayView) object).getDuration();
            break;
        // Parameters 0x10 and 0x12 to 0x16 are OverlayView properties for keys 5 and 6. Codes
        // 0x511 and 0x611 go to the title group instead.
        case 0x510:
        case 0x610:
            if (save)
                ((OverlayView) object).setPadding(value);
            else
                result = ((OverlayView) object).getPadding();
            break;
        case 0x512:
        case 0x612:
            if (save)
                ((OverlayView) object).setMargin(value);
            else
                result = ((OverlayView) object).getMargin();
            break;
        case 0x513:
        case 0x613:
            if (save)
                ((OverlayView) object).setOffset(value);
            else
                result = ((OverlayView) object).getOffset();
            break;
        case 0x514:
        case 0x614:
            if (save)
                ((OverlayView) object).setLength(value);
            else
                result = ((OverlayView) object).getLength();
            break;
        case 0x515:
        case 0x615:
            if (save)
                ((OverlayView) object).setCount(value);
            else
                result = ((OverlayView) object).getCount();
            break;
        case 0x516:
        // Wrapping is turned on only by a written 1.
        case 0x616:
            if (save)
                ((OverlayView) object).setWrapText(isFlagSet());
            else
                result = ((OverlayView) object).isWrapText() ? 1 : 0;
            break;
        // Layer exists only for key 5.
        case 0x517:
            if (save)
                ((OverlayView) object).setLayer(value);
            else
                result = ((OverlayView) object).getLayer();
            break;
        // Parameters 0x19 to 0x2A on key 6 are split between LayoutContainer and DualStateControl
        // casts, so the element must implement whichever type its parameter uses.
        case 0x619:
            if (save)
                ((LayoutContainer) object).setAlternateFromCode(value);
            else
                result = ((LayoutContainer) object).computeCode();
            break;
        case 0x61A:
            // isOne and toInt apply the same 1-only rule and 1/0 encoding as isFlagSet.
            if (save)
                ((DualStateControl) object).setToggled(isOne(value));
            else
                result = toInt(((DualStateControl) object).isToggled());
            break;
        case 0x61F:
            if (save)
                ((LayoutContainer) object).setSecondaryA(value);
            else
                result = ((LayoutContainer) object).getSecondaryA();
            break;
        case 0x620:
            if (save)
                ((LayoutContainer) object).setSecondaryC(value);
            else
                result = ((LayoutContainer) object).getSecondaryC();
            break;
        case 0x621:
            if (save)
                ((LayoutContainer) object).setSecondaryB(value);
            else
                result = ((LayoutContainer) object).getSecondaryB();
            break;
        case 0x623:
            if (save)
                ((DualStateControl) object).setNormalValue(value);
            else
                result = ((DualStateControl) object).getNormalValue();
            break;
        case 0x624:
            if (save)
                ((DualStateControl) object).setNormalMax(value);
            else
                result = ((DualStateControl) object).getNormalMax();
            break;
        case 0x625:
            if (save)
                ((DualStateControl) object).setNormalMin(value);
            else
                result = ((DualStateControl) object).getNormalMin();
            break;
        case 0x627:
            if (save)
                ((DualStateControl) object).setAlternateValue(value);
            else
                result = ((DualStateControl) object).getAlternateValue();
            break;
        case 0x628:
            if (save)
                ((DualStateControl) object).setAlternateMax(value);
            else
                result = ((DualStateControl) object).getAlternateMax();
            break;
        case 0x629:
            if (save)
                ((DualStateControl) object).setAlternateMin(value);
            else
                result = ((DualStateControl) object).getAlternateMin();
            break;
        case 0x62A:
            // A write passes the value to refreshIfChanged. A read returns computeCombinedValue,
            // which the container derives rather than stores.
            if (save)
                ((LayoutContainer) object).refreshIfChanged(value);
            else
                result = ((LayoutContainer) object).computeCombinedValue();
            break;
        // Key 7 addresses an IntervalTimer. Its parameters 4 and 5 are flags written through
        // isFlagSet, so only a 1 sets them.
        case 0x701:
            if (save)
                ((IntervalTimer) object).setInterval(value);
            else
                result = ((IntervalTimer) object).getInterval();
            break;
        case 0x702:
            if (save)
                ((IntervalTimer) object).setCount(value);
            else
                result = ((IntervalTimer) object).getCount();
            break;
        case 0x703:
            if (save)
                ((IntervalTimer) object).setMode(value);
            else
                result = ((IntervalTimer) object).getMode();
            break;
        case 0x704:
            if (save)
                ((IntervalTimer) object).setFlagA(isFlagSet());
            else
                result = ((IntervalTimer) object).getFlagA();
            break;
        case 0x705:
            if (save)
                ((IntervalTimer) object).setFlagB(isFlagSet());
            else
                result = ((IntervalTimer) object).getFlagB();
            break;
        // Index on a PixelSource for key 8.
        case 0x802:
            if (save)
                ((PixelSource) object).setIndex(value);
            else
                result = ((PixelSource) object).getIndex();
            break;
        // Key 9 parameters 2 and 3 address a ControlElement; enabled reads as 1 or 0.
        case 0x902:
            if (save) {
                ((ControlElement) object).setEnabled(isFlagSet());
            } else {
                result = ((ControlElement) object).isEnabled() ? 1 : 0;
            }
            break;
        case 0x903:
            if (save) {
                ((ControlElement) object).setIndex(value);
            } else {
                result = ((ControlElement) object).getIndex();
            }
            break;
        // Picture parameters on key 0xC go to registry.getListener() whatever object was selected.
        // Unlike case 0x105, these cases expect the registry to have a listener.
        case 0xC06:
            if (save)
                registry.getListener().setBrightness(value);
            else
                result = registry.getListener().getBrightness();
            break;
        case 0xC07:
            if (save)
                registry.getListener().setNoiseReduction(value);
            else
                result = registry.getListener().getNoiseReduction();
            break;
        case 0xC08:
            if (save)
                registry.getListener().setWhiteLevel(value);
            else
                result = registry.getListener().getAlpha();
            break;
        case 0xC09:
            if (save)
                registry.getListener().setSharpnessLevel(value);
            else
                result = registry.getListener().getVideoWidth();
            break;
        case 0xC0A:
            if (save)
                registry.getListener().setBlackLevel(value);
            else
                result = registry.getListener().getVideoHeight();
            break;
        case 0xC0B:
            if (save)
                registry.getListener().setHue(value);
            else
                result = registry.getListener().getHue();
            break;
        case 0xC0C:
            if (save)
                registry.getListener().setSaturation(value);
            else
                result = registry.getListener().getSaturation();
            break;
        case 0xC10:
            // Read-only: a read gives FileTag.ZERO's value, and a write does nothing.
            if (!save)
                result = FileTag.ZERO.getValue();
            break;

        case 0xC11:
            if (save)
                registry.getListener().setSharpness(value);
            else
                result = registry.getListener().getSharpness();
            break;
        case 0xC12:
            if (save)
                registry.getListener().setTint(value);
            else
                result = registry.getListener().getTint();
            break;
        case 0xC13:
            // The listener's mute flag is written through isFlagSet, so only 1 mutes.
            if (save)
                registry.getListener().setMuted(isFlagSet());
            else
                result = registry.getListener().isMuted() ? 1 : 0;
            break;
        case 0xC14:
            if (save)
                registry.getListener().setGamma(value);
            else
                result = registry.getListener().getGamma();
            break;

        // Parameters 0x19 to 0x1D cast the selected object itself to PlaybackController2. Codes
        // 0x19, 0x1A and 0x1D ignore writes.
        case 0xC19:
            if (!save)
                result = ((PlaybackController2) object).getPlayState();
            break;
        case 0xC1A:
            if (!save)
                result = ((PlaybackController2) object).getDuration();
            break;
        case 0xC1B:
            if (save)
                ((PlaybackController2) object).selectTrack(value);
            else
                result = ((PlaybackController2) object).getStartTime();
            break;
        case 0xC1C:
            if (save)
                ((PlaybackController2) object).setPosition(value);
            else
                result = ((PlaybackController2) object).getPosition();
            break;
        case 0xC1D:
            if (!save)
                result = ((PlaybackController2) object).getCurrentTime();
            break;
        default:
            // Any code without a case, whether from an unknown key or an unknown parameter, raises
            // PropertyException carrying the object and parameter.
            throw new PropertyException(object, target, null);
        }
    }

    static int registerKey(
            BaseElement object, int tgt) {
        // Packs key and parameter into one number; for example, key 0xC and parameter 0x1C give
        // 0xC1C.
        return (object.getKey()) * 0x100 + tgt;
    }

    static boolean isReadable(int reg, int tgt) {
        // The listener is chosen only when the register carries MaskedValue's flag one and the
        // parameter passes ReferenceUtil.isSimpleType.
        return (MaskedValue.hasFlagOne(reg) && ReferenceUtil.isSimpleType(tgt));
    }

    private static boolean isOne(int val) {
        // Applies the same 1-only test as isFlagSet, but to an argument instead of the value
        // field.
        return (val == 1);
    }

    private static int toInt(
            boolean result2) {
        // Encodes a boolean as 1 or 0 for result.
        return (result2) ? 1 : 0;
    }
}
