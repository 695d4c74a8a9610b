// Stands in for the navigation SDK's SensorData (not served by Maven Central): the sensor reading
// the navigation engine reports to its listener; the engine is not rebuilt, so none is ever made.
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
