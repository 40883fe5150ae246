/*
 * Strips from an XMT node tree each field whose value equals the listed default for its node type
 * and field name, leaving the other fields in place. A static table, built once by the first
 * instance constructed, maps node name to field name to a set of default values: single Boolean,
 * Long, Double or String objects, or Vectors of them for multi-component fields. run first lets
 * the base class check its arguments and that type 2 is in the profile, then walks the tree from
 * the root, visiting children before their parent. Field text is parsed into the class of each
 * stored default before comparing, so "1" matches a default of 1.0.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**    <b>Optimization:</b> xq Implements the <b>Remove
 *  Default Leaf Node Fields</b> optimization.
 *
 *  <br>
 *  <ul>
 *      <li> {@link xt}
 *      <li> {@link xs}
 *      <li> {@link xr}
 *      <li> {@link xo}
 *  </ul>
 *
 * @see xt
 * @see xs
 * @see xr
 * @see xo
 * @see Optimization
 */
public
class xq
extends Optimization
{

    /** Default field values by node name and field name, built by initDefaults(). */
    private static Hashtable defaults = null;

    /**
     *      Default constructor.
     */
    public
	xq()
    {
        // The table is static and built only while it is still null, so later instances reuse it;
        // removeDefaults relies on it being non-null.
        initDefaults();
    }//endConstructor

    /**
     *      Runs the <b>Remove Default Leaf Node Fields</b> algorithm.
     *
     *      @param  engine      - The converter used for event logging.
     *      @param  resources   - ResourceLoader holding the XMT tree.
     *      @param  types       - The defined optimization profile. The optimization runs only if it contains 2.
     *
     *      @return boolean   - True when the optimization was done on the original XMT tree.
     *
     * @see     Xmto2XmtaConverter
     * @see     ResourceLoader
     * @see     Optimizer
     */
    public
    boolean run(  Xmto2XmtaConverter        engine      ,
                  ResourceLoader            resources   ,
                  int[]                     types )
    {

        // The base run sets root from resources and returns false when engine or resources is null
        // or when 2 is missing from types; the tree is left unchanged then.
        if ( super.run(engine,resources,types) == false )
        {
            return false;
        }

        // Starts at the tree's root; every AttributeMap below it is reached through getChildren.
        removeDefaults(root);

        return true;

    }//endRun

    /**
     *      Returns this Optimization as an int.
     *
     *      @return int    -  The type of this optimization, 2.
     *
     * @see xq
     */
    public
    int getType()
    {   return 2; }


    /**
     *      Lists the default values for the various nodes and node fields. <br> Called in the constructor.
     *
     * @see xq
     */
    private
    void    initDefaults()
    {
        // Guard so the table is built once per class load; a second constructor call returns here.
        if ( defaults != null )
        {
            return;
        }

        // Each row is node name, field name, then the default value; rows with more than one value
        // after the field name describe multi-component fields such as colors or 2D vectors.
        // String defaults keep their surrounding double quotes, so they match only field text that
        // contains those quotes.
        Object[][] list =
        {   {"AudioSource","pitch",new Double(1.0)},
            {"AudioSource","speed",new Double(1.0)},
            {"AudioSource","startTime",new Double(0.0)},
            {"AudioSource","stopTime",new Double(0.0)},
            {"AudioSource","numChan",new Long(1)},
            {"Background2D","backColor",new Double(0.0),new Double(0.0),new Double(0.0)},
            {"Bitmap","scale",new Double(-1.0),new Double(-1.0)},

            {"Curve2D","fineness",new Double(0.5)},
            {"FontStyle","family","\"SERIF\""},
            {"FontStyle","horizontal",new Boolean(true)},
            {"FontStyle","justify","\"BEGIN\""},
            {"FontStyle","leftToRight",new Boolean(true)},
            {"FontStyle","size",new Double(1.0)},
            {"FontStyle","spacing",new Double(1.0)},
            {"FontStyle","style","\"PLAIN\""},
            {"FontStyle","topToBottom",new Boolean(true)},
            {"ImageTexture","repeatS",new Boolean(true)},
            {"ImageTexture","repeatT",new Boolean(true)},
            {"IndexedFaceSet2D","colorPerVertex",new Boolean(true)},
            {"IndexedFaceSet2D","convex",new Boolean(true)},
            {"IndexedLineSet2D","colorPerVertex",new Boolean(true)},
            {"Layer2D","size",new Double(-1.0),new Double(-1.0)},
            {"LineProperties","lineColor",new Double(0),new Double(0),new Double(0)},
            {"LineProperties","lineStyle",new Long(0)},
            {"LineProperties","width",new Double(1)},
            {"Material2D","emissiveColor",new Double(0.8),new Double(0.8),new Double(0.8)},
            {"Material2D","filled",new Boolean(false)},
            {"Material2D","transparency",new Double(0.0)},
            {"MaterialKey","isKeyed",new Boolean(false)},
            {"MaterialKey","isRGB",new Boolean(false)},
            {"MaterialKey","keyColor",new Double(0.0),new Double(0.0),new Double(0.0)},
            {"MaterialKey","lowThreshold",new Double(0.0)},
            {"MaterialKey","highThreshold",new Double(0.0)},
            {"MaterialKey","transparency",new Double(0.0)},
            {"MovieTexture","loop",new Boolean(false)},
            {"MovieTexture","speed",new Double(1.0)},
            {"MovieTexture","startTime",new Double(0.0)},
            {"MovieTexture","stopTime",new Double(0.0)},
            {"MovieTexture","repeatS",new Boolean(true)},
            {"MovieTexture","repeatT",new Boolean(true)},
            {"Rectangle","size",new Double(2.0),new Double(2.0)},
            {"Switch","whichChoice",new Long(-1)},
            {"TemporalGroup","costart",new Boolean(true)},
            {"TemporalGroup","coend",new Boolean(false)},
            {"TemporalGroup","meet",new Boolean(false)},
            {"TemporalTransform","startTime",new Double(-1.0)},
            {"TemporalTransform","optimalDuration",new Double(-1.0)},
            {"TemporalTransform","active",new Boolean(false)},
            {"TemporalTransform","speed",new Double(1.0)},
            {"TemporalTransform","scalability",new Double(1.0),new Double(1.0)},
            {"TemporalTransform","stretchMode",new Long(0)},
            {"TemporalTransform","shrinkMode",new Long(0)},
            {"TemporalTransform","maxDelay",new Double(0.0)},
            {"TextureTransform","center",new Double(0.0),new Double(0.0)},
            {"TextureTransform","rotation",new Double(0.0)},
            {"TextureTransform","scale",new Double(1.0),new Double(1.0)},
            {"TextureTransform","translation",new Double(0.0),new Double(0.0)},
            {"TimeSensor","cycleInterval",new Double(1.0)},
            {"TimeSensor","enabled",new Boolean(true)},
            {"TimeSensor","loop",new Boolean(false)},
            {"TimeSensor","startTime",new Double(0.0)},
            {"TimeSensor","stopTime",new Double(0.0)},

            {"TouchSensor","enabled",new Boolean(true)},
            {"Transform2D","center",new Double(0.0),new Double(0.0)},
            {"Transform2D","rotationAngle",new Double(0.0)},
            {"Transform2D","scale",new Double(1.0),new Double(1.0)},
            {"Transform2D","scaleOrientation",new Double(0.0)},
            {"Transform2D","translation",new Double(0.0),new Double(0.0)},

            {"Valuator","Factor1",new Long(1)},
            {"Valuator","Factor2",new Long(1)},
            {"Valuator","Factor3",new Long(1)},
            {"Valuator","Factor4",new Long(1)},
            {"Valuator","Offset1",new Long(0)},
            {"Valuator","Offset2",new Long(0)},
            {"Valuator","Offset3",new Long(0)},
            {"Valuator","Offset4",new Long(0)},
        };

        // Layout is node name to a Hashtable keyed by field name, whose own Hashtable stores each
        // default value as both key and value; removeDefaults reads only the keys.
        defaults    = new Hashtable(89);
        Hashtable node;
        Hashtable field;
        Vector          vector;

        for ( int index = 0;
			  index < list.length;
			  index++ )
		{   node  = (Hashtable)defaults.get(list[index][0]);

            // Inner tables are created on first use, so a node listed in several rows, such as
            // TimeSensor with five fields, shares one table.
            if ( node == null )
            {   node = new Hashtable(89);
                defaults.put(list[index][0],node);
            }
            field = (Hashtable)node.get(list[index][1]);
            if ( field == null )
            {   field = new Hashtable(89);
                node.put(list[index][1],field);
            }
            // Row length 3 means a single value at position 2; longer rows gather positions 2
            // onward into a Vector, e.g. the Transform2D scale row becomes the key [1.0, 1.0].
            // Vector hashes and compares by content, so it works as a Hashtable key.
            if ( list[index].length != 3 ) {    //  multi-valued default
                vector = new Vector();
                for ( int key = 2; key < list[index].length; key++ ) vector.add(list[index][key]);
                boolean dup = false;    if ( field.size() > 0 ) {
                    Enumeration iter = field.keys();    while ( iter.hasMoreElements() ) {
                        Object key = iter.nextElement();
                        if ( (key instanceof Vector) == false ) continue;
                        if ( ((Vector)key).size() == vector.size() ) {
                            dup = true;
                            for ( int index0 = 0; index0 < vector.size(); index0++ ) {
                                if ( ((Vector)key).elementAt(index0).equals(vector.elementAt(index0)) ) {dup=false;break;}
                            }
                            break;
                        }
                    }
                }
                if ( dup == false ) field.put(vector,vector);
            } else {
                // A single value is stored only if that same value is not already a key for this
                // field.
                if ( field.get(list[index][2]) == null ) {    
                    field.put(list[index][2],list[index][2]);
                }
            }
		} //endFor

    }//endInitDefaults


    /**
     *      Checks whether the space separated values in present equal the expected values.
     */
    private
    boolean matchesValues( Vector expected, String present )
    {
        // Splits present on spaces only; an empty or blank string gives zero tokens and fails the
        // size check below.
        Vector  values = new Vector();
        for ( StringTokenizer st =    new StringTokenizer(present," ");    st.hasMoreTokens();    ) values.add(st.nextToken().trim());
        if ( expected.size() != values.size() ) return false;
        try {    Object exp, tst; String expStr;
            for ( int index = 0; index < values.size(); index++ ) {    
                exp = expected.elementAt(index); expStr = (String)values.elementAt(index); tst = null;
                // Each token is parsed into the class of the expected element at the same
                // position; Boolean.valueOf gives true only for "true" in any letter case, so any
                // other text reads as false.
                if ( exp instanceof Boolean ) {
                    tst = Boolean.valueOf(expStr);
                } else if ( exp instanceof Long ) {
                    // Long.valueOf throws on text such as "1.0"; the catch turns that into no
                    // match.
                    tst = Long.valueOf(expStr);
                } else if ( exp instanceof Double ) {
                    tst = Double.valueOf(expStr);
                } else if ( exp instanceof String ) {
                    tst = expStr;
                }
                if ( tst == null ) return false;
                // Doubles compare by numeric value, so "1" and "1.0" both match 1.0, while NaN
                // never matches.
                if ( (exp instanceof Double) ) {
                    if ( ((Double)exp).doubleValue() != ((Double)tst).doubleValue() ) return false;
                } else if ( exp.equals(tst) == false ) {
                    return false;
                }
            }
        } catch ( Throwable ekall ) {    return false; }
        // Example: Material2D emissiveColor "0.8 0.8 0.8" gives three tokens each equal to 0.8 and
        // returns true; "0.8 0.8" fails the size check.
        return true;
    }

    /**
     *      Removes default leaf node fields from XMT tree. Examines the supplied node against the defaults Hashtable.
     *
     *      @param  node  - The AttributeMap node to inspect.
     *
     * @see AttributeMap
     */
    public
    void removeDefaults( AttributeMap    node )
    {
        // Children are handled first, so fields are removed bottom-up; this method removes fields
        // only, never children, so count stays valid through the loop.
        ChildList children = node.getChildren();

        if ( children != null )
        {
            int         count   = children.size();
            NodeField   child;

            for ( int index = 0;
                  index < count;
                  index++ )
            {
                child = children.get(index);

                if ( child instanceof AttributeMap )
                {
                    removeDefaults( (AttributeMap)child );
                }
            }

        }//endIf

        String  nodeName = node.getName();
        // A node whose name has no row in the table keeps all of its fields.
        Object      nodeRef  = defaults.get(nodeName);

        if ( nodeRef == null )
        {
            return;
        }
        Hashtable   map = (Hashtable)nodeRef;
        NodeAttributes attributes = node.getAttributes();

        if ( attributes == null )
        {
            return;
        }

        String             name;
        String             value;
        Object            ref;
        NodeField          field;

        // The header has no increment: index advances only when a field is kept.
        for ( int index = 0;
              index < attributes.getFieldCount();
              )
        {   field   = attributes.getField(index);
            name    = field.getName();
            value   = field.getValue();

            // ref is the set of defaults for this field name, or null when the field has none
            // listed, in which case match stays false.
            ref     = map.get(name);
            boolean match = false; try {
                if (ref != null) {
                    Enumeration enum0 = ((Hashtable)ref).keys();    while ( enum0.hasMoreElements() ) {
                        Object key = enum0.nextElement(); Object val = null;
                        // Multi-valued defaults are compared token by token through matchesValues.
                        if ( key instanceof Vector ) {
                            if ( matchesValues((Vector)key,value) ) {match=true;break;}
                        } else {
                            // Single values parse the field text into the key's class; a parse
                            // failure throws out of the key loop and is caught below, leaving
                            // match false.
                            if (key instanceof Boolean) {
                                val = Boolean.valueOf(value);
                            } else if (key instanceof Long) {
                                val = Long.valueOf(value);
                            } else if (key instanceof Double) {
                                // Example: TimeSensor cycleInterval "1" parses to 1.0, which
                                // equals the stored default, so the field is removed;
                                // Double.equals treats 0.0 and -0.0 as different.
                                val = Double.valueOf(value);
                            } else if (key instanceof String) {
                                val = value;
                            }
                            // String keys are compared with the raw field text, quotes included.
                            if ( (val != null) && key.equals(val) ) {match=true;break;}
                        }
                    }
                    ((Hashtable) ref).get(value);
                }
            } catch (Throwable ekall) {}

            if ( match ) {    //  field holds its default value; the next field moves into this index
                attributes.removeField(name);
            } else {
                ++index;
            }
        }

    }//endRemoveDefaults

}//endClass
