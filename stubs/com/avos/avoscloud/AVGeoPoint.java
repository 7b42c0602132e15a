package com.avos.avoscloud;

/** Stand-in for LeanCloud's AVGeoPoint (the LeanCloud SDK is not served): a point on the earth. */
public class AVGeoPoint {
	private final double latitude;
	private final double longitude;

	public AVGeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Great-circle distance in metres. */
	double distanceTo(AVGeoPoint p) {
		double la1 = Math.toRadians(latitude), la2 = Math.toRadians(p.latitude);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(p.longitude - longitude) / 2), 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
