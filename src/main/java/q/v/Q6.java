package q.v;

/**
 * The configurable node realizer class that serializers load by name.
 */
public class Q6 extends app.canvas.Q6 {
    public Q6() {
    }
}
