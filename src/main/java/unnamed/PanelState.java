package unnamed;

/**
 * What a SlidePanel is doing: at rest, animating open or shut, dragged, or flung.
 */
enum PanelState {
   IDLE, ANIMATING, DRAGGING, FLINGING
}
