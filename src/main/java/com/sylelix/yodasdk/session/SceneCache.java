/*
 * Keeps one SceneSession per scene name in a concurrent map and gives YodaSdk the payload, status
 * code, refreshed flag and request handle for each scene. Reads on an unknown scene return
 * defaults (an empty payload, code 137, false), and setCode and setPayload do nothing for it, so
 * only createSession makes a scene known. Writers change the session and then put it back under
 * the same key.
 */
package com.sylelix.yodasdk.session;

import com.sylelix.yodasdk.info.Infos;
import com.sylelix.yodasdk.net.HttpRequest;

import java.util.concurrent.ConcurrentHashMap;

public class SceneCache {
    private static ConcurrentHashMap<String, SceneSession> sessions = new ConcurrentHashMap<>(8);

    public static SceneSession getSession(String scene) {
        return sessions.get(scene);
    }

    public static boolean hasSession(String scene) {
        return sessions.get(scene) != null;
    }

    public static String getPayload(String scene) {
        SceneSession session = sessions.get(scene);
        return session != null ? session.getPayload() : "";
    }

    public static int getCode(String scene) {
        SceneSession session = sessions.get(scene);
        if (session != null) {
            return session.getCode();
        }
        return 137;
    }

    public static boolean isRefreshed(String scene) {
        SceneSession session = sessions.get(scene);
        return session != null && session.isRefreshed();
    }

    public static void markRefreshed(String scene) {
        SceneSession session = sessions.get(scene);
        if (session != null) {
            session.setRefreshed(true);
            sessions.put(scene, session);
        }
    }

    /**
     * Delegates to the session's RequestHandle, and returns false when the scene has no session.
     */
    public static boolean isRunning(String scene) {
        SceneSession session = sessions.get(scene);
        if (session == null) {
            return false;
        }
        return session.getRequest().isRunning();
    }

    public static SceneSession createSession(String scene, Infos infos) {
        // Always replaces any existing session, dropping its payload, code and request link.
        SceneSession session = new SceneSession(138, scene, infos);
        sessions.put(scene, session);
        return session;
    }

    public static void updateInfos(SceneSession session, String scene, Infos infos) {
        session.setInfos(infos);
        sessions.put(scene, session);
    }

    public static void attachRequest(SceneSession session, String scene, HttpRequest request) {
        session.getRequest().setRequest(request);
        sessions.put(scene, session);
    }

    /**
     * Every status change clears the payload, so with the shown callers a stored payload always
     * goes with the code 129 set by setPayload.
     */
    public static void setCode(String scene, int code) {
        SceneSession session = sessions.get(scene);
        if (session == null) {
            return;
        }
        session.setCode(code);
        session.setPayload("");
        sessions.put(scene, session);
    }

    public static void setPayload(String scene, String payload) {
        SceneSession session = sessions.get(scene);
        if (session == null) {
            return;
        }
        session.setCode(129);
        session.setPayload(payload);
        sessions.put(scene, session);
    }
}
