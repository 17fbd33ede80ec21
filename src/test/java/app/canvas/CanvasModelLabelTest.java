/*
 * Checks how Label2 is placed by its position models, how cloning, change events and stream
 * versions behave, how label text is shaped by the parent realizer's class, and what the static
 * position tables hold. Each test attaches labels through nodeWith, which puts the realizer into a
 * fresh DefaultGraph and gives it the frame (40,30) 60x40. The expected coordinates below are all
 * derived from that frame. The stream test writes with ObjectOutputStream and reads each buffer
 * back through in.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.geom.Bounds;

class CanvasModelLabelTest {

    /** Node realizer at (40,30), 60x40, in a graph, with the label added. */
    private static BasicNodeRealizer nodeWith(Label2 label, BasicNodeRealizer node) {
        DefaultGraph g = new DefaultGraph();
        g.setNodeRealizer(g.createNode(), node);
        node.setFrame(40, 30, 60, 40);
        node.addLabel(label);
        return node;
    }

    /**
     * Each call builds a new ObjectInputStream over the whole array, because the constructor first
     * consumes the header that ObjectOutputStream wrote.
     */
    private static ObjectInputStream in(byte[] data) throws IOException {
        return new ObjectInputStream(new ByteArrayInputStream(data));
    }

    @Test
    void labelIsPlacedByItsModel() {
        Label2 label = new Label2("Hi");
        nodeWith(label, new BasicNodeRealizer());
        Bounds b = label.getBoundingBox();
        // internal model, centred
        assertEquals(70.0, b.x + b.width / 2, 1e-9);
        assertEquals(50.0, b.y + b.height / 2, 1e-9);
        assertEquals(Label2.CENTER, label.getPositionCode());
        // A 2x2 box at (69,49) overlaps the centred label, while (0,0,5,5) lies left of and above
        // the node at (40,30).
        assertTrue(label.intersects(69, 49, 2, 2));
        assertFalse(label.intersects(0, 0, 5, 5));

        label.setPositionType(Label2.SIDES);
        assertEquals(Label2.SIDES, label.getModelType());
        // Switching to SIDES before any anchor is chosen gives NORTH.
        assertEquals(Label2.NORTH, label.getPositionCode());
        label.setDistance(10);
        label.setAnchorPosition(Label2.EAST);
        assertEquals(Label2.EAST, label.getPositionCode());
        // On the EAST side at distance 10, the label's left edge is the node's right edge 100 plus
        // 10, giving 110.
        assertEquals(110.0, label.getBoundingBox().x, 1e-9);
        // CENTER is not a side position: ignored
        label.setAnchorPosition(Label2.CENTER);
        assertEquals(Label2.EAST, label.getPositionCode());

        // free keeps the current place, then moves by offset from the node corner
        label.setPositionType(Label2.FREE);
        assertTrue(label.isFreePosition());
        // Switching to FREE leaves the box where the side model put it, at x 110.
        assertEquals(110.0, label.getBoundingBox().x, 1e-9);
        label.setFreeOffset(5, 6);
        // The offset (5,6) is taken from the node's top-left corner (40,30), giving 45 and 36.
        assertEquals(45.0, label.getBoundingBox().x, 1e-9);
        assertEquals(36.0, label.getBoundingBox().y, 1e-9);
        assertEquals(Label2.ANYWHERE, label.getPositionCode());

        label.setPositionType(Label2.NONE);
        // Under NONE there is no model, so evaluating the label's own frame yields null as well.
        assertNull(label.getModel());
        assertNull(label.evaluate(label.getFrame()));
    }

    @Test
    void cloneKeepsTheModelAndPosition() {
        Label2 free = new Label2("f");
        nodeWith(free, new BasicNodeRealizer());
        free.setPositionType(Label2.FREE);
        free.setFreeOffset(5, 6);
        // The clone is attached to its own node with the same frame, so offset 5 again yields x
        // 45.
        Label2 copy = (Label2) free.clone();
        nodeWith(copy, new BasicNodeRealizer());
        assertTrue(copy.isFreePosition());
        assertEquals(45.0, copy.getBoundingBox().x, 1e-9);
        // the copy's offset is its own
        copy.setFreeOffset(1, 1);
        // The original still reports x 5 after the copy's offset changes, so the two labels do not
        // share one offset object.
        assertEquals(5.0, ((app.layout.FreeOffset) free.getValue()).getX());

        // This label has no parent node, which shows that the model type and the corner anchor
        // survive cloning on their own.
        Label2 corner = new Label2("c", Label2.CORNERS);
        corner.setAnchorPosition(Label2.SOUTH_EAST);
        copy = (Label2) corner.clone();
        assertEquals(Label2.CORNERS, copy.getModelType());
        assertEquals(Label2.SOUTH_EAST, copy.getPositionCode());
    }

    @Test
    void textChangeIsReportedToTheGraph() {
        Label2 label = new Label2("a");
        BasicNodeRealizer node = nodeWith(label, new BasicNodeRealizer());
        // Each event is recorded as "name:old>new", so the comparison checks the property name and
        // both values at once.
        final List events = new ArrayList();
        node.getCanvas().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e.getPropertyName() + ":" + e.getOldValue() + ">" + e.getNewValue());
            }
        });
        label.setContent("b");
        // Setting the same text a second time fires nothing, so exactly one entry is expected.
        label.setContent("b");
        assertEquals(Arrays.asList("text:a>b"), events);
    }

    @Test
    void streamRoundTripAndVersions() throws Exception {
        Label2 label = new Label2("hello");
        label.setDistance(7.5);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        label.writeLabel(out);
        out.close();
        // A label made with the no-argument constructor is the target, so the content and distance
        // can only come from the stream.
        Label2 back = new Label2();
        back.readLabel(in(bytes.toByteArray()));
        assertEquals("hello", back.getContent());
        assertEquals(7.5, back.getDistance());

        // version 1: base fields, distance, alignment
        bytes = new ByteArrayOutputStream();
        out = new ObjectOutputStream(bytes);
        out.writeByte(1);
        BaseLabel base = new BaseLabel();
        base.setContent("one");
        base.writeLabel(out);
        out.writeDouble(2.0);
        out.writeByte(5);
        out.close();
        back.readLabel(in(bytes.toByteArray()));
        assertEquals("one", back.getContent());
        assertEquals(2.0, back.getDistance());
        assertEquals(5, back.getAlignment());

        bytes = new ByteArrayOutputStream();
        out = new ObjectOutputStream(bytes);
        // A stream holding only version byte 3 must make readLabel throw q.io.VersionException.
        out.writeByte(3);
        out.close();
        try {
            back.readLabel(in(bytes.toByteArray()));
            fail("version 3");
        } catch (q.io.VersionException expected) {
        }
    }

    @Test
    void labelTextGoesThroughTheCreatorOfTheParentKind() {
        Label2 single = new Label2();
        // The same text "a\nb" becomes "a b" under a q.v.ix parent but stays unchanged under a
        // q.v.Sg parent.
        nodeWith(single, new q.v.ix());
        single.setLabelText("a\nb");
        assertEquals("a b", single.getContent());

        Label2 plain = new Label2();
        nodeWith(plain, new q.v.Sg());
        plain.setLabelText("a\nb");
        assertEquals("a\nb", plain.getContent());

        Label2 cropped = new Label2();
        BasicNodeRealizer node = nodeWith(cropped, new q.v.ix());
        // Applying "CroppingLabel" shortens the text to end with "...", and after refresh the
        // content must fit within the node width of 60.
        Label2.getRegistry().apply(cropped, "a much longer label text", "CroppingLabel");
        assertTrue(cropped.getContent().endsWith("..."));
        cropped.refresh();
        assertTrue(cropped.getContentWidth() <= node.getWidth());
        try {
            // An unregistered style name is rejected with IllegalArgumentException.
            Label2.getRegistry().apply(cropped, "x", "NoSuchStyle");
            fail("unknown style");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    void positionTables() {
        // The SIDES row lists its codes in the order NORTH, SOUTH, WEST, EAST.
        assertArrayEquals(new byte[] {Label2.NORTH, Label2.SOUTH, Label2.WEST, Label2.EAST},
            Label2.getPositionCodes(Label2.SIDES));
        // A null model type maps to a list holding only UNDEFINED.
        assertEquals(Arrays.asList(new Byte(Label2.UNDEFINED)), Label2.getPositionList(null));
        // The type-name map's first key is INTERNAL, so callers may rely on its iteration order.
        assertEquals(new Byte(Label2.INTERNAL), Label2.getTypeNames().keySet().iterator().next());
        assertEquals("Anywhere", Label2.getPositionNames().get(new Byte(Label2.ANYWHERE)));
        try {
            // Asking for the NONE row indexes past the table and surfaces as
            // ArrayIndexOutOfBoundsException.
            Label2.getPositionCodes(Label2.NONE);
            fail("no table row for NONE");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
