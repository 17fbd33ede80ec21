/*
 * Writes and reads a Q6 node realizer as a "GenericNode" element in the yWorks GraphML namespace.
 * writeRealizer adds a "configuration" attribute after the base attributes, and
 * writeRealizerDetails follows the base details with the style properties as user data, then the
 * configuration map. readRealizer reads the base fields first and then applies the configuration
 * name. Next it clears the existing configuration-map entries unless KEEP_DEFAULT_STYLE_PROPERTIES
 * is set. Last, it applies each "userdata" and "StyleProperties" child element in document order.
 * Each static Class field caches a class loaded by name through loadClass on first use.
 */
package app.graphml.serializers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import q.Q.q.E.XmlWriter;
import q.data.DataType;
import q.data.DataTypes;
import app.canvas.BasicNodeRealizer;
import q.v.Q6;

public class GenericNodeSerializer extends BaseNodeSerializer {
    /**
     * When this option is present in the deserialization options, readRealizer keeps the
     * realizer's existing configuration-map entries.
     */
    static final Object KEEP_DEFAULT_STYLE_PROPERTIES = "y.io.graphml.graph2d.GenericNodeRealizerSerializer.KEEP_DEFAULT_STYLE_PROPERTIES";
    /**
     * Cache for the Class returned by getRealizerClass, filled on the first call.
     */
    static Class nodeRealizerClass;
    /**
     * Cache for the lookup key used in readRealizer when setConfiguration rejects a name.
     * GraphMLSerializers.configureReader loads the same class name and registers
     * UnknownConfigurationHandler under it.
     */
    static Class unknownConfigurationClass;

    public String getTypeName() {
        return "GenericNode";
    }

    public String getNamespaceUri() {
        return "http://www.yworks.com/xml/graphml";
    }

    public Class getRealizerClass() {
        // The class is loaded by name once and the cached Class is reused afterwards. If the class
        // is missing, loadClass throws NoClassDefFoundError.
        return nodeRealizerClass == null ? nodeRealizerClass = GenericNodeSerializer.loadClass("q.v.Q6") : nodeRealizerClass;
    }

    /**
     * readRealizer reads back the "configuration" attribute written here.
     */
    public void writeRealizer(BasicNodeRealizer realizer, XmlWriter writer, q.Q.q.E.WriteContext context) {
        // The base attributes come first. The cast below throws ClassCastException if the realizer
        // is not a Q6.
        super.writeRealizer(realizer, writer, context);
        Q6 nodeRealizer = (Q6) realizer;
        writer.writeAttribute("configuration", nodeRealizer.getConfiguration());
    }

    public void writeRealizerDetails(BasicNodeRealizer realizer, XmlWriter writer, q.Q.q.E.WriteContext context)
            throws q.Q.q.E.WriteException {
        // Base details are written first, then the style properties, then the configuration map.
        // readRealizer accepts the matching children in any order.
        super.writeRealizerDetails(realizer, writer, context);
        Q6 nodeRealizer = (Q6) realizer;
        writeNodeProperties(nodeRealizer, writer, context);
        writeConfigurationMap(nodeRealizer, writer, context);
    }

    protected void writeNodeProperties(Q6 realizer, XmlWriter writer, q.Q.q.E.WriteContext context)
            throws q.Q.q.E.WriteException {
        // readUserData reads with the same getStyleType result, so overriding getStyleType changes
        // both directions together.
        UserDataIo.write(realizer.getStyleProperties(), context, writer, getStyleType());
    }

    protected void writeConfigurationMap(Q6 realizer, q.Q.q.E.XmlWriter writer, q.Q.q.E.WriteContext context)
            throws q.Q.q.E.WriteException {
        ConfigurationMapIo.write(realizer.getConfigurationMap(), writer, context);
    }

    protected DataType getStyleType() {
        return DataTypes.getStringType();
    }

    public void readRealizer(BasicNodeRealizer realizer, Node node, q.Q.q.F.ReadContext context) throws q.Q.q.F.ReadException {
        // a non-zero flag stops the handling below after its first step
        int loopFlag = BaseNodeSerializer.loopFlag;
        Q6 nodeRealizer = (Q6) realizer;
        // The base class reads its part of the node first, and every step below adjusts that same
        // realizer.
        super.readRealizer(nodeRealizer, node, context);

        // The attribute is optional. When it is absent, the realizer keeps its current
        // configuration and no error is raised.
        Node configNode = node.getAttributes().getNamedItem("configuration");

        if (configNode != null) {
            try {
                // An IllegalArgumentException from setConfiguration, such as one for a name it
                // rejects, goes to the catch below.
                nodeRealizer.setConfiguration(configNode.getNodeValue());
            } catch (IllegalArgumentException e) {
                // The cast assumes that whatever is registered under this key is an
                // UnknownConfigurationReader. A null lookup means no fallback exists.
                UnknownConfigurationReader reader = (UnknownConfigurationReader) context.lookup(unknownConfigurationClass == null ? unknownConfigurationClass = GenericNodeSerializer.loadClass("q.Q.q.q.B") : unknownConfigurationClass);
                if (reader != null) {
                    reader.read(node, nodeRealizer, context);
                    // With a zero flag, the reader's handling stands and reading goes on.
                    // Otherwise the error is still raised after the reader has run.
                    if (loopFlag != 0) {
                        throw new q.Q.q.F.ReadException((new StringBuffer()).append("Unknown configuration ").append(configNode.getNodeValue()).toString(), e);
                    }
                } else {
                    // When no reader is registered the read fails, with the rejected name in the
                    // message and the original exception as the cause.
                    throw new q.Q.q.F.ReadException((new StringBuffer()).append("Unknown configuration ").append(configNode.getNodeValue()).toString(), e);
                }
            }
        }
        // Without the option, the map is emptied first, so only the entries stored in a
        // "StyleProperties" child end up on the realizer.
        if (!DeserializationOptions.contains(context, GenericNodeSerializer.KEEP_DEFAULT_STYLE_PROPERTIES)) {
            removeDefaultProperties(nodeRealizer);
        }
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node childNode = nodeList.item(i);
            // Text and comment children are skipped.
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String currentNodeName = childNode.getLocalName();
                // The "userdata" match ignores case, but the "StyleProperties" match is exact, so
                // "styleproperties" is ignored.
                if ("userdata".equals(currentNodeName.toLowerCase())) {
                    readUserData(nodeRealizer, childNode, context);
                }
                if ("StyleProperties".equals(currentNodeName)) {
                    readConfiguration(nodeRealizer, childNode, context);
                }
            }
            if (loopFlag != 0) {
                break;
            }
        }
    }

    /**
     * Iterates over a copy, so calling removeConfigurationEntry does not change the set being walked.
     */
    private void removeDefaultProperties(Q6 nodeRealizer) {
        int loopFlag = BaseNodeSerializer.loopFlag;
        Set entries = nodeRealizer.getConfigurationMap();
        if (!entries.isEmpty()) {
            for (Iterator it = (new ArrayList(entries)).iterator(); it.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                nodeRealizer.removeConfigurationEntry((String) entry.getKey());
                if (loopFlag != 0) {
                    break;
                }
            }

        }
    }

    protected void readConfiguration(Q6 realizer, Node node, q.Q.q.F.ReadContext context)
            throws q.Q.q.F.ReadException {
        int loopFlag = BaseNodeSerializer.loopFlag;
        // ConfigurationMapIo.read turns the element into a map. Each key is cast to String and set
        // on the realizer in the map's iteration order.
        Map map = ConfigurationMapIo.read(node, context);
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            realizer.setConfigurationEntry((String) entry.getKey(), entry.getValue());
            if (loopFlag != 0) {
                break;
            }
        }

    }

    protected void readUserData(Q6 realizer, Node node, q.Q.q.F.ReadContext context)
            throws q.Q.q.F.ReadException {
        // A null result leaves the realizer's current style properties unchanged.
        Object styleProperties = UserDataIo.read(node, context, getStyleType());
        if (styleProperties != null) {
            realizer.setStyleProperties(styleProperties);
        }
    }

    /**
     * The checked ClassNotFoundException is rethrown as NoClassDefFoundError with the same
     * message, so callers of the static Class caches need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
