/*
 * Holds a name and a mutable list of items, tied to one Automation; the list starts empty and the
 * name null.
 */
package unnamed;

import java.util.ArrayList;

class PendingEntry
{
    public String name;
    public ArrayList items;
    private final Automation automation;
    
    private PendingEntry(final Automation automation) {
        this.automation = automation;
        this.items = new ArrayList();
    }
    
    PendingEntry(final Automation automation, final TimerTaskRunner runner) {
        this(automation);
    }
}
