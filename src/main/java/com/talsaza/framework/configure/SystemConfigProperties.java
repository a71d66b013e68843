/*
 * Adds no members to Properties and only gives the system configuration a type of its own.
 */
package com.talsaza.framework.configure;

import java.util.Properties;

/**
 * @description: 系统配置,调用方从 .properties 文件加载或直接设置
 */
public class SystemConfigProperties extends Properties {

    private static final long serialVersionUID = 1L;
}
