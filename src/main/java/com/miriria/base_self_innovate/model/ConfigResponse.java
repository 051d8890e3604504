/*
 * Wraps a single ConfigVo, which stays null unless a value is filled in.
 */
package com.miriria.base_self_innovate.model;

import com.miriria.base_self_innovate.model.vo.ConfigVo;

/**
 * The app's configuration as the server sends it. AppCache keeps it as JSON.
 */
public class ConfigResponse {

  private ConfigVo configVo;

  public ConfigResponse() {
  }

  public ConfigVo getConfigVo() {
    return configVo;
  }
}
