/*
 * One-button dialog whose confirm text counts down once shown and which dismisses itself when the
 * count ends. show starts an RxJava interval whose ticks update the button on the main thread.
 * dismiss unsubscribes it, whether the countdown or other code calls it.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 带有倒计时功能的单按钮弹框
 *
 */
public class InkeDialogCountDownOneButton extends InkeDialogOneButton {

    /**
     * Base text that each tick suffixes with the remaining seconds; it is set only through
     * setConfirmText.
     */
    private String buttonText;

    /**
     * 存放显示的倒计时秒数
     */
    private int countdownSeconds = 5;

    /**
     * 倒计时的订阅对象
     */
    private Subscription subscription;

    public InkeDialogCountDownOneButton(Context context) {
        super(context);
    }

    /**
     * 记录按钮上原始的文字
     *
     * @param text text
     */
    @Override
    public void setConfirmText(String text) {
        // 记录confirm按钮文字
        this.buttonText = text;
        super.setConfirmText(text);
    }

    /**
     * Read when show runs and on every tick, so set it before show; 0 or less turns off the
     * countdown and the auto-dismiss.
     */
    public void setCountdownSeconds(int countdownSeconds) {
        // 外部可设置的倒计时时长
        this.countdownSeconds = countdownSeconds;
    }

    @Override
    public void show() {
        super.show();
        if (countdownSeconds <= 0) {
            return;
        }
        // 控件已经生成，再尝试改变text
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .takeUntil(new Func1<Long, Boolean>() {
                    // takeUntil lets the matching tick through before completing. With 3 seconds,
                    // ticks 0 to 3 show (3s), (2s), (1s) and (0s), and the dialog closes about 3
                    // seconds after showing.
                    @Override
                    public Boolean call(Long tick) {
                        // 倒计时终点：结束订阅
                        return tick == countdownSeconds;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Cleared first so the dismiss below does not unsubscribe the finished
                        // subscription.
                        subscription = null;
                        // 结束时，dismiss
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription = null;
                        dismiss();
                    }

                    @Override
                    public void onNext(Long tick) {
                        // 更新按钮上的文字
                        confirmButton.setText(buttonText + "(" + (countdownSeconds - tick) + "s)");
                    }
                });
    }

    @Override
    public void dismiss() {
        // 提前结束弹框：取消订阅
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = null;
        super.dismiss();
    }
}
