package internal;

import core.RedPocketImageModel;

/** The params of the page's "shareRedPocketImage" command: the red packet image to share. */
public class ShareRedPocketImageInfo extends RedPocketImageModel.Data {
}
