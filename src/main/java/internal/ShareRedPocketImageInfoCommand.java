/*
 * Parses a JSON parameter string into a ShareRedPocketImageInfo; execute, run after parseParams,
 * hands it to the dialog activity and does nothing when parsing gave null or no activity is set.
 */
package internal;

import app.JsonUtils;

public class ShareRedPocketImageInfoCommand extends JsCommand {

    private ShareRedPocketImageInfo shareInfo;


    public ShareRedPocketImageInfoCommand(String paramJson, IDialogActivity iDialogActivity) {
        super(paramJson, iDialogActivity);
    }

    @Override
    public void parseParams() {
        shareInfo = JsonUtils.fromJson(paramJson, ShareRedPocketImageInfo.class);
    }

    @Override
    public void execute() {
        if (shareInfo != null && dialogActivity != null) {
            dialogActivity.setShareRedPocketImageInfo(shareInfo);
        }
    }

}
