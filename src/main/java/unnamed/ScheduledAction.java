/*
 * Named action whose execute hides its SubtitleRenderer target, which getTarget exposes; it also
 * stores a task context and a priority.
 */
package unnamed;

public class ScheduledAction extends NamedAction {

    private final TaskContext context;

    private final int priority;

    private final SubtitleRenderer target;

    public ScheduledAction(String name, SubtitleRenderer target, TaskContext context,
      int priority) {
        super(name);
        this.target = target;
        this.priority = priority;
        this.context = context;
    }

    public final SubtitleRenderer getTarget() {
        return target;
    }
    
    public void execute() {
        this.target.hide();
    }
}
