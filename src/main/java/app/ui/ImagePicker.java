package app.ui;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * List of images to pick one from by a click. A pick is reported as property "image" unless the
 * picker is busy.
 */
public class ImagePicker extends JPanel {
    final JList list;
    private final Object[] images;
    private Object selected;
    private boolean busy;

    public ImagePicker(Object[] images) {
        super(new BorderLayout());
        this.images = images;
        list = new JList(images);
        list.addMouseListener(new ListClickHandler(this, list));
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    Object[] getImages() {
        return images;
    }

    static void setBusy(ImagePicker picker, boolean busy) {
        picker.busy = busy;
    }

    public Object getSelectedImage() {
        return selected;
    }

    void select(Object image) {
        Object old = selected;
        selected = image;
        list.setSelectedValue(image, true);
        if (!busy)
            firePropertyChange("image", old, image);
    }
}
