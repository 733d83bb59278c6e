package com.galleza.lovemoons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galleza.lovemoons.base.BaseActivity;
import com.galleza.lovemoons.bean.VoiceCardFeedBean;
import com.galleza.lovemoons.repository.entity.UserModelEntity;
import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import com.opensource.svgaplayer.SVGAVideoEntity;
import de.greenrobot.event.EventBus;
import util.AnimHelper;
import o.AppDataProvider;
import o.BlockCipher;
import o.CharGrid;
import util.ClickGuard;
import util.LookingClickEvent;

import rx.Subscription;

public class BothLikeActivity extends BaseActivity {

    public static void start(Context context, VoiceCardFeedBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        intent.putExtra(decodeString(new char[]{},
                (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 121),
                4 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), bean);
        intent.setClass(context, BothLikeActivity.class);
        context.startActivity(intent);
    }

    private VoiceCardFeedBean feedBean;

    // svgaimageview 用户飘心
    private SVGAImageView heartSvga;
    private SVGAImageView bravoSvga;

    private Subscription loadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bothlike);

        feedBean = getIntent().getParcelableExtra(decodeString(new char[]{},
                (byte) (getPackageName().codePointAt(15) + 13), getPackageName().length() - 16).intern());
        if (feedBean == null) {
            finish();
            return;
        }

        setupBackground();
        setupSvga();
        setupButtons();

        startAnimations();
    }

    private void startAnimations() {
        AnimHelper.rotate(leftAvatar, 300, 300, 0, null, -15f, 0f);
        AnimHelper.rotate(rightAvatar, 300, 300, 0, null, 15f, 0f);
        AnimHelper.showView(leftAvatar, -130, 0, 300, 300, null);
        AnimHelper.showView(rightAvatar, 130, 0, 300, 300, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                heartSvga.startAnimation();
                bravoSvga.startAnimation();
            }
        });
        AnimHelper.fadeIn(leftAvatar, 300, 300, null);
        AnimHelper.fadeIn(rightAvatar, 300, 300, null);
        AnimHelper.fadeIn(findViewById(R.id.tv_bothlike_title), 300, 300, null);
        AnimHelper.fadeIn(findViewById(R.id.tv_bothlike_desc), 300, 300, null);
        AnimHelper.fadeIn(chatButton, 300, 300, null);
        AnimHelper.fadeIn(lookingButton, 300, 300, null);

        AnimHelper.showView(leftAvatar, 0, -20, 300, 600, null);
        AnimHelper.showView(leftAvatar, -20, -10, 200, 900, null);
        AnimHelper.showView(rightAvatar, 0, 20, 300, 600, null);
        AnimHelper.showView(rightAvatar, 20, 10, 200, 900, null);
    }


    private SafetySimpleDraweeView bgView;

    /**
     * Note : 左边头像
     */
    private SafetySimpleDraweeView leftAvatar;


    /**
     * Note :  右边头像
     */
    private SafetySimpleDraweeView rightAvatar;

    private TextView chatButton;

    private TextView lookingButton;

    private void setupButtons() {

        if (feedBean == null) {
            return;
        }

        chatButton = findViewById(R.id.btn_bothlike_chat);
        lookingButton = findViewById(R.id.btn_bothlike_looking);

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick(v)) {
                    return;
                }

                // 跳转至私信页面
                UserModel model = feedBean.getUser();
                if (model != null) {
                    Intent intent = new Intent(BothLikeActivity.this, IMMessageListActivity.class);
                    int[] field = {-1716087772, -1207488274};
                    float maxVolume = AudioTrack.getMaxVolume();
                    intent.putExtra(IMMessageListActivity.EXTRA_UID, model.id);
                    intent.putExtra(decodeKey(new int[]{}, 4 - View.combineMeasuredStates(0, 0)).intern(), model.nick);
                    intent.putExtra(decodeKey(new int[]{}, 6 - View.getDefaultSize(0, 0)).intern(), model.portrait);
                    intent.putExtra(decodeKey(new int[]{}, 5 - TextUtils.indexOf("", '0', 0)).intern(), model.gender);
                    startActivity(intent);
                }

                finish();
            }
        });

        lookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LookingClickEvent());
                finish();
            }
        });

    }

    private void setupBackground() {
        if (feedBean == null) {
            return;
        }

        bgView = findViewById(R.id.dv_bothlike_bg);

        boolean type2 = feedBean.getBackgroundType() == 1;
        String bg = type2 ? feedBean.getBackgroundUrl() : //
                (feedBean.getBackgroundType() == 2 ? feedBean.getCoverUrl() : "");
        //背景模糊
        bgView.setImageURI(bg);

        // 头像
        leftAvatar = findViewById(R.id.dv_bothlike_head_left);
        rightAvatar = findViewById(R.id.dv_timeline_avatar_right);

        String lefturl = null;
        UserModelEntity userEntity = AppDataProvider.Companion.getInstance().cachedUserEntity();
        if (userEntity != null) {
            lefturl = userEntity.getPortrait();
            if (!TextUtils.isEmpty(lefturl)) {
                leftAvatar.setImageURI(lefturl);
            }
        }

        rightAvatar.setImageURI(feedBean.getUser().getPortrait());
    }

    private void setupSvga() {
        heartSvga = findViewById(R.id.iv_bothlike_svga_heart);
        bravoSvga = findViewById(R.id.iv_bothlike_svga_2);

        SVGAParser parser = new SVGAParser(this);
        parser.parse("home/home_heart_1.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                heartSvga.setVideoItem(videoItem);
            }
        });
        parser.parse("home/home_bravo.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                bravoSvga.setVideoItem(videoItem);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedBean = null;

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // views are not set up when the activity finished early in onCreate
        if (heartSvga != null) {
            heartSvga.stopAnimation();
            heartSvga.stopAnimation(true);
        }

        if (bravoSvga != null) {
            bravoSvga.stopAnimation();
            bravoSvga.stopAnimation(true);
        }
    }

    private static char[] charTable = {};
    private static char xorKey = '\u0002';

    // Restores an encoded string from character pairs looked up in charTable
    private static String decodeString(char[] src, byte offset, int length) {
        if (src.length == 0) return new String(src); // the table is empty: a key made from the argument
        char[] pool = charTable;
        char seed = xorKey;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (src[length] - offset);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char left = src[i];
                char right = src[i + 1];
                if (left == right) {
                    out[i] = (char) (left - offset);
                    out[i + 1] = (char) (right - offset);
                    continue;
                }
                int leftRow = CharGrid.rowOf(left, seed);
                int leftCol = CharGrid.columnOf(left, seed);
                int rightRow = CharGrid.rowOf(right, seed);
                int rightCol = CharGrid.columnOf(right, seed);
                if (leftCol != rightCol) {
                    if (leftRow == rightRow) {
                        int leftShifted = CharGrid.next(leftCol, seed);
                        int rightShifted = CharGrid.next(rightCol, seed);
                        out[i] = pool[CharGrid.indexOf(leftRow, leftShifted, seed)];
                        out[i + 1] = pool[CharGrid.indexOf(rightRow, rightShifted, seed)];
                        continue;
                    }
                    out[i] = pool[CharGrid.indexOf(leftRow, rightCol, seed)];
                    out[i + 1] = pool[CharGrid.indexOf(rightRow, leftCol, seed)];
                    continue;
                }
                int leftShifted = CharGrid.next(leftRow, seed);
                int rightShifted = CharGrid.next(rightRow, seed);
                out[i] = pool[CharGrid.indexOf(leftShifted, leftCol, seed)];
                out[i + 1] = pool[CharGrid.indexOf(rightShifted, rightCol, seed)];
            }
        }
        return new String(out);
    }

    private static int[] decodeKeys = {};

    private static String decodeKey(int[] text, int length) {
        int win$ = 0x0FFFF0000;
        char[] wit$ess = new char[4];
        char[] cyp$her = new char[text.length << 1];
        if (decodeKeys.length == 0) return new String(new char[0]); // the key table is empty
        int[] k$ = decodeKeys.clone();
        for (int r2d = 0; r2d < text.length; r2d += 2) {
            wit$ess[0] = (char) ((text[r2d] & win$) >> 16);
            wit$ess[1] = (char) (text[r2d] & ~win$);
            wit$ess[2] = (char) ((text[r2d + 1] & win$) >> 16);
            wit$ess[3] = (char) (text[r2d + 1] & ~win$);
            BlockCipher.process(wit$ess, k$, false);
            cyp$her[r2d << 1] = wit$ess[0];
            cyp$her[(r2d << 1) + 1] = wit$ess[1];
            cyp$her[(r2d << 1) + 2] = wit$ess[2];
            cyp$her[(r2d << 1) + 3] = wit$ess[3];
        }
        // length = 除去填充 padding 之后的真实 String 有效长度
        return new String(cyp$her, 0, length);
    }
}
