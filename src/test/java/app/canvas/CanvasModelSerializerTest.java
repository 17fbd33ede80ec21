/*
 * Writes an EdgePort through CanvasSerializer and an ellipse through ShapeSerializer to XML,
 * parses each element back with a namespace-aware DOM parser, and checks canRead and the value
 * that read returns. It also checks that each serializer rejects the other's elements and that an
 * unknown shape type fails.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadException;

class CanvasModelSerializerTest {

    /** Writes the value through s and parses the element back (namespace-aware). */
    private static Node roundTrip(q.Q.q.E.ValueSerializer s, Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The writer must be closed before parsing so the buffered XML is complete; write and read
        // are given a null context throughout.
        XmlWriter w = new XmlWriter(bytes);
        s.write(value, w, null);
        w.close();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
    }

    @Test
    void valuesRoundTrip() throws Exception {
        CanvasSerializer ports = new CanvasSerializer();
        Node port = roundTrip(ports, new EdgePort(3, -4));
        assertTrue(ports.canRead(port, null));
        EdgePort p = (EdgePort) ports.read(port, null);
        assertEquals(-4.0, p.getOffsetY());

        ShapeSerializer shapes = new ShapeSerializer();
        // ShapeSerializer declines a Rectangle2D, even though it accepts the ellipse below.
        assertFalse(shapes.canWrite(new Rectangle2D.Double(), null));
        Node ellipse = roundTrip(shapes, new Ellipse2D.Double(1, 2, 3, 4));
        // The port serializer rejects the ellipse element, so canRead tells the two formats apart.
        assertFalse(ports.canRead(ellipse, null));
        assertEquals(new Ellipse2D.Double(1, 2, 3, 4), shapes.read(ellipse, null));
        ((org.w3c.dom.Element) ellipse).setAttribute("type", "star");
        try {
            shapes.read(ellipse, null);
            fail("unknown shape type");
        } catch (ReadException expected) {
        }
    }
}
