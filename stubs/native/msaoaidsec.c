/*
 * Stand-in for libmsaoaidsec.so, the native part of the MSA OAID SDK, written for this project.
 * App.onCreate (and DemoHelper) call System.loadLibrary("msaoaidsec"); the vendor's library is an
 * Android binary that cannot load on the JVM. This one only answers the load: the SDK's Java side
 * is a stand-in too (stubs/msa-oaid) and calls nothing native.
 * Built with: gcc -shared -fPIC -o target/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
 */

/* JNI_VERSION_1_6: the JNI version this library needs. */
int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return 0x00010006;
}
