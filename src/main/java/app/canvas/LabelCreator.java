package app.canvas;

/**
 * Keeps the text as given.
 */
class LabelCreator extends BaseCreator {
    LabelCreator() {
        super(PLAIN);
    }
}
