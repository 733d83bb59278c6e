package internal;

import shared.InkeWebProtocol;

/**
 * One page command of the web view's bridge (see webkit/bridge/JsCommands): its params (the message's "data")
 * are parsed off the main thread (parseParams), then it runs on the main thread (execute).
 */
public abstract class JsCommand extends InkeWebProtocol {
    protected final String paramJson;
    protected final IDialogActivity dialogActivity;

    public JsCommand(String paramJson, IDialogActivity dialogActivity) {
        this.paramJson = paramJson;
        this.dialogActivity = dialogActivity;
    }

    public abstract void parseParams();

    @Override
    public void prepare() {
        parseParams();
    }
}
