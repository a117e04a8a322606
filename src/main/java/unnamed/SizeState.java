package unnamed;

import java.awt.Dimension;

/**
 * Each setter returns true only when the value actually changed and the predicate accepts it; an
 * equal or rejected value leaves state untouched.
 */
public class SizeState
{
   private final SlotArray owner;
   private final Dimension size;
   private final Dimension bounds;
   private final KeyPredicate limits;
   /**
    * Mode and index are both checked with isValidSlot and each selects a slot in the owner's
    * array.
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

   public int getWidth()
   {
      return size.width;
   }

   public boolean setWidth(int w)
   {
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

   public int getHeight()
   {
      return size.height;
   }

   public boolean setHeight(int h)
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

   public boolean setMode(int mode)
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

   public int getMode()
   {
      return mode;
   }

   public Alphaable getResourceForMode()
   {
      return owner.getSlot(getMode());
   }

   public boolean setIndex(int index)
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

   public int getIndex()
   {
      return index;
   }

   public Alphaable getResourceForIndex()
   {
      return owner.getSlot(getIndex());
   }

   public int getBoundsWidth()
   {
      return bounds.width;
   }

   public boolean setBoundsWidth(int w)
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

   public int getBoundsHeight()
   {
      return bounds.height;
   }

   public boolean setBoundsHeight(int h)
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
    * A size counts as set when either dimension is positive, so 0 by 5 is enough.
    */
   public boolean hasSize()
   {
      return size.width > 0 || size.height > 0;
   }

   public boolean hasBounds()
   {
      return bounds.width > 0 || bounds.height > 0;
   }
}
