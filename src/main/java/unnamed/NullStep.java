package unnamed;

/**
 * A step that does nothing; the task is held but never used.
 */
class NullStep implements Runnable2 {

    private final DispatchTask task;

    NullStep(final DispatchTask task){
        this.task = task;
    }

    public void run(){
    }
}
