/*
 * Lets the user drag the bends of an edge on a canvas while keeping the edge's path made of
 * horizontal and vertical segments. A left press hit-tests, clears the selection and builds
 * SegmentPair objects into the shared segments list through addBendsAtSegment, addBendsAtPoint or
 * addBendsBetween; these normalize the path with simplifyPath first and narrow the shared clamp
 * toward the end nodes. Each drag calls dragBends, which measures the offset from pressPoint,
 * snaps it through the DragFeedback or solves it with a DragSolver, then shifts every pair.
 * Release runs one last drag, calls onBendMoved for each handle, straightens the path, commits it
 * if configured, then clears state and reactivates the parent. pressPoint, clamp, activePath and
 * segments are set by the press, so drag and release depend on a press having run first.
 * Package-level static accessors expose this private state, resetEditing and the point-snapping
 * helpers to other classes.
 */
package app.canvas;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.geom.Delta;
import app.geom.Point;
import app.graph.Cursor2;
import app.graph.EdgeIterator;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.GraphListener;
import app.util.Providers;

public class BendEditor  extends AbstractEditor 
{
    /**
     * The polyline of the edge under edit; set only when a press built at least one segment pair,
     * and cleared on release or reset. nearestPoint skips its bends when it is given no filter.
     */
    private Polyline activePath;
	/**
	 * simplifyPath drops end bends and trailing segments shorter than this.
	 */
	private static final double minSegmentLength = 3.0D;
    /**
     * When true, handles that a press creates or picks up for dragging are marked selected.
     */
    private boolean selectCreated = true;
    /**
     * When false, a press on an edge body reuses or slides existing geometry instead of inserting
     * new bends; in addBendsAtPoint and addBendsBetween a held constrain key overrides it.
     */
    private boolean bendsEnabled = true; 
    /**
     * SegmentPair objects built on press, shifted together on every drag and cleared on release or
     * reset; an empty list after a press means the press is abandoned.
     */
    private List segments = new ArrayList(3);
    private DragFeedback feedback;
    private boolean clearNodeSelection = true; 
    private boolean clearEdgeSelection = true; 
    /**
     * Gates every use of the feedback; when false, dragBends resolves moves with a DragSolver
     * instead of feedback snapping.
     */
    private boolean handlesEnabled = true; 
    /**
     * World point of the current press; every drag offset and every offsetPoint adjustment is
     * measured from it, so it must be set before any drag or release.
     */
    private Point pressPoint; 
    /**
     * Registered on the canvas during a press only while this field is null, then removed and
     * nulled by reactivateParent, so repeated presses do not stack registrations from this field.
     */
    private GraphListener graphListener; 
    /**
     * Replaced on every press and only narrowed by clampToNode; dragBends clamps each target point
     * with it and tests floating-end moves against it.
     */
    private Clamp clamp = new Clamp(); 
    /**
     * When true, release passes the edited path to applyEdits after straightening it.
     */
    private boolean commitOnRelease; 
    /**
     * Last press or drag position, replayed by cancelEditing as the release point.
     */
    private double lastX; 
    private double lastY;
    /**
     * Passed to the PointSnapper that is added when a bend handle is pressed.
     */
    private double snapTolerance = 6.0;

    /**
     * Listens for "Graph2D" property changes on the view; it is added on each press that builds
     * pairs and removed in reactivateParent.
     */
    private PropertyChangeListener graphChangeListener = new GraphChangeListener(this); 
	protected Polyline getActivePath() {return activePath;}
	

	public boolean isCommitOnRelease() 
	{
		return commitOnRelease;
	}
	public void setCommitOnRelease(boolean commitOnRelease) 
	{
		this.commitOnRelease = commitOnRelease;
	}
	
    public boolean getClearNodeSelection()
    {
        return clearNodeSelection;
    }

    public void setClearNodeSelection(boolean enabled)
    {
        this.clearNodeSelection = enabled;
    }

    public boolean getClearEdgeSelection()
    {
        return clearEdgeSelection;
    }

    public void setClearEdgeSelection(boolean enabled)
    {
        this.clearEdgeSelection = enabled;
    }
    
    /**
     * With the trigger held, the drag does not snap and the feedback's drag is reset. Any shared
     * bit counts: with CTRL|SHIFT, Shift alone triggers. A mask of 0 never triggers, so the drag
     * always snaps.
     */
    private int triggerModifiers = (MouseEvent.CTRL_MASK);
    
    public int getTriggerModifiers()
    {
        return this.triggerModifiers;
    }

    public void setTriggerModifiers(int mask)
    {
        this.triggerModifiers = mask;
    }
    
    protected boolean isTriggerEvent(MouseEvent e)
    {
        // A null event never counts as a trigger, so dragBends then aligns.
        return e != null && (e.getModifiers() & getTriggerModifiers()) != 0;
    }
    
    /**
     * Created lazily, so setFeedback(null) only causes a fresh feedback on the next call. Use
     * setHandlesEnabled(false) to turn handles off.
     */
    public DragFeedback getFeedback()
    {
        if (feedback == null)
        {
            feedback = createFeedback();
        }

        return feedback;
    }

    /**
     * The old feedback is cleared before it is replaced, so it does not remain in the view.
     */
    public void setFeedback(DragFeedback feedback)
    {
        if (this.feedback != null)
        {
            this.feedback.clear();
        }
        this.feedback = feedback;
    }

    public boolean getHandlesEnabled()
    {
        return handlesEnabled;
    }

    public void setHandlesEnabled(boolean enabled)
    {
        this.handlesEnabled = enabled;
    }
    
    /**
     * Factory behind getFeedback that subclasses can override; the default shows segments and
     * directions only and hides handles, bends, labels and bounds. It uses the view inherited from
     * AbstractEditor.
     */
    protected DragFeedback createFeedback()
    {
        DragFeedback feedback = new DragFeedback(view);
        feedback.setShowHandles(false);
        feedback.setShowSegments(true);
        feedback.setShowBends(false);
        feedback.setShowDirections(true);
        feedback.setShowLabels(false);
        feedback.setShowBounds(false);
        return feedback;
    }
    
    public boolean getBendsEnabled()
    {
        return bendsEnabled;
    }

    public void setBendsEnabled(boolean enabled)
    {
        this.bendsEnabled = enabled;
    }

    public boolean getSelectCreated()
    {
        return selectCreated;
    }

    public void setSelectCreated(boolean enabled)
    {
        this.selectCreated = enabled;
    }
    

    /**
     * Starts an edit: it hit-tests the press and builds segment pairs from a pressed handle or
     * edge. When any pairs exist it sets up feedback constraints and listeners and enters editing;
     * otherwise it hands control back at once.
     */
    public void mousePressedLeft(double px, double py) 
    {
        // Recorded so that cancelEditing can release at the press point when no drag follows.
        lastX = px;
        lastY = py;
        pressPoint = new Point(px, py);
        // A hit handle takes precedence over a hit edge below.
        HitResult hr = hitTest(px, py);
        activePath = null;
        final Handle handle = hr.getHandle();
        if (getHandlesEnabled() && getFeedback() != null)
        {
            getFeedback().attach(view);
        }
        // Pairs from a previous press must not carry over into this one.
        segments.clear();
        if (clearNodeSelection)
        {
            // Deselects every currently selected handle on the canvas.
            for (final HandleCursor c = getCanvas().selectedHandles(); c.hasNext(); c.advance()) 
            {
                Handle hd = c.current();
                hd.setSelected(false);
            }
        }

        if (clearEdgeSelection)
        {
            // Deselects every selected edge before the pressed edge is selected below.
            for (final EdgeIterator c = getCanvas().selectedEdges(); c.hasNext(); c.advance()) 
            {
                Edge e = c.current();
                getCanvas().setSelected(e, false);
            }
        }

        // A fresh clamp is needed because clampToNode only narrows limits; keeping the old one
        // would keep the limits of the previous press.
        clamp = new Clamp();

        Polyline path = null;

        // A pressed handle makes its edge the only selection and grows pairs around that handle;
        // otherwise a pressed edge body grows pairs around the press point.
        if (handle != null)
        {
            getCanvas().setSelection(new EdgeList(handle.getEdge()).iterator());
            path = getCanvas().polylineOf(handle.getEdge());
            addBendsAtSegment(clamp, path, handle, segments);
        }
        else
        {
            Edge hit = hr.getEdge();
            if (hit != null)
            {
                getCanvas().setSelection(new EdgeList(hit).iterator());
                path = getCanvas().polylineOf(hit);
                addBendsAtPoint(clamp, path, px, py, segments);
            }
        }

        // No pairs means nothing can move, so the press is abandoned without registering listeners
        // or entering editing.
        if (segments.isEmpty())
        {
            activePath = null;
            reactivateParent();
            return;
        }
        else
        {
            activePath = path;
        }

        if (getFeedback() != null && getHandlesEnabled())
        {
            getFeedback().attach(view);

            // Anchors are sorted by type for showFeedback. An anchor that is neither a
            // HandleAnchor nor a NodeAnchor lands in neither set, and a Set keeps an anchor shared
            // by two pairs only once.
            Set nodeAnchors = new HashSet();
            Set handleAnchors = new HashSet();

            for (Iterator i = segments.iterator(); i.hasNext(); )
            {
                SegmentPair seg = (SegmentPair)i.next();
                if (seg.first() instanceof HandleAnchor)
                {
                    handleAnchors.add(seg.first());
                }
                else if (seg.first() instanceof NodeAnchor)
                {
                    nodeAnchors.add(seg.first());
                }

                if (seg.second() instanceof HandleAnchor)
                {
                    handleAnchors.add(seg.second());
                }
                else if (seg.second() instanceof NodeAnchor)
                {
                    nodeAnchors.add(seg.second());
                }
            }
            // Besides the two anchor sets, showFeedback receives the press point, an empty set and
            // a provider of null.
            getFeedback().showFeedback(pressPoint, Collections.EMPTY_SET, handleAnchors, nodeAnchors, Providers.of((Object) null));
            // Stays true only when no pair has a movable floating anchor. In that case a
            // ClampConstraint is added instead of per-segment moves.
            boolean noMovableEndpoints = true;
            // Each pair is registered with the feedback, and each movable floating end gets a
            // SegmentMoveConstraint along the pair's direction from directionOf.
            for (Iterator i = segments.iterator(); i.hasNext(); )
            {
                final SegmentPair pair = (SegmentPair)i.next();
                getFeedback().addSegmentPair(pair);
                byte dir = directionOf(pair);
                Anchor second = pair.second();
                if (second instanceof FloatingAnchor)
                {
                    final FloatingAnchor fp = (FloatingAnchor)second;
                    if (fp.isMovable())
                    {
                        getFeedback().addConstraint(createSegmentMove(fp, dir));
                        noMovableEndpoints = false;
                    }
                }

                Anchor first = pair.first();
                if (first instanceof FloatingAnchor)
                {
                    final FloatingAnchor fp = (FloatingAnchor)first;
                    if (fp.isMovable())
                    {
                        getFeedback().addConstraint(createSegmentMove(fp, dir));
                        noMovableEndpoints = false;
                    }
                }
            }

            if (noMovableEndpoints)
            {
                getFeedback().addConstraint(new ClampConstraint(this, Double.MAX_VALUE));
            }
            // A pressed bend snaps to nearby points; any drag snaps to the view's grid when it is on.
            if (handle != null)
            {
                getFeedback().addConstraint(new PointSnapper(this, snapTolerance));
            }
            if (view.isGridEnabled())
            {
                // The grid spacing is passed both to the snap mode and to the constraint it
                // creates.
                getFeedback().addConstraint(new GridSnapMode(view.getGridSpacing()).createConstraint(view.getGridSpacing()));
            }
        }

        // The graph listener is added only while none is held; graphChangeListener is added on
        // every press that builds pairs and is removed together with it in reactivateParent.
        if (graphListener == null)
        {
            graphListener = new BendGraphListener(this);
            getCanvas().addListener(graphListener);
        }
        view.addPropertyChangeListener("Graph2D", graphChangeListener);
        // isEditing now reports true, which cancelEditing checks.
        setEditing(true);		
	}

    /**
     * Replays a release at the last recorded position, so cancelling runs the same final drag,
     * handle callbacks, straightening and optional commit as a real release. It does nothing when
     * no edit is in progress.
     */
    public void cancelEditing()
    {
        if (isEditing())
        {
            mouseReleasedLeft(lastX, lastY);
        }
    }

    /**
     * Abandons an edit without the final drag, the onBendMoved calls, the straightening or the
     * commit that mouseReleasedLeft performs; the package reaches it through resetEditingOf.
     */
    private void resetEditing()
    {
        if (getFeedback() != null && getHandlesEnabled())
        {
            getFeedback().clear();
        }
        setEditing(false);
        activePath = null;
        segments.clear();
        reactivateParent();
    }

    /**
     * Detaches both listeners before the superclass hands control back; it also runs when no graph
     * listener is registered, because graphListener is checked for null first.
     */
    public void reactivateParent()
    {
        if (graphListener != null)
        {
            getCanvas().removeListener(graphListener);
            graphListener = null;
        }
        view.removePropertyChangeListener("Graph2D", graphChangeListener);
        super.reactivateParent();
    }

    private Constraint createSegmentMove(FloatingAnchor fp, final byte direction)
    {
        return new SegmentMoveConstraint(this, Double.MAX_VALUE, fp, direction);
    }
    
    /**
     * Handles a press on an existing bend: it normalizes the path, picks the handle to drag and
     * links it to each neighbour or edge end with one pair, then returns that handle. The handle
     * argument is kept as the result only when no bend is near and the nearest segment index is 0.
     */
    protected Handle addBendsAtSegment(final Clamp clamp, Polyline path, Handle handle, final Collection segments)
    {
        Handle newHandle = handle;
        // The mouse position comes from currentEvent converted to world coordinates, not from the
        // pressed handle's own position.
        final double worldX = view.toWorldX(this.currentEvent.getX());
        final double worldY = view.toWorldY(this.currentEvent.getY());
        // True when the normalized first segment runs horizontally; it sets the parity of the
        // anchor modes below.
        final boolean directed = simplifyPath(path);
        Handle handleAtWorld = path.firstHandle();
        double minDistance = Double.MAX_VALUE;

        // Linear scan for the handle nearest the mouse; with no handles, handleAtWorld stays
        // firstHandle and minDistance stays at Double.MAX_VALUE.
        for (int i = 0; i < path.size(); ++i)
        {
            Handle h = path.handleAt(i);
            double distance = Point.distance(worldX, worldY, h.getX(), h.getY());
            if (distance < minDistance)
            {
                minDistance = distance;
                handleAtWorld = h;
            }
        }

        // reuse an existing bend close to the mouse, otherwise split the segment under it
        if (minDistance < 10.0D)
        {
            // An existing bend within 10 world units of the mouse is dragged as it is.
            newHandle = handleAtWorld;
        }
        else
        {
            // A segment index of 0 keeps handle as the dragged handle.
            final int index = path.nearestSegment(worldX, worldY);
            if (index > 0)
            {
                // When the segment index is past the last handle, two handles are inserted, the
                // first at pointAt(path, size - 1) and the second at the last handle's position;
                // the first one is dragged.
                if (index > path.size() - 1)
                {
                    final Point ep = this.pointAt(path, path.size() - 1);
                    newHandle = path.insertHandle(ep.getX(), ep.getY());
                    path.insertHandle(path.lastHandle().getX(), path.lastHandle().getY());
                }
                else
                {
                    final Handle at = path.handleAt(index);
                    // Otherwise two handles are inserted with insertNear next to the handle at
                    // index, both at its position, and the first one is dragged.
                    newHandle = path.insertNear(at.getX(), at.getY(), at, 1);
                    path.insertNear(at.getX(), at.getY(), at, 1);
                }
            }
        }

        if (newHandle != null && this.selectCreated)
        {
            newHandle.setSelected(true);
        }

        if (newHandle != null)
        {
            // pos is -1 when newHandle is not in the path, which makes hasPrev false.
            final int pos = this.indexOfSegment(path, newHandle);
            boolean hasPrev = pos > 0;
            boolean hasNext = pos < path.size() - 1;
            // Example: directed true and pos 1 give prevFirst true, so the previous neighbour gets
            // mode 1 and the next one mode 2; at pos 2 the two modes swap.
            boolean prevFirst = directed == (pos % 2 == 1);
            boolean nextFirst = !prevFirst;
            // The dragged handle's own anchor gets mode 3 whatever the parity.
            HandleAnchor na = new HandleAnchor(newHandle, new Point(newHandle.getX(), newHandle.getY()), (byte)3);

            if (hasPrev)
            {
                Handle prev = path.handleAt(pos - 1);
                HandleAnchor pa = new HandleAnchor(prev, new Point(prev.getX(), prev.getY()), prevFirst ? (byte)1 : (byte)2);
                segments.add(new SegmentPair(na, pa));
            }
            else
            {
                // Without a previous bend, the pair ends in a floating anchor at the source point,
                // and the clamp is narrowed to the source node on y when prevFirst is false and on
                // x when it is true.
                FloatingAnchor pa = new FloatingAnchor(Anchors.sourceAnchor(path), path.sourcePort(), this.pointAt(path, 0), prevFirst ? (byte)1 : (byte)2);
                this.clampToNode(clamp, worldX, worldY, path.sourceNodeRealizer(), path.sourcePort(), !prevFirst, prevFirst);
                segments.add(new SegmentPair(na, pa));
            }

            if (hasNext)
            {
                Handle next = path.handleAt(pos + 1);
                HandleAnchor pa = new HandleAnchor(next, new Point(next.getX(), next.getY()), nextFirst ? (byte)1 : (byte)2);
                segments.add(new SegmentPair(na, pa));
            }
            else
            {
                // The same happens at the target end, where pointAt(path, size + 1) is the target
                // point and nextFirst chooses the clamped axis.
                FloatingAnchor pa = new FloatingAnchor(Anchors.targetAnchor(path), path.targetPort(), this.pointAt(path, path.size() + 1), nextFirst ? (byte)1 : (byte)2);
                this.clampToNode(clamp, worldX, worldY, path.targetNodeRealizer(), path.targetPort(), !nextFirst, nextFirst);
                segments.add(new SegmentPair(na, pa));
            }
        }

        this.getCanvas().refresh();
        return newHandle;
    }
    

    /**
     * Handles a press on an edge body away from any handle. After normalizing, an edge without
     * bends goes to addBendsBetween; otherwise the nearest segment decides whether two new handles
     * are inserted, an existing bend is dragged, or an end segment slides against its node.
     */
    protected void addBendsAtPoint(final Clamp clamp, final Polyline path, double px, double py, final Collection segments)
    {
        final boolean directed = simplifyPath(path);
        if (path.size() == 0)
        {
            this.addBendsBetween(clamp, path, px, py, segments, directed);
        }
        else
        {
            // nearestSegment results below 1 are raised to 1, so the first segment also covers
            // them; gx and gy are the press position snapped by toGridX and toGridY.
            int index = Math.max(1, path.nearestSegment(px, py));
            final double gx = this.toGridX(px);
            final double gy = this.toGridY(py);
            // Example: directed true with index 2 gives nextFirst true and nextMode 1; index 3
            // gives false and 2.
            boolean nextFirst = directed == (index % 2 == 0);
            byte nextMode = (byte)(nextFirst ? 1 : 2);
            Handle newHandle;
            Handle nextHandle;
            Handle prevHandle;
            if (index < 1)
            {
                newHandle = null;
                nextHandle = null;
                prevHandle = null;
            }
            else if (index > path.size())
            {
                if (this.bendsEnabled || this.isConstrainKeyDown(this.currentEvent))
                {
                    final Point p = this.pointAt(path, path.size() + 2);
                    // Each new handle keeps one coordinate of the target and takes the other from
                    // the grid-snapped press. The first inserted handle is dragged, and its
                    // predecessor is found by its position in the path.
                    if (!nextFirst)
                    {
                        newHandle = path.insertHandle(gx, p.y);
                        nextMode = (byte)3;
                        nextHandle = path.insertHandle(gx, p.y);
                    }
                    else
                    {
                        newHandle = path.insertHandle(p.x, gy);
                        nextMode = (byte)3;
                        nextHandle = path.insertHandle(p.x, gy);
                    }
                    prevHandle = path.handleAt(this.indexOfSegment(path, newHandle) - 1);
                }
                else
                {
                    // With new bends not allowed, the last bend and the target end form the only
                    // pair, and the clamp is narrowed to the target node.
                    final HandleAnchor pa = new HandleAnchor(path.lastHandle(), this.pointAt(path, path.size()), nextMode);
                    final FloatingAnchor pb = new FloatingAnchor(Anchors.targetAnchor(path), path.targetPort(), this.pointAt(path, path.size() + 1), nextMode);
                    this.clampToNode(clamp, gx, gy, path.targetNodeRealizer(), path.targetPort(), !nextFirst, nextFirst);
                    segments.add(new SegmentPair(pa, pb));
                    newHandle = null;
                    prevHandle = null;
                    nextHandle = null;
                }
            }
            else
            {
                prevHandle = path.handleAt(index - 1);
                // && binds tighter than ||, so new handles are inserted when the constrain key is
                // held, or on the first segment when bends are enabled.
                if (this.isConstrainKeyDown(this.currentEvent) || index == 1 && this.bendsEnabled)
                {
                    if (index == 1)
                    {
                        // On the first segment p is the first bend's position, both handles go
                        // next to it, the second handle inserted is dragged, and prevHandle stays
                        // the first bend.
                        final Point p = this.pointAt(path, index);
                        if (!nextFirst)
                        {
                            nextHandle = path.insertNear(gx, p.y, prevHandle, 1);
                            nextMode = (byte)3;
                            newHandle = path.insertNear(gx, p.y, prevHandle, 1);
                        }
                        else
                        {
                            nextHandle = path.insertNear(p.x, gy, prevHandle, 1);
                            nextMode = (byte)3;
                            newHandle = path.insertNear(p.x, gy, prevHandle, 1);
                        }
                    }
                    else
                    {
                        final Point p = this.pointAt(path, index);
                        if (!nextFirst)
                        {
                            newHandle = path.insertNear(gx, p.y, prevHandle, 1);
                            nextMode = (byte)3;
                            nextHandle = path.insertNear(gx, p.y, prevHandle, 1);
                        }
                        else
                        {
                            newHandle = path.insertNear(p.x, gy, prevHandle, 1);
                            nextMode = (byte)3;
                            nextHandle = path.insertNear(p.x, gy, prevHandle, 1);
                        }
                        // prevHandle is recomputed from the dragged handle's position in the path
                        // after the insertions.
                        prevHandle = path.handleAt(this.indexOfSegment(path, newHandle) - 1);
                    }
                }
                else if (index > 1)
                {
                    // Without inserting, an inner press drags the bend at the start of the
                    // segment, paired only with the bend before it.
                    newHandle = prevHandle;
                    prevHandle = path.handleAt(index - 2);
                    nextHandle = null;
                }
                else
                {
                    // On the first segment without new bends, the first bend and the source end
                    // form the only pair, and the clamp is narrowed to the source node.
                    final HandleAnchor pa = new HandleAnchor(path.firstHandle(), this.pointAt(path, 1), nextMode);
                    this.clampToNode(clamp, gx, gy, path.sourceNodeRealizer(), path.sourcePort(), !nextFirst, nextFirst);
                    final FloatingAnchor pb = new FloatingAnchor(Anchors.sourceAnchor(path), path.sourcePort(), this.pointAt(path, 0), nextMode);
                    segments.add(new SegmentPair(pa, pb));
                    newHandle = null;
                    prevHandle = null;
                    nextHandle = null;
                }
            }

            // The dragged handle is paired with each neighbour that exists; the previous
            // neighbour's mode follows nextFirst and the next neighbour gets the opposite one.
            if (newHandle != null)
            {
                final HandleAnchor na = new HandleAnchor(newHandle, new Point(newHandle.getX(), newHandle.getY()), nextMode);
                if (prevHandle != null)
                {
                    final HandleAnchor prevAnchor = new HandleAnchor(prevHandle, new Point(prevHandle.getX(), prevHandle.getY()), (byte)(nextFirst ? 1 : 2));
                    segments.add(new SegmentPair(na, prevAnchor));
                }
                if (nextHandle != null)
                {
                    final HandleAnchor nextAnchor = new HandleAnchor(nextHandle, new Point(nextHandle.getX(), nextHandle.getY()), (byte)(nextFirst ? 2 : 1));
                    segments.add(new SegmentPair(na, nextAnchor));
                }
            }
            if (this.selectCreated && !segments.isEmpty())
            {
                // collectHandles yields each handle once, even when it appears in two pairs.
                for (final Iterator i = this.collectHandles(segments).iterator(); i.hasNext();)
                {
                    final Handle hd = (Handle)i.next();
                    hd.setSelected(true);
                }
            }
            this.getCanvas().refresh();
        }
    }
    
    /**
     * Handles a straight edge with no bends; pointAt(path, 1) is then the target point. If source
     * and target coincide, nothing is added, segments stays empty and the press is abandoned. With
     * bends allowed, four handles form a detour whose middle segment runs through the mouse.
     * Example: source (0,0), target (100,0), mouse (40,30): sourceMid 20 and targetMid 70 give the handles
     * (20,0), (20,30), (70,30) and (70,0).
     */
    private void addBendsBetween(final Clamp clamp, final Polyline path, final double x, final double y, final Collection segments, final boolean directed)
    {
        // pointAt(path, 1) is the target point here because the path has no bends.
        final Point sp = this.pointAt(path, 0);
        final Point tp = this.pointAt(path, 1);
        final double dx = sp.x - tp.x;
        final double dy = sp.y - tp.y;
        // The constrain key allows new bends even when bendsEnabled is false.
        if (!this.bendsEnabled && !this.isConstrainKeyDown(this.currentEvent))
        {
            // without new bends only the end points of the straight edge can move
            if (dx != 0.0D)
            {
                // When dx is not zero (horizontal or diagonal edges), both ends are clamped on y
                // and use mode 2. Purely vertical edges are clamped on x and use mode 1, and
                // coincident ends add nothing.
                this.clampToNode(clamp, x, y, path.sourceNodeRealizer(), path.sourcePort(), true, false);
                this.clampToNode(clamp, x, y, path.targetNodeRealizer(), path.targetPort(), true, false);
                final FloatingAnchor pa = new FloatingAnchor(Anchors.sourceAnchor(path), path.sourcePort(), this.pointAt(path, 0), (byte)2);
                final FloatingAnchor pb = new FloatingAnchor(Anchors.targetAnchor(path), path.targetPort(), this.pointAt(path, 1), (byte)2);
                segments.add(new SegmentPair(pa, pb));
            }
            else if (dy != 0.0D)
            {
                this.clampToNode(clamp, x, y, path.sourceNodeRealizer(), path.sourcePort(), false, true);
                this.clampToNode(clamp, x, y, path.targetNodeRealizer(), path.targetPort(), false, true);
                final FloatingAnchor pa = new FloatingAnchor(Anchors.sourceAnchor(path), path.sourcePort(), this.pointAt(path, 0), (byte)1);
                final FloatingAnchor pb = new FloatingAnchor(Anchors.targetAnchor(path), path.targetPort(), this.pointAt(path, 1), (byte)1);
                segments.add(new SegmentPair(pa, pb));
            }
        }
        else
        {
            Handle h1;
            Handle h2;
            // The detour runs across the longer axis; a tie takes the vertical branch.
            if (Math.abs(dx) > Math.abs(dy))
            {
                final double sourceMid = (sp.x + x) * 0.5;
                final double targetMid = (tp.x + x) * 0.5;
                path.insertHandle(sourceMid, sp.y);
                h1 = path.insertHandle(sourceMid, y);
                h2 = path.insertHandle(targetMid, y);
                path.insertHandle(targetMid, tp.y);
            }
            else
            {
                final double sourceMid = (sp.y + y) * 0.5;
                final double targetMid = (tp.y + y) * 0.5;
                path.insertHandle(sp.x, sourceMid);
                h1 = path.insertHandle(x, sourceMid);
                h2 = path.insertHandle(x, targetMid);
                path.insertHandle(tp.x, targetMid);
            }
            // Only the two middle handles form the dragged pair, both with a mode set by directed;
            // the two outer handles are in no pair, so moveSegments does not shift them.
            final HandleAnchor pa = new HandleAnchor(h1, new Point(h1.getX(), h1.getY()), (byte)(directed ? 2 : 1));
            final HandleAnchor pb = new HandleAnchor(h2, new Point(h2.getX(), h2.getY()), (byte)(directed ? 2 : 1));
            segments.add(new SegmentPair(pa, pb));
            if (this.selectCreated)
            {
                h1.setSelected(true);
                h2.setSelected(true);
            }
            this.getCanvas().refresh();
        }
    }
    
    /**
     * Only ever narrows clamp: each minimum is raised and each maximum is lowered. Example: node minY
     * 50 and height 20, y 60 and absoluteY 55 give py 5, so y is limited to [55, 75].
     */
    private void clampToNode(final Clamp clamp, final double x, final double y, final BasicNodeRealizer node, final EdgePort port, final boolean vertical, final boolean horizontal)
    {
        // x is ignored when only vertical is set, and y when only horizontal is set.
        if (vertical)
        {
            // py is the grabbed point's offset from the port's y, so the allowed range keeps that
            // offset within the node's vertical extent.
            final double py = y - port.absoluteY(node);
            clamp.setMinY(Math.max(clamp.getMinY(), node.getY() + py));
            clamp.setMaxY(Math.min(clamp.getMaxY(), node.getY() + node.getHeight() + py));
        }
        if (horizontal)
        {
            final double px = x - port.absoluteX(node);
            clamp.setMinX(Math.max(clamp.getMinX(), node.getX() + px));
            clamp.setMaxX(Math.min(clamp.getMaxX(), node.getX() + node.getWidth() + px));
        }
    }
    
    /**
     * Gathers the handle behind every HandleAnchor in the pairs; the Set keeps a handle shared by
     * two pairs only once.
     */
    private Collection collectHandles(final Collection segments)
    {
        final Set handles = new HashSet();
        for (final Iterator i = segments.iterator(); i.hasNext();)
        {
            final SegmentPair sp = (SegmentPair)i.next();
            if (sp.first() instanceof HandleAnchor)
            {
                handles.add(((HandleAnchor)sp.first()).getHandle());
            }
            if (sp.second() instanceof HandleAnchor)
            {
                handles.add(((HandleAnchor)sp.second()).getHandle());
            }
        }
        return handles;
    }
    
    /**
     * Compares by identity; returns -1 when handle is not in the path.
     */
    private int indexOfSegment(final Polyline path, final Handle handle)
    {
        for (int i = 0; i < path.size(); ++i)
        {
            if (path.handleAt(i) == handle)
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Stores the position for cancelEditing, then drags with alignment unless the trigger
     * modifiers are held on dragEvent.
     */
    public void mouseDraggedLeft(final double x, final double y)
    {
        this.lastX = x;
        this.lastY = y;

        this.dragBends(x, y, !this.isTriggerEvent(this.dragEvent));
    }

	/**
	 * Moves the selected segments toward (x, y). Each call works from the total offset to
	 * pressPoint, not from the previous event. When segments is empty it only resets the feedback's
	 * drag and moves nothing.
	 */
	private void dragBends(double x, double y, boolean align)
    {
        if (this.segments.isEmpty())
        {
            if (this.getFeedback() != null && this.getHandlesEnabled())
            {
                this.getFeedback().resetDrag();
            }
        }
        else
        {
            // The target is snapped to the grid first and then pulled inside the clamp.
            final double lx = this.toGridX(x);
            final double ly = this.toGridY(y);
            double px;
            double py;
            Point sp;
            final Point2D.Double p = new Point2D.Double(lx, ly);
            this.clamp.clampPoint(p);
            px = p.x;
            py = p.y;
            boolean wasAllowed = true;

            if (this.getFeedback() != null && this.getHandlesEnabled())
            {
                // Snapping can move the point outside the clamp, so the snapped point is clamped
                // again.
                if (align)
                {
                    sp = this.getFeedback().snapPoint(new Point(px, py));
                    final Point2D.Double snapped = new Point2D.Double(sp.x, sp.y);
                    this.clamp.clampPoint(snapped);
                    px = snapped.x;
                    py = snapped.y;
                }
                else
                {
                    this.getFeedback().resetDrag();
                }
            }
            else
            {
                // without the feedback, solve the move so that all segments stay axis-parallel
                final double dx = px - this.pressPoint.x;
                final double dy = py - this.pressPoint.y;
                // The solver starts from pressPoint and the clamped target; each pair below either
                // feeds it or rejects the move.
                final DragSolver ds = new DragSolver(this.pressPoint, px, py);
                segmentLoop:
                for (final Iterator i = this.segments.iterator(); i.hasNext();)
                {
                    final SegmentPair pair = (SegmentPair)i.next();
                    final byte direction = directionOf(pair);
                    Point shiftedSecond = null;
                    Point shiftedFirst = null;
                    Anchor pb = pair.second();
                    // A movable floating end is shifted by the offset, and offsetPoint maps it
                    // relative to the press before the clamp test; a failed test rejects the whole
                    // move.
                    if (pb instanceof FloatingAnchor && ((FloatingAnchor)pb).isMovable())
                    {
                        shiftedSecond = ((FloatingAnchor)pb).shiftedBy(dx, dy);
                        final Point pc = this.offsetPoint(shiftedSecond, pb.point(), direction);
                        if (!this.clamp.isAllowed(pc.getX(), pc.getY()))
                        {
                            ds.reject();
                            break;
                        }
                    }
                    Anchor pa = pair.first();
                    if (pa instanceof FloatingAnchor && ((FloatingAnchor)pa).isMovable())
                    {
                        shiftedFirst = ((FloatingAnchor)pa).shiftedBy(dx, dy);
                        final Point pc = this.offsetPoint(shiftedFirst, pa.point(), direction);
                        if (!this.clamp.isAllowed(pc.getX(), pc.getY()))
                        {
                            ds.reject();
                            break;
                        }
                    }
                    // When both ends float, their shifted positions must still share the pair's
                    // axis within coordsClose; otherwise the move is rejected.
                    if (shiftedSecond != null)
                    {
                        if (shiftedFirst != null)
                        {
                            switch (direction)
                            {
                                case 0:
                                {
                                    if (!this.coordsClose(shiftedSecond.getY(), shiftedFirst.getY()))
                                    {
                                        ds.reject();
                                        break segmentLoop;
                                    }
                                    sp = pb.point();
                                    final Point p2 = pa.point();
                                    // The mean of the two ends' y shifts goes to ds.horizontal.
                                    // Example: shifts of 4 and 6 add 5.
                                    ds.horizontal.add(( shiftedSecond.getY() - sp.getY() + shiftedFirst.getY() - p2.getY()) * 0.5);
                                    if (!ds.isValid())
                                    {
                                        break segmentLoop;
                                    }
                                    break;
                                }
                                case 1:
                                {
                                    if (!this.coordsClose(shiftedSecond.getX(), shiftedFirst.getX()))
                                    {
                                        ds.reject();
                                        break segmentLoop;
                                    }
                                    sp = pb.point();
                                    final Point p2 = pa.point();
                                    // A vertical pair works the same way: the mean of the x shifts
                                    // goes to ds.vertical.
                                    ds.vertical.add(( shiftedSecond.getX() - sp.getX() + shiftedFirst.getX() - p2.getX()) * 0.5);
                                    if (!ds.isValid())
                                    {
                                        break segmentLoop;
                                    }
                                    break;
                                }
                                // Pairs with direction -1 add nothing here.
                                default:
                                    break;
                            }
                            // A pair with two floating ends is fully handled at this point, so
                            // ds.apply is skipped for it.
                            continue;
                        }
                        sp = pb.point();
                        // With one floating end, its shift and the pair's direction are applied to
                        // the solver, and an invalid result ends the loop.
                        ds.apply(shiftedSecond.getX() - sp.getX(), shiftedSecond.getY() - sp.getY(), direction);
                        if (ds.isValid())
                        {
                            continue;
                        }
                    }
                    else
                    {
                        // Pairs without a movable floating end do not affect the solver.
                        if (shiftedFirst == null)
                        {
                            continue;
                        }
                        sp = pa.point();
                        ds.apply(shiftedFirst.getX() - sp.getX(), shiftedFirst.getY() - sp.getY(), direction);
                        if (ds.isValid())
                        {
                            continue;
                        }
                    }
                    // Reached only when ds.apply left the solver invalid.
                    break;
                }
                // On success the solver's two values replace the target: vertical gives x and
                // horizontal gives y.
                wasAllowed = ds.isValid();
                px = ds.vertical.value();
                py = ds.horizontal.value();
            }
            if (wasAllowed)
            {
                // Every pair is shifted by the offset of the final point from pressPoint; a
                // rejected move changes nothing.
                this.moveSegments(px - this.pressPoint.x, py - this.pressPoint.y, this.segments);
                this.getCanvas().refresh();
            }
        }
    }
	
    /**
     * Shifts a candidate end point by the gap between the press and the anchor's original position
     * on the pair's fixed axis. Example: direction 0, press y 100, anchor y 40 and candidate (10,
     * 45) give (10, 105). Direction -1 returns the point unchanged.
     */
    private Point offsetPoint(final Point pc, final Point pp, final byte dir)
    {
        switch (dir)
        {
            case 0:
            {
                return new Point(pc.getX(), pc.getY() + this.pressPoint.y - pp.getY());
            }
            case 1:
            {
                return new Point(pc.getX() + this.pressPoint.x - pp.getX(), pc.getY());
            }
            default:
            {
                return pc;
            }
        }
    }
    
    private boolean coordsClose(final double first, final double second)
    {
        // The gap is scaled by the zoom, but never by less than 1. Example: zoom 2 with a gap of
        // 0.04 gives 0.08, which is close; a gap of 0.06 gives 0.12, which is not.
        return Math.abs(first - second) * Math.max(1.0D, this.view.getZoom()) <= 0.1D;
    }
    
    /**
     * Returns 1 for a vertical pair (same x, different y) and 0 for a horizontal pair (same y,
     * different x). A zero-length pair counts as vertical if its anchors' y-follow bits differ,
     * otherwise as horizontal if their x-follow bits differ, otherwise -1. Callers treat -1 as "no
     * axis": offsetPoint leaves the point unchanged and the two-end solving in dragBends skips the
     * pair.
     */
    private static byte directionOf(final SegmentPair sp)
    {
        // The comparisons use exact ==, so a pair whose ends differ in both x and y by any amount
        // gives -1.
        final Anchor a1 = sp.second();
        final Anchor a2 = sp.first();
        final double dx = a1.point().x - a2.point().x;
        final double dy = a1.point().y - a2.point().y;
        if (dx == 0.0D && (dy != 0.0D || a1.yFollowBit() != a2.yFollowBit()))
        {
            return 1;
        }
        if (dy == 0.0D && (dx != 0.0D || a1.xFollowBit() != a2.xFollowBit()))
        {
            return 0;
        }
        return -1;
    }
    
    private void moveSegments(final double dx, final double dy, final List segments)
    {
        // Every pair gets the same offset.
        for (int i = 0; i < segments.size(); ++i)
        {
            ((SegmentPair)segments.get(i)).shift(dx, dy);
        }
    }
	
    public void mouseReleasedLeft(final double x, final double y)
    {
        // The superclass release runs first, then one last drag to the release point using
        // releaseEvent's modifiers.
        super.mouseReleasedLeft(x, y); 
        this.dragBends(x, y, !this.isTriggerEvent(this.releaseEvent));
        if (this.getFeedback() != null && this.getHandlesEnabled())
        {
            this.getFeedback().clear();
        }

        // onBendMoved is called once per distinct dragged handle with its final position.
        for (final Iterator i = this.collectHandles(this.segments).iterator(); i.hasNext();)
        {
            final Handle hd = (Handle)i.next();
            this.onBendMoved(hd, hd.getX(), hd.getY());
        }
        // activePath is null after an abandoned press, so straightening and commit only follow a
        // press that built pairs.
        if (this.activePath != null)
        {
            this.straightenPath(this.activePath);
            if (this.commitOnRelease)
            {
                applyEdits(this.activePath);
            }
            this.activePath = null;
        }
        // Clearing and reactivateParent run in every case, also after an abandoned press.
        this.segments.clear();
        this.setEditing(false);
        this.reactivateParent();
    }

    public void mouseReleasedRight(final double x, final double y)
    {
        // A right release ends the edit just like a left one.
        this.mouseReleasedLeft(x, y);
    }
    
    // index 0 is the source point, size() + 1 the target point, the rest are the bends
    private static Point pointAt(final Polyline path, final int index)
    {
        // Assumes the edge belongs to a DefaultGraph; otherwise the cast throws
        // ClassCastException.
        final DefaultGraph graph = (DefaultGraph)path.edge().getGraph();
        // Any index below 1 gives the source point and any index above size gives the target
        // point, so callers may pass size + 2 as well.
        if (index < 1)
        {
            return graph.firstPoint(path.edge());
        }
        if (index > path.size())
        {
            return graph.lastPoint(path.edge());
        }
        final Handle handle = path.handleAt(index - 1);
        return new Point(handle.getX(), handle.getY());
    }
    
    /**
     * Turns the path into alternating horizontal and vertical segments, changing bends in place. A
     * path with fixed bends or a detached edge is left unchanged and gives false; otherwise the
     * result is true when the first segment runs horizontally. size counts points including both
     * ends, so no bends means size 2.
     */
    public static boolean simplifyPath(final Polyline path)
    {
        if (path.fixedCount() > 0)
        {
            return false;
        }
        if (path.edge() == null || path.edge().getGraph() == null)
        {
            return false;
        }
		
        // NaN coordinates are handled before any distance or comparison below.
        repairNaNEndpoints(path);
        // Example: two bends give size 4.
        int size = path.size() + 2;
        // simplifyCount drops bends equal to the point before them and returns the reduced count.
        size = simplifyCount(path, size);
        // Self-loops with no bend or one bend are shaped separately and return early.
        if (path.edge().isSelfLoop())
        {
            // No bend: coinciding ends give true, equal x gives false and equal y gives true;
            // otherwise one bend at (source x, target y) makes the loop run vertically then
            // horizontally, so the result is false.
            if (size == 2)
            {
                final Point sp = pointAt(path, 0);
                final Point tp = pointAt(path, 1);
                if (samePoint(sp, tp))
                {
                    return true;
                }
                if (sp.x == tp.x)
                {
                    return false;
                }
                if (sp.y == tp.y)
                {
                    return true;
                }
                path.insertHandle(sp.x, tp.y);
                return false;
            }
            else if (size == 3)
            {
                // Example: source (0,0), bend (10,40), target (30,0); 10 is less than 40, so the
                // bend moves to (0,40), a bend at (30,40) is inserted, and the result is false.
                final Point sp = pointAt(path, 0);
                final Point bp = pointAt(path, 1);
                final Point tp = pointAt(path, 2);
                final double ddx = bp.x - sp.x;
                final double ddy = bp.y - sp.y;
                if (Math.abs(ddx) < Math.abs(ddy))
                {
                    path.handleAt(0).setPosition(sp.x, bp.y);
                    path.insertHandle(tp.x, bp.y);
                    return false;
                }
                path.handleAt(0).setPosition(bp.x, sp.y);
                path.insertHandle(bp.x, tp.y);
                return true;
            }
        }
        if (size > 2)
        {
            // Bends near the target are removed from the end while the last segment is shorter
            // than minSegmentLength; the target is read once because it does not move. Example: a
            // last bend 2 units from the target is removed.
            final Point targetPoint = pointAt(path, size - 1);
            double dist = Point.distance(pointAt(path, size - 2), targetPoint);
            while (dist < minSegmentLength && size > 2)
            {
                path.removeHandle(path.lastHandle());
                --size;
                dist = Point.distance(pointAt(path, size - 2), targetPoint);
            }
        }
        if (size > 2)
        {
            // The start is trimmed the same way, measured against the source point.
            final Point sourcePoint = pointAt(path, 0);
            double dist = Point.distance(pointAt(path, 1), sourcePoint);
            while (dist < minSegmentLength && size > 2)
            {
                path.removeHandle(path.firstHandle());
                --size;
                dist = Point.distance(pointAt(path, 1), sourcePoint);
            }
        }
        Point sp = pointAt(path, 0);
        Point bp = pointAt(path, 1);
        Delta segment = new Delta(bp, sp);
        // A tie between |dx| and |dy| counts as vertical.
        boolean horizontal = Math.abs(segment.dx()) > Math.abs(segment.dy());
        // the result tells whether the first segment runs horizontally
        final boolean firstHorizontal = horizontal;
        if (size > 2)
        {
            // The first bend is moved onto the source's x or y, so the first segment becomes
            // exactly vertical or horizontal; horizontal then flips for the next segment.
            final Handle hd = path.firstHandle();
            if (!horizontal)
            {
                hd.setPosition(sp.x, hd.getY());
            }
            else
            {
                hd.setPosition(hd.getX(), sp.y);
            }
            sp = new Point(hd.getX(), hd.getY());
            horizontal = !horizontal;
        }
        // make every following segment alternate between horizontal and vertical
        for (int j = 1; j < path.size(); ++j)
        {
            final Handle hd2 = path.handleAt(j);
            final Point point = new Point(hd2.getX(), hd2.getY());
            final Delta pair = new Delta(point, sp);
            // When the segment to this bend is exactly vertical but a horizontal one is expected,
            // or the reverse, the bend before it is removed, this point becomes the reference, and
            // j steps back so the same bend is checked again.
            if (pair.dx() == 0.0D && horizontal || pair.dy() == 0.0D && !horizontal)
            {
                path.removeHandle(path.handleAt(j - 1));
                sp = point;
                --size;
                --j;
            }
            else
            {
                final boolean segmentHorizontal = Math.abs(pair.dx()) > Math.abs(pair.dy());
                // When the dominant direction disagrees with the expected one, a corner bend is
                // inserted with insertNear relative to hd2 and then positioned at the corner, so
                // the expected axis is kept; j and size grow to step past it.
                if (segmentHorizontal != horizontal)
                {
                    final Handle nHandle = path.insertNear(0.0D, 0.0D, hd2, 1);
                    ++j;
                    ++size;
                    if (!horizontal)
                    {
                        nHandle.setPosition(sp.x, hd2.getY());
                    }
                    else
                    {
                        nHandle.setPosition(hd2.getX(), sp.y);
                    }
                    sp = new Point(hd2.getX(), hd2.getY());
                    horizontal = !horizontal;
                }
                // The bend then takes the reference point's x or y, which makes its segment
                // axis-parallel, and the expected axis flips.
                if (!horizontal)
                {
                    hd2.setPosition(sp.x, hd2.getY());
                }
                else
                {
                    hd2.setPosition(hd2.getX(), sp.y);
                }
                sp = new Point(hd2.getX(), hd2.getY());
                horizontal = !horizontal;
            }
        }
        // The last segment, from the last bend to the target, is checked against the expected
        // axis.
        sp = pointAt(path, size - 2);
        bp = pointAt(path, size - 1);
        segment = new Delta(bp, sp);
        if ((segment.dx() == 0.0D && horizontal) || (segment.dy() == 0.0D && !horizontal && size > 2))
        {
            if (size == 3)
            {
                // With one bend, zp is the source point; if the two segment deltas have a positive
                // dot product, a second bend is inserted at the bend's position and the result is
                // returned at once.
                final Point zp = pointAt(path, size - 3);
                final Delta pair2 = new Delta(zp, sp);
                if (pair2.dy() * segment.dy() + pair2.dx() * segment.dx() > 0.0D)
                {
                    path.insertHandle(sp.x, sp.y);
                    ++size;
                    return firstHorizontal;
                }
            }
            // Otherwise the last bend is dropped and the last segment is recomputed.
            path.removeHandle(path.lastHandle());
            --size;
            sp = pointAt(path, size - 2);
            segment = new Delta(bp, sp);
        }
        double length = segment.length();
        // Short final segments are dropped one bend at a time, flipping the expected axis each
        // time.
        while (length < minSegmentLength && path.size() > 0)
        {
            path.removeHandle(path.lastHandle());
            --size;
            sp = pointAt(path, size - 2);
            bp = pointAt(path, size - 1);
            segment = new Delta(bp, sp);
            length = segment.length();
            horizontal = !horizontal;
        }
        if (path.size() == 0)
        {
            // With no bends left and a diagonal edge, two bends are placed at the average
            // coordinate. Example: source (0,0), target (100,20): |dy| 20 is below 100, so bends
            // (0,10) and (100,10) are inserted and false is returned.
            if (sp.x != bp.x && sp.y != bp.y)
            {
                if (Math.abs(segment.dy()) < Math.abs(segment.dx()))
                {
                    final double avg = (sp.y + bp.y) * 0.5;
                    path.insertHandle(sp.x, avg);
                    path.insertHandle(bp.x, avg);
                    ++size;
                    return false;
                }
                final double avg = (sp.x + bp.x) * 0.5;
                path.insertHandle(avg, sp.y);
                path.insertHandle(avg, bp.y);
                ++size;
                return true;
            }
        }
        else
        {
            // A diagonal last segment is made axis-parallel by moving the last bend: it keeps its
            // x and takes the target's y when a horizontal segment is expected, and otherwise
            // keeps its y and takes the target's x.
            if ((segment.dx() != 0.0D) && segment.dy() != 0.0D)
            {
                if (horizontal)
                {
                    path.lastHandle().setPosition(sp.x, bp.y);
                }
                else
                {
                    path.lastHandle().setPosition(bp.x, sp.y);
                }
            }
            return firstHorizontal;
        }
        return firstHorizontal;
    }
    

    /**
     * NaN end points are replaced by Point.INVALID, and NaN bends are removed.
     */
    private static void repairNaNEndpoints(final Polyline path)
    {
        final Point sp = path.start();
        if (Double.isNaN(sp.getX()) || Double.isNaN(sp.getY()))
        {
            path.setStart(Point.INVALID);
        }
        if (path.size() > 0)
        {
            for (HandleCursor c = path.handleCursor(); c.hasNext(); c.advance())
            {
                final Handle hd = c.current();
                if (Double.isNaN(hd.getX()) || Double.isNaN(hd.getY()))
                {
                    path.removeHandle(hd);
                }
            }
        }
        final Point ep = path.end();
        if (Double.isNaN(ep.getX()) || Double.isNaN(ep.getY()))
        {
            path.setEnd(Point.INVALID);
        }
    }
    
    /**
     * Removes bends that repeat the point before them or that sit on the target, and returns the
     * new point count; size must count both ends, as simplifyPath passes it. Fixed bends or a
     * detached edge leave both the path and size unchanged.
     */
    public static int simplifyCount(final Polyline path, int size)
    {
        if (path.fixedCount() > 0)
        {
            return size;
        }
        if (path.edge() == null || path.edge().getGraph() == null)
        {
            return size;
        }
        // drop bends that coincide with their predecessor
        for (int k = 1; k < size - 1;)
        {
            // pointAt(k) is handle k - 1, so a match removes that bend, and k steps back so the
            // point now at k is compared again. Example: source (0,0) with a first bend at (0,0)
            // matches at k 1 and removes handle 0.
            if (samePoint(pointAt(path, k), pointAt(path, k - 1)))
            {
                path.removeHandle(path.handleAt(k - 1));
                --k;
                --size;
            }
            ++k;
        }
        if (size > 2 && samePoint(pointAt(path, size - 1), pointAt(path, size - 2)))
        {
            // handleAt(size - 3) is the last bend, removed when it equals the target. Example:
            // size 5 means three bends, so handle 2 is checked.
            path.removeHandle(path.handleAt(size - 3));
            --size;
        }
        return size;
    }
    
    /**
     * Hook called on release with each dragged handle's final position; it does nothing unless
     * overridden.
     */
    protected void onBendMoved(final Handle hd, final double x, final double y)
    {
    }
    
    /**
     * Called on release before any commit; like simplifyPath, it leaves paths with fixed bends or
     * detached edges alone.
     */
    protected void straightenPath(final Polyline path)
    {
        if (path.fixedCount() > 0)
        {
            return;
        }
        if (path.edge() == null || path.edge().getGraph() == null)
        {
            return;
        }
        // drop leading bends that lie on the source point
        while (path.size() > 0 && samePoint(pointAt(path, 0), pointAt(path, 1)))
        {
            path.removeHandle(path.firstHandle());
        }
        // drop trailing bends that lie on the target point
        while (path.size() > 0 && samePoint(pointAt(path, path.size()), pointAt(path, path.size() + 1)))
        {
            path.removeHandle(path.lastHandle());
        }
        // remove pairs of coinciding inner bends
        for (int i = 1; i < path.size(); ++i)
        {
            // Bends i and i + 1 are handles i - 1 and i; the higher one is removed first so that
            // index i - 1 still names the other, and i steps back to recheck.
            final Point bend = pointAt(path, i);
            final Point nextBend = pointAt(path, i + 1);
            if (samePoint(bend, nextBend))
            {
                path.removeHandle(path.handleAt(i));
                path.removeHandle(path.handleAt(i - 1));
                --i;
            }
        }
    }
    
    /**
     * Every element of edges must be an Edge.
     */
    static void applyEditsToEdges(final DefaultGraph graph, final Collection edges)
    {
        for (final Iterator i = edges.iterator(); i.hasNext();)
        {
            final Edge edge = (Edge)i.next();
            applyEdits(graph.polylineOf(edge));
        }
    }
    
    /**
     * Commits the path at its ends: leading and trailing bends that lie inside their end node are
     * removed from the graph, and the port moves to each such bend's position.
     */
    static void applyEdits(final Polyline path)
    {
        final DefaultGraph graph = path.getGraph();
        if (path.size() <= 0)
        {
            return;
        }
		
        final Edge edge = path.edge();
        if (edge == null || edge.getGraph() == null)
        {
            return;
        }
        // bends that ended up inside the end nodes are handed back to the graph
        // and the end takes the place of each, so the path stays axis-parallel
        final BasicNodeRealizer sourceNode = path.sourceNodeRealizer();
        // The loop keeps at least fixedCount handles, and a null from removeHandle ends it so it
        // cannot repeat on the same handle.
        while (path.size() > path.fixedCount() && sourceNode.containsPoint(path.firstHandle().getX(), path.firstHandle().getY()))
        {
            graph.removeBend(edge, path.firstHandle().getBend());
            // The port takes the handle's coordinates, which must be read before removeHandle
            // takes the handle out of the path.
            path.sourcePort().setPoint(sourceNode, path.firstHandle().getX(), path.firstHandle().getY());
            if (null == path.removeHandle(path.firstHandle()))
            {
                break;
            }
        }
        final BasicNodeRealizer targetNode = path.targetNodeRealizer();
        while (path.size() > path.fixedCount() && targetNode.containsPoint(path.lastHandle().getX(), path.lastHandle().getY()))
        {
            graph.removeBend(edge, path.lastHandle().getBend());
            path.targetPort().setPoint(targetNode, path.lastHandle().getX(), path.lastHandle().getY());
            if (null == path.removeHandle(path.lastHandle()))
            {
                break;
            }
        }
    }
    
    /**
     * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
     */
    private static boolean samePoint(final Point sp, final Point p2)
    {
        return sp == p2 || (Double.compare(sp.getX(), p2.getX()) == 0 && Double.compare(sp.getY(), p2.getY()) == 0);
    }

    /**
     * These package-level accessors give other classes in this package access to the editor's
     * private state and to resetEditing.
     */
    static GraphListener getGraphListener(final BendEditor editor)
    {
        return editor.graphListener;
    }
    
    static GraphListener setGraphListener(final BendEditor editor, final GraphListener graphListener)
    {
        return editor.graphListener = graphListener;
    }
    
    static Clamp getClamp(final BendEditor editor)
    {
        return editor.clamp;
    }
    
    static Polyline getActivePathOf(final BendEditor editor)
    {
        return editor.activePath;
    }
    
    static void resetEditingOf(final BendEditor editor)
    {
        editor.resetEditing();
    }

    static Point getPressPointOf(final BendEditor editor)
    {
        return editor.pressPoint;
    }

    /** Snap radius in screen units. */
    static double getTolerance(final BendEditor editor)
    {
        return editor.snapTolerance;
    }

    /**
     * Nearest node center or bend of another edge within tol of (x, y), or null.
     */
    static Point findPoint(final BendEditor editor, double x, double y, double tol)
    {
        return nearestPoint(editor, x, y, tol, null);
    }

    /**
     * Nearest node center or bend within tol, skipping the handles and points in filter (what the
     * drag moves); else (x, y) on the grid. Never null.
     */
    static Point findPoint(final BendEditor editor, double x, double y, double tol, CanvasView view, Object filter)
    {
        // filter is cast to Collection, so it must be a Collection or null.
        final Point p = nearestPoint(editor, x, y, tol, (Collection) filter);
        if (p != null)
        {
            return p;
        }
        return new Point(PointAdjuster.snapXToGrid(view, x), PointAdjuster.snapYToGrid(view, y));
    }

    /**
     * Without a filter, the bends of the path being dragged are skipped, since they follow the
     * mouse.
     */
    private static Point nearestPoint(final BendEditor editor, double x, double y, double tol, Collection skip)
    {
        final DefaultGraph g = editor.getCanvas();
        final List points = new ArrayList();
        // Node centres are gathered first, then the bends of every edge.
        for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance())
        {
            final BasicNodeRealizer n = g.nodeRealizerOf(c.current());
            points.add(new Point(n.getCenterX(), n.getCenterY()));
        }
        for (EdgeIterator i = g.edgeIterator(); i.hasNext(); i.advance())
        {
            final Polyline p = g.polylineOf(i.current());
            if (p == editor.activePath && skip == null)
            {
                continue;
            }
            for (int k = 0; k < p.size(); ++k)
            {
                if (skip == null || !skip.contains(p.handleAt(k)))
                {
                    points.add(new Point(p.handleAt(k).getX(), p.handleAt(k).getY()));
                }
            }
        }
        Point best = null;
        // Only points within tol qualify because bestDistance starts at tol; since the test uses
        // <=, a later point at the same distance wins.
        double bestDistance = tol;
        for (Iterator i = points.iterator(); i.hasNext();)
        {
            final Point k = (Point)i.next();
            final double d = Point.distance(x, y, k.x, k.y);
            if (d <= bestDistance && (skip == null || !skip.contains(k)))
            {
                best = k;
                bestDistance = d;
            }
        }
        return best;
    }

}
