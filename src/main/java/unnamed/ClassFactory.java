/*
 * Turns parsed node records into scene nodes and link objects. readChild picks a link class from
 * the record's depth and lets the link load the record. readNode maps the record's type id to a
 * class name, creates an instance through its no-argument constructor and passes it the record's
 * leading children as field values. Failures are swallowed, so callers get null or a partly filled
 * node instead of an exception.
 */
package unnamed;

public class ClassFactory {

	// looks up the node class for a type id by its class name
	static private NodeBase createById(int type) {
		// Stays null for an id without a case, such as 0x01, and when Class.forName throws. A
		// failed newInstance also gives null, and so does a class that is not a NodeBase, because
		// that cast is inside the catch.
		Class class_ = null;
		try {
			switch ( type ) {
				case 0x00: class_ = Class.forName("unnamed.aun"); break;
				case 0x02: class_ = Class.forName("unnamed.AppearanceNode"); break;
				case 0x03: class_ = Class.forName("unnamed.auo"); break;
				case 0x04: class_ = Class.forName("unnamed.ClipSource"); break;
				case 0x08: class_ = Class.forName("unnamed.StreamSource"); break;
				case 0x0b: class_ = Class.forName("unnamed.ObjectElement"); break;
				case 0x0d: class_ = Class.forName("unnamed.BitmapNode"); break;
				case 0x0f: class_ = Class.forName("unnamed.CircleNode"); break;
				case 0x11: class_ = Class.forName("unnamed.aup"); break;
				case 0x12: class_ = Class.forName("unnamed.auq"); break;
				case 0x15: class_ = Class.forName("unnamed.aur"); break;
				case 0x18: class_ = Class.forName("unnamed.aus"); break;
				case 0x1a: class_ = Class.forName("unnamed.aut"); break;
				case 0x1b: class_ = Class.forName("unnamed.Curve2D"); break;
				case 0x1f: class_ = Class.forName("unnamed.DiscSensor"); break;
				case 0x2b: class_ = Class.forName("unnamed.FontStyle"); break;
				case 0x2d: class_ = Class.forName("unnamed.Group"); break;
				case 0x2e: class_ = Class.forName("unnamed.ImageTexture"); break;
				case 0x30: class_ = Class.forName("unnamed.IndexedFaceSet2D"); break;
				case 0x32: class_ = Class.forName("unnamed.IndexedLineSet2D"); break;
				case 0x33: class_ = Class.forName("unnamed.Inline"); break;
				case 0x35: class_ = Class.forName("unnamed.Layer2D"); break;
				case 0x38: class_ = Class.forName("unnamed.LineProperties"); break;
				case 0x3b: class_ = Class.forName("unnamed.Material2D"); break;
				case 0x3c: class_ = Class.forName("unnamed.MovieTexture"); break;
				case 0x40: class_ = Class.forName("unnamed.OrderedGroup"); break;
				case 0x42: class_ = Class.forName("unnamed.PixelTexture"); break;
				case 0x44: class_ = Class.forName("unnamed.au3"); break;
				case 0x47: class_ = Class.forName("unnamed.PointSet2D"); break;
				case 0x49: class_ = Class.forName("unnamed.au4"); break;
				case 0x4a: class_ = Class.forName("unnamed.au5"); break;
				case 0x4d: class_ = Class.forName("unnamed.RectangleNode"); break;
				case 0x4e: class_ = Class.forName("unnamed.au6"); break;
				case 0x50: class_ = Class.forName("unnamed.ShapeNode"); break;
				case 0x52: class_ = Class.forName("unnamed.TextNode"); break;
				case 0x56: class_ = Class.forName("unnamed.au8"); break;
				case 0x58: class_ = Class.forName("unnamed.TextGeometry"); break;
				case 0x59: class_ = Class.forName("unnamed.au9"); break;
				case 0x5a: class_ = Class.forName("unnamed.TextureTransform"); break;
				case 0x5b: class_ = Class.forName("unnamed.TimeSensor"); break;
				case 0x5c: class_ = Class.forName("unnamed.TouchSensor"); break;
				case 0x5e: class_ = Class.forName("unnamed.Transform2D"); break;
				case 0x5f: class_ = Class.forName("unnamed.Valuator"); break;
				case 0x63: class_ = Class.forName("unnamed.WorldInfo"); break;
				case 0x6e: class_ = Class.forName("unnamed.MaterialKey"); break;
				case 0x70: class_ = Class.forName("unnamed.TemporalTransform"); break;
				case 0x71: class_ = Class.forName("unnamed.TemporalGroup"); break;
				case 0x72: class_ = Class.forName("unnamed.au7"); break;
				case 0x76: class_ = Class.forName("unnamed.MediaControl"); break;
				case 0x77: class_ = Class.forName("unnamed.MediaSensor"); break;
				default: break;
			}
		}
		catch ( Exception e ) {
			
		}
		
    	NodeBase node = null;

		if ( class_ != null ) {
			try {
				node = (NodeBase)class_.newInstance();
			}
			catch ( Exception e ) {
				
			}
		}
		
		return node;
	}

	static public NodeBase readNode(Node bifsNode) {
		NodeBase automat = createById(bifsNode.type);
		
		try {
			if ( automat != null ) {
				// The field count comes from NodeBits for this type, not from the record, and
				// childAt is called that many times.
				int num = NodeBits.countFor(bifsNode.type);
				FieldCodec[] entries = new FieldCodec[num];
				int i = 0;
				// The array slot is evaluated before i++ runs, so slot i receives childAt(i) and i
				// then advances: with num 3, slots 0, 1 and 2 get children 0, 1 and 2.
				while ( i < num )
					entries[i] = bifsNode.childAt(i++);
				
				automat.setValues(entries);
				return automat;
			}
		}
		catch ( Exception e ) {
			
		}
		
    	// Reached after an exception in childAt or setValues. The node is still returned with
    	// whatever values it took before the failure, or null when createById found no class.
    	return automat;
	}
	
	// reads the node but yields no link
	static private ChildWriter readSkipped(Node bifsNode) {
		int nodeTypeId = bifsNode.type;
		// The node is built and filled but the result is dropped, and readSkipped returns null, so
		// depth 30 yields no link.
		readNode(bifsNode);
		
		boolean isUSE = bifsNode.isCompound;
		boolean useId = bifsNode.hasId;
		int id = bifsNode.id;

		return null;
	}
	
	static public ChildWriter readChild(Node bifsNode) {
		ChildWriter link = null;
		
		// Depth picks the link class: 0 TargetLink, 1 ChildLink, 3 MultiChildLink, 25 to 27
		// ControllerLink, and 30 the skipped path. Any other depth returns null and the record is
		// not read.
		switch ( bifsNode.depth ) {
			case 0:
				// Links start with no owner and -1 indices; addChild in au8 and aun sets owner.
				link = new TargetLink(null, -1, -1, -1, null);
				break;
			case 1:
				link = new ChildLink(null, -1, -1, -1, null);
				break;
			case 3:
				link = new MultiChildLink(null, -1, -1, -1, null);
				break;
			case 25:
			case 26:
			case 27:
				link = new ControllerLink(null, -1, -1, -1, null);
				break;
			case 30:
				return readSkipped(bifsNode);
			default:
				break;
		}
		
		// The cast to FieldCodec is outside any try, so a Node that is not a FieldCodec throws
		// ClassCastException to the caller.
		if ( link != null )
			link.loadFrom((FieldCodec)bifsNode);
		
		return link;
	}
}
