/* Stand-in for the app's native library "native-lib" (not in the sources): ApiKeys.getAPIKey() returns
   the key given by the environment variable DEVEDORES_API_KEY, the same setting the stub server checks. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_br_gov_tordetra_pgfn_devedores_util_ApiKeys_getAPIKey(JNIEnv *env, jclass clazz) {
    const char *key = getenv("DEVEDORES_API_KEY");
    return (*env)->NewStringUTF(env, key ? key : "");
}

JNIEXPORT jstring JNICALL
Java_br_gov_tordetra_pgfn_devedores_util_ApiKeys_00024Companion_getAPIKey(JNIEnv *env, jobject thiz) {
    return Java_br_gov_tordetra_pgfn_devedores_util_ApiKeys_getAPIKey(env, NULL);
}
