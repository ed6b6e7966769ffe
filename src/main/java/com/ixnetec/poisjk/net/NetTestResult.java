/*
 * Holds the figures from one network test (DNS delay, ping delay, top and average speed, rank
 * level) together with the network's name, type and addresses, as a serializable value object.
 * reset() zeroes the numbers, blanks three of the strings and stamps a fresh time. copy() produces
 * an independent instance with the same values. Every field is public and also has a getter and
 * setter, so both routes read and write the same state.
 */
package com.ixnetec.poisjk.net;

import java.io.Serializable;
import java.util.Date;

import app.common.util.DateUtils;

public class NetTestResult implements Serializable {

    public long id;
    public String time;

    public int dnsDelay;       //dns解析时间
    public int netDelay;       //ping时间
    public int maxSpeed;       //最快速度
    public int averageSpeed;  //平均速度

    public int rankLevel;      //检测等级
    public String netName;
    public String netType;
    //ip地址
    public String ip;
    //内网地址
    public String innerIp;

    public NetTestResult() {

    }

    public void reset() {
        this.id           = 0;
        // The time is stamped at the moment of reset using a month, day, hour and minute pattern,
        // so no year or seconds are kept in it.
        this.time         = DateUtils.date2String(new Date(), "MM月dd日HH:mm");
        this.dnsDelay     = 0;
        this.netDelay     = 0;
        this.maxSpeed     = 0;
        this.averageSpeed = 0;
        this.rankLevel    = 0;

        // These strings become "" rather than null, so callers of a reset object get empty text;
        // innerIp is not touched here and keeps whatever it held.
        this.netName      = "";
        this.netType      = "";
        this.ip           = "";
    }

    public void  setId(long id){
        this.id  = id;
    }

    public void setTime(String time){
        this.time = time;
    }

    public void setDnsDelay(int dnsDelay) {
        this.dnsDelay = dnsDelay;
    }

    public void setNetDelay(int netDelay) {
        this.netDelay = netDelay;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    /**
     * Builds a new object and copies each field; the String references are shared, which is
     * harmless because Java strings are immutable.
     */
    public NetTestResult copy() {
        NetTestResult obj = new NetTestResult();
        obj.id         = id;
        obj.time       = time;
        obj.dnsDelay   = dnsDelay;
        obj.netDelay   = netDelay;
        obj.maxSpeed   = maxSpeed;
        obj.averageSpeed = averageSpeed;

        obj.rankLevel = rankLevel;
        obj.netName   = netName;
        obj.netType   = netType;
        obj.ip        = ip;
        obj.innerIp   = innerIp;

        return obj;
    }

    public long getId(){
        return this.id;
    }

    public String getTime() {
        return time;
    }

    public int getDnsDelay() {
        return dnsDelay;
    }

    public int getNetDelay() {
        return netDelay;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public String getNetName() {
        return netName;
    }

    public String getNetType() {
        return netType;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public String getIp() {
        return ip;
    }

    public String getInnerIp() {
        return innerIp;
    }
}
