/*
 * Holds a fixed short key and a replaceable array of ColorValue nodes, which stays null until
 * setNodes is called.
 */
package unnamed;

class NodeGroup {
    private final short key;
    private ColorValue[] nodes;

    public NodeGroup(short key) {
        this.key = key;
    }
	public void setNodes(ColorValue[] nodes) {
		this.nodes = nodes;
	}
	public short getKey() {
		return key;
	}
	public ColorValue[] getNodes() {
		return nodes;
	}    
}
