// Stand-in for ShareSDK's share platform type: named only in PlatformActionListener's callbacks.
package cn.sharesdk.framework;

/**
 * No members here, unlike ShareSDK's Platform, which offers getName among others.
 */
public class Platform {
}
