/*
 * Router service contract for looking up a ResourceLightVo by ESourceType code and id, where the
 * result may be null. Callers also supply a remote app id and an on/off switch.
 */
package com.solrato.middle.dynamic.resource;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.router.service.RouterService;
import com.solrato.middle.dynamic.resource.dto.ResourceLightVo;

public interface ResourceStore extends RouterService {

    @Nullable
    ResourceLightVo fetchResource(@ESourceType String sourceType, String id);

    void setAppId(@NonNull String remoteId);

    void setEnabled(boolean enabled);
}
