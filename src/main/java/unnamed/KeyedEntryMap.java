/*
 * Keeps entries keyed by an object. Each entry is a CountedPair of key and value with a use count,
 * and no two values may match under the subclass's matches. removeByKey adds a use and
 * removeIfUnused takes one away; when the count reaches zero the entry is removed and passed to
 * dispose. clearAll disposes every entry at once.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class KeyedEntryMap {
    private final String name;
    private final Map entries;

    public abstract boolean matches(Object value, Object candidate);

    protected abstract void dispose(CountedPair pair);

    public KeyedEntryMap(String name) {
        this(name, new HashMap());
    }

    public KeyedEntryMap(String name, Map entries) {
        this.name = name;
        this.entries = entries;
    }

    /**
     * A taken key, or a value that matches a stored one, throws IllegalStateException before
     * anything is stored. With acquire set, the new pair gets one use.
     */
    public void put(Object key, Object value, boolean acquire) {
        if(this.entries.containsKey(key)) {
            throw new IllegalStateException("duplicate key " + key);
        } else if(this.containsValue(value)) {
            throw new IllegalStateException("duplicate entry for object " + value);
        } else {
            CountedPair pair = new CountedPair(key, value);
            this.entries.put(key, pair);
            if(acquire) {
                pair.increment();
            }

        }
    }

    public boolean containsValue(Object value) {
        return this.findPair(value) != null;
    }

    /**
     * Removes nothing. It adds one use to the entry and returns its value, or null for an unknown
     * key.
     */
    public Object removeByKey(Object key) {
        CountedPair pair = (CountedPair)this.entries.get(key);
        if(pair == null) {
            return null;
        } else {
            pair.increment();
            return pair.getSecond();
        }
    }

    public boolean removeIfUnused(Object key) {
        CountedPair pair = (CountedPair)this.entries.get(key);
        return pair != null && this.tryRemove(pair);
    }

    /**
     * Keys are copied first so entries can be removed during the loop. Every pair is disposed
     * whatever its count, and the removed keys are returned.
     */
    public Set clearAll() {
        HashSet keys = new HashSet();
        keys.addAll(this.entries.keySet());
        Iterator iterator = keys.iterator();

        while(iterator.hasNext()) {
            this.dispose((CountedPair)this.entries.remove(iterator.next()));
        }

        return keys;
    }

    private boolean tryRemove(CountedPair pair) {
        if(pair.decrement() == 0) {
            this.entries.remove(pair.getFirst());
            this.dispose(pair);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans every entry and returns the first pair whose stored value matches the candidate, or
     * null if none does.
     */
    private CountedPair findPair(Object value) {
        Iterator iterator = this.entries.values().iterator();

        CountedPair pair;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            pair = (CountedPair)iterator.next();
        } while(!this.matches(pair.getSecond(), value));

        return pair;
    }

    public boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }
}
