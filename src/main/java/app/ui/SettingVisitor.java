package app.ui;

import java.util.Collection;
import java.util.Iterator;

/**
 * Visitor over settings: visit applies it once to every setting of a collection, in order.
 */
public abstract class SettingVisitor {
    public abstract void apply(SettingItem si);

    public void visit(Collection settings) {
        for (Iterator it = settings.iterator(); it.hasNext();) {
            apply((SettingItem) it.next());
        }
    }
}
