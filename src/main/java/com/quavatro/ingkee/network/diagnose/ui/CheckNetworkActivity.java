/*
 * Screen that runs a network diagnosis against the "config" string from its launching intent and
 * shows the log as it arrives. NetworkDiagnoser reports through the three callback methods: onLog
 * output builds up in logBuilder and fills resultView, while onComplete or onError ends the run.
 * Ending the run enables the copy button and writes a report on the IO executor. Closing the
 * screen stops and drops the diagnoser. Without the extra, no diagnosis starts and the copy button
 * stays disabled.
 */
package com.quavatro.ingkee.network.diagnose.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;
import com.quavatro.ingkee.network.diagnose.R;


import internal.DiagnoseContract;
import internal.DiagnoseUtils;
import internal.NetworkDiagnoser;
import o.ToastUtils;
import util.StatusBarUtils;
import common.StringUtils;

public class CheckNetworkActivity extends IngKeeBaseActivity implements DiagnoseContract.Callback {

    private ScrollView scrollView;
    private TextView resultView;

    private StringBuilder logBuilder = new StringBuilder();

    private DiagnoseContract.Diagnoser diagnoser;

    private Button copyButton;

    /**
     * Set only by showFinished. The copy listener checks it as well as the button's enabled state.
     */
    public boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_network_diagnose);
        findViewById(R.id.statusBarSpace).setLayoutParams(new LinearLayout.LayoutParams(0, StatusBarUtils.getStatusBarHeight(this)));//沉浸式状态栏，高度等于状态栏高度
        overridePendingTransition(R.anim.slide_right_in, R.anim.empyt_anim);
        initViews();
        // Runs after initViews so the callbacks find resultView, scrollView and copyButton already
        // assigned.
        startDiagnose();
    }

    private void initViews() {
        setupBackButton();
        setupScrollView();
        setupResultView();
        setupCopyButton();
    }

    private void setupCopyButton() {
        copyButton = (Button) findViewById(R.id.copy_checkinfo);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying a half-written log is refused until the diagnosis has completed or
                // failed.
                if (!finished) {
                    return;
                }
                ToastUtils.show("已将诊断信息拷贝到粘贴板");
                // Copies the displayed text, which holds only the onLog output and not the final
                // log given to showFinished.
                String content = resultView.getText().toString();
                DiagnoseUtils.copyToClipboard(content);
            }
        });

        copyButton.setEnabled(false);
    }

    private void setupResultView() {
        resultView = (TextView) findViewById(R.id.check_result);
        resultView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void setupScrollView() {
        scrollView = (ScrollView) findViewById(R.id.check_network_scroll);
    }

    private void setupBackButton() {
        FrameLayout backButton = (FrameLayout) findViewById(R.id.back_container);

        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    private void startDiagnose() {
        // The "config" extra is handed to the diagnoser as its target; when it is absent the
        // screen shows nothing.
        String ip = getIntent().getStringExtra("config");
        if (ip == null) {
            return;
        }

        diagnoser = new NetworkDiagnoser();
        diagnoser.setCallback(this);
        diagnoser.start(ip);


    }

    @Override
    public void onLog(String log) {

        // Empty or null chunks are dropped. Each other chunk is appended and the full text is set
        // again, so the view always shows the whole log so far.
        if (!StringUtils.isEmpty(log)) {
            logBuilder.append(log);
            resultView.setText(logBuilder.toString());
            // Scrolls to the bottom so the newest line stays visible.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }

    }

    @Override
    public void onComplete(String log) {
        ToastUtils.show("诊断完成");
        showFinished(log);
    }

    @Override
    public void onError(String log) {
        ToastUtils.show("诊断过程出现了一点小问题");
        showFinished(log);
    }

    private void showFinished(String log) {
        finished = true;
        copyButton.setEnabled(true);
        copyButton.setText("复制诊断报告");

        // The report joins the displayed log and the final log with a newline, for example "ping
        // ok" plus "done" gives "ping ok\ndone".
        String report = resultView.getText().toString() + "\n" + log;
        // Saving goes to the IO executor so file work does not block the UI thread.
        RxExecutors.Io.execute(new Runnable() {
            @Override
            public void run() {
                DiagnoseUtils.saveReport(report);
            }
        });
    }

    @Override
    public void finish() {
        // Stops a running diagnosis so it stops calling back into a closed screen; the null check
        // covers the case where none was started.
        if (diagnoser != null) {
            diagnoser.stop();
            diagnoser = null;
        }
        super.finish();
    }
}
