package unnamed;

/**
 * Runs runStep at most totalSteps times; after that, calls to run fail.
 */
abstract class StepCounter implements Runnable2 {

    private final int totalSteps;
    private int completed;

    protected abstract void runStep();

    /**
     * Create a counter with the specified number of steps.
     *
     * @param steps the number of steps, greater than zero.
     * @throws IllegalArgumentException if steps is zero or negative
     */
    protected StepCounter(final int steps){
        if(steps <= 0){
            throw new IllegalArgumentException("Total steps must be greater than zero");
        }

        totalSteps = steps;
    }

    public void run(){
        // The count is raised before runStep, so if a step throws, it still counts as done.
        if(completed >= totalSteps) {
            throw new IllegalStateException("Already completed " + completed + " of " + totalSteps + " steps");
        }

        completed++;
        runStep();
    }

    /**
     * Return the total number of steps as specified to the constructor.
     */
    int getTotalSteps(){
        return totalSteps;
    }
}
