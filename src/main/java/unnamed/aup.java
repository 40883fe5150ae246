/*
 * Holds a single color; any field event asks the listener, when one is set, to redo layout.
 */
package unnamed;

public final class aup extends NodeBase {
	
	public final ColorProperty color = new ColorProperty(this, 0, 0, 0, "color");

    public boolean onFieldEvent(int port, Field f) {
		if ( listener != null )
			listener.markLayoutDirty();
		
		return true;
    }
    
	public int getTypeCode() { return 0x12; }
}
