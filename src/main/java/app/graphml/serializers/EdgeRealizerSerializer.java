/*
 * Describes one edge visual format: how its element is named, which Polyline class it covers, how
 * to recognise and build a visual from an element, and how to decide whether to write one and then
 * write it.
 */
package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.RealizerException;
import app.canvas.Polyline;

/**
 * Reads and writes one edge realizer type. GraphMLSerializers keeps the instances in a list with the
 * newest first.
 */
public interface EdgeRealizerSerializer {
    public abstract String getName();

    public abstract String getNamespaceUri();

    public abstract String getLocalName();

    public abstract Class getRealizerClass();

    public abstract void readRealizer(Polyline realizer, Node node, ReadContext context) throws ReadException;

    public abstract void writeRealizer(Polyline realizer, XmlWriter writer, q.Q.q.E.WriteContext context) throws WriteException;

    public abstract void writeRealizerDetails(Polyline realizer, XmlWriter writer, q.Q.q.E.WriteContext context);

    /**
     * Decides per visual whether this format is used; unlike the other two write methods it
     * declares no WriteException.
     */
    public abstract boolean shouldWriteRealizer(Polyline realizer, q.Q.q.E.WriteContext context);

    public abstract boolean canRead(Node node, ReadContext context);

    public abstract Polyline createRealizer(Node node, ReadContext context) throws RealizerException, ReadException;
}
