/*
 * Holds a child that must be Animatable: loadFrom reads it through the inherited loadChild and
 * casts it, setTarget casts the same way, getTarget returns it as a NodeBase, and event data is
 * ignored.
 */
package unnamed;

public final class TargetLink extends ChildWriter {

	private Animatable target;

	public TargetLink(ParentRef deserial) {
		super(deserial);
	}
	
	public TargetLink(NodeBase owner, int field, int input, int depth, String fieldName) {
		super(owner, field, input, depth, fieldName);
	}
	
	public void loadFrom(FieldCodec bifsNode) {
		target = (Animatable)loadChild((Node)bifsNode);
	}

	public NodeBase getTarget() { return (NodeBase)target; }
	
	public void onEventData(Endpoint path) {
		
	}
	
	public void setTarget(NodeBase node) {
		this.target = (Animatable)node;
	}
}
