package unnamed;

/**    Optimizer is a utility class that runs a list of 
 *  <b>Optimizations</b> on the XMT tree. Each optimization is implemented
 *  by a subclass of Optimization that is loaded by name:
 *  <br>
 *  <br>
 *  <ul>
 *      <li> {@link xo}
 *      <li> {@link xq}
 *      <li> {@link xr}
 *      <li> {@link xs}
 *      <li> {@link xt}
 *  </ul>
 *
 * @see     Optimization
 * @see     OptimizationOrder
 * @see     xt
 * @see     xs
 * @see     xr
 * @see     xq
 * @see     xo
 */
public
class Optimizer
{

    /** Enables debug logging.  */
    private static boolean debug = false;

    /** Converter used for event logging.  */
    private Xmto2XmtaConverter engine = null;

    /**
     *      Runs each of the given optimizations on the XMT tree, in the order given.
     *
     *      @param  engine      - The converter used for event logging; passed on to each optimization.
     *      @param  resources   - ResourceLoader holding the XMT tree; passed on to each optimization.
     *      @param  types       - The optimization types to run (1 to 5). Unknown types are skipped.
     *
     *      @return Nothing. Optimizations are done on the original XMT tree
     *
     * @see     Xmto2XmtaConverter
     * @see     ResourceLoader
     *
     */

    public
    void runOptimizations(    Xmto2XmtaConverter    engine,
                              ResourceLoader        resources,
                              int[]                 types )
    {
        // The engine is stored before the loop so that log() can reach it. Calling log() before
        // runOptimizations would use a null engine.
        this.engine  = engine;

        // Types run in the order of the array, so passing OptimizationOrder.order runs type 5
        // first.
        for ( int index = 0;
              index < types.length;
              index++ )
        {
            // Reset on every pass so that an unknown type, or a failed lookup, leaves null and is
            // skipped below.
            Class optClass = null;

            try
            {
                // Type numbers map to classes as follows: 1 is xo, 2 is xq, 3 is xr, 4 is xs and 5
                // is xt. They must match each class's getType(), because run() checks it.
                switch ( types[index] )
                {
                    case 1:
                        optClass = Class.forName("unnamed.xo");
                        break;
               
                    case 2:
                        optClass = Class.forName("unnamed.xq");
                        break;

                    case 3:
                        optClass = Class.forName("unnamed.xr");
                        break;

                    case 4:
                        optClass = Class.forName("unnamed.xs");
                        break;

                    case 5:
                        optClass = Class.forName("unnamed.xt");
                        break;

                    // Unknown type numbers load nothing, so they are skipped without any log
                    // entry.
                    default:
                        break;
                }
            }
            catch ( Exception exception )
            {
                // A class that cannot be found is only reported when debug is set. Later types
                // still run.
                if ( debug )
                {
                    log(1,0,
                        "Optimizer.doOptimizations() - unable to locate class for optimization="+types[index]+" exception="+exception);
                }
            }

            if ( optClass != null )
            {
                try
                {
                    long startTime = System.currentTimeMillis();
                    
                    // A new instance is created for each run. xq and xr build their static tables
                    // only on the first construction.
                    Optimization optimization = (Optimization)optClass.newInstance();
                    // The full types array is passed, not just the current type. Each optimization
                    // checks that its own type is listed before doing any work.
                    optimization.run(engine,resources,types);
                    
                    long endTime = System.currentTimeMillis();
                    // Timing is measured either way, but it is only logged when debug is set.
                    if ( debug )
                    {
                        log(1,0,
                        "Optimizer.doOptimizations() - optimization type="+types[index]+" elapsed time="+TimeUtil.formatElapsed(endTime,startTime));
                    }
                }
                catch ( Exception exception )
                {
                    // An exception thrown by one optimization stops only that one. Any changes it
                    // has already made to the tree remain.
                    if ( debug )
                    {
                        log(1,0,
                            "Optimizer.doOptimizations() - unable to run optimization="+types[index]+" exception="+exception);
                    }
                }
            }
        }

    }//endRunOptimizations


    public
    void log( int severity, int code, String message )
    {
        engine.dispatchLogEvent( new ConverterEvent(engine,severity,code,message) );
    }//endLog

}//endClass
