/*
 * Builds an android.graphics.Path from a path-data string, parsing it only once per instance.
 * applyTo walks the string: tokens found in PathCommands' set change the current command, and
 * every other token goes to addSegment. addSegment reads up to six numbers and appends a move,
 * line, cubic, quadratic, horizontal, vertical or close segment. lastPoint carries the last move
 * target from one addSegment call to the next, so segments must be added in string order.
 */
package core

import android.graphics.Path
import java.util.StringTokenizer

class SvgPathParser(originValue: String) {
    private val pathData: String

    init {
        // Commas are treated as separators, like spaces.
        pathData = if (originValue.contains(",")) {
            originValue.replace(",", " ")
        } else {
            originValue
        }
    }

    /**
     * Set by the first applyTo call; later calls copy it into the target without parsing again.
     */
    private var cachedPath: Path? = null

    // The point the last move command went to: horizontal and vertical lines keep its other coordinate.
    private var lastPoint = PathPoint(0.0f, 0.0f, 0.0f)

    fun applyTo(toPath: Path) {
        cachedPath?.let {
            toPath.set(it)
            return
        }

        val path = Path()
        val st = StringTokenizer(pathData, "", true)
        var cmd = ""
        while (st.hasMoreTokens()) {
            val token = st.nextToken()
            if (token.isEmpty()) {
                continue
            }

            // A command token switches the current command; other tokens hold its numbers.
            if (PathCommands.getCommandSet().contains(token)) {
                if (token == "" || token == "") {
                    addSegment(path, token, StringTokenizer("", ""))
                }
                cmd = token
                continue
            }
            // The token is split on spaces into numbers, so after a move command the token "10 20"
            // gives n1 = 10 and n2 = 20.
            addSegment(path, cmd, StringTokenizer(token, " "))
        }
        // toPath gets the same contents that are cached for later calls.
        cachedPath = path
        toPath.set(path)
    }

    private fun addSegment(path: Path, cmd: String, st: StringTokenizer) {
        // Any value that is missing or not reached stays 0, and the command still runs with those
        // zeros. Numbers after the sixth are ignored.
        var n1 = 0.0f
        var n2 = 0.0f
        var n3 = 0.0f
        var n4 = 0.0f
        var n5 = 0.0f
        var n6 = 0.0f

        try {
            var n = 0
            while (st.hasMoreTokens()) {
                val token = st.nextToken()
                if (token.isEmpty()) {
                    continue
                }
                if (n == 0) n1 = token.toFloat()
                if (n == 1) n2 = token.toFloat()
                if (n == 2) n3 = token.toFloat()
                if (n == 3) n4 = token.toFloat()
                if (n == 4) n5 = token.toFloat()
                if (n == 5) n6 = token.toFloat()
                n++
            }
        } catch (e: Exception) {
            // Reading stops at the first token that is not a number.
        }

        // Each when tests the command on its own, and a command that matches no branch adds
        // nothing to the path.
        when(cmd) {
            "" -> {
                path.moveTo(n1, n2)
                lastPoint = PathPoint(n1,n2,0f)
            }
            "" -> {
                path.rMoveTo(n1,n2)
                // The relative offsets are added to the last move point, so offsets (1, 2) from
                // (3, 4) make lastPoint (4, 6).
                lastPoint = PathPoint(n1 + lastPoint.getX(),n2 + lastPoint.getY(),0f)
            }
        }
        when(cmd) {
            "" -> path.lineTo(n1,n2)
            "" -> path.rLineTo(n1,n2)
        }
        when(cmd) {
            "" -> path.cubicTo(n1,n2,n3,n4,n5,n6)
            "" -> path.rCubicTo(n1,n2,n3,n4,n5,n6)
        }
        when(cmd) {
            "" -> path.quadTo(n1,n2,n3,n4)
            "" -> path.rQuadTo(n1,n2,n3,n4)
        }
        when(cmd) {
            "" -> path.lineTo(n1,lastPoint.getY())
            "" -> path.rLineTo(n1,0f)
        }
        when(cmd) {
            "" -> path.lineTo(lastPoint.getX(),n1)
            "" -> path.rLineTo(0f,n1)
        }
        when(cmd) {
            "" -> path.close()
            "" -> path.close()
        }
    }
}
