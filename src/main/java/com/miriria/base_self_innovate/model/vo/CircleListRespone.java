/*
 * Serializable holder that groups one circle, its topic, a user and a list of circle resources
 * into a single response object. It has no logic: callers fill it through the setters and read it
 * back through the getters.
 */
package com.miriria.base_self_innovate.model.vo;

import com.miriria.base_self_innovate.model.CircleResourceVo;
import com.miriria.base_self_innovate.model.CircleVo;
import com.miriria.base_self_innovate.model.TopicVo;

import java.io.Serializable;
import java.util.List;

public class CircleListRespone implements Serializable {

  private List<CircleResourceVo> circleResourceVos;
  /**
   * Public as well as exposed through accessors, so callers can assign this field directly without
   * using the setter; the same holds for topicVo and userVo.
   */
  public CircleVo circleVo;
  public TopicVo topicVo;
  public UserVo userVo;

  public CircleListRespone() {
  }


  public List<CircleResourceVo> getCircleResourceVos() {
    return circleResourceVos;
  }

  public CircleVo getCircleVo() {
    return circleVo;
  }

  public TopicVo getTopicVo() {
    return topicVo;
  }

  public UserVo getUserVo() {
    return userVo;
  }

  public void setCircleResourceVos(List<CircleResourceVo> circleResourceVos) {
    this.circleResourceVos = circleResourceVos;
  }

  public void setCircleVo(CircleVo circleVo) {
    this.circleVo = circleVo;
  }

  public void setTopicVo(TopicVo topicVo) {
    this.topicVo = topicVo;
  }

  public void setUserVo(UserVo userVo) {
    this.userVo = userVo;
  }
}
