/* Stand-in for the Agora voice SDK's native library (libagora-rtc-sdk.so), which
 * ServiceAgora loads at start. Nothing calls into it here, so it is empty: the build
 * compiles it so that System.loadLibrary("agora-rtc-sdk") succeeds as on a device. */
