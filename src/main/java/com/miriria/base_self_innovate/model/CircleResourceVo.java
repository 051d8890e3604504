/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.miriria.base_self_innovate.model;

import java.io.Serializable;

public class CircleResourceVo implements Serializable {
}
