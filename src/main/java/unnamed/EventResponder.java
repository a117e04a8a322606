/*
 * Listens for begin and end events from a TitlePlayer. A begin event is handled as an end event
 * with the fixed id -977. On an end event it records the id as its index, sends a SourceEvent2
 * with the player count, the title reference and the id to the owner's registry, and then removes
 * itself from the TitlePlayer.
 */
package unnamed;

class EventResponder implements Listener
{
   int priority;
   private final BaseElement player;
   private final RequestHandler owner;

   EventResponder(RequestHandler owner, BaseElement player)
   {
      this.owner = owner;
      this.player = player;
      // Stays Integer.MAX_VALUE until the first event arrives, and after that holds that event's
      // id.
      priority = Integer.MAX_VALUE;
   }

   public void onEnd(TitlePlayer titlePlayer, int eventId)
   {
      priority = eventId;
      RequestHandler.getRegistry(owner).handle(new SourceEvent2(player.count(), titlePlayer.getTitleRef(), eventId));
      // Runs after the registry call, so this responder handles at most one event per TitlePlayer.
      titlePlayer.removeItem(this);
   }

   public void onBegin(TitlePlayer titlePlayer, int eventId)
   {
      onEnd(titlePlayer, -977);
   }

   public boolean isCancelled()
   {
      return false;
   }

   public int getIndex()
   {
      return priority;
   }
}
