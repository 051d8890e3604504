/*
 * Stand-in for the unidentified tag SDK behind app.util.TagBridge (library unknown). It keeps the
 * user tags it is given in memory, in the order they were added.
 */
package com.tag.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TagSdk {

    private static final Set<String> tags = new LinkedHashSet<>();

    private TagSdk() {
    }

    /**
     * Starts with no tags.
     */
    public static synchronized void init() {
        tags.clear();
    }

    /**
     * Replaces all tags with the given one.
     */
    public static synchronized void setTag(String tag) {
        tags.clear();
        if (tag != null) tags.add(tag);
    }

    public static synchronized void addTag(String tag) {
        if (tag != null) tags.add(tag);
    }

    public static synchronized void removeTag(String tag) {
        tags.remove(tag);
    }
}
