/*
 * Turns system battery and power broadcasts into LiveData updates. A receiver is registered on the
 * application in init. It parses battery-changed intents into a BatteryInfo and a PowerState.
 * Power-connected intents become a PowerState and a true on powerConnected, and power-disconnected
 * intents become a PowerState built with false; the other actions are only logged. The latest
 * percent is kept in a field so that connect events can reuse it, and onCleared removes the
 * receiver.
 */
package com.ui.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.seltatix.forecast.BatteryInfo
import com.seltatix.forecast.PowerState
import java.text.DecimalFormat

/**
 * Registration uses the Application context rather than an Activity, and it happens during
 * construction, so each instance starts listening at once.
 */
class BatteryViewModel(mApp:Application): AndroidViewModel(mApp) {
    /**
     * Last percent computed from ACTION_BATTERY_CHANGED; it starts at 0, so a connect event that
     * arrives before any battery-changed broadcast reports 0.
     */
    private var batteryLevelPercent = 0
    private val app = mApp
    val batteryInfo: MutableLiveData<BatteryInfo> = MutableLiveData()
    val powerState: MutableLiveData<PowerState> = MutableLiveData()
    val powerConnected: MutableLiveData<Boolean> = MutableLiveData()
    private val batteryReceiver = BatteryBroadcastReceiver()
    init {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        registerReceiver(app)
    }

    private fun registerReceiver(app: Application) {
        val filter = IntentFilter()
        //注册监听电量变化的Action
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        app.registerReceiver(batteryReceiver,filter)
    }
    /**
     * Undoes the registration made in init, using the same receiver object; any exception, such as
     * from unregistering a receiver that is not registered, is swallowed.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            app.unregisterReceiver(batteryReceiver)
        }catch (e:Exception){}

    }
    /**
     * It is inner so that it can write the outer LiveData fields and batteryLevelPercent;
     * postValue delivers on the main thread and keeps only the latest value if several posts
     * arrive before delivery.
     */
    inner class BatteryBroadcastReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when(action) {
                //ACTION_POWERUSAGESUMMARY
                Intent.ACTION_POWER_USAGE_SUMMARY
                -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }
                //ACTION_BATTERYLOW
                Intent.ACTION_BATTERY_LOW
                -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }
                //ACTION_BATTERYOKAY
                Intent.ACTION_BATTERY_OKAY
                -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }
                //电池信息改变
                Intent.ACTION_BATTERY_CHANGED
                -> {
                        var info = BatteryInfo()

                        // Millivolts under the "voltage" key, default 0; dividing by 1000 with one
                        // decimal turns 4123 into 4.123 and then "4.1V", and a missing extra into
                        // "0.0V".
                        val voltage = intent.getIntExtra("voltage", 0).toDouble()
                        val batteryVoltage = DecimalFormat("#0.0").format(voltage / 1000)  + "V";
                        info.batteryVoltage = batteryVoltage
                        //当前电池的类型
                        //当前电池的类型"Li-ion"、"Li-poly"等
                        val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                        Log.d("BatteryState", "technology="+technology)

                        //电池的温度
                        val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                        Log.d("BatteryState", "temperature=" + temperature)
                        // Tenths of a degree Celsius; integer division drops the fraction, so 285
                        // gives "28" and -15 gives "-1".
                        val batteryTem = "" + (temperature / 10).toString()

                        info.batteryTem = batteryTem

                        //获取当前充电状态
                        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                        info.status = status;

                        Log.d("BatteryState", "status=" + status)


                        //获取电量等级：电量百分比
                        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        Log.d("BatteryState", "level=" + level)
                        //获取电量基准值，也就是总的电量
                        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                        Log.d("BatteryState", "scale=" + scale)
                        //计算电量百分比
                        val levelPercent = ((level.toFloat() / scale) * 100).toInt()
                        batteryLevelPercent = levelPercent
                        info.percent = batteryLevelPercent;


                        Log.d("BatteryState", "levelPercent=" + levelPercent + "%")
                         info.batteryPercent = levelPercent.toString() + "%"
                        //获取电池的健康状态
                        val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                         info.batteryHealth = health;

                        // Only logs; values not listed here, such as BATTERY_HEALTH_UNKNOWN,
                        // produce no log line.
                        when (health) {
                            BatteryManager.BATTERY_HEALTH_COLD
                            -> Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                            BatteryManager.BATTERY_HEALTH_DEAD
                            ->  Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                            BatteryManager.BATTERY_HEALTH_GOOD
                            ->  Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE
                            -> Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                            BatteryManager.BATTERY_HEALTH_OVERHEAT
                            ->  Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE
                            -> Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        }

                    // Called after every field of info is set, before posting.
                    info.keepReadings()
                    batteryInfo.postValue(info)


                    var state = PowerState()

                    // Charging or full counts as connected; a plugged-in device reporting
                    // not-charging yields false.
                    state.connected = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL
                    // Fixed at 1 here, while the connect branch stores the plug type taken from
                    // the intent.
                    state.conncectType = 1
                    state.percent = batteryLevelPercent

                    state.batteryHealth = health
                    state.batteryTem = batteryTem

                    powerState.postValue(state)
                }
                ConnectivityManager.CONNECTIVITY_ACTION
                -> {
                    Log.d("ConnectivityManager", "receiver")
                }

            //ACTION_POWER_CONNECTED
                Intent.ACTION_POWER_CONNECTED
                -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")

                    // Falls back to BATTERY_PLUGGED_AC when the extra is absent, so a missing
                    // value is logged and stored as AC.
                    val chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    when (chargePlug) {
                        BatteryManager.BATTERY_PLUGGED_AC
                        -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")

                        BatteryManager.BATTERY_PLUGGED_USB
                        -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        BatteryManager.BATTERY_PLUGGED_WIRELESS
                        -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                    }

                    //获取电池的健康状态
                    val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)

                    //电池的温度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    val batteryTem = "" + (temperature / 10).toString()

                    //def state
                    var state = PowerState()

                    state.connected = true
                    state.conncectType = chargePlug
                    // Not read from this intent; it reuses the value from the last battery-changed
                    // broadcast.
                    state.percent = batteryLevelPercent

                    state.batteryHealth = health
                    state.batteryTem = batteryTem

                    powerState.postValue(state)
                    powerConnected.postValue(true)
                }
            //ACTION_POWER_DISCONNECTED
                Intent.ACTION_POWER_DISCONNECTED
                -> {
                        Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")

                        // No extras are read; only the false constructor argument is set.
                        var state = PowerState(false)

                        powerState.postValue(state)

                }

            }
        }
    }
}
