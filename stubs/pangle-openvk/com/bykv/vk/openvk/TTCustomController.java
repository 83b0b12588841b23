package com.bykv.vk.openvk;

/**
 * Stand-in for the openvk ad SDK's privacy controller (an ad service that can't be had).
 */
public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }
}
