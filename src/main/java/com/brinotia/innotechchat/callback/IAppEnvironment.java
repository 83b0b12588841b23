/*
 * Lets the host app report TEST or RELEASE and supply the chat address used for each environment.
 */
package com.brinotia.innotechchat.callback;

/**
 * chat用的域名 app这边视情况调用
 * **/
public interface IAppEnvironment {
    enum Environment {
        TEST,//测试
        RELEASE//线上
    }

    Environment getEnvironment();

    String provideTestUrl();

    String provideProdUrl();
}
