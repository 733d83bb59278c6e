package common;

/** The beauty panel's state that BeautyPopupWindow hands out; the type only (no file reads a member). */
public class BeautyState {
}
