/*
 * A value key identifying a group of edge ends: a node id, a fixed flag, and source and target
 * group ids. Constructors and setters replace a null group with a shared default, so equals and
 * hashCode can use both groups without null checks. The node id has no default and must be
 * non-null for equals and hashCode. All four fields are mutable and feed hashCode, so changing one
 * while the object is a hash key makes it unreachable.
 */
package app.layout.bends;

public class EdgeGroupId {
   private Object nodeId;
   private boolean fixed;
   private Object sourceGroup;
   private Object targetGroup;
   /**
    * Used for a null or omitted group in every constructor and setter, and compared by equals like
    * any other group.
    */
   private static final Object DEFAULT_GROUP = "DEFAULT_EDGE_GROUP_ID";

   public EdgeGroupId(Object nodeID) {
      this(nodeID, false, DEFAULT_GROUP, DEFAULT_GROUP);
   }

   public EdgeGroupId(Object nodeID, Object sourceGroup, Object targetGroup) {
      this(nodeID, false, sourceGroup, targetGroup);
   }

   public EdgeGroupId(Object nodeID, boolean fixed) {
      this(nodeID, fixed, DEFAULT_GROUP, DEFAULT_GROUP);
   }

   public EdgeGroupId(Object nodeID, boolean fixed, Object sourceGroup, Object targetGroup) {
      this.nodeId = nodeID;
      this.fixed = fixed;
      // Routed through the setters, so null groups get the default here too.
      this.setSourceGroup(sourceGroup);
      this.setTargetGroup(targetGroup);
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && this.getClass() == obj.getClass()) {
         EdgeGroupId that = (EdgeGroupId)obj;
         return this.fixed == that.fixed && this.nodeId.equals(that.nodeId) && this.sourceGroup.equals(that.sourceGroup) && this.targetGroup.equals(that.targetGroup);
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Combines the same four fields that equals checks with the usual 31 multiplier, so equal
      // ids hash equally. A null nodeId throws NullPointerException.
      int result = this.nodeId.hashCode();
      result = 31 * result + (this.fixed ? 1 : 0);
      result = 31 * result + this.sourceGroup.hashCode();
      result = 31 * result + this.targetGroup.hashCode();
      return result;
   }

   public Object getNodeId() {
      return this.nodeId;
   }

   public void setNodeId(Object nodeID) {
      this.nodeId = nodeID;
   }

   public Object getSourceGroup() {
      return this.sourceGroup;
   }

   public void setSourceGroup(Object sourceGroup) {
      // With ControlFlags.FLAG at 0, null stores DEFAULT_GROUP and returns before the plain
      // assignment.
      if (sourceGroup == null) {
         this.sourceGroup = DEFAULT_GROUP;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.sourceGroup = sourceGroup;
   }

   public Object getTargetGroup() {
      return this.targetGroup;
   }

   public void setTargetGroup(Object targetGroup) {
      if (targetGroup == null) {
         this.targetGroup = DEFAULT_GROUP;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetGroup = targetGroup;
   }

   public boolean isFixed() {
      return this.fixed;
   }

   public void setFixed(boolean fixed) {
      this.fixed = fixed;
   }

   /**
    * Example output for node id n1, default groups and fixed false: [ID=n1
    * groupIDs=DEFAULT_EDGE_GROUP_ID,DEFAULT_EDGE_GROUP_ID fixed=false].
    */
   public String toString() {
      return (new StringBuffer()).append("[ID=").append(this.nodeId).append(" groupIDs=").append(this.sourceGroup).append(",").append(this.targetGroup).append(" fixed=").append(this.fixed).append("]").toString();
   }
}
