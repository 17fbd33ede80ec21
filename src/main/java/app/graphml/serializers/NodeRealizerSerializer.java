package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import app.canvas.BasicNodeRealizer;

/**
 * Writes and reads one kind of node visual as the element getTypeName() in getNamespaceUri().
 * Of the serializers that canWrite a visual, the one with the most specific realizer class is
 * used, the newest first among equals.
 */
public interface NodeRealizerSerializer
{

	String getTypeName();

	String getNamespaceUri();

	Class getRealizerClass();

	boolean canWrite(BasicNodeRealizer realizer, WriteContext context);

	/** Attributes of the element. */
	void writeRealizer(BasicNodeRealizer realizer, XmlWriter writer, WriteContext context);

	/** Child content of the element. */
	void writeRealizerDetails(BasicNodeRealizer realizer, XmlWriter writer, WriteContext context) throws WriteException;

	BasicNodeRealizer createRealizer(Node node, ReadContext context) throws ReadException;

	/** Reads the element into a visual made by createRealizer. */
	void readRealizer(BasicNodeRealizer realizer, Node node, ReadContext context) throws ReadException;
}
