package com.elterel.student.event;

/**
 * @Description: 隐藏item事件
 */
public class HideItemEvent {
}
