package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the single tree class for backdrop with its matching map node class.
 */
public 
    /**
     * Sets the list of xmto tree classes and the matching xmta map node classes.
     */
class AugmentationMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public AugmentationMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for backdrop
	    try {
		    Class c1 = Class.forName("unnamed.BackdropElement");
		    Class c2 = Class.forName("unnamed.BackdropMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "AugmentationMapper.initializeClassLists() - Unable to create class for backdrop exception="+e1);
	    }	
	    
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "AugmentationMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
