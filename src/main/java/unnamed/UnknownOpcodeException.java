/*
 * Runtime exception for an opcode value. No message goes to the superclass; getMessage builds
 * "opcode=" plus the value on each call, e.g. "opcode=7".
 */
package unnamed;

public class UnknownOpcodeException extends RuntimeException
{
    private final int opcode;
    
    private UnknownOpcodeException(final int opcode) {
        this.opcode = opcode;
    }
    
    @Override
    public String getMessage() {
        return new StringBuffer().append("opcode=").append(this.opcode).toString();
    }
    
    UnknownOpcodeException(final int opcode, final ConstructorMarker marker) {
        this(opcode);
    }
}
