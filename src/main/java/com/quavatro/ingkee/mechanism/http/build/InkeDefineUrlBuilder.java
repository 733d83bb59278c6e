/*
 * Builds request URLs of request type 0 that can carry the atom query from CommonParamsProvider
 * and a per-request priority. After the parent has parsed a request, a non-empty atom query string
 * is appended to the URL, and getCommonParams then returns an empty map. When that string is
 * empty, the provider's atom params map is set on the builder instead. The adjust value given at
 * construction steers both getPriority and the thread priority set in getUrl.
 */
package com.quavatro.ingkee.mechanism.http.build;

import android.net.Uri;
import android.text.TextUtils;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.priority.Priority;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import core.CommonParamsProvider;
import o.NetRequest;

public class InkeDefineUrlBuilder extends InkeURLBuilder {

    /**
     * Only the sign is read: positive means immediate, negative means low and zero keeps the
     * parent's default.
     */
    private int adjust = 0;

    /**
     * Set once the atom query has been written into url, and read by getCommonParams.
     */
    private boolean atomAble = false;

    public InkeDefineUrlBuilder() {
        super();
        setRequestType((byte) 0);
    }

    /**
     * For example, new InkeDefineUrlBuilder(3) gives IMMEDIATE and maximum thread priority, while
     * -1 gives LOW and minimum thread priority.
     */
    public InkeDefineUrlBuilder(int priority) {
        this();
        this.adjust = priority;
    }

    @Override
    public void parse(NetRequest.RequestInfo info, Map<String, Field> map, IParamEntity paramEntity) {
        super.parse(info, map, paramEntity);
        // Runs after super.parse and works on url as the parent left it.
        completeWithAtomIf(url);
    }

    private void completeWithAtomIf(String url2) {
        String atom = CommonParamsProvider.getInstance().getAtomQuery();
        if (!TextUtils.isEmpty(atom)) {
            StringBuilder sb = new StringBuilder();
            Uri uri = Uri.parse(url2);
            Set<String> paramNames = uri.getQueryParameterNames();
            // Picks the joiner. A URL with no query gets '?', one already ending in '?' gets
            // nothing, and one with parameters gets '&'. With atom q, 'h/a' and 'h/a?' both become
            // 'h/a?q', and 'h/a?x=1' becomes 'h/a?x=1&q'.
            if (paramNames.size() == 0) {
                if (url2.charAt(url2.length() - 1) == '?') {
                    sb.append(url2);
                    // No need
                } else {
                    sb.append(url2);
                    sb.append("?");
                }
            } else {
                sb.append(url2);
                sb.append("&");
            }
            sb.append(atom);
            this.url = sb.toString();
            this.atomAble = true;
        } else {
            // With no atom query string, the atom values go in as a params map and atomAble stays
            // false.
            setAtomParamsMap(CommonParamsProvider.getInstance().getAtomParamsMap());
        }
        IKLog.d("completeWithAtomIf(): url = " + url);
    }

    @Override
    public Map<String, Object> getCommonParams() {
        // After the atom query has been put in the URL, no common params map is returned in place
        // of the parent's.
        if (atomAble) {
            return Collections.emptyMap();
        }
        return super.getCommonParams();
    }

    @Override
    public Priority getPriority() {
        if (adjust > 0) {
            return Priority.IMMEDIATE;
        } else if (adjust < 0) {
            return Priority.LOW;
        } else {
            return super.getPriority();
        }
    }

    @Override
    public String getUrl() {
        // Changes the priority of whichever thread calls getUrl, and that setting stays on the
        // thread after the call returns.
        if (adjust > 0) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        } else if (adjust < 0) {
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        } else {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }

        return super.getUrl();
    }

    private void replaceAtom(Map<String, Object> atomMap) {
        Uri uri = Uri.parse(this.url);
        Set<String> paramNames = uri.getQueryParameterNames();
        Set<Map.Entry<String, Object>> entrySet = atomMap.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (!paramNames.contains(key)) {
                continue;
            }
            String strVal = String.valueOf(entry.getValue());
            this.url = this.url.replaceAll(key + "=[^&]*", key + "=" + strVal);
        }
    }
}
