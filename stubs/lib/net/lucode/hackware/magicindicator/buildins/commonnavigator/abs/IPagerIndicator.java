// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not on Maven Central): the type
// of a navigator's indicator; the stand-in navigator calls none of its members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
