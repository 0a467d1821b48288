/*
 * Defines three package-private constants: GRANTED, DENIED and NOT_FOUND.
 */
package com.ds.wifi_auto_on.PermissionPkg;

enum Permissions {

    GRANTED,

    DENIED,

    NOT_FOUND

}
