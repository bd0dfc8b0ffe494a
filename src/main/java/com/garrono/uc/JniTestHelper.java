/*
 * Turns calls into Handler messages numbered 1 to 4, each sent to the handler given to init, which
 * must run first since every sender dereferences it; setSMS and jifenshangchuan first store their
 * argument in a public static field for the receiver to read.
 */
package com.garrono.uc;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper {
	public static int m_smsid = 0;
	public static int jifen = 0;
	private static Handler mJniHandler = null;
	
	public static void init (Handler handler) {
		mJniHandler = handler;
	}
	
	public static void setSMS (int _id) {
		// Set before the message goes out, so the receiver sees this id.
		m_smsid = _id;
		Message msg = mJniHandler.obtainMessage();
		// purchase request
		msg.what = 1;
		
		msg.sendToTarget();
	}
	public static void andiordDaTing () {//打開大廳
		Message msg = mJniHandler.obtainMessage();
		msg.what = 2;
		
		msg.sendToTarget();
	}
	public static void jifenshangchuan (int _jifen) {
		jifen = _jifen;
		Message msg = mJniHandler.obtainMessage();
		// score upload
		msg.what = 3;
		
		msg.sendToTarget();
	}
	public static void andiordFenXiang() {
		Message msg = mJniHandler.obtainMessage();
		// share
		msg.what = 4;
		
		msg.sendToTarget();
	}
	public static native void GetBuy();
	public static native void GetFail();
	public static native void FenXiangTrue();
	public static native void FenXiangFalse();
}
