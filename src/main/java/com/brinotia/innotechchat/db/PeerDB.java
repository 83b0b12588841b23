package com.brinotia.innotechchat.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A peer row: uid, csid and group id. Part of the database's schema.
 */
@Entity
public class PeerDB {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String uid;

    public String csid;

    public String group_id;
}
