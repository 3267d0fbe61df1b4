package com.nativex.advertiser;

/**
 * The identifiers of this device that the SDK reports to the server. DeviceManager builds the one
 * shared instance; a tester may override its values.
 */
public class Device {
	private String androidDeviceID;
	private String androidID;
	private String androidSerialNumber;
	private String deviceName;
	private String macWlan;
	private String deviceId;
	private String osVersion;
	private String ipAddress;

	public String getAndroidDeviceID() {
		return androidDeviceID;
	}

	public void setAndroidDeviceID(String androidDeviceID) {
		this.androidDeviceID = androidDeviceID;
	}

	public String getAndroidID() {
		return androidID;
	}

	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}

	public String getAndroidSerialNumber() {
		return androidSerialNumber;
	}

	public void setAndroidSerialNumber(String androidSerialNumber) {
		this.androidSerialNumber = androidSerialNumber;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getMacWlan() {
		return macWlan;
	}

	public void setMacWlan(String macWlan) {
		this.macWlan = macWlan;
	}

	/**
	 * The id the server knows this device by (the W3i device id).
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
