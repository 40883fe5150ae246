package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**    <b>Optimization:</b> xo Implements the <b>Remove
 *  Nonanimating Unused DEF USE Entries</b> optimization
 *  <br>
 *  <br>
 *  <ul>
 *      <li> {@link xt}
 *      <li> {@link xs}
 *      <li> {@link xr}
 *      <li> {@link xq}
 *  </ul>
 *
 * @see     xt
 * @see     xs
 * @see     xr
 * @see     xq
 * @see     Optimization
 */
public
class xo
extends     Optimization
{

    /**
     *      Runs the <b>Remove Nonanimating Unused DEF USE Entries</b> algorithm.
     *
     *      @param  engine      - The converter used for event logging.
     *      @param  resources   - ResourceLoader holding the XMT tree.
     *      @param  types       - The defined optimization profile. The optimization runs only if it contains 1.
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
                  int[]                    types )
    {

        // The base run stores root and confirms that type 1 is in types. Without it, root would be
        // null.
        if ( super.run(engine,resources,types) == false )
        {
            return false;
        }

        // The return value is true even when nothing was unused.
        removeUnused();

        return true;

    }//endRun

    /**
     *      Returns this Optimization as an int.
     *
     *      @return int -  The type of this optimization, 1.
     *
     * @see     xo
     */
    public
    int getType()
    {   return 1; }


    /**
     *      Removes the DEF attribute of every node and ROUTE whose DEF name is never referenced.
     *
     * @see AttributeMap
     */
    private
    void removeUnused()
    {   Hashtable useTrack      = new Hashtable(89);
        // The capacity of 89 is only a starting size; the tables grow as needed.
        Hashtable defTrack      = new Hashtable(89);
        // ROUTE names are tracked apart from node names, so a node and a ROUTE sharing a DEF name
        // are judged separately.
        Hashtable rUseTrack     = new Hashtable(89);
        Hashtable rDefTrack     = new Hashtable(89);

        // All references in the whole tree are collected before anything is removed. A DEF is only
        // judged unused after every USE has been seen.
        collectDefs(root,useTrack,defTrack,rUseTrack,rDefTrack);

        // Node DEFs are kept if they are referenced by USE, atNode, fromNode or toNode.
        removeUnusedEntries(useTrack,defTrack);
        // ROUTE DEFs are kept only if they are referenced by atRoute.
        removeUnusedEntries(rUseTrack,rDefTrack);

    }//endRemoveUnused


    /**
     *      Removes the DEF attribute of each node in defs whose name is not in used.
     *
     *      @param  used    The referenced names.
     *
     *      @param  defs    The defined names mapped to their nodes.
     *
     * @see     AttributeMap
     */
    private
    void removeUnusedEntries(    Hashtable    used,
                                            Hashtable    defs )
    {
        // Only the DEF attribute is removed, so the node itself stays in the tree.
        Enumeration enumeration = defs.keys();
        AttributeMap def;
        String name;

        while ( enumeration.hasMoreElements() )
        {
            name = (String)enumeration.nextElement();
            // Lookup is by exact string. A reference that differs in case or whitespace does not
            // keep the DEF.
            if ( used.get(name) == null )
            {
                def = (AttributeMap)defs.get(name);
                // Any failure to remove a DEF is ignored, and the loop goes on to the next name.
                try                 //  Remove DEF name
                {   def.removeAttribute("DEF");
                }
                catch ( Exception exception )
                {}
            }

        }//endWhile

    }//endRemoveUnusedEntries


    /**
     *      Walks the tree and records the DEF names of nodes and ROUTEs and the names they reference.
     */
    public
    void    collectDefs( AttributeMap   node,
                                    Hashtable  useTrack,
                                    Hashtable  defTrack,
                                    Hashtable  rUseTrack,
                                    Hashtable  rDefTrack )
    {
        // A node with no attributes still has its children walked.
        NodeAttributes attributes = node.getAttributes();

        if ( attributes != null )
        {
            NodeField  field;
            String  value;

            field = attributes.getField("DEF");
            if ( field != null )
            {
                // If two nodes share a DEF name, the later one replaces the earlier in the table.
                // Only that later node can have its DEF removed.
                value = field.getValue();
                if ( node.getName().equals("ROUTE") )
                {   rDefTrack.put(value,node);
                }
                else            //  DEF node
                {   defTrack.put(value,node);
                }
            }

            field = attributes.getField("USE");
            if ( field != null )
            {
                value = field.getValue();
                // The stored value is only a marker. Presence of the key is all that is checked
                // later.
                if ( useTrack.get(value) == null )
                {   useTrack.put(value, new Object());
                }
            }

            field = attributes.getField("atNode");
            if ( field != null )
            {
                value = field.getValue();
                if ( useTrack.get(value) == null )
                {   useTrack.put(value,new Object());
                }
            }

            field = attributes.getField("fromNode");
            if ( field != null )
            {
                value = field.getValue();
                if ( useTrack.get(value) == null )
                {   useTrack.put(value,new Object());
                }
            }

            field = attributes.getField("toNode");
            if ( field != null )
            {
                value = field.getValue();
                if ( useTrack.get(value) == null )
                {   useTrack.put(value,new Object());
                }
            }

            field = attributes.getField("atRoute");
            if ( field != null )
            {
                value = field.getValue();
                if ( rUseTrack.get(value) == null )
                {   rUseTrack.put(value,new Object());
                }
            }

        }//endIf

        // The walk is recursive and goes depth first. Children that are not AttributeMaps are
        // skipped.
        ChildList children = node.getChildren();
        if ( children != null )
        {
            int count = children.size();
            for ( int index = 0;
                  index < count;
                  index++ )
            {
                NodeField child = children.get(index);
                if ( child instanceof AttributeMap )
                {
                    collectDefs((AttributeMap)child,useTrack,defTrack,rUseTrack,rDefTrack);
                }
            }

        }

    }//endCollectDefs

}//endClass
