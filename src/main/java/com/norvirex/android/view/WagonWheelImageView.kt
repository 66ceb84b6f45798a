/*
 * Draws shot lines from the centre of a circular image, over a fixed backdrop of a central
 * rectangle, an oval ring and eight grey spokes. Lines arrive in one of two ways. setDrawDataAll
 * turns each item's percentage and degrees into an endpoint and a colour held in runDataList.
 * Touch events move a single line, and onDraw works out its angle and percentage from the touch
 * point. Angles run clockwise from straight up, in degrees, and lengths are percentages of half
 * the canvas width. Within this class only setDrawDataAll sets draw, so it must run before
 * anything beyond the base image appears.
 */
package com.norvirex.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Toast

import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.RunWagonModel
import com.norvirex.norvirex.model.WagonWheelDataItem

/**
 * onDraw is in one of two modes. When drawAll is set it draws the stored lines; otherwise it draws
 * the live touch line.
 */
class WagonWheelImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CircleImageView(context, attrs) {

    /**
     * Shared stroke paint for every line. setDrawParts changes its width and colour, so onDraw
     * sets both again before each line.
     */
    internal var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Centre of the wheel. These values are only placeholders until onDraw or setDrawDataAll
     * replaces them with half the canvas or view size.
     */
    internal var startX: Float = 0f
    internal var startY: Float = 0f
    /**
     * Last touch point. Both stay 0 until the first touch, and onDraw reads (0, 0) as meaning
     * there is no line yet.
     */
    internal var endX: Float = 0f
    internal var endY: Float = 0f
    internal var point: FloatArray? = null
    /**
     * Lines drawn in drawAll mode, each holding only an endpoint and a colour, since every line
     * starts at the centre.
     */
    internal val runDataList = ArrayList<RunWagonModel>()
    internal var drawAll: Boolean = false
    /**
     * Results of the last touch line: the length as a percentage of startX and the angle clockwise
     * from straight up. The clamping in onDraw can overwrite percentage with 90 or 110.
     */
    var percentage: Double = 0.0
    var angle: Double = 0.0
    /**
     * Set on the first pass through onDraw that is neither drawAll nor the touch path, so that
     * pass draws no touch line.
     */
    internal var first = false
    /**
     * Only setDrawDataAll sets this. Until then onDraw stops after the base image.
     */
    internal var draw = false
    /**
     * run and boundary pick the touch line's colour and decide whether its length is clamped or
     * stretched.
     */
    internal var boundary = false
    internal var run = 0
    internal var toast: Toast? = null
    /**
     * Kept so that onSizeChanged can rebuild the endpoints once the view has a real size.
     */
    private var dataItems: List<WagonWheelDataItem> = emptyList()


    init {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.RED
        mPaint.strokeWidth = 3f
        startX = (pivotX / 2).toInt().toFloat()
        startY = (pivotY / 2).toInt().toFloat()
    }

    /**
     * The backdrop is drawn before any shot line, so shot lines lie on top of the guides.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!draw) {
            return
        }

        // Recomputed on every draw so the centre follows the current canvas size; setDrawDataAll
        // places its endpoints around the same centre, taken from the view's size.
        startX = (canvas.width / 2).toFloat()
        startY = (canvas.height / 2).toFloat()

        setDrawParts(canvas)

        // setDrawParts left the stroke at 2, so it goes back to 3 for the shot lines.
        mPaint.strokeWidth = 3f

        if (drawAll) {
            for (i in runDataList.indices) {
                val runWagonModel = runDataList[i]
                mPaint.color = runWagonModel.color
                canvas.drawLine(startX, startY, runWagonModel.endX, runWagonModel.endY, mPaint)
            }
        } else if (first) {
            // An untouched view keeps both values at 0. A touch at exactly (0, 0) is skipped the
            // same way.
            if (endX == 0f && endY == 0f) {
                return
            }
            // The first matching case wins. A 4 or 6 that is not a boundary falls through to the
            // last colour.
            if (run == 0) {
                mPaint.color = Color.parseColor("#ffffff")
            } else if (run == 1) {
                mPaint.color = Color.parseColor("#00719c")

            } else if (run == 4 && boundary) {
                mPaint.color = Color.parseColor("#ad56a4")
            } else if (run == 6 && boundary) {
                mPaint.color = Color.parseColor("#e04b35")
            } else {
                mPaint.color = Color.parseColor("#e5b344")
            }

            println("startX $startX  startY $startY")
            println("endX $endX  endY $endY")


            // Up and to the right. The law of cosines gives the angle between the line and the
            // upward leg. Example: centre (100, 100), touch (130, 60) gives legs 30 and 40 and a
            // line of 50; cos = (2500+1600−900)/4000 = 0.8, so the angle is about 36.87 and the
            // percentage is 50.
            if (endX > startX && endY < startY) {
                println("1")
                val diffX1 = startX - endX
                val diffY1 = startY - endY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                val diffY = (startY - endY).toDouble()
                val diffX = (endX - startX).toDouble()
                angle = computeAngle(side1, diffY, diffX)
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")

            } else if (endX > startX && endY > startY) {
                println("2")
                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                val diffY = (endY - startY).toDouble()
                val diffX = (endX - startX).toDouble()
                angle = computeAngle(side1, diffX, diffY) + 90
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX > startX && endY == startY) {

                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                angle = 90.0
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX == startX && endY > startY) {

                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                angle = 180.0
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX < startX && endY > startY) {
                println("3")


                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                val diffY = (endY - startY).toDouble()
                val diffX = (startX - endX).toDouble()
                angle = computeAngle(side1, diffY, diffX) + 180
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX < startX && endY < startY) {
                println("4")

                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                val diffY = (startY - endY).toDouble()
                val diffX = (startX - endX).toDouble()
                angle = computeAngle(side1, diffX, diffY) + 270
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX == startX && endY < startY) {

                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                angle = 360.0
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            } else if (endX < startX && endY == startY) {

                val diffX1 = startX - endX
                val diffY1 = endY - startY

                val side1 = Math.sqrt((diffX1 * diffX1 + diffY1 * diffY1).toDouble())
                angle = 270.0
                percentage = side1 * 100 / startX


                println("angle = $angle")
                println("percentage = $percentage")
            }

            // A non-boundary shot of more than 99% is drawn at 90% so it stays inside the rope. A 4
            // or 6 marked as a boundary but short of 100% is stretched to 110% so it crosses the
            // rope.
            if (percentage > 99 && run < 4) {
                percentage = 90.0

                val side = percentage * startX / 100
                val finalLength = side.toInt()

                // The angle is moved back by 90 and turned into radians, because screen angle 0
                // points right and y grows downward. Example: startX 100 and angle 90 give a = 0,
                // so the line ends at (190, startY).
                val a = (angle - 90) * Math.PI / 180
                val newEx = startX + finalLength * Math.cos(a)
                val newEy = startY + finalLength * Math.sin(a)

                canvas.drawLine(startX, startY, newEx.toFloat(), newEy.toFloat(), mPaint)

            } else if (percentage < 100 && run >= 4 && boundary) {
                percentage = 110.0

                val side = percentage * startX / 100
                val finalLength = side.toInt()

                val a = (angle - 90) * Math.PI / 180
                val newEx = startX + finalLength * Math.cos(a)
                val newEy = startY + finalLength * Math.sin(a)

                canvas.drawLine(startX, startY, newEx.toFloat(), newEy.toFloat(), mPaint)

            } else if (percentage > 99 && run >= 4 && !boundary) {
                percentage = 90.0

                val side = percentage * startX / 100
                val finalLength = side.toInt()

                val a = (angle - 90) * Math.PI / 180
                val newEx = startX + finalLength * Math.cos(a)
                val newEy = startY + finalLength * Math.sin(a)

                canvas.drawLine(startX, startY, newEx.toFloat(), newEy.toFloat(), mPaint)

            } else {
                // A line of normal length is drawn to the raw touch point. So is a boundary 4 or 6
                // that already reaches 100.
                canvas.drawLine(startX, startY, endX, endY, mPaint)
            }

        } else {
            // Only this first pass sets first, so the touch line can appear only on a later draw.
            first = true
        }


    }

    // Law of cosines: angle (in degrees) between side1 and side2, opposite side3
    private fun computeAngle(side1: Double, side2: Double, side3: Double): Double {
        // The result is in degrees. side1 and side2 must be non-zero. The quadrant branches use
        // strict comparisons, so both legs are always positive there.
        return Math.acos((Math.pow(side1, 2.0) + Math.pow(side2, 2.0) - Math.pow(side3, 2.0)) / (2 * side1 * side2)) * 180 / Math.PI

    }

    /**
     * ACTION_DOWN does nothing, but returning true for it keeps the MOVE and UP events of the same
     * gesture coming to this view. Each of those events stores the point and asks for a redraw,
     * and the redraw works out the angle again.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }

            MotionEvent.ACTION_MOVE -> {
                endX = event.x
                endY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                endX = event.x
                endY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Shots given before the view had its size are placed again around its centre.
        if (runDataList.isNotEmpty()) {
            setDrawDataAll(dataItems)
        }
    }

    /**
     * The values are copied into point and drawAll is turned on. draw is left as it is, so lines
     * show only once setDrawDataAll has set it.
     */
    fun setPoints(points: ArrayList<Float>) {
        point = FloatArray(points.size)
        for (i in points.indices) {
            point!![i] = points[i]
        }
        drawAll = true
        invalidate()
    }

    /**
     * Once the list is empty, a drawAll pass shows only the backdrop.
     */
    fun clearRunData() {
        runDataList.clear()
        invalidate()
    }

    /**
     * Before layout, width and height are 0, so every endpoint falls on (0, 0). onSizeChanged uses
     * the stored items to build them again. Example: width 200, percentage "50" and degrees "180"
     * give a length of 50 and π/2 radians, so the line ends 50 pixels straight below the centre.
     */
    fun setDrawDataAll(dataItemList: List<WagonWheelDataItem>) {
        dataItems = dataItemList
        startX = (width / 2).toFloat()
        startY = (height / 2).toFloat()
        runDataList.clear()
        invalidate()
        draw = true
        drawAll = true
        val pointList = ArrayList<Float>()
        for (item in dataItemList) {
            val runWagonModel = RunWagonModel()
            var finalLength = 0
            if (!AppUtils.isEmptyString(item.wagonPercentage)) {
                finalLength = (item.wagonPercentage!!.toDouble() * startX / 100).toInt()
            }
            // A missing degree value leaves 0 radians, with no −90 shift, so the line points
            // right, the same as 90 degrees.
            var angle = 0.0
            if (!AppUtils.isEmptyString(item.wagonDegrees)) {
                angle = (item.wagonDegrees!!.toDouble() - 90) * Math.PI / 180
            }

            val newEx = startX + finalLength * Math.cos(angle)
            val newEy = startY + finalLength * Math.sin(angle)
            pointList.add(startX)
            pointList.add(startY)
            pointList.add(newEx.toFloat())
            pointList.add(newEy.toFloat())
            runWagonModel.endX = newEx.toFloat()
            runWagonModel.endY = newEy.toFloat()
            // Order matters because the first match wins. An out takes its colour before any run
            // check, and boundary 6 and 4 are tested before a plain run of 1. An extraRun of 1
            // shares the run-1 colour.
            when {
                item.isOut == 1 -> runWagonModel.color = Color.parseColor("#f37338")
                item.run == 6 && item.isBoundary == 1 -> runWagonModel.color = Color.parseColor("#e04b35")

                item.run == 4 && item.isBoundary == 1 -> runWagonModel.color = Color.parseColor("#ad56a4")

                item.run == 1 -> runWagonModel.color = Color.parseColor("#00719c")

                item.extraRun == 1 -> runWagonModel.color = Color.parseColor("#00719c")

                item.run == 0 && item.isBoundary == 0 && item.extraRun == 0 -> runWagonModel.color =
                    Color.parseColor("#ffffff")

                item.isBoundary == 1 && item.extraRun == 4 -> runWagonModel.color =
                    Color.parseColor("#ad56a4")

                item.isBoundary == 1 && item.extraRun == 6 -> runWagonModel.color =
                    Color.parseColor("#e04b35")

                else -> runWagonModel.color = Color.parseColor("#e5b344")
            }
            runDataList.add(runWagonModel)

        }
        drawAll = true
        invalidate()
    }

    /**
     * The rectangle spans 3% of the width on each side of the centre, and from 2.5% of the height
     * above it to 15% below. The outlined oval is 46% of the width by 50% of the height. The small
     * filled oval sits between 10% and 8% of the height above the centre.
     */
    fun setDrawParts(canvas: Canvas) {
        val rect =
            RectF(
                startX - canvas.width * 3 / 100f,
                startY - canvas.height * 2.5f / 100f,
                startX + canvas.width * 3 / 100f,
                startY + canvas.height * 15 / 100f
            )
        val circleInRect =
            RectF(
                startX - canvas.width * 23 / 100f,
                startY - canvas.height * 25 / 100f,
                startX + canvas.width * 23 / 100f,
                startY + canvas.height * 25 / 100f
            )
        val pitchRect =
            RectF(
                startX - canvas.width * 1 / 100f,
                startY - canvas.height * 10f / 100f,
                startX + canvas.width * 1 / 100f,
                startY - canvas.height * 8 / 100f
            )
        val paintBorder = Paint()
        paintBorder.style = Paint.Style.STROKE
        paintBorder.color = Color.WHITE

        val paintGroungInner = Paint()
        paintGroungInner.color = Color.parseColor("#E1C48A")

        val paintPitch = Paint()
        paintPitch.color = Color.parseColor("#ffBC00")

        canvas.drawRect(rect, paintGroungInner)
        canvas.drawOval(circleInRect, paintBorder)
        canvas.drawOval(pitchRect, paintPitch)

        val percentage = ArrayList<Double>()
        val degrees = ArrayList<Double>()
        val point = ArrayList<Float>()
        // This local list hides the field of the same name, so the guide spokes never join the
        // lines drawn in drawAll mode.
        val runDataList = ArrayList<RunWagonModel>()

        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)
        percentage.add(100.0)

        degrees.add(45.0)
        degrees.add(90.0)
        degrees.add(135.0)
        degrees.add(180.0)
        degrees.add(225.0)
        degrees.add(270.0)
        degrees.add(315.0)
        degrees.add(360.0)

        mPaint.strokeWidth = 2f

        // Eight light-grey spokes, 45 degrees apart, each as long as startX. For example, 45
        // becomes −45 degrees in screen terms, so that spoke ends up and to the right at (startX +
        // 0.707·L, startY − 0.707·L).
        for (i in percentage.indices) {
            val runWagonModel = RunWagonModel()

            val finalLength = (percentage[i] * startX / 100).toInt()
            val a = (degrees[i] - 90) * Math.PI / 180
            val newEx = startX + finalLength * Math.cos(a)
            val newEy = startY + finalLength * Math.sin(a)

            point.add(startX)
            point.add(startY)

            point.add(newEx.toFloat())
            point.add(newEy.toFloat())

            runWagonModel.endX = newEx.toFloat()
            runWagonModel.endY = newEy.toFloat()
            runWagonModel.color = Color.LTGRAY
            runDataList.add(runWagonModel)

            mPaint.color = runWagonModel.color
            canvas.drawLine(startX, startY, runWagonModel.endX, runWagonModel.endY, mPaint)
        }
    }
}
