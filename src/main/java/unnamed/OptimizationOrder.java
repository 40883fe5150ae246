package unnamed;

/**    OptimizationOrder defines the default order of the optimizations
 *  when batch processing.
 *  <br>
 *  <br>
 *  <ul>
 *      <li> {@link xt}
 *      <li> {@link xo}
 *      <li> {@link xq}
 *      <li> {@link xr}
 *      <li> {@link xs}
 *  </ul>
 *
 * @see     Optimization
 * @see     Optimizer
 */
abstract
public
class OptimizationOrder
{

    /** Default sequence of optimization types.      */
    public static final int[]
    order = new int[]
    {   5,      //  xt
        1,      //  xo
        2,      //  xq
        3,      //  xr
        4,      //  xs
    };

    /**
     *      Return a reference to optimization order.  It is an array of
     *      integers specifying the order of default optimizations performed.
     *
     *      @return int[] - returns an array of optimization types that
     *                          specify the default optimization sequence.
     *
     */
    public
    static int[] getOrder()
    {  return order;
    }


}//endClass
