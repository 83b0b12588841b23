/*
 * Holds a resource's source type, link and local path, all set once in the constructor with no
 * setters. Only the local path has a getter, and toString prints all three fields.
 */
package com.solrato.middle.dynamic.resource.dto;

import org.jetbrains.annotations.NotNull;

public class ResourceLightVo {

    private String sourceType;
    private String resLink;
    private String localPath;

    public ResourceLightVo(String sourceType, String resLink, String localPath) {
        this.sourceType = sourceType;
        this.resLink = resLink;
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    @NotNull
    @Override
    public String toString() {
        return "ResourceLightVo{" +
                "sourceType=" + sourceType +
                ", resLink='" + resLink + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }

}
