package app.canvas;

/**
 * Turns the text given to Label2.setLabelText into label content. Kind 0 keeps the text, kind 1
 * puts it on one line, kind 2 also crops it to the width of the label's parent.
 */
class BaseCreator {
    static final byte PLAIN = 0;
    static final byte SINGLE_LINE = 1;
    static final byte CROPPED = 2;
    private static final String ELLIPSIS = "...";

    private final byte kind;

    BaseCreator(byte kind) {
        this.kind = kind;
    }

    String create(Label2 label, String text) {
        if (kind == PLAIN || text == null) {
            return text;
        }
        String line = text.replace('\r', ' ').replace('\n', ' ');
        if (kind == SINGLE_LINE) {
            return line;
        }
        BasicNodeRealizer parent = label.getLabelParent();
        if (parent == null) {
            return line;
        }
        BaseLabel probe = new BaseLabel();
        probe.setContent(line);
        probe.updateLayout();
        if (probe.getContentWidth() <= parent.getWidth()) {
            return line;
        }
        for (int n = line.length() - 1; n > 0; n--) {
            probe.setContent(line.substring(0, n) + ELLIPSIS);
            probe.updateLayout();
            if (probe.getContentWidth() <= parent.getWidth()) {
                return line.substring(0, n) + ELLIPSIS;
            }
        }
        return ELLIPSIS;
    }
}
