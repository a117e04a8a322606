/*
 * Every write takes the instance lock, builds a fresh array and publishes it through the volatile
 * field. Reads take no lock and work on the single array they loaded. No method writes into an
 * array after publishing it, so a reader's local copy or an iterator's array never changes
 * underneath it. Because writers serialize on this, two concurrent adds cannot both copy the same
 * old array and lose an element. Package-level static helpers let other classes in the package
 * search and compare by the same rules.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

// Copy-on-write list: every mutation replaces the backing array, readers work on a snapshot.
public class SnapshotList implements Serializable, Cloneable, List
{
   /**
    * Volatile, so another thread sees a newly published array and its contents without locking.
    */
   private volatile Object[] elements;

   public SnapshotList()
   {
      // Starts with an empty array rather than null, so size and the searches need no null check.
      setElements(new Object[0]);
   }

   final Object[] getElements()
   {
      return elements;
   }

   final void setElements(Object[] newElements)
   {
      elements = newElements;
   }

   public int size()
   {
      return getElements().length;
   }

   public boolean isEmpty()
   {
      return getElements().length == 0;
   }

   /**
    * Linear scan of [index, fence) that returns the first match or -1. A null target is matched by
    * identity and anything else with o.equals, so equals is never called on null.
    */
   private static int searchForward(Object[] elements, Object o, int index, int fence)
   {
      if(o == null)
      {
         for(; index < fence; index++)
         {
            if(elements[index] == null)
            {
               return index;
            }
         }
      }
      else
      {
         for(; index < fence; index++)
         {
            if(o.equals(elements[index]))
            {
               return index;
            }
         }
      }

      return -1;
   }

   /**
    * Scans from fence - 1 down to index, so the last match wins. For [a, b, a] with fence 3,
    * position 2 is checked first and returned.
    */
   private static int searchBackward(Object[] elements, Object o, int index, int fence)
   {
      if(o == null)
      {
         for(fence--; fence >= index; fence--)
         {
            if(elements[fence] == null)
            {
               return fence;
            }
         }
      }
      else
      {
         for(fence--; fence >= index; fence--)
         {
            if(o.equals(elements[fence]))
            {
               return fence;
            }
         }
      }

      return -1;
   }

   public boolean contains(Object o)
   {
      // Reads the field once, so the scan runs against one array even if a writer swaps it midway.
      Object[] elements = getElements();
      return searchForward(elements, o, 0, elements.length) >= 0;
   }

   public Iterator iterator()
   {
      // The iterator walks the array captured here; later writes publish new arrays and are not
      // seen by it.
      return new ArrayListIterator(getElements(), 0);
   }

   public Object[] toArray()
   {
      Object[] elements = getElements();
      return copyOf(elements, elements.length);
   }

   public Object[] toArray(Object[] a)
   {
      Object[] elements = getElements();
      int elementsLength = elements.length;
      // If a is too short, a new array of a's runtime type is returned. Otherwise the elements are
      // copied in, and if room remains the slot after the last element is set to null; for
      // example, 3 elements into an array of length 5 set a[3] to null.
      if(a.length < elementsLength)
      {
         return copyOfType(elements, elementsLength, a.getClass());
      }
      else
      {
         System.arraycopy(elements, 0, a, 0, elementsLength);
         if(a.length > elementsLength)
         {
            a[elementsLength] = null;
         }

         return a;
      }
   }

   public boolean add(Object e)
   {
      synchronized(this)
      {
         // The read, copy and publish all happen under the lock, so a concurrent add or remove
         // cannot be lost.
         Object[] elements = getElements();
         int elementsLength = elements.length;
         Object[] newElements = new Object[elementsLength + 1];
         System.arraycopy(elements, 0, newElements, 0, elementsLength);
         newElements[elementsLength] = e;
         setElements(newElements);
      }

      return true;
   }

   public boolean remove(Object o)
   {
      synchronized(this)
      {
         Object[] elements = getElements();
         int elementsLength = elements.length;
         // Removes only the first match, so removing a from [a, b, a] gives [b, a].
         int index = searchForward(elements, o, 0, elementsLength);
         if(index < 0)
         {
            return false;
         }

         Object[] newElements = new Object[elementsLength - 1];
         // The two copies skip the removed slot: first the part before it, then the numMoved
         // elements after it, each shifted down by one.
         int numMoved = elementsLength - index - 1;
         if(index > 0)
         {
            System.arraycopy(elements, 0, newElements, 0, index);
         }

         if(numMoved > 0)
         {
            System.arraycopy(elements, index + 1, newElements, index, numMoved);
         }

         setElements(newElements);
      }

      return true;
   }

   public boolean containsAll(Collection c)
   {
      Object[] elements = getElements();
      Iterator itr = c.iterator();

      while(itr.hasNext())
      {
         if(searchForward(elements, itr.next(), 0, elements.length) < 0)
         {
            return false;
         }
      }

      return true;
   }

   public boolean addAll(Collection c)
   {
      // c.toArray runs before the lock is taken, so c is never consulted while this list is
      // locked. An empty c publishes nothing and returns false.
      Object[] numNew = c.toArray();
      if(numNew.length == 0)
      {
         return false;
      }
      else
      {
         synchronized(this)
         {
            Object[] elements = getElements();
            int elementsLength = elements.length;
            Object[] newElements = new Object[elementsLength + numNew.length];
            System.arraycopy(elements, 0, newElements, 0, elementsLength);
            System.arraycopy(numNew, 0, newElements, elementsLength, numNew.length);
            setElements(newElements);
         }

         return true;
      }
   }

   public boolean addAll(int index, Collection c)
   {
      Object[] numNew = c.toArray();
      synchronized(this)
      {
         Object[] elements = getElements();
         int len = elements.length;
         // An index equal to the size is allowed and appends. For [a, b, c], index 1 and [x, y]: a
         // is copied, x and y land at 1 and 2, and numMoved = 2 moves b and c to 3 and 4.
         if(index < 0 || index > len)
         {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + len);
         }
         else if(numNew.length == 0)
         {
            return false;
         }
         else
         {
            Object[] newElements = new Object[len + numNew.length];
            int numMoved = len - index;
            System.arraycopy(elements, 0, newElements, 0, index);
            System.arraycopy(numNew, 0, newElements, index, numNew.length);
            if(numMoved > 0)
            {
               System.arraycopy(elements, index, newElements, index + numNew.length, numMoved);
            }

            setElements(newElements);
            return true;
         }
      }
   }

   public boolean removeAll(Collection c)
   {
      // An empty c cannot remove anything, so the method returns before taking the lock.
      if(c.isEmpty())
      {
         return false;
      }
      else
      {
         synchronized(this)
         {
            Object[] elements = getElements();
            int len = elements.length;
            Object[] temp = new Object[len];
            int newlen = 0;
            // Each element not contained in c goes into a full-length scratch array, which is then
            // trimmed to newlen. Every element matching c is dropped, including duplicates.
            for(int i = 0; i < len; i++)
            {
               Object element = elements[i];
               if(!c.contains(element))
               {
                  temp[newlen++] = element;
               }
            }

            // If nothing was dropped, the old array stays published and false is returned.
            if(newlen == len)
            {
               return false;
            }
            else
            {
               Object[] newElements = new Object[newlen];
               System.arraycopy(temp, 0, newElements, 0, newlen);
               setElements(newElements);
               return true;
            }
         }
      }
   }

   public boolean retainAll(Collection c)
   {
      synchronized(this)
      {
         Object[] elements = getElements();
         int len = elements.length;
         Object[] temp = new Object[len];
         int newlen = 0;
         // Mirror of removeAll that keeps only the elements c contains. An empty c removes
         // everything, since there is no early exit here.
         for(int i = 0; i < len; i++)
         {
            Object element = elements[i];
            if(c.contains(element))
            {
               temp[newlen++] = element;
            }
         }

         if(newlen == len)
         {
            return false;
         }
         else
         {
            Object[] newElements = new Object[newlen];
            System.arraycopy(temp, 0, newElements, 0, newlen);
            setElements(newElements);
            return true;
         }
      }
   }

   /**
    * Replaces the array under the lock, so a writer already holding it finishes before the clear
    * and cannot undo it.
    */
   public void clear()
   {
      synchronized(this)
      {
         setElements(new Object[0]);
      }
   }

   public Object clone()
   {
      try
      {
         // Shallow copy, so the clone shares the current array. The two lists part ways at the
         // first write, because each write replaces only its own field.
         return super.clone();
      }
      catch(CloneNotSupportedException ex)
      {
         // Cloneable is implemented, so this catch is not expected to run.
         throw new InternalError();
      }
   }

   public boolean equals(Object o)
   {
      if(o == this)
      {
         return true;
      }
      else if(!(o instanceof List))
      {
         return false;
      }
      else
      {
         ListIterator itr = ((List)o).listIterator();
         Object[] elements = getElements();
         int len = elements.length;
         int i = 0;

         // Compares element by element with any List, where null equals only null. Both sides must
         // run out together, so [a] and [a, b] differ in either order.
         while(i < len && itr.hasNext())
         {
            if(!nullSafeEquals(elements[i++], itr.next()))
            {
               return false;
            }
         }

         return i == len && !itr.hasNext();
      }
   }

   public int hashCode()
   {
      int hashCode = 1;
      Object[] elements = getElements();
      Object[] array = elements;
      int length = elements.length;

      for(int i = 0; i < length; i++)
      {
         Object element = array[i];
         // Uses the List.hashCode formula: start at 1, then multiply by 31 and add each element's
         // hash, with 0 for null. A list holding one null hashes to 31.
         hashCode = 31 * hashCode + (element == null ? 0 : element.hashCode());
      }

      return hashCode;
   }

   public Object get(int index)
   {
      // There is no explicit check; an out-of-range index throws ArrayIndexOutOfBoundsException
      // from the array access.
      return getElements()[index];
   }

   public Object set(int index, Object element)
   {
      synchronized(this)
      {
         Object[] elements = getElements();
         int len = elements.length;
         // A bad index throws here, before anything is published.
         Object oldValue = elements[index];
         if(oldValue == element)
         {
            // Storing the same reference skips the copy but still writes the volatile field.
            setElements(elements);
         }
         else
         {
            Object[] newElements = new Object[len];
            System.arraycopy(elements, 0, newElements, 0, len);
            newElements[index] = element;
            setElements(newElements);
         }

         return oldValue;
      }
   }

   public void add(int index, Object element)
   {
      synchronized(this)
      {
         Object[] elements = getElements();
         int len = elements.length;
         if(index < 0 || index > len)
         {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + len);
         }
         else
         {
            Object[] newElements = new Object[len + 1];
            // numMoved elements, from index onward, move up one place to make room.
            int numMoved = len - index;
            System.arraycopy(elements, 0, newElements, 0, index);
            newElements[index] = element;
            if(numMoved > 0)
            {
               System.arraycopy(elements, index, newElements, index + 1, numMoved);
            }

            setElements(newElements);
         }
      }
   }

   public Object remove(int index)
   {
      synchronized(this)
      {
         Object[] elements = getElements();
         int len = elements.length;
         // For example, removing index 0 from [a, b, c] skips the first copy and moves 2 elements
         // down.
         if(index >= 0 && index < len)
         {
            Object oldValue = elements[index];
            Object[] newElements = new Object[len - 1];
            int numMoved = len - index - 1;
            if(index > 0)
            {
               System.arraycopy(elements, 0, newElements, 0, index);
            }

            if(numMoved > 0)
            {
               System.arraycopy(elements, index + 1, newElements, index, numMoved);
            }

            setElements(newElements);
            return oldValue;
         }
         else
         {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + len);
         }
      }
   }

   public int indexOf(Object o)
   {
      Object[] elements = getElements();
      return searchForward(elements, o, 0, elements.length);
   }

   public int lastIndexOf(Object o)
   {
      Object[] elements = getElements();
      return searchBackward(elements, o, 0, elements.length);
   }

   public ListIterator listIterator()
   {
      return new ArrayListIterator(getElements(), 0);
   }

   public ListIterator listIterator(int index)
   {
      Object[] elements = getElements();
      // index may equal the size, which gives an iterator positioned after the last element.
      if(index >= 0 && index <= elements.length)
      {
         return new ArrayListIterator(elements, index);
      }
      else
      {
         throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + elements.length);
      }
   }

   public List subList(int fromIndex, int toIndex)
   {
      Object[] elements = getElements();
      // Bounds are checked against the array at the time of the call. The sublist receives this
      // list, the start and the length, so subList(1, 4) passes 1 and 3.
      if(fromIndex >= 0 && toIndex <= elements.length && fromIndex <= toIndex)
      {
         return new ArraySubList(this, fromIndex, toIndex - fromIndex);
      }
      else
      {
         throw new IndexOutOfBoundsException();
      }
   }

   public String toString()
   {
      Object[] elements = getElements();
      int len = elements.length;
      StringBuffer sb = new StringBuffer();
      sb.append('[');

      for(int i = 0; i < len; i++)
      {
         if(i > 0)
         {
            sb.append(", ");
         }

         sb.append(elements[i]);
      }

      sb.append(']');
      return sb.toString();
   }

   private static boolean nullSafeEquals(Object o1, Object o2)
   {
      return o1 == null ? o2 == null : o1.equals(o2);
   }

   private static Object[] copyOf(Object[] original, int newLength)
   {
      Object[] copy = new Object[newLength];
      System.arraycopy(original, 0, copy, 0, original.length < newLength ? original.length : newLength);
      return copy;
   }

   private static Object[] copyOfType(Object[] original, int newLength, Class type)
   {
      // Object[].class is resolved lazily and cached
      Class clazz = arrayClass != null?arrayClass:(arrayClass = loadClass("[Ljava.lang.Object;"));
      // A plain Object[] request is allocated directly; any other type gets an array of that
      // component type through reflection, so a String[] argument yields a String[]. An element of
      // the wrong type makes arraycopy throw ArrayStoreException.
      Object[] copy = type == clazz ? new Object[newLength] : (Object[])((Object[])Array.newInstance(type.getComponentType(), newLength));
      System.arraycopy(original, 0, copy, 0, original.length < newLength ? original.length : newLength);
      return copy;
   }

   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch(ClassNotFoundException re)
      {
         // Turns a missing class into the unchecked NoClassDefFoundError, so callers need no
         // throws clause.
         throw new NoClassDefFoundError(re.getMessage());
      }
   }

   static int indexOfRange(Object[] elements, Object o, int startIndex, int endIndex)
   {
      // Package-level wrappers over the private helpers, so other classes can search part of an
      // array by the same rules.
      return searchForward(elements, o, startIndex, endIndex);
   }

   static boolean safeEquals(Object o1, Object o2)
   {
      return nullSafeEquals(o1, o2);
   }

   static int lastIndexOfRange(Object[] elements, Object o, int startIndex, int endIndex)
   {
      return searchBackward(elements, o, startIndex, endIndex);
   }

   /**
    * Caches the Object[] class once copyOfType first needs it. There is no lock, so two threads
    * can both load it, but they store the same class.
    */
   static Class arrayClass;
}
