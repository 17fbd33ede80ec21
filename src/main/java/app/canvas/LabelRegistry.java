package app.canvas;

import java.util.HashMap;
import java.util.Map;

/**
 * Text creators by realizer class: the default map plus named maps.
 */
public class LabelRegistry {
    private final Map defaults;
    private final Map named = new HashMap();

    LabelRegistry(Map creatorsByRealizerClass) {
        this.defaults = creatorsByRealizerClass;
    }

    void register(String name, Map creators) {
        named.put(name, creators);
    }

    /** Sets the text through the creator of the parent's class under name (or the default map). */
    public void apply(Label2 label, String text, String name) {
        Map creators = name == null ? defaults : (Map) named.get(name);
        if (creators == null) {
            throw new IllegalArgumentException("Unknown label style: " + name);
        }
        BasicNodeRealizer parent = label.getLabelParent();
        BaseCreator c = parent == null ? null : (BaseCreator) creators.get(parent.getClass());
        label.setContent(c == null ? text : c.create(label, text));
    }

    public void apply(Label2 label, String text) {
        apply(label, text, null);
    }
}
