package app.canvas;

/**
 * Crops the text to the width of the label's parent.
 */
class CroppingCreator extends BaseCreator {
    CroppingCreator() {
        super(CROPPED);
    }
}
