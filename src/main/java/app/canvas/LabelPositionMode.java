/*
 * The press scans node labels, then edge labels, and keeps the first whose box holds the point.
 * For a node label, collectCandidates fills the parallel lists regions and values, so region i
 * belongs to position value i. Each drag hit-tests the regions and records the matching value as
 * chosen. The release repeats that test and gives the label the chosen value. The static accessors
 * and the inner classes let SelectionOverlay read this state.
 */
package app.canvas;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import app.geom.Bounds;
import app.geom.OrientedFrame;
import app.geom.PolygonShape;
import app.geom.Size;
import app.graph.Cursor2;
import app.graph.EdgeIterator;
import app.graph.ObjectCursor;
import app.shape.Region;

/**
 * Edit mode that moves a label among its model's positions: press on a node label, the candidate
 * regions are outlined (SelectionOverlay), the one under the mouse is highlighted, and releasing
 * over it gives the label that position. Edge labels have one fixed place and are only
 * highlighted.
 */
public class LabelPositionMode extends AbstractEditor
{
    private static final Color HIGHLIGHT = new Color(255, 80, 0);

    /** The pressed label: a Label2 or an EdgeLabel. */
    Object currentItem;
    private final List regions = new ArrayList();
    private final List values = new ArrayList();
    private final Candidates candidates = new Candidates();
    private final NodeShapes nodeShapes = new NodeShapes();
    private final EdgeShapes edgeShapes = new EdgeShapes();
    private SelectionOverlay overlay;
    private Object chosen;

    public void mousePressedLeft(double x, double y)
    {
        // currentItem must be set before collectCandidates runs, because NodeShapes reads the
        // label from it.
        currentItem = labelAt(x, y);
        if (currentItem == null)
        {
            reactivateParent();
            return;
        }
        // Regions, values and the choice from the previous press are cleared so they cannot carry
        // over.
        regions.clear();
        values.clear();
        chosen = null;
        if (currentItem instanceof Label2)
        {
            collectCandidates((Label2) currentItem);
        }
        overlay = new SelectionOverlay(this);
        // an edge label has no other places: its highlight is shown instead of candidates
        overlay.setVisible(currentItem instanceof EdgeLabel);
        view.addDrawable(overlay);
        setEditing(true);
    }

    /** One region per position bit of the label's E5 model. */
    private void collectCandidates(Label2 label)
    {
        // Without an E5 model or a parent the lists stay empty, so no region is hit and the
        // release changes nothing.
        if (!(label.getModel() instanceof q.H.E5) || label.getLabelParent() == null)
        {
            return;
        }
        int mask = ((q.H.E5) label.getModel()).getPositionMask();
        // For a mask of 10 the loop skips 1, adds 2, skips 4, adds 8 and stops at 16. bit != 0
        // ends the loop once the shift moves past the top bit.
        for (int bit = 1; bit != 0 && bit <= mask; bit <<= 1)
        {
            if ((mask & bit) != 0)
            {
                Integer v = new Integer(bit);
                values.add(v);
                // The region is the frame the label would take at position v, not its current
                // frame.
                regions.add(new Region(nodeShapes.getShape(null, label.getValue(), v)));
            }
        }
    }

    public void mouseDraggedLeft(double x, double y)
    {
        if (!isEditing())
        {
            return;
        }
        // The choice is reset on each drag, so a point outside every region leaves nothing chosen.
        chosen = null;
        Region hit = null;
        // The loop does not break, so where regions overlap the last one holding the point wins.
        // The edges of a box count as inside.
        for (int i = 0; i < regions.size(); i++)
        {
            Bounds b = ((Region) regions.get(i)).getBounds();
            if (x >= b.getX() && y >= b.getY() && x <= b.getX() + b.getWidth() && y <= b.getY() + b.getHeight())
            {
                hit = (Region) regions.get(i);
                chosen = values.get(i);
            }
        }
        overlay.setSelected(hit);
        overlay.setSelectedValue(chosen);
        view.updateView();
    }

    public void mouseReleasedLeft(double x, double y)
    {
        super.mouseReleasedLeft(x, y);
        if (!isEditing())
        {
            return;
        }
        // The hit test is repeated at the release point, so a press and release with no drag in
        // between still picks the region under the mouse.
        mouseDraggedLeft(x, y);
        // Only node labels with candidates can have a chosen value, so the cast holds and edge
        // labels are never changed.
        if (chosen != null)
        {
            ((Label2) currentItem).setValue(chosen);
        }
        view.removeDrawable(overlay);
        currentItem = null;
        setEditing(false);
        getCanvas().refresh();
        reactivateParent();
    }

    private Object labelAt(double x, double y)
    {
        DefaultGraph g = getCanvas();
        // Node labels come first, so a node label that overlaps an edge label takes the press.
        for (Cursor2 c = g.getNodeCursor(); c.hasNext(); c.advance())
        {
            BasicNodeRealizer n = g.nodeRealizerOf(c.current());
            for (int i = 0; i < n.labelCount(); i++)
            {
                if (contains(n.getLabel(i).getBoundingBox(), x, y))
                {
                    return n.getLabel(i);
                }
            }
        }
        for (EdgeIterator i = g.edgeIterator(); i.hasNext(); i.advance())
        {
            Polyline p = g.polylineOf(i.current());
            for (int k = 0; k < p.labelCount(); k++)
            {
                // Edge labels are hit-tested by the bounds of their frame, node labels by their
                // bounding box.
                if (contains(p.getLabel(k).getFrame().getBounds(), x, y))
                {
                    return p.getLabel(k);
                }
            }
        }
        return null;
    }

    private static boolean contains(Bounds b, double x, double y)
    {
        // A label with null bounds is never hit.
        return b != null && x >= b.getX() && y >= b.getY() && x <= b.getX() + b.getWidth() && y <= b.getY() + b.getHeight();
    }

    static Label2 getNodeLabel(LabelPositionMode m)
    {
        return (Label2) m.currentItem;
    }

    static EdgeLabel getEdgeLabel(LabelPositionMode m)
    {
        return (EdgeLabel) m.currentItem;
    }

    static Color getHighlightColor()
    {
        return HIGHLIGHT;
    }

    static Candidates getCandidates(LabelPositionMode m)
    {
        return m.candidates;
    }

    static NodeShapes getNodeLabelModel(LabelPositionMode m)
    {
        return m.nodeShapes;
    }

    static EdgeShapes getEdgeLabelModel(LabelPositionMode m)
    {
        return m.edgeShapes;
    }

    /** The candidate regions of the pressed label. */
    final class Candidates
    {
        boolean isEmpty()
        {
            return regions.isEmpty();
        }

        ObjectCursor cursor()
        {
            return new RegionCursor();
        }
    }

    /**
     * Index cursor over the candidate regions: next returns the current region and then advances,
     * and reset starts over.
     */
    private final class RegionCursor implements ObjectCursor
    {
        private int i;

        public boolean hasNext()
        {
            return i < regions.size();
        }

        public Object current()
        {
            return regions.get(i);
        }

        public void advance()
        {
            i++;
        }

        public Object next()
        {
            return regions.get(i++);
        }

        public void reset()
        {
            i = 0;
        }
    }

    /** Shape of the node label at a model value (param, else its current value). */
    final class NodeShapes
    {
        PolygonShape getShape(Object layout, Object modelParam, Object param)
        {
            Label2 label = (Label2) currentItem;
            // The label's content size is placed by its model at param, or at modelParam when
            // param is null.
            OrientedFrame f = label.getModel().computeFrame(new Size(label.getContentWidth(), label.getContentHeight()), label.getLabelParent(), param != null ? param : modelParam);
            return new PolygonShape(f.getCorners());
        }
    }

    /** Shape of the edge label at its one place. */
    final class EdgeShapes
    {
        PolygonShape getShape(Object layout, Polyline edge, Object start, Object end, Object param)
        {
            // Every argument is ignored, and the label's present frame is returned.
            return new PolygonShape(((EdgeLabel) currentItem).getFrame().getCorners());
        }
    }
}
