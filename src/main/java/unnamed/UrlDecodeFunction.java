/*
 * Command that URL-decodes its first operand with the platform default charset, returning
 * #E_UNKNOWN when decoding throws, such as on a malformed percent escape.
 */
package unnamed;

import java.net.URLDecoder;

public class UrlDecodeFunction extends BaseCommand {

    public UrlDecodeFunction() {
        super(22, Operation.supportedIds);
    }

    public Status execute(ContextStore contextStore, Object[] operands) {
        String url = (String) operands[0];
        try {
            return new StatusValue(URLDecoder.decode(url));
        } catch (Exception e) {
            return new StatusValue("#E_UNKNOWN");
        }
    }
}
