/* Stand-in for the game's native library, libgame.so, which the Cocos2d-x engine builds: the four
 * natives of JniTestHelper, each writing one android.util.Log line that names the call. */
#include <jni.h>

static void logCall(JNIEnv *env, const char *call) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, call));
}

JNIEXPORT void JNICALL Java_com_garrono_uc_JniTestHelper_GetBuy(JNIEnv *env, jclass cls) { logCall(env, "GetBuy"); }
JNIEXPORT void JNICALL Java_com_garrono_uc_JniTestHelper_GetFail(JNIEnv *env, jclass cls) { logCall(env, "GetFail"); }
JNIEXPORT void JNICALL Java_com_garrono_uc_JniTestHelper_FenXiangTrue(JNIEnv *env, jclass cls) { logCall(env, "FenXiangTrue"); }
JNIEXPORT void JNICALL Java_com_garrono_uc_JniTestHelper_FenXiangFalse(JNIEnv *env, jclass cls) { logCall(env, "FenXiangFalse"); }
