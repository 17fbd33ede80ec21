package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import app.util.Logger;

/**
 * Opens a file chooser and writes the chosen path, made canonical, into the panel.
 */
class FileChooserAction implements ActionListener {
    private final FileOptionPanel panel;

    // constructor
    FileChooserAction(FileOptionPanel fileOptionPanel) {
        panel = fileOptionPanel;
    }

    // go start the JFileChooser
    public void actionPerformed(ActionEvent ev) {
        JFileChooser chooser = createChooser();
        // open the chooser in a different directory as needed
        syncChooserDirectory(chooser);

        // wait until it returns
        int confirm = showChooser(chooser);

        // if we're o.k., then patch it up
        if (confirm == JFileChooser.APPROVE_OPTION)
            try {
                File file = chooser.getSelectedFile();
                // A selection that does not exist yet (a name typed for a new file) is replaced by
                // its parent directory.
                if (!file.exists())        // must be a file that will get created
                    file = file.getParentFile();        // leaving path

                panel.setValue(toFileUrl(file.getCanonicalPath()));
                panel.setDirty(false);
                // set the keyboard focus to the path field
                panel.pathField.requestFocus();
            } catch (IOException exc) {
                // When the canonical path fails, the error is logged and the panel value stays
                // unchanged.
                Logger.error("file problem: " + exc);
            }
    }

    // create or fetch the chooser
    private JFileChooser createChooser() {
        // A chooser stored under CHOOSER is reused, so its directory and dialog type carry over.
        // Otherwise a new open dialog is made on every click.
        Object stored = panel.options.get(FileChooserKeys.CHOOSER);
        JFileChooser chooser;
        if (stored instanceof JFileChooser) {
            chooser = (JFileChooser) stored;
        } else {
            chooser = new JFileChooser();
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        }
        return chooser;
    }

    /**
     * @param path File path to convert.
     * @return The path prefixed with the file protocol, if the store asks for it.
     */
    String toFileUrl(String path) {
        String url = path;
        if (Boolean.TRUE.equals(panel.getStore().get("FileOptionItem.prefixFileProtocol"))) {
            if (!url.startsWith("file://") && url.trim().length() > 0) {
                url = "file://" + url;
            }
        }
        return url;
    }

    /**
     * @param fileUrl String representing a file URL.
     * @return File path part of the given URL.
     */
    String fromFileUrl(String fileUrl) {
        if (Boolean.TRUE.equals(panel.getStore().get("FileOptionItem.prefixFileProtocol"))) {
            if (fileUrl.startsWith("file://")) {
                return fileUrl.substring("file://".length());
            }
        }
        return fileUrl;
    }

    // change the file chooser to reflect an alternative directory
    private void syncChooserDirectory(JFileChooser fileChooser) {
        String filename = fromFileUrl(panel.pathField.getText());

        // An empty path field leaves the chooser in its current directory.
        if (filename.length() > 0) {
            // located where? If it is not a directory, assume
            // it is in the same directory as the file.
            File f = new File(filename);
            if (!f.isDirectory())
                f = f.getParentFile();

            // chdir to the current last-viewed directory
            fileChooser.setCurrentDirectory(f);
        }
    }

    // show the chooser and return the result
    private int showChooser(JFileChooser chooser) {
        JComponent parent = panel.getDialogParent();

        switch (chooser.getDialogType()) {
            case JFileChooser.OPEN_DIALOG:
                return chooser.showOpenDialog(parent);
            case JFileChooser.SAVE_DIALOG:
                return chooser.showSaveDialog(parent);
            case JFileChooser.CUSTOM_DIALOG:
                return chooser.showDialog(parent, chooser.getApproveButtonText());
        }
        // Any other dialog type falls back to an open dialog.
        return chooser.showOpenDialog(parent);
    }
}
