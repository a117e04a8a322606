package unnamed;

/**
 ** Simply a holder for an element.
 **/
public class CgHolder implements ConfigElement {
    private XmlElement target;

    public CgHolder(XmlElement target) { this.target = target; }

    public XmlElement getValue() {return target;}
}
