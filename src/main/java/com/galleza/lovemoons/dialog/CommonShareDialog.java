/*
 * Shows a bottom share dialog. initView sends the cancel button and four target buttons to
 * onClick. Cancel dismisses the dialog. Any other click stamps the chosen ShareTarget onto the
 * shared ShareInfo and passes it with shareListener to ShareHelper.share. onDialogShow sends a
 * tracking event built from the same ShareInfo, so setShareInfo must be called before the dialog
 * is shown or any button is pressed. The listener logs each result, dismisses on success and shows
 * a toast for error codes 200, 201 and 202.
 */
package com.galleza.lovemoons.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.galleza.lovemoons.R;
import com.galleza.lovemoons.view.BottomBaseDialog;
import com.quavatro.ingkee.base.share.core.ShareTarget;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackShareClick;

import o.CharDecoder;
import o.ShareCallbacks;
import o.ShareHelper;
import o.ToastUtils;
import common.ShareInfo;
import common.UserManager;

public class CommonShareDialog extends BottomBaseDialog implements View.OnClickListener {
    /**
     * Read by both onClick and onDialogShow. onClick overwrites its target on every share press,
     * so the last chosen target stays on this object.
     */
    private ShareInfo shareInfo;
    /**
     * One listener instance serves every share from this dialog. Its static fields belong to the
     * anonymous class, so all dialogs share them.
     */
    private ShareCallbacks.ShareListener shareListener = new ShareCallbacks.ShareListener() {
        // decodeKey is passed to CharDecoder.decode. stepCount and stepIndex are rolling counters
        // kept within 0..127 by the % 128 after each update.
        private static long decodeKey = -3594309467646728608L;
        private static int stepCount = 1;
        private static int stepIndex;

        @Override
        public void onShareSuccess(ShareTarget target) {
            int step = stepIndex + 121;
            stepCount = step % 128;
            IKLog.d(decodeString(new char[]{}).intern());
            // Only the success path dismisses, so after an error the dialog stays open and another
            // target can be picked.
            dismiss();
            int next = stepCount + 115;
            stepIndex = next % 128;
        }

        @Override
        public void onShareError(ShareTarget target, int errcode, Throwable e) {
            IKLog.d(decodeString(new char[]{}).intern() + errcode);
            // Only codes 200 to 202 produce a toast. Any other code is just logged.
            switch (errcode) {
                case 200:
                    ToastUtils.show(decodeString(new char[]{}).intern());
                    break;
                case 201:
                    ToastUtils.show(decodeString(new char[]{}).intern());
                    break;
                case 202:
                    ToastUtils.show(decodeString(new char[]{}).intern());
                    break;
                default:
                    break;
            }
            int step = stepCount + 125;
            stepIndex = step % 128;
        }

        // Decodes an obfuscated string; the first four chars serve as the key
        private static String decodeString(char[] encoded) {
            // stepIndex is set once here and is not changed inside the loop, so round is the same
            // on every pass and one call applies a single form to all chars. For example, with
            // stepCount 1, stepIndex becomes 98 and round becomes 169, which is odd, so the XOR
            // form is used.
            char[] chars = CharDecoder.decode(decodeKey, encoded);
            int step = stepCount + 97;
            stepIndex = step % 128;
            for (int i = 4; i < chars.length; i++) {
                int round = stepIndex + 71;
                stepCount = round % 128;
                if (round % 2 != 0) {
                    chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
                } else {
                    int mod = i % 3;
                    chars[i] = (char) (int) ((chars[i] | chars[i >> 5]) % (mod % decodeKey));
                }
            }
            // The first four chars are skipped, so the result has chars.length - 4 chars.
            return new String(chars, 4, chars.length - 4);
        }
    };

    private Context context;

    public CommonShareDialog(FragmentActivity context) {
        super(context);
        this.context = context;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        // Cancel returns before sharing. Every other id, matched or not, reaches ShareHelper.share
        // with whatever target shareInfo holds at that moment.
        switch (v.getId()) {
            case R.id.btn_dialog_share_cancel:
                dismiss();
                return;
            case R.id.btn_dialog_share_qq:
                shareInfo.target = ShareTarget.QQ;
                break;
            case R.id.btn_dialog_share_space:
                shareInfo.target = ShareTarget.QZONE;
                break;
            case R.id.btn_dialog_share_timeline:
                shareInfo.target = ShareTarget.WEIXIN_MONMENT;
                break;
            case R.id.btn_dialog_share_wechat:
                shareInfo.target = ShareTarget.WEIXIN;
                break;
            default:
                break;
        }
        // The cast relies on the constructor's FragmentActivity, which is where context comes
        // from.
        ShareHelper.share((Activity) context, shareInfo, shareListener);
    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Sent once per showing, before any button is pressed. It pairs the viewer's id from
        // UserManager with the sender and content ids from shareInfo.
        TrackShareClick trackShareClick = new TrackShareClick();
        trackShareClick.card_id = shareInfo.cardId;
        trackShareClick.send_uid = shareInfo.sendUid;
        trackShareClick.view_uid = UserManager.get().getUserId();
        trackShareClick.script_id = shareInfo.scriptId;
        trackShareClick.background_id = shareInfo.backgroundId;
        Trackers.sendTrackData(trackShareClick);
    }

    @Override
    public void initView(FrameLayout content) {
        // Inflating into content attaches the layout there, so findViewById on content finds all
        // five buttons. Each button uses this dialog as its click listener.
        View.inflate(content.getContext(), R.layout.dialog_share_common, content);
        View btnQQ = content.findViewById(R.id.btn_dialog_share_qq);
        View btnQzone = content.findViewById(R.id.btn_dialog_share_space);
        View btnWechat = content.findViewById(R.id.btn_dialog_share_wechat);
        View btnTimeline = content.findViewById(R.id.btn_dialog_share_timeline);
        content.findViewById(R.id.btn_dialog_share_cancel).setOnClickListener(this);

        btnQQ.setOnClickListener(this);
        btnQzone.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
        btnTimeline.setOnClickListener(this);
    }
}
