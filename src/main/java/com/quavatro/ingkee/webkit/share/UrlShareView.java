/*
 * Builds a bottom-sheet grid of share channels for a web link. setShareItem stores a ShareInfo,
 * builds one item per requested channel and sizes the grid. It then slides the view in, after
 * which each cell slides in with a stagger. Picking a cell asks the close listener to dismiss,
 * records shareType, hands the content to a platform helper and logs a ticker. Closing runs in two
 * phases: startHideAnimation staggers the cells out in reverse and then slides the view out.
 * HideEndListener then calls onDismissed. QQ and Qzone results are reported through setEndShare,
 * and WeChat and moments can use per-channel overrides merged by buildShareInfo.
 */
package com.quavatro.ingkee.webkit.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.galleza.lovemoons.R;
import com.quavatro.ingkee.common.widget.CustomBaseViewRelative;
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import o.CollectionUtils;
import o.MomentsShareHelper;
import o.QqShareHelper;
import o.QzoneShareHelper;
import o.AppContextHolder;
import o.ShareAdapter;
import app.ShareCallback;
import common.WeiboShareHandler;
import o.ShareInfo.ChannelOverride;
import o.ShareInfo;
import o.ShareInterceptor;
import o.ShareItem;
import o.ShareStats;
import o.StringUtils;
import o.ToastUtils;
import o.WechatShareHelper;

/**
 * 分享H5链接View
 */

public class UrlShareView extends CustomBaseViewRelative implements Animation.AnimationListener, View.OnClickListener {
    private GridView gridView;
    private OnDialogCloseListener closeListener;

    private ShareAdapter shareAdapter;

    private ArrayList<ShareItem> shareItems;

    private ShareInfo shareInfo;
    private TextView subtitleView;
    /**
     * Kept as passed to the constructor. The share methods cast it to InKeWebActivity, so sharing
     * needs the view to be created with that activity.
     */
    private Context context;
    /**
     * Set when a channel is picked: 1 QQ, 2 QQ zone, 3 WeChat, 4 moments, 5 Weibo, 6 copy link. It stays -1
     * until then.
     */
    private int shareType = -1;

    public UrlShareView(Context context) {
        super(context);
        this.context = context;
    }

    public UrlShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The default items built here are kept in shareItems but not given to the adapter, so the
     * grid stays empty until setShareItem calls setItems. getContext() must be an Activity for the
     * adapter cast.
     */
    @Override
    public void initViews() {
        gridView = (GridView) findViewById(R.id.share_grid_view);
        subtitleView = (TextView) findViewById(R.id.tv_share_room_subtitle);

        shareItems = buildShareItems(null);
        shareAdapter = new ShareAdapter((Activity) getContext());
        gridView.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * A null argument stores null and returns without touching the grid or animating. Otherwise
     * this must run after initViews, because it uses gridView, subtitleView and shareAdapter.
     */
    public void setShareItem(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;

        if (this.shareInfo == null) {
            return;
        }

        shareItems = buildShareItems(shareInfo.channelKeys);
        // Column count follows the number of keys, not of built items. For example, 3 keys give 3
        // columns and 6 keys give 4 columns in two rows. A null list gives 4 through the else
        // branch. An empty list was just filled in place with four keys, so it also gives 4.
        if (!CollectionUtils.isEmpty(shareInfo.channelKeys) && shareInfo.channelKeys.size() < 5) {
            gridView.setNumColumns(shareInfo.channelKeys.size());
        } else {
            gridView.setNumColumns(4);
        }
        // An empty subtitle leaves the subtitle view as it was; nothing here hides it again.
        if (!TextUtils.isEmpty(shareInfo.subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(shareInfo.subtitle);
        }
        shareAdapter.setItems(shareItems);
        shareAdapter.notifyDataSetChanged();

        // The whole view slides in first; ShowEndListener then reveals the grid and staggers its
        // cells, so the cells move only once the sheet is in place.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        animation.setAnimationListener(new ShowEndListener());
        this.startAnimation(animation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_share;
    }

    /**
     * Each created cell gets its own slide-in, 50 ms after the previous one. With 4 children the
     * offsets are 10, 60, 110 and 160 ms. Only children the GridView currently holds are animated.
     */
    private void animateInItems() {
        if (gridView == null) {
            return;
        }
        long offset = 10;
        int childCount = gridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
            animation.setStartOffset(offset);
            gridView.getChildAt(i).startAnimation(animation);
            offset += 50;
        }
    }


    /**
     * Cells leave in reverse order, last cell first, with offsets growing by 50 ms. fillAfter
     * keeps each cell at its end position, so it does not reappear before the sheet closes.
     */
    private void animateOutItems() {
        if (this.gridView == null) {
            return;
        }

        int childCount = this.gridView.getChildCount();
        // With no cells there is nothing to stagger, so the whole view slides out at once; its end
        // still reaches HideEndListener and onDismissed.
        if (childCount == 0) {
            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
            hideAnimation.setFillAfter(true);
            hideAnimation.setAnimationListener(new HideEndListener());
            UrlShareView.this.startAnimation(hideAnimation);
            return;
        }
        long offset = 10;
        for (int i = childCount - 1; i >= 0; i--) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
            if (animation == null) {
                return;
            }
            animation.setStartOffset(offset);
            animation.setFillAfter(true);
            final int index = i;
            // postDelayed is scheduled while the loop runs, so the view's slide-out starts about
            // 250 ms after the cell animations start, whatever the cell count. With 4 cells the
            // first cell starts at 160 ms, before that point; with 6 cells it starts at 260 ms,
            // after it.
            if (index == 0) {
                //播放最后一个item的动画时延时250毫秒播放view的消失动画
                UrlShareView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
                        // An Animation keeps a single listener, so the later setAnimationListener
                        // replaces this one and the end of this animation runs HideEndListener.
                        animation1.setAnimationListener(new ShowEndListener());
                        animation1.setFillAfter(true);
                        animation1.setAnimationListener(new HideEndListener());
                        UrlShareView.this.startAnimation(animation1);
                    }
                }, 250);
            }
            this.gridView.getChildAt(i).startAnimation(animation);
            offset += 50;
        }
    }


    /**
     * Runs at the end of the view's slide-in. It makes the grid visible again, since
     * HideEndListener sets it GONE, and starts the staggered cell slide-in.
     */
    class ShowEndListener implements Animation.AnimationListener {
        private ShowEndListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            gridView.setVisibility(View.VISIBLE);
            animateInItems();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs at the end of the view's slide-out. It is the only caller of onDismissed, which lets
     * the dialog finish its dismiss. If the listener was cleared on detach, the grid is only
     * hidden.
     */
    class HideEndListener implements Animation.AnimationListener {
        private HideEndListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            gridView.setVisibility(View.GONE);
            if (closeListener != null) {
                closeListener.onDismissed();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public void setOnDialogCloseListener(OnDialogCloseListener l) {
        this.closeListener = l;
    }

    /**
     * First phase of closing; the dialog calls this from dismiss and waits for onDismissed before
     * really dismissing.
     */
    public void startHideAnimation() {
        animateOutItems();
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Items are built in a fixed order (QQ, WeChat, QQ zone, moments, Weibo, copy link), whatever the key
     * order. Null or empty keys get the four defaults without copy link, and an empty list passed
     * in is filled in place.
     */
    private ArrayList<ShareItem> buildShareItems(ArrayList<String> shareItemKeys) {
        ArrayList<ShareItem> types = new ArrayList<ShareItem>();


        if (CollectionUtils.isEmpty(shareItemKeys)) {

            // Null is replaced by a local list only, so shareInfo.channelKeys stays null in that
            // case.
            if (shareItemKeys == null) {
                shareItemKeys = new ArrayList<>();
            }

            shareItemKeys.add("wechat");
            shareItemKeys.add("moments");
            shareItemKeys.add("qzone");
            shareItemKeys.add("qq");
        }

        // Each channel is checked once with contains, so duplicate keys add no extra items and
        // unknown keys add none.
        if (shareItemKeys.contains("qq")) {
            // QQ
            ShareItem qq = new ShareItem("QQ", R.drawable.share_qq_selector) {
                @Override
                public void onSelect() {
                    // The dismiss request only starts the hide animation, so the share below
                    // begins while the sheet is still sliding out. A stored non-null shareInfo is
                    // needed here, because it is read directly.
                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 1;
                    shareToQq();
                    // Logged on selection even when shareToQq returns early for a missing title,
                    // content or link.
                    setTickerShareItemLog("qq", shareInfo.link);
                }
            };
            types.add(qq);
        }

        if (shareItemKeys.contains("wechat")) {
            // 微信
            ShareItem friend = new ShareItem("微信", R.drawable.share_wechat_selector) {
                @Override
                public void onSelect() {
                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 3;
                    // A channel entry with the WeChat key can override title, content, link or
                    // image. The logged link follows the same rule: the channel's link if
                    // non-empty, else the stored one.
                    ShareInfo.ChannelOverride channel = findChannel(ShareInfo.ChannelOverride.WECHAT_KEY);
                    shareToWechat(channel);
                    setTickerShareItemLog("weixin", (channel != null && !TextUtils.isEmpty(channel.link)) ? channel.link : shareInfo.link);
                }
            };
            types.add(friend);
        }

        if (shareItemKeys.contains("qzone")) {
            // QQ空间
            ShareItem qqZone = new ShareItem("QQ空间", R.drawable.share_qq_zone_selector) {
                @Override
                public void onSelect() {
                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 2;
                    shareToQzone();

                    setTickerShareItemLog("qq_zone", shareInfo.link);

                }
            };

            types.add(qqZone);
        }

        if (shareItemKeys.contains("moments")) {
            // 朋友圈
            ShareItem moments = new ShareItem("朋友圈",
                    R.drawable.share_wechat_quan_selector) {
                @Override
                public void onSelect() {
                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 4;
                    // Same override lookup as WeChat, using the moments key.
                    ShareInfo.ChannelOverride channel = findChannel(ShareInfo.ChannelOverride.MOMENTS_KEY);
                    shareToMoments(channel);
                    setTickerShareItemLog("weixin_zone", (channel != null && !TextUtils.isEmpty(channel.link)) ? channel.link : shareInfo.link);
                }
            };
            types.add(moments);
        }

        if (shareItemKeys.contains("weibo")) {
            // 微博
            ShareItem weibo = new ShareItem("微博", R.drawable.share_weibo_selector) {
                @Override
                public void onSelect() {
                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 5;
                    shareToWeibo();
                    setTickerShareItemLog("weibo", shareInfo.link);
                }
            };
            types.add(weibo);
        }

        if (shareItemKeys.contains("url")) {
            // 复制
            ShareItem clip = new ShareItem("复制链接", R.drawable.copy_icon) {
                @Override
                public void onSelect() {

                    // When the interceptor claims the click, nothing else runs: the sheet stays
                    // open and shareType keeps its value.
                    if (ShareInterceptor.intercept(UrlShareView.this)) {
                        return;
                    }

                    if (closeListener != null) {
                        closeListener.onDismissRequest();
                    }
                    shareType = 6;
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copying needs a stored ShareInfo with a non-empty link and an available
                    // clipboard service. Any miss shows the failure toast, and the sheet closes
                    // either way.
                    if (shareInfo != null && !StringUtils.isEmpty(shareInfo.link) && cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.link));
                        ToastUtils.show(AppContextHolder.getString(R.string.share_copy_link_success));
                    } else {
                        ToastUtils.show(AppContextHolder.getString(R.string.share_copy_link_fail));
                    }
                }
            };

            types.add(clip);
        }

        return types;
    }


    /**
     * Needs a non-null shareInfo. An empty title, content or link returns with no request and no
     * end report. The callbacks report through setEndShare: status "0" on success; on error, "-1"
     * with "status_" plus the code; on cancel, "-1" with the cancel text. They read the field when
     * they fire, so a later setShareItem changes the reported link.
     */
    public void shareToQzone() {
        String title = shareInfo.title;
        String des = shareInfo.content;
        String targetUrl = shareInfo.link;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        ShareInfo shareInfoRequest = new ShareInfo(title, des, "", targetUrl, this.shareInfo.imageUrl);
        QzoneShareHelper qzoneShareHelper = new QzoneShareHelper();
        qzoneShareHelper.share((InKeWebActivity) context, shareInfoRequest, new ShareCallback() {
            @Override
            public void onSuccess(Object data) {
                setEndShare(shareInfo.link, "qq_zone", "0", " ");
            }

            @Override
            public void onError(int errorCode) {
                setEndShare(shareInfo.link, "qq_zone", "-1", "status_" + errorCode);
            }

            @Override
            public void onCancel() {
                setEndShare(shareInfo.link, "qq_zone", "-1", AppContextHolder.getString(R.string.share_cancel));
            }
        });
    }

    /**
     * Same checks and end reports as shareToQzone, using the QQ helper and way "qq".
     */
    public void shareToQq() {
        String title = shareInfo.title;
        String des = shareInfo.content;
        String targetUrl = shareInfo.link;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        ShareInfo shareInfoRequest = new ShareInfo(title, des, "", targetUrl, this.shareInfo.imageUrl);
        QqShareHelper qqShareHelper = new QqShareHelper();
        qqShareHelper.share((InKeWebActivity) context, shareInfoRequest, new ShareCallback() {
            @Override
            public void onSuccess(Object data) {
                setEndShare(shareInfo.link, "qq", "0", " ");
            }

            @Override
            public void onError(int errorCode) {
                setEndShare(shareInfo.link, "qq", "-1", "status_" + errorCode);
            }

            @Override
            public void onCancel() {
                setEndShare(shareInfo.link, "qq", "-1", AppContextHolder.getString(R.string.share_cancel));
            }
        });
    }


    /** Weibo through the Weibo SDK's share call (to the Weibo app); without the Weibo app the user is told so. */
    public void shareToWeibo() {
        String title = shareInfo.title;
        String des = shareInfo.content;
        String targetUrl = shareInfo.link;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        WeiboShareHandler weiboShareHandler = new WeiboShareHandler((InKeWebActivity) context);
        // When the Weibo app is missing, the failure is reported at once as "not_installed".
        // Otherwise the post is plain text: title, content and link joined by single spaces.
        if (!weiboShareHandler.isWeiboInstalled()) {
            ToastUtils.show(AppContextHolder.getString(R.string.share_not_install_tip));
            setEndShare(shareInfo.link, "weibo", "-1", "not_installed");
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = title + " " + des + " " + targetUrl;
        message.textObject = text;
        weiboShareHandler.shareMessage(message, true);
    }

    /**
     * Uses the merged fields from buildShareInfo; the local shareInfo hides the field of the same
     * name. With ShareCallback.NO_OP, no end report is sent for moments, unlike QQ and Qzone.
     */
    public void shareToMoments(ShareInfo.ChannelOverride channel) {
        ShareInfo shareInfo = buildShareInfo(channel);
        String title = shareInfo.title;
        String des = shareInfo.content;
        String targetUrl = shareInfo.link;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        ShareInfo shareInfoRequest = new ShareInfo(shareInfo.title, shareInfo.content, "", shareInfo.link, shareInfo.imageUrl);
        MomentsShareHelper momentsShareHelper = new MomentsShareHelper();
        momentsShareHelper.share((InKeWebActivity) context, shareInfoRequest, ShareCallback.NO_OP);
    }


    /**
     * Same flow as shareToMoments with the WeChat helper; the override comes from the WeChat
     * channel entry.
     */
    public void shareToWechat(ShareInfo.ChannelOverride channel) {
        ShareInfo shareInfo = buildShareInfo(channel);
        String title = shareInfo.title;
        String des = shareInfo.content;
        String targetUrl = shareInfo.link;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        ShareInfo shareInfoRequest = new ShareInfo(shareInfo.title, shareInfo.content, "", shareInfo.link, shareInfo.imageUrl);
        WechatShareHelper wechatShareHelper = new WechatShareHelper();
        wechatShareHelper.share((InKeWebActivity) context, shareInfoRequest, ShareCallback.NO_OP);
    }

    /**
     * Merges field by field: each channel value is used when the channel exists and that value is
     * non-empty; otherwise the stored ShareInfo's value is used. For example, a channel with only
     * a link set yields the stored title, content and image with the channel's link. The stored
     * shareInfo must be non-null.
     */
    public ShareInfo buildShareInfo(ShareInfo.ChannelOverride channel) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = (channel != null && !TextUtils.isEmpty(channel.title)) ? channel.title : this.shareInfo.title;
        shareInfo.content = (channel != null && !TextUtils.isEmpty(channel.content)) ? channel.content : this.shareInfo.content;
        shareInfo.link = (channel != null && !TextUtils.isEmpty(channel.link)) ? channel.link : this.shareInfo.link;
        shareInfo.imageUrl = (channel != null && !TextUtils.isEmpty(channel.image)) ? channel.image : this.shareInfo.imageUrl;
        // With no image from either source, the title is placed in imageUrl.
        if (StringUtils.isEmpty(shareInfo.imageUrl)) {
            shareInfo.imageUrl = shareInfo.title;
        }
        return shareInfo;
    }

    /**
     * Clears the listener so animation ends or clicks after detach no longer call into the dialog.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.closeListener = null;
    }

    /**
     * Encodes the link in UTF-8 URL form. If encoding throws, for example for a null link, or
     * yields an empty string, the raw link is logged. A non-empty ticker fills both ticker slots;
     * without one, the literal "ticker" fills the first slot and the last slot is empty.
     */
    public void setTickerShareItemLog(String way, String link) {
        String ticker = "";
        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.ticker)) {
            ticker = shareInfo.ticker;
        }

        String encodeLink = "";
        String ulink = link;
        try {
            encodeLink = URLEncoder.encode(link, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(encodeLink)) {
            ulink = encodeLink;
        }

        if (!StringUtils.isEmpty(ticker)) {
            ShareStats.reportTicker(ulink, 0, "", ticker, way, "0", "web", "", ticker);
        } else {
            ShareStats.reportTicker(ulink, 0, "", "ticker", way, "0", "web", "", "");
        }
    }

    /**
     * Static, so it reads no view state. Only UnsupportedEncodingException is caught here, and the
     * raw link is reported when the encoded one is empty.
     */
    public static void setEndShare(String link, String shareWay, String status, String error) {
        String encodeLink = "";
        try {
            encodeLink = URLEncoder.encode(link, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ShareStats.report(StringUtils.isEmpty(encodeLink) ? link : encodeLink, 0, shareWay, status, error, "");
    }


    /**
     * Closing runs in this order: the view calls onDismissRequest when a channel is picked, the
     * host starts the hide animation, and onDismissed follows once the view has slid out.
     */
    public interface OnDialogCloseListener {
        /**
         * 当请求取消对话框时
         */
        void onDismissRequest();


        /**
         * 当对话框已经取消
         */
        void onDismissed();
    }


    /**
     * A linear scan that returns the first entry whose key equals the given key, skipping null
     * entries; with duplicate keys the earliest wins. Returns null when there is no stored
     * ShareInfo, no channels, an empty key or no match.
     */
    private ShareInfo.ChannelOverride findChannel(String key) {
        if (shareInfo != null && shareInfo.channels != null && shareInfo.channels.size() > 0 && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < shareInfo.channels.size(); i++) {
                ShareInfo.ChannelOverride channel = shareInfo.channels.get(i);
                if (channel != null && TextUtils.equals(key, channel.key)) {
                    return channel;
                }
            }
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
