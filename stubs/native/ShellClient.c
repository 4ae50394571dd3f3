/* Stands in for the native game engine: the libShellClient.so side of ShellClient.postResult. */
#include <jni.h>

/* Hands the zero-terminated char[] to GammaActivity.onEngineResult(int, String). */
JNIEXPORT void JNICALL Java_com_jallevio_shellclient_ShellClient_postResult(JNIEnv *env, jobject thiz, jint nType, jcharArray param)
{
	jsize len = (*env)->GetArrayLength(env, param);
	jchar *chars = (*env)->GetCharArrayElements(env, param, NULL);
	jsize n = 0;
	jstring str;
	jclass cls;
	jmethodID mid;

	while (n < len && chars[n] != 0)
		n++;
	str = (*env)->NewString(env, chars, n);
	(*env)->ReleaseCharArrayElements(env, param, chars, JNI_ABORT);
	cls = (*env)->FindClass(env, "com/jallevio/gammacommon/GammaActivity");
	if (cls == NULL)
		return;
	mid = (*env)->GetStaticMethodID(env, cls, "onEngineResult", "(ILjava/lang/String;)V");
	if (mid == NULL)
		return;
	(*env)->CallStaticVoidMethod(env, cls, mid, nType, str);
}
