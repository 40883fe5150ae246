package unnamed;

import java.util.Vector;

public class HintInfoBox extends ContainerBox {
  private Vector children = new Vector();

  public HintInfoBox() throws AtomException {
    init(null, "hinf", null);
  }

  /**
   * Record is kept in the local list and appended as a box child before it is read.
   */
  public void addChild(IntPairRecord rec) throws AtomException {
    this.children.addElement(rec);
    appendChild(rec);
    rec.read(this, rec.getStart(), rec.getEnd());
  }

  /**
   * Records found while reading are routed through addChild; other child types are ignored.
   */
  public void onChildRead(Box child) throws AtomException {
    if (child instanceof IntPairRecord) {
      addChild((IntPairRecord) child);
    }
  }

  public String toString() {
    return new StringBuffer("HintStats : ").append(super.toString()).toString();
  }
}
