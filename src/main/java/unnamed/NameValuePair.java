/*
 * Stores the name and value attributes of a node in onError; onComplete passes each through
 * parseId to BluRayUtil.setRegister.
 */
package unnamed;

public class NameValuePair implements CompletionListener {

    String name;
    String value;

    public void onComplete() {
        BluRayUtil.setRegister(Automation.getInstance().parseId(name), Automation.getInstance().parseId(value));
    }

    public void onError(ElementNode node) {
        name = node.findAttribute("name");
        value = node.findAttribute("value");
    }

}
