package app.graphml.serializers;

import org.w3c.dom.Node;

import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.v.Q6;

/**
 * Reads a generic node whose configuration is not registered.
 */
public interface UnknownConfigurationReader extends q.Q.q.q.B
{

	void read(Node node, Q6 realizer, ReadContext context) throws ReadException;
}
