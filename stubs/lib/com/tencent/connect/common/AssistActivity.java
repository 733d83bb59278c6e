// Stand-in for the QQ open SDK's AssistActivity (com.tencent.connect.common, not on Maven Central): the
// activity that carries a QQ request and its result; here a plain Activity.
package com.tencent.connect.common;

import android.app.Activity;

public class AssistActivity extends Activity {
}
