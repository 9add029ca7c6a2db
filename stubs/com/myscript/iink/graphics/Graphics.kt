/*
 * Stand-in for MyScript's graphics types (com.myscript.iink.graphics): ICanvas, the drawing surface
 * that an IImagePainter hands the engine, and the Point and affine Transform of its coordinates.
 */
package com.myscript.iink.graphics

interface ICanvas

class Point(@JvmField var x: Float, @JvmField var y: Float)

/** x' = xx·x + yx·y + tx, y' = xy·x + yy·y + ty. */
class Transform(
    @JvmField var xx: Float,
    @JvmField var yx: Float,
    @JvmField var tx: Float,
    @JvmField var xy: Float,
    @JvmField var yy: Float,
    @JvmField var ty: Float
) {
    fun apply(x: Float, y: Float) = Point(xx * x + yx * y + tx, xy * x + yy * y + ty)
}
