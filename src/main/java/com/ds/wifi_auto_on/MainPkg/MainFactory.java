/*
 * Declares the toolbar, drawer and navigation setup steps that MainActivity implements.
 */
package com.ds.wifi_auto_on.MainPkg;

public interface MainFactory
{
    void inItToolBar(String title);
    void inItDrawer();
    void inItNavigation();
}
