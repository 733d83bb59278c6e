package internal;

/** The screen showing the page, as the page commands (SetRightButtonCommand, ShareRedPocketImageInfoCommand) use it. */
public interface IDialogActivity {
    void setRightButton(RightButtonInfo rightButtonInfo);

    void setShareRedPocketImageInfo(ShareRedPocketImageInfo shareInfo);
}
