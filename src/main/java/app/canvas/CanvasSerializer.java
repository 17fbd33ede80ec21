/*
 * Serializes an EdgePort as an empty Port element whose dx and dy attributes hold its offsets. On
 * reading, any Port element is turned back into a new EdgePort. The write and read sides are found
 * through canWrite and canRead.
 */
package app.canvas;

import org.w3c.dom.Node;

import app.graphml.serializers.XmlValues;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ValueDeserializer;

/**
 * Writes and reads an edge port (EdgePort) as a Port element with its offset from the node
 * center.
 */
public class CanvasSerializer implements ValueSerializer, ValueDeserializer {
    public CanvasSerializer() {
    }

    public boolean canWrite(Object value, WriteContext context) {
        return value instanceof EdgePort;
    }

    public void write(Object value, XmlWriter writer, WriteContext context) {
        EdgePort p = (EdgePort) value;
        // The element goes in the base serializer namespace, and the offsets are written as
        // decimal text.
        writer.writeStartElement("Port", BaseSerializers.NAMESPACE);
        writer.writeAttribute("dx", String.valueOf(p.getOffsetX()));
        writer.writeAttribute("dy", String.valueOf(p.getOffsetY()));
        writer.writeEndElement();
    }

    public boolean canRead(Node node, ReadContext context) {
        // Only the element name is checked; the dx and dy attributes are not required here.
        return XmlValues.isElement(node, "Port");
    }

    public Object read(Node node, ReadContext context) {
        // Each offset is read from the attribute that write produced, with 0 passed for both.
        return new EdgePort(XmlValues.number(node, "dx", 0), XmlValues.number(node, "dy", 0));
    }
}
