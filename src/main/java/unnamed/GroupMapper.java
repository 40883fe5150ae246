package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the tree classes for body, group and region with their matching map node classes.
 */
public 
    /**
    * Sets the list of xmto tree classes and the matching xmta map node classes.
    */
    class GroupMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public GroupMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for body
	    try {
		    // "tp" is also registered by StructureMapper, here paired with a different map class.
		    Class c1 = Class.forName("unnamed.BodyElement");
		    Class c2 = Class.forName("unnamed.GroupMap");
		    // Both lookups succeed before either list grows, keeping the two vectors
		    // index-aligned.
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "GroupMapper.initializeClassLists() - Unable to create classes for body exception="+e1);
	    }	
	    // Try to create xmta map nodes for group
	    try {
		    Class c1 = Class.forName("unnamed.GroupElement");
		    Class c2 = Class.forName("unnamed.GroupMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "GroupMapper.initializeClassLists() - Unable to create classes for group exception="+e1);
	    }	
	    // Try to create xmta map nodes for region
	    try {
		    Class c1 = Class.forName("unnamed.RegionElement");
		    Class c2 = Class.forName("unnamed.RegionMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "GroupMapper.initializeClassLists() - Unable to create classes for region exception="+e1);
	    }	
	    
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "GroupMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
