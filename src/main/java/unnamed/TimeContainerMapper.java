package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**        TimeContainerMapper lists the tree and mapper classes used for the
 *      <b>Time Containers</b> (rectangle, circle and string).
 *
 *                  <ul>
 *                      <li><b>Source File: </b>us.java
 *                      <li><b>Class Name:  </b>us
 *                  </ul>
 *
 *                  <ul>
 *                      <li><b>Source File: </b>u1.java
 *                      <li><b>Class Name:  </b>u1
 *                  </ul>
 *
 *                  <ul>
 *                      <li><b>Source File: </b>tp.java
 *                      <li><b>Class Name:  </b>tp
 *                  </ul>
 *
 * @see     BaseMapper
 */
public
class TimeContainerMapper extends BaseMapper
{

    /** Enables debug logging. */
    private static boolean debug = false;

    /**
     *      Creates an instance of this class with the following parameters:
     *
     *      @param  engine      - An instance of the Xmto2XmtaConverter class.
     *      @param  idTrack
     *      @param  nmTrack
     *      @param  resources   - An instance of the ConvertElement interface
     *                            that provides access to resources used to
     *                            perform the conversion process.
     */
    public
    TimeContainerMapper( Xmto2XmtaConverter     engine,
                         Hashtable              idTrack,
                         Hashtable              nmTrack,
                         ConvertElement         resources )
    {
        // The two Hashtables are passed on to BaseMapper unchanged. This constructor keeps no
        // state of its own.
        super(engine, idTrack, nmTrack, resources);
    }//endConstructor

    /**
     *      Adds the tree and mapper classes of the following <b>Time Containers</b> to the given lists:
     *      <br>
     *      <br>
     *      <ul>
     *          <li> Rectangle
     *          <li> Circle
     *          <li> String
     *      </ul>
     *
     *      A container whose classes cannot be loaded is skipped.
     *
     * @see     us
     * @see     u1
     * @see     tp
     */
    public
    void initializeClassLists( Vector   treeClasses,
                               Vector   mpClasses )
    {
        // Each container is loaded in its own try block, so a class that fails to load skips only
        // that container and the later ones are still tried.
        try
        {
            Class tree;
            Class mp;

            /*  Add Time Container Rectangle support                        */
            tree = Class.forName("unnamed.ParElement");
            // All three containers use the same mapper class, agc. Only the tree class differs
            // between them.
            mp   = Class.forName("unnamed.TimeContainerMap");
            // Class.forName never returns null; it throws instead. So a missing class is handled
            // by the catch, and this test always passes once both lookups succeed.
            if ( (tree != null) && (mp != null) )
            {
                // The tree class and the mapper class are added together, so index i in
                // treeClasses always pairs with index i in mpClasses.
                treeClasses.add(tree);
                mpClasses.add(mp);
            }

        }
        catch ( Exception exception )
        {
            // Failures are dropped silently unless debug is set. The lists then simply hold fewer
            // entries.
            if ( debug )
            { log(1,0,
                  "TimeContainerMapper.initializeClassLists() - Unable to create classes for rectangle exception=" + exception);
            }
        }

        try
        {
            Class tree;
            Class mp;

            /*  Add Time Container Circle support                           */

            tree = Class.forName("unnamed.SeqElement");
            // Loading the same mapper as the rectangle case means agc can appear more than once in
            // mpClasses.
            mp   = Class.forName("unnamed.TimeContainerMap");
            if ( (tree != null) && (mp != null) )
            {
                treeClasses.add(tree);
                mpClasses.add(mp);
            }

        }
        catch ( Exception exception )
        {
            if ( debug )
            { log(1,0,
                  "TimeContainerMapper.initializeClassLists() - Unable to create classes for circle exception=" + exception);
            }
        }

        try
        {
            Class tree;
            Class mp;

            /*  Add Time Container String support                           */

            tree = Class.forName("unnamed.BodyElement");
            // Once the tree class has loaded, a failure here still skips the string container
            // entirely, because nothing is added before both lookups succeed.
            mp   = Class.forName("unnamed.TimeContainerMap");
            if ( (tree != null) && (mp != null) )
            {
                treeClasses.add(tree);
                mpClasses.add(mp);
            }

        }
        catch ( Exception exception )
        {
            if ( debug )
            { log(1,0,
                  "TimeContainerMapper.initializeClassLists() - Unable to create classes for string exception=" + exception);
            }
        }

        //end Time Container String support

        if ( debug )
        {
            // This walk relies on the two lists being the same length and paired by index. That
            // holds as long as callers pass lists that are kept in step.
            for ( int index = 0;
                  index < treeClasses.size();
                  index++ )
            {   Class tree = (Class)treeClasses.get(index);
                // The cast to Class assumes every entry in mpClasses is a Class. Entries added
                // here always are.
                Class mp   = (Class)mpClasses.get(index);
                log(1,0,
                    "TimeContainerMapper.initializeClassLists() - Created treeClass["+index+"]="+tree+""+
                                                                        " mpClass["+index+"]="+mp);
            }
        }

    }//endInitializeClassLists

}//endClass
