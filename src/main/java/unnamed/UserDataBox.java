package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class UserDataBox extends ContainerBox {
   private MetaBox metaBox;
   public HintInfoBox infoBox;
   private HeaderBox headerBox;
   private Vector children2 = new Vector();
   private Vector extraBoxes = new Vector();
   private Hashtable boxMap = new Hashtable();

   public UserDataBox() throws AtomException {
      super();
      super.init(null, "udta", null);
   }

   public void addCopyright(CopyrightBox copyright) throws AtomException {
      this.children2.addElement(copyright);
      super.addChild(copyright);
      // The repeated init keeps the child's type and user type but makes this box its parent.
      copyright.init(this, copyright.getType(), copyright.getUserType());
   }

   public void onChildRead(Box child) throws AtomException {
      if (child instanceof CopyrightBox) {
         this.children2.addElement(child);
      } else if (child instanceof ExtendedBox) {
         this.extraBoxes.addElement(child);
      } else if (child instanceof MetaBox) {
         if (this.metaBox != null) {
            throw new AtomException();
         }

         this.metaBox = (MetaBox)child;
      } else if (child instanceof HintInfoBox) {
         if (this.infoBox != null) {
            throw new AtomException();
         }

         this.infoBox = (HintInfoBox)child;
      } else if (child instanceof HeaderBox) {
         if (this.headerBox != null) {
            throw new AtomException();
         }

         this.headerBox = (HeaderBox)child;
      } else {
         // Keyed by type, so a later child of the same unrecognised type replaces the earlier one
         // in the map.
         this.boxMap.put(child.getType(), child);
      }

   }

   public void setMeta(MetaBox meta) throws AtomException {
      // Unlike onChildRead, this doesn't reject a second meta box; it overwrites the field.
      this.metaBox = meta;
      super.addChild(meta);
      meta.init(this, meta.getType(), meta.getUserType());
   }

   public void setInfo(HintInfoBox info) throws AtomException {
      this.infoBox = info;
      super.addChild(info);
      info.init(this, info.getType(), info.getUserType());
   }

   public String toString() {
      return (new StringBuffer()).append(" UserData : ").append(super.toString()).toString();
   }
}
