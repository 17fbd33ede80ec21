/*
 * A doubly linked list cell carrying a position and a payload, created unlinked with both
 * neighbors null. Links are read and written only through static accessors. setPrevious and
 * setNext each change one side only, so callers must update both neighbors themselves to keep the
 * list consistent.
 */
package app.layout.bends;

class ListNode {
   private ListNode previous;
   private ListNode next;
   private double position;
   private Object payload;
   private final BendCost owner;

   public ListNode(BendCost cost, double pos, Object payload) {
      super();
      this.owner = cost;
      this.previous = null;
      this.next = null;
      this.position = pos;
      this.payload = payload;
   }

   static double getPosition(ListNode node) {
      return node.position;
   }

   static ListNode getPrevious(ListNode node) {
      return node.previous;
   }

   static ListNode getNext(ListNode node) {
      return node.next;
   }

   static ListNode setPrevious(ListNode node, ListNode previous) {
      return node.previous = previous;
   }

   static ListNode setNext(ListNode node, ListNode next) {
      return node.next = next;
   }

   static Object getPayload(ListNode node) {
      return node.payload;
   }
}
