/*
 * Reads a pointer's X and Y velocity from a VelocityTracker, leaving the method to implementers.
 */
package unnamed;

import android.view.VelocityTracker;

interface VelocityCalculator {
  public float getXVelocity(VelocityTracker velocityTracker, int pointerId);
  public float getYVelocity(VelocityTracker velocityTracker, int pointerId);
}
