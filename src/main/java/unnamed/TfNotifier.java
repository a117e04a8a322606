/*
 * On each event, asks the focus manager to focus the id returned by the source element's count().
 */
package unnamed;

class TfNotifier implements EventHandler {
    private final FocusManager focusManager;

    TfNotifier(FocusManager focusManager) {
        this.focusManager = focusManager;
    }

    public void onEvent(BaseElement element, FunctionDescriptor descriptor) {
        focusManager.focusById(element.count());
    }
}
