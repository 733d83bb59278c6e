/*
 * Parses a JSON parameter string into a RightButtonInfo; execute, run after parseParams, passes it
 * to the dialog activity and does nothing if either is null.
 */
package internal;

import app.JsonUtils;

public class SetRightButtonCommand extends JsCommand {

    private RightButtonInfo rightButtonInfo;


    public SetRightButtonCommand(String paramJson, IDialogActivity iDialogActivity) {
        super(paramJson, iDialogActivity);
    }

    @Override
    public void parseParams() {
        rightButtonInfo = JsonUtils.fromJson(paramJson, RightButtonInfo.class);
    }

    @Override
    public void execute() {
        if (rightButtonInfo != null && dialogActivity != null) {
            dialogActivity.setRightButton(rightButtonInfo);
        }
    }
}
