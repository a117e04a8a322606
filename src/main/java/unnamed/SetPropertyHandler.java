package unnamed;

public class SetPropertyHandler extends Command2
{
   private final Settings host;

   public SetPropertyHandler(Settings host)
   {
      super(21, new int[]{22, 22});
      this.host = host;
   }

   public Result execute(ContextStore contextStore, Object[] parameter)
   {
      String category = (String)parameter[0];
      String setting = (String)parameter[1];
      // An empty setting name clears the whole category; otherwise only that property is removed,
      // giving 0 on success and -6 when removal fails.
      if("".equals(setting))
      {
         host.clearSection(category);
         return new IntResult(0);
      }
      else
      {
         boolean status = host.removeProperty(category, setting);
         return new IntResult(status?0:-6);
      }
   }
}
