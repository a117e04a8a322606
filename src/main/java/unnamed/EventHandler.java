/*
 * Callback that receives a BaseElement and a FunctionDescriptor through onEvent.
 */
package unnamed;

public interface EventHandler {
    public void onEvent(BaseElement user, FunctionDescriptor data);
}
