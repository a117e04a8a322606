/*
 * Command that sets a string value under a string key. It drops any LoggingListener already
 * pending for that key from the polling timer and removes the old property. For a non-empty value
 * it stores the property with -1 and registers a fresh listener. It returns the old listener's
 * text, or "" when there was none.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ResourceSetOp extends BaseCommand
{

    private final PollingTimer resourceManager;
    /**
     * Holds at most one listener per key, because the old one is removed before a new one is put.
     */
    private final Map pending = new HashMap();
    private final SectionedProperties store;

    public ResourceSetOp(SectionedProperties propertystore, PollingTimer resourcemanager)
    {
        super(22, new int[] {
            22, 22
        });
        store = propertystore;
        resourceManager = resourcemanager;
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        String s = (String)aobj[0];
        String s1 = (String)aobj[1];
        // When nothing is pending for the key, removeProperty gets "" as its second argument.
        String s2 = "";
        LoggingListener existing = (LoggingListener)pending.get(s);
        if(existing != null)
        {
            s2 = existing.getText();
            resourceManager.removeListener(existing);
            pending.remove(s);
        }
        store.removeProperty(s, s2);
        // An empty new value only clears the key. No property is set and no listener is
        // registered.
        if(!"".equals(s1))
        {
            store.setProperty(s, s1, String.valueOf(-1));
            LoggingListener listener = new LoggingListener(this, s, s1);
            pending.put(s, listener);
            resourceManager.addListener(listener);
        }
        return new StatusValue(s2);
    }

    /**
     * Static accessor that gives any code holding an instance access to the private store.
     */
    static SectionedProperties getStore(ResourceSetOp resourcesetop)
    {
        return resourcesetop.store;
    }

}
