package org.cocos2dx.lib;

/*
 * Stand-in for cocos2d-x's SpineHeadEntity (org.cocos2dx.lib, the Spine renderer's head-image entry, native runtime, in
 * no registry): SpineControlView.load passes a list of them on to the renderer, and the stand-in renderer reads none,
 * so the type has no members.
 */
public class SpineHeadEntity {
}
