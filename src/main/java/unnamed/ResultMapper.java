/*
 * Translates raw IntStatus codes into StatusCodes results through a fixed lookup map and passes
 * any unmapped status through unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ResultMapper implements ResultFilter {
  private static final Map RESULT_MAP = new HashMap();
  public static final ResultMapper INSTANCE;
  
  static {
    RESULT_MAP.put(new IntStatus(0), StatusCodes.RESULT_OK);
    RESULT_MAP.put(new IntStatus(-100), StatusCodes.RESULT_BUSY);
    RESULT_MAP.put(new IntStatus(-5), StatusCodes.RESULT_NOT_FOUND);
    RESULT_MAP.put(new IntStatus(-4), StatusCodes.RESULT_FAILED);
    RESULT_MAP.put(new IntStatus(-2), StatusCodes.RESULT_UNSUPPORTED);
    RESULT_MAP.put(new IntStatus(-6), StatusCodes.RESULT_TIMEOUT);

    // INSTANCE is created only after the map is filled; a status is translated only if it equals
    // one of these keys under IntStatus equals and hashCode.
    INSTANCE = new ResultMapper();
  }  
  
  public Status apply(Status from) {
    Status to = (Status)RESULT_MAP.get(from);
    if(to == null) return from;
    return to;
  }
}
