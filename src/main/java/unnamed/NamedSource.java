/*
 * Pairs a name with a config element, which is stored in the inherited element field.
 */
package unnamed;

public class NamedSource extends XmlNodeBase {

        public NamedSource(String s, ConfigElement cfgelem) {
            name = s;
            super.element = cfgelem;
        }

        public String getName() {
            return name;
        }

        private String name;
    }
