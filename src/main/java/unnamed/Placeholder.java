/*
 * Named action whose execute has no effect; the only thing it keeps is the name passed to
 * NamedAction.
 */
package unnamed;

public class Placeholder extends NamedAction
{
   public Placeholder(String name)
   {
      super(name);
   }

   public void execute()
   {
   }
}
