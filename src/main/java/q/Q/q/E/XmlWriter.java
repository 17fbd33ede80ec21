package q.Q.q.E;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Streams XML. A namespace is declared on the first element that uses it and stays in scope
 * until that element ends. Stream errors are thrown as IllegalStateException.
 */
public class XmlWriter
{

	private final XMLStreamWriter out;
	/** namespace uri to prefix, for the namespaces in scope */
	private final Map prefixes = new HashMap();
	/** per open element, the namespaces declared on it */
	private final List declared = new ArrayList();
	private int counter;

	public XmlWriter(OutputStream stream)
	{
		try
		{
			out = XMLOutputFactory.newInstance().createXMLStreamWriter(stream, "UTF-8");
			out.writeStartDocument("UTF-8", "1.0");
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts an element whose namespace becomes the default namespace of the document.
	 */
	public void writeRootElement(String localName, String namespaceUri)
	{
		try
		{
			out.setDefaultNamespace(namespaceUri);
			out.writeStartElement("", localName, namespaceUri);
			out.writeDefaultNamespace(namespaceUri);
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
		List own = new ArrayList();
		own.add(namespaceUri);
		declared.add(own);
		prefixes.put(namespaceUri, "");
	}

	/**
	 * Declares a prefix on the element just started, for it and everything inside it.
	 */
	public void declareNamespace(String prefix, String namespaceUri)
	{
		try
		{
			out.writeNamespace(prefix, namespaceUri);
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
		((List)declared.get(declared.size() - 1)).add(namespaceUri);
		prefixes.put(namespaceUri, prefix);
	}

	public void writeStartElement(String localName, String namespaceUri)
	{
		List own = new ArrayList();
		try
		{
			if (namespaceUri == null)
			{
				out.writeStartElement(localName);
			} else
			{
				String prefix = (String)prefixes.get(namespaceUri);
				if (prefix == null)
				{
					prefix = "n" + counter;
					counter++;
					out.writeStartElement(prefix, localName, namespaceUri);
					out.writeNamespace(prefix, namespaceUri);
					prefixes.put(namespaceUri, prefix);
					own.add(namespaceUri);
				} else
				{
					out.writeStartElement(prefix, localName, namespaceUri);
				}
			}
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
		declared.add(own);
	}

	/**
	 * Adds an attribute to the element just started. A null value writes nothing.
	 */
	public void writeAttribute(String name, String value)
	{
		if (value == null)
			return;
		try
		{
			out.writeAttribute(name, value);
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void writeText(String text)
	{
		try
		{
			out.writeCharacters(text);
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void writeEndElement()
	{
		try
		{
			out.writeEndElement();
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
		List own = (List)declared.remove(declared.size() - 1);
		for (int i = 0; i < own.size(); i++)
			prefixes.remove(own.get(i));
	}

	/**
	 * Closes the open elements and flushes; the stream itself stays open.
	 */
	public void close()
	{
		try
		{
			out.writeEndDocument();
			out.flush();
			out.close();
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
