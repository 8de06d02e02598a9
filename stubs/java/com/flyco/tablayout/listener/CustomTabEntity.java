/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener). The
 * support-library build of FlycoTabLayout is not served; the served 3.0.0 is AndroidX.
 */
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons (drawable resources, 0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
