/*
 * Static tests on integer codes: the basic set is the closed range 0x10 to 0x37, and the extended
 * set adds twelve single values to it.
 */
package unnamed;

public class CodeRanges {
    
    private CodeRanges() {} 
    
    public static final boolean isBasicCode(int code){
        return (code >= 0x10 && code <= 0x37) ? true : false;
    }
    
    public static final boolean isExtendedCode(int code){
        return isBasicCode(code) ||
            code == 0x4a ||
            code == 0x4d ||
            code == 0x51 ||
            code == 0x54 ||
            code == 0x56 ||
            code == 0x5f ||
            code == 0x40 ||
            code == 0x63 ||
            code == 0x58 ||
            code == 0x5a ||
            code == 0x5c ||
            code == 0x69;
    }

}
