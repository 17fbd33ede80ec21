/*
 * Writes graphs as UTF-8 GraphML and reads them back into fresh graphs, then compares structure,
 * visuals, labels, ports, groups, shared resources and typed configuration values. write, read and
 * roundTrip handle the byte conversion; register, generic and entries set up configured nodes and
 * flatten their configuration maps for comparison. Custom serializer classes, and anonymous
 * GraphMLSerializers subclasses that override the protected registry hooks, plug extra writers,
 * readers and properties into the pipeline. writeError and readError turn the expected exception
 * into a return value so tests can check its message. Several tests also compare a second write of
 * the read graph with the first, so a round trip must give identical text.
 */
package app.graphml.serializers;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.geom.Path2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

import app.canvas.DefaultGraph;
import app.canvas.BasicNodeRealizer;
import app.canvas.EdgeLabel;
import app.canvas.Label2;
import app.canvas.NodeRealizer;
import app.canvas.Polyline;
import app.canvas.PortData;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node2;
import q.Q.q.BaseSerializers;
import q.Q.q.E.ValueSerializer;
import q.Q.q.E.WriteContext;
import q.Q.q.E.WriteException;
import q.Q.q.E.WriterRegistry;
import q.Q.q.E.XmlWriter;
import q.Q.q.F.ReadContext;
import q.Q.q.F.ReadException;
import q.Q.q.F.ReadListener;
import q.Q.q.F.ReaderRegistry;
import q.Q.q.F.ValueDeserializer;
import q.v.Q6;
import q.v.grouping.GroupingSupport;

class GraphMLSerializersTest
{

	/**
	 * Encodes as UTF-8, and read decodes with the same charset, so characters outside ASCII
	 * survive the round trip.
	 */
	static String write(GraphMLSerializers s, Graph g) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		s.write(g, out);
		return out.toString("UTF-8");
	}

	static void read(GraphMLSerializers s, Graph g, String xml) throws Exception
	{
		s.read(g, new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Reads g's output into a new empty graph and leaves g unchanged.
	 */
	static DefaultGraph roundTrip(GraphMLSerializers s, DefaultGraph g) throws Exception
	{
		DefaultGraph h = new DefaultGraph();
		read(s, h, write(s, g));
		return h;
	}

	static void register(String configuration)
	{
		// Registers an empty configuration map only if the name is absent, so tests can call this
		// for the same name any number of times.
		if (!NodeRealizer.getConfigRegistry().getConfigNames().contains(configuration))
			NodeRealizer.getConfigRegistry().register(configuration, NodeRealizer.getConfigRegistry().newConfigMap());
	}

	/**
	 * Registers the configuration first, then creates a node in g and sets a new Q6 with that
	 * configuration as its realizer; repeated calls give nodes in creation order.
	 */
	static Q6 generic(DefaultGraph g, String configuration)
	{
		register(configuration);
		Q6 v = new Q6();
		v.setConfiguration(configuration);
		g.setNodeRealizer(g.createNode(), v);
		return v;
	}

	static Map entries(Q6 v)
	{
		// Copying the entries into a HashMap lets assertEquals compare contents regardless of the
		// source map's type or order.
		Map map = new HashMap();
		for (Iterator it = v.getConfigurationMap().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			map.put(e.getKey(), e.getValue());
		}
		return map;
	}

	/** A node visual class unknown to the default serializers. */
	public static class Diamond extends BasicNodeRealizer
	{
		public Diamond()
		{
		}
	}

	/**
	 * The realizer class is always Diamond and the type name varies, so two instances can be
	 * registered and the output shows which one was used.
	 */
	static class DiamondSerializer extends BaseNodeSerializer
	{
		final String type;

		DiamondSerializer(String type)
		{
			this.type = type;
		}

		public String getTypeName()
		{
			return type;
		}

		public String getNamespaceUri()
		{
			return BaseSerializers.NAMESPACE;
		}

		public Class getRealizerClass()
		{
			return Diamond.class;
		}
	}

	/**
	 * Claims every edge through shouldWriteRealizer and writes it under the name TaggedEdge.
	 */
	static class TaggedEdgeSerializer extends BaseEdgeSerializer
	{
		public String getLocalName()
		{
			return "TaggedEdge";
		}

		public boolean shouldWriteRealizer(Polyline realizer, WriteContext context)
		{
			return true;
		}
	}

	/**
	 * equals and hashCode compare only cents, so a Money read back equals the Money that was
	 * written.
	 */
	static final class Money
	{
		final int cents;

		Money(int cents)
		{
			this.cents = cents;
		}

		public boolean equals(Object o)
		{
			return o instanceof Money && ((Money)o).cents == cents;
		}

		public int hashCode()
		{
			return cents;
		}
	}

	static class MoneyWriter implements ValueSerializer
	{
		public boolean canWrite(Object value, WriteContext context)
		{
			return value instanceof Money;
		}

		public void write(Object value, XmlWriter writer, WriteContext context)
		{
			// Emits an empty Money element in the serializers' namespace, with the amount as the
			// cents attribute.
			writer.writeStartElement("Money", BaseSerializers.NAMESPACE);
			writer.writeAttribute("cents", String.valueOf(((Money)value).cents));
			writer.writeEndElement();
		}
	}

	static class MoneyReader implements ValueDeserializer
	{
		public boolean canRead(Node node, ReadContext context)
		{
			return XmlValues.isElement(node, "Money");
		}

		public Object read(Node node, ReadContext context)
		{
			// 0 is passed as the fallback for the cents attribute, and the cast truncates the
			// number to int.
			return new Money((int)XmlValues.number(node, "cents", 0));
		}
	}

	/** Sets one reader property (or, for key null, drops the unknown-configuration handler). */
	static GraphMLSerializers readerWith(final String key, final Object value)
	{
		return new GraphMLSerializers()
		{
			protected void addReaderFactories(Graph graph, ReaderRegistry registry)
			{
				// The superclass runs first, so the default factories exist before this one
				// property or lookup is changed.
				super.addReaderFactories(graph, registry);
				if (key == null)
					registry.setLookup(q.Q.q.q.B.class, null);
				else
					registry.setProperty(key, value);
			}
		};
	}

	static WriteException writeError(GraphMLSerializers s, Graph g) throws Exception
	{
		try
		{
			write(s, g);
		}
		catch (WriteException e)
		{
			return e;
		}
		// fail throws, so the return null after it only satisfies the compiler.
		fail("no WriteException");
		return null;
	}

	static ReadException readError(GraphMLSerializers s, String xml) throws Exception
	{
		try
		{
			read(s, new DefaultGraph(), xml);
		}
		catch (ReadException e)
		{
			return e;
		}
		fail("no ReadException");
		return null;
	}

	static String genericNodeXml(String configuration, String content)
	{
		// A minimal document: GraphML as the default namespace, the y prefix bound to the
		// serializers' namespace, and one nodegraphics key for node a, whose data holds a
		// y:GenericNode. The parameters are concatenated without escaping.
		return "<graphml xmlns='" + BaseSerializers.GRAPHML_NS + "' xmlns:y='" + BaseSerializers.NAMESPACE + "'>"
			+ "<key id='d' for='node' attr.name='nodegraphics'/><graph><node id='a'><data key='d'>"
			+ "<y:GenericNode configuration='" + configuration + "'>" + content + "</y:GenericNode>"
			+ "</data></node></graph></graphml>";
	}

	// ---- round trips ----

	@Test
	void writesAndReadsNodesEdgesAndVisuals() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		Node2 a = g.createNode();
		BasicNodeRealizer va = g.nodeRealizerOf(a);
		va.setFrame(10, 20, 40, 30);
		va.setFillColor(Color.BLUE);
		Label2 label = new Label2("A", Label2.SIDES);
		label.setAnchorPosition(Label2.NORTH);
		label.setDistance(7);
		va.addLabel(label);
		Node2 b = g.createNode();
		Polyline p = g.polylineOf(g.createEdge(a, b));
		p.insertHandle(50, 60);
		p.insertHandle(70, 80);
		// One fixed handle out of two, set so the fixed count can be checked after the read.
		p.setFixedCount(1);
		p.addLabel(new EdgeLabel("ab"));
		p.sourcePort().setOffset(5, 0);
		p.targetPort().setOffset(-5, 3);
		g.createEdge(b, a);
		// the most specific serializer wins over newer, more general ones
		g.setNodeRealizer(g.createNode(), new NodeRealizer());
		g.setNodeRealizer(g.createNode(), new q.v.Si());
		// The read graph is expected to keep node order: A, B, the NodeRealizer node and the Si
		// node.
		DefaultGraph h = roundTrip(new GraphMLSerializers(), g);
		assertEquals(4, h.nodeCount());
		assertSame(NodeRealizer.class, h.nodeRealizerOf(h.getNodes()[2]).getClass());
		assertSame(q.v.Si.class, h.nodeRealizerOf(h.getNodes()[3]).getClass());
		assertEquals(2, h.edgeCount());
		Node2[] nodes = h.getNodes();
		BasicNodeRealizer ra = h.nodeRealizerOf(nodes[0]);
		assertEquals(Arrays.asList(new Double[] {10.0, 20.0, 40.0, 30.0}), Arrays.asList(new Double[] {ra.getX(), ra.getY(), ra.getWidth(), ra.getHeight()}));
		assertEquals(Color.BLUE, ra.getFillColor());
		Label2 rl = ra.getLabel(0);
		assertEquals(Arrays.asList(new Object[] {"A", Label2.SIDES, Label2.NORTH, 7.0}), Arrays.asList(new Object[] {rl.getContent(), rl.getModelType(), rl.getPositionCode(), rl.getDistance()}));
		Edge f = h.edgeIterator().current();
		assertSame(nodes[0], f.getSource());
		assertSame(nodes[1], f.getTarget());
		Polyline q = h.polylineOf(f);
		assertEquals(2, q.size());
		assertEquals(70, q.handleAt(1).getX());
		assertEquals(80, q.handleAt(1).getY());
		assertEquals(1, q.fixedCount());
		assertEquals("ab", q.getLabel(0).getContent());
		assertEquals(Arrays.asList(new Double[] {5.0, 0.0, -5.0, 3.0}), Arrays.asList(new Double[] {q.sourcePort().getOffsetX(), q.sourcePort().getOffsetY(), q.targetPort().getOffsetX(), q.targetPort().getOffsetY()}));
		// Writing both graphs with fresh serializers must give the same text, which catches
		// anything that the first read dropped.
		assertEquals(write(new GraphMLSerializers(), g), write(new GraphMLSerializers(), h));
	}

	@Test
	void plainGraphHasStructureOnly() throws Exception
	{
		// A plain Graph has no visuals, so no data elements are written; the read restores node
		// order and the direction of the edge b->a.
		Graph g = new Graph();
		Node2 a = g.createNode();
		Node2 b = g.createNode();
		g.createNode();
		g.createEdge(b, a);
		String xml = write(new GraphMLSerializers(), g);
		assertFalse(xml.contains("<data"));
		Graph h = new Graph();
		read(new GraphMLSerializers(), h, xml);
		assertEquals(3, h.nodeCount());
		Edge e = h.edgeIterator().current();
		assertSame(h.getNodes()[1], e.getSource());
		assertSame(h.getNodes()[0], e.getTarget());
	}

	@Test
	void rebuildsGroupsAndFolders() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		// Builds a group holding a child and a folder, with inner inside the folder and an edge
		// from child into the folder.
		GroupingSupport groups = new GroupingSupport(g);
		Node2 group = groups.createGroupNode(g);
		g.nodeRealizerOf(group).setFillColor(Color.GREEN);
		g.nodeRealizerOf(group).setFrame(5, 6, 70, 80);
		g.nodeRealizerOf(group).setState(true);
		Node2 child = g.createNode();
		groups.setParentNode(child, group);
		Node2 folder = groups.createFolderNodeIn(group);
		Node2 inner = g.createNode();
		groups.setParentNode(inner, folder);
		g.createEdge(child, inner);
		DefaultGraph h = new DefaultGraph();
		// GroupingSupport is created for h before the read; the flat read below, which has none,
		// ends with no parent nodes.
		GroupingSupport read = new GroupingSupport(h);
		read(new GraphMLSerializers(), h, write(new GraphMLSerializers(), g));
		// Expected node order: group, child, folder, inner.
		Node2[] n = h.getNodes();
		assertEquals(4, n.length);
		assertTrue(read.isGroupNode(n[0]));
		BasicNodeRealizer rg = h.nodeRealizerOf(n[0]);
		assertEquals(Arrays.asList(new Object[] {Color.GREEN, 5.0, 6.0, 70.0, 80.0, true}), Arrays.asList(new Object[] {rg.getFillColor(), rg.getX(), rg.getY(), rg.getWidth(), rg.getHeight(), rg.getState()}));
		assertEquals(write(new GraphMLSerializers(), g), write(new GraphMLSerializers(), h));
		assertNull(read.getParentNode(n[0]));
		assertSame(n[0], read.getParentNode(n[1]));
		assertTrue(read.isFolderNode(n[2]));
		assertSame(n[0], read.getParentNode(n[2]));
		assertSame(n[2], read.getParentNode(n[3]));
		assertSame(n[3], h.edgeIterator().current().getTarget());
		// without grouping support the same file gives a flat graph
		DefaultGraph flat = new DefaultGraph();
		read(new GraphMLSerializers(), flat, write(new GraphMLSerializers(), g));
		assertEquals(4, flat.nodeCount());
		assertNull(flat.getHierarchy().getParentNode(flat.getNodes()[1]));
	}

	@Test
	void customVisualSerializersNewestFirst() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		Node2 a = g.createNode();
		g.setNodeRealizer(a, new Diamond());
		g.createEdge(a, a);
		GraphMLSerializers s = new GraphMLSerializers();
		DiamondSerializer older = new DiamondSerializer("Diamond");
		DiamondSerializer newer = new DiamondSerializer("Rhombus");
		// Both serializers claim Diamond; output uses the one added later ("Rhombus"), removing it
		// falls back to "Diamond", and removing that as well gives the default StandardNode
		// output.
		s.addNodeRealizerSerializer(older);
		s.addNodeRealizerSerializer(newer);
		s.addEdgeRealizerSerializer(new TaggedEdgeSerializer());
		String xml = write(s, g);
		assertTrue(xml.contains("Rhombus") && !xml.contains("Diamond") && xml.contains("TaggedEdge"));
		DefaultGraph h = new DefaultGraph();
		// Reading with the same serializers maps Rhombus back to the Diamond class.
		read(s, h, xml);
		assertTrue(h.nodeRealizerOf(h.getNodes()[0]) instanceof Diamond);
		assertEquals(1, h.edgeCount());
		s.removeNodeRealizerSerializer(newer);
		assertTrue(write(s, g).contains("Diamond"));
		s.removeNodeRealizerSerializer(older);
		assertTrue(write(s, g).contains("StandardNode"));
		try
		{
			// A null serializer is rejected with IllegalArgumentException, both for nodes and for
			// edges.
			s.addNodeRealizerSerializer(null);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		try
		{
			s.addEdgeRealizerSerializer(null);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	void valueSerializersAndTypedValues() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		Q6 v = generic(g, "typedValues");
		Map typed = new LinkedHashMap();
		// One entry per kind of value: boxed primitives, a String with XML special characters, an
		// enum constant, an ArrayList, and Money, which only the custom writer can handle.
		typed.put("double", 2.5);
		typed.put("int", 7);
		typed.put("bool", Boolean.TRUE);
		typed.put("long", 9L);
		typed.put("float", 1.5f);
		typed.put("string", "s & <t>");
		typed.put("char", 'c');
		typed.put("short", (short)3);
		typed.put("byte", (byte)4);
		typed.put("enum", Thread.State.NEW);
		typed.put("object", new ArrayList(Arrays.asList(new String[] {"x"})));
		typed.put("money", new Money(250));
		for (Iterator it = typed.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			v.setConfigurationEntry((String)e.getKey(), e.getValue());
		}
		GraphMLSerializers s = new GraphMLSerializers();
		s.registerSerializer(new MoneyWriter());
		s.registerDeserializer(new MoneyReader());
		DefaultGraph h = roundTrip(s, g);
		// Map.equals compares contents, so the LinkedHashMap matches the HashMap that entries
		// returns.
		assertEquals(typed, entries((Q6)h.nodeRealizerOf(h.getNodes()[0])));
		// without the Money writer the write fails: it is no simple type and not serializable
		assertEquals("Cannot write " + Money.class.getName(), writeError(new GraphMLSerializers(), g).getMessage());
	}

	@Test
	void genericNodeStyleRoundTrip() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		Q6 v = generic(g, "styledBox");
		v.setStyleProperties("fancy");
		v.setConfigurationEntry("k", "v");
		Path2D line = new Path2D.Double();
		line.moveTo(1, 2);
		line.lineTo(3, 4);
		// Path2D does not override equals, so after the read only the type of this entry is
		// checked.
		v.setConfigurationEntry("line", line);
		v.setFrame(1, 2, 3, 4);
		DefaultGraph h = roundTrip(new GraphMLSerializers(), g);
		Q6 r = (Q6)h.nodeRealizerOf(h.getNodes()[0]);
		assertEquals("styledBox", r.getConfiguration());
		assertEquals("fancy", r.getStyleProperties());
		assertEquals("v", entries(r).get("k"));
		assertTrue(entries(r).get("line") instanceof Path2D);
		assertEquals(4, r.getHeight());
		assertEquals(write(new GraphMLSerializers(), g), write(new GraphMLSerializers(), h));
	}

	@Test
	void portUserDataRoundTrip() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		PortData port = new PortData();
		// The port's user data is written under a portuserdata key, and one port with the same
		// user data is expected back.
		port.setUserData("east");
		g.nodeRealizerOf(g.createNode()).addPort(port);
		GraphMLSerializers s = new GraphMLSerializers();
		String xml = write(s, g);
		assertTrue(xml.contains("portuserdata"));
		DefaultGraph h = new DefaultGraph();
		read(s, h, xml);
		BasicNodeRealizer r = h.nodeRealizerOf(h.getNodes()[0]);
		assertEquals(1, r.portCount());
		assertEquals("east", r.getPort(0).getUserData());
	}

	@Test
	void sharedResourcesBlock() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		PortData shared = new PortData();
		shared.setUserData(Color.RED);
		// Two nodes share one PortData object, and the third node uses a Color equal to that
		// port's user data.
		generic(g, "sharedStyle").setStyleProperties(shared);
		generic(g, "sharedStyle").setStyleProperties(shared);
		generic(g, "sharedStyle").setStyleProperties(Color.RED);
		GraphMLSerializers s = new GraphMLSerializers();
		String xml = write(s, g);
		assertTrue(xml.contains("Resources"));
		// the shared port once, the colour once (the port's data and the third node share it)
		assertEquals(2, xml.split("<y:Resource ").length - 1);
		DefaultGraph h = new DefaultGraph();
		read(s, h, xml);
		Node2[] n = h.getNodes();
		Object first = ((Q6)h.nodeRealizerOf(n[0])).getStyleProperties();
		// Identity survives the read: the first two nodes get the same PortData instance, and the
		// third node's style object is the very Color instance stored as the port's user data.
		assertSame(first, ((Q6)h.nodeRealizerOf(n[1])).getStyleProperties());
		assertEquals(Color.RED, ((PortData)first).getUserData());
		assertSame(((PortData)first).getUserData(), ((Q6)h.nodeRealizerOf(n[2])).getStyleProperties());
		// An empty graph produces no Resources block at all.
		assertFalse(write(s, new DefaultGraph()).contains("Resources"));
	}

	@Test
	void descriptionRecognisedWhenVisualUnknown() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		g.nodeRealizerOf(g.createNode()).addLabel(new Label2("hello"));
		// Renaming StandardNode makes the node's visual unknown to the reader; the label was also
		// written as desc, and the test expects the read to recreate it from there.
		String xml = write(new GraphMLSerializers(), g).replace("StandardNode", "Mystery");
		assertTrue(xml.contains("<desc>hello</desc>"));
		DefaultGraph h = new DefaultGraph();
		read(new GraphMLSerializers(), h, xml);
		BasicNodeRealizer r = h.nodeRealizerOf(h.getNodes()[0]);
		assertEquals(1, r.labelCount());
		assertEquals("hello", r.getLabel(0).getContent());
	}

	// ---- rules and error paths ----

	@Test
	void unknownVisualsSkippedUnlessIgnoringIsOff() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		// An edge with one bend; clearing the static list of s's edge serializers means the path
		// is not written, and with default ignoring the read edge has no bends.
		Polyline p = g.polylineOf(g.createEdge(g.createNode(), g.createNode()));
		p.insertHandle(5, 5);
		GraphMLSerializers s = new GraphMLSerializers();
		GraphMLSerializers.getEdgeRealizerSerializers(s).clear();
		String xml = write(s, g);
		assertFalse(xml.contains("<y:Path"));
		DefaultGraph h = new DefaultGraph();
		read(s, h, xml);
		assertEquals(0, h.polylineOf(h.edgeIterator().current()).size());
		// The writer property is set after super, so unknown edge visuals make the write fail
		// instead of being skipped.
		GraphMLSerializers strict = new GraphMLSerializers()
		{
			protected void addWriterTypes(Graph graph, WriterRegistry registry)
			{
				super.addWriterTypes(graph, registry);
				registry.setProperty(WriteContext.IGNORE_UNKNOWN_REALIZERS, Boolean.FALSE);
			}
		};
		GraphMLSerializers.getEdgeRealizerSerializers(strict).clear();
		assertTrue(writeError(strict, g).getMessage().startsWith("No serializer for edge visual"));
		// Renaming PolylineEdge in the default output and reading with ignoring turned off fails
		// with the name of the unknown visual.
		String mystery = write(new GraphMLSerializers(), g).replace("PolylineEdge", "Mystery");
		assertEquals("Unknown visual Mystery", readError(readerWith(ReadContext.IGNORE_UNKNOWN_REALIZERS, Boolean.FALSE), mystery).getMessage());
	}

	@Test
	void unknownConfigurationHandledOrThrows() throws Exception
	{
		DefaultGraph h = new DefaultGraph();
		// With the default handler, the unknown configuration nosuch1 is kept by name, and its
		// Integer user data becomes the style properties; with the lookup removed, nosuch2 fails.
		read(new GraphMLSerializers(), h, genericNodeXml("nosuch1", "<y:UserData type='Integer'>3</y:UserData>"));
		Q6 r = (Q6)h.nodeRealizerOf(h.getNodes()[0]);
		assertEquals("nosuch1", r.getConfiguration());
		assertEquals(3, r.getStyleProperties());
		assertEquals("Unknown configuration nosuch2", readError(readerWith(null, null), genericNodeXml("nosuch2", "")).getMessage());
	}

	static class PresetSerializer extends GenericNodeSerializer
	{
		/**
		 * Adds a preset entry right after the generic realizer is created, which is what the test
		 * then checks for.
		 */
		public BasicNodeRealizer createRealizer(Node node, ReadContext context) throws ReadException
		{
			Q6 r = (Q6)super.createRealizer(node, context);
			r.setConfigurationEntry("preset", "yes");
			return r;
		}
	}

	@Test
	void defaultStylePropertiesRemovedUnlessKept() throws Exception
	{
		String xml = genericNodeXml("styledBox", "<y:StyleProperties><y:Property name='k' type='Double'>1e3</y:Property></y:StyleProperties>");
		register("styledBox");
		GraphMLSerializers plain = new GraphMLSerializers();
		plain.addNodeRealizerSerializer(new PresetSerializer());
		DefaultGraph h = new DefaultGraph();
		read(plain, h, xml);
		// By default, only the entry from the file remains, with 1e3 read as the Double 1000.0;
		// with KEEP_DEFAULT_STYLE_PROPERTIES set to TRUE, the preset entry stays as well.
		assertEquals(Map.of("k", 1000.0), entries((Q6)h.nodeRealizerOf(h.getNodes()[0])));
		GraphMLSerializers keep = readerWith((String)GenericNodeSerializer.KEEP_DEFAULT_STYLE_PROPERTIES, Boolean.TRUE);
		keep.addNodeRealizerSerializer(new PresetSerializer());
		h = new DefaultGraph();
		read(keep, h, xml);
		assertEquals(Map.of("k", 1000.0, "preset", "yes"), entries((Q6)h.nodeRealizerOf(h.getNodes()[0])));
	}

	@Test
	void resourceAndPostprocessorErrorsIgnoredUnlessOptionOff() throws Exception
	{
		DefaultGraph g = new DefaultGraph();
		generic(g, "sharedStyle").setStyleProperties(Color.RED);
		// Renaming the y:Color element makes the shared resource unreadable; the default read
		// ignores that and leaves the style properties null, while a read with
		// IGNORE_RESOURCE_ERRORS set to FALSE fails and names r0.
		String xml = write(new GraphMLSerializers(), g).replace("<y:Color", "<y:Colour").replace("</y:Color>", "</y:Colour>");
		DefaultGraph h = new DefaultGraph();
		read(new GraphMLSerializers(), h, xml);
		assertNull(((Q6)h.nodeRealizerOf(h.getNodes()[0])).getStyleProperties());
		assertEquals("Cannot read resource r0", readError(readerWith(ReadContext.IGNORE_RESOURCE_ERRORS, Boolean.FALSE), xml).getMessage());
		// A one-element array, so the anonymous subclass reads its current value every time
		// addReaderFactories runs.
		final boolean[] ignore = {true};
		GraphMLSerializers failing = new GraphMLSerializers()
		{
			protected void addReaderProperties(Graph graph, ReaderRegistry registry)
			{
				super.addReaderProperties(graph, registry);
				// This listener throws for every item that is read.
				registry.getReadEvents().addListener(new ReadListener()
				{
					public void itemRead(Object item, ReadContext c) throws ReadException
					{
						throw new ReadException("post");
					}
				});
			}

			protected void addReaderFactories(Graph graph, ReaderRegistry registry)
			{
				super.addReaderFactories(graph, registry);
				registry.setProperty(ReadContext.IGNORE_POSTPROCESSOR_ERRORS, Boolean.valueOf(ignore[0]));
			}
		};
		g = new DefaultGraph();
		g.createNode();
		String ok = write(new GraphMLSerializers(), g);
		// With postprocessor errors ignored the read succeeds; after the flag is set to false, the
		// same input fails with the message "post".
		read(failing, new DefaultGraph(), ok);
		ignore[0] = false;
		assertEquals("post", readError(failing, ok).getMessage());
	}

	@Test
	void malformedInputIsRejected() throws Exception
	{
		register("styledBox");
		String ns = "<graphml xmlns='" + BaseSerializers.GRAPHML_NS + "'>";
		PrintStream err = System.err;
		ByteArrayOutputStream noise = new ByteArrayOutputStream();
		// System.err is redirected while the truncated document is read and restored in finally;
		// the empty check afterwards requires that the parse error surfaces only as a
		// ReadException.
		System.setErr(new PrintStream(noise));
		try
		{
			readError(new GraphMLSerializers(), "<graphml");
		}
		finally
		{
			System.setErr(err);
		}
		assertEquals("", noise.toString());
		// Rejections in order: a wrong root element, an edge to the undeclared node b, a Char
		// value with two characters, an unknown data type, and a reference to a resource r7 that
		// is not defined, read with resource errors not ignored.
		assertTrue(readError(new GraphMLSerializers(), "<other/>").getMessage().startsWith("Not a graph file"));
		assertTrue(readError(new GraphMLSerializers(), ns + "<graph><node id='a'/><edge source='a' target='b'/></graph></graphml>").getMessage().contains("unknown node"));
		assertEquals("Bad Char value: ab", readError(new GraphMLSerializers(), genericNodeXml("styledBox", "<y:UserData type='Char'>ab</y:UserData>")).getMessage());
		assertEquals("Unknown data type Complex", readError(new GraphMLSerializers(), genericNodeXml("styledBox", "<y:UserData type='Complex'>1</y:UserData>")).getMessage());
		assertEquals("Unknown resource r7", readError(readerWith(ReadContext.IGNORE_RESOURCE_ERRORS, Boolean.FALSE), genericNodeXml("styledBox", "<y:UserData ref='r7'/>")).getMessage());
	}
}
