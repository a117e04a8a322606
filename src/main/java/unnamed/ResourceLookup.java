/*
 * Maps operation code 1152 to a single RemapResourceOp, built on the first request and returned
 * again on later ones, and other codes yield null.
 */
package unnamed;

public class ResourceLookup extends NamedType {

        public ResourceLookup(ResourceManager resourcemanager) {
            super("RESOURCE");
            resourceManager = resourcemanager;
        }

        public Operation lookup(int i) {
            switch(i) {
            case 1152:
                if(remapOp == null)
                    remapOp = new RemapResourceOp(resourceManager);
                return remapOp;
            }
            return null;
        }

        private final ResourceManager resourceManager;
        private RemapResourceOp remapOp;
}
