/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.zalrovio.entity;

public class MoneyKb {
}
