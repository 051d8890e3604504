/*
 * Carries one user's profile between screens. Most fields have only getters, while userId, face,
 * age, birth, height, weight, hobby, constellation, pro, city and vip also have setters, so
 * callers can change just those in place. Boxed sex, height and weight can stay null when missing,
 * whereas the primitive int and long fields default to 0.
 */
package com.miriria.base_self_innovate.model.vo;

import java.io.Serializable;

/**
 * A user's profile. Serializable, because screens pass it in their intents. height and weight
 * stay null while the user has not set them; sex is 1 for male.
 */
public class UserVo implements Serializable {

  /**
   * A primitive long, so a profile whose id was never filled in reads as 0.
   */
  private long userId;
  private String imId;
  private String nick;
  private String face;
  /**
   * Boxed Byte, so an unset sex is null rather than 0; comparing getSex() to a number unboxes it
   * and throws NullPointerException when it is null.
   */
  private Byte sex;
  private int age;
  private long birth;
  /**
   * Boxed so that null can mean not set; unboxing a null height or weight into an int throws
   * NullPointerException.
   */
  private Integer height;
  private Integer weight;
  private String sign;
  private String hobby;
  private String constellation;
  private String occupation;
  private String workCity;
  private String pro;
  private String city;
  private int vip;
  private long vipEndTime;

  public UserVo() {
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getImId() {
    return imId;
  }

  public String getNick() {
    return nick;
  }

  public String getFace() {
    return face;
  }

  public void setFace(String face) {
    this.face = face;
  }

  public Byte getSex() {
    return sex;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public long getBirth() {
    return birth;
  }

  public void setBirth(long birth) {
    this.birth = birth;
  }

  public Integer getHeight() {
    return height;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }

  public Integer getWeight() {
    return weight;
  }

  public void setWeight(Integer weight) {
    this.weight = weight;
  }

  public String getSign() {
    return sign;
  }

  public String getHobby() {
    return hobby;
  }

  public void setHobby(String hobby) {
    this.hobby = hobby;
  }

  public String getConstellation() {
    return constellation;
  }

  public void setConstellation(String constellation) {
    this.constellation = constellation;
  }

  public String getOccupation() {
    return occupation;
  }

  public String getWorkCity() {
    return workCity;
  }

  public String getPro() {
    return pro;
  }

  public void setPro(String pro) {
    this.pro = pro;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  /**
   * 1 means VIP.
   */
  public int getVip() {
    return vip;
  }

  public void setVip(int vip) {
    this.vip = vip;
  }

  /**
   * Epoch milliseconds.
   */
  public long getVipEndTime() {
    return vipEndTime;
  }
}
