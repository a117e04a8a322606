/*
 * Contract with a begin call and a matching finish call.
 */
package unnamed;

public interface Session {
   void begin();

   void finish();
}
