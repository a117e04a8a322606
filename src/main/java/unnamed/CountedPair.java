/*
 * Holds two fixed objects and a counter that increment raises and decrement lowers but never below
 * zero; both return the new count.
 */
package unnamed;

public class CountedPair {
  private final Object first;
  private final Object second;
  private int count = 0;
  
  public CountedPair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  public Object getSecond() {
    return second;
  }

  public Object getFirst() {
    return first;
  }
  
  public int increment() {
    return ++count;
  }
  
  public int decrement() {
    return count > 0 ? --count : 0;
  }
}
