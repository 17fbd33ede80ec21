package app.ui;

import java.util.Enumeration;

/**
 * Holds three cells; elements walks them in the order first, second, third.
 */
public class TripleFieldHolder {
    Object first;
    Object second;
    Object third;

    public TripleFieldHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Enumeration elements() {
        return new FieldEnumeration(this);
    }
}
