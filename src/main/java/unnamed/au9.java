/*
 * Holds a list of 2D points; any field event asks the listener, when one is set, to redo layout.
 */
package unnamed;

public final class au9 extends NodeBase {
	
	public final Vector2Field point = new Vector2Field(this, 0, 0, 0, "point");

    public boolean onFieldEvent(int port, Field f) {
		if ( listener != null )
			listener.markLayoutDirty();
		
		return true;
    }
    
	public int getTypeCode() { return 0x5a; }
}
