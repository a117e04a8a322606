/*
 * Steps a state table's index in proportion to elapsed time. execute binds the element for the
 * target id when it is a PixelSource and resets it to index 0; otherwise it logs a warning and
 * returns -1100. update then seeks from the elapsed time and the duration.
 */
package unnamed;

public class StateTableSeekCommand extends Tween {
    /**
     * The class is looked up by name once and cached in cachedClass.
     */
    private static final Logger log = Logger.getLogger(StateTableSeekCommand.cachedClass == null ? (StateTableSeekCommand.cachedClass = classForName("unnamed.StateTableSeekCommand")) : StateTableSeekCommand.cachedClass);
    private PixelSource stateTable;
    private static final int[] paramTypes = {21, 21};
    static Class cachedClass;

    public PixelSource getStateTable()
    {
        return this.stateTable;
    }

    public StateTableSeekCommand(int animationId) {
        super(21, paramTypes, 1005, 2030);
        this.animationId = animationId;
    }

    /**
     * The index is size times time divided by duration, so 10 entries over 1000 ms at 450 ms gives
     * 4. Once it reaches the size, the last entry is held, the command is marked finished and 1 is
     * returned; otherwise it returns 0.
     */
    private static int seek(StateTableSeekCommand command, long time) {
        PixelSource table = command.getStateTable();

        int index = table.size();

        int newState = Math.min((int)(index * time / command.getDurationMs()), table.size());

        if (newState >= index) {
            table.setIndex(index - 1);
            command.setFinished(true);
            return 1;
        }

        table.setIndex(newState);
        return 0;
    }

    public Status execute(ContextStore contextStore, Object[] args) {
        targetId = ((Integer)args[0]).intValue();
        durationMs = ((Integer)args[1]).intValue();

        BaseElement object = contextStore.getElement(targetId);
        if ((object instanceof PixelSource)) {
            this.stateTable = ((PixelSource)object);
            this.stateTable.setIndex(0);
            return new IntStatus(0);
        }
        if (object == null) {
            log.warn("Object " + this.targetId + " not found, ignoring");
            return new IntStatus(-1100);
        }

        log.warn("Object " + this.targetId + " is not a State table, ignoring");
        return new IntStatus(-1100);
    }

    public void update(long time)
    {
        seek(this, time);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, which needs no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
