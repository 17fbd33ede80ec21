package app.ui;

/**
 * Option store keys of the file option panel.
 */
final class FileChooserKeys {
    /** Key of a preconfigured JFileChooser; the browse button then reuses it. */
    static final Object CHOOSER = "FileOptionItem.fileChooser";

    private FileChooserKeys() {
    }
}
