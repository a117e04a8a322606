/*
 * Leaf node holding one text value under a parent ElementNode; its readShort code 3 marks it as a
 * text child.
 */
package unnamed;

public class NamedValueNode extends AbstractResourceHolder {

  String value = "";

  public NamedValueNode(String name, ElementNode parent) {
    this.value = name;
    super.setResource(parent);

  }

  public short readShort() {
    return 3;
  }

  public String getName() {
    return value;
  }
}
