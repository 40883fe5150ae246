package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the tree classes for the structure elements with their matching map node classes.
 */
public 
    /**
     * Sets the list of xmto tree classes and the matching xmta map node classes.
     */
    class StructureMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public StructureMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    /**
     * Adds matching entries to both vectors together, so index i in tmpTreeClass pairs with index
     * i in tmpMpClass.
     */
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for Xmto
	    try {
		    // Both classes are looked up before either is added, so a failed lookup leaves the two
		    // lists the same length.
		    Class c1 = Class.forName("unnamed.XmtoRoot");
		    Class c2 = Class.forName("unnamed.XmtoRootMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "StructureMapper.initializeClassLists() - Unable to create classes for XMTO exception="+e1);
	    }	
	    // Try to create xmta map nodes for layout
	    try {
		    Class c1 = Class.forName("unnamed.LayoutNode2");
		    Class c2 = Class.forName("unnamed.LayoutMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "StructureMapper.initializeClassLists() - Unable to create classes for layout exception="+e1);
	    }	
	    // Try to create xmta map nodes for topLayout
	    try {
		    Class c1 = Class.forName("unnamed.TopLayoutElement");
		    Class c2 = Class.forName("unnamed.TopLayoutMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "StructureMapper.initializeClassLists() - Unable to create classes for topLayout exception="+e1);
	    }	
	    // Try to create xmta map nodes for topLayout
	    try {
		    Class c1 = Class.forName("unnamed.MetaNode");
		    Class c2 = Class.forName("unnamed.MetaMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "StructureMapper.initializeClassLists() - Unable to create classes for topLayout exception="+e1);
	    }	
	    // Try to create xmta map nodes for body
	    try {
		    Class c1 = Class.forName("unnamed.BodyElement");
		    Class c2 = Class.forName("unnamed.BodyMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "StructureMapper.initializeClassLists() - Unable to create classes for body exception="+e1);
	    }	
	    
	    // Logs every pair in the lists, including entries that were there before this call.
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "StructureMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
