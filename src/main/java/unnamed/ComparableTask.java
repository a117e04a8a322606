/*
 * Wraps a task with a priority so tasks can be ordered: run delegates to the wrapped task, and
 * compareTo orders by priority alone.
 */
package unnamed;

class ComparableTask implements Comparable, Task {
    private final Task task;
    private final TaskPriority priority;

    private ComparableTask(Task task, TaskPriority priority) {
        this.task = task;
        this.priority = priority;
    }

    public void run() {
        this.task.run();
    }

    public int compareTo(Object other) {
        ComparableTask otherTask = (ComparableTask)other;
        return this.priority.compareTo(otherTask.priority);
    }

    ComparableTask(Task task, TaskPriority priority, ConstructorMarker tag) {
        this(task, priority);
    }
}
