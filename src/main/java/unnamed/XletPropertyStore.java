/*
 * Answers property lookups for an Xlet. It first checks values copied from the XletContext at
 * construction for a fixed list of keys, then asks the context directly. It also reads the Xlet's
 * launch arguments under "javax.tv.xlet.args" and walks them with a filter object, either to find
 * one argument by key or to gather all arguments into a map, with each argument parsed as
 * name=value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import com.taldenia.client.bluray.BlurayConstants;
import javax.tv.xlet.XletContext;

public class XletPropertyStore implements PropertySource
{
   private final XletContext context;
   private final Hashtable properties;

   public XletPropertyStore(XletContext context)
   {
      // Uses the key list from BlurayConstants.
      this(context, BlurayConstants.ORG_PROPERTY_KEYS);
   }

   public XletPropertyStore(XletContext context, String[] keys)
   {
      properties = new Hashtable();
      this.context = context;
      // The prefetch runs only once. Because getValue prefers the cached copy, later context
      // changes to these keys are not seen.
      loadArgs(keys);
   }

   public String getValue(String key)
   {
      String cached = (String)properties.get(key);
      if(cached != null)
      {
         return cached;
      }
      else
      {
         // Keys that were not cached, or whose prefetch gave null, are looked up again on every
         // call, and a SecurityException yields null.
         return lookupProperty(context, key);
      }
   }

   public String getLabel(String key)
   {
      AtomicReference lookupResult = new AtomicReference();
      // Returns whatever the handler left in the reference once the walk ends, or null if it
      // stored nothing.
      forEachArg(new KeyMatchHandler(this, key, lookupResult));
      return (String)lookupResult.get();
   }

   public Map getEntries()
   {
      HashMap keyValuePairs = new HashMap();
      forEachArg(new PropertyMapCollector(this, keyValuePairs));
      return keyValuePairs;
   }

   private NameValuePair2 parseArg(String arg)
   {
      // Splits at the first '=' and trims both halves, so " k = a=b " gives "k" and "a=b". Without
      // '=', the whole argument, untrimmed, becomes the name and the value is "".
      int equalsIndex = arg.indexOf("=");
      if(equalsIndex >= 0)
      {
         String name = arg.substring(0, equalsIndex).trim();
         String value = arg.substring(equalsIndex + 1).trim();
         return new NameValuePair2(name, value);
      }
      else
      {
         return new NameValuePair2(arg, "");
      }
   }

   // Stops at the first argument the filter rejects
   private void forEachArg(StringFilter filter)
   {
      String[] args = getArgs();

      // A null argument array counts as no arguments, and the loop does nothing.
      for(int index = 0; args != null && index < args.length; ++index)
      {
         String arg = args[index];
         if(!filter.accept(arg))
         {
            break;
         }
      }

   }

   protected String[] getArgs()
   {
      return (String[])context.getXletProperty("javax.tv.xlet.args");
   }

   private void loadArgs(String[] keys)
   {
      // A null key list leaves the cache empty, so every lookup goes to the context.
      if(keys == null)
      {
         return;
      }
      else
      {
         for(int index = 0; index < keys.length; ++index)
         {
            String key = keys[index];
            String value = lookupProperty(context, key);
            // Only non-null values are stored, because Hashtable rejects null values.
            if(value != null)
            {
               properties.put(key, value);
            }
         }

      }
   }

   private static String lookupProperty(XletContext xletContext, String key)
   {
      try
      {
         return (String)xletContext.getXletProperty(key);
      }
      catch(SecurityException ex)
      {
         return null;
      }
   }

   static NameValuePair2 parseArgOf(XletPropertyStore propertysource, String arg)
   {
      // Static route to parseArg for other classes in the package.
      return propertysource.parseArg(arg);
   }
}
