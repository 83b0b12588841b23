/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by Maven Central): decides per host whether to
 * skip HttpDNS.
 */
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String hostName);
}
