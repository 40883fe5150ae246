/*
 * Builds a zoom or vortex transition as a scene fragment: an Insert at the target node holding a
 * Transform2D whose scale and rotationAngle are driven by a TimeSensor through a 2D position
 * interpolator and a scalar interpolator, wired together by four ROUTE nodes. setType checks the
 * type name and, when reverse is true, swaps it for its opposite. buildScene first calls
 * computeValues, which derives spin rate and direction from the type and the spinRate attribute,
 * then the key values from startX, startY, forward and duration. The inherited loader, field,
 * targetNode, useId, attributes and timing fields must be set before buildScene is called.
 */
package unnamed;

import java.util.Enumeration;

public class ZoomTransitionWriter extends AnimationBase {
    
    /**
     * setType writes this prefix into typePrefix on every call, including calls that then throw.
     */
    private static String ANIMATION_TYPE_DEFAULT_PREFIX = "zoom";
    
    // Known type names
    private static String TYPE_NAMES[] = {
        "zoomIn",                           // 0
        "zoomOut",                          // 1 
        "vortexInClockwise",                // 2
        "vortexOutClockwise",               // 3 
        "vortexOutCounterClockwise",        // 4
        "vortextOutCounterClockwise"        // 5
    };
    
    /**
     * Used by the constructor and whenever setType receives a null or empty name.
     */
    private static String DEFAULT_TYPE = TYPE_NAMES[0];
      
    // Parameters
    private static String SPIN_RATE_PARAM = "spinRate";
    
    // Default values
    private static double DEFAULT_SPIN_RATE = 1.0;
    /**
     * Upper clamp in updateSpinRate, so a spinRate of "25" becomes 10.0.
     */
    private static double MAX_SPIN_RATE = 10.0;
    private static double DEFAULT_SCALE = 1.0;
      
    // Instance variables
    private String  positionX = null;
    private String  positionY = null;
    private double  spinRate = DEFAULT_SPIN_RATE;
    /**
     * Sign of the rotation: computeValues sets it to 0 for zoom types, -1 for clockwise vortex
     * types and 1 for counterclockwise ones.
     */
    private double  spinDirection = DEFAULT_SCALE;
    private String  rotationStart = null;
    private String  rotationEnd = null;
    
    /**
     * Sets type and typePrefix at construction, so computeValues never sees a null type.
     */
    public ZoomTransitionWriter() throws UnknownTypeException {
        // Set default type
        setType(DEFAULT_TYPE, false);
    }
    
    /**
     * Resets spinRate to the default, then scans every attribute, so a later spinRate attribute
     * overrides an earlier one; with no such attribute the default of 1.0 stays.
     */
    private void updateSpinRate() {
        
        spinRate = DEFAULT_SPIN_RATE;
        
        for (Enumeration e = attributes.elements(); e.hasMoreElements();) {
            NameValue attr = (NameValue)e.nextElement();
            // Attributes without a name are skipped rather than compared.
            if (attr.name!=null) {
                if (attr.name.equals(SPIN_RATE_PARAM)) {
                    try {
                        // A non-numeric or null value makes the parse throw; the empty catch
                        // leaves spinRate at its previous value. For example, "-3" becomes 1.0,
                        // "12.5" becomes 10.0, and "abc" leaves 1.0.
                        spinRate = new Double(attr.value).doubleValue();
                        if (spinRate < 0) {
                            spinRate = DEFAULT_SPIN_RATE;
                        } else
                        if (spinRate>MAX_SPIN_RATE) {
                            spinRate = MAX_SPIN_RATE;
                        }
                    }
                    catch (Exception ex) {
                    }
                }
            }
        }
    }
    
    // Verifies that this is a compatible animation type and assigns to type
    public void setType(String type, boolean reverse) throws UnknownTypeException {

        typePrefix = ANIMATION_TYPE_DEFAULT_PREFIX;
        
        // An empty or null name is replaced before the comparisons, so it is treated as the
        // default type.
        if (type==null || type.length()==0) {
            type = DEFAULT_TYPE;
        }
        
        // Only the six names tested below are accepted; each keeps its name unless reverse is
        // true, in which case it becomes its counterpart. Any other string throws
        // UnknownTypeException and leaves this.type unchanged.
        if (type.equals("zoomIn")) {
            
            // zoom in becomes zoom out
            
            if (reverse) {
                type = "zoomOut";
            }
            
        } else
        if (type.equals("zoomOut")) {
      
            // zoom out becomes zoom in
            
            if (reverse) {
                type = "zoomIn";
            }
            
        } else
        if (type.equals("vortexInClockwise")) {
            
            // vortexInClockwise becomes vortexInCounterClockwise
            
            if (reverse) {
                type = "vortexInCounterClockwise";
            }
        
        } else
        if (type.equals("vortexOutClockwise")) {
            
            // vortexOutClockwise becomes vortexOutCounterClockwise
            
            if (reverse) {
                type = "vortexOutCounterClockwise";
            }
        
        } else
        if (type.equals("vortexInCounterClockwise")) {
            
            // vortexInCounterClockwise becomes vortexInClockwise
            
            if (reverse) {
                type = "vortexInClockwise";
            }
        
        } else
        if (type.equals("vortexOutCounterClockwise")) {
            
            // vortexOutCounterClockwise becomes vortexOutClockwise
            
            if (reverse) {
                type = "vortexOutClockwise";
            }
        
        } else {
            
            // unknown type
            
            throw new UnknownTypeException();
        }
        
        // Reached only for accepted names, after any reversal.
        this.type = type;
    }
       
    public boolean buildScene() {
        
        ResourceLoader loader = this.loader;
        NodeField field = this.field;
        String atNode = this.targetNode;
        String useId = this.useId;
        
        // compute required values
        computeValues();
        
        // Insert
        AttributeMap insert = loader.createNode("Insert");
        insert.setAttribute("atNode", atNode);
        field.addNode(insert);
        
        // Transform2D
        AttributeMap transform = loader.createNode("Transform2D");
        // The ROUTE nodes below refer to the transform and both interpolators by these generated
        // DEF names.
        String transformDEF = ConvertRegistry.generateName(54);
        transform.setAttribute("DEF", transformDEF);
        // The initial scale and rotationAngle come from positionX and rotationStart, which
        // computeValues filled in just above.
        transform.setAttribute("scale", positionX);
        transform.setAttribute("rotationAngle", rotationStart);
        insert.addChild(transform);
        
        NodeField transformChildren=loader.createField("children");
        transform.addField(transformChildren);
        
            // OrderedGroup
            AttributeMap orderedGroup = loader.createNode("OrderedGroup");
            // The OrderedGroup reuses the node named by useId, placing that content under the
            // animated transform.
            orderedGroup.setAttribute("USE", useId);
            transformChildren.addNode(orderedGroup);
            
            // TimeSensor
            AttributeMap timeSensor = loader.createNode("TimeSensor");
            String timeSensorDEF = ConvertRegistry.generateName(54);
            timeSensor.setAttribute("DEF", timeSensorDEF);
            // One animation cycle lasts duration; loop decides whether it repeats.
            timeSensor.setAttribute("cycleInterval", String.valueOf(duration));
            timeSensor.setAttribute("loop", new Boolean(loop).toString());
            transformChildren.addNode(timeSensor);
            
            // Scale
            AttributeMap positionInterp = loader.createNode("PositionInterpolator2D");
            String positionInterpDEF = ConvertRegistry.generateName(54);
            positionInterp.setAttribute("DEF", positionInterpDEF);
            // Two keys, at fractions 0 and 1; keyValue joins the two Vector2 strings positionX and
            // positionY.
            positionInterp.setAttribute("key", "0.0 1.0");
            positionInterp.setAttribute("keyValue", positionX+" "+positionY);
            transformChildren.addNode(positionInterp);
            
            // Rotate
            AttributeMap scalarInterp = loader.createNode("ScalarInterpolator");
            String scalarInterpDEF = ConvertRegistry.generateName(54);
            scalarInterp.setAttribute("DEF", scalarInterpDEF);
            scalarInterp.setAttribute("key", "0.0 1.0");
            scalarInterp.setAttribute("keyValue", rotationStart+" "+rotationEnd);
            transformChildren.addNode(scalarInterp);
            
        // ROUTE1
        AttributeMap route1 = loader.createNode("ROUTE");
        // Routes 1 and 3 feed the sensor fraction into both interpolators; routes 2 and 4 send
        // their outputs to the transform's scale and rotationAngle.
        route1.setAttribute("fromNode", timeSensorDEF);
        route1.setAttribute("fromField", "fraction_changed");
        route1.setAttribute("toNode", positionInterpDEF);
        route1.setAttribute("toField", "set_fraction");
        insert.addChild(route1);
        
        // ROUTE2
        AttributeMap route2 = loader.createNode("ROUTE");
        route2.setAttribute("fromNode", positionInterpDEF);
        route2.setAttribute("fromField", "value_changed");
        route2.setAttribute("toNode", transformDEF);
        route2.setAttribute("toField", "scale");
        insert.addChild(route2);
        
        // ROUTE3
        AttributeMap route3 = loader.createNode("ROUTE");
        route3.setAttribute("fromNode", timeSensorDEF);
        route3.setAttribute("fromField", "fraction_changed");
        route3.setAttribute("toNode", scalarInterpDEF);
        route3.setAttribute("toField", "set_fraction");
        insert.addChild(route3);
        
        // ROUTE4
        AttributeMap route4 = loader.createNode("ROUTE");
        route4.setAttribute("fromNode", scalarInterpDEF);
        route4.setAttribute("fromField", "value_changed");
        route4.setAttribute("toNode", transformDEF);
        route4.setAttribute("toField", "rotationAngle");
        insert.addChild(route4);
        
        // The result is always true; nothing in the build reports failure.
        return true;
    }
    
    private void computeValues() {
        
        // zoomIn and zoomOut get zero spin, so both rotation values below come out as 0.
        if (type.equals(TYPE_NAMES[0]) || type.equals(TYPE_NAMES[1])) {
            
            // Zoom in or zoom out 
            // Zero spin rates
            spinRate = 0;
            spinDirection = 0;
            
        } else {
            
            // Vortex in or out 
            updateSpinRate();
            // Direction is chosen by suffix: vortexInClockwise gives -1, vortexOutCounterClockwise
            // gives 1.
            if (!type.endsWith("CounterClockwise")) {
                spinDirection = -1;
            } else {
                spinDirection = 1;
            }
        }
        
        double scaleStart;
        double scaleEnd;
        // When forward is true both ends use startX; otherwise both use 1-startX. For example,
        // startX 0.25 in reverse gives Vector2(0.75, 0.75).
        if (forward) {
            scaleStart = startX;
            scaleEnd = startX;
        } else {
            scaleStart = 1-startX;
            scaleEnd = 1-startX;
        }
        
        positionX = new Vector2(scaleStart, scaleEnd).toString();
        
        if (forward) {
            scaleStart = startY;
            scaleEnd = startY;
        } else {
            scaleStart = 1-startY;
            scaleEnd = 1-startY;
        }
        
        positionY = new Vector2(scaleStart, scaleEnd).toString();
        
        // Total rotation in radians. For example, spinRate 1, duration 2 and a clockwise type give
        // 1*2*2π*(-1) ≈ -12.566. With startX 0.5 and startY 1, rotationStart ≈ -6.283 and
        // rotationEnd ≈ -12.566.
        double rate = spinRate * duration*2.0*Math.PI*spinDirection;
        
        rotationStart = new Double(rate*startX).toString();
        rotationEnd = new Double(rate*startY).toString();
    }
}
