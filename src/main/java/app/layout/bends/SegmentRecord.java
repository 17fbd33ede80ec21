package app.layout.bends;

/**
 * Wraps a registered segment record so that records can be ordered by the position of their source.
 */
class SegmentRecord {
   final SegmentRecord2 source;

   SegmentRecord(SegmentRecord2 source) {
      this.source = source;
   }
}
