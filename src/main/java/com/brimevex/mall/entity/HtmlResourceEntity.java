/*
 * Carries resource-package settings: an upgrade flag, a force-remote flag, a version string, a
 * download URL and an MD5 string, plus a list of URL and MD5 pairs. The flags default to false and
 * the strings to null until they are set.
 */
package com.brimevex.mall.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源包信息
 */
public class HtmlResourceEntity {
    /**
     * Read through isUpgrade rather than a get method, which is the Java bean naming for boolean
     * fields.
     */
    private boolean upgrade;     // 升级

    /**
     * 是否强制使用远程资源
     */
    private boolean force_remote;

    /**
     * 远程资源版本
     */
    private String resource_version;

    /**
     * 远程资源的下载地址
     */
    private String resource_download_url;

    /**
     * 资源包Md5
     */
    private String resource_md5;

    /**
     * Public and created empty at construction, so it is null only if code assigns null to it.
     */
    public List<ResourcePart> resource_part = new ArrayList<>(); // 资源url列表

    /**
     * A bare pair of public fields with no accessors; both stay null until assigned.
     */
    public static class ResourcePart {
        public String url;
        public String md5;
    }


    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isForce_remote() {
        return force_remote;
    }

    public void setForce_remote(boolean force_remote) {
        this.force_remote = force_remote;
    }

    public String getResource_version() {
        return resource_version;
    }

    public void setResource_version(String resource_version) {
        this.resource_version = resource_version;
    }

    public String getResource_download_url() {
        return resource_download_url;
    }

    public void setResource_download_url(String resource_download_url) {
        this.resource_download_url = resource_download_url;
    }

    public String getResource_md5() {
        return resource_md5;
    }

    public void setResource_md5(String resource_md5) {
        this.resource_md5 = resource_md5;
    }

}
