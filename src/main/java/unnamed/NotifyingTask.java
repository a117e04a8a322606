/*
 * Runs the base resource load, then wraps its result in a SourceEvent and queues that event on the
 * owner's data factory.
 */
package unnamed;

class NotifyingTask extends ResourceLoadTask
{
   private final ResourceManager owner;

   public NotifyingTask(ResourceManager owner, int classId, TitlePlayer player, Provider2 stateListener, FileTag item)
   {
      super(classId, player, stateListener, item);
      this.owner = owner;
   }

   public void run()
   {
      super.run();
      // Reads result() only after super.run has returned.
      SourceEvent event = new SourceEvent(result());
      ResourceManager.getDataFactory(owner).enqueue(event);
   }
}
