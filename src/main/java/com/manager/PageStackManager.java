/*
 * Pages are added when created and removed when they end. Both calls lock the instance, so they
 * may come from any thread.
 */
package com.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open report pages in the order they were created.
 */
public class PageStackManager {

    private static final PageStackManager instance = new PageStackManager();

    private final List<Page> pages = new ArrayList<>();

    public static PageStackManager getInstance() {
        return instance;
    }

    public synchronized void addPage(Page page) {
        pages.add(page);
    }

    public synchronized void removePage(Page page) {
        // List.remove takes out only the first page that is equal. A page that was never added
        // leaves the list as it was.
        pages.remove(page);
    }

    public interface Page {
        String getPageId();

        String getPageName();
    }
}
