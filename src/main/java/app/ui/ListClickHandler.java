package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
* MouseAdapter that listens to image clicks.
* <p>
* It listens to mouse clicks made by the user on the image list and
* passes the clicked image object to the picker.
*/
class ListClickHandler extends MouseAdapter {
    private final JList imgList;
    private final ImagePicker picker;

    /**
    * Constructor.
    * <p>
    * This constructor takes an ImagePicker to return the selection to and
    * the JList that holds the choices.
    *
    * @param parent ImagePicker to return data to.
    * @param imgList JList containing the the information.
    */
    ListClickHandler(ImagePicker parent, JList imgList) {
        picker = parent;
        this.imgList = imgList;
    }

    /**
    * Handles mouse clicks on the image list.
    * <p>
    * See class-level docs for more info.
    * 
    * @see java.awt.event.MouseAdapter
    * @see java.awt.event.MouseEvent
    */
    public void mouseClicked(MouseEvent e) {
        int index = imgList.locationToIndex(e.getPoint());
        // an empty list has no row to pick
        if (index < 0)
            return;
        // The row index is used directly into getImages(), so list rows must match the array
        // order.
        Object image = picker.getImages()[index];

        // The busy flag is cleared before the selection is handed to the picker.
        ImagePicker.setBusy(picker, false);
        picker.select(image);
    }
}
