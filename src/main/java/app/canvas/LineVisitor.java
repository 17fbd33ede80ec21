/*
 * Callback that receives Line2D primitives one at a time.
 */
package app.canvas;

import java.awt.geom.Line2D;

interface LineVisitor {
    void visit(Line2D primitive);
}
