package q.v;

/**
 * Node realizer kind; Label2 keys its text creators by this class.
 */
public class Sg extends app.canvas.BasicNodeRealizer {
}
