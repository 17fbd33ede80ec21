package app.canvas;

/**
 * Single-line text, shared by the realizer kinds that show one line.
 */
class SharedCreator extends BaseCreator {
    static final SharedCreator INSTANCE = new SharedCreator();

    private SharedCreator() {
        super(SINGLE_LINE);
    }
}
