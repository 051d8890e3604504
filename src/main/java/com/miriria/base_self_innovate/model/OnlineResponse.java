/*
 * One list entry that can take two shapes; read dataType first, then use the nested object it
 * selects.
 */
package com.miriria.base_self_innovate.model;

/**
 * 话题列表的一项：dataType 为 1 时是在线用户，否则是发布了话题的用户
 */
public class OnlineResponse {
    private int dataType;
    private MatchUserVo matchUserVo;
    private OnlineUserVo onlineUserVo;

    public int getDataType() {
        return dataType;
    }

    public MatchUserVo getMatchUserVo() {
        return matchUserVo;
    }

    public OnlineUserVo getOnlineUserVo() {
        return onlineUserVo;
    }

    /**
     * Topic entry: the poster's id and sex, and the topic text.
     */
    public static class MatchUserVo {
        private long userId;
        /**
         * Boxed, so it can be null here, unlike the int sex of OnlineUserVo, which reads 0 when
         * unset.
         */
        private Byte sex;
        private String topic;

        public long getUserId() {
            return userId;
        }

        public Byte getSex() {
            return sex;
        }

        public String getTopic() {
            return topic;
        }
    }

    public static class OnlineUserVo {
        private long userId;
        private String userName;
        private String address;
        private int sex;
        /**
         * Arrives as preformatted text; no time is computed in this class.
         */
        private String loginTimeDesc;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddress() {
            return address;
        }

        public int getSex() {
            return sex;
        }

        public String getLoginTimeDesc() {
            return loginTimeDesc;
        }
    }
}
