/*
 * Exercises three option components: IconOptionPanel's empty button, FileOptionPanel's browse
 * button and ImagePicker's click handling. The browse click stays inside a file chooser dialog
 * until that dialog closes. To answer it, answer arms a Swing timer that polls the showing windows
 * and walks their component trees to find the JFileChooser. It then records what it saw and
 * approves a chosen file. browse clicks the button through Edt.run, which returns once the click
 * handler has finished. record attaches a property listener whose list fills as events fire, so
 * tests can count change events.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class OptionPanelTest {
    @TempDir
    File dir;

    private static ImageIcon icon() {
        // A blank 8 by 8 image is enough for an icon whose identity the tests compare with
        // assertSame.
        return new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
    }

    private static List record(Component c, String property) {
        final List values = new ArrayList();
        c.addPropertyChangeListener(property, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // The list fills in the order events arrive, and callers read its size after the
                // actions they count.
                values.add(e.getNewValue());
            }
        });
        return values;
    }

    @Test
    void emptyButtonResetsSuppressedIconPanel() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                IconOptionPanel panel = new IconOptionPanel("None", "none");
                ImageIcon icon = icon();
                panel.setValue(icon);
                assertSame(icon, panel.iconLabel.getIcon());
                List values = record(panel, "value");
                // While the panel is suppressed, setValue fires no value event. The empty button
                // still fires exactly one, sets the value to the second constructor argument and
                // clears the shown icon.
                IconOptionPanel.setSuppressed(panel, true);
                panel.setValue(icon());
                assertEquals(0, values.size());
                panel.emptyButton.doClick();
                assertEquals("none", panel.getValue());
                assertNull(panel.iconLabel.getIcon());
                assertEquals(1, values.size());
            }
        });
    }

    /** Answers the next file chooser dialog with the file; seen gets the chooser and its start directory. */
    private static void answer(final File file, final Object[] seen) {
        // A Swing timer fires on the event dispatch thread, and it keeps firing every 50
        // milliseconds while the modal dialog opened by the browse click runs its own event loop.
        final Timer timer = new Timer(50, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    // Windows that are not showing, such as dialogs closed earlier, are skipped.
                    JFileChooser chooser = windows[i].isShowing() ? find(windows[i]) : null;
                    if (chooser != null) {
                        // The timer stops before approving, so a later tick cannot answer another
                        // dialog.
                        timer.stop();
                        seen[0] = chooser;
                        seen[1] = chooser.getCurrentDirectory();
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    }
                }
            }
        });
        timer.start();
    }

    private static JFileChooser find(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof JFileChooser)
                return (JFileChooser) child;
            // The search is depth first: the first JFileChooser met is returned, or null when the
            // tree holds none.
            JFileChooser found = child instanceof Container ? find((Container) child) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private static void browse(final FileOptionPanel panel) throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                panel.browseButton.doClick();
            }
        });
    }

    /**
     * The timeout ends the test if no chooser is ever found and the dialog stays open.
     */
    @Test
    @Timeout(60)
    void browseWritesCanonicalFileUrl() throws Throwable {
        File chosen = new File(dir, "a.txt");
        chosen.createNewFile();
        OptionStore store = new OptionStore("file");
        // The old value points at a missing file in the temporary directory, and the chooser is
        // expected to start in that file's directory.
        store.put(OptionStore.VALUE_KEY, "file://" + new File(dir, "old.txt").getPath());
        store.put("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
        JFileChooser preset = new JFileChooser();
        store.put(FileChooserKeys.CHOOSER, preset);
        FileOptionPanel panel = new FileOptionPanel(store);
        Object[] seen = new Object[2];
        answer(new File(dir, "./a.txt"), seen);
        browse(panel);
        // the preset chooser opened in the directory of the old path
        assertSame(preset, seen[0]);
        // Both sides are made canonical, so a temporary directory reached through a link still
        // compares equal.
        assertEquals(dir.getCanonicalFile(), ((File) seen[1]).getCanonicalFile());
        String expected = "file://" + chosen.getCanonicalPath();
        assertEquals(expected, store.get(OptionStore.VALUE_KEY));
        assertEquals(expected, panel.pathField.getText());
        // After browsing, the store and the text field both hold the new value, and the panel is
        // not left dirty.
        assertFalse(panel.isDirty());
    }

    @Test
    @Timeout(60)
    void chosenPathThatDoesNotExistGivesItsDirectory() throws Throwable {
        // The store has no value, prefix flag or preset chooser. The chosen file does not exist,
        // so the field gets its parent directory, canonical and without a prefix.
        FileOptionPanel panel = new FileOptionPanel(new OptionStore("file"));
        answer(new File(dir, "new.txt"), new Object[2]);
        browse(panel);
        assertEquals(dir.getCanonicalPath(), panel.pathField.getText());
    }

    @Test
    void clickPicksImageOfRow() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                Object[] images = {icon(), icon(), icon()};
                ImagePicker picker = new ImagePicker(images);
                ImagePicker empty = new ImagePicker(new Object[0]);
                JFrame frame = new JFrame();
                frame.getContentPane().add(picker, "North");
                frame.getContentPane().add(empty, "South");
                frame.pack();
                frame.setVisible(true);
                List picks = record(picker, "image");
                // Even with the picker marked busy, the click below is expected to pick an image.
                ImagePicker.setBusy(picker, true);
                // Cell bounds are only meaningful after pack and show. The click lands two pixels
                // in from the left edge, halfway down row 1.
                Rectangle r = picker.list.getCellBounds(1, 1);
                // Only a click event is sent, with no press before it, so the selected row is
                // expected to follow from the click alone.
                click(picker.list, r.x + 2, r.y + r.height / 2);
                assertSame(images[1], picker.getSelectedImage());
                assertEquals(1, picks.size());
                assertSame(images[1], picker.list.getSelectedValue());
                // a click on an empty list picks nothing
                click(empty.list, 2, 2);
                assertNull(empty.getSelectedImage());
                frame.dispose();
            }
        });
    }

    private static void click(JList list, int x, int y) {
        // The event has no modifiers and a click count of 1, and it goes to the list itself.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }
}
