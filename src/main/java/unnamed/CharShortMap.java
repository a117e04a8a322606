/*
 * Read-only lookup from char keys to short values; keys must be laid out as the tree described at
 * indexOfKey with each value at its key's position, and a missing key reads as 0.
 */
package unnamed;

public class CharShortMap {
  private final char[] keys;
  private final short[] values;
  final int size;
  
  public CharShortMap(char[] keys, short[] values) {
    this.size = keys.length;    
    this.keys = keys;
    this.values = values;
    if(keys.length != values.length)
      throw new IllegalArgumentException("keys and values must sized 1:1");
  }
  
  public short get(char key) {
    int kpos = indexOfKey(key);
    if(kpos == 0) return 0;
    
    return values[kpos];
  }

  // keys are laid out as an implicit binary search tree rooted at index 1; 0 means not found
  private int indexOfKey(char key) {
    if(size == 0) return 0;
    
    int kpos = 1;
    int len = size;
    
    int kidx = 0;
    for(char current; kpos < len; ) {
      if((current = keys[kpos]) == key) {
          kidx = kpos;
          break;
      }
            
      // Node k has its children at 2k and 2k+1; e.g. a key larger than the one at 1 moves the
      // search to 3.
      kpos <<= 1;         
      if(key > current) {
        kpos++;        
      } 
    }
    
    return kidx;
  }  
}
