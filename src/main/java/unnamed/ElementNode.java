/*
 * Tree node with a name, a parent stored in the inherited resource field, case-insensitive
 * key/value attributes and an ordered list of children. Each child is a ShortProvider whose
 * readShort code gives its kind: this class reports 1 and NamedValueNode reports 3. firstValue
 * checks that code before casting. The other index accessors cast without checking, so a caller
 * must already know the child's kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ElementNode extends AbstractResourceHolder {

  final String TRUE_TEXT = "true";
  final String FALSE_TEXT = "false";

  ArrayList attributes = new ArrayList();
  ArrayList children = new ArrayList();
  String name = "";

  /**
   * <p>Konstruktor</p>
   *
   * @param name String
   * @param parent ElementNode
   */
  public ElementNode(String name, ElementNode parent) {
    this.name = name;
    super.resource = parent;
  }

  public short readShort() {
    return 1;
  }

  public void addChild(ShortProvider object) {
    children.add(object);
  }

  /**
   * Returns the value of the first attribute whose key matches ignoring case, or null when none
   * matches.
   */
  public String findAttribute(String name) {
    for (Iterator iter = attributes.iterator(); iter.hasNext(); ) {
      NamedValue namedValue = (NamedValue) iter.next();
      if (namedValue.key.equalsIgnoreCase(name)) {
        return namedValue.value;
      }
    }
    return null;
  }

  /**
   *
   * @return int
   */
  public int childCount() {
    return children.size();
  }

  /**
   *
   * @param i int
   * @return ShortNode
   */
  public ShortProvider getChild(int i) {
    return(ShortProvider) children.get(i);
  }

  /**
   * @param i int
   * @return ElementNode
   */
  public ElementNode getElementChild(int i) {
    // Throws ClassCastException when the child at i is not an ElementNode, for example a text
    // child with code 3.
    return(ElementNode) children.get(i);
  }

  /**
   * Returns the text of the first child only when that child reports code 3. An element child or
   * an empty child list gives "".
   */
  public String firstValue() {
    if ( (childCount() != 0) && (getChild(0).readShort() == 3))
     {
      return getNamedChild(0).getName();
    }
    else {
      return "";
    }
  }

  public NamedValueNode getNamedChild(int i) {
    return(NamedValueNode) children.get(i);
  }

  public String getName() {
    return name;
  }

  public void addAttribute(String key, String value) {
    NamedValue nv=new NamedValue(this, key, value);
    attributes.add(nv);
  }
}
