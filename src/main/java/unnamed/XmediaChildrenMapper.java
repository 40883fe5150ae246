package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the tree classes for font style, material, outline, chroma key and texture with their
 * matching map node classes.
 */
public 
    /**
     * Sets the list of xmto tree classes and the matching xmta map node classes.
     */
    class XmediaChildrenMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public XmediaChildrenMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    /**
     * Pairs are appended to both vectors in the same step, so index i in one always matches index
     * i in the other.
     */
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for fontStyle
	    try {
		    // Both classes are looked up before adding, so a missing one leaves neither list
		    // changed.
		    Class c1 = Class.forName("unnamed.FontStyleElement");
		    Class c2 = Class.forName("unnamed.FontStyleMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Unable to create classes for fontStyle exception="+e1);
	    }	
	    // Try to create xmta map nodes for material
	    try {
		    Class c1 = Class.forName("unnamed.MaterialNode");
		    Class c2 = Class.forName("unnamed.MaterialMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Unable to create classes for material exception="+e1);
	    }	
	    // Try to create xmta map nodes for outline
	    try {
		    Class c1 = Class.forName("unnamed.OutlineElement");
		    Class c2 = Class.forName("unnamed.OutlineMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Unable to create classes for outline exception="+e1);
	    }	
	    // Try to create xmta map nodes for chroma key
	    try {
		    Class c1 = Class.forName("unnamed.ChromaKeyElement");
		    Class c2 = Class.forName("unnamed.ChromaKeyMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Unable to create classes for chromakey exception="+e1);
	    }	
	    // Try to create xmta map nodes for texture
	    try {
		    Class c1 = Class.forName("unnamed.TextureElement");
		    Class c2 = Class.forName("unnamed.TextureMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Unable to create classes for texture exception="+e1);
	    }	
	    
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "XmediaChildrenMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
