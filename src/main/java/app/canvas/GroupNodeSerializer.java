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
 * Writes and reads a group node's realizer as a GroupNode element: its frame and its
 * open/closed state.
 */
public class GroupNodeSerializer implements ValueSerializer, ValueDeserializer {
    public GroupNodeSerializer() {
    }

    public boolean canWrite(Object value, WriteContext context) {
        return value instanceof EdgeCollection;
    }

    public void write(Object value, XmlWriter writer, WriteContext context) {
        EdgeCollection n = (EdgeCollection) value;
        writer.writeStartElement("GroupNode", BaseSerializers.NAMESPACE);
        writer.writeAttribute("x", String.valueOf(n.getX()));
        writer.writeAttribute("y", String.valueOf(n.getY()));
        writer.writeAttribute("width", String.valueOf(n.getWidth()));
        writer.writeAttribute("height", String.valueOf(n.getHeight()));
        writer.writeAttribute("closed", String.valueOf(n.getState()));
        writer.writeEndElement();
    }

    public boolean canRead(Node node, ReadContext context) {
        return XmlValues.isElement(node, "GroupNode");
    }

    public Object read(Node node, ReadContext context) {
        EdgeCollection n = new EdgeCollection();
        n.setFrame(XmlValues.number(node, "x", 0), XmlValues.number(node, "y", 0),
            XmlValues.number(node, "width", 30), XmlValues.number(node, "height", 30));
        n.setState("true".equals(XmlValues.attribute(node, "closed")));
        return n;
    }
}
