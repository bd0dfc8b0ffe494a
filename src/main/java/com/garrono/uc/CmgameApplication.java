/*
 * At startup, registers the app with SDKCore, then loads the megjb native library.
 */
package com.garrono.uc;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		SDKCore.registerEnvironment(this);
		System.loadLibrary("megjb");
	}
}
