package app.canvas;

/**
 * Keeps the text as given.
 */
class CustomCreator extends BaseCreator {
    CustomCreator() {
        super(PLAIN);
    }
}
