/*
 * Room entity holding one login record, keyed by a non-null uid, with a max_serve count and a
 * string-keyed map of CSInfo that the schema stores in a TEXT column. It can be built from the raw
 * values or copied from a LoginInfo.
 */
package com.brinotia.innotechchat.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.brinotia.innotechchat.data.CSInfo;
import com.brinotia.innotechchat.data.LoginInfo;

import java.io.Serializable;
import java.util.Map;

@Entity
public class LoginInfoDB implements Serializable {

    /**
     * The column is NOT NULL and the primary key, so uid must never be null, and a second row with
     * the same uid conflicts with the first.
     */
    @NonNull
    @PrimaryKey
    private String uid;

    @ColumnInfo(name = "max_serve")
    private int max_serve;

    @ColumnInfo(name = "csids")
    private Map<String, CSInfo> csids;

    public LoginInfoDB(@NonNull String uid, int max_serve, Map<String, CSInfo> csids) {
        this.uid = uid;
        this.max_serve = max_serve;
        this.csids = csids;
    }

    /**
     * loginInfo must not be null. The csids map is assigned rather than copied, so later changes
     * made through either object show up in the other.
     */
    public LoginInfoDB(LoginInfo loginInfo) {
        this.uid = loginInfo.getUid();
        this.max_serve = loginInfo.getMax_serve();
        this.csids = loginInfo.getCsids();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMax_serve() {
        return max_serve;
    }

    public void setMax_serve(int max_serve) {
        this.max_serve = max_serve;
    }

    public Map<String, CSInfo> getCsids() {
        return csids;
    }

    public void setCsids(Map<String, CSInfo> csids) {
        this.csids = csids;
    }
}
