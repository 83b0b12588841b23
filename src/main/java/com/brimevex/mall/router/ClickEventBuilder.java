/*
 * Each static factory here is the same one-liner: it wraps the link unchanged in a new NavBuilder,
 * which inherits every param, page, open and track method from UrlRouter. Nothing is parsed or
 * checked until buildUri or open runs.
 */
package com.brimevex.mall.router;

/**
 * Click-to-route builders: each factory takes a link (route name, app URI or H5 address) and
 * returns a {@link NavBuilder}, which reports the click and opens the link through {@link UrlRouter}.
 */
public class ClickEventBuilder extends UrlRouter {

    protected ClickEventBuilder(String target) {
        super(target);
    }

    /**
     * Adds no members; the UrlRouter methods chained on it return the UrlRouter type.
     */
    public static class NavBuilder extends ClickEventBuilder {
        NavBuilder(String target) {
            super(target);
        }
    }

    /**
     * These factories share names with UrlRouter's static factories and hide them, so
     * ClickEventBuilder.build(link) yields a NavBuilder while UrlRouter.build(link) yields a plain
     * router.
     */
    public static NavBuilder build(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder create(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder forLink(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder forPage(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder forSchema(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder from(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder fromPath(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder fromUrl(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder named(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder of(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder ofPage(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder ofPath(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder ofUrl(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder setType(String link) {
        return new NavBuilder(link);
    }

    public static NavBuilder setUrl(String link) {
        return new NavBuilder(link);
    }
}
