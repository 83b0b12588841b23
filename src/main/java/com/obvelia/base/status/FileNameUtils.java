package com.obvelia.base.status;

import com.obvelia.base.codec.HashUtils;

/**
 * File names for cached remote resources.
 */
public class FileNameUtils {

    /**
     * A file name that stands for the url: the same url always gives the same name.
     */
    public static String toFileName(String url) {
        return HashUtils.hash(url);
    }
}
