/* Stand-in for libgame.so, the cocos2d-x C++ game (not in this tree, never rebuilt). It defines
 * only the native methods that the Java code declares. */
#include <jni.h>

static int coins = 0;

/* com.engine.WGiftListener.nativeOnGift: the game adds the gift to the player's coins. */
JNIEXPORT void JNICALL Java_com_engine_WGiftListener_nativeOnGift(JNIEnv *env, jclass cls, jint gift)
{
	coins += gift;
}
