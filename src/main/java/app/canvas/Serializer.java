package app.canvas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * write and read must agree on the stream layout. remap maps a cookie onto another candidate.
 */
public interface Serializer {
    void write(RouteCandidate edge,
               Object cookie, ObjectOutputStream oos) throws IOException;

    Object read(RouteCandidate edge,
                ObjectInputStream ois) throws IOException;

    Object remap(RouteCandidate edge,
                 Object cookie, RouteCandidate map);
}
