// Stands in for the navigation SDK's BNSubject (not served by Maven Central): the base of the
// engine parts that report to observers.
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}
