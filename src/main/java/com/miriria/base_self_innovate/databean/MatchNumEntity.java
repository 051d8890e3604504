/*
 * Plain row object for MatchNumEntityDao. The DAO builds it through the four-argument constructor
 * in column order and writes the id back after an insert.
 */
package com.miriria.base_self_innovate.databean;

/**
 * 每个用户当天剩余的匹配次数（greenDAO 实体，表 MATCH_NUM_ENTITY）
 */
public class MatchNumEntity {
    /**
     * Null until the row is inserted; that makes hasKey false and lets SQLite assign the key.
     */
    private Long id;
    private Long userId;
    private int matchNum;
    private int dayNum;

    public MatchNumEntity(Long id, Long userId, int matchNum, int dayNum) {
        this.id = id;
        this.userId = userId;
        this.matchNum = matchNum;
        this.dayNum = dayNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public int getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(int matchNum) {
        this.matchNum = matchNum;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }
}
