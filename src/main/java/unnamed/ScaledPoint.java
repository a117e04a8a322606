package unnamed;

import java.awt.Point;

class ScaledPoint {
  private final Point location;
  private float horizontalScale;
  private float verticalScale;
  
  /**
   * Constructs a point at the origin (0,0) of the coordinate space with a scale of 1.
   */
  public ScaledPoint() {
    this(new Point(0, 0), 1.0f, 1.0f);
  }
  
  /**
   * Constructs a point, initialized to come from another point.
   * @param other the other point, from which to copy values
   */
  public ScaledPoint(ScaledPoint other) {
     // The location is copied in the main constructor, so the two points do not share it.
     this(other.location, other.horizontalScale, other.verticalScale);
  }
   
  /**
   * Constructs a point, initialized to the specified location and scales.
   * @param location the initial location
   * @param horizontalScale the initial horizontal scale
   * @param verticalScale the initial vertical scale
   */
  public ScaledPoint(Point location, float horizontalScale, float verticalScale) {
    this.location = new Point(location);
    this.horizontalScale = horizontalScale;
    this.verticalScale = verticalScale;
  }

  /**
   * @return the location
   */
  public Point getLocation() {
    // Returns the internal Point; changing it changes this object and its hash.
    return location;
  }

  /**
   * @param x the X coordinate to set
   * @param y the Y coordinate to set
   */
  public void setLocation(int x, int y) {
    location.setLocation(x, y);          
  }

  /**
   * @return the horizontalScale
   */
  public float getHorizontalScale() {
    return horizontalScale;
  }

  /**
   * @param horizontalScale the horizontalScale to set
   */
  public void setHorizontalScale(float horizontalScale) {
    this.horizontalScale = horizontalScale;
  }

  /**
   * @return the verticalScale
   */
  public float getVerticalScale() {
    return verticalScale;
  }

  /**
   * @param verticalScale the verticalScale to set
   */
  public void setVerticalScale(float verticalScale) {
    this.verticalScale = verticalScale;
  }
  
  public boolean equals(Object o) {
      
    if(this == o) return true;
    if((o == null) || (this.getClass() != o.getClass())) return false;

    ScaledPoint that = (ScaledPoint)o;

    // Float.compareTo makes NaN equal to NaN and 0.0 differ from -0.0.
    if(compareFloats(that.horizontalScale, this.horizontalScale) != 0) return false;
    if(compareFloats(that.verticalScale, this.verticalScale) != 0) return false;

    if(!this.location.equals(that.location)) return false;
      
    return true;
  }
  
  public int hashCode() {
    int result = location.hashCode();
    // -0.0f equals +0.0f by != so it hashes as 0, although equals treats them as different; equal
    // objects still hash the same.
    result = 31 * result + (horizontalScale != +0.0f ? Float.floatToIntBits(horizontalScale) : 0);
    result = 31 * result + (verticalScale != +0.0f ? Float.floatToIntBits(verticalScale) : 0);
    return result;
  }
  
  private static int compareFloats(float leftHand, float rightHand) {
    Float left = new Float(leftHand);
    Float right = new Float(rightHand);
    return left.compareTo(right);
  }
  
  public String toString() {
    int x = getLocation().x;
    int y = getLocation().y;
    
    float horz = getHorizontalScale();
    float vert = getVerticalScale();
    
    return "x = " + x + ", y = " + y + ", horz = " + horz + ", vert = " + vert;
  }
}
