package app.canvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.canvas.hierarchy.NodeState;

/**
 * Holds named configurations, each built from a component map keyed by component class. The
 * default configuration named "DEFAULT" is kept apart and never enters the map.
 */
public final class ConfigRegistry {
	
    /**
     * The default configuration.
     */
    private final RealizerConfig defaultConfig;
    /**
     * Registered configurations, by name.
     */
    Map configs;
    /**
     * Unmodifiable view of the names of the registered configurations.
     */
    Set configNames;

    /**
     * Each call returns a new, empty map. Callers fill it with components keyed by their class,
     * e.g. Geometry.class, before calling register.
     */
    public Map newConfigMap() {
        return new HashMap();
    }

    public void register(String cfgName, Map config) {
        // Registering an existing name replaces the map entry with a new object. Realizers that
        // already hold the old object keep it until the configuration is applied again.
        RealizerConfig newConfig = buildConfig(cfgName, config);
        configs.put(cfgName, newConfig);
    }

    /**
     * Returns the component of the given type from the named configuration, or
     * <code>null</code> if there is no such configuration or type.
     */
    public Object getByType(String cfgName, Class ofType) {
        // An unknown name yields null here, whereas getConfig throws.
        final RealizerConfig config = (RealizerConfig) configs.get(cfgName);
        if(config == null) {
            return null;
        }
    	// Types are matched by exact class identity, so a subclass or implementing class passed as
    	// ofType yields null. An absent component also yields null, the same as an unsupported
    	// type.
    	if(ofType == Geometry.class) {
            return config.geometry;
        } else if(ofType == LabelConfig.class) {
            return config.labelConfig;
        } else if(ofType == Border.class) {
            return config.border;
        } else if(ofType == HotSpotPainter.class) {
            return config.hotSpot;
        } else if(ofType == Fill.class) {
            return config.fill;
        } else if(ofType == Shape.class) {
            return config.shape;
        } else if(ofType == Decoration.class) {
            return config.decoration;
        } else if(ofType == Stroke.class) {
            return config.stroke;
        } else if(ofType == Arrow.class) {
            return config.arrow;
        } else if(ofType == Operation.class) {
            return config.operation;
        } else if(ofType == Badge.class) {
            return config.badge;
        } else if(ofType == NodeState.class) {
            return config.nodeState;
        } else if(ofType == SizeProvider.class) {
            return config.sizeProvider;
        } else if(ofType == NodeListener.class) {
            return config.listener;
        } else if(ofType == Tooltip.class) {
            return config.tooltip;
        } else if(ofType == Icon.class) {
            return config.icon;
        } else if(ofType == Comment.class) {
            return config.comment;
        } else {
            return null;
        }
    }

	/**
     * Creates a registry with a default configuration. NodeRealizer holds the single instance.
     */
    ConfigRegistry() {
    	// The default configuration is not put into configs, so it is not listed by getConfigNames
    	// and getConfig("DEFAULT") throws.
    	defaultConfig = new RealizerConfig("DEFAULT");
        configs = new HashMap();
        // This is a live view of the key set, so registrations and removals show up without
        // rebuilding it. It must be created after configs is assigned.
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    RealizerConfig getDefaultConfig() {
        return defaultConfig;
    }

    RealizerConfig getConfig(String configName) {
        final RealizerConfig result = (RealizerConfig) configs.get(configName);
        if (result == null) {
            throw new IllegalArgumentException("Given configuration for " +
            "GenericNodeRealizer does not exist: \"" + configName + "\"");
        }
        return result;
    }
    
    /**
     * Applies the specified configuration to the specified NodeRealizer object.
     * @param configName the name of a configuration
     * @param nr a NodeRealizer object
     * @throws IllegalArgumentException if no such configuration is registered
     * @see #getConfigNames()
     */
    public void applyConfig(NodeRealizer nr, String configName) {
        final RealizerConfig config = getConfig(configName);
        // The check is by identity, so reapplying the same object skips notification and refresh.
        // A re-registered name is a new object and does trigger them.
        if (nr.config != config) {
            nr.config = config;
            updateNode(nr);
        }
    }

    /**
     * Returns an unmodifiable Set with the names of the registered
     * configurations.
     * @return the set of configuration names
     */
    public Set getConfigNames()
    {
        return configNames;
    }
    
    /**
     * Removes a configuration from this registry.
     * @param name the name of the configuration
     */
    public void removeConfig(String name) {
        // An unknown name is a no-op. Realizers already holding the removed configuration keep it.
        configs.remove(name);
    }
    
    /**
     * The listener comes from the configuration just assigned and is notified before the geometry
     * and style refresh.
     */
    static void updateNode(NodeRealizer nr) {
		// notify the listener that the configuration has changed
		NodeListener listener = nr.config.listener;
		if (listener != null) {
			listener.onConfigChanged(nr);
		}

		// refresh node's contents
		nr.refreshGeometry();
		nr.refreshStyle();
    }
    
    /**
	 * Creates a new RealizerConfig from the given components, assigns it to
	 * the specified realizer and updates the realizer.
	 */
	static void applyNewConfig(NodeRealizer nr, String key, Map componentMap) {
		// create the new config
		nr.config = buildConfig(key, componentMap);

		// notify and refresh the node
		updateNode(nr);
	}

	/**
	 * This method creates a RealizerConfig storing the configuration entered
	 * in componentMap.
	 */
	private static RealizerConfig buildConfig(String key, Map componentMap) {
		// A component missing from the map leaves its field null. A value of the wrong type fails
		// with ClassCastException in the matching cast.
		RealizerConfig newConfig = new RealizerConfig(key);

		// set the geometry
		newConfig.geometry = (Geometry) componentMap.get(Geometry.class); 

		// set the labelConfig
		newConfig.labelConfig =  (LabelConfig) componentMap.get(LabelConfig.class); 

		// set the border
		newConfig.border = (Border) componentMap.get(Border.class); 
		
		// set the hotspotpainter
		newConfig.hotSpot = (HotSpotPainter) componentMap.get(HotSpotPainter.class);
		
		// set the fill
		newConfig.fill = (Fill) componentMap.get(Fill.class); 

		// set the shape
		newConfig.shape = (Shape) componentMap.get(Shape.class); 

		// set the decoration
		newConfig.decoration = (Decoration) componentMap.get(Decoration.class); 

		// set the stroke
		newConfig.stroke = (Stroke) componentMap.get(Stroke.class); 
		
		// set the arrow 
		newConfig.arrow = (Arrow) componentMap.get(Arrow.class); 
		
		// set the operation
		newConfig.operation = (Operation) componentMap.get(Operation.class); 
		
		// set the badge
		newConfig.badge = (Badge) componentMap.get(Badge.class); 
		
		// set the node state
		newConfig.nodeState = (NodeState) componentMap.get(NodeState.class); 
		
		// set the sizeprovider
		newConfig.sizeProvider =  (SizeProvider) componentMap.get(SizeProvider.class);

		// set the listener
		newConfig.listener = (NodeListener) componentMap.get(NodeListener.class); 
		
		// set the tooltip
		newConfig.tooltip = (Tooltip) componentMap.get(Tooltip.class); 
		
		// set the icon
		newConfig.icon = (Icon) componentMap.get(Icon.class); 

		// set the comment
		newConfig.comment = (Comment) componentMap.get(Comment.class); 
		
		return newConfig;
	}

}
