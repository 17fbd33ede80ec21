/*
 * Configures GraphML reading and writing for graphs. The constructor fills the node and edge
 * realizer serializer lists and registers the default readers and writers. The protected hook
 * methods then add element visitors, write handlers, type serializers, lookups and properties to
 * each ReaderRegistry or WriterRegistry they are given. Much of this setup depends on whether the
 * graph is a DefaultGraph and whether GroupingSupport has an instance for it. Lookup keys are
 * Class objects loaded by name on first use and cached in static fields, some of which other
 * classes in the package also read and fill.
 */
package app.graphml.serializers;

import java.util.LinkedList;
import java.util.List;

import q.Q.q.BaseSerializers;
import q.Q.q.E.V;
import q.Q.q.E.WriteHandler;
import q.Q.q.E.WriterRegistry;
import q.Q.q.F.ElementVisitor;
import q.Q.q.F.NodeCreator;
import q.Q.q.F.ReaderRegistry;
import app.graph.Graph;
import app.canvas.CanvasSerializer;
import app.canvas.DefaultGraph;
import app.canvas.GroupNodeSerializer;
import app.canvas.ShapeSerializer;
import q.v.grouping.GroupingSupport;
import q.v.style.LineStyleReader;
import q.v.style.LineStyleWriter;

public class GraphMLSerializers extends BaseSerializers
{

	/**
	 * addNodeRealizerSerializer inserts at index 0, so PointNodeSerializer, registered last by
	 * default, sits at the head of this list.
	 */
	private List nodeRealizerSerializers = new LinkedList();
	/**
	 * Uses the same head-insertion rule as the node list, so StraightEdgeSerializer, added last by
	 * default, sits at the head.
	 */
	private List edgeRealizerSerializers = new LinkedList();
	/**
	 * Each static Class below caches a lookup key that is loaded by name on first use and shared
	 * by all instances of this class.
	 */
	static Class groupingStructureClass;
	/**
	 * ResourcesSerializer.writeResources also reads and fills this field, and finds the
	 * SharedResourcesWriter that configureWriter stores under it.
	 */
	static Class resourcesClass;
	/**
	 * Used as the key in both configureWriter and configureReader, so reading and writing find a
	 * UserDataHandler under the same Class.
	 */
	static Class userDataClass;
	static Class labelClass;
	static Class nodeClass;
	static Class genericNodeSerializerClass;
	static Class unknownConfigurationClass;
	static Class edgeSerializerClass;
	static Class groupSerializerClass;
	static Class viewSerializerClass;
	static Class nodeSerializerClass;
	static Class idProviderClass;
	static Class edgeRealizerClass;

	/**
	 * The group structure lookup is registered only when createGroupingStructure returns non-null.
	 * The other two lookups are registered for every graph.
	 */
	protected void configureWriter(Graph graph, WriterRegistry registry)
	{
		super.configureWriter(graph, registry);
		// A subclass can return null from createGroupingStructure to write a DefaultGraph without
		// a group structure lookup.
		V groups = createGroupingStructure(graph, registry);
		if (groups != null)
			registry.setLookup(groupingStructureClass == null ? groupingStructureClass = loadClass("q.Q.q.E.V") : groupingStructureClass, groups);
		// A new SharedResourcesWriter is stored for each write. ResourcesSerializer fetches it by
		// this key to fill the Resources element.
		registry.setLookup(resourcesClass == null ? resourcesClass = loadClass("q.Q.q.q.En") : resourcesClass, new SharedResourcesWriter(null));
		registry.setLookup(userDataClass == null ? userDataClass = loadClass("q.Q.q.U") : userDataClass, new UserDataHandler(null));
	}

	/**
	 * Returns a group structure only for a DefaultGraph that has a GroupingSupport instance. Any
	 * other graph gets null, and no group structure is registered.
	 */
	protected V createGroupingStructure(Graph graph, WriterRegistry registry)
	{
		if (graph instanceof DefaultGraph)
		{
			// A DefaultGraph without GroupingSupport falls through to null, just like a graph of
			// any other type.
			GroupingSupport grouping = GroupingSupport.getInstance(graph);
			if (grouping != null)
				return new GroupingStructure(grouping, graph);
		}
		return null;
	}

	public GraphMLSerializers()
	{
		// registerDefaultSerializers is protected and runs inside the constructor, so an override
		// in a subclass runs before that subclass's field initializers. The readers and writers
		// registered next receive this instance, which already holds its filled serializer lists.
		registerDefaultSerializers();
		registerDefaultWriters();
		registerDefaultReaders();
	}

	protected void addReaderHandlers(Graph graph, ReaderRegistry registry)
	{
		super.addReaderHandlers(graph, registry);
		// The grouping, description, resource and realizer visitors are added only for a
		// DefaultGraph and in this order. The generic visitor is added for every graph, after
		// them.
		if (graph instanceof DefaultGraph)
		{
			registry.addElementVisitor(createGroupingHandler());
			registry.addElementVisitor(createDescriptionHandler());
			registry.addElementVisitor(createResourceHandler());
			registry.addElementVisitor(createRealizerHandler());
		}
		registry.addElementVisitor(createGenericHandler());
	}

	/**
	 * Each create method returns a new visitor bound to this instance, so a subclass can replace
	 * one visitor by overriding its method.
	 */
	protected ElementVisitor createRealizerHandler()
	{
		return new RealizerHandler(this);
	}

	protected ElementVisitor createGroupingHandler()
	{
		return new GroupingHandler(this);
	}

	protected ElementVisitor createDescriptionHandler()
	{
		return new DescriptionHandler(this);
	}

	protected ElementVisitor createResourceHandler()
	{
		return new ResourceHandler(this);
	}

	protected ElementVisitor createGenericHandler()
	{
		return new GenericHandler(this);
	}

	/**
	 * The group, node and edge writers are added only for a DefaultGraph. The graph writer is
	 * added last for any graph, then the Resources block.
	 */
	protected void addWriters(Graph graph, WriterRegistry registry)
	{
		super.addWriters(graph, registry);
		if (graph instanceof DefaultGraph)
		{
			registry.addWriteHandler(createWriterGroupHandler());
			registry.addWriteHandler(createWriterNodeHandler());
			registry.addWriteHandler(createWriterEdgeHandler());
		}
		registry.addWriteHandler(createWriterGraphHandler());
		// The Resources block spec is added for every graph. Its isEnabled check leaves the block
		// out when the write collected no resources.
		registry.addSerializerSpec(new ResourcesSerializer(null));
	}

	/**
	 * Each writer factory returns a new handler bound to this instance, and each can be overridden
	 * on its own.
	 */
	protected WriteHandler createWriterGraphHandler()
	{
		return new GraphWriter(this);
	}

	protected WriteHandler createWriterEdgeHandler()
	{
		return new EdgeWriter(this);
	}

	protected WriteHandler createWriterNodeHandler()
	{
		return new NodeWriter(this);
	}

	protected WriteHandler createWriterGroupHandler()
	{
		return new GroupWriter(this);
	}

	protected void addWriterSerializers(Graph graph, WriterRegistry registry)
	{
		super.addWriterSerializers(graph, registry);
		// The same eleven type serializers are registered here for writing and in
		// addReaderSerializers for reading, each as a separate new instance.
		registry.addTypeSerializer(new IntegerTypeSerializer());
		registry.addTypeSerializer(new BooleanTypeSerializer());
		registry.addTypeSerializer(new LongTypeSerializer());
		registry.addTypeSerializer(new FloatTypeSerializer());
		registry.addTypeSerializer(new StringTypeSerializer());
		registry.addTypeSerializer(new CharTypeSerializer());
		registry.addTypeSerializer(new ShortTypeSerializer());
		registry.addTypeSerializer(new ByteTypeSerializer());
		registry.addTypeSerializer(new EnumTypeSerializer());
		registry.addTypeSerializer(new DoubleTypeSerializer());
		registry.addTypeSerializer(new ObjectTypeSerializer());
	}

	protected void addReaderSerializers(Graph graph, ReaderRegistry registry)
	{
		super.addReaderSerializers(graph, registry);
		// Mirrors addWriterSerializers one for one, so a type added on one side needs the matching
		// entry on the other.
		registry.addTypeDeserializer(new IntegerTypeSerializer());
		registry.addTypeDeserializer(new BooleanTypeSerializer());
		registry.addTypeDeserializer(new LongTypeSerializer());
		registry.addTypeDeserializer(new FloatTypeSerializer());
		registry.addTypeDeserializer(new StringTypeSerializer());
		registry.addTypeDeserializer(new CharTypeSerializer());
		registry.addTypeDeserializer(new ShortTypeSerializer());
		registry.addTypeDeserializer(new ByteTypeSerializer());
		registry.addTypeDeserializer(new EnumTypeSerializer());
		registry.addTypeDeserializer(new DoubleTypeSerializer());
		registry.addTypeDeserializer(new ObjectTypeSerializer());
	}

	private void registerDefaultReaders()
	{
		// CanvasSerializer, ShapeSerializer and GroupNodeSerializer are registered both here and
		// in registerDefaultWriters, as separate instances.
		super.registerDeserializer(new CanvasSerializer());
		super.registerDeserializer(new ArrowReader());
		super.registerDeserializer(new ColorReader());
		super.registerDeserializer(new FontReader());
		super.registerDeserializer(new PointReader());
		super.registerDeserializer(new InsetsReader());
		super.registerDeserializer(new SizeReader());
		super.registerDeserializer(new RectReader());
		super.registerDeserializer(new LineStyleReader());
		super.registerDeserializer(new LineReader());
		super.registerDeserializer(new ShapeSerializer());
		super.registerDeserializer(new GroupNodeSerializer());
		// The last four readers receive this instance.
		super.registerDeserializer(new GroupStateReader(this));
		super.registerDeserializer(new EdgeRealizerReader(this));
		super.registerDeserializer(new NodeRealizerReader(this));
		super.registerDeserializer(new PortReader(this));
	}

	private void registerDefaultWriters()
	{
		super.registerSerializer(new CanvasSerializer());
		super.registerSerializer(new FontWriter());
		super.registerSerializer(new PointWriter());
		super.registerSerializer(new LineWriter());
		super.registerSerializer(new ColorWriter());
		super.registerSerializer(new SizeWriter());
		super.registerSerializer(new RectWriter());
		super.registerSerializer(new ArrowWriter());
		super.registerSerializer(new LineStyleWriter());
		super.registerSerializer(new ShapeSerializer());
		// GroupStateWriter, NodeRealizerWriter, EdgeRealizerWriter and PortWriter receive this
		// instance, mirroring their reader counterparts.
		super.registerSerializer(new GroupStateWriter(this));
		super.registerSerializer(new NodeRealizerWriter(this));
		// after NodeRealizerWriter, so that it is asked first for the group nodes it takes
		super.registerSerializer(new GroupNodeSerializer());
		super.registerSerializer(new EdgeRealizerWriter(this));
		super.registerSerializer(new PortWriter(this));
	}

	/**
	 * userDataClass gets a fresh UserDataHandler here, as it does in configureWriter, so reading
	 * and writing both find it.
	 */
	protected void configureReader(Graph graph, ReaderRegistry registry)
	{
		super.configureReader(graph, registry);
		registry.setLookup(genericNodeSerializerClass == null ? genericNodeSerializerClass = loadClass("q.Q.q.q.W") : genericNodeSerializerClass, new GenericNodeSerializerPlaceholder(null));
		// GenericNodeSerializer.readRealizer looks up this key when setConfiguration rejects a
		// configuration name. Replacing this handler changes how unknown configurations are
		// recovered.
		registry.setLookup(unknownConfigurationClass == null ? unknownConfigurationClass = loadClass("q.Q.q.q.B") : unknownConfigurationClass, new UnknownConfigurationHandler(this));
		// The edge, group, view and node placeholders get this instance, while the generic-node
		// placeholder and the user data handler get null.
		registry.setLookup(edgeSerializerClass == null ? edgeSerializerClass = loadClass("q.Q.q.q.qQ") : edgeSerializerClass, new EdgeSerializerPlaceholder(this));
		registry.setLookup(groupSerializerClass == null ? groupSerializerClass = loadClass("q.Q.q.q.E8") : groupSerializerClass, new GroupSerializerPlaceholder(this));
		registry.setLookup(viewSerializerClass == null ? viewSerializerClass = loadClass("q.Q.q.q.v") : viewSerializerClass, new ViewSerializerPlaceholder(this));
		registry.setLookup(nodeSerializerClass == null ? nodeSerializerClass = loadClass("q.Q.q.q.n") : nodeSerializerClass, new NodeSerializerPlaceholder(this));
		registry.setLookup(userDataClass == null ? userDataClass = loadClass("q.Q.q.U") : userDataClass, new UserDataHandler(null));
	}

	protected void addWriterProperties(Graph graph, WriterRegistry registry)
	{
		super.addWriterProperties(graph, registry);
		// The reader-side counterpart is the DescriptionLabeler added in addReaderProperties.
		registry.getWriteEvents().addListener(new DescriptionWriter(this));
		// A new IndexIdProvider is stored as the id lookup for each configured write.
		registry.setLookup(idProviderClass == null ? idProviderClass = loadClass("q.Q.q.E.r") : idProviderClass, new IndexIdProvider());
	}

	protected void addReaderProperties(Graph graph, ReaderRegistry registry)
	{
		super.addReaderProperties(graph, registry);
		registry.getReadEvents().addListener(new DescriptionLabeler(this));
	}

	/**
	 * A DefaultGraph with a GroupingSupport instance gets a GraphNodeCreator. A DefaultGraph
	 * without one gets a DefaultGraphNodeCreator. Any other graph keeps the base creator.
	 */
	protected NodeCreator createNodeCreator(ReaderRegistry registry, Graph graph)
	{
		if (graph instanceof DefaultGraph)
		{
			GroupingSupport grouping = GroupingSupport.getInstance(graph);
			if (grouping != null)
				return new GraphNodeCreator();
			else
				return new DefaultGraphNodeCreator();
		} else
		{
			return super.createNodeCreator(registry, graph);
		}
	}

	protected void registerDefaultSerializers()
	{
		// Each add inserts at index 0, so the final order is the reverse of these calls, and
		// BaseNodeElementSerializer ends up at the tail of the node list.
		addNodeRealizerSerializer(new BaseNodeElementSerializer());
		addNodeRealizerSerializer(new LabelNodeSerializer());
		addNodeRealizerSerializer(new ConfiguredNodeSerializer());
		addNodeRealizerSerializer(new GenericNodeSerializer());
		addNodeRealizerSerializer(new CroppingNodeSerializer());
		addNodeRealizerSerializer(new SharedNodeSerializer());
		addNodeRealizerSerializer(new StandardNodeSerializer());
		addNodeRealizerSerializer(new PointNodeSerializer());
		// The edge list is reversed in the same way, with PolylineEdgeSerializer ending at its
		// tail.
		addEdgeRealizerSerializer(new PolylineEdgeSerializer());
		addEdgeRealizerSerializer(new DisabledEdgeSerializer());
		addEdgeRealizerSerializer(new ForcedEdgeSerializer());
		addEdgeRealizerSerializer(new FixedEdgeSerializer());
		addEdgeRealizerSerializer(new LabeledEdgeSerializer());
		addEdgeRealizerSerializer(new StraightEdgeSerializer());
	}

	protected void addWriterTypes(Graph graph, WriterRegistry registry)
	{
		super.addWriterTypes(graph, registry);
		// The writer and the reader each get their own IGNORE_UNKNOWN_REALIZERS key, and both are
		// set to Boolean.TRUE.
		registry.setProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
	}

	protected void addReaderFactories(Graph graph, ReaderRegistry registry)
	{
		super.addReaderFactories(graph, registry);
		// Three reader flags are set to Boolean.TRUE here, under the property names shown.
		registry.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
		registry.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
		registry.setProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
	}

	public void addNodeRealizerSerializer(NodeRealizerSerializer serializer)
	{
		// A null serializer is rejected before the list changes, so the list never holds null
		// through this method.
		if (serializer == null)
			throw new IllegalArgumentException("serializer may not be null");
		else
			nodeRealizerSerializers.add(0, serializer);
	}

	public void addEdgeRealizerSerializer(EdgeRealizerSerializer serializer)
	{
		if (serializer == null)
			throw new IllegalArgumentException("serializer may not be null");
		else
			edgeRealizerSerializers.add(0, serializer);
	}

	public void removeNodeRealizerSerializer(NodeRealizerSerializer serializer)
	{
		// LinkedList.remove(Object) removes the first element equal to the argument. An absent
		// serializer leaves the list unchanged.
		nodeRealizerSerializers.remove(serializer);
	}

	public void removeEdgeRealizerSerializer(EdgeRealizerSerializer serializer)
	{
		edgeRealizerSerializers.remove(serializer);
	}

	/**
	 * Same conversion as GenericNodeSerializer.loadClass, with ClassNotFoundException rethrown as
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static List getNodeRealizerSerializers(GraphMLSerializers owner)
	{
		// Returns the live list rather than a copy, so changes made by a caller also change this
		// instance.
		return owner.nodeRealizerSerializers;
	}

	static List getEdgeRealizerSerializers(GraphMLSerializers owner)
	{
		return owner.edgeRealizerSerializers;
	}
}
