package app.ui;

/**
 * Option store keys of the file option panel.
 */
public final class FileChooserKeys {
    /** Key of a preconfigured JFileChooser; the browse button then reuses it. */
    public static final Object CHOOSER = "FileOptionItem.fileChooser";

    private FileChooserKeys() {
    }
}
