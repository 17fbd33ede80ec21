package app.layout.bends;

/**
 * Owner type of the linked ListNode entries; no members are used.
 */
class BendCost {
}
