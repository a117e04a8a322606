package unnamed;

public class StepStateTable extends Tween {

    private static final Logger logger = Logger.getLogger(StepStateTable.class);

    private PixelSource stateTable;

    public PixelSource getStateTable() {
        return this.stateTable;
    }

    private static final int[] paramTypes = {
        21, // int
        21 // int
    };

    public StepStateTable(int animationId) {
        super(21, paramTypes, 1005, 2031);
        this.animationId = animationId;
    }

    /**
     * getDurationMs() must be nonzero, or the division throws. numStates * delta is computed as a long,
     * so a large delta does not overflow before the cast.
     */
    private static int stepState(StepStateTable table, long delta) {
        PixelSource t = table.getStateTable();
        int numStates = t.size();

        // number of states already passed
        int m = (int)(numStates * delta / table.getDurationMs());

        // count the index down from the last state
        int n = numStates-m;

        // The index never falls by more than one per update. Example: 10 states, delta 250, durationMs
        // 1000 give m = 2 and n = 8; from index 9 the index becomes 8.
        int k = Math.max(n, t.getIndex()-1);
        // Below zero, the table is pinned at state 0 and marked finished.
        if (k<0) {
            t.setIndex(0);
            table.setFinished(true);
            return 1;
        }
        else t.setIndex(k);
        return 0;
    }

    public Status execute(ContextStore ctxStore, Object[] params) {
        this.targetId = ((Integer)params[0]).intValue();
        this.durationMs = ((Integer)params[1]).intValue();

        Object rval = ctxStore.getElement(this.targetId);
        if (rval instanceof PixelSource) {
            this.stateTable = (PixelSource)rval;
            // The table starts on its last state and counts down from there.
            if (this.stateTable.size() > 0) this.stateTable.setIndex(this.stateTable.size()-1);
            return new IntStatus(0);
        }
        else {
            if (rval==null) logger.warn("Object "+this.targetId+" not found, ignoring");
            else logger.warn("Object "+this.targetId+" is not a State table, ignoring");
            return new IntStatus(-1100);
        }
    }

    public void update(long delta) {
        stepState(this, delta);
    }
}
