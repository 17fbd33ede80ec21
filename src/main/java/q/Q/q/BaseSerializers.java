/*
 * Serializes a Graph to GraphML through an XML writer and parses it back through a namespace-aware
 * DOM. write and read each create a fresh registry, call the protected hooks on it in a fixed
 * order, then walk the graph or document; subclasses plug in by overriding the hooks and
 * createNodeCreator. The two (de)serializer lists are the only state kept between calls, and each
 * run works on its own copy of them. Writing emits key declarations, the graph with nested node
 * graphs, the edges, then shared resources; reading resolves keys, root data, nodes and finally
 * edges.
 */
package q.Q.q;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.Node2;
import q.Q.q.E.SerializerSpec;
import q.Q.q.E.V;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriteHandler;
import q.Q.q.E.WriterRegistry;
import q.Q.q.E.XmlAttribute;
import q.Q.q.E.XmlWriter;
import q.Q.q.E.r;
import q.Q.q.F.ElementContext;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.NodeCreator;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ReaderRegistry;
import q.Q.q.F.ValueDeserializer;
import q.Q.q.F.k;

/**
 * Writes a graph as a GraphML document and reads one back. Each write or read builds a fresh
 * registry and lets the hooks fill it; the registered value (de)serializers are added to it.
 */
public abstract class BaseSerializers
{

	/**
	 * Namespace of every element written here; reading checks the root's local name only, not its
	 * namespace.
	 */
	public static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
	/** The namespace of the visual and value elements. */
	public static final String NAMESPACE = "http://www.yworks.com/xml/graphml";

	/**
	 * Kept newest first, since registration inserts at index 0.
	 */
	private final List valueSerializers = new ArrayList();
	private final List valueDeserializers = new ArrayList();

	protected BaseSerializers()
	{
	}

	/**
	 * The newest registration is asked first.
	 */
	public void registerSerializer(ValueSerializer serializer)
	{
		if (serializer == null)
			throw new IllegalArgumentException("serializer may not be null");
		// Registering A then B gives the list [B, A].
		valueSerializers.add(0, serializer);
	}

	public void registerDeserializer(ValueDeserializer deserializer)
	{
		if (deserializer == null)
			throw new IllegalArgumentException("deserializer may not be null");
		// Same newest-first order; read hands a copy to each ReadContext.
		valueDeserializers.add(0, deserializer);
	}

	/**
	 * write calls the writer hooks once each, in the order configureWriter, addWriters,
	 * addWriterSerializers, addWriterProperties, addWriterTypes; all do nothing here.
	 */
	protected void configureWriter(Graph graph, WriterRegistry registry)
	{
	}

	protected void addWriters(Graph graph, WriterRegistry registry)
	{
	}

	protected void addWriterSerializers(Graph graph, WriterRegistry registry)
	{
	}

	protected void addWriterProperties(Graph graph, WriterRegistry registry)
	{
	}

	protected void addWriterTypes(Graph graph, WriterRegistry registry)
	{
	}

	/**
	 * read calls the reader hooks once each, configureReader first and addReaderFactories last;
	 * all do nothing here.
	 */
	protected void configureReader(Graph graph, ReaderRegistry registry)
	{
	}

	protected void addReaderHandlers(Graph graph, ReaderRegistry registry)
	{
	}

	protected void addReaderSerializers(Graph graph, ReaderRegistry registry)
	{
	}

	protected void addReaderProperties(Graph graph, ReaderRegistry registry)
	{
	}

	protected void addReaderFactories(Graph graph, ReaderRegistry registry)
	{
	}

	/**
	 * The default creator makes plain nodes and edges in the graph being read.
	 */
	protected NodeCreator createNodeCreator(ReaderRegistry registry, Graph graph)
	{
		// Called after every reader hook, so an override can use what they registered.
		return new PlainNodeCreator();
	}

	// ---- writing ----

	public void write(Graph graph, OutputStream stream) throws IOException, WriteException
	{
		// A new registry per call keeps handlers of one write out of the next.
		WriterRegistry registry = new WriterRegistry();
		configureWriter(graph, registry);
		addWriters(graph, registry);
		addWriterSerializers(graph, registry);
		addWriterProperties(graph, registry);
		addWriterTypes(graph, registry);
		try
		{
			XmlWriter writer = new XmlWriter(stream);
			// Copying fixes the serializer order for this run, even if registrations change
			// meanwhile.
			WriteContext context = new WriteContext(graph, registry, writer, new ArrayList(valueSerializers));
			writeDocument(context, registry);
			writer.close();
		}
		catch (IllegalStateException e)
		{
			// XML stream failures arrive wrapped in IllegalStateException and leave as IOException
			// with the same message and cause; any other IllegalStateException propagates
			// unchanged.
			if (e.getCause() instanceof javax.xml.stream.XMLStreamException)
				throw new IOException(e.getCause().getMessage(), e.getCause());
			throw e;
		}
	}

	private void writeDocument(WriteContext context, WriterRegistry registry) throws WriteException
	{
		XmlWriter writer = context.getWriter();
		Graph graph = context.getGraph();
		writer.writeRootElement("graphml", GRAPHML_NS);
		writer.declareNamespace("y", NAMESPACE);
		List handlers = registry.getWriteHandlers();
		List specs = registry.getSerializerSpecs();
		// One id per handler, then one per spec: with 2 handlers and 1 spec the handlers get d0
		// and d1 and the spec gets d2, so spec i sits at keys[handlers.size() + i].
		String[] keys = new String[handlers.size() + specs.size()];
		for (int i = 0; i < handlers.size(); i++)
		{
			WriteHandler handler = (WriteHandler)handlers.get(i);
			keys[i] = "d" + i;
			writer.writeStartElement("key", GRAPHML_NS);
			writer.writeAttribute("id", keys[i]);
			// This scope is what writeData later matches against "graph", "node" or "edge".
			writer.writeAttribute("for", handler.getScope());
			writer.writeAttribute("attr.name", handler.getKeyName());
			writer.writeEndElement();
		}
		for (int i = 0; i < specs.size(); i++)
		{
			String id = "d" + (handlers.size() + i);
			keys[handlers.size() + i] = id;
			writer.writeStartElement("key", GRAPHML_NS);
			writer.writeAttribute("id", id);
			// Spec keys carry whatever attributes the spec lists, not the for and attr.name pair.
			for (Iterator it = ((SerializerSpec)specs.get(i)).getAttributes().iterator(); it.hasNext();)
			{
				XmlAttribute attribute = (XmlAttribute)it.next();
				writer.writeAttribute(attribute.getName(), attribute.getValue());
			}
			writer.writeEndElement();
		}

		writer.writeStartElement("graph", GRAPHML_NS);
		writer.writeAttribute("id", "G");
		writer.writeAttribute("edgedefault", "directed");
		// Graph-level data comes before any node, as the first children of the graph element.
		writeData(graph, "graph", handlers, keys, context);
		// Without a grouping every node has no parent and is written at top level.
		V grouping = (V)context.lookup(V.class);
		List nodes = new ArrayList();
		for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance())
			nodes.add(c.current());
		Set present = new HashSet(nodes);
		Map children = new HashMap();
		List top = new ArrayList();
		for (int i = 0; i < nodes.size(); i++)
		{
			Node2 node = (Node2)nodes.get(i);
			Node2 parent = grouping == null ? null : grouping.getParentNode(node);
			// A parent that is not itself in the graph does not count, so its child is written at
			// top level instead of being dropped.
			if (parent == null || !present.contains(parent))
			{
				top.add(node);
			} else
			{
				List list = (List)children.get(parent);
				if (list == null)
					children.put(parent, list = new ArrayList());
				list.add(node);
			}
		}
		// Edges are then written flat inside the outer graph, after all nodes, whatever their
		// nesting.
		writeNodes(top, children, handlers, keys, context);
		r ids = (r)context.lookup(r.class);
		for (EdgeIterator it = graph.edgeIterator(); it.hasNext(); it.advance())
		{
			Edge edge = it.current();
			writer.writeStartElement("edge", GRAPHML_NS);
			// Without an id provider, ids are the prefixed index: edge 5 is e5 and node 3 is n3.
			writer.writeAttribute("id", ids == null ? "e" + edge.getIndex() : ids.getEdgeId(edge));
			writer.writeAttribute("source", nodeId(ids, edge.getSource()));
			writer.writeAttribute("target", nodeId(ids, edge.getTarget()));
			// Listeners are told before the item's data is written, while its element is open.
			context.getWriteEvents().fireItemStarted(edge, context);
			writeData(edge, "edge", handlers, keys, context);
			writer.writeEndElement();
		}
		writer.writeEndElement();

		// Resources follow the closed graph element as data children of the root, under their
		// spec's key; a disabled spec keeps its key declaration but writes no data.
		for (int i = 0; i < specs.size(); i++)
		{
			SerializerSpec spec = (SerializerSpec)specs.get(i);
			if (spec.isEnabled(context))
			{
				writer.writeStartElement("data", GRAPHML_NS);
				writer.writeAttribute("key", keys[handlers.size() + i]);
				spec.writeResources(context);
				writer.writeEndElement();
			}
		}
		// postWrite runs for every spec, enabled or not, once all resources are written.
		for (int i = 0; i < specs.size(); i++)
			((SerializerSpec)specs.get(i)).postWrite(context);
	}

	private static String nodeId(r ids, Node2 node)
	{
		return ids == null ? "n" + node.getIndex() : ids.getNodeId(node);
	}

	/**
	 * Each node with children gets a nested graph holding them.
	 */
	private void writeNodes(List nodes, Map children, List handlers, String[] keys, WriteContext context) throws WriteException
	{
		XmlWriter writer = context.getWriter();
		r ids = (r)context.lookup(r.class);
		for (int i = 0; i < nodes.size(); i++)
		{
			Node2 node = (Node2)nodes.get(i);
			String id = nodeId(ids, node);
			writer.writeStartElement("node", GRAPHML_NS);
			writer.writeAttribute("id", id);
			context.getWriteEvents().fireItemStarted(node, context);
			writeData(node, "node", handlers, keys, context);
			List inner = (List)children.get(node);
			if (inner != null)
			{
				writer.writeStartElement("graph", GRAPHML_NS);
				// The nested graph id is the node id plus a colon, so node n2 holds graph n2:.
				writer.writeAttribute("id", id + ":");
				writer.writeAttribute("edgedefault", "directed");
				writeNodes(inner, children, handlers, keys, context);
				writer.writeEndElement();
			}
			writer.writeEndElement();
		}
	}

	private void writeData(Object item, String scope, List handlers, String[] keys, WriteContext context) throws WriteException
	{
		XmlWriter writer = context.getWriter();
		for (int i = 0; i < handlers.size(); i++)
		{
			WriteHandler handler = (WriteHandler)handlers.get(i);
			// A handler writes only for items of its own scope that canWrite accepts; each such
			// handler gives one data element under its own key.
			if (scope.equals(handler.getScope()) && handler.canWrite(item, context))
			{
				writer.writeStartElement("data", GRAPHML_NS);
				writer.writeAttribute("key", keys[i]);
				handler.write(item, context);
				writer.writeEndElement();
			}
		}
	}

	// ---- reading ----

	/**
	 * Adds the nodes and edges of the document to the graph.
	 */
	public void read(Graph graph, InputStream stream) throws IOException, ReadException
	{
		ReaderRegistry registry = new ReaderRegistry();
		configureReader(graph, registry);
		addReaderHandlers(graph, registry);
		addReaderSerializers(graph, registry);
		addReaderProperties(graph, registry);
		addReaderFactories(graph, registry);
		NodeCreator creator = createNodeCreator(registry, graph);
		Document document;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Needed for getLocalName: without namespaces the DOM leaves local names null and
			// every check below would fail.
			factory.setNamespaceAware(true);
			// graph files need no DTDs; external ones are never fetched
			factory.setExpandEntityReferences(false);
			// An empty protocol list forbids any external DTD or schema access.
			factory.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_DTD, "");
			factory.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			DocumentBuilder builder = factory.newDocumentBuilder();
			// parse errors reach the caller only as the ReadException below, not on the error stream
			builder.setErrorHandler(new DefaultHandler());
			document = builder.parse(stream);
		}
		catch (ParserConfigurationException e)
		{
			throw new ReadException("No XML parser", e);
		}
		catch (SAXException e)
		{
			throw new ReadException("Not an XML document: " + e.getMessage(), e);
		}
		Element root = document.getDocumentElement();
		// Any namespace or prefix passes as long as the local name matches.
		if (!"graphml".equals(root.getLocalName()))
			throw new ReadException("Not a graph file: root element " + root.getNodeName());
		ReadContext context = new ReadContext(graph, registry, new ArrayList(valueDeserializers));
		// The graph is the current object while root-level data is handled.
		context.pushObject(graph);
		List elements = children(root);
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			// Keys are collected before any data is handled, so a key declared after the data that
			// uses it still resolves; only keys directly under the root count.
			if ("key".equals(element.getLocalName()))
				context.putKey(element.getAttribute("id"), element);
		}
		// graph-level data (the shared resources) first: the graph refers to it
		context.pushProperties(new k());
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			if ("data".equals(element.getLocalName()))
				handleElement(element, context);
		}
		context.popProperties();
		List edges = new ArrayList();
		// Every graph element under the root is read, not just the first, into the same target
		// graph.
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			if ("graph".equals(element.getLocalName()))
				readGraph(element, creator, edges, context);
		}
		// All graph elements share this edge list, so an edge can name a node declared later or in
		// another nested graph.
		for (int i = 0; i < edges.size(); i++)
			readEdge((Element)edges.get(i), creator, context);
	}

	private static List children(Element parent)
	{
		List result = new ArrayList();
		// Direct children only; text and comments are skipped.
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
				result.add(child);
		return result;
	}

	/**
	 * Edges are collected and created after all nodes, since they may refer to later nodes.
	 */
	private void readGraph(Element graphElement, NodeCreator creator, List edges, ReadContext context) throws ReadException
	{
		List elements = children(graphElement);
		// The graph's own data is handled in its own properties frame before its nodes.
		context.pushProperties(new k());
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			String name = element.getLocalName();
			if (!"node".equals(name) && !"edge".equals(name))
				handleElement(element, context);
		}
		context.popProperties();
		// Nodes are created in document order; edges are only queued.
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			if ("node".equals(element.getLocalName()))
				readNode(element, creator, edges, context);
			else if ("edge".equals(element.getLocalName()))
				edges.add(element);
		}
	}

	private void readNode(Element nodeElement, NodeCreator creator, List edges, ReadContext context) throws ReadException
	{
		// Every data child of the node fills this frame before the node exists.
		k properties = new k();
		context.pushProperties(properties);
		Element nested = null;
		List elements = children(nodeElement);
		for (int i = 0; i < elements.size(); i++)
		{
			Element element = (Element)elements.get(i);
			if ("graph".equals(element.getLocalName()))
				nested = element;
			else
				handleElement(element, context);
		}
		// a node with a nested graph is a group unless its data says folder
		if (nested != null && !properties.getBoolean(k.IS_FOLDER_NODE))
			properties.set(k.IS_GROUP_NODE, Boolean.TRUE);
		// Created while its frame is still pushed, so the creator and read listeners see its
		// properties.
		Node2 node = creator.createNode(context);
		context.putNode(nodeElement.getAttribute("id"), node);
		context.getReadEvents().fireItemRead(node, context);
		context.popProperties();
		// The nested graph is read after the node exists; the node is pushed with the graph on top
		// and both are popped afterwards, restoring the object stack.
		if (nested != null)
		{
			context.pushObject(node);
			context.pushObject(context.getGraph());
			readGraph(nested, creator, edges, context);
			context.popObject();
			context.popObject();
		}
	}

	private void readEdge(Element edgeElement, NodeCreator creator, ReadContext context) throws ReadException
	{
		Node2 source = context.getNode(edgeElement.getAttribute("source"));
		Node2 target = context.getNode(edgeElement.getAttribute("target"));
		// Aborts the whole read; nodes and edges created so far stay in the graph.
		if (source == null || target == null)
			throw new ReadException("Edge " + edgeElement.getAttribute("id") + " refers to an unknown node");
		context.pushProperties(new k());
		List elements = children(edgeElement);
		for (int i = 0; i < elements.size(); i++)
			handleElement((Element)elements.get(i), context);
		// Realizer refs are looked up separately for each end.
		Edge edge = creator.createEdge(context, source, creator.findEdgeRealizer(context, source), target, creator.findEdgeRealizer(context, target));
		context.getReadEvents().fireItemRead(edge, context);
		context.popProperties();
	}

	/**
	 * The visitors are asked in the order they were added; the reader of the first that takes
	 * the element reads it. Elements nobody takes are skipped.
	 */
	private void handleElement(Element element, ReadContext context) throws ReadException
	{
		ElementContext elementContext = new ElementContext(element, context);
		// The loop never stops early: each visitor sees the element.
		for (Iterator it = context.getElementVisitors().iterator(); it.hasNext();)
			((ElementVisitor)it.next()).handleElement(elementContext);
		// With no result the element is skipped without error.
		if (elementContext.getResult() != null)
			elementContext.getResult().read(element, context);
	}

	/**
	 * Plain nodes and edges of the graph being read.
	 */
	static class PlainNodeCreator implements NodeCreator
	{

		public Node2 createNode(ReadContext context)
		{
			// Nested nodes land in the same graph as top-level ones; the properties are not
			// consulted.
			return context.getGraph().createNode();
		}

		public Edge createEdge(ReadContext context, Node2 source, EdgeRealizerRef sourceRealizer, Node2 target, EdgeRealizerRef targetRealizer)
		{
			// The realizer refs are ignored here.
			return context.getGraph().createEdge(source, target);
		}

		public EdgeRealizerRef findEdgeRealizer(ReadContext context, Node2 owner)
		{
			// Each call returns a new, empty ref.
			return new EdgeRealizerRef();
		}
	}
}
