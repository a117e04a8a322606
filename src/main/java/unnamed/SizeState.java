/*
 * Holds the drawing attributes of a bordered, possibly rounded shape: border width and height,
 * corner arc width and height, and two slot indexes that pick the border and fill colours from the
 * owning slot array. Each setter checks the new value with the KeyPredicate, using isValidSize for
 * sizes and isValidSlot for indexes. A setter returns true only when it actually changed the
 * stored value, so its result tells the caller whether the state moved. All values start at zero.
 */
package unnamed;

import java.awt.Dimension;

public class SizeState
{
   private final SlotArray owner;
   private final Dimension size;
   private final Dimension bounds;
   private final KeyPredicate limits;
   /**
    * size is the border width and height, bounds the corner arc width and height. Mode (border
    * colour) and index (fill colour) are both checked with isValidSlot and each selects a slot in
    * the owner's array.
    */
   private int mode;
   private int index;

   public SizeState(SlotArray owner, KeyPredicate limits)
   {
      size = new Dimension(0, 0);
      bounds = new Dimension(0, 0);
      mode = 0;
      index = 0;
      this.owner = owner;
      this.limits = limits;
   }

   public int getBorderWidth()
   {
      return size.width;
   }

   public boolean setBorderWidth(int w)
   {
      // Returns false both for an unchanged value and for one the limits reject, so false does not
      // say which case happened; in both cases the old value stays.
      if(size.width == w || !limits.isValidSize(w))
      {
         return false;
      }
      else
      {
         size.width = w;
         return true;
      }
   }

   public int getBorderHeight()
   {
      return size.height;
   }

   public boolean setBorderHeight(int h)
   {
      if(size.height == h || !limits.isValidSize(h))
      {
         return false;
      }
      else
      {
         size.height = h;
         return true;
      }
   }

   public boolean setBorderColorIndex(int mode)
   {
      if(this.mode == mode || !limits.isValidSlot(mode))
      {
         return false;
      }
      else
      {
         this.mode = mode;
         return true;
      }
   }

   public int getBorderColorIndex()
   {
      return mode;
   }

   public Alphaable getBorderColor()
   {
      // The colour is looked up in the owner on every call, so a colour changed in the slot array
      // shows without resetting the index.
      return owner.getSlot(getBorderColorIndex());
   }

   public boolean setFillColorIndex(int index)
   {
      if(this.index == index || !limits.isValidSlot(index))
      {
         return false;
      }
      else
      {
         this.index = index;
         return true;
      }
   }

   public int getFillColorIndex()
   {
      return index;
   }

   public Alphaable getFillColor()
   {
      // The fill colour is resolved on every call, just like the border colour.
      return owner.getSlot(getFillColorIndex());
   }

   public int getArcWidth()
   {
      return bounds.width;
   }

   public boolean setArcWidth(int w)
   {
      if(bounds.width == w || !limits.isValidSize(w))
      {
         return false;
      }
      else
      {
         bounds.width = w;
         return true;
      }
   }

   public int getArcHeight()
   {
      return bounds.height;
   }

   public boolean setArcHeight(int h)
   {
      if(bounds.height == h || !limits.isValidSize(h))
      {
         return false;
      }
      else
      {
         bounds.height = h;
         return true;
      }
   }

   /**
    * A border counts as set when either dimension is positive, so 0 by 5 is enough.
    */
   public boolean hasBorder()
   {
      return size.width > 0 || size.height > 0;
   }

   public boolean hasArc()
   {
      // Applies the same rule as hasBorder to the arc, so 4 by 0 counts as rounded.
      return bounds.width > 0 || bounds.height > 0;
   }
}
