/*
 * Robolectric tests that start the app the way the manifest declares it, call into the game
 * through JniTestHelper, and check the results through Robolectric shadows: toasts, log lines,
 * started intents, dialogs and activity state. Every test except operatorByMnc calls launch first.
 * The billing stubs report unpaid unless SDKCore.setPaid(true) is set, and that flag is static.
 */
package com.garrono.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.paysdk.SDKCore;

/** The game's jobs, started as Android starts the app, the game's calls made through JniTestHelper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Set by launch and null before it; sessionIsReportedAndPortrait uses it to drive pause and
	 * resume.
	 */
	private ActivityController<? extends Activity> controller;

	/** The manifest's Application is running; start its MAIN/LAUNCHER activity. */
	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the launcher component by class name means the test follows the manifest
		// instead of naming the activity; setup() takes the activity through create, start and
		// resume.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		return controller.get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so posted work such as toasts, dialogs and
		// game messages has happened before the test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String msg) {
		// Needs an exact message match among the lines logged under tag; returns false when
		// nothing was logged.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void startsTheGame() throws Exception {
		Activity activity = launch();
		// Only prints to standard output; no assertion depends on it.
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(activity instanceof GARRONO_JD_UC);
		assertEquals("支付初始化成功啦!", ShadowToast.getTextOfLatestToast());
		// The share parameter is unset here, so the OnlineConfigAgent stub returns "" and the game
		// reports share as off.
		assertTrue(logged("game", "FenXiangFalse"));
	}

	@Test
	public void shareSwitchOnlineParameterOn() throws Exception {
		// commit writes before launch, so the stub reads "开" and the game reports share as on.
		RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
				.putString("JD_fenxiang", "开").commit();
		launch();
		assertTrue(logged("game", "FenXiangTrue"));
	}

	@Test
	public void buyTellsTheGameWhetherItWasPaid() throws Exception {
		launch();
		// With the default unpaid stub, item 4 produces GetFail and never GetBuy.
		JniTestHelper.setSMS(4);
		idle();
		assertTrue(logged("game", "GetFail"));
		assertFalse(logged("game", "GetBuy"));

		SDKCore.setPaid(true);
		try {
			JniTestHelper.setSMS(4);
			idle();
		} finally {
			// Reset in finally so a failed assertion cannot leave the static paid flag on for
			// later tests.
			SDKCore.setPaid(false);
		}
		assertTrue(logged("game", "GetBuy"));
		// A paid item 4 is also reported to analytics as count 1 and price 6.0, in UMGameAgent's
		// log format.
		assertTrue(logged("UMGameAgent", "buy 补充金币, 1, 6.0"));
	}

	@Test
	public void unicomSimCannotPayBySms() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		// getOperatorByMnc maps this code to 1 (see operatorByMnc), and the game answers with a
		// toast instead of paying.
		shadowOf(telephony).setSimOperator("46001");
		launch();
		JniTestHelper.setSMS(0);
		idle();
		assertEquals("无法识别SIM卡!不支持使用短信支付!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void operatorByMnc() {
		assertEquals(0, GARRONO_JD_UC.getOperatorByMnc("46000"));
		assertEquals(1, GARRONO_JD_UC.getOperatorByMnc("46001"));
		assertEquals(2, GARRONO_JD_UC.getOperatorByMnc("46003"));
		// Both an empty code and a non-numeric code fall back to 0.
		assertEquals(0, GARRONO_JD_UC.getOperatorByMnc(""));
		assertEquals(0, GARRONO_JD_UC.getOperatorByMnc("4600x"));
	}

	@Test
	public void shareOpensTheChooserWithTheIcon() throws Exception {
		Activity activity = launch();
		JniTestHelper.andiordFenXiang();
		idle();
		// The OnekeyShare stub starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("《全明星机战》"));
		// The icon is written to the cache dir, which R.getCachePath returns.
		byte[] image = Files.readAllBytes(new File(activity.getCacheDir(), "pic_lovely_cats.jpg").toPath());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding only the bounds checks the type and width without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(image, 0, image.length, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(48, options.outWidth);
	}

	@Test
	public void exitAsksThePlayer() throws Exception {
		Activity activity = launch();
		JniTestHelper.jifenshangchuan(100);
		assertEquals(100, JniTestHelper.jifen);
		idle();
		// Cancel makes the UC stub call back with 11, and the game keeps running; confirm calls
		// back with 10 and finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		JniTestHelper.jifenshangchuan(100);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sessionIsReportedAndPortrait() throws Exception {
		Activity activity = launch();
		controller.pause();
		assertTrue(logged("UMGameAgent", "onPause GARRONO_JD_UC"));
		controller.resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}
}
