/*
 * Command that takes a category and a setting name and removes either that one setting or the
 * whole category from the SectionedProperties host.
 */
package unnamed;

public class SetPropertyHandler extends BaseCommand
{
   private final SectionedProperties host;

   public SetPropertyHandler(SectionedProperties host)
   {
      super(21, new int[]{22, 22});
      this.host = host;
   }

   public Status execute(ContextStore contextStore, Object[] parameter)
   {
      String category = (String)parameter[0];
      String setting = (String)parameter[1];
      // An empty setting clears the whole category and always reports 0. Otherwise only that
      // setting is removed, reporting 0 if it was removed and -6 if it was not.
      if("".equals(setting))
      {
         host.clearSection(category);
         return new IntStatus(0);
      }
      else
      {
         boolean status = host.removeProperty(category, setting);
         return new IntStatus(status?0:-6);
      }
   }
}
