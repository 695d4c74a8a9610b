// Stands in for the navigation SDK's LocData (not served by Maven Central): the location fix the
// navigation engine reports to its listener; the engine is not rebuilt, so no fix is ever made.
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
