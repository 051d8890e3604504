package app.util;

import u13a3.ue0e.u42e3.u13a3_2;
import u13a3.ue0e.u42e3.u42e3;

/**
 * 用于标签的初始化等操作
 */
public class TagBridge {

    /**
     * 进行初始化
     */
    public static void initTags() {
        // Each method passes its argument unchanged to u13a3_2; initTags passes a new u42e3.
        u13a3_2.䋣(new u42e3());
    }

    public static void setUserTag(String customTag) {
        u13a3_2.Њ(customTag);
    }

    public static void removeUserTag(String customTag) {
        u13a3_2.ḍ(customTag);
    }

    public static void addUserTag(String customTag) {
        u13a3_2.Ḿ(customTag);
    }

}
