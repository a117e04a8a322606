/*
 * Runs a batch of queued tweens to completion, on the caller's thread or on a new one. execute
 * moves the shared queue into a private list. runAnimation then drops tweens that a later one with
 * the same category and target supersedes, steps the rest with the time elapsed since it began,
 * and flushes the renderer after each pass. When all are finished it may move focus to the id in
 * the first argument, and it empties the batch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AnimationLoop extends Tween {

        /**
         * Keeps the given list itself as the queue, so tweens added to it later are drained by the
         * next execute.
         */
        public AnimationLoop(List l, StillRenderer stillrenderer, FocusManager focusmanager, MessageQueue messagequeue, boolean flag) {
            super(21, new int[] {
                21
            }, 3, 2016);
            animations = l;
            renderer = stillrenderer;
            synchronous = flag;
            focusManager = focusmanager;
            messageQueue = messagequeue;
        }

    private static void removeById(List l, int i) {
            // Removes only the first tween whose animationId matches the id.
            for(int stepCount = 0; stepCount < l.size(); stepCount++) {
                Tween tween = (Tween)l.get(stepCount);
                if(i == tween.animationId) {
                    l.remove(tween);
                    break;
                }
            }
        }

    private static List collectIds (List l, int idx, int tg, int col) {
        List result = new ArrayList();
        // Walks backward from idx to 0, collecting the animationIds of tweens with the same category and targetId
        // values; category 1004 (resize) never matches.
        for (int i = idx; i >= 0; i--) {
            Tween tween = (Tween)l.get(i);
            if ((tween.category == col) && (tween.category != 1004) && (tween.targetId == tg)) {
                result.add(new Integer(tween.animationId));
            }
        }
        return result;
    }

        public Status execute(ContextStore contextstore, Object aobj[]) {
            // An empty queue returns -1101 and starts nothing.
            if(animations.size() <= 0)
                return new IntStatus(-1101);
            // The queue is copied and then cleared, so tweens queued while this batch runs wait
            // for the next execute.
            ArrayList arraylist = new ArrayList(animations);
            animations.clear();
            if(synchronous)
                return runAnimation(contextstore, aobj, arraylist, null);
            else {
                // Asynchronous mode returns 0 at once, and the work goes to a ContextTask on a
                // thread kept for getThread.
                thread = new ErrorLoggingThread(new ContextTask(this, contextstore, aobj, arraylist), "animationThread", logger, false);
                thread.start();
                return new IntStatus(0);
            }
        }

        public Status runAnimation(ContextStore contextstore, Object aobj[], List list, Thread thread1) {
            java.util.ArrayList arraylist = new ArrayList();
            // Stops before index 0, so the first tween is never the one matched against earlier
            // entries; for each later one, earlier tweens with equal category and targetId are marked
            // for removal.
            for(int i = list.size() - 1; i > 0; i--) {
                Tween animation1 = (Tween)list.get(i);
                // A tween that is already marked is skipped, so it cannot mark others. Example:
                // ids 10, 11 and 12 have categories 1, 2 and 1 on one target; 12 marks 10, 11
                // marks nothing, so 11 and 12 run.
                boolean flag = true;
                for(int j = 0; j < arraylist.size(); j++)
                    if(((Integer)arraylist.get(j)).intValue() == animation1.getAnimationId()) {
                        flag = false;
                        break;
                    }

                if(flag) {
                    List list1 = collectIds(list, i - 1, animation1.targetId, animation1.category);
                    for(int k = 0; k < list1.size(); k++)
                        arraylist.add((Integer)list1.get(k));

                }
            }
            // Removal waits until the scan is over, so the indexes that collectIds walks stay
            // valid.
            for(int k = 0; k < arraylist.size(); k++)
                removeById(list, ((Integer)arraylist.get(k)).intValue());

            boolean flag1 = true;
            long l = System.currentTimeMillis();
            try {
                while (flag1) {
                    // This is the total time since the loop began, not the time since the last
                    // pass, and a zero reading is raised to 1 ms.
                    long l2 = System.currentTimeMillis() - l;
                    if(l2 <= 0L)
                        l2 = 1L;
                    // Counts the finished tweens in this pass, and the loop ends when the count
                    // reaches the batch size.
                    int stepCount = 0;
                    for(int id = 0; id < list.size(); id++) {
                        Tween tween = (Tween)list.get(id);
                        if (tween.isFinished()) {
                            stepCount++;
                            if (stepCount >= list.size()) {
                                flag1 = false;
                                break;
                            }
                            continue;
                        }
                        try {
                            tween.update(l2);
                        }
                        catch(Throwable throwable) {
                            // A tween that fails (its object is missing) ends alone; the rest of
                            // the batch runs on.
                            tween.setFinished(true);
                            logger.debug("Animation " + tween.getAnimationId() + " stopped: " + throwable);
                        }
                    }
                    renderer.flush();
                }
            }
            catch(Throwable throwable) {
                logger.debug((new StringBuffer()).append("Exception in animation loop: ").append(throwable.getMessage()).toString());
            }

            // aobj[0] must be an Integer, and 0 leaves focus alone.
            int k = ((Integer)aobj[0]).intValue();
            if (k != 0) {
                focusManager.focusById(k);
            }
            list.clear();
            return new IntStatus(0);
        }

        /**
         * As a tween, the loop itself does no per-step work.
         */
        public void update(long l) {
        }

        static Thread getThread(AnimationLoop animationloop) {
            return animationloop.thread;
        }

        private StillRenderer renderer;
        private boolean synchronous;
        private List animations = new ArrayList();
        private FocusManager focusManager;
        private MessageQueue messageQueue;
        private volatile Thread thread;
        private static final Logger logger;

    static {
        logger = Logger.getLogger(AnimationLoop.class);
    }
}
