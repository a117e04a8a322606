/*
 * Visitor with one handle overload per event type; the overload is chosen by the argument's static
 * type.
 */
package unnamed;

public interface EventVisitor {
    void handle(RequestMessage a_event);
    void handle(RunTask a_event);
    void handle(SourceEvent a_event);
    void handle(ScopedTask a_event);
	void handle(VisitableNode visitableNode);
}
