/*
 * Records the device's hardware, system and network details in one object. Field initializers read
 * the Build constants and DeviceInfoUtils.getBuildId() before the constructor body runs. The
 * constructor then fills identifiers, screen, carrier, network, time zone, screen size and MAC
 * from DeviceInfoUtils using the given Context, and sets sdr from a permission check. The other
 * fields are filled only through their setters. DeviceInfoEntity builds one as its hardware part.
 */
package com.solrato.core.ubt.model.device;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.solrato.core.ubt.safe.util.DeviceInfoUtils;
import com.solrato.core.ubt.security.SecurityUtils;

public class HardwareEntity extends ADeviceEntity {

    /**
     * 安卓系统版本
     */
    @SerializedName("o")
    private String systemOsVersion = Build.VERSION.RELEASE;

    /**
     * 安卓SDK版本
     */
    @SerializedName("o2")
    private String systemSdkVersion = Build.VERSION.SDK_INT + "";

    /**
     * 硬件名称
     */
    private String hardware = Build.HARDWARE;

    /**
     * ro.product.brand
     * 系统定制商
     */
    private String brand = Build.BRAND;

    /**
     * 设备制造商
     */
    private String mf = Build.MANUFACTURER;

    /**
     * 设备名字
     */
    private String dme = Build.MODEL;

    /**
     * 构建ID
     */
    @SerializedName("buid")
    private String buildId = DeviceInfoUtils.getBuildId();

    /**
     * IMEI（或者MEID/ESN）
     */
    @SerializedName("imei")
    private String iMei;

    /**
     * android ID
     */
    private String aid;

    /**
     * 设备id
     */
    private String did;

    /**
     * 唯一标识
     */
    @SerializedName("kuid")
    private String kUid;

    /**
     * 屏幕分辨率
     */
    @SerializedName("ss")
    private String screenResolution;

    /**
     * cpu信息
     */
    @SerializedName("cpui")
    private String cpuInfo;

    /**
     * 运营商信息
     */
    private String mpc;

    /**
     * 网络状态
     */
    @SerializedName("nra")
    private int netStatus;

    /**
     * 局域网IP地址
     */
    @SerializedName("dlip")
    private String localIp;

    /**
     * 磁盘大小
     */
    @SerializedName("ds")
    private String deviceSize;

    /**
     * 内存大小
     */
    @SerializedName("ms")
    private String memorySize;

    /**
     * 时区
     */
    @SerializedName("tz")
    private String timeZone;

    /**
     * 屏幕尺寸
     */
    @SerializedName("sc")
    private double screenSize;

    /**
     * wifi名称
     */
    @SerializedName("wn")
    private String wifiName;

    /**
     * wifi地址
     */
    @SerializedName("wm")
    private String wifiMac;

    /**
     * 蓝牙地址
     */
    @SerializedName("bm")
    private String bluetoothMac;

    /**
     * 网卡地址
     */
    private String mac;

    /**
     * 陀螺仪信息
     */
    private String gi;

    /**
     * 系统启动时间
     */
    @SerializedName("dbt")
    private String systemBootTime;

    /**
     * 用户手机号
     */
    @SerializedName("pn")
    private String phoneNumber;

    /**
     * 多个SIM卡
     */
    private String sims;

    /**
     * sim卡信息
     */
    @SerializedName("imsi")
    private String simInfo;

    /**
     * sim卡的CCID
     */
    @SerializedName("iccid")
    private String iCCid;

    /**
     * 屏幕亮度
     */
    @SerializedName("scb")
    private String screenBrightness;

    /**
     * 代理
     */
    private String httpProxy;

    /**
     * 代理头userAgent
     */
    private String httpAgent;

    /**
     * gps 信息
     */
    private String gpsInfo;

    /**
     * 语音模块
     */
    @SerializedName("vo")
    private String voice;

    /**
     * 手势模块
     */
    @SerializedName("td")
    private String gesture;

    /**
     * 陀螺仪模块
     */
    private String gyro;

    /**
     * 内置SD卡是否可用
     * 0 不可用 1可用
     */
    private int sdr;

    /**
     * 是否有sensor
     */
    private int sens;

    /**
     * 内置SD卡名称
     */
    private String sdn;

    /**
     * 内置SD卡CID
     */
    @SerializedName("sdcid")
    private String sdCid;

    /**
     * 内置SD卡CSD
     */
    @SerializedName("sdcsd")
    private String sdCsd;

    /**
     * 内置SD卡序号
     */
    @SerializedName("sdsn")
    private String sdSn;

    /**
     * Any exception from these DeviceInfoUtils calls leaves the constructor. DeviceInfoEntity
     * catches it, and its hardware field then stays null.
     */
    public HardwareEntity(Context context) {
        // Each value is whatever DeviceInfoUtils returns for this Context; no null check is made
        // here.
        this.iMei = DeviceInfoUtils.getImei(context);
        this.aid = DeviceInfoUtils.getAndroidId(context);
        this.did = DeviceInfoUtils.getDeviceId();
        this.kUid = DeviceInfoUtils.getKuid(context);
        // Width and height come from DeviceInfoUtils, joined by a comma. For
        // example, 1080 and 1920 give "1080,1920". The value is always text, never a number pair.
        this.screenResolution = DeviceInfoUtils.getScreenWidth(context) + "," + DeviceInfoUtils.getScreenHeight(context);
        this.mpc = DeviceInfoUtils.getMobileCarrier(context);
        // An int code from DeviceInfoUtils; its meaning is defined there.
        this.netStatus = DeviceInfoUtils.getNetStatus(context);
        this.localIp = DeviceInfoUtils.getLocalIp(context);
        this.timeZone = DeviceInfoUtils.getTimeZone();
        // A double, unlike the string-typed resolution above.
        this.screenSize = DeviceInfoUtils.getScreenSize(context);
        this.mac = DeviceInfoUtils.getMac(context);
        // sdr becomes 1 only when SecurityUtils.hasPermission reports WRITE_EXTERNAL_STORAGE;
        // otherwise it keeps the int default 0.
        if (SecurityUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.sdr = 1;
        }
    }

    /**
     * Read from Build.VERSION.RELEASE when the field is initialized, before the constructor runs.
     */
    public String getSystemOsVersion() {
        return systemOsVersion;
    }

    public void setSystemOsVersion(String systemOsVersion) {
        this.systemOsVersion = systemOsVersion;
    }

    /**
     * The integer Build.VERSION.SDK_INT turned into text; an SDK level of 28 is stored as "28".
     */
    public String getSystemSdkVersion() {
        return systemSdkVersion;
    }

    public void setSystemSdkVersion(String systemSdkVersion) {
        this.systemSdkVersion = systemSdkVersion;
    }

    /**
     * Build.HARDWARE, captured when the field is initialized.
     */
    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public String getDme() {
        return dme;
    }

    public void setDme(String dme) {
        this.dme = dme;
    }

    /**
     * Filled by DeviceInfoUtils.getBuildId() in the field initializer, without any Context.
     */
    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    /**
     * Set from DeviceInfoUtils.getImei in the constructor; this setter can replace it afterwards.
     */
    public String getiMei() {
        return iMei;
    }

    public void setiMei(String iMei) {
        this.iMei = iMei;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getkUid() {
        return kUid;
    }

    public void setkUid(String kUid) {
        this.kUid = kUid;
    }

    /**
     * Built in the constructor as "width,height" text; a setter value replaces it with no format
     * check.
     */
    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    /**
     * Starts null; within this class only setCpuInfo assigns it.
     */
    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getMpc() {
        return mpc;
    }

    public void setMpc(String mpc) {
        this.mpc = mpc;
    }

    /**
     * 0 before the constructor assigns it; the constructor sets the code returned by
     * DeviceInfoUtils.getNetStatus.
     */
    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    /**
     * Starts null; within this class only setDeviceSize assigns it.
     */
    public String getDeviceSize() {
        return deviceSize;
    }

    public void setDeviceSize(String deviceSize) {
        this.deviceSize = deviceSize;
    }

    /**
     * Starts null; within this class only setMemorySize assigns it.
     */
    public String getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(String memorySize) {
        this.memorySize = memorySize;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Stored as a double from DeviceInfoUtils.getScreenSize, so it stays 0.0 only if that call
     * returns 0.
     */
    public double getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(double screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * The Wi-Fi name, Wi-Fi MAC and Bluetooth MAC all start null and change only through their
     * setters.
     */
    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    /**
     * Filled in the constructor by DeviceInfoUtils.getMac, kept apart from wifiMac.
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getGi() {
        return gi;
    }

    public void setGi(String gi) {
        this.gi = gi;
    }

    /**
     * Starts null; within this class only setSystemBootTime assigns it.
     */
    public String getSystemBootTime() {
        return systemBootTime;
    }

    public void setSystemBootTime(String systemBootTime) {
        this.systemBootTime = systemBootTime;
    }

    /**
     * phoneNumber, sims, simInfo and iCCid all start null and are assigned only through their
     * setters.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSims() {
        return sims;
    }

    public void setSims(String sims) {
        this.sims = sims;
    }

    public String getSimInfo() {
        return simInfo;
    }

    public void setSimInfo(String simInfo) {
        this.simInfo = simInfo;
    }

    public String getiCCid() {
        return iCCid;
    }

    public void setiCCid(String iCCid) {
        this.iCCid = iCCid;
    }

    /**
     * Starts null; within this class only setScreenBrightness assigns it.
     */
    public String getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(String screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    /**
     * The proxy, agent and GPS fields start null and are assigned only through their setters.
     */
    public String getHttpProxy() {
        return httpProxy;
    }

    public void setHttpProxy(String httpProxy) {
        this.httpProxy = httpProxy;
    }

    public String getHttpAgent() {
        return httpAgent;
    }

    public void setHttpAgent(String httpAgent) {
        this.httpAgent = httpAgent;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /**
     * The voice, gesture and gyro fields start null and change only through their setters.
     */
    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public String getGyro() {
        return gyro;
    }

    public void setGyro(String gyro) {
        this.gyro = gyro;
    }

    /**
     * 1 when the constructor's permission check passed, otherwise 0 unless setSdr stores another
     * value.
     */
    public int getSdr() {
        return sdr;
    }

    public void setSdr(int sdr) {
        this.sdr = sdr;
    }

    /**
     * An int that starts at 0; only setSens changes it.
     */
    public int getSens() {
        return sens;
    }

    public void setSens(int sens) {
        this.sens = sens;
    }

    /**
     * The sdn, sdCid, sdCsd and sdSn values start null and are assigned only through their
     * setters.
     */
    public String getSdn() {
        return sdn;
    }

    public void setSdn(String sdn) {
        this.sdn = sdn;
    }

    public String getSdCid() {
        return sdCid;
    }

    public void setSdCid(String sdCid) {
        this.sdCid = sdCid;
    }

    public String getSdCsd() {
        return sdCsd;
    }

    public void setSdCsd(String sdCsd) {
        this.sdCsd = sdCsd;
    }

    public String getSdSn() {
        return sdSn;
    }

    public void setSdSn(String sdSn) {
        this.sdSn = sdSn;
    }
}
