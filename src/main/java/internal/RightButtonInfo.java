package internal;

import core.RightButtonModel;

/** The params of the page's "setTitleRightButton" command: buttonImageType 1 share icon, 0 text button. */
public class RightButtonInfo extends RightButtonModel.Data {
}
