// Stand-in for the Huawei game service's RequestInfo (com.huawei.gamebox.plugin.gameservice.service, a vendor SDK not
// on Maven Central): one request to the game service, named by its method.
package com.huawei.gamebox.plugin.gameservice.service;

public class RequestInfo {

    private String method;

    public String getMethod() {
        return method;
    }
}
