/*
 * Stand-in for the game's native engine, libzdladder (the real engine is not rebuilt here).
 * It answers the natives of com.welsatec.util.g plainly (i(n) gives n, b gives false) and
 * reports each call it receives, name and arguments, as one line to
 * com.welsatec.engine.EngineCalls, which prints it and keeps it for the tests.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line)
{
    jclass calls = (*env)->FindClass(env, "com/welsatec/engine/EngineCalls");
    if (calls == NULL) {
        (*env)->ExceptionClear(env);
        printf("%s\n", line);
        fflush(stdout);
        return;
    }
    jmethodID receive = (*env)->GetStaticMethodID(env, calls, "receive", "(Ljava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticVoidMethod(env, calls, receive, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, calls);
}

static void report_strings(JNIEnv *env, const char *name, jstring first, jstring second)
{
    char line[2048];
    const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : "null";
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : "null";
    snprintf(line, sizeof line, "%s %s %s", name, a, b);
    if (first) (*env)->ReleaseStringUTFChars(env, first, a);
    if (second) (*env)->ReleaseStringUTFChars(env, second, b);
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnConsole(JNIEnv *env, jclass cls, jstring key, jstring value)
{
    report_strings(env, "OnConsole", key, value);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_f(JNIEnv *env, jclass cls, jint item, jint code)
{
    char line[64];
    snprintf(line, sizeof line, "f %d %d", item, code);
    report(env, line);
}

JNIEXPORT jint JNICALL Java_com_welsatec_util_g_i(JNIEnv *env, jclass cls, jint name)
{
    char line[64];
    snprintf(line, sizeof line, "i %d", name);
    report(env, line);
    return name;
}

JNIEXPORT jboolean JNICALL Java_com_welsatec_util_g_b(JNIEnv *env, jclass cls, jint question)
{
    char line[64];
    snprintf(line, sizeof line, "b %d", question);
    report(env, line);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_onTouch(JNIEnv *env, jclass cls, jint action, jint id, jfloat x, jfloat y)
{
    char line[128];
    snprintf(line, sizeof line, "onTouch %d %d %.1f %.1f", action, id, x, y);
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnInputText(JNIEnv *env, jclass cls, jstring text, jint length)
{
    const char *t = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
    char line[2048];
    snprintf(line, sizeof line, "OnInputText %s %d", t, length);
    if (text) (*env)->ReleaseStringUTFChars(env, text, t);
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnSurfaceChanged(JNIEnv *env, jclass cls, jint width, jint height)
{
    char line[64];
    snprintf(line, sizeof line, "OnSurfaceChanged %d %d", width, height);
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_welsatec_util_g_OnDrawFrame(JNIEnv *env, jclass cls)
{
    report(env, "OnDrawFrame");
}
