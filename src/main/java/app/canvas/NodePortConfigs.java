/*
 * Registry of port configurations looked up by name. register reads seven rule entries from the
 * caller's map, and any key that is absent leaves that field null. applyTo sets a port's config by
 * name and rejects unknown names. lookup returns a single rule or null. defaultConfig is kept
 * apart from the map.
 */
package app.canvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named port configurations. Each configuration is built from a map keyed by rule
 * class. PortData holds the single instance.
 */
public final class NodePortConfigs {

    final Map configMap;

    final Set configNames;

    final PortConfig defaultConfig;

    NodePortConfigs() {
        this.configMap = new HashMap();
        // A read-only live view of the keys, so it reflects later register and unregister calls.
        this.configNames = Collections.unmodifiableSet(this.configMap.keySet());

        // The default config is not put in the map, so applyTo and lookup with "DEFAULT" fail
        // unless that name is registered.
        this.defaultConfig = new PortConfig("DEFAULT");
    }

    /**
     * Gives callers an empty map to fill with rule-class keys before calling register.
     */
    public Map newMap() {
        return new HashMap();
    }

    public void register(String name, Map source) {
        // A fresh config is built on each call, so registering an existing name replaces the old
        // entry. A value of the wrong type fails its cast with ClassCastException.
        PortConfig config = new PortConfig(name);

        config.position  = (PositionRule ) source.get(PositionRule.class);
        config.shape     = (ShapeRule    ) source.get(ShapeRule.class);
        config.spacing   = (SpacingRule  ) source.get(SpacingRule.class);
        config.side      = (SideRule     ) source.get(SideRule.class);
        config.direction = (DirectionRule) source.get(DirectionRule.class);
        config.limit     = (LimitRule    ) source.get(LimitRule.class);
        config.anchor    = (BoundsUpdater) source.get(BoundsUpdater.class);

        this.configMap.put(name, config);
    }

    public void unregister(String name) {
        // Removing an unknown name does nothing, and ports that already hold the config keep it.
        this.configMap.remove(name);
    }

    public Set getNames() {
        return this.configNames;
    }

    public void applyTo(PortData port, String name) {
        PortConfig config = (PortConfig) this.configMap.get(name);

        if (config == null) {
            throw new IllegalArgumentException("NodePort configuration does not exist: \""+ name +"\"");
        }

        // The config is only assigned when it differs.
        if (port.config != config) {
            port.config = config;
        }
    }

    public Object lookup(String name, Class expected) {
        PortConfig config = (PortConfig) this.configMap.get(name);

        if (config == null) {
            return null;
        }

        // Classes are compared by identity, so any other class, including a subtype, returns null.
        if (expected == PositionRule.class) {
            return config.position;

        } else if (expected == ShapeRule.class) {
            return config.shape;

        } else if (expected == SpacingRule.class) {
            return config.spacing;

        } else if (expected == SideRule.class) {
            return config.side;

        } else if (expected == DirectionRule.class) {
            return config.direction;

        } else if (expected == LimitRule.class) {
            return config.limit;

        } else if (expected == BoundsUpdater.class) {
            return config.anchor;

        }
        return null;
    }

    PortConfig getDefault() {
        return this.defaultConfig;
    }
}
