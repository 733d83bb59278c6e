package common;

import o.AppContextHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import core.AlipayInstalledEvent;
import de.greenrobot.event.EventBus;

public class AlipayInstalledChecker extends BackgroundTask {
    private boolean alipayInstalled;

    public AlipayInstalledChecker(String name, TaskConfig config) {
        super(name, config);
    }

    @Override
    public void doWork() {
        this.alipayInstalled = isAlipayInstalled();
    }

    @Override
    public void onWorkDone() {
        if (this.alipayInstalled) {
            EventBus.getDefault().post(new AlipayInstalledEvent(1));
        } else {
            EventBus.getDefault().post(new AlipayInstalledEvent(0));
        }
    }

    private boolean isAlipayInstalled() {
        PackageManager packageManager = AppContextHolder.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 64);
        // Flag 64 is passed to the query. A null or empty result both count as no handler, so the
        // method returns false rather than failing on null.
        return queryIntentActivities != null && queryIntentActivities.size() > 0;
    }
}
