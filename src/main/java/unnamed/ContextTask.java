/*
 * Packages one animation call as a Runnable. The dispatcher, context, arguments and result list
 * are fixed at construction, and run hands them to runAnimation along with the dispatcher's
 * thread.
 */
package unnamed;

import java.util.ArrayList;

class ContextTask implements Runnable {

    private final ContextStore context;
    private final Object[] args;
    private final ArrayList results;
    private final AnimationLoop dispatcher;

    ContextTask(AnimationLoop dispatcher, ContextStore context, Object[] args, ArrayList results) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.args = args;
        this.results = results;
    }

    public void run() {
        dispatcher.runAnimation(context, args, results, AnimationLoop.getThread(dispatcher));
    }

}
