package app.layout.bends;

/**
 * Linked list node with a position. Both links start null and change only through the static
 * setters, which return the value assigned.
 */
class TreeNode {
   private TreeNode previous;
   private TreeNode next;
   private double position;
   private Object payload;
   private final BendCost owner;

   public TreeNode(BendCost cost, double pos, Object payload) {
      super();
      this.owner = cost;
      this.previous = null;
      this.next = null;
      this.position = pos;
      this.payload = payload;
   }

   static double getPosition(TreeNode node) {
      return node.position;
   }

   static TreeNode getPrevious(TreeNode node) {
      return node.previous;
   }

   static TreeNode getNext(TreeNode node) {
      return node.next;
   }

   static TreeNode setPrevious(TreeNode node, TreeNode previous) {
      return node.previous = previous;
   }

   static TreeNode setNext(TreeNode node, TreeNode next) {
      return node.next = next;
   }

   static Object getPayload(TreeNode node) {
      return node.payload;
   }
}
