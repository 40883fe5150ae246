package unnamed;

import java.util.Hashtable;

/**    <b>Optimization:</b> xr Implements the <b>Remove Empty Nonanimating Groups</b> optimization. 
 *
 *
 *  <br>
 *  <ul>
 *      <li> {@link xt}
 *      <li> {@link xs}
 *      <li> {@link xo}
 *      <li> {@link xq}
 *  </ul>
 *
 * @see xt
 * @see xs
 * @see xo
 * @see xq
 * @see Optimization
 */
public
class xr
extends Optimization
{

    /** Rules by node name: the attributes, and their allowed values, that an empty node may have and still be removed. */
    private static Hashtable rules = null;

    /**
     *      Default constructor.
     */
    public xr()
    {
        // The rules are static, so only the first construction builds them.
        initRules(); //  Initialize static rules hashtables
    }//endConstructor

    /**
     *      Runs the <b>Remove Empty Nonanimating Groups</b> algorithm.
     *
     *      @param  engine      - The converter used for event logging.
     *      @param  resources   - ResourceLoader holding the XMT tree.
     *      @param  types       - The defined optimization profile. The optimization runs only if it contains 3.

     *      @return boolean   - True when the optimization was done on the original XMT tree.
     *
     * @see     Xmto2XmtaConverter
     * @see     ResourceLoader
     * @see     Optimizer
     */
    public boolean run(  Xmto2XmtaConverter        engine      ,
                         ResourceLoader            resources   ,
                         int[]                    types )
    {
        // The base run sets root and checks that type 3 is listed.
        if ( super.run(engine,resources,types) == false ) return false;

        // The pass starts at root. If root itself would qualify, it calls getParent() on root.
        removeEmptyGroups(root);

        return true;
    }//endRun

    /**
     *      Returns this Optimization as an int.
     *
     *      @return int - The type of this optimization, 3.
     *
     * @see xr
     */
    public int getType() { return 3; }//endGetType


    /**
     *      Lists the rules for the nodes that may be removed when empty. <br> Called in the constructor.
     *
     * @see xr
     */
    private static void initRules()
    {
        // The check and the build are not synchronized. The table is shared by all instances.
        if ( rules != null ) return;

        // Each entry is {node name, attribute or null} followed by its allowed values. An empty
        // list of values accepts any value. A null attribute only registers the node name.
        String[][][] map =
        {   { {"Appearance",null}, {} },    { {"appearance",null}, {} },
            { {"children",null}, {} },      { {"choice",null}, {} },
            { {"fontStyle",null}, {} },     { {"Group",null}, {} },
            { {"ImageTexture",null},{} },   { {"Layer2D",null}, {} },
            { {"lineProps",null}, {} },     { {"material",null}, {} },
            { {"Material2D",null},{}  },    { {"MaterialKey",null},{} },
            { {"OrderedGroup",null}, {} },  { {"Switch","whichChoice"}, {} },
            { {"texture",null}, {} },       { {"TextureTransform",null},{} },
            { {"textureTransform",null}, {} },{ {"TouchSensor","enabled"}, {"false"} },
            { {"TouchSensor",null}, {} },   { {"Transform2D",null},{}  },
        };

        rules = new Hashtable(89);
        for ( int index = 0;
              index < map.length;
              index++ )
        {     //  node name -> (attribute name -> allowed values)
            // Several rows for the same node merge into one table. For example, TouchSensor ends
            // up with enabled allowed only as "false".
            Object     object = rules.get(map[index][0][0]);
            if ( object == null )
            {   object = new Hashtable(89);
                rules.put(map[index][0][0],object);
            }
            Hashtable byAttr = (Hashtable)object;
            // The first row for an attribute wins. Later rows with the same attribute are ignored.
            if ( (map[index][0][1] != null) && (byAttr.get(map[index][0][1]) == null) )
            {   byAttr.put( map[index][0][1],map[index][1] );
            }
        }//endFor

    }//endInitRules


    /**
     *      Remove Empty Nonanimating Groups optimization. 
     * 		<br>Examines the supplied node against the rules Hashtable.
     *
     * 	@param 	node - The AttributeMap node to inspect.
     *
     * @see AttributeMap
     */
    public void removeEmptyGroups( AttributeMap node )
    {
        ChildList children = node.getChildren();

        if ( children != null )
        {
            NodeField   child;
            int         count   = children.size();

            // The index only advances when the child count did not change. If the recursive call
            // removed the child, the same index is checked again.
            for ( int index = 0; index < count; )
            {   child = children.get( index );
                if ( child instanceof AttributeMap )
                {   removeEmptyGroups( (AttributeMap)child );
                }
                if ( count == children.size() ) { index++; continue; }
                count = children.size();    //  child was removed; recheck this index
            }
        }

        // The children are read again because the loop above may have emptied the list.
        children = node.getChildren();
        if ( (children != null) && (children.size() != 0) ) return;     //  Not empty
        String  nodeName = node.getName();
        Object entry = rules.get(nodeName);
        // The rules list only grouping and property nodes. Any other node name is never removed.
        if ( entry == null ) return;    //  Not a removal candidate
        Hashtable   map = (Hashtable)entry;
        NodeAttributes attributes = node.getAttributes();
        // An empty node with no attributes is always removed when its name has a rule. This relies
        // on the node having a parent.
        if ( attributes == null || attributes.getFieldCount() == 0 ) {
            node.getParent().removeChild(node);
            return;
        }
        int     fieldCount  = attributes.getFieldCount();
        for ( int index = 0; index < fieldCount; index++ ) {
            NodeField   field = attributes.getField(index);
            String  fieldName = field.getName();
            String  fieldVal  = field.getValue();
            boolean match = false;
            // Any attribute that is not listed for this node keeps it. For example, a Group with a
            // DEF stays.
            entry = map.get(fieldName); if ( entry == null ) return; //  attribute not allowed
            String[]    values = (String[])entry;
            // With an empty list of values, such as Switch whichChoice, any value is allowed.
            if ( values.length == 0 ) continue; //  accepts all values
            for ( int index0 = 0; index0 < values.length; index0++ ) {
                // The comparison is by exact text. A TouchSensor with enabled "false" is removed,
                // but one with "FALSE" is kept.
                if ( values[index0].equals(fieldVal) ) {match=true;break;}
            }
            if ( match == false ) return;   //  value not allowed
        }
        // This point is reached only when every attribute passed its rule.
        node.getParent().removeChild(node);

    }//endRemoveEmptyGroups

}//endClass
