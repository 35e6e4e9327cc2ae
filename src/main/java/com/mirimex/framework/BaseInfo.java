/*
 * Empty public class with no fields or methods, so its instances carry no data.
 */
package com.mirimex.framework;

public class BaseInfo {
}
