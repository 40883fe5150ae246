/*
 * Converts an XMT-O tree held by a source ResourceLoader into the XMT-A tree of a target
 * ResourceLoader. convert checks both root boxes and builds a tree of ConvertElement objects: each
 * source tag is looked up in a static tag-to-class table that is filled once. It then runs
 * performPasses, a fixed sequence over that tree: syntax validation, four passes, a scheduler and
 * transition step, nine mappers, two tree walks and an optimizer that works on the target. The id,
 * name and context tables are cleared at the start of every convert and shared by every element
 * and pass of that run. Progress counts finished steps, cancel() sets a flag tested between steps,
 * and every message reaches registered ConversionListeners through dispatchLogEvent.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

/**
 * Each call to convert clears the per-instance tables, progress and cancel flag before use, so one
 * instance can run several conversions one after another. Overlapping calls on the same instance
 * share all of that state.
 */
public class Xmto2XmtaConverter implements Converter
{
	/**
	 * Static and false here, so every block guarded by it is skipped and only the non-debug events
	 * (errors and warnings) are ever dispatched; setting it true turns on tracing for all
	 * instances at once.
	 */
	static private boolean debug=false;

    // FIELD SECTION =========================================================================

    public ResourceLoader target;

    /**
     * Assigned in convert once the null checks pass, and read by buildConvertTree for the root box
     * to translate.
     */
    private ResourceLoader source;

    /**
     * Set only by buildConvertTree and then handed to every pass and mapper in performPasses; it
     * keeps the tree of the last completed build until the next convert replaces it.
     */
    private XmtoRoot root;

    // mapping: tag name to class created for it
    private static Hashtable elementClasses = new Hashtable(89);
    /**
     * Guards the one-time fill of the static elementClasses table, so the reflective lookups run
     * once per loaded class rather than once per converter instance.
     */
    private static boolean initialized = false;

    // mapping: ID to XMTA element
    private Hashtable idTable = new Hashtable(89);

    // mapping: metadata name to XMTA element
    private Hashtable nameTable = new Hashtable(89);

    /**
     * Cleared with the other two tables at each convert and passed both to elements in
     * createElement and to every pass and mapper, so all stages of one run see the same entries.
     */
    private Hashtable contextTable = new Hashtable(89);

    /**
     * Stays null until performPasses reaches the scheduler step; it is not cleared at the start of
     * convert, so after a cancelled or failed run it can still hold the instance from an earlier
     * run.
     */
    public DefsIndex timeScheduler = null;

    /**
     * Like timeScheduler, assigned only when performPasses reaches its step and not reset by
     * convert.
     */
    public TransitionMapper transitionMapper = null;

    /**
     * Holds ConversionListener registrations for dispatchLogEvent; EventListenerList stores them
     * as class and listener pairs.
     */
    private EventListenerList listeners = new EventListenerList();

    /**
     * Loaded with the default locale when the converter is constructed, so a missing bundle makes
     * the constructor throw MissingResourceException; the message patterns are filled in with
     * MessageFormat at each error site.
     */
    private ResourceBundle messages = ResourceBundle.getBundle("xmto2xmta.resources.Xmto2XmtaRes",Locale.getDefault());

    public String outputFile = null;
    /**
     * Starts as an empty string, and setOutputDir ignores null, so the setter never makes it null.
     */
    public String outputDir = "";
    public boolean strict = true;
    public int minLevel = 1;
    public int maxLevel = 1;
    private int flags = 17;
    /**
     * Counts finished steps of one conversion. A full run ends at 19: one after the tree build,
     * one after validation, four for the passes, one each for the scheduler and transition step,
     * nine for the mappers, one for the tree walks and one for the optimizer.
     */
    private int progress = 0;
    /**
     * Volatile so that a cancel() call from another thread is seen by the thread running convert
     * at its next check.
     */
    private volatile boolean cancelled = false;

    /**
     * Its owner is set to this converter at each convert, and performPasses resets it between the
     * passes and the scheduler step.
     */
    public ConvertContext context = new ConvertContext();
    public PlatformDetector settings = new PlatformDetector();

    // CONSTRUCTOR SECTION ===================================================================

    public Xmto2XmtaConverter()
    {
        // The check skips the method call once the table is filled; initializeClassLists repeats
        // the same test, so calling it again is harmless.
        if(!initialized){
            initializeClassLists();
        }
	}

    // PUBLIC METHOD SECTION ================================================================

    /**
     * Add the specified <code>ConversionListener</code> to the list
     * of listeners for this object.
     * Null listeners will be ignored.
     */
    public void addLogListener(ConversionListener l) {
	// EventListenerList does not check for duplicates, so a listener added twice receives each
	// event twice.
	listeners.add(ConversionListener.class, l);
    }

    /**
     * Set the cancelled flag, so that the conversion will cancel at the next convenient checkpoint.
     */
    public void cancel()
    {
        // Only takes effect at the checks in convert and performPasses, so the step that is
        // running when this is called still finishes. convert clears the flag on entry, so a
        // cancel() made before convert starts is discarded.
        this.cancelled = true;
    }

    /**
     * Creates the XMTA tree from the specified XMTA tree based on the
     * specified XMT-Omega tree.
     *
     * @param  source   The resource containing the XMT-O tree
     * @param  target   The resource containing the XMTA tree
     */
    public void convert(ResourceLoader source, ResourceLoader target)    throws Exception
    {
        // Set on every call, so a context supplied through setContext before convert also gets its
        // owner.
        this.context.owner = this;

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - entered"));
        }

        // All per-run state is reset before the arguments are checked, so even a call that fails
        // validation leaves progress at 0 and the tables empty.
        this.progress = 0;
        this.cancelled = false;
        this.idTable.clear();
        this.nameTable.clear();
        this.contextTable.clear();

        // Called before validation, so the registry is reset even when this call then throws.
        ConvertRegistry.reset();

        // Both loaders and both root boxes must be present. Each missing part produces one error
        // event and an exception, and nothing has been built yet.
        if (source == null || target == null || source.getRootBox() == null || target.getRootBox() == null)
        {
            // The message names the side that failed, checking the source first: with a valid
            // source and a null target the argument is "XMT-A", and with both null it is "XMT-O".
            String errText = new MessageFormat(this.messages.getString("a")).format(new Object [] {(source == null || source.getRootBox() == null)?"XMT-O":"XMT-A" });

            // Errors use level 4, which dispatchLogEvent routes to onCompleted; the same text is
            // then thrown, so callers get it both ways.
            dispatchLogEvent(new ConverterEvent(this, 4, 0, errText));
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting failure="+errText));
            }
            throw new Exception(errText);
        }

        // The fields are assigned before the root-name checks, so when one of those checks throws,
        // source and target already refer to the rejected loaders.
        this.target = target;
        this.source = source;

        String element = this.source.getRootBox().getElementName();
        // The match is an exact, case-sensitive equals, so a root named "xmt-o" is rejected. A
        // null name is passed to the message as an empty string so MessageFormat gets no null.
        if(element == null || !element.equals("XMT-O")){
            String errText = new MessageFormat(this.messages.getString("b")).format(new Object [] {"XMT-O", element != null ? element : "" });

            dispatchLogEvent(new ConverterEvent(this, 4, 0, errText));
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting failure="+errText));
            }
            throw new Exception(errText);
        }

        element = this.target.getRootBox().getElementName();
        // The target's root must already be an element named "XMT-A", which means the target tree
        // has to exist before conversion writes into it.
        if(element == null || !element.equals("XMT-A")){
            String errText = new MessageFormat(this.messages.getString("b")).format(new Object [] {"XMT-A", element != null ? element : "" });

            dispatchLogEvent(new ConverterEvent(this, 4, 0, errText));
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting failure="+errText));
            }
            throw new Exception(errText);
        }

        // The timing is used only in the debug message below.
        long beginTime = System.currentTimeMillis();

        // Throws if the source root does not turn into an XmtoRoot; the exception leaves convert
        // unchanged, with progress still 0.
        buildConvertTree();

        long endTime = System.currentTimeMillis();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - time to generate Convert Tree took="+TimeUtil.formatElapsed(endTime,beginTime)));
        }

        // A cancel that arrives during the tree build is honoured here, before any pass runs, and
        // progress stays 0.
        if(cancelled)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting"));
            }
            return;
        }

        this.progress++;

        // Every later checkpoint lives inside performPasses, which returns early on cancel;
        // convert then returns normally, so callers must read progress or their own flag to tell a
        // cancelled run from a finished one.
        performPasses();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting"));
        }
    }

    /**
     * Builds one ConvertElement for the given source element and, recursively, for its element
     * children. The class comes from the tag name; the element receives the shared tables before
     * any of its children are built, so each parent is initialized before its descendants. It
     * returns null for an unknown tag or a failed construction, and callers drop null results.
     * Together these rules mean an unknown or failing element is skipped along with its whole
     * subtree, not just itself.
     */
    public ConvertElement createElement(AttributeMap rox)
    {
        String tagName = rox.getElementName();
        // Looked up by exact tag name; a tag that initializeClassLists could not register behaves
        // the same as a tag never listed.
        Class cls = (Class) Xmto2XmtaConverter.elementClasses.get(tagName);
        ConvertElement ret = null;
        Object args[] = null;

        // Unknown tags are reported at level 2, which falls to the default case of
        // dispatchLogEvent and reaches onOther. They are warnings, not exceptions, so conversion
        // goes on without this element.
        if (cls == null)
        {
            String errText = new MessageFormat(this.messages.getString("d")).format(new Object [] {tagName });

            dispatchLogEvent(new ConverterEvent(this, 2, 0, errText));
            return ret;
        }

        try
        {
            // Reflective creation needs a public no-argument constructor on the registered class;
            // anything it throws is caught below.
            ret = (ConvertElement) cls.newInstance();
            if (ret == null)
            {
                String errText = new MessageFormat(this.messages.getString("d")).format(new Object [] {tagName });

                dispatchLogEvent(new ConverterEvent(this, 2, 0, errText));
                return ret;
            }

            // Every element gets the same three tables, the target loader and this converter,
            // which is how later passes and elements share ids and names within one run.
            ret.initialize(rox, this.idTable, this.nameTable, this.contextTable, this.target, this);
        }
        catch (Exception e)
        {
            // The same warning text as for an unknown tag, so from the listener's side a failed
            // construction or initialize cannot be told apart from a missing mapping unless debug
            // is on.
            String errText = new MessageFormat(this.messages.getString("d")).format(new Object [] {tagName });

            dispatchLogEvent(new ConverterEvent(this, 2, 0, errText));
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.createElement() - exception="+e));
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.createElement() - exiting failure="+errText));
                e.printStackTrace();
            }

            // Returning null here, rather than the partly built element, keeps a half-initialized
            // element out of the tree.
            return null;
        }

        // Elements that report no children never have their source children visited, so any
        // content under such a tag is ignored.
        if (ret.hasChildren())
        {
            ChildList children = rox.getChildren();

            if (children != null)
            {
                int i, count;
                // Children are visited in source order and appended in that order, so the
                // converted tree keeps sibling order minus the skipped nodes. For example, source
                // children [img, text node, unknownTag, audio] give [img, audio] when unknownTag
                // has no mapping.
                for (i=0, count=children.size(); i < count; i++)
                {
                    NodeField node = children.get(i);
                    // Only element nodes become elements. Other node kinds among the children are
                    // skipped.
                    if(node instanceof AttributeMap ){
                        AttributeMap xmtoMetaData = (AttributeMap) node;

                        // Recursion depth equals the depth of the source tree.
                        ConvertElement child = createElement(xmtoMetaData);
                        if (child != null)
                        {
                            ret.addChild(child);
                        }
                    }
                }
            }
        }

        return ret;
    }

    // PRIVATE METHOD SECTION ================================================================

    private void buildConvertTree() throws Exception
    {
        // The root box goes through the same tag lookup, so the tree exists only if "XMT-O" is
        // registered to XmtoRoot.
        ConvertElement fake = createElement(this.source.getRootBox());

        // A null result, such as when "XMT-O" has no registered class, and a result of any other
        // class both fall to the error branch.
        if (fake != null && fake instanceof XmtoRoot)
        {
            this.root = (XmtoRoot) fake;
        }
        else
        {
            String element = this.source.getRootBox().getElementName();
            // Reuses the root-name message from convert, so a root that passed the name check but
            // could not be built is reported the same way as a wrong root name.
            String errText = new MessageFormat(this.messages.getString("b")).format(new Object [] {"XMT-O", element != null ? element : "" });

            dispatchLogEvent(new ConverterEvent(this, 4, 0, errText));
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.convert() - exiting failure="+errText));
            }
            throw new Exception(errText);
        }
    }

    /**
     * Depth-first pre-order walk from the given node. A node whose isTraversable() is false stops
     * the walk there, so none of its descendants are visited. getChildren() must not return null
     * for any node that is reached.
     */
    private void insertIntoXmtaTree(ConvertElement root)
    {
        ConvertElement each = null;

        if (!root.isTraversable())
        {
            return;
        }

        // process the children
        Enumeration children = root.getChildren().elements();
        while (children.hasMoreElements())
        {
            each = (ConvertElement) children.nextElement();
            // Recurses into every child of a traversable node, so each child makes its own
            // isTraversable() check.
            insertIntoXmtaTree(each);
        }
    }

    /**
     * Depth-first post-order walk: all children are walked before the node's own
     * isPostTraversable() test. That test therefore never prunes the recursion; every node in the
     * tree is visited.
     */
    private void finalizeTree(ConvertElement root)
    {
        ConvertElement each = null;

        // process the children
        Enumeration children = root.getChildren().elements();
        while (children.hasMoreElements())
        {
            each = (ConvertElement) children.nextElement();
            finalizeTree(each);
        }

        if (!root.isPostTraversable())
        {
            return;
        }
    }

    /**
     * Pre-order walk like insertIntoXmtaTree, but it stops at nodes whose isFilterable() is false,
     * skipping their whole subtree.
     */
    private void validateSyntax(ConvertElement root)
    {
        ConvertElement each = null;

        if (!root.isFilterable())
        {
            return;
        }

        // process the children
        Enumeration children = root.getChildren().elements();
        while (children.hasMoreElements())
        {
            each = (ConvertElement) children.nextElement();

            validateSyntax(each);
        }
    }

    /**
     * Delivers the event synchronously on the caller's thread to every registered
     * ConversionListener, choosing the callback from event.level. Level 0 goes to onStarted, 1 to
     * onFailed, 3 to onProgress, 4 to onCompleted, and anything else, such as 2, to onOther. It is
     * public because elements and passes receive this converter and can report through it.
     */
    public void dispatchLogEvent(ConverterEvent event){
        // Guaranteed to return a non-null array
        Object[] listeners = this.listeners.getListenerList();

        // The array holds class and listener pairs, so stepping by two from the end visits the
        // most recently added listener first; with listeners A then B added, B is called before A.
        for (int i=listeners.length-2; i>=0; i-=2) {
            if (ConversionListener.class==listeners[i]) {
                // The debug traces in this class use level 1, so when debug is on they reach
                // onFailed, and the error events at level 4 reach onCompleted.
                switch(event.level){
                    case 0:     ((ConversionListener)listeners[i+1]).onStarted(event);
                                                break;
                    case 1:     ((ConversionListener)listeners[i+1]).onFailed(event);
                                                break;
                    case 3:     ((ConversionListener)listeners[i+1]).onProgress(event);
                                                break;
                    case 4:     ((ConversionListener)listeners[i+1]).onCompleted(event);
                                                break;
                    default:    ((ConversionListener)listeners[i+1]).onOther(event);
                                                break;
                }
            }
        }
    }

    /**
     * Gives a value from 0 to 19 for one run, as counted at the progress field. It is read without
     * locking, so a caller polling from another thread may see a slightly stale count.
     */
    public int getProgress(){
        return this.progress;
    }

    /**
     * Fills the static tag-to-class table by name. Each entry has its own try block, so a class
     * that cannot be found only leaves its own tag unmapped, and that tag later takes
     * createElement's unknown-tag path. The catches take Exception only; an Error thrown while
     * loading or statically initializing a class propagates out of the constructor. Because
     * initialized is already true by then, later constructors will not retry.
     */
    private void initializeClassLists()
    {
        if(initialized){ return; }
        // Set before any entry is added, so a second call made while the table is being filled
        // returns at once and does not fill it twice.
        initialized = true;

        String className = "";
        try
        {
            // className is assigned before the lookup so that the catch block can name the tag
            // whose class failed to load.
            className = "a";
            Class cls = Class.forName("unnamed.AnchorElement");
            if (cls != null) {
                // The table is static, so every entry added here is shared by all converter
                // instances.
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // animate
            className = "animate";
            Class cls = Class.forName("unnamed.AnimateElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // animateColor
            className = "animateColor";
            Class cls = Class.forName("unnamed.AnimateColorElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // animateMotion
            className = "animateMotion";
            Class cls = Class.forName("unnamed.AnimateMotionElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // audio
            className = "audio";
            Class cls = Class.forName("unnamed.AudioElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // backdrop
            className = "backdrop";
            Class cls = Class.forName("unnamed.BackdropElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // body
            className = "body";
            Class cls = Class.forName("unnamed.BodyElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // chromakey
            className = "chromakey";
            Class cls = Class.forName("unnamed.ChromaKeyElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // circle
            className = "circle";
            Class cls = Class.forName("unnamed.CircleElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // curve
            className = "curve";
            Class cls = Class.forName("unnamed.CurveElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // customAttributes
            className = "customAttributes";
            Class cls = Class.forName("unnamed.CustomAttributesElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // customTest
            className = "customTest";
            Class cls = Class.forName("unnamed.CustomTestElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // defs
            className = "defs";
            Class cls = Class.forName("unnamed.DefsBlock");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // delay
            className = "delay";
            Class cls = Class.forName("unnamed.DelayElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // fontStyle
            className = "fontStyle";
            Class cls = Class.forName("unnamed.FontStyleElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // group
            className = "group";
            Class cls = Class.forName("unnamed.GroupElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // head
            className = "head";
            Class cls = Class.forName("unnamed.HeadElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // hotspots
            className = "hotspots";
            Class cls = Class.forName("unnamed.HotspotsElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // img
            className = "img";
            Class cls = Class.forName("unnamed.ImgElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // layout
            className = "layout";
            Class cls = Class.forName("unnamed.LayoutNode2");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // lines
            className = "lines";
            Class cls = Class.forName("unnamed.LinesElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // material
            className = "material";
            Class cls = Class.forName("unnamed.MaterialNode");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // meta
            className = "meta";
            Class cls = Class.forName("unnamed.MetaNode");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // outline
            className = "outline";
            Class cls = Class.forName("unnamed.OutlineElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // par
            className = "par";
            Class cls = Class.forName("unnamed.ParElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // param
            className = "param";
            Class cls = Class.forName("unnamed.ParamElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // points
            className = "points";
            Class cls = Class.forName("unnamed.PointsElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // polygons
            className = "polygons";
            Class cls = Class.forName("unnamed.PolygonsElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // rectangle
            className = "rectangle";
            Class cls = Class.forName("unnamed.RectangleElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // region
            className = "region";
            Class cls = Class.forName("unnamed.RegionElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // seq
            className = "seq";
            Class cls = Class.forName("unnamed.SeqElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // set
            className = "set";
            Class cls = Class.forName("unnamed.SetElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // string
            className = "string";
            Class cls = Class.forName("unnamed.StringElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // switch
            className = "switch";
            Class cls = Class.forName("unnamed.SwitchElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // texture
            className = "texture";
            Class cls = Class.forName("unnamed.TextureElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // topLayout
            className = "topLayout";
            Class cls = Class.forName("unnamed.TopLayoutElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // transformation
            className = "transformation";
            Class cls = Class.forName("unnamed.TransformationElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // transition
            className = "transition";
            Class cls = Class.forName("unnamed.TransitionNode");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // transitionFilter
            className = "transitionFilter";
            Class cls = Class.forName("unnamed.TransitionFilterElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // use
            className = "use";
            Class cls = Class.forName("unnamed.UseElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // video
            className = "video";
            Class cls = Class.forName("unnamed.VideoElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // XMT-O root element
            className = "XMT-O";
            // Without this entry, buildConvertTree cannot turn the source root into an XmtoRoot
            // and every conversion fails after the root-name checks.
            Class cls = Class.forName("unnamed.XmtoRoot");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }


        try
        {
            // xmtaMedia
            className = "xmtaMedia";
            Class cls = Class.forName("unnamed.XmtaMediaElement");
            if (cls != null) {
                this.elementClasses.put(className, cls);
            }
        }
        catch (Exception e)
        {
            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Unable to create classes for "+className+" exception="+e));
            }
        }

        // Lists every registered tag and class when debug is on; Hashtable key order is not the
        // order of the entries above.
        if(this.debug){
            Enumeration enum1 = Xmto2XmtaConverter.elementClasses.keys();
            while(enum1.hasMoreElements()){
                String key = (String) enum1.nextElement();
                Class cls = (Class) Xmto2XmtaConverter.elementClasses.get(key);
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.initializeClassLists() - Created elementName="+key+" treeClass="+cls));
            }
        }
    }


    /**
     * Runs the conversion steps in a fixed order over the tree built by buildConvertTree. After
     * each step it increments progress and then returns at once if cancel was requested. Every
     * pass and mapper receives this converter, the id and context tables and the root; the name
     * table reaches only the elements, through createElement.
     */
    private void performPasses()
    {
        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - entered"));
        }

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin doValidateSyntax"));
        }
        long beginTime = System.currentTimeMillis();

        // Validation runs first, before any pass, and only covers nodes reached through filterable
        // ancestors.
        validateSyntax(this.root);

        long endTime = System.currentTimeMillis();
        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended doValidateSyntax elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
        }

        this.progress++;

        // A cancel during validation stops here with progress at 2.
        if(cancelled){ return; }

        // The four passes are built before any of them runs and then applied strictly in this
        // order, so each one sees the changes made by those listed before it.
        BaseMapper structures[]  = {
            new AttributePass(this, this.idTable, this.contextTable, this.root),
            new StylePass(this, this.idTable, this.contextTable, this.root),
            new TimingPass(this, this.idTable, this.contextTable, this.root),
            new LinkPass(this, this.idTable, this.contextTable, this.root),
        };

        // Progress rises by one per pass, so after the loop it is 6; a cancel partway stops after
        // the pass that is running, for example at 4 after the style pass.
        for(int i=0;i<structures.length;i++){

            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin "+structures[i].getClass().getName()));
            }

            beginTime = System.currentTimeMillis();

            structures[i].apply();

            endTime = System.currentTimeMillis();

            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended "+structures[i].getClass().getName()+" elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
            }

            this.progress++;

            if(cancelled){ return; }
        }

        // Resets the shared context after the four passes and before the scheduler is built, so
        // the following steps start from a reset context.
        this.context.reset();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin timeScheduler"));
        }
        beginTime = System.currentTimeMillis();

        // This step has no apply call; all its work happens when the object is constructed, and
        // the result is kept in the public field.
        this.timeScheduler = new DefsIndex(this, this.idTable, this.contextTable, this.root);

        endTime = System.currentTimeMillis();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended timeScheduler elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin transitionMapper"));
        }

        this.progress++;

        if(cancelled){ return; }

        beginTime = System.currentTimeMillis();

        // Also built rather than applied, and kept in a public field for use after this step.
        this.transitionMapper = new TransitionMapper(this, this.idTable, this.contextTable, this.root);

        endTime = System.currentTimeMillis();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended transitionMapper elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
        }

        this.progress++;

        if(cancelled){ return; }

        // The nine mappers run in listed order after the scheduler and transition steps, each
        // seeing the changes made by those before it; reordering the list changes what each mapper
        // finds.
        BaseMapper mappers[]  = {
            new StructureMapper(this, this.idTable, this.contextTable, this.root),
            new GroupMapper(this, this.idTable, this.contextTable, this.root),
            new MediaMapper(this, this.idTable, this.contextTable, this.root),
            new XmediaChildrenMapper(this, this.idTable, this.contextTable, this.root),
            new XmtaMediaMapper(this, this.idTable, this.contextTable, this.root),
            new AugmentationMapper(this, this.idTable, this.contextTable, this.root),
            new UseMapper(this, this.idTable, this.contextTable, this.root),
            new AnimationMapper(this, this.idTable, this.contextTable, this.root),
            new TimeContainerMapper(this, this.idTable, this.contextTable, this.root),
        };

        // Each mapper adds one to progress, taking it from 8 to 17 when none is cancelled.
        for(int i=0;i<mappers.length;i++){

            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin "+mappers[i].getClass().getName()));
            }

            beginTime = System.currentTimeMillis();

            mappers[i].apply();

            endTime = System.currentTimeMillis();

            if(this.debug){
                dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended "+mappers[i].getClass().getName()+" elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
            }

            this.progress++;

            if(cancelled){ return; }
        }

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin doInsertIntoXmtaTree"));
        }

        beginTime = System.currentTimeMillis();

        // Both walks run back to back and count as one step; progress becomes 18 only after both
        // have finished.
        insertIntoXmtaTree(this.root);

        // Runs after the insertion walk so that it sees the tree in the state that walk leaves it.
        finalizeTree(this.root);

        endTime = System.currentTimeMillis();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended doInsertIntoXmtaTree elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - begin XmtaOptimizer"));
        }

        this.progress++;

        if(cancelled){ return; }

        beginTime = System.currentTimeMillis();

        // The optimizer works on the target loader rather than on the convert tree, using the
        // order given by OptimizationOrder.getOrder(), and it runs last.
        new Optimizer().runOptimizations(this, this.target, OptimizationOrder.getOrder());

        endTime = System.currentTimeMillis();

        if(this.debug){
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - ended XmtaOptimizer elapsed time="+TimeUtil.formatElapsed(endTime,beginTime)));
            dispatchLogEvent(new ConverterEvent(this, 1, 0, "Xmto2Xmta.performPasses() - exiting"));
        }

        // Progress reaches 19 here, which marks a complete run.
        this.progress++;

        if(cancelled){ return; }
    }

    // ACCESSOR METHOD SECTION ===============================================================

    public void setContext(ConvertContext context){
        // Replaces the context object; convert sets its owner on the next call, so the replacement
        // should be in place before convert starts.
        this.context = context;
    }

    public void setSettings(PlatformDetector settings){
        this.settings = settings;
    }

    public void setOutputFile(String file){
        this.outputFile = file;
    }

    public void setOutputDir(String outputDir){
        // A null argument is ignored, so the previous directory, initially an empty string, stays
        // in place.
        if(outputDir == null) return;
        this.outputDir = outputDir;
    }
}
