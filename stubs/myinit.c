/*
 * Stand-in for libmyinit, the maker's native library that com.belvoza.somaker.MyInit loads.
 * It hands out this project's own AES key and IV (16 bytes each) for CodeUtil; the API server
 * stand-in (stubs/server) encrypts through the same CodeUtil, so both ends share the pair.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_belvoza_somaker_MyInit_getKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "TmMovies16ByteKy");
}

JNIEXPORT jstring JNICALL Java_com_belvoza_somaker_MyInit_getIv(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "TmMoviesIvector6");
}
