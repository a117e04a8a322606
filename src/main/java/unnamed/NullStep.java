/*
 * Runnable2 whose run does nothing.
 */
package unnamed;

class NullStep implements Runnable2 {

    private final ConstructorMarker task;

    NullStep(final ConstructorMarker task){
        this.task = task;
    }

    public void run(){
    }
}
