/*
 * Connects a native game engine to the UC game and payment SDKs, a mobile-carrier billing SDK,
 * Umeng analytics and online config, and ShareSDK sharing. The native side sends integer codes
 * through mJniHandler, which start a UC purchase, the UC exit dialog or a share panel. Purchases
 * read the shared item index JniTestHelper.m_smsid and use it to pick entries from parallel tables
 * of pay codes, prices and product names. Billing outcomes go back to native code through
 * JniTestHelper.GetBuy or GetFail, and successful purchases are also reported to Umeng.
 */
package com.garrono.uc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GARRONO_JD_UC extends Cocos2dxActivity {
	private static final String TAG = "GARRONO_JD_UC_Activity";// 记录log时用
	/**
	 * Assigned in onCreate before anything is handed to the carrier billing SDK, so other code can
	 * reach the running activity statically.
	 */
	static GARRONO_JD_UC instance;// 声明一个自己静态变量
	/**
	 * Used only by UC_sendSms; nothing shown assigns it.
	 */
	private static Handler handler;// 消息处理器对象
	Cocos2dxActivity thisActivity;

	private static final String FILE_NAME = "/pic_lovely_cats.jpg";
	private static final int AFTER_LIKE = 2;// 进入点赞流程
	private static final int INIT_SDK = 1;
	// 处理短信回调结果
	public static final int HANDLER_SDK_CALLBACK = 14;

	// 控件成员变量
	private ImageView imageView;
	private TextView textView;
	private EditText editUserData;// 设置的userdata
	private EditText editPayMessage;// 提交返回的指令
	private EditText editSuccessMessage;// 支付成功返回的消息
	private EditText editFailureMessage;// 支付失败返回的消息
	private EditText billingResult;// 计费返回的结果
	private CheckBox closeProgress;// 是否关闭等待条
	private CheckBox showFinishedToast;// 是否显示支付完后的toast
	private RelativeLayout btnCoins;
	private RelativeLayout btnItems;
	private RelativeLayout loadingLayout;

	// 处理加载界面的相关Handler消息
	public static final int HANDLER_LOADING_STEP = 18;
	public static final int HANDLER_HIDE_LOADING = 19;
	public static final int HANDLER_PAYBTN_VISIBLE = 20;

	private static final int HANDLER_SHOW_ERRORDIALOG = 2;// 显示错误信息的对话框
	private static final int HANDLER_FINISH_GAME = 12;// 结束游戏

	private String topicId;// 产品id
	private String topicTitle;// 产品名称
	private String topicAuthor;// 作者
	private String topicPublishTime;// 发布时间

	String unityObject = "Main Camara";
	String runtimeScript = "OnBillingDemo";

	static {
		// Runs once when the class loads, before onCreate, so the native methods behind
		// JniTestHelper are bound before the engine starts.
		System.loadLibrary("game");// 加载jni C++动态连接库
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 重写onCreate
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 初始化声音控制
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 单例方式赋值
		instance = this;

		// mJniHandler is a field initializer, so it already exists when this line registers it;
		// native calls then arrive on this activity's main looper.
		JniTestHelper.init(mJniHandler);
		GameInterface.initializeApp(instance);

		// mContext must be set before the online-config calls below, because they read it.
		mContext = this;
		thisActivity = this;

		OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
		// Sharing is turned on only when the remote parameter "JD_fenxiang" equals exactly "开".
		// Any other value, including a stale cached one, calls FenXiangFalse.
		if(OnlineConfigAgent.getInstance().getConfigParams(mContext,"JD_fenxiang").equals("开")){
			JniTestHelper.FenXiangTrue();
		}else{
			JniTestHelper.FenXiangFalse();
		}

		UMGameAgent.init(this);

		editUserData = (EditText) findViewById(R.id.user_data_editor);
		editPayMessage = (EditText) findViewById(R.id.pay_message_editor);
		editSuccessMessage = (EditText) findViewById(R.id.success_message_editor);
		editFailureMessage = (EditText) findViewById(R.id.failure_message_editor);
		closeProgress=(CheckBox) findViewById(R.id.close_progress);
		showFinishedToast=(CheckBox) findViewById(R.id.show_finished_toast);
		billingResult = (EditText) findViewById(R.id.billing_result);
		// UC SDK setup comes last, after the analytics and config agents are initialised.
		init();
	}

	// 初始化UC游戏SDK
	private void init() {
		// 在調用sdk的其他接口前，需先進行sdk初始化
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {
			@Override
			public void onSuccessful(int code, Response response) {
				// Type 100 only shows an initialisation-success toast. Type 101 reads each order
				// field, and getString throws JSONException for a missing key, which is caught and
				// printed.
				if (response.getType() == 100) {
					Toast.makeText(GARRONO_JD_UC.this, "支付初始化成功啦!", Toast.LENGTH_LONG).show();
				} else if (response.getType() == 101) {// 短信支付
					response.setMessage("00");
					try {
						JSONObject data = new JSONObject(response.getData());
						// 统一串号
						data.getString("CP_ORDER_ID");
						// 计费平台用户ID
						data.getString("TRADE_ID");
						// 支付金额
						data.getString("PAY_MONEY");
						// 支付方式
						data.getString("PAY_TYPE");
						data.getString("ORDER_STATUS");
						data.getString("ORDER_FINISH_TIME");
						// 商品名
						data.getString("PRO_NAME");
						data.optString("EXT_INFO");
						data.optString("ATTACH_INFO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorResponse(SDKError error) {
				Toast.makeText(GARRONO_JD_UC.this, "支付初始化失败!", Toast.LENGTH_LONG).show();
			}
		});

		// uc用户中心初始化
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// The switch has only a default branch, so every user-centre code is ignored.
				switch (code) {
				default:
					return;
				}
			}
		});

		try {
			Bundle payInitData = new Bundle();
			// An empty Bundle is passed as init data; any exception is swallowed, so a failed init
			// shows nothing to the user.
			UCGameSdk.defaultSdk().init(this, payInitData);
		} catch (Exception e) {
		}
	}

	// 重写onResume()方法
	public void onResume() { // 继承自Cocos2dxActivity的onResume方法
		super.onResume();
		UMGameAgent.onResume(this); // 保留友盟游戏sdk的其它用法
		// Checked on every resume, so the activity returns to portrait even after something else
		// changed the orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 当当前设备不是竖屏时
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置为竖屏

	}

	@Override
	protected void onDestroy() { // 重写系统的onDestroy方法

		super.onDestroy(); // 调用父类同名方法
	}

	@Override
	public void onPause() {// 重写onPause()方法
		super.onPause(); // 保存原有逻辑
		UMGameAgent.onPause(this); // 保留友盟sdk的其它用法
	}

	/*******************************************************************************************************/
	/** 處理Jni層傳遞的消息 */
	private Handler mJniHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {// 处理消息方法
			// Codes not listed here, such as 2, fall through and are ignored.
			switch (msg.what) { // 获取消息的what值
			case 1: { // 表示短信支付消息
				UC_BUY();
				break; // 跳出switch语句
			}
			case 3: { // 表示退出游戏消息
				UC_exit();
				break; // 跳出switch语句
			}
			case 4: { // 表示分享消息
				initOnekeyShare();
				break; // 跳出switch语句
			}
			}
		}
	};

	/** 当android活动窗口顶层活动被重置时将被调用，例如如果横向转竖向 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 获取计费代码
	private static String getPaycode(Context ctx) {
		// Only operator 0 yields a code; operators 1 and 2 leave paycode empty, which UC_BUY
		// treats as an unrecognised SIM.
		int operator = getOperatorByMnc(getOperator(ctx));
		String paycode = "";
		// 計費代碼
		switch (operator) {
		case 0: // 中国移动
			// m_smsid must be in 0..13, the length of BUTTONS; for example, index 4 gives "005".
			paycode = BUTTONS[JniTestHelper.m_smsid];
			break;
		}
		return paycode;
	}

	// 获取sim卡状态
	public static boolean getSimState(Context ctx) { // 自定义静态方法返回SIM卡的状态(是否存在)
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(TELEPHONY_SERVICE); // 获取电话服务管理器对象
		// Any state other than SIM_STATE_READY, such as absent or PIN-locked, counts as no SIM.
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY; // 返回SIM卡是否存在
	}

	// 获取运营商代码
	public static String getOperator(Context ctx) { // 自定义静态方法返回SIM卡运营商代码
		// Stays empty when the SIM is not ready or the operator string is null, so callers get ""
		// rather than null.
		String type = ""; // 记录SIM卡运营商代码的字符串变量
		if (getSimState(ctx)) { // 判断SIM卡是否存在
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(TELEPHONY_SERVICE); // 获取电话服务管理器对象
			String operator = telephonyManager.getSimOperator(); // 获取SIM卡运营商代码
			if (operator != null) { // 判断运营商代码是否为空
				type = operator; // 获取运营商代码
			}
		}
		return type; // 返回运营商代码
	}

	// 获取运营商类型
	public static int getOperatorByMnc(String mnc) { // 自定义静态方法根据运营商代码获得移动，电信，联通的标识
		if (TextUtils.isEmpty(mnc)) { // 判断表示运营商代码的字符串是否为空
			return 0; // 返回未知的运营商
		}
		int number = 0; // 记录运营商代码的变量
		try {
			// The operator string is country code plus network code, so "46001" parses to 46001
			// and maps to 1.
			number = Integer.parseInt(mnc); // 获取运营商代码
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		int operator = 0; // 记录运营商类型的变量，默认为0
		switch (number) { // 判断运营商代码
		case 46000: // 运营商代码等于46000时
		case 46002:
		case 46007:
		case 46020: // 也属于中国移动运营商
			operator = 0; // 表示中国移动运营商
			break; // 跳出switch语句
		case 46001: // 运营商代码等于46001时
		case 46006:
			operator = 1; // 表示中国联合通信运营商
			break; // 跳出switch语句
		case 46003: // 运营商代码等于46003时
		case 46005:
		case 46011:
			operator = 2; // 表示中国电信运营商
			break; // 跳出switch语句
		}
		return operator; // 返回运营商类型
	}

	/**
	 * BUTTONS, RBM_fen, RBM_yuan, UC_yuan and JifeiXinXi are parallel 14-entry tables indexed by
	 * the same item id. Entry 0, for example, is "001", 10 fen, 0.1 yuan, "0.1" and the first pack
	 * name, so a new item needs an entry in every table.
	 */
	static final String[] BUTTONS = new String[] { "001", "002", "003", "004", "005", "006", "007", "008", "009",
			"010", "011", "012", "013", "014" };

	/**
	 * Prices in fen are always 100 times RBM_yuan, for example 200 and 2.
	 */
	static final int[] RBM_fen = new int[] { 10, 200, 200, 200, 600, 800, 800, 1000, 1200, 1400, 1500, 1900, 600, 200 };
	static final double[] RBM_yuan = new double[] { 0.1, 2, 2, 2, 6, 8, 8, 10, 12, 14, 15, 19, 6, 2 };

	// UC支付金额(元)
	static final String[] UC_yuan = new String[] { "0.1", "2", "2", "2", "6", "8", "8", "10", "12", "14", "15", "19",
			"6", "2" };

	static final String[] JifeiXinXi = new String[] { "超值礼包", "补充磁暴", "补充能量盾", "涅磐重生", "补充金币", "洛嘉专属战机礼包",
			"雅淇专属战机礼包", "小强专属战机礼包", "管乐专属战机礼包", "神秘限时礼包", "土豪金礼包", "至尊礼包", "补充体力", "翻牌奖励" };

	private String testImage;

	private Context context;

	private Context mContext;

	private OnekeyShare oks;

	private boolean firstTime = true;

	// UC计费接口
	public void UC_BUY() {
		// Builds the pay request from the current m_smsid. order_amount is sent as a String from
		// UC_yuan.
		Intent intent = new Intent();
		intent.putExtra("app_name", "全明星机战");
		intent.putExtra("order_amount", UC_yuan[JniTestHelper.m_smsid]);
		intent.putExtra("product_name", JifeiXinXi[JniTestHelper.m_smsid]);
		String code = getPaycode(getApplicationContext());

		// With no pay code the user is warned, but the payment is still attempted without a
		// "pay_code" extra.
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(getApplicationContext(), "无法识别SIM卡!不支持使用短信支付!", Toast.LENGTH_SHORT).show();
		} else {
			intent.putExtra("pay_code", code);
		}
		try {
			SDKCore.pay(this, intent, new SDKCallbackListener() {
				@Override
				public void onSuccessful(int code, Response response) {
					if (response.getType() == 101) {// 短信支付
						response.setMessage("00");
						String dataStr = null;
						try {
							dataStr = response.getData();
							if (dataStr != null) {
								JSONObject data = new JSONObject(response.getData());
								// 统一串号
								data.getString("CP_ORDER_ID");
								// 计费平台用户ID
								data.getString("TRADE_ID");
								// 支付金额
								data.getString("PAY_MONEY");
								// 支付方式
								data.getString("PAY_TYPE");
								data.getString("ORDER_STATUS");
								data.getString("ORDER_FINISH_TIME");
								// 商品名
								data.getString("PRO_NAME");
								data.optString("EXT_INFO");
								data.optString("ATTACH_INFO");
							}

							// Inside the try, so a missing JSON field skips the native success
							// callback and the Umeng purchase report; a null data string skips
							// parsing and still grants the item.
							JniTestHelper.GetBuy();
							UMGameAgent.buy(JifeiXinXi[JniTestHelper.m_smsid], 1, RBM_yuan[JniTestHelper.m_smsid]);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onErrorResponse(SDKError error) {
					// Any SDK error, including a cancel, is reported to native code as a failure.
					JniTestHelper.GetFail();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// UC发送短信接口
	public void UC_sendSms() {
		Intent intent = new Intent();
		intent.putExtra("app_name", "全明星机战");
		intent.putExtra("product_name", JifeiXinXi[JniTestHelper.m_smsid]);
		// Unlike UC_BUY, the amount here is a double taken from RBM_yuan, not a String.
		intent.putExtra("order_amount", RBM_yuan[JniTestHelper.m_smsid]);
		intent.putExtra("pay_code", getPaycode(getApplicationContext()));
		try {
			SDKCore.pay(this, intent, new SDKCallbackListener() {
				@Override
				public void onSuccessful(int code, Response response) {
					if (response.getType() == 100) {
						// Type 100 clears firstTime and posts an empty message three seconds
						// later.
						firstTime = false;
						Message msg = new Message();
						handler.sendMessageDelayed(msg, 3000);

					} else if (response.getType() == 101) {// 短信支付
						response.setMessage("00");
						String dataStr = null;
						try {
							dataStr = response.getData();
							if (dataStr != null) {
								JSONObject data = new JSONObject(response.getData());
								// 统一串号
								data.getString("CP_ORDER_ID");
								// 计费平台用户ID
								data.getString("TRADE_ID");
								// 支付金额
								data.getString("PAY_MONEY");
								// 支付方式
								data.getString("PAY_TYPE");
								data.getString("ORDER_STATUS");
								data.getString("ORDER_FINISH_TIME");
								// 商品名
								data.getString("PRO_NAME");
								data.optString("EXT_INFO");
								data.optString("ATTACH_INFO");
							}
							// Posted to the handler's thread so the native call and the toast run
							// on that thread, not in the SDK callback.
							handler.post(new Runnable() {
								@Override
								public void run() {
									JniTestHelper.GetBuy();
									Toast.makeText(GARRONO_JD_UC.this, "支付成功啦!", Toast.LENGTH_LONG).show();
								}
							});

						} catch (JSONException e) {
							e.printStackTrace();
						}

						Message msg = new Message();
						// 显示支付完成提示窗
						msg.what = HANDLER_SDK_CALLBACK;
						// The raw response data, if any, and the response status go with
						// HANDLER_SDK_CALLBACK to whatever handles that code.
						if (response.getData() != null)
							msg.obj = response.getData();
						msg.arg1 = response.getStatus();
						handler.sendMessage(msg);
					}
				}

				@Override
				public void onErrorResponse(SDKError error) {
					String message = error.getMessage();
					if (TextUtils.isEmpty(message)) {
						// Gives the error dialog fallback text when the SDK error has no message.
						message = "SDK occur error!";
					}
					Message msg = new Message();
					msg.what = HANDLER_SHOW_ERRORDIALOG;
					msg.obj = message;
					handler.sendMessage(msg);
					JniTestHelper.GetFail();

					// The delayed empty message is sent only for the first error and only if type
					// 100 has not been seen yet, because both paths clear firstTime.
					if (firstTime) {
						firstTime = false;
						Message msqmsgg = new Message();
						// 三秒后发送消息
						handler.sendMessageDelayed(msqmsgg, 3000);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initImagePath() {
		try {
			// Builds the image path in ShareSDK's cache directory; the icon is written only if no
			// file exists there yet.
			String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
			testImage = cachePath + FILE_NAME;
			File file = new File(testImage);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				FileOutputStream fos = new FileOutputStream(file);
				// Saves the app icon as a JPEG at full quality, so the share panel has a local
				// image file.
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// On any failure the path is cleared, so the share goes ahead with a null local image.
			testImage = null;
		}
	}

	private void initOnekeyShare() {
		// The SDK must be initialised and testImage filled before the OnekeyShare fields below are
		// set, because they read it.
		ShareSDK.initSDK(this);

		initImagePath();
		oks = new OnekeyShare();
		// address是接收短信的手机号
		oks.setAddress("12345678901");
		// title标题
		oks.setTitle("全明星机战");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.promo-site.example/Advertise.do");
		// text是分享文本
		oks.setText(
				"《全明星机战》是由著名影视明星管乐、陈炳强、赵雅淇、洛嘉，联手打造的一款街机空战手机游戏。绚丽无比的射击画面，紧张的战斗气息。强烈的节奏感、使命感带来前所未有的游戏体验。炫酷的明星专属战机任你挑选。战争一触即发，全民机战！不服来战！http://www.promo-site.example/Advertise.do");
		// imagePath是图片的本地路径
		oks.setImagePath(testImage);
		oks.setImageUrl("http://www.promo-site.example/images/gameicon.png");
		oks.setUrl("http://www.promo-site.example/Advertise.do");
		oks.setFilePath(testImage);
		oks.setComment(
				"《全明星机战》是由著名影视明星管乐、陈炳强、赵雅淇、洛嘉，联手打造的一款街机空战手机游戏。绚丽无比的射击画面，紧张的战斗气息。强烈的节奏感、使命感带来前所未有的游戏体验。炫酷的明星专属战机任你挑选。战争一触即发，全民机战！不服来战！http://www.promo-site.example/Advertise.do");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.promo-site.example/Advertise.do");
		// venueName是分享社区名称
		oks.setVenueName("ShareSDK");
		// venueDescription是分享社区描述
		oks.setVenueDescription("This is a beautiful place!");
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// Opens the share panel using this activity as its context.
		oks.show(this);
	}

	// 退出游戏uc
	private void UC_exit() {
		UCGameSdk.defaultSdk().exit(this, new UCCallbackListener<String>() {
			@Override
			public void callback(int exitCode, String msg) {
				// 确认退出时结束游戏
				if (10 == exitCode) {
					// Any other exit code leaves the game running.
					finish();
				}
			}
		});
	}

	// 退出游戏
	private void exitGame() {

	}

	public void _sendSms(final int _id) {
		// Maps result 1 to success, 2 to failure, and any other code to a cancel that is still
		// reported to native code as a failure.
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				case 1: // 支付成功
					result = "支付成功！";
					JniTestHelper.GetBuy();
					// _id is captured, so the Umeng report uses the item that was requested even
					// if m_smsid changes before the callback runs.
					UMGameAgent.buy(JifeiXinXi[_id], 1, RBM_yuan[_id]);
					break;
				case 2: // 支付失败
					result = "支付失败！";
					JniTestHelper.GetFail();
					break;
				default:
					result = "取消支付！";
					JniTestHelper.GetFail();
					break;
				}
				Toast.makeText(GARRONO_JD_UC.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		getBillingIndex(_id);
		// The fourth argument is the pay code from BUTTONS. The third argument is false only for
		// "001", index 0, and true for all other items.
		GameInterface.doBilling(GARRONO_JD_UC.this, true, !BUTTONS[_id].equals("001"), BUTTONS[_id], null, payCallback);
	}

	private String getBillingIndex(int _i) {
		// Turns a zero-based index into a three-digit one-based code that matches BUTTONS, for
		// example 0 gives "001", 8 gives "009" and 9 gives "010".
		return _i < 9 ? "00" + (_i + 1) : "0" + (_i + 1);
	}
}
