package app.util;

import com.tag.sdk.TagSdk;

/**
 * 用于标签的初始化等操作
 */
public class TagBridge {

    /**
     * 进行初始化
     */
    public static void initTags() {
        // Each method passes its argument unchanged to TagSdk.
        TagSdk.init();
    }

    public static void setUserTag(String customTag) {
        TagSdk.setTag(customTag);
    }

    public static void removeUserTag(String customTag) {
        TagSdk.removeTag(customTag);
    }

    public static void addUserTag(String customTag) {
        TagSdk.addTag(customTag);
    }

}
