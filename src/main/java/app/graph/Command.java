package app.graph;

/** An undoable edit step. */
public class Command {
}
