package com.brinotia.innotechchat.data;

import java.io.Serializable;

/**
 * Body of command 37: the session whose thread is deleted.
 */
public class DeleteThreadRequest implements Serializable {
    private Session session;

    public DeleteThreadRequest(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
