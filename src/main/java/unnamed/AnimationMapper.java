package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the tree classes for animate, animateColor, animateMotion and set with their matching
 * map node classes.
 */
public 
    /**
     * Sets the list of xmto tree classes and the matching xmta map node classes.
     */
class AnimationMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public AnimationMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    /**
     * Each pair goes into both vectors together, so index i in one always matches index i in the
     * other.
     */
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for animate
	    try {
		    Class c1 = Class.forName("unnamed.AnimateElement");
		    Class c2 = Class.forName("unnamed.AnimateMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "AnimationMapper.initializeClassLists() - Unable to create classes for animate exception="+e1);
	    }	
	    // Try to create xmta map nodes for animateColor
	    try {
		    Class c1 = Class.forName("unnamed.AnimateColorElement");
		    // The same map class "af7" is paired with both "s8" and "tc", so one map node class
		    // serves two tree classes.
		    Class c2 = Class.forName("unnamed.AnimateMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "AnimationMapper.initializeClassLists() - Unable to create classes for animateColor exception="+e1);
	    }	
	    // Try to create xmta map nodes for animateMotion
	    try {
		    Class c1 = Class.forName("unnamed.AnimateMotionElement");
		    Class c2 = Class.forName("unnamed.AnimateMotionMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "AnimationMapper.initializeClassLists() - Unable to create classes for animateMotion exception="+e1);
	    }	
	    // Try to create xmta map nodes for set
	    try {
		    Class c1 = Class.forName("unnamed.SetElement");
		    Class c2 = Class.forName("unnamed.SetMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "AnimationMapper.initializeClassLists() - Unable to create classes for set exception="+e1);
	    }	
	    
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "AnimationMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
