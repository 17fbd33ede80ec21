package app.graphml.serializers;

import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.XmlWriter;

/**
 * Writes the entries of the Resources element.
 */
public interface ResourcesContentWriter extends q.Q.q.q.En
{

	void write(WriteContext context, XmlWriter writer) throws WriteException;
}
