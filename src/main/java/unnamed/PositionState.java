package unnamed;

/**
 * The token being wrapped: whether it is a run of blanks, and its first and last index.
 */
class PositionState {
    boolean flag;
    int start;
    /**
     * Inclusive: the index of the last character, not one past it.
     */
    int end;

    PositionState(boolean flag, int start, int end) {
        this.flag = flag;
        this.start = start;
        this.end = end;
    }
}
