/*
 * Collects move and line points in the order they are added. The animator then steps through them,
 * with one PathEvaluator call for each pair of neighbouring points.
 */
package com.torridex.callrecorder.view;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path for an ObjectAnimator: its points are the animator's values and PathEvaluator moves
 * between them.
 */
public class AnimatorPath {
    private final ArrayList<PathPoint> points = new ArrayList<PathPoint>();

    public void moveTo(float x, float y) {
        points.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        points.add(PathPoint.lineTo(x, y));
    }

    public Collection<PathPoint> getPoints() {
        // Returns the list itself, so points added later also show in a collection taken earlier.
        return points;
    }
}
