/*
 * Paintable that also exposes an OsdLayer through getHandle.
 */
package unnamed;

public interface Provider extends Paintable
{
   OsdLayer getHandle();
}
