package app.layout.bends;

/**
 * Owner type of the linked TreeNode entries; no members are used.
 */
class BendCost {
}
