/*
 * Turns scene nodes into renderer handlers and drives one frame of layout and drawing at a time.
 * Traversals started by renderNode and requestRedraw call back into dispatchEvent, which creates,
 * releases, queues or updates per-node handlers according to the phase. NodeListener callbacks
 * mostly just set dirty flags. renderFrame reads those flags, chooses a full relayout, a
 * view-state update or a partial render, and then clears every flag. A stack of bound object
 * elements selects the background widget. ividClock is used without null checks, so it must be
 * assigned before renderFrame, requestRedraw or renderNode(null) runs.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

public final class LayoutEngine implements NodeListener, EventSink {
    /**
     * Paired geometry and renderer classes loaded by name in the static block; a pair stays unused
     * when either lookup fails, and apuType also limits which handlers selectActiveNode considers.
     */
    private static Class apsType, apuType, apxType, apyType ,apzType, ap0Type, ap1Type, ap2Type, ap3Type, ap4Type, ap5Type, ap6Type, ap7Type, ap8Type, apvType, apwType;
    /**
     * One NodeHandler per shape that got a handler; the same object sits in that shape's styleRef.
     */
    private final Vector nodes = new Vector();
  /**
   * Text handlers made by createTextHandler, driven as SoundHandler by the enable, refresh and
   * notify loops.
   */
  private final Vector apiTypes = new Vector();
  /**
   * Background binding stack; its top supplies the ImageWidget that renderFrame binds as the
   * layout background.
   */
  private final BindStack ageClock = new BindStack();

  // Stack of bound background nodes; falls back to a default node when empty
  private final class BindStack {
    /**
     * Fallback returned by top() when nothing is bound; the initializer gives it its own
     * ImageWidget, so the constructor can set a background before any scene exists.
     */
    public ObjectElement baseTypeName;
    /**
     * Index 0 is the top; push removes an element before reinserting it, so no element appears
     * twice.
     */
    public Vector schemaNode = new Vector(4, 4);

    {
      baseTypeName = new ObjectElement();
      baseTypeName.styleRef = new ImageWidget(baseTypeName);
    }

    /**
     * Moves the element to the top. Example: with [A, B], push(B) gives [B, A]; push(B) again
     * changes nothing because B is already first.
     */
    public void push(ObjectElement element) {
      if (schemaNode.size() > 0) {
        if (schemaNode.firstElement() != element) {
          schemaNode.removeElement(element);
          schemaNode.insertElementAt(element, 0);
        }
      } else
        schemaNode.insertElementAt(element, 0);
    }

    public void clear() {
      schemaNode.removeAllElements();
    }

    public ObjectElement top() {
      ObjectElement element = null;
      if (schemaNode.size() > 0) {
        element = (ObjectElement)schemaNode.firstElement();
      } else
        element = baseTypeName;
      return element;
    }

    /**
     * Returns true only when oe was on top, so callers know the background has to be rebound.
     * Example: with [A, B], remove(A) returns true and leaves [B]; remove(B) on [A, B] returns
     * false.
     */
    public boolean remove(ObjectElement oe) {
      ObjectElement first;
      boolean wasTop = false;
      if (schemaNode.size() > 0) {
        first = (ObjectElement)schemaNode.firstElement();
        wasTop = first == oe;
        schemaNode.removeElement(oe);
        schemaNode.size();
      }
      return wasTop;
    }
  }

  /**
   * Scene host used for whole-scene traversals, scene and tree dumps, resizing and the fixedSize
   * check.
   */
  public Clock ividClock;
  public LayoutManager layout;
  public NodeHandler activeNode;
  /**
   * These flags are set by listener callbacks and dispatchEvent, read once by renderFrame and
   * reset at its end.
   */
  private boolean layoutNeedUpdate, backgroundChanged, isActive;
  /**
   * Viewport cursor for phase 3; renderFrame resets it to 0 before each view-state pass.
   */
  private int timeIndex;
  private boolean redraw, structureInvalid, contentInvalid, prevActive;
  private boolean nodesActive, cachedObj, fitToWindow;
  private boolean apgChanged,  renderNeedUpdate;
  private boolean inactiveFrame,  apvNeedUpdate, resetTreeTree;
  /**
   * Set by selectActiveNode when exactly one qualifying handler was found and stored in
   * activeNode.
   */
  public boolean hasActive;
  /**
   * True after hasSelectedNodes only when activeNode is the single selected handler.
   */
  public boolean activeIsOnly;

  /**
   * The stack is still empty here, so the default element's widget becomes the first background.
   */
  public LayoutEngine() {
    layout= new LayoutManager();
    layout.setBackground((ImageWidget)ageClock.top().styleRef);
  }
  /**
   * Skips shapes that have no handler; otherwise marks the handler queued and passes the layout a
   * Viewport that carries the traversal's view state and caller.
   */
  public void addRenderTask(ShapeNode shape, ViewTypes.ViewState vs, ContainerNode options) {
    NodeHandler handler = (NodeHandler)shape.styleRef;
    if (handler != null) {
      Viewport viewport = new Viewport(handler, vs, options);
      handler.setQueued(true);
      layout.addViewport(viewport, -1);
    }
  }
  /**
   * A true bind value moves the element to the top and forces a background rebind. A false value
   * removes it, and a rebind follows only if it was the top.
   */
  public void onNodeChanged(NodeBase nodeBase) {
    ObjectElement obe = (ObjectElement)nodeBase;
    if (obe.bindProperty.getValue()) {
      ageClock.push(obe);
      isActive = true;
    } else
      isActive = ageClock.remove(obe);
  }
  /**
   * Only the current background element counts; in renderFrame, prevActive leads to
   * updateBackground(false).
   */
  public void onNodeActivated(NodeBase nb) {
    ObjectElement top = ageClock.top();
    if ((ObjectElement)nb == top)
      prevActive = true;
  }
  /**
   * Only the current background element counts; in renderFrame, nodesActive leads to
   * updateBackground(true).
   */
  public void onNodeDeactivated(NodeBase nb) {
    ObjectElement top = ageClock.top();
    if ((ObjectElement)nb == top)
      nodesActive = true;
  }
  /**
   * Picks activeNode only when exactly one active apuType handler exists, that handler can
   * activate, no other handler shares its image source, and the layout has no viewport for it.
   * Example: two active handlers push j to 2 and stop the scan. A lone active handler that cannot
   * activate leaves activeNodes null. In both cases nothing is chosen.
   */
  public void selectActiveNode() {
    hasActive = false;
    activeNode = null;
    if (apuType != null) {
      int j = 0;
      NodeHandler activeNodes = null;
      Enumeration enumeration = nodes.elements();
      while (enumeration.hasMoreElements()) {
        NodeHandler b = (NodeHandler)enumeration.nextElement();
        if (apuType.isInstance(b) && b.active)
          if (++j > 1 || !b.canActivate()) {
            break;
          } else
            activeNodes = b;
      }
      if (j == 1 && activeNodes != null) {
        // From here j is reused as a flag meaning another handler uses the same image source.
        j = 0;
        ImageSource imageSource = activeNodes.source;
        for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
          NodeHandler n = (NodeHandler)e.nextElement();
          if ((n != activeNodes) && (n.source == imageSource)) {
            j = 1;
            break;
          }
        }
        if (j == 0 && !layout.hasViewportFor(activeNodes)) {
          hasActive = true;
          activeNode = activeNodes;
        }
      }
    }
  }
  /**
   * Leads to the full relayout path in the next renderFrame.
   */
  public void onNodeDirty(NodeBase nb) {
    contentInvalid = true;
  }
  /**
   * Phase 1 releases the handlers of every shape, text and object node under nb.
   */
  public void onContentLoaded(ChildWriter nb) {
    layoutNeedUpdate = true;
    renderNode(nb, 1);
  }
  public void clearLayout() {
    layout.clear();
  }
  /**
   * phase selects the work (0 create, 1 release, 2 queue render, 3 update view state); type bits
   * 4, 8 and 0x10 pick shape, text or object nodes.
   */
  public void dispatchEvent(Object node, int type, int phase, ViewTypes.ViewState vs, boolean active, ContainerNode caller) {
    switch (phase) {
      // Phase 0 builds handlers. An object element always gets a fresh ImageWidget, and the first
      // one seen since construction or the last onNodeReplaced is also pushed as the background.
      case 0:
        if ((type & 4) != 0) {
          createNodeHandler((ShapeNode)node);
        } else if ((type & 8) != 0) {
          if (node instanceof TextNode)
            createTextHandler((TextNode)node);
        } else if ((type & 0x10) != 0 && node instanceof ObjectElement) {
          ((ObjectElement)node).styleRef = new ImageWidget((ObjectElement)node);
          if (!cachedObj) {
            cachedObj = true;
            ageClock.push((ObjectElement)node);
          }
        }
        break;
      // Phase 1 detaches handlers: shape handlers leave nodes, text handlers are released, and an
      // object element leaves the stack, which flags a rebind if it was on top.
      case 1:
        if ((type & 4) != 0) {
          NodeHandler handler = (NodeHandler)((ShapeNode)node).styleRef;
          if (handler != null) {
            ((ShapeNode)node).styleRef = null;
            nodes.removeElement(handler);
          }
        } else if ((type & 8) != 0) {
          if (node instanceof TextNode) {
            SoundHandler handler = (SoundHandler)((TextNode)node).styleRef;
            ((TextNode)node).styleRef = null;
            if (handler != null)
              handler.release();
            apiTypes.removeElement(handler);
          }
        } else if ((type & 0x10) != 0 && node instanceof ObjectElement)
          isActive = ageClock.remove((ObjectElement)node);
        break;
      // Phase 2 queues a viewport for each active shape and passes the active state on to text
      // handlers.
      case 2:
        if ((type & 4) != 0) {
          if (active)
            addRenderTask((ShapeNode)node, vs, caller);
        } else if ((type & 8) != 0 && node instanceof TextNode && ((TextNode)node).styleRef != null)
          ((SoundHandler)((TextNode)node).styleRef).setActive(active);
        break;
      // Phase 3 gives the nth active shape that has a handler the state of viewport n. The
      // traversal must therefore visit the same active shapes in the same order as the phase 2
      // pass that queued them.
      case 3:
        if ((type & 4) != 0 && active && ((ShapeNode)node).styleRef != null)
          layout.getViewport(timeIndex++).setViewState(vs);
        break;
    }
  }
  public float getScale() { return layout.scale; }
  public LayoutBox getLayoutBox() {
    return layout.getBounds();
  }
  /**
   * Counts selected handlers and keeps activeIsOnly true only when exactly one is selected and it
   * is activeNode. Example: selected A (activeNode) then B gives true after A, then false after B
   * because j reaches 2.
   */
  public boolean hasSelectedNodes() {
    int j = 0;
    activeIsOnly = false;
    Enumeration enumeration = nodes.elements();
    while (enumeration.hasMoreElements()) {
      NodeHandler a = (NodeHandler)enumeration.nextElement();
      if (a.isSelected())
        activeIsOnly = (++j == 1) && (a == activeNode);
    }
    return j > 0;
  }
  /**
   * Uses |= rather than an early return, so isDirty is called on every handler.
   */
  public boolean hasDirtyNodes() {
    boolean dirty = false;
    for (Enumeration enumeration = nodes.elements(); enumeration.hasMoreElements();)
      dirty |= ((NodeHandler)enumeration.nextElement()).isDirty();
    return dirty;
  }
  /**
   * A scene root rebuilds handlers for the whole scene; any other node rebuilds only its own
   * subtree. Every case except TargetLink and InlineField also sets apgChanged, which forces
   * layout.update.
   */
  public void onStructureChanged(ChildWriter nb) {
    layoutNeedUpdate = true;
    if (nb instanceof SceneRootField) {
      nodes.removeAllElements();
      renderNode(null, 0);
    } else
      renderNode(nb, 0);
    boolean flag = !(nb instanceof TargetLink) && !(nb instanceof InlineField);
    if (flag)
      apgChanged = true;
  }
  /**
   * Answers false unless the layout holds exactly one viewport.
   */
  public boolean hasSingleTextRun() {
    boolean singleRun = false;
    if (layout.getViewportCount() == 1)
      singleRun = layout.getViewport(0).isSingleRun();
    return singleRun;
  }
  public boolean isLayoutPending() {
    return layout.isPending();
  }
  public boolean hasPendingRelayout() {
    return layout.needsRelayout();
  }

  public void setViewport(int itemWidth, int itemHeight) {
    layout.setSize(itemWidth, itemHeight);
  }

  public void commitLayout() {
    layout.commit();
  }
  public void setNodesEnabled(boolean b) {
    Enumeration enumeration = nodes.elements();
    while (enumeration.hasMoreElements())
      ((NodeHandler)enumeration.nextElement()).setEnabled(b);
  }
  public void setTextsEnabled(boolean visible) {
    Enumeration enumeration = apiTypes.elements();
    while (enumeration.hasMoreElements()) {
      ((SoundHandler)enumeration.nextElement()).setEnabled(visible);
    }
  }
  /**
   * Runs one frame. Texts are refreshed first. Then either a full relayout (re-queue viewports,
   * pick the active node) or a view-state update runs, followed by a layout update if handlers are
   * dirty. Selection, background and resize checks come next, one render follows when any step
   * asked for it, and all flags are cleared at the end.
   */
  public void renderFrame(boolean renderChanged) {
    boolean redrawNeeded = false;
    boolean onTop = false;
    if (layout.isSceneDumpRequested())
      ividClock.dumpScene(System.out);
    if (layout.isTreeDumpRequested())
      ividClock.dumpTree(System.out);
    // A style change or the caller's flag re-enables and refreshes every text handler.
    if (renderChanged || redraw) {
      setTextsEnabled(true);
      refreshTexts();
    }
    // Full path: invalidate the layout, notify texts, re-queue viewports through phase 2 and
    // choose the active node again.
    if (layoutNeedUpdate || contentInvalid || apvNeedUpdate) {
      layout.invalidate();
      notifyTextsChanged();
      requestRedraw(true);
      refreshTexts();
      selectActiveNode();
      redrawNeeded = true;
    } else if (structureInvalid || renderNeedUpdate) {
      timeIndex = 0;
      requestRedraw(false);
      if (structureInvalid)
        redrawNeeded = true;
    }
    boolean layoutUpdated = false;
    boolean needRedraw = hasDirtyNodes();
    if (apgChanged || renderChanged || needRedraw || resetTreeTree) {
      // Handlers are enabled only for a size change or when some handler is dirty; otherwise this
      // update disables them.
      setNodesEnabled(resetTreeTree || needRedraw);
      layout.update();
      redrawNeeded = true;
      layoutUpdated = true;
    }
    // Cleared here because the selection check below may be skipped.
    activeIsOnly = false;
    // Equivalent to !layoutUpdated || !resetTreeTree, so the check is skipped only in a frame
    // whose layout update came from markSizeDirty.
    if ((!layoutUpdated || layoutUpdated && !resetTreeTree) && hasSelectedNodes()) {
      // When the active node is the only selection, onTop asks for a render without forcing a full
      // redraw.
      if (activeIsOnly)
        onTop = true;
      else
        redrawNeeded = true;
    }
    ObjectElement bgAsh = ageClock.top();
    ImageWidget iw = (ImageWidget)bgAsh.styleRef;
    // The image is loaded only when the caller flags a render change, but refreshImage runs every
    // frame.
    if (renderChanged && iw.loadImage())
      redrawNeeded = true;
    if (iw.refreshImage())
      redrawNeeded = true;
    // A new scene or a change of stack top rebinds the layout background to the current top's
    // widget.
    if (backgroundChanged || isActive) {
      layout.setBackground(iw);
      iw.updateBackground(true);
      redrawNeeded = true;
    }
    if (prevActive || nodesActive) {
      iw.updateBackground(nodesActive);
      redrawNeeded = true;
    }
    // A relayout that the layout itself reports as pending also counts as needing a full redraw.
    boolean redrawAll = redrawNeeded | layout.needsRelayout();
    if (redrawAll || onTop) {
      // Resizes the host to the preferred size unless its size is fixed, and only when both
      // dimensions are positive.
      if (!ividClock.fixedSize && (fitToWindow || hasSingleTextRun())) {
        Dimension dim;
        dim = new Dimension(0, 0);
        if (layout.getPreferredSize(dim) && dim.width > 0 && dim.height > 0)
          ividClock.resize(dim.width, dim.height);
      }
      NodeHandler activeContentNode = null;
      // Stays null whenever a full redraw is needed, so render receives the active node only in an
      // onTop-only frame.
      if (onTop && !redrawAll)
        activeContentNode = activeNode;
      layout.render(activeContentNode);
    }
    // Clearing every flag means each change triggers its work in exactly one frame.
    layoutNeedUpdate = false;
    contentInvalid = false;
    structureInvalid = false;
    apvNeedUpdate = false;
    apgChanged = false;
    resetTreeTree = false;
    inactiveFrame = false;
    redraw = false;
    renderNeedUpdate = false;
    backgroundChanged = false;
    isActive = false;
    prevActive = false;
    nodesActive = false;
  }
  public void requestRedraw(boolean queueRender) {
    // true runs phase 2, which queues viewports; false runs phase 3, which updates their view
    // state.
    ividClock.visitNodes(this, 12, 67, queueRender ? 2 : 3, 0L);
  }
  /**
   * Starts a new scene. The stack is emptied and cachedObj is reset so the first object element
   * found becomes the background. Handlers are then created over nb.
   */
  public void onNodeReplaced(ChildWriter nb) {
    cachedObj = false;
    layoutNeedUpdate = true;
    ageClock.clear();
    backgroundChanged = true;
    renderNode(nb, 0);
  }
  public void notifyTextsChanged() {
    Enumeration enumeration = apiTypes.elements();
    while (enumeration.hasMoreElements())
      ((SoundHandler)enumeration.nextElement()).notifyChanged();
  }
  public void markRedrawNeeded() {
    renderNeedUpdate = true;
  }
  public void setFitToWindow(boolean fit) {
    fitToWindow = fit;
    layout.setFitToWindow(fit);
  }
  public void setAutoSize(boolean autoSize) {
    layout.setAutoSize(autoSize);
  }
  /**
   * The first geometry class in the chain that matches decides the renderer, so order matters for
   * a geometry that matches several. Shapes without geometry, without a match, or whose handler
   * fails to construct or init get no handler and are not listed.
   */
  public void createNodeHandler(ShapeNode item) {
    GeometryNode geometry = item.geometry.value;
    AppearanceNode appearance = item.appearance.value;
    Material2D material = appearance != null ? appearance.material.value : null;
    NodeHandler handler = null;
    Class clazz = null;
    if (geometry == null)
      return;
    if (apsType != null && apsType.isInstance(geometry))
      clazz = apuType;
    else if (apvType != null && apvType.isInstance(geometry))
      clazz = apwType;
    else if (apxType != null && apxType.isInstance(geometry))
      clazz = apyType;
    else if (apzType != null && apzType.isInstance(geometry))
      clazz = ap0Type;
    else if (ap1Type != null && ap1Type.isInstance(geometry))
      clazz = ap2Type;
    else if (ap3Type != null && ap3Type.isInstance(geometry))
      clazz = ap4Type;
    else if (ap5Type != null && ap5Type.isInstance(geometry))
      clazz = ap6Type;
    else if (ap7Type != null && ap7Type.isInstance(geometry))
      clazz = ap8Type;
    if (clazz != null) {
      try {
        handler = (NodeHandler) clazz.newInstance();
        handler.init(item);
      } catch (Exception e){}
    }
    if (handler != null) {
      item.styleRef = handler;
      nodes.addElement(handler);
    }
  }
  /**
   * Clip and stream sources both get a DefaultTextHandler; any other source, or none, leaves the
   * text node without a handler.
   */
  public void createTextHandler(TextNode textNode) {
    SourceNode source = textNode.source.value;
    DefaultTextHandler handler = null;
    if (source == null)
      return;
    if (source instanceof ClipSource)
      handler = new DefaultTextHandler(textNode);
    else if (source instanceof StreamSource)
      handler = new DefaultTextHandler(textNode);
    if (handler != null) {
      textNode.styleRef = handler;
      apiTypes.addElement(handler);
    }
  }
  public void setRelayoutOnResize(boolean relayout) {
    layout.setRelayoutOnResize(relayout);
  }
  /**
   * Drops the old handler before creating a new one and forces a full relayout on the next frame.
   */
  public void rebindNode(ShapeNode item) {
    NodeHandler handler = (NodeHandler)item.styleRef;
    if (handler != null) {
      nodes.removeElement(handler);
      item.styleRef = null;
    }
    createNodeHandler(item);
    contentInvalid = true;
  }
  public void markLayoutDirty() {
    // Makes the next renderFrame run layout.update.
    apgChanged = true;
  }
  public void markSizeDirty() {
    // Makes the next layout.update run with handlers enabled and skips that frame's selection
    // check.
    resetTreeTree = true;
  }
  public void markStyleDirty() {
    // Makes the next renderFrame re-enable and refresh text handlers.
    redraw = true;
  }
  public void markContentChanged(NodeBase nb) {
    // Makes the next renderFrame take the full relayout path.
    apvNeedUpdate = true;
  }
  public void markFrameChanged(NodeBase nb) {
    // Makes the next renderFrame update viewport view states and redraw.
    structureInvalid = true;
  }
  public void renderNode(ChildWriter nb, int phase) {
    // Selects shape (4), text (8) and object (0x10) nodes, the three kinds dispatchEvent handles.
    // A null nb traverses the whole scene; otherwise traversal starts at nb with a fresh view
    // state and active set true.
    int kindMask = 0xc | 0x10;
    if (nb == null)
      ividClock.visitNodes(this, kindMask, 17, phase, 0L);
    else
      nb.propagate(this, kindMask, 17, phase, new ViewTypes.ViewState(), true, null, 0L, null);
  }
  public void refreshTexts() {
    Enumeration enumeration = apiTypes.elements();
    while (enumeration.hasMoreElements()) {
      ((SoundHandler)enumeration.nextElement()).refresh();
    }
  }
  static {
    try { apsType = Class.forName("unnamed.BitmapNode"); } catch (Exception e){}
    try { apuType = Class.forName("unnamed.BitmapRenderer"); } catch (Exception e){}
    try { apvType = Class.forName("unnamed.CircleNode"); } catch (Exception e){}
    try { apwType = Class.forName("unnamed.CircleRenderer"); } catch (Exception e){}
    try { apxType = Class.forName("unnamed.RectangleNode"); } catch (Exception e){}
    try { apyType = Class.forName("unnamed.RectangleRenderer"); } catch (Exception e){}
    try { apzType = Class.forName("unnamed.TextGeometry"); } catch (Exception e){}
    try { ap0Type = Class.forName("unnamed.TextRenderer"); } catch (Exception e){}
    try { ap1Type = Class.forName("unnamed.IndexedLineSet2D"); } catch (Exception e){}
    try { ap2Type = Class.forName("unnamed.LineSetRenderer"); } catch (Exception e){}
    try { ap3Type = Class.forName("unnamed.IndexedFaceSet2D"); } catch (Exception e){}
    try { ap4Type = Class.forName("unnamed.FaceSetRenderer"); } catch (Exception e){}
    try { ap5Type = Class.forName("unnamed.PointSet2D"); } catch (Exception e){}
    try { ap6Type = Class.forName("unnamed.PointSetRenderer"); } catch (Exception e){}
    try { ap7Type = Class.forName("unnamed.Curve2D"); } catch (Exception e){}
    try { ap8Type = Class.forName("unnamed.CurveRenderer"); } catch (Exception e){}
  }
}
