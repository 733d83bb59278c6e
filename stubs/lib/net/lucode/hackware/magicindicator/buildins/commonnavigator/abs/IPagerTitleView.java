// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not on Maven Central): the type
// of a navigator's tab title; the stand-in navigator calls none of its members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
}
