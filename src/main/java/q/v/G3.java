package q.v;

/**
 * Key of a profile service slot (loaded by name by ProfileRegistry).
 */
public interface G3 {
}
