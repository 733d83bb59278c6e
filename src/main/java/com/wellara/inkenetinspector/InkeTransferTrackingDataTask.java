/*
 * Forwards a title and data pair to a static logging method found by reflection on a class looked
 * up by name. If that class or method is absent, or the call throws, nothing is sent.
 */
package com.wellara.inkenetinspector;

import java.lang.reflect.Method;

class InkeTransferTrackingDataTask implements Runnable
{
    public InkeTransferTrackingDataTask(String title, String data)
    {
        this.mKey = "";
        this.mValue = "";

        this.mKey = title;
        this.mValue = data;
    }

    @Override
    public void run()
    {
        try
        {
            Class<?> clazz = Class.forName("com.quavatro.ingkee.mechanism.log.LiveTrackers");
            Method method = clazz.getMethod("sendMediaSdkPushResult", String.class, String.class);

            // A null receiver invokes the method as static.
            method.invoke(null, mKey , mValue);
        }
        catch (Exception e)
        {
            //ignore
        }
    }

    private String mKey;
    private String mValue;
}
