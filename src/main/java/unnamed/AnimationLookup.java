/*
 * Turns numeric operation ids into Operation objects for the type registered under the name
 * "ANIMATION". Most ids build a new command stamped with the next value of a counter shared by
 * every instance, and record it in an instance list. The two loop ids hand that same list, plus
 * the renderer, focus manager and queue from the constructor, to an AnimationLoop. Unknown ids
 * yield null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a lookup service for Animation operations.
 */
public class AnimationLookup extends NamedType {

    private static final Logger logger = Logger.getLogger(AnimationLookup.class);
    /**
     * Static, so ids keep rising across all instances of this class instead of restarting per
     * instance; the first id handed out is 0.
     */
    private static int nextId = 0;

    /**
     * Every command created by lookup is appended here in creation order, and the loops built for
     * ids 0x3d9a and 0x3d9b receive this list; loops and sleep commands are not added.
     */
    private final List objects = new ArrayList();
    private AnimationLoop sequenceObject;
    private StillRenderer loader;
    private FocusManager clock;
    private MessageQueue scheduler;

    /**
     * Creates a new AnimationLookup. The given arguments are
     * passed to the animation loops created by this service.
     */
    public AnimationLookup(StillRenderer loader, FocusManager clock, MessageQueue scheduler) {
        super("ANIMATION");
        this.loader = loader;
        this.clock = clock;
        this.scheduler = scheduler;
    }

    /**
     * Returns the next available object ID. The ID is incremented
     * on every call to this method.
     *
     * @return the next available ID.
     */
    public int nextId() {
        return nextId++;
    }

    /**
     * Each call for a command id makes a new object, so the same id asked twice gives two
     * operations with different ids. Example: if no id has been issued yet, lookup(0x3d55) then
     * lookup(0x3d54) give an AnimationStep with id 0 and a ComputeOffsetCommand with id 1, and the
     * list holds both.
     */
    public Operation lookup(int id) {
        switch (id) {
            case 0x3d54 : {
                ComputeOffsetCommand rval = new ComputeOffsetCommand(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d55 : {
                AnimationStep rval = new AnimationStep(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d56 : {
                AnimationAction rval = new AnimationAction(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d57 : {
                TimedMoveCommand rval = new TimedMoveCommand(nextId());
                objects.add(rval);
                return rval;
            }

            case 0x3d68 : {
                // Commands from 0x3d68 to 0x3d6d also receive the message queue given to the
                // constructor; the others get only their id.
                SeekAction rval = new SeekAction(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d69 : {
                StartClipCommand rval = new StartClipCommand(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d6a : {
                ProcedureHandler rval = new ProcedureHandler(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d6b : {
                GraphicsCommand rval = new GraphicsCommand(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d6c : {
                FadeToFadeCommand rval = new FadeToFadeCommand(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d6d : {
                SeekFunction rval = new SeekFunction(nextId(), scheduler);
                objects.add(rval);
                return rval;
            }
            case 0x3d72 : {
                ScaleObjectCommand rval = new ScaleObjectCommand(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d73 : {
                ScaleTransition rval = new ScaleTransition(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d74 : {
                ExtendedScaleTransition rval = new ExtendedScaleTransition(nextId());
                objects.add(rval);
                return rval;
            }

            case 0x3d7c : {
                ResizeEffect rval = new ResizeEffect(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d7d : {
                MoveEffect rval = new MoveEffect(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d86 : {
                StateTableSeekCommand rval = new StateTableSeekCommand(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d87 : {
                StepStateTable rval = new StepStateTable(nextId());
                objects.add(rval);
                return rval;
            }
            case 0x3d9a : {
                // shared loop, created once
                if (sequenceObject==null) sequenceObject = new AnimationLoop(this.objects, this.loader, this.clock, this.scheduler, true);
                // Later calls for this id return the instance from the first call, which was built
                // with the flag true.
                return sequenceObject;
            }
            case 0x3d9b : {
                // A new loop on every call, built with the flag false; it is neither stored nor
                // added to the list.
                return new AnimationLoop(this.objects, this.loader, this.clock, this.scheduler, false);
            }

            // Takes no id from the counter and is not recorded in the list.
            case 0x3d9f : return new SleepCommand();

            // Any unlisted id, including gaps such as 0x3d58, gives null, so callers must check
            // the result.
            default : return null;
        }
    }

}
