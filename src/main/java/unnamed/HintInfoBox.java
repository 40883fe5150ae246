package unnamed;

import java.util.Vector;

public class HintInfoBox extends ContainerBox {
  private Vector children = new Vector();

  public HintInfoBox() throws AtomException {
    init(null, "hinf", null);
  }

  /**
   * Record is kept in the local list and appended as a box child.
   */
  public void addChild(IntPairRecord rec) throws AtomException {
    this.children.addElement(rec);
    super.addChild(rec);
    rec.init(this, rec.getType(), rec.getUserType());
  }

  /**
   * Records found while reading (already added as children) are kept in the local list; other
   * child types are ignored.
   */
  public void onChildRead(Box child) throws AtomException {
    if (child instanceof IntPairRecord) {
      this.children.addElement(child);
    }
  }

  public String toString() {
    return new StringBuffer("HintStats : ").append(super.toString()).toString();
  }
}
