package app.canvas;

import org.w3c.dom.Node;

import app.graphml.serializers.StandardNodeSerializer;
import app.graphml.serializers.XmlValues;
import q.Q.q.BaseSerializers;
import q.Q.q.E.V;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ValueDeserializer;

/**
 * Writes and reads the realizer of a group node (as the group structure, lookup V, gives it) as a
 * GroupNode element: its frame and its open/closed state, with the fill, labels and ports of a
 * StandardNode.
 */
public class GroupNodeSerializer implements ValueSerializer, ValueDeserializer {
    private static final StandardNodeSerializer NODE = new StandardNodeSerializer();

    public GroupNodeSerializer() {
    }

    public boolean canWrite(Object value, WriteContext context) {
        V groups = (V) context.lookup(V.class);
        return value instanceof BasicNodeRealizer && groups != null && groups.isGroupNode(((BasicNodeRealizer) value).getNode());
    }

    public void write(Object value, XmlWriter writer, WriteContext context) throws WriteException {
        BasicNodeRealizer n = (BasicNodeRealizer) value;
        writer.writeStartElement("GroupNode", BaseSerializers.NAMESPACE);
        NODE.writeRealizer(n, writer, context);
        writer.writeAttribute("closed", String.valueOf(n.getState()));
        NODE.writeRealizerDetails(n, writer, context);
        writer.writeEndElement();
    }

    public boolean canRead(Node node, ReadContext context) {
        return XmlValues.isElement(node, "GroupNode");
    }

    public Object read(Node node, ReadContext context) throws ReadException {
        BasicNodeRealizer n = new BasicNodeRealizer();
        NODE.readRealizer(n, node, context);
        n.setState("true".equals(XmlValues.attribute(node, "closed")));
        return n;
    }
}
