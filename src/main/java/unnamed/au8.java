/*
 * Container that selects one of its choice children. whichChoice, default -1, is the index of the
 * only child that keeps the active flag while applyFlags walks all the children. Any field event
 * tells the listener the content changed, and validateField returns 0 only when an edit to input
 * index 1 matches the current whichChoice.
 */
package unnamed;

import java.util.Enumeration;

public final class au8 extends ContainerNode implements Animatable, Activatable {
	
	public final NodeList choice = new NodeList(this, 0, 0, 0, "choice");
	public final IntProperty whichChoice = new IntProperty(this, 1, 1, 1, "whichChoice", -1);

	public int validateField(Field editor, Endpoint source, FieldCodec change) {
		// Stays 1 for every other input, and for a whichChoice edit where neither the source nor
		// the change matches.
		int chooseOff = 1;
		
		switch ( editor.inputIndex ) {
		case 1:
			if ( ((source != null) && whichChoice.matches(source)) || ((change != null) && whichChoice.matchesValue(change)) ) {
				chooseOff = 0;
			}
			break;
		default:
			break;
		}
		
		return chooseOff;
	}
	
	public boolean onFieldEvent(int port, Field f) {
		if ( listener != null )
			listener.markContentChanged(this);
		
		return true;
	}
	
	public Enumeration childEnumeration() { return choice.getChildren().elements(); }
	
	public int getTypeCode() { return 0x57; }
	
    public void addChild(int port, int localIndex, ChildWriter curComponent) {
		// owner is set to the choice list before the add, and the cast requires the component to
		// be a ChildLink.
		curComponent.owner = choice;
		choice.addChild(port, localIndex, (ChildLink)curComponent);
    }
	
    public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
    	super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    	
    	int i = 0;
    	// With whichChoice 2 and three children, only the third gets active true. The default -1,
    	// or an index past the end, leaves every child inactive, but all children are still
    	// visited.
    	int valueAt = whichChoice.getValue();
    	Enumeration children = childEnumeration();
    	while ( children.hasMoreElements() ) {
    		// only the chosen child keeps the active flag
    		boolean activate = active && (i == valueAt) && true;
    		ChildWriter c = (ChildWriter)children.nextElement();
    		c.propagate(sink, kindMask, type, phase, vs, activate, nodeListener, bytePos, caller);
    		i++;
    	}
    }
}
