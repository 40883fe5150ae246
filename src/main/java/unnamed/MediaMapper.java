package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers the tree classes for the media shapes and elements with their matching map node
 * classes.
 */
public 
    /**
     * Sets the list of xmto tree classes and the matching xmta map node classes.
     */
class MediaMapper extends BaseMapper {

    private static boolean debugEnabled = false;
    
    public MediaMapper(Xmto2XmtaConverter xmto2xmta, Hashtable convertReg, Hashtable nameReg, ConvertElement convert) {
	    // Just create from super class
    	super(xmto2xmta, convertReg, nameReg, convert);
    }
	
    /**
     * Each pair is added to both vectors together, so tmpTreeClass and tmpMpClass stay
     * index-aligned across all ten entries.
     */
    public void initializeClassLists (Vector tmpTreeClass, Vector tmpMpClass) {
	    
	    // Try to create xmta map nodes for rectangle
	    try {
		    // The class lookups happen before any add, so a missing class leaves both lists
		    // unchanged for this pair.
		    Class c1 = Class.forName("unnamed.RectangleElement");
		    Class c2 = Class.forName("unnamed.RectangleMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for rectangle exception="+e1);
	    }	
	    // Try to create xmta map nodes for circle
	    try {
		    Class c1 = Class.forName("unnamed.CircleElement");
		    Class c2 = Class.forName("unnamed.CircleMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for circle exception="+e1);
	    }	
	    // Try to create xmta map nodes for string
	    try {
		    Class c1 = Class.forName("unnamed.StringElement");
		    Class c2 = Class.forName("unnamed.StringMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for string exception="+e1);
	    }	
	    // Try to create xmta map nodes for audio
	    try {
		    Class c1 = Class.forName("unnamed.AudioElement");
		    Class c2 = Class.forName("unnamed.AudioMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for audio exception="+e1);
	    }	
	    // Try to create xmta map nodes for video
	    try {
		    Class c1 = Class.forName("unnamed.VideoElement");
		    Class c2 = Class.forName("unnamed.VideoMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for video exception="+e1);
	    }	
	    // Try to create xmta map nodes for img
	    try {
		    Class c1 = Class.forName("unnamed.ImgElement");
		    Class c2 = Class.forName("unnamed.ImgMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for img exception="+e1);
	    }	
	    // Try to create xmta map nodes for points
	    try {
		    Class c1 = Class.forName("unnamed.PointsElement");
		    Class c2 = Class.forName("unnamed.PointsMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for points exception="+e1);
	    }	
	    // Try to create xmta map nodes for lines
	    try {
		    Class c1 = Class.forName("unnamed.LinesElement");
		    Class c2 = Class.forName("unnamed.LinesMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for lines exception="+e1);
	    }	
	    // Try to create xmta map nodes for polygons
	    try {
		    Class c1 = Class.forName("unnamed.PolygonsElement");
		    Class c2 = Class.forName("unnamed.PolygonsMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for polygons exception="+e1);
	    }	
	    // Try to create xmta map nodes for curve
	    try {
		    Class c1 = Class.forName("unnamed.CurveElement");
		    Class c2 = Class.forName("unnamed.CurveMap");
		    if(c1!=null && c2!=null) {
			    tmpTreeClass.add(c1);
		    	tmpMpClass.add(c2);
		    }
	    } catch (Exception e1) {
		    if(debugEnabled) log(1, 0, "MediaMapper.initializeClassLists() - Unable to create classes for curve exception="+e1);
	    }	
	    
	    // Logs the full lists, which can include entries added before this method was called.
	    if (debugEnabled) {
		    for (int i=0; i<tmpTreeClass.size(); i++) {
			    Class c1 = (Class)tmpTreeClass.get(i);
			    Class c2 = (Class)tmpMpClass.get(i);
			    log(1, 0, "MediaMapper.initializeClassLists() - Created treeClass["+i+"]="+c1+ "" +" mpClass["+i+"]="+c2);
		    }
	    }
    }
}
