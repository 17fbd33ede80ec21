/*
 * Receives the walk's root, each edge with its end nodes and depth, and the depth of each finished
 * level.
 */
package app.canvas;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Callbacks of a breadth-first graph walk.
 */
interface GraphVisitor {
    void levelFinished(int depth);

    boolean proceed(int depth);

    void edgeVisited(Node2 from, Edge edge, Node2 to, int depth);

    boolean shouldTraverse(Node2 from, Edge edge, Node2 to, int depth);

    void rootVisited(Node2 root);
}
