/*
 * Callback that receives one AbstractNode per handle call.
 */
package unnamed;

public interface Handler {
   void handle(AbstractNode node);
}
