/*
 * Command that reads one Xlet property by key from the store and returns it wrapped in a
 * StatusValue.
 */
package unnamed;

public class GetXletPropertyHandler extends BaseCommand
{
   private final XletPropertyStore properties;

   public GetXletPropertyHandler(XletPropertyStore props)
   {
      super(22, new int[]{22});
      properties = props;
   }

   public Status execute(ContextStore contextStore, Object[] arg)
   {
      String key = (String)arg[0];
      String value = properties.getValue(key);
      // An unknown key gives an empty string rather than null, so the status never carries null.
      if(value == null)
      {
         value = "";
      }

      return new StatusValue(value);
   }
}
