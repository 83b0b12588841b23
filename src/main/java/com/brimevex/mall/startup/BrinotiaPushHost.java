/*
 * Supplies fixed push gateway and socket-address endpoints, for both production and test, to the
 * push library. InnoBootstrap.initPush installs it through PushHostConfig before calling
 * initPushSDK.
 */
package com.brimevex.mall.startup;

import com.brinotia.innotechpush.PushHost;

/**
 * 推送服务地址配置。
 */
public class BrinotiaPushHost implements PushHost {

    @Override
    public String getHost() {
        return "gw.innotechx.com";
    }

    @Override
    public String getSocketAddress() {
        return "http://qpushapi.innotechx.com/sockaddr";
    }

    @Override
    public String getSocketTestAddress() {
        return "http://qpushapi-test.innotechx.net/sockaddr";
    }

    @Override
    public String getTestHost() {
        return "gw-t.innotechx.com";
    }
}
