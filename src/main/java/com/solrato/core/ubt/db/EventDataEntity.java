package com.solrato.core.ubt.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored tracking event: its JSON and its report status (see EEntityStatus).
 */
@Entity
public class EventDataEntity {
    @Id(autoincrement = true)
    private Long id;
    private String eventAttr;
    private int status;

    @Generated(hash = 1)
    public EventDataEntity(Long id, String eventAttr, int status) {
        this.id = id;
        this.eventAttr = eventAttr;
        this.status = status;
    }

    @Generated(hash = 2)
    public EventDataEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventAttr() {
        return this.eventAttr;
    }

    public void setEventAttr(String eventAttr) {
        this.eventAttr = eventAttr;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
