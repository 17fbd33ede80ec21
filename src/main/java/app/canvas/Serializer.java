package app.canvas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * write and read must agree on the stream layout. remap maps a cookie onto another label.
 */
public interface Serializer {
    void write(BaseLabel label,
               Object cookie, ObjectOutputStream oos) throws IOException;

    Object read(BaseLabel label,
                ObjectInputStream ois) throws IOException;

    Object remap(BaseLabel label,
                 Object cookie, BaseLabel other);
}
