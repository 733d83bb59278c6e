package internal;

public class SetRightButtonCommand extends JsCommand {

    private RightButtonInfo rightButtonInfo;


    public SetRightButtonCommand(String paramJson, IDialogActivity iDialogActivity) {
        super(paramJson, iDialogActivity);
    }

    @Override
    public void parseParams() {
        rightButtonInfo = JsonUtil.fromJson(paramJson, RightButtonInfo.class);
    }

    @Override
    public void execute() {
        if (rightButtonInfo != null && dialogActivity != null) {
            dialogActivity.setRightButton(rightButtonInfo);
        }
    }
}
