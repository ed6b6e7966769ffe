/*
 * Defines an AndroidX ViewModel whose constructor creates a MutableLiveData and a SpeedTester; it
 * exposes no members.
 */
package com.ixnetec.poisjk.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import speedtest.network.monitor.SpeedTester;

public class NetTestViewModel extends ViewModel {

    public NetTestViewModel() {
        new MutableLiveData<>();
        new SpeedTester();
    }


}
