/*
 * Serializes ellipses and round rectangles as a Shape element in the base serializers' namespace,
 * with a type attribute and the frame as x, y, width and height attributes. read rebuilds the
 * shape from those attributes and picks the class by type.
 */
package app.canvas;

import java.awt.geom.Ellipse2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import org.w3c.dom.Node;

import app.graphml.serializers.XmlValues;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Writes and reads a rounded node shape (ellipse or round rectangle) as a Shape element with its
 * type and frame. Plain rectangles are left to the rectangle serializer.
 */
public class ShapeSerializer implements ValueSerializer, ValueDeserializer {
    public ShapeSerializer() {
    }

    /**
     * Any other value, a plain rectangle included, is refused here.
     */
    public boolean canWrite(Object value, WriteContext context) {
        return value instanceof Ellipse2D || value instanceof RoundRectangle2D;
    }

    public void write(Object value, XmlWriter writer, WriteContext context) {
        RectangularShape s = (RectangularShape) value;
        writer.writeStartElement("Shape", BaseSerializers.NAMESPACE);
        writer.writeAttribute("type", value instanceof Ellipse2D ? "ellipse" : "roundrectangle");
        writer.writeAttribute("x", String.valueOf(s.getX()));
        writer.writeAttribute("y", String.valueOf(s.getY()));
        writer.writeAttribute("width", String.valueOf(s.getWidth()));
        writer.writeAttribute("height", String.valueOf(s.getHeight()));
        if (value instanceof RoundRectangle2D) {
            // Only the arc width is written; read uses this one value for both the arc width and
            // the arc height.
            writer.writeAttribute("arc", String.valueOf(((RoundRectangle2D) value).getArcWidth()));
        }
        writer.writeEndElement();
    }

    public boolean canRead(Node node, ReadContext context) {
        // Only the element name is checked, so a Shape element of another type passes here and
        // then makes read throw.
        return XmlValues.isElement(node, "Shape");
    }

    /** An unknown type throws ReadException. */
    public Object read(Node node, ReadContext context) throws ReadException {
        String type = XmlValues.attribute(node, "type");
        double x = XmlValues.number(node, "x", 0);
        double y = XmlValues.number(node, "y", 0);
        double w = XmlValues.number(node, "width", 0);
        double h = XmlValues.number(node, "height", 0);
        if ("ellipse".equals(type)) {
            // Type ellipse with x 1, y 2, width 3 and height 4 gives an Ellipse2D.Double at (1, 2)
            // sized 3 by 4.
            return new Ellipse2D.Double(x, y, w, h);
        }
        if ("roundrectangle".equals(type)) {
            double arc = XmlValues.number(node, "arc", 0);
            return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
        }
        throw new ReadException("Unknown shape type " + type);
    }
}
