/*
 * A context holder whose accept calls the dispatcher's writeSelect with itself.
 */
package unnamed;

public class LayerNode extends ContextHolder {

        public LayerNode(LayoutContainer layoutcontainer) {
            super(layoutcontainer);
        }

        public void accept(EventDispatcher eventdispatcher) {
            eventdispatcher.writeSelect(this);
        }

}
