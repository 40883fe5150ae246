package unnamed;

/**    Optimization is the base class of the optimizations run by
 *  {@link Optimizer}.
 *
 *      <br>
 *  <br>
 *
 * @see     Optimizer
 * @see     xt
 * @see     xs
 * @see     xr
 * @see     xq
 * @see     xo
 *
 */
abstract
public
class Optimization
{

    /** List of optimizations to be run. */
    private int[]     types      = new int[0];

    /** Converter used for event logging. */
    private Xmto2XmtaConverter engine = null;

    /** Context for the current operation. */
    public  ResourceLoader    context     = null;

    /** The master Attribute Map. */
    public  AttributeMap      root        = null;

    /**
     *      Method that initiates the optimization runs for a given Optimization. <br> 
     *      It may be called any number of times when inherited.
     *
     *      @param  engine    - The converter used for event logging.
     *      @param  resources - The master ResourceLoader instance which contains the AttributeMap root.
     *      @param  types     - Defined optimization profile.
     *
     *      @return boolean  -  True when both arguments are set and this optimization's type is in types.
     *
     * @see Xmto2XmtaConverter
     * @see ResourceLoader
     */
    public
    boolean run(  Xmto2XmtaConverter    engine      ,
                  ResourceLoader        resources   ,
                  int[]                 types )
    {  this.engine  = engine;
       // The fields are assigned before the null check below, so getRoot() is called on resources
       // whatever its value.
       this.context = resources;
       this.root    = context.getRoot();
       // isSupported reads this field, so it must be set before the type check below.
       this.types   = types;

       // If this returns false, the subclass does no work.
       if ( (engine == null) || (resources == null) )
       {  return false;
       }

       // getType() is supplied by the subclass. An optimization runs only when its own number is
       // in the profile passed by Optimizer.
       if ( isSupported(getType()) == false )
       {  return false;
       }

       return true;

    }//endRun

    /**
     *      Routes Event Logging <br> It may be called any number of times when inherited.
     *
     *      @param  severity    - Severity of the ConverterEvent.
     *      @param  code        - Code of the ConverterEvent.
     *      @param  message     - Message that will be logged.
     *
     * @see Xmto2XmtaConverter
     */
    public
    void log( int severity, int code, String message )
    { engine.dispatchLogEvent( new ConverterEvent(engine,severity,code,message) );
    }//endLog

    /**
     *      Method that must be overridden by its specific implementation <br> Called by run() after validation of argument data.
     *
     *      @return int   -  integer specifying the type of this optimization.
     *
     * @see OptimizationOrder
     */
    abstract
    public
    int getType();

    /**
     *      Checks whether the given type is one of the types passed to run().
     *
     *      @param  type      = The optimization type to look for.
     *
     *      @return boolean   -   True when the type is supported.
     */
    public
    boolean isSupported( int type )
    {
        // With an empty types array nothing is supported. That is also the case before run() is
        // first called.
        for ( int index = 0; index < types.length; index++ )
        {
            if ( type == types[index] )
            {
                return true;
            }
        }
        return false;
    }//endIsSupported



}//endClass
