// Stand-in for SVGAPlayer's set of SVG path commands (com.opensource.svgaplayer, in no registry here; the tree's
// copy of its path parser, core/SvgPathParser, names it core.PathCommands): the letters an SVG path may use.
package core

object PathCommands {
    private val commands = setOf("M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z", "m", "l", "h", "v", "c", "s", "q", "r", "a", "z")

    fun getCommandSet(): Set<String> = commands
}
