/*
 * An immutable point of an AnimatorPath whose fields are public and final. It can be made only
 * through moveTo and lineTo, so operation is always MOVE or LINE.
 */
package com.torridex.callrecorder.view;

/**
 * One point of an AnimatorPath: where the path goes and whether it jumps (move) or travels in a
 * straight line (line) to get there.
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;

    public final float x;
    public final float y;
    public final int operation;

    private PathPoint(int operation, float x, float y) {
        this.operation = operation;
        this.x = x;
        this.y = y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }
}
