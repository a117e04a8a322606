/*
 * Packs a vertical and a horizontal alignment into one int, with vertical bits 16 or 32 and
 * horizontal bits 1 or 2, and centre encoded as 0 on either axis; it also decodes each axis back
 * from such an int.
 */
package unnamed;

/**
 * Helper class for converting between alignments and combined alignment flags.
 */
public class AlignmentFlags {
  /**
   * Indexed by verticalIndex, so TOP gives 16, CENTER 0 and BOTTOM 32; the two axes use separate
   * bits, so combine can OR them without loss.
   */
  private static final int[] verticalFlags = new int[]{16, 0, 32};

  private static final int[] horizontalFlags = new int[]{1, 0, 2};

  private AlignmentFlags() {
    // cannot be instantiated
  }

  public static int combine(VerticalAlignment vertical, TitleKey horizontal) {
    return verticalToFlag(vertical) | horizontalToFlag(horizontal);
  }

  private static int verticalToFlag(VerticalAlignment vertical) {
    return verticalFlags[verticalIndex(vertical)];
  }

  private static int verticalIndex(VerticalAlignment vertical) {
    if (VerticalAlignment.TOP == vertical) {
      return 0;
    } else if (VerticalAlignment.CENTER == vertical) {
      return 1;
    } else if (VerticalAlignment.BOTTOM == vertical) {
      return 2;
    } else {
      throw new IllegalStateException("Unexpected alignment: " + vertical);
    }
  }

  private static int horizontalToFlag(TitleKey horizontal) {
    return horizontalFlags[horizontalIndex(horizontal)];
  }

  private static int horizontalIndex(TitleKey horizontal) {
    if (TitleKey.LEFT == horizontal) {
      return 0;
    } else if (TitleKey.CENTER == horizontal) {
      return 1;
    } else if (TitleKey.RIGHT == horizontal) {
      return 2;
    } else {
      throw new IllegalStateException("Unexpected alignment: " + horizontal);
    }
  }

  /**
   * Bit 1 is tested before bit 2, so a flag with both set decodes as LEFT; CENTER is returned only
   * for exactly 0, 16 or 32, so 17 gives LEFT but 48 throws.
   */
  public static TitleKey horizontalFromFlag(int flag) {
    if (hasBits(flag, 1)) {
      return TitleKey.LEFT;
    } else if (hasBits(flag, 2)) {
      return TitleKey.RIGHT;
    } else if (0 == flag || 16 == flag
               || 32 == flag) {
      return TitleKey.CENTER;
    } else {
      throw new IllegalStateException("Unexpected alignment: " + flag);
    }
  }

  /**
   * Bit 16 is tested before bit 32, and CENTER is returned only for exactly 0, 1 or 2; e.g. 18
   * gives TOP and 33 gives BOTTOM, while 3 throws.
   */
  public static VerticalAlignment verticalFromFlag(int flag) {
    if (hasBits(flag, 16)) {
      return VerticalAlignment.TOP;
    } else if (hasBits(flag, 32)) {
      return VerticalAlignment.BOTTOM;
    } else if (0 == flag || 2 == flag
               || 1 == flag) {
      return VerticalAlignment.CENTER;
    } else {
      throw new IllegalStateException("Unexpected alignment: " + flag);
    }
  }

  private static boolean hasBits(int flag, int mask) {
    return (flag & mask) == mask;
  }

}
