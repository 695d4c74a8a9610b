// Stands in for the Baidu map SDK's MyLocationData (not served by Maven Central): the user's
// position shown by the location layer (accuracy and direction are taken but not drawn).
package com.baidu.mapapi.map;

public final class MyLocationData {
	final double latitude, longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static final class Builder {
		private double latitude, longitude;

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude);
		}
	}
}
