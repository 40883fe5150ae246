/*
 * Container whose applyFlags passes the flags to its children and whose activation applies the
 * first url entry. A true activate input calls onStart, which passes the first url item, cast to
 * ReferenceField, to the inherited applyStyle. An empty url list or a null first item does
 * nothing. applyFlags makes this node the caller, dispatches bit 0x800 to the sink and then
 * forwards the same flags to every child.
 */
package unnamed;

import java.util.Enumeration;

public final class aun extends ContainerNode implements Animatable, Activatable, Timed {

	public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
	public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
	public final NodeList children = new NodeList(this, 0, 2, 0, "children");
	public final StringProperty description = new StringProperty(this, 1, 3, 1, "description");
	public final ObjectProperty parameter = new ObjectProperty(this, 2, 4, 2, "parameter");
	public final ArrayField url = new ArrayField(this, 3, 5, 3, "url");
	public final BooleanOption activate = new BooleanOption(this, -1, 6, -1, "activate");

	// applies the first url entry
	public void onStart() {
		// firstElement throws NoSuchElementException on an empty url list, so an empty url is
		// checked before firstElement is called.
		if ( url.getItems().isEmpty() )
			return;
		ReferenceField inner = (ReferenceField)url.getItems().firstElement();
		if ( inner != null ) {
			applyStyle(inner);
		}
	}
	
	public void onStop() {
	}
	
	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			// Only a true activate value starts the node; false is ignored.
			case 6:
				if ( activate.getValue() )
					onStart();
				
				break;
			default:
				break;
		}
		
		return true;
	}
	
	public Enumeration childEnumeration() { return children.getChildren().elements(); }
	public int getTypeCode() { return 0x01; }

    public void addChild(int port, int localIndex, ChildWriter curComponent) {
		// owner is set to the children list first, and the cast requires the component to be a
		// ChildLink, otherwise it throws ClassCastException.
		curComponent.owner = children;
		children.addChild(port, localIndex, (ChildLink)curComponent);
    }
	
	public boolean isEnabled() { return true; }
	
	public void onEnter() { }
	public void onExit() { }
	public void onFrame(float now, float dt, float frac, float s) {
	}
	
	public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
		super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
		
		// From here on, children receive this node as their caller instead of the caller that was
		// passed in.
		if ( (type | 0x40) != 0 )
			caller = this;
		
    	// Bit 0x800 of kindMask asks this node to register with the sink before its children are
    	// visited.
    	if ( (kindMask & 2048/*0x800*/) != 0 ) {
			sink.dispatchEvent(this, 2048, phase, vs, active, caller);
		}
    	
        Enumeration children = childEnumeration();
        while ( children.hasMoreElements() )
        	((ChildWriter)children.nextElement()).propagate(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
	}
}
