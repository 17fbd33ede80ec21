package app.util;

/** State shared by the steps of one copy. */
public class CopyContext {
}
