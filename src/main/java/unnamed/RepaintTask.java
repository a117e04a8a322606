package unnamed;

class RepaintTask implements Runnable
{
   private final Presenter owner;

   private RepaintTask(Presenter owner)
   {
      this.owner = owner;
   }

   /**
    * Nothing is painted until the renderer has a result, and only when the repaint flag is set.
    */
   public void run()
   {
      if(Presenter.getRenderer(owner).getResult() == null)
      {
         return;
      }

      if(Presenter.getRepaintFlag(owner).isSet())
      {
         Presenter.getRenderer(owner).refresh();
         Presenter.getGraphicsTarget(owner).paint();
      }
   }

   // Access constructor used by the enclosing presenter
   RepaintTask(Presenter componentpanel, Token1 token)
   {
      this(componentpanel);
   }
}
