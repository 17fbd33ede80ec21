package q.v;

/**
 * Node realizer kind; Label2 keys its text creators by this class.
 */
public class ix extends app.canvas.BasicNodeRealizer {
}
