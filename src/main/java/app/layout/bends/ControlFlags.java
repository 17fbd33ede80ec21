package app.layout.bends;

/**
 * Guard constant left in the routing code; every guarded branch is described for the value 0.
 */
final class ControlFlags {
   static final int FLAG = 0;

   private ControlFlags() {
   }
}
