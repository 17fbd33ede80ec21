/*
 * Holds a label's text and font, measures the text into a padded width and height, keeps a frame
 * that setPosition or setFrame replaces, and paints the text inside the frame's bounding box.
 * setContent and readLabel mark the label dirty and call the updateDisplay hook. The size only
 * follows the text after updateLayout or refresh. writeLabel and readLabel stream part of the
 * state in a fixed order.
 */
package app.canvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Bounds;
import app.geom.OrientedFrame;

/**
 * Base text label: content, frame, bounding box, dirty state and stream I/O. The frame is kept in
 * the coordinates of the label's owner; getFrame gives it in world coordinates.
 */
public class BaseLabel {
    /**
     * An antialiased, fractional-metrics context, shared by measuring and the descent lookup, so
     * no Graphics is needed to lay out.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /**
     * Padding on every side: it is added twice to width and to height, and used as the offset when
     * painting.
     */
    private static final double INSET = 2.0;

    /**
     * Any nonzero value makes updateLayout re-measure the text; 0 keeps width and height as set.
     */
    protected byte autoSizePolicy = 1;
    protected byte modelType;
    protected byte positionCode;
    protected double width;
    protected double height;
    protected OrientedFrame orientation = new OrientedFrame(0, 0, 0, 0, 0, -1);

    private String content = "";
    private byte alignment;
    private boolean visible = true;
    private boolean selected;
    private boolean dirty = true;
    private Font font = new Font("Dialog", Font.PLAIN, 12);

    public byte getModelType() {
        return modelType;
    }

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(byte alignment) {
        this.alignment = alignment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        updateLabel();
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEdgeOpposite() {
        return false;
    }

    /** Copies text, alignment, size policy, visibility, size and frame. */
    public void copyFrom(BaseLabel other) {
        content = other.content;
        alignment = other.alignment;
        autoSizePolicy = other.autoSizePolicy;
        visible = other.visible;
        font = other.font;
        width = other.width;
        height = other.height;
        orientation = other.orientation.translated(0, 0);
        dirty = true;
    }

    /** Puts the top-left corner of an upright frame at (x, y). */
    public void setPosition(double x, double y) {
        // The frame is built from (x, y + height) with the current width and height, so a later
        // size change leaves it stale until it is set again.
        orientation = new OrientedFrame(x, y + height, width, height, 0, -1);
    }

    /** Marks the label changed and asks for a repaint. */
    public void updateLabel() {
        dirty = true;
        updateDisplay();
    }

    /** Re-measures the text when the size follows the content. */
    public void updateLayout() {
        if (autoSizePolicy != 0) {
            // Example: string bounds of 37.2 by 15.1 give width ceil(37.2) + 4 = 42 and height
            // ceil(15.1) + 4 = 20.
            Rectangle2D b = font.getStringBounds(content, FRC);
            width = Math.ceil(b.getWidth()) + 2 * INSET;
            height = Math.ceil(b.getHeight()) + 2 * INSET;
        }
    }

    /** Repaint hook; the base class has no host to repaint. */
    public void updateDisplay() {
    }

    public boolean isDirty() {
        return dirty;
    }

    public void refresh() {
        updateLayout();
        dirty = false;
    }

    public double getContentWidth() {
        return width;
    }

    public double getContentHeight() {
        return height;
    }

    public void setFrame(OrientedFrame frame) {
        orientation = frame;
    }

    public OrientedFrame getLocalFrame() {
        return orientation;
    }

    /** Frame in world coordinates. */
    public OrientedFrame getFrame() {
        // The base class applies no owner offset and returns the same frame as getLocalFrame.
        return orientation;
    }

    public Bounds getBoundingBox() {
        return getFrame().getBounds();
    }

    public void paint(Graphics2D g) {
        if (!visible || content.length() == 0) {
            return;
        }
        Bounds b = getBoundingBox();
        Color old = g.getColor();
        g.setColor(Color.BLACK);
        g.setFont(font);
        // The baseline sits INSET above the box bottom and is raised by the font's descent, so
        // descenders stay inside the box.
        g.drawString(content, (float) (b.x + INSET), (float) (b.y + b.height - INSET - font.getLineMetrics(content, FRC).getDescent()));
        g.setColor(old);
    }

    /**
     * Only text, alignment, size policy and visibility are written, and readLabel must read these
     * four in the same order. Font, size, frame and selection are not stored.
     */
    public void writeLabel(ObjectOutputStream oos) throws IOException {
        oos.writeUTF(content);
        oos.writeByte(alignment);
        oos.writeByte(autoSizePolicy);
        oos.writeBoolean(visible);
    }

    public void readLabel(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        content = ois.readUTF();
        alignment = ois.readByte();
        autoSizePolicy = ois.readByte();
        visible = ois.readBoolean();
        // The text is not re-measured here; a call to refresh or updateLayout makes the size match
        // the new text.
        updateLabel();
    }
}
