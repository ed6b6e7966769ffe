/*
 * Turns system battery and power broadcasts into LiveData that screens can observe. The
 * constructor registers the inner receiver on the Application context, and onCleared unregisters
 * it, so the receiver stays active for the ViewModel's lifetime. Each battery-changed broadcast
 * becomes a BatteryReading posted to batteryInfo, and its charge percentage is cached in level. A
 * later power-connected broadcast reads that cached percentage into the PowerReading it posts to
 * powerInfo, and also posts true to chargingState. A power-disconnected broadcast posts a
 * PowerReading built with false.
 */
package com.cybetra.cooling

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.weather.dialog.model.PowerReading
import app.weather.dialog.model.BatteryReading

import java.text.DecimalFormat

class BatteryViewModel(private val mApp: Application) : AndroidViewModel(mApp) {
    /**
     * Kept in a field so that onCleared unregisters the same instance that registerReceiver
     * registered.
     */
    private val batteryReceiver: BatteryBrodcastReceiver = BatteryBrodcastReceiver()

    // 创建LiveData对象
    val batteryInfo: MutableLiveData<BatteryReading> = MutableLiveData<BatteryReading>()

    /**
     * Posted only from the power-connected and power-disconnected branches of the receiver.
     */
    val powerInfo: MutableLiveData<PowerReading> = MutableLiveData<PowerReading>()
    /**
     * Posted true when power connects; nothing in this class posts any other value.
     */
    val chargingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Last charge percentage from a battery-changed broadcast, 0 until the first one arrives. The
     * power-connected branch reads it instead of reading a level from its own intent.
     */
    private var level: Int = 0
    /**
     * 通过广播接收者对象接收手机电池信息发生改变的广播
     */
    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        /**
         * Runs for each action added in registerReceiver. Every branch that publishes uses
         * postValue, so observers get the value later on the main thread, and if several posts
         * land before delivery they see only the last one.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val info = BatteryReading()
                    //电池当前的电压 单位mV
                    val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    val df = DecimalFormat("#0.0")
                    // Converts millivolts to volts with one decimal, e.g. 4123 becomes 4.123 and
                    // then "4.1V"; a missing extra gives "0.0V".
                    info.setVoltage(df.format(voltage / ((1000).toDouble())) + "V")
                    //电池类型
                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=$technology")
                    info.setTechnology(technology)

                    //电池当前的温度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    // The extra is in tenths of a degree Celsius, and integer division truncates,
                    // so 357 becomes "35" with no unit attached.
                    info.setTemperature("".plus((temperature / 10).toString()))
                    //电池状态
                    val status =
                        intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    info.setStatus(status)
                    Log.d("BatteryState", "status=$status")
                    //电池当前的电量
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    Log.d("BatteryState", "level=$level")
                    //电池电量的刻度
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                    Log.d("BatteryState", "scale=$scale")

                    //当前电量的百分比
                    val levelPercent = (level.toFloat() / scale.toFloat() * 100).toInt()
                    // Qualified with the outer class because the local val level shadows the
                    // field; this cached value feeds the power-connected branch.
                    this@BatteryViewModel.level = levelPercent
                    Log.d("BatteryState", "levelPercent=$levelPercent" + "%")

                    info.setLevelPercent(levelPercent)
                    info.setLevelText(levelPercent.toString() + "%")

                    //电池健康状态
                    val healthStatus = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )
                    info.health = healthStatus
                    // Only logs the health code, and values not listed, such as UNKNOWN, match no
                    // branch. The raw code is already stored on the reading above.
                    when (healthStatus) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_GOOD"
                        )

                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_OVERHEAT"
                        )

                        BatteryManager.BATTERY_HEALTH_DEAD -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_DEAD"
                        )

                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_OVER_VOLTAGE"
                        )

                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
                        )

                        BatteryManager.BATTERY_HEALTH_COLD -> Log.d(
                            "BatteryState",
                            "BATTERY_HEALTH_COLD"
                        )
                    }

                    batteryInfo.postValue(info)
                    val power = PowerReading()
                    power.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING)
                    power.setPlugType(BatteryManager.BATTERY_PLUGGED_AC)
                    power.setLevel(this@BatteryViewModel.level)
                    power.health = healthStatus
                    power.temperature = "".plus((temperature / 10).toString())
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    val power = PowerReading(false)
                    powerInfo.postValue(power)
                }

                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // Reads the plugged extra by its literal key and defaults to AC when it is
                    // absent. The when below only logs, and the raw plugType, including any
                    // unlisted value, is what reaches the PowerReading.
                    val plugType = intent.getIntExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC)
                    when (plugType) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            //充电方式
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        }

                        BatteryManager.BATTERY_PLUGGED_USB -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        }

                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                            Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                        }
                    }


                    // If these extras are absent, health falls back to UNKNOWN and the temperature
                    // becomes "0".
                    val healthStatus = intent.getIntExtra(
                        BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN
                    )
                    //电池当前的温度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    val power = PowerReading()
                    power.setCharging(true)
                    power.setPlugType(plugType)
                    // Uses the percentage cached by the last battery-changed broadcast, so it is 0
                    // if none has arrived yet.
                    power.setLevel(level)
                    power.health = healthStatus
                    power.temperature = "".plus((temperature / 10).toString())

                    powerInfo.postValue(power)
                    chargingState.postValue(true)
                }

                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }

                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }

                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }

                "android.net.conn.CONNECTIVITY_CHANGE" -> {
                    Log.d("ConnectivityManager", "receiver")
                }
            }
        }
    }

    init {
        // Registering for the sticky battery-changed action makes the system deliver the current
        // battery state right away, so batteryInfo gets a first value without waiting for a
        // change.
        registerReceiver(mApp)
    }

    override fun onCleared() {
        super.onCleared()
        // unregisterReceiver throws if the receiver is not registered; the exception is swallowed
        // so clearing goes on in that case.
        try {
            mApp.unregisterReceiver(batteryReceiver) //当页面结束销毁时取消注册广播接收者
        } catch (e: Exception) {
        }
    }


    /**
     * 注册广播接受者对象的方法
     * @param application
     */
    private fun registerReceiver(application: Application) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        // Registered on the Application context rather than an Activity, so nothing but onCleared
        // removes it.
        application.registerReceiver(batteryReceiver, filter)
    }
}
