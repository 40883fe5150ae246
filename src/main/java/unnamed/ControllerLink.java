/*
 * Holds a child that must be a Controller: loadFrom and setTarget cast it and throw
 * ClassCastException otherwise, getTarget returns it as a NodeBase, and event data is ignored.
 */
package unnamed;

public final class ControllerLink extends ChildWriter {

	private Controller controller;

	public ControllerLink(NodeBase owner, int field, int input, int depth, String fieldName) {
		super(owner, field, input, depth, fieldName);
	}
	
	public void loadFrom(FieldCodec bifsNode) {
		controller = (Controller)loadChild((Node)bifsNode);
	}

	public NodeBase getTarget() { return (NodeBase)controller; }
	
	public void onEventData(Endpoint path) {
		
	}
	
	public void setTarget(NodeBase node) {
		this.controller = (Controller)node;
	}
}
