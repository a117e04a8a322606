/*
 * Holds at most one decoded AbstractTrack and keeps it registered with the listener registry while
 * the element is enabled. onSeek replaces the track when the key mask matches, setEnabled adds it
 * to or removes it from the registry, and reset detaches it from both the registry and this
 * element's listener.
 */
package unnamed;

public class ControlElement extends BaseElement implements SeekListener {
  private boolean enabled = true;
  
  private int index;
  private AbstractTrack current;
  
  private final ListenerRegistry manager;
  private final ContextStore host;
  
  public ControlElement(ContextStore host, int usedKeys, KeyPredicate keyList, ListenerRegistry manager) {
    super(9, usedKeys, keyList);
    this.host = host;
    this.manager = manager;
  }
  
  /**
   * Returns early when the state does not change; on disable, syncSource runs before the track is
   * removed from the registry.
   */
  public void setEnabled(boolean enable) {
    if(this.enabled == enable) return;
    
    this.enabled = enable;
    
    if(this.current == null) 
      return;
    
    if(enabled) {
      manager.addListener(current);
    } else {
      syncSource();
      manager.removeListener(current);
    }
  }
  
  /**
   * Only key mask 2305 is handled; the old track is always detached first, the NoResourceImpl
   * source leaves no track, and any other source is decoded as a BitReader and listened to.
   */
  public void onSeek(EventSource source, int usedKeys) {
    if(!isValidKey(usedKeys)) return;

    clearCurrent();
    
    if(NoResourceImpl.INSTANCE.equals(source)) {
      setCurrent(null);
    } else {
      AbstractTrack cand = decode((BitReader)source);
      setCurrent(cand);
      cand.addListener(this);

      if(enabled) manager.addListener(current);
    }
  }
  
  protected AbstractTrack decode(BitReader src) {
    return new IndexListParser().parse(src.getData());
  }
  
  public void setIndex(int index) {
    this.index = index;
  }
  
  public int getIndex() {
    return index;
  }
  
  /**
   * An index of 0 or less means there is no target, and the pointer is dropped.
   */
  public void applyValue(int pointer) {
    if(index > 0) {
      PixelSource src = (PixelSource)host.getElement(index);
      src.setIndex(pointer);
    }
  }
  
  public void reset() {
    super.reset();
    clearCurrent();
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  void syncSource() {
    // Only a recursive track, which is cast to LongIndexList, is handled: its selected item, if
    // any, gets a begin dispatch and is then deselected.
    if(current.isRecursive()) {
      PrioritizedItem extent = ((LongIndexList)current).getSelected();
      if(extent != null) {
        current.dispatchBegin(manager, extent);
        extent.setSelected(false);
      }
    }
  }
  
  private void clearCurrent() {
    if(current != null) {
      current.removeListener(this);
      manager.removeListener(current);
      setCurrent(null);
    }
  }
  
//-- static ----------------------
  
  static boolean isValidKey(int usedKeys) {
    return usedKeys == 2305;
  }
  
//-- internal --------------------
  
  void setCurrent(AbstractTrack current) {
    this.current = current;    
  }
  
}
