/*
 * Implements a freehand drawing overlay. Each touch-down starts a new Path, each move extends the
 * newest one, and onDraw strokes every stored path with a single 12-pixel primary-colour paint.
 * The path list is the only state: undo pops the newest stroke and isEmpty reports whether
 * anything has been drawn. MAX_DRAW_COUNT caps the list at 100 strokes, after which a toast is
 * shown instead.
 */
package com.solrato.middleware.shake.screen.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.solrato.middleware.shake.R

class MarkView(context: Context?) : View(context) {

    private val paths = mutableListOf<Path>()
    private lateinit var paint: Paint

    init {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.rs_color_primary)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 12f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event == null)
            return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // At the cap, newPath returns null and the down event falls back to View's own
                // handling without adding a path.
                val path: Path = newPath() ?: return super.onTouchEvent(event)
                path.moveTo(event.x, event.y)
                paths.add(path)
            }
            MotionEvent.ACTION_MOVE -> {
                // A move needs a path already in the list, because last() on an empty list throws
                // NoSuchElementException.
                paths.last().lineTo(event.x, event.y)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                performClick()
            }
        }

        // Returning true consumes the event, so this view keeps receiving the rest of the gesture.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            super.onDraw(canvas)
            return
        }
        super.onDraw(canvas)

        paths.forEach {
            canvas.drawPath(it, paint)
        }
    }

    companion object {
        /**
         * This stroke cap is checked in newPath.
         */
        val MAX_DRAW_COUNT = 100
    }

    fun isEmpty() = paths.isEmpty()

    fun undo() {
        // Undo on an empty list does nothing and skips the redraw.
        if (paths.size >= 1) {
            paths.removeAt(paths.size - 1)
            invalidate()
        }
    }

    private fun newPath(): Path? {
        // With 99 paths a new one is allowed; with 100 the toast is shown and null is returned.
        if (paths.size < MAX_DRAW_COUNT) {
            return Path()
        } else {
            Toast.makeText(context, context.getString(R.string.ms_message_mark_too_much), Toast.LENGTH_SHORT).show()
            return null
        }
    }
}
