// Stand-in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer, not on Maven Central): the images and texts
// that replace parts of a movie. No file here sets any, so it holds none.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
