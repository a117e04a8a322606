/*
 * Runnable that asks the presenter's renderer to fire its default action and then paints the
 * graphics target, but only while the renderer has a listener and the repaint flag is set.
 */
package unnamed;

class RepaintTask implements Runnable
{
   private final Presenter owner;

   private RepaintTask(Presenter owner)
   {
      this.owner = owner;
   }

   public void run()
   {
      // With no listener, the method returns before it checks the flag.
      if(Presenter.getRenderer(owner).getListener() == null)
      {
         return;
      }

      // This only reads the flag and does not clear it.
      if(Presenter.getRepaintFlag(owner).get())
      {
         Presenter.getRenderer(owner).fireDefault();
         Presenter.getGraphicsTarget(owner).paint();
      }
   }

   // Access constructor used by the enclosing presenter
   RepaintTask(Presenter componentpanel, ConstructorMarker token)
   {
      this(componentpanel);
   }
}
