/*
 * Holds no fields; it has only a fixed serialVersionUID of 1.
 */
package com.zenralia.entity;

import java.io.Serializable;

/**
 * 系统配置，由 SysConfigTool 序列化保存
 */
public class SysConfig implements Serializable {

	private static final long serialVersionUID = 1L;
}
