package app.ui;

import java.util.Enumeration;

/** 
 * An implementation of the enumeration used to iterate the field holder
 * cells.
 */
class FieldEnumeration implements Enumeration {
    int index;
    private final TripleFieldHolder holder;

    FieldEnumeration(final TripleFieldHolder holder) {
        this.holder = holder;
        index = 0;
    }

    public boolean hasMoreElements() {
        // Always exactly three elements, in the order first, second, third.
        return (index < 3);
    }

    public Object nextElement() {
        switch (index) {
            case 0: index++;
                return holder.first;
            case 1: index++;
                return holder.second;
            case 2: index++;
                return holder.third;
            default:
                break;
        }

        // nothing in this slot
        return null;
    }
}
