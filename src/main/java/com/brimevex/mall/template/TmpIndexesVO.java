/*
 * Tracks the last known version of a template namespace. The version is kept in shared preferences
 * under a key ending in _pro or _pre depending on the build environment, along with the local
 * directory for its files. The constructor reads the stored version, or "0" if none.
 * setSceneVersion writes the new value back, and buildRequestMap packs the namespace and version
 * for a request.
 */
package com.brimevex.mall.template;

import android.support.v4.util.ArrayMap;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.google.gson.annotations.Expose;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.utils.SpUtils;

public class TmpIndexesVO implements IBaseDTO {

    private static final String KEY_NAMESPACE_VERSION = "key_name_space_version_";
    private static final String FILE_PREF = "templates";
    private static final String KEY_NAMESPACE = "namespace";
    private static final String KEY_VERSION = "version";
    private String namespace;
    private String version;

    @Expose(serialize = false, deserialize = false)
    private final String localDirName;

    public TmpIndexesVO(String namespace) {
        this.namespace = namespace;
        // For namespace "store" in a production build, envName is "store_pro", the preference key
        // is "key_name_space_version_store_pro" and the directory is "templates/store_pro".
        final String envName = namespace + (BuildConfigs.isProduction() ? "_pro" : "_pre");
        this.version = SpUtils.getString(KEY_NAMESPACE_VERSION + envName, "0");
        localDirName = FILE_PREF + "/" + envName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getSceneVersion() {
        return version;
    }

    public void setSceneVersion(String version) {
        this.version = version;
        // The key is rebuilt from the current namespace. After setNamespace, the version is saved
        // under the new namespace's key while localDirName keeps the directory from the
        // constructor.
        SpUtils.putString(KEY_NAMESPACE_VERSION + namespace + (BuildConfigs.isProduction() ? "_pro" : "_pre"), this.version);
    }

    public String getLocalDirName() {
        return localDirName;
    }

    public ArrayMap<String, String> buildRequestMap() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(KEY_NAMESPACE, getNamespace());
        params.put(KEY_VERSION, getSceneVersion());
        return params;
    }

    @Override
    public String toString() {
        return "TmpIndexesVO{" +
                "localDirName='" + localDirName + '\'' +
                ", namespace='" + namespace + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
