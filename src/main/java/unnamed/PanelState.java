/*
 * SlidePanel states. The animation listener moves the panel between IDLE and ANIMATING.
 */
package unnamed;

enum PanelState {
   IDLE, ANIMATING, DRAGGING, FLINGING
}
