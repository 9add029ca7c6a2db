/*
 * Turns a sampled stroke into a closed outline of (x, y, width) triples. Each point is pushed
 * sideways by half its width along a normal of its segment, with one side appended to the list and
 * the other prepended. The list is then tidied: crossings of nearby segments are merged, points
 * that sit too close are merged, and the ends are trimmed, with merged entries keeping the larger
 * width. The object holds no state, so the caller owns the list and each method edits it in place.
 */
package com.jalrovia.drawer

import android.annotation.SuppressLint
import android.graphics.RectF
import com.jalrovia.drawer.model.Point
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

object NContourProcessor {

    private const val ACCEPTABLE_DISTANCE_DEFAULT = 5f
    private const val DROP_TAIL_DOTS_COUNT_DEFAULT = 0
    private const val MINIMUM_DOTS_COUNT_AT_CONTOUR = 9

    fun tryAddPointToContour(
        contour: LinkedList<Triple<Float, Float, Float>>,
        point: Point,
        lineNormal: Pair<Float, Float>,
        backward: Boolean = false
    ) {
        // Offsets by half the width along the normal: point (10, 10) with width 2 and normal (-1,
        // 0.75) gives (9, 10.75, 2).
        val p = Triple(
            point.x + lineNormal.first * point.width / 2,
            point.y + lineNormal.second * point.width / 2,
            point.width
        )
        // A repeated point makes a zero segment whose normal is 0/0, so NaN offsets are dropped
        // here instead of entering the outline.
        if (!p.first.isNaN() && !p.second.isNaN()) {
            // Backward points go to the front, so the list runs from the stroke's end down one
            // side to its start, then back up the other side.
            if (backward) contour.addFirst(p) else contour.add(p)
        }
    }

    fun lineVector(point1: Point, point2: Point): Pair<Float, Float> =
        point2.x - point1.x to point2.y - point1.y


    fun lineNormal(lineVector: Pair<Float, Float>, backward: Boolean = false): Pair<Float, Float> {
        // Rotates the vector a quarter turn, one way or the other, then scales it so the larger
        // component has magnitude 1 rather than unit length: (3, 4) gives (-4, 3), then (-1,
        // 0.75); backward gives (1, -0.75).
        val normal = if (backward) {
            lineVector.second to -1 * lineVector.first
        } else {
            -1 * lineVector.second to lineVector.first
        }
        // A zero vector gives max 0 and NaN components, which tryAddPointToContour filters out.
        val max = max(kotlin.math.abs(normal.first), kotlin.math.abs(normal.second))
        return normal.first / max to normal.second / max
    }

    /**
     * @return count two-segments intersections
     */
    @SuppressLint("Range")
    fun connectSegments(contour: LinkedList<Triple<Float, Float, Float>>): Int {
        var intersections = 0
        var i = 0
        // Compares segment (i-1, i) with the next-but-one segment (i+1, i+2), for i from 1 to size
        // - 4.
        while (i < contour.size - 4) {
            i++
            val p0 = contour[i - 1]
            val p1 = contour[i]
            val p2 = contour[i + 1]
            val p3 = contour[i + 2]
            val p = findIntersection(p0, p1, p2, p3) ?: continue
            intersections++
            contour.removeAt(i + 1)
            contour[i] = Triple(p.first, p.second, max(p1.third, p2.third))
        }
        return intersections
    }

    /**
     * @return count of neighbor points merged because they lie too close to each other
     */
    fun connectPoints(
        contour: LinkedList<Triple<Float, Float, Float>>,
        acceptableDistance: Float = ACCEPTABLE_DISTANCE_DEFAULT
    ): Int {
        var acceptablePoints = 0
        var i = 0
        // i runs from 1 to size - 2, and each entry is paired with the one before it.
        while (i < contour.size - 2) {
            i++
            val p0 = contour[i - 1]
            val p1 = contour[i]
            // Merges when the gap is at most acceptableDistance: with the default 5, (0, 0) and
            // (3, 4) are exactly 5 apart and become (1.5, 2); the merged entry is not rechecked
            // against its new neighbour.
            if (!isDistanceAcceptable(p0, p1, acceptableDistance)) {
                acceptablePoints++
                val p = (p0.first + p1.first) / 2 to (p0.second + p1.second) / 2
                contour.removeAt(i)
                contour[i - 1] = Triple(p.first, p.second, max(p1.third, p0.third))
            }
        }
        return acceptablePoints
    }

    fun removeTails(
        contour: LinkedList<Triple<Float, Float, Float>>,
        dropDots: Int = DROP_TAIL_DOTS_COUNT_DEFAULT
    ) {
        // Trims only when entries remain between the dropped ends: with dropDots 2 the list needs
        // more than 6 entries, and the default 0 leaves the entries unchanged.
        if (contour.size > dropDots * 2 + 2) {
            val newContour = contour.drop(dropDots).dropLast(dropDots)
            // The same list object is refilled, so the caller's reference sees the trimmed
            // contour.
            contour.clear()
            contour.addAll(newContour)
        }
    }

    fun checkContourIsDot(
        contour: LinkedList<Triple<Float, Float, Float>>,
        threshold: Int = MINIMUM_DOTS_COUNT_AT_CONTOUR
    ): Boolean {
        // With the default 9, a stroke of three points yields at most 8 entries and so counts as a
        // dot.
        return contour.size < threshold
    }

    private fun isDistanceAcceptable(
        point0: Triple<Float, Float, Float>?,
        point1: Triple<Float, Float, Float>,
        acceptableDistance: Float
    ): Boolean {
        point0 ?: return true
        // The test is strictly greater, so a gap equal to the limit counts as too close.
        val isAcceptable = getDistance(point0, point1) > acceptableDistance
        return isAcceptable
    }

    private fun getDistance(p1: Triple<Float, Float, Float>, p2: Triple<Float, Float, Float>): Float {
        val x = p2.first - p1.first
        val y = p2.second - p1.second
        val powXY = x.pow(2) + y.pow(2)
        return sqrt(powXY)
    }

    private fun findIntersection(
        p0: Triple<Float, Float, Float>,
        p1: Triple<Float, Float, Float>,
        p2: Triple<Float, Float, Float>,
        p3: Triple<Float, Float, Float>,
    ): Pair<Float, Float>? {
        val l1 = LineF(
            PointF(p0.first, p0.second),
            PointF(p1.first, p1.second)
        )
        val l2 = LineF(
            PointF(p2.first, p2.second),
            PointF(p3.first, p3.second)
        )
        // Each segment's bounding box is used; RectF.intersect returns false when the boxes don't
        // overlap, and otherwise it shrinks rect1 to the overlap.
        val rect1 = getRect(l1)
        val rect2 = getRect(l2)
        if (rect1.intersect(rect2)) {
            // Parallel lines give delta 0, and the resulting infinite or NaN coordinates fail
            // isValid.
            val p = findIntersection(l1, l2)
            if (p.isValid() && p.isInRects(rect1, rect2)) return p.x to p.y
        }
        return null
    }

    private fun getRect(l1: LineF): RectF {
        val (startX, endX) = min(l1.s.x, l1.e.x) to max(l1.s.x, l1.e.x)
        val (startY, endY) = min(l1.s.y, l1.e.y) to max(l1.s.y, l1.e.y)
        return RectF(startX, startY, endX, endY)
    }

    private fun findIntersection(l1: LineF, l2: LineF): PointF {
        // Each line is written as a*x + b*y = c with a = dy and b = -dx, and the pair is solved by
        // Cramer's rule with determinant delta.
        val a1 = l1.e.y - l1.s.y
        val b1 = l1.s.x - l1.e.x
        val c1 = a1 * l1.s.x + b1 * l1.s.y

        val a2 = l2.e.y - l2.s.y
        val b2 = l2.s.x - l2.e.x
        val c2 = a2 * l2.s.x + b2 * l2.s.y

        val delta = a1 * b2 - a2 * b1

        return PointF(
            (b2 * c1 - b1 * c2) / delta,
            (a1 * c2 - a2 * c1) / delta
        )
    }

    private class LineF(val s: PointF, val e: PointF)

    private class PointF(val x: Float, val y: Float) {

        override fun toString(): String {
            return "{$x, $y}"
        }

        fun isValid(): Boolean =
            !x.isInfinite() and !x.isNaN() and !y.isInfinite() and !y.isNaN() and
                    (1f <= x) and (x <= 3000f) and (1f <= y) and (y <= 3000f)

        /**
         * RectF.contains treats the right and bottom edges as outside, so a point on those edges
         * of either box fails.
         */
        fun isInRects(r1: RectF, r2: RectF): Boolean = (r1.contains(x, y) and r2.contains(x, y))
    }
}
