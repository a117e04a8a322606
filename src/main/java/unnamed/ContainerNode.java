/*
 * Base for visuals that hold child elements, each placed at the container's absolute position when
 * added and again whenever bounds are invalidated. drawScene sets a rendering flag that makes
 * needsRepaint true and lets collectDirty descend into children; clearDirty clears the dirty
 * children and then drops the flag. reset resets every child and then empties the list.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public abstract class ContainerNode extends AbstractVisual implements Painter {
  protected final List children = new ArrayList();
  private boolean rendering = false;

  public ContainerNode(int id, int usedKeys, KeyPredicate keyList) {
    super(id, usedKeys, keyList);
  }

  protected void invalidateBounds() {
    for (int i = 0; i < children.size(); i++) {
      BaseElement element = (BaseElement) children.get(i);
      if (element instanceof AbstractVisual) {
        positionChild((AbstractVisual) element);
      }
    }
    super.invalidateBounds();
  }

  /**
   * The result is told about this container before it is stored, and the change flag is then
   * cleared; only AbstractVisual children get positioned.
   */
  public final void drawElement(ResultListener result) {
    result.onResult(this);
    children.add(result);
    setChangedInternal(false);
    if (result instanceof AbstractVisual) {
      positionChild((AbstractVisual) result);
    }
  }

  protected void positionChild(AbstractVisual child) {
    // position child using absolute coordinates
    child.setOffsetY(getAbsoluteY());
    child.setOffsetX(getAbsoluteX());
  }

  public void drawScene(Paintable target, Mode mode) {
    this.rendering = true;
    fireEvent(target, mode);
  }

  protected boolean isRendering() {
    return this.rendering;
  }

  public void clearDirty() {
    super.clearDirty();
    for (int i = 0; i < children.size(); i++) {
      BaseElement element = (BaseElement) children.get(i);
      if (element instanceof AbstractVisual) {
        AbstractVisual item = (AbstractVisual) element;
        if (item.needsRepaint()) {
          item.clearDirty();
        }
      }
    }
    this.rendering = false;
  }

  /**
   * A dirty, changed, layout-dirty or non-renderable container is collected whole by the base
   * class; otherwise its children report their own items, but only during a render pass.
   */
  public void collectDirty(List ditems) {
    if (isRenderable()) {
      if (isDirty() || wasChanged() || isLayoutDirty()) {
        super.collectDirty(ditems);
      } else if (isRendering()) {
        collectChildItems(ditems);
      }
    } else {
      super.collectDirty(ditems);
    }
  }

  protected void collectChildItems(List ditems) {
    for (int i = 0; i < children.size(); i++) {
      BaseElement element = (BaseElement) children.get(i);
      if (element instanceof AbstractVisual) {
        AbstractVisual visual = (AbstractVisual)element;
        visual.collectDirty(ditems);
      }
    }
  }

  public void reset() {
    super.reset();

    for (int i = 0; i < children.size(); i++) {
      ((BaseElement) children.get(i)).reset();
    }

    children.clear();
  }

  protected void paintChildren(Graphics2D graphics, GraphicsState state, Rectangle clip) {
    for (int i = 0; i < children.size(); i++) {
      BaseElement element = (BaseElement) children.get(i);
      if (element instanceof AbstractVisual) {
        ((AbstractVisual) element).paint(graphics, state, clip);
      }
    }
  }
  
  public boolean needsRepaint() {
    return isLayoutDirty() || isRendering() || super.needsRepaint();
  }
  
  /**
   * An empty accumulator takes the input's bounds, and empty inputs are skipped; e.g. (0,0,10,10)
   * followed by (5,5,10,10) gives (0,0,15,15).
   */
  protected static void unionInto(Rectangle intersection, Rectangle input) {
    if(intersection.isEmpty()) {
      intersection.setBounds(input);
    } else if(!input.isEmpty()) {
      intersection.add(input);
    } 
  }
  
  
  
  public abstract void clip(Rectangle area);

}
