/*
 * Interpolates between two neighbouring AnimatorPath points for the animator, choosing
 * straight-line travel or a jump by the end point's operation.
 */
package com.torridex.callrecorder.view;

import android.animation.TypeEvaluator;

/**
 * Position along an AnimatorPath: a line point is reached in a straight line from the point
 * before it, a move point is jumped to.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        if (endValue.operation == PathPoint.LINE) {
            float x = startValue.x + fraction * (endValue.x - startValue.x);
            float y = startValue.y + fraction * (endValue.y - startValue.y);
            // For example, fraction 0.25 from (0, 0) to a line point (8, 4) gives (2, 1); the
            // result is a move point that only carries the position.
            return PathPoint.moveTo(x, y);
        }
        // A move end is returned whole whatever the fraction, so the jump happens at the very
        // start of the segment.
        return endValue;
    }
}
