/*
 * Gives users a separate type by subclassing EaseUser, passing the user id straight to its
 * constructor.
 */
package com.elterel.student.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 自定义的机器人实体
 *
 */
public class RobotUser extends EaseUser {

    public RobotUser(String userId) {
        super(userId);
    }
}
